/*
 * Turns device coordinates into place and region information for publishing a live post, and
 * reports the results through a LocationListener. It uses Baidu's map SDK geocoder and the Baidu,
 * Google and Foursquare web services. fetchPublishLocation tries the web sources in turn on an IO
 * thread and normalises the first good answer into a PublishLiveLocationBean. It then matches that
 * bean against a region list, read from a file cache or the network, to get a region id. The
 * geocoding and search callbacks check the shared cancelled flag, which cancel() sets, and
 * progress lines are appended to a log stored in preferences.
 */
package com.mvc.util.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.google.gson.JsonSyntaxException;
import com.mvc.activity.PlLivePublishActivity;
import com.mvc.api.okgo.OkGoApi;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.bean.BaiduGeoBean;
import com.mvc.bean.FourSquareGeoBean;
import com.mvc.bean.GoogleGeoBean;
import com.mvc.bean.PublishLiveLocationBean;
import com.mvc.gson.GsonUtils;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.RegionParse;
import com.mvc.parse.ResponseParser;
import com.mvc.rx.IOTask;
import com.mvc.rx.RxTasks;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DecimalUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.LogUtils;
import com.mvc.util.ThreadPool;
import com.lorvinix.model.RegionModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.PrefKeys;

public class PublishLiveUtil {

    private static final String TAG = "PublishLiveUtil";
    /**
     * The prefix ends in ll=, so callers append "lat,lng". It asks for at most 50 venues with
     * Chinese-language names.
     */
    private static final String FOURSQUARE_URL = "https://api.foursquare.com/v2/venues/search?language=zh-CN" +
            "&limit=50&v=20160322&client_id=YOUR_FOURSQUARE_CLIENT_ID" +
            "&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET&ll=";
    /**
     * Google geocoding on the China host. It is the only Google source used when the
     * can_connect_google flag is off, and the fallback after the .com host fails.
     */
    private static final String GOOGLE_CN_URL = "https://maps.google.cn/maps/api/geocode/json?key=YOUR_GOOGLE_API_KEY&language=zh-CN&sensor=true&latlng=";
    private static final String GOOGLE_URL = "https://maps.googleapis.com/maps/api/geocode/json?key=YOUR_GOOGLE_API_KEY&language=zh-CN&sensor=true&latlng=";
    /**
     * This is the same request that BaiduLocationTask builds inline. Callers append "lat,lng" in
     * GCJ-02.
     */
    private static final String BAIDU_GEO_URL = "http://api.map.baidu.com/reverse_geocoding/v3/?ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE&output=json&extensions_poi=1&coordtype=gcj02ll&ret_coordtype=gcj02ll&location=";
    private static final String BAIDU_PLACE_URL = "http://api.map.baidu.com/place/v2/search?ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE&output=json&coordtype=2&ret_coordtype=gcj02ll&radius=5000&page_size=20";

    /**
     * The field is package-visible so that the Baidu task classes can read it. Nothing here resets
     * it, so once an instance is cancelled it stays silent for good.
     */
    boolean cancelled = false;

    /**
     * These helpers are built from the application context rather than an activity.
     * launchPublishActivity looks up the current activity separately when it needs one.
     */
    private Context context = FanApplication.getInstance();
    private ResponseParser infoParser = new ResponseParser(context);
    private GuideApi regionApi = new GuideApi(context);
    private ApiResponseParser parseHelper = new ApiResponseParser(context);
    private RegionParse regionParser = new RegionParse();
    /**
     * In the code here, this client is used only for the raw GET in queryFoursquareVenues; the
     * other requests go through OkGoApi.syncGet.
     */
    private AnalyticsUtil netClient = new AnalyticsUtil(context);
    private DetailCache cacheManager = new DetailCache(context);
    /**
     * This file holds "can_connect_google" and the growing
     * "add_live_log" text.
     */
    private SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

    final void debugLog(String msg) {
        if (AppConfig.updateCheckEnabled) {
            String info = " - - - " + msg;
        }
    }

    final void debugBreak(String msg) {
        boolean enabled = AppConfig.updateCheckEnabled;
    }

