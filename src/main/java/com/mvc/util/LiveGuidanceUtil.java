/*
 * Decides whether to show a "share this moment" reminder and records when that reminder has run
 * its course. remindLive resolves the user's region through updateCountry and reads the click
 * flags from the reminder preferences. When those flags allow it, remindLive runs a 24-hour
 * window: the first showing stores a start time and calls the listener's onAction, and a call
 * after the window has passed calls onTimeout and then markRemindShown so the region is not
 * reminded again. Overseas users go through checkAndRemind with a window keyed by medal state and
 * region. Domestic users share one window stored under lastRecChinaTime.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvirix.ArticleConstants;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.live.LocationUtil;

import java.text.SimpleDateFormat;

import unnamed.PrefKeys;

/**
 * 发布此刻的提示工具类
 */
public class LiveGuidanceUtil {


    Context context = null;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH-mm-ss");
    /**
     * reminderPrefs holds the click flags and window start times; prefs holds app-wide entries
     * such as the install time, the user id and the remind flag.
     */
    SharedPreferences reminderPrefs = null;
    SharedPreferences prefs = null;
    /**
     * Region last resolved by updateCountry; it is also the suffix of the per-region flag key, so
     * it is refreshed before that flag is read or written.
     */
    public String country = "";

    public LiveGuidanceUtil() {
        context = FanApplication.getInstance();
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        reminderPrefs = context.getSharedPreferences("lreminder0907", Context.MODE_PRIVATE);
        updateCountry();
    }

    /**
     * 记录提示已结束，不再提示
     */
    public void markRemindShown() {
        // Refreshed here because the per-region key below is built from country, which may have
        // changed since construction.
        updateCountry();
        SharedPreferences.Editor editor = reminderPrefs.edit();
        // 2 表示国外
        if (getCountryType() == 2) {
            editor.putBoolean(ArticleConstants.lastRecIlhsRemindOverseas, true);
        } else {
            editor.putBoolean(ArticleConstants.lastRecIlhsRemindChina, true);
        }
        // Both flags are written. Overseas reminders check only this per-region flag, while
        // domestic ones are blocked by this flag, the overseas flag or the domestic flag.
        editor.putBoolean(ArticleConstants.lastRecIlhsRemind + country, true);
        editor.commit();
    }

    /**
     * @return 用户所在的国家或地区，港澳台单独返回。
     */
    public String updateCountry() {
        // The raw country is taken first and the province can override it, so country "中国" with
        // province "香港特别行政区" yields "香港". When neither names one of the three places, the raw
        // country string is kept, even if it is null.
        String country2_ = LocationUtil.getInstance().getCountry();
        String pro_ = LocationUtil.getInstance().getProvince2();
        String city2 = LocationUtil.getInstance().getCity2();
        String log = " country2_= =" + country2_ + " ," + "//" + pro_ + " ," + "//" + city2;
        country = country2_;
        if (country != null) {
            if (country.contains("香港")) {
                country = "香港";
            } else if (country.contains("台湾")) {
                country = "台湾";
            } else if (country.contains("澳门")) {
                country = "澳门";
            }
        }
        if (pro_ != null) {
            if (pro_.contains("香港")) {
                country = "香港";
            } else if (pro_.contains("台湾")) {
                country = "台湾";
            } else if (pro_.contains("澳门")) {
                country = "澳门";
            }
        }
        return country;
    }


    /**
     * Called on the caller's thread: onAction while a reminder window is open, onTimeout once that
     * window has passed.
     */
    public interface LiveGuidanceListener {
        //显示分享提示
        void onAction(String from);

        //超时不再提示
        void onTimeout();
    }

    private LiveGuidanceListener listener = null;

    public void setListener(LiveGuidanceListener listener) {
        this.listener = listener;
    }

    public void checkAndRemind(boolean youxunzhang, SharedPreferences prefs, SharedPreferences reminderPrefs, String country, String code_num, String from) {
        // The start time is stored under lastRegisterTime plus the country and code_num arguments.
        // remindLive passes the medal key and then the region here, so the key reads
        // lastRegisterTime + "youxunzhang" + region.
        long lastRegTime = reminderPrefs.getLong(ArticleConstants.lastRegisterTime + country + code_num, 0);
        boolean isIn1Day = true;
        if (lastRegTime != 0) {//判断是否超过24小时：
            long diff = (System.currentTimeMillis() - lastRegTime);
            // Integer division floors the elapsed time, so 24 h 59 min gives 24 hours and still
            // counts as inside the window, while 25 h ends it.
            long hours = diff / 1000 / 60 / 60;
            isIn1Day = hours <= 24;
            if (!isIn1Day) {
                if (listener != null) {
                    listener.onTimeout();
                }
                // Sets the region flag, so remindLive returns early on later calls for this region
                // instead of firing onTimeout again.
                markRemindShown();
            }
        }

        if (isIn1Day) {
            SharedPreferences.Editor editor = reminderPrefs.edit();
            // Only the first showing stores the start time, so the 24 hours count from the first
            // reminder and not from the latest one.
            if (lastRegTime == 0) {
                editor.putLong(ArticleConstants.lastRegisterTime + country + code_num, System.currentTimeMillis());
            }
            editor.putBoolean(ArticleConstants.lastReRedistTime, true);
            editor.commit();
            if (listener != null) {
                listener.onAction(from);
            }
        }
    }

    /**
     * @return 国内外类型，2 表示国外。
     */
    public int getCountryType() {
        // 2 means overseas; remindLive treats every other value as domestic.
        return LocationUtil.getInstance().getIncn();
    }


