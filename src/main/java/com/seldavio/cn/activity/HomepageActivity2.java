/*
 * Runs the app's main tabbed screen: a bottom navigation bar sits over one FrameLayout, and every
 * screen switch begins a FragmentTransaction, hides all known fragments and then shows or adds a
 * single one. Child fragments report back through the FragmentCallback method setFragment, whose
 * integer codes either switch screens, start a QQ, Sina Weibo or WeChat login, or only record an
 * analytics event through HomepageUtil. Most cross-method state lives in SharedPreferences keys
 * such as Home_or_Discovery, login_back, isHome and areas_code, so the lifecycle methods, click
 * listeners and setFragment read each other's writes. Network work runs on plain threads and
 * returns through two main-thread Handlers that update the UI. The activity also handles
 * self-update downloads through DownloadManager, a bound notice service and three broadcast
 * receivers.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.application.ExitApplication;
import com.seldavio.cn.application.FanApplication;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.fragment.ChooseAreaFragment;
import com.seldavio.cn.fragment.DynamicHomepageFragment;
import com.seldavio.cn.fragment.HomepageNewFragment;
import com.seldavio.cn.fragment.LoginAndRegisterFragment;
import com.seldavio.cn.fragment.MeFragment;
import com.seldavio.cn.fragment.MessageFragment;
import com.seldavio.cn.fragment.PlLivewNewFragment;
import com.seldavio.cn.fragment.RegionHomeFragment;
import com.seldavio.cn.fragment.SettingFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.loader.GlideUtils;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.service.LocationServices;
import com.seldavio.cn.service.MUmPushService;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.FailedBindWeiXin;
import com.seldavio.cn.util.FanHomeButtonMonitor;
import com.seldavio.cn.util.FanService;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PartnerCheck;
import com.seldavio.cn.util.PlLiveBimp;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.MedalDialogUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity passes itself, cast to FragmentCallback, to every child fragment in newFragment_,
 * so it must keep implementing that interface or those casts fail at runtime.
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class HomepageActivity2 extends BaseFragmentActivity implements
		FragmentCallback
{
	// Shared transaction used by every screen-switching method; each one calls fm.beginTransaction
	// first and hideAllFragments writes its hide steps into this field, so hideAllFragments must
	// never run before a new transaction has been started.
	FragmentTransaction mTransaction;
	ChooseAreaFragment mChooseAreaFragment;
	// Support FragmentManager assigned in newFragment_; it stays null until init has run, so
	// nothing that switches fragments may run before onCreate finishes.
	FragmentManager fm;
	FrameLayout frameLayout_homepage_new;
	SettingFragment mSettingFragment;
	HomepageNewFragment mHomepageNewFragment;
	RegionHomeFragment mRegionHomeFragment;
	DynamicHomepageFragment mDynamicHomepageFragment;
	MessageFragment mMessageFragment;
	
	PlLivewNewFragment mPlLivewNewFragment;
	LoginAndRegisterFragment mLoginAndRegisterFragment;
	MeFragment mMeFragment;
	private Button btn_Home, btn_Me, btn_Qaa, btn_Message, btn_pl,
			btn_home_discovery;
	Tencent mTencent;
	private RelativeLayout homepage_navigation;
	// Assigned to this activity in onCreate and again in onRestart; newFragment_ casts it to
	// FragmentCallback, so it must stay the activity and not an application context.
	private Context context = null;
	// Both receivers are registered on the application context in registerBroadcastReceiver and
	// unregistered there in onDestroy, so they outlive onPause and keep receiving while the
	// activity is stopped.
	UIBroadCast mReceiver;
	GetMedalReceiver mGetMedalReceiver;
	// Receiving this action makes UIBroadCast reload the reminder counts that feed the red badge.
	public static final String BROADCAST_ACTION = "com.seldavio.cn.BROADCAST_ACTION";
	public static final String BROADCAST_ADDLIVE = "com.seldavio.cn.broadcast_addlive";
	// Sent by the discovery tab click; UIBroadCast then shows or hides the discovery hint
	// according to need_show_dis_hint.
	public static final String BROADCAST_SHOW_DIS_HINT = "com.seldavio.cn.broadcast_show_dis_hint";
	// onRestart sets this to 1 so that the onStart that follows skips the startup routing once and
	// then clears it; a cold start leaves it 0, and onStart then picks the first screen.
	private int restartCode = 0;
	// Destination id cached from the Config.FID preference; an empty value sends the home tab and
	// onStart to the area chooser instead of the home feed.
	private String fid = "";
	// Unread count shown on the home badge; handler message 200 reloads it from the homepage_red
	// preference.
	private int remindNum = 0;
	private JuneParse mJuneParse = null;
	// Separate preferences file that is wiped when the home tab is tapped and when the live
	// channel is reloaded with choose_code_live set to 1.
	private SharedPreferences spLiveZan = null;
	Uri originalUri;

	// 底部导航栏点击
	@SuppressLint("NewApi")
	View.OnClickListener listenerNavigation = new View.OnClickListener()
	{
		// Bottom-bar click handler. Each tab branch stores a code in login_back;
		// checkCloseAppStatus later feeds that code back to setFragment when the user leaves the
		// login screen with the back key. The handler also sets the tab colours and icons before
		// swapping the fragment.
		@Override
		@SuppressLint("NewApi")
		public void onClick(View v)
		{
			switch (v.getId())
			{
			// When the reminder bubble above the bar is showing, a tap on home dismisses it for
			// good and opens the area chooser with the bar still visible, instead of the home
			// feed.
			case R.id.btn_home_homepage:// 首页
				if (relativeLayout_ha_remindHome.getVisibility() == View.VISIBLE)
				{
					relativeLayout_ha_remindHome.setVisibility(View.GONE);
					sp.edit().putInt("home_discovery_remind", 1).commit();
					// Home_or_Discovery values seen in this class: 1 is written by
					// setHomepageNewFragment_, 2 by setParamsWhileDiscovery, 3 here and in
					// onStart, and 101 is the read default meaning nothing chosen yet; onStart
					// uses the value to pick the first screen.
					if (sp.getInt("Home_or_Discovery", 101) != 3)
					{
						sp.edit().putInt("Home_or_Discovery", 3).commit();
					}
					changeHomePicAndColor();
					setChooseAreaFragment_1(0, true);
					break;
				}
				// The field may be stale, so an empty fid is re-read from preferences before
				// deciding; with no destination at all, the home tab opens the area chooser.
				if ("".equals(fid) || fid == null)
				{
					fid = sp.getString(Config.FID, "");
					if ("".equals(fid) || fid == null)
					{
						// 没有目的地时先选择目的地
						if (sp.getInt("Home_or_Discovery", 101) != 3)
						{
							sp.edit().putInt("Home_or_Discovery", 3).commit();
						}
						changeHomePicAndColor();
						setChooseAreaFragment_1(0, true);
						break;
					}
				}
				// Stores 9092 as the tab to return to; leaving the login screen with back then
				// calls setFragment(9092), which shows the home feed again.
				sp.edit().putBoolean("isHome", true).commit();
				sp.edit().putInt("login_back", 9092).commit();
				spLiveZan.edit().clear().commit();
				if (mDynamicHomepageFragment != null)
				{
					mDynamicHomepageFragment.dismissChannelPop();
				}
				// Records a navigation analytics event; maphome is reused as the parameter map for
				// every event in this class.
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.custom_navigation_home), "",
						HomepageActivity2.this,
						getString(R.string.custom_navigation_homeid));
				// Reminder data is fetched only while Config.HOMEPAGE_RED_CODE is 0; onRestart and
				// handler messages 200 and 201 set it back to 0.
				if (Config.HOMEPAGE_RED_CODE == 0)
				{
					getUid();
					mHomepageUtil.getRemindData(context, uid, handler, fanApi,
							fanParse);
				}
				setHomepageNewFragment_(0);
				break;
			case R.id.relativeLayout_homeDicovery:
			// setParamsWhileDiscovery must run before the switch because it writes
			// Home_or_Discovery and login_back and sets the tab colours. Clearing
			// need_show_dis_hint before the broadcast makes UIBroadCast hide the hint.
			case R.id.btn_home_discovery:// 发现
			{
				setParamsWhileDiscovery();
				setDynamicHomepageFragment_();
				sp.edit().putBoolean("need_show_dis_hint", false).commit();
				Intent intent = new Intent();
				intent.setAction(BROADCAST_SHOW_DIS_HINT);
				context.sendBroadcast(intent);
				break;
			}
			case R.id.relativeLayout_btnMessage:
			// The message tab sets every button's colour and icon inline rather than through
			// handler message 31101, so here the message icon gets the selected look and the
			// others get the unselected look.
			case R.id.btn_home_message:// 消息
				if (mDynamicHomepageFragment != null)
				{
					mDynamicHomepageFragment.dismissChannelPop();
				}
				sp.edit().putBoolean("isHome", false).commit();
				if (Config.HOMEPAGE_RED_CODE == 0)
				{
					getUid();
					mHomepageUtil.getRemindData(context, uid, handler, fanApi,
							fanParse);
				}
				// 9091 sends a back press from the login screen to setFragment(9091), which
				// reopens messages only when a uid is present.
				sp.edit().putInt("login_back", 9091).commit();
				btn_Message.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null, drawable_message_press, null, null);
				btn_Message.setTextColor(getResources().getColor(
						R.color.blue_top));
				btn_Home.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Home.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_home_normal, null, null);
				btn_home_discovery.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_home_discovery.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null, drawable_discovery_blue, null, null);
				btn_Me.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Me.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_me_normal, null, null);
				btn_Qaa.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Qaa.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_question_normal, null, null);
				btn_pl.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_pl.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_pl_normal, null, null);
				setMessageFragment_();
				break;
			case R.id.rl_btn_me:
			// A tap on the me tab clears its red dot permanently by writing false to
			// bottom_me_show_red_point, which judgeMeHistoryRedPoint reads on every resume.
			case R.id.btn_home_me:// 我
				if (mDynamicHomepageFragment != null)
				{
					mDynamicHomepageFragment.dismissChannelPop();
				}
				if (tv_me_red.getVisibility() == View.VISIBLE)
				{
					tv_me_red.setVisibility(View.GONE);
					sp.edit().putBoolean("bottom_me_show_red_point", false)
							.commit();
				}
				sp.edit().putBoolean("isHome", false).commit();
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.custom_navigation_me), "",
						HomepageActivity2.this,
						getString(R.string.custom_navigation_meid));
				if (Config.HOMEPAGE_RED_CODE == 0)
				{
					getUid();
					mHomepageUtil.getRemindData(context, uid, handler, fanApi,
							fanParse);
				}
				sp.edit().putInt("login_back", 9094).commit();
				btn_Home.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Me.setTextColor(getResources().getColor(R.color.blue_top));
				btn_Qaa.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_pl.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_home_discovery.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Home.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_home_normal, null, null);
				btn_Message.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Message.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null, drawable_message_normal, null, null);
				btn_Me.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_me_press, null, null);
				btn_Qaa.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_question_normal, null, null);
				btn_pl.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_pl_normal, null, null);
				btn_home_discovery.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null, drawable_discovery_blue, null, null);
				// Code 1 makes setMeFragment_ reload the profile data, drafts and history dot when
				// the fragment is already added.
				setMeFragment_(1);
				break;
			default:
				break;
			}
		}
	};

	// Startup order matters: preferences are opened before anything reads sp, and the background
	// thread creates the API, parser, util and database helpers. init then creates the first three
	// on the main thread if the thread has not assigned them yet. Finally areas_code is reset to 0
	// so that onStart runs its first-screen routing.
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.homepage_activity_layout);
		ExitApplication.getInstance().addActivity(this);
		context = this;
		mJuneParse = new JuneParse(context);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		spLiveZan = getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN,
				Context.MODE_PRIVATE);
		// These assignments race with init; init's null checks fill fanApi, fanParse and
		// mHomepageUtil if this thread is still running, but db is assigned only here.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				fanApi = new FanApi(HomepageActivity2.this);
				fanParse = new FanParse(HomepageActivity2.this);
				mHomepageUtil = new HomepageUtil(HomepageActivity2.this);
				db = FanDBOperator.initializeDB(HomepageActivity2.this);
			}
		}).start();

		fid = sp.getString(Config.FID, "");
		// Despite its name, doDownLoad only creates the download receiver and starts the
		// home-button monitor; no download starts here.
		doDownLoad();
		registerBroadcastReceiver();
		init(context);
		sp.edit().putInt("areas_code", 0).commit();
	}

	// Marks the coming onStart as a restart so that it keeps the current screen, hides the
	// reminder bubble once a destination exists, restarts the home-button monitor stopped in
	// onPause and refreshes the reminder counts.
	@Override
	protected void onRestart()
	{
		super.onRestart();
		context = HomepageActivity2.this;
		restartCode = 1;
		fid = sp.getString(Config.FID, "");
		if (!"".equals(fid) && fid != null)
		{
			if (relativeLayout_ha_remindHome.getVisibility() == View.VISIBLE)
			{
				relativeLayout_ha_remindHome.setVisibility(View.GONE);
				sp.edit().putInt("home_discovery_remind", 1).commit();
			}
		}

        // An IllegalArgumentException thrown by startWatch is ignored so that a restart never
        // crashes on it.
        try {
            if (mHomeMonitor != null) {
                mHomeMonitor.startWatch(this);
            }
        } catch (IllegalArgumentException e) {
        }
		
		Config.HOMEPAGE_RED_CODE = 0;
		getUid();
		mHomepageUtil.getRemindData(context, uid, handler, fanApi, fanParse);
	}

	// Completes pending social-login steps flagged in preferences, then runs auto-login
	// verification and finally picks the first screen. is_login_weixin values 2 and 3 only dismiss
	// the progress dialog; value 1 shows it and exchanges the stored weixin_code for a token. Each
	// flag is reset to 0 so that it is handled once.
	@Override
	protected void onStart()
	{
		super.onStart();
		getUid();
		if (sp.getInt("is_login_weixin", 0) == 2
				|| sp.getInt("is_login_weixin", 0) == 3)
		{
			if (dialogLoginRestart != null && dialogLoginRestart.isShowing())
			{
				dialogLoginRestart.dismiss();
			}
			sp.edit().putInt("is_login_weixin", 0).commit();
		}
		if (sp.getInt("is_login_weixin", 0) == 1)
		{
			if (dialogLoginRestart != null && !dialogLoginRestart.isShowing())
			{
				dialogLoginRestart.show();
			}
			sp.edit().putInt("is_login_weixin", 0).commit();
			getToken(sp.getString("weixin_code", ""), context);
		}

		// If the last tab was me and the login screen is still showing, for example after a login
		// finished in another activity, the me screen is shown again.
		if (sp.getInt("login_back", 0) == 9094)
		{
			if (mLoginAndRegisterFragment != null
					&& mLoginAndRegisterFragment.isAdded()
					&& mLoginAndRegisterFragment.isVisible())
			{
				setMeFragment_(1);
			}
		}
		verificationLogin20160104(); // 自动登录接口

		// A nonzero areas_code means this start must not re-route; the else branch consumes the
		// flag. The first-start path also starts push registration and the update check, which a
		// restart skips.
		if (sp.getInt("areas_code", 0) == 0)
		{
			if (restartCode == 1)
			{
				restartCode = 0;
			} else
			{
				doUmengPush();
				checkUpdateInfo();
				// With a destination chosen: livePublish 1 opens the live channel,
				// Home_or_Discovery 1 opens the home feed, and any other value opens discovery,
				// showing the reminder bubble until it has been dismissed once.
				if (!"".equals(fid) && fid != null)
				{
					if (sp.getInt("livePublish", 0) == 1)
					{
						// 分享时间选择直播频道页面
						setFragment(9099, null);
					} else
					{
						if (1 == sp.getInt("Home_or_Discovery", 101))
						{
							mHomepageUtil
									.setCustomIncidentTimes(
											maphome,
											context.getString(R.string.Lauch_home_id),
											"已选择目的地", context,
											context.getString(R.string.Lauch_home_id));
							// 有目的地进入首页
							setHomepageNewFragment_(0);
						} else
						{
							mHomepageUtil
									.setCustomIncidentTimes(
											maphome,
											context.getString(R.string.Lauch_discovery_id),
											"已选择目的地", context,
											context.getString(R.string.Lauch_discovery_id));
							// 有目的地进入发现页
							if (sp.getInt("home_discovery_remind", 0) == 0)
							{
								relativeLayout_ha_remindHome
										.setVisibility(View.VISIBLE);
							}
							setParamsWhileDiscovery();
							setDynamicHomepageFragment_();
						}
						homepage_navigation.setVisibility(View.VISIBLE);
					}
				} else
				{
					// 没有目的地
					if (101 == sp.getInt("Home_or_Discovery", 101))
					{
						setChooseAreaFragment_1(0, false);
					} else if (3 == sp.getInt("Home_or_Discovery", 101))
					{
						mHomepageUtil
								.setCustomIncidentTimes(
										maphome,
										context.getString(R.string.Lauch_home_id),
										"未选择目的地", context,
										context.getString(R.string.Lauch_home_id));
						if (sp.getInt("Home_or_Discovery", 101) != 3)
						{
							sp.edit().putInt("Home_or_Discovery", 3).commit();
						}

						changeHomePicAndColor();
						setChooseAreaFragment_1(0, true);
					} else
					{
						mHomepageUtil
								.setCustomIncidentTimes(
										maphome,
										context.getString(R.string.Lauch_discovery_id),
										"未选择目的地", context,
										context.getString(R.string.Lauch_discovery_id));
						if (sp.getInt("home_discovery_remind", 0) == 0)
						{
							relativeLayout_ha_remindHome
									.setVisibility(View.VISIBLE);
						}
						setParamsWhileDiscovery();
						setDynamicHomepageFragment_();
					}
				}
			}
		} else
		{
			sp.edit().putInt("areas_code", 0).commit();
		}
	}

	// isForeground is set before super.onResume so that code run during resume already sees the
	// activity as visible. The download receiver is registered on every resume and unregistered in
	// onPause, which keeps the two calls balanced.
	@Override
	protected void onResume()
	{
		isForeground = true;
		super.onResume();
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onResume(this);
		getApplicationContext()
				.registerReceiver(downloaderReceiver,
						new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Binding happens once per activity instance because conn stays non-null afterwards. Every
		// notice from the bound FanService triggers a reminder reload, gated by
		// Config.HOMEPAGE_RED_CODE like the tab taps.
		if (conn == null)
		{
		conn = new ServiceConnection()
		{
			@Override
			public void onServiceDisconnected(ComponentName name)
			{
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				mFanService = ((FanService.FanBinder) service).getService();
				mFanService
						.doServiceNoticeListener(new FanService.ServiceNoticeListener()
						{
							@Override
							public void doNotice()
							{
								if (Config.HOMEPAGE_RED_CODE == 0)
								{
									getUid();
									mHomepageUtil
											.getRemindData(context, uid,
													handler, fanApi, fanParse);
								}
							}
						});
			}
		};
		if (intentService == null)
		{
			intentService = new Intent();
			intentService.setAction("com.zenvabex.service.home");
			intentService.setPackage(getPackageName());
		}
		// A failed bind is ignored, which leaves mFanService null and means no service notices
		// arrive.
		try
		{
			getApplicationContext().bindService(intentService, conn,
					Context.BIND_AUTO_CREATE);
		} catch (Exception e1)
		{
		}
		}

		judgeMeHistoryRedPoint();

	}

	// Undoes the per-resume work in reverse: the download receiver is unregistered, the exit
	// dialog is closed and the home-button monitor is stopped. Glide's memory cache is then
	// cleared, and an exception from that is only printed.
	@Override
	protected void onPause()
	{
		if (downloaderReceiver != null)
		{
			getApplicationContext().unregisterReceiver(downloaderReceiver);
		}
		if (mExitDialogHome != null)
			mExitDialogHome.dismiss();
		MobclickAgent.onPause(this);
		try {
            if (mHomeMonitor != null) {
                mHomeMonitor.stopWatch(this);
            }
        } catch (IllegalArgumentException e) {
        }
		super.onPause();
		isForeground = false;
		try {
			GlideUtils.clearMemory(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Unbinds and stops the notice service using the same explicit intent that was bound, clears
	// the stored gps location and unregisters the two application-context receivers from
	// registerBroadcastReceiver.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		getApplicationContext().unbindService(conn);
		if (intentService == null)
		{
			intentService = new Intent();
			intentService.setAction("com.zenvabex.service.home");
			intentService.setPackage(getPackageName());
		}
		stopService(intentService);

		if (dialogLoginRestart != null)
		{
			dialogLoginRestart.dismiss();
		}
		if (sp != null)
		{
			sp.edit().remove("gps").commit();/* 退出时候清空定位信息 */
		}
		getApplicationContext().unregisterReceiver(mReceiver);
		getApplicationContext().unregisterReceiver(mGetMedalReceiver);
	}

	/**
	 * init homepage
	 * 
	 * @param context
	 */
	private void init(Context context)
	{
		// init builds the bar before the fragments and icons, then measures the bar with
		// UNSPECIFIED specs to get its natural height. That height, heigthNavigation, is the
		// target of every expand animation, so it must be measured before any screen switch
		// animates the bar.
		initNavigationBar();
		initQQLogin();
		newFragment_(context);
		getNavigationDrawable(); // 获取图片

		frameLayout_homepage_new = (FrameLayout) findViewById(R.id.frameLayout_homepage_new);
		int w1 = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h1 = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		homepage_navigation = (RelativeLayout) findViewById(R.id.homepage_navigation);
		homepage_navigation.measure(w1, h1);
		heigthNavigation = homepage_navigation.getMeasuredHeight();

		// The helpers are created here if the onCreate thread has not assigned them yet, so that
		// the first reminder fetch has non-null arguments.
		if (Config.HOMEPAGE_RED_CODE == 0)
		{
			getUid();
			if (fanApi == null)
			{
				fanApi = new FanApi(this);
			}
			if (fanParse == null)
			{
				fanParse = new FanParse(this);
			}
			if (mHomepageUtil == null)
			{
				mHomepageUtil = new HomepageUtil(this);
			}
			mHomepageUtil.getRemindData(context, uid, handler, fanApi,
					fanParse);
		}
	}

	private DownloadManager downloader;
	private DownloadReceiver downloaderReceiver;
	// getNavigationDrawable fills these crosswise: each *_normal field holds the *_press resource
	// and each *_press field the *_normal one, so the field names and the resource names disagree.
	private Drawable drawable_home_press, drawable_me_press,
			drawable_question_press, drawable_discovery_blue,
			drawable_message_press, drawable_pl_press;
	private Drawable drawable_home_normal, drawable_me_normal,
			drawable_question_normal, drawable_discovery_gray,
			drawable_message_normal, drawable_pl_normal;
	TextView tv_qaaHome_question, tv_standard_qaaHome,
			tv_standard1_qaaHome, tv_best_qaaHome, tv_best1_qaaHome,
			tv_all_qaaHome, tv_all1_qaaHome, tv_area_qaaHome,
			tv_area_left_qaaHome, tv_cityName_qaaHome, text_notuse;

	// Runs on the doUmengPush worker thread. Reads the push registration id, asks once more if it
	// is empty, and stores the result under Config.REGISTERATION_ID; the same field is later sent
	// with social logins and auto-login verification.
	private void forRegisterationId()
	{
		registerationId = mPushAgent.getRegistrationId();
		if (registerationId == null || "".equals(registerationId))
		{
			registerationId = mPushAgent.getRegistrationId();
		}
		Log.i("result2", "registerationId =" + registerationId);
		sp.edit().putString(Config.REGISTERATION_ID, registerationId).commit();
	}

	/**
	 * 将友盟注册ID上传到服务器
	 */
	public void setUmengRegisterId()
	{
		// Called right after forRegisterationId on the same thread, so the id being uploaded is
		// the one just read; fanApi must already exist.
		fanApi.umengPushApi(registerationId);
	}

	private HomepageUtil mHomepageUtil = null;
	// Created lazily by getDialog on the first back or 2368 request and reused afterwards; onPause
	// dismisses it.
	Dialog mExitDialogHome = null;

	/* 下载更新 */
	private void doDownLoad()
	{
		// Creates the receiver that onResume registers, and starts the home-button monitor that
		// HomepageUtil builds from sp; onPause stops the monitor and onRestart starts it again.
		downloaderReceiver = new DownloadReceiver();
		mHomeMonitor = new HomepageUtil(this).monitorHomeButton(this, sp);
        if (mHomeMonitor != null) {
            mHomeMonitor.startWatch(this);
        }
	}

	private PushAgent mPushAgent;

	/* 友盟推送 */
	private void doUmengPush()
	{
		// Called only from onStart's first-start branch. The worker starts the push agent and
		// enables it before it reads and uploads the registration id, then sets the push intent
		// service class.
		if (mPushAgent == null)
		{
			mPushAgent = PushAgent.getInstance(this);
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				mPushAgent.onAppStart();
				mPushAgent.enable(FanApplication.mRegisterCallback);
				forRegisterationId();
				setUmengRegisterId();
				mPushAgent.setPushIntentServiceClass(MUmPushService.class);
				getUid();
			}
		}).start();
	}

	// relativeLayout_ha_remindHome is the bubble above the bar; writing home_discovery_remind 1
	// hides it for good, and every path that hides it writes that value.
	private RelativeLayout relativeLayout_ha_remindHome,
			relativeLayout_btnHomePartner, relativeLayout_btnMessage;
	private TextView tv_ha_remindHome, tv_me_red, tv_homepage_red,
			tv_homepage_discovery_red;
	private RelativeLayout rl_home_discovery_hint;
	private TextView dis_hint;

	// 发现
	private RelativeLayout relativeLayout_homeDicovery;

	/* init navigation bar. */
	@SuppressLint("NewApi")
	private void initNavigationBar()
	{
		// The bubble's left margin is a fixed 50 pixels when the stored phone_density is exactly
		// 2.5, and otherwise the dp12 dimension.
		relativeLayout_ha_remindHome = (RelativeLayout) findViewById(R.id.relativeLayout_ha_remindHome);
		tv_ha_remindHome = (TextView) findViewById(R.id.tv_ha_remindHome);
		RelativeLayout.LayoutParams lpRe = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpRe.addRule(RelativeLayout.ABOVE, R.id.homepage_navigation);
		if (sp.getFloat("phone_density", 1) == 2.5)
		{
			lpRe.leftMargin = 50;
		} else
		{
			lpRe.leftMargin = (int) context.getResources().getDimension(
					R.dimen.dp12);
		}

		relativeLayout_ha_remindHome.setLayoutParams(lpRe);
		relativeLayout_ha_remindHome.setOnClickListener(listenerHome);

		btn_Home = (Button) findViewById(R.id.btn_home_homepage);
		relativeLayout_btnHomePartner = (RelativeLayout) findViewById(R.id.relativeLayout_btnHomePartner);
		relativeLayout_homeDicovery = (RelativeLayout) findViewById(R.id.relativeLayout_homeDicovery);
		tv_homepage_discovery_red = (TextView) findViewById(R.id.tv_homepage_discovery_red);
		setDiscoveryRedPoint(1);
		relativeLayout_btnMessage = (RelativeLayout) findViewById(R.id.relativeLayout_btnMessage);
		btn_Message = (Button) findViewById(R.id.btn_home_message);
		btn_Me = (Button) findViewById(R.id.btn_home_me);
		rl_btn_me = (RelativeLayout) findViewById(R.id.rl_btn_me);
		btn_Qaa = (Button) findViewById(R.id.btn_home_qaa);
		btn_pl = (Button) findViewById(R.id.btn_home_pl);
		btn_home_discovery = (Button) findViewById(R.id.btn_home_discovery);
		tv_homepage_red = (TextView) findViewById(R.id.tv_homepage_red);
		tv_me_red = (TextView) findViewById(R.id.tv_me_red);
		dis_hint = (TextView) findViewById(R.id.tv_home_discovery_hint);
		rl_home_discovery_hint = (RelativeLayout) findViewById(R.id.rl_home_discovery_hint);
		// Centres the discovery hint over the point three eighths across the screen. With a width
		// of 1080, 1080 / 8 * 3 is 405 in integer arithmetic; a text width of 200 and a density of
		// 3 give 260, so the left margin is 405 - 130 = 275.
		int wid = HomepageUtil.getPhoneWid();
		Float phoneDensirty = sp.getFloat("phoneDensity", 0);
		String str = context.getString(R.string.tab_discovery_hint);
		int textLength = (int) ((new HomepageUtil(this)).measureTextLength(
				dis_hint, str) + phoneDensirty * 20);
		int leftMargin = wid / 8 * 3 - textLength / 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = leftMargin;
		params.addRule(RelativeLayout.ABOVE, R.id.homepage_navigation);
		rl_home_discovery_hint.setLayoutParams(params);
		dis_hint.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				rl_home_discovery_hint.setVisibility(View.GONE);
				sp.edit().putBoolean("need_show_dis_hint", false).commit();
			}
		});
		// Several views share listenerNavigation; its switch handles the home, discovery, message
		// and me ids, and any other id reaches the empty default branch.
		btn_Home.setOnClickListener(listenerNavigation);
		btn_Message.setOnClickListener(listenerNavigation);
		relativeLayout_btnMessage.setOnClickListener(listenerNavigation);
		btn_Me.setOnClickListener(listenerNavigation);
		rl_btn_me.setOnClickListener(listenerNavigation);
		btn_Qaa.setOnClickListener(listenerNavigation);
		btn_pl.setOnClickListener(listenerNavigation);
		btn_home_discovery.setOnClickListener(listenerNavigation);
		relativeLayout_btnHomePartner.setOnClickListener(listenerNavigation);
		relativeLayout_homeDicovery.setOnClickListener(listenerNavigation);
	}

	/* init qq */
	private void initQQLogin()
	{
		// text_notuse is used as a focus target after social-login results, which takes focus from
		// any EditText. The Tencent instance is created once and reused for QQ login.
		text_notuse = (TextView) findViewById(R.id.text_notuse);
		if (mTencent == null)
		{
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					getApplicationContext());
		}
	}

	// Without a uid the email-activation flag is reset and the settings fragment runs its logout.
	// The update check runs only when UPDATE_CODE_ is 1; every update outcome except an available
	// or forced update writes 0 there.
	private void checkUpdateInfo()
	{
		if ("".equals(uid) || uid == null)
		{
			sp.edit().putString(Config.EMAIL_ACTIVATE, "0").commit();
			mSettingFragment.doLoginOut();
		}
		// 检查更新
		if (sp.getInt(Config.UPDATE_CODE_, 0) == 1)
		{
			getVersionInfo();
		}
	}

	// Auto-login verification applies only to a logged-in user.
	private void verificationLogin20160104()
	{
		if (!"".equals(uid) && uid != null)
		{
			doVerificationLogin2();
		}
	}

	// Every fragment is created once per activity and given the current window attributes where it
	// takes them. Each one registers the context as its FragmentCallback; init passes this
	// activity, and a plain Context would fail these casts.
	private void newFragment_(Context context)
	{
		WindowManager.LayoutParams llpp = getWindow().getAttributes();
		fm = getSupportFragmentManager();
		mChooseAreaFragment = new ChooseAreaFragment();
		mPlLivewNewFragment = new PlLivewNewFragment();
		mMeFragment = new MeFragment();
		mLoginAndRegisterFragment = new LoginAndRegisterFragment(llpp,
				getWindow());
		mSettingFragment = new SettingFragment(db);
		mHomepageNewFragment = new HomepageNewFragment(llpp);
		mRegionHomeFragment = new RegionHomeFragment(llpp);
		mHomepageNewFragment.setVersionCode(versionCodeRed);
		
		// This second assignment replaces the PlLivewNewFragment created a few lines above, so the
		// instance that gets the callback and is later shown is the one built with the window
		// parameters.
		mPlLivewNewFragment = new PlLivewNewFragment(llpp);
		mDynamicHomepageFragment = new DynamicHomepageFragment(uid, fm);
		mMessageFragment = new MessageFragment();
		mChooseAreaFragment.doChooseCallBack((FragmentCallback) context);
		mPlLivewNewFragment.doPlLiveListFragmentBack((FragmentCallback) context);
		mMeFragment.doMeFragmentCallback((FragmentCallback) context);
		mLoginAndRegisterFragment
				.doLoginRegisterCallBack((FragmentCallback) context);
		mSettingFragment.doSettingFragmentCallBack((FragmentCallback) context);
		mHomepageNewFragment
				.doNewHomepageFragmentCallback((FragmentCallback) context);
		mRegionHomeFragment
				.doRegionFragmentCallback((FragmentCallback) context);
		mDynamicHomepageFragment
				.doDHFCallback((FragmentCallback) context);
		mMessageFragment
				.doMessageFragmentCallback((FragmentCallback) context);
	}

	private RelativeLayout rl_btn_me;

	// 首页直播 新闻 情报 -----------------------------------------------------------------
	private void setHomepageNewFragment_(final int code)
	{
		// Records Home_or_Discovery 1 and marks the reminder bubble as seen. The discovery hint is
		// shown only when the live-change popup no longer needs showing and need_show_dis_hint is
		// still true. The code argument matters only when the fragment is already added: 1 reloads
		// data for the stored city_colid and 2 fetches new data.
		if (sp.getInt("Home_or_Discovery", 101) != 1)
		{
			sp.edit().putInt("Home_or_Discovery", 1).commit();
		}
		if (relativeLayout_ha_remindHome.getVisibility() == View.VISIBLE)
		{
			relativeLayout_ha_remindHome.setVisibility(View.GONE);
			sp.edit().putInt("home_discovery_remind", 1).commit();
		}
		if (sp.getInt("home_discovery_remind", 0) == 0)
		{
			sp.edit().putInt("home_discovery_remind", 1).commit();
		}
		if (!sp.getBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, true) &&
				sp.getBoolean("need_show_dis_hint", true))
		{
			rl_home_discovery_hint.setVisibility(View.VISIBLE);
		}
		else
		{
			rl_home_discovery_hint.setVisibility(View.GONE);
		}
		
		CommonData.currentFragment = CommonData.FRAGMENT_HOME;
		sp.edit().putBoolean("isHome", true).commit();
		changeHomePicAndColor();
		// The transaction is begun before hideAllFragments because that method adds its hide steps
		// to mTransaction.
		mTransaction = fm.beginTransaction();

		hideAllFragments();
		if (mHomepageNewFragment.isAdded())
		{
			if (fm.getFragments() != null
					&& fm.getFragments().contains(mHomepageNewFragment))
			{
				mTransaction.show(mHomepageNewFragment);
			}
			String colid = sp.getString("city_colid", "");
			if (code == 1)
			{
				mHomepageNewFragment.checkData(context, colid);
			} else if (code == 2)
			{
				mHomepageNewFragment.getNewData(context);
			} else if (code == 4)
			{
				sp.getInt("key_firstInApp", 1);
			}
			mTransaction.commit();

		} else
		{
			// A first visit adds the fragment and skips the code-specific reload, since the
			// fragment has not loaded yet.
			mTransaction.add(R.id.frameLayout_homepage_new,
					mHomepageNewFragment);
			mTransaction.commit();
		}

		// Expands the bar from 0 to its measured height; startHeightAnimation skips this when the
		// bar already has that height.
		startHeightAnimation(homepage_navigation, 0, heigthNavigation);
	}

	// showNavi false collapses the bar to 0 because the chooser is full screen on first launch;
	// true leaves the bar as it is. Code 1 makes an already-added chooser rebuild its list, which
	// setFragment(1) requests after the cache has been wiped.
	@SuppressLint("NewApi")
	private void setChooseAreaFragment_1(final int code, final boolean showNavi)
	{
		if (rl_home_discovery_hint != null
				&& rl_home_discovery_hint.getVisibility() == View.VISIBLE)
		{
			rl_home_discovery_hint.setVisibility(View.GONE);
		}
		mTransaction = fm.beginTransaction();
		hideAllFragments();
		if (showNavi == false)
		{
			startHeightAnimation(homepage_navigation, heigthNavigation, 0);
		}
		if (mChooseAreaFragment.isAdded())
		{
			if (fm.getFragments() != null
					&& fm.getFragments().contains(mChooseAreaFragment))
			{
				mTransaction.show(mChooseAreaFragment);
			}
			// The commit comes before the fragment calls, and the text field is cleared and the
			// back button re-evaluated from preferences on every reshow.
			sp.edit().putBoolean("isHome", false).commit();
			mTransaction.commit();
			mChooseAreaFragment.cleanEditText();
			if (code == 1)
			{
				mChooseAreaFragment.setChooseList();
			}
			mChooseAreaFragment.setIsFirst();// 统计
			mChooseAreaFragment.showOrGoneTheBackBotton(sp);

		} else
		{
			mChooseAreaFragment.setIsFirst();// 统计
			mTransaction.add(R.id.frameLayout_homepage_new, mChooseAreaFragment);
			sp.edit().putBoolean("isHome", false).commit();
			mTransaction.commit();
		}
	}

	// 个人中心
	private void setMeFragment_(final int code)
	{
		// Code 1 reloads profile data, drafts and the history dot when the fragment is already
		// shown; code 0, used by the back path, only shows it.
		CommonData.currentFragment = CommonData.FRAGMENT_ME;
		mTransaction = fm.beginTransaction();
		hideAllFragments();
		if (mMeFragment.isAdded())
		{
			if (fm.getFragments() != null
					&& fm.getFragments().contains(mMeFragment))
			{
				mTransaction.show(mMeFragment);
			}
			if (code == 1)
			{
				mMeFragment.setDataFirst(context);
				mMeFragment.judgeDraftsConditions();
				mMeFragment.judgeFragmentHistoryRedPointAndTextColor();
			}
			sp.edit().putBoolean("isHome", false).commit();
			mTransaction.commit();
		} else
		{
			mTransaction.add(R.id.frameLayout_homepage_new, mMeFragment);
			sp.edit().putBoolean("isHome", false).commit();
			mTransaction.commit();
		}
	}

	// 登录、注册
	public void setLoginAndRegisterFragment_()
	{
		// setCustomAnimations is called before the hide, show and add steps because a
		// FragmentTransaction applies custom animations only to operations queued after it.
		mTransaction = fm.beginTransaction();
		// 设置进入动画和退出时的动画
		mTransaction.setCustomAnimations(R.anim.slide_right_in,
				R.anim.slide_left_out, R.anim.slide_left_in,
				R.anim.slide_right_out);
		hideAllFragments();
		if (mLoginAndRegisterFragment.isAdded())
		{
			if (fm.getFragments() != null
					&& fm.getFragments().contains(mLoginAndRegisterFragment))
			{
				mTransaction.show(mLoginAndRegisterFragment);
			}
			mTransaction.commit();
		} else
		{
			mTransaction.add(R.id.frameLayout_homepage_new,
					mLoginAndRegisterFragment);
			mTransaction.commit();
		}
	}

	// 设置
	private void setSettingFragment_()
	{
		// An already-added settings screen is refreshed from db after its commit; a first add
		// relies on the fragment's own loading.
		mTransaction = fm.beginTransaction();
		// 设置进入动画和退出时的动画
		mTransaction.setCustomAnimations(R.anim.anim_in, R.anim.push_right_out,
				R.anim.anim_in, R.anim.push_right_out);
		hideAllFragments();
		if (mSettingFragment.isAdded())
		{
			if (fm.getFragments() != null
					&& fm.getFragments().contains(mSettingFragment))
			{
				mTransaction.show(mSettingFragment);
			}
			mTransaction.commit();

			mSettingFragment
					.setSettingData(context, db);

		} else
		{
			mTransaction.add(R.id.frameLayout_homepage_new, mSettingFragment);
			mTransaction.commit();
		}
	}

	/**
	 * set pl fragment
	 */
	private void setPlLiveFragment_(int code)
	{
		// Collapses the bar afterwards because the live screen is full screen. When the image
		// cache was wiped, BEEN_WIPEED is 1; the image loader is rebuilt before the fragment
		// reloads and the flag is set back to 0.
		if (rl_home_discovery_hint != null
				&& rl_home_discovery_hint.getVisibility() == View.VISIBLE)
		{
			rl_home_discovery_hint.setVisibility(View.GONE);
		}
		changeHomePicAndColor();
		mTransaction = fm.beginTransaction();
		mTransaction.setCustomAnimations(R.anim.anim_in, R.anim.push_right_out,
				R.anim.anim_in, R.anim.push_right_out);
		hideAllFragments();
		if (mPlLivewNewFragment.isAdded())
		{
			if (fm.getFragments() != null
					&& fm.getFragments().contains(mPlLivewNewFragment))
			{
				mTransaction.show(mPlLivewNewFragment);
			}
			// 缓存被清除后重新初始化图片加载
			if ("1".equals(sp.getString(Config.BEEN_WIPEED, "0")))
			{
				JuneUtil.initImageLoader(context,
						JuneUtil.getOptionsCircleNoCache());
				sp.edit().putString(Config.BEEN_WIPEED, "0").commit();
			}
			mPlLivewNewFragment.changeArea();
			mTransaction.commit();
		} else
		{
			mTransaction.add(R.id.frameLayout_homepage_new, mPlLivewNewFragment);
			mTransaction.commit();
		}
		startHeightAnimation(homepage_navigation, heigthNavigation, 0);
	}
	
	// 探索发现页==============================================================================
	private void setDynamicHomepageFragment_()
	{
		// Tapping discovery while it is already visible only scrolls it to the top. Otherwise the
		// visit is recorded through setFragment(73045), codeWhere is reset and the fragment is
		// shown or added. These commits use commitAllowingStateLoss, which does not throw after
		// state has been saved but may be lost on restore.
		CommonData.currentFragment = CommonData.FRAGMENT_DYNAMIC;
		mTransaction = fm.beginTransaction();
		if (mDynamicHomepageFragment != null
				&& fm.getFragments() != null
				&& fm.getFragments().contains(mDynamicHomepageFragment)
				&& mDynamicHomepageFragment.isAdded()
				&& mDynamicHomepageFragment.isVisible())
		{
			Log.i("result2", " navi discovery=");
			mDynamicHomepageFragment.scrollToTop_();
		}else{
			setFragment(73045, null);
			sp.edit().putInt("codeWhere", 0).commit();
			hideAllFragments();
			if (mDynamicHomepageFragment.isAdded())
			{
				// 缓存被清除后重新初始化图片加载
				if ("1".equals(sp.getString(Config.BEEN_WIPEED, "0")))
				{
					JuneUtil.initImageLoader(context,
							JuneUtil.getOptionsCircle());
					sp.edit().putString(Config.BEEN_WIPEED, "0").commit();
				}
				if (fm.getFragments() != null
						&& fm.getFragments().contains(mDynamicHomepageFragment))
				{
					mTransaction.show(mDynamicHomepageFragment);
				}
				mTransaction.commitAllowingStateLoss();
				mDynamicHomepageFragment.setLoginStatus();
				mDynamicHomepageFragment.lastLoginStatus();
				
			}else{
				// The first add passes the current uid so that the fragment knows the login state;
				// if that call throws, the exception is printed and the fragment is not added.
				getUid();
				try {
					mDynamicHomepageFragment.setLoginStatusFirstTime(uid);
					mTransaction.add(R.id.frameLayout_homepage_new, mDynamicHomepageFragment);
					mTransaction.commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	private void setMessageFragment_()
	{
		// An already-added message screen reloads reminders only when a uid exists, and consumes
		// the cleanRedInfomation flag that handler message 201 sets, so cleared badges also clear
		// inside the fragment.
		CommonData.currentFragment = CommonData.FRAGMENT_MESSAGE;
		mTransaction = fm.beginTransaction();
		hideAllFragments();
		if (mMessageFragment.isAdded())
		{
			if (fm.getFragments() != null
					&& fm.getFragments().contains(mMessageFragment))
			{
				mTransaction.show(mMessageFragment);
				if (!"".equals(uid) && uid != null)
				{
					HomepageUtil.setCustomIncidentParamsNoCity(
							HomepageActivity2.this, HomepageActivity2.this
									.getString(R.string.message_home),
							HomepageActivity2.this
									.getString(R.string.message_home_id));
					mMessageFragment.getRemindData(context, uid);
				}
			}
			sp.edit().putBoolean("isHome", false).commit();
			if (sp.getBoolean("cleanRedInfomation", false))
			{
				mMessageFragment.cleanRedInfomation();
				sp.edit().putBoolean("cleanRedInfomation", false).commit();
			}
			mTransaction.commit();
		} else
		{
			mTransaction.add(R.id.frameLayout_homepage_new, mMessageFragment);
			sp.edit().putBoolean("isHome", false).commit();
			mTransaction.commit();
		}
	}

	FlowerDialog mQaaDialog = null;

	// The first call only builds the dialog through getDialogQQAndSina; later calls show the
	// stored one again if it is hidden.
	private void qaaDialog()
	{
		if (mQaaDialog == null)
		{
			mQaaDialog = getDialogQQAndSina(HomepageActivity2.this);
		} else if (!mQaaDialog.isShowing())
		{
			mQaaDialog.show();
		}
	}

	// Natural height of the bottom bar, measured in init; it stays 0 until init runs.
	private int heigthNavigation = 0;

	// Loads the tab icons with the names crossed over: the *_normal fields get the *_press
	// resources, the *_press fields get the *_normal ones, and drawable_discovery_blue holds
	// discovery_gray. Every call site uses the field names, so changing an icon requires checking
	// both the field and the resource.
	@SuppressLint("NewApi")
	private void getNavigationDrawable()
	{
		Resources re = getResources();
		drawable_home_normal = re.getDrawable(R.drawable.homepage_press);
		drawable_home_press = re.getDrawable(R.drawable.homepage_normal);

		drawable_me_normal = re.getDrawable(R.drawable.me_press);
		drawable_me_press = re.getDrawable(R.drawable.me_normal);

		drawable_question_normal = re.getDrawable(R.drawable.question_press);
		drawable_question_press = re.getDrawable(R.drawable.question_normal);

		drawable_discovery_blue = re.getDrawable(R.drawable.discovery_gray);
		drawable_discovery_gray = re.getDrawable(R.drawable.discovery_blue);

		drawable_message_normal = re.getDrawable(R.drawable.bar_message_press);
		drawable_message_press = re.getDrawable(R.drawable.bar_message_normal);

		drawable_pl_normal = re.getDrawable(R.drawable.pl_press);
		drawable_pl_press = re.getDrawable(R.drawable.pl_normal);
	}

	// 换图片和颜色 区分界面时
	private void changeHomePicAndColor()
	{
		// The recolour goes through handler message 31101 from a new thread, so it happens on the
		// main thread after the current call has returned, for example after the fragment switch
		// has committed.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				handler.sendEmptyMessage(31101);
			}
		}).start();
	}

	/* 获取当前版本和新版本比较 */
	private void getVersionInfo()
	{
		// The installed versionName is sent to the update API. The worker tries at most three
		// times and stops at the first non-empty reply. infoUpdate is replaced only when a reply
		// arrived, yet message 15 is sent either way; without a network nothing is sent.
		try
		{
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		if (fanApi == null)
		{
			fanApi = new FanApi(this);
		}
		if (fanParse == null)
		{
			fanParse = new FanParse(this);
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if (checkNetwork())
				{
					String updateResult = "";
					for (int codeWhile = 0; codeWhile < 3; codeWhile++)
					{
						if (updateResult == null || "".equals(updateResult))
						{
							updateResult = fanApi.updateApi(versionName);
						} else
						{
							break;
						}
					}
					if (updateResult != null && !"".equals(updateResult))
					{
						infoUpdate = null;
						infoUpdate = fanParse.parseUpdate(updateResult);
					}
					handler.sendEmptyMessage(15);
				}
			}
		}).start();
	}

	// ***************** Umeng分享的登录 **********************************
	private void umengSinaLogin()
	{
		// Starts Sina OAuth through the Umeng social controller; the Sina SSO handler must already
		// be set, as setFragment(1478) does. A completed authorisation with a non-empty uid
		// fetches the platform profile, while an error or a cancel closes the progress dialog.
		mController.doOauthVerify(HomepageActivity2.this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener()
				{
					@Override
					public void onStart(SHARE_MEDIA platform)
					{
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform)
					{
						if (dialogLoginRestart != null)
						{
							dialogLoginRestart.dismiss();
						}
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform)
					{
						if (value == null)
						{
							Toast.makeText(HomepageActivity2.this,
									"授权失败...", Toast.LENGTH_SHORT)
									.show();
						} else
						{
							String uid = value.getString("uid");
							if (!TextUtils.isEmpty(uid))
							{
								getDataUmengSina();
							} else
							{
								Toast.makeText(HomepageActivity2.this,
										"授权失败...", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform)
					{
						if (dialogLoginRestart != null)
						{
							dialogLoginRestart.dismiss();
						}
					}
				});
	}

	private void getDataUmengSina()
	{
		mController.getPlatformInfo(HomepageActivity2.this,
				SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener()
				{
					@Override
					public void onStart()
					{
					}

					@Override
					public void onComplete(int status, Map<String, Object> info)
					{
						// A status of 200 with a map stores the Sina profile in preferences and
						// then asks the server whether the account is bound.
						if (status == 200 && info != null)
						{
							HomepageUtil.writeSinaDataByUmeng(
									HomepageActivity2.this, info);
							checkSinaBindOrNot(
									HomepageActivity2.this, info, fanApi, fanParse,
									versionName, registerationId);
						} else
						{
							toastMes(" 获取新浪微博数据失败 ");
						}
					}
				});
	}

	// 新浪微博登录应用服务器判断结果---------------
	String sinaResult = "";
	String sinaLogin = "";

	// The map must contain uid and access_token; a missing key throws a NullPointerException on
	// the worker thread. The server is tried at most three times until the reply is non-empty, and
	// the parsed code goes to handler message LOGIN_SINA.
	@SuppressWarnings("unchecked")
	public void checkSinaBindOrNot(final Context context,
			final Map<String, Object> map, final FanApi fanApi,
			final FanParse fanParse, final String versionName,
			final String registerationId)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				sinaResult = "";
				for (int codeWhile = 0; codeWhile < 3; codeWhile++)
				{
					if ("".equals(sinaResult) || sinaResult == null)
					{
						sinaResult = fanApi.checkSinaAndQQLoginApi(map.get(
								"uid").toString(),
								map.get("access_token").toString(),
								versionName, registerationId, "sina", "", "",
								"");
					} else
					{
						break;
					}
				}
				sinaLogin = fanParse.parseSinaAndQQLogin(sinaResult);
				handler.sendEmptyMessage(Config.LOGIN_SINA);
			}
		}).start();
	}

	// *****************微信登录 ********************************************
	private void getToken(String code, Context context)
	{
		// Exchanges the WeChat authorisation code for a token, trying at most three times. The raw
		// reply is kept in getTokenResult so that a failed bind can report it, and handlerWeiXin
		// message 1 continues the chain.
		final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code="
				+ code + "&grant_type=authorization_code";
		if (checkNetwork())
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++)
					{
						if ("".equals(result) || result == null)
						{
							result = (new HomepageUtil(HomepageActivity2.this))
									.resultByGet(url);
						} else
						{
							break;
						}
					}
					getTokenResult = result;
					if (!"".equals(result) && result != null)
					{
						infoWeiXinAuth = mJuneParse.parseWeiXinToken(result);
					}
					handlerWeiXin.sendEmptyMessage(1);
				}
			}).start();
		} else
		{
			toastMes(getString(R.string.no_network));
		}

	}

	// refreshWeiXinToken and judgeWeiXinStatus both assign urlToken, and their worker threads read
	// the field when they run rather than a local copy.
	private String urlToken = "", urlInfo = "", getTokenResult = "";

	@SuppressWarnings("unused")
	private void refreshWeiXinToken()// 刷新微信token
	{
		// Up to three GET attempts; the reply is only logged, and nothing is stored or sent on.
		urlToken = "https://api.weixin.qq.com/sns/oauth2/refresh_token?refresh_token=key_refreshtoken_weixin&appid=YOUR_WEIXIN_APP_ID&grant_type=refresh_token";
		if (checkNetwork())
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++)
					{
						if ("".equals(result) || result == null)
						{
							result = (new HomepageUtil(HomepageActivity2.this))
									.resultByGet(urlToken);
						} else
						{
							break;
						}
					}
					Log.i("result4", "   **  refresh weixin:" + result + "");
				}
			}).start();
		} else
		{
			toastMes(getString(R.string.no_network));
		}

	}

	private void judgeWeiXinStatus()
	{
		// 验证凭证有效性
		String token = sp.getString("access_token_weixin", "");
		String openid = sp.getString("uid_weixin", "");
		urlToken = "https://api.weixin.qq.com/sns/auth?access_token=" + token
				+ "&openid=" + openid;
		if (checkNetwork())
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++)
					{
						if ("".equals(result) || result == null)
						{
							result = (new HomepageUtil(HomepageActivity2.this))
									.resultByGet(urlToken);
						} else
						{
							break;
						}
					}
					Log.i("result4", "   **  judge weixin:" + result + "");
				}
			}).start();
		} else
		{
			toastMes(getString(R.string.no_network));
		}

	}

	private Info infoWeiXinUser = null;
	private Info infoWeiXinAuth = null;

	// 获取微信用户信息
	private void getWeiXinUserInfo()
	{
		// Second step of the WeChat login: fetches the profile with the stored token and openid,
		// parses it into infoWeiXinUser and sends handlerWeiXin message 0.
		String token = sp.getString("access_token_weixin", "");
		String openid = sp.getString("uid_weixin", "");
		urlInfo = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ token + "&openid=" + openid;
		if (checkNetwork())
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++)
					{
						if ("".equals(result) || result == null)
						{
							result = (new HomepageUtil(HomepageActivity2.this))
									.resultByGet(urlInfo);
						} else
						{
							break;
						}
					}
					if (!"".equals(result) && result != null)
					{
						infoWeiXinUser = mJuneParse.parseWeiXinUserInfo(result);
					}
					handlerWeiXin.sendEmptyMessage(0);
				}
			}).start();
		} else
		{
			toastMes(getString(R.string.no_network));
		}

	}

	String weixinResult = "";
	String weixinLogin = "";

	// 向服务器查询微信是否已绑定
	private void checkWeiXinBindorNot()
	{
		// Final step of the WeChat login: sends the stored unionid, token, expiry and refresh
		// token to the server, tries at most three times, and passes the parsed code to handler
		// message LOGIN_WEIXIN.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				weixinResult = "";
				for (int whileCode = 0; whileCode < 3; whileCode++)
				{
					if ("".equals(weixinResult) || weixinResult == null)
					{
						weixinResult = fanApi
								.checkSinaAndQQLoginApi(sp.getString(
										"key_unionid_weixin", ""),
										sp.getString("access_token_weixin", ""),
										versionName, registerationId, "weixin",
										sp.getString("expires_in_weixin", "")
												+ "",
										sp.getString("key_refreshtoken_weixin",
												""), sp.getString(
												"key_unionid_weixin", ""));
					} else
					{
						break;
					}
				}
				weixinLogin = fanParse.parseSinaAndQQLogin(weixinResult);
				handler.sendEmptyMessage(Config.LOGIN_WEIXIN);
			}
		}).start();
	}

	// 处理微信授权和用户信息请求的结果
	Handler handlerWeiXin = new Handler()
	{
		// Runs the WeChat chain one step at a time: message 1 follows the token exchange and
		// message 0 follows the profile fetch. Each step goes on only when key_unionid_weixin is
		// present in preferences; otherwise a failure report is sent when online and weixinLogin
		// becomes -55, which the main handler turns into a retry message.
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1)// access_token
			{
				if (infoWeiXinAuth != null)
				{
					toastMes("WeiXin auth:" + infoWeiXinAuth.getStatus()
							+ "msg:" + infoWeiXinAuth.getMsgAdminInfo());
				}
				boolean isNull_ = true;
				String KEY_UNIONID_WEIXIN = sp.getString(
						"key_unionid_weixin", "");
				if (!"".equals(KEY_UNIONID_WEIXIN)
						&& KEY_UNIONID_WEIXIN != null)
				{
					isNull_ = false;
				}
				if (isNull_)
				{
					if (checkNetwork())
					{
						try
						{
							new FailedBindWeiXin().suggest(uid, fanApi,
									"getTokenResult:" + getTokenResult,
									versionName);
						} catch (Exception e)
						{
						}
					}
				}
				if (!isNull_)
				{
					getWeiXinUserInfo();
				} else
				{
					weixinLogin = "-55";
					handler.sendEmptyMessage(Config.LOGIN_WEIXIN);
				}

			} else if (msg.what == 0)// userInfo
			{
				if (infoWeiXinUser != null)
				{
					toastMes("WeiXin user:" + infoWeiXinUser.getStatus()
							+ "msg:" + infoWeiXinUser.getMsgAdminInfo());
				}
				boolean isNull_ = true;
				String KEY_UNIONID_WEIXIN = sp.getString(
						"key_unionid_weixin", "");
				if (!"".equals(KEY_UNIONID_WEIXIN)
						&& KEY_UNIONID_WEIXIN != null)
				{
					isNull_ = false;
				}
				if (isNull_)
				{
					if (checkNetwork())
					{
						try
						{
							new FailedBindWeiXin().suggest(uid, fanApi,
									"unionid:null", versionName);

						} catch (Exception e)
						{
						}
					}
				}
				if (!isNull_)// 走接口判断是否已经绑定
				{
					checkWeiXinBindorNot();
				} else
				{
					weixinLogin = "-55";
					handler.sendEmptyMessage(Config.LOGIN_WEIXIN);
				}

			}

		};
	};

	// Sends the WeChat authorisation request with the snsapi_userinfo scope; onStart is where the
	// code later reads is_login_weixin and weixin_code to continue.
	private void oauthWx()
	{
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		FanApplication.wxApi.sendReq(req);
	}

	// Scratch parameter map passed to every analytics call in this class.
	HashMap<String, String> maphome = new HashMap<String, String>();
	private int versionCodeRed = 0;

	// Single dispatcher for child-fragment requests. Screen codes switch fragments or start
	// logins, and the 73xxx and 88xxx codes mostly record one analytics event each. BEEN_WIPEED is
	// read once at entry; cases 1 and 9097 consume it by writing 0.
	@SuppressWarnings("static-access")
	@Override
	public void setFragment(int code, Info info)
	{
		String wiped = sp.getString(Config.BEEN_WIPEED, "");
		switch (code)
		{
		// Records the change-country event through a nested call and then opens the chooser with
		// the bar collapsed; after a cache wipe, code 1 makes the chooser rebuild its list.
		case 1:// 选择目的地
			setFragment(73044, null);
			if ("1".equals(wiped))
			{
				setChooseAreaFragment_1(1, false);
				sp.edit().putString(Config.BEEN_WIPEED, "0").commit();
			} else
			{
				setChooseAreaFragment_1(0, false);
			}
			break;
		case 2:// 切换回首页
		case 9092:
			setHomepageNewFragment_(0);
			break;
		case 3:
			setFragment(73042, null);
			setPlLiveFragment_(1);
			break;
		// After login or register, login_back decides which choose_code preference is reset; 9097
		// also reloads the home feed, and every branch expands the bar again.
		case 11:// 登陆成功 | 注册成功 | 登录注册隐私条款返回
			if (sp.getInt("login_back", 0) == 9098)// 隐私
			{
				sp.edit().putInt("choose_code_pl", 0).commit();
			} else if (sp.getInt("login_back", 0) == 9096)
			{
				sp.edit().putInt("choose_code_qaa", 0).commit();
			} else if (sp.getInt("login_back", 0) == 9097)
			{
				setHomepageNewFragment_(1);
				sp.edit().putInt("choose_code_home", 0).commit();
			}
			startHeightAnimation(homepage_navigation, 0, heigthNavigation);
			break;
		// Status 1 and any unknown status clear UPDATE_CODE_, 2 builds an optional update dialog
		// with UPDATE_FORCE_ 0, and 3 builds a forced one with UPDATE_FORCE_ 1; listenerHome later
		// reads UPDATE_FORCE_.
		case 15:// 更新，update
			if (infoUpdate != null)
			{
				String statusUpdate = infoUpdate.getStatus();
				contentUpdate = infoUpdate.getUser_content();
				versionUrl = infoUpdate.getAvatarurl();

				if ("1".equals(statusUpdate))
				{
					sp.edit().putInt(Config.UPDATE_CODE_, 0).commit();
				} else if ("2".equals(statusUpdate))// 可更新
				{
					sp.edit().putInt(Config.UPDATE_FORCE_, 0).commit();
					dialogUpdate = HomepageUtil.getUpdateDialog(
							context, listenerHome, contentUpdate,
							versionName);
				} else if ("3".equals(statusUpdate))// 强制更新
				{
					sp.edit().putInt(Config.UPDATE_FORCE_, 1).commit();
					dialogUpdate = HomepageUtil.getUpdateDialog(
							context, listenerHome, contentUpdate,
							versionName);
				} else
				{
					sp.edit().putInt(Config.UPDATE_CODE_, 0).commit();
				}
			}
			break;
		case 49:// 用户点击头像进入用户设置界面
			getUid();
			setSettingFragment_();
			mSettingFragment.setSinaText(context);
			mSettingFragment.setQQText(context);
			mSettingFragment.setWeiXinText(context);
			break;
		case 59:// 设置界面返回
			setMeFragment_(1);
			break;
		// Shows the progress dialog before the WeChat request so that the later result paths in
		// onStart and the handlers have a dialog to dismiss.
		case 1476:// 微信
			dialogLoginRestart = SettingFragment.getClearingDialog(1,
					context, listenerHome);
			oauthWx();
			break;
		case 9100:// dynamic welcome page before choose area location
			if (dialogSinaOrQQ != null)
			{
				dialogSinaOrQQ.dismiss();
			}
			setDynamicHomepageFragment_();
			startHeightAnimation(homepage_navigation, 0, heigthNavigation);
			break;
		// Starts QQ login with FanIu as the listener; when the Tencent session is already valid
		// the user info is fetched at once as well.
		case 1479:// 为QQ登录而设
			if (mTencent != null)
			{
				if (!checkNetwork())
				{
					toastMes(getString(R.string.check_network));
				} else
				{
					dialogLoginRestart = SettingFragment.getClearingDialog(1,
							context, listenerHome);
					mTencent.login(this, "all", new FanIu());
					if (mTencent.isSessionValid())
					{
						UserInfo mUserInfo = null;
						HomepageUtil.getQQUserInfo(mUserInfo, context, mTencent,
								sp);
					}
				}
			}
			break;
		case 1478:// 微博登陆
			if (!checkNetwork())
			{
				toastMes(getString(R.string.check_network));
			} else
			{
				// The SSO handler is set before OAuth starts so that onActivityResult can find it
				// by request code.
				mController.getConfig().setSsoHandler(new SinaSsoHandler());
				dialogLoginRestart = SettingFragment.getClearingDialog(1,
						context, listenerHome);
				umengSinaLogin();
			}
			break;
		case 1709:// 解绑或绑定后刷新
			mSettingFragment.setSinaText(context);
			mSettingFragment.setQQText(context);
			mSettingFragment.setWeiXinText(context);
			break;
		case 1901:// 设置界面点击注册或登录后跳转
			setLoginAndRegisterFragment_();
			break;
		case 2368:// 返回键
			if (mExitDialogHome == null)
			{
				mExitDialogHome = getDialog();
			} else if (!mExitDialogHome.isShowing())
			{
				mExitDialogHome.show();
			}
			break;
		case 7011: // 更多问答
			mHomepageNewFragment.setMoreQaa();
			break;
		case 7012: // 更多帖子
			mHomepageNewFragment.setMoreThread();
			break;
		// PartnerCheck is created once, but its uid is refreshed on every request because the user
		// may have logged in or switched accounts; without a uid the login screen opens instead.
		case 7013:// 添加到伙伴
			getUid();
			if (!"".equals(uid) && uid != null)
			{
				if (ck == null)
				{
					ck = new PartnerCheck(this, uid);
				}
				ck.setUid(uid);
				ck.addPartner();
			} else
			{
				setLoginAndRegisterFragment_();
			}
			break;
		// Chat requires a uid; without one the login screen opens, and leaving it with back
		// returns here through login_back 9091.
		case 9091:// 聊天
			getUid();
			if (!"".equals(uid) && uid != null)
			{
				setMessageFragment_();
			} else
			{
				setLoginAndRegisterFragment_();
			}
			break;
		case 9094:// 个人
			if (dialogSinaOrQQ != null)
			{
				dialogSinaOrQQ.dismiss();
			}
			setMeFragment_(0);
			break;
		// Opens the live channel. choose_code_live 1 means the channel changed, so the like cache
		// is wiped and the fragment reloads, after which the flag is cleared.
		case 9099:// 频道
		{
			startHeightAnimation(homepage_navigation, 0, heigthNavigation);
			if (dialogSinaOrQQ != null)
			{
				dialogSinaOrQQ.dismiss();
			}
			sp.edit().putInt("login_back", 9099).commit();
			sp.edit().putInt("choose_all_live", 2).commit();
			if (sp.getInt("choose_code_live", 0) == 1)
			{
				spLiveZan.edit().clear().commit();
				setPlLiveFragment_(1);
				sp.edit().putInt("choose_code_live", 0).commit();
			} else
			{
				setPlLiveFragment_(0);
			}
			if (mPlLivewNewFragment != null)
			{
				mPlLivewNewFragment.isVisible();
			}
			break;
		}
		case 9095:
			if (dialogSinaOrQQ != null)
			{
				dialogSinaOrQQ.dismiss();
			}
			setMeFragment_(1);
			break;
		case 9096:// 问答
			if (dialogSinaOrQQ != null)
			{
				dialogSinaOrQQ.dismiss();
			}
			startHeightAnimation(homepage_navigation, 0, heigthNavigation);
			break;
		// Home-feed reload order: a changed city in choose_code_home comes first, then a wiped
		// cache, otherwise the feed is only shown.
		case 9097:// 首页
		{
			if (dialogSinaOrQQ != null)
			{
				dialogSinaOrQQ.dismiss();
			}
			sp.edit().putInt("login_back", 9097).commit();
			sp.edit().putInt("choose_all_live", 1).commit();
			if (sp.getInt("choose_code_home", 0) == 1)
			{
				setHomepageNewFragment_(1);
				sp.edit().putInt("choose_code_home", 0).commit();
			} else if ("1".equals(wiped))
			{
				setHomepageNewFragment_(1);
				sp.edit().putString(Config.BEEN_WIPEED, "0").commit();
			} else
			{
				setHomepageNewFragment_(0);
			}
			startHeightAnimation(homepage_navigation, 0, heigthNavigation);
			break;
		}
		case 9098:// 隐私条款
			if (dialogSinaOrQQ != null)
			{
				dialogSinaOrQQ.dismiss();
			}
			startHeightAnimation(homepage_navigation, 0, heigthNavigation);
			break;
		case 9200:
			setHomepageNewFragment_(0);
			break;
		// Clears the home badge through handler message 201, which also asks the message screen to
		// clear its red marks the next time it is shown.
		case 9456:// 清除首页红点
			handler.sendEmptyMessage(201);
			break;
		case 12110:
			qaaDialog();
			break;
		case 21110:
			if (mQaaDialog != null)
			{
				mQaaDialog.dismiss();
			}
			break;
		// 我界面
		case 73001:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_me_refresh_pulldown),
					"", context,
					context.getString(R.string.custom_me_refresh_pulldown_id));
			break;
		case 73002:
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_me_setup), "", context,
					context.getString(R.string.custom_me_setup_id));
			break;
		case 73003:
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_me_headpic), "", context,
					context.getString(R.string.custom_me_headpic_id));
			break;
		case 73004:
			mHomepageUtil
					.setCustomIncidentParams(
							maphome,
							context.getString(R.string.custom_me_userinfo),
							"", context,
							context.getString(R.string.custom_me_userinfo_id));
			break;
		case 73005:
			mHomepageUtil
					.setCustomIncidentParams(maphome,
							context.getString(R.string.custom_me_remind), "",
							context,
							context.getString(R.string.custom_me_remind_id));
			break;
		case 73006:
			mHomepageUtil
					.setCustomIncidentParams(maphome,
							context.getString(R.string.custom_me_information),
							"", context,
							context.getString(R.string.custom_me_information_id));
			break;
		case 73007:
			mHomepageUtil
					.setCustomIncidentParams(maphome,
							context.getString(R.string.custom_me_collect), "",
							context,
							context.getString(R.string.custom_me_collect_id));
			break;
		case 73008:
			mHomepageUtil
					.setCustomIncidentParams(maphome,
							context.getString(R.string.custom_me_welfare), "",
							context,
							context.getString(R.string.custom_me_welfare_id));
			break;
		case 73009:
			mHomepageUtil
					.setCustomIncidentParams(maphome,
							context.getString(R.string.custom_me_issue), "",
							context,
							context.getString(R.string.custom_me_issue_id));
			break;
		case 73010:
			mHomepageUtil
					.setCustomIncidentParams(maphome,
							context.getString(R.string.custom_me_wenda), "",
							context,
							context.getString(R.string.custom_me_wenda_id));
			break;
		case 73011:
			mHomepageUtil
					.setCustomIncidentParams(maphome,
							context.getString(R.string.custom_me_partner), "",
							context,
							context.getString(R.string.custom_me_partner_id));
			break;
		case 73012:
			mHomepageUtil
					.setCustomIncidentParams(maphome,
							context.getString(R.string.custom_me_live), "",
							context,
							context.getString(R.string.custom_me_live_id));
			break;

		// 问答
		case 73013:
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_qaa_question), "",
					context,
					context.getString(R.string.custom_qaa_question_id));
			break;
		case 73014:
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_qaa_topic), "", context,
					context.getString(R.string.custom_qaa_topic_id));
			break;
		// 首页
		case 73015:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_homepage_new_active_one),
					"",
					context,
					context.getString(R.string.custom_homepage_new_active_one_id));
			break;
		case 73016:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_homepage_new_active_two),
					"",
					context,
					context.getString(R.string.custom_homepage_new_active_two_id));
			break;
		case 73017:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_homepage_new_active_three),
					"",
					context,
					context.getString(R.string.custom_homepage_new_active_three_id));
			break;
		case 73018:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_homepage_new_active_four),
					"",
					context,
					context.getString(R.string.custom_homepage_new_active_four_id));
			break;
		case 73019:// 业内信息更多按钮
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_homepage_issue_more),
					"",
					context,
					context.getString(R.string.custom_homepage_issue_more_id));
			break;
		case 73020:
			mHomepageUtil
					.setCustomIncidentParams(
							maphome,
							context.getString(R.string.custom_homepage_issue_unfold),
							"",
							context,
							context.getString(R.string.custom_homepage_issue_unfold_id));
			break;
		case 73021:
			mHomepageUtil
					.setCustomIncidentParams(
							maphome,
							context.getString(R.string.custom_homepage_issue_all),
							"",
							context,
							context.getString(R.string.custom_homepage_issue_all_id));
			break;
		case 73022:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_homepage_wenda_more), "",
					context,
					context.getString(R.string.custom_homepage_wenda_more_id));
			break;
		case 73023:
			mHomepageUtil
					.setCustomIncidentParams(
							maphome,
							context.getString(R.string.custom_homepage_wenda_unfold),
							"",
							context,
							context.getString(R.string.custom_homepage_wenda_unfold_id));
			break;
		case 73024:
			mHomepageUtil
					.setCustomIncidentParams(
							maphome,
							context.getString(R.string.custom_homepage_wenda_all),
							"",
							context,
							context.getString(R.string.custom_homepage_wenda_all_id));
			break;
		case 73025:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_homepage_zuobiao_more),
					"",
					context,
					context.getString(R.string.custom_homepage_zuobiao_more_id));
			break;
		case 73026:
			mHomepageUtil
					.setCustomIncidentParams(
							maphome,
							context.getString(R.string.custom_homepage_zuobiao_unfold),
							"",
							context,
							context.getString(R.string.custom_homepage_zuobiao_unfold_id));
			break;
		case 73027:
			mHomepageUtil
					.setCustomIncidentParams(
							maphome,
							context.getString(R.string.custom_homepage_zuobiao_all),
							"",
							context,
							context.getString(R.string.custom_homepage_zuobiao_all_id));
			break;
		case 73028:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_mefragment_drafts), "",
					context,
					context.getString(R.string.custom_mefragment_drafts_id));
			break;
		case 73029:
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_settingfragment_clearwipe),
					"", context,
					context.getString(R.string.custom_settingfragment_clearwipe_id));
			break;
		// Skipping the country chooser goes straight to discovery: the reminder bubble shows until
		// dismissed once, the hint is hidden and switched off, and the bar expands.
		case 3000009:
		{
			HomepageUtil.setCustomIncidentParamsNoCity(
					context,
					context.getString(R.string.Choosecountry_skip_id),
					context.getString(R.string.Choosecountry_skip_id));
			if (sp.getInt("home_discovery_remind", 0) == 0)
			{
				relativeLayout_ha_remindHome.setVisibility(View.VISIBLE);
			}
			rl_home_discovery_hint.setVisibility(View.GONE);
			sp.edit().putBoolean("need_show_dis_hint", false).commit();
			setParamsWhileDiscovery();
			setDynamicHomepageFragment_();
			startHeightAnimation(homepage_navigation, 0, heigthNavigation);
			break;
		}
		case 100000:// 判断注册或登录后跳转
			setHomepageNewFragment_(1);
			break;
		case 200000:// 返回主页
			setHomepageNewFragment_(4);
			break;
		// The first-time choose event is recorded only when the chooser was reached through
		// Home_or_Discovery 3; the home feed then reloads for the new city.
		case 300000:
			if (3 == sp.getInt("Home_or_Discovery", 101))
			{
				HomepageUtil.setCustomIncidentParamsNoCity(context, context
						.getString(R.string.Choosecountry_firsttime_id),
						context.getString(R.string.Choosecountry_firsttime_id));
			}
			setHomepageNewFragment_(1);
			break;
		case 73031:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_dynamic_nextpage), "",
					context, context.getString(R.string.custom_dynamic_nextpage_id));
			break;
		case 73032:
			mHomepageUtil.setCustomIncidentParams(
					maphome,
					context.getString(R.string.custom_dynamic_addfriend), "",
					context, context.getString(R.string.custom_dynamic_addfriend_id));
			break;
		// Clears WebView cookies and destroys the image loader singleton; each step has its own
		// try so that a failure in one does not skip the other.
		case 73033:// 清理缓存
			try
			{
				CookieSyncManager.createInstance(context);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			} catch (Exception e)
			{
			}
			try
			{
				ImageLoader.getInstance().destroy();
			} catch (Exception e)
			{
			}
			break;
		case 73034:// 首页Banner
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.coustom_home_banner), "",
					context, context.getString(R.string.coustom_home_banner_id));
			break;
		case 73035:// 约伴筛选
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_yueban_filter), "",
					context, context.getString(R.string.coustom_yueban_banner_id));
			break;
		case 73036:// 自定义导航
			if (info != null)
			{
				
				mHomepageUtil.setCustomIncidentParams(maphome,
						context.getString(R.string.coustom_userdefined_nav), info.getTitle(),
						context, context.getString(R.string.coustom_userdefined_nav_id));
			}
			break;
		case 73041:// 发现首页 -> 导航
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.home_top_yueban), sp.getString("city_name", ""),
					context, context.getString(R.string.home_top_yueban_id));
			break;
		case 73042:// 发现首页 -> 导航
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.home_top_live), sp.getString("city_name", ""),
					context, context.getString(R.string.home_top_live_id));
			break;
		case 88117:// 发现首页 -> 导航
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.home_top_article), sp.getString("city_name", ""),
					context, context.getString(R.string.home_top_article_id));
			break;
		case 73044:
			// 改变国家页面
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.home_changecountry),
					sp.getString("city_colid", ""), context,
					context.getString(R.string.home_changecountry_id));
			break;
		// An empty city name is recorded as the fixed unselected label, and a second event
		// separates logged-in from logged-out users; a uid equal to the text null counts as logged
		// out.
		case 73045:
			String name_ = sp.getString("city_name", "");
			if ("".equals(name_) || name_ == null)
			{
				name_ = "未选择目的地";
			}
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.Discover_home), name_,
					context, context.getString(R.string.Discover_home_id));
			getUid();
			if (!"".equals(uid) && uid != null && !"null".equalsIgnoreCase(uid))
			{
				mHomepageUtil.setCustomIncidentTimes(maphome,
						context.getString(R.string.Discover_home_logged),
						name_, context,
						context.getString(R.string.Discover_home_logged));
			} else
			{
				mHomepageUtil.setCustomIncidentTimes(maphome,
						context.getString(R.string.Discover_home_unlogged), name_ ,
					context,
						context.getString(R.string.Discover_home_unlogged));
			}
			break;
		case 73046:
			HomepageUtil.setCustomIncidentParamsNoCity(context, context
					.getString(R.string.Discover_home_search), context
					.getString(R.string.Discover_home_search_id));
			break;
		case 73047:
			HomepageUtil.setCustomIncidentParamsNoCity(context, context
					.getString(R.string.Discover_home_addfriends), context
					.getString(R.string.Discover_home_addfriends_id));
			break;
		case 73048:
			HomepageUtil.setCustomIncidentParamsNoCity(context, context
					.getString(R.string.Discover_channel_more), context
					.getString(R.string.Discover_channel_more_id));
			break;
		// Callers must pass a non-null info, because its name is read without a check; 73056 and
		// 73062 have the same precondition.
		case 73049:
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.Discover_channel_change), info.getName(),
					context, context.getString(R.string.Discover_channel_change_id));
			break;
		case 73054:// 注册页面点击注册按钮
			HomepageUtil.setCustomIncidentParamsNoCity(context, context
					.getString(R.string.ZhuCeSubmit), context
					.getString(R.string.ZhuCeSubmit_id));
			break;
		case 73055:// 注册成功
			HomepageUtil.setCustomIncidentParamsNoCity(context, context
					.getString(R.string.ZhuCeSuccess), context
					.getString(R.string.ZhuCeSuccess_id));
			break;
		case 73056:// 注册失败--有caller传过来的参数，标明是哪里的失败
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.Register_error), info.getName(),
					context, context.getString(R.string.Register_error_id));
			break;
		case 73061:// 注册页面，点击一次
			HomepageUtil.setCustomIncidentParamsNoCity(context, context
					.getString(R.string.Register), context
					.getString(R.string.Register_id));
			break;
		case 73062:// 点击其他登录方式-微信/新浪/QQ
			mHomepageUtil.setCustomIncidentTimes(maphome,
					context.getString(R.string.Other_login2), info.getName(),
					context, context.getString(R.string.Other_login2_id));
			break;
		// Builds or refreshes the notification-permission dialog using the system notification
		// setting; if the dialog ends up showing, the prompt event 73071 is recorded too.
		case 73070:// 推送提醒权限判断
		{
			if (mHomepageUtil == null)
			{
				mHomepageUtil = new HomepageUtil(context);
			}
			boolean isNotificationEnabled = isNotificationEnabled(context);
			mNotifyDialog = mHomepageUtil.notifyJurisdiction(context, sp
					, mNotifyDialog, listenerHome, 121, isNotificationEnabled);
			if (mNotifyDialog != null && mNotifyDialog.isShowing())
			{
				setFragment(73071, null);
			}
			break;
		}
		case 73071:
			HomepageUtil.setCustomIncidentParamsNoCity(context,
					context.getString(R.string.Remind_notify_discount), context
							.getString(R.string.Remind_notify_discount));
			break;
		case 73072:
			HomepageUtil.setCustomIncidentParamsNoCity(context,
					context.getString(R.string.Remind_notify_discount_open), context
							.getString(R.string.Remind_notify_discount_open));
			break;
		case 88100:// 伙伴一级入口
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_partner_headpic),
					getString(R.string.custom_partner_headpic_list),
					HomepageActivity2.this, getString(R.string.custom_partner_headpic_id));
		}
			break;
		case 88101:// 伙伴矩阵添加
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_partner_new), "",
					HomepageActivity2.this, getString(R.string.custom_partner_new_id));
		}
			break;
		case 88102:// 直播首页添加伙伴
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_home_add), "",
					HomepageActivity2.this, getString(R.string.custom_home_add_liveid));
		}
			break;
		case 88103:// 伙伴矩阵添加伙伴
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_home_add), "",
					HomepageActivity2.this, getString(R.string.custom_home_add_partnerid));
		}
			break;
		case 88104:// 问答首页添加伙伴
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_home_add), "",
					HomepageActivity2.this, getString(R.string.custom_home_add_qaaid));
		}
			break;
		case 88105:// 首页业内信息添加伙伴
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_home_add), "",
					HomepageActivity2.this, getString(R.string.custom_home_add_issueid));
		}
			break;
		case 88106:// 约伴添加伙伴
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_home_add), "",
					HomepageActivity2.this, getString(R.string.custom_home_add_id1));
		}
			break;
		case 88107:// 伙伴详情
		{
			if (info != null)
			{
				String ss = info.getPartner_id();
				if (!"".equals(ss) && ss != null)
				{
					// 伙伴详情人员ID
				}
			}
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_partner_detail), "",
					HomepageActivity2.this, getString(R.string.custom_partner_detail_id));
		}
			break;
		case 88108:// 搜索 问答Title
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_search), "",
					HomepageActivity2.this, getString(R.string.custom_search_qaaid));
		}
			break;
		case 88109:// 搜索 首页Title
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_search), "",
					HomepageActivity2.this, getString(R.string.custom_search_homeid));
		}
			break;
		case 88111:// 伙伴矩阵加载下一页
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_partner_loadmore), "",
					HomepageActivity2.this, getString(R.string.custom_partner_loadmore_id));
		}
			break;
		// info must be non-null. A code of 0 is treated as 1, and codes outside 1 to 12 keep the
		// first id: 0 becomes 1 and uses id1, 5 uses id5, and 13 matches no case and stays id1.
		case 88112:// 伙伴矩阵 筛选 区分月份
		{
			String monthId = getString(R.string.custom_partner_filtrate_id1);
			int monthCode = info.getCode();// 这里有的接口是0
			if (monthCode == 0)
			{
				monthCode = 1;
			}
			switch (monthCode)
			{
			case 1:
				monthId = getString(R.string.custom_partner_filtrate_id1);
				break;
			case 2:
				monthId = getString(R.string.custom_partner_filtrate_id2);
				break;
			case 3:
				monthId = getString(R.string.custom_partner_filtrate_id3);
				break;
			case 4:
				monthId = getString(R.string.custom_partner_filtrate_id4);
				break;
			case 5:
				monthId = getString(R.string.custom_partner_filtrate_id5);
				break;
			case 6:
				monthId = getString(R.string.custom_partner_filtrate_id6);
				break;
			case 7:
				monthId = getString(R.string.custom_partner_filtrate_id7);
				break;
			case 8:
				monthId = getString(R.string.custom_partner_filtrate_id8);
				break;
			case 9:
				monthId = getString(R.string.custom_partner_filtrate_id9);
				break;
			case 10:
				monthId = getString(R.string.custom_partner_filtrate_id10);
				break;
			case 11:
				monthId = getString(R.string.custom_partner_filtrate_id11);
				break;
			case 12:
				monthId = getString(R.string.custom_partner_filtrate_id12);
				break;
			}
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_partner_filtrate), "",
					HomepageActivity2.this, monthId);
		}
			break;
		case 88113:// 直播进入
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_live), "",
					HomepageActivity2.this, getString(R.string.custom_live_id));
		}
			break;
		case 88114:// 直播列表加载下一页
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_live_loadmore), "",
					HomepageActivity2.this, getString(R.string.custom_live_loadmore_id));
		}
			break;
		case 88115:// 直播banner图
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.custom_live_headpic),
					getString(R.string.custom_live_headpic_list),
					HomepageActivity2.this, getString(R.string.custom_live_headpic_id));
		}
			break;
		case 88116:// 发现首页 攻略
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_gonglue), "",
					context, context.getString(R.string.custom_top_gonglue_id));
		}
			break;
		case 88118:// 发现首页 问答
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_wenda), "",
					context, context.getString(R.string.custom_top_wenda_id));
		}
			break;
		case 88119:// 发现首页坐标
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_zuobiao), "",
					context, context.getString(R.string.custom_top_zuobiao_id));
		}
			break;
		case 88120:// 发现首页 地铁
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_ditie), "",
					context, context.getString(R.string.custom_top_ditie_id));
		}
			break;
		case 88121:// 发现首页 汇率
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_huilv), "",
					context, context.getString(R.string.custom_top_huilv_id));
		}
			break;
		case 88122:// 发现首页 天气
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_weather), "",
					context, context.getString(R.string.custom_top_weather_id));
		}
			break;
		case 88123:// 发现首页 翻译
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_fanyi), "",
					context, context.getString(R.string.custom_top_fanyi_id));
		}
			break;
		case 88124:// 发现首页进驾
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_jinjia), "",
					context, context.getString(R.string.custom_top_jinjia_id));
		}
			break;
		case 88125:// 发现首页 福利
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_top_fuli), "",
					context, context.getString(R.string.custom_top_fuli_id));
		}
			break;
		case 88126:// 福利首页banner
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_welfare), "",
					context, context.getString(R.string.custom_top_welfare_banner_id));
		}
			break;
		case 88127:// 约伴筛选链接改为自定义 监听
		{
			mHomepageUtil.setCustomIncidentParams(maphome,
					context.getString(R.string.custom_yueban_filter), "",
					context, context.getString(R.string.custom_yueban_filter_id));
		}
			break;
		}
	}

	private PartnerCheck ck = null;

	// On ACTION_DOWN the keyboard is hidden when the touch lands outside the focused EditText, and
	// dispatch then goes through the normal path. Other actions go to the window first and fall
	// back to onTouchEvent, which repeats the default Activity dispatch.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean ret = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev))
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			ret = super.dispatchTouchEvent(ev);
		} else
		{
			if (getWindow().superDispatchTouchEvent(ev))
			{
				ret = true;
			} else
			{
				ret = onTouchEvent(ev);
			}
		}
		return ret;
	}

	// Returns true only when the focused view is an EditText and the touch falls outside its
	// window bounds. With an EditText at (100, 200) sized 300 by 80, right is 400 and bottom 280:
	// a touch at (250, 240) keeps the keyboard, and one at exactly x = 100 hides it because the
	// comparisons are strict.
	@Override
	public boolean isShouldHideInput(View v, MotionEvent event)
	{
		if (v != null && (v instanceof EditText))
		{
			int[] l =
			{ 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)
			{
				return false;
			} else
			{
				return true;
			}
		}
		return false;
	}

	// Enqueues the download only when DownloadManager has no record for downloadTaskId. The
	// starting value is negative, matching no real download, so the first call always enqueues;
	// the new id is what DownloadReceiver later matches against. An empty URL or no network does
	// nothing.
	public void downloadAndInstall(String url)
	{
		if (!"".equals(url) && url != null)
		{
			if (checkNetwork())
			{
				downloader = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadTaskId);
				Cursor cur = downloader.query(query);
				if (cur.moveToNext() == false)
				{
					DownloadManager.Request task = new DownloadManager.Request(
							Uri.parse(url));
					task.setTitle("Fan16.apk");
					task.setDescription("最新版");
					task.setVisibleInDownloadsUi(true);
					task.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
							| DownloadManager.Request.NETWORK_MOBILE);
					task.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS, "Fan16.apk");
					downloadTaskId = downloader.enqueue(task);
				}
				cur.close();
			}
		}
	}

	private Dialog dialogUpdate = null;

	// update
	private long downloadTaskId = -12306;
	/* recive */
	private Info infoUpdate = null;
	// Filled from the update reply by handler message 15 or setFragment(15); versionUrl is the
	// address that the update_now button downloads.
	private String contentUpdate = "";
	private String versionUrl = "";
	private String versionName = "";
	private int forceDownload = 0;

	/**
	 * 接收器：监听下载完成的广播时间
	 */
	class DownloadReceiver extends BroadcastReceiver
	{

		/**
		 * Acts only on completion broadcasts for this activity's own download id. A successful
		 * download clears both update flags and is handed to the package installer only if the
		 * file passes isSignedLikeThisApp; a failed status or a failed check shows the
		 * download-failed toast. Completions that arrive while the activity is paused are not
		 * seen, since the receiver is registered only between onResume and onPause.
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (downloader != null)
			{
				long completeId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (completeId == downloadTaskId)
				{
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadTaskId);
					Cursor cur = downloader.query(query);
					if (cur.moveToFirst())
					{
						int columnIndex = cur
								.getColumnIndex(DownloadManager.COLUMN_STATUS);
						if (DownloadManager.STATUS_SUCCESSFUL == cur
								.getInt(columnIndex))// 下载完成
						{
							sp.edit().putInt(Config.UPDATE_CODE_, 0).commit();
							sp.edit().putInt(Config.UPDATE_FORCE_, 0).commit();

							String uriString = cur.getString(cur
									.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							File apkFile = new File(Uri.parse(uriString)
									.getPath());

							if (isSignedLikeThisApp(apkFile))
							{
								Intent installIntent = new Intent();
								installIntent
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								installIntent.setAction(Intent.ACTION_VIEW);
								installIntent.setDataAndType(Uri.fromFile(apkFile),
										"application/vnd.android.package-archive");
								startActivity(installIntent);
							} else
							{
								Toast.makeText(HomepageActivity2.this, "下载失败",
										Toast.LENGTH_SHORT).show();
							}
						} else
						{
							Toast.makeText(HomepageActivity2.this, "下载失败",
									Toast.LENGTH_SHORT).show();
						}
					}
					cur.close();
				}
			}
		}
	}

	// 下载的安装包须与当前应用包名和签名一致
	private boolean isSignedLikeThisApp(File apkFile)
	{
		// Accepts the archive only if it parses, has this app's package name and carries a
		// non-empty signature array equal, element by element and in order, to the installed
		// package's signatures.
		try
		{
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName))
			{
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return archive.signatures != null && archive.signatures.length > 0
					&& installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	// Created on the main thread during field initialisation, so it runs every worker result on
	// the UI thread. Codes: 31101 styles home as the selected tab, the three LOGIN codes finish
	// social logins, 15 handles the update reply, 3970 the auto-login verification, and 200 and
	// 201 the home badge.
	android.os.Handler handler = new android.os.Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 31101)// change Pic
			{
				btn_Home.setTextColor(getResources().getColor(R.color.blue_top));
				btn_Me.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Qaa.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_pl.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_home_discovery.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Message.setTextColor(getResources().getColor(
						R.color.gray_home_919191));
				btn_Home.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_home_press, null, null);
				btn_Message.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null, drawable_message_normal, null, null);
				btn_Me.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_me_normal, null, null);
				btn_Qaa.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_question_normal, null, null);
				btn_pl.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable_pl_normal, null, null);
				btn_home_discovery.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null, drawable_discovery_blue, null, null);
				btn_Message.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null, drawable_message_normal, null, null);

			} else if (msg.what == Config.LOGIN_QQ)
			{
				// For QQ, both 0 and -1 mean the account is not bound: a logged-in user gets it
				// bound to the current account, anyone else is sent to SinaAndQQLogin; 1 means
				// bound and logs in with qqResult as type 2; anything else is a failure.
				if (mTencent != null && mTencent.isSessionValid())// 验证是否是有效的Session
				{
					UserInfo mUserInfo = null;
					HomepageUtil.getQQUserInfo(mUserInfo, context, mTencent,
							sp);
				}

				if ("0".equals(qqLogin) || "-1".equals(qqLogin))// 未绑定调用已有账户绑定
				{
					getUid();
					if (!"".equals(uid) && uid != null)
					{
						mLoginAndRegisterFragment.doBind(
								uid,
								"qq",
								"bind",
								sp.getString("uid_qq", ""),
								sp.getString("access_token_qq", ""),
								sp.getString("screen_name_qq", ""),
								sp.getString("screen_name_qq", ""),
								HomepageActivity2.this, "", "", "");
						if (dialogLoginRestart != null)
						{
							dialogLoginRestart.dismiss();
						}
					} else
					{
						if (dialogLoginRestart != null)
						{
							dialogLoginRestart.dismiss();
						}
						startActivity(new Intent(context, SinaAndQQLogin.class));
					}
				} else if ("1".equals(qqLogin))// 登录
				{
					fanParse = new FanParse(context);
					mLoginAndRegisterFragment.showBoundLoginInfo(sp, context,
							qqResult, 2);
					mSettingFragment.setQQText(context);
					if (dialogLoginRestart != null)
					{
						dialogLoginRestart.dismiss();
					}
					if (dialogSinaOrQQ != null)
					{
						dialogSinaOrQQ.dismiss();
					}
					mHomepageUtil.setCustomIncidentTimes(
							maphome,
							context.getString(R.string.Other_login2_success_id),
							"QQ",
							context,
							context.getString(R.string.Other_login2_success_id));
				} else
				// 绑定登录，均属失败
				{
					if (dialogLoginRestart != null)
					{
						dialogLoginRestart.dismiss();
					}
					toastMes(getString(R.string.unbound_fail));
				}

			} else if (msg.what == Config.LOGIN_SINA)
			{
				// For Sina only -1 counts as unbound; 1 logs in with sinaResult as type 1, and any
				// other value, including 0, is reported as a failure.
				if ("-1".equals(sinaLogin))// 未绑定调用已有账户绑定
				{
					getUid();
					if (!"".equals(uid) && uid != null)// 绑定
					{
						mLoginAndRegisterFragment.doBind(uid, "sina", "bind",
								sp.getString("uid", ""),
								sp.getString("access_token", ""),
								sp.getString("screen_name", ""),
								sp.getString("screen_name", ""),
								HomepageActivity2.this, "", "", "");
						if (dialogLoginRestart != null)
						{
							dialogLoginRestart.dismiss();
						}
						text_notuse.requestFocus();

					} else
					{
						if (dialogLoginRestart != null
								&& dialogLoginRestart.isShowing())
						{
							dialogLoginRestart.dismiss();
						}
						text_notuse.requestFocus();
						startActivity(new Intent(HomepageActivity2.this,
								SinaAndQQLogin.class));
					}
				} else if ("1".equals(sinaLogin))
				{
					dialogSinaOrQQ = getDialogQQAndSina(HomepageActivity2.this);
					fanParse = new FanParse(HomepageActivity2.this);
					mLoginAndRegisterFragment.showBoundLoginInfo(sp, context,
							sinaResult, 1);
					if (dialogLoginRestart != null)
					{
						dialogLoginRestart.dismiss();
					}
					text_notuse.requestFocus();
					mHomepageUtil.setCustomIncidentTimes(
							maphome,
							context.getString(R.string.Other_login2_success_id),
							"微博",
							context,
							context.getString(R.string.Other_login2_success_id));
				} else
				{
					if (dialogLoginRestart != null)
					{
						dialogLoginRestart.dismiss();
					}
					toastMes(getString(R.string.unbound_fail));
					text_notuse.requestFocus();
				}
			} else if (msg.what == Config.LOGIN_WEIXIN)
			{
				// For WeChat, -1 binds to the logged-in account only when a unionid is stored;
				// otherwise the user is asked to retry and the stored WeChat values are sent as a
				// failure report when online. -55 is the code handlerWeiXin sets when the unionid
				// never arrived.
				if (("-1".equals(weixinLogin)))// -1
				{
					getUid();
					if (!"".equals(uid) && uid != null)
					{

						String KEY_UID_WEIXIN = sp.getString("uid_weixin", "");
						String KEY_UNIONID_WEIXIN = sp.getString(
								"key_unionid_weixin", "");
						String KEY_ACCESS_TOKEN_WEIXIN = sp.getString(
								"access_token_weixin", "");
						String KEY_REFRESHTOKEN_WEIXIN = sp.getString(
								"key_refreshtoken_weixin", "");
						boolean isNUll_ = true;
						if (!"".equals(KEY_UNIONID_WEIXIN)
								&& KEY_UNIONID_WEIXIN != null)
						{
							isNUll_ = false;
							mLoginAndRegisterFragment.doBind(uid,
									"weixin",
									"bind",
									sp.getString("uid_weixin", ""),
									sp.getString("access_token_weixin", ""),
									sp.getString("screen_name", ""),
									sp.getString("screen_name", ""),
									HomepageActivity2.this,
									sp.getString("expires_in_weixin", "") + "",
									sp.getString("key_refreshtoken_weixin", ""),
									sp.getString("key_unionid_weixin", ""));
						}
						if (dialogLoginRestart != null)
						{
							dialogLoginRestart.dismiss();
						}
						text_notuse.requestFocus();
						if (isNUll_)// 缺少unionid时上报绑定失败
						{
							toastMes("请重试，若仍不行，请告诉小番！");
							String content_ = "wx_uid:" + KEY_UID_WEIXIN
									+ "wx_unionid" + KEY_UNIONID_WEIXIN
									+ "wx_token" + KEY_ACCESS_TOKEN_WEIXIN
									+ "wx_refreshtoken"
									+ KEY_REFRESHTOKEN_WEIXIN;
							if (checkNetwork())
							{
								try
								{
									new FailedBindWeiXin().suggest(uid, fanApi,
											content_, versionName);
								} catch (Exception e)
								{
								}
							}
						}
					} else
					{
						if (dialogLoginRestart != null)
						{
							dialogLoginRestart.dismiss();
						}
						text_notuse.requestFocus();
						startActivity(new Intent(HomepageActivity2.this,
								SinaAndQQLogin.class));
					}
				} else if ("1".equals(weixinLogin))// 1登录
				{
					dialogSinaOrQQ = getDialogQQAndSina(HomepageActivity2.this);
					fanParse = new FanParse(HomepageActivity2.this);
					mLoginAndRegisterFragment.showBoundLoginInfo(sp, context,
							weixinResult, 1);
					if (dialogLoginRestart != null)
					{
						dialogLoginRestart.dismiss();
					}
					text_notuse.requestFocus();
					mHomepageUtil.setCustomIncidentTimes(
							maphome,
							context.getString(R.string.Other_login2_success_id),
							"微信",
							context,
							context.getString(R.string.Other_login2_success_id));
				} else if ("-55".equals(weixinLogin))// -55
				{
					if (dialogLoginRestart != null)
					{
						dialogLoginRestart.dismiss();
					}
					toastMes("判断微信绑定情况出错，请重试");
					text_notuse.requestFocus();
				} else
				{
					if (dialogLoginRestart != null)
					{
						dialogLoginRestart.dismiss();
					}
					toastMes(getString(R.string.unbound_fail));
					text_notuse.requestFocus();
				}
			} else if (msg.what == 15)
			{
				// update
				if (infoUpdate != null)
				{
					String statusUpdate = infoUpdate.getStatus();
					contentUpdate = infoUpdate.getUser_content();
					versionUrl = infoUpdate.getAvatarurl();

					// Same status mapping as setFragment(15), but the dialog comes from the
					// mHomepageUtil instance method.
					if ("1".equals(statusUpdate))
					{
						sp.edit().putInt(Config.UPDATE_CODE_, 0).commit();
					} else if ("2".equals(statusUpdate))// 可更新
					{
						sp.edit().putInt(Config.UPDATE_FORCE_, 0).commit();
						dialogUpdate = mHomepageUtil.getUpdateDialog(
								HomepageActivity2.this, listenerHome, null,
								contentUpdate, versionName);
					} else if ("3".equals(statusUpdate))// 强制更新
					{
						sp.edit().putInt(Config.UPDATE_FORCE_, 1).commit();
						dialogUpdate = mHomepageUtil.getUpdateDialog(
								HomepageActivity2.this, listenerHome, null,
								contentUpdate, versionName);
					} else
					{
						sp.edit().putInt(Config.UPDATE_CODE_, 0).commit();
					}
				}
			}
			// 被踢下线
			else if (msg.what == 3970)
			{
				// Switching MONITOR_HOME_BUTTON to 0 stops doVerificationLogin2 from verifying
				// again until it is set back to 1. An empty result becomes -908 so that it cannot
				// match; only -3 or -4 with a logged-in uid deletes local data and logs out.
				sp.edit().putString(Config.MONITOR_HOME_BUTTON, "0").commit();
				if ("".equals(resultVerification) || resultVerification == null)
				{
					resultVerification = "-908";
				}
				getUid();
				// 暂时采用原则是只要是-3判定为被踢，-4判定为tokenError都采取退出清理数据
				if (!"".equals(uid) && uid != null
						&& ("-3".equals(resultVerification) || "-4".equals(resultVerification)))
				{
					mSettingFragment.deleteTable(db, sp);
					mSettingFragment.doLoginOut();
				}
			}
			else if (msg.what == 200)
			{
				Config.HOMEPAGE_RED_CODE = 0;
				remindNum = sp.getInt("homepage_red", 0);
				if (remindNum == 0)
				{
					tv_homepage_red.setText("");
					tv_homepage_red.setVisibility(View.GONE);
				} else
				{
					tv_homepage_red.setText(remindNum + "");
					tv_homepage_red.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 201)
			{
				// 删除后
				Config.HOMEPAGE_RED_CODE = 0;
				tv_homepage_red.setText("");
				tv_homepage_red.setVisibility(View.GONE);
				sp.edit().putBoolean("cleanRedInfomation", true).commit();
			}

		}
	};

	// button--------------------
	android.view.View.OnClickListener listenerHome = new android.view.View.OnClickListener()
	{

		// Shared by the notification, update, progress and exit dialogs and by the reminder
		// bubble, so one listener handles ids from several layouts.
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.tv_nj_now:
				if (mNotifyDialog != null)
				{
					mNotifyDialog.cancel();
				}
				setFragment(73072, null);
				goToSet(context);
				break;
			case R.id.tv_nj_later:
				if (mNotifyDialog != null)
				{
					mNotifyDialog.cancel();
				}
				break;
			case R.id.relativeLayout_ha_remindHome:
				if (relativeLayout_ha_remindHome.getVisibility() == View.VISIBLE)
				{
					relativeLayout_ha_remindHome.setVisibility(View.GONE);
					sp.edit().putInt("home_discovery_remind", 1).commit();
				}
				break;
			case R.id.update_now:
				if (dialogUpdate != null)
				{
					dialogUpdate.dismiss();
					downloadAndInstall(versionUrl);
					toastMes("下载新版本中。。。");
				}
				break;
			// A forced update on Wi-Fi leaves the dialog open and does nothing else; in every
			// other case UPDATE_CODE_ is set to 0 so that checkUpdateInfo stops asking, and the
			// dialog closes.
			case R.id.update_nextTime:
				forceDownload = sp.getInt(Config.UPDATE_FORCE_, 0);
				if (forceDownload == 1 && isWifi())
				{

				} else
				{
					sp.edit().putInt(Config.UPDATE_CODE_, 0).commit();
					if (dialogUpdate != null)
					{
						dialogUpdate.dismiss();
					}
				}
				break;
			case R.id.tv_clear_ensure:
				if (dialogLoginRestart != null)
				{
					dialogLoginRestart.dismiss();
				}
				break;
			case R.id.twobtndialog_rightbtn:
			case R.id.tv_exit_not:
				mExitDialogHome.dismiss();
				break;
			case R.id.twobtndialog_leftbtn:
			// This path stops LocationServices and finishes only this activity, whereas the left
			// button of the dialog built by getDialog exits the whole application.
			case R.id.tv_exit_ensure:// 退出
			{
				mExitDialogHome.dismiss();
				Intent stopIntent = new Intent(HomepageActivity2.this,
						LocationServices.class);
				stopService(stopIntent);
				finish();
			}
				break;
			}
		}
	};

	// END button----------------

	private void judgeMeHistoryRedPoint()
	{
		// Only shows the me dot; hiding it and clearing the flag happen when the me tab is tapped.
		if (tv_me_red != null
				&& sp.getBoolean("bottom_me_show_red_point", false))
		{
			tv_me_red.setVisibility(View.VISIBLE);
		}
	}

	String qqResult = "";
	String qqLogin = "";

	// QQ login listener. doComplete stores openid, token, expiry and nickname only when the first
	// three are all non-empty, then asks the server with whatever values are stored, trying at
	// most three times, and hands the parsed code to handler message LOGIN_QQ. onComplete casts
	// the response to JSONObject, so the SDK must deliver one.
	private class FanIu implements IUiListener
	{

		@Override
		public void onCancel()
		{
			toastMes("qq授权取消");
			if (dialogLoginRestart != null)
			{
				dialogLoginRestart.dismiss();
			}
		}

		@Override
		public void onComplete(Object response)
		{
			doComplete((JSONObject) response);
		}

		@Override
		public void onError(UiError arg0)
		{
			if (dialogLoginRestart != null)
			{
				dialogLoginRestart.dismiss();
			}
		}

		protected void doComplete(JSONObject values)
		{
			String qq_openid = values.optString("openid");
			String qq_expires_in = values.optString("expires_in");
			String qq_access_token = values.optString("access_token");
			String qq_nickname = values.optString("nickname");
			if (!"".equals(qq_openid) && !"".equals(qq_expires_in)
					&& !"".equals(qq_access_token))
			{
				SharedPreferences.Editor edtro = sp.edit();
				edtro.putString("uid_qq", qq_openid);
				edtro.putString("access_token_qq", qq_access_token);
				edtro.putString("expires_in_qq", qq_expires_in);
				edtro.putString("screen_name_qq", qq_nickname);
				edtro.commit();
			}
			// 发送数据给服务器，QQlogin
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					qqResult = "";
					for (int whileCode = 0; whileCode < 3
							&& ("".equals(qqResult) || qqResult == null); whileCode++)
					{
						qqResult = fanApi.checkSinaAndQQLoginApi(
								sp.getString("uid_qq", ""),
								sp.getString("access_token_qq", ""),
								versionName, registerationId, "qq", "", "", "");
					}
					Log.i("result2", " qqLogin=" + qqResult);
					qqLogin = fanParse.parseSinaAndQQLogin(qqResult);
					handler.sendEmptyMessage(Config.LOGIN_QQ);
				}
			}).start();
		}
	}

	// Reset to empty before each verification and set to 1 when offline; handler message 3970
	// reads it.
	private String resultVerification = "";

	/**
	 * 
	 * @param verification_autoLogin
	 *            方式一
	 * @param pwd
	 *            登录密码
	 * @param salt
	 *            0普通密码，1第三方登录密码
	 * @param sp
	 */
	public void doVerificationLogin(final Context context,
			String verification_autoLogin, final String uid,
			final String pwd, final String phone, final String salt,
			SharedPreferences sp)
	{
		// Replaces this activity's sp with the one passed in, then acts only when the flag is 1.
		// The user token is read on the calling thread before the worker starts, and the worker
		// reports through handler message 3970. Offline, resultVerification becomes 1 and no
		// message is sent.
		this.sp = sp;
		if ("1".equals(verification_autoLogin))
		{
			resultVerification = "";
			if (checkNetwork())
			{
				fanApi = new FanApi(context);
				fanParse = new FanParse(context);
				final String user_token = fanApi.judgeUserUidToken();
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						Log.i("result2", "mmmmmmmm doVerification  params:\n phone=" + phone + " uid=" + uid + " sal=" + salt);
						String result2 = fanApi.verificationLoginApi(phone, uid, pwd, salt, user_token);
						resultVerification = fanParse.verificationAutoLoginningParse(result2);
						Log.i("result2", "mmmmmmmm AutoLogin result=mmmmmmm" + result2 + "");
						handler.sendEmptyMessage(3970);
					}
				}).start();
			} else
			{
				resultVerification = "1";
			}
		}
	}

	private String verication_autoLogin = "", verication_salt = "", verication_pwd = "";

	/**
	 * 
	 * @description 方式二
	 */
	public void doVerificationLogin2()
	{
		// Verification runs only while MONITOR_HOME_BUTTON is 1. An ordinary stored password is
		// sent with salt 0; without one, the third-party password is sent with salt 1.
		// registerationId is passed in the phone parameter's position.
		verication_autoLogin = sp.getString(Config.MONITOR_HOME_BUTTON, "0");

		if ("1".equals(verication_autoLogin))
		{
			verication_pwd = sp.getString(Config.LOGIN_PASSWORD, "");
			
			if ("".equals(verication_pwd) || verication_pwd == null)
			{
				verication_salt = "1";
				verication_pwd = sp.getString(
						Config.LOGIN_PASSWORD_QQ_OR_SINA, "");
			} else
			{
				verication_salt = "0";
			}
			Log.i("result2", "mmmmmmmm   verication_salt  mmmmmmmmmmm="
					+ verication_salt + "");
			doVerificationLogin(this, verication_autoLogin, uid,
					verication_pwd, registerationId, verication_salt, sp);
		}
	}

	// Both receivers are registered on the application context, which is why onDestroy unregisters
	// them there as well.
	private void registerBroadcastReceiver()
	{
		mReceiver = new UIBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_ACTION);
		filter.addAction(BROADCAST_SHOW_DIS_HINT);
		getApplicationContext().registerReceiver(mReceiver, filter);

		mGetMedalReceiver = new GetMedalReceiver();
		IntentFilter filter2 = new IntentFilter(BROADCAST_ADDLIVE);
		getApplicationContext().registerReceiver(mGetMedalReceiver, filter2);
	}

	// This receiver's context parameter shadows the activity field, so the reminder fetch gets the
	// context of the broadcast. The hint follows need_show_dis_hint, which the discovery tab sets
	// to false just before sending BROADCAST_SHOW_DIS_HINT.
	@SuppressLint("Instantiatable")
	public class UIBroadCast extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (BROADCAST_ACTION.equals(intent.getAction()))
			{
				getUid();
				mHomepageUtil.getRemindData(context, uid,
						handler, fanApi, fanParse);
			}
			else if (intent.getAction().equals(
					HomepageActivity2.BROADCAST_SHOW_DIS_HINT))
			{
				if (sp.getBoolean("need_show_dis_hint", true))
				{
					rl_home_discovery_hint.setVisibility(View.VISIBLE);
				}
				else
				{
					rl_home_discovery_hint.setVisibility(View.GONE);
				}
			}
		}
	}

	// Shows the medal dialog for the Info stored under MEDAL_INFO; the intent must carry extras,
	// or getExtras returns null and the call on it throws.
	class GetMedalReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Info info = new Info();
			info = (Info) intent.getExtras().get("MEDAL_INFO");
			if (info != null)
			{
				MedalDialogUtils.getInstances().showDialog(info);
			}
		}
	}

	// 退出确认对话框
	public Dialog getDialog()
	{
		// Builds and shows the exit dialog at once, then returns it. Its buttons read
		// mExitDialogHome, so callers must store the returned dialog in that field, as
		// setFragment(2368) and onKeyDown do. The left button exits the whole application through
		// ExitApplication.
		TwoButtonDialog dlg = null;
		dlg = new TwoButtonDialog(context);
		dlg.setHint("是否退出？");
		dlg.setLeftBtnText("是");
		dlg.setRightBtnText("否");
		dlg.setListener(new TwoButtonDialog.TwoDialogListener()
		{
			@Override
			public void rightBtnClick(View view)
			{
				mExitDialogHome.dismiss();
			}

			@Override
			public void leftBtnClick(View view)
			{
				mExitDialogHome.dismiss();
				ExitApplication.getInstance().exit();
			}
		});
		dlg.show();
		return dlg;
	}

	/* 第三方库 */
	UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.login", RequestType.SOCIAL);
	String type = "";
	String openId = "";
	String token = "";
	/* 第三方库 */

	Dialog dialogLoginRestart = null;

	// Explicit same-package intent used both to bind in onResume and to stop the service in
	// onDestroy.
	private Intent intentService = null;
	private FanService mFanService = null;
	private ServiceConnection conn = null;
	FlowerDialog dialogSinaOrQQ = null;
	private FanHomeButtonMonitor mHomeMonitor = null;
	
	// Adds a hide step only for fragments the manager currently holds, because getFragments may be
	// null before the first add and a fragment never added has nothing to hide. It writes into
	// mTransaction, so the caller must begin a transaction first.
	private void hideAllFragments()
	{
		// 先隐藏所有的Fragment,然后在对isAdded()进行判断，然后显示用户当前所选中的那个Fragment
		if (fm.getFragments() != null
				&& fm.getFragments().contains(mHomepageNewFragment))
		{
			mTransaction.hide(mHomepageNewFragment);
		}
		if (fm.getFragments() != null
				&& fm.getFragments().contains(mChooseAreaFragment))
		{
			mTransaction.hide(mChooseAreaFragment);
		}
		if (fm.getFragments() != null
				&& fm.getFragments().contains(mMeFragment))
		{
			mTransaction.hide(mMeFragment);
		}
		if (fm.getFragments() != null
				&& fm.getFragments().contains(mLoginAndRegisterFragment))
		{
			mTransaction.hide(mLoginAndRegisterFragment);
		}
		if (fm.getFragments() != null
				&& fm.getFragments().contains(mSettingFragment))
		{
			mTransaction.hide(mSettingFragment);
		}
		if (fm.getFragments() != null
				&& fm.getFragments().contains(mPlLivewNewFragment))
		{
			mTransaction.hide(mPlLivewNewFragment);
		}
		if (fm.getFragments() != null
				&& fm.getFragments().contains(mMessageFragment))
		{
			mTransaction.hide(mMessageFragment);
		}
		
		// 探索发现
		if (fm.getFragments() != null && fm.getFragments().contains(mDynamicHomepageFragment))
		{
			mTransaction.hide(mDynamicHomepageFragment);
		}
	}

	// When the top search points to discovery, the home feed is shown and reloaded; otherwise only
	// the home fragment's data is reloaded for regionToHomeId, without switching tabs.
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Print.LogPrint("地区点击历史记录传过来的首页ID是：" + intent.getStringExtra("regionToHomeId"));
		if (Config.TOP_SEARCH_DISCOVERY == sp.getInt(Config.TOP_SEARCH_, 0))
		{
			setHomepageNewFragment_(1);
		}
		else
		{
			mHomepageNewFragment.checkData(context, intent.getStringExtra("regionToHomeId"));
		}
	}

	// -------------------------------------------
	private void setDiscoveryRedPoint(int code)
	{
		// Code 1 decides at startup whether the discovery dot shows and code 2 hides it on a tap,
		// storing the time. With the flag unread (0) it always shows. Read 14 hours ago with the
		// same typeDay string it stays hidden; 30 hours ago it shows again and the flag resets.
		// Hours are truncated, so 23 hours 59 minutes counts as 23. A read flag with no stored
		// time keeps it hidden.
		switch (code)
		{
		case 1:
		{
			if (sp.getInt("red_home_discovery", 0) == 0)
			{
				tv_homepage_discovery_red.setVisibility(View.VISIBLE);
			} else// 1代表读过
			{
				long time_ = sp.getLong("red_home_discovery_time", 0);
				long delta = (System.currentTimeMillis() - sp.getLong(
						"red_home_discovery_time", 0)) / 1000 / 60 / 60;
				if (time_ != 0)
				{
					if (delta >= 24)
					{
						sp.edit().putInt("red_home_discovery", 0).commit();
						tv_homepage_discovery_red.setVisibility(View.VISIBLE);
					} else
					{
						String day_last = ChangTime.typeDay(time_ / 1000);
						String day_now = ChangTime.typeDay(System
								.currentTimeMillis() / 1000);
						if (!day_now.equalsIgnoreCase(day_last))
						{
							sp.edit().putInt("red_home_discovery", 0).commit();
							tv_homepage_discovery_red.setVisibility(View.VISIBLE);
						} else
						{
							tv_homepage_discovery_red.setVisibility(View.GONE);
						}
					}
				} else
				// 读过
				{
					tv_homepage_discovery_red.setVisibility(View.GONE);
				}
			}
			break;
		}
		case 2:// 点击后去掉红点并记录时间
			if (tv_homepage_discovery_red.getVisibility() == View.VISIBLE)
			{
				tv_homepage_discovery_red.setVisibility(View.GONE);
				sp.edit().putLong("red_home_discovery_time",
						System.currentTimeMillis()).commit();
				sp.edit().putInt("red_home_discovery", 1).commit();
			}
			break;
		}
	}

	// The Sina SSO handler registered for this request code gets the result first, after the
	// intent is retargeted to the share action and this package. resultCode then chooses the
	// fragment: 10011 the live screen, -1 discovery when visible and otherwise live, -11 the home
	// feed, -22 and -33 the region screen. Forwarded results carry request code 2015, and a null
	// intent reaches none of these branches.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("result2", "  homepageActivity onActivityResult");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null)
		{
			if (data != null)
			{
				data.setAction("com.zenvabex.app.sina1.share");
				data.setPackage(getPackageName());
			}
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (resultCode == 10011 && data != null)
		{
			Print.LogPrint("HomepageActivity2 分享此刻");
			// If the live fragment is not added yet, the shared Info is left in PlLiveBimp.info
			// for it to pick up once it is created.
			if (mPlLivewNewFragment == null || !mPlLivewNewFragment.isAdded())
			{
				Info info = (Info) data.getSerializableExtra("live");
				PlLiveBimp.info = info;
				setPlLiveFragment_(0);
			}
			else
			{
				if (!mPlLivewNewFragment.isVisible())
				{
					setPlLiveFragment_(0);
				}
				mPlLivewNewFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		else if (resultCode == -1 && data != null)
		{
			if (mDynamicHomepageFragment != null
					&& fm.getFragments() != null
					&& fm.getFragments().contains(mDynamicHomepageFragment)
					&& mDynamicHomepageFragment.isAdded()
					&& mDynamicHomepageFragment.isVisible())
			{
				Log.i("result4", " back discovery home=");
				mDynamicHomepageFragment.onActivityResult(2015
						, resultCode, data);
			}else if (mPlLivewNewFragment != null && mPlLivewNewFragment.isAdded())
			{
				mPlLivewNewFragment.onActivityResult(2015
						, resultCode, data);
			}
		}
		else if (resultCode == -11 && data != null)
		{
			if (mHomepageNewFragment != null && mHomepageNewFragment.isAdded())
			{
				mHomepageNewFragment.onActivityResult(2015
						, resultCode, data);
			}
		}
		else if (resultCode == -22 && data != null)
		{
			if (mRegionHomeFragment != null && mRegionHomeFragment.isAdded())
			{
				mRegionHomeFragment.onActivityResult(2015
						, resultCode, data);
			}
		}
		else if (resultCode == -33
				&& data != null)
		{
			if (mRegionHomeFragment != null && mRegionHomeFragment.isAdded())
			{
				mRegionHomeFragment.onActivityResult(2015
						, resultCode, data);
			}
		}
	}

	/* Qaa界 */
	ImageView img_area_qaaHome;

	// Convenience form with no completion listener.
	public void startHeightAnimation(final View view, int fromHeight,
			int toHeight)
	{
		startHeightAnimation(view, fromHeight, toHeight, null);
	}

	// Animates the layout height linearly over 300 ms, for example 0 up to a measured 150 pixels
	// for the bar. It is skipped when the target already equals the view's measured height, so
	// collapsing a bar that is already at 0 does nothing.
	private void startHeightAnimation(final View view, int fromHeight,
			int toHeight, Animator.AnimatorListener animatorListener)
	{
		if (toHeight != view.getMeasuredHeight())
		{
			ValueAnimator heightAnimator = ValueAnimator.ofInt(fromHeight,
					toHeight);
			heightAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
					{
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator)
						{
							Integer value = (Integer) valueAnimator.getAnimatedValue();
							if (value != null)
							{
								changeViewHeight(view, value);
							}
						}
					});
			if (animatorListener != null)
			{
				heightAnimator.addListener(animatorListener);
			}
			heightAnimator.setInterpolator(new LinearInterpolator());
			heightAnimator.setDuration(300).start();
		}
	}

	// Writes the height into the existing layout params, so the view must already have params,
	// which holds once it is inflated inside its parent.
	@SuppressWarnings("deprecation")
	private void changeViewHeight(View view, int height)
	{
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
	}

	// Returns false for every key and never calls super.onKeyDown. A back press that
	// checkCloseAppStatus lets through resets welcome_first and shows the exit dialog, creating it
	// on first use.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && checkCloseAppStatus())
		{
			sp.edit().putInt("welcome_first", 0).commit();
			if (mExitDialogHome == null)
			{
				mExitDialogHome = getDialog();
			} else if (!mExitDialogHome.isShowing())
			{
				mExitDialogHome.show();
			}
		}
		return false;
	}

	// 返回键：子页面先返回上一级，返回true时弹出退出对话框
	private boolean checkCloseAppStatus()
	{
		// Returns false after navigating back when the login, chooser, settings or live screen is
		// showing, and true only when none is, which lets onKeyDown offer to exit. The login
		// screen returns to the tab stored in login_back; for example, with 9094 stored it calls
		// setFragment(9094), which shows the me screen. A login_back value not listed does
		// nothing, and register mode switches back to login.
		boolean isOut;
		if (mLoginAndRegisterFragment.isAdded()
				&& mLoginAndRegisterFragment.isVisible())
		{
			isOut = false;
			if (sp.getInt(Config.LOGIN_OR_REGISTER, 1) == 1)
			{
				switch (sp.getInt("login_back", 0))
				{
				case 9091:
					setFragment(9091, null);
					break;
				case 9092:
					setFragment(9092, null);
					break;
				case 9094:
					setFragment(9094, null);
					break;
				case 9096:
					setFragment(9096, null);
					break;
				case 9097:
					setFragment(9097, null);
					break;
				case 9098:
					setFragment(9098, null);
					break;
				case 9100:
					setFragment(9100, null);
					break;
				}
			} else
			{
				mLoginAndRegisterFragment.loginAndRegisterChange();
			}
		} else if (mChooseAreaFragment.isAdded()
				&& mChooseAreaFragment.isVisible())
		{
			isOut = false;
			// Reads city_colid, not Config.FID; with a city stored the home feed opens, and
			// without one the exit dialog shows.
			fid = sp.getString("city_colid", "");
			if (!"".equals(fid) && fid != null)
			{
				setFragment(9092, null);
			} else
			{
				setFragment(2368, null);
			}
		} else if (mSettingFragment.isAdded() && mSettingFragment.isVisible())
		{
			isOut = false;
			setFragment(59, null);
		} else if (mPlLivewNewFragment.isAdded()
				&& mPlLivewNewFragment.isVisible())
		{
			isOut = false;
			setFragment(9097, null);
		} else
		{
			isOut = true;
		}
		return isOut;
	}

	// 切换到发现页时的导航栏状态
	public void setParamsWhileDiscovery()
	{
		// Prepares the discovery tab before setDynamicHomepageFragment_ runs: it clears the
		// discovery dot, writes Home_or_Discovery 2 and login_back 9100, fetches reminders when
		// allowed, and styles discovery as the selected tab.
		if (mDynamicHomepageFragment != null)
		{
			mDynamicHomepageFragment.dismissChannelPop();
		}
		setDiscoveryRedPoint(2);
		sp.edit().putBoolean("isHome", false).commit();
		sp.edit().putInt("Home_or_Discovery", 2).commit();
		if (Config.HOMEPAGE_RED_CODE == 0)
		{
			getUid();
			mHomepageUtil.getRemindData(context, uid, handler, fanApi,
					fanParse);
		}
		btn_Home.setTextColor(getResources().getColor(
				R.color.gray_home_919191));
		btn_Me.setTextColor(getResources().getColor(R.color.gray_home_919191));
		btn_Qaa.setTextColor(getResources().getColor(
				R.color.gray_home_919191));
		btn_pl.setTextColor(getResources().getColor(R.color.gray_home_919191));
		btn_home_discovery.setTextColor(getResources().getColor(
				R.color.blue_top));
		btn_Message.setTextColor(getResources().getColor(
				R.color.gray_home_919191));
		btn_Home.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				drawable_home_normal, null, null);
		btn_Message.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				drawable_message_normal, null, null);
		btn_Me.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				drawable_me_normal, null, null);
		btn_Qaa.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				drawable_question_normal, null, null);
		btn_pl.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
				drawable_pl_normal, null, null);
		btn_home_discovery.setCompoundDrawablesRelativeWithIntrinsicBounds(
				null, drawable_discovery_gray, null, null);
		sp.edit().putInt("login_back", 9100).commit();
	}

	// Permission dialog rebuilt by setFragment(73070); the tv_nj_now and tv_nj_later buttons
	// cancel it.
	private Dialog mNotifyDialog = null;
}
