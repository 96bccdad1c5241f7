/*
 * Runs the logic behind a place detail screen whose body is an HTML page in the activity's web
 * view. The constructor starts four loads: the detail model through CoordData, a billboard list,
 * merchandise, and the info-node sections (live, yueban, wenda, strategy). Each load finishes on
 * its own thread and hands its result to a Handler, which injects a javascript call into the page.
 * Because these loads and the page's own load can finish in any order, webLoadState and the
 * billboardUndefined and liveUndefined flags record what arrived early, so onPageFinished2 and the
 * success path can replay it. The page talks back through onPrompt, which matches substrings of
 * each message to open other screens, toggle zan and collect with optimistic updates that
 * zanHandler rolls back on failure, send tracking events, and restyle the title bar.
 */
package com.lorvinix.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.selvirix.ArticleCommentActivity;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.CoordDetail2Binding;
import com.google.gson.Gson;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.CoordMapActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.bean.HistoryBean;
import com.mvc.bean.InfoNodeListAllBean;
import com.mvc.data.BaseData;
import com.mvc.data.CoordData;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.CoordParser;
import com.mvc.tablepic.ImagePagerActivity;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionCacheManager;
import com.lorvinix.model.Base;
import com.lorvinix.model.CoordModel;
import com.lorvinix.model.MerchandiseModel;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.thirdparty.MerchandiseBuyHelper;
import com.lorvinix.util.thirdparty.MerchandiseUtil;
import com.lorvinix.view.AlbumActivity1;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.BillboardListActivity2;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.CoordDianPingListActivity;
import com.lorvinix.view.InfoNodeActivity_FromDetailActivity;
import com.lorvinix.view.MerchandiseListActivity;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.view.PersionActivity;
import com.lorvinix.view.StrategyListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppConfig;
import unnamed.LocalDatabaseUtil;

/**
 * Registered as the article detail listener in the constructor and as the web view's behavior
 * listener, so page prompts and page-finished events are delivered here. Most UI access casts
 * context to CoordDetailActivity, so the task must be built with that activity.
 */
