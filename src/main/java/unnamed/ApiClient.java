/*
 * Sends form-encoded POST requests to three API modules, bbs, guide and wenda, adding the app
 * version, the stored access token and a time-based auth code to each query string. In
 * sendPostRequest, buildPostUrl makes the URL, the body is written, readStream reads the reply,
 * and any non-200 answer becomes error JSON. fetchResponse may then run a blocking auto-login and
 * resend. Failures are sent to analytics and, unless excluded, retried once by retryRequest on the
 * configured domains only. sendPostRequest and buildRequestUrl use the cached IP host only while
 * the d_ip_exception flag in ipPrefs is unset, and reportDomainFailure sets that flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selvirix.ArticleConstants;
import com.zenvabex.app.R;
import com.mvc.account.RegisterUtil;
import com.mvc.application.FanApplication;
import com.mvc.gson.GsonUtils;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.retrofit.FanRetrofitService;
import com.mvc.util.DomainIpResolver;
import com.mvc.util.HomeUtil;
import com.mvc.util.NetworkUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.NetCallReporter;
import com.alletix.library.cache.Push0Cache;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Module names compared with apiType. buildRequestInfo compares its query branch against these
     * fields, while the other URL builders compare against the same text as literals, so renaming
     * one set alone would split the two.
     */
    protected final String moduleBbs = "bbs";
    protected final String moduleGuide = "guide";
    protected final String moduleWenda = "wenda";
    /**
     * Sent as the ATK query parameter. It is a cached copy of the stored token, loaded once by the
     * constructors and reloaded by refreshToken before requests are built and after an auto-login
     * response is parsed.
     */
    protected String accessToken = "";
    /**
     * Filled from the package versionName in the constructors, with "1.1.0" as a fallback, and
     * appended as the version parameter of every built URL.
     */
    protected String appVersion = "";
    protected Context context = null;
    protected SharedPreferences prefs;
    /**
     * ipPrefs holds the d_ip_exception flag that turns off IP hosting. apiPrefs holds the
     * Apirecordstatus switch for saveApiRecord. apiRetryPrefs stores the recorded request URL and
     * body under the path, or under the do value when the path is empty.
     */
    protected SharedPreferences ipPrefs, apiPrefs, apiRetryPrefs;
    protected String userId = "";
    /**
     * Handed to each DomainIpResolver that canUseIpDomain creates for its lookup.
     */
    protected HomeUtil domainHelper = null;

    // ── Constructor ──

    public ApiClient() {
        // Every preference file is opened from the application instance, so the client holds no
        // Activity reference. Both constructors open the same four files.
        context = FanApplication.getInstance();
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        ipPrefs = context.getSharedPreferences("tb_d_ip", Context.MODE_PRIVATE);
        apiPrefs = context.getSharedPreferences("spapi0910", Context.MODE_PRIVATE);
        apiRetryPrefs = context.getSharedPreferences("spapire0910", Context.MODE_PRIVATE);
        domainHelper = new HomeUtil(context);
        try {
            // If the package lookup throws, the exception is only logged and appVersion keeps its
            // empty default, which the fallback below then replaces.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Handles both an empty and a null versionName. The empty-string test is written as
        // "".equals(appVersion), so it does not throw on null before the null test runs.
        if ("".equals(appVersion) || appVersion == null) appVersion = "1.1.0";
        // commit() writes synchronously, so the stored version is already on disk when the
        // constructor returns.
        prefs.edit().putString(PrefKeys.appVersionKey, appVersion).commit();
        // The token is read once here. Later requests call refreshToken so that they pick up any
        // token saved after this point.
        accessToken = prefs.getString(PrefKeys.accessTokenKey, "");
    }

    /**
     * Runs the same steps as the no-argument constructor except that the caller supplies the
     * HomeUtil. A change to one constructor should be made in the other as well.
     */
    public ApiClient(HomeUtil hu) {
        context = FanApplication.getInstance();
        domainHelper = hu;
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        ipPrefs = context.getSharedPreferences("tb_d_ip", Context.MODE_PRIVATE);
        apiPrefs = context.getSharedPreferences("spapi0910", Context.MODE_PRIVATE);
        apiRetryPrefs = context.getSharedPreferences("spapire0910", Context.MODE_PRIVATE);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if ("".equals(appVersion) || appVersion == null) appVersion = "1.1.0";
        prefs.edit().putString(PrefKeys.appVersionKey, appVersion).commit();
        accessToken = prefs.getString(PrefKeys.accessTokenKey, "");
    }

    /**
     * 带超时的请求发送方法（部分接口使用更长的超时时间）
     */
    public String requestWithTimeout(String apiType, String path, String[] list, LinkedHashMap<String, String> headers, String moduleVersion, String requestMode) {
        // Default timeouts are 10 seconds for connecting and for reading. A null path, or one that
        // matches none of the names below, keeps these defaults.
        int connectTimeout = 10000, readTimeout = 10000;

        if (path != null) {
            // Every matching branch sets 30 seconds, so the order of the tests does not change the
            // outcome. For example, "app/MyPlayMap.html?" contains "PlayMap.html" too, but it
            // stops at the MyPlayMap branch with the same values.
            if (path.contains("CountryIndex.html")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            } else if (path.contains("GetRegionNew.html")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            } else if (path.contains("PlayMapList.html")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            } else if (path.contains("MyPlayMap.html")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            } else if (path.contains("PlayMap.html")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            } else if (path.contains("INodeInfo.html")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            } else if (path.contains("AddMyPlayMapCard.html")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            } else if (path.contains("AddMyPlayMapTipCard.html")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            }
        }
        // isRetry is true, so a failed call gets one more attempt on the configured domain, unless
        // the body or the path excludes it.
        return sendPostRequest(apiType, path, list, headers, moduleVersion, requestMode, connectTimeout, readTimeout, true);
    }

    /**
     * 保存 API 调用记录到 SharedPreferences（仅在开启记录时）
     */
    private void saveApiRecord(String path, String apiName, String requestUrl, String requestBody) {
        // Recording is off unless Apirecordstatus is exactly 1. The default of 0 means nothing is
        // written unless the flag has been set.
        if (apiPrefs == null || apiRetryPrefs == null) return;
        int apiRecordFlag = apiPrefs.getInt("Apirecordstatus", 0);
        if (apiRecordFlag != 1) return;

        // 优先用 API 路径作为 key，空时退回到 do 参数作为 key
        String recordKey = isEmptyOrNull(path) ? apiName : path;
        // The value is the full URL followed by the raw form body. apply() writes in the
        // background, and a later record under the same key replaces this one.
        String recordValue = requestUrl + requestBody;
        apiRetryPrefs.edit().putString(recordKey, recordValue).apply();

        if (AppConfig.updateCheckEnabled) {
            String debugRecord = requestUrl  + requestBody;
        }
    }

    /**
     * 处理响应：若服务器要求重新登录，则自动登录后重新发送一次请求，并读取响应码/响应文本
     */
    private Info fetchResponse(boolean isRetry, String module, String requestBody, HttpURLConnection conn, URL host, boolean isIpHost, String path, String apiName, String requestMode, String auth, int responseCode, String responseText) {
        // Mode 1 runs checkAutoLogin on this thread. processLoginStatus returns true whenever the
        // status matches, even if the login call itself failed, so the resend below always happens
        // once the status matches.
        if (processLoginStatus(responseText, isIpHost, 1)) {
            try {
                // 重新发送请求（同步执行）
                URL retryUrl = !isRetry ? buildPostUrl(module, isIpHost, path, apiName, requestMode, auth) : buildGetUrl(module, isIpHost, path, apiName, requestMode, auth);
                // The timeouts are copied before conn is replaced, so the resend keeps the limits
                // the caller chose, for example 30 seconds for the map pages.
                int connectTimeout = conn.getConnectTimeout();
                int readTimeout = conn.getReadTimeout();
                conn = (HttpURLConnection) retryUrl.openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Accept-Language", "zh-cn");
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // The body is written only when it is non-empty. A body-less request is still sent
                // as a POST with no content.
                if (!"".equals(requestBody) && requestBody != null) {
                    OutputStream reconnectOutput = conn.getOutputStream();
                    reconnectOutput.write(requestBody.getBytes("UTF-8"));
                    reconnectOutput.flush();
                    reconnectOutput.close();
                }
                responseText = readStream(conn.getInputStream());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 获取最终响应码
            try {
                // The code is read from the resent connection. A non-200 reply replaces the text
                // with the bare number, so a 500 gives "500" rather than error JSON. If reading
                // the code throws, responseCode becomes -808.
                responseCode = conn.getResponseCode();
                try {
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        responseText = "" + conn.getResponseCode();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                responseCode = -808;
                e.printStackTrace();
            }
        }

        // ── 构建 Info 返回值 ──
        Info info = new Info();
        // When no re-login was needed, the code and text passed in go back unchanged.
        info.setCode(responseCode);
        info.setIdString(responseText);
        return info;
    }

    /**
     * 处理自定义域名连接失败的汇报
     */
    private void reportDomainFailure(int responseCode, String result2) {
        try {
            // 仅在连接异常且未标记 IP 异常时，上报自定义域名失败事件
            if (200 != responseCode) {
                // A report is sent only for a non-200 code, a non-empty text, and a flag not yet
                // set. Because of the flag test, the event goes out at most once until the flag is
                // cleared, and no method in this class clears it.
                if (!isEmptyOrNull(result2) && !"1".equalsIgnoreCase(ipPrefs.getString("d_ip_exception", ""))) {
                    // The full "isConnected failed: ECONNREFUSED" text is labelled 1 and any other
                    // ECONNREFUSED text is labelled 2. Both set d_ip_exception to "1", which makes
                    // later sendPostRequest calls skip the IP host. The flag is kept in
                    // preferences, so it survives restarts.
                    if (result2.contains("isConnected failed: ECONNREFUSED")) {
                        String label = "1_contains: ECONNREFUSED";
                        AnalyticsUtil.instance.reportEvent(R.string.custom_domain_fail_id, context.getString(R.string.custom_domain_fail), label);
                        ipPrefs.edit().putString("d_ip_exception", "1").commit();
                    } else if (result2.contains("ECONNREFUSED")) {
                        String label = "2_contains: ECONNREFUSED";
                        AnalyticsUtil.instance.reportEvent(R.string.custom_domain_fail_id, context.getString(R.string.custom_domain_fail), label);
                        ipPrefs.edit().putString("d_ip_exception", "1").commit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成授权码
     *
     * 把输入字符串与时间指纹经过多轮哈希和异或处理后作为授权码，
     * 发给服务器用于请求验证。
     *
     * @param userIdStr 待加密的字符串
     * @param key      未使用
     * @return 加密后的授权码字符串
     */
    private String encryptParams(String userIdStr, String key) {
        // 第一步：对固定密钥哈希后拆成两半
        String hexKey = RegisterUtil.md5("654321");
        // The hash of the fixed key string is split at character 16, and each half is hashed
        // again. The first half seeds the round key and the second half salts the input digest.
        String rsaKeyHalf1 = RegisterUtil.md5(hexKey.substring(0, 16));
        String rsaKeyHalf2 = RegisterUtil.md5(hexKey.substring(16));

        // 第二步：生成时间指纹
        String timestampHex = RegisterUtil.md5(System.currentTimeMillis() + "");
        // The last four characters of a hash of the current millisecond form a time suffix. It
        // changes the round key, so codes made in different milliseconds usually differ.
        String timestampSuffix = timestampHex.substring(timestampHex.length() - 4);
        String firstRound = RegisterUtil.md5(rsaKeyHalf1 + timestampSuffix);
        String roundKey = rsaKeyHalf1 + firstRound;

        int roundKeyLen = roundKey.length();
        String encryptedData = "0000000000" + RegisterUtil.md5(userIdStr + rsaKeyHalf2).substring(0, 16) + userIdStr;
        int dataLen = encryptedData.length();

        // 第三步：由轮密钥生成 256 长度的整数表
        int[] data = new int[256];
        // Entry i of the table is the char code of roundKey[i % length]; for example '0' becomes
        // 48. If md5 yields 32 hex characters, the round key is 64 long, so the table repeats
        // every 64 entries.
        char[] roundKeyChars = roundKey.toCharArray();
        for (int i = 0; i <= 255; i++) {
            data[i] = Integer.valueOf(roundKeyChars[i % roundKeyLen]);
        }

        // 第四步：逐字符异或，结果以十进制数字拼接
        char[] inputChars = encryptedData.toCharArray();
        // The loop reads data[255 - i], so the plaintext must be at most 256 characters, which
        // means an input of at most 230. A longer input would index below zero.
        String resultStr = "";
        for (int i = 0; i < dataLen; i++) {
            // Each character is XORed with (data[255 - i] + data[i]) % 256, and the decimal result
            // is appended. For example, with both entries 'a' (97) the sum is 194, and '0' (48)
            // XOR 194 gives "242".
            int modResult = (data[255 - i] + data[i]) % 256;
            resultStr += (inputChars[i] ^ modResult);
        }

        // The code is the four-character time suffix in clear, followed by a hash of the joined
        // digit string.
        return timestampSuffix + RegisterUtil.md5(resultStr);
    }

    /**
     * 异步检查自动登录状态
     *
     * 在后台线程中执行自动登录检查，不阻塞调用方。
     */
    private void checkAutoLoginAsync(boolean isIpHost) {
        // Does the same work as checkAutoLogin but on a new thread, so the caller returns at once.
        // accessToken is updated later from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uid = getStoredUserId();
                String moduleVersion = "";
                String password = "";

                // If no user ID is stored, the thread ends without a request.
                if (uid == null || "".equals(uid)) return;

                password = prefs.getString(PrefKeys.passwordKey, "");
                // If no password is stored, the saved login token is sent as pwd with salt "1".
                // Otherwise the password is sent with an empty salt.
                if ("".equals(password) || password == null) {
                    password = prefs.getString(PrefKeys.loginTokenKey, "");
                    moduleVersion = "1";
                } else {
                    moduleVersion = "";
                }

                LinkedHashMap<String, String> postParams = buildAutoLoginParams("", uid, password, moduleVersion);
                URL url;
                HttpURLConnection conn = null;
                String result2 = "";

                try {
                    // The IP form builds the bbs appapi path by hand, and the domain form appends
                    // to mainApiUrl. Both fix mod=member and do=check_autologin in the query.
                    if (isIpHost) {
                        String cachedIp = DomainIpResolver.getCachedIp();
                        url = new URL("http://" + cachedIp + "/bbs/appapi/appapi.php?appkey=654321" + "&version=" + appVersion + "&mod=member&do=check_autologin");
                    } else {
                        url = new URL(AppConfig.mainApiUrl + "&version=" + appVersion + "&mod=member&do=check_autologin");
                    }
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Accept-Language", "zh-cn");
                    conn.setUseCaches(false);

                    // Values are joined as "&key=value" in insertion order, so the body starts
                    // with "&". Unlike checkAutoLogin, values are not passed through nullToEmpty
                    // here.
                    if (postParams != null && !postParams.isEmpty()) {
                        OutputStream out = conn.getOutputStream();
                        StringBuffer requestBody = new StringBuffer();
                        Set<String> keys = postParams.keySet();
                        for (String key : keys) {
                            requestBody.append("&" + key + "=" + postParams.get(key));
                        }
                        out.write(requestBody.toString().getBytes("UTF-8"));
                        out.flush();
                        out.close();
                        // Clearing the key set view empties postParams itself.
                        keys.clear();
                        postParams.clear();
                    }

                    InputStream resp = conn.getInputStream();
                    result2 = readStream(resp);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }

                String pwdText = "  judgeUserToken  pwd=" + password;
                String registerIdText = "  judgeUserToken  registerId=" + "";
                String uidText = "  judgeUserToken  uid=" + uid;
                String resultText = "  judgeUserToken  result2=" + result2;

                // The parser may store a new token. refreshToken then copies it into accessToken
                // for the next URL that is built.
                ApiResponseParser.parseStatusAndSaveToken(result2, prefs);
                refreshToken();
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    /**
     * 请求失败时改用主站域名重新尝试一次
     *
     * @param retryCount       监控统计器（为空时新建）
     * @param requestBody      已拼好的表单数据
     * @param connectTimeout   连接超时时间（毫秒）
     * @param readTimeout      读取超时时间（毫秒）
     */
    private String retryRequest(NetCallReporter retryCount, String apiType, String path, LinkedHashMap<String, String> params, String requestBody, String apiName, String requestMode, int connectTimeout, int readTimeout) {
        // auth stays empty unless the call is the member/user_reg pair, so most retries send
        // "&auth=" with no value.
        String auth = "";

        // 注册请求需要携带授权码
        if ("user_reg".equals(requestMode) && "member".equals(apiName)) {
            auth = encryptParams(apiName + ":" + requestMode + ":" + userId, "");
        }

        // Reloaded so that the retry URL carries any token saved since the first attempt.
        refreshToken();

        URL url3 = null;
        HttpURLConnection conn3 = null;
        String response = "";
        String errorText = "";
        try {
            // The retry never uses the cached IP; it always targets the configured domain for the
            // module. An unknown apiType ends the retry with an empty string, before any
            // connection or report.
            if ("bbs".equals(apiType)) {
                url3 = new URL(AppConfig.mainApiUrl + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&auth=" + auth + "&ATK=" + accessToken);
            } else if ("guide".equals(apiType)) {
                url3 = new URL(AppConfig.secondaryApiUrl + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken);
            } else if ("wenda".equals(apiType)) {
                url3 = new URL(AppConfig.tertiaryApiUrl + "wenda/" + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken);
            } else {
                return "";
            }
            conn3 = (HttpURLConnection) url3.openConnection();
            conn3.setRequestMethod("POST");
            conn3.setDoOutput(true);
            conn3.setDoInput(true);
            conn3.setRequestProperty("Charset", "UTF-8");
            conn3.setRequestProperty("Accept-Language", "zh-cn");
            conn3.setRequestProperty("Connection", "close");
            conn3.setUseCaches(false);
            conn3.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn3.setConnectTimeout(connectTimeout);
            conn3.setReadTimeout(readTimeout);
            // The Host header is set to the URL host, the same as in the first attempt.
            conn3.setRequestProperty("Host", url3.getHost());
            // The prebuilt form string is reused here, because the first attempt has already
            // emptied the caller's map.
            if (!"".equals(requestBody) && requestBody != null) {
                OutputStream out = conn3.getOutputStream();
                out.write(requestBody.getBytes("UTF-8"));
                out.flush();
                out.close();
            }

            InputStream inputStream = conn3.getInputStream();
            response = readStream(inputStream);
            errorText = "";
        } catch (Exception e) {
            e.printStackTrace();
            errorText = e.toString();
            // Any failure while connecting, writing or reading becomes error JSON with status
            // -808. The message is the exception text, or the fixed Chinese timeout text when it
            // contains "timeout".
            response = handleException(new StringBuilder().append(-808).append("").toString(), "", e);
        }

        // -808 remains the code when there is no connection. A connection that exists but cannot
        // give its code leads to report code -809 instead.
        int responseCode = -808;
        int reportCode;
        String result;
        try {
            if (conn3 != null) {
                responseCode = conn3.getResponseCode();
            }
            // A non-200 reply replaces the body with error JSON holding the code and "code
            // message", for example status "503" with msg "503  Service Unavailable".
            result = conn3 != null && conn3.getResponseCode() != HttpURLConnection.HTTP_OK
                    ? buildErrorJson("" + responseCode, responseCode + "  " + conn3.getResponseMessage()) : response;
            reportCode = responseCode;
        } catch (Exception e) {
            e.printStackTrace();
            errorText = e.toString();
            result = handleException("" + responseCode, response, e);
            reportCode = -809;
        }

        // isRetry true means any resend after a re-login also uses the configured domain through
        // buildGetUrl, and isIpHost false keeps the login request off the IP host.
        Info info = fetchResponse(true, apiType, requestBody, conn3, url3, false, path, apiName, requestMode, auth, responseCode, result);
        // 提取最终的响应码和响应内容
        String idString3 = info.getIdString();
        int code = info.getCode();
        if (code != 200) {
            // 为上报准备精简信息（最多取前 69 个字符）
            String retryStr;
            if (!"".equals(idString3) && idString3 != null) {
                // Text longer than 70 characters is cut to its first 69; text of exactly 70 is
                // kept whole. For example, a 120-character error is reported as 69 characters.
                if (idString3.length() > 70) {
                    retryStr = idString3.substring(0, 69);
                } else {
                    retryStr = idString3;
                }
            } else {
                retryStr = "";
            }
            String reportText;
            if (url3 != null) {
                reportText = NetworkUtil.getDatedPermissionTag(context, "") + url3.getHost() + "," + requestMode + "," + apiName + "," + retryStr;
            } else {
                reportText = NetworkUtil.getDatedPermissionTag(context, "") + requestMode + "," + apiName + "," + retryStr;
            }
            // 排除 socket 超时的情况（不上报）
            if (!reportText.contains("SocketTimeoutException")) {
                // A -808 failure is reported as "last:" plus the dated tag, host, mode, name and
                // text. Any other code sends only the code, do and mod values, prefixed "last,".
                if (code == -808) {
                    AnalyticsUtil.instance.reportEvent(R.string.custom_domain_fail_id, context.getString(R.string.custom_domain_fail), "last:" + reportText);
                } else {
                    AnalyticsUtil.instance.reportEvent(R.string.custom_domain_fail_id, context.getString(R.string.custom_domain_fail), "last," + code + "," + requestMode + "," + apiName);
                }
            }
        }

        if (conn3 != null) {
            conn3.disconnect();
        }
        // A null reporter is replaced so the result is still recorded. The "host" tag tells this
        // attempt apart from the "ip" tag of the first one.
        if (retryCount == null) {
            retryCount = new NetCallReporter(null);
        }
        retryCount.reportResult(reportCode, errorText, path, "host");

        // Returns the text after any re-login resend, which may be error JSON or, after a failed
        // resend, a bare status number.
        return idString3;
    }

    /**
     * 根据服务器返回的状态判断是否需要重新自动登录
     *
     * @param resultJson       服务器返回的 JSON
     * @param retryCount       是否使用缓存 IP 访问
     * @param i                为 1 时同步执行自动登录，否则在后台线程执行
     * @return true 表示已发起自动登录
     */
    public boolean processLoginStatus(String resultJson, boolean retryCount, int i) {
        String status = "";
        // Empty, null or "null" text never triggers a login. Text that is not JSON leaves status
        // empty, and the parse error is only logged.
        if (isEmptyOrNull(resultJson)) return false;
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            status = jsonObject.optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The boolean named retryCount is passed on as the IP-host choice. Both branches return
        // true; mode 1 blocks on the network, and any other mode only starts the background
        // thread.
        if (PrefKeys.successStatus.equals(status)) {
            if (i == 1) {
                checkAutoLogin(retryCount);
                return true;
            } else {
                checkAutoLoginAsync(retryCount);
            }
            return true;
        }
        return false;
    }

    /**
     * 构建自动登录请求参数
     *
     * @param unused      未使用
     * @param uid         用户 ID
     * @param password    密码
     * @param module      salt 参数
     * @return 排好顺序的请求参数表
     */
    public LinkedHashMap<String, String> buildAutoLoginParams(String unused, String uid, String password, String module) {
        // The LinkedHashMap keeps insertion order, so the body fields go out as do, mod, uid, pwd,
        // phoneToken, salt. Only pwd and the push token are URL-encoded. urlEncode turns an empty
        // or "null" value into "".
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("do", "check_autologin");
        params.put("mod", "member");
        params.put("uid", uid);
        params.put("pwd", urlEncode(password));
        params.put("phoneToken", urlEncode(Push0Cache.getToken(context)));
        params.put("salt", module);
        return params;
    }

    /**
     * 记录友盟统计事件
     *
     * @param map 发送数据集合
     * @param key 发送数据名称
     * @param value 发送数据值
     * @param context 上下文
     * @param event_id 事件 id
     */
    public void recordEvent(HashMap<String, String> map, String key, String value, Context context, String event_id) {
        // The caller's map is cleared and reused, so the event always carries exactly one key and
        // value. A null map is replaced by a new one.
        if (map != null) map.clear();
        else map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, event_id, map);
    }

    /**
     * 对字符串做 UTF-8 URL 编码
     *
     * @param s 输入的原始字符串
     * @return 编码后的字符串
     */
    public String urlEncode(String s) {
        // Empty, null or any-case "null" input returns "". For example, "a b&c" encodes to
        // "a+b%26c".
        if (isEmptyOrNull(s)) return "";
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 处理可能为空的字符串
     *
     * @param s 输入字符串
     * @return 空字符串（如果为空）
     */
    public String nullToEmpty(String s) {
        // The test ignores case, so "NULL" or "Null" also becomes "". Any other text comes back
        // unchanged.
        if ("".equals(s) || s == null || "null".equalsIgnoreCase(s)) return "";
        return s;
    }

    /**
     * 构造错误 JSON 消息
     *
     * 当网络错误时，生成一个统一的错误格式返回给调用方。
     *
     * @param errorCode 错误码：如 "-11"、"-808"
     * @param msg 错误说明，如 "请求超时"
     * @return JSON 格式的错误信息
     */
    public String buildErrorJson(String errorCode, String msg) {
        // A missing code becomes "-11". The status goes in as a string, so callers comparing
        // status see "-808" rather than a number.
        if ("".equals(errorCode) || errorCode == null) errorCode = "-11";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", errorCode);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 把 Map 对象转换为编码的 JSON 字符串
     *
     * 使用 Gson 库把 Map 序列化为 JSON，然后进行 URL 编码。
     *
     * @param map 需要转换的 Map 对象（转换后会被清空）
     * @return 编码后的 JSON 字符串
     */
    public String toEncodedJson(Map<String, String> map) {
        // The caller's map is emptied once serialized. An empty map gives "{}", which encodes to
        // "%7B%7D".
        String str = GsonUtils.Companion.get().getGson().toJson(map);
        map.clear();
        return urlEncode(str);
    }

    /**
     * 获取第三方信息
     *
     * @param urls 作为 urls 参数发送的内容
     * @return 服务器返回的 JSON
     */
    public String getThirdpartyInfo(String urls) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("urls", urls);
        // Uses the Retrofit path with the guide module, mod GetThirdpartyInfo and an empty do
        // value.
        String json = requestViaRetrofit(moduleGuide, "app/GetThirdpartyInfo.html?", null, params, "GetThirdpartyInfo", "");
        return json;
    }

    /**
     * 使用 Retrofit 同步发送网络请求
     *
     * @param apiType 模块：bbs/guide/wenda
     * @param path 接口路径
     * @param unused 未使用
     * @param body 请求参数（为空时不带参数请求）
     * @param apiName mod 参数
     * @param requestMode do 参数
     * @return 服务器返回的字符串
     */
    public String requestViaRetrofit(String apiType, String path, String[] unused, LinkedHashMap<String, String> body, String apiName, String requestMode) {
        int responseCode = -808;
        String a2 = "";
        // The auth code is made fresh on each call from a fixed string, so it differs between
        // calls made in different milliseconds.
        String auth = encryptParams("member:user_reg:demo@example.com", "");

        try {
            // Unlike sendPostRequest, this path does not check d_ip_exception before choosing the
            // IP host. With a cached IP present, buildRequestInfo uses it directly.
            boolean isIpHost = hasHostConfig();

            refreshToken();

            String requestUrl = "";
            Info retryInfo = buildRequestInfo(apiType, isIpHost, path, apiName, requestMode, auth);
            if (retryInfo == null) return "";
            requestUrl = retryInfo.getUrl();
            String bUrl = retryInfo.getRetrofitBaseUrl();

            // A new Retrofit instance is built for each call. Retrofit needs a base URL ending in
            // "/", which the IP-based bases here do.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(bUrl).build();
            FanRetrofitService fanApi = retrofit.create(FanRetrofitService.class);

            Call<ResponseBody> call = null;
            // A non-null map is sent as form fields; a null map sends a POST with no body.
            if(body != null){
                call = fanApi.postFormUrl(requestUrl, body);
            }else{
                call = fanApi.postUrl(requestUrl);
            }

            // execute() is synchronous, so this method must run off the Android main thread.
            Response<ResponseBody> response = call.execute();
            if (response == null) return "";

            // Retrofit gives a null body for non-2xx replies. The error body is closed, and the
            // code and message are returned as error JSON.
            if (response.body() == null) {
                if (response.errorBody() != null) response.errorBody().close();
                a2 = buildErrorJson("" + response.code(), response.code() + "  " + response.message());
                return a2;
            }

            responseCode = response.code();
            // string() reads the whole body and closes it. The code is stored first, so a failure
            // while reading yields error JSON with that code, for example "200".
            a2 = response.body().string();

            String secondPostCode = "newHttpResponse: secondPostCode=" + responseCode + " message=" + response.message();
            String isSuccessful = "onResponse: isSuccessful=" + response.isSuccessful();
            String code = "onResponse: code=" + response.code();
            String errorBody = "onResponse: errorBody=" + response.errorBody();
            String headers = "onResponse: headers=" + response.headers();
            String raw = "onResponse: raw=" + response.raw();

        } catch (Exception e) {
            e.printStackTrace();
            // Before a code has been read, the status is -808. handleException replaces any
            // partial text with the exception message.
            a2 = handleException(responseCode + "", a2, e);
            String onResponse_Exception = "onResponse: Exception==" + a2;
        }

        return a2;
    }

    /**
     * 构建完整的请求 URL（不发送请求）
     *
     * @param apiType 模块
     * @param path 接口路径
     * @param unused 未使用
     * @param body 请求参数
     * @param apiName mod 参数
     * @param requestMode do 参数
     * @return 完整的请求 URL，出错时返回 "-1099"
     */
    public String buildRequestUrl(String apiType, String path, String[] unused, LinkedHashMap<String, String> body, String apiName, String requestMode) {
        // Chooses the host the same way as sendPostRequest: the IP unless d_ip_exception is set.
        // No request is sent.
        String auth = encryptParams("member:user_reg:demo@example.com", "");
        try {
            boolean isIpHost = hasHostConfig();
            if (isIpExceptionFlagged()) {
                isIpHost = false;
            }

            refreshToken();
            URL url1 = buildPostUrl(apiType, isIpHost, path, apiName, requestMode, auth);
            if (url1 == null) return "";

            String nextPageContent = "";
            if (body != null && !body.isEmpty()) {
                boolean v1Flag = "1".equalsIgnoreCase(body.get("onceonly"));
                StringBuffer requestBody = new StringBuffer();
                Set<String> keys = body.keySet();
                for (String key : keys) {
                    String value = body.get(key);
                    // Values are made null-safe but are not URL-encoded, so callers must encode
                    // them first. Clearing the key set below empties the caller's map.
                    value = nullToEmpty(value);
                    requestBody.append("&").append(key).append("=").append(value);
                }
                nextPageContent = requestBody.toString();
                keys.clear();
            }
            // The fields are appended to the query. For example, a URL ending "&auth=X" with
            // page=2 gives "...&auth=X&page=2".
            return url1.toString() + nextPageContent;
        } catch (Exception e) {
            // Any exception returns the marker "-1099" instead of a URL. A null URL from the
            // builder returns "" instead.
            return "-1099";
        }
    }

    // ── InputStream 读取 → UTF-8 字符串 ──

    /**
     * 将输入流完整读取并按 UTF-8 解码为字符串
     *
     * 逐块读取（8192 字节/块）；读取出错时返回空字符串。
     *
     * @param is 输入流
     * @return UTF-8 字符串
     */
    public String readStream(InputStream is) {
        byte[] data = null;
        // Reads in 8192-byte chunks until read returns -1 at the end of the stream.
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedOutputStream baos = new BufferedOutputStream(byteArrayOutputStream);
        byte[] buff = new byte[8192];
        int len;

        try {
            while ((len = bis.read(buff)) > 0) {
                baos.write(buff, 0, len);
            }
            baos.flush();
            // If reading fails first, data stays null. The String constructor below then throws,
            // the second catch logs it, and the method returns "", losing any bytes already read.
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the buffered streams also closes the caller's InputStream, so callers
                // must not read it afterwards.
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String result2 = "";
        try {
            result2 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result2;
    }

    /**
     * 直接 POST 表单数据到指定 URL，不重连、不上报
     *
     * @param regUrl 直接使用这个 URL
     * @param paramsMap 请求参数表
     * @return 原始 JSON
     */
    public String postForm(String regUrl, LinkedHashMap<String, String> paramsMap) {
        // Fixed 10-second timeouts. There is no token, auth code, auto-login, report or retry.
        // -808 stays the code when no connection was opened.
        int o3 = -808;
        String result2 = "";
        HttpURLConnection conn = null;

        try {
            URL url = new URL(regUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Language", "zh-cn");
            conn.setRequestProperty("Connection", "close");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Host", url.getHost());

            if (paramsMap != null && !paramsMap.isEmpty()) {
                StringBuffer requestBody = new StringBuffer();
                Set<String> keys = paramsMap.keySet();
                for (String key : keys) {
                    String value = paramsMap.get(key);
                    value = nullToEmpty(value);
                    requestBody.append("&").append(key).append("=").append(value);
                }
                // Clearing the key set empties the caller's map after the body string is built.
                keys.clear();

                // 发送表单数据到服务器
                OutputStream out = conn.getOutputStream();
                out.write(requestBody.toString().getBytes("UTF-8"));
                out.flush();
                out.close();
            }

            InputStream is = conn.getInputStream();
            result2 = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            // handleException ignores the text passed in, so any partial response is dropped in
            // favour of the exception message.
            result2 = handleException(new StringBuilder().append(-808).append("").toString(), result2, e);
        }

        try {
            if (conn != null) o3 = conn.getResponseCode();
            if (conn != null) {
                // A non-200 reply replaces the body with error JSON made from the code and the
                // server message.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    result2 = buildErrorJson("" + o3, o3 + "  " + conn.getResponseMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result2 = handleException(("" + o3), result2, e);
        }

        if (conn != null) conn.disconnect();
        return result2;
    }

    /**
     * 异常处理：将异常转换为 JSON 错误响应
     */
    private String handleException(String errorCode, String result, Exception e) {
        try {
            // The incoming result is overwritten at once, so only the exception text reaches the
            // output.
            result = e.toString();
            // For example, "java.net.SocketTimeoutException: timeout" becomes
            // {"status":"-808","msg":"请求超时"} when called with -808.
            if (result.contains("timeout")) {
                result = "请求超时";
            }
            result = buildErrorJson(errorCode, result);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 构建 Retrofit 请求信息（URL + baseUrl）
     */
    private Info buildRequestInfo(String apiType, boolean isIpHost, String path, String apiName, String requestMode, String auth) {
        String url = "";
        String retrofitBaseUrl = "";
        // The cached IP is read once and used by the isIpHost branches. The canUseIp branches read
        // it again after the lookup.
        String io = DomainIpResolver.getCachedIp();
        try {
            if ("bbs".equals(apiType)) {
                if (isIpHost) {
                    retrofitBaseUrl = "http://" + io + "/bbs/appapi/";
                } else {
                    // Without a cached IP host, canUseIpDomain decides. It returns false at once
                    // when d_ip_exception is set, and otherwise runs a resolver lookup before the
                    // IP or the server URL is chosen.
                    boolean canUseIp = canUseIpDomain();
                    if (canUseIp) {
                        String ip = DomainIpResolver.getCachedIp();
                        retrofitBaseUrl = "http://" + ip + "/bbs/appapi/";
                    } else {
                        retrofitBaseUrl = ArticleConstants.apiServerOneUrl;
                    }
                }
            } else if ("guide".equals(apiType)) {
                if (isIpHost) {
                    retrofitBaseUrl = "http://" + io + "/guide/";
                } else {
                    boolean canUseIp = canUseIpDomain();
                    if (canUseIp) {
                        String ip = DomainIpResolver.getCachedIp();
                        retrofitBaseUrl = "http://" + ip + "/guide/";
                    } else {
                        retrofitBaseUrl = ArticleConstants.apiServerTwoUrl;
                    }
                }
            } else if ("wenda".equals(apiType)) {
                if (isIpHost) {
                    retrofitBaseUrl = "http://" + io + "/guide/wenda/";
                } else {
                    boolean canUseIp = canUseIpDomain();
                    if (canUseIp) {
                        String ip = DomainIpResolver.getCachedIp();
                        retrofitBaseUrl = "http://" + ip + "/guide/wenda/";
                    } else {
                        retrofitBaseUrl = ArticleConstants.apiServerThreeWendaUrl;
                    }
                }
            }

            if (moduleBbs.equals(apiType)) {
                // Only the relative query is built here. bbs ignores path, while guide and wenda
                // start from it, and the base URL above supplies the host.
                url = "appapi.php?appkey=654321&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken;
            } else if (moduleGuide.equals(apiType)) {
                url = path + "&version=" + appVersion + "&appcode=" + AppConfig.apiKey + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321";
            } else if (moduleWenda.equals(apiType)) {
                url = path + "&version=" + appVersion + "&appcode=" + AppConfig.apiKey + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321";
            }
            url = url + "&auth=" + auth;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An unknown apiType still leaves url as "&auth=...", but retrofitBaseUrl stays empty, so
        // the second test returns null.
        if ("".equals(url) || "null".equalsIgnoreCase(url) || url == null) return null;
        if ("".equals(retrofitBaseUrl) || "null".equalsIgnoreCase(retrofitBaseUrl) || retrofitBaseUrl == null) return null;

        Info info = new Info();
        info.setUrl(url);
        info.setRetrofitBaseUrl(retrofitBaseUrl);
        return info;
    }

    /**
     * 构建 POST 请求的完整 URL（可使用缓存 IP）
     */
    private URL buildPostUrl(String apiType, boolean isIpHost, String path, String apiName, String requestMode, String auth) {
        // Produces the same hosts as buildRequestInfo but as one absolute URL. An unknown apiType
        // leaves url null, which callers treat as "nothing to send".
        URL url = null;
        String io = DomainIpResolver.getCachedIp();
        try {
            if ("bbs".equals(apiType)) {
                if (isIpHost) {
                    url = new URL("http://" + io + "/bbs/appapi/" + "appapi.php?appkey=654321" + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken);
                } else {
                    boolean canUseIp = canUseIpDomain();
                    if (canUseIp) {
                        String ip = DomainIpResolver.getCachedIp();
                        url = new URL("http://" + ip + "/bbs/appapi/" + "appapi.php?appkey=654321" + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken);
                    } else {
                        url = new URL(AppConfig.mainApiUrl + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321");
                    }
                }
            } else if ("guide".equals(apiType)) {
                if (isIpHost) {
                    url = new URL("http://" + io + "/guide/" + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321");
                } else {
                    boolean canUseIp = canUseIpDomain();
                    if (canUseIp) {
                        String ip = DomainIpResolver.getCachedIp();
                        url = new URL("http://" + ip + "/guide/" + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321");
                    } else {
                        url = new URL(AppConfig.secondaryApiUrl + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321");
                    }
                }
            } else if ("wenda".equals(apiType)) {
                if (isIpHost) {
                    url = new URL("http://" + io + "/guide/wenda/" + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321");
                } else {
                    boolean canUseIp = canUseIpDomain();
                    if (canUseIp) {
                        String ip = DomainIpResolver.getCachedIp();
                        url = new URL("http://" + ip + "/guide/wenda/" + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321");
                    } else {
                        url = new URL(AppConfig.tertiaryApiUrl + "wenda/" + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken + "&appkey=654321");
                    }
                }
            }
            if (url != null) {
                // auth is appended last by reparsing the whole string. A malformed result is only
                // logged and returns whatever URL was built last.
                url = new URL(url.toString() + "&auth=" + auth);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 构建只使用配置域名的请求 URL
     */
    private URL buildGetUrl(String apiType, boolean isIpHost, String path, String apiName, String requestMode, String auth) {
        // isIpHost is ignored; each module always uses its configured domain, and no appkey
        // parameter is added here.
        URL url = null;
        try {
            if ("bbs".equals(apiType)) {
                url = new URL(AppConfig.mainApiUrl + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken);
            } else if ("guide".equals(apiType)) {
                url = new URL(AppConfig.secondaryApiUrl + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken);
            } else if ("wenda".equals(apiType)) {
                url = new URL(AppConfig.tertiaryApiUrl + "wenda/" + path + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&mod=" + apiName + "&do=" + requestMode + "&ATK=" + accessToken);
            }
            url = new URL(url.toString() + "&auth=" + auth);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 检查 IP 域名异常标志
     */
    private boolean isIpExceptionFlagged() {
        // Only the exact value "1" counts; here, unlike reportDomainFailure, case is not ignored.
        String dIpException = ipPrefs.getString("d_ip_exception", "");
        if ("1".equals(dIpException)) return true;
        return false;
    }

    /**
     * 检查是否为浏览时长统计类 URL
     */
    private boolean isBrowseTimeUrl(String path) {
        // The whole path must match, ignoring case, so "stats/browsetime.html?x=1" does not count
        // as a browse-time URL.
        if ("stats/browsetime.html?".equalsIgnoreCase(path)) return true;
        if ("app/browsetime.html?".equalsIgnoreCase(path)) return true;
        return false;
    }

    // ── Network Request Helpers ──

    /**
     * 是否已缓存可用的 IP 地址
     */
    public boolean hasCachedIp() {
        // The same test as hasHostConfig: true for any non-empty cached IP.
        String io = DomainIpResolver.getCachedIp();
        return !"".equals(io) && io != null;
    }

    /**
     * 是否已缓存可用的 IP 地址（决定是否使用 IP 访问）
     */
    public boolean hasHostConfig() {
        // Only checks that an IP is cached. It does not consult d_ip_exception, so callers such as
        // sendPostRequest check that flag separately.
        String io = DomainIpResolver.getCachedIp();
        if ("".equals(io) || io == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 加载 SharedPreferences 中账户的用户 ID
     */
    public String getStoredUserId() {
        // Returns "" when no user ID has been stored, which the auto-login methods treat as logged
        // out.
        String id = prefs.getString(PrefKeys.userIdKey, "");
        return id;
    }

    /**
     * 重新读取当前 Token
     */
    public String refreshToken() {
        // Copies the stored token into the field and returns it. URL builders read the field, so
        // this must run before they do.
        accessToken = prefs.getString(PrefKeys.accessTokenKey, "");
        return accessToken;
    }

    /**
     * 同步执行自动登录检查
     *
     * @return 有已保存的用户 ID 并已发出请求时返回 true
     */
    public boolean checkAutoLogin(boolean isIpHost) {
        // Blocks the calling thread for the whole request. It is the synchronous form of
        // checkAutoLoginAsync and sends the same parameters.
        String uid = getStoredUserId();
        String moduleVersion = "";
        String password = "";

        // With no stored user ID there is nothing to send, so the method returns false and
        // processLoginStatus still reports true.
        if (uid == null || "".equals(uid)) return false;

        password = prefs.getString(PrefKeys.passwordKey, "");
        if ("".equals(password) || password == null) {
            password = prefs.getString(PrefKeys.loginTokenKey, "");
            moduleVersion = "1";
        } else {
            moduleVersion = "";
        }

        LinkedHashMap<String, String> postParams = buildAutoLoginParams("", uid, password, moduleVersion);
        URL url;
        HttpURLConnection conn = null;
        String result2 = "";

        try {
            // IP 模式：用缓存好的 IP 地址
            if (isIpHost) {
                String io = DomainIpResolver.getCachedIp();
                url = new URL("http://" + io + "/bbs/appapi/appapi.php?appkey=654321" + "&version=" + appVersion + "&mod=member&do=check_autologin");
            } else {
                url = new URL(AppConfig.mainApiUrl + "&version=" + appVersion + "&mod=member&do=check_autologin");
            }
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Language", "zh-cn");
            conn.setUseCaches(false);

            // Unlike the async version, values go through nullToEmpty before joining, so a null
            // field is sent empty rather than as "null".
            if (postParams != null && !postParams.isEmpty()) {
                OutputStream out = conn.getOutputStream();
                StringBuffer requestBody = new StringBuffer();
                Set<String> keys = postParams.keySet();
                for (String key : keys) {
                    String value = postParams.get(key);
                    value = nullToEmpty(value);
                    requestBody.append("&").append(key).append("=").append(value);
                }

                out.write(requestBody.toString().getBytes("UTF-8"));
                out.flush();
                out.close();
                keys.clear();
                postParams.clear();
            }

            InputStream resp = conn.getInputStream();
            result2 = readStream(resp);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // An I/O or other failure disconnects and returns false without parsing. A malformed
            // URL, however, falls through with an empty result and returns true.
            e.printStackTrace();
            if (conn != null) conn.disconnect();
            return false;
        }

        String pwdText = "  judgeUserToken  pwd=" + password;
        String registerIdText = "  judgeUserToken  registerId=" + "";
        String uidText = "  judgeUserToken  uid=" + uid;
        String resultText = "  judgeUserToken  result2=" + result2;

        // The parsed reply may store a new token. refreshToken makes it the ATK value for the URL
        // that fetchResponse rebuilds next.
        ApiResponseParser.parseStatusAndSaveToken(result2, prefs);
        refreshToken();

        if (conn != null) conn.disconnect();

        // Returns true once a reply was read, whatever its content says about the login.
        return true;
    }

    /**
     * 检查是否可以使用 IP 域名
     */
    private boolean canUseIpDomain() {
        // A set flag skips the lookup. Otherwise the outcome depends on a new resolver's
        // startLookup, which runs on every call.
        if ("1".equalsIgnoreCase(ipPrefs.getString("d_ip_exception", ""))) return false;
        return new DomainIpResolver(context, false, domainHelper).startLookup();
    }

    /**
     * 检查输入字符串是否为空或无效值
     */
    public boolean isEmptyOrNull(String s) {
        // Treats "", null and any-case "null" alike, for server fields that come back as the text
        // null.
        if ("".equals(s) || s == null || "null".equalsIgnoreCase(s)) return true;
        return false;
    }

    /**
     * 发送 POST 请求
     *
     * 完成请求构建、连接建立、数据发送、数据读取、
     * 需要时自动登录后重发、失败上报和监控记录；
     * 失败时（除 onceonly 请求和浏览时长统计外）改用主站域名重试一次。
     *
     * @param isRetry         为 true 时允许失败后重试
     * @param path            接口路径
     * @param connectTimeout  连接超时时间（毫秒）
     * @param readTimeout     读取超时时间（毫秒）
     * @return 服务器返回的 JSON 字符串
     */
    public String sendPostRequest(String apiType, String path, String[] unused, LinkedHashMap<String, String> body, String apiName, String requestMode, int connectTimeout, int readTimeout, boolean isRetry) {
        String response = "";
        String errorText = "";
        // The auth code is built from a fixed string for every call, so it does not depend on the
        // module or parameters.
        String auth = encryptParams("member:user_reg:demo@example.com", "");
        boolean isIpHost = false, onceOnly = false;
        HttpURLConnection conn = null;
        URL url = null;
        String nextPageContent = null;
        // Created before any step, so the first attempt is always reported once below, with the
        // tag "ip", whichever host was used.
        NetCallReporter retryCount = new NetCallReporter(null);

        try {
            // The cached IP is used when one exists, unless an earlier ECONNREFUSED set
            // d_ip_exception.
            isIpHost = hasHostConfig();
            // 之前检测到 IP 接口异常时，改用主站域名
            if (isIpExceptionFlagged()) {
                isIpHost = false;
            }
            refreshToken();
            url = buildPostUrl(apiType, isIpHost, path, apiName, requestMode, auth);
            // A null URL ends the call early with "", before any report, retry or record.
            if (url == null) return "";
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Language", "zh-cn");
            conn.setRequestProperty("Connection", "close");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setUseCaches(false);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty("Host", url.getHost());

            // onceonly is read before the map is emptied. Values are made null-safe but not
            // URL-encoded, so callers must pass encoded values.
            if (body != null && !body.isEmpty()) {
                onceOnly = "1".equalsIgnoreCase(body.get("onceonly"));
                StringBuffer requestBody = new StringBuffer();
                Set<String> keys = body.keySet();
                for (String key : keys) {
                    String value = body.get(key);
                    value = nullToEmpty(value);
                    requestBody.append("&").append(key).append("=").append(value);
                }
                // The built body is kept because clearing the key set empties the caller's map.
                // The re-login resend, the retry and the record all reuse this string, which stays
                // null for an empty body.
                nextPageContent = requestBody.toString();
                keys.clear();

                // 发送表单数据到服务器
                OutputStream out = conn.getOutputStream();
                out.write(requestBody.toString().getBytes("UTF-8"));
                out.flush();
                out.close();
            }

            // 实际读取服务器返回的内容
            InputStream is = conn.getInputStream();
            response = readStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            errorText = e.toString();
            response = handleException(new StringBuilder().append(-808).append("").toString(), "", e);
        } catch (Exception e) {
            e.printStackTrace();
            errorText = e.toString();
            response = handleException(new StringBuilder().append(-808).append("").toString(), "", e);
        }

        // -808 is the code when no connection exists. If reading the code throws, reportCode
        // becomes -809 while responseCode stays -808.
        int responseCode = -808, reportCode;
        String result = response;

        try {
            if (conn != null) responseCode = conn.getResponseCode();
            if (conn != null) {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    result = buildErrorJson("" + responseCode, responseCode + "  " + conn.getResponseMessage());
                }
            }
            reportCode = responseCode;
        } catch (Exception e) {
            e.printStackTrace();
            errorText = e.toString();
            result = handleException(("" + responseCode), result, e);
            reportCode = -809;
        }

        // Only IP-host attempts can set d_ip_exception, and only when the text contains
        // ECONNREFUSED.
        if (isIpHost) {
            reportDomainFailure(responseCode, result);
        }

        // isRetry false, so any re-login resend rebuilds the URL through buildPostUrl and may use
        // the IP host again.
        Info info = fetchResponse(false, apiType, nextPageContent, conn, url, isIpHost, path, apiName, requestMode, auth, responseCode, result);
        String idString = info.getIdString();
        int code = info.getCode();
        if (code != 200) {
            String shortText;
            if (!"".equals(idString) && idString != null) {
                if (idString.length() > 70) {
                    shortText = idString.substring(0, 69);
                } else {
                    shortText = idString;
                }
            } else {
                shortText = "";
            }
            String reportText;
            if (url != null) {
                reportText = NetworkUtil.getDatedPermissionTag(context, "") + url.getHost() + "," + requestMode + "," + apiName + "," + shortText;
            } else {
                reportText = NetworkUtil.getDatedPermissionTag(context, "") + requestMode + "," + apiName + "," + shortText;
            }
            // For codes other than -808 the dated tag and error text are dropped, leaving host,
            // mode and name. The report below then sends only code, mode and name.
            if (code != -808) {
                if (url != null) {
                    reportText = url.getHost() + "," + requestMode + "," + apiName;
                } else {
                    reportText = requestMode + "," + apiName;
                }
            }
            // Both branches send the same events. The IP branch also calls canUseIpDomain, which
            // may start another resolver lookup.
            if (isIpHost) {
                boolean isIpHost_ex = canUseIpDomain();
                if (!reportText.contains("SocketTimeoutException")) {
                    if (code == -808) {
                        AnalyticsUtil.instance.reportEvent(R.string.custom_domain_fail_id, context.getString(R.string.custom_domain_fail), code + ":" + reportText);
                    } else {
                        AnalyticsUtil.instance.reportEvent(R.string.custom_domain_fail_id, context.getString(R.string.custom_domain_fail), code + "," + requestMode + "," + apiName);
                    }
                }
            } else {
                if (!reportText.contains("SocketTimeoutException")) {
                    if (code == -808) {
                        AnalyticsUtil.instance.reportEvent(R.string.custom_domain_fail_id, context.getString(R.string.custom_domain_fail), code + ":" + reportText);
                    } else {
                        AnalyticsUtil.instance.reportEvent(R.string.custom_domain_fail_id, context.getString(R.string.custom_domain_fail), code + "," + requestMode + "," + apiName);
                    }
                }
            }
        }

        // Recorded with the first attempt's code, or -809, and the exception text, even when the
        // domain host was used.
        retryCount.reportResult(reportCode, errorText, path, "ip");

        // Browse-time stats are never retried, so a failed stats upload is not sent twice.
        boolean is_browsetime = isBrowseTimeUrl(path);

        // 失败时用主站域名重试一次（onceonly 请求和浏览时长统计除外）
        if (!onceOnly && code != 200) {
            // The retry's text replaces idString, so callers see the second attempt's result. A
            // 200 reply, an onceonly=1 body, or isRetry false keeps the first result.
            if (isRetry && !is_browsetime) {
                idString = retryRequest(retryCount, apiType, path, body, nextPageContent, apiName, requestMode, connectTimeout, readTimeout);
            }
        }

        // Records the first attempt's URL and body, keyed by path or, when the path is empty, by
        // the do value.
        saveApiRecord(path, requestMode, url.toString(), nextPageContent);

        // 断开连接并返回结果
        if (conn != null) conn.disconnect();

        // Returns the response text, error JSON, or the bare status number from a failed re-login
        // resend.
        return idString;
    }
}
