/*
 * Drives a settings screen inside a host activity: initi binds the row views, and one shared
 * listener, settingListener, routes every row click to the matching activity or dialog. Work that
 * touches disk, the local database or the network (cache sizing, cache wiping, sign-out) runs on
 * plain threads. That work reports back through message codes to the handler, which updates views
 * and dialogs on the main thread. Shared state is the user id read from the main preferences file,
 * the database handle opened in onCreate or onStart, and one reused launch Intent. Calls to the
 * parent screen go through the FragmentCallback set by doSettingFragmentCallBack; while none is
 * set, those calls are skipped.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.EditOrResetPWDActivity;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.account.RegisterUtil;
import com.mvc.activity.AboutFan;
import com.mvc.activity.DraftsTypeActivity;
import com.mvc.activity.EditUserInfoActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.MessageSettingActivity;
import com.mvc.activity.PartnerMine;
import com.mvc.activity.SettingImageActivity;
import com.mvc.activity.ToMeDetailActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.data.DQuanData;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.AppCleaner;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.FileUtils;
import com.mvc.util.LoadingDialog;
import com.mvc.util.LogUtils;
import com.mvc.util.NetworkChecker;
import com.mvc.util.OneButtonDialog;
import com.mvc.util.TwoButtonDialog;
import com.lorvinix.upload.qiniu.QnGet;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ApiRequestTimer;
import com.lorvinix.util.HomePuBuLiuUtil;
import com.lorvinix.util.ListCacheManager;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserUtil;
import com.lorvinix.util.map.PoiHistory;
import com.lorvinix.view.GxhActivity;
import com.lorvinix.view.ReferenceActivity;
import com.lorvinix.view.ShaiDanMineActivity;
import com.lorvinix.view.XinXiActivity;
import com.lorvinix.view.XinXiPersionListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.AnalyticsConfig;


import java.io.File;
import java.text.DecimalFormat;

import unnamed.CacheKeys;
import unnamed.DeviceInfo;
import unnamed.GuideApi;
import unnamed.ImageLoadUtils;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * Suppresses the lint checks for fragments with non-default constructors and for inflating with a
 * null parent; both apply here, since one constructor takes a database and onCreateView inflates
 * without a container.
 */
@SuppressLint({ "ValidFragment", "InflateParams" })
public class SettingFragment extends FanOptimizeBaseFragment {

	// Host activity captured in onCreate; later code casts it to Activity, and for account
	// management to HomepageActivity2.
	private Context context;
	private TextView tv_setting_back;
	
	private LinearLayout ll_setting_image_load_mode;
	private TextView tv_setting_image_load_mode;
	
	private LinearLayout linearlayout_setting_alertSetting;
	private LinearLayout linearlayout_me_changePwd;
	private LinearLayout linearlayout_setting_save;
	private LinearLayout linearLayout_setting_aboutFanSetting;

	private TextView tv_setting_save2;
	private TextView tv_setting_aboutFan,tv_me_fanSetting;
	private TextView tv_setting_save1;
	private TextView tv_setting_logOutSetting;
	private LinearLayout ll_clear_app_data_all;
	private TextView tv_setting_toReference;
	private LinearLayout ll_account_manager;
	
	private LinearLayout linearLayoutSettingXinXi;
	private LinearLayout linearLayoutSettingXinXi_di3fang;
	// Local database handle, set by the constructor, by a background thread started in onCreate,
	// or in onStart if still null; wipeCache and deleteTable use it without a null check.
	private SQLiteDatabase db;

	// Holds the raw string returned by the server logout call in doLoginOut.
	private String result = "";
	// Current user id, reloaded from the main preferences by getUid and showOrGoneLoginOutButton;
	// an empty value means signed out and gates the login-only rows.
	private String uid = "";
	// Message code for posting toast text to the handler; the next two codes dismiss and show the
	// loading dialog.
	private static final int TOAST_TOAST = -233;
	private static final int PROGRESS_DISMISS = 100;
	private static final int PROGRESS_SHOW = 101;
	// Main preferences file holding user profile fields, ids and settings such as image_load_mode.
	private SharedPreferences sp;
	// Created lazily on the sign-out thread the first time doLoginOut runs.
	private GuideApi fanApi;
	private ApiResponseParser fanParse;
	private Info info;

	// mDialog holds the clear-cache confirmation, mOverDialog the clearing progress, mEnsureDialog
	// the finish notice and mExitDialog the sign-out confirmation.
	private Dialog mDialog = null;
	private Dialog mEnsureDialog = null;
	private Dialog mOverDialog = null;
	private Dialog mExitDialog = null;

	private String mobileID = "";

	private Dialog dialogBound = null;

	// Last message posted by setToast.
	private Message msgToast = null;

	// Loading dialog created on PROGRESS_SHOW and dismissed on PROGRESS_DISMISS or when sign-out
	// finishes with code 500.
	private LoadingDialog mFlowerDialog = null;
	// Set to 3 when the sign-out dialog opens; the yes-button case logs out only when it holds 3.
	private int dialog_which = 0;

	private FragmentCallback callback = null;

	private DisplayImageOptions options =null;

	private SharedPreferences spY = null;
	// Copies of account binding fields filled by getSPData; of these, only the phone bind and
	// email status values are read in this class, by the change-password branch.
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
	// Shared by showBindDialog and showCommonDialog; each call replaces its text and listener.
	private TwoButtonDialog twoDialog;

	private SharedPreferences H_S_P_SP = null;
	private SharedPreferences L_L_SP = null;
	// Tap counter for the reference row; it reaches 1 on the first tap and is never reset here, so
	// every later tap opens the screen.
	private int idd = 0;
	SharedPreferences spRecommend = null;
	SharedPreferences spliveListZanCollect = null;
	SharedPreferences spArticleRecent = null;

	/**
	 * 爆料
	 */
	private LinearLayout ll_myDisclose;
	
	/**
	 * 晒单
	 */
	private LinearLayout ll_myShaiDan;
	
	/**
	 * 约伴
	 */
	private LinearLayout ll_myYueban;
	
	/**
	 * 投稿
	 */
	private LinearLayout ll_myarticle;
	
	/**
	 * 草稿箱
	 */
	private LinearLayout ll_mydrafts;
	
	// One Intent reused for most launches; setClass swaps the target each time, but extras put by
	// one branch stay on the object for later launches.
	private Intent intentParams = null;
	
	/**
	 * 个性化设置 、 分割线
	 */
	private LinearLayout ll_gexinghua = null;
	private TextView tv_gexinghua_divider = null;

	// Lets the caller supply an open database so onStart need not open one; the no-argument
	// constructor leaves db to onCreate or onStart.
	public SettingFragment(SQLiteDatabase db) {
		this.db = db;
	}

	public SettingFragment() {
	}

