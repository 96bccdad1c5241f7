/*
 * Runs a profile panel with six list tabs that share one child container. Each show method colours
 * the six tab labels so only the chosen one uses highlightColor, sets currentTab, and swaps the
 * fragment in R.id.FrameLayoutCflContainer through fmChild. initFragmentManagers must run before
 * onCreate or any show method, because they all use the lateinit fmChild and mTransaction.
 * onCreate builds every fragment, wires the label clicks and shows the live list. The remaining
 * methods send a call to the view model of whichever fragment currentTab names, and only when that
 * fragment is added.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CollectFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.fragment.ArticleFragment
import com.lorvinix.view.fragment.LazyMapStrategyListFragment0512
import com.lorvinix.view.fragment.LiveListFragment0512
import com.lorvinix.view.fragment.PartnerFragment0512
import com.lorvinix.view.fragment.ShaiDanListFragment512
import unnamed.AppConfig

/**
 * T and B pass straight through to ModelBasePresenter; only the binding type is fixed here, and
 * the label views are reached through model2.
 */
class CollectViewModel<T,B>(context: Context?, userSession: UserSession?, binding: CollectFragmentLayoutBinding?) : ModelBasePresenter<T,B,CollectFragmentLayoutBinding,Any>(context, userSession, binding) {


    /**
     * Set by initFragmentManagers but not read anywhere in this class.
     */
    private lateinit var parentFragmentManager: FragmentManager
    /**
     * Holds the fragments of the tab container; every show method and removeChildFragments build
     * their transactions from it.
     */
    private lateinit var fmChild: FragmentManager
    /**
     * The transaction being built. Each switch starts a fresh one before calling
     * removeChildFragments, so the removals and the new add are committed together as one step.
     */
    private lateinit var mTransaction: FragmentTransaction
    var callback: BatmanInterface? = null

    /**
     * Guard for scheduleDelayedLoad. Once it is true, no further delayed reload is scheduled, and
     * initParams can preset it to true so that no delayed load happens at all.
     */
    var dataLoaded: Boolean = false
    /**
     * Both colours stay 0 until onCreate resolves them from resources, so a tab shown before that
     * would colour its labels with 0.
     */
    var highlightColor:Int = 0
    var defaultColor:Int = 0
    /**
     * Stored by initParams; no other method here reads it.
     */
    var extraParam: String? = ""
    /**
     * uid and classify are passed to every fragment newInstance call. classify also fills the
     * analytics label and decides whether the actionText tab is shown.
     */
    var uid: String? = ""
    var classify: String? = ""

    /**
     * Each fragment field is lateinit and first assigned in onCreate. Any read before that, as in
     * queryCurrentTab or resetFragmentParams, throws UninitializedPropertyAccessException.
     */
    lateinit var mLiveListFragment0512: LiveListFragment0512<PersionActivity, CollectFragmentLayoutBinding>
    lateinit var mPartnerFragment0512: PartnerFragment0512<PersionActivity, CollectFragmentLayoutBinding>
    lateinit var mArticleFragment: ArticleFragment<PersionActivity, CollectFragmentLayoutBinding>
    lateinit var mShaiDanListFragment512: ShaiDanListFragment512<PersionActivity, CollectFragmentLayoutBinding>
    lateinit var mShaiDanListFragment512_Disclose: ShaiDanListFragment512<PersionActivity, CollectFragmentLayoutBinding>
    lateinit var mLazyMapStrategyListFragment0512: LazyMapStrategyListFragment0512<PersionActivity, CollectFragmentLayoutBinding>

    /**
     * -1 means no tab is shown yet. The article, partner, shaidan and disclose switches return
     * early when their tab is already current, while the live list and lazy map switches always
     * rebuild their fragment.
     */
    var currentTab = -1

    init {
        checkDebugFlag()
        logMessage("  Vm Collect Fragment  - init    {}     : ")
        checkDebugFlag()
    }

