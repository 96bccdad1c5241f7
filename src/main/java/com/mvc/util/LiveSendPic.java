/*
 * Uploads the pictures of a live post to Qiniu storage and reports the attachment ids they get.
 * startSend splits the comma-separated picture names, and fetchUploadInfo requests upload settings
 * on a pool thread. saveUploadInfo stores those settings and posts message 1; the handler then
 * reloads them, resets the batch state and starts uploadNextPic. Each picture either reuses an id
 * computed by AidUtils or is put to the upload manager, whose callback records the id returned by
 * the server. Progress, completion and failure travel as handler messages to the OnSendPic
 * listener, and any failure sets hasError, which stops further dispatch.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import unnamed.AidUtils;
import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.Logger;
import unnamed.PrefKeys;

/**
 * 直播图片上传业务类
 */
public class LiveSendPic {
    private Context context;
    private GuideApi tokenService;// 设置token
    private ResponseParser infoParser;// token的解析
    private ApiResponseParser responseParser;// 设置回复的解析
    private SharedPreferences prefs;
    /**
     * Obtained for the current upload URL in loadUploadState, so it is only set after message 1
     * has been handled.
     */
    private UploadManager uploadManager;// 七牛云上传的类
    private String userId;
    /**
     * Files actually sent in this batch, in dispatch order; pictures resolved from a computed id
     * are not added. restartUpload creates a new list.
     */
    private List<File> files;// 将path转换文件，存入
    private String uploadToken;// 存上传七牛云的token
    private String uploadUrl;// upload
    private long uploadTime;
    private SQLiteDatabase db;
    /**
     * Custom x: parameters sent with every upload. The map lives across batches, so entries put by
     * buildUploadParams stay until they are overwritten or removed.
     */
    private LinkedHashMap<String, String> customVars = new LinkedHashMap<String, String>();// 七牛云保存参数的类
    /**
     * Position in picPaths of the picture being dispatched; only message 200 advances it.
     */
    private int uploadIndex = 0;// 其中指针
    /**
     * Counts pictures that already have an id, computed or returned by the server; completion
     * fires when it equals picPaths.size().
     */
    private int sentCount = 0;// 已经上传的图片数量
    private List<String> picPaths;// picPaths 当前图片的地址
    private StringBuffer orderBuffer = new StringBuffer();
    private Info info;
    private DataManager errorReporter = null;
    /**
     * Set by every failure path. It stops the dispatch chain at message 200, is polled as the
     * cancellation signal of each upload, and is cleared only by restartUpload.
     */
    private boolean hasError = false;
    private PresenterShaiDan.Type type = null;


    /**
     * One entry per dispatched picture, in picPaths order: the local path when an id was computed,
     * the generated object key otherwise. Entries are added at dispatch rather than on completion,
     * so the final id list keeps picture order even when uploads finish out of order.
     */
    List<String> uploadedKeys = new ArrayList<String>();
    /**
     * Maps each uploadedKeys entry to its attachment id.
     */
    HashMap<String, String> keyToAttachment = new HashMap<>();
    private OnSendPic listener;

