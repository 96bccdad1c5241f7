/*
 * A fragment that shows whether a phone, an email and the QQ, weixin and sina accounts are bound,
 * and lets the user bind, unbind or verify them or log out. Bind state is read from shared
 * preferences into the USER_* strings, and a SET_VIEW_DATA message on the main handler then writes
 * the labels. A network refresh parses user info, saves it to preferences and reloads those
 * strings. A refresh starts on resume, when the fragment is shown again, or when an
 * ACTION_ACCOUNT_BROADCAST intent arrives. Taps either hand an Info to the FragmentCallback or
 * start a worker request whose result comes back through a handler message. Navigation does
 * nothing until doAccountManagerFragmentCallback has supplied a callback.
 */
package com.mvc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.CaptchaDialogFragment;
import com.mvc.account.RegisterActivity;
import com.mvc.account.RegisterUtil;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.TwoButtonDialog.TwoDialogListener;
import com.mvc.util.Logger;
import com.mvc.util.LoadingDialog;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.ThreadPool;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.ToastUtil;
import com.alletix.library.cache.Push0Cache;

import org.json.JSONObject;

import unnamed.GuideApi;
import unnamed.PrefKeys;

@SuppressWarnings("deprecation")
public class AccountManagerFragment extends FanOptimizeBaseFragment implements OnClickListener {

	private View view = null;
	private FragmentCallback callback;

	private RelativeLayout ll_phone, ll_email, ll_qq, ll_weixin, ll_sina;
	private TextView tv_phone_right, tv_email_right, tv_qq_right, tv_weixin_right, tv_sina_right;
	private TextView tv_setting_backSetting;
	private RelativeLayout relativelLayoutAmfLogout;

	private LoadingDialog mFlowerDialog = null;
	private TwoButtonDialog twoDialog = null;
	private Message msgToast = null;
	private Info intentInfo = null;

	/**
	 * Written by worker threads: result holds the latest getUserInfo reply, and statusBound holds
	 * the parsed unbind status that the UNBIND_* handler cases read.
	 */
	private String result = "";
	private String statusBound = "";
	/**
	 * Snapshots of preference values copied by getSPData. setViewData and onClick read only these
	 * copies, so a preference write shows up here only after getSPData runs again.
	 */
	private String USER_PHONE = "";
	private String USER_PHONE_BIND = "";
	private String USER_EMAIL = "";
	private String USER_EMAIL_STATUS = "";
	private String USER_QQ_NAME = "";
	private String USER_QQ_BIND = "";
	private String USER_WEIXIN_NAME = "";
	private String USER_WEIXIN_BIND = "";
	private String USER_SINA_NAME = "";
	private String USER_SINA_BIND = "";

	/**
	 * The what codes for the main handler; each constant has its own value, so the switch never
	 * confuses two cases.
	 */
	private static final int PROGRESS_SHOW = 101;
	private static final int PROGRESS_DISMISS = 100;
	/**
	 * These select a branch in the dialog listeners and are never sent as handler messages, so
	 * they may overlap the handler codes.
	 */
	private static int CODE_HINT_QQ = 1;
	private static int CODE_HINT_WEIXIN = 2;
	private static int CODE_HINT_SINA = 3;
	private static int CODE_HINT_EMAIL_UNBIND = 4;
	private static int CODE_HINT_EMAIL_BIND = 5;
	private static final int SET_VIEW_DATA = 4000;
	private static final int UNBIND_QQ = 1000;
	private static final int UNBIND_WEIXIN = 2000;
	private static final int UNBIND_SINA = 3000;
	private static final int CODE_TO_VERIFY_FRAGMENT = 5000;
	private static final int TOAST_TOAST = -233;

