/*
 * Android service that uploads the log files named in its start intent and deletes each one after
 * it succeeds. onStartCommand reads the list and type and loads the saved Qiniu token. If the
 * token is still valid it uploads at once through QiNiuUploadUtil. Otherwise a pool thread fetches
 * and saves a new config and posts message 1 so handleMessage starts the upload. onUploaded
 * records an event row, reports new-user logs to the server and deletes the file. It stops the
 * service once the success count equals the list size.
 */
package com.mvc.util.log;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mvc.bean.QiNiuConfigBean;
import com.mvc.db.greendao.UmengEventDao;
import com.mvc.db.greendao_util.DaoManager;
import com.mvc.gson.GsonUtils;
import com.mvc.util.FileUtils;
import com.mvc.util.Logger;
import com.mvc.util.SpHelper;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;
import unnamed.TaskInfo;

public class UploadFileService extends Service implements QiNiuUploadUtil.UploadListener, Handler.Callback{
    private Context context;

    private GuideApi logApi;

    /**
     * Carries the hand-off from the token worker thread back to handleMessage.
     */
    private WeakHandlers.WeakCallbackHandler messageHandler;

    /**
     * Replaced by each start intent; its size is the target onUploaded compares against.
     */
    private List<String> fileList = new ArrayList<>();

    private String logType = "";
    private String uploadToken = "";
    private String uploadUrl = "";
    private int tokenExpire = 0;
    private long tokenCtime = 0;

    private SharedPreferences prefs;

    private static final String TAG = "UploadFileService";

    private QiNiuConfigBean config;
    private Gson gson = null;
    private UmengEventDao eventDao;

    /**
     * Counts successes for the current start. Failed uploads never increase it, so if any file
     * fails the service does not stop itself.
     */
    private int uploadedCount = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Rebuilds the full path from the uploaded key by its prefix; a name with neither prefix
     * leaves the path empty.
     */
    private void deleteUploadedFile(String name) {
        String filePath = "";
        if (name.startsWith("newuserlog")) {
            filePath = UserLogUtil.LOG_DIR + name;
        } else if (name.startsWith("netlog")) {
            filePath = NetLogManager.LOG_DIR + name;
        }
        Logger.debug(TAG, "删除已经上传完的文件--->" + filePath);
        FileUtils.deleteFile(filePath);
    }

    /**
     * 检查token合法性
     * @return 是否过期
     */
    private boolean isTokenExpired () {
        // ctime and expire are stored in seconds and converted to milliseconds. With ctime 1000
        // and expire 3600, any time at or after 4,600,000 ms counts as expired. With nothing
        // saved, both are 0, so the token always counts as expired.
        long current = System.currentTimeMillis();
        return (current - tokenCtime*1000) >= tokenExpire*1000;
    }

    private void fetchToken() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Network call on a pool thread. An empty reply, malformed JSON or null config
                // ends here, with no upload and no stop.
                String json =  logApi.getUploadConfig("logs", null, null);
                if(!TextUtils.isEmpty(json)) {
                    try {
                        if (gson == null) {
                            gson = GsonUtils.Companion.get().getGson();
                        }
                        config = gson.fromJson(json, QiNiuConfigBean.class);
                        if (config != null) {
                            uploadToken = config.getToken();
                            tokenCtime = config.getCtime();
                            String uploadUrl = config.getUrl() ;
                            tokenExpire = config.getExpire();
                            // Saved under QiNiuUploadUtil's keys because its loadConfig reads them
                            // back. apply updates the in-memory values at once, so the upload
                            // triggered next sees them.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(QiNiuUploadUtil.PREF_KEY_TOKEN, uploadToken);
                            editor.putLong(QiNiuUploadUtil.PREF_KEY_CTIME, tokenCtime);
                            editor.putString(QiNiuUploadUtil.PREF_KEY_URL, uploadUrl);
                            editor.putInt(QiNiuUploadUtil.PREF_KEY_EXPIRE, tokenExpire);
                            editor.apply();
                            // Message 1 moves control to handleMessage on the handler's thread.
                            messageHandler.sendEmptyMessage(1);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onUploaded (String name) {
        // The type match ignores case. Any other type records no event, but the file is still
        // deleted and counted.
        if (logType.equalsIgnoreCase("LogUtil")) {
            // 上传了用户行为日志文件.
            try {
                eventDao.insert(new TaskInfo(null, context.getString(R.string.umeng_send_log_success),
                        context.getString(R.string.umeng_send_log_success_id), name));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Lower-cased here, so the prefix matches in any case.
            if (name.toLowerCase().startsWith("newuserlog")) {
                // 新用户行为日志上传成功[存才用户记录]
                final String path = UserLogUtil.LOG_DIR + name;
                // The file time is read now because the file is deleted below, before the pool
                // thread runs.
                final long fileTime = FileUtils.getFileTime(path);

                ThreadPool.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String logName = name;
                        long firstTime = fileTime;
                        // A missing time falls back to now. The server gets seconds, so 1,234,567
                        // ms is sent as "1234".
                        if(firstTime <= 0L) {
                            firstTime = System.currentTimeMillis();
                        }

                        String userLookedName = SpHelper.INSTANCE.getString("tag_user_looked_country_region_name");

                        Logger.debug(TAG, "_UploadedOne：userLookedName = " + userLookedName);

                        String result = logApi.reportUserLog(logName, firstTime / 1000+"", userLookedName);

                        Logger.debug(TAG, "_UploadedOne：result：" + result);
                    }
                });
            }
        } else if (logType.equalsIgnoreCase("NetLogUtil")) {
            // 上传了网络日志文件
            try {
                eventDao.insert(new TaskInfo(null, context.getString(R.string.umeng_send_net_log_name),
                        context.getString(R.string.umeng_send_net_log_name_id), name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 删除文件.
        deleteUploadedFile(name);

        uploadedCount++;

        // The service stops only once every listed file has reported success.
        if (uploadedCount == fileList.size()) {
            Logger.debug(TAG, "全部上传完毕，杀掉自己");
            stopSelf();
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        // Only message 1 starts an upload; returning true marks every message as handled.
        if (message.what == 1) {
            QiNiuUploadUtil.getInstance()
                    .init(context)
                    .setListener(this)
                    .setFiles(fileList)
                    .start();
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        messageHandler = new WeakHandlers.WeakCallbackHandler(this);
        logApi = new GuideApi(context);
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        eventDao = DaoManager.getInstance().getDaoSession().getUmengEventDao();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // A new intent replaces the list, type and count, even while an earlier batch is still
            // uploading.
            fileList = intent.getStringArrayListExtra("list");
            logType = intent.getStringExtra("type");
            uploadedCount = 0;

            uploadUrl = prefs.getString(QiNiuUploadUtil.PREF_KEY_URL, "");
            uploadToken = prefs.getString(QiNiuUploadUtil.PREF_KEY_TOKEN, "");
            tokenCtime = prefs.getLong(QiNiuUploadUtil.PREF_KEY_CTIME, 0);
            tokenExpire = prefs.getInt(QiNiuUploadUtil.PREF_KEY_EXPIRE, 0);

            if (isTokenExpired()) {
                // token 过期了
                Logger.debug(TAG, "token 过期，重新请求");
                fetchToken();
            } else {
                QiNiuUploadUtil.getInstance()
                        .init(context)
                        .setListener(this)
                        .setFiles(fileList)
                        .start();
            }

        }
        // A null intent, which the system can pass when it restarts the service, uploads nothing.
        return super.onStartCommand(intent, flags, startId);
    }
}
