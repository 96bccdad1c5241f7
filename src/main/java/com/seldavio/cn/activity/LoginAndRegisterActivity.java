/*
 * Runs third-party sign-in for the login screen through QQ, Sina Weibo and WeChat, hosting
 * LoginAndRegisterFragment and taking its button events through setFragment. Each provider path
 * first gets credentials (the QQ listener, Umeng Sina OAuth, or a WeChat code picked up in
 * onStart) and keeps them in the shared preferences sp. A background thread then asks the server
 * through fanApi.checkConnect whether that account is bound. The parsed status goes into
 * sinaLogin, qqLogin or weixinLogin, and a message to handler decides on the UI thread whether to
 * bind, show the bound login or report failure. dialogLoginRestart is created when a login starts
 * and dismissed in the outcome branches.
 */
package com.seldavio.cn.activity;

import com.lorvinix.util.ToastUtil;

import com.mvc.activity.BaseFragmentActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import unnamed.FanApi;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.seldavio.cn.fragment.LoginAndRegisterFragment;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.mvc.util.LoadingDialog;
import com.alletix.library.util.Push0Context;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.HomepageUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;

import org.json.JSONObject;

import unnamed.ShareManager;

public class LoginAndRegisterActivity extends BaseFragmentActivity implements FragmentCallback {
	FanApi fanApi = null;
	FanParse fanParse = null;
	Context context = null;
	FragmentTransaction ftt;
	Tencent mTencent;
	FrameLayout view_activity_login;
	FragmentManager fm;
	LoginAndRegisterFragment mLoginAndRegisterFragment;
	private PushAgent mPushAgent;
	String versionName = "";
	/**
	 * Raw server reply and parsed bind status for QQ. Worker threads write them and handler reads
	 * them after the LOGIN_QQ message; the Sina and WeChat pairs below follow the same pattern.
	 */
	String qqResult = "";
	String qqLogin = "";
	/**
	 * Progress dialog that is replaced each time setFragment starts a login. It stays null until
	 * the first attempt, which is why every dismiss call checks it for null.
	 */
	Dialog dialogLoginRestart = null;
	LoadingDialog dialogSinaOrQQ = null;
	/**
	 * Starts empty, so onCreate always reads the id from the push agent on a fresh instance and
	 * writes it to sp under Config.REGISTERATION_ID.
	 */
	String registerationId = "";
	/**
	 * Umeng service used for Sina OAuth and profile fetch. onActivityResult uses the same instance
	 * to route SSO results back to the handler set in setFragment.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	String sinaResult = "";
	String sinaLogin = "";
	String weixinResult = "";
	String weixinLogin = "";
	SharedPreferences sp = null;
	TextView tv_login_ssm;
	
	// 微信token获取完成后，检查微信是否绑定
	Handler handlerWeiXin = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				checkWeiXinBindorNot();
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Config.LOGIN_SINA) {
				/*
				 * -1表示：新浪未绑定 1表示：新浪用户已经绑定微博用户; 0表示：登录失败
				 */
				if ("-1".equals(sinaLogin)) {
					// A non-empty userId right after getUid() means the provider account is bound
					// to the current user, using the Sina uid, token and screen name from sp. The
					// last three arguments are empty for Sina.
					getUid();
					if (!"".equals(userId) && userId != null) {
						mLoginAndRegisterFragment.doBind(userId, "sina",
								"bind", sp.getString("uid", ""),
								sp.getString("access_token", ""),
								sp.getString("screen_name", ""),
								sp.getString("screen_name", ""), LoginAndRegisterActivity.this, "", "", "");
						/*
						 * 绑定完成之后，取消对话框
						 */
						if (dialogLoginRestart != null) {
							dialogLoginRestart.dismiss();
						}

						tv_login_ssm.requestFocus();
					} else {
						// 取消对话框
						if (dialogLoginRestart != null) {
							dialogLoginRestart.dismiss();
						}
						tv_login_ssm.requestFocus();
						// With no user id, an unbound Sina account is handed to SinaAndQQLogin and
						// this activity finishes.
						startActivity(new Intent(LoginAndRegisterActivity.this,
								SinaAndQQLogin.class));
						finish();
					}

				} else if ("1".equals(sinaLogin)) {
					fanParse = new FanParse(LoginAndRegisterActivity.this);
					// The last argument picks the provider display: 1 here, 2 in the QQ branch.
					mLoginAndRegisterFragment.showBoundLoginInfo(sp, context, sinaResult, 1);
					// 绑定成功之后，取消对话框
					if (dialogLoginRestart != null) {
						dialogLoginRestart.dismiss();
					}
					tv_login_ssm.requestFocus();
				} else {
					// 绑定失败，取消对话框
					if (dialogLoginRestart != null) {
						dialogLoginRestart.dismiss();
					}
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.unbound_fail));
					tv_login_ssm.requestFocus();
				}

			} else if (msg.what == Config.LOGIN_QQ) {
				// QQ绑定成功之后，获取QQ用户信息
				if (mTencent != null) {
					// QQ user info is fetched before the status is examined, and only when the
					// Tencent session is still valid.
					if (mTencent.isSessionValid())
						HomepageUtil.getQQUserInfo(null, context, mTencent, sp);
				}
				/*
				 * -1表示：QQ未绑定 qqLogin 1表示：QQ已经绑定用户; 0表示：登录失败
				 */
				if ("0".equals(qqLogin) || "-1".equals(qqLogin)) {
					// 获取uid
					getUid();
					// QQ treats both "0" and "-1" as unbound, so a check that returns "0" also
					// goes to binding. Only other values, including an empty reply, show
					// unbound_fail.
					if (!"".equals(userId) && userId != null) {
						mLoginAndRegisterFragment.doBind(userId, "qq",
								"bind", sp.getString("uid_qq", ""),
								sp.getString("access_token_qq", ""),
								sp.getString("screen_name_qq", ""),
								sp.getString("screen_name_qq", ""), LoginAndRegisterActivity.this, "", "", "");
						// qq绑定成功，取消对话框
						if (dialogLoginRestart != null) {
							dialogLoginRestart.dismiss();
						}
					} else {
						if (dialogLoginRestart != null) {
							dialogLoginRestart.dismiss();
						}
						startActivity(new Intent(context,
								SinaAndQQLogin.class));
						finish();

					}

				} else if ("1".equals(qqLogin)) {
					// A bound QQ account shows the login info with type 2.
					mLoginAndRegisterFragment.showBoundLoginInfo(sp, context, qqResult, 2);
					if (dialogLoginRestart != null) {
						dialogLoginRestart.dismiss();
					}

				} else {
					// QQ绑定失败，取消对话框
					if (dialogLoginRestart != null) {
						dialogLoginRestart.dismiss();
					}
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.unbound_fail));
				}

			} else if (msg.what == Config.LOGIN_WEIXIN) {
				/*
				 * -1表示：微信未绑定 weixinLogin 1表示：微信已经绑定用户; 0表示：登录失败
				 */
				if ("-1".equals(weixinLogin)) {
					// 获取uid
					getUid();
					if (!"".equals(userId) && userId != null) {
						// The WeChat bind also passes expiry, refresh token and unionid from sp.
						// Appending + "" to the stored string leaves it unchanged.
						mLoginAndRegisterFragment.doBind(userId, "weixin",
								"bind", sp.getString("uid_weixin", ""),
								sp.getString("access_token_weixin", ""),
								sp.getString("screen_name", ""),
								sp.getString("screen_name", ""), LoginAndRegisterActivity.this, sp.getString("expires_in_weixin", "") + "", 
								sp.getString("key_refreshtoken_weixin", ""), sp.getString("key_unionid_weixin", ""));
						// 微信绑定成功之后，取消对话框
						if (dialogLoginRestart != null) {
							dialogLoginRestart.dismiss();
						}
					} else {
						if (dialogLoginRestart != null) {
							dialogLoginRestart.dismiss();
						}
						startActivity(new Intent(LoginAndRegisterActivity.this, SinaAndQQLogin.class));
						finish();
					}

				} else if ("1".equals(weixinLogin)) {
					// A bound WeChat account first shows a loading dialog, kept in dialogSinaOrQQ,
					// and then reuses display type 1.
					dialogSinaOrQQ = showLoadingDialog(LoginAndRegisterActivity.this);
					fanParse = new FanParse(LoginAndRegisterActivity.this);
					mLoginAndRegisterFragment.showBoundLoginInfo(sp, context, weixinResult, 1);
					// 微信绑定成功之后，取消对话框
					if (dialogLoginRestart != null) {
						dialogLoginRestart.dismiss();
					}
				} else {
					// 绑定失败，取消对话框
					if (dialogLoginRestart != null) {
						dialogLoginRestart.dismiss();
					}
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.unbound_fail));
				}

			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_layout);
		context = LoginAndRegisterActivity.this;
		fanApi = new FanApi(LoginAndRegisterActivity.this);
		fanParse = new FanParse(LoginAndRegisterActivity.this);
		// sp must exist before init and onStart, which read and write the WeChat flags and
		// credentials.
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		mPushAgent = PushAgent.getInstance(LoginAndRegisterActivity.this);
		mPushAgent.onAppStart();
		Push0Context.getInstance().register();
		if (registerationId == null || "".equals(registerationId))
			registerationId = mPushAgent.getRegistrationId();
		/*
		 * 将通知id保存到设置中
		 */
		sp.edit().putString(Config.REGISTERATION_ID, registerationId).commit();
		// init runs last, after fanApi, fanParse, sp and mPushAgent are ready, because the
		// callbacks it wires up use them.
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	protected void onStart() {
		super.onStart();
		/*
		 * 微信登陆时候发生未绑定情况，dialog需要消失；
		 */
		if (sp.getInt("is_login_weixin", 0) == 2
				|| sp.getInt("is_login_weixin", 0) == 3) {
			// A WeChat flag of 2 or 3 closes a leftover dialog. The flag is reset to 0 so a later
			// onStart does not repeat this.
			if (dialogLoginRestart != null && dialogLoginRestart.isShowing()) {
				dialogLoginRestart.dismiss();
			}
			sp.edit().putInt("is_login_weixin", 0).commit();
		}
		/*
		 * 如果微信回调保存了code值，按照正常流程通过code获取token再拿用户信息去check；
		 */
		if (sp.getInt("is_login_weixin", 0) == 1) {
			// A flag of 1 means a code is waiting. The flag is cleared before getToken, so a
			// second onStart does not exchange the same code again.
			if (dialogLoginRestart != null && !dialogLoginRestart.isShowing()) {
				dialogLoginRestart.show();
			}
			sp.edit().putInt("is_login_weixin", 0).commit();
			// 根据获取到的code得到token和uid
			getToken(sp.getString("weixin_code", ""), context);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void init() {
		WindowManager.LayoutParams llpp = getWindow().getAttributes();
		view_activity_login = (FrameLayout) findViewById(R.id.view_activity_login);
		tv_login_ssm = (TextView) findViewById(R.id.tv_login_ssm);
		// The window attributes and window are handed to the fragment at construction.
		mLoginAndRegisterFragment = new LoginAndRegisterFragment(llpp,getWindow());
		// The fragment reports clicks back through this activity's setFragment, because context is
		// this activity.
		mLoginAndRegisterFragment.doLoginRegisterActivityCallBack((FragmentCallback)context);
		// Order matters: the Tencent instance and version are ready before the fragment is added
		// and can send events.
		loginByQQAndSina();
		getVersion_();
		addFragment_();
	}

	/**
	 * setFragment code 1479 and the QQ branch of handler both use this instance, and both skip QQ
	 * work while it is null.
	 */
	private void loginByQQAndSina() {
		// 实例化qq对象
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());

	}

	private void getVersion_() {
		// Refreshes registerationId. versionName stays "" if the package lookup fails, because the
		// exception is only printed.
		registerationId = mPushAgent.getRegistrationId();
		// 获取版本号
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void addFragment_() {
		fm = getSupportFragmentManager();
		ftt = fm.beginTransaction();
		// init builds a new fragment just before this call, so the add branch is the one that runs
		// on that path. The show branch applies only if the fragment is already in the manager.
		if (mLoginAndRegisterFragment.isAdded()) {
			if (fm.getFragments() != null) {
				if (fm.getFragments().contains(mLoginAndRegisterFragment)) {
					ftt.show(mLoginAndRegisterFragment);
					ftt.commit();
				}
			}
		} else {
			ftt.add(R.id.view_activity_login, mLoginAndRegisterFragment);
			ftt.commit();
		}
		tv_login_ssm.requestFocus();
	}

	/**
	 * 友盟新浪微博授权
	 */
	private void umengSinaLogin() {
		// The profile is fetched only when the returned bundle holds a non-empty uid. onError and
		// onCancel close the progress dialog.
		mController.doOauthVerify(LoginAndRegisterActivity.this,SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				if (dialogLoginRestart != null) {
					dialogLoginRestart.dismiss();
				}
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				if (value == null) {
					Toast.makeText(LoginAndRegisterActivity.this, "授权失败...", 0).show();
					return;
				}
				String uid = value.getString("uid");
				if (!TextUtils.isEmpty(uid)) {
					getDataUmengSina();
				} else {
					Toast.makeText(LoginAndRegisterActivity.this, "授权失败...", 0).show();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				if (dialogLoginRestart != null) {
					dialogLoginRestart.dismiss();
				}
			}
		});

	}

	private void getDataUmengSina() {
		mController.getPlatformInfo(LoginAndRegisterActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// Only status 200 with a non-null map counts as success. The Sina data is written
				// into prefs before the bind check runs with the same map.
				if (status == 200 && info != null) {
					Log.i("result4", " sina data received");
					HomepageUtil.writeSinaDataByUmeng(
							LoginAndRegisterActivity.this, info);
					checkBindOrNot(LoginAndRegisterActivity.this, info,
							fanApi, fanParse, versionName, registerationId);
				} else {
					ToastUtil.getInstance().showShortToastBottom(" 获取新浪微博数据失败 ");
				}
			}

		});
	}
	
	// 检测新浪微博在我们的服务器上是否绑定过，如果未绑定需要绑定，如果绑定直接登录
	public void checkBindOrNot(final Context context,
			final Map<String, Object> map, final FanApi fanApi,
			final FanParse fanParse, final String versionName,
			final String registerationId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cleared first so a reply from an earlier attempt is not reused. The loop always
				// runs three passes but calls the server only while the reply is still empty, so
				// there are at most three requests.
				sinaResult = "";
				for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
					if ("".equals(sinaResult) || sinaResult == null)
						sinaResult = fanApi.checkConnect(map.get(
								"uid").toString(), map.get("access_token")
								.toString(), "sina", "", "", "", "");
				}
				sinaLogin = fanParse.parseSinaAndQQLogin(sinaResult);
				// The result is posted to handler so the fragment and dialogs are touched only on
				// the UI thread.
				handler.sendEmptyMessage(Config.LOGIN_SINA);
			}
		}).start();
	}

	/*
	 * 微信获取授权码
	 */
	private void oauthWx() {
		// Asks the WeChat app for an authorization code with userinfo scope. Per onStart, the code
		// comes back through sp as weixin_code with is_login_weixin set to 1.
		SendAuth.Req req = new SendAuth.Req(); 
		req.scope = "snsapi_userinfo"; 
		req.state = "wechat_sdk_demo_test";
		WXAPIFactory.createWXAPI(this, ShareManager.WX_APP_ID).sendReq(req);
	}

	/*
	 * 通过微信返回的授权码获取token
	 */
	private void getToken(String code, final Context context) {
		final JuneParse mJuneParse = new JuneParse(context);
		// Exchanges the code at the WeChat OAuth token endpoint using grant_type
		// authorization_code.
		final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code="
				+ code + "&grant_type=authorization_code";
		if (checkNetwork())
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(result) || result == null)
							result = new HomepageUtil(context).resultByGet(url);
					}
					// On a non-empty reply, the token is parsed and handlerWeiXin triggers the
					// bind check, which reads the WeChat fields from sp. On an empty reply after
					// three tries, weixinLogin is set to "", so handler takes its failure branch
					// and shows unbound_fail.
					if (!"".equals(result) && result != null) {
						// 解析返回token的数据
						mJuneParse.parseWeiXinToken(result);
						handlerWeiXin.sendEmptyMessage(0);
					} else {
						weixinLogin = "";
						handler.sendEmptyMessage(Config.LOGIN_WEIXIN);
					}
				}
			}).start();
		else
			ToastUtil.getInstance().showShortToastBottom(getString(R.string.no_network));
	}
	
	/*
	 * 检查微信是否在后台绑定，未绑定需要绑定微信，绑定登陆则只需登陆
	 */
	private void checkWeiXinBindorNot() {
		new Thread(new Runnable() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				weixinResult = "";
				for (int whileCode = 0; whileCode < 3; whileCode++) {
					// The unionid is sent as the first identifier, together with the access token,
					// expiry, refresh token and unionid again.
					if ("".equals(weixinResult) || weixinResult == null)
						weixinResult = fanApi
								.checkConnect(sp.getString(
										"key_unionid_weixin", ""), sp.getString(
										"access_token_weixin", ""), "weixin", sp
												.getString("expires_in_weixin",
														"") + "", sp
												.getString(
														"key_refreshtoken_weixin",
														""), sp.getString(
														"key_unionid_weixin",
														""), "");
				}
				weixinLogin = fanParse.parseSinaAndQQLogin(weixinResult);
				handler.sendEmptyMessage(Config.LOGIN_WEIXIN);
			}
		}).start();
	}
	
	/*
	 * dialog回掉
	 */
	View.OnClickListener listenerHome = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the confirm button of the login-failure dialog is handled; other ids do
			// nothing.
			switch (v.getId()) {
			case R.id.tv_clear_ensure: // 用于登录时判断登录是否失败的dialog；
				if (dialogLoginRestart != null) {
					dialogLoginRestart.dismiss();
				}
				break;
			}
		}
	};
	
	/*
	 * 接受从登陆界面传过来的数据
	 * @see com.mvc.callback.FragmentCallback#setFragment(int, com.mvc.info.Info)
	 */
	@Override
	public void setFragment(int code, Info info) {
		// Code 1479 starts QQ, 1478 Sina, 1476 WeChat, and 0 closes the screen; any other code is
		// ignored. Each login code creates a fresh clearing dialog before starting the provider
		// flow.
		switch (code) {
		case 1479:
			if (mTencent != null) {
				// Without a network connection, the QQ path stops before any dialog is created.
				if (!checkNetwork()) {
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.check_network));
					break;
				}
				dialogLoginRestart = SettingFragment.getClearingDialog(1, context);
				// The login result goes to FanIu. The session check right after the call reads
				// user info when a valid session already exists.
				mTencent.login(this, "all", new FanIu());
				// 登陆之后session有效则获取qq用户信息
				if (mTencent.isSessionValid())
					HomepageUtil.getQQUserInfo(null, context, mTencent, sp);
			}
			break;
		case 1478:
			// The Sina SSO handler is set before OAuth so that onActivityResult can find it by
			// request code.
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
			dialogLoginRestart = SettingFragment.getClearingDialog(1, context);
			umengSinaLogin();
			break;
		case 1476:
			dialogLoginRestart = SettingFragment.getClearingDialog(1, context);
			oauthWx();
			break;
		case 0:
			finish();
			break;
		}
	}
	
	/*
	 * qq登录回掉
	 */
	private class FanIu implements IUiListener {

		@Override
		public void onCancel() {
			ToastUtil.getInstance().showShortToastBottom("qq授权取消");
			if (dialogLoginRestart != null) {// 关闭对话框
				dialogLoginRestart.dismiss();
			}
		}

		@Override
		public void onComplete(Object response) {
			JSONObject object = (JSONObject) response;
			doComplete((JSONObject) response);
		}

		@Override
		public void onError(UiError error) {
			if (dialogLoginRestart != null) {// 关闭对话框
				dialogLoginRestart.dismiss();
			}
		}

		@Override
		public void onWarning(int code) {
		}

		protected void doComplete(JSONObject values) {
			// The values are saved only when openid, expires_in and access_token are all
			// non-empty. The server check below still runs either way, using whatever QQ
			// credentials sp already holds.
			String qq_openid = values.optString("openid");
			String qq_expires_in = values.optString("expires_in");
			String qq_access_token = values.optString("access_token");
			String qq_nickname = values.optString("nickname");
			if (!"".equals(qq_openid) && !"".equals(qq_expires_in)
					&& !"".equals(qq_access_token)) {
				// 将qq用户信息保存在本地
				SharedPreferences.Editor edtro = sp.edit();
				edtro.putString("uid_qq", qq_openid);
				edtro.putString("access_token_qq", qq_access_token);
				edtro.putString("expires_in_qq", qq_expires_in);
				edtro.putString("screen_name_qq", qq_nickname);
				edtro.commit();
			}
			// 拿到给服务器校验
			new Thread(new Runnable() {
				@Override
				public void run() {
					qqResult = "";
					// The condition stops the loop as soon as qqResult is non-empty, so at most
					// three requests are made.
					for (int whileCode = 0; whileCode < 3 && ("".equals(qqResult) || qqResult == null); whileCode++) {
						qqResult = fanApi.checkConnect(
								sp.getString("uid_qq", ""),
								sp.getString("access_token_qq", ""),
								"qq", "", "", "", "");
					}
					qqLogin = fanParse.parseSinaAndQQLogin(qqResult);
					handler.sendEmptyMessage(Config.LOGIN_QQ);
				}
			}).start();
		}

	}

	/*
	 * 友盟回掉
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Umeng SSO handler registered for this request code. A null
		// handler means the result was not for Umeng.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
