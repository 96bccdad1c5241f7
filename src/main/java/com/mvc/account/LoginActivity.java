/*
 * Runs the account login screen, choosing at creation between a password form (phone or
 * username/email) and a layout of third-party login buttons, based on the extras read by
 * getIntentData. In the form layout, text watchers recolour the login button. A tap on it, or the
 * keyboard done action, goes through attemptLogin, then startLoginRequest on a ThreadPool worker,
 * then back through uiHandler message 1 into handleLoginResult, which parses the response and
 * finishes the screen on success. The worker writes the shared token and loginStartTime fields
 * before posting, and the handler reads them on the main thread. The password login button and the
 * third-party buttons check the agreed flag, which follows the agreement checkbox; when it is
 * unset, third-party taps open a bottom agreement dialog instead.
 */
package com.mvc.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.gyf.immersionbar.ImmersionBar;
import com.mvc.activity.FanBrowser;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.FanBottomDialogUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.NetworkMetrics;
import com.mvc.util.ThreadPool;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.map.DeepDataUtil;

import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.ToastHelper;

public class LoginActivity extends AccountBaseActivity {

    /**
     * Passed to startActivityForResult when the register button opens the register screen.
     */
    public static final int REQUEST_CODE_REGISTER = 9;
    /**
     * onActivityResult compares the result code, not the request code, with this value before
     * reading the returned Info.
     */
    public static final int REQUEST_CODE_INFO = 10;
    private TextView backButton;
    private TextView registerButton;
    private EditText phoneInput;
    private EditText emailInput;
    private EditText passwordInput;
    private ImageView passwordClearButton;
    private ImageView passwordEyeButton;
    private TextView userEmailLoginButton;
    private TextView lossPasswordButton;
    private TextView loginButton;
    private LinearLayout sinaLoginLayout;
    private LinearLayout wechatLoginLayout;
    private LinearLayout qqLoginLayout;
    private LinearLayout wangluoLoginLayout;
    private LinearLayout emailLoginLayout;
    private LinearLayout phoneLoginLayout;
    private TextView weiboMarginText;
    private TextView qqMarginText;
    private TextView wlsfMarginText;
    /**
     * True while the username/email form replaces the phone form; attemptLogin then reads the
     * username from emailInput, and back navigation returns to the phone form instead of
     * finishing.
     */
    private boolean emailLoginMode = false;
    /**
     * Plain-text state of the password field, flipped by togglePasswordVisibility; starts hidden.
     */
    private boolean passwordVisible = false;
    /**
     * Extra "code" from the launching intent; a value of 1 together with a non-empty loginPhoneNum
     * prefills the phone field.
     */
    private int loginCode = 0;
    private String loginPhoneNum = "";
    private String username = "";
    private String password = "";
    /**
     * Holds RegisterUtil.md5(password); it is sent to accountApi.userLogin and, after a status "1"
     * response, stored under PrefKeys.KEY_PASSWORD.
     */
    private String encryptedPassword = "";
    /**
     * Raw login response written by the worker thread in startLoginRequest and read by uiHandler
     * for message 1; the message is posted only after the write.
     */
    private String token = "";
    private Info loginInfo2 = null;
    /**
     * Name of the launching screen taken from the extras; it is forwarded to the register screen
     * and compared with PromotionsListActivity after a successful login.
     */
    private String fromActivity = "";
    private TextView serviceAgreementButton = null;
    private TextView privacyButton = null;
    /**
     * Consent flag that gates the login and third-party buttons; set by the checkbox listener and
     * by showPrivacyDialog, and already true at start when AppConfig.updateCheckEnabled pre-checks
     * the box.
     */
    private boolean agreed = false;
    private AppCompatCheckBox agreeCheckBox = null;
    /**
     * Extra "phone_630"; true selects the password-form layout, false the third-party button
     * layout, in which the input fields stay null.
     */
    private boolean phoneLayoutMode = false;
    private LinearLayout weixinLoginLayout = null;
    private LinearLayout phoneLoginLayoutOld = null;
    private RelativeLayout loginBgLayout = null;
    private TextView lallbServiceAgreementButton = null;
    private TextView lallbPrivacyButton = null;
    private RelativeLayout lallbCloseLayout = null;
    private RelativeLayout lallbOkLayout = null;
    /**
     * Extra "wx_623"; in the button layout it reveals loginBgLayout with its own close and agree
     * buttons and sets up the status bar.
     */
    private boolean wxLoginMode = false;
    /**
     * Bottom agreement dialog; non-null only between its creation in showAgreementDialog and any
     * of its close paths, which each reset it to null.
     */
    private Dialog agreementDialog = null;
    /**
     * Private preferences named PrefKeys.PREFS_NAME, opened in onCreate before any click handler
     * can read or write them.
     */
    private SharedPreferences prefs9;

