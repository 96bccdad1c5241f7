/*
 * Drives a combined login and registration screen. It validates form input, then runs password
 * login, sign-up, bound login and account binding on worker threads, and shows their results on
 * the main thread through the handler's message codes. Results travel in the shared fields result
 * and statusBind: a worker writes them, and the handler branch for codes 1, 2, 4, 5, 6, 7 or 55
 * reads them. Navigation is delegated: outcomes are passed as integer codes to callback,
 * friendCallback or activityCallback, with the stored "login_back" preference choosing the target.
 * Registration throttling counters and the captcha state live in SharedPreferences and in a daily
 * timestamp file.
 */
package com.seldavio.cn.fragment;

import android.widget.Toast;
import com.mvc.fragment.FanOptimizeBaseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.FindPasswordActivity;
import unnamed.FanApi;
import com.mvc.application.FanApplication;
import com.seldavio.cn.authenticator.CheckGetUtil;
import com.seldavio.cn.authenticator.CheckView;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanOutsideURLSpan;
import com.mvc.util.LoadingDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.PlUtil;
import com.mvc.util.LogUtils;
import com.umeng.message.PushAgent;
import com.alletix.library.util.Push0Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Suppresses the lint check on fragment constructors, which the two-argument constructor below
 * would trigger.
 */
@SuppressLint("ValidFragment")
public class LoginAndRegisterFragment extends FanOptimizeBaseFragment {
	/**
	 * Set in onCreate from getActivity(); showBoundLoginInfo and doBind overwrite it with the
	 * context they are given.
	 */
	Context context;
	TextView tv_login_qq, tv_login_sina, tv_register_ensure, tv_title_loginAndRegister, tv_register_back,
			tv_find_password, tv_login_WeiXin;
	Button btn_login;
	TextView btn_register;
	EditText et_register_username, et_register_password, et_register_passwordConfirm, et_register_email,
			et_login_username, et_login_password;
	PopupWindow popupWindow;
	TextView partner_gender;
	TextView simpledialog_click, simpledialog_hint;
	View genderView;
	RelativeLayout relativeLayout_gender;
	LinearLayout linearLayout_register, linearLayout_login;
	RelativeLayout relative_login_back;
	List<Info> uidList;
	/**
	 * result holds the raw server reply of the latest request. Worker threads write it and the
	 * handler reads it after their message arrives, so a request started before the previous one
	 * is handled replaces that reply.
	 */
	String username = "", password = "", passwordConfirm = "", passwordMd5Register = "", email = "", result = "";
	String uid = "";
	Info info = null;
	SharedPreferences sp;
	/**
	 * Selects the visible form in setViewVisible: Config.LOGIN_CODE shows the login form and any
	 * other value shows the registration form.
	 */
	int code = 0;
	/**
	 * Loaded from the "login_back" preference only inside the success paths of showLoginInfo and
	 * showBoundLoginInfo, just before routing.
	 */
	int login_back = -1;
	FanParse fanParse;
	FanApi fanApi;
	private DetailCache mDetailCache = null;
	private CryptoUtils mEncryptCache = null;
	private HomepageUtil mHomepageUtil = null;
	private PushAgent mPushAgent;
	/**
	 * Passed to every HomepageUtil event-report call; the fragment never reads it itself.
	 */
	private HashMap<String, String> maphome = new HashMap<String, String>();
	/**
	 * One reused Info whose name carries the text for the callback's report codes; each report
	 * overwrites the previous name.
	 */
	private Info infoCustom = new Info();
	SQLiteDatabase db;
	LoadingDialog dialog = null;
	/**
	 * callback is the main navigation target. On login success friendCallback takes precedence
	 * when set, then activityCallback. Only callback and activityCallback have setters in this
	 * class.
	 */
	FragmentCallback callback = null;
	FragmentCallback friendCallback = null;
	FragmentCallback activityCallback = null;
	String photoUrl = "";
	String type = "", openId = "", token = "", statusBind = "";
	String gender = "";
	RelativeLayout relativeLayout_loginRegisterFragment_title;

	/**
	 * One listener serves every clickable view on the form and in the gender popup, dispatching on
	 * the view id.
	 */
	View.OnClickListener registerListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_register_back:
				// Config.LOGIN_OR_REGISTER is 1 while the login form shows and 2 after the
				// register button is pressed; the default of 1 treats an unset value as the login
				// form.
				if (sp.getInt(Config.LOGIN_OR_REGISTER, 1) == 1) {// 登录界面点击返回按钮
					if (callback != null) {
						// Each listed code is sent back to callback unchanged and ends the click,
						// so friendCallback and activityCallback are not notified for those codes.
						switch (sp.getInt("login_back", 0)) {
						case 9091:
							callback.setFragment(9091, null);
							return;
						case 9092:
							callback.setFragment(9092, null);
							return;
						case 9094:
							callback.setFragment(9094, null);
							return;
						case 9096:
							callback.setFragment(9096, null);
							return;
						case 9097:
							callback.setFragment(9097, null);
							return;
						case 9098:
							callback.setFragment(9098, null);
							return;
						case 9100:
							callback.setFragment(9100, null);
							return;
						default:
							break;
						}
						// Only codes outside the switch reach here. For 9093, callback receives
						// 2368 and then 9093; any other value, including the default 0, is sent as
						// it is.
						if (sp.getInt("login_back", 0) != 9091) {
							if (sp.getInt("login_back", 0) == 9093) {
								callback.setFragment(2368, null);
							}
							callback.setFragment(sp.getInt("login_back", 0), null);
						}
					}
					if (friendCallback != null) {
						friendCallback.setFragment(0, null);
					}
					if (activityCallback != null) {
						activityCallback.setFragment(0, null);
					}

				} else {// 注册界面点击返回按钮
					loginAndRegisterChange();
				}

