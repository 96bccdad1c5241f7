/*
 * Obtains the device location from the Baidu location SDK, reverse-geocodes it, and caches
 * coordinates, country, province, city and a domestic-or-foreign flag in the app's shared
 * preferences. A single instance created through getInstance owns the LocationClient, whose
 * BaiduLocationListener writes raw coordinates and then hands them to the GeoCoder.
 * geoCoderListener then stores the address fields, sets the domestic flag and starts
 * queryCurrentCityBlock, which maps the coordinates to a city entity on a worker thread. start,
 * stop and destroy drive the client, and every failure path resets the cached values through
 * clearLocation.
 */
package com.mvc.util.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.mvc.api.okgo.OkGoApi;
import com.mvc.application.FanApplication;
import com.mvc.bean.BaiduGeoBean;
import com.mvc.gson.GsonUtils;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.Logger;
import com.mvc.util.SpHelper;
import com.mvc.util.ThreadPool;
import com.mvc.util.UserInfoManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import unnamed.CityEntity;
import unnamed.CityShareDbHelper;
import unnamed.PrefKeys;
import unnamed.RegionInfo;

public class LocationUtil {

    /**
     * Preference keys under which coordinates, the domestic flag (0 unknown, 1 domestic, 2
     * foreign), error details and address parts are stored; getters and clearLocation read and
     * reset the same keys.
     */
    public static final String LAT_KEY = "locationservices_lat";

    public static final String LNG_KEY = "locationservices_lng";

    public static final String INCN_KEY = "locationservices_incn";

    public static final String CAN_CONNECT_GOOGLE_KEY = "can_connect_google";


    private static final String TAG = "LocationUtil";

    public static final String USER_LOCATION_COUNTRY_OR_CITY_KEY = "user_location_country_or_city";

    /**
     * Matched against region names in getRelation to choose between comparing a name with the
     * IP-based country or a region code with the IP-based region.
     */
    private String LETTER_PATTERN = ".*[a-zA-z].*";

    public static final String ERROR_CODE_KEY = "locationservices_errorcode";

    public static final String ERROR_MSG_KEY = "locationservices_errormsg";

    public static final String COUNTRY_KEY = "locationservices_country";
    public static final String PROVINCE_KEY = "locationservices_province";

    public static final String CITY_KEY = "locationservices_city";

    public static final String BD_DETAIL_KEY = "bd_detail";

    /**
     * Returns the shared instance built lazily by SingletonHolder; the JVM runs the holder's
     * initializer once, on first access.
     */
    public static LocationUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 百度定位配置
     */
    private LocationClientOption buildLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setCoorType("gcj02");
        // Periodic mode: with a 60000 ms span the client calls onReceiveLocation about once a
        // minute until stop is called.
        option.setScanSpan(60000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setIsNeedAltitude(false);
        // Wi-Fi cache timeout of 60 * 60 * 1000 = 3,600,000 ms, i.e. one hour.
        option.setWifiCacheTimeOut(60 * 60 * 1000);
        return option;
    }

    /**
     * Holding the instance in a nested class delays construction until getInstance first runs, so
     * FanApplication must already exist by then.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static LocationUtil INSTANCE = new LocationUtil();
    }

    /**
     * Application-wide context, so the static singleton does not hold an activity; the lint
     * warning is suppressed for that reason.
     */
    private Context context = FanApplication.getInstance();

    private SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

    private LocationClient locationClient;

    private GeoCoder geoCoder;

    private ReverseGeoCodeOption reverseGeoCodeOption;

    /**
     * Latest coordinates from the listener; 0 until the first fix, and also used in the success
     * log lines of geoCoderListener.
     */
    private double lat = 0;

    private double lng = 0;

    /**
     * Location-where value from the last fix; checkProvinceInChina only tests it for 1, so the
     * initial -10 counts as not domestic.
     */
    private int locationWhere = -10;

    /**
     * Switches the listener to coordinates stored under the fakeLat and fakeLng preference keys
     * instead of the SDK values.
     */
    private boolean useFakeLocation = false;

    private String fakeLat = "", fakeLng = "";


