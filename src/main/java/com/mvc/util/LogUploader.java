/*
 * Collects diagnostic log entries, appends each to a local text file and uploads that file to
 * Qiniu storage with an upload token fetched from the app's API. sendLog is the entry point:
 * isTokenExpired chooses between fetchTokenAndUpload, which requests a fresh token on a new
 * thread, and uploadWithStoredToken, which reuses the token kept in the log SharedPreferences.
 * Both end in uploadWithToken, which stores a fresh token and then, under a lock, fills
 * uploadManager and uploadParams before uploadLogFile writes and sends the file. The log prefs
 * also hold a success counter and the accumulated uploaded file names. sendFeedback and
 * buildDeviceInfo reuse the same device and network details.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.PrefKeys;

public class LogUploader {

    /**
     * Never changed in the shown code, so fetchTokenAndUpload passes false and uploadWithToken
     * takes the token from the parsed Info instead of prefs.
     */
    private boolean tokenCached = false;//令牌是否已经缓存到本地
    /**
     * Passed as the cached flag by uploadWithStoredToken; while true, that path reads the token
     * URL, token and time from prefs.
     */
    private boolean logEnabled = true;

    private Context context = null;
    private SharedPreferences prefs = null;//发送日志的pref

    /**
     * Passed as the enabled argument on the expired-token retry; uploadWithToken returns before
     * uploading when enabled is true, so while this stays true the retry only stores the new
     * token.
     */
    public static boolean uploadEnabled = true;//日志上传开关

    /**
     * Sent as the origin when requesting a token and as the x:origin upload variable.
     */
    private String logOrigin = "logs";
    private GuideApi tokenStore = null;
    private ResponseParser infoLoader = null;

    private UploadManager uploadManager;

    private boolean ipEnabled = false;//是否使用ip

    /**
     * Overwritten by both buildLogContent and buildDeviceInfo, so it holds whichever of them ran
     * last.
     */
    private String lastContent = "";
    private String appVersion = "";
    private String channel = "";
    private String timeText = "";//时间格式

    /**
     * Custom x: variables attached to every upload; putUploadParams rewrites the same five keys
     * each time, and insertion order is kept.
     */
    private LinkedHashMap<String, String> uploadParams = new LinkedHashMap<>();

    private NetworkChecker networkHelper = null;
    private long lastUploadTime = 0;
    private long currentTime = 0;
    private long timestamp = 0;

    /**
     * Keys in the log prefs for the accumulated file names and the success counter used by the
     * upload callback.
     */
    private final String logTitleKey = "logs_title";
    private final String logNumKey = "logs_num";

    /**
     * dateFormat goes into file names, dateTimeFormat into full log entries, shortTimeFormat into
     * buildDeviceInfo.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    SimpleDateFormat shortTimeFormat = new SimpleDateFormat("MMdd HH:mm");

    //统一日志
    public static String categoryPublish = "发布文章";
    public static String categoryEditTitleBody = "编辑文章标题与正文";
    public static String categoryEditOther = "编辑文章其他";
    public static String categoryFetchTitleBody = "获取文章标题与正文";
    public static String categoryFetchOther = "获取文章其他";
    public static String categoryArticleDetail = "文章详情";

    private SharedPreferences userPrefs;


    public static boolean debugMode = false;

    /**
     * The null checks always pass here because the fields start null, so every instance opens both
     * prefs files and builds its own helpers.
     */
    public LogUploader(Context context) {
        this.context = context;

        if (null == userPrefs) {
            userPrefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        }
        if (null == prefs) {
            prefs = context.getSharedPreferences(PrefKeys.LOG_PREFS_NAME, Context.MODE_PRIVATE);
        }

        if (null == networkHelper) {
            networkHelper = new NetworkChecker(context);
        }
        if (tokenStore == null) {
            tokenStore = new GuideApi(context);
        }
        if (infoLoader == null) {
            infoLoader = new ResponseParser(context);
        }

        // Taken from GuideApi; the two-argument constructor takes it from the caller instead.
        ipEnabled = tokenStore.isIpEnabled();

        //获取版本号
        try {
            // versionName can be null, and a missing package is swallowed, so the check below
            // covers both cases with a fixed fallback.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;//版本名称
        } catch (PackageManager.NameNotFoundException e) {
        }

        if ("".equals(appVersion) || null == appVersion) {
            appVersion = "1604";
        }
    }

    //上传七牛文件
    private void uploadLogFile(String title, String content, String _error, String msg, String other, String uploadToken,
                               String _qiNiuKey, String uid, String category) {

        // Built name is "Android" + yyyyMMdd + "_" + key + "_" + uid + "_" + six random characters
        // + ".txt", so each call normally creates a new file.
        String qiNiuKey = buildFileName(_qiNiuKey, uid);//6.根据7牛要求构建保存文件

        File logs = getLogFile(qiNiuKey);//7.根据文件名称获取文件File实例
        String s1 = "logs : fileName=" + qiNiuKey;

        // The entry header uses the raw key passed in, not the generated file name.
        String msgStr = buildLogContent(title, content, _error, msg, other, _qiNiuKey);//8.构造日志内容
        //转GBK编码,避免中文乱码
        try {
            // Turns the GBK bytes into one ISO-8859-1 char per byte; writeBytes writes only the
            // low byte of each char, so the file ends up holding the GBK bytes unchanged.
            msgStr = new String(msgStr.getBytes("GBK"), "ISO8859_1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 将信息追加写入到文件末尾,如果文件不存在则新建
        try {
            // "rw" creates the file if it is absent, and seeking to the length appends. Any
            // exception is ignored, so a write failure only shows when the read below fails.
            RandomAccessFile mm = new RandomAccessFile(logs, "rw");
            mm.seek(mm.length());
            mm.writeBytes(msgStr);
            mm.close();
        } catch (Exception e) {
        }

        try {
            // The whole file is read into memory and uploaded as one byte array; its length is
            // cast to int.
            RandomAccessFile mm = new RandomAccessFile(logs.getPath(), "r");
            byte[] fileBytes = new byte[(int) mm.length()];
            mm.read(fileBytes);
            mm.close();

            UpCompletionHandler upH = new UpCompletionHandler() {//9.上传结果回调函数
                @Override
                public void complete(String key, ResponseInfo rinfo, JSONObject response) {

                    // Set to 1 when the error text says the token expired, which triggers a token
                    // refresh below.
                    int isTokenKey = 0;

                    String res = "";

                    // A non-null response counts as success and updates the counter and the list
                    // of uploaded names.
                    if (null != response) {//如果是成功
                        //上传成功

                        String resSb = " logs upcH  res:" + response.toString();
                        res = response.toString();

                        int num = prefs.getInt(logNumKey, 0);//获取存放次数
                        String edLog = prefs.getString(logTitleKey, "");//获取已经传的logs

                        // The counter reaches 50 after the 50th success and the 51st success reads
                        // 50, so 50 / 50 = 1: both keys are reset and the collected names go to
                        // reportLogSummary. Below 50 the quotient is 0.
                        if (num / 50 != 0) {//满50次汇总一次
                            //拼接保存的log

                            prefs.edit().putInt(logNumKey, 0).commit();//计入的次数
                            prefs.edit().putString(logTitleKey, "").commit();//对应的log

                            reportLogSummary(uid, "新增10条logs", edLog);
                        } else {
                            int temp = num + 1;

                            prefs.edit().putInt(logNumKey, temp).commit();//计入的次数
                            // Appends this file name after a blank line to the names already
                            // stored.
                            prefs.edit().putString(logTitleKey, edLog + "\n\n" + qiNiuKey).commit();//对应的log
                        }
                    }

                    // res stays "" when response was null, so this branch handles every failed
                    // upload.
                    if ("".equals(res) || null == res || "null".equalsIgnoreCase(res)) {//如果失败


                        String infoStr = "";

                        if (null != rinfo) {
                            infoStr = "key=" + key + "\n_error=" + rinfo.error + "\n_host=" + rinfo.host + "\n_id=" + rinfo.id
                                    + "\n_ip=" + rinfo.ip + "\n_path=" + rinfo.path + "\n_statusCode=" + rinfo.statusCode
                                    + "\n_xlog=" + rinfo.xlog + "\n_xvia=" + rinfo.xvia + "\n_needRetry=" + rinfo.needRetry();

                            String errorStr = rinfo.error;
                            if (null != errorStr && !"null".equalsIgnoreCase(errorStr)) {
                                if (!"".equals(rinfo.error)) {
                                    // Spaces are removed before comparing, so "expired token" in
                                    // any case also matches.
                                    if ("expiredtoken".equalsIgnoreCase(rinfo.error.replaceAll(" ", ""))) {
                                        isTokenKey = 1;
                                    }
                                }
                            }

                            // On an expired token or HTTP 401 a new token is fetched with
                            // placeholder fields and uid "-101". The non-empty "refresh" error
                            // text passes fetchTokenAndUpload's guard, and the return skips
                            // building the error text.
                            if (isTokenKey == 1 || 401 == rinfo.statusCode) {
                                fetchTokenAndUpload(uploadEnabled, "refresh", "refresh", "refresh", "refresh", "refresh", "-101", category, _qiNiuKey);//重新获取一次
                                return;
                            }

                        } else {
                            infoStr = "key=" + key + "\n_qiNiuKey=" + qiNiuKey + "\n_uploadToken_=" + uploadToken;

                        }

                        String s = " error log=" + infoStr;

                    }
                }
            };

            // uploadParams goes in as the custom variables; the progress callback does nothing.
            UploadOptions uploadOptions = new UploadOptions(uploadParams, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {

                }
            }, null);

            // put returns at once and upH runs when the upload finishes, so the counter updates
            // happen later.
            uploadManager.put(fileBytes, qiNiuKey, uploadToken, upH, uploadOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a summary of the accumulated file names with the IP flag and network description; the
     * worker thread starts only when a network is present.
     */
    private void reportLogSummary(String uid, String errorStr, String errorLog) {

        String finalString = "";

        String networkType = networkHelper.getNetworkDescription(context);

        finalString = errorStr + "\n\n" + "使用ip:" + ipEnabled + "\n\n"
                + "网络:" + networkType + "\n\n"
                + "新增日志:" + errorLog + "\n\n";


        if (isNetworkAvailable()) {//如果有网络

            new Thread(new Runnable() {
                @Override
                public void run() {

                    String phoneInfo = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;
                }
            }).start();

        }


    }

    /**
     * Null, "" and "null" become ""; anything else is form-encoded as UTF-8, with spaces turned
     * into "+".
     */
    private String urlEncode(String url) {

        if (isEmpty(url)) {
            return "";
        }

        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Builds a new NetworkChecker on each call rather than using networkHelper.
     */
    private boolean isNetworkAvailable() {

        NetworkChecker networkChecker = new NetworkChecker(context);
        if (networkChecker.isConnected()) {//如果是有网络

            return true;
        } else {//如果是无网络

            return false;
        }

    }


    /**
     * The channel is read once and kept after the first usable value; "ll" is used when the key is
     * absent.
     */
    private void loadChannel() {

        if (!"".equals(channel) && null != channel && !"null".equalsIgnoreCase(channel)) {
            return;
        }


        SharedPreferences result = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        channel = result.getString(PrefKeys.CHANNEL_KEY, "ll");


    }

    /**
     * refreshDateTime runs first so timeText holds the current full time for this entry.
     */
    private String buildLogContent(String title, String errorStr, String error, String msg, String other, String _qiNiuKey) {

        refreshDateTime();
        loadChannel();
        String networkType = networkHelper.getNetworkDescription(context);

        String phoneInfo = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;

        lastContent = "";

        lastContent = "\n\n    " + _qiNiuKey + "\n\n" +
                "App版本：" + appVersion + "\n\n" +
                "渠道：" + channel + "\n\n" +
                "时间：" + timeText + "\n\n" +
                "手机信息：" + phoneInfo + "\n\n" +
                "使用ip:" + ipEnabled + "\n\n" +
                "网络:" + networkType + "\n\n" +//网络类型
                "标题:" + title + "\n\n" +
                "内容:" + errorStr + "\n\n" +
                "服务器返回:\n\n" + "      " + error + "\n\n" +
                "错误描述msg: " + msg + "\n\n" +
                "其他：" + other + "\n\n";

        return lastContent;
    }


    /**
     * An empty, null or "null" error text drops the entry, as does having no network. The token
     * request runs on a new thread because it is network I/O.
     */
    private void fetchTokenAndUpload(boolean enabled, String title, String content, String _error, String msg, String other,
                                     String uid, String category, String _qiNiuKey) {

        if ("".equals(_error) || null == _error || "null".equalsIgnoreCase(_error)) {
            return;
        }

        if (!isNetworkAvailable()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = tokenStore.requestUploadToken(category, logOrigin);

                String sb = " logs token=" + json;
                Info info = infoLoader.parseUploadToken(json);
                if (null != info) {
                    // tokenCached is false, so uploadWithToken uses the token from info.
                    uploadWithToken(tokenCached, enabled, info, title, content, _error, msg, other, _qiNiuKey, uid, category);//token有效时保存并上传
                } else {
                    // Clearing the token and setting its time to 0 makes the next isTokenExpired
                    // return true, so the next sendLog requests a token again.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(PrefKeys.TOKEN_URL_KEY, "");
                    editor.putString(PrefKeys.TOKEN_KEY, "");
                    editor.putLong(PrefKeys.TOKEN_TIME_KEY, 0l);
                    editor.commit();
                }
            }
        }).start();

    }

    /**
     * Example: key "abc" and uid "7" give "Android<yyyyMMdd>_abc_7_" plus six random characters
     * and ".txt".
     */
    private String buildFileName(String qiNiuKey, String uid) {

        long timeStart = System.currentTimeMillis();    //获取开始时间
        Date d1 = new Date(timeStart);
        String timeStr = dateFormat.format(d1);


        String fileName = "Android" + timeStr + "_" + qiNiuKey + "_" + uid + "_";
        fileName += randomString(6);

        return fileName;
    }

    /**
     * Picks len characters from 36 letters and digits, then appends ".txt"; six characters give
     * 36^6, about 2.2 billion, names per key, uid and day.
     */
    private String randomString(int len) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < len; i++)
            buffer.append(chars.charAt(random.nextInt(chars.length())));
        return buffer.append(".txt").toString();
    }

    /**
     * Updates timeText as well as returning it; buildLogContent reads the field.
     */
    private String refreshDateTime() {
        Date d1 = new Date(System.currentTimeMillis());
        timeText = dateTimeFormat.format(d1);

        return timeText;
    }

    /**
     * Writes timeText in the short form; buildDeviceInfo reads the field afterwards.
     */
    private String refreshShortTime() {
        Date d1 = new Date(System.currentTimeMillis());
        timeText = shortTimeFormat.format(d1);

        return timeText;
    }


    /**
     * The timestamp is sent as text in x:ctime, a blank uid becomes "-111", and a missing ATK
     * value is sent as "".
     */
    private void putUploadParams(String uid, long timestamp) {

        String timeS = timestamp + "";//token 返回的参数ctime

        if ("".equals(uid) || null == uid || "".equalsIgnoreCase(uid)) {
            uid = "-111";
        }


        uploadParams.put("x:appcode", AppConfig.apiKey);//给appcode赋值
        uploadParams.put("x:uid", uid);//给uid赋值
        uploadParams.put("x:origin", logOrigin);//给origin赋值
        uploadParams.put("x:ctime", timeS);//给ctime赋值
        uploadParams.put("x:ATK", userPrefs.getString(PrefKeys.ATK_KEY, ""));

    }

    /**
     * Must run before uploadLogFile, which uses both uploadManager and uploadParams; the manager
     * comes from a provider keyed by the token URL.
     */
    private void setupUploadManager(String uid, String url, long timestampQiNiu) {

        uploadManager = UploadManagerProvider.getInstance().getUploadManager(url);

        putUploadParams(uid, timestampQiNiu);

    }

    /**
     * The stored time is in seconds and is multiplied by 1000. Example: stored 1000 gives
     * 1,000,000 ms; at 2,900,000 ms the delta of 1,900,000 exceeds 1,800,000 (30 minutes), so it
     * counts as expired. A time of 0 or a negative delta also counts as expired.
     */
    private boolean isTokenExpired() {

        if (null == prefs) {
            prefs = context.getSharedPreferences(PrefKeys.LOG_PREFS_NAME, Context.MODE_PRIVATE);
        }

        lastUploadTime = prefs.getLong(PrefKeys.TOKEN_TIME_KEY, 0l);//获取上次更新的时间，没有重新请求更新

        if (lastUploadTime==0){//第一次装机
            return true;
        }

        lastUploadTime = lastUploadTime * 1000L;
        currentTime = System.currentTimeMillis();

        long delta = currentTime - lastUploadTime;

        String String = " 30 minutes delta=" + delta;

        if (delta > 1800000L || delta < 0) {

            return true;
        } else {
            return false;
        }

    }


    /**
     * When cached is true the token comes from prefs and info may be null; otherwise info must be
     * non-null. An empty, null or "null" URL or token ends the call without uploading.
     */
    private void uploadWithToken(boolean cached, boolean enabled, Info info, String title, String content, String _error, String msg,
                                 String other, String _qiNiuKey, String uid, String category) {

        String uploadTokenUrl = "";
        String uploadToken = "";
        long timestampQiNiu = 0;

        if (cached) {//1.cached = true 2.info ＝ null
            uploadTokenUrl = prefs.getString(PrefKeys.TOKEN_URL_KEY, "");
            uploadToken = prefs.getString(PrefKeys.TOKEN_KEY, "");

            timestampQiNiu = prefs.getLong(PrefKeys.TOKEN_TIME_KEY, 0l);
        } else {
            uploadTokenUrl = info.getUrl();
            uploadToken = info.getTokenQ();
            timestampQiNiu = info.getCtimeQiNiu();
        }

        if ("".equals(uploadTokenUrl) || null == uploadTokenUrl || "null".equalsIgnoreCase(uploadTokenUrl)) {
            return;
        }

        if ("".equals(uploadToken) || null == uploadToken || "null".equalsIgnoreCase(uploadToken)) {
            return;
        }

        // Saving a freshly fetched token lets later sendLog calls within 30 minutes skip the token
        // request.
        if (!cached) {//如果不是保存了Token
            //临时保存token
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PrefKeys.TOKEN_URL_KEY, uploadTokenUrl);
            editor.putString(PrefKeys.TOKEN_KEY, uploadToken);
            editor.putLong(PrefKeys.TOKEN_TIME_KEY, timestampQiNiu);

            editor.commit();

        }

        // Returns after the token is stored, so true means store only.
        if (enabled) {//开关为true时只保存token，不上传
            return;
        }

        // The lock keeps one thread's manager and upload variables from being replaced by another
        // worker before its put call is made.
        synchronized (this) {
            setupUploadManager(uid, uploadTokenUrl, timestampQiNiu);
            uploadLogFile(title, content, _error, msg, other, uploadToken, _qiNiuKey, uid, category);
        }
    }

    /**
     * Applies the same guards as fetchTokenAndUpload, then uploads on a new thread with the stored
     * token.
     */
    private void uploadWithStoredToken(final boolean enabled, final String title, final String content, final String _error, final String msg,
                                       final String other, final String uid, final String category, final String _qiNiuKey) {

        if ("".equals(_error) || null == _error || "null".equalsIgnoreCase(_error)) {
            return;
        }

        if (!isNetworkAvailable()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                uploadWithToken(logEnabled, enabled, null, title, content, _error, msg, other, _qiNiuKey, uid, category);
            }
        }).start();
    }


    //统一日志入口
    public void sendLog(boolean enabled, String title, String content, String _error, String msg, String other, String uid,
                        String category, String qiNiuKey) {

        if (isTokenExpired()) {

            fetchTokenAndUpload(enabled, title, content, _error, msg, other, uid, category, qiNiuKey);

        } else {

            uploadWithStoredToken(enabled, title, content, _error, msg, other, uid, category, qiNiuKey);

        }

    }

    //提交反馈
    public void sendFeedback(String uid, String title, String content) {

        String finalString = "";

        String networkType = networkHelper.getNetworkDescription(context);

        finalString = title + "\n\n" + "使用ip:" + ipEnabled + "\n\n"
                + "网络:" + networkType + "\n\n"
                + title + "\n\n"
                + content + "\n\n";

        String phoneInfo = "手机型号>>" + Build.MODEL + " ,SDK版本>> " + Build.VERSION.RELEASE + " ,API " + Build.VERSION.SDK_INT;


        if (isNetworkAvailable()) {
            String feedbackUrl = AppConfig.secondaryApiUrl + "/app/feedback.html?" + "&" +
                    "appcode" + "=" + AppConfig.apiKey + "&" +
                    "uid" + "=" + uid + "&" +
                    "email" + "=" + "" + "&" +
                    "content" + "=" + urlEncode(finalString) + "&" +
                    "os" + "=" + urlEncode(phoneInfo) + "&" +
                    "appversion" + "=" + urlEncode(appVersion) + "&" +
                    "feedtype" + "=" + "1" + "&" +
                    "title" + "=" + urlEncode(title);

            HomeUtil.requestUrl(feedbackUrl);
        }

    }

    //拼接简短的设备与网络信息
    public String buildDeviceInfo(String _error, String msg, String _qiNiuKey, String other) {

        refreshShortTime();
        String networkType = networkHelper.getNetworkName(context);

        String phoneInfo = "";

        phoneInfo = Build.MODEL + "," + Build.VERSION.RELEASE;
        lastContent = "";
        lastContent = _error + msg + _qiNiuKey + other + phoneInfo + "," + ipEnabled + ", " + appVersion + "," + networkType + ", " + timeText;

        return lastContent;
    }

    //获取日志缓存地址，首先判断外部存储可不可用
    public File getLogFile(String qiNiuKey) {

        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return new File(PrefKeys.LOG_DIR_EXTERNAL + qiNiuKey);
        } else {//如果不能存sdCard
            return new File(PrefKeys.LOG_DIR_INTERNAL + qiNiuKey);
        }

    }

    /**
     * Treats null, "" and the text "null" in any case as empty.
     */
    public boolean isEmpty(String url) {
        return "".equals(url) || null == url || "null".equalsIgnoreCase(url);
    }


    //写入日志文件
    public void writeFile(String head, String msg) {
        File file = getLogFile(msg);//msg作为文件名

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();

        } else {
            file.getParentFile().delete();
            file.getParentFile().mkdirs();
        }

        PrintStream out = null;
        try {
            out = new PrintStream(new FileOutputStream(file));
            out.print(head);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }


    }

    /**
     * Same setup as the other constructor, but ipEnabled comes from the caller instead of
     * GuideApi.
     */
    public LogUploader(Context context, boolean ipEnabled) {

        this.context = context;
        this.ipEnabled = ipEnabled;

        if (null == userPrefs) {
            userPrefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        }
        if (null == prefs) {
            prefs = context.getSharedPreferences(PrefKeys.LOG_PREFS_NAME, Context.MODE_PRIVATE);
        }

        if (null == networkHelper) {
            networkHelper = new NetworkChecker(context);
        }
        if (tokenStore == null) {
            tokenStore = new GuideApi(context);
        }
        if (infoLoader == null) {
            infoLoader = new ResponseParser(context);
        }

        //获取版本号
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;//版本名称
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if ("".equals(appVersion) || null == appVersion) {
            appVersion = "1604";
        }

    }

}