	// Opens every preference file that wipeCache clears, then reads the user id. The per-user
	// collect file is opened only for a real id, so with no login, or the text "null", it stays
	// null and wipeCache skips it.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		spY = context.getSharedPreferences("share_y", Context.MODE_PRIVATE);
		H_S_P_SP = context.getSharedPreferences("H_S_P_SP", Context.MODE_PRIVATE);
		L_L_SP = context.getSharedPreferences("livelist_P_SP", Context.MODE_PRIVATE);
		spRecommend = context.getSharedPreferences("Homepage_stream_remmend_cache", Context.MODE_PRIVATE);
		spArticleRecent = context.getSharedPreferences("sphotarticlerecnet", Context.MODE_PRIVATE);
		getUid();
		if (uid != null && !"null".equalsIgnoreCase(uid) && !"".equalsIgnoreCase(uid)) {
			spliveListZanCollect = context.getSharedPreferences("llspzcollect" + uid, Context.MODE_PRIVATE);
		}
		// Opens the database off the main thread; onStart checks db again and opens it itself if
		// this thread has not finished yet.
		new Thread(new Runnable() {

			@Override
			public void run() {
				db = LocalDatabaseUtil.getDatabase(context);
			}
		}).start();
		options = AppUtil.createHeadImageOptions();
		twoDialog = new TwoButtonDialog(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getSPData runs after initi so the binding fields are ready before any click.
		View view = inflater.inflate(R.layout.setting_up_setting, null);
		initi(context, view);
		getSPData();
		return view;
	}

