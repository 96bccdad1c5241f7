/*
 * Hosts a registration and account flow in one container, swapping five fragments in
 * R.id.frameLayout_register. The static RegisterUtil.defaultLoginType records which page is
 * current (1 home, 2 verify code, 3 base info, 4 detail info, 5 account manager), and
 * onActivityResult and onBackPressed route by that value. onCreate reads an Info from the intent,
 * clears two stored tokens, creates the fragments, registers them for callbacks and picks the
 * first page from codeRegisterFrom. Fragments then call setFragment with a code that switches
 * pages, starts third-party logins or ends the activity. codeActivity and flag, taken from the
 * intent or from a later Info, decide where back navigation leads.
 */
package com.mvc.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.AccountManagerFragment;
import com.mvc.info.Info;
import com.mvc.util.LoadingDialog;
import com.mvc.util.Logger;
import com.mvc.util.TwoButtonDialog;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.UserSession;

import unnamed.AppConfig;
import unnamed.PrefKeys;

/**
 * 注册流程的 Fragment 加载器Activity
 */

public class RegisterActivity extends AccountBaseActivity implements FragmentCallback {
	/**
	 * WEIBO, WEIXIN, QQ, ID_CARD and CANCEL_REGISTER are action codes handled in setFragment, kept
	 * apart from the small page codes 1 to 8 and 99020; RESET_PWD_REQUEST_CODE is only checked as
	 * a request code in onActivityResult.
	 */
	public static final int WEIBO_LOGIN_CODE = 1000;
	public static final int WEIXIN_LOGIN_CODE = 2000;
	public static final int QQ_LOGIN_CODE = 3000;
	public static final int ID_CARD_CODE = 6000;
	public static final int CANCEL_REGISTER_CODE = 4000;
	public static final int RESET_PWD_REQUEST_CODE = 5000;

	private FragmentManager fragmentManager;
	/**
	 * Shared by every show method and by hideAllFragments, which hides through this field, so a
	 * fresh transaction must be assigned here before hideAllFragments runs.
	 */
	private FragmentTransaction transaction;
	/**
	 * Filled from fragment tags when the activity is recreated, otherwise created in
	 * createFragments.
	 */
	private RegisterBaseInfoFragment baseInfoFragment;
	private RegisterDetailInfoFragment detailInfoFragment;
	private RegisterHomeFragment homeFragment;
	private RegisterVerifyCodeFragment verifyCodeFragment;
	private AccountManagerFragment accountManagerFragment;
	/**
	 * Created in initState; showTwoButtonDialog needs it set, so it must not run before onCreate.
	 */
	private TwoButtonDialog twoButtonDialog = null;
	private Info info = null;

	/**
	 * Chooses the first page in showDefaultFragment (1 to 5); any other value shows no page. It
	 * stays 1 when the intent carries no Info, and it also shapes back handling on the verify and
	 * base info pages.
	 */
	private int codeRegisterFrom = 1;
	/**
	 * Describes where the user entered from and drives onBackPressed; setFragment replaces it
	 * whenever an incoming Info has a non-zero codeActivity.
	 */
	private int codeActivity = 1;
	/**
	 * Paired with codeActivity to pick among back targets, for example "me_to_3" or "7_to_4".
	 */
	private String flag = "";

	/**
	 * 上一个页面的类名
	 */
	public String sourceActivity = "";

	/**
	 * 从基本信息页开始快捷注册时为 true
	 */
	public boolean pendingFinish = false;

	/**
	 * Message 5 dismisses the inherited loadingDialog if one exists; it is posted when the user
	 * confirms cancelling registration.
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 5) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
			}
		}
	};

	/**
	 * Set only through setCallback and handed to baseInfoFragment in setFragment code 3; it stays
	 * null until set.
	 */
	LoadingDialog callback = null;

	/**
	 *
	 * [概要] 显示详细信息 Fragment
	 */

