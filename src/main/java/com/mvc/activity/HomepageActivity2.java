/*
 * Runs the app's home screen: a bottom bar of home, discovery, me and map tabs that swap fragments
 * in one container, plus the choose-area, settings and list screens that fragments reach by
 * calling setFragment with integer codes. Tab taps go through switchTab, which throttles repeats,
 * stops or starts browse timers and calls a show method that begins a transaction, hides every
 * known fragment and shows or adds one. SharedPreferences keys such as Home_or_Discovery,
 * navi_home, login_back and areas_code carry state that onStart reads to pick the first screen.
 * Background work on ThreadPool reports back through mainHandler message codes, and update APKs
 * are downloaded, signature-checked and handed to the installer.
 */
package com.mvc.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleConstants;
import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterUtil;
import com.mvc.application.AppContextHolder;
import com.mvc.application.CachePaths;
import com.mvc.application.FanApplication;
import com.mvc.bean.CountryRegionListBean;
import com.mvc.bean.HistoryBean;
import com.mvc.callback.FragmentCallback;
import com.mvc.data.DQuanData;
import com.mvc.db.greendao_util.DaoManager;
import com.mvc.eventbus.EventBus;
import com.mvc.eventbus.RxBusSubscriber;
import com.mvc.eventbus.SubscriptionHelper;
import com.mvc.fragment.ChooseAreaFragment;
import com.mvc.fragment.DiscoveryFragment;
import com.mvc.fragment.HomepageStreamFragment;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.service.CommonDialogHolder;
import com.mvc.service.CommonDialogService;
import com.mvc.util.BrowseTimeTracker;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.FanService;
import com.mvc.util.FeedBrowsingTimeUtil;
import com.mvc.util.FileUtils;
import com.mvc.util.FormUploader;
import com.mvc.util.GuidanceDialog;
import com.mvc.util.HomeUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.Logger;
import com.mvc.util.PartnerAddHelper;
import com.mvc.util.RegionUtil;
import com.mvc.util.RomUtil;
import com.mvc.util.ThreadPool;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.dialog.PopupDialogHelper;
import com.mvc.util.dialog.ShareMapDialog;
import com.mvc.util.log.TabLogger;
import com.mvc.util.net.NetworkChangeListener;
import com.mvc.util.net.NetworkChangeReceiver;
import com.mvc.util.time.BrowseTimer;
import com.mvc.util.time.DeviceTypeReporter;
import com.mvc.util.time.TimeStatistics;
import com.lorvinix.model.ThrottleModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ListCacheManager;
import com.lorvinix.util.PhoneUtil;
import com.lorvinix.util.RequestInterval;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.ScreenHelperTip;
import com.lorvinix.util.ShareMapCodeUtil;
import com.lorvinix.util.StartupChecker;
import com.lorvinix.util.StatRecorder;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.UserUtil;
import com.lorvinix.util.ad.BaseAd0;
import com.lorvinix.util.ad.InsuranceAd;
import com.lorvinix.util.areas.ClipboardRegionHelper;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.horizontal.HomeLazyMapCreate;
import com.lorvinix.util.limit.LimitScript;
import com.lorvinix.util.map.BaiduMapKeyManager;
import com.lorvinix.util.map.BlackAlphaController;
import com.lorvinix.util.map.MapErrorStore;
import com.lorvinix.view.CityActivity;
import com.lorvinix.view.LiveListActivity;
import com.lorvinix.view.fragment.BillboardFragment;
import com.lorvinix.view.fragment.LazyMapStrategyListFragment;
import com.lorvinix.view.fragment.MeFragment;
import com.lorvinix.view.fragment.MixtureFragment;
import com.lorvinix.view.fragment.PersionFragment;
import com.lorvinix.viewmodel.VmMeFragment;
import com.alletix.library.cache.Push0Cache;
import com.tencent.tauth.Tencent;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.jetbrains.annotations.Nullable;

import rx.Subscription;

import unnamed.AppConfig;
import unnamed.CacheKeys;
import unnamed.DeviceInfo;
import unnamed.DiscoveryTracker;
import unnamed.DraftsCache;
import unnamed.GuideApi;
import unnamed.HomepageResult;
import unnamed.ImageCompressUtil;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.ShareManager;
import unnamed.TaskInfo;
import unnamed.ToastHelper;

/**
 * 首页容器,Fragment管理中心
 */
public class HomepageActivity2 extends BaseFragmentActivity implements FragmentCallback, NetworkChangeListener {

    /**
     * Action that LiveSendSuccessReceiver listens for; a matching broadcast carries the LIVE_INFO
     * extra and an optional MEDAL_INFO extra.
     */
    public static final String LIVE_ADD_ACTION = "com.seldavio.cn.broadcast_addlive";
    /**
     * Preference key holding the last uploaded push token, platform and user id joined into one
     * string; refreshPushToken compares against it to skip unchanged uploads.
     */
    public static final String OLD_PUSH_TOKEN_KEY = "FAN_OLDPUSHTOKEN";
    private static final String TAG = "HomepageActivity2";
    public static final String UI_BROADCAST_ACTION = "com.seldavio.cn.BROADCAST_ACTION";
    /**
     * Message codes for mainHandler, kept negative so they stay distinct from the positive codes
     * 15, 200, 201 and 3970 that the same handler dispatches on.
     */
    private static final int AVATAR_FAIL_CODE = -233;
    private static final int AVATAR_OK_CODE = -234;
    private static final int RELOGIN_CODE = -235;
    /**
     * Static copies of the current user id and name, rewritten on every onResume; a value that
     * isNull rejects is replaced by "N/A".
     */
    public static String lastUserId = "";
    public static String lastUserName = "";
    private String cityName = "";
    private RelativeLayout discoveryTabLayout;
    private TextView discoveryTabText;
    private RelativeLayout meTabLayout;
    /**
     * Set to true before super.onResume and back to false after super.onPause, so isForeground
     * reports the resumed window between those calls.
     */
    public boolean isResumed = false;

