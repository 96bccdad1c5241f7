// Stand-in for OkGo 3 (not served): a thin layer over the served OkHttp 3; an OkHttp interceptor that logs requests and responses at the chosen detail.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level == null ? Level.NONE : level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        // At BODY level only the request line and headers are written; the request body is never
        // logged here, while OkGo's logger also logs a text request body.
        if (printLevel == Level.HEADERS || printLevel == Level.BODY) {
            logger.log(colorLevel, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000L;
        logger.log(colorLevel, "<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        // Any response body is read in full and logged as text, binary or not; OkGo's logger logs
        // only plain-text bodies and marks others as omitted.
        if (printLevel == Level.BODY && response.body() != null) {
            MediaType type = response.body().contentType();
            byte[] bytes = response.body().bytes();
            logger.log(colorLevel, new String(bytes, type != null && type.charset() != null ? type.charset() : java.nio.charset.Charset.forName("UTF-8")));
            return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        }
        return response;
    }
}
