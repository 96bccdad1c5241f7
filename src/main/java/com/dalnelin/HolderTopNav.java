/*
 * Builds a paged grid of navigation buttons inside a list row and turns each tap into a screen
 * change plus analytics events. showNavbar asks BlackAlphaController whether the top nav may show
 * for colId. If it may, populateNavbar splits the row Info's navbar list into pages of 10 or 5
 * items, one NavbarGridView per page, and shows them in a ViewPager with a PageIndicatorView. A
 * tap marks the item's bubble as seen in preferences and calls openNavItem, which picks a target
 * by navbar key and click code and reuses one Intent; reportNavClick, trackNavSelection and
 * recordNavClick log the tap. setNavContext must run before any tap, and populateNavbar supplies
 * the region fields that the logging labels are built from.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.ArticleListActivity;
import com.mvc.activity.CoordActivity;
import com.mvc.activity.ExchangeRateActivity;
import com.mvc.activity.HomeThreadActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.PartnerPlaceActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.RegionListActivity;
import com.mvc.activity.ToolGoldHome;
import com.mvc.activity.ToolInterpretHome2;
import com.mvc.activity.ToolMetroActivity2;
import com.mvc.activity.ToolRaidersActivity;
import com.mvc.activity.ToolRaidersDetailActivity;
import com.mvc.activity.ToolWeatherViewPageActivity;
import com.mvc.adapter.NavbarPagerAdapter;
import com.mvc.adapter.NavbarAdapter;
import com.mvc.info.Info;
import com.mvc.mmk.Customization;
import com.mvc.mmk.PageIndicatorView;
import com.mvc.mmk.animation.type.AnimationType;
import com.mvc.util.AppUtil;
import com.mvc.util.AppVersionUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.NavbarGridView;
import com.mvc.util.RegionUtil;
import com.mvc.util.dialog.StartupAppDialog;
import com.mvc.util.live.LocationUtil;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.MapModel;
import com.lorvinix.model.RegionModel;
import com.lorvinix.model.StrategyModel;
import com.lorvinix.model.WeatherModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.map.BlackAlphaController;
import com.lorvinix.util.thirdparty.AppLinkRouter;
import com.lorvinix.view.LazyMapStrategyActivity_List_Zdy;
import com.lorvinix.view.LiveListActivity;
import com.lorvinix.view.ShaiDanFilterActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ApiPathConstants;
import unnamed.AppConstant;
import unnamed.RegionInfo;

/**
 * Region fields copied by the last populate call and one reusable Intent live on the holder, so
 * click handling depends on populateNavbar and setNavContext having run first; callers receive
 * page changes and the top-nav live action through ItemInterface.
 */
public class HolderTopNav extends BaseViewHolder {

    public TextView tagView;
    /**
     * Replaced with a fresh inflation of navbar_metro_grid on every populate call that has items;
     * its navbar_grid child becomes page 0 of the pager.
     */
    public View gridLayoutView = null;
    public TextView divider, dividerSingle;
    public ViewPager viewPager;
    public PageIndicatorView pageIndicator;

    /**
     * Rebuilt on every populate call with items, so the pager always gets a new adapter over the
     * current pageViews.
     */
    private NavbarPagerAdapter pagerAdapter;
    /**
     * Holds the indicator settings that applyIndicatorStyle copies onto pageIndicator; it is
     * created in initViews, so the null check in applyIndicatorStyle only matters if that has not
     * run.
     */
    private Customization customization;
    /**
     * Reused across populate calls: it is cleared and refilled with page 0 first, then one grid
     * per extra page in order.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Serves page 0 only. It is created once in initViews over navbarItems, and the populate
     * methods refill that list in place rather than creating a new adapter.
     */
    private NavbarAdapter gridAdapter;
    private List<Info> navbarItems = new ArrayList<>();
    /**
     * Only the dynamic-item route in openNavItem calls it, so a dynamic item tapped before
     * setNavContext has supplied it reaches a null reference.
     */
    private AppUtil navigator = null;
    /**
     * baseKey is the event value for top-bar (code 1) taps and the default click key; cityName
     * labels page-swipe events and region taps; colId decides visibility in showNavbar and is
     * passed to most destinations.
     */
    private String baseKey = "", cityName = "", colId = "";
    /**
     * Created on the first tap and reused afterwards. The gamble branch and unknown non-dynamic
     * keys set it to null, and a later tap then builds a new one at the reuse check.
     */
    private Intent navIntent = null;
    /**
     * Filled from the RegionModel by the populate methods. recordNavClick may overwrite showName
     * and guideId, and those new values are then used by the labels of later taps.
     */
    private String boundId = "", parentId = "", tagId = "", showName = "", regionId = "", guideId = "";
    /**
     * Prefix of the page-view and daily-visitor key in reportNavClick; openNavItem sets it just
     * before calling reportNavClick.
     */
    private String clickKey = "";
    /**
     * Reaches only StartupAppDialog, in the branch for dynamic items that an installed app can
     * open.
     */
    private Handler handler = null;
    /**
     * Compared case-insensitively with a tapped item's bound id; a match clears withRegion, so
     * poi, hotel, shopping, food and scenic open CoordActivity directly instead of
     * RegionListActivity.
     */
    private List<String> excludedBoundIds = null;//这些分类的导航不跳转区域列表
    /**
     * Separate from the inherited preferences. It stores the last-click day per click key for the
     * daily count in reportNavClick, which reads it without a null check, so setNavContext must
     * provide it.
     */
    private SharedPreferences prefs = null;
    /**
     * Day stamp of year, month and day digits with no time part, so any two taps on the same
     * calendar day produce equal strings and only the first one of the day counts as a visitor.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Last page index seen by onPageScrolled; comparing it with the new position gives the swipe
     * direction for logging.
     */
    private int currentPage = 0;
    /**
     * Kept so populateNavbar can detach the previous listener before attaching a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = null;
    /**
     * Receives the selected page index and, for top-nav live taps, an action callback; every use
     * checks it for null first.
     */
    public ItemInterface itemListener = null;

    /**
     * Set once applyIndicatorStyle has run, so the indicator is styled at most once per holder.
     */
    boolean styleApplied = false;


