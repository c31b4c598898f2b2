/*
 * Renders the current weather, passed as a serialized "data" extra, onto a card with a background
 * chosen by the weather bean, and shares a snapshot of it. Sharing saves a bitmap of llBackground
 * to the gallery and opens a chooser with request code 1. A RESULT_CANCELED result reports the
 * "MRTQFX" task and shows the reward on success. Request code 3 links the storage-permission
 * result, the retry dialogs and the return from the app's settings screen, and each path ends by
 * trying to share again.
 */
package com.selrelin.weather.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.nlf.calendar.Lunar;
import com.selrelin.weather.R;
import com.selrelin.weather.base.BaseActivity;
import com.selrelin.weather.bean.TaskGetBean;
import com.selrelin.weather.https.HttpDefine;
import com.selrelin.weather.https.WeatherDefine;
import com.selrelin.weather.util.FileUtils;
import com.selrelin.weather.util.MyAppUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 天气分享
 *
 */

public class ShareWeatherActivity extends BaseActivity {


    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date_day)
    TextView tvDateDay;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.tv_cur_wd)
    TextView tvCurWd;
    @BindView(R.id.tv_cur_weather)
    TextView tvCurWeather;
    @BindView(R.id.tv_cur_fx)
    TextView tvCurFx;
    @BindView(R.id.tv_cur_fx_dj)
    TextView tvCurFxDj;
    @BindView(R.id.tv_cur_sd)
    TextView tvCurSd;
    @BindView(R.id.iv_shareFriend)
    PressedTextView ivShareFriend;
    WeatherDefine.CurWeatherBean weatherBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_share_weather);

    }

    @Override
    protected void initView() {
        // If the extra is missing, the bean is null; the first use inside the try throws, the
        // exception is swallowed, and the views keep their layout defaults.
        weatherBean = (WeatherDefine.CurWeatherBean) getIntent().getSerializableExtra("data");
        try {
            llBackground.setBackgroundResource(weatherBean.getBigBg());
            ivShareFriend.setBackgroundResource(weatherBean.getSmallBg());
            tvAddress.setText(weatherBean.cityname);
            tvDateDay.setText(weatherBean.date);
            Lunar lunar = Lunar.fromDate(new Date());
            // The lunar date comes from today's date, not from weatherBean.date; the Chinese month
            // and day names are joined with fixed characters before and after the month.
            tvLunar.setText("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            // Temperature is shown with a degree sign appended, for example 23 becomes "23°".
            tvCurWd.setText(weatherBean.temp + "°");
            tvCurWeather.setText(weatherBean.weather);
            tvCurFx.setText(weatherBean.WD);
            tvCurFxDj.setText(weatherBean.WS);
            tvCurSd.setText("湿度 " + weatherBean.SD);
        } catch (Exception e) {

        }
    }

    @Override
    public void initTitle() {
        title.setTitle("分享博亿天气");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_shareFriend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shareFriend:
                share();
                break;
        }
    }

    private void share() {
        // The card is drawn as it currently appears, so initView must have filled the views before
        // the user taps share.
        Bitmap bit = MyAppUtil.createViewBitmap(llBackground);
        File file = FileUtils.saveImageToGallery(this, bit);
        try {
            ShareImage(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param file
     * @throws FileNotFoundException describe:分享图片
     */
    private void ShareImage(File file) throws FileNotFoundException {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);

        Uri uri = null;
        //获取targetSdkVersion
        final int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
        //target sdk version
        if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android7.0+
            // The current time is added to the gallery title, so each share inserts an image with
            // a different title.
            String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), "weather" + Calendar.getInstance().getTime(), null);
            // A null path from MediaStore ends the method without sharing; on older targets or
            // devices a file URI is used instead.
            if (path == null) {
                return;
            }
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "分享到："), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Accomplished("MRTQFX");
            }
        } else if (requestCode == 3) {
            share();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles three outcomes. If granted, share. If denied, a dialog offers to ask again with
        // the same code 3. If denied with "don't ask again", a dialog opens the app details
        // settings with code 3, and returning from there re-runs share through onActivityResult.
        if (requestCode == 3) {
            PermissionUtils.onRequestMorePermissionsResult(this, permissions,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            share();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            ShowTipDialog("温馨提示", "授予存储权限才能分享图片哦", "确定", new OnDialogClickListener() {
                                @Override
                                public void OnDialogOK() {
                                    PermissionUtils.requestMorePermissions(ShareWeatherActivity.this, permissions,
                                            3);
                                }

                                @Override
                                public void OnDialogExit() {

                                }
                            });
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            ShowTipDialog("温馨提示", "授予存储权限才能分享图片哦，请到设置中允许权限", "确定", new OnDialogClickListener() {
                                @Override
                                public void OnDialogOK() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 3);
                                }

                                @Override
                                public void OnDialogExit() {

                                }
                            });
                        }
                    });
        }

    }

    /*任务完成*/
    private void Accomplished(String type) {
        // On success the reply is used without null checks, so the result and its data must be
        // present when issucc is true; error and failure callbacks do nothing.
        HttpDefine.Accomplished(type, new BaseCallback<DataResultBean<TaskGetBean>>() {

            @Override
            public void onSuccess(Response response, DataResultBean<TaskGetBean> result) {
                if (result.getIssucc()) {
                    showMoneyDialog(result.getData().getIntegral());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onRequestBefore() {
            }
        });
    }

}
