/*
 * Runs the launch screen. It checks privacy consent and shows the policy dialog again when the
 * policy changed, runs a long set of one-off start-up steps, may load one full-screen splash ad,
 * and then opens the city picker or the home page. Control moves through messages.
 * checkPrivacyUpdate sends message 1 to mainHandler, which calls SplashAdManager.initSdk, initApp
 * and a two-second delay. After the delay, delayHandler calls startHomeFlow, whose message to
 * uiHandler starts oaidUtil.initDeviceId; the onResult callback then decides when to leave. The ad
 * callbacks, the countdown message 40 and onResult share splashState, adShowing, adTick and the
 * flags near the end, so the jump waits while an ad is running and happens at once otherwise.
 */
package com.mvc.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUtil;
import com.talterio.BrowseActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.bean.CityBean;
import com.mvc.data.DQuanData;
import com.mvc.gson.GsonUtils;
import com.mvc.info.Info;
import com.mvc.parse.LoginParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.BrowseTimeTracker;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DecimalUtil;
import com.mvc.util.DeviceUtil;
import com.mvc.util.DomainIpResolver;
import com.mvc.util.FileUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.SplashAdManager;
import com.mvc.util.ThreadPool;
import com.mvc.util.VersionUtil;
import com.mvc.util.WeakHandlers;
import com.mvc.util.AliDnsHelper;
import com.mvc.util.dialog.PrivacyDialog;
import com.mvc.util.dialog.ShareMapDialog;
import com.mvc.util.live.LocationUtil;
import com.mvc.util.permission.Action;
import com.mvc.util.permission.PermissionNames;
import com.mvc.util.permission.PermissionRequester;
import com.mvc.util.permission.Rationale;
import com.mvc.util.permission.RequestExecutor;
import com.mvc.util.permission.Setting;
import com.mvc.util.time.TimeStatistics;
import com.lorvinix.model.base.Base0;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.util.SdkInitializer;
import com.lorvinix.util.ScreenUtil;
import com.lorvinix.util.StatRecorder;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.ip.IpBaiDuUtil;
import com.lorvinix.util.map.MapGroupHelper;
import com.lorvinix.util.map.MapMarqueeHelper;
import com.lorvinix.util.map.PresenterCdn;
import com.lorvinix.util.uuid.OaidUtil0;
import com.lorvinix.util.views.MapViewUtil;
import com.lorvinix.view.CityActivity;
import com.umeng.analytics.AnalyticsConfig;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import unnamed.CacheKeys;
import unnamed.CityShareDbHelper;
import unnamed.AppConfig;
import unnamed.ConfigPool;
import unnamed.GuideApi;
import unnamed.HotelListStats;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements Handler.Callback so uiHandler can hand its message to handleMessage, and
 * OaidUtil0.OaidInterface so the lookup registered in initFields reports back through onResult.
 */
public class SplashActivity extends AppCompatActivity implements Handler.Callback, OaidUtil0.OaidInterface {

    /**
     * Values of splashState. Pending means onResult has not run yet, so ad callbacks only reset
     * flags. Skipped means onResult has already called jumpToHome. Ad waiting means onResult found
     * an ad in progress and left the jump to the close handler, a failure handler or message 40.
     */
    public static final int STATE_INIT_PENDING = 0;
    public static final int STATE_SKIPPED = 1;
    public static final int STATE_AD_WAITING = 2;