    /**
     * Each constructor passes its arguments to BaseViewHolder and then runs initViews, so the
     * child views, indicator settings and excluded-id list are ready whichever constructor is
     * used.
     */
    public HolderTopNav(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderTopNav(View itemView, Context mContext) {
        super(itemView, mContext);
        initViews();
    }

    public HolderTopNav(View itemView, Context mContext, Info navInfo) {
        super(itemView, mContext, navInfo);
        initViews();
    }


    public HolderTopNav(View itemView, Context mContext, Info navInfo, View.OnClickListener listener) {
        super(itemView, mContext, navInfo, listener);
        initViews();
    }

    /**
     * Looks up child views by id; findViewById returns null for an id missing from itemView's
     * layout, and the visibility calls in showNavbar and populateNavbar would then fail.
     */
    private void initViews() {
        viewPager = (ViewPager) itemView.findViewById(R.id.navbar_viewpager);
        pageIndicator = (PageIndicatorView) itemView.findViewById(R.id.PageIndicatorView_vtn);
        divider = (TextView) itemView.findViewById(R.id.tv_vhtn_divider);
        dividerSingle = (TextView) itemView.findViewById(R.id.tv_vhtn_dividerSingle);
        tagView = (TextView) itemView.findViewById(R.id.tv_vhtn_tag);

        customization = new Customization();
        // Only stored here; applyIndicatorStyle copies the worm animation onto the indicator on
        // the first populate that has items.
        customization.setAnimationType(AnimationType.WORM);

        // Uses the context that the super constructor stored, and wraps navbarItems, which stays
        // the same list object for the life of the holder.
        gridAdapter = new NavbarAdapter(navbarItems, context);
        // Clearing an existing list means a second initViews run on the same holder does not add
        // each id twice.
        if (excludedBoundIds == null) excludedBoundIds = new ArrayList<>();
        else excludedBoundIds.clear();
        // Matched as text against getBoundId, so an entry only works if its digits equal that
        // string, ignoring case.
        excludedBoundIds.add("100004");
        excludedBoundIds.add("100009");
        excludedBoundIds.add("100764");

        excludedBoundIds.add("100735");
        excludedBoundIds.add("100812");
        excludedBoundIds.add("100728");

        excludedBoundIds.add("100018");
        excludedBoundIds.add("100994");
        excludedBoundIds.add("100995");

        excludedBoundIds.add("100469");
        excludedBoundIds.add("100467");
        excludedBoundIds.add("100470");

        excludedBoundIds.add("100468");
        excludedBoundIds.add("100016");

    }

    /**
     * The nav stays visible when BlackAlphaController throws, because the catch leaves contains
     * false. regionType is handed on to populateNavbar as its showCode.
     */
    public void showNavbar(Info navInfo, int regionType, boolean isChangeLayout, int slideBar_code) {
        boolean contains = false;
        try {
            BlackAlphaController miss = new BlackAlphaController(this.context);
            contains = !miss.shouldShowTopNav("topNav", colId);
        } catch (Exception ex) {
            contains = false;
        }
        // Only the indicator and divider are hidden here and the pager is not filled, so any pages
        // it held from an earlier populate stay attached.
        if (contains) {//不显示顶部导航的区域
            if (itemView != null) {
                // Only a HomepageActivity2 host is told about the hidden state; any other host
                // gets just these view changes.
                if (context != null && context instanceof HomepageActivity2) {
                    ((HomepageActivity2) context).setTopNaviHidden(true);
                }

                //隐藏分页指示器
                pageIndicator.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        } else {
            // In the shown case the host is told first and asked to submit lazy-map info under the
            // tag "holderWhenShowTopNavi", before the pager is filled.
            if (context != null && context instanceof HomepageActivity2) {
                ((HomepageActivity2) context).setTopNaviHidden(false);
                ((HomepageActivity2) context).submitLazyMapInfo("holderWhenShowTopNavi");
            }
            if (itemView != null) {
                pageIndicator.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // With UNSPECIFIED mode the size argument 0 places no limit, so itemView is
                // measured at its content size before populateNavbar changes its pages.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
            }
            // regionType becomes populateNavbar's showCode.
            populateNavbar(navInfo, regionType, isChangeLayout);
        }
    }

    /**
     * 把导航按每页数量分页，显示到ViewPager中
     */
    public void populateNavbar(Info navInfo, int showCode, boolean isChangeSetting) {
        // Rebuilds every page from navInfo's navbar list: it copies the region fields, picks a
        // page size, may drop items that have urls, splits the list into grids and swaps a new
        // adapter into the pager. Selecting dot 0 first makes the indicator start at page one for
        // the new data.
        pageIndicator.setSelected(0);
        RegionModel rgm = navInfo.getRegionModel();
        // Without a RegionModel the region fields keep the values of the previous call, and those
        // values still feed click logging. boundId and regionId both take the region id, and
        // parentId and guideId both take the guide id.
        if (rgm != null) {
            parentId = rgm.getGuideid();
            tagId = rgm.getTagId();
            boundId = rgm.getRegionId();
            regionId = rgm.getRegionId();
            guideId = rgm.getGuideid();
            showName = rgm.getShowName();
            if (isEmptyOrNull(showName)) showName = rgm.getTitle();
        }
        List<Info> navbaInfos = navInfo.getListNavbar();
        // Page size is 10 unless codeAdminInfo equals 1. Extra pages are given 5 columns below, so
        // there 10 items fill two rows and 5 items fill one.
        int pagrCount_ = 10;
        int Clumn = navInfo.getCodeAdminInfo();
        if (Clumn == 1) {
            pagrCount_ = 5;//code=1时一页5个
        }
        // A null or empty list ends the method after the field copy and indicator reset, so pager,
        // pages and indicator visibility stay as they were.
        if (null != navbaInfos && navbaInfos.size() != 0) {

            int row = 1;
            // When HomeUtil reports a config change, the list returned by getListNavbar is
            // filtered in place before pages are counted, so only items with an empty or null url
            // are counted and shown.
            if (true == HomeUtil.checkConfigChanged(preferences)) {
                //只保留url为空的导航
                List<Info> els = new ArrayList<Info>();
                for (int i = 0; i < navbaInfos.size(); i++) {
                    Info item_ = navbaInfos.get(i);
                    if (true == isEmptyOrNull(item_.getUrl())) {
                        els.add(item_);
                    }
                }
                navbaInfos.clear();
                navbaInfos.addAll(els);
            }
            // Rounds up to whole pages. For example 23 items at 10 per page gives 23 / 10 = 2 with
            // remainder 3, so 3 pages; 20 items give exactly 2; 10 or fewer take the else branch
            // and give 1.
            if (navbaInfos.size() > pagrCount_) {//超过1页，计算页数
                row = navbaInfos.size() / pagrCount_;
                if (navbaInfos.size() % pagrCount_ > 0) {
                    row = row + 1;
                }
            } else {
                row = 1;
            }
            // Inflated without a parent on each call, so every populate gets a new first grid and
            // the old one is dropped with pageViews.
            gridLayoutView = LayoutInflater.from(context)
                    .inflate(R.layout.navbar_metro_grid,
                            null);
            List<Info> navbaInfos1 = new ArrayList<Info>();
            // A longer list gives its first pageCount items to page 0. A shorter one is used as it
            // is, and then page 0 holds the whole list.
            if (navbaInfos.size() > pagrCount_) {
                for (int i = 0; i < pagrCount_; i++) {//pagrCount_个元素添加到第一页
                    navbaInfos1.add(navbaInfos.get(i));
                }
            } else {
                navbaInfos1 = navbaInfos;
            }
            // Refilling the same list object lets gridAdapter, created once in initViews, show the
            // new first page.
            navbarItems.clear();
            navbarItems.addAll(navbaInfos1);

            final NavbarGridView gridView = (NavbarGridView) gridLayoutView
                    .findViewById(R.id.navbar_grid);
            gridView.setAdapter(gridAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // A null item ends the tap before any bubble update, logging or navigation.
                    Info nav = (Info) gridView.getItemAtPosition(position);
                    if (nav == null) {
                        return;
                    } else {
                        String type0 = nav.getBubbleID_();//点过的气泡记录下来，不再显示
                        if (!isEmptyOrNull(type0)) {
                            nav.setShowBubble_(false);
                            String hadShows = preferences.getString(AppConstant.SHOWN_BUBBLE_IDS, "");
                            // Stored ids each carry a leading bar, and a bar is added to the end
                            // before the test. For a bubble id 7 and nothing stored: the test
                            // string "|" lacks "|7|", so "|7" is saved; next time "|7|" contains
                            // it and nothing is written. The bars on both sides keep 7 from
                            // matching inside 17.
                            if (!(hadShows + "|").contains("|" + type0 + "|")) {
                                preferences.edit().putString(AppConstant.SHOWN_BUBBLE_IDS, hadShows + "|" + type0).apply();
                            }
                            // Redraws page 0 so the bubble cleared on the tapped item disappears
                            // at once.
                            gridAdapter.notifyDataSetChanged();
                        } else {
                            // Items without a bubble id are flagged to show one.
                            nav.setShowBubble_(true);
                        }
                    }
                    // Every page passes TOP_NAV_TYPE and the whole row's navInfo; the tapped
                    // item's own click code decides the branch inside openNavItem.
                    openNavItem(nav, AppConstant.TOP_NAV_TYPE, navInfo);
                }

            });
            // Old grids are discarded here, so pageViews ends up holding exactly the grids built
            // in this call, page 0 first.
            pageViews.clear();
            pageViews.add(gridView);

            if (navbaInfos.size() > pagrCount_) {//其余各页
                // Builds row - 1 extra pages; page i + 1 takes indices from (i + 1) * pageCount up
                // to (i + 2) * pageCount, capped at the list size. With 23 items at 10 per page, i
                // = 0 takes 10 to 19 and i = 1 takes 20 to 22, because its end of 30 is cut to 23.
                for (int i = 0; i < row - 1; i++) {
                    final NavbarGridView gridView_1 = new NavbarGridView(
                            context);
                    // Copies page 0's layout params so the extra grids take the same size inside
                    // the pager.
                    gridView_1.setLayoutParams(gridView.getLayoutParams());
                    gridView_1.setNumColumns(5);

                    List<Info> navbaInfos2 = new ArrayList<Info>();
                    int end = (i + 1) * pagrCount_ + pagrCount_;
                    if (end > navbaInfos.size()) {
                        end = navbaInfos.size();
                    } else {
                        if (end == navbaInfos.size())
                            end = navbaInfos.size();
                    }
                    for (int j = i * pagrCount_ + pagrCount_; j < end; j++) {
                        navbaInfos2.add(navbaInfos.get(j));
                    }

                    // Each extra page gets its own adapter over its own sublist, so
                    // notifyDataSetChanged after a bubble tap redraws only that page.
                    final NavbarAdapter gridAdapter_1 = new NavbarAdapter(
                            navbaInfos2, context);
                    gridView_1.setAdapter(gridAdapter_1);
                    gridView_1
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {

                                    // Same bubble bookkeeping and routing as page 0, except that
                                    // the redraw goes to this page's adapter.
                                    Info nav = (Info) gridView_1
                                            .getItemAtPosition(position);
                                    if (nav == null) {
                                        return;
                                    } else {
                                        String type0 = nav.getBubbleID_();//点过的气泡记录下来，不再显示
                                        if (!isEmptyOrNull(type0)) {
                                            nav.setShowBubble_(false);
                                            String hadShows = preferences.getString(AppConstant.SHOWN_BUBBLE_IDS, "");
                                            if (!(hadShows + "|").contains("|" + type0 + "|")) {
                                                preferences.edit().putString(AppConstant.SHOWN_BUBBLE_IDS, hadShows + "|" + type0).apply();
                                            }
                                            gridAdapter_1.notifyDataSetChanged();
                                        } else {
                                            nav.setShowBubble_(true);
                                        }
                                    }

                                    openNavItem(nav, AppConstant.TOP_NAV_TYPE, navInfo);
                                }

                            });
                    pageViews.add(gridView_1);
                }
            }

