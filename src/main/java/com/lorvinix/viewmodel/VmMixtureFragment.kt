/*
 * Shows the D圈 tab as one DQuanFragment per channel, under a tab strip. bindFragmentManager must
 * run before the channel list arrives, or setupChannels returns without building pages.
 * MixtureData's onResult is passed to handleMessage through dataHelper, and message 1008612
 * carries the channels. setupChannels rebuilds the fragments, tabs and adapter unless the list is
 * unchanged. The lists channels and fragments stay index-aligned with the tabs, the pager and the
 * channel popup, so a position in any of them names the same channel. A page loads its feed when
 * it is selected, or through the post after setup for the first page shown.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.MixtureFragmentLayoutBinding
import com.mvc.activity.SearchActivity
import com.mvc.data.BaseData
import com.mvc.data.MixtureData
import com.mvc.persionpage.BaseFragment
import com.mvc.persionpage.ViewPagerAdapter
import com.mvc.v7.PagerSlidingTabStrip
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MixtureModel0625
import com.lorvinix.model.base.Base0
import com.lorvinix.util.ShaiDanAddPopup
import com.lorvinix.util.UserSession
import com.lorvinix.view.fragment.DQuanFragment
import unnamed.PrefKeys

/**
 * ViewModel of the D圈 tab (MixtureFragment): one DQuanFragment per channel of MixtureData, under
 * a tab strip, with search, publish and an all-channels list.
 */
