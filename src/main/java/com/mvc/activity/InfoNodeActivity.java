/*
 * Shows one information node: its name, synopsis, articles, related-node tags, an optional bound
 * play map, an optional hotel card or banner ad, and a pager of node feed fragments. onCreate runs
 * initHelpers, getIntentData, setupViews and initData in that order, and initData uses the cached
 * JSON when a fresh cache file exists or fetches it otherwise. Worker threads from the thread pool
 * parse the JSON into the shared infoBean field and post integer codes to a weak handler.
 * handleMessage then applies the loaded node to the views on the main thread, calling bindInfo and
 * buildRelatedTags once a node with status "1" arrives. Click, share, ad, tag-layout and fragment
 * callbacks come back into this activity through the interfaces it implements.
 */
package com.mvc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.InfoNodeLayoutBinding;
import com.google.gson.Gson;
import com.mvc.adapter.InfoNodeInfoAdapter;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.bean.InfoNodeInfoBean;
import com.mvc.callback.BatmanInterface;
import com.mvc.data.LiveDetailData;
import com.mvc.fragment.InfoNodeLiveFragment;
import com.mvc.fragment.InfoNodePartnerFragment;
import com.mvc.fragment.InfoNodeToplistFragment;
import com.mvc.fragment.InfoNodeWendaFragment;
import com.mvc.gson.GsonUtils;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView5;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AppUtil;
import com.mvc.util.BrowseTimeTracker;
import com.mvc.util.DetailCache;
import com.mvc.util.EllipsizeTextHelper;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.ShareUtil;
import com.mvc.util.ShareWidget;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.mvc.util.ad.BaseAdUtil;
import com.mvc.util.ad.BannerAdHelper;
import com.mvc.util.dialog.MapNoticeDialog;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.Base;
import com.lorvinix.model.LiveModel0;
import com.lorvinix.model.MapModel;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.model.ZanCollectCommentModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.AppUtils;
import com.lorvinix.util.CollectUtil;
import com.lorvinix.util.MapNavigator;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.map.CardCollectStore;
import com.lorvinix.util.map.PresenerQiNiuUpdate;
import com.lorvinix.view.LazyMapStrategyActivity_Which;
import com.lorvinix.view.fragment.BaseFragment;
import com.lorvinix.view.fragment.LiveListFragment0;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.DebugLog;
import unnamed.GuideApi;
import unnamed.InfoNodeItem2;
import unnamed.PrefKeys;
import unnamed.RoundedCornersTransform;
import unnamed.ShareManager;

