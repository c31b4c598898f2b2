/*
 * Robolectric tests for the 我的 tab of MainActivity, ShareMoneyActivity and BrowserUsActivity, run
 * against the backend that the "weather.server" property points at. The user record flows one way:
 * the tab shows it and stores it through SpDefine, while shareMoney writes one into SpDefine
 * before the activity is built. ShareMoneyActivity must be built only after DataSaveUtils holds
 * the update record, because the QR code it draws is checked against that record's share URL.
 */
package com.selrelin.weather.ui.activity.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.selrelin.weather.*;
import com.selrelin.weather.base.BaseApplication;
import com.selrelin.weather.bean.MyInfoBean;
import com.selrelin.weather.util.SpDefine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 我的 tab and the screens it opens: sharing for money and the browser. */
public class UserActivitiesTest extends AppTest {

    /**
     * Robolectric's getNextStartedActivity takes the intent off its queue, so each call sees only
     * what this click started, or null when it started nothing.
     */
    private static Intent next(MainActivity main, int button) {
        click(main.findViewById(button));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void myTabStoresTheUserAndOpensItsScreens() throws Exception {
        MainActivity main = MainActivityTest.start();
        click(MainActivityTest.tab(main, 2));
        TextView money = (TextView) main.findViewById(R.id.tv_withdrawable);
        // The test waits for the text instead of reading it at once; once it shows 12.5, SpDefine
        // must hold the same amount, compared exactly with delta 0.
        await(() -> money.getText().toString().contains("12.5"));
        assertEquals(12.5, SpDefine.getMyInfo().getWithdrawable(), 0);
        assertEquals(ShareMoneyActivity.class.getName(), next(main, R.id.tv_share_money).getComponent().getClassName());
        Intent privacy = next(main, R.id.tv_privacy);
        // URL and name are joined so that one assertion checks both extras; a missing extra would
        // show up as "null" and fail.
        assertEquals(BaseApplication.PRIVACY_POLICY + "隐私政策", privacy.getStringExtra("URL") + privacy.getStringExtra("name"));
        Intent agreement = next(main, R.id.tv_agreement);
        assertEquals(BrowserUsActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(BaseApplication.USER_AGREEMENT + "用户协议", agreement.getStringExtra("URL") + agreement.getStringExtra("name"));
    }

    private static ShareMoneyActivity shareMoney(String user) throws Exception {
        // Gson's fromJson reads leniently, so the test users can be written with unquoted keys and
        // single quotes.
        SpDefine.setMyInfo(new Gson().fromJson(user, MyInfoBean.class));
        // The update record must be present before setup, because the activity draws the share URL
        // into the QR code while it is created.
        await(() -> DataSaveUtils.getInstance().getUpdate() != null);
        return Robolectric.buildActivity(ShareMoneyActivity.class).setup().get();
    }

    @Test
    public void shareMoneyShowsTheUserAndTheCodeAndReportsACancelledShare() throws Exception {
        // A user without headimg gets the feed_wo mipmap as head, checked by the resource the
        // drawable came from.
        assertEquals(R.mipmap.feed_wo, shadowOf(shareMoney("{withdrawable:1}").ivHead.getDrawable()).getCreatedFromResId());
        ShareMoneyActivity activity = shareMoney("{withdrawable:3.5,headimg:'" + System.getProperty("weather.server") + "/app/head.png'}");
        assertEquals("3.5", activity.tvMoney.getText().toString());
        await(() -> activity.ivHead.getDrawable() != null);
        Bitmap code = ((BitmapDrawable) activity.ivTwoCode.getDrawable()).getBitmap();
        // The QR bitmap is read as a 500 by 500 ARGB array, which ZXing decodes back to the URL
        // followed by the app's name.
        int[] pixels = new int[500 * 500];
        code.getPixels(pixels, 0, 500, 0, 0, 500, 500);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, pixels)))).getText();
        assertEquals(DataSaveUtils.getInstance().getUpdate().getShare_url() + "博亿天气", text);
        // Opening an output stream on the image at EXTERNAL_CONTENT_URI/1 now throws
        // SecurityException, and after that the first click on share must start no activity.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(Uri.parse(Media.EXTERNAL_CONTENT_URI + "/1"), () -> { throw new SecurityException(); });
        click(activity.ivShareFriend);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent chooser = ShareWeatherActivityTest.share(activity, R.id.iv_shareFriend);
        // VISIBLE is 0, and INVISIBLE and GONE are positive, so the sum is 0 only when both views
        // are visible: 0 + 8 would fail.
        assertEquals(View.VISIBLE, activity.llMyBack.getVisibility() + activity.ivShareFriend.getVisibility());
        // The chooser returns a cancelled share, and the test still expects the dialog that grants
        // 20 points.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("恭喜获得 20 积分", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static BrowserUsActivity browser(Intent intent) {
        return Robolectric.buildActivity(BrowserUsActivity.class, intent).setup().get();
    }

    @Test
    public void browserShowsTheGivenPageOrThePrivacyPolicyAndGoesBack() {
        BrowserUsActivity activity = browser(new Intent().putExtra("URL", "http://docs.example/a").putExtra("name", "用户协议"));
        WebView web = activity.bWebView;
        assertEquals("http://docs.example/a", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协议", activity.bTitleTv.getText());
        // 0xFF000000 is opaque black as a signed int, which is what getCurrentTextColor returns.
        assertEquals(0xFF000000, activity.bTitleTv.getCurrentTextColor());
        // Two history entries give the view a page to go back to, so the back key steps back in
        // the page instead of closing the screen.
        shadowOf(web).pushEntryToHistory("http://docs.example/a");
        shadowOf(web).pushEntryToHistory("http://docs.example/b");
        // true means the activity handled the key itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.bReturn.performClick();
        assertTrue(activity.isFinishing());
        // An intent without extras falls back to the privacy policy page.
        assertEquals(BaseApplication.PRIVACY_POLICY, shadowOf(browser(new Intent()).bWebView).getLastLoadedUrl());
    }
}
