/*
 * Shows a paged list of dynamic entries for the logged-in user in a RecyclerView inside a
 * pull-to-refresh layout. judgeCache reads the last response from an encrypted cache file when its
 * saved time still passes DateTimeHelper.isOverOneDay, and otherwise fetches page 1 from GuideApi.
 * Each loader runs on a background thread, parses into an Info and posts a numeric code to
 * handler. On the main thread, handler switches between the list, load-failed and description
 * panels and rebuilds the adapter. A listVersion counter ties each load-more reply to the list it
 * was requested for, so pages that arrive after a full reload are dropped. onCreate must run
 * before the view exists, because it builds the helpers and picture sizes that the adapter
 * receives.
 */
package com.mvc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.selvirix.FanRecyclerViewScrollListener;
import com.zenvabex.app.R;
import com.mvc.activity.DynamicRecommendFriendsActivity;
import com.mvc.adapter.HomepageDiscoveryAdapter;
import com.mvc.callback.DialogCallback;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AnimPopupWindow;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.fragment.BaseFragment;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import unnamed.CacheKeys;
import unnamed.DeviceInfo;
import unnamed.GuideApi;
import unnamed.PrefKeys;

public class DynamicZanFragment extends com.lorvinix.view.fragment.BaseFragment {

    public static final String TAG = "tag.ConfigurationFragment";
    protected AnimPopupWindow animPop;
    /**
     * Logged-in uid from getUid0609; empty or null means nobody is logged in. It is re-read on
     * start, on pull-to-refresh, in scrollToTop_ and in judgeLoginningStatus, so a login made
     * elsewhere is picked up at those points.
     */
    String uid69 = "";
    private LinearLayout linearLayout_ddf;
    private RelativeLayout relativeLayout_ddf_title, relativeLayout_ddf_des;
    private RelativeLayout relativeLayout_ddf_toConcern;//去关注
    private RelativeLayout relativeLayout_plList_loadFailed;
    private TextView tv_plList_loadAgain;
    private DialogCallback.DialogCallbackDynamic mDialogCallbackDynamic = null;
    /**
     * Never reassigned in this class, so every test against 1 passes and uid_dd always follows
     * uid69.
     */
    private int codeHomeOrPersion = 1;
    private FragmentCallback callback = null;
    private RecyclerView recyclerView_ddf = null;
    private HomepageDiscoveryAdapter adapter = null;
    private Saila swipeRefreshLayout_saila;
    private int heiBanner;
    private int widBanner;
    private GuideApi fanApi = null;
    private ResponseParser mJuneParse = null;
    private AppUtil mJuneUtil = null;
    private TextView tv_ddf_des, tv_ddf_login, tv_ddf_add;
    private Context context;
    /**
     * Sent as the type argument of every getAttentionDynamic request and used in the cache file
     * keys, so cached and fetched data match per type.
     */
    private String typeDDF = "all";
    /**
     * Last parsed full response, written by the background loaders and read by handler cases 1 and
     * 12 on the main thread after the message arrives.
     */
    private Info info = null;
    /**
     * Backing list of the current adapter; load-more appends to it in place, and while a page is
     * pending its last element is a "recycleview_loadmore" placeholder.
     */
    private List<Info> list = null;
    /**
     * After a full reload it points at the same list as list; loadmoreData then replaces it with
     * the next page, which handler case 2 appends.
     */
    private List<Info> listTemporary = null;
    /**
     * Keeps onLoadMore from starting a second request while one is pending; it is cleared only
     * after the delayed append or placeholder removal has run.
     */
    private boolean isLoadmore = false;
    private SharedPreferences sp;
    /**
     * Cache files for the response and its save time, resolved by judgeCache from uid_dd and
     * typeDDF; handler cases 11 and 25 check fileDynamic.exists to choose between the list and the
     * failure panel.
     */
    private File fileDynamic = null, fileTime = null;
    private DetailCache mDetailCache = null;
    private  CryptoUtils mEncryptCache = null;
    private String timeold = "", timenow = "";
    /**
     * Result of DateTimeHelper.isOverOneDay for the cached time; 0 means use the cache, any other
     * value means fetch again.
     */
    private int doRefreshOrNot = 0;
    /**
     * Format of the timestamp stored in fileTime; judgeCache later passes that text to
     * DateTimeHelper.getTimeDiff.
     */
    private SimpleDateFormat df = null;
    /**
     * Page number of the next load-more request. Full reloads reset it to 1, onLoadMore adds 1
     * before requesting, and case 20 subtracts 1 again when the page fails.
     */
    private int page = 1;
    /**
     * Bumped whenever the list is replaced (cases 1, 13, 14). loadmoreData sends the value it saw
     * as arg1, so a page requested at version 3 that arrives after a refresh raised it to 4 is
     * ignored.
     */
    private int listVersion = 0;
    private String uid_dd = "";
    private Intent intentActivity = new Intent();
    private long timeRefreshSuccessful = 0;
    private EmojiCodec mFanEmojiUtil = null;
    private final String CODE_ZAN="1";
    private ArticleUtil mArticleUtil=null;
    /**
     * Read from preferences in onCreate and used with the margin dimensions to size pictures; the
     * numbers are pixels.
     */
    private float phoneWidOrigin = 0;//手机当前宽
    private float phoneDensity = 0;//手机密度
    private float marginLeft = 0;
    private float marginRight = 0;
    private float marginImg = 0;
    private int widLivePic = 0;//直播图片
    private int heiLivePic = 0;
    private int widArticlePic = 0;//大图的宽高
    private int heiArticlePic = 0;
    private HomeUtil mHomepageUtil = null;
    /**
     * Event map shared with the adapter and HomeUtil.putEventMap so analytics events from the list
     * and from this fragment go into one map.
     */
    private HashMap<String, String> maphome = new HashMap<String, String>();
    /**
     * Updated by the scroll listener; scrollToTop_ reloads when the list is already at the top and
     * otherwise only scrolls up.
     */
    private boolean isTop_ = true;
    private String colid_ = "";//目的地id
    private String cityName = "";//目的地名字
    private String tagid_ = "";//目的地id
    /**
     * Status and admin message of the latest network reply, cleared at the start of each network
     * or load-more thread.
     */
    private String serviceCode = "";
    private String serviceMsg = "";
    private Dialog dialogErrorService = null;

