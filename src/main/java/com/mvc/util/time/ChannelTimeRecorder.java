/*
 * Tracks four independent timing sessions (list, all, live and article) as string flags in the
 * shared preferences file, so their state outlives the object. Each session has a status key that
 * holds its begin value while running, a channel-name key and an interrupted flag. Start methods
 * open a session, end methods clear its status, pause methods record whether it was running and
 * then end it, and restore methods restart paused sessions from the saved name. pauseEverything
 * and restoreEverything apply this to all four sessions in one fixed order.
 */
package com.mvc.util.time;

import android.content.SharedPreferences;

import com.lorvinix.util.StringHelper;

import java.util.Properties;

public class ChannelTimeRecorder extends TimeStatsBase {

    /**
     * Mirrors the list session's stored status in memory; startList, endList and every
     * isListStarted call set it, so it can lag the stored status until one of them runs.
     */
    public boolean listOpen = false;

    public ChannelTimeRecorder() {

    }

    /**
     * Each session's keys follow one pattern: STATUS holds BEGIN while running, IGR holds "1" when
     * a pause stopped a running session and "-1" otherwise, and IGR_CN holds the channel name
     * passed to start.
     */
    public static final String STATUS_LIST = "statuslist0107";
    public static final String BEGIN_LIST = "beginlist0107";
    public static final String IGR_LIST = "igrlist0107";
    public static final String IGR_CN_LIST = "igrcnlist0107";

    public static final String STATUS_ALL = "statusall0107";
    public static final String BEGIN_ALL = "beginall0107";
    public static final String IGR_ALL = "igrall0107";
    public static final String IGR_CN_ALL = "igrcnall0107";

    public static final String STATUS_LIVE = "statuslive0107";
    public static final String BEGIN_LIVE = "beginlive0107";
    public static final String IGR_LIVE = "igrlive0107";
    public static final String IGR_CN_LIVE = "igrcnlive0107";

    public static final String STATUS_ARTICLE = "statusartic0107";
    public static final String BEGIN_ARTICLE = "beginartic0107";
    public static final String IGR_ARTICLE = "igrartic0107";
    public static final String IGR_CN_ARTICLE = "igrcnartic0107";

    /**
     * Category names that startByCategory maps to the article session, compared ignoring case.
     */
    private final String CATEGORY_ARTICLE = "wenzhang";
    private final String CATEGORY_ARTICLE_NEW_UI = "articleNewUI";

    public void startAll(String channelName) {
        // Starting does nothing while the session runs or when the name is empty, so the first
        // stored name stays until the session ends.
        if (isAllStarted()) {
            return;
        }
        if (StringHelper.Companion.isEmpty(channelName)) {
            return;
        }

        Properties p = new Properties();
        p.put(channel, channelName);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(STATUS_ALL, BEGIN_ALL);
        edit.putString(IGR_CN_ALL, channelName);
        // commit writes synchronously, so the begin status is stored before this method returns.
        edit.commit();

        log("--------开始记时0107all-----------" + channelName);
    }

    /**
     * True only when the stored status equals BEGIN_ALL ignoring case; a missing key reads as an
     * empty string and counts as not started.
     */
    public boolean isAllStarted() {
        String version = preferences.getString(STATUS_ALL, "");
        if (BEGIN_ALL.equalsIgnoreCase(version)) {
            return true;
        } else {
            return false;
        }
    }

    public void restoreAll() {
        // A missing flag reads as "-1", so a session that was never paused is not restarted. The
        // flag is left unchanged here; the next pause rewrites it.
        String igr = preferences.getString(IGR_ALL, "-1");
        if ("1".equalsIgnoreCase(igr)) {
            String cn = preferences.getString(IGR_CN_ALL, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                return;
            } else {
                startAll(cn);
            }
        }
    }

    public void startArticle(String China) {
        if (isArticleStarted()) {
            return;
        }
        if (StringHelper.Companion.isEmpty(China)) {
            return;
        }

        Properties p = new Properties();
        p.put(channel, China);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(STATUS_ARTICLE, BEGIN_ARTICLE);
        edit.putString(IGR_CN_ARTICLE, China);
        edit.commit();

        log("--------开始记时0107Article-----------" + China);
    }

    public boolean isArticleStarted() {
        String version = preferences.getString(STATUS_ARTICLE, "");
        if (BEGIN_ARTICLE.equalsIgnoreCase(version)) {
            return true;
        } else {
            return false;
        }
    }

    public void restoreArticle() {
        String igr = preferences.getString(IGR_ARTICLE, "-1");
        if ("1".equalsIgnoreCase(igr)) {
            String cn = preferences.getString(IGR_CN_ARTICLE, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                return;
            } else {
                startArticle(cn);
            }
        }
    }

    public void startList(String China) {
        if (isListStarted()) {
            return;
        }
        if (StringHelper.Companion.isEmpty(China)) {
            return;
        }

        Properties p = new Properties();
        p.put(channel, China);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(STATUS_LIST, BEGIN_LIST);
        edit.putString(IGR_CN_LIST, China);
        edit.commit();

        log("--------开始记时0107-----------" + China);
        // Only the list session keeps an in-memory copy of its state.
        listOpen = true;
    }

    /**
     * Besides reading the status, this resets listOpen to match it, so even a check updates the
     * field.
     */
    public boolean isListStarted() {
        String version = preferences.getString(STATUS_LIST, "");
        if (BEGIN_LIST.equalsIgnoreCase(version)) {
            listOpen = true;
            return true;
        } else {
            listOpen = false;
            return false;
        }
    }

