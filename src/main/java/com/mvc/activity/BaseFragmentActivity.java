/*
 * Base activity that screens extend for shared setup, login checks and keyboard handling. onCreate
 * sets up an immersive status bar, registers the activity with AppContextHolder, opens the app's
 * private preferences and starts push on ROMs that RomUtil flags; onDestroy removes the
 * registration and closes the loading dialog. Login state lives in userId, activeStatus,
 * sessionKey, userName and dbAvatar, which getUid loads and judgeAccountStatus checks before
 * sending the user to login or activation. The preferences field is set only in onCreate, so
 * getUid and judgeAccountStatus must run after it.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.gyf.immersionbar.ImmersionBar;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.LogUtils;
import com.mvc.util.RomUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.VersionUtil;
import com.mvc.util.NetworkChecker;
import com.mvc.util.SplashAdManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.PrefKeys;
import unnamed.GuideApi;

/**
 * activity基类
 */
public class BaseFragmentActivity extends FragmentActivity {
	protected ImmersionBar immersionBar;
	// 父布局
	protected View rootView;

	/**
	 * True for null, empty or the text "null" in any case, e.g. "NULL" gives true; whitespace is
	 * not trimmed, so " " gives false.
	 */
	public static boolean isNull(String str) {
		return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
	}

	// 界面状态
	protected int currentState = 0;
	protected LoadingDialog loadingDialog;
	// SharedPreferences参照格納用
	protected SharedPreferences preferences;
	// EditText向けキーボード制御用の変数
	private InputMethodManager inputMethodManager;
	protected GuideApi requestHelper = null;
	protected ApiResponseParser parser = null;
	protected ArrayList<Info> infoList;
	protected ArrayList<Info> cachedInfos;
	// 自身のアクティビティ名保存用
	protected static String currentActivityName = "";
	protected String pendingData = "";
	// ==ログイン状態を判定するための変数
	protected String userId = "";
	protected String activeStatus = "";
	protected String sessionKey = "";
	protected String userName = "";
	protected String dbAvatar = "";
	protected Intent pendingIntent = null;

	protected int pageIndex = 1;
	protected String cachedText = "";
	protected TextView titleView;
	protected TextView subtitleView;
	protected TextView messageView;
	protected int pushType = 0;
	protected Saila refreshLayout;

	public LoadingDialog showLoadingDialog(Context ctx) {
		// 正在加载loading，显示对话框
		loadingDialog = new LoadingDialog(ctx);
		// The field keeps whatever showLoadingWidget returns, and that is the dialog onDestroy
		// dismisses; calling again drops the reference to any earlier dialog.
		loadingDialog = loadingDialog.showLoadingWidget(ctx);
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * 当前网络类型为WIFI时返回true
	 */

	public boolean isWifiConnected() {
		NetworkChecker networkChecker = new NetworkChecker(this);
		String networkType = networkChecker.getNetworkType(BaseFragmentActivity.this);
		// Only a case-insensitive "WIFI" match counts; any other type string, or null, gives
		// false.
		if ("WIFI".equalsIgnoreCase(networkType)) {
			return true;
		} else {
			return false;
		}
	}
	// 现在时间

	public String getCurrentTimeText() {
		// Month and day with Chinese suffixes, then 24-hour time, with no year, formatted in the
		// default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str_curDate = sdf.format(curDate).toString();
		return str_curDate;
	}

	// 网络连接状态判定

	public boolean checkNetwork() {
		NetworkChecker networkChecker = new NetworkChecker(this);
		return networkChecker.isNetworkAvailable();
	}

	/*
	 * 判断是否点击输入框以外的区域，自动隐藏软键盘
	 */

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The focus may be null, in which case isShouldHideInput returns false and
			// getWindowToken is never reached.
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Non-down events follow the same order as the default Activity dispatch: the window
		// first, then onTouchEvent if the window did not consume them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/*
	 * 关闭页面时隐藏软键盘
	 */

	@Override
	public void finish() {
		super.finish();
		// finish only schedules teardown, so the focused view still exists here and its keyboard
		// can be hidden.
		hideSoftKeyBoard();
	}

	// 创建并显示加载对话框

	public void getDialog(Context ctx) {
		loadingDialog = new LoadingDialog(ctx);
		loadingDialog = loadingDialog.showLoadingWidget(ctx);
		loadingDialog.show();
	}

	/*
	 * 固定字体缩放比例为1，不跟随系统字体大小变化
	 */

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		DisplayMetrics dm = res.getDisplayMetrics();
		// config is the live Configuration from super, so it is changed in place; once fontScale
		// is 1 the branch is skipped on later calls.
		if (config.fontScale != 1) {//非默认值
			config.fontScale = 1;
			if (VersionUtil.supportsConfigurationContext()) {
				Context configurationContext = createConfigurationContext(config);
				res = configurationContext.getResources();
				// scaledDensity becomes density times 1, so sp units size the same as dp whatever
				// the system font setting.
				dm.scaledDensity = dm.density * config.fontScale;
			} else {
				res.updateConfiguration(config, dm);
			}
		}
		return res;
	}

	// 读取存储于内部存储中的用户ID用于判断用户登入状态
	public void getUid() {
		// A missing key gives "". When the id is empty, all five fields and their stored values
		// are cleared together so no partial login data remains; otherwise the other four are
		// loaded.
		userId = preferences.getString(PrefKeys.KEY_UID, "");
		if ("".equals(userId) || userId == null) {
			userId = "";
			activeStatus = "";
			sessionKey = "";
			userName = "";
			dbAvatar = "";
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(PrefKeys.KEY_UID, userId);
			editor.putString(PrefKeys.KEY_ACTIVE_STATUS, activeStatus);
			editor.putString(PrefKeys.KEY_SESSION, sessionKey);
			editor.putString(PrefKeys.KEY_USER_NAME, userName);
			editor.putString(PrefKeys.KEY_AVATAR, dbAvatar);
			editor.commit();
		} else {
			activeStatus = preferences.getString(PrefKeys.KEY_ACTIVE_STATUS, "");
			sessionKey = preferences.getString(PrefKeys.KEY_SESSION, "");
			userName = preferences.getString(PrefKeys.KEY_USER_NAME, "");
			dbAvatar = preferences.getString(PrefKeys.KEY_AVATAR, "");
		}

	}

