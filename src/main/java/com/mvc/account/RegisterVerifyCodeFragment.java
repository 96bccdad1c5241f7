/*
 * Runs a code-entry screen. The user types a six-character code that was sent to a phone number or
 * an email address, and the code is checked by one of several API calls chosen by the integer flag
 * in the Info argument. Each network call runs on a new Thread and reports back only through the
 * handler's message codes. handleMessage shows toasts, opens and closes the loading dialog,
 * restarts the 60-second resend countdown, and navigates through FragmentCallback.setFragment or
 * by starting EditOrResetPWDActivity. Worker threads and the handler share the account, sid, flag
 * and dialog fields. onCreate reads the arguments before onCreateView renders them, and navigation
 * needs doRegisterVerifyPhoneCodeFragmentCallback.
 */
package com.mvc.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.FanOptimizeBaseFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.FanLogUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;

import unnamed.GuideApi;
import unnamed.PrefKeys;

import static com.mvc.account.RegisterUtil.recordEventByResId;
import static unnamed.PrefKeys.KEY_ACCOUNT_VERIFIED;
import static unnamed.PrefKeys.KEY_EMPTY_PWD;
import static unnamed.PrefKeys.PREFS_NAME;

/**
 * 描述: 验证码校验页面(手机验证码或邮箱验证码)
 */
