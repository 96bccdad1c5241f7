/*
 * Abstract base activity for the login, bind and register screens. It turns a third-party
 * authorization (QQ, Weibo, WeChat, or an identity-card check through WAuthService) into either a
 * login or an account binding. Each flow authorizes through the platform SDK and saves the
 * returned ids, tokens and names in prefs. It then calls accountApi.checkConnect on a worker
 * thread, parses the answer into a per-platform status field and posts a status message to
 * handler. On the main thread, handler reads that status and the stored uid and either logs in
 * through handleBindLogin, binds through bindAccount (which posts a bind-result message back), or
 * sends the user to RegisterActivity. onCreate must run initComponents before any flow starts,
 * because every flow uses the fields it sets.
 */
package com.mvc.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.wh.auth.OnCallBack;
import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.AuthData;
import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

import com.zenvabex.app.R;
import com.mvc.activity.BaseAppCompatActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.DeviceInfoLogger;
import com.mvc.util.HomeUtil;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.LogUtils;
import com.mvc.util.NetworkChecker;
import com.mvc.util.ThreadPool;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.config.ConfigUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.ShareManager;
import unnamed.ToastHelper;

/**
 *    登陆、绑定、注册，主界面用到
 */
public abstract class AccountBaseActivity extends BaseAppCompatActivity implements View.OnClickListener {
	public final String loginTag = "LoginRegister0";

	/** QQ、微信 等三方配置 */
	public ShareConfig appConfig = null;
	/**
	 * Reads third-party settings in initComponents and builds appConfig. appConfig's token,
	 * secret, signature and WeChat API object are what the QQ and WeChat flows use.
	 */
	public ShareManager sdkHelper = null;

	protected Context activityContext = null;// 第一次初始化是在  initComponents()中
	private boolean logEnabled = true;
	
	/**
	 * Filled by loadAppVersion, and stays empty if the package lookup fails. It goes out with
	 * every DeviceInfoLogger report.
	 */
	protected String appVersion = "";

	/**
	 * Used on pool threads through resolveUrl to fetch the WeChat access-token and user-info URLs.
	 */
	protected HomeUtil httpClient = null;

	/** 登陆，检测，绑定--------------------------------------------------------参数 */
	/** static,登陆、绑定三方用户后弹出的进度条框 */
	public static LoadingDialog loadingDialog;
	/** QQ 授权信息 */
	protected UserInfo qqUserInfo;
	/**
	 * Created in initTencent from appConfig's token. parseQqAuthResult sets the openid and access
	 * token on it, and fetchQqUserInfo then builds its UserInfo from getQQToken().
	 */
	protected Tencent tencent;
	/** QQ 监听 */
	protected QqAuthListener qqAuthListener;
	
	/**QQ API接口调用返回结果*/
	protected String qqResult = "";
	
	/**QQ 绑定状态*/
	protected String qqBindStatus = "";
	
	/**Sina API接口调用返回结果*/
	protected String sinaResult = "";
	
	/**微博 绑定状态*/
	protected String sinaBindStatus = "";
	
	/**微信 接口调用返回结果 */
	protected String weixinResult = "";
	/**微信 绑定状态*/
	protected String weixinBindStatus = "";
	
	/**CI API接口调用返回结果*/
	protected String ciResult = "";
	/**CI 绑定状态*/
	protected String ciBindStatus = "";
	
	/**  绑定三方用户 返回的状态 1=成功，-1=失败，-2=已绑定其他账号*/
	private String bindStatus = "";
	
	/**微信 用户详细资料*/
	private Info weixinUserInfo = null;
	/**
	 * weixinHandler treats a non-null value in either WeChat Info field as a failure: it shows
	 * that Info's admin message and stops the flow. Only a null result lets the chain go on.
	 */
	private Info weixinAuthInfo = null;
	/**
	 * Built in fetchWeixinUserInfo and read by the pool thread that method starts.
	 */
	private String weixinUserInfoUrl = "";
	/**
	 * Raw token response. weixinHandler puts it in the device report when no unionid is found in
	 * prefs after the token step.
	 */
	private String weixinAccessTokenResult = "";
	

	/** 登陆 返回的信息 */
	private Info loginInfo = null;

	/** 当前未登录时为 true，三方授权等价于“登陆” */
	private boolean isLogin = false;

	protected Toast toastView;

	/**
	 * Shared by all flows. The authorization steps write platform ids, tokens and names here, and
	 * the check and bind steps read them back. onResume also reads the is_login_weixin and
	 * weixin_code handoff from it.
	 */
	protected SharedPreferences prefs;// 存储参数
	/**
	 * This long-lived editor is used only by saveWeiboAccount. Every other write opens a fresh
	 * editor with prefs.edit().
	 */
	protected SharedPreferences.Editor prefsEditor;
	
	/** 本地数据库 */
	protected SQLiteDatabase database;

	/** 数据接口API */
	protected GuideApi accountApi;
	
	/** 账号API的结果解析 */
	protected ApiResponseParser accountParser;
	/** 微信API的解析 */
	protected ResponseParser weixinParser;

	/**
	 * Codes for handler. Only MSG_TOAST carries data (the text in msg.obj). Every other code is
	 * sent empty and relies on the status fields set just before sending.
	 */
	private final static int MSG_TOAST = -233;

	private final static int MSG_SINA_STATUS = 2;

	private final static int MSG_WEIXIN_STATUS = 3;

	private final static int MSG_QQ_STATUS = 4;

	/**
	 * Protected so subclasses can close the shared loadingDialog by sending this code to handler.
	 */
	protected final static int MSG_DISMISS_DIALOG = 5;

	private final static int MSG_QQ_BIND_RESULT = 6;

	private final static int MSG_WEIXIN_BIND_RESULT = 7;

	private final static int MSG_SINA_BIND_RESULT = 8;

	public final static int MSG_LOGIN_CODE = 9;

	public final static int MSG_BIND_CODE = 10;
	
	/**
	 * CI pair: checkCiBind posts MSG_CI_STATUS, and bindAccount with type ctdid posts
	 * MSG_CI_BIND_RESULT.
	 */
	private final static int MSG_CI_STATUS = 11;
	
	private final static int MSG_CI_BIND_RESULT = 12;

