/*
 * Persists a few values across starts as Gson JSON strings in a private SharedPreferences file
 * named weather. Each setter writes its value under a fixed key, and each getter reads it back
 * through get.
 */
package com.selrelin.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrelin.weather.base.BaseApplication;
import com.selrelin.weather.bean.AllCityAqiBean;
import com.selrelin.weather.bean.MyInfoBean;
import com.selrelin.weather.bean.util.StarDetailBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * What the app keeps between starts, as JSON in its SharedPreferences. A getter gives null for
 * what was never stored.
 */
public class SpDefine {
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    private static void put(String key, Object value) {
        // apply writes to disk asynchronously. Storing null writes the JSON text null, which reads
        // back as null.
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    private static <T> T get(String key, Type type) {
        // A missing key gives a null string, and Gson's fromJson returns null for null input.
        return gson.fromJson(sp().getString(key, null), type);
    }

    public static List<AllCityAqiBean> getAllAIR() {
        // The TypeToken keeps the element type, so the list holds AllCityAqiBean objects rather
        // than maps.
        return get("all_air", new TypeToken<List<AllCityAqiBean>>() {
        }.getType());
    }

    public static void setAllAIR(List<AllCityAqiBean> list) {
        put("all_air", list);
    }

    public static StarDetailBean.ResultBean getStarList() {
        return get("star", StarDetailBean.ResultBean.class);
    }

    public static void setStarList(StarDetailBean.ResultBean star) {
        put("star", star);
    }

    public static MyInfoBean getMyInfo() {
        return get("my_info", MyInfoBean.class);
    }

    public static void setMyInfo(MyInfoBean info) {
        put("my_info", info);
    }
}
