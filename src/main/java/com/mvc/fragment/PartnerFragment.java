/*
 * Shows a paged, filterable list of partner posts in a RecyclerView, with pull-to-refresh, a
 * load-more footer, banner links and a loading overlay. Fetches run on plain worker threads that
 * call fanApi.getYueBanScreening and PartnerParse and store the rows in partnerList or
 * oldPartnerList. They then post integer codes to mHandler, which rebuilds or updates the adapter
 * on the main thread. The filter state (value, value_back, pFilter, fStartplaceid, fDestinationid,
 * havefilter, code) lives in fields that doFilter20170331 normalizes before every refetch, and
 * part of it is mirrored into the "filter" and "havetime" SharedPreferences. onCreate must run
 * before onCreateView, because initView and the first fetch use the preferences, helpers and
 * arguments that onCreate sets up.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.selvirix.FanRecyclerViewScrollListener;
import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PartnerFilterActivity;
import com.mvc.activity.PartnerFilterTypeActivity;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.adapter.PartnerListRecyclerAdapter;
import com.mvc.adapter.PartnerNoAdapater;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.PartnerParse;
import com.mvc.parse.ResponseParser;
import com.mvc.tag.Tag;
import com.mvc.util.AppUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.PartnerAddHelper;
import com.mvc.util.RegionUtil;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.LiveListActivity;
import com.lorvinix.view.PersionActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * Hosts the list. As a click listener it serves the header and retry views, as FragmentCallback it
 * takes region switches through setFragment, and as AddCallBack it routes add requests to login or
 * to PartnerAddHelper.
 */
public class PartnerFragment extends FanOptimizeBaseFragment implements View.OnClickListener, FragmentCallback, PartnerNoAdapater.AddCallBack{
    /**
     * Activity taken in onCreate; used as the context for adapters, intents, resources and
     * preferences.
     */
    private Context context;
    View view;
    /**
     * One Intent reused by several filter launches; setClass and putExtra overwrite only the keys
     * they set, so extras from an earlier launch stay on it.
     */
    Intent intent;
    private FragmentCallback callback;
    Info info;
    /**
     * Parser passed to ArticleUtil.loadPartnerDetail in onCreateView.
     */
    ResponseParser juneParse;
    /**
     * Info last received by setFragment; its fid and city name drive the region switch.
     */
    Info callBackInfo;

    /**
     * Pull-to-refresh container; its spinner is started by message 1001 and stopped by STOPREFRESH
     * and by the failure codes.
     */
    Saila sailaView;
    /**
     * Mode from the arguments: 1 means a region-bound list built from parentId and boundId.
     * doFilter20170331 sets it to 2, after which getDataFromNet no longer forces the destination
     * to boundId.
     */
    private int code;
    /**
     * Network API whose getYueBanScreening call returns the raw list response for a region id, a
     * page and the filter values.
     */
    GuideApi fanApi;
    /**
     * Rows the adapter shows. getDataFromNet replaces it with each parsed first page, message 681
     * appends later pages, and the DETAIL_CODE result swaps in a copy without one row.
     */
    List<PartnerModel> partnerList;

    // 筛选
    LinearLayout ll_title_all;
    /**
     * ll_filter_noresult is the panel shown when a fetch yields no rows; tv_filter_noresult tells
     * an empty filter result apart from an empty list.
     */
    LinearLayout ll_back, ll_filter_noresult;
    TextView partner_count;
    RelativeLayout partner_gotoadd;// 去发布
    RelativeLayout all;
    /**
     * Red dot on the filter control, shown while a filter is active or a bound region is shown;
     * its visibility is also passed to the parser.
     */
    ImageView red_point;
    WindowManager.LayoutParams lp;
    TextView tv_filter_noresult;
    TextView litter;

    // 添加
    RelativeLayout rl_left_add, rl_right_filter;
    TextView tv_pl_add;
    ImageView img_pl_add_blue;
    TextView pop_tv_pl_add;

    // 筛选
    TextView tv_pl_filtrate;
    ImageView img_pl_filtrate_blue;
    TextView pop_tv_pl_filtrate;

    // banner 宽高
    private int heiBanner;
    /**
     * Banner width equals the stored phone_wid_origin, and heiBanner is 31 percent of it; both are
     * set in onCreate.
     */
    private int widBanner;

    /**
     * Page to request. Every refresh and filter resets it to 1, and onLoadMore raises it before
     * addMore. NO_MORE_DATA lowers it again, so the same page is asked for on the next scroll.
     */
    int page;

    private RecyclerView recyclerView_partnerFragment;
    /**
     * Adapter over partnerList. Most result codes build a new one instead of notifying, because
     * the list reference itself is replaced.
     */
    private PartnerListRecyclerAdapter mPartnerAdapater = null;

    private LinearLayoutManager llm = null;
    private GridLayoutManager glm = null;
    /**
     * Scroll listener bound to llm that calls onLoadMore when the end of the list is reached.
     */
    private FanRecyclerViewScrollListener recyclerScrollListener = null;

    /**
     * fid used by the last fetch. When getDataFromNet sees a different fid, it clears the stored
     * filter and time preferences before loading.
     */
    private String oldFid;
    /**
     * Region id sent with every list request; it also keys the cache files.
     */
    String fid = "";
    String city = "";

    HomeUtil mHomepageUtil = null;
    /**
     * Event map that HomeUtil.putEventMap fills for click statistics.
     */
    HashMap<String, String> maphome = new HashMap<String, String>();

    private AppUtil mJuneUtil = null;

    AnimationDrawable frameAnim;
    AnimationDrawable frameAnim1;
    AnimationDrawable frameAnim2;
    /**
     * Loading overlay. It is looked up in showAnimat, so it stays null, and stopAnimat does
     * nothing, until the overlay has been shown once.
     */
    RelativeLayout region_animat;

    // 手机型号
    String phoneType = "";

    // 手机分辨率
    private float phoneWidOrigin;

    private float phoneDensity;

    int pageNew = 1;

    boolean condition = true;

    /**
     * 1 when any time, start place or destination filter is set, 0 otherwise; it picks the
     * no-result text and drives the visibility rules of message 668.
     */
    int havefilter = 0;
    String gender = "";

    /**
     * Cache helper that supplies the list and destination cache files keyed by fid.
     */
    DetailCache mDetailCache;
    CryptoUtils mEncryptCache;
    File fileCache;

    String icon = "";
    private PartnerParse mPartnerParse = null;

    /**
     * Request code for PartnerDetail; on RESULT_OK the returned position removes that row.
     */
    final int DETAIL_CODE = 250;

    final int USERINFO_CODE = 456;
    /**
     * Message codes for mHandler. FILTER doubles as the request code for PartnerFilterActivity,
     * while PartnerFilterTypeActivity uses the literal 300.
     */
    final int SECCUSS = 100;
    final int STOPREFRESH = 200;
    final int CHANGEAREA = 400;
    final int NOINTERNET = 500;
    final int GETDATAFROMNET = 998;
    final int MAYBEWRONG = 996;
    final int CHECKDIALOG = 994;
    final int CHECKNUMTRUE = 993;
    final int CHECKNUMFALSE = 992;

    final int OTHERS = 991;
    final int FILTER = 666;
    final int NO_RESULT = 2000;

    final int NO_MORE_DATA = 10000;

    /**
     * Set to "month" while a time filter is active and cleared with it.
     */
    String key = "";
    /**
     * Start place name and id; "不限" with id "0" means no start place filter.
     */
    String fStartplace = "";
    String fStartplaceid = "";
    /**
     * Destination name and seid; "不限" with an empty id means no destination filter.
     */
    String fDestination = "";
    String fDestinationid = "";
    /**
     * Start date text made by formatMillisToDate from longbegin, or empty when no time filter is
     * set; value_back holds the end date the same way.
     */
    String value;
    String value_back;
    int myhavetime;

    /**
     * Main preferences: login data, city_name, gps, phone metrics and the partnerUpDate flag.
     */
    SharedPreferences sp;
    /**
     * The "filter" preferences hold flags for which filters are set, plus the chosen place, seid
     * and begin/back times; deleteSpfilter clears them.
     */
    SharedPreferences spfilter;
    /**
     * The "havetime" preferences; deleteSptime resets the havetime value to 0, and the time result
     * path can set it to 1.
     */
    SharedPreferences sptime;
    /**
     * Editor over spfilter made in initView; used to store begin and back times.
     */
    private SharedPreferences.Editor editor;


