/*
 * Records a per-session user activity log as a text file in the app's log directory and hands the
 * saved log files to an upload service. The single instance from getInstance must first be set up
 * with init, which opens a new timestamped file, prunes old files and, if the stored upload token
 * has lapsed, fetches a new one on a background thread. writeHeader then writes the device,
 * network, login and version fields and marks the log active. writeData appends timestamped
 * entries, and closePrint writes a closing entry, closes the file, fills in the location and, when
 * a config switch allows, starts UploadFileService with the collected files. The writer, the
 * current file path and the list of collected paths are shared across these calls.
 */
package com.mvc.util.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mvc.bean.QiNiuConfigBean;
import com.mvc.gson.GsonUtils;
import com.mvc.util.DeviceUtils;
import com.mvc.util.FileUtils;
import com.mvc.util.Logger;
import com.mvc.util.NetworkUtils;
import com.mvc.util.SpHelper;
import com.mvc.util.ThreadPool;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.uuid.OaidUtil0;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * 用户日志
 */

public class UserLogUtil {

    /**
     * Also sent as the "type" extra when closePrint starts the upload service.
     */
    public static final String TAG = "LogUtil";

    public static final String LOG_DIR = FileUtils.getAppDir() + "/UserLog/";
    /**
     * Absolute paths of the files in LOG_DIR, oldest first; collectLogFiles refills it, and
     * closePrint passes it to the upload service.
     */
    private ArrayList<String> logFiles = new ArrayList<>();

    private SharedPreferences prefs;
    private Context context;
    private Gson gson = null;
    private QiNiuConfigBean qiniuConfig;
    private GuideApi remoteClient;

    /**
     * Upload token creation time in seconds, loaded from prefs only in init; fetchUploadToken
     * saves new values to prefs but does not update this field.
     */
    private long tokenCtime = 0;
    private int tokenExpire = 0;
    /**
     * Set only by writeHeader; closePrint does nothing until a header has been written.
     */
    private boolean printing = false;
    private String currentLogPath = "";

    private PrintWriter logWriter;

