/*
 * Drives a screen that lists one node's content in tabbed pages, taking the node id, title, tags
 * and classify value from the hosting activity in onCreate. The classify value picks which
 * fragments initFragments builds and which tab titles the tab strip draws, and setupPager then
 * wraps those fragments in a fresh pager adapter. Refresh, scroll-to-top and tag switching all
 * reach the fragment at currentPage by casting it to the type that classify implies. Posting and
 * draft deletion are handed to an AddLiveController, which reports back through onSuccess and
 * onDelete. initFragments must run before setupPager and before the tab factory reads tabTitles.
 */
package com.lorvinix.viewmodel

import com.lorvinix.util.IntentNavigator
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.InfoNodeFromDetailLayoutBinding
import com.mvc.adapter.InfoNodePagerAdapter
import com.mvc.adapter.MAddLiveAdapter
import com.mvc.fragment.BaseLazyloadFragment
import com.mvc.fragment.InfoNodeLiveFragment
import com.mvc.fragment.InfoNodePartnerFragment
import com.mvc.fragment.InfoNodeWendaFragment
import com.mvc.info.Info
import com.mvc.tag.OnTagClickListener
import com.mvc.tag.Tag
import com.mvc.util.TwoButtonDialog
import com.mvc.util.LogUtil
import com.mvc.v7.PagerSlidingTabStrip
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.AddLiveController
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.InfoNodeActivity_FromDetailActivity
import com.lorvinix.view.ShaiDanOptionsActivity

import unnamed.ConditionalAction

/**
 * The context passed in is cast to the activity type for the base class, so any other context
 * fails at construction. Implementing OnSuccess lets the AddLiveController created in onCreate
 * call back into this class.
 */