    companion object {
        /**
         * These values are stored in currentTab and matched by every when block in this class; -1
         * matches none of them.
         */
        const val TAB_LIVE_LIST = 10
        const val TAB_ARTICLE = 11              //文章列表
        const val TAB_PARTNER = 12              //约伴列表
        const val TAB_SHAIDAN = 13              //晒单列表
        const val TAB_SHAIDAN_DISCLOSE = 14     //爆料列表
        const val TAB_LAZY_MAP = 15             //懒人地图策略列表

    }

    fun setBatmanInterface(batmanInterface: BatmanInterface?) {
        callback = batmanInterface
    }

    /**
     * Only message 1, which scheduleDelayedLoad sends, is acted on, by rebuilding the live list
     * with checkData true. The method always returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            1 -> showLiveList(true)
        }
        return false
    }

    /**
     * f0 becomes the child manager for the container and f1 the parent. The transaction begun here
     * is replaced by the first show call before anything is added to it.
     */
    fun initFragmentManagers(f0: FragmentManager, f1: FragmentManager) {
        fmChild = f0
        parentFragmentManager = f1
        this.mTransaction = fmChild.beginTransaction()
        logMessage(" initSome  collect Fragment     : ")
        logMessage(" fmChild        : ${fmChild}")
    }

    /**
     * Passes restoreFromDetail only to the shaidan or disclose fragment, whichever is current and
     * added. Other tabs are ignored.
     */
    fun refreshShaiDanList() {
        when (currentTab) {
            TAB_SHAIDAN -> {
                if (mShaiDanListFragment512.isAdded) {
                    mShaiDanListFragment512.vm?.restoreFromDetail()
                }
            }
            TAB_SHAIDAN_DISCLOSE -> {
                if (mShaiDanListFragment512_Disclose.isAdded) {
                    mShaiDanListFragment512_Disclose.vm?.restoreFromDetail()
                }
            }
        }
    }

    /**
     * Asks the current tab's view model whether its list can scroll in the given direction. Any
     * missing link becomes null and the trailing elvis turns it into false. For example, with
     * currentTab 12 and the partner fragment not yet added, the result is false, and with
     * currentTab -1 it is also false.
     */
    fun queryCurrentTab(scrollType: Int): Boolean {
        return when (currentTab) {
            TAB_LIVE_LIST -> {
                if (mLiveListFragment0512.isAdded) {
                    mLiveListFragment0512?.vm?.canScroll(scrollType)
                } else {
                    null
                }
            }
            TAB_ARTICLE -> {
                if (mArticleFragment.isAdded) {
                    mArticleFragment?.vm?.isScrollable(scrollType)
                } else {
                    null
                }
            }

            TAB_PARTNER -> {
                if (mPartnerFragment0512.isAdded) {
                    mPartnerFragment0512?.vm?.canListScroll(scrollType)
                } else {
                    null
                }
            }
            TAB_SHAIDAN -> {
                if (mShaiDanListFragment512.isAdded) {
                    mShaiDanListFragment512?.vm?.canScrollVertical(scrollType)
                } else {
                    null
                }
            }
            TAB_SHAIDAN_DISCLOSE -> {
                if (mShaiDanListFragment512_Disclose.isAdded) {
                    mShaiDanListFragment512_Disclose?.vm?.canScrollVertical(scrollType)
                } else {
                    null
                }
            }
            TAB_LAZY_MAP -> {
                if (mLazyMapStrategyListFragment0512.isAdded) {
                    mLazyMapStrategyListFragment0512?.vm?.canRvScroll(scrollType)
                } else {
                    null
                }
            }
            else -> {
                null
            }
        } ?: false
    }


