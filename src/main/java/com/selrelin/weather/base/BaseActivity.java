package com.selrelin.weather.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.selrelin.weather.R;

/**
 * The app's screens: the layout, its views bound, then title, views and data.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The layout's title bar, or null when it has none.
     */
    protected Toolbar title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRootView must run first: ButterKnife.bind and findViewById below look up views in the
        // content view it sets.
        setRootView();
        ButterKnife.bind(this);
        title = (Toolbar) findViewById(R.id.title);
        // initTitle runs after title is looked up, so it may use it (null without an R.id.title
        // view); views are set up before data.
        initTitle();
        initView();
        initData();
    }

    public abstract void setRootView();

    public abstract void initTitle();

    protected abstract void initView();

    public abstract void initData();

    /**
     * false hides the status bar, so the screen is the layout's alone.
     */
    public void setShowStatusBar(boolean show) {
        if (!show) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Both buttons call the listener, so it must not be null.
     */
    public void ShowTipDialog(String title, String msg, String ok, final OnDialogClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, (dialog, which) -> listener.OnDialogOK())
                .setNegativeButton("取消", (dialog, which) -> listener.OnDialogExit()).show();
    }

    /**
     * The OK button has no action and only closes the dialog.
     */
    public void showMoneyDialog(int integral) {
        new AlertDialog.Builder(this).setTitle("任务完成").setMessage("恭喜获得 " + integral + " 积分")
                .setPositiveButton("确定", null).show();
    }
}
