/*
 * Tests the main screen in Robolectric: the three bottom tabs and their fragments, the double back
 * press that exits, forwarding of one permission request code to fragments, storing air sites, and
 * fetching and showing today's horoscope. start builds and sets up a new MainActivity on each
 * call, so state carried between starts sits in SpDefine and in StubServer's data.
 */
package com.selrelin.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.support.v4.app.*;
import android.view.*;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nlf.calendar.Solar;
import com.selrelin.weather.bean.util.*;
import com.selrelin.weather.ui.fragment.*;
import com.selrelin.weather.util.SpDefine;

import java.security.Permission;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MainActivityTest extends AppTest {

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static TextView tab(MainActivity activity, int index) {
        // Tabs are the bottom bar's children, in the order they were added.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(index);
    }

    @Test
    public void startsOnTheWeatherTabAndTabsKeepTheirFragments() {
        MainActivity activity = start();
        assertEquals("天气工具我的", "" + tab(activity, 0).getText() + tab(activity, 1).getText() + tab(activity, 2).getText());
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment weather = manager.findFragmentById(R.id.fl_container);
        assertTrue(weather instanceof WeatherPagerNewFragment);
        tab(activity, 1).performClick();
        // The selected tab's text is opaque black, and the others are opaque gray 0xFF909090.
        assertEquals(0xFF000000, tab(activity, 1).getCurrentTextColor());
        assertEquals(0xFF909090, tab(activity, 0).getCurrentTextColor());
        assertEquals(R.mipmap.index_util_select, shadowOf(tab(activity, 1).getCompoundDrawables()[1]).getCreatedFromResId());
        // Index 1 holds UtilFragment because it was added second, after the weather fragment.
        assertTrue(weather.isHidden() && manager.getFragments().get(1) instanceof UtilFragment);
        tab(activity, 0).performClick();
        assertTrue(!weather.isHidden() && manager.getFragments().get(1).isHidden());
        // Going back reuses both fragments, so no third one is added.
        assertEquals(2, manager.getFragments().size());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = start();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A SecurityManager that throws in checkExit stops the second press from ending the JVM,
        // and the exception shows that exit was called. checkPermission is overridden so that
        // installing the manager refuses nothing else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            fail();
        } catch (SecurityException exited) {
        } finally {
            // Removed in finally, so later tests run without it.
            System.setSecurityManager(null);
        }
    }

    /**
     * Records the request code of the last permission result it was given; 0 means none arrived.
     */
    public static class Recorder extends Fragment {
        int code;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            code = requestCode;
        }
    }

    @Test
    public void permissionResult1113ReachesTheFragments() {
        MainActivity activity = start();
        Recorder recorder = new Recorder();
        activity.getSupportFragmentManager().beginTransaction().add(recorder, "r").commitNow();
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        // Code 7 does not reach the fragment, while 1113 does.
        assertEquals(0, recorder.code);
        activity.onRequestPermissionsResult(1113, new String[0], new int[0]);
        assertEquals(1113, recorder.code);
    }

    @Test
    public void airSitesAreStoredOnceAndNotWhenEmpty() throws Exception {
        start();
        // The first start fetches the site list in the background, and three sites are expected
        // from the server.
        await(() -> SpDefine.getAllAIR() != null);
        assertEquals(3, SpDefine.getAllAIR().size());
        // With a list already stored, a new start leaves it alone, so the shortened one-item list
        // survives.
        SpDefine.setAllAIR(SpDefine.getAllAIR().subList(0, 1));
        start();
        settle();
        assertEquals(1, SpDefine.getAllAIR().size());
        SpDefine.setAllAIR(null);
        // Emptying the server's list shows that an empty answer is not stored. The finally block
        // restores the list for other tests.
        List<Object> sites = new ArrayList<>(StubServer.SITES);
        StubServer.SITES.clear();
        try {
            start();
            settle();
            assertNull(SpDefine.getAllAIR());
        } finally {
            StubServer.SITES.addAll(sites);
        }
    }

    @Test
    public void todaysHoroscopeIsStoredAndShownOnTheToolTab() throws Exception {
        MainActivity activity = start();
        tab(activity, 1).performClick();
        await(() -> SpDefine.getStarList() != null);
        StarDetailBean.ResultBean star = SpDefine.getStarList();
        // The stored sign must be today's, checked against the calendar library's zodiac name for
        // the current date.
        assertTrue(star.getAstroname().contains(Solar.fromDate(new Date()).getXingZuo()));
        // The date is a range such as 3-21~4-19.
        assertTrue(star.getDate().matches("\\d+-\\d+~\\d+-\\d+"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_star)).getText().toString().contains(star.getSummary()));
        settle();
        SpDefine.setStarList(null);
        StarBean other = new Gson().fromJson("{result:[{astroid:'1',astroname:'无'}]}", StarBean.class);
        // Message what 4 carries a star list to the activity's handler. With a sign that is not
        // today's, nothing is stored and the value stays null.
        activity.myHandler.sendMessage(Message.obtain(activity.myHandler, 4, other));
        settle();
        assertNull(SpDefine.getStarList());
    }
}
