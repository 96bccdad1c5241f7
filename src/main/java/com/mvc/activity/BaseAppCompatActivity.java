/*
 * Base activity for the app's screens: onCreate sets a title-less window and an immersive white
 * status bar, registers the activity with AppContextHolder and opens the shared preferences, and
 * onDestroy undoes the registration and dismisses the loading dialog. The account helpers read the
 * user id and activation flag from those preferences and send the user to login or activation
 * through the holder's current activity. Overlay helpers show and hide a loading animation and a
 * reload panel, found by fixed view ids in subclass layouts. setNotifyActiveOrPassivity shows the
 * notification prompt and stores the context that the shared click listener later uses to open
 * system settings.
 */
package com.mvc.activity;

import android.app.Activity;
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
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.gyf.immersionbar.ImmersionBar;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.adapter.BaseBaseQuickAdapter;
import com.mvc.application.FanApplication;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.rx.UITask;
import com.mvc.rx.RxTasks;
import com.mvc.util.EmojiCodec;
import com.mvc.util.Logger;
import com.mvc.util.RomUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.VersionUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.NetworkChecker;
import com.mvc.util.SplashAdManager;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.ScreenHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import unnamed.PrefKeys;

public class BaseAppCompatActivity extends AppCompatActivity {


    /**
     * Static, so every subclass shares one value: it holds the simple class name of whichever
     * activity last ran onCreate.
     */
    protected static String TAG = "";
    //--------------------- immersion (沉浸式)----------------------
    protected ImmersionBar mImmersionBar;

    protected Context context;
    protected RelativeLayout tooltip_layout;
    protected AnimationDrawable frameAnim;
    protected AnimationDrawable frameAnim1;
    protected AnimationDrawable frameAnim2;
    protected RelativeLayout rlReload;
    protected TextView reload_click;
    protected SharedPreferences sp;
    protected ImageView img1, img2, img3;

    //-------------- public member variable --------------------------------
    public String userName = "";
    public String imageUrl = "";
    public LoadingDialog dialog;
    protected ArrayList<Info> list;
    protected ArrayList<Info> uidList;
    protected EmojiCodec fanEmojiUtil;
    protected TextView tv_title_left, tv_title_middle, tv_title_right;
    private InputMethodManager imm;
    protected View view;
    protected String tid = "";
    protected ApiResponseParser fanParse = null;
    protected ResponseParser juneParse = null;
    protected String result = "";
    protected Intent intent = null;
    protected int connection = 0;

    //----------------------------------------
    protected String uid = "";//is string format
    protected String user_can_speak = "";
    protected String login_email = "";
    protected int pagenow = 1;
    /**
     * Compared with PrefKeys.HOME_PUSH_CODE in toHomeFromPush; subclasses set it.
     */
    protected int codeService = 0;


    /**
     * Prompt returned by HomeUtil.showNotifyIfNeeded; listenerBase cancels it on either button.
     */
    public Dialog mNotifyDialogBase = null;
    /**
     * Set only by setNotifyActiveOrPassivity and read by listenerBase when opening settings, so
     * the prompt must be shown through that method first.
     */
    public Context contextBase = null;