    /**
     * Gives the year-month and day folders of the object key, with a slash between them.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM/dd");

    public LiveSendPic(Context context) {
        this.context = context;
        tokenService = new GuideApi(context);
        infoParser = new ResponseParser(context);
        responseParser = new ApiResponseParser(context);
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        db = LocalDatabaseUtil.getDatabase(context);
        errorReporter = new DataManager(context);
        loadUserId(db);
    }

    // 上传流程的消息处理
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The Handler was created without an explicit looper, so it runs on the looper of the
        // thread that built this object. saveUploadInfo, which runs on a pool thread, therefore
        // hands off through message 1, and all listener calls arrive on that looper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://分享需要上传图片
                    loadUploadState();//加载上传配置
                    restartUpload();//重置上传状态并开始上传
                    break;
                case 200://串行上传的入口，指针+1后上传下一张
                    // Once hasError is set, a pending 200 neither advances the index nor
                    // dispatches another picture.
                    if (!hasError) {
                        uploadIndex++;//图片名称下标加1
                        uploadNextPic();//上传图片的方法
                    }
                    break;
                case 400://图片队列上传完成，处理通知
                    // A 400 is ignored until every picture has an id. Ids are joined in
                    // uploadedKeys order: "a1" and "a2" give "a1,a2,", and the final comma is cut
                    // to leave "a1,a2".
                    if (sentCount == picPaths.size()) {
                        orderBuffer = new StringBuffer();
                        for (int i = 0; i < uploadedKeys.size(); i++) {
                            orderBuffer.append(keyToAttachment.get(uploadedKeys.get(i))).append(",");
                        }
                        String temStr = orderBuffer.toString();
                        String imgOrderStr = temStr.substring(0, temStr.length() - 1);
                        LogUtil.logMessage("imgOrderStr:" + imgOrderStr);
                        listener.onUploadComplete(info, imgOrderStr, files, true);
                    }
                    break;
                case 1000://上传图片失败
                    if (listener != null) {
                        // Every error path posts 1000, so onReady with the picture total is the
                        // failure notification.
                        listener.onReady(info, picPaths.size());
                    }
                    break;
                case 300://上传图片进度
                    if (listener != null) {
                        listener.onProgress(info, sentCount, picPaths.size());
                    }
                    break;
            }
        }
    };


    /**
     * 保存上传到七牛云的信息并开始上传
     */
    private void saveUploadInfo(Info info) {

        String uploadType = info.getType_();//类型
        String token = info.getTokenQ();
        String url = info.getUrl();
        String uploadTime_ = info.getcTime();
        LogUtil.logMessage("uploadTime_:" + uploadTime_);
        // A cTime that is not a number, including null, falls back to the current time.
        long temp = 0;
        try {
            temp = Long.valueOf(uploadTime_);
        } catch (Exception e) {
            temp = System.currentTimeMillis();
        }
        uploadTime = temp;
        uploadUrl = url;
        uploadToken = token;
        SharedPreferences.Editor editor = prefs.edit();
        // Settings are saved only for type "1" with a non-empty url and token; otherwise the
        // previously stored ones stay. loadUploadState reads the stored values back after message
        // 1 and replaces the fields set just above.
        if ("1".equals(uploadType) && !"".equals(url) && url != null && !"".equals(token) && token != null) {
            editor.putString(PrefKeys.UPLOAD_URL, url);
            editor.putLong(PrefKeys.UPLOAD_TIME, temp);
            editor.putString(PrefKeys.UPLOAD_TOKEN, token);
        }
        editor.commit();
        // Runs on the pool thread of fetchUploadInfo; message 1 moves the start of uploading onto
        // the handler's thread.
        handler.sendEmptyMessage(1);
    }

    private String getCachedAttachment(String path) {
        String aid = null;
        // Null, empty or "null" paths give null. Otherwise the result is whatever AidUtils
        // computes, and a null result means the picture is uploaded.
        if (path != null && !"".equalsIgnoreCase(path) && !"null".equalsIgnoreCase(path)) {
            aid = AidUtils.Companion.computeAid(path);
        }
        return aid;
    }

    private void appendLiveLog(String log) {
        // Each call appends a newline and the message to the text stored under "add_live_log".
        String oldValue = prefs.getString("add_live_log", "");
        log = oldValue + "\n" + log;
        prefs.edit().putString("add_live_log", log).apply();
    }