    /**
     * Replaces the "location=unknown" placeholder written by getLocationInfo with the stored
     * country code, country and region, rewriting the whole file. For example, code "US", country
     * "America" and region "XX" give "location=US_America", because a region of "XX" or an empty
     * region is left out. Nothing changes if the code or country is empty or the placeholder is
     * absent.
     */
    private void fixLocation(String currentLogPath){
        long a = System.currentTimeMillis();
        String code = prefs.getString("taobao_my_country_id", "");
        String country = prefs.getString("taobao_my_country", "");
        String regionName = prefs.getString("taobao_my_region", "");

        if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(country)){
            String content = com.mvc.util.FileUtils.readFile(currentLogPath);
            if(content != null && content.contains("location=unknown")){
                String location = "location=".concat(code).concat("_").concat(country);
                if(!TextUtils.isEmpty(regionName) && !"XX".equalsIgnoreCase(regionName)){
                    location = location.concat("_").concat(regionName);
                }
                com.mvc.util.FileUtils.writeFile(currentLogPath, content.replace("location=unknown", location));
                Logger.debug(TAG, "LogUtil 定位信息替换为：" + location);
                long b = System.currentTimeMillis();
                Logger.debug(TAG, "LogUtil checkAndEditLocation b - a = " + (b - a));
            }
        }
    }

    public static UserLogUtil getInstance() {
        return LazyHolder.sInstance;
    }

    /**
     * Orders files by last-modified time, oldest first, so index 0 of logFiles is the oldest file.
     */
    class LogFileComparator implements Comparator<File> {
        @Override
        public int compare(File file, File t1) {
            return Long.compare(file.lastModified(), t1.lastModified());
        }
    }

    /**
     * Refills logFiles from LOG_DIR, creating the directory if it is missing. When canDelZeroFile
     * is true, empty files are deleted and left out of the list. An empty or unreadable directory
     * leaves the list empty.
     */
    private void collectLogFiles(boolean canDelZeroFile) {

        logFiles.clear();
        final File dir = new File(LOG_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (dir.exists()) {
            final File[] files = dir.listFiles();
            if (null != files && 0 < files.length) {
                final List<File> fileList = new ArrayList<>(Arrays.asList(files));
                Collections.sort(fileList, new LogFileComparator());
                for (int j = 0, size = fileList.size(); j < size; j++) {
                    File file = fileList.get(j);
                    if (canDelZeroFile && FileUtils.getFileSize(file.getAbsolutePath()) == 0) {
                        FileUtils.deleteFile(file.getAbsolutePath());
                        Logger.debug(TAG, "getLogsFile：删除大小为0的文件");
                        continue;
                    }

                    logFiles.add(file.getAbsolutePath());
                }
                fileList.clear();
            }
        }
    }

    //1、初始化
    public UserLogUtil init(Context context) {
        // The context, client and prefs are set before the restriction check, so later calls can
        // still read prefs even when no file is opened.
        this.context = context;
        remoteClient = new GuideApi(context);
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        SpHelper.INSTANCE.putString2("tag_user_looked_country_region_name", "");
        // When restricted, init returns with no writer, so writeHeader, writeData and closePrint
        // all do nothing, and no token fetch is made.
        if (PermissionHelper.INSTANCE.isRestricted(" UserLogUtil createNewFile ")) {
            return this;
        }
        if (in.srain.cube.cache.DiskFileUtils.hasSDCardMounted()) {
            final File dir = new File(UserLogUtil.LOG_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = "newuserlog_";
            String deviceId = OaidUtil0.Companion.getId("UserLogUtil0");
            fileName = fileName + deviceId;

            fileName = fileName + "_" + currentTimeString();
            // The name follows the form LOG_DIR/newuserlog_<deviceId>_<millis>.log, so each init
            // starts a new file.
            currentLogPath = LOG_DIR + fileName + ".log";
            File logFile = new File(currentLogPath);
            try {
                // FileWriter creates the file or truncates it. If opening fails, the writer stays
                // null and every later write is skipped.
                logWriter = new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
            } catch (IOException e) {
                e.printStackTrace();
                logWriter = null;
            }
        } else {
            logWriter = null;
        }

        collectLogFiles(false);

        // With eleven or more files, one file is deleted per init: index 1, the second oldest,
        // while the oldest at index 0 is kept. The new file is already in the list, since it was
        // created just above.
        if (logFiles.size() > 10) {
            String path = logFiles.get(1);
            FileUtils.deleteFile(path);
            Logger.debug(TAG, "本地大于10个文件，删除第二个创建的文件--->" + path);
        }
        tokenCtime = prefs.getLong("QI_NIU_USER_LOGS_CTIME", 0);
        tokenExpire = prefs.getInt("QI_NIU_USER_LOGS_EXPIRE", 0);

        // With both stored values at 0, as on first run, now minus 0 is at least 0, so a token is
        // always fetched.
        if (isUploadDue()) {
            fetchUploadToken();
        }
        return this;
    }

    /**
     * The instance is created on the first getInstance call, and the JVM's class initialisation
     * makes that creation thread-safe.
     */
    private static class LazyHolder {
        @SuppressLint("StaticFieldLeak")
        private static UserLogUtil sInstance = new UserLogUtil();
    }

    private String currentTimeString() {
        final long currentTimeMillis = System.currentTimeMillis();
        return String.valueOf(currentTimeMillis);
    }

    //2、写头
    public void writeHeader() {
        // Header fields each begin with a space and are appended with no line break, so the first
        // entry from writeData follows on the same line.
        if (null == logWriter) {
            return;
        }
        logWriter.append("ctime=");
        logWriter.append(currentTimeString());
        logWriter.append(getUuidInfo());
        logWriter.append(getDeviceInfo());
        logWriter.append(getAppVersionInfo());
        logWriter.append(getLoginInfo());
        logWriter.append(getNetworkInfo());
        logWriter.append(getOsInfo());
        logWriter.append(getNewUserInfo());
        logWriter.append(getLocationInfo());
        printing = true;
    }

    public void closePrint() {
        Logger.debug(TAG, "closePrint");
        if (null != logWriter && printing) {
            // The closing entry is written before close, while the writer is still open.
            writeData("退出或后台App", "", false, "", "");
            logWriter.close();
            logWriter = null;
            // The location is patched only after close, because fixLocation reads and rewrites the
            // file on disk.
            fixLocation(currentLogPath);
            printing = false;

            // Upload when either config switch allows it
            boolean canUploadLog = false;
            ConfigUtil configUtil = new ConfigUtil();
            if (configUtil.isLogUploadEnabled()) {
                canUploadLog = true;
            }

            if (configUtil.isAutoLogUploadEnabled()) {
                canUploadLog = true;
            }

            if(canUploadLog){
                // Re-scanning with deletion on drops empty files before upload. The list includes
                // the file just closed.
                collectLogFiles(true);
                Logger.debug(TAG, "开始上传日志，日志个数：" + logFiles.size());

                Intent intent = new Intent(context, UploadFileService.class);
                intent.putStringArrayListExtra("list", logFiles);
                intent.putExtra("type", TAG);
                context.startService(intent);
            }
        }
    }

    /**
     * Entries are appended with no newline and are told apart by their leading "#" or "&" marker.
     * For an action, the data argument is ignored and the text becomes "action_" + actionKey +
     * actionValue. Otherwise it is c + data, so c "home_" and data "open" give "#<millis>
     * home_open". Action entries whose c equals one of the two article labels are marked "&"
     * instead of "#".
     */
    public UserLogUtil writeData(String c, String data, boolean isAction,
                                 String actionKey, String actionValue) {
        if (PermissionHelper.INSTANCE.isRestricted(" UserLogUtil writeData ")) {
            return this;
        }
        if (null == logWriter) {
            return this;
        }
        c = TextUtils.isEmpty(c) ? "" : c;
        if (isAction) {
            data = "action_" + actionKey + actionValue;
        } else {
            data = c + data;
        }

        String realWriteData = "";
        if (isAction) {
            if ("文章详情_".equalsIgnoreCase(c) || "文章大图_".equalsIgnoreCase(c)) {
                realWriteData = "&" + currentTimeString() + " " + data;
            } else {
                realWriteData = "#" + currentTimeString() + " " + data;
            }
        } else {
            realWriteData = "#" + currentTimeString() + " " + data;
        }

        Logger.debug(TAG, "writeData--->" + realWriteData);

        logWriter.append(realWriteData);
        return this;
    }

    private String getDeviceInfo() {

        // A null context means init was never called.
        if (null == context) {
            return "devices fail";
        }
        // prefs is set here if it is still null, so the header can still read it.
        if (null == prefs) {
            prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Each stored value falls back to -1 when its key is absent.
        String sb = " phoneType=" + DeviceUtils.getPhoneModel()
                + " SDK=" + Build.VERSION.RELEASE
                + " Density=" + prefs.getFloat("phone_density", -1)
                + " Width=" + prefs.getInt("phone_wid_origin", -1)
                + " Height=" + prefs.getInt("phone_hei", -1)
                + " 锁屏时间: " + " " + ScreenHelper.DeviceInfo.getLockScreenTime();
        return sb;
    }

    private String getUuidInfo() {
        return " UUID=" + OaidUtil0.Companion.getId("UserLogUtil1");
    }

    /**
     * The operator name and the network type with its "NETWORK_" prefix removed are joined, and
     * spaces are stripped only when the type is non-empty. For example, operator "Op A" with type
     * NETWORK_4G over mobile data gives "MOBILEOpA4G". Wi-Fi overrides all of this and gives
     * "WIFI".
     */
    private String getNetworkInfo() {
        String networkOperatorName = NetworkUtils.getNetworkOperatorName();
        String networkStatus = NetworkUtils.getNetworkType().name();
        String operator = "";
        boolean isEmpty = TextUtils.isEmpty(networkOperatorName);
        if (!isEmpty) {
            operator += networkOperatorName;
            if (!TextUtils.isEmpty(networkStatus)) {
                operator += networkStatus.replace("NETWORK_", "");
                operator = operator.replace(" ", "");
            }
        }

        boolean isWiFi = NetworkUtils.isWifiConnected();
        String networkStr = "";
        if (isWiFi) {
            networkStr = "WIFI";
        } else {
            networkStr = TextUtils.isEmpty(operator) ? "MOBILE" : "MOBILE" + operator;
        }

        return " networkStatus=" + networkStr;
    }

    private String getAppVersionInfo() {
        String appVersionName = "";
        try {
            appVersionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersionName = "";
        }

        // A missing or empty version name falls back to a fixed built-in string.
        if (TextUtils.isEmpty(appVersionName)) {
            appVersionName = "7.2.8";
        }
        return " appVersion=" + appVersionName;
    }


    private String getLoginInfo() {
        // An empty stored uid means logged out, reported as loginStatus=0 uid=0.
        String uid = prefs.getString(PrefKeys.USER_ID, "");
        if (TextUtils.isEmpty(uid)) {
            return " loginStatus=" + 0
                    + " uid=" + 0;
        }
        return " loginStatus=" + 1
                + " uid=" + uid;
    }

    private String getNewUserInfo() {

        // A one-shot flag: newuser=1 is reported once, then the flag is cleared, so later headers
        // report 0.
        boolean hasLogNewUserInfoFlag = prefs.getBoolean(PrefKeys.NEW_USER_FLAG, false);
        if (hasLogNewUserInfoFlag) {
            prefs.edit().putBoolean(PrefKeys.NEW_USER_FLAG, false).apply();
            return " newuser=1";
        } else {
            return " newuser=0";
        }
    }

    private String getLocationInfo() {
        // fixLocation looks for this exact placeholder text when it replaces it after close.
        return " location=unknown";
    }

    private String getOsInfo() {
        return " os=2";
    }

    /**
     * Both stored values are in seconds and are converted to milliseconds. For example, ctime 1000
     * s and expire 3600 s make the upload due once now is at least 4,600,000 ms.
     */
    private boolean isUploadDue() {
        long a = System.currentTimeMillis();
        long b = tokenCtime * 1000; //七牛返回的时间是秒，需要乘1000
        long c = tokenExpire * 1000;
        return a - b >= c;
    }

    /**
     * The network call runs on the thread pool, so init does not block. An empty response or
     * invalid JSON is skipped, which keeps the old prefs values.
     */
    private void fetchUploadToken() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String resultString = remoteClient
                        .getUploadFileInfoByKey("logs", null, null);
                if (!TextUtils.isEmpty(resultString)) {
                    try {
                        if (null == gson) {
                            gson = GsonUtils.Companion.get().getGson();
                        }
                        qiniuConfig = gson.fromJson(resultString, QiNiuConfigBean.class);

                        if (null != qiniuConfig) {
                            SharedPreferences.Editor prefEditor = prefs.edit();
                            // These prefs keys are the same ones init reads next time, so a new
                            // expiry takes effect on the next init.
                            prefEditor.putString("QI_NIU_USER_LOGS_TOKEN", qiniuConfig.getToken());
                            prefEditor.putLong("QI_NIU_USER_LOGS_CTIME", qiniuConfig.getCtime());
                            prefEditor.putString("QI_NIU_USER_LOGS_URL", qiniuConfig.getUrl());
                            prefEditor.putInt("QI_NIU_USER_LOGS_EXPIRE", qiniuConfig.getExpire());
                            prefEditor.apply();
                            qiniuConfig = null;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

    }

}