    /**
     * Turns a geocoded location into a LiveBean that carries the region id of the matching region
     * entry, or returns null. The lookup key is the province name when the short name is "CN" and
     * the short name otherwise. Baidu results already set the province as their short name. The
     * key is compared ignoring case, and the first match wins.
     */
    private PublishLiveLocationBean.LiveBean matchLiveBean(PublishLiveLocationBean beanss) {
        String shortName;
        if ("CN".equalsIgnoreCase(beanss.getShortName())) {
            shortName = beanss.getProvinceName();
        } else {
            shortName = beanss.getShortName();
        }
        appendLiveLog(">>>matchingLiveBean targetShortName--->" + shortName);
        LogUtils.debug(TAG, "matchingLiveBean targetShortName--->" + shortName);

        if (TextUtils.isEmpty(shortName)) {
            appendLiveLog(">>>matchingLiveBean targetShortName = null 没有匹配到地区信息");
            LogUtils.debug(TAG, ">>>matchingLiveBean targetShortName = null 没有匹配到地区信息");
            return null;
        }

        // When the first load returns nothing, a second load is tried. Each call tries the cache
        // file first and then the network.
        List<RegionModel> models = loadRegionList();
        if (models == null || models.size() == 0) {
            models = loadRegionList();
        }

        if (models == null || models.size() == 0) {
            appendLiveLog(">>> 地区列表数据---> 获取失败！！！");
            LogUtils.debug(TAG, ">>> 地区列表数据---> 获取失败！！！");
            return null;
        }

        // The full names of Hong Kong, Macau and Taiwan are rewritten to region codes so that they
        // match as separate regions. For example, a Baidu result with province 澳门特别行政区 is looked
        // up as MO.
        if ("香港特别行政区".equals(shortName)) {
            shortName = "HK";
        } else if ("澳门特别行政区".equals(shortName)) {
            shortName = "MO";
        } else if ("台湾省".equals(shortName)) {
            shortName = "TW";
        }
        // The scan starts at index 1, so regions listed in the group at index 0 are not compared.
        for (int i = 1; i < models.size(); i++) {
            List<RegionModel> regionList = models.get(i).getList();
            if (regionList != null && regionList.size() > 0) {
                for (int j = 0; j < regionList.size(); j++) {
                    String targetShortName = regionList.get(j).getShortName();
                    if (shortName.equalsIgnoreCase(targetShortName)) {
                        String targetFid = regionList.get(j).getRegionId();
                        PublishLiveLocationBean.LiveBean liveBean = new PublishLiveLocationBean.LiveBean();
                        liveBean.setFid(targetFid);
                        // The stored short name is the rewritten lookup key, such as HK, not the
                        // short name from the geocoder.
                        liveBean.setShortName(shortName);
                        liveBean.setCountryName(beanss.getCountryName());
                        liveBean.setProvinceName(beanss.getProvinceName());
                        liveBean.setCityName(beanss.getCityName());
                        liveBean.setDetailAddress(beanss.getDetailAddress());
                        appendLiveLog(">>>matchingLiveBean 匹配到地区信息--->" + liveBean.toString());
                        LogUtils.debug(TAG, "匹配到地区信息--->" + liveBean.toString());
                        return liveBean;
                    }
                }
            }
        }
        appendLiveLog(">>>matchingLiveBean 没有匹配到地区信息");
        LogUtils.debug(TAG, "没有匹配到地区信息");
        return null;
    }

