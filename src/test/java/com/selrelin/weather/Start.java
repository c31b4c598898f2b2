package com.selrelin.weather;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelin.weather.util.MyAppUtil;
import com.selrelin.weather.util.SpDefine;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (not a test): the stand-in server, then the app as Android starts it, in
 * Robolectric. Prints what the screen shows and writes target/screen.png.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the horoscope and the air sites so the screen shows loaded data.
        await(() -> SpDefine.getStarList() != null && SpDefine.getAllAIR() != null);
        // One more settle lets the views take the last answers.
        settle();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // target must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            MyAppUtil.createViewBitmap(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // isShown skips text inside hidden fragments.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("| " + ((TextView) view).getText());
        }
        // Depth first, in child order, so the output follows the layout.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
