/*
 * Shows the 此刻 list of one region as two swipeable tabs. Each tab is a LiveListFragment told its
 * sort, the page type "region" and the activity's fid. The title is the activity's liveHrName, or
 * the stored city_name when that is empty. Order matters here: the fragments are built first, then
 * the pager's adapter, then the tab strip is tied to the pager. A pull hands the refresh to the
 * fragment of the tab shown.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveListLayout0920Binding
import com.mvc.persionpage.BaseFragment
import com.mvc.persionpage.ViewPagerAdapter
import com.mvc.v7.PagerSlidingTabStrip
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LiveListActivity
import com.lorvinix.view.LiveListFragment

/**
 * ViewModel of the 此刻 list of a region (LiveListActivity): two tabs, recommended and newest, each a
 * LiveListFragment for the activity's fid. A pull refreshes the tab shown.
 */
class VmLiveListActivity(ctx: Context?, session: UserSession) :
        BaseViewModel<LiveListActivity, LiveListLayout0920Binding>(ctx, session) {

    /**
     * Indices match the fragment order below, so index 0 is recommended (sortDefault) and index 1
     * is newest (sortNew).
     */
    private val tabTitles = arrayOf("推荐", "最新")
    private val fragments: MutableList<BaseFragment> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        val activity = view ?: return
        // An empty liveHrName falls back to the stored city_name, and then to "".
        val name = if (StringHelper.isEmpty(activity.liveHrName)) activity.sp.getString("city_name", "") else activity.liveHrName
        binding?.titleText?.text = name
        // The loop order must match tabTitles, or a tab would show the other sort under its title.
        for (sort in arrayOf(LiveListFragment.sortDefault, LiveListFragment.sortNew)) {
            val fragment = LiveListFragment()
            val args = Bundle()
            args.putString("sort", sort)
            args.putString("pageType", "region")
            args.putString("fid", activity.fid)
            fragment.arguments = args
            fragments.add(fragment)
        }
        binding?.tabStrip?.setTabViewFactory(object : PagerSlidingTabStrip.TabViewFactory {
            override fun addTabs(tabsViewGroup: ViewGroup?, currentItem: Int) {
                // The strip may call this more than once, so the old tab views are cleared first
                // to avoid doubled tabs.
                tabsViewGroup?.removeAllViews()
                for (title in tabTitles) {
                    val tabView = LayoutInflater.from(context).inflate(R.layout.discovery_pager_tab_item, tabsViewGroup, false) as TextView
                    tabView.text = title
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tabsViewGroup?.addView(tabView)
                }
            }
        })
        // The adapter has to be on the pager before setViewPager, because the strip reads the
        // pager's pages when it is attached.
        binding?.viewPager?.adapter = ViewPagerAdapter(activity.supportFragmentManager, activity.resources, fragments)
        binding?.tabStrip?.setViewPager(binding?.viewPager)
        binding?.refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
    }

    /** pull to refresh: reloads the tab shown */
    override fun refresh() {
        (fragments.getOrNull(getCurrentIndex()) as? LiveListFragment)?.vm?.refresh()
        // The indicator stops at once; the fragment's own load runs on its own afterwards.
        binding?.refreshLayout?.isRefreshing = false
    }

    /** 0 recommended, 1 newest */
    fun getCurrentTab(): Int = binding?.viewPager?.currentItem ?: 0

    /**
     * A tab's position is also its index in fragments.
     */
    fun getCurrentIndex(): Int = getCurrentTab()

    /** a tab's first page arrived: the head shows again and the pull indicator stops */
    fun onListReset() {
        binding?.appBarLayout?.setExpanded(true, false)
        binding?.refreshLayout?.isRefreshing = false
    }
}