class VmMixtureFragment(ctx: Context?, session: UserSession?) :
        BaseViewModel<Any, MixtureFragmentLayoutBinding>(ctx, session) {

    /**
     * Stays null until bindFragmentManager is called; no pages can be built without it.
     */
    private var fmChild: FragmentManager? = null
    private var mixtureData: MixtureData? = null
    /**
     * The tab factory and the popup read this field when they run, so it must hold the list the
     * current fragments were built from.
     */
    private var channels: List<Base0> = ArrayList()
    var fragments: MutableList<BaseFragment> = ArrayList()
    private var pagerAdapter: ViewPagerAdapter? = null
    /**
     * Kept so a second toggle or pauseDQuanFragment can dismiss the open list.
     */
    private var channelPopup: ListPopupWindow? = null
    /** the last feed item reported through updateBadge: position, view type and id */
    var badgePosition = -1
    var badgeType = -1
    var badgeId: String? = null

    fun bindFragmentManager(fm: FragmentManager, binding: MixtureFragmentLayoutBinding?) {
        this.fmChild = fm
        this.binding = binding
    }

    override fun onCreate() {
        super.onCreate()
        binding?.nameText?.visibility = View.GONE
        binding?.failedLayout?.root?.visibility = View.GONE
        // Tapping the failed layout retries the channel request.
        binding?.failedLayout?.root?.setOnClickListener { loadChannels() }
        mixtureData = MixtureData(helper, null, null, null)
        mixtureData?.setCallback(object : BaseData.CallbackData<MixtureModel0625> {
            override fun onStatus(status: Int, model: MixtureModel0625?) {}

            override fun onResult(status: Int, model: MixtureModel0625?, key: String?) {
                // Only results are forwarded, with the status as the message's what.
                dataHelper?.obtainMessage(status, model)?.sendToTarget()
            }

            override fun onFinish() {}
        })
        // the page shown loads its channel's feed (the first page: a failed load shows the fail state)
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (fragments.getOrNull(position) as? DQuanFragment)?.fetchData(position == 0)
            }
        })
        loadChannels()
    }

    private fun loadChannels() {
        mixtureData?.fetchChannel(helper)
    }

    /**
     * 1008612 carries the channel list; a failure with no pages yet shows the failed layout.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg?.what == 1008612) {
            // Entries that are not Base0 are dropped; a null obj or list counts as empty.
            val list = (msg.obj as? MixtureModel0625)?.list?.filterIsInstance<Base0>()
            if (list.isNullOrEmpty()) {
                // A failed reload leaves any pages already shown in place.
                if (fragments.isEmpty()) binding?.failedLayout?.root?.visibility = View.VISIBLE
            } else {
                binding?.failedLayout?.root?.visibility = View.GONE
                setupChannels(list)
            }
        }
        return false
    }

    /** params1 is the channel id (cid), params2 its name */
    private fun setupChannels(list: List<Base0>) {
        // An unchanged list skips the rebuild, so onPageRestart keeps its pages. For example,
        // [a/A, b/B] against [a/A, b/C] differs in a name and rebuilds.
        if (sameChannels(list)) return
        val fm = fmChild ?: return
        // Assigned before the tab factory is set, because the factory reads this field when it
        // draws the tabs.
        channels = list
        // Refilled in list order, so fragment i belongs to channel i and tab i.
        fragments.clear()
        for (channel in list) {
            val fragment = DQuanFragment()
            val args = android.os.Bundle()
            args.putString("cid", channel.params1)
            args.putString("name", channel.params2)
            fragment.arguments = args
            fragments.add(fragment)
        }
        binding?.tabStrip?.setTabViewFactory(object : PagerSlidingTabStrip.TabViewFactory {
            override fun addTabs(tabsViewGroup: ViewGroup?, currentItem: Int) {
                tabsViewGroup?.removeAllViews()
                for (channel in channels) {
                    val tabView = LayoutInflater.from(context).inflate(
                            R.layout.discovery_pager_tab_item, tabsViewGroup, false) as TextView
                    tabView.text = channel.params2
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tabsViewGroup?.addView(tabView)
                }
            }
        })
        pagerAdapter = ViewPagerAdapter(fm, context!!.resources, fragments)
        binding?.viewPager?.adapter = pagerAdapter
        // One page on each side of the shown page is kept alive.
        binding?.viewPager?.offscreenPageLimit = 1
        binding?.tabStrip?.setViewPager(binding?.viewPager)
        // Posted so it runs after the pager has taken the new adapter; setting an adapter reports
        // no page selection, so the shown page is loaded here.
        binding?.viewPager?.post { currentDQuan()?.fetchData(binding?.viewPager?.currentItem == 0) }
    }

    private fun sameChannels(list: List<Base0>): Boolean {
        if (list.size != channels.size) return false
        // Compares cid and name pairwise, in order.
        return list.indices.all { list[it].params1 == channels[it].params1 && list[it].params2 == channels[it].params2 }
    }

    private fun currentDQuan(): DQuanFragment? {
        // Null when there is no binding.
        val index = binding?.viewPager?.currentItem ?: return null
        return fragments.getOrNull(index) as? DQuanFragment
    }

    /** tapping the D圈 button while the tab shows: refresh the current channel */
    override fun refresh() {
        // Does nothing if no page is shown or its vm is not set.
        currentDQuan()?.vm?.refreshOnTabClick()
    }

    fun onPageRestart() {
        // Reloads the channels; an unchanged list keeps the current pages.
        loadChannels()
    }

    fun pauseDQuanFragment() {
        // Stops the rotating cards on every page and closes the channel list.
        for (fragment in fragments) {
            (fragment as? DQuanFragment)?.aboutFlip("stop")
        }
        channelPopup?.dismiss()
    }

    /** "start" / "stop" the rotating cards of the channel pages */
    fun flipFragments(type: String) {
        for (fragment in fragments) {
            (fragment as? DQuanFragment)?.aboutFlip(type)
        }
    }

    /**
     * A feed item was opened (HomepageActivity2.updateMixture): it is remembered and the top red
     * mark cleared.
     */
    fun updateBadge(position: Int, viewType: Int, id: String?) {
        // Only stored here; nothing else in this class reads these fields.
        badgePosition = position
        badgeType = viewType
        badgeId = id
        binding?.nameText?.visibility = View.GONE
    }

    fun onSearchClicked() {
        // Does nothing unless the context is an Activity.
        val activity = context as? Activity ?: return
        val sp = activity.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtra("search_from_0117", "搜索_D圈")
        intent.putExtra("flag", 1)
        // The search is scoped to the stored destination id and city name.
        intent.putExtra("oid", sp.getString(PrefKeys.KEY_DESTINATION_ID, ""))
        intent.putExtra("name", sp.getString("city_name", ""))
        activity.startActivity(intent)
    }

    fun onPublishClicked() {
        val anchor = binding?.imageView ?: return
        // The publish popup opens over imageView; nothing happens without a binding.
        ShaiDanAddPopup(context, "").show(context as? Activity, anchor)
    }

    /** the all-channels list: picking one moves the pager there */
    fun toggleChannelPopup() {
        val popup = channelPopup
        // Acts as a toggle: a list that is showing is closed instead of rebuilt.
        if (popup != null && popup.isShowing) {
            popup.dismiss()
            return
        }
        // Nothing opens before channels have loaded.
        if (channels.isEmpty()) return
        val list = ListPopupWindow(context!!)
        // Items are channel names in channels order, so a picked position is also a pager index.
        list.setAdapter(ArrayAdapter(context!!, android.R.layout.simple_list_item_1, channels.map { it.params2 }))
        list.anchorView = binding?.containerLayout
        list.isModal = true
        list.setOnItemClickListener { _, _, position, _ ->
            binding?.viewPager?.currentItem = position
            list.dismiss()
        }
        channelPopup = list
        list.show()
    }

    /** the count text over the list: back to the top of the current channel */
    fun onCountTextClicked() {
        // Goes through refresh, so the current channel's refreshOnTabClick handles it.
        refresh()
    }
}