				break;
			// Registration is gated by three stored values: REGISTER_SUCCESSFUL_5 below 6,
			// "judgecommit" at 0 (no submission in flight) and REGISTER_CLICK_20 below 20.
			case R.id.tv_register_ensure:// 注册
				if (callback != null) {
					callback.setFragment(73054, null);
				}
				register5 = sp.getInt(Config.REGISTER_SUCCESSFUL_5, 1);
				registerClick = sp.getInt(Config.REGISTER_CLICK_20, 0);
				// While the captcha row is hidden, its field is filled with the expected code, so
				// the captcha comparison in getRegisterInfo passes without user input.
				if (linearLayout_authenticator.getVisibility() == View.GONE) {
					et_authenticator.setText(CheckGetUtil.getCheckNumString(checkNum));
				}
				if (register5 < 6) {
					if (sp.getInt("judgecommit", 0) == 0) {

						// registerClick rises only when a request is actually sent, and
						// forRegisterCache resets it to 0 once a day.
						if (registerClick >= 20) {
							if (callback != null) {
								infoCustom.setName("大于20");
								callback.setFragment(73056, infoCustom);
							}
							Toast.makeText(context, "请告诉小番!", Toast.LENGTH_SHORT).show();

						} else {
							getRegisterInfo();
						}

					} else if (sp.getInt("judgecommit", 0) == 1) {
						Toast.makeText(context, "正在提交内容...", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "请告诉小番.", Toast.LENGTH_SHORT).show();
					if (callback != null) {
						infoCustom.setName("大于6");
						callback.setFragment(73056, infoCustom);
					}
				}

				break;
			// Switching to the registration form records LOGIN_OR_REGISTER as 2, so the back
			// button returns to the login form instead of leaving the screen.
			case R.id.btn_register:
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Other_login_id), "注册", context,
						context.getString(R.string.Other_login_id));
				if (callback != null) {
					callback.setFragment(73061, null);
				}
				code = Config.REGISTER_CODE;
				sp.edit().putInt(Config.LOGIN_OR_REGISTER, 2).commit();
				setViewVisible();
				showLoginBackButton();

				break;
			case R.id.btn_login:
				// "qq_sina" records the sign-in method: 3 for the password form here, and 2, 1 and
				// 5 for the qq, sina and weixin buttons. "sina_client" is cleared here and set to
				// 1 only after a sina-type success.
				sp.edit().putInt("sina_client", 0).commit();
				code = Config.LOGIN_CODE;
				sp.edit().putInt("qq_sina", 3).commit();
				getLoginInfo();

				break;
			case R.id.cv_authenticator:
				initCheckNum();
				break;
			// The popup's two entries write the chosen gender text into partner_gender, which
			// getRegisterInfo later maps to "1" or "2".
			case R.id.simpledialog_hint:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				partner_gender.setText("男");

				break;
			case R.id.simpledialog_click:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				partner_gender.setText("女");

				break;
			// The third-party buttons do not sign in here. Each reports the choice with code
			// 73062, stores its method in "qq_sina" and hands Config.LOGIN_WEIXIN, LOGIN_QQ or
			// LOGIN_SINA to the callbacks, which run that flow.
			case R.id.tv_login_WeiXin:
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Other_login_id), "微信",
						context, context.getString(R.string.Other_login_id));
				if (callback != null) {
					infoCustom.setName("weixin");
					callback.setFragment(73062, infoCustom);
				}
				sp.edit().putInt("qq_sina", 5).commit();
				if (callback != null) {
					callback.setFragment(Config.LOGIN_WEIXIN, null);
				}
				if (activityCallback != null) {
					activityCallback.setFragment(Config.LOGIN_WEIXIN, null);
				}
				break;
			case R.id.tv_login_qq:
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Other_login_id), "QQ", context,
						context.getString(R.string.Other_login_id));
				if (callback != null) {
					infoCustom.setName("qq");
					callback.setFragment(73062, infoCustom);
				}
				sp.edit().putInt("qq_sina", 2).commit();
				if (callback != null) {
					callback.setFragment(Config.LOGIN_QQ, null);
				}
				if (activityCallback != null) {
					activityCallback.setFragment(Config.LOGIN_QQ, null);
				}

				break;
			case R.id.tv_login_sina:
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Other_login_id), "微博",
						context, context.getString(R.string.Other_login_id));
				if (callback != null) {
					infoCustom.setName("sina");
					callback.setFragment(73062, infoCustom);
				}
				sp.edit().putInt("qq_sina", 1).commit();
				if (callback != null) {
					callback.setFragment(Config.LOGIN_SINA, null);
				}
				if (activityCallback != null) {
					activityCallback.setFragment(Config.LOGIN_SINA, null);
				}
				break;
			case R.id.tv_find_password:

				Intent i = new Intent(context, FindPasswordActivity.class);
				context.startActivity(i);

				break;
			// Each click builds a new PopupWindow around the shared genderView. The window behind
			// is dimmed to 0.7 alpha through lpGender and mWindow, and restored to 1.0 when the
			// popup is dismissed.
			case R.id.relativeLayout_gender:
				popupWindow = new PopupWindow(genderView);

				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable());
				lpGender.alpha = 0.7f;
				mWindow.setAttributes(lpGender);
				popupWindow.setWidth(LayoutParams.MATCH_PARENT);
				popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
				popupWindow.showAtLocation(genderView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						lpGender.alpha = 1.0f;
						mWindow.setAttributes(lpGender);

					}
				});
				break;
			default:
				break;
			}
		}
	};

	String data = "";
	WindowManager.LayoutParams lpGender;
	Window mWindow;

	private LinearLayout linearLayout_authenticator;
	private EditText et_authenticator;
	/**
	 * Holds the captcha the CheckView currently draws; initCheckNum replaces it, and
	 * CheckGetUtil.checkNum compares the typed text against it.
	 */
	private int[] checkNum = new int[4];
	private CheckView cv_authenticator;
	private TextView tv_authenticator_divider;
	/**
	 * register5 mirrors REGISTER_SUCCESSFUL_5, which starts at 1 and rises after each successful
	 * registration. registerClick mirrors REGISTER_CLICK_20, the number of sign-up requests sent
	 * since the last daily reset.
	 */
	private int register5 = 1;
	private int registerClick = 0;
	/**
	 * Set when the login worker starts; showLoginInfo sends it as the elapsed-time report when the
	 * login succeeds.
	 */
	Long loginStartTime;

	public LoginAndRegisterFragment() {
		super();
	}

	/**
	 * lpGender and mWindow are the host window's attributes and the window itself, used only to
	 * dim the screen behind the gender popup.
	 */
	public LoginAndRegisterFragment(WindowManager.LayoutParams lpGender, Window mWindow) {
		this.lpGender = lpGender;
		this.mWindow = mWindow;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences file, database and helper objects below all hang off the host activity,
		// so they are ready before onCreateView and onStart use them.
		context = getActivity();
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(context);

		// A "judgecommit" of 1 marks a sign-up in flight; resetting it here keeps a value left by
		// an earlier instance from blocking the register button.
		sp.edit().putInt("judgecommit", 0).commit();
		mDetailCache = new DetailCache(context);
		// The same key string is passed again to desCbcDecrypt and desCbcEncrypt when the daily
		// register timestamp is read and written.
		mEncryptCache = new CryptoUtils("20141230");
		mHomepageUtil = new HomepageUtil(context);
		// df must be set before onStart, because forRegisterCache may call getTimeNow, which
		// formats with it.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		mPushAgent = PushAgent.getInstance(context);

		mPushAgent.onAppStart();
		Push0Context.getInstance().register();

		// The push registration id stored here is sent with every sign-up request in doRegister.
		sp.edit().putString(Config.REGISTERATION_ID, mPushAgent.getRegistrationId()).commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initialize binds every view and listener before the view is returned, and onStart relies
		// on those views to set the captcha row.
		View v = inflater.inflate(R.layout.register_layout, null);
		initialize(context, v);
		return v;
	}

	/**
	 * forRegisterCache()每天重置一次注册点击次数；点击或注册次数较多时显示验证码。
	 */
	@Override
	public void onStart() {
		// Example: after three sign-up requests today registerClick is 3, or after three
		// successful registrations register5 is 4, and either makes the captcha row visible;
		// counts of 2 and 3 keep it hidden.
		super.onStart();
		forRegisterCache();
		registerClick = sp.getInt(Config.REGISTER_CLICK_20, 0);
		register5 = sp.getInt(Config.REGISTER_SUCCESSFUL_5, 1);
		if (registerClick > 2 || register5 > 3) {
			tv_authenticator_divider.setVisibility(View.VISIBLE);
			linearLayout_authenticator.setVisibility(View.VISIBLE);
		} else {
			tv_authenticator_divider.setVisibility(View.GONE);
			linearLayout_authenticator.setVisibility(View.GONE);
		}
	}

	/**
	 * genderView is inflated once here and reused by every popup created from
	 * relativeLayout_gender.
	 */
	private void initialize(Context context, View v) {
		genderView = LayoutInflater.from(context).inflate(R.layout.info_gender_pop, null);
		simpledialog_click = (TextView) genderView.findViewById(R.id.simpledialog_click);
		simpledialog_hint = (TextView) genderView.findViewById(R.id.simpledialog_hint);

		simpledialog_click.setTextColor(getResources().getColor(R.color.black));
		simpledialog_click.setText("女");

		simpledialog_hint.setTextColor(getResources().getColor(R.color.black));
		simpledialog_hint.setText("男");

		relativeLayout_loginRegisterFragment_title = (RelativeLayout) v.findViewById(R.id.relativeLayout_loginRegisterFragment_title);
		tv_login_qq = (TextView) v.findViewById(R.id.tv_login_qq);
		tv_login_sina = (TextView) v.findViewById(R.id.tv_login_sina);
		tv_login_WeiXin = (TextView) v.findViewById(R.id.tv_login_WeiXin);
		tv_find_password = (TextView) v.findViewById(R.id.tv_find_password);
		
		relative_login_back = (RelativeLayout) v.findViewById(R.id.relative_login_back);
		tv_register_ensure = (TextView) v.findViewById(R.id.tv_register_ensure);
		tv_register_back = (TextView) v.findViewById(R.id.tv_register_back);

		et_register_username = (EditText) v.findViewById(R.id.et_register_username);
		et_register_password = (EditText) v.findViewById(R.id.et_register_password);
		et_register_passwordConfirm = (EditText) v.findViewById(R.id.et_register_passwordConfirm);
		et_register_email = (EditText) v.findViewById(R.id.et_register_email);
		et_login_username = (EditText) v.findViewById(R.id.et_login_username);
		et_login_password = (EditText) v.findViewById(R.id.et_login_password);

		relativeLayout_gender = (RelativeLayout) v.findViewById(R.id.relativeLayout_gender);
		partner_gender = (TextView) v.findViewById(R.id.partner_gender);
		linearLayout_register = (LinearLayout) v.findViewById(R.id.linearlayout_register);
		linearLayout_login = (LinearLayout) v.findViewById(R.id.linearlayout_login);
		btn_login = (Button) v.findViewById(R.id.btn_login);
		btn_register = (TextView) v.findViewById(R.id.btn_register);

		tv_title_loginAndRegister = (TextView) v.findViewById(R.id.tv_title_loginAndRegister);

		linearLayout_authenticator = (LinearLayout) v.findViewById(R.id.linearLayout_authenticator);
		et_authenticator = (EditText) v.findViewById(R.id.et_authenticator);
		cv_authenticator = (CheckView) v.findViewById(R.id.cv_authenticator);
		tv_authenticator_divider = (TextView) v.findViewById(R.id.tv_authenticator_divider);

		cv_authenticator.setOnClickListener(registerListener);
		// A captcha is generated before any click can arrive, so the CheckView has a code to show
		// from the start.
		initCheckNum();
		
		relativeLayout_loginRegisterFragment_title.setOnClickListener(registerListener);
		tv_login_WeiXin.setOnClickListener(registerListener);
		tv_login_qq.setOnClickListener(registerListener);
		tv_login_sina.setOnClickListener(registerListener);
		tv_register_ensure.setOnClickListener(registerListener);
		tv_register_back.setOnClickListener(registerListener);
		btn_login.setOnClickListener(registerListener);
		btn_register.setOnClickListener(registerListener);
		tv_find_password.setOnClickListener(registerListener);
		relativeLayout_gender.setOnClickListener(registerListener);
		simpledialog_hint.setOnClickListener(registerListener);
		simpledialog_click.setOnClickListener(registerListener);
	}

	/**
	 * Used when the screen was opened with login_back 9091: both the back control and the register
	 * confirm text are hidden.
	 */
	public void hideLoginBackButton() {
		relative_login_back.setVisibility(View.GONE);
		tv_register_ensure.setVisibility(View.GONE);
	}

	public void showLoginBackButton() {
		relative_login_back.setVisibility(View.VISIBLE);
	}

	/**
	 * Toggles the two forms by code. HomepageUtil.showView and hideView handle the login block,
	 * while the other views switch visibility directly.
	 */
	public void setViewVisible() {// 在显示fragment的时候设置隐藏显示
		if (code == Config.LOGIN_CODE) {
			linearLayout_register.setVisibility(View.GONE);
			tv_title_loginAndRegister.setText("登录");
			tv_register_ensure.setVisibility(View.GONE);
			HomepageUtil.showView(linearLayout_login);
			btn_register.setVisibility(View.VISIBLE);
		} else {
			HomepageUtil.hideView(linearLayout_login);
			btn_register.setVisibility(View.GONE);
			linearLayout_register.setVisibility(View.VISIBLE);

			tv_title_loginAndRegister.setText("注册");
			tv_register_ensure.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is reported: empty email, username
	 * length, empty password, password confirmation, spaces in the email, email pattern, gender,
	 * captcha, then network. Each failure shows a toast and sends its message to callback under
	 * code 73056.
	 */
	private void getRegisterInfo() {
		username = et_register_username.getText().toString();
		password = et_register_password.getText().toString();
		passwordConfirm = et_register_passwordConfirm.getText().toString();
		email = et_register_email.getText().toString();
		gender = partner_gender.getText().toString();
		String errorCustom = "";
		try {
			email = email.replaceAll(" ", "");
		} catch (Exception e) {
			
		}
		
		if ("".equals(email) || email == null) {
			if (callback != null) {
				infoCustom.setName("app," + context.getString(R.string.email_is_null));
				callback.setFragment(73056, infoCustom);
			}
			Toast.makeText(context, context.getString(R.string.email_is_null), Toast.LENGTH_SHORT).show();
			return;
		}

		String userInput = et_authenticator.getText().toString();
		// Usernames must be 1 to 15 characters long; a 16-character name is rejected.
		if ("".equals(username) || username.length() > 15 || username.length() < 1) {
			Toast.makeText(context, context.getString(R.string.username_format_error), Toast.LENGTH_SHORT).show();
			sp.edit().putInt("judgecommit", 0).commit();
			errorCustom = "app," + context.getString(R.string.username_format_error);
		} else {
			if ("".equals(password)) {
				Toast.makeText(context, context.getString(R.string.password_format_error), Toast.LENGTH_SHORT).show();
				sp.edit().putInt("judgecommit", 0).commit();
				errorCustom = "app," + context.getString(R.string.password_format_error);
			} else {
					if (!password.equals(passwordConfirm)) {
						Toast.makeText(context, context.getString(R.string.password_not_same), Toast.LENGTH_SHORT).show();
						sp.edit().putInt("judgecommit", 0).commit();
						errorCustom = "app," + context.getString(R.string.password_not_same);
					} else {
						if (email.indexOf(" ") != -1) {
							Toast.makeText(context, context.getString(R.string.email_format_space), Toast.LENGTH_SHORT).show();
							errorCustom = "app," + context.getString(R.string.email_format_space);
						} else {
							if (!email.matches("^([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+")
									&& !email.matches("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+")) {
								Toast.makeText(context, context.getString(R.string.email_format_error), Toast.LENGTH_SHORT).show();
								mHomepageUtil.setCustomIncidentParamsNew(maphome, getString(R.string.custom_register),
										"email:" + email, context, getString(R.string.custom_register_id));
								sp.edit().putInt("judgecommit", 0).commit();
								errorCustom = "app," + context.getString(R.string.email_format_error);
							} else {
								// Empty text or the literal "未选择" counts as no choice.
								if ("".equals(gender) || gender == null || "未选择".equals(gender)) {
									Toast.makeText(context, context.getString(R.string.gender_error), Toast.LENGTH_SHORT).show();
									sp.edit().putInt("judgecommit", 0).commit();
									errorCustom = "app," + context.getString(R.string.gender_error);
								} else {
									if (!CheckGetUtil.checkNum(userInput, checkNum)) {
										Toast.makeText(context, "验证码不匹配", Toast.LENGTH_SHORT).show();
										et_authenticator.setText("");
										initCheckNum();
										sp.edit().putInt("judgecommit", 0).commit();
										errorCustom = "app,验证码不匹配";
									} else {
										// The click counter rises just before the request, so
										// attempts the server rejects still count toward the daily
										// limit of 20.
										if (checkNetwork(context)) {
											errorCustom = "";
											if (dialog == null) {
												dialog = getDialogQQAndSina(getActivity());
											} else {
												dialog.show();
											}
											
											// The server receives gender as "1" for 男 and "2" for
											// 女; any other text is sent unchanged.
											if ("男".equals(gender)) {
												gender = "1";
											} else if ("女".equals(gender)) {
												gender = "2";
											}
											
											sp.edit().putInt(Config.REGISTER_CLICK_20, registerClick + 1).commit();
											Toast.makeText(context, "正在注册...", Toast.LENGTH_SHORT).show();
											doRegister();
										} else {
											errorCustom = "app," + context.getString(R.string.no_network);
											Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
										}
									}
								}
							}
						}
					}
			}
		}
		// errorCustom stays empty on the path that started a request, so nothing is reported then.
		if (!"".equals(errorCustom) && errorCustom != null && callback != null) {
			infoCustom.setName(errorCustom);
			callback.setFragment(73056, infoCustom);
		}
		
	}
	
	/**
	 * The password is replaced by its MD5 hex before doLogin, so the password field, and the
	 * PASSWORD_KEY value showLoginInfo later writes, hold the hash, not the typed text.
	 */
	private void getLoginInfo() {
		username = et_login_username.getText().toString();
		password = et_login_password.getText().toString();
		if ("".equals(username) || username == null) {
			Toast.makeText(context, context.getString(R.string.login_username_error), Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(password) || password == null) {
			Toast.makeText(context, context.getString(R.string.login_password_error), Toast.LENGTH_SHORT).show();
			return;
		}
			
		if (checkNetwork(context)) {
			if (dialog == null) {
				dialog = getDialogQQAndSina(getActivity());
			} else {
				dialog.show();
			}
			
			password = md52(password);
			doLogin(type, openId, token, "", "", "", "");
		} else {
			Toast.makeText(context, context.getString(R.string.check_network), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same steps as getLoginInfo, except the password is only tested against the empty string.
	 */
	private void getLoginInfoheels() {
		username = et_login_username.getText().toString();
		password = et_login_password.getText().toString();
		if ("".equals(username) || username == null) {
			Toast.makeText(context, context.getString(R.string.login_username_error), Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(password)) {
			Toast.makeText(context, context.getString(R.string.login_password_error), Toast.LENGTH_SHORT).show();
			return;
		}
		if (checkNetwork(context)) {
			if (dialog == null) {
				dialog = getDialogQQAndSina(getActivity());
			} else {
				dialog.show();
			}
			password = md52(password);
			doLogin(type, openId, token, "", "", "", "");
		} else {
			Toast.makeText(context, context.getString(R.string.check_network), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Starts a worker thread that calls userLogin with the username and password fields and posts
	 * message 2; the handler then passes the shared result to showLoginInfo.
	 */
	public void doLogin(final String type, final String openId, final String token, final String imgHead,
			final String screen_name,final String url,final String expires_in) {
		fanApi = new FanApi(context);
		new Thread(new Runnable() {
			int whileCode = 0;

			@Override
			public void run() { 
				loginStartTime = System.currentTimeMillis();
				result = "";
				// The loop always makes three passes but requests only while result is empty or
				// null, so a reply on the first try skips the rest. Three empty replies leave
				// result empty, and showLoginInfo shows the timeout message.
				while (whileCode < 3) {
					if ("".equals(result) || result == null) {
						Log.i("result2", " 2016 login request");
						result = fanApi.userLogin(username, password);
					}
					whileCode++;
				}
				Log.i("result2", " ** result login  mm4=" + result);
				handler.sendEmptyMessage(2);

			}
		}).start();
	}
	
	/**
	 * "judgecommit" is set to 1 before the thread starts, so repeated taps only show the
	 * in-progress toast; the handler resets it to 0 when message 1 arrives.
	 */
	public void doRegister() {
		sp.edit().putInt("judgecommit", 1).commit();
		fanApi = new FanApi(context);
		new Thread(new Runnable() {
			int whileCode = 0;

			@Override
			public void run() {
				result = "";
				if (!("".equals(email)) && email != null) {
					// The email is lower-cased only for the request; the value checked earlier
					// kept its original case.
					email = email.toLowerCase();
				}
				while (whileCode < 3) {
					if ("".equals(result) || result == null) {
						// Only username, password, email, gender, the stored push registration id,
						// openId, token and type carry values; the remaining parameters are empty
						// strings.
						result = fanApi.signUp(username, password, "", "", "", email, "", gender, "",
								sp.getString(Config.REGISTERATION_ID, ""), "", openId, token, type, "", "", "", "", "", "", "", "");
					}
					whileCode++;
				}
				// Message 1 is posted even when all three attempts return nothing, so
				// showRegisterInfo shows the failure.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * Handles three outcomes: no reply, a reply the parser rejects, or a parsed status. Status "1"
	 * stores the account and, for a uid not already stored, saves it in the background and opens
	 * the activation screen. Any other status maps the server code to a toast and a 73056 report.
	 */
	public void showRegisterInfo() {
		if (!"".equals(result) && result != null) {
			fanParse = new FanParse(context);
			info = fanParse.parseRegister(result);
			String errorCoustom;

			if (info == null) {
				if (dialog != null) {
					dialog.dismiss();
				}
				refreshAuthenticatorView();
				String errorStr;
				if (!"".equals(result) && result != null) {
					// Long unparsable replies are cut for the report: a 150-character reply is
					// sent as its first 99 characters, and one of 100 or fewer is sent whole.
					if (result.length() > 100) {
						errorStr = result.substring(0, 99);
					} else {
						errorStr = result;
					}
				} else {
					errorStr = "result为空";
				}
				mHomepageUtil.setCustomIncidentParamsNew(maphome, getString(R.string.custom_register),
						"null2:" + errorStr, context, getString(R.string.custom_register_id));
				if (callback != null) {
					infoCustom.setName(errorStr);
					callback.setFragment(73056, infoCustom);
				}

			} else {
				if ("1".equals(info.getRegisterStatus())) {// 本服务器注册时status为1时是注册成功
					if (callback != null) {
						callback.setFragment(73055, null);
					}
					
						// A blank or null token leaves the stored one untouched.
						String user_token = info.getUser_token();
					if (!"".equals(user_token) && user_token != null) {
						sp.edit().putString(PrefKeys.USER_TOKEN_KEY, user_token).commit();
					}
					sp.edit().putString(Config.LOGIN_USERNAME, username).commit();
					sp.edit().putString(PrefKeys.USER_NAME, username).commit();
					// signUp received the typed password in plain text; only its MD5 hex is kept
					// here, matching what the login path stores.
					passwordMd5Register = md52(password);
					sp.edit().putString(PrefKeys.PASSWORD_KEY, passwordMd5Register).commit();
					// register5 was read when the button was pressed, so this stores that value
					// plus one. Starting from 1, the fifth success reaches 6 and blocks further
					// registration.
					sp.edit().putInt(Config.REGISTER_SUCCESSFUL_5, register5 + 1).commit();
					String uid = info.getRegisterUid();
					if (!"".equals(uid) && uid != null) {
						HomepageUtil.getUserInfo(uid, context, sp);
					}
					
					// The login is kept in the preferences (the old tb_fan_register / tb_fan_login tables are gone).
					String key = uid != null && uid.equals(sp.getString(PrefKeys.UID_KEY, ""))
							? "haveExist" : "haveNotExist";
					// When the new uid differs from UID_KEY, the register fields are converted and
					// saved off the main thread. Message 55 then dismisses the dialog and opens
					// the activation screen.
					if ("haveNotExist".equals(key)) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								Info info1 = changeInfo(info);
								saveLogin(info1);
								handler.sendEmptyMessage(55);
							}
						}).start();

					}
					// The form is cleared only on success; on failure the entries stay for
					// correction, with a fresh captcha.
					clearRegisterView();
				} else {
					refreshAuthenticatorView();
					if (dialog != null) {
						dialog.dismiss();
					}
					String errorStr = "";
					if (!"".equals(result) && result != null) {
						if (result.length() > 100) {
							// Here a reply over 100 characters keeps only its first 90 characters.
							errorStr = result.substring(0, 90);
						} else {
							errorStr = result;
						}
					}
					mHomepageUtil.setCustomIncidentParamsNew(maphome, getString(R.string.custom_register),
							"status1:" + errorStr, context, getString(R.string.custom_register_id));

					if ("-9".equals(info.getRegisterStatus())) {
						Toast.makeText(context, "暂停注册", Toast.LENGTH_SHORT).show();
						errorCoustom = "暂停注册,-9";
					} else if ("0".equals(info.getRegisterStatus())) {// 当status为0的时候才会去取uid
						String uidR = info.getRegisterUid();
						if (!"".equals(uidR) && uidR != null) {
							if ("-1".equals(uidR)) {
								Toast.makeText(context, "用户名包含敏感字符，或账号长度不对", Toast.LENGTH_SHORT).show();
								errorCoustom = "用户名包含敏感字符，或账号长度不对,-1";
							} else if ("-2".equals(uidR)) {
								Toast.makeText(context, "用户名包含被系统屏蔽的字符", Toast.LENGTH_SHORT).show();
								errorCoustom = "用户名包含被系统屏蔽的字符,-2";
							} else if ("-3".equals(uidR)) {
								Toast.makeText(context, "该用户名已被注册 ", Toast.LENGTH_SHORT).show();
								errorCoustom = "该用户名已被注册,-3";
							} else if ("-4".equals(uidR)) {
								Toast.makeText(context, "Email 地址无效  ", Toast.LENGTH_SHORT).show();
								errorCoustom = "Email 地址无效,-4";
							} else if ("-5".equals(uidR)) {
								Toast.makeText(context, "抱歉，Email 包含不可使用的邮箱域名 ", Toast.LENGTH_SHORT).show();
								errorCoustom = "抱歉，Email 包含不可使用的邮箱域名,-5";
							} else if ("-6".equals(uidR)) {
								Toast.makeText(context, "该 Email 地址已被注册 ", Toast.LENGTH_SHORT).show();
								errorCoustom = "该 Email 地址已被注册,-6";
							} else {
								Toast.makeText(context, "注册失败:", Toast.LENGTH_SHORT).show();
								errorCoustom = "注册失败,else";
							}
						} else {
							Toast.makeText(context, "暂停注册", Toast.LENGTH_SHORT).show();
							errorCoustom = "暂停注册,uid为null";
						}
					} else {
						Toast.makeText(context, "注册失败;", Toast.LENGTH_SHORT).show();
						errorCoustom = "注册失败";
					}
					if (callback != null) {
						infoCustom.setName(errorCoustom);
						callback.setFragment(73056, infoCustom);
					}
				}
			}
		} else {
			Toast.makeText(context, context.getString(R.string.no_successful_dataget), Toast.LENGTH_SHORT).show();
			if (dialog != null) {
				dialog.dismiss();
			}
			refreshAuthenticatorView();

			mHomepageUtil.setCustomIncidentParamsNew(maphome, getString(R.string.custom_register), "null1:", context,
					getString(R.string.custom_register_id));
			if (callback != null) {
				infoCustom.setName(context.getString(R.string.no_successful_dataget));
				callback.setFragment(73056, infoCustom);
			}
		}
	}
	
	/**
	 * Called after each failed registration. It draws a new captcha, re-reads both counters and
	 * applies the same visibility rule as onStart, because the failed request has already raised
	 * REGISTER_CLICK_20.
	 */
	private void refreshAuthenticatorView() {
		initCheckNum();
		registerClick = sp.getInt(Config.REGISTER_CLICK_20, 0);
		register5 = sp.getInt(Config.REGISTER_SUCCESSFUL_5, 1);
		if (registerClick > 2 || register5 > 3) {
			tv_authenticator_divider.setVisibility(View.VISIBLE);
			linearLayout_authenticator.setVisibility(View.VISIBLE);
		} else {
			tv_authenticator_divider.setVisibility(View.GONE);
			linearLayout_authenticator.setVisibility(View.GONE);
		}
		et_authenticator.setText("");
	}
	
	/**
	 * Runs on the handler's thread with the reply from doLogin. The loading dialog is dismissed
	 * before any parsing, so it closes on every outcome.
	 */
	public void showLoginInfo(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (!"".equals(result) && result != null) {
			fanParse = new FanParse(context);
			info = fanParse.parseLogin(result);
			if (info != null) {
				if ("1".equals(info.getLoginStatus())) {
					// getString needs an attached fragment, so a detached fragment only logs and
					// stores nothing, even for a successful login.
					if (!isAdded()) {
						LogUtils.print("Fragment is not added");
					} else {
						String msg = "登录时长";
						new FanNetTimeLogUtil(context).sendTime(loginStartTime, getString(R.string.login_time), getString(R.string.login_time_id), msg);					
						String user_token = info.getUser_token();
						if (!"".equals(user_token) && user_token != null) {
							sp.edit().putString(PrefKeys.USER_TOKEN_KEY, user_token).commit();
						}
						Toast.makeText(context, context.getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
						String uid = info.getUserInfo_uid();
						info.getUserInfo_activate();
						String activate_email = info.getUserInfo_activate();
						String login_email = info.getUserInfo_email();
						String userName = info.getUserInfo_username();
						String imageUrl = info.getUserInfo_avatarurl();
						// Writes the avatar URL under "first_user_photo", apart from the later
						// batch of session keys.
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("first_user_photo", info.getUserInfo_avatarurl());
						editor.commit();

						if (!"".equals(uid) && uid != null) {
							HomepageUtil.getUserInfo(uid, context, sp);
						}
						// One editor commits the session fields together; PASSWORD_KEY receives
						// the hashed password prepared by getLoginInfo.
						SharedPreferences.Editor sEditor = sp.edit();
						sEditor.putString(Config.LOGIN_USERNAME, username);
						sEditor.putString(PrefKeys.PASSWORD_KEY, password);
						sEditor.putInt("welfare_participate", 1);
						sEditor.putString(PrefKeys.UID_KEY, uid);
						sEditor.putString(PrefKeys.KEY_ACTIVE_STATUS, activate_email);
						sEditor.putString(PrefKeys.EMAIL_KEY, login_email);
						sEditor.putString(PrefKeys.USERNAME_KEY, userName);
						sEditor.putString(PrefKeys.AVATAR_KEY, imageUrl);
						sEditor.putString(PrefKeys.USER_NAME, userName);
						sEditor.commit();
						saveLogin(info);
						Log.i("result4", "  &&  info.getUserInfo_activate()  &&  " + info.getUserInfo_activate());
						sp.edit().putString(PrefKeys.EMAIL_STATUS_KEY, info.getUserInfo_activate()).commit();

						// The handler's thread sleeps one second before routing. friendCallback
						// wins over activityCallback, and only when both are null does login_back
						// pick the callback code: 9094 leads to 9095 with the info, 9093 to 2368,
						// and an unknown value to 39 with just the uid and Config.login_code.
						try {
							Thread.sleep(1000);
							if (friendCallback != null) {
								friendCallback.setFragment(0, null);
							} else if (activityCallback != null) {
								activityCallback.setFragment(0, null);
							} else {
								login_back = sp.getInt("login_back", 0);
								if (login_back == 9093) {
									if (callback != null) {
										callback.setFragment(2368, null);
									}
								} else if (login_back == 9098) {
									if (callback != null) {
										callback.setFragment(9098, null);
									}
								} else if (login_back == 9100) {
									if (callback != null) {
										callback.setFragment(9100, null);
									}
								} else if (login_back == 9091) {
									if (callback != null) {
										callback.setFragment(9091, null);
									}
								} else if (login_back == 9092) {

									// For 9092, an activated account ("1") goes to code 129; any
									// other activation value opens ActivateEmail instead.
									if ("1".equals(info.getUserInfo_activate())) {
										if (callback != null) {
											callback.setFragment(129, info);
										}
									} else {
										Intent intent = new Intent(context, ActivateEmail.class);
										context.startActivity(intent);
									}

								} else if (login_back == 9094) {
									if (callback != null) {
										callback.setFragment(9095, info);
									}
								} else if (login_back == 9096) {
									if (callback != null) {
										callback.setFragment(9096, info);
									}
								} else if (login_back == 9097) {
									if (callback != null) {
										callback.setFragment(9097, info);
									}
								} else if (login_back == 9099) {
									if (callback != null) {
										callback.setFragment(9099, info);
									}
								} else {
									if (callback != null) {
										info = null;
										info = new Info();
										info.setUserInfo_uid(uid);
										info.setCode(Config.login_code);
										callback.setFragment(39, info);
									}
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				} else if ("-1".equals(info.getLoginStatus())) {
					Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
				} else if ("-2".equals(info.getLoginStatus())) {
					Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
				} else if ("-502".equals(info.getLoginStatus())) {
					Toast.makeText(context, context.getString(R.string.service_error_timeout), Toast.LENGTH_SHORT).show();
					if (!isAdded()) {
						LogUtils.print("Fragment is not added");
					} else {
						new FanNetTimeLogUtil(context).sendErrorCode("-502", getString(R.string.login_time), getString(R.string.login_time_id));
					}
				} else {
					Toast.makeText(context, "error:" + info.getLoginStatus(), Toast.LENGTH_SHORT).show();
					if (!isAdded()) {
						LogUtils.print("Fragment is not added");
					} else {
						new FanNetTimeLogUtil(context).sendErrorCode(info.getLoginStatus(), getString(R.string.login_time), getString(R.string.login_time_id));
					}
				}
			}
		} else {
			Toast.makeText(context, context.getString(R.string.service_error_timeout), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles the reply of a third-party sign-in. The sp and context parameters shadow the fields
	 * for the reads in this method, while saveLogin and getUid use the field sp. context is copied
	 * into the field so later calls use it.
	 */
	public void showBoundLoginInfo(SharedPreferences sp, Context context, String result, int qq_or_sina) {
		this.context = context;
		String uid;
		if (dialog != null) {
			dialog.dismiss();
		}
		if (!"".equals(result) && result != null) {
			fanParse = new FanParse(context);
			info = fanParse.parseLoginForSinaAndQQ(result);
			if (info != null) {
				if ("1".equals(info.getLoginStatus())) {

					// The password the server returns for this account is kept under
					// Config.LOGIN_PASSWORD_QQ_OR_SINA.
					sp.edit().putString(Config.LOGIN_PASSWORD_QQ_OR_SINA, info.getUserInfo_password()).commit();
					String username_for_qqLogin = sp.getString("username_for_qqlogin", "");
					uid = getUid();
					// A stored uid that differs from the "username_for_qqlogin" value sends
					// callback 2792 when qq_or_sina is 1, otherwise 2791, carrying that name; this
					// branch does not call saveLogin.
					if (!"".equals(uid) && uid != null && !uid.equals(username_for_qqLogin)) {
						info = new Info();
						info.setUser_name(username_for_qqLogin);
						if (callback != null) {
							if (qq_or_sina == 1) {
								callback.setFragment(2792, info);
							} else {
								callback.setFragment(2791, info);
							}

						}
						if (activityCallback != null) {
							activityCallback.setFragment(0, null);
						}
					} else {
						Toast.makeText(context, context.getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
						uid = info.getUserInfo_uid();
						if (!"".equals(uid) && uid != null) {
							HomepageUtil.getUserInfo(uid, context, sp);
						}
						
						// Accounts signed in this way are marked as email-activated with "1".
						sp.edit().putString(PrefKeys.EMAIL_STATUS_KEY, "1").commit();

						saveLogin(info);
						// qq_or_sina 1 also sets "sina_client" to 1, as the sina bind branch of
						// the handler does.
						if(qq_or_sina == 1){
							sp.edit().putInt("sina_client", 1).commit();
						} 
						try {
							Thread.sleep(1000);
							if (friendCallback != null) {
								friendCallback.setFragment(0, null);
							} else if (activityCallback != null) {
								activityCallback.setFragment(0, null);
							} else {
								// The routing mirrors showLoginInfo but passes null for most
								// codes; 9094 again maps to 9095 and 9093 to 2368.
								login_back = sp.getInt("login_back", 0);
								if (login_back == 9093) {
									if (callback != null) {
										callback.setFragment(2368, null);
									}
								} else if (login_back == 9097) {
									if (callback != null) {
										callback.setFragment(9097, null);
									}
								} else if (login_back == 9099) {
									if (callback != null) {
										callback.setFragment(9099, null);
									}
								} else if (login_back == 9098) {
									if (callback != null) {
										callback.setFragment(9098, null);
									}
								} else if (login_back == 9100) {
									if (callback != null) {
										callback.setFragment(9100, null);
									}
								} else if (login_back == 9096) {
									if (callback != null) {
										callback.setFragment(9096, null);
									}
								} else if (login_back == 9094) {
									if (callback != null) {
										callback.setFragment(9095, null);
									}
								} else if (login_back == 9092) {
									if ("1".equals(info.getUserInfo_activate())) {
										if (callback != null) {
											callback.setFragment(129, info);
										}
									} else {
										Intent intent = new Intent(context, ActivateEmail.class);
										context.startActivity(intent);
									}
								} else {
									if (callback != null) {
										info = null;
										info = new Info();
										info.setUserInfo_uid(uid);
										info.setCode(Config.login_code);
										callback.setFragment(39, info);
									}
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				} else if ("-1".equals(info.getLoginStatus())) {
					Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
				} else if ("-2".equals(info.getLoginStatus())) {
					Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
				} 
			}
		} else {
			Toast.makeText(context, context.getString(R.string.login_else), Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Finds the first |registeremail|...|/registeremail| block, ignoring case. Its inner text
	 * becomes a clickable FanOutsideURLSpan with a blue foreground, and the two markers shrink to
	 * size 0 so only the inner text shows. Later blocks are left as they are.
	 */
	public SpannableString getLink(String str) {

		SpannableString spanStr = new SpannableString(str);
		Pattern pattern;
		Matcher matcher;

		pattern = Pattern.compile("\\|registeremail\\|(.+?)\\|\\/registeremail\\|", Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(spanStr);
		if (matcher.find()) {
			String key = matcher.group(1);
			int start = matcher.start();
			int end = start + key.length();

			String urlLink = key;
			// The span starts after the 15-character opening marker: for
			// "x|registeremail|abc|/registeremail|" the match starts at 1, so the link covers
			// indices 16 to 19, the "abc".
			spanStr.setSpan(new FanOutsideURLSpan(urlLink, context, "邮箱验证"),
					matcher.start() + "|registeremail|".length(),
					matcher.start() + "|registeremail|".length() + key.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x77, 0xaa)),
					matcher.start() + "|registeremail|".length(),
					matcher.start() + "|registeremail|".length() + key.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 改变字体的颜色
		}
		hideRule(spanStr, "\\|registeremail\\|");
		hideRule(spanStr, "\\|\\/registeremail\\|");

		return spanStr;
	}

	/**
	 * Hides the first match of rule by giving it a zero text size; the characters stay in the
	 * string, so the indices used by other spans are unchanged.
	 */
	public void hideRule(SpannableString spanStr, String rule) {
		Pattern pattern = Pattern.compile(rule, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(spanStr);

		if (matcher.find()) {
			spanStr.setSpan(new AbsoluteSizeSpan(0), matcher.start(), matcher.start() + matcher.group().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Keeps a login where the current program keeps it (as ApiResponseParser.parseLoginAndSave
	 * does): the uid, user name, picture and mobile id in the preferences.
	 */
	private void saveLogin(Info info) {
		// Four keys are written in one commit; the other session keys are set by the callers that
		// need them.
		sp.edit().putString(PrefKeys.UID_KEY, info.getUserInfo_uid())
				.putString(PrefKeys.USERNAME_KEY, info.getUserInfo_username())
				.putString(PrefKeys.AVATAR_URL_KEY, info.getUserInfo_avatarurl())
				.putString(PrefKeys.MOBILE_ID_KEY, info.getUserInfo_mobileID()).commit();
	}

	/**
	 * Builds a login-shaped Info from a registration reply. The register uid, avatar and mobile id
	 * move into the userInfo fields that saveLogin reads, the status is forced to "1", and the
	 * group title is a fixed activation prompt.
	 */
	public Info changeInfo(Info info) {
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
	 * Takes a new code from CheckGetUtil, gives it to the CheckView and calls invaliChenkNum on
	 * the view. The typed text is checked against checkNum, so the field and the view must change
	 * together.
	 */
	public void initCheckNum() {
		checkNum = CheckGetUtil.getCheckNum();
		cv_authenticator.setCheckNum(checkNum);

		cv_authenticator.invaliChenkNum();
	}
	
	/**
	 * Only username and password reach userLogin; the reply goes to showLoginInfoBind through
	 * message 4.
	 */
	public void doLoginBind(final String username, final String password, final String registId, final String type,
			final String openId, final String token, final String imgHead, final String screen_name,final String url,final String expires_in) {
		fanApi = new FanApi(context);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// result is cleared first, so the loop condition sends at least one request; the
				// loop stops at the first non-empty reply or after three tries.
				result = "";
				int whileCode = 0;
				// 最多请求三次直到拿到结果
				while (("".equals(result) || result == null) && whileCode < 3) {
					result = fanApi.userLogin(username, password);
					whileCode++;
				}
				handler.sendEmptyMessage(4);

			}
		}).start();
	}

	/**
	 * Sends the bind request on a worker, parses its status there, and posts 5, 6 or 7 for type
	 * "qq", "sina" or "weixin". Any other type posts nothing, so no toast or navigation follows.
	 */
	public void doBind(final String uid, final String type, final String dotype, final String openId,
			final String token, final String screen_name, final String name, Context context, final String expires_in,
			final String refresh_token, final String unionid) {
		this.context = context;
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		new Thread(new Runnable() {

			@Override
			public void run() {
				result = "";
				int whileCode = 0;
				// 最多请求三次直到拿到结果
				while (("".equals(result) || result == null) && whileCode < 3) {
					result = fanApi.connectBind(uid, type, dotype, openId, token, screen_name, name, expires_in,
							refresh_token, unionid);
					whileCode++;
				}
				Log.i("result2", "  ** bind-" + result);
				// statusBind is set before the message is posted, so the handler reads the parsed
				// status.
				statusBind = fanParse.parseBind(result);
				if ("qq".equals(type)) {
					handler.sendEmptyMessage(5);
				} else if ("sina".equals(type)) {
					handler.sendEmptyMessage(6);
				}  else if ("weixin".equals(type)) {
					handler.sendEmptyMessage(7);
				}
			}
		}).start();
	}
	
	/**
	 * On success the session is saved and the email marked active before callback gets 1709; other
	 * statuses only show a toast.
	 */
	public void showLoginInfoBind() {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (!"".equals(result) && result != null) {
			fanParse = new FanParse(context);
			info = fanParse.parseLogin(result);
			if (info != null) {
				if ("1".equals(info.getLoginStatus())) {
					Toast.makeText(context, context.getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
					String uid = info.getUserInfo_uid();
					if (!"".equals(uid) && uid != null) {
						HomepageUtil.getUserInfo(uid, context, sp);
					}
					sp.edit().putString(PrefKeys.EMAIL_STATUS_KEY, "1").commit();
					saveLogin(info);

					if (callback != null) {
						callback.setFragment(1709, null);
					}
				} else if ("-1".equals(info.getLoginStatus())) {
					Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
				} else if ("-2".equals(info.getLoginStatus())) {
					Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "error:" + info.getLoginStatus(), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(context, context.getString(R.string.login_else), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns the stored UID_KEY, or "" when nobody is signed in, and caches it in the uid field;
	 * the database is opened here if it is still null.
	 */
	public String getUid() {
		if (db == null) {
			db = FanDBOperator.initializeDB(context);
		}
		uid = sp.getString(PrefKeys.UID_KEY, "");// 登录信息在偏好设置中，没有登录时为""
		return uid;
	}
	
	public void clearPassword() {
		if (et_login_password != null) {
			et_login_password.setText("");
		}

	}
	
	/**
	 * Hex-encodes the MD5 of the UTF-8 bytes as two lowercase digits per byte, giving 32
	 * characters. Bytes below 0x10 get a leading zero, so 0x0A becomes "0a", not "a"; a negative
	 * byte such as -1 becomes "ff" through the 0xFF mask.
	 */
	public static String md52(String string) {
		byte[] hash = null;

		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
	
	/**
	 * Handles results on the thread that created the fragment, which lets the show methods touch
	 * views. Codes: 1 registration, 2 login, 4 bound login, 5, 6 and 7 the bind results for qq,
	 * sina and weixin, and 55 after a new registration was saved.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Re-reads the preferences if sp is still null, using the current context.
			if (sp == null) {
				sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
			}
			if (msg.what == 1) {
				// Clears the in-flight flag before showing the result, so the register button
				// works again whatever the outcome.
				sp.edit().putInt("judgecommit", 0).commit();
				showRegisterInfo();
			} else if (msg.what == 2) {
				showLoginInfo(result);
			} else if (msg.what == 4) {
				showLoginInfoBind();
			} else if (msg.what == 5) {
				// Bind status "1" succeeds, "-1" and "-2" have their own messages, and anything
				// else is a generic failure. A qq bind stores "conisbind" as "2", while sina and
				// weixin store "1" under "sinabind" and "weixinbind".
				if ("1".equals(statusBind)) {
					if(isAdded()){
						Toast.makeText(context, context.getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
					}	
					sp.edit().putString("conisbind", "2").commit();
					if (callback != null) {
						callback.setFragment(1709, null);
					}
				} else if ("-1".equals(statusBind)) {
					Toast.makeText(context, context.getString(R.string.unbound_fail1), Toast.LENGTH_SHORT).show();

				} else if ("-2".equals(statusBind)) {
					Toast.makeText(context, context.getString(R.string.bind_other_qq), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, context.getString(R.string.unbound_fail), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 6) {
				if ("1".equals(statusBind)) {
					Toast.makeText(context, context.getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
					sp.edit().putString("sinabind", "1").commit();
					sp.edit().putInt("sina_client", 1).commit();
					if (callback != null) {
						callback.setFragment(1709, null);
					}
				} else if ("-1".equals(statusBind)) {
					Toast.makeText(context, context.getString(R.string.unbound_fail1), Toast.LENGTH_SHORT).show();

				} else if ("-2".equals(statusBind)) {
					Toast.makeText(context, context.getString(R.string.bind_other_sina), Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(context, context.getString(R.string.unbound_fail), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 7) {
				if ("1".equals(statusBind)) {
					if(isAdded()){
						Toast.makeText(context, context.getString(R.string.login_successfully), Toast.LENGTH_SHORT).show();
					}	
					sp.edit().putString("weixinbind", "1").commit();
					if (callback != null) {
						callback.setFragment(1709, null);
					}
				} else if ("-1".equals(statusBind)) {
					Toast.makeText(context, context.getString(R.string.unbound_fail1), Toast.LENGTH_SHORT).show();

				} else if ("-2".equals(statusBind)) {
					Toast.makeText(context, context.getString(R.string.bind_other_wx), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, context.getString(R.string.unbound_fail), Toast.LENGTH_SHORT).show();
				}

			} else if (msg.what == 55) {
				// Message 55 follows a new registration: login_back 9094 first gets 9095, then
				// ActivateEmail starts with the "send" extra and request code 4, casting context
				// to an Activity.
				if (dialog != null) {
					dialog.dismiss();
				}
				if(sp.getInt("login_back", 0) == 9094 && callback != null) {
					callback.setFragment(9095, null);
				}
				Intent inte = new Intent(context, ActivateEmail.class);
				inte.putExtra("send", "send");
				((Activity) context).startActivityForResult(inte, 4);
			}
		};
	};
	
	/**
	 * Sets the main navigation callback; it may stay null, and every use checks for that.
	 */
	public void doLoginRegisterCallBack(FragmentCallback callback) {
		this.callback = callback;
	}

	public void doLoginRegisterActivityCallBack(FragmentCallback activityCallback) {
		this.activityCallback = activityCallback;
	}
	
	/**
	 * fileTime is the cache file found by forRegisterCache; setCurrentTimeInCache reuses the same
	 * reference, so forRegisterCache must run first.
	 */
	private File fileTime = null;
	private String timeold = "";// 缓存里头的时间
	private String timenow = "";// 目前的时间
	private int doRefreshOrNot = 0;
	private SimpleDateFormat df = null;

	/**
	 * Resets REGISTER_CLICK_20 to 0 and writes the current time when no timestamp file exists, or
	 * when PlUtil returns non-zero for the decrypted stored time. An empty decrypted value counts
	 * as current and keeps the counter.
	 */
	private void forRegisterCache() {
		fileTime = mDetailCache.getCacheFile("pregister_", "", "");
		if (fileTime.exists()) {
			timeold = mDetailCache.readFile(fileTime);
			timeold = mEncryptCache.desCbcDecrypt("20141230", timeold);
			if (!"".equals(timeold) && timeold != null) {
				doRefreshOrNot = PlUtil.judgeCacheOrRefreshOneDay(PlUtil.getTime(timeold));
			} else {
				doRefreshOrNot = 0;
			}
			if (doRefreshOrNot != 0) {
				sp.edit().putInt(Config.REGISTER_CLICK_20, 0).commit();
				setCurrentTimeInCache();
			}
		} else {
			sp.edit().putInt(Config.REGISTER_CLICK_20, 0).commit();
			setCurrentTimeInCache();
		}
	}
	
	private void setCurrentTimeInCache() {
		timenow = getTimeNow();
		doTimeCache(fileTime);
	}
	
	private String getTimeNow() {
		Date dateNow = new Date(System.currentTimeMillis()); // 获取当前时间
		String timeNow = df.format(dateNow); // 格式化时间
		return timeNow;
	}
	
	/**
	 * Deletes the old file before saving, then stores the encrypted "yyyy-MM-dd HH:mm:ss"
	 * timestamp under the same "pregister_" cache name that forRegisterCache reads.
	 */
	private void doTimeCache(File fileTime) {
		if (fileTime != null && fileTime.exists()) {
			ArticleHtmlUtil.deleteRecursive(fileTime); // 这个删除可以删文件
		}
		timenow = mEncryptCache.desCbcEncrypt("20141230", timenow);
		mDetailCache.saveFile(timenow, "pregister_", "", "");
	}
	
	/**
	 * The gender choice is not reset.
	 */
	private void clearRegisterView() {
		et_register_username.setText("");
		et_register_password.setText("");
		et_register_passwordConfirm.setText("");
		et_register_email.setText("");
		et_authenticator.setText("");
		initCheckNum();
	}
	
	/**
	 * Returns from the registration form: it marks the login form as current and redraws it, and
	 * with login_back 9091 hides the back control again.
	 */
	public void loginAndRegisterChange() {
		sp.edit().putInt(Config.LOGIN_OR_REGISTER, 1).commit();// 可以判断是点击了登录按钮还是注册按钮
		code = Config.LOGIN_CODE;// code为login
		setViewVisible();
		if (sp.getInt("login_back", 0) == 9091) {
			hideLoginBackButton();
		}
	}
}
