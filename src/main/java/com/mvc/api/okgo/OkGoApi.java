/*
 * Wraps an HTTP client for the app's requests. Asynchronous GETs report to an IApiListener.
 * Synchronous GETs and POSTs block the caller and return the body text, or "" on any failure.
 * Unless a call opts out, each request is authenticated by adding the stored ATK token and the
 * current app version, read from the shared preferences opened in the constructor. The synchronous
 * GET path also reports its status or error through a NetCallReporter. Two IP-location methods
 * reuse that GET without authentication, parse the JSON into a BaiduIpAddressBean, and store the
 * country id, country name and region through SpHelper; one of them also resets and sets push
 * tags.
 */
package com.mvc.api.okgo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.mvc.application.FanApplication;
import com.mvc.bean.BaiduIpAddressBean;
import com.mvc.gson.GsonUtils;
import com.mvc.util.Logger;
import com.mvc.util.AppVersionUtil;
import com.mvc.util.SpHelper;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.NetCallReporter;
import com.alletix.library.util.Push0Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.HttpClient;

public class OkGoApi {

    private static final String TAG = "OkGoApi";

    /**
     * 根据IP地址查询位置
     */
    public static final String BAIDU_IP_URL = "https://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=gcj02&mcode=YOUR_MCODE";
    /**
     * Keys written to SpHelper by the IP lookup methods. The IP key is always written as an
     * empty string.
     */
    public static final String PREF_MY_IP = "taobao_my_ip";
    public static final String PREF_MY_COUNTRY_ID = "taobao_my_country_id";
    public static final String PREF_MY_COUNTRY = "taobao_my_country";
    public static final String PREF_MY_REGION = "taobao_my_region";

    private Context context;
    private SharedPreferences preferences;

