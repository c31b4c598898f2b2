// Stand-in for the GeetolSDK's toast helper.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;

public class ToastUtils {
    public static void showShortToast(String text) {
        Toast.makeText(GeetolSDK.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