    /**
     * Switches to the article list, with titleText highlighted. An already added fragment is only
     * shown. Otherwise every child fragment is removed and a new ArticleFragment replaces the one
     * created in onCreate.
     */
    fun showArticleTab() {
        if (TAB_ARTICLE == currentTab) return
        currentTab = TAB_ARTICLE

        model2?.nameText?.setTextColor(defaultColor)
        model2?.timeText?.setTextColor(defaultColor)
        model2?.titleText?.setTextColor(highlightColor)
        model2?.actionText?.setTextColor(defaultColor)
        model2?.statusText?.setTextColor(defaultColor)
        model2?.emptyText?.setTextColor(defaultColor)
        // The analytics event fires before the fragment switch, so it is recorded even when the
        // switch below throws.
        AnalyticsUtil.instance.trackEvent(R.string.cgtj6, "文章_列表", "${classify}_我")

        try {
            if (mArticleFragment.isAdded) {
                // Only the fragment already held by fmChild is shown. A new transaction is begun
                // in mTransaction and then committed.
                this.mTransaction = fmChild.beginTransaction()
                if (fmChild.fragments != null && (fmChild.fragments as MutableList<Fragment>).contains(mArticleFragment)) {
                    mTransaction.show(mArticleFragment)
                }
                // Plain commit throws IllegalStateException after the host has saved its state.
                // The catch below absorbs that, while the new-fragment branch uses
                // commitAllowingStateLoss instead.
                mTransaction.commit()
            } else {
                // The transaction must be begun before removeChildFragments, because that method
                // only queues removals on mTransaction and does not commit them.
                this.mTransaction = fmChild.beginTransaction()
                removeChildFragments()
                mArticleFragment =
                    ArticleFragment.newInstance(uid, classify, "", true)
                mTransaction.add(R.id.FrameLayoutCflContainer, mArticleFragment!!)
                mTransaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            logMessage(" click article excep :${e.toString()}")
        }
    }

    /**
     * Same show-or-rebuild pattern as showArticleTab. Here emptyText is highlighted and the
     * shaidan fragment is created with type "disclose".
     */
    fun showShaiDanDisclose() {
        if (TAB_SHAIDAN_DISCLOSE == currentTab) return
        currentTab = TAB_SHAIDAN_DISCLOSE

        model2?.nameText?.setTextColor(defaultColor)
        model2?.timeText?.setTextColor(defaultColor)
        model2?.titleText?.setTextColor(defaultColor)
        model2?.actionText?.setTextColor(defaultColor)
        model2?.statusText?.setTextColor(defaultColor)
        model2?.emptyText?.setTextColor(highlightColor)
        AnalyticsUtil.instance.trackEvent(R.string.cgtj6, "爆料_列表", "${classify}_我")

        try {
            if (mShaiDanListFragment512_Disclose.isAdded) {
                this.mTransaction = fmChild.beginTransaction()
                if (fmChild.fragments != null && (fmChild.fragments as MutableList<Fragment>).contains(mShaiDanListFragment512_Disclose)) {
                    mTransaction.show(mShaiDanListFragment512_Disclose)
                }
                mTransaction.commit()
            } else {
                this.mTransaction = fmChild.beginTransaction()
                removeChildFragments()
                mShaiDanListFragment512_Disclose =
                    ShaiDanListFragment512.newInstance(uid, classify, "disclose", true)
                mTransaction.add(R.id.FrameLayoutCflContainer, mShaiDanListFragment512_Disclose!!)
                mTransaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            logMessage(" click  disclose :${e.toString()}")
        }
    }

    /**
     * Never returns early: each call removes all child fragments and adds a new live list
     * fragment, with checkData forwarded to newInstance. timeText is the highlighted label, and no
     * analytics event is sent from here.
     */
    fun showLiveList(checkData: Boolean) {

        model2?.nameText?.setTextColor(defaultColor)
        model2?.timeText?.setTextColor(highlightColor)
        model2?.titleText?.setTextColor(defaultColor)
        model2?.actionText?.setTextColor(defaultColor)
        model2?.statusText?.setTextColor(defaultColor)
        model2?.emptyText?.setTextColor(defaultColor)

        currentTab = TAB_LIVE_LIST
        try {
            this.mTransaction = fmChild.beginTransaction()
            removeChildFragments()
            mLiveListFragment0512 =
                LiveListFragment0512.newInstance(uid, classify, "", checkData)
            mTransaction.add(R.id.FrameLayoutCflContainer, mLiveListFragment0512!!)
            mTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            logMessage(" click live excep :${e.toString()}")
        }
    }


    /**
     * Does the same as showLiveList(true); only the logged text differs.
     */
    fun showLivePlaceholder() {
        model2?.nameText?.setTextColor(defaultColor)
        model2?.timeText?.setTextColor(highlightColor)
        model2?.titleText?.setTextColor(defaultColor)
        model2?.actionText?.setTextColor(defaultColor)
        model2?.statusText?.setTextColor(defaultColor)
        model2?.emptyText?.setTextColor(defaultColor)

        currentTab = TAB_LIVE_LIST
        try {
            this.mTransaction = fmChild.beginTransaction()
            removeChildFragments()
            mLiveListFragment0512 =
                LiveListFragment0512.newInstance(uid, classify, "", true)
            mTransaction.add(R.id.FrameLayoutCflContainer, mLiveListFragment0512!!)
            mTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            logMessage(" click live_zhanwei excep :${e.toString()}")
        }
    }


    /**
     * Highlights nameText and always rebuilds the lazy map fragment. resetParamsPersion(true,
     * true) is called on the new instance before it is added to the transaction.
     */
    fun showLazyMapStrategy(checkData: Boolean) {

        model2?.nameText?.setTextColor(highlightColor)
        model2?.timeText?.setTextColor(defaultColor)
        model2?.titleText?.setTextColor(defaultColor)
        model2?.actionText?.setTextColor(defaultColor)
        model2?.statusText?.setTextColor(defaultColor)
        model2?.emptyText?.setTextColor(defaultColor)

        currentTab = TAB_LAZY_MAP
        try {
            this.mTransaction = fmChild.beginTransaction()
            removeChildFragments()

            mLazyMapStrategyListFragment0512 =
                LazyMapStrategyListFragment0512.newInstance(uid, classify, "", checkData)
            mLazyMapStrategyListFragment0512!!.resetParamsPersion(true,true)
            mTransaction.add(R.id.FrameLayoutCflContainer, mLazyMapStrategyListFragment0512!!)
            mTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            logMessage(" click live excep :${e.toString()}")
        }
    }



    /**
     * Same show-or-rebuild pattern as showArticleTab. Here statusText is highlighted and the
     * fragment is created with type "shaidan".
     */
    fun showShaiDanTab() {
        if (TAB_SHAIDAN == currentTab) return
        currentTab = TAB_SHAIDAN

        model2?.nameText?.setTextColor(defaultColor)
        model2?.timeText?.setTextColor(defaultColor)
        model2?.titleText?.setTextColor(defaultColor)
        model2?.actionText?.setTextColor(defaultColor)
        model2?.statusText?.setTextColor(highlightColor)
        model2?.emptyText?.setTextColor(defaultColor)
        AnalyticsUtil.instance.trackEvent(R.string.cgtj6, "晒单_列表", "${classify}_我")

        try {
            if (mShaiDanListFragment512.isAdded) {
                this.mTransaction = fmChild.beginTransaction()
                if (fmChild.fragments != null && (fmChild.fragments as MutableList<Fragment>).contains(mShaiDanListFragment512)) {
                    mTransaction.show(mShaiDanListFragment512)
                }
                mTransaction.commit()
            } else {
                this.mTransaction = fmChild.beginTransaction()
                removeChildFragments()
                mShaiDanListFragment512 =
                    ShaiDanListFragment512.newInstance(uid, classify, "shaidan", true)
                mTransaction.add(R.id.FrameLayoutCflContainer, mShaiDanListFragment512!!)
                mTransaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            logMessage(" click  shaidan :${e.toString()}")
        }
    }


    /**
     * Same show-or-rebuild pattern, highlighting actionText. This is the only tab switch whose
     * label is hidden when classify is not "collect".
     */
    fun showPartnerTab() {
        if (TAB_PARTNER == currentTab) return
        currentTab = TAB_PARTNER

        model2?.nameText?.setTextColor(defaultColor)
        model2?.timeText?.setTextColor(defaultColor)
        model2?.titleText?.setTextColor(defaultColor)
        model2?.actionText?.setTextColor(highlightColor)
        model2?.statusText?.setTextColor(defaultColor)
        model2?.emptyText?.setTextColor(defaultColor)
        AnalyticsUtil.instance.trackEvent(R.string.cgtj6, "约伴_列表", "${classify}_我")

        try {
            if (mPartnerFragment0512.isAdded) {
                this.mTransaction = fmChild.beginTransaction()
                if (fmChild.fragments != null && (fmChild.fragments as MutableList<Fragment>).contains(mPartnerFragment0512)) {
                    mTransaction.show(mPartnerFragment0512)
                }
                mTransaction.commit()
            } else {
                this.mTransaction = fmChild.beginTransaction()
                removeChildFragments()
                mPartnerFragment0512 =
                    PartnerFragment0512.newInstance(uid, classify, "", true)
                mTransaction.add(R.id.FrameLayoutCflContainer, mPartnerFragment0512!!)
                mTransaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            logMessage(" click yueban excep :${e.toString()}")
        }
    }



    /**
     * Resolves both colours and throws if context is null. ColorStateList.valueOf(c).defaultColor
     * returns c itself, so each colour is the plain resource int.
     */
    override fun onCreate() {
        super.onCreate()
        //设置选中色
        highlightColor = ColorStateList.valueOf(ContextCompat.getColor(context!!,R.color.blue_27a0c9)).defaultColor
        defaultColor = ColorStateList.valueOf(ContextCompat.getColor(context!!,R.color.destination)).defaultColor

        // When the play map flag is off, nameText takes its text from R.string.comment617, and
        // "Comment" is used when that string is empty. The label keeps its click listener either
        // way.
        val configUtil = ConfigUtil()
        val playMapEnable = configUtil.isPlayMapEnabled
        if (!playMapEnable) {
            var playMapTitle = context?.getString(R.string.comment617)
            if (StringHelper.isEmpty(playMapTitle)) {
                playMapTitle = "Comment"
            }
            model2?.nameText?.text = playMapTitle
        }
        // Each label listener follows one rule: when helper exists, the switch happens only if
        // checkLoginAndRegister returns true; when helper is null, it happens directly.
        model2?.nameText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsUtil.instance.trackEvent(R.string.cgtj6, "地图_列表", "${classify}_我")
                if (helper != null) {
                    if (helper!!.checkLoginAndRegister()) {
                        showLazyMapStrategy(true)
                    }
                } else {
                    showLazyMapStrategy(true)
                }
            }
        })
        model2?.timeText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                AnalyticsUtil.instance.trackEvent(R.string.cgtj6, "此刻_列表", "${classify}_我")
                if (helper != null) {
                    if (helper!!.checkLoginAndRegister()) {
                        showLiveList(true)
                    }
                } else {
                    showLiveList(true)
                }
            }
        })
        // Unlike the nameText and timeText listeners, this listener and the ones below send no
        // analytics event themselves; the called show method sends it.
        model2?.titleText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (helper != null) {
                    if (helper!!.checkLoginAndRegister()) {
                        showArticleTab()
                    }
                } else {
                    showArticleTab()
                }
            }
        })
        model2?.statusText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (helper != null) {
                    if (helper!!.checkLoginAndRegister()) {
                        showShaiDanTab()
                    }
                } else {
                    showShaiDanTab()
                }
            }
        })
        model2?.emptyText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (helper != null) {
                    if (helper!!.checkLoginAndRegister()) {
                        showShaiDanDisclose()
                    }
                } else {
                    showShaiDanDisclose()
                }
            }
        })

        // Only when classify equals "collect" is actionText visible and given a listener. In every
        // other case it is GONE, and the partner tab can only be reached by calling showPartnerTab
        // in code.
        if ("collect" == classify) {
            model2?.actionText?.visibility = View.VISIBLE
            model2?.actionText?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (helper != null) {
                        if (helper!!.checkLoginAndRegister()) {
                            showPartnerTab()
                        }
                    } else {
                        showPartnerTab()
                    }
                }
            })
        } else {
            model2?.actionText?.visibility = View.GONE
        }

        // Builds all six fragments so the lateinit fields are set before any query or reset method
        // runs. uid and classify are read here, so values set later by initParams reach these
        // fragments only through resetFragmentParams, which carries uid alone.
        mLazyMapStrategyListFragment0512 = LazyMapStrategyListFragment0512.newInstance(uid, classify, "", false)
        mLiveListFragment0512 = LiveListFragment0512.newInstance(uid, classify, "", true)
        mPartnerFragment0512 = PartnerFragment0512.newInstance(uid, classify, "", true)
        mArticleFragment = ArticleFragment.newInstance(uid, classify, "", true)
        mShaiDanListFragment512 = ShaiDanListFragment512.newInstance(uid, classify, "shaidan", true)
        mShaiDanListFragment512_Disclose = ShaiDanListFragment512.newInstance(uid, classify, "disclose", true)
        // showLiveList(false) replaces the live list instance made two lines up with a new one
        // made with checkData false, and that new one is what gets added first.
        showLiveList(false)
    }



    /**
     * Runs at most once while dataLoaded is false. It sets the flag and then, after 1000 ms, sends
     * message 1 for handleMessage. If nameText or handler is null, nothing is sent, but the flag
     * stays true.
     */
    fun scheduleDelayedLoad() {
        if (!dataLoaded) {
            dataLoaded = true
            model2?.nameText?.postDelayed(object : Runnable {
                override fun run() {
                    handler?.sendEmptyMessage(1)
                }
            }, 1000)
        }
    }

    /**
     * Stores the values used by onCreate and by later fragment builds. It must run before onCreate
     * for uid and classify to reach the first fragments.
     */
    fun initParams(uid2: String?, classify2: String?, extraParam2: String?, isDataOk: Boolean) {
        this.uid = uid2
        this.classify = classify2
        this.extraParam = extraParam2
        this.dataLoaded = isDataOk
        logMessage(" initParams   vmCollect  : ")
        logMessage("${" uid      - Intent   : " + uid}")
        logMessage("${" classify - Intent   : " + classify}")
        logMessage("${" dataOk   - Intent   : " + dataLoaded}")
    }

    fun logMessage(msg: String?) {
        if (AppConfig.DEBUG_MODE) {
            val line = " - - - $msg"
        }
    }

    fun checkDebugFlag() {
        if (AppConfig.DEBUG_MODE) {
        }
    }



    /**
     * Queues a remove on mTransaction for each fragment fmChild holds right now, without
     * committing. Callers begin a new transaction first, since reusing one that is already
     * committed throws IllegalStateException.
     */
    fun removeChildFragments() {
        if (fmChild.fragments != null) {
            for (fm in fmChild.fragments!!) {
                logMessage(" adds fragment: ${fm}");
                mTransaction.remove(fm)
            }
        }
    }

    /**
     * Pushes the current uid into five fragments: live list, partner, article, shaidan and
     * disclose. Each fragment is updated directly, and its view model too when the fragment is
     * added. The lazy map fragment is not updated here.
     */
    fun resetFragmentParams() {
        logMessage(" reset_fragment_params  : uid=${uid}")

        mLiveListFragment0512!!.setUid(uid)
        if (mLiveListFragment0512!!.isAdded) {
            mLiveListFragment0512!!.vm?.setUid(uid)
        }
        logMessage(" mLiveListFragment0512.isAdded = ${mLiveListFragment0512.isAdded}")

        mPartnerFragment0512!!.setUid(uid)
        if (mPartnerFragment0512.isAdded) {
            mPartnerFragment0512!!.vm?.uid = uid
        }
        logMessage(" mPartnerFragment0512.isAdded = ${mPartnerFragment0512.isAdded}")

        mArticleFragment!!.setUid(uid)
        if (mArticleFragment.isAdded) {
            mArticleFragment!!.vm?.setUid(uid)
        }
        logMessage(" mArticleFragment.isAdded = ${mArticleFragment.isAdded}")

        mShaiDanListFragment512!!.setUid(uid)
        if (mShaiDanListFragment512.isAdded) {
            mShaiDanListFragment512!!.vm?.uid = uid
        }
        logMessage(" mShaiDanListFragment512.isAdded = ${mShaiDanListFragment512.isAdded}")

        mShaiDanListFragment512_Disclose!!.setUid(uid)
        if (mShaiDanListFragment512_Disclose.isAdded) {
            mShaiDanListFragment512_Disclose!!.vm?.uid = uid
        }
        logMessage(" mShaiDanListFragment512_Disclose.isAdded = ${mShaiDanListFragment512_Disclose.isAdded}")
    }

    /**
     * Scrolls the current tab's list to its top through its view model. Both shaidan tabs use
     * scrollToTop4, and nothing happens when the fragment is not added or currentTab is -1.
     */
    fun refreshCurrentFragment() {
        when (currentTab) {
            TAB_LIVE_LIST -> {
                if (mLiveListFragment0512.isAdded) {
                    mLiveListFragment0512?.vm?.scrollToTop5()
                }
            }
            TAB_PARTNER -> {
                if (mPartnerFragment0512.isAdded) {
                    mPartnerFragment0512?.vm?.scrollToTop3()
                }
            }
            TAB_ARTICLE -> {
                if (mArticleFragment.isAdded) {
                    mArticleFragment?.vm?.scrollToTop2()
                }
            }
            TAB_SHAIDAN -> {
                if (mShaiDanListFragment512.isAdded) {
                    mShaiDanListFragment512?.vm?.scrollToTop4()
                }
            }
            TAB_SHAIDAN_DISCLOSE -> {
                if (mShaiDanListFragment512_Disclose.isAdded) {
                    mShaiDanListFragment512_Disclose?.vm?.scrollToTop4()
                }
            }
            TAB_LAZY_MAP -> {
                if (mLazyMapStrategyListFragment0512.isAdded) {
                    mLazyMapStrategyListFragment0512?.vm?.scrollToTop6()
                }
            }
        }
    }


    /**
     * Calls onLoad, which is empty in this class.
     */
    override fun onResume() {
        onLoad()
    }

    override fun onLoad() {}


    /**
     * Forwards the detail result to a shaidan view model, and only while a shaidan or disclose tab
     * is current and its fragment is added.
     */
    fun forwardShaiDanEvent(eventCode: Int, wishes: Int, id: String) {
        when (currentTab) {
            TAB_SHAIDAN -> {
                if (mShaiDanListFragment512.isAdded) {
                    mShaiDanListFragment512?.vm?.saveDetailSymbol(eventCode, wishes, id);
                }
            }
            TAB_SHAIDAN_DISCLOSE -> {
                if (mShaiDanListFragment512_Disclose.isAdded) {
                    mShaiDanListFragment512_Disclose?.vm?.saveDetailSymbol(eventCode, wishes, id)
                }
            }
        }
    }


    /**
     * Only requestCode 1 combined with resultCode -77 is passed on, and only to the live list view
     * model. Any exception it raises is logged and swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == -77) {
                try {
                    mLiveListFragment0512?.vm?.onActivityResult(requestCode, resultCode, data)
                } catch (e: Exception) {
                    logMessage(" - - - Collect :Excep 此刻： ".plus(e.toString()))
                }
            }
        }

    }

}
