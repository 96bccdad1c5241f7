package com.mvc.util.log;

import com.mvc.application.FanApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts taps on the home screen's bottom tabs and channel tabs as analytics events.
 */
public class TabLogger {

    private static final TabLogger INSTANCE = new TabLogger();

    public static TabLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Records a tap on the tab named tabName; channel, isRepeat (tapped while already shown),
     * from and extra are passed along when not empty.
     */
    public void recordTab(String tabName, String channel, boolean isRepeat, String from, String extra) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tab", tabName == null ? "" : tabName);
        putIfSet(map, "channel", channel);
        putIfSet(map, "from", from);
        putIfSet(map, "extra", extra);
        if (isRepeat) {
            map.put("repeat", "1");
        }
        Logger.debug("TabLogger", map.toString());
        try {
            MobclickAgent.onEvent(FanApplication.getInstance(), "home_tab", map);
        } catch (Exception e) {
            Logger.debug("TabLogger", "event failed " + e);
        }
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null && value.length() > 0) {
            map.put(key, value);
        }
    }
}
