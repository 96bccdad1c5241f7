package com.mvc.bean;

/**
 * The log-upload settings the server hands out (Gson): Qiniu upload token, its creation time and
 * lifetime in seconds, and the upload host.
 */
public class QiNiuConfigBean {

    private String token;
    private long ctime;
    private int expire;
    private String url;

    public String getToken() {
        return token;
    }

    public long getCtime() {
        return ctime;
    }

    public int getExpire() {
        return expire;
    }

    public String getUrl() {
        return url;
    }
}
