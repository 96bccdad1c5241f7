package com.mvc.util.time;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Visit statistics for a page: how long it was shown (start ... record) and how many rows were
 * seen and clicked. Each figure goes to the analytics service as an event of the page's tag.
 */
public class TimeStatistics extends TimeStatsBase {

    private static final String KEY_TAG = "ts_tag";
    private static final String KEY_START = "ts_start";

    private String tag = "";

    /** Starts timing a visit of the page named by tag. */
    public void start(String tag) {
        this.tag = tag == null ? "" : tag;
        preferences.edit().putString(KEY_TAG, this.tag).putLong(KEY_START, System.currentTimeMillis()).apply();
    }

    /**
     * Ends the timed visit under the given label (such as "正常退出") and reports its seconds; an
     * empty label only clears what an earlier run left.
     */
    public void record(String label) {
        long begin = preferences.getLong(KEY_START, 0);
        String startedTag = preferences.getString(KEY_TAG, "");
        preferences.edit().remove(KEY_START).remove(KEY_TAG).apply();
        if (label == null || label.length() == 0 || begin == 0) {
            return;
        }
        report(startedTag, label, String.valueOf((System.currentTimeMillis() - begin) / 1000));
    }

    public void setViewNum(int viewNum) {
        reportShowCount(viewNum);
    }

    public void setClickNum(int clickNum) {
        reportClickCount(clickNum);
    }

    public void reportShowCount(int count) {
        if (count > 0) {
            report(tag, "show", String.valueOf(count));
        }
    }

    public void reportClickCount(int count) {
        if (count > 0) {
            report(tag, "click", String.valueOf(count));
        }
    }

    private void report(String eventTag, String key, String value) {
        log(eventTag + " " + key + "=" + value);
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        try {
            MobclickAgent.onEvent(context, "time_" + (eventTag == null || eventTag.length() == 0 ? channel : eventTag), map);
        } catch (Exception e) {
            log("report failed " + e);
        }
    }
}