	private void showDetailInfoFragment(Info info) {
		logBlank("");
		logDebug("Register.set.DetailInfoFragment()  ,  ");

		// Marks detail info (4) as current so activity results go to detailInfoFragment;
		// onBackPressed has no case 4, so back does nothing on this page.
		RegisterUtil.defaultLoginType = 4;

		transaction = fragmentManager.beginTransaction();
		hideAllFragments();
		prepareTransaction(transaction);
		Bundle bundle = new Bundle();

		if (info != null) {
			bundle.putSerializable("info", info);
		}

		// An already added fragment is shown again and gets the new bundle through
		// setFragmentArguments, while setArguments is only used before the fragment is added.
		if (detailInfoFragment.isAdded()) {
			if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(detailInfoFragment))
				transaction.show(detailInfoFragment);

			detailInfoFragment.setFragmentArguments(bundle);
			transaction.commit();
		} else {
			// This tag must match the one looked up in onCreate so the instance is found again
			// after recreation.
			transaction.add(R.id.frameLayout_register, detailInfoFragment,
					"code_register_fragment_tag_detailinfo");
			detailInfoFragment.setArguments(bundle);
			transaction.commit();
		}
	}

	/**
	 *
	 * [概要] 显示home界面 Fragment
	 */
	private void showHomeFragment(Info info) {
		logBlank("");
		logDebug("Register.set.HomeFragment()  ,  ");

		// Marks home (1) as current for result forwarding and back handling.
		RegisterUtil.defaultLoginType = 1;
		transaction = fragmentManager.beginTransaction();
		hideAllFragments();
		prepareTransaction(transaction);

		Bundle bundle = new Bundle();

		if (info != null) {
			bundle.putSerializable("info", info);
		}

		if (homeFragment.isAdded()) {
			if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(homeFragment))
				transaction.show(homeFragment);

			homeFragment.setFragmentArguments(bundle);
			transaction.commit();
		} else {
			transaction.add(R.id.frameLayout_register, homeFragment, "code_register_fragment_tag_home");
			homeFragment.setArguments(bundle);
			transaction.commit();
		}
	}

	/**
	 *
	 * [概要] 显示验证码 Fragment
	 */
	private void showVerifyCodeFragment(Info info) {
		logBlank("");
		logDebug("Register.set.VerifyFragment()  ,  ");

		// Marks verify code (2) as current.
		RegisterUtil.defaultLoginType = 2;
		transaction = fragmentManager.beginTransaction();
		hideAllFragments();
		prepareTransaction(transaction);
		Bundle bundle = new Bundle();

		if (info != null) {
			bundle.putSerializable("info", info);
		}

		if (verifyCodeFragment.isAdded()) {
			if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(verifyCodeFragment))
				transaction.show(verifyCodeFragment);

			verifyCodeFragment.setFragmentArguments(bundle);
			transaction.commit();
		} else {
			transaction.add(R.id.frameLayout_register, verifyCodeFragment,
					"code_register_fragment_tag_verify");
			verifyCodeFragment.setArguments(bundle);
			transaction.commit();
		}
	}

	/**
	 *
	 * [概要] dialog
	 */
	private void showTwoButtonDialog(final int type,String hintText, String rightText) {
		// Type 0 confirms cancelling registration: it resets the page marker, dismisses the
		// loading dialog through handler3 and finishes. Type 1 moves to the account manager (code
		// 8). The left button only closes the dialog.
		twoButtonDialog.setHintText(hintText);
		twoButtonDialog.setLeftTextPlain("取消");
		twoButtonDialog.setRightTextPlain(rightText);
		twoButtonDialog.setCanceledOnTouchOutside(false);
		twoButtonDialog.setCancelable( true);
		twoButtonDialog.show();
		twoButtonDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
			@Override
			public void leftBtnClick(View v) {
				twoButtonDialog.dismiss();
			}
			@Override
			public void rightBtnClick(View v) {
				twoButtonDialog.dismiss();
				switch (type) {
					case 0:
						// The page marker is static and outlives this activity, so it is reset to
						// home before finishing.
						RegisterUtil.defaultLoginType = 1;
						handler3.sendEmptyMessage(5);
						finish();
						break;
					case 1:
						setFragment(8, null);
						break;
				}
			}
		});
	}

	/**
	 *
	 * [概要] 获取intent数据
	 */
	private void getIntentData() {
		// Any exception is ignored and the empty default stays; an absent extra gives null, which
		// the case-insensitive comparison in setFragment code 6 tolerates.
		try {
			sourceActivity = getIntent().getStringExtra(UserSession.Companion.getACTIVITY_NAME_KEY());
		} catch (Exception e) {
		}
		// When no Info is passed, the defaults remain: the home page opens and back on it calls
		// setFragment(5, null).
		info = (Info) getIntent().getSerializableExtra("info");

		logBlank("");
		logDebug("Register.Intent() =" + info);

		if (info != null) {
			codeRegisterFrom = info.getCodeRegisterFrom();
			codeActivity = info.getCodeActivity();
			flag = info.getFlag();

			logDebug("Register.Intent()  ,  codeIntent  =" + codeRegisterFrom);
			logDebug("Register.Intent()  ,  flag        =" + codeActivity);
			logDebug("Register.Intent()  ,  verifyFlag  =" + flag);
		}
		logBlank("");
	}

	/**
	 *
	 * [概要] 隐藏所有的fragment
	 */
	private void hideAllFragments() {
		// Hides only fragments the manager currently holds, so fragments never added are skipped.
		if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(homeFragment))
			transaction.hide(homeFragment);

		if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(verifyCodeFragment))
			transaction.hide(verifyCodeFragment);

		if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(baseInfoFragment))
			transaction.hide(baseInfoFragment);

		if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(detailInfoFragment))
			transaction.hide(detailInfoFragment);

		if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(accountManagerFragment))
			transaction.hide(accountManagerFragment);
	}

	/**
	 *
	 * [概要] 创建各种 fragment
	 */
	private void createFragments() {
		// Creates only missing instances, so fragments recovered by tag in onCreate are reused
		// instead of duplicated.
		if (homeFragment == null)
			homeFragment = new RegisterHomeFragment();
		if (verifyCodeFragment == null)
			verifyCodeFragment = new RegisterVerifyCodeFragment();
		if (baseInfoFragment == null)
			baseInfoFragment = new RegisterBaseInfoFragment();
		if (detailInfoFragment == null)
			detailInfoFragment = new RegisterDetailInfoFragment();
		if (accountManagerFragment == null)
			accountManagerFragment = new AccountManagerFragment();

		// Callbacks are registered on all five fragments each time, restored ones included;
		// activityContext has to implement FragmentCallback or these casts throw
		// ClassCastException.
		homeFragment.doRegisterHomeFragmentCallback((FragmentCallback) activityContext);
		verifyCodeFragment.doRegisterVerifyPhoneCodeFragmentCallback((FragmentCallback) activityContext);
		baseInfoFragment.doRegisterBaseInfoFragmentCallback((FragmentCallback) activityContext);
		detailInfoFragment.doRegisterDetailInfoFragmentCallback((FragmentCallback) activityContext);
		accountManagerFragment.doAccountManagerFragmentCallback((FragmentCallback) activityContext);

	}

	/**
	 *
	 * [概要] 初始化 数据
	 */
	private void initState() {
		fragmentManager = getSupportFragmentManager();
		twoButtonDialog = new TwoButtonDialog(activityContext);

		// Clears both registration tokens on each creation so a new flow does not reuse earlier
		// values.
		prefs.edit().putString(RegisterUtil.captchaTokenKey, "").commit();
		prefs.edit().putString(RegisterUtil.canRegisterTokenKey, "").commit();
	}

	private void prepareTransaction(FragmentTransaction transaction) {
	}

	/**
	 *
	 * [概要] 显示账户管理 Fragment
	 */
	private void showAccountManagerFragment(Info info) {
		logBlank("");
		logDebug("Register.set.AccountManagerFragment()  ,  ");

		// Marks account manager (5) as current; back on this page finishes the activity.
		RegisterUtil.defaultLoginType = 5;
		transaction = fragmentManager.beginTransaction();
		hideAllFragments();
		prepareTransaction(transaction);

		Bundle bundle = new Bundle();
		if (info != null)
			bundle.putSerializable("info", info);

		if (accountManagerFragment.isAdded()) {
			if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(accountManagerFragment))
				transaction.show(accountManagerFragment);
			accountManagerFragment.setFragmentArguments(bundle);
			transaction.commit();
		} else {
			transaction.add(R.id.frameLayout_register, accountManagerFragment, "code_register_fragment_tag_manager");
			accountManagerFragment.setArguments(bundle);
			transaction.commit();
		}
	}

	/**
	 * [概要] 显示基本信息 Fragment
	 */
	private void showBaseInfoFragment(Info info) {
		logBlank("");
		logDebug("Register.set.BaseInfoFragment()  ,  ");

		// Marks base info (3) as current.
		RegisterUtil.defaultLoginType = 3;
		transaction = fragmentManager.beginTransaction();
		hideAllFragments();
		prepareTransaction(transaction);

		Bundle bundle = new Bundle();
		if (info != null)
			bundle.putSerializable("info", info);

		if (baseInfoFragment.isAdded()) {
			if (null != fragmentManager.getFragments() && fragmentManager.getFragments().contains(baseInfoFragment))
				transaction.show(baseInfoFragment);

			baseInfoFragment.setFragmentArguments(bundle);
			transaction.commit();
		} else {
			transaction.add(R.id.frameLayout_register, baseInfoFragment, "code_register_fragment_tag_baseinfo");
			baseInfoFragment.setArguments(bundle);
			transaction.commit();
		}
	}

	/**
	 * [概要] 加载默认 Fragment
	 */
	private void showDefaultFragment() {
		// isDestroyed exists only from API 17, so older versions check isFinishing alone; either
		// way no fragment is shown on an ending activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (RegisterActivity.this.isDestroyed() || RegisterActivity.this.isFinishing()) {
				Logger.logMessage("!!!RegisterActivty 已被销毁!!!");
				return;
			}
		} else {
			if (RegisterActivity.this.isFinishing()) {
				Logger.logMessage("!!!RegisterActivty 已被销毁!!!");
				return;
			}
		}
		logBlank("");
		if (codeRegisterFrom == 1) {
			logDebug("Register.defaultFragment()  ,  Home");
			showHomeFragment(info);
		} else if (codeRegisterFrom == 2) {
			logDebug("Register.defaultFragment()  ,  Verify");
			showVerifyCodeFragment(info);
		} else if (codeRegisterFrom == 3) {
			// Quick registration sets pendingFinish before showing the page, then calls
			// setFragment(3, info) to pass the parameters to baseInfoFragment; a later code 99020
			// consumes the flag and finishes.
			pendingFinish = true;
			showBaseInfoFragment(info);
			logBlank("");
			logDebug("Register.defaultFragment()  ,  BaseInfo");
			logBlank("");
			logDebug("Register.OnCreate. 快捷注册开始 。。。");
			logBlank("");
			setFragment(3, info);
		} else if (codeRegisterFrom == 4) {
			logDebug("Register.defaultFragment()  ,  DetailInfo");
			showDetailInfoFragment(info);
		} else if (codeRegisterFrom == 5) {
			logDebug("Register.defaultFragment()  ,  AccountManager");
			showAccountManagerFragment(info);
		}
	}



	@Override
	public void log(String str) {
		if (AppConfig.updateCheckEnabled) {
			String temp;

			temp = "- - - Register Activity  ,  " + str;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logBlank("");
		logDebug("Register.Activity.Result()  ,  ");
		logDebug("Register.Activity.Result()  ,  CURRENT_FRAGNEMT =" + RegisterUtil.defaultLoginType);
		logDebug("Register.Activity.Result()  ,  requestCode, resultCode, data ="
				+ requestCode + ", "
				+ resultCode + ", "
				+ data);
		logBlank("");

		// The activity finishes here, but the switch below still runs and forwards the result to
		// the current fragment.
		if (requestCode == RESET_PWD_REQUEST_CODE) {
			logDebug("Register.Activity.Result()  ,  reset pwd  , finish !!!");
			logBlank("");
			logBlank("");
			finish();
		}

		// The target is chosen by the static page marker, not by which fragment started the
		// request.
		switch (RegisterUtil.defaultLoginType) {

			case 1:
				logDebug("Register.Activity.Result()  ,  case =1  , Home");
				homeFragment.onActivityResult(requestCode, resultCode, data);
				break;

			case 2:
				logDebug("Register.Activity.Result()  ,  case =2  , VerifyPhone");
				verifyCodeFragment.onActivityResult(requestCode, resultCode, data);
				break;

			case 3:
				logDebug("Register.Activity.Result()  ,  case =3  , BaseInfo");
				baseInfoFragment.onActivityResult(requestCode, resultCode, data);
				break;

			case 4:
				logDebug("Register.Activity.Result()  ,  case =4  , DetailInfo");
				detailInfoFragment.onActivityResult(requestCode, resultCode, data);
				break;

			case 5:
				logDebug("Register.Activity.Result()  ,  case =5  , AccountManager");
				accountManagerFragment.onActivityResult(requestCode, resultCode, data);
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		logBlank("");
		logDebug("Register.onBack.Pressed()  ,  current=" + RegisterUtil.defaultLoginType
				+ "  ,flag=" + codeActivity);

		// Example: on home with codeActivity 30 and flag "61_to_30", a new Info gets codeActivity
		// 61 and goes to setFragment(2, info), which adopts 61 because it is non-zero, so a later
		// back press on verify follows the 61 rules.
		switch (RegisterUtil.defaultLoginType) {
			case 1:
				if (codeActivity == 1) {
					// Code 5 returns result code 10 with a null Info and finishes.
					setFragment(5, null);
				} else if (codeActivity == 2) {
					finish();
				} else if (codeActivity == 3) {
					if (!isNull(flag) && "me_to_3".equals(flag)) {
						finish();
					} else {
						setFragment(8, null);
					}
				} else if (codeActivity == 30) {
					Info info = new Info();
					info.setBool_isPhone(false);
					info.setNeedReSend(false);
					info.setPhoneNum(prefs.getString(PrefKeys.PHONE_NUM, ""));

					info.setCodeActivity(62);
					if ("61_to_30".equals(flag)) {
						info.setCodeActivity(61);
					}
					setFragment(2, info);
				} else if (codeActivity == 4) {
					if (!isNull(flag) && flag.equals("7_to_4")) {
						Info info = new Info();
						info.setCodeActivity(7);
						setFragment(1, info);
					} else {
						setFragment(8, null);
					}
				} else if (codeActivity == 5) {
					setFragment(8, null);
				} else if (codeActivity == 6) {
					showTwoButtonDialog(1, "确定放弃修改邮箱？", "确定");
				} else if (codeActivity == 61) {
					setFragment(8, null);
				} else if (codeActivity == 62) {
					setFragment(8, null);
				} else if (codeActivity == 7) {
					finish();
				}
				break;

			case 2:
				// On the verify page codeRegisterFrom 2 is only consulted when codeActivity is
				// none of 31, 6, 61, 62 or 7.
				if (codeActivity == 31 || codeActivity == 6) {
					setFragment(1, null);
				} else if (codeActivity == 61) {
					if (!isNull(flag) && flag.equals("7_to_61")) {
						Info info = new Info();
						info.setCodeActivity(7);
						setFragment(1, info);
					} else if (!isNull(flag) && flag.equals("3_to_61")) {
						Info info = new Info();
						info.setCodeActivity(3);
						setFragment(1, info);
					} else {
						setFragment(8, null);
					}
				} else if (codeActivity == 62) {
					Info info = new Info();
					info.setCodeActivity(62);
					setFragment(1, info);
				} else if (codeActivity == 7) {
					Info info = new Info();
					info.setCodeActivity(7);
					setFragment(1, info);
				} else if (codeRegisterFrom == 2) {
					showTwoButtonDialog(0,"确定取消注册？","确定");
				} else {
					setFragment(1, null);
				}
				break;

			case 3:
				// Quick registration asks before cancelling; otherwise back returns to the verify
				// page.
				if (codeRegisterFrom == 3) {
					showTwoButtonDialog(0, "确定取消注册？","确定");
				} else {
					setFragment(2, null);
				}
				break;

			// Detail info (4) and other values have no case, so back has no effect there.
			case 5:
				finish();
				break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the manager already holds the fragments, so they are found by tag before
		// createFragments runs and skips them.
		if (savedInstanceState != null) {
			fragmentManager = getSupportFragmentManager();
			homeFragment = (RegisterHomeFragment) fragmentManager.findFragmentByTag("code_register_fragment_tag_home");
			verifyCodeFragment = (RegisterVerifyCodeFragment) fragmentManager.findFragmentByTag("code_register_fragment_tag_verify");
			baseInfoFragment = (RegisterBaseInfoFragment) fragmentManager.findFragmentByTag("code_register_fragment_tag_baseinfo");
			detailInfoFragment = (RegisterDetailInfoFragment) fragmentManager.findFragmentByTag("code_register_fragment_tag_detailinfo");
			accountManagerFragment = (AccountManagerFragment) fragmentManager.findFragmentByTag("code_register_fragment_tag_manager");

		}

		setContentView(R.layout.register_activity_layout);

		logBlank("");
		logBlank("");
		logDebug("Register.onCreate()");
		logBlank("");
		logBlank("");


		// Order matters: the intent data sets codeRegisterFrom, initState sets fragmentManager and
		// the dialog, and createFragments makes the instances that showDefaultFragment uses.
		getIntentData();
		initState();
		createFragments();
		showDefaultFragment();
	}

	@Override
	protected void onDestroy() {
		try {
			log("onDestory  ,  clear Ci Auth");
			// Clears stored id card auth data when the activity goes away; any failure is ignored
			// so super.onDestroy still runs.
			prefs.edit().putString("id_card_auth_data_ci", "").commit();
			log("onDestory  ,  clear Ci Auth :  succ !!!!!");
		} catch (Exception e) {
		}

		super.onDestroy();
	}



	@Override
	public void applyConfigVisibility(View menuButtonView, View applyCardButtonView, View getNewsView, View seachView) {
		super.applyConfigVisibility(menuButtonView, applyCardButtonView, getNewsView, seachView);
	}

	/**
	 *
	 * [概要] Fragment 接口回调
	 */

	@Override
	public void setFragment(int code, Info info) {
		logBlank("");
		logDebug("Register.set.Fragment()  ,  code=" + code + "  ,info=" + info);

		// 已销毁或正在结束时不再切换
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (RegisterActivity.this.isDestroyed() || RegisterActivity.this.isFinishing()) {
				Logger.logMessage("!!!RegisterActivty 已被销毁!!!");
				return;
			}
		} else {
			if (RegisterActivity.this.isFinishing()) {
				Logger.logMessage("!!!RegisterActivty 已被销毁!!!");
				return;
			}
		}

		// Only an Info with a non-zero codeActivity changes codeActivity and flag; a null Info or
		// zero keeps the current back context.
		if (info != null) {
			if (info.getCodeActivity() != 0) {
				codeActivity = info.getCodeActivity();
				flag = info.getFlag();
				logDebug("Register.set.Fragment()  ,  code=" + code
						+ "  ,flag=" + codeActivity + "  ,verifyFlag=" + flag);
			}
		}

		switch (code) {

			case 1:
				showHomeFragment(info);
				break;

			case 2:
				showVerifyCodeFragment(info);
				break;

			// Code 3 switches no page; it hands context, info, pendingFinish, loadingDialog and
			// callback to baseInfoFragment, and phone and messageSid are only logged.
			case 3:
				String phone = "";
				String messageSid = "";
				if (info != null) {
					phone = info.getPhoneNum();
					messageSid = info.getSmsMessageSid();
				}

				logBlank("");
				logDebug(".callback. set. BASE_INFO  ,   phone=" + phone + "  ,  messageSid=" + messageSid);
				logBlank("");
				if (baseInfoFragment == null) {
					baseInfoFragment = new RegisterBaseInfoFragment();
				}
				baseInfoFragment.initParams520(context, info, pendingFinish, loadingDialog, callback);
				break;

			case 4:
				showDetailInfoFragment(info);
				break;

			// After the login call, getUid refreshes uid; when isNull(uid) holds, two analytics
			// events are recorded with the platform label.
			case WEIBO_LOGIN_CODE:
				loginWithWeibo();
				getUid();
				if (isNull(uid)) {
					RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "微博");
					RegisterUtil.recordEventByResId(R.string.Other_login2_new_key,R.string.Other_login2_new_id, "微博");
				}
				break;

			case WEIXIN_LOGIN_CODE:
				loginWithWeixin();
				getUid();
				if (isNull(uid)) {
					RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "微信");
					RegisterUtil.recordEventByResId(R.string.Other_login2_new_key,R.string.Other_login2_new_id, "微信");
				}
				break;
			case QQ_LOGIN_CODE:
				loginWithQq();
				getUid();
				if (isNull(uid)) {
					RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "QQ");
					RegisterUtil.recordEventByResId(R.string.Other_login2_new_key,R.string.Other_login2_new_id, "QQ");
				}
				break;
			// Unlike the social logins, both events are recorded without checking uid.
			case ID_CARD_CODE:
				authenticateIdCard();
				RegisterUtil.recordEventByResId(R.string.Other_login_new_key, R.string.Other_login_new_id, "CI");
				RegisterUtil.recordEventByResId(R.string.Other_login2_new_key,R.string.Other_login2_new_id, "CI");
				break;
			// Registration is finished: a promotions-list source with a usable uid records one
			// extra event, then all LoginActivity and RegisterActivity instances are closed along
			// with this one.
			case 6:
				if ("PromotionsListActivity".equalsIgnoreCase(sourceActivity)) {
					getUid();
					if (!"".equalsIgnoreCase(uid) && !"null".equalsIgnoreCase(uid) && uid != null) {
						AnalyticsUtil.INSTANCE.trackEvent(R.string.Discount_list_remind_login, "列表提示登录", "注册成功");
					}
				}
				logBlank("");
				logDebug("Register.set.Fragment()  ,  kill.activity");
				AppContextHolder.getInstance().killActivitiesOf(LoginActivity.class);
				AppContextHolder.getInstance().killActivitiesOf(RegisterActivity.class);
				finish();
				break;
			case CANCEL_REGISTER_CODE:
				showTwoButtonDialog(0, "确定取消注册？","确定");
				break;
			case 8:
				showAccountManagerFragment(info);
				break;

			// Finishes only when a quick registration set pendingFinish, and clears it so a
			// repeated code does nothing.
			case 99020:
				if (pendingFinish) {
					pendingFinish = false;
					finish();
				}
				break;
			// Returns result code 10 with the given Info, which may be null.
			case 5:
				setResult(10,new Intent().putExtra("info",info));
				finish();
				break;
			case 7:
				finish();
				break;

		}
	}
	/**
	 * Must be called before setFragment code 3 for baseInfoFragment to receive a non-null
	 * callback.
	 */
	public void setCallback( LoadingDialog callback){
		this.callback=callback;
	}
	@Override
	protected void widgetClick(View v) {
		// Closing from the back container skips the routing in onBackPressed.
		if (v.getId() == R.id.tv_back_container) {
			finish();
		}
	}
}