	// 引导用户至设置页面

	public void goToSet(Context ctx) {
		// 跳转至系统设置界面
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上版本
			// On Lollipop and newer this opens this app's own details page through a package URI;
			// older versions open the general app list in a new task. ctx only supplies the
			// package name.
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
			intent.setData(uri);
			startActivity(intent);
		} else { // 5.0以下版本
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * 隐藏软键盘
	 */

	public void hideSoftKeyBoard() {
		View localView = this.getCurrentFocus();
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		}
		if ((localView != null) && (inputMethodManager != null)) {
			inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true only when v is an EditText and the touch falls outside it. Edges are exclusive:
	 * with left 100 and width 200, x must be strictly between 100 and 300 to keep the keyboard, so
	 * x = 100 hides it.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {
					0, 0
			};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	//判断是否登录及激活
	protected boolean judgeAccountStatus() {
		// getUid refreshes the fields first, so the check uses stored values, not stale ones.
		getUid();
		if (isNull(userId)) {//未登陆
			toLoginActivity();
			LogUtils.logMessage("judgeAccountStatus---未登录");
			return false;
		} else {
			activeStatus = preferences.getString(PrefKeys.KEY_ACTIVE_STATUS, "");
			// Only "1" counts as activated; any other value, including empty, opens the activation
			// flow and returns false. True only when both checks pass.
			if (!"1".equals(activeStatus)) {
				toActiveAccountActivity();
				LogUtils.logMessage("judgeAccountStatus---未激活");
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Umeng share SDK so its share and login callbacks can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// None of the settings below take effect until init() is called.
		immersionBar = ImmersionBar.with(this);
		// 在BaseActivity里初始化
		immersionBar.fitsSystemWindows(true) // 使用该属性,必须指定状态栏颜色
				.statusBarColor(R.color.white)
				// 解决软键盘与底部输入框冲突问题
				.keyboardEnable(true)
				// 状态栏字体是深色
				.statusBarDarkFont(true, 0.2f)
				.init(); // 必须调用方可应用以上所配置的参数

		// Static, so it holds the simple class name of the most recently created instance across
		// all subclasses.
		currentActivityName = this.getClass().getSimpleName();
		// 管理活动
		AppContextHolder.getInstance().addActivity(this);
		// Must run before getUid or judgeAccountStatus, which read this field.
		preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		if (RomUtil.isCustomRom(BaseFragmentActivity.this)) {
			PushAgent.getInstance(BaseFragmentActivity.this).onAppStart();
		}
	}

	// 用于各类Fragment内部资源回收

	public void releaseInActivity() {

	}

	@Override
	protected void onDestroy() {
		// 从活动管理中移除
		AppContextHolder.getInstance().removeActivity(this);
		super.onDestroy();
		this.inputMethodManager = null;
		// 沉浸式状态栏
		if (immersionBar != null) {
			ImmersionBar.destroy(this, loadingDialog);
		}
		// Dismissed only if still showing.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 页面含广告布局时显示开屏广告
		try {
			// findViewById gives null when the layout lacks the ad container, so only screens that
			// include it show the ad. Any exception while showing it is caught, so onResume still
			// completes.
			RelativeLayout relativeLayoutSreenAd = (RelativeLayout) this.findViewById(R.id.relativeLayoutSreenAd);
			if (relativeLayoutSreenAd != null) {
				SplashAdManager mSplashAdManager = new SplashAdManager(this);
				String a = " Base Fragment Activity: onResume :" + this.getClass().getSimpleName();
				relativeLayoutSreenAd.setVisibility(View.VISIBLE);
				mSplashAdManager.showSplashFromFront(relativeLayoutSreenAd);
			}
		} catch (Exception e) {
			String message = " Base Fragment Activity: onResume Exception=" + e.toString();
		}
	}

	protected void toActiveAccountActivity() {
		// Launched from the holder's current activity rather than this, passing an Info with the
		// settings below under the extra "info".
		Intent intent = new Intent();
		intent.setClass(AppContextHolder.getInstance().getCurrentActivity(), RegisterActivity.class);
		Info info = new Info();
		info.setCodeActivity(7);
		info.setCodeRegisterFrom(1);
		info.setBool_isPhone(true);
		intent.putExtra("info", info);
		AppContextHolder.getInstance().getCurrentActivity().startActivity(intent);
	}

	// 从推送进入时返回主页

	protected void toHomeFromPush() {
		// Acts only when the screen was opened from a notification. If the main activity is
		// already alive it does nothing; otherwise it opens the main activity and finishes this
		// one.
		if (pushType == PrefKeys.PUSH_FROM_NOTIFICATION) {
			if (PrefKeys.isMainActivityAlive) {
				return;
			}
			AppContextHolder.getInstance().toMainActivity(this);
			finish();
		}
	}

	// 跳转至登录页面

	protected void toLoginActivity() {
		// Started from the holder's current activity; this activity is not finished.
		Intent intent = new Intent();
		intent.setClass(AppContextHolder.getInstance().getCurrentActivity(), LoginActivity.class);
		AppContextHolder.getInstance().getCurrentActivity().startActivity(intent);
	}

}
