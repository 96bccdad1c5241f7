/*
 * Drives a settings screen: the cache size with a clear-cache flow, a ringer-volume switch, bind
 * and unbind controls for sina, qq and weixin accounts, push-message settings, password change and
 * logout. onCreate opens the preferences and database, onCreateView inflates the layout and routes
 * every tap to the one shared settingListener, and onStart refreshes the labels and enabled states
 * from the login table and preferences. Network calls and cache wiping run on plain worker
 * threads, which write shared fields such as result, statusBound and info and then post a message
 * code to handler, which updates dialogs and preferences on the main thread. dialog_which records
 * which action the shared yes/no dialog confirms, and navigation goes through an optional
 * FragmentCallback.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.AboutFan;
import com.seldavio.cn.activity.EditPasswordActivity;
import com.seldavio.cn.activity.MessageSettingActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.loader.GlideUtils;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FileUtils;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.OneButtonDialog;
import com.seldavio.cn.util.SwitchButton;
import com.seldavio.cn.util.TwoButtonDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import in.srain.cube.image.impl.DefaultMemoryCache;
import in.srain.cube.image.impl.LruImageFileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose click handling, dialog building and background work all share the instance fields
 * below; the SuppressLint covers the non-default constructor and the inflate calls that pass a
 * null root.
 */
@SuppressLint({ "ValidFragment", "InflateParams" })
public class SettingFragment extends FanOptimizeBaseFragment {

	TextView tv_setting_back, tv_setting_alert, tv_setting_save1,
			tv_setting_save2, tv_setting_sina, tv_setting_qq, tv_setting_wx,
			tv_setting_aboutFan, tv_me_alert2Setting, tv_me_alert2,
			tv_setting_sina1, tv_setting_qq1, tv_setting_wx1;

	LinearLayout linearlayout_setting_all, linearlayout_setting_save,
			linearlayout_setting_alert, linearlayout_setting_sound,
			linearlayout_setting_sina, linearlayout_setting_qq,
			linearLayout_setting_aboutFanSetting,
			linearlayout_me_changePwd;

	ImageView tv_title_left_pic;
	Button btn_setting_logOut;
	SwitchButton ss_setting_sound;
	AudioManager audioManager;
	View view2;
	// Set to 0 or 11 by the sound switch listener; nothing else in this class reads it.
	int code = 0;
	int code1 = 0;
	String result = "";
	String uid = "";
	// Switch state taken from the ringer mode: false only in silent mode.
	Boolean statusFlag = false;
	// mDialog is the clear-cache confirmation, mOverDialog the progress dialog shown while wiping,
	// mEnsureDialog the "done" dialog and mExitDialog the shared yes/no dialog; each is assigned
	// just before the listener that dismisses it can run.
	Dialog mDialog = null, mEnsureDialog = null, mOverDialog = null,
			mExitDialog = null;
	Context context;
	Info info;
	List<Info> uidList;
	SQLiteDatabase db;
	FanApi fanApi;
	FanParse fanParse;
	SharedPreferences sp;
	String mobileID = "";
	LinearLayout linearLayout_weixin;
	// Parsed status of the last bind or unbind request, written on a worker thread and read by
	// handler after the matching message arrives.
	String statusBound = "";
	// dialogSinaBinding and dialogQQBinding hold progress dialogs for pending unbind requests;
	// weixin unbinding also stores its progress dialog in dialogQQBinding, and handler dismisses
	// it from there.
	Dialog dialogBound = null, dialogSinaBinding = null, dialogQQBinding = null;
	String bindSina = "", bindQQ = "", bindWeiXin = "";
	// Selects what the yes button of mExitDialog does: 1 unbinds sina, 2 unbinds qq, 3 logs out, 5
	// unbinds weixin.
	int dialog_which = 0;
	Dialog dialogSetting = null;
	// Optional navigation hook set through doSettingFragmentCallBack; every use checks it for null
	// first.
	FragmentCallback callback = null;
	private DisplayImageOptions options = null;
	// The "share_y" preferences file is cleared as a whole when the cache is wiped.
	private SharedPreferences spY = null;
	// Created once and reused each time the change-password screen is opened.
	private Intent intentParams = null;

	static LinearLayout linear_clear_ok = null;
	static ProgressBar pbb = null;

	// Runs before onCreateView, so context, sp and db are ready when initi and onStart use them.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		spY = context.getSharedPreferences("share_y", 0);
		// Replaces any database passed to the constructor, so db always comes from initializeDB
		// after onCreate.
		db = FanDBOperator.initializeDB(context);

