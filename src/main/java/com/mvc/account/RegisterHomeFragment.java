/*
 * Runs one screen in several modes, chosen by the integer flag: registration (1), password reset
 * (2), phone binding (3 and 30), email binding (4), phone change (5), email change (6 and 62) and
 * activation (7). The Info in the arguments or passed to setFragmentArguments sets flag,
 * bool_isPhone and verifyFlag, and setViewData then shows and hides the views for that mode. A tap
 * on next runs checkAccountID, then doCheckPhoneOrEmail on a worker thread, then usually a confirm
 * dialog, then sendCodeToPhoneOrEmail on another worker thread, and then CODE_TO_VERIFY_FRAGMENT
 * hands an Info to the callback. The worker threads write shared fields (account_ID, bool_isPhone,
 * infoCheckPhoneOrEmail, infoSendCodeToPhoneOrEmail) and post message codes to handler, which does
 * every UI step on its own thread. All navigation goes through callback.setFragment, so
 * doRegisterHomeFragmentCallback must be called first; if it isn't, every navigation is skipped
 * without notice.
 */
package com.mvc.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.FanBrowser;
import com.mvc.application.FanApplication;
import com.mvc.application.AppContextHolder;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.FanOptimizeBaseFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.OneButtonDialog;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.Logger;
import com.mvc.util.log.UserLogUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.HomeUtil;
import com.mvc.util.KeyboardUtils;
import com.lorvinix.util.ToastUtil;

import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.ToastHelper;
import unnamed.FanApi;

/**
 *  - - - 注册/登陆/重置密码/绑定手机or邮箱 -> 通用UI入口
 */
public class RegisterHomeFragment extends FanOptimizeBaseFragment implements View.OnClickListener {

    // begin-----------widget view-------------------------------------------
    private TextView tv_phone_bottom_hint;
    /**
     * Visible only for flag 2 and flag 7, each with its own string resource. A tap copies a fixed
     * identifier to the clipboard through HomeUtil.copyToClipboard.
     */
    private TextView tv_bottom_hint;  // 重置密码/激活 页面底部提示

    /**
     * Shown only for flag 62, centred, above the current email. Every other branch of setViewData
     * hides it.
     */
    private TextView tv_edit_email_top_hint; // "为保证您的帐号安全, 请先验证身份"
    /**
     * Container of the account input. Hidden only for flag 62, where the account comes from
     * preferences and is not typed.
     */
    private LinearLayout ll_register_phone; // edittext+右下角状态指示规则提示
    /**
     * Holds the typed account. Flags 1, 3, 30, 5 and 7 set a phone input type and flags 4 and 6
     * set an email one. Flag 2 leaves the input type as it was, because it accepts either kind.
     * checkAccountID copies the text into account_ID.
     */
    private EditText et_register_phone; // 表示更改/绑定的新手机/邮箱
    /**
     * Password row. Only flag 5 makes it visible, because only the phone change request sends a
     * password.
     */
    private RelativeLayout rl_login_password;

    /**
     * Visible for flags 3, 30, 5 and 7, hidden for 2, 4, 6 and 62. Flag 1 does not touch it, so it
     * keeps its layout state.
     */
    private TextView tv_86;
    private TextView tv_register_title;
    /**
     * Shows the email read from PrefKeys.USER_EMAIL, and only for flag 62.
     */
    private TextView tv_current_email;

    /**
     * Visible for flags 3, 30 and 7. A tap opens one of the notice dialogs, chosen by
     * checkEmailStatus in onClick.
     */
    private TextView tv_dont_have_chinese_phone;

    /**
     * Divider under the password row. Visible only when the password row is (flag 5).
     */
    private TextView tv_login_div1;
    /**
     * Divider under the account row. Hidden only for flag 62, where the account row is hidden too.
     */
    private TextView tv_login_div2;

    /**
     * Read only for flag 5. Its text is hashed with RegisterUtil.md5 on the worker thread before
     * it goes to updatePhone.
     */
    private EditText et_register_login_pwd;
    /**
     * Clear button for the password. The text watcher shows it only in flag 5 when the password is
     * not empty.
     */
    private ImageView img_password_delete;
    /**
     * Toggles the password between plain and masked through setPwdVisibleOrGone.
     */
    private ImageView img_password_eye;

    /**
     * Back control. onClick picks the destination for it from flag and verifyFlag.
     */
    private TextView tv_back_container;
    /**
     * Next button. The text watcher switches its background between the blue and white drawables
     * as a sign that input is ready. It stays clickable either way, and onClick only checks the
     * agreement box.
     */
    private TextView tv_register_next;

    /**
     * Third-party login container. Every branch except flag 1 hides it, so it appears only during
     * normal registration.
     */
    private LinearLayout ll_login_by_thridparty; // "使用第三方账户登录"
    /**
     * Each third-party entry sends its own numeric code to callback.setFragment, and only once the
     * agreement box is checked.
     */
    private LinearLayout ll_login_with_sina;
    private LinearLayout ll_login_with_wechat;
    private LinearLayout ll_login_with_qq;
    private LinearLayout ll_login_with_wangluoshenfen;

    /**
     * These margin views are passed with their entries to RegisterActivity.applyConfigVisibility
     * in onCreateView, so an entry and its spacing are shown or hidden together.
     */
    private TextView tvLoginMarginWeiBo;
    private TextView tvLoginMarginQQ;
    private TextView tvLoginMarginWlsf;

    // 隐私政策&&服务协议
    private AppCompatCheckBox checkbox0 = null;

    /**
     * The two link views open FanBrowser with a fixed page address. They share intentParams.
     */
    private TextView tvServiceAgreement830 = null;
    private TextView tvPrivacy830 = null;
    /**
     * Created lazily and reused by both links. Each click sets the class, the url extra and the
     * flags again, so the earlier click leaves no values behind.
     */
    private Intent intentParams = null;

    // end-----------widget view-------------------------------------------

    private View view = null;

    /**
     * One dialog instance serves all two-button prompts. Each show method sets the text and then
     * replaces the listener, so the last prompt configured decides what its buttons do.
     */
    private TwoButtonDialog twoDialog = null;
    /**
     * One-button dialog, used only for the plain notice that no foreign phone binding is
     * supported.
     */
    private OneButtonDialog oneDialog = null;
    /**
     * Info taken from the "info" argument or from setFragmentArguments. It supplies flag,
     * bool_isPhone and verifyFlag.
     */
    private Info intentInfo = null;

    /**
     * Written by sendCodeToPhoneOrEmail, and also by the flag 5 check, because updatePhone sends
     * the code itself. CODE_TO_VERIFY_FRAGMENT reads the SMS sid from it, so it must be set before
     * that message is posted.
     */
    private Info infoSendCodeToPhoneOrEmail = null; // 发送手机码/邮箱激活码信息

    /**
     * Parsed reply of the last existence check. judgeFail reads getAdminStatus from it for status
     * -233, so that branch depends on a check having run earlier.
     */
    private Info infoCheckPhoneOrEmail = null; // 验证手机号或邮箱返回存储信息

    /**
     * Holds the most recent toast Message.
     */
    private Message msgToast = null;

    /**
     * The account a code is checked for and sent to. checkAccountID sets it from the input field.
     * Flag 62 and the 62 branch of sendCodeToPhoneOrEmail set it from PrefKeys.USER_EMAIL instead.
     * showSendCodeDialog rereads it from the field for flags 1, 3 and 7. Worker threads and
     * handler cases both read it.
     */
    private String account_ID = "";

    /**
     * Set true after each send reply with status 1, and after a successful flag 5 check. Set false
     * when the send reply is empty or unparseable, or when flag 1 reports a failure status.
     */
    private boolean bool_sended = true; // 短信/邮件是否发送成功

    /**
     * Starts from the Info and is recomputed by judgeEmailOrPhone from each account. It picks
     * checkPhone or checkEmail, picks the send API for flags 2 and 6, and picks the phone or email
     * wording in dialogs and in the verify Info.
     */
    private boolean bool_isPhone = true;// 本账号是否是手机

    /**
     * Starts masked. setPwdVisibleOrGone flips it on every tap of the eye icon.
     */
    private boolean isPwdVisible = false;

    // 初级判断标识
    private int flag = 1; // 1:常规注册 2:重置密码 3/30:绑定手机号 4:绑定邮箱
    // 5:修改手机号 6/62:修改邮箱 7:激活帐号
    private String verifyFlag = "";

    /**
     * Navigation target set by doRegisterHomeFragmentCallback. setFragment gets an integer
     * destination and an optional Info. Code 2 carries the verify-page Info, and codes 1, 5, 7 and
     * 8 are used as forward or back destinations.
     */
    private FragmentCallback callback;

    /**
     * Message codes that worker threads post to handler. Codes 1 to 6 open dialogs or navigate,
     * and 100 and 101 drive the loading dialog.
     */
    private final static int CODE_SEND_PHONE_CODE_DIALOG = 1; // 调用发送手机/邮箱验证码提示框
    /**
     * Posted only for flag 1 when the phone already exists. The user is then offered the login
     * destination with the phone filled in.
     */
    private final static int CODE_TO_LOGIN_DIALOG = 2; // 调用重要提示框, 让用户去登录
    /**
     * Posted after a successful send, or after a successful flag 5 check. handler then builds the
     * verify-page Info from account_ID and infoSendCodeToPhoneOrEmail.
     */
    private final static int CODE_TO_VERIFY_FRAGMENT = 3; // 成功发送手机/邮箱验证码, 跳转输验证码fragment
    private final static int CODE_SEND_PHONE_CODE_FIAL = 4; // 发送验证码失败提示
    /**
     * Posted by sendEmailCode for the no-mainland-phone path. It leads to the verify page with the
     * stored email and code activity 61.
     */
    private final static int CODE_NO_CHINESE_PHONE_TO_VERIFY_FRAGMENT = 5; // 邮箱验证码发送成功, 跳转输验证码fragment
    /**
     * Posted when a send reply has status 600. It opens CaptchaDialogFragment for account_ID.
     */
    private final static int CODE_SHOW_CAPTCHA_DIALOG = 6;

    private final static int PROGRESS_DISMISS = 100;
    private final static int PROGRESS_SHOW = 101;

