/*
 * Shows a paged list of questions for one city tag, with pull-to-refresh, load-more and draft rows
 * shown above the list. The first page comes from an encrypted file cache when one exists and from
 * the network otherwise. Worker threads fetch and parse pages into shared fields such as infoQaa,
 * infoQaaCache, listLoadmorePage and serviceCode, then send a numbered message to the handler,
 * which updates the views on the main thread. onCreate must run before onCreateView, because it
 * builds the preferences, database, crypto, cache, parser and popup that view setup and the first
 * load use. onDetach sets isDetach_ so that late messages and posted runnables do nothing, then
 * releaseInFragment drops the lists, timers and helpers.
 */
package com.mvc.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.DraftsListActivity;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.adapter.QaaFragmentAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.QaaParse;
import com.mvc.util.EmojiCodec;
import com.mvc.util.AnimPopupWindow;
import com.mvc.util.NetworkChecker;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.GuideApi;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class QaaFragmentDynamic extends FanOptimizeBaseFragment{
    //UI
    RelativeLayout relativeLayout_titleBar, qaa_relative;
    TextView tv_qaa_cityName_, tv_area_left_qaa, tv_area_qaa, tv_qaa_question;
    ImageView img_area_qaa, img_qaa_right_;
    ListView lv_qaa_standard;
    private TextView tv_empty_view;
    /**
     * Replaced by doAdapter each time a first page arrives. Load-more only calls
     * notifyDataSetChanged on it.
     */
    QaaFragmentAdapter adapterStandard = null;
    SharedPreferences sp;
    FragmentCallback callback;
    AnimPopupWindow animPop;
    /**
     * doInHandler sets this to 1 for the standard order, and doAdapter builds an adapter only for
     * code 1.
     */
    int adapterCode = 1;

    List<Info> uidList = null;
    /**
     * Rows of the latest first page, taken from the parsed Info by doInHandler.
     */
    List<Info> listStandard = null;
    /**
     * The list the current adapter shows. doAdapter points it at listStandard, and message 7
     * points it at listStandardMore, which is the same list.
     */
    List<Info> listStandardT = null;
    Timer timer = new Timer();
    /**
     * Alias of listStandard that load-more pages are appended to.
     */
    List<Info> listStandardMore = null;
    /**
     * Written on the load-more thread and read by message 7 on the main thread.
     */
    List<Info> listLoadmorePage = null;
    /**
     * First visible row when load-more began. Message 7 passes it to setSelection so the list
     * keeps its place after new rows are appended.
     */
    int bottomStandard_ = 0;
    /**
     * Parse results for the network first page, the cached first page and the last load-more page.
     * Each is written on a worker thread and read in the handler.
     */
    Info infoQaa = null, infoQaaCache = null, infoLoadmore = null;
    String resultCache = "";
    /**
     * Set to false whenever the handler dismisses the popup. After that, onHiddenChanged no longer
     * shows the popup again.
     */
    boolean done = true;
    /**
     * An empty order_ selects the standard list. Only "zan" and "all" are branched on elsewhere.
     */
    String uid = "", cityName = "", tagId_ = "", order_ = "", resultQaa = "";
    /**
     * One-based page number. Refresh and reload reset it to 1, onLoadMore adds 1 before the
     * request, and a failed load-more takes 1 away again.
     */
    int pagenow = 1;

    GuideApi fanApi = null;
    QaaParse mQaaParse = null;
    CryptoUtils mEncryptCache = null;
    DetailCache mDetailCache = null;
    private EmojiCodec mFanEmojiUtil = null;
    File fileQaa = null;

    //context
    Context mContext = null;

    LinearLayout include_tabnavigationFragment;
    private RelativeLayout all;
    int restartCode = 0;

    //网络异常状态
    String toastStr = "";

    //动画
    Animation mInRightAnimation = null;
    /**
     * Four-second fallback timer restarted by forBugCdt on every first-page load.
     */
    CountDownTimer cdt = null;
    SQLiteDatabase db;

    //草稿箱
    ArrayList<View> mHeadView = new ArrayList<View>();
    private CountDownTimer cdtDrafts = null;
    private int tickCount = 0;
    /**
     * True when a cache file exists or the list has rows. Message 3 uses it to choose between the
     * failure panel and the list.
     */
    private boolean haveCache = false;

    /**
     * When true, tagId_ and cityName come from the constructor and are never replaced from
     * preferences.
     */
    private boolean isWebIntent = false;

    private HomeUtil mHomepageUtil = null;
    /**
     * Result of the last drafts query. removeDraftsFromDraftsList uses its size as the number of
     * mHeadView entries to remove, so it must match the views that addDrafts built.
     */
    private ArrayList<Info> listDrafts;

    /**
     * Set first thing in onDetach. The handler and the posted refresh runnables check it before
     * touching views.
     */
    private boolean isDetach_ = false;
    /**
     * Created on the thread that builds the fragment. Message codes are: 1 network page, 2 cached
     * page, 467 server message with code 0, 3 first load ended without new data, 6 no more pages,
     * 7 load-more page ready, 17 stop the spinner, 6066 load-more failed, 91109 service error.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Returning here also skips the preference write at the end, which matters because
            // releaseInFragment sets sp to null.
            if(isDetach_) {return;}
            if (msg.what == 1){      //更新标准列表
                doInHandler(infoQaa);
                if (animPop != null){
                    animPop.dismiss();
                    done = false;
                }
            }else if(msg.what == 2){ //更新标准列表
                doInHandler(infoQaaCache);
                if (animPop != null){
                    animPop.dismiss();
                    done = false;
                }
            }else if(msg.what == 467){
                // Code 0 carries a server message instead of rows. The current list stays visible
                // and the message is shown as a toast.
                relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                lv_qaa_standard.setVisibility(View.VISIBLE);
                swipeRefreshLayout_saila.setRefreshing(false);
                ToastUtil.getInstance().showShortToastBottom(infoQaa.getMessage());
                if (animPop != null){
                    animPop.dismiss();
                    done = false;
                }
            }else if(msg.what == 3){     //刷新完成
                if (animPop != null){
                    animPop.dismiss();
                    done = false;
                }
                getRefreshComplete(order_,toastStr);
                // haveCache decides whether the reload panel replaces the list.
                if (!haveCache) {
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    lv_qaa_standard.setVisibility(View.GONE);
                }
                else {
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    lv_qaa_standard.setVisibility(View.VISIBLE);
                }
            }else if(msg.what == 6){
                ToastUtil.getInstance().showShortToastBottom("没有更多数据");
                // Load-more stays off until the next pull-to-refresh, because onRefresh turns it
                // back on.
                swipeRefreshLayout_saila.canBeLoadingMore(false);
                swipeRefreshLayout_saila.setRefreshing(false);
                swipeRefreshLayout_saila.setLoading(false);
                if (animPop != null){
                    animPop.dismiss();
                    done = false;
                }
            }else if(msg.what == 7){     //加载更多

                if (listStandardMore != null){
                    // doInHandler made listStandardMore the same list that doAdapter gave the
                    // adapter, and the parsed page is appended to that list here. So the new page
                    // is shown through notifyDataSetChanged, with no new adapter.
                    if (listLoadmorePage != null) listStandardMore.addAll(listLoadmorePage);
                    listStandardT = listStandardMore;
                }
                lv_qaa_standard.requestLayout();
                if (adapterStandard != null){
                    adapterStandard.notifyDataSetChanged();
                }
                lv_qaa_standard.setSelection(bottomStandard_);
                swipeRefreshLayout_saila.setRefreshing(false);
                swipeRefreshLayout_saila.setLoading(false);
                if (animPop != null){
                    animPop.dismiss();
                    done = false;
                }
            }else if(msg.what == 17){     //刷新完成
                swipeRefreshLayout_saila.setRefreshing(false);

            }else if(msg.what == 6066){
                // The failed page is requested again on the next load-more.
                if (pagenow > 1) pagenow = pagenow - 1;

                swipeRefreshLayout_saila.setRefreshing(false);
                swipeRefreshLayout_saila.setLoading(false);
                // The footer is removed one second after the spinners stop.
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.removeFootView();
                    }
                }, 1000);
                if (null != animPop && animPop.isShowing()) {
                    animPop.dismiss();
                    done = false;
                }
            }else if (msg.what == 91109){
                // The first 91109 only creates the dialog. Later ones show or dismiss it,
                // depending on what AppUtil returns for the current serviceCode.
                if (dialogErrorService == null) dialogErrorService = AppUtil.createServiceErrorDialog(mContext,serviceCode,serviceMsg);
                else {
                    boolean result = AppUtil.showServiceErrorToast(mContext,serviceCode);
                    try {
                        if (result) dialogErrorService.show();
                        else dialogErrorService.dismiss();
                    }
                    catch (Exception e){}
                }
            }
            // Every message that gets past the detach check resets "qaa_area_dynamic" to 0,
            // whatever its code.
            sp.edit().putInt("qaa_area_dynamic", 0).commit();
        }
    };

    /**
     * Used when a city is given explicitly. isWebIntent then stops the tag id and name from being
     * read from preferences.
     */
    public QaaFragmentDynamic(boolean isWebIntent,String cityTagId,String cityName_){
        this.isWebIntent = isWebIntent;
        tagId_ = cityTagId;
        cityName = cityName_;
    }

    /**
     * With isWebIntent false, onCreateView reads the tag id and city name from preferences.
     */
    public QaaFragmentDynamic(){

    }

    /**
     * Checks the cache file for this tag and page, named by tag id, page and "qaa". For example,
     * tag "12" on page 1 looks up ("12", "1", "qaa"). A hit is decoded on a worker thread; a miss
     * clears the shown rows, starts the spinner and goes to the network.
     */
    public void judgeCacheExistOrNot(File fileQaa_, Context context_, DetailCache mDetailCache_, CryptoUtils mEncryptCache_,
                                     boolean netStatus, String order_,String tagID_, int pagenow, String uid_) {

        File file = mDetailCache_.getLookFile(tagID_ + "", pagenow + "", "qaa");

        if (file.exists()) {
            haveCache = true;
            getDataFromCache(file, context_, "", mDetailCache_, mEncryptCache_, uid_, tagID_);
        } else {
            haveCache = false;
            // Clears rows left from an earlier tag so they are not shown while the network request
            // runs.
            if (listStandardT != null) listStandardT.clear();
            if (adapterStandard != null) adapterStandard.notifyDataSetChanged();
            swipeRefreshLayout_saila.setRefreshing(true);//网络读取
            getDataFromNet(netStatus, context_, "", uid_, tagID_);
        }
    }

    /**
     * Forces the refresh spinner off after four seconds, whether or not the request has finished.
     * Cancelling the old timer first keeps only one pending.
     */
    private void forBugCdt(){
        if(cdt != null){
            cdt.cancel();
        }
        cdt = new CountDownTimer(1000 * 4, 1000){
            @Override
            public void onTick(long millisUntilFinished){

            }
            @Override
            public void onFinish(){
                if(swipeRefreshLayout_saila != null){
                    swipeRefreshLayout_saila.setRefreshing(false);
                }
            }
        };
        cdt.start();
    }

    /**
     * Reads the first line of the cache file on a new thread, decrypts it and parses it. Code 1
     * shows the page through message 2. Code 0 calls the callback with 21110 on this worker
     * thread, not the main thread. A null parse ends with no message, so the spinner state is left
     * unchanged.
     */
    private void getDataFromCache(final File file, final Context context, final String tag, final DetailCache mDetailCache_, final CryptoUtils mEncryptCache,
            final String uid_, final String tagID_) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                String cache = "";
                cache = mDetailCache_.readFirstLine(file);
                // Uses the same key makeCache_ encrypts with. An empty or null result falls back
                // to the network request on the handler thread.
                String desEncrypt = mEncryptCache.desCbcDecrypt("20141230", cache);
                if ("".equals(desEncrypt) || desEncrypt == null) {
                    handler.post(new Runnable() {
                        public void run() {
                            if (isDetach_) return;
                            haveCache = false;
                            swipeRefreshLayout_saila.setRefreshing(true);
                            getDataFromNet(checkNetwork(), context, "", uid_, tagID_);
                        }
                    });
                    return;
                }
                if (mQaaParse == null) {
                    mQaaParse = new QaaParse();
                }
                // judgeCacheExistOrNot passes "" as tag, so this parses with the empty order.
                infoQaaCache = mQaaParse.parseTagDetail(desEncrypt, tag, mFanEmojiUtil);

                if (infoQaaCache == null) {return;}
                if (infoQaaCache.getCode() == 0){
                    if (callback != null) {
                        callback.setFragment(21110, null);
                    }
                }
                else if (infoQaaCache.getCode() == 1) {
                    handler.sendEmptyMessage(2);
                }
                else if(infoQaaCache.getCode() == -2){
                    // For code -2 the same text is parsed again, and the result is shown like code
                    // 1.
                    infoQaaCache = mQaaParse.parseTagDetail(desEncrypt, tag, mFanEmojiUtil);
                    handler.sendEmptyMessage(2);
                }
            }
        };
        thread.start();
    }

    /**
     * Loads the first page for tag_id on a worker thread. Every path ends with a handler message:
     * 1 or 467 on success and 3 on any failure. Codes 1 and -2 also rewrite the cache file.
     */
    private void getDataFromNet(final boolean netStatus,final Context context_, final String order, final String uid_, final String tag_id){
        // Starts the fallback timer so the spinner stops within four seconds, even when no message
        // stops it.
        forBugCdt();
        if (checkNetwork()) {
            relativeLayout_plList_loadFailed.setVisibility(View.GONE);
        }
        // showLoadingFailedViewOrNot("") sets order_ to "" and recomputes haveCache from the
        // current rows. Message 3 then decides whether to show the panel.
        if(netStatus == false){
            showLoadingFailedViewOrNot("");
            handler.sendEmptyMessage(3);
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        // The equals test comes first, so a null tag_id reaches the null check without an
        // exception.
        if ("".equals(tag_id) || tag_id == null) {
            handler.sendEmptyMessage(3);
            return;
        }else{
            if (fanApi == null) {
                fanApi = new GuideApi(mHomepageUtil);
            }
            if (mQaaParse == null) {
                mQaaParse = new QaaParse();
            }
            Runnable runnableQaa = new Runnable() {
                public void run() {
                    // Any exception ends the load with the failure message 3.
                    try {
                        resultQaa = "";
                        serviceCode = "";
                        serviceMsg = "";
                        // Up to three calls, stopping at the first non-empty result. For example,
                        // "" then text makes two calls, and the third pass breaks.
                        for (int i = 0; i < 3; i++) {
                            if (resultQaa == null || "".equals(resultQaa)) {
                                resultQaa = fanApi.getQList(order, tag_id, uid_, pagenow + "");
                            }else{
                                break;
                            }

                        }
                        // After three empty results, 91109 is sent with serviceCode still "".
                        if (resultQaa == null || "".equals(resultQaa)){
                            toastStr = "";
                            handler.sendEmptyMessage(91109);
                            handler.sendEmptyMessage(3);
                            return;
                        }
                        infoQaa = mQaaParse.parseTagDetail(resultQaa, order, mFanEmojiUtil);
                        if (infoQaa == null){
                            handler.sendEmptyMessage(3);
                            return;
                        }
                        // Sent for every parsed response, so AppUtil decides from the code whether
                        // anything is shown.
                        serviceCode = infoQaa.getCode()+"";
                        serviceMsg = infoQaa.getMessage();
                        handler.sendEmptyMessage(91109);
                        if (infoQaa.getCode() == 0) {
                            handler.sendEmptyMessage(467);
                        } else if (infoQaa.getCode() == 1) {
                            handler.sendEmptyMessage(1);
                            // The cache is written after message 1 is queued, using the raw
                            // response and the current page, which is 1 after a refresh.
                            makeCache_(fileQaa, resultQaa, tag_id, pagenow + "", order, mEncryptCache, mDetailCache);
                        } else if (infoQaa.getCode() == -2) {
                            infoQaa = mQaaParse.parseTagDetail(resultQaa, order, mFanEmojiUtil);
                            handler.sendEmptyMessage(1);
                            makeCache_(fileQaa, resultQaa, tag_id, pagenow + "", order, mEncryptCache, mDetailCache);
                        } else {
                            toastStr = "";
                            handler.sendEmptyMessage(3);
                        }
                    } catch (Exception e) {
                        toastStr = "";
                        handler.sendEmptyMessage(3);
                    }
                }
            };
            Thread threadQaa = new Thread(runnableQaa);
            threadQaa.start();
        }
    }

    /**
     * Undoes the page advance made by onLoadMore, so pagenow 3 becomes 2. Then it stops both
     * spinners and removes the footer after one second.
     */
    private void forNoNetwort() {
        if (pagenow > 1) pagenow = pagenow - 1;
        swipeRefreshLayout_saila.setRefreshing(false);
        swipeRefreshLayout_saila.setLoading(false);
        swipeRefreshLayout_saila.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout_saila.removeFootView();
            }
        }, 1000);
    }

    /**
     * pageNow is the value captured when onLoadMore ran. A parsed page with code 1 reaches message
     * 7 through loadmoreWidget, code 3 sends 6, and everything else sends 6066.
     */
    private void loadMoreDataFromNet(final boolean netStatus,final Context context_,final String order,final String uid_,final String tag_id,
                                     final int pageNow){

        if(netStatus == false){
            // Stops both spinners, removes the footer and moves pagenow back.
            forNoNetwort();
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        if ("".equals(tag_id) || tag_id == null) {
            forNoNetwort();
            return;
        }else{
            if (fanApi == null) {
                fanApi = new GuideApi(mHomepageUtil);
            }
            if (mQaaParse == null) {
                mQaaParse = new QaaParse();
            }
            Runnable runnableQaa = new Runnable() {
                public void run() {
                    try {
                        String result = "";
                        for (int i = 0; i < 3; i++) {
                            if (result == null || "".equals(result)) {
                                result = fanApi.getQList(order, tag_id, uid_, pageNow + "");
                            }else{
                                break;
                            }

                        }
                        // After three empty results, 6066 moves the page back. With an empty
                        // order, RefreshComplete_ then sends 17.
                        if (result == null || "".equals(result)){
                            handler.sendEmptyMessage(6066);
                            RefreshComplete_(order);
                            return;
                        }
                        infoLoadmore = null;
                        // Parsed into a list of its own; message 7 appends it on the main thread.
                        List<Info> page = new ArrayList<Info>();
                        infoLoadmore = mQaaParse.parseQuestionList(result, order,page,mFanEmojiUtil);
                        listLoadmorePage = page;
                        if (infoLoadmore == null) {
                            handler.sendEmptyMessage(6066);
                            RefreshComplete_(order);
                            return;
                        }
                        else if (infoLoadmore.getCode() == 1) {
                            loadmoreWidget(order);
                        }
                        else if (infoLoadmore.getCode() == 3) {
                            handler.sendEmptyMessage(6);
                        } else {
                            RefreshComplete_(order);
                            handler.sendEmptyMessage(6066);
                        }
                    } catch (Exception e) {
                        // An exception sends only 6066, with no RefreshComplete_ call.
                        handler.sendEmptyMessage(6066);
                    }
                }
            };
            Thread threadQaa = new Thread(runnableQaa);
            threadQaa.start();
        }
    }

    /**
     * Wires the Saila view: load-more requests the next page, and pull-to-refresh reloads page 1
     * after a one-second delay. Load-more is enabled at the end of setup.
     */
    private void initSwipeRefresh(final View rootView) {
        AppUtil appUtil = new AppUtil(mContext);
        swipeRefreshLayout_saila = (Saila) rootView.findViewById(R.id.swipeRefreshLayout_qaaFragmentDynamic);
        swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
                //判断或者获取条件
                uid = sp.getString(PrefKeys.KEY_UID, "");
                // Advanced before the request and moved back if the request fails.
                pagenow = pagenow + 1;
                // Saved before the request so message 7 can restore this row after appending.
                bottomStandard_ = lv_qaa_standard.getFirstVisiblePosition();
                loadMoreDataFromNet(checkNetwork(), mContext, order_, uid, tagId_, pagenow);
            }
        });
        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                // After one second the refresh runs. One second later again, the draft headers are
                // rebuilt.
                swipeRefreshLayout_saila.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        if (isDetach_) return;
                        lv_qaa_standard.postDelayed(new Runnable(){
                            @Override
                            public void run(){
                                if (isDetach_) return;
                                removeDraftsFromDraftsList();
                                addDrafts(mContext);
                            }
                        }, 1000);
                        swipeRefreshLayout_saila.canBeLoadingMore(true);
                        // Online: page 1 is requested for the current uid and tag. Offline: a
                        // toast is shown and the spinner stops one second later.
                        if (checkNetwork()) {
                            //判断或者获取条件
                            uid = sp.getString(PrefKeys.KEY_UID, "");
                            pagenow = 1;
                            // Tag ids given through the constructor are kept.
                            if (!isWebIntent) tagId_ = sp.getString("city_tagid", "");
                            getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
                        } else {
                            ToastUtil.getInstance().showNoNetworkToast();
                            lv_qaa_standard.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    swipeRefreshLayout_saila.setRefreshing(false);
                                }
                            }, 1000);
                        }
                    }
                }, 1000);
            }
        });
        swipeRefreshLayout_saila.canBeLoadingMore(true);
    }

    /**
     * The question button opens the new-question screen. The reload button resets order, page and
     * tag, shows the loading popup and reloads page 1. Every other id falls to default and does
     * nothing.
     */
    View.OnClickListener qaaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){

            switch (v.getId()) {

                case R.id.tv_qaa_questionDynamic:
                    Intent intent = new Intent(mContext, QaaNewQuestionActivity.class);
                    mContext.startActivity(intent);
                    break;
                case R.id.tv_plList_loadAgain:
                    if (checkNetwork()) {
                        relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    }
                    if (animPop != null) animPop.showAnchored();
                    uid = sp.getString(PrefKeys.KEY_UID, "");
                    order_ = "";
                    pagenow = 1;
                    if (!isWebIntent) tagId_ = sp.getString("city_tagid", "");
                    // Recomputes haveCache from the current rows before the reload.
                    showLoadingFailedViewOrNot(order_);
                    getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stops the spinner only for the standard (empty) order. Shows the toast only when it is
     * non-empty.
     */
    private void getRefreshComplete(String order, String toast){
        if("".equals(order) || order == null){
            swipeRefreshLayout_saila.setRefreshing(false);
        }
        if (!"".equals(toast) && toast != null){
            ToastUtil.getInstance().showShortToastBottom(toast);
        }
    }

    /**
     * Maps the order to a completion message: "" or null to 17, "zan" to 18, "all" to 19. Any
     * other order sends nothing.
     */
    private void RefreshComplete_(String order){
        if ("".equals(order) || order == null) {
            handler.sendEmptyMessage(17);
        } else if ("zan".equals(order)) {
            handler.sendEmptyMessage(18);
        } else if ("all".equals(order)) {
            handler.sendEmptyMessage(19);
        }
    }

    /**
     * Also sets order_ as a side effect. haveCache is true only when rows are shown and an adapter
     * exists.
     */
    private void showLoadingFailedViewOrNot(String order){
        order_ = order;
        if (listStandardT != null && listStandardT.size() != 0 && adapterStandard != null){
            haveCache = true;
        }else{
            haveCache = false;
        }
    }

    /**
     * For any order except "all" and "zan", including "", this takes the page's rows and makes
     * listStandardMore the same list, so later load-more pages land in what the adapter shows.
     * Messages 1 and 2 are sent only after a non-null parse.
     */
    private void doInHandler(Info info) {
        if (!"all".equals(order_) && !"zan".equals(order_)) {
            adapterCode = 1;
            listStandard = info.getListInfo();
            listStandardMore = listStandard;
            relativeLayout_plList_loadFailed.setVisibility(View.GONE);
            lv_qaa_standard.setVisibility(View.VISIBLE);
        }
        doAdapter(adapterCode);
    }

    /**
     * An empty or null order sends 7. "zan" sends 8 and "all" sends 9. Any other order sends
     * nothing.
     */
    private void loadmoreWidget(String order){
        if(!"".equals(order) && order != null){
            if ("zan".equals(order)) {
                handler.sendEmptyMessage(8);
            } else if ("all".equals(order)) {
                handler.sendEmptyMessage(9);
            }
        } else {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * An empty page shows the empty view and clears the displayed rows but keeps the old adapter.
     * A non-empty page gets a new adapter, which replaces the whole list.
     */
    private void doAdapter(int code){
        if (code == 1) {
            if (listStandard == null || listStandard.size() == 0) {
                tv_empty_view.setVisibility(View.VISIBLE);
                if (listStandardT != null) listStandardT.clear();
                if (adapterStandard != null) adapterStandard.notifyDataSetChanged();
                getRefreshComplete("", "");
                return;
            }
            tv_empty_view.setVisibility(View.GONE);
            listStandardT = listStandard;
            adapterStandard = new QaaFragmentAdapter(mContext, listStandardT, code, 1);
            lv_qaa_standard.setAdapter(adapterStandard);
            getRefreshComplete("", "");
        }
    }

    /**
     * Deletes fileQaa_ when it is non-null, encrypts the response with the same key that
     * getDataFromCache decrypts with, and writes it under tagID_ + order_. For example, tag "12"
     * with order "" writes to ("12", page, "qaa"), which is the name judgeCacheExistOrNot looks
     * up.
     */
    private void makeCache_(File fileQaa_,String result_,String tagID_,String pageNow_,String order_,CryptoUtils mEncryptCache_,
                            DetailCache mDetailCache_){
        if(fileQaa_ != null){
            ArticleHtmlUtil.deleteRecursive(fileQaa_);		// 删除缓存文件
        }
        result_ = mEncryptCache_.desCbcEncrypt("20141230", result_);
        mDetailCache_.writeLookFile(result_, tagID_ + order_, pageNow_, "qaa");
    }

    public AnimPopupWindow getpop(){
        return animPop;
    }

    /**
     * Hiding dismisses the popup. Showing again restores it only while done is still true.
     */
    @Override
    public void onHiddenChanged(boolean Hidden) {
        if (Hidden) {
            if (animPop != null)
                animPop.dismiss();
        } else if (done) {
            animPop.showAnchored();
        }
    }

    public void doOnRefreshComplete(){
        if(swipeRefreshLayout_saila != null){
            swipeRefreshLayout_saila.setRefreshing(false);
        }
    }

    /**
     * Removal uses the draft count for the old uid, so it must run before addDrafts queries again
     * with the new uid.
     */
    public void checkDraftsWhileChangeUid(Context context){
        uid = sp.getString(PrefKeys.KEY_UID, "");
        removeDraftsFromDraftsList();
        addDrafts(context);
    }

    /**
     * Switches back to the standard order and, unless a tag came from the constructor, to the tag
     * stored in preferences. It does not reload.
     */
    public void setStandard(SharedPreferences sp){
        order_ = "";
        if(!isWebIntent){
            tagId_ = sp.getString("city_tagid", "");
        }
    }

    /**
     * Shows the stored city name, or the one from the constructor when isWebIntent is true. It
     * does nothing before the views exist.
     */
    public void setCityName(SharedPreferences sp){
        if(tv_qaa_cityName_ != null && sp != null){
            if(!isWebIntent){
                tv_qaa_cityName_.setText(sp.getString("city_name", ""));
            }else{
                tv_qaa_cityName_.setText(cityName);
            }
        }
    }

    public void doQaaCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    public void judgeRestartOrNot(int restartCode){
        this.restartCode = restartCode;
    }

    /**
     * Builds a new NetworkChecker on each call, so the result reflects the current connection.
     */
    public boolean checkNetwork(){
        NetworkChecker checker = new NetworkChecker(mContext);
        return checker.isNetworkAvailable();
    }

    /**
     * Finds the views, hides the title bar, anchors the popup below the city name and attaches the
     * listeners. animPop must already exist from onCreate.
     */
    private void initial(View rootView){

        relativeLayout_titleBar = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_titleBar);
        relativeLayout_titleBar.setVisibility(View.GONE);
        tv_qaa_cityName_ = (TextView) rootView.findViewById(R.id.tv_qaa_cityName_dynamic);
        tv_area_left_qaa = (TextView) rootView.findViewById(R.id.tv_area_left_qaaDynamic);
        tv_area_qaa = (TextView) rootView.findViewById(R.id.tv_area_qaaDynamic);
        img_area_qaa = (ImageView) rootView.findViewById(R.id.img_area_qaaDynamic);
        img_qaa_right_ = (ImageView) rootView.findViewById(R.id.img_qaa_right_dynamic);
        tv_qaa_question = (TextView) rootView.findViewById(R.id.tv_qaa_questionDynamic);
        tv_empty_view = (TextView)rootView.findViewById(R.id.tv_empty_view);
        lv_qaa_standard = (ListView) rootView.findViewById(R.id.lv_qaa_standard);
        qaa_relative = (RelativeLayout) rootView.findViewById(R.id.qaa_relative);

        include_tabnavigationFragment = (LinearLayout) rootView.findViewById(R.id.include_tabnavigationFragment);
        all = (RelativeLayout) rootView.findViewById(R.id.qaa_all_l);

        animPop.showBelowAnchor(tv_qaa_cityName_,all);

        //添加点击事件
        tv_area_left_qaa.setOnClickListener(qaaListener);
        tv_area_qaa.setOnClickListener(qaaListener);
        img_area_qaa.setOnClickListener(qaaListener);
        tv_qaa_question.setOnClickListener(qaaListener);
        qaa_relative.setOnClickListener(qaaListener);
        lv_qaa_standard.setOnItemClickListener(itemListener);
    }

    /**
     * Header rows come before the list rows, so positions below the draft count are draft headers.
     * With 2 drafts, positions 0 and 1 open the drafts screen, and position 2, the first question,
     * does nothing.
     */
    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int pos,long id){
            checkListDrafts();
            if(listDrafts == null || listDrafts.size() == 0) return;
            if(pos < listDrafts.size()){
                Intent intent = new Intent(mContext,DraftsListActivity.class);
                mContext.startActivity(intent);
            }
        }
    };

    /**
     * Draft rows of type "qaa" for the current uid, taken from the header-view drafts table.
     */
    private void checkListDrafts(){
        listDrafts = LocalDatabaseUtil.getDraftsByType(db, "tb_drafts_headview", "qaa",uid);
    }

    /**
     * Adds one header per stored draft, all with the same reply-failed title.
     */
    public void addDrafts(Context context){
        checkListDrafts();
        if(listDrafts != null && listDrafts.size() != 0){
            // Each call inflates one view per draft and mHeadView holds only those views.
            mHeadView.clear();
            for(int i = 0; i < listDrafts.size(); i++){
                View view = LayoutInflater.from(context).inflate(R.layout.drafts_layout, null);
                TextView draftsTitle = (TextView)view.findViewById(R.id.tv_drafts_title);
                draftsTitle.setText(context.getString(R.string.drafts_qaa_reply_fail));
                mHeadView.add(view);
                // Any exception from addHeaderView is swallowed, so that draft simply gets no
                // header.
                try{lv_qaa_standard.addHeaderView(mHeadView.get(i));}catch(Exception e){}
            }
        }
    }

    /**
     * When PopFAB1 is 1, starts a 20-second poll that waits for the LeftAnimation1 flag. In every
     * case the headers are rebuilt at once.
     */
    private void checkQaaDrafts(){
        if(sp.getInt(PrefKeys.PopFAB1, 0) == 1){
            if(cdtDrafts != null){
                cdtDrafts.cancel();
            }
            // poll the drafts flag once a second for up to 20 seconds
            cdtDrafts = new CountDownTimer(1000 * 20, 1000){
                @Override
                public void onTick(long millisUntilFinished){
                    // Once the flag reads "1", the headers are rebuilt, PopFAB1 returns to 0 and
                    // polling stops.
                    if("1".equals(sp.getString(PrefKeys.LeftAnimation1, "0"))){
                        removeDraftsFromDraftsList();
                        addDrafts(mContext);
                        sp.edit().putInt(PrefKeys.PopFAB1, 0).commit();
                        cdtDrafts.cancel();
                    }
                    tickCount++;
                }
                @Override
                public void onFinish(){
                    // A last check when the timer runs out. PopFAB1 is reset to 0 whether or not
                    // the flag was seen.
                    if("1".equals(sp.getString(PrefKeys.LeftAnimation1, "0"))){
                        removeDraftsFromDraftsList();
                        addDrafts(mContext);
                    }
                    sp.edit().putInt(PrefKeys.PopFAB1, 0).commit();
                }
            };
            cdtDrafts.start();
        }
        removeDraftsFromDraftsList();
        addDrafts(mContext);
    }

    /**
     * Removes mHeadView entries 0 up to listDrafts.size() - 1. This relies on listDrafts being
     * unchanged since addDrafts built those views.
     */
    public void removeDraftsFromDraftsList(){
        if(listDrafts != null && listDrafts.size() != 0){
            for(int i = 0; i < listDrafts.size(); i++){
                lv_qaa_standard.removeHeaderView(mHeadView.get(i));
            }
        }
    }

    public void removeDrafts(){
        // Removes the headers counted at the last attach, then re-queries the drafts.
        removeDraftsFromDraftsList();
        checkListDrafts();
        if(listDrafts == null || listDrafts.size() == 0) return;
        for(int i = 0; i < listDrafts.size(); i++){
            lv_qaa_standard.removeHeaderView(mHeadView.get(i));
        }
    }

    /**
     * isDetach_ is set before the release, so messages and runnables still queued return early
     * instead of using fields that are set to null.
     */
    @Override
    public void onDetach(){
        isDetach_ = true;
        String one = " onDetach 1 =" + isDetached();
        super.onDetach();
        String two = " onDetach 2 =" + isDetached();
        releaseInFragment();
    }


    @Override
    public void onDestroy(){
        String one = " onDestroy 1 =" + isDetached();
        super.onDestroy();
        String two = " onDestroy 2 =" + isDetached();
    }

    @Override
    public void onDestroyView(){
        String one = " onDestroyView 1 =" + isDetached();
        super.onDestroyView();
        String two = " onDestroyView 2 =" + isDetached();
    }

    /**
     * Builds the helpers in dependency order. EmojiCodec takes the DetailCache, and GuideApi takes
     * the HomeUtil. The popup starts its loading animation here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        sp = mContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        db = LocalDatabaseUtil.getDatabase(mContext);
        mInRightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.in_from_right);

        // The same key string that makeCache_ and getDataFromCache pass to desCbcEncrypt and
        // desCbcDecrypt.
        mEncryptCache = new CryptoUtils("20141230");
        mDetailCache = new DetailCache(null);
        mFanEmojiUtil = new EmojiCodec(mDetailCache);
        mHomepageUtil = new HomeUtil(null);

        fanApi = new GuideApi(mHomepageUtil);
        mQaaParse = new QaaParse();

        animPop = new AnimPopupWindow(mContext);
        animPop.showLoadingAnimation();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * initSwipeRefresh and the failure panel lookup must come before the first load, because
     * getDataFromNet and the handler use both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.qaa_fragment_dynamic, null);
        initSwipeRefresh(rootView);
        relativeLayout_plList_loadFailed = (RelativeLayout)rootView.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) rootView.findViewById(R.id.tv_plList_loadAgain);
        tv_plList_loadAgain.setOnClickListener(qaaListener);
        initial(rootView);
        uid = sp.getString(PrefKeys.KEY_UID, "");
        //是否跳到对应city
        if(!isWebIntent){
            tv_qaa_cityName_.setText(sp.getString("city_name", ""));
            tagId_ = sp.getString("city_tagid", "");
        }else{
            tv_qaa_cityName_.setText(cityName);
        }

        uid = sp.getString(PrefKeys.KEY_UID, "");
        // First load for page 1 with the standard order, from the cache when a file exists.
        judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache, checkNetwork(), order_, tagId_, pagenow, uid);
        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        if(animPop != null){
            animPop.dismiss();
        }
    }

    /**
     * Current local time as month-day and hour:minute in the default locale.
     */
    @Override
    public String onLoad() {
        SimpleDateFormat dataformat = new SimpleDateFormat("MM月dd日 HH:mm");
        return dataformat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Re-reads the uid before checkQaaDrafts queries drafts for it.
     */
    @Override
    public void onStart() {
        super.onStart();
        uid = sp.getString(PrefKeys.KEY_UID, "");
        checkQaaDrafts();
    }

    /**
     * Because listStandard, listStandardT and listStandardMore can be the same list, the first
     * clear empties all of them. After this, sp and mContext are null.
     */
    @Override
    public void releaseInFragment() {
        if (adapterStandard != null) {
            adapterStandard.release();
            adapterStandard = null;
        }

        if (uidList != null) {
            uidList.clear();
            uidList = null;
        }
        if (listStandard != null) {
            listStandard.clear();
            listStandard = null;
        }
        if (listStandardT != null) {
            listStandardT.clear();
            listStandardT = null;
        }
        if (listStandardMore != null) {
            listStandardMore.clear();
            listStandardMore = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        infoQaa = null;
        infoQaaCache = null;
        infoLoadmore = null;
        resultQaa = null;
        serviceMsg = null;
        if(animPop != null){
            animPop.dismiss();
            animPop = null;
        }
        sp = null;
        fanApi = null;
        mEncryptCache = null;
        mDetailCache = null;
        mHomepageUtil = null;
        mFanEmojiUtil = null;
        fileQaa = null;
        mContext = null;
        callback = null;
        toastStr = null;
        if(mInRightAnimation != null){
            mInRightAnimation.cancel();
            mInRightAnimation = null;
        }
        if(cdt != null){
            cdt.cancel();
            cdt = null;
        }
        if (listDrafts != null){
            listDrafts.clear();
            listDrafts = null;
        }
        if (mHeadView != null){
            mHeadView.clear();
            mHeadView = null;
        }
        if(cdtDrafts != null){
            cdtDrafts.cancel();
            cdtDrafts = null;
        }
        if (dialog != null){
            if (dialog.isShowing()){ dialog.cancel();}
            dialog = null;
        }
    }
}
