/*
 * Bound service that publishes either a share post or a form submission with pictures. startSend
 * or startFormSend marks the Info as sending with code 4, posts it, and has LiveSendPic upload the
 * images. onUploadComplete then uses isFormModule to choose sendShareContent or sendWithAids, each
 * of which submits on the thread pool. Every status change is written into the Info and posted as
 * a sticky OperationEvent on the EventBus; the share path also stores it through
 * CityShareDbHelper, keyed by getTimeLong. Each path that ends the send calls stopSelf.
 */
package com.mvc.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.eventbus.EventBus;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.DataManager;
import com.mvc.util.LiveSendPic;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.util.ThreadPool;
import com.lorvinix.model.FormModel;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import unnamed.CityShareDbHelper;
import unnamed.GuideApi;
import unnamed.LogHelper;
import unnamed.OperationEvent;
import unnamed.UserSession;

public class ShareLowPriceService extends Service implements LiveSendPic.OnSendPic {
    private Context mContext;// applicationContext
    private GuideApi apiGuide;
    private ResponseParser infoParse;
    private LiveSendPic sendPic;
    private DataManager dataManager = null;

    /**
     * Set by whichever start method ran last and read only later in onUploadComplete, so it
     * decides the branch for the upload that finishes next.
     */
    private boolean isFormModule = false;
    /**
     * Status text used by every failure path, always paired with code 2.
     */
    private String mFailDescription = "发布失败";

    @Override
    public void onCreate() {
        super.onCreate();

        sendPic = new LiveSendPic(getApplicationContext());
        sendPic.setOnSendPic(this);

        mContext = getApplicationContext();

        apiGuide = new GuideApi(mContext);
        infoParse = new ResponseParser(mContext);

        dataManager = new DataManager(mContext);

    }

    private boolean hasNetwork() {
        NetworkChecker checker = new NetworkChecker(mContext);
        return checker.isConnected();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public ShareLowPriceService getService() {
            return ShareLowPriceService.this;
        }
    }

    public LocalBinder binder = new LocalBinder();


    @Override
    public void onProgress(Info info, int sended, int total) {
        LogHelper.Companion.showLoge(LogHelper.Companion.getTag(), "onSuccess pic ");
        String text = mContext.getResources().getString(R.string.live_ing) + "...(" + sended + "/" + total + ")";
        info.setStatus(text);
        // Progress is stored with code 3 in the Info, in the database row and in the sticky event,
        // so a late subscriber still gets the latest state.
        info.setCode(3);
        CityShareDbHelper.getInstance().updateShareLowStatus(info.getTimeLong(), text, 3);
        //通知外界发送进度
        EventBus.getInstance().postSticky(new OperationEvent(info, text, 3));
    }

    @Override
    public void onUploadComplete(final Info info, final String pics, List<File> files, boolean isEdit) {
        LogHelper.Companion.showLoge(LogHelper.Companion.getTag(), "onDone pic ");

        if (isFormModule) {
            sendWithAids(info, pics);
        } else {
            sendShareContent(info, pics);
        }
    }

