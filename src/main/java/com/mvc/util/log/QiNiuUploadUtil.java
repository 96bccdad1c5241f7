/*
 * Singleton that uploads local files to Qiniu storage, using each file's name as its key. Callers
 * chain init first, since start reads the preferences it sets, then setListener, setFiles or
 * setFile, then start. start reads the token, creation time and URL that UploadFileService saved,
 * and builds the custom x: parameters. It then gets an UploadManager for that URL and queues one
 * asynchronous put per file. Each success goes to a weakly held listener.
 */
package com.mvc.util.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.mvc.util.Logger;
import com.mvc.util.UploadManagerProvider;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.PrefKeys;

public class QiNiuUploadUtil {
    private static final String TAG = "QiNiuUploadUtil";

    private UploadManager uploadManager = null;
    private UploadListener listener = null;
    /**
     * Weak, so the singleton does not keep a stopped listener alive; once the listener is
     * collected, completions go unreported.
     */
    private WeakReference<UploadListener> listenerRef = null;

    /**
     * Insertion-ordered custom parameters sent with every upload; each loadConfig overwrites the
     * keys rather than removing them.
     */
    private LinkedHashMap<String, String> uploadParams = new LinkedHashMap<>();

    /**
     * Files for the next start. These are replaced by setFiles or setFile and are not cleared
     * after uploading, so calling start again re-sends them.
     */
    private List<String> pendingFiles = new ArrayList<>();

    private String logType = "";

    private String uploadToken = "";
    private String uploadUrl = "";
    private int tokenExpire = 0;
    private long tokenCtime = 0;

    private Context context;

    private SharedPreferences prefs;

    /**
     * Preference keys shared with UploadFileService, which writes these values after fetching a
     * new token.
     */
    public static final String PREF_KEY_TOKEN = "QI_NIU_USER_LOGS_TOKEN";
    public static final String PREF_KEY_CTIME = "QI_NIU_USER_LOGS_CTIME";
    public static final String PREF_KEY_URL = "QI_NIU_USER_LOGS_URL";
    public static final String PREF_KEY_EXPIRE = "QI_NIU_USER_LOGS_EXPIRE";

    private static class InstanceHolder {
        private static QiNiuUploadUtil instance = new QiNiuUploadUtil();
    }

    public static QiNiuUploadUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 根据文件路径拿到文件名
     * @param filePath 文件路径
     * @return 文件名
     */
    private String getFileName(String filePath) {
        // getName returns the last path segment, so "/a/logs/netlog_1.txt" gives "netlog_1.txt".
        // This becomes the storage key, and UploadFileService receives it back to delete the file.
        File file = new File(filePath);
        return file.getName();
    }

    /**
     * 加载七牛上传相关配置
     */
    private void loadConfig() {
        uploadToken = prefs.getString(PREF_KEY_TOKEN, "");
        tokenCtime = prefs.getLong(PREF_KEY_CTIME, 0);
        tokenExpire = prefs.getInt(PREF_KEY_EXPIRE, 0);
        uploadUrl = prefs.getString(PREF_KEY_URL, "");
        uploadParams.put("x:appcode", AppConfig.apiKey );
        if (logType.equals("LogUtil") || logType.isEmpty()) {
            uploadParams.put("x:origin", "logs");
        } else if (logType.equals("NetLogUtil")) {
            uploadParams.put("x:origin", "logs");
        }
        // The creation time is sent as text, so 12345 becomes "12345".
        uploadParams.put("x:ctime",  tokenCtime + "");
        // The manager is looked up on every load, keyed by the saved upload URL.
        uploadManager = UploadManagerProvider.getInstance().getUploadManager(uploadUrl);
    }

    /**
     * 真正上传到七牛的方法.
     * @param filePath 上传的文件的路径
     */
    private void uploadFile(String filePath) {
        Logger.debug(TAG, "qn：开始上传：" + filePath);
        String fileName = getFileName(filePath);
        // put returns at once and completes later on a callback. A completion whose info is not OK
        // is only logged and never reaches the listener.
        uploadManager.put(filePath, fileName, this.uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Logger.debug(TAG, "complete--->" + key + "_" + info.toString());
                if(info.isOK()){
                    UploadListener current = listenerRef != null ? listenerRef.get() : null;
                    if (current != null) {
                        current.onUploaded(key);
                    }
                }
            }
        }, new UploadOptions(uploadParams, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Logger.debug(TAG, "progress--->" + percent + "_" + key);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Always reports not cancelled, so queued uploads can't be stopped from here.
                return false;
            }
        }));
    }

    private void uploadAll() {
        // With no files, config is not loaded and the listener is never called.
        if (pendingFiles == null || pendingFiles.size() == 0) {
            return;
        }
        // Config is reloaded on each start, so a token saved since the previous start is used.
        loadConfig();
        for (int i = 0; i < pendingFiles.size(); i++) {
            uploadFile(pendingFiles.get(i));
        }
    }

    /**
     * 设置监听器
     * @param listener
     */
    public QiNiuUploadUtil setListener(UploadListener listener) {
        // Passing null clears the listener, after which completions are only logged.
        this.listenerRef = listener != null ? new WeakReference<>(listener) : null;
        return this;
    }

    /**
     * 开始上传
     */
    public QiNiuUploadUtil start() {
        uploadAll();
        return this;
    }

    /**
     *  设置文件集合
     * @param list 文件路径集合
     */
    public QiNiuUploadUtil setFiles(List<String> list) {
        // A null or empty list keeps the previous files, so start would upload those again.
        if (list != null && list.size() != 0) {
            pendingFiles.clear();
            pendingFiles.addAll(list);
        }
        return this;
    }

    /**
     *  设置文件
     * @param path 路径
     */
    public QiNiuUploadUtil setFile(String path) {
        pendingFiles.clear();
        pendingFiles.add(path);
        return this;
    }

    /**
     * 必要入参初始化
     */
    public QiNiuUploadUtil init(Context context) {
        // Preferences are opened from the context passed in; only the application context is kept.
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        return this;
    }

    /**
     * 上传监听器
     */
    public interface UploadListener {
        void onUploaded(String filePath);
    }
}
