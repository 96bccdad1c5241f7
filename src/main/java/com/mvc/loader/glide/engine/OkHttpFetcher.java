/*
 * Glide data fetcher that downloads one GlideUrl synchronously through an OkHttp Call.Factory and
 * hands the response body to Glide as an InputStream. loadData builds and executes the call.
 * cleanup closes the stream and the body afterwards. cancel can abort the in-flight call from
 * another thread.
 */
package com.mvc.loader.glide.engine;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpFetcher implements DataFetcher<InputStream> {

    private final Call.Factory callFactory;
    private final GlideUrl model;
    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * Volatile so that cancel, running on another thread, sees the call created in loadData.
     */
    private volatile Call call;

    public OkHttpFetcher(Call.Factory client, GlideUrl model) {
        this.callFactory = client;
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(model.toStringUrl());
        // Headers attached to the GlideUrl are copied onto the request.
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = builder.build();
        call = callFactory.newCall(request);
        Response response = null;
        try {
            response = call.execute();
            // Stored before the status check so that cleanup also closes the body of a failed
            // response.
            responseBody = response.body();
            if (!response.isSuccessful()) {
                callback.onLoadFailed(new IOException("Request failed with code: " + response.code()));
                return;
            }
            long contentLength = responseBody.contentLength();
            // The body stream is wrapped together with the length the server declared.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }


    @Override
    public void cleanup() {
        // A close error on the stream is ignored so that the body is still closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        // The field is read once so that the null check and the cancel use the same call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
