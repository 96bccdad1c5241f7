/*
 * Collects a network diagnostic log on disk and hands every log file in its folder to an upload
 * service. A caller first calls start, which opens a new timestamped file, trims the folder when
 * it holds more than ten files and may refresh the upload configuration in the background. Then
 * setBaseData writes a device, login, network and location header plus the given error. Next,
 * runDiagnostics queues HTTP lookups and pings whose results are appended to the same writer, and
 * finishAndUpload closes the file and starts UploadFileService. The shared PrintWriter ties these
 * steps together: while it is null, each writing step returns or only logs.
 */
package com.mvc.util.log;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mvc.api.okgo.OkGoApi;
import com.mvc.application.FanApplication;
import com.mvc.bean.QiNiuConfigBean;
import com.mvc.gson.GsonUtils;
import com.mvc.util.AppCleaner;
import com.mvc.util.DeviceUtils;
import com.mvc.util.FileUtils;
import com.mvc.util.LogUtils;
import com.mvc.util.NetworkUtils;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class NetLogManager {
    private static final String DNS_TEST_URL = "http://nstool.netease.com/";
    private static final String TENCENT_DNS_URL = "http://119.29.29.29/d?dn=www.forum-app.example";
    /**
     * Built once, when the class loads, from the storage root; start, refreshLogFiles and the
     * upload list all use this folder.
     */
    public static final String LOG_DIR = FileUtils.getStorageRoot() + "/NetLog/";
    public static final String TAG = "NetLogUtil";
    /**
     * Set by setBaseData and cleared by finishAndUpload, so an upload happens only after a header
     * has been written into the current file; it is static, so all instances share it.
     */
    public static boolean dataReady = false;
    /**
     * Set when runDiagnostics queues its tasks and cleared only by stopTests; nothing in this
     * class reads it.
     */
    public static boolean testRunning = false;
    private SharedPreferences prefs;
    /**
     * Parsed upload configuration, filled on an executor thread by fetchQiNiuConfig, which also
     * saves its values to prefs.
     */
    private QiNiuConfigBean qiNiuConfig;
    private ExecutorService executor;
    private String logFilePath, testHost;
    /**
     * Absolute paths of the files in LOG_DIR, oldest first, rebuilt by each refreshLogFiles call
     * and passed whole to the upload service.
     */
    private ArrayList<String> logFiles;
    private Context context;
    /**
     * Writer for the current log file; opened by start, closed and set to null by uploadLogs, and
     * null whenever the file could not be opened.
     */
    private PrintWriter writer;
    private Gson gson = null;
    /**
     * Value stored under QI_NIU_USER_LOGS_CTIME; shouldFetchConfig multiplies it by 1000 before
     * comparing it with the clock in milliseconds.
     */
    private long lastUploadTime = 0;
    /**
     * Stored lifetime of the upload configuration; it is zero when none has been saved.
     */
    private int expireSeconds = 0;
    private GuideApi storage;

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static NetLogManager instance = new NetLogManager();
    }

    /**
     * The cached pool creates threads on demand, so the diagnostic tasks run at the same time
     * rather than one after another. The application context must already exist, since prefs and
     * storage are made from it here.
     */
    public NetLogManager() {
        executor = Executors.newCachedThreadPool();
        logFiles = new ArrayList<>();
        logFilePath = "";
        testHost = "";
        context = FanApplication.getInstance();
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        storage = new GuideApi(context);
    }

    public static NetLogManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Needs start to have opened the writer; without it nothing is written and dataReady stays
     * false, so a later finishAndUpload does nothing. Each info line is followed by a newline,
     * then come a blank line and the error text; returning this lets calls be chained.
     */
    public NetLogManager setBaseData(StringBuilder error) {
        if (writer == null) {
            LogUtils.debug("NetLogUtil", "setBaseData pw == null");
            return this;
        }
        writer.append("当前设备信息：");
        writer.append("\n");
        writer.append("ctime=").append(getTimestamp());
        writer.append("\n");
        writer.append(getUuidInfo());
        writer.append("\n");
        writer.append(getPhoneInfo());
        writer.append("\n");
        writer.append(getAppVersionInfo());
        writer.append("\n");
        writer.append(getLoginInfo());
        writer.append("\n");
        writer.append(getNetworkInfo());
        writer.append("\n");
        writer.append(getOsInfo());
        writer.append("\n");
        writer.append(getLocationInfo());
        writer.append("\n");
        writer.append("\n");
        writer.append("请求的异常为：");
        writer.append("\n");
        writer.append(error);
        writer.append("\n");
        dataReady = true;
        return this;
    }

    /**
     * Uploads only once per header: dataReady is cleared first, so a second call without a new
     * setBaseData does nothing.
     */
    public void finishAndUpload() {
        if (writer != null && dataReady) {
            dataReady = false;
            uploadLogs();
        }
    }

    /**
     * When storage is not mounted or the file cannot be opened, writer stays null and the later
     * writing steps do nothing, yet the folder trim and config check below still run.
     */
    public NetLogManager start() {
        if (in.srain.cube.cache.DiskFileUtils.hasSDCardMounted()) {
            File directory = new File(LOG_DIR);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            StringBuilder fileName = new StringBuilder();

            String suid = OaidUtil0.Companion.getUuid("NetLogUtil0");
            fileName.append(suid).append("_");
            fileName.append(getTimestamp());
            // The name joins a device id and the current milliseconds, e.g. id abc at 123456 gives
            // LOG_DIR + "netlog_abc_123456.log"; opening the FileWriter creates the file, so it is
            // already on disk when the folder is listed below.
            logFilePath = LOG_DIR + "netlog_" + fileName + ".log";
            File logFile = new File(logFilePath);
            try {
                writer = new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
            } catch (IOException e) {
                e.printStackTrace();
                writer = null;
            }
        } else {
            writer = null;
        }

        refreshLogFiles(false);
        // The list is sorted oldest first and already includes the new file, so index 1 is the
        // second oldest. Only one file is removed per call, and logFiles still lists it until the
        // next refresh, which uploadLogs performs before sending.
        if (logFiles.size() > 10) {
            //本地大于10个文件，删除第二个创建的文件，保留最初的第一个
            String fileNameNeedDelete = logFiles.get(1);
            FileUtils.deleteFile(fileNameNeedDelete);
            LogUtils.debug(TAG, "本地大于10个文件，删除第二个创建的文件--->" + fileNameNeedDelete);
        }

        // Both values come from an earlier fetchQiNiuConfig; with nothing saved they are 0 and the
        // config is fetched.
        lastUploadTime = prefs.getLong("QI_NIU_USER_LOGS_CTIME", 0L);
        expireSeconds = prefs.getInt("QI_NIU_USER_LOGS_EXPIRE", 0);
        if (shouldFetchConfig()) {
            fetchQiNiuConfig();
        }

        return this;
    }

    /**
     * Queues seven independent tasks on the cached pool and returns before any finish. They run
     * concurrently, so their sections land in the file in whatever order they complete.
     * finishAndUpload closes the writer, so tasks finishing after it find writer null and only
     * log.
     */
    public void runDiagnostics() {
        if (writer == null) {
            LogUtils.debug(TAG, "getTestData pw == null");
            return;
        }
        testRunning = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches the DNS test page; the address of a second page is taken from the
                    // text between "src='" and the next "' frameborder".
                    String html = OkGoApi.getInstance().fetchSync(DNS_TEST_URL, "GB2312", false);
                    LogUtils.debug(TAG, "current ---> " + getTimestamp());
                    LogUtils.debug(TAG, "html = " + html);
                    String host = "";
                    // A null page or missing markers throw here, and the fixed fallback host is
                    // used instead.
                    try {
                        final int start = html.indexOf("src='") + "src='".length();
                        final int end = html.indexOf("' frameborder");
                        host = html.substring(start, end);
                    } catch (Exception e) {
                        e.printStackTrace();
                        host = "http://only-432845-203-0-113-10.nstool.netease.com";
                    }
                    LogUtils.debug(TAG, "html = " + host);
                    testHost = host;
                    String data = OkGoApi.getInstance().fetchSync(testHost, "GB2312", false);
                    LogUtils.debug(TAG, "current ---> " + getTimestamp());
                    LogUtils.debug(TAG, "data = " + data);
                    // The greeting line is dropped and each remaining <br> becomes two spaces, so
                    // the answer fits on one line of the log.
                    data = data.replace("您好，尊敬的网易用户<br>", "").replaceAll("<br>", "  ");
                    LogUtils.debug(TAG, "data = " + data);
                    StringBuilder sb = new StringBuilder();
                    sb.append("\n").append("网易DNS解析测试：").append(data).append("\n");
                    if (writer != null) {
                        writer.append(sb);
                    } else {
                        LogUtils.debug(TAG, "getTestData 网易 pw == null");
                    }
                    LogUtils.debug(TAG, "current ---> " + getTimestamp());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final StringBuilder destinationPing = AppCleaner.pingHost("www.forum-app.example", 1);
                StringBuilder sb = new StringBuilder();
                sb.append("\n").append("ping forum-app：").append("\n").append(destinationPing);
                // Each ping task reads writer into a local once, so the null check and the append
                // use the same reference.
                PrintWriter w = writer;
                if (w != null) {
                    w.append(sb);
                } else {
                    LogUtils.debug(TAG, "getTestData ping forum-app pw == null");
                }
                LogUtils.debug(TAG, "current ---> " + getTimestamp());
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Times the HTTP DNS query itself: a call starting at 1000 ms and returning at
                // 1250 ms records 250ms. An empty or null answer is replaced by a fixed address,
                // so the ping below still has a target.
                final long start = System.currentTimeMillis();
                String address = OkGoApi.getInstance().fetchSync(TENCENT_DNS_URL, "GB2312", false);
                final long cost = System.currentTimeMillis() - start;
                address = TextUtils.isEmpty(address) ? "203.0.113.24" : address;
                final StringBuilder destinationPing = AppCleaner.pingHost(address, 1);
                StringBuilder sb = new StringBuilder();
                sb.append("\n").append("ping Ip：").append("\n").append(destinationPing).append("\n");
                sb.append("\n").append("腾讯DNS解析得到的IP是：").append(address).append("\n");
                sb.append("腾讯DNS解析耗时为：").append(String.valueOf(cost)).append("ms").append("\n");

                PrintWriter w = writer;
                if (w != null) {
                    w.append(sb);
                } else {
                    LogUtils.debug(TAG, "getTestData 腾讯DNS pw == null");
                }
                LogUtils.debug(TAG, "current ---> " + getTimestamp());
                LogUtils.debug(TAG, "current ---> " + getTimestamp());
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final StringBuilder destinationPing = AppCleaner.pingHost("app1.forum-app.example", 1);
                StringBuilder sb = new StringBuilder();
                sb.append("\n").append("ping App1：").append("\n").append(destinationPing);
                PrintWriter w = writer;
                if (w != null) {
                    w.append(sb);
                } else {
                    LogUtils.debug(TAG, "getTestData ping app1 pw == null");
                }
                LogUtils.debug(TAG, "current ---> " + getTimestamp());
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final StringBuilder destinationPing = AppCleaner.pingHost("app2.forum-app.example", 1);
                StringBuilder sb = new StringBuilder();
                sb.append("\n").append("ping App2：").append("\n").append(destinationPing);
                PrintWriter w = writer;
                if (w != null) {
                    w.append(sb);
                } else {
                    LogUtils.debug(TAG, "getTestData ping app2 pw == null");
                }
                LogUtils.debug(TAG, "current ---> " + getTimestamp());
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final StringBuilder destinationPing = AppCleaner.pingHost("app3.forum-app.example", 1);
                StringBuilder sb = new StringBuilder();
                sb.append("\n").append("ping App3：").append("\n").append(destinationPing);
                PrintWriter w = writer;
                if (w != null) {
                    w.append(sb);
                } else {
                    LogUtils.debug(TAG, "getTestData ping app3 pw == null");
                }
                LogUtils.debug(TAG, "current ---> " + getTimestamp());
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final StringBuilder destinationPing = AppCleaner.pingHost("www.baidu.com", 1);
                StringBuilder sb = new StringBuilder();
                sb.append("\n").append("ping 百度：").append("\n").append(destinationPing);
                PrintWriter w = writer;
                if (w != null) {
                    w.append(sb);
                } else {
                    LogUtils.debug(TAG, "getTestData ping 百度 pw == null");
                }
                LogUtils.debug(TAG, "current ---> " + getTimestamp());
            }
        });
    }

    /**
     * Only clears the flag; queued or running diagnostic tasks are not cancelled.
     */
    public void stopTests() {
        testRunning = false;
    }

    /**
     * Falls back to the fixed "7.3.0" when the package lookup fails or gives no name.
     */
    private String getAppVersionInfo() {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(versionName)) {
            versionName = "7.3.0";
        }

        return "appVersion=" + versionName;
    }

    /**
     * Manufacturer and release are joined with no separator, e.g. manufacturer X on release 13
     * gives "phoneType=XsystemVersion=13".
     */
    private String getPhoneInfo() {
        return "phoneType=".concat(DeviceUtils.getManufacturer()).concat("systemVersion=")
                .concat(String.valueOf(Build.VERSION.RELEASE));
    }

    /**
     * Reads location values saved in prefs. Without both a country id and a country it reports
     * unknown. Otherwise the line holds the ip, then "location=" with id and country, plus a
     * region unless it is empty or "XX" in any case: id A1, country Land and region R end in
     * "location=A1_Land_R".
     */
    private String getLocationInfo() {
        String countryId = prefs.getString("taobao_my_country_id", "");
        String country = prefs.getString("taobao_my_country", "");
        String region = prefs.getString("taobao_my_region", "");
        String ip = prefs.getString("taobao_my_ip", "");
        if (TextUtils.isEmpty(countryId) || TextUtils.isEmpty(country)) {
            return "location=unknown";
        } else {
            String address = "当前用户ip是：".concat(ip).concat("_").concat("location=").concat(countryId).concat("_")
                    .concat(country);
            if (TextUtils.isEmpty(region) || "XX".equalsIgnoreCase(region)) {
                return address;
            } else {
                address = address.concat("_").concat(region);
                return address;
            }
        }
    }

    private String getOsInfo() {
        return "os=2";
    }

    private String getUuidInfo() {
       return "UUID=".concat(OaidUtil0.Companion.getUuid("NetLogUtil1"));
    }

    /**
     * Joins operator name and network type with spaces removed, then prefixes MOBILE, or reports
     * WIFI alone when Wi-Fi is connected. For operator "Op Net" and type NETWORK_X the result is
     * networkStatus=MOBILEOpNetX; with no operator name it is just MOBILE and the type is dropped.
     */
    private String getNetworkInfo() {
        String network = "";
        StringBuilder sb = new StringBuilder();
        String operatorName = NetworkUtils.getOperatorName();
        String netWorkStatusName = NetworkUtils.getNetworkType().name();
        if (!TextUtils.isEmpty(operatorName)) {
            sb.append(operatorName);
            if (!TextUtils.isEmpty(netWorkStatusName)) {
                netWorkStatusName = netWorkStatusName.replace("NETWORK_", "");
                sb.append(netWorkStatusName);
                // strip spaces from the combined operator and network type
                String combined = sb.toString().replace(" ", "");
                sb.setLength(0);
                sb.append(combined);
            }
        }

        boolean isWifi = NetworkUtils.isWifiConnected();
        if (isWifi) {
            //wifi
            sb.delete(0, sb.length());
            sb.append("WIFI");
        } else {
            //移动，联通，电信
            if (TextUtils.isEmpty(sb.toString())) {
                sb.delete(0, sb.length());
                sb.append("MOBILE");
            } else {
                //移动，联通，电信
                sb.insert(0, "MOBILE");
            }
        }
        network = sb.toString();

        return "networkStatus=".concat(network);
    }

    /**
     * An empty stored uid is reported as loginStatus=0 uid=0, any other as loginStatus=1 with that
     * uid.
     */
    private String getLoginInfo() {
        String uid = prefs.getString(PrefKeys.LOGIN_UID, "");
        if (TextUtils.isEmpty(uid)) {
            return "loginStatus=".concat("0").concat(" uid=").concat("0");
        } else {
            return  "loginStatus=".concat("1").concat(" uid=").concat(uid);
        }
    }

    private String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The end time is written and the writer flushed and closed before the folder is re-scanned,
     * so the current file has its real size when empty files are deleted. Setting writer to null
     * ends writing for diagnostic tasks that check it later. The service receives every remaining
     * file in LOG_DIR, not only the current one, under the "list" extra, with TAG as "type".
     */
    private void uploadLogs() {
        if (writer == null) {
            return;
        }

        LogUtils.debug(TAG, "开始上传网络日志");
        writer.append("\n");
        writer.append("endTime=").append(getTimestamp());
        writer.flush();
        writer.close();
        writer = null;

        refreshLogFiles(true);
        Intent startIntent = new Intent(context, UploadFileService.class);
        startIntent.putStringArrayListExtra("list", logFiles);
        startIntent.putExtra("type", TAG);
        context.startService(startIntent);
    }

    /**
     * Gives refreshLogFiles its oldest-first order, which start relies on when choosing which file
     * to delete.
     */
    class LastModifiedComparator implements Comparator<File> {

        @Override
        public int compare(File lhs, File rhs) {
            // Sorts by last-modified time, oldest first. Equal times return 0.
            return Long.compare(lhs.lastModified(), rhs.lastModified());
        }
    }

    /**
     * Clears and rebuilds logFiles from LOG_DIR in last-modified order. With
     * shouldDeleteEmptyFiles true, zero-byte files are deleted instead of listed; start passes
     * false, so its count includes empty files. An empty or unreadable folder leaves logFiles
     * empty.
     */
    private void refreshLogFiles(boolean shouldDeleteEmptyFiles) {
        logFiles.clear();
        File dir = new File(NetLogManager.LOG_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (dir.exists()
                && dir.listFiles() != null
                && dir.listFiles().length > 0) {
            List<File> files = new ArrayList<>(Arrays.asList(dir.listFiles()));
            Collections.sort(files, new LastModifiedComparator());
            for (File file : files) {
                //if shouldDeleteEmptyFiles is true, size = 0, delete the file, not upload
                if (shouldDeleteEmptyFiles && FileUtils.getFileSize(file.getAbsolutePath()) == 0) {
                    FileUtils.deleteFile(file.getAbsolutePath());
                    LogUtils.debug(TAG, "getLogsFile：删除大小为0的文件");
                } else {
                    logFiles.add(file.getAbsolutePath());
                }
            }
            files.clear();
        } else {
            LogUtils.debug(TAG, "没有需要上传的文件");
        }
    }

    /**
     * Returns true once now minus the stored time in milliseconds reaches the stored lifetime in
     * milliseconds: with stored time 1000 and lifetime 600, it needs now - 1,000,000 >= 600,000.
     * With both 0 the condition is now >= 0.
     */
    private boolean shouldFetchConfig() {
        long now = System.currentTimeMillis();
        if (now - lastUploadTime * 1000 >= expireSeconds * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the executor, so start does not wait for the request. A non-empty reply is parsed as
     * JSON into QiNiuConfigBean, and its token, ctime, url and expire are saved with apply for
     * start to read on a later call. Malformed JSON is printed and ignored, leaving the saved
     * values as they were. The Gson instance is created on first use and reused.
     */
    private void fetchQiNiuConfig() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String config = storage.getUploadFileInfoByKey("logs", null, null);

                if (!TextUtils.isEmpty(config)) {
                    try {
                        if (gson == null) {
                            gson = GsonUtils.Companion.get().getGson();
                        }
                        qiNiuConfig = gson.fromJson(config, QiNiuConfigBean.class);
                        if (qiNiuConfig != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("QI_NIU_USER_LOGS_TOKEN",
                                    qiNiuConfig.getToken());
                            editor.putLong("QI_NIU_USER_LOGS_CTIME",
                                    qiNiuConfig.getCtime());
                            editor.putString("QI_NIU_USER_LOGS_URL",
                                    qiNiuConfig.getUrl());
                            editor.putInt("QI_NIU_USER_LOGS_EXPIRE",
                                    qiNiuConfig.getExpire());
                            editor.apply();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