    /**
     * Begin and back strings returned by the time picker with result code 199; each is either "不限"
     * or a millisecond value.
     */
    private String unixbegin, unixback;
    /**
     * True from onLoadMore until the delayed 681 or NO_MORE_DATA runnable finishes, so only one
     * extra page loads at a time.
     */
    private boolean isLoadmore = false;

    boolean addPartner = true;
    private Info infoIncident = new Info();

    /**
     * When this is set, tapping the start place uses it directly instead of opening the picker.
     */
    private String locationPlace = "";		// 地理位置
    /**
     * Arguments for code 1: parentId is the region whose posts are listed, and boundId and
     * boundName name the destination shown automatically.
     */
    private String parentName = "", parentId = "";
    private String boundId = "", boundName = "";
    private boolean isWebIntent = false;        //由于分享页面进入到约伴首页
    /**
     * Filled by message 3 of handlerDestination. onTagClick reads the seid at a tag's position, so
     * its order must match listTag.
     */
    private List<PartnerModel> listAllCity = null; 					// 相关城市
    /**
     * Tag labels built from listAllCity in the same order and passed to each new adapter; null
     * when there are no related cities.
     */
    private List<Tag> listTag = null;
    private ArticleUtil mArticleUtil = null;

    private File fileCacheDestination = null;

    /**
     * Label of the chosen time range, or the raw begin value until it is formatted.
     */
    private String tv_time = "";
    /**
     * Helper that loads the user's info for adding a post. It is built with the uid known in
     * initView, and its user and parent ids are set again before each use.
     */
    PartnerAddHelper pCheck;
    /**
     * 1-based position of the start place in PrefKeys.PLACE_NAMES, or 0 when none; sent as
     * fStartplaceid.
     */
    private int spid = 0;

    private boolean isFilter = false;		// 是否显示小红点 true 显示 默认不显示
    /**
     * Written into spfilter as the destination flag in onCreateView.
     */
    private boolean isRegionList = false;   // 为true时按传入的目的地展示

    /**
     * Emoji helper handed to the parser for each page.
     */
    private EmojiCodec mFanEmojiUtil = null;

