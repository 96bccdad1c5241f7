/*
 * Shows a dialog where the user types the characters from a server-supplied captcha image; a
 * correct answer lets the calling screen go on to send a phone or email code. Creating the view
 * fetches a captcha descriptor on a pool thread, keeps its token, builds the image URL and posts
 * to the handler, which loads the image on the main thread. Confirming sends the typed code with
 * that token from a pool thread. A status of "1" stores the returned token in shared preferences
 * and calls into a fragment chosen by the "tag" argument. Any other status clears the stored token
 * and fetches a new captcha. Pool-thread work reaches the UI only through handler messages for
 * toasts, the loading spinner and the image.
 */
package com.mvc.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.fragment.AccountManagerFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.NetworkChecker;
import com.mvc.util.ThreadPool;
import com.lorvinix.util.ToastUtil;

import java.util.List;

import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * The host must be a FragmentActivity, because a successful check casts the activity to one to
 * reach the fragment that must be notified.
 */
public class CaptchaDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context context;
    private Activity activity; // 上下文
    private LoadingDialog mFlowerDialog = null;
    private final static int PROGRESS_DISMISS = 100; // 关闭“转圈”对话框
    private final static int PROGRESS_SHOW = 101; // "转圈"对话框
    private final static int SHOW_CAPTHCHA = 102; // 显示验证码
    private final static int TOAST_TOAST = -233; // Toast
    /**
     * Editor on the app's private preferences, created in onCreateView; checkCaptcha writes or
     * clears the captcha token through it with commit.
     */
    private SharedPreferences.Editor edit = null;
    private GuideApi fanApi;
    private ApiResponseParser fanParse;
    /**
     * Filled from the "tag" argument and used to pick which fragment is told after a successful
     * check. It stays empty when no arguments are passed, and a success then takes the final else
     * branch in checkCaptcha.
     */
    private String tag = "";
    /**
     * Full image URL from buildImgPath; showCaptcha does nothing while it is empty.
     */
    private String imgPath = "";
    /**
     * Token from the latest refresh, sent together with the typed code so the answer is checked
     * against this image.
     */
    private String captchaToken = "";
    private String captchaCode = "";
    private Info infoCaptcha = null;
    private Info infoCheckCaptcha = null; // 验证验证码
    private ImageView img_captcha;
    private TextView tv_refresh_captcha;
    private EditText et_input_captcha;
    private TextView tv_cancel;
    private TextView tv_ensure;
    /**
     * Lets the soft keyboard be requested for the input field only once, whether that happens from
     * showing the captcha or from a button click.
     */
    private boolean hasShowe = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOAST_TOAST: // Toast
                    String mesg = (String) msg.obj;
                    if (!isNull(mesg)) {
                        ToastUtil.getInstance().showShortToastBottom(mesg);
                    }
                    break;
                case PROGRESS_DISMISS: // 关闭"转圈"界面dialog
                    if (mFlowerDialog != null) {
                        mFlowerDialog.dismiss();
                    }
                    break;
                // A new spinner is shown only when none exists or the old one is no longer
                // showing. If one is already visible the message is ignored, so spinners never
                // stack.
                case PROGRESS_SHOW: // 显示"转圈"界面dialog
                    if (mFlowerDialog != null) {
                        if (!mFlowerDialog.isShowing()) {
                            mFlowerDialog = new LoadingDialog(AppContextHolder.getInstance().currentActivity()).showMessageDialog(
                                    getActivity());
                        } else {
                            return;
                        }
                    } else {
                        mFlowerDialog = new LoadingDialog(AppContextHolder.getInstance().currentActivity()).showMessageDialog(
                                getActivity());
                    }
                    break;
                case SHOW_CAPTHCHA: // 显示验证码
                    showCaptcha();
                    break;
            }
        }
    };

    // 构建图片路径
    private void buildImgPath(String path, String captchatoken) {
        // The token is joined with "&", so the path must already hold a query string; for example,
        // path "img?x" and token "t1" give SECONDARY_API_WEB + "img?x&captchatoken=t1".
        imgPath = AppConfig.SECONDARY_API_WEB + path + "&captchatoken=" + captchatoken;
    }

    // 验证验证码
    private void checkCaptcha() {
        String input_captcha = et_input_captcha.getText().toString();
        // Empty input, or the literal text null, is refused with a toast before any network work
        // starts.
        if (isNull(input_captcha)) {
            setToast("请输入验证码");
            return;
        }

        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ThreadPool.getExecutor().execute(() -> {
            // 显示"转圈"界面dialog
            handler.sendEmptyMessage(PROGRESS_SHOW);
            // The field is read again on the worker, so the code sent is whatever the field holds
            // at that moment.
            captchaCode = et_input_captcha.getText().toString();
            String json = fanApi.validateCaptcha(captchaToken, captchaCode);
            String aa = "- - - 验证  ，result =" + json;
            if (isNull(json)) {
                handler.sendEmptyMessage(PROGRESS_DISMISS);
                setToast("数据错误, 请重试");
                return;
            }
            infoCheckCaptcha = fanParse.parseSendPhoneCodeToken(json);
            if (infoCheckCaptcha == null) {
                handler.sendEmptyMessage(PROGRESS_DISMISS);
                setToast("数据错误, 请重试");
                return;
            }
            // Only status "1" counts as a pass; any other value, including a missing status, goes
            // to the failure branch.
            if ("1".equals(infoCheckCaptcha.getStatus())) {
                handler.sendEmptyMessage(PROGRESS_DISMISS);
                setToast("验证成功");
                // 存储获取的新token，用来发送验证码
                String captchatoken = infoCheckCaptcha.getSendPhoneCodeToken();
                // When the response carries no new token, the token already stored is left as it
                // was.
                if (!isNull(captchatoken)) {
                    edit.putString(RegisterUtil.captchaTokenKey, captchatoken).commit();// 手机验证码token
                }
                FragmentManager fm = (FragmentActivity.class.cast(activity)).getSupportFragmentManager();
                // The logout tag notifies every AccountManagerFragment in the manager. The home
                // register tag tells RegisterHomeFragment to send its code. Any other tag goes to
                // the fragment tagged code_register_fragment_tag_verify.
                if (tag.equals("code_logout_0812")) {
                    List<Fragment> fragments = fm.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        for (int i = 0; i < fragments.size(); i++) {
                            if (fragments.get(i) instanceof AccountManagerFragment) {
                                ((AccountManagerFragment) fragments.get(i)).ensureVerifyBack();
                            }
                        }
                    }
                } else if (tag.equals("code_register_fragment_tag_home")) { // 刷新RegisterHomeFragment(发送验证码)
                    RegisterHomeFragment rhf = (RegisterHomeFragment) fm.findFragmentByTag("code_register_fragment_tag_home");
                    rhf.sendCodeToPhoneOrEmail();// 发送验证码
                } else { // 刷新RegisterVerifyCodeFragment(发送验证码)
                    RegisterVerifyCodeFragment rvcf = (RegisterVerifyCodeFragment) fm
                            .findFragmentByTag("code_register_fragment_tag_verify");
                    rvcf.sendCodeToPhoneOrEmail();// 发送验证码
                }
                dismiss();
            } else {
                handler.sendEmptyMessage(PROGRESS_DISMISS);
                setToast("验证失败");
                // (验证失败)清除token
                edit.putString(RegisterUtil.captchaTokenKey, "").commit();// 清空存储的验证码token
                // A wrong answer always brings a new image and a new captchaToken, so the next
                // attempt is checked against a fresh captcha.
                refreshCaptcha(); // 刷新验证码
            }
        });
    }

    // Fragment arguments
    private void getFragmentArguments() {
        // 传值
        Bundle fragmentArguments = getArguments();
        if (fragmentArguments != null) {
            tag = fragmentArguments.getString("tag");
        }
    }

    // 检验空字符串
    public static boolean isNull(String string) {
        // Treats null, empty and any casing of the text "null" as empty; "NULL" and "" both return
        // true.
        return (TextUtils.isEmpty(string) || "null".equalsIgnoreCase(string));
    }

    // 刷新验证码
    private void refreshCaptcha() {
        final String URL = AppConfig.SECONDARY_API_WEB + "user/captcha.html?refresh=1";
        // The network is checked on the calling thread; the fetch and the parse then run on the
        // pool.
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ThreadPool.getExecutor().execute(() -> {
            String json = AnalyticsUtil.resolveUrlSafe(URL);
            // An empty response or a failed parse ends with no toast and leaves the previous image
            // and token in place.
            if (isNull(json)) {
                return;
            }
            infoCaptcha = fanParse.parseCaptcha(json);
            if (infoCaptcha == null) {
                return;
            }
            if ("1".equals(infoCaptcha.getStatus())) {
                // The token is saved before the path is built and the message posted, so the image
                // shown and the token checked later belong to the same captcha.
                captchaToken = infoCaptcha.getCaptchaToken();
                buildImgPath(infoCaptcha.getUrl(), captchaToken);
                handler.sendEmptyMessage(SHOW_CAPTHCHA);
            } else {
                setToast("验证码刷新失败");
            }
        });
    }

    // Toast
    private void setToast(String str) {
        // Empty text is dropped here, so callers may pass any string.
        if (isNull(str)) {
            return;
        }
        // The text travels in obj, and handleMessage shows it on the handler's thread.
        Message msg = new Message();
        msg.obj = str;
        msg.what = TOAST_TOAST;
        handler.sendMessage(msg);
    }

    // 显示验证码
    private void showCaptcha() {
        // Before the first successful refresh imgPath is empty, so nothing is loaded.
        if (isNull(imgPath)) {
            return;
        }
        if (!hasShowe) {
            hasShowe = true;
            KeyboardUtils.showKeyboard(context, et_input_captcha);
        }
        // Clears the earlier answer, which belonged to the previous image.
        et_input_captcha.setText("");
        // A light grey colour fills the view until the image arrives.
        Glide.with(context)
                .load(imgPath)
                .placeholder(R.color.gray_f6f6f6)
                .into(img_captcha);
    }

    // 网络监测
    public boolean checkNetwork(Context cnt) {
        // A new checker is built on every call, and its answer reflects the state at call time.
        return new NetworkChecker(cnt).isNetworkAvailable();
    }

    @Override
    public void onClick(View v) {
        // Tapping the image or the refresh text fetches a new captcha. Only the refresh text and
        // the confirm button also request the keyboard, and only if it has not been shown yet.
        switch (v.getId()) {
            case R.id.img_captcha: // 刷新验证码
                refreshCaptcha(); // 刷新验证码
                break;
            case R.id.tv_refresh_captcha: // 刷新验证码
                refreshCaptcha(); // 刷新验证码
                if (!hasShowe) {
                    hasShowe = true;
                    KeyboardUtils.showKeyboard(context, et_input_captcha);
                }
                break;
            case R.id.tv_ensure: // 确定
                checkCaptcha(); // 验证验证码
                if (!hasShowe) {
                    hasShowe = true;
                    KeyboardUtils.showKeyboard(context, et_input_captcha);
                }
                break;
            case R.id.tv_cancel: // 取消
                // The keyboard is hidden before dismissing so it does not stay open over the
                // screen beneath.
                KeyboardUtils.hideKeyboard(context);
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The API, parser and preferences editor are set up here, before refreshCaptcha below
        // starts a worker that uses them.
        context = getActivity();
        activity = getActivity();// 窗体
        fanApi = new GuideApi(context);
        fanParse = new ApiResponseParser(context);
        edit = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Activity.MODE_PRIVATE).edit();

        getFragmentArguments(); // 获取tag
        /* 无title,透明背景 */
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击dialog外部 - 是否取消dialog
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(true);
        // The window background is fully transparent, so only the layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

        // Inflated with no parent; the dialog window sizes it, and onStart sets that width.
        View view = activity.getLayoutInflater().inflate(R.layout.captcha_dialogfragment_layout, null);
        // 初始化组件
        img_captcha = (ImageView) view.findViewById(R.id.img_captcha);  //验证码图片
        tv_refresh_captcha = (TextView) view.findViewById(R.id.tv_refresh_captcha);  // "点击刷新";
        et_input_captcha = (EditText) view.findViewById(R.id.et_input_captcha);    // 输入验证码
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);   // 取消
        tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);   // 确定

        tv_refresh_captcha.setOnClickListener(this);    // 刷新验证码
        img_captcha.setOnClickListener(this);           // 刷新验证码
        tv_ensure.setOnClickListener(this);             // 确定
        tv_cancel.setOnClickListener(this);             // 取消

        // 刷新验证码
        refreshCaptcha();

        return view;
    }

    // 设置对话框宽度
    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();// 窗体
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The dialog takes 75% of the screen width, so a 1080-pixel-wide display gives 810
            // pixels. The height wraps the content.
            int width = (int) (dm.widthPixels * 0.75);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
}