    /**
     * Main preferences file named by PrefKeys.PREFS_NAME and one shared editor, both set in
     * initFields. The editor is written from the UI thread and from executor tasks.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Preferences file share_live_zan, which saveLaunchPrefs empties completely on each launch.
     */
    private SharedPreferences zanPrefs;
    private ResponseParser articleParser = null;
    private Context appContext = null;
    private HomeUtil dataHelper = null;
    /**
     * User id read from PrefKeys.USER_UID in saveLaunchPrefs. Empty means no logged-in user and
     * triggers logoutOldUser; onResult counts empty, null, the text null and 0 as not logged in.
     */
    private String account = "";
    /**
     * Raw server reply of autoLogin. It is written on a network thread and parsed later on the UI
     * thread.
     */
    private String loginToken;
    /**
     * Id from PrefKeys.LOGOUT_USER_ID. logoutOldUser captures it before clearing that key, so the
     * background logout request can still use it.
     */
    private String logoutUserId = "";
    private DisplayMetrics displayMetrics = null;
    private HashMap<String, String> paramsMap = new HashMap<String, String>();
    /**
     * Version code saved by the previous launch, 0 on a fresh install. recordAppVersion reads the
     * preference again itself rather than using this copy.
     */
    private int savedVersionCode = 0;
    /**
     * Set by the first startHomeFlow call. The delay handler and the permission callbacks can all
     * call startHomeFlow, but the device-id step starts only once.
     */
    private boolean homeScheduled = false;
    private OaidUtil0 oaidUtil = null;
    private Handler uiHandler;
    /**
     * Preference key that recordAppVersion sets to 0 on a fresh install. On an upgrade it becomes
     * 1 when the old version code is below 20190516 and 2 otherwise.
     */
    public static final String PUSH_TOKEN_BUG_KEY = "pushtokenbug0419";
    private AlertDialog permissionDialog;
    private Setting permissionSetting;
    public static final String LOG_TAG = "SplashActivity";
    public GuideApi loginApi = null;
    /**
     * True only when consent was already given in onCreate. It gates every loadSplashAd call and
     * the ad cleanup in onDestroy.
     */
    public boolean adEnabled = false;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity. Messages: 1 starts initialisation, 2 shows the policy-change dialog, 3 leaves for
     * browse mode, 30 marks the ad SDK ready, 40 ends the ad countdown; other values are ignored.
     */
    Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // sdkInitDone is set only by message 30. The loadSplashAd call just below
                    // returns early unless that message has already arrived, and case 30 calls
                    // loadSplashAd again once it does.
                    new SplashAdManager(appContext).initSdk(FanApplication.getInstance(), mainHandler);
                    if (adEnabled) {
                        loadSplashAd();
                    } else {
                        logDebug(" - - - " + " \u540c\u610f\u9690\u79c1\u653f\u7b56\uff0c \uff0c\u65b0\u5b89\u88c5\u7b2c1\u6b21\u542f\u52a8\uff0cno Ad");
                    }
                    // initApp runs initFields first, so fields such as prefs are still null before
                    // this line. That is why loadSplashAd loads prefs itself when it is null.
                    initApp();
                    // Starts the 2000 ms delay after which delayHandler calls startHomeFlow.
                    scheduleNextStep();
                }
                break;
                case 2: {
                    // The new policy time comes in the bundle under key s. A missing value is
                    // passed to the dialog as -1.
                    String time = msg.getData().getString("s");
                    if (time == null) {
                        time = "-1";
                    }
                    String st1 = " handlerYinsi  \u9690\u79c1\u653f\u7b56\u53d8\u66f4,\u5f39\u51fa\u63d0\u9192 time = " + time;
                    PrivacyDialog.PrivacyDialogCompanion.getInstance().showPolicyChangeDialog(SplashActivity.this, mainHandler, time);
                    break;
                }
                case 3:
                    // Browse-mode exit: all initialisation is skipped, BrowseActivity starts in a
                    // new task with the custom animation, and this screen finishes.
                    Intent intent = new Intent(SplashActivity.this, BrowseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                    SplashActivity.this.finish();
                    break;


                case 30: {
                    // Set before loadSplashAd so both of its sdkInitDone checks pass.
                    // adLoadRequested still stops a second request if one was already sent.
                    sdkInitDone = true;
                    if (adEnabled) {
                        logDebug(" - -  csj \u521d\u59cb\u5316success\uff0c \u51c6\u5907 \u542f\u52a8: \u5f00\u5c4f\u5e7f\u544a  - - -  ");
                        loadSplashAd();
                    } else {
                        logDebug(" - -  csj \u521d\u59cb\u5316success\uff0c - - \u65b0\u5b89\u88c5\u7b2c1\u6b21\u542f\u52a8\uff0cno Ad");
                    }
                }
                break;
                case 40: {
                    // Countdown end. It acts only in the waiting state: an ad that never called
                    // onSplashAdShow leads to jumpToHome now, while a shown ad is left to its
                    // close handler. In the pending or skipped state nothing happens here.
                    if (splashState == STATE_AD_WAITING) {
                        if (adShown) {
                            logDebug(" - - csj  \uff0c \uff0c \uff0c \u5012\u8ba1\u65f6\u8ba1\u7ed3\u675f\uff0c\uff0c\uff0c\uff0c\uff0c\u5f00\u5c4f\u6b63\u5e38\uff0c \u4e0d\u5904\u7406 \uff0c\uff0c  ");
                        } else {
                            // onSplashAdShow \u672a\u89e6\u53d1 \u5f00\u5c4f\u9519\u8bef \u8df3\u8f6c\u4e0b\u4e00\u9875
                            logDebug(" - - csj  \uff0c \uff0c \uff0c \u5012\u8ba1\u65f6\u8ba1\u7ed3\u675f\uff0c\uff0c\uff0c\uff0c\uff0c\u5f00\u5c4ferror\uff0c\u8df3\u8f6c\u4e0b\u4e00\u9875  ");
                            jumpToHome();
                        }
                    } else {
                        // Splash\u72b6\u6001\u4e0d\u662f STATE_AD_WAITING \uff0c \u5206\u4e24\u79cd\u60c5\u51b5\uff1cinit waiting \uff0cskip\uff1e
                        logDebug(" - - csj  \uff0c \uff0c \uff0c \u5012\u8ba1\u65f6\u8ba1\u7ed3\u675f\uff0c\uff0c\uff0c\uff0c\uff0capp\u521d\u59cb\u5316 \u4ecd\u672a\u5b8c\u6210  ");

                    }
                }
                break;

                default:
                    break;


            }
        }
    };

    /**
     * Receives the message that scheduleNextStep posts. Any message resets the quanxianhuancun0812
     * marker to 0 with a synchronous commit and then calls startHomeFlow.
     */
    Handler delayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logWithTime(" delay handler ");
            SharedPreferences share = getSharedPreferences("yinsiname", Activity.MODE_PRIVATE);
            share.edit().putInt("quanxianhuancun0812", 0).commit();
            startHomeFlow();
        }

    };

    /**
     * When key deep in sp_deep holds a non-empty value, passes it to ArticleUtil.saveReadProgress
     * along with fixed remaining arguments. An empty or missing value does nothing.
     */
    private void openDeepLink() {
        SharedPreferences sharedPreferences = getSharedPreferences("sp_deep",
                Context.MODE_PRIVATE);
        String s = sharedPreferences.getString("deep", "");
        if (!"".equalsIgnoreCase(s)) {
            new ArticleUtil(getApplicationContext()).saveReadProgress(
                    getApplicationContext(), s, "-102", "", "", "", "", "", "",
                    "", "", 0, 0, loginApi, articleParser);
        }
    }

    /**
     * Starts two plain threads that run alongside the rest of initApp. One calls
     * AliDnsHelper.initDns and then fetchIp; the other runs DomainIpResolver.startLookup with
     * dataHelper. Nothing waits for either thread.
     */
    private void startBackgroundTasks() {
        // ---- IP \u5730\u5740\u67e5\u8be2 ----
        Thread iPLookUp = new Thread(new Runnable() {
            @Override
            public void run() {
                AliDnsHelper aliDns = new AliDnsHelper();
                aliDns.initDns();
                aliDns.fetchIp("splash");
            }
        });
        iPLookUp.start();
        // ---- DNS \u60c5\u51b5 ----
        Thread dns = new Thread(new Runnable() {
            @Override
            public void run() {
                new DomainIpResolver(appContext, true, dataHelper)
                        .startLookup();
            }
        });
        dns.start();
    }

    /**
     * Runs on the network executor in order: fetches the server configuration, resets
     * notice_live_status to 0, then refreshes PresenterCdn. initApp does not wait for these steps.
     */
    private void fetchServerConfig() {
        ThreadPool.networkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                new ConfigUtil().fetchConfigData(true, false, 20, false, "\u6b22\u8fce\u9875\u9762.getSeverConfig()");
                // Uses the editor shared with the UI thread, and apply makes the write visible in
                // memory right away.
                editor.putString("notice_live_status", "0").apply();
                new PresenterCdn(appContext).refreshData(new UserSession(), true);
            }
        });
    }

    /**
     * Compares the installed version code with the saved one to tell a fresh install, an upgrade
     * and a plain relaunch apart, then sets the new-user and user-type preferences to match. It
     * counts the launch, saves the new code only at the end so every comparison sees the old
     * value, and finally assigns the feed user group.
     */
    private void recordAppVersion() {
        RegionCacheManager.getInstance().resetBrowsingRecords();
        PackageManager packageManager = appContext.getPackageManager();
        int versionCode = 0;
        String versionName = "";
        // If the package lookup fails, versionCode stays 0 and versionName stays empty. Since 0 is
        // saved at the end, the next launch is treated as a fresh install.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        editor.putString(PrefKeys.VERSION_NAME, versionName).apply();


        // 0 means no version was ever saved, and this method treats that as a fresh install.
        int currentVersionCode = prefs.getInt(PrefKeys.SAVED_VERSION_CODE, 0);
        prefs.getLong(PrefKeys.FIRST_LAUNCH_TIME, -1L);
        int lastToast = prefs.getInt(ArticleConstants.lastRecChinaTimeUpdate, -1);
        // Fresh install: stamps the first launch time and sets scrollRecord to -2. Otherwise
        // scrollRecord becomes 2 unless it already holds 1.
        if (currentVersionCode == 0) {
            editor.putLong(PrefKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis());
            editor.putInt(ArticleConstants.scrollRecord, -2);
            editor.apply();
        } else {
            int save4 = prefs.getInt(ArticleConstants.scrollRecord, -1);
            if (1 != save4) {
                editor.putInt(ArticleConstants.scrollRecord, 2).apply();
            }
        }
        // Upgrade, e.g. saved 100 with installed 101: sets lastRecChinaTimeUpdate to 1 and resets
        // the first launch time to -1. A relaunch of the same version skips this block.
        if (currentVersionCode != 0) {
            if (currentVersionCode != versionCode) {
                editor.putInt(ArticleConstants.lastRecChinaTimeUpdate, 1);
                editor.putLong(PrefKeys.FIRST_LAUNCH_TIME, -1L);
                editor.apply();
            }
        }
        // A fresh install sets both new-user flags to true, writes the user-type strings and the
        // install time, and stores push key 0. The install time is later read by loadSplashAd for
        // its first-day check.
        if (currentVersionCode == 0) {
            editor.putBoolean(PrefKeys.NEW_USER_FLAG, true);
            editor.putBoolean(PrefKeys.NEW_USER_FLAG_SECOND, true);
            editor.putString(PrefKeys.USER_TYPE, "\u65b0\u7528\u6237");
            editor.putString(PrefKeys.USER_TYPE_LOG, "\u65b0\u7528\u6237");
            editor.putString(PrefKeys.USER_TYPE_STAT, "\u65b0\u7528\u6237");
            editor.putLong(PrefKeys.INSTALL_TIME, System.currentTimeMillis());
            editor.putInt(PUSH_TOKEN_BUG_KEY, 0);
            editor.apply();
        } else {
            editor.putString(PrefKeys.PREV_VALUE, "");
            if (currentVersionCode != versionCode) {
                editor.putBoolean(PrefKeys.NEW_USER_FLAG, false);
                editor.putBoolean(PrefKeys.NEW_USER_FLAG_SECOND, false);
                editor.putString(PrefKeys.USER_TYPE, "\u8001\u7528\u6237");
                editor.putString(PrefKeys.USER_TYPE_LOG, "\u8001\u7528\u6237");
                // Old code 20190401 stores 1 and 20200101 stores 2. A relaunch of the same version
                // keeps whatever value is already stored.
                if (currentVersionCode < 20190516) {
                    editor.putInt(PUSH_TOKEN_BUG_KEY, 1);
                } else {
                    editor.putInt(PUSH_TOKEN_BUG_KEY, 2);
                }
            }
            String log = " --------------------------- " + prefs.getString(PrefKeys.USER_TYPE, "");
        }
        // Counts this launch under the user type read from the main preferences, before the new
        // version code is saved.
        recordOpenCount();
        // Written last so the checks above all compared against the previous launch's code.
        editor.putInt(PrefKeys.SAVED_VERSION_CODE, versionCode).apply();
        new ConfigUtil().assignFeedIntentUserGroup();
    }


    /**
     * Runs at most once per activity. The first call sets homeScheduled and sends message 1 to
     * uiHandler, which starts the device-id lookup in handleMessage; later calls return at once.
     */
    private void startHomeFlow() {
        if (homeScheduled) {
            return;
        } else {
            homeScheduled = true;
            uiHandler.sendEmptyMessage(1);
        }
    }


    /**
     * Returns false when the SIM is absent, network-locked, waiting for a PIN or PUK, or in an
     * unknown state. It returns true when ready and also for any state not listed, because result
     * starts as true.
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean result = true;

        String info = "default";
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                info = "\u6ca1\u6709SIM\u5361";
                result = false;
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                info = "\u9700\u8981NetworkPIN\u89e3\u9501";
                result = false; // \u9700\u8981\u89e3\u9501
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                info = "\u9700\u8981PIN\u89e3\u9501";
                result = false; // \u9700\u8981\u89e3\u9501
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                info = "\u9700\u8981PUK\u89e3\u9501";
                result = false; // \u9700\u8981\u89e3\u9501
                break;
            case TelephonyManager.SIM_STATE_READY:
                info = "\u6b63\u5e38";
                result = true;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                info = "\u672a\u77e5\u72b6\u6001";
                result = false;
                break;
        }
        String st1 = "sim " + info;
        return result;
    }

    /**
     * Creates the shared helpers and reads preferences and screen metrics. initApp calls it first
     * because saveLaunchPrefs, recordAppVersion and later steps use prefs, editor, displayMetrics,
     * loginApi and dataHelper. It also makes this activity the listener that receives onResult.
     */
    private void initFields() {
        PrefKeys.initialized = true;
        appContext = FanApplication.getInstance();
        // Passed this activity, the Handler.Callback whose handleMessage acts on message 1.
        uiHandler = new WeakHandlers.WeakCallbackHandler(this);
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        zanPrefs = getSharedPreferences("share_live_zan",
                Context.MODE_PRIVATE);
        articleParser = new ResponseParser(appContext);
        loginApi = new GuideApi(appContext);
        dataHelper = new HomeUtil(appContext);
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics from the default display. getDensity, computeScreenWidthDp and
        // getScreenWidth depend on this.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        savedVersionCode = prefs.getInt(PrefKeys.SAVED_VERSION_CODE, 0);
        // The listener set here is this activity, so the lookup started by initDeviceId reports
        // through onResult.
        oaidUtil = new OaidUtil0(this);
        oaidUtil.setListener(this);
    }

    /**
     * Leaves the splash screen. It cancels the ad countdown so message 40 cannot arrive
     * afterwards, records launch statistics, and then opens CityActivity with the welcome extra
     * when no destination id is stored, or HomepageActivity2 otherwise, in a new task before
     * finishing.
     */
    private void jumpToHome() {


        if (cdtHttp != null) {
            cdtHttp.cancel();
        }
        // appIntro defaults to true. While it is true, the stored destination id is cleared, and
        // that sends the user to the city picker below.
        boolean showAppIntro = prefs.getBoolean("appIntro", true);
        if (showAppIntro) {
            editor.putString(PrefKeys.KEY_DESTINATION_ID, "");
            editor.apply();

        } else {
            Intent quickStartIntent = new Intent(this, HomepageActivity2.class);

        }
        final String allNum = "\u542f\u52a8";
        final String allKey = "\u542f\u52a8";
        AnalyticsUtil.instance.trackEvent(R.string.cgtj3, allKey, allNum);
        StatRecorder.Companion.saveRecordFlag(1);
        StatRecorder b = new StatRecorder(appContext);
        b.recordLaunch(null, "\u542f\u52a8APP",
                "\u542f\u52a8APP");
        ShareMapDialog.Companion.getInstance().clearShowing();
        // Read after the apply above, and apply updates the in-memory values at once, so with
        // appIntro true this is empty.
        String fid = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
        Intent intent;
        // Empty, null and the text null all count as no destination chosen.
        if (fid == null || "".equals(fid) || "null".equalsIgnoreCase(fid)) {
            intent = new Intent(this, CityActivity.class);
            intent.putExtra("welcome", true);

        } else {
            intent = new Intent(this, HomepageActivity2.class);

        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        finish();
    }

    private void logDebug(String msg) {
        boolean enabled = AppConfig.updateCheckEnabled;
    }

    /**
     * Returns at once for null so no getter runs on it. Otherwise it joins every mediation field
     * into one string for logDebug.
     */
    private void logEcpmInfo(MediationAdEcpmInfo ecpm) {
        if (ecpm == null) {
            return;
        }
        logDebug("EcpmInfo: " + "\nSdkName: " + ecpm.getSdkName()
                + ",\nCustomSdkName: " + ecpm.getCustomSdkName()
                + ",\nSlotId: " + ecpm.getSlotId()
                + ",\nEcpm: " + ecpm.getEcpm()
                + ",\nReqBiddingType: " + ecpm.getReqBiddingType()
                + ",\nErrorMsg: " + ecpm.getErrorMsg()
                + ",\nRequestId: " + ecpm.getRequestId()
                + ",\nRitType: " + ecpm.getRitType()
                + ",\nAbTestId: " + ecpm.getAbTestId()
                + ",\nScenarioId: " + ecpm.getScenarioId()
                + ",\nSegmentId: " + ecpm.getSegmentId()
                + ",\nChannel: " + ecpm.getChannel()
                + ",\nSubChannel: " + ecpm.getSubChannel()
                + ",\ncustomData: " + ecpm.getCustomData());
    }

    /**
     * Fills the local region database from the raw all_city_list JSON on the I/O executor. The
     * work is skipped when CityShareDbHelper.hasMultipleCities reports true. A null parse result
     * or a null record list writes nothing.
     */
    private void importCityData() {
//  \u5bfc\u5165 \u5168\u56fd\u53bf\u533a \u6570\u636e
        ThreadPool.ioExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean multi = CityShareDbHelper.getInstance().hasMultipleCities();
                if (multi) {
                    Logger.debug(LOG_TAG, "\u5730\u533a\u6570\u636e\u5e93\u5df2\u7ecf\u5b58\u5728\u4e86\uff0c\u4e0d\u518d\u5199\u5165");
                    return;
                }
                Logger.debug(LOG_TAG, "\u5f00\u59cb\u5199\u5165\u5730\u533a\u6570\u636e\u5e93");
                long t1 = System.currentTimeMillis();
                InputStream is = FanApplication.getInstance().getResources().openRawResource(R.raw.all_city_list);
                String cityJson = FileUtils.readStream(is);
                GsonUtils gsonUtils = GsonUtils.Companion.get();
                Gson gson = gsonUtils.getGson();
                CityBean cityBean = gson.fromJson(cityJson, CityBean.class);
                if (cityBean != null) {
                    List<CityBean.RECORDSBean> recordsBeanList = cityBean.getRECORDS();
                    if (recordsBeanList == null) {
                        Logger.debug(LOG_TAG, " recordsBeanList = null");
                        return;
                    }
                    int listSize = recordsBeanList.size();
                    // Saves the records one at a time through CityShareDbHelper, then logs the
                    // time elapsed since t1.
                    for (int i = 0; i < listSize; i++) {
                        CityBean.RECORDSBean bean = recordsBeanList.get(i);
                        CityShareDbHelper.getInstance().saveCity(bean);
                    }
                    long t2 = System.currentTimeMillis();
                    Logger.debug(LOG_TAG, "\u5171\u8017\u65f6\uff1a" + (t2 - t1));
                }
            }
        });
    }

    /**
     * Asks for storage read, storage write and phone state together. The rationale dialog cannot
     * be cancelled, and its single button continues the request. Denial continues to
     * startHomeFlow.
     */
    private void requestPermissions() {
        Logger.debug(LOG_TAG, "requestPermission");
        PermissionRequester.with(this)
                .runtime()
                .permission(
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        READ_PHONE_STATE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        List<String> permissionNames = PermissionNames.getNames(SplashActivity.this, permissions);
                        DecimalUtil s = DecimalUtil.Companion.getInstance();
                        String message = s.joinWithSeparator(permissionNames, "\uff0c");

                        new AlertDialog.Builder(SplashActivity.this, R.style.SplashDialog)
                                .setTitle("\u4e3a\u4e86App\u7684\u6b63\u5e38\u8fd0\u884c\uff0c\u5efa\u8bae\u60a8\u6388\u4e88\u4ee5\u4e0b\u6743\u9650\uff1a")
                                .setMessage(message)
                                .setPositiveButton("\u540c\u610f", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        executor.execute();
                                    }

                                })
                                .setCancelable(false)
                                .show();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Nothing happens when the granted list is not actually held.
                        boolean hasPermission = PermissionRequester.hasPermissions(SplashActivity.this, permissions);
                        if (hasPermission) {
                            boolean equalPermissions = permissions.contains(READ_EXTERNAL_STORAGE)
                                    || permissions.contains(WRITE_EXTERNAL_STORAGE)
                                    || permissions.contains(READ_PHONE_STATE);
                            if (equalPermissions) {
                                // Storage counts only when both read and write are granted, and
                                // startHomeFlow runs only when phone state is granted as well.
                                boolean readStorage = ContextCompat.checkSelfPermission(appContext,
                                        READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                boolean writeStorage = ContextCompat.checkSelfPermission(appContext,
                                        WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                boolean storagePermission = false;
                                if (readStorage) {
                                    if (writeStorage) {
                                        storagePermission = true;
                                    }
                                }
                                boolean phonePermission = ContextCompat.checkSelfPermission(appContext,
                                        READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                                boolean equalPermission = false;
                                if (storagePermission) {
                                    if (phonePermission) {
                                        equalPermission = true;
                                    }
                                }
                                if (equalPermission) {
                                    startHomeFlow();
                                } else {
                                    permissionDialog.show();
                                }
                            } else {
                                // A granted list that holds none of the three permissions
                                // continues directly.
                                startHomeFlow();
                            }
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startHomeFlow();
                    }
                })
                .start();
    }

    /**
     * Requests phone state only. The rationale, grant and denial callbacks all set
     * quanxianhuancun0812 to 0 with commit and call startHomeFlow, whose guard keeps the device-id
     * step from starting twice.
     */
    private void requestPhonePermission() {
        PermissionRequester.with(this)
                .runtime()
                .permission(
                        READ_PHONE_STATE
                )
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        SharedPreferences share = getSharedPreferences("yinsiname", Activity.MODE_PRIVATE);
                        boolean permissionFlag = PermissionHelper.INSTANCE.checkFlag(context, "showRationale");
                        if (!permissionFlag) {
                            share.edit().putInt("quanxianhuancun0812", 0).commit();
                        } else {
                            share.edit().putInt("quanxianhuancun0812", 0).commit();
                        }
                        int n = share.getInt("quanxianhuancun0812", -1);
                        String st5 = " \u7f13\u5b58 \u6807\u8bb0 code=" + n;
                        startHomeFlow();
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SharedPreferences share = getSharedPreferences("yinsiname", Activity.MODE_PRIVATE);
                        boolean hasHalfPermission = ContextCompat.checkSelfPermission(appContext,
                                READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                        boolean permissionFlag = PermissionHelper.INSTANCE.checkFlag(appContext, "onDenied");
                        if (!permissionFlag) {
                            share.edit().putInt("quanxianhuancun0812", 0).commit();
                        } else {
                            share.edit().putInt("quanxianhuancun0812", 0).commit();
                        }
                        startHomeFlow();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SharedPreferences share = getSharedPreferences("yinsiname", Activity.MODE_PRIVATE);
                        boolean permissionFlag = PermissionHelper.INSTANCE.checkFlag(appContext, "onGranted");
                        if (!permissionFlag) {
                            share.edit().putInt("quanxianhuancun0812", 0).commit();
                        } else {
                            share.edit().putInt("quanxianhuancun0812", 0).commit();
                        }
                        startHomeFlow();
                    }
                })
                .start();
    }

    /**
     * When flag CGuanLiYuan820 in spdq0708 is 1, resets it to 0, clears the stored city and
     * province, and commits synchronously. Any other value leaves the file untouched.
     */
    private void clearCityPrefs() {
        SharedPreferences prefs = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE);
        int cityC = prefs.getInt("CGuanLiYuan820", 0);
        if (1 == cityC) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("CGuanLiYuan820", 0);
            editor.putString("citydq0720", "");
            editor.putString("provincedq0720", "");
            editor.commit();
        }
    }

    /**
     * Increments the launch counter in share_c_i under OPEN_COUNT_PREFIX plus the user type. It
     * starts at 1 when the counter is absent (-1), and it resets the matching open time to -1.
     */
    private void recordOpenCount() {
        String user = prefs.getString(PrefKeys.USER_TYPE_LOG, "\u65b0\u7528\u6237");
        // This local prefs shadows the field from here on. The user type on the line above was
        // read from the main preferences before the shadowing begins.
        SharedPreferences prefs = appContext.getSharedPreferences("share_c_i", Context.MODE_PRIVATE);
        int times = prefs.getInt(PrefKeys.OPEN_COUNT_PREFIX + user, -1);
        if (-1 == times) {
            times = 1;
        } else {
            times += 1;
        }
        prefs.edit().putInt(PrefKeys.OPEN_COUNT_PREFIX + user, times).apply();
        prefs.edit().putLong(PrefKeys.OPEN_TIME_PREFIX + user, -1L).apply();

    }

    /**
     * Stores the first run and first open times once each (0 means not yet set), reads the
     * account, writes screen size, density, channel and a group of per-launch reset values, and
     * then clears the old login or refreshes the logged-in user.
     */
    private void saveLaunchPrefs() {
        long firstRun = prefs.getLong(PrefKeys.FIRST_RUN_TIME, 0);
        if (firstRun == 0) {
            editor.putLong(PrefKeys.FIRST_RUN_TIME, System.currentTimeMillis()).apply();
        }
        long firstOpen = prefs.getLong(PrefKeys.FIRST_OPEN_TIME, 0);
        if (firstOpen == 0) {
            editor.putLong(PrefKeys.FIRST_OPEN_TIME, System.currentTimeMillis()).apply();
        }
        account = prefs.getString(PrefKeys.USER_UID, "");
        // Empties share_live_zan on every launch.
        zanPrefs.edit().clear().apply();

        editor.putInt(PrefKeys.LAUNCH_FLAG, 1);
        // computeScreenWidthDp writes and applies the raw pixel sizes and density itself before
        // this value is put.
        editor.putInt("phone_wid", computeScreenWidthDp());
        editor.putInt("phone_hei", displayMetrics.heightPixels);
        editor.putInt("phone_wid_origin", getScreenWidth());
        editor.putInt("welcome_first", 1);
        editor.putInt("login_back", 9097);
        editor.putInt("choose_code_home", 0);
        editor.putInt("areas_code", 0);
        editor.putString(PrefKeys.LOCATION_CITY, "");
        editor.putFloat("phone_density", getDensity());
        editor.putInt("is_login_weixin", 0);
        editor.putInt("qq_sina", 0);
        editor.putString(PrefKeys.NOTICE_STATUS, "0");
        editor.putString(CacheKeys.beenWipedKey, "0");
        editor.putInt("homepage_red", 0);
        editor.putInt("homepage_drafts_article", 0);
        // Channel name reported by AnalyticsConfig for this activity, stored under
        // PrefKeys.CHANNEL.
        String channel = AnalyticsConfig.getChannel(this);
        editor.putString(PrefKeys.CHANNEL, channel);
        editor.apply();

        // An empty account clears the stored login. A present one reloads the user through
        // HomeUtil.fetchAndStore and marks NEED_REFRESH, and it syncs version data only when the
        // network is up.
        if ("".equals(account) || account == null) {
            logoutOldUser();
        } else {
            HomeUtil.fetchAndStore(checkNetwork(), loginApi, articleParser,
                    prefs, account, null);
            editor.putString(PrefKeys.NEED_REFRESH, "1").apply();
            if (checkNetwork()) {
                HomeUtil.saveVersionAndSync(appContext, prefs);
            }
        }
    }

    /**
     * Only when AppConfig.updateCheckEnabled is set, commits Apirecordstatus 1 into spapi0910
     * synchronously.
     */
    private void recordApiStatus() {
        if (AppConfig.updateCheckEnabled) {
            SharedPreferences prefs = FanApplication.getInstance().getSharedPreferences("spapi0910", Context.MODE_PRIVATE);
            prefs.edit().putInt("Apirecordstatus", 1).commit();
        }
    }

    /**
     * On a background thread: for a logged-in user, gives every row of tb_live_draft_new for that
     * user the live_fail status text. CityShareDbHelper.resendFailed then runs whether or not a
     * user is logged in.
     */
    private void cleanLiveDrafts() {
        ThreadPool.backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {

                String userId = prefs.getString(
                        PrefKeys.USER_UID, "");
                if (!StringHelper.INSTANCE.isEmpty(userId)) {
                    SQLiteDatabase ldb = LocalDatabaseUtil.getDatabase(getApplicationContext());
                    List<Info> liveDrafts = LocalDatabaseUtil.getLiveDrafts(ldb, "tb_live_draft_new", userId);
                    if (liveDrafts.size() > 0) {
                        for (int i = 0; i < liveDrafts.size(); i++) {
                            Info info = liveDrafts.get(i);
                            LocalDatabaseUtil.updateLiveStatus(ldb, "" + info.getId(), getString(R.string.live_fail));
                        }

                    }
                }
                CityShareDbHelper.getInstance().resendFailed();
            }
        });
    }

    private void logWithTime(String msg) {
        long t = System.currentTimeMillis();
        SimpleDateFormat s = new SimpleDateFormat("MM-dd HH:mm:ss SSS");
        String t1 = s.format(t);
        String st = msg + " \u65f6\u95f4 : " + t1;
    }

    /**
     * Commits n under ConfigPool.adPrivacyAgreedKey in spconfig919. onCreate writes 1 when consent
     * has not been given yet.
     */
    private void saveConfigMarker(int n) {
        SharedPreferences share = FanApplication.getInstance().getSharedPreferences("spconfig919", Activity.MODE_PRIVATE);
        share.edit().putInt(ConfigPool.adPrivacyAgreedKey, n).commit();
    }


    // ---- \u9690\u79c1\u66f4\u65b0 ----
    private void checkPrivacyUpdate() {
        try {
            ConfigUtil util = new ConfigUtil();
            String resultCreated = util.getPrivacyTime("\u6b22\u8fce\u9875\u9762");
            // Null or empty become -1, so a missing server value compares like a value that was
            // never stored.
            if (resultCreated == null || "".equals(resultCreated)) {
                resultCreated = "-1";
            }
            SharedPreferences share = FanApplication.getInstance().getSharedPreferences("yinsiname", Activity.MODE_PRIVATE);
            String timeLast = share.getString("YinSiGengXinTime0902user", "-1");
            if (timeLast == null) {
                timeLast = "-1";
            }
            // The first check stores the current time, so it matches. Example: stored -1 and
            // server 1600 stores 1600 with no dialog; a later server 1700 differs, and message 2
            // carries 1700. The stored value is not updated here after a difference.
            if ("-1".equals(timeLast)) {
                share.edit().putString("YinSiGengXinTime0902user", resultCreated).commit();
                timeLast = resultCreated;
            }
            String st11 = " \u68c0\u6d4b  created_at\uff1a" + resultCreated;
            String st2 = " \u68c0\u6d4b  timeLast  \uff1a" + timeLast;
            if (!timeLast.equals(resultCreated)) {
                Message msg = new Message();
                Bundle mBundle = new Bundle();
                mBundle.putString("s", resultCreated);
                msg.setData(mBundle);
                msg.what = 2;
                mainHandler.sendMessage(msg);
                return;
            }
        } catch (Exception e) {
        }
        mainHandler.sendEmptyMessage(1);
    }

    /**
     * True when NetworkChecker reports a connection. It is checked fresh on each call, not cached.
     */
    private boolean checkNetwork() {
        NetworkChecker checker = new NetworkChecker(this);
        return checker.isConnected();
    }

    /**
     * One-off start-up work run from message 1. initFields must stay first. Many later steps hand
     * work to threads or executors and return, so this method does not wait for lookups,
     * configuration or the city import.
     */
    private void initApp() {
        initFields();
        saveLaunchPrefs();
        recordAppVersion();
        startBackgroundTasks();
// ---- \u65b0 - \u5982\u679c\u662f\u4ece\u6df1\u5ea6\u94fe\u63a5\u6253\u5f00\uff0c \u5904\u7406 ----
        openDeepLink();
// ---- \u7ea0\u9519\uff1acheck \u672a\u53d1\u5e03\u7684\u76f4\u64ad\uff0c \u6539\u6210 \u5931\u8d25 ----
        cleanLiveDrafts();


        fetchServerConfig();
        importCityData();
        initMapAndLocation();
        // Location-request time in ms. 0 means never asked and resets Locationstatusrecord0609 to
        // 0. Otherwise the gap is taken in whole hours, so 50 hours gives 50, and 48 or more also
        // resets the record. abs makes a clock set backwards count the same way.
        long s = prefs.getLong("Locationstatusrecordtime324", 0);
        if (0 == s) {
            prefs.edit().putInt("Locationstatusrecord0609", 0).commit();
        } else {
            long d = System.currentTimeMillis();
            long g = Math.abs(s - d) / 1000 / 60 / 60;
            String aaa0 = " \u7b2c-2-\u6b21 - \u5b9a\u4f4d \u7533\u8bf7 \u65f6\u95f4\u5dee  = " + g + " t = " + s;
            if (g >= 48) {
//                2\u5929
                prefs.edit().putInt("Locationstatusrecord0609", 0).commit();
            }
        }
//       \u521b\u5efa\u901a\u9053
        createNotificationChannels();
        // Runs synchronously on the UI thread, unlike the executor tasks started above.
        clearCityPrefs();
        IpBaiDuUtil api = new IpBaiDuUtil();
        api.fetchBaiDuApi();
//        API \u68c0\u6d4b
        recordApiStatus();
        PrefKeys.baiduInited = true;
    }

    /**
     * One of the STATE_ constants. Only onResult sets it; the ad callbacks and message 40 read it.
     */
    private int splashState = STATE_INIT_PENDING;
    /**
     * 1000 while an ad is requested, rendered or shown, and 0 after it closes. onResult treats a
     * value below 1000 as no running ad.
     */
    private long adTick = 0;
    /**
     * True from the load request until the ad closes or fails. onResult waits for the ad only
     * while this is true.
     */
    private boolean adShowing = false;


    /**
     * Sends at most one splash-ad request. It returns early unless sdkInitDone is set, no request
     * was made yet, a destination id exists, ConfigUtil.isPlayMapEnabled is true, and the ad
     * status in spconfig919 is 1. When the first-day flag is 0, at least 24 hours must also have
     * passed since install.
     */
    private void loadSplashAd() {
        // Counted on every call, including calls that return early.
        splashAttemptCount++;
        String STTD = " - - - chuan.shan.jia: \u7b2c" + splashAttemptCount + "\u6b21";
        logDebug(" - - chuan.shan.jia: \u7b2c" + splashAttemptCount + "\u6b21");
        if (!sdkInitDone) {
            logDebug(" - -  csj \u521d\u59cb\u5316\u672a\u5b8c\u6210\uff0c\u4e0d\u6267\u884c loadSplashAd \uff0creturn 000 ");
            logDebug(" - - - - - - - - - - - - ");
            return;
        }
        if (adLoadRequested) {
            logDebug(" - -  csj \u5f00\u5c4f\u5e7f\u544a \u5df2\u7ecf\u6210\u529fload \uff0creturn return");
            logDebug(" - - - - - - - - - - - - ");
            return;
        }
        // Message 1 calls this before initApp runs initFields, so prefs may still be null here.
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        String fid = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
        // With no destination chosen the next screen is the city picker, so no ad is requested.
        if (fid == null || "".equals(fid) || "null".equalsIgnoreCase(fid)) {
            logDebug(" - -  csj \u5f00\u5c4f\u5e7f\u544a \u6ca1\u6709\u9009\u62e9\u8fc7 fid\uff0c \uff0creturn return ");
            logDebug(" - - - - - - - - - - - - ");
            return;
        }
        ConfigUtil util = new ConfigUtil();
        boolean isPlayMapEnabled = util.isPlayMapEnabled();
        if (!isPlayMapEnabled) {
            return;
        }
        SharedPreferences share = FanApplication.getInstance().getSharedPreferences("spconfig919", Activity.MODE_PRIVATE);
        int adStatus = share.getInt(ConfigPool.adStatusKey, 0);
        if (1 != adStatus) {// xin kai ping
            return;
        }
        int firstDay = share.getInt(ConfigPool.adScreenFirstDayKey, -1);
        String firstDayTime = " - - - firstDay \uff1a " + firstDay;
        // A first-day flag of -1 (absent) or any value other than 0 skips this check. An install
        // time of 0 skips it too.
        if (firstDay == 0) {// first day, no ad
            FanApplication appcation = FanApplication.getInstance();
            SharedPreferences prefs1 = appcation.getSharedPreferences(PrefKeys.PREFS_NAME,
                    Context.MODE_PRIVATE);
            long openfist = prefs1.getLong(PrefKeys.INSTALL_TIME, 0);
            if (openfist > 0) {
                // Ten-digit values are read as seconds and scaled to ms, so 1700000000 becomes
                // 1700000000000. The absolute gap is then compared with 86400000 ms, one day.
                long o = ("" + openfist).length() == 10 ? (openfist * 1000) : openfist;
                Long t = System.currentTimeMillis();
                long ct = ("" + t).length() == 10 ? (t * 1000) : t;
                long gap = Math.abs(ct - o);
                if (gap < 24 * 60 * 60 * 1000) {
                    return;
                }
            }
        }
        // Container that receives the rendered ad view and is hidden and emptied again on close.
        splashContainer = (ViewGroup) findViewById(R.id.LinearLayoutSplAd);
        int width = ScreenUtil.getScreenWidth(this);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        int searchBarHeight = 59;
        // Requested image size: full screen width by status bar height plus 59.
        int height = statusBarHeight + searchBarHeight;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_AD_CODE_ID")
                .setImageAcceptedSize(width, height)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        CSJSplashAd.SplashAdListener splashListener = new CSJSplashAd.SplashAdListener() {
            // Only tracks two click events, the second with the page label appended.
            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                logDebug(" - -  csj ad  - - click ");
                String sp = "\u6b22\u8fce\u9875\u9762";
                AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "\u5168\u5c4f\u5e7f\u544a_\u70b9\u51fb", "\u5168\u5c4f\u5e7f\u544a_\u70b9\u51fb");
                AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "\u5168\u5c4f\u5e7f\u544a_\u70b9\u51fb_" + sp, "\u5168\u5c4f\u5e7f\u544a_\u70b9\u51fb_" + sp);

            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                logDebug(" - -  csj ad  - - close :" + closeType);
                if (splashContainer != null) {
                    if (splashContainer.getVisibility() == View.VISIBLE) {
                        splashContainer.setVisibility(View.GONE);
                        splashContainer.removeAllViews();
                        if (splashState == STATE_INIT_PENDING) {
                            logDebug(" - - csj  - - close \uff1a\u521d\u59cb\u5316\u672a\u5b8c\u6210\uff0c\u4e0d\u8df3\u8f6c:" + adTick);
                        } else if (splashState == STATE_SKIPPED) {
                            logDebug(" - - csj  - - close \uff1a\u521d\u59cb\u5316\u5df2\u7ecf\u8df3\u8f6c\uff0c\u4e0d\u518d\u91cd\u590d:" + adTick);
                        } else if (splashState == STATE_AD_WAITING) {
                            logDebug(" - - csj  - - close \uff1a\u521d\u59cb\u5316\u4e4b\u540e\uff0c\u7b49\u5f85 ad \u7ed3\u675f\u72b6\u6001\uff0c\uff1a\uff1a\uff1a\u5f00\u59cb\u8df3\u8f6c:" + adTick);
                            jumpToHome();
                        }
                    } else {
                        logDebug(" - - csj Close  \uff1a\u5df2\u7ecf\u5904\u7406\u8fc7 - - - \u4e0d\u518d\u91cd\u590d - - - ");
                    }
                }
                // Reset even when the container was already hidden, so onResult does not wait for
                // a closed ad.
                adShowing = false;
                adTick = 0;
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                logDebug(" - -  csj ad  - - show ");
                adShowing = true;
                adTick = 1000;
                adShown = true;
                if (cdtHttp != null) {
                    logDebug(" - -  csj ad  - - show , \u7ec8\u6b62\uff1a \u5bb9\u9519\u5012\u8ba1\u65f6 \uff01\uff01");
                    cdtHttp.cancel();
                }
                AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "\u5168\u5c4f\u5e7f\u544a_\u5c55\u793a", "\u5168\u5c4f\u5e7f\u544a_\u5c55\u793a");
                String sp = "\u6b22\u8fce\u9875\u9762";
                AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "\u5168\u5c4f\u5e7f\u544a_\u5c55\u793a_" + sp, "\u5168\u5c4f\u5e7f\u544a_\u5c55\u793a_" + sp);
                AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "\u5168\u5c4f\u5e7f\u544a_show_csj", sp);
                new SplashAdManager(null).recordShowTime();
            }
        };

        TTAdNative.CSJSplashAdListener csjSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                logDebug(" - -  csj ad : onSplashLoadSuccess ");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Stays at -999999 if reading the code throws.
                int errCode = -999999;
                try {
                    errCode = error.getCode();
                } catch (Exception e) {
                }
                String fb = "\u6b22\u8fce\u9875\u9762";
                String errMsg = fb + "_loadfail_" + errCode;
                AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "\u5168\u5c4f\u5e7f\u544a_fail", errMsg);
                logDebug(" - -  csj ad : onSplash - LoadFail :errCode: " + errCode + ", errMsg: " + error.getMsg());
                adShowing = false;
                if (!adErrorHandled) {
                    adErrorHandled = true;

                    if (splashState == STATE_AD_WAITING) {
                        logDebug(" - - csj  \uff0c \uff0c \uff0c \u5f00\u5c4f\u51fa\u9519\uff0c\uff0c\u8df3\u8f6c\u4e0b\u4e00\u9875  \uff1a  Load Fail ");
                        jumpToHome();
                    }
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                logDebug(" - -  csj ad : onSplash - RenderSuccess ad=" + ad);
                splashAd = ad;
                adShowing = true;
                adTick = 1000;
                ad.setSplashAdListener(splashListener);
                View adView = ad.getSplashView();
                ScreenUtil.adaptView(adView);
                splashContainer.removeAllViews();
                splashContainer.addView(adView);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                int errCode = -999999;
                try {
                    errCode = error.getCode();
                } catch (Exception e) {
                }
                String fb = "\u6b22\u8fce\u9875\u9762";
                String errMsg = fb + "_renderfail_" + errCode;
                AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "\u5168\u5c4f\u5e7f\u544a_fail", errMsg);
                logDebug(" - -  csj ad : onSplash - RenderFail :errCode: " + errCode + ", errMsg: " + error.getMsg());
                adShowing = false;
                if (!adErrorHandled) {
                    adErrorHandled = true;
                    if (splashState == STATE_AD_WAITING) {
                        logDebug(" - - csj  \uff0c \uff0c \uff0c \u5f00\u5c4f\u51fa\u9519\uff0c\uff0c\u8df3\u8f6c\u4e0b\u4e00\u9875  \uff1a  Render Fail ");
                        jumpToHome();
                    }
                }

            }
        };


        if (sdkInitDone) {
            // Passes a 10000 ms load timeout to the SDK. The flags set right after make onResult
            // wait for this ad and block any further request, and the countdown lets message 40
            // leave the screen if no show callback ever comes.
            adNative.loadSplashAd(adSlot, csjSplashAdListener, 10000);
            AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "\u5168\u5c4f\u5e7f\u544a_load", "\u6b22\u8fce\u9875\u9762");
            adLoadRequested = true;
            adShowing = true;
            adTick = 1000;

            startAdCountdown();// fallback countdown in case the ad never shows
            logDebug(" - -  csj  - - - - loadSplashAd - - - - - - -: \u5f00\u59cb\u5012\u8ba1\u65f6");
            logDebug(" - - - - - - - - - - - - ");
        } else {
            logDebug(" - -  csj \u521d\u59cb\u5316\u672a\u5b8c\u6210\uff0c\u4e0d\u6267\u884c loadSplashAd \uff0creturn 001 ");
            logDebug(" - - - - - - - - - - - - ");
        }
    }

    /**
     * Replaces any running countdown with a new 5000 ms timer ticking every 500 ms, which sends
     * message 40 to mainHandler when it finishes. jumpToHome, onSplashAdShow and onDestroy cancel
     * it.
     */
    private void startAdCountdown() {
        if (cdtHttp != null) {
            cdtHttp.cancel();
        }
        cdtHttp = new CountDownTimer(1000 * 5, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                logDebug(" - -  csj  - - - - \u5012\u8ba1\u65f6  on Tick - - - - - - - - \uff1a" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                logDebug(" - -  csj  - - - - \u5012\u8ba1\u65f6  on Finish- - - - - - -  \u7ed3\u675f");
                mainHandler.sendEmptyMessage(40);
            }
        };
        cdtHttp.start();
    }

    /**
     * Rendered ad, kept so onDestroy can destroy its mediation manager.
     */
    CSJSplashAd splashAd = null;
    private ViewGroup splashContainer;
    /**
     * Ad countdown. It stays null until loadSplashAd starts it.
     */
    CountDownTimer cdtHttp = null;
    /**
     * Set by message 30. loadSplashAd sends nothing until then.
     */
    boolean sdkInitDone = false;
    /**
     * Set once the load request is sent, blocking further requests from this activity.
     */
    boolean adLoadRequested = false;
    /**
     * Set by onSplashAdShow. It lets message 40 tell a shown ad from a missing one.
     */
    boolean adShown = false;
    /**
     * One-shot guard so that only the first load or render failure may jump.
     */
    boolean adErrorHandled = false;
    int splashAttemptCount = 0;

    /**
     * Reports a BrowseTimeTracker event and sets FanApplication.launchStatus to 1 only when it is
     * -1. Repeated calls therefore report once until the status is set back to -1.
     */
    public static void logSplashCreate(String channelLabel) {
        String s2 = "tag0=" + channelLabel + " \uff0cSplash Activity oncreate before= " + FanApplication.launchStatus;
        if (FanApplication.launchStatus == -1) {
            String s = "tag0=" + channelLabel + " \uff0cSplash Activity  \u91cd\u7f6eApp_Life_Status ";
            BrowseTimeTracker bd = new BrowseTimeTracker();
            bd.reportEvent(channelLabel);
            FanApplication.launchStatus = 1;
        }
        String s3 = "tag0=" + channelLabel + " \uff0cSplash Activity oncreate after= " + FanApplication.launchStatus;
    }

    /**
     * Like logSplashCreate but without the condition: it always reports and sets launchStatus to
     * 1. onCreate calls it when consent was already given.
     */
    public static void resetSplashCreate(String channelLabel) {
        String s2 = "tag0=" + channelLabel + " \uff0cSplash Activity oncreate before= " + FanApplication.launchStatus;
        String s = "tag0=" + channelLabel + " \uff0cSplash Activity  \u91cd\u7f6eApp_Life_Status ";
        BrowseTimeTracker bd = new BrowseTimeTracker();
        bd.reportEvent(channelLabel);
        FanApplication.launchStatus = 1;
        String s3 = "tag0=" + channelLabel + " \uff0cSplash Activity oncreate after= " + FanApplication.launchStatus;
    }

    /**
     * Clears the stored location through LocationUtil. onResult calls it.
     */
    private void refreshLiveStatus() {
        LocationUtil.getInstance().clearLocation();
    }

    /**
     * Posts a runnable that sends message 1 to delayHandler 2000 ms later, and delayHandler then
     * calls startHomeFlow.
     */
    private void scheduleNextStep() {
        logWithTime(" NextStep start ");
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                delayHandler.sendEmptyMessage(1);
            }
        }, 2000);
    }

    /**
     * Assigns the map user group under the welcome-page label. onResult calls it.
     */
    private void startMapService() {
        new MapGroupHelper(this).assignUserGroup("\u6b22\u8fce\u9875\u9762");
    }


    /**
     * Clears the stored login fields. When a previous logout id existed and the network is up, it
     * sends the member logout request for that id on a new thread. The id is read before the
     * clearing so the request still has it.
     */
    private void logoutOldUser() {
        logoutUserId = prefs.getString(PrefKeys.LOGOUT_USER_ID, "");
        editor.putString(PrefKeys.USER_UID, "");
        editor.putString(PrefKeys.LOGOUT_USER_ID, "");
        editor.putString(PrefKeys.USER_TOKEN, "");
        editor.putString(PrefKeys.LOGIN_TOKEN, "");
        editor.putString(PrefKeys.USER_NAME, "");
        editor.putString(PrefKeys.LOGIN_TYPE, "-1");
        editor.putString(PrefKeys.PUSH_STATE, "0");
        editor.putString(PrefKeys.USER_PHONE, "");
        editor.putString(PrefKeys.USER_LEVEL, "");
        editor.putString(PrefKeys.USER_AVATAR, "");
        editor.putString(PrefKeys.USER_NICKNAME, "");
        editor.putString(PrefKeys.USER_GENDER, "");
        editor.putString(PrefKeys.USER_BIRTHDAY, "");
        editor.putString(PrefKeys.USER_ADDRESS, "");
        editor.putString(PrefKeys.USER_REGION, "");
        editor.putString(PrefKeys.USER_AREA, "");
        editor.putString(PrefKeys.USER_DISTRICT, "");
        editor.putString(PrefKeys.LOCATION_CITY, "");
        editor.putString(PrefKeys.USER_BADGE, "");
        editor.putString(PrefKeys.USER_SIGNATURE, "");
        editor.putString(PrefKeys.USER_EMAIL, "");
        editor.putString(PrefKeys.USER_WEIBO, "");
        editor.putString(PrefKeys.USER_WECHAT, "");
        editor.putString(PrefKeys.USER_QQ, "");
        editor.putInt("sina_client", 0);
        editor.putInt("areas_code", 1);
        editor.apply();
        // An empty id means no logout request is sent.
        if ("".equals(logoutUserId) || logoutUserId == null) {

        } else {
            if (checkNetwork()) {
                Thread a = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder uBuilder = new StringBuilder();
                        uBuilder.append(AppConfig.mainApiUrl);
                        uBuilder.append("&mod=member&do=user_logout");
                        uBuilder.append("&mobileID=");
                        uBuilder.append(logoutUserId);
                        String urlStr = uBuilder.toString();
                        com.mvc.util.AnalyticsUtil.resolveUrlSafe(urlStr);

                    }

                });
                a.start();
            }

        }
    }

    // \u767b\u5f55\u65b9\u6cd5
    private void autoLogin(final String userName) {
        // Logs in on the network executor and parses the reply on the UI thread. Only login status
        // 1 shows a toast, stores the login token and refreshes the user through HomeUtil; a null
        // parse result does nothing.
        ThreadPool.networkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loginToken = loginApi.userLogin(userName, "PASSWORD_MD5_PLACEHOLDER");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Info info = LoginParser.getInstance().parseLoginInfo(loginToken);
                        if (info != null) {
                            String loginStatus = info.getLoginStatus();
                            if ("1".equals(loginStatus)) {
                                String st = "\u4e91\u6d4b\u81ea\u52a8\u767b\u5f55\u6210\u529f";
                                ToastUtil.getInstance().showShortToastBottom(st);
                                editor.putString(PrefKeys.LOGIN_TOKEN,
                                        "PASSWORD_MD5_PLACEHOLDER").apply();
                                HomeUtil.refreshUserAsync(account, FanApplication.getInstance(),prefs);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Resets per-session counters and stored preferences of the live, map and marquee helpers and
     * records a time statistic, all synchronously on the UI thread.
     */
    private void initMapAndLocation() {
        ClickShowPercentUtil.getInstance().clearLiveRelatedTimes();
        HomeUtil.clearJumpFlag();
        MapViewUtil util = new MapViewUtil(this);
        util.clearPrefs();
        TimeStatistics time = new TimeStatistics();
        time.record("");
        MapMarqueeHelper messager = new MapMarqueeHelper(null, null);
        messager.clearPrefs();

    }


    /**
     * The window feature is requested before super.onCreate and setContentView, as the platform
     * requires. With consent given, checkPrivacyUpdate picks message 1 or 2. Without consent ads
     * stay off, and either browse mode leaves through message 3 or the privacy dialog opens with
     * mainHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DomainIpResolver.clearIpCache(" SplashA");
        boolean agreed = FanApplication.getInstance().isPrivacyAgreed();
        String logT1 = " SplashA  onCreate - \u540c\u610fstatus =  " + agreed;
        if (agreed) {
            resetSplashCreate("welcome");
        }
        super.onCreate(savedInstanceState);
        // From Android 10 the layout extends under the status bar and both bars are painted black.
        // Any exception here is swallowed so the screen still opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.BLACK);
                }
                int navigationBarColor = android.support.v4.content.ContextCompat.getColor(this, android.R.color.black);
                window.setNavigationBarColor(navigationBarColor);
            } catch (Exception e) {
                String message = e.toString();
                String t = " - - - - - -  - - - - - - 欢迎页面：" + message;
            }
        }
        setContentView(R.layout.splash_layout);
        // Registered here and removed again in onDestroy.
        AppContextHolder.getInstance().addActivity(this);
        if (agreed) {
            adEnabled = true;
            checkPrivacyUpdate();
        } else {
            saveConfigMarker(1);
            adEnabled = false;
            boolean isAppStore = FanApplication.getInstance().isBrowseMode();
            if (isAppStore) {
                // The return skips the privacy dialog. Message 3 is queued and starts
                // BrowseActivity once onCreate has returned.
                mainHandler.sendEmptyMessage(3);
                return;
            }
            PrivacyDialog.PrivacyDialogCompanion.getInstance().showPrivacyDialog(SplashActivity.this, mainHandler);
        }
    }

    /**
     * The countdown and the ad's mediation manager are released only when ads were enabled,
     * because only then can loadSplashAd have created them. The activity is then removed from
     * AppContextHolder.
     */
    @Override
    protected void onDestroy() {
        String st1 = " - - - on.Destory()  ,  cdtHttp       =" + cdtHttp;
        String st2 = " - - - on.Destory()  ,  tongyi_for_ad =" + adEnabled;
        if (adEnabled) {
            if (cdtHttp != null) {
                cdtHttp.cancel();
            }
            if (splashAd != null) {
                if (splashAd.getMediationManager() != null) {
                    splashAd.getMediationManager().destroy();
                }
            }
        }
        AppContextHolder.getInstance().killActivity(SplashActivity.this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionDialog != null) {
            boolean showing = permissionDialog.isShowing();
        }
    }


    /**
     * Callback from OaidUtil0 and the last step before leaving. On the first run it clears the
     * first-run flag and calls SdkInitializer.initAll. It then writes baiduinit0609, tracks the
     * launch as logged in or not, and starts some data refreshes. Finally it jumps at once when no
     * ad is running, or records the waiting state otherwise.
     */
    @Override
    public void onResult(@Nullable Object o, @Nullable Object o1, @Nullable Object o2) {
        if (o != null && o instanceof Integer) {
            int oaid = (int) o;
        }
        FanApplication appla = FanApplication.getInstance();
        boolean first = appla.isFirstRun();
        String st1 = " splashac oaidFun0  \u7b2c1\u6b21= " + first;
        if (first) {
            appla.resetFirstRunFlag();
            SdkInitializer.initAll();
        }
        SharedPreferences share = FanApplication.getInstance().getSharedPreferences("yinsiname", Activity.MODE_PRIVATE);
        share.edit().putInt("baiduinit0609", 1).commit();
        refreshLiveStatus();
        // Empty, null, the text null and 0 all count as not logged in.
        if ("".equals(account) || account == null || "null".equalsIgnoreCase(account)
                || "0".equals(account)) {
            AnalyticsUtil.instance.trackLaunchEvent(R.string.App_launch_id, appContext.getString(R.string.App_launch), "\u672a\u767b\u5f55");
        } else {
            AnalyticsUtil.instance.trackLaunchEvent(R.string.App_launch_id, appContext.getString(R.string.App_launch), "\u5df2\u767b\u5f55");
        }
        DQuanData dQuanData = new DQuanData();
        dQuanData.fetchAllIdsAsync();
        HotelListStats hotelStats = new HotelListStats(this);
        hotelStats.clearPrefs();
        startMapService();
        if (adShowing) {
            // An adTick below 1000 counts as an ad that has already ended, so the jump happens
            // now.
            if (adTick < 1000) {
                splashState = STATE_SKIPPED;
                logDebug(" - - -\u5404\u79cd\u521d\u59cb\u5316\u5b8c\u6210\uff0c\uff0c\uff0chas\u5f00\u5c4f \uff1a\u76f4\u63a5\u8df3\u8f6c\uff0c current_tick < 1000 ");
                jumpToHome();
            } else {
                // ad is running: wait for it to close or for the countdown to end
                splashState = STATE_AD_WAITING;
                logDebug(" - - -\u5404\u79cd\u521d\u59cb\u5316\u5b8c\u6210\uff0c\uff0c\uff0chas\u5f00\u5c4f : \u4e0d\u8df3\u8f6c\uff0c  current_tick = " + adTick);
            }
        } else {
            splashState = STATE_SKIPPED;
            logDebug(" - - -\u5404\u79cd\u521d\u59cb\u5316\u5b8c\u6210\uff0c\uff0c\uff0cno\u5f00\u5c4f \uff1a \u76f4\u63a5\u8df3\u8f6c");
            jumpToHome();
        }


    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1, which startHomeFlow sends, starts the device-id lookup. Returning true
        // marks every message as handled.
        if (msg.what == 1) {
            oaidUtil.initDeviceId();
        }

        return true;
    }


    /**
     * Reads displayMetrics, so it is valid only after initFields has filled it.
     */
    public float getDensity() {
        return displayMetrics.density;
    }

    /**
     * Stores the raw width, height and density under two sets of keys, then returns the width in
     * dp minus 20. For example, 1080 px at density 3.0 gives 360 dp and returns 340.
     */
    public int computeScreenWidthDp() {
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        editor.putInt("phoneWidth", screenWidth);
        editor.putInt("phoneHeight", screenHeight);
        editor.putFloat("phoneDensity", density);
        editor.putInt("dm_widthpixels", screenWidth);
        editor.putInt("dm_heightpixels", screenHeight);
        editor.putFloat("dm_density", density);
        editor.apply();
        int widthDp = (int) (screenWidth / density);
        int adjustedWidth = widthDp - 20;
        return adjustedWidth;
    }

    public int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * Pins fontScale to 1 so the system font-size setting does not resize this screen's text. From
     * Android N a configuration context supplies the resources and scaledDensity becomes density;
     * earlier versions update the configuration in place. When fontScale is already 1 the
     * resources are returned unchanged.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (configuration.fontScale != 1) {//\u975e\u9ed8\u8ba4\u503c
            configuration.fontScale = 1;
            if (VersionUtil.isAtLeastN()) {
                Context configurationContext = createConfigurationContext(configuration);
                resources = configurationContext.getResources();
                metrics.scaledDensity = metrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, metrics);
            }
        }
        return resources;
    }

    /**
     * Creates channels defaultNotify0 and defaultNotify1 with default importance, badge, lights
     * and vibration. It does so only when DeviceUtil.shouldCreateChannels allows it and on Android
     * 8 or later, where channels exist. Existing channels are left untouched, so repeated launches
     * change nothing.
     */
    public void createNotificationChannels() {
        boolean power = DeviceUtil.shouldCreateChannels();
        if (!power) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Each Base0 carries the channel id, name and description in params1, params2 and params3.
        List<Base0> channelList = new ArrayList();
        Base0 b0 = new Base0();
        String channelId = "defaultNotify0";
        String channelName = "\u9ed8\u8ba4\u901a\u77e5";
        String channelDesc = "";
        b0.setParams1(channelId);
        b0.setParams2(channelName);
        b0.setParams3(channelDesc);
        channelList.add(b0);
        Base0 b1 = new Base0();
        String channelId1 = "defaultNotify1";
        String channelName1 = "\u6d88\u606f\u4e2d\u5fc3";
        String channelDs1 = "\u70b9\u8d5e\u8bc4\u8bba";
        b1.setParams1(channelId1);
        b1.setParams2(channelName1);
        b1.setParams3(channelDs1);
        channelList.add(b1);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        for (int i = 0; i < channelList.size(); i++) {
            Base0 impChannelInfo = channelList.get(i);
            int impLever = NotificationManager.IMPORTANCE_DEFAULT;
            String getChannelId = impChannelInfo.getParams1();
            String getChannlName = impChannelInfo.getParams2();
            String getChannelDesc = impChannelInfo.getParams3();
            NotificationChannel existChannel = nm.getNotificationChannel(getChannelId);
            if (existChannel == null) {
                NotificationChannel channel = new NotificationChannel(getChannelId, getChannlName, impLever);
                channel.setShowBadge(true);
                channel.setDescription(getChannelDesc);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLightColor(Color.GREEN);
                nm.createNotificationChannel(channel);
                String t = "oppo\u521b\u5efa\u901a\u9053:" + getChannlName;
            } else {
                String t = ("oppo\u5df2\u5b58\u5728\u901a\u9053:" + getChannlName);
            }
        }
    }
}
