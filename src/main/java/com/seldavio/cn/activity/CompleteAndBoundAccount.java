/*
 * Collects a user name, password and, in complete mode, an email for an account tied to a
 * third-party sign-in whose credentials init reads from shared preferences, then either registers
 * a new account or binds an existing one. getIntentData picks the mode from the "which" extra: 1
 * shows the email row and complete button, 2 shows the bind button. A click validates input, then
 * doRegister or doLogin runs the request on a worker thread, stores the body in emptyText and
 * posts message 1 or 2 to handler, which parses it on the main thread in showRegisterInfo or
 * showLoginInfo. Preference counters (REGISTER_CLICK_20, REGISTER_SUCCESSFUL_5, judgecommit) gate
 * submissions and decide whether the captcha row shows, and a dated cache file resets the click
 * counter.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.seldavio.cn.application.AsyncImageView;
import com.seldavio.cn.authenticator.CheckGetUtil;
import com.seldavio.cn.authenticator.CheckView;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FailedBindWeiXin;
import com.mvc.util.LoadingDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.PlUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 完善和绑定账号
 */
public class CompleteAndBoundAccount extends BaseActivity {
	FanApi fanApi = null;
	FanParse fanParse = null;
	EditText et_complete_username, et_complete_password, et_complete_email;
	TextView btn_complete, tv_3login1_back;
	LinearLayout linearLayout_complete_email;
	AsyncImageView async_head;
	TextView tv_3login1_title;
	Button btn_bound;
	/**
	 * Stays 0 until getIntentData reads the extra; 1 selects complete-and-register mode and 2
	 * selects bind mode, and onStart runs the counter and captcha logic only for 1.
	 */
	int which = 0;
	Info info = null;

	/**
	 * Filled by init from preferences according to qq_sina and by getRegisterInfo or getLoginInfo
	 * from the edit texts; the worker threads read them when building the signUp or userLogin
	 * request.
	 */
	String username = "", password = "", passwordConfirm = "", email = "",
			type = "", openId = "", token = "", imgHead = "", screen_name = "",
			enpire_in = "", profile_url = "";
	/**
	 * 1 reads the keys without suffix and sets type "sina", 2 reads the "_qq" keys and sets "qq",
	 * 5 reads the "_weixin" keys and sets "weixin"; any other value shows unbound_fail and returns
	 * from init before any view is looked up.
	 */
	int qq_sina = 0;
	private LinearLayout linearLayout_authenticator;
	private EditText et_authenticator;
	private CheckView cv_authenticator;
	private TextView tv_authenticator_divider;
	/**
	 * Holds the captcha code currently drawn; initCheckNum replaces this initial array when init
	 * runs, and getRegisterInfo compares the typed text against it.
	 */
	private int[] checkNum = new int[4];
	/**
	 * Mirrors REGISTER_SUCCESSFUL_5, whose default is also 1 and which grows by one per successful
	 * registration; registerClick mirrors REGISTER_CLICK_20, which grows by one per register
	 * request sent.
	 */
	private int register5 = 1;
	private int registerClick = 0;
	/**
	 * The "pregister_" cache file and its decrypted (timeold) or freshly formatted (timenow)
	 * timestamp record when REGISTER_CLICK_20 was last reset to 0.
	 */
	private File fileTime = null;
	private DetailCache mDetailCache = null;
	private CryptoUtils mEncryptCache = null;
	private SimpleDateFormat df = null;
	private String timeold = "";
	private String timenow = "";
	private int doRefreshOrNot = 0;
	private String versionName = "";
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();

