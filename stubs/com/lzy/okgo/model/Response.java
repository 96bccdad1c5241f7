// Stand-in for OkGo 3 (not served): a thin layer over the served OkHttp 3; the answer of an asynchronous request: the converted body, or the error.
package com.lzy.okgo.model;

import okhttp3.Call;

public final class Response<T> {
    private T body;
    private Throwable exception;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawCall = rawCall;
        r.rawResponse = rawResponse;
        return r;
    }

    public static <T> Response<T> error(Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> r = new Response<>();
        r.exception = exception;
        r.rawCall = rawCall;
        r.rawResponse = rawResponse;
        return r;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        // When there is an exception, this stub gives the exception's text; OkGo's Response gives
        // the raw response's message, or null without one.
        if (exception != null) {
            return String.valueOf(exception);
        }
        return rawResponse == null ? null : rawResponse.message();
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Throwable getException() {
        return exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
