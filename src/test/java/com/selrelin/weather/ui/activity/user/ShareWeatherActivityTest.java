/*
 * Tests the share screen: that the weather tab passes its loaded bean to it, how it shows a bean
 * and picks backgrounds by weather, the reward after sharing, and the answers to the storage
 * permission request. bean builds a CurWeatherBean from JSON with a chosen weather text, and open
 * starts the activity with a rain bean as the data extra.
 */
package com.selrelin.weather.ui.activity.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nlf.calendar.Lunar;
import com.selrelin.weather.*;
import com.selrelin.weather.https.WeatherDefine;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShareWeatherActivityTest extends AppTest {

    private static WeatherDefine.CurWeatherBean bean(String weather) {
        return new Gson().fromJson("{cityname:'广州',date:'2026-12-12',temp:'17',weather:'" + weather
                + "',WD:'南风',WS:'2级',SD:'86%'}", WeatherDefine.CurWeatherBean.class);
    }

    private static ShareWeatherActivity open() {
        return Robolectric.buildActivity(ShareWeatherActivity.class, new Intent().putExtra("data", bean("小雨"))).setup().get();
    }

    @Test
    public void weatherTabSharesTheLoadedWeather() throws Exception {
        MainActivity main = MainActivityTest.start();
        TextView weather = (TextView) main.findViewById(R.id.tv_weather);
        // Waits until the fetched weather is shown, so the kept bean exists when share is clicked.
        await(() -> weather.getText().toString().startsWith("北京"));
        click(main.findViewById(R.id.tv_share));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareWeatherActivity.class.getName(), started.getComponent().getClassName());
        // The bean crosses as a Serializable extra, so its fields arrive intact.
        assertEquals("北京", ((WeatherDefine.CurWeatherBean) started.getSerializableExtra("data")).cityname);
    }

    @Test
    public void showsTheWeatherOnTheBackgroundOfItsKind() {
        ShareWeatherActivity activity = open();
        Lunar lunar = Lunar.fromDate(new Date());
        String shown = "";
        for (TextView view : new TextView[]{activity.tvAddress, activity.tvDateDay, activity.tvLunar, activity.tvCurWd,
                activity.tvCurWeather, activity.tvCurFx, activity.tvCurFxDj, activity.tvCurSd}) {
            shown += view.getText() + "|";
        }
        // The lunar text comes from today's date, not from the bean's date, so the expected text
        // is built the same way.
        assertEquals("广州|2026-12-12|农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese()
                + "|17°|小雨|南风|2级|湿度 86%|", shown);
        assertEquals("分享博亿天气", ((Toolbar) activity.findViewById(R.id.title)).getTitle());
        // 小雨 contains 雨, so kind is 2 and both rain images are used.
        assertEquals(R.mipmap.bg_big_yu, shadowOf(activity.llBackground.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.bg_small_yu, shadowOf(activity.ivShareFriend.getBackground()).getCreatedFromResId());
        // 多云 contains 云, which gives 1; 晴 matches nothing, which gives 0.
        assertEquals(R.mipmap.bg_big_yin, bean("多云").getBigBg());
        assertEquals(R.mipmap.bg_small_qing, bean("晴").getSmallBg());
    }

    /** Taps share; returns the chooser that it opens. */
    public static Intent share(Activity activity, int shareButton) {
        click(activity.findViewById(shareButton));
        // The share click starts a chooser for a result, which the tests answer through
        // receiveResult.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    @Test
    public void aCancelledShareIsRewardedOnceADay() throws Exception {
        ShareWeatherActivity activity = open();
        // Even a cancelled result counts as a share: the picture is saved into the weather folder
        // and a reward is requested.
        shadowOf(activity).receiveResult(share(activity, R.id.iv_shareFriend), Activity.RESULT_CANCELED, null);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "weather");
        assertTrue(saved.list().length > 0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        // The server's task answer gives 10 points, which showMoneyDialog displays.
        assertEquals("恭喜获得 10 积分", shadowOf(reward).getMessage());
        shadowOf(activity).receiveResult(share(activity, R.id.iv_shareFriend), Activity.RESULT_CANCELED, null);
        settle();
        // A second share on the same day brings no new dialog, so the latest dialog is still the
        // first one.
        assertSame(reward, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Simulates the user's answer to the storage request with code 3. mayAsk sets whether Android
     * would still show a rationale, and when access is denied, the dialog that appears is
     * accepted.
     */
    private static void answer(ShareWeatherActivity activity, boolean granted, boolean mayAsk) throws Exception {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(storage);
        }
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], mayAsk);
        // 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(3, storage, new int[]{granted ? 0 : PackageManager.PERMISSION_DENIED});
        if (!granted) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        }
    }

    @Test
    public void permissionResultSharesOrExplains() throws Exception {
        ShareWeatherActivity activity = open();
        answer(activity, false, true);
        // Denied but still askable: accepting the dialog requests the permission again.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, false, false);
        // Denied with no rationale left: accepting opens the app's settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        answer(activity, true, false);
        // Granted: the share chooser opens at once.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
