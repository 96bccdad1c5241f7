/*
 * Serves as a base RecyclerView adapter whose item methods are empty, so subclasses supply the
 * rows while reusing the shared helpers here: reporting or deleting a post, opening images,
 * checking login, logging analytics events and routing a tapped link to a screen. Report and
 * delete requests run on new threads. A worker stores the parsed reply in deleteResult and then
 * posts a message to resultHandler, which shows the reply on the thread that built the adapter;
 * deleteTip differs and answers the caller's handler instead. The report flow goes
 * showReportDialog, then the reason menu, then reportContent, and the menu reads the public info
 * field, so that field must point at the item being reported. currentUid is reloaded from
 * preferences by several methods and is sent with each report and delete request made here.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.tablepic.ImagePagerActivity;
import com.mvc.util.FanBottomDialogUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.util.RegionUtil;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.LiveListActivity;
import com.lorvinix.view.PersionActivity;
import com.rey.material.app.BottomSheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.LiveApi;
import unnamed.PrefKeys;

public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context = null;
    public SharedPreferences preferences = null;
    /**
     * Starts empty and is filled by showReportDialog, judgeAccountStatus or loadUid. Worker
     * threads read it when they build a request, so it must be loaded before a report or delete
     * starts.
     */
    public String currentUid = "";
    public LayoutInflater inflater = null;
    /**
     * Read by reportMenuClickListener rather than the item passed to showReportDialog, so a
     * subclass must set it to the target item before a reason is tapped.
     */
    public Info info = null;

    public int position = 0;
    /**
     * One map reused across recordEventWithParam calls; it is created on first use and cleared
     * afterwards, so each event carries only its own key and value.
     */
    private HashMap<String, String> eventParams = null;
    public FanBottomDialogUtil bottomDialogUtil = null;
    /**
     * Replaced by a fresh copy in openImagePager but cleared and refilled in place by
     * openImageBrowser, so a list handed out earlier may change when the second method runs.
     */
    protected List<String> liveImages = null;
    /**
     * Holds the last sheet shown by showReportDialog so its row listeners can dismiss it.
     */
    private Dialog reportDialog = null;
    /**
     * Holds the reason menu opened from the report row; the cancel, custom-reason and
     * report-result paths dismiss it.
     */
    private Dialog bottomMenuDialog = null;
    private LinearLayout reportLayout = null;
    private GuideApi liveReportApi = null;
    private LiveApi liveDeleteApi = null;
    private ApiResponseParser infoParser = null;
    private ResponseParser detailParser = null;
    /**
     * Written on a worker thread by reportContent and deleteLive, then read in resultHandler after
     * the message is posted; both flows share this one field.
     */
    private Info deleteResult = null;

    private TextView tipView, titleView, contentView, countView, timeView;
    private Toast toast;

    /**
     * Leaves context, preferences and inflater null, so any helper that uses them throws
     * NullPointerException unless a subclass assigns those fields first.
     */
    public BaseRecyclerViewAdapter() {
        bottomDialogUtil=new FanBottomDialogUtil();
    }

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        // Opens the app's private preference file named by PrefKeys.PREFS_NAME; uid and account
        // status are read from it later.
        this.preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        inflater = LayoutInflater.from(context);
        bottomDialogUtil=new FanBottomDialogUtil();
    }

    /**
     * Lets the caller supply the preferences, which must hold the same keys the helpers read.
     */
    public BaseRecyclerViewAdapter(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        inflater = LayoutInflater.from(context);
        bottomDialogUtil=new FanBottomDialogUtil();
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onItemsChanged() {

    }

    @Override
    public int getItemCount() {
        // Returns zero, so nothing is shown until a subclass overrides this together with the bind
        // and create methods.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Returns null; a subclass that reports any items must override this, since RecyclerView
        // needs a real holder.
        return null;
    }

    /**
     * Reuses the caller's intent, so any extras already on it stay, and sends the link under the
     * key "url".
     */
    private void openInBrowser(Intent intent,String link){
        intent.setClass(context,FanBrowser.class);
        intent.putExtra("url",link);
        context.startActivity(intent);
    }
    /**
     * 发送信息
     *
     * @param mHandler 接受信息的handler
     * @param info     传入的信息实例变量
     * @param name     传入的解析类型
     * @param content  传入的解析类容
     * @param flag     回传的标识
     */
    public void sendResultMessage(Handler mHandler, Info info, String name, String content, int flag) {
        // With info null, content goes into the bundle under the key given by name; otherwise info
        // goes in as "info" and name and content are ignored. The message is dropped when the
        // handler is null. For example, deleteTip passes a parsed Info with flag 154 or 155, so
        // the receiver reads getData().getSerializable("info").
        Message msg = new Message();
        Bundle bundle = new Bundle();
        if (info == null) {
            bundle.putString(name, content);
            msg.setData(bundle);
        } else {
            bundle.putSerializable("info", info);
            msg.setData(bundle);
        }
        if (mHandler != null) {
            msg.what = flag;
            mHandler.sendMessage(msg);
        }
    }

    //举报&删除的handler
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //删除贴子
                case 4:
                    // Posted by deleteLive; the reply's message text is shown whatever its status.
                    if (deleteResult == null)
                        return;
                    String delTag = " delete position=" + position;
                    if (deleteResult != null) {
                        if ("1".equals(deleteResult.getStatus())) {
                        }
                    }
                    ToastUtil.getInstance().showShortToastBottom(deleteResult.getMsgAdminInfo());
                    break;
                //举报帖子
                case 5:
                    // Posted by reportContent; the reason menu closes before the null check, so it
                    // closes even when no reply was parsed.
                    if (bottomMenuDialog != null)
                        bottomMenuDialog.dismiss();
                    if (deleteResult == null)
                        return;
                    ToastUtil.getInstance().showShortToastBottom(deleteResult.getMsgAdminInfo());
                    break;

                default:
                    break;
            }
        }
    };

    //举报点击事件
    View.OnClickListener reportMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_reort_1:
                    reportContent(context.getString(R.string.tv_reason_inform1), info);
                    break;
                case R.id.tv_reort_2:
                    reportContent(context.getString(R.string.tv_reason_inform2), info);
                    break;
                case R.id.tv_reort_3:
                    reportContent(context.getString(R.string.tv_reason_inform3), info);
                    break;
                case R.id.tv_reort_4:
                    //其他原因
                    Intent intent = new Intent(context, EditReportActivity.class);
                    Info info1 = new Info();
                    // Type class 35 items are sent as "tips" keyed by idString; all others as
                    // "live" keyed by logId, which turns into the text "null" when the logId is
                    // null.
                    if (35 == info.getTypeClass()) {
                        info1.setTag("tips");
                        info1.setIdString(info.getIdString());
                    } else {
                        info1.setTag("live");
                        info1.setIdString(info.getLogId() + "");
                    }
                    intent.putExtra("info", info1);
                    context.startActivity(intent);
                    if (bottomMenuDialog != null)
                        bottomMenuDialog.dismiss();
                    break;
                case R.id.tv_reort_cancle:
                    //取消
                    if (bottomMenuDialog != null)
                        bottomMenuDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 举报
     *
     * @param content 举报原因
     */
    public void reportContent(String content, final Info info) {
        if (liveReportApi == null)
            liveReportApi = new GuideApi(context);
        if (infoParser == null)
            infoParser = new ApiResponseParser(context);

        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        // Tips are identified by idString, so only other types must have a non-null logId; an
        // empty logId is rejected for every type.
        if ("".equals(info.getLogId() + "") || (35 != info.getTypeClass() && info.getLogId() == null)) {
            ToastUtil.getInstance().showShortToastBottom("无id");
            return;
        }

        // An empty or null reason shows the report-failure toast. The equals call comes first and
        // is null-safe, so the null test after it never throws.
        if ("".equals(content) || content == null) {
            ToastUtil.getInstance().showShortToastBottom(context.getResources().getString(R.string.live_report_fail));
            return;
        } else {


            // The network call runs off the calling thread; the reply is stored in deleteResult
            // before message 5 is posted, so the handler sees it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String resultString;
                    if (35 == info.getTypeClass()) {
                        resultString = liveReportApi.reportTips(info.getIdString(), "tips", currentUid, content);
                    } else {
                        resultString = liveReportApi.reportLive(info.getLogId() + "", "live", currentUid, content);
                    }

                    deleteResult = infoParser.parseStatusAndMsg(resultString);
                    resultHandler.sendEmptyMessage(5);
                }
            }).start();

        }

    }

    /**
     * 事件统计
     *
     * @param paramKey   参数名
     * @param eventId    事件id
     * @param paramValue 参数值
     */
    public void recordEventWithParam(String paramKey, String eventId, String paramValue) {
        // Analytics are sent only while AppConfig.httpsEnabled is true; otherwise the call does
        // nothing.
        if (!AppConfig.httpsEnabled)
            return;
        if (eventParams != null)
            eventParams.clear();
        else {
            eventParams = new HashMap<String, String>();
        }
        eventParams.put(paramKey, paramValue);
        MobclickAgent.onEvent(context, eventId, eventParams);
    }

    /**
     * Sends the label as the event's single value instead of a parameter map.
     */
    public void recordEvent(String label, String eventId) {
        if (!AppConfig.httpsEnabled)
            return;
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * 是否为空字符串
     */
    public boolean isEmptyString(String str) {

        // True for null, "" or the text "null" in any case, so a server value of "NULL" counts as
        // empty. The equals checks come first and are null-safe, so a null str does not throw.
        return "".equals(str) || str == null || "null".equalsIgnoreCase(str);

    }

    /**
     * 举报的dialog的显示
     */
    @SuppressLint("InflateParams")
    public Dialog showReportDialog(Context context, final Info info, final int p, final Handler mHandler) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.report_dialog, null);
        //举报
        final LinearLayout ll_report_detail = (LinearLayout) view.findViewById(R.id.ll_report_detail);
        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
        LinearLayout ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        TextView report_line = (TextView) view.findViewById(R.id.report_line);
        tv_line.setVisibility(View.VISIBLE);
        // Reloaded on every call, so both the ownership test and later requests use the uid that
        // is logged in now.
        currentUid = preferences.getString(PrefKeys.KEY_UID, "");


        // info.getUid() must be non-null here or this throws.
        if (info.getUid().equals(currentUid)) {
            ll_del.setVisibility(View.VISIBLE);
            ll_report_detail.setVisibility(View.GONE);
            report_line.setVisibility(View.GONE);
        }
        // Tips are deleted through deleteTip, which reports to the caller's handler with position
        // p; other items go through deleteLive, which reports to resultHandler.
        ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (35 == info.getTypeClass()) {
                    deleteTip(mHandler, info, p);
                } else {
                    deleteLive(info);
                }
                if (reportDialog != null)
                    reportDialog.dismiss();

            }
        });
        // Closes the sheet and opens the reason menu. Its inflater comes from the context
        // parameter, while its clicks act on the info field, not on this method's info.
        ll_report_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (reportDialog != null)
                    reportDialog.dismiss();

                if (bottomMenuDialog != null)
                    bottomMenuDialog = null;

                bottomMenuDialog = bottomDialogUtil.showLayoutDialog(context, bottomDialogUtil.inflateReportDialog(layoutInflater, reportMenuClickListener));
            }
        });
        // Only closes the sheet.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportDialog != null)
                    reportDialog.dismiss();

            }
        });

        // Measured with UNSPECIFIED specs to get the layout's natural height, which then becomes
        // heightParam so the bottom sheet fits its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();

        BottomSheetDialog dialog;
        dialog = new BottomSheetDialog(context);
        // Slides in over 300 ms and out over 200 ms, and can be dismissed by the user.
        dialog.contentView(view)
                .heightParam(height)
                .inDuration(300)
                .outDuration(200)
                .inInterpolator(new AccelerateInterpolator())
                .outInterpolator(new AccelerateInterpolator())
                .cancelable(true)
        ;
        dialog.show();

        reportDialog = dialog;
        return dialog;
    }

    /**
     * Returns at once for a null item. When the image list is missing or empty it shows a "no
     * pics" toast instead of opening ImagePagerActivity.
     */
    protected void openImagePager(int current, Info info, int typeClass) {
        if (info == null)
            return;
        // Keeps a copy of the item's own list, held as an ArrayList for the cast below.
        liveImages = info.getLive_images() == null ? null : new ArrayList<>(info.getLive_images());
        String id = info.getLogId();
        // Falls back to idString when logId is null, empty or "null"; for example, a tip whose
        // logId is "null" is sent with its idString.
        if (isEmptyString(id))
            id = info.getIdString();
        if (liveImages != null && liveImages.size() != 0) {
            Intent intent = new Intent(context, ImagePagerActivity.class);
            intent.putExtra("typeClass", typeClass);
            intent.putExtra("image_index", current);
            intent.putExtra("image_type", "live");
            intent.putExtra("image_logid", id);
            // The cast holds because liveImages was just assigned an ArrayList, and the list has
            // at least one image here.
            intent.putExtra("image_urls", (ArrayList<String>) liveImages);
            context.startActivity(intent);
        } else {
            ToastUtil.getInstance().showShortToastBottom("no pics");
        }
    }

    /**
     * Returns silently on a null item or an empty image list, unlike openImagePager, which shows a
     * toast.
     */
    protected void openImageBrowser(int current, Info info, int typeClass, String part) {
        if (info == null || info.getLive_images() == null || info.getLive_images().size() == 0)
            return;
        if (liveImages == null)
            liveImages = new ArrayList<>();
        else
            liveImages.clear();
        liveImages.addAll(info.getLive_images());
        String id = info.getLogId();
        if (isEmptyString(id))
            id = info.getIdString();
        // Passes the current region's feed id along with the item id and part to the preview
        // screen.
        String feedId = RegionUtil.getInstance().getCurrentFeedId();
        IntentUtil.startImagePreview(context, liveImages, current, null, typeClass, feedId, id, part, false, false, false);

    }

    /**
     * 用户状态检测，包括是否登录、是否激活，未登录则跳转登录页，未激活则跳转激活页
     *
     * @return true-已登录和已激活
     */
    protected boolean judgeAccountStatus() {
        String uid = preferences.getString(PrefKeys.KEY_UID, "");
        if (isEmptyString(uid)) {
            toLoginActivity();
            Logger.logMessage("judgeAccountStatus---未登录");
            return false;
        }
        String status = preferences.getString(PrefKeys.KEY_ACCOUNT_STATUS, "");
        if (!"1".equals(status)) {
            toActiveAccountActivity();
            Logger.logMessage("judgeAccountStatus---未激活");
            return false;
        }
        currentUid = uid;
        return true;
    }

    /**
     * 判断网络连接是否有效
     *
     * @return true:有效
     * false:无效
     */
    public boolean checkNetwork(Context context) {
        // Builds a new checker on each call, so the answer reflects the network at that moment.
        NetworkChecker checker = new NetworkChecker(context);
        return checker.isNetworkAvailable();
    }

    /**
     * 激活账户页
     */
    protected void toActiveAccountActivity() {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity.class);
        Info loginObj = new Info();
        loginObj.setCodeActivity(7);
        loginObj.setCodeRegisterFrom(1);
        loginObj.setBool_isPhone(true);
        intent.putExtra("info", loginObj);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    /**
     * 登陆页
     */
    protected void toLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), LoginActivity.class);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    /**
     * Checks network, then that idString is non-empty, then builds the API and parser lazily. The
     * request runs on a new thread and the result goes to the caller's handler, not to
     * resultHandler.
     */
    public void deleteTip(final Handler mHandler, final Info info, final int position) {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        if ("".equals(info.getIdString()) || info.getIdString() == null) {
            ToastUtil.getInstance().showShortToastBottom("无id");
            return;
        }
        if (liveReportApi == null)
            liveReportApi = new GuideApi(context);
        if (detailParser == null)
            detailParser = new ResponseParser(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultString = liveReportApi.deleteTips(info.getIdString(), "tips", currentUid);

                Info deleteInfo = detailParser.parseStatusInfo(resultString);
                // Stores the row position in the reply so the caller's handler can find the row to
                // update.
                deleteInfo.setPosition_(position);
                // Status "0" is sent with flag 154 and any other status with flag 155, both
                // carrying the parsed Info.
                if ("0".equals(deleteInfo.getStatus())) {
                    sendResultMessage(mHandler, deleteInfo, "", "", 154);

                } else {
                    sendResultMessage(mHandler, deleteInfo, "", "", 155);
                }

            }
        }).start();
    }


    /**
     * 删除Live
     */
    public void deleteLive(final Info info) {
        if (liveDeleteApi == null)
            liveDeleteApi = new LiveApi();
        if (infoParser == null)
            infoParser = new ApiResponseParser(context);

        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        if ("".equals(info.getLogId()) || info.getLogId() == null) {
            ToastUtil.getInstance().showShortToastBottom("无id");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String m = liveDeleteApi.deleteLive(info.getLogId() + "", currentUid, "live");
                String taglog = " del=" + m;
                deleteResult = infoParser.parseStatusAndMsg(m);
                Message message = new Message();
                message.what = 4;
                message.obj = info;
                resultHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 点击跳转
     */

    public void openLiveTarget(Info info) {
        String tu_http = info.getLive_tu_http();
        String tu_mod = info.getLive_tu_mod();
        String tu_info = info.getLive_tu_info();

        Intent intent1 = new Intent();
        if (tu_mod == null || "".equals(tu_mod) || "ie".equals(tu_mod)
                || tu_info == null || "".equals(tu_info)) {
            openInBrowser(intent1,tu_http);
            return;
        }

        // Splits at the first underscore: "live_info" gives prefix "live" and suffix "info".
        // Without an underscore indexOf is -1, so prefix is "" and the suffix is the whole string;
        // "thread" gives suffix "thread".
        String prefix = tu_mod.indexOf("_") == -1 ? "" : tu_mod.substring(0, tu_mod.indexOf("_"));
        String suffix = tu_mod.substring(tu_mod.indexOf("_") + 1, tu_mod.length());
        // Each branch writes the target id into the passed item and sends it as "info". The
        // coordinate branches send it as "coord" instead.
        if ("thread".equals(suffix)) {
            intent1.setClass(context, ArticleActivity.class);
            info.setCodeActivity(3);
            info.setIdString(tu_info);
            intent1.putExtra("info", info);
        } else if ("home".equals(suffix)) {
            intent1.setClass(context, PersionActivity.class);
            info.flag = "是";
            info.setUid(tu_info);
            intent1.putExtra("info", info);
        } else if ("tips".equals(suffix)) {
            //坐标的点评详情
            intent1.setClass(context, CoordDianPingDetailActivity.class);
            info.setCoord_commentId(tu_info);
            intent1.putExtra("info", info);
        } else if ("position".equals(suffix)) {
            // The position, hotel, restaurant and shopping branches all open CoordDetailActivity
            // and differ only in coord_origin, "1" to "4".
            intent1.setClass(context, CoordDetailActivity.class);
            info.setCoord_keyid(tu_info);
            info.setCoord_origin("1");
            intent1.putExtra("coord", info);
        } else if ("hotel".equals(suffix)) {
            //坐标的详情--酒店
            intent1.setClass(context, CoordDetailActivity.class);
            info.setCoord_keyid(tu_info);
            info.setCoord_origin("2");
            intent1.putExtra("coord", info);
        } else if ("restaurant".equals(suffix)) {
            //坐标的详情--美食
            intent1.setClass(context, CoordDetailActivity.class);
            info.setCoord_keyid(tu_info);
            info.setCoord_origin("3");
            intent1.putExtra("coord", info);
        } else if ("shopping".equals(suffix)) {
            //坐标详情--购物
            intent1.setClass(context, CoordDetailActivity.class);
            info.setCoord_keyid(tu_info);
            info.setCoord_origin("4");
            intent1.putExtra("coord", info);
        } else if ("question".equals(suffix)) {
            //问答详情
            intent1.setClass(context, QaaQuestionActivity.class);
            info.setQid_(tu_info);
            intent1.putExtra("info", info);
        } else if ("answer".equals(suffix)) {
            // Takes the question id from the text between "question/" and "/answer" in tu_http;
            // for a link ending in "question/42/answer/7" it gives "42". If "/answer" is absent
            // the substring call throws StringIndexOutOfBoundsException.
            String qid_ = tu_http.substring(tu_http.indexOf("question/") + "question/".length(), tu_http.indexOf("/answer"));
            //问答回答详情
            intent1.setClass(context, AnswerQuestionActivity.class);
            String tag = " qid="+qid_+" aid="+tu_info;
            info.setQid_(qid_);
            info.setAid_(tu_info);
            intent1.putExtra("info", info);

        } else if ("tags".equals(suffix)) {
            //话题详情
            intent1.setClass(context, QaaGambitActivity.class);
            info.setTagId(tu_info);
            intent1.putExtra("info", info);
        } else if ("region".equals(suffix)) {
            //去目的地
            intent1.setClass(context, LiveListActivity.class);
            if ("".equals(tu_info) || tu_info == null) {
                return;
            }
            String fid = "";
            // For "12_34", fid is "12" and the region id is "34"; without an underscore fid stays
            // "" and the whole value is the region id.
            if (tu_info.indexOf("_") != -1) {
                fid = tu_info.substring(0, tu_info.indexOf("_"));
                tu_info = tu_info.substring(tu_info.indexOf("_") + 1, tu_info.length());
            }
            info.setLive_hr_id(tu_info);
            info.setFid(fid);
            info.setCodeActivity(LiveListActivity.Companion.getRegionCode());
            intent1.putExtra("info", info);

        } else if ("tag".equals(suffix)) {
            //去话题
            intent1.setClass(context, PlLiveTagActivity.class);

            if ("".equals(tu_info) || tu_info == null) {
                return;
            }
            String fid = "";
            // Without an underscore, fid comes from the stored destination id, defaulting to "0";
            // with one, "5_88" gives fid "5" and topic id "88".
            if (tu_info.indexOf("_") == -1) {
                try {

                    fid = preferences.getString(PrefKeys.KEY_DESTINATION_ID, "0");
                } catch (Exception e) {

                }


            } else {
                fid = tu_info.substring(0, tu_info.indexOf("_"));
                //替换tu_info的值，留下ht_id的值
                tu_info = tu_info.substring(tu_info.indexOf("_") + 1, tu_info.length());
            }
            info.setLive_ht_id(tu_info);
            info.setFid(fid);
            intent1.putExtra("info", info);
        } else if ("live".equals(suffix)) {
            intent1.setClass(context, PlMeLiveActivity.class);
            // The uid goes both into the item and into a separate "uid" extra.
            info.setUid(tu_info);
            intent1.putExtra("uid", tu_info);
            intent1.putExtra("info", info);
        } else if ("info".equals(suffix)) {

            // The "info" suffix depends on the prefix: "live" opens the live detail through
            // IntentUtil and returns, "yiqi" opens PartnerDetail with a new PartnerModel, and any
            // other prefix falls back to the browser.
            if ("live".equals(prefix)) {
                info.setLive_id(tu_info);
                IntentUtil.startLiveDetail(context, info);
                return;
            } else if ("yiqi".equals(prefix)) {
                intent1.setClass(context, PartnerDetail.class);
                PartnerModel partnerEntry = new PartnerModel();
                partnerEntry.setPartner_id(tu_info);
                intent1.putExtra("info", partnerEntry);
            } else {
                openInBrowser(intent1,tu_http);
                return;
            }

        } else if ("detail".equals(suffix)) {
            // A "detail" suffix opens nothing.
            return;
        } else {
            // Reached only for unmatched suffixes, so it compares the whole tu_mod; "wenzhang_a"
            // has suffix "a" and opens the article with a fresh Info.
            if ("wenzhang_a".equals(tu_mod)) {
                //文章
                Info info2 = new Info();
                info2.setCodeActivity(3);
                info2.setIdString(tu_info);
                intent1.setClass(context, ArticleActivity.class);
                intent1.putExtra("info", info2);

            } else {
                openInBrowser(intent1,tu_http);
                return;
            }

        }
        // Only branches that did not return earlier reach this start call.
        context.startActivity(intent1);
    }

    /**
     * 加载本地uid
     */
    public void loadUid(SharedPreferences preferences) {
        // A null preferences object leaves currentUid unchanged.
        if (preferences != null) {
            currentUid = preferences.getString(PrefKeys.KEY_UID, "");
        }
    }


}
