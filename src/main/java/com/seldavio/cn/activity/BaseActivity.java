/*
 * Common base for the app's screens, giving shared helpers for login state, dialogs, toasts,
 * popups, network checks and keyboard handling. onCreate opens the shared preferences and the
 * database that the login helpers read. getUid resolves the logged-in user from preferences first
 * and the login table second, and getUid(Context) builds on it to send the user to login or email
 * activation. Touch dispatch is overridden so that tapping outside a focused text field hides the
 * soft keyboard.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.view.ImageRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("NewApi")
public class BaseActivity extends Activity implements ImageRequest.ImageRequestCallback {

	protected Saila swipeRefreshLayout_saila;
	ListView lv_group;
	List<String> groups;
	TextView tv_title_left;
	TextView tv_title_middle;
	TextView tv_title_right;
	View view;
	PopupWindow popupWindow;

	/**
	 * Static, so the flag is shared by every screen rather than held per instance.
	 */
	public static boolean isForeground = false;
	SQLiteDatabase db;
	ArrayList<Info> list;
	ArrayList<Info> uidList;
	SharedPreferences sp;

	public FlowerDialog dialog;
	ConnectivityManager connectivityManager;
	String tid = "";

	public FanApi fanApi = null;
	FanParse fanParse = null;
	JuneParse juneParse = null;
	String result = "";
	Intent intent = null;
	boolean wifiNetWork = false;
	boolean g3NetWork = false;
	int connection = 0;
	protected String uid = "";
	protected String activate_email = "";
	protected String login_email = "";
	public String userName = "";
	public String imageUrl = "";

	static int forLook = 0;
	int pagenow = 1;
	private ProgressBar pb = null;
	private ImageView tv = null;
	protected int codeService = 0; // 消息推送服务的字段
	protected Intent intentHome = null; // 首界面的跳转意图
	public List<Activity> listActivity = null; // 所有Activity的集合
	public static String registerationId = ""; // 获取手机设备的注册码

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this runs first and
		// subclasses call setContentView only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Mode 0 is private mode; getUid and checkNetWork read and write this store.
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	protected Toast mToast;

	/**
	 * A single Toast is reused, so a new message replaces the text on screen instead of queuing
	 * another toast behind it.
	 */
	public void toastMes(String message) {
		if (mToast == null) {
			mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			mToast.show();
		} else {
			mToast.setText(message);
			mToast.show();
		}
	}
	
	public PopupWindow getPopupWindow(){
		// The popup view and window are built only once; later calls just dim the screen and show
		// the same window again.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.popupwindow_layout1, null);

			TextView tv_check_all = (TextView) view
					.findViewById(R.id.popup_first);
			TextView tv_check_head = (TextView) view
					.findViewById(R.id.popup_second);
			TextView tv_check_cancel = (TextView) view
					.findViewById(R.id.popup_third);

			tv_check_all.setOnClickListener(listener);
			tv_check_head.setOnClickListener(listener);
			tv_check_cancel.setOnClickListener(listener);

			popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable());
			// Whatever closes the popup, including a touch outside it, restores full window
			// opacity through changeBackground.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					changeBackground();
				}
			});

		}

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window to half opacity while the popup is up; changeBackground
		// sets it back to 1.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);

		
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// The window is created at full screen size, but each show resets the height to wrap its
		// content so it sits as a sheet along the bottom edge.
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		return popupWindow;
	}

	
	
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.popup_first:
				popupWindow.dismiss();
				changeBackground();

				break;
			case R.id.popup_third:
				popupWindow.dismiss();
				changeBackground();
			}
		}
	};

	// 弹出方法，title的属性
	private void setPopupWindowTitle(TextView tex) {
		tex.setText(getString(R.string.choose));
		tex.setGravity(Gravity.CENTER);
		Color color = new Color();
		tex.setTextColor(Color.LTGRAY);
		tex.setTextSize(12);
		tex.setTranslationY(10);
	}

	public void buildData2() {
		groups = new ArrayList<String>();

		groups.add(" ");
		groups.add(" ");
		groups.add(" ");
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Every id returns the same styled dialog; this is the older managed-dialog API used with
		// showDialog.
		Dialog dialog = new Dialog(this, R.style.cancelDialog);
		dialog.setTitle("exit?");
		return dialog;
	}

	public void changeBackground() {

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	public void checkNetWork() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected or connecting on either Wi-Fi or mobile counts as online; when offline, only
		// the toast is shown and the stored "network" value keeps whatever was written before.
		wifiNetWork = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		g3NetWork = mobileInfo != null && mobileInfo.isConnectedOrConnecting();

		if (wifiNetWork | g3NetWork) {
			sp.edit().putInt("network", 1).commit();

		} else {
			toastMes(getString(R.string.no_network));
		}
	}

	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(BaseActivity.this);
		// Returns the result of the helper's own connectivity check without showing a message.
		return network.isConnectedOrNot();

	}

	public Bitmap changeImageSize(Bitmap bm, int x, int y) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float ratio = width / height;
		int height1 = (int) (60f / ratio);

		Matrix matrix = new Matrix();
		// Scales independently on each axis to exactly x by y pixels; for example, 200x100 to
		// 100x100 uses factors 0.5 and 1.0, so the aspect ratio is not kept.
		matrix.postScale((float) x / width, (float) y / height);
		Bitmap bm2 = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		return bm2;
	}

	public void getUid() {
		uid = sp.getString(Config.SP_LOGIN_UID, "");
		// The preferences cache the login; when they hold no uid, the first row of tb_fan_login
		// becomes the current user.
		if ("".equals(uid) || uid == null) {
			uidList = null;
			uidList = FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
			if (uidList == null || uidList.size() == 0) {
				uid = "";
				activate_email = "";
				login_email = "";
				userName = "";
				imageUrl = "";
			} else {
				Info info = uidList.get(0);
				uid = info.getUserInfo_uid();
				activate_email = info.getUserInfo_activate();
				login_email = info.getUserInfo_email();
				userName = info.getUserInfo_username();
				imageUrl = info.getUserInfo_avatarurl();
			}
			// The resolved values, or empty strings when the table is empty, are written back.
			// After a successful lookup later calls read preferences only, but an empty result
			// leads to another table query on the next call.
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(Config.SP_LOGIN_UID, uid);
			ed.putString(Config.SP_LOGIN_ACTIVATE, activate_email);
			ed.putString(Config.SP_LOGIN_EMAIL, login_email);
			ed.putString(Config.SP_LOGIN_USERNAME, userName);
			ed.putString(Config.SP_LOGIN_USERHEADIMG, imageUrl);
			ed.commit();

		} else {
			activate_email = sp.getString(Config.SP_LOGIN_ACTIVATE, "");
			login_email = sp.getString(Config.SP_LOGIN_EMAIL, "");
			userName = sp.getString(Config.SP_LOGIN_USERNAME, "");
			imageUrl = sp.getString(Config.SP_LOGIN_USERHEADIMG, "");
		}
	}

	/**
	 * Returns true only when a user is logged in and the activation flag is "1"; otherwise it
	 * opens the login or the activation screen and returns false.
	 */
	public boolean getUid(Context context) {
		getUid();
		if (uid == null || "".equals(uid)) {
			Intent intentLogin = new Intent(context,
					LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);

		} else {
			// The activation check reads the Config.EMAIL_ACTIVATE key, not the SP_LOGIN_ACTIVATE
			// value that getUid just loaded.
			activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if ("1".equals(activate_email)) {
				return true;
			} else {
				Intent intent = new Intent(context, ActivateEmail.class);
				startActivity(intent);
			}
		}
		return false;
	}

	public void getDialog(Context context) {
		// Each of these dialog helpers stores the new dialog in the shared dialog field, so only
		// the most recent one can be dismissed through it.
		dialog = FlowerDialog.createDialog(context);
		dialog.show();
	}

	public void getLiveDialog(Context context) {
		dialog = FlowerDialog.createLoadingDialog(context);
		dialog.show();
	}

	public FlowerDialog getDialogQQAndSina(Context context) {
		dialog = FlowerDialog.createDialog(context);
		dialog.show();
		return dialog;
	}

	@SuppressLint("SimpleDateFormat")
	public String onLoad() {
		// Formats the current time as two-digit month and day followed by 24-hour hours and
		// minutes, for display as a last-refresh stamp.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		return time;
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		// Width in pixels of the default display, read from its current metrics.
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public void doLoginOut() {
		if (checkNetwork()) {
			// Only when connected: clears the shared result string on a worker thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
				}
			}).start();
		}
	}

	/**
	 * The four ImageRequest callbacks do nothing here, so subclasses override only the ones they
	 * need.
	 */
	@Override
	public void onImageRequestStarted(ImageRequest imageRequest) {

	}

	@Override
	public void onImageRequestFailed(ImageRequest imageRequest,
			Throwable exception) {

	}

	@Override
	public void onImageRequestEnded(ImageRequest imageRequest, Bitmap bitmap) {

	}

	@Override
	public void onImageRequestCancelled(ImageRequest imageRequest) {

	}

	private BitmapFactory.Options mOptions;

	/**
	 * Same dispatch as dispatchTouchEvent, without the keyboard hiding. A down event goes through
	 * the normal Activity path; other events go to the window first and fall back to onTouchEvent
	 * when the window does not consume them.
	 */
	public boolean dispatchTouchEvent2(MotionEvent ev) {
		boolean flag = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			flag = super.dispatchTouchEvent(ev);
		} else {
			if (getWindow().superDispatchTouchEvent(ev)) {
				return true;
			}
			flag = onTouchEvent(ev);
		}
		return flag;

	}

	/**
	 * 处理点击其他区域隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = false;

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// Checked only on ACTION_DOWN, so a tap outside the focused field hides the keyboard
			// once per gesture.
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			// Down events still take the normal path after the keyboard check, so views receive
			// the tap as usual.
			flag = super.dispatchTouchEvent(ev);
		} else {
			if (getWindow().superDispatchTouchEvent(ev)) {
				return true;
			}
			flag = onTouchEvent(ev);
		}
		return flag;
	}

	/**
	 * 是否隐藏输入
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean result = false;
		// Only a focused EditText can trigger hiding; any other focused view, or no focus, returns
		// false.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Window-relative bounds are compared with strict inequalities, so a touch exactly on
			// the edge counts as outside. With the field at (20,100) and size 300x50, a tap at
			// (150,120) keeps the keyboard and a tap at (150,200) hides it.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/** 两个按钮的弹出框 */
	public TwoButtonDialog getTwoButtonDialog(Context context, String title,
			String leftStr, String rightStr) {
		// The dialog is shown before it is returned, so the caller attaches its button listeners
		// to a dialog that is already visible.
		TwoButtonDialog dlg = new TwoButtonDialog(context);
		dlg.setHint(title);
		dlg.setLeftBtnText(leftStr);
		dlg.setRightBtnText(rightStr);
		dlg.show();
		return dlg;

	}

	// 推送消息过来之后，点击跳到列表的主界面
	protected void toHomeFromPush() {
		// Acts only when this screen was opened from a push notification and the app has no deeper
		// activity stack; it then starts the home screen and finishes itself.
		if (codeService == Config.SERVICE_PUSH_CODE) {
			if (!checkAppIsLaunching()) {
				if (intentHome == null)
					intentHome = new Intent(this, HomepageActivity2.class);
				// 将应用启到主界面
				startActivity(intentHome);
				// 销毁当前的activity
				finish();
			}
		}
	}


	// 待检测的activity is正在运行的标识
	protected void checkAppIsLaunching2() {
		Intent intent = new Intent(this, HomepageActivity2.class);
		PackageManager pm = getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		// Shows how many activities resolve the home-screen intent.
		toastMes(" activity num=" + list.size());
	}

	// 待检测的activity is正在运行的标识
	protected boolean checkAppIsLaunching() {
		boolean isLaunch = false;
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = activityManager
				.getRunningTasks(15);
		for (ActivityManager.RunningTaskInfo info : list) {
			if ("com.zenvabex.app"
					.equals(info.topActivity.getPackageName())) {
				if (info.topActivity.getClassName().equals(
						info.baseActivity.getClassName())) {
					isLaunch = false;

				} else {
					isLaunch = true;
				}
				break;
			}
		}
		return isLaunch;
	}

	// 用于收集activity
	public void dealListActivity(int code, Activity activity) {
		// Code 1 registers an activity, creating the list on first use and skipping duplicates;
		// code 2 finishes and removes it; any other code does nothing.
		if (code == 1) {
			if (listActivity == null)
				listActivity = new LinkedList<Activity>();
			// 不可以加相同的Activity
			if (!listActivity.contains(activity))
				listActivity.add(activity);
		} else if (code == 2) {
			if (listActivity != null && listActivity.size() != 0) {
				Iterator<Activity> iterator = listActivity.iterator();
				while (iterator.hasNext()) {
					Activity item = iterator.next();
					// Compares by identity and removes through the iterator, which avoids a
					// ConcurrentModificationException while the list is being walked.
					if (item == activity) {
						item.finish();
						iterator.remove();
					}
				}
			}
		}
	}

	// 往消息队列中发送info对象，进行更新操作
	public void handlerToSend(Info info, Handler handler, int code) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		// The Info is stored as a Serializable under "info", and the handler tells updates apart
		// by message.what.
		bundle.putSerializable("info", info);
		message.setData(bundle);
		message.what = code;
		handler.sendMessage(message);
	}

	// 跳到系统设置界面
	public void goToSet(Context context) {
		// Lollipop and later open this app's own details page; BASE is API level 1, so every older
		// version falls to the general application-list screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", context.getPackageName(), null);
			intent.setData(uri);
			startActivity(intent);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
