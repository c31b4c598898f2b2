/*
 * Shows a web page in a WebView under a simple title bar. The page defaults to the privacy-policy
 * address; it is replaced by a non-empty "URL" extra, and a non-empty "name" extra sets the title.
 * Links are loaded in the same WebView. The back key walks back through page history before
 * closing the screen. The progress bar is fed only after the first link has been followed, because
 * only then is the progress-tracking chrome client attached.
 */
package com.selrelin.weather.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelin.weather.R;
import com.selrelin.weather.base.BaseApplication;
import com.selrelin.weather.util.StatusBarUtil;

public class BrowserUsActivity extends AppCompatActivity {
    ImageView bReturn;
    TextView bTitleTv;
    RelativeLayout bTitle;
    ProgressBar bProgressBarLoading;
    WebView bWebView;

    private String URL = BaseApplication.PRIVACY_POLICY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_browser);
        StatusBarUtil.setColor(BrowserUsActivity.this,getResources().getColor(R.color.white));
        bReturn = (ImageView) findViewById(R.id.b_return);
        bTitleTv = (TextView) findViewById(R.id.b_title_tv);
        bTitle = (RelativeLayout) findViewById(R.id.b_title);
        bProgressBarLoading = (ProgressBar) findViewById(R.id.b_progressBarLoading);
        bWebView = (WebView) findViewById(R.id.b_webView);
        // White has a luminance of about 1.0, which is at least 0.5, so the title text is set to
        // black for contrast.
        int backgroundColor = getResources().getColor(R.color.white);
        double luminance = ColorUtils.calculateLuminance(backgroundColor);
        if (luminance>=0.5){
            bTitleTv.setTextColor(Color.BLACK);
        }
        try {
            // An empty or absent extra keeps the default page or title; any exception while
            // reading the extras falls back to the privacy-policy page.
            String url = getIntent().getStringExtra("URL");
            if (!TextUtils.isEmpty(url)) {
                URL = url;
            }
            String value = getIntent().getStringExtra("name");
            if (!TextUtils.isEmpty(value)) {
                bTitleTv.setText(value);
            }
        } catch (Exception e) {
            URL = BaseApplication.PRIVACY_POLICY;
        }
        setProgressBar();
        bReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setProgressBar() {
        // The bar's maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
        bProgressBarLoading.setMax(100);
        bWebView.getSettings().setUseWideViewPort(true);//可任意比例缩放
        bWebView.getSettings().setJavaScriptEnabled(true);
        bWebView.getSettings().setSupportZoom(true);//支持放大缩小
        bWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);//默认缩放大小
        // The page load starts here; the clients are set afterwards on the same view.
        bWebView.loadUrl(URL);
        bWebView.setWebChromeClient(new WebChromeClient());
        bWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /*使用webView进度条*/
    private class WebChromeClientProgress extends WebChromeClient {

        public void onProgressChanged(WebView view, int newProgress) {
            if (bProgressBarLoading != null) {
                bProgressBarLoading.setProgress(newProgress);
                // At 100 the bar is hidden; nothing in this class shows it again, so later page
                // loads show no progress.
                if (newProgress == 100) {
                    bProgressBarLoading.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // When the WebView has history, back goes to the previous page; otherwise the default
        // handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && bWebView.canGoBack()) {
            bWebView.goBack(); // goBack()表示返回WebView的上一页面

            return true;
        }
        return super.onKeyDown(keyCode, e);
    }
}
