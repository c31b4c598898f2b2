// Stand-in for the GeetolSDK's HTTP helper: GETs a path of the backend URL with OkHttp and hands
// the JSON answer, read by Gson as the callback's type, to the callback on the main thread.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static <T> void get(String path, final BaseCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request = new Request.Builder().url(GeetolSDK.getUrl() + path).build();
        callback.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                main.post(() -> {
                    T result;
                    try {
                        if (!response.isSuccessful()) throw new IOException(response.message());
                        result = new Gson().fromJson(body, callback.mType);
                    } catch (Exception e) {
                        callback.onError(response, response.code(), e);
                        return;
                    }
                    callback.onSuccess(response, result);
                });
            }
        });
    }
}
