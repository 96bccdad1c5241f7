/*
 * Base activity that the app's screens extend. onCreate sets up the ImmersionBar status bar,
 * registers the activity with AppContextHolder and opens the shared preferences that the account,
 * screen-size and notification helpers read, so those helpers need onCreate to have run first.
 * Lifecycle overrides forward analytics and share results to Umeng, and on destroy they release
 * the keyboard, the status bar and the loading dialog. Touch dispatch hides the soft keyboard when
 * a press lands outside the focused EditText, and getResources pins the font scale at 1. Other
 * helpers gate actions on login state, launch the Matisse image picker and compress its result,
 * and show a notification dialog whose buttons log events and open the system app settings.
 */
package com.mvc.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mvc.parse.ResponseParser;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;
import com.mvc.util.RomUtil;
import com.mvc.util.UploadState;
import com.mvc.util.VersionUtil;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ImageCompressor;
import unnamed.ImageSizeFilter;
import unnamed.MatisseImageLoader;
import unnamed.PrefKeys;

public class BaseActivity extends Activity {

    /**
     * Static, so every instance shares one value: it holds the simple class name of whichever
     * subclass ran onCreate most recently.
     */
    protected static String simpleClassName = "";
    /**
     * Opened in onCreate, or lazily in showNotifyDialog; loadAccountInfo, initScreenMetrics and
     * the login checks read it and throw if it is still null.
     */
    protected SharedPreferences prefs;
    protected AnimationDrawable animDrawable2;
    protected View extraLayout;
    /**
     * Cached lazily by hideSoftInput and cleared in onDestroy.
     */
    private InputMethodManager inputMethodManager;
    protected ImageView tooltipImageView1;
    protected RelativeLayout contentLayout;
    protected TextView tipTextView;
    public ImmersionBar immersionBar;
    protected Saila refreshLayout;
    /**
     * Holds only the most recently shown loading dialog; each show call replaces it, and onDestroy
     * dismisses just this one.
     */
    public LoadingDialog loadingDialog;
    protected ArrayList<Info> infoList;
    protected AnimationDrawable animDrawable1;
    protected ImageView tooltipImageView2;
    protected RelativeLayout tooltipLayout;
    protected TextView countTextView;
    protected ArrayList<Info> pendingInfos;
    protected AnimationDrawable animDrawable0;
    protected ImageView tooltipImageView3;
    protected TextView tooltipTextView;
    protected TextView badgeTextView;
    public int screenWidth;
    public int thumbnailSize;
    protected String pageTitle = "";
    protected ApiResponseParser parseCallback = null;
    protected ResponseParser parseTask = null;
    protected String emptyText = "";
    protected Intent pendingIntent = null;
    protected int dataCount = 0;
    protected String userId = "";
    protected String userType = "";
    protected String userToken = "";
    public String userPhone = "";
    public String userName = "";
    protected int pageIndex = 1;
    protected int currentState = 0;
    public int phoneWidth = 0;
    public float originalWidth = 0;
    public float screenHeight = 0;
    public float screenDensity = 0;
    public int gridItemWidth = 0;
    public int gridItemSize = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public float marginLeft = 0;
    public float marginRight = 0;
    public float livePicMargin = 0;
    protected File imageFile = null;
    protected File tempFile = null;
    protected String billboardKey = "billboard";
    protected String billboardUrl = "";
    protected String billboardTitle = "";
    protected String billboardTimeKey = "billboardtime";
    public ArrayList<String> selectedPaths = null;
    /**
     * Created on the first compressSelectedImages call and reused afterwards, as is
     * compressDialog, so the Context and Handler of that first call stay bound to it.
     */
    public ImageCompressor imageCompressor = null;
    public LoadingDialog compressDialog = null;
    /**
     * Set by showNotifyDialog and cancelled by either button of notifyClickListener; notifyContext
     * is the Context from that same call and supplies the package for the settings screen.
     */
    public Dialog notifyDialog = null;
    public Context notifyContext = null;

