/*
 * Shows a strip of navigation entries as pages of grids in a ViewPager, with a page indicator and
 * dividers that change with the page count. Every constructor calls initViews, which looks up the
 * views and builds the first-page adapter, so bindData relies on it having run. bindData sets the
 * page size from the group's admin code, fills navbarItems for the first grid and builds one extra
 * NavbarGridView for each further page, each with its own adapter. A tap on any grid records the
 * item's bubble ID in preferences and passes the item to openNavbarItem, which tries the
 * UrlDispatcher first and otherwise opens the URL directly.
 */
package com.dalnelin;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.NavbarAdapter;
import com.mvc.adapter.NavbarPagerAdapter;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.mmk.Customization;
import com.mvc.mmk.PageIndicatorView;
import com.mvc.mmk.animation.type.AnimationType;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.LogUtils;
import com.mvc.util.NavbarGridView;
import com.mvc.util.UrlDispatcher;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefKeys;

/**
 * Top Nav 通栏导航
 */
public class HolderDiscoveryTopNav extends BaseViewHolder {

    private View gridContainer = null;
    /**
     * Pages handed to the pager adapter; cleared and rebuilt on each bind, with the inflated first
     * grid always at index 0.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Backing data for the first page; it is the list passed to gridAdapter in initViews, so
     * bindData refills it in place instead of assigning a new list.
     */
    private List<Info> navbarItems = new ArrayList<>();
    private int currentPage = 0;
    private ViewPager viewPager;
    private NavbarPagerAdapter pagerAdapter;
    private NavbarAdapter gridAdapter;
    private PageIndicatorView pageIndicator;
    private Customization indicatorCustomization;
    private TextView tvDivider;//线
    private TextView tvDividerSingle;//单个item线
    private TextView tvTag;//childtag
    private UrlDispatcher deepLinkHandler;       // 一般网页跳转处理
    /**
     * Set by applyIndicatorStyle so the indicator is styled once per holder, not on every bind.
     */
    boolean indicatorStyled = false;

    private void initViews() {
        this.deepLinkHandler = new UrlDispatcher(FanApplication.getInstance());
        viewPager = (ViewPager) itemView.findViewById(R.id.navbar_viewpager);
        pageIndicator = (PageIndicatorView) itemView.findViewById(R.id.PageIndicatorView_vtn);
        tvDivider = (TextView) itemView.findViewById(R.id.tv_vhtn_divider);
        tvDividerSingle = (TextView) itemView.findViewById(R.id.tv_vhtn_dividerSingle);
        tvTag = (TextView) itemView.findViewById(R.id.tv_vhtn_tag);

        indicatorCustomization = new Customization();
        // Only the animation type is set here; the orientation, RTL mode and other flags read in
        // applyIndicatorStyle are whatever Customization holds by default.
        indicatorCustomization.setAnimationType(AnimationType.WORM);
        gridAdapter = new NavbarAdapter(navbarItems, context);

    }

    /**
     * 打开 导航 Item
     */
    private void openNavbarItem(Info item, String welfareFlag, Info navbar) {
        // 统计点击 名称
        ClickShowPercentUtil.getInstance().startDChannelNavBar(item.getTitle());

        String url = item.getUrl();
        // 处理返回url，未处理时直接打开
        if (!deepLinkHandler.handleReturnUrl(context, url,null)) {
            // Reached only when handleReturnUrl returns false, meaning the dispatcher did not take
            // the URL.
            IntentUtil.openUrl(context, url);
        }


    }

    public HolderDiscoveryTopNav(View itemView) {
        super(itemView);
        initViews();
    }

    public HolderDiscoveryTopNav(View itemView, Context context) {
        super(itemView, context);
        initViews();
    }

    public HolderDiscoveryTopNav(View itemView, Context context, Info info) {
        super(itemView, context, info);
        initViews();
    }

    public HolderDiscoveryTopNav(View itemView, Context context, Info info, View.OnClickListener l) {
        super(itemView, context, info, l);
        initViews();
    }