    /**
     * Converts a Google geocoding JSON response into a PublishLiveLocationBean. Success is false
     * when the status is not OK, when the result list is empty, when no result has a
     * street_address, route or political type, or when the chosen result has no address
     * components. Malformed JSON is caught and also gives success false, so callers only need to
     * check isSuccess.
     */
    private PublishLiveLocationBean parseGoogleGeo(String response) {
        LogUtils.debug(TAG, "parseGoogleGeoNew");
        PublishLiveLocationBean bean = new PublishLiveLocationBean();

        try {
            GoogleGeoBean geoBean = GsonUtils.Companion.get().getGson().fromJson(response, GoogleGeoBean.class);

            if (geoBean == null || !"ok".equalsIgnoreCase(geoBean.getStatus())) {
                bean.setSuccess(false);
                return bean;
            }
            List<GoogleGeoBean.ResultsBean> results = geoBean.getResults();

            if (results == null || results.size() <= 0) {
                bean.setSuccess(false);
                return bean;
            }
            // first result describing a street, route or political area
            GoogleGeoBean.ResultsBean result = null;
            for (int i = 0; i < results.size(); i++) {
                GoogleGeoBean.ResultsBean candidate = results.get(i);
                // The match is a substring test on the comma-joined, lower-cased types. For
                // example, types [locality, political] give "locality,political", which is
                // accepted.
                String str = DecimalUtil.Companion.getInstance().joinWithSeparator(candidate.getTypes(), ",").toLowerCase();
                if (str.contains("street_address")
                        || str.contains("route")
                        || str.contains("political")) {
                    result = candidate;
                    break;
                }
            }
            if (result == null) {
                bean.setSuccess(false);
                return bean;
            }
            List<GoogleGeoBean.ResultsBean.AddressComponentsBean> components = result.getAddress_components();

            if (components == null || components.size() <= 0) {
                bean.setSuccess(false);
                return bean;
            }
            StringBuilder sb = new StringBuilder();
            int len = components.size();
            String country = "";
            String city = "";
            String province = "";
            String country_name = "";
            for (int i = 0; i < len; i++) {
                GoogleGeoBean.ResultsBean.AddressComponentsBean ac = components.get(i);
                // Only the first type of each component decides its role: locality gives the city,
                // administrative_area_level_1 gives the province, and country gives both the code
                // and the name.
                String type = ac.getTypes().get(0);
                if ("locality".equalsIgnoreCase(type)) {
                    city = ac.getLong_name();
                } else if ("administrative_area_level_1".equalsIgnoreCase(type)) {
                    province = ac.getLong_name();
                } else if ("country".equalsIgnoreCase(type)) {
                    country = ac.getShort_name();
                    country_name = ac.getLong_name();
                }
                // Every component's long name goes into the detail text and the country code is
                // added at the end. For example, Main St, Springfield, Illinois and United
                // States/US give "Main St,Springfield,Illinois,United States,US".
                sb.append(ac.getLong_name());
                sb.append(",");
            }
            sb.append(country);
            // When there is no locality, the province is used as the city.
            if (AnalyticsUtil.isEmpty(city)) {
                city = province;
            }
            bean.setSuccess(true);
            bean.setCityName(city);
            bean.setProvinceName(province);
            bean.setCountryName(country_name);
            bean.setDetailAddress(sb.toString());
            bean.setShortName(country);
            LogUtils.debug(TAG, "parseGoogleGeoNew detail ---> " + bean.toString());
            return bean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        bean.setSuccess(false);
        return bean;
    }

    /**
     * Starts the publish screen with the request code. The tag id and tag name are added only when
     * both are non-empty.
     */
    private void launchPublishActivity(int requestPublishCode,
                                       String tagId, String tagName) {
        Intent intent = new Intent(this.context, PlLivePublishActivity.class);
        intent.putExtra("request", requestPublishCode);
        if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
            intent.putExtra("tagid", tagId);
            // A name that contains "%E" is treated as still percent-encoded UTF-8, as multibyte
            // characters encode (for example %E4%B8%AD), and it is decoded once before being sent
            // on.
            if (tagName.contains("%E")) {
                try {
                    tagName = URLDecoder.decode(tagName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("tagname", tagName);
        }
        // The result comes back to whichever activity is current at the moment of the call.
        Activity host = AppContextHolder.getInstance().currentActivity();
        host.startActivityForResult(intent, requestPublishCode);
    }

    /**
     * Each call reads the whole stored log and writes it back with a newline and the new message
     * appended. apply() updates the in-memory value at once, so the next read sees the line even
     * before the disk write finishes.
     */
    private void appendLiveLog(String message) {
        LogUtils.debug(TAG, "Publish--->" + message);
        String firstLog = prefs.getString("add_live_log", "");
        String secondLog = firstLog + "\n" + message;
        prefs.edit().putString("add_live_log", secondLog).apply();
    }

    /**
     * Baidu web reverse geocoding, the last source in fetchPublishLocation's chain. A non-null
     * result counts as a success. The detail text runs from the street number up to the country,
     * and the province becomes the short name, so matchLiveBean looks up regions by province. A
     * JSON parse error gives success false.
     */
    @WorkerThread
    private PublishLiveLocationBean getBaiduLocation(String lat, String lng) {
        LogUtils.debug(TAG, "getBaiDuLocation");
        PublishLiveLocationBean bean = new PublishLiveLocationBean();
        try {
            String url = BAIDU_GEO_URL.concat(lat).concat(",").concat(lng);
            String response = OkGoApi.getInstance().syncGet(url);

            BaiduGeoBean geoBean = GsonUtils.Companion.get().getGson().fromJson(response, BaiduGeoBean.class);
            if (geoBean != null && geoBean.getResult() != null) {
                String countryName = geoBean.getResult().getAddressComponent().getCountry();
                String provinceName = geoBean.getResult().getAddressComponent().getProvince();
                String cityName = geoBean.getResult().getAddressComponent().getCity();
                String district = geoBean.getResult().getAddressComponent().getDistrict();
                String street = geoBean.getResult().getAddressComponent().getStreet();
                String streetNumber = geoBean.getResult().getAddressComponent().getStreet_number();
                // The order is street number, street, district, city, province, country; for
                // example "100,Main Rd,Central,City,Province,Country".
                String detail = new StringBuilder(streetNumber).append(",").append(street).append(",")
                        .append(district).append(",").append(cityName).append(",")
                        .append(provinceName).append(",").append(countryName).toString();
                bean.setSuccess(true);
                bean.setCityName(cityName);
                bean.setProvinceName(provinceName);
                bean.setCountryName(countryName);
                bean.setShortName(provinceName);
                bean.setDetailAddress(detail);
                LogUtils.debug(TAG, "getBaiDuLocation detail ---> " + bean.toString());
                return bean;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        bean.setSuccess(false);
        return bean;
    }

    /**
     * Uses the first venue returned near the point, and requires meta code 200 and at least one
     * venue. Every exception is caught, so any failure, including a missing response or location
     * object, gives success false instead of reaching the caller.
     */
    private PublishLiveLocationBean getFoursquareLocation(String lat, String lng) {
        LogUtils.debug(TAG, "getFourSquareLocationNew");
        PublishLiveLocationBean bean = new PublishLiveLocationBean();

        try {
            String url = FOURSQUARE_URL.concat(lat).concat(",").concat(lng);
            String response = OkGoApi.getInstance().syncGet(url);
            FourSquareGeoBean geoBean = GsonUtils.Companion.get().getGson().fromJson(response, FourSquareGeoBean.class);
            if (geoBean != null && geoBean.getMeta() != null
                    && geoBean.getMeta().getCode() == 200) {
                List<FourSquareGeoBean.ResponseBean.VenuesBean> venues = geoBean.getResponse().getVenues();
                if (venues == null || venues.size() <= 0) {
                    bean.setSuccess(false);
                    return bean;
                }
                FourSquareGeoBean.ResponseBean.VenuesBean venuesBean = geoBean.getResponse().getVenues().get(0);
                String name = venuesBean.getName();
                String city = venuesBean.getLocation().getCity();
                String province = venuesBean.getLocation().getState();
                String country = venuesBean.getLocation().getCountry();
                String cc = venuesBean.getLocation().getCc();
                // A missing field is appended as the text "null". For example, a venue with no
                // state gives "Cafe,Paris,null,France,FR".
                StringBuilder sb = new StringBuilder();
                sb.append(name);
                sb.append(",");
                sb.append(city);
                sb.append(",");
                sb.append(province);
                sb.append(",");
                sb.append(country);
                sb.append(",");
                sb.append(cc);
                bean.setSuccess(true);
                bean.setCityName(city);
                bean.setProvinceName(province);
                bean.setCountryName(country);
                bean.setShortName(cc);
                bean.setDetailAddress(sb.toString());
                LogUtils.debug(TAG, "getFourSquareLocationNew detail ---> " + sb.toString());
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setSuccess(false);
        return bean;
    }

    /**
     * The two Google lookups differ only in host. Both leave the parsing, and the handling of
     * malformed JSON, to parseGoogleGeo.
     */
    @WorkerThread
    private PublishLiveLocationBean getGoogleCnLocation(String lat, String lng) {
        LogUtils.debug(TAG, "getGoogleCnLocation");
        String url = GOOGLE_CN_URL.concat(lat).concat(",").concat(lng);
        String response = OkGoApi.getInstance().syncGet(url);
        PublishLiveLocationBean bean = parseGoogleGeo(response);
        return bean;
    }

    @WorkerThread
    private PublishLiveLocationBean getGoogleComLocation(String lat, String lng) {
        LogUtils.debug(TAG, "getGoogleComLocation");
        String url = GOOGLE_URL.concat(lat).concat(",").concat(lng);
        String response = OkGoApi.getInstance().syncGet(url);
        PublishLiveLocationBean bean = parseGoogleGeo(response);
        return bean;
    }

    /**
     * Each call returns a new instance with its own cancelled flag and helpers, so keep the
     * instance whose lookups you may need to cancel.
     */
    public static PublishLiveUtil getInstance() {
        return new PublishLiveUtil();
    }

    /**
     * Reads the region-list JSON from the first line of the cached file. It falls back to the
     * network when the file is missing, cannot be read or has an empty first line. Any non-empty
     * parse result is written back to the cache, so a network fetch refreshes the file and a
     * cached copy is rewritten unchanged. A null or empty parse is returned without caching, and
     * the caller must accept the blocking network call on its own thread.
     */
    private List<RegionModel> loadRegionList() {
        File file = cacheManager.getRegionFile("_region_", "list_", "data_");
        String firstLine = "";
        if (file != null && file.exists()) {
            try {
                appendLiveLog(">>> 地区列表数据---> 从缓存获取");
                LogUtils.logMessage("PublishLiveUtil 地区列表数据---> 从缓存获取");
                String str = this.cacheManager.readFirstLine(file);
                firstLine = str;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(firstLine)) {
            appendLiveLog( ">>> 地区列表数据---> 从网络获取");
            LogUtils.logMessage("PublishLiveUtil 地区列表数据---> 从网络获取");
            firstLine = this.regionApi.getRegionList();
        }
        List<RegionModel> list = this.regionParser.parseRegionList(firstLine);
        if (list != null && list.size() > 0) {
            cacheManager.writeRegionFile(firstLine, "_region_", "list_", "data_");
        }
        return list;
    }

    public void startPublishActivity(int requestPublishCode, String tagId, String tagName) {
        launchPublishActivity(requestPublishCode, tagId, tagName);
    }

    /**
     * Passes the same text as all three arguments of the tracking event.
     */
    public void showMessage(String str) {
        ClickShowPercentUtil.getInstance().logTrackEvent(str, str, str);
    }

    /**
     * Reverse-geocodes with Baidu's map SDK. It converts the GCJ-02 input to Baidu coordinates and
     * searches with radius 1000. The POI list goes to onGeoResult; a failed search, or one with no
     * POIs, sends the result status to onCodeReceived. Each call creates its own geocoder and
     * releases it in the callback.
     */
    public void reverseGeocodeBaidu(double[] latLng, LocationListener l) {
        debugBreak("");
        debugLog("search(latlng) .by baiduSDk.InCn()  .  ");
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                debugLog("result() .by baiduSDk.InCn()  .  0000");
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The geocoder is destroyed before any branch runs, so it is released on every
                // path that reaches this callback and must not be used again.
                geoCoder.destroy();
                int status = 0;
                boolean succ = false;
                if (reverseGeoCodeResult != null) {
                    // The status stays 0 when the result is null, and 0 is then what
                    // onCodeReceived receives.
                    status = reverseGeoCodeResult.status;
                    if (SearchResult.ERRORNO.NO_ERROR == reverseGeoCodeResult.error) {
                        succ = true;
                        debugLog("result() .by baiduSDk.InCn()  .  succ     !!!");
                        debugLog("result() .by baiduSDk.InCn()  .  error    =" + reverseGeoCodeResult.error);
                        debugLog("result() .by baiduSDk.InCn()  .  status   =" + reverseGeoCodeResult.status);
                    } else {
                        succ = false;
                        debugLog("result() .by baiduSDk.InCn()  .  fail  !! , code=" + reverseGeoCodeResult.error);
                    }
                } else {
                    debugLog("result() .by baiduSDk.InCn()  .  result   =  null !!");
                }
                if (succ) {
                    // A cancelled call, or one with no listener, ends silently even on success.
                    if (l != null && !cancelled) {
                        List<PoiInfo> poiLists = reverseGeoCodeResult.getPoiList();
                        List<?> regionsLists = reverseGeoCodeResult.getPoiRegionsInfoList();
                        List<?> roadLists = reverseGeoCodeResult.getRoadInfoList();
                        debugLog("result() .by baiduSDk.InCn()  .  PoiList    =" + poiLists);
                        debugLog("result() .by baiduSDk.InCn()  .  RegionList =" + regionsLists);
                        debugLog("result() .by baiduSDk.InCn()  .  RoadList   =" + roadLists);
                        int len = 0;
                        if (poiLists != null) {
                            len = poiLists.size();
                        }
                        // A missing or empty POI list is reported as a code, not as an empty
                        // success.
                        if (len == 0) {
                            l.onCodeReceived(status);
                            return;
                        }
                        for (int i = 0; i < len; i++) {
                            PoiInfo info = poiLists.get(i);
                            debugBreak("");
                            debugLog("共" + len + "，第" + i + " poi:" + info.name + "," + info.location + "," + info.address);
                        }
                        debugBreak("");
                        // The bean argument is null here, the reverse of BaiduLocationUiTask's
                        // call.
                        l.onGeoResult(null, poiLists);
                    }
                } else {
                    if (l != null && !cancelled) {
                        debugLog("result() .by baiduSDk.InCn()  .  fail");
                        l.onCodeReceived(status);
                    }
                }
            }
        });
        LatLng location = new LatLng(latLng[0], latLng[1]);
        // The SDK search takes Baidu coordinates, so the GCJ-02 input that the web requests also
        // use is converted first. checkInChina passes its input without converting it.
        LatLng cvdList = CoordTrans.gcjToBaidu(location);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(cvdList);
        option.radius(1000);
        geoCoder.reverseGeoCode(option);
    }

    // 搜索周边 POI
    public void searchPlaces(double[] latlng, final String query, final LocationListener l) {
        // Returns at once. The search runs on the IO scheduler and the listener is called later
        // from BaiduSearchUiTask on the UI thread.
        RxTasks.runOnIo(new BaiduSearchTask(this, latlng, query, l));
    }

    /**
     * Returns at once. The lookup and parsing happen in BaiduLocationTask, and delivery happens in
     * BaiduLocationUiTask.
     */
    public void queryBaiduLocation(double[] latlng, final LocationListener l) {
        RxTasks.runOnIo(new BaiduLocationTask(this, latlng, l));
    }

    /**
     * Fetches venues on the shared thread pool, using a different HTTP client and parser from
     * getFoursquareLocation. The whole venue list goes to onInfosLoaded. The listener is called on
     * the pool thread, not the UI thread, and a null parse result or list becomes
     * onCodeReceived(0).
     */
    public void queryFoursquareVenues(final double[] latlng, final LocationListener l) {
        ThreadPool.getExecutor().execute(new Runnable() {
            public void run() {
                String lat = String.valueOf(latlng[0]);
                String lng = String.valueOf(latlng[1]);
                StringBuilder urlSB = new StringBuilder();
                urlSB.append(FOURSQUARE_URL)
                        .append(lat).append(",").append(lng);
                String raw = netClient.httpGet(urlSB.toString());
                Info info = infoParser.parseVenues(raw);
                if (info != null && info.getListInfo() != null) {
                    List<Info> infos = info.getListInfo();
                    if (l != null && !cancelled)
                        l.onInfosLoaded(infos);
                } else {
                    if (l != null && !cancelled)
                        l.onCodeReceived(0);
                }
            }
        });
    }

    /**
     * Classifies a coordinate with Baidu's SDK reverse geocoder. onCoordinateReady fires when the
     * address is in mainland China, and onCoordinateUpdated fires otherwise, including when the
     * lookup fails or returns null, so an error counts as outside. The same latlng array is passed
     * back in every case.
     */
    public void checkInChina(double[] latlng, LocationListener listener) {
        debugBreak("");
        debugLog("search(latlng) .by baiduSDk()  .  检查这个经纬度是否在国内：" + Arrays.toString(latlng));
        LogUtils.debug(TAG, "search(latlng) .by baiduSDk()：检查这个经纬度是否在国内：" + Arrays.toString(latlng));

        GeoCoder geoCoder = GeoCoder.newInstance();
        // 响应地理编码(用经纬度去查地址)结果
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                geoCoder.destroy();
                if (reverseGeoCodeResult != null) {
                    if (SearchResult.ERRORNO.NO_ERROR == reverseGeoCodeResult.error) {
                        debugLog("result() .by baiduSDk()  .  succ     !!!");
                        debugLog("result() .by baiduSDk()  .  error    =" + reverseGeoCodeResult.error);
                        debugLog("result() .by baiduSDk()  .  status   =" + reverseGeoCodeResult.status);

                    } else {
                        debugLog("result() .by baiduSDk()  .  fail  !! , code=" + reverseGeoCodeResult.error);
                    }
                } else {
                    debugLog("result() .by baiduSDk()  .  result   =  null !!");
                }
                if (reverseGeoCodeResult != null
                        && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    String country = reverseGeoCodeResult.getAddressDetail().countryName;
                    String province = reverseGeoCodeResult.getAddressDetail().province;

                    // Country 中国 with province 香港特别行政区, for example, counts as outside and goes to
                    // onCoordinateUpdated.
                    boolean inChina = isInMainland(country, province);
                    if (inChina) {
                        if (listener != null && !cancelled) {
                            debugLog("result() .by baiduSDk()  .  在国内");
                            LogUtils.debug(TAG,"onGetReverseGeoCodeResult：在国内：" + Arrays.toString(latlng));
                            listener.onCoordinateReady(latlng);
                        }
                    } else {
                        if (listener != null && !cancelled) {
                            debugLog("result() .by baiduSDk()  .  不在国内 001");
                            LogUtils.debug(TAG, "onGetReverseGeoCodeResult：不在国内：" + Arrays.toString(latlng));
                            listener.onCoordinateUpdated(latlng);
                        }
                    }
                } else {
                    if (listener != null && !cancelled) {
                        debugLog("result() .by baiduSDk()  .  不在国内 002");
                        LogUtils.debug(TAG, "onGetReverseGeoCodeResult：不在国内：" + Arrays.toString(latlng));
                        listener.onCoordinateUpdated(latlng);
                    }
                }
            }
        });

        LatLng latLng = new LatLng(latlng[0], latlng[1]);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * Only stops future listener calls from this instance. Requests and geocoders already started
     * keep running to completion.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * A blocking Baidu reverse geocode that returns the raw bean, or null on malformed JSON.
     * Callers must check the status and the result themselves.
     */
    @WorkerThread
    public BaiduGeoBean fetchBaiduGeo(String lat, String lng) {
        try {
            String url = BAIDU_GEO_URL.concat(lat).concat(",").concat(lng);
            String response = OkGoApi.getInstance().syncGet(url);

            BaiduGeoBean geoBean = GsonUtils.Companion.get().getGson().fromJson(response, BaiduGeoBean.class);

            return geoBean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the listener is passed to BaiduLocationUtil, not this object, so cancel() has no effect
     * on locating.
     */
    public void startLocating(LocationListener locationListener) {
        BaiduLocationUtil.Companion.getInstance().setLocationListener(locationListener).start();
    }

    /**
     * Runs a fallback chain on the IO scheduler. Google .com is tried first and then .cn when the
     * can_connect_google flag is set, otherwise .cn alone; Foursquare comes next and Baidu web
     * last. The first successful bean is matched to a region and sent with type through
     * onLiveInfo. onLiveInfo receives null when every source fails or when no region matches.
     * Every step blocks, and the callback comes from the IO thread.
     */
    public void fetchPublishLocation(final String lat, final String lng, final int type, final LocationListener listener) {
        debugBreak("");
        debugLog("Publish.Live.Data()  .  " + "判断使用gogle、4fang、baidu");

        RxTasks.runOnIo(new IOTask<String>() {
            @Override
            public void execute() {
                appendLiveLog(">>>开始获取位置信息 lat lng --->" + lat + "," + lng);
                debugLog("Publish.Live.Data()  .  " + "lat lng --->" + lat + "," + lng);
                PublishLiveLocationBean bean = null;
                // An unset flag reads as false, so the .com host is skipped until something stores
                // true.
                if (prefs.getBoolean("can_connect_google", false)) {
                    appendLiveLog(">>>可以访问谷歌");
                    appendLiveLog(">>>使用google com请求");
                    debugLog("Publish.Live.Data()  .  " + ">>>可以访问谷歌");
                    debugLog("Publish.Live.Data()  .  " + ">>>使用google com请求");
                    bean = getGoogleComLocation(lat, lng);
                    if (bean == null || !bean.isSuccess()) {
                        appendLiveLog(">>>com请求失败，再使用google cn请求");
                        debugLog("Publish.Live.Data()  .  " + ">>>com请求失败，再使用google cn请求");
                        bean = getGoogleCnLocation(lat, lng);
                    }
                } else {
                    appendLiveLog(">>>不可以访问谷歌");
                    appendLiveLog(">>>使用google cn请求");
                    debugLog("Publish.Live.Data()  .  " + ">>>不可以访问谷歌");
                    debugLog("Publish.Live.Data()  .  " + ">>>使用google cn请求");
                    bean = getGoogleCnLocation(lat, lng);
                }
                if (bean != null && bean.isSuccess()) {
                    if (listener != null && !cancelled) {
                        LogUtils.debug(TAG, "谷歌接口detail成功：type = " + type + " bean = " + bean.toString());
                        debugLog("Publish.Live.Data()  .  " + "谷歌接口detail成功：type = " + type + " bean = " + bean.toString());
                        // matchLiveBean runs before the callback, so any network fetch of the
                        // region list happens first.
                        listener.onLiveInfo(type, matchLiveBean(bean));
                    }
                    // The method returns even when cancelled or without a listener, so a success
                    // always stops the chain, whether or not a callback was made.
                    return;
                }
                appendLiveLog(">>>cn请求失败，再使用foursquare请求");
                debugLog("Publish.Live.Data()  .  " + ">>>cn请求失败，再使用foursquare请求");
                bean = getFoursquareLocation(lat, lng);
                if (bean != null && bean.isSuccess()) {
                    if (listener != null && !cancelled) {
                        LogUtils.debug(TAG, "foursquare接口detail成功：type = " + type + " bean = " + bean.toString());
                        debugLog("Publish.Live.Data()  .  " + "foursquare接口detail成功：type = " + type + " bean = " + bean.toString());
                        listener.onLiveInfo(type, matchLiveBean(bean));
                    }
                    return;
                }
                appendLiveLog(">>>foursquare请求失败，再使用baidu请求");
                debugLog("Publish.Live.Data()  .  " + ">>>foursquare请求失败，再使用baidu请求");
                bean = getBaiduLocation(lat, lng);
                if (bean != null && bean.isSuccess()) {
                    if (listener != null && !cancelled) {
                        LogUtils.debug(TAG, "百度接口detail成功：type = " + type + " bean = " + bean.toString());
                        debugLog("Publish.Live.Data()  .  " + "百度接口detail成功：type = " + type + " bean = " + bean.toString());
                        listener.onLiveInfo(type, matchLiveBean(bean));
                    }
                    return;
                }
                if (listener != null && !cancelled) {
                    LogUtils.debug(TAG, "所有接口查询detail失败！！！type = " + type);
                    debugLog("Publish.Live.Data()  .  " + "所有接口查询detail失败！！！type = " + type);
                    listener.onLiveInfo(type, null);
                }
            }
        });
    }

    /**
     * An exact, case-sensitive comparison with each entry of PrefKeys.KNOWN_COUNTRIES. country
     * must not be null, because it is the receiver of equals.
     */
    public boolean isKnownCountry(String country) {
        for (int i = 0; i < PrefKeys.KNOWN_COUNTRIES.length; i++) {
            if (country.equals(PrefKeys.KNOWN_COUNTRIES[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for country 中国 when the province is not one of the three full names for Taiwan,
     * Hong Kong or Macau. Any other spelling, such as a short form, counts as mainland.
     */
    public boolean isInMainland(String country, String province) {
        debugBreak("");
        debugLog("isInCn.By.Baidu.Geo()  .  中国大陆 or hk tw Ao");

        return "中国".equals(country)
                && (!"台湾省".equals(province))
                && (!"香港特别行政区".equals(province))
                && (!"澳门特别行政区".equals(province));
    }

    /**
     * Compares the country id from LocationUtil with "cn", ignoring case. A null id gives false.
     */
    public boolean isChinaLocale() {
        LocationUtil locationUtil = LocationUtil.getInstance();
        String id = locationUtil.getTaobaoCountryId();
        if ("cn".equalsIgnoreCase(id)) {
            return true;
        } else {
            return false;
        }
    }

}
