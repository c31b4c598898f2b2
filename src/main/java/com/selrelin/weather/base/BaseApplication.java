/*
 * Keeps a static application instance and application context, both set in onCreate. It also
 * initialises the helper SDK with the app's API base address and, on API 24 and above, installs a
 * VM policy. Last, it sets a hidden framework flag through reflection so that the hidden-API
 * warning dialog counts as already shown.
 */
package com.selrelin.weather.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplication extends Application {

    private static BaseApplication appInstance = null;
    public static Context mContext;
    public static final String PRIVACY_POLICY="https://docs.weather-app.example/privacy_policy.html";
    public static final String USER_AGREEMENT="https://docs.weather-app.example/user_agreeme.html";
    public static int identity=-1;
    public static BaseApplication getInstance() {
        if (null == appInstance) {
            appInstance = new BaseApplication();
        }
        return appInstance;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Once this runs, getInstance returns this running application and getContext returns a
        // non-null context.
        appInstance = this;//方便提供静态获取
        mContext = getApplicationContext();//初始化mContext
        GeetolSDK.init(this, "http://api.weather-app.example/app/");
        // 在app中兼容7.0
        if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.N) {
            // Installs a VmPolicy built from an empty builder, which replaces whatever VM policy
            // was active on API 24 and above.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        disableAPIDialog();
    }
    /*
     * 解除对非法API的弹框警告。
     */
    @SuppressLint("PrivateApi")
    private void disableAPIDialog() {
        try {
            // Finds the current ActivityThread through its static method and sets its
            // mHiddenApiWarningShown field to true. If the class, method or field is missing on a
            // device, the exception is printed and startup goes on.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