            // The new adapter is built over pageViews as filled above, so the number of pager
            // pages equals row.
            pagerAdapter = new NavbarPagerAdapter(context, pageViews);
            viewPager.setAdapter(pagerAdapter);
            //滚动变页打点
            if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
            // Removing the stored listener first keeps exactly one attached across repeated
            // populate calls; otherwise every old listener would also log and forward each page
            // change.
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // onPageScrolled fires many times during a drag, but currentPage changes, and
                    // logging happens, only when the position differs from it. Going from page 0
                    // to 1 sets currentPage to 1 and logs the right-swipe event with cityName and
                    // page 2, counted from 1. A return to page 0 updates currentPage without
                    // logging.
                    if (currentPage < position) {
                        currentPage = position;
                        if (currentPage != 0) {
                            HomeUtil.logPropertyWithId(context, "右滑进入", context.getString(R.string.Top_page), cityName + "_第" + (currentPage + 1) + "页");
                        }
                    } else if (currentPage > position) {
                        currentPage = position;
                        if (currentPage != 0) {
                            HomeUtil.logPropertyWithId(context, "左滑进入", context.getString(R.string.Top_page), cityName + "_第" + (currentPage + 1) + "页");
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Forwards the selected page index, not a grid item, to the host.
                    if (itemListener != null) {
                        itemListener.onItemClick(position);
                    }
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Only the first call changes the indicator; the guard inside makes later calls return
            // at once.
            applyIndicatorStyle(isChangeSetting);

            if (row == 1) {//只有1页时隐藏分页指示器
                pageIndicator.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                // After any populate with items exactly one of the two dividers shows: the single
                // divider for one page, the main divider together with the dots for more.
                dividerSingle.setVisibility(View.VISIBLE);
            } else {
                pageIndicator.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                dividerSingle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 与populateNavbar相同，但url为空的导航追加到原列表后面，不清除原列表
     */
    private void populateNavbarAppend(Info navInfo, int showCode, boolean isChangeSetting) {
        // Repeats populateNavbar step by step. It differs in three places: the empty-url items are
        // appended instead of replacing the list, the seen-bubble test is written differently, and
        // its page listener is not stored in pageChangeListener.
        pageIndicator.setSelected(0);
        RegionModel rgm = navInfo.getRegionModel();
        if (rgm != null) {
            parentId = rgm.getGuideid();
            tagId = rgm.getTagId();
            boundId = rgm.getRegionId();
            regionId = rgm.getRegionId();
            guideId = rgm.getGuideid();
            showName = rgm.getShowName();
            // Same copy of region fields as in populateNavbar, with the title used when the show
            // name is empty.
            if (isEmptyOrNull(showName)) showName = rgm.getTitle();
        }
        List<Info> navbaInfos = navInfo.getListNavbar();
        int pagrCount_ = 10;
        int Clumn = navInfo.getCodeAdminInfo();
        if (Clumn == 1) {
            pagrCount_ = 5;//code=1时一页5个
        }
        if (null != navbaInfos && navbaInfos.size() != 0) {
            int row = 1;
            if (true == HomeUtil.checkConfigChanged(preferences)) {
                List<Info> els = new ArrayList<Info>();
                for (int i = 0; i < navbaInfos.size(); i++) {
                    Info item_ = navbaInfos.get(i);
                    if (true == isEmptyOrNull(item_.getUrl())) {
                        els.add(item_);
                    }
                }
                // The list is not cleared first, so each empty-url item appears once in place and
                // once more at the end, and all copies count toward paging. For example 8 items of
                // which 3 have empty urls become 11, which at 10 per page makes 2 pages.
                navbaInfos.addAll(els);
            }
            // Same rounding up to whole pages as in populateNavbar, applied to the list after the
            // append.
            if (navbaInfos.size() > pagrCount_) {//超过1页，计算页数
                row = navbaInfos.size() / pagrCount_;
                if (navbaInfos.size() % pagrCount_ > 0) {
                    row = row + 1;
                }
            } else {
                row = 1;
            }

            gridLayoutView = LayoutInflater.from(context)
                    .inflate(R.layout.navbar_metro_grid,
                            null);
            List<Info> navbaInfos1 = new ArrayList<Info>();
            if (navbaInfos.size() > pagrCount_) {
                for (int i = 0; i < pagrCount_; i++) {//pagrCount_个元素添加到第一页
                    navbaInfos1.add(navbaInfos.get(i));
                }
            } else {
                navbaInfos1 = navbaInfos;
            }
            // Page 0 again comes through the shared gridAdapter by refilling navbarItems in place.
            navbarItems.clear();
            navbarItems.addAll(navbaInfos1);

            final NavbarGridView gridView = (NavbarGridView) gridLayoutView
                    .findViewById(R.id.navbar_grid);
            gridView.setAdapter(gridAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Info nav = (Info) gridView.getItemAtPosition(position);
                    if (nav == null) {
                        return;
                    } else {

                        String type0 = nav.getBubbleID_();//点过的气泡记录下来，不再显示
                        if (!isEmptyOrNull(type0)) {
                            nav.setShowBubble_(false);
                            String hadShows = preferences.getString(AppConstant.SHOWN_BUBBLE_IDS, "");
                            if (!hadShows.contains(type0)) {
                                preferences.edit().putString(AppConstant.SHOWN_BUBBLE_IDS, hadShows + "|" + type0).apply();
                            }
                            gridAdapter.notifyDataSetChanged();
                        } else {
                            nav.setShowBubble_(true);
                        }
                    }
                    openNavItem(nav, AppConstant.TOP_NAV_TYPE, navInfo);
                }

            });
            // pageViews is cleared and rebuilt here too, so pages from an earlier populate call of
            // either kind are dropped.
            pageViews.clear();
            pageViews.add(gridView);

            if (navbaInfos.size() > pagrCount_) {//其余各页
                for (int i = 0; i < row - 1; i++) {
                    final NavbarGridView gridView_1 = new NavbarGridView(
                            context);
                    gridView_1.setLayoutParams(gridView.getLayoutParams());
                    gridView_1.setNumColumns(5);

                    List<Info> navbaInfos2 = new ArrayList<Info>();
                    int end = (i + 1) * pagrCount_ + pagrCount_;
                    // Same end cap as in populateNavbar: each extra page stops at the list size.
                    if (end > navbaInfos.size()) {
                        end = navbaInfos.size();
                    } else {
                        if (end == navbaInfos.size())
                            end = navbaInfos.size();
                    }
                    for (int j = i * pagrCount_ + pagrCount_; j < end; j++) {
                        navbaInfos2.add(navbaInfos.get(j));
                    }

                    final NavbarAdapter gridAdapter_1 = new NavbarAdapter(
                            navbaInfos2, context);
                    gridView_1.setAdapter(gridAdapter_1);
                    gridView_1
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {

                                    Info nav = (Info) gridView_1
                                            .getItemAtPosition(position);
                                    if (nav == null) {
                                        return;
                                    } else {
                                        String type0 = nav.getBubbleID_();//点过的气泡记录下来，不再显示
                                        if (!isEmptyOrNull(type0)) {
                                            nav.setShowBubble_(false);
                                            String hadShows = preferences.getString(AppConstant.SHOWN_BUBBLE_IDS, "");
                                            if (!hadShows.contains(type0)) {
                                                preferences.edit().putString(AppConstant.SHOWN_BUBBLE_IDS, hadShows + "|" + type0).apply();
                                            }
                                            gridAdapter_1.notifyDataSetChanged();
                                        } else {
                                            nav.setShowBubble_(true);
                                        }
                                    }

                                    openNavItem(nav, AppConstant.TOP_NAV_TYPE, navInfo);
                                }

                            });
                    pageViews.add(gridView_1);
                }
            }

            pagerAdapter = new NavbarPagerAdapter(context, pageViews);
            viewPager.setAdapter(pagerAdapter);
            //滚动变页打点
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    if (currentPage < position) {
                        currentPage = position;
                        if (currentPage != 0) {
                            HomeUtil.logPropertyWithId(context, "右滑进入", context.getString(R.string.Top_page), cityName + "_第" + (currentPage + 1) + "页");
                        }
                    } else if (currentPage > position) {
                        currentPage = position;
                        if (currentPage != 0) {
                            HomeUtil.logPropertyWithId(context, "左滑进入", context.getString(R.string.Top_page), cityName + "_第" + (currentPage + 1) + "页");
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (itemListener != null) {
                        itemListener.onItemClick(position);
                    }
                }
            });
            applyIndicatorStyle(isChangeSetting);

