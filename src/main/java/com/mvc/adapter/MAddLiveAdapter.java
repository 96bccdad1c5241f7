/*
 * Shows a list of pending "live" posts with their send state, and sends one post at a time.
 * sendPic checks the `sending` flag and connectivity, then hands the item to LiveSendPic, which
 * reports back through onReady, onProgress and onUploadComplete. The last of these calls sendLive,
 * which posts to GuideApi.addLive on a ThreadPool thread and parses the reply with ResponseParser.
 * Outcomes come back through the handler as message codes -233, 1, 10 and 11; handleMessage then
 * updates LiveSendPic's item, clears `sending` and posts a LiveEvent. Failure paths mark the row
 * failed in the local database, and several append to a SharedPreferences log that DataManager
 * uploads.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.eventbus.AppEventBus;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DataManager;
import com.mvc.util.HomeUtil;
import com.mvc.util.LiveSendPic;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.util.SpHelper;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.mvc.parse.ResponseParser;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LiveEvent;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.ImageLoadUtils;

/**
 * Acts both as LiveSendPic's send callback and as the callback of its own weak handler, so results
 * from the worker thread come back into handleMessage.
 */
public class MAddLiveAdapter extends BaseAdapter implements LiveSendPic.OnSendPic,
        Handler.Callback {
    private Context context;
    private List<Info> infos;
    private HomeUtil utils;
    private GuideApi sender;
    private ResponseParser infoParser;
    private SharedPreferences prefs;
    private OnSuccess listener;
    private LiveSendPic liveSender;
    /**
     * True from the moment sendPic hands an item to LiveSendPic until a success, failure or reset
     * path clears it; while it is true, sendPic rejects new items.
     */
    private boolean sending = false;
    /**
     * Receives the worker thread's result codes, with this adapter as its callback.
     */
    private WeakHandlers.WeakCallbackHandler handler;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    private SQLiteDatabase database;
    private Info currentInfo;
    /**
     * Uploads the accumulated add_live_log text after failures.
     */
    private DataManager logSender = null;


    /**
     * Registers this adapter with LiveSendPic and creates the handler before any send can start,
     * so callbacks find both in place.
     */
    public MAddLiveAdapter(Context context, List<Info> infos, OnSuccess listener) {
        this.context = context;
        this.infos = infos;
        sender = new GuideApi(context);
        infoParser = new ResponseParser(context);
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        this.listener = listener;
        liveSender = new LiveSendPic(context);
        liveSender.setOnSendPic((LiveSendPic.OnSendPic) this);
        utils = new HomeUtil(context);
        logSender = new DataManager(context);
        handler = new WeakHandlers.WeakCallbackHandler(this);
        database = LocalDatabaseUtil.getDatabase(context);
    }

    /**
     * Leaves listener null until setListener is called; the success and delete paths check for
     * null before calling it.
     */
    public MAddLiveAdapter(Context context, List<Info> infos) {
        this.context = context;
        this.infos = infos;
        sender = new GuideApi(context);
        infoParser = new ResponseParser(context);
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        liveSender = new LiveSendPic(context);
        liveSender.setOnSendPic((LiveSendPic.OnSendPic) this);
        logSender = new DataManager(context);
        handler = new WeakHandlers.WeakCallbackHandler(this);
        database = LocalDatabaseUtil.getDatabase(context);
    }


    /**
     * Reads, appends to and writes back one preference key; with no log stored yet, the first
     * entry starts with a newline. It is also called from the worker thread.
     */
    private void appendLog(String content) {
        String log = prefs.getString("add_live_log", "") + "\n" + content;
        prefs.edit().putString("add_live_log", log).apply();
    }

    /**
     * The network check runs before any background work, so an offline item fails at once and
     * `sending` is released.
     */
    private void sendLive(final Info info, final String content) {
        if (!isNetworkAvailable()) {
            info.setCode(0);
            LocalDatabaseUtil.updateLiveStatus(database, info.getId() + "", context.getString(R.string.live_fail));
            notifyDataSetChanged();
            sending = false;
            return;
        }

        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Drops only one leading comma: ",tag1,tag2" becomes "tag1,tag2", while ",,x"
                // becomes ",x".
                String finalContent = content;
                if (finalContent.startsWith(",")) {
                    finalContent = finalContent.substring(1);
                }
                String result = sender.addLive(info, finalContent);

                // retry once when the first request returned nothing
                if (TextUtils.isEmpty(result)) {
                    result = sender.addLive(info, finalContent);
                }


                // Reached only after both attempts returned nothing. The item state and sending
                // are reset on the handler's thread, which also redraws the list.
                if ("".equals(result) || result == null) {
                    // The database write happens here on the worker thread; only the in-memory
                    // item state is pushed to the handler.
                    LocalDatabaseUtil.updateLiveStatus(database, info.getId() + "", context.getString(R.string.live_fail));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            info.setCode(0);
                            sending = false;
                            notifyDataSetChanged();
                        }
                    });
                    appendLog(">>>此刻分享失败 from MAddLiveAdapter, 服务器返回result为空");
                    // Uploads the whole stored log with the current connectivity and the stored
                    // user ID, or an empty ID when none is saved.
                    logSender.uploadLog(isNetworkAvailable(), prefs.getString(PrefKeys.KEY_USER_ID, ""),
                            prefs.getString("add_live_log", ""));
                    return;
                }
                // The status string selects the branch: "-233" is a data error, "1" is success,
                // and any other value is a server-reported failure.
                Info infoParse = infoParser.parseInfo(result);
                if ("-233".equals(infoParse.getStatus())) {
                    handler.sendEmptyMessage(-233);
                    appendLog(">>>此刻分享失败 from MAddLiveAdapter, 数据错误");
                    AnalyticsUtil.Companion.logEvent(R.string.Send_Live_Fail_Reason_id, context.getString(R.string.Send_Live_Fail_Reason), result);
                    return;
                } else if ("1".equals(infoParse.getStatus())) {
                    ToastUtil.getInstance().showShortToastBottom("此刻分享成功");
                    // Copies the server-assigned live id and city onto the local item before the
                    // draft row is deleted and the item is broadcast.
                    info.setLive_id(infoParse.getLive_id());
                    info.setCityName(infoParse.getCityName());
                    LocalDatabaseUtil.deleteLiveDraft(database, info.getId() + "");
                    Logger.debug("adapter 发布此刻", "------此刻发布完成，从数据库中删除这条此刻------ info.getId() == " + info.getId());
                    // Message 1 makes handleMessage release `sending` and pass LiveSendPic's item
                    // to the listener.
                    handler.sendEmptyMessage(1);
                    boolean flag = false;
                    // Medal data travels with the broadcast only when the title, image URL and
                    // level URL are all non-null.
                    if (infoParse.getMedal_title() != null && infoParse.getMedal_url() != null && infoParse.getMedal_level_url() != null) {
                        flag = true;
                    }
                    Intent service = new Intent();
                    service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.putExtra("LIVE_INFO", info);
                    if (flag) {
                        service.putExtra("MEDAL_INFO", infoParse);
                    }
                    service.setAction("com.seldavio.cn.broadcast_addlive");
                    context.getApplicationContext().sendBroadcast(service);

                    // Seconds since the stored add_live_time, truncated to one decimal: a gap of
                    // 12,345 ms gives 12.345 and the string "12.3". With no stored time, b is 0,
                    // so the value is seconds since the epoch.
                    long a = System.currentTimeMillis();
                    long b = prefs.getLong("add_live_time", 0);
                    double t = (double) (a - b) / ((double) 1000);
                    BigDecimal bigDecimal = BigDecimal.valueOf(t);
                    String str = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).toString();
                    HashMap hashMap = new HashMap();
                    AnalyticsUtil.Companion.logEvent(R.string.Live_submit_time_id, context.getString(R.string.Live_submit_time_key), str);
                    // Values 1 and 2 pick one of two location tracking events; the default -1 and
                    // any other value log nothing.
                    int where = SpHelper.INSTANCE.getInt("tag_live_no_permission_location_from_where", -1);

                    switch (where) {
                        case 1:
                            ClickShowPercentUtil.getInstance().logTrackEvent("Live_nolocation", "Live_nolocation", "图片的定位");
                            break;
                        case 2:
                            ClickShowPercentUtil.getInstance().logTrackEvent("Live_nolocation", "Live_nolocation", "修改城市后的定位");
                            break;
                    }


                } else {
                    // Logs the status, the raw reply and the server message, then uploads the full
                    // log.
                    appendLog(">>>此刻分享失败 from MAddLiveAdapter, infoParse.getStatus()：  " + infoParse.getStatus());
                    appendLog(">>>此刻分享失败 from MAddLiveAdapter, 服务器返回result：  " + result);
                    appendLog(">>>此刻分享失败 from MAddLiveAdapter, msg  ：  " + infoParse.getMsgAdminInfo());
                    logSender.uploadLog(isNetworkAvailable(), prefs.getString(PrefKeys.KEY_USER_ID, ""),
                            prefs.getString("add_live_log", ""));


                    // Both messages go to the same handler in this order, so 10 resets the item
                    // and marks the failure before 11 clears `sending` and shows the server's
                    // message.
                    handler.sendEmptyMessage(10);
                    Message msg = new Message();
                    msg.obj = infoParse;
                    msg.what = 11;
                    handler.sendMessage(msg);

                    AnalyticsUtil.Companion.logEvent(R.string.Send_Live_Fail_Reason_id, context.getString(R.string.Send_Live_Fail_Reason), result);
                }

            }

        });
    }

    @Override
    public void onProgress(Info info, int progress, int count) {
        info.setStatus(context.getResources().getString(R.string.live_ing)
                + "..."
                + "(" + progress + "/" + count
                + ")");
        notifyDataSetChanged();
    }

    @Override
    public void onUploadComplete(Info info, String content, List<File> files,
                                 boolean isEssay) {
        // Only the content is used; the uploaded files and the essay flag are not passed on.
        sendLive(info, content);
    }

    @Override
    public void onReady(Info info, int count) {
        sending = false; // 置为false，重新发送
        info.setCode(0);
        LocalDatabaseUtil.updateLiveStatus(database, liveSender.getInfo().getId() + "", context.getString(R.string.live_fail));


        info.setStatus(context.getResources().getString(R.string.live_ing)
                + "..." + "(1" + "/" + count + ")");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view without a ViewHolder tag is treated like no view, and a fresh row is
        // inflated.
        if (convertView != null && null != convertView.getTag()) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_add_live_status, parent, false);
            holder.reloadText = (TextView) convertView.findViewById(R.id.tv_reload);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_del);
            holder.statusText = (TextView) convertView.findViewById(R.id.send_status);
            holder.reloadIcon = (ImageView) convertView.findViewById(R.id.reload);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.del);
            holder.failIcon = (ImageView) convertView.findViewById(R.id.img_fail);
            holder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.rl_live_status);
            // The status area is made visible once, when the row is inflated.
            holder.statusLayout.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }
        final Info info = infos.get(position);
        // A null entry leaves the view unbound, so a recycled view keeps whatever it last showed.
        if (info == null) {
            Logger.logMessage("MAddLiveAdapter info == null");
            return convertView;
        }
        // Code 1 means sending; the row shows the progress text set by onProgress or onReady and
        // disables both buttons.
        if (info.getCode() == 1) {
            holder.reloadIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.reloadText.setClickable(false);
            holder.deleteText.setClickable(false);
            holder.statusText.setText(info.getStatus());
        } else if (info.getCode() == -1) { // 发布失败，显示重发按钮
            holder.reloadIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.reloadText.setClickable(true);
            holder.deleteText.setClickable(true);
            holder.statusText.setText("发布失败");
            holder.reloadText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row switches to sending before sendPic runs; sendPic sets the code back
                    // to 0 if another send is busy or the network is down.
                    info.setCode(1);
                    info.setStatus("发送中...");
                    notifyDataSetChanged();
                    sendPic(info);
                }
            });
            holder.deleteText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(info);
                    }
                }
            });

        } else { // 其他状态不显示重发按钮
            // Any code other than 1 and -1 lands here, with both buttons hidden and a fixed
            // in-progress label.
            holder.reloadIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.reloadText.setClickable(false);
            holder.deleteText.setClickable(false);
            holder.statusText.setText("发布中...");
        }
        // When the item has an image path, the image is loaded into the fail icon view; an empty
        // or null path hides that view.
        String filePath = info.getImage();
        if (!TextUtils.isEmpty(filePath)) {
            holder.failIcon.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, filePath, holder.failIcon);
        } else {
            holder.failIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds a new NetworkChecker on each call.
     */
    public boolean isNetworkAvailable() {
        return new NetworkChecker(context).isConnected();
    }

    /**
     * Sends one item at a time: a request made while `sending` is true is failed and its row
     * reset, not queued.
     */
    public void sendPic(Info info) {
        currentInfo = info;
        Logger.debug("adapter", "sendPic info ---> " + info.getContent());
        if (sending) {
            info.setCode(0);
            LocalDatabaseUtil.updateLiveStatus(database, info.getId() + "", context.getString(R.string.live_fail));

            notifyDataSetChanged();
            ToastUtil.getInstance().showShortToastBottom(
                    "有此刻正在发布中, 请稍后...");
        } else if (!isNetworkAvailable()) {
            info.setCode(0);
            LocalDatabaseUtil.updateLiveStatus(database, info.getId() + "", context.getString(R.string.live_fail));

            notifyDataSetChanged();
            sending = false;
            ToastUtil.getInstance().showShortToastBottom(
                    "网络异常，请检查您的网络连接");
        } else {
            // `sending` is set before startSend, so a tap that arrives during the upload is
            // rejected.
            sending = true;
            info.setCode(1);
            Logger.debug("adapter", "liveUtil.sendPic(info) ---> " + info.getContent());
            liveSender.startSend(info);
        }
    }

    public void setListener(OnSuccess listener) {
        this.listener = listener;
    }

    class ViewHolder {
        TextView reloadText, deleteText, statusText;
        ImageView reloadIcon, deleteIcon, failIcon;
        RelativeLayout statusLayout;
    }

    /**
     * onSuccess is called from handleMessage after a confirmed post; onDelete is called when a
     * failed row's delete text is tapped.
     */
    public interface OnSuccess {
        void onSuccess(Info info);

        void onDelete(Info info);
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case -233:
                sending = false;
                // On a data error, resets the item, stores the failed status, tells the user and
                // posts a FAILURE event.
                liveSender.getInfo().setCode(0);
                LocalDatabaseUtil.updateLiveStatus(database, liveSender.getInfo().getId() + "", context.getString(R.string.live_fail));
                notifyDataSetChanged();
                ToastUtil.getInstance().showShortToastBottom("数据错误");
                AppEventBus.getInstance().post(new LiveEvent(LiveEvent.FAILURE));
                break;
            case 1:
                sending = false;
                if (listener != null) {
                    listener.onSuccess(liveSender.getInfo());
                }
                AppEventBus.getInstance().post(new LiveEvent(LiveEvent.SUCCESS));

                break;
            case 10:
                // Leaves `sending` alone; message 11, sent right after this one, clears it.
                liveSender.getInfo().setCode(0);
                LocalDatabaseUtil.updateLiveStatus(database, liveSender.getInfo().getId() + "", context.getString(R.string.live_fail));

                // A non-empty Acount supplies the total in "(1/Acount)", e.g. "...(1/3)";
                // otherwise only the plain sending text is shown.
                if (liveSender.getInfo().getAcount() != null && !"".equals(liveSender.getInfo().getAcount())) {
                    liveSender.getInfo().setStatus(context.getResources().getString(R.string.live_ing)
                            + "..."
                            + "(1"
                            + "/"
                            + liveSender.getInfo().getAcount() + ")");
                } else {
                    liveSender.getInfo().setStatus(context.getResources().getString(R.string.live_ing));
                }
                notifyDataSetChanged();
                AppEventBus.getInstance().post(new LiveEvent(LiveEvent.FAILURE));
                break;
            case 11:
                sending = false;
                // The cast and the toast are guarded; `sending` is already cleared before them.
                try {
                    Info info = (Info) msg.obj;
                    ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }


}
