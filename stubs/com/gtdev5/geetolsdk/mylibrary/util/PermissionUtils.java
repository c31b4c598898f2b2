// Stand-in for the GeetolSDK's permission helper.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * All granted: onHasPermission. Else the refused ones go to onUserHasAlreadyTurnedDown when
     * the system may still ask for one of them, or to onUserHasAlreadyTurnedDownAndDontAsk.
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> refused = new ArrayList<>();
        boolean mayAsk = false;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
                mayAsk |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        String[] turnedDown = refused.toArray(new String[0]);
        if (turnedDown.length == 0) {
            callBack.onHasPermission();
        } else if (mayAsk) {
            callBack.onUserHasAlreadyTurnedDown(turnedDown);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(turnedDown);
        }
    }
}