    /**
     * 上传图片程序
     */
    private void uploadNextPic() {

        // The dispatch chain ends once uploadIndex passes the last picture.
        if (uploadIndex <= picPaths.size() - 1) {// 判断当前所需上图片是否到

            LogUtil.logMessage("--------------------index_qn:" + uploadIndex);
            // Posted before the current picture is handled, so the next one is dispatched on the
            // following handler turn without waiting for this upload's callback. Pictures go to
            // the upload manager one per turn and may finish in any order.
            handler.sendEmptyMessage(200);
            try {
                String path = picPaths.get(uploadIndex);
                String aid = getCachedAttachment(path);
                String logstr = " aid0611 " + aid;
                Logger.Companion.unusedCheck(Logger.Companion.getResult66(), logstr);
                // A picture with a computed id needs no upload. It is counted at once, and if it
                // is the last to get an id, the completion message is posted too.
                if (aid != null) {
                    uploadedKeys.add(path);
                    sentCount++;
                    keyToAttachment.put(path, aid);// localpath->aid 映射
                    if (sentCount < picPaths.size()) {
                        handler.sendEmptyMessage(300);
                    } else if (sentCount == picPaths.size()) {//全部上传成功后才发
                        handler.sendEmptyMessage(300);
                        handler.sendEmptyMessage(400);
                    }
                    return;
                }
                // 初始化文件
                File file = new File(picPaths.get(uploadIndex));
                if (!file.exists()) {
                    // A missing file ends the whole batch; the report carries the 1-based picture
                    // number, for example 3 for uploadIndex 2.
                    errorReporter.reportError(userId,
                            "此刻上传图片发生异常：upm_Exception(" + uploadUrl + ")",
                            "文件不存在：" + picPaths.get(uploadIndex),
                            "" + picPaths.size(), true, "" + (uploadIndex + 1));

                    hasError = true;
                    handler.sendEmptyMessage(1000);
                    return;
                }


                files.add(file);

                // 产生文件的key
                String qiNiuKey = generateQiniuKey();
                LogUtil.logMessage("前qiNiuKey:" + qiNiuKey);
                // Added before the put so the callback can find this key's position, and so the
                // final id list keeps picture order.
                uploadedKeys.add(qiNiuKey);
                // UploadOptions sends customVars as parameters and uses hasError as the
                // cancellation signal, so after any failure the manager is asked to cancel uploads
                // still pending.
                uploadManager.put(file.getAbsolutePath(), qiNiuKey, uploadToken,
                        (key, info, response) -> {
                            // response 返回 json字符串
                            String temStr = "";
                            if (response != null) {
                                temStr = response.toString();
                            }
                            // Stays "1" when the key is not found; otherwise it is the 1-based
                            // position of the key in uploadedKeys.
                            String serialNumber = "1";

                            if (uploadedKeys != null && uploadedKeys.size() > 0) {

                                for (int i = 0; i < uploadedKeys.size(); i++) {
                                    if (key.equalsIgnoreCase(uploadedKeys.get(i))) {
                                        serialNumber = "" + (i + 1);
                                    }
                                }
                            }

                            String infoStr = "";// 设置回复的结果
                            if (temStr != null && !"".equals(temStr)) {
                                Info ainfo = responseParser
                                        .parseAttachStatus(temStr);

                                if (ainfo != null) {
                                    // Status "1" carries the attachment id of the stored file, and
                                    // only this branch counts the picture.
                                    if (TextUtils.equals(ainfo.getStatus(), "1")) {
                                        sentCount++;
                                        infoStr = ainfo.getAttachment();
                                        keyToAttachment.put(key, infoStr);//上传成功，记录 key->aid
                                        LogUtil.logMessage("后id + key:" + infoStr + ":" + key);
                                        LogUtil.logMessage("sendedPicNumbers == " + sentCount + "--of--" + picPaths.size());

                                        if (sentCount < picPaths.size()) {
                                            handler.sendEmptyMessage(300);
                                        } else if (sentCount == picPaths.size()) {//全部上传成功后才发
                                            handler.sendEmptyMessage(300);
                                            handler.sendEmptyMessage(400);
                                        }
                                    } else {// 上传图片成功，回复失败
                                        // "-110" is reported as an expired token and any other
                                        // status as a plain failure; both end the batch.
                                        if (TextUtils.equals(ainfo.getStatus(), "-110")) {
                                            errorReporter.reportError(userId, "-110 token失效(" + uploadUrl + ")", temStr,
                                                    "" + picPaths.size(), true, "" + serialNumber);

                                            hasError = true;
                                            handler.sendEmptyMessage(1000);
                                        } else {
                                            String temStr1 = "上传失败";
                                            errorReporter.reportError(userId, temStr1 + "(" + uploadUrl + ")", temStr, "" + picPaths.size(), true, "" + serialNumber);

                                            hasError = true;
                                            handler.sendEmptyMessage(1000);
                                        }
                                    }

                                } else { // 解析错误
                                    errorReporter.reportError(userId, "upm_解析失败" + "(" + uploadUrl + ")", temStr, "" + picPaths.size(), true, "" + serialNumber);

                                    hasError = true;
                                    handler.sendEmptyMessage(1000);
                                }
                            } else { // 回复结果为空ResponseInfo

                                // With an empty body, the report carries the upload response
                                // details when present, or else the key and token that were used.
                                String temStr2 = "";
                                if (info != null) {
                                    temStr2 = "key=" + key
                                            + "\n_error" + "=" + info.error
                                            + "\n_host" + "=" + info.host
                                            + "\n_id" + "=" + info.id
                                            + "\n_ip" + "=" + info.ip
                                            + "\n_path" + "=" + info.path
                                            + "\n_statusCode" + "=" + info.statusCode
                                            + "\n_xlog" + "=" + info.xlog
                                            + "\n_xvia" + "=" + info.xvia
                                            + "\n_needRetry" + "=" + info.needRetry();
                                } else {
                                    temStr2 = "key=" + key
                                            + "\n_qiNiuKey=" + qiNiuKey
                                            + "\n_uploadToken_=" + uploadToken;

                                }

                                errorReporter.reportError(userId, "upm失败" + "(" + uploadUrl + ")", temStr2, "" + picPaths.size(), true, "" + serialNumber);

                                hasError = true;
                                handler.sendEmptyMessage(1000);
                            }
                        },
                        new UploadOptions(customVars, null, false,
                                (key, percent) -> {
                                }, () -> hasError));
            } catch (Exception e) {
                // An exception while dispatching ends the batch the same way as a missing file.
                e.printStackTrace();
                errorReporter.reportError(userId,
                        "此刻上传图片发生异常：upm_Exception(" + uploadUrl + ")",
                        "" + e.getMessage(),
                        "" + picPaths.size(), true, "" + (uploadIndex + 1));

                hasError = true;
                handler.sendEmptyMessage(1000);

            }
        } else {
            LogUtil.logMessage("--------------------index_qn:上传任务添加完毕");
        }
    }

