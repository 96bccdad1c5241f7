/*
 * Glide module that routes GlideUrl loads through an OkHttp client. The client's network
 * interceptor wraps each response body in a byte-counting source. The module also sets the default
 * decode format, full disk caching and a dedicated disk cache. Callers register a
 * UIProgressListener under a URL string. As a body is read, ProgressResponseBody reports running
 * totals to ProgressDispatcher, which looks up the listener by request URL, throttles by the
 * listener's granularity and posts reports to the main thread. A listener is dropped when its
 * download completes or when it is unregistered.
 */
package com.mvc.loader.glide.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.mvc.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class OkHttpProgressGlideModule implements GlideModule {

    /**
     * The key must equal the request's HttpUrl.toString() exactly, or updates find no listener and
     * nothing is reported.
     */
    public static void registerListener(String url, UIProgressListener listener) {
        ProgressDispatcher.putListener(url, listener);
    }

    public static void unregisterListener(String url) {
        ProgressDispatcher.removeListener(url);
    }

    /**
     * Static so that the cache built in applyOptions can be reached elsewhere; it stays null when
     * no cache directory is available.
     */
    public static DiskCache diskCache;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.hostnameVerifier(SslUtils.createHostnameVerifier())
                .sslSocketFactory(SslUtils.createSslSocketFactory())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .networkInterceptors().add(createProgressInterceptor(new ProgressDispatcher()));
        OkHttpClient client = builder.build();
        // replace swaps out the GlideUrl loader already registered, so every network image load
        // goes through this client and its progress interceptor.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpModelLoader.OkHttpModelLoaderFactory(client));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.setDefaultRequestOptions(options);

        File filesDir = FileUtils.getDiskCacheDir(context, "img_cache_glide");
        // Without a directory, no custom disk cache factory is set.
        if (filesDir == null)
            return;
        // 250 MB disk cache
        diskCache = DiskLruCacheWrapper.create(filesDir, 250 * 1024 * 1024);
        // The factory hands back the same cache instance on every build call.
        builder.setDiskCache(new DiskCache.Factory() {

            @Override
            public DiskCache build() {
                return diskCache;
            }
        });
    }

    public interface UIProgressListener {

        /**
         * Step size in percent between reports: 1.0 reports each whole percent, 5.0 every fifth
         * percent, and 0 every read.
         */
        float getGranularity();

        void onProgress(String url, long bytesRead, long totalBytes);
    }

    private interface ResponseProgressListener {

        void update(HttpUrl url, long bytesRead, long contentLength);
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final HttpUrl url;
        private final ResponseBody responseBody;
        private final ResponseProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(HttpUrl url, ResponseBody responseBody, ResponseProgressListener progressListener) {
            this.url = url;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapped once and cached, so repeated source() calls share one counter instead of
            // restarting at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    long fullLength = responseBody.contentLength();
                    // -1 marks end of stream. The total then jumps to the declared length, which
                    // is itself -1 when the length is unknown.
                    if (bytesRead == -1) {
                        totalBytesRead = fullLength;
                    } else {
                        totalBytesRead += bytesRead;
                    }
                    // Called after every read chunk, on the thread reading the body rather than
                    // the main thread.
                    progressListener.update(url, totalBytesRead, fullLength);
                    return bytesRead;
                }
            };
        }
    }

    private static Interceptor createProgressInterceptor(final ResponseProgressListener listener) {
        return new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Every response gets the counting body, whether or not a listener is registered
                // for its URL.
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .body(new ProgressResponseBody(request.url(), response.body(), listener))
                        .build();
            }
        };
    }

    private static class ProgressDispatcher implements ResponseProgressListener {
        /**
         * Static, so registrations made through registerListener reach whichever dispatcher
         * instance the client holds; both maps are keyed by URL string.
         */
        private static final Map<String, UIProgressListener> listeners = new ConcurrentHashMap<String, UIProgressListener>();
        private static final Map<String, Long> lastReportedPercent = new ConcurrentHashMap<String, Long>();

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        static void putListener(String url, UIProgressListener listener) {
            listeners.put(url, listener);
        }

        static void removeListener(String url) {
            listeners.remove(url);
            lastReportedPercent.remove(url);
        }

        @Override
        public void update(HttpUrl httpUrl, long bytesRead, long contentLength) {
            final String url = httpUrl.toString();
            final UIProgressListener listener = listeners.get(url);
            if (listener == null) {
                return;
            }

            // With a known length, the listener is removed once bytesRead reaches it, e.g. 1000 of
            // 1000. With an unknown length (-1), removal waits for end of stream, when both values
            // are -1; reading 500 bytes of -1 keeps the listener.
            if (contentLength <= bytesRead && (contentLength >= 0 || bytesRead < 0)) {
                removeListener(url);
            }

            // The listener was fetched before removal, so the final report still reaches it.
            if (shouldReport(url, bytesRead, contentLength, listener.getGranularity())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(url, bytesRead, contentLength);
                    }
                });
            }
        }

        private boolean shouldReport(String url, long bytesRead, long contentLength, float granularity) {
            // Zero granularity, a zero-byte report and completion always go through without the
            // throttle.
            if (granularity == 0f || bytesRead == 0 || contentLength == bytesRead) {
                return true;
            }
            // Progress is bucketed by granularity. For example, 2550 of 10000 bytes is 25.5
            // percent, which gives bucket 25 at granularity 1 and bucket 5 at granularity 5. A
            // report is posted only when the bucket differs from the last one stored for the URL.
            long percent = (long) (bytesRead * 100f / contentLength / granularity);
            Long lastReport = lastReportedPercent.get(url);
            boolean shouldReport = lastReport == null || percent != lastReport;
            if (shouldReport) {
                lastReportedPercent.put(url, percent);
            }
            return shouldReport;
        }

    }
}
