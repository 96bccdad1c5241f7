/*
 * Shared base fragment that subclasses use for login state, navigation, on-screen status panels,
 * list scrolling and load-time event reporting. getUid or getUid0214 copy the stored account
 * values from SharedPreferences into the protected uid fields, and judgeAccountStatus reads them
 * to choose between the login screen, the activation screen or going on. showReload, showToolTip
 * and dismissToolTip find their views in a view the subclass passes in, and keep those views in
 * fields that later calls reuse. sendTimeWithContext turns the time since a recorded start into
 * whole seconds and hands it to HomeUtil under event ids chosen by list mode, list type and page.
 * The sp field is never assigned here, so a subclass must set it before checkEmailStatus runs.
 */
package com.mvc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.adapter.BaseBaseQuickAdapter;
import com.mvc.application.AppContextHolder;
import com.mvc.callback.FansInterface;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.HomeUtil;
import com.mvc.util.LoadingDialog;
import com.mvc.util.Logger;
import com.mvc.util.NetworkChecker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class FanOptimizeBaseFragment extends Fragment implements Handler.Callback {

    /**
     * Callback that showReload calls when the reload button is tapped.
     */
    protected interface onClickReload {
        void reload();
    }

    protected Context activity;
    protected Context context;


    /**
     * Holds the loading dialog that getDialogQQAndSina most recently created and showed.
     */
    protected LoadingDialog dialog = null;

    /**
     * uid and the four fields after it are filled from preferences by getUid or getUid0214; an
     * empty uid means no account is stored.
     */
    protected String uid = "";
    protected String activate_email = "";
    protected String login_email = "";
    protected String userName = "";
    protected String imageUrl="";


    //http
    protected ApiResponseParser fanParse;
    protected ResponseParser mJuneParse;
    protected GuideApi fanApi;

    //comm
    protected Dialog dialogErrorService = null;
    protected String serviceCode = "";
    protected String serviceMsg = "";
    /**
     * Read by checkEmailStatus; it must be assigned by a subclass before that call.
     */
    protected SharedPreferences sp;

    //load
    protected RelativeLayout rlReload;
    protected RelativeLayout relativeLayout_plList_loadFailed;
    protected TextView tv_plList_loadAgain;
    protected TextView reload_click;

    protected Saila swipeRefreshLayout_saila;


    //tooltip
    private RelativeLayout tooltip_layout;
    /**
     * These three animations drive the three tooltip images; each showToolTip or showToolTipTem
     * call replaces them with new drawables, and dismissToolTip stops all three together.
     */
    private AnimationDrawable frameAnim;
    private AnimationDrawable frameAnim1;
    private AnimationDrawable frameAnim2;

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;

    public FansInterface mFansInterface = null;

    //LIST
    private ArrayList<Info> uidList;


    //空白判断


    public static boolean isNull(String str) {
        // TextUtils.isEmpty covers both null and zero length; the second branch also treats the
        // literal text "null" as empty in any case, so "NULL" and "Null" return true.
        if (TextUtils.isEmpty(str)) {
            return true;
        } else if ("null".equalsIgnoreCase(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns blank or "null" input into "0" so that stringToInt returns 0 for it without throwing.
     */
    private String trimStringForInt(String s) {
        if (isNull(s)) {
            return "0";
        }

        return s;
    }


    /**
     * Returns 0 when no login email is stored, 1 when the activation flag is exactly "1", and 2
     * otherwise; for example, a stored email with flag "0" or "" gives 2.
     */
    public int checkEmailStatus() {
        String email = sp.getString(PrefKeys.LOGIN_EMAIL , "");
        String isActivate = sp.getString(PrefKeys.EMAIL_ACTIVATED , "");// 1代表已激活状态。

        if (isNull(email)) {
            return 0;
        } else {
            if ("1".equals(isActivate)) {
                return 1;
            } else {
                return 2;
            }
        }
    }


    public boolean checkNetwork(Context c) {
        NetworkChecker nChecker = new NetworkChecker(c);
        boolean bWifiConnect =   nChecker.isNetworkAvailable();

        return bWifiConnect;
    }


    /**
     * Does nothing until showReload has looked up rlReload, and hides the panel only while it is
     * visible.
     */
    protected void dismissReload() {
        if (null != rlReload) {
            if (rlReload.getVisibility() == View.VISIBLE) {
                rlReload.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The null check covers only the layout; the three animations are assigned by the same
     * showToolTip call that sets it, and they are stopped before the layout is hidden.
     */
    protected void dismissToolTip() {
        if (null != tooltip_layout) {
            if (tooltip_layout.getVisibility() == View.VISIBLE) {
                frameAnim.stop();
                frameAnim1.stop();
                frameAnim2.stop();
                tooltip_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call builds and shows a new dialog and overwrites the dialog field, so the caller must
     * dismiss the returned dialog.
     */
    public LoadingDialog getDialogQQAndSina(Context context) {
        dialog = new LoadingDialog(context).showLoadingWidget(context);
        dialog.show();
        return dialog;
    }


    /**
     * getString falls back to "", so a missing UID takes the else branch, which clears all five
     * fields and writes the five keys back as empty strings; commit writes synchronously before
     * the method returns.
     */
    public void getUid(SharedPreferences sp) {
        this.uid = sp.getString(PrefKeys.UID , "");
        if (!"".equals(this.uid)&&this.uid!=null) {
            this.activate_email = sp.getString(PrefKeys.EMAIL_ACTIVATED , "");
            this.login_email = sp.getString(PrefKeys.LOGIN_EMAIL , "");
            this.userName = sp.getString(PrefKeys.USER_NAME , "");
            this.imageUrl = sp.getString(PrefKeys.IMAGE_URL , "");
        } else {
            this.uid = "";
            this.activate_email = "";
            this.login_email = "";
            this.userName = "";
            this.imageUrl = "";
            SharedPreferences.Editor e = sp.edit();
            e.putString(PrefKeys.UID , this.uid);
            e.putString(PrefKeys.EMAIL_ACTIVATED , this.activate_email);
            e.putString(PrefKeys.LOGIN_EMAIL , this.login_email);
            e.putString(PrefKeys.USER_NAME , this.userName);
            e.putString(PrefKeys.IMAGE_URL , this.imageUrl);
            e.commit();

        }
    }
    /**
     * Reads the same keys as getUid, but when no UID is stored it neither clears the other four
     * fields nor writes to preferences, so they keep any earlier values.
     */
    public void getUid0214(SharedPreferences sp) {
        this.uid = sp.getString(PrefKeys.UID , "");
        if (!"".equals(this.uid)&&this.uid!=null) {
            this.activate_email = sp.getString(PrefKeys.EMAIL_ACTIVATED , "");
            this.login_email = sp.getString(PrefKeys.LOGIN_EMAIL , "");
            this.userName = sp.getString(PrefKeys.USER_NAME , "");
            this.imageUrl = sp.getString(PrefKeys.IMAGE_URL , "");
        }
    }


    public void releaseInFragment() {
    }

    /**
     * Unlike plain TextUtils.equals, this returns false whenever either side is null, even when
     * both are null.
     */
    protected boolean isEquals(final CharSequence s1, final CharSequence s2) {
        if (s1 == null) {
            return false;
        }
        if (s2 == null) {
            return false;
        }

        return TextUtils.equals(s1, s2);
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }



    /**
     * Uses getUid0214 so that preferences are never cleared here, and it checks the
     * ACCOUNT_ACTIVATED key rather than the EMAIL_ACTIVATED key that checkEmailStatus reads. It
     * returns true only when a UID exists and that flag is "1"; otherwise it opens the matching
     * screen and returns false.
     */
    protected boolean judgeAccountStatus(SharedPreferences sp) {
        getUid0214(sp);
        if (isNull(uid)) {
            toLoginActivity();
            Logger.logMessage("judgeAccountStatus---未登录");
            return false;
        }

        String isActivate = sp.getString(PrefKeys.ACCOUNT_ACTIVATED , "");// 激活状态

        if (!"1".equals(isActivate)) {
            toActiveAccountActivity();
            Logger.logMessage("judgeAccountStatus---未激活");
            return false;
        }

        return true;
    }



    public String onLoad() {
        // Formats the current time as a two-digit month and day followed by 24-hour hours and
        // minutes, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = format.format(curDate);
        return str;
    }


    /**
     * Blank or "null" input gives 0 through trimStringForInt; text such as "12a" or a number
     * outside the int range throws, and the catch also leaves 0.
     */
    protected int stringToInt(String str){
        int i=0;
        try {
            i=   Integer.valueOf(trimStringForInt(str));
        }catch (Exception e){
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Starts RegisterActivity from the activity that AppContextHolder reports as current, passing
     * an Info under the "info" extra with activity code 7, register-from code 1 and the phone flag
     * set.
     */
    protected void toActiveAccountActivity() {

        Intent mIntent = new Intent();
        mIntent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity.class);
        Info info = new Info();
        info.setCodeActivity(7);
        info.setCodeRegisterFrom(1);
        info.setBool_isPhone(true);
        mIntent.putExtra("info", info);
        AppContextHolder.getInstance().currentActivity().startActivity(mIntent);
    }

    /**
     * Starts the activity from AppContextHolder's current activity, not from this fragment's own
     * context.
     */
    protected void toLoginActivity() {
        Intent i = new Intent();
        i.setClass(AppContextHolder.getInstance().currentActivity(), LoginActivity.class);
        AppContextHolder.getInstance().currentActivity().startActivity(i);
    }

    /**
     * With a LinearLayoutManager, the item at position is placed offset pixels from the top, then
     * notifyDataSetChanged rebinds every row. Other layout managers only scroll the item into
     * view, ignore the offset and skip the refresh.
     */
    protected void scrollToPositionOffset(RecyclerView mRV, BaseQuickAdapter adapter,
                                          int position, int offset){
        if (mRV.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRV.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
            adapter.notifyDataSetChanged();
        } else {
            mRV.scrollToPosition(position);
        }
    }

    /**
     * Same as scrollToPositionOffset with an offset of zero, but it takes a BaseBaseQuickAdapter.
     */
    protected void scrollToPosition(RecyclerView mRV, BaseBaseQuickAdapter adapter,
                                          int position){
        if (mRV.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRV.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
            adapter.notifyDataSetChanged();
        } else {
            mRV.scrollToPosition(position);
        }
    }



    protected void scrollRVToTop(RecyclerView mRV, BaseBaseQuickAdapter adapter){

    // Stopping any fling in progress first keeps its leftover momentum from moving the list away
    // from item 0 after the jump.
    mRV.stopScroll();
    if (mRV.getLayoutManager() instanceof LinearLayoutManager) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRV.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        adapter.notifyDataSetChanged();
    } else {
        mRV.scrollToPosition(0);
    }

}


    /**
     * Finds the reload panel inside the given view and shows it; the context argument is not read.
     */
    protected void showReload(final Context context, View view, final onClickReload listener) {
        rlReload = (RelativeLayout) view.findViewById(R.id.rl_reload);
        rlReload.setVisibility(View.VISIBLE);
        // The empty listener makes the panel take taps, so touches do not reach the views
        // underneath it.
        rlReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        reload_click = (TextView) view.findViewById(R.id.tv_reload_button);
        reload_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // listener must not be null, or this tap throws.
                listener.reload();
            }
        });
    }


    /**
     * Looks up the tooltip layout and the three image views, then loads and starts new frame
     * animations on every call.
     */
    protected void showToolTip(View view, Context context) {
        tooltip_layout = (RelativeLayout) view.findViewById(R.id.tooltip_layout);
        tooltip_layout.setVisibility(View.VISIBLE);
        img1 = (ImageView) view.findViewById(R.id.imageView1);
        img2 = (ImageView) view.findViewById(R.id.imageView2);
        img3 = (ImageView) view.findViewById(R.id.imageView3);
        frameAnim = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop2);
        img1.setImageDrawable(frameAnim);
        img2.setImageDrawable(frameAnim1);
        img3.setImageDrawable(frameAnim2);
        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();
        // The empty listener makes the tooltip layout take taps, so touches do not reach the views
        // under it.
        tooltip_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


            }
        });
    }


    /**
     * Reuses the layout and image views that an earlier showToolTip call looked up, and only
     * reloads and restarts the animations, so showToolTip must run first.
     */
    protected void showToolTipTem(Context context) {
        tooltip_layout.setVisibility(View.VISIBLE);
        frameAnim = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop2);
        img1.setImageDrawable(frameAnim);
        img2.setImageDrawable(frameAnim1);
        img3.setImageDrawable(frameAnim2);
        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();
        tooltip_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


            }
        });
    }








    /**
     * Any exception, including one from parsing or resource lookup, is caught and silently ends
     * the method, so no event is recorded.
     */
    public void sendTimeWithContext(Info infoUtil, int listMode, Context activity,
                                    HashMap<String, String> homeFeedMap, HomeUtil mHomeUtil, ArticleUtil mArticleUtil,
                                    DecimalFormat decimalFormat, String userID,
                                    int listType) {

        int pagesnow = infoUtil.getPagesnow();
        String startId = "";
        String endId = "";
        Long time2 = System.currentTimeMillis();
        try {
            // getTime1 is in milliseconds. For example, a start 2300 ms ago gives 2.3 seconds,
            // which decimalFormat rounds to its own pattern and parses back to a double.
            double setTime = decimalFormat.parse(decimalFormat.format((time2 - infoUtil
                    .getTime1()) / 1000.0)).doubleValue();
            // A start time below 1 means no start was recorded, so the method returns before any
            // event.
            if (infoUtil.getTime1() < 1.0) {
                return;
            }
            // Rounds the seconds up, so 2.3 becomes "3".
            String settime = ((int) Math.ceil(setTime)) + "";

            switch (listMode) {
                // For listType 1 or 2, the first page uses the home or district ids and later
                // pages use Feed_list_loadtime; any other listType leaves both ids empty.
                case 20:

                    if (1 == listType) {
                        if (pagesnow <= 1) {
                            startId = activity.getString(R.string.home_load_time);
                            endId = activity.getString(R.string.home_load_time_id);
                        } else {
                            startId = activity
                                    .getString(R.string.Feed_list_loadtime);
                            endId = activity
                                    .getString(R.string.Feed_list_loadtime);
                        }
                    } else if (2 == listType) {
                        if (pagesnow <= 1) {
                            startId = activity
                                    .getString(R.string.district_load_time);
                            endId = activity
                                    .getString(R.string.district_load_time_id);
                        } else {
                            startId = activity
                                    .getString(R.string.Feed_list_loadtime);
                            endId = activity
                                    .getString(R.string.Feed_list_loadtime);
                        }
                    }
                    // A rounded time of six seconds or more also records a timeout event; for
                    // example, 5.2 seconds rounds to 6 and triggers it.
                    if (Math.ceil(setTime) >= 6.0) {
                        if (pagesnow <= 1) {
                            mHomeUtil.putEventMap(homeFeedMap, "Home_load_time_Out",
                                    settime, activity, "Home_load_time_Out");
                        } else {
                            mHomeUtil.putEventMap(homeFeedMap,
                                    activity.getString(R.string.Feed_list_loadtime_out),
                                    settime, activity,
                                    activity.getString(R.string.Feed_list_loadtime_out));
                        }
                    }
                    break;
                // As the last case, this needs no break; any listMode other than 15 or 20 leaves
                // both ids empty.
                case 15:
                    startId = activity.getString(R.string.Discover_home_load_time);
                    endId = activity.getString(R.string.Discover_home_load_time_id);

            }
            String timeLog = "";
            timeLog += "time=" + infoUtil.getTime1() + "------" + "网络请求耗时： "
                    + settime;
            // This runs for every listMode, including unknown ones, where the ids are still empty.
            mHomeUtil.putEventMap(homeFeedMap, startId, settime, activity,
                    endId);


            // Only when a user ID is present; of the two modes, only 15 records a second event
            // under the logged-in id.
            if (!mArticleUtil.isEmptyString(userID)) {
                switch (listMode) {
                    case 15:
                        startId = activity
                                .getString(R.string.Discover_home_load_time_logged);
                        endId = activity
                                .getString(R.string.Discover_home_load_time_logged);
                        mHomeUtil.putEventMap(homeFeedMap, startId,
                                settime, activity, endId);
                        break;
                    case 20:
                        startId = activity
                                .getString(R.string.Discover_home_load_time_logged);
                        break;
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Stores the callback in the public mFansInterface field.
     */
    public void setFansInterface(FansInterface i) {
        this.mFansInterface = i;
    }
}