    /**
     * 重新启动上传
     */
    private void restartUpload() {
        // Resets every per-batch counter and list so a new send starts from picture 0; customVars
        // are kept.
        files = new ArrayList<File>();
        loadUserId(db);
        uploadIndex = 0; // 七牛云上传图片的指针
        sentCount = 0;
        uploadedKeys.clear();
        keyToAttachment.clear();
        hasError = false;
        uploadNextPic();
    }

    /**
     * 检查网络状态
     *
     * @return 是否可以传送图片
     */
    private boolean canUpload() {
        // True when NetworkChecker reports a connection; fetchUploadInfo skips the request
        // otherwise.
        NetworkChecker netCheck = new NetworkChecker(context);
        boolean connected = netCheck.isConnected();
        return connected;
    }

    /**
     * 产生七牛云图片的key值
     *
     * @return: key值
     */
    private String generateQiniuKey() {
        java.sql.Date nowTime = new java.sql.Date(System.currentTimeMillis());
        // The key is "live/origin/", then the formatted date folders, a slash and a random
        // 13-character name ending in ".jpg".
        String key = "live/origin/" + dateFormat.format(nowTime) + "/";
        key += randomString(13);
        return key;
    }

    /**
     * 传入图片的长度， 返回图片名字
     *
     * @param length:图片的长度
     * @return 图片名称
     */
    private String randomString(int length) {
        // Letters and digits are drawn with replacement. The ".jpg" suffix makes the result length
        // + 4 characters long: 17 for the 13 used by generateQiniuKey.
        char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < length; i++) {
            buffer.append(chars[random.nextInt(chars.length)]);
        }
        buffer.append(".jpg");

