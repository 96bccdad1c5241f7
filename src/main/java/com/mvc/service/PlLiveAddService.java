/*
 * Bound service that publishes one live post. A client gets the service from LocalBinder and calls
 * shareLive, which broadcasts the sending state and hands the Info to LiveSendPic; from then on
 * the LiveSendPic callbacks drive the flow. onProgress broadcasts upload progress, onReady
 * broadcasts the fail action, and onUploadComplete passes the joined attachment ids to uploadLive,
 * which submits on the thread pool and broadcasts the outcome. Work on the pool reaches toasts and
 * the list-refresh broadcast by posting messages to a weak callback handler that ends in
 * handleMessage. SharedPreferences hold an accumulated failure log and a start time read for
 * timing.
 */
package com.mvc.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DataManager;
import com.mvc.util.HomeUtil;
import com.mvc.util.LiveSendPic;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.util.SpHelper;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.LiveListFragment;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

public class PlLiveAddService extends Service implements LiveSendPic.OnSendPic, Handler.Callback {
    private SQLiteDatabase mDb;
    private SharedPreferences settings;
    private Context mContext;
    private GuideApi apiGuide;
    private ResponseParser infoParse;
    private HomeUtil genTitleNotify;
    private LiveSendPic sendPic;
    /**
     * Built with this service as its Callback, so the what codes -233, 1 and 11 sent from the
     * worker thread are handled in handleMessage.
     */
    private WeakHandlers.WeakCallbackHandler handler;
    /**
     * Created lazily in onCreate or shareLive, because the failure branch of uploadLive calls
     * reportAddLiveFail on it.
     */
    private DataManager dataManager = null;

    /**
     * Read-modify-write of the "add_live_log" key, synchronized on the service so two appends
     * cannot overwrite each other. Each call adds a newline and the tag, so an empty log ""
     * becomes "\ntag". Nothing here clears the log, so it keeps growing. commit() writes
     * synchronously.
     */
    private synchronized void saveLog(String tag) {
        String sharedLog = settings.getString("add_live_log", "") + "\n" + tag;
        settings.edit().putString("add_live_log", sharedLog).commit();
    }

