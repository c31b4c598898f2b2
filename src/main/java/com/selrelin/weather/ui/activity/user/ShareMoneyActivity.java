/*
 * Builds a shareable card from the cached user profile. It shows the withdrawable amount and the
 * avatar, or a local image when there is no avatar URL, plus a QR code made from the share address
 * with fixed text appended. Tapping share draws llAll into a bitmap, saves it to the gallery and
 * opens a share chooser with request code 1. When that returns RESULT_CANCELED, the "MRXYSY" task
 * is reported to the server, and on success a reward dialog shows the returned integral.
 */
package com.selrelin.weather.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.selrelin.weather.R;
import com.selrelin.weather.base.BaseActivity;
import com.selrelin.weather.bean.MyInfoBean;
import com.selrelin.weather.bean.TaskGetBean;
import com.selrelin.weather.https.HttpDefine;
import com.selrelin.weather.util.FileUtils;
import com.selrelin.weather.util.MyAppUtil;
import com.selrelin.weather.util.SpDefine;
import com.selrelin.weather.util.ZXingUtils;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 分享赚钱
 *
 */

public class ShareMoneyActivity extends BaseActivity {

    @BindView(R.id.ll_my_back)
    LinearLayout llMyBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.iv_two_code)
    ImageView ivTwoCode;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.iv_shareFriend)
    PressedImageView ivShareFriend;
    @BindView(R.id.rl_myTitle)
    RelativeLayout rlMyTitle;


    @Override
    public void setRootView() {
        setShowStatusBar(false);
        setContentView(R.layout.activity_share_money);
    }

    @Override
    public void initTitle() {

    }

    @Override
    protected void initView() {
        // The cached profile must be non-null here; the amount is turned into text by
        // concatenating it with an empty string.
        MyInfoBean userInfo = SpDefine.getMyInfo();
        tvMoney.setText(userInfo.getWithdrawable() + "");
        if (!TextUtils.isEmpty(userInfo.getHeadimg())) {
            Glide.with(ShareMoneyActivity.this).load(userInfo.getHeadimg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.feed_wo);
        }
        // The QR bitmap is 500 by 500 pixels; if it comes back null, the image view keeps its
        // layout content.
        Bitmap bitmap = ZXingUtils.createQRImage(DataSaveUtils.getInstance().getUpdate().getShare_url() + "博亿天气", 500, 500);
        if (bitmap != null) {
            ivTwoCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler to this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_my_back, R.id.iv_shareFriend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_my_back:
                finish();
                break;
            case R.id.iv_shareFriend:
                // The back and share controls are hidden while llAll is drawn into a bitmap. They
                // are shown again once sharing has started or the exception has been printed.
                llMyBack.setVisibility(View.GONE);
                ivShareFriend.setVisibility(View.GONE);
                Bitmap bit = MyAppUtil.createViewBitmap(llAll);
                File file = FileUtils.saveImageToGallery(this, bit);
                try {
                    ShareImage(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                llMyBack.setVisibility(View.VISIBLE);
                ivShareFriend.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @param file
     * @throws FileNotFoundException describe:分享图片
     */
    private void ShareImage(File file) throws FileNotFoundException {
        Intent intent = new Intent();
        // Grants read and write access on the shared URI to whichever app receives the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);

        Uri uri = null;
        //获取targetSdkVersion
        final int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
        //target sdk version
        if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android7.0+
            String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), "weather", null);
            if (path == null) {
                return;
            }
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        // Request code 1 is the one onActivityResult checks to report the task.
        startActivityForResult(Intent.createChooser(intent, "分享到："), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED from the chooser triggers the task report; any other result code
        // does nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Accomplished("MRXYSY");
            }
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