    /**
     * 新安装用户 ，不提示
     */
    public boolean shouldSkipNewUser(SharedPreferences prefs) {
        // Returns false for an install time of -1 or an install within the last 24 hours, using
        // the same floor-to-hours rule as the reminder window. It returns true for 0 or older
        // installs. Past 24 hours the stored time is reset to 0, so later calls return true at
        // once.
        String from = "installtime_more_2day";
        long installTime = prefs.getLong(PrefKeys.INSTALL_TIME, 0);
        String log = from + " =" + installTime;
        if (-1 == installTime) {
            return false;
        }
        if (installTime != 0) {
            from = " 新安装用户，安装时间=";

            long diff = (System.currentTimeMillis() - installTime);
            long hours = diff / 1000 / 60 / 60;
            String format = dateFormat.format(installTime);
            log = from + format;
            if (hours <= 24) {
                from = "第2天 not=";
                log = from + hours;
                return false;
            } else {
                prefs.edit().putLong(PrefKeys.INSTALL_TIME, 0).commit();
            }
        }
        return true;
    }

    public boolean isRemindFlagSet() {
        // True only when lastRecChinaTimeUpdate holds exactly 1; a missing entry reads as -1.
        return 1 == prefs.getInt(ArticleConstants.lastRecChinaTimeUpdate, -1);
    }

    public void remindLive() {
        String from = "";

        updateCountry();
        // No reminder without a usable region, because every flag and window key below depends on
        // it.
        if (country == null || "null".equalsIgnoreCase(country) || "".equalsIgnoreCase(country)) {
            return;
        }
        Info info_ = HomeUtil.getInstance().getUserInfo();
        int countryType = getCountryType();
        String cc = countryType == 2 ? "国外" : "国内";
        boolean youxunzhang = false;
        String log = cc + " cc=" + countryType + " country=" + country;
        // With user info whose code_num is "1", the state stays "meixunzhang". With any other code
        // it is "youxunzhang" only when a non-empty, non-"null" USER_ID is stored. Without user
        // info it is "youxunzhang".
        if (info_ != null) {
            log = "remindLiveInfo" + info_.getCode_num();
            if (!info_.getCode_num().equals("1")) {
                String token = prefs.getString(PrefKeys.USER_ID, "");
                youxunzhang = !("".equalsIgnoreCase(token)
                        || "null".equalsIgnoreCase(token)
                        || token == null);
            }

        } else {
            log = "remindLiveInfo" + info_;
            youxunzhang = true;
        }
        String key = (!youxunzhang ? "meixunzhang" : "youxunzhang");
        log += "" + key;
        boolean isClickMap = reminderPrefs.getBoolean(ArticleConstants.lastRecIlhsRemind + country, false);
        // cc is derived from countryType, so exactly one of the two branches runs.
        if ("国外".equalsIgnoreCase(cc)) {
            //国外，只要点击过了就不再弹。
            if (youxunzhang) {
                if (isClickMap) {
                    return;
                }

                // The || short-circuits, so shouldSkipNewUser, which can rewrite the stored
                // install time, runs only when the remind flag is not 1.
                if (isRemindFlagSet() || shouldSkipNewUser(prefs)) {
                    from = "点击此处分享此刻";
                    checkAndRemind(false, prefs, reminderPrefs, key, country, from);
                }
            } else {
                if (isClickMap) {
                    log = " isclick=" + isClickMap;
                    return;
                }
                if (isRemindFlagSet() || shouldSkipNewUser(prefs)) {
                    from = "点击分享此刻获得勋章";
                    checkAndRemind(false, prefs, reminderPrefs, key, country, from);
                }
            }
        } else if ("国内".equalsIgnoreCase(cc)) {
            boolean isOver = reminderPrefs.getBoolean(ArticleConstants.lastRecIlhsRemindOverseas, false);
            boolean isClick = reminderPrefs.getBoolean(ArticleConstants.lastRecIlhsRemindChina, false);
            //国内，先检查是否点击过发布，然后是24小时。
            log = "用户点击过发布此刻提示：国外=" + isOver
                    + " 国内=" + isClick
                    + " 当前=" + isClickMap;

            // Any one of the three flags set by markRemindShown blocks domestic reminders.
            if (!isClickMap && !isOver && !isClick) {
                if (isRemindFlagSet() || shouldSkipNewUser(prefs)) {
                    // Same 24-hour window as checkAndRemind, but under one fixed key, so all
                    // domestic regions share a single start time.
                    long lastRegTime = reminderPrefs.getLong(ArticleConstants.lastRecChinaTime, 0);
                    boolean isIn1Day = true;
                    if (lastRegTime != 0) {//判断是否超过24小时：
                        long diff = (System.currentTimeMillis() - lastRegTime);
                        long hours = diff / 1000 / 60 / 60;
                        isIn1Day = hours <= 24;
                        if (!isIn1Day) {
                            if (listener != null) {
                                listener.onTimeout();
                            }
                            markRemindShown();
                        }
                    }

                    if (isIn1Day) {
                        SharedPreferences.Editor editor = reminderPrefs.edit();
                        if (lastRegTime == 0) {
                            editor.putLong(ArticleConstants.lastRecChinaTime, System.currentTimeMillis());
                        }
                        editor.putBoolean(ArticleConstants.lastReRedistTime, true);
                        editor.commit();
                        if (listener != null) {
                            listener.onAction("点击此处分享此刻");
                        }
                    }
                }
            }
        }

    }

}