            // Same divider and indicator switch as populateNavbar, keyed on the page count of the
            // appended list.
            if (row == 1) {//只有1页时隐藏分页指示器
                pageIndicator.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                dividerSingle.setVisibility(View.VISIBLE);
            } else {
                pageIndicator.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                dividerSingle.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Hosts set this to receive selected page indexes and the live action; without it those events
     * are dropped.
     */
    public void setItemListener(ItemInterface itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Needed only when a dynamic item's link resolves to an app and StartupAppDialog is shown.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * 顶部导航、区域导航点击后的跳转处理
     */
    private void openNavItem(Info navInfo, String regionType, Info cityInfo) {

        // The generic click event is logged before the title check, so it fires even for items
        // with no title; every other step, including the other logging and any navigation, needs a
        // non-empty title. regionType reaches only navigator.routeByTypeParam.
        HomeUtil.logPropertyWithId(this.context, cityName, context.getString(R.string.Home_part1_click), "十大金刚");
        String title = navInfo.getTitle();
        String navKey = navInfo.getNavbar_key();
        String id_china_intro = navInfo.getIdString();
        String nav_eg_url = navInfo.getUrl();
        // Click code taken from the item: 1 selects the top-bar variants and 2 the region variants
        // of the branches below; for any other value neither variant of a code-dependent branch
        // runs.
        int code = navInfo.getCountryOrRegion();
        String info_ = "jump: " + navInfo.getBoundId();
        boolean withRegion = navInfo.isWithRegion();
        Logger.debug("parse home data nav", "withRegion1 = " + withRegion);
        // withRegion starts as the item's own flag and is cleared only when the bound id is in
        // excludedBoundIds. An item with withRegion true whose bound id matches an entry therefore
        // opens CoordActivity instead of the region list.
        if (withRegion) {
            for (int i = 0; i < excludedBoundIds.size(); i++) {
                if (excludedBoundIds.get(i).equalsIgnoreCase(navInfo.getBoundId())) {
                    withRegion = false;
                    break;
                }
            }
        }
        Logger.debug("parse home data nav", "withRegion2 = " + withRegion);
        if (null != title && !"".equals(title)) {
            // clickKey must be set before reportNavClick, which builds the page-view and
            // daily-visitor key from it; region taps key by cityName, all others by baseKey.
            clickKey = baseKey;
            if (2 == code) {//区域导航
                clickKey = cityName;
            }
            reportNavClick(navInfo, code, navKey, baseKey, cityName, title);
            // The first tap gets a bare Intent. Later taps drop the info and code extras that
            // earlier branches put on it and add FLAG_ACTIVITY_CLEAR_TOP, so a target already in
            // the task has the activities above it cleared.
            if (null == navIntent) navIntent = new Intent();//复用Intent
            else {
                try {
                    navIntent.removeExtra("info");
                    navIntent.removeExtra("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                navIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            String strEg = "  key==" + navKey + "  type=" + navInfo.getType_()
                    + " parentId=" + parentId + " boundId_="
                    + boundId + " colid=" + colId + " tagid=" + tagId;
            // Region rate taps pass an Info carrying parentId as belongid. The start itself
            // happens in the shared code at the end of the method, as it does for metro, showdeal
            // and poi without a region.
            if ("rate".equalsIgnoreCase(navKey)) {
                navIntent.setClass(context, ExchangeRateActivity.class);
                if (2 == code) {
                    Info info = new Info();
                    info.setBelongid(parentId);
                    navIntent.putExtra("info", info);
                }
                recordNavClick("汇率");

            } else if ("metro".equalsIgnoreCase(navKey)) {
                navIntent
                        .setClass(context, ToolMetroActivity2.class);
                recordNavClick("地铁");

            } else if ("showdeal".equalsIgnoreCase(navKey)) {
                navIntent
                        .setClass(context, ShaiDanFilterActivity.class);
                recordNavClick("晒单");

            } else if ("gold".equalsIgnoreCase(navKey)) {
                // Gold starts its own activity and returns, skipping the shared start at the end.
                recordNavClick("金价");

                navIntent
                        .setClass(context, ToolGoldHome.class);
                context.startActivity(navIntent);
                return;
            } else if ("tips".equalsIgnoreCase(navKey)) {
                // 新旧版本攻略分别跳转
                String isNewData = navInfo.getNewData();
                String h5Url = navInfo.getLogId();
                // When newData is "1", the strategy opens through IntentUtil with getLogId as the
                // address, and navIntent is left as it was.
                if (!isEmptyOrNull(isNewData) && "1".equals(isNewData)) {
                    // 跳转到新版本攻略
                    IntentUtil.startStrategy(context, h5Url);
                    recordNavClick("新版攻略");
                    return;
                } else {
                    navIntent
                            .setClass(context, ToolRaidersActivity.class);
                    // Region taps go straight to the detail screen with a StrategyModel built from
                    // the tapped item's id and title and the holder's boundId, plus code 2 and the
                    // city name.
                    if (2 == code) {//区域导航直接进入攻略详情
                        StrategyModel info = new StrategyModel();
                        info.setIdString(id_china_intro);
                        info.setTitle(title);
                        info.setFid(boundId);
                        navIntent.setClass(context, ToolRaidersDetailActivity.class);
                        navIntent.putExtra("code", 2);
                        navIntent.putExtra("info", info);
                        navIntent.putExtra("city_name", cityName);
                    }
                    context.startActivity(navIntent);
                    recordNavClick("旧版攻略");
                    return;
                }
            } else if ("wenda".equalsIgnoreCase(navKey)) {
                // For a top-bar tap tagId is written synchronously under city_tagid before
                // HomeThreadActivity starts; both the top-bar and the region target receive an
                // Info with code 2, and the region one also gets tagId.
                if (1 == code) {
                    navIntent
                            .setClass(context, HomeThreadActivity.class);
                    preferences.edit().putString("city_tagid", tagId).commit();
                    Info info = new Info();
                    info.setCode(2);
                    navIntent.putExtra("info", info);
                } else if (2 == code) {
                    navIntent.setClass(context, QaaGambitActivity.class);
                    Info info = new Info();
                    info.setCode(2);
                    info.setTagId(tagId);
                    navIntent.putExtra("info", info);
                }
                context.startActivity(navIntent);
                recordNavClick("问答");
                return;
            } else if ("poi".equalsIgnoreCase(navKey)) {
                // Without a region, CoordActivity gets the classify value "all" and is started by
                // the shared code at the end; with a region, the region list starts at once and
                // the method returns.
                if (!withRegion) {
                    navIntent.putExtra("cityName", showName);
                    navIntent.putExtra("regionId", colId);
                    navIntent.putExtra("classify", "all");
                    navIntent.putExtra("cityShowName", cityName);
                    navIntent.setClass(context, CoordActivity.class);
                } else {
                    openRegionList("all");
                    recordNavClick("坐标");
                    return;
                }
                recordNavClick("坐标");
            } else if ("translator".equalsIgnoreCase(navKey)) {
                navIntent.setClass(context, ToolInterpretHome2.class);
                context.startActivity(navIntent);
                recordNavClick("翻译");
                return;
            } else if ("fuli".equalsIgnoreCase(navKey)) {
                // Nothing opens for this key, but reportNavClick has already logged the tap.
                return;
            } else if ("weather".equalsIgnoreCase(navKey)) {
                // Only the tapped item's fid is passed on, inside a WeatherModel.
                WeatherModel weatherModel = new WeatherModel();
                weatherModel.setFid(navInfo.getFid());
                navIntent.putExtra("info", weatherModel);
                navIntent.setClass(context, ToolWeatherViewPageActivity.class);
                context.startActivity(navIntent);
                recordNavClick("天气");
                return;
            } else if ("gamble".equalsIgnoreCase(navKey)) {
                // The intent is set to null so the shared start at the end skips, and the next tap
                // builds a new Intent.
                ToastUtil.getInstance().showShortToastBottom("暂未开放，敬请期待！");
                navIntent = null;
                recordNavClick("赌场");
            } else if ("article".equalsIgnoreCase(navKey) || "thread".equalsIgnoreCase(navKey)) {
                // Opens through ArticleListActivity's static start with colId, and navIntent stays
                // untouched.
                ArticleListActivity.start(context, colId);
                recordNavClick("文章");
                return;
            } else if ("yueban".equalsIgnoreCase(navKey)) {
                navIntent.setClass(context, PartnerPlaceActivity.class);
                // When RegionUtil reports the region level within its limit, only code 0 is sent.
                // Otherwise code 1 goes with the region's parent id, or with this holder's
                // parentId when the region lookup returns null, together with boundId.
                if (RegionUtil.getInstance().isLevelWithinLimit(regionId)) {
                    navIntent.putExtra("code", 0);
                } else {
                    RegionInfo area = RegionUtil.getInstance().findRegionById(regionId);
                    String bg_id = area == null ? parentId : area.getParentId();
                    navIntent.putExtra("code", 1);
                    navIntent.putExtra("parentId", bg_id);
                    navIntent.putExtra("boundId_", boundId);
                }
                context.startActivity(navIntent);
                recordNavClick("约伴");
                return;
            } else if ("live".equalsIgnoreCase(navKey)) {
                // A top-bar live tap starts nothing here: it is handed to the host as action 3
                // with the tapped Info. A region tap opens LiveListActivity with an Info built
                // from boundId and cityName.
                if (1 == code) {
                    if (null != itemListener) {
                        itemListener.onItemAction(3, navInfo);
                    }
                } else if (2 == code) {//区域导航进入直播列表
                    navIntent.setClass(context, LiveListActivity.class);
                    Info liveEntity = new Info();
                    liveEntity.setLive_hr_id(boundId);
                    liveEntity.setFid("");
                    liveEntity.setLive_hr_name(cityName);
                    liveEntity.setCodeActivity(LiveListActivity.Companion.regionCode());
                    liveEntity.setBool_isPhone(true);
                    navIntent.putExtra("info", liveEntity);
                    context.startActivity(navIntent);
                }
                recordNavClick("此刻");
                return;
            } else if ("hotel".equalsIgnoreCase(navKey)) {
                // Hotel, shopping and scenic pass their key as the classify value, and food passes
                // "restaurant". Each of these branches starts its own activity or the region list
                // and returns.
                String classifyName = navKey;
                if (!withRegion) {
                    navIntent.setClass(context, CoordActivity.class);
                    navIntent.putExtra("cityName", showName);
                    navIntent.putExtra("regionId", colId);
                    navIntent.putExtra("classify", classifyName);
                    navIntent.putExtra("cityShowName", cityName);
                    context.startActivity(navIntent);
                } else openRegionList(classifyName);
                recordNavClick("酒店");
                return;
            } else if ("shopping".equalsIgnoreCase(navKey)) {
                String classifyName = navKey;
                if (!withRegion) {
                    navIntent.setClass(context, CoordActivity.class);
                    navIntent.putExtra("cityName", showName);
                    navIntent.putExtra("regionId", colId);
                    navIntent.putExtra("classify", classifyName);
                    navIntent.putExtra("cityShowName", cityName);
                    context.startActivity(navIntent);
                } else openRegionList(classifyName);
                recordNavClick("购物");
                return;
            } else if ("food".equalsIgnoreCase(navKey)) {
                // Food is the one category whose classify value differs from its key.
                String classifyName = "restaurant";
                if (!withRegion) {
                    navIntent.setClass(context, CoordActivity.class);
                    navIntent.putExtra("cityName", showName);
                    navIntent.putExtra("regionId", colId);
                    navIntent.putExtra("classify", classifyName);
                    navIntent.putExtra("cityShowName", cityName);
                    context.startActivity(navIntent);
                } else openRegionList(classifyName);
                recordNavClick("美食");
                return;
            } else if ("scenic".equalsIgnoreCase(navKey)) {
                String classifyName = navKey;
                if (!withRegion) {
                    navIntent.setClass(context, CoordActivity.class);
                    navIntent.putExtra("cityName", showName);
                    navIntent.putExtra("regionId", colId);
                    navIntent.putExtra("classify", classifyName);
                    navIntent.putExtra("cityShowName", cityName);
                    context.startActivity(navIntent);
                } else openRegionList(classifyName);
                recordNavClick("景点");
                return;
            } else {
                // Among unmatched keys only items of type "dynamic" are routed; any other type
                // nulls the intent, so the tap logs but opens nothing.
                if ("dynamic".equals(navInfo.getType_())) {
                    String urlEg = " url_          :" + nav_eg_url;
                    String typeEg = " colid         :" + colId;
                    String cityNameEg = " cityShowName  :" + cityName;

                    // Urls containing the lazy-map path open the custom map list with a MapModel
                    // holding colId, cityName and the url, and the method then returns.
                    if (nav_eg_url != null && nav_eg_url.contains(".com/myLazyMap/")) {
                        AnalyticsUtil.Companion.logEvent(R.string.map_zdy_005, "导航", "导航");
                        if (navIntent == null) navIntent = new Intent();
                        navIntent.setClass(context, LazyMapStrategyActivity_List_Zdy.class);
                        MapModel mapModel = new MapModel();
                        mapModel.setCid(colId);
                        mapModel.setCityName(cityName);
                        mapModel.setUrl(nav_eg_url);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", mapModel);
                        navIntent.putExtras(bundle);
                        context.startActivity(navIntent);
                        return;
                    }
                    // When AppLinkRouter names an app for the url, the launch dialog is offered,
                    // and the method returns only if the dialog call gives back a non-null result.
                    // Otherwise the item falls through to navigator routing.
                    String temp = AppLinkRouter.Companion.resolveAppName(nav_eg_url, context);
                    // 有应用可以处理该链接时弹窗，否则按导航类型跳转
                    if (!StringHelper.Companion.isEmpty(temp)
                            && new StartupAppDialog(context).showDialogWithContext(context, temp, nav_eg_url, handler) != null) {
                        return;
                    }
                    // Routing needs navigator from setNavContext; the click is recorded with the
                    // item's own title after routing.
                    navigator.routeByTypeParam(context, navInfo, nav_eg_url, navKey, id_china_intro, regionType, cityName);
                    recordNavClick(navInfo.getTitle());

                } else navIntent = null;
            }

            // Shared start for the branches that only set up navIntent: rate, metro, showdeal and
            // poi without a region. Dynamic items are skipped because they were routed above.
            if (navIntent != null) {
                if (!"dynamic".equals(navInfo.getType_()))
                    context.startActivity(navIntent);
            }
        }
    }

    /**
     * Shares the reusable navIntent, so these bundle values are merged into whatever extras it
     * already holds. It starts at once with code 1, colId as cityId, the classify value and the
     * to_coord_list marker.
     */
    private void openRegionList(String classifyName) {
        if (navIntent == null) navIntent = new Intent();
        navIntent.setClass(context, RegionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", 1);
        bundle.putString("cityId", colId);
        bundle.putString("classify", classifyName);
        bundle.putString("to_coord_list", "to_coord_list");
        navIntent.putExtras(bundle);
        context.startActivity(navIntent);
    }

    /**
     * Must run before any tap: reportNavClick reads prefs and clickKey built from baseKey or
     * cityName, and dynamic items call navigator.
     */
    public void setNavContext(AppUtil navigator, String baseKey, String cityName, String colId, SharedPreferences prefs) {
        this.navigator = navigator;
        this.baseKey = baseKey;
        this.colId = colId;
        this.cityName = cityName;
        this.prefs = prefs;
    }

    /**
     * Copies the stored animation, orientation, right-to-left, interactive-animation and
     * auto-visibility settings, then fixed colours, radius 2 and padding 11. styleApplied makes
     * every later call return before changing anything.
     */
    private void applyIndicatorStyle(boolean isChangeLayout) {
        if (null == customization) return;
        if (true == styleApplied) return;
        pageIndicator.setAnimationType(customization.getAnimationType());
        pageIndicator.setOrientation(customization.getOrientation());
        pageIndicator.setRtlMode(customization.getRtlMode());
        pageIndicator.setInteractiveAnimation(customization.isInteractiveAnimation());
        pageIndicator.setAutoVisibility(customization.isAutoVisibility());

        pageIndicator.setSelectedColor(context.getResources().getColor(R.color.blue_41b5dc));
        pageIndicator.setUnselectedColor(context.getResources().getColor(R.color.gray_dbdbdb));
        pageIndicator.setRadius(2);
        pageIndicator.setPadding(11);
        styleApplied = true;
    }

    /**
     * 导航点击打点，code: 1--顶部导航栏 2--区域导航栏
     */
    private void reportNavClick(Info info, int code, String navKey, String baseKey, String cityNmae, String title) {
        // For known keys a top-bar tap (code 1) logs its event with baseKey as value and calls
        // trackNavSelection(true); a region tap (code 2) calls trackNavSelection(false), and for
        // some keys also logs a district event valued cityName plus colId. Unknown keys log only
        // when the item type is dynamic.
        ClickShowPercentUtil.getInstance().startHomeNavBar(title);
        boolean isMapNavClicked = true;
        if ("rate".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                trackEventWithValue(context.getString(R.string.custom_top_huilv), context.getString(R.string.custom_top_huilv_id), baseKey);//打点 汇率
                trackNavSelection(true, "汇率", baseKey);
            } else if (2 == code) {
                trackNavSelection(false, "汇率", baseKey);
            }

        } else if ("metro".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                trackEventWithValue(context.getString(R.string.custom_top_ditie), context.getString(R.string.custom_top_ditie_id), baseKey);//打点
                trackNavSelection(true, "地铁", baseKey);
            } else if (2 == code) {
                trackNavSelection(false, "地铁", baseKey);
            }

        } else if ("gold".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.custom_top_jinjia), context.getString(R.string.custom_top_jinjia_id), baseKey);
                trackNavSelection(true, "金价", baseKey);
            } else if (2 == code) {
                trackNavSelection(false, "金价", baseKey);
            }
        } else if ("tips".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.custom_top_gonglue), context.getString(R.string.custom_top_gonglue_id), baseKey);
                trackNavSelection(true, "攻略", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_gonglue), context.getString(R.string.district_top_gonglue_id), cityNmae + colId);
                trackNavSelection(false, "攻略", baseKey);
            }
        } else if ("wenda".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.custom_top_wenda), context.getString(R.string.custom_top_wenda_id), baseKey);
                trackNavSelection(true, "问答", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_wenda), context.getString(R.string.district_top_wenda_id), cityNmae + colId);
                trackNavSelection(false, "问答", baseKey);
            }
        } else if ("poi".equalsIgnoreCase(navKey)) {//坐标
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.custom_top_zuobiao), context.getString(R.string.custom_top_zuobiao_id), baseKey);
                trackNavSelection(true, "坐标", baseKey);
            } else if (2 == code) {
                trackNavSelection(false, "坐标", baseKey);
            }
        } else if ("translator".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.custom_top_fanyi), context.getString(R.string.custom_top_fanyi_id), baseKey);
                trackNavSelection(true, "翻译", baseKey);
            } else if (2 == code) {
                trackNavSelection(false, "翻译", baseKey);
            }
        } else if ("fuli".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.custom_top_fuli), context.getString(R.string.custom_top_fuli_id), baseKey);
                trackNavSelection(true, "福利", baseKey);
            } else if (2 == code) {
                trackNavSelection(false, "福利", baseKey);
            }
        } else if ("weather".equalsIgnoreCase(navKey)) {//天气
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.custom_top_weather), context.getString(R.string.custom_top_weather_id), baseKey);
                trackNavSelection(true, "天气", baseKey);
            } else if (2 == code) {
                trackNavSelection(false, "天气", baseKey);
            }
        } else if ("gamble".equalsIgnoreCase(navKey)) {
            // Gamble only shows a toast here, but isMapNavClicked stays true, so the page-view and
            // daily-visitor events still fire below.
            ToastUtil.getInstance().showShortToastBottom("暂未开放，敬请期待！");
        } else if ("article".equalsIgnoreCase(navKey) || "thread".equalsIgnoreCase(navKey)) {//文章
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.home_top_article), context.getString(R.string.home_top_article_id), baseKey);
                trackNavSelection(true, "文章", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_article), context.getString(R.string.district_top_article_id), cityNmae + colId);
                trackNavSelection(false, "文章", baseKey);
            }
        } else if ("yueban".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.home_top_yueban), context.getString(R.string.home_top_yueban_id), baseKey);
                trackNavSelection(true, "约伴", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_yueban), context.getString(R.string.district_top_yueban_id), cityNmae + colId);
                trackNavSelection(false, "约伴", baseKey);
            }
        } else if ("live".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.home_top_live), context.getString(R.string.home_top_live_id), baseKey);
                trackNavSelection(true, "此刻", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_live), context.getString(R.string.district_top_live_id), cityNmae + colId);
                trackNavSelection(false, "此刻", baseKey);
            }
        } else if ("hotel".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.Home_top_hotel), context.getString(R.string.Home_top_hotel), baseKey);
                trackNavSelection(true, "酒店", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_hotel), context.getString(R.string.district_top_hotel_id), cityNmae + colId);
                trackNavSelection(false, "酒店", baseKey);
            }
        } else if ("shopping".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.Home_top_shopping), context.getString(R.string.Home_top_shopping), baseKey);
                trackNavSelection(true, "购物", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_shopping), context.getString(R.string.district_top_shopping_id), cityNmae + colId);
                trackNavSelection(false, "购物", baseKey);
            }
        } else if ("food".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.Home_top_food), context.getString(R.string.Home_top_food), baseKey);
                trackNavSelection(true, "美食", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_food), context.getString(R.string.district_top_food_id), cityNmae + colId);
                trackNavSelection(false, "美食", baseKey);
            }
        } else if ("scenic".equalsIgnoreCase(navKey)) {
            if (1 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.Home_top_scenic), context.getString(R.string.Home_top_scenic), baseKey);
                trackNavSelection(true, "景点", baseKey);
            } else if (2 == code) {
                //打点
                trackEventWithValue(context.getString(R.string.district_top_scenic), context.getString(R.string.district_top_scenic_id), cityNmae + colId);
                trackNavSelection(false, "景点", baseKey);
            }
        } else {
            // Dynamic items put the item title into the event value, after baseKey for top-bar
            // taps and after the city name for region taps.
            if ("dynamic".equals(info.getType_())) {
                if (1 == code) {
                    //打点--自定义
                    trackEventWithValue(context.getString(R.string.coustom_userdefined_nav), context.getString(R.string.coustom_userdefined_nav_id), baseKey + ":" + info.getTitle());
                    trackNavSelection(true, info.getTitle(), baseKey);
                } else if (2 == code) {
                    //打点
                    trackEventWithValue(context.getString(R.string.district_top_navbars), context.getString(R.string.district_top_navbars_id), cityNmae + ":" + title);
                    trackNavSelection(false, info.getTitle(), baseKey);
                }
            } else {
                // Unknown non-dynamic items skip the page-view and daily-visitor events below.
                isMapNavClicked = false;
            }
        }
        if (true == isMapNavClicked) {
            //PV每次都记，UV每天只记一次
            String key_ = clickKey + "_" + info.getTitle();
            trackEventWithValue(context.getString(R.string.Home_top_click_PV), context.getString(R.string.Home_top_click_PV), key_);
            String dateStr = prefs.getString(key_, "");
            Date currentDateObject = new Date();
            String currentDate = dateFormat.format(currentDateObject);
            if (!dateStr.equalsIgnoreCase(currentDate)) {
                dateStr = currentDate;
                prefs.edit().putString(key_, dateStr).commit();
                trackEventWithValue(context.getString(R.string.Home_top_click_UV), context.getString(R.string.Home_top_click_UV), key_);
            }
        }


    }

    /**
     * 按导航名称上报选择事件，isHome为true时记首页顶部导航，否则记区域导航
     */
    private void trackNavSelection(boolean isHome, String navName, String baseKey) {
        // The local copy keeps the current showName for this call. The case labels must equal the
        // names that reportNavClick passes; a name that matches none falls to the default event.
        String showName = this.showName;
        // regionId is turned into a relation index by LocationUtil, and that index into the text
        // that ends every label, e.g. show name X and relation text R give "选择X_R".
        int regionIndex = LocationUtil.getInstance().getRelation(regionId);
        String regionLabel = LocationUtil.getInstance().relationToText(regionIndex);
        String label = "选择".concat(showName).concat("_").concat(regionLabel);
        if (isHome) {
            switch (navName) {
                case "汇率":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_exchange_rate),
                            context.getString(R.string.New_home_top_exchange_rate_id), label);
                    break;
                case "地铁":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_metro),
                            context.getString(R.string.New_home_top_metro_id), label);
                    break;
                // On the top-bar side gold, poi, fuli, weather and food log nothing; on the region
                // side the first four log nothing while food does log.
                case "金价":
                case "坐标":
                case "福利":
                case "天气":
                case "美食":
                    break;
                case "攻略":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_gonglve),
                            context.getString(R.string.New_home_top_gonglve_id), label);
                    break;
                case "问答":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_wenda),
                            context.getString(R.string.New_home_top_wenda_id), label);
                    break;
                case "翻译":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_translation),
                            context.getString(R.string.New_home_top_translation_id), label);
                    break;
                case "文章":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_article),
                            context.getString(R.string.New_home_top_article_id), label);
                    break;
                case "约伴":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_yueban),
                            context.getString(R.string.New_home_top_yueban_id), label);
                    break;
                case "此刻":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_live),
                            context.getString(R.string.New_home_top_live_id), label);
                    break;
                case "酒店":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_hotel),
                            context.getString(R.string.New_home_top_hotel_id), label);
                    break;
                case "购物":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_shopping),
                            context.getString(R.string.New_home_top_shopping_id), label);
                    break;
                case "景点":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_scenic),
                            context.getString(R.string.New_home_top_scenic_id), label);
                    break;
                default: {
                    // Custom names put the nav name between the show name and the relation text
                    // and go to the shared navbars event.
                    String navLabel = "选择".concat(showName).concat("_").concat(navName).concat("_").concat(regionLabel);
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_home_top_navbars),
                            context.getString(R.string.New_home_top_navbars_id), navLabel);
                    break;
                }
            }
        } else {
            switch (navName) {
                case "汇率":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_exchange_rate),
                            context.getString(R.string.New_district_top_exchange_rate_id), label);
                    break;
                case "地铁":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_metro),
                            context.getString(R.string.New_district_top_metro_id), label);
                    break;
                case "金价":
                case "坐标":
                case "福利":
                case "天气":
                    break;
                case "攻略":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_gonglve),
                            context.getString(R.string.New_district_top_gonglve_id), label);
                    break;
                case "问答":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_wenda),
                            context.getString(R.string.New_district_top_wenda_id), label);
                    break;
                case "翻译":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_translation),
                            context.getString(R.string.New_district_top_translation_id), label);
                    break;
                case "文章":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_article),
                            context.getString(R.string.New_district_top_article_id), label);
                    break;
                case "约伴":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_yueban),
                            context.getString(R.string.New_district_top_yueban_id), label);
                    break;
                case "此刻":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_live),
                            context.getString(R.string.New_district_top_live_id), label);
                    break;
                case "酒店":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_hotel),
                            context.getString(R.string.New_district_top_hotel_id), label);
                    break;
                case "购物":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_shopping),
                            context.getString(R.string.New_district_top_shopping_id), label);
                    break;
                case "美食":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_food),
                            context.getString(R.string.New_district_top_food_id), label);
                    break;
                case "景点":
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_scenic),
                            context.getString(R.string.New_district_top_scenic_id), label);
                    break;
                default: {
                    // Region-side custom names get the same label form and go to the district
                    // navbars event.
                    String navLabel = "选择".concat(showName).concat("_").concat(navName).concat("_").concat(regionLabel);
                    HomeUtil.trackEventMap(context, context.getString(R.string.New_district_top_navbars),
                            context.getString(R.string.New_district_top_navbars_id), navLabel);
                    break;
                }
            }
        }
    }


    /*导航点击次数逻辑实现*/
    private void recordNavClick(String title) {
        // These two reports run on every call, before the region check and the 10-second window
        // below.
        UserLogUtil.getInstance().writeData("", "", true, "点击导航_", title);
        ClickShowPercentUtil.getInstance().reportNavClick(title);

        // When guideId is not 100003, showName and guideId are replaced by mapRegionName lookups
        // of regionId over paired arrays; the fields keep these values, so labels built on later
        // taps use them until the next populate.
        if ("100003".equals(guideId)) {
            guideId = "100003";
        } else {
            showName = ClickShowPercentUtil.getInstance().mapRegionName(regionId, ApiPathConstants.REGION_IDS, ApiPathConstants.REGION_NAMES);
            guideId = ClickShowPercentUtil.getInstance().mapRegionName(regionId, ApiPathConstants.REGION_IDS, ApiPathConstants.REGION_IDS_ALT);
        }
        // Ends the call when the mapped name is the "other regions" label, after the two reports
        // above but before any counting.
        if (showName.equals("其他地区"))
            return;
        // The time and count keys both join regionId, showName, guideId and title, so every region
        // and button pair keeps its own counter and window.
        String tempActivityTime = "nav_click_time_".concat(regionId).concat(showName).concat(guideId).concat(title);
        String tempActivityCount = "nav_click_count_".concat(regionId).concat(showName).concat(guideId).concat(title);
        long start = System.currentTimeMillis();
        // With nothing stored the last time reads as 0, so the first tap always counts. A second
        // tap 4 seconds later is ignored, while one 12 seconds later counts.
        if (start - preferences.getLong(tempActivityTime, 0) > 10000) {//距上次记录超过10秒才计数
            {
                // The count defaults to 1 and events use the value read before the increment: the
                // first counted tap stores 2 and logs suffix 1, the next logs 2.
                int count = preferences.getInt(tempActivityCount, 1);
                preferences.edit().putInt(tempActivityCount, count + 1).apply();
                String dist = showName.concat("_").concat(title);
                // The guide-id event and the new-user event are independent, so one counted tap
                // can log both, either or neither.
                if ("100003".equals(guideId)) {
                    String attrName = "泰国导航点击次数_".concat("" + count);
                    String attrValue = "Navbar_clicked_".concat("" + count);
                    HomeUtil.trackEventMap(context, attrName, attrValue, dist);
                }
                if (AppVersionUtil.getInstance().isNewUserForNavBarClickEvent()) {
                    String attrName = "新安装用户泰国导航点击次数_".concat("" + count);
                    String attrValue = "New_navbar_clicked_".concat("" + count);
                    HomeUtil.trackEventMap(context, attrName, attrValue, dist);
                }
                // The time is stored only after a counted tap, so ignored taps do not push the
                // 10-second window forward.
                preferences.edit().putLong(tempActivityTime, System.currentTimeMillis()).apply();
            }
        } else {
            Logger.debug("nav_nav_nav", "10秒内点击多次忽略！！！");
        }

    }

    /**
     * onItemClick receives the page index from onPageSelected, not a grid position; onItemAction
     * receives action 3 with the tapped Info for a top-bar live item.
     */
    public interface ItemInterface {
        void onItemClick(int position);

        void onItemAction(int action, Info info);
    }

}
