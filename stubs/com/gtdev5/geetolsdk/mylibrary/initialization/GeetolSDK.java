// Stand-in for the GeetolSDK, which no registry serves: keeps the app and its backend URL, and
// fetches the app's update record. The "weather.server" property points the URL at this machine.
package com.gtdev5.geetolsdk.mylibrary.initialization;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import okhttp3.Response;

public class GeetolSDK {
    private static Application application;
    private static String url;

    public static void init(Application app, String commonUrl) {
        application = app;
        String server = System.getProperty("weather.server");
        url = server == null ? commonUrl : commonUrl.replaceFirst("^https?://[^/]+", server);
        HttpUtils.get("update", new BaseCallback<DataResultBean<UpdateBean>>() {
            @Override
            public void onSuccess(Response response, DataResultBean<UpdateBean> result) {
                DataSaveUtils.getInstance().saveUpdate(result.getData());
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static String getUrl() {
        return url;
    }
}
