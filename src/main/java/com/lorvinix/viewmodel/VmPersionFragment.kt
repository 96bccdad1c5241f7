/*
 * Drives a user profile page: a collapsing header sits above a tabbed ViewPager of list fragments,
 * shown either as the signed-in user's own page or as another user's page. The host calls
 * initParams and initFragmentManagers, then onCreate. onCreate decides whose page it is, picks the
 * tab titles and fragments, wires the clicks and starts the background profile fetch. Work in
 * startThread blocks reports back by message: profile data as message 1 on the main handler, which
 * handleMessage turns into the header, and follow results to concernHandler. Scroll, page-change
 * and activity-result events go to the fragment at currentPage, so the fragment order and
 * currentPage are state that most methods depend on.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.PersionFragmentLayoutBinding
import com.mvc.account.AccountStat
import com.mvc.account.LoginActivity
import com.mvc.account.RegisterActivity
import com.mvc.activity.BrowsedHistoryActivity
import com.mvc.activity.DynamicPersionPageActivity
import com.mvc.activity.EditUserInfoActivity
import com.mvc.activity.FanBrowser
import com.mvc.activity.HomepageActivity2
import com.mvc.activity.InformationDetail
import com.mvc.activity.Suggestion
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.fragment.AccountManagerFragment
import com.mvc.fragment.FanOptimizeBaseFragment
import com.mvc.info.Info
import com.mvc.parse.ApiResponseParser
import com.mvc.parse.ResultParse
import com.mvc.persionpage.BaseFragment
import com.mvc.persionpage.CanScrollVerticallyDelegate
import com.mvc.persionpage.ScrollableLayout
import com.mvc.persionpage.ViewPagerAdapter
import com.mvc.util.CommonUtil
import com.mvc.util.DialogHelper
import com.mvc.util.FileUtil
import com.mvc.v7.PagerSlidingTabStrip
import com.lorvinix.base.BindingViewModel
import com.lorvinix.model.MeModel
import com.lorvinix.util.AppHelper
import com.lorvinix.util.DeviceUtil
import com.lorvinix.util.ListCache
import com.lorvinix.util.StatUtil
import com.lorvinix.util.StringUtil
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.MyInfoActivity
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.fragment.CollectFragment
import com.lorvinix.view.fragment.LazyMapStrategyListFragment0512
import com.lorvinix.view.fragment.LiveListFragment0
import com.lorvinix.view.fragment.LiveListFragment0512
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.dalnelin.me.HolderMeUser
import unnamed.AvatarTransform
import unnamed.DebugConfig
import unnamed.DirConstants
import unnamed.FanApi
import unnamed.FanDBOperator
import unnamed.SpConstants
import unnamed.Toaster
import unnamed.startThread

class VmPersionFragment<T, B> : BindingViewModel<T, B, PersionFragmentLayoutBinding, Any> {
    /**
     * Cancel-concern dialog. The first tap on the followed button builds it through
     * initCancelDialog and DialogHelper, and later taps show the same instance again.
     */
    private var dialog: Dialog? = null
    /**
     * Shared by the menu clicks and the send-message click. Each click sets its own target class,
     * but extras put by one click stay on this object for any later click that reuses it.
     */
    var intent: Intent? = null
    lateinit var sp: SharedPreferences
    lateinit var db: SQLiteDatabase
    private lateinit var parentFragmentManager: FragmentManager
    private lateinit var fragmentTransaction: FragmentTransaction
    var layoutInflater: LayoutInflater? = null
    /**
     * Layout inflated by initCancelDialog and handed to showDialog; the click handlers on its two
     * rows refer to dialog, so dialog must be assigned before a row can dismiss it.
     */
    private var dialogLayout: LinearLayout? = null
    private var batmanCallback: BatmanInterface? = null
    /**
     * Parsed result of the last follow or unfollow request. concernOrCancel writes it on a
     * background thread, and concernHandler reads it when it handles message 3.
     */
    private var info: Info? = null
    lateinit var mFanParse: ApiResponseParser
    var pagerAdapter: ViewPagerAdapter? = null
    private var dialogHelper: DialogHelper? = null
    lateinit var fanApi: FanApi
    private lateinit var fmChild: FragmentManager
    private var lastInfo: Info? = null
    var fromIntent = false
    var isSelf = false
    /**
     * Lets onStart skip its login re-check on the first call after creation, since onCreate has
     * just read the login state itself; each later onStart compares the stored state with the
     * current one.
     */
    var firstStarted = false
    /**
     * Width in pixels left for the user name in the header, set in onCreate as screen width minus
     * 150 density-scaled units; for example 1080 - 150 * 3 = 630.
     */
    var userMaxWidth = 0
    /**
     * Edge flag for handleScroll: it becomes true at the first scrollY of 0 and false again at any
     * positive scrollY, so the current list is told only once per arrival at the top.
     */
    var scrolledToTop = false
    /**
     * Header height minus dp7; the scrollable layout's maxScrollY is this plus scrollOffset, and
     * both are recomputed when the signature row changes the header height.
     */
    private var maxScrollHeight = 0
    private var scrollOffset = 0
    /**
     * Index into fragments of the visible page. handleScroll, canChildScrollVertically,
     * updateInfo, notifyCollectRestart and onActivityResult all look up the fragment at this
     * index.
     */
    var currentPage = 0

    /**
     * Replaced in onCreate according to isSelf and the map-tab setting; its length decides the
     * number and width of tabs and matches the fragment count (four on the own page, two
     * otherwise).
     */
    var tabTitles: Array<String>? = arrayOf("地图", "此刻", "收藏", "赞过")
    var zanType: String? = "zan"
    var classify: String? = "live"
    var uid: String? = ""
    var username: String? = ""
    var avatar: String? = ""
    var signature: String? = ""
    var loginUid: String? = ""
    var loginUsername: String? = ""
    var numConcern: String? = ""
    var numFans: String? = ""
    var numZanCollect: String? = ""
    var groupTitle: String? = ""
    /**
     * While "1", prepareUserData appends labels to the three counters. getNewSpaceInfo sets it to
     * "0" when the group id is "8", and prepareUserData then clears the counters and shows
     * groupTitle in the concern slot.
     */
    var accessFlag: String? = "1"
    var gender: String? = "0"
    var medalUrl: String? = ""
    /**
     * Drawable id looked up from medalUrl by CommonUtil.getMedalImgId; handleMessage passes -1 to
     * the model when it is null.
     */
    var medalImgId: Int? = -1
    var dquanLevel: String? = ""
    private var activate: String? = "0"
    /**
     * Starts at "-101", which prepareUserData treats like null and replaces with the avatar URL
     * from preferences. onStart overwrites it when another screen has flagged an avatar change.
     */
    private var avatarCache: String? = "-101"
    /**
     * Filled only in onCreate, in the order map list, live list, then (own page only) collect and
     * zan; every index-based lookup in this class assumes that order.
     */
    var fragments: MutableList<BaseFragment> = ArrayList()
    /**
     * False only while the home page is shown without a signed-in user. onStart uses it to tell a
     * fresh login from a logout.
     */
    var loggedIn = true
    /**
     * Avatar URL of the last header bind; handleMessage compares it with the new avatar so the
     * image is reloaded only when the URL changed.
     */
    var resetAvatar: String? = ""

    /**
     * On each page change the visible list is told to load (lists load lazily) and a stat event is
     * sent for the tab.
     */
    var pagerListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                val positionLog = " - - - position                           :$position"
                val lastLog = " - - - currentFragmentPostion     last    :$currentPage"
                // Updated before the page is loaded, because handleScroll,
                // canChildScrollVertically, updateInfo and onActivityResult all index
                // fragments by currentPage.
                currentPage = position
                val resetLog = " - - - currentFragmentPostion     reset   :$currentPage"

                // Guards the index, since the tab strip and fragments are built from separate
                // arrays.
                if (position < fragments.size) {
                    val fragment: BaseFragment? = fragments[position]
                    if (fragment != null) {
                        // Each list type has its own load entry point; a fragment of any other
                        // type is left as it is.
                        if (fragment is LiveListFragment0<*, *>) {
                            fragment.vm?.fetchData2()
                        } else if (fragment is LiveListFragment0512<*, *>) {
                            fragment.vm?.loadData()
                        } else if (fragment is CollectFragment<*, *>) {
                            fragment.vm?.scheduleDelayedLoad()
                        }
                    }
                }

                // Positions 2 and 3 exist only on the own page. onStatEvent drops the event when
                // ownerLabel is empty, so these fire only inside the two known host activities.
                when (position) {
                    0 -> onStatEvent("地图_列表", "publish_$ownerLabel")
                    1 -> onStatEvent("此刻_列表", "publish_$ownerLabel")
                    2 -> onStatEvent("收藏_列表", ownerLabel)
                    3 -> onStatEvent("赞过_列表", ownerLabel)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        }

    /**
     * "1" means the signed-in user follows the shown user, "0" that they do not. The button
     * handlers set it before the request is sent, so the buttons flip at once.
     */
    private var concernStatus: String? = "0"

    // 2: refresh the concern buttons, 3: result of a concern / cancel request
    var concernHandler: Handler? = object : Handler() {
        // A Handler built without a looper argument binds to the looper of the thread that creates
        // this object; background threads send their results here so views are only touched on
        // that thread.
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                // Redraws the follow buttons from concernStatus: the followed row when it is "1",
                // the follow row otherwise.
                2 -> {
                    printLog(" - - - handler num: 2 , concernOrNot =$concernStatus")
                    if ("1".equals(concernStatus, ignoreCase = true)) {
                        binding?.llConcerned?.visibility = View.VISIBLE
                        binding?.llAddConcern?.visibility = View.GONE
                    } else {
                        binding?.llConcerned?.visibility = View.GONE
                        binding?.llAddConcern?.visibility = View.VISIBLE
                    }
                }
                // Result of a follow or unfollow request. concernStatus was already switched, so a
                // failed request switches it back and redraws; a success changes nothing.
                3 -> {
                    printLog(" - - - handler num: 3 , infoCC       =$info")
                    printLog(" - - - handler num: 3 , concernOrNot =$concernStatus")
                    val currentInfo = info
                    // No parsed result: the status is reverted, for example "1" back to "0" after
                    // a failed follow.
                    if (currentInfo == null) {
                        ToastUtil.getInstance().show(" cc null")
                        if ("1" == concernStatus) {
                            concernStatus = "0"
                        } else if ("0" == concernStatus) {
                            concernStatus = "1"
                        }
                        sendEmptyMessage(2)
                    } else if ("1" != currentInfo.getStatus()) {
                        if ("1" == concernStatus) {
                            concernStatus = "0"
                        } else if ("0" == concernStatus) {
                            concernStatus = "1"
                        }
                        sendEmptyMessage(2)
                        ToastUtil.getInstance().show(info!!.getMsgAdminInfo())
                    }
                }
            }
        }
    }

    /**
     * Set by initSource: non-empty only when the host is HomepageActivity2 or PersionActivity. It
     * also forms part of the values sent with the tab stat events.
     */
    var ownerLabel: String = ""

    constructor(context: Context?, helper: AppHelper?, binding: PersionFragmentLayoutBinding?) : super(
        context,
        helper,
        binding
    ) {
        printLine()
        printLog("  Vm Persion Fragment  - init    {}     : ")
        printLine()
    }

    /**
     * Needs initParams to have run first, because it reads uid and classify. It also needs
     * initFragmentManagers first, because setupViewPager reads the lateinit fmChild, and reading
     * it unset throws UninitializedPropertyAccessException.
     */
    override fun onCreate() {
        super.onCreate()
        getHelper()?.refreshLoginState()
        loginUid = getHelper()?.getLoginUid()
        loginUsername = getHelper()?.getLoginUsername()
        initSource()
        printLine()
        printLog(" onCreate  fun{}   ")
        printLog(" uid Intent     : $uid")
        printLog(" uid Login      : $loginUid")
        printLog(" usernameLogin  : $loginUsername")

        // The database and preferences opened here are used by the tip and avatar logic and by
        // getNewSpaceInfo, so those methods depend on onCreate having run.
        db = FanDBOperator.initializeDB(context)
        sp = FanApplication.getInstance().getSharedPreferences(SpConstants.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE)

        mFanParse = ApiResponseParser(context)
        fanApi = FanApi(context)
        dialogHelper = DialogHelper(context)

        layoutInflater = LayoutInflater.from(context)

        val os = DeviceUtil.getOsModel()
        // For example, a 1080 px wide screen at density 3 gives 1080 - 450 = 630 px.
        userMaxWidth = (os.width - 150 * os.density).toInt()

        // The toolbar with the settings and refresh buttons appears only when classify is "home",
        // which initParams sets.
        if ("home".equals(classify, true)) {
            binding?.rlHomeToolbar?.visibility = View.VISIBLE
            binding?.tvSetting?.setOnClickListener {
                onStatEvent("设置", "设置")
                openSetting()
            }

            binding?.tvRefresh?.setOnClickListener {
                StatUtil.onEvent(R.string.cgtj6, "刷新", "刷新")
                getHelper()?.refreshLoginState()
                loginUid = getHelper()?.getLoginUid()
                loginUsername = getHelper()?.getLoginUsername()
                // Refresh works only when someone is signed in. It first drops the six cached
                // lists kept under the login uid, so refreshData reloads from the network rather
                // than from the cache.
                if (!StringUtil.isNull(loginUid)) {
                    val cache = ListCache(null)
                    cache.clearCache("maplist", loginUid)
                    cache.clearCache("livelist", loginUid)
                    cache.clearCache("articlelist", loginUid)
                    cache.clearCache("yuebanlist", loginUid)
                    cache.clearCache("shaidanlist", loginUid)
                    cache.clearCache("discloselist", loginUid)

                    refreshData()
                }
            }
        }

        // Worked cases: on home with login uid "42", uid becomes "42" and isSelf is true; with uid
        // "7" from the intent and login uid "42", isSelf stays false; signed out on home, isSelf
        // is true but loggedIn is false.
        isSelf = false
        if (StringUtil.isEmpty(loginUid)) {
            // Signed out on home: the page still takes the own-page layout and builds all four
            // fragments with an empty uid. onStart fills in the uid once a login is detected.
            if ("home".equals(classify, true)) {
                isSelf = true
                loggedIn = false
                firstStarted = false
                binding?.rlMenu?.visibility = View.GONE
                binding?.rlLoading?.visibility = View.GONE
                binding?.linearLayoutVmMeLogined?.visibility = View.GONE
                binding?.tvLogin?.visibility = View.VISIBLE
                binding?.tvLogin?.setOnClickListener {
                    StatUtil.onEvent(R.string.cgtj3, "我_登录", "我_登录")
                    val loginIntent = Intent()
                    loginIntent.setClass(context!!, LoginActivity::class.java)
                    context?.startActivity(loginIntent)
                }
            }
        } else {
            if ("home".equals(classify, true)) {
                uid = loginUid
            }
            // equals with ignoreCase compares the uids, so "AB" and "ab" count as the same user.
            if (loginUid.equals(uid, true)) {
                isSelf = true
            }
        }
        // Measure the height of the user info header
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // dp7 is subtracted from the header height in both branches below, so a scroll of
        // maxScrollY leaves that margin of the header showing.
        val dp7 = context!!.resources.getDimension(R.dimen.dp7)

        // Decides whether the first tab is titled as a map or as comments; the fragment behind it
        // is the same map list either way.
        val generateSubBottomReportVisibility = ConfigUtil().isMapTabVisible()

        // Own page: the signature, report and follow rows are hidden and the personal menu is
        // shown. The menu clicks are wired only here.
        if (isSelf) {
            // own page
            if (!generateSubBottomReportVisibility) {
                tabTitles = arrayOf("评论", "此刻", "收藏", "赞过")
            }

            binding?.tvSignatureTitle?.visibility = View.GONE
            binding?.rlSignature?.visibility = View.GONE
            binding?.tvReport?.visibility = View.GONE
            binding?.llConcernBar?.visibility = View.GONE

            binding?.tvMyTitle?.visibility = View.VISIBLE
            binding?.llMyMenu?.visibility = View.VISIBLE

            initMenuClicks()
            binding?.rlHeader?.measure(widthMeasureSpec, heightMeasureSpec)
            // Only the header is measured on the own page, and scrollOffset stays 0, so maxScrollY
            // equals the header height minus dp7.
            maxScrollHeight = (binding?.rlHeader!!.measuredHeight - dp7).toInt()
            scrollOffset = 0
        } else {
            // someone else's page
            if (generateSubBottomReportVisibility) {
                // Another user's page shows two tabs, matching the two fragments added below.
                tabTitles = arrayOf("地图", "此刻")
            } else {
                tabTitles = arrayOf("评论", "此刻")
            }

            binding?.rlBindPhone?.visibility = View.GONE

            binding?.tvSignatureTitle?.visibility = View.GONE
            binding?.rlSignature?.visibility = View.GONE

            binding?.tvReport?.visibility = View.VISIBLE
            binding?.llConcernBar?.visibility = View.VISIBLE

            binding?.tvMyTitle?.visibility = View.GONE
            binding?.llMyMenu?.visibility = View.GONE

            binding?.rlHeader?.measure(widthMeasureSpec, heightMeasureSpec)
            binding?.tvHeaderBottom?.measure(widthMeasureSpec, heightMeasureSpec)
            maxScrollHeight = (binding?.rlHeader!!.measuredHeight - dp7).toInt()
            // Worked case: with a 600 px header, dp7 = 21 px and a 120 px header bottom,
            // maxScrollHeight is 579 and maxScrollY becomes 579 + 120 = 699.
            scrollOffset = binding?.tvHeaderBottom!!.measuredHeight
        }

        binding?.viewPager?.addOnPageChangeListener(pagerListener)

        // Cleared first so the list holds only the pages built in this pass, in the order the
        // index lookups expect.
        fragments.clear()

        // Map list for the shown uid. The two reset calls pass extra parameters to it, and !!
        // below throws if newInstance returns null.
        val maplist = LazyMapStrategyListFragment0512.newInstance<Any, Any>(uid, "publish", "", true)
        maplist?.resetParamsPersion(true, true)
        maplist?.resetParams_my_map_619(uid, "", "map_zidingyi_myall")
        fragments.add(maplist!!)

        val livelist = LiveListFragment0512.newInstance<Any, Any>(uid, "publish", "", true)
        fragments.add(livelist)

        // The collect and zan lists exist only on the own page and use loginUid. Pages 2 and 3 are
        // assumed to be these two by updateInfo, notifyCollectRestart, onActivityResult and
        // the stat events. Another user's page has only pages 0 and 1.
        if (isSelf) {
            val collectlist = CollectFragment.newInstance<Any, Any>(loginUid, "collect", "", false)
            fragments.add(collectlist)
            val zanlist = CollectFragment.newInstance<Any, Any>(loginUid, "zan", "", false)
            fragments.add(zanlist)
        }

        // Tabs come from the factory below, so their count and text follow tabTitles and not the
        // adapter.
        binding?.tabStrip?.setAllowWidthFull(false)
        binding?.tabStrip?.setDisableTensileSlidingBlock(true)
        binding?.tabStrip?.setTabViewFactory(object : PagerSlidingTabStrip.TabViewFactory {
            // Removes the old tab views first so a repeated call does not add duplicates. Each tab
            // gets an equal share of the screen width, for example 1080 / 4 = 270 px on the own
            // page or 1080 / 2 = 540 px otherwise.
            override fun addTabs(tabsViewGroup: ViewGroup?, currentItem: Int) {
                tabsViewGroup?.removeAllViews()
                val count = tabTitles!!.size
                for (i in 0 until count) {
                    val tabView: TextView =
                        layoutInflater?.inflate(
                            R.layout.discovery_pager_tab_item,
                            tabsViewGroup,
                            false
                        ) as TextView
                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.width = getHelper()?.getScreenWidth()!! / tabTitles!!.size
                    params.height = context!!.resources.getDimension(R.dimen.dp40).toInt()
                    tabView.layoutParams = params
                    tabView.text = tabTitles?.get(i)
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tabsViewGroup?.addView(tabView)
                }
            }
        })
        binding?.tabStrip?.setViewPager(binding?.viewPager)
        binding?.tabStrip?.setOnClickTabListener(object : PagerSlidingTabStrip.OnClickTabListener {
            override fun onClickTab(view: View?, position: Int) {
            }
        })
        // The adapter is set after the tab strip is bound, using the fragments built above.
        setupViewPager(fragments)

        val scrollableLayout = binding?.scrollableLayout
        if (scrollableLayout != null) {
            // The header collapses by at most this many pixels before the lists scroll;
            // handleMessage recomputes it after the signature is shown.
            scrollableLayout.maxScrollY = maxScrollHeight + scrollOffset
            // The layout asks this delegate whether the visible list can still scroll in the given
            // direction, which settles whether a drag moves the header or the list.
            scrollableLayout.setCanScrollVerticallyDelegate(object : CanScrollVerticallyDelegate {
                override fun canScrollVertically(direction: Int): Boolean {
                    return canChildScrollVertically(direction)
                }
            })

            scrollableLayout.setOnScrollChangedListener(HeaderScrollListener())
            binding?.llAddConcern?.setOnClickListener {
                // No network: only the error toast is shown, and concernStatus is left as it was.
                if (!getHelper()?.checkNet(context!!)!!) {
                    ToastUtil.getInstance().showNetError()
                    return@setOnClickListener
                }
                getHelper()?.refreshLoginState()
                loginUid = getHelper()?.getLoginUid()
                // Following oneself is refused when the login uid equals the shown uid, ignoring
                // case.
                if (!StringUtil.isEmpty(loginUid) && loginUid.equals(uid, ignoreCase = true)) {
                    Toaster().show("不支持")
                    return@setOnClickListener
                }

                // Set to followed before the request, so doConcern's message 2 shows the followed
                // row at once; concernHandler reverts it if the request fails.
                concernStatus = "1"
                doConcern("add", uid)
            }
            binding?.llConcerned?.setOnClickListener {
                getHelper()?.refreshLoginState()
                loginUid = getHelper()?.getLoginUid()
                if (!StringUtil.isEmpty(loginUid) && loginUid.equals(uid, ignoreCase = true)) {
                    Toaster().show("不支持")
                    return@setOnClickListener
                }
                // Reuses the dialog after the first tap; the first tap inflates the layout and
                // shows a new dialog.
                if (dialog != null) {
                    dialog!!.show()
                } else {
                    initCancelDialog()
                    dialog = dialogHelper?.showDialog(context, dialogLayout)
                }
            }
            binding?.llSendMessage?.setOnClickListener {
                getHelper()?.refreshLoginState()
                loginUid = getHelper()?.getLoginUid()

                // checkLogin may open the login or register page and return false, in which case
                // no message screen opens.
                if (checkLogin()) {
                    if (!StringUtil.isEmpty(loginUid) && loginUid.equals(uid, ignoreCase = true)) {
                        Toaster().show("不支持")
                        return@setOnClickListener
                    }

                    if (intent == null) {
                        intent = Intent()
                    }
                    intent?.setClass(context!!, InformationDetail::class.java)
                    // Passes the shown user as the target and the signed-in user as the sender to
                    // InformationDetail.
                    val info2 = Info()
                    info2.setTouid(uid)
                    info2.setUserInfo_uid(loginUid)
                    info2.setUser_name(username)
                    intent?.putExtra("info", info2)
                    context?.startActivity(intent)
                }
            }
        }

        printLog(" onCreate  fun{}   ----- end ")
        printLine()

        // The profile fetch runs only when a uid is known. Offline, message 300 is sent without
        // any data.
        if (!StringUtil.isNull(uid)) {
            if (getHelper()!!.checkNet(context!!)!!) {
                getNewSpaceInfo(uid!!)
            } else {
                ToastUtil.getInstance().showNetError()
                getMainHandler()?.sendEmptyMessage(300)
            }
        }

        // Has an effect only when signed in and viewing someone else.
        judgeConcernOrNot()
        binding?.rlBindPhone?.setOnClickListener { clickBindPhoneTip() }
        binding?.imgBindPhoneClose?.setOnClickListener {
            closeBindPhoneTip()
        }
    }

    /**
     * Four cases. In PersionActivity nothing is re-checked. When signed out, the first call is
     * skipped and later calls switch the page to the user who has just signed in. When signed in,
     * the first call is skipped and later calls clear the page if the user has signed out. In
     * every case the avatar block below runs afterwards.
     */
    override fun onStart() {
        printLine()
        printLog(" - - - Vm Persion OnStart {}")
        printLog(" - - - login_status     =$loggedIn")

        if (context != null && context is PersionActivity) {
            printLog(" - - - PersionActivity  , 不执行 - - -")
        } else if (!loggedIn) {
            if (!firstStarted) {
                firstStarted = true
                printLog(" - - - 第1次装载frag ，未登录 ，不执行 - - -")
            } else {
                printLog(" - - - onstart frag 准备执行：！！ ")
                getHelper()?.refreshLoginState()
                loginUid = getHelper()?.getLoginUid()
                loginUsername = getHelper()?.getLoginUsername()

                if (StringUtil.isEmpty(loginUid)) {
                    printLog(" - - - 仍然 未登录 ")
                } else {
                    printLog(" - - - 已经登录 ")

                    // A login since the last start: the page becomes the signed-in user's, the
                    // header views appear and the profile and lists are loaded for the new uid.
                    loggedIn = true
                    uid = loginUid
                    binding?.rlMenu?.visibility = View.VISIBLE
                    binding?.linearLayoutVmMeLogined?.visibility = View.VISIBLE
                    binding?.tvLogin?.visibility = View.GONE

                    showRedCount(uid)

                    if (getHelper()!!.checkNet(context!!)!!) {
                        getNewSpaceInfo(uid!!)
                    } else {
                        ToastUtil.getInstance().showNetError()
                        getMainHandler()?.sendEmptyMessage(300)
                    }
                    // autoPublish false makes each fragment reload with the new uid rather than
                    // only reset.
                    resetFragments("登录后", false)
                }
            }
        } else if (!firstStarted) {
            firstStarted = true
            printLog(" - - - 第1次装载frag ，已登录 ，不执行 - - -")
        } else {
            getHelper()?.refreshLoginState()
            loginUid = getHelper()?.getLoginUid()
            loginUsername = getHelper()?.getLoginUsername()

            // Signed out since the last start: header, avatar and signature are cleared and the
            // login prompt comes back with its click handler.
            if (StringUtil.isEmpty(loginUid)) {
                printLog(" - - - 登录之后，退出 登录 ")

                resetAvatar = ""
                uid = ""
                loggedIn = false

                binding?.rlBindPhone?.visibility = View.GONE
                binding?.tvSignature?.text = ""
                binding?.rlSignature?.visibility = View.GONE
                binding?.rlMenu?.visibility = View.GONE
                val imgv =
                    binding?.linearLayoutVmMeLogined?.findViewById<View>(R.id.imgVmMeAvatar) as ImageView?
                imgv?.setImageDrawable(null)
                binding?.linearLayoutVmMeLogined?.visibility = View.GONE
                binding?.tvLogin?.visibility = View.VISIBLE
                binding?.tvLogin?.setOnClickListener {
                    StatUtil.onEvent(R.string.cgtj3, "我_登录", "我_登录")
                    val loginIntent = Intent()
                    loginIntent.setClass(context!!, LoginActivity::class.java)
                    context?.startActivity(loginIntent)
                }

                // autoPublish true resets the lists for the now empty uid instead of loading them.
                // showRedCount with an empty uid then hides the badge.
                resetFragments("退出登录后", true)

                showRedCount(uid)
            }
        }
        printLine()

        // Reload the avatar once after it was changed elsewhere
        try {
            // The flag is read and cleared in one step, so a changed avatar causes one reload and
            // later starts skip this branch.
            if (sp.getInt(SpConstants.KEY_AVATAR_CHANGED, 0) == 1) {
                sp.edit().putInt(SpConstants.KEY_AVATAR_CHANGED, 0).commit()
                avatarCache = sp.getString(SpConstants.KEY_AVATAR, "")
                val avatarLog = " - - - avatar:$avatarCache"
                val imgv =
                    binding?.linearLayoutVmMeLogined?.findViewById<View>(R.id.imgVmMeAvatar) as ImageView?
                val imgvLog = " - - - imgv:$imgv"
                if (imgv != null && !StringUtil.isEmpty(avatarCache)) {
                    val reloadLog = " - - - reload:$avatarCache"
                    // Evicts the old image for this URL and loads with caching turned off, so a
                    // new image at the same URL is fetched again.
                    Picasso.with(context).invalidate(avatarCache)
                    Picasso.with(context).load(avatarCache).transform(AvatarTransform()).fit()
                        .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imgv)
                }
            } else if (context == null || context !is PersionActivity) {
                getHelper()?.refreshLoginState()
                loginUid = getHelper()?.getLoginUid()
                loginUsername = getHelper()?.getLoginUsername()

                if (!StringUtil.isEmpty(loginUid)) {
                    if (getHelper()!!.checkNet(context!!)!!) {
                        getNewSpaceInfo(loginUid!!)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The collect or zan list is refreshed first if visible. The full reload then runs when the
     * shared list cache asks for one (its flag is cleared first) or when the map list has no
     * cached page 1 for the login uid.
     */
    override fun onRestart() {
        printLog(" - - - Vm Persion  onRestart {}")
        notifyCollectRestart()

        val cache = ListCache(null)
        if (cache.needRefresh()) {
            cache.setRefreshFlag(0)
            refreshData()
        } else {
            getHelper()?.refreshLoginState()
            loginUid = getHelper()?.getLoginUid()
            val hasCache = cache.hasCache(loginUid, "publish", 1)
            printLog(" - - - Vm Persion  onRestart , hascache_MapList =$hasCache")

            if (!hasCache) {
                printLog(" - - - Vm Persion  onRestart ,  刷新地图列表 ,,, ！！")
                refreshData()
            }
        }
    }

    /**
     * Reloads every list from page 1, but only inside HomepageActivity2 with a signed-in user;
     * elsewhere it does nothing. Exceptions are caught.
     */
    fun refreshData() {
        printLine()
        printLog(" - - - Vm Persion refreshData ")
        try {
            if (context != null && context is HomepageActivity2) {
                getHelper()?.refreshLoginState()
                loginUid = getHelper()?.getLoginUid()
                loginUsername = getHelper()?.getLoginUsername()

                if (!StringUtil.isEmpty(loginUid)) {
                    // Moves back to the first tab before the reload, so currentPage and the pager
                    // agree.
                    currentPage = 0
                    binding?.viewPager?.setCurrentItem(0, true)
                    for (position in 0 until fragments.size) {
                        val fragment: BaseFragment? = fragments[position]
                        if (fragment != null) {
                            if (fragment is LazyMapStrategyListFragment0512<*, *>) {
                                fragment.vm?.loaded = false
                                fragment.vm?.page = 1
                                fragment.vm?.refresh()
                            } else if (fragment is LiveListFragment0512<*, *>) {
                                fragment.vm?.setDataOk(false)
                                fragment.vm?.page = 1
                                fragment.vm?.loadData()
                            } else if (fragment is CollectFragment<*, *>) {
                                fragment.vm?.dataLoaded = false
                                fragment.vm?.scheduleDelayedLoad()
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            val errorLog = " - - - Vm Persion  onRestart Exce:$e"
        }
    }

    /**
     * An existing adapter's views are cleared before the new adapter is set. The list is cast to
     * MutableList for the adapter, and the offscreen limit equals the page count, so every page
     * stays alive once created.
     */
    private fun setupViewPager(fList: List<BaseFragment>?) {
        if (pagerAdapter != null) {
            binding?.viewPager?.removeAllViews()
        }
        pagerAdapter =
            ViewPagerAdapter(fmChild, context!!.resources, fList as MutableList<BaseFragment>)
        binding?.viewPager?.adapter = pagerAdapter
        binding?.viewPager?.offscreenPageLimit = fList.size
    }

    /**
     * Runs only when signed in and viewing another user, and silently skips the check when
     * offline. The result is parsed on the background thread and shown through message 2.
     */
    private fun judgeConcernOrNot() {
        if (!StringUtil.isEmpty(loginUid)) {
            if (!loginUid.equals(uid)) {
                if (!getHelper()?.checkNet(context!!)!!) {
                    return
                }
                startThread {
                    val result = fanApi.checkConcern(loginUid, uid)
                    concernStatus = ResultParse().parseConcernStatus(result)
                    concernHandler?.sendEmptyMessage(2)
                }
            }
        }
    }

    // Dialog for cancelling a concern
    fun initCancelDialog() {
        // Dismiss runs before the network check, so the dialog closes even when the unfollow is
        // refused for lack of network.
        dialogLayout =
            layoutInflater?.inflate(R.layout.dynamic_dppa_cancel_dialog, null) as LinearLayout
        val cancel_concern =
            dialogLayout?.findViewById<View>(R.id.relativeLayout_ddpa_dialog_cancelConcern) as RelativeLayout?
        val cancel =
            dialogLayout?.findViewById<View>(R.id.relativeLayout_ddpa_dialog_cancel) as RelativeLayout?

        cancel_concern?.setOnClickListener {
            dialog?.dismiss()
            if (!getHelper()?.checkNet(context!!)!!) {
                ToastUtil.getInstance().showNetError()
                return@setOnClickListener
            }
            // Set to not-followed before the request; concernHandler switches it back if the
            // unfollow fails.
            concernStatus = "0"
            doConcern("del", uid)
        }

        cancel?.setOnClickListener { dialog?.dismiss() }
    }

    // Needs a login and a registered phone; otherwise opens the matching page
    private fun checkLogin(): Boolean {
        // Checks run in order: no login opens LoginActivity, then a KEY_REGISTERED value other
        // than "1" opens RegisterActivity. Only when both pass does the caller continue.
        if ("" == loginUid || loginUid == null) {
            val loginIntent = Intent(context, LoginActivity::class.java)
            context?.startActivity(loginIntent)
            return false
        }

        if ("1" != sp.getString(SpConstants.KEY_REGISTERED, "")) {
            val registerIntent = Intent()
            registerIntent.setClass(context!!, RegisterActivity::class.java)
            val registerInfo = Info()
            registerInfo.setCodeActivity(7)
            registerInfo.setCodeRegisterFrom(1)
            registerInfo.setBool_isPhone(true)
            registerIntent.putExtra("info", registerInfo)
            context?.startActivity(registerIntent)
            return false
        }

        return true
    }

    /**
     * Hides the bind-phone tip when there is no stored device id, when the tip was closed before,
     * when it was closed three or more times, or when checkBind reports a binding; otherwise it
     * shows the bind variant and hides the complete-info text.
     */
    private fun showBindPhoneTip() {
        val generateSubBottomReport = sp.getString(SpConstants.KEY_DEVICE_ID, "")

        // no stored device id
        if (FanOptimizeBaseFragment.isNull(generateSubBottomReport)) {
            binding?.rlBindPhone?.visibility = View.GONE
            return
        }

        val count = sp.getInt(VmMeFragment.getBindPhoneCountKey(), 0)
        if ("click" == sp.getString(VmMeFragment.getBindPhoneClickKey(), "")) {
            binding?.rlBindPhone?.visibility = View.GONE
            return
        }
        // closeBindPhoneTip raises this count; at 3 the tip stays hidden.
        if (count >= 3) {
            binding?.rlBindPhone?.visibility = View.GONE
            return
        }
        if (AccountManagerFragment.checkBind(generateSubBottomReport)) {
            binding?.rlBindPhone?.visibility = View.GONE
        } else {
            binding?.rlBindPhone?.visibility = View.VISIBLE
            binding?.tvBindPhone?.visibility = View.VISIBLE
            binding?.imgBindPhoneClose?.visibility = View.VISIBLE
            binding?.tvCompleteInfo?.visibility = View.GONE
        }
    }

    /**
     * Login type "1" leaves the tip alone. Type "0" with the register code "-233" shows the
     * complete-info variant until its counter exceeds 3; after that it falls back to the
     * bind-phone logic.
     */
    private fun showUploadAvatarTip() {
        val l = sp.getString(SpConstants.KEY_LOGIN_TYPE, "")
        val code_register_upload_avatar = sp.getString("code_register_upload_avatar", "")

        if ("1" == l) {
            return
        }
        if ("0" == l && "-233" == code_register_upload_avatar) {
            // clickBindPhoneTip and closeBindPhoneTip set this counter to 100, which is above 3,
            // so the complete-info tip is not shown again.
            if (sp.getInt(VmMeFragment.getAvatarTipCountKey(), 0) > 3) {
                binding?.rlBindPhone?.visibility = View.GONE
                showBindPhoneTip()
                return
            }
            binding?.rlBindPhone?.visibility = View.VISIBLE
            binding?.tvBindPhone?.visibility = View.GONE
            binding?.imgBindPhoneClose?.visibility = View.VISIBLE
            binding?.tvCompleteInfo?.visibility = View.VISIBLE
        }
    }

    /**
     * The visible text decides the action. Complete-info opens the user's own page, provided the
     * helper has a uid. Bind-phone logs a key event and opens registration in phone mode. Any
     * other state just hides the tip. The tips are then worked out again from the login type.
     */
    fun clickBindPhoneTip() {
        getHelper()?.syncUserState()
        val completeTip = binding?.tvCompleteInfo
        if (completeTip != null && completeTip.visibility == View.VISIBLE) {
            sp.edit().putInt(VmMeFragment.getAvatarTipCountKey(), 100).commit()
            if (!StringUtil.isNull(getHelper()?.getUid())) {
                val userInfo = Info()
                userInfo.setUserInfo_uid(getHelper()?.getUid())
                userInfo.setUser_name(getHelper()?.getUserName())
                userInfo.setGrouptitle(groupTitle)
                userInfo.flag = "否"
                userInfo.setCodeActivity(233)
                val pageIntent = Intent(context, DynamicPersionPageActivity::class.java)
                pageIntent.putExtra("info", userInfo)
                context?.startActivity(pageIntent)
            }
        } else {
            // Flag "me_to_3" and code 3 are passed to RegisterActivity, while checkLogin uses code
            // 7 for the same activity.
            val bindTip = binding?.tvBindPhone
            if (bindTip != null && bindTip.visibility == View.VISIBLE) {
                StatUtil.onKeyEvent(
                    R.string.Me_bind_phone_id,
                    FanApplication.getInstance().getString(R.string.Me_bind_phone_key),
                    "点击绑定手机"
                )
                val registerIntent = Intent()
                registerIntent.setClass(context!!, RegisterActivity::class.java)
                val registerInfo = Info()
                registerInfo.setCodeActivity(3)
                registerInfo.setCodeRegisterFrom(1)
                registerInfo.setBool_isPhone(true)
                registerInfo.setFlag("me_to_3")
                registerIntent.putExtra("info", registerInfo)
                context?.startActivity(registerIntent)
            } else {
                binding?.rlBindPhone?.visibility = View.GONE
            }
        }

        val l = sp.getString(SpConstants.KEY_LOGIN_TYPE, "")
        if (l != null && "1" == l) {
            showBindPhoneTip()
        } else showUploadAvatarTip()
    }

    /**
     * Closing the complete-info tip retires it. Closing the bind tip counts one close and stores
     * the "click" marker, which by itself keeps showBindPhoneTip hiding the tip from then on. The
     * tips are then worked out again as after a click.
     */
    fun closeBindPhoneTip() {
        val completeTip = binding?.tvCompleteInfo
        if (completeTip != null && completeTip.visibility == View.VISIBLE) {
            sp.edit().putInt(VmMeFragment.getAvatarTipCountKey(), 100).commit()
        } else {
            val bindTip = binding?.tvBindPhone
            if (bindTip != null && bindTip.visibility == View.VISIBLE) {
                AccountStat.onEvent(
                    R.string.Me_bind_phone_close_key,
                    R.string.Me_bind_phone_close_id, ""
                )
                val mIn = sp.getInt(VmMeFragment.getBindPhoneCountKey(), 0) + 1
                sp.edit().putInt(VmMeFragment.getBindPhoneCountKey(), mIn).commit()
                sp.edit().putString(VmMeFragment.getBindPhoneClickKey(), "click").commit()
            }
        }

        val l = sp.getString(SpConstants.KEY_LOGIN_TYPE, "")
        if (l != null && "1" == l) {
            showBindPhoneTip()
        } else showUploadAvatarTip()
    }

    /**
     * Does nothing unless the owner is HomepageActivity2, which is asked to show another fragment.
     */
    fun openSetting() {
        if (getOwner() != null && getOwner() is HomepageActivity2) {
            (getOwner() as HomepageActivity2).setFragment(49, null)
        }
    }

    /**
     * Wired only on the own page. Most items reuse the shared intent field, and the edit button
     * builds its own intent.
     */
    private fun initMenuClicks() {
        binding?.rlOrder?.setOnClickListener {
            onStatEvent("订单", "订单")
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(context!!, FanBrowser::class.java)
            intent?.putExtra("url", "http://articles.example/a/792806.html")
            context?.startActivity(intent)
        }

        binding?.rlBrowseHistory?.setOnClickListener {
            onStatEvent("浏览历史", "浏览历史")
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(context!!, BrowsedHistoryActivity::class.java)
            context?.startActivity(intent)
        }

        binding?.rlMessage?.setOnClickListener {
            onStatEvent("消息", "消息")
            if (getHelper() != null) {
                val isLogin = getHelper()?.isLogin()
                // Signed out, the message item does nothing; no login page is opened.
                if (!isLogin!!) {
                    return@setOnClickListener
                }
                if (intent == null) {
                    intent = Intent()
                }
                intent?.setClass(context!!, MyInfoActivity::class.java)
                context?.startActivity(intent)
            }
        }

        binding?.rlSuggestion?.setOnClickListener {
            onStatEvent("提意见", "提意见")
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(context!!, Suggestion::class.java)
            context?.startActivity(intent)
        }

        binding?.rlBusiness?.setOnClickListener {
            onStatEvent("商务合作", "商务合作")
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(context!!, FanBrowser::class.java)
            intent?.putExtra("url", "http://articles.example/a/794763.html")
            context?.startActivity(intent)
        }

        // Opens the editor for a result with request code 10, passing gender "0" when none is
        // known. The cast requires the context to be an Activity.
        binding?.tvEdit?.setOnClickListener {
            if (StringUtil.isEmpty(loginUid)) {
                return@setOnClickListener
            }
            StatUtil.onEvent(R.string.cgtj6, "编辑", "编辑")

            if (gender == null) {
                gender = "0"
            }
            val editIntent = Intent()
            editIntent.setClass(context!!, EditUserInfoActivity::class.java)
            editIntent.putExtra("icon", "1")
            editIntent.putExtra("gender", gender)
            (context as Activity).startActivityForResult(editIntent, 10)
        }
    }

    /**
     * Shows the changed button state at once, before the request, but only when checkLogin passes;
     * otherwise concernStatus keeps the value the caller set.
     */
    private fun doConcern(type: String?, fuid: String?) {
        if (checkLogin()) {
            concernHandler?.sendEmptyMessage(2)
            concernOrCancel(type, fuid)
        }
    }

    /**
     * @param type  "add" or "del"
     * @param fuid  uid of the user to (un)follow
     */
    private fun concernOrCancel(type: String?, fuid: String?) {
        // Offline, only an error toast is shown and no message 3 follows, so the value the caller
        // set in concernStatus stays. Online, the request runs on a background thread and its
        // parsed result goes to info before message 3.
        val checkNet = getHelper()!!.checkNet(context!!)
        if (!checkNet!!) {
            ToastUtil.getInstance().showNetError()
        } else {
            startThread {
                val result = getHelper()?.getFanApi()?.concernOrCancel(loginUid, fuid, type)
                info = ResultParse().parseConcernResult(result)
                concernHandler?.sendEmptyMessage(3)
            }
        }
    }

    /**
     * Runs two requests one after the other on a background thread: the space info (gender,
     * activate, group id) and then the user profile that fills the header fields. Either may come
     * back empty and leave its fields unchanged. Message 1 and message 300 are sent in every case,
     * once both requests have finished.
     */
    private fun getNewSpaceInfo(clickedUid: String) {
        startThread(true) {
            val result: String? = getHelper()?.getFanApi()?.getSpaceInfo(clickedUid)
            if (DebugConfig.DEBUG) {
                val resultLog = "- - - 我的页面，result： $result"
            }
            if (result != null) {
                val spaceInfo = mFanParse.parseUserInfoAndSave(result, sp, isSelf)
                if (spaceInfo != null) {
                    gender = spaceInfo.getGender()
                    activate = spaceInfo.getUserInfo_activate()
                    // Group id "8" switches the counters off by setting accessFlag to "0"; no
                    // other value in this method sets it back.
                    if ("8".equals(spaceInfo.getUserInfo_groupid(), true)) {
                        accessFlag = "0"
                    }
                }
            }

            val profileResult: String? = getHelper()?.getFanApi()?.getUserProfile(clickedUid)
            if (!StringUtil.isNull(profileResult)) {
                val profile = mFanParse.parseUserSpaceInfo(profileResult)
                if (profile != null) {
                    var medal = ""
                    // Replace the cached profile file of the current user
                    if (isSelf) {
                        // For the own page the stored profile file is deleted, then the encoded
                        // raw response is saved under the same directory and uid.
                        val imgOne_file_dir =
                            getHelper()?.getFileStore()?.getFile(DirConstants.USER_INFO_DIR, "", getHelper()?.getUid())
                        FileUtil.deleteFile(imgOne_file_dir)
                        val imgOne_path = getHelper()?.getTextCodec()?.encode("20141230", profileResult)
                        getHelper()?.getFileStore()
                            ?.save(imgOne_path, DirConstants.USER_INFO_DIR, "", getHelper()?.getUid())
                    }

                    if (sp == null) {
                        sp = FanApplication.getInstance()
                            .getSharedPreferences(SpConstants.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE)
                    }

                    username = profile.getUser_name()
                    avatar = profile.getUserInfo_avatarurl()
                    signature = profile.getSignature_()
                    groupTitle = profile.getGrouptitle()
                    numConcern = profile.getCount_concern()
                    numFans = profile.getCount_follow()
                    // The combined zan-and-collect count is taken from getPlaceCode and turned
                    // into text.
                    numZanCollect = "" + profile.getPlaceCode()
                    val profileMedalUrl = profile.getMedal_url()
                    if (profileMedalUrl != null) {
                        medal = profileMedalUrl
                    }
                    // An absent medal URL becomes "", which is passed to CommonUtil.getMedalImgId
                    // and saved for the own page.
                    medalUrl = medal
                    medalImgId = CommonUtil.getMedalImgId(medalUrl)
                    dquanLevel = profile.getParams3()

                    // Only the own profile is copied into preferences, so other screens read the
                    // signed-in user's data and never that of a viewed user.
                    if (isSelf) {
                        printLog(" - - - 保存个人数据 ： 2 - - - ")
                        val savePersonInfo_u = sp.edit()
                        savePersonInfo_u.putString("Count_thread", profile.getCount_thread())
                        savePersonInfo_u.putString("Count_zan", profile.getCount_zan())
                        savePersonInfo_u.putString("Grouptitle", profile.getGrouptitle())
                        savePersonInfo_u.putString("acount", profile.getAcount())
                        savePersonInfo_u.putString("follows", profile.getFollows())
                        // KEY_AVATAR is put again further down with getUserInfo_avatarurl; in a
                        // SharedPreferences editor the later put for the same key is the one
                        // committed.
                        savePersonInfo_u.putString(SpConstants.KEY_AVATAR, profile.getAvatarurl())
                        savePersonInfo_u.putInt("Count_have_comed", 100)
                        savePersonInfo_u.putString("regdate", profile.getRegdate())
                        savePersonInfo_u.putString(SpConstants.KEY_USERNAME, profile.getUser_name())
                        savePersonInfo_u.putString("sinabindName", profile.getSinanick_name())
                        savePersonInfo_u.putString("sinaid", profile.getSinaId())
                        savePersonInfo_u.putString("sinabind", profile.getSinabind())
                        savePersonInfo_u.putString("count_comment", profile.getCount_comment())
                        savePersonInfo_u.putInt("yuebans_int", profile.getPartner_num())
                        savePersonInfo_u.putString("live_int", profile.getLive_num())
                        savePersonInfo_u.putString("count_concern", profile.getCount_concern())
                        savePersonInfo_u.putString("count_follow", profile.getCount_follow())
                        savePersonInfo_u.putString("resideprovince", profile.getProvince_())
                        savePersonInfo_u.putString(
                            SpConstants.KEY_RESIDE,
                            profile.getProvince_() + "-" + profile.getCityName()
                        )
                        savePersonInfo_u.putString(SpConstants.KEY_PROVINCE, profile.getProvince_())
                        savePersonInfo_u.putString(SpConstants.KEY_CITY, profile.getCityName())
                        savePersonInfo_u.putString(SpConstants.KEY_SIGNATURE, profile.getSignature_())
                        savePersonInfo_u.putString(SpConstants.KEY_AVATAR, profile.getUserInfo_avatarurl())
                        savePersonInfo_u.putString(SpConstants.KEY_MEDAL_URL, medal)
                        savePersonInfo_u.commit()
                    }
                }
            }
            getMainHandler()?.sendEmptyMessage(1)
            getMainHandler()?.sendEmptyMessage(300)
        }
    }

    /**
     * Called from handleMessage before the model is built: it fills the avatar cache, formats the
     * counters and, on the own page, decides which tip to show.
     */
    fun prepareUserData() {
        val prefAvatarUrl = sp.getString(SpConstants.KEY_AVATAR, "")
        if ("" != prefAvatarUrl && prefAvatarUrl != null && prefAvatarUrl.equals(avatarCache, true)) {
        }
        printLog(" avatar img1: $prefAvatarUrl")
        // The initial "-101" or a null value counts as unset, and the preferences URL takes its
        // place.
        if ("-101" == avatarCache || StringUtil.isNull(avatarCache)) {
            avatarCache = prefAvatarUrl
        }
        printLog(" avatar img2: $avatarCache")

        if ("1" == accessFlag) {
            val fans = numFans
            if (fans != null) {
                // The contains check keeps the suffix from being appended twice when message 1
                // arrives again; for example "12" becomes "12 " plus the label, and a later call
                // leaves it as it is.
                if (!fans.contains("粉丝")) {
                    numFans = numFans + " 粉丝"
                }
            } else {
                numFans = ""
            }

            val concern = numConcern
            if (concern != null) {
                if (!concern.contains("关注")) {
                    numConcern = numConcern + " 关注"
                }
            } else {
                numConcern = ""
            }

            val zanCollect = numZanCollect
            if (zanCollect != null) {
                if (!zanCollect.contains("被赞与收藏")) {
                    numZanCollect = numZanCollect + " 被赞与收藏"
                }
            } else {
                numZanCollect = ""
            }
        } else {
            // With counters switched off, the concern slot shows the group title and the other two
            // are blank.
            numFans = ""
            numConcern = groupTitle
            numZanCollect = ""
        }

        // Login type "1" uses the bind-phone tip; any other value goes through the upload-avatar
        // tip logic.
        if (isSelf) {
            val l_phone_14 = sp.getString(SpConstants.KEY_LOGIN_TYPE, "")
            if (l_phone_14 != null && "1" == l_phone_14) {
                showBindPhoneTip()
            } else showUploadAvatarTip()
        }
    }

    fun printLine() {
        val debug = DebugConfig.DEBUG
    }

    // Debug logging; the message is not written anywhere
    fun printLog(msg: String?) {
        if (DebugConfig.DEBUG) {
            val line = " - - - $msg"
        }
    }

    /**
     * Handles message 1 only: hides the loading view, formats the data and binds the header
     * through HolderMeUser. Every null field is replaced by a default first, because the model
     * needs non-null values. Exceptions are logged and swallowed, and false is returned.
     */
    override fun handleMessage(msg: Message?): Boolean {
        var headerBottom: TextView? = null
        try {
            if (msg?.what == 1) {
                binding?.rlLoading?.visibility = View.GONE
                printLine()
                printLog(" - - - handler - - -")
                printLine()

                prepareUserData()

                printLog(" username          : $username")
                printLog(" avatar            : $avatar")
                printLog(" signature         : $signature")
                printLog(" dquanLevel        : $dquanLevel")
                printLog(" numConcern        : $numConcern")
                printLog(" numFans           : $numFans")
                printLog(" num_Zan_Collect   : $numZanCollect")

                val model = MeModel()
                model.dquanLevel = dquanLevel
                model.textColor1 = 0
                model.userName = username
                model.avatar = avatar
                model.resetImg = true
                // First bind: resetAvatar is empty, so it takes the avatar and resetImg stays
                // true. Next bind with the same URL: resetImg is false and the image is not
                // reloaded. A different URL: it is stored and reloaded.
                if (StringUtil.isNull(resetAvatar)) {
                    resetAvatar = avatar
                } else if (resetAvatar.equals(avatar, true)) {
                    model.resetImg = false
                } else {
                    resetAvatar = avatar
                }
                model.signature = signature

                if (numFans == null) {
                    numFans = ""
                }
                model.numFans = numFans!!

                if (numConcern == null) {
                    numConcern = ""
                }
                model.numConcern = numConcern!!

                // The own menu appears in HomepageActivity2 on the own page. In PersionActivity
                // the menu is hidden and the zan-and-collect count is shown.
                if (context != null) {
                    if (context is HomepageActivity2) {
                        if (isSelf) {
                            binding?.rlMenu?.visibility = View.VISIBLE
                        }
                    } else if (context is PersionActivity) {
                        model.numZanCollect = numZanCollect
                        binding?.rlMenu?.visibility = View.GONE
                    }
                }
                model.userMaxWidth = userMaxWidth
                model.uid = uid
                if (groupTitle == null) {
                    groupTitle = ""
                }
                model.groupTitle = groupTitle!!

                if (medalUrl == null) {
                    medalUrl = ""
                }
                model.medalUrl = medalUrl!!
                if (medalImgId == null) {
                    medalImgId = -1
                }
                model.medalImgId = medalImgId!!

                if (gender == null) {
                    gender = "0"
                }
                model.gender = gender!!

                val userHolder = HolderMeUser(binding?.linearLayoutVmMeLogined!!)
                userHolder.bind(isSelf, model, 0, context!!)

                // signature
                if (!StringUtil.isNull(signature)) {
                    binding?.tvSignatureTitle?.visibility = View.VISIBLE
                    binding?.rlSignature?.visibility = View.VISIBLE
                    binding?.tvSignature?.text = signature
                    val dp7 = context!!.resources.getDimension(R.dimen.dp7)
                    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    binding?.rlHeader?.measure(widthMeasureSpec, heightMeasureSpec)
                    binding?.tvHeaderBottom?.measure(widthMeasureSpec, heightMeasureSpec)
                    maxScrollHeight = binding?.rlHeader!!.measuredHeight
                    headerBottom = binding?.tvHeaderBottom
                    scrollOffset = headerBottom!!.measuredHeight
                    if (isSelf) {
                        maxScrollHeight = (maxScrollHeight - dp7).toInt()
                        scrollOffset = 0
                    } else {
                        maxScrollHeight = (maxScrollHeight - dp7).toInt()
                    }
                    binding?.scrollableLayout?.maxScrollY = maxScrollHeight + scrollOffset
                }
            }
        } catch (exce: java.lang.Exception) {
            printLog(" handler Excep:$exce")
        }

        return false
    }

    /**
     * Uses the same stat id for every event and sends nothing while ownerLabel is empty.
     */
    fun onStatEvent(params: String, value: String) {
        if (!"".equals(ownerLabel, ignoreCase = true)) {
            StatUtil.onEvent(R.string.cgtj6, params, value)
        }
    }

    // Marks whether the page is shown from the home screen or from another user's page
    fun initSource() {
        if (context != null) {
            if (context is HomepageActivity2) {
                ownerLabel = "我"
            } else if (context is PersionActivity) {
                ownerLabel = "其它"
            }
        }
    }

    /**
     * Stores the page's target user and mode for onCreate; uid may be replaced there by the login
     * uid when classify is "home".
     */
    fun initParams(
        uid: String?,
        classify: String?,
        zanType: String?,
        startFromIntent: Boolean
    ) {
        this.uid = uid
        this.classify = classify
        this.zanType = zanType
        this.fromIntent = startFromIntent

        printLog(" initParams  fun{}    ")
        printLog(" uid      - Intent   : ${this.uid}")
        printLog(" classify - Intent   : $classify")
    }

    /**
     * f0 is the child manager used by the pager adapter and must be set before onCreate. A
     * transaction is started on it here.
     */
    fun initFragmentManagers(f0: FragmentManager, f1: FragmentManager) {
        fmChild = f0
        parentFragmentManager = f1
        fragmentTransaction = fmChild.beginTransaction()
        printLog(" initFragmentManagers  fun{}       ")
        printLog(" fmChild        : $fmChild")
    }

    fun setBatmanCallback(mainInterface: BatmanInterface?) {
        batmanCallback = mainInterface
    }

    /**
     * Worked sequence: y=0 notifies the current list and sets the flag; another y=0 does nothing;
     * y=15 clears the flag, so the next y=0 notifies again. Negative values change nothing.
     */
    fun handleScroll(scrollY: Int) {
        if (scrollY == 0) {
            // reached the top; notify the current list only once
            if (!scrolledToTop) {
                scrolledToTop = true
                try {
                    if (currentPage < fragments.size) {
                        val fragmentByTag: BaseFragment? = fragments[currentPage]
                        if (fragmentByTag != null) {
                            if (fragmentByTag is LazyMapStrategyListFragment0512<*, *>) {
                                fragmentByTag.vm?.scrollToTop6()
                            } else if (fragmentByTag is LiveListFragment0512<*, *>) {
                                fragmentByTag.vm?.scrollToTop5()
                            } else if (fragmentByTag is CollectFragment<*, *>) {
                                fragmentByTag.vm?.refreshCurrentFragment()
                            }
                        }
                    }
                } catch (e_Exce: Exception) {
                    val errorLog = " - - - do_sth_when_ scoll : excep=$e_Exce"
                }
            } else {
                val topLog = " - - - do_sth_when_ scoll : scroll_to_top=$scrolledToTop"
            }
        } else if (scrolledToTop && scrollY > 0) {
            scrolledToTop = false
        }
    }

    /**
     * Pushes the current uid into every fragment and its view model. autoPublish true resets the
     * lists (used after logout); false reloads them (used after login). Collect lists always reset
     * their parameters first.
     */
    fun resetFragments(opera: String?, autoPublish: Boolean) {
        val fList = fragments
        if (fList != null && fList.size > 0) {
            val size = fragments.size
            printLine()
            printLog("- - -  $opera  ,  reset fragment uid=$uid")

            for (i in 0 until size) {
                val fragment: BaseFragment = fragments[i]
                if (fragment is LazyMapStrategyListFragment0512<*, *>) {
                    printLog("- - - 第 $i  maplist  :")
                    fragment.intentUid = uid
                    fragment.vm?.uid = uid
                    fragment.vm?.helper?.checkLogin()
                    if (autoPublish) {
                        fragment.vm?.resetList()
                    } else {
                        fragment.vm?.refresh()
                    }
                } else if (fragment is LiveListFragment0512<*, *>) {
                    printLog("- - - 第 $i   livelist :" + fragment.classify)
                    fragment.setUid(uid)
                    fragment.vm?.setUid(uid)
                    if (autoPublish) {
                        fragment.vm?.resetItems()
                    } else {
                        fragment.vm?.loadData()
                    }
                } else if (fragment is CollectFragment<*, *>) {
                    printLog("- - - 第 $i   collectlist :" + fragment.classify)
                    fragment.setUid(uid)
                    fragment.vm?.uid = uid
                    fragment.vm?.resetFragmentParams()
                    if (autoPublish) {
                        fragment.vm?.dataLoaded = false
                    } else {
                        fragment.vm?.scheduleDelayedLoad()
                    }
                }
            }
        }
    }

    /**
     * The badge shows the stored homepage count when an id is given and the count is above 0. An
     * empty id, a zero count or an exception hides it.
     */
    fun showRedCount(msgVal: String?) {
        try {
            if (StringUtil.isEmpty(msgVal)) {
                binding?.tvRedCount?.visibility = View.GONE
                return
            }
            val homePage_red = sp.getInt("homepage_red", 0)
            if (homePage_red > 0) {
                binding?.tvRedCount?.text = "" + homePage_red
                binding?.tvRedCount?.visibility = View.VISIBLE
                return
            }
        } catch (e: Exception) {
        }
        binding?.tvRedCount?.visibility = View.GONE
    }

    /**
     * Any non-zero, non-null count is shown as text; null or 0 hides the badge and clears its
     * text.
     */
    fun setRedCount(msgError: Int?) {
        if (msgError != null && msgError != 0) {
            binding?.tvRedCount?.visibility = View.VISIBLE
            binding?.tvRedCount?.text = "" + msgError
            return
        }
        binding?.tvRedCount?.visibility = View.GONE
        binding?.tvRedCount?.text = ""
    }

    /**
     * Passes the event on only while the collect or zan tab is visible. On another user's page
     * index 2 does not exist, so the lookup throws and the catch logs it.
     */
    fun updateInfo(opera: Int, page: Int, id: String?) {
        when (currentPage) {
            2 -> {
                try {
                    val fragment: BaseFragment? = fragments[currentPage]
                    if (fragment != null && fragment is CollectFragment<*, *>) {
                        fragment.vm?.forwardShaiDanEvent(opera, page, id ?: "")
                    }
                } catch (e_Exce: Exception) {
                    printLog("- - - 收藏   excep:$e_Exce")
                }
            }
            3 -> {
                try {
                    val fragment: BaseFragment? = fragments[currentPage]
                    if (fragment != null && fragment is CollectFragment<*, *>) {
                        fragment.vm?.forwardShaiDanEvent(opera, page, id ?: "")
                    }
                } catch (e_Exce: Exception) {
                    printLog("- - - 赞   excep:$e_Exce")
                }
            }
        }
    }

    /**
     * Called from onRestart so that a visible collect or zan list updates after returning from
     * another screen.
     */
    fun notifyCollectRestart() {
        when (currentPage) {
            2 -> {
                try {
                    val fragment: BaseFragment? = fragments[currentPage]
                    if (fragment != null && fragment is CollectFragment<*, *>) {
                        fragment.vm?.refreshShaiDanList()
                    }
                } catch (e_Exce: Exception) {
                    printLog("- - - 收藏   excep:$e_Exce")
                }
            }
            3 -> {
                try {
                    val fragment: BaseFragment? = fragments[currentPage]
                    if (fragment != null && fragment is CollectFragment<*, *>) {
                        fragment.vm?.refreshShaiDanList()
                    }
                } catch (e_Exce: Exception) {
                    printLog("- - - 赞   excep:$e_Exce")
                }
            }
        }
    }

    /**
     * Passes results to the visible list only. The live list gets only request code 1 with result
     * -77; the collect and zan lists get every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        printLine()
        printLog("- - - requestCode  =$requestCode")
        printLog("- - - resultCode   =$resultCode")
        printLog("- - - data         =$data")
        printLine()

        when (currentPage) {
            1 -> {
                try {
                    val fragment: BaseFragment? = fragments[currentPage]
                    // -77: the item was deleted
                    if (fragment != null && fragment is LiveListFragment0512<*, *> && requestCode == 1
                        && resultCode == -77
                    ) {
                        fragment.vm?.onActivityResult(requestCode, resultCode, data)
                    }
                } catch (e_Exce: Exception) {
                    printLog("- - - 此刻   excep:$e_Exce")
                }
            }
            2 -> {
                try {
                    val fragment: BaseFragment? = fragments[currentPage]
                    if (fragment != null && fragment is CollectFragment<*, *>) {
                        fragment.vm?.onActivityResult(requestCode, resultCode, data)
                    }
                } catch (e_Exce: Exception) {
                    printLog("- - - 收藏   excep:$e_Exce")
                }
            }
            3 -> {
                try {
                    val fragment: BaseFragment? = fragments[currentPage]
                    if (fragment != null && fragment is CollectFragment<*, *>) {
                        fragment.vm?.onActivityResult(requestCode, resultCode, data)
                    }
                } catch (e_Exce: Exception) {
                    printLog("- - - 赞   excep:$e_Exce")
                }
            }
        }
    }

    /**
     * Asks the visible list whether it can scroll in the given direction. Any other fragment type,
     * a missing view model, a page index out of range or an exception all answer false.
     */
    fun canChildScrollVertically(direction: Int): Boolean {
        var canScroll: Boolean? = false
        try {
            val page = currentPage
            if (page < fragments.size) {
                val fragmentByTag: BaseFragment? = fragments[page]
                if (fragmentByTag != null) {
                    if (fragmentByTag is LazyMapStrategyListFragment0512<*, *>) {
                        canScroll = fragmentByTag.vm?.canRvScroll(direction)
                    } else if (fragmentByTag is LiveListFragment0512<*, *>) {
                        canScroll = fragmentByTag.vm?.canScroll(direction)
                    } else if (fragmentByTag is CollectFragment<*, *>) {
                        canScroll = fragmentByTag.vm?.queryCurrentTab(direction)
                    }
                }
            }
        } catch (e_Exce: java.lang.Exception) {
            val errorLog = " - - - insure_vertical _can  excep =$e_Exce"
        }
        if (canScroll != null) {
            return canScroll
        }
        return false
    }

    /**
     * Passes only the new scroll position on to handleScroll; oldY and maxY are not used.
     */
    private inner class HeaderScrollListener : com.mvc.persionpage.OnScrollChangedListener {
        override fun onScrollChanged(y: Int, oldY: Int, maxY: Int) {
            handleScroll(y)
        }
    }
}