    /**
     * Sets up the client only once the stored init flag is 1; otherwise locationClient and
     * geoCoder stay null and start, stop and destroy skip them. Any exception during setup is
     * swallowed, leaving the fields only partly set.
     */
    private LocationUtil() {
        if (isBaiduInitialized()) {
            try {
                LocationClient.setAgreePrivacy(true);
                locationClient = new LocationClient(context.getApplicationContext());
                locationClient.setLocOption(buildLocationOption());   //配置参数到 LocationClient

                BaiduLocationListener listener = new BaiduLocationListener();

                // Registering the listener means every fix, periodic or requested, goes through
                // onReceiveLocation.
                locationClient.registerLocationListener(listener);    //注册定位监听

                geoCoder = GeoCoder.newInstance();

                reverseGeoCodeOption = new ReverseGeoCodeOption();

                initFakeLocation();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does no Baidu setup: it only starts the IP-based country lookup, so locationClient stays
     * null for this instance.
     */
    public LocationUtil(Context context) {
        refreshLocation();
    }

    /**
     * With fake mode on, writes a fixed coordinate pair to preferences so the listener can read it
     * back as the device location.
     */
    public void initFakeLocation() {
        Logger.debug(TAG, "init: ");
        //模拟定位
        if (useFakeLocation) {
            //设置本地定位
            fakeLat = prefs.getString("fakeLat", "");
            fakeLng = prefs.getString("fakeLng", "");
            fakeLat = "3.1395644196";
            fakeLng = "3.1395644196,101.6896252652";
            // Cuts out the longitude: index 12 of "3.1395644196,101.6896252652" is the comma, so
            // substring(13, 27) yields the 14 characters "101.6896252652".
            fakeLng = fakeLng.substring(13, 13 + 14);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("fakeLat", fakeLat);
            edit.putString("fakeLng", fakeLng);
            edit.commit();
        }
    }

    /**
     * Reads an int flag from a separate preference file; only the value 1 counts as initialized,
     * and a missing key defaults to 0.
     */
    private boolean isBaiduInitialized() {
        boolean inited = false;
        SharedPreferences sp = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE);
        int i = sp.getInt("baiduinit0609", 0);
        if (1 == i) {
            inited = true;
        }
        return inited;
    }

    /**
     * Receives each fix, stores either the coordinates or an error code and message, then starts
     * reverse geocoding of a good fix.
     */
    public class BaiduLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix clears all cached location data instead of keeping stale values.
            if (null != location) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                Logger.debug(TAG, "onReceiveLocation: lat lng = " + lat + ", " + lng);
                // In fake mode a blank stored value drops the fix without clearing anything, so
                // earlier values stay in place.
                if (useFakeLocation) {
                    //设置本地定位
                    fakeLat = prefs.getString("fakeLat", "");
                    fakeLng = prefs.getString("fakeLng", "");
                    if (AnalyticsUtil.isBlank(fakeLat) || AnalyticsUtil.isBlank(fakeLng)) {
                        return;
                    } else {
                        lat = Double.valueOf(fakeLat);
                        lng = Double.valueOf(fakeLng);
                    }
                } else {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                }
                // The coordinate's text form is checked: a value whose text contains 4.9E (such as
                // Double.MIN_VALUE, printed 4.9E-324) is treated as a failed fix.
                if ((lat + "").contains("4.9E") || (lng + "").contains("4.9E")) {
                    //定位失败
                    clearLocation();
                    // The SDK's location type doubles as the error code; the switch maps known
                    // codes to readable messages and unknown codes leave the message empty.
                    int errorcode = location.getLocType();
                    prefs.edit().putString(ERROR_CODE_KEY, errorcode + "").commit();
                    if (!AnalyticsUtil.isBlank(errorcode + "")) {
                        String errorMsg = "";
                        switch (errorcode) {
                            case 61:
                                errorMsg = "GPS定位结果，GPS定位成功。";
                                break;
                            case 161:
                                errorMsg = "网络定位结果，网络定位成功。";
                                break;
                            case 66:
                                errorMsg = "离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果。";
                                break;
                            case 67:
                                errorMsg = "离线定位失败。通过requestOfflineLocaiton调用时对应的返回结果。";
                                break;
                            case 167:
                                errorMsg = "服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位。";
                                break;
                            case 63:
                                errorMsg = "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位。";
                                break;
                            case 68:
                                errorMsg = "网络连接失败时，查找本地离线定位时对应的返回结果。";
                                break;
                            case 65:
                                errorMsg = "定位缓存的结果。";
                                break;
                            case 62:
                                errorMsg = "无法获取有效定位依据，定位失败，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位。";
                                break;
                            case 162:
                                errorMsg = "请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件。";
                                break;
                            default:
                                break;
                        }
                        // Any code from 501 to 700 inclusive replaces the message from the switch
                        // with the key-verification text; for example 505 gets it, 167 keeps its
                        // own.
                        if (errorcode >= 501 && errorcode <= 700) {
                            //严格验证不能通过
                            errorMsg = "AK验证失败，请按照说明文档重新申请AK。";
                        }
                        Logger.debug(TAG, "onReceiveLocation: errorCode errorMsg = " + errorcode + ", " + errorMsg);
                        prefs.edit().putString(ERROR_MSG_KEY, errorMsg).commit();
                    }
                    // Returning here skips reverse geocoding, so after a failed fix the address
                    // keys stay as clearLocation left them.
                    return;

                } else {
                    // Coordinates are stored as text, e.g. "3.1395644196", which getLat, getLng
                    // and queryCurrentCityBlock read back later.
                    prefs.edit().putString(LAT_KEY, "" + lat).commit();
                    prefs.edit().putString(LNG_KEY, "" + lng).commit();
                }

                // Must be set before the reverse-geocode result arrives, since
                // checkProvinceInChina uses it as the fallback for unlisted provinces.
                locationWhere = location.getLocationWhere();

                //反编码
                LatLng pt = new LatLng(lat, lng);                       //设置反编码的地理坐标

                // The listener is set again before each request on the same shared GeoCoder; the
                // result arrives asynchronously in geoCoderListener.
                geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

                // location(pt) updates and returns the one shared option object, so each request
                // replaces the previous point.
                geoCoder.reverseGeoCode(reverseGeoCodeOption.location(pt));   //反编码 传进pt地理坐标!

            } else {
                // No fix at all is handled like a failed one: every cached location value is
                // reset.
                Logger.debug(TAG, "定位失败 BDLocation = null");
                clearLocation();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {

        }
    }

    /**
     * True when the text contains at least one character in the pattern's letter range, e.g.
     * "Malaysia" matches and a name in Chinese characters does not.
     */
    private boolean matchesLetters(String city) {
        return city.matches(LETTER_PATTERN);
    }

    /**
     * Maps getRelation codes to display text: 1 same country, 2 different country, and anything
     * else, including 3, unknown.
     */
    public String relationToText(int relation) {
        String text = "";
        switch (relation) {
            case 1:
                text = "同一国家";
                break;
            case 2:
                text = "不同国家";
                break;
            default:
                text = "不知道定位";
                break;
        }
        return text;
    }

    /**
     * Sets the domestic flag from the province name: a listed mainland province gives 1 and also
     * stores country id "cn", the three listed special regions give 2, and any other name falls
     * back to locationWhere.
     */
    private void checkProvinceInChina(String contryOrProvince) {
        //判断一下：省份标识
        String province = contryOrProvince;
        boolean isChinaProvice = false;
        for (int i = 0; i < PrefKeys.CHINA_PROVINCES.length; i++) {
            if (province.equals(PrefKeys.CHINA_PROVINCES[i])) {
                isChinaProvice = true;
                break;
            }
        }
        // Uses commit, so the flag is on disk before the method returns.
        if (isChinaProvice) {
            prefs.edit().putInt(INCN_KEY, 1).commit();
            SpHelper.INSTANCE.putString2("taobao_my_country_id", "cn");
        } else {
            // These names are checked after the province list, so they get 2 only if that list
            // does not also contain them.
            if ("台湾省".equals(province)
                    || "香港特别行政区".equals(province)
                    || "澳门特别行政区".equals(province)

            ) {
                prefs.edit().putInt(INCN_KEY, 2).commit();
            } else {
                // For an unlisted name, a location-where of 1 still marks the user domestic; every
                // other value gives 2.
                if (locationWhere == 1) {
                    prefs.edit().putInt(INCN_KEY, 1).commit();
                    SpHelper.INSTANCE.putString2("taobao_my_country_id", "cn");
                } else {
                    //非国内
                    prefs.edit().putInt(INCN_KEY, 2).commit();
                }
            }
        }
    }

    /**
     * On a pool thread, sends a HEAD request with 5-second connect and read timeouts and stores
     * whether the site answered in CAN_CONNECT_GOOGLE_KEY of the given preferences.
     */
    private void checkGoogleConnectivity(final SharedPreferences sharedPreferences) {
        Logger.debug(TAG, "checkGoogleNetwork: ");
        Logger.debug(TAG, "---检查是否可以访问谷歌---");
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpUrl = null;
                String checkUrl = "https://www.google.com";
                try {
                    httpUrl = (HttpURLConnection) new URL(checkUrl).openConnection();
                    httpUrl.setRequestProperty("Connection", "Close");
                    httpUrl.setRequestMethod("HEAD");
                    httpUrl.setConnectTimeout(5000);
                    httpUrl.setReadTimeout(5000);

                    //阻塞型

                    httpUrl.connect();
                    int responseCode = httpUrl.getResponseCode();

                    // 200, 206 and 404 all count as reachable, since any of them proves the server
                    // answered; other codes fall through and store false.
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_NOT_FOUND) {

                        sharedPreferences.edit().putBoolean(CAN_CONNECT_GOOGLE_KEY, true).apply();

                        Logger.logMessage(TAG + " ---> 能访问谷歌");
                        return;
                    }
                } catch (MalformedURLException e) {
                    // Each catch writes false here only when the connection object was never
                    // created; otherwise control leaves the catch, the finally block disconnects,
                    // and the write after the try also stores false.
                    if (httpUrl == null) {
                        sharedPreferences.edit().putBoolean(CAN_CONNECT_GOOGLE_KEY, false).apply();

                        Logger.logMessage(TAG + " ---> 不能访问谷歌");
                        return;
                    }
                } catch (ProtocolException e) {
                    if (httpUrl == null) {
                        sharedPreferences.edit().putBoolean(CAN_CONNECT_GOOGLE_KEY, false).apply();

                        Logger.logMessage(TAG + " ---> 不能访问谷歌");
                        return;
                    }
                } catch (IOException e) {
                    if (httpUrl == null) {
                        sharedPreferences.edit().putBoolean(CAN_CONNECT_GOOGLE_KEY, false).apply();

                        Logger.logMessage(TAG + " ---> 不能访问谷歌");
                        return;
                    }
                } finally {
                    if (null != httpUrl) {
                        httpUrl.disconnect();
                    }
                }

                // Final write shared by non-accepted response codes and exceptions raised after
                // the connection object existed.
                sharedPreferences.edit().putBoolean(CAN_CONNECT_GOOGLE_KEY, false).apply();
                Logger.logMessage(TAG + " ---> 不能访问谷歌");

            }
        });
    }

    /**
     * Domestic flag: 0 when never set or after clearLocation, 1 domestic, 2 foreign.
     */
    public int getIncn() {
        return prefs.getInt(LocationUtil.INCN_KEY, 0);
    }

    /**
     * Empty string when no good fix has been stored or after clearLocation.
     */
    public String getLat() {
        return prefs.getString(LocationUtil.LAT_KEY, "");
    }

    public String getLng() {
        return prefs.getString(LocationUtil.LNG_KEY, "");
    }

    /**
     * May be null when the Baidu init flag was not 1, setup threw, or destroy has run.
     */
    public LocationClient getLocationClient() {
        return locationClient;
    }

    /**
     * 接口返回关系：
     * isBlank 3
     * 同国家：1
     * 不同国家：2
     * <p>
     * 转换为文字表示：
     * isBlank 不知道定位
     * 同国家：同一国家
     * 不同国家：不同国家
     */
    public int getRelation(String countryId) {
        // Only numeric, non-blank ids are looked up; any other id returns 3.
        boolean result = AnalyticsUtil.isNumeric(countryId);
        int relation = 3;
        if (result && !AnalyticsUtil.isBlank(countryId)) {

            RegionInfo countryRegion = UserInfoManager.getInstance().findRegionById(countryId);
            if (null != countryRegion) {
                String country = countryRegion.getName();
                String region = countryRegion.getRegion();
                //获取用户定位的国家
                String taobaoCountry = getInstance().getTaobaoCountryId();
                //获取用户定位地区
                String taobaoRegion = getInstance().getTaobaoRegion();
                // Level must parse as an integer. At level 2 or lower the region itself is
                // compared; a deeper region is compared through its parent.
                if (Integer.valueOf(countryRegion.getLevel()) <= 2) {
                    // A name with letters is compared case-insensitively with the stored IP
                    // country id, e.g. "Malaysia" against "malaysia" gives 1; an empty stored id
                    // gives 3.
                    if (matchesLetters(country)) {
                        if (TextUtils.isEmpty(taobaoCountry)) {
                            return 3;
                        }
                        if (country.equalsIgnoreCase(taobaoCountry)) {
                            return 1;
                        }
                    } else {
                        // Without letters the region code is compared with the stored IP region
                        // instead; an empty stored region gives 3.
                        if (TextUtils.isEmpty(taobaoRegion)) {
                            return 3;
                        }
                        if (region.equalsIgnoreCase(taobaoRegion)) {
                            return 1;
                        }
                    }
                    // Reached only when the compared values are non-empty but differ.
                    relation = 2;
                } else {
                    // A missing parent gives 3; unlike the branch above, an empty stored country
                    // or region here gives 2, because equalsIgnoreCase against an empty string is
                    // false.
                    String parendId = countryRegion.getParentId();
                    RegionInfo parentRegionInfo = UserInfoManager.getInstance().findRegionById(parendId);
                    if (null == parentRegionInfo) {
                        return 3;
                    }
                    //省份和国家，都拿到了
                    String provinceName = parentRegionInfo.getName();
                    String provinceRegion = parentRegionInfo.getRegion();
                    if (matchesLetters(provinceName)) {
                        if (provinceName.equalsIgnoreCase(taobaoCountry)) {
                            relation = 1;
                        } else {
                            relation = 2;
                        }
                    } else {
                        if (provinceRegion.equalsIgnoreCase(taobaoRegion)) {
                            relation = 1;
                        } else {
                            relation = 2;
                        }
                    }
                }
            }
        }
        return relation;
    }

    public String getTaobaoCountry() {
        return prefs.getString("taobao_my_country", "");
    }

    /**
     * 获取用户淘宝定位的国家id
     */
    public String getTaobaoCountryId() {
        return prefs.getString("taobao_my_country_id", "");
    }

    /**
     * 获取用户定位地区
     */
    public String getTaobaoRegion() {
        return prefs.getString("taobao_my_region", "");
    }

    /**
     * Runs the IP-based country refresh on a pool thread so the caller does not wait on the
     * network.
     */
    public void requestTaobaoLocation() {
        Logger.debug(TAG, "getTaobaoLocation: ");
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OkGoApi.getInstance().refreshCountryByIp();
            }
        });
    }

    public String getCountryOrCity() {
        return prefs.getString(LocationUtil.USER_LOCATION_COUNTRY_OR_CITY_KEY, "");
    }

    /**
     * Resets every cached location key to empty and the flag to 0 in one synchronous commit, and
     * also clears the city-block id and name that queryCurrentCityBlock writes.
     */
    public void clearLocation() {
        //清除用户定位信息
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LAT_KEY, "");
        editor.putString(LNG_KEY, "");
        editor.putString(COUNTRY_KEY, "");
        editor.putString(PROVINCE_KEY, "");
        editor.putString(CITY_KEY, "");
        editor.putInt(INCN_KEY, 0);
        editor.putString(USER_LOCATION_COUNTRY_OR_CITY_KEY, "");
        editor.putString(BD_DETAIL_KEY, "");
        editor.commit();
        // Clearing these also forces queryCurrentCityBlock to query again on the next fix, because
        // its cache check needs both to be non-empty.
        SpHelper.INSTANCE.putString2("tag_user_current_location_city_id", "");
        SpHelper.INSTANCE.putString2("tag_user_current_location_city_name", "");
        Logger.debug(LocationUtil.TAG, "getCurrentLocationCityId 经纬度为空");
    }

    /**
     * restart both starts a stopped client and requests a fresh fix; the IP lookup runs even when
     * the client is null.
     */
    public void start() {
        Logger.debug(TAG, "start: ");
        if (locationClient != null) {
            locationClient.restart();
        }
        requestTaobaoLocation();
    }

    public void stop() {
        Logger.debug(TAG, "stop: ");
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * After destroy the client and geocoder stay null for the life of the singleton, so a later
     * start only triggers the IP lookup.
     */
    public void destroy() {
        Logger.debug(TAG, "destroy: ");
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        // Cached values are wiped as well, so getters return empty strings and getIncn returns 0
        // until new data arrives.
        clearLocation();
    }

    /**
     * 刷新定位
     */
    public void refreshLocation() {
        // Only repeats the IP-based country lookup; no new device fix is requested.
        requestTaobaoLocation();
    }

    public String getCity2() {
        return prefs.getString(CITY_KEY, "");
    }

    public String getCountry() {
        return prefs.getString(COUNTRY_KEY, "");
    }

    /**
     * 获取百度具体定位
     */
    public String getBdDetail() {
        return prefs.getString(BD_DETAIL_KEY, "");
    }

    public String getProvince2() {
        return prefs.getString(PROVINCE_KEY, "");
    }

    /**
     * 根据当前定位的经纬度，查询匹配到的拉新板块的id，name
     */
    public void queryCurrentCityBlock() {
        Logger.debug(TAG, "getCurrentLocationCityId 开始查询用户当前定位所在的板块id和name...");

        // Work runs on a pool thread. The coordinates are read back from preferences, so this must
        // follow the write in onReceiveLocation.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String lat = getLat();
                String lng = getLng();
                // Without stored coordinates the block id and name are cleared so no stale city
                // stays selected.
                if (AnalyticsUtil.isBlank(lat) || AnalyticsUtil.isBlank(lng)) {
                    SpHelper.INSTANCE.putString2("tag_user_current_location_city_id", "");
                    SpHelper.INSTANCE.putString2("tag_user_current_location_city_name", "");
                    Logger.debug(TAG, "getCurrentLocationCityId 经纬度为空");
                    return;
                }

                String baidu_last_query_lat = SpHelper.INSTANCE.getString("baidu_last_query_lat");
                String baidu_last_query_lng = SpHelper.INSTANCE.getString("baidu_last_query_lng");
                String tag_user_current_location_city_id = SpHelper.INSTANCE.getString("tag_user_current_location_city_id");
                String tag_user_current_location_city_name = SpHelper.INSTANCE.getString("tag_user_current_location_city_name");
                // The cached block is reused only when the last query's coordinates and the block
                // id and name are all present.
                if (!TextUtils.isEmpty(baidu_last_query_lat) && !TextUtils.isEmpty(baidu_last_query_lng)
                        && !TextUtils.isEmpty(tag_user_current_location_city_id)
                        && !TextUtils.isEmpty(tag_user_current_location_city_name)) {

                    // intValue truncates toward zero, so only whole degrees are compared: latitude
                    // 3.14 and 3.97 both give 3 and the query is skipped, while 3.97 and 4.01
                    // differ and it runs again.
                    int latInt = Double.valueOf(baidu_last_query_lat).intValue();
                    int lngInt = Double.valueOf(baidu_last_query_lng).intValue();
                    int latNewInt = Double.valueOf(lat).intValue();
                    int lngNewInt = Double.valueOf(lng).intValue();
                    if (latInt == latNewInt && lngInt == lngNewInt) {
                        //这个经纬度已经和上一次查询的经纬度一样，直接返回，不使用重新查询
                        Logger.debug(TAG, "getCurrentLocationCityId 匹配到用户当前定位的板块：" + tag_user_current_location_city_id + "," + tag_user_current_location_city_name);
                        Logger.debug(TAG, "getCurrentLocationCityId 这个经纬度已经查询过一次了，不再查询");
                        return;
                    }

                }
                // Stored before the lookup; on failure the block id and name are cleared, so the
                // cache check fails next time and the query repeats.
                SpHelper.INSTANCE.putString2("baidu_last_query_lat", lat);
                SpHelper.INSTANCE.putString2("baidu_last_query_lng", lng);
                Logger.debug(TAG, "getCurrentLocationCityId 经纬度为：" + lat + "," + lng);

                PublishLiveUtil publishLiveUtil = PublishLiveUtil.getInstance();

                // Result may be null or lack a result or address component; each of those cases
                // clears the block id and name and stops.
                BaiduGeoBean baiduGeoBean = publishLiveUtil.fetchBaiduGeo(lat, lng);
                if (null == baiduGeoBean) {
                    SpHelper.INSTANCE.putString2("tag_user_current_location_city_id", "");
                    SpHelper.INSTANCE.putString2("tag_user_current_location_city_name", "");
                    Logger.debug(TAG, "getCurrentLocationCityId geo为空");
                    return;
                } else {
                    if (baiduGeoBean.getResult() == null) {
                        SpHelper.INSTANCE.putString2("tag_user_current_location_city_id", "");
                        SpHelper.INSTANCE.putString2("tag_user_current_location_city_name", "");
                        Logger.debug(TAG, "getCurrentLocationCityId getResult=null");
                        return;
                    }
                    if (baiduGeoBean.getResult().getAddressComponent() == null) {
                        SpHelper.INSTANCE.putString2("tag_user_current_location_city_id", "");
                        SpHelper.INSTANCE.putString2("tag_user_current_location_city_name", "");
                        Logger.debug(TAG, "getCurrentLocationCityId getAddressComponent=null");
                        return;
                    }
                    String content = GsonUtils.Companion.get().getGson().toJson(baiduGeoBean.getResult().getAddressComponent());
                    Logger.debug(TAG, "getCurrentLocationCityId geo 结果是：" + content);

                    String country = baiduGeoBean.getResult().getAddressComponent().getCountry_code_iso2();
                    String province = baiduGeoBean.getResult().getAddressComponent().getProvince();
                    String city = baiduGeoBean.getResult().getAddressComponent().getCity();

                    Logger.debug(TAG, "getCurrentLocationCityId 查询数据库的参数为：" + country + "," + province + "," + city);

                    // Matches on ISO country code, province and city; only the first entity
                    // returned is used.
                    List<CityEntity> cityEntities = CityShareDbHelper.getInstance().queryCities(country, province, city);
                    if (null != cityEntities && cityEntities.size() > 0) {
                        CityEntity cityEntity = cityEntities.get(0);
                        String id = cityEntity.getId().toString();
                        String name = cityEntity.getCategory();
                        // The display name falls back to the author field when the category is
                        // empty.
                        if (TextUtils.isEmpty(name)) {
                            name = cityEntity.getAuthor();
                        }
                        SpHelper.INSTANCE.putString2("tag_user_current_location_city_id", id);
                        SpHelper.INSTANCE.putString2("tag_user_current_location_city_name", name);
                        Logger.debug(TAG, "getCurrentLocationCityId 匹配到用户当前定位的板块：" + id + "," + name);

                    } else {
                        SpHelper.INSTANCE.putString2("tag_user_current_location_city_id", "");
                        SpHelper.INSTANCE.putString2("tag_user_current_location_city_name", "");
                        Logger.debug(TAG, "getCurrentLocationCityId 查询CityEntity数据库为空");

                    }
                }

            }
        });
    }

    /**
     * Handles only reverse-geocode results; forward geocoding is never requested here, so that
     * callback stays empty.
     */
    private OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On success the city-block lookup starts first on its own thread, in parallel with
            // the address writes below.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                //成功
                // 服务器应答码
                // result.error : SearchResult.ERRORNO 枚举型
                // SearchResult.ERRORNO.NO_ERROR 检索结果正常返回
                queryCurrentCityBlock();
                ReverseGeoCodeResult.AddressComponent addr = result.getAddressDetail();

                if (addr != null) {
                    //这个就是逆地理编码
                    String streetNumber = addr.streetNumber;
                    String street = addr.street;
                    String district = addr.district;
                    String city = addr.city;
                    String province = addr.province;
                    String country = addr.countryName;
                    // Joins street number, street, district, city, province and country with
                    // commas, e.g. "12,Main Rd,District,City,Province,Country", stored as the
                    // detail text.
                    String bdDetail = new StringBuilder(streetNumber).append(",").append(street).append(",").append(district).append(",").append(city).append(",").append(province).append(",").append(country).toString();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(COUNTRY_KEY, country);
                    editor.putString(PROVINCE_KEY, province);
                    editor.putString(CITY_KEY, city);
                    editor.putString(BD_DETAIL_KEY, bdDetail);
                    editor.commit();
                    // A missing province, either empty or a single space, marks the user foreign
                    // (2) without consulting the province list.
                    if (TextUtils.isEmpty(province) || " ".equals(province)) {
                        //检测用户所在的国家，则显示国外
                        prefs.edit().putInt(INCN_KEY, 2).commit();
                    } else {
                        checkProvinceInChina(province);
                    }

                    Logger.debug(TAG, "定位成功 lat, lng：" + lat + "," + lng);
                    Logger.debug(TAG, "定位成功：" + result.getAddress());
                } else {
                    //不管哪里失败，都认为定位无收益
                    Logger.debug(TAG, "逆地理失败[337]");
                    // A success code without address details is treated like a failure and clears
                    // the cache.
                    clearLocation();
                }
            } else {
                Logger.debug(TAG, "逆地理失败[287]");
                clearLocation();
            }

        }

    };

    /**
     * Combines getRelation and relationToText, e.g. an id whose region matches the stored IP
     * country yields the same-country text.
     */
    public String getRelationText(String buyCountry) {
        int relation = getRelation(buyCountry);
        return relationToText(relation);
    }
}