		options = JuneUtil.getOptionsCircleNoCache();
	}

	// No-argument constructor the platform needs to recreate the fragment.
	public SettingFragment() {
	}

	// The stored database is replaced in onCreate, so it only matters for calls made before that.
	public SettingFragment(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with a null root and hands the view to initi, which uses the context field set
		// in onCreate.
		View v = inflater.inflate(R.layout.setting_up_setting, null);
		initi(context, v);
		return v;
	}

	// Refreshes on every start, so bindings, login state and cache size changed on other screens
	// show up when the user returns here.
	@Override
	public void onStart() {
		super.onStart();
		if (null == db)
			db = FanDBOperator.initializeDB(context);
		setSettingData(context, db);
	}

	// Looks up the views and registers settingListener on both the row containers and their text
	// views, so a tap on either runs the same case in the listener.
	public void initi(Context context, View v) {
		// 推送设置标题
		tv_me_alert2 = (TextView) v.findViewById(R.id.tv_me_alert2Setting);
		tv_setting_back = (TextView) v.findViewById(R.id.tv_setting_backSetting);
		tv_title_left_pic = (ImageView) v.findViewById(R.id.tv_title_left_picSetting);
		// 声音、推送与缓存设置
		ss_setting_sound = (SwitchButton) v.findViewById(R.id.ss_setting_soundSetting);
		tv_setting_alert = (TextView) v.findViewById(R.id.tv_me_alertSetting);
		tv_me_alert2Setting = (TextView) v.findViewById(R.id.tv_me_alert2Setting);
		tv_setting_save1 = (TextView) v.findViewById(R.id.tv_setting_save1Setting);
		tv_setting_save2 = (TextView) v.findViewById(R.id.tv_setting_save2Setting);
		// 其他功能设置
		tv_setting_sina = (TextView) v.findViewById(R.id.tv_setting_sina);
		tv_setting_sina1 = (TextView) v.findViewById(R.id.tv_setting_sina1);
		tv_setting_qq = (TextView) v.findViewById(R.id.tv_setting_qq);
		tv_setting_qq1 = (TextView) v.findViewById(R.id.tv_setting_qq1);
		tv_setting_wx = (TextView) v.findViewById(R.id.tv_setting_wx);
		tv_setting_wx1 = (TextView) v.findViewById(R.id.tv_setting_wx1);
		tv_setting_aboutFan = (TextView) v.findViewById(R.id.tv_setting_aboutFanSetting);
		btn_setting_logOut = (Button) v.findViewById(R.id.btn_setting_logOutSetting);

		linearlayout_setting_all = (LinearLayout) v.findViewById(R.id.linearlayout_setting_allSetting);
		linearlayout_setting_alert = (LinearLayout) v.findViewById(R.id.linearlayout_setting_alertSetting);

		linearlayout_setting_save = (LinearLayout) v.findViewById(R.id.linearlayout_setting_saveSetting);

		linearlayout_setting_sound = (LinearLayout) v.findViewById(R.id.linearlayout_setting_soundSetting);
		linearlayout_setting_sina = (LinearLayout) v.findViewById(R.id.linearLayout_sina);
		linearlayout_setting_qq = (LinearLayout) v.findViewById(R.id.linearLayout_qq);
		linearLayout_weixin = (LinearLayout) v.findViewById(R.id.linearLayout_weixin);
		linearLayout_setting_aboutFanSetting = (LinearLayout) v.findViewById(R.id.linearLayout_setting_aboutFanSetting);
		linearlayout_me_changePwd = (LinearLayout) v.findViewById(R.id.linearlayout_me_changePwd);

		linearLayout_setting_aboutFanSetting.setOnClickListener(settingListener);
		linearlayout_setting_sound.setOnClickListener(settingListener);

		linearlayout_setting_save.setOnClickListener(settingListener);

		linearlayout_setting_alert.setOnClickListener(settingListener);

		linearlayout_setting_sina.setOnClickListener(settingListener);
		linearlayout_setting_qq.setOnClickListener(settingListener);
		linearLayout_weixin.setOnClickListener(settingListener);

		linearlayout_me_changePwd.setOnClickListener(settingListener);

		tv_title_left_pic.setOnClickListener(settingListener);
		tv_setting_back.setOnClickListener(settingListener);
		tv_setting_save1.setOnClickListener(settingListener);
		tv_setting_save2.setOnClickListener(settingListener);
		tv_setting_sina.setOnClickListener(settingListener);
		tv_setting_qq.setOnClickListener(settingListener);
		// 微信
		tv_setting_wx.setOnClickListener(settingListener);
		tv_setting_aboutFan.setOnClickListener(settingListener);
		btn_setting_logOut.setOnClickListener(settingListener);
		// 音量加减
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The initial switch state is set before the change listener is attached, so showing the
		// screen never changes the ring volume by itself.
		getSoundStatus();
		// 得到开关的状态
		ss_setting_sound
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean status) {
						// Off sets the ring volume to 0 with no flags; on sets it to 5 and shows
						// the system volume UI. Both persist the choice under "setting_sound" with
						// a synchronous commit.
						if (status == false) {
							code = 0;
							audioManager.setStreamVolume(AudioManager.STREAM_RING,
									0, 0);
							sp.edit().putBoolean("setting_sound", false).commit();
						} else {
							code = 11;
							audioManager.setStreamVolume(AudioManager.STREAM_RING,
									5, AudioManager.FLAG_SHOW_UI);
							sp.edit().putBoolean("setting_sound", true).commit();
						}
					}
				});
	}

	// Order matters: getSetting reloads uid from the login table, and setSina_QQ_WeiXinEnable then
	// reads that field. The cache size is computed on the calling thread and written straight into
	// the label by changeUnit.
	public void setSettingData(Context context, SQLiteDatabase db) {

		getUid(db, sp);// 得到uid

		getSetting(context);// 得到推送设置

		changeUnit(getValuesSQLite());

		showOrGoneLoginOutButton();
		setSinaText(context);
		setQQText(context);
		setWeiXinText(context);
		setSina_QQ_WeiXinEnable(uid);

	}

	// The logout button is hidden when the login query returns the "haveNotExist" marker and shown
	// for any other value.
	public void showOrGoneLoginOutButton() {
		String loginKey = FanDBOperator.queryLoginInfo(db, "tb_fan_login");
		if ("haveNotExist".equals(loginKey)) {
			goneButton();
		} else {
			visbleButton();
		}
	}

	public void visbleButton() {
		btn_setting_logOut.setVisibility(View.VISIBLE);
	}

	// INVISIBLE keeps the button's space in the layout; the null check allows a call from
	// deleteTable before the view exists.
	public void goneButton() {
		if (btn_setting_logOut != null) {
			btn_setting_logOut.setVisibility(View.INVISIBLE);
		}
	}

	// 获取音量的开关状态
	private void getSoundStatus() {
		// 下面是声音控制的实现
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			statusFlag = false;
		} else {
			statusFlag = true;
		}
		// 初始化开关状态
		ss_setting_sound.setChecked(statusFlag);
	}

	// 获取缓存大小
	@SuppressLint("SdCardPath")
	public long getValuesSQLite() {
		File fileSQ = new File("/data/data/com.zenvabex.app/databases/", "fan.sqlite");
		File fileIMG = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.zenvabex.app/cache/1fan16/");
		File glideCacheFile = FileUtils.getDiskCacheDir(context,
				"img_cache_glide");
		File fileDetailSDcard = new File(Config.FILE_DETAIL_PATH_SDCARD);
		File fileDetailLocal = new File(Config.FILE_DETAIL_PATH_LOCAL);
		long size = 0;

		// The first folder assigns instead of adding; size is still 0 here, so the result is the
		// same.
		if (fileDetailLocal.exists()) {
			try {
				size = getFolderSize(fileDetailLocal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (fileDetailSDcard.exists()) {
			try {
				size += getFolderSize(fileDetailSDcard);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (glideCacheFile.exists()) {
			try {
				size += getFolderSize(glideCacheFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (fileIMG.exists()) {
			try {
				// If the folder walk throws, the whole assignment is skipped, so the database
				// length is not added in that case either.
				size = fileSQ.length() + size + getFolderSize(fileIMG);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			File fileIMG2 = new File(Environment.getExternalStorageDirectory()
					+ "/Android/data/in.srain.cube.sample/cache/");
			if (fileIMG2.exists()) {
				try {
					size = fileSQ.length() + size + getFolderSize(fileIMG2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// With neither image folder present, only the database file length is added.
				size += fileSQ.length();
			}
		}

		return size;
	}

	// 读取某个文件夹的大小，文件夹下还有文件夹，将会使用递归的方法进行获取
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			// 如果下面还有文件
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}

	// 格式化单位
	public String changeUnit(long length) {
		String ll = "";
		DecimalFormat myformat = new DecimalFormat("#.0");
		if (length < 1024) {
			ll = myformat.format(length) + "B";
		} else if (length < 1024 * 1024 && length >= 1024) {
			double kb = (double) length / (double) 1024;
			ll = myformat.format(kb) + "KB";
		} else if (length < 1024 * 1024 * 1024 && length >= 1024 * 1024) {
			double mb = (double) length / (double) (1024 * 1024);
			ll = myformat.format(mb) + "M";
		} else {
			double gb = (double) length / (double) (1024 * 1024 * 1024);
			ll = myformat.format(gb) + "G";
		}
		// The pattern renders 0 as ".0B", so it is rewritten to the same text handler puts in the
		// label after a wipe.
		if (".0B".equals(ll)) {
			ll = "0.0B";
		}
		tv_setting_save1.setText(ll);
		return ll;
	}

	/**
	 * 清空数据库中的表：数据库名.表名
	 */
	public void clearFeedTable() {
		String sql = "delete from " + "tb_fan_login" + ";";
		db.execSQL(sql);
		revertSeq();
	}

	/**
	 * 把_id恢复为1：数据库名.表名
	 */
	private void revertSeq() {
		// sqlite_sequence only holds counters for AUTOINCREMENT tables; with no row for this name
		// the update changes nothing.
		String sql = "update sqlite_sequence set seq=0 where name= 'tb_fan_login'";
		db.execSQL(sql);
	}

	/**
	 * 清空表中的数据,恢复默认设置 数据库sp存储的东西都一起清除，设置为空
	 */
	public void deleteTable(SQLiteDatabase db, SharedPreferences sp) {
		if (linearlayout_setting_alert != null) {
			linearlayout_setting_alert.setEnabled(false);
		}
		db.delete("tb_fan_remind_list", null, null);
		db.delete("tb_fan_information_list", null, null);
		db.delete("tb_fan_login", "_login_status" + " =?",
				new String[] { "1" });
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(Config.EMAIL_ACTIVATE, "0");// 邮箱激活状态
		ed.putString("sinabind", "0");// 新浪绑定状态
		ed.putString("conisbind", "0");
		ed.putString(Config.LOGIN_USERNAME, "");// 登录账号
		ed.putString(Config.LOGIN_PASSWORD, "");// 登录密码
		ed.putString(Config.LOGIN_USER_TOKEN, "");// 登录key
		ed.putString("username_for_qqlogin", "");// qqsina登录的用户名
		ed.putString(Config.LOGIN_PASSWORD_QQ_OR_SINA, "");// qqsina登录的密码
		ed.putInt("sina_client", 0);
		ed.putInt("areas_code", 1);
		ed.putString(Config.SP_LOGIN_UID, "");// 用户id
		ed.putString(Config.SP_LOGIN_ACTIVATE, "");// 激活email
		ed.putString(Config.SP_LOGIN_EMAIL, "");// 用户邮箱
		ed.putString(Config.SP_LOGIN_USERNAME, "");// 用户名
		ed.putString(Config.SP_LOGIN_USERHEADIMG, "");// 用户头像
		ed.commit();
		goneButton();
	}

	/**
	 * 注销登录状态
	 */
	public void doLoginOut() {
		if (!"".equals(mobileID) && mobileID != null) {
			if (checkNetwork(context)) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						String url = "";
						result = "";
						url = Config.POST_API + "&mod=member"
								+ "&do=user_logout" + "&mobileID=" + mobileID;
						HomepageUtil homepageUtil = new HomepageUtil(context);

						result = homepageUtil.resultByGet(url);
					}
				}).start();
			}
		}
	}

	// When a user is logged in, fetches that user's message settings on a worker thread, trying up
	// to three times until a non-empty reply, and copies them into four boolean preferences. The
	// parser returns the flags in reused Info fields: uid for messages, user_name for replies,
	// subject for mentions and dateline for likes.
	public void getSetting(final Context context) {
		getUid();
		if (!"".equals(uid) && uid != null) {
			fanApi = new FanApi(context);
			fanParse = new FanParse(context);
			final SharedPreferences.Editor editor = sp.edit();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// A local result keeps this request apart from the other background requests
					// in this fragment.
					String result = "";
					int whileCode = 0;
					// 最多请求三次，直到拿到结果
					while (whileCode < 3 && ("".equals(result) || result == null)) {
						result = fanApi.messageApi(uid);
						whileCode++;
					}
					if (!"".equals(result) && result != null) {
						info = fanParse.parseMessageSetting(result);
						if (info != null) {
							// Only "1" or "0" changes a preference; any other value keeps the
							// stored flag, and all changes are saved by the single commit below.
							if ("1".equals(info.getUserInfo_uid())) { // 消息处
								editor.putBoolean("setting_message", true);
							} else if ("0".equals(info.getUserInfo_uid())) {
								editor.putBoolean("setting_message", false);
							}
							if ("1".equals(info.getUser_name())) { // 回复
								editor.putBoolean("setting_reply", true);
							} else if ("0".equals(info.getUser_name())) {
								editor.putBoolean("setting_reply", false);
							}
							if ("1".equals(info.getSubject())) { // @
								editor.putBoolean("setting_at", true);
							} else if ("0".equals(info.getSubject())) {
								editor.putBoolean("setting_at", false);
							}
							if ("1".equals(info.getDateline())) { // 赞
								editor.putBoolean("setting_zan", true);
							} else if ("0".equals(info.getDateline())) {
								editor.putBoolean("setting_zan", false);
							}
							editor.commit();
						}
					}
				}
			}).start();
		}
	}

	// 得到uid
	public void getUid() {
		uidList = FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
		if (uidList == null || uidList.size() == 0) {
			uid = "";
			mobileID = "";
		} else {
			Info info = uidList.get(0);
			uid = info.getUserInfo_uid();
			mobileID = info.getUserInfo_mobileID();
		}

	}

	/** 清空缓存的对话框 */
	public static Dialog showAlert(Context context,
			View.OnClickListener settingListener) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		// 获取布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.clear_save_layout, null);
		TextView tv_title_clear = (TextView) layout
				.findViewById(R.id.tv_title_clear);
		TextView popup_cancel = (TextView) layout
				.findViewById(R.id.popup_cancel);
		popup_cancel.setOnClickListener(settingListener);
		tv_title_clear.setOnClickListener(settingListener);
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // X坐标
		lp.y = 17; // Y坐标
		lp.gravity = 17;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	// 得到dialog
	public Dialog getDialog() {
		TwoButtonDialog dlg = new TwoButtonDialog(context);
		dlg.setHint("是否清空缓存");
		dlg.setLeftBtnText("清空");
		dlg.setRightBtnText("取消");
		dlg.setListener(new TwoButtonDialog.TwoDialogListener() {

			@Override
			public void rightBtnClick(View view) {
				mDialog.dismiss();
			}

			@Override
			public void leftBtnClick(View view) {
				mDialog.dismiss();// 取消对话框
				if (callback != null) {
					callback.setFragment(4702, null);
				}
				mOverDialog = getClearingDialog(1, context, settingListener);// 显示清理中对话框
				wipeCache();
			}

		});
		dlg.show();
		return dlg;
	}

	// Shown by handler once a wipe finishes and kept in mEnsureDialog.
	public Dialog getFinishDialog1() {
		OneButtonDialog dlg = new OneButtonDialog(context);
		dlg.setHint("清空完毕");
		dlg.show();
		return dlg;
	}

	// Uses the same layout as getClearingDialog but hides the progress area and shows the confirm
	// row; touching outside does not close it, so the tv_clear_ensure tap in the listener normally
	// does.
	public static Dialog getFinishDialog(Context context,
			View.OnClickListener settingListener) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		// 获取布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.clear_save_ok_layout, null);
		LinearLayout lin = (LinearLayout) layout
				.findViewById(R.id.linearLayout_clear_ok);
		RelativeLayout pbb1 = (RelativeLayout) layout
				.findViewById(R.id.pb_setting_clear);
		pbb1.setVisibility(View.GONE);
		lin.setVisibility(View.VISIBLE);
		TextView tv_clear_ensure = (TextView) layout
				.findViewById(R.id.tv_clear_ensure);
		tv_clear_ensure.setOnClickListener(settingListener);
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // X坐标
		lp.y = 17; // Y坐标
		lp.gravity = 17;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;

	}

	/**
	 * 得到存在退出对话框
	 */

	public static Dialog getExitDialog(Context context,
			View.OnClickListener settingListener, String title) {
		TwoButtonDialog dlg = new TwoButtonDialog(context);
		dlg.setHint(title);
		dlg.setLeftBtnText("是");
		dlg.setRightBtnText("否");
		dlg.setListener(settingListener);
		dlg.show();
		return dlg;
	}

	// Builds the "done" dialog without showing it; the caller must call show.
	public OneButtonDialog getOneButtonDialog() {
		OneButtonDialog oneButtonDialog = new OneButtonDialog(context);
		oneButtonDialog.setHint("清空完毕");
		return oneButtonDialog;
	}

	/**
	 * 显示处理中的进度对话框
	 */
	public static Dialog getClearingDialog(int code, Context context,
			View.OnClickListener settingListener) {
		final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet_save);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.clear_save_ok_layout, null);
		LinearLayout lin = (LinearLayout) layout
				.findViewById(R.id.linearLayout_clear_ok);
		RelativeLayout pbb1 = (RelativeLayout) layout
				.findViewById(R.id.pb_setting_clear);
		lin.setVisibility(View.GONE);
		pbb1.setVisibility(View.VISIBLE);
		TextView tv_clear_ensure = (TextView) layout
				.findViewById(R.id.tv_clear_ensure);
		tv_clear_ensure.setOnClickListener(settingListener);
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // X坐标
		lp.y = 17; // Y坐标
		lp.gravity = 17;
		dlg.onWindowAttributesChanged(lp);
		if (code == 1) {
			dlg.setCanceledOnTouchOutside(false);
		} else {
			dlg.setCanceledOnTouchOutside(false);
		}
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	// 解除新浪绑定
	public void unBoundSina() {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		getUid();
		if (!"".equals(uid) && uid != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					int whileCode = 0;
					while (whileCode < 3) {
						if ("".equals(result) || result == null) {
							result = fanApi.unboundSinaOrQQ(uid, "sina",
									"unbind"); // 解除绑定
						}
						whileCode++;
					}

					statusBound = fanParse.unBoundParse(result);
					handler.sendEmptyMessage(Config.LOGIN_SINA);
				}
			}).start();
		} else {
			toastMes(context.getString(R.string.un_loginning), context);
		}
	}

	// 重新绑定新浪
	public void BoundSina() {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		getUid();
		if (!"".equals(uid) && uid != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					while ("".equals(result) || result == null) {
						result = fanApi.unboundSinaOrQQ(uid, "sina", "bind"); // 绑定
					}
					statusBound = fanParse.unBoundParse(result);
					handler.sendEmptyMessage(Config.LOGIN_SINA);
				}
			}).start();
		} else {
			toastMes(context.getString(R.string.un_loginning), context);
		}
	}

	// Same steps as unBoundSina with the "qq" type, posting LOGIN_QQ so handler can also report
	// the -2 status.
	public void unBoundQQ() {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		getUid();
		if (!"".equals(uid) && uid != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					int whileCode = 0;
					while (whileCode < 3) {
						if ("".equals(result) || result == null) {
							result = fanApi.unboundSinaOrQQ(uid, "qq", "unbind"); // 解除绑定
						}
						whileCode++;
					}
					statusBound = fanParse.unBoundParse(result);
					handler.sendEmptyMessage(Config.LOGIN_QQ);
				}
			}).start();
		} else {
			toastMes(context.getString(R.string.un_loginning), context);
		}
	}

	// Same steps with the "weixin" type; the result is posted as LOGIN_WEIXIN.
	public void unBoundWeiXin() {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		getUid();
		if (!"".equals(uid) && uid != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					result = "";
					int whileCode = 0;
					while (whileCode < 3) {
						if ("".equals(result) || result == null) {
							result = fanApi.unboundSinaOrQQ(uid, "weixin",
									"unbind"); // 解除绑定
						}
						whileCode++;
					}
					statusBound = fanParse.unBoundParse(result);
					handler.sendEmptyMessage(Config.LOGIN_WEIXIN);
				}
			}).start();
		} else {
			toastMes(context.getString(R.string.un_loginning), context);
		}
	}

	// Created on the main thread, so the worker threads' posts run here, where touching views and
	// dialogs is allowed.
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Wipe finished: mOverDialog was assigned before wipeCache started, so it is set here.
			// The area settings are reset, the label goes to zero, and the image loader is set up
			// again with fresh options.
			if (msg.what == 1) { // 表示清空缓存完成

				mOverDialog.dismiss();
				sp.edit().putInt("areas_code", 1).commit();
				sp.edit().putString(Config.ALL_CITY_CACHE, "0").commit();
				mEnsureDialog = getFinishDialog1();
				tv_setting_save1.setText("0.0B");
				options = JuneUtil.getOptionsCircleNoCache();
				JuneUtil.initImageLoader(context, options);
			} else if (msg.what == Config.LOGIN_SINA) {
				// 处理新浪绑定解绑status解绑状态(-1，1，-2)
				if ("".equals(statusBound) || statusBound == null
						|| "-1".equals(statusBound)) {
					if (dialogSinaBinding != null) {
						dialogSinaBinding.dismiss();
					}
					dialogBound = HomepageUtil.getLoginDialog(context,
							settingListener, context
									.getString(R.string.unbound_fail));
				} else {
					if ("1".equals(statusBound)) {
						sp.edit().putString("sinabind", "0").commit();
						if (dialogSinaBinding != null) {
							dialogSinaBinding.dismiss();
						}
						dialogBound = HomepageUtil.getLoginDialog(context,
								settingListener, context
										.getString(R.string.unbound_successful));
					} else {
						if (dialogSinaBinding != null) {
							dialogSinaBinding.dismiss();
						}
					}
				}
			} else if (msg.what == Config.LOGIN_QQ) {
				// qq handling adds a "-2" status with its own message, and on success notifies the
				// callback before clearing "conisbind"; other statuses leave the progress dialog
				// open.
				if ("".equals(statusBound) || statusBound == null
						|| "-1".equals(statusBound)) { // 解绑失败
					if (dialogQQBinding != null) {
						dialogQQBinding.dismiss();
					}
					dialogBound = HomepageUtil.getLoginDialog(context,
							settingListener, context
									.getString(R.string.unbound_fail));
				} else if ("1".equals(statusBound)) {
					if (callback != null) {
						callback.setFragment(9025, null);
					}
					sp.edit().putString("conisbind", "0").commit();
					if (dialogQQBinding != null) {
						dialogQQBinding.dismiss();
					}
					dialogBound = HomepageUtil.getLoginDialog(context,
							settingListener, context
									.getString(R.string.unbound_successful));
				} else if ("-2".equals(statusBound)) {
					if (dialogQQBinding != null) {
						dialogQQBinding.dismiss();
					}
					dialogBound = HomepageUtil.getLoginDialog(context,
							settingListener, context
									.getString(R.string._bound_qq_else));
				}
			} else if (msg.what == Config.LOGIN_WEIXIN) {
				// weixin reads dialogQQBinding because the weixin unbind path stores its progress
				// dialog in that field.
				if ("".equals(statusBound) || statusBound == null
						|| "-1".equals(statusBound)) {
					if (dialogQQBinding != null) {
						dialogQQBinding.dismiss();
					}
					dialogBound = HomepageUtil.getLoginDialog(context,
							settingListener, context
									.getString(R.string.unbound_fail));
				} else {
					if ("1".equals(statusBound)) {
						sp.edit().putString("weixinbind", "0").commit();
						if (dialogQQBinding != null) {
							dialogQQBinding.dismiss();
						}
						dialogBound = HomepageUtil.getLoginDialog(context,
								settingListener, context
										.getString(R.string.unbound_successful));
					} else {
						if (dialogQQBinding != null) {
							dialogQQBinding.dismiss();
						}
					}
				}
			} else if (msg.what == 999) {
				try {
					LruImageFileProvider.getDefault(context).clearCache();
				} catch (Exception e) {

				}
			}
		}
	};

	// One listener for the screen's views and for the dialogs built here; it tells sources apart
	// by view id, so a new clickable view needs a case in this switch.
	View.OnClickListener settingListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_clear:
				// Same steps as the clear button in getDialog.
				mDialog.dismiss();// 取消对话框
				if (callback != null) {
					callback.setFragment(4702, null);
				}
				mOverDialog = getClearingDialog(1, context, settingListener);// 显示清理中对话框
				wipeCache();
				break;
			case R.id.tv_clear_ensure:
				mEnsureDialog.dismiss();// 取消是对话框
				break;
			case R.id.popup_cancel:
				mDialog.dismiss();// 取消对话框
				break;
			// Row and both texts open the clear-cache dialog; the callback is told first, then
			// mDialog is stored so the dialog's own buttons can dismiss it.
			case R.id.linearlayout_setting_saveSetting:
			case R.id.tv_setting_save1Setting:
			case R.id.tv_setting_save2Setting:

				if (callback != null) {
					callback.setFragment(73029, null);
				}
				mDialog = getDialog();
				break;

			case R.id.linearLayout_setting_aboutFanSetting:
			case R.id.tv_setting_aboutFanSetting:
				Intent intent = new Intent(context, AboutFan.class);
				context.startActivity(intent);
				break;
			case R.id.tv_title_left_picSetting:
			case R.id.tv_setting_backSetting:
				// 回到个人中心
				if (callback != null) {
					callback.setFragment(59, null);
				}
				break;
			case R.id.btn_setting_logOutSetting:
				// 退出
				dialog_which = 3;// 表示退出登录
				mExitDialog = getExitDialog(context, settingListener,
						context.getString(R.string.exit_title));

				break;
			// Yes on the shared dialog. For logout, getUid runs before deleteTable removes the
			// login rows, so doLoginOut still has the mobileID. Every yes, including unbinds, also
			// cancels notification id 0.
			case R.id.twobtndialog_leftbtn: // 退出，新浪，qq，微信
				mExitDialog.dismiss();// 取消对话框
				if (dialog_which == 3) {
					getUid();
					deleteTable(db, sp);
					doLoginOut();
					if (callback != null) {
						callback.setFragment(59, null);
						callback.setFragment(Config.CLEAR_REMIND_INFORMATION,
								null);
					}
				} else if (dialog_which == 1) {
					// unbind 新浪
					dialogSinaBinding = getClearingDialog(1, context,
							settingListener);
					unBoundSina();
				} else if (dialog_which == 2) {
					dialogQQBinding = getClearingDialog(1, context,
							settingListener);
					unBoundQQ();
				} else if (dialog_which == 5) {
					dialogQQBinding = getClearingDialog(1, context,
							settingListener);
					unBoundWeiXin();
				}
				// Casting assumes context is the hosting activity, which onCreate guarantees by
				// taking it from getActivity.
				NotificationManager nm = (NotificationManager) ((Activity) context)
						.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(0);// 取消通知
				break;

			// Refreshes all three binding labels before closing the result dialog, so an unbind
			// that just succeeded shows up at once.
			case R.id.tv_login_ensure1:
				if (dialogBound != null) {
					setSinaText(context);
					setQQText(context);
					setWeiXinText(context);
					dialogBound.dismiss();
				}
				break;
			case R.id.twobtndialog_rightbtn:
				if (mExitDialog != null) {
					mExitDialog.dismiss();
				}
				break;
			case R.id.linearLayout_sina:
			case R.id.tv_setting_sina: // 新浪绑定
				// 未绑定 -> 触发新浪登录授权；已绑定 -> 提示是否解绑
				dialog_which = 1;
				bindSina = "";
				// The flag is read fresh from preferences: "0" starts the sina login flow through
				// the callback; any other value asks whether to unbind, and yes runs case
				// twobtndialog_leftbtn with dialog_which 1.
				bindSina = sp.getString("sinabind", "0");
				setSinaText(context);
				if ("0".equals(bindSina)) {
					if (callback != null) {
						callback.setFragment(Config.LOGIN_SINA, null);
					} else {
						toastMes("绑定sina出错", context);
					}
				} else {
					// 对话框提示是否解绑新浪，点击“是”会开启子线程执行
					mExitDialog = getExitDialog(context, settingListener,
							context.getString(R.string.status_unbound_));
				}

				break;
			case R.id.linearLayout_qq:
			case R.id.tv_setting_qq: // QQ绑定
				dialog_which = 2;// 表示qq绑定的情况
				bindQQ = "";
				bindQQ = sp.getString("conisbind", "0");
				setQQText(context);
				// For qq both "0" and "1" go to the login flow; only other values offer the unbind
				// prompt.
				if ("0".equals(bindQQ) || "1".equals(bindQQ)) {
					if (callback != null) {
						callback.setFragment(Config.LOGIN_QQ, null);
					} else {
						toastMes("绑定qq出错", context);
					}
				} else {
					// 弹框提示（yes or no）;yes触发UnBound接口; no return
					mExitDialog = getExitDialog(context, settingListener,
							context.getString(R.string.status_unbound_));
				}
				break;
			case R.id.linearLayout_weixin:
			case R.id.tv_setting_wx:
				dialog_which = 5;
				bindWeiXin = "";
				bindWeiXin = sp.getString("weixinbind", "0");
				setWeiXinText(context);
				// weixin follows the sina rule: only "0" starts the login flow.
				if ("0".equals(bindWeiXin)) {
					if (callback != null) {
						callback.setFragment(Config.LOGIN_WEIXIN, null);
					} else {
						toastMes("绑定微信出错", context);
					}
				} else {
					// 弹框提示（yes or no）;yes触发UnBound接口; no return
					mExitDialog = getExitDialog(context, settingListener,
							context.getString(R.string.status_unbound_));
				}
				break;
			case R.id.linearlayout_setting_alertSetting: // 推送消息设置
			case R.id.tv_me_alert2Setting:
			case R.id.tv_me_alertSetting:
				// Opens the message settings only when a user is logged in and the network is up;
				// without a uid the tap does nothing.
				getUid();
				if (!"".equals(uid) && uid != null) {
					if (checkNetwork(context)) {
						Intent intentMsg = new Intent(context,
								MessageSettingActivity.class);
						startActivity(intentMsg);
					} else {
						toastMes("请检 查你的网络", context);
					}
				}
				break;
			case R.id.linearlayout_me_changePwd: // 修改密码
				getUid();
				// A literal "null" uid, in any letter case, also counts as not logged in here.
				if ("".equals(uid) || uid == null
						|| "null".equalsIgnoreCase(uid)) {
					toastMes(context.getString(R.string.password_without_loginning),
							context);
				} else {
					if (null == intentParams) {
						intentParams = new Intent();
					}
					intentParams.setClass(context, EditPasswordActivity.class);
					startActivity(intentParams);
				}

				break;
			default:
				break;
			}
		}

	};

	// With no uid, every binding row and text and the push-settings entries are disabled; with a
	// uid they are all enabled, even if their click cases later refuse the action.
	public void setSina_QQ_WeiXinEnable(String uid) {
		if ("".equals(uid) || uid == null) {
			linearlayout_setting_sina.setEnabled(false);
			tv_setting_sina.setEnabled(false);
			tv_setting_sina1.setEnabled(false);
			linearlayout_setting_qq.setEnabled(false);
			tv_setting_qq.setEnabled(false);
			tv_setting_qq1.setEnabled(false);
			linearLayout_weixin.setEnabled(false);
			tv_setting_wx.setEnabled(false);
			tv_setting_wx1.setEnabled(false);
			tv_me_alert2Setting.setEnabled(false);
			tv_setting_alert.setEnabled(false);
			linearlayout_setting_alert.setEnabled(false);
		} else {
			linearlayout_setting_sina.setEnabled(true);
			tv_setting_sina.setEnabled(true);
			tv_setting_sina1.setEnabled(true);
			linearlayout_setting_qq.setEnabled(true);
			tv_setting_qq.setEnabled(true);
			tv_setting_qq1.setEnabled(true);
			linearLayout_weixin.setEnabled(true);
			tv_setting_wx.setEnabled(true);
			tv_setting_wx1.setEnabled(true);
			tv_me_alert2Setting.setEnabled(true);
			tv_setting_alert.setEnabled(true);
			linearlayout_setting_alert.setEnabled(true);
		}
	}

	// Reads the preferences itself if sp is not set yet; any stored value other than "0" shows the
	// bound label.
	public void setSinaText(Context context) {

		bindSina = "";
		if (null == sp)
			sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		bindSina = sp.getString("sinabind", "0");
		if ("0".equals(bindSina)) {
			if (tv_setting_sina != null)
				tv_setting_sina.setText(context
						.getString(R.string.status_unbound));
		} else {
			if (tv_setting_sina != null)
				tv_setting_sina.setText(context
						.getString(R.string.status_bound));
		}
	}

	// Same rule as setSinaText for the "conisbind" flag; a missing text view leaves the label
	// unchanged.
	public void setQQText(Context context) {
		bindQQ = "";
		if (null == sp)
			sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		bindQQ = sp.getString("conisbind", "0");
		if (tv_setting_qq != null) {
			if ("0".equals(bindQQ)) {
				if (tv_setting_qq != null)
					tv_setting_qq.setText(context
							.getString(R.string.status_unbound));
			} else {
				if (tv_setting_qq != null)
					tv_setting_qq.setText(context
							.getString(R.string.status_bound));
			}
		}

	}

	// Same rule for the "weixinbind" flag, which handler resets to "0" after a successful weixin
	// unbind.
	public void setWeiXinText(Context context) {
		bindWeiXin = "";
		if (null == sp)
			sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		bindWeiXin = sp.getString("weixinbind", "0");
		if (tv_setting_wx != null) {
			if ("0".equals(bindWeiXin)) {
				if (tv_setting_wx != null)
					tv_setting_wx.setText(context
							.getString(R.string.status_unbound));
			} else {
				if (tv_setting_wx != null)
					tv_setting_wx.setText(context
							.getString(R.string.status_bound));
			}
		}

	}

	// 获取地区列表并缓存到文件
	public void getNewAreas(Context context, FanApi fanApi) {
		String result = fanApi.ChooseAreaApi();
		if (!"".equals(result) && result != null) {
			saveAreasJsonToFile(result);
		}
	}

	// Before writing, it tries to recreate the parent folder; File.delete only removes an empty
	// directory, so an existing folder with files stays and mkdirs leaves it as is.
	// FileOutputStream truncates any old file, so the new JSON replaces it.
	private void saveAreasJsonToFile(String result) {
		PrintStream out = null;
		File file = getFileOfAreasCache("list_areas_160801");
		try {
			if (file.getParentFile().exists()) {
				file.getParentFile().delete();
				file.getParentFile().mkdirs();
			} else {
				file.getParentFile().mkdirs();
			}
			out = new PrintStream(new FileOutputStream(file));
			out.print(result);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	// Picks the external-storage folder when media is mounted, else the local folder, and appends
	// ".txt" to the given name.
	private File getFileOfAreasCache(String fileName) {
		String fileNameTxt = fileName + ".txt";
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(Config.FILE_DETAIL_PATH_SDCARD + fileNameTxt);
		} else {
			file = new File(Config.FILE_DETAIL_PATH_LOCAL + fileNameTxt);
		}
		return file;
	};

	/**
	 * 清理缓存
	 */
	private void wipeCache() {
		Thread thread = new Thread(new Runnable() {
			@SuppressLint("SdCardPath")
			@Override
			public void run() {
				spY.edit().clear().commit();// 清空SharedPreferences
				db.delete("tb_fan_detail_best", null, null);
				db.delete("tb_fan_detail_new", null, null);
				db.delete("tb_fan_detail_zan", null, null);
				db.delete("tb_fan_detail_standard", null, null);
				db.delete("tb_fan_homepage_best", null, null);
				db.delete("tb_fan_homepage_standard", null, null);
				db.delete("tb_fan_homepage_new", null, null);
				db.delete("tb_fan_homepage_zan", null, null);
				db.delete("tb_fan_remind_list", null, null);
				db.delete("tb_fan_information_list", null, null);
				db.delete("tb_fan_areachoose", null, null);
				db.delete("tb_fan_detail_title", null, null);
				db.delete("tb_interpret", null, null);
				// 清楚外存的图片img
				DetailUtil.deletePicFile(new File(Environment
						.getExternalStorageDirectory(), "/Android/data/com.zenvabex.app/cache/1fan16/"));
				DetailUtil.deletePicFile(new File(Environment
						.getExternalStorageDirectory(),
						"/Android/data/in.srain.cube.sample/cache/"));
				DetailUtil.deletePicFile(new File(Config.FILE_DETAIL_PATH_LOCAL));
				DetailUtil.deletePicFile(new File(Config.FILE_DETAIL_PATH_SDCARD));

				DetailUtil.deletePicFile(new File(Config.FILE_DETAIL_PATH_LOCAL_TEMPORARY));
				DetailUtil.deletePicFile(new File(Config.FILE_DETAIL_PATH_SDCARD_TEMPORARY));

				// 清楚内存中的图片img
				try {
					DefaultMemoryCache.getDefault().clear();
				} catch (Exception e) {

				}

				// The file cache clear is sent to handler rather than run here; it can run while
				// this thread is still working.
				handler.sendEmptyMessage(999);

				try {
					ImageLoader.getInstance().clearMemoryCache(); // 清除内存缓存
					Log.i("result2", " ** settingfragment getMemoryCache");
				} catch (Exception e) {
					Log.i("result2", " ** exception getMemoryCache");
				}
				try {
					ImageLoader.getInstance().getDiskCache().clear(); // 清除SD缓存
				} catch (Exception e) {

				}

				DetailUtil.deletePicFile(new File(Config.FILE_IMG_HEAD));// 清楚头像缓存

				try {
					GlideUtils.clearDiskCache(context);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The callback is invoked from this worker thread, not the main thread.
				if (callback != null) {
					callback.setFragment(73033, null);
				}
				// The wiped flag is saved before message 1 is posted, so anything reacting to the
				// finish dialog sees it already set.
				sp.edit().putString(Config.BEEN_WIPEED, "1").commit();// 标记已清理缓存
				handler.sendEmptyMessage(1);
			}

		});
		thread.start();
	}

	// Builds a new connection checker on each call and returns its current answer.
	@Override
	public boolean checkNetwork(Context context) {
		ForNetWorkConnection netConn = new ForNetWorkConnection(context);
		return netConn.isConnectedOrNot();
	}

	@Override
	public void toastMes(String str, Context context) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	// AlertDialog version of the clear-cache confirmation; confirming runs the same steps as
	// getDialog's clear button, and cancel only closes the dialog.
	public void showDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("提示");
		dialog.setMessage("确定要清空缓存吗？");

		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();// 对话框消失
				if (callback != null) {
					callback.setFragment(4702, null);
				}
				// 显示清理中对话框
				mOverDialog = getClearingDialog(1, context, settingListener);
				// 开启线程清理缓存
				wipeCache();
			}
		});

		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dialog.show();
	}

	// Uses the fanApi and fanParse fields, which only getSetting and the bind and unbind methods
	// create, so one of those must have run first. It tries the request up to three times, stores
	// the parsed person in info and posts 5, or shows a toast and posts 0 when offline.
	public void getNeend(final String u) {
		info = new Info();
		info.medialList = new ArrayList<Info>();
		if (checkNetwork(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = "";
					int whileCode = 0;
					while (whileCode < 3) {
						if ("".equals(result) || result == null) {
							result = fanApi.seeOtherPersonApi(u);
						}
						whileCode++;
					}
					Log.i("result2", " friend =" + result);
					info = fanParse.parsePerson(result); // 0表示未关注，1表示已关注
					handler.sendEmptyMessage(5);
				}
			}).start();
		} else {
			toastMes(getString(R.string.no_network), context);
			handler.sendEmptyMessage(0);
		}
	}

	// Must be called before the user interacts with the screen; until then navigation taps do
	// nothing and the bind rows show an error toast.
	public void doSettingFragmentCallBack(FragmentCallback callback) {
		this.callback = callback;
	}
}