    private void sendShareContent(final Info info, final String pics) {

        // Without a network the post is marked failed with code 2, both in the database and on the
        // bus, and the service stops without making any request.
        if (!hasNetwork()) {
            String failDes = mFailDescription;
            info.setStatus(failDes);
            info.setCode(2);
            CityShareDbHelper.getInstance().updateShareLowStatus(info.getTimeLong(), failDes, 2);
            //通知外界失败退出了
            EventBus.getInstance().postSticky(new OperationEvent(info, failDes, 2));
            stopSelf();
        } else {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String aids = pics;
                    // Drops one leading comma, for example ",7,8" becomes "7,8".
                    if (aids.startsWith(",")) {
                        aids = aids.substring(1);
                    }

                    String result = apiGuide.addFindLive(info.getUid(), info.getContent(), aids, info.getLivetags());
                    // The local variable shadows the parser field, so the field is reached through
                    // ShareLowPriceService.this.
                    Info infoParse = ShareLowPriceService.this.infoParse.parseLiveRoom(result);
                    if ("-233".equals(infoParse.getStatus())) {
                        //失败的话弹出Toast告诉用户
                        ToastUtil.getInstance().showShortToastBottom("服务器发生错误，发布失败");
                        String failDes = mFailDescription;
                        info.setStatus(failDes);
                        info.setCode(2);
                        CityShareDbHelper.getInstance().updateShareLowStatus(info.getTimeLong(), failDes, 2);
                        //这里主要是通知外界
                        EventBus.getInstance().postSticky(new OperationEvent(info, failDes, 2));
                    } else if ("1".equals(infoParse.getStatus())) {
                        // On success the database row is deleted, not updated. The Info is then
                        // filled with the live id, an empty city, the current epoch seconds as a
                        // string (5000 ms gives "5") and the session's name and avatar before it
                        // is broadcast.
                        ToastUtil.getInstance().showToastTopWithDuration(infoParse.getContent(), Toast.LENGTH_LONG);
                        info.setStatus("发送成功");
                        info.setCode(1);
                        CityShareDbHelper.getInstance().deleteShareLowByKey(info.getTimeLong());
                        EventBus.getInstance().postSticky(new OperationEvent(info, "发送成功", 1));
                        info.setLive_id(infoParse.getLive_id());
                        info.setCityName("");
                        info.setcTime(System.currentTimeMillis() / 1000 + "");
                        info.setUser_name(UserSession.getInstance().getUserName());
                        info.setAvatarurl(UserSession.getInstance().getAvatarUrl());
                        info.setDetail_content(info.getContent());
                        //使用广播通知此刻页已经发了一条属于个人的此刻
                        boolean shareTimelineMedal = false;
                        // The medal extra is attached only when all three medal fields are
                        // non-null.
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

                    } else {//其他情况，分享失败
                        // This branch covers any status other than "-233" and "1". It toasts and
                        // reports the server's admin message, then stores and posts the same
                        // failure state with code 2.
                        ToastUtil.getInstance().showShortToastBottom(infoParse.getMsgAdminInfo());
                        dataManager.reportShareFail(hasNetwork(), info.getUid(), infoParse.getMsgAdminInfo());
                        String failDes = mFailDescription;
                        info.setStatus(failDes);
                        info.setCode(2);
                        CityShareDbHelper.getInstance().updateShareLowStatus(info.getTimeLong(), failDes, 2);
                        EventBus.getInstance().postSticky(new OperationEvent(info, failDes, 2));

                    }


                    stopSelf();
                }

            });
        }
    }

    /*在这里进行表单页面的发送
     * aids: 照片资源*/
    private void sendWithAids(final Info info, final String aids) {
        if (!hasNetwork()) {
            String failDes = mFailDescription;
            info.setStatus(failDes);
            info.setCode(2);
            EventBus.getInstance().postSticky(new OperationEvent(info, failDes, 2));

            stopSelf();
        } else {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    // The aids go straight into the form model; unlike the share path, no leading
                    // comma is stripped here.
                    mFormModel.setAids(aids);
                    LogHelper.Companion.showLoge(LogHelper.Companion.getTag(), " send aids = " + aids);
                    // Enum names are compared ignoring case: the 经验分享 type uses submitBrokeNews,
                    // and every other type uses submitShowDeal.
                    String result = PresenterShaiDan.Type.经验分享.name().equalsIgnoreCase(mFormModel.getType().name())
                            ? apiGuide.submitBrokeNews(mFormModel) : apiGuide.submitShowDeal(mFormModel);

                    // Success requires status "1", compared ignoring case. Any exception while
                    // parsing the reply, such as an empty or non-JSON result, is swallowed and
                    // falls through to the failure code below.
                    try {
                        JSONObject object = new JSONObject(result);
                        String state = object.optString("status");
                        String msg = object.optString("msg");
                        if ("1".equalsIgnoreCase(state)) {
                            info.setStatus("发送成功");
                            info.setCode(1);
                            EventBus.getInstance().postSticky(new OperationEvent(info, "发送成功", 1));
                            // stopSelf and return on success skip the failure block that follows.
                            stopSelf();
                            ToastUtil.getInstance().showShortToastBottom(msg);
                            return;
                        }
                    } catch (Exception e) {
                    }

                    // The form path posts failure only on the bus; it writes no database status.
                    String failDes = mFailDescription;
                    info.setStatus(failDes);
                    info.setCode(2);
                    //通知外界
                    EventBus.getInstance().postSticky(new OperationEvent(info, failDes, 2));
                    stopSelf();

                }
            });

        }
    }

    /**
     * Upload failure: the Info gets code 2, the failure is stored and posted, and the service
     * stops without any submission.
     */
    @Override
    public void onReady(Info info, int sended) {
        LogHelper.Companion.showLoge(LogHelper.Companion.getTag(), "onFailed pic ");
        String failDes = mFailDescription;
        info.setStatus(failDes);
        info.setCode(2);
        CityShareDbHelper.getInstance().updateShareLowStatus(info.getTimeLong(), failDes, 2);
        //通知外界失败退出了
        EventBus.getInstance().postSticky(new OperationEvent(info, failDes, 2));
        stopSelf();
    }


    public void startSend(Info info) {
        isFormModule = false;

        LogHelper.Companion.showLoge(LogHelper.Companion.getTag(), "startSend 之前 ");
        Logger.debug("ShareLowPriceService", "startSend time = " + info.getTimeLong());
        info.setStatus("发送中...");
        info.setCode(4);
        // Only the share path stores the sending state in the database, keyed by the Info's time
        // value.
        CityShareDbHelper.getInstance().updateShareLowStatus(info.getTimeLong(), "发送中...", 4);
        EventBus.getInstance().postSticky(new OperationEvent(info, "发送中...", 4));
        sendPic.startSend(info);
    }

    /**
     * Set by startFormSend and read by sendWithAids, so the form path relies on startFormSend
     * having run first.
     */
    private FormModel mFormModel = null;

    public void startFormSend(Info info, FormModel formModel) {
        isFormModule = true;
        mFormModel = formModel;
        LogHelper.Companion.showLoge(LogHelper.Companion.getTag(), "sda startSend  " + isFormModule);
        LogHelper.Companion.showLoge(LogHelper.Companion.getTag(), "sda startSend mFormModel" + formModel.getType().name());
        LogHelper.Companion.showLoge(LogHelper.Companion.getTag(), "sda startSend info" + info);
        info.setStatus("发送中...");
        info.setCode(4);
        EventBus.getInstance().postSticky(new OperationEvent(info, "发送中...", 4));

        // The form type is given to LiveSendPic before startSend, and the database is left
        // untouched for form sends.
        sendPic.setType(formModel.getType());
        sendPic.startSend(info);

    }


}
