/*
 * Keeps, in SharedPreferences, per-region lists of recent article ids, rotating ad indexes, and
 * the last browsing report. addNewId and addTopId append ids to comma-terminated strings keyed by
 * region and stamp the save time. getNewIds and getTopIds return the list without its trailing
 * comma, and they empty it once the stamp is more than two days old. The ad index methods cycle a
 * counter per key. sendBrowsingData queues a statistics call on the thread pool unless
 * isValidBrowsingId returns true, the id repeats the last one, or the call comes within three
 * seconds of the previous send.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mvc.application.FanApplication;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class RegionCacheManager {
    private static final String NEW_IDS_KEY_PREFIX = "region_id_new_Ids_";
    private static final String TOP_IDS_KEY_PREFIX = "region_id_top_Ids_";
    private static final String NEW_IDS_SAVED_TIME_PREFIX = "region_id_new_ids_saved_time_";
    private static final String TOP_IDS_SAVED_TIME_PREFIX = "region_id_top_ids_saved_time_";
    private Context appContext;
    private SharedPreferences prefs;
    private GuideApi browsingApi;

    public RegionCacheManager() {
        appContext = FanApplication.getInstance();
        prefs = appContext.getSharedPreferences(PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * builds the instance exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static RegionCacheManager INSTANCE = new RegionCacheManager();
    }

    public static RegionCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    //循环取下一个广告 index，按当前 feed 区分
    public int nextAdIndexForRegion(String tag, String id, int length) {
        // The stored index is advanced and then wrapped, and a missing key reads as 0. With length
        // 3, successive calls return 1, 2, 0, 1. With length 0 or 1, every call returns 0. The
        // feed id is part of the key, so each feed rotates on its own.
        String key = tag + "_ad_index_" + RegionUtil.getInstance().getCurrentFeedId() + id;
        int index = SpHelper.INSTANCE.getPrefs("sp_save_ad_index").getInt(key, 0) + 1;
        index = index < length ? index : 0;
        SpHelper.INSTANCE.getPrefs("sp_save_ad_index").edit().putInt(key, index).apply();
        return index;
    }

    public int nextAdIndex(String tag, String id, int length) {
        // Same rotation without the feed id in the key. getAdIndex reads this same key, so it
        // reports the last value returned here, or 0 before any call.
        String key = tag + "_ad_index_" + id;
        int index = SpHelper.INSTANCE.getPrefs("sp_save_ad_index").getInt(key, 0) + 1;
        index = index < length ? index : 0;
        SpHelper.INSTANCE.getPrefs("sp_save_ad_index").edit().putInt(key, index).apply();
        return index;
    }


    public int getAdIndex(String tag, String id) {
        String key = tag + "_ad_index_" + id;
        int index = SpHelper.INSTANCE.getPrefs("sp_save_ad_index").getInt(key, 0);
        return index;
    }


    public void clearIds(String regionId) {
        clearNewIds(regionId);
        clearTopIds(regionId);
    }


    private boolean isNewIdsExpired(String regionId) {
        long savedTime = prefs.getLong(NEW_IDS_SAVED_TIME_PREFIX.concat(regionId),
                0);
        // A missing stamp reads as 0 and counts as not expired. Otherwise the list expires once
        // more than twice DateUtils.dayMillis has passed since the last add.
        if (0 == savedTime) {
            return false;
        }
        return System.currentTimeMillis() - prefs.getLong(NEW_IDS_SAVED_TIME_PREFIX.concat(regionId),
                0) > DateUtils.dayMillis * 2L;
    }

    private void clearNewIds(String regionId) {
        // Only the list is emptied and the stamp is kept. Until addNewId writes a fresh stamp,
        // each getNewIds call still sees the list as expired and clears it again.
        prefs.edit().putString(NEW_IDS_KEY_PREFIX.concat(regionId), "").commit();
    }

    public String getNewIds(String regionId) {
        if (isNewIdsExpired(regionId)) {
            clearNewIds(regionId);
            return "";
        }
        String key = NEW_IDS_KEY_PREFIX.concat(regionId);
        String value = prefs.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            // Stored values end with a comma, and dropping the last character turns "a,b," into
            // "a,b". A value of only "," becomes empty, and the method returns "".
            value = value.substring(0, value.length() - 1);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }


    private boolean isTopIdsExpired(String regionId) {
        long savedTime = prefs.getLong(TOP_IDS_SAVED_TIME_PREFIX.concat(regionId),
                0);
        if (0 == savedTime) {
            return false;
        }
        // Same two-day rule as the new-id list, but using the top-id stamp.
        return System.currentTimeMillis() - prefs.getLong(TOP_IDS_SAVED_TIME_PREFIX.concat(regionId),
                0) > DateUtils.dayMillis * 2L;
    }

    private void clearTopIds(String regionId) {
        prefs.edit().putString(TOP_IDS_KEY_PREFIX.concat(regionId), "").commit();
    }

    public String getTopIds(String regionId) {
        if (isTopIdsExpired(regionId)) {
            clearTopIds(regionId);
            return "";
        }
        String key = TOP_IDS_KEY_PREFIX.concat(regionId);
        String value = prefs.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            value = value.substring(0, value.length() - 1);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }


    public boolean isValidBrowsingId(String id) {
        // Returns AnalyticsUtil.isBlank for the id. sendBrowsingData skips the send when this is
        // true.
        return AnalyticsUtil.isBlank(id);
    }

    public void resetBrowsingRecords() {
        prefs.edit().putString("browsing_last_browser_id_", "")
                .commit();
        // With the last id and send time both cleared, the next sendBrowsingData call passes both
        // checks, even for the same id.
        prefs.edit().putLong("_old_browsing_send_time_", 0).commit();
    }

    private int countChar(String str, char c) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    public void addNewId(String regionId, String article) {
        String key = NEW_IDS_KEY_PREFIX.concat(regionId);
        String value = prefs.getString(key, "");
        if (!TextUtils.isEmpty(value) && value.contains(article)) {
            // An id already in the list is removed before it is appended again, so it moves to the
            // end: adding "b" to "a,c,b" stored as "a,b,c," gives "a,c,b,". The leading comma lets
            // the first entry match the ",id," pattern too.
            value = ",".concat(value).replace(",".concat(article).concat(","), ",").substring(1);
        }
        value = value.concat(article).concat(",");
        // At 31 commas the oldest entry, up to the first comma, is dropped, so the list never
        // holds more than 30 ids.
        if (countChar(value, ',') > 30) {
            value = value.substring(value.indexOf(",") + 1, value.length());
        }
        prefs.edit().putString(key, value).commit();
        // The stamp is refreshed on every add, so the two-day expiry counts from the latest add.
        prefs.edit().putLong(NEW_IDS_SAVED_TIME_PREFIX.concat(regionId), System.currentTimeMillis()).commit();
    }

    public void addTopId(String regionId, String article) {
        String key = TOP_IDS_KEY_PREFIX.concat(regionId);
        String value = prefs.getString(key, "");
        if (!TextUtils.isEmpty(value) && value.contains(article)) {
            // Same move-to-end step, 30-entry cap and stamp as addNewId, but on the top list.
            value = ",".concat(value).replace(",".concat(article).concat(","), ",").substring(1);
        }
        value = value.concat(article).concat(",");
        if (countChar(value, ',') > 30) {
            value = value.substring(value.indexOf(",") + 1, value.length());
        }
        prefs.edit().putString(key, value).commit();
        prefs.edit().putLong(TOP_IDS_SAVED_TIME_PREFIX.concat(regionId), System.currentTimeMillis()).commit();
    }


    public void sendBrowsingData(final String userId, final String browserId) {
        if (isValidBrowsingId(browserId)) {
            return;
        }
        String oldBrowsingId = prefs.getString("browsing_last_browser_id_",
                "");
        // The comparison ignores case, so an id that differs from the last one only in letter case
        // is also skipped.
        if (oldBrowsingId.equalsIgnoreCase(browserId)) {
            return;
        }
        long oldTime = prefs.getLong("_old_browsing_send_time_", 0);
        long x = System.currentTimeMillis() - oldTime;
        Logger.debug("sendBrowsingData", "x == " + x);
        // A call within 3000 ms of the previous send is dropped, even when the id is different. It
        // doesn't update the recorded id or time.
        if (x <= 3 * 1000) {
            return;
        }
        // The id and time are committed before the call is queued, so a repeat request arriving in
        // the meantime is filtered by the checks above.
        prefs.edit().putString("browsing_last_browser_id_", browserId).commit();
        prefs.edit().putLong("_old_browsing_send_time_", System.currentTimeMillis()).commit();
        ThreadPool.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // The API object is built on first use on a pool thread and reused after that.
                if (null == browsingApi) {
                    browsingApi = new GuideApi(FanApplication.getInstance());
                }
                browsingApi.statistics(userId, "browsing", browserId);
            }
        });

    }


}
