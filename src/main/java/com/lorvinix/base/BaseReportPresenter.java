/*
 * Shared presenter base that loads screen metrics and the user id from private preferences, shows
 * a report-or-delete menu, and runs report, delete and tip-lookup requests on background threads.
 * showReportDialog shows a delete row for the user's own item or a report row otherwise; a report
 * reason leads to submitReport, and delete leads to deleteLiveReport or queryTipInfo. Each worker
 * thread parses its reply and posts it through sendInfoMessage, so toasts and dialog dismissal run
 * on the handler's thread. The userId field is shared by all requests; it stays empty until
 * showReportDialog, judgeAccountStatus or refreshUserId fills it.
 */
package com.lorvinix.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.EditReportActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.FanBottomDialogUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.rey.material.app.BottomSheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import unnamed.GuideApi;
import unnamed.LiveApi;
import unnamed.PrefKeys;

public class BaseReportPresenter {
    /**
     * Holds the dialog from the latest showLoadingDialog or showNonCancelableDialog call; each
     * call replaces the reference with a new dialog.
     */
    public LoadingDialog loadingDialog;
    /** 关注result标记 */
    public String resultTag = "result7";
    /** 上下文 */
    public Context context = null;
    /** 首选项 */
    public SharedPreferences preferences = null;
    /** 登录用户的Id */
    public String userId = "";
    /** 布局填充器 */
    public LayoutInflater layoutInflater = null;
    /** 手机宽度,处理后的宽度 */
    public int phoneWidth = 1;
    /** 手机原始宽度 */
    public int originPhoneWidth = 1;
    /** 手机像素密度 */
    public float phoneDensity = 1;
    /** Handler回调 */
    public UserSession callback = null;
    /** 解析器 */
    public ResponseParser infoParser = null;
    /** 弹出非模式对话框工具 */
    public FanBottomDialogUtil bottomDialogUtil = null;
    /** live详情接口层对象 */
    public LiveApi deleteRequest = null;
    /** 举报对话框 */
    private Dialog reportDialog = null;
    /** 底部调用系统弹出菜单 */
    private Dialog bottomDialog = null;
    /** 举报接口 */
    private GuideApi reportRequest = null;
    /** 解析器对象 */
    private ApiResponseParser responseParser = null;
    /** 举报Info信息 */
    public Info reportInfo = null;

    /**
     * This constructor leaves context, preferences and the inflater null, so showReportDialog,
     * judgeAccountStatus and the network-checked requests need the context constructor instead.
     */
    public BaseReportPresenter() {
        super();
        this.bottomDialogUtil = new FanBottomDialogUtil();
    }

    /**
     *构造函数，初始化首选项、手机信息
     *
     * @param context 上下文
     */
    public BaseReportPresenter(Context context, UserSession callback) {
        super();
        this.context = context;
        this.callback = callback;
        // All later reads of the user id and account status go through this one private
        // preferences instance.
        this.preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        this.layoutInflater = LayoutInflater.from(context);
        // Screen metrics are read from values stored earlier under these keys; when a key is
        // missing the value falls back to 1, so width 1 and density 1.0.
        this.phoneWidth = this.preferences.getInt("phone_wid", 1);
        this.originPhoneWidth = this.preferences.getInt("phone_wid_origin", 1);
        this.phoneDensity = this.preferences.getFloat("phone_density", 1);
        // Both constructors create the dialog utility, so showReportDialog can build the reason
        // sheet without a null check.
        this.bottomDialogUtil = new FanBottomDialogUtil();
    }

