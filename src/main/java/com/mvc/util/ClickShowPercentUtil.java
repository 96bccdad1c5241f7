/*
 * Builds analytics labels for list, navigation, search, discovery and timing events and hands them
 * to HomeUtil.trackEventMap, AnalyticsUtil.trackEvent, or logTrackEvent, which writes the id and a
 * one-entry Properties map to the debug log. A single lazily created instance caches the current
 * feed id and name from RegionUtil, and many methods call refreshIds first so those fields match
 * the feed at call time. Counters, debounce timestamps, once-per-day flags and start/end timing
 * flags live in several SharedPreferences files. Each start call must therefore precede its
 * matching end call, and an end call with no recorded start only logs. Touch movement recorded by
 * onTouchTracker gates exposure through canSendScrollEvent, and in-memory per-channel counters
 * back the article exposure reports at the end.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.activity.SearchActivity;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.live.LocationUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ConfigUtil;

import java.util.Properties;

import unnamed.ApiPathConstants;
import unnamed.PrefKeys;
import unnamed.UserSession;

/**
 * Callers reach every member through getInstance(), since the constructor is private; all
 * reporting methods share the cached pageId/pageName and the preference handles opened in the
 * constructor.
 */
public class ClickShowPercentUtil {
    private static final String TAG = "ClickShowPercentUtil";
    /**
     * Display name of the current feed, refreshed from RegionUtil by refreshIds(); it labels many
     * events, and methods that skip refreshIds() use whatever value the last refreshing call left.
     */
    private String pageName = "";
    /**
     * Id of the current feed; it keys the per-page entries of reportFeedViewedCount,
     * reportNavClick and the UV methods, and stands in for a region id in reportFeedListClick and
     * reportFeedListClick2.
     */
    private String pageId = "";
    private Context context;
    /**
     * Main preference file (PrefKeys.SP_FILE_NAME): user labels, per-tag counters, debounce
     * timestamps and the feed essence id and style read by the feed list reports.
     */
    private SharedPreferences prefs;
    /**
     * Holds the new-user visit count and its timer, the discovery start time, the Gonglve view
     * flags, the live-related running flags and the Zuobiao refresh counters.
     */
    private SharedPreferences share_c_i;
    /**
     * Obtained on the first onTouchTracker call and reused afterwards; it is also published
     * through PrefKeys.velocityTracker, which is what canSendScrollEvent reads.
     */
    private VelocityTracker velocityTracker;
    /**
     * Keys are a formatted date plus a page id; reportHomeUv and reportFeedListUv set today's key
     * and remove the previous day's, so each accepted call prunes one older entry.
     */
    private SharedPreferences sp_for_already_view_region;//判断某一天是否view过，uv
    /**
     * Per-region data for the new-user article reports: a "scheme,sort,style" string under
     * "_tag_parse_sp_saved_flag" + regionId and an enter count under
     * "_tag_sp_saved_enter_times_count" + regionId.
     */
    private SharedPreferences hotArticlePrefs;
    /**
     * Maps a region id to its show name; opened by whichever of reportRegionNameClick,
     * reportRegionNameView, reportLiveRowClick or reportLiveRowView runs first, and each of them
     * returns early when the id has no stored name.
     */
    private SharedPreferences regionShowNamePrefs;//按需创建
    private Toast toast;

    /**
     * Initialization-on-demand holder: the JVM initializes Holder, and so runs the private
     * constructor, once, on the first getInstance() call, and class-initialization locking covers
     * concurrent first calls.
     */
    private static class Holder {
        private static ClickShowPercentUtil INSTANCE = new ClickShowPercentUtil();
    }

    public static ClickShowPercentUtil getInstance() {

        return Holder.INSTANCE;
    }

    /**
     * Re-reads the feed id and name from RegionUtil; many reporting methods call it first so
     * events carry the feed shown at call time rather than the one current when the singleton was
     * built.
     */
    private void refreshIds() {
        pageId = RegionUtil.getInstance().getCurrentFeedId();
        pageName = RegionUtil.getInstance().getCurrentFeedShowName();
    }

    /**
     * Opens four preference files up front and primes pageId/pageName, so the methods can read
     * them directly; regionShowNamePrefs is the one handle opened later, on first use.
     */
    private ClickShowPercentUtil() {
        context = FanApplication.getInstance();
        prefs = context.getSharedPreferences(PrefKeys.SP_FILE_NAME, Context.MODE_PRIVATE);
        share_c_i = context.getSharedPreferences("share_c_i", Context.MODE_PRIVATE);
        sp_for_already_view_region = context.getSharedPreferences("sp_sp_for_already_view_region", Context.MODE_PRIVATE);
        hotArticlePrefs = context.getSharedPreferences("sphotarticlerecnet", Context.MODE_PRIVATE);
        refreshIds();
    }

    /**
     * 判断是否超过了上报窗口期，窗口期只上报一天
     */
    private boolean isVisitWindowExpired() {
        // A missing timestamp defaults to 0, so the window counts as expired and Day1 events stay
        // silent until something stores LAST_DAY1_VISIT_TIME_KEY; an elapsed time no larger than
        // DateUtils.dayMillis keeps the window open.
        long lastTime = prefs.getLong(PrefKeys.LAST_DAY1_VISIT_TIME_KEY, 0);
        return System.currentTimeMillis() - lastTime > DateUtils.dayMillis;
    }