    private void applyIndicatorStyle() {
        if (indicatorCustomization == null)
            return;
        if (indicatorStyled)
            return;

        // Copies the settings from indicatorCustomization onto the indicator; the colors, radius
        // and padding that follow are fixed values.
        pageIndicator.setAnimationType(indicatorCustomization.getAnimationType());
        pageIndicator.setOrientation(indicatorCustomization.getOrientation());
        pageIndicator.setRtlMode(indicatorCustomization.getRtlMode());
        pageIndicator.setInteractiveAnimation(indicatorCustomization.isInteractiveAnimation());
        pageIndicator.setAutoVisibility(indicatorCustomization.isAutoVisibility());

        pageIndicator.setSelectedColor(context.getResources().getColor(R.color.blue_41b5dc));
        pageIndicator.setUnselectedColor(context.getResources().getColor(R.color.gray_dbdbdb));

        pageIndicator.setRadius(2);
        pageIndicator.setPadding(11);

        indicatorStyled = true;
    }

    /**
     * 绑定导航数据，按每页个数拆分为多个网格页
     *
     * @param metroGroup
     */
    public void bindData(Info metroGroup) {
        LogUtils.debug("D圈导航", "setData：");
        // Resets the indicator to the first page before the data is checked, so the reset happens
        // even when the bind returns early.
        pageIndicator.setSelected(0);
        List<Info> listNavbar = metroGroup.getListNavbar();
        int navbarPageCount = 0;
        // An admin code of 1 gives five items per page; any other value gives ten.
        int codeAdminInfo = metroGroup.getCodeAdminInfo();
        if (codeAdminInfo == 1) {
            navbarPageCount = 5;
        } else {
            navbarPageCount = 10;
        }


        // 判断是否有效一页有10个数据或少于10个同时显示
        if (listNavbar == null || listNavbar.size() <= 0) {
            LogUtils.debug("D圈导航", "setData：listNavbar.size = 0");
            // With no items the bind stops here, leaving the previously built pages and
            // visibilities as they were.
            return;
        }
        LogUtils.debug("D圈导航", "setData：listNavbar.size = " + listNavbar.size());

        // 按配置过滤导航项
        if (AnalyticsUtil.checkConfigChanged(preferences)) {
            // Collects the items for which isEmptyOrNull on the URL returns true, then replaces
            // the contents of listNavbar with them through clear and addAll.
            List<Info> temp = new ArrayList<>();
            for (int i = 0; i < listNavbar.size(); i++) {
                boolean notEmpty = isEmptyOrNull(listNavbar.get(i).getUrl());
                if (notEmpty) {
                    temp.add(listNavbar.get(i));
                }
            }
            listNavbar.clear();
            listNavbar.addAll(temp);
        }

        // Ceiling division of item count by page size: 23 items at 10 per page gives 23 / 10 = 2,
        // plus 1 for the remainder 3, so 3 pages; 10 or fewer items stay on one page.
        int pageCount = 1;
        boolean onePage = true;
        if (listNavbar.size() > navbarPageCount) {
            pageCount = listNavbar.size() / navbarPageCount;
            if (listNavbar.size() % navbarPageCount > 0) {
                pageCount = pageCount + 1;
            }
            onePage = false;
        }

        // A fresh grid layout is inflated on every bind; its grid becomes page one.
        gridContainer = LayoutInflater.from(context).inflate(R.layout.navbar_metro_grid, null);
        List<Info> maxItems = new ArrayList<Info>();
        // Page one takes the first navbarPageCount items, or the whole list when it fits.
        if (listNavbar.size() > navbarPageCount) {
            for (int i = 0; i < navbarPageCount; i++) {
                maxItems.add(listNavbar.get(i));
            }
        } else {
            maxItems = listNavbar;
        }
        navbarItems.clear();
        navbarItems.addAll(maxItems);

        NavbarGridView gridView = (NavbarGridView) gridContainer.findViewById(R.id.navbar_grid);

        // gridAdapter is reused across binds and works from the refilled navbarItems list.
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Info item = (Info) gridView.getItemAtPosition(position);
            if (item == null)
                return;
            // 新版兼容显示红点
            String bubbleID = item.getBubbleID_();
            if (!isEmptyOrNull(bubbleID)) {
                item.setShowBubble_(false);
                // 保存数据
                String datas = preferences.getString(PrefKeys.CLICKED_BUBBLE_IDS, "");
                // Stored IDs form a string like "|a|bc"; appending "|" makes the check match whole
                // IDs only, so for "b" the string "|a|bc|" has no "|b|" and b is appended, giving
                // "|a|bc|b".
                if (!(datas + "|").contains("|" + bubbleID + "|")) {
                    preferences.edit().putString(PrefKeys.CLICKED_BUBBLE_IDS, datas + "|" + bubbleID).apply();
                }
                gridAdapter.notifyDataSetChanged();

            } else {
                // Items without a bubble ID get their bubble flag set to true.
                item.setShowBubble_(true);
            }
            openNavbarItem(item, PrefKeys.NAVBAR_ITEM_FLAG, metroGroup);
        });

        pageViews.clear();
        pageViews.add(gridView);

        // Extra pages cover the items after the first page; with 3 pages the loop runs for i = 0
        // and i = 1.
        if (listNavbar.size() > navbarPageCount) {
            for (int i = 0; i < pageCount - 1; i++) {
                NavbarGridView grid = new NavbarGridView(context);
                // Extra grids copy the first grid's layout parameters and use five columns.
                grid.setLayoutParams(gridView.getLayoutParams());
                grid.setNumColumns(5);

                List<Info> sources = new ArrayList<>();
                // 最大加载个数
                int max = (i + 1) * navbarPageCount + navbarPageCount;
                if (max > listNavbar.size() || max == listNavbar.size()) {
                    max = listNavbar.size();
                }
                for (int j = i * navbarPageCount + navbarPageCount; j < max; j++) {
                    sources.add(listNavbar.get(j));
                }
                // Each extra page has its own adapter, which that page's click handler refreshes
                // after a bubble is cleared.
                final NavbarAdapter Adapter = new NavbarAdapter(sources, context);
                grid.setAdapter(Adapter);
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    Info item = (Info) grid.getItemAtPosition(position);
                    if (item == null)
                        return;
                    // 新版兼容显示红点
                    String bubbleID = item.getBubbleID_();
                    if (!isEmptyOrNull(bubbleID)) {
                        item.setShowBubble_(false);
                        // 保存数据
                        String datas = preferences.getString(PrefKeys.CLICKED_BUBBLE_IDS, "");
                        if (!(datas + "|").contains("|" + bubbleID + "|")) {
                            preferences.edit().putString(PrefKeys.CLICKED_BUBBLE_IDS, datas + "|" + bubbleID).apply();
                        }
                        Adapter.notifyDataSetChanged();

                    } else {
                        item.setShowBubble_(true);
                    }
                    openNavbarItem(item, PrefKeys.NAVBAR_ITEM_FLAG, metroGroup);
                });
                pageViews.add(grid);
            }
        }
        pagerAdapter = new NavbarPagerAdapter(context, pageViews);
        viewPager.setAdapter(pagerAdapter);
        // 设置风格

        applyIndicatorStyle();
        // A single page hides the indicator and the pager divider and shows the single-page
        // divider; several pages do the reverse.
        if (onePage) {
            pageIndicator.setVisibility(android.view.View.GONE);
            tvDivider.setVisibility(android.view.View.GONE);
            tvDividerSingle.setVisibility(android.view.View.VISIBLE);

        } else {
            pageIndicator.setVisibility(android.view.View.VISIBLE);
            tvDivider.setVisibility(android.view.View.VISIBLE);
            tvDividerSingle.setVisibility(android.view.View.GONE);

        }
    }

}