    /**
     * Posted for empty replies, unparseable replies and replies without a status. handler turns it
     * into a "data error, retry" toast.
     */
    private final static int RESULT_NULL = 0; // 返回数据为空
    /**
     * As a message, handler ignores it and shows nothing. judgeFail also uses the value as a case
     * label, so a server status of -1 lands there and shows the invalid-account toast.
     */
    private final static int NO_NETWORK = -1; // 无网络
    private final static int BAD_PHONE_NUM = -2;
    /**
     * Message code for setToast. judgeFail also uses the value as a case label, matching server
     * status -233.
     */
    private final static int TOAST_TOAST = -233; // 自定义toast

    /**
     * Mirrors the agreement checkbox. The next button and every third-party entry check it before
     * acting, but the keyboard next action does not.
     */
    private boolean beenAgreed = false;

    /**
     * Loading dialog. PROGRESS_SHOW creates a new one only when none is showing, and
     * PROGRESS_DISMISS dismisses the current one if it exists.
     */
    private LoadingDialog mFlowerDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initTool must run before getFragmentArguments, and both must run before onCreateView.
        // setViewData there needs sp, context and the final flag.
        super.onCreate(savedInstanceState);
        log0(" onCreate");
        this.initTool();
        this.getFragmentArguments();
    }

    /**
     * function: 设置注册fragment UI
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root view gets no layout parameters from container.
        this.view = inflater.inflate(R.layout.register_home_fragment_layout, null);

        log0("  onCreateView");

        // initView must come first, because setViewData uses every view field it assigns.
        this.initView();

        this.setViewData();

        Logger.logMessage("onCreateView--->Home");

        // The entry visibility setup applies only when the host is RegisterActivity. Under any
        // other host the entries keep their layout state.
        Context activity = this.activity;
        if( activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).applyConfigVisibility ( ll_login_with_qq, tvLoginMarginQQ,
                    ll_login_with_sina, tvLoginMarginWeiBo
            );
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page-view record is written both here and in onHiddenChanged. A show or hide
        // transaction does not call onResume, so a fragment made visible that way would otherwise
        // not be recorded.
        if(!isHidden()) {
            UserLogUtil.getInstance().writeData("注册页面", "", false, "", "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden) {
            UserLogUtil.getInstance().writeData("注册页面", "", false, "", "");
        }
    }

    /**
     * function: 初始化工具
     */
    private void initTool() {
        // The application instance is the context here, which is why the link intents in onClick
        // need FLAG_ACTIVITY_NEW_TASK.
        context = FanApplication.getInstance();
        activity = this.getActivity();
        sp = context.getApplicationContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        // Network client and two response parsers. The worker threads share them.
        fanApi = new FanApi(context);
        fanParse = new ApiResponseParser(context);
        mJuneParse = new ResponseParser(context);

        // Both dialogs are built on the current activity once, and every prompt reuses them.
        twoDialog = new TwoButtonDialog(this.getActivity());
        oneDialog = new OneButtonDialog(this.getActivity());
        // Clears the stored account id each time the fragment is created, so an account saved by
        // an earlier flow is not read as this one's. A successful send writes it again.
        sp.edit().putString(RegisterUtil.userAccountId, "").commit();
    }

    // ----------------------------------------------------------------------------------
    // 1.
    private void initView() {
        checkbox0 =  (AppCompatCheckBox) view.findViewById(R.id.checkbox0);
        // Keeps beenAgreed in step with the box. The state is read in onClick, not at the moment
        // of checking.
        checkbox0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                beenAgreed = checked;
            }
        });

        // The box starts checked only when AppConfig.updateCheckEnabled is set. Otherwise the user
        // must check it before next or any third-party entry works.
        if (AppConfig.updateCheckEnabled) { checkbox0.setChecked(true); }

        tvServiceAgreement830 = (TextView) view.findViewById(R.id.tvServiceAgreement830);
        tvPrivacy830 = (TextView) view.findViewById(R.id.tvPrivacy830);


        // edittext + 右下角状态指示
        ll_register_phone = (LinearLayout) view.findViewById(R.id.ll_register_phone);

        et_register_phone = (EditText) view.findViewById(R.id.et_register_phone);
        tv_login_div2 = (TextView)view.findViewById(R.id.tv_login_div2);

        // pwd
        rl_login_password = (RelativeLayout) view.findViewById(R.id.rl_login_password);
        tv_login_div1 = (TextView)view.findViewById(R.id.tv_login_div1);
        et_register_login_pwd = (EditText) view.findViewById(R.id.et_register_login_pwd);
        img_password_delete = (ImageView) view.findViewById(R.id.img_password_delete);
        img_password_eye = (ImageView) view.findViewById(R.id.img_password_eye);

        tv_back_container = (TextView) view.findViewById(R.id.tv_back_container);
        tv_register_next = (TextView) view.findViewById(R.id.tv_register_next);

        tv_register_title = (TextView) view.findViewById(R.id.tv_register_title);
        tv_phone_bottom_hint = (TextView) view.findViewById(R.id.tv_phone_bottom_hint);
        tv_dont_have_chinese_phone = (TextView) view.findViewById(R.id.tv_dont_have_chinese_phone);
        tv_86 = (TextView) view.findViewById(R.id.tv_86);

        tv_bottom_hint = (TextView) view.findViewById(R.id.tv_bottom_hint);

        // 更改邮箱-顶部提示
        tv_edit_email_top_hint = (TextView) view.findViewById(R.id.tv_edit_email_top_hint);

        // 更改邮箱-显示当前邮箱帐号
        tv_current_email = (TextView) view.findViewById(R.id.tv_current_email);

        ll_login_by_thridparty = (LinearLayout) view.findViewById(R.id.ll_login_by_thridparty);
        ll_login_with_sina = (LinearLayout) view.findViewById(R.id.ll_login_with_sina);
        ll_login_with_wechat = (LinearLayout) view.findViewById(R.id.ll_login_with_wechat);
        ll_login_with_qq = (LinearLayout) view.findViewById(R.id.ll_login_with_qq);
        ll_login_with_wangluoshenfen= (LinearLayout) view.findViewById(R.id.ll_login_with_wangluoshenfen);

        tvLoginMarginWeiBo = (TextView) view.findViewById(R.id.tvLoginMarginWeiBo);
        tvLoginMarginQQ = (TextView) view.findViewById(R.id.tvLoginMarginQQ);
        tvLoginMarginWlsf = (TextView) view.findViewById(R.id.tvLoginMarginWlsf);

        tvServiceAgreement830.setOnClickListener(this);
        tvPrivacy830.setOnClickListener(this);

        this.img_password_delete.setOnClickListener(this);
        this.img_password_eye.setOnClickListener(this);

        this.tv_back_container.setOnClickListener(this);
        this.tv_register_next.setOnClickListener(this);

        this.tv_bottom_hint.setOnClickListener(this);
        this.tv_dont_have_chinese_phone.setOnClickListener(this);

        ll_login_with_sina.setOnClickListener(this);
        ll_login_with_wechat.setOnClickListener(this);
        ll_login_with_qq.setOnClickListener(this);
        ll_login_with_wangluoshenfen.setOnClickListener(this);

        // 添加onTextChangeListener
        this.et_register_phone.addTextChangedListener(textWatcher);
        // Only the account field handles the keyboard next action. The password field gets the
        // text watcher but no action listener.
        this.et_register_phone.setOnEditorActionListener(editorActionListener);

        // The same watcher is on both fields, so typing in either one re-evaluates the button
        // state for the current flag.
        this.et_register_login_pwd.addTextChangedListener(textWatcher);
    }

    /**
     * Builds the tag only when AppConfig.updateCheckEnabled is set. The log0 calls in the
     * lifecycle methods pass the text to it.
     */
    public void log0(String logT) {
        if (AppConfig.updateCheckEnabled) {
            String tag = "- - - RegisterHomeFragment : " + logT;
        }
    }

    // ----------------------------------------------------------------------------------
    // 2. 根据输入内容切换"下一步"按钮背景
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Flags 1, 2, 3, 30, 4 and 7 need only an account. Flag 5 needs both account and
            // password. Flag 62 has no branch, so its button keeps the blue background that
            // setViewData gives it.
            if (flag == 1 || flag == 2 || flag == 3 || flag == 30 || flag == 4 || flag == 7) {
                if (!isNull(et_register_phone.getText().toString())) {
                    tv_register_next.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_blue));
                } else {
                    tv_register_next.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
                }
            } else if (flag == 5) {
                if (!isNull(et_register_phone.getText().toString())
                        && !isNull(et_register_login_pwd.getText().toString())) {
                    tv_register_next.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_blue));
                } else {
                    tv_register_next.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
                }
            } else if (flag == 6) {
                if (!isNull(et_register_phone.getText().toString())) {
                    tv_register_next.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_blue));
                } else {
                    tv_register_next.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
                }
            }

            // Only flag 5 shows the password row, so the clear icon is handled only there.
            if (flag == 5) {
                if (!isNull(et_register_login_pwd.getText().toString())) {
                    img_password_delete.setVisibility(View.VISIBLE);
                } else {
                    img_password_delete.setVisibility(View.GONE);
                }
            }

            if (flag == 5 || flag == 6) {
                if (!isNull(et_register_login_pwd.getText().toString())) {
                    RegisterUtil.setBold(et_register_login_pwd, false);
                } else {
                    RegisterUtil.setBold(et_register_login_pwd, false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // ----------------------------------------------------------------------------------
    // 3、调用键盘右下角点击事件
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_ACTION_NEXT is consumed, and the listener returns false for any other
            // action so the default handling runs. Unlike the button tap, this path calls
            // checkAccountID without the agreement check.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkAccountID();
                return true;
            }

            return false;
        }
    };

    // - - - do: setViewData-------------------------
    /**
     * function: 根据flag设置注册fragment UI
     */
    private void setViewData() {
        // Runs from onCreateView and again from setFragmentArguments when the mode changes. Each
        // branch sets visibility explicitly for most views, because the views left by an earlier
        // mode stay as they were. The flag 1 branch sets only the input field, so its other views
        // keep their existing state.
        log0("  setViewData");


        if (flag == 1) { // 1:常规注册
            // Records the registration page event before the field is reset.
            RegisterUtil.recordEventByResId(R.string.Register_phone_key, R.string.Register_phone_id, "");

            et_register_phone.setHint("请输入11位中国大陆手机号");

            et_register_phone.setText("");
            et_register_phone.requestFocus();
            et_register_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        }


        else if (flag == 2) { // 2:重置密码
            // Reset password accepts either a phone or an email. The +86 prefix is hidden and the
            // input type is left alone so both can be typed.
            tv_register_title.setText("重置密码");

            tv_edit_email_top_hint.setVisibility(View.GONE);

            tv_dont_have_chinese_phone.setVisibility(View.GONE);

            tv_current_email.setVisibility(View.GONE);
            ll_register_phone.setVisibility(View.VISIBLE);

            rl_login_password.setVisibility(View.GONE);
            tv_login_div1.setVisibility(View.GONE);
            tv_login_div2.setVisibility(View.VISIBLE);

            et_register_phone.setHint("请输入绑定的手机号/邮箱");

            et_register_phone.requestFocus();

            this.tv_86.setVisibility(View.GONE);

            this.tv_phone_bottom_hint.setVisibility(View.GONE);

            this.ll_login_by_thridparty.setVisibility(View.GONE);

            tv_bottom_hint.setVisibility(View.VISIBLE);

            String resetPwdBottomHintStr = context
                    .getString(R.string.reset_pwd_bottom_hint);
            tv_bottom_hint.setText(resetPwdBottomHintStr);
        }

        else if (flag == 3) { // 3: 绑定或替换手机号
            // Flags 3 and 30 build the same screen. They differ in which check result is recorded,
            // in the back destination and in the no-mainland-phone dialog action.
            this.tv_86.setVisibility(View.VISIBLE);

            this.ll_register_phone.setVisibility(View.VISIBLE);
            this.tv_register_title.setText("绑定手机号");


            rl_login_password.setVisibility(View.GONE);
            this.tv_login_div1.setVisibility(View.GONE);
            this.tv_login_div2.setVisibility(View.VISIBLE);


            this.tv_edit_email_top_hint.setVisibility(View.GONE);
            this.tv_current_email.setVisibility(View.GONE);
            this.et_register_phone.setHint("请输入11位中国大陆手机号");
            this.et_register_phone.requestFocus();
            this.et_register_phone.setText("");
            this.et_register_phone.setInputType(InputType.TYPE_CLASS_PHONE);

            this.tv_dont_have_chinese_phone.setVisibility(View.VISIBLE);

            this.tv_phone_bottom_hint.setVisibility(View.GONE);


            this.ll_login_by_thridparty.setVisibility(View.GONE);
            this.tv_bottom_hint.setVisibility(View.GONE);
        }

        else if (flag == 30) { // 30:绑定或替换手机号
            this.tv_86.setVisibility(View.VISIBLE);

            this.tv_login_div1.setVisibility(View.GONE);

            this.tv_login_div2.setVisibility(View.VISIBLE);


            this.tv_edit_email_top_hint.setVisibility(View.GONE);
            rl_login_password.setVisibility(View.GONE);
            this.tv_current_email.setVisibility(View.GONE);


            this.tv_register_title.setText("绑定手机号");


            this.ll_register_phone.setVisibility(View.VISIBLE);
            this.et_register_phone.setHint("请输入11位中国大陆手机号");
            this.et_register_phone.requestFocus();
            this.et_register_phone.setText("");
            this.et_register_phone.setInputType(InputType.TYPE_CLASS_PHONE);

            this.tv_dont_have_chinese_phone.setVisibility(View.VISIBLE);

            this.tv_phone_bottom_hint.setVisibility(View.GONE);


            this.ll_login_by_thridparty.setVisibility(View.GONE);
            this.tv_bottom_hint.setVisibility(View.GONE);
        }

        else if (flag == 4) { // 4:绑定邮箱
            // Email binding hides the +86 prefix and uses an email input type. checkAccountID
            // requires an '@' in the text.
            this.ll_register_phone.setVisibility(View.VISIBLE);
            this.tv_edit_email_top_hint.setVisibility(View.GONE);
            this.tv_current_email.setVisibility(View.GONE);

            rl_login_password.setVisibility(View.GONE);
            this.tv_login_div1.setVisibility(View.GONE);
            this.tv_login_div2.setVisibility(View.VISIBLE);

            this.tv_86.setVisibility(View.GONE);

            this.tv_register_title.setText("绑定邮箱");

            this.et_register_phone.setHint("请输入邮箱");
            this.et_register_phone.requestFocus();
            this.et_register_phone.setText("");
            this.et_register_phone.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);


            this.tv_dont_have_chinese_phone.setVisibility(View.GONE);

            this.tv_phone_bottom_hint.setVisibility(View.GONE);

            this.ll_login_by_thridparty.setVisibility(View.GONE); // "使用第三方账户登录"
            this.tv_bottom_hint.setVisibility(View.GONE);
        }

        else 	if (flag == 5) { // 5 当前手机号修改
            // Only flag 5 shows the password row. Focus goes to the password last, because
            // requestFocus on it follows the phone setup.
            this.ll_register_phone.setVisibility(View.VISIBLE);
            this.tv_edit_email_top_hint.setVisibility(View.GONE);

            tv_dont_have_chinese_phone.setVisibility(View.GONE);
            this.tv_current_email.setVisibility(View.GONE);

            this.tv_register_title.setText("修改手机号");

            this.et_register_phone.setHint("请输入11位中国大陆手机号");
            this.et_register_phone.setText("");
            this.et_register_phone.setInputType(InputType.TYPE_CLASS_PHONE);
            this.tv_86.setVisibility(View.VISIBLE);


            this.rl_login_password.setVisibility(View.VISIBLE);

            this.tv_login_div1.setVisibility(View.VISIBLE);

            this.tv_login_div2.setVisibility(View.VISIBLE);

            this.et_register_login_pwd.setText("");
            this.et_register_login_pwd.requestFocus();


            this.tv_phone_bottom_hint.setVisibility(View.GONE);


            this.ll_login_by_thridparty.setVisibility(View.GONE);


            tv_bottom_hint.setVisibility(View.GONE);
        }

        else if (flag == 6) { // 6:修改邮箱
            // Email change with a new address. The password text is cleared even though its row
            // stays hidden.
            this.tv_86.setVisibility(View.GONE);
            this.tv_register_title.setText("修改邮箱");


            rl_login_password.setVisibility(View.GONE);

            tv_dont_have_chinese_phone.setVisibility(View.GONE);
            this.ll_register_phone.setVisibility(View.VISIBLE);

            this.tv_login_div1.setVisibility(View.GONE);
            this.tv_login_div2.setVisibility(View.VISIBLE);

            et_register_phone.setHint("请输入新邮箱地址");
            this.et_register_phone.requestFocus();
            this.et_register_phone.setText("");

            this.et_register_phone.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);

            this.tv_edit_email_top_hint.setVisibility(View.GONE);
            this.et_register_login_pwd.setText("");

            this.tv_current_email.setVisibility(View.GONE);

            this.tv_phone_bottom_hint.setVisibility(View.GONE);

            this.ll_login_by_thridparty.setVisibility(View.GONE);

            tv_bottom_hint.setVisibility(View.GONE);

            // The button starts white until the watcher sees a non-empty address.
            tv_register_next.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_white));
        }

        else if (flag == 7) { // 7:激活帐号
            // Records the activation page event, then builds a phone-entry screen like flag 3 with
            // an extra bottom hint.
            RegisterUtil.recordEventByResId(R.string.Activate_key, R.string.Activate_id, "");

            this.tv_86.setVisibility(View.VISIBLE);
            this.ll_register_phone.setVisibility(View.VISIBLE);
            this.tv_register_title.setText("激活帐号");

            rl_login_password.setVisibility(View.GONE);
            this.tv_login_div1.setVisibility(View.GONE);
            this.tv_login_div2.setVisibility(View.VISIBLE);

            this.tv_edit_email_top_hint.setVisibility(View.GONE);
            this.tv_current_email.setVisibility(View.GONE);


            this.et_register_phone.setHint("请输入11位中国大陆手机号");
            this.et_register_phone.setText("");
            this.et_register_phone.requestFocus();
            this.et_register_phone.setInputType(InputType.TYPE_CLASS_PHONE);

            this.tv_dont_have_chinese_phone.setVisibility(View.VISIBLE);

            this.tv_phone_bottom_hint.setVisibility(View.GONE);

            this.ll_login_by_thridparty.setVisibility(View.GONE);

            tv_bottom_hint.setVisibility(View.VISIBLE);

            String setUserPwdBottomHintStr = context.getString(R.string.active_account_bottom_hint);
            tv_bottom_hint.setText(setUserPwdBottomHintStr);
        }

        else if (flag == 62) { // 62:修改邮箱, 先验证当前邮箱
            this.tv_86.setVisibility(View.GONE);
            this.tv_register_title.setText("修改邮箱");

            // Flag 62 asks for no input: the account row is hidden and the current email from
            // preferences is shown instead. The button starts blue because checkAccountID needs
            // nothing typed for this mode.
            this.ll_register_phone.setVisibility(View.GONE);
            this.tv_dont_have_chinese_phone.setVisibility(View.GONE);

            this.tv_login_div2.setVisibility(View.GONE);

            this.et_register_phone.setText("");
            this.et_register_phone.requestFocus();

            rl_login_password.setVisibility(View.GONE);
            this.tv_login_div1.setVisibility(View.GONE);

            // 显示:为保证您的帐号安全, 请先验证身份
            this.tv_edit_email_top_hint.setVisibility(View.VISIBLE);
            this.tv_edit_email_top_hint.setText("为保证您的帐号安全, 请先验证身份");

            this.tv_edit_email_top_hint.setGravity(Gravity.CENTER_HORIZONTAL);


            this.tv_current_email.setVisibility(View.VISIBLE);
            // The empty-string default is kept as it is. An empty account_ID then goes to
            // sendEmailCode on the next tap.
            this.account_ID = sp.getString(PrefKeys.USER_EMAIL, "");
            tv_current_email.setText(account_ID);

            this.et_register_login_pwd.setText("");

            this.tv_phone_bottom_hint.setVisibility(View.GONE);

            this.ll_login_by_thridparty.setVisibility(View.GONE);

            tv_bottom_hint.setVisibility(View.GONE);

            tv_register_next.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_bg_blue));
        }
    }

    /**
     *  - - - 验证手机,邮箱
     */
    private void doCheckPhoneOrEmail(final String accountId) {

        // The network check runs on the calling thread before any worker starts. handler shows
        // nothing for NO_NETWORK, so this path gives no visible feedback.
        if (!checkNetwork(context)) {
            handler.sendEmptyMessage(NO_NETWORK);
            return;
        }

        // Network calls and parsing run on this thread. Every UI effect is posted to handler or
        // goes through setToast.
        new Thread(new Runnable() {
            public void run() {

                // bool_isPhone is refreshed before the API choice below, so flags 2, 3, 30 and 7
                // check the kind of account that was typed.
                judgeEmailOrPhone(accountId);

                handler.sendEmptyMessage(PROGRESS_SHOW);

                String result = "";
                // Flags 1 and 4 always call checkPhone or checkEmail, flag 6 always calls
                // checkEmail, and flags 2, 3, 30 and 7 follow bool_isPhone. A flag with no branch
                // keeps result empty and ends in RESULT_NULL.
                if (flag == 1) { // 1:常规注册
                    result = fanApi.checkPhone(accountId);
                }
                else if (flag == 2) { // 2:重置密码
                    if (bool_isPhone) {
                        result = fanApi.checkPhone(accountId);
                    } else {
                        result = fanApi.checkEmail(accountId);
                    }
                }
                else if (flag == 3) { // 3: 绑定或替换手机号
                    if (bool_isPhone) {
                        result = fanApi.checkPhone(accountId);
                    } else {
                        result = fanApi.checkEmail(accountId);
                    }
                }

                else 	if (flag == 30) { // 30: 绑定或替换手机号
                    if (bool_isPhone) {
                        result = fanApi.checkPhone(accountId);
                    } else {
                        result = fanApi.checkEmail(accountId);
                    }
                }

                else if (flag == 4) { // 4:邮箱绑定
                    result = fanApi.checkEmail(accountId);
                }
                else if (flag == 5) { // 5:当前手机号修改
                    // Flag 5 does not check existence. It sends the hashed password and the new
                    // phone to updatePhone, and the server sends the code in that same call. The
                    // fields are read here on the worker thread.
                    String pwd = RegisterUtil.md5(et_register_login_pwd.getText().toString().toString());

                    String accoutId = et_register_phone.getText().toString();
                    // Called before uid is passed to updatePhone.
                    getUid0214(sp);

                    result = fanApi.updatePhone(pwd, accoutId, uid);

                } else if (flag == 6) { // 6:修改邮箱
                    result = fanApi.checkEmail(accountId);
                }
                else 	if (flag == 7) { // 7 activate
                    if (bool_isPhone) {
                        result = fanApi.checkPhone(accountId);
                    } else {
                        result = fanApi.checkEmail(accountId);
                    }
                }


                // An empty reply dismisses the spinner and shows the generic data error.
                if (isNull(result)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }

                // - - - 更改手机号api返回值不一样, 故单独解析!
                if (flag == 5) {
                    // updatePhone returns a reply with an SMS sid, so it goes through
                    // parseSmsMessageSid. It is also copied into infoSendCodeToPhoneOrEmail,
                    // because a successful flag 5 goes straight to CODE_TO_VERIFY_FRAGMENT, which
                    // reads the sid from that field.
                    infoCheckPhoneOrEmail = fanParse.parseSmsMessageSid(result);
                    infoSendCodeToPhoneOrEmail = infoCheckPhoneOrEmail;
                }
                // - - - 其它功能api返回值一致
                else {
                    infoCheckPhoneOrEmail = fanParse.parseStatusOrError(result);
                }

                // A null parse or an empty status takes the same path as an empty reply.
                if (infoCheckPhoneOrEmail == null) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                } else {
                    String resultCode = infoCheckPhoneOrEmail.getStatus();

                    if (isNull(resultCode)) {
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        handler.sendEmptyMessage(RESULT_NULL);
                        return;
                    }

                    // Starts as the success text and is replaced on each failure branch. It is
                    // recorded only for flags 1, 3, 4 and 30 (when phone).
                    String incidentResult = "成功";
                    // 1:常规注册
                    if (flag == 1) {
                        // For registration, status 1 means the phone is free and the send confirm
                        // dialog opens. Status 0 means it is taken, and the login dialog opens.
                        // Status -1 is a bad number. Any other status shows msgAdminInfo, or the
                        // raw reply when msgAdminInfo is empty.
                        if ("1".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_DIALOG);
                        } else if ("0".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(CODE_TO_LOGIN_DIALOG);

                            incidentResult = "失败--该手机号已注册, 请直接登录";
                        } else if ("-1".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            setToast("请输入正确的手机号");

                            incidentResult = "失败--请输入正确的手机号";
                        } else {
                            // Fallback text: msgAdminInfo when present, otherwise the whole reply
                            // string. The reply text then also becomes part of the recorded event.
                            String tempString = infoCheckPhoneOrEmail
                                    .getMsgAdminInfo();
                            if (!isNull(tempString)) {
                                result = tempString;
                            }
                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            incidentResult = "失败--" + result;
                        }

                        RegisterUtil.recordEventByResId(R.string.Register_phone_next_key, R.string.Register_phone_next_id, incidentResult);
                    }

                    // 2:重置密码
                    else if (flag == 2) {
                        // Reset works the other way round from registration: the account must
                        // exist. A phone continues on status 0 and fails as unregistered on 1. An
                        // email continues on 0 and fails as unregistered on -2.
                        if (bool_isPhone) {
                            if ("0".equals(resultCode)) {
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                                handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_DIALOG);
                            }
                            else if ("1".equals(resultCode)) {
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                                setToast("该手机号未注册");
                            }
                            else if ("-1".equals(resultCode)) {
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                                setToast("请输入正确的手机号或邮箱");
                            } else {
                                String tempString = infoCheckPhoneOrEmail
                                        .getMsgAdminInfo();
                                if (!isNull(tempString)) {
                                    result = tempString;
                                }
                                setToast(result);
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                            }
                        } else {
                            if ("0".equals(resultCode)) {
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                                handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_DIALOG);
                            } else if ("-2".equals(resultCode)) {
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                                setToast("该邮箱未注册");
                            } else if ("-1".equals(resultCode)) {
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                                setToast("请输入正确的手机号或邮箱");
                            } else {
                                String tempString = infoCheckPhoneOrEmail.getMsgAdminInfo();
                                if (!isNull(tempString)) {
                                    result = tempString;
                                }
                                setToast(result);
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                            }
                        }
                    }

                    // 3: 绑定或替换手机号
                    else if (flag == 3) {
                        // Binding needs a free phone: status 1 continues to the send dialog and
                        // status 0 is rejected as already registered.
                        if ("-1".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            setToast("请输入正确的手机号");

                            incidentResult = "失败--手机号格式不正确";
                        }

                        else if ("0".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            setToast("该手机号已注册");

                            incidentResult = "失败--该手机号已注册";
                        }

                        else if ("1".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_DIALOG);
                        }
                        else {
                            String tempString = infoCheckPhoneOrEmail.getMsgAdminInfo();
                            if (!isNull(tempString)) {
                                result = tempString;
                            }
                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            incidentResult = "失败--" + result;
                        }

                        RegisterUtil.recordEventByResId(R.string.Bind_phone_next_key, R.string.Bind_phone_next_id, incidentResult);
                    }

                    // 30: 绑定或替换手机号
                    else if (flag == 30) {

                        // Same status meanings as flag 3, but the -1 toast mentions phone or
                        // email. The event is recorded only when the account was judged a phone.
                        if ("-1".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            setToast("请输入正确的手机号或邮箱");

                            incidentResult = "失败--手机号格式不正确";
                        }
                        else if ("0".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            setToast("该手机号已注册");

                            incidentResult = "失败--该手机号已注册";
                        }
                        else if ("1".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_DIALOG);
                        }
                        else {
                            String tempString = infoCheckPhoneOrEmail.getMsgAdminInfo();
                            if (!isNull(tempString)) {
                                result = tempString;
                            }
                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            incidentResult = "失败--" + result;
                        }

                        if (bool_isPhone) {
                            RegisterUtil.recordEventByResId(R.string.Bind_phone_next_key, R.string.Bind_phone_next_id, incidentResult);
                        }
                    }

                    // 4:绑定邮箱
                    else if (flag == 4) {
                        // Email binding continues on -2 (the email is not registered yet) and
                        // rejects 0 as taken.
                        if ("0".equals(resultCode)) {
                            setToast("该邮箱已注册");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            incidentResult = "失败--该邮箱已注册";
                        } else if ("-2".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_DIALOG);
                        } else if ("-1".equals(resultCode)) {
                            setToast("请输入正确的邮箱");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            incidentResult = "失败--邮箱格式不正确";
                        } else {
                            String tempString = infoCheckPhoneOrEmail
                                    .getMsgAdminInfo();
                            if (!isNull(tempString)) {
                                result = tempString;
                            }
                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            incidentResult = "失败--" + result;
                        }

                        RegisterUtil.recordEventByResId(R.string.Bind_email_next_key, R.string.Bind_email_next_id, incidentResult);
                    }

                    // 5:当前手机号修改
                    else if (flag == 5) {
                        // The spinner is dismissed before the branch is chosen. Status 1 means
                        // updatePhone already sent the code, so the account is stored and the
                        // verify page opens with no confirm dialog. Status -4 means the phone is
                        // taken and -11 means a wrong password.
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        if ("1".equals(resultCode)) {
                            setToast("验证码发送成功");
                            sp.edit()
                                    .putString(RegisterUtil.userAccountId, accountId)
                                    .commit();
                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);
                        } else if ("-4".equals(resultCode)) {
                            setToast("该手机号已注册");
                        } else if ("-11".equals(resultCode)) {
                            setToast("密码不正确");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        } else {
                            String tempString = infoCheckPhoneOrEmail
                                    .getMsgAdminInfo();
                            if (!isNull(tempString)) {
                                result = tempString;
                            }
                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        }
                    }

                    // 6:修改邮箱
                    else if (flag == 6) {

                        // Email change uses the same codes as email binding, plus -3 (several
                        // users share the email) and -4 (admin account). Each has its own toast.
                        if ("-2".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_DIALOG);
                        } else if ("0".equals(resultCode)) {
                            setToast("该邮箱已注册");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        } else if ("-1".equals(resultCode)) {
                            setToast("请输入正确的邮箱");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        } else if ("-3".equals(resultCode)) {
                            setToast("存在多个使用该email的用户");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        } else if ("-4".equals(resultCode)) {
                            setToast("管理员用户不能使用修改密码功能");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        } else {
                            String tempString = infoCheckPhoneOrEmail.getMsgAdminInfo();
                            if (!isNull(tempString)) {
                                result = tempString;
                            }
                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        }
                    }

                    // 7:激活
                    else 	if (flag == 7) {

                        // Activation uses the flag 3 status meanings but records no event.
                        if ("-1".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            setToast("请输入正确的手机号");
                        }

                        else if ("0".equals(resultCode)) {


                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            setToast("该手机号已注册");
                        }


                        else if ("1".equals(resultCode)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_DIALOG);
                        }

                        else {
                            String tempString = infoCheckPhoneOrEmail.getMsgAdminInfo();
                            if (!isNull(tempString)) {
                                result = tempString;
                            }

                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                        }
                    }

                }
            }
        }).start();
    }

    /**
     *  - - - 发送手机,邮箱的验证码
     */
    public void sendCodeToPhoneOrEmail() {

        // Callers: the confirm dialog, handler for flag 2, checkAccountID for flag 62, and the
        // captcha dialog through its tag. Like the check, it stops early when offline.
        if (!checkNetwork(context)) {
            handler.sendEmptyMessage(NO_NETWORK);
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                // The spinner shows first. bool_isPhone is then recomputed from account_ID, which
                // must already be set by checkAccountID or showSendCodeDialog.
                handler.sendEmptyMessage(PROGRESS_SHOW);

                judgeEmailOrPhone(account_ID);

                String result = "";


                // 1:常规注册
                if (flag == 1) {
                    // Flags 3, 30 and 7 always send to a phone, flag 4 always to an email, and
                    // flags 2 and 6 follow bool_isPhone. Flag 5 has no branch here because
                    // updatePhone already sent its code, so reaching this method with flag 5 ends
                    // in RESULT_NULL.
                    result = fanApi.sendPhoneCode(account_ID);
                }

                // 2:重置密码
                else if (flag == 2) {
                    if (bool_isPhone) {
                        result = fanApi.sendPhoneCode(account_ID);
                    } else {
                        result = fanApi.sendEmailCode(account_ID);
                    }
                }

                // 3: 绑定或替换手机号
                else if (flag == 3) {
                    result = fanApi.sendPhoneCode(account_ID);
                }
                // 30: 绑定或替换手机号
                else if (flag == 30) {
                    result = fanApi.sendPhoneCode(account_ID);
                }

                // 4:邮箱绑定
                else if (flag == 4) {
                    result = fanApi.sendEmailCode(account_ID);
                }

                // 6:修改邮箱
                else if (flag == 6) {
                    if (bool_isPhone) {
                        result = fanApi.sendPhoneCode(account_ID);
                    } else {
                        result = fanApi.sendEmailCode(account_ID);
                    }
                }

                // 62:修改邮箱, 验证当前邮箱
                else if (flag == 62) {
                    // Flag 62 rereads the stored email on this thread and overwrites account_ID.
                    // The verify page then receives that address.
                    account_ID = sp.getString(PrefKeys.USER_EMAIL, "");
                    result = fanApi.sendEmailCode(account_ID);
                }

                // 7: activate
                else 	if (flag == 7) {
                    result = fanApi.sendPhoneCode(account_ID);
                }




                // --------------------------------
                if (isNull(result)) {
                    // Every early failure clears bool_sended before posting RESULT_NULL.
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    bool_sended = false;
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }

                // Send replies carry the SMS sid. The parsed Info is kept for
                // CODE_TO_VERIFY_FRAGMENT and for the judgeFail default branch.
                infoSendCodeToPhoneOrEmail = fanParse.parseSmsMessageSid(result);
                if (infoSendCodeToPhoneOrEmail == null) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    bool_sended = false;
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }

                String resultCode = infoSendCodeToPhoneOrEmail.getStatus();
                if (isNull(resultCode)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    bool_sended = false;
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }

                // - - - 发送频率限制
                if ("600".equals(resultCode)) {
                    // Statuses 600 to 604 are rate limits and are checked before any per-flag
                    // handling. Only 600 opens the captcha dialog; 601 to 604 show a toast and
                    // stop. Each one is recorded through setCustomIncident, which records only for
                    // flags 1, 3 and phone-mode 30.
                    setCustomIncident("失败--操作过于频繁");
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(CODE_SHOW_CAPTCHA_DIALOG);
                    return;
                }
                else if ("601".equals(resultCode)) {
                    setCustomIncident("失败--发送短信过多，请明天再试");
                    handler.sendEmptyMessage(PROGRESS_DISMISS);

                    setToast("发送短信过多，请明天再试");
                    return;

                } else if ("602".equals(resultCode)) {
                    setCustomIncident("失败--同IP注册过于频繁，请明天再试");
                    handler.sendEmptyMessage(PROGRESS_DISMISS);

                    setToast("同IP注册过于频繁，请明天再试");
                    return;

                } else if ("603".equals(resultCode)) {
                    setCustomIncident("失败--系统繁忙，请稍后再试");
                    handler.sendEmptyMessage(PROGRESS_DISMISS);

                    setToast("系统繁忙，请稍后再试");
                    return;

                } else if ("604".equals(resultCode)) {
                    setCustomIncident("失败--短信验证码发送过频繁，请1分钟后再试");
                    handler.sendEmptyMessage(PROGRESS_DISMISS);

                    setToast("短信验证码发送过频繁，请1分钟后再试");
                    return;
                }
                else {


                    // 1:常规注册
                    if (flag == 1) {
                        // The default event text stays for status 0, which also posts
                        // CODE_SEND_PHONE_CODE_FIAL and shows the "check the number" toast.
                        String incidentResult = "失败--短信发送失败";
                        if ("1".equals(resultCode)) {
                            // The account is saved under RegisterUtil.userAccountId before
                            // navigating. initTool cleared that key earlier, so it now holds the
                            // account that actually received the code.
                            sp.edit().putString(RegisterUtil.userAccountId, account_ID).commit();

                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);

                            incidentResult = "成功";
                        } else if ("0".equals(resultCode)) {
                            bool_sended = false;
                            handler.sendEmptyMessage(CODE_SEND_PHONE_CODE_FIAL);
                        } else if ("-1".equals(resultCode)) {
                            bool_sended = false;
                            handler.sendEmptyMessage(BAD_PHONE_NUM);

                            incidentResult = "失败--手机号格式不正确";
                        } else {
                            bool_sended = false;

                            String showMsg = infoSendCodeToPhoneOrEmail
                                    .getMsgAdminInfo();
                            if (!isNull(showMsg)) {
                                result = showMsg;
                            }

                            incidentResult = "失败--" + result;
                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        }

                        RegisterUtil.recordEventByResId(R.string.Register_phone_confirm_key, R.string.Register_phone_confirm_id, incidentResult);
                    }

                    // 2:重置密码
                    else if (flag == 2) {
                        if ("1".equals(resultCode)) {
                            sp.edit().putString(RegisterUtil.userAccountId, account_ID).commit();
                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);
                        } else {
                            try {
                                // Any other status is turned into an int for judgeFail. For
                                // example "-4" goes to its default branch and shows msgAdminInfo.
                                // A status such as "abc" throws NumberFormatException, which shows
                                // a retry toast.
                                judgeFail(Integer.valueOf(resultCode));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                setToast("请重试");
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                            }
                        }
                    }

                    // 3: 绑定或替换手机号
                    else if (flag == 3) {

                        String incidentResult = "失败--短信发送失败";
                        if ("1".equals(resultCode)) {
                            sp.edit().putString(RegisterUtil.userAccountId, account_ID).commit();


                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);

                            incidentResult = "成功";
                        }

                        else if ("-4".equals(resultCode)) {
                            // Status -4 is a send failure here, and a retry toast is shown.
                            setToast("短信发送失败, 请重试");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        }


                        else {
                            String showMsg = infoSendCodeToPhoneOrEmail.getMsgAdminInfo();
                            if (!isNull(showMsg)) {
                                result = showMsg;
                            }

                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            incidentResult = "失败--" + result;
                        }

                        RegisterUtil.recordEventByResId(R.string.Bind_phone_confirm_key, R.string.Bind_phone_confirm_id, incidentResult);
                    }

                    // 30: 绑定或替换手机号
                    else if (flag == 30) {

                        String incidentResult = "失败--短信发送失败";
                        if ("1".equals(resultCode)) {
                            sp.edit().putString(RegisterUtil.userAccountId, account_ID).commit();

                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);

                            incidentResult = "成功";
                        }

                        else if ("-4".equals(resultCode)) {
                            setToast("短信发送失败, 请重试");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        }


                        else {
                            String showMsg = infoSendCodeToPhoneOrEmail.getMsgAdminInfo();
                            if (!isNull(showMsg)) {
                                result = showMsg;
                            }

                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);

                            incidentResult = "失败--" + result;
                        }

                        RegisterUtil.recordEventByResId(R.string.Bind_phone_confirm_key, R.string.Bind_phone_confirm_id, incidentResult);
                    }
                    // 4:邮箱绑定
                    else if (flag == 4) {
                        // Flags 4, 6 and 62 share one pattern: status 1 stores the account and
                        // opens the verify page, and any other status goes through judgeFail.
                        if ("1".equals(resultCode)) {
                            sp.edit().putString(RegisterUtil.userAccountId, account_ID).commit();

                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);
                        } else {
                            try {
                                judgeFail(Integer.valueOf(resultCode));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                setToast("请重试");
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                            }
                        }
                    }

                    // 6:修改邮箱
                    else if (flag == 6) {

                        if ("1".equals(resultCode)) {
                            sp.edit().putString(RegisterUtil.userAccountId, account_ID).commit();

                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);
                        } else {
                            try {
                                judgeFail(Integer.valueOf(resultCode));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                setToast("请重试");
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                            }
                        }
                    }

                    // 62:修改邮箱
                    else if (flag == 62) {
                        if ("1".equals(resultCode)) {

                            sp.edit().putString(RegisterUtil.userAccountId, account_ID).commit();

                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);
                        } else {
                            try {
                                judgeFail(Integer.valueOf(resultCode));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                setToast("请重试");
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                            }
                        }
                    }

                    // 7:激活
                    else 	if (flag == 7) {
                        // Activation handles the send reply like flags 3 and 30 but records no
                        // event.
                        if ("1".equals(resultCode)) {
                            sp.edit().putString(RegisterUtil.userAccountId, account_ID).commit();

                            bool_sended = true;
                            handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);
                        }

                        else if ("-4".equals(resultCode)) {

                            setToast("短信发送失败, 请重试");
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        }


                        else {
                            String showMsg = infoSendCodeToPhoneOrEmail.getMsgAdminInfo();
                            if (!isNull(showMsg)) {
                                result = showMsg;
                            }

                            setToast(result);
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                        }


                    }
                }

                // A final dismiss after every branch that did not return. Success branches post no
                // dismiss of their own, so this one closes the spinner for them.
                handler.sendEmptyMessage(PROGRESS_DISMISS);

            }
        }).start();

    }


    /**
     * An empty value leaves bool_isPhone unchanged. Text without '@' is always treated as a phone.
     * Text with '@' is treated as a phone only when HomeUtil.isPhoneNumber accepts it, and as an
     * email otherwise.
     */
    private void judgeEmailOrPhone(String phoneOrEmail) {
        if (isNull(phoneOrEmail)) {
            return;
        }

        if (phoneOrEmail.contains("@")) {
            if (HomeUtil.isPhoneNumber(phoneOrEmail)) {
                bool_isPhone = true;
            } else {
                bool_isPhone = false;
            }
        } else {
            bool_isPhone = true;
        }
    }


    private void setCustomIncident(String msg) {
        // Rate-limit results are recorded only for registration and phone binding. Flag 30 counts
        // only when the account was judged a phone, which matches the event check in
        // doCheckPhoneOrEmail.
        if (flag == 1) { // 1:常规注册
            RegisterUtil.recordEventByResId(R.string.Register_phone_confirm_key, R.string.Register_phone_confirm_id, msg);
        }

        else if (flag == 3 || (flag == 30 && bool_isPhone )) { // 3: 绑定或替换手机号
            RegisterUtil.recordEventByResId(R.string.Bind_phone_confirm_key, R.string.Bind_phone_confirm_id, msg);
        }
    }

    // 自定义toast
    private void setToast(final String msg) {
        // An empty message is dropped. Otherwise the text is posted to handler as TOAST_TOAST, so
        // worker threads can call this and the toast still appears on handler's thread.
        if (isNull(msg)) {
            return;
        }

        if (msgToast != null) {
            msgToast = null;
        }
        // A new Message is made on every call, because the previous one may still be waiting in
        // the queue, and changing it would change that pending toast.
        msgToast = new Message();
        msgToast.obj = msg;
        msgToast.what = TOAST_TOAST;
        handler.sendMessage(msgToast);
    }

    // 后台线程通过handler切换到主线程更新UI
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The Handler is created without a Looper while the fragment is being constructed, so it
        // runs on that thread's Looper. Here that is the main thread, which makes it the single
        // place where the worker threads' results touch views, dialogs and navigation.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case PROGRESS_DISMISS: {
                    if (mFlowerDialog != null) {
                        mFlowerDialog.dismiss();
                    }
                    break;
                }

                case PROGRESS_SHOW: {
                    // Repeated show requests do not stack dialogs: a new LoadingDialog is made
                    // only when none exists or the last one is no longer showing.
                    if (mFlowerDialog == null || !mFlowerDialog.isShowing()) {
                        mFlowerDialog = new LoadingDialog(AppContextHolder.getInstance().currentActivity())
                                .showMessageDialog(getActivity());
                    } else {
                        return;
                    }
                    break;
                }

                case CODE_SEND_PHONE_CODE_DIALOG:
                    // For password reset the confirm dialog is skipped and the code is sent right
                    // after a successful check. Every other mode asks first.
                    if(flag == 2) {
                        sendCodeToPhoneOrEmail();
                    } else {
                        showSendCodeDialog();
                    }
                    break;

                // --------------------------------------------------------
                case CODE_TO_LOGIN_DIALOG:
                    showLoginDialog();
                    break;
                // --------------------------------------------------------
                case CODE_SEND_PHONE_CODE_FIAL:
                    setToast("验证码发送失败, 请确认号码是否正确");
                    break;

                case CODE_NO_CHINESE_PHONE_TO_VERIFY_FRAGMENT: {
                    // Builds the verify-page Info for the email code sent by sendEmailCode: the
                    // stored email, resend on, email mode, code activity 61, and a flag string
                    // that names the mode it came from (3, 30 or 7).
                    Info info = new Info();
                    info.setPhoneNum(sp.getString(PrefKeys.USER_EMAIL, ""));
                    info.setNeedReSend(true);
                    info.setBool_isPhone(false);

                    info.setCodeActivity(61);

                    if(flag == 3) {
                        info.setFlag("3_to_61");
                    } else 	if(flag == 30) {
                        info.setFlag("30_to_61");
                    }

                    else 	if(flag == 7) {
                        info.setFlag("7_to_61");
                    }


                    if (callback != null) {
                        callback.setFragment(2, info);
                    }
                    break;
                }

                // --------------------------------------------------------
                case CODE_TO_VERIFY_FRAGMENT: {
                    // Gives the verify page the account, the SMS sid from
                    // infoSendCodeToPhoneOrEmail, the current bool_isPhone and the current flag as
                    // its code activity. That lets the page know which mode to finish.
                    Info info = new Info();

                    info.setPhoneNum(account_ID);
                    info.setSmsMessageSid(infoSendCodeToPhoneOrEmail.getSmsMessageSid());

                    info.setNeedReSend(true);
                    info.setBool_isPhone(bool_isPhone);

                    // 跳转验证码输入界面
                    info.setCodeActivity(flag);

                    if (callback != null) {
                        callback.setFragment(2, info);
                    }
                    break;
                }

                // --------------------------------------------------------
                case RESULT_NULL:
                    setToast("数据异常, 请重试");
                    break;

                // --------------------------------------------------------
                case NO_NETWORK:
                    // No toast for the offline case.
                    break;

                // --------------------------------------------------------
                case BAD_PHONE_NUM:
                    // Posted by flag 1 when the send reply has status -1.
                    setToast("请输入正确的手机号或邮箱");
                    break;

                case TOAST_TOAST:
                    String toastMsg = (String) msg.obj;
                    if (!isNull(toastMsg)) {

                        ToastUtil.getInstance().showShortToastBottom(toastMsg);
                    }
                    break;

                // The captcha dialog gets the account and a tag that names this screen as the
                // caller.
                case CODE_SHOW_CAPTCHA_DIALOG: {
                    CaptchaDialogFragment newFragment = new CaptchaDialogFragment();
                    Bundle arg = new Bundle();
                    arg.putString("account_ID", account_ID);
                    arg.putString("tag", "code_register_fragment_tag_home");
                    newFragment.setArguments(arg);
                    newFragment.show(getFragmentManager(), "captcha");
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * function: 根据状态码提示验证码发送失败的原因
     */
    private void judgeFail(final int result) {
        // Maps a failed send status to feedback. Status 0 is a generic retry, -1 is an invalid
        // account, and -233 shows the admin status from the earlier check reply. Any other value
        // shows the admin message from the send reply and also dismisses the spinner.
        switch (result) {
            case 0:
                setToast("验证码发送失败, 请重试");
                break;

            case NO_NETWORK:
                setToast("请输入正确的手机号或邮箱");
                break;

            case TOAST_TOAST: {
                if (infoCheckPhoneOrEmail.getAdminStatus() != null) {
                    setToast(infoCheckPhoneOrEmail.getAdminStatus());
                }
                break;
            }

            default: // msgAdminInfo
                setToast(infoSendCodeToPhoneOrEmail.getMsgAdminInfo());
                handler.sendEmptyMessage(PROGRESS_DISMISS);
                break;
        }
    }

    /**
     * function: 从info中获取数据
     */
    public void setFragmentArguments(Bundle info) {
        // Lets the host switch modes after creation. It sets flag, bool_isPhone and verifyFlag and
        // rebuilds the screen. setViewData uses the view fields, so this needs onCreateView to
        // have run; a null bundle, or one without an Info, changes nothing.
        if (info != null) {
            intentInfo = (Info) info.getSerializable("info");
            if (intentInfo != null) {
                flag = intentInfo.getCodeActivity();
                bool_isPhone = intentInfo.isBool_isPhone();
                verifyFlag = intentInfo.getFlag();
                setViewData();
            }
            log0(" setFragmentArguments: flag=" + flag + " , verifyFlag="+ verifyFlag);
        }
    }

    /**
     * function: 从arguments中获取数据
     */
    private void getFragmentArguments() {
        // Reads the same Info as setFragmentArguments but does not call setViewData. It runs in
        // onCreate before the views exist, and onCreateView applies the flag later.
        Bundle arguments = getArguments();
        if (arguments != null) {
            intentInfo = (Info) arguments.getSerializable("info");
            if (intentInfo != null) {
                flag = intentInfo.getCodeActivity();
                bool_isPhone = intentInfo.isBool_isPhone();
                verifyFlag = intentInfo.getFlag();
            }
            log0(" getFragmentArguments : flag=" + flag + " , verifyFlag="+ verifyFlag);
        }
    }

    /**
     * function: 点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_dont_have_chinese_phone:

                // checkEmailStatus picks the dialog. 1 shows the plain notice, 2 offers to verify
                // the stored email, and any other value offers to bind an email. That value is
                // passed on as selectNum.
                int showWitchDialog = checkEmailStatus();
                if (showWitchDialog == 1) { // 1.知道了
                    RegisterUtil.recordEventByResId(R.string.Foreign_phone_key, R.string.Foreign_phone_id, "知道了");
                    showOneDialog();
                } else if (showWitchDialog == 2) { // 2.去验证
                    RegisterUtil.recordEventByResId(R.string.Foreign_phone_key, R.string.Foreign_phone_id, "去验证");
                    showNotChineseDialog("云途暂不支持海外手机号绑定, 请验证邮箱, 激活帐号", "去验证", showWitchDialog);
                } else { // 去绑定
                    RegisterUtil.recordEventByResId(R.string.Foreign_phone_key, R.string.Foreign_phone_id, "去绑定");
                    showNotChineseDialog("云途暂不支持海外手机号绑定, 请绑定并验证邮箱, 激活帐号", "去绑定", showWitchDialog);
                }
                break;

            case R.id.tv_register_next:
                // The agreement box is checked here, not in checkAccountID, so only the button tap
                // is gated.
                if (beenAgreed) {
                    checkAccountID();
                } else {
                    new ToastHelper().showBottomToast("请同意服务协议与隐私政策");
                }
                break;

            // begin-------------微信 & QQ & 微博 clicked!
            case R.id.ll_login_with_wechat:
                // Each third-party entry uses its own callback code (2000, 3000, 1000 and 6000),
                // needs agreement, and passes no Info.
                if (beenAgreed) {
                    if(callback != null) {
                        callback.setFragment(2000, null);
                    }
                } else {
                    new ToastHelper().showBottomToast("请同意服务协议与隐私政策");
                }
                break;

            case R.id.ll_login_with_qq:
                if (beenAgreed) {
                    if(callback != null) {
                        callback.setFragment(3000, null);
                    }
                } else {
                    new ToastHelper().showBottomToast("请同意服务协议与隐私政策");
                }
                break;

            case R.id.ll_login_with_sina:
                if (beenAgreed) {
                    if(callback != null) {
                        callback.setFragment(1000, null);
                    }
                } else {
                    new ToastHelper().showBottomToast("请同意服务协议与隐私政策");
                }
                break;

            case R.id.ll_login_with_wangluoshenfen:
                if (beenAgreed) {
                    if(callback != null) {
                        callback.setFragment(6000, null);
                    }
                } else {
                    new ToastHelper().showBottomToast("请同意服务协议与隐私政策");
                }
                break;

            // end-------------微信 & QQ & 微博 clicked!

            case R.id.tv_back_container:
                // The back destination depends on the mode. Flag 3 returns to 7 when verifyFlag is
                // "me_to_3" and to 8 otherwise. Flag 4 returns to the activation screen when it
                // came from "7_to_4". Flag 6 asks for confirmation first.
                if (flag == 1) { //1:常规注册

                    if (callback != null) {
                        callback.setFragment(5, null);
                    }
                } else if (flag == 2) { //2:重置密码

                    if (callback != null) {
                        callback.setFragment(7, null);
                    }
                } else if (flag == 3) { // 3: 绑定或替换手机号

                    if(!FanOptimizeBaseFragment.isNull(verifyFlag) && "me_to_3".equals(verifyFlag)) {
                        if (callback != null) {
                            callback.setFragment(7, null);
                        }
                    } else {
                        if (callback != null) {
                            callback.setFragment(8, null);
                        }
                    }
                }

                else 	if (flag == 30) { // 30: 绑定或替换手机号
                    // Flag 30 goes back to the verify page for the stored email without resending.
                    // It uses code activity 62, or 61 when it arrived with verifyFlag "61_to_30".
                    if (callback != null) {
                        Info info = new Info();
                        info.setBool_isPhone(false);
                        info.setNeedReSend(false);
                        info.setPhoneNum(sp.getString(PrefKeys.USER_EMAIL, ""));

                        info.setCodeActivity(62);
                        if("61_to_30".equals(verifyFlag)) {
                            info.setCodeActivity(61);
                        }

                        callback.setFragment(2, info);
                    }
                }

                else if (flag == 4) { // 4:邮箱绑定
                    if (callback != null) {

                        if(!FanOptimizeBaseFragment.isNull(verifyFlag) && "7_to_4".equals(verifyFlag)) {
                            Info info = new Info();
                            info.setCodeActivity(7);
                            callback.setFragment(1, info);
                        } else {
                            callback.setFragment(8, null);
                        }
                    }
                } else if (flag == 5) { // 5:当前手机号修改
                    if (callback != null) {
                        callback.setFragment(8, null);
                    }
                } else if (flag == 6) { // 6:修改邮箱

                    showHintDialog(0, "确定放弃修改邮箱？", "确定");
                } else if (flag == 62) { // 62:修改邮箱
                    if (callback != null) {
                        callback.setFragment(8, null);
                    }
                }

                else if (flag == 7) { // 7: activate
                    if (callback != null) {
                        callback.setFragment(7, null);
                    }
                }

                // The keyboard is hidden after every back branch, including flag 6, where only a
                // dialog opens.
                KeyboardUtils.hideKeyboard(activity);
                break;

            case R.id.tv_bottom_hint:
                HomeUtil.copyToClipboard(context, "sample_wx_id",
                        "云途微信号sample_wx_id已复制到粘贴板");
                break;


            case R.id.img_password_eye:
                setPwdVisibleOrGone();
                break;
            case R.id.img_password_delete:
                // Clearing the password also resets the button to white, since flag 5 needs a
                // password to count as ready.
                img_password_delete.setVisibility(View.GONE);
                this.et_register_login_pwd.setText("");


                tv_register_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));

                if (!isNull(et_register_login_pwd.getText().toString())) {
                    RegisterUtil.setBold(et_register_login_pwd, false);
                } else {
                    RegisterUtil.setBold(et_register_login_pwd, false);
                }
                break;

            case R.id.tvServiceAgreement830:
                if(intentParams == null) {
                    intentParams = new Intent();
                }

                intentParams.setClass(context, FanBrowser.class);
                intentParams.putExtra("url", "http://www.sample-site.example/index/agreement.html");
                // The context is the application, not an activity, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                intentParams.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intentParams);
                break;

            case R.id.tvPrivacy830:
                if(intentParams == null) {
                    intentParams = new Intent();
                }

                intentParams.setClass(context, FanBrowser.class);
                intentParams.putExtra("url", "http://www.sample-site.example/index/privacy.html");
                intentParams.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intentParams);
                break;

            default:
                break;
        }
    }

    /**
     * function: 设置密码是否给予明文
     */
    private void setPwdVisibleOrGone() {
        // Flips the state, then swaps the icon and the transformation method to match. Example:
        // the first tap goes from masked to HideReturnsTransformationMethod with the blue eye.
        isPwdVisible = !isPwdVisible;
        if (isPwdVisible) {
            img_password_eye.setImageResource(R.drawable.login_eye_blue);
            et_register_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            img_password_eye.setImageResource(R.drawable.login_eye_gray);
            et_register_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // A new transformation method moves the cursor, so it is put back at the end of any
        // non-empty text.
        if (!isNull(et_register_login_pwd.getText().toString())) {
            et_register_login_pwd.setSelection(et_register_login_pwd.getText().toString().length());
        }
    }

    /**
     * function: 通用提示框
     */
    private void showHintDialog(final int dialogPosition, String hintText,
                                String rightText) {
        // Generic confirm prompt. Only position 0 has an action, which is leaving to destination
        // 8. The only caller is the flag 6 back action.
        twoDialog.setHintText(hintText);
        twoDialog.setLeftTextPlain("取消");
        twoDialog.setRightTextPlain(rightText);
        twoDialog.setCanceledOnTouchOutside(false);
        twoDialog.setCancelable(true);
        twoDialog.show();
        twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {

            @Override
            public void leftBtnClick(View view) {
                twoDialog.dismiss();
            }

            @Override
            public void rightBtnClick(View view) {
                twoDialog.dismiss();

                if (dialogPosition == 0) {

                    if (callback != null) {
                        callback.setFragment(8, null);
                    }
                }
            }
        });
    }

    /**
     * function: 重要提示, 让用户去登录
     */
    private void showLoginDialog() {
        // Shown only when registration finds the phone already registered. Confirming passes
        // account_ID to destination 5 in a new Info.
        twoDialog.setHintText("该手机号已注册, 请直接登录");
        twoDialog.setLeftTextPlain("取消");
        twoDialog.setRightTextPlain("去登录");
        twoDialog.setCanceledOnTouchOutside(false);
        twoDialog.setCancelable(true);
        twoDialog.show();
        twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {

            @Override
            public void leftBtnClick(View view) {
                twoDialog.dismiss();
            }

            @Override
            public void rightBtnClick(View view) {
                twoDialog.dismiss();

                // 跳转至登录界面
                Info info = new Info();
                info.setPhoneNum(account_ID);

                if (callback != null) {
                    callback.setFragment(5, info);
                }
            }
        });
    }

    /**
     * function: 显示发送验证码弹窗
     */
    private void showSendCodeDialog() {

        // Flags 1, 3 and 7 read account_ID from the field again before showing it. The other flags
        // show the account_ID that checkAccountID stored. Phones get the +86 prefix and emails are
        // shown as typed.
        if (flag == 1) {
            account_ID = et_register_phone.getText().toString();
            twoDialog.setHintText("我们将发送验证码至您的手机:\n+86  " + account_ID);
        }

        else if (flag == 2) {
            if (bool_isPhone) {
                twoDialog.setHintText("我们将发送验证码至您的手机:\n+86  " + account_ID);
            } else {
                twoDialog.setHintText("我们将发送验证码至您的邮箱:\n" + account_ID);
            }
        }

        else if (flag == 3) {
            account_ID = et_register_phone.getText().toString();
            twoDialog.setHintText("我们将发送验证码至您的手机:\n+86  " + account_ID);
        }

        else if (flag == 4) {
            if (bool_isPhone) {
                twoDialog.setHintText("我们将发送验证码至您的手机:\n+86  " + account_ID);
            } else {
                twoDialog.setHintText("我们将发送验证码至您的邮箱:\n" + account_ID);
            }
        }

        else if (flag == 30) {
            if (bool_isPhone) {
                twoDialog.setHintText("我们将发送验证码至您的手机:\n+86  " + account_ID);
            } else {
                twoDialog.setHintText("我们将发送验证码至您的邮箱:\n" + account_ID);
            }
        }

        else if (flag == 5) {
            if (bool_isPhone) {
                twoDialog.setHintText("我们将发送验证码至您的手机:\n+86  " + account_ID);
            } else {
                twoDialog.setHintText("我们将发送验证码至您的邮箱:\n" + account_ID);
            }
        } else if (flag == 6) {
            if (bool_isPhone) {
                twoDialog.setHintText("我们将发送验证码至您的手机:\n+86  " + account_ID);
            } else {
                twoDialog.setHintText("我们将发送验证码至您的邮箱:\n" + account_ID);
            }
        }

        else 	if (flag == 7) {
            account_ID = et_register_phone.getText().toString();
            twoDialog.setHintText("我们将发送验证码至您的手机:\n+86  " + account_ID);
        }


        twoDialog.setLeftTextPlain("取消");
        twoDialog.setRightTextPlain("确定");
        twoDialog.setCanceledOnTouchOutside(false);
        twoDialog.setCancelable(true);
        twoDialog.show();
        twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {

            @Override
            public void leftBtnClick(View view) {
                twoDialog.dismiss();
            }

            @Override
            public void rightBtnClick(View view) {
                twoDialog.dismiss();

                // Confirming starts the send with the current flag and account_ID.
                sendCodeToPhoneOrEmail();
            }
        });
    }

    /**
     * function: 根据邮箱状态, 展示海外手机号提示对话框
     */
    private void showNotChineseDialog(String hintText, String rightText, int selectNum) {
        // The right button depends on flag and selectNum. For flags 3 and 7, 0 opens email binding
        // with an origin flag and 2 sends a code to the stored email. Flag 30 always sends that
        // code. Other flags only dismiss.
        twoDialog.setHintText(hintText);
        twoDialog.setLeftTextPlain("取消");
        twoDialog.setRightTextPlain(rightText);
        twoDialog.setCanceledOnTouchOutside(false);
        twoDialog.setCancelable(true);
        twoDialog.show();
        twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {

            @Override
            // 取消
            public void leftBtnClick(View view) {
                twoDialog.dismiss();
            }

            @Override
            // rightText "去验证" or "去绑定"
            public void rightBtnClick(View view) {
                twoDialog.dismiss();

                // The stored email is read when the button is tapped, not when the dialog opens.
                final String emailStr = sp.getString(PrefKeys.USER_EMAIL, "");
                if(flag == 3) {
                    if (selectNum == 0) {
                        // 跳转至绑定邮箱
                        if(callback != null) {
                            Info info = new Info();

                            info.setCodeActivity(4);
                            info.setCodeRegisterFrom(1);
                            info.setBool_isPhone(false);
                            info.setFlag("3_to_4");

                            callback.setFragment(1, info);

                            RegisterUtil.recordEventByResId(R.string.Bind_email_key, R.string.Bind_email_id, "点击没有中国大陆手机号");
                        }
                    } else if (selectNum == 2) {
                        // 去验证，激活帐号（发送并跳转至验证码界面）
                        sendEmailCode(emailStr);
                    } else {
                        twoDialog.dismiss();
                    }
                } else if(flag == 7) {
                    if (selectNum == 0) {
                        // 跳转至绑定邮箱
                        if(callback != null) {

                            Info info = new Info();

                            info.setCodeActivity(4);
                            info.setCodeRegisterFrom(1);
                            info.setBool_isPhone(false);
                            info.setFlag("7_to_4");

                            callback.setFragment(1, info);
                        }
                    } else if (selectNum == 2) {
                        // 去验证，激活帐号（发送并跳转至验证码界面）
                        sendEmailCode(emailStr);
                    } else {
                        twoDialog.dismiss();
                    }
                } else if(flag == 30) {
                    final String emailStr0 = sp.getString(PrefKeys.USER_EMAIL, "");
                    sendEmailCode(emailStr0);
                }
            }
        });
    }


    /**
     *  发送邮件验证码
     */
    private void sendEmailCode(final String email) {
        // 没连上网络
        if (!checkNetwork(activity)) {
            // This method is called from the dialog on the main thread, so it can show the offline
            // toast directly.
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }

        // 邮箱为空
        if (isNull(email)) {
            // An empty stored email stops here with a toast and starts no request.
            setToast("获取用户邮箱出错, 请退出app重试");
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                handler.sendEmptyMessage(PROGRESS_SHOW);

                String result = fanApi.sendEmailCode(email);

                if(isNull(result)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("验证码发送失败, 请重试");
                    return;
                }

                // Only the status field of the reply is used. "1" leads to the verify page through
                // CODE_NO_CHINESE_PHONE_TO_VERIFY_FRAGMENT, and any other value, or an empty one,
                // shows a retry toast.
                result = fanParse.parseStatusField(result);
                if(isNull(result)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("验证码发送失败, 请重试");
                    return;
                }

                // 发送成功, 至输入验证码界面
                if("1".equals(result)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("验证码发送成功");
                    handler.sendEmptyMessage(CODE_NO_CHINESE_PHONE_TO_VERIFY_FRAGMENT);
                } else {
                    setToast("验证码发送失败, 请重试");
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                }
            }
        }).start();
    }

    // 暂不支持海外手机号绑定, 提示框
    private void showOneDialog() {
        // Plain notice with one dismiss button. It is used when checkEmailStatus returns 1.
        oneDialog.setHint("云途暂不支持海外手机号绑定");
        oneDialog.setBtn("知道了");
        oneDialog.setCanceledOnTouchOutside(false);
        oneDialog.setCancelable(true);
        oneDialog.show();
        oneDialog.setListener(new OneButtonDialog.DialogListener() {

            @Override
            public void onButtonClick(View view) {
                oneDialog.dismiss();
            }
        });
    }

    /**
     * function: 检测注册手机号或邮箱正确性
     */
    public void checkAccountID() {


        // 1:常规注册
        if (flag == 1) {
            // Registration needs exactly 11 characters before any request. For example, a
            // 10-character entry stops here with the invalid-phone toast.
            if (isNull(et_register_phone.getText().toString())) {
                setToast("请输入正确的手机号");
                return;
            }

            if(et_register_phone.getText().toString().length() != 11) {
                setToast("请输入正确的手机号");
                return;
            }

            account_ID = et_register_phone.getText().toString();

            doCheckPhoneOrEmail(account_ID);
        }

        // 2:重置密码
        else if (flag == 2) {
            // The account is judged here and again in the check thread. Either an email or a phone
            // may be typed.
            account_ID = et_register_phone.getText().toString();
            if (isNull(account_ID)) {
                setToast("请输入正确的手机号或邮箱");
            } else {
                judgeEmailOrPhone(account_ID);
                doCheckPhoneOrEmail(account_ID);
            }
        }

        // 3: 绑定或替换手机号
        else if (flag == 3) {
            // The empty-field toast follows the current bool_isPhone, which may still be the value
            // from the incoming Info.
            if (isNull(et_register_phone.getText().toString())) {
                if (bool_isPhone) {
                    setToast("请输入正确的手机号");
                } else {
                    setToast("请输入正确的邮箱");
                }
                return;
            } else {
                account_ID = et_register_phone.getText().toString();

                doCheckPhoneOrEmail(account_ID);
            }
        }
        // 30: 绑定或替换手机号
        else if (flag == 30) {
            if (isNull(et_register_phone.getText().toString())) {
                setToast("请输入正确的手机号");
                return;
            } else {
                account_ID = et_register_phone.getText().toString();

                doCheckPhoneOrEmail(account_ID);
            }
        }

        // 4:邮箱绑定
        else if (flag == 4) {

            String email = et_register_phone.getText().toString();
            if (isNull(email)) {
                setToast("请输入正确的邮箱");
                return;
            }

            // The only local email check is that '@' is present. Format errors beyond that come
            // back from the server as status -1.
            if(!email.contains("@")) {
                setToast("请输入正确的邮箱");
                return;
            }

            account_ID = et_register_phone.getText().toString();
            doCheckPhoneOrEmail(account_ID);
        }

        // 5:当前手机号修改
        else if (flag == 5) {

            // The password is checked before the phone, so an empty form asks for the password
            // first.
            if (isNull(et_register_login_pwd.getText().toString())) {
                setToast("请输入登录密码");
                return;
            }

            if (isNull(et_register_phone.getText().toString())) {
                setToast("请输入正确的手机号");
                return;
            } else {
                account_ID = et_register_phone.getText().toString();
                doCheckPhoneOrEmail(account_ID);
            }
        }

        // 6:修改邮箱
        else if (flag == 6) {

            // 检测邮箱正确性
            String phoneOrEmail = et_register_phone.getText().toString();
            if (isNull(phoneOrEmail)) {
                setToast("请输入正确的邮箱");
                return;
            }

            if(!phoneOrEmail.contains("@")) {
                setToast("请输入正确的邮箱");
                return;
            }


            account_ID = et_register_phone.getText().toString();
            doCheckPhoneOrEmail(account_ID);
        }

        // 62:修改邮箱, 验证当前邮箱
        else if (flag == 62) {
            // Flag 62 skips both the check and the confirm dialog and sends to the stored email at
            // once.
            account_ID = sp.getString(PrefKeys.USER_EMAIL, "");

            sendCodeToPhoneOrEmail();

        }

        // 7:激活
        else 	if (flag == 7) {

            // Activation accepts any non-empty text here. The server reply then decides whether it
            // is valid.
            String phoneOrEmail = et_register_phone.getText().toString();
            if (isNull(phoneOrEmail)) {
                if (bool_isPhone) {
                    setToast("请输入正确的手机号");
                } else {
                    setToast("请输入正确的邮箱");
                }
                return;
            } else {
                account_ID = et_register_phone.getText().toString();
                doCheckPhoneOrEmail(account_ID);
            }
        }
    }

    /**
     * Must be called before the user can navigate. Each setFragment call is skipped while callback
     * is null.
     */
    public void doRegisterHomeFragmentCallback(FragmentCallback fragmentCallback) {
        callback = fragmentCallback;
    }
}
