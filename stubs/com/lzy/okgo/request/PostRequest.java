// Stand-in for OkGo 3 (not served): a thin layer over the served OkHttp 3; a POST request; the parameters go in a form body.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(urlBuilder().build()).post(form.build());
        if (tag != null) {
            rb.tag(tag);
        }
        return rb.build();
    }
}