    /**
     * Uses the application instance as context, so the shared instance holds no activity; these
     * preferences supply the ATK token read on each authenticated request.
     */
    public OkGoApi() {
        context = FanApplication.getInstance();
        preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and class
     * initialization runs once, so getInstance always returns the same object.
     */
    private static class SingletonHolder {
        private static OkGoApi INSTANCE = new OkGoApi();
    }

    public static OkGoApi getInstance() {
        return OkGoApi.SingletonHolder.INSTANCE;
    }

    /**
     * Authenticated GET with no extra parameters; a null listener means the result is dropped.
     */
    public void getAsync(String url, IApiListener listener){
        requestAsync(url,null, true, listener);
    }

    /**
     * The caller's map is changed in place: version and ATK are put into it before sending.
     */
    public void getAsyncWithParams(String url, Map<String, String> params, IApiListener listener){
        requestAsync(url,params, true, listener);
    }

    private void requestAsync(String url, Map<String,String> params, boolean authed, IApiListener listener){
        if (authed) {
            // A null map is replaced so the auth values always have somewhere to go; a non-null
            // map gains the keys, overwriting any version or ATK entries already there.
            if(params == null)
                params = new HashMap<>();
            // With no stored token the ATK parameter is still sent, as an empty string.
            String ATK = preferences.getString(PrefKeys.ATK, "");
            params.put("version", AppVersionUtil.getInstance().getCurrentVersion());
            params.put("ATK", ATK);
        }
        GetRequest<String> request = HttpClient.get(url).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                super.onSuccess(response);
                if (listener == null){
                    return;
                }
                listener.onSuccess(response);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                if (listener == null){
                    return;
                }
                // Reports the URL of the call as it was sent, so the query built from params
                // appears in it, together with the response message.
                listener.onError(response.getRawCall().request().url().toString(), response.message());
            }
        });
    }

    /**
     * Authenticated, UTF-8, and blocks until the response has been read.
     */
    @WorkerThread
    public String getSync(String url){
        return fetchSync(url, null,true);
    }

    @WorkerThread
    public String syncGet(String url){
        return getSync(url);
    }

    /**
     * Lets the caller choose the charset and whether version and ATK are added; the IP lookups
     * call fetchSync the same way with authed false.
     */
    @WorkerThread
    public String getUrlResponseSync(String url, String charset, boolean authed){
        return fetchSync(url, charset, authed);
    }

    @WorkerThread
    public String getSyncCharset(String url, String charset){
        return fetchSync(url, charset,true);
    }

    /**
     * Returns the body text, or "" when the body is null, the text is empty or any exception is
     * thrown. Only GB2312 is decoded with the given charset. For any other value, including UTF-8,
     * body.string() decodes using the charset the response declares, which OkHttp defaults to
     * UTF-8.
     */
    @WorkerThread
    public String fetchSync(String url, String charset, boolean authed){
        if(HomeUtil.isBlank(charset)) {
            charset = Charsets.UTF_8;
        }
        if (authed) {
            String ATK = preferences.getString(PrefKeys.ATK, "");
            url = url.concat("&version=").concat(AppVersionUtil.getInstance().getCurrentVersion()).concat("&ATK=").concat(ATK);
        }
        // -808 is what gets reported when no status code could be read, for example when execute
        // throws.
        int httpStatus = -808;
        String errorMsg = "";
        // There is one reporter per call. It reports on a null body, on non-empty text and on an
        // exception; empty text returns "" without a report.
        NetCallReporter netCallReporter = new NetCallReporter(null);
        try {
            String data = "";
            if (AppConfig.DEBUG){
                String logMessage = "- OkGo - ：" + url;
            }
            GetRequest<String> request = HttpClient.get(url).tag(context);
            // execute() blocks the current thread, so this must run off the main thread, where
            // Android rejects network calls.
            Response response = request.execute();

            ResponseBody body = response.body();
            if(body == null){
                if (response != null) {
                    try {
                        httpStatus = response.code();
                    } catch (Exception e) {
                        errorMsg = e.toString();
                    }
                }
                netCallReporter.reportOkGoResult(httpStatus, errorMsg, url, "");
                return "";
            }

            // bytes() and string() each consume the body, so it is read exactly once on either
            // branch.
            if(charset.equals(Charsets.GB2312)) {
                byte[] responseBytes = body.bytes();
                data = new String(responseBytes, charset);
            } else {
                data = body.string();
            }
            if(!TextUtils.isEmpty(data)){
                if (response != null) {
                    try {
                        httpStatus = response.code();
                    } catch (Exception e) {
                        errorMsg = e.toString();
                    }
                }
                netCallReporter.reportOkGoResult(httpStatus, errorMsg, url, "");
                return data;
            }

        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.toString();
            netCallReporter.reportOkGoResult(httpStatus, errorMsg, url, "");
        }
        // Reached when the text is empty or after an exception has been reported.
        return "";
    }

    @WorkerThread
    public String postSync(String url){
        return postString(url, null, null,true);
    }

    @WorkerThread
    public String postSyncWithParams(String url,Map<String,String> params){
        return postString(url, params, null,true);
    }

    @WorkerThread
    public String postSyncCharset(String url,Map<String,String> params,String charset){
        return postString(url, params, charset,true);
    }

    /**
     * Synchronous POST that decodes like fetchSync and returns "" on any failure, but sends its
     * values as request parameters and reports nothing.
     */
    @WorkerThread
    private String postString(String url, Map<String,String> params, String charset,boolean authed){
        if(HomeUtil.isBlank(charset)) {
            charset = Charsets.UTF_8;
        }
        // As in requestAsync, a caller's map gains version and ATK in place.
        if (authed) {
            if(params == null)
                params = new HashMap<>();
            String ATK = preferences.getString(PrefKeys.ATK, "");
            params.put("version", AppVersionUtil.getInstance().getCurrentVersion());
            params.put("ATK", ATK);
        }
        try {
            String data = "";
            Response response = null;
            // With authed true the map always holds at least version and ATK, so the bare request
            // is used only for an unauthenticated call with no parameters.
            if (params != null && params.size() > 0) {
                PostRequest<String> request = HttpClient.post(url).params(params);
                response = request.execute();
            } else {
                PostRequest<String> request = HttpClient.post(url);
                response = request.execute();
            }

            ResponseBody body = response.body();
            if(body == null)
                return "";

            if(charset.equals(Charsets.GB2312)) {
                byte[] responseBytes = body.bytes();
                data = new String(responseBytes, charset);
            } else {
                data = body.string();
            }
            if(!TextUtils.isEmpty(data)){
                return data;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据百度IP定位接口返回的结果，检测出当前用户的位置并保存。
     */
    public void refreshCountryByIp(){
        // The empty defaults are what gets stored when a field is not filled in below.
        String countryShortName = "";
        String countryName = "";
        String provinceName = "";
        String city = "";
        String ipAddress = "";

        Gson gson = GsonUtils.Companion.get().getGson();

        BaiduIpAddressBean ipBean = null;
        try {
            // authed false sends the lookup URL without version and ATK. The call blocks, so this
            // method must run off the main thread.
            String addressResult = fetchSync(BAIDU_IP_URL, null, false);
            if (AppConfig.DEBUG){
                String logMessage = "get IpAddress BaiduApi: " + addressResult;
            }
            // A failed fetch returns "", which Gson parses to null, so the method returns before
            // writing anything; a status other than 0 also stops it.
            ipBean = gson.fromJson(addressResult, BaiduIpAddressBean.class);
            if(ipBean == null || ipBean.getStatus() != 0){
                return;
            }
            if (AppConfig.DEBUG){
                String logMessage = "get IpAddress BaiduApi: ipBean = " + ipBean.getAddress();
            }
            String CountryAddress = ipBean.getAddress();
            // The address is split on '|' and its first field is taken as the country id; "CN|A|B"
            // gives "CN". A null address or a missing content or address_detail throws before
            // SpHelper is written.
            String addressArr[] = CountryAddress.split("\\|");

            // split drops trailing empty strings, so an address made only of '|' characters gives
            // length 0 and nothing is stored.
            if(addressArr.length > 0) {
                countryShortName = addressArr[0];
                provinceName = ipBean.getContent().getAddress_detail().getProvince();
                city = ipBean.getContent().getAddress_detail().getCity();
                ipAddress = "";
                SpHelper.INSTANCE.putString2(PREF_MY_IP, ipAddress);

                SpHelper.INSTANCE.putString2(PREF_MY_COUNTRY_ID, countryShortName);
                // Matching is case-insensitive, so "CN" and "cn" both give 中国. Any other code
                // leaves countryName "", and that empty name is still stored.
                switch (countryShortName.toLowerCase()) {
                    case "cn":
                        countryName = "中国";//中国大陆
                        break;
                    case "hk":
                        countryName = "香港";//香港
                        break;
                    case "mo":
                        countryName = "澳门";//澳门
                        break;
                    case "tw":
                        countryName = "台湾";//台湾
                        break;
                    default:
                        break;
                }
                SpHelper.INSTANCE.putString2(PREF_MY_COUNTRY, countryName);
                // The region key receives the province, not the city.
                SpHelper.INSTANCE.putString2(PREF_MY_REGION, provinceName);

                if (AppConfig.DEBUG){
                    String shortNameLog = "countryShortName : " + countryShortName;
                    String countryNameLog = "countryName : " + countryName;
                    String provinceNameLog = "provinceName : " + provinceName;
                    String cityLog = "city : " + city;
                }
            }
        }catch (Exception e) {
            // Every failure, including a null nested field, is swallowed; only debug builds log
            // it.
            if (AppConfig.DEBUG){
                Logger.d(TAG,"get IpAddress BaiduApi: " + e.toString());
            }
        }
    }

    /**
     * 根据IP定位结果保存位置信息并设置推送标签
     *
     * @param activity
     */
    public void setPushTagsByIp(final Activity activity) {
        Gson gson = GsonUtils.Companion.get().getGson();
        BaiduIpAddressBean ipBean = null;
        try {
            // The same unauthenticated blocking lookup as refreshCountryByIp; it must be called
            // off the main thread.
            String addressResult = fetchSync(BAIDU_IP_URL, null, false);
            if (AppConfig.DEBUG) {
                String logMessage = "set Push Tag WithBaiDuIp: addressResult = " + addressResult;
            }
            ipBean = gson.fromJson(addressResult, BaiduIpAddressBean.class);
            // Only a parsed bean with status 0 goes on; otherwise the method does nothing.
            if (ipBean != null && ipBean.getStatus() == 0) {
                if (AppConfig.DEBUG) {
                    String logMessage = "set Push Tag WithBaiDuIp: ipBean = " + ipBean.getAddress();
                }
                String CountryAddress = ipBean.getAddress();
                String addressArr[] = CountryAddress.split("\\|");
                if(addressArr.length > 0) {
                    final String countryShortName = addressArr[0];
                    String provinceName = ipBean.getContent().getAddress_detail().getProvince();
                    final String city = ipBean.getContent().getAddress_detail().getCity();
                    String ipAddress = "";
                    SpHelper.INSTANCE.putString2(PREF_MY_IP, ipAddress);
    
                    SpHelper.INSTANCE.putString2(PREF_MY_COUNTRY_ID, countryShortName);
                    // A code outside the switch keeps this initial value, and that value is both
                    // stored and used as a push tag.
                    String countryName = "未知814";
                    switch (countryShortName.toLowerCase()) {
                        case "cn":
                            countryName = "中国";//中国大陆
                            break;
                        case "hk":
                            countryName = "香港";//香港
                            break;
                        case "mo":
                            countryName = "澳门";//澳门
                            break;
                        case "tw":
                            countryName = "台湾";//台湾
                            break;

                        default:
                            break;
                    }
                    // Copied to a final local so the delayed Runnable can capture it.
                    final String countryNameFinal = countryName;
                    SpHelper.INSTANCE.putString2(PREF_MY_COUNTRY, countryName);
                    SpHelper.INSTANCE.putString2(PREF_MY_REGION, provinceName);
    
                    if (AppConfig.DEBUG){
                        String shortNameLog = "countryShortName : " + countryShortName;
                        String countryNameLog = "countryName : " + countryName;
                        String provinceNameLog = "provinceName : " + provinceName;
                        String cityLog = "city : " + city;
                    }
    
                    // Only CN is tagged with the city; every other code, HK, MO and TW included,
                    // takes the else branch, so "hk" gets the tags 国外 and 香港.
                    if (!TextUtils.isEmpty(countryShortName) && "CN".equalsIgnoreCase(countryShortName)) {
                        // Tags are reset at once, but the new ones are added 5 seconds later (1000
                        // * 5 ms) on the activity's main looper; activity must be non-null.
                        Push0Context.getInstance().resetTag();
                        Handler handlerChinaAreaTag = new Handler(activity.getMainLooper());
                        handlerChinaAreaTag.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Push0Context.getInstance().addTag("中国");
                                Push0Context.getInstance().addTag(city);
                            }
                        }, 1000 * 5);
                    } else {
                        Push0Context.getInstance().resetTag();
                        Handler handlerForeignAreaTag = new Handler(activity.getMainLooper());
                        handlerForeignAreaTag.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Push0Context.getInstance().addTag("国外");
                                Push0Context.getInstance().addTag(countryNameFinal);
                            }
                        }, 1000 * 5);
                    }
                }
            }
        }catch (Exception e){
            // Parse or lookup failures are swallowed, and the push tags are then left untouched.
            if (AppConfig.DEBUG){
                Logger.d(TAG,"set Push Tag WithBaiDuIp:" + e.toString());
            }
        }
    }
}