    public void restoreList() {
        String igr = preferences.getString(IGR_LIST, "-1");
        if ("1".equalsIgnoreCase(igr)) {
            String cn = preferences.getString(IGR_CN_LIST, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                return;
            } else {
                startList(cn);
            }
        }
    }

    public void startLive(String banner) {
        if (isLiveStarted()) {
            return;
        }
        if (StringHelper.Companion.isEmpty(banner)) {
            return;
        }

        Properties p = new Properties();
        p.put(channel, banner);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(STATUS_LIVE, BEGIN_LIVE);
        edit.putString(IGR_CN_LIVE, banner);
        edit.commit();

        log("--------开始记时0107Live-----------" + banner);
    }

    public boolean isLiveStarted() {
        String version = preferences.getString(STATUS_LIVE, "");
        if (BEGIN_LIVE.equalsIgnoreCase(version)) {
            return true;
        } else {
            return false;
        }
    }

    public void restoreLive() {
        String igr = preferences.getString(IGR_LIVE, "-1");
        if ("1".equalsIgnoreCase(igr)) {
            String cn = preferences.getString(IGR_CN_LIVE, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                return;
            } else {
                startLive(cn);
            }
        }
    }

    /**
     * Restarts in the order list, all, live, article; each acts only if its own flag is "1".
     */
    public void restoreEverything() {
        restoreList();
        restoreAll();
        restoreLive();
        restoreArticle();
    }

    public void endAll() {
        if (isAllStarted()) {
            // An empty stored name is normalized to an empty string before logging.
            String cn = preferences.getString(IGR_CN_ALL, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                cn = "";
            }
            Properties p = new Properties();
            p.put(channel, cn);

            SharedPreferences.Editor edit2 = preferences.edit();
            // Only the status is cleared; the channel name stays stored so a restore after a pause
            // can reuse it.
            edit2.putString(STATUS_ALL, "");
            edit2.commit();

            log("--------结束记时0107all--------" + cn);
        }
    }

    /**
     * Records whether the session was live before stopping it. Example: with all running on
     * "news", pauseAll writes IGR_ALL = "1" and clears STATUS_ALL; restoreAll then reads "1" and
     * the kept name "news" and calls startAll("news"). If all was not running, IGR_ALL becomes
     * "-1" and restoreAll does nothing.
     */
    public void pauseAll() {
        if (isAllStarted()) {
            preferences.edit().putString(IGR_ALL, "1").commit();
            endAll();
        } else {
            preferences.edit().putString(IGR_ALL, "-1").commit();
        }
    }

    public void endArticle() {
        if (isArticleStarted()) {
            String cn = preferences.getString(IGR_CN_ARTICLE, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                cn = "";
            }
            Properties p = new Properties();
            p.put(channel, cn);

            SharedPreferences.Editor edit2 = preferences.edit();
            edit2.putString(STATUS_ARTICLE, "");
            edit2.commit();

            log("--------结束记时0107Article--------" + cn);
        }
    }

    public void pauseArticle() {
        if (isArticleStarted()) {
            preferences.edit().putString(IGR_ARTICLE, "1").commit();
            endArticle();
        } else {
            preferences.edit().putString(IGR_ARTICLE, "-1").commit();
        }
    }

    public void endList() {
        // Going through isListStarted also refreshes listOpen before the end logic runs.
        if (isListStarted()) {
            String cn = preferences.getString(IGR_CN_LIST, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                cn = "";
            }
            Properties p = new Properties();
            p.put(channel, cn);

            SharedPreferences.Editor edit2 = preferences.edit();
            edit2.putString(STATUS_LIST, "");
            edit2.commit();

            log("--------结束记时0107--------" + cn);
            listOpen = false;
        }
    }

    /**
     * Returns the cached field without reading preferences; isListStarted gives the stored state.
     */
    public boolean isListOpen() {
        return listOpen;
    }

    /**
     * Same pause rule as pauseAll, applied to the list keys; ending also sets listOpen to false.
     */
    public void pauseList() {
        if (isListStarted()) {
            preferences.edit().putString(IGR_LIST, "1").commit();
            endList();
        } else {
            preferences.edit().putString(IGR_LIST, "-1").commit();
        }
    }

    public void endLive() {
        if (isLiveStarted()) {
            String cn = preferences.getString(IGR_CN_LIVE, "");
            if (StringHelper.Companion.isEmpty(cn)) {
                cn = "";
            }
            Properties p = new Properties();
            p.put(channel, cn);

            SharedPreferences.Editor edit2 = preferences.edit();
            edit2.putString(STATUS_LIVE, "");
            edit2.commit();

            log("--------结束记时0107Live--------" + cn);
        }
    }

    public void pauseLive() {
        if (isLiveStarted()) {
            preferences.edit().putString(IGR_LIVE, "1").commit();
            endLive();
        } else {
            preferences.edit().putString(IGR_LIVE, "-1").commit();
        }
    }

    /**
     * Pauses list, all, live and article in turn, each writing its own flag, in the same order
     * restoreEverything uses.
     */
    public void pauseEverything() {
        pauseList();
        pauseAll();
        pauseLive();
        pauseArticle();
    }

    /**
     * Only the article and live sessions can start by category: "wenzhang" or "articleNewUI"
     * select article, "live" selects live, and any other value starts nothing.
     */
    public void startByCategory(String News, String category) {
        if (CATEGORY_ARTICLE.equalsIgnoreCase(category)
                || CATEGORY_ARTICLE_NEW_UI.equalsIgnoreCase(category)) {
            startArticle(News);
        } else if ("live".equalsIgnoreCase(category)) {
            startLive(News);
        }
    }
}