public class CoordDetailTask extends BaseDataTask implements ArticleUtil.ArticleDetailUtil, PaoMianWebView.BehaviorListener {
    /**
     * One Intent is reused by many onPrompt branches, so extras put by an earlier launch stay on
     * it unless a branch removes them, as the infoMore branch does with "info".
     */
    private Intent intent;
    /**
     * Written by the collect request threads and read by zanHandler cases 5 and 6; it holds only
     * the most recently received reply, not one per request.
     */
    private Info collectResult;
    /**
     * Filled by loadInfoNodes; the index that onPrompt parses from the page's default value
     * selects an item in this list and the three lists below.
     */
    private List<InfoNodeListAllBean.MsgBean.LiveBean> liveList;
    private List<InfoNodeListAllBean.MsgBean.YuebanBean> yuebanList;
    private List<InfoNodeListAllBean.MsgBean.WendaBean> wendaList;
    private List<InfoNodeListAllBean.MsgBean.ClassifyNumBean.WenzhangBean> strategyList;
    /**
     * Position of the comment whose zan request failed, copied from the reply's partner_num in
     * zanHandler case 153.
     */
    private int partnerNum;
    /**
     * Set from the activity's key id in initCoordId and used in the cache key, the share URL, the
     * history record and every section request.
     */
    private String coordId = "";
    private String origin = "";
    /**
     * Normalised form of origin produced by initCategory, for example "scenic" for origin "1"; it
     * feeds the billboard request, tracking parameters and the DC_display and infoMore labels.
     */
    private String coordCategory = "";
    /**
     * Takes only the values 0, 1 and 2. It is 0 before anything happens, 1 once the page has
     * finished loading, and 2 when detail HTML (or the retry placeholder) was ready before the
     * page finished, which tells onPageFinished2 to push it.
     */
    private int webLoadState = 0;
    private int pageLoadCount = 0;
    private int cacheVersion = 0;
    /**
     * Set to 1 when the page reports html_end.
     */
    private int htmlLoaded = 0;
    private boolean isPaused = false;
    /**
     * Null until mainHandler case 1 stores a loaded model, and reset to null by case 0; several
     * onPrompt branches return early while it is null.
     */
    private CoordModel coordModel = null;
    private List<Info> commentList = null;
    private List<Info> billboardList = null;
    /**
     * Kept as the string count returned by the billboard parser and passed unchanged to the HTML
     * builder and to the detail request.
     */
    private String billboardCount = "";
    /**
     * Full javascript URL built by billboardHandler; it is kept so onPageFinished2 can run it
     * again once the page exists.
     */
    private String relevantBillboardJs = "";
    private String merchandiseJs = "";
    private List<MerchandiseModel> merchandiseList = null;
    /**
     * String form of the merchandise list size, "0" when the reply was empty.
     */
    private String merchandiseCount = "";
    private CoordDetail2Binding binding = null;
    public String coordTitle = "";
    public String fallbackId = "2222";
    /**
     * Built in mainHandler case 1 from origin and coordId and handed to the activity's share
     * component.
     */
    public String shareUrl = "";
    public String fallbackType = "3232";
    /**
     * Either "display" or "gone", set by the dispayImg and goneImg prompts; onActivityResult uses
     * it to pick a white or black collect icon.
     */
    private String displayMode = "display";
    /**
     * Database passed to historyHelper.insertHistory when a detail load succeeds.
     */
    private SQLiteDatabase historyDb = null;
    /**
     * Id read from the info-node reply's classify counts, or "" when it is missing; the live,
     * wenda and yueban list screens receive it as their id.
     */
    private String classifyId = "";
    private InfoNodeListAllBean infoNodeResponse = null;
    private Gson gson = null;
    /**
     * Section HTML built by loadInfoNodes. wendaHtml is later replaced by the complete insert
     * script that htmlRefreshHandler builds from all four sections.
     */
    public String liveHtml = "";
    public String yuebanHtml = "";
    public String wendaHtml = "";
    public String strategyHtml = "";
    /**
     * Section totals parsed from the server's classify counts, or 0 when parsing fails;
     * strategyCount is the size of the returned list instead.
     */
    public int liveCount = 0;
    public int yuebanCount = 0;
    public int wendaCount = 0;
    public int strategyCount = 0;
    /**
     * Taken from ScreenHelper in the constructor and passed as the first two sizes to every
     * buildSectionList call.
     */
    private int pageSize = 1;
    private ApiResponseParser infoParser2 = null;
    /**
     * Runs the live zan and collect requests. onDestroy shuts it down, after which those request
     * methods return without sending when a network is available.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Set when the page reports live0204Undefined; the next successful detail load clears it and
     * replays the section insert script.
     */
    private boolean liveUndefined = false;
    private EmojiCodec imageHelper = null;
    private HomeUtil historyHelper = null;
    /**
     * Stops a second comment zan request while one is running; the request thread clears it once
     * the reply has been parsed.
     */
    private boolean zanInProgress = false;
    /**
     * Makes the comment tips event fire once per loaded page until resetCommentTip clears it.
     */
    private boolean commentTipShown = false;
    private UserSession dataController = null;
    private CoordData coordLoader = null;
    private CoordParser htmlBuilder = null;
    private String coordHtml = "";
    /**
     * Bound to the looper of the thread that constructs the task, so loader, merchandise and
     * report results reach the views only through messages handled here.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Info infoOtherError;
            switch (msg.what) {
                // Network error. When no model exists yet, the retry placeholder replaces the
                // body, but only if the page has already finished; otherwise it is only kept in
                // coordHtml.
                case 4://网络错误
                    ToastUtil.getInstance().showNoNetworkToast();//无网络
                    if (coordModel == null) {
                        ((CoordDetailActivity) context).getBinding().contentLayout.setBackgroundResource(R.drawable.coord_detail_title_shadow);
                        // The placeholder's id matches the "failForLoad" prompt, so tapping it in
                        // the page calls onItemChanged(22, 1).
                        coordHtml = "<div id='failForLoad'>" + "点击重试" + "</div>";
                        String printStr = "NO_NETWORK " + webLoadState;
                        if (webLoadState == 1) {
                            ((CoordDetailActivity) context).getBinding().webView.setHtmlCoord(coordHtml);
                        }
                    }
                    ((CoordDetailActivity) context).reload();
                    // The refresh spinner is stopped a second later whether or not any content was
                    // shown.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((CoordDetailActivity) context).getBinding().refreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                    break;
                case 149:
                    // Merchandise reply. A null model clears the list, the script and the count,
                    // and injects nothing.
                    MerchandiseModel infoConfig = (MerchandiseModel) msg.getData().getSerializable("info");
                    if (infoConfig == null) {
                        merchandiseJs = "";
                        if (merchandiseList != null) {
                            merchandiseList.clear();
                        }
                        merchandiseCount = "0";
                        return;
                    }
                    merchandiseList = infoConfig.getList();
                    // Injection is done by case 151 so the same code also runs when the page
                    // reports html_end.
                    sendEmptyMessage(151);
                    break;
                case 151:
                    // Does nothing while the list is empty. Because both the merchandise reply and
                    // the html_end prompt send 151, the section gets inserted whichever of the two
                    // arrives second, and possibly twice.
                    if (merchandiseList == null || merchandiseList.size() == 0) {
                        return;
                    }
                    if (merchandiseList == null) {
                        merchandiseCount = "0";
                    } else {
                        merchandiseCount = "" + merchandiseList.size();
                    }
                    // 28 is the typeClass used for this screen throughout the file.
                    merchandiseJs = ArticleUtil.buildMerchandiseInner(28, merchandiseList, "", "</div>", 0);
                    // Wraps the built HTML in a call to the page's insertMerchandise with the
                    // count, then calls the page's lazyload so newly inserted images start
                    // loading.
                    merchandiseJs = "javascript:insertMerchandise(\"merchandiseAll\",\"" + merchandiseJs + "\",\"p0p\",\"" + merchandiseCount + "\");var lazyloading2 = lazyload({id:'',lazyTime:100,lazyRange:200});";
                    dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, merchandiseJs);
                    break;
                case 155:
                    infoOtherError = (Info) msg.getData().getSerializable("info");
                    if (infoOtherError != null) {
                        ToastUtil.getInstance().showShortToastBottom(infoOtherError.getMsgAdminInfo());
                    }
                    // Reset after an admin message: scrolls to the top, shows the spinner, forces
                    // page 1 and asks the network path (code 22) for fresh data, then lets the
                    // presenter refresh.
                    binding.webView.scrollTo(0, 0);
                    binding.refreshLayout.setRefreshing(true);
                    type = 1;
                    onItemChanged(22, 1);
                    binding.getActionPresenter().refreshOnResume();
                    break;
                // Shows the reply's admin message and changes nothing else.
                case 154:
                    infoOtherError = (Info) msg.getData().getSerializable("info");
                    if (infoOtherError != null) {
                        ToastUtil.getInstance().showShortToastBottom(infoOtherError.getMsgAdminInfo());
                    }
                    break;
                case 0:
                    // Load failure. The payload is still expected to be a CoordModel, and its
                    // error text is shown only when isInvalidValue rejects it as empty.
                    Base responseError = (CoordModel) msg.getData().getSerializable("info");
                    if (!isInvalidValue(responseError.getMsgError())) {
                        ToastUtil.getInstance().showShortToastBottom(responseError.getMsgError());
                    }
                    // Clearing the model makes later prompts that need it, such as the map or
                    // comment branches, return early.
                    coordModel = null;
                    ((CoordDetailActivity) context).submitCoordinate();
                    coordHtml = "<div id='failForLoad'>" + "点击重试" + "</div>";
                    String printStr = "failed isWebFinish: " + webLoadState;
                    // If the page is ready the placeholder is shown now; otherwise state 2 makes
                    // onPageFinished2 show it after the page loads.
                    if (webLoadState == 1) {
                        ((CoordDetailActivity) context).getBinding().webView.setHtmlCoord(coordHtml);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((CoordDetailActivity) context).getBinding().refreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        webLoadState = 2;
                    }
                    ((CoordDetailActivity) context).reload();
                    break;
                // Load success. A null payload is handled exactly like case 0, apart from the
                // toast.
                case 1:
                    ((CoordDetailActivity) context).reload();
                    CoordModel response = (CoordModel) msg.getData().getSerializable("info");
                    coordModel = response;
                    ((CoordDetailActivity) context).submitCoordinate();
                    String printStr1 = "success isWebFinish: " + webLoadState;
                    if (response == null) {
                        coordHtml = "<div id='failForLoad'>" + "点击重试" + "</div>";
                        if (webLoadState == 1) {
                            ((CoordDetailActivity) context).getBinding().webView.setHtmlCoord(coordHtml);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((CoordDetailActivity) context).getBinding().refreshLayout.setRefreshing(false);
                                }
                            }, 1000);
                        } else {
                            webLoadState = 2;
                        }
                        return;
                    }
                    // Tracks the comment tips event only when the place has comments, and only the
                    // first time per page.
                    if (coordModel.getCoord_commentTotal() > 0) {
                        if (!commentTipShown) {
                            commentTipShown = true;
                            trackEvent(context, context.getString(R.string.Browse_zuobiao_tips), context.getString(R.string.Browse_zuobiao_tips));
                        }
                    }
                    // The body HTML comes ready-made from the model; it is pushed now or deferred
                    // to onPageFinished2 by the same state rule as in the failure cases.
                    coordHtml = response.getContent();
                    if (webLoadState == 1) {
                        ((CoordDetailActivity) context).getBinding().webView.setHtmlCoord(coordHtml);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((CoordDetailActivity) context).getBinding().refreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        webLoadState = 2;
                    }
                    ((CoordDetailActivity) context).getBinding().thumbImage.setVisibility(View.VISIBLE);
                    ((CoordDetailActivity) context).getBinding().contentLayout.setBackgroundResource(R.drawable.coord_detail_title_shadow);
                    ((CoordDetailActivity) context).getBinding().coverImage.setImageDrawable(context.getResources().getDrawable(R.drawable.share_white));
                    ((CoordDetailActivity) context).getBinding().closeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.back_white));
                    // Any collect value other than 1 shows the not-collected white icon.
                    if (coordModel.getCoord_collect() != 1) {
                        ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.collect_white));
                    } else {
                        ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_detail_collected_new));
                    }
                    coordTitle = coordModel.getCoord_title_cn();
                    // Origin "scenic" is written as "position" in the share path, so origin
                    // "scenic" with coordId "88" gives a URL ending in /position/88.html; every
                    // other origin is used as it stands.
                    String t_url = origin;
                    if ("scenic".equalsIgnoreCase(origin)) {
                        t_url = "position";
                    }
                    shareUrl = "http://guide.travel.example/" + t_url + "/" + coordId + ".html";
                    ((CoordDetailActivity) context).getBinding().getTaskShare().setShareInfo(coordTitle, "", shareUrl, "");
                    // The page asked for billboards before they arrived; now that the body exists,
                    // billboardHandler re-inserts them with id "re".
                    if (billboardUndefined) {
                        billboardUndefined = false;
                        billboardHandler.sendEmptyMessage(2);
                    }
                    // The same replay for the info-node sections, using the stored insert script.
                    if (liveUndefined) {
                        String printStr2 = "infoNodeUndefined: =" + liveUndefined;
                        liveUndefined = false;
                        htmlRefreshHandler.sendEmptyMessage(1);
                    }
                    // Records the visit in local history; the id string keeps coordId and origin
                    // joined by a comma, for example "88,2".
                    Info historyInfo = new Info();
                    historyInfo.setTypeDetail(HistoryBean.HISTORY_COORDDETAILACTIVITY + coordId);
                    historyInfo.setFrom_(HistoryBean.currentFragment + "");
                    historyInfo.setIdString(coordId + "," + origin);
                    historyInfo.setTitle(coordTitle);
                    historyInfo.setContent("");
                    historyInfo.setType(HistoryBean.HISTORY_TYPE_COORD);
                    historyHelper.insertHistory(historyInfo, historyDb);
                    break;
            }
        }
    };
    /**
     * Close button of the wenluka dialog: forcing portrait is what leads to the dialog being
     * dismissed, since updateWenLuKaDialog dismisses it for a portrait configuration.
     */
    View.OnClickListener wenLuKaCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_wenluka_cancel) {
                ((CoordDetailActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };
    private Dialog wenLuKaDialog = null;
    public String extraHtml = "";
    private boolean billboardUndefined = false;
    /**
     * Builds the billboard section and injects it. The message code picks the id passed to the
     * page, "detail" for 1, "re" for 2 and "p0p" otherwise; both loadBillboard and the replay in
     * mainHandler send 2.
     */
    Handler billboardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String idString = "p0p";
            if (msg.what == 1) {
                idString = "detail";
            } else if (msg.what == 2) {
                idString = "re";
            }
            // The return value is not used.
            dataController.getCacheStore();
            // Built from the current billboardList and billboardCount at handling time, so it
            // reflects the last list the worker thread stored.
            relevantBillboardJs = ArticleHtmlUtil.buildBillboardHtml("", phoneWidth, billboardList, billboardCount, true, 28);
            relevantBillboardJs = "javascript:insertRelevantBillboard(\"billboardAll\",\"" + relevantBillboardJs + "\",\"" + idString + "\");var lazyloading2 = lazyload({id:'',lazyTime:100,lazyRange:200});";
            dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, relevantBillboardJs);
        }
    };
    private int pendingState = 0;

    @Override
    public void onHtmlEnd(int bindTaskType, String useTask) {

    }

    @Override
    public void share(int targetId, String targetName) {

    }

    /**
     * The order of steps matters: the id, category and page must be read from the activity before
     * the cache keys are set and the four loads start, because each load reads them.
     */
    public CoordDetailTask(Context context, UserSession dataController) {
        super(context, dataController);
        trackEvent(context, context.getString(R.string.Browse_zuobiao), context.getString(R.string.Browse_zuobiao));
        historyDb = LocalDatabaseUtil.getDatabase(context);
        infoParser2 = new ApiResponseParser(context);
        imageHelper = new EmojiCodec(context);
        historyHelper = new HomeUtil(context);
        htmlBuilder = new CoordParser();
        this.dataController = dataController;
        coordLoader = new CoordData(dataController, null, null, null);
        // onStatus forwards the loader's code and model to mainHandler, whose cases 1 and 0 handle
        // a loaded model and a failure. onFinish and onResult are left empty.
        coordLoader.setCallback(new BaseData.CallbackData<CoordModel>() {
            @Override
            public void onStatus(int what, CoordModel info) {//正常数据
                dataController.sendSerializableMessage(info, mainHandler, what);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResult(int what, CoordModel info, String msg) {
            }
        });
        pageSize = ScreenHelper.Companion.getPageSize();
        // Registers this task so article detail callbacks come here.
        dataController.getArticleUtil().setDetailListener(this);
        initCoordId();
        initCategory();
        initUid();
        // Called for its side effect of storing the activity's binding in the binding field, which
        // the handlers use later.
        getBinding();
        ((PaoMianWebView) getWebView()).setBehaviorListener(this);
        // cachePrefix and timeKey must be set before onItemChanged builds the cache file names.
        initCacheKeys();
        // Code 24 takes the CoordData.loadDefault path for the page given by the activity.
        onItemChanged(24, type);
        // These three loads run alongside the detail load, and their results can arrive before or
        // after it.
        loadBillboard();
        sendMerchandiseRequest();
        loadInfoNodes();
    }

    @Override
    public void onItemMessage(Message msg) {//外部调用
        // idleHandler only calls the base Handler, so messages passed in here have no further
        // effect.
        idleHandler.sendMessage(msg);
    }

    //图片列表
    private void openImagePager(int position, List<String> mImgUrls, String logId, String from) {
        // An empty or null list shows a toast instead of opening the pager.
        if (mImgUrls == null || mImgUrls.size() == 0) {
            ToastUtil.getInstance().showShortToastBottom("no pics");
            return;
        }
        Intent mIntent = new Intent(context, ImagePagerActivity.class);
        // typeClass 35 marks comment images and 38 marks live images; other sources send no
        // typeClass.
        if ("dianpinglist".equalsIgnoreCase(from)) {
            mIntent.putExtra("typeClass", 35);
        }
        if ("live".equalsIgnoreCase(from)) {
            mIntent.putExtra("typeClass", 38);
        }
        mIntent.putExtra("image_index", position);
        mIntent.putExtra("image_type", from);
        mIntent.putExtra("image_logid", logId);
        // The cast needs an ArrayList at runtime; any other List type throws ClassCastException.
        mIntent.putExtra("image_urls", (ArrayList<String>) mImgUrls);
        context.startActivity(mIntent);
    }

    /**
     * Needs a logged-in account and a network. The page element is toggled at once through
     * callZanCollect, and zanHandler case 153 toggles it back if the server does not answer with
     * status "1".
     */
    private void zanComment(int position, Info currentInfo) {
        if (!judgeAccountStatus()) {
            return;
        }
        if (isNetworkAvailable(context)) {
            if (!zanInProgress) {
                zanInProgress = true;
                zanCommentRequest(position, currentInfo.getCoord_commentId());
                callZanCollect("", "zan", "tipsZan" + position, "tipsZanNum" + position, "");
            }

        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    /**
     * Set by each live zan or collect tap. zanHandler rolls back a failed collect on whichever item
     * this field holds; a failed zan is rolled back on the item captured with its request.
     */
    private InfoNodeListAllBean.MsgBean.LiveBean currentLive;
    /**
     * Optimistic live zan: flips iszan and adjusts the count before the request. For example,
     * iszan "1" with onecount "7" becomes "0" and "6", then an unzan request is sent.
     */
    private void zanLive(int position, InfoNodeListAllBean.MsgBean.LiveBean currentLive_) {
        currentLive = currentLive_;
        if (currentLive == null) {
            return;
        }
        String uid = currentLive.getUid();
        String idString = currentLive.getLogid();
        // Browsing data is sent before the account check, so it is sent even when the user is not
        // logged in.
        RegionCacheManager.getInstance().sendBrowsingData("live", idString);
        if (!judgeAccountStatus()) {
            return;
        }
        // Must be set before the request method runs, because that method captures liveIndex for
        // the rollback message.
        liveIndex = position;
        if ("1".equalsIgnoreCase(currentLive.getIszan())) {
            currentLive.setIszan("0");
            // A count that is not a number is treated as 0, so an unzan of such an item stores
            // "-1".
            int zanCount = HomeUtil.parseIntOrZero(currentLive.getOnecount());
            currentLive.setOnecount("" + (zanCount - 1));
            unzanLiveRequest(idString);
        } else {
            currentLive.setIszan("1");
            int zanCount = HomeUtil.parseIntOrZero(currentLive.getOnecount());
            currentLive.setOnecount("" + (zanCount + 1));
            zanLiveRequest(idString);
        }
        liveIndex = position;
        callZanCollect("", "zan", "liveZan" + position, "liveZanNum" + position, "");
    }

    /**
     * Called when the item was collected and the caller has already set it to "0"; the reply goes
     * to zanHandler case 6, which restores "1" on failure.
     */
    private void collectLiveRequest(final String idString) {
        if (!isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
        } else if (executor.isShutdown()) {
            return;
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String response = dataController.getDplService().requestCollectLive(idString, userId, "live");
                    collectResult = infoParser2.parseMsgInfo2(response);
                    zanHandler.sendEmptyMessage(6);
                }
            });
        }
    }

    /**
     * The item and index are captured before the thread starts, so a later tap on another item
     * cannot redirect this rollback. The reply goes to zanHandler case 4 with the index in arg1.
     */
    private void unzanLiveRequest(final String idString) {
        if (!isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
        } else if (executor.isShutdown()) {
            return;
        } else {
            final InfoNodeListAllBean.MsgBean.LiveBean live = currentLive;
            final int index = liveIndex;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String response = dataController.getDplService().requestZanLive(idString, userId);
                    Info result = infoParser2.parseStatusMsgNullable(response);
                    zanHandler.sendMessage(zanHandler.obtainMessage(4, index, 0, new Object[]{live, result}));
                }
            });
        }
    }

    /**
     * Called when the item was not collected and the caller has already set it to "1"; the reply
     * goes to case 5, which restores "0" on failure. It calls the same service method as
     * collectLiveRequest.
     */
    private void uncollectLiveRequest(final String idString) {
        if (!isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
        } else if (executor.isShutdown()) {
            return;
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String response = dataController.getDplService().requestCollectLive(idString, userId, "live");
                    collectResult = infoParser2.parseMsgInfo2(response);
                    zanHandler.sendEmptyMessage(5);
                }
            });
        }
    }

    /**
     * Shows the zanned toast before the request is sent, then posts the captured item, index and
     * reply to zanHandler case 3.
     */
    private void zanLiveRequest(final String idString) {
        if (!isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
        } else if (executor.isShutdown()) {
            return;
        } else {
            ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT);
            final InfoNodeListAllBean.MsgBean.LiveBean live = currentLive;
            final int index = liveIndex;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String response = dataController.getDplService().requestZanLive(idString, userId);
                    Info result = infoParser2.parseStatusMsgNullable(response);
                    zanHandler.sendMessage(zanHandler.obtainMessage(3, index, 0, new Object[]{live, result}));
                }
            });

        }
    }

    /**
     * Runs on a new thread rather than the executor. zanInProgress is cleared whatever the reply,
     * and only a status other than "1" posts case 153, with the position carried in partner_num.
     */
    private void zanCommentRequest(final int position, final String idString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = dataController.getDplService().requestCommentZan(idString, "favorCom", userId);
                Info info = dataController.getParseHelper().parseInfo(json);
                zanInProgress = false;
                if (!"1".equalsIgnoreCase(info.getStatus())) {
                    info.setPartner_num(position);
                    sendInfoMessage(zanHandler, info, 153);
                }
            }
        }).start();
    }

    /**
     * The activity's key id becomes coordId; setCoordIdAndOrigin can replace it later.
     */
    private void initCoordId() {
        coordId = ((CoordDetailActivity) context).getKeyId();
    }

    /**
     * Maps origin to a category: "1" or "position" give "scenic", "2" "hotel", "3" "restaurant",
     * "4" "shopping"; anything else, such as "scenic" itself, is kept unchanged. Matching ignores
     * case.
     */
    private void initCategory() {
        origin = ((CoordDetailActivity) context).getOrigin();
        if ("1".equalsIgnoreCase(origin) || "position".equalsIgnoreCase(origin)) {
            coordCategory = "scenic";
        } else if ("2".equalsIgnoreCase(origin)) {
            coordCategory = "hotel";
        } else if ("3".equalsIgnoreCase(origin)) {
            coordCategory = "restaurant";
        } else if ("4".equalsIgnoreCase(origin)) {
            coordCategory = "shopping";
        } else {
            coordCategory = origin;
        }
    }

    private void initUid() {
        // Stores the activity's page in the inherited type field, which onItemChanged(24, type)
        // and clearCoordCache use.
        type = ((CoordDetailActivity) context).getPage();
    }

    private WebView getWebView() {
        return ((CoordDetailActivity) context).getBinding().webView;
    }

    /**
     * Handles nothing beyond the base Handler.
     */
    Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    //清除对话框
    private Dialog clearingDialog = null;
    /**
     * Passed to the third-party purchase helper; message 142 shows the clearing dialog, created
     * once and reused. onResume and onDestroy dismiss it.
     */
    Handler clearDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 142) {
                if (clearingDialog == null) {
                    clearingDialog = SettingFragment.getClearingDialog(1, context);
                }
                clearingDialog.show();
            }
        }
    };
    /**
     * Case 1 injects all four info-node sections in one call. The first time, it builds the
     * insertMMDSDJds script from the section HTML and stores it in wendaHtml; later sends see that
     * marker and run the stored script again.
     */
    Handler htmlRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (wendaHtml != null && wendaHtml.contains("insertMMDSDJds")) {
                        dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, wendaHtml);
                    } else {
                        // Each section gives an element id, its HTML and its count, for example
                        // "live0204", liveHtml and liveCount; the values are placed between double
                        // quotes as they are.
                        wendaHtml = "javascript:insertMMDSDJds(\"strategy0210\",\"" + strategyHtml + "\",\"" + strategyCount + "\",\"live0204\",\"" + liveHtml + "\",\"" + liveCount + "\",\"yueban0204\",\"" + yuebanHtml + "\",\"" + yuebanCount + "\",\"wenda0204\",\"" + wendaHtml + "\",\"" + wendaCount + "\",\"123\");var lazyloading2 = lazyload({id:'',lazyTime:100,lazyRange:200});";
                        dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, wendaHtml);
                    }
                    break;
                case 2:
                    // Runs liveHtml as it stands.
                    dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, liveHtml);
                    break;
            }
        }
    };
    /**
     * Reused for every live picture launch and cleared before each fill.
     */
    List<String> liveImageUrls = new ArrayList<String>();
    /**
     * Image beans of the live item last opened through a livePicItem prompt.
     */
    List<InfoNodeListAllBean.MsgBean.LiveBean.DescripBean.ImgBean> liveImages = null;
    /**
     * Position of the live item last tapped for zan or collect; zanHandler cases 5 and 6 read it
     * when the reply is handled.
     */
    private int liveIndex;
    /**
     * Receives replies from the live zan and collect requests and from the comment zan request. A
     * reply counts as failed when it is null, has a null status, or has status "0"; any other
     * status is treated as success.
     */
    Handler zanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to a zan request: on failure, roll back to not-zanned and decrement the
                // count. It acts on the item and position captured when the request was sent.
                case 3://live
                    Object[] zanData = (Object[]) msg.obj;
                    InfoNodeListAllBean.MsgBean.LiveBean liveItem = (InfoNodeListAllBean.MsgBean.LiveBean) zanData[0];
                    Info zanReply = (Info) zanData[1];
                    if (zanReply == null || zanReply.getStatus() == null || zanReply.getStatus().equals("0") ) {
                        liveItem.setIszan("0");
                        if (zanReply != null && zanReply.getMsgAdminInfo() != null) {
                            ToastUtil.getInstance().showShortToastBottom(zanReply.getMsgAdminInfo());
                        }
                        int zanCount = HomeUtil.parseIntOrZero(liveItem.getOnecount());
                        liveItem.setOnecount("" + (zanCount - 1));
                        callZanCollect("", "zan", "liveZan" + msg.arg1, "liveZanNum" + msg.arg1, "");
                    }
                    break;
                // Reply to an unzan: on failure it restores the zanned state and adds one back,
                // for example "6" back to "7", on the captured item and position.
                case 4://live
                    zanData = (Object[]) msg.obj;
                    liveItem = (InfoNodeListAllBean.MsgBean.LiveBean) zanData[0];
                    zanReply = (Info) zanData[1];
                    if (zanReply == null || zanReply.getStatus() == null || zanReply.getStatus().equals("0") ) {
                        liveItem.setIszan("1");
                        if (zanReply != null && zanReply.getMsgAdminInfo() != null) {
                            ToastUtil.getInstance().showShortToastBottom(zanReply.getMsgAdminInfo());
                        }
                        int zanCount = HomeUtil.parseIntOrZero(liveItem.getOnecount());
                        liveItem.setOnecount("" + (zanCount + 1));
                        callZanCollect("", "zan", "liveZan" + msg.arg1, "liveZanNum" + msg.arg1, "");
                    }
                    break;
                // Reply to uncollectLiveRequest: on failure the item is set back to not collected
                // and the page's collect element is toggled back.
                case 5://live
                    if (collectResult == null || collectResult.getStatus() == null || collectResult.getStatus().equals("0") ) {
                        currentLive.setIscollects("0");
                        if (collectResult != null && collectResult.getMsgAdminInfo() != null) {
                            ToastUtil.getInstance().showShortToastBottom(collectResult.getMsgAdminInfo());
                        }
                        callZanCollect("", "collect", "liveCollect" + liveIndex, "liveCollectNum" + liveIndex, "");
                    }
                    break;
                // Reply to collectLiveRequest: on failure the item is set back to collected.
                case 6://live
                    if (collectResult == null || collectResult.getStatus() == null || collectResult.getStatus().equals("0") ) {
                        currentLive.setIscollects("1");
                        if (collectResult != null && collectResult.getMsgAdminInfo() != null) {
                            ToastUtil.getInstance().showShortToastBottom(collectResult.getMsgAdminInfo());
                        }
                        callZanCollect("", "collect", "liveCollect" + liveIndex, "liveCollectNum" + liveIndex, "");
                    }
                    break;
                // Failed comment zan: only the page element at the stored position is toggled
                // back; the comment data itself is not changed.
                case 153:
                    Info mInfo = (Info) msg.getData().getSerializable("info");
                    if (mInfo != null) {
                        partnerNum = mInfo.getPartner_num();
                        callZanCollect("", "zan", "tipsZan" + partnerNum, "tipsZanNum" + partnerNum, "");
                    }
                    break;
            }
        }
    };

    /**
     * coordCategory is not recomputed here; initCategory derives it from the activity alone.
     */
    public void setCoordIdAndOrigin(String id, String origin_) {
        coordId = id;
        origin = origin_;
    }

    /**
     * num1 is not used. The other six values go to the page's setZC_DE in order: collect flag,
     * collect element id, zan flag, zan element id, zan count element id, and zan count.
     */
    private void setZanCollectJs(String num1, String num2, String num3, String num4, String num5, String num6, String num7) {
        String js = "javascript:setZC_DE(\"" + num2 + "\",\"" + num3 + "\",\"" + num4 + "\",\"" + num5 + "\",\"" + num6 + "\",\"" + num7 + "\")";
        dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, js);
    }

    /**
     * num1 is not used. For example ("", "zan", "liveZan3", "liveZanNum3", "") runs
     * javascript:zan_collect("zan","liveZan3","liveZanNum3",""); values are placed between double
     * quotes without escaping.
     */
    private void callZanCollect(String num1, String num2, String num3, String num4, String num5) {
        String js = "javascript:zan_collect(\"" + num2 + "\",\"" + num3 + "\",\"" + num4 + "\",\"" + num5 + "\")";
        dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, js);
    }

    /**
     * Rebuilds the cache key and starts a detail load. With coordId "88", origin "2" and user
     * "u9", lastId is "882u9", and the page number picks the cache file pair.
     */
    @Override
    public void onItemChanged(int what, int fragmentId) {
        refreshUserId();
        lastId = coordId + origin + userId;
        lastPage = "" + fragmentId;
        cacheFile = dataController.getDetailCache().getCacheFile(cachePrefix, lastId, lastPage);
        tempFile = dataController.getDetailCache().getCacheFile(timeKey, lastId, lastPage);
        // The request model carries the current section lists and counts along with the cache
        // names, so the loader receives whatever the other loads have already stored.
        CoordModel infoNew = new CoordModel();
        infoNew.setCacheName1(cachePrefix);
        infoNew.setCacheName2(lastId);
        infoNew.setCacheName3(lastPage);
        infoNew.setCacheName1time(timeKey);
        infoNew.setIdString(coordId);
        infoNew.setPageNow("" + fragmentId);
        infoNew.setTypeClass(28);
        infoNew.setCode(what);
        infoNew.setTime1(System.currentTimeMillis());
        infoNew.setCacheTime(8);
        infoNew.setCacheTimeType(3);
        infoNew.setUid(userId);
        infoNew.setOrigin_(origin);
        infoNew.setNeedMaster(false);
        infoNew.setPhoneWid(originPhoneWidth);
        infoNew.setPhoneDensity(phoneDensity);
        infoNew.setListBillboard(billboardList);
        infoNew.setNumBillboard(billboardCount);
        infoNew.setListMerchandise(merchandiseList);
        infoNew.setNumMerchandise(merchandiseCount);
        infoNew.setListNodeLive(liveList);
        infoNew.setParams1("" + liveCount);
        infoNew.setListNodeYueban(yuebanList);
        infoNew.setParams2("" + yuebanCount);
        infoNew.setListNodeWenda(wendaList);
        infoNew.setParams3("" + wendaCount);
        infoNew.setListNodeWenzhang(strategyList);
        infoNew.setParams4("" + strategyCount);
        // Codes 22 and 23 both load from the network and 24 uses loadDefault; any other code
        // builds the request but starts no load.
        switch (what) {
            case 22:
                coordLoader.getDataFromNet(dataController, cacheFile, tempFile, infoNew);
                break;
            case 23:
                coordLoader.getDataFromNet(dataController, cacheFile, tempFile, infoNew);
                break;
            case 24:
                coordLoader.loadDefault(dataController, cacheFile, tempFile, infoNew);
                break;
        }
    }

    /**
     * Reads the binding from the activity each time and keeps it in the binding field for the
     * handlers.
     */
    @Override
    public ViewDataBinding getBinding() {
        binding = ((CoordDetailActivity) context).getBinding();
        return binding;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 1 is used by both the map screen and the live detail
        // screen. RESULT_OK carries the map's collect flag, and -88 carries a live item's updated
        // state.
        if (resultCode == Activity.RESULT_OK) {
            // Map result: a missing extra (-1) or any value other than 1 is stored as 0.
            if (requestCode == 1) {
                if (data == null) {
                    return;
                }
                if (coordModel == null) {
                    return;
                }
                int isCollect = data.getIntExtra("iscollect", -1);//从地图中返回
                if (isCollect != 1) {
                    isCollect = 0;
                }
                coordModel.setCoord_collect(isCollect);
                // The not-collected icon follows the title bar style, white in "display" mode and
                // black in "gone" mode.
                if (coordModel.getCoord_collect() != 1) {
                    if ("display".equalsIgnoreCase(displayMode)) {
                        ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.collect_white));
                    } else {
                        ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.article_detail_collect_black));
                    }
                } else {
                    ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_detail_collected_new));
                }
                // Deletes the cached detail copy so a later load does not restore the old collect
                // flag; any failure is ignored.
                try {
                    clearCoordCache();
                } catch (Exception e) {
                }
            }
        } else if (resultCode == -88) {
            if (requestCode == 1) {
                if (data == null) {
                    return;
                }
                // Live detail result: the returned flags and counts overwrite the item at the
                // returned position, and currentLive is moved to that item.
                Info nowInfo = (Info) data.getSerializableExtra("info");
                if (nowInfo == null) {
                    return;
                }
                String iszan = nowInfo.getIsZan();
                String iscollect = nowInfo.getIsFav();
                String useTask = nowInfo.getZan();
                String nowOneCount = nowInfo.getComment_count();
                int nowPosition = nowInfo.getPosition_();
                currentLive = liveList.get(nowPosition);
                // Any value other than "1", including null, is stored as "0".
                if (!"1".equalsIgnoreCase(iszan)) {
                    iszan = "0";
                }
                if (!"1".equalsIgnoreCase(iscollect)) {
                    iscollect = "0";
                }
                currentLive.setIszan(iszan);
                currentLive.setIscollects(iscollect);
                currentLive.setOnecount(useTask);
                currentLive.setTwocount(nowOneCount);
                // Pushes the new collect and zan flags and the zan count to that item's elements
                // in the page.
                setZanCollectJs("", iscollect, "liveCollect" + nowPosition, iszan, "liveZan" + nowPosition, "liveZanNum" + nowPosition, useTask);
            }
        }
    }

    /**
     * Back first closes an open wenluka dialog and returns to portrait; only when no dialog is
     * showing does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (wenLuKaDialog != null && wenLuKaDialog.isShowing()) {
            wenLuKaDialog.dismiss();
            ((CoordDetailActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((CoordDetailActivity) context).finish();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Clears the paused flag and dismisses a clearing dialog left open by a purchase launch.
     */
    @Override
    public void onResume() {
        isPaused = false;
        if (clearingDialog != null && clearingDialog.isShowing()) {
            clearingDialog.dismiss();
        }
    }

    /**
     * A wenluka dialog does not stay open across a pause; the screen is also put back to portrait.
     */
    @Override
    public void onPause() {
        isPaused = true;
        if (wenLuKaDialog != null && wenLuKaDialog.isShowing()) {
            wenLuKaDialog.dismiss();
            ((CoordDetailActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Resets the page's score colour to 0, clears a stored delete_dianping_ flag of "1", and has
     * the presenter reload its stored token; any error from the colour reset is ignored.
     */
    @Override
    public void onRestart() {
        isPaused = false;
        try {
            binding.webView.setChangeDianPing_color(0);
        } catch (Exception e) {
        }
        if ("1".equals(preferences.getString("delete_dianping_", "0"))) {
            preferences.edit().putString("delete_dianping_", "0").commit();
        }
        binding.getActionPresenter().loadStoredToken();
    }

    /**
     * shutdown lets requests already queued finish, and afterwards the live request methods skip
     * new work.
     */
    @Override
    public void onDestroy() {
        if (clearingDialog != null) {
            clearingDialog.dismiss();
        }
        executor.shutdown();
    }

    /**
     * Routes article callbacks into mainHandler, so their codes are handled by the same switch as
     * the detail load.
     */
    @Override
    public void doHandler(int what, Info value) {
        sendInfoMessage(mainHandler, value, what);
    }

    /**
     * Uses the current type as the page number, unlike onItemChanged, which is given it. Only
     * cacheFile is deleted; tempFile is recomputed but left in place, and all errors are ignored.
     */
    public void clearCoordCache() {
        try {
            refreshUserId();
            lastId = coordId + origin + userId;
            lastPage = "" + type;
            cacheFile = dataController.getDetailCache().getCacheFile(cachePrefix, lastId, lastPage);
            tempFile = dataController.getDetailCache().getCacheFile(timeKey, lastId, lastPage);
            ArticleHtmlUtil.deleteRecursive(cacheFile);
        } catch (Exception e) {
        }
    }

    /**
     * Optimistic collect toggle. A collected item ("1") is set to "0" and sent through
     * collectLiveRequest; otherwise it is set to "1" and sent through uncollectLiveRequest.
     */
    public void toggleLiveCollect(int position, InfoNodeListAllBean.MsgBean.LiveBean currentLive_) {
        currentLive = currentLive_;
        if (currentLive == null) {
            return;
        }

        String idString = currentLive.getLogid();
        RegionCacheManager.getInstance().sendBrowsingData("live", idString);
        if (!judgeAccountStatus()) {
            return;
        }
        if ("1".equalsIgnoreCase(currentLive.getIscollects())) {
            currentLive.setIscollects("0");
            collectLiveRequest(idString);
        } else {
            currentLive.setIscollects("1");
            uncollectLiveRequest(idString);
        }
        // liveIndex is set after the request starts, so cases 5 and 6 read it when the reply is
        // handled, not when the request was sent.
        liveIndex = position;
        callZanCollect("", "collect", "liveCollect" + position, "liveCollectNum" + position, "");
    }

    @Override
    public void onUrlIntercepted(WebView webView, String url, int flag, String rotate) {
    }

    @Override
    public void setRefresh(boolean refresh) {
    }

    /**
     * If detail HTML or the placeholder arrived before the page finished, it is pushed now, the
     * spinner stops, and the section and billboard scripts are replayed. After this call the state
     * is always 1, so later results are pushed straight away.
     */
    @Override
    public void onPageFinished2() {
        String printStr = "beHaviorPageFinished:1 isWebFinish=" + webLoadState;
        if (webLoadState == 2) {
            printStr = "beHaviorPageFinished:2 isWebFinish=" + webLoadState;
            ((CoordDetailActivity) context).getBinding().webView.setHtmlCoord(coordHtml);
            ((CoordDetailActivity) context).getBinding().refreshLayout.setRefreshing(false);
            dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, wendaHtml);
            dataController.runJavascript(((CoordDetailActivity) context).getBinding().webView, relevantBillboardJs);
        }
        webLoadState = 1;
    }

    /**
     * Runs on a new thread only when a network is available. The old list is cleared before the
     * parsed one replaces it, the toplist event is tracked only when the new list is non-empty,
     * and billboardHandler then injects the result.
     */
    public void loadBillboard() {
        if (isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = dataController.getDplService().requestBillboardList(coordId, "position", coordCategory, "", "1");
                    if (billboardList != null) {
                        billboardList.clear();
                    }
                    Info info = dataController.getParseHelper().parseBillboardList(json, dataController.getCommentCache(), 24);
                    billboardList = info.getListInfo();
                    billboardCount = info.getCode_num();
                    if (billboardList != null && billboardList.size() != 0) {
                        trackEvent(context, context.getString(R.string.Browse_zuobiao_toplist), context.getString(R.string.Browse_zuobiao_toplist));
                    }
                    billboardHandler.sendEmptyMessage(2);
                }
            }).start();
        }
    }

    /**
     * Dispatches a message posted by the page. Branches are tested in order with contains, so the
     * first match wins; for example, a message containing both "address" and "liveZan" opens the
     * map.
     */
    @Override
    public void onPrompt(String message, String defaultValue) {
        String js = "";
        Info responseError;
        List<String> imageUrls = null;
        ((CoordDetailActivity) context).doNothing();
        if (message == null) {
            return;
        }
        // If the default value is not a number, index stays negative, so any list lookup with it
        // throws; the branches wrapped in try swallow that.
        int index = -1012;
        try {
            index = Integer.valueOf(defaultValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String printStr = "beHaviorPrompt: " + message + "  index=" + index;
        if (message.contains("html_end")) {
            // The page has finished its own HTML, so merchandise injection is tried again through
            // case 151.
            htmlLoaded = 1;
            mainHandler.sendEmptyMessage(151);
        } else if (message.contains("DC_display")) {
            // Tracks which information block was unfolded, with the category and label joined as
            // the parameter; unknown values return without tracking.
            String printStr2 = "DC_display: " + message + "  =" + defaultValue;
            String label = "";
            if ("raiders".equalsIgnoreCase(defaultValue)) {
                label = "交通攻略";
            } else if ("duration".equalsIgnoreCase(defaultValue)) {
                label = "用时参考";
            } else if ("ticket".equalsIgnoreCase(defaultValue)) {
                label = "票价信息";
            } else if ("time".equalsIgnoreCase(defaultValue)) {
                // For "time", scenic places use a different label from the other categories.
                if ("scenic".equalsIgnoreCase(coordCategory)) {
                    label = "开放时间";
                } else {
                    label = "营业时间";
                }
            } else if ("checkInTime".equalsIgnoreCase(defaultValue)) {
                label = "入住时间";
            } else if ("checkOutTime".equalsIgnoreCase(defaultValue)) {
                label = "离店时间";
            } else if ("openTime".equalsIgnoreCase(defaultValue)) {
                label = "开业时间";
            } else {
                return;
            }
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_unfoldinfo), context.getString(R.string.Zuobiao_detail_unfoldinfo), coordCategory + label);
        } else if (message.contains("billboardUndefined")) {
            // Records that the billboard placeholder was missing so mainHandler case 1 re-inserts
            // billboards.
            billboardUndefined = true;
        } else if (message.contains("live0204Undefined")) {
            liveUndefined = true;
        } else if (message.contains("failForLoad")) {//点击重试
            ((CoordDetailActivity) context).getBinding().refreshLayout.setRefreshing(true);
            // Tap on the retry placeholder: shows the spinner and reloads page 1 from the network.
            onItemChanged(22, 1);
        } else if (message.contains("divHeadImg") || message.contains("topImg")) {
            // Header image opens the album screen for this place's origin and id.
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(context, AlbumActivity1.class);
            intent.putExtra("origin", origin);
            intent.putExtra("id", coordId);
            context.startActivity(intent);
        } else if (message.contains("address") || message.contains("divAddressPic") || message.contains("imgAddress")) {
            // The map event is tracked even when no model is loaded; the map needs the model and
            // is started for result 1, which onActivityResult reads.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_map), context.getString(R.string.Zuobiao_detail_map), coordCategory);
            if (coordModel == null) {
                return;
            }
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(context, CoordMapActivity.class);
            intent.putExtra("info", coordModel);
            ((CoordDetailActivity) context).startActivityForResult(intent, 1);
        } else if (message.contains("wenLuKa")) {
            // Only turns the screen to landscape; updateWenLuKaDialog builds the dialog when it
            // receives the landscape configuration.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_ask_card), context.getString(R.string.Zuobiao_ask_card), coordCategory);
            ((CoordDetailActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (message.contains("reserve")) {
            String buyUrl = coordModel.getUrl();
            if (buyUrl != null && !buyUrl.startsWith("http") && !buyUrl.startsWith("https:")) {
                buyUrl = "http://" + buyUrl.trim();
            }
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(context, FanBrowser.class);
            intent.putExtra("url", buyUrl);
            intent.putExtra("coordTitle", "");
            context.startActivity(intent);
        } else if (message.contains("infoMore")) {
            // The info page URL is built from AppConfig.backupApiUrl, coordId and origin, and the
            // title follows the category, staying empty for other categories.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_moreinfo), context.getString(R.string.Zuobiao_detail_moreinfo), coordCategory);
            String url = AppConfig.backupApiUrl + "scenic/info.html?id=" + coordId + "&origin=" + origin;
            String printStr2 = "infoMore: origin=" + origin + "  idString=" + coordId;
            String printStr3 = " url=" + url;
            String title = "";
            if ("scenic".equalsIgnoreCase(coordCategory)) {
                title = "景点详情";
            } else if ("hotel".equalsIgnoreCase(coordCategory)) {
                title = "酒店详情";
            } else if ("restaurant".equalsIgnoreCase(coordCategory)) {
                title = "美食详情";
            } else if ("shopping".equalsIgnoreCase(coordCategory)) {
                title = "购物详情";
            }
            if (intent == null) {
                intent = new Intent();
            } else {
                intent.removeExtra("info");
            }
            intent.setClass(context, FanBrowser.class);
            intent.putExtra("url", url);
            intent.putExtra("coordTitle", title);
            context.startActivity(intent);
        } else if (message.contains("itemYuDing")) {
            // The index selects a merchandise item; a bad index or missing list prints the error
            // and returns.
            MerchandiseModel infoBooking;
            try {
                infoBooking = merchandiseList.get(index);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The third-party path is taken when the item has an open_iid and either its status
            // flag is "1" or its URL is recognised by the helper; otherwise the URL opens in the
            // in-app browser.
            if (!isInvalidValue(infoBooking.getOpen_iid()) && ("1".equalsIgnoreCase(infoBooking.getStatusFeiZhu()) || MerchandiseBuyHelper.Companion.isThirdPartyUrl(infoBooking.getUrl()))) {
                MerchandiseBuyHelper.Companion.openThirdParty(null, context, infoBooking, clearDialogHandler);
            } else {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(context, FanBrowser.class);
                intent.putExtra("url", infoBooking.getUrl());
                intent.putExtra("coordTitle", "");
                context.startActivity(intent);
            }
        } else if (message.contains("youHuiYuDingMore") || message.contains("merchandiseBottom")) {
            // Both the more link and the bottom link open the merchandise list for the current
            // model.
            dataController.startActivityWithBase(context, coordModel, new MerchandiseListActivity());
        } else if (message.contains("bill0") || message.contains("bill1")) {
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_toplist_click), context.getString(R.string.Zuobiao_detail_toplist_click), "榜单详情");
            // Only messages containing "bill0" or "bill1" reach this branch; with "bill" removed
            // the rest is the index, so "bill12" opens billboard 12. Parse and index errors are
            // ignored.
            js = message.replaceAll("bill", "");
            try {
                index = Integer.valueOf(js);
                Info billboardInfo = billboardList.get(index);
                billboardInfo.setCustomId(context.getString(R.string.Zuobiao_detail_toplist));
                billboardInfo.setCustomParams("坐标详情");
                intent = dataController.getArticleUtil().startActivityWithInfo(billboardInfo, intent, new BillboardDetailActivity().getClass());
            } catch (Exception e) {
            }
        } else if (message.contains("billboardMore")) {
            // Opens the full billboard list for this place, marked with classify "position" and
            // typeClass 24.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_toplist_click), context.getString(R.string.Zuobiao_detail_toplist_click), "查看全部");
            responseError = new Info();
            responseError.setIdString(coordId);
            responseError.setClassify("position");
            responseError.setOrigin_(coordCategory);
            responseError.setCustomId(context.getString(R.string.Zuobiao_detail_toplist));
            responseError.setCustomParams("榜单列表");
            responseError.setTypeClass(24);
            intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new BillboardListActivity2().getClass());
        } else if (message.contains("userInfo")) {
            // no action
        } else if (message.contains("itemDianPin")) {
            // Opens the comment at the page's index; with no model or comments it only tracks the
            // click.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail__tips_click), context.getString(R.string.Zuobiao_detail__tips_click), "点评详情");
            if (coordModel == null || coordModel.getListComment() == null || coordModel.getListComment().size() == 0) {
                return;
            }
            commentList = coordModel.getListComment();
            try {
                Info billboardInfo = commentList.get(index);
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(context, CoordDianPingDetailActivity.class);
                intent.putExtra("info", billboardInfo);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.contains("tipsPicItem")) {
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail__tips_click), context.getString(R.string.Zuobiao_detail__tips_click), "点评大图");
            // The suffix digit picks the image (0 to 2) and the default value picks the comment,
            // so "tipsPicItem2" with "4" opens the third image of the fifth comment.
            int imageIndex = 1;
            if (message.contains("tipsPicItem0")) {
                imageIndex = 0;
            } else if (message.contains("tipsPicItem1")) {
                imageIndex = 1;
            } else if (message.contains("tipsPicItem2")) {
                imageIndex = 2;
            } else {
                return;
            }
            if (coordModel == null || coordModel.getListComment() == null || coordModel.getListComment().size() == 0) {
                return;
            }
            commentList = coordModel.getListComment();
            try {
                Info infoDP = commentList.get(index);
                List<String> commentImageUrls = infoDP.getLive_images();
                openImagePager(imageIndex, commentImageUrls, "", "dianpinglist");
            } catch (Exception e) {
            }
        } else if (message.contains("dpUserName") || message.contains("dpUserImg")) {
            // Opens the commenter's profile; the flag value "是" is set on the Info before launch.
            try {
                commentList = coordModel.getListComment();
                responseError = commentList.get(index);
                responseError.flag = "是";
                intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new PersionActivity().getClass());
            } catch (Exception e) {
            }
        } else if (message.contains("tipsZan") || message.contains("tipsZanNum")) {
            // Comment zan; account and network checks happen inside zanComment.
            try {
                commentList = coordModel.getListComment();
                Info currentInfo = commentList.get(index);
                zanComment(index, currentInfo);
            } catch (Exception e) {
            }
        } else if (message.contains("tipsComment") || message.contains("tipsCommentNum")) {
            // Opens the comment's reply screen with typeClass 33 and activity code 0.
            try {
                commentList = coordModel.getListComment();
                responseError = commentList.get(index);
                responseError.setTypeClass(33);
                responseError.setCodeActivity(0);
                dataController.startActivityWithInfo(context, responseError, new ArticleCommentActivity());
            } catch (Exception e) {
            }
        } else if (message.contains("tipsMore")) {
            // Report dialog for a comment, with activity code 35; results come back to
            // mainHandler.
            if (coordModel == null || coordModel.getListComment() == null || coordModel.getListComment().size() == 0) {
                return;
            }
            if (!judgeAccountStatus()) {
                return;
            }
            try {
                commentList = coordModel.getListComment();
                if (reportInfo == null) {
                    reportInfo = new Info();
                }
                reportInfo.setUid(commentList.get(index).getUid());
                reportInfo.setLogId(commentList.get(index).getCoord_commentId());
                reportInfo.setPosition_(index);
                reportInfo.setCodeActivity(35);
                showReportDialog(context, reportInfo, index, mainHandler);
            } catch (Exception e) {
            }
        } else if (message.contains("dpImgLi")) {
            // fixed sample images
            imageUrls = new ArrayList<String>();
            imageUrls.add("http://img.travel.example/live/origin/201712/02/d38msxe5qjv3t.jpg");
            imageUrls.add("http://img.travel.example/live/origin/201712/02/F7C1e972d2d01.jpg");
            imageUrls.add("http://img.travel.example/live/origin/201712/04/B91Db1ce917e9.jpg");
            if (imageUrls.size() != 0) {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(context, ImagePagerActivity.class);
                // The page's index becomes the starting image of the pager.
                intent.putExtra("image_index", index);
                intent.putExtra("image_type", "live");
                intent.putExtra("image_logid", "");
                intent.putExtra("image_urls", (ArrayList<String>) imageUrls);
                context.startActivity(intent);
            } else {
                ToastUtil.getInstance().showShortToastBottom("no pics");
            }
        } else if (message.contains("dianPinMore")) {
            // Opens the full comment list for this place and origin, tracking two events first.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_alltips), context.getString(R.string.Zuobiao_detail_alltips), coordCategory);
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail__tips_click), context.getString(R.string.Zuobiao_detail__tips_click), "查看全部");
            if (intent == null) {
                intent = new Intent();
            }
            responseError = new Info();
            responseError.setIdString(coordId);
            responseError.setCoord_origin(origin);
            intent.setClass(context, CoordDianPingListActivity.class);
            intent.putExtra("info", responseError);
            context.startActivity(intent);
        } else if (message.contains("db_imgGray")) {
            // The number after the token is the score, capped at 5, so "db_imgGray7" becomes 5; it
            // colours the page and is sent to the presenter, and any parse error is ignored.
            message = message.replaceAll("db_imgGray", "");
            try {
                index = Integer.valueOf(message);
                if (index >= 5) {
                    index = 5;
                }
                binding.webView.setChangeDianPing_color(index);
                ((CoordDetailActivity) context).getBinding().getActionPresenter().onScoreSelected(index);
            } catch (Exception e) {

            }
        } else if (message.contains("dp_toDp")) {
            ((CoordDetailActivity) context).getBinding().getActionPresenter().onScoreSelected(0);
        } else if (message.contains("wd_toWd")) {
            // Only shows a toast.
            ToastUtil.getInstance().showShortToastBottom("提问");
        } else if (message.contains("live0204More") || message.contains("live0204Bottom")) {//此刻 头部更多
            // The live list screen receives classifyId, not coordId, with page 1 and the place
            // title.
            trackEvent(context, context.getString(R.string.Zuobiao_detail_alllive), context.getString(R.string.Zuobiao_detail_alllive));
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_live_click), context.getString(R.string.Zuobiao_detail_live_click), "查看全部");
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(context, InfoNodeActivity_FromDetailActivity.class);
            responseError = new Info();
            responseError.setIdString(classifyId);
            responseError.setClassify("live");
            responseError.setTitle(coordTitle);
            responseError.setPagesnow(1);
            intent.putExtra("info", responseError);
            context.startActivity(intent);
        } else if (message.contains("wenda0204More") || message.contains("wenda0204Bottom")) {
            // Same launch as the live list, with classify "wenda".
            trackEvent(context, context.getString(R.string.Zuobiao_detail_allwenda), context.getString(R.string.Zuobiao_detail_allwenda));
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_wenda_click), context.getString(R.string.Zuobiao_detail_wenda_click), "查看全部");
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(context, InfoNodeActivity_FromDetailActivity.class);
            responseError = new Info();
            responseError.setIdString(classifyId);
            responseError.setClassify("wenda");
            responseError.setTitle(coordTitle);
            responseError.setPagesnow(1);
            intent.putExtra("info", responseError);
            context.startActivity(intent);
        } else if (message.contains("yueban0204More") || message.contains("yueban0204Bottom")) {
            // Same launch with classify "yueban"; only one event is tracked here.
            trackEvent(context, context.getString(R.string.Zuobiao_detail_allyueban), context.getString(R.string.Zuobiao_detail_allyueban));
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(context, InfoNodeActivity_FromDetailActivity.class);
            responseError = new Info();
            responseError.setIdString(classifyId);
            responseError.setClassify("yueban");
            responseError.setTitle(coordTitle);
            responseError.setPagesnow(1);
            intent.putExtra("info", responseError);
            context.startActivity(intent);
        } else if (message.contains("wdContent") || message.contains("wenda0204Item")) {
            // Opens the answer screen with the answer id, question id, avatar and subject of the
            // wenda item at the index.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_wendadetail), context.getString(R.string.Zuobiao_detail_wendadetail), "回答详情");
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_wenda_click), context.getString(R.string.Zuobiao_detail_wenda_click), "回答详情");
            responseError = new Info();
            responseError.setAid_(wendaList.get(index).getLogid());
            responseError.setQid_(wendaList.get(index).getDescrip().getQid());
            responseError.setAvatarurl(wendaList.get(index).getAvatar());
            responseError.setSubject(wendaList.get(index).getSubject());
            intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new AnswerQuestionActivity().getClass());
        } else if (message.contains("wendaUser")) {
            // Opens the asker's profile for the wenda item at the index.
            responseError = new Info();
            responseError.setUid(wendaList.get(index).getUid());
            responseError.flag = "是";
            intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new PersionActivity().getClass());
        } else if (message.contains("wdSubject")) {
            // Opens the question screen with the same answer and question ids as the answer
            // branch.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_wendadetail), context.getString(R.string.Zuobiao_detail_wendadetail), "问题详情");
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_wenda_click), context.getString(R.string.Zuobiao_detail_wenda_click), "问题详情");
            responseError = new Info();
            responseError.setAid_(wendaList.get(index).getLogid());
            responseError.setQid_(wendaList.get(index).getDescrip().getQid());
            intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new QaaQuestionActivity().getClass());
        } else if (message.contains("yueban0204Item")) {
            // Opens the partner detail screen with only the partner id filled in.
            trackEvent(context, context.getString(R.string.Zuobiao_detail_yuebandetail), context.getString(R.string.Zuobiao_detail_yuebandetail));
            PartnerModel infoYueBan = new PartnerModel();
            infoYueBan.setPartner_id(yuebanList.get(index).getLogid());
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(context, PartnerDetail.class);
            intent.putExtra("info", infoYueBan);
            context.startActivity(intent);
        } else if (message.contains("yuebanUser")) {
            // Opens the profile of the yueban item's user.
            responseError = new Info();
            responseError.setUid(yuebanList.get(index).getUid());
            responseError.flag = "是";
            intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new PersionActivity().getClass());
        } else if (message.contains("live0204Item")) {
            // Opens live detail for result 1, which onActivityResult reads when the result code is
            // -88; codeWhere 88 is stored first.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_livedetail), context.getString(R.string.Zuobiao_detail_livedetail), "此刻详情");
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_live_click), context.getString(R.string.Zuobiao_detail_live_click), "此刻详情");
            preferences.edit().putInt("codeWhere", 88).commit();
            responseError = new Info();
            responseError.setLive_id(liveList.get(index).getLogid());
            responseError.setPosition_(index);
            responseError.setDetail_content(liveList.get(index).getSubject());

            responseError.setTag("");
            responseError.setAction_("");
            List<InfoNodeListAllBean.MsgBean.LiveBean.DescripBean.ImgBean> imagesImgBeen = liveList.get(index).getDescrip() == null ? null : liveList.get(index).getDescrip().getImg();
            String currentId = liveList.get(index).getLogid();
            // Live detail is opened only when the item has images; a live item without images does
            // nothing here.
            if (imagesImgBeen != null && imagesImgBeen.size() != 0) {
                liveImageUrls.clear();
                for (int i = 0; i < imagesImgBeen.size(); i++) {
                    liveImageUrls.add(imagesImgBeen.get(i).get_$200());
                }
                responseError.setLive_images(liveImageUrls);
                responseError.setOrigin_images(responseError.getLive_images());
                IntentUtil.startLiveDetailForResult(context, responseError, 1);
            }
        } else if (message.contains("liveUser")) {
            // Opens the profile of the live item's user.
            responseError = new Info();
            responseError.setUid(liveList.get(index).getUid());
            responseError.flag = "是";
            intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new PersionActivity().getClass());
        } else if (message.contains("liveLocation")) {
            // Needs the item's description for coordinates and address; without it nothing
            // happens.
            if (liveList.get(index).getDescrip() == null) {
                return;
            }
            RegionCacheManager.getInstance().sendBrowsingData("live", liveList.get(index).getLogid());
            responseError = new Info();
            responseError.setLive_id(liveList.get(index).getLogid());
            responseError.setLng(liveList.get(index).getDescrip().getLng());
            responseError.setLat(liveList.get(index).getDescrip().getLat());
            responseError.setLive_location(liveList.get(index).getDescrip().getAddress());
            intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new PlLiveMapActivity().getClass());
        } else if (message.contains("livePicItem")) {
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_livedetail), context.getString(R.string.Zuobiao_detail_livedetail), "此刻大图");
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_live_click), context.getString(R.string.Zuobiao_detail_live_click), "此刻大图");
            // The suffix digit picks the starting image, so "livePicItem1" opens the pager at the
            // second image of the item at the index.
            int position0 = 1;
            if (message.contains("livePicItem0")) {
                position0 = 0;
            } else if (message.contains("livePicItem1")) {
                position0 = 1;
            } else if (message.contains("livePicItem2")) {
                position0 = 2;
            } else {
                return;
            }
            liveImages = liveList.get(index).getDescrip().getImg();
            String currentId = liveList.get(index).getLogid();
            if (liveImages == null || liveImages.size() == 0) {
                return;
            } else {
                liveImageUrls.clear();
                for (int i = 0; i < liveImages.size(); i++) {
                    liveImageUrls.add(liveImages.get(i).get_$200());
                }
                openImagePager(position0, liveImageUrls, currentId, "live");
            }
        } else if (message.contains("liveZan") || message.contains("liveZanNum")) {
            // Live zan; the account check happens inside zanLive after browsing data is sent.
            zanLive(index, liveList.get(index));
        } else if (message.contains("liveComment") || message.contains("liveCommentNum")) {
            // Opens live detail with action "233" for request 2015, which onActivityResult does
            // not handle; as with live0204Item, only items with images open.
            RegionCacheManager.getInstance().sendBrowsingData("live", liveList.get(index).getLogid());
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_livedetail), context.getString(R.string.Zuobiao_detail_livedetail), "此刻详情");
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_live_click), context.getString(R.string.Zuobiao_detail_live_click), "此刻详情");
            responseError = new Info();
            responseError.setLive_id(liveList.get(index).getLogid());
            responseError.setPosition_(index);
            responseError.setAction_("233");
            List<InfoNodeListAllBean.MsgBean.LiveBean.DescripBean.ImgBean> imagesImgBeen = liveList.get(index).getDescrip() == null ? null : liveList.get(index).getDescrip().getImg();
            String currentId = liveList.get(index).getLogid();
            if (imagesImgBeen != null && imagesImgBeen.size() != 0) {
                liveImageUrls.clear();
                for (int i = 0; i < imagesImgBeen.size(); i++) {
                    liveImageUrls.add(imagesImgBeen.get(i).get_$200());
                }
                responseError.setLive_images(liveImageUrls);
                responseError.setOrigin_images(responseError.getLive_images());
                IntentUtil.startLiveDetailForResult(context, responseError, 2015);
            }
        } else if (message.contains("liveCollect") || message.contains("liveCollectNum")) {
            // Live collect toggle for the item at the index.
            toggleLiveCollect(index, liveList.get(index));
        } else if (message.contains("liveMore")) {
            // Report dialog for a live item, with activity code 28 instead of 35 for comments.
            if (!judgeAccountStatus()) {
                return;
            }
            if (reportInfo == null) {
                reportInfo = new Info();
            }
            reportInfo.setUid(liveList.get(index).getUid());
            reportInfo.setLogId(liveList.get(index).getLogid());
            reportInfo.setPosition_(index);
            reportInfo.setCodeActivity(28);
            showReportDialog(context, reportInfo, index, mainHandler);
        } else if (message.contains("strategy0210Item")) {
            // Opens the article for the strategy item at the index; errors are ignored.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_gonglve_click), context.getString(R.string.Zuobiao_detail_gonglve_click), "攻略详情");
            try {
                responseError = new Info();
                responseError.setIdString(strategyList.get(index).getLogid());
                intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new ArticleActivity().getClass());
            } catch (Exception e) {
            }
        } else if (message.contains("strategy0210More") || message.contains("strategy0210Bottom")) {
            // Opens the strategy list for this place's id and origin.
            trackEventWithParam(context, context.getString(R.string.Zuobiao_detail_gonglve_click), context.getString(R.string.Zuobiao_detail_gonglve_click), "查看全部");
            responseError = new Info();
            responseError.setIdString(coordId);
            responseError.setOrigin_(origin);
            intent = dataController.getArticleUtil().startActivityWithInfo(responseError, intent, new StrategyListActivity().getClass());
        } else if (message.contains("goneImg")) {
            // The page scrolled past its header: the bar switches to black icons on a white
            // background and the thumbnail is hidden; the collect icon reads the model directly.
            displayMode = "gone";
            ((CoordDetailActivity) context).getBinding().timeText.setVisibility(View.VISIBLE);
            ((CoordDetailActivity) context).getBinding().coverImage.setImageDrawable(context.getResources().getDrawable(R.drawable.black_share_20170412));
            ((CoordDetailActivity) context).getBinding().closeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.black_back_20170412));
            if (coordModel.getCoord_collect() != 1) {
                ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.article_detail_collect_black));
            } else {
                ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_detail_collected_new));
            }
            ((CoordDetailActivity) context).getBinding().contentLayout.setBackgroundResource(R.drawable.coord_detail_title_white);
            ((CoordDetailActivity) context).getBinding().thumbImage.setVisibility(View.GONE);
            // Full alpha is set again on API 16 and above, where setImageAlpha exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((CoordDetailActivity)context).getBinding().avatarImage.setImageAlpha(255);
                ((CoordDetailActivity) context).getBinding().coverImage.setImageAlpha(255);
                ((CoordDetailActivity)context). getBinding().closeIcon.setImageAlpha(255);
            }
        } else if (message.contains("dispayImg")) {
            // The reverse of goneImg: white icons on the shadow background with the thumbnail
            // shown.
            displayMode = "display";
            ((CoordDetailActivity) context).getBinding().timeText.setVisibility(View.GONE);
            ((CoordDetailActivity) context).getBinding().coverImage.setImageDrawable(context.getResources().getDrawable(R.drawable.share_white));
            ((CoordDetailActivity) context).getBinding().closeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.back_white));
            if (coordModel.getCoord_collect() != 1) {
                ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.collect_white));
            } else {
                ((CoordDetailActivity) context).getBinding().avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coord_detail_collected_new));
            }
            ((CoordDetailActivity) context).getBinding().contentLayout.setBackgroundResource(R.drawable.coord_detail_title_shadow);
            ((CoordDetailActivity) context).getBinding().thumbImage.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((CoordDetailActivity) context).getBinding().avatarImage.setImageAlpha(255);
                ((CoordDetailActivity) context).getBinding().coverImage.setImageAlpha(255);
                ((CoordDetailActivity) context).getBinding().closeIcon.setImageAlpha(255);
            }
        } else if (message.contains("liBook")) {
            try {
                // The index comes from the message, not the default value, so "liBook3" opens the
                // fourth booking URL; errors are printed and ignored.
                js = message.replaceAll("liBook", "");
                index = Integer.valueOf(js);
                String coord_bookUrl = coordModel.getCoord_bookList().get(index).getCoord_bookUrl();
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(context, FanBrowser.class);
                intent.putExtra("url", coord_bookUrl);
                intent.putExtra("coordTitle", "");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null before a load succeeds and after a failed load.
     */
    public CoordModel getCoordModel() {
        return coordModel;
    }

    /**
     * Requests all info-node types, page 1 with 30 items, on a new thread when a network is
     * available. An empty reply or a JSON parse error ends the thread without touching the page.
     */
    public void loadInfoNodes() {
        if (isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = dataController.getDplService().requestInfoNodes(coordId, origin, "all", "1", "30", userId);
                    if (isInvalidValue(json) == false) {
                        if (gson == null) {
                            gson = new Gson();
                        }
                        try {
                            infoNodeResponse = gson.fromJson(json, InfoNodeListAllBean.class);
                        } catch (Exception e) {
                            String printStr = "run: " + e.toString();
                            return;
                        }
                        // The strategy section needs the classify counts; its count is the list
                        // size rather than a server total.
                        if (infoNodeResponse != null && "1".equals(infoNodeResponse.getStatus()) && infoNodeResponse.getMsg() != null && infoNodeResponse.getMsg().getClassifyNum() != null) {
                            strategyList = infoNodeResponse.getMsg().getClassifyNum().getWenzhang();
                            if (strategyList != null) {
                                strategyCount = strategyList.size();
                            } else {
                                strategyCount = 0;
                            }
                            if (strategyCount > 0) {
                                trackEvent(context, context.getString(R.string.Browse_zuobiao_gonglve), context.getString(R.string.Browse_zuobiao_gonglve));
                            }
                            strategyHtml = htmlBuilder.buildSectionList(pageSize, pageSize, 28, strategyList, "", "攻略", "strategy0210", 0, strategyCount, false, imageHelper);
                        }
                        // The other sections need only a status of "1" and a message. A missing
                        // classify count, or one that is not a number, is caught and gives 0, for
                        // example "12a" leads to yuebanCount 0.
                        if (infoNodeResponse != null && "1".equals(infoNodeResponse.getStatus()) && infoNodeResponse.getMsg() != null) {
                            try {
                                classifyId = infoNodeResponse.getMsg().getClassifyNum().getId();
                            } catch (Exception e) {
                                classifyId = "";
                            }
                            liveList = infoNodeResponse.getMsg().getLive();
                            yuebanList = infoNodeResponse.getMsg().getYueban();
                            wendaList = infoNodeResponse.getMsg().getWenda();
                            try {
                                liveCount = Integer.valueOf(infoNodeResponse.getMsg().getClassifyNum().getLive_count());
                            } catch (Exception e) {
                                e.printStackTrace();
                                liveCount = 0;
                            }
                            if (liveCount > 0) {
                                trackEvent(context, context.getString(R.string.Browse_zuobiao_live), context.getString(R.string.Browse_zuobiao_live));
                            }
                            liveHtml = htmlBuilder.buildSectionList(pageSize, pageSize, 28, liveList, "", "此刻", "live0204", 0, liveCount, false, imageHelper);
                            try {
                                yuebanCount = Integer.valueOf(infoNodeResponse.getMsg().getClassifyNum().getYueban_count());
                            } catch (Exception e) {
                                e.printStackTrace();
                                yuebanCount = 0;
                            }
                            yuebanHtml = htmlBuilder.buildSectionList(pageSize, pageSize, 28, yuebanList, "", "约伴", "yueban0204", 0, yuebanCount, false, imageHelper);
                            try {
                                wendaCount = Integer.valueOf(infoNodeResponse.getMsg().getClassifyNum().getQuestion_count());
                            } catch (Exception e) {
                                e.printStackTrace();
                                wendaCount = 0;
                            }
                            if (wendaCount > 0) {
                                trackEvent(context, context.getString(R.string.Browse_zuobiao_wenda), context.getString(R.string.Browse_zuobiao_wenda));
                            }
                            wendaHtml = htmlBuilder.buildSectionList(pageSize, pageSize, 28, wendaList, "", "问答", "wenda0204", 0, wendaCount, false, imageHelper);
                            // Once all four sections are built, htmlRefreshHandler injects them in
                            // one call.
                            htmlRefreshHandler.sendEmptyMessage(1);

                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Requests merchandise only when a network is available; mainHandler is passed so the result
     * is posted there.
     */
    public void sendMerchandiseRequest() {
        if (isNetworkAvailable(context)) {
            Info gift = new Info();
            gift.setType_("1");
            gift.setOrigin_(origin);
            gift.setIdString(coordId);
            gift.setCode(137);
            gift.setPhoneDensity(phoneDensity);
            gift.setTypeClass(28);
            MerchandiseUtil merchandiseUtil = new MerchandiseUtil(context);
            merchandiseUtil.getAliBaiChuan(mainHandler, dataController, gift);
        }
    }

    /**
     * Cache file names use "coorddetail" for data and "coorddetailtime" for timestamps; lastId and
     * lastPage are filled by onItemChanged.
     */
    public void initCacheKeys() {
        cachePrefix = "coorddetail";
        lastId = "";
        lastPage = "";
        timeKey = "coorddetailtime";
    }

    /**
     * A landscape configuration builds a new dialog from the model's wenluka title and address
     * each time; any other orientation dismisses an existing one.
     */
    public void updateWenLuKaDialog(Context context_, Configuration newConfig) {//横竖屏切换
        if (newConfig == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wenLuKaDialog = dataController.getFileHelper().createWenlukaDialog(context_, wenLuKaCloseListener, coordModel.getWenlukaTitle(), coordModel.getWenlukaAddress(), this);
        } else {
            if (wenLuKaDialog != null) {
                wenLuKaDialog.dismiss();
            }
        }
    }

    /**
     * Lets the comment tips event fire again on the next successful load.
     */
    public void resetCommentTip() {
        commentTipShown = false;
    }
}
