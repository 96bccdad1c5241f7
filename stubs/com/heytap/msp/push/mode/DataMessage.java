// Stand-in for OPPO/HeyTap push (not served; push service): a pushed message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String title;
    private String content;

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

    @Override
    public String toString() {
        return "DataMessage{title=" + title + ", content=" + content + "}";
    }
}
