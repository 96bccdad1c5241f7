/*
 * Provides a combined login and registration panel: one inflated layout holds both forms, and the
 * int field code together with the LOGIN_OR_REGISTER preference decides which form is shown. A
 * single click listener routes taps by view id to getRegisterInfo or getLoginInfo, which validate
 * input and start doRegister or doLogin on worker threads. Those threads leave the raw server
 * reply in the shared field result and post a message number to handler, which runs
 * showRegisterInfo, showLoginInfo or showLoginInfoBind on the handler's thread to parse the reply
 * with FanParse and store it in SharedPreferences. Afterwards, screens are switched through up to
 * three FragmentCallback fields, set by doLoginRegisterCallBack2, doLoginAndAtFriendBack and
 * doLoginActivityBack; each callback is skipped while null, so the callbacks must be set before a
 * reply arrives.
 */
package com.seldavio.cn.util;

import com.mvc.util.NetworkChecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.FindPasswordActivity;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginAndRegisterView extends LinearLayout {
	// 用户输入的注册用户名、密码
	String username = "", password = "", password2 = "", passwordConfirm = "";
	// 用户输入的邮箱
	String email = "";
	// 返回的注册信息
	String result = "";
	// 登录成功后的其他返回的消息
	String uid = "";
	// 返回的个人信息或者注册信息
	Info info = null;
	// 判断是登录界面还是注册界面
	int code = 0;
	// 判断从个人信息和推荐好友界面点击登出或登录的标识
	int login_back = -1;
	// 布局LinearLayout
	LinearLayout linearLayout_login, linearLayout_register;
	//布局RelativeLayout
	RelativeLayout  relative_login_back;
	// 控件
	TextView tv_login_qq, tv_login_sina, tv_find_password,  tv_register_ensure, 
		tv_register_back;
	/**
	 * btn_register is typed as TextView, and initialize casts the layout's btn_register view to
	 * TextView to match.
	 */
	TextView btn_register, tv_title_loginAndRegister;
	Button btn_login;
	EditText et_login_username, et_login_password,et_register_username, et_register_password,            
		et_register_passwordConfirm, et_register_email;
	// 操作数据库
	SharedPreferences sp;
	SQLiteDatabase db;
	// 上下文
	Context context;
	List<Info> uidList;
	// 获取api接口
	FanApi fanApi;
	// 解析数据
	FanParse fanParse;
	// 请稍等
	FlowerDialog dialog = null;
	// 回调
	FragmentCallback callback = null;
	/**
	 * Set by doLoginAndAtFriendBack; after a successful login it is checked before
	 * activityCallback and callback, and it receives setFragment(0, null).
	 */
	FragmentCallback friendCallback = null;
	/**
	 * Set by doLoginActivityBack; after a login it is used only when friendCallback is null.
	 */
	FragmentCallback activityCallback = null;
	//QQ
	String photoUrl = "", type = "", openId = "", token = "";
	/**
	 * Written by the doBind worker thread from FanParse.parseBind, and read by the handler for
	 * messages 5 and 6; it stays empty when the bind request returned nothing.
	 */
	String statusBind = "";
	/**
	 * 点击监听
	 */
	OnClickListener registerListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// One listener serves every clickable view, so each new clickable view needs its own
			// case here and a setOnClickListener call in initialize.
			switch (arg0.getId()) {
			case R.id.tv_register_ensure:// 注册提交
				//防重复提交
				if(sp.getInt("judgecommit", 0) == 0){
					// The flag is set to 1 before validation, so a second tap while a registration
					// is pending only shows a toast; each failure branch in getRegisterInfo and
					// showRegisterInfo puts it back to 0, while a successful registration leaves
					// it at 1.
					sp.edit().putInt("judgecommit", 1).commit();
					getRegisterInfo();
				}else if(sp.getInt("judgecommit", 0) == 1){
					// If the preference holds any value other than 0 or 1, the tap does nothing.
					toastMes("正在提交内容...", context);
				}
				break;
			// 点击登录
			case R.id.btn_login:
				code = Config.LOGIN_CODE;
				// 登录之后返回到哪个界面MainActivity
				sp.edit().putInt("qq_sina", 3).commit();
				getLoginInfo();
				break;
			// 点击注册按钮（跳入到注册界面）
			case R.id.btn_register:
				// code must be changed before setViewVisible, because that method reads it to
				// choose a form.
				code = Config.REGISTER_CODE;
				// Value 2 marks the registration form as showing; the back handler reads it to
				// return to the login form instead of leaving.
				sp.edit().putInt(Config.LOGIN_OR_REGISTER, 2)
						.commit();
				setViewVisible();
				showLoginBackButton();
				break;
			case R.id.tv_register_back:
				// The default of 1 means the login form is showing, so back leaves the panel
				// through the callbacks.
				if (sp.getInt(Config.LOGIN_OR_REGISTER, 1) == 1) {
					if (callback != null) {
						// With login_back 9091, back returns before any callback is notified.
						if(sp.getInt("login_back", 0) == 9091){
							return;
						}else if(sp.getInt("login_back", 0) == 9093){
							callback.setFragment(2368, null);
						}
						// When login_back is 9093, execution reaches this line too, so callback
						// first gets 2368 and then 9093; any other stored value is passed through
						// unchanged.
						callback.setFragment(sp.getInt("login_back", 0), null);
					}
					// friendCallback and activityCallback are notified with 0 independently of
					// callback, so more than one of them can fire.
					if (friendCallback != null) {
						friendCallback.setFragment(0, null);
					}
					if (activityCallback != null) {
						activityCallback.setFragment(0, null);
					}
				} else {	
					// 跳入到登录界面
					sp.edit().putInt(Config.LOGIN_OR_REGISTER, 1).commit();
					code = Config.LOGIN_CODE;
					// code was set to LOGIN_CODE just above, so setViewVisible shows the login
					// form.
					setViewVisible();
					//判断是分享界面的登录按钮还是其他登录按钮，如果是分享界面则隐藏返回按钮
					if(sp.getInt("login_back", 0) == 9091){
						// hideLoginBackButton hides the submit text as well as the back bar.
						hideLoginBackButton();
					}
				}
				break;
			case R.id.tv_find_password:
				// The next lines cast context to Activity, so this view must be hosted by an
				// Activity.
				Intent i = new Intent(context, FindPasswordActivity.class);
				context.startActivity(i);
				((Activity)context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				break;
			case R.id.tv_login_qq:
				sp.edit().putInt("qq_sina", 2).commit();
				// 登录之后返回到哪个界面MainActivity
				if (callback != null) {
					// The QQ login itself does not start here; it is handed to callback with
					// Config.LOGIN_QQ, and without a callback the tap only records the preference.
					callback.setFragment(Config.LOGIN_QQ, null);
				}
				break;
			case R.id.tv_login_sina:
				sp.edit().putInt("qq_sina", 1).commit();
				Log.i("result2", "+++ null   null ++++1+");
				// 登录之后返回到哪个界面MainActivity
				if (callback != null) {
					// Sina login is likewise handed to callback, this time with Config.LOGIN_SINA.
					callback.setFragment(Config.LOGIN_SINA, null);
				}
				break;
			}
		}
	};
	
	public LoginAndRegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// sp and db are set up before initialize, so the listener can read preferences from the
		// first click.
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(context);
		initialize(context);
	}

	public LoginAndRegisterView(Context context) {
		// Code-created instances pass null attributes to the XML constructor and share its setup.
		this(context, null);
	}

	private void initialize(Context context) {
		// Passing this as the root attaches the layout's children under this LinearLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.register_layout, this);
		tv_login_qq = (TextView)this.findViewById(R.id.tv_login_qq);
		tv_login_sina = (TextView)this.findViewById(R.id.tv_login_sina);
		
		tv_find_password = (TextView) this.findViewById(R.id.tv_find_password);
		relative_login_back = (RelativeLayout) this.findViewById(R.id.relative_login_back);
		tv_register_ensure = (TextView) this.findViewById(R.id.tv_register_ensure);
		tv_register_back = (TextView) this.findViewById(R.id.tv_register_back);
		
		et_register_username = (EditText)this.findViewById(R.id.et_register_username);
		et_register_password = (EditText)this.findViewById(R.id.et_register_password);
		et_register_passwordConfirm = (EditText)this.findViewById(R.id.et_register_passwordConfirm);
		et_register_email = (EditText)this.findViewById(R.id.et_register_email);
		et_login_username = (EditText)this.findViewById(R.id.et_login_username);
		et_login_password = (EditText)this.findViewById(R.id.et_login_password);
		linearLayout_register = (LinearLayout) this.findViewById(R.id.linearlayout_register);
		linearLayout_login = (LinearLayout) this.findViewById(R.id.linearlayout_login);
		btn_login = (Button)this.findViewById(R.id.btn_login);
		btn_register = (TextView)this.findViewById(R.id.btn_register);
		tv_title_loginAndRegister = (TextView) this.findViewById(R.id.tv_title_loginAndRegister);
		//注册按钮监听
		tv_login_qq.setOnClickListener(registerListener);
		tv_login_sina.setOnClickListener(registerListener);
		
		// Seven views share registerListener.
		tv_register_ensure.setOnClickListener(registerListener);
		tv_register_back.setOnClickListener(registerListener);
		btn_login.setOnClickListener(registerListener);
		btn_register.setOnClickListener(registerListener);
		tv_find_password.setOnClickListener(registerListener);
	}
	
	/**
	 * Hides both the back bar and the submit text; the register branch reverses only the back bar,
	 * through showLoginBackButton.
	 */
	public void hideLoginBackButton(){
		relative_login_back.setVisibility(View.GONE);
		tv_register_ensure.setVisibility(View.GONE);
	}
	
	/**
	 * Only the back bar is shown here; the submit text's visibility is set by setViewVisible.
	 */
	public void showLoginBackButton(){
		relative_login_back.setVisibility(View.VISIBLE);
	}
	
	// 设置注册界面消失
	public void setViewVisible() {
		// Any value of code other than LOGIN_CODE shows the registration form, including the
		// initial 0.
		if (code == Config.LOGIN_CODE) {
			linearLayout_register.setVisibility(View.GONE);
			tv_title_loginAndRegister.setText("登陆");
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
	 * 注册按钮点击后执行的操作
	 */
	@SuppressWarnings("static-access")
	private void getRegisterInfo() {
		// 获取用户名、密码、确认密码、邮箱
		username = et_register_username.getText().toString();
		password = et_register_password.getText().toString();
		passwordConfirm = et_register_passwordConfirm.getText().toString();
		email = et_register_email.getText().toString();
		// 判断用户名、密码、邮箱是否合法
		if ("".equals(username) || username.length() > 15
				|| username.length() < 3) {
			// Reached for names shorter than 3 or longer than 15 characters, for example "ab" with
			// length 2, which also covers the empty name.
			toastMes(context.getString(R.string.username_format_error), context);
			sp.edit().putInt("judgecommit", 0).commit();
		} else if ("".equals(password) || !password.matches("^[a-zA-Z0-9]{5,16}+")) {
			// The pattern must match the whole password, so only 5 to 16 ASCII letters or digits
			// pass: "abc12" passes, while "abc1" (too short) and "abc_12" (underscore) fail.
			toastMes(context.getString(R.string.password_format_error), context);
			sp.edit().putInt("judgecommit", 0).commit();
		} else {
			// The confirmation must equal the password exactly, with case and spaces counted.
			if (!password.equals(passwordConfirm)) {
				toastMes(context.getString(R.string.password_not_same), context);
				sp.edit().putInt("judgecommit", 0).commit();
			} else if (!(email.matches("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-]+)+"))) {
				toastMes(context.getString(R.string.email_format_error), context);
				sp.edit().putInt("judgecommit", 0).commit();
			} else {			
				// 判断网络是否连接
				if (checkNetwork(context)) {
					// 等候框等候进行注册
					getDialog();
					// The wait dialog opened just above is closed by showRegisterInfo on failure,
					// or by handler message 55 after a successful save.
					doRegister();
				} else {
					toastMes(context.getString(R.string.no_network), context);
					sp.edit().putInt("judgecommit", 0).commit();
				}
			}
		}
	}

	/**
	 * 登录按钮点击后执行的动作
	 */
	private void  getLoginInfo() {
			// 获取用户名、密码
			username =et_login_username.getText().toString();
			password =et_login_password.getText().toString();
			// Login checks only that both fields are non-empty; unlike registration, it applies no
			// format rules.
			if ("".equals(username) ||  username == null) {
				toastMes(context.getString(R.string.login_username_error), context);
			} else if ("".equals(password)) {
				toastMes(context.getString(R.string.login_password_error), context);
			} else {
				if (checkNetwork(context)) {
					// 在这里设置登录请求,请稍等等
					Log.i("result", "========login======");
					getDialog();
					// password2 keeps the typed text, and password becomes its 32-character MD5
					// hex; that hash is what userLogin sends and showLoginInfo stores. Each
					// attempt re-reads the EditText, so a retry never hashes the hash.
					password2 = password;
					password = md52(password);
					Log.i("result", "========password======");
					Log.i("result", "========password===size==="+password.length());
					// The request is built from the username and password fields alone; the seven
					// arguments do not reach userLogin.
					doLogin(type, openId, token, "", "", "", "");
				} else {
					toastMes(context.getString(R.string.check_network),context);
				}
			}
	}

	
	
	/**
	 * 登录按钮点击后执行的动作
	 */
	private void  getLoginInfoheels() {
			// 获取用户名、密码
			username =et_login_username.getText().toString();
			// Same steps as getLoginInfo: read both fields, require them non-empty, hash the
			// password, then call doLogin.
			password =et_login_password.getText().toString();
			if ("".equals(username) ||  username == null) {
				toastMes(context.getString(R.string.login_username_error), context);
			} else if ("".equals(password)) {
				toastMes(context.getString(R.string.login_password_error), context);
			} else {
				if (checkNetwork(context)) {
					// 在这里设置登录请求,请稍等等
					Log.i("result", "========login======");
					getDialog();
					password2 = password;
					password = md52(password);
					Log.i("result", "========password======");
					Log.i("result", "========password===size==="+password.length());
					doLogin(type, openId, token, "", "", "", "");
				} else {
					toastMes(context.getString(R.string.check_network),context);
				}
			}
	}

	
	/**
	 * 登陆请求
	 * 
	 */
	public void doLogin(final String type, final String openId, final String token, final String imgHead,
			 final String screen_name, final String url, final String expires_in) {
		// A new FanApi is made on each call, and the request runs off the main thread.
		fanApi = new FanApi(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// result is cleared first, so the check below passes and exactly one request is
				// made; the reply, which may be null or empty, is left in the shared field.
				result = "";
				if ("".equals(result) || result == null) {
					result = fanApi.userLogin(username, password);
				
				}
				Log.i("result2", "========login===="+"dologin=="+result);
				// Message 2 makes the handler call showLoginInfo(result) on the looper of the
				// thread that built this view.
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	/**
	 * 注册请求
	 */
	public void doRegister() {
		fanApi = new FanApi(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = "";
				if ("".equals(result) || result == null) {
					// Apart from the typed username, password and email, only the stored
					// REGISTERATION_ID and the openId, token and type fields carry values; the
					// other arguments are empty strings.
					result = fanApi.signUp(username, password, "", "", "", email, "", "", "",
							sp.getString(Config.REGISTERATION_ID, ""), "", openId, token, type, "", "", "", "", "", "", "", "");
				}
				Log.i("result", "注册" + result);
				// Message 1 makes the handler call showRegisterInfo, which reads the same result
				// field.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * Message numbers: 1 registration reply, 2 login reply, 4 bound-login reply, 5 QQ bind status,
	 * 6 Sina bind status, 55 registration saved.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				showRegisterInfo();
			} else if (msg.what == 2) {
				showLoginInfo(result);
			}else if(msg.what == 4){
				showLoginInfoBind();
			}else if(msg.what == 5){
				// statusBind "1" means success, "-1" and "-2" get their own toasts, and any other
				// value, including an empty one, gets the generic failure toast.
				if("1".equals(statusBind)){
					toastMes(context.getString(R.string.login_successfully), context);
					sp.edit().putString("conisbind", "2").commit();
					if (callback != null) {
						callback.setFragment(1709, null);	  
			        } 

				}else if("-1".equals(statusBind)){
					toastMes(context.getString(R.string.unbound_fail1), context);		
				}else if("-2".equals(statusBind)){
					toastMes(context.getString(R.string.bind_other_qq), context);
				}else{
					toastMes(context.getString(R.string.unbound_fail), context);		
				}
			}else if(msg.what == 6){
				if("1".equals(statusBind)){
					toastMes(context.getString(R.string.login_successfully), context);
					// A successful Sina bind stores sinabind as "1", while the QQ branch stores
					// conisbind as "2".
					sp.edit().putString("sinabind", "1").commit();
					if (callback != null) {
						callback.setFragment(1709, null);	  
			        }
					
				}else if("-1".equals(statusBind)){
					toastMes(context.getString(R.string.unbound_fail1), context);			
				}else if("-2".equals(statusBind)){
					toastMes(context.getString(R.string.bind_other_sina), context);
				}else{
					toastMes(context.getString(R.string.unbound_fail), context);			
				}
			}else if(msg.what == 55){
				// Message 55 comes from the thread in showRegisterInfo after saveLogin; it closes
				// the dialog, hides the submit text and opens ActivateEmail with request code 4.
				if (dialog != null) {
					dialog.dismiss();
				}
				tv_register_ensure.setVisibility(View.GONE);
				Intent inte = new Intent(context,ActivateEmail.class);
				inte.putExtra("send", "send");
				((Activity) context).startActivityForResult(inte, 4);
				((Activity) context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			}
		}
	};

	/** 登录之后的一些操作
	 * 会员注册完成之后登录的操作
	 */
	public void showRegisterInfo() {
		// An empty or null reply is treated as a network failure, and the submit flag is reset so
		// the user can try again.
		if ("".equals(result) || result == null) {
			sp.edit().putInt("judgecommit", 0).commit();
			toastMes(context.getString(R.string.check_network),context);
			if (dialog != null) {
				dialog.dismiss();
			}
		} else {		
			fanParse = new FanParse(context);
			// A null parse result only resets the flag and closes the dialog, with no toast.
			info = fanParse.parseRegister(result);
			if (info == null) {
				sp.edit().putInt("judgecommit", 0).commit();
				if (dialog != null) {
					dialog.dismiss();
				}
			} else {
				// Status "1" is success and "-9" means registration is closed; for any other
				// status, the error code is read from the uid getter, -1 to -6, and an unlisted
				// code only closes the dialog.
				if ("1".equals(info.getRegisterStatus())) {// 注册成功之后
					String s = "谢谢您使用十六番，请进入邮箱：" + email + " 完成注册!";
					sp.edit().putString(Config.LOGIN_USERNAME, username)
							.commit();
					// Here password is the text as typed, since only the login path replaces it
					// with its MD5 hex.
					sp.edit().putString(PrefKeys.PASSWORD_KEY, password)
							.commit();
					// 登录之后获取个人信息
					String uid = info.getRegisterUid();
					if (!"".equals(uid) && uid != null) {
						HomepageUtil.getUserInfo(uid, context, sp);
					}
					// ==========注册登陆之后把登录信息存入登录信息（偏好设置）=============。
					String key = uid != null && uid.equals(sp.getString(PrefKeys.UID_KEY, ""))
							? "haveExist" : "haveNotExist";
					// Only a uid that differs from the stored UID_KEY is converted and saved;
					// message 55 then closes the dialog and opens email activation.
					if ("haveNotExist".equals(key)) {
						// The conversion and the preference commit run on a worker thread, and the
						// handler takes over through message 55.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Info info1 = changeInfo(info);
								saveLogin(info1);
								handler.sendEmptyMessage(55);
							}
						}).start();
					}
				} else if ("-9".equals(info.getRegisterStatus())) {
					sp.edit().putInt("judgecommit", 0).commit();
					if (dialog != null) {
						dialog.dismiss();
					}
					toastMes("抱歉，暂时不能注册 ", context);
				} else {
					sp.edit().putInt("judgecommit", 0).commit();
					if (dialog != null) {
						dialog.dismiss();
					}
					// On failure, the server's error code arrives in the uid field rather than in
					// the status field.
					if ("-1".equals(info.getRegisterUid())) {
						toastMes("用户名包含敏感字符 ",context);
					} else if ("-2".equals(info.getRegisterUid())) {
						toastMes("用户名包含被系统屏蔽的字符",context);
					} else if ("-3".equals(info.getRegisterUid())) {
						toastMes("该用户名已被注册 ",context);
					} else if ("-4".equals(info.getRegisterUid())) {
						toastMes("Email 地址无效  ", context);
					} else if ("-5".equals(info.getRegisterUid())) {
						toastMes("抱歉，Email 包含不可使用的邮箱域名 ", context);
					} else if ("-6".equals(info.getRegisterUid())) {
						toastMes("该 Email 地址已被注册 ", context);
					}
				}
			}
		}
	}

	/**
	 *登录之后的一些操作
	 *会员登录之后，信息方面的操作
	 */
	public void showLoginInfo(String result) {
		// The dialog is closed first, so every outcome below leaves it closed.
		if (dialog != null) {
			dialog.dismiss();
		}
		if ("".equals(result) || result == null) {
			toastMes(context.getString(R.string.login_else),context);
		} else {			
			fanParse = new FanParse(context);
			info = fanParse.parseLogin(result);
			// A reply that parses to null shows no message.
			if (info == null) {
			} else {
				if ("1".equals(info.getLoginStatus())) {// 登录成功后的操作
					toastMes(context.getString(R.string.login_successfully), context);
					String uid = info.getUserInfo_uid();
					SharedPreferences.Editor preferences = sp.edit();
					// The avatar is saved under first_user_photo separately from saveLogin's
					// AVATAR_URL_KEY entry.
					preferences.putString("first_user_photo", info.getUserInfo_avatarurl());
					preferences.commit();
					if (!"".equals(uid) && uid != null) {
						HomepageUtil.getUserInfo(uid, context, sp);// 获取个人信息
					}
					sp.edit().putString(Config.LOGIN_USERNAME, username)
							.commit();
					// password holds the MD5 hex here, set by getLoginInfo before the request.
					sp.edit().putString(PrefKeys.PASSWORD_KEY, password)
							.commit();
					//福利是否参加的标志
					sp.edit().putInt("welfare_participate", 1).commit();
					// 将登录的个人信息添加到数据库中
					// 将之前的删除，在添加
					saveLogin(info);
					// 判断是否激活
					sp.edit().putString(PrefKeys.EMAIL_STATUS_KEY, info.getUserInfo_activate()).commit();
					// The thread pauses for one second on the handler's thread before routing to
					// the next screen.
					try {
						Thread.sleep(1000);										
						// Routing order: friendCallback, then activityCallback, then the
						// login_back preference: 9093 sends 2368, 9091 sends 9091, 9092 sends 129
						// with the parsed info if activated (otherwise ActivateEmail opens), and
						// any other value sends 39.
						if(friendCallback != null){
							friendCallback.setFragment(0, null);	
						}else if(activityCallback != null){
							activityCallback.setFragment(0, null);	
						}else{
							login_back = sp.getInt("login_back", 0);
							if(login_back == 9093){
								if(callback != null){
									callback.setFragment(2368, null);
								}
							}else if(login_back == 9091){
								if(callback != null){
									callback.setFragment(9091, null);
								}
							}else if(login_back == 9092){
								if ("1".equals(info.getUserInfo_activate())) {// 1表示已激活成功
									if(callback != null){
										callback.setFragment(129, info);
									}
								} else {
									Intent intent = new Intent(context, ActivateEmail.class);
									context.startActivity(intent);
								}
							}else{
								if (callback != null) {
									// The shared info field is replaced, so the callback gets only
									// the uid and Config.login_code, not the parsed login data.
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
				} else if ("-1".equals(info.getLoginStatus())) {
					// Any status other than "1", "-1" or "-2" shows nothing.
					toastMes("用户不存在", context);
				} else if ("-2".equals(info.getLoginStatus())) {
					toastMes("密码错误", context);

				}
			}
		}
	}
	
//绑定新浪QQ
    public void showBoundLoginInfo(String result,int qq_or_sina) {
	if (dialog != null) {
		dialog.dismiss();
	}
	if ("".equals(result) || result == null) {
		toastMes(context.getString(R.string.login_else), context);		
	} else {	
		fanParse = new FanParse(context);
		// QQ and Sina replies go through parseLoginForSinaAndQQ instead of parseLogin.
		info = fanParse.parseLoginForSinaAndQQ(result);
		if (info == null) {

		} else {
			if ("1".equals(info.getLoginStatus())) {// 登录成功后的操作						 
				sp.edit().putString(Config.LOGIN_PASSWORD_QQ_OR_SINA, info.getUserInfo_password()).commit();
				String username_old_forqq = sp.getString("username_for_qqlogin", "");
				String uid = getUid();		
				// The login proceeds when no uid is stored, or when the stored uid equals the
				// saved username_old_forqq value; otherwise the current user has to be handled
				// first.
				if(("").equals(uid) || uid == null || uid.equals(username_old_forqq)){
						toastMes(context.getString(R.string.login_successfully),  context);
						uid = info.getUserInfo_uid();
						if (!"".equals(uid) && uid != null) {
							HomepageUtil.getUserInfo(uid, context, sp);// 获取个人信息
						}
						// A QQ or Sina login stores the email status as "1", whatever activation
						// value the reply holds.
						sp.edit().putString(PrefKeys.EMAIL_STATUS_KEY, "1").commit();
						saveLogin(info);// 将其他返回的消息存入登录信息
						// The routing from here matches showLoginInfo: the same one-second pause,
						// the same callback order and the same login_back values.
						try {
							Thread.sleep(1000);										
							if(friendCallback != null){
								friendCallback.setFragment(0, null);	
							}else if(activityCallback != null){
								activityCallback.setFragment(0, null);	
							}else{
								login_back = sp.getInt("login_back", 0);
								if(login_back == 9093){
									if(callback != null){
										callback.setFragment(2368, null);
									}
								}else if(login_back == 9091){
									if(callback != null){
										callback.setFragment(9091, null);
									}
								}else if(login_back == 9092){
									if ("1".equals(info.getUserInfo_activate())) {// 1表示已激活成功
										if(callback != null){
											callback.setFragment(129, info);
										}
									} else {
										Intent intent = new Intent(context, ActivateEmail.class);
										context.startActivity(intent);
									}
								}else{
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
				}else{
					// The callback receives only the old user name; qq_or_sina 1 sends 2792, and
					// any other value sends 2791.
					info = new Info();
					info.setUser_name(username_old_forqq);
					//先注销原来，给处理一下
					if(qq_or_sina == 1){
						callback.setFragment(2792, info);
					}else{
						callback.setFragment(2791, info);
					}
					
				}
			} else if ("-1".equals(info.getLoginStatus())) {
				toastMes("用户不存在", context);

			} else if ("-2".equals(info.getLoginStatus())) {
				toastMes("密码错误", context);

			}
		}
	}
}

	/**
	 * 获取LINK标签里面的信息
	 * 
	 * @param str
	 * @return SpannableString
	 */
	public SpannableString getLink(String str) {
		Pattern pattern;
		Matcher matcher;
		// The lazy group takes the text up to the first closing marker; CASE_INSENSITIVE also
		// accepts markers in upper case.
		pattern = Pattern.compile("\\|registeremail\\|(.+?)\\|\\/registeremail\\|", Pattern.CASE_INSENSITIVE);
		SpannableString spanStr = new SpannableString(str);
		matcher = pattern.matcher(spanStr);
		// Only the first marked link is styled; later ones remain plain text.
		if (matcher.find()) {
			String link = null;
			link = matcher.group(1);
			int start = matcher.start() + link.length();
			// The marker "|registeremail|" is 15 characters long, so for
			// "|registeremail|abc|/registeremail|" starting at 0, the link "abc" covers 15 to 18
			// and gets both spans.
			spanStr.setSpan(new FanOutsideURLSpan(link, context, "邮箱验证"),
					matcher.start() + "|registeremail|".length(),
					matcher.start() + "|registeremail|".length() + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x77, 0xAA)),
					matcher.start() + "|registeremail|".length(),
					matcher.start() + "|registeremail|".length() + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The markers stay in the text but are shrunk to size 0, so the offsets above remain
		// valid; each call hides only the first match.
		hideRule(spanStr, "\\|registeremail\\|");
		hideRule(spanStr, "\\|\\/registeremail\\|");
		return spanStr;
	}

	public void hideRule(SpannableString spanStr, String rule) {
		Pattern pattern = Pattern.compile(rule, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(spanStr);
		if (matcher.find()) {
			// A 0-size span makes the matched characters take no visible space.
			spanStr.setSpan(new AbsoluteSizeSpan(0), matcher.start(),
					matcher.start() + matcher.group().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Keeps a login where the current program keeps it (as ApiResponseParser.parseLoginAndSave
	 * does): the uid, user name, picture and mobile id in the preferences.
	 */
	private void saveLogin(Info info) {
		// All four keys are written through one editor and one commit, so they are saved together.
		sp.edit().putString(PrefKeys.UID_KEY, info.getUserInfo_uid())
				.putString(PrefKeys.USERNAME_KEY, info.getUserInfo_username())
				.putString(PrefKeys.AVATAR_URL_KEY, info.getUserInfo_avatarurl())
				.putString(PrefKeys.MOBILE_ID_KEY, info.getUserInfo_mobileID()).commit();
	}

	// 注册时返回的数据（主要拿来存入数据库）
	// 转换成方便登录时候数据（存入数据库主要用的）
	public Info changeInfo(Info info) {
		// The uid, avatar and mobile id come from the register getters, and the other fields from
		// the user-info getters; login status is forced to "1", and the group title is a fixed
		// reminder to activate by email.
		String uid = info.getRegisterUid();
		String email = info.getUserInfo_email();
		String username = info.getUserInfo_username();
		String regDate = info.getUserInfo_regdate();
		String avatarurl = info.getRegisterAvatarurl();
		String newpm = info.getUserInfo_newpm();
		String newprompt = info.getUserInfo_newprompt();
		String credits = info.getUserInfo_credits();
		String groupId = info.getUserInfo_groupid();
		// 在登录之前请到邮箱去激活.现在还没有激活
		String groupTitle = "请去邮箱激活链接";

		String mobileId = info.getRegisterMobileID();
		// Setters are called only on the new object, so the caller's info is left unchanged.
		info = new Info();
		info.setLoginStatus("1");
		info.setUserInfo_uid(uid);
		info.setUserInfo_email(email);
		info.setUserInfo_username(username);
		info.setUserInfo_regdate(regDate);
		info.setUserInfo_avatarurl(avatarurl);
		info.setUserInfo_newpm(newpm);
		info.setUserInfo_newprompt(newprompt);
		info.setUserInfo_credits(credits);
		info.setUserInfo_groupid(groupId);
		info.setUserInfo_grouptitle(groupTitle);
		info.setUserInfo_mobileID(mobileId);
		return info;
	}
	
		  
	//绑定新浪QQ 登陆
	public void doLoginBind(final String username, final String password, final String registId, final String type, final String openId, 
			 final String token, final String imgHead, final String screen_name, final String url, final String expires_in) {
		fanApi = new FanApi(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = "";
				// checkConnect is repeated until it returns a non-empty reply, so this thread
				// posts message 4 only after some reply arrives.
				while ("".equals(result) || result == null) {
				// Of the arguments, only openId, token, type, expires_in and screen_name are sent.
				result = fanApi.checkConnect(openId, token, type, expires_in, "", "", screen_name);
				}
				handler.sendEmptyMessage(4);
			}
		}).start();
	}
	
	//绑定新浪QQ
	public void doBind(final String uid, final String type, final String dotype, final String openId, final String token,
    		final String screen_name, final String name) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = "";
				if ("".equals(result) || result == null) {
				result = fanApi.connectBind(uid, type, dotype, openId, token, screen_name,
						name, "", "","");
				}
				Log.i("result2", "=====444===="+"doBind=="+result);
				// The reply is parsed on the worker thread, so the handler only reads the
				// resulting status.
				statusBind = ("".equals(result) || result == null) ? "" : fanParse.parseBind(result);
				
				// Only types "qq" and "sina" post a message; for any other type, the handler is
				// not notified.
				if("qq".equals(type)){
					handler.sendEmptyMessage(5);
				}else if("sina".equals(type)){
					handler.sendEmptyMessage(6);
				}
				
			}
		}).start();
	}
	
	public void showLoginInfoBind() {
		if (dialog != null) {
			dialog.dismiss();
		}
		if ("".equals(result) || result == null) {
			toastMes(context.getString(R.string.login_else),context);
		} else {			
			fanParse = new FanParse(context);
			Log.i("result2", "&&&   result2  &&&"+result);
			info = fanParse.parseLogin(result);
			if (info == null) {

			} else {
				// Same handling as showLoginInfo, except that the email status is forced to "1"
				// and callback always gets 1709, with no pause.
				if ("1".equals(info.getLoginStatus())) {// 登录成功后的操作
					toastMes(context.getString(R.string.login_successfully), context);
					String uid = info.getUserInfo_uid();
					if (!"".equals(uid) && uid != null) {
						HomepageUtil.getUserInfo(uid, context, sp);// 获取个人信息
					}
					sp.edit().putString(PrefKeys.EMAIL_STATUS_KEY, "1").commit();
					saveLogin(info);// 将其他返回的消息存入登录信息
					if (callback != null) { 
						 callback.setFragment(1709, null);	   
			        }
				} else if ("-1".equals(info.getLoginStatus())) {
					toastMes("用户不存在", context);

				} else if ("-2".equals(info.getLoginStatus())) {
					toastMes("密码错误", context);

				}
			}
		}
	}
	
	/*
	 * 获取数据库中的uid
	 */
	public String getUid(){
		// The value is also cached in the uid field, and it is "" when nobody is logged in.
		uid = sp.getString(PrefKeys.UID_KEY, "");// 登录信息在偏好设置中，没有登录时为""
		return uid;
	}

	/**
	 * 提示信息
	 * 
	 * @param str
	 *            ,context
	 */
	public void toastMes(String str, Context context) {
		// Uses the context passed in rather than the field, so any caller's context can show the
		// toast.
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void clearTextView() {
	}

	// 忘记密码之后清空
	public void clearPassword() {
		// The password field is looked up again if initialize has not set it.
		if (et_login_password == null) {
			et_login_password = (EditText) this
					.findViewById(R.id.et_login_password);
		}
		et_login_password.setText("");
	}

	/**
	 * 获取密码的md5值
	 */
	public static String md52(String string) {
		byte[] hash;
		try {
			// Hashes the UTF-8 bytes, so non-ASCII text gives a stable digest across devices.
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide both MD5 and UTF-8, so these branches are not
			// expected to run.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// b & 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff"; values below 0x10
			// get a leading zero, so 0x0A becomes "0a" and the 16-byte digest always yields 32 hex
			// characters.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 判断网络是否连接
	 */
	public boolean checkNetwork(Context context) {
		// A new NetworkChecker is created on each call, so the result reflects the connection at
		// that moment.
		NetworkChecker forConnection = new NetworkChecker(context);
		boolean judge = forConnection.isConnected();
		return judge;
	}

	/**
	 * 登录注册之后的回调函数
	 */
	public void doLoginRegisterCallBack2(FragmentCallback callback) {
		// This callback handles the main login and registration outcomes, and the QQ and Sina
		// hand-off.
		this.callback = callback;
	}
	
	/**
	 * 从相关人和推荐好友界面登录之后返回到相关人和推荐好友界面
	 */
	public void doLoginAndAtFriendBack(FragmentCallback callback){
		this.friendCallback = callback;
	}
	/**
	 * 活动
	 * @param callback
	 */
	public void doLoginActivityBack(FragmentCallback callback){
		this.activityCallback = callback;
	}
	
	public void getDialog() {
		Log.i("result", "========huancun===1==");
		// A new dialog is created on each call, and the previous reference is overwritten.
		dialog = FlowerDialog.createDialog(context);
		dialog.show();				
	}
}