public class InfoNodeActivity extends BaseAppCompatActivity implements
        Handler.Callback, View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        AppBarLayout.OnOffsetChangedListener, ShareWidget.DetailShare, TagView5.LineLimitInterface,
        BatmanInterface, BaseAdUtil.BaseAdInterface {
    private static String logTag = "InfoNodeActivity";

    /**
     * Ellipsizes the synopsis to two lines with a "展开全部" marker, both in bindInfo and when the
     * synopsis is toggled in onClick.
     */
    private EllipsizeTextHelper textExpander;
    private ShareUtil shareHelper;
    private Dialog shareDialog;
    private ArticleHtmlUtil copyHelper;
    /**
     * Main-thread handler whose message codes are 0 for load failure, 1 for a node parsed into
     * infoBean, 2 and 3 to start and stop the refresh spinner, 113 for a deleted node, plus the
     * three request codes declared further down; releaseInActivity empties its queue.
     */
    private WeakHandlers.WeakCallbackHandler handler;
    private Context context;

    private UserSession userInfo;
    /**
     * Browse-time tracking for nodeId: setupViews starts it, and it is ended only on the back
     * paths that find other activities still open.
     */
    private BrowseTimeTracker nodeRecord;

    /**
     * Both getCount and getPageTitle read this array, so its length, not the fragment list,
     * decides how many pages the pager shows. Case 1 of handleMessage replaces it before bindInfo
     * builds the adapter.
     */
    private String[] pageTitles = {"此刻"};
    private Listener listener;

    /**
     * These three suffixes are passed together to DetailCache when locating, writing and deleting
     * the node's cached JSON; every call uses the same triple so all of them name the same file.
     */
    private static final String infoCacheSuffix = "_INFO";
    private static final String nodeCacheSuffix = "_NODE";
    private static final String cacheFileSuffix = "_INFO";

    /**
     * getIntentData overwrites this; the default survives only when an ACTION_VIEW intent carries
     * no data URI.
     */
    private String nodeId = "100001";
    /**
     * Set through setCid and passed to CollectUtil.setNodeParams; clearCache logs it.
     */
    private String cid = "";

    private DetailCache fileCache;
    /**
     * The cache file picked in initData; loadRemoteInfo deletes it before writing a fresh copy,
     * and the collect callback deletes it so the next open refetches.
     */
    private File cacheFile;

    /**
     * Page opened in FanBrowser by the hotel card clicks. It is filled from the live hotel reply,
     * and while it is blank the price/comment click only shows a toast.
     */
    private String hotelUrl = "";
    public GuideApi infoApi;
    private MapNavigator mapNavigator;
    private InfoNodePagerAdapter2 pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Written on worker threads in loadLocalInfo and loadRemoteInfo and read on the main thread;
     * message 1 is posted only after it parsed with status "1".
     */
    private InfoNodeInfoBean infoBean;
    private InfoNodeInfoAdapter infoAdapter;

    /**
     * The same list instance is handed to infoAdapter in setupViews, so bindInfo refills it in
     * place and then calls notifyDataSetChanged.
     */
    private List<InfoNodeItem2> feedItems = new ArrayList<>();
    /**
     * Whether the synopsis is shown in full; the synopsis click in onClick flips it.
     */
    private boolean synopsisExpanded;
    private Gson gson = GsonUtils.Companion.get().getGson();
    private TextView bottomText;

    private InfoNodeLayoutBinding binding;

    /**
     * Per-city status read from preferences in loadCountryStatus and exposed through
     * getCountryStatus.
     */
    String countryStatus = "1";

    private String filter = "all";
    private String liveTag = "";
    private String hotelId = "";
    private String uid = "";

    /**
     * Whether every article is listed instead of the first two; the toggle row in onItemClick
     * flips it.
     */
    private boolean articlesExpanded;
    private boolean isAd;
    /**
     * Becomes true at the first message 1. After that a failed reload only toasts instead of
     * showing the reload view, and the share button works.
     */
    private boolean loaded;

    private   IWXAPI wxApi;
    private Tencent tencent;


    /**
     * Feed style from style_type. A value of 2 puts LiveListFragment0 first in the non-ad pager,
     * and any other value puts an InfoNodeLiveFragment there. A null style_type keeps the previous
     * value, and an unparseable one resets it to 2.
     */
    private int styleType = 2;


    /**
     * Map id passed by the caller. When it equals the node's play map id, ignoring case, the play
     * map card stays hidden.
     */
    private String lastMapId = "";
    /**
     * Collect state string, where "1" means collected; it is seeded from the node JSON and updated
     * by the collect callback.
     */
    private String collectStatus = "0";


    /**
     * From the app config. When false, bindInfo hides the collect layouts and handleMessage
     * ignores the play map info.
     */
    boolean mapEnabled = true;

    /**
     * Holds whichever CollectUtil setupCollect created last. Each call makes a new one, so after
     * case 1 this is the instance bound to layoutWebsite.
     */
    CollectUtil<ZanCollectCommentModel> collectUtil;
    PresenerQiNiuUpdate qiniuUpdater;



    private String shareText = "";
    private String weiboText = "";
    private String shareDesc = "";
    private String shareUrl = "";
    private String shareImage = "";

    private String playMapId = "";
    private String mapId = "";


    /**
     * Created lazily on the first collect callback and reused afterwards.
     */
    private CardCollectStore zanHelper;
    /**
     * Created once in setupViews with mapLayout as its container; onDestroy destroys its banner.
     */
    private BannerAdHelper adHelper;
    private RelativeLayout mapLayout;
    private RelativeLayout bottomBar;
    private ImageView topCollectIcon;
    private ImageView bottomCollectIcon;
    private RelativeLayout collectTip;

    /**
     * Related nodes from the last bindInfo that found any. The tag builder and the tag click
     * handler both index into it by tag position.
     */
    private List<InfoNodeInfoBean.MsgBean.RelatedBean> relatedList;
    /**
     * Number of related tags shown before the expand tag. It starts at 16 and is replaced by the
     * count that TagView5 reports through onLineLimit.
     */
    private int tagLimit = 16;
    /**
     * 0 means not yet decided, 1 means collapsed with an expand tag, and 2 means expanded with a
     * collapse tag; buildRelatedTags reads and updates it.
     */
    private int tagExpandState = 0;


    /**
     * Makes buildRelatedTags build only once. Every rebuild path first clears the tag view and
     * resets this flag.
     */
    private boolean tagsBuilt;
    private ImageView mapIcon;
    /**
     * Filled from the node info in bindInfo, or earlier from onStatus; the share texts and user
     * logs use it.
     */
    private String nodeName = "";

    /**
     * Handler codes for the live hotel reply, for hiding the collect tip, and for the map notice
     * dialog result. They differ from the small status codes 0 to 3 and 113, so handleMessage can
     * tell them apart.
     */
    private final int liveRequestCode = 111819;
    private final int hideTagCode = 111820;
    private final int dialogTagCode = 111821;

    /**
     * Deletes the two cache entries named from mapId and uid, a data entry and a time entry. For
     * example, mapId 42 and uid 7 give map726_42_7 and map726_time_42_7. The token is reloaded
     * first so uid matches the current user; if that throws, uid keeps its earlier value.
     */
    private void clearCache() {
        try {
            userInfo.loadUserToken();
            uid = userInfo.getUserTokenValue();
        } catch (Exception e) {

        }
        String mapid= ""+mapId;
        String cacheName = "map726_" + mapid + "_" + uid;
        String cacheNameTime = "map726_time_" + mapid + "_" + uid;

        logDebug(" delete catch: cid=" +cid+", mapID="+ mapId);
        logDebug(" delete cacheName=" + cacheName);
        logDebug(" delete cacheNameTime=" + cacheNameTime);
        DetailCache zidingyi = new DetailCache();
        File cache = zidingyi.getLookFile(cacheNameTime, "", "");
        File cache2 = zidingyi.getLookFile(cacheName, "", "");

        //delete files and directories
        AppUtils.Companion.getInstance().deleteRecursively(cache2);
        AppUtils.Companion.getInstance().deleteRecursively(cache);
    }

    private void loadLocalInfo() {
        // Reads the cached JSON on the thread pool. It falls back to loadRemoteInfo when the first
        // line is empty, fails to parse, or has a status other than "1".
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Starts the spinner through the handler, because this code runs off the main
                // thread.
                handler.sendEmptyMessage(2);
                String jsonStr = fileCache.readFirstLine(cacheFile);
                if (isNull(jsonStr)) {
                    loadRemoteInfo();
                    return;
                }
                try {
                    infoBean = gson.fromJson(jsonStr, InfoNodeInfoBean.class);
                    if (infoBean == null) {
                        loadRemoteInfo();
                        return;
                    }
                    if (!isNull(infoBean.getStatus()) && "1".equals(infoBean.getStatus())) {
                        // Only the message is sent here; the handler reads the infoBean this
                        // thread has just assigned.
                        handler.sendEmptyMessage(1);
                    } else {
                        loadRemoteInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadRemoteInfo();
                }
            }
        });
    }

    /**
     * Fetches the node JSON for nodeId and uid on the thread pool. Status "1" posts message 1 and
     * then replaces the cache file, written with the same suffix triple that initData looks up.
     * Status "0" posts 113 so the page closes. Null text, a parse failure or any other status
     * posts 0.
     */
    private void loadRemoteInfo() {
        // When offline, message 0 still goes out so the spinner stops and, before the first
        // success, the reload view appears.
        if (!checkNetwork()) {
            ToastUtil.getInstance().showNoNetworkToast();
            handler.sendEmptyMessage(0);
            return;
        } else {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(2);
                    String jsonStr = infoApi.getINodeInfo(nodeId, uid);
                    if (isNull(jsonStr)) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    try {
                        infoBean = gson.fromJson(jsonStr, InfoNodeInfoBean.class);
                        if (infoBean == null) {
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        if (!isNull(infoBean.getStatus()) && "1".equals(infoBean.getStatus())) {
                            // Message 1 is posted before the cache is rewritten, so the page
                            // updates without waiting on disk work.
                            handler.sendEmptyMessage(1);

                            //删除以前的缓存
                            ArticleHtmlUtil.deleteRecursive(cacheFile);

                            //缓存新的文件
                            fileCache.writeWithTimestamp(jsonStr, 12, nodeId + infoCacheSuffix, nodeCacheSuffix, cacheFileSuffix);
                        } else if (!isNull(infoBean.getStatus()) && "0".equals(infoBean.getStatus())) {
                            //本节点已经被删除
                            handler.sendEmptyMessage(113);
                        } else {
                            //error
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        // When parsing fails, the raw text is still checked for a numeric zero
                        // status, which is also treated as a deleted node.
                        if(jsonStr.contains( "\"status\":0")){
                            //本节点已经被删除
                            handler.sendEmptyMessage(113);
                            return;
                        }
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    private void buildShareTexts() {
        // The link is built from AppConfig.appIdentifier and nodeId and the texts from nodeName.
        // setback calls this before every share, so a name that arrives late through onStatus is
        // still used.
        shareUrl = "http://guide." + AppConfig.appIdentifier + ".com/inode/" + nodeId + ".html";
        shareImage = "http://www.travelapp.example/o/applogo.png";
        shareDesc = "所有关于“" + nodeName + "”的精华内容，都能在这找到！";
        weiboText = "所有关于“" + nodeName + "”的精华内容，都能在这找到！" + shareUrl + "（分享自@旅友 APP）";
        shareText = "所有关于“" + nodeName + "”的精华内容，都能在这找到！";
    }


    //刷新
    private void refreshLayoutSetup() {
        AppUtil appUtil = new AppUtil(context);
        binding.refreshLayout.setColorSchemeResources(appUtil.getBlueColors());
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        // A swipe first asks the registered Listener to refresh and then always refetches the node
        // from the network, bypassing the cache.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.Refresh();
                        } else {
                            Logger.debug(logTag, "listener == null");
                        }


                        loadRemoteInfo();
                    }
                });
            }
        });
    }

    /**
     * Formats a view count. For example, "25000" gives "2万+浏览", "10000" gives "10000浏览", "0" or
     * non-numeric text gives "0浏览", and null gives just "0" without the suffix.
     */
    private String formatViews(String views_count) {
        String wap = "0浏览";
        if (views_count == null) {
            return "0";
        }
        try {
            int i = Integer.valueOf(views_count);
            if (i > 10000) {
                wap = i / 10000 + "万+浏览";
            } else if (i != 0) {
                wap = i + "浏览";
            }
        } catch (Exception e) {

        }
        return wap;
    }

    /**
     * Normalises separators in a synopsis. Full-width commas and parentheses become ASCII and
     * spaces around commas are dropped; the expanded form then turns <br /> into newlines and
     * restores the full-width marks, while the collapsed form strips breaks and newlines. For
     * example, "A ， B（C）<br />D" becomes "A,B(C)D" collapsed and "A，B（C）\nD" expanded. A null
     * input makes every step throw and be swallowed, so null comes back.
     */
    private String cleanSynopsis(String str, boolean expand){
        try {
            str= str.replaceAll("，",",");
        } catch (Exception e) {

        }
        try {
            str= str.replaceAll(", ",",");
        } catch (Exception e) {

        }
        try {
            str= str.replaceAll(" ,",",");
        } catch (Exception e) {

        }
        try {
            str= str.replaceAll("（","(");
        } catch (Exception e) {

        }
        try {
            str= str.replaceAll("）",")");
        }catch (Exception e){

        }
        if(expand) {
            try {
                str= str.replaceAll("<br />","\n");
            } catch (Exception e) {

            }
            try {
                str = str.replaceAll(",", "，");
            } catch (Exception e) {
            }

            try {
                str = str.replaceAll("\\(","（");
            } catch (Exception e) {
            }

            try {
                str = str.replaceAll("\\)","）");
            } catch (Exception e) {
            }
        }else{
            try {
                str = str.replaceAll("<br />", "");
            } catch (Exception e) {
            }

            try {
                str= str.replaceAll("\n","");
            } catch (Exception e) {
            }

        }

        return str;
    }

    private void initData() {
        // getFreshFile returns a file only when a usable cache exists under this key triple;
        // otherwise the node is fetched from the network.
        File file = fileCache.getFreshFile(nodeId + infoCacheSuffix, nodeCacheSuffix, cacheFileSuffix);
        cacheFile = file;
        if (file != null && file.exists()) {
            loadLocalInfo();
        } else {
            loadRemoteInfo();
        }
    }

    private void initHelpers() {
        // context is set first because every helper below takes it. The handler is created here,
        // before any worker thread that posts to it.
        context = this;
        handler = new WeakHandlers.WeakCallbackHandler(this);
        fileCache = new DetailCache(context);
        copyHelper = new ArticleHtmlUtil(context);
        infoApi = new GuideApi(context);
        shareHelper=new ShareUtil(context);
        textExpander = new EllipsizeTextHelper();
        fanEmojiUtil = new EmojiCodec(context);

        // The share config supplies both the token for the Tencent instance and the WeChat API
        // object that setback uses.
        ShareConfig shareConfig =   new ShareManager(null).buildConfig();
        tencent = Tencent.createInstance(shareConfig.getToken(), context.getApplicationContext());
        wxApi=shareConfig.getWxApi();

        nodeRecord = new BrowseTimeTracker();
        userInfo = new UserSession();
        // Reads the user token once so uid is ready for the node request in initData.
        userInfo.loadUserToken();
        uid = userInfo.getUserTokenValue();
        String uidLog = " uid :" + uid;

        ConfigUtil configUtil = new ConfigUtil();
        mapEnabled = configUtil.isPlayMapEnabled();
    }

    /**
     * Starts browse tracking and the loading animation, wires the refresh layout, ad helper,
     * collect tip, tag view and click targets, and binds the article adapter. It runs before
     * initData because the handler paths use the view references cached here.
     */
    private void setupViews() {

        nodeRecord.startTrack0913(nodeId);
        showLoadingAnimation(context);

        refreshLayoutSetup();

        bottomBar = binding.layoutPhoto;
        mapLayout = binding.layoutTop;
        bottomText = binding.titleText;
        if (adHelper == null) {
            adHelper = new BannerAdHelper(context, mapLayout, null);
            adHelper.setAdInterface(this);
        }

        topCollectIcon = binding.imageCollect;
        bottomCollectIcon = binding.imageMore;
        collectTip = binding.layoutOpen;
        mapIcon = binding.imageCover;
        // The collect tip, shown after collecting, opens the map for the mapId set by the collect
        // callback.
        collectTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtil.Companion.trackEvent(R.string.cgtj0, "节点_进入地图", "节点_进入地图");
                openMap();
            }
        });

        // TagView5 reports through onLineLimit how many tags fit, and that count resets tagLimit.
        binding.tagView.setMLineLimitInterface(this);


        //折叠
        binding.appBar.addOnOffsetChangedListener(this);
        binding.appBar.setExpanded(true, true);

        binding.rateText.setOnClickListener(this);
        // Long-pressing the synopsis opens the copy screen; it returns false on empty text so the
        // press is not consumed.
        binding.rateText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isNull(binding.rateText.getText().toString())) {
                    //复制功能
                    IntentUtil.openFreeCopyText(context, binding.rateText.getText().toString(),  "type_inode_des");
                    return true;
                } else {
                    return false;
                }
            }
        });

        binding.subtitleText.setOnClickListener(this);
        binding.shareText.setOnClickListener(this);
        binding.layoutRate.setOnClickListener(this);
        binding.layoutAddress.setOnClickListener(this);
        binding.layoutComment.setOnClickListener(this);

        // Load-more is off because the whole article list comes with the node JSON.
        infoAdapter = new InfoNodeInfoAdapter(context, feedItems);
        infoAdapter.setEnableLoadMore(false);

        binding.recyclerRelated.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerRelated.setAdapter(infoAdapter);

        infoAdapter.bindToRecyclerView(binding.recyclerRelated);
        infoAdapter.setOnItemClickListener(this);
    }

    /**
     * Rebuilds the pager adapter and every header section from infoBean. It runs after each
     * successful load and again on the article toggle, so feedItems is cleared before refilling;
     * the caller rebuilds the related tags afterwards.
     */
    private void bindInfo() {
        // A new adapter every time, so a changed isAd or styleType produces a different fragment
        // set.
        pagerAdapter = new InfoNodePagerAdapter2(getSupportFragmentManager(), context);
        pagerAdapter.loadFragments();
        binding.viewPager.setAdapter(pagerAdapter);


        nodeName = infoBean.getMsg().getName();
        binding.priceText.setText(nodeName);

        binding.layoutTag.setVisibility(View.GONE);
        binding.openText.setVisibility(View.VISIBLE);

        binding.layoutGuide.setVisibility(View.VISIBLE);
        binding.openText.setText(nodeName);
        binding.ticketText.setText(nodeName);

        String synopsis = infoBean.getMsg().getSynopsis();
        if (isNull(synopsis)) {
            binding.rateText.setVisibility(View.GONE);
        } else {
            binding.rateText.setVisibility(View.VISIBLE);

            synopsis = cleanSynopsis( synopsis,false ) ;

            // When expanded, the text already on screen is left as it is.
            if (synopsisExpanded) {
            } else {
                binding.rateText.setMaxLines(2);
                textExpander.setEllipsizedText(context, binding.rateText, 2, fanEmojiUtil.decodeEmojiTags(synopsis), "展开全部", R.color.gray_discovery_ababab, synopsisExpanded);
            }
        }
        hotelId = infoBean.getMsg().getHotel_id();
        // A hotel id requests the hotel card, and the reply comes back to the handler under
        // liveRequestCode. Without a hotel id, a banner ad may fill the slot instead.
        if (!StringHelper.Companion.isEmpty(hotelId)) {
            AnalyticsUtil.Companion.trackEvent(R.string.cgtj0,"总数_hotelId", "总数_hotelId");

            //开始拉取小同伴
            try {
                 LiveDetailData dataHelper = new LiveDetailData(new UserSession(), null, null, null);
                 LiveModel0 model=new LiveModel0();
                dataHelper.getLiveHotel(liveRequestCode,hotelId,model,handler );
            } catch (Exception e) {
            }
        } else {
            //无小同伴，加广告
            if (adHelper.shouldShowMapNode()) {
                adHelper.showChuanshanjiaBanner(15, "YOUR_AD_SLOT_ID", "node主页");
            }

        }

        //地址
        try {
            // Both lng and lat must be present for the navigation and collect rows to show;
            // updateCollectState(1) then decides whether the extra layout appears.
            boolean b = (StringHelper.Companion.isEmpty(infoBean.getMsg().getLng()) || StringHelper.Companion.isEmpty(infoBean.getMsg().getLat()));
            if (b) {
                binding.layoutComment.setVisibility(View.GONE);
                binding.layoutPhone.setVisibility(View.GONE);
            } else {
                binding.layoutComment.setVisibility(View.VISIBLE);
                binding.layoutPhone.setVisibility(View.VISIBLE);
                updateCollectState(1);
            }
        } catch (Exception e) {

        }

        //文章
        if (feedItems.size() > 0) {
            feedItems.clear();
        }
        if (infoBean.getMsg().getWenzhang() != null && infoBean.getMsg().getWenzhang().size() > 0) {
            binding.layoutHeader.setVisibility(View.VISIBLE);
            int size = infoBean.getMsg().getWenzhang().size();
            boolean b = false;
            if (size > 2) {
                if (articlesExpanded) {
                } else {
                    size = 2;
                }
                b = true;
            }

            for (int i = 0; i < size; i++) {
                feedItems.add(new InfoNodeItem2(1, infoBean.getMsg().getWenzhang().get(i)));
            }
            if (b) {
                feedItems.add(new InfoNodeItem2(2, infoBean));
            }
            infoAdapter.notifyDataSetChanged();
        } else {
            binding.layoutHeader.setVisibility(View.GONE);
        }

        //related

        if (infoBean.getMsg().getRelated() != null && infoBean.getMsg().getRelated().size() > 0) {
            // buildRelatedTags reads this field right after bindInfo in handleMessage. When the
            // node has no related entries, the field keeps any old value but the section is
            // hidden.
            binding.layoutShare.setVisibility(View.VISIBLE);
            relatedList = infoBean.getMsg().getRelated();
        } else {
            binding.layoutShare.setVisibility(View.GONE);
        }

        // Placed last so a disabled map config overrides the visibility chosen above.
        if(!mapEnabled){
            binding.layoutPhone.setVisibility(View.GONE);
            binding.layoutWebsite.setVisibility(View.GONE);
            binding.layoutExtra.setVisibility(View.GONE);
        }
    }

    // Only reads the debug flag; nothing is written.
    private void logDebug(String content) {
        boolean debug = AppConfig.updateCheckEnabled;
    }

    /**
     * Reuses the inherited intent object, also used by the bound-map click, and launches the map
     * screen for the current mapId.
     */
    private void openMap() {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, LazyMapStrategyActivity_Which.class);
        intent.putExtra("iswodeditu", "map_zidingyi_city");
        intent.putExtra("mapid630", mapId);
        startActivity(intent);
    }

    /**
     * Uploads through PresenerQiNiuUpdate for the given map and city ids; any exception is
     * swallowed so collect handling continues.
     */
    private void updateQiniu(String CURRENT_REALCITYID, String idMap0) {
        try {
            String eq = " - - - update QiNiu  mapid= " + idMap0 + ",  cid =" + CURRENT_REALCITYID;
            PresenerQiNiuUpdate updater = new PresenerQiNiuUpdate( context);
            updater.initParams( idMap0, CURRENT_REALCITYID, userInfo, false);
            updater.startUpload();

        } catch (Exception e) {
        }
    }

    /**
     * Uses a persistent preference flag, 1 meaning the user has collected a node. Mode 1 shows
     * layoutExtra only while the flag is unset. Mode 2 sets the flag and hides the layout, and
     * this activity never writes 0 back.
     */
    private void updateCollectState(int s) {
        SharedPreferences pref = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE);
        int state = pref.getInt("MapnodeCollectStatus0706", 0);
        if (s == 1) {
            //0,未收藏，1，已收藏
            if (state != 1) {
                //未收藏
                binding.layoutExtra.setVisibility(View.VISIBLE);
            } else {
                binding.layoutExtra.setVisibility(View.GONE);
            }
        } else if (s == 2) {
            //已收藏
            if (state != 1) {
                pref.edit().putInt("MapnodeCollectStatus0706", 1).commit();
                binding.layoutExtra.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A deep link (ACTION_VIEW) takes nid from the URI query and sets codeService. Any other
     * launch takes nid and mapid_last from extras. A missing nid toasts and finishes.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.getInstance().showShortToastBottom("nid不能为空");
            finish();
            return;
        }
        String action = intent.getAction();
        Uri uri = null;
        if (Intent.ACTION_VIEW.equals(action)) {
            uri = intent.getData();
            if (uri != null) {
                nodeId = uri.getQueryParameter("nid");
                codeService = PrefKeys.KEY_CODE_SERVICE;
            }

        } else {
            nodeId = intent.getStringExtra("nid");
            lastMapId = intent.getStringExtra("mapid_last");
        }
        String sss = " - - - 信息节点页面：lastid=" + lastMapId;

        if (isNull(nodeId)) {
            ToastUtil.getInstance().showShortToastBottom("nid不能为空");
            finish();
            return;
        }
    }

    /**
     * Launch helper that passes only the node id, so lastMapId stays null.
     */
    public static void start(Context context, String noteId) {
        Intent intent = new Intent(context, InfoNodeActivity.class);
        intent.putExtra("nid", noteId);
        context.startActivity(intent);
    }

    public void collapseAppBar() {
        binding.appBar.setExpanded(false, false);
    }

    /**
     * Binds a collect button inside parentView to this node; handleMessage calls it once per
     * button. On a non-null result, the callback deletes the node cache, records the collect flag,
     * takes the new map id from params3, clears that map's cache, uploads it and updates
     * collectStatus.
     */
    public void setupCollect(View parentView, int imgCollect, String idNode, String eq888, String lat0, String lng0, String latTx0, String lngTx0) {
        //setup collect
        collectUtil = new CollectUtil<>();
        ZanCollectCommentModel model = new ZanCollectCommentModel();
        model.setIdString(nodeId);
        model.setStatusCollect(collectStatus);
        model.setParams8("ShowMapList");//bridge params8值
        collectUtil.bindDataWithId( userInfo,context, parentView, imgCollect, model);

        collectUtil.setNodeParams("", mapId, cid, idNode, eq888, lat0, lng0, latTx0, lngTx0);
        collectUtil.updateIcon( model);
        collectUtil.withCallback(new CollectUtil.ZCUInferface<ZanCollectCommentModel>() {
            @Override
            public void onCollected(@Nullable ZanCollectCommentModel collectModel) {
                if (collectModel!=null) {
                    //清除这个节点的缓存
                    try {
                        cacheFile = fileCache.getFreshFile(nodeId + infoCacheSuffix, nodeCacheSuffix, cacheFileSuffix);
                        ArticleHtmlUtil.deleteRecursive(cacheFile);
                    } catch (Exception e) {
                        logDebug(" 清空的缓存 in;" + e.toString());
                    }

                    logDebug(" reset in; mapId =" + collectModel.getParams3());
                    updateCollectState(2);
                    // mapId is assigned before clearCache because clearCache names its files from
                    // mapId.
                    mapId = collectModel.getParams3();

                    clearCache();

                    String idMap0 = collectModel.getParams3();
                    updateQiniu("", idMap0);
                    collectStatus = collectModel.getStatusCollect();

                    logDebug(" reset in; collect =" + collectStatus);

                    //收藏
                    if (zanHelper == null) {
                        zanHelper = new CardCollectStore(context);
                    }
                    zanHelper.resetCollectStatus(collectStatus);
                    // On collecting, shows the map notice dialog, whose choice returns as
                    // dialogTagCode, and shows the collect tip.
                    if ("1".equalsIgnoreCase(collectStatus)) {
                        //弹出dialog
                        if (MapNoticeDialog.Companion.getInstance().showMapNodeDialog(context, "tag", dialogTagCode, handler) != null) {
                            AnalyticsUtil.Companion.trackEvent(R.string.cgtj0, "节点_显示dialog", "节点_显示dialog");
                        }
                        collectTip.setVisibility(View.VISIBLE);
                        // After 2000 ms the handler hides the tip again through hideTagCode.
                        collectTip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(hideTagCode);
                            }
                        }, 2000);
                    }
                }
            }
        });
    }

    /**
     * Builds one tag per related node up to tagLimit and adds a control tag when the list is
     * longer. For example, with tagLimit 16 and 20 related nodes, state 1 gives 16 tags plus "展开"
     * and state 2 gives 20 tags plus "收起". State 0 hits the limit first and becomes 1, and a list
     * no longer than the limit gets no control tag.
     */
    public void buildRelatedTags(List<InfoNodeInfoBean.MsgBean.RelatedBean> relatedList) {
        if (relatedList == null || relatedList.size() == 0) {
            return;
        }

        List<Tag> tags = new ArrayList<>();
        // Rebuild paths reset tagsBuilt before calling, so a second call without a reset is
        // ignored.
        if (tagsBuilt) {
            return;
        } else {
            tagsBuilt = true;
        }

        for (int i = 0; i < relatedList.size(); i++) {
            // In the expanded state (2) the loop continues past the limit to list every node.
            if (i == tagLimit) {
                if (tagExpandState == 0) {
                    tagExpandState = 1;
                    // The control tag has an empty id and is recognised by its text in the click
                    // handler.
                    tags.add(new Tag(i, "", "展开", "#ff0000", false, false, 0));
                    break;
                } else if (tagExpandState == 1) {
                    tagExpandState = 1;
                    tags.add(new Tag(i, "", "展开", "#ff0000", false, false, 0));
                    break;
                } else {

                }
            }
            String name = relatedList.get(i).getAppName();
            name = IntentUtil.extractName(name);
            tags.add(new Tag(i, relatedList.get(i).getId(), name, "#ff0000", false, false, 0));

            // A collapse tag is added only after the last node, and only when the list exceeds the
            // limit.
            if (i == relatedList.size() - 1) {
                if (relatedList.size() > tagLimit) {
                    if (tagExpandState == 0) {
                        tagExpandState = 2;
                        tags.add(new Tag(i, "", "收起", "#ff0000", false, false, 0));
                    } else if (tagExpandState == 2) {
                        tagExpandState = 2;
                        tags.add(new Tag(i, "", "收起", "#ff0000", false, false, 0));
                    } else {
                    }
                } else {
                }
            }
        }
        binding.tagView.setTagList(tags);
        binding.tagView.setType(TagView5.Type.ZhanKaiShouQi);
        binding.tagView.setLineMargin(context.getResources().getDimension(R.dimen.dp3));

        binding.tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // The expand and collapse tags flip tagExpandState and rebuild; any other tag
                // routes to its related node.
                if ("展开".equalsIgnoreCase(tag.text)) {
                    tagExpandState = 2;
                    binding.tagView.clearTags();
                    tagsBuilt = false;
                    buildRelatedTags(InfoNodeActivity.this.relatedList);
                    AnalyticsUtil.Companion.trackEventSimple(R.string.noderelate0, "展开");
                } else if ("收起".equalsIgnoreCase(tag.text)) {

                    tagExpandState = 1;
                    binding.tagView.clearTags();
                    tagsBuilt = false;
                    buildRelatedTags(InfoNodeActivity.this.relatedList);

                    AnalyticsUtil.Companion.trackEventSimple(R.string.noderelate0, "收起");
                } else {
                    AnalyticsUtil.Companion.trackEventSimple(R.string.noderelate0, "节点");
                    // Regular tags are created at their own index, so the click position indexes
                    // straight into relatedList.
                    String nType = InfoNodeActivity.this.relatedList.get(position).getAppName();
                    String nid = InfoNodeActivity.this.relatedList.get(position).getId();
                    IntentUtil intentUtil = new IntentUtil(context);
                    intentUtil.routeByAppUrl(nType, nid, IntentUtil.FromType.信息节点主页相关节点);
                }
            }
        });
        binding.tagView.drawTagAgain();
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdShow() {
        bottomBar.setVisibility(View.GONE);
        bottomText.setVisibility(View.GONE);
        adHelper.destroyBanner();
    }

    /**
     * The live list reports the node's name with its first page; it fills the name used by the
     * share texts when the node info has not set it yet.
     */
    public void onStatus(String tag, String name) {
        logDebug(" status tag=" + tag);
        if (isNull(nodeName) && !isNull(name)) {
            nodeName = name;
        }
    }

    /**
     * Stores the city id reported by a fragment; CollectUtil.setNodeParams and the cache logs use
     * it.
     */
    public void setCid(String tag, String cid) {
        {
            this.cid = cid;
            logDebug(" reset tag=" + tag);
            logDebug(" reset cid=" + this.cid);
        }
    }

    /**
     * Reads the status stored under country_status_ plus the city id. An empty id, or one with
     * nothing stored, leaves an empty string.
     */
    public void loadCountryStatus(String cid) {
        SharedPreferences frefer = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE);
        if (StringHelper.Companion.isEmpty(cid)) {
            countryStatus = "";
        } else {
            countryStatus = frefer.getString("country_status_" + cid, "");
        }
    }

    /**
     * The tag view reports how many tags fit its line limit, and zero is ignored. Otherwise tags
     * are rebuilt collapsed at that count; for example, 9 with 20 related nodes shows 9 tags plus
     * "展开".
     */
    public void onSelectedTagCount(int offsetCount) {
        DebugLog.Companion.log(" 计算出 " + offsetCount);
        if (offsetCount == 0) {
            return;
        }
        tagLimit = offsetCount;

        tagExpandState = 1;
        binding.tagView.clearTags();
        tagsBuilt = false;
        buildRelatedTags(relatedList);
    }

    /**
     * Page handler for the ad layout. Both pages log the "此刻" event, and the user log entry reads
     * 信息节点此刻列表_ followed by nodeName_nodeId.
     */
    public void onAdPageSelected(int arg0) {
        binding.viewPager.setCurrentItem(arg0);
        binding.appBar.setExpanded(false, false);
        String paramKey = "";
        switch (arg0) {
            case 0:
                Context context = this.context;
                HomeUtil.trackEvent(context, context.getString(R.string.Jiedian_live), this.context.getString(R.string.Jiedian_live_id));
                paramKey = "此刻";
                break;
            case 1:
                Context context0 = this.context;
                HomeUtil.trackEvent(context0, context0.getString(R.string.Jiedian_live), this.context.getString(R.string.Jiedian_live_id));
                paramKey = "此刻";
                break;
        }
        String str = "信息节点";
        UserLogUtil.getInstance().writeData("", "", true, str + paramKey + "列表_", nodeName + "_" + nodeId);
    }

    /**
     * Page handler for the normal layout. Indexes 0 to 4 map to 首页, 榜单, 此刻, 问答 and 约伴, and only
     * page 0 sends no analytics event. Both handlers collapse the app bar.
     */
    public void onPagePosition(int arg0) {
        binding.viewPager.setCurrentItem(arg0);
        binding.appBar.setExpanded(false, false);
        String paramKey = "";
        switch (arg0) {
            case 0:
                paramKey = "首页";
                break;
            case 1:
                Context context0 = this.context;
                HomeUtil.trackEvent(context0, context0.getString(R.string.Jiedian_toplist), this.context.getString(R.string.Jiedian_toplist_id));
                paramKey = "榜单";
                break;
            case 2:
                Context context1 = this.context;
                HomeUtil.trackEvent(context1, context1.getString(R.string.Jiedian_live), this.context.getString(R.string.Jiedian_live_id));
                paramKey = "此刻";
                break;
            case 3:
                Context context2 = this.context;
                HomeUtil.trackEvent(context2, context2.getString(R.string.Jiedian_wenda), this.context.getString(R.string.Jiedian_wenda_id));
                paramKey = "问答";
                break;
            case 4:
                Context context4 = this.context;
                HomeUtil.trackEvent(context4, context4.getString(R.string.Jiedian_yueban), this.context.getString(R.string.Jiedian_yueban_id));
                paramKey = "约伴";
                break;
        }

        String str = "信息节点";
        UserLogUtil.getInstance().writeData("", "", true, str + paramKey + "列表_", nodeName + "_" + nodeId);
    }

    @Override
    public void onAdReady() {
        bottomBar.setVisibility(View.VISIBLE);
        bottomText.setVisibility(View.VISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getCountryStatus() {
        return countryStatus;
    }

    /**
     * Only an Integer first argument is used, as the fitting tag count.
     */
    @Override
    public void onLineLimit(@Nullable Object p1, @Nullable Object p2, @Nullable Object p3) {
        if (p1 != null && p1 instanceof Integer) {
            onSelectedTagCount((Integer) p1);
        }
    }

    /**
     * Lets the live list fragment drive the refresh spinner: Dismiss stops it and RefreshAnimation
     * starts it.
     */
    @Override
    public void batmanFuction0(@Nullable Object p1, @Nullable Object p2, @Nullable Object p3) {
        if (p1 != null) {
            if (p1 instanceof BaseFragment.TypeInterface) {
                if (p1 == BaseFragment.TypeInterface.Dismiss) {
                    binding.refreshLayout.setRefreshing(false);
                } else if (p1 == BaseFragment.TypeInterface.RefreshAnimation) {
                    binding.refreshLayout.setRefreshing(true);
                }
            }
        }
    }

    /**
     * Registered through setListener. Refresh is called on swipe-to-refresh; ScrollToTop is not
     * called from this activity.
     */
    public static interface Listener {
        public void Refresh();
        public void ScrollToTop();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages can still arrive after the activity is gone; they are consumed without touching
        // any view.
        if (!AppContextHolder.getInstance().isActivityValid(this)) {
            return true;
        }
        switch (msg.what) {
            case 113:
                ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.data_is_deleted));
                onBackPressed();
                break;
            // Stops the loading animation and the spinner. The reload view is offered only if no
            // load has ever succeeded, and its button refetches from the network.
            case 0:
                stopLoadingAnimation();
                handler.sendEmptyMessage(3);
                ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                if (!loaded) {
                    showReload(context, new onClickReload() {
                        @Override
                        public void onReload() {
                            loadRemoteInfo();
                            dismissReload();
                            showLoadingAnimation(context);
                        }
                    });
                }

                break;
            case 1:
                // A missing style_type keeps the current styleType, and a non-numeric one falls
                // back to 2.
                String drawerType = infoBean.getMsg().getStyle_type();
                if (drawerType != null) {
                    try {
                        styleType = Integer.valueOf(drawerType);
                    } catch (Exception e) {
                        styleType = 2;
                    }
                }

                // A type of "ad", ignoring case, switches to the two-page ad pager with its own
                // titles.
                String nodeType = infoBean.getMsg().getType();
                if (isNull(nodeType)) {
                    isAd = false;
                } else if ("ad".equalsIgnoreCase(nodeType)) {
                    isAd = true;
                } else {
                    isAd = false;
                }
                if (isAd) {
                    pageTitles = new String[]{"最新发布", "人气最高"};
                } else {
                    pageTitles = new String[]{"此刻"};
                }

                collectStatus = infoBean.getMsg().getCollected();
                // Null becomes empty so the later string comparisons are safe.
                collectStatus = StringHelper.Companion.nullToEmpty(collectStatus);

                String lat0 = infoBean.getMsg().getLat();
                String lng0 = infoBean.getMsg().getLng();
                String title = infoBean.getMsg().getName();
                String idNode = infoBean.getMsg().getId();
                String CURRENT_REALCITYID = infoBean.getMsg().getCid();

                String latTx0 = infoBean.getMsg().getLat_tx();
                String lngTx0 = infoBean.getMsg().getLng_tx();
                loadCountryStatus(CURRENT_REALCITYID);


                // A node the user has collected also records the persistent collect flag.
                if ("1".equalsIgnoreCase(collectStatus)) {
                    updateCollectState(2);
                }

                String eq888 = " - - -  title  =" + title + " , nid =" + idNode;
                String eq888_2 = " - - -  lat0   =" + lat0 + " , lng0 =" + lng0;
                String eq888_3 = " - - -  latTx0  =" + latTx0 + " , lngTx0 =" + lngTx0;

                // Two collect buttons, one in each layout, get separate CollectUtil instances with
                // the same node data.
                setupCollect(binding.layoutPhone, R.id.imgNodeCollect, idNode, title, lat0, lng0, latTx0, lngTx0);
                setupCollect(binding.layoutWebsite, R.id.imgNodeCollect2, idNode, title, lat0, lng0, latTx0, lngTx0);

                try {
                    // An exception anywhere in the play map block is swallowed so the rest of the
                    // page still binds.
                    InfoNodeInfoBean.MsgBean.PlayMapBean  playMapInfo = infoBean.getMsg().getPlayMapInfo();
                    if(!mapEnabled){
                        playMapInfo=null;
                    }
                    if (playMapInfo!=null) {
                        String title2 = playMapInfo.getTitle();
                        String getAvatar2 = playMapInfo.getAvatar();
                        String idMap2 = playMapInfo.getId();
                        String getViews_count2 = playMapInfo.getViews_count();

                        if(AppConfig.updateCheckEnabled){

                            String eq = " map title:" + title2;
                            String eq2 = " map getAvatar:" + getAvatar2;
                            String eq3 = " map getViews_count:" + getViews_count2;
                            String eq4 = " map idMap0:" + idMap2;
                        }

                        if (!StringHelper.Companion.isEmpty(idMap2)) {
                            playMapId = idMap2;
                            // The card stays hidden when the user came from this same map.
                            if( !StringHelper.Companion.isEmpty( lastMapId ) && lastMapId.equalsIgnoreCase(playMapId)){

                            }else{
                                binding.layoutTicket.setOnClickListener(InfoNodeActivity.this);
                                binding.layoutTicket.setVisibility(View.VISIBLE);
                                if (!StringHelper.Companion.isEmpty(getAvatar2)) {
                                    int radius = (int) context.getResources().getDimension(R.dimen.dp8);
                                    Picasso.with(context).load(getAvatar2).fit().transform(new RoundedCornersTransform(radius)).into(binding.imageClose);
                                }

                                binding.moreText.setText(title2);
                                binding.remarkText.setText(formatViews(getViews_count2));
                            }
                        }
                    }
                } catch (Exception e) {

                }

                // With all pages but one kept offscreen, no page is destroyed until bindInfo
                // replaces the adapter.
                binding.viewPager.setOffscreenPageLimit(pageTitles.length - 1);
                // The listener is added only once, although this case runs on every reload.
                if (pageChangeListener == null) {
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        if (isAd) {
                            onAdPageSelected(arg0);
                        } else {
                            onPagePosition(arg0);
                        }
                    }
                };
                binding.viewPager.addOnPageChangeListener(pageChangeListener);
                }

                // loaded is set before bindInfo. bindInfo must run before buildRelatedTags because
                // it assigns relatedList.
                stopLoadingAnimation();
                handler.sendEmptyMessage(3);
                loaded = true;

                bindInfo();

                binding.tagView.clearTags();
                tagsBuilt = false;
                buildRelatedTags(relatedList);
                break;
            case 2:
                binding.refreshLayout.setRefreshing(true);
                break;
            case 3:
                binding.refreshLayout.setRefreshing(false);
                break;

            case hideTagCode:
                collectTip.setVisibility(View.GONE);
                break;
            // The dialog reports the user's choice as s; 1 opens the map.
            case dialogTagCode:

                try {
                    Bundle bundle = msg.getData();

                    if (bundle == null) {
                        break;
                    }
                    int s = bundle.getInt("s");
                    if (1 == s) {

                        AnalyticsUtil.Companion.trackEvent(R.string.cgtj0, "节点_点击dialog进入地图", "节点_点击dialog进入地图");

                        openMap();
                    }
                } catch (Exception e) {

                }
                break;
            // Hotel card reply from getLiveHotel. A picture URL selects the large card with prices
            // and an author layout; without one, the compact tag layout shows price and comment
            // count instead.
            case liveRequestCode:

                try {
                     LiveModel0 model = (LiveModel0) msg.getData().getSerializable("info");
                    if (model != null) {
                        // When the product is unavailable, the compact tag is hidden, the guide
                        // layout stays, and false is returned early.
                        if (model.getShangping_error()) {
                            //商品下架或不存在
                            binding.layoutTag.setVisibility(View.GONE);
                            binding.layoutGuide.setVisibility(View.VISIBLE);
                            return false;
                        }

                        //拿到小同伴

                        String sh = model.getHotel_pic_url();
                        if (!StringHelper.Companion.isEmpty(sh)) {
                            binding.layoutAuthor.setVisibility(View.VISIBLE);
                            hotelUrl = model.getHotel_url();

                            int radius = (int) context.getResources().getDimension(R.dimen.dp8);
                            Picasso.with(context).load(sh).fit().transform(new RoundedCornersTransform(radius)).into(binding.imageLike);
                            binding.scoreText.setText("￥" + model.getHotel_price());
                            binding.summaryText.setText("￥" + model.getHotel_reserve_price());
                            try {
                                // Strikes through the reserve price so it reads as the original
                                // price.
                                binding.summaryText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            } catch (Exception e1) {
                            }
                            binding.ratingText.setText(model.getHotel_name());
                            binding.descriptionText.setText(model.getHotel_channel_title());
                            binding.layoutAuthor.setOnClickListener(this);

                        } else {
                            binding.layoutTag.setVisibility(View.VISIBLE);
                            binding.layoutGuide.setVisibility(View.GONE);
                            hotelUrl = model.getHotel_url();

                            binding.guideText.setText("￥" + model.getHotel_price());
                            binding.addressText.setText(model.getHotel_comments_num());
                            binding.layoutDistance.setOnClickListener(this);
                            binding.ticketText.setOnClickListener(this);
                        }
                    }
                } catch (Exception e) {

                }
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while page 0 is showing, and only when that page is a
        // LiveListFragment0 with a view model.
        if (binding.viewPager.getCurrentItem() == 0) {
            LiveListFragment0 fragment0;
            if (pagerAdapter == null) {
                return;
            }
            Object object = pagerAdapter.getItem(0);
            if (object == null) {
            } else {
                if (object instanceof LiveListFragment0) {
                    fragment0 = (LiveListFragment0) object;
                    if (fragment0.getVm() != null) {
                        fragment0.getVm().onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With other activities open, tracking ends and the page just closes; otherwise
        // toHomeFromPush leads to home before finishing.
        if (AppContextHolder.getInstance().hasActivities()) {
            nodeRecord.endTrack0913IfMatch(nodeId);
            finish();
        } else {
            toHomeFromPush();
            finish();
        }
    }

    @Override
    public void onClick(View p1) {
        switch (p1.getId()) {
            case R.id.popup_cancel:
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                break;
            // Opens the bound play map, passing a MapModel that carries playMapId.
            case R.id.relativeLayoutNodeMap0801:

                AnalyticsUtil.Companion.trackEvent(R.string.cgtj0,"点击_绑定的地图", "点击_绑定的地图");

                //打开地图
                 Base indexBean = new MapModel();
                indexBean.setIdString(playMapId);
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(this, LazyMapStrategyActivity_Which.class);
                intent.putExtra("model", indexBean);
                startActivity(intent);
                break;
            case R.id.tvAinodeBack:
                if (AppContextHolder.getInstance().hasActivities()) {
                    nodeRecord.endTrack0913IfMatch(nodeId);
                    finish();
                } else {
                    toHomeFromPush();
                    finish();
                }
                break;
            case R.id.tvAinodeShare:
                // Sharing waits for the first load, because the share texts need nodeName.
                if (!loaded) {
                    return;
                }
                shareDialog = ArticleHtmlUtil.createShareDialog(context, false, false, this);
                break;
            case R.id.relativeLayoutAinodeSearch: {
                Intent searchIntent = new Intent();
                searchIntent.setClass(context, SearchActivity.class);
                searchIntent.putExtra("from", "article");
                searchIntent.putExtra("flag", 0);
                // Search is scoped to the destination id and city name stored in preferences.
                searchIntent.putExtra("oid", sp.getString(PrefKeys.KEY_DESTINATION_ID, ""));
                searchIntent.putExtra("name", sp.getString("city_name", ""));
                searchIntent.putExtra("isDChannel", true);
                SearchActivity.globalSearch = true;
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                context.startActivity(searchIntent);
                break;
            }
            case R.id.relativeLayoutAinodePrice_Comment:
            case R.id.tvAinodeName1101: {
                // Both hotel entries need a URL; a blank one only shows a toast.
                if (StringHelper.Companion.isBlank(hotelUrl)) {
                    ToastUtil.getInstance().showShortToastBottom("url为空");
                    return;
                }

                AnalyticsUtil.Companion.trackEvent(R.string.cgtj0,"点击_酒店价格评论", "点击_酒店价格评论");
                Intent browserIntent = new Intent();
                browserIntent.setClass(context, FanBrowser.class);
                browserIntent.putExtra("url", hotelUrl);
                context.startActivity(browserIntent);
                break;
            }
            case R.id.relativeLayoutAinodeMap:
            case R.id.relativeLayoutMap2:
                if (!StringHelper.Companion.isEmpty(hotelId)) {
                    AnalyticsUtil.Companion.trackEvent(R.string.cgtj0,"点击_导航_hotel节点", "点击_导航_hotel节点");
                } else {
                    AnalyticsUtil.Companion.trackEvent(R.string.cgtj0,"点击_导航_节点", "点击_导航_节点");
                }
                //调起地图
                boolean b = (StringHelper.Companion.isEmpty(infoBean.getMsg().getLng()) || StringHelper.Companion.isEmpty(infoBean.getMsg().getLat()));
                if (b) {
                    b = (StringHelper.Companion.isEmpty(infoBean.getMsg().getLng_tx()) || StringHelper.Companion.isEmpty(infoBean.getMsg().getLat_tx()));
                    if (b) {
                        b = (StringHelper.Companion.isEmpty(infoBean.getMsg().getLng_google()) || StringHelper.Companion.isEmpty(infoBean.getMsg().getLat_google()));
                        if (b) {
                            ToastUtil.getInstance().showShortToastBottom("地址需要更新，通知旅友吧");
                            return;
                        }
                    }
                }

                // The navigator is created once with zero coordinates, and the real pairs are set
                // before every chooser.
                if (mapNavigator == null) {
                    mapNavigator = new MapNavigator(context, false, "", nodeName, 0.0, 0.0);
                }
                mapNavigator.setCoordinates(infoBean.getMsg().getLng(), infoBean.getMsg().getLat(),
                        infoBean.getMsg().getLng_tx(), infoBean.getMsg().getLat_tx(), infoBean.getMsg().getLng_google(), infoBean.getMsg().getLat_google());
                mapNavigator.showMapChooser();
                break;
            case R.id.relativeLayoutNodeAd420: {
                AnalyticsUtil.Companion.trackEvent(R.string.cgtj0,"点击_广告卡片", "点击_广告卡片");

                Intent adIntent = new Intent();
                adIntent.setClass(context, FanBrowser.class);
                adIntent.putExtra("url", hotelUrl);
                context.startActivity(adIntent);
                break;
            }
            case R.id.tvAinodeDes:
                String textDes = "";
                // Example: a collapsed synopsis becomes full height with newlines and full-width
                // marks; tapping again returns it to two cleaned lines. The app bar is expanded so
                // the text stays visible.
                if (synopsisExpanded) {
                    synopsisExpanded = false;
                    binding.rateText.setMaxLines(2);
                    textDes=cleanSynopsis(infoBean.getMsg().getSynopsis(),false);
                } else {
                    synopsisExpanded = true;
                    binding.rateText.setMaxLines(Integer.MAX_VALUE);
                    textDes=cleanSynopsis(infoBean.getMsg().getSynopsis(),true);
                }
                binding.appBar.setExpanded(true);
                textExpander.setEllipsizedText(context, binding.rateText, 2, fanEmojiUtil.decodeEmojiTags(textDes), "展开全部", R.color.gray_discovery_ababab, synopsisExpanded);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.info_node_layout);

        initHelpers();
        getIntentData();
        setupViews();

        initData();

        AnalyticsUtil.Companion.trackEvent(R.string.cgtj0,"总数_进入信息节点", "总数_进入信息节点");
        //node页面，计数
        AnalyticsUtil.Companion.trackEvent(R.string.cgtj3,"页面_node", "页面_node");
    }

    @Override
    protected void onDestroy() {
        // releaseInActivity runs first so queued handler messages are dropped before the views go
        // away.
        releaseInActivity();
        super.onDestroy();
        if (adHelper != null) {
            adHelper.destroyBanner();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter p1, View p2, int p3) {
        // Type 1 rows open the article by URL. The type 2 toggle row flips articlesExpanded,
        // updates its own label and icon, then calls bindInfo, which rebuilds the list and the
        // pager.
        switch (p1.getItemViewType(p3)) {
            case 1:
                String url = feedItems.get(p3).getArticle().getUrl();
                IntentUtil.startArticleFromUrl(context, url);

                Context context1 = this.context;
                HomeUtil.trackEvent(context1, context1.getString(R.string.Jiedian_gonglve), this.context.getString(R.string.Jiedian_gonglve_id));
                break;
            case 2:
                TextView tv = (TextView) p1.getViewByPosition(p3, R.id.tv_more_little);
                ImageView im = (ImageView) p1.getViewByPosition(p3, R.id.img_more_little);
                if (articlesExpanded) {
                    articlesExpanded = false;
                    if (tv != null && im != null) {
                        tv.setText("展开全部");
                        im.setImageResource(R.drawable.down_little);
                    }
                } else {
                    articlesExpanded = true;
                    if (tv != null && im != null) {
                        tv.setText("收起全部");
                        im.setImageResource(R.drawable.up_all);
                    }
                }
                bindInfo();
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout p1, int p2) {
        Logger.debug(logTag, "verticalOffset == " + p2);

        // Pull-to-refresh is enabled only with the app bar fully expanded (offset 0). Partway, it
        // is disabled unless a refresh is running. Example: a range of 600 at offset -300 gives an
        // alpha of 0.5, which is only logged.
        if (p2 == 0) {
            binding.refreshLayout.setEnabled(true);
        } else if (Math.abs(p2) == p1.getTotalScrollRange()) {
            binding.refreshLayout.setEnabled(false);
        } else {
            if (!binding.refreshLayout.isRefreshing()) {
                binding.refreshLayout.setEnabled(false);
            }

            float alpha = (float) (Math.abs(p2)) / p1.getTotalScrollRange();
            Logger.debug(logTag, "alpha == " + alpha);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed while paused and added back in onResume.
        binding.appBar.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.appBar.addOnOffsetChangedListener(this);

        // Logs entry to the node page under nodeName_nodeId and counts user activity on every
        // resume.
        UserLogUtil.getInstance().writeData("信息节点主页_", nodeName + "_" + nodeId, false, "", "");

        //增加用户活动
        AnalyticsUtil.Companion.trackEventSimple(R.string.user0, "节点");
    }

    @Override
    public void releaseInActivity() {
        super.releaseInActivity();
        // Drops pending messages and callbacks so no worker result touches views after release.
        handler.removeCallbacksAndMessages(null);
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }
    }

    @Override
    public void setback(int w) {
        buildShareTexts();

        switch (w) {
            case 1:
                shareHelper.shareWebpageToWeChat(shareDesc, shareText, shareUrl, shareImage, 1, context, wxApi, false);
                break;
            case 2:
                shareHelper.shareWebpageToWeChat(shareDesc, shareText, shareUrl, shareImage, 0, context, wxApi, false);
                break;
            case 3:
                shareHelper.shareImageOrText(this, weiboText, shareImage);
                break;
            case 4:
                shareHelper.shareToQQ(this, tencent, shareUrl, shareImage, shareDesc, shareText);

                break;
            case 5:
                shareHelper.shareToQzone(this, tencent, shareUrl, shareImage, shareDesc, shareText);

                break;
            case 8:
                //复制链接
                if (copyHelper != null) {
                    ToastUtil.getInstance().showShortToastBottom(getString(R.string.copy_successful));
                    copyHelper.copyToClipboard(shareUrl);
                } else {
                    ToastUtil.getInstance().showShortToastBottom(getString(R.string.error_out_in));
                }
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
        }

        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Pager over the node feed fragments. loadFragments fills the list before the adapter is set,
     * and clearFragments drops it on release.
     */
    private class InfoNodePagerAdapter2 extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        Context context = null;

        public InfoNodePagerAdapter2(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            // With one title in the non-ad layout, only the first of the four loaded fragments is
            // shown.
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int p1) {
            // Returns null before loadFragments has run; onActivityResult checks for that.
            if (fragments.size() == 0) {
                return null;
            }
            return fragments.get(p1);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The offscreen limit keeps every page, so pages are destroyed only when bindInfo
            // replaces this adapter. The fragment is removed rather than detached, so the new
            // adapter adds its own fragment under the same tag instead of reattaching this one.
            getSupportFragmentManager().beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        public void clearFragments() {
            if (fragments != null) {
                fragments.clear();
                fragments = null;
            }
        }

        /**
         * The ad layout gets two InfoNodeLiveFragment lists, "new" and "zan". The non-ad layout
         * picks its first page by styleType and adds toplist, wenda and partner fragments.
         */
        public void loadFragments() {
            if (fragments.size() > 0) {
                fragments.clear();
            }
            if (isAd) {
                String eq = "node list: pager: isAd=" + isAd;
                fragments.add(InfoNodeLiveFragment.newInstance(nodeId, true, "new"));
                fragments.add(InfoNodeLiveFragment.newInstance(nodeId, true, "zan"));
            } else {
                if (styleType == 2) {
                    LiveListFragment0 fragment = LiveListFragment0.Companion.newInstance( nodeId, "live", liveTag, true);
                    // The adapter was built with the activity as context, so the cast gives the
                    // fragment this activity's batmanFuction0 for spinner control.
                    fragment.setViewPagerInterface((BatmanInterface) context);
                    fragments.add(fragment);
                } else {
                    String eq = "node list: pager: TypeLiveDisplay:"+ "else=" + styleType;
                    fragments.add(InfoNodeLiveFragment.newInstance(nodeId, false, ""));
                }
                fragments.add(InfoNodeToplistFragment.newInstance(nodeId));
                fragments.add(InfoNodeWendaFragment.newInstance(nodeId));
                fragments.add(InfoNodePartnerFragment.newInstance(nodeId));
            }
        }

    }

}