    /**
     * With no network, the service sets code 0, sends the fail broadcast and stops at once. Otherwise
     * the request runs on the thread pool, and every branch ends in stopSelf().
     */
    private void uploadLive(final Info info, final String pics) {

        if (!hasNetwork()) {
            info.setCode(0);
            Intent failIntent = new Intent();
            failIntent.setAction(LiveListFragment.Companion.getActionSendFail());
            failIntent.putExtra("info", info);
            sendBroadcast(failIntent);
            stopSelf();
        } else {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String aids = pics;
                    // Drops one leading comma, so ",12,34" becomes "12,34"; a second leading comma
                    // would stay.
                    if (aids.startsWith(",")) {
                        aids = aids.substring(1);
                    }

                    String result = apiGuide.addLive(
                            info, aids);
                    // TextUtils.isEmpty is true for both null and "", so an empty reply gets
                    // exactly one more attempt before it is parsed.
                    if (TextUtils.isEmpty(result)) {
                        result = apiGuide.addLive(info,
                                aids);
                    }

                    // The local variable shadows the ResponseParser field, which is why the field
                    // is reached through PlLiveAddService.this.
                    Info infoParse = PlLiveAddService.this.infoParse.parseLiveRoom(result);
                    // Status "-233" toasts "数据错误" through the handler, logs and sends the fail
                    // broadcast. It sends no fail report, unlike the last branch.
                    if ("-233".equals(infoParse.getStatus())) {
                        handler.sendEmptyMessage(-233);
                        saveLog(">>>此刻分享失败 from MAddLiveAdapter, 数据错误");
                        Intent failIntent = new Intent();
                        failIntent.setAction(LiveListFragment.Companion.getActionSendFail());
                        failIntent.putExtra("info", info);
                        sendBroadcast(failIntent);
                        AnalyticsUtil.Companion.onEvent(R.string.Send_Live_Fail_Reason_id, getString(R.string.Send_Live_Fail_Reason), result);
                    } else if ("1".equals(infoParse.getStatus())) {
                        ToastUtil.getInstance().showShortToastBottom("此刻分享成功");
                        info.setLive_id(infoParse.getLive_id());
                        info.setCityName(infoParse.getCityName());

                        // 发布完成，从数据库中删除这条此刻
                        LocalDatabaseUtil.deleteLiveById(mDb, info.getId() + "");

                        Logger.debug("service 发布此刻", "------此刻发布完成，从数据库中删除这条此刻------ info.getId() == " + info.getId());

                        // 刷新列表，取消发布状态
                        final int refresh = 1;
                        // Refreshing goes through the handler instead of broadcasting from here;
                        // handleMessage case 1 sends the refresh action.
                        handler.sendEmptyMessage(refresh);

                        //使用广播通知此刻页已经发了一条属于个人的此刻

                        boolean shareTimelineMedal = false;
                        // The medal extra is attached only when title, url and level url are all
                        // non-null; if any one is missing, the broadcast carries only LIVE_INFO.
                        if (infoParse.getMedal_title() != null
                                && infoParse.getMedal_url() != null
                                && infoParse.getMedal_level_url() != null) {
                            shareTimelineMedal = true;
                        }

                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("LIVE_INFO", info);

                        // 勋章信息齐全时，广播携带勋章信息
                        if (shareTimelineMedal) {
                            intent.putExtra("MEDAL_INFO", infoParse);
                        }
                        intent.setAction("com.seldavio.cn.broadcast_addlive");
                        mContext.sendBroadcast(intent);

                        // 统计发布耗时
                        long lTime = System.currentTimeMillis() - settings.getLong("add_live_time", 0);
                        double finalTime = lTime / 1000.0;
                        String sTime = BigDecimal.valueOf(finalTime).setScale(1,
                                BigDecimal.ROUND_DOWN).toString();
                        new HashMap<String, String>();
                        AnalyticsUtil.Companion.onEvent(
                                R.string.Live_submit_time_id,
                                getString(R.string.Live_submit_time_key),
                                sTime);

                        // 无定位权限时的定位来源统计
                        int i = SpHelper.INSTANCE.getInt(
                                "tag_live_no_permission_location_from_where", -1);
                        if (i != -1) {
                            if (i == 1) { // 点击定位（图片）tag
                                ClickShowPercentUtil
                                        .getInstance()
                                        .logTrackEvent(
                                                "Live_nolocation",
                                                "Live_nolocation",
                                                "图片的定位");
                            } else if (i == 2) { // 点击定位（改城市）tag
                                ClickShowPercentUtil
                                        .getInstance()
                                        .logTrackEvent(
                                                "Live_nolocation",
                                                "Live_nolocation",
                                                "修改城市后的定位");
                            }
                        }
                    } else {
                        // This branch covers every status other than "-233" and "1", including a
                        // null status. It appends the status and the raw reply to the log, then
                        // sends the whole accumulated log in the failure report together with a
                        // fresh network check.
                        saveLog(">>>此刻分享失败 from PlLiveAddService, infoParse.getStatus()：  " + infoParse.getStatus());
                        saveLog(">>>此刻分享失败 from PlLiveAddService, 服务器返回result：  " + result);
                        boolean isOnline = hasNetwork();

                        dataManager.reportAddLiveFail(isOnline,
                                info.getUid(), settings.getString("add_live_log", ""));

                        Intent failIntent = new Intent();
                        failIntent.setAction(LiveListFragment.Companion.getActionSendFail());
                        failIntent.putExtra("info", info);
                        sendBroadcast(failIntent);

                        // Carries the parsed Info as msg.obj, so case 11 of handleMessage can
                        // toast the server's admin message.
                        Message msg = new Message();
                        msg.obj = infoParse;
                        msg.what = 11;
                        handler.sendMessage(msg);

                        AnalyticsUtil.Companion.onEvent(R.string.Send_Live_Fail_Reason_id, getString(R.string.Send_Live_Fail_Reason), result);
                    }

                    // Runs after all three branches, so the service stops once the single
                    // submission has finished.
                    stopSelf();
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The listener is registered before anything else, because LiveSendPic reports back
        // through onProgress, onReady and onUploadComplete.
        sendPic = new LiveSendPic(getApplicationContext());
        sendPic.setOnSendPic(this);

        genTitleNotify = new HomeUtil(this);
        mContext = getApplicationContext();

        settings = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        mDb = LocalDatabaseUtil.getDatabase(mContext);
        apiGuide = new GuideApi(mContext);
        infoParse = new ResponseParser(mContext);
        handler = new WeakHandlers.WeakCallbackHandler(this);

        // The guard keeps an existing DataManager if onCreate runs while one is already set.
        if (dataManager == null) {
            dataManager = new DataManager(mContext);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public PlLiveAddService getService() {
            return PlLiveAddService.this;
        }
    }

    /**
     * Returned from onBind; a bound client calls getService() and then shareLive on the result.
     */
    public LocalBinder binder = new LocalBinder();

    @Override
    public void onProgress(Info info, int sended, int total) {
        // Status text has the form "<live_ing>...(sent/total)", for example "...(2/5)" after two
        // of five pictures, and is broadcast with the progress action.
        String text = mContext.getResources().getString(R.string.live_ing) + "...(" + sended + "/" + total + ")";
        info.setStatus(text);
        Intent intent = new Intent();
        intent.setAction(LiveListFragment.Companion.getActionSendProgress());
        intent.putExtra("info", info);
        sendBroadcast(intent);
    }

    @Override
    public void onUploadComplete(Info info, String aids, List<File> files, boolean isEdit) {
        uploadLive(info, aids);
    }

    @Override
    public void onReady(Info info, int sended) {
        // Shows "(1/sended)" as the status but broadcasts the fail action and stops the service,
        // so this callback ends the send without calling uploadLive.
        String text = mContext.getResources().getString(R.string.live_ing) + "...(" + 1 + "/" + sended + ")";
        info.setStatus(text);
        Intent intent = new Intent();
        intent.putExtra("info", info);
        intent.setAction(LiveListFragment.Companion.getActionSendFail());
        sendBroadcast(intent);
        stopSelf();
    }

    public void shareLive(Info info) {
        // Re-creates the helpers if they are null, so shareLive still works when it is called
        // before onCreate has set them up.
        if (sendPic == null) {
            sendPic = new LiveSendPic(getApplicationContext());
            sendPic.setOnSendPic(this);
        }
        if (dataManager == null) {
            dataManager = new DataManager(getApplicationContext());
        }
        Intent intent = new Intent();
        intent.setAction(LiveListFragment.Companion.getActionSending());
        intent.putExtra("info", info);
        sendBroadcast(intent);

        // Returns without waiting; the result comes back later through the OnSendPic callbacks.
        sendPic.startSend(info);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -233:
                // 数据错误，直接弹出Toast
                ToastUtil.getInstance().showShortToastBottom("数据错误");
                break;
            case 1:
                Intent intent = new Intent();
                intent.setAction(LiveListFragment.Companion.getActionRefresh());
                sendBroadcast(intent);
                break;
            case 11:
                // The cast and the toast are inside the try, so a msg.obj that is not an Info is
                // printed instead of crashing the handler.
                try {
                    Info result = (Info) msg.obj;
                    ToastUtil.getInstance().showShortToastBottom(result.getMsgAdminInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Returns true for every what, unknown codes included, so the handler treats every message
        // as consumed.
        return true;
    }

    /**
     * Builds a new NetworkChecker on each call; uploadLive calls it once before submitting and
     * again in the failure branch.
     */
    public boolean hasNetwork() {
        NetworkChecker checker = new NetworkChecker(mContext);
        return checker.isConnected();
    }

}
