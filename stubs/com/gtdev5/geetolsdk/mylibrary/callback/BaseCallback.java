// Stand-in for the GeetolSDK's callback of a backend call (see HttpUtils).
package com.gtdev5.geetolsdk.mylibrary.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallback<T> {
    /** The type that the answer is read as: T of the subclass. */
    public final Type mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public abstract void onSuccess(Response response, T t);

    /** The backend answered with an error code, or with JSON that is not a T. */
    public void onError(Response response, int code, Exception e) {
    }

    /** The backend could not be reached. */
    public void onFailure(Request request, Exception e) {
    }

    public void onRequestBefore() {
    }
}