    /**
     * 统计 信息流 进入
     */
    public void reportFeedListEnter(String regionId) {
        // refreshIds() only updates the cached feed fields here; the event label itself is built
        // from the regionId argument.
        refreshIds();
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        // Relation of the region to the user comes as an int code that LocationUtil turns into a
        // text label; many list reports repeat this two-step lookup.
        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        // User label read from prefs, falling back to "老用户" when the key is absent.
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");
        // City name from the parallel CITY_IDS/CITY_NAMES arrays, or "其他地区" when the id is not
        // listed; the name also forms the counter key, so all unlisted regions share one counter.
        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_feed_list_enter_count_" + tag;
        int cnt = prefs.getInt(key, 0);
        // Count label: 0 or below becomes "1", above 10 becomes "10+", otherwise the number
        // itself; e.g. 0 → "1", 7 → "7", 12 → "10+".
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);
        // Final label is name_user_第N次_relation, e.g. a listed city with stored count 3 yields
        // "<city>_老用户_第3次_<relation>".
        tag += "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        // Event name and id both come from string resources, so the reported event is chosen in
        // resources rather than here.
        HomeUtil.trackEventMap(context, context.getString(R.string.New_feed_list_view2),
                context.getString(R.string.New_feed_list_view_id2), tag);
    }

    /**
     * Cancels a pending new-user timer that is at most 30 whole seconds old, so getNewUserDayCount
     * will not count that short visit; older timers are left for getNewUserDayCount to count.
     * Example: timer set 20 s ago → reset to -1; 40 s ago → untouched.
     */
    public void reportGonglveClearTime() {
        // The user-type label is part of the key, so each label has its own timer and its own
        // count.
        String strNewUser = prefs.getString(PrefKeys.USER_TYPE_KEY, "新用户");
        long startTime = share_c_i.getLong(PrefKeys.NEW_USER_TIMER_KEY + strNewUser, -1L);
        if (-1L != startTime && (System.currentTimeMillis() - startTime) / 1000L <= 30) {
            share_c_i.edit().putLong(PrefKeys.NEW_USER_TIMER_KEY + strNewUser, -1L).commit();
        }
    }

    /**
     * Builds the same name_user_第N次_relation label as reportFeedListEnter but returns it instead
     * of reporting; a blank regionId yields "", and regionName does not affect the result.
     */
    public String buildFeedListEnterText(String regionName, String regionId) {
        refreshIds();
        String value = "";
        if (HomeUtil.isBlank(regionId)) {
            return value;
        }
        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");
        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_feed_list_enter_count_" + tag;
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);

        return tag + "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
    }

    /**
     * Clears every start flag and the recorded strategy name kept by startGonglveDetailTime, so
     * the next start call begins a new measurement.
     */
    public void clearGonglveDetailTime() {
        SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").edit().clear().commit();
    }

    /**
     * Reports the first five feed views per page id as New_feed_viewed_1 … New_feed_viewed_5, and
     * only while the "New_feed_viewed_number" switch is on.
     */
    public void reportFeedViewedCount() {
        refreshIds();
        if (!UserSession.getInstance().isSwitchOn("New_feed_viewed_number")) {
            return;
        }
        String key = "New_feed_viewed_number_" + pageId;
        // A missing counter starts at 1; the write below stores cnt + 1, so after five reports the
        // stored value is 6 and this check stops further events for that page.
        int cnt = prefs.getInt(key, 1);
        if (cnt > 5) {
            return;
        }
        String tag = "New_feed_viewed_" + cnt;
        HomeUtil.trackEventMap(context, "信息流浏览次数", tag, pageName);
        // apply() persists asynchronously, but the in-memory preferences hold the new value at
        // once, so a quick repeat call already reads the incremented count.
        prefs.edit().putInt(key, ++cnt).apply();
    }

    /**
     * Forgets the last keywords remembered by reportSearchTipsClick and reportSearchResultClick,
     * so the same keyword can be reported again.
     */
    public void clearSearchKeywords() {
        SpHelper.INSTANCE.remove2("last_search_thinking_keyword");
        SpHelper.INSTANCE.remove2("last_search_keyword_search_result_click_norepeating");
    }

    /**
     * Same label scheme as reportFeedListEnter, built on the live-list counter key that
     * reportLiveListViewEnter reads as well.
     */
    public void reportLiveListEnter(String regionId) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");
        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_live_list_enter_count_" + tag;
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);
        tag += "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_live_list_click2),
                context.getString(R.string.New_live_list_click_id2), tag);
    }

    /**
     * Resets all live-related and Gonglve-detail timing state: both recorded live ids, both
     * running flags in share_c_i, and every Gonglve_detail_time flag. Each change is committed
     * synchronously, so a start call right after sees the cleared state.
     */
    public void clearLiveRelatedTimes() {
        SpHelper.INSTANCE.remove2("_current_record_time_relate_live_id");
        SpHelper.INSTANCE.remove2("_current_d_channel_record_time_relate_live_id");
        share_c_i.edit().remove("Live_related_time").commit();
        share_c_i.edit().remove("Dzone_live_related_time").commit();
        SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").edit().clear().commit();
    }

    /**
     * Reports the stored show name for the region; ids without a stored name, including unknown
     * ones, produce no event.
     */
    public void reportRegionNameClick(String id) {
        if (regionShowNamePrefs == null) regionShowNamePrefs = context.getSharedPreferences(
                "_tag_region_showname_", Context.MODE_PRIVATE);
        String value = regionShowNamePrefs.getString(id, "");
        if (isEmpty(value)) {
            return;
        }
        HomeUtil.trackEventMap(context, context.getString(R.string.New_live_list_click3),
                context.getString(R.string.New_live_list_click_id3), value);
    }

    //统计发现tab的停留时间
    public void recordDiscoverStart() {
        // Stores the discovery start time only when none is pending, so repeated calls keep the
        // earliest start until reportDiscoverViewTime sets it back to -1.
        long startTime = share_c_i.getLong("discover_time", -1L);
        if (-1L == startTime) {
            share_c_i.edit().putLong("discover_time", System.currentTimeMillis()).commit();
            // getNewUserDayCount may bump the stored new-user count here when its timer is more
            // than 30 s old; its return value is not used.
            getNewUserDayCount();
        }
    }

    /**
     * Differs from reportLiveListEnter only in the event resource ids; both read the same
     * _tag_live_list_enter_count_ key.
     */
    public void reportLiveListViewEnter(String regionId) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");
        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_live_list_enter_count_" + tag;
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);
        tag += "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_live_list_view2),
                context.getString(R.string.New_live_list_view_id2), tag);
    }

    
    /**
     * Marks a search-use measurement for this id as started in the "Search_use_time" file; a
     * second start before endSearchUseTime only logs.
     */
    public void startSearchUseTime(String id) {
        refreshIds();
        if (!SpHelper.INSTANCE.getPrefs("Search_use_time").getBoolean(id + "Search_use_time", false)) {
            Properties map = new Properties();
            map.put(id, "");
            SpHelper.INSTANCE.getPrefs("Search_use_time").edit().putBoolean(id + "Search_use_time", true).commit();
            Logger.debug(TAG, "Search_use_time 开始统计 " + map.toString());
        } else {
            Logger.debug(TAG, "Search_use_time" + " 已经触发过开始了，不再触发开始");
        }
    }

    public void reportRegionNameView(String id) {
        if (regionShowNamePrefs == null) regionShowNamePrefs = context.getSharedPreferences(
                "_tag_region_showname_", Context.MODE_PRIVATE);
        String value = regionShowNamePrefs.getString(id, "");
        if (isEmpty(value)) {
            return;
        }
        HomeUtil.trackEventMap(context, context.getString(R.string.New_live_list_view3),
                context.getString(R.string.New_live_list_view_id3), value);
    }

   
    /**
     * Clears the flag set by startSearchUseTime; without a recorded start it logs and changes
     * nothing.
     */
    public void endSearchUseTime(String id) {
        refreshIds();
        if (SpHelper.INSTANCE.getPrefs("Search_use_time").getBoolean(id + "Search_use_time", false)) {
            Properties map = new Properties();
            map.put(id, "");
            SpHelper.INSTANCE.getPrefs("Search_use_time").edit().putBoolean(id + "Search_use_time", false).commit();
            Logger.debug(TAG, "Search_use_time 结束统计 " + map.toString());
        } else {
            Logger.debug(TAG, "Search_use_time" + " 没有正常开始统计，不传数据 ");
        }
    }

    /**
     * Relies on pageName as last cached; reportNavClick refreshes it just before calling here.
     */
    private void reportDay1VisitNavbar(String value) {
        if (isVisitWindowExpired()) {
            return;
        }
        logTrackEvent("Day1_visit_navbar", pageName, value);
    }

    /**
     * 统计导航栏点击，10秒内重复点击忽略
     */
    public void reportNavClick(String value) {
        // Counter and timestamp keys combine page id and value, so the 10-second window and the
        // cap of ten apply to each item on each page separately.
        refreshIds();
        String strTime = "new_nav_click_time_" + pageId + value;
        String strCount = "new_nav_click_count_" + pageId + value;

        long lastClickTime = prefs.getLong(strTime, 0L);
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > 10 * 1000L) {
            // The count starts at 1 and is stored incremented before the new-user check, so calls
            // by other users still use up the cap. Example: the first counted click reports
            // New_navbar_clicked_1 and stores 2; after ten counted clicks the stored 11 makes the
            // method return here.
            int count = prefs.getInt(strCount, 1);
            if (count > 10) {
                return;
            }
            prefs.edit().putInt(strCount, count + 1).apply();
            if (AppVersionUtil.getInstance().isNewUserForNewNavBarClickEvent()) {
                logTrackEvent("New_navbar_clicked_" + count, pageName, value);
                reportDay1VisitNavbar(value);
            }
            // Storing the time after reporting opens the 10-second window; calls inside it fall to
            // the else branch and change nothing.
            prefs.edit().putLong(strTime, System.currentTimeMillis()).apply();
        } else {
            Logger.debug("nav_nav_nav", "10秒内点击多次忽略！！！");
        }
    }

    /**
     * Sends only the relation label; a blank id sends nothing.
     */
    public void reportArticleListClick(String regionId) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        HomeUtil.trackEventMap(context, context.getString(R.string.New_article_list_click),
                context.getString(R.string.New_article_list_click_id), strRelation);
    }

    /**
     * The counter key holds the raw type string while the label holds the translated type, so an
     * unknown type is labeled "酒店" yet keeps a counter key of its own.
     */
    public void reportCoordinateListEnter(String regionId, String type) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");

        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_coordinate_list_enter_count_" + tag + "_" + type;
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);
        String strType = "";
        // A switch on a String calls hashCode on it, so a null type throws NullPointerException.
        switch (type) {
            case "all":
                strType = "全部分类";
                break;
            case "scenic":
                strType = "景点";
                break;
            case "hotel":
                strType = "酒店";
                break;
            case "restaurant":
                strType = "美食";
                break;
            case "shopping":
                strType = "购物";
                break;
            default:
                strType = "酒店";
                break;
        }
        // Label is name_type_user_第N次_relation, e.g. type "scenic" with count 2 →
        // "<city>_景点_老用户_第2次_<relation>".
        tag += "_" + strType + "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_zuobiao_list_click2),
                context.getString(R.string.New_zuobiao_list_click_id2), tag);
    }

    /**
     * Label is relation_type=<sortType>_order=<styleType>_<index>, with all three values written
     * exactly as passed.
     */
    public void reportArticleRowClick(String regionId, String sortType, String styleType, int index) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }
        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);

        String tag = strRelation + "_type=" + sortType + "_order=" + styleType + "_" + String.valueOf(index);
        HomeUtil.trackEventMap(context, context.getString(R.string.New_article_list_click_row),
                context.getString(R.string.New_article_list_click_row_id), tag);
    }

    /**
     * Same label and counter key as reportCoordinateListEnter, sent under the view event ids.
     */
    public void reportCoordinateListViewEnter(String regionId, String type) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");

        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_coordinate_list_enter_count_" + tag + "_" + type;
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);
        String strType = "";
        switch (type) {
            case "all":
                strType = "全部分类";
                break;
            case "scenic":
                strType = "景点";
                break;
            case "hotel":
                strType = "酒店";
                break;
            case "restaurant":
                strType = "美食";
                break;
            case "shopping":
                strType = "购物";
                break;
            default:
                strType = "酒店";
                break;
        }
        tag += "_" + strType + "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_zuobiao_list_view2),
                context.getString(R.string.New_zuobiao_list_view_id2), tag);
    }

    public void reportArticleListView(String regionId) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        HomeUtil.trackEventMap(context, context.getString(R.string.New_article_list_view),
                context.getString(R.string.New_article_list_view_id), strRelation);
    }

    /**
     * Sends only for new users; the value passes through unchanged.
     */
    public void reportNewUserArticleAllClick(String keyValue) {
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        HomeUtil.trackEventMap(context, context.getString(R.string.Newuser_article_all_list_click),
                context.getString(R.string.Newuser_article_all_list_click_id), keyValue);
    }

    /**
     * Label is just relation_type, with no counter or user label; the type mapping matches
     * reportCoordinateListEnter, including the "酒店" default.
     */
    public void reportCoordinateListClick(String regionId, String type) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);

        String tag = strRelation;
        String strType = "";
        switch (type) {
            case "all":
                strType = "全部分类";
                break;
            case "scenic":
                strType = "景点";
                break;
            case "hotel":
                strType = "酒店";
                break;
            case "restaurant":
                strType = "美食";
                break;
            case "shopping":
                strType = "购物";
                break;
            default:
                strType = "酒店";
                break;
        }
        tag += "_" + strType;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_zuobiao_list_click),
                context.getString(R.string.New_zuobiao_list_click_id), tag);
    }

    public void reportNewUserArticleAllView(String keyValue) {
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        HomeUtil.trackEventMap(context, context.getString(R.string.Newuser_article_all_list_view),
                context.getString(R.string.Newuser_article_all_list_view_id), keyValue);
    }

    public void reportCoordinateListView(String regionId, String type) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);

        String tag = strRelation;
        String strType = "";
        switch (type) {
            case "all":
                strType = "全部分类";
                break;
            case "scenic":
                strType = "景点";
                break;
            case "hotel":
                strType = "酒店";
                break;
            case "restaurant":
                strType = "美食";
                break;
            case "shopping":
                strType = "购物";
                break;
            default:
                strType = "酒店";
                break;
        }
        tag += "_" + strType;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_zuobiao_list_view),
                context.getString(R.string.New_zuobiao_list_view_id), tag);
    }

    /**
     * 新用户文章列表点击行统计
     */
    public void reportNewUserArticleClickRow(String regionId, Info info) {
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        // Items whose getIndex_() is 0 or negative are skipped; a positive index goes into the
        // label unchanged as 第N条.
        int index_ = info.getIndex_();
        if (index_ <= 0) {
            return;
        }
        String key = "_tag_parse_sp_saved_flag" + regionId;
        String value = hotArticlePrefs.getString(key, "");
        if (isEmpty(value)) {
            return;
        }
        // The stored value must split into exactly three parts, scheme,sort,style. String.split
        // drops trailing empty parts, so "a,b," gives two parts and returns here, while "a,,c"
        // passes and is caught by the empty check below.
        String[] params = value.split(",");
        if (params.length != 3) {
            return;
        }

        String scheme_id = params[0];
        String sortType = params[1];
        String styletype = params[2];

        if (isEmpty(scheme_id) || isEmpty(sortType) || isEmpty(styletype)) {
            Logger.debug(TAG, "Newuser_article_click_row isNull(schemeid) || isNull(sortType) || isNull(styleType)");
            return;
        }
        refreshIds();
        // Sort label: "relation" and "score" match in any case; any other value becomes
        // "未匹配到排序方式".
        String sortDes = sortType.equalsIgnoreCase("relation") ? "按地区关系排" : sortType.equalsIgnoreCase("score") ? "按文章得分排" : "未匹配到排序方式";

        // The default "左右结构" also covers unmatched style values; only "card" and "split_old" get
        // other labels.
        String style_des = "左右结构";
        if (styletype.equalsIgnoreCase("split")) {
            style_des = "左右结构";
        } else if (styletype.equalsIgnoreCase("card")) {
            style_des = "瀑布流";
        } else if (styletype.equalsIgnoreCase("split_old")) {
            style_des = "老样式";
        }

        // Example: index 3, scheme "2", sort "score", style "card" → "第3条_方案2_按文章得分排_瀑布流".
        String tag = "第" + (index_) + "条_方案" + scheme_id + "_" + sortDes + "_" + style_des;
        AnalyticsUtil.Companion.trackEvent(R.string.Newuser_article_click_row, pageName, tag);

    }

    /**
     * Sends at most one event per district per day. The first-ever call stores today as the
     * district's first day and sends the first-day event; a call on the next date, when the stored
     * day equals yesterday, sends the second-day event. This method only writes the first day when
     * empty, so from the third day on nothing is sent.
     */
    public void reportNextDayRetention(String districtCode) {
        String current = DateUtils.getToday();
        String lastDay = DateUtils.getYesterday();
        // The sent flag's key embeds today's date, so a new date starts with no flag; flags from
        // earlier dates stay in storage.
        String sentTodayKey = "retention_rate_nextday_had_send_today_" + current + districtCode;

        boolean b = SpHelper.INSTANCE.getBoolean(sentTodayKey, false);
        if (b) {
            return;
        }

        String tag = "retention_rate_nextday_first_send_" + districtCode;
        String last = SpHelper.INSTANCE.getString(tag);
        if (isEmpty(last)) {
            logTrackEvent("retention_rate_nextday", districtCode, "第一日访问人数");
            SpHelper.INSTANCE.putString2(tag, DateUtils.getToday());
        } else {
            if (lastDay.equals(last)) {
                logTrackEvent("retention_rate_nextday", districtCode, "第二日访问人数");
            }
        }
        // Set even when no event went out, so each district is evaluated once per day.
        SpHelper.INSTANCE.putBoolean2(sentTodayKey, true);
    }

    /**
     * Sends the article tid for new users, skipping items whose index is 0 or below, as the row
     * reports do.
     */
    public void reportNewUserArticleId(Info info) {
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        int index_ = info.getIndex_();
        if (index_ <= 0) {
            return;
        }
        refreshIds();
        AnalyticsUtil.Companion.trackEvent(R.string.Newuser_article_id, pageName, info.getTid());
    }

    /**
     * Retention reporting runs only while the named switch is on.
     */
    public void reportNextDayRetentionIfEnabled(String districtCode) {
        if (UserSession.getInstance().isSwitchOn("sendEventFor190121HomeAndDiscovery")) {
            reportNextDayRetention(districtCode);
        }
    }

    public void reportNewUserArticleListClick(String regionId) {
        Logger.debug(TAG, "Newuser_article_list_click");
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        String key = "_tag_parse_sp_saved_flag" + regionId;
        String value = hotArticlePrefs.getString(key, "");
        if (isEmpty(value)) {
            return;
        }
        String[] params = value.split(",");
        if (params.length != 3) {
            return;
        }

        String scheme_id = params[0];
        String sortType = params[1];
        String styletype = params[2];

        if (isEmpty(scheme_id) || isEmpty(sortType) || isEmpty(styletype)) {
            Logger.debug(TAG, "Newuser_article_list_click isNull(schemeid) || isNull(sortType) || isNull(styleType)");
            return;
        }
        String sortDes = sortType.equalsIgnoreCase("relation") ? "按地区关系排" : sortType.equalsIgnoreCase("score") ? "按文章得分排" : "未匹配到排序方式";

        String style_des = "左右结构";
        if (styletype.equalsIgnoreCase("split")) {
            style_des = "左右结构";
        } else if (styletype.equalsIgnoreCase("card")) {
            style_des = "瀑布流";
        } else if (styletype.equalsIgnoreCase("split_old")) {
            style_des = "老样式";
        }
        refreshIds();
        String tag = "方案" + scheme_id + "_" + sortDes + "_" + style_des;
        AnalyticsUtil.Companion.trackEvent(R.string.Newuser_article_list_click, pageName, tag);

    }

    /**
     * Uses the cached pageId as the region. When no essence id or style is stored, or haveNewEss
     * is false, only the relation is sent; otherwise the scheme id and style are appended.
     */
    public void reportFeedListClick(boolean haveNewEss) {
        refreshIds();
        if (HomeUtil.isBlank(pageId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(pageId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strTId = prefs.getString("feed_list_current_essence_list_id", "");
        String strStyle = prefs.getString("feed_list_current_essence_style", "");
        if (HomeUtil.isBlank(strTId) || HomeUtil.isBlank(strStyle) || !haveNewEss) {

            HomeUtil.trackEventMap(context, context.getString(R.string.New_feed_list_click),
                    context.getString(R.string.New_feed_list_click_id), strRelation);
        } else {
            // Stored style looks like "article-1"; stripping the prefix maps "1" and "2" to
            // labels, and any other remainder is sent as is. Example: "article-2" →
            // "<relation>_方案编号：<id>_样式：文章左右结构".
            strStyle = strStyle.replace("article-", "");
            if (strStyle.equals("1")) {
                strStyle = "文章上下结构";
            } else if (strStyle.equals("2")) {
                strStyle = "文章左右结构";
            }
            strRelation += "_方案编号：" + strTId + "_样式：" + strStyle;
            HomeUtil.trackEventMap(context, context.getString(R.string.New_feed_list_click),
                    context.getString(R.string.New_feed_list_click_id), strRelation);
        }
    }

    /**
     * Same three-part parsing and labels as reportNewUserArticleListClick, sent through HomeUtil
     * with the count event ids and without pageName.
     */
    public void reportNewUserArticleListClickCount(String regionId) {
        Logger.debug(TAG, "Newuser_article_list_click_count");
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        String key = "_tag_parse_sp_saved_flag" + regionId;
        String value = hotArticlePrefs.getString(key, "");
        if (isEmpty(value)) {
            return;
        }
        String[] params = value.split(",");
        if (params.length != 3) {
            return;
        }

        String scheme_id = params[0];
        String sortType = params[1];
        String styletype = params[2];

        if (isEmpty(scheme_id) || isEmpty(sortType) || isEmpty(styletype)) {
            Logger.debug(TAG, "Newuser_article_list_click_count isNull(schemeid) || isNull(sortType) || isNull(styleType)");
            return;
        }
        String sortDes = sortType.equalsIgnoreCase("relation") ? "按地区关系排" : sortType.equalsIgnoreCase("score") ? "按文章得分排" : "未匹配到排序方式";

        String style_des = "左右结构";
        if (styletype.equalsIgnoreCase("split")) {
            style_des = "左右结构";
        } else if (styletype.equalsIgnoreCase("card")) {
            style_des = "瀑布流";
        } else if (styletype.equalsIgnoreCase("split_old")) {
            style_des = "老样式";
        }

        String tag = "方案" + scheme_id + "_" + sortDes + "_" + style_des;
        HomeUtil.trackEventMap(context, context.getString(R.string.Newuser_article_list_click_count),
                context.getString(R.string.Newuser_article_list_click_count_id), tag);

    }

    /**
     * 统计 feed 列表曝光
     */
    public void reportFeedListView(String regionId, boolean withessence) {
        refreshIds();
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strTId = prefs.getString("feed_list_current_essence_list_id", "");
        String strStyle = prefs.getString("feed_list_current_essence_style", "");
        // With no essence data, or when withessence is false, only the relation is sent.
        if (HomeUtil.isBlank(strTId) || HomeUtil.isBlank(strStyle) || !withessence) {
            HomeUtil.trackEventMap(context, context.getString(R.string.New_feed_list_view),
                    context.getString(R.string.New_feed_list_view_id), strRelation);
        } else {
            // Here the full "article-1"/"article-2" values are matched ignoring case, so an
            // unmatched style keeps its "article-" prefix in the label.
            if (strStyle.equalsIgnoreCase("article-1")) {
                strStyle = "文章上下结构";
            } else if (strStyle.equalsIgnoreCase("article-2")) {
                strStyle = "文章左右结构";
            }
            strRelation += "_方案编号：" + strTId + "_样式：" + strStyle;
            HomeUtil.trackEventMap(context, context.getString(R.string.New_feed_list_view),
                    context.getString(R.string.New_feed_list_view_id), strRelation);
        }
    }

    /**
     * Two gates run before the usual parsing: rows past 30 are dropped, and so are regions whose
     * stored enter count is above 1.
     */
    public void reportNewUserArticleListClickRow(String regionId, int position) {
        Logger.debug(TAG, "Newuser_article_list_click_row");
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        if (position > 30) {
            Logger.debug(TAG, "Newuser_article_list_click_row position > 30");
            return;
        }

        String key2 = "_tag_sp_saved_enter_times_count" + regionId;
        int enterCount = hotArticlePrefs.getInt(key2, 0);

        if (enterCount > 1) {
            Logger.debug(TAG, "Newuser_article_list_click_row enterCount > 1");
            return;
        }

        String key = "_tag_parse_sp_saved_flag" + regionId;
        String value = hotArticlePrefs.getString(key, "");
        if (isEmpty(value)) {
            return;
        }
        String[] params = value.split(",");
        if (params.length != 3) {
            return;
        }

        String scheme_id = params[0];
        String sortType = params[1];
        String styletype = params[2];

        if (isEmpty(scheme_id) || isEmpty(sortType) || isEmpty(styletype)) {
            Logger.debug(TAG, "Newuser_article_list_click_row isNull(schemeid) || isNull(sortType) || isNull(styleType)");
            return;
        }
        // position arrives zero-based and is shown one-based: 0 → "第1行", and the largest accepted
        // value 30 → "第31行".
        position++;
        String sortDes = sortType.equalsIgnoreCase("relation") ? "按地区关系排" : sortType.equalsIgnoreCase("score") ? "按文章得分排" : "未匹配到排序方式";
        String style_des = "左右结构";
        if (styletype.equalsIgnoreCase("split")) {
            style_des = "左右结构";
        } else if (styletype.equalsIgnoreCase("card")) {
            style_des = "瀑布流";
        } else if (styletype.equalsIgnoreCase("split_old")) {
            style_des = "老样式";
        }

        // Zone name from the parallel ZONE_IDS/ZONE_NAMES arrays; unlisted ids fall back to
        // "其他地区".
        String name = "其他地区";
        for (int ii = 0; ii < ApiPathConstants.ZONE_IDS.length; ++ii) {
            if (ApiPathConstants.ZONE_IDS[ii].equals(regionId)) {
                name = ApiPathConstants.ZONE_NAMES[ii];
                break;
            }
        }

        // Example: position 4 (5 after the increment), scheme "1", sort "relation", style "split"
        // → "第5行_方案1_按地区关系排_左右结构_<zone>".
        String tag = "第" + (position) + "行" + "_" + "方案" + scheme_id + "_" + sortDes + "_" + style_des + "_" + name;
        HomeUtil.trackEventMap(context, context.getString(R.string.Newuser_article_list_click_row),
                context.getString(R.string.Newuser_article_list_click_row_id), tag);
    }

    /**
     * Same once-per-day, first-day/second-day scheme as reportNextDayRetention, with separate keys
     * per dzoneId and the current pageName as the map key.
     */
    public void reportGonglveRetention(String dzoneId) {
        refreshIds();
        String current = DateUtils.getToday();
        String lastDay = DateUtils.getYesterday();
        String sentTodayKey = "Gonglve_detail_retention_rate_nextday_had_send_today_" + current + dzoneId;

        boolean b = SpHelper.INSTANCE.getBoolean(sentTodayKey, false);
        if (b) {
            return;
        }

        String tag = "Gonglve_detail_retention_rate_nextday_first_send_day_" + dzoneId;
        String last = SpHelper.INSTANCE.getString(tag);
        if (isEmpty(last)) {
            logTrackEvent("Gonglve_detail_retention_rate_nextday", pageName, dzoneId + "_第一日");
            SpHelper.INSTANCE.putString2(tag, DateUtils.getToday());
        } else {
            if (lastDay.equals(last)) {
                logTrackEvent("Gonglve_detail_retention_rate_nextday", pageName, dzoneId + "_第二日");
            }
        }
        SpHelper.INSTANCE.putBoolean2(sentTodayKey, true);
    }

    /**
     * Reports through AnalyticsUtil with pageName as key; refreshIds runs after parsing, right
     * before the name is read.
     */
    public void reportNewUserArticleListView(String regionId, String articleName) {
        Logger.debug(TAG, "Newuser_article_list_view");
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        String key = "_tag_parse_sp_saved_flag" + regionId;
        String value = hotArticlePrefs.getString(key, "");
        if (isEmpty(value)) {
            return;
        }
        String[] params = value.split(",");
        if (params.length != 3) {
            return;
        }

        String scheme_id = params[0];
        String sortType = params[1];
        String styletype = params[2];

        if (isEmpty(scheme_id) || isEmpty(sortType) || isEmpty(styletype)) {
            Logger.debug(TAG, "Newuser_article_list_view isNull(schemeid) || isNull(sortType) || isNull(styleType)");
            return;
        }
        String sortDes = sortType.equalsIgnoreCase("relation") ? "按地区关系排" : sortType.equalsIgnoreCase("score") ? "按文章得分排" : "未匹配到排序方式";

        String style_des = "左右结构";
        if (styletype.equalsIgnoreCase("split")) {
            style_des = "左右结构";
        } else if (styletype.equalsIgnoreCase("card")) {
            style_des = "瀑布流";
        } else if (styletype.equalsIgnoreCase("split_old")) {
            style_des = "老样式";
        }
        refreshIds();
        String tag = "方案" + scheme_id + "_" + sortDes + "_" + style_des;
        AnalyticsUtil.Companion.trackEvent(R.string.Newuser_article_list_view, pageName, tag);

    }

    public void reportLiveListClick(String regionId) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        HomeUtil.trackEventMap(context, context.getString(R.string.New_live_list_click),
                context.getString(R.string.New_live_list_click_id), strRelation);
    }

    /**
     * View counterpart of reportNewUserArticleListClickCount, with the same parsing and labels.
     */
    public void reportNewUserArticleListViewCount(String regionId) {
        Logger.debug(TAG, "Newuser_article_list_view_count");
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        String key = "_tag_parse_sp_saved_flag" + regionId;
        String value = hotArticlePrefs.getString(key, "");
        if (isEmpty(value)) {
            return;
        }
        String[] params = value.split(",");
        if (params.length != 3) {
            return;
        }

        String scheme_id = params[0];
        String sortType = params[1];
        String styletype = params[2];

        if (isEmpty(scheme_id) || isEmpty(sortType) || isEmpty(styletype)) {
            Logger.debug(TAG, "Newuser_article_list_view_count isNull(schemeid) || isNull(sortType) || isNull(styleType)");
            return;
        }
        String sortDes = sortType.equalsIgnoreCase("relation") ? "按地区关系排" : sortType.equalsIgnoreCase("score") ? "按文章得分排" : "未匹配到排序方式";

        String style_des = "左右结构";
        if (styletype.equalsIgnoreCase("split")) {
            style_des = "左右结构";
        } else if (styletype.equalsIgnoreCase("card")) {
            style_des = "瀑布流";
        } else if (styletype.equalsIgnoreCase("split_old")) {
            style_des = "老样式";
        }

        String tag = "方案" + scheme_id + "_" + sortDes + "_" + style_des;
        HomeUtil.trackEventMap(context, context.getString(R.string.Newuser_article_list_view_count),
                context.getString(R.string.Newuser_article_list_view_count_id), tag);

    }

    public void reportLiveListView(String regionId) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        HomeUtil.trackEventMap(context, context.getString(R.string.New_live_list_view),
                context.getString(R.string.New_live_list_view_id), strRelation);
    }

    /**
     * The label combines page and enter count per region: pages above 10 show as "10+", enter
     * counts above 5 as "5+". Example: page 12, enter count 2 → "第10+页_第2次_<zone>".
     */
    public void reportNewUserArticlePage(String regionId, int page) {
        Logger.debug(TAG, "Newuser_article_page");
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        String key = "_tag_parse_sp_saved_flag" + regionId;
        String value = hotArticlePrefs.getString(key, "");
        if (isEmpty(value)) {
            return;
        }
        String[] params = value.split(",");
        if (params.length != 3) {
            return;
        }

        String scheme_id = params[0];
        String sortType = params[1];
        String styletype = params[2];

        if (isEmpty(scheme_id) || isEmpty(sortType) || isEmpty(styletype)) {
            Logger.debug(TAG, "Newuser_article_list_click_row isNull(schemeid) || isNull(sortType) || isNull(styleType)");
            return;
        }
        String sortDes = sortType.equalsIgnoreCase("relation") ? "按地区关系排" : sortType.equalsIgnoreCase("score") ? "按文章得分排" : "未匹配到排序方式";

        // A missing enter count defaults to 0, so a region with no stored count reads "第0次".
        int enterPageCount = hotArticlePrefs.getInt("_tag_sp_saved_enter_times_count" + regionId, 0);
        String strEnterCount = enterPageCount > 5 ? "5+" : String.valueOf(enterPageCount);

        String strPage = page > 10 ? "10+" : String.valueOf(page);

        String name = "其他地区";
        for (int ii = 0; ii < ApiPathConstants.ZONE_IDS.length; ++ii) {
            if (ApiPathConstants.ZONE_IDS[ii].equals(regionId)) {
                name = ApiPathConstants.ZONE_NAMES[ii];
                break;
            }
        }

        String tag = "第" + strPage + "页" + "_" + "第" + strEnterCount + "次" + "_" + name;
        HomeUtil.trackEventMap(context, context.getString(R.string.Newuser_article_page),
                context.getString(R.string.Newuser_article_page_id), tag);

    }

    /**
     * The flag key is pageName plus the Gonglve_view_time resource string in share_c_i; a second
     * start on the same page only logs until endGonglveViewTime clears it.
     */
    public void startGonglveViewTime() {
        refreshIds();
        String id = context.getString(R.string.Gonglve_view_time);
        if (!share_c_i.getBoolean(pageName + id, false)) {
            Properties map = new Properties();
            map.put("Gonglve_view_time2", pageName);
            share_c_i.edit().putBoolean(pageName + id, true).commit();
            Logger.debug(TAG, id + " 开始统计 " + map.toString());
        } else {
            Logger.debug(TAG, id + " 已经触发过开始了，不再触发开始");
        }
    }

    /**
     * View counterpart of reportNewUserArticleClickRow, with identical gates and label.
     */
    public void reportNewUserArticleViewRow(String regionId, Info info) {
        if (!UserSession.getInstance().isNewUser()) {
            return;
        }
        int index_ = info.getIndex_();
        if (index_ <= 0) {
            return;
        }
        String key = "_tag_parse_sp_saved_flag" + regionId;
        String value = hotArticlePrefs.getString(key, "");
        if (isEmpty(value)) {
            return;
        }
        String[] params = value.split(",");
        if (params.length != 3) {
            return;
        }

        String scheme_id = params[0];
        String sortType = params[1];
        String styletype = params[2];

        if (isEmpty(scheme_id) || isEmpty(sortType) || isEmpty(styletype)) {
            Logger.debug(TAG, "Newuser_article_view_row isNull(schemeid) || isNull(sortType) || isNull(styleType)");
            return;
        }
        refreshIds();
        String sortDes = sortType.equalsIgnoreCase("relation") ? "按地区关系排" : sortType.equalsIgnoreCase("score") ? "按文章得分排" : "未匹配到排序方式";

        String style_des = "左右结构";
        if (styletype.equalsIgnoreCase("split")) {
            style_des = "左右结构";
        } else if (styletype.equalsIgnoreCase("card")) {
            style_des = "瀑布流";
        } else if (styletype.equalsIgnoreCase("split_old")) {
            style_des = "老样式";
        }

        String tag = "第" + (index_) + "条_方案" + scheme_id + "_" + sortDes + "_" + style_des;
        AnalyticsUtil.Companion.trackEvent(R.string.Newuser_article_view_row, pageName, tag);
    }

    /**
     * Clears the flag for the current pageName; if the feed changed since the start, a different
     * key is looked up and the method just logs that no start was recorded.
     */
    public void endGonglveViewTime() {
        refreshIds();
        String id = context.getString(R.string.Gonglve_view_time);
        if (share_c_i.getBoolean(pageName + id, false)) {
            Properties map = new Properties();
            map.put("Gonglve_view_time2", pageName);
            share_c_i.edit().putBoolean(pageName + id, false).commit();
            Logger.debug(TAG, id + " 结束统计 " + map.toString());
        } else {
            Logger.debug(TAG, id + " 没有正常开始统计，不传数据 ");
        }
    }

    /**
     * Needs success, the "live_list_0823" switch, a position in 0..29 and a stored show name for
     * dzoneId. The label is the one-based row, the list size and the name, e.g. pos 0, size 8 →
     * "第1条_8推荐_<name>".
     */
    public void reportLiveRowClick(int pos, int size, String dzoneId, boolean success) {
        if (!success) {
            return;
        }
        if (!UserSession.getInstance().isSwitchOn("live_list_0823")) {
            return;
        }
        if (pos < 0 || pos >= 30) {
            return;
        }
        if (regionShowNamePrefs == null) regionShowNamePrefs = context.getSharedPreferences(
                "_tag_region_showname_", Context.MODE_PRIVATE);
        String s = regionShowNamePrefs.getString(dzoneId, "");

        if (isEmpty(s)) {
            return;
        }
        String rows = "第" + (pos + 1) + "条_";
        String self = size + "推荐_";
        String tag = rows + self + s;
        logTrackEvent("Newuser_live_click_row", "Newuser_live_click_row", tag);
    }

    /**
     * Records a start under pageName + "Gonglve_detail_time" + strategy name and keeps the
     * strategy name as the current one; a repeated start only logs.
     */
    public void startGonglveDetailTime(String strategyItemName) {
        if (isEmpty(strategyItemName)) {
            return;
        }
        refreshIds();

        if (!SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").getBoolean(pageName + "Gonglve_detail_time" + strategyItemName, false)) {
            Properties map = new Properties();
            map.put(pageName, strategyItemName);
            SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").edit().putBoolean(pageName + "Gonglve_detail_time" + strategyItemName, true).commit();
            SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").edit().putString("_tag_current_record_time_strategy_item_name", strategyItemName).commit();
            Logger.debug(TAG, "Gonglve_detail_time" + " 开始统计 " + map.toString());
        } else {
            Logger.debug(TAG, "Gonglve_detail_time" + " 已经触发过开始了，不再触发开始");
        }
    }

    public void reportLiveRowView(int pos, int size, String dzoneId) {
        if (!UserSession.getInstance().isSwitchOn("live_list_0823")) {
            return;
        }
        if (pos < 0 || pos >= 30) {
            return;
        }
        if (regionShowNamePrefs == null) regionShowNamePrefs = context.getSharedPreferences(
                "_tag_region_showname_", Context.MODE_PRIVATE);
        String s = regionShowNamePrefs.getString(dzoneId, "");

        if (isEmpty(s)) {
            return;
        }
        String rows = "第" + (pos + 1) + "条_";
        String self = size + "推荐_";
        String tag = rows + self + s;
        logTrackEvent("Newuser_live_view_row", "Newuser_live_view_row", tag);
    }

    /**
     * Clears the start flag; with end true it also removes the current strategy name, with end
     * false that name stays stored.
     */
    public void endGonglveDetailTime(String strategyItemName, boolean end) {
        if (isEmpty(strategyItemName)) {
            return;
        }
        refreshIds();
        if (SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").getBoolean(pageName + "Gonglve_detail_time" + strategyItemName, false)) {
            Properties map = new Properties();
            map.put(pageName, strategyItemName);
            SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").edit().putBoolean(pageName + "Gonglve_detail_time" + strategyItemName, false).commit();
            if (end)
                SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").edit().remove("_tag_current_record_time_strategy_item_name").commit();
            Logger.debug(TAG, "Gonglve_detail_time" + " 结束统计 " + map.toString());
        } else {
            Logger.debug(TAG, "Gonglve_detail_time" + " 没有正常开始统计，不传数据 ");
        }
    }

    /**
     * Public entry to logTrackEvent: the arguments become the event id, the map key and the map
     * value.
     */
    public void trackEvent(String pageId, String pageName, String optionalParam) {
        logTrackEvent(pageId, pageName, optionalParam);
    }

    /**
     * Sends one result click per distinct keyword, compared ignoring case, and none once a tip was
     * clicked. It then sets SearchActivity.resultClicked, which suppresses reportSearchResultEmpty
     * and reportSearchResultNoClick afterwards.
     */
    public void reportSearchResultClick(String keyword) {
        if (isEmpty(keyword)) {
            return;
        }
        if (SearchActivity.tipsClicked) {
            return;
        }
        if (keyword.equalsIgnoreCase(SpHelper.INSTANCE.getString("last_search_keyword_search_result_click_norepeating"))) {
            return;
        }
        logTrackEvent("Search_result_click_norepeating", "", "");
        SpHelper.INSTANCE.putString2("last_search_keyword_search_result_click_norepeating", keyword);
        SearchActivity.resultClicked = true;
    }

    /**
     * Sends only when no tip or result was clicked and SearchActivity.suppressEmptyResult is
     * false.
     */
    public void reportSearchResultEmpty(String keyword) {
        if (isEmpty(keyword)) {
            return;
        }
        if (SearchActivity.tipsClicked || SearchActivity.resultClicked || SearchActivity.suppressEmptyResult) {
            return;
        }

        logTrackEvent("Search_result_empty_norepeating", "Search_result_empty_norepeating", keyword);
    }

    /**
     * The current feed name serves as the region label, and an empty name sends nothing; the label
     * is <name>_投放_<aid>_素材_<position>.
     */
    public void reportArticleAdClick(String aid, String position) {
        refreshIds();
        String regionId = pageName;
        if (isEmpty(regionId)) {
            return;
        }
        logTrackEvent("Article_list_ad_click", "Article_list_ad_click", regionId + "_投放_" + aid + "_素材_" + position);

    }

    /**
     * position is zero-based: 0 or below → "1行_", 1..29 → position + 1 (e.g. 5 → "6行_"), 30 and
     * above → "30+行_"; "_第<row><relation>" is then appended to the keyword.
     */
    public void reportSearchResultRow(int position, String id, String keyword) {
        if (HomeUtil.isBlank(id)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(id);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strPosition;

        if (position <= 0) {
            strPosition = "1行_";
        } else if (position >= 30) {
            strPosition = "30+行_";
        } else {
            strPosition = String.valueOf(position + 1);
            strPosition += "行_";
        }
        keyword += "_第" + strPosition + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.Search_result_list_click_row),
                context.getString(R.string.Search_result_list_click_row_id), keyword);
    }

    /**
     * The label is built from the current feed name; the regionId argument does not enter it.
     */
    public void reportArticleAdView(String regionId, String aid, String position) {
        refreshIds();
        String name = pageName;
        if (isEmpty(name)) {
            return;
        }

        logTrackEvent("Article_list_ad_view", "Article_list_ad_view", name + "_投放_" + aid + "_素材_" + position);
    }

    /**
     * Sends the keyword only when neither reportSearchTipsClick nor reportSearchResultClick has
     * set its flag.
     */
    public void reportSearchResultNoClick(String keyword) {
        if (isEmpty(keyword)) {
            return;
        }
        if (SearchActivity.tipsClicked || SearchActivity.resultClicked) {
            return;
        }

        logTrackEvent("Search_result_noclick_norepeating", "Search_result_noclick_norepeating", keyword);
    }

    /**
     * Sends regionId unchanged, without a blank check.
     */
    public void reportArticleListEnd(String regionId) {
        HomeUtil.trackEventMap(context, context.getString(R.string.Article_list_end),
                context.getString(R.string.Article_list_end_id), regionId);
    }

    /**
     * keyword must not be null, since equalsIgnoreCase is called on it. The method deduplicates
     * against the last tip keyword and sets SearchActivity.tipsClicked, which suppresses the
     * result-click, empty and no-click reports.
     */
    public void reportSearchTipsClick(String keyword) {
        if (keyword.equalsIgnoreCase(SpHelper.INSTANCE.getString("last_search_thinking_keyword"))) {
            return;
        }
        logTrackEvent("Search_tips_click_norepeating", "", "");
        SpHelper.INSTANCE.putString2("last_search_thinking_keyword", keyword);
        SearchActivity.tipsClicked = true;
    }

    /**
     * Day1 events go out only while isVisitWindowExpired() is false.
     */
    public void reportDay1Visit(String type, String value) {
        if (isVisitWindowExpired()) {
            return;
        }
        logTrackEvent("Day1_visit", type, value);
    }

    /**
     * Feeds each touch event into one long-lived VelocityTracker and publishes it for
     * canSendScrollEvent; returning false leaves the event unconsumed wherever the result is used
     * as an onTouch return value.
     */
    public boolean onTouchTracker(View view, MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        //记录触摸事件，供计算滑动速度
        velocityTracker.addMovement(event);
        PrefKeys.velocityTracker = velocityTracker;
        return false;
    }

    /**
     * Returns the new-user visit count for the current user label, starting at 1. When the timer
     * set by reportDiscoverViewTime is more than 30 whole seconds old, the count is incremented
     * and stored and the timer reset, so each such visit counts once. Example: no stored count,
     * timer 45 s old → stores and returns 2; timer 10 s old → returns 1.
     */
    public int getNewUserDayCount() {
        String strNewUser = prefs.getString(PrefKeys.USER_TYPE_KEY, "新用户");
        int cnt = share_c_i.getInt(PrefKeys.NEW_USER_COUNT_KEY + strNewUser, -1);
        if (-1 == cnt) {
            cnt = 1;
        }

        long startTime = share_c_i.getLong(PrefKeys.NEW_USER_TIMER_KEY + strNewUser, -1L);
        if (-1L != startTime && (System.currentTimeMillis() - startTime) / 1000L > 30) {
            share_c_i.edit().putInt(PrefKeys.NEW_USER_COUNT_KEY + strNewUser, ++cnt).commit();
            share_c_i.edit().putLong(PrefKeys.NEW_USER_TIMER_KEY + strNewUser, -1L).commit();
        }


        return cnt;
    }

    /**
     * rowId is clamped to at least 1. Pages "关注" and "赞过" send nothing, "发现" sends unless the
     * session says to skip, and any other page name sends the same event.
     */
    public void reportDiscoverRowClick(int rowId, String strDiscoverPageName) {
        if (rowId < 1) {
            rowId = 1;
        }

        if ("关注".equals(strDiscoverPageName) || "赞过".equals(strDiscoverPageName)) {//关注
            return;
        }

        if ("发现".equals(strDiscoverPageName)) {//发现
            if (UserSession.getInstance().shouldSkipDiscoverRowEvent()) {
                return;
            }
            ClickShowPercentUtil.getInstance().logTrackEvent("Discover_list_click_row", "Discover_list_click_row", strDiscoverPageName + "_第" + rowId + "条");
        } else {
            ClickShowPercentUtil.getInstance().logTrackEvent("Discover_list_click_row", "Discover_list_click_row", strDiscoverPageName + "_第" + rowId + "条");
        }
    }

    /**
     * Y velocity in pixels per second (computeCurrentVelocity(1000)); with no tracker yet the 4000
     * default passes because the limit is inclusive. Example: a fling at 5200 px/s returns false,
     * a scroll at 800 px/s returns true.
     */
    public boolean canSendScrollEvent() {
        float velocityY = 4000F;
        try {
            if (PrefKeys.velocityTracker != null) {
                PrefKeys.velocityTracker.computeCurrentVelocity(1000);
                velocityY = Math.abs(PrefKeys.velocityTracker.getYVelocity());
            }
        } catch (Exception e) {
            // If the computation throws, the default or the value already read is used.
            e.printStackTrace();
        }

        Logger.debug(TAG, "canSendScrollEvent：speed = " + velocityY);

        return velocityY <= 4000F;
    }

    /**
     * Drops repeat calls within 500 ms. The timestamp is committed before reporting so a quick
     * second call already sees it, and each accepted call also sends a Day1 visit with the feed
     * name.
     */
    public void reportHomeDistrictPv() {
        refreshIds();
        String key = "Enter_homeordistrict_PV_time";
        long last = prefs.getLong(key, 0L);
        if (System.currentTimeMillis() - last < 500) {
            Logger.debug(TAG, "Enter_homeordistrict_PV 忽略本次");
            return;
        }
        prefs.edit().putLong(key, System.currentTimeMillis()).commit();
        refreshIds();
        HomeUtil.trackEventMap(context, context.getString(R.string.Enter_homeordistrict_PV),
                context.getString(R.string.Enter_homeordistrict_PV_id), pageName);
        getInstance().reportDay1Visit("访问国家地区", pageName);
    }

    public void reportHomeUv() {
        refreshIds();
        // formatDate receives epoch seconds; key_last subtracts DateUtils.dayMillis first to name
        // the previous date. Example: two calls on the same date for one page → one event.
        String key_now = DateUtils.formatDate(System.currentTimeMillis() / 1000L) + "_" + pageId;
        String key_last = DateUtils.formatDate((System.currentTimeMillis() - DateUtils.dayMillis) / 1000L) + "_" + pageId;
        Logger.debug(TAG, "key now、 last == " + key_now + ", " + key_last);
        boolean isAlreadyView = sp_for_already_view_region.getBoolean(key_now, false);
        if (isAlreadyView) {
            Logger.debug(TAG, "isAlreadyView = true");
            return;
        }
        HomeUtil.trackEventMap(context, context.getString(R.string.Enter_homeordistrict_UV),
                context.getString(R.string.Enter_homeordistrict_UV_id), pageName);
        // Marking today before removing yesterday's key keeps the once-per-day check working even
        // if the removal fails to run.
        sp_for_already_view_region.edit().putBoolean(key_now, true).apply();

        sp_for_already_view_region.edit().remove(key_last).apply();
    }

    /**
     * Central sink for short-form events: builds a one-entry Properties of key → value and writes
     * it, with the id, to the debug log. Properties extends Hashtable, so a null key or value
     * throws NullPointerException.
     */
    public void logTrackEvent(String id, String key, String value) {
        Properties map = new Properties();
        map.put(key, value);
        Logger.debug(TAG, "---腾讯埋点---> " + id + " : " + map.toString());
    }

    /**
     * Same once-per-day scheme as reportHomeUv; "_Feed_list_viewed_UV_" in the key keeps the two
     * from colliding in the shared file.
     */
    public void reportFeedListUv() {
        refreshIds();
        String key_now = DateUtils.formatDate(System.currentTimeMillis() / 1000L) + "_Feed_list_viewed_UV_" + pageId;
        String key_last = DateUtils.formatDate((System.currentTimeMillis() - DateUtils.dayMillis) / 1000L) + "_Feed_list_viewed_UV_" + pageId;
        Logger.debug(TAG, "key now、 last == " + key_now + ", " + key_last);
        boolean isAlreadyView = sp_for_already_view_region.getBoolean(key_now, false);
        if (isAlreadyView) {
            Logger.debug(TAG, "isAlreadyView = true");
            return;
        }
        HomeUtil.trackEventMap(context, context.getString(R.string.Feed_list_viewed_UV),
                context.getString(R.string.Feed_list_viewed_UV_id), pageName);
        sp_for_already_view_region.edit().putBoolean(key_now, true).apply();

        sp_for_already_view_region.edit().remove(key_last).apply();
    }

    public void reportZuobiaoRefresh(String city_id, String type, String city_name) {
        // Skips empty, null and the literal "null"; "".equals(city_id) runs first and handles null
        // without throwing.
        if ("".equals(city_id) || null == city_id || "null".equalsIgnoreCase(city_id)) {
            return;
        }
        String relationText = LocationUtil.getInstance().getRelationText(city_id);
        String strNewUser = prefs.getString(PrefKeys.USER_TYPE_KEY, "新用户");
        String t = "";
        if ("scenic".equalsIgnoreCase(type)) {
            t = "景点";
        } else if ("restaurant".equalsIgnoreCase(type)) {
            t = "餐厅";
        } else if ("shopping".equalsIgnoreCase(type)) {
            t = "购物";
        } else if ("hotel".equalsIgnoreCase(type)) {
            t = "酒店";
        } else {
            t = "unknown";
        }

        String city = city_name;
        if (null == city_name) {
            city = "unknown";
        }

        // Names kept as they are in labels; key[7] is the "其他地区" fallback, so changing the list
        // means checking that index.
        String[] key = new String[]{"曼谷", "普吉岛", "华欣", "东京", "神户", "香港", "重庆", "其他地区"};
        boolean isThisCity = false;
        for (String k : key) {
            if (k.equalsIgnoreCase(city)) {
                isThisCity = true;
                break;
            }
        }
        if (!isThisCity) {
            city = key[7];
        }

        // Per city + type + user counter, default 1; labels cap at "第5+次刷新" and the value is
        // incremented after reporting. Example: third refresh of scenic →
        // "<city>_景点_新用户_第3次刷新_<relation>".
        int cnt = share_c_i.getInt(city + t + strNewUser, -1);
        if (cnt == -1) cnt = 1;
        String v = "";
        if (cnt > 5) {
            v = city + "_" + t + "_" + strNewUser + "_" + "第5+次刷新";
        } else {
            v = city + "_" + t + "_" + strNewUser + "_" + "第" + cnt + "次刷新";
        }
        v += "_" + relationText;
        HomeUtil.trackEventMap(context, context.getString(R.string.Zuobiao_list_refresh),
                context.getString(R.string.Zuobiao_list_refresh), v);
        share_c_i.edit().putInt(city + t + strNewUser, ++cnt).commit();
    }

    public void reportGonglveListClick(String regionName, String strategyName) {
        refreshIds();
        String tag = pageName + "_" + regionName + "_" + strategyName;
        HomeUtil.trackEventMap(context, context.getString(R.string.Gonglve_list_click),
                context.getString(R.string.Gonglve_list_click_id), tag);
    }

    /**
     * Compares city_id against seven names (no "普吉岛") and falls back to key[6], "其他地区"; the count
     * key uses the raw type and starts at 1.
     */
    public void reportZuobiaoRowClick(String city_id, String type, int row) {
        String strNewUser = prefs.getString(PrefKeys.USER_TYPE_KEY, "新用户");
        String t = "";
        if ("scenic".equalsIgnoreCase(type)) {
            t = "景点";
        } else if ("restaurant".equalsIgnoreCase(type)) {
            t = "餐厅";
        } else if ("shopping".equalsIgnoreCase(type)) {
            t = "购物";
        } else if ("hotel".equalsIgnoreCase(type)) {
            t = "酒店";
        } else {
            t = "unknown";
        }

        String city = city_id;
        if (null == city_id) {
            city = "unknown";
        }

        String[] key = new String[]{"曼谷", "华欣", "东京", "神户", "香港", "重庆", "其他地区"};
        boolean isThisCity = false;
        for (String k : key) {
            if (k.equalsIgnoreCase(city)) {
                isThisCity = true;
                break;
            }
        }
        if (!isThisCity) {
            city = key[6];
        }

        // Rows are one-based: row 0 → "第1行", row 30 → pos 31 → "第30+行".
        int pos = row + 1;
        String rows = pos > 30 ? "第30+行" : "第" + pos + "行";
        int r = share_c_i.getInt(PrefKeys.ZUOBIAO_ROW_COUNT_KEY + city + type + strNewUser, -1);
        if (r == -1) {
            r = 1;
        }
        String tag = city + "_" + t + "_" + rows + "_" + strNewUser + "_" + "第" + r + "次";
        HomeUtil.trackEventMap(context, context.getString(R.string.New_zuobiao_list_click_row),
                context.getString(R.string.New_zuobiao_list_click_row), tag);
    }

    public void reportLiveDetailShare(String value) {
        Properties map = new Properties();
        map.put("Live_detail_share", value);
    }

    /**
     * Ends a discovery visit started by recordDiscoverStart: buckets the elapsed time, sends it
     * with user label, visit count and relation, then clears the start and starts the new-user
     * timer that getNewUserDayCount checks.
     */
    public void reportDiscoverViewTime() {
        String strNewUser = prefs.getString(PrefKeys.USER_TYPE_KEY, "新用户");
        // Runs before the pending-start check, so the count can advance even when no visit is
        // pending.
        int cnt = getNewUserDayCount();
        String objectId = prefs.getString(PrefKeys.DESTINATION_ID, "");
        long time = share_c_i.getLong("discover_time", -1L);
        String view = "";
        if (-1L == time) {
            return;
        }
        long endtime = System.currentTimeMillis();

        long diff = endtime - share_c_i.getLong("discover_time", 0L);
        if (diff <= 0) {
            share_c_i.edit().putLong("discover_time", -1L).commit();
            return;
        }
        // Buckets use whole units: 125 s → 2 minutes → "1-3分钟"; 45 s → "30-60秒"; 2 h 5 min →
        // "2小时"; under one second gives 0 and falls to the reset branch below.
        diff /= 1000L;
        long diff1 = diff / 60L;
        long diff2 = diff1 / 60L;
        long diff3 = diff2 / 24L;
        if (diff3 > 0) {
            view = diff3 + "天";
        } else if (diff2 > 0) {
            view = diff2 + "小时";
        } else if (diff1 > 0) {
            if (0 < diff1 && diff1 <= 3) {
                view = "1-3分钟";
            } else if (3 < diff1 && diff1 <= 10) {
                view = "3-10分钟";
            } else {
                view = "10分钟以上";
            }
        } else if (diff > 0) {
            if (0 < diff && diff <= 10) {
                view = "0-10秒";
            } else if (10 < diff && diff <= 30) {
                view = "10-30秒";
            } else {
                view = "30-60秒";
            }
        } else {
            share_c_i.edit().putLong("discover_time", -1L).commit();
            return;
        }

        String relationId = LocationUtil.getInstance().getRelationText(objectId);
        String v = "";
        // Counts above 10 show as "第10+次".
        if (cnt > 10) {
            v = view + "_" + strNewUser + "_" + "第10+次" + "_" + relationId;
        } else {
            v = view + "_" + strNewUser + "_" + "第" + cnt + "次" + "_" + relationId;
        }
        HomeUtil.trackEventMap(context, context.getString(R.string.Discover_list_view_time),
                context.getString(R.string.Discover_list_view_time), v);
        share_c_i.edit().putLong("discover_time", -1L).commit();
        // Starts the new-user timer; reportGonglveClearTime cancels it within 30 s, otherwise
        // getNewUserDayCount counts it.
        share_c_i.edit().putLong(PrefKeys.NEW_USER_TIMER_KEY + strNewUser, System.currentTimeMillis()).commit();

    }

    public void reportLiveChangtuShare(String value) {
        Properties map = new Properties();
        map.put("Live_share_changtu_detail", value);
    }

    /**
     * from "3" labels the row as discovery, anything else as another list; rows are one-based and
     * capped at "第50+行", and the count caps at "5+". Example: from "3", row 0, count 7 →
     * "发现_第1行_新用户_第5+次_<relation>".
     */
    public void reportDiscoverListRowClick(String from, int row) {
        String objectId = prefs.getString(PrefKeys.DESTINATION_ID, "");
        String relationId = LocationUtil.getInstance().getRelationText(objectId);
        String strNewUser = prefs.getString(PrefKeys.USER_TYPE_KEY, "新用户");
        String view = "";
        if ("3".equalsIgnoreCase(from)) {
            view = "发现";
        } else {
            view = "其他列表";
        }
        int r = row + 1;
        String rows = r > 50 ? "第50+行" : "第" + r + "行";
        int cnt = share_c_i.getInt(PrefKeys.NEW_USER_COUNT_KEY + strNewUser, 1);
        String tag = view + "_" + rows + "_" + strNewUser + "_" + "第" + (cnt > 5 ? "5+" : (cnt + "")) + "次" + "_" + relationId;
        HomeUtil.trackEventMap(context, context.getString(R.string.Discover_list_click_row),
                context.getString(R.string.Discover_list_click_row), tag);
    }

    /**
     * Rounds up to whole seconds; Math.ceil returns a double, so 2500 ms gives "3.0s".
     */
    public void reportTimeCost(String key, long cost) {
        float c = (float) cost;
        String v = Math.ceil(c / 1000) + "s";
        Properties map = new Properties();
        map.put(key, v);
    }

    /**
     * Ends only when id equals the recorded id; end true also removes the recorded id.
     */
    public void endDzoneLiveRelated(String id, boolean end) {
        if (isEmpty(id)) {
            return;
        }
        String record = SpHelper.INSTANCE.getString("_current_d_channel_record_time_relate_live_id");
        if (!record.equals(id)) {
            Logger.debug(TAG, "Dzone_live_related_time" + "：不是开始的此刻id，忽略");
            return;
        }
        if (share_c_i.getBoolean("Dzone_live_related_time", false)) {
            share_c_i.edit().putBoolean("Dzone_live_related_time", false).commit();
            if (end)
                SpHelper.INSTANCE.remove2("_current_d_channel_record_time_relate_live_id");
            Logger.debug(TAG, "Dzone_live_related_time" + "：结束统计");
        } else {
            Logger.debug(TAG, "Dzone_live_related_time" + "：没有正常开始统计，不传数据 ");
        }

    }

    public void reportLiveChangtuSuccessTime(long changtuTime) {
        float t = changtuTime;
        String v = Math.ceil(t / 1000) + "s";
        Properties map = new Properties();
        map.put("Live_success_changtu_time", v);
    }

    /**
     * start true begins a measurement whenever none is running; start false begins one only for an
     * id different from the recorded one, so the same id does not start again.
     */
    public void startDzoneLiveRelated(String id, boolean start) {
        if (isEmpty(id)) {
            return;
        }
        if (start) {
            if (!share_c_i.getBoolean("Dzone_live_related_time", false)) {
                share_c_i.edit().putBoolean("Dzone_live_related_time", true).commit();
                Logger.debug(TAG, "Dzone_live_related_time" + "：开始统计");
                SpHelper.INSTANCE.putString2("_current_d_channel_record_time_relate_live_id", id);
            } else {
                Logger.debug(TAG, "Dzone_live_related_time" + "：已经触发过开始了，不再触发开始");
            }
        } else {
            String record = SpHelper.INSTANCE.getString("_current_d_channel_record_time_relate_live_id");
            if (record.equals(id)) {
                return;
            }
            if (!share_c_i.getBoolean("Dzone_live_related_time", false)) {
                share_c_i.edit().putBoolean("Dzone_live_related_time", true).commit();
                Logger.debug(TAG, "Dzone_live_related_time" + "：开始统计");
                SpHelper.INSTANCE.putString2("_current_d_channel_record_time_relate_live_id", id);
            } else {
                Logger.debug(TAG, "Dzone_live_related_time" + "：已经触发过开始了，不再触发开始");
            }
        }
    }

    public void reportLiveSuccessShare(String value) {
        Properties map = new Properties();
        map.put("Live_success_share", value);
    }

    /**
     * The flag is kept per item name in the "DChannel_nav_bar_time" file, not per page, together
     * with the current item name.
     */
    public void startDChannelNavBar(String name) {
        if (isEmpty(name)) {
            return;
        }
        refreshIds();
        if (!SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").getBoolean("DChannel_nav_bar_time" + name, false)) {
            Properties map = new Properties();
            map.put(name, "");
            SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").edit().putBoolean("DChannel_nav_bar_time" + name, true).commit();
            SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").edit().putString("tag_current_record_time_d_channel_nav_bar_item_name", name).commit();
        } else {
            Logger.debug(TAG, "DChannel_nav_bar_time" + " 已经触发过开始了，不再触发开始");
        }
    }

    public void reportProperty(String key, String value) {
        Properties map = new Properties();
        map.put(key, value);
    }

    /**
     * Clears the item's flag; with end true it also removes the stored current item name.
     */
    public void endDChannelNavBar(String name, boolean end) {
        if (isEmpty(name)) {
            return;
        }
        refreshIds();
        if (SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").getBoolean("DChannel_nav_bar_time" + name, false)) {
            Properties map = new Properties();
            map.put(name, "");
            SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").edit().putBoolean("DChannel_nav_bar_time" + name, false).commit();
            if (end) SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").edit().remove("tag_current_record_time_d_channel_nav_bar_item_name").commit();
            Logger.debug(TAG, "DChannel_nav_bar_time" + " 结束统计 " + map.toString());
        } else {
            Logger.debug(TAG, "DChannel_nav_bar_time" + " 没有正常开始统计，不传数据 ");
        }
    }

    public void startNavbarViewTime(String activityName, String objectId) {
        Properties map = new Properties();
        map.put(activityName, objectId);
        // Logs the start at error level with both arguments.
        Logger.error(TAG, "Navbar_view_time " + "开始--->" + activityName + " " + objectId);
    }

    /**
     * Linear lookup over parallel arrays: returns arrayName[i] for the first array[i] equal to
     * activityName, or "" when absent; activityName must be non-null and arrayName at least as
     * long as array.
     */
    public String lookupByArray(String activityName, String[] array, String[] arrayName) {
        for (int i = 0; i < array.length; i++) {
            if (activityName.equals(array[i])) {
                return arrayName[i];
            }
        }
        return "";
    }

    public void endNavbarViewTime(String activityName, String objectId) {
        Properties map = new Properties();
        map.put(activityName, objectId);
        Logger.error(TAG, "Navbar_view_time " + "结束--->" + activityName + " " + objectId);
    }

    public void reportArticleListClick2(String regionId) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");
        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_article_list_enter_count_" + tag;
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);
        tag += "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_article_list_click2),
                context.getString(R.string.New_article_list_click_id2), tag);
    }

    /**
     * Same parallel-array lookup, falling back to "其他地区"; cityId must be non-null since equals is
     * called on it.
     */
    public String mapRegionName(String cityId, String cids[], String names[]) {
        for (int ii = 0; ii < cids.length; ++ii) {
            if (cityId.equals(cids[ii])) {
                return names[ii];
            }
        }
        return "其他地区";
    }

    public void reportArticleListClick3() {
        refreshIds();
        HomeUtil.trackEventMap(context, context.getString(R.string.New_article_list_click3),
                context.getString(R.string.New_article_list_click_id3), pageName);
    }

    /**
     * Like startDChannelNavBar, but the flag key also includes pageName, so the same item on two
     * pages has two flags.
     */
    public void startHomeNavBar(String name) {
        if (isEmpty(name)) {
            return;
        }
        refreshIds();
        if (!SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").getBoolean(pageName + "Home_nav_bar_time" + name, false)) {
            Properties map = new Properties();
            map.put(pageName, name);
            SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").edit().putBoolean(pageName + "Home_nav_bar_time" + name, true).commit();
            SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").edit().putString("tag_current_record_time_home_nav_bar_item_name", name).commit();
        } else {
            Logger.debug(TAG, "Home_nav_bar_time" + " 已经触发过开始了，不再触发开始");
        }
    }

    public void reportArticleListView2(String regionId) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");
        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_article_list_enter_count_" + tag;
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);
        tag += "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_article_list_view2),
                context.getString(R.string.New_article_list_view_id2), tag);
    }

    public void endHomeNavBar(String name, boolean end) {
        if (isEmpty(name)) {
            return;
        }
        refreshIds();
        if (SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").getBoolean(pageName + "Home_nav_bar_time" + name, false)) {
            Properties map = new Properties();
            map.put(pageName, name);
            SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").edit().putBoolean(pageName + "Home_nav_bar_time" + name, false).commit();
            if (end) SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").edit().remove("tag_current_record_time_home_nav_bar_item_name").commit();
        } else {
            Logger.debug(TAG, "Home_nav_bar_time" + " 没有正常开始统计，不传数据 ");
        }
    }

    public void reportArticleListView3() {
        refreshIds();
        HomeUtil.trackEventMap(context, context.getString(R.string.New_article_list_view3),
                context.getString(R.string.New_article_list_view_id3), pageName);
    }

    /**
     * staytime in seconds is bucketed by formatDuration, counts cap at "5+" here, and click picks
     * "有点击_" or "无点击_". Example: staytime 45, click true, count 2 →
     * "<city>_30-60s_有点击_老用户_第2次_<relation>".
     */
    public void reportArticleListViewTime(String regionId, long staytime, boolean click) {
        if (HomeUtil.isBlank(regionId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(regionId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");
        String tag = mapRegionName(regionId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_article_list_enter_count_" + tag;
        String clickTime = formatDuration(staytime);
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 5 ? "5+" : String.valueOf(cnt);
        String strClick = click ? "有点击_" : "无点击_";
        tag += "_" + clickTime + "_" + strClick + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_article_list_view_time),
                context.getString(R.string.New_article_list_view_time_id), tag);

    }

    /**
     * Shared blank test for ids, names and keywords.
     */
    public boolean isEmpty(String str) {
        return HomeUtil.isBlank(str);
    }

    /**
     * Per-name 10-second debounce; the count starts at 1 and is stored incremented before the
     * new-user check, and the tab suffix depends on ConfigUtil().isDiscoveryNew().
     */
    public void reportDiscoverChannel(String name) {
        String key = "new_discover_channel_time_" + name;
        String countKey = "new_discovery_channel_count_" + name;
        long lastClickTime = prefs.getLong(key, 0L);
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > 10 * 1000L) {
            int count = prefs.getInt(countKey, 1);
            prefs.edit().putInt(countKey, count + 1).apply();
            if (AppVersionUtil.getInstance().isNewUserForNewDiscoveryViewEvent()) {
                String tab = name;
                if (new ConfigUtil().isDiscoveryNew()) {
                    tab += "_D圈tab";
                } else {
                    tab += "_发现tab";
                }
                logTrackEvent("New_discover_channel", tab, "第" + count + "次");
                prefs.edit().putLong(key, System.currentTimeMillis()).apply();
            }
        } else {
            Logger.debug("nav_nav_nav", "10秒内触发多次，忽略！！！");
        }

    }

    /**
     * Uses the cached pageId instead of an argument, with the same label scheme and counter key as
     * reportFeedListEnter.
     */
    public void reportFeedListClick2() {
        refreshIds();
        if (HomeUtil.isBlank(pageId)) {
            return;
        }

        int relation = LocationUtil.getInstance().getRelation(pageId);
        String strRelation = LocationUtil.getInstance().relationToText(relation);
        String strOldUser = prefs.getString(PrefKeys.OLD_USER_LABEL_KEY, "老用户");
        String tag = mapRegionName(pageId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        String key = "_tag_feed_list_enter_count_" + tag;
        int cnt = prefs.getInt(key, 0);
        String strCnt = cnt <= 0 ? "1" : cnt > 10 ? "10+" : String.valueOf(cnt);
        tag += "_" + strOldUser + "_" + "第" + strCnt + "次" + "_" + strRelation;
        HomeUtil.trackEventMap(context, context.getString(R.string.New_feed_list_click2),
                context.getString(R.string.New_feed_list_click_id2), tag);
    }

    /**
     * Ends the live-related measurement only for the recorded id; for the listed from codes it
     * also logs the region end.
     */
    public void endLiveRelatedTime(String city_name, String id, boolean end, int from) {
        if (isEmpty(id)) {
            return;
        }
        Logger.debug(TAG, "Live_related_time：codeFromWhere = " + from);
        String record = SpHelper.INSTANCE.getString("_current_record_time_relate_live_id");
        if (!record.equals(id)) {
            Logger.debug(TAG, "Live_related_time" + "：不是开始的此刻id，忽略");
            return;
        }
        if (share_c_i.getBoolean("Live_related_time", false)) {
            if (from == 3120 || from == 3121 || from == 3121001 || from == 3122 || from == 3123) {
                Properties map = new Properties();
                map.put("Live_related_time_region", city_name);
                Logger.debug(TAG, "Live_related_time_region" + "：结束统计");
            }
            share_c_i.edit().putBoolean("Live_related_time", false).commit();
            if (end)
                SpHelper.INSTANCE.remove2("_current_record_time_relate_live_id");
            Logger.debug(TAG, "Live_related_time" + "：结束统计");
        } else {
            Logger.debug(TAG, "Live_related_time" + "：没有正常开始统计，不传数据 ");
        }

    }

    public void reportFeedListClick3() {
        refreshIds();
        HomeUtil.trackEventMap(context, context.getString(R.string.New_feed_list_click3),
                context.getString(R.string.New_feed_list_click_id3), pageName);
    }

    /**
     * Mirrors startDzoneLiveRelated using the Live_related_time flag and its own recorded id, with
     * extra region logging for the listed from codes.
     */
    public void startLiveRelatedTime(String city_name, String id, boolean start, int from) {
        if (isEmpty(id)) {
            return;
        }
        Logger.debug(TAG, "Live_related_time：codeFromWhere = " + from);
        if (start) {
            if (!share_c_i.getBoolean("Live_related_time", false)) {
                if (from == 3120 || from == 3121 || from == 3121001 || from == 3122 || from == 3123) {
                    Properties map = new Properties();
                    map.put("Live_related_time_region", city_name);
                    Logger.debug(TAG, "Live_related_time_region" + "：开始统计");
                }
                share_c_i.edit().putBoolean("Live_related_time", true).commit();
                Logger.debug(TAG, "Live_related_time" + "：开始统计");

                SpHelper.INSTANCE.putString2("_current_record_time_relate_live_id", id);
            } else {
                Logger.debug(TAG, "Live_related_time" + "：已经触发过开始了，不再触发开始");
            }
        } else {
            String record = SpHelper.INSTANCE.getString("_current_record_time_relate_live_id");
            if (record.equals(id)) {
                return;
            }
            if (!share_c_i.getBoolean("Live_related_time", false)) {
                if (from == 3120 || from == 3121 || from == 3121001 || from == 3122 || from == 3123) {
                    Properties map = new Properties();
                    map.put("Live_related_time_region", city_name);
                    Logger.debug(TAG, "Live_related_time_region" + "：开始统计");
                }
                share_c_i.edit().putBoolean("Live_related_time", true).commit();
                Logger.debug(TAG, "Live_related_time" + "：开始统计");

                SpHelper.INSTANCE.putString2("_current_record_time_relate_live_id", id);
            } else {
                Logger.debug(TAG, "Live_related_time" + "：已经触发过开始了，不再触发开始");
            }
        }
    }

    /**
     * Buckets a duration in seconds: 8 → "0-10s", 45 → "30-60s", 200 → "3-10分钟", 700 → "10分钟以上"; 0
     * or negative returns "".
     */
    private String formatDuration(long time) {
        String ret = "";
        if (0 < time && time <= 10) {
            ret = "0-10s";
        } else if (10 < time && time <= 30) {
            ret = "10-30s";
        } else if (30 < time && time <= 60) {
            ret = "30-60s";
        } else if (60 < time && time <= 180) {
            ret = "1-3分钟";
        } else if (180 < time && time <= 600) {
            ret = "3-10分钟";
        } else if (time > 600) {
            ret = "10分钟以上";
        }

        return ret;
    }

    // ---- the same members under the names other callers use ----

    public void onEvent(String id, String key, String value) {
        logTrackEvent(id, key, value);
    }

    public void addEvent(String id, String key, String value) {
        logTrackEvent(id, key, value);
    }

    /**
     * Uses the id as both the event id and the map key.
     */
    public void recordClick(String id, String value) {
        logTrackEvent(id, id, value);
    }

    /** Exposure is reported only while the list is not being flung (canSendScrollEvent). */
    public boolean isExposureEnabled() {
        return canSendScrollEvent();
    }

    /** Leaving the discovery tab reports its viewing time. */
    public void leaveDiscovery() {
        reportDiscoverViewTime();
    }

    /** isExposureEnabled under the name the live list uses. */
    public boolean isEnabled() {
        return canSendScrollEvent();
    }

    /** Reads the current feed's id and name again (after returning from the system settings). */
    public void refresh() {
        refreshIds();
    }

    // Article list exposure: shows per channel and in total since the app started, and the page
    // (feed) they were counted on.
    private final java.util.Map<String, Integer> channelShows = new java.util.HashMap<String, Integer>();
    /**
     * Counted per channel by addChannelCount and read by reportTypeShow, separately from
     * channelShows.
     */
    private final java.util.Map<String, Integer> channelCounts = new java.util.HashMap<String, Integer>();
    /**
     * Incremented by addTotalShow and used as the denominator in reportChannelShow.
     */
    private int totalShows = 0;
    /**
     * Prefixes the reportChannelShow, reportTypeShow and reportItemShow labels; starts as "".
     */
    private String exposurePage = "";

    private static void increment(java.util.Map<String, Integer> counts, String key) {
        // A missing key counts as 0, so the first call stores 1.
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    /** One more article shown in the channel. */
    public void addChannelShow(String channel) {
        increment(channelShows, channel);
    }

    /** One more article counted for the channel's exposure report. */
    public void addChannelCount(String channel) {
        increment(channelCounts, channel);
    }

    public void addTotalShow() {
        totalShows++;
    }

    public void setPage(String pageId) {
        // null becomes "", so labels never carry the text "null" from here.
        exposurePage = pageId == null ? "" : pageId;
    }

    /** Reports the channel's shows so far on the current page. */
    public void reportChannelShow(String channel) {
        Integer n = channelShows.get(channel);
        // Label is page_shows/total, e.g. page "p", 3 shows, 10 in total → "p_3/10"; a channel
        // never shown reports 0.
        logTrackEvent("Article_channel_show", channel, exposurePage + "_" + (n == null ? 0 : n) + "/" + totalShows);
    }

    /** Reports a show of an article type (article, ad, video ...) in the channel. */
    public void reportTypeShow(String channel, String type) {
        Integer n = channelCounts.get(channel);
        // The count is the channel's channelCounts value whatever the type; the type only enters
        // the map key.
        logTrackEvent("Article_type_show", channel + "_" + type, exposurePage + "_" + (n == null ? 0 : n));
    }

    /** Reports the exposure of one article of the channel. */
    public void reportItemShow(String channel, Info info) {
        // A null info gives an empty article id in the label.
        logTrackEvent("Article_item_show", channel, exposurePage + "_" + (info == null ? "" : info.getTid()));
    }

    /** Reports the exposure of an ad in the channel (campaign and creative ids). */
    public void reportAdShow(String channel, String touFangId, String suCaiId) {
        // Label is the campaign id and creative id joined by "_"; exposurePage is not included.
        logTrackEvent("Article_ad_show", channel, touFangId + "_" + suCaiId);
    }
}