	private Context context = null;
	private String passwordMd5Register = "";
	String refresh_token = "", unionid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_bound_layout);
		context = this;
		prefs = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		// Clears the in-flight flag so a value of 1 left by an earlier instance cannot keep the
		// complete button answering "正在提交内容...".
		prefs.edit().putInt("judgecommit", 0).commit();
		mDetailCache = new DetailCache(this);
		// The same literal is passed again as the key to every desCbcEncrypt and desCbcDecrypt
		// call on the timestamp cache, so reads and writes must keep using one value.
		mEncryptCache = new CryptoUtils("20141230");
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mHomepageUtil = new HomepageUtil(this);
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The fallback covers a failed package lookup or an empty name; versionName is later sent
		// with the weixin bind failure report.
		if (("").equals(versionName) || versionName == null) {
			versionName = "1.1.0";
		}
		// init has to run first: getIntentData changes the visibility of views that init looks up.
		init();
		getIntentData();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so the dated reset is checked again
		// after returning; the captcha row stays hidden only while registerClick is at most 2 and
		// register5 at most 3, e.g. registerClick 3 with register5 1 shows it.
		if (which == 1) {
			forRegisterCache();
			registerClick = prefs.getInt(Config.REGISTER_CLICK_20, 0);
			register5 = prefs.getInt(Config.REGISTER_SUCCESSFUL_5, 1);
			if (registerClick <= 2 && register5 <= 3) {
				tv_authenticator_divider.setVisibility(View.GONE);
				linearLayout_authenticator.setVisibility(View.GONE);
			} else {
				tv_authenticator_divider.setVisibility(View.VISIBLE);
				linearLayout_authenticator.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 得到上个Activity传递过来的Intent数据
	 */
	private void getIntentData() {
		pendingIntent = getIntent();
		if (null != pendingIntent) {
			// Without the extra, which stays 0 and neither branch changes the inflated layout.
			which = pendingIntent.getIntExtra("which", 0);
			if (which == 1) {
				linearLayout_complete_email.setVisibility(View.VISIBLE);
				btn_bound.setVisibility(View.GONE);
				btn_complete.setVisibility(View.VISIBLE);
				async_head.setVisibility(View.VISIBLE);
				tv_3login1_title.setText(getString(R.string._finish_the_info));
			} else if (which == 2) {
				linearLayout_complete_email.setVisibility(View.GONE);
				btn_bound.setVisibility(View.VISIBLE);
				btn_complete.setVisibility(View.GONE);
				async_head.setVisibility(View.GONE);
				tv_3login1_title.setText(getString(R.string._bound_the_account));
			}
		}
	}

	/**
	 * 初始化各个控件
	 */
	public void init() {
		qq_sina = prefs.getInt("qq_sina", 0);
		if (qq_sina == 1) {
			type = "sina";
			openId = prefs.getString("uid", "");
			token = prefs.getString("access_token", "");
			screen_name = prefs.getString("screen_name", "");
			imgHead = prefs.getString("profile_image_url", "");
			enpire_in = prefs.getString("expires_in", "");
			profile_url = prefs.getString("profile_url", "");
		} else if (qq_sina == 2) {
			type = "qq";
			openId = prefs.getString("uid_qq", "");
			token = prefs.getString("access_token_qq", "");
			screen_name = prefs.getString("screen_name_qq", "");
			imgHead = prefs.getString("profile_image_url_qq", "");
			enpire_in = prefs.getString("expires_in_qq", "");
			profile_url = prefs.getString("profile_url_qq", "");
		} else if (qq_sina == 5) {
			type = "weixin";
			openId = prefs.getString("uid_weixin", "");
			token = prefs.getString("access_token_weixin", "");
			screen_name = prefs.getString("screen_name_weixin", "");
			// The weixin branch reads profile_url_weixin for both the head image and profile_url.
			imgHead = prefs.getString("profile_url_weixin", "");
			enpire_in = prefs.getString("expires_in_weixin", "");
			profile_url = prefs.getString("profile_url_weixin", "");
			refresh_token = prefs.getString("key_refreshtoken_weixin", "");
			unionid = prefs.getString("key_unionid_weixin", "");
		} else {
			showToast(getString(R.string.unbound_fail));
			return;
		}
		et_complete_username = (EditText) findViewById(R.id.et_complete_username);
		et_complete_password = (EditText) findViewById(R.id.et_complete_password);
		et_complete_email = (EditText) findViewById(R.id.et_complete_email);
		linearLayout_complete_email = (LinearLayout) findViewById(R.id.linearLayout_complete_email);
		btn_complete = (TextView) findViewById(R.id.btn_complete);
		async_head = (AsyncImageView) findViewById(R.id.async_head);
		tv_3login1_back = (TextView) findViewById(R.id.tv_3login1_back);
		tv_3login1_title = (TextView) findViewById(R.id.tv_3login1_title);
		btn_bound = (Button) findViewById(R.id.btn_bound);
		tv_3login1_back.setOnClickListener(listenerComplete);
		btn_bound.setOnClickListener(listenerComplete);
		btn_complete.setOnClickListener(listenerComplete);
		linearLayout_authenticator = (LinearLayout) findViewById(R.id.linearLayout_authenticator);
		et_authenticator = (EditText) findViewById(R.id.et_authenticator);
		cv_authenticator = (CheckView) findViewById(R.id.cv_authenticator);
		tv_authenticator_divider = (TextView) findViewById(R.id.tv_authenticator_divider);
		// Tapping the captcha view draws a new code through initCheckNum.
		cv_authenticator.setOnClickListener(listenerComplete);
		initCheckNum();
		// An empty or missing image address falls back to the bundled me_head drawable instead of
		// a network load.
		if ("".equals(imgHead) || null == imgHead) {
			async_head.setImageDrawable(getResources().getDrawable(
					R.drawable.me_head));
		} else {
			async_head.setUrl(imgHead);
		}
	}

	/**
	 * 得到完善信息所需的信息
	 */
	private void getRegisterInfo() {
		username = et_complete_username.getText().toString();
		password = et_complete_password.getText().toString();
		passwordConfirm = password;
		email = et_complete_email.getText().toString();
		try {
			// Spaces are stripped before the empty check, so an address of only spaces counts as
			// empty; the early return logs event 73066 itself and skips the shared logging at the
			// end.
			email = email.replaceAll(" ", "");
		} catch (Exception e) {
		}
		String custom_string = "";
		if ("".equals(email) || null == email) {
			showToast(getString(R.string.email_is_null));
			custom_string = "app" + "," + type + ","
					+ getString(R.string.email_is_null);
			setCustom1(73066, custom_string);
			return;
		}
		String checkNumString = "";
		checkNumString = et_authenticator.getText().toString();
		// 用户名长度 3~15
		if ("".equals(username) || username.length() > 15 || username.length() < 3) {
			showToast(getString(R.string.login_username_error));
			prefs.edit().putInt("judgecommit", 0).commit();
			custom_string = "app" + "," + type + ","
					+ getString(R.string.login_username_error);
		} else if ("".equals(password)) {
			showToast(getString(R.string.password_format_error));
			prefs.edit().putInt("judgecommit", 0).commit();
			custom_string = "app" + "," + type + ","
					+ getString(R.string.password_format_error);
		} else if (!password.equals(passwordConfirm)) {
			// 密码确认
			showToast(getString(R.string.password_not_same));
			prefs.edit().putInt("judgecommit", 0).commit();
			custom_string = "app" + "," + type + ","
					+ getString(R.string.password_not_same);
		} else if (
		!email
				.matches("^([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+")
				&& !email
						.matches("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+")) {// 邮箱验证

			showToast(getString(R.string.email_format_error));
			prefs.edit().putInt("judgecommit", 0).commit();
			custom_string = "app" + "," + type + ","
					+ getString(R.string.email_format_error);
		}
		// 验证码验证
		else if (!CheckGetUtil.checkNum(checkNumString, checkNum)) {
			// A mismatch empties the field and draws a new code, so each retry must match the
			// newly shown digits.
			showToast("验证码不匹配");
			et_authenticator.setText("");
			initCheckNum();
			prefs.edit().putInt("judgecommit", 0).commit();
			custom_string = "app" + "," + type + ","
					+ "验证码不匹配";
		} else if (isNotificationAllowed()) {
			// 校验均通过后，进行联网提交数据
			getDialog();
			// The click counter grows only when a request is actually sent, and the loading dialog
			// is shown before the thread starts so the result handlers have one to dismiss.
			prefs.edit().putInt(Config.REGISTER_CLICK_20, registerClick + 1)
					.commit();
			doRegister();
		} else {
			// This branch runs when isNotificationAllowed returns false; nothing is sent and
			// judgecommit is left as it was.
			custom_string = "app" + "," + type + ","
					+ getString(R.string.check_network);
			showToast(getString(R.string.check_network));
		}

		// custom_string stays empty only on the path that sends the request, so every failed check
		// here logs one event 73066 with the reason.
		if (!("").equals(custom_string) && null != custom_string) {
			setCustom1(73066, custom_string);
		}
	}

	/**
	 * 得到绑定账号所需的信息
	 */
	private void getLoginInfo() {
		String check_username = et_complete_username.getText().toString();
		username = check_username;
		password = et_complete_password.getText().toString();
		// Bind mode caps the user name at 15 characters but, unlike registration, sets no lower
		// bound.
		if ("".equals(check_username) || check_username.length()>15
				|| (null == check_username)) {
			showToast(getString(R.string.login_username_error));
			return;
		}
		if ("".equals(password) || null == password) {
			showToast(getString(R.string.login_password_error));
			return;
		}
		if (isNotificationAllowed()) {
			getDialog();
			// The password is replaced by its MD5 hex before userLogin, so showLoginInfo later
			// stores this hash, not the typed text, under PASSWORD_KEY.
			String passwordMd5 = CompleteAndBoundAccount.md52(password);
			password = passwordMd5;
			doLogin();// 绑定登录
		} else
			showToast(getString(R.string.check_network));
	}

	/**
	 * 登录请求
	 */
	public void doLogin() {
		// A new FanApi is built for each request and the field keeps it afterwards.
		fanApi = new FanApi(CompleteAndBoundAccount.this);
		new Thread(new Runnable() {
			public void run() {
				emptyText = "";
				Log.i("result2", "  bind login");
				// The request is sent once; an empty body (no network) is shown by showLoginInfo.
				if ("".equals(emptyText) || null == emptyText) {
					emptyText = fanApi.userLogin(username, password);
				}
				// Message 2 is posted whatever the outcome; handler runs showLoginInfo on the main
				// thread, which deals with an empty body.
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	/**
	 * 完善信息注册请求
	 */
	public void doRegister() {
		// judgecommit is set to 1 before the thread starts, so further complete clicks only toast
		// until handler clears it on message 1.
		prefs.edit().putInt("judgecommit", 1).commit();
		fanApi = new FanApi(CompleteAndBoundAccount.this);
		new Thread(new Runnable() {
			public void run() {
				emptyText = "";
				int intCounter = 0;
                // The address is lowercased in the shared email field, so the later success path
                // uses the lowercased form too.
                if (!("").equals(email)&&null != email) {
                    email = email.toLowerCase();
                }
				// The loop always makes three passes but calls signUp only while emptyText is
				// still empty, so there are at most three attempts; e.g. an empty first reply and
				// a body on the second means two calls.
				while (intCounter < 3) {
					if ("".equals(emptyText) || null == emptyText) {
						// Unlike bind mode, the plain password is sent here; it is hashed only
						// when stored after success.
						emptyText = fanApi.signUp(username, password, "", "", "",
								email, "", "", "",
								prefs.getString(Config.REGISTERATION_ID, ""), "",
								openId, token, type, "", imgHead, screen_name,
								enpire_in, refresh_token, unionid, "", "");
					}
					intCounter++;
				}

				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * 显示完善信息的数据
	 */
	public void showRegisterInfo() {
		String custom_string = "";
		if (!"".equals(emptyText) && null != emptyText) {
			fanParse = new FanParse(CompleteAndBoundAccount.this);
			// A null parse result dismisses the dialog, redraws the captcha, logs event 73066 and
			// leaves the screen open for another try.
			info = fanParse.parseRegister(emptyText);
			if (null == info) {
				if (null != loadingDialog)
					loadingDialog.dismiss();
				refreshAuthenticatorView();
				custom_string = type + ",info为null";
				setCustom1(73066, custom_string);
				return;
			}
			Log.i("reuslt", "====" + info.getRegisterStatus());
			// Status "1" is success; the activity finishes only on this path, while every failure
			// keeps it open.
			if ("1".equals(info.getRegisterStatus())) {
				setCustom1(73060, type);
				String user_token = info.getUser_token();
				if (!"".equals(user_token) && null != user_token) {
					prefs.edit().putString(PrefKeys.USER_TOKEN_KEY, user_token)
							.commit();
				}
				String myMessage = "谢谢使用十六番，请进入邮箱：|registeremail|" + email
						+ "|/"
						+ "registeremail" + "| 完成注册!";
				showToast(getString(R.string.login_successfully));
				String uid = info.getRegisterUid();
				prefs.edit().putString(PrefKeys.EMAIL_STATUS_KEY, "1").commit();
				// The stored count is the register5 value read at click time plus one, which feeds
				// the register5 < 6 gate in the click listener.
				prefs.edit()
						.putInt(Config.REGISTER_SUCCESSFUL_5, register5 + 1)
						.commit();
				// Hashing here with md52 stores the same form that bind mode stores under
				// PASSWORD_KEY.
				passwordMd5Register = CompleteAndBoundAccount.md52(password);
				prefs.edit().putString(PrefKeys.PASSWORD_KEY, passwordMd5Register)
						.commit();
				prefs.edit().putString(PrefKeys.USER_NAME, username).commit();
				prefs.edit().putString(Config.LOGIN_USERNAME, username).commit();
				// Each provider sets its own bind flag; only "sina" also sets sina_client.
				if (qq_sina == 1) {
					prefs.edit().putString("sinabind", "1").commit();
					prefs.edit().putInt("sina_client", 1).commit();
				} else if (qq_sina == 2) {
					prefs.edit().putString("conisbind", "2").commit();
				} else if (qq_sina == 5) {
					prefs.edit().putString("weixinbind", "1").commit();
				}
				// changeInfo copies the register-specific uid, avatar and mobile id into the
				// login-shaped getters that saveLogin reads.
				Info info1 = changeInfo(info);
				saveLogin(info1);
				finish();
			} else {
				refreshAuthenticatorView();
				custom_string = "";
				if (null != loadingDialog)
					loadingDialog.dismiss();
				// "-9" and status "0" with uid codes -1 to -6 each give a message and event; a
				// status "0" with another non-empty uid, or any other status, shows nothing and
				// logs nothing because custom_string stays empty.
				if ("-9".equals(info.getRegisterStatus())) {
					showToast("暂停注册");
					custom_string = type + ",暂停注册" + info.getRegisterStatus();
				} else if ("0".equals(info.getRegisterStatus())) {
					String registerUid = info.getRegisterUid();
					if (!"".equals(registerUid) && null != registerUid) {
						if ("-1".equals(registerUid)) {
							showToast("用户名包含敏感字符，或账号长度不对");
							custom_string = type
									+ ",用户名包含敏感字符，或账号长度不对"
									+ info.getRegisterUid();
						} else if ("-2".equals(registerUid)) {
							showToast("用户名包含被系统屏蔽的字符");
							custom_string = type + ",用户名包含被系统屏蔽的字符"
									+ info.getRegisterUid();
						} else if ("-3".equals(registerUid)) {
							showToast("该用户名已被注册 ");
							custom_string = type + ",该用户名已被注册"
									+ info.getRegisterUid();
						} else if ("-4".equals(registerUid)) {
							showToast("Email 地址无效  ");
							custom_string = type + ",Email 地址无效"
									+ info.getRegisterUid();
						} else if ("-5".equals(registerUid)) {
							showToast("抱歉，Email 包含不可使用的邮箱域名 ");
							custom_string = type
									+ ",抱歉，Email 包含不可使用的邮箱域名"
									+ info.getRegisterUid();
						} else if ("-6".equals(registerUid)) {
							showToast("该 Email 地址已被注册 ");
							custom_string = type + ",该 Email 地址已被注册"
									+ info.getRegisterUid();
						}
					} else {
						// Status "0" with an empty uid is reported as a registration pause.
						showToast("暂停注册");
						custom_string = type + ",暂停注册uid为null";
					}

				}
				if (!("").equals(custom_string) && null != custom_string) {
					setCustom1(73066, custom_string);
				}
			}
		} else {
			// This branch is reached only when all signUp attempts returned an empty body.
			showToast(getString(R.string.no_successful_dataget));
			if (null != loadingDialog)
				loadingDialog.dismiss();
			refreshAuthenticatorView();
			custom_string = type + ",result为null";
			setCustom1(73066, custom_string);
		}

	}

	/**
	 * 刷新验证码及其显示状态
	 */
	private void refreshAuthenticatorView() {
		// The counters are read again because getRegisterInfo raised REGISTER_CLICK_20 before the
		// request; e.g. a third submit reads 2, stores 3, and after a failure here 3 makes the
		// captcha row appear.
		initCheckNum();
		registerClick = prefs.getInt(Config.REGISTER_CLICK_20, 0);
		register5 = prefs.getInt(Config.REGISTER_SUCCESSFUL_5, 1);
		if (registerClick <= 2 && register5 <= 3) {
			tv_authenticator_divider.setVisibility(View.GONE);
			linearLayout_authenticator.setVisibility(View.GONE);
		} else {
			tv_authenticator_divider.setVisibility(View.VISIBLE);
			linearLayout_authenticator.setVisibility(View.VISIBLE);
		}
		et_authenticator.setText("");
	}

	/**
	 * 绑定账号
	 */
	public void showLoginInfo() {
		if (null != loadingDialog)
			loadingDialog.dismiss();
		// An empty body shows login_else; a null parse result shows nothing and leaves the screen
		// open.
		if ("".equals(emptyText) || null == emptyText) {
			showToast(getString(R.string.login_else));
		} else {
			fanParse = new FanParse(CompleteAndBoundAccount.this);
			info = fanParse.parseLogin(emptyText);
			if (null == info) {

			} else if ("1".equals(info.getLoginStatus())) {
				setCustom1(73058, type);
				String user_token = info.getUser_token();
				if (!"".equals(user_token) && null != user_token) {
					prefs.edit().putString(PrefKeys.USER_TOKEN_KEY, user_token)
							.commit();
				}
				showToast(getString(R.string.login_successfully));
				String uid = info.getUserInfo_uid();
				if (!"".equals(uid) && null != uid) {
					// Extra user details are fetched only when the response carried a uid.
					HomepageUtil.getUserInfo(uid,
							CompleteAndBoundAccount.this, prefs);
				}
				prefs.edit().putString(Config.LOGIN_USERNAME, username).commit();
				// password already holds the MD5 hex set in getLoginInfo.
				prefs.edit().putString(PrefKeys.PASSWORD_KEY, password).commit();
				prefs.edit().putString(PrefKeys.USER_NAME, username).commit();
				prefs.edit().putString(PrefKeys.EMAIL_STATUS_KEY, "1").commit();
				saveLogin(info);
				if (qq_sina == 1) {
					prefs.edit().putInt("sina_client", 1).commit();
				}
				finish();
			} else if ("-1".equals(info.getLoginStatus())) {
				// Statuses -1 to -4 each map to one message; any other status shows nothing and
				// keeps the screen open.
				showToast(getString(R.string.login_username_notexist));
			} else if ("-2".equals(info.getLoginStatus())) {
				showToast(getString(R.string.login_password_error));
			} else if ("-3".equals(info.getLoginStatus())) {
				showToast(getString(R.string.un_bound_qq2));
			} else if ("-4".equals(info.getLoginStatus())) {
				showToast(getString(R.string.un_bound_qq1));
			}
		}

	}

	/**
	 * Keeps a login where the current program keeps it (as ApiResponseParser.parseLoginAndSave
	 * does): the uid, user name, picture and mobile id in the preferences (the old tb_fan_login
	 * table is gone).
	 */
	private void saveLogin(Info info) {
		// All four keys go through one editor and a single commit, so they are written together;
		// in register mode the Info passed in comes from changeInfo.
		prefs.edit().putString(PrefKeys.UID_KEY, info.getUserInfo_uid())
				.putString(PrefKeys.USERNAME_KEY, info.getUserInfo_username())
				.putString(PrefKeys.AVATAR_URL_KEY, info.getUserInfo_avatarurl())
				.putString(PrefKeys.MOBILE_ID_KEY, info.getUserInfo_mobileID()).commit();
	}

	/**
	 * 对info 中要写入数据库重要字段重新添值 多余字段可以不添
	 * 
	 * @param info
	 */
	public Info changeInfo(Info info) {
		// uid, avatar and mobile id come from the register-specific getters, the rest from the
		// userInfo getters; login status is forced to "1" and the group title to a fixed text.
		String userInfo_uid = info.getRegisterUid();
		String userInfo_email = info.getUserInfo_email();
		String userInfo_username = info.getUserInfo_username();
		String userInfo_regdate = info.getUserInfo_regdate();
		String userInfo_avatarurl = info.getRegisterAvatarurl();
		String userInfo_newpm = info.getUserInfo_newpm();
		String userInfo_newprompt = info.getUserInfo_newprompt();
		String userInfo_credits = info.getUserInfo_credits();
		String userInfo_groupid = info.getUserInfo_groupid();
		String userInfo_grouptitle = "请去邮箱激活链接";
		String userInfo_mobileID = info.getRegisterMobileID();
		Info info1 = new Info();
		info1.setLoginStatus("1");
		info1.setUserInfo_uid(userInfo_uid);
		info1.setUserInfo_email(userInfo_email);
		info1.setUserInfo_username(userInfo_username);
		info1.setUserInfo_regdate(userInfo_regdate);
		info1.setUserInfo_avatarurl(userInfo_avatarurl);
		info1.setUserInfo_newpm(userInfo_newpm);
		info1.setUserInfo_newprompt(userInfo_newprompt);
		info1.setUserInfo_credits(userInfo_credits);
		info1.setUserInfo_groupid(userInfo_groupid);
		info1.setUserInfo_grouptitle(userInfo_grouptitle);
		info1.setUserInfo_mobileID(userInfo_mobileID);
		return info1;
	}

	/**
	 * 刷新验证码
	 */
	public void initCheckNum() {
		// The same array is kept in checkNum and handed to the view before invaliChenkNum is
		// called on it, so the comparison in getRegisterInfo uses exactly the digits drawn.
		checkNum = CheckGetUtil.getCheckNum();
		cv_authenticator.setCheckNum(checkNum);
		cv_authenticator.invaliChenkNum();
	}

	/**
	 * Returns the MD5 of the input's UTF-8 bytes as 32 lowercase hex characters; a byte under 0x10
	 * gets a leading zero, e.g. 0x0a gives "0a" where toHexString alone gives "a". Either checked
	 * exception is rethrown as a RuntimeException.
	 */
	public static String md52(String input) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					input.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 显示获取数据中
	 */
	public void getDialog() {
		// The dialog goes into the inherited loadingDialog field, which showRegisterInfo,
		// showLoginInfo and message 55 dismiss.
		loadingDialog = new LoadingDialog(CompleteAndBoundAccount.this).showFlowerLoading(CompleteAndBoundAccount.this);
		loadingDialog.show();
	}

	/**
	 * With no cache file, the click counter is reset and the current time written; with a file,
	 * the decrypted time goes to PlUtil, and only a non-zero result resets the counter and
	 * rewrites the time. An empty decrypted text counts as 0, so nothing is reset.
	 */
	private void forRegisterCache() {
		fileTime = mDetailCache.getCacheFile("pregister_", "", "");
		if (fileTime.exists()) {
			timeold = mDetailCache.readFile(fileTime);
			timeold = mEncryptCache.desCbcDecrypt("20141230", timeold);
			if (!"".equals(timeold) && null != timeold) {
				doRefreshOrNot = PlUtil.judgeCacheOrRefreshOneDay(PlUtil
						.getTime(timeold));
			} else {
				doRefreshOrNot = 0;
			}
			if (doRefreshOrNot != 0) {
				prefs.edit().putInt(Config.REGISTER_CLICK_20, 0).commit();
				// setCurrentTimeInCache passes the fileTime assigned above, so it must not be
				// called before forRegisterCache sets that field.
				setCurrentTimeInCache();
			}
		} else {
			prefs.edit().putInt(Config.REGISTER_CLICK_20, 0).commit();
			setCurrentTimeInCache();
		}

	}

	private void setCurrentTimeInCache() {
		timenow = getTimeNow();
		doTimeCache(fileTime);

	}

	/**
	 * 得到当前时间的字符串
	 * 
	 * @return
	 */
	private String getTimeNow() {

		Date dateNow = new Date(System.currentTimeMillis());
		return df.format(dateNow);

	}

	/**
	 * 写缓存时间文件
	 * 
	 * @param fileTime
	 *            要写的file文件
	 */
	private void doTimeCache(File fileTime) {
		// Any existing file is deleted before saveFile writes the new encrypted time.
		if (null != fileTime && fileTime.exists()) {
			ArticleHtmlUtil.deleteRecursive(fileTime);
		}
		// timenow is overwritten with the ciphertext; the plain time is not kept.
		timenow = mEncryptCache.desCbcEncrypt("20141230", timenow);
		mDetailCache.saveFile(timenow, "pregister_", "", "");

	}

	View.OnClickListener listenerComplete = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String custom_string = "";
			switch (v.getId()) {
			// Back returns to SinaAndQQLogin and closes this screen instead of only popping it.
			case R.id.tv_3login1_back:
				Intent intent1 = new Intent(CompleteAndBoundAccount.this,
						SinaAndQQLogin.class);
				startActivity(intent1);
				finish();
				break;

			case R.id.btn_complete: {
				setCustom1(73059, type);
				register5 = prefs.getInt(Config.REGISTER_SUCCESSFUL_5, 1);
				registerClick = prefs.getInt(Config.REGISTER_CLICK_20, 0);
				// With the captcha row hidden, the field is filled with the current code, so the
				// captcha check in getRegisterInfo passes without typing.
				if (linearLayout_authenticator.getVisibility() == View.GONE) {
					et_authenticator.setText(CheckGetUtil
							.getCheckNumString(checkNum));
				}
				Log.i("result4", " && register5:" + register5
						+ " && registerClick:" + registerClick + " && checkNum "
						+ checkNum);
				// Registration is allowed while register5 is under 6, i.e. five successes from the
				// starting value 1, no request is in flight (judgecommit 0) and fewer than 20
				// requests were sent since the last reset.
				if (register5 < 6) {

					if (prefs.getInt("judgecommit", 0) == 0) {
						if (registerClick < 20) {
							getRegisterInfo();
						} else {
							showToast("请告诉小番!!");
							custom_string = "app" + "," + type + "," + "大于20";
							setCustom1(73066, custom_string);
						}

					} else if (prefs.getInt("judgecommit", 0) == 1) {
						showToast("正在提交内容...");
					}
				} else {
					showToast("请告诉小番..");
					custom_string = "app" + "," + type + "," + "大于6";
					setCustom1(73066, custom_string);
				}
			}
				break;
			case R.id.cv_authenticator:
				initCheckNum();
				break;

			case R.id.btn_bound: {
				setCustom1(73057, type);
				boolean unionIDEmptyOrNull = false;
				// For "weixin" with an empty unionid, binding is skipped, and when
				// isNotificationAllowed returns true a FailedBindWeiXin report is sent; any
				// exception from it is ignored.
				if ("weixin".equals(type)) {
					if ("".equals(unionid) || null == unionid) {
						unionIDEmptyOrNull = true;
					}
					if (unionIDEmptyOrNull) {
						showToast("未获取到unionid，请重新点击微信登录按钮");
						if (isNotificationAllowed()) {
							try {
								FailedBindWeiXin mFailedBindWeiXin = new FailedBindWeiXin();
								mFailedBindWeiXin.suggest(userId, fanApi, "btn_bound:null", versionName);
							} catch (Exception e) {
							}
						}

					}
				}

				if (!unionIDEmptyOrNull) {
					getLoginInfo();
				}
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs on the main thread: message 1 clears judgecommit before parsing the register reply, 2
	 * parses the login reply, and 55 dismisses the dialog and finishes only when a dialog exists.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				prefs.edit().putInt("judgecommit", 0).commit();
				showRegisterInfo();
			} else if (msg.what == 2) {
				showLoginInfo();
			} else if (msg.what == 55) {
				if (null != loadingDialog) {
					loadingDialog.dismiss();
					finish();
				}
			}
		}
	};

	/**
	 * 统计自定义事件
	 * 
	 * @param code
	 *            事件编号
	 * @param type
	 *            事件参数
	 */
	private void setCustom1(int code, String type) {
		// Each known code picks a pair of string resources, an event name and its id, for
		// setCustomIncidentTimes with the shared maphome; other codes do nothing. The type
		// parameter hides the field and carries either the provider type or an error text.
		switch (code) {
		case 73057:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.BindSubmit), type, context,
					context.getString(R.string.BindSubmit_id));
			break;
		case 73058:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.BindSuccess), type, context,
					context.getString(R.string.BindSuccess_id));
			break;
		case 73059:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.ImproveSubmit), type, context,
					context.getString(R.string.ImproveSubmit_id));
			break;
		case 73060:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.ImproveSuccess), type, context,
					context.getString(R.string.ImproveSuccess_id));
			break;
		case 73066:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.Other_Register_error), type,
					context, context.getString(R.string.Other_Register_error_id));
			break;

		default:
			break;
		}

	}
}
