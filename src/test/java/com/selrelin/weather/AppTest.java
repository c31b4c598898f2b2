package com.selrelin.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Runs a test in Robolectric, the app's host here, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per test class, before any of its tests.
        StubServer.start();
    }

    /** Clicks the view and lets the click's after-work run, so that the next click counts. */
    public static void click(View view) {
        view.performClick();
        // Runs the tasks that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and the main looper run until done is true, for 8 s at most. */
    public static void await(Callable<Boolean> done) throws Exception {
        // At most 40 rounds of 200 ms each, 8 s; the assert then fails if still not done.
        for (int i = 0; i < 40 && !done.call(); i++) {
            settle();
        }
        assertTrue(done.call());
    }

    /** Lets background work and the main looper run for a fifth of a second. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping lets background threads such as AsyncTask and OkHttp progress between
            // idles.
            Thread.sleep(20);
        }
    }
}