	/** 解析 QQ、微博、微信、CI 的检测及绑定结果 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// getUid() is called before every message is dispatched, ahead of the uid checks in
			// the branches below.
			getUid();
			switch (msg.what) {
			// The handler is created as a field of the activity, so it runs on the main thread.
			// showMessage posts here, which lets worker threads and SDK callbacks show toasts.
			case MSG_TOAST:
				String content = (String) msg.obj;
				if (!isNull(content)) {
					toast(content);
				}
				break;
			// Bind results from parseStatusText: 1 means success, -1 means failure, -2 means
			// already bound to another account. Any other value gets the generic failure text.
			case MSG_QQ_BIND_RESULT:
				if ("1".equals(bindStatus)) {

					showMessage(activityContext.getString(R.string.login_successfully));

					// QQ stores 2 here, while the WeChat, Weibo and CI success branches store 1,
					// as the inline notes describe.
					prefs.edit().putString(PrefKeys.KEY_QQ_BIND, "2").commit();// 2==Qq登陆
					sendBroadcastToRefreshStatus();

				} else {
					if ("-1".equals(bindStatus)) {

						ToastUtil.getInstance().showShortToastBottom(activityContext.getString(R.string.unbound_fail1));
					} else if ("-2".equals(bindStatus)) {

						ToastUtil.getInstance().showShortToastBottom(activityContext.getString(R.string.bind_other_qq));
					} else {

						ToastUtil.getInstance().showShortToastBottom(activityContext.getString(R.string.unbound_fail));
					}
				}

				break;
			case MSG_WEIXIN_BIND_RESULT:
				if ("1".equals(bindStatus)) {

					showMessage(activityContext.getString(R.string.login_successfully));
					
					prefs.edit().putString(PrefKeys.KEY_WEIXIN_BIND, "1").commit();// 1==weixinBind=yes
					sendBroadcastToRefreshStatus();
				} else {
					if ("-1".equals(bindStatus)) {
						
						showMessage(activityContext.getString(R.string.unbound_fail1));
						
					} else if ("-2".equals(bindStatus)) {
						
						showMessage(activityContext.getString(R.string.bind_other_wx));
						
					} else {
						
						showMessage(activityContext.getString(R.string.unbound_fail));
						
					}
				}
				break;
			case MSG_SINA_BIND_RESULT:
				if ("1".equals(bindStatus)) {

					showMessage(activityContext.getString(R.string.login_successfully));

					prefs.edit().putString(PrefKeys.KEY_SINA_BIND, "1").commit();// 1==sinaBind=yes
					// sina_client is also set to 1 by handleBindLogin after a Weibo login.
					prefs.edit().putInt("sina_client", 1).commit();// 1=原生微博登录
					sendBroadcastToRefreshStatus();
				} else {
					if ("-1".equals(bindStatus)) {

						showMessage(activityContext.getString(R.string.unbound_fail1));
					} else if ("-2".equals(bindStatus)) {

						showMessage(activityContext.getString(R.string.bind_other_sina));
					} else {

						showMessage(activityContext.getString(R.string.unbound_fail));
					}
				}
				break;
			// Dismiss is requested several times in each flow. The null check lets a request
			// arrive after onDestroy has cleared the static dialog.
			case MSG_DISMISS_DIALOG:
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				break;
			case MSG_QQ_STATUS:
				// QQ counts both 0 and -1 as "not yet bound", while Weibo, WeChat and CI count
				// only -1. With a stored uid, the QQ account is bound to that user; without one,
				// the user is sent to registration.
				if ("0".equals(qqBindStatus) || "-1".equals(qqBindStatus)) {

					getUid(); 

					if (!"".equals(uid) && uid != null) {
						// 已登录，绑定当前QQ
						bindAccount(uid, "qq", "bind", prefs.getString("uid_qq", ""),
								prefs.getString("access_token_qq", ""), prefs
										.getString("screen_name_qq", ""), prefs
										.getString("screen_name_qq", ""), activityContext,"","","");

						// Dismissed as soon as the bind thread starts. The outcome arrives later
						// as MSG_QQ_BIND_RESULT.
						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
						return;
					} else {

						// Not signed in: an entry event is recorded. If
						// isPromotionsListActivity1204 is 1, a list-prompt event is tracked too,
						// and any exception from that call is ignored.
						RegisterUtil.recordEventByResId(R.string.Enter_other_register_key, R.string.Enter_other_register_id, "QQ");
						
						try {
							if (1 == prefs.getInt("isPromotionsListActivity1204",0)) {
								AnalyticsUtil.instance.trackEvent(
									R.string.Discount_list_remind_login,
									"列表提示登录", "注册基本资料页面");
							}
						} catch (Exception e) {
						}
						
						logBlank("");
						logDebug("BaseActivity. qq 快捷注册开始 。。。");
						logBlank("");
						
						// If context is a RegisterActivity, fragment 3 is set in place with
						// register source 3. If it is a LoginActivity, the dialog is dismissed and
						// RegisterActivity is opened with the same Info. For any other activity
						// type this branch does nothing more.
						if(context instanceof RegisterActivity){
							Info info1 = new Info();
							// Among the four platforms, only this QQ path also sets codeActivity
							// to 1.
							info1.setCodeRegisterFrom(3);
							info1.setCodeActivity(1);
							
							RegisterActivity activity = (RegisterActivity)context;
							activity.setFragment(3,info1);//当前是在Register界面，直接再设置一下即可。
						}else if(context instanceof LoginActivity){
							
							handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
							
							//当前是在Login界面，直接跳转Register界面。
							Intent registerIntent = new Intent();
							registerIntent.setClass(activityContext, RegisterActivity.class);
							Info info1 = new Info();
							info1.setCodeRegisterFrom(3);
							info1.setCodeActivity(1);
							registerIntent.putExtra("info", info1);
							
							startActivity(registerIntent);
						}
					}
				} else if ("1".equals(qqBindStatus)) {
					
					// isLogin is true when checkQqBind found no stored uid. In that case a bound
					// QQ account logs in as its owner; a user who is already signed in is told the
					// QQ account belongs to someone else.
					if (isLogin) {
						// Code 2 selects the QQ event label in handleBindLogin.
						handleBindLogin(prefs, activityContext, qqResult, 2);
					} else {
						
						showMessage("该QQ已绑定其他帐号");
					}
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				} else {
					
					// Any other status gets the generic failure text.
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);

					showMessage(getString(R.string.unbound_fail));
				}

				break;
			case MSG_SINA_STATUS:
				// For Weibo, only -1 counts as unbound; 1 means the account is bound.
				if ("-1".equals(sinaBindStatus)) {
					getUid();

					// The Weibo values live under the unprefixed keys uid, access_token and
					// screen_name written by saveWeiboAccount. screen_name fills both name
					// arguments.
					if (!"".equals(uid) && uid != null) {
						// 已登录，绑定当前微博
						bindAccount(uid, "sina", "bind", prefs.getString("uid",""), prefs.getString("access_token",""), 
											prefs.getString("screen_name", ""), prefs.getString("screen_name", ""), 
											activityContext,"","","");

						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);

						return;
					} else {

						RegisterUtil.recordEventByResId(R.string.Enter_other_register_key, R.string.Enter_other_register_id, "微博");
						
						try {
							if (1 == prefs.getInt("isPromotionsListActivity1204",0)) {
								AnalyticsUtil.instance.trackEvent(
									R.string.Discount_list_remind_login,
									"列表提示登录", "注册基本资料页面");
							}
						} catch (Exception e) {
						}
						
						logBlank("");
						logDebug("BaseActivity. sina 快捷注册开始 。。。");
						logBlank("");
						
						if(context instanceof RegisterActivity){
							Info info1 = new Info();
							info1.setCodeRegisterFrom(3);
							
							RegisterActivity activity = (RegisterActivity)context;
							activity.setFragment(3,info1);//当前是在Register界面，直接再设置一下即可。
						}else if(context instanceof LoginActivity){
							
							handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
							
							//当前是在Login界面，直接跳转Register界面。
							Intent registerIntent = new Intent();
							registerIntent.setClass(activityContext, RegisterActivity.class);
							Info info1 = new Info();
							info1.setCodeRegisterFrom(3);
							registerIntent.putExtra("info", info1);
							
							startActivity(registerIntent);
						}
					}
				} else if ("1".equals(sinaBindStatus)) {
					
					if (isLogin) {
						handleBindLogin(prefs, activityContext, sinaResult, 1);
					} else {
						
						showMessage("该微博已绑定其他帐号");
					}
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				} else {

					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					
					showMessage(getString(R.string.unbound_fail));
				}
				break;
			case MSG_WEIXIN_STATUS:
				// For WeChat, -1 is unbound, 1 is bound, and -55 is the local marker set by
				// weixinHandler.
				if ("-1".equals(weixinBindStatus)) {
					getUid();

					if (!"".equals(uid) && uid != null) {
						// These four values are read only for the diagnostic text below. The bind
						// call reads prefs again.
						String key_unionid_weixin = prefs.getString(
								"uid_weixin", "");
						String access_token_weixin = prefs.getString(
								"access_token_weixin", "");
						String refreshtoken_weixin = prefs.getString(
								"key_refreshtoken_weixin", "");
						String unionid_weixin = prefs.getString(
								"key_unionid_weixin", "");
						
						boolean flag = false;
						// A stored unionid is required. It is passed both as the openid and as
						// uid_unionid, together with the expiry and refresh token. Without it no
						// bind is attempted, and flag leads to the retry toast and a device
						// report.
						if(!"".equals(unionid_weixin) && unionid_weixin != null){
							
							bindAccount(uid, "weixin", "bind", prefs.getString("key_unionid_weixin", ""),
										prefs.getString("access_token_weixin", ""),
										prefs.getString("screen_name_weixin", ""),
										prefs.getString("screen_name_weixin", ""), 
										activityContext,prefs.getString("expires_in_weixin", ""),
										prefs.getString("key_refreshtoken_weixin", ""),
										prefs.getString("key_unionid_weixin", ""));
						}else{
							flag = true;
						}
							

							handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
							
							if(flag){
								
								ToastUtil.getInstance().showShortToastBottom("请重试，若仍不行，请告诉小番！");
								
								// The device report is sent only when checkNetwork passes, and any
								// exception from it is ignored.
								String log = "wx_uid:"+key_unionid_weixin + "wx_unionid"+unionid_weixin + "wx_token"+access_token_weixin + "wx_refreshtoken"+refreshtoken_weixin;
								
								if(checkNetwork()){
									try{
										new DeviceInfoLogger().logDeviceInfo(uid, accountApi, log, appVersion);
									}catch (Exception e){
									}
								}
								
							}

						return;

					} else {

						RegisterUtil.recordEventByResId(R.string.Enter_other_register_key, R.string.Enter_other_register_id, "微信");
						
						try {
							if (1 == prefs.getInt("isPromotionsListActivity1204",0)) {
								AnalyticsUtil.instance.trackEvent(
									R.string.Discount_list_remind_login,
									"列表提示登录", "注册基本资料页面");
							}
						} catch (Exception e) {
						}
						
						logBlank("");
						logDebug("BaseActivity. Wx 快捷注册开始 。。。");
						logBlank("");
						
						if(context instanceof RegisterActivity){
							Info info1 = new Info();
							info1.setCodeRegisterFrom(3);
							
							RegisterActivity activity = (RegisterActivity)context;
							activity.setFragment(3,info1);//当前是在Register界面，直接再设置一下即可。
						}else if(context instanceof LoginActivity){
							
							handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
							
							//当前是在Login界面，直接跳转Register界面。
							Intent registerIntent = new Intent();
							registerIntent.setClass(activityContext, RegisterActivity.class);
							Info info1 = new Info();
							info1.setCodeRegisterFrom(3);
							registerIntent.putExtra("info", info1);
							startActivity(registerIntent);
						}
					}
					
				} else if ("1".equals(weixinBindStatus)) {
					
					if (isLogin) {
						handleBindLogin(prefs, activityContext, weixinResult, 3);
					} else {
						
						showMessage("该微信已绑定其他帐号");
					}
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					
				} else if("-55".equals(weixinBindStatus)){

					// -55 comes from weixinHandler when prefs held no unionid, not from the
					// server.
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					
					ToastUtil.getInstance().showShortToastBottom("判断微信绑定情况出错，请重试");
					
				}else {

					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					
					ToastUtil.getInstance().showShortToastBottom(getString(R.string.unbound_fail));
				}
				break;
			case MSG_CI_STATUS:
				log("handler message=(CODE.LOGIN.CI)  ,  check  ciBindStatus =" + ciBindStatus);
				log("handler message=(CODE.LOGIN.CI)  ,  check  isLogin      =" + isLogin);
				if ("-1".equals(ciBindStatus)) {
					getUid();

					if (!"".equals(uid) && uid != null) {
						log("handler message.do.Bind()");
						// Type ctdid makes bindAccount post MSG_CI_BIND_RESULT. uid_ci holds the
						// openid that checkCiBind took from the unbound response.
						bindAccount(uid, "ctdid", "bind", prefs.getString("uid_ci", ""),
								prefs.getString("access_token_ci", ""),
								prefs.getString("screen_name_ci", ""),
								prefs.getString("screen_name_ci", ""),
								activityContext, "", "", "");

						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					} else {

						RegisterUtil.recordEventByResId(R.string.Enter_other_register_key, R.string.Enter_other_register_id, "CI");
						
						try {
							if (1 == prefs.getInt("isPromotionsListActivity1204",0)) {
								AnalyticsUtil.instance.trackEvent(
									R.string.Discount_list_remind_login,
									"列表提示登录", "注册基本资料页面");
							}
						} catch (Exception e) {
						}
						
						logBlank("");
						logDebug("BaseActivity. Ci 快捷注册开始 。。。");
						logBlank("");
						
						if(context instanceof RegisterActivity){
							Info info1 = new Info();
							info1.setCodeRegisterFrom(3);
							
							RegisterActivity activity = (RegisterActivity)context;
							activity.setFragment(3,info1);//当前是在Register界面，直接再设置一下即可。
						}else if(context instanceof LoginActivity){
							
							handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
							
							//当前是在Login界面，直接跳转Register界面。
							Intent registerIntent = new Intent();
							registerIntent.setClass(activityContext, RegisterActivity.class);
							Info info1 = new Info();
							info1.setCodeRegisterFrom(3);
							registerIntent.putExtra("info", info1);
							startActivity(registerIntent);
						}
					}
				} else if ("1".equals(ciBindStatus)) {

					if (isLogin) {
						handleBindLogin(prefs, activityContext, ciResult, 4);
					} else {

						// Same outcome as the other platforms: a bound identity logs in only when
						// no uid is stored.
						showMessage("该网络身份已绑定其他帐号");
					}
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				} else {

					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);

					showMessage(getString(R.string.unbound_fail));
				}
				break;
			case MSG_CI_BIND_RESULT:
				
				// CI has no branch for the generic failure toast beyond the final else. A -2 here
				// reports that the identity is bound elsewhere.
				log("handler message=(CODE.BIND.CI)  ,  statusBind="+ bindStatus);
				//1==账号已经有成功绑定；
				//-1==账号还未进行绑定；
				//-2==已绑定其他账号
				
				if ("1".equals(bindStatus)) {

					showMessage(activityContext.getString(R.string.login_successfully));

					prefs.edit().putString(PrefKeys.KEY_CI_BIND, "1").commit();

					// 发送绑定成功广播，以便注册/登陆界面刷新绑定状态
					sendBroadcastToRefreshStatus();

				} else if ("-1".equals(bindStatus)) {
					
					showMessage(activityContext.getString(R.string.unbound_fail1));
					
				} else if ("-2".equals(bindStatus)) {
					
					showMessage("该网络身份已绑定其他帐号");
					
				} else {
					
					showMessage(activityContext.getString(R.string.unbound_fail));
				}
				
				break;
			default:
				break;
			}
		}
	};

	/** 处理微信授权、用户信息的返回结果 */
	Handler weixinHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 follows the user-info fetch and what 1 follows the token fetch. Both are sent
			// from pool threads. The WeChat chain runs token, then user info, then bind check.
			if (msg.what == 0) {
				logBlank("");
				logDebug(" handlerWeiXin = 0   , infoWeiXinUser =" + String.valueOf(weixinUserInfo));
				logBlank("");
				// A non-null parsed user info counts as an error: its admin message is shown and
				// the chain stops.
				if (weixinUserInfo != null) {
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					showMessage(weixinUserInfo.getMsgAdminInfo());
					return;
				}
				// With a stored unionid the chain continues to checkWeixinBind. Without one, the
				// status is forced to -55 so handler shows the bind-check error, and a
				// unionid:null device report is sent when online.
				String unionId = prefs.getString("key_unionid_weixin", "");
				logDebug(" handlerWeiXin = 0   , UNIONID =");
				if (isNull(unionId)) {
					weixinBindStatus = "-55";
					handler.sendEmptyMessage(MSG_WEIXIN_STATUS);
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					if (checkNetwork()) {
						try {
							new DeviceInfoLogger().logDeviceInfo(uid, accountApi, "unionid:null", appVersion);
						} catch (Exception e) {
						}
					}
				} else {
					checkWeixinBind();
				}
			} else if (msg.what == 1) {
				logBlank("");
				logDebug(" handlerWeiXin = 1   , infoWeiXinAuth =" + String.valueOf(weixinAuthInfo));
				logBlank("");
				// Same rule after the token step: a non-null weixinAuthInfo ends the flow with its
				// admin message.
				if (weixinAuthInfo != null) {
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					showMessage(weixinAuthInfo.getMsgAdminInfo());
					return;
				}
				// Here a stored unionid moves the chain on to fetchWeixinUserInfo. A missing
				// unionid sends the raw token response in the device report.
				String unionId = prefs.getString("key_unionid_weixin", "");
				logDebug(" handlerWeiXin = 1   , UNIONID =");
				if (isNull(unionId)) {
					weixinBindStatus = "-55";
					handler.sendEmptyMessage(MSG_WEIXIN_STATUS);
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					if (checkNetwork()) {
						try {
							new DeviceInfoLogger().logDeviceInfo(uid, accountApi,
									"getTokenResult:" + weixinAccessTokenResult, appVersion);
						} catch (Exception e) {
						}
					}
				} else {
					fetchWeixinUserInfo();
				}
			}
		}
	};

	/** 界面点击事件处理 */
	protected abstract void widgetClick(View view);

	/** 组件初始化 */
	private void initComponents() {

		// Order matters: appConfig must exist before initTencent reads its token, and
		// activityContext must be set before the API, parsers, HTTP client, prefs and database are
		// built from it.
		sdkHelper = new ShareManager(this);
		sdkHelper.loadAndApplyConfig();
		appConfig = sdkHelper.buildConfig();

		this.activityContext = this;

		accountApi = new GuideApi(activityContext);

		accountParser = new ApiResponseParser(activityContext);
		
		this.weixinParser = new ResponseParser(activityContext);

		this.httpClient = new HomeUtil(activityContext);

		// Every flow reads and writes this private preferences file named by PrefKeys.PREFS_NAME.
		this.prefs = activityContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		this.prefsEditor = prefs.edit();

		this.database = LocalDatabaseUtil.getDatabase(activityContext);
		
		loadAppVersion();

		initTencent();
	}
	
	/**
	 * Treats null, the empty string and the text null in any letter case as missing. For example,
	 * isNull("NULL") is true and isNull(" ") is false.
	 */
	public static boolean isNull(String text) {
		String nullTag = "null";
		if (TextUtils.isEmpty(text) || nullTag.equalsIgnoreCase(text)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Creates the Tencent instance with appConfig's token and the single QqAuthListener.
	 * loginWithQq and onActivityResult both hand that listener to the SDK.
	 */
	private void initTencent() {
		this.tencent = Tencent.createInstance(appConfig.getToken(), activityContext
			.getApplicationContext());
		this.qqAuthListener = new QqAuthListener();
	}

	/** 弹出显示文本信息 */
	private void showMessage(String msg) {
		// Blank or "null" text is dropped. Any other text is posted as MSG_TOAST, so it is shown
		// on the main thread whichever thread calls.
		if(isNull(msg)){
			return;
		}
		Message pendingMessage = new Message();
		pendingMessage.obj = msg;
		pendingMessage.what = MSG_TOAST;
		handler.sendMessage(pendingMessage);
	}

	/** 登陆用户，跳转页面 */
	private void handleBindLogin(SharedPreferences prefs, Context context, String result,
			int statusCode) {
		// result is the raw check response saved for the platform. If it is empty, there is
		// nothing to log in with and only a message is shown.
		if ("".equals(result) || null == result) {
			
			showMessage(context.getString(R.string.login_else));
			
		} else {
			
			// A null loginInfo means the response could not be parsed into login data.
			loginInfo = this.accountParser.parseLoginInfo(result);
			if (loginInfo == null) {
				handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				
				showMessage("登录失败, 请重试");
				
				return;
			}
			// Status 1 records a success event by platform code (1 Weibo, 2 QQ, 3 WeChat, 4 CI),
			// refreshes the user in the background and broadcasts the login change. It then closes
			// every Register and Login activity and finishes this one. Status -1 means the user
			// does not exist and -2 means a wrong password.
			if ("1".equals(loginInfo.getLoginStatus())) {

				switch (statusCode) {
				case 1:

					RegisterUtil.recordEventByResId(R.string.Other_login_success_new_key,
							R.string.Other_login_success_new_id, "微博");
					
					break;
				case 2:
					RegisterUtil.recordEventByResId(R.string.Other_login_success_new_key,
							R.string.Other_login_success_new_id, "QQ");
					break;
				case 3:
					RegisterUtil.recordEventByResId(R.string.Other_login_success_new_key,
							R.string.Other_login_success_new_id, "微信");
					break;
				case 4:
					RegisterUtil.recordEventByResId(R.string.Other_login_success_new_key,
							R.string.Other_login_success_new_id, "CI");
					break;
				default:
					break;
				}
				
				showMessage(context.getString(R.string.login_successfully));

				// 登录成功后，立即更新 用户信息 到本地
				HomeUtil.refreshUserAsync(loadUid(),
						FanApplication.getInstance(), prefs);

				if (statusCode == 1) {
					prefs.edit().putInt("sina_client", 1).commit();// 1=原生微博登录
				}

				sendBroadcastToRefreshHomeData();
				
				// Closing both screens, then finishing this one, returns the user to the screen
				// before login, as the log line says.
				AppContextHolder
						.getInstance().killActivitiesOf(RegisterActivity.class);

				AppContextHolder
						.getInstance().killActivitiesOf(LoginActivity.class);

				LogUtils.logMessage("activity 登录成功后返回登录前的界面");

				this.finish();

			} else if ("-1".equals(loginInfo.getLoginStatus())) {
				
				showMessage("用户不存在");
				
			} else if ("-2".equals(loginInfo.getLoginStatus())) {
				
				showMessage("密码错误");
				
			} else {

				showMessage("未知错误, 请重试");
				
			}
		}
		
	}

	/** 绑定用户，跳转页面 */
	public void bindAccount(final String uid, final String type,
			final String action, final String openid,
			final String token, final String screen_name, final String name,
			final Context context, final String expires_in, final String refresh_token,
			final String uid_unionid) {

		// The bind request runs on a new thread. bindStatus is a single field shared by all four
		// result messages. type picks the message to post, and an unrecognised type posts none.
		new Thread(new Runnable() {
			public void run() {
				
				logBlank("");
				
				// The expiry, refresh token and unionid arguments are filled only by the WeChat
				// branch; the other platforms pass empty strings.
				String result = accountApi.connectBind(uid, type, action, openid,
						token, screen_name, name,expires_in,refresh_token,uid_unionid);

				bindStatus = AccountBaseActivity.this.accountParser
						.parseStatusText(result);

				logDebug("do.Bind()  ,  type        =" + type);
				logDebug("do.Bind()  ,  statusBind  =" + bindStatus);
				logDebug("do.Bind()  ,  result      =" + result);
				logBlank("");
				
				if ("qq".equals(type)) {
					AccountBaseActivity.this.handler.sendEmptyMessage(MSG_QQ_BIND_RESULT);
					
				} else if ("sina".equals(type)) {
					AccountBaseActivity.this.handler.sendEmptyMessage(MSG_SINA_BIND_RESULT);
					
				} else if ("weixin".equals(type)) {
					AccountBaseActivity.this.handler.sendEmptyMessage(MSG_WEIXIN_BIND_RESULT);
					
				} else if("ctdid".equals(type)){
					AccountBaseActivity.this.handler.sendEmptyMessage(MSG_CI_BIND_RESULT);
				}
			}
		}).start();
	}

	/** QQ 授权回调监听类 */
	public class QqAuthListener implements IUiListener {
		@Override
		public void onCancel() {
			log("QQ授权：onCancel");
			showMessage("QQ授权取消");
			
			AccountBaseActivity.this.handler
					.sendEmptyMessage(MSG_DISMISS_DIALOG);
		}

		@Override
		public void onComplete(Object response) {
			// The auth data is stored first, then the profile is fetched. The profile callback in
			// turn starts checkQqBind.
			log("QQ授权：onComplete");

			// parseQqAuthResult catches its own exceptions, so fetchQqUserInfo still runs after a
			// parse failure.
			parseQqAuthResult(response);
			
			fetchQqUserInfo();
		}

		@Override
		public void onError(UiError uiError) {
			log("QQ授权：onError");
			if (uiError != null) {

				log("QQ授权：uiError:" + uiError.toString());
			}
			showMessage("QQ授权失败");
			
			AccountBaseActivity.this.handler
					.sendEmptyMessage(MSG_DISMISS_DIALOG);
		}

		@Override
		public void onWarning(int arg0) {
			log("QQ授权：onWarning");
			showMessage("QQ授权Warning：" + arg0);
			
			AccountBaseActivity.this.handler
					.sendEmptyMessage(MSG_DISMISS_DIALOG);
		}
	}

	/** QQ登陆处理 */
	public void loginWithQq() {
		// The dialog goes in the static field, so handler and onDestroy can dismiss it. qq_sina 2
		// marks QQ as the flow in progress; the other entry points use 1 for Weibo, 5 for WeChat
		// and 6 for CI.
		loadingDialog = new LoadingDialog(activityContext).showMessageDialog(activityContext);
		
		prefs.edit().putInt("qq_sina", 2).commit();

		// The SDK result comes back through onActivityResult with request code 11101 and is then
		// passed to qqAuthListener.
		tencent.login(this, "all", qqAuthListener);
	}

	/** 获取微博用户信息 <= loginWithWeibo() */
	private void fetchWeiboUserInfo() {
		// Profile fetch after Weibo authorization. On success the map goes to saveWeiboAccount,
		// which starts the bind check.
		UMShareAPI.get(activityContext).getPlatformInfo(AccountBaseActivity.this,
			SHARE_MEDIA.SINA, new UMAuthListener() {

				@Override
				public void onStart(SHARE_MEDIA share_media) {
					log("获取微博用户信息：onStart");
				}

				@Override
				public void onComplete(SHARE_MEDIA share_media,
						int authorizeResult, Map<String, String> map) {
					log("获取微博用户信息：onComplete");
					String content = "";
					for (String str : map.keySet()) {
						content = content + str + " : " + map.get(str) + "\n";
					}

					saveWeiboAccount(map);
				}

				@Override
				public void onError(SHARE_MEDIA share_media, int authorizeResult,
						Throwable arg2) {
					log("获取微博用户信息：onError");
					// If the error has no message, showMessage drops the null text, but the dialog
					// is still dismissed.
					showMessage(arg2.getMessage());
					
					AccountBaseActivity.this.handler
							.sendEmptyMessage(MSG_DISMISS_DIALOG);
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media, int authorizeResult) {
					log("获取微博用户信息：onCancel");
					
					showMessage("微博授权取消");
					
					AccountBaseActivity.this.handler
							.sendEmptyMessage(MSG_DISMISS_DIALOG);
				}
			});
	}

	/** 获取微信用户信息 <= weixinHandler */
	private void fetchWeixinUserInfo() {
		// Built from the stored access token and the openid under uid_weixin. It is kept in a
		// field for the worker to read.
		weixinUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
			+ prefs.getString("access_token_weixin", "")
			+ "&openid="
			+ prefs.getString("uid_weixin", "");

		logBlank("");
		logDebug(" get.WeiXin.UserInfo , url =");
		logBlank("");
		
		// Without a network only the no-network toast is shown here.
		if(checkNetwork()){
			ThreadPool.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					String result = httpClient.resolveUrl(weixinUserInfoUrl);
					logDebug(" get.WeiXin.UserInfo , result =" );
					logBlank("");
					// A non-empty response is parsed and passed to weixinHandler as what 0. An
					// empty one closes the dialog and asks the user to retry.
					if(!isNull(result)){

						weixinUserInfo = weixinParser.parseWeixinUserInfo(result);
						weixinHandler.sendEmptyMessage(0);
						
					}else{
						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
						showMessage("获取微信用户信息失败! 请重试");
					}
				}
			});
		}else{
			ToastUtil.getInstance().showNoNetworkToast();
		}

	}

	/** 用微信的code码获取 access token <= onResume() */
	private void fetchWeixinAccessToken(String code, Context context) {
		String infoWeiXinAuthUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
			+ appConfig.getSecret()
			+ "&secret="
			+ appConfig.getSignature()
			+ "&code="
			+ code
			+ "&grant_type=authorization_code";

		// Authorization-code exchange URL. The appid and secret values come from appConfig's
		// getters, and code is the value onResume read from weixin_code.
		final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
			+ appConfig.getSecret()
			+ "&secret="
			+ appConfig.getSignature()
			+ "&code="
			+ code
			+ "&grant_type=authorization_code";
		
		if(checkNetwork()){
			ThreadPool.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					
					String result = httpClient.resolveUrl(url);
										
					// Kept raw so weixinHandler can report it when no unionid turns up afterwards.
					weixinAccessTokenResult = result;
					logBlank("");
					logDebug(" wx, getAccessToken, result: ");
					logBlank("");
					
					// A non-empty response goes to weixinHandler as what 1. An empty one ends the
					// flow with a retry message.
					if(!isNull(result)){
						
						weixinAuthInfo = weixinParser.parseWeixinToken(result);
						weixinHandler.sendEmptyMessage(1);
						
					}else{
						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
						showMessage("授权失败! 请重试");
					}
				}
			});
		}else{
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}
	
	/**
	 * Returns status unchanged unless it is an unbound status (Weibo -1, QQ 0 or -1) and no uid is
	 * stored. In that case it shows an error, dismisses the dialog and returns -0724. Example:
	 * fetchQQandSina("qq", "0") with an empty uid gives -0724; with a stored uid it gives "0".
	 */
	protected String fetchQQandSina(String type, String status) {
		String value = status;
		
		boolean flag = false;
		if ("sina".equalsIgnoreCase(type)) {
			if ("-1".equalsIgnoreCase(status)) {
				this.getUid();

				if (this.uid == null || "".equalsIgnoreCase(this.uid)) {
					flag = true;
				}
			}

		} else if ("qq".equalsIgnoreCase(type)) {
			if ("0".equals(status) || "-1".equals(status)){
				this.getUid();
				if (this.uid == null || "".equalsIgnoreCase(this.uid)) {
					flag = true;
				}
			}
		}

		if (flag) {
			log("服务器不允许注册 ");
			this.showMessage("error");
			this.handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
			value = "-0724";
		}

		return value;
	}

	/** 解析QQ授权 <= onComplete(Object) */
	public void parseQqAuthResult(Object response) {
		try {
			log("开始：解析QQ授权");
			// A response that is not a JSONObject throws ClassCastException, which the catch below
			// turns into the QQ authorization failure message.
			JSONObject obj = (JSONObject) response;
			String openID = obj.optString("openid");
			String expires = obj.optString("expires_in");
			String accessToken = obj.optString("access_token");
			
			// Setting the openid and token here is what lets fetchQqUserInfo build UserInfo from
			// getQQToken().
			this.tencent.setOpenId(openID);
			this.tencent.setAccessToken(accessToken, expires);

			log("openid：" + openID);
			log("token：" + accessToken);
			log("expires：" + expires);

			// Saved under uid_qq, access_token_qq and expires_in_qq, which checkQqBind and the QQ
			// bind step read back.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("uid_qq", openID);
			editor.putString("access_token_qq", accessToken);
			editor.putString("expires_in_qq", expires);
			editor.commit();

			log("结束：解析QQ授权");
		} catch (Exception e) {
			log("失败：解析QQ授权");
			
			showMessage("QQ授权失败");
			
			this.handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
		}
	}

	/** 获取QQ用户信息 <= parseQqAuthResult(Object) */
	public void fetchQqUserInfo() {
		QQToken qqToken = this.tencent.getQQToken();
		this.qqUserInfo = new UserInfo(activityContext, qqToken);
		this.qqUserInfo.getUserInfo(new IUiListener() {

					@Override
					public void onCancel() {
						log("获取QQ账号信息：onCancel");
						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
						showMessage("获取QQ用户信息失败! 请重试");
					}

					@Override
					public void onComplete(Object response) {
						log("获取QQ账号信息：onComplete");
						JSONObject json = (JSONObject) response;
						
						// nickname
						String qqNick = json.optString("nickname");
						// icon
						String qqIcon = json.optString("figureurl_qq_1");
						String qqIcon2 = json.optString("figureurl_qq_2");

						String weiboIcon = json.optString("figureurl_2");
						
						SharedPreferences.Editor editor = prefs.edit();
						// Avatar choice: figureurl_qq_2 if it is non-empty, otherwise figureurl_2,
						// otherwise figureurl_qq_1.
						if (!"".equals(qqIcon2) && qqIcon2 != null) {
							qqIcon = qqIcon2;
						} else if (!"".equals(weiboIcon) && weiboIcon != null) {
							qqIcon = weiboIcon;
						}

						log("avatar ：" + qqIcon);
						log("name ：" + qqNick);
						
						editor.putString("profile_image_url_qq", qqIcon);
						editor.putString("screen_name_qq", qqNick);
						editor.commit();
						
						// The bind check starts only after the profile is saved, because it sends
						// screen_name_qq to the server.
						checkQqBind();
					}

					@Override
					public void onError(UiError uiError) {
						log("获取QQ账号信息：onError");
						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
						showMessage("获取QQ用户信息失败! 请重试");
					}

					@Override
					public void onWarning(int arg0) {
						log("获取QQ账号信息：onWarning");
						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
						showMessage("获取QQ用户信息失败! 请重试");
					}
				});
	}

	/** 微信登陆处理 */
	public void loginWithWeixin() {
		// Returns before any dialog is shown if the WeChat app is not installed.
		if (!appConfig.getWxApi().isWXAppInstalled()) {
			
			showMessage("您还未安装微信客户端！");
			
			return;
		}
		
		prefs.edit().putInt("qq_sina", 5).commit();
		loadingDialog = new LoadingDialog(activityContext).showMessageDialog(activityContext);

		// This method returns once the request is sent. onResume continues the flow later, based
		// on is_login_weixin and weixin_code.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";											
		appConfig.getWxApi().sendReq(req);
	}

	/** 微博登陆处理 */
	public void loginWithWeibo() {
		
		try {
			// The dialog and qq_sina 1 are set in onStart, not before this call. An exception
			// while starting authorization is reported as a failure to launch the Weibo client.
			UMShareAPI.get(activityContext).doOauthVerify(AccountBaseActivity.this,
				SHARE_MEDIA.SINA, new UMAuthListener() {

					@Override
					public void onStart(SHARE_MEDIA share_media) {
						log("微博授权：onStart");
						loadingDialog = new LoadingDialog(activityContext).showMessageDialog(activityContext);
						
						prefs.edit().putInt("qq_sina", 1).commit();
					}

					@Override
					public void onComplete(SHARE_MEDIA share_media,
							int authorizeResult, Map<String, String> map) {
						log("微博授权：onComplete");
						// 完成授权后，获取用户信息
						fetchWeiboUserInfo();
					}

					@Override
					public void onError(SHARE_MEDIA share_media,
							int authorizeResult, Throwable arg2) {
						log("微博授权：onError");
						showMessage(arg2.getMessage());
						
						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media,
							int authorizeResult) {
						log("微博授权：onCancel");
						
						showMessage("微博授权取消");
						
						handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					}
				});
		} catch (Exception e) {
			
			log("未能拉起微博客户端, 请手动打开微博客户端后再试");
			showMessage("未能拉起微博客户端, 请手动打开微博客户端后再试");
			
			handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
			e.printStackTrace();
		}
		
	}

	/** 保存微博数据 <= fetchWeiboUserInfo() */
	public void saveWeiboAccount(Map<String, String> map) {
		log("开始：保存微博账号信息 ");
		
		String screen_name = "";
		String access_token = "";
		String iconUrl = "";
		String s_uid = "";
		
		// A null map ends the flow with an error and closes the dialog.
		if (map == null) {
			
			log("微博账号信息 null");
			showMessage("获取微博数据出错，请重试！");
			
			handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
			return;
		}

		try {
			s_uid = map.get("uid");
			screen_name = map.get("name");
			access_token = map.get("accessToken");
			iconUrl = map.get("iconurl");

			log("s uid :" + s_uid);
			log("screen_name :" + screen_name);
			log("access_token :" + access_token);
			log("icon :" + iconUrl);

			// uid and token are both required. Name and icon may be missing and are stored as
			// given.
			if (isNull(s_uid) || isNull(access_token)) {
				log("微博 error0 :");
				
				showMessage("微博服务器故障，请稍后再试");
				
				handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
				return;
			}

			// Uses the shared prefsEditor and the unprefixed keys that checkSinaBind and
			// MSG_SINA_STATUS read back.
			prefsEditor.putString("uid", s_uid);
			prefsEditor.putString("access_token", access_token);
			prefsEditor.putString("screen_name", screen_name);
			prefsEditor.putString("profile_image_url", iconUrl);
			prefsEditor.commit();

			log("结束：保存微博账号信息 ");

			// 检查微博是否已经授权，必须放在token保存完毕后，否则检查无效
			checkSinaBind();
		} catch (Exception e) {

			log("微博账号信息 exe0：");
			showMessage("获取微博数据出错，请重试！");
			
			handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
		}
	}
	
	/** 检测微信 是否绑定 <= weixinHandler */
	private void checkWeixinBind() {
		// On a new thread this sends the stored unionid (as both key and unionid), token, expiry,
		// refresh token and name to the server. It then sets isLogin (true when no uid is stored),
		// parses and saves the result with parseLoginAndSave, and posts MSG_WEIXIN_STATUS.
		new Thread(
			new Runnable() {
				public void run() {
					
					weixinResult = "";
					weixinResult = accountApi.checkConnect(prefs.getString(
							"key_unionid_weixin", ""), prefs.getString(
							"access_token_weixin", ""), "weixin", prefs
							.getString("expires_in_weixin", ""), prefs
							.getString("key_refreshtoken_weixin", ""), prefs
							.getString("key_unionid_weixin", ""), prefs
							.getString("screen_name_weixin", ""));

					getUid();

					// isLogin is true when no uid is stored, meaning a bound account found here
					// should be logged into rather than reported as taken.
					if (isNull(uid)) {
						isLogin = true;
					} else {
						isLogin = false;
					}

					logBlank("");
					log("check wx, result :");
					logBlank("");
					
					// 解析登陆返回结果实体，并保存相关参数
					weixinBindStatus = accountParser.parseLoginAndSave(
							weixinResult, isLogin);

					handler.sendEmptyMessage(MSG_WEIXIN_STATUS);
				}
			}).start();
	}

	/** 检测QQ 是否绑定 */
	private void checkQqBind() {
		new Thread(
			new Runnable() {
				public void run() {

					log("开始：检查QQbind状态 ");

					qqResult = "";
					// QQ sends its openid, token and name. The expiry, refresh and unionid slots
					// are left empty.
					qqResult = accountApi.checkConnect(prefs.getString(
							"uid_qq", ""), prefs.getString("access_token_qq",
							""), "qq", "", "", "",
							prefs.getString("screen_name_qq", ""));

					getUid();

					if (isNull(uid)) {
						isLogin = true;
					} else {
						isLogin = false;
					}
					
					log("登录uid=" + uid + ",,isLogin=" + isLogin);
					
					// The parsed status drives MSG_QQ_STATUS. The raw qqResult stays in its field
					// for handleBindLogin.
					qqBindStatus = accountParser.parseLoginAndSave(qqResult,
							isLogin);
					
					log("qqBindStatus :" + qqBindStatus);

					handler.sendEmptyMessage(MSG_QQ_STATUS);
				}
			}).start();
	}

	/** 检测微博 是否绑定 <= saveWeiboAccount(Map<String, String>) */
	private void checkSinaBind() {
		log("开始：检查微博bind状态 ");
		new Thread(
			new Runnable() {
				public void run() {

					sinaResult = "";
					// Weibo check using the unprefixed keys that saveWeiboAccount wrote.
					sinaResult = accountApi.checkConnect(
							prefs.getString("uid", ""),
							prefs.getString("access_token", ""), "sina", "",
							"", "", prefs.getString("screen_name", ""));

					getUid();

					if (isNull(uid)) {
						isLogin = true;
					} else {
						isLogin = false;
					}
					logBlank("");
					log("登录uid=" + uid + ",,isLogin=" + isLogin);
					log("sinaResult:"+sinaResult);
					logBlank("");

					// 解析登陆返回结果实体，并保存相关参数
					sinaBindStatus = accountParser.parseLoginAndSave(sinaResult,
							isLogin);
					
					log("sinaBindStatus :" + sinaBindStatus);

					handler.sendEmptyMessage(MSG_SINA_STATUS);
				}
			}).start();
	}
	
	/** 检测CI 是否绑定 <= authenticateIdCard() */
	private void checkCiBind(final String key,final String token, final String name) {
		new Thread(
			new Runnable() {
				public void run() {

					logBlank("");
					log("开始：检查CI bind状态 ");
					logBlank("");
					
					log("key_ci    ="+key);
					log("token_ci  ="+token);
					log("name_ci   ="+name);
					logBlank("");

					String key_enokder = key;
					try {
						// The key is URL-encoded only for the check request; the raw key is what
						// gets stored under id_card_auth_data_ci. If UTF-8 encoding throws, the
						// raw key is sent instead.
						key_enokder = URLEncoder.encode(key_enokder, "UTF-8");
						
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					ciResult = "";
					ciResult = accountApi.checkConnect(key_enokder, 
							token, "ctdid", "", "", "",name);

					getUid();

					if (isNull(uid)) {
						isLogin = true;
					} else {
						isLogin = false;
					}
					
					log("登录uid=" + uid + ",,isLogin=" + isLogin);
					log("ciResult:" + ciResult);

					/**
					 *ciBindStatus
					 *	1==账号已经有成功绑定；
					 *	-1==账号还未进行绑定；
					 *	-2==已绑定其他账号
					 */
					ciBindStatus = accountParser.parseLoginAndSave(ciResult,isLogin);

					// 未绑定时，从返回结果中取 openid
					String openid;
					// The openid is read from userlogin in the response only when the status is -1
					// (unbound). For any other status, an empty userlogin or a parse error, it is
					// empty. MSG_CI_STATUS later binds with this openid.
					if ("-1".equalsIgnoreCase(ciBindStatus)) {
						try {
							JSONObject object = new JSONObject(ciResult).optJSONObject("userlogin");
							if (object != null && object.length() > 0) {
								openid = object.optString("openid");
							} else {
								openid = "";
							}
						} catch (Exception e) {
							log("check exce :"+e.toString());
							openid = "";
						}
					} else {
						openid = "";
					}
					log("openid :" + openid);
					log("status :" + ciBindStatus);

					if (openid == null) {
						openid = "";
					}

					// Written for every status, so uid_ci is overwritten with an empty value
					// whenever the status is not -1.
					SharedPreferences.Editor editor = prefs.edit();
					
					editor.putString("uid_ci", openid);
					editor.putString("access_token_ci", token);
					editor.putString("screen_name_ci", name);
					editor.putString("id_card_auth_data_ci", key);
					
					editor.commit();

					handler.sendEmptyMessage(MSG_CI_STATUS);
				}
			}).start();
	}

	/** 读取并设置 uid */
	private String loadUid() {
		// Reads PrefKeys.KEY_UID into uid and returns it. handleBindLogin uses it for the
		// post-login user refresh.
		this.uid = prefs.getString(PrefKeys.KEY_UID, "");

		return this.uid;
	}
	
	/**
	 * 生成指定长度的随机字母数字串
	 * @param n 长度
	 */
	private String randomString(int n) {
		
		// Each of the n characters is drawn on its own by SecureRandom from 36 lowercase letters
		// and digits. For example, randomString(13) gives 13 such characters, and n of 0 gives an
		// empty string.
		Random rdm=new SecureRandom();
		String old_str="abcdefghijklmnopqrstuvwxyz0123456789";
		
		StringBuffer new_str = new StringBuffer();
		for(int j=0;j<n;j++){
			
			int mun=0;
			char c='a';
			mun=rdm.nextInt(old_str.length());
			c = old_str.charAt(mun);
			
			new_str.append(c);
		}
		
		return  new_str.toString();
	}

	/** 网络检测 */
	@Override
	public boolean checkNetwork() {
		// Every flow checks this before starting a network request on a pool thread or before
		// sending a device report.
		return new NetworkChecker(this).isAvailable();
	}

	/** 获取 程序版本Name */
	protected void loadAppVersion() {
		try {

			PackageManager manager = getPackageManager();
			// Flag 0 requests only the basic package info, which is enough for versionName.
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;

			this.appVersion = version;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11101 is forwarded to the Tencent SDK, which then calls
		// qqAuthListener. Other results go to super only.
		super.onActivityResult(requestCode, resultCode, data);
		// QQ 登录的回调
		if (requestCode == 11101) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
		}
	}

	@Override
	public void onClick(View view) {
		// Every click on views wired to this listener goes to the subclass's widgetClick.
		widgetClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mImmersionBar.keyboardEnable(false).init();
		// Runs after super.onCreate and the immersion bar setup. Every login and bind method
		// depends on the fields it sets.
		this.initComponents();
	}

	@Override
	protected void onResume() {
		super.onResume();

		getUid();

		LogUtils.logMessage("IS_LOGIN_WEIXIN--->"+prefs.getInt("is_login_weixin", 0));
		// is_login_weixin 1 means a code is waiting: the flag is reset to 0 first, so a later
		// resume does not repeat the exchange, and then the code is exchanged. Values 2, 3 and
		// -233 are shown as cancelled and reset. 0 or any other value does nothing.
		if(prefs.getInt("is_login_weixin", 0) == 2 || prefs.getInt("is_login_weixin", 0) == 3){
			
			showMessage("微信授权取消");
			
			handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
			prefs.edit().putInt("is_login_weixin", 0).commit();
			return;
		}else if (prefs.getInt("is_login_weixin", 0) == 1) {
			prefs.edit().putInt("is_login_weixin", 0).commit();
			
			fetchWeixinAccessToken(prefs.getString("weixin_code", ""),activityContext);
			
		}else if(prefs.getInt("is_login_weixin", 0) == -233){

			showMessage("微信授权取消");
			
			handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
			prefs.edit().putInt("is_login_weixin", 0).commit();
			
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The static dialog is dismissed and its reference cleared. The MSG_DISMISS_DIALOG sent
		// afterwards then finds null and does nothing.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
		AccountBaseActivity.loadingDialog = null;

		this.handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
		
		KeyboardUtils.hideKeyboard(this);// 隐藏键盘
	}
	
	public void applyConfigVisibility(View divider1,View divider2,View bottomLayout,View thirdPartyLayout){
		
		// Version "0" hides the two dividers, and channel "0" hides the bottom and third-party
		// layouts. A null status or any other value leaves all four views as they are.
		ShareConfig status = new ConfigUtil().getThirdPartyLoginStatus();
		
		if (status != null) {
			
			if("0".equalsIgnoreCase(status.getVersion())){
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			}
			
			if("0".equalsIgnoreCase(status.getChannel())){
				bottomLayout.setVisibility(View.GONE);
				thirdPartyLayout.setVisibility(View.GONE);
			}
			
		}
		
	}

	/** 登录状态变化，刷新首页数据 */
	protected void sendBroadcastToRefreshHomeData() {
		LogUtils.logMessage("activity sendBroadcastToRefreshHomeData");

		// Sent through the application context once a third-party login succeeds, so home-screen
		// data can reload.
		Intent intent = new Intent();
		intent.setAction("com.seldavio.cn.BROADCAST_LOGIN_STATUS_CHANGE");
		getApplicationContext().sendBroadcast(intent);
	}

	/** 绑定状态变化，刷新账号管理界面 */
	protected void sendBroadcastToRefreshStatus() {
		LogUtils.logMessage("activity sendBroadcastToRefreshStatus");

		// Sent after each successful bind, so the account-manager screen can refresh the bind
		// flags stored in prefs.
		Intent intent = new Intent();
		intent.setAction("fan16.action.refresh.ACCOUNT_MANAGER_UI");
		getApplicationContext().sendBroadcast(intent);
	}

	public void startActivity(Class<?> cls) {
		// Passes a null bundle, so the intent carries no extras.
		startActivity(cls, null);
	}

	public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// The bundle's extras are copied onto the intent only when a bundle is given.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	protected void toast(String text) {
		new ToastHelper().showTruncatedToast(text);
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void log(String aMessage) {
	}

	public void logDebug(String log) {
		if (logEnabled) {
			String all = " - - - " + log;
		}
	}

	public void logBlank(String log) {
		boolean enabled = logEnabled;
	}

	/** 点击图标，验证身份证 */
	public void authenticateIdCard() {

		// qq_sina 6 marks the CI flow, and the shared dialog stays up until a status or error
		// message dismisses it.
		loadingDialog = new LoadingDialog(activityContext).showMessageDialog(activityContext);
		prefs.edit().putInt("qq_sina", 6).commit();
		
		String str_random = randomString(13);
		String randomLog = " - - - str_random      :" + str_random;
		String randomLenLog = " - - - str_random.len  :" + str_random.length();
			
		// bizSeq is the MD5 of a 13-character random string followed by the current millis. It is
		// passed to WParams and later to checkCiBind as the token.
		final String bizSeq = RegisterUtil.md5( str_random + System.currentTimeMillis());
		
		String bizSeqLog = " - - - bizSeq_         :"+bizSeq;

		// 生成认证参数 bizSeq
        WParams params = new WParams("00000209", "0001", bizSeq,0);
		
		WAuthService wAuthService = new WAuthService(AccountBaseActivity.this, params);
		// The callback receives the result code, description and auth data of the identity check.
		wAuthService.getAuthResult(new OnCallBack() {
			@Override
			public void onResult(Result arg0) {
				
				final String respCode = arg0.getResultCode();
				final String respDesc = arg0.getResultDesc();
				String codeLog = " - - - code         :" + respCode;
				String descLog = " - - - desc         :" + respDesc;
				/*********************
				 *  C0000000 ---》成功;
				 *  C0412002 ，认证缓存异常;*/
				if(!"C0000000".equals(respCode)){
					
					// Any code other than C0000000 shows the description and closes the dialog.
					new ToastHelper().showTruncatedToast(respDesc);
					
					handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
					
					return;
				}
				if ("C0000000".equals(respCode)) {
						
					AuthData data = arg0.getResultData();

					if (data != null) {
						
						final String idCardAuthData = data.getIdCardAuthData();
						final String certPwdData = data.getCertPwdData();
						final String extrasData = data.getExtrasData();
					
						logDebug("auth         :" + idCardAuthData);
						logDebug("pwd          :" + certPwdData);
						logDebug("extras       :" + extrasData);
						if(idCardAuthData != null){
							logDebug("auth.len     :" + idCardAuthData.length());
						}
						logBlank("");
						
						// Only non-empty idCardAuthData goes on to checkCiBind, with bizSeq as the
						// token and an empty name. Every other success case just closes the
						// dialog.
						if (idCardAuthData != null && !"".equalsIgnoreCase(idCardAuthData)) {
							// 认证数据，业务流水号
							checkCiBind(idCardAuthData,bizSeq,"");
							return;
						}
					}
				}
				
				handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
			}
		});
	}
}
