/*
 * Shows an about screen with the app version, links to the agreement and privacy pages, crash log
 * and config viewers, a store rating link, two social account shortcuts and a manual update check.
 * The update check runs in the helper classes of this package. Those classes read and write this
 * activity's package-visible fields updateHelper, infoParser, updateInfo, updateDialog and
 * dialogHelper. When the user accepts an update, downloadUpdate enqueues the APK with
 * DownloadManager and remembers its id. DownloadReceiver, registered in onCreate and unregistered
 * in onDestroy, waits for that id to complete, asks for install permission and opens the installer
 * only if the archive is signed like the installed app.
 */
package com.mvc.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.FileUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.RomUtil;
import com.mvc.util.VersionUtil;
import com.mvc.util.permission.Action;
import com.mvc.util.permission.PermissionRequester;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ConfigSpectorActivity;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class AboutFan extends BaseActivity {

    private TextView versionText;
    private TextView scoreText;
    private TextView backView;
    private TextView checkUpdateText;
    //服务协议
    private TextView serviceAgreementText = null;
    private TextView privacyText = null;
    //开发者模式
    private TextView crashLogText = null;
    private TextView configInfoText = null;
    private LinearLayout onTheRoadLayout;
    private TextView issueTitleText;
    /**
     * Counts taps on the on-the-road row; it is held at 7 once the crash log has been opened.
     */
    private int clickCount = 0;
    //升级助手
    GuideApi updateHelper = null;
    //解析服务器返回信息
    ApiResponseParser infoParser = null;
    //版本更新时从服务器获取的信息
    Info updateInfo = null;
    /**
     * Set on the UI thread by ShowUpdateDialogRunnable and dismissed by UpdateDialogClickListener;
     * stays null until the first dialog is shown.
     */
    Dialog updateDialog = null;
    /**
     * Assigned only in downloadUpdate, so DownloadReceiver ignores completion broadcasts until a
     * download has been started from here.
     */
    private DownloadManager downloadManager;
    /**
     * Id of the last enqueued download; until enqueue replaces it, both the duplicate check and
     * the receiver compare against this initial value.
     */
    private long downloadId = -12306L;
    private int pendingStatus = 0;
    private Intent cachedIntent = null;
    /**
     * Builds the update dialog for ShowUpdateDialogRunnable.
     */
    HomeUtil dialogHelper;
    private DownloadReceiver downloadReceiver;

    /**
     * Enqueues the APK at url into the public Downloads directory as TripGuide.apk, over mobile or
     * Wi-Fi networks. Returns without doing anything when url is null or empty, or when
     * isNotificationAllowed reports false. It also returns when DownloadManager still holds a row
     * for downloadId in any status, so a repeated tap does not enqueue a second copy of a download
     * it already knows.
     */
    public void downloadUpdate(String url) {
        if ("".equals(url) || null == url) {
            return;
        }
        if (!isNotificationAllowed()) {
            return;
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // The cursor is closed before branching so the early return does not leave it open.
        boolean hasRow = cursor.moveToNext();
        cursor.close();
        if (hasRow) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("TripGuide.apk");
        request.setDescription("最新版");
        request.setVisibleInDownloadsUi(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
// saves the downloaded file in the public Downloads directory
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "TripGuide.apk");

// Enqueue the request
        downloadId = downloadManager.enqueue(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is installed, otherwise the
        // platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_fan_layout);
        updateHelper = new GuideApi(this);
        infoParser = new ApiResponseParser(this);
        dialogHelper = new HomeUtil(this);
        // Stored on BaseActivity's prefs field, from which UpdateCheckTask reads the user id and
        // in which DownloadReceiver resets the update counters.
        super.prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        downloadReceiver = new DownloadReceiver();
        // Registered on the application context, so onDestroy must unregister on that same
        // context; the filter admits only download-complete broadcasts, which the receiver further
        // narrows by id.
        getApplicationContext().registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        configInfoText = (TextView) findViewById(R.id.tv_configinfo);
        crashLogText = (TextView) findViewById(R.id.tv_crashlog);
        issueTitleText = (TextView) findViewById(R.id.tv_issue_title);
        backView = (TextView) findViewById(R.id.tv_about_back);
        versionText = (TextView) findViewById(R.id.fanup);
        scoreText = (TextView) findViewById(R.id.tv_go_to_score);
        onTheRoadLayout = (LinearLayout) findViewById(R.id.ll_on_the_road);
        checkUpdateText = (TextView) findViewById(R.id.tv_check_for_update);
        serviceAgreementText = (TextView) findViewById(R.id.tvServiceAgreement830);
        privacyText = (TextView) findViewById(R.id.tvPrivacy830);
        serviceAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily once and shared by the four link handlers; each handler sets its
                // target class again before starting it.
                if (pendingIntent == null) {
                    pendingIntent = new Intent();
                }
                pendingIntent.setClass(AboutFan.this, FanBrowser.class);
                pendingIntent.putExtra("url", "http://www.tripguide.example/index/agreement.html");
                startActivity(pendingIntent);
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingIntent == null) {
                    pendingIntent = new Intent();
                }
                pendingIntent.setClass(AboutFan.this, FanBrowser.class);
                pendingIntent.putExtra("url", "http://www.tripguide.example/index/privacy.html");
                startActivity(pendingIntent);
            }
        });

        crashLogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingIntent == null) {
                    pendingIntent = new Intent();
                }
                pendingIntent.setClass(AboutFan.this, CrashLogActivity.class);
                startActivity(pendingIntent);
            }
        });

        configInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingIntent == null) {
                    pendingIntent = new Intent();
                }
                pendingIntent.setClass(AboutFan.this, ConfigSpectorActivity.class);
                startActivity(pendingIntent);
            }
        });

        // A non-empty analytics channel is appended to the check-update label, e.g. a label
        // "Check" with channel "abc" becomes "Check (abc)"; any exception leaves the label
        // unchanged.
        try {
            String channel = AnalyticsConfig.getChannel(this);
            if (channel != null && !"".equalsIgnoreCase(channel)) {
                String origin = checkUpdateText.getText().toString();
                checkUpdateText.setText(origin + " (" + channel + ")");
            }
        } catch (Exception e) {
        }
        // Clicking starts the background update check through CheckUpdateClickListener.
        checkUpdateText.setOnClickListener(new CheckUpdateClickListener(AboutFan.this));
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scoreText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the store page for this package; a missing store app and any other failure
                // show the same toast.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    ToastUtil.getInstance().showShortToastBottom("暂时无法打开应用市场");
                } catch (Exception e) {
                    ToastUtil.getInstance().showShortToastBottom("暂时无法打开应用市场");
                }
            }
        });
        onTheRoadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 连续点击7次后进入闪退日志
                clickCount++;
                // Taps one to three are silent, and taps four to six show 3, 2 and 1 taps
                // remaining. The seventh opens the crash log, and because the count stays at 7,
                // every later tap opens it again at once.
                if (clickCount >= 4) {
                    if (clickCount >= 7) {
                        clickCount = 7;
                        Intent intent = new Intent();
                        intent.setClass(AboutFan.this, CrashLogActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.getInstance().showShortToastBottom("再点击" + (7 - clickCount) + "次即可查看闪退日志");
                    }
                }
            }
        });
        findViewById(R.id.tv_our_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When that package is installed, copies through HomeUtil and launches its
                // launcher activity by explicit component with a new task; otherwise only a toast
                // is shown. The event is tracked in both branches.
                if (RomUtil.isPackageInstalled(AboutFan.this, "com.tencent.mm")) {
                    HomeUtil.copyToClipboard(AboutFan.this, "tripguide_app", "");
                    ToastUtil.getInstance().showShortToastBottom("旅途微信号：tripguide_app 已复制到粘贴板，点击微信右上角加号可搜索");

                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } else {
                    ToastUtil.getInstance().showShortToastBottom("您未安装微信客户端，请使用微信搜索微信号：tripguide_app");
                }
                HomeUtil.trackEvent(AboutFan.this, getString(R.string.Feedback_weixin), getString(R.string.Feedback_weixin_id));
            }
        });
        findViewById(R.id.tv_our_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RomUtil.isPackageInstalled(AboutFan.this, "com.sina.weibo")) {
                    Intent intent = null;
                    try {
                        // Flag 1 is Intent.URI_INTENT_SCHEME. The component and, on API 15 and
                        // above, the selector are then cleared and the browsable category added,
                        // so the intent resolves by action and data alone. Without the app
                        // installed, the profile page opens in a browser instead.
                        intent = Intent.parseUri("sinaweibo://userinfo?uid=1000000000", 1);
                        intent.setComponent(null);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                    } catch (URISyntaxException e1) {
                        e1.printStackTrace();
                    }
                    startActivityIfNeeded(intent, -1);
                } else {
                    Uri uri = Uri.parse("http://m.weibo.cn/u/1000000000");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                HomeUtil.trackEvent(AboutFan.this, getString(R.string.Feedback_weibo), getString(R.string.Feedback_weibo_id));
            }
        });
    }

    /**
     * Returns true only when the archive declares this app's package name and its signature set
     * equals the installed app's set. The sets are compared as HashSets, so order does not matter:
     * an archive with the same single signature passes. An archive with no signatures, another
     * package name or an extra signature returns false, as does an unreadable file or any
     * exception.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            getApplicationContext().unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    protected void onStart() {
        // Refreshes the version label on every start to the app name, two spaces and versionName,
        // e.g. "App  2.3.1"; if the package lookup fails, the label keeps its previous text.
        super.onStart();
        PackageInfo packageInfo = null;
        try {
            packageInfo = this
                    .getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            versionText.setText(getString(com.oaid.R.string.app_name) + "  " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Receives download-complete broadcasts for the whole application context. Only the broadcast
     * whose id equals downloadId is processed, and its row is read back to learn whether the
     * download succeeded.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (downloadManager == null) {
                return;
            }
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // On success, both update prompt counters are reset to 0 before
                        // installing.
                        AboutFan.super.prefs.edit().putInt(PrefKeys.UPDATE_PROMPT_COUNT, 0).commit();
                        AboutFan.super.prefs.edit().putInt(PrefKeys.UPDATE_SKIP_COUNT, 0).commit();
                        // The path of the local URI is taken as the APK's location on disk.
                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        final File apkFile = new File(Uri.parse(uriString).getPath());
                        // The install permission request decides what happens next: on denial
                        // nothing happens. On grant the signature check must pass, otherwise the
                        // failure toast is shown and the installer is not opened.
                        PermissionRequester.with(AboutFan.this)
                                .install()
                                .file(apkFile)
                                .onGranted(new Action<File>() {
                                    @Override
                                    public void onAction(File data) {
                                        if (!isSignedLikeThisApp(apkFile)) {
                                            ToastUtil.getInstance().showShortToastBottom("下载失败");
                                            return;
                                        }
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // Typed as an Android package archive so the system
                                        // installer handles the file URI built by FileUtils.
                                        intent.setDataAndType(FileUtils.getFileUri(apkFile.getAbsolutePath()),
                                                "application/vnd.android.package-archive");
                                        // 授予安装程序读写该文件的权限
                                        if (VersionUtil.needsUriGrant()) {
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        }
                                        startActivity(intent);

                                    }
                                })
                                .onDenied(new Action<File>() {
                                    @Override
                                    public void onAction(File data) {
                                    }
                                })
                                .start();
                    } else {
                        // Any status other than successful, such as failed or still pending, shows
                        // the failure toast.
                        ToastUtil.getInstance().showShortToastBottom("下载失败");
                    }
                }
                cursor.close();
            }
        }
    }
}