    /**
     * Main-thread side of every fetch. Worker threads post the codes below, and each case changes
     * the views, the adapter or the filter fields. Messages from one thread are handled in the
     * order they were sent, so 667 and 668 run before SECCUSS for the same page.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // New list loaded: partner_number becomes the row count, overwriting the page
                // number that 668 just stored, and the no-result panel is hidden.
                case SECCUSS:
                    partner_number = partnerList.size();

                    ll_filter_noresult.setVisibility(View.GONE);

                    partner_count.setText(DateUtils.formatPartnerCount(pFilter,partnerList));

                    // A new adapter is built because the worker thread replaced partnerList; the
                    // old adapter still holds the previous list.
                    mPartnerAdapater = new PartnerListRecyclerAdapter(context, partnerList);

                    // 初始化参数
                    mPartnerAdapater.initParams(widBanner, heiBanner, phoneDensity, (int)phoneWidOrigin,callback,locationPlace,listTag,isFilter);
                    // 初始化工具类
                    mPartnerAdapater.initUtils(mArticleUtil, mJuneUtil, sp);

                    // 设置回调
                    mPartnerAdapater.setClickListener(partnerListener);

                    recyclerView_partnerFragment.setAdapter(mPartnerAdapater);

                    // Queued rather than done inline, so the spinner stops after this message
                    // returns.
                    mHandler.sendEmptyMessage(STOPREFRESH);
                    stopAnimat();

                    break;
                // No network: hide the overlay and the spinner and show the load-failed panel,
                // whose retry view calls getDataFromNet again.
                case NOINTERNET:
                    stopAnimat();
                    if (sailaView != null) {
                        if (sailaView.isRefreshing()) {
                            sailaView.setRefreshing(false);
                        }
                    }

                    ToastUtil.getInstance().showNoNetworkToast();
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    break;
                // Lets doFilter20170331 and setFragment start the fetch only after the messages
                // they queued first, such as 1001 or CHANGEAREA, have run.
                case GETDATAFROMNET:
                    getDataFromNet();
                    break;
                case STOPREFRESH:
                    // There is no null check here, so this code is only sent after initListView
                    // has set sailaView.
                    sailaView.setRefreshing(false);
                    break;
                // An empty or unparseable response, or a result code other than 1. Handled like no
                // network, but with a load-failed toast.
                case MAYBEWRONG:
                    ToastUtil.getInstance().showShortToastBottom("加载失败");
                    stopAnimat();
                    if (sailaView != null) {
                        if (sailaView.isRefreshing()) {
                            sailaView.setRefreshing(false);
                        }
                    }
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    break;
                // Sent first by doFilter20170331, so the spinner runs while the filtered list
                // loads.
                case 1001:// 全局刷新
                    if (sailaView != null) {
                        if (!sailaView.isRefreshing()) {
                            sailaView.setRefreshing(true);
                        }
                    }

                    break;
                // Region switch from setFragment. The overlay is shown and every filter field goes
                // back to its no-filter value, so the next fetch for the new fid is unfiltered.
                // The red dot stays only in code 1 with a bound id other than empty or "0".
                case CHANGEAREA:
                    showAnimat();
                    if(code==1 && boundId!=null&&!"".equals(boundId)&&!"0".equals(boundId)){
                        isFilter = true;
                        red_point.setVisibility(View.VISIBLE);
                    }else {
                        red_point.setVisibility(View.GONE);
                        isFilter = false;
                    }
                    havefilter = 0;

                    key = "";
                    value = "";
                    value_back = "";
                    pFilter = "不限";
                    fDestination = "不限";
                    fDestinationid = "";
                    fStartplace = "不限";
                    fStartplaceid = "0";
                    partner_number = 0;
                    break;
                // Updates the count label from the time filter and the new list.
                case 667:
                    partner_count.setText(DateUtils.formatPartnerCount(pFilter, partnerList));
                    break;
                // Reads the page number stored on the first row. With a filter on, a value of 3
                // hides the panel and 0 shows the filter no-result text. With no filter and 0,
                // only the no-partner text is set and visibility is left as it is.
                case 668:
                    if(partnerList!=null&&partnerList.size()!=0){
                        partner_number = partnerList.get(0).getPartner_pageNum();
                    }else {
                        partner_number = 0;
                    }

                    if (partner_number >= 1 && partner_number <= 5 && havefilter == 1) {
                        ll_filter_noresult.setVisibility(View.GONE);
                    }

                    if (havefilter == 1 && partner_number == 0) {

                        ll_filter_noresult.setVisibility(View.VISIBLE);
                        tv_filter_noresult.setText(R.string.partner_filter_noresult);
                    }else if(partner_number!=0 ){
                        ll_filter_noresult.setVisibility(View.GONE);

                    }else {// 可能没有约伴
                        tv_filter_noresult.setText(R.string.partner_nopartner);
                    }

                    break;
                // Empty first page: an adapter over an empty list replaces the old one, and the
                // panel shows the text that matches havefilter.
                case NO_RESULT:
                    stopAnimat();
                    mHandler.sendEmptyMessage(STOPREFRESH);
                    partner_number = 0;

                    // getDataFromNet may have set partnerList to a null parse result, so a new
                    // empty list is given to the adapter instead.
                    if (partnerList == null) {
                        partnerList = new ArrayList<>();
                    }
                    mPartnerAdapater = new PartnerListRecyclerAdapter(context, partnerList);
                    mPartnerAdapater.initParams(widBanner, heiBanner, phoneDensity, (int)phoneWidOrigin,callback,locationPlace,listTag,isFilter);
                    mPartnerAdapater.initUtils(mArticleUtil, mJuneUtil, sp);
                    mPartnerAdapater.setClickListener(partnerListener);
                    recyclerView_partnerFragment.setAdapter(mPartnerAdapater);

                    ll_filter_noresult.setVisibility(View.VISIBLE);

                    if (havefilter == 1) {
                        tv_filter_noresult.setText(R.string.partner_filter_noresult);
                    } else {
                        tv_filter_noresult.setText(R.string.partner_nopartner);
                    }

                    break;
                // 上推加载结果
                case 681:
                    this.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // This drops the last row, which onLoadMore appended as the type 117
                            // loading footer. If a refresh has replaced the list meanwhile, the
                            // footer is not last and the page is dropped.
                            if (partnerList != null && partnerList.size() > 0
                                    && partnerList.get(partnerList.size() - 1).getTypeClass() == 117) {
                                partnerList.remove(partnerList.size() - 1);
                                partnerList.addAll(oldPartnerList);
                            }
                            mPartnerAdapater.notifyDataSetChanged();
                            String log = "33 ** handler isLoadmore= " + isLoadmore;
                            isLoadmore = false;
                        }
                    }, 1000);

                    break;
                // No further rows, or the page failed. After one second the footer is taken away
                // and the page number undone. No type 5 row is added, so scrolling to the end
                // again requests the same page.
                case NO_MORE_DATA:
                    this.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // If a refresh has replaced the list meanwhile, the footer is not
                            // last and the refresh has already reset the page.
                            if (partnerList != null && partnerList.size() > 0
                                    && partnerList.get(partnerList.size() - 1).getTypeClass() == 117) {
                                partnerList.remove(partnerList.size() - 1);
                                page--;
                            }
                            mPartnerAdapater.notifyDataSetChanged();
                            isLoadmore = false;

                        }
                    }, 1000);

                    break;
                // 服务异常提示
                case 91109:
                    if(dialogErrorService == null){
                        dialogErrorService = AppUtil.createServiceErrorDialog(context, serviceCode, serviceMsg);
                        break;
                    }
                    boolean checkServiceError = AppUtil.showServiceErrorToast(context, serviceCode);
                    try{
                        if(checkServiceError){
                            dialogErrorService.show();
                        }else{
                            dialogErrorService.dismiss();
                        }

                    }catch (Exception e){

                    }
                default:
                    break;
            }
        }
    };

    /**
     * 接收定位城市和目的地城市列表
     */
    Handler handlerDestination = new Handler() {
        // Receives located-city and related-city results from ArticleUtil on the main thread.
        // Codes 0, 1 and 2 carry an Info under "info" whose city name becomes locationPlace. Code
        // 3 carries a PartnerModel whose rows become listAllCity and listTag.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 0:
                    // A failed cast is ignored, and locationPlace keeps its old value.
                    Info info = null;
                    try {
                        info = (Info) msg.getData().getSerializable("info");
                        if (info != null) {
                            locationPlace = info.getCityName();
                        }

                    } catch (Exception e) {

                    }

                    if (locationPlace != null && !"".equals(locationPlace)) {
                    }
                    break;
                // Like code 0, but a found city is also saved as "gps", which onCreate reads into
                // locationPlace.
                case 1:

                    try {

                        info = (Info) msg.getData().getSerializable("info");
                        if (info != null) {
                            locationPlace = info.getCityName();
                        }

                    } catch (Exception e) {

                    }

                    if (locationPlace != null && !"".equals(locationPlace)) {
                        // commit writes the value synchronously before the handler returns.
                        sp.edit().putString("gps", locationPlace).commit();
                    }else{
                        // Re-posted as code 0 with no data; it finds no info and leaves
                        // locationPlace unchanged.
                        handlerDestination.sendEmptyMessage(0);

                    }

                    break;
                case 2:

                    try {

                        info = (Info) msg.getData().getSerializable("info");
                        if (info != null) {
                            locationPlace = info.getCityName();
                        }

                    } catch (Exception e) {

                    }

                    if (locationPlace != null && !"".equals(locationPlace)) {
                    }
                    break;
                // Related cities: listTag is reused and refilled with one Tag per city name, so
                // index i of listTag and of listAllCity is the same city.
                case 3:
                    PartnerModel partnerModel = null;
                    try {
                        partnerModel = (PartnerModel) msg.getData().getSerializable("info");

                    } catch (Exception e) {

                    }

                    listAllCity = partnerModel.getListInfo();
                    if (listAllCity != null && listAllCity.size() != 0) {
                        if (listTag != null) {
                            listTag.clear();
                        } else {
                            listTag = new ArrayList<>();
                        }
                        for (int i = 0; i < listAllCity.size(); i++) {
                            Tag t = new Tag(listAllCity.get(i).getPartner_filter_city());
                            listTag.add(t);
                        }

                    } else {
                        // No cities gives a null listTag, which later adapters receive as is.
                        listTag = null;
                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };


    /**
     * Number used by the count and no-result logic: the row count after SECCUSS, the first row's
     * page number after 668, and 0 after NO_RESULT or CHANGEAREA.
     */
    int partner_number;

    /**
     * Builds the view tree, the list with its scroll and load-more logic, and the first empty
     * adapter. It runs inside onCreateView after onCreate, relying on the sp, spfilter, helpers
     * and arguments that onCreate set. Filter and time preferences are cleared first, so every new
     * view starts without stored filters.
     */
    @SuppressLint({"InlinedApi", "InflateParams"})
    private void initView(LayoutInflater inflater) {
        editor = spfilter.edit();
        deleteSpfilter();
        deleteSptime();
        view = inflater.inflate(R.layout.partner_fragment, null);

        // getUid fills uid from sp before PartnerAddHelper is built with it.
        getUid(sp);
        pCheck = new PartnerAddHelper(context, uid);

        // A web entry keeps the city and fid that onCreate took from the arguments.
        if (!isWebIntent){
            city = sp.getString("city_name", "");
        }

        // In code 1 the list is for parentId. Otherwise the stored destination id is used, except
        // for a web entry.
        if (code == 1) {
            fid = parentId;

        } else {
            if (!isWebIntent) {
                fid = sp.getString(PrefKeys.KEY_DESTINATION_ID, "");

            }
        }

        // Starting baseline, so the first getDataFromNet sees no fid change and does not clear the
        // filters again.
        oldFid = fid;

        page = 1;

        ll_title_all = (LinearLayout) view.findViewById(R.id.ll_title_all);// 标题栏
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);// 返回按钮
        ll_filter_noresult = (LinearLayout) view.findViewById(R.id.ll_filter_noresult);

        partner_gotoadd = (RelativeLayout) view.findViewById(R.id.partner_gotoadd);
        partner_count = (TextView) view.findViewById(R.id.partner_count);

        recyclerView_partnerFragment = (RecyclerView) view.findViewById(R.id.recyclerView_partnerFragment);
        llm = new LinearLayoutManager(context);
        recyclerView_partnerFragment.setLayoutManager(llm);

        recyclerScrollListener = new FanRecyclerViewScrollListener(llm);
        recyclerView_partnerFragment.setItemAnimator(new DefaultItemAnimator());
        // Change animations are off, so updated rows such as the load-more footer redraw in place
        // instead of cross-fading.
        recyclerView_partnerFragment.getItemAnimator().setChangeDuration(0);
        RecyclerView.ItemAnimator itemAnimator = recyclerView_partnerFragment.getItemAnimator();
        if(itemAnimator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView_partnerFragment.addOnScrollListener(recyclerScrollListener);
        recyclerScrollListener.setLoadMoreListener(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {
            @Override
            public void onLastVisibleItemChanged(int lastVisibleItemPosition) {

            }

            @Override
            public void onLoadMore() {
                // Runs only with network, a non-empty list and no load in flight. A last row of
                // type 5 ends paging. Otherwise a type 117 footer is appended if it is not there
                // yet, page goes up, and addMore fetches it. Example: 20 rows of page 1 get a
                // footer at index 20 and a request for page 2.
                if (checkNetwork(context)) {
                    String listLog = " ** kk  list!=null isLoadmore=" + isLoadmore;
                    if (partnerList != null && partnerList.size() > 0 && !isLoadmore) {
                        String loadLog = " ** kk  isLoadmore=" + isLoadmore;
                        PartnerModel partnerLast = null;

                        // If the last row cannot be read, the scroll is ignored.
                        try {
                            partnerLast = partnerList.get(partnerList.size() - 1);

                        } catch (Exception e) {
                            return;
                        }


                        // 5 为没有更多数据的条目，117 为加载更多的条目
                        if (partnerLast != null && 5 != partnerLast.getTypeClass()) {
                            if(117 != partnerLast.getTypeClass()){
                                partnerLast = new PartnerModel();
                                partnerLast.setTypeClass(117);
                                // The footer row is a bare PartnerModel of type 117; the handler
                                // removes it when the page arrives or the load ends.
                                partnerList.add(partnerLast);
                                mPartnerAdapater.notifyItemInserted(partnerList.size()-1);
                            }

                            // Set before addMore starts, so further scroll events do nothing until
                            // the handler clears it.
                            isLoadmore = true;

                            // Raised before the fetch; NO_MORE_DATA lowers it again if nothing
                            // comes back.
                            page++;
                            addMore();
                        }
                    }
                }
            }

            @Override
            public void onScrollDirectionChanged(boolean slideToUp) {

            }

            @Override
            public void onShowChanged(boolean show) {

            }
        });

        // 小红点
        red_point = (ImageView) view.findViewById(R.id.partner_red_point);
        tv_filter_noresult = (TextView) view.findViewById(R.id.tv_filter_noresult);
        // 本页面的主体
        all = (RelativeLayout) view.findViewById(R.id.partner_all);//背景

        //筛选
        tv_pl_filtrate = (TextView) view.findViewById(R.id.tv_pl_filtrate);
        img_pl_filtrate_blue = (ImageView) view.findViewById(R.id.img_pl_filtrate_blue);

        //去发布
        tv_pl_add = (TextView) view.findViewById(R.id.tv_pl_add);

        rl_left_add = (RelativeLayout) view.findViewById(R.id.rl_left_add);
        rl_right_filter = (RelativeLayout) view.findViewById(R.id.rl_right_filter);
        img_pl_add_blue = (ImageView) view.findViewById(R.id.img_pl_add_blue);

        // 设置为筛选,提示其中的内容不完整.

        if (code == 1 &&boundId!=null&&!"".equals(boundId)&&!"0".equals(boundId)) {
            red_point.setVisibility(View.VISIBLE);
            isFilter = true;

        } else {
            red_point.setVisibility(View.GONE);
            isFilter = false;
        }
        havefilter = 0;

        // 可以点击返回按钮的
        ll_back.setVisibility(View.VISIBLE);

        initListView();

        ll_back.setOnClickListener(this);

        tv_pl_add.setOnClickListener(this);
        img_pl_add_blue.setOnClickListener(this);

        rl_left_add.setOnClickListener(this);
        tv_pl_filtrate.setOnClickListener(this);
        img_pl_filtrate_blue.setOnClickListener(this);
        rl_right_filter.setOnClickListener(this);

        partner_gotoadd.setOnClickListener(this);

        // Load-failed panel and its retry view; onClick reloads only while the panel is visible.
        relativeLayout_plList_loadFailed = (RelativeLayout) view.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) view.findViewById(R.id.tv_plList_loadAgain);

        tv_plList_loadAgain.setOnClickListener(this);

        // Empty lists, so the first adapter and the load-more checks have a list before the first
        // fetch replaces it.
        partnerList = new ArrayList<>();
        oldPartnerList = new ArrayList<>();

        mPartnerAdapater = new PartnerListRecyclerAdapter(context, partnerList);

        // 初始化参数
        mPartnerAdapater.initParams(widBanner, heiBanner, phoneDensity, (int)phoneWidOrigin,callback,locationPlace,listTag,isFilter);
        // 初始化工具类
        mPartnerAdapater.initUtils(mArticleUtil, mJuneUtil, sp);

        // 设置回调
        mPartnerAdapater.setClickListener(partnerListener);
        recyclerView_partnerFragment.setAdapter(mPartnerAdapater);


        // Cache files keyed by fid; the destination file is passed to loadPartnerDetail in
        // onCreateView.
        fileCache = mDetailCache.getLookFile(fid, "yueban", "yuebanlist");

        // 目的地存储
        fileCacheDestination = mDetailCache.getLookFile(fid, "destination",
                "cache");

    }