    public DynamicZanFragment() {
    }

    /**
     * Wraps each doHandler callback into a Message whose what is the code and whose Bundle carries
     * the Info under "info", then sends it to handler, so those codes go through the same switch
     * as the loaders' results.
     */
    ArticleUtil.ArticleDetailUtil mArticleDetailUtil = new ArticleUtil.ArticleDetailUtil() {
        @Override
        public void doHandler(int code, Info info) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            message.setData(bundle);
            message.what = code;
            handler.sendMessage(message);
        }

        @Override
        public void setRefresh(boolean isRefresh) {

        }

        @Override
        public void share(int code, String info) {

        }
    };


    /**
     * Before routing a "newfollow" item, records in preferences whether it belongs to the
     * logged-in user, storing the other user's uid when it does not. routeNewAction then opens the
     * target for every non-null item type.
     */
    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Info mInfo = (Info) parent.getItemAtPosition(position);
            if (mInfo == null) {
                return;
            }
            if ("newfollow".equals(mInfo.getType_())) {
                SharedPreferences.Editor editor = sp.edit();
                // With no login the item is always treated as someone else's.
                if ("".equals(uid69) || uid69 == null) {
                    editor.putBoolean(PrefKeys.KEY_IS_SELF_DYNAMIC, false);
                    editor.putString(PrefKeys.KEY_OTHER_UID, mInfo.getUid());
                } else if (uid69.equals(mInfo.getUid())) {
                    editor.putBoolean(PrefKeys.KEY_IS_SELF_DYNAMIC, true);
                } else {
                    editor.putBoolean(PrefKeys.KEY_IS_SELF_DYNAMIC, false);
                    editor.putString(PrefKeys.KEY_OTHER_UID, mInfo.getUid());
                }
                // commit writes synchronously, so the flags are stored before routeNewAction
                // starts the next screen that may read them.
                editor.commit();
            }
            mJuneUtil.routeNewAction(mInfo.getType_(), mInfo, "content", intentActivity, context);
        }

    };

    /**
     * Handles retry, the two follow buttons and login; both follow targets share one case and go
     * through the login check.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_plList_loadAgain:
                    if (mDialogCallbackDynamic != null) {
                        mDialogCallbackDynamic.onDialogAction(context, 1);
                    }
                    // The request is still made when offline; getDataFromNet then posts code 11
                    // itself, which shows the cached list or the failure panel.
                    if (!checkNetwork(context)) {
                        ToastUtil.getInstance().showNoNetworkToast();
                    }
                    getDataFromNet();
                    break;
                case R.id.relativeLayout_ddf_toConcern://去关注
                case R.id.tv_ddf_add:
                    judgeLoginningStatus();
                    break;
                case R.id.tv_ddf_login:
                    // Asks the host callback for fragment code 1901, the same code
                    // judgeLoginningStatus sends when no uid is stored.
                    if (callback != null) {
                        callback.setFragment(1901, null);
                    }
                    break;
            }
        }
    };

    /**
     * Stores the current time as the last successful refresh, which shouldRefresh reads; the
     * network thread posts here after statuses "1", "0" and "2".
     */
    Handler handlerRefreshTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sp.edit().putLong(CacheKeys.dynamicRefreshTimeKey, System.currentTimeMillis()).commit();
        }
    };
    /**
     * Main-thread dispatcher for loader results: 0 parse failed, 1 full list, 2 next page, 11
     * fallback, 12 status "-1", 13 status "0", 14 status "2", 20 next page failed, 25 status "-2".
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Action 2 goes to the dialog callback for every message, pairing with the action 1
            // sent when a load starts.
            if (mDialogCallbackDynamic != null) {
                mDialogCallbackDynamic.onDialogAction(context, 2);
            }
            switch (msg.what) {
                case 0://解析出来的对象为空
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    swipeRefreshLayout_saila.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.GONE);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                case 1://刷新成功，更新ui
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.GONE);
                    swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
                    tv_ddf_des.setText("");
                    // Both fields take the new list and the version is bumped, so any load-more
                    // reply still in flight is discarded, and paging restarts at page 1.
                    list = info.getListInfo();
                    listTemporary = info.getListInfo();
                    listVersion++;
                    page = 1;
                    if ("self".equals(typeDDF)) {
                        // Only when the self type is shown and the flag set by itemListener is
                        // true, the first entry's avatar is saved as the user's own.
                        if (sp.getBoolean(PrefKeys.KEY_IS_SELF_DYNAMIC, false)) {//判断是不是自己对自己的动态操作过
                            if (list != null && list.size() > 0) {
                                sp.edit().putString(PrefKeys.KEY_SELF_AVATAR, list.get(0).getAvatarurl()).commit();
                            }
                        }
                    }
                    DeviceInfo.scaleScreenWidth(0.8F);
                    // Not a list entry: it only carries the picture sizes and density that the
                    // adapter uses to lay out rows.
                    Info mInfo = new Info();
                    mInfo.setWidArticlePic(widArticlePic);//正常推文大小
                    mInfo.setHeiArticlePic(heiArticlePic);
                    mInfo.setWidBanner(widBanner);//广告大小
                    mInfo.setHeiBanner(heiBanner);
                    mInfo.setWidLivePic(widLivePic);
                    mInfo.setHeiLivePic(heiLivePic);
                    mInfo.setPhoneDensity(phoneDensity);
                    // A new adapter is built and set on every full reload instead of notifying the
                    // old one, so it always gets the current callback, list and sizes.
                    adapter = new HomepageDiscoveryAdapter(context);
                    adapter.setData(list, mInfo, mArticleUtil, mJuneUtil, mHomepageUtil, callback, cityName, colid_, tagid_, maphome, "", "");
                    adapter.setDependencies(mArticleUtil, mJuneUtil, 17, sp);
                    adapter.setConcernListener(mConcernOrCancelListener);
                    recyclerView_ddf.setAdapter(adapter);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                case 2://上拉刷新成功
                    // Stale page: the list was replaced after this request started, so only the
                    // pending flag is cleared.
                    if (msg.arg1 != listVersion) {
                        isLoadmore = false;
                        break;
                    }
                    DeviceInfo.scaleScreenWidth(0.8F);
                    if (list != null && list.size() != 0) {
                        // The version and page are captured now because a refresh or another page
                        // could change listVersion and listTemporary during the one-second delay;
                        // the version is checked again when the runnable runs.
                        final int version = listVersion;
                        final List<Info> more = listTemporary;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (version == listVersion) {
                                    // Drops the last element, which onLoadMore set to the
                                    // "recycleview_loadmore" placeholder before requesting, then
                                    // appends the page in its place.
                                    list.remove(list.size() - 1);
                                    list.addAll(more);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                isLoadmore = false;
                            }
                        }, 1000);
                    } else {
                        // Empty list: there is nothing to extend, so only a trailing placeholder
                        // is removed.
                        removeRecycleLoadmore();
                    }
                    break;
                // Fallback code: if a cache file exists, the list view stays visible with whatever
                // it holds; otherwise the load-failed panel is shown.
                case 11:
                    if (fileDynamic.exists()) {
                        relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                        relativeLayout_ddf_des.setVisibility(View.GONE);
                        swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
                        tv_ddf_des.setText("");
                    } else {
                        relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                        swipeRefreshLayout_saila.setVisibility(View.GONE);
                        relativeLayout_ddf_des.setVisibility(View.GONE);
                    }
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                case 25:
                    swipeRefreshLayout_saila.setRefreshing(false);
                    // Status "-2" only shows the failure panel and busy toast when no cache file
                    // exists; with a cache the current list stays.
                    if (!fileDynamic.exists()) {
                        relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                        swipeRefreshLayout_saila.setVisibility(View.GONE);
                        relativeLayout_ddf_des.setVisibility(View.GONE);
                        ToastUtil.getInstance().showShortToastBottom("服务器繁忙,请稍后再试!");
                    }
                    break;
                case 12:
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    swipeRefreshLayout_saila.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.GONE);
                    // The admin message is shown only when it is non-empty.
                    if (info.getMsgAdminInfo() != null && !"".equals(info.getMsgAdminInfo())) {
                        ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                    }
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                // Status "0": the list is reduced to one "nodynamic" entry carrying the no-data
                // text, and paging and version reset as in case 1.
                case 13:
                    listVersion++;
                    page = 1;
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.GONE);
                    swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
                    // The existing list object is reused when present, so the new adapter and this
                    // field share it.
                    if (list == null) {
                        list = new ArrayList<Info>();
                    } else {
                        list.clear();
                    }
                    Info mInfo_nodynamic = new Info();
                    mInfo_nodynamic.setType_("nodynamic");
                    mInfo_nodynamic.setDescription(context.getString(R.string.dynamic_no_data));
                    list.add(mInfo_nodynamic);
                    Info mInfo_Dynamic = new Info();
                    mInfo_Dynamic.setWidArticlePic(widArticlePic);//正常推文大小
                    mInfo_Dynamic.setHeiArticlePic(heiArticlePic);
                    mInfo_Dynamic.setWidBanner(widBanner);//广告大小
                    mInfo_Dynamic.setHeiBanner(heiBanner);
                    mInfo_Dynamic.setWidLivePic(widLivePic);
                    mInfo_Dynamic.setHeiLivePic(heiLivePic);
                    mInfo_Dynamic.setPhoneDensity(phoneDensity);
                    adapter = new HomepageDiscoveryAdapter(context);
                    adapter.setData(list, mInfo_Dynamic, mArticleUtil, mJuneUtil, mHomepageUtil, callback, cityName, colid_, tagid_, maphome, "", "");
                    adapter.setDependencies(mArticleUtil, mJuneUtil, 17, sp);
                    adapter.setConcernListener(mConcernOrCancelListener);
                    recyclerView_ddf.setAdapter(adapter);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                // Status "2": same as case 13, but the single entry carries the no-concern text.
                case 14:
                    listVersion++;
                    page = 1;
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.GONE);
                    swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
                    if (list == null) {
                        list = new ArrayList<Info>();
                    } else {
                        list.clear();
                    }
                    mInfo_nodynamic = new Info();
                    mInfo_nodynamic.setType_("nodynamic");
                    mInfo_nodynamic.setDescription(context.getString(R.string.dynamic_no_concern));
                    list.add(mInfo_nodynamic);
                    mInfo_Dynamic = new Info();
                    mInfo_Dynamic.setWidArticlePic(widArticlePic);//正常推文大小
                    mInfo_Dynamic.setHeiArticlePic(heiArticlePic);
                    mInfo_Dynamic.setWidBanner(widBanner);//广告大小
                    mInfo_Dynamic.setHeiBanner(heiBanner);
                    mInfo_Dynamic.setWidLivePic(widLivePic);
                    mInfo_Dynamic.setHeiLivePic(heiLivePic);
                    mInfo_Dynamic.setPhoneDensity(phoneDensity);
                    adapter = new HomepageDiscoveryAdapter(context);
                    adapter.setData(list, mInfo_Dynamic, mArticleUtil, mJuneUtil, mHomepageUtil, callback, cityName, colid_, tagid_, maphome, "", "");
                    adapter.setDependencies(mArticleUtil, mJuneUtil, 17, sp);
                    adapter.setConcernListener(mConcernOrCancelListener);
                    recyclerView_ddf.setAdapter(adapter);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                case 20:
                    if (msg.arg1 != listVersion) {
                        isLoadmore = false;
                        break;
                    }
                    // Restores the page that onLoadMore advanced, so the next attempt asks for it
                    // again; for example page 2 became 3, failed, and returns to 2.
                    page--;
                    removeRecycleLoadmore();
                    break;
            }
        }
    };

    /**
     * After one second, removes the trailing "recycleview_loadmore" entry only if it is still last
     * and clears isLoadmore, so scrolling can trigger another load.
     */
    private void removeRecycleLoadmore() {
        swipeRefreshLayout_saila.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0 && list.get(list.size() - 1) != null
                        && "recycleview_loadmore".equals(list.get(list.size() - 1).getType_())) {
                    list.remove(list.size() - 1);
                    adapter.notifyDataSetChanged();
                }
                isLoadmore = false;

            }
        }, 1000);
    }

    HomepageDiscoveryAdapter.ConcernOrCancelListener mConcernOrCancelListener = new HomepageDiscoveryAdapter.ConcernOrCancelListener() {
        @Override
        public void onCountChange(int position, Info info, int type) {
            String logText = " custom zan code=" + position;
            if (position == 2) {
                mHomepageUtil.putEventMap(maphome, context.getString(R.string.Discover_home_detail_all), context.getString(R.string.discovery_dynamic_detail_zan), context, context.getString(R.string.Discover_home_detail_all_id));
                // Shifts type down by one for values of 1 or more, so 3 is reported as 2 while 0
                // stays 0.
                if (type >= 1) {
                    type = type - 1;
                }
                // Any exception from reporting is swallowed so it cannot interrupt the list
                // interaction.
                try {
                    ClickShowPercentUtil.getInstance().reportDiscoverListRowClick("zan", type);
                } catch (Exception e) {
                }

            }
        }

        @Override
        public void onActionClick(int position, String code, Info info) {
            if ("zan".equals(code)) {

            } else if ("zan".equals(code)) {//赞

            } else if ("collect".equals(code)) {

            }
        }

        @Override
        public void onConcernChange(String title, Info info, int position) {

        }

        @Override
        public void onStatusChange(int position, Info info, int des) {

        }

        @Override
        public void onItemAction(int position, String title, Info info) {

        }
    };


    /**
     * The uid stored under "uid_dd" is read in onCreate, but onCreateView replaces it with the
     * logged-in uid because codeHomeOrPersion is 1.
     */
    public static DynamicZanFragment newInstance(String uid_dd) {
        DynamicZanFragment fragment = new DynamicZanFragment();
        Bundle args = new Bundle();
        args.putString("uid_dd", uid_dd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds helpers, reads preferences and derives picture sizes. Example with width 1080, side
     * margins 30 each and picture margin 10: live 333 square, article 1020 by 510, banner 1080 by
     * 337.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            uid_dd = getArguments().getString("uid_dd");
        }
        sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        fanApi = new GuideApi(context);
        mJuneParse = new ResponseParser(context);
        mJuneUtil = new AppUtil(context);
        mDetailCache = new DetailCache(context);
        mFanEmojiUtil = new EmojiCodec(context);
        mEncryptCache = new CryptoUtils("20141230");
        mHomepageUtil = new HomeUtil(context);
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Read after sp is set, because getUid0609 takes the preferences.
        uid69 = getUid0609(sp);
        mArticleUtil = new ArticleUtil(context);
        mArticleUtil.setDetailListener(mArticleDetailUtil);
        colid_ = sp.getString(PrefKeys.KEY_DESTINATION_ID, "");
        cityName = sp.getString("city_name", "");
        tagid_ = sp.getString("city_tagid", "");
        phoneWidOrigin = sp.getInt("phone_wid_origin", 1);
        phoneDensity = sp.getFloat("phone_density", 1);
        marginLeft = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
        marginRight = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
        marginImg = context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        // Three live pictures share a row with two gaps: (width minus both side margins minus 2
        // picture margins) / 3.
        widLivePic = (int) ((phoneWidOrigin - marginLeft - marginRight - (2 * marginImg)) / 3);
        heiLivePic = widLivePic;
        widArticlePic = (int) (phoneWidOrigin - marginLeft - marginRight);//正常动态大小
        // Article pictures keep a 290:580 ratio, so their height is half the usable width.
        heiArticlePic = (int) (290 * (phoneWidOrigin - marginLeft - marginRight) / 580);
        widBanner = (int) (phoneWidOrigin);//广告大小
        // Banners span the full width at a 200:640 ratio; the int cast truncates, so 337.5 becomes
        // 337.
        heiBanner = (int) (200 * (phoneWidOrigin) / 640);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化视图
        View view = inflater.inflate(R.layout.dynamic_dynamicfragment, null);
        initSwipeRefresh(view);
        relativeLayout_plList_loadFailed = (RelativeLayout) view.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) view.findViewById(R.id.tv_plList_loadAgain);
        tv_plList_loadAgain.setOnClickListener(listener);
        // Replaces the argument uid with the logged-in uid before init and the first load.
        if (codeHomeOrPersion == 1) {
            uid_dd = uid69;
        }
        init(view);
        if (codeHomeOrPersion == 1) {
            relativeLayout_ddf_title.setVisibility(View.GONE);
        } else {
            relativeLayout_ddf_title.setVisibility(View.GONE);
        }
        // Without a login no request is made here; onStart's setLoginStatus then shows the login
        // prompt.
        if (!"".equals(uid_dd) && uid_dd != null) {
            judgeCache();
        }
        return view;
    }

    /**
     * Sets up the refresh layout's colors and pull handler. A pull reloads only when shouldRefresh
     * allows it and the network is up; otherwise the spinner is stopped after 1000 ms without a
     * request.
     */
    private void initSwipeRefresh(View view) {
        AppUtil mUtil = new AppUtil(context);
        swipeRefreshLayout_saila = (Saila) view.findViewById(R.id.swipeRefreshLayout_dynamic_dynamicFragment);
        /**
         * Sets the color scheme of the progress bar
         */
        swipeRefreshLayout_saila.setColorScheme(mUtil.getBlueColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mUtil.getWhiteColor());
        /**
         * Sets the listener to be called when a refresh is invoked.
         */
        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (shouldRefresh()) {
                    if (checkNetwork(context)) {
                        // uid is re-read so a login made since the view was created is used for
                        // this reload.
                        uid69 = getUid0609(sp);
                        if (codeHomeOrPersion == 1) {
                            uid_dd = uid69;
                        }
                        getDataFromNet();
                    } else {
                        swipeRefreshLayout_saila.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout_saila.setRefreshing(false);
                            }
                        }, 1000);
                    }
                } else {
                    swipeRefreshLayout_saila.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout_saila.setRefreshing(false);
                        }
                    }, 1000);
                }
            }
        });

        swipeRefreshLayout_saila.canBeLoadingMore(true);

    }

    private void init(View view) {
        // Both specs are UNSPECIFIED, so the two layouts are measured at their wanted size before
        // the first layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linearLayout_ddf = (LinearLayout) view.findViewById(R.id.linearLayout_ddf);
        relativeLayout_ddf_title = (RelativeLayout) view.findViewById(R.id.relativeLayout_ddf_title);
        linearLayout_ddf.measure(w, h);
        relativeLayout_ddf_title.measure(w, h);
        relativeLayout_ddf_des = (RelativeLayout) view.findViewById(R.id.relativeLayout_ddf_des);
        relativeLayout_ddf_toConcern = (RelativeLayout) view.findViewById(R.id.relativeLayout_ddf_toConcern);
        tv_ddf_des = (TextView) view.findViewById(R.id.tv_ddf_des);
        tv_ddf_login = (TextView) view.findViewById(R.id.tv_ddf_login);
        tv_ddf_add = (TextView) view.findViewById(R.id.tv_ddf_add);
        recyclerView_ddf = (RecyclerView) view.findViewById(R.id.recyclerView_ddf);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView_ddf.setLayoutManager(mLayoutManager);
        recyclerView_ddf.setItemAnimator(new DefaultItemAnimator());
        //设置RecyclerView的滑动监听
        FanRecyclerViewScrollListener scrollListener = new FanRecyclerViewScrollListener(mLayoutManager);
        recyclerView_ddf.addOnScrollListener(scrollListener);
        // Loads the next page only when online, the list has more than 10 entries and no page is
        // pending. Example: with 20 entries on page 1, a placeholder is added at index 20, page
        // becomes 2 and loadmoreData runs.
        scrollListener.setRecyclerViewLoadMore(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {
            @Override
            public void onLoadMore() {
                if (checkNetwork(context)) {
                    String logText = " ** kk issue=" + String.valueOf(list) + " isLoadmore=" + isLoadmore;
                    if (list != null && list.size() > 10 && !isLoadmore) {//仅在滑动到末尾在请求更多
                        Info mInfo = null;
                        // Any exception while reading the last entry, or a null entry, cancels the
                        // load without changing page or isLoadmore.
                        try {
                            mInfo = list.get(list.size() - 1);
                            if (mInfo == null) {
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }
                        // A placeholder already at the end is kept, so at most one is ever
                        // appended by this method.
                        if (!"recycleview_loadmore".equals(mInfo.getType_())) {
                            mInfo = new Info();
                            mInfo.setType_("recycleview_loadmore");
                            list.add(mInfo);
                            adapter.notifyItemInserted(list.size() - 1);
                        }
                        page += 1;
                        isLoadmore = true;
                        AnalyticsUtil.instance.onEvent(R.string.custom_dynamic_nextpage_id, "");
                        loadmoreData();
                    }
                }
            }

            @Override
            public void onTopChanged(boolean isTop) {
                // Tracks whether the list is scrolled to its top for scrollToTop_.
                isTop_ = isTop;
            }

            @Override
            public void onPullDownRefresh(boolean isXialashuaxin) {

            }

            @Override
            public void onScrollChanged(int i) {

            }
        });
        //监听事件
        tv_ddf_add.setOnClickListener(listener);
        tv_ddf_login.setOnClickListener(listener);
        relativeLayout_ddf_toConcern.setOnClickListener(listener);
    }

    /**
     * uid69 is re-read inside the condition. With no uid the host is asked for fragment 1901;
     * otherwise an event is logged and HomeUtil.startActivityIfLogin opens the recommend-friends
     * screen.
     */
    private void judgeLoginningStatus() {
        if ("".equals(uid69 = getUid0609(sp)) || uid69 == null) {
            //未登录，去登录
            if (callback != null) {
                callback.setFragment(1901, null);
            }
        } else {
            //已登陆去发现好友
            AnalyticsUtil.instance.onEvent(R.string.custom_dynamic_addfriend_id, "");
            new DynamicRecommendFriendsActivity();
            HomeUtil.startActivityIfLogin(context, DynamicRecommendFriendsActivity.class, sp);
        }
    }

    /**
     * Returns true when no refresh time was ever stored (0), otherwise lets
     * DateTimeHelper.isOlderThanTenSeconds judge the time since the last stored refresh.
     */
    private boolean shouldRefresh() {
        timeRefreshSuccessful = sp.getLong(CacheKeys.dynamicRefreshTimeKey, 0);
        if (timeRefreshSuccessful == 0) {
            return true;
        }
        return DateTimeHelper.isOlderThanTenSeconds(DateTimeHelper.getTimeDiffFromMillis(timeRefreshSuccessful));
    }

    /**
     * The callback is also handed to every adapter built later, so it must be set before the first
     * load finishes for rows to receive it.
     */
    public void doDdfCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called from onStart. If the description panel is showing, a logged-out state redraws the
     * login prompt and a login triggers a reload. Otherwise a logout shows the prompt and a login
     * under a uid different from uid_dd reloads; the same uid does nothing, so returning to the
     * fragment keeps the list. It touches views, so it needs onCreateView to have run.
     */
    public void setLoginStatus(SharedPreferences sp) {
        this.uid69 = getUid0609(sp);
        // A visible description panel means the login prompt was last shown, so any login now
        // starts a fresh load.
        if (relativeLayout_ddf_des.getVisibility() == View.VISIBLE) {
            if ("".equals(uid69) || uid69 == null) {
                relativeLayout_ddf_des.setVisibility(View.VISIBLE);
                relativeLayout_ddf_toConcern.setVisibility(View.GONE);
                swipeRefreshLayout_saila.setVisibility(View.GONE);
                relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                tv_ddf_des.setVisibility(View.VISIBLE);
                tv_ddf_login.setVisibility(View.VISIBLE);
                tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
            } else {
                if (codeHomeOrPersion == 1) {
                    uid_dd = uid69;
                }
                swipeRefreshLayout_saila.setRefreshing(true);
                judgeCache();
            }
        } else {
            if ("".equals(uid69) || uid69 == null) {
                if (codeHomeOrPersion == 1) {
                    relativeLayout_ddf_des.setVisibility(View.VISIBLE);
                    relativeLayout_ddf_toConcern.setVisibility(View.GONE);
                    swipeRefreshLayout_saila.setVisibility(View.GONE);
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    tv_ddf_des.setVisibility(View.VISIBLE);
                    tv_ddf_login.setVisibility(View.VISIBLE);
                    tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
                }
            } else {
                if (codeHomeOrPersion == 1) {
                    if (!uid69.equals(uid_dd)) {
                        uid_dd = uid69;
                        swipeRefreshLayout_saila.setRefreshing(true);
                        judgeCache();
                    }
                }
            }
        }
    }

    /**
     * The AppUtil is created again if missing before the login state is checked.
     */
    public void onStart() {
        super.onStart();
        if (mJuneUtil == null) {
            mJuneUtil = new AppUtil(context);
        }
        setLoginStatus(sp);

    }

    /**
     * Already at the top: forces a network reload without the shouldRefresh check. Otherwise it
     * only scrolls back to the first row.
     */
    public void scrollToTop_() {
        String logText = " isTop_=" + isTop_;
        if (isTop_) {
            swipeRefreshLayout_saila.setRefreshing(true);
            uid69 = getUid0609(sp);
            if (codeHomeOrPersion == 1) {
                uid_dd = uid69;
            }
            getDataFromNet();
        } else {
            recyclerView_ddf.scrollToPosition(0);
        }
    }

    /**
     * Deletes the old time file, then writes timenow under the time key; timenow must be set
     * first, as setCurrentTimeInCache does.
     */
    private void doTimeCache(File file) {
        if (file != null && file.exists()) {
            ArticleHtmlUtil.deleteRecursive(file);
        }
        mDetailCache.writeLookFile(timenow, CacheKeys.dynamicDdfTimeZanKey, uid_dd, typeDDF);
    }

    /**
     * Chooses the source for uid_dd: cache when both files exist and the stored time is empty or
     * not over a day, cache when only the response file exists, and the network when the response
     * file is missing or the time is over a day.
     */
    public void judgeCache() {
        if (!"".equals(uid_dd) && uid_dd != null) {
            if (codeHomeOrPersion == 1) {
                // Action 1 signals the dialog callback that loading has started; handler sends
                // action 2 when a result arrives.
                if (mDialogCallbackDynamic != null) {
                    mDialogCallbackDynamic.onDialogAction(context, 1);
                }
            }
            fileDynamic = mDetailCache.getLookFile(CacheKeys.dynamicDdfZanKey, uid_dd, typeDDF);
            fileTime = mDetailCache.getLookFile(CacheKeys.dynamicDdfTimeZanKey, uid_dd, typeDDF);
            if (fileDynamic.exists()) {
                if (fileTime.exists()) {
                    timeold = mDetailCache.readFirstLine(fileTime);
                    if ("".equals(timeold) || timeold == null) {
                        doRefreshOrNot = 0;
                    } else {
                        doRefreshOrNot = DateTimeHelper.isOverOneDay(DateTimeHelper.getTimeDiff(timeold));
                    }
                    if (doRefreshOrNot == 0) {
                        getDataFromCache();
                    } else {//去请求接口，在刷新缓存
                        getDataFromNet();
                    }
                } else {//使用缓存
                    getDataFromCache();
                }
            } else {//网络请求
                getDataFromNet();
            }
        }
    }

    /**
     * java.sql.Date extends java.util.Date, so SimpleDateFormat formats the full time of day as
     * well as the date.
     */
    private String getTimeNow() {
        Date nowdatetime = new Date(System.currentTimeMillis());
        return df.format(nowdatetime);
    }

    private void setCurrentTimeInCache() {
        this.timenow = getTimeNow();
        doTimeCache(fileTime);
    }

    /**
     * Background read of the cached response: decrypts the first line with desCbcDecrypt, parses
     * it and maps the status to a handler code the same way as the network path, except that "-2"
     * falls to 11 and the refresh time is not updated.
     */
    private void getDataFromCache() {
        new Thread(new Runnable() {
            public void run() {
                String mDetailCacheTemp = mDetailCache.readFirstLine(fileDynamic);
                //处理加密
                mDetailCacheTemp = mEncryptCache.desCbcDecrypt("20141230", mDetailCacheTemp);
                info = mJuneParse.parseInfo(mDetailCacheTemp, mFanEmojiUtil,"1",sp);
                if (info == null) {//解析出来的对象为空
                    handler.sendEmptyMessage(0);
                } else if ("1".equals(info.getStatus()))
                    handler.sendEmptyMessage(1);
                else if ("-1".equals(info.getStatus())) {
                    handler.sendEmptyMessage(12);
                } else if ("0".equals(info.getStatus())) {//没有动态
                    handler.sendEmptyMessage(13);
                } else if ("2".equals(info.getStatus())) {//没有关注
                    handler.sendEmptyMessage(14);
                } else {
                    handler.sendEmptyMessage(11);
                }
            }
        }).start();
    }

    /**
     * Always requests page 1 for uid_dd. On status "1" the list is shown first, and then the raw
     * reply is encrypted and written as the new cache with a fresh timestamp. Statuses "0" and "2"
     * delete the cached response so the next judgeCache goes to the network. An empty or null
     * reply posts 11.
     */
    public void getDataFromNet() {
        if (!"".equals(uid_dd) && uid_dd != null) {
            if (checkNetwork(context)) {
                new Thread(new Runnable() {
                    public void run() {
                        serviceCode = "";
                        serviceMsg = "";
                        int firstPage = 1;
                        String mDetailTemp = fanApi.getAttentionDynamic(uid_dd, typeDDF, firstPage + "","1");
                        if (!"".equals(mDetailTemp) && mDetailTemp != null) {
                            info = mJuneParse.parseInfo(mDetailTemp, mFanEmojiUtil, "1",sp);
                            if (info == null) {
                                handler.sendEmptyMessage(0);
                                return;
                            }
                            // Status and message are kept in fields as well as in info.
                            serviceCode = info.getStatus();
                            serviceMsg = info.getMsgAdminInfo();
                            String logText = " zan ** d kkkk=" + serviceCode;
                            logText = " zan **d kkkk  serviceMsg=" + serviceMsg;
                            if ("1".equals(info.getStatus())) {
                                handler.sendEmptyMessage(1);
                                handlerRefreshTime.sendEmptyMessage(1);
                                //需要加解密  先删除文件，再重新写入文件
                                ArticleHtmlUtil.deleteRecursive(fileDynamic);
                                mDetailTemp = mEncryptCache.desCbcEncrypt("20141230", mDetailTemp);
                                mDetailCache.writeLookFile(mDetailTemp, CacheKeys.dynamicDdfZanKey, uid_dd, typeDDF);
                                setCurrentTimeInCache();
                            } else if ("-1".equals(info.getStatus())) {
                                handler.sendEmptyMessage(12);
                            } else if ("0".equals(info.getStatus())) {//没有动态
                                handler.sendEmptyMessage(13);
                                handlerRefreshTime.sendEmptyMessage(1);
                                ArticleHtmlUtil.deleteRecursive(fileDynamic);
                            } else if ("2".equals(info.getStatus())) {//没有关注
                                handler.sendEmptyMessage(14);
                                handlerRefreshTime.sendEmptyMessage(1);
                                ArticleHtmlUtil.deleteRecursive(fileDynamic);
                            }else if ("-2".equals(info.getStatus())) {
                             handler.sendEmptyMessage(25);
                            } else {
                                handler.sendEmptyMessage(11);
                            }
                        } else {
                            handler.sendEmptyMessage(11);
                        }
                    }
                }).start();
            } else {
                //没网络
                handler.sendEmptyMessage(11);
                swipeRefreshLayout_saila.setRefreshing(false);
                if (mDialogCallbackDynamic != null) {
                    mDialogCallbackDynamic.onDialogAction(context, 2);
                }
            }
        }
    }

    /**
     * Receives action 1 when a load starts and action 2 when handler processes its result.
     */
    public void setDialogCallbackDynamicListener(DialogCallback.DialogCallbackDynamic mDialogCallback) {
        mDialogCallbackDynamic = mDialogCallback;
    }

    /**
     * Fetches page number page on a background thread and parses it with parseDynamicList. An
     * empty reply, an empty list or an empty page posts 20; otherwise listTemporary gets the page
     * and 2 is posted. The listVersion captured before the thread is sent as arg1 so handler can
     * drop stale replies.
     */
    private void loadmoreData() {
        if (checkNetwork(context)) {
            final int version = listVersion;
            new Thread(new Runnable() {
                public void run() {
                    serviceCode = "";
                    serviceMsg = "";
                    String mDetailTemp = fanApi.getAttentionDynamic(uid_dd, typeDDF, page + "", "1");//仅仅上拉
                    if (!"".equals(mDetailTemp) && mDetailTemp != null) {
                        if (list == null || list.size() == 0) {//为空
                            handler.obtainMessage(20, version, 0).sendToTarget();
                        } else {
                            Info moreInfo = mJuneParse.parseDynamicList(mDetailTemp, mFanEmojiUtil);
                            if (moreInfo == null || moreInfo.getListInfo() == null || moreInfo.getListInfo().size() == 0) {//为空
                                handler.obtainMessage(20, version, 0).sendToTarget();
                            } else {
                                listTemporary = moreInfo.getListInfo();
                                handler.obtainMessage(2, version, 0).sendToTarget();
                            }
                        }
                    } else {
                        handler.obtainMessage(20, version, 0).sendToTarget();
                    }
                }
            }).start();
        } else {
            // Offline: the failure code carries the current version, so case 20 restores page and
            // removes the placeholder.
            ToastUtil.getInstance().showNoNetworkToast();
            handler.obtainMessage(20, listVersion, 0).sendToTarget();
        }
    }

    @Override
    public void fetchData(boolean isRefresh) {

    }

    @Override
    public void releaseInFragment() {

    }

    @Nullable
    @Override
    public String customTag() {
        // Returns the class name as a fixed string, independent of TAG, which holds a different
        // value.
        return "DynamicZanFragment";
    }


}