    /**
     * 举报点击事件
     */
    View.OnClickListener reportClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The three preset rows submit their reason string for reportInfo, so setReportInfo
            // must have been called before the sheet is used; the fourth row opens a free-text
            // editor and the cancel row only closes the sheet.
            switch (v.getId()) {
                case R.id.tv_reort_1:
                    submitReport(context.getString(R.string.tv_reason_inform1), reportInfo);
                    break;
                case R.id.tv_reort_2:
                    submitReport(context.getString(R.string.tv_reason_inform2), reportInfo);
                    break;
                case R.id.tv_reort_3:
                    submitReport(context.getString(R.string.tv_reason_inform3), reportInfo);
                    break;
                case R.id.tv_reort_4:
                    // The editor gets a fresh Info tagged "live" that carries only the log id as a
                    // string; string concatenation turns a null id into the text "null".
                    Intent intent = new Intent(context, EditReportActivity.class);
                    Info report_info = new Info();
                    report_info.setTag("live");
                    report_info.setIdString(reportInfo.getLogId() + "");
                    intent.putExtra("info", report_info);
                    context.startActivity(intent);
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    break;

                case R.id.tv_reort_cancle:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * A Handler built without a Looper binds to the looper of the thread constructing the
     * presenter, so the toasts below run there. Message 4 carries a delete result and message 5 a
     * report result.
     */
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Info is read before the switch; when it is missing, both cases return without a
            // toast.
            Info resultInfo = (Info) msg.getData().getSerializable("info");
            switch (msg.what) {
                case 4:
                    if(resultInfo == null){
                        return;
                    }
                    ToastUtil.getInstance().showShortToastBottom(
                            resultInfo.getMsgAdminInfo());
                    break;
                // The reason sheet is dismissed before the null check, so it closes even when no
                // parsed result arrived.
                case 5:
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    if(resultInfo == null){
                        return;
                    }
                    ToastUtil.getInstance().showShortToastBottom(
                            resultInfo.getMsgAdminInfo());
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 提交举报
     *
     * @param report 举报类型描述
     */
    public void submitReport(final String report, final Info info) {
        // The request object and parser are created lazily and then reused; the parser is shared
        // with deleteLiveReport and the request object with queryTipInfo.
        if (reportRequest == null) {
            reportRequest = new GuideApi(context);
        }
        if (responseParser == null) {
            responseParser = new ApiResponseParser(context);
        }
        // Connectivity is checked on the calling thread, so nothing is started when offline.
        if (!isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        } else {
            // The log id must be neither empty nor null; otherwise a toast is shown and no request
            // is made.
            if (!"".equals(info.getLogId()) && info.getLogId() != null) {
                // 提交举报
                if ("".equals(report) || report == null) {
                    // An empty or null reason shows the failure toast instead of sending a
                    // request.
                    ToastUtil.getInstance().showShortToastBottom(
                            context.getResources().getString(R.string.live_report_fail));
                    return;
                }
                // The request blocks, so it runs on a new thread; every call starts its own thread
                // and repeated taps send repeated reports.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String task_type = "live";
                        // Only codeActivity 35 switches the type to "tips"; for example 28 still
                        // reports as "live".
                        if (35 == info.getCodeActivity()) {
                            task_type = "tips";
                        }
                        // Sends the userId currently held in the field, which is empty if it was
                        // never refreshed.
                        String result7 = reportRequest.reportContent(info.getLogId() + "", task_type, userId,
                                report);
                        // The parsed result travels with the message, because the handler
                        // reads it when message 5 arrives.
                        final Info parsedInfo = responseParser.parseStatusAndMsg(result7);
                        sendInfoMessage(resultHandler, parsedInfo, 5);
                    }
                }).start();

            } else {
                ToastUtil.getInstance().showShortToastBottom("无id");
            }

        }
    }

    /**
     * 友盟统计数据：带有一个变量
     *
     * @param context 上下文
     * @param params  统计变量名称
     * @param tag     统计标签名称
     * @param value   统计变量值
     */
    public void trackEventWithParam(Context context, String params, String tag, String value) {
        // Builds a one-entry map, e.g. params "type" and value "video" give {type=video}, logged
        // under the event id tag.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(params, value);
        MobclickAgent.onEvent(context, tag, map);
    }

    /**
     * Parameter order is value then tag, but the call passes tag as the event id and value as its
     * label.
     */
    public void trackEvent(Context context, String value, String tag) {
        MobclickAgent.onEvent(context, tag, value);
    }

    /**
     * 设置举报Info
     *
     * @param reportInfo 举报信息
     */
    public void setReportInfo(Info reportInfo) {
        // The reason-sheet listener reads this field, so it must be set before a reason is picked.
        this.reportInfo = reportInfo;
    }

    /**
     * 显示Report选择对话框
     *
     * @param context activity上下文对象
     * @param info    举报信息
     */
    @SuppressLint("InflateParams")
    public Dialog showReportDialog(final Context context, final Info info, final int position,
                                      final Handler handler) {
        // The inflater comes from the passed context rather than the field, so the menu is
        // inflated against the caller's context.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.report_dialog, null);
        final LinearLayout ll_report_detail = (LinearLayout) view.findViewById(R.id.ll_report_detail);
        final TextView canclePopwin = (TextView) view.findViewById(R.id.tv_del);
        final LinearLayout ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        final TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        final TextView report_line = (TextView) view.findViewById(R.id.report_line);
        tv_line.setVisibility(View.VISIBLE);
        // The user id is re-read from preferences on every call, and the delete and report
        // requests that follow use this value.
        userId = preferences.getString(PrefKeys.USER_ID, "");
        // For the user's own item the delete row is shown and the report row and its divider are
        // hidden; for others the layout's defaults stay.
        if (info.getUid().equals(userId)) {
            // 是创建者， 可删除
            ll_del.setVisibility(View.VISIBLE);
            ll_report_detail.setVisibility(View.GONE);
            report_line.setVisibility(View.GONE);
        }
        ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // codeActivity 28 or 35 goes to queryTipInfo, which answers on the caller's
                // handler with the list position; any other value deletes through
                // deleteLiveReport, which answers on resultHandler.
                if (28 == info.getCodeActivity() || 35 == info.getCodeActivity()) {
                    queryTipInfo(handler, info, position);
                } else {
                    deleteLiveReport(info);
                }
                // The menu closes at once; the request keeps running on its background thread.
                if (reportDialog != null) {
                    reportDialog.dismiss();
                }
            }
        });
        ll_report_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first menu is closed, then a new bottom sheet with the reason rows wired to
                // reportClickListener becomes bottomDialog.
                if (reportDialog != null) {
                    reportDialog.dismiss();
                }
                if (bottomDialog != null) {
                    bottomDialog = null;
                }
                bottomDialog = bottomDialogUtil.showBottomDialog(context, bottomDialogUtil.createReportView(inflater,
                        reportClickListener));
            }
        });
        canclePopwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportDialog != null) {
                    reportDialog.dismiss();
                }
            }
        });
        // Measuring with unspecified specs gives the content's natural height, which becomes the
        // sheet height so the sheet fits its rows.
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(wSpec, hSpec);
        int height = view.getMeasuredHeight();
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Opens in 300 ms and closes in 200 ms, and the user can cancel it.
        dialog.contentView(view).heightParam(height).inDuration(300).outDuration(200).inInterpolator(new AccelerateInterpolator())
                .outInterpolator(new AccelerateInterpolator()).cancelable(true).show();
        // Kept so the row listeners can dismiss it; also returned to the caller.
        reportDialog = dialog;
        return dialog;
    }

    /**
     * 判断账号状态,如果账号未登录，则跳转到登录界面。如果账号未激活，则跳转到账号激活界面。
     *
     * @return 如果正常，返回true；其他，返回false
     */
    protected boolean judgeAccountStatus() {
        // Login is checked before activation: an empty, null or "null" id opens login, any status
        // other than exactly "1" opens activation, and only when both pass is userId updated.
        String id = preferences.getString(PrefKeys.USER_ID, "");
        if (isInvalidValue(id)) {
            toLoginActivity();
            Logger.logMessage("judgeAccountStatus---未登录");
            return false;
        } else if (!"1".equals(preferences.getString(PrefKeys.ACCOUNT_STATUS, ""))) {
            toActiveAccountActivity();
            Logger.logMessage("judgeAccountStatus---未激活");
            return false;
        } else {
            userId = id;
            return true;
        }
    }

    /**
     * 判断网络是否可用。
     *
     * @param context 上下文
     * @return 如果网络可用，返回true；其他，返回false
     */
    public boolean isNetworkAvailable(Context context) {
        // A new checker is built on every call.
        NetworkChecker networkChecker = new NetworkChecker(context);
        return networkChecker.isConnected();
    }

    /**
     * 根据Id查询提示的Info信息
     *
     * @param handler  当前activity的Handler
     * @param info     信息
     * @param position 当前数据列表选择的贴士位置
     */
    public void queryTipInfo(final Handler handler, final Info info, final int position) {
        // When offline only the toast is shown; unlike the other requests there is no early
        // return, the else branch carries the work.
        if (!isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
        } else {
            if (!"".equals(info.getLogId()) && (info.getLogId() != null)) {
                if (reportRequest == null) {
                    reportRequest = new GuideApi(context);
                }
                if (infoParser == null) {
                    infoParser = new ResponseParser(context);
                }
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The tip detail is fetched with type "tips" and parsed with infoParser, a
                        // different parser from the one used for reports and deletes.
                        String result7 = reportRequest.getTipDetail(info.getLogId(), "tips", userId);

                        final Info tipInfo = infoParser.parseStatusWithMsg(result7);
                        // The list position is stored in the result so the caller's handler knows
                        // which row it concerns.
                        tipInfo.setPosition_(position);

                        // Status "0" posts 154 and any other status posts 155, both to the
                        // caller's handler rather than resultHandler.
                        if ("0".equals(tipInfo.getStatus())) {
                            sendInfoMessage(handler, tipInfo, 154);// 通过Handler传递Java对象
                        } else {
                            sendInfoMessage(handler, tipInfo, 155);// 通过Handler传递Java对象
                        }
                    }
                }).start();
            } else {
                ToastUtil.getInstance().showShortToastBottom("无id");
            }

        }
    }

    /**
     * 根据Id删除自己创建的报道
     *
     * @param info 删除的信息
     */
    public void deleteLiveReport(final Info info) {
        if (deleteRequest == null) {
            deleteRequest = new LiveApi();
        }
        if (responseParser == null) {
            responseParser = new ApiResponseParser(context);
        }
        if (!isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        } else {
            if (!"".equals(info.getLogId()) && info.getLogId() != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Deletes are always sent with type "live", whatever codeActivity the item
                        // has.
                        final String result7 = deleteRequest.deleteTask(info.getLogId() + "", userId, "live");
                        StringBuilder sb = new StringBuilder();
                        sb.append(" del=").append(result7);
                        // As with reports, the parsed result travels with message 4 so the
                        // handler can read it.
                        final Info parsedInfo = responseParser.parseStatusAndMsg(result7);
                        sendInfoMessage(resultHandler, parsedInfo, 4);
                    }
                }).start();
            } else {
                ToastUtil.getInstance().showShortToastBottom("无id");
            }

        }
    }

    /**
     * 激活用户账户页面
     */
    protected void toActiveAccountActivity() {
        Intent intent = new Intent();
        // The intent is built and started from the holder's current activity rather than
        // this.context; the Info passes codeActivity 7, registerFrom 1 and the phone flag to
        // RegisterActivity.
        intent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity.class);
        Info info = new Info();
        info.setCodeActivity(7);
        info.setCodeRegisterFrom(1);
        info.setBool_isPhone(true);
        intent.putExtra("info", info);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    /**
     * 跳转到登录页面。
     */
    protected void toLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), LoginActivity.class);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    public LoadingDialog showLoadingDialog(Context context) {
        // Returns the shown dialog and keeps it in loadingDialog so a subclass can dismiss it
        // later.
        loadingDialog = new LoadingDialog(context).showLoadingWidget(context);
        loadingDialog.show();

        return loadingDialog;
    }

    public void showNonCancelableDialog(Context mContext) {
        loadingDialog = new LoadingDialog(mContext).showLoadingWidget(mContext);
        // Only touches outside the dialog are blocked from cancelling it here.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 获取用户账号
     */
    public void refreshUserId(){
        // Any exception from the read resets userId to ""; for example with the no-arg constructor
        // preferences is null, the read fails and userId becomes "".
        try {
            userId = preferences.getString(PrefKeys.USER_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
            userId = "";
        }
    }

    /**
     * 判断变量值是否有效.变量如果为空或者null或者字符串"null"，则返回true；否则，返回false。
     *
     * @param value 用户ID、安全字符串
     * @return 如果无效，返回true；其他，返回false
     */
    public boolean isInvalidValue(String value) {
        // "" and null give true, "NULL" gives true by ignoring case, "42" gives false; the equals
        // check is on the literal, so null cannot throw.
        return "".equals(value) || value == null || "null".equalsIgnoreCase(value);
    }

    /**
     * 发送基础数据消息到UI主线程
     *
     * @param handler 当前activity的Handler
     * @param msg     返回的解析后基本数据
     * @param flag    不同flag传递不同数据给主线程进行UI数据刷新
     */
    public void sendInfoMessage(Handler handler, final Info msg, final int flag) {
        // The Info goes into a bundle under "info", the key resultHandler and callers read back,
        // and flag becomes message.what to select the case.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", msg);
        message.setData(bundle);
        message.what = flag;
        handler.sendMessage(message);
    }

}
