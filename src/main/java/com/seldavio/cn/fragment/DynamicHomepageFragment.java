/*
 * Builds a channel-tabbed home page: a ViewPager with one child fragment per channel, a tab strip
 * above it, a drop-down grid for picking a channel, and a loading overlay with frame animations.
 * onCreate builds helpers in initUtil, and onCreateView wires the views in init, starts the
 * overlay, asks DiscoveryData for the channel list through doRefresh and installs one placeholder
 * page. DiscoveryData reports through mArticleDetailUtil, which queues each result as a Message on
 * handler. handler drops stale replies by HTTP_TAG, rebuilds listFragment and listChannel in step,
 * and either falls back once to the disk cache or shows the load-failed view.
 */
package com.seldavio.cn.fragment;

import com.mvc.fragment.DiscoveryFragment;
import com.mvc.fragment.DynamicZanFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.selvirix.ArticleUtil;
import com.mvc.activity.DynamicRecommendFriendsActivity;
import com.mvc.activity.SearchActivity;
import com.seldavio.cn.adapter.DiscoveryPopGridViewAdapter;
import unnamed.FanApi;
import com.mvc.callback.DialogCallback;
import com.mvc.data.BaseData;
import com.mvc.data.DiscoveryData;
import com.lorvinix.util.UserSession;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.persionpage.BaseFragment;
import com.mvc.persionpage.ViewPagerAdapter;
import com.mvc.util.DetailCache;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import android.support.v4.view.ViewPager;
import com.mvc.v7.PagerSlidingTabStrip;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class DynamicHomepageFragment extends BaseFragment implements FragmentCallback
{
    /**
     * Set from getActivity() in onCreate; initUtil, init and the later handlers all use it, so
     * nothing else may run before onCreate.
     */
    private Context context = null;
    private ViewPager viewPager_dhf;
    private RelativeLayout relativeLayout_dhf_addFriend, relativeLayout_dhf_tabAndChannel, relativeLayout_dhf_search, tooltip_layout;
    private TextView tv_dhf_triangleClick, tv_dhf_allChannels, tv_dhf_shadows, tv_dhf_triangle;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private AnimationDrawable frameAnim;
    private AnimationDrawable frameAnim1;
    private AnimationDrawable frameAnim2;
    private FanApi fanApi = null;
    private View popupWindow_dhf;
    private PopupWindow popDhf;
    /**
     * Opened by FanDBOperator in initUtil and only handed on to
     * DynamicIssueFragment.setLoginStatus.
     */
    private SQLiteDatabase db;
    private GridView gridView_dhf_popChannels;
    private SharedPreferences sp = null;
    private FragmentManager fm = null;
    /**
     * Host listener set through doDHFCallback; it may stay null, and every call site in this class
     * checks it before use.
     */
    private FragmentCallback callback = null;
    /**
     * Created once in init and reused whenever the handler rebuilds the page list;
     * mDiscoveryFragment_index1 is assigned only when the first channel is neither the concern nor
     * the zan channel.
     */
    DynamicIssueFragment mDynamicIssueFragment = null;
    DynamicZanFragment mDynamicZanFragment = null;
    DiscoveryFragment mDiscoveryFragment_index1 = null;
    private int restartCode = 0;
    private LayoutInflater inflater = null;
    /**
     * After a successful reply these two lists are parallel: fragment i shows channel i, and the
     * page and tab listeners index both with the same position.
     */
    private List<BaseFragment> listFragment = null;
    private List<Info> listChannel = null;
    private List<Info> listDiscovery = null;
    private Drawable drawableUp, drawableDown;
    private DiscoveryPopGridViewAdapter popAdapter = null;
    /**
     * Parts of the cache file names passed to DetailCache.getCacheFile; CACHE_NAME_3 is rebuilt on
     * every doRefresh from page_ and uid, for example page 1 and uid "88" give "188".
     */
    private String CACHE_NAME_1 = "discoverylist", CACHE_NAME_2 = "", CACHE_NAME_3 = "", CACHE_NAME_1_TIME = "discoverylisttime";
    private File fileCache = null, fileTime = null;
    /**
     * Only read in this class, so every request and cache name uses page 1.
     */
    private int page_ = 1;
    /**
     * Copied into each request Info; this class reads these fields but never reassigns them.
     */
    private String cid_ = "", name_ = "";
    private String typeApi = "1";
    private ArticleUtil mArticleUtil = null;
    private UserSession mUserSession = null;
    private DiscoveryData mDiscoveryData = null;
    private FanEmojiUtil mFanEmojiUtil = null;
    private DetailCache mDetailCache = null;
    private JuneParse mJuneParse = null;
    private CryptoUtils mEncryptCache = null;
    /**
     * A channel whose cid equals CID_CONCERN (ignoring case) is shown by mDynamicIssueFragment,
     * one equal to CID_ZAN by mDynamicZanFragment, and any other cid by a new DiscoveryFragment.
     */
    private String CID_CONCERN = "1";
    private String CID_ZAN = "2";
    private int fragmentIndex = 0;
    /**
     * Child fragment manager, so the pages belong to this fragment rather than to the host
     * activity.
     */
    private FragmentManager fm2 = null;
    private HomepageUtil mHomepageUtil = null;
    private HashMap<String, String> maphome = new HashMap<String, String>();
    /**
     * true after onDetach and false again after onStart; while true, handler skips the load-time
     * report.
     */
    private boolean isPause = false;
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private PagerSlidingTabStrip pagerSlidingTab_dhf;
    private ViewPagerAdapter adapterViewPager;
    /**
     * Set the first time a missing or empty reply triggers a cache read (message 116). Nothing in
     * this class resets it, so each instance falls back to the cache at most once, and later
     * failures go straight to the load-failed view.
     */
    private boolean WITH_DATA_CACHE_ONLY = false;
    /**
     * Timestamp of the newest request, copied into its Info. handler ignores any reply whose tag
     * differs, so only the latest request or cache read can change the page.
     */
    private long HTTP_TAG = 0L;
    /**
     * Five-second watchdog started by forHttpLimit; an older timer is cancelled before a new one
     * replaces it.
     */
    private CountDownTimer cdtHttp = null;
    private final boolean HTTP_UID_NEED = true,HTTP_UID_NEED_NO = false;
    /**
     * Set when a code-22 request starts with a network available and cleared by handler on any
     * reply; the watchdog retries only while it is still true.
     */
    private boolean isRequest = false;

    /**
     * No-argument constructor for the framework to recreate the fragment; on that path fm and uid
     * are not set by this class.
     */
    public DynamicHomepageFragment()
    {
        super();
    }

    /**
     * Stores the inherited uid and the given manager before onCreate, so the child fragments made
     * in init receive this uid.
     */
    public DynamicHomepageFragment(String uid, FragmentManager fm)
    {
        this.fm = fm;
        this.uid = uid;
    }

    /**
     * Order matters: context must exist before initUtil opens preferences and helpers from it, and
     * sp must exist before getUid(sp).
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        initUtil();
        getUid(sp);

    }

    /**
     * handler receives results as queued messages, so on the UI thread it runs only after this
     * method returns. By then getFragments has made listFragment non-null and setPagerV7 shows the
     * single placeholder page. doRefresh needs mDetailCache from initUtil, and the overlay must be
     * bound before any reply can dismiss it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.dynamic_homepage_fragment_layout, null);
        init(v);
        showToolTip(v);
        doRefresh(24, cid_, true);
        getFragments();
        setPagerV7(listFragment);

        return v;
    }

    /**
     * Always reports that the page cannot scroll, whatever the direction.
     */
    @Override
    public boolean canScrollVertically(int direction)
    {
        return false;
    }

    /**
     * Every use of this callback is null-checked, so it may be registered late or never.
     */
    public void doDHFCallback(FragmentCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Code 22 fetches from the network with uid handling and the watchdog, 23 fetches without
     * touching uid, and 24 calls loadData. Any other code builds the Info and sends nothing. The
     * cache files and HTTP_TAG are refreshed before the switch, so even an ignored code makes
     * earlier replies stale.
     */
    private void doRefresh(int code, String cid_, boolean httpNeedUid)
    {
        // With uid "88" on page 1 the third name part is "188"; without uid it is just "1", so
        // signed-in and anonymous results use different cache files.
        if (httpNeedUid)
        {

            CACHE_NAME_3 = page_ + uid;
        } else
        {
            CACHE_NAME_3 = page_ + "";
        }
        fileCache = mDetailCache.getCacheFile(CACHE_NAME_1, CACHE_NAME_2, CACHE_NAME_3);
        fileTime = mDetailCache.getCacheFile(CACHE_NAME_1_TIME, CACHE_NAME_2, CACHE_NAME_3);
        // A new tag is taken for every call, so any reply still in flight from an earlier call is
        // discarded by handler.
        HTTP_TAG = System.currentTimeMillis();
        Info infoU = new Info();
        infoU.setName(name_);
        infoU.setIdString(cid_);
        infoU.setCacheName1(CACHE_NAME_1);
        infoU.setCacheName2(CACHE_NAME_2);
        infoU.setCacheName3(CACHE_NAME_3);
        infoU.setCacheName1time(CACHE_NAME_1_TIME);
        infoU.setPagenow(page_ + "");
        infoU.setTypeClass(15);
        infoU.setCode(code);
        infoU.setType(typeApi);
        infoU.setTime1(System.currentTimeMillis());
        infoU.setIndex_(0);
        infoU.setCacheTime(3);
        infoU.setCacheTimeType(3);
        infoU.setUid(uid);
        infoU.setHttpTag(HTTP_TAG);

        switch (code)
        {
            case 22:
                if (this.checkNetwork(context))
                {
                    isRequest = true;
                }
                // getUid runs after the cache names were built, so the cache file keeps the uid
                // from before this refresh while the request carries the refreshed one.
                getUid(sp) ;
                if (httpNeedUid) {
                    infoU.setUid(uid);
                    // Only uid requests start the watchdog. Its retry passes httpNeedUid false and
                    // so starts no new timer, which limits each user-triggered request to one
                    // automatic retry.
                    forHttpLimit();
                }else {
                    infoU.setUid("");
                }

                mDiscoveryData.fetchFromNet(mUserSession, fileCache, fileTime, infoU);
                break;
            case 23:

                mDiscoveryData.fetchFromNet(mUserSession, fileCache, fileTime, infoU);
                break;
            case 24:

                mDiscoveryData.loadData(mUserSession, fileCache, fileTime, infoU);
                break;

            default:
                break;
        }
    }

    /**
     * Label of the single tab shown before channel data arrives; handler later installs a tab
     * factory that uses the channel names instead.
     */
    String[] titles =
    { "全部分类" };

    /**
     * Binds views, the channel popup, the tab strip and the two dynamic child fragments, and
     * registers the click listeners. It runs once per view creation from onCreateView.
     */
    private void init(View v)
    {
        viewPager_dhf = (ViewPager) v.findViewById(R.id.viewPager_dhf);


        relativeLayout_dhf_addFriend = (RelativeLayout) v.findViewById(R.id.relativeLayout_dhf_addFriend);
        relativeLayout_dhf_search = (RelativeLayout) v.findViewById(R.id.relativeLayout_dhf_search);
        // The load-failed layout and its retry text are inherited fields; they are bound here
        // because handler and the retry click both use them.
        relativeLayout_plList_loadFailed = (RelativeLayout) v.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) v.findViewById(R.id.tv_plList_loadAgain);

        // Kept in a field because both tab factories, this one and the one in handler, inflate
        // their tab views with it.
        inflater = LayoutInflater.from(context);
        fm2 = getChildFragmentManager();
        pagerSlidingTab_dhf = (PagerSlidingTabStrip) v.findViewById(R.id.pagerSlidingTab_dhf);
        tv_dhf_triangleClick = (TextView) v.findViewById(R.id.tv_dhf_triangleClick);
        tv_dhf_triangle = (TextView) v.findViewById(R.id.tv_dhf_triangle);
        tv_dhf_allChannels = (TextView) v.findViewById(R.id.tv_dhf_allChannels);
        relativeLayout_dhf_tabAndChannel = (RelativeLayout) v.findViewById(R.id.relativeLayout_dhf_tabAndChannel);
        drawableUp = getResources().getDrawable(R.drawable.discovery_channel_up);
        drawableDown = getResources().getDrawable(R.drawable.discovery_channel_down);
        // The popup content is inflated once; the PopupWindow created later wraps this same view
        // each time it is shown.
        popupWindow_dhf = inflater.inflate(R.layout.dicovery_popupwindow_channels_layout, null);
        gridView_dhf_popChannels = (GridView) popupWindow_dhf.findViewById(R.id.gridView_dhf_popChannels);
        tv_dhf_shadows = (TextView) v.findViewById(R.id.tv_dhf_shadows);
        gridView_dhf_popChannels.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            // A pick is ignored unless the popup is showing and the item's cid differs from the
            // error-id string resource. An accepted pick closes the popup, restores the tab strip,
            // saves the channel to preferences, marks it selected and moves the pager to the same
            // position.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Info info = (Info) parent.getItemAtPosition(position);
                if (info != null && !context.getString(R.string.discovery_channel_id_error).equals(info.getCid_())
                        && popDhf != null && popDhf.isShowing())
                {
                    popDhf.dismiss();
                    tv_dhf_triangle.setBackground(drawableDown);
                    tv_dhf_allChannels.setVisibility(View.GONE);
                    pagerSlidingTab_dhf.setVisibility(View.VISIBLE);
                    tv_dhf_shadows.setVisibility(View.GONE);
                    sp.edit().putString(Config.DISCOVERY_CHANNEL_NAME, info.getName()).commit();
                    sp.edit().putString(Config.DISCOVERY_CHANNEL_CID, info.getCid_()).commit();
                    resetChannelList(position, info.getCid_());
                    if (viewPager_dhf != null)
                    {
                        // Guards against a grid position past the end of listChannel, which would
                        // have no matching page.
                        if (position >= listChannel.size())
                        {
                            Log.i("result2", " index  error1");
                        } else
                        {
                            viewPager_dhf.setCurrentItem(position, true);
                        }
                    }
                }
            }

        });

        // Initial factory: one tab per entry of titles, rebuilt from scratch each time the strip
        // calls addTabs.
        pagerSlidingTab_dhf.setTabViewFactory(new PagerSlidingTabStrip.TabViewFactory()
        {

            @Override
            public void addTabs(ViewGroup parent, int currentItemPosition)
            {
                parent.removeAllViews();
                for (int i = 0; i < titles.length; i++)
                {
                    TextView tv = (TextView) inflater.inflate(R.layout.discovery_pager_tab_item, parent, false);
                    tv.setText(titles[i]);
                    parent.addView(tv);
                }

            }

        });// 给控件添加数据
        // The strip must be bound to the pager before pagerListener is added.
        initPagerSlidingTab(0, pagerSlidingTab_dhf, viewPager_dhf);// 给viewpager添加侦听器
        viewPager_dhf.addOnPageChangeListener(pagerListener);

        mDynamicIssueFragment = new DynamicIssueFragment(1, uid);
        mDynamicZanFragment = DynamicZanFragment.newInstance(uid);
        // Casting context requires the host activity to implement FragmentCallback; any other
        // activity makes this line throw ClassCastException.
        mDynamicIssueFragment.doDdfCallback((FragmentCallback) context);
        mDynamicZanFragment.doDdfCallback((FragmentCallback) context);
        // The two dynamic children drive this page's overlay through setDialogM: code 1 shows it
        // and code 2 hides it.
        mDynamicIssueFragment.setDialogCallbackDynamicListener(new DialogCallback.DialogCallbackDynamic()
        {

            @Override
            public void onDialogAction(Context context, int code)
            {
                DynamicHomepageFragment.this.setDialogM(context, code);
            }

            @Override
            public void onInfoListSelected(List<Info> list)
            {

            }
        });
        mDynamicZanFragment.setDialogCallbackDynamicListener(new DialogCallback.DialogCallbackDynamic()
        {

            @Override
            public void onDialogAction(Context context, int code)
            {
                DynamicHomepageFragment.this.setDialogM(context, code);
            }

            @Override
            public void onInfoListSelected(List<Info> list)
            {

            }
        });
        // One listener serves all five views and branches on the view id.
        relativeLayout_dhf_addFriend.setOnClickListener(listener);
        tv_dhf_triangleClick.setOnClickListener(listener);
        tv_dhf_shadows.setOnClickListener(listener);
        relativeLayout_dhf_search.setOnClickListener(listener);
        tv_plList_loadAgain.setOnClickListener(listener);
    }

    /**
     * Builds a new list holding the same Info objects, with booleanPl true only where cid matches
     * ignoring case. An existing adapter is only told to refresh, because the flags live on the
     * shared objects. cid_ must not be null.
     */
    private void resetChannelList(int p, String cid_)
    {
        List<Info> listTem = new ArrayList<Info>();
        for (int i = 0; i < listChannel.size(); i++)
        {
            Info infoTem = listChannel.get(i);
            if (cid_.equalsIgnoreCase(infoTem.getCid_()))
            {
                infoTem.setBooleanPl(true);
            } else
            {
                infoTem.setBooleanPl(false);
            }
            listTem.add(infoTem);
        }
        listChannel = listTem;
        if (popAdapter != null)
        {
            popAdapter.notifyDataSetChanged();
        } else
        {
            popAdapter = new DiscoveryPopGridViewAdapter(context, listChannel);
            gridView_dhf_popChannels.setAdapter(popAdapter);
        }

    }

    /**
     * Codes passed to callback here (73047, 73048, 73046) and in handler (73070) are opaque to
     * this class and only forwarded.
     */
    View.OnClickListener listener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.relativeLayout_dhf_addFriend:
                    dismissChannelPop();
                    judgeLoginningStatus();

                    break;
                case R.id.tv_dhf_triangleClick:
                    // With no channel list yet there is nothing to show, so the tap is ignored.
                    if (listChannel == null || listChannel.size() == 0)
                    {

                    } else
                    {
                        pagerSlidingTab_dhf.setVisibility(View.INVISIBLE);
                        tv_dhf_allChannels.setVisibility(View.VISIBLE);
                        // Three states: the first open creates and shows the popup, a second tap
                        // while it is showing closes it, and later taps show the existing popup
                        // again with refreshed data.
                        if (popDhf == null)
                        {
                            if (callback != null)
                            {
                                callback.setFragment(73048, null);
                            }
                            tv_dhf_triangle.setBackground(drawableUp);
                            tv_dhf_shadows.setVisibility(View.VISIBLE);
                            popAdapter = new DiscoveryPopGridViewAdapter(context, listChannel);
                            gridView_dhf_popChannels.setAdapter(popAdapter);
                            popDhf = new PopupWindow(popupWindow_dhf, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            popDhf.setAnimationStyle(R.style.DiscoveryChannelStyle);
                            popDhf.setFocusable(false);
                            popDhf.setOutsideTouchable(false);
                            popDhf.showAsDropDown(relativeLayout_dhf_tabAndChannel, 0, 1);
                        } else if (popDhf.isShowing())
                        {
                            tv_dhf_triangle.setBackground(drawableDown);
                            pagerSlidingTab_dhf.setVisibility(View.VISIBLE);
                            tv_dhf_allChannels.setVisibility(View.GONE);
                            tv_dhf_shadows.setVisibility(View.GONE);
                            popDhf.dismiss();
                        } else
                        {
                            if (callback != null)
                            {
                                callback.setFragment(73048, null);
                            }
                            tv_dhf_shadows.setVisibility(View.VISIBLE);
                            tv_dhf_triangle.setBackground(drawableUp);
                            popAdapter.notifyDataSetChanged();
                            popDhf.showAsDropDown(relativeLayout_dhf_tabAndChannel, 0, 1);
                        }
                    }
                    break;
                // The shadow view is the dim backdrop shown with the popup; tapping it closes the
                // popup and restores the tab strip.
                case R.id.tv_dhf_shadows:
                    if (popDhf.isShowing())
                    {
                        tv_dhf_triangle.setBackground(drawableDown);
                        pagerSlidingTab_dhf.setVisibility(View.VISIBLE);
                        tv_dhf_allChannels.setVisibility(View.GONE);
                        tv_dhf_shadows.setVisibility(View.GONE);
                        popDhf.dismiss();
                    }
                    break;
                // Closes the popup first, records the discovery page as the search origin in
                // preferences, then opens SearchActivity with the saved city values.
                case R.id.relativeLayout_dhf_search:
                    dismissChannelPop();
                    if (callback != null)
                    {
                        callback.setFragment(73046, null);
                    }
                    sp.edit().putInt(Config.TOP_SEARCH_, Config.TOP_SEARCH_DISCOVERY).commit();
                    Intent intentSearch = new Intent(context, SearchActivity.class);
                    intentSearch.putExtra("from", "article");
                    intentSearch.putExtra("flag", 0);
                    intentSearch.putExtra("oid", sp.getString("city_colid", ""));
                    intentSearch.putExtra("name", sp.getString("city_name", ""));
                    SearchActivity.globalSearch = true;
                    intentSearch.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intentSearch);
                    break;
                // Shows the overlay again and repeats a code-22 fetch with uid, which also
                // restarts the watchdog.
                case R.id.tv_plList_loadAgain:
                    showToolTipTem(context);
                    doRefresh(22, cid_, true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the DiscoveryData results that mArticleDetailUtil wraps as messages: the what code
     * comes from onStatus and the Info sits under the key "info".
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Log.i("result2", "handler nnmm=" + msg.what);
            switch (msg.what)
            {

                // Codes 0, 1, 2 and 4 all take the same path; the Info contents decide between
                // success, cache fallback and failure.
                case 0:
                case 1:
                case 2:
                case 4:
                    if (callback != null)
                    {
                        callback.setFragment(73070, null);
                    }
                    // Any reply counts as an answer, so clearing isRequest stops the watchdog from
                    // retrying.
                    isRequest = false;
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    Bundle b = msg.getData();
                    Info info = (Info) b.getSerializable("info");
                    // A null info passes this check and reaches the failure branch below; only a
                    // non-null reply with an old tag is dropped.
                    if(info != null && HTTP_TAG != info.getHttpTag()) {
                        Log.i("result5", " http_tag home!= tag");
                        break;
                    }
                    if (!isPause)
                    {
                        // With a null info, sendTimeWithContext fails inside its own try block, so
                        // no time is reported.
                        sendTimeWithContext(info, context, maphome);
                    }
                    if (info == null)
                    {
                        Log.i("result2", " 22 handler nnmm=");
                        // The first failure with a cache file on disk queues message 116 for a
                        // cache read; otherwise the overlay is removed and the failed view shown.
                        if (!WITH_DATA_CACHE_ONLY && fileCache.exists()) {
                            Log.i("result2", "WITH_DATA_CACHE_ONLY 1");
                            this.sendEmptyMessage(116);
                            WITH_DATA_CACHE_ONLY = true;
                        } else {
                            dismissToolTip();
                            relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                        }
                    } else
                    {
                        // The channels arrive as the reply's banner list.
                        listChannel = info.getListBanner();
                        if ((listChannel == null || listChannel.size() == 0))
                        {
                            Log.i("result2", " 33 handler nnmm=");
                            if (!WITH_DATA_CACHE_ONLY && fileCache.exists()) {
                                this.sendEmptyMessage(116);
                                WITH_DATA_CACHE_ONLY = true;
                            } else {
                                dismissToolTip();
                                relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                            }

                        } else
                        {
                            // Both branches install a new adapter, so the grid always shows the
                            // new channel list.
                            if (popAdapter != null)
                            {
                                popAdapter = new DiscoveryPopGridViewAdapter(context, listChannel);
                                gridView_dhf_popChannels.setAdapter(popAdapter);
                            } else
                            {
                                popAdapter = new DiscoveryPopGridViewAdapter(context, listChannel);
                                gridView_dhf_popChannels.setAdapter(popAdapter);
                            }
                            // Clearing and refilling the same list object keeps listFragment
                            // parallel to listChannel.
                            if (listFragment != null)
                            {
                                listFragment.clear();
                            }
                            // Records which kind of page sits at index 0, because only a plain
                            // discovery first page is fed this reply directly below.
                            int typeFragment_ = 1; // 1 -- concern 2 -- zan 3 -- discovery
                            for (int index = 0; index < listChannel.size(); index++)
                            {
                                String cid3 = listChannel.get(index).getCid_();
                                String name3 = listChannel.get(index).getName();
                                // Index 0 is handled separately only to record typeFragment_ and
                                // keep its DiscoveryFragment in mDiscoveryFragment_index1; the
                                // mapping from cid to fragment is the same for every index.
                                if (index == 0)
                                {
                                    if (CID_CONCERN.equalsIgnoreCase(cid3))
                                    {
                                        listFragment.add(mDynamicIssueFragment);
                                        typeFragment_ = 1;
                                        Log.i("result2", "  CID_CONCERN 1=");
                                    } else if (CID_ZAN.equalsIgnoreCase(cid3))
                                    {
                                        listFragment.add(mDynamicZanFragment);
                                        typeFragment_ = 2;
                                        Log.i("result2", "  CID_ZAN 1=");
                                    } else
                                    {
                                        mDiscoveryFragment_index1 = new DiscoveryFragment();
                                        mDiscoveryFragment_index1.initParams(cid3, name3, index);
                                        listFragment.add(mDiscoveryFragment_index1);
                                        typeFragment_ = 3;
                                    }
                                } else
                                {
                                    if (CID_CONCERN.equalsIgnoreCase(cid3))
                                    {
                                        listFragment.add(mDynamicIssueFragment);
                                        Log.i("result2", "  CID_CONCERN 2=");
                                    } else if (CID_ZAN.equalsIgnoreCase(cid3))
                                    {
                                        listFragment.add(mDynamicZanFragment);
                                        Log.i("result2", "  CID_ZAN 2=");
                                    } else
                                    {
                                        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
                                        discoveryFragment.initParams(cid3, name3, index);
                                        listFragment.add(discoveryFragment);
                                    }
                                }
                            }
                            // Replaces the one-tab factory with one tab per channel name, in the
                            // same order as the pages.
                            pagerSlidingTab_dhf.setTabViewFactory(new PagerSlidingTabStrip.TabViewFactory()
                            {
                                @Override
                                public void addTabs(ViewGroup parent, int currentItemPosition)
                                {
                                    parent.removeAllViews();
                                    for (int i = 0; i < listChannel.size(); i++)
                                    {
                                        TextView tv = (TextView) inflater.inflate(R.layout.discovery_pager_tab_item, parent, false);
                                        tv.setText(listChannel.get(i).getName());
                                        parent.addView(tv);
                                    }
                                }
                            });// 给控件添加数据
                            // The tab factory is installed before the adapter, so the new pages
                            // come with matching tabs.
                            setPagerV7(listFragment);
                            listDiscovery = info.getListInfo();
                            if (listDiscovery == null || listDiscovery.size() == 0)
                            {
                                Log.i("result2", " 44 handler nnmm=");
                                // A reply with channels but no content list also counts as a
                                // failure and gets the same one-time cache fallback.
                                if (!WITH_DATA_CACHE_ONLY && fileCache.exists()) {
                                    this.sendEmptyMessage(116);
                                    WITH_DATA_CACHE_ONLY = true;
                                } else {
                                    dismissToolTip();
                                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                                }
                            } else
                            {
                                Log.i("result2", " 55 handler nnmm=");
                                // Only a plain discovery first page receives the content directly
                                // and hides the overlay; when index 0 is the concern or zan page,
                                // the overlay stays until that child sends code 2 through
                                // setDialogM.
                                if (typeFragment_ == 3)
                                {
                                    Log.i("result2", " 66 handler nnmm=");
                                    mDiscoveryFragment_index1.showData(info);
                                    dismissToolTip();
                                }
                            }
                        }
                    }

                    break;
                // Starts a cache read under a fresh tag, so its result is accepted by the tag
                // check above and any late network reply is dropped.
                case 116:
                    Log.i("result2", "WITH_DATA_CACHE_ONLY");
                    HTTP_TAG = System.currentTimeMillis();
                    Info infoT = new Info();
                    infoT.setTypeClass(15);
                    infoT.setHttpTag(HTTP_TAG);
                    mDiscoveryData.getDataFromCache(mUserSession, fileCache, null, infoT);
                    break;
            }
        }
    };

    /**
     * The index argument is not read; the double-tap listener does nothing.
     */
    private void initPagerSlidingTab(int index, PagerSlidingTabStrip pagerSlidingTabStrip, ViewPager viewPager)
    {

        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnClickTabListener(tabListener);
        pagerSlidingTabStrip.setOnDoubleClickTabListener(new PagerSlidingTabStrip.OnDoubleClickTabListener()
        {

            @Override
            public void onDoubleClickTab(View view, int index)
            {
            }
        });

    }

    /**
     * Updates the newly selected page and then saves that channel as the current one.
     */
    ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageSelected(final int position)
        {
            Log.i("result2", " onPageSelected=" + position);
            if (listFragment != null)
            {
                // A discovery page is asked to show the selected channel's data. The two dynamic
                // pages only refresh their login state, and only once they are added and visible.
                if (listFragment.get(position) instanceof DiscoveryFragment)
                {
                    Log.i("result2", " onPageSelected n1=");
                    ((DiscoveryFragment) listFragment.get(position)).showDataWhileScroll("2", listChannel.get(position).getCid_());
                } else if (listFragment.get(position) instanceof DynamicIssueFragment)
                {
                    Log.i("result2", " onPageSelected n2=");
                    if (((DynamicIssueFragment) listFragment.get(position)).isAdded()
                            && ((DynamicIssueFragment) listFragment.get(position)).isVisible())
                    {
                        Log.i("result2", " onPageSelected n22=");
                        ((DynamicIssueFragment) listFragment.get(position)).setLoginStatus(sp, db);
                    }
                } else if (listFragment.get(position) instanceof DynamicZanFragment)
                {
                    Log.i("result2", " onPageSelected n3=");
                    if (((DynamicZanFragment) listFragment.get(position)).isAdded()
                            && ((DynamicZanFragment) listFragment.get(position)).isVisible())
                    {
                        Log.i("result2", " onPageSelected n33=");
                        ((DynamicZanFragment) listFragment.get(position)).setLoginStatus(sp);
                    }
                }
            }
            // position must be within listChannel, which holds after a successful reply because
            // both lists are built together.
            if (listChannel != null)
            {
                // The preference writes and the channel-list reset run on the UI thread.
                // resetChannelList reassigns listChannel and calls notifyDataSetChanged on the
                // popup adapter from this thread.
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        if (callback != null && listChannel.get(position) != null)
                        {
                            callback.setFragment(73049, listChannel.get(position));
                        }
                        sp.edit().putString(Config.DISCOVERY_CHANNEL_NAME, listChannel.get(position).getName()).commit();
                        sp.edit().putString(Config.DISCOVERY_CHANNEL_CID, listChannel.get(position).getCid_()).commit();
                        resetChannelList(position, listChannel.get(position).getCid_());
                    }
                }).run();

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            Log.i("result2", " state=" + state);
        }
    };

    /**
     * Saves the tapped tab's channel to preferences. The catch absorbs the failure when
     * listChannel is still null or shorter than the tab list, as with the initial placeholder tab.
     */
    PagerSlidingTabStrip.OnClickTabListener tabListener = new PagerSlidingTabStrip.OnClickTabListener()
    {

        @Override
        public void onClickTab(View tab, int index)
        {
            try
            {
                Log.i("result2", " tab canme=" + listChannel.get(index).getName());
                sp.edit().putString(Config.DISCOVERY_CHANNEL_NAME, listChannel.get(index).getName()).commit();
                sp.edit().putString(Config.DISCOVERY_CHANNEL_CID, listChannel.get(index).getCid_()).commit();
            } catch (Exception e)
            {
                Log.i("result2", " tab click  error=");
            }
        }
    };

    private View getContentView(int color)
    {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * Binds the overlay and its three images and starts the three frame animations; it has to run
     * before dismissToolTip or showToolTipTem can be used.
     */
    private void showToolTip(View v)
    {
        tooltip_layout = (RelativeLayout) v.findViewById(R.id.tooltip_layout);
        img1 = (ImageView) v.findViewById(R.id.imageView1);
        img2 = (ImageView) v.findViewById(R.id.imageView2);
        img3 = (ImageView) v.findViewById(R.id.imageView3);
        frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
        img1.setImageDrawable(frameAnim);
        img2.setImageDrawable(frameAnim1);
        img3.setImageDrawable(frameAnim2);
        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();

        // An empty click listener makes the overlay take taps, so touches do not reach the views
        // under it while it is shown.
        tooltip_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

            }
        });
    }

    /**
     * Shows the overlay again with freshly loaded animation drawables, because dismissToolTip
     * stopped the previous ones.
     */
    private void showToolTipTem(Context context)
    {
        tooltip_layout.setVisibility(View.VISIBLE);
        frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
        frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
        frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
        img1.setImageDrawable(frameAnim);
        img2.setImageDrawable(frameAnim1);
        img3.setImageDrawable(frameAnim2);
        frameAnim.start();
        frameAnim1.start();
        frameAnim2.start();

        tooltip_layout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

            }
        });
    }

    /**
     * The animations are stopped only if the overlay is visible, but the pager is made visible in
     * either case.
     */
    private void dismissToolTip()
    {
        if (tooltip_layout != null && tooltip_layout.getVisibility() == View.VISIBLE)
        {
            frameAnim.stop();
            frameAnim1.stop();
            frameAnim2.stop();
            tooltip_layout.setVisibility(View.GONE);

        }
        viewPager_dhf.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onCreate. mArticleDetailUtil is an instance field initializer that has already
     * run when the fragment was constructed, so it is non-null when registered here.
     */
    private void initUtil()
    {
        sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, context.MODE_PRIVATE);
        fanApi = new FanApi(context);
        db = FanDBOperator.initializeDB(context);
        mJuneParse = new JuneParse(context);
        mHomepageUtil = new HomepageUtil(context);
        mDetailCache = new DetailCache(context);
        mEncryptCache = new CryptoUtils("20141230");
        mFanEmojiUtil = new FanEmojiUtil(context);
        mArticleUtil = new ArticleUtil(context);
        mArticleUtil.setDetailListener(mArticleDetailUtil);
        mUserSession = new UserSession(context);
        mDiscoveryData = new DiscoveryData(mUserSession, null, null, null);
        // Only onStatus is used: each status is passed to mArticleDetailUtil, which queues it on
        // handler; results and finish events are ignored.
        mDiscoveryData.setCallback(new BaseData.CallbackData<Info>()
        {
            @Override
            public void onStatus(int what, Info info)
            {
                mArticleDetailUtil.doHandler(what, info);
            }

            @Override
            public void onResult(int what, Info info, String key)
            {
            }

            @Override
            public void onFinish()
            {
            }
        });

    }

    /**
     * Reuses fm2, clears the old page views when an adapter already exists, then installs a new
     * adapter over the given list.
     */
    private void setPagerV7(List<BaseFragment> list)
    {
        if (fm2 == null)
        {
            fm2 = this.getChildFragmentManager();
        }
        if (adapterViewPager != null)
        {
            viewPager_dhf.removeAllViews();
        }
        adapterViewPager = new ViewPagerAdapter(fm2, context.getResources(), list);
        viewPager_dhf.setAdapter(adapterViewPager);
        // The limit equals the page count, for example 5 channels give 5, so every channel page
        // stays alive once created.
        viewPager_dhf.setOffscreenPageLimit(list.size());
    }

    /**
     * Creates a single DiscoveryFragment with empty cid and name so the pager has a page before
     * any channel data arrives.
     */
    private List<BaseFragment> getFragments()
    {
        listFragment = new ArrayList<BaseFragment>();
        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
        discoveryFragment.initParams("", "", 0);
        Collections.addAll(listFragment, discoveryFragment);
        return listFragment;
    }

    /**
     * Finds the first page that is added, visible and has its menu visible, then stops. Only a
     * DiscoveryFragment is told to refresh its login state; the other types just end the search.
     */
    public void lastLoginStatus()
    {
        if (listFragment != null && listFragment.size() != 0)
        {
            for (int i = 0; i < listFragment.size(); i++)
            {
                if (listFragment.get(i).isAdded() && listFragment.get(i).isVisible()
                        && listFragment.get(i).isMenuVisible())
                {
                    Log.i("result2", "1i =" + i);
                    if (listFragment.get(i) instanceof DiscoveryFragment)
                    {
                        Log.i("result2", "2i =" + i);
                        ((DiscoveryFragment) listFragment.get(i)).lastLoginStatus();
                        return;
                    } else if (listFragment.get(i) instanceof DynamicIssueFragment)
                    {

                        Log.i("result2", "3i =" + i);
                        return;
                    } else if (listFragment.get(i) instanceof DynamicZanFragment)
                    {
                        Log.i("result2", "4i =" + i);

                        return;
                    }
                    Log.i("result4", "5i =" + i);
                    return;
                }
            }
        }
    }

    /**
     * Refreshes uid, then pushes the login state into the two dynamic children, but only into
     * those already added.
     */
    public void setLoginStatus()
    {
        getUid(sp);
    	if(mDynamicIssueFragment != null && mDynamicIssueFragment.isAdded() )
        	mDynamicIssueFragment.setLoginStatus(sp, db);
    	if(mDynamicZanFragment != null && mDynamicZanFragment.isAdded() )
        	mDynamicZanFragment.setLoginStatus(sp);
    }

    /**
     * Same page search as lastLoginStatus. A discovery page scrolls itself, and the dynamic pages
     * scroll through the held instances, which are the only objects of those types ever put in
     * listFragment.
     */
    public void scrollToTop_()
    {
        if (listFragment != null && listFragment.size() != 0)
        {
            for (int i = 0; i < listFragment.size(); i++)
            {
                if (listFragment.get(i).isAdded() && listFragment.get(i).isVisible()
                        && listFragment.get(i).isMenuVisible())
                {
                    Log.i("result2", "1i =" + i);
                    if (listFragment.get(i) instanceof DiscoveryFragment)
                    {
                        Log.i("result2", "2i =" + i);
                       ((DiscoveryFragment) listFragment.get(i)).scrollToTop_();
                        return;
                    } else if (listFragment.get(i) instanceof DynamicIssueFragment)
                    {
                        Log.i("result2", "3i =" + i);
                        mDynamicIssueFragment.scrollToTop_();
                        return;
                    } else if (listFragment.get(i) instanceof DynamicZanFragment)
                    {
                        Log.i("result2", "4i =" + i);
                        mDynamicZanFragment.scrollToTop_();
                        return;
                    }
                    Log.i("result2", "5i =" + i);
                    return;
                }
            }
        }
    }

    /**
     * Same page search; the activity result is forwarded only to a DiscoveryFragment.
     */
    public void backFromLiveDetail(int requestCode, int resultCode, Intent data)
    {
        if (listFragment != null && listFragment.size() != 0)
        {
            for (int i = 0; i < listFragment.size(); i++)
            {
                if (listFragment.get(i).isAdded() && listFragment.get(i).isVisible()
                        && listFragment.get(i).isMenuVisible())
                {
                    Log.i("result4", "1i =" + i);
                    if (listFragment.get(i) instanceof DiscoveryFragment)
                    {
                        Log.i("result4", "2i =" + i);
                         ((DiscoveryFragment) listFragment.get(i)).onActivityResult(requestCode, resultCode, data);
                        return;
                    } else if (listFragment.get(i) instanceof DynamicIssueFragment)
                    {
                        Log.i("result4", "3i =" + i);
                        return;
                    } else if (listFragment.get(i) instanceof DynamicZanFragment)
                    {
                        Log.i("result4", "4i =" + i);
                        return;
                    }
                    Log.i("result4", "5i =" + i);
                    return;
                }
            }
        }
    }

    /**
     * Only stores uid; the children already created keep the uid they were given in init.
     */
    public void setLoginStatusFirstTime(String uid)
    {
    	this.uid = uid;
    }

    /**
     * Refreshes uid and reports code 73047, then either reports 1901 when there is no uid or opens
     * the recommend-friends flow through HomepageUtil. The Info built in that branch is not passed
     * on.
     */
    private void judgeLoginningStatus()
    {
    	getUid(sp);
        if (this.callback != null)
        {
            this.callback.setFragment(73047, null);
        }
        // "".equals(uid) is false for null, so checking it before the null test cannot throw.
        if ("".equals(uid) || uid == null) {
            // not login
            if (callback != null)
            {
                callback.setFragment(1901, null);
            }
        } else {
            // has login now
            Info info = new Info();
            info.setUserInfo_uid(uid);
            info.setUserInfo_email(login_email);
            HomepageUtil.forEmaiActivate(context, new DynamicRecommendFriendsActivity().getClass(), sp);
        }
    }

    @Override
    public CharSequence getTitle(Resources r)
    {
        return null;
    }

    @Override
    public String getSelfTag()
    {
        return null;
    }

    /**
     * Clears isPause so load times are reported again.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        isPause = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    /**
     * Sets isPause, so replies arriving after detach are not timed.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();
        isPause = true;
    }

    /**
     * Forwards the code to the host callback but always passes null instead of info.
     */
    @Override
    public void setFragment(int code, Info info)
    {
        if (callback != null)
        {
            callback.setFragment(code, null);
        }
    }

    /**
     * Code 1 shows the loading overlay and code 2 hides it; other codes are ignored.
     */
    private void setDialogM(Context context, int code)
    {
        switch (code)
        {
            case 1:
                showToolTipTem(context);
                break;
            case 2:
                dismissToolTip();
                break;
            default:
                break;
        }
    }

    /**
     * Null-checks every view so it can be called before init has run; it does nothing unless the
     * popup is showing.
     */
    public void dismissChannelPop()
    {
        if (popDhf != null && popDhf.isShowing())
        {
            popDhf.dismiss();
            if (tv_dhf_shadows != null && tv_dhf_shadows.getVisibility() == View.VISIBLE)
            {
                tv_dhf_shadows.setVisibility(View.GONE);
            }
            if (pagerSlidingTab_dhf != null)
            {
                pagerSlidingTab_dhf.setVisibility(View.VISIBLE);
            }
            if (tv_dhf_allChannels != null && tv_dhf_allChannels.getVisibility() == View.VISIBLE)
            {
                tv_dhf_allChannels.setVisibility(View.GONE);
            }
            if (tv_dhf_triangle != null && drawableDown != null)
            {
                tv_dhf_triangle.setBackground(drawableDown);
            }
        }
    }

    /**
     * Reports whole seconds since the request's time1 through HomepageUtil. Any failure, including
     * a null info, is swallowed.
     */
    public void sendTimeWithContext(Info info, Context context, HashMap<String, String> maphome)
    {
        Long last_ = System.currentTimeMillis();
        try
        {
            // The division is on longs: 2700 ms gives 2, which formats as "2.0" and parses back to
            // 2.0, so the ceiling below gives "2".
            String secondsHttp = decimalFormat.format((last_ - info.getTime1()) / 1000);
            double secondsAll = decimalFormat.parse(secondsHttp).doubleValue();
            // A time1 below 1 means the start time was never set, so nothing is reported.
            if (!(info.getTime1() < 1))
            {
                String key = context.getString(R.string.Discover_home_load_time);
                String id = context.getString(R.string.Discover_home_load_time_id);
                String timeDes = (int) Math.ceil(secondsAll) + ""; // 上取整
                Log.i("result5", "time=" + info.getTime1() + "------网络请求耗时： " + timeDes);
                mHomepageUtil.setCustomIncidentTimes(maphome, key, timeDes, context, id);
            }
        } catch (Exception e)
        {

        }
    }

    /**
     * Only request code 2015 with a result intent is forwarded to the visible discovery page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2015 && data != null)
        {
            Log.i("result4", " back discovery dynamic=");
            backFromLiveDetail(requestCode, resultCode, data);
        }
    }

    /**
     * Bridge from DiscoveryData to handler: each status becomes a Message whose what is the code,
     * with the Info in the bundle under "info". The no-argument Handler is bound to the Looper of
     * the thread that built this fragment.
     */
    ArticleUtil.ArticleDetailUtil mArticleDetailUtil = new ArticleUtil.ArticleDetailUtil()
    {

        @Override
        public void doHandler(int code, Info info)
        {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            message.setData(bundle);
            message.what = code;
            handler.sendMessage(message);
        }

        @Override
        public void setRefresh(boolean refresh)
        {
        }

        @Override
        public void share(int code, String mes)
        {

        }
    };


    /**
     * Restarts the five-second watchdog, ticking every 500 ms with nothing done on ticks. When it
     * finishes it sends message 1 to handerCdt.
     */
    private void forHttpLimit() {

        if (cdtHttp != null)
        {
            cdtHttp.cancel();
        }
        cdtHttp = new CountDownTimer(5000L, 500L)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                Log.i("result2", "&&  cdtHttp home &&");
                handerCdt.sendEmptyMessage(1);
            }

        };
        cdtHttp.start();
    }

    /**
     * When the watchdog fires and isRequest is still set, no reply has come in. It then repeats
     * the fetch without uid, which neither starts a new watchdog nor clears isRequest.
     */
    @SuppressLint("HandlerLeak")
    Handler handerCdt = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (cdtHttp != null)
                {
                    cdtHttp.cancel();
                }
                if (isRequest)
                {
                    doRefresh(22, cid_, false);

                }
            }
        }
    };
}
