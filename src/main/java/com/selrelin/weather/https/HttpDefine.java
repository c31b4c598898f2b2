/*
 * Wraps the backend calls of the HttpUtils library. Each method passes a relative path and the
 * caller's callback, and the callback's type decides which bean the answer is parsed into.
 */
package com.selrelin.weather.https;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.selrelin.weather.bean.AllCityAqiBean;
import com.selrelin.weather.bean.ListDataBean;
import com.selrelin.weather.bean.MyInfoBean;
import com.selrelin.weather.bean.TaskGetBean;

/**
 * The app's calls to its backend.
 */
public class HttpDefine {

    public static void getAllAirSites(BaseCallback<ListDataBean<AllCityAqiBean>> callback) {
        HttpUtils.get("airsites", callback);
    }

    public static void getMyInfo(BaseCallback<DataResultBean<MyInfoBean>> callback) {
        HttpUtils.get("myinfo", callback);
    }

    /**
     * Reports a done task of the given type.
     */
    public static void Accomplished(String type, BaseCallback<DataResultBean<TaskGetBean>> callback) {
        // The type is appended as is, without URL encoding, so it must already be valid in a query
        // string.
        HttpUtils.get("task?type=" + type, callback);
    }
}