	/**
	 * Any broadcast with this action makes the registered receiver refetch user info.
	 */
	public static final String ACTION_ACCOUNT_BROADCAST = "fan16.action.refresh.ACCOUNT_MANAGER_UI";
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment. Workers
	 * post here so that toasts, dialogs and view updates run on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Posted by setToast; a null or empty string shows nothing.
			case TOAST_TOAST:
				String str = (String) msg.obj;
				if (!isNull(str)) {
					ToastUtil.getInstance().showShortToastBottom(str);
				}
				break;
			case PROGRESS_DISMISS:
				if (mFlowerDialog != null) {
					mFlowerDialog.dismiss();
				}
				break;
			case PROGRESS_SHOW:
				// A new dialog replaces the field each time, so PROGRESS_DISMISS closes only the
				// most recent one.
				mFlowerDialog = new LoadingDialog(AppContextHolder.getInstance().currentActivity())
						.showMessageDialog(getActivity());
				break;
			case SET_VIEW_DATA:
				setViewData();
				break;
			case UNBIND_QQ:
				// The dismiss is queued behind this message, so it runs after the toast has been
				// chosen.
				handler.sendEmptyMessage(PROGRESS_DISMISS);
				if ("-1".equals(statusBound)) {
					setToast("解绑失败, 请重试");
				} else if ("1".equals(statusBound)) {
					// Clearing the preference alone does not change the label; the refresh queued
					// by unBoundQQ reloads USER_QQ_BIND and redraws it.
					sp.edit().putString(PrefKeys.KEY_USER_QQ_BIND, "0").commit();// 解绑成功， 把绑定状态重新置为0
					setToast("解绑成功");
				} else if ("-2".equals(statusBound)) {
					setToast(context.getString(R.string._bound_qq_else));
				} else {
					setToast("解绑失败, 请重试");
				}
				break;
			case UNBIND_WEIXIN:
				handler.sendEmptyMessage(PROGRESS_DISMISS);
				// A null status fails the first test too, because "".equals(null) is false, so
				// null, "" and "-1" all lead to the failure toast.
				if (!"".equals(statusBound) && statusBound != null && !"-1".equals(statusBound)) {
					if ("1".equals(statusBound)) {
						sp.edit().putString(PrefKeys.KEY_USER_WEIXIN_BIND, "0").commit();
						setToast("解绑成功");
					} else {
						setToast("解绑失败, 请重试");
						handler.sendEmptyMessage(PROGRESS_DISMISS);
					}
				} else {
					setToast("解绑失败, 请重试");
				}
				break;
			case UNBIND_SINA:
				handler.sendEmptyMessage(PROGRESS_DISMISS);
				if (!"".equals(statusBound) && statusBound != null && !"-1".equals(statusBound)) {
					if ("1".equals(statusBound)) {
						sp.edit().putString(PrefKeys.KEY_USER_SINA_BIND, "0").commit();
						setToast("解绑成功");
					} else {
						setToast("解绑失败, 请重试");
						handler.sendEmptyMessage(PROGRESS_DISMISS);
					}
				} else {
					setToast("解绑失败, 请重试");
				}
				break;
			case CODE_TO_VERIFY_FRAGMENT:
				Info info = new Info();
				// The email is read fresh from preferences, not from the USER_EMAIL snapshot.
				String email = sp.getString(PrefKeys.KEY_USER_EMAIL, "");
				info.setPhoneNum(email);
				info.setNeedReSend(true);
				info.setBool_isPhone(false);// 此时是邮箱
				info.setCodeActivity(61);
				info.setFlag("manager_to_61");
				if (callback != null) {
					// Reached only after sendEmailCode gets status "1". It opens target 2 with an
					// email-mode Info whose code is 61.
					callback.setFragment(2, info);
				}
				break;
			}
		}
	};

	/**
	 * true: 已绑定 false: 未绑定
	 */
	public static boolean checkBind(String statu) {
		// The parse error is caught, so unparsable input keeps 0. Integer.valueOf(null) also
		// throws NumberFormatException, so null counts as unbound too.
		int phone = 0;
		try {
			phone = Integer.valueOf(statu);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// For example, "2" gives 2 and returns true, while "0", "-1", "" and "abc" all return
		// false.
		if (phone < 1) {// 未绑定
			return false;
		} else {// 已绑定
			return true;
		}
	}

	/**
	 * An inner class, so each received intent calls this fragment's getDataFromNet.
	 */
	public class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.logMessage("activity MyBroadCastReceiver ---> onReceive");
			getDataFromNet();
		}
	}

	/**
	 * The initializer's instance is replaced in onCreate before registration, so only the onCreate
	 * instance is registered.
	 */
	MyBroadCastReceiver broadCastReceiver = new MyBroadCastReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: it sets context and sp, which the registration below and every later
		// preference read depend on.
		initTool();
		getFragmentArguments();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_ACCOUNT_BROADCAST);
		broadCastReceiver = new MyBroadCastReceiver();
		// Registered on the application context from initTool; onDestroy unregisters it from the
		// same application instance.
		context.registerReceiver(broadCastReceiver, intentFilter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.account_manager_fragment, null);
		initView();
		// Labels first come from cached preferences; the network refresh in onResume updates them
		// later.
		getSPData();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (broadCastReceiver != null) {
			try {
				// A failure here, such as the receiver never having been registered, is caught and
				// ignored.
				FanApplication.getInstance().unregisterReceiver(broadCastReceiver);
			} catch (Exception e) {
				String destroy = "destroy " + e.toString();
			}
		}
	}

	/**
	 * Builds the shared tools, using the application context for preferences and the API clients
	 * and the hosting activity for twoDialog.
	 */
	private void initTool() {
		context = FanApplication.getInstance();
		activity = this.getActivity();
		sp = context.getApplicationContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		fanApi = new GuideApi(context);
		fanParse = new ApiResponseParser(context);
		mJuneParse = new ResponseParser(context);
		twoDialog = new TwoButtonDialog(this.getActivity());
	}

	private void getFragmentArguments() {
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			intentInfo = (Info) mBundle.getSerializable("info");
		}
	}

	/**
	 * Sets intentInfo from a bundle given by the caller, the same way getFragmentArguments reads
	 * the fragment's own arguments.
	 */
	public void setFragmentArguments(Bundle mBundle) {
		if (mBundle != null) {
			intentInfo = (Info) mBundle.getSerializable("info");
		}
	}

	/**
	 * Every row and the back label use this fragment as the click listener, so all taps arrive in
	 * onClick.
	 */
	private void initView() {
		tv_setting_backSetting = (TextView) view.findViewById(R.id.tv_setting_backSetting);

		tv_phone_right = (TextView) view.findViewById(R.id.tv_phone_right);
		tv_email_right = (TextView) view.findViewById(R.id.tv_email_right);
		tv_qq_right = (TextView) view.findViewById(R.id.tv_qq_right);
		tv_weixin_right = (TextView) view.findViewById(R.id.tv_weixin_right);
		tv_sina_right = (TextView) view.findViewById(R.id.tv_sina_right);

		ll_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
		ll_email = (RelativeLayout) view.findViewById(R.id.rl_email);
		ll_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
		ll_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
		ll_sina = (RelativeLayout) view.findViewById(R.id.rl_sina);

		relativelLayoutAmfLogout = (RelativeLayout) view.findViewById(R.id.relativelLayoutAmfLogout);

		tv_setting_backSetting.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_email.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		ll_sina.setOnClickListener(this);
		relativelLayoutAmfLogout.setOnClickListener(this);
	}

	/**
	 * Returns default "" for a missing key, which checkBind treats as unbound.
	 */
	private void getSPData() {
		USER_PHONE = sp.getString(PrefKeys.KEY_USER_PHONE, "");
		USER_PHONE_BIND = sp.getString(PrefKeys.KEY_USER_PHONE_BIND, "");
		USER_EMAIL = sp.getString(PrefKeys.KEY_USER_EMAIL, "");
		USER_EMAIL_STATUS = sp.getString(PrefKeys.KEY_USER_EMAIL_STATUS, "");
		USER_QQ_NAME = sp.getString(PrefKeys.KEY_USER_QQ_NAME, "");
		USER_QQ_BIND = sp.getString(PrefKeys.KEY_USER_QQ_BIND, "");
		USER_WEIXIN_NAME = sp.getString(PrefKeys.KEY_USER_WEIXIN_NAME, "");
		USER_WEIXIN_BIND = sp.getString(PrefKeys.KEY_USER_WEIXIN_BIND, "");
		USER_SINA_NAME = sp.getString(PrefKeys.KEY_USER_SINA_NAME, "");
		USER_SINA_BIND = sp.getString(PrefKeys.KEY_USER_SINA_BIND, "");
		// Also called on pool threads from getDataFromNet. Posting the message keeps setViewData
		// on the handler's thread.
		handler.sendEmptyMessage(SET_VIEW_DATA);
	}

	/**
	 * 获得状态
	 */
	public void getDataFromNet() {
		// With no network nothing happens, and the labels keep their last values.
		if (checkNetwork(context)) {
			ThreadPool.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					// uid is read on the worker just before the request, so it uses the value
					// stored in preferences at that moment.
					getUid();
					result = fanApi.getUserInfo(uid);
					// A null reply leaves the preferences and labels as they were.
					if (result == null) {
						return;
					}

					// The parser saves into sp, and getSPData then copies the saved values back
					// into the fields.
					fanParse.parseUserInfoAndSave(result, sp, true);
					getSPData();
				}
			});
		}
	}

	/**
	 * Sends a verification code to the email and, on status "1", moves to the code screen through
	 * CODE_TO_VERIFY_FRAGMENT. Every failure dismisses the progress dialog before its toast.
	 */
	private void sendEmailCode(String email) {
		if (!checkNetwork(activity)) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		if (isNull(email)) {
			setToast("获取用户邮箱出错, 请退出app重试");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sent from the worker, so the dialog may appear after the request has started.
				handler.sendEmptyMessage(PROGRESS_SHOW);
				String result = fanApi.sendEmailCode(email);
				if (isNull(result)) {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					setToast("验证码发送失败, 请重试");
					return;
				}
				String status = fanParse.parseStatusOrFail(result);
				if (isNull(status)) {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					setToast("验证码发送失败, 请重试");
					return;
				}
				// Messages reach the handler in posting order: dismiss, toast, then navigation.
				if ("1".equals(status)) {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					setToast("验证码发送成功");
					handler.sendEmptyMessage(CODE_TO_VERIFY_FRAGMENT);
				} else {
					handler.sendEmptyMessage(PROGRESS_DISMISS);
					setToast("验证码发送失败, 请重试");
					return;
				}
			}
		}).start();
	}

	/**
	 * Offers the bind-phone or email screens. twoDialog is shared with showUnBindHintDialog, and
	 * each call replaces the listener, so only the latest caller's code takes effect.
	 */
	private void showBindHintDialog(final int code, final String cont, final String mright) {
		twoDialog.setHintText(cont);
		twoDialog.setLeftTextPlain("取消");
		twoDialog.setRightTextPlain(mright);
		twoDialog.setCanceledOnTouchOutside(false);
		twoDialog.setCancelable(true);
		twoDialog.show();
		twoDialog.setDialogListener(new TwoDialogListener() {
			@Override
			public void leftBtnClick(View v) {
				twoDialog.dismiss();
			}

			@Override
			public void rightBtnClick(View v) {
				twoDialog.dismiss();
				// All three third-party codes and the email-unbind code open target 1 with
				// activity code 3; only CODE_HINT_EMAIL_BIND uses 4.
				if (code == CODE_HINT_QQ || code == CODE_HINT_WEIXIN || code == CODE_HINT_SINA) {
					if (callback != null) {
						RegisterUtil.recordEventByResId(R.string.Bind_phone_key, R.string.Bind_phone_id, "解绑第三方");
						Info info = new Info();
						info.setCodeActivity(3);
						info.setCodeRegisterFrom(1);
						info.setBool_isPhone(true);
						callback.setFragment(1, info);
					}
				} else if (code == CODE_HINT_EMAIL_UNBIND) {
					if (callback != null) {
						Info info = new Info();
						info.setCodeActivity(3);
						info.setCodeRegisterFrom(1);
						info.setBool_isPhone(true);
						callback.setFragment(1, info);
					}
				} else if (code == CODE_HINT_EMAIL_BIND) {
					if (callback != null) {
						Info info = new Info();
						info.setCodeActivity(4);
						info.setCodeRegisterFrom(1);
						info.setBool_isPhone(true);
						callback.setFragment(1, info);
					}
				}
			}
		});
	}

	/**
	 * A confirm press runs the unbind request that matches the code; any other code does nothing.
	 */
	private void showUnBindHintDialog(final int code, final String cont, final String mright) {
		twoDialog.setHintText(cont);
		twoDialog.setLeftTextPlain("取消");
		twoDialog.setRightTextPlain(mright);
		twoDialog.setCanceledOnTouchOutside(false);
		twoDialog.setCancelable(true);
		twoDialog.show();
		twoDialog.setDialogListener(new TwoDialogListener() {
			@Override
			public void leftBtnClick(View v) {
				twoDialog.dismiss();
			}

			@Override
			public void rightBtnClick(View v) {
				twoDialog.dismiss();
				if (code == CODE_HINT_QQ) {
					unBoundQQ();
				} else if (code == CODE_HINT_WEIXIN) {
					unBoundWeiXin();
				} else if (code == CODE_HINT_SINA) {
					unBoundSina();
				}
			}
		});
	}

	/**
	 * Needs a stored uid and toasts the not-logged-in string without one. The request runs on the
	 * pool and reports through the UNBIND_QQ message.
	 */
	private void unBoundQQ() {
		getUid();
		if ("".equals(uid) || uid == null) {
			ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.un_loginning));
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The request result is kept in a local, separate from the result field that
				// getDataFromNet writes.
				String result = fanApi.bindConnect(uid, "qq", "unbind");
				getDataFromNet();
				// getDataFromNet only queues a refresh on the pool and does not wait for it, so
				// this parse runs on whatever bindConnect returned. The reply is held locally;
				// statusBound is a field.
				statusBound = fanParse.parseStatusOnly(result);
				handler.sendEmptyMessage(UNBIND_QQ);
			}
		});
	}

	/**
	 * Same flow as unBoundQQ with "weixin", ending in UNBIND_WEIXIN.
	 */
	private void unBoundWeiXin() {
		getUid();
		if ("".equals(uid) || uid == null) {
			ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.un_loginning));
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				String result = fanApi.bindConnect(uid, "weixin", "unbind");
				getDataFromNet();
				statusBound = fanParse.parseStatusOnly(result);
				handler.sendEmptyMessage(UNBIND_WEIXIN);
			}
		});
	}

	/**
	 * Same flow as unBoundQQ with "sina", ending in UNBIND_SINA.
	 */
	private void unBoundSina() {
		getUid();
		if ("".equals(uid) || uid == null) {
			ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.un_loginning));
			return;
		}
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				String result = fanApi.bindConnect(uid, "sina", "unbind");
				getDataFromNet();
				statusBound = fanParse.parseStatusOnly(result);
				handler.sendEmptyMessage(UNBIND_SINA);
			}
		});
	}

	/**
	 * Can be called from any thread, because the text goes to the handler as a TOAST_TOAST
	 * message.
	 */
	private void setToast(String str) {
		if (isNull(str)) {
			return;
		}
		if (msgToast != null) {
			msgToast = null;
		}
		// A new Message is needed for each send, since a sent Message belongs to the queue until
		// it is handled.
		msgToast = new Message();
		msgToast.obj = str;
		msgToast.what = TOAST_TOAST;
		handler.sendMessage(msgToast);
	}

	/**
	 * Stores into the inherited uid field; every unbind method and the refresh call this before
	 * using uid.
	 */
	private void getUid() {
		uid = sp.getString(PrefKeys.KEY_UID, "");
	}

	/**
	 * Must be called before clicks matter; with no callback, most taps do nothing or show an error
	 * toast.
	 */
	public void doAccountManagerFragmentCallback(FragmentCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResume() {
		super.onResume();
		getDataFromNet();
		// A hidden fragment still refreshes, but only a visible one writes the page-view log.
		if (!this.isHidden()) {
			UserLogUtil.getInstance().writeData("账号管理", "", false, "", "");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible again refreshes and logs; hiding does nothing.
		if (!hidden) {
			getDataFromNet();
			UserLogUtil.getInstance().writeData("账号管理", "", false, "", "");
		}
	}

	/**
	 * Runs on the handler's thread after getSPData. Each label shows the masked value, a bound
	 * text or an unbound text.
	 */
	private void setViewData() {
		if (checkBind(USER_PHONE_BIND)) {// 已绑定
			if (isNull(USER_PHONE)) {
				tv_phone_right.setText("已绑定");
			} else {
				String p = RegisterUtil.maskPhone(USER_PHONE);
				// For example, a bound phone becomes "+86  " with two spaces, followed by whatever
				// maskPhone returns.
				p = "+86  " + p;
				tv_phone_right.setText(p);
			}
		} else {
			tv_phone_right.setText("未绑定");
		}

		// Only 0, 1 and 2 are handled; any other value leaves the email label as it was.
		int emailstatus = checkEmailStatus();
		if (emailstatus == 0) {
			tv_email_right.setText("未绑定");
		} else if (emailstatus == 1) {// 已验证
			if (isNull(USER_EMAIL)) {
				tv_email_right.setText("已绑定");
			} else {
				String em = RegisterUtil.maskEmail(USER_EMAIL);
				tv_email_right.setText(em);
			}
		} else if (emailstatus == 2) {
			tv_email_right.setText("未验证");
		}

		// For QQ, weixin and sina both branches set the same text, so the stored names are never
		// displayed.
		if (checkBind(USER_QQ_BIND)) {
			if (isNull(USER_QQ_NAME)) {
				tv_qq_right.setText("已绑定");
			} else {
				tv_qq_right.setText("已绑定");
			}
		} else {
			tv_qq_right.setText("未绑定");
		}

		if (checkBind(USER_WEIXIN_BIND)) {
			if (isNull(USER_WEIXIN_NAME)) {
				tv_weixin_right.setText("已绑定");
			} else {
				tv_weixin_right.setText("已绑定");
			}

		} else {
			tv_weixin_right.setText("未绑定");
		}

		if (checkBind(USER_SINA_BIND)) {
			if (isNull(USER_SINA_NAME)) {
				tv_sina_right.setText("已绑定");
			} else {
				tv_sina_right.setText("已绑定");
			}
		} else {
			tv_sina_right.setText("未绑定");
		}
	}

	@Override
	public void onClick(View v) {
		Info info;
		switch (v.getId()) {
		case R.id.tv_setting_backSetting:
			if (callback != null) {
				callback.setFragment(7, null);
			}
			break;
		case R.id.rl_phone:
			// A bound phone opens code 5, and an unbound one opens code 3 with a flag.
			if (checkBind(USER_PHONE_BIND)) {// true:已绑定, false:未绑定
				if (callback != null) {
					info = new Info();
					info.setCodeActivity(5);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(true);
					callback.setFragment(1, info);
				}
			} else {
				if (callback != null) {
					info = new Info();
					info.setCodeActivity(3);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(true);
					info.setFlag("manager_to_3");
					callback.setFragment(1, info);
				}
			}
			break;
		case R.id.rl_email:
			// 1 opens code 62, 0 opens the bind screen with code 4 and records an event, and 2
			// resends the verification code.
			int mstatus = checkEmailStatus();
			if (mstatus == 1) {
				if (callback != null) {
					info = new Info();
					info.setCodeActivity(62);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(false);
					callback.setFragment(1, info);
				}
			} else if (mstatus == 0) {
				if (callback != null) {
					info = new Info();
					info.setCodeActivity(4);
					info.setCodeRegisterFrom(1);
					info.setBool_isPhone(false);
					callback.setFragment(1, info);
					RegisterUtil.recordEventByResId(R.string.Bind_email_key, R.string.Bind_email_id, "点击绑定邮箱");
				}
			} else if (mstatus == 2) {
				String email = sp.getString(PrefKeys.KEY_USER_EMAIL, "");
				sendEmailCode(email);
			}
			break;
		case R.id.rl_qq:
			if (checkBind(USER_QQ_BIND)) {// true: 已绑定
				// 如果绑定了qq, 并且还有手机或邮箱绑定过, 支持解绑
				if (checkBind(USER_PHONE_BIND) || checkBind(USER_EMAIL_STATUS)) {
					// Unbinding a third-party account is offered only when the phone is bound or
					// the email status parses to at least 1; otherwise a bind-phone hint appears.
					showUnBindHintDialog(CODE_HINT_QQ, "解绑QQ后你将无法使用QQ登录示例应用，确定解绑？", "解绑");
				} else {
					showBindHintDialog(CODE_HINT_QQ, "尚未绑定手机, 暂不支持第三方帐号解绑", "绑定手机");
				}
			} else {// 未绑定
				if (callback != null) {
					// The literal target codes (3000 for QQ, 2000 for weixin, 1000 for sina) are
					// read by the callback; they are not handler messages.
					callback.setFragment(3000, null);
				} else {
					setToast("未知错误, 请退出重试");
				}
			}
			break;
		case R.id.rl_weixin:
			if (checkBind(USER_WEIXIN_BIND)) {// true: 已绑定
				if (checkBind(USER_PHONE_BIND) || checkBind(USER_EMAIL_STATUS)) {
					showUnBindHintDialog(CODE_HINT_WEIXIN, "解绑微信后你将无法使用微信登录示例应用，确定解绑？", "解绑");
				} else {
					showBindHintDialog(CODE_HINT_WEIXIN, "尚未绑定手机, 暂不支持第三方帐号解绑", "绑定手机");
				}
			} else {// 未绑定
				if (callback != null) {
					callback.setFragment(2000, null);
				} else {
					setToast("未知错误, 请退出重试");
				}
			}
			break;
		case R.id.rl_sina:
			if (checkBind(USER_SINA_BIND)) {// true: 已绑定
				if (checkBind(USER_PHONE_BIND) || checkBind(USER_EMAIL_STATUS)) {
					showUnBindHintDialog(CODE_HINT_SINA, "解绑微博后你将无法使用微博登录示例应用，确定解绑？", "解绑");
				} else {
					showBindHintDialog(CODE_HINT_SINA, "尚未绑定手机, 暂不支持第三方帐号解绑", "绑定手机");
				}
			} else {// 未绑定
				if (callback != null) {
					callback.setFragment(1000, null);
				} else {
					setToast("未知错误, 请退出重试");
				}
			}
			break;
		case R.id.relativelLayoutAmfLogout:
			// Logging out starts with a captcha dialog whose tag marks this flow; ensureVerifyBack
			// continues it.
			CaptchaDialogFragment mCaptchaDialogFragment2 = new CaptchaDialogFragment();
			Bundle mBundle2 = new Bundle();
			mBundle2.putString("tag", "code_logout_0812");
			mCaptchaDialogFragment2.setArguments(mBundle2);
			mCaptchaDialogFragment2.show(getFragmentManager(), "captcha");
			break;
		}
	}

	/**
	 * Records the verification, reads the platform value that sendLogout sends, and posts message
	 * 1 so the confirmation shows on the handler's thread.
	 */
	public void ensureVerifyBack() {
		beenVerfy = true;
		phoneType = Push0Cache.getPlatform(context);
		logoutHandler.sendEmptyMessage(1);
	}

	private void backDialog() {
		// Built once and reused, so its listener and texts are set a single time.
		if (mTwoButtonDialog == null) {
			mTwoButtonDialog = new TwoButtonDialog(context);
			mTwoButtonDialog.setDialogListener(new TwoDialogListener() {
				@Override
				public void leftBtnClick(View v) {
					mTwoButtonDialog.cancel();
				}

				@Override
				public void rightBtnClick(View v) {
					mTwoButtonDialog.cancel();
					// isislogouting is true while a logout request is in flight, and then the tap
					// only shows a toast.
					if (isislogouting) {
						ToastUtil.getInstance().showShortToastBottom("提交中...");
					} else {
						ToastUtil.getInstance().showShortToastBottom("请稍等...");
						sendLogout();
					}
				}
			});
			mTwoButtonDialog.setLeftTextPlain("否");
			mTwoButtonDialog.setHintText("确定注销您的账号？");
			mTwoButtonDialog.setRightTextPlain("是");
		}
		mTwoButtonDialog.show();
	}

	@SuppressWarnings("unused")
	private boolean beenVerfy = false;
	private boolean isislogouting = false;
	private TwoButtonDialog mTwoButtonDialog = null;

	/**
	 * Sends the logout request on a new thread and returns the raw reply to logoutHandler as
	 * message 2 under key "s".
	 */
	private void sendLogout() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				isislogouting = true;

				String result = fanApi.userOff(phoneType);
				String logReault = "- - - 注销  ，result =" + result;
				Message msg = new Message();
				Bundle mBundle = new Bundle();
				mBundle.putString("s", result);
				msg.setData(mBundle);
				msg.what = 2;
				logoutHandler.sendMessage(msg);

			}
		}).start();
	}

	private String phoneType = "";

	/**
	 * Handles the logout steps: 1 shows the confirmation, and 2 handles the server reply.
	 */
	Handler logoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					// This replaces the field for all later uses except unregisterReceiver in
					// onDestroy. The dialog built in backDialog gets this activity context instead
					// of the application context from initTool.
					context = getActivity();
					KeyboardUtils.hideKeyboard(context);
					backDialog();
				} catch (Exception e) {
					String logStr3 = " e:" + e.toString();
				}
				break;
			case 2:
				// Cleared before parsing, so a later confirm can send again even if this reply
				// fails.
				isislogouting = false;

				Bundle mBundle = msg.getData();
				String result = mBundle.getString("s");
				String logStr = " result:" + result;
				// A null reply shows nothing; parse errors are caught and ignored.
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						String status = json.optString("status");
						String msg0 = json.optString("msg");
						// The cast assumes the hosting activity is a RegisterActivity; on status
						// "1" it closes that activity with result code 8120. Any other status
						// toasts the status and msg.
						if ("1".equals(status)) {// 注销成功, 关闭该界面
							Intent data = new Intent();
							((RegisterActivity) context).setResult(8120, data);
							((RegisterActivity) context).finish();
						} else {
							ToastUtil.getInstance().showShortToastBottom(status + ", msg0=" + msg0);
						}
					} catch (Exception e) {
						String logStr1 = " excep =" + e.toString();
					}
				}
				break;
			}
		}
	};

}