public class RegisterVerifyCodeFragment extends FanOptimizeBaseFragment
        implements OnClickListener {
    /**
     * Root of the inflated layout. initView finds every widget through it, so onCreateView must
     * assign it before initView runs.
     */
    private View view;
    // 返回按钮
    private TextView tv_back_container;
    // 注册标题
    private TextView tv_register_title;
    // 显示手机号码
    private TextView tv_phonenum;
    // 下一步按钮
    private TextView tv_register_next;
    // 下边的 手机号码 验证码发送至文字提示
    private TextView tv_register_phone_code_sended_hint;
    // 接收手机验证码的EditText
    private EditText et_phone_code;
    // 重新发送验证码按钮, 为了计时
    private Button btn_timer_resend_phone_code;
    // 显示邮箱提示
    private TextView tv_verify_email_bottom_hint;
    /**
     * Target of all page switches. Each use is null-checked, so until
     * doRegisterVerifyPhoneCodeFragmentCallback supplies it, back, success and hint navigation
     * silently do nothing.
     */
    private FragmentCallback callback;
    /**
     * Info from the arguments. Its values are copied into account_ID, smsMessageSid, needReSend,
     * bool_isPhone, flag and verifyFlag, and the rest of the class reads those fields rather than
     * this object.
     */
    private Info intentInfo = null;
    // 发送验证码接口的解析结果
    private Info infoSendCodeToPhoneOrEmail = null;
    // 用户手机号或者邮箱地址
    private String account_ID = "";
    // 从EditText输入框中获取到的验证码
    private String inPutValidatecode = "";
    // 访问获取验证码接口返回的Sid
    private String smsMessageSid = "";
    // 是否重新发送验证码
    private boolean needReSend = false;
    // 是手机号还是邮箱
    private boolean bool_isPhone = true;

    // 验证码发送成功
    private static final int CODE_SEND_SUCCESS = 3;
    // 验证码验证成功, 跳至下一页
    private static final int CODE_VERIFY_SUCCESS = 4;
    // 验证码错误
    private static final int CODE_VERIFY_BAD_CODE = 5;
    // 验证过于频繁, 请稍后再试
    private static final int CODE_VERIFY_TOO_FAST = 6;
    /**
     * The handler's cases for these two codes set the resend button's clickability, colour and
     * label directly, independent of ResendCountDownTimer.
     */
    private static final int CODE_CHANGE_BTN_COLOR_999999 = 7;
    private static final int CODE_CHANGE_BTN_COLOR_27A0C9 = 8;
    /**
     * Sent by sendCodeToPhone after a successful SMS send, so the handler can build a
     * phone-verification Info and switch pages.
     */
    private static final int CODE_TO_VERIFY_PHONE = 9;
    /**
     * Sent when a send request answers status "600"; the handler then shows CaptchaDialogFragment
     * instead of a toast.
     */
    private static final int CODE_SHOW_CAPTCHA_DIALOG = 10;
    /**
     * Only one countdown is kept. Every place that starts a new one cancels the previous instance
     * first, so two timers never write the resend button at the same time.
     */
    private ResendCountDownTimer timer;
    /**
     * Shared outcome for an empty response, a null parse result or an empty status; all three show
     * the same generic toast.
     */
    private static final int RESULT_NULL = 0;
    /**
     * Sent before any thread starts when checkNetwork fails, so no request is attempted offline.
     */
    private static final int NO_NETWORK = -1;
    /**
     * Raised by the local checks in VerifyPhoneCode, before any request, when the input is empty
     * or not exactly six characters long.
     */
    private static final int BAD_VALIDATECODE = -2;
    // 验证码发送失败, 请确认号码是否正确
    private static final int CODE_SEND_FAIL = 30;
    /**
     * Sent for send status "-1" under flags 1 to 5.
     */
    private static final int BAD_PHONE_NUM = 31;
    /**
     * Carries its toast text in msg.obj; setToast is the only place that builds this message.
     */
    private static final int TOAST_TOAST = -233;
    /**
     * Every worker run sends PROGRESS_SHOW first. PROGRESS_DISMISS may then arrive more than once
     * for the same run, and the handler only checks that a dialog exists before dismissing it.
     */
    private static final int PROGRESS_DISMISS = 100;
    private static final int PROGRESS_SHOW = 101;
    /**
     * Read from sp under KEY_EMPTY_PWD with default "-1", so a missing key behaves like "-1". The
     * values "-1" and "1" are handled the same way in every check of this field.
     */
    private String emptyPwd = "";
    // 当前页面的来源, flag==1是点击注册页面下一步按钮后来到此页
    private int flag = 1;
    /**
     * Routing string such as "7_to_61". It is copied from Info and may be null, so every
     * comparison checks isNull first.
     */
    private String verifyFlag = "";
    // 进度条
    private LoadingDialog mFlowerDialog = null;
    /**
     * Holds the last toast message built by setToast; each call replaces it with a new Message.
     */
    private Message msgToast = null;
    /**
     * Attached to et_phone_code in initView. It recolours the next button and can auto-submit, and
     * VerifyPhoneCode's own checks still run on that path.
     */
    TextWatcher textWatcher = new TextWatcher() {
        // 输入框中的文字改变时的回调
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any non-empty text turns the next button blue, and empty text turns it white. The
            // colour is only a cue, because tv_register_next stays clickable either way.
            if (!isNull(et_phone_code.getText().toString())) {
                tv_register_next.setBackgroundDrawable(activity.getResources()
                        .getDrawable(R.drawable.login_bg_blue));
                // Reaching exactly six characters submits without a tap. Typing "12345" only
                // recolours the button, the sixth character starts VerifyPhoneCode, and a seventh
                // does not submit again.
                if (et_phone_code.getText().toString().length() == 6) {
                    VerifyPhoneCode();
                }
            } else {
                tv_register_next.setBackgroundDrawable(activity.getResources()
                        .getDrawable(R.drawable.login_bg_white));
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };

    OnEditorActionListener editorActionListener = new OnEditorActionListener() {

        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Next action verifies, returning true to consume the event. Any other action
            // returns false, so the platform's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                VerifyPhoneCode();
                return true;
            }

            return false;
        }
    };

    /**
     * 校验输入的验证码
     */

    private void VerifyPhoneCode() {
        // The code is read here on the calling thread and kept in a field. The worker thread below
        // sends this snapshot even if the user edits the field while the request is running.
        inPutValidatecode = et_phone_code.getText().toString();
        // Both local checks report through BAD_VALIDATECODE. For example, "12345" fails the length
        // test and shows the code-error toast without sending any request.
        if (isNull(inPutValidatecode)) {
            handler.sendEmptyMessage(BAD_VALIDATECODE);
            return;
        }

        if (inPutValidatecode.length() != 6) {
            handler.sendEmptyMessage(BAD_VALIDATECODE);
            return;
        }
        if (!checkNetwork(context)) {
            handler.sendEmptyMessage(NO_NETWORK);
            return;
        }

        // 调用接口, 用子线程, 与ui线程分离
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built by the handler on its own thread, not here, so mFlowerDialog
                // is set only once that message has been processed.
                handler.sendEmptyMessage(PROGRESS_SHOW);
                // 判断当前account_ID是邮箱还是手机号
                judgeEmailOrPhone(account_ID);
                // Called before the flag branches, several of which send uid. Flags 3, 7, 30 and 5
                // call it again right before updatePhoneByCode.
                getUid0214(sp);
                // Read once per run. Flag 3 uses it both to pick its request here and to route its
                // success further down.
                emptyPwd = sp.getString(KEY_EMPTY_PWD, "-1");
                // Stays the empty string when flag matches none of the branches below, and that
                // value is then what the isNull check receives.
                String result = "";
                // 注册
                if (flag == 1) {
                    // Registration is the only path that passes "register" as the third argument.
                    // It also parses with parseCanRegisterToken below instead of parseStatusInfo.
                    result = fanApi.validateSms(inPutValidatecode,
                            smsMessageSid, "register");
                } else if (flag == 2) {// 重置密码
                    // Flag 2 chooses by address type. Phones go through validateSms with an empty
                    // type; addresses judged to be email go through validateEmailCode with
                    // "updateemail".
                    if (bool_isPhone) {
                        result = fanApi.validateSms(inPutValidatecode,
                                smsMessageSid, "");
                    } else {
                        result = fanApi.validateEmailCode(account_ID, inPutValidatecode, "updateemail");
                    }
                } else if (flag == 3) {
                    // With emptyPwd "-1" or "1", flag 3 only validates the SMS code. Any other
                    // value sends updatePhoneByCode, which carries uid, the number, the code and
                    // the sid together.
                    if ("-1".equals(emptyPwd) || "1".equals(emptyPwd)) { // 设置新密码

                        result = fanApi.validateSms(inPutValidatecode,
                                smsMessageSid, "");
                    } else {// 绑定手机
                        getUid0214(sp);

                        result = fanApi.updatePhoneByCode(uid,
                                account_ID, inPutValidatecode, smsMessageSid);
                    }
                } else if (flag == 7) {// 绑定手机号码
                    getUid0214(sp);
                    result = fanApi.updatePhoneByCode(uid,
                            account_ID, inPutValidatecode, smsMessageSid);
                } else if (flag == 30) {
                    getUid0214(sp);
                    result = fanApi.updatePhoneByCode(uid,
                            account_ID, inPutValidatecode, smsMessageSid);
                } else if (flag == 31) {
                    result = fanApi.validateSms(inPutValidatecode,
                            smsMessageSid, "");
                } else if (flag == 4) {// 邮箱绑定
                    result = fanApi.validateEmailCode(account_ID, inPutValidatecode, "");
                } else if (flag == 5) {
                    getUid0214(sp);
                    result = fanApi.updatePhoneByCode(uid,
                            account_ID, inPutValidatecode, smsMessageSid);
                } else if (flag == 6) {
                    result = fanApi.updateEmail(uid,
                            account_ID, inPutValidatecode);
                } else if (flag == 61) { // 激活
                    result = fanApi.validateEmailCode(account_ID, inPutValidatecode, "active");
                } else if (flag == 62) {
                    result = fanApi.validateEmailCode(account_ID, inPutValidatecode, "updateemail");
                }

                // Each failure exit sends PROGRESS_DISMISS before RESULT_NULL. Both go to the same
                // handler queue, so the dialog closes before the error toast appears.
                if (isNull(result)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }
                // Whichever parser is used, the result is read the same way below, through
                // getStatus and getMsgAdminInfo.
                if (flag == 1) {
                    infoVerifyPhoneCode = fanParse
                            .parseCanRegisterToken(result);
                } else {
                    infoVerifyPhoneCode = fanParse.parseStatusInfo(result);
                }
                if (infoVerifyPhoneCode == null) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }
                // The branches below compare this string; in every flag's table "1" is the
                // accepted case.
                String status = infoVerifyPhoneCode.getStatus();
                if (isNull(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }
                if (flag == 1) {
                    // eventValue starts as the success label and is overwritten on each failure,
                    // so one analytics event is recorded per completed flag-1 run.
                    String eventValue = "成功";
                    if ("1".equals(status)) {
                        // The qq_sina preference is committed as 3 before CODE_VERIFY_SUCCESS is
                        // queued, so it is already stored when the handler navigates.
                        sp.edit().putInt("qq_sina", 3).commit();
                        handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                    } else if ("0".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_BAD_CODE);
                        eventValue = "失败--验证码错误";
                    } else if ("-1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_TOO_FAST);
                        eventValue = "失败--验证过于频繁, 请稍后再试";
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        eventValue = "失败--" + result;
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    }
                    // Recorded after every flag-1 outcome that passed the null checks, including
                    // an unlisted status.
                    recordEventByResId(R.string.Register_phone_verify_next_key,
                            R.string.Register_phone_verify_next_id, eventValue);
                } else if (flag == 2) {//更改密码界面输入验证码
                    // Same status table as flag 1, without analytics and without the qq_sina
                    // write.
                    if ("1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                    } else if ("0".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_BAD_CODE);

                    } else if ("-1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_TOO_FAST);
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);

                    }
                } else if (flag == 3) {
                    // Both bind analytics events are recorded as soon as the server accepts,
                    // before the routing on emptyPwd.
                    if ("1".equals(status)) {
                        recordEventByResId(R.string.Bind_phone_verify_next_key,
                                R.string.Bind_phone_verify_next_id, "成功");
                        recordEventByResId(R.string.Bind_phone_success_key,
                                R.string.Bind_phone_success_id, "");
                        // Accounts with a password set skip CODE_VERIFY_SUCCESS and go straight to
                        // fragment 6. Only the "-1"/"1" case goes through CODE_VERIFY_SUCCESS.
                        if ("-1".equals(emptyPwd) || "1".equals(emptyPwd)) {
                            handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                        } else {
                            // handler.post queues this Runnable behind the messages already sent,
                            // so setFragment(6) runs on the handler's thread rather than on this
                            // worker.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.setFragment(6, null);
                                    }
                                }
                            });
                        }
                        // Returning here bypasses the closing block at the end of run(), so
                        // PROGRESS_DISMISS is posted just before it. The flag 30 success path
                        // below returns the same way.
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        return;
                    } else {
                        // 到此处表示验证不通过
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        recordEventByResId(R.string.Bind_phone_verify_next_key,
                                R.string.Bind_phone_verify_next_id,
                                "失败--" + result);
                    }
                } else if (flag == 7) {
                    // Flag 7 distinguishes only "1"; any other status shows msgAdminInfo or the
                    // raw response.
                    if ("1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    }
                } else if (flag == 30) {
                    // Unlike flag 3, flag 30 goes through CODE_VERIFY_SUCCESS whenever the server
                    // answers "1".
                    if ("1".equals(status)) {
                        recordEventByResId(R.string.Bind_phone_verify_next_key,
                                R.string.Bind_phone_verify_next_id, "成功");
                        recordEventByResId(R.string.Bind_phone_success_key,
                                R.string.Bind_phone_success_id, "");
                        handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        return;
                    } else {
                        // 到此处表示验证不通过
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        recordEventByResId(R.string.Bind_phone_verify_next_key,
                                R.string.Bind_phone_verify_next_id,
                                "失败--" + result);
                    }
                } else if (flag == 31) {

                    // Flag 31 treats status like flag 7: "1" succeeds, and everything else shows
                    // the server text.
                    if ("1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    }
                } else if (flag == 4) {
                    // Starts empty. The bind path below leaves it empty, because that path records
                    // its own success event before calling bindEmail.
                    String eventValue = "";
                    if ("1".equals(status)) {
                        // Re-read from prefs instead of reusing the value read at the start of the
                        // run.
                        emptyPwd = sp.getString(KEY_EMPTY_PWD, "-1");
                        if ("-1".equals(emptyPwd) || "1".equals(emptyPwd)) {
                            // When emptyPwd is "-1" or "1", EditOrResetPWDActivity is started from
                            // here with codeActivity 4. No CODE_VERIFY_SUCCESS is sent, so the
                            // handler's flag-4 navigation does not run on this path.
                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    EditOrResetPWDActivity.class);
                            Info info = new Info();
                            info.setCodeActivity(4);
                            info.setPhoneNum(account_ID);
                            intent.putExtra("info", info);
                            activity.startActivity(intent);
                            eventValue = "成功";
                        } else {
                            recordEventByResId(R.string.Bind_email_verify_next_key,
                                    R.string.Bind_email_verify_next_id, "成功");
                            // Second request on the same worker thread. Once the code is accepted,
                            // bindEmail is sent with uid and account_ID, and its response replaces
                            // both infoVerifyPhoneCode and status.
                            String bindResult = fanApi.bindEmail(uid, account_ID);
                            // 解析再次邮箱绑定请求返回的json数据
                            infoVerifyPhoneCode = fanParse.parseStatusInfo(bindResult);
                            // The bind response goes through the same null and empty-status exits
                            // as the first response.
                            if (infoVerifyPhoneCode == null) {
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                                handler.sendEmptyMessage(RESULT_NULL);
                                return;
                            }
                            status = infoVerifyPhoneCode
                                    .getStatus();
                            if (isNull(status)) {
                                handler.sendEmptyMessage(PROGRESS_DISMISS);
                                handler.sendEmptyMessage(RESULT_NULL);
                                return;
                            }

                            // Only a bind status of "1" reaches CODE_VERIFY_SUCCESS. The "操作成功"
                            // toast is queued first, so it shows before the handler's own success
                            // toast.
                            if ("1".equals(status)) {
                                setToast("操作成功");
                                handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                                recordEventByResId(R.string.Bind_email_success_key,
                                        R.string.Bind_email_success_id, "");
                            } else {
                                // 到此处表示验证不通过
                                if ("-99".equals(status)) {
                                    setToast("该邮箱已注册");
                                } else if ("-1".equals(status)) {
                                    setToast("邮箱绑定失败");
                                } else if ("-2".equals(status)) {
                                    setToast("请输入正确的邮箱");
                                } else {
                                    String msgAdminInfo = infoVerifyPhoneCode
                                            .getMsgAdminInfo();
                                    if (isNull(msgAdminInfo)) {
                                        msgAdminInfo = bindResult;
                                    }
                                    setToast(msgAdminInfo);
                                }
                            }

                        }

                    } else if ("0".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_BAD_CODE);
                        eventValue = "失败--验证码错误";
                    } else if ("-1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_TOO_FAST);
                        eventValue = "失败--验证过于频繁";
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        eventValue = "失败--" + result;
                    }
                    // Reached on every flag-4 path except the early returns for an unusable bind
                    // response.
                    recordEventByResId(R.string.Bind_email_verify_next_key,
                            R.string.Bind_email_verify_next_id,
                            eventValue);
                } else if (flag == 5) {
                    // Flag 5 uses the same status table as flag 2.
                    if ("1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                    } else if ("0".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_BAD_CODE);

                    } else if ("-1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_TOO_FAST);
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    }
                } else if (flag == 6) {
                    // Flag 6 uses its own table for updateEmail: "-4", "-2" and "-1" each get a
                    // fixed toast, and "0" falls to the generic server-text branch.
                    if ("1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                    } else if ("-4".equals(status)) {//验证码错误
                        setToast("验证码错误");
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    } else if ("-2".equals(status)) {//邮箱格式错误
                        setToast("请输入正确的邮箱");
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    } else if ("-1".equals(status)) {//该邮箱已注册
                        setToast("该邮箱已注册");
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    }
                } else if (flag == 61) {//激活账号
                    // Flag 61 repeats flag 4's bind step without the emptyPwd check or analytics.
                    // Acceptance of the code is followed by bindEmail on the same thread.
                    if ("1".equals(status)) {
                        String bindResult = fanApi.bindEmail(uid, account_ID);
                        // 解析再次邮箱绑定请求返回的json数据
                        infoVerifyPhoneCode = fanParse.parseStatusInfo(bindResult);
                        if (infoVerifyPhoneCode == null) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(RESULT_NULL);
                            return;
                        }
                        status = infoVerifyPhoneCode
                                .getStatus();
                        if (isNull(status)) {
                            handler.sendEmptyMessage(PROGRESS_DISMISS);
                            handler.sendEmptyMessage(RESULT_NULL);
                            return;
                        }

                        if ("1".equals(status)) {
                            setToast("操作成功");
                            handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                        } else {
                            // 到此处表示验证不通过
                            if ("-99".equals(status)) {
                                setToast("该邮箱已注册");
                            } else if ("-1".equals(status)) {
                                setToast("邮箱绑定失败");
                            } else if ("-2".equals(status)) {
                                setToast("请输入正确的邮箱");
                            } else {
                                String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                                if (isNull(msgAdminInfo)) {
                                    msgAdminInfo = bindResult;
                                }
                                setToast(msgAdminInfo);
                                // The closing block of run() also sends PROGRESS_DISMISS for every
                                // flag-61 outcome that does not return early.
                                handler.sendEmptyMessage(PROGRESS_DISMISS);

                            }
                        }
                    } else if ("0".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_BAD_CODE);
                    } else if ("-1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_TOO_FAST);
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    }
                } else if (flag == 62) {//更改邮箱
                    // Flag 62 uses the same status table as flag 2.
                    if ("1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_SUCCESS);
                    } else if ("0".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_BAD_CODE);
                    } else if ("-1".equals(status)) {
                        handler.sendEmptyMessage(CODE_VERIFY_TOO_FAST);
                    } else {
                        String msgAdminInfo = infoVerifyPhoneCode.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                    }
                }

                // Registration success is the one case that leaves the dialog open and hands it to
                // RegisterActivity. Every other completed run closes it here, after any dismiss
                // already sent above.
                if (flag == 1 && "1".equals(status)) {
                    if (activity != null && activity instanceof RegisterActivity) {
                        ((RegisterActivity) activity)
                                .setCallback(mFlowerDialog);
                    }
                } else {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                }

            }
        }).start();
    }

    /**
     * Receives every message the worker threads send. The no-argument Handler binds to the Looper
     * of the thread that builds the fragment, and that is where the toasts, dialog and view
     * changes in handleMessage run.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Used only by TOAST_TOAST; the other cases read fields shared with the worker
            // threads.
            String result = "";
            switch (msg.what) {
                // Empty text is dropped here as well, although setToast already refuses it.
                case TOAST_TOAST:
                    result = (String) msg.obj;
                    if (!isNull(result)) {
                        ToastUtil.getInstance().showShortToastBottom(result);
                    }
                    break;
                case RESULT_NULL:
                    setToast("数据异常, 请重试");
                    break;
                case NO_NETWORK:
                    ToastUtil.getInstance().showNoNetworkToast();
                    break;
                case BAD_VALIDATECODE:
                    setToast("验证码错误");
                    break;
                case CODE_SEND_FAIL:
                    setToast("验证码发送失败, 请确认号码是否正确");
                    break;
                case BAD_PHONE_NUM:
                    setToast("请输入正确的手机号");
                    break;
                // After a successful resend, the old input is cleared, focus and the keyboard
                // return to the code field, and the lock restarts. Clearing the text fires
                // textWatcher with empty text, which turns the next button white.
                case CODE_SEND_SUCCESS:
                    setToast("验证码发送成功");
                    et_phone_code.setText("");
                    et_phone_code.requestFocus();
                    KeyboardUtils.toggleKeyboard(activity);
                    // 点击重新发送验证码后, 开启倒计时
                    if (timer != null) {
                        timer.cancel();
                    }
                    // 60000 ms in total with a tick every 1000 ms, so the button counts down from
                    // about 60 seconds.
                    timer = new ResendCountDownTimer(
                            60000L, 1000L);
                    timer.start();
                    break;
                // The success toast is queued as a new message, so it is shown after the
                // navigation below has already been started.
                case CODE_VERIFY_SUCCESS:
                    setToast("验证成功");
                    // Registration passes the account and the current sid in a new Info to
                    // setFragment(3).
                    if (flag == 1) {
                        Info info = new Info();
                        info.setPhoneNum(account_ID);
                        info.setSmsMessageSid(smsMessageSid);
                        FanLogUtils.logMessage("验证成功之后, 跳转到基本资料界面--->"
                                + account_ID + "..." + smsMessageSid);
                        // the open dialog goes on to the base info page, which closes it (the request
                        // thread's hand-over may come after setFragment(3) has read it)
                        ((RegisterActivity) activity).setCallback(mFlowerDialog);
                        if (callback != null) {
                            callback.setFragment(3, info);//进入基本资料界面
                        }
                    } else if (flag == 2) {//更改密码
                        Intent intent = new Intent();
                        intent.setClass(activity,
                                EditOrResetPWDActivity.class);
                        Info info = new Info();
                        info.setCodeActivity(1);
                        info.setPhoneNum(account_ID);
                        intent.putExtra("info", info);
                        activity.startActivity(intent);
                    } else if (flag == 3) {//绑定手机号
                        emptyPwd = sp.getString(KEY_EMPTY_PWD, "-1");
                        if ("-1".equals(emptyPwd) || "1".equals(emptyPwd)) {
                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    EditOrResetPWDActivity.class);
                            Info info = new Info();
                            info.setCodeActivity(3);
                            info.setPhoneNum(account_ID);
                            intent.putExtra("info", info);
                            activity.startActivity(intent);
                        } else {
                            if (callback != null) {
                                callback.setFragment(8, null);
                            }
                        }
                    } else if (flag == 4) {//邮箱绑定
                        if (callback != null) {
                            callback.setFragment(8, null);
                        }
                    } else if (flag == 30) {//绑定手机号完成验证
                        Info info = new Info();
                        info.setCodeRegisterFrom(1);
                        info.setCodeActivity(6);
                        info.setBool_isPhone(false);
                        if (callback != null) {
                            callback.setFragment(1, info);
                        }
                    } else if (flag == 31) {
                        Info info = new Info();
                        info.setCodeRegisterFrom(1);
                        info.setCodeActivity(6);
                        info.setBool_isPhone(false);
                        if (callback != null) {
                            callback.setFragment(1, info);
                        }
                    } else if (flag == 5) {
                        if (callback != null) {
                            callback.setFragment(8, null);
                        }
                    } else if (flag == 6) {
                        if (callback != null) {
                            callback.setFragment(8, null);
                        }
                    } else if (flag == 61) {//激活账号
                        if (callback != null) {
                            if (!isNull(verifyFlag) && (verifyFlag.equals("7_to_61"))) {
                                sp.edit().putString(KEY_ACCOUNT_VERIFIED, "1").commit();
                                callback.setFragment(7, null);
                            } else if (!isNull(verifyFlag) && (verifyFlag.equals("3_to_61"))) {
                                callback.setFragment(8, null);
                            } else {
                                callback.setFragment(8, null);
                            }
                        }
                    } else if (flag == 62) { //更改邮箱
                        Info info = new Info();
                        info.setCodeRegisterFrom(1);
                        info.setCodeActivity(6);
                        info.setBool_isPhone(false);
                        if (callback != null) {
                            callback.setFragment(1, info);
                        }
                    } else if (flag == 7) {
                        if (callback != null) {
                            sp.edit().putString(KEY_ACCOUNT_VERIFIED, "1").commit();
                            callback.setFragment(7, null);
                        }
                    }
                    break;
                case CODE_VERIFY_BAD_CODE:
                    setToast("验证码错误");
                    break;
                case CODE_VERIFY_TOO_FAST:
                    setToast("验证过于频繁, 请稍后再试");
                    break;
                // Built against AppContextHolder's current activity and shown through
                // getActivity(). The reference is kept in mFlowerDialog so that the dismiss case
                // and RegisterActivity.setCallback can reach it.
                case PROGRESS_SHOW:
                    mFlowerDialog = new LoadingDialog(
                            AppContextHolder.getInstance().currentActivity()).showMessageDialog(getActivity());
                    break;
                case PROGRESS_DISMISS:
                    if (mFlowerDialog != null) {
                        mFlowerDialog.dismiss();
                    }
                    break;
                // Greys out the resend button with a sending label. The blue case below restores
                // it, matching what the timer's onTick and onFinish do.
                case CODE_CHANGE_BTN_COLOR_999999:
                    btn_timer_resend_phone_code.setClickable(false);
                    btn_timer_resend_phone_code.setTextColor(Color
                            .parseColor("#999999"));
                    btn_timer_resend_phone_code.setText("正在发送验证码...");
                    break;
                case CODE_CHANGE_BTN_COLOR_27A0C9:
                    btn_timer_resend_phone_code.setClickable(true);
                    btn_timer_resend_phone_code.setTextColor(Color
                            .parseColor("#27A0C9"));
                    btn_timer_resend_phone_code.setText("重新发送验证码");
                    break;
                // Hides the email hint and switches to phone verification. The Info carries the
                // phone account, the sid from the last send response, needReSend true,
                // codeActivity 31 and flag "61_to_31", and is passed to setFragment(2).
                case CODE_TO_VERIFY_PHONE:
                    tv_verify_email_bottom_hint.setVisibility(View.GONE);
                    Info info = new Info();
                    info.setPhoneNum(account_ID);
                    info.setSmsMessageSid(infoSendCodeToPhoneOrEmail
                            .getSmsMessageSid());
                    info.setNeedReSend(true);
                    info.setBool_isPhone(true);
                    info.setCodeActivity(31);
                    info.setFlag("61_to_31");
                    if (callback != null) {
                        callback.setFragment(2, info);
                    }
                    break;
                // Shows CaptchaDialogFragment under the "captcha" fragment tag, with the account
                // and a fixed tag in its arguments.
                case CODE_SHOW_CAPTCHA_DIALOG:
                    CaptchaDialogFragment captchaDialog = new CaptchaDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("account_ID", account_ID);
                    bundle.putString("tag", "code_register_fragment_tag_verify");
                    captchaDialog.setArguments(bundle);
                    captchaDialog.show(getFragmentManager(), "captcha");
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Parsed verify response. For flags 4 and 61 it is replaced by the bind response within the
     * same run.
     */
    private Info infoVerifyPhoneCode = null;

    /**
     * 读取传入的参数
     */
    private void getFragmentArguments() {
        // Called from onCreate after initTool. With no bundle or no Info, the defaults remain:
        // flag 1, phone mode, and an empty account and sid.
        Bundle bundle = getArguments();
        if (bundle != null) {
            intentInfo = (Info) bundle.getSerializable("info");
            if (intentInfo != null) {
                account_ID = intentInfo.getPhoneNum();
                smsMessageSid = intentInfo.getSmsMessageSid();
                // needReSend restarts the countdown that initTool has just started, so the
                // remaining time begins again from a full 60 seconds.
                needReSend = intentInfo.isNeedReSend();
                bool_isPhone = intentInfo.isBool_isPhone();
                flag = intentInfo.getCodeActivity();
                verifyFlag = intentInfo.getFlag();
                // 如果需要重新发送验证码, 重新开始计时
                if (needReSend) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new ResendCountDownTimer(
                            60000L, 1000L);
                    timer.start();
                }
            }

        }
    }

    // 执行请求时的tools初始化
    private void initTool() {
        // Sets the shared tools the worker threads use: context, activity, preferences, the API
        // client and the parsers. It must run before any request is sent.
        context = FanApplication.getInstance();
        activity = getActivity();
        // This preference file is the sp that is read for emptyPwd and the account type, passed to
        // getUid0214, and written for KEY_ACCOUNT_VERIFIED, qq_sina and the account id.
        sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        fanApi = new GuideApi(context);
        fanParse = new ApiResponseParser(context);
        mJuneParse = new ResponseParser(context);
        // 开始60秒倒计时
        if (timer != null) {
            timer.cancel();
        }
        timer = new ResendCountDownTimer(60000L, 1000L);
        timer.start();
    }

    /**
     * Binds the widgets from view and wires the clicks and the code field's listeners. It must run
     * before setViewData, which writes to these widgets.
     */
    private void initView() {
        tv_back_container = (TextView) view
                .findViewById(R.id.tv_back_container);
        tv_register_title = (TextView) view
                .findViewById(R.id.tv_register_title);
        tv_phonenum = (TextView) view.findViewById(R.id.tv_phonenum);
        tv_register_next = (TextView) view
                .findViewById(R.id.tv_register_next);
        tv_register_phone_code_sended_hint = (TextView) view
                .findViewById(R.id.tv_register_phone_code_sended_hint);
        et_phone_code = (EditText) view.findViewById(R.id.et_phone_code);
        btn_timer_resend_phone_code = (Button) view
                .findViewById(R.id.btn_timer_resend_phone_code);
        tv_verify_email_bottom_hint = (TextView) view
                .findViewById(R.id.tv_verify_email_bottom_hint);

        tv_back_container.setOnClickListener(this);
        tv_register_next.setOnClickListener(this);
        btn_timer_resend_phone_code.setOnClickListener(this);
        tv_verify_email_bottom_hint.setOnClickListener(this);

        // setMaxEms sets the field's width in ems. The six-character rule is applied by the length
        // checks in VerifyPhoneCode and textWatcher.
        et_phone_code.setMaxEms(6);
        et_phone_code.addTextChangedListener(textWatcher);
        et_phone_code.setOnEditorActionListener(editorActionListener);
        et_phone_code.requestFocus();

    }

    /**
     * 重新发送验证码倒计时
     */
    private class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the time runs out, the resend button becomes clickable again, in blue.
         */
        public void onFinish() {
            btn_timer_resend_phone_code.setClickable(true);
            btn_timer_resend_phone_code.setTextColor(Color
                    .parseColor("#27A0C9"));
            btn_timer_resend_phone_code.setText("重新发送验证码");
        }

        /**
         * Each tick keeps the button disabled and grey while relabelling it.
         */
        public void onTick(long millisUntilFinished) {
            btn_timer_resend_phone_code.setClickable(false);
            btn_timer_resend_phone_code.setTextColor(Color
                    .parseColor("#999999"));
            // Seconds left are truncated by integer division; for example, 45300 ms remaining
            // shows as 45.
            btn_timer_resend_phone_code.setText(millisUntilFinished / 1000L
                    + "秒后重新发送验证码");
        }
    }

    /**
     * 点击"重新发送验证码"
     */
    public void sendCodeToPhoneOrEmail() {
        // Resend entry point for the button. The network check runs on the calling thread, and if
        // it fails, neither a request nor the dialog is started.
        if (!checkNetwork(context)) {
            handler.sendEmptyMessage(NO_NETWORK);
            return;
        }

        // 发送短信的时候会有调用接口, 用子线程, 与ui线程分离
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(PROGRESS_SHOW);
                // 判断当前account_ID是邮箱还是手机号
                judgeEmailOrPhone(account_ID);
                String result = "";
                if (bool_isPhone) {
                    result = fanApi.sendPhoneCode(account_ID);
                } else {
                    result = fanApi.sendEmailCode(account_ID);
                }

                // The three failure exits are identical: dismiss, the generic toast, and a
                // server-error event under the phone or email resend key.
                if (isNull(result)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    if (bool_isPhone) {
                        recordEventByResId(R.string.Resend_phone_code_key,
                                R.string.Resend_phone_code_id, "失败--服务器异常");
                    } else {
                        recordEventByResId(R.string.Resend_email_code_key,
                                R.string.Resend_email_code_id, "失败--服务器异常");
                    }
                    return;
                }
                // Kept in a field so that CODE_TO_VERIFY_PHONE can read its sid when
                // sendCodeToPhone fills it; here it is only read on this thread.
                infoSendCodeToPhoneOrEmail = fanParse
                        .parseSmsMessageSid(result);
                if (infoSendCodeToPhoneOrEmail == null) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    if (bool_isPhone) {
                        recordEventByResId(R.string.Resend_phone_code_key,
                                R.string.Resend_phone_code_id, "失败--服务器异常");
                    } else {
                        recordEventByResId(R.string.Resend_email_code_key,
                                R.string.Resend_email_code_id, "失败--服务器异常");
                    }
                    return;
                }
                String status = infoSendCodeToPhoneOrEmail.getStatus();
                if (isNull(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    if (bool_isPhone) {
                        recordEventByResId(R.string.Resend_phone_code_key,
                                R.string.Resend_phone_code_id, "失败--服务器异常");
                    } else {
                        recordEventByResId(R.string.Resend_email_code_key,
                                R.string.Resend_email_code_id, "失败--服务器异常");
                    }
                    return;
                }
                // Status "600" opens the captcha dialog instead of a toast, and "601" to "604"
                // each show a fixed toast. All five end the run before the flag-specific handling.
                if ("600".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(CODE_SHOW_CAPTCHA_DIALOG);
                    if (bool_isPhone) {
                        recordEventByResId(R.string.Resend_phone_code_key,
                                R.string.Resend_phone_code_id, "失败--600 操作过于频繁");
                    } else {
                        recordEventByResId(R.string.Resend_email_code_key,
                                R.string.Resend_email_code_id, "失败--600 操作过于频繁");
                    }
                    return;
                } else if ("601".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("发送短信过多，请明天再试");
                    if (bool_isPhone) {
                        recordEventByResId(R.string.Resend_phone_code_key,
                                R.string.Resend_phone_code_id, "失败--601 发送短信过多，请明天再试");
                    } else {
                        recordEventByResId(R.string.Resend_email_code_key,
                                R.string.Resend_email_code_id, "失败--601 发送短信过多，请明天再试");
                    }
                    return;
                } else if ("602".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("同IP注册过于频繁，请明天再试");
                    if (bool_isPhone) {
                        recordEventByResId(R.string.Resend_phone_code_key,
                                R.string.Resend_phone_code_id, "失败--602 同IP注册过于频繁，请明天再试");
                    } else {
                        recordEventByResId(R.string.Resend_email_code_key,
                                R.string.Resend_email_code_id, "失败--602 同IP注册过于频繁，请明天再试");
                    }
                    return;
                } else if ("603".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("系统繁忙，请稍后再试");
                    if (bool_isPhone) {
                        recordEventByResId(R.string.Resend_phone_code_key,
                                R.string.Resend_phone_code_id, "失败--603 系统繁忙，请稍后再试");
                    } else {
                        recordEventByResId(R.string.Resend_email_code_key,
                                R.string.Resend_email_code_id, "失败--603 系统繁忙，请稍后再试");
                    }
                    return;
                } else if ("604".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("短信验证码发送过频繁，请1分钟后再试");
                    if (bool_isPhone) {
                        recordEventByResId(R.string.Resend_phone_code_key,
                                R.string.Resend_phone_code_id, "失败--604 短信验证码发送过频繁，请1分钟后再试");
                    } else {
                        recordEventByResId(R.string.Resend_email_code_key,
                                R.string.Resend_email_code_id, "失败--604 短信验证码发送过频繁，请1分钟后再试");
                    }
                    return;
                }
                // Flags 1 to 5 handle "1", "0" and "-1" separately, while flags 6, 61 and 62 only
                // split "1" from the rest. Any other flag, such as 7, 30 or 31, produces nothing
                // past this point except the closing dismiss.
                if (flag == 1 || flag == 2 || flag == 3 || flag == 4 || flag == 5) {
                    if ("1".equals(status)) {
                        // On success, the account is committed under RegisterUtil.userAccountId
                        // and smsMessageSid is replaced, so the next VerifyPhoneCode sends the sid
                        // of this newest code.
                        sp.edit().putString(RegisterUtil.userAccountId, account_ID)
                                .commit();
                        smsMessageSid = infoSendCodeToPhoneOrEmail
                                .getSmsMessageSid();
                        handler.sendEmptyMessage(CODE_SEND_SUCCESS);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id, "成功");
                        } else {
                            recordEventByResId(
                                    R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "成功");
                        }
                    } else if ("0".equals(status)) {
                        handler.sendEmptyMessage(CODE_SEND_FAIL);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id, "失败--发送失败");
                        } else {
                            recordEventByResId(R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "失败--发送失败");
                        }
                    } else if ("-1".equals(status)) {
                        // Status "-1" uses the phone-number toast and event text even when the
                        // account is an email address.
                        handler.sendEmptyMessage(BAD_PHONE_NUM);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id,
                                    "失败--手机号格式不正确");
                        } else {
                            recordEventByResId(R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id,
                                    "失败--手机号格式不正确");
                        }
                    } else {
                        String msgAdminInfo = infoSendCodeToPhoneOrEmail.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id,
                                    "失败--" + result);
                        } else {
                            recordEventByResId(R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "失败--" + result);
                        }
                    }
                } else if (flag == 6) {
                    if ("1".equals(status)) {
                        sp.edit().putString(RegisterUtil.userAccountId, account_ID)
                                .commit();
                        smsMessageSid = infoSendCodeToPhoneOrEmail
                                .getSmsMessageSid();
                        handler.sendEmptyMessage(CODE_SEND_SUCCESS);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id, "成功");
                        } else {
                            recordEventByResId(
                                    R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "成功");
                        }
                    } else {
                        String msgAdminInfo = infoSendCodeToPhoneOrEmail.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id,
                                    "失败--" + result);
                        } else {
                            recordEventByResId(R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "失败--" + result);
                        }
                    }
                } else if (flag == 61) {  //激活账号
                    if ("1".equals(status)) {
                        sp.edit().putString(RegisterUtil.userAccountId, account_ID)
                                .commit();
                        smsMessageSid = infoSendCodeToPhoneOrEmail
                                .getSmsMessageSid();
                        handler.sendEmptyMessage(CODE_SEND_SUCCESS);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id, "成功");
                        } else {
                            recordEventByResId(
                                    R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "成功");
                        }
                    } else {
                        String msgAdminInfo = infoSendCodeToPhoneOrEmail.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id,
                                    "失败--" + result);
                        } else {
                            recordEventByResId(R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "失败--" + result);
                        }
                    }
                } else if (flag == 62) {
                    if ("1".equals(status)) {
                        sp.edit().putString(RegisterUtil.userAccountId, account_ID)
                                .commit();
                        smsMessageSid = infoSendCodeToPhoneOrEmail
                                .getSmsMessageSid();
                        handler.sendEmptyMessage(CODE_SEND_SUCCESS);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id, "成功");
                        } else {
                            recordEventByResId(
                                    R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "成功");
                        }
                    } else {
                        String msgAdminInfo = infoSendCodeToPhoneOrEmail.getMsgAdminInfo();
                        if (!isNull(msgAdminInfo)) {
                            result = msgAdminInfo;
                        }
                        setToast(result);
                        handler.sendEmptyMessage(PROGRESS_DISMISS);
                        if (bool_isPhone) {
                            recordEventByResId(
                                    R.string.Resend_phone_code_key,
                                    R.string.Resend_phone_code_id,
                                    "失败--" + result);
                        } else {
                            recordEventByResId(R.string.Resend_email_code_key,
                                    R.string.Resend_email_code_id, "失败--" + result);
                        }
                    }
                }
                // Sent after every flag branch. On the success path CODE_SEND_SUCCESS is queued
                // before it, so the input reset and the new countdown happen before the dialog
                // closes.
                handler.sendEmptyMessage(PROGRESS_DISMISS);
            }
        }).start();
    }

    private void judgeEmailOrPhone(String phoneOrEmail) {
        if (isNull(phoneOrEmail)) {
            return;
        }
        if (phoneOrEmail.contains("@") && !HomeUtil.isNumeric(phoneOrEmail)) {
            bool_isPhone = false;
        } else {
            bool_isPhone = true;
        }
    }

    /**
     * 显示邮箱和手机提示
     */
    private void setViewData() {
        // Labels and the hint depend on flag. Flags outside these branches keep the layout's own
        // title and button text, and the account line further down is set for every flag.
        if (flag == 1) {//注册入口到输入验证码页面
            tv_register_next.setText("下一步");
            recordEventByResId(R.string.Register_phone_verify_key,
                    R.string.Register_phone_verify_id, "");
        } else if (flag == 2) {// 重置密码页面
            tv_register_next.setText("下一步");
            tv_register_title.setText("重置密码");
        } else if (flag == 3 || flag == 7) {
            tv_register_next.setText("完成");
            tv_verify_email_bottom_hint.setVisibility(View.GONE);
            if (bool_isPhone) {
                tv_register_title.setText("验证手机号");
            } else {
                tv_register_title.setText("验证邮箱");
            }
        } else if (flag == 4) {
            tv_register_next.setText("完成");
            if (bool_isPhone) {
                tv_register_title.setText("验证手机号");
            } else {
                tv_register_title.setText("验证邮箱");
            }
            tv_verify_email_bottom_hint.setVisibility(View.VISIBLE);
            tv_verify_email_bottom_hint.setText("提示：未收到邮件验证码，请等待2分钟或查看垃圾箱。\n更多问题请联系客服微信example_service");
            tv_verify_email_bottom_hint.setClickable(false);
            recordEventByResId(R.string.Bind_email_verify_key,
                    R.string.Bind_email_verify_id, "");
        } else if (flag == 30) {
            tv_register_next.setText("完成");
            tv_verify_email_bottom_hint.setVisibility(View.GONE);
            tv_register_title.setText("绑定手机号");
        } else if (flag == 31) {
            tv_register_next.setText("完成");
            tv_verify_email_bottom_hint.setVisibility(View.GONE);
            tv_register_title.setText("验证手机号");

        } else if (flag == 5) {
            tv_register_next.setText("完成");
            tv_register_title.setText("验证手机号");
        } else if (flag == 6) {
            tv_register_next.setText("完成");
            tv_register_title.setText("验证邮箱");
            tv_verify_email_bottom_hint.setVisibility(View.VISIBLE);
            tv_verify_email_bottom_hint
                    .setText("提示：未收到邮件验证码，请等待2分钟或查看垃圾箱。\n更多问题请联系客服微信example_service");
            tv_verify_email_bottom_hint.setClickable(false);
        } else if (flag == 61) { //激活账号
            tv_register_next.setText("完成");
            tv_register_title.setText("验证邮箱");
            // For flag 61 reached with one of the three listed routing strings, the hint is plain
            // text. Otherwise it gets the coloured text from setSpannableString and becomes
            // clickable.
            if (!isNull(verifyFlag) && (verifyFlag.equals("7_to_61")
                    || verifyFlag.equals("3_to_61") || verifyFlag.equals("30_to_61"))) {
                tv_verify_email_bottom_hint.setVisibility(View.VISIBLE);
                tv_verify_email_bottom_hint
                        .setText("提示：未收到邮件验证码，请等待2分钟或查看垃圾箱。\n更多问题请联系客服微信example_service");
                tv_verify_email_bottom_hint.setClickable(false);
            } else {
                tv_verify_email_bottom_hint.setClickable(true);
                setSpannableString();
            }
        } else if (flag == 62) { //更改邮箱
            tv_register_next.setText("下一步");
            tv_register_title.setText("验证邮箱");
            setSpannableString();
        }

        // The sent-to line uses the SMS wording with a fixed prefix before the number for phones,
        // and the plain address for email.
        if (bool_isPhone) {
            tv_register_phone_code_sended_hint.setText("短信验证码已发送至");
            tv_phonenum.setText("+86  " + account_ID);
        } else {
            tv_register_phone_code_sended_hint.setText("验证码已发送至");
            tv_phonenum.setText(account_ID);
        }
        // With needReSend the field is cleared, which also resets the next button through
        // textWatcher.
        if (needReSend) {
            et_phone_code.setText("");
            et_phone_code.requestFocus();
        }
    }

    /**
     * Shows the longer hint and colours a fixed character range of it. The offsets 35 to 40 are
     * positions in this literal, so editing the text before them moves the coloured range.
     * SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the range take the colour too.
     */
    private void setSpannableString() {
        tv_verify_email_bottom_hint.setVisibility(View.VISIBLE);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("提示：未收到邮件验证码，请等待2分钟或查看垃圾箱。\n若还不行，请使用 手机号验证。\n更多问题请联系客服微信example_service");
        // 高亮 "手机号验证"
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#27a0c9")), 35, 40, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_verify_email_bottom_hint.setText(spannableString);
        tv_verify_email_bottom_hint.setClickable(true);
    }

    /**
     * Posts text to the handler for a bottom toast, so worker threads can call it; empty text
     * returns without posting anything.
     */
    private void setToast(String s) {
        if (isNull(s)) {
            return;
        }
        if (msgToast != null) {
            msgToast = null;
        }
        // A new Message is built per call, because an Android Message cannot be sent again while
        // it is still queued, and two toasts can be pending at once.
        msgToast = new Message();
        msgToast.obj = s;
        msgToast.what = TOAST_TOAST;
        handler.sendMessage(msgToast);
    }

    /**
     * initTool must come first, so that the countdown it starts can be restarted by
     * getFragmentArguments when needReSend is set, and so that the tools exist before any request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTool();
        getFragmentArguments();
    }

    /**
     * initView binds the widgets before setViewData writes the flag-dependent texts. The page
     * visit is logged each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.register_verify_phonecode_fragment_layout, null);
        initView();
        setViewData();
        FanLogUtils.logMessage("onCreateView--->Verify");
        UserLogUtil.getInstance().writeData("验证码输入页面", "", false, "", "");
        return view;
    }

    /**
     * The host must call this before any navigation is expected; see the callback field.
     */
    public void doRegisterVerifyPhoneCodeFragmentCallback(FragmentCallback fragCallback) {
        callback = fragCallback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_timer_resend_phone_code:
                sendCodeToPhoneOrEmail();
                break;
            case R.id.tv_back_container:
                // Back for most flags is setFragment(1, null). Flags 61, 62 and 7 instead pass an
                // Info carrying a codeActivity.
                if (flag == 1) {
                    if (callback != null) {
                        callback.setFragment(1, null);
                    }
                } else if (flag == 2) {
                    if (callback != null) {
                        callback.setFragment(1, null);
                    }
                } else if (flag == 3) {
                    if (callback != null) {
                        callback.setFragment(1, null);
                    }
                } else if (flag == 30) {//绑定手机号
                    if (callback != null) {
                        callback.setFragment(1, null);
                    }
                } else if (flag == 31) {
                    if (callback != null) {
                        callback.setFragment(1, null);
                    }
                } else if (flag == 4) {//邮箱绑定
                    if (callback != null) {
                        callback.setFragment(1, null);
                    }
                } else if (flag == 5) {
                    if (callback != null) {
                        callback.setFragment(1, null);
                    }
                } else if (flag == 6) {
                    if (callback != null) {
                        callback.setFragment(1, null);
                    }
                } else if (flag == 61) {//激活账号
                    if (callback != null) {
                        if (!isNull(verifyFlag) && (verifyFlag.equals("7_to_61"))) {
                            Info info = new Info();
                            info.setCodeActivity(7);
                            callback.setFragment(1, info);
                        } else if (!isNull(verifyFlag) && (verifyFlag.equals("3_to_61"))) {
                            Info info = new Info();
                            info.setCodeActivity(3);
                            callback.setFragment(1, info);
                        } else if (!isNull(verifyFlag) && (verifyFlag.equals("30_to_61"))) {
                            callback.setFragment(8, null);
                        } else {
                            callback.setFragment(8, null);
                        }
                    }
                } else if (flag == 62) {//更改邮箱
                    if (callback != null) {
                        Info info = new Info();
                        info.setCodeActivity(62);
                        callback.setFragment(1, info);
                    }
                } else if (flag == 7) {
                    if (callback != null) {
                        Info info = new Info();
                        info.setCodeActivity(7);
                        callback.setFragment(1, info);
                    }
                }
                break;
            case R.id.tv_register_next:
                // The analytics event is recorded on every tap, even when the local checks in
                // VerifyPhoneCode then reject the input.
                AnalyticsUtil.Companion.recordEventById(R.string.cgtj9, "手机登录_提交", "手机登录_提交");
                VerifyPhoneCode();
                break;
            case R.id.tv_verify_email_bottom_hint:
                recordEventByResId(R.string.Verify_email_phone_key, R.string.Verify_email_phone_id, "");
                // An account type of "1" in prefs switches this page to phone mode with the stored
                // KEY_ACCOUNT_ID and sends an SMS. Any other type, including a missing one, goes
                // to setFragment(1) with codeActivity 30 and flag "61_to_30".
                String verify_account_type = sp.getString(PrefKeys.KEY_ACCOUNT_TYPE, "");
                if ("1".equals(verify_account_type)) {
                    // account_ID and bool_isPhone are overwritten before the send, so this page
                    // holds the phone account even if the send fails.
                    bool_isPhone = true;
                    account_ID = sp.getString(PrefKeys.KEY_ACCOUNT_ID, "");
                    sendCodeToPhone();
                } else {//验证邮箱
                    if (callback != null) {
                        recordEventByResId(R.string.Bind_phone_key,
                                R.string.Bind_phone_id, "修改邮箱");
                        Info info = new Info();
                        info.setCodeActivity(30);
                        info.setBool_isPhone(true);
                        info.setFlag("61_to_30");
                        callback.setFragment(1, info);//进入绑定手机号
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works like the resend request, but always sends an SMS to account_ID without checking its
     * type. On success it hands off through CODE_TO_VERIFY_PHONE instead of restarting the
     * countdown here.
     */
    private void sendCodeToPhone() {
        if (!checkNetwork(context)) {
            handler.sendEmptyMessage(NO_NETWORK);
            return;
        }

        // 发送短信的时候会有调用接口, 用子线程, 与ui线程分离
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(PROGRESS_SHOW);
                String result = fanApi.sendPhoneCode(account_ID);
                if (isNull(result)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }
                infoSendCodeToPhoneOrEmail = fanParse
                        .parseSmsMessageSid(result);
                if (infoSendCodeToPhoneOrEmail == null) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }
                String status = infoSendCodeToPhoneOrEmail.getStatus();
                if (isNull(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(RESULT_NULL);
                    return;
                }
                // Same throttle statuses and toasts as sendCodeToPhoneOrEmail, without analytics.
                if ("600".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    handler.sendEmptyMessage(CODE_SHOW_CAPTCHA_DIALOG);
                    return;
                } else if ("601".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("发送短信过多，请明天再试");
                    return;
                } else if ("602".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("同IP注册过于频繁，请明天再试");
                    return;
                } else if ("603".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("系统繁忙，请稍后再试");
                    return;
                } else if ("604".equals(status)) {
                    handler.sendEmptyMessage(PROGRESS_DISMISS);
                    setToast("短信验证码发送过频繁，请1分钟后再试");
                    return;
                }
                // The success toast is queued before CODE_TO_VERIFY_PHONE, so it appears first.
                // The handler then builds its Info from infoSendCodeToPhoneOrEmail's sid, which
                // matches the smsMessageSid stored here.
                if ("1".equals(status)) {
                    sp.edit().putString(RegisterUtil.userAccountId, account_ID)
                            .commit();
                    smsMessageSid = infoSendCodeToPhoneOrEmail
                            .getSmsMessageSid();
                    setToast("验证码发送成功");
                    handler.sendEmptyMessage(CODE_TO_VERIFY_PHONE);
                } else {
                    String msgAdminInfo = infoSendCodeToPhoneOrEmail.getMsgAdminInfo();
                    if (!isNull(msgAdminInfo)) {
                        result = msgAdminInfo;
                    }
                    setToast(result);
                }
                // Closes the dialog for both the success branch and the failure branch above.
                handler.sendEmptyMessage(PROGRESS_DISMISS);
            }
        }).start();
    }

    // 刷新验证码输入页面
    public void setFragmentArguments(Bundle bd) {
        // Refreshes a fragment that is already showing with new Info. It repeats the copying done
        // in getFragmentArguments and then calls setViewData at once, so the views must already
        // exist. With a null bundle or a null Info nothing changes.
        if (bd != null) {
            intentInfo = (Info) bd.getSerializable("info");
            if (intentInfo != null) {
                this.account_ID = intentInfo.getPhoneNum();
                this.smsMessageSid = intentInfo.getSmsMessageSid();
                this.needReSend = intentInfo.isNeedReSend();
                this.bool_isPhone = intentInfo.isBool_isPhone();
                this.flag = intentInfo.getCodeActivity();
                this.verifyFlag = intentInfo.getFlag();
                setViewData();
                // The countdown is restarted only when needReSend is set; otherwise the running
                // timer keeps its remaining time.
                if (needReSend) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new ResendCountDownTimer(
                            60000L, 1000L);
                    timer.start();
                }
            }
        }
    }

}