        return buffer.toString();
    }

    /**
     * @param db : 数据库对象
     * @return: 当前用户的id
     */
    private String loadUserId(SQLiteDatabase db) {
        userId = "";
        userId = prefs.getString(PrefKeys.USER_ID, "");
        // When no user id is stored, the id, account, password, nickname and avatar entries are
        // all written as empty strings. The empty id is still returned and used in reports and in
        // x:uid.
        if ("".equals(userId) || userId == null) {
            userId = "";
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PrefKeys.USER_ID, userId);
            editor.putString(PrefKeys.USER_ACCOUNT, "");
            editor.putString(PrefKeys.USER_PASSWORD, "");
            editor.putString(PrefKeys.USER_NICKNAME, "");
            editor.putString(PrefKeys.USER_AVATAR, "");
            editor.commit();
        }

        return userId;
    }

    /**
     * 将自定义的参数加入七牛云
     *
     * @param restart
     * @param uploadTime ： 上传照片的时间
     */
    private void buildUploadParams(boolean restart, long uploadTime) {
        // With restart false, the app code, uid and origin are added; with restart true, only
        // x:ctime is added. x:ATK is refreshed in both cases.
        if (!restart) {
            customVars.put("x:appcode", AppConfig.apiKey);
            customVars.put("x:uid", loadUserId(db));
            customVars.put("x:origin", "live");
        } else {
            customVars.put("x:ctime", uploadTime + "");
        }

        String atk = prefs.getString(PrefKeys.ACCESS_TOKEN, "");//获得
        customVars.put("x:ATK", atk);

        // A null type or 经验分享 sends no x:origin_s; one added by an earlier batch is removed.
        if (type != null && !PresenterShaiDan.Type.经验分享.name().equalsIgnoreCase(type.name())) {//经验分享没有此变量
            customVars.put("x:origin_s", "showdeal");
            String logstr = "需要 x:origin_s";
            Logger.Companion.unusedCheck(Logger.Companion.getResult66(), logstr);
        } else {
            customVars.remove("x:origin_s");
            String logstr = "经验分享";
            Logger.Companion.unusedCheck(Logger.Companion.getResult66(), logstr);
        }
    }

    /**
     * 加载上传到七牛云的配置
     */
    private void loadUploadState() {
        uploadToken = prefs.getString(PrefKeys.UPLOAD_TOKEN, "");
        uploadUrl = prefs.getString(PrefKeys.UPLOAD_URL, "");
        uploadTime = prefs.getLong(PrefKeys.UPLOAD_TIME, 0);

        uploadManager = UploadManagerProvider.getInstance()
                .getUploadManager(uploadUrl);
        // Called with restart false, so x:ctime is not added here.
        buildUploadParams(false, 0);
    }

    /**
     * 请求上传到七牛云的信息，成功后由 saveUploadInfo() 开始上传
     */
    private void fetchUploadInfo() {
        // Without a connection, the batch ends at once through message 1000 and no request is
        // sent.
        if (this.canUpload()) {
            ThreadPool.getExecutor().execute(new Runnable() {
                public void run() {
                    // The request is keyed by the USER_UID entry, while reports use the userId
                    // read from USER_ID.
                    String infoStr = tokenService.getUploadInfo(prefs.getString(
                            PrefKeys.USER_UID, ""));
                    if (!"".equals(infoStr) && infoStr != null) {
                        Info info = infoParser.parseUploadToken(infoStr);
                        if (info != null) {
                            saveUploadInfo(info);
                        } else {
                            appendLiveLog(">>>解析GetupLoadInfo失败");
                            errorReporter.reportError(userId, "解析GetupLoadInfo失败", infoStr, "" + picPaths.size(), false, "");
                            handler.sendEmptyMessage(1000);
                        }
                    } else {
                        appendLiveLog(">>>请求GetupLoadInfo失败");
                        errorReporter.reportError(userId, "请求GetupLoadInfo失败",
                                infoStr, "" + picPaths.size(), false, "");
                        handler.sendEmptyMessage(1000);
                    }
                }
            });
        } else {
            handler.sendEmptyMessage(1000);
        }
    }


    /**
     * 上传图像
     *
     * @param info      img_(分享单个图片)
     */
    public void startSend(Info info) {
        this.info = info;
        // 初始化picPaths
        picPaths = new ArrayList<String>();
        String picString = info.getPic_name();
        if (picString != null && !"".equals(picString)) {
            // Pieces between commas become paths as they are: "a,,b" gives three paths, and the
            // empty middle one fails the file-exists check.
            String[] picArray = picString.split(",");
            picPaths.addAll(Arrays.asList(picArray));
        }
        // No pictures: completion is reported at once with an empty id string and no request is
        // made.
        if (picPaths == null || picPaths.size() == 0) {
            if (listener != null) {
                listener.onUploadComplete(info, "", files, true);
            }
        } else {
            info.setAcount(picPaths.size() + "");
            fetchUploadInfo();
        }
    }

    /**
     * onReady is called only on failure (message 1000), onProgress after each picture gets an id,
     * and onUploadComplete with the comma-joined ids.
     */
    public interface OnSendPic {
        void onReady(Info info, int total);


        void onProgress(Info info, int sendedPicNumbers, int total);


        void onUploadComplete(Info info, String aids, List<File> file, boolean ck);
    }


    public void setOnSendPic(OnSendPic listener) {
        this.listener = listener;
    }

    public void setType(PresenterShaiDan.Type type) {
        this.type = type;
    }

    public Info getInfo() {
        return info;
    }
}