class VmInfoNodeFromDetailActivity(view: Context?, activityHelper: UserSession?)
    : BaseViewModel<InfoNodeActivity_FromDetailActivity, InfoNodeFromDetailLayoutBinding>(view as InfoNodeActivity_FromDetailActivity, view, activityHelper), MAddLiveAdapter.OnSuccess {
    var activityHelper: UserSession? = activityHelper
    var nodeId: String? = ""
    val wendaKey: String = "wenda"
    val liveKey: String = "live"
    val partnerKey: String = "yueban"
    var firstTabCode: Int = 1
    var secondTabCode: Int = 2
    var title: String? = ""
    var classify: String? = ""
    var fragments: ArrayList<BaseLazyloadFragment>? = null
    var currentPage: Int = 0
    var tabTitles: Array<String>? = arrayOf()
    var sourceType: Int = 0
    var inflater: LayoutInflater? = LayoutInflater.from(this.context)
    var activityContext: Context? = view
    var tags: MutableList<Tag>? = null
    var fragmentManager: FragmentManager?
    private var infoHelper: AddLiveController<Any, Any>? = null
    /**
     * Events are matched against firstTabCode and secondTabCode. Code 2 scrolls the visible page
     * to the top, and it casts the fragment at currentPage to the type that classify implies. The
     * cast holds because initFragments builds only that fragment type for the same classify value.
     */
    var eventHandler: ConditionalAction<Any>? = object : ConditionalAction<Any>({ event: Any? ->
        when (event) {
            this.firstTabCode -> {
                onLoad()
            }
            this.secondTabCode -> {
                if (liveKey == this.classify) {
                    val fragment = this.fragments?.get(currentPage) as InfoNodeLiveFragment
                    fragment?.ScrollToTop()
                } else if (this.partnerKey == this.classify) {
                    val fragment = this.fragments?.get(currentPage) as InfoNodePartnerFragment
                    fragment?.ScrollToTop()
                } else if (wendaKey == this.classify) {
                    val fragment = this.fragments?.get(currentPage) as InfoNodeWendaFragment
                    fragment?.ScrollToTop()
                }
            }
        }
    }) {}

    var pagerAdapter: InfoNodePagerAdapter? = null
    private var cancelDialog: TwoButtonDialog? = null

    init {
        fragmentManager = this.view?.supportFragmentManager
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * This hands off to the home screen and finishes the activity. Every event 1 ends here.
     */
    override fun onLoad() {
        (context as InfoNodeActivity_FromDetailActivity).toHomeFromPush()
        (context as InfoNodeActivity_FromDetailActivity).finish()
    }

    /**
     * The same list object is cleared and refilled rather than replaced. Live gets two pages
     * sorted by "zan" and "new", wenda gets three ("zan", "new", "all"), and partner gets one. The
     * partner branch and any unmatched title leave tabTitles as it was, which at first is an empty
     * array, so no tabs are drawn. An unmatched title leaves the list empty.
     */
    fun initFragments(title: String?): List<BaseLazyloadFragment>? {
        if (fragments == null) {
            fragments = arrayListOf()
        } else {
            fragments!!.clear()
        }
        if (liveKey == title) {
            tabTitles = arrayOf("人气最高", "最新发布")
            fragments!!.add(InfoNodeLiveFragment.newInstance(true, nodeId, liveKey, "zan"))
            fragments!!.add(InfoNodeLiveFragment.newInstance(true, nodeId, liveKey, "new"))

        } else if (partnerKey == title) {
            fragments!!.add(InfoNodePartnerFragment.newInstance(nodeId))

        } else if (wendaKey == title) {
            tabTitles = arrayOf("最佳回答", "动态", "全部问题")
            fragments!!.add(InfoNodeWendaFragment.newInstance(true, nodeId, wendaKey, "zan"))
            fragments!!.add(InfoNodeWendaFragment.newInstance(true, nodeId, wendaKey, "new"))
            fragments!!.add(InfoNodeWendaFragment.newInstance(true, nodeId, wendaKey, "all"))
        }
        return fragments
    }

    /**
     * A new adapter is built on every call, and the pager's views are removed first when an
     * earlier adapter exists. Setting offscreenPageLimit to the fragment count keeps every page
     * within reach of the current one. fragments must already be set, or the !! throws.
     */
    fun setupPager() {
        if (fragmentManager == null) {
            fragmentManager = this.view?.supportFragmentManager
        }
        if (pagerAdapter != null) {
            binding ?. pager ?. removeAllViews()
        }
        pagerAdapter = InfoNodePagerAdapter(this, context, fragments, fragmentManager)

        binding ?. pager ?. adapter = pagerAdapter
        binding ?. pager ?. offscreenPageLimit = fragments!!.size
    }
    class TabClickListener : PagerSlidingTabStrip.OnClickTabListener {
        override fun onClickTab(v: View?, p: Int) {

        }
    }
    /**
     * The refresh goes only to the visible fragment, chosen by classify. The spinner is stopped
     * here only on the two failure paths: no network, or an unknown classify.
     */
    override fun refresh() {
        if (helper?.isNetworkAvailable(context!!)!!) {
            if (liveKey == classify) {
                (fragments ?. get(currentPage) as InfoNodeLiveFragment) ?. Refresh()
            } else if (partnerKey == classify) {
                (fragments ?. get(currentPage) as InfoNodePartnerFragment) ?. Refresh()
            } else if (wendaKey == classify) {
                (fragments ?. get(currentPage) as InfoNodeWendaFragment) ?. Refresh()
            } else {
                ToastUtil.getInstance().show("无效classify")
                stopRefreshing()
            }
        } else {
            ToastUtil.getInstance().showNetworkError()
            stopRefreshing()
        }

    }

    /**
     * The spinner is cleared one second later, in a posted runnable that reads binding again
     * rather than holding the earlier reference.
     */
    fun stopRefreshing() {
        binding ?. let { mBinding ->
            mBinding.swipeRefreshLayoutFromDetail ?. let { refreshLayout ->
                refreshLayout.postDelayed({
                   binding ?. swipeRefreshLayoutFromDetail ?. isRefreshing = false
                }, 1000)
            }
        }
    }

    /**
     * Fields are copied from the activity before anything else, because initFragments needs nodeId
     * and classify, and the tab factory below needs the tabTitles that initFragments sets.
     */
    override fun onCreate() {
        sourceType = view ?. codeActivity!!
        title = view ?. title
        tags = view ?. tags as MutableList<Tag>?
        nodeId = view ?. extraData
        classify = view ?. classify
        infoHelper = AddLiveController<Any, Any>(this.context, this.helper, this.inflater, this)
        initFragments(classify)
        initRefreshLayout(binding?.swipeRefreshLayoutFromDetail!!)
        this.attach(this)
        binding?.tabStrip ?. setAllowWidthFull(false)
        binding?.tabStrip ?. setDisableTensileSlidingBlock(true)
        binding?.tabStrip ?. setTabViewFactory(object : PagerSlidingTabStrip.TabViewFactory {
            override fun addTabs(group: ViewGroup?, currentPage: Int) {
                group ?. removeAllViews()
                val length = tabTitles!!.size
                for (i in 0 until length) {
                    val itemView = inflater ?. inflate(R.layout.discovery_pager_tab_item, group, false) as TextView
                    val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Tabs split the screen width evenly using integer division. For example, a
                    // 1080 px screen with the three wenda titles gives 360 px per tab.
                    lp.width = helper ?. screenWidth!! / tabTitles!!.size
                    lp.height = view!!.resources.getDimension(R.dimen.dp40).toInt()
                    itemView.layoutParams = lp
                    itemView.text = tabTitles?.get(i)
                    group ?. addView(itemView)
                }
            }

        })
        binding?.tabStrip ?. setViewPager(binding?.pager)
        binding?.tabStrip?.setOnClickTabListener(TabClickListener())
        binding?.pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // currentPage is the index used by refresh, the scroll-to-top event and the tag
                // resets.
                this@VmInfoNodeFromDetailActivity.currentPage = position
            }
        })

        // verticalOffset is 0 when the app bar is fully expanded and negative while it collapses.
        // Pull-to-refresh is enabled only at full expansion, so the swipe gesture does not compete
        // with scrolling the bar.
        binding ?. appBar?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset >= 0) {
                binding !!.swipeRefreshLayoutFromDetail.isEnabled = true
            } else {
                binding !!.swipeRefreshLayoutFromDetail.isEnabled = false
            }
        }

        // For source type 31 with at least one tag, the tag row is shown, the pager is set up and
        // the method returns early, skipping the type 44 header. With a null or empty tag list,
        // the code falls through to the branch that hides the tag views.
        if (31 == this.sourceType) {
            if (tags != null) {
                if (tags !!.size > 0) {
                    binding ?. tagView ?. visibility = View.VISIBLE
                    binding ?. countText ?. visibility = View.VISIBLE
                    binding ?. statusText ?. visibility = View.VISIBLE
                    binding ?. tagView ?. setType(306)
                    binding ?. tagView ?. setLineMarginA(view!!.resources.getDimension(R.dimen.dp10))
                    binding ?. tagView ?. setTagList(tags)
                    binding ?. tagView ?. drawTagAgain()
                    binding ?. tagView ?. setOnTagClickListener(object : OnTagClickListener {
                        override fun onTagClick(tag: Tag?, position: Int) {
                            // A click marks only the clicked tag as added and redraws the row. It
                            // then points nodeId and the first two pages at the tag's id2 and
                            // rebuilds the pager. The two casts require the live classify, which
                            // is the only case that builds two InfoNodeLiveFragment pages.
                            val newTagList = mutableListOf<Tag>()
                            (tags !!.forEach { t ->

                                t.isAdded = (t == tag)
                                newTagList.add(t)
                            })
                            binding ?. tagView ?. setTagList(newTagList)
                            binding ?. tagView ?. drawTagAgain()
                            nodeId = tag!!.id2  //重设 标签id
                            (fragments !![0] as InfoNodeLiveFragment).resetNid(tag.id2)
                            (fragments !![1] as InfoNodeLiveFragment).resetNid(tag.id2)
                            setupPager()
                        }
                    })

                    setupPager()
                    return
                }
            }
        }
        if (44 == this.sourceType) {
            // A node name equal to the text "null", in any letter case, is treated like a missing
            // name, so the title falls back to the plain label.
            if (view ?. nodeName != null && !"null".equals(view ?. nodeName, true)) {
                binding ?. titleText ?. text = "关于${view ?. nodeName}的晒单"
            } else {
                binding ?. titleText ?. text = "晒单"

            }

            binding ?. tagView ?. visibility = View.GONE
            binding ?. countText ?. visibility = View.GONE
            binding ?. statusText ?. visibility = View.GONE
            binding ?. headerLayout ?. visibility = View.VISIBLE
            // Only type 44 shows the header and gives the content layout to the controller, which
            // later uses it in sendLive, deleteDraft and notifyAddSuccess.
            infoHelper ?. bindContentLayout(binding ?. contentLayout)
        } else {
            binding ?. tagView ?. visibility = View.GONE
            binding ?. countText ?. visibility = View.GONE
            binding ?. statusText ?. visibility = View.GONE
        }
        setupPager()
    }

    /**
     * Nothing happens when helper is null. Credentials are reloaded before the token check, so a
     * blank token opens login instead. With a token but no network, the user sees a toast and the
     * options screen is not opened.
     */
    fun openPostOptions() {
        if (helper != null) {
            helper ?. loadUserCredentials()
            if (StringHelper.isBlank(helper ?. userToken)) {    //没有登录
                helper ?. startLoginActivity()
                return
            }
            if (!helper!!.isNetworkAvailable(context!!)!!) {
                ToastUtil.getInstance().showNetworkError()
                return
            }
            IntentNavigator.getInstance().navigate(context!!, "info", null, ShaiDanOptionsActivity())
        }


    }

    /**
     * Only result code 10011 carrying a serializable "live" extra leads to a post. A null intent
     * or any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (null == data) {
            return
        }
        if (resultCode == 10011) {

            val info = data.getSerializableExtra("live")
            if (info != null) {
                updateInfo(info as Info)
            }
        }
    }

    /**
     * When the user is not logged in, this returns without any message and the info is dropped.
     */
    private fun updateInfo(info: Info?) {
        helper ?. loadUserCredentials()
        if (StringHelper.isBlank(helper?.userToken)) {    //没有登录
            return
        }
        infoHelper ?. sendLive(info, binding ?. contentLayout)
    }

    /**
     * The dialog is built once and reused. Its listener is set again on each call, so the confirm
     * button deletes the draft for the info passed in most recently.
     */
    override fun onDelete(info: Info?) {

        if (cancelDialog == null) {
            cancelDialog = TwoButtonDialog(this.context)
            cancelDialog?.setHintText("是否取消发布?")
            cancelDialog?.setLeftTextPlain("确定")
            cancelDialog?.setRightTextPlain("取消")
        }

        cancelDialog?.setDialogListener(object : TwoButtonDialog.TwoDialogListener {
            override fun leftBtnClick(v: View?) {
                cancelDialog?.dismiss()
                infoHelper?.deleteDraft(info, binding?.contentLayout)
            }

            override fun rightBtnClick(v: View?) {
                cancelDialog?.dismiss()
            }

        })

        cancelDialog?.show()
    }

    /**
     * The controller calls this after an add succeeds, and it refreshes the same content layout it
     * was bound to.
     */
    override fun onSuccess(info: Info?) {
        LogUtil.debug("onAddSuccess", "onAddSuccess")
        infoHelper?.notifyAddSuccess(binding?.contentLayout)
    }


}
