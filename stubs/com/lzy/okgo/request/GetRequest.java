// Stand-in for OkGo 3 (not served): a thin layer over the served OkHttp 3; a GET request; the parameters go into the query string.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        HttpUrl.Builder b = urlBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(b.build()).get();
        if (tag != null) {
            rb.tag(tag);
        }
        return rb.build();
    }
}