    /**
     * Handles the buttons of the notification dialog. Each button's tag must be an Integer holding
     * the dialog type passed to showNotifyDialog (120, 121, 122 or -122), because the cast and
     * unboxing throw on a null or non-Integer tag. The type picks the tracking label, and any
     * other value logs nothing.
     */
    View.OnClickListener notifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.img_open_notify_gesture:
                // Both enable buttons cancel the dialog, log the choice and open this app's page
                // in the system Settings.
                case R.id.tv_nj_now: {

                    Dialog dialog = notifyDialog;
                    if (dialog != null) {
                        dialog.cancel();
                    }

                    if (120 == ((Integer) v.getTag()).intValue()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "立即开启");
                    } else if (121 == ((Integer) v.getTag()).intValue()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "立即开启");
                    } else if (122 == ((Integer) v.getTag()).intValue()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "立即开启");
                    } else if (-122 == ((Integer) v.getTag()).intValue()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "立即开启");
                    }
                    openAppSettings(notifyContext);

                    break;
                }
                // The later button only cancels the dialog and logs the choice.
                case R.id.tv_nj_later: {

                    Dialog dialog = notifyDialog;
                    if (dialog != null) {
                        dialog.cancel();
                    }

                    if (120 == ((Integer) v.getTag()).intValue()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "以后再说");
                    } else if (121 == ((Integer) v.getTag()).intValue()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "以后再说");
                    } else if (122 == ((Integer) v.getTag()).intValue()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "以后再说");
                    } else if (-122 == ((Integer) v.getTag()).intValue()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "以后再说");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * True for null, for "" and for the literal text null in any case, so "NULL" and "Null" also
     * count as empty.
     */
    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text);
    }

    /**
     * Reads the picked file paths from a Matisse result intent. If there is at least one path, it
     * shows the shared compress dialog and starts imageCompressor on those paths with the given
     * what code. With no paths, nothing is shown or started.
     */
    public void compressSelectedImages(Intent intent, Context context, Handler handler, int what) {
        selectedPaths = (ArrayList) Matisse.obtainPathResult(intent);
        if (selectedPaths != null && selectedPaths.size() != 0) {
            if (compressDialog == null) {
                compressDialog = LoadingDialog.createMessageDialog(context, "压缩中, 请稍后...");
            }
            if (!compressDialog.isShowing()) {
                compressDialog.show();
            }
            if (imageCompressor == null) {
                imageCompressor = new ImageCompressor(context, handler);
            }
            imageCompressor.configure(what, selectedPaths);
            imageCompressor.start();
            return;
        }
        String s = " REQUEST_CODE_CHOOSE=" + selectedPaths;
    }

    /**
     * Asks for up to 15 running tasks and finds the first one whose top activity is in this app's
     * package. Returns true when that task's top activity class differs from its root activity
     * class, meaning some activity is stacked above the root. Returns false when the two match or
     * when no such task is listed.
     */
    protected boolean isOtherAppActivityOnTop() {
        ActivityManager am = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(15);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
            String packageName = "com.zenvabex.app";
            // only the first task of this app is inspected
            if (packageName.equals(taskInfo.topActivity.getPackageName())) {
                return !taskInfo.topActivity.getClassName().equals(
                        taskInfo.baseActivity.getClassName());
            }
        }
        return false;
    }

    /**
     * Returns NetworkChecker's connection state for this activity; no notification setting is
     * read.
     */
    public boolean isNotificationAllowed() {

        NetworkChecker checker = new NetworkChecker(this);
        boolean flag = checker.isConnected();
        return flag;

    }

    /**
     * Acts only while the tooltip is visible. It relies on initTooltip or showTooltip having set
     * the three animations, stops them and removes the layout.
     */
    public void hideTooltip() {
        if (tooltipLayout != null && tooltipLayout.getVisibility() == View.VISIBLE) {
            animDrawable0.stop();
            animDrawable1.stop();
            animDrawable2.stop();
            tooltipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same dispatch as the dispatchTouchEvent override, minus the keyboard step. ACTION_DOWN goes
     * straight to Activity's own dispatch, bypassing this class's override; other actions go to
     * the window first and fall back to onTouchEvent when nothing consumed them.
     */
    public boolean handleTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Maps null, empty or "null" to "0"; for example, "null" gives "0" and "12" stays "12".
     */
    public String defaultIfEmpty(String text) {
        return isNullOrEmpty(text) ? "0" : text;
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog, so a dialog from an earlier call
     * is no longer tracked.
     */
    public void showLoadingDialog(Context context) {
        loadingDialog = new LoadingDialog(context).showLoadingWidget(context);
        loadingDialog.show();
    }

    public LoadingDialog showLoadingDialogAndGet(Context context) {
        loadingDialog = new LoadingDialog(context).showLoadingWidget(context);
        loadingDialog.show();
        return loadingDialog;
    }

    public void showUncancelableLoadingDialog(Context context) {

        loadingDialog = new LoadingDialog(context).showLoadingWidget(context);
        // Only blocks dismissal by tapping outside the dialog; cancelling with the back key is not
        // changed by this call.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Loads the five account fields from prefs when a user id is stored. With no id, it resets all
     * five fields to "" and commits those blanks to prefs synchronously, so a stale token, type,
     * phone or name cannot outlive a missing id.
     */
    public void loadAccountInfo() {
        String userId = prefs.getString(PrefKeys.USER_ID_KEY, "");
        if (!"".equals(userId) && userId != null) {
            this.userId = userId;
            this.userType = prefs.getString(PrefKeys.TYPE_KEY, "");
            this.userToken = prefs.getString(PrefKeys.USER_TOKEN_KEY, "");
            this.userPhone = prefs.getString(PrefKeys.PHONE_KEY, "");
            this.userName = prefs.getString(PrefKeys.USER_NAME_KEY, "");
        } else {
            this.userId = "";
            this.userType = "";
            this.userToken = "";
            this.userPhone = "";
            this.userName = "";
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PrefKeys.USER_ID_KEY, this.userId);
            editor.putString(PrefKeys.TYPE_KEY, this.userType);
            editor.putString(PrefKeys.USER_TOKEN_KEY, this.userToken);
            editor.putString(PrefKeys.PHONE_KEY, this.userPhone);
            editor.putString(PrefKeys.USER_NAME_KEY, this.userName);
            editor.commit();
        }
    }

    /**
     * Returns true only for a stored id whose account type is "1". A stored id with another type
     * opens RegisterActivity with an Info request (activity code 7, from code 1, phone flag set);
     * no id opens LoginActivity; both of these cases return false. Unlike judgeAccountStatus, this
     * method treats the string "null" as a stored id.
     */
    public boolean checkLoginAndRegister(Context context) {
        loadAccountInfo();
        String userId = this.userId;
        if (userId != null && !"".equals(userId)) {
            userType = prefs.getString(PrefKeys.TYPE_KEY, "");
            if ("1".equals(userType)) {
                return true;
            }
            Intent intent = new Intent();
            intent.setClass(context, RegisterActivity.class);
            Info info = new Info();
            info.setCodeActivity(7);
            info.setCodeRegisterFrom(1);
            info.setBool_isPhone(true);
            intent.putExtra("info", info);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return false;
    }

    // hides the keyboard when a touch starts outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // Focus is checked only when a press starts, not on moves or releases.
        if (action == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // isTouchOutsideEditText returns false for a null or non-EditText view, so view is
            // non-null inside this branch.
            if (isTouchOutsideEditText(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(event);
        }

        // For all other actions this mirrors Activity's default dispatch: the window's views get
        // the event first, and onTouchEvent runs only when none of them consumed it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }

        return onTouchEvent(event);
    }

    /**
     * Opens the system screen where the user can change this app's settings. The package name
     * comes from the given Context, but the intent is started from this activity.
     */
    public void openAppSettings(final Context context) {

        // Build.VERSION_CODES.LOLLIPOP = 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Intent appInfoIntent = new Intent();
            appInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            appInfoIntent.setData(uri);
            startActivity(appInfoIntent);

        } else {

            // Older releases get the general list of applications instead of this app's detail
            // page.
            Intent manageIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            manageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(manageIntent);
        }
    }

    /**
     * Wraps info as a Serializable under the key "info" in the message data, so the handler must
     * read it back with getData().getSerializable("info"). Each call builds a new Message rather
     * than taking one from the pool.
     */
    public void sendInfoMessage(Info info, Handler handler, int what) {

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        message.setData(bundle);
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Hides the soft keyboard as part of finishing, so it does not stay open over the next screen.
     */
    @Override
    public void finish() {

        super.finish();
        hideSoftInput();
    }

    /**
     * Does nothing when no view has focus. HIDE_NOT_ALWAYS hides the keyboard unless it was shown
     * with SHOW_FORCED.
     */
    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if ((view != null) && (inputMethodManager != null)) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns resources whose font scale is 1, so sp sizes match dp sizes whatever font size the
     * user sets in the system.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // keep the font scale fixed regardless of the system setting
        if (configuration.fontScale != 1.0F) {
            configuration.fontScale = 1.0F;
            if (VersionUtil.needsContextConfig()) {
                // On the versions VersionUtil flags, a configuration context supplies the
                // resources, and scaledDensity is set to density times 1; for example, density 3.0
                // gives scaledDensity 3.0.
                resources = createConfigurationContext(configuration).getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                // Otherwise the existing resources are updated in place with the fixed scale.
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        return resources;
    }

    /**
     * Derives layout sizes from screen values stored in prefs and from three margin dimensions.
     * The stored width defaults to 0, the original width and the height to 1, and the density to
     * 1.0. It reads prefs, so call it after onCreate.
     */
    public void initScreenMetrics(int i) {

        phoneWidth = prefs.getInt("phone_wid", 0);
        originalWidth = prefs.getInt("phone_wid_origin", 1);
        screenHeight = prefs.getInt("phone_hei", 1);
        screenDensity = prefs.getFloat("phone_density", 1.0F);

        marginLeft = getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
        marginRight = getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
        livePicMargin = getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);

        // Three grid cells share the width left after both side margins and two gaps; for example,
        // width 1080, margins of 30 and 30 and a gap of 10 give (1080 - 60 - 20) / 3 = 333.
        gridItemWidth = (int) ((originalWidth - marginLeft - marginRight - livePicMargin * 2.0F) / 3.0F);
        gridItemSize = gridItemWidth;
        contentWidth = (int) (originalWidth - marginLeft - marginRight);
        // The height is half the content width (290/580); with the numbers above, a content width
        // of 1020 gives 510.
        contentHeight = (int) ((originalWidth - marginLeft - marginRight) * 290.0F / 580.0F);
        screenWidth = (int) originalWidth;

        // Thumbnail size scales the original width by 150/640 below density 2.5 and by 225/1242
        // otherwise; for example, width 720 at density 2.0 gives 168, and width 1080 at density
        // 3.0 gives 195.
        if (screenDensity < 2.5) {
            thumbnailSize = (int) (originalWidth * 150.0F / 640.0F);
        } else {
            thumbnailSize = (int) (originalWidth * 225.0F / 1242.0F);
        }
    }

    /**
     * Returns true only when view is an EditText and the event lies outside its window rectangle.
     * The comparisons are strict, so a touch exactly on an edge counts as outside. A null or
     * non-EditText view returns false.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            boolean insideEditText = ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
            return !insideEditText;
        }
        return false;
    }

    /**
     * Returns true only when the stored id is neither empty nor "null" and the type is "1".
     * Otherwise it opens LoginActivity or RegisterActivity through the activity AppContextHolder
     * reports as current, logs which check failed and returns false.
     */
    protected boolean judgeAccountStatus() {
        loadAccountInfo();
        if (isNullOrEmpty(userId)) {
            startLoginActivity();
            Logger.logMessage("judgeAccountStatus---未登录");
            return false;
        }
        userType = prefs.getString(PrefKeys.TYPE_KEY, "");
        if (!"1".equals(userType)) {
            startRegisterActivity();
            Logger.logMessage("judgeAccountStatus---未激活");
            return false;
        }
        return true;
    }

    public String getCurrentTimeText() {
        // Formats the current time as a two-digit month and day, each followed by its literal
        // character from the pattern, then 24-hour hours and minutes, using the default locale and
        // time zone.
        SimpleDateFormat simple = new SimpleDateFormat("MM月dd日 HH:mm");
        String str = simple.format(new Date(System.currentTimeMillis()));
        return str;
    }

    /**
     * Stores context for the settings button and falls back to a new HomeUtil when none is given.
     * It opens prefs if onCreate has not done so, then lets HomeUtil decide whether to show the
     * dialog; the returned dialog replaces notifyDialog. A tracking event is logged only when that
     * dialog is showing, and types 120 and 121 share one label.
     */
    public void showNotifyDialog(Context context,
                                 HomeUtil util, int type) {
        notifyContext = context;
        HomeUtil homeUtil = util == null ? new HomeUtil(context) : util;

        if (prefs == null) {
            prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        }

        boolean isWide = ScreenHelper.Companion.isWideScreen();

        Dialog dialog = homeUtil.showNotifyIfNeeded(context, prefs, notifyDialog, notifyClickListener, type,
                isWide);
        notifyDialog = dialog;
        if (dialog != null &&
                dialog.isShowing()) {

            switch (type) {
                case 120:
                    HomeUtil.trackEvent(context, context.getString(R.string.Remind_notify_discount),
                            context.getString(R.string.Remind_notify_discount));
                    break;
                case 121:
                    HomeUtil.trackEvent(context, context.getString(R.string.Remind_notify_discount),
                            context.getString(R.string.Remind_notify_discount));
                    break;
                case 122:
                    HomeUtil.trackEvent(context, context.getString(R.string.Remind_notify_reply),
                            context.getString(R.string.Remind_notify_reply));
                    break;
                case -122:
                    HomeUtil.trackEvent(context, context.getString(R.string.Message_remind_notify),
                            context.getString(R.string.Message_remind_notify));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Finds the tooltip layout and its three image views in the current content view, so
     * setContentView must run first. It then gives each view its own animation and starts all
     * three at once, whether or not the layout is visible.
     */
    public void initTooltip(Context context) {

        tooltipLayout = (RelativeLayout) findViewById(R.id.tooltip_layout);
        tooltipImageView1 = (ImageView) findViewById(R.id.imageView1);
        tooltipImageView2 = (ImageView) findViewById(R.id.imageView2);
        tooltipImageView3 = (ImageView) findViewById(R.id.imageView3);

        animDrawable0 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
        animDrawable1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
        animDrawable2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);

        tooltipImageView1.setImageDrawable(animDrawable0);
        tooltipImageView2.setImageDrawable(animDrawable1);
        tooltipImageView3.setImageDrawable(animDrawable2);

        animDrawable0.start();
        animDrawable1.start();
        animDrawable2.start();

        // swallow clicks so they do not reach the views below
        tooltipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so that its share and login flows receive their
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any subclass whose simple name is CoordDetailActivity, compared ignoring case, skips the
        // status bar setup, and its immersionBar stays null.
        if (!"CoordDetailActivity".equalsIgnoreCase(getClass().getSimpleName())) {
            immersionBar = ImmersionBar.with(this);
            immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true)
                    .statusBarDarkFont(true, 0.2F);
            immersionBar.init();
        }

        simpleClassName = getClass().getSimpleName();

        // Registers this activity with AppContextHolder, and onDestroy removes it; the current
        // activity reported there is what startLoginActivity and startRegisterActivity launch
        // from.
        AppContextHolder.getInstance().addActivity(this);
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        // Push startup is reported only on ROMs that RomUtil flags as custom.
        if (RomUtil.isCustomRom(this)) {
            PushAgent.getInstance(this).onAppStart();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from AppContextHolder before the framework teardown runs.
        AppContextHolder.getInstance().killActivity(this);
        super.onDestroy();
        inputMethodManager = null;
        // ImmersionBar cleanup runs only when onCreate built a bar. A loading dialog that is still
        // showing is dismissed so it does not outlive the activity's window.
        if (immersionBar != null) {
            ImmersionBar.destroy(this, loadingDialog);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent gets matching pause and resume calls from each activity, as its session
        // tracking expects.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Needs initTooltip to have found the layout and image views first. It shows the layout, swaps
     * in fresh animation instances and starts them from the beginning.
     */
    public void showTooltip(Context context) {

        tooltipLayout.setVisibility(View.VISIBLE);

        animDrawable0 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
        animDrawable1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
        animDrawable2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);

        tooltipImageView1.setImageDrawable(animDrawable0);
        tooltipImageView2.setImageDrawable(animDrawable1);
        tooltipImageView3.setImageDrawable(animDrawable2);

        animDrawable0.start();
        animDrawable1.start();
        animDrawable2.start();

        tooltipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Launches from AppContextHolder's current activity rather than from this one, with the same
     * Info request that checkLoginAndRegister builds.
     */
    protected void startRegisterActivity() {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity.class);

        Info info = new Info();
        info.setCodeActivity(7);
        info.setCodeRegisterFrom(1);
        info.setBool_isPhone(true);
        intent.putExtra("info", info);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    protected void handleFinishState() {
        // Only the finish state triggers this, and PrefKeys.SKIP_FINISH can turn it off; otherwise
        // the app is restarted through AppContextHolder and this activity closes.
        if (currentState == PrefKeys.STATE_FINISH) {
            if (PrefKeys.SKIP_FINISH) {
                return;
            }
            AppContextHolder.getInstance().restartApplication(this);
            finish();
        }
    }

    protected void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), LoginActivity.class);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    /**
     * Empties the three UploadState collections so a new pick starts fresh. It then opens Matisse
     * for JPEG, BMP, PNG and WEBP images, with camera capture, up to 9 numbered picks and
     * originals disabled. The result returns to the given activity with request code 23333.
     */
    public void openImagePicker(Activity activity) {
        UploadState.pendingUris.clear();
        UploadState.uploadedUrls.clear();
        UploadState.failedUploads.clear();
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.WEBP))
                .addFilter(new ImageSizeFilter(10, 10, 20971520))
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.zenvabex.app.fileprovider", "SampleApp"))
                .countable(true)
                .maxSelectable(9)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseImageLoader())
                .theme(R.style.Matisse_Zhihu)
                .showSingleMediaType(true)
                .originalEnable(false)
                .forResult(23333);
    }

    public void showToast(String text) {
        ToastUtil.getInstance().showShortToastBottom(text);
    }

    /**
     * Does nothing here; a subclass can override it.
     */
    public void onLoadData() {
    }
}