    /**
     * Passes false to RegisterUtil.setBold for each input field that exists. The null checks
     * matter because onResume calls this in both layouts, and the button layout never assigns
     * these fields.
     */
    private void updateInputState() {
        if (emailInput != null) {
            String emailText = emailInput.getText().toString();
            if (emailText != null && emailText.length() > 0) {
                RegisterUtil.setBold(emailInput, false);
            } else {
                RegisterUtil.setBold(emailInput, false);
            }
        }
        if (phoneInput != null) {
            String phoneText = phoneInput.getText().toString();
            if (phoneText != null && phoneText.length() > 0) {
                RegisterUtil.setBold(phoneInput, false);
            } else {
                RegisterUtil.setBold(phoneInput, false);
            }
        }
        if (passwordInput != null) {
            String passwordText = passwordInput.getText().toString();
            if (passwordText != null && passwordText.length() > 0) {
                RegisterUtil.setBold(passwordInput, false);
            } else {
                RegisterUtil.setBold(passwordInput, false);
            }
        }
    }

    /**
     * Flips passwordVisible and swaps both the eye drawable and the transformation method, so the
     * icon and the shown text always change together.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            passwordEyeButton.setImageResource(R.drawable.login_eye_blue);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEyeButton.setImageResource(R.drawable.login_eye_gray);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text; this is skipped when the field is empty.
        if (!isNull(passwordInput.getText().toString())) {
            passwordInput.setSelection(passwordInput.getText().toString().length());
        }
    }

    /**
     * Shows the email form and hides its own switch button. It clears both the email and password
     * fields so no text typed in the phone form carries over, then focuses the email field.
     */
    private void switchToEmailLogin() {
        emailLoginMode = true;
        emailLoginLayout.setVisibility(View.VISIBLE);
        userEmailLoginButton.setVisibility(View.GONE);
        phoneLoginLayout.setVisibility(View.GONE);
        emailInput.setText("");
        emailInput.requestFocus();
        passwordInput.setText("");
        updateInputState();
    }

    /**
     * Inverse of switchToEmailLogin; back navigation calls it so the email form behaves as a
     * nested step of the phone form.
     */
    private void switchToPhoneLogin() {
        emailLoginMode = false;
        emailLoginLayout.setVisibility(View.GONE);
        userEmailLoginButton.setVisibility(View.VISIBLE);
        phoneLoginLayout.setVisibility(View.VISIBLE);
        phoneInput.setText("");
        phoneInput.requestFocus();
        passwordInput.setText("");
        updateInputState();
    }