    /**
     * Shared click handler for the notification prompt's buttons. The view tag carries the same
     * code passed as codeNotifyFrom (120, 121, 122 or -122) and picks which label the tracked
     * event gets.
     */
    OnClickListener listenerBase = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null)
                return;
            switch (v.getId()) {
                // Both "enable now" views close the prompt, record the event and then open the
                // system settings page.
                case R.id.tv_nj_now:
                case R.id.img_open_notify_gesture:
                    if (null != mNotifyDialogBase) {
                        mNotifyDialogBase.cancel();
                    }
                    if (120 == (int) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "立即开启");

                    } else if (121 == (int) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "立即开启");
                    } else if (122 == (int) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "立即开启");
                    } else if (-122 == (int) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "立即开启");
                    }
                    goToSet(contextBase);
                    break;
                // The "later" button only closes the prompt and records the event; no settings
                // page is opened.
                case R.id.tv_nj_later:
                    if (null != mNotifyDialogBase) {
                        mNotifyDialogBase.cancel();
                    }
                    if (120 == (int) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "启动弹出提示", "以后再说");
                    } else if (121 == (int) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "D圈弹出提示", "以后再说");
                    } else if (122 == (int) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "发布后弹出提示", "以后再说");
                    } else if (-122 == (int) v.getTag()) {
                        ClickShowPercentUtil.getInstance().trackEvent("Remind_allow_notification", "消息tab弹出提示", "以后再说");
                    }
                    break;
            }
        }
    };
    /**
     * Treats the literal text "null" in any case as missing as well, so "NULL" and "" both return
     * true.
     */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    public boolean checkNetwork() {
        return new NetworkChecker(this).isNetworkAvailable();
    }

    /**
     * Starts the activation flow: RegisterActivity is launched from the holder's current activity
     * with an Info carrying activity code 7, register-from code 1 and the phone flag.
     */
    protected void toActiveAccountActivity() {
        //激活页面
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity.class);
        Info registerLoginDetail = new Info();
        registerLoginDetail
                .setCodeActivity(7);
        registerLoginDetail
                .setCodeRegisterFrom(1);
        registerLoginDetail.setBool_isPhone(true);
        intent.putExtra("info", registerLoginDetail);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);

    }

    /**
     * Posted through RxTasks.runOnUi so it can be called from a background thread; casts context,
     * which onCreate sets to this activity.
     */
    protected void showCenterLoading() {
        RxTasks.runOnUi(new UITask<Object>() {
            @Override
            public void executeOnUi() {
                LoadingDialog.showCenterLoading((Activity) context);
            }
        });

    }

    protected void dismissCenterLoading() {
        RxTasks.runOnUi(new UITask<Object>() {
            @Override
            public void executeOnUi() {
                LoadingDialog.dismissCenterLoading();
            }
        });

    }

    protected void dismissReload() {
        if (null != rlReload && rlReload.getVisibility() == View.VISIBLE) {
            rlReload.setVisibility(View.GONE);
        }
    }

    /**
     * The keyboard is hidden after super.finish while the focused view still has a window token to
     * pass to the input method manager.
     */
    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    public void getDialog(Context context) {
        dialog = new LoadingDialog(context).showLoadingWidget(context);
        dialog.show();
    }

    /**
     * Pins the font scale to 1 so system font size settings do not enlarge text. With a system
     * scale of 1.3, the configuration is set to 1; on supported versions a configuration context
     * supplies the resources and scaledDensity becomes density × 1, otherwise the existing
     * resources are updated in place.
     */
    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration(); // 获取设置对象
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // keep the app's font scale fixed at 1
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            if (VersionUtil.supportsConfigurationContext()){
                Context fontContext = createConfigurationContext(configuration);
                resources = fontContext.getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }

        return resources;
    }

    /**
     * Creates the preferences lazily from the application object, under the same file name
     * onCreate uses, so both give the same stored values.
     */
    protected SharedPreferences getSp() {
        if (null == sp)
            sp = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME,
                    MODE_PRIVATE);
        return sp;
    }

    /**
     * Needs sp to be set, which onCreate does. With no stored user id it writes empty strings for
     * all five account keys with a synchronous commit; otherwise it loads the other four values
     * into the fields.
     */
    public void getUid() {//get uid

        if ("".equals(uid = sp.getString(PrefKeys.UID_KEY, "")) || uid == null) {//未登录
            uid = "";
            user_can_speak = "";
            login_email = "";
            userName = "";
            imageUrl = "";
            SharedPreferences.Editor et_guest = sp.edit();

            et_guest.putString(PrefKeys.UID_KEY, uid);
            et_guest.putString(PrefKeys.CAN_SPEAK_KEY, user_can_speak);
            et_guest.putString(PrefKeys.LOGIN_EMAIL_KEY, login_email);
            et_guest.putString(PrefKeys.USER_NAME_KEY, userName);
            et_guest.putString(PrefKeys.IMAGE_URL_KEY, imageUrl);

            et_guest.commit();
        } else {
            user_can_speak = sp.getString(PrefKeys.CAN_SPEAK_KEY, "");
            login_email = sp.getString(PrefKeys.LOGIN_EMAIL_KEY, "");
            userName = sp.getString(PrefKeys.USER_NAME_KEY, "");
            imageUrl = sp.getString(PrefKeys.IMAGE_URL_KEY, "");
        }
    }

    /**
     * From Lollipop on, opens this package's app details screen; on older versions it opens the
     * general application list in a new task.
     */
    public void goToSet(Context contextBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", contextBase.getPackageName(), null));
            startActivity(localIntent);
        } else {
            Intent localIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        }
    }

    /**
     * Caches the input method manager; does nothing when no view has focus.
     */
    public void hideSoftKeyBoard() {

        View view = getCurrentFocus();

        if (null == imm) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Unlike TextUtils.equals, two nulls give false here: any null argument returns false.
     */
    protected boolean isEquals(CharSequence actual, CharSequence expected) {
        if (actual == null) {
            return false;
        }
        if (expected == null) {
            return false;
        }
        return TextUtils.equals(actual, expected);
    }


    /*
     * 判断 点击屏幕是否在输入框范围内
     * */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location 位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads the account from preferences, then returns true only when a user id is stored and
     * the speak flag equals "1". Otherwise it opens login (no id) or activation (id but not "1")
     * and returns false.
     */
    protected boolean judgeAccountStatus() {
        getUid();//get uid

        if (isNull(uid)) {//未登录
            toLoginActivity();
            Logger.logMessage("judgeAccountStatus---未登录");
            return false;
        } else {
            user_can_speak = sp.getString(PrefKeys.CAN_SPEAK_KEY, "");
            if (!"1".equals(user_can_speak)) {//未激活
                toActiveAccountActivity();
                Logger.logMessage("judgeAccountStatus---未激活");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Passes the result on to UMShareAPI so share and third-party login flows started from this
     * activity get their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before any content view is set, or the window feature
        // request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        //----------------------------- 沉浸式 开启 --------------------------------------
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();


        TAG = getClass().getSimpleName();
        // Registration lets AppContextHolder report the current activity and the activity count
        // that toHomeFromPush checks.
        AppContextHolder.getInstance().addActivity(this);
        sp = this.getSharedPreferences(PrefKeys.PREFS_NAME,
                MODE_PRIVATE);

        //init (初始化PushAgent)
        if(RomUtil.isCustomRom(this)){
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.onAppStart();
        }

    }

    @Override
    protected void onDestroy() {
        // Removed from the holder first so that currentActivity no longer returns this instance.
        AppContextHolder.getInstance().killActivity(this);
        super.onDestroy();
        imm = null;
        //============= 沉浸式 =================
        if (null != mImmersionBar)
            ImmersionBar.destroy(this, dialog);
        if (this.dialog != null && this.dialog.isShowing()) {
            dialog.dismiss();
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
        // MobclickAgent needs matching onResume and onPause calls for each screen.
        MobclickAgent.onResume(this);

        //屏幕广告
        try{
            RelativeLayout nr = (RelativeLayout) findViewById(R.id.relativeLayoutSreenAd);
            if ( null != nr ){
                SplashAdManager spam = new SplashAdManager( this );
                String s = " Base App Compat Activity: onResume :"+getClass().getSimpleName();
                nr.setVisibility(View.VISIBLE);
                spam.showSplashFromFront( nr );

            }
        }catch ( Exception e ){
            String s = " Base App Compat Activity: onResume :Exception="+e.toString();
        }

    }

    /**
     * Only asks the runtime for a garbage collection; the activity itself is not released.
     */
    public void releaseInActivity() {
        Runtime.getRuntime().gc();
    }

    /**
     * Requires the RecyclerView to use a LinearLayoutManager, or the cast throws. Stopping a
     * running fling first keeps it from moving the list past position 0; offset 0 aligns the first
     * item with the top.
     */
    protected void scrollRVToTop(RecyclerView rv, BaseBaseQuickAdapter adapter) {
        // stop auto scroll
        rv.stopScroll();
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        adapter.notifyDataSetChanged();
    }

    protected void scrollToPosition(RecyclerView rv, BaseBaseQuickAdapter adapter, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
        adapter.notifyDataSetChanged();
    }

    /**
     * yOffset is the pixel gap between the list's top edge and the item, e.g. 20 leaves the item
     * 20 px down.
     */
    protected void scrollToPosition(RecyclerView rv, BaseBaseQuickAdapter adapter, int position, int yOffset) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, yOffset);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates a HomeUtil and preferences when missing, then lets showNotifyIfNeeded decide, from
     * the system notification setting, whether to show the prompt. An event is tracked only when a
     * dialog is showing: 122 and -122 each have their own label, 120 and 121 share one, and other
     * codes record nothing.
     */
    public void setNotifyActiveOrPassivity(Context context, HomeUtil homeUtil, int codeNotifyFrom) {
        contextBase = context;
        if (null == homeUtil)
            homeUtil = new HomeUtil(context);
        if (null == sp)
            sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        boolean isNotificationEnabled = ScreenHelper.Companion.isNotificationEnabled();
        mNotifyDialogBase = homeUtil.showNotifyIfNeeded(context, sp, mNotifyDialogBase, listenerBase, codeNotifyFrom, isNotificationEnabled);
        if (null != mNotifyDialogBase && mNotifyDialogBase.isShowing()) {
            switch (codeNotifyFrom) {
                case 122:
                    HomeUtil.trackEvent(context, context.getString(com.zenvabex.app.R.string.Remind_notify_reply), context.getString(com.zenvabex.app.R.string.Remind_notify_reply));
                    break;
                case 120:
                case 121:
                    HomeUtil.trackEvent(context, context.getString(com.zenvabex.app.R.string.Remind_notify_discount), context.getString(com.zenvabex.app.R.string.Remind_notify_discount));
                    break;
                case -122:
                    HomeUtil.trackEvent(context, context.getString(com.zenvabex.app.R.string.Message_remind_notify), context.getString(com.zenvabex.app.R.string.Message_remind_notify));
                    break;
            }
        }
    }

    /**
     * The layout must contain tooltip_layout and imageView1 to imageView3. The empty click
     * listener makes the overlay consume taps so the views beneath it stay unreachable while
     * loading.
     */
    protected void showLoadingAnimation(Context context) {
        Logger.debug(TAG,"---showLoadingAnimation---");
        tooltip_layout = (RelativeLayout) findViewById(R.id.tooltip_layout);
        tooltip_layout.setVisibility(View.VISIBLE);
        tooltip_layout.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

            }
        });
        img1 = (ImageView) findViewById(R.id.imageView1);
        img2 = (ImageView) findViewById(R.id.imageView2);
        img3 = (ImageView) findViewById(R.id.imageView3);
        frameAnim = (AnimationDrawable) context
                .getResources().getDrawable(R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) context
                .getResources().getDrawable(R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) context
                .getResources().getDrawable(R.drawable.animpop2);
        img1.setImageDrawable(frameAnim);
        img2.setImageDrawable(frameAnim1);
        img3.setImageDrawable(frameAnim2);
        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();
    }

    /**
     * Needs rl_reload and tv_reload_button in the layout; as with the loading overlay, the panel
     * swallows taps and only the button calls back.
     */
    protected void showReload(Context context, final onClickReload callback) {
        Logger.debug(TAG,"---showReload---");
        rlReload = (RelativeLayout) findViewById(R.id.rl_reload);
        rlReload.setVisibility(View.VISIBLE);
        rlReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        reload_click = (TextView) findViewById(R.id.tv_reload_button);
        reload_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onReload();
            }
        });
    }

    // 此处是点击刷新
    protected interface onClickReload {
        void onReload();
    }

    /**
     * Acts only when the overlay is visible, which means showLoadingAnimation has already created
     * the three animations it stops.
     */
    protected void stopLoadingAnimation() {
        Logger.debug(TAG,"---stopLoadingAnimation---");
        if (null != tooltip_layout && tooltip_layout.getVisibility() == View.VISIBLE) {
            frameAnim.stop();
            frameAnim1.stop();
            frameAnim2.stop();
            tooltip_layout.setVisibility(View.GONE);
        }
    }

    /**
     * When the screen was opened from a push and PUSH_HOME_ENABLED is false, and fewer than two
     * activities are registered (this one alone), the app is restarted and this screen closes so
     * the user does not land outside the normal start flow.
     */
    protected void toHomeFromPush() {
        if (codeService == PrefKeys.HOME_PUSH_CODE) {//从push跳到此页面是 启动入口
            if (!PrefKeys.PUSH_HOME_ENABLED) {
                if (AppContextHolder.getInstance().getActivityCount() < 2) {
                    AppContextHolder.getInstance().restartApplication(this);
                    finish();
                }
            }
        }
    }

    /**
     * Launched from the holder's current activity rather than this one, so it may be called on a
     * background instance.
     */
    protected void toLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), LoginActivity.class);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

}