    /** Whether the home screen is in the foreground (between onResume and onPause). */
    public boolean isForeground() {
        return isResumed;
    }
    private RelativeLayout blackAlphaLayout = null;
    private TextView cityText = null;
    public int navHeight = 0;
    /**
     * Same key as the "navi_home" literal written by switchTab; it stores the last bottom tab (1
     * home, 2 discovery, 4 me, 5 map) and is read by restoreNavState and by the back-to-top codes
     * in setFragment.
     */
    private final String naviHomeKey = "navi_home";
    /**
     * Set to true by recreateHomeStream; restoreNavState then re-selects the saved tab once on the
     * next return from background and sets it back to false.
     */
    private final String releaseHomeKey = "release_home";
    private SQLiteDatabase database = null;
    private MeFragment meFragment;
    private HomepageStreamFragment homeStreamFragment;
    private MixtureFragment mixtureFragment;
    private PersionFragment<HomepageActivity2, Object> personFragment;
    private DownloadReceiver downloadReceiver;
    private LiveSendSuccessReceiver liveSendReceiver;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Context context = null;
    private RelativeLayout navigationBar;
    private TextView meTabText;
    private UIBroadCast uiBroadCast;
    private ChooseAreaFragment chooseAreaFragment;
    private BillboardFragment billboardFragment;
    private LazyMapStrategyListFragment lazyMapFragment;
    private SettingFragment settingFragment;
    /**
     * Set to 1 by onRestart so onStart can tell a return from background from a fresh start;
     * onStart sets it back to 0 only on its areas_code 0 path.
     */
    private int restartedFlag = 0;
    private TextView homepageTabText;
    private TextView homepageRedDot;
    /**
     * Destination id; empty or null means no destination has been chosen, which sends the home tab
     * to the choose-area screen. It is re-read from DEST_ID in onCreate, onRestart, openLiveList
     * and switchTab.
     */
    private String selectedDestId = "";
    private NetworkChangeReceiver networkReceiver;
    private String userContent = "";
    /**
     * Unread count for the home tab badge, read from the "homepage_red" preference when
     * mainHandler gets message 200.
     */
    private int redCount = 0;
    private RelativeLayout homeRemindLayout;
    private Dialog updateDialog = null;
    public Dialog currentDialog = null;
    private HomeUtil dialogManager = null;
    private TextView mapTabText;
    private TextView discoveryRedDotText;
    private TextView discovery_tip_pop_text_containar;
    private Drawable backTopDrawable;
    private Subscription eventSubscription;
    private String serverCode = "";
    private String pushStatusFlag = "";
    private String accountKey = "";
    private ServiceConnection fanServiceConnection = null;
    private FanService fanService = null;
    private PartnerAddHelper publishHelper = null;
    private Intent serviceIntent = null;
    private HashMap<String, String> statParams = new HashMap<String, String>();
    private SharedPreferences shareLivePrefs = null;
    private Dialog notifyDialog = null;
    private BrowseTimeTracker navTracker = null;
    private BrowseTimer browseTimer = null;
    /**
     * Holds either 73082 or 73081, set by the matching setFragment codes; applyTabStyle(1) shows
     * the normal home label and icon for 73082 and the back-to-top label and icon for 73081.
     */
    private int backTopMode = 73082;
    private ThrottleModel throttleModel = null;
    private TimeStatistics exitTracker = null;
    /**
     * Passed to loadHomepageRed together with mainHandler and the parser.
     */
    private DraftsCache adManager = null;
    /**
     * One-shot flag set by markNeedRefresh; the next onStart clears it and dismisses the share-map
     * dialog state and currentDialog.
     */
    private boolean shouldRefresh = false;
    /**
     * Receives message 1 from DownloadReceiver, with the downloaded APK path in the "path" bundle
     * entry, and opens the system installer only when the file passes isSignedLikeThisApp;
     * otherwise it shows a download-failed toast. Any exception while building or starting the
     * intent is swallowed.
     */
    Handler installHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                try {
                    Bundle dataBundle = msg.getData();
                    String path = dataBundle.getString("path");
                    if (!isSignedLikeThisApp(path)) {
                        ToastUtil.getInstance().show("下载失败");
                        return;
                    }
                    Uri uri = FileUtils.toUri(path);
                    String strB3 = " - - - handlerInstall ,  path              =" + path;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // From Android N on, the file Uri from FileUtils.toUri is shared with the
                    // installer app, so read and write grants are added; older versions skip these
                    // flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    installAllowed = true;
                } catch (Exception exce) {
                    String strA = " - - - handlerInstall ,  exce              =" + exce.toString();
                }
            }
        }
    };
    @SuppressLint("NewApi")
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btn_home_homepage:

                    AnalyticsUtil.instance.recordEvent(R.string.cgtj3, "导航_首页", "导航_首页");

                    StatRecorder.Companion.saveRecordFlag(1);

                    switchTab(1);

                    syncNavVisibility("点击首页");

                    break;
                case R.id.btn_home_me:
                case R.id.rl_btn_me:

                    AnalyticsUtil.instance.recordEvent(R.string.cgtj3, "导航_我", "导航_我");

                    AnalyticsUtil.instance.recordEvent(R.string.cgtj6, "总数_我", "总数_我");

                    AnalyticsUtil.instance.recordEvent(R.string.cgtj6, "总数", "我");

                    StatRecorder.Companion.saveRecordFlag(1);

                    try {
                        // Only while the updateCheckEnabled switch is on does a tap on the me tab
                        // first wipe cached data for the current user id; a failure is swallowed
                        // so the tab still opens.
                        if (AppConfig.updateCheckEnabled) {
                            SettingFragment.wipeCache_forInspector(context, userId);
                        }
                    } catch (Exception e) {

                        String strF = " - - - clear wipe , " + "ecep:" + e.toString();

                    }

                    switchTab(4);

                    syncNavVisibility("点击我");

                    break;
                case R.id.relativeLayout_homeDicovery:
                case R.id.btn_home_discovery:

                    AnalyticsUtil.instance.recordEvent(R.string.cgtj3, "导航_D圈", "导航_D圈");

                    StatRecorder.Companion.saveRecordFlag(1);

                    switchTab(2);

                    syncNavVisibility("点击D圈");

                    break;
                case R.id.btn_home_map:

                    AnalyticsUtil.instance.recordEvent(R.string.cgtj3, "导航_地图", "导航_地图");

                    // The map tab is the only one that saves -1 here; the other tabs save 1.
                    StatRecorder.Companion.saveRecordFlag(-1);

                    StatRecorder statRecorder = new StatRecorder(context);

                    statRecorder.recordBottomMapClick(selectedDestId, cityName, "", "");

                    ConfigUtil configUtil = new ConfigUtil();

                    // Both switches are re-read on every map tap, so a configuration change hides
                    // the tab instead of opening it: with the map disabled the tap only removes
                    // the map tab and switchTab(5) is not reached.
                    mapVisible = configUtil.isPlayMapEnabled();

                    discoveryVisible = configUtil.isDquanShown();

                    if (!discoveryVisible) {

                        discoveryTabLayout.setVisibility(View.GONE);

                    }

                    if (!mapVisible) {

                        mapTabText.setVisibility(View.GONE);

                    } else {

                        switchTab(5);

                    }

                    break;
                default:
                    break;
            }
        }
    };
    private LoadingDialog tipDialog = null;
    private Dialog exitDialog = null;
    @SuppressLint({"NewApi", "HandlerLeak"})
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (15 == msg.what) {//版本更新
                // userInfo is replaced only when the version response was non-empty; a null here,
                // meaning no parsed result, shows nothing.
                if (userInfo != null) {
                    String str = userInfo.getStatus();
                    userContent = userInfo.getUser_content();
                    // avatarUrl receives the URL from the version result here; the update buttons
                    // in dialogClickListener pass this same field to downloadApk.
                    avatarUrl = userInfo.getAvatarurl();
                    // Status "1" and any unknown value clear CHECK_UPDATE so loadUserState will
                    // not run the check again until it is set; "2" and "3" show the update dialog,
                    // and FORCE_UPDATE records whether the update is forced, which later decides
                    // whether the dialog may be dismissed.
                    if ("1".equals(str)) {//不需要更新，恢复alertDialog状态
                        preferences.edit().putInt(PrefKeys.CHECK_UPDATE, 0).commit();
                    } else if ("2".equals(str)) {//可选更新非强制
                        preferences.edit().putInt(PrefKeys.FORCE_UPDATE, 0).commit();
                        // The last argument tells the dialog whether Wi-Fi is connected; the
                        // forced argument is false for status "2" and true for "3".
                        updateDialog = dialogManager.showUpdateDialog(HomepageActivity2.this, dialogClickListener, null, userContent, versionName, false, isWifiConnected());
                    } else if ("3".equals(str)) {//强制更新
                        preferences.edit().putInt(PrefKeys.FORCE_UPDATE, 1).commit();
                        updateDialog = dialogManager.showUpdateDialog(HomepageActivity2.this, dialogClickListener, null, userContent, versionName, true, isWifiConnected());
                    } else {
                        preferences.edit().putInt(PrefKeys.CHECK_UPDATE, 0).commit();
                    }
                }
            } else if (200 == msg.what) {
                PrefKeys.homeRedFlag = 0;
                // Example: a stored "homepage_red" of 3 shows the badge with the text "3"; 0
                // empties and hides it. The same count is pushed to the person fragment's view
                // model, and a failure there is ignored.
                redCount = preferences.getInt("homepage_red", 0);
                if (0 == redCount) {
                    homepageRedDot.setText("");
                    homepageRedDot.setVisibility(View.GONE);
                } else {
                    homepageRedDot.setText("" + redCount);
                    homepageRedDot.setVisibility(View.VISIBLE);
                }

                try {
                    personFragment.getVm().setRedCount(redCount);
                } catch (Exception exce) {
                }

            } else if (201 == msg.what) {

                // Clears the badge without reading the stored count and records
                // "cleanRedInfomation" as true; getUid runs before the me fragment refresh so that
                // refresh sees the current user id.
                PrefKeys.homeRedFlag = 0;

                homepageRedDot.setText("");

                homepageRedDot.setVisibility(View.GONE);
                preferences.edit().putBoolean("cleanRedInfomation", true).commit();

                try {
                    personFragment.getVm().setRedCount(0);

                    getUid();

                    meFragment.vm.refresh();

                } catch (Exception exce) {
                }
            } else if (AVATAR_FAIL_CODE == msg.what) {
                // The failure text is read, but nothing is shown for a failed avatar upload.
                String errorInfo = (String) msg.obj;
            } else if (AVATAR_OK_CODE == msg.what) {//头像上传成功
                Context context2 = (Context) msg.obj;
                ToastUtil.getInstance().show("头像上传成功");
            } else if (RELOGIN_CODE == msg.what) {
                ToastUtil.getInstance().show("App检测到您多次闪退，现已重置App，您需要重新进行登录等操作，保存在本地的图片不会丢失");
            } else if (3970 == msg.what) {
                // LOGIN_REFRESH goes back to "0" first so syncLoginStatus will not start another
                // auto-login until it is set to "1" again. Example: an empty serverCode becomes
                // "-908", which falls to the last branch and refreshes login state; "-3" or "-4"
                // log out without a message, "-1" logs out after an expired-authorization toast.
                // Nothing happens when no user id is stored.
                preferences.edit().putString(PrefKeys.LOGIN_REFRESH, "0").commit();
                if ("".equals(serverCode) || serverCode == null) {
                    serverCode = "-908";
                }
                getUid();
                if (!"".equals(userId) && userId != null) {
                    if ("-3".equals(serverCode) || "-4".equals(serverCode)) {
                        logoutUser();
                    } else if ("-1".equals(serverCode)) {
                        ToastUtil.getInstance().show("第三方帐号授权已过期，请重新授权登录");
                        logoutUser();
                    } else {
                        HomeUtil.refreshLoginState(userId, FanApplication.getInstance(), preferences);
                    }
                }
            }
        }
    };
    private Drawable homePressDrawable;
    private Drawable homeNormalDrawable;
    private Drawable messagePressDrawable;
    private Drawable messageNormalDrawable;
    private Drawable meNormalDrawable;
    private Drawable mePressDrawable;
    private Drawable discoveryGrayDrawable;
    private Drawable discoveryBlueDrawable;
    private Drawable mapBlueDrawable;
    private Drawable mapGrayDrawable;
    private LoadingDialog promptDialog = null;
    /**
     * Id of the last APK download queued by downloadApk; DownloadReceiver ignores completion
     * broadcasts for any other id.
     */
    private long downloadId = -12306;
    private DownloadManager downloadManager;
    private Info userInfo = null;
    private String avatarUrl = "";
    private String versionName = "";
    private int forceUpdateFlag = 0;
    /**
     * Handles clicks from the notification, exit and update dialogs and from the home remind tip,
     * all of which share this listener and are told apart by view id.
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_open_notify_gesture:
                case R.id.tv_nj_now:
                    if (notifyDialog != null) {
                        notifyDialog.cancel();
                    }
                    // The view tag carries the code the notification dialog was opened with, the
                    // same 120, 121, 122 or -122 that setFragment passes to showNotifyIfNeeded, so
                    // each source is logged separately. The tag must be an Integer, since it is
                    // cast before any comparison.
                    if (120 == (Integer) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "立即开启");
                    } else if (121 == (Integer) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "立即开启");
                    } else if (122 == (Integer) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "立即开启");
                    } else if (-122 == (Integer) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "立即开启");
                    }
                    // After the dialog is cancelled, goToSet opens the settings screen with the
                    // context field.
                    goToSet(context);
                    break;
                // "Later" first shows the ad dialog, then cancels the notification dialog and logs
                // which source it came from.
                case R.id.tv_nj_later:
                    //显示广告
                    showAdDialog();
                    if (notifyDialog != null) {
                        notifyDialog.cancel();
                    }
                    if (120 == (Integer) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "以后再说");
                    } else if (121 == (Integer) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "以后再说");
                    } else if (122 == (Integer) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "以后再说");
                    } else if (-122 == (Integer) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "以后再说");
                    }
                    break;
                case R.id.twobtndialog_rightbtn:
                case R.id.tv_exit_not:
                    // Both ids only close the exit dialog; exitDialog must already exist whenever
                    // these views can be clicked.
                    exitDialog.dismiss();
                    break;
                case R.id.relativeLayout_ha_remindHome:
                    // 0 is View.VISIBLE; hiding the tip also stores home_discovery_remind 1, so
                    // onStart and setFragment no longer show it.
                    if (0 == homeRemindLayout.getVisibility()) {
                        homeRemindLayout.setVisibility(View.GONE);
                        preferences.edit().putInt("home_discovery_remind", 1).commit();
                    }
                    break;
                case R.id.update_force_wifi:
                case R.id.update_now:
                    // The download starts only while an update dialog exists, using avatarUrl as
                    // set by message 15.
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                        String strE = " - - - down  -   url =" + avatarUrl;
                        ToastUtil.getInstance().show("十六番客户端正在下载...");
                        downloadApk(avatarUrl);
                    }
                    break;
                case R.id.update_nextTime:
                    forceUpdateFlag = preferences.getInt(PrefKeys.FORCE_UPDATE, 0);
                    // A forced update on Wi-Fi keeps the dialog open and CHECK_UPDATE untouched;
                    // every other case clears CHECK_UPDATE and dismisses the dialog. onKeyDown
                    // applies the same rule to the back key.
                    if (1 == forceUpdateFlag && isWifiConnected()) {

                    } else {
                        preferences.edit().putInt(PrefKeys.CHECK_UPDATE, 0).commit();
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Replaced by a new instance in registerReceivers; that later instance is the one registered
     * and unregistered in onDestroy.
     */
    MyBroadCastReceiver loginStatusReceiver = new MyBroadCastReceiver();
    boolean topNaviHidden = false;
    int lastTabIndex = 0;
    /**
     * Set to 1 by onRestart; the next handleAdLead call sets it back to 0 and does nothing else,
     * so the first ad lead after returning from background is skipped.
     */
    int suppressCatchLead = 0;
    BlackAlphaController lazyMapHelper = null;
    boolean installAllowed = true;
    private boolean mapVisible = true;
    private boolean discoveryVisible = true;
    /**
     * Set when country choice is skipped (codes 3000009 and 3000010); after a restart onStart
     * treats it like a chosen destination when deciding whether to show the ad dialog.
     */
    private boolean countrySkipped = false;

    /**
     * Shows the billboard list for the stored destination id. resetParams runs before the show or
     * add so the fragment already has the country id when it becomes visible, and
     * commitAllowingStateLoss lets this run even after state has been saved. An exception while
     * adding is swallowed.
     */
    private void showBillboardTab() {
        HistoryBean.currentFragment = HistoryBean.FRAGMENT_BILLBOARD;
        applyTabStyle(5);
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments();
        String countryId = preferences.getString(PrefKeys.DEST_ID, "");
        if (billboardFragment.isAdded()) {
            if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(billboardFragment)) {
                fragmentTransaction.show(billboardFragment);
            }
            billboardFragment.resetParams(countryId);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            try {
                billboardFragment.resetParams(countryId);
                fragmentTransaction.add(R.id.frameLayout_homepage_new, billboardFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception ie) {

            }
        }
    }

    /**
     * Shows the choose-area screen. hideAllFragments removes an existing choose-area fragment and
     * nulls the field, so the next call builds a new instance and gives it this activity as
     * callback. With rcb false the navigation bar collapses to zero height; with true it keeps its
     * height. A plain commit is used, so this must run before the activity saves its state.
     */
    private void showChooseArea(boolean rcb) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments();
        if (chooseAreaFragment == null) {
            chooseAreaFragment = new ChooseAreaFragment();
            chooseAreaFragment.doChooseCallBack((FragmentCallback) context);
        }
        if (!rcb) {
            animateNavHeight(navigationBar, navHeight, 0);
        }
        fragmentTransaction.add(R.id.frameLayout_homepage_new, chooseAreaFragment).commit();
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Flag 1 decides on start what the discovery tab shows: the red dot, the price tip popup or
     * nothing; flag 2, sent when the tab is opened, hides whichever is showing and records when.
     * When a marker is due, the popup replaces the dot for its first three showings while the new
     * discovery strategy is on, counted in tag_discovery_low_price_show_time.
     */
    private void refreshDiscoveryRed(int flag) {
        ConfigUtil configUtil = new ConfigUtil();
        switch (flag) {
            case 1:
                int showTime = preferences.getInt("tag_discovery_low_price_show_time", 0);
                // red_home_discovery 0 means the marker has not been dismissed, so one is shown
                // right away.
                if (0 == preferences.getInt("red_home_discovery", 0)) {
                    if (showTime < 3 && configUtil.isDiscoveryStrategyNew()) {
                        discoveryRedDotText.setVisibility(View.GONE);
                        discovery_tip_pop_text_containar.setVisibility(View.VISIBLE);
                        preferences.edit().putInt("tag_discovery_low_price_show_time", showTime + 1).commit();
                    } else {
                        discoveryRedDotText.setVisibility(View.VISIBLE);
                        discovery_tip_pop_text_containar.setVisibility(View.GONE);
                    }
                } else {
                    long timeReds = preferences.getLong("red_home_discovery_time", 0);
                    // Whole hours since the tab was last opened. Example: opened 30 hours ago
                    // gives 30, at least 24, so the dismissal is cleared and a marker returns;
                    // opened 5 hours ago on a different day of the month also clears it; 5 hours
                    // ago on the same day keeps both hidden.
                    long duration = (System.currentTimeMillis() - preferences.getLong("red_home_discovery_time", 0L)) / 1000 / 60 / 60;
                    // A dismissal with no stored time keeps both views hidden.
                    if (0 == timeReds) {
                        discoveryRedDotText.setVisibility(View.GONE);
                        discovery_tip_pop_text_containar.setVisibility(View.GONE);
                    } else {
                        if (duration >= 24) {
                            preferences.edit().putInt("red_home_discovery", 0).commit();
                            if (showTime < 3 && configUtil.isDiscoveryStrategyNew()) {
                                discoveryRedDotText.setVisibility(View.GONE);
                                discovery_tip_pop_text_containar.setVisibility(View.VISIBLE);
                                preferences.edit().putInt("tag_discovery_low_price_show_time", showTime + 1).commit();
                            } else {
                                discoveryRedDotText.setVisibility(View.VISIBLE);
                                discovery_tip_pop_text_containar.setVisibility(View.GONE);
                            }
                        } else {
                            String dateReds = DateUtils.formatDayOfMonth(timeReds / 1000);
                            if (!DateUtils.formatDayOfMonth(System.currentTimeMillis() / 1000).equalsIgnoreCase(dateReds)) {
                                preferences.edit().putInt("red_home_discovery", 0).commit();
                                if (showTime < 3 && configUtil.isDiscoveryStrategyNew()) {
                                    discoveryRedDotText.setVisibility(View.GONE);
                                    discovery_tip_pop_text_containar.setVisibility(View.VISIBLE);
                                    preferences.edit().putInt("tag_discovery_low_price_show_time", showTime + 1).commit();
                                } else {
                                    discoveryRedDotText.setVisibility(View.VISIBLE);
                                    discovery_tip_pop_text_containar.setVisibility(View.GONE);
                                }
                            } else {
                                discoveryRedDotText.setVisibility(View.GONE);
                                discovery_tip_pop_text_containar.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case 2:
                // Acts only when the dot or the popup is visible (0 is View.VISIBLE), so reopening
                // the tab with nothing showing does not move the stored time.
                if (0 == discoveryRedDotText.getVisibility() || 0 == discovery_tip_pop_text_containar.getVisibility()) {
                    discoveryRedDotText.setVisibility(View.GONE);
                    discovery_tip_pop_text_containar.setVisibility(View.GONE);
                    preferences.edit().putLong("red_home_discovery_time", System.currentTimeMillis()).commit();
                    preferences.edit().putInt("red_home_discovery", 1).commit();
                }
                break;

        }

    }

    /**
     * Shows the home stream. rcb is passed to resetParamsWhileBack; -1 from a tab tap means that
     * an already visible stream scrolls to the top and the method returns before the commit, the
     * navigation animation and the tab log. Showing home also marks the remind tip as seen and
     * stores Home_or_Discovery 1, which onStart reads to open home again.
     */
    private void showHomeTab(int rcb) {
        HistoryBean.currentFragment = HistoryBean.FRAGMENT_HOME;
        if (null != homeStreamFragment) {
            homeStreamFragment.homeFragment_();
        }
        if (1 != preferences.getInt("Home_or_Discovery", 101)) {
            preferences.edit().putInt("Home_or_Discovery", 1).commit();
        }
        // 0 is View.VISIBLE: an open remind tip is closed and remembered as seen.
        if (0 == homeRemindLayout.getVisibility()) {
            homeRemindLayout.setVisibility(View.GONE);
            preferences.edit().putInt("home_discovery_remind", 1).commit();
        }
        if (0 == preferences.getInt("home_discovery_remind", 0)) {
            preferences.edit().putInt("home_discovery_remind", 1).commit();
        }


        applyTabStyle(1);
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments();
        // The transaction has been begun and the hides queued by this point; the early return
        // never commits it, so the hides do not take effect.
        if (homeStreamFragment != null &&
                fragmentManager.getFragments() != null
                && fragmentManager.getFragments().contains(homeStreamFragment)
                && -1 == rcb
                && homeStreamFragment.isAdded()
                && homeStreamFragment.isVisible()
        ) {
            homeStreamFragment.scrollToTop_();
            return;
        } else {
            if (homeStreamFragment.isAdded()) {
                if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(homeStreamFragment)) {
                    fragmentTransaction.show(homeStreamFragment);
                }
                // resetParamsWhileBack and startBrowseTime run only when the stream was already
                // added; a first add gets neither call here.
                homeStreamFragment.resetParamsWhileBack(rcb);
                homeStreamFragment.startBrowseTime();
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.add(R.id.frameLayout_homepage_new, homeStreamFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

        }
        // Expands the navigation bar from 0 to its measured height; animateViewHeight skips this
        // when the bar already measures that height.
        animateNavHeight(navigationBar, 0, navHeight);

        //底部tab埋点
        TabLogger.getInstance().recordTab("目的地Tab", "", false, "", "");
    }

    /**
     * Returns true only when the file parses as a package, carries at least one signature, has
     * this app's package name and holds the same signature array, element by element, as the
     * installed app. A missing file, a parse failure or any exception gives false, which makes
     * installHandler refuse the install.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called once per animation frame by animateViewHeight.
     */
    private void setViewHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
        // collapsed to nothing (the country picker), its buttons are not there to tap
        v.setVisibility(height == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows the map strategy list for the stored destination id and sends a discovery tracker
     * event of type "0" each time. As in showBillboardTab, params are reset before the fragment is
     * shown or added and the commit allows state loss.
     */
    private void showLazyMapTab() {
        HistoryBean.currentFragment = HistoryBean.FRAGMENT_Lazy_Map_List;
        applyTabStyle(5);
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments();
        String countryId = preferences.getString(PrefKeys.DEST_ID, "");

        //record
        DiscoveryTracker tracker = new DiscoveryTracker(context);
        tracker.setType("0");
        tracker.send();

        if (lazyMapFragment.isAdded()) {
            if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(lazyMapFragment)) {
                fragmentTransaction.show(lazyMapFragment);
            }
            lazyMapFragment.resetParams(countryId);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            try {
                lazyMapFragment.resetParams(countryId);
                fragmentTransaction.add(R.id.frameLayout_homepage_new, lazyMapFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception ie) {

            }
        }
    }

    /**
     * Decides what back does while a sub-screen is open and returns false when it handled the key.
     * From choose-area it opens the exit dialog (2368) when no destination is stored, else home
     * (9092); from settings it returns to the me tab (59). true tells onKeyDown to apply its own
     * home-or-exit rule.
     */
    private boolean handleBackPressed() {
        if ((chooseAreaFragment != null) && (chooseAreaFragment.isAdded()) && (chooseAreaFragment.isVisible())) {
            selectedDestId = preferences.getString(PrefKeys.DEST_ID, "");
            if ("".equals(selectedDestId) || selectedDestId == null) {
                setFragment(2368, null);
            } else {
                setFragment(9092, null);
            }
            return false;
        } else if ((settingFragment.isAdded()) && (settingFragment.isVisible())) {
            setFragment(59, null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the person fragment for the me tab, adding it to the container on first use. A plain
     * commit is used, so this must run before the activity saves its state.
     */
    private void showMeTab(int rcb) {
        HistoryBean.currentFragment = HistoryBean.FRAGMENT_ME;
        applyTabStyle(4);
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments();
        if (personFragment.isAdded()) {
            if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(personFragment)) {
                fragmentTransaction.show(personFragment);
            }
            fragmentTransaction.commit();
        } else {
            try {
                fragmentTransaction.add(R.id.frameLayout_homepage_new, personFragment);
                fragmentTransaction.commit();
            } catch (Exception ie) {

            }
        }
    }

    /**
     * Marks the account as unbound when no user id is stored, and runs the version check only
     * while CHECK_UPDATE is 1.
     */
    private void loadUserState() {

        userId = preferences.getString(PrefKeys.UID, "");

        if ("".equals(userId) || userId == null) {
            preferences.edit().putString(PrefKeys.USER_BIND, "0").commit();
        }

        if (preferences.getInt(PrefKeys.CHECK_UPDATE, 0) == 1) {
            checkAppVersion();
        }
    }

    /**
     * Shows the discovery fragment; when it is already visible, the tap refreshes its view model
     * instead of redoing the transaction. codeWhere is reset to 0 before switching.
     */
    private void showDynamicTab() {
        HistoryBean.currentFragment = HistoryBean.FRAGMENT_DYNAMIC;
        applyTabStyle(2);
        fragmentTransaction = fragmentManager.beginTransaction();
        if (
                mixtureFragment != null &&
                        fragmentManager.getFragments() != null
                        && fragmentManager.getFragments().contains(mixtureFragment)
                        && mixtureFragment.isAdded()
                        && mixtureFragment.isVisible()
        ) {
            mixtureFragment.getVm().refresh();
            return;
        }
        preferences.edit().putInt("codeWhere", 0).commit();
        hideAllFragments();
        if (mixtureFragment.isAdded()) {
            if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(mixtureFragment)) {
                fragmentTransaction.show(mixtureFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            try {
                fragmentTransaction.add(R.id.frameLayout_homepage_new, mixtureFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception ie) {

            }
        }
    }

    /**
     * Paints the bottom bar for a tab: the status bar color, the selected tab's text in blue with
     * its icon, and gray for the others; case 3 leaves every tab gray. In case 1 the home icon is
     * homeNormalDrawable or backTopDrawable by backTopMode, while the other cases show
     * homePressDrawable for home; likewise meNormalDrawable appears only when the me tab is
     * selected.
     */
    @SuppressLint("NewApi")
    private void applyTabStyle(int tabIndex) {
        switch (tabIndex) {
            case 1:
                immersionBar.fitsSystemWindows(true)
                        .statusBarColor(R.color.blue_27a0c9)
                        .statusBarDarkFont(false, 0.2f)
                        .init();
                homepageTabText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
                meTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                discoveryTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));

                if (backTopMode == 73082) {
                    homepageTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homeNormalDrawable, null, null);
                    homepageTabText.setText(getResources().getString(R.string.partner_mudidi));
                } else if (backTopMode == 73081) {
                    homepageTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, backTopDrawable, null, null);
                    homepageTabText.setText(getResources().getString(R.string.home_tab_button_backtop));
                }
                meTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mePressDrawable, null, null);
                discoveryTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, discoveryGrayDrawable, null, null);
                mapTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                mapTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mapGrayDrawable, null, null);
                break;
            case 2:
                immersionBar.fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
                homepageTabText.setText(getResources().getString(R.string.partner_mudidi));
                homepageTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                meTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                discoveryTabText.setTextColor(getResources().getColor(R.color.blue_27a0c9));

                homepageTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homePressDrawable, null, null);
                meTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mePressDrawable, null, null);
                discoveryTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, discoveryBlueDrawable, null, null);
                mapTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                mapTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mapGrayDrawable, null, null);
                break;
            case 3:
                immersionBar.fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
                homepageTabText.setText(getResources().getString(R.string.partner_mudidi));

                homepageTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                discoveryTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                meTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));

                homepageTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homePressDrawable, null, null);
                discoveryTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, discoveryGrayDrawable, null, null);
                meTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mePressDrawable, null, null);
                mapTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                mapTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mapGrayDrawable, null, null);
                break;
            case 4:
                immersionBar.fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();

                homepageTabText.setText(getResources().getString(R.string.partner_mudidi));

                homepageTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                discoveryTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                meTabText.setTextColor(getResources().getColor(R.color.blue_27a0c9));

                homepageTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homePressDrawable, null, null);
                discoveryTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, discoveryGrayDrawable, null, null);
                meTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, meNormalDrawable, null, null);
                mapTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));
                mapTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mapGrayDrawable, null, null);
                break;
            case 5:
                immersionBar.fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();

                homepageTabText.setText(getResources().getString(R.string.partner_mudidi));

                homepageTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));

                discoveryTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));

                meTabText.setTextColor(getResources().getColor(R.color.gray_home_919191));

                homepageTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homePressDrawable, null, null);

                discoveryTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, discoveryGrayDrawable, null, null);

                meTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mePressDrawable, null, null);

                mapTabText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
                mapTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, mapBlueDrawable, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Wires listeners and runs start-up housekeeping: subscribes to home events, registers the
     * connectivity receiver with this activity as listener, starts CommonDialogService, and on a
     * worker thread handles the crash marker, replays queued analytics events and refreshes the
     * region list.
     */
    private void initBackgroundTasks() {

        subscribeEvent();

        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the activity context, unlike the receivers in registerReceivers, and
        // onDestroy unregisters it the same way.
        registerReceiver(networkReceiver, intentFilter);
        networkReceiver.setListener(this);

        try {
            Intent listenIM = new Intent(getApplicationContext(), CommonDialogService.class);
            startService(listenIM);
        } catch (Exception ie) {

        }

        ThreadPool.getExecutor().execute(() -> {
            String dir = CachePaths.CRASH_LOG_DIR;
            if (isNull(dir)) {
                return;
            }
            // The marker is the file named "1" in the crash log directory; when its text contains
            // "1", the crash-reset toast is queued on the main thread and the whole directory is
            // deleted, so the next start finds no marker.
            String who = in.srain.cube.diskcache.FileUtils.readString(dir + "1");
            if (who != null) {
                if (who.contains("1")) {
                    mainHandler.sendEmptyMessage(RELOGIN_CODE);
                    FileUtils.deleteDirectory(CachePaths.CRASH_LOG_DIR);
                }
            }
            try {

                // Events stored in the local DAO are replayed through trackEventMap and then every
                // row is deleted; an exception leaves the rows for the next start.
                AbstractDao dao = DaoManager.getInstance().getDaoSession().getUmengEventDao();

                List taskInfoList = dao.queryBuilder().build().list();

                if (null != taskInfoList && taskInfoList.size() > 0) {

                    for (TaskInfo info : (List<TaskInfo>) taskInfoList) {
                        HomeUtil.trackEventMap(context, info.getTitle(), info.getName(), info.getUrl());
                    }
                    dao.deleteAll();
                }

            } catch (Exception persException) {

                persException.printStackTrace();

            }

            RequestInterval interval = new RequestInterval(null);
            // 2 × 24 × 60 × 60 is 172,800, two days counted in seconds. The request time is
            // recorded only when the fetch returned a list with a message body, so a failed fetch
            // is tried again on the next start; the list is cleared right away and not kept here.
            if (interval.isRequestAllowed("apiregion", 2 * 24 * 60 * 60L)) {
                CountryRegionListBean listBean = RegionUtil.getInstance().fetchRegionList();
                if (listBean != null && listBean.getMsg() != null) {
                    listBean.getMsg().clear();
                    interval.recordRequestTime("apiregion");
                }
            }

        });
    }

    /**
     * Opens settings with a white status bar. setSettingData passes the context and database only
     * when the fragment was already added; a first add relies on the database given to its
     * constructor in createFragments.
     */
    private void showSettingTab() {
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments();
        if (settingFragment.isAdded()) {
            if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(settingFragment)) {
                fragmentTransaction.show(settingFragment);
            }
            fragmentTransaction.commit();
            settingFragment.setSettingData(context, database);
        } else {
            fragmentTransaction.add(R.id.frameLayout_homepage_new, settingFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Animates a view's height from start to end over 300 ms with a linear interpolator, calling
     * setViewHeight on each frame. Example: 0 to a navHeight of 150 sets heights rising from 0 to
     * 150, and the bar is invisible only while the height is 0. It returns at once when end
     * already equals the measured height, so a repeated expand does not replay the animation.
     */
    private void animateViewHeight(final View view, int start, final int end, Animator.AnimatorListener animatorListener) {
        if (end == view.getMeasuredHeight()) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        //animator更新listener，animator插值计算后都会调用
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                if (animatedValue == null) {
                    return;
                }
                setViewHeight(view, animatedValue);
            }
        });
        if (animatorListener != null) {
            anim.addListener(animatorListener);
        }
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Opens the live list for the stored destination; reading DEST_ID also updates selectedDestId.
     * pendingIntent is reused across calls, so a "live" extra from an earlier call is removed
     * first and set again only when result is non-null.
     */
    private void openLiveList(Info result) {
        Info info = new Info();
        info.setLive_hr_id(selectedDestId = preferences.getString(PrefKeys.DEST_ID, ""));
        info.setLive_hr_name("");
        info.setCodeActivity(LiveListActivity.Companion.getRegionCode());
        info.setBool_isPhone(true);
        if (null == pendingIntent) {
            pendingIntent = new Intent();
        }
        if (pendingIntent.hasExtra("live")) {
            pendingIntent.removeExtra("live");
        }
        pendingIntent.setClass(context, LiveListActivity.class);
        pendingIntent.putExtra("info", info);
        if (null != result) {
            pendingIntent.putExtra("live", result);
        }
        startActivity(pendingIntent);
    }

    /**
     * On a worker thread, fetches the app configuration and, when it is non-null, posts a code
     * 10001 HomepageResult whose name is the discovery tab title chosen by isDiscoveryStrategyNew;
     * the subscriber in subscribeEvent puts that text on the tab. Nothing is posted for a null
     * configuration.
     */
    private void postDiscoveryName() {

        ThreadPool.getExecutor().execute(() -> {
            if (requestHelper == null) {
                requestHelper = new GuideApi(context);
            }
            String appconfig = requestHelper.getAppConfig();
            if (appconfig != null) {
                ConfigUtil util = new ConfigUtil();
                boolean isNewDiscoverTab = util.isDiscoveryStrategyNew();
                Info info = new Info();
                if (isNewDiscoverTab) {
                    //d 圈
                    info.setName(context.getResources().getString(R.string.home_tab_button_discovery_text));
                    EventBus.getInstance().postSticky(new HomepageResult(info, 10001));
                } else {
                    //发现
                    info.setName(context.getResources().getString(R.string.discovery_));
                    EventBus.getInstance().postSticky(new HomepageResult(info, 10001));
                }
            }
        });
    }

    /**
     * Waits 10 seconds on the main looper, then reads the user id and uploads the push token on a
     * pool thread, so this work starts well after onCreate and off the main thread.
     */
    private void delayInitTasks() {
        new Handler().postDelayed(() -> {
            ThreadPool.getExecutor().execute(() -> {
                getUid();
                refreshPushToken();
            });
        }, 10000);
    }

    /**
     * Loaded once from initViews; applyTabStyle and the back-to-top codes in setFragment reuse
     * these instances.
     */
    private void loadTabDrawables() {
        Resources resources = getResources();
        backTopDrawable = resources.getDrawable(R.drawable.homepage_backtop_blue);
        homePressDrawable = resources.getDrawable(R.drawable.homepage_press);
        homeNormalDrawable = resources.getDrawable(R.drawable.homepage_normal);
        discoveryGrayDrawable = resources.getDrawable(R.drawable.discovery_gray);
        discoveryBlueDrawable = resources.getDrawable(R.drawable.discovery_blue);
        messagePressDrawable = resources.getDrawable(R.drawable.bar_message_press);
        messageNormalDrawable = resources.getDrawable(R.drawable.bar_message_normal);
        mePressDrawable = resources.getDrawable(R.drawable.me_press);
        meNormalDrawable = resources.getDrawable(R.drawable.me_normal);
        mapGrayDrawable = resources.getDrawable(R.drawable.homepage_map_gray);
        mapBlueDrawable = resources.getDrawable(R.drawable.homepage_map_blue);
    }

    /**
     * Starts the login refresh only for a stored user id that is neither empty nor the text
     * "null".
     */
    private void refreshUserUid() {
        userId = preferences.getString(PrefKeys.UID, "");
        if (userId != null && !"".equals(userId) && !"null".equalsIgnoreCase(userId)) {
            syncLoginStatus();
        }
    }

    /**
     * Returns true when no check time is stored (-1) or when the stored time and now, both in
     * seconds, are at least 86,400 seconds (one day) apart. Example: a difference of 90,000
     * seconds returns true, 3,600 returns false. Any exception gives false.
     */
    private boolean shouldCheckVersion() {
        try {
            if (preferences == null) {
                preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
            }
            long lastCheckTime = preferences.getLong("check_verison_time0722", -1L);
            if (-1L == lastCheckTime) {
                return true;
            }
            // 时间戳可能以毫秒或秒存储，统一换算为秒
            long lastCheckSeconds = ("" + lastCheckTime).length() == 13 ? lastCheckTime / 1000L : lastCheckTime;
            long currentTimeMillis = System.currentTimeMillis();
            long currentSeconds = ("" + currentTimeMillis).length() == 13 ? currentTimeMillis / 1000L : currentTimeMillis;
            if (Math.abs(currentSeconds - lastCheckSeconds) >= 86400L) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs the version check at most once a day by shouldCheckVersion, on a worker thread and only
     * with a network. A non-empty response is parsed into userInfo, and once the request finishes
     * message 15 is sent so mainHandler can decide on the update dialog. versionName is read first
     * because both the request and the dialog use it.
     */
    private void checkAppVersion() {
        try {
            if (!shouldCheckVersion()) {
                return;
            }
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        if (requestHelper == null) {
            requestHelper = new GuideApi(context);
        }
        if (parser == null) {
            parser = new ApiResponseParser(context);
        }
        ThreadPool.getExecutor().execute(() -> {
            if (!checkNetwork()) {
                return;
            }
            String result = requestHelper.checkApiVersion(versionName);
            if (result != null && !"".equals(result)) {
                userInfo = null;
                userInfo = parser.parseVersionInfo(result);
            }
            mainHandler.sendEmptyMessage(15);
        });
    }

    /**
     * The caller must have begun fragmentTransaction and commits it afterwards. Each screen is
     * hidden only when the fragment manager already holds it; the choose-area fragment is removed
     * rather than hidden, its callback cleared and the field nulled, so the next showChooseArea
     * builds a new one.
     */
    private void hideAllFragments() {
        if (chooseAreaFragment != null && fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(chooseAreaFragment)) {
            fragmentTransaction.remove(chooseAreaFragment);
            chooseAreaFragment.doChooseCallBack(null);
            chooseAreaFragment = null;
        }
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(meFragment)) {
            fragmentTransaction.hide(meFragment);
        }
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(personFragment)) {
            fragmentTransaction.hide(personFragment);
        }
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(settingFragment)) {
            fragmentTransaction.hide(settingFragment);
        }
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(homeStreamFragment)) {
            fragmentTransaction.hide(homeStreamFragment);
        }
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(mixtureFragment)) {
            fragmentTransaction.hide(mixtureFragment);
        }
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(billboardFragment)) {
            fragmentTransaction.hide(billboardFragment);
        }
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(lazyMapFragment)) {
            fragmentTransaction.hide(lazyMapFragment);
        }
    }

    /**
     * Builds the UI in order: the config switches first because bindNavViews reads
     * discoveryVisible, then the bottom bar, the fragments and the tab icons. The bar is measured
     * before layout to get navHeight, the start or end of every navigation-bar animation in this
     * class, which is also published in PrefKeys.navigationHeight.
     */
    private void initViews(Context context) {
        ConfigUtil configUtil = new ConfigUtil();
        if (!(mapVisible = configUtil.isPlayMapEnabled())) {
            AnalyticsUtil.instance.recordEvent(R.string.cgtj7, "受到限制_地图等", "受到限制_地图等");
        }
        discoveryVisible = configUtil.isDquanShown();
        bindNavViews();
        createFragments(context);
        loadTabDrawables();
        // With MeasureSpec.UNSPECIFIED the bar is measured at its natural height before
        // the first layout pass.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        (navigationBar = (RelativeLayout) findViewById(R.id.homepage_navigation)).measure(widthSpec, heightSpec);
        PrefKeys.navigationHeight = navHeight = navigationBar.getMeasuredHeight();
        if (PrefKeys.homeRedFlag == 0) {
            getUid();
            if (requestHelper == null) {
                requestHelper = new GuideApi(context);
            }
            if (parser == null) {
                parser = new ApiResponseParser(context);
            }
            if (dialogManager == null) {
                dialogManager = new HomeUtil(context);
            }
        }
    }

    /**
     * Sets up the home screen: preferences, database and helpers first, then receivers and views,
     * then the deferred and background tasks. The order matters because initViews creates
     * fragments from database, userId and selectedDestId, so these must be read before it; the
     * billboard fragment is built with the destination id read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Clearing the bundle before super.onCreate leaves no saved fragment state to restore,
            // so the screens are always the new instances made in createFragments.
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity_layout);
        getWindow().setBackgroundDrawable(null);
        Tencent.setIsPermissionGranted(true);
        context = this;
        preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        database = LocalDatabaseUtil.getDatabase(context);
        shareLivePrefs = getSharedPreferences("share_live_zan", Context.MODE_PRIVATE);
        requestHelper = new GuideApi(context);
        parser = new ApiResponseParser(context);
        dialogManager = new HomeUtil(context);
        navTracker = new BrowseTimeTracker();
        browseTimer = new BrowseTimer();
        throttleModel = new ThrottleModel();
        exitTracker = new TimeStatistics();
        adManager = new DraftsCache();
        HomepageStreamFragment.canCountEnterCount = true;

        String clearValue = "";
        // Resets the me view model's cache entry to an empty string on every creation.
        preferences.edit().putString(VmMeFragment.keys.getCacheKey(), clearValue).commit();

        selectedDestId = preferences.getString(PrefKeys.DEST_ID, "");
        cityName = preferences.getString("city_name", "");


        registerReceivers();
        initViews(context);

        // areas_code 0 lets onStart run its screen selection; logoutUser stores 1 to skip one pass
        // of it.
        preferences.edit().putInt("areas_code", 0).commit();
        preferences.edit().putInt("isPromotionsListActivity1204", 0).commit();

        delayInitTasks();

        initBackgroundTasks();

        new BaiduMapKeyManager(context).refreshKey2("Homepage.onCreate()");

        blackAlphaLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutBlackAlpha);
        cityText = (TextView) findViewById(R.id.tvBaCity);
        if (null != cityName && !"".equals(cityName)) {
            cityText.setText(cityName);
        }

        DeviceTypeReporter reporter = new DeviceTypeReporter();
        reporter.reportDeviceType();
    }

    /**
     * Binds the bottom bar views and places the remind tip above the bar, with a left margin of 50
     * pixels when the stored phone density is exactly 2.5 and the dp12 dimension otherwise.
     * syncNavVisibility runs before discoveryTabLayout is bound here, so it looks that layout up
     * itself; refreshDiscoveryRed needs the red dot and popup views found just before it.
     */
    private void bindNavViews() {

        homeRemindLayout = findViewById(R.id.relativeLayout_ha_remindHome);
        // The tip sits above the navigation bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ABOVE, R.id.homepage_navigation);
        if (preferences.getFloat("phone_density", 1) == 2.5) {
            lp.leftMargin = 50;
        } else {
            lp.leftMargin = (int) context.getResources().getDimension(R.dimen.dp12);
        }
        homeRemindLayout.setLayoutParams(lp);
        homeRemindLayout.setOnClickListener(dialogClickListener);
        homepageTabText = findViewById(R.id.btn_home_homepage);
        mapTabText = findViewById(R.id.btn_home_map);
        syncNavVisibility("initNavigationBar()");
        discoveryTabLayout = findViewById(R.id.relativeLayout_homeDicovery);
        discoveryRedDotText = findViewById(R.id.tv_homepage_discovery_red);
        discovery_tip_pop_text_containar = findViewById(R.id.tv_homepage_discovery_red_popText);
        if (discoveryVisible) {
            discoveryTabLayout.setVisibility(View.VISIBLE);
        } else {
            discoveryTabLayout.setVisibility(View.GONE);
        }
        refreshDiscoveryRed(1);

        meTabText = findViewById(R.id.btn_home_me);
        meTabLayout = findViewById(R.id.rl_btn_me);
        discoveryTabText = findViewById(R.id.btn_home_discovery);

        ConfigUtil configUtil = new ConfigUtil();

        // The discovery tab title follows the same strategy switch that postDiscoveryName later
        // uses to update it.
        if (configUtil.isDiscoveryStrategyNew()) {

            discoveryTabText.setText(R.string.home_tab_button_discovery_text);

        } else {

            discoveryTabText.setText(R.string.discovery_);

        }

        homepageRedDot = findViewById(R.id.tv_homepage_red);

        homepageTabText.setOnClickListener(tabClickListener);

        mapTabText.setOnClickListener(tabClickListener);

        meTabText.setOnClickListener(tabClickListener);
        meTabLayout.setOnClickListener(tabClickListener);

        discoveryTabText.setOnClickListener(tabClickListener);
        discoveryTabLayout.setOnClickListener(tabClickListener);

    }

    private void openLoginPage() {
        Intent loginIntent = new Intent();
        loginIntent.setClass(HomepageActivity2.this, LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * Subscribes to HomepageResult events after dropping any earlier subscription, so only one is
     * active. Events are applied through runOnUiThread, and only code 10001 with a non-null info
     * changes the discovery tab title. On error the method subscribes again, because a
     * subscription that has errored receives no further events.
     */
    private void subscribeEvent() {
        SubscriptionHelper.unsubscribe(eventSubscription);
        SubscriptionHelper.register(eventSubscription = EventBus
                .getInstance()
                .toObservable(HomepageResult.class)
                .map(HomepageResultFunc.INSTANCE)
                .subscribe(new RxBusSubscriber<HomepageResult>() {
                    @Override
                    protected void onEvent(HomepageResult homepageResult) {
                        if (null == homepageResult) {
                            return;
                        }
                        HomepageActivity2.this.runOnUiThread(() -> {
                            if (10001 == homepageResult.getCode()) {
                                if (null != homepageResult.getInfo()) {
                                    if (discoveryTabText != null) {
                                        String disTabName = homepageResult.getInfo().getName();
                                        discoveryTabText.setText(disTabName);
                                        Logger.debug(TAG, "收到事件 onEvent " + disTabName);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.debug(TAG, "收到事件 onError " + e.toString());
                        subscribeEvent();
                    }
                }));
    }

    /**
     * Creates the tab and settings fragments up front; none is added until its show method runs.
     * Only settings and the home stream get this activity as callback here, while choose-area gets
     * it in showChooseArea. mixtureFragment and billboardFragment capture userId and
     * selectedDestId as they are at this moment.
     */
    private void createFragments(Context context) {
        fragmentManager = getSupportFragmentManager();
        meFragment = new MeFragment();
        personFragment = PersionFragment.Companion.newInstance("", "home", "", true);
        settingFragment = new SettingFragment(database);

        homeStreamFragment = HomepageStreamFragment.newInstance(1, null);
        mixtureFragment = MixtureFragment.Companion.newInstance(userId);
        billboardFragment = BillboardFragment.Companion.newInstance(selectedDestId);
        lazyMapFragment =
                LazyMapStrategyListFragment
                        .Companion
                        .newInstance(true, "t", "", "", "");
        settingFragment.doSettingFragmentCallBack((FragmentCallback) context);
        homeStreamFragment.doHomepageStreamCallback((FragmentCallback) context);
    }

    /**
     * Registers the download, login-status, UI and live-published receivers on the application
     * context; onDestroy unregisters each on that same context and nulls its field.
     */
    private void registerReceivers() {
        downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.getApplicationContext().registerReceiver(downloadReceiver, filter);

        IntentFilter miFilter = new IntentFilter();
        miFilter.addAction("com.seldavio.cn.BROADCAST_LOGIN_STATUS_CHANGE");
        loginStatusReceiver = new MyBroadCastReceiver();
        context.getApplicationContext().registerReceiver(loginStatusReceiver, miFilter);

        uiBroadCast = new UIBroadCast();
        IntentFilter uiFilter = new IntentFilter();
        uiFilter.addAction(UI_BROADCAST_ACTION);
        context.getApplicationContext().registerReceiver(uiBroadCast, uiFilter);

        //发布成功，创建直播，广播
        liveSendReceiver = new LiveSendSuccessReceiver();
        IntentFilter liveF = new IntentFilter();
        liveF.addAction(LIVE_ADD_ACTION);
        context.getApplicationContext().registerReceiver(liveSendReceiver, liveF);
    }

    /**
     * Re-reads the map and discovery switches from ConfigUtil and changes each tab's visibility
     * only when it differs from the wanted one, looking up either view if it is not bound yet. The
     * tag only labels the trace strings.
     */
    private void syncNavVisibility(String tag) {
        String str = "- - -" + tag + " ，reset_map_1125: ";
        if (null == mapTabText) {
            String stra = "- - -" + tag + " ，btn_home_map = null : ";
            mapTabText = (TextView) findViewById(R.id.btn_home_map);
        }
        if (null == discoveryTabLayout) {
            String strB = "- - -" + tag + " ，relativeLayout_homeDicovery = null : ";
            discoveryTabLayout = (RelativeLayout) findViewById(R.id.relativeLayout_homeDicovery);
        }
        int vis = View.GONE;

        ConfigUtil configUtil = new ConfigUtil();

        mapVisible = configUtil.isPlayMapEnabled();

        discoveryVisible = configUtil.isDquanShown();

        String strxm = "- - -" + tag + " ，xianshi_1125:" + mapVisible;

        if (mapVisible) {

            vis = View.VISIBLE;

            if (vis == mapTabText.getVisibility()) {

                String stra = "- - -" + tag + " ，View.VISIBLE = vis ";

            } else {

                String strB = "- - -" + tag + " ，setVisibility = View.VISIBLE";

                mapTabText.setVisibility(vis);

            }

        } else {

            vis = View.GONE;

            if (vis == mapTabText.getVisibility()) {

                String stra = "- - -" + tag + " ，View.GONE = vis ";

            } else {

                String strB = "- - -" + tag + " ，setVisibility = View.GONE";

                mapTabText.setVisibility(vis);

            }
        }

        if (discoveryVisible) {

            vis = View.VISIBLE;

            if (vis == discoveryTabLayout.getVisibility()) {

                String stra = "- - -" + tag + " D圈入口，View.VISIBLE = vis ";

            } else {

                String strB = "- - -" + tag + " D圈入口，setVisibility = View.VISIBLE";

                discoveryTabLayout.setVisibility(vis);

            }

        } else {

            vis = View.GONE;

            if (vis == discoveryTabLayout.getVisibility()) {

                String stra = "- - -" + tag + " D圈入口，View.GONE = vis ";

            } else {

                String strB = "- - -" + tag + " D圈入口，setVisibility = View.GONE";

                discoveryTabLayout.setVisibility(vis);

            }
        }
    }

    /**
     * Forwards onStart to the person fragment only while it is attached.
     */
    public void notifyPersionStart() {
        if (null != personFragment && personFragment.isAdded()) {
            personFragment.onStart();
        }
    }

    /**
     * Runs on return from background. After recreateHomeStream it re-selects the saved tab once
     * through switchTab, handling only 1 and 2, and clears the flag; when the discovery tab is
     * current its browse time is saved.
     */
    public void restoreNavState() {

        if (preferences.getBoolean(releaseHomeKey, false)) {

            if (1 == preferences.getInt(naviHomeKey, 1)) {
                switchTab(1);
            } else if (2 == preferences.getInt(naviHomeKey, 1)) {
                switchTab(2);
            }

            preferences.edit().putBoolean(releaseHomeKey, false).commit();
        }

        if (2 == preferences.getInt(naviHomeKey, 1)) {
            navTracker.saveBrowseTime(DiscoveryFragment.class);
        }

    }

    public void refreshPlatformState() {
        ClickShowPercentUtil.getInstance().reportGonglveClearTime();
        ClickShowPercentUtil.getInstance().recordDiscoverStart();
    }

    public void updateMixture(int turf_home, int turf_act, String act_name) {

        mixtureFragment.getVm().updateBadge(turf_home, turf_act, act_name);

    }

    public void updatePersionInfo(int turf_home, int expiration, String msg) {
        personFragment.getVm().updateInfo(turf_home, expiration, msg);
    }

    /**
     * Detaches the home stream and replaces the field with a new instance wired to this activity;
     * the new one is added the next time showHomeTab finds it not added. releaseHomeKey makes
     * restoreNavState re-select the tab after the next restart, and a fresh transaction is left in
     * fragmentTransaction.
     */
    public void recreateHomeStream() {
        fragmentTransaction = fragmentManager.beginTransaction();

        preferences.edit().putBoolean(releaseHomeKey, true).commit();
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(homeStreamFragment)) {

            homeStreamFragment.onDetach();
            fragmentTransaction.detach(homeStreamFragment);
            fragmentTransaction.commitAllowingStateLoss();
            homeStreamFragment = HomepageStreamFragment.newInstance(1, null);
            homeStreamFragment.doHomepageStreamCallback((FragmentCallback) context);
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        ShareManager.reset();
    }

    /**
     * D圈Tab点击
     */
    @SuppressLint("NewApi")
    public void showDiscoveryTab() {
        // Switches no fragment itself: it hides the discovery marker, stores Home_or_Discovery 2
        // so onStart reopens discovery, and stores login_back 9100. Callers follow it with
        // showDynamicTab or showLazyMapTab.
        refreshDiscoveryRed(2);
        preferences.edit().putInt("Home_or_Discovery", 2).commit();
        preferences.edit().putInt("login_back", 9100).commit();
    }

    /**
     * The home stream's search box, before the stream opens SearchActivity itself: home searches
     * the whole range.
     */
    public void prepareSearch() {
        SearchActivity.globalSearch = true;
    }

    /**
     * Starts an auto-login check only when registerCode is "1". The token refresh runs on the
     * calling thread and checkAutoLogin on a pool thread, which stores the parsed status in
     * serverCode and sends message 3970; without a network serverCode becomes "1" and no message
     * is sent. Arguments are passed on by position: syncLoginStatus supplies the user id as
     * urlSubStr, the account key as requestUid, the push token as requestKey and the account flag
     * as requestCode.
     */
    public void requestUserLogin(Context context, String registerCode, String urlSubStr, String requestUid, String requestKey, String requestCode, SharedPreferences mPreferences) {
        preferences = mPreferences;
        if ("1".equals(registerCode)) {
            serverCode = "";
            if (checkNetwork()) {
                requestHelper = new GuideApi(context);
                parser = new ApiResponseParser(context);
                String accessToken = requestHelper.refreshToken();
                Runnable command = () -> {
                    String result = requestHelper.checkAutoLogin(requestKey, urlSubStr, requestUid, requestCode, accessToken);
                    serverCode = parser.parseStatusAndSaveTokenToPrefs(result);

                    mainHandler.sendEmptyMessage(3970);
                };
                ThreadPool.getExecutor().execute(command);
            } else {
                serverCode = "1";
            }
        }
    }

    /**
     * Runs only while LOGIN_REFRESH is "1", which message 3970 resets. A non-empty open id is used
     * with an empty flag; otherwise the account id is used with flag "1".
     */
    public void syncLoginStatus() {
        if ("1".equals(pushStatusFlag = preferences.getString(PrefKeys.LOGIN_REFRESH, "0"))) {
            String accountFlag;
            if (!"".equals(accountKey = preferences.getString(PrefKeys.OPEN_ID, "")) && accountKey != null) {
                accountFlag = "";
            } else {
                accountKey = preferences.getString(PrefKeys.ACCOUNT_ID, "");
                accountFlag = "1";
            }
            getUid();
            String token = Push0Cache.getToken(context);
            requestUserLogin(this, pushStatusFlag, userId, accountKey, token, accountFlag, preferences);
        }
    }

    public void showPopupDialog() {
        GuidanceDialog dialog = new GuidanceDialog(this);
        dialog.showScrollDownGuidance(0.76F, preferences);
        dialog.show();
    }

    /**
     * Queues the APK download over mobile or Wi-Fi, visible in the downloads UI. It does nothing
     * for an empty or null URL or without a network, and returns early when the stored downloadId
     * still has a row in DownloadManager. When the ROM check reports true the file goes to the
     * app's own external Downloads folder, otherwise to the public one, named Fan16.apk either
     * way. A failed enqueue shows a toast and keeps the old downloadId.
     */
    public void downloadApk(String apkUrl) {
        if (!"".equals(apkUrl) && null != apkUrl) {
            boolean isNetConnect = checkNetwork();
            if (isNetConnect) {

                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query downloadQuery = new DownloadManager.Query();
                downloadQuery.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(downloadQuery);
                if (cursor.moveToNext()) {
                    cursor.close();
                    return;
                }
                cursor.close();

                String title = "Fan16.apk";
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
                request.setTitle(title);
                request.setDescription("最新版");
                request.setVisibleInDownloadsUi(true);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

                boolean brand = false;
                try {
                    brand = RomUtil.isEmuiRom();
                } catch (Exception exce) {
                }

                if (AppConfig.updateCheckEnabled && brand) {
                    new ToastHelper().showTruncatedToast("hw");
                }

                try {
                    if (brand) {
                        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "Fan16.apk");
                    } else {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Fan16.apk");
                    }

                    downloadId = downloadManager.enqueue(request);

                } catch (Exception exce) {
                    ToastUtil.getInstance().show("下载失败");
                }

            }
        }
    }

    /**
     * Expands or collapses a view's height with no animation listener.
     */
    public void animateNavHeight(View v, int start, int end) {
        animateViewHeight(v, start, end, null);
    }

    /**
     * Returns "" while the home stream is not attached.
     */
    public String fetchCityName(String watchCityId) {

        if (null != homeStreamFragment && homeStreamFragment.isAdded()) {

            return homeStreamFragment.fetchCityName(watchCityId);

        } else {

            return "";

        }
    }

    /**
     * Builds and shows the exit confirmation. Callers store the returned dialog in exitDialog,
     * which both button listeners dismiss; clicks can only happen after that assignment. "Yes"
     * records a normal exit before AppContextHolder closes the app.
     */
    public Dialog createExitDialog() {
        final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
        twoButtonDialog.setHintText("是否退出？");
        twoButtonDialog.setLeftTextPlain("是");
        twoButtonDialog.setRightTextPlain("否");
        twoButtonDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
            @Override
            public void leftBtnClick(View view) {
                exitDialog.dismiss();
                exitTracker.record("正常退出");
                AppContextHolder.getInstance().exitApp(context);
            }

            @Override
            public void rightBtnClick(View view) {
                exitDialog.dismiss();
            }
        });
        twoButtonDialog.show();
        return twoButtonDialog;
    }

    public void markNeedRefresh() {
        shouldRefresh = true;
    }

    /**
     * Uploads a new avatar for the user id passed as firstTime, sent as "uid"; nothing happens
     * when it is empty. The access token is read on the calling thread, then a pool thread
     * compresses the image, posts it with FormUploader and retries once with a fresh token when
     * processLoginStatus returns true. Status "1" saves the avatar URL and code "1" and posts
     * AVATAR_OK_CODE; any other status records the failure event and saves "-233". An empty path,
     * compression result or response ends the task quietly.
     */
    public void uploadAvatar(Context ctx, String mPath, String firstTime) {
        Logger.logMessage("avatar---> path uid == " + mPath + "." + firstTime);
        if (!"".equals(firstTime)) {
            Logger.logMessage("avatar---> uid != null");
            GuideApi requestHelper = new GuideApi(ctx);
            ApiResponseParser parser = new ApiResponseParser(ctx);
            String atk = requestHelper.refreshToken();
            SharedPreferences mPreferences = ctx.getApplicationContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
            ThreadPool.getExecutor().execute(() -> {
                Logger.logMessage("avatar---> run");
                if (!isNull(mPath)) {
                    String finalPath = ImageCompressUtil.compress(mPath, 600, 600, 200, 600);
                    if (isNull(finalPath)) {
                        Logger.logMessage("avatar---> finalPath == null");
                        return;
                    }
                    File file = new File(finalPath);
                    Map<String, String> params = new HashMap<>();
                    params.put("do", "upload_avatar");
                    params.put("mod", "home");
                    params.put("uid", firstTime);
                    params.put("ATK", atk);
                    params.put("version", mPreferences.getString(PrefKeys.APP_VERSION, "233"));
                    String result = FormUploader.upload(file, params);
                    if (TextUtils.isEmpty(result)) {
                        Logger.logMessage("avatar---> result == null");
                        return;
                    }

                    Logger.logMessage("avatar---> result == " + result);

                    if (requestHelper.processLoginStatus(result, requestHelper.hasCachedIp(), 1)) {
                        params.put("ATK", requestHelper.refreshToken());
                        result = FormUploader.upload(file, params);
                    }

                    String status = parser.parseAvatarStatus(result);
                    String avatarUrl = parser.parseAvatarUrl(result);
                    if ("1".equals(status)) {//头像上传成功
                        Logger.logMessage("avatar---> status == 1");
                        Message msg = new Message();
                        msg.obj = ctx;
                        msg.what = AVATAR_OK_CODE;
                        mainHandler.sendMessage(msg);
                        mPreferences.edit().putString(PrefKeys.AVATAR_URL, avatarUrl).commit();//存储头像
                        mPreferences.edit().putString("code_register_upload_avatar", "1").commit();
                    } else {//头像上传失败
                        RegisterUtil.recordEventByResId(R.string.Register_userpic_failed_key, R.string.Register_userpic_failed_id, "");
                        Logger.logMessage("avatar---> status != 1");
                        mPreferences.edit().putString("code_register_upload_avatar", "-233").commit();
                    }
                } else {
                    Logger.logMessage("avatar---> path == null");
                }
            });
        } else {
            Logger.logMessage("avatar---> uid == null");
        }
    }

    public boolean isNeedRefresh() {
        return shouldRefresh;
    }

    /**
     * Tells DQuanData that the user id changed; any exception is ignored.
     */
    public void initDQuanData() {
        try {
            SharedPreferences dPre = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE);
            new DQuanData().onUidChange();
        } catch (Exception exce) {
        }
    }

    /**
     * The overlay controller is created lazily and shared with sendMapStatus and
     * setHomeMapItemHeight.
     */
    public void submitLazyMapInfo(String lazyMapTalentId) {

        if (null == lazyMapHelper) {
            lazyMapHelper = new BlackAlphaController(null);
        }
        lazyMapHelper.hideBlackAlpha(lazyMapTalentId, selectedDestId, blackAlphaLayout);
    }

    public void sendMapStatus(String sendStyleLazyMap) {
        if (null == lazyMapHelper) {
            lazyMapHelper = new BlackAlphaController(null);
        }
        lazyMapHelper.resetBlackAlphaStatus(sendStyleLazyMap, selectedDestId);
    }

    /**
     * Stored so onRestart can refresh the hidden top bar; also forwarded at once while the home
     * stream is attached.
     */
    public void setTopNaviHidden(boolean hornTopHide) {

        this.topNaviHidden = hornTopHide;

        if (null != homeStreamFragment && homeStreamFragment.isAdded()) {
            homeStreamFragment.resetTopNavi(hornTopHide);
        }
    }

    /**
     * Passes an ad lead code to the home stream only while it is visible. The first call after
     * onRestart is swallowed because suppressCatchLead is 1 then.
     */
    public void handleAdLead(int rcb) {
        if (1 == suppressCatchLead) {
            suppressCatchLead = 0;
            return;
        }
        if (
                null != homeStreamFragment &&
                        fragmentManager.getFragments() != null
                        && fragmentManager.getFragments().contains(homeStreamFragment)
                        && homeStreamFragment.isAdded()
                        && homeStreamFragment.isVisible()
        ) {
            homeStreamFragment.catchLzbLead(rcb);
        }
    }

    @Override
    public void disconnect() {

        String str = "<---网络失去连接了--->";
        Logger.info(TAG, str);

    }

    public void initMapCreator(HomeLazyMapCreate mapCreate) {
        if (null != homeStreamFragment && homeStreamFragment.isAdded()) {
            homeStreamFragment.initMapCreateUtil(mapCreate);
        }
    }

    public void setPopupDialog(Dialog popDialog) {
        this.currentDialog = popDialog;
    }

    /**
     * Uploads the push token when token, platform and user id, joined into one string, differ from
     * the last uploaded value. Example: token "t", platform "p" and user "9" give "tp9"; if that
     * is stored, the upload is skipped unless pushtokenbug0419 is still -1, 0 or 1, in which case
     * it becomes 2 and one upload runs. After uploading, the joined value is saved. Both callers
     * here run it on a pool thread.
     */
    public void refreshPushToken() {
        getUid();
        String phoneType = Push0Cache.getPlatform(context);
        Logger.logMessage("HomepageActivity2phoneType--->" + phoneType);
        String phoneToken = Push0Cache.getToken(context);
        Logger.logMessage("HomepageActivity2phoneToken--->" + phoneToken);

        String oldToken = preferences.getString(OLD_PUSH_TOKEN_KEY, "");
        Logger.logMessage("HomepageActivity2 oldToken---> " + oldToken);
        Logger.logMessage("HomepageActivity2 newToken---> " + phoneToken + phoneType + userId);

        if (oldToken.equals(phoneToken + phoneType + userId)) {
            int dwe = preferences.getInt("pushtokenbug0419", -1);
            String strE = " insert token " + dwe;
            if ((0 == dwe || 1 == dwe || -1 == dwe)) {
                preferences.edit().putInt("pushtokenbug0419", 2).commit();
                String tempToken = "HomepageActivity2 ---> token未发生变化，但是用户是升级之后，第一次打开app，更新token";
                Logger.logMessage(tempToken);
            } else {
                String tempToken = "HomepageActivity2 ---> token未发生变化，不进行更新";
                Logger.logMessage(tempToken);
                return;
            }
        } else {
            preferences.edit().putInt("pushtokenbug0419", 2).commit();
        }
        String tempToken = "HomepageActivity2 ---> token发生变化，进行更新";
        Logger.logMessage(tempToken);
        requestHelper.insertToken(phoneToken, phoneType, userId);
        preferences.edit().putString(OLD_PUSH_TOKEN_KEY, phoneToken + phoneType + userId).apply();
        Logger.logMessage("HomepageActivity2 phoneToken + phoneType + uid---> " + phoneToken + phoneType + userId);
    }

    /**
     * Shows the configured insurance ad; result codes 2 and 3 are passed to handleAdLead, while 1,
     * other values and non-Integer results are ignored.
     */
    public void showAdDialog() {
        InsuranceAd insuranceAd = new InsuranceAd();
        insuranceAd.setListener(new BaseAd0.BaseAdInterface0() {
            @Override
            public void onResult(@Nullable Object callObj, @Nullable Object param) {
                if (callObj != null && (callObj instanceof Integer)) {
                    if (1 != ((Integer) callObj).intValue()) {
                        if (2 == ((Integer) callObj).intValue()) {
                            handleAdLead(2);
                        } else if (3 == ((Integer) callObj).intValue()) {
                            handleAdLead(3);
                        }
                    }
                }
            }
        });
        insuranceAd.pushConfiguredInsurance(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by value. Request 1 with -77 goes to the person tab; 10011 with a
        // "live" extra goes to the live list; 8120 goes to settings only while it is visible;
        // RESULT_OK goes to the home stream only while visible, re-sent with request code
        // 2015.
        if (requestCode == 1 && resultCode == -77) {

            personFragment.getVm().onActivityResult(requestCode, resultCode, data);

        } else if (null != data && 10011 == resultCode) {

            Info resultInfo = (Info) data.getSerializableExtra("live");

            if (null != resultInfo) {
                openLiveList(resultInfo);
            }

        } else if (data != null && resultCode == 8120) {

            if (settingFragment != null &&
                    fragmentManager.getFragments() != null
                    && fragmentManager.getFragments().contains(settingFragment)
                    && settingFragment.isAdded()
                    && settingFragment.isVisible()
            ) {
                settingFragment.onActivityResult(requestCode, resultCode, data);
            }

        } else {

            if (RESULT_OK == resultCode && data != null) {

                if (homeStreamFragment != null &&
                        fragmentManager.getFragments() != null
                        && fragmentManager.getFragments().contains(homeStreamFragment)
                        && homeStreamFragment.isAdded()
                        && homeStreamFragment.isVisible()
                ) {
                    homeStreamFragment.onActivityResult(2015, resultCode, data);
                }

            }

        }
    }

    /**
     * releaseInActivity runs before super.onDestroy, while the fragments are still attached. The
     * home service is then unbound and stopped with the same action and package as in onResume,
     * and each receiver is unregistered on the context it was registered with.
     */
    @Override
    protected void onDestroy() {

        releaseInActivity();

        super.onDestroy();


        Logger.logMessage("------homepageactivity2 onDestroy------");

        if (fanServiceConnection != null) {
            getApplicationContext().unbindService(fanServiceConnection);
            fanServiceConnection = null;
        }
        if (null == serviceIntent) {

            serviceIntent = new Intent();

            serviceIntent.setAction("com.zenvabex.service.home");

            serviceIntent.setPackage(getPackageName());

        }
        stopService(serviceIntent);

        if (uiBroadCast != null) {
            getApplicationContext().unregisterReceiver(uiBroadCast);
            uiBroadCast = null;
        }
        if (loginStatusReceiver != null) {
            context.getApplicationContext().unregisterReceiver(loginStatusReceiver);
            loginStatusReceiver = null;
        }

        if (liveSendReceiver != null) {
            getApplicationContext().unregisterReceiver(liveSendReceiver);
            liveSendReceiver = null;
        }

        if (downloadReceiver != null) {
            getApplicationContext().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

        // The listener is cleared before unregistering, so no callback reaches this activity
        // afterwards.
        if (networkReceiver != null) {
            networkReceiver.clearListener();
            unregisterReceiver(networkReceiver);
        }

    }

    /**
     * Back key: a showing update dialog consumes it, staying open for a forced update on Wi-Fi and
     * otherwise closing with CHECK_UPDATE cleared. Otherwise handleBackPressed handles
     * sub-screens; when it does not, a non-home tab clicks the home tab and the home tab stores
     * welcome_first 0 and shows the exit dialog. Apart from the update-dialog case the method
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (updateDialog != null && updateDialog.isShowing()) {
                forceUpdateFlag = preferences.getInt(PrefKeys.FORCE_UPDATE, 0);
                if (1 == forceUpdateFlag && isWifiConnected()) {
                    return true;
                } else {
                    preferences.edit().putInt(PrefKeys.CHECK_UPDATE, 0).commit();
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    return true;
                }
            }
            if (handleBackPressed()) {
                if (HistoryBean.currentFragment != HistoryBean.FRAGMENT_HOME) {
                    homepageTabText.performClick();
                } else {
                    preferences.edit().putInt("welcome_first", 0).commit();
                    if (null == exitDialog) {
                        exitDialog = createExitDialog();
                    } else {
                        if (!exitDialog.isShowing()) {
                            exitDialog.show();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Any new intent brings the user back to the home tab with rcb 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showHomeTab(0);
    }

    /**
     * Dismisses the popup and exit dialogs before super.onPause so none stays attached while
     * paused.
     */
    @Override
    protected void onPause() {
        Logger.logMessage("------homepageactivity2 onPause------");

        PopupDialogHelper.Companion.getInstance().dismissDialog();

        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        super.onPause();

        isResumed = false;

        try {
            TalkingDataSDK.onPageEnd(this, getClass().getSimpleName());
        } catch (Exception ee) {
        }
    }

    /**
     * Marks the return from background for onStart and handleAdLead, hides the remind tip when a
     * destination exists, and lets each attached fragment refresh. When MapErrorStore reports a
     * pending review, the list cache is marked cleared and the home stream resets its map entries.
     */
    @Override
    protected void onRestart() {

        super.onRestart();

        context = this;
        restartedFlag = 1;
        suppressCatchLead = 1;
        selectedDestId = preferences.getString(PrefKeys.DEST_ID, "");
        if (!("".equals(selectedDestId) || selectedDestId == null)) {
            if (0 == homeRemindLayout.getVisibility()) {
                homeRemindLayout.setVisibility(View.GONE);
                preferences.edit().putInt("home_discovery_remind", 1).commit();
            }
        }

        if (null != mixtureFragment && mixtureFragment.isAdded()) {
            mixtureFragment.getVm().onPageRestart();
        }

        if (null != homeStreamFragment && homeStreamFragment.isAdded()) {

            homeStreamFragment.refreshLazyStrategyItem();

            String strF = "- - - activity onRestart() hide =" + topNaviHidden;

            homeStreamFragment.refreshMapScore();

            if (topNaviHidden) {
                homeStreamFragment.refreshTopNavi();
            }

            boolean need_Examine = new MapErrorStore().needExamine();

            String strM = "- - -  是否满足， map 审核中  need_Examine=" + need_Examine;

            if (need_Examine) {

                ListCacheManager cacheTool = new ListCacheManager(null);

                cacheTool.setCleared(1);

                homeStreamFragment.resetLazyMapForExamine();

            }

        }

        if (lazyMapFragment != null && lazyMapFragment.isAdded()) {
            lazyMapFragment.refreshAfterRestart();
        }

        if (null != personFragment && personFragment.isAdded()) {
            personFragment.onRestart();
        }
    }

    /**
     * Rewrites the static user snapshot, saves the current region as the feed, binds the home
     * service once per instance (fanServiceConnection is nulled in onDestroy) and loads the red
     * dot when homeRedFlag is 1 and a user id exists, resetting the flag so it loads once. The
     * service is bound to the application context with BIND_AUTO_CREATE, and bind errors are
     * swallowed.
     */
    @Override
    protected void onResume() {

        String strE = "------homepageactivity2 onResume------";
        Logger.logMessage(strE);
        isResumed = true;

        super.onResume();

        lastUserId = preferences.getString(PrefKeys.UID, "N/A");
        lastUserName = preferences.getString(PrefKeys.USER_NAME, "N/A");

        if (com.mvc.activity.BaseFragmentActivity.isNull(lastUserId)) {
            lastUserId = "N/A";
        }

        if (com.mvc.activity.BaseFragmentActivity.isNull(lastUserName)) {
            lastUserName = "N/A";
        }


        RegionUtil regionUtil = RegionUtil.getInstance();
        String currentRegionId = regionUtil.getSavedRegionId();
        String currentRegionDesc = regionUtil.getRegionDisplayName();
        regionUtil.saveCurrentFeed(currentRegionId, currentRegionDesc);

        if (null == fanServiceConnection) {
            fanServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    fanService = ((FanService.FanBinder) service).getService();
                    fanService.setNoticeListener(new FanService.ServiceNoticeListener() {
                        @Override
                        public void onNotice() {
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                }
            };
            if (null == serviceIntent) {

                serviceIntent = new Intent();

                serviceIntent.setAction("com.zenvabex.service.home");

                serviceIntent.setPackage(getPackageName());

            }

            try {
                getApplicationContext().bindService(serviceIntent, fanServiceConnection, BIND_AUTO_CREATE);
            } catch (Exception ie) {

            }
        }

        if (PrefKeys.homeRedFlag == 1 && !StringHelper.INSTANCE.isEmpty(userId)) {
            PrefKeys.homeRedFlag = 0;
            dialogManager.loadHomepageRed(context, userId, mainHandler, adManager, parser);
        }

    }

    /**
     * Runs per-start checks first: map key restart, page tracking, the clipboard share code, tab
     * visibility, device info and the limit script. After a return from background it may jump to
     * home for a clipboard region or queue the ad dialog. Then, while areas_code is 0, a restart
     * only calls restoreNavState, and a fresh start opens home, discovery or choose-area from the
     * destination and Home_or_Discovery; a nonzero areas_code skips that choice once and is reset
     * to 0.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // shouldRefresh is consumed here, and failures while dismissing are ignored.
        if (shouldRefresh) {

            shouldRefresh = false;

            try {

                ShareMapDialog.Companion.getInstance().clearShowing();

                if (null != currentDialog) {

                    currentDialog.dismiss();

                }

            } catch (Exception e) {
            }

        }

        new BaiduMapKeyManager(context).restartSdk("Homepage.onStart()");

        try {
            //talking data 页面统计
            TalkingDataSDK.onPageBegin(this, getClass().getSimpleName());
        } catch (Exception ignored) {
        }

        try {
            ShareMapCodeUtil shareCodeHandler = new ShareMapCodeUtil(context);

            shareCodeHandler.setCallbackInternal(new UserSession(context));

            shareCodeHandler.checkClipboardOnStart();
        } catch (Exception e) {

        }


        syncNavVisibility("onStart()");
        DeviceInfo deviceInfo = new DeviceInfo(context);
        deviceInfo.collect();
        new LimitScript(context).check();
        // A pending clipboard region click clears its flag, opens home through code 300000 and
        // skips the rest of onStart.
        if (restartedFlag == 1) {//从后台恢复到前台

            ClipboardRegionHelper clipboardRegionHelper = new ClipboardRegionHelper(this);

            boolean has = clipboardRegionHelper.isClickEnabled();

            if (has) {
                clipboardRegionHelper.saveClickFlag(0);
                setFragment(300000, null);
                return;
            }

        }

        // Example: after a restart with a destination chosen and no notification dialog showing,
        // show becomes true and the ad dialog opens 2 seconds later; with no destination it opens
        // only if country choice was skipped. A scrollRecord of 2 suppresses it in every case.
        if (restartedFlag == 1) {
            boolean show = false;
            if (!("".equals(selectedDestId) || selectedDestId == null)) {//已经选择了目的地
                if (notifyDialog != null && notifyDialog.isShowing()) {
                    show = false;
                } else {
                    show = true;
                }
            } else {
                if (countrySkipped) {
                    if (notifyDialog != null && notifyDialog.isShowing()) {
                        show = false;
                    } else {
                        show = true;
                    }
                } else {
                    show = false;
                }
            }
            if (2 == preferences.getInt(ArticleConstants.scrollRecord, -1)) {
                show = false;
            }
            if (show) {
                homepageTabText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdDialog();
                    }
                }, 2000);
            }
        }
        getUid();
        refreshUserUid();
        // 0 is the normal case; logoutUser stores 1, which makes this start skip the selection and
        // reset the value.
        if (0 == preferences.getInt("areas_code", 0)) {
            if (restartedFlag == 1) {//从后台恢复到前台
                restartedFlag = 0;
                restoreNavState();
                return;
            }
            loadUserState();

            if (!"".equals(selectedDestId) && selectedDestId != null) {//已经选择了目的地
                String destLog = " - - onStart : - - fid=" + selectedDestId;
                // Home_or_Discovery 1, written by showHomeTab, reopens home; any other value
                // reopens discovery and, if the remind tip was never seen, shows it pointing at
                // its arrow view.
                if (1 == preferences.getInt("Home_or_Discovery", 101)) {
                    //首页
                    dialogManager.recordEvent(statParams, context.getString(R.string.Lauch_home_id), "已选择目的地", context, context.getString(R.string.Lauch_home_id));

                    showHomeTab(0);
                } else {
                    //发现
                    dialogManager.recordEvent(statParams, context.getString(R.string.Lauch_discovery_id), "已选择目的地", context, context.getString(R.string.Lauch_discovery_id));

                    if (0 == preferences.getInt("home_discovery_remind", 0)) {
                        homeRemindLayout.setVisibility(View.VISIBLE);
                        ScreenHelperTip ds = new ScreenHelperTip();
                        TextView avi = (TextView) findViewById(R.id.tvAaTriangleDown0314);
                        ds.showTip(HomeUtil.getRemindTip(), homeRemindLayout, avi);
                    }

                    showDiscoveryTab();
                    showDynamicTab();

                    navTracker.startTrack0824("");
                    browseTimer.startTiming();

                }
                navigationBar.setVisibility(View.VISIBLE);
            } else {//未选择目的地

                // Without a destination, 101 is the default for a value never stored: choose-area
                // opens and the bar collapses. 3, stored when the home tab was tapped without a
                // destination, opens choose-area keeping the bar; any other value goes to
                // discovery.
                if (101 == preferences.getInt("Home_or_Discovery", 101)) {

                    showChooseArea(false);

                } else if (3 == preferences.getInt("Home_or_Discovery", 101)) {

                    dialogManager.recordEvent(statParams, context.getString(R.string.Lauch_home_id), "未选择目的地", context, context.getString(R.string.Lauch_home_id));

                    if (3 != preferences.getInt("Home_or_Discovery", 101)) {
                        preferences.edit().putInt("Home_or_Discovery", 3).commit();
                    }
                    showChooseArea(true);

                } else {
                    //发现
                    dialogManager.recordEvent(statParams, context.getString(R.string.Lauch_discovery_id), "未选择目的地", context, context.getString(R.string.Lauch_discovery_id));

                    if (0 == preferences.getInt("home_discovery_remind", 0)) {
                        homeRemindLayout.setVisibility(View.VISIBLE);

                        ScreenHelperTip ds = new ScreenHelperTip();
                        TextView avi = (TextView) findViewById(R.id.tvAaTriangleDown0314);
                        ds.showTip(HomeUtil.getRemindTip(), homeRemindLayout, avi);
                    }
                    showDiscoveryTab();
                    showDynamicTab();

                    navTracker.startTrack0824("");
                    browseTimer.startTiming();
                }
            }
        } else {
            preferences.edit().putInt("areas_code", 0).commit();
        }

        new StartupChecker(context).check();

    }

    /**
     * Called from onDestroy: releases the home stream and choose-area fragments, clears the region
     * helper, drops navTracker and ends the event subscription.
     */
    @Override
    public void releaseInActivity() {
        if (homeStreamFragment != null) {

            homeStreamFragment.releaseInFragment();

        }
        if (chooseAreaFragment != null) {

            chooseAreaFragment.releaseInFragment();

        }
        RegionUtil.getInstance().clear2();
        navTracker = null;
        SubscriptionHelper.unsubscribe(eventSubscription);
    }

    /**
     * Forwards a published live item to CommonDialogHolder, attaching the medal info first when
     * present; intents without LIVE_INFO are ignored.
     */
    class LiveSendSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            if (HomepageActivity2.LIVE_ADD_ACTION.equalsIgnoreCase(intent.getAction())) {
                Info result = (Info) intent.getSerializableExtra("LIVE_INFO");
                Info mInfo = (Info) intent.getSerializableExtra("MEDAL_INFO");

                if (null != result) {
                    if (null != mInfo) {
                        result.setMedalInfo(mInfo);
                    }
                    CommonDialogHolder.getInstance().dispatch(result);
                }
            }
        }
    }

    /**
     * Entry point for fragments through FragmentCallback: each rcb code selects a screen change,
     * dialog or analytics event, and unknown codes do nothing. subInfo is read only by 73049,
     * which needs it non-null. The beenWiped value is read up front for case 9097.
     */
    @Override
    @SuppressLint("NewApi")
    public void setFragment(int rcb, Info subInfo) {
        String isWiped;
        isWiped = preferences.getString(CacheKeys.beenWipedKey, "");
        switch (rcb) {
            case 1:
                if (null != homeStreamFragment) {
                    homeStreamFragment.otherFragment();
                    homeStreamFragment.endTimeBrowse();
                }
                // Ends home browse timing, logs the current city as "name:id" and opens
                // CityActivity.
                String cityName = preferences.getString("city_name", "");
                String cityId = preferences.getString(PrefKeys.DEST_ID, "");
                String changeCountryLabel = context.getString(R.string.home_changecountry);
                String changeCountryValue = cityName + ":" + cityId;
                AnalyticsUtil.instance.recordEventValue(R.string.home_changecountry_id, changeCountryLabel, changeCountryValue);
                Intent cityIntent = new Intent(this, CityActivity.class);
                startActivity(cityIntent);
                break;
            case 3://直播列表页

                openLiveList(null);

                break;
            case 11:
                // The test reduces to login_back being 9097, the value stored after a destination
                // is chosen; the bar is expanded either way.
                if (9098 != preferences.getInt("login_back", 0)
                        && 9097 == preferences.getInt("login_back", 0)) {
                    showHomeTab(0);
                    preferences.edit().putInt(
                            "choose_code_home", 0).commit();
                }
                animateNavHeight(navigationBar, 0, navHeight);
                break;
            case 49:
                getUid();

                showSettingTab();

                break;
            case 1901:
                openLoginPage();
                break;
            case 59:
                if (null != personFragment && personFragment.isAdded()) {
                    personFragment.onRestart();
                }
                showMeTab(0);

                break;

            // Publishing needs a login: without a user id the login page opens; otherwise the
            // shared helper receives the current user and region ids and loads user info.
            case 7013:
                Logger.debug(TAG, "首页发布约伴");
                getUid();
                if ("".equals(userId) || userId == null) {
                    openLoginPage();
                } else {
                    if (null == publishHelper) {
                        publishHelper = new PartnerAddHelper(HomepageActivity2.this, userId);
                    }
                    publishHelper.setUserId(userId);

                    RegionUtil regionUtil = RegionUtil.getInstance();
                    String parentId = regionUtil.getCurrentRegionId();
                    publishHelper.setParentId(parentId);

                    publishHelper.loadUserInfo();

                }

                break;
            case 2368://退出
                if (null == exitDialog) {
                    exitDialog = createExitDialog();
                } else {
                    if (!exitDialog.isShowing()) {
                        exitDialog.show();
                    }
                }
                break;

            // Delivered as message 201, which clears the home red dot on the main thread.
            case PrefKeys.FRAGMENT_CODE_REFRESH:
                mainHandler.sendEmptyMessage(201);
                break;

            case 9092://Homepage
                showHomeTab(0);
                break;

            // All three branches show home with -2; the first two also clear their one-shot flag,
            // choose_code_home or beenWipedKey. The login_back 9097 stored here is what case 11
            // checks.
            case 9097://选择了目的地
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
                preferences.edit().putInt("login_back", 9097).commit();
                if (1 == preferences.getInt("choose_code_home", 0)) {
                    showHomeTab(-2);
                    preferences.edit().putInt("choose_code_home", 0).commit();
                } else if ("1".equals(isWiped)) {
                    showHomeTab(-2);
                    preferences.edit().putString(CacheKeys.beenWipedKey, "0").commit();
                } else {
                    showHomeTab(-2);
                }
                animateNavHeight(navigationBar, 0, navHeight);
                break;
            case 9098://取消选择目的地
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
                animateNavHeight(navigationBar, 0, navHeight);
                break;


            case 9094:
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
                showMeTab(0);
                break;
            case 9095:
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
                showMeTab(1);
                break;
            case 9100:
                if (promptDialog != null) {
                    promptDialog.dismiss();
                }
                showDynamicTab();
                animateNavHeight(navigationBar, 0, navHeight);
                break;
            case 100000:
                showHomeTab(0);
                break;
            case 200000:
                showHomeTab(0);
                break;
            // Logs a first-time country choice only when Home_or_Discovery is 3, the value stored
            // when the home tab sent the user to choose-area.
            case 300000:
                if (3 == preferences.getInt("Home_or_Discovery", 101)) {
                    HomeUtil.trackEvent(context, context.getString(R.string.Choosecountry_firsttime_id), context.getString(R.string.Choosecountry_firsttime_id));
                }
                showHomeTab(0);
                break;
            // Skipping country choice opens discovery here and the map strategy list in 3000010,
            // after countrySkipped is set and the remind tip is shown if never seen; the bar is
            // expanded in both.
            case 3000009:
                countrySkipped = true;
                HomeUtil.trackEvent(context, context.getString(R.string.Choosecountry_skip_id), context.getString(R.string.Choosecountry_skip_id));

                if (0 == preferences.getInt("home_discovery_remind", 0)) {
                    homeRemindLayout.setVisibility(View.VISIBLE);
                    ScreenHelperTip ds = new ScreenHelperTip();
                    TextView avi = (TextView) findViewById(R.id.tvAaTriangleDown0314);
                    ds.showTip(HomeUtil.getRemindTip(), homeRemindLayout, avi);
                }

                showDiscoveryTab();
                showDynamicTab();

                animateNavHeight(navigationBar, 0, navHeight);
                break;
            case 3000010:
                countrySkipped = true;
                HomeUtil.trackEvent(context, context.getString(R.string.Choosecountry_skip_id), context.getString(R.string.Choosecountry_skip_id));

                if (0 == preferences.getInt("home_discovery_remind", 0)) {
                    homeRemindLayout.setVisibility(View.VISIBLE);
                    ScreenHelperTip ds = new ScreenHelperTip();
                    TextView avi = (TextView) findViewById(R.id.tvAaTriangleDown0314);
                    ds.showTip(HomeUtil.getRemindTip(), homeRemindLayout, avi);
                }

                showDiscoveryTab();
                showLazyMapTab();


                animateNavHeight(navigationBar, 0, navHeight);
                break;
            case 21110:
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                break;
            // Notification reminders: showNotifyIfNeeded gets the same code as the tag read in
            // dialogClickListener. For 120 and 121 a dialog that is not showing falls back to the
            // ad dialog, for 120 only when scrollRecord is not 2; 122 and -122 have no fallback.
            case 120:
                if (null == dialogManager) {
                    dialogManager = new HomeUtil(context);
                }
                boolean isPhone = ScreenHelper.DeviceInfo.isPhone();
                notifyDialog = dialogManager.showNotifyIfNeeded(context, preferences, notifyDialog, dialogClickListener, 120, isPhone);
                if (null != notifyDialog && notifyDialog.isShowing()) {
                    HomeUtil.trackEvent(context, context.getString(R.string.Remind_notify_discount), context.getString(R.string.Remind_notify_discount));

                } else {
                    if (2 == preferences.getInt(ArticleConstants.scrollRecord, -1)) {
                        //跳转过去了，就不在显示了
                    } else {
                        showAdDialog();
                    }
                }
                break;
            case 121:
                if (null == dialogManager) {
                    dialogManager = new HomeUtil(context);
                }
                boolean isPhone_121 = ScreenHelper.DeviceInfo.isPhone();

                notifyDialog = dialogManager.showNotifyIfNeeded(context, preferences, notifyDialog, dialogClickListener, 121, isPhone_121);
                if (null != notifyDialog && notifyDialog.isShowing()) {
                    HomeUtil.trackEvent(context, context.getString(R.string.Remind_notify_discount), context.getString(R.string.Remind_notify_discount));
                } else {
                    showAdDialog();
                }
                break;
            case 122:
                if (null == dialogManager) {
                    dialogManager = new HomeUtil(context);
                }
                boolean isPhone_p = ScreenHelper.DeviceInfo.isPhone();
                notifyDialog = dialogManager.showNotifyIfNeeded(context, preferences, notifyDialog, dialogClickListener, 122, isPhone_p);
                if (null != notifyDialog && notifyDialog.isShowing()) {
                    HomeUtil.trackEvent(context, context.getString(R.string.Remind_notify_reply), context.getString(R.string.Remind_notify_reply));
                }
                break;
            case -122:
                if (null == dialogManager) {
                    dialogManager = new HomeUtil(context);
                }
                boolean isPhone_122 = ScreenHelper.DeviceInfo.isPhone();
                notifyDialog = dialogManager.showNotifyIfNeeded(context, preferences, notifyDialog, dialogClickListener, -122, isPhone_122);
                if (null != notifyDialog && notifyDialog.isShowing()) {
                    HomeUtil.trackEvent(context, context.getString(R.string.Message_remind_notify), context.getString(R.string.Message_remind_notify));
                }
                break;

            // Clears web cookies and the image loader's memory cache, ignoring failures of either,
            // then resets the home stream's page index to 0, which needs homeStreamFragment to be
            // non-null.
            case 73033:
                //清除cookies
                try {
                    CookieSyncManager.createInstance(context);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                } catch (Exception ex) {
                }
                //清除缓存
                try {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
                } catch (Exception exce) {
                }
                homeStreamFragment.page_ = 0;
                break;
            case 73045:
                String tabName;
                ConfigUtil discoveryConfig = new ConfigUtil();
                if (discoveryConfig.isDiscoveryStrategyNew()) {
                    tabName = "D圈";
                } else {
                    tabName = "发现";
                }
                dialogManager.recordEvent(statParams, context.getString(R.string.Discover_home), tabName, context, context.getString(R.string.Discover_home_id));
                getUid();
                if ("".equals(userId) || userId == null || "null".equalsIgnoreCase(userId)) {
                    dialogManager.recordEvent(statParams, context.getString(R.string.Discover_home_unlogged), tabName, context, context.getString(R.string.Discover_home_unlogged));
                } else {
                    dialogManager.recordEvent(statParams, context.getString(R.string.Discover_home_logged), tabName, context, context.getString(R.string.Discover_home_logged));
                }
                break;

            // backTopMode changes either way, but the label and icon change now only when the
            // saved tab is home (navi_home 1); otherwise applyTabStyle(1) applies the mode when
            // home is next selected. The same holds for 73082.
            case 73081:
                backTopMode = 73081;
                try {
                    if (1 != preferences.getInt(naviHomeKey, 0)) {
                        return;
                    }
                } catch (Exception ex2) {
                }
                homepageTabText.setText(getString(R.string.home_tab_button_backtop));
                homepageTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, backTopDrawable, null, null);
                break;
            case 73082:

                backTopMode = 73082;
                try {
                    if (1 != preferences.getInt(naviHomeKey, 0)) {
                        return;
                    }
                } catch (Exception ex2) {
                }
                homepageTabText.setText(getString(R.string.partner_mudidi));
                homepageTabText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, homeNormalDrawable, null, null);
                break;
            // A channel change in discovery logs the channel name with a tab suffix chosen by
            // isDiscoveryStrategyNew, then the day-one visit, channel and bottom-tab events.
            case 73049:
                String disMapStr = context.getString(R.string.Discover_channel_change);
                String channelName = subInfo.getName();
                dialogManager.recordEvent(statParams, disMapStr, channelName, context, context.getString(R.string.Discover_channel_change_id));
                String ds = "";
                ConfigUtil channelConfig = new ConfigUtil();
                if (channelConfig.isDiscoveryStrategyNew()) {
                    ds = "_D圈tab";
                } else {
                    ds = "_发现tab";
                }
                String channelKey = subInfo.getName() + ds;
                ClickShowPercentUtil.getInstance().reportDay1Visit("D圈或发现", channelKey);
                ClickShowPercentUtil.getInstance().reportDiscoverChannel(subInfo.getName());

                //底部tab埋点
                TabLogger.getInstance().recordTab(subInfo.getName(), "", false, "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Handles completion broadcasts for the APK queued by downloadApk. On success it clears
     * CHECK_UPDATE and FORCE_UPDATE, turns COLUMN_LOCAL_URI into a file path and, one second
     * later, sends message 1 with that path to installHandler; any other status shows a
     * download-failed toast.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // downloadManager is set only by downloadApk, so broadcasts that arrive before any
            // download are ignored.
            if (null == downloadManager) {
                return;
            }
            long downloadOk = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadOk == downloadId) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        preferences.edit().putInt(PrefKeys.CHECK_UPDATE, 0).commit();
                        preferences.edit().putInt(PrefKeys.FORCE_UPDATE, 0).commit();
                        final String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));//保存的位置
                        File apkFile = new File(Uri.parse(uriString).getPath());
                        final String absolutePath = apkFile.getAbsolutePath();
                        String strA = " - - - down ,  uriString                =" + uriString;
                        String strB = " - - - down ,  apkFile                  =" + apkFile;
                        String strC = " - - - down ,  apkFile.exists           =" + apkFile.exists();
                        String strD = " - - - down ,  apkFile.getAbsolutePath  =" + absolutePath;

                        installHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message handlerMessage = new Message();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("path", absolutePath);
                                handlerMessage.setData(mBundle);
                                handlerMessage.what = 1;
                                installHandler.sendMessage(handlerMessage);
                            }
                        }, 1000);
                    } else {
                        ToastUtil.getInstance().show("下载失败");
                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Shows the dark overlay for the map area using the list height and difference supplied by the
     * caller, together with the current destination and city.
     */
    public void setHomeMapItemHeight(int listHei, int cha) {
        String strA = " - - - Activity, lazyMapItemHeight()  ,  hei =" + cha;
        if (null == lazyMapHelper) {
            lazyMapHelper = new BlackAlphaController(null);
        }
        lazyMapHelper.showBlackAlpha("Activity", selectedDestId, cityName, listHei, cha, blackAlphaLayout);
    }

    /**
     * 网络恢复
     */
    @Override
    public void onNetworkAvailable(NetworkInfo networkInfo) {

        String str = "<---网络重新连接了--->" + networkInfo.getTypeName();
        Logger.info(TAG, str);

        // The discovery tab title is fetched again once the network returns.
        postDiscoveryName();
    }

    /**
     * On a login status change, uploads the push token on a pool thread, since the user id is part
     * of its comparison key, and notifies DQuanData on the receiving thread.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.logMessage("HomepageActivity2 ---> 接收到登录状态变化广播，更新推送token");

            Runnable command = () -> refreshPushToken();

            ThreadPool.getExecutor().execute(command);

            initDQuanData();

        }
    }

    /**
     * Logs out on a pool thread and needs a network up front. UID is cleared before the logout
     * request, which uses the stored access token and leaves its response in pendingData; then
     * every account key is emptied, LOGIN_TYPE becomes "-1" and LOGIN_STATE "0".
     */
    public void logoutUser() {

        if (!checkNetwork()) {
            ToastUtil.getInstance().showNoNetwork();
            return;
        }

        Runnable runnable = () -> {

            preferences.edit().putString(PrefKeys.UID, "").commit();

            if (requestHelper == null) {
                requestHelper = new GuideApi(context);
            }
            if (parser == null) {
                parser = new ApiResponseParser(context);
            }
            String atk = preferences.getString(PrefKeys.ACCESS_TOKEN, "");
            pendingData = requestHelper.userLogout(atk);
            String strC = " - - - atk error -110 ,  退出登录 ，完成 ：" + pendingData;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PrefKeys.UID, "");
            editor.putString(PrefKeys.ACCESS_TOKEN, "");
            editor.putString(PrefKeys.USER_NAME, "");
            editor.putString(PrefKeys.OPEN_ID, "");
            editor.putString(PrefKeys.ACCOUNT_ID, "");
            editor.putString(PrefKeys.LOGIN_TYPE, "-1");
            editor.putString(PrefKeys.LOGIN_STATE, "0");
            editor.putString(PrefKeys.NICKNAME, "");
            editor.putString(PrefKeys.USER_QA, "");
            editor.putString(PrefKeys.USER_SIGNATURE, "");
            editor.putString(PrefKeys.USER_GENDER, "");
            editor.putString(PrefKeys.USER_BIRTHDAY, "");
            editor.putString(PrefKeys.USER_CITY, "");
            editor.putString(PrefKeys.USER_LEVEL, "");
            editor.putString(PrefKeys.USER_POINTS, "");
            editor.putString(PrefKeys.USER_FANS, "");
            editor.putString(PrefKeys.USER_FOLLOWS, "");
            editor.putString(PrefKeys.USER_BIND, "");
            editor.putString(PrefKeys.USER_PHONE, "");
            editor.putString(PrefKeys.USER_EMAIL, "");
            editor.putString(PrefKeys.USER_WECHAT, "");
            editor.putString(PrefKeys.USER_QQ, "");
            editor.putString(PrefKeys.USER_WEIBO, "");
            editor.putString(PrefKeys.USER_MEDAL, "");
            editor.putInt("sina_client", 0);
            // areas_code 1 makes the next onStart skip its screen selection once.
            editor.putInt("areas_code", 1);
            editor.commit();

            // The remind and information tables are emptied and the user session cleared after the
            // preferences are committed.
            database.delete("tb_fan_remind_list", null, null);
            database.delete("tb_fan_information_list", null, null);

            new UserUtil().clearSession();

        };

        ThreadPool.getExecutor().execute(runnable);
    }

    /**
     * Switches bottom tabs by index: 1 home, 2 discovery, 4 me, 5 map. Each case first asks
     * throttleModel whether a tap on that key is allowed now and returns if not, then stops or
     * starts the discovery flip and browse timers, stores navi_home and shows the tab. It relies
     * on navTracker, browseTimer and throttleModel created in onCreate.
     */
    public void switchTab(int mIndex) {
        switch (mIndex) {
            case 1:
                if (!throttleModel.continue0("1", System.currentTimeMillis())) {
                    return;
                }
                if (mixtureFragment != null) {
                    mixtureFragment.aboutFlip("stop");
                }
                // Resume then pause closes any open discovery timing slice before leaving, and the
                // browse timer stops as well.
                navTracker.onDiscoveryResume();
                navTracker.onDiscoveryPause();
                browseTimer.stopTiming();

                preferences.edit().putInt("navi_home", 1).commit();

                ClickShowPercentUtil.getInstance().leaveDiscovery();

                applyTabStyle(1);

                // While the remind tip is visible, tapping home closes it, marks it seen, stores
                // Home_or_Discovery 3 and opens choose-area without collapsing the bar.
                if (homeRemindLayout.getVisibility() == View.VISIBLE) {

                    homeRemindLayout.setVisibility(View.GONE);

                    preferences.edit().putInt("home_discovery_remind", 1).commit();

                    if (3 != preferences.getInt("Home_or_Discovery", 101)) {
                        preferences.edit().putInt("Home_or_Discovery", 3).commit();
                    }

                    showChooseArea(true);

                    return;
                } else {
                    // DEST_ID is read only when the field is empty, and that read also refreshes
                    // the field; with neither set, choose-area opens instead of home.
                    if (("".equals(selectedDestId) || selectedDestId == null) &&
                            ("".equals(selectedDestId = preferences.getString(PrefKeys.DEST_ID, "")) || selectedDestId == null)) {
                        if (3 != preferences.getInt("Home_or_Discovery", 101)) {
                            preferences.edit().putInt("Home_or_Discovery", 3).commit();
                        }
                        showChooseArea(true);
                        return;
                    }
                }

                preferences.edit().putInt("login_back", 9092).commit();
                shareLivePrefs.edit().clear().commit();

                String strF11 = context.getString(R.string.custom_navigation_home);
                AnalyticsUtil.instance.recordCustomNavHeader(R.string.custom_navigation_homeid, strF11);

                // -1 makes a tap on an already visible home stream scroll it to the top.
                showHomeTab(-1);

                ShareManager.check();

                break;
            case 2://D圈
                if (!throttleModel.continue0("2", System.currentTimeMillis())) {
                    return;
                }
                if (mixtureFragment != null) {
                    mixtureFragment.aboutFlip("start");
                }
                preferences.edit().putInt(naviHomeKey, 2).commit();

                if (null != homeStreamFragment) {
                    homeStreamFragment.otherFragment();
                    homeStreamFragment.endTimeBrowse();
                    homeStreamFragment.stopLiveInaccuracyTime();
                }
                // End then start gives each discovery tap a fresh tracking span. applyTabStyle(2)
                // runs here and again inside showDynamicTab.
                navTracker.endTrack0824();
                navTracker.startTrack0824("");
                browseTimer.startTiming();

                FeedBrowsingTimeUtil.INSTANCE.endGuide(true);

                refreshPlatformState();

                applyTabStyle(2);
                showDiscoveryTab();
                showDynamicTab();

                ShareManager.check();

                break;
            case 4://我的
                if (!throttleModel.continue0("4", System.currentTimeMillis())) {
                    return;
                }
                if (mixtureFragment != null) {
                    mixtureFragment.aboutFlip("stop");
                }
                preferences.edit().putInt("navi_home", 4).commit();

                if (null != homeStreamFragment) {
                    homeStreamFragment.otherFragment();
                    homeStreamFragment.endTimeBrowse();
                    homeStreamFragment.stopLiveInaccuracyTime();
                }

                navTracker.onDiscoveryResume();
                navTracker.endTrack0824();
                navTracker.onDiscoveryPause();
                browseTimer.stopTiming();

                FeedBrowsingTimeUtil.INSTANCE.endGuide(true);

                ClickShowPercentUtil.getInstance().leaveDiscovery();

                applyTabStyle(4);

                String str22Bb = context.getString(R.string.custom_navigation_me);
                AnalyticsUtil.instance.recordCustomNavHeader(R.string.custom_navigation_meid, str22Bb);

                getUid();
                // mainHandler is passed along; its 200 and 201 cases are the ones in this class
                // that update the home badge. login_back 9094 is stored before the me tab is
                // shown.
                dialogManager.loadHomepageRed(context, userId, mainHandler, adManager, parser);

                preferences.edit().putInt("login_back", 9094).commit();

                showMeTab(1);

                break;
            case 5:
                // The map tab runs the same leaving steps as the me tab, logs the map entry, then
                // shows the strategy list, which applies tab style 5 itself.
                if (!throttleModel.continue0("5", System.currentTimeMillis())) {
                    return;
                }
                if (mixtureFragment != null) {
                    mixtureFragment.aboutFlip("stop");
                }
                preferences.edit().putInt("navi_home", 5).commit();
                if (null != homeStreamFragment) {
                    homeStreamFragment.otherFragment();
                    homeStreamFragment.endTimeBrowse();
                    homeStreamFragment.stopLiveInaccuracyTime();
                }

                navTracker.onDiscoveryResume();
                navTracker.endTrack0824();
                navTracker.onDiscoveryPause();
                browseTimer.stopTiming();

                FeedBrowsingTimeUtil.INSTANCE.endGuide(true);

                ClickShowPercentUtil.getInstance().leaveDiscovery();

                //首页底部埋点
                String str22B = "点击首页底部地图入口";
                AnalyticsUtil.instance.recordCustomNav(R.string.map008, str22B);
                AnalyticsUtil.instance.recordMapEntryEvent(R.string.map008, str22B);
                showLazyMapTab();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the ad removal code only while the home stream is visible.
     */
    public void removeCsjAd(int rcb) {
        if (
                null != homeStreamFragment &&
                        fragmentManager.getFragments() != null
                        && fragmentManager.getFragments().contains(homeStreamFragment)
                        && homeStreamFragment.isAdded()
                        && homeStreamFragment.isVisible()
        ) {
            homeStreamFragment.remove_ad_csj(rcb);
        }
    }

    /**
     * On UI_BROADCAST_ACTION, re-reads the user id and calls PhoneUtil.isPush; other actions are
     * ignored.
     */
    @SuppressLint("Instantiatable")
    public class UIBroadCast extends BroadcastReceiver {

        @Override

        public void onReceive(Context context, Intent intent) {

            if (UI_BROADCAST_ACTION.equals(intent.getAction())) {

                getUid();

                PhoneUtil phoneUtil = new PhoneUtil();

                phoneUtil.isPush();

            }
        }
    }

}