	// When the fragment becomes visible again, writes a page-view log entry and hides the sign-out
	// button if the stored id is now empty; it never shows the button here.
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			com.mvc.util.log.UserLogUtil.getInstance().writeData("设置","",false,"","");
			uid = sp.getString(PrefKeys.USER_ID, "");
			if (isNull(uid)) {
				goneLoginOutButton();
			}
		}
	}

    // Logs the page view only while visible, then refreshes the image mode label from
    // image_load_mode (default 1): 1 is adaptive, 2 HD original, 3 normal, and any other value
    // leaves the label unchanged. Running on resume lets a choice made in SettingImageActivity
    // show when the user returns.
    @Override
	public void onResume() {
		super.onResume();
		if(!isHidden()) com.mvc.util.log.UserLogUtil.getInstance().writeData("设置","",false,"","");
		int imageLoadMode = sp.getInt("image_load_mode",1);
		switch (imageLoadMode) {
		case 1:
			tv_setting_image_load_mode.setText("自适应");
			break;
		case 2:
			tv_setting_image_load_mode.setText("高清原图");
			break;
		case 3:
			tv_setting_image_load_mode.setText("普通");
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Opens the database here if the onCreate thread has not done so yet, since setSettingData
		// and later wipes need it.
		if (db == null) {
			db = LocalDatabaseUtil.getDatabase(context);
		}
		setSettingData(context, db);
	}

	/**
	 * 展示计算后的缓存大小
	 * 
	 * @param size
	 */
	private String changeUnit(long size) {
		// Picks the largest unit the size reaches in steps of 1024 and formats it with one
		// decimal; for example, 1536 bytes is not below 1024 but is below 1048576, so it gives
		// 1536/1024 = "1.5KB". Besides returning the text, it posts it with code 1000, so the
		// handler sets the cache label on the main thread, which matters because getCacheSize
		// calls this from a worker thread.
		String str = "";
		DecimalFormat df = new DecimalFormat("#.0");
		if (size < 1024) {
			str = df.format((double) size) + "B";
		} else if (size < 1024 * 1024 && size >= 1024) {
			str = df.format((double) size / 1024) + "KB";
		} else if (size < 1024 * 1024 * 1024 && size >= 1024 * 1024) {
			str = df.format((double) size / (1024 * 1024)) + "M";
		} else {
			str = df.format((double) size / (1024 * 1024 * 1024)) + "G";
		}
		// The "#.0" pattern prints zero as ".0", so an empty cache would read ".0B"; this turns it
		// into "0.0B", the same text the handler shows after a wipe.
		if (".0B".equals(str)) {
			str = "0.0B";
		}
		Message message = new Message();
		message.obj = str;
		message.what = 1000;
		handler.sendMessage(message);
		return str;
	}
	
	// Runs on every start: it begins the background cache-size count, shows or hides the sign-out
	// button from the stored id, and hides ll_gexinghua and its divider for a signed-out user. It
	// only ever hides those two views, so they stay hidden until the view is rebuilt.
	public void setSettingData(Context context, SQLiteDatabase db) {
		getUid(sp);
		getCacheSize();
		
		showOrGoneLoginOutButton();
		
		//个性化推荐用户显示
		if(StringHelper.INSTANCE.isNullOrBlank(uid)){
			ll_gexinghua.setVisibility(View.GONE);
			tv_gexinghua_divider.setVisibility(View.GONE);
		}
	}

	// Looks up every row, fills the image mode and version labels, and attaches settingListener.
	// It must run before setSettingData and the handler, which touch these views without null
	// checks, except in goneLoginOutButton.
	public void initi(final Context context, View view) {
		tv_setting_toReference = (TextView) view.findViewById(R.id.tv_setting_toReference);
		tv_setting_back = (TextView) view.findViewById(R.id.tv_setting_backSetting);

		ll_mydrafts = (LinearLayout) view.findViewById(R.id.ll_mydrafts);
        ll_myarticle = (LinearLayout) view.findViewById(R.id.ll_myarticle);
        ll_myYueban = (LinearLayout) view.findViewById(R.id.ll_myYueban);
        ll_myShaiDan = (LinearLayout) view.findViewById(R.id.ll_myShaiDan);
        ll_myDisclose = (LinearLayout) view.findViewById(R.id.ll_myDisclose);

		ll_account_manager = (LinearLayout) view.findViewById(R.id.ll_account_manager);
		
		linearlayout_me_changePwd = (LinearLayout) view.findViewById(R.id.linearlayout_me_changePwd);
		
		linearlayout_setting_alertSetting = (LinearLayout) view.findViewById(R.id.linearlayout_setting_alertSetting);
		
		ll_setting_image_load_mode = (LinearLayout) view.findViewById(R.id.ll_setting_image_load_mode);
		tv_setting_image_load_mode = (TextView) view.findViewById(R.id.tv_setting_image_load_mode);
		int imageLoadMode = sp.getInt("image_load_mode",1);
		switch (imageLoadMode) {
		case 1:
			tv_setting_image_load_mode.setText("自适应");
			break;
		case 2:
			tv_setting_image_load_mode.setText("高清原图");
			break;
		case 3:
			tv_setting_image_load_mode.setText("普通");
			break;
		default:
			break;
		}
		
		linearlayout_setting_save = (LinearLayout) view.findViewById(R.id.linearlayout_setting_saveSetting);

		tv_setting_save1 = (TextView) view.findViewById(R.id.tv_setting_save1Setting);
		tv_setting_save2 = (TextView) view.findViewById(R.id.tv_setting_save2Setting);
		
		ll_clear_app_data_all = (LinearLayout) view.findViewById(R.id.ll_clear_app_data_all);
		ll_clear_app_data_all.setOnClickListener(settingListener);
		
		linearLayout_setting_aboutFanSetting = (LinearLayout) view.findViewById(R.id.linearLayout_setting_aboutFanSetting);

		tv_setting_aboutFan = (TextView) view.findViewById(R.id.tv_setting_aboutFanSetting);
		tv_me_fanSetting = (TextView) view.findViewById(R.id.tv_me_fanSetting);
		// Shows the version name after the about text only when the analytics channel is
		// non-empty; any exception, such as a missing package entry, is swallowed and leaves the
		// layout's default text.
		try {
			String channel = AnalyticsConfig.getChannel(context);
			String string = context.getString(R.string.setting_about_16fan);
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (channel != null && !"".equalsIgnoreCase(channel)) {
				tv_me_fanSetting.setText(string + "(" + packageInfo.versionName + ")");
			}
		} catch (Exception e) {

		}
		tv_setting_logOutSetting = (TextView) view.findViewById(R.id.tv_setting_logOutSetting);
		linearLayoutSettingXinXi = (LinearLayout) view.findViewById(R.id.linearLayoutSettingXinXi);
		linearLayoutSettingXinXi_di3fang = (LinearLayout) view.findViewById(R.id.linearLayoutSettingXinXi_di3fang);
		
		ll_gexinghua = (LinearLayout) view.findViewById(R.id.ll_gexinghua);
		tv_gexinghua_divider = (TextView) view.findViewById(R.id.tv_gexinghua_divider);
		ll_gexinghua.setOnClickListener(settingListener);
		// Uses the uid read in onCreate; setSettingData repeats this check on each start.
		if(StringHelper.INSTANCE.isNullOrBlank(uid)){
			ll_gexinghua.setVisibility(View.GONE);
			tv_gexinghua_divider.setVisibility(View.GONE);
		}
		
		tv_setting_back.setOnClickListener(settingListener);
		tv_setting_toReference.setOnClickListener(settingListener);
		ll_account_manager.setOnClickListener(settingListener);
		linearlayout_me_changePwd.setOnClickListener(settingListener);
		linearlayout_setting_alertSetting.setOnClickListener(settingListener);
		
		linearlayout_setting_save.setOnClickListener(settingListener);
		tv_setting_save1.setOnClickListener(settingListener);
		tv_setting_save2.setOnClickListener(settingListener);
		linearLayout_setting_aboutFanSetting.setOnClickListener(settingListener);
		tv_setting_aboutFan.setOnClickListener(settingListener);

		tv_setting_logOutSetting.setOnClickListener(settingListener);
		
		ll_setting_image_load_mode.setOnClickListener(settingListener);

		linearLayoutSettingXinXi.setOnClickListener(settingListener);
		linearLayoutSettingXinXi_di3fang.setOnClickListener(settingListener);
		
		ll_mydrafts.setOnClickListener(settingListener);
		ll_myarticle.setOnClickListener(settingListener);
		ll_myYueban.setOnClickListener(settingListener);
		ll_myShaiDan.setOnClickListener(settingListener);
		ll_myDisclose.setOnClickListener(settingListener);
	}

	// One listener, dispatched on view id, for the screen's rows and for the buttons of dialogs
	// built by showAlert and getExitDialog. Login-only rows re-read the user id first; most send a
	// signed-out user to LoginActivity, while change-password and account management only show a
	// "please log in first" toast.
	View.OnClickListener settingListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_setting_toReference:
				// 第二次点击才进入
				if(idd<1){
					idd++;
					return;
				}
				
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, ReferenceActivity.class);
				startActivity(intentParams);
				break;	
			case R.id.linearLayout_setting_aboutFanSetting:
			case R.id.tv_setting_aboutFanSetting:
				Intent intent = new Intent(SettingFragment.this.context, AboutFan.class);
				SettingFragment.this.context.startActivity(intent);
				break;
				
			case R.id.linearlayout_me_changePwd:
				getUid();
				getSPData();
				if(isNull(uid)){
					ToastUtil.getInstance().showShortToastBottom("请先登录");
					return;
				}
				// Password screen code is 2, or 6 when the stored empty-password flag is "1"; the
				// phone number goes along in the same Info.
				String phone = sp.getString(PrefKeys.USER_PHONE, "");
				String isEmpty = sp.getString("USER_Empty_Password_520","0");
				int code = 2;
				if("1".equals(isEmpty)){
					code = 6;
				}
                // Needs a positive phone-bind or email-status value; for example, phone bind "0"
                // and email status "" both fail checkBind, so the bind prompt opens instead of the
                // password screen.
                if(!checkBind(USER_PHONE_BIND)){
                    if(!checkBind(USER_EMAIL_STATUS)) {
                        showBindDialog();
                        break;
                    }
                }
                {
                    Intent intent_ = new Intent();
                    intent_.setClass(context, EditOrResetPWDActivity.class);
                    Info info = new Info();
                    info.setCodeActivity(code);
                    info.setPhoneNum(phone);
                    intent_.putExtra("info", info);
                    context.startActivity(intent_);
                }
                break;
			case R.id.linearlayout_setting_alertSetting:
				Intent intent1 = new Intent(SettingFragment.this.context, MessageSettingActivity.class);
				SettingFragment.this.startActivity(intent1);
				break;
				
			case R.id.ll_setting_image_load_mode:
				SettingImageActivity.start(context);
				break;
				
			case R.id.linearlayout_setting_saveSetting:
			case R.id.tv_setting_save1Setting:
			case R.id.tv_setting_save2Setting:
				AnalyticsUtil.INSTANCE.onEvent(R.string.custom_settingfragment_clearwipe_id,"");
				// getDialog shows the dialog itself; the returned dialog is kept in mDialog so its
				// button handlers can dismiss it.
				mDialog = getDialog();
				break;

			case R.id.ll_clear_app_data_all://重置客户端
				AnalyticsUtil.INSTANCE.onEventWithLabel(R.string.map040, "d_setting", "d_setting");
				// Passing 0 makes the confirm button in showCommonDialog clear all app data.
				showCommonDialog(0, "重置客户端会将悦途客户端恢复到第一次安装的样子，重置完成后将退出App。如果您的客户端没有问题，我们不建议您这么做。确定要这么做吗？", "确定");
				break;

			case R.id.tv_setting_logOutSetting://退出登录
				// Marks the pending dialog as the sign-out one, so the yes-button case below knows
				// to log out.
				dialog_which = 3;
				String des = context.getString(R.string.exit_title);
				mExitDialog = getExitDialog(context, settingListener, des);
				break;

			case R.id.tv_login_ensure1:// bound dialog
				if (dialogBound != null)
					dialogBound.dismiss();
				break;

			// popup_cancel and tv_title_clear are the buttons of the showAlert dialog; both
			// dismiss through mDialog, so that field must hold the dialog being shown.
			case R.id.popup_cancel:
				mDialog.dismiss();
				break;

			// Same steps as the clear button in getDialog: dismiss, send 4702 to the parent, show
			// progress into mOverDialog, then start the wipe.
			case R.id.tv_title_clear:
				mDialog.dismiss();
				if (callback != null)
					callback.setFragment(4702, null);
				mOverDialog = getClearingDialog(1, context);
				wipeCache();
				break;

			case R.id.tv_setting_backSetting:
			case R.id.tv_title_left_picSetting:
				// Back navigation sends code 59 to the parent, the same code sent after sign-out.
				if (callback != null)
					callback.setFragment(59, null);
				break;

			// Yes button of the exit dialog; after starting sign-out it also cancels the
			// notification with id 0.
			case R.id.twobtndialog_leftbtn:
				mExitDialog.dismiss();
				if (dialog_which == 3) {
					doLoginOut();
				}
				((NotificationManager) ((Activity) context).getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
				break;

			case R.id.twobtndialog_rightbtn:
				if (mExitDialog != null)
					mExitDialog.dismiss();
				break;
			case R.id.ll_myarticle:
				getUid();
				if(isNull(uid)){
					toLogin_();
					return;
				}
				// Passes uid, stored user name and code 69 to ToMeDetailActivity in one Info.
				String userName = sp.getString(PrefKeys.USER_NAME, "");
				Info info = new Info();
				info.setUserInfo_uid(uid);
				info.setUserInfo_username(userName);
				info.setCode(69);
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, ToMeDetailActivity.class);
				intentParams.putExtra("info", info);
				context.startActivity(intentParams);
				break;
			case R.id.ll_mydrafts:
				getUid();
				if(isNull(uid)){
					toLogin_();
					return;
				}
				AnalyticsUtil.INSTANCE.onEvent(R.string.custom_mefragment_drafts_id,"");
				// Writes the drafts-entry flag to the main preferences before opening the drafts
				// screen.
				sp.edit().putString(PrefKeys.DRAFTS_ENTRY_FLAG, "1").commit();
				
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, DraftsTypeActivity.class);
				context.startActivity(intentParams);
				break;
			case R.id.ll_myYueban:
				getUid();
				if(isNull(uid)){
					toLogin_();
					return;
				}
				AnalyticsUtil.INSTANCE.onEvent(R.string.custom_me_partner_id,"");
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, PartnerMine.class);
				context.startActivity(intentParams);
				break;
			case R.id.ll_myShaiDan:
				getUid();
				if(isNull(uid)){
					toLogin_();
					return;
				}
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, ShaiDanMineActivity.class);
				// Same target as the ll_myDisclose branch; the type extra selects which list the
				// activity shows for this uid.
				intentParams.putExtra("type", "晒单");
				intentParams.putExtra("uid", uid);
				context.startActivity(intentParams);
				break;
				
			case R.id.ll_account_manager://账户管理
				getUid();
				if(isNull(uid)){
					ToastUtil.getInstance().showShortToastBottom("请先登录");
					return;
				}
				// Started through the host with request code 8120, which needs the host to be
				// HomepageActivity2, or the cast fails; this branch also replaces the info field.
				Intent intent_register = new Intent();
				intent_register.setClass(context, RegisterActivity.class);
				info = new Info();
				info.setCodeActivity(1);
				info.setCodeRegisterFrom(5);
				info.setBool_isPhone(true);
				intent_register.putExtra("info", info);
				((HomepageActivity2) context).startActivityForResult(intent_register, 8120);
				break;
			case R.id.ll_myDisclose:
				getUid();
				if(isNull(uid)){
					toLogin_();
					return;
				}
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, ShaiDanMineActivity.class);
				intentParams.putExtra("type", "爆料");
				intentParams.putExtra("uid", uid);
				context.startActivity(intentParams);
				break;
				
			case R.id.linearLayoutSettingXinXi:
				// This row and the next two open without any login check.
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, XinXiPersionListActivity.class);
				context.startActivity(intentParams);
				break;	
			case R.id.linearLayoutSettingXinXi_di3fang:
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, XinXiActivity.class);
				intentParams.putExtra("type", "type_di3fang");
				context.startActivity(intentParams);
				break;	
			case R.id.ll_gexinghua:
				if (intentParams == null) {
					intentParams = new Intent();
				}
				intentParams.setClass(context, GxhActivity.class);
				context.startActivity(intentParams);
				break;
				
			default:
				break;
			}
		}
	};

	// Prompts the user to bind a phone before changing the password. The right button records an
	// analytics event and opens RegisterActivity with activity code 3 and source code 1; the left
	// button only dismisses. The listener is set after show, which still works because clicks come
	// later.
	private void showBindDialog() {
		twoDialog.setHintText("修改密码需要绑定手机号哦");
		twoDialog.setLeftTextPlain("取消");
		twoDialog.setRightTextPlain("去绑定");
		twoDialog.setCanceledOnTouchOutside(false);
		twoDialog.setCancelable(true);
		twoDialog.show();
		twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
			
			@Override
			public void rightBtnClick(View v) {
				twoDialog.dismiss();
				RegisterUtil.recordEventByResId(R.string.Bind_phone_key, R.string.Bind_phone_id,"修改密码");
				Intent intentRegister = new Intent();
				intentRegister.setClass(SettingFragment.this.context, RegisterActivity.class);
				Info info = new Info();
				info.setCodeActivity(3);
				info.setCodeRegisterFrom(1);
				info.setBool_isPhone(true);
				intentRegister.putExtra("info", info);
				context.startActivity(intentRegister);
			}
			
			@Override
			public void leftBtnClick(View v) {
				twoDialog.dismiss();
			}
		});
		
	}

	/**
	 * 通用确认弹框，which 为 0 时确认后重置客户端
	 */
	private void showCommonDialog(final int which, String content, String rightText) {
		// Reuses twoDialog, so its text and listener replace whatever showBindDialog set. Only
		// which 0 acts on confirm, logging an event and passing the package name to
		// AppCleaner.clearAppData; cancel logs a separate event.
		twoDialog.setHintText(content);
		twoDialog.setLeftTextPlain("取消");
		twoDialog.setRightTextPlain(rightText);
		twoDialog.setCanceledOnTouchOutside(false);
		twoDialog.setCancelable(true);
		twoDialog.show();
		twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {

			@Override
			public void rightBtnClick(View v) {
				twoDialog.dismiss();
				if (which == 0) {
					AnalyticsUtil.INSTANCE.onEventWithLabel(R.string.map040, "d_setting_do", "d_setting_do");
					AppCleaner.clearAppData(context.getApplicationContext().getPackageName());
				}
			}

			@Override
			public void leftBtnClick(View v) {
				AnalyticsUtil.INSTANCE.onEventWithLabel(R.string.map040, "d_setting_cancel", "d_setting_cancel");
				twoDialog.dismiss();
			}
		});
	}
	
	private boolean checkBind(String USER_PHONE_BIND2) {
		// Returns true only for text that parses to a positive integer: "1" gives true and "0"
		// false, while empty, null or non-numeric text throws NumberFormatException, which is
		// caught and leaves 0, so false.
		int a = 0;
		try{
			a = Integer.valueOf(USER_PHONE_BIND2);
		}catch (NumberFormatException e){
			e.printStackTrace();
		}
		return a >0;
	}

	private void getSPData() {
		// Copies the binding fields from the main preferences, empty when absent; the
		// change-password branch calls this again so its check sees current values.
		USER_PHONE = sp.getString(PrefKeys.USER_PHONE, "");
		USER_PHONE_BIND = sp.getString(PrefKeys.USER_PHONE_BIND, "");
		USER_EMAIL = sp.getString(PrefKeys.USER_EMAIL, "");
		USER_EMAIL_STATUS = sp.getString(PrefKeys.USER_EMAIL_STATUS, "");
		USER_QQ_NAME = sp.getString(PrefKeys.USER_QQ_NAME, "");
		USER_QQ_BIND = sp.getString(PrefKeys.USER_QQ_BIND, "");
		USER_WEIXIN_NAME = sp.getString(PrefKeys.USER_WEIXIN_NAME, "");
		USER_WEIXIN_BIND = sp.getString(PrefKeys.USER_WEIXIN_BIND, "");
		USER_SINA_NAME = sp.getString(PrefKeys.USER_SINA_NAME, "");
		USER_SINA_BIND = sp.getString(PrefKeys.USER_SINA_BIND, "");

	}

	@Override
	public boolean checkNetwork(Context context) {
		// Builds a fresh NetworkChecker for each call and returns its connection state.
		NetworkChecker checker = new NetworkChecker(context);
		return checker.isConnected();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when the result code is 8120, whatever the request code. It then signs out
		// locally on a worker thread, in the same order as doLoginOut but without the server
		// logout call: store and upload the old id, clear USER_ID and the session, back up the id,
		// wipe profile data, wait one second, and post 500 so the handler finishes on the main
		// thread.
		super.onActivityResult(requestCode, resultCode, data);
		String log = " setting fragment requestCode=  "+requestCode+" resultCode="+result;
		if(8120==resultCode){
			handler.sendEmptyMessage(PROGRESS_SHOW);
			new Thread(new Runnable() {
				@Override
				public void run() {
			// Read before USER_ID is cleared below, so the upload and the backup still get the old
			// id.
			String uid1 = sp.getString(PrefKeys.USER_ID, "");
			if(!StringHelper.INSTANCE.isEmpty(uid1)){
				DQuanData dQuanData= new DQuanData();
				SharedPreferences spdq0708 = context.getSharedPreferences("spdq0708", Context.MODE_PRIVATE);
				spdq0708.edit().putString("uiduiduid",uid1).commit();
				dQuanData.uploadIdsToUid(uid1);
			}
			sp.edit().putString(PrefKeys.USER_ID, "").commit();
			new UserUtil().clearSession();
			new HomePuBuLiuUtil().saveUidBackup(uid1);
			deleteTable(db,sp);
			
			try{
				Thread.sleep(1000);
			}catch(Exception e){}
			handler.sendEmptyMessage(500);
				}
			}).start();
		}
	}


	@SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int i = msg.what;

			if (i == 999) {
				try{
					in.srain.cube.image.ImageLoaderFactory.getDefaultImageProvider(context).clearDiskCache();
				}catch(Exception e){
					
				}
			}else if (i == 1) {
				// Wipe finished: mOverDialog was set before the wipe thread started. This resets
				// areas_code to 1 and the city cache flag to "0", shows the finish dialog, shows
				// "0.0B" without recounting, and re-creates the ImageLoader setup because its
				// caches were emptied.
				mOverDialog.dismiss();
				sp.edit().putInt("areas_code", 1).commit();
				sp.edit().putString(EditUserInfoActivity.CITY_CACHE_FLAG_KEY, "0").commit();
				mEnsureDialog = getFinishDialog1();
				tv_setting_save1.setText("0.0B");
				options = AppUtil.createHeadImageOptions();
				AppUtil.initImageLoader(context, options);
			}  else if (i == 1000) {
				String obj = (String) msg.obj;
				tv_setting_save1.setText(obj);
			}  else if(i == TOAST_TOAST){
				String obj = (String) msg.obj;
				if (!isNull(obj)) {
					ToastUtil.getInstance().showShortToastBottom(obj);
				}
			} else if (i == 500) {//log out
				// Sign-out finished: hide the button, close the loading dialog, broadcast the
				// login-status change through the application context, tell a HomepageActivity2
				// host, then send 59 and the refresh code to the parent.
				goneLoginOutButton();
				if (mFlowerDialog != null) {
					LogUtils.logMessage("mFlowerDialog.dismiss()");
					mFlowerDialog.dismiss();
				}
				LogUtils.logMessage("activity sendBroadcastToRefreshHomeData");
				Intent intent = new Intent();
				intent.setAction("com.seldavio.cn.BROADCAST_LOGIN_STATUS_CHANGE");
				context.getApplicationContext().sendBroadcast(intent);
				if (context != null && context instanceof HomepageActivity2) {
					((HomepageActivity2) context).notifyPersionStart();
				}
				if (callback != null) {
					callback.setFragment(59, null);
					callback.setFragment(PrefKeys.FRAGMENT_CODE_REFRESH, null);
				}
			} else if (i == PROGRESS_DISMISS) {
				if (mFlowerDialog != null) {
					mFlowerDialog.dismiss();
				}
			} else if (i == PROGRESS_SHOW) {
				// Builds the loading dialog on the current activity reported by AppContextHolder,
				// passing this fragment's activity to showMessageDialog.
				mFlowerDialog = new LoadingDialog(AppContextHolder.getInstance().currentActivity()).showMessageDialog(getActivity());
			}
		};
	};

	private void setToast(String string) {
		 // Drops empty text; otherwise it posts TOAST_TOAST so a worker thread can request a
		 // toast. A new Message is built for each call, since a sent Message must not be reused.
		 if (isNull(string)){
			 return;
		 }
		if (msgToast != null) {
			msgToast = null;
		}
		msgToast = new Message();
		msgToast.obj = string;
		msgToast.what = TOAST_TOAST;
		handler.sendMessage(msgToast);
	}

	public static Dialog showAlert(Context context, View.OnClickListener listener) {
		// Builds and shows a dialog from clear_save_layout, wiring its clear and cancel texts to
		// the given listener and centring the window. A minimum width far beyond any screen makes
		// the content fill the available width, and touching outside dismisses it.
		final Dialog dialog_ = new Dialog(context, R.style.MMTheme_DataSheet_save);

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout mParentView = (RelativeLayout) inflater.inflate(R.layout.clear_save_layout, null);
		TextView textView = (TextView) mParentView.findViewById(R.id.tv_title_clear);
		TextView textView2 = (TextView) mParentView.findViewById(R.id.popup_cancel);
		textView2.setOnClickListener(listener);
		textView.setOnClickListener(listener);
		mParentView.setMinimumWidth(10000);
		WindowManager.LayoutParams layoutParams2 = dialog_.getWindow().getAttributes();
		layoutParams2.x = 0;
		layoutParams2.y = Gravity.CENTER;
		layoutParams2.gravity = Gravity.CENTER;
		dialog_.onWindowAttributesChanged(layoutParams2);
		dialog_.setCanceledOnTouchOutside(true);
		dialog_.setContentView(mParentView);
		dialog_.show();
		return dialog_;
	}

	/**
	 * 判断缓存的大小
	 */
	private void getCacheSize() {
		// Sums, on a worker thread, the image cache dir, the app root dir, the glide and
		// qiniu_json disk cache dirs, the database file, and one of two subfolders of the app
		// cache dir. Each part has its own try, so a failing part is just left out; the total goes
		// through changeUnit to the label.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File dbFile = new File("/data/data/com.zenvabex.app/databases/", "fan.sqlite");
				File file = new File(FanApplication.getInstance().getApplicationContext().getCacheDir() + "/1fan16/");
				File glideCacheDir = FileUtils.getDiskCacheDir(SettingFragment.this.context,
						"img_cache_glide");
				//qiniu_json
				File qiniuJsonDir = FileUtils.getDiskCacheDir(SettingFragment.this.context,
						"qiniu_json");
				File rootDir = new File(PrefKeys.DIR_APP_ROOT);
				File imageDir = new File(PrefKeys.DIR_IMAGE_CACHE);
				long size = 0;
				if (imageDir.exists()) {
					try {
						size = getFolderSize(imageDir);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (rootDir.exists()) {
					try {
						size += getFolderSize(rootDir);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (glideCacheDir != null && glideCacheDir.exists()) {
					try {
						size += getFolderSize(glideCacheDir);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				if (qiniuJsonDir != null && qiniuJsonDir.exists()) {
					try {
						size += getFolderSize(qiniuJsonDir);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The first cache subfolder is used if it exists, otherwise the second; if both
				// are missing, only the database file length is added. A missing database file
				// adds 0, since File.length returns 0, and if getFolderSize throws here, the
				// database size is left out too.
				if (file.exists()) {
					try {
						size = dbFile.length() + size + getFolderSize(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					File file2 = new File(FanApplication.getInstance().getApplicationContext().getCacheDir() + "/cache/");
					if (!file2.exists()) {
						size += dbFile.length();
					} else {
						try {
							size = dbFile.length() + size + getFolderSize(file2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				changeUnit(size);
			}
		}).start();

	}

	// 取得文件夹大小
	public static long getFolderSize(File f) throws Exception {
		// Recursively adds the lengths of all files under f, so directories themselves add nothing
		// and an empty folder gives 0. listFiles returns null when f is not a readable directory,
		// which makes this throw; the calls in getCacheSize catch that.
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFolderSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	public Dialog getDialog() {
		// Confirmation with clear on the left and cancel on the right. The clear button dismisses,
		// sends 4702 to the parent, stores a progress dialog in mOverDialog and starts wipeCache;
		// mOverDialog must be set first because handler code 1 dismisses it.
		TwoButtonDialog mTwoDialog = new TwoButtonDialog(context);
		mTwoDialog.setHintText("是否清空缓存");
		mTwoDialog.setLeftTextPlain("清空");
		mTwoDialog.setRightTextPlain("取消");
		TwoButtonDialog.TwoDialogListener twoBtnDialogListener = new TwoButtonDialog.TwoDialogListener() {
			public void leftBtnClick(View v) {
				mDialog.dismiss();
				if (callback != null)
					callback.setFragment(4702, null);
				mOverDialog = getClearingDialog(1, context);
				wipeCache();

			}

			public void rightBtnClick(View v) {
				mDialog.dismiss();
			}
		};
		mTwoDialog.setDialogListener(twoBtnDialogListener);
		mTwoDialog.show();
		return mTwoDialog;
	}

	/**
	 * 清除缓存
	 */
	private void wipeCache() {
		// On a worker thread, empties share_y, four local tables, cache and download folders,
		// image loader caches and many preference files, then sets the wiped flag, runs
		// clearDataForDeep and marks ListCacheManager cleared. Code 999 hands the cube disk-cache
		// clear to the main thread, and code 1 at the end lets the handler close the progress and
		// show the finish dialog.
		new Thread(new Runnable() {

			@Override
			public void run() {
				spY.edit().clear().commit();
				db.delete("tb_fan_remind_list", null, null);
				db.delete("tb_fan_information_list", null, null);
				db.delete("tb_fan_detail_title", null, null);
				db.delete("tb_interpret", null, null);
				String path_ = "" + FanApplication.getInstance().getApplicationContext().getCacheDir();
				File file = new File(path_, "/1fan16/");
				
				ArticleHtmlUtil.deleteRecursive(file);ArticleHtmlUtil.deleteRecursive(new File(path_ + "/in.srain.cube.sample/cache/"));
				
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_IMAGE_CACHE));
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_APP_ROOT));
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_FILE_CACHE));
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_TEMP));
				
				try {
					in.srain.cube.image.ImageLoaderFactory.getDefaultImageProvider(context).clearMemoryCache();
				} catch (Exception e) {}
				handler.sendEmptyMessage(999);
				try{
					ImageLoader.getInstance().clearMemoryCache();
				}catch(Exception e){}
				
				try{
					ImageLoader.getInstance().getMemoryCache().clear();
					ImageLoader.getInstance().clearDiskCache();
				}catch(Exception e){}
				
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_DOWNLOAD));
				try {
					ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_APP_ROOT + "imageloader/Cache"));
				} catch (Exception e) {}
				DeviceInfo.clearCache();
				try{
					ImageLoadUtils.clearDiskCache(context);
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					ImageLoadUtils.clearDiskCacheAsync(context);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				//qiniu_json
				try{
					File qiniuJsonDir = FileUtils.getDiskCacheDir(
							SettingFragment.this.context, "qiniu_json");
					ArticleHtmlUtil.deleteRecursive(qiniuJsonDir);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Opened in onCreate only for a signed-in user, so it can be null here.
				if (spliveListZanCollect != null) {
					spliveListZanCollect.edit().clear().commit();
				}
				H_S_P_SP.edit().clear().commit();
				L_L_SP.edit().clear().commit();
				spRecommend.edit().clear().commit();
				spArticleRecent.edit().clear().commit();
				// Keyed by the uid held at this moment; with no user, the file name has an empty
				// suffix.
				FanApplication.getInstance().getSharedPreferences("behavior731"+uid, Context.MODE_PRIVATE).edit().clear().commit();
				// Resets only lastmaxpage to 0; the uid that sign-out stores in this file is kept.
				FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE).edit().putInt("lastmaxpage", 0).commit();
				FanApplication.getInstance().getSharedPreferences("SpCdn0902Time", Context.MODE_PRIVATE).edit().clear().commit();
				FanApplication.getInstance().getSharedPreferences("SpCdn0902", Context.MODE_PRIVATE).edit().clear().commit();
				FanApplication.getInstance().getSharedPreferences("SpCdn0902Line", Context.MODE_PRIVATE).edit().clear().commit();
				
				FanApplication.getInstance().getSharedPreferences("spmapad0905", Context.MODE_PRIVATE).edit().clear().commit();
				new ApiRequestTimer(null).clearAll();
				
				try {
					QnGet.PrefsCleaner.clearPrefs();
				} catch (Exception e1) {}
				
				if (callback != null) {
					callback.setFragment(73033, null);
				}
				
				// Marks in the main preferences that a wipe has run.
				sp.edit().putString(CacheKeys.beenWipedKey, "1").commit();
				
				try{
					new PoiHistory(null).clearHistory();
				}catch(Exception e){}
				clearDataForDeep();
				
				new ListCacheManager(null).setCleared(1);
				// Must stay last: code 1 sets the size label to "0.0B", which holds only once the
				// deletes above are done.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	public static void wipeCache_forInspector(final Context context,final String uid_) {
		// Static variant for callers without this fragment: it opens its own database and
		// preference handles, clears the per-user collect file on the calling thread, then does
		// most of wipeCache's deletes on a worker thread. Unlike wipeCache, it posts no handler
		// messages, calls no callback, sets no wiped flag, skips clearDataForDeep and
		// ListCacheManager, and reports no completion.
		final SQLiteDatabase db_ = LocalDatabaseUtil.getDatabase(context);
		final SharedPreferences sp_ = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		final SharedPreferences spyy = context.getSharedPreferences("share_y", Context.MODE_PRIVATE);
		final SharedPreferences spHSP = context.getSharedPreferences("H_S_P_SP", Context.MODE_PRIVATE);
		final SharedPreferences splzlist = context.getSharedPreferences("livelist_P_SP", Context.MODE_PRIVATE);
		final SharedPreferences spRe = context.getSharedPreferences("Homepage_stream_remmend_cache", Context.MODE_PRIVATE);
		final SharedPreferences spArticleR = context.getSharedPreferences("sphotarticlerecnet", Context.MODE_PRIVATE);
		SharedPreferences spliveListZanCollect = null;
		// Opened for any non-empty uid_; unlike onCreate, the text "null" is not excluded.
		if(uid_!=null && !"".equals(uid_)) spliveListZanCollect = context.getSharedPreferences("llspzcollect"+uid_, Context.MODE_PRIVATE);
		if (spliveListZanCollect != null) {
			spliveListZanCollect.edit().clear().commit();
		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				spyy.edit().clear().commit();
				db_.delete("tb_fan_remind_list", null, null);
				db_.delete("tb_fan_information_list", null, null);
				db_.delete("tb_fan_detail_title", null, null);
				db_.delete("tb_interpret", null, null);
				String path_ = "" + FanApplication.getInstance().getApplicationContext().getCacheDir();
				File file = new File(path_, "/1fan16/");
				
				ArticleHtmlUtil.deleteRecursive(file);ArticleHtmlUtil.deleteRecursive(new File(path_ + "/in.srain.cube.sample/cache/"));
				
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_IMAGE_CACHE));
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_APP_ROOT));
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_FILE_CACHE));
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_TEMP));
				
				try {
					in.srain.cube.image.ImageLoaderFactory.getDefaultImageProvider(context).clearMemoryCache();
				} catch (Exception e) {}
				try{
					ImageLoader.getInstance().clearMemoryCache();
				}catch(Exception e){}
				
				try{
					ImageLoader.getInstance().getMemoryCache().clear();
					ImageLoader.getInstance().clearDiskCache();
				}catch(Exception e){}
				
				ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_DOWNLOAD));
				try {
					ArticleHtmlUtil.deleteRecursive(new File(PrefKeys.DIR_APP_ROOT + "imageloader/Cache"));
				} catch (Exception e) {}
				DeviceInfo.clearCache();
				try{
					ImageLoadUtils.clearDiskCache(context);
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					ImageLoadUtils.clearDiskCacheAsync(context);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				//qiniu_json
				try{
					File qiniuJsonDir = FileUtils.getDiskCacheDir(
							context, "qiniu_json");
					ArticleHtmlUtil.deleteRecursive(qiniuJsonDir);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				spHSP.edit().clear().commit();
				splzlist.edit().clear().commit();
				spRe.edit().clear().commit();
				spArticleR.edit().clear().commit();
				FanApplication.getInstance().getSharedPreferences("behavior731"+uid_, Context.MODE_PRIVATE).edit().clear().commit();
				FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE).edit().putInt("lastmaxpage", 0).commit();
				FanApplication.getInstance().getSharedPreferences("SpCdn0902Time", Context.MODE_PRIVATE).edit().clear().commit();
				FanApplication.getInstance().getSharedPreferences("SpCdn0902", Context.MODE_PRIVATE).edit().clear().commit();
				FanApplication.getInstance().getSharedPreferences("SpCdn0902Line", Context.MODE_PRIVATE).edit().clear().commit();
				
				FanApplication.getInstance().getSharedPreferences("spmapad0905", Context.MODE_PRIVATE).edit().clear().commit();
				new ApiRequestTimer(null).clearAll();
				try {
					QnGet.PrefsCleaner.clearPrefs();
				} catch (Exception e1) {}
				
				try{
					new PoiHistory(null).clearHistory();
				}catch(Exception e){}
			}
		}).start();
	}

	/**
	 * 清除缓存数据
	 */
	public void clearDataForDeep(){
		// Clears four more preference files, each inside its own try so one failure does not stop
		// the rest; wipeCache calls this near its end.
		try{
			FanApplication.getInstance().getSharedPreferences("SpMapDeep1028", Context.MODE_PRIVATE).edit().clear().commit();
		}catch(Exception e){}
		
		try{
			FanApplication.getInstance().getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE).edit().clear().commit();
		}catch(Exception e){}
		try{
			FanApplication.getInstance().getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE).edit().clear().commit();
		}catch(Exception e){}
		try{
			FanApplication.getInstance().getSharedPreferences("Spcardcac1112", Context.MODE_PRIVATE).edit().clear().commit();
		}catch(Exception e){}
	}
	/**
	 * 退出登录后删除所有的个人信息数据
	 * 
	 * @param db_
	 * @param sp_
	 */
	private void deleteTable(SQLiteDatabase db_, SharedPreferences sp_) {
		// Blanks the profile, token and binding fields in one editor commit, using gender "-1",
		// level "0", sina_client 0 and areas_code 1 as reset values, then deletes all rows of two
		// tables. Callers must read MOBILE_ID before this, because it is blanked here.
		SharedPreferences.Editor editor = sp_.edit();
		editor.putString(PrefKeys.USER_ID, "");
		editor.putString(PrefKeys.MOBILE_ID, "");
		editor.putString(PrefKeys.USER_NAME, "");
		editor.putString(PrefKeys.USER_AVATAR, "");
		editor.putString(PrefKeys.USER_SIGN, "");
		editor.putString(PrefKeys.USER_GENDER, "-1");
		editor.putString(PrefKeys.USER_LEVEL, "0");
		editor.putString(PrefKeys.USER_TOKEN, "");
		
		editor.putString(PrefKeys.USER_REAL_NAME, "");
		editor.putString(PrefKeys.USER_BIRTHDAY, "");
		editor.putString(PrefKeys.USER_PROVINCE, "");
		editor.putString(PrefKeys.USER_CITY, "");
		editor.putString(PrefKeys.USER_ADDRESS, "");
		editor.putString(PrefKeys.USER_INTRO, "");
		
		editor.putString(PrefKeys.USER_PHONE, "");
		editor.putString(PrefKeys.USER_PHONE_BIND, "");
		editor.putString(PrefKeys.USER_EMAIL, "");
		editor.putString(PrefKeys.USER_EMAIL_STATUS, "");
		editor.putString(PrefKeys.USER_QQ_NAME, "");
		editor.putString(PrefKeys.USER_QQ_BIND, "");
		editor.putString(PrefKeys.USER_WEIXIN_NAME, "");
		editor.putString(PrefKeys.USER_WEIXIN_BIND, "");
		editor.putString(PrefKeys.USER_SINA_NAME, "");
		editor.putString(PrefKeys.USER_SINA_BIND, "");
		editor.putInt("sina_client", 0);
		editor.putInt("areas_code",1);
		editor.commit();
		db_.delete("tb_fan_remind_list", null, null);
		db_.delete("tb_fan_information_list", null, null);
	}

	/**
	 * hide login out button
	 */
	public void goneLoginOutButton() {
		// The null check lets this run from onHiddenChanged or the handler even when no view
		// exists.
		if (tv_setting_logOutSetting != null)
			tv_setting_logOutSetting.setVisibility(View.GONE);
	}

	public void showOrGoneLoginOutButton() {
		// Re-reads the stored id and shows or hides the sign-out button to match; the show path
		// needs initi to have run.
		uid = sp.getString(PrefKeys.USER_ID, "");
		if (isNull(uid)) {
			goneLoginOutButton();
		}else{
			visbleLoginOutButton();
		}
	}
	/**
	 * 退出登陆操作
	 */
	private void doLoginOut() {

		// Stops with a no-network toast when offline. Otherwise, on a worker thread, it shows
		// loading, stores and uploads the old id, clears USER_ID and the session, backs up the id,
		// and calls the server logout with the mobile id. It then wipes profile data, waits one
		// second and posts 500; MOBILE_ID is read before deleteTable blanks it.
		if (!checkNetwork(context)) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(PROGRESS_SHOW);
				if (fanApi == null) {
					fanApi = new GuideApi(context);
				}
				String uid = sp.getString(PrefKeys.USER_ID, "");
				if(!StringHelper.INSTANCE.isEmpty(uid)){
					DQuanData dQuanData= new DQuanData();
					SharedPreferences spdq0708 = context.getSharedPreferences("spdq0708", Context.MODE_PRIVATE);
					spdq0708.edit().putString("uiduiduid",uid).commit();
					dQuanData.uploadIdsToUid(uid);
				}
				
				sp.edit().putString(PrefKeys.USER_ID, "").commit();
				if (fanParse == null) {
					fanParse = new ApiResponseParser(context);
				}
				new UserUtil().clearSession();
				new HomePuBuLiuUtil().saveUidBackup(uid);
				mobileID = sp.getString(PrefKeys.MOBILE_ID, "");
				result = fanApi.userLogout(mobileID);
				deleteTable(db, sp);
				try {
					LogUtils.logMessage("Thread.sleep(1000)");
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(500);
			}
		}).start();

	}
	
	/**
	 * 跳转到登录页
	 */
	private void toLogin_() {
		// Reuses intentParams, so any extras left by earlier launches go to LoginActivity too.
		if (intentParams == null) {
			intentParams = new Intent();
		}
		intentParams.setClass(context, LoginActivity.class);
		context.startActivity(intentParams);
	}
	public Dialog getFinishDialog1() {
		// Shows a one-button "clearing done" notice at once and returns it.
		OneButtonDialog mOneButtonDialog = new OneButtonDialog(context);
		mOneButtonDialog.setHint("清空完毕");
		mOneButtonDialog.show();
		return mOneButtonDialog;
	}
	
	public static Dialog getClearingDialog(int which, Context context) {
		// Both values of which give the same loading widget.
		if (which == 0) {
			return new LoadingDialog(context).showLoadingWidget(context);
		} else {
			return new LoadingDialog(context).showLoadingWidget(context);
		}
	}
	public static LoadingDialog getClearingDialogWithoutTouch(int which, Context context, View.OnClickListener listener) {
		LoadingDialog loadingDialog = null;
		// Both values of which build the same flower loading dialog.
		if (which == 0) {
			loadingDialog = new LoadingDialog(context).showFlowerLoading(context);
		} else {
			loadingDialog = new LoadingDialog(context).showFlowerLoading(context);
		}
		return loadingDialog;
	}
	
	public static Dialog getExitDialog(Context context, View.OnClickListener listener, String des) {
		// Yes is the left button and no the right; clicks on either go to the given listener, so
		// the caller handles both button ids. The dialog is shown before it is returned.
		Dialog mDialog = null;
		TwoButtonDialog mTwoDialog = new TwoButtonDialog(context);
		mTwoDialog.setHintText(des);
		mTwoDialog.setLeftTextPlain("是");
		mTwoDialog.setRightTextPlain("否");
		mTwoDialog.setListener(listener);
		mDialog = mTwoDialog;
		mTwoDialog.show();
		return mDialog;
	}

	public void doSettingFragmentCallBack(FragmentCallback callback) {
		// The callback receives parent codes 59, 4702, 73033 and the refresh code; while it is
		// null, those calls are skipped.
		this.callback = callback;
	}
	
	public void getUid() {
		// Loads the user id and mobile id from the main preferences, empty when absent.
		uid = sp.getString(PrefKeys.USER_ID, "");
		mobileID = sp.getString(PrefKeys.MOBILE_ID, "");
	}

	public void visbleLoginOutButton() {
		// No null check, so this may only run after initi has bound the view.
		tv_setting_logOutSetting.setVisibility(View.VISIBLE);
	}
	
}
