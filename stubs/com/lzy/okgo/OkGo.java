// Stand-in for OkGo 3 (not served): a thin layer over the served OkHttp 3; the client settings (OkHttpClient, retry count, cache policy) and the GET/POST entry points.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;
    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;

    protected OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        if (client != null) {
            okHttpClient = client;
        }
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public OkGo setRetryCount(int retryCount) {
        if (retryCount >= 0) {
            this.retryCount = retryCount;
        }
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
