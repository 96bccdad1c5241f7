/*
 * Holds one push message or notification as a plain serializable bean, so a sender such as
 * Push0Repeater can put it into a broadcast Intent extra and BasePush0Receiver can read it back
 * with getSerializableExtra.
 */
package com.alletix.library.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A push message or notification as the vendor client hands it on: title, content, extra text,
 * the key/value extras and the time it arrived.
 */
public class Push0Msg implements Serializable {

    private int notifyId;
    private String title;
    private String content;
    private String extraMsg;
    private Map<String, String> keyValue;
    /**
     * Set to the current epoch milliseconds when the object is built, unless setTime later
     * replaces it.
     */
    private long time = System.currentTimeMillis();

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }

    /**
     * Stores the map as given, without copying it; because the whole object is serialized into an
     * Intent, the map must be serializable too, as the HashMap Push0Repeater builds is.
     */
    public void setKeyValue(Map<String, String> keyValue) {
        this.keyValue = keyValue;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Push0Msg{notifyId=" + notifyId + ", title=" + title + ", content=" + content
                + ", extraMsg=" + extraMsg + ", keyValue=" + keyValue + ", time=" + time + "}";
    }
}