    /**
     * Modal consent dialog that cannot be dismissed without choosing. Agreeing sets agreed and
     * ticks agreeCheckBox, whose listener sets agreed again; declining clears agreed but leaves
     * the box as it was.
     */
    public void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SplashDialog);
        builder.setTitle("同意隐私条款").
                setMessage("登录注册即视为您同意我们的《服务协议》和《隐私政策》").
                setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        agreed = true;
                        agreeCheckBox.setChecked(true);
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                agreed = false;
            }
        }).setCancelable(false).show();
    }

    @Override
    public void log(String text) {
        if (AppConfig.updateCheckEnabled) {
            String text0 = "- - - Login Activity  ,  " + text;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts a returned Info only when the result code equals 10 and the "info" extra is
        // present. Its phone number then fills the phone field, the password is cleared and
        // focused, so the user only has to type the password.
        if (resultCode == REQUEST_CODE_INFO) {
            if (data != null) {
                Info info = new Info();
                info = (Info) data.getSerializableExtra("info");
                if (info != null) {
                    username = info.getPhoneNum();
                    if (!isNull(username)) {
                        // The view calls are guarded because in the button layout phoneInput and
                        // passwordInput are null; any exception is only passed to log.
                        try {
                            phoneInput.setText(username);
                            passwordInput.setText("");
                            passwordInput.requestFocus();
                        } catch (Exception e) {
                            log(" onActivityResult " + e.toString());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In email mode, back returns to the phone form instead of closing the screen, matching
        // the back button in widgetClick.
        if (emailLoginMode) {
            switchToPhoneLogin();
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentData must run before setContentView, because phoneLayoutMode picks which layout
        // is inflated and initViews then looks up that layout's ids.
        getIntentData();
        setContentView(phoneLayoutMode ? R.layout.login_new_activity_layout : R.layout.login_activity_layout_2023_06_30);
        PrefKeys.loginFlowState = 1;
        initPreferences();
        initViews();
        AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.cgtj3, "页面_login", "页面_login");
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that may still be showing so it does not outlive the window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Empties the stored "id_card_auth_data_ci" value with a synchronous commit; failures are
        // ignored so the later steps and super.onDestroy still run.
        try {
            log("onDestory  ,  clear Ci Auth");
            prefs9.edit().putString("id_card_auth_data_ci", "").commit();
            log("onDestory  ,  clear Ci Auth :  succ !!!!!");
        } catch (Exception e) {

        }
        // Runs DeepDataUtil with the saved destination id (an empty string when none is stored)
        // and the inherited uid; any exception is swallowed.
        try {
            UserSession us0 = new UserSession(context);
            String dest_id = prefs9.getString(PrefKeys.KEY_DESTINATION_ID, "");
            DeepDataUtil deepDataUtil = new DeepDataUtil(context);
            deepDataUtil.initParams("", dest_id, us0);
            deepDataUtil.check_ios(uid, dest_id);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies input styling each time the screen returns to the front, then writes a
        // page-visit entry through UserLogUtil.
        updateInputState();
        UserLogUtil userLogUtil0 = UserLogUtil.getInstance();
        userLogUtil0.writeData("登录页面", "", false, "", "");
    }

    private void initPreferences() {
        prefs9 = activityContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void initViews() {
        agreeCheckBox = findViewById(R.id.checkbox0);
        // The listener is attached before the conditional setChecked, so pre-checking the box also
        // sets agreed through this callback.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
        if (AppConfig.updateCheckEnabled) {
            agreeCheckBox.setChecked(true);
        }
        // These views are looked up in both layouts and get their click listeners after the branch
        // below.
        serviceAgreementButton = findViewById(R.id.tvServiceAgreement830);
        privacyButton = findViewById(R.id.tvPrivacy830);
        backButton = (TextView) findViewById(R.id.tv_back_container);
        registerButton = (TextView) findViewById(R.id.tv_login_register);
        lallbServiceAgreementButton = findViewById(R.id.tvLallbServiceAgreement830);
        lallbPrivacyButton = findViewById(R.id.tvLallbPrivacy830);
        lallbCloseLayout = findViewById(R.id.relativeLayoutLallbClose);
        lallbOkLayout = findViewById(R.id.relativeLayoutLallbOk);
        loginBgLayout = findViewById(R.id.relativeLayoutLalLoginBgNew);
        // In the form layout, the input fields and every login button are found and wired here;
        // the else branch leaves the input fields null.
        if (phoneLayoutMode) {
            phoneInput = (EditText) findViewById(R.id.et_login_phone);
            emailInput = (EditText) findViewById(R.id.et_login_email);
            passwordInput = (EditText) findViewById(R.id.et_login_password);
            passwordClearButton = (ImageView) findViewById(R.id.img_password_delete);
            passwordEyeButton = (ImageView) findViewById(R.id.img_password_eye);
            userEmailLoginButton = (TextView) findViewById(R.id.tv_login_with_user_email);
            lossPasswordButton = (TextView) findViewById(R.id.tv_login_loss_password);
            loginButton = (TextView) findViewById(R.id.tv_login_login);
            sinaLoginLayout = (LinearLayout) findViewById(R.id.ll_login_with_sina);
            wechatLoginLayout = (LinearLayout) findViewById(R.id.ll_login_with_wechat);
            qqLoginLayout = (LinearLayout) findViewById(R.id.ll_login_with_qq);
            wangluoLoginLayout = (LinearLayout) findViewById(R.id.ll_login_with_wangluoshenfen);

            weiboMarginText = findViewById(R.id.tvLoginMarginWeiBo);
            qqMarginText = findViewById(R.id.tvLoginMarginQQ);
            wlsfMarginText = findViewById(R.id.tvLoginMarginWlsf);

            emailLoginLayout = (LinearLayout) findViewById(R.id.ll_login_email);
            phoneLoginLayout = (LinearLayout) findViewById(R.id.ll_login_phone);
            passwordClearButton.setOnClickListener(this);
            passwordEyeButton.setOnClickListener(this);
            userEmailLoginButton.setOnClickListener(this);
            lossPasswordButton.setOnClickListener(this);
            loginButton.setOnClickListener(this);
            sinaLoginLayout.setOnClickListener(this);
            wechatLoginLayout.setOnClickListener(this);
            qqLoginLayout.setOnClickListener(this);
            wangluoLoginLayout.setOnClickListener(this);
            // setMaxEms limits the field's width in ems, not its character count. emailLoginMode
            // is always false here, because initViews runs only from onCreate.
            if (!emailLoginMode) {
                phoneInput.setMaxEms(11);
            }
            if (loginCode == 1) {
                if (!isNull(loginPhoneNum)) {
                    phoneInput.setText(loginPhoneNum);
                }
            }
            // One watcher serves both the phone and email fields, because the login button colour
            // depends on whether either of them has text.
            phoneInput.addTextChangedListener(phoneEmailWatcher);
            emailInput.addTextChangedListener(phoneEmailWatcher);
            passwordInput.addTextChangedListener(passwordWatcher);
            passwordInput.setOnEditorActionListener(editorActionListener);
        } else {
            if (wxLoginMode) {
                loginBgLayout.setVisibility(View.VISIBLE);
                // Status-bar setup failures are ignored so the remaining overlay views still get
                // their listeners.
                try {
                    mImmersionBar = ImmersionBar.with(this);
                    mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.black_B2000000).keyboardEnable(true).statusBarDarkFont(true, 0.2f);
                    mImmersionBar.init();
                } catch (Exception e) {

                }
                // The overlay's 623-suffixed buttons are kept only as locals; widgetClick handles
                // each of them in the same case as its counterpart without the suffix.
                LinearLayout sinaLoginLayout0 = (LinearLayout) findViewById(R.id.ll_login_with_sina623);
                LinearLayout phoneLoginLayout0 = (LinearLayout) findViewById(R.id.ll_login_with_phone623);
                LinearLayout qqLoginLayout0 = (LinearLayout) findViewById(R.id.ll_login_with_qq623);
                LinearLayout wangluoLoginLayout0 = (LinearLayout) findViewById(R.id.ll_login_with_wangluoshenfen623);

                lallbServiceAgreementButton.setOnClickListener(this);
                lallbPrivacyButton.setOnClickListener(this);
                lallbCloseLayout.setOnClickListener(this);
                lallbOkLayout.setOnClickListener(this);
                loginBgLayout.setOnClickListener(this);

                sinaLoginLayout0.setOnClickListener(this);
                phoneLoginLayout0.setOnClickListener(this);
                qqLoginLayout0.setOnClickListener(this);
                wangluoLoginLayout0.setOnClickListener(this);
            }
            weixinLoginLayout = (LinearLayout) findViewById(R.id.linearLayoutLalWeixinLogin);
            phoneLoginLayoutOld = (LinearLayout) findViewById(R.id.ll_login_with_phone);
            sinaLoginLayout = (LinearLayout) findViewById(R.id.ll_login_with_sina);
            qqLoginLayout = (LinearLayout) findViewById(R.id.ll_login_with_qq);
            wangluoLoginLayout = (LinearLayout) findViewById(R.id.ll_login_with_wangluoshenfen);
            weiboMarginText = findViewById(R.id.tvLoginMarginWeiBo);
            qqMarginText = findViewById(R.id.tvLoginMarginQQ);
            wlsfMarginText = findViewById(R.id.tvLoginMarginWlsf);
            phoneLoginLayoutOld = (LinearLayout) findViewById(R.id.ll_login_with_phone);
            sinaLoginLayout.setOnClickListener(this);
            qqLoginLayout.setOnClickListener(this);
            wangluoLoginLayout.setOnClickListener(this);
            weixinLoginLayout.setOnClickListener(this);
            phoneLoginLayoutOld.setOnClickListener(this);
        }
        serviceAgreementButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // qqLoginLayout and sinaLoginLayout are assigned in either branch, so both are set before
        // they are passed to applyConfigVisibility.
        applyConfigVisibility(qqLoginLayout, qqMarginText, sinaLoginLayout, weiboMarginText);
    }


    /**
     * Timestamp taken on the worker thread when the request starts; handleLoginResult passes it to
     * NetworkMetrics.reportDuration.
     */
    private Long loginStartTime = 0L;

    private void startLoginRequest() {
        if (!checkNetwork()) {
            // attemptLogin has already shown the loading dialog, so this failure path posts
            // message 5 to dismiss it before returning.
            uiHandler.sendEmptyMessage(5);
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The blocking userLogin call runs off the main thread; its result reaches the UI
                // only through message 1.
                loginStartTime = System.currentTimeMillis();
                token = accountApi.userLogin(username, encryptedPassword);
                uiHandler.sendEmptyMessage(1);
            }
        });
    }

    private void attemptLogin() {
        // In email mode the username comes from the email field, otherwise from the phone field;
        // the password field is shared by both forms.
        if (emailLoginMode) {
            username = emailInput.getText().toString();
        } else {
            username = phoneInput.getText().toString();
        }
        password = passwordInput.getText().toString();
        // Validation stops at the first problem. For example, username "a" with an empty password
        // shows only the password error and sends nothing.
        if (isNull(username)) {
            toast(activityContext.getString(R.string.login_username_error));
            return;
        }
        if (isNull(password)) {
            toast(activityContext.getString(R.string.login_password_error));
            return;
        }
        if (!checkNetwork()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        // The dialog is shown only after every check has passed, so the early returns above leave
        // nothing to dismiss.
        loadingDialog = new LoadingDialog(activityContext).showMessageDialog(activityContext);
        encryptedPassword = RegisterUtil.md5(password);
        startLoginRequest();
    }

    private void handleLoginResult(String token) {
        // An empty or null response shows the timeout message.
        if ("".equals(token) || token == null) {
            toast(activityContext.getString(R.string.service_error_timeout));
            uiHandler.sendEmptyMessage(5);
            return;
        }
        // A response that accountParser cannot turn into an Info gives null here and shows a
        // generic failure toast.
        loginInfo2 = accountParser.parseLoginInfo(token);
        if (loginInfo2 == null) {
            toast("登录失败, 请重试");
            uiHandler.sendEmptyMessage(5);
            return;
        }
        // The status string picks the outcome: "1" is success, "-1" and "-2" get fixed messages,
        // and any other value is shown as "error:" plus the status and reported through
        // NetworkMetrics.reportError.
        if ("1".equals(loginInfo2.getLoginStatus())) {
            sendBroadcastToRefreshHomeData();
            toast(activityContext.getString(R.string.login_successfully));
            // The stored value is the md5 result, never the typed password.
            prefs9.edit().putString(PrefKeys.KEY_PASSWORD, encryptedPassword).commit();
            NetworkMetrics networkMetrics0 = new NetworkMetrics(activityContext);
            networkMetrics0.reportDuration(loginStartTime, getString(R.string.login_time), getString(R.string.login_time_id), "登录时长");
            HomeUtil.refreshUserAsync("", FanApplication.getInstance(), prefs9);
            if ("PromotionsListActivity".equalsIgnoreCase(fromActivity)) {
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.Discount_list_remind_login, "列表提示登录", "登录成功");
            }
            uiHandler.sendEmptyMessage(5);
            // finish runs after message 5 is queued, so the loading dialog is dismissed when the
            // queue reaches it.
            finish();
        } else if ("-1".equals(loginInfo2.getLoginStatus())) {
            toast("用户不存在");
        } else if ("-2".equals(loginInfo2.getLoginStatus())) {
            toast("帐号或密码错误");
        } else {
            toast("error:" + loginInfo2.getLoginStatus());
            NetworkMetrics networkMetrics1 = new NetworkMetrics(activityContext);
            networkMetrics1.reportError(loginInfo2.getLoginStatus(), getString(R.string.login_time), getString(R.string.login_time_id));
        }
        // Dismisses the loading dialog for every status that does not return early, including the
        // failure statuses.
        uiHandler.sendEmptyMessage(5);
    }

    TextWatcher phoneEmailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button turns blue only when the password is non-empty and at least one of phone
            // or email has text. For example, email "abc" with an empty password stays white;
            // adding password "x" turns it blue.
            if ((isNull(phoneInput.getText().toString()) && TextUtils.isEmpty(emailInput.getText().toString())) || isNull(passwordInput.getText().toString())) {
                loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
            } else {
                loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
            }

            if (!isNull(emailInput.getText().toString())) {
                RegisterUtil.setBold(emailInput, false);
            } else {
                RegisterUtil.setBold(emailInput, false);
            }

            if (!isNull(phoneInput.getText().toString())) {
                RegisterUtil.setBold(phoneInput, false);
            } else {
                RegisterUtil.setBold(phoneInput, false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Same colour rule as phoneEmailWatcher, plus it shows the clear-password button only while
     * the password has text.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ((isNull(phoneInput.getText().toString()) && TextUtils.isEmpty(emailInput.getText().toString())) || isNull(passwordInput.getText().toString())) {
                loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));
            } else {
                loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_blue));
            }
            if (!isNull(passwordInput.getText().toString())) {
                passwordClearButton.setVisibility(View.VISIBLE);
            } else {
                passwordClearButton.setVisibility(View.GONE);
            }

            if (!isNull(passwordInput.getText().toString())) {
                RegisterUtil.setBold(passwordInput, false);
            } else {
                RegisterUtil.setBold(passwordInput, false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
            // Action id 6 is the value of the IME done action, so pressing done on the keyboard
            // calls attemptLogin directly; other actions return false and keep the default
            // behaviour.
            if (id == 6) {
                attemptLogin();
                return true;
            }
            return false;
        }
    };
    // 1: the login response is ready, 5: dismiss the loading dialog
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is posted by the worker in startLoginRequest. Message 5 can arrive from
            // several paths, so the null check keeps extra dismiss messages harmless.
            switch (msg.what) {
                case 1:
                    handleLoginResult(token);
                    break;
                case 5:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void widgetClick(View v) {
        // Dispatches on the clicked view's id. Several cases pair an id from the form layout with
        // one from the overlay (the 623 and Lallb ids), so both buttons share the same behaviour.
        switch (v.getId()) {
            case R.id.tv_back_container:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "返回");
                // In email mode the back button returns to the phone form and the screen stays
                // open.
                if (emailLoginMode) {
                    switchToPhoneLogin();
                    return;
                }
                finish();
                break;
            case R.id.tv_login_register:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "注册");
                RegisterUtil.recordEventByResId(R.string.Register_new_key, R.string.Register_new_id, "");
                RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "注册");
                Intent intent = new Intent();
                intent.setClass(activityContext, RegisterActivity.class);
                Info info1 = new Info();
                // codeActivity 1, codeRegisterFrom 1 and phone mode are passed in the Info extra,
                // and the register screen is started for a result under REQUEST_CODE_REGISTER.
                info1.setCodeActivity(1);
                info1.setCodeRegisterFrom(1);
                info1.setBool_isPhone(true);
                intent.putExtra("info", info1);
                intent.putExtra(UserSession.Companion.getACTIVITY_NAME_KEY(), fromActivity);
                startActivityForResult(intent, REQUEST_CODE_REGISTER);
                break;
            case R.id.img_password_delete:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "清除密码");
                passwordClearButton.setVisibility(View.GONE);
                passwordInput.setText("");
                loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_white));

                if (!isNull(passwordInput.getText().toString())) {
                    RegisterUtil.setBold(passwordInput, false);
                } else {
                    RegisterUtil.setBold(passwordInput, false);
                }
                break;
            case R.id.img_password_eye:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "显示密码");
                togglePasswordVisibility();
                break;
            case R.id.tv_login_with_user_email:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "用户名/邮箱登录");
                switchToEmailLogin();
                break;
            case R.id.tv_login_loss_password:
                RegisterUtil.recordEventByResId(R.string.Reset_key_key, R.string.Reset_key_id, "");
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "忘记密码");
                // Reuses the intent and info1 locals declared in the register case, but with
                // codeActivity 2, and starts the screen without waiting for a result.
                intent = new Intent();
                intent.setClass(activityContext, RegisterActivity.class);
                info1 = new Info();
                info1.setCodeActivity(2);
                info1.setCodeRegisterFrom(1);
                intent.putExtra("info", info1);
                startActivity(intent);
                break;
            case R.id.tv_login_login:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "登录");
                // Without consent only a bottom toast appears, and nothing is stored or sent.
                if (!agreed) {
                    ToastHelper toastHelper = new ToastHelper();
                    toastHelper.showBottomToast("请同意服务协议与隐私政策");
                    return;
                }
                // Stores 3 under "qq_sina" with a synchronous commit before the request begins.
                prefs9.edit().putInt("qq_sina", 3).commit();
                attemptLogin();
                break;
            case R.id.ll_login_with_sina:
            case R.id.ll_login_with_sina623:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "微博");
                // When agreed is false, the same type key is passed to showAgreementDialog, whose
                // confirm button runs the login below instead.
                if (!agreed) {
                    showAgreementDialog("weibo", "");
                    return;
                }
                loginWithWeibo();
                RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "微博");
                RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "微博");
                break;
            case R.id.ll_login_with_wechat:
            case R.id.linearLayoutLalWeixinLogin:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "微信");
                if (!agreed) {
                    showAgreementDialog("weixin", "");
                    return;
                }
                loginWithWeixin();
                RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "微信");
                RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "微信");
                break;
            case R.id.ll_login_with_qq:
            case R.id.ll_login_with_qq623:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "QQ");
                if (!agreed) {
                    showAgreementDialog("qq", "");
                    return;
                }
                loginWithQq();
                RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "QQ");
                RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "QQ");
                break;
            case R.id.ll_login_with_wangluoshenfen:
            case R.id.ll_login_with_wangluoshenfen623:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "网络身份");
                if (!agreed) {
                    showAgreementDialog("wangluoshenfen", "");
                    return;
                }
                authenticateIdCard();
                RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "CI");
                RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "CI");
                break;
            case R.id.ll_login_with_phone:
            case R.id.ll_login_with_phone623:
                // Records which entry point was used (the overlay button or the old layout
                // button), then records the shared phone-login event.
                if (v.getId() == R.id.ll_login_with_phone623) {
                    AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.cgtj9, "手机登录_浮动条", "手机登录_浮动条");
                } else {
                    AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.cgtj9, "手机登录_旧版", "手机登录_旧版");
                }
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.cgtj9, "手机登录", "手机登录");
                // Reuses the inherited intent field, creating it only when it is null.
                if (this.intent == null) {
                    this.intent = new Intent();
                }
                this.intent.setClass(context, LoginActivity.class);
                // Relaunches this activity with "phone_630" set to true, so the new instance
                // inflates the password form in onCreate; this instance then finishes.
                this.intent.putExtra("phone_630", true);
                startActivity(this.intent);
                finish();
                break;
            case R.id.tvServiceAgreement830:
            case R.id.tvLallbServiceAgreement830:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "协议");
                if (this.intent == null) {
                    this.intent = new Intent();
                }
                this.intent.setClass(context, FanBrowser.class);
                this.intent.putExtra("url", "http://www.app.example/index/agreement.html");
                startActivity(this.intent);
                break;
            case R.id.tvLallbPrivacy830:
            case R.id.tvPrivacy830:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.loginregister0, "点击", "隐私");
                if (this.intent == null) {
                    this.intent = new Intent();
                }
                this.intent.setClass(context, FanBrowser.class);
                this.intent.putExtra("url", "http://www.app.example/index/privacy.html");
                startActivity(this.intent);
                break;
            // The overlay's close button ends the screen directly, without the back-button
            // handling for email mode.
            case R.id.relativeLayoutLallbClose:
                finish();
                break;
            // agreed is not consulted here; the overlay's own agree button starts loginWithWeixin
            // directly and records the same events as the weixin button.
            case R.id.relativeLayoutLallbOk:
                AnalyticsUtil.INSTANCE.trackUmengKeyValue(R.string.cgtj9, "同意并继续", "同意并继续");
                loginWithWeixin();
                RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "微信");
                RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "微信");
                break;
        }

    }

    /**
     * Creates the bottom dialog lazily and only shows an existing one again. Each close path
     * cancels the dialog and sets agreementDialog to null, so the next call rebuilds it and the
     * confirm button captures the newly passed loginType.
     */
    private void showAgreementDialog(String loginType, String phoneNumber) {
        if (agreementDialog == null) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.tong_yi_tiaokuan_layout, null);
            View relativeLayoutTytklClose = dialogView.findViewById(R.id.relativeLayoutTytklClose);
            View relativeLayoutTytklOk = dialogView.findViewById(R.id.relativeLayoutTytklOk);
            relativeLayoutTytklClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only discards the dialog; agreed stays unchanged.
                    if (agreementDialog != null) {
                        agreementDialog.cancel();
                        agreementDialog = null;
                    }
                }
            });
            relativeLayoutTytklOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming cancels the dialog before starting the chosen login. It does not
                    // set agreed, so a later button tap asks for consent again.
                    if (agreementDialog != null) {
                        agreementDialog.cancel();
                        agreementDialog = null;
                    }
                    // Type keys without a match, such as an empty string, only close the dialog.
                    if ("weixin".equals(loginType)) {
                        loginWithWeixin();
                        RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "微信");
                        RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "微信");
                    } else if ("weibo".equals(loginType)) {
                        loginWithWeibo();
                        RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "微博");
                        RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "微博");
                    } else if ("qq".equals(loginType)) {
                        loginWithQq();
                        RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "QQ");
                        RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "QQ");
                    } else if ("wangluoshenfen".equals(loginType)) {
                        authenticateIdCard();
                        RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "CI");
                        RegisterUtil.recordEventByResId(R.string.Other_login2_new_key, R.string.Other_login2_new_id, "CI");
                    }
                }
            });
            // A dismissal from outside the buttons also resets the field, so a stale dialog is
            // never reused.
            FanBottomDialogUtil.BottomDialogDismissListener dismissListener0 = new FanBottomDialogUtil.BottomDialogDismissListener() {
                @Override
                public void onDismissed() {
                    if (agreementDialog != null) {
                        agreementDialog.cancel();
                        agreementDialog = null;
                    }
                }
            };
            FanBottomDialogUtil fanBottomDialogUtil = new FanBottomDialogUtil();
            agreementDialog = fanBottomDialogUtil.createBottomDialog(context, dialogView, dismissListener0);
        } else {
            // Only reached when a dialog built earlier has not been through any close path.
            agreementDialog.show();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Bundle getters return 0, null or false for missing keys, so loginPhoneNum and
        // fromActivity can be null after this, and both mode flags default to false.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            loginCode = bundle.getInt("code");
            loginPhoneNum = bundle.getString("loginPhoneNum");
            fromActivity = bundle.getString(UserSession.Companion.getACTIVITY_NAME_KEY());
            phoneLayoutMode = bundle.getBoolean("phone_630");
            wxLoginMode = bundle.getBoolean("wx_623");
        }
    }

}
