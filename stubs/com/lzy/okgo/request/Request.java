// Stand-in for OkGo 3 (not served): a thin layer over the served OkHttp 3; a request being built: url, tag, parameters; execute() runs it on the OkGo client.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    protected abstract okhttp3.Request buildRequest();

    protected HttpUrl.Builder urlBuilder() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        return parsed.newBuilder();
    }

    private Call newCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
    }

    /** Runs the request on this thread and returns OkHttp's response. */
    public okhttp3.Response execute() throws IOException {
        IOException last = null;
        int attempts = OkGo.getInstance().getRetryCount() + 1;
        for (int i = 0; i < attempts; i++) {
            try {
                return newCall().execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    /** Runs the request in the background; the callback hears the result on the main thread. */
    public void execute(final Callback<T> callback) {
        // The background path makes one attempt and does not apply OkGo's retry count, which only
        // the blocking execute() uses here; OkGo itself retries failed asynchronous requests as
        // well.
        final Call call = newCall();
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(com.lzy.okgo.model.Response.<T>error(e, c, null));
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(final Call c, final okhttp3.Response response) {
                com.lzy.okgo.model.Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    result = com.lzy.okgo.model.Response.success(callback.convertResponse(response), c, response);
                } catch (Throwable t) {
                    result = com.lzy.okgo.model.Response.error(t, c, response);
                } finally {
                    response.close();
                }
                final com.lzy.okgo.model.Response<T> r = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (r.isSuccessful()) {
                            callback.onSuccess(r);
                        } else {
                            callback.onError(r);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
