/*
 * Resolves the user's chosen destination region and the data around it. The chosen id lives in
 * shared preferences under PrefKeys.KEY_DESTINATION_ID and is loaded as a greenDAO RegionInfo row,
 * from which the display name, level and region id are derived. fetchRegionList fills that table
 * from a network response, along with a per-city preference file and a file cache.
 * getCurrentLocationInfo maps the country reported by LocationUtil onto the table's English-title
 * column, and feed and forum choices are kept in preferences alongside.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mvc.application.FanApplication;
import com.mvc.bean.CountryRegionListBean;
import com.mvc.db.greendao.ParentInfoDao;
import com.mvc.db.greendao.RegionInfoDao;
import com.mvc.db.greendao_util.DaoManager;
import com.mvc.gson.GsonUtils;
import com.mvc.util.live.LocationUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import unnamed.GuideApi;
import unnamed.ParentInfo;
import unnamed.PrefKeys;
import unnamed.RegionInfo;

public class RegionUtil {
    private static String TAG = "RegionUtil";
    private Context context;
    private Gson gson;
    /**
     * Holds the last parsed response; fetchRegionList overwrites it on each parse, and clear2
     * releases it.
     */
    private CountryRegionListBean regionListBean;
    private DetailCache regionCache;
    private GuideApi regionRequest;
    private SharedPreferences regionPrefs;
    private SharedPreferences cityPrefs;
    private RegionInfoDao regionInfoDao;
    private ParentInfoDao parentInfoDao;

    private static class InstanceHolder {
        private static RegionUtil INSTANCE = new RegionUtil();
    }


    /**
     * Each construction builds its own DetailCache and GuideApi and takes its DAOs from the shared
     * DaoManager session, which must already exist at that point.
     */
    public RegionUtil() {
        context = FanApplication.getInstance();
        regionCache = new DetailCache(context);
        regionRequest = new GuideApi(context);
        regionPrefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        cityPrefs = context.getSharedPreferences("sharedpreference_city_info_some_data", Context.MODE_PRIVATE);
        regionInfoDao = DaoManager.getInstance().getDaoSession().getRegionInfoDao();
        parentInfoDao = DaoManager.getInstance().getDaoSession().getParentInfoDao();
    }

    public static RegionUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static boolean isEmptyOrNull(String s) {
        // The literal text "null", in any letter case, counts as empty, so a stringified null is
        // treated like no value.
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s);
    }

    /**
     * Releases the parsed list and the Gson instance; fetchRegionList creates Gson again on its
     * next run.
     */
    public void clear2() {
        gson = null;
        if (regionListBean != null) {
            if (regionListBean.getMsg() != null) {
                regionListBean.getMsg().clear();
            }
            regionListBean = null;
        }
    }

    public String getCurrentFeedId() {
        return SpHelper.INSTANCE.getString("tag_current_feed_id");
    }

    /** The chosen destination's id, kept under "fid" (PrefKeys.KEY_DESTINATION_ID) by the pickers: home's stream loads it. */
    public String getFid() {
        return getSavedRegionId();
    }

    public String getCurrentFeedShowName() {
        String feedShowName = SpHelper.INSTANCE.getString("tag_current_feed_show_name");
        return feedShowName;
    }

    public String getCurrentRegionId() {
        // 检查当前选择的rid是否仍满足层级限制
        if (isLevelWithinLimit(getSavedRegionId())) {
            return getSavedRegionId();
        }

        // 获取保存的区域信息
        RegionInfo regionInfo = getSavedRegionInfo();
        if (regionInfo == null) {
            return "";
        }

        // 返回区域ID
        return regionInfo.getRegionId();
    }

    public String getSavedRegionId() {
        return regionPrefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
    }

    public RegionInfo getSavedRegionInfo() {
        // Empty, "null" or non-numeric ids (by HomeUtil.isNumeric) give null before any database
        // access; the id is the RegionInfo primary key.
        String id = regionPrefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
        if (isEmptyOrNull(id)) {
            return null;
        }

        if (!HomeUtil.isNumeric(id)) {
            return null;
        }

        Long val = Long.valueOf(id);

        RegionInfo region = regionInfoDao.load(val);
        return region;
    }

    public String getCityName() {
        return regionPrefs.getString("city_name", "");
    }

    /**
     * Falls back from show name to title to the saved "city_name" preference. For example, show
     * name "null" with title "Lyon" gives "Lyon", and no saved region at all gives the city name.
     */
    public String getRegionDisplayName() {
        RegionInfo info = getSavedRegionInfo();
        String name = "";
        if (info != null) {
            name = info.getShowName();
            if (isEmptyOrNull(name)) {
                name = info.getTitle();
            }
        }
        return isEmptyOrNull(name) ? getCityName() : name;
    }

    public int getRegionLevel() {
        RegionInfo info = getSavedRegionInfo();
        // With no saved region the level defaults to 3; otherwise the row's level text goes
        // through HomeUtil.parseIntOrZero.
        return null != info ? HomeUtil.parseIntOrZero(info.getLevel()) : 3;
    }

    /**
     * The three parent lookups share one pattern. Blank ids return "". Other ids must parse as a
     * long, or Long.valueOf throws NumberFormatException to the caller. A missing row also returns
     * "".
     */
    public String getParentNameById(String id) {
        if (HomeUtil.isBlank(id)) {
            return "";
        }
        Long val = Long.valueOf(id);
        ParentInfo info = parentInfoDao.load(val);
        return info == null ? "" : info.getName();
    }

    public String getParentCodeById(String id) {
        if (HomeUtil.isBlank(id)) {
            return "";
        }
        Long val = Long.valueOf(id);
        ParentInfo info = parentInfoDao.load(val);
        return info == null ? "" : info.getCode();
    }

    public String getParentExtraById(String extraId) {
        if (HomeUtil.isBlank(extraId)) {
            return "";
        }
        Long val = Long.valueOf(extraId);
        ParentInfo info = parentInfoDao.load(val);
        return info == null ? "" : info.getExtra();
    }

    public RegionInfo findRegionByName(String name) {
        if (HomeUtil.isBlank(name)) {
            return null;
        }

        QueryBuilder<RegionInfo> builder = regionInfoDao.queryBuilder();
        // Exact match on the English-title column; greenDAO's unique() returns null when nothing
        // matches and throws when more than one row matches.
        return builder.where(RegionInfoDao.Properties.TitleEn.eq(name)).unique();
    }

    public RegionInfo findRegionById(String id) {
        if (!HomeUtil.isNumeric(id)) {
            return null;
        }
        Long val = Long.valueOf(id);

        return regionInfoDao.load(val);
    }

    public RegionInfo getCurrentLocationInfo() {
        // 获取定位的国家、省份、城市
        String countryName = LocationUtil.getInstance().getCountry();
        String province = LocationUtil.getInstance().getProvince2();
        String city = LocationUtil.getInstance().getCity2();
        if (isEmptyOrNull(countryName)) {
            return null;
        }

        // For China the province stands in for the country, so provinces and special
        // administrative regions become the lookup names.
        if ("中国".equals(countryName)) {
            countryName = province;
        }

        // 定位为墨西哥且城市为 Salvador 时按 Salvador 处理
        if ("Mexico".equalsIgnoreCase(countryName) && "Salvador".equalsIgnoreCase(city)) {
            countryName = "Salvador";
        }

        countryName = countryName.replaceAll("共和国", "");

        // replaceAll removes every occurrence, not just a suffix, so "Czech Republic" becomes
        // "Czech". "Republic of the Congo" keeps its text because it does not end with "
        // Republic", and the switch handles it instead.
        if (countryName.endsWith(" Republic")) {
            countryName = countryName.replaceAll(" Republic", "");
        }

        // 特殊处理结构
        switch (countryName) {
            // These cases rename the cleaned location name to the spelling the lookup expects; any
            // name not listed passes through unchanged.
            case "香港特别行政区":
                countryName = "香港";
                break;
            case "澳门特别行政区":
                countryName = "澳门";
                break;
            case "台湾省":
                countryName = "台湾";
                break;
            case "Scotland":
                countryName = "England";
                break;
            case "United States":
                countryName = "America";
                break;
            case "South Korea":
                countryName = "Korea";
                break;
            case "United Arab Emirates":
                countryName = "Arab Emirates";
                break;
            case "East Timor":
                countryName = "Timor-Leste";
                break;
            case "Syria":
                countryName = "Syrian";
                break;
            case "France":
                countryName = "French";
                break;
            case "Netherlands":
                countryName = "Holland";
                break;
            case "Virgin Islands":
                countryName = "US Virgin Islands";
                break;
            case "Bonaire, Sint Eustatius and Saba":
                countryName = "Netherlands Antilles";
                break;
            case "Colombia":
                countryName = "Columbia";
                break;
            case "Republic of the Congo":
                countryName = "Congo";
                break;
            case "St Helena, Ascension, and T. Cunha":
                countryName = "Saint Helena";
                break;
            case "Cabo Verde":
                countryName = "Cape Verde";
                break;
            case "CtedIvoire":
                countryName = "Ivory Coast";
                break;
            case "Northern Mariana Islands":
                countryName = "Saipan";
                break;
            case "Guam":
                countryName = "Guahan";
                break;
            case "Wallis and Futuna":
                countryName = "Wallis and Futuna Islands";
                break;
            case "American Samoa":
                countryName = "Eastern Samoa";
                break;
        }

        RegionInfo region = findRegionByName(countryName);

        // A name with no matching row, including any unmapped spelling, gives null.
        if (null == region) {
            Logger.debug(TAG, "getCurrentLocationInfo 百度未匹配到");
            return null;
        }

        Logger.debug(TAG, "getCurrentLocationInfo 百度匹配到--->" + region.getTitle() + "---" + region.getTitleEn());

        return region;
    }

    /**
     * Runs network I/O, a file write, and one preference commit plus one database upsert per city,
     * all synchronously, so it belongs off the main thread.
     */
    @WorkerThread
    public CountryRegionListBean fetchRegionList() {
        // Returns null when there is no network, the response is empty or "null", the body fails
        // to parse, the parse is null, or the status is not "1". In those cases nothing is written
        // to the cache, the preferences or the database.
        if (!isNetworkAvailable(context)) {
            return null;
        }
        Logger.logMessage(TAG + " 地区列表数据---> 从网络获取");
        final String response = regionRequest.requestRegionList();
        if (isEmptyOrNull(response)) {
            return null;
        }
        try {
            if (null == gson) {
                gson = GsonUtils.Companion.get().getGson();
            }
            regionListBean = gson.fromJson(response, CountryRegionListBean.class);
            if (null == regionListBean) {
                return null;
            }
            if (!"1".equals(regionListBean.getStatus())) {
                return null;
            }
            // The raw response is cached only after status "1" is confirmed.
            regionCache.writeRegionFile(response,
                    "_region_",
                    "list_",
                    "data_");
            final SharedPreferences.Editor cityEditor = cityPrefs.edit();
            final List<CountryRegionListBean.MsgBean> msgList = regionListBean.getMsg();
            final int msgSize = msgList.size();
            for (int i = 0; i < msgSize; i++) {
                final CountryRegionListBean.MsgBean msgBean = msgList.get(i);
                final List<CountryRegionListBean.MsgBean.FcBean> msgBeanFcList = msgBean.getFc();
                final int msgBeanFcListSize = msgBeanFcList.size();
                for (int j = 0; j < msgBeanFcListSize; j++) {
                    final CountryRegionListBean.MsgBean.FcBean fcBean = msgBeanFcList.get(j);
                    String showName = fcBean.getShowname();
                    // The value is theorder|belongid|title|tagid, keyed by colid. For example,
                    // order 5, belong id 12, title "Lyon" and tag 88 give "5|12|Lyon|88". commit()
                    // writes synchronously for every city.
                    String cityInfo = fcBean.getTheorder() + "|" +
                            fcBean.getBelongid() + "|" +
                            fcBean.getTitle() + "|" +
                            fcBean.getTagid();
                    cityEditor.putString(fcBean.getColid(), cityInfo).commit();
                    Logger.debug("spLocation spAreaData", "spAreaData ---> " + fcBean.getColid() + " = " + cityInfo);
                    final RegionInfo regionInfo = new RegionInfo();
                    // The entry id must parse as a long; a NumberFormatException here is not
                    // caught by the JsonSyntaxException handler and leaves the method.
                    regionInfo.setId(Long.valueOf(fcBean.getId()));
                    regionInfo.setBelongId(fcBean.getBelongid());
                    regionInfo.setTitle(fcBean.getTitle());
                    regionInfo.setName(fcBean.getName());
                    regionInfo.setTheOrder(fcBean.getTheorder());
                    regionInfo.setTitleEn(fcBean.getTitle_en());
                    regionInfo.setLongX(fcBean.getLongX());
                    regionInfo.setLat(fcBean.getLat());
                    regionInfo.setMapZoom(fcBean.getMapZoom());
                    regionInfo.setNickname(fcBean.getNickname());
                    regionInfo.setMapType(fcBean.getMaptype());
                    // The same fallback from show name to title that getRegionDisplayName applies
                    // when reading.
                    if (isEmptyOrNull(showName)) {
                        showName = fcBean.getTitle();
                    }
                    regionInfo.setShowName(showName);
                    regionInfo.setRateCode(fcBean.getRatecode());
                    regionInfo.setEShortName(fcBean.getEshortname());
                    regionInfo.setTagId(fcBean.getTagid());
                    regionInfo.setRegionId("");
                    // insertOrReplace keys on id, so a refetch overwrites earlier rows with the
                    // same ids rather than duplicating them.
                    saveRegion(regionInfo);
                }
            }
            return regionListBean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps id to the long key, title to name, pid to code and pidTitle to extra, which are the
     * fields the getParent*ById lookups return. A non-numeric id or a database error is printed
     * and the insert is skipped.
     */
    public void saveParentInfo(String id, String title, String pid, String pidTitle) {
        try {
            ParentInfo parentInfo = new ParentInfo();
            parentInfo.setId(Long.valueOf(id));
            parentInfo.setName(title);
            parentInfo.setCode(pid);
            parentInfo.setExtra(pidTitle);
            parentInfoDao.insertOrReplace(parentInfo);
            Logger.error(TAG, "插入数据库--->" + parentInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveRegion(RegionInfo regionInfo) {
        try {
            regionInfoDao.insertOrReplace(regionInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断地区的层级是否不超过2, 层级无法解析时按2处理
     */
    public boolean isLevelWithinLimit(String rid) {
        // 如果当前没有选择地区 不做判断
        if (isEmptyOrNull(rid)) {
            // Empty ids, and ids with no row, count as outside the limit.
            return false;
        }

        // 获取当前地区信息
        RegionInfo regionInfo = findRegionById(rid);
        if (regionInfo == null) {
            return false;
        }
        int level;
        try {
            level = Integer.valueOf(regionInfo.getLevel());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Integer.valueOf throws NumberFormatException for null as well as for non-digit text,
            // so both land here. Level "1" gives true, "3" gives false, and "abc" or null gives
            // true.
            level = 2;
        }
        return level <= 2;
    }

    /**
     * True unless the parent row stored for rid has a code equal to rid. For rid "101", code "101"
     * gives false, code "7" gives true, and no row gives "" and so true. rid must not be null.
     */
    public boolean isRegionChanged(String rid) {
        // 获取当前rid的父级地区ID
        String parentCodeById = getParentCodeById(rid);

        // 比较当前rid与父级地区ID
        return !rid.equals(parentCodeById);
    }

    public void saveCurrentFeed(String id, String showName) {
        Log.e(TAG, "保存信息流id name--->" + id + " , " + showName);
        // Both values are required: if either is empty or "null", neither is written, so the id
        // and name stay paired.
        if (isEmptyOrNull(id) || isEmptyOrNull(showName)) {
            Log.e(TAG, "保存信息流id name 为空 不保存");
            return;
        }
        SpHelper.INSTANCE.putString2("tag_current_feed_id", id);
        SpHelper.INSTANCE.putString2("tag_current_feed_show_name", showName);
    }

    /**
     * Keeps the forum (guide) a region's feed belongs to: guide id and forum name under the
     * region id, beside the region's show name. Empty ids are not saved.
     */
    public void saveForum(String id, String showName, String guideId, String forumName) {
        if (isEmptyOrNull(id)) {
            return;
        }
        // Example: id "42" writes the keys "42_forum_show_name", "42_forum_guide_id" and
        // "42_forum_name" in one apply.
        regionPrefs.edit()
                .putString(id + "_forum_show_name", showName)
                .putString(id + "_forum_guide_id", guideId)
                .putString(id + "_forum_name", forumName)
                .apply();
    }

    private boolean isNetworkAvailable(Context context) {
        // A fresh NetworkChecker is created on each call, so the answer reflects its isConnected
        // result at that moment.
        NetworkChecker checker = new NetworkChecker(context);
        return checker.isConnected();
    }

    /** getRegionDisplayName under the name the feed uses. */
    public String getRegionName() {
        return getRegionDisplayName();
    }

    /** The province of the last located position (stored by LocationUtil). */
    public String getProvince() {
        return regionPrefs.getString(com.mvc.util.live.LocationUtil.PROVINCE_KEY, "");
    }

    /** True for the four municipalities (Beijing, Shanghai, Tianjin, Chongqing). */
    public boolean isCenterCity(String province) {
        // These are substring tests, so any text containing one of the four names counts; null
        // returns false.
        if (province == null) {
            return false;
        }
        return province.contains("\u5317\u4eac") || province.contains("\u4e0a\u6d77")
                || province.contains("\u5929\u6d25") || province.contains("\u91cd\u5e86");
    }
}
