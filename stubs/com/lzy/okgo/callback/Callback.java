// Stand-in for OkGo 3 (not served): a thin layer over the served OkHttp 3; the callback of an asynchronous request (called on the main thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