    /**
     * Click handlers that the adapter calls for the filter header, banners, rows and destination
     * tags.
     */
    PartnerListRecyclerAdapter.PartnerListClickListener partnerListener = new PartnerListRecyclerAdapter.PartnerListClickListener() {
        // Start place filter. Without a located city it opens PartnerFilterTypeActivity with code
        // 3 for request 300, whose result 198 sets the place. With a located city it uses that
        // city at once, looks up its spid and refilters with flag 222.
        @Override
        public void onPlaceClick(int position, PartnerModel partnerModel) {
            mHomepageUtil.putEventMap(maphome, context.getString(R.string.Yueban_list_filter_departure),sp.getString("city_name", ""), context, context.getString(R.string.Yueban_list_filter_departure));
            AnalyticsUtil.instance.onEvent(R.string.coustom_yueban_filter_departure_id,getString(R.string.coustom_yueban_filter_departure));
            if (mArticleUtil.isEmptyString(locationPlace)) {
                PartnerModel pFilter = new PartnerModel();
                pFilter.setPartner_filter_type(getString(R.string.partner_start));
                pFilter.setPartner_filter_startplace(fStartplace);
                // A non-numeric fStartplaceid falls back to 0.
                try{
                    pFilter.setPartner_filter_spid(Integer.valueOf(fStartplaceid));
                }catch (Exception e){
                    pFilter.setPartner_filter_spid(0);
                }

                pFilter.setCode(3);

                if (null == intent) {
                    intent = new Intent();
                }

                intent.setClass(context, PartnerFilterTypeActivity.class);
                intent.putExtra("info", pFilter);
                startActivityForResult(intent, 300);
            } else {
                spfilter.edit().putBoolean("parnter_filter_startplace", true).commit();
                fStartplace = locationPlace;

                // If locationPlace is not in PLACE_NAMES, spid keeps its previous value.
                setSpid();
                fStartplaceid = "" + spid;

                doFilter20170331(222,null);
            }
        }

        // Routes a banner tap by its mode string. An empty mode, mode "ie" or an empty id opens
        // the link in FanBrowser. Otherwise the end part of the mode picks the screen, and the id
        // goes into info or into a new model. Unknown ends go to the browser, and "detail" does
        // nothing.
        @Override
        public void onPagerPicClick(int position, Info info) {//广告
            if(info==null){//空的话就不继续，在下面没办法判断
                return;
            }
            String httpLink = info.getLive_tu_http();
            String http = info.getLive_tu_mod();
            String id = info.getLive_tu_info();
            Intent intent = new Intent();
            if (http != null && !"".equals(http)) {
                if ("ie".equals(http)) { // 默认h5
                    intentToHttp(intent, httpLink);
                } else {
                    if (id != null && !"".equals(id)) {
                        AnalyticsUtil.instance.onEvent(R.string.coustom_yueban_banner_id,getString(R.string.coustom_yueban_banner));
                        // The mode is split at its first "_", e.g. "yiqi_info" gives front "yiqi"
                        // and end "info". Without "_", both are the whole mode.
                        String httpFront = http.indexOf("_") == -1 ? http : http.substring(0,http.indexOf("_"));
                        String httpEnd = http.substring(http.indexOf("_") + 1, http.length());

                        if ("thread".equals(httpEnd)) { // 文章
                            intent.setClass(context, ArticleActivity.class);
                            info.setCodeActivity(3);
                            info.setIdString(id);
                            intent.putExtra("info", info);
                        } else if ("home".equals(httpEnd)) { // 个人主页
                            intent.setClass(context,PersionActivity.class);
                            info.flag = "是";
                            info.setUid(id);
                            intent.putExtra("info", info);
                        } else if ("tips".equals(httpEnd)) { // 点评
                            intent.setClass(context,CoordDianPingDetailActivity.class);
                            info.setCoord_commentId(id);
                            intent.putExtra("info", info);
                        } else if ("position".equals(httpEnd)) { // 坐标   景点
                            intent.setClass(context,CoordDetailActivity.class);
                            info.setCoord_keyid(id);
                            info.setCoord_origin("1");
                            intent.putExtra("coord", info);
                        } else if ("hotel".equals(httpEnd)) { // 坐标  酒店
                            intent.setClass(context,CoordDetailActivity.class);
                            info.setCoord_keyid(id);
                            info.setCoord_origin("2");
                            intent.putExtra("coord", info);
                        } else if ("restaurant".equals(httpEnd)) { // 坐标  餐厅
                            intent.setClass(context,CoordDetailActivity.class);
                            info.setCoord_keyid(id);
                            info.setCoord_origin("3");
                            intent.putExtra("coord", info);
                        } else if ("shopping".equals(httpEnd)) { // 坐标  购物
                            intent.setClass(context,CoordDetailActivity.class);
                            info.setCoord_keyid(id);
                            info.setCoord_origin("4");
                            intent.putExtra("coord", info);
                        } else if ("question".equals(httpEnd)) {// 问答
                            intent.setClass(context, QaaQuestionActivity.class);
                            info.setQid_(id);
                            intent.putExtra("info", info);
                        } else if ("answer".equals(httpEnd)) {// 问答
                            // The question id is cut from the link between "question/" and
                            // "/answer". For a link ending "question/42/answer/7" it is "42"; both
                            // markers must be present.
                            String qid = httpLink.substring(
                                    httpLink.indexOf("question/") + 9,
                                    httpLink.indexOf("/answer"));
                            intent.setClass(context,
                                    AnswerQuestionActivity.class);
                            info.setQid_(qid);
                            info.setAid_(id);
                            intent.putExtra("info", info);
                        } else if ("tags".equals(httpEnd)) {
                            intent.setClass(context, QaaGambitActivity.class);
                            info.setTagId(id);
                            intent.putExtra("info", info);
                        } else if ("region".equals(httpEnd)) { // 动态
                            intent.setClass(context, LiveListActivity.class);
                            String fid = "";
                            if ("".equals(id) || id == null) {
                                ToastUtil.getInstance().showShortToastBottom(
                                        "没有id");
                                return;
                            }
                            // An id such as "12_345" is split into fid "12" and id "345". Without
                            // "_", fid stays empty and id is kept whole.
                            if(id.indexOf("_")!=-1){
                                fid = id.substring(0, id.indexOf("_"));
                                id = id.substring(id.indexOf("_") + 1,id.length());
                            }
                            info.setLive_hr_id(id);
                            info.setFid(fid);
                            info.setCodeActivity(LiveListActivity.Companion.getRegionCode());
                            intent.putExtra("info", info);
                        } else if ("tag".equals(httpEnd)) { // 标签
                            intent.setClass(context, PlLiveTagActivity.class);
                            String fid = "";
                            if ("".equals(id) || id == null) {
                                ToastUtil.getInstance().showShortToastBottom(
                                        "没有id");
                                return;
                            }

                            if(id.indexOf("_")!=-1){
                                fid = id.substring(0, id.indexOf("_"));
                                id = id.substring(id.indexOf("_") + 1,id.length());
                            }
                            info.setLive_ht_id(id);
                            info.setFid(fid);
                            intent.putExtra("info", info);
                        }else if("live".equals(httpEnd)){//用户的动态
                            intent.setClass(context, PlMeLiveActivity.class);
                            info.setUid(id);
                            intent.putExtra("uid", id);
                            intent.putExtra("info", info);
                        } else if ("info".equals(httpEnd)) {
                            // For the end "info", the front part decides: "live" opens live detail
                            // through IntentUtil, "yiqi" opens PartnerDetail for that id, and any
                            // other front goes to the browser.
                            if ("live".equals(httpFront)) {
                                IntentUtil.startLiveDetailWithAction(context, id, "");
                                return;
                            }
                            if ("yiqi".equals(httpFront)) {
                                PartnerModel partner = new PartnerModel();
                                partner.setPartner_id(id);
                                intent.setClass(context, PartnerDetail.class);
                                intent.putExtra("info", partner);
                                startActivity(intent);
                                return;
                            }
                            intentToHttp(intent, httpLink);
                            return;
                        } else if ("detail".equals(httpEnd)) {
                            return;
                        } else if ("wenzhang_a".equals(http)) {
                            Info articleInfo = new Info();
                            articleInfo.setCodeActivity(3);
                            articleInfo.setIdString(id);
                            intent.setClass(context, ArticleActivity.class);
                            intent.putExtra("info", articleInfo);

                        } else {
                            intentToHttp(intent, httpLink);
                            return;
                        }
                        // Every branch that only filled the intent is started here.
                        startActivity(intent);
                        return;
                    }
                    intentToHttp(intent, httpLink);
                }
            } else {
                intentToHttp(intent, httpLink);
            }


        }

        // Add action from the list. Without a uid the login screen opens. With email activation
        // "1", PartnerAddHelper loads the user's info with uid and parentId. Otherwise
        // RegisterActivity opens with code 7, register source 1 and the phone flag.
        @Override
        public void onEndClick(int position, PartnerModel partnerModel) {
            AnalyticsUtil.instance.onEvent(R.string.coustom_yueban_filter_destination_id,getString(R.string.coustom_yueban_filter_destination));

            getUid(sp);
            if ("".equals(uid) || uid == null) {
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                activate_email = sp.getString(PrefKeys.KEY_ACTIVATE_EMAIL,"");
                if("1".equals(activate_email)){
                    //已经激活
                    pCheck.setUserId(uid);
                    pCheck.setParentId(parentId);
                    pCheck.loadUserInfo();
                }else{
                    //没有激活
                    Intent intent = new Intent();
                    intent.setClass(context, RegisterActivity.class);
                    Info info = new Info();
                    info.setCodeActivity(7);
                    info.setCodeRegisterFrom(1);
                    info.setBool_isPhone(true);
                    intent.putExtra("info", info);
                    context.startActivity(intent);
                }
            }
        }

        // Opens the post's detail for DETAIL_CODE. The row position travels as a string in the
        // model, and onActivityResult reads it back from the "position" extra to drop that row.
        // Errors while launching are only printed.
        @Override
        public void onCommentClick(int position, PartnerModel model) {
            if (partnerList != null && partnerList.size() != 0) {

                try {
                    Intent mIntent = new Intent(context, PartnerDetail.class);
                    model.setPartner_position("" + position);
                    mIntent.putExtra("info", model);
                    startActivityForResult(mIntent, DETAIL_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Opens the time picker for request 300, whose result 199 sets the time filter. With a
        // date filter set, the label is built from value and value_back converted to millis and
        // divided by 1000. Otherwise both are cleared and the label is "不限". The current longbegin
        // and longback go along as strings.
        @Override
        public void onTimeClick(int position, PartnerModel partnerModel) {

            mHomepageUtil.putEventMap(maphome, context.getString(R.string.Yueban_list_filter_time), sp.getString("city_name", ""), context, context.getString(R.string.Yueban_list_filter_time));
            AnalyticsUtil.instance.onEvent(R.string.coustom_yueban_filter_time_id,getString(R.string.coustom_yueban_filter_time));

            PartnerModel pFilter = new PartnerModel();
            pFilter.setPartner_filter_type(getString(R.string.partner_shijian));
            pFilter.setCode(1);

            String tv_time;
            if (value != null && !"".equals(value) && !"不限".equals(value) && !"0".equals(value) && value != "0") {

                long startTimelong = PartnerFilterActivity.parseDateToMillis(value);
                long backTimelong = PartnerFilterActivity.parseDateToMillis(value_back);
                tv_time = DateUtils.formatDateRange(startTimelong / 1000, backTimelong / 1000);

            } else {
                value = "";
                value_back = "";
                tv_time = "不限";
            }

            pFilter.setHttpDes(tv_time);

            if (null == intent) {
                intent = new Intent();
            }

            intent.setClass(context, PartnerFilterTypeActivity.class);
            intent.putExtra("info", pFilter);
            intent.putExtra("begintime", "" + longbegin);
            intent.putExtra("backtime", "" + longback);
            intent.putExtra("tv_time", tv_time);

            startActivityForResult(intent, 300);

        }

        @Override
        public void onTagClick(int position, String des) {
            mHomepageUtil.putEventMap(maphome, context.getString(R.string.Yueban_list_filter_destination), des, context, context.getString(R.string.Yueban_list_filter_destination));

            // 得到seid
            String seid = listAllCity.get(position).getPartner_filter_seid();
            String dess = " seid=" + seid + "  des=" + des;

            fDestination = des;
            fDestinationid = seid;

            SharedPreferences.Editor editor = spfilter.edit();
            editor.putString("choosedPlace", fDestination);
            editor.putString("seid", seid);
            editor.commit();

            spfilter.edit().putBoolean("parnter_filter_destination", true).commit();
            doFilter20170331(222,null);
        }
    };





    /**
     * Sets the refresh colours and listener. A pull waits one second and then calls
     * getDataFromNet, which reloads page 1 with the current filters. The refresh view is measured
     * with unspecified sizes, so it has measured dimensions before its first layout.
     */
    private void initListView() {

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        sailaView = (Saila) view.findViewById(R.id.pl_partner_refresh);
        sailaView.setColorScheme(mJuneUtil.getBlueColors());
        sailaView.setProgressBackgroundColorSchemeColor(mJuneUtil.getWhiteColor());
        sailaView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                sailaView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getDataFromNet();
                    }
                }, 1000);

            }
        });
        sailaView.measure(w, h);

    }

    /**
     * 获得网络数据
     */
    private void getDataFromNet() {
        // Loads page 1 for fid with the current filters; the request and parsing run on a new
        // thread. A code 1 result with rows posts 667, 668 and SECCUSS, a code 1 result without
        // rows posts NO_RESULT, and anything else posts MAYBEWRONG. Without network, only
        // NOINTERNET is posted.
        if (checkNetwork(context)) {
            new Thread() {
                @Override
                public void run() {
                    // A new region since the last fetch discards the stored filter and time
                    // preferences.
                    if (!oldFid.equals(fid)) { // 删除筛选条件
                        oldFid = fid;
                        deleteSptime();
                        deleteSpfilter();
                    }
                    // In code 1 the bound destination is always sent, whatever fDestinationid
                    // held.
                    if(code==1){
                        fDestinationid = boundId;
                    }
                    // Every fetch from here restarts at page 1, whatever page load-more had
                    // reached.
                    page = 1;

                    Logger.logMessage("约伴--->" + page + "---" + value + "---" + value_back + "---" + fStartplaceid + "---" + fDestinationid);

                    String dess = "" + "page=" + page + "--value=" + value + "--value_back=" + value_back + "--fStartplaceid=" + fStartplaceid + "---" +
                            "" + fDestinationid;
                    String str = fanApi.getYueBanScreening("" + fid, page, value, value_back, fStartplaceid, fDestinationid);
                    String res = "str=" + str;

                    // With a date filter set, its start and end in millis are stored in spfilter,
                    // which is passed to the parser next.
                    if (value != "" && value != "0" && !"".equals(value) && !"0".equals(value)) {

                        String begin = "" + PartnerFilterActivity.parseDateToMillis(value);
                        String back = "" + PartnerFilterActivity.parseDateToMillis(value_back);

                        editor.putString("begintime", begin);
                        editor.putString("backtime", back);
                        editor.commit();
                    }

                    // An empty or null response counts as a failure, not as an empty list.
                    if (!"".equals(str) && str != null) {

                        boolean isRedPointShow = red_point.getVisibility() == View.VISIBLE ? true : false;

                        // The parser gets the page, spfilter, sptime and whether the red dot
                        // shows; a result code of 1 marks a usable response.
                        PartnerModel list = mPartnerParse.parsePartnerList(str, page, 1, spfilter, isRedPointShow,mFanEmojiUtil,sptime);

                        if (list != null && list.getCode() == 1) {
                            // partnerList is replaced here; the handler codes that follow build
                            // the adapter over the new list.
                            partnerList = list.getListInfo();
                            mHandler.sendEmptyMessage(667);
                            if (partnerList != null && partnerList.size() != 0) {
                                mHandler.sendEmptyMessage(668);
                                mHandler.sendEmptyMessage(SECCUSS);
                                Logger.logMessage("---4");
                            } else {
                                mHandler.sendEmptyMessage(NO_RESULT);
                                Logger.logMessage("---3");
                            }
                        } else {
                            mHandler.sendEmptyMessage(MAYBEWRONG);
                            Logger.logMessage("---2");
                        }

                    } else {
                        mHandler.sendEmptyMessage(MAYBEWRONG);
                        Logger.logMessage("---1");
                    }

                }

            }.start();
        } else {
            mHandler.sendEmptyMessage(NOINTERNET);
        }
    }

    /**
     * Opens FanBrowser with the link under "url"; shared by every banner fallback.
     */
    private void intentToHttp(Intent intent, String httpLink) {
        intent.setClass(context, FanBrowser.class);
        intent.putExtra("url", httpLink);
        startActivity(intent);
    }


    /**
     * Reads a URL into one string, joining lines without separators. On a bad URL or an I/O error
     * the trace is printed and whatever was read, possibly an empty string, is returned. The
     * reader is also closed in the finally block; closing a closed reader has no effect.
     */
    public static String loadJson(String url) {
        java.net.URL mURL;
        URLConnection mURLConnection;
        BufferedReader mBufferedReader = null;
        StringBuilder mStringBuilder = new StringBuilder();
        String line;
        try {
            mURL = new URL(url);
            mURLConnection = mURL.openConnection();
            mBufferedReader = new BufferedReader(new InputStreamReader(mURLConnection.getInputStream()));

            while ((line = mBufferedReader.readLine()) != null) {
                mStringBuilder.append(line);
            }

            mBufferedReader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return mStringBuilder.toString();
    }


    /**
     * 获取手机型号
     */
    private int getPhoneWidth() {
        // Sorts the screen width into three bands and stores the matching phonetype. Above 900
        // gives "img6p" and width/4.14; above 700 and below 900 gives "img6" and width/3.2;
        // anything else gives "img5s" and width/3.2. Example: 1080 gives "img6p" and 260, 750
        // gives "img6" and 234, and exactly 900 or 700 lands in the last band.
        int width;
        if (phoneWidOrigin / 900 > 1) {    //6p
            phoneType = "6p";
            width = (int) (phoneWidOrigin / 4.14);
            sp.edit().putString("phonetype", "img6p").commit();
        } else if (phoneWidOrigin / 700 > 1 && phoneWidOrigin / 900 < 1) {  //6
            phoneType = "6";
            width = (int) (phoneWidOrigin / 3.2);
            sp.edit().putString("phonetype", "img6").commit();
        } else {             //5s
            phoneType = "5s";
            width = (int) (phoneWidOrigin / 3.2);
            sp.edit().putString("phonetype", "img5s").commit();
        }

        return width;
    }


    /**
     * Shows the loading overlay with three frame animations, loaded fresh on each call. The touch
     * listener returns true, so touches on the overlay do not reach the list beneath while it is
     * visible.
     */
    private void showAnimat() {
        System.out.println("------showAnimat");
        region_animat = (RelativeLayout) view.findViewById(R.id.home_animat);

        ImageView iv1 = (ImageView) view.findViewById(R.id.imageView1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.imageView2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.imageView3);

        region_animat.setVisibility(View.VISIBLE);
        System.out
                .println("------showAnimat.region_animat.setVisibility(View.VISIBLE);");
        region_animat.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        frameAnim = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.animpop2);

        iv1.setImageDrawable(frameAnim);
        iv2.setImageDrawable(frameAnim1);
        iv3.setImageDrawable(frameAnim2);

        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();

    }

    /**
     * 隐藏动画
     */
    private void stopAnimat() {
        // Acts only while the overlay is visible, which also means showAnimat has already assigned
        // the three animations stopped here.
        if (region_animat != null && region_animat.getVisibility() == View.VISIBLE) {
            frameAnim.stop();
            frameAnim1.stop();
            frameAnim2.stop();
            region_animat.setVisibility(View.GONE);

        }
    }


    /**
     * Order matters. initView builds the list and the overlay is shown. The filter flags are
     * reset, with destination set only when a bound region is shown. Cached destination data and
     * the city name are requested through handlerDestination, and only then is the first page
     * fetched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        initView(inflater);

        showAnimat();
        // isRegionList marks the destination filter as set when a bound region is shown; the other
        // two flags start false.
        spfilter.edit().putBoolean("parnter_filter_destination", isRegionList).commit();
        spfilter.edit().putBoolean("parnter_filter_starttime", false).commit();
        spfilter.edit().putBoolean("parnter_filter_startplace", false).commit();
        // 加载缓存文件里的数据
        mArticleUtil.loadPartnerDetail(handlerDestination, fileCacheDestination, fanApi, juneParse, mDetailCache, mEncryptCache, fid);
        mArticleUtil.sendCityName(handlerDestination, sp);

        getDataFromNet();

        return view;
    }


    /**
     * Reads the arguments, creates the helpers and preferences, and sizes the banner before any
     * view exists. For code 1 the bound region values are taken, and a toast says which posts are
     * shown. Without arguments, code stays 0 and parentId stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        mFanEmojiUtil = new EmojiCodec(context);
        mPartnerParse = new PartnerParse();
        if (getArguments() != null) {
            code = getArguments().getInt("code");

            isWebIntent = getArguments().getBoolean("isWebIntent");
            if(isWebIntent){
                fid = getArguments().getString("colid_web");
                city = getArguments().getString("city_web");
                if("".equals(city)||city==null){
                    city = "!";
                }
            }

            if (code == 1) {
                parentId = getArguments().getString("parentId");
                parentName = getArguments().getString("parentName");
                boundId = getArguments().getString("boundId_");
                boundName = getArguments().getString("boundName_");

                if (boundId!=null&&!"".equals(boundId)&&!"0".equals(boundId)){
                    isRegionList = true;
                    ToastUtil.getInstance().showShortToastBottom("已自动展示"+boundName+"相关约伴,更改筛选条件可查看更多内容");
                }else{
                    if (!isWebIntent){
                        ToastUtil.getInstance().showShortToastBottom("暂未开通该约伴目的地，已为你展示"+parentName+"相关约伴");

                    }
                }
            } else {
                // Outside code 1 the list is for the current region from RegionUtil.
                parentId = RegionUtil.getInstance().getCurrentRegionId();
            }
        }

        juneParse = new ResponseParser(context);
        mJuneUtil = new AppUtil(context);
        mHomepageUtil = new HomeUtil(context);
        fanApi = new GuideApi(context);
        mArticleUtil = new ArticleUtil(context);
        mDetailCache = new DetailCache(context);
        mEncryptCache = new CryptoUtils("20141230");

        // sp，存储登录的一些信息
        sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, context.MODE_PRIVATE);
        sptime = context.getSharedPreferences("havetime", Context.MODE_PRIVATE);
        spfilter = context.getSharedPreferences("filter", Context.MODE_PRIVATE);

        locationPlace = sp.getString("gps", "");
        // Density and width default to 1 when nothing is stored.
        phoneDensity = sp.getFloat("phone_density", 1);
        phoneWidOrigin = sp.getInt("phone_wid_origin", 1);


        phoneDensity = sp.getFloat("phone_density", 1);
        widBanner = (int) phoneWidOrigin;
        // Example: a stored width of 1080 gives a 1080 by 334 banner, since 1080 * 0.31 is 334.8
        // and the cast drops the fraction.
        heiBanner = (int) (phoneWidOrigin * 0.31f);

        // 获取型号
        getPhoneWidth();

    }


    /**
     * Hiding the fragment stops the overlay; showing it again does not reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            stopAnimat();

        }
    }

    /**
     * Reloads page 1 when partnerUpDate is 1, then clears the flag. Without network the flag stays
     * set, so the next resume tries again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(sp == null){
            sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, context.MODE_PRIVATE);
        }

        if (sp.getInt("partnerUpDate", 0) == 1) {
            if (!checkNetwork(context)) {
                mHandler.sendEmptyMessage(STOPREFRESH);
                mHandler.sendEmptyMessage(NOINTERNET);
                return;

            }

            page = 1;
            getDataFromNet();
            // The flag is cleared as soon as the fetch starts, not when it ends.
            sp.edit().putInt("partnerUpDate", 0).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Applies results from the detail screen, from the time and place picker (request 300) and
     * from the filter screen (666).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String startplace = "";
        switch (requestCode) {
            case DETAIL_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Rows other than the returned position are copied; for position 2 in five
                    // rows, the copy has four.
                    int position = Integer.valueOf(data.getStringExtra("position"));
                    List<PartnerModel> listCheck = new ArrayList<>();
                    // When the copy comes out empty, the no-result panel is shown and the list is
                    // emptied by the NO_RESULT message.
                    for (int i = 0; i < partnerList.size(); i++) {
                        if(position != i){
                            listCheck.add(partnerList.get(i));
                        }
                    }
                    if (listCheck.size() == 0) {
                        mHandler.sendEmptyMessage(NO_RESULT);
                    } else {
                        mPartnerAdapater = new PartnerListRecyclerAdapter(context, listCheck);

                        // 初始化参数
                        mPartnerAdapater.initParams(widBanner, heiBanner, phoneDensity, (int)phoneWidOrigin,callback,locationPlace,listTag,isFilter);
                        // 初始化工具类
                        mPartnerAdapater.initUtils(mArticleUtil, mJuneUtil, sp);

                        // 设置回调
                        mPartnerAdapater.setClickListener(partnerListener);

                        recyclerView_partnerFragment.setAdapter(mPartnerAdapater);

                        // SECCUSS rebuilds the adapter once more when it runs, over listCheck by
                        // then, because partnerList is set to it just below, before the message is
                        // handled.
                        mHandler.sendEmptyMessage(SECCUSS);

                    }
                    // The copy becomes partnerList in both cases, so later load-more pages append
                    // to it.
                    partnerList = listCheck;
                } else if (data != null) {
                    doFilter20170331(111,(PartnerModel)data.getSerializableExtra("info"));
                }

                break;
            // 时间或出发地结果
            case 300:

                // Place result: a non-empty name sets the start place and its spid and refilters;
                // an empty name changes nothing.
                if (resultCode == 198) {//地点
                    if(data == null){
                        return;
                    }

                    startplace = data.getStringExtra("startplace");
                    spid = data.getIntExtra("spid", 0);

                    if (startplace != null && !"".equals(startplace)) {
                        fStartplace = startplace;

                        fStartplaceid = "" + spid;

                        spfilter.edit().putBoolean("parnter_filter_startplace", true).commit();
                        doFilter20170331(222,null);
                    }
                    return;
                } else if (resultCode == 199) {


                    if(data == null){
                        return;
                    }

                    // Time result: begin and back are stored in spfilter first. Then "不限" clears
                    // the time filter and resets havetime, while a millisecond value becomes
                    // pFilter and pBackFilter.
                    unixbegin = data.getStringExtra("begintime");
                    unixback = data.getStringExtra("backtime");

                    spfilter = context.getSharedPreferences("filter", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = spfilter.edit();
                    editor.putString("begintime", unixbegin);
                    editor.putString("backtime", unixback);
                    editor.commit();

                    tv_time = unixbegin;

                    if (unixbegin != null && !"".equals(unixbegin) && !"0".equals(unixbegin)) {

                        if (!"不限".equals(unixbegin)) {
                            // Both strings must be numeric here, or parsing throws.
                            longbegin = Long.parseLong(unixbegin);
                            longback = Long.parseLong(unixback);
                            tv_time = DateUtils.formatDateRange(longbegin / 1000, longback / 1000);
                        }

                        if ("不限".equals(unixbegin)) {
                            pFilter = "";
                            pBackFilter = "";

                            sptime = context.getSharedPreferences("havetime", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor4 = sptime.edit();
                            editor4.putInt("havetime", 0);
                            editor4.commit();

                        } else {
                            pFilter = unixbegin;
                            pBackFilter = unixback;

                            // havetime becomes 1 only when the seconds value has at least 8 digits
                            // and the number formed from its eighth digit on is a multiple of 100.
                            // Example: 1234567800 gives "800", remainder 0, and sets it;
                            // 1234567891 gives 91 and leaves it.
                            long aa = Long.parseLong(pFilter) / 1000;

                            long bb;
                            if (String.valueOf(aa).length() < 8) {
                                bb = 1;
                            } else {
                                bb = Long.parseLong(String.valueOf(aa).substring(7)) % 100;
                            }

                            if (pFilter != null && !"".equals(pFilter) && !"不限".equals(pFilter) && pFilter != "0") {

                                if (bb == 0) {
                                    sptime = context.getSharedPreferences("havetime", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor4 = sptime.edit();
                                    editor4.putInt("havetime", 1);
                                    editor4.commit();


                                }
                            }

                        }
                        // Marks the time filter as set and refilters from pFilter with flag 222; a
                        // begin of null, empty or "0" skips all of this.
                        spfilter.edit().putBoolean("parnter_filter_starttime", true).commit();
                        doFilter20170331(222,null);
                    }
                }

                break;
            // FILTER result from PartnerFilterActivity: refilter from the returned model.
            case 666:
                if(data == null){
                    return;
                }

                doFilter20170331(111,(PartnerModel)data.getSerializableExtra("info"));
            default:
                break;
        }
    }

    /**
     * Dispatches header and panel clicks. The four add views go through the same login and
     * activation checks as onEndClick, and the three filter views open PartnerFilterActivity. The
     * back view finishes the activity, and the retry view reloads.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_pl_add || i == R.id.img_pl_add_blue || i == R.id.rl_left_add || i == R.id.partner_gotoadd) {
            AnalyticsUtil.instance.onEvent(R.string.coustom_yueban_filter_destination_id,
                    getString(R.string.coustom_yueban_filter_destination));

            getUid(sp);
            if ("".equals(uid) || uid == null) {
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                activate_email = sp.getString(PrefKeys.KEY_ACTIVATE_EMAIL,"");
                if("1".equals(activate_email)){
                    //已经激活
                    pCheck.setUserId(uid);
                    pCheck.setParentId(parentId);
                    pCheck.loadUserInfo();
                }else{
                    //没有激活
                    Intent intent = new Intent();
                    intent.setClass(context, RegisterActivity.class);
                    Info info = new Info();
                    info.setCodeActivity(7);
                    info.setCodeRegisterFrom(1);
                    info.setBool_isPhone(true);
                    intent.putExtra("info", info);
                    context.startActivity(intent);
                }
            }

        } else if (i == R.id.tv_pl_filtrate || i == R.id.img_pl_filtrate_blue || i == R.id.rl_right_filter) {

            AnalyticsUtil.instance.onEvent(R.string.custom_yueban_filter_id,getString(R.string.custom_yueban_filter));

            if (intent == null) {
                intent = new Intent();
            }

            intent.setClass(context, PartnerFilterActivity.class);

            // The current dates are written to spfilter as millis before the filter screen opens.
            String begin = "" + PartnerFilterActivity.parseDateToMillis(value);
            String back = "" + PartnerFilterActivity.parseDateToMillis(value_back);
            editor.putString("begintime", begin);
            editor.putString("backtime", back);
            editor.commit();

            PartnerModel pFilter = new PartnerModel();
            // In code 1 the screen gets the bound region and its ids; otherwise it gets the
            // current destination filter and code 0.
            if(code==1){
                pFilter.setPartner_filter_destination(boundName);
                pFilter.setPartner_filter_seid(boundId);
                intent.putExtra("code",1);
                intent.putExtra("parentId",parentId);
                intent.putExtra("boundId",boundId);
                intent.putExtra("boundName",boundName);

            }else{
                pFilter.setPartner_filter_destination(fDestination);
                pFilter.setPartner_filter_seid(fDestinationid);
                intent.putExtra("code",0);

            }
            pFilter.setPartner_filter_time(value);
            pFilter.setPartner_filter_backtime(value_back);
            pFilter.setPartner_filter_startplace(fStartplace);
            try{
                pFilter.setPartner_filter_spid(Integer.valueOf(fStartplaceid));
            }catch (Exception e){
                pFilter.setPartner_filter_spid(0);
            }

            intent.putExtra("info", pFilter);

            startActivityForResult(intent, FILTER);

        } else if (i == R.id.ll_back) {
            getActivity().finish();

        } else if (i == R.id.tv_plList_loadAgain) {
            // Retry only works while the load-failed panel is showing.
            if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
                relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                showAnimat();
                getDataFromNet();
            }
        }
    }

    /**
     * Page fetched by addMore; read by the delayed 681 runnable on the main thread.
     */
    List<PartnerModel> oldPartnerList;

    /**
     * Fetches the current page with the same filters on a new thread. An empty response, a result
     * code other than 1, or no rows posts NO_MORE_DATA. Rows go to oldPartnerList, and 681 appends
     * them.
     */
    public void addMore() {
        if (checkNetwork(context)) {
            AnalyticsUtil.instance.onEvent(R.string.custom_partner_loadmore_id,getString(R.string.custom_partner_loadmore));

            new Thread() {
                @Override
                public void run() {
                    // Uses the page raised by onLoadMore and the filter fields as they are at this
                    // moment.
                    String str = fanApi.getYueBanScreening("" + fid, page, value, value_back, fStartplaceid, fDestinationid);
                    if ("".equals(str)) {
                        mHandler.sendEmptyMessage(NO_MORE_DATA);
                        return;
                    }
                    boolean isRedPointShow= red_point.getVisibility()==View.VISIBLE?true:false;

                    PartnerModel list = mPartnerParse.parsePartnerList(str, page, 1, spfilter, isRedPointShow,mFanEmojiUtil,sptime);

                    if (list != null && list.getCode() == 1) {
                        oldPartnerList = list.getListInfo();

                        // An empty page counts as the end of the list.
                        if (oldPartnerList != null && oldPartnerList.size() != 0) {
                            mHandler.sendEmptyMessage(681);  // 加到parnterList
                        } else {
                            mHandler.sendEmptyMessage(NO_MORE_DATA);
                        }

                    } else {
                        mHandler.sendEmptyMessage(NO_MORE_DATA);
                    }

                }
            }.start();
        }
    }

    /**
     * Add request from PartnerNoAdapater. Without a uid, and with a callback set, login_back 9098
     * is stored and the host is asked for fragment 1901. With a uid, PartnerAddHelper loads the
     * user's info.
     */
    @Override
    public void addPartner() {
        getUid(sp);
        if ("".equals(uid) || uid == null) {
            if (callback != null) {
                sp.edit().putInt("login_back",9098).commit();
                callback.setFragment(1901, null);
            }
        } else {
            pCheck.setUserId(uid);
            pCheck.setParentId(parentId);
            pCheck.loadUserInfo();
        }

    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void doPartnerCallback(FragmentCallback callback) {
        // Each adapter receives the callback through initParams when it is built, so adapters made
        // before this call keep the earlier value.
        this.callback = callback;

    }

    public void setStart() {

    }

    /**
     * 	重新设置数据
     * @param flag  111传递过来的 模型  222 不能传递模型
     * @param partnerModel
     */
    public  void doFilter20170331(int flag,PartnerModel partnerModel){

        // Always announces a refresh with 1001 and moves code to 2, so the bound-region rules stop
        // for later fetches; flag 111 with a null model returns after those two steps. pFilter
        // must be numeric millis, empty or "不限", and it becomes the value and value_back dates. An
        // empty place or destination becomes "不限". With all three unset havefilter is 0; otherwise
        // it is 1 and the red dot shows. Then page 1 is queued through GETDATAFROMNET.
        mHandler.sendEmptyMessage(1001);
        code = 2;

        if(flag == 111){
            if(partnerModel==null){
                return;
            }
            pFilter = partnerModel.getPartner_filter_time();
            pBackFilter = partnerModel.getPartner_filter_backtime();
            fStartplace = partnerModel.getPartner_filter_startplace();
            fStartplaceid = "" + partnerModel.getPartner_filter_spid();
            fDestination = partnerModel.getPartner_filter_destination();
            fDestinationid = partnerModel.getPartner_filter_seid();
        }

        if (pFilter != null && !"".equals(pFilter) && !"不限".equals(pFilter)) {

            key = "month";
            // Example: pFilter and pBackFilter in millis become longbegin and longback, and
            // formatMillisToDate turns them into the date strings sent as value and value_back.
            longbegin = Long.parseLong(pFilter);
            longback = Long.parseLong(pBackFilter);
            value = PartnerFilterActivity.formatMillisToDate(longbegin);
            value_back = PartnerFilterActivity.formatMillisToDate(longback);

        }else{
            pFilter = "不限";
            pBackFilter = "不限";
            key = "";
            value = "";
            value_back = "";
        }

        if (fStartplace == null || "".equals(fStartplace)) {
            fStartplace = "不限";
            fStartplaceid = "0";
        }

        if(fDestination==null||"".equals(fDestination)){
            fDestination = "不限";
            fDestinationid = "";
        }

        String ff = " fDestination "+fDestination+" fStartplace "+fStartplace+" pFilter "+pFilter;

        if (("不限".equals(fDestination)||"".equals(fDestination))&&"不限".equals(fStartplace)&&"不限".equals(pFilter)) {
            if(code==1 &&boundId!=null&&!"".equals(boundId)&&!"0".equals(boundId)){
                red_point.setVisibility(View.VISIBLE);
                isFilter = true;

            }else{
                red_point.setVisibility(View.GONE);
                isFilter = false;

            }
            havefilter = 0;

        } else {
            red_point.setVisibility(View.VISIBLE);
            havefilter = 1;		//有筛选条件

            isFilter = true;
        }

        page = 1;
        mHandler.sendEmptyMessage(GETDATAFROMNET);
    }

    /**
     * Clears every key of the "filter" preferences, including begin and back times and the filter
     * flags.
     */
    public void deleteSpfilter() {
        spfilter = context.getSharedPreferences("filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spfilter.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Resets only havetime to 0; other keys in "havetime" stay.
     */
    public void deleteSptime() {
        sptime = context.getSharedPreferences("havetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sptime.edit();
        editor.putInt("havetime", 0);
        editor.commit();
    }


    /**
     *           ********该方法不能删除,有些地方接口类必须实现右面的方法********
     * @param framentCode
     * @param info
     */
    @Override
    public void setFragment(int framentCode, Info info) {

        // Region switch from the host; info must not be null. fid and city come from it, and city
        // is saved as city_name. CHANGEAREA resets the filters before GETDATAFROMNET loads page 1,
        // and the fid change makes getDataFromNet clear the stored filter preferences too.
        callBackInfo = info;

        fid = callBackInfo.getFid();
        page = 1;
        city = callBackInfo.getCityName();

        sp.edit().putString("city_name", city).commit();

        mHandler.sendEmptyMessage(CHANGEAREA);
        mHandler.sendEmptyMessage(GETDATAFROMNET);
    }

    /**
     * Time filter bounds in millis, set by doFilter20170331 and by the time result and sent to the
     * time picker.
     */
    private long longbegin;
    private long longback;
    /**
     * Start of the time filter as a millisecond string, or "不限" when unset; pBackFilter holds the
     * end the same way.
     */
    String pFilter = "不限";
    String pBackFilter = "不限";

    /**
     * Looks up locationPlace in PLACE_NAMES and stores its 1-based position; a match at index 4
     * gives spid 5. No match leaves spid unchanged.
     */
    public void setSpid(){
        for (int i = 0; i < PrefKeys.PLACE_NAMES.length;i++){
            if(PrefKeys.PLACE_NAMES[i].equals(locationPlace)){
                spid = i+1;
                break;
            }
        }
    }
}
