/*
 * Shows a promotion detail screen whose whole body is one HTML page in a web view, filled section
 * by section through JavaScript calls. loadData starts a request, and each result comes back as a
 * numbered message to handleMessage. handleMessage stores fields and builds HTML strings, then
 * uses loadState to render at once or wait until onPageFinished2 reports the page ready. The page
 * reports back through onPrompt with a message and a value, and those strings choose the action:
 * starting the follow-up detail request, height reports that drive tab scrolling, or navigation.
 * onCreate must run first, because it creates the handler, presenters and listeners that the other
 * methods use.
 */
package com.lorvinix.viewmodel

import com.mvc.util.LoadingDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Message
import android.support.design.widget.AppBarLayout
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.PromotionsLayout0910Binding
import com.mvc.adapter.MAddLiveAdapter
import com.mvc.application.FanApplication
import com.mvc.data.BaseData
import com.mvc.data.PromotionsData
import com.mvc.info.Info
import com.mvc.newrefresh.Saila
import com.mvc.util.BrowseTimeTracker
import com.mvc.util.DisplayUtil
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.KeyboardUtils
import com.mvc.util.TwoButtonDialog
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.time.FanTimeBrowse
import com.mvc.widget.MyPagerTitleView
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.AdversModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.presenter.PresenterHtmlCommentList
import com.lorvinix.presenter.PresenterHtmlLiveList
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.AddLiveController
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.PushStatusUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.ad.AdPopup
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.share.PromotionsShareImgUtil
import com.lorvinix.util.uuid.OaidUtil0
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.HangXianJiaGeActivity
import com.lorvinix.view.PaoMianWebView
import com.lorvinix.view.PromotionsActivity0910
import com.lorvinix.view.ShaiDanCityActivity
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import com.lorvinix.view.ShaiDanFilterDetailActivity
import com.lorvinix.view.ShaiDanOptionsActivity
import com.lorvinix.view.web.HtmlActivity0
import com.alletix.library.cache.Push0Cache
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import unnamed.CountdownController
import unnamed.Logger
import unnamed.PrefKeys
import android.webkit.CookieManager
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

/**
 * Serves as the web view's behavior listener, the comment presenter's callback and the live
 * controller's success callback, so the page, the comment list and the live-post controller all
 * report back into this one object.
 */
class PromotionsViewModel(context: Context?, user: UserSession?) : BaseViewModel<PromotionsActivity0910, PromotionsLayout0910Binding>(context, user), PaoMianWebView.BehaviorListener, PresenterHtmlCommentList.PresenterCommentInterface, MAddLiveAdapter.OnSuccess {

    /**
     * Filled once in onCreate by joining tabIds with commas, giving
     * "idpromotions1,IDHangXianJiaGeTop,IDShaiDan0910top", which syncTabAnchors passes to
     * kkmdd714.
     */
    var idsJoined: String = ""
    var dialog: Dialog? = null
    /**
     * Created on first need and reused by every navigation in onPrompt and openReserveLink; each
     * use calls setClass again before startActivity.
     */
    var intent: Intent? = null
    var inflater: LayoutInflater? = null
    /**
     * Created by the first loadData call and kept afterwards, so later loads and comment updates
     * go through the same object and the callback set then.
     */
    var promotionsData: PromotionsData? = null
    /**
     * Passed to the comment presenter with each comment prompt; created in onCreate.
     */
    var bottomDialogUtil: FanBottomDialogUtil? = null
    private var twoButtonDialog: TwoButtonDialog? = null
    private var adversModel: AdversModel? = null
    /**
     * Both presenters are created in onCreate; the comment presenter gets this object as its
     * commentCallback, so onCommentAdded and delete are called back here.
     */
    var commentPresenter: PresenterHtmlCommentList<PromotionsActivity0910, Any, Any>? = null
    var livePresenter: PresenterHtmlLiveList<PromotionsActivity0910, Any>? = null
    private var infoAdapter: AddLiveController<Any, Any>? = null
    private var shareImgUtil: PromotionsShareImgUtil? = null
    /**
     * Set from the main result's listM, extended by message 176, handed to doWebClick for
     * intercepted links and cleared in onDestroy.
     */
    var mixtureTags: MutableList<String>? = null

    private var magicIndicator: MagicIndicator? = null
    private var magicHelper: FragmentContainerHelper? = null
    private var commonNavigator: CommonNavigator? = null
    /**
     * Shown by shareLongImage and dismissed either by shareHandler on message 3 or in onDestroy.
     */
    var loadingDialog: CountdownController? = null
    /**
     * True after stopNestedScroll has run; the app bar listener sets it back to false once the bar
     * is scrolled but not fully collapsed, so the next stopNestedScroll acts again.
     */
    var nestedScrollStopped: Boolean = false
    /**
     * tabCount is taken from this array's size in onCreate and getTitleView indexes it, while
     * getCount is fixed at 3, so the array must keep at least three entries.
     */
    var tabTitles: Array<String>? = arrayOf("促销介绍", "价格分析", "晒单/评论")
    /**
     * Keyed by element id, with heights parsed from the page's height reports; a report whose
     * value fails to parse is stored as -1013.
     */
    var heightMap: HashMap<String, Long> = HashMap()
    /**
     * Changed only by message 178, onCommentAdded and delete, and always sent to promotionsData
     * together with commentList.
     */
    var commentCount: Int? = 0    // 评论个数
    // 开始浏览的时间，毫秒
    private var browseStartTime: Long = -1L
    // 累计的浏览毫秒数
    var browseTimeAccum: Long? = 0L
    private val reservedHeight = 870

    /**
     * The flag makes repeated calls cheap: the web view is told to stop nested scrolling once,
     * until the app bar listener clears nestedScrollStopped.
     */
    private fun stopNestedScroll() {
        if (!nestedScrollStopped) {
            nestedScrollStopped = true
            binding!!.webView.stopNestedScroll()
        }
    }

    /**
     * Recolors weekText based on whether the comment box holds text: blue_94dff7 while searchEdit
     * is empty, blue_27a0c9 once it has characters. The check reads searchEdit's length rather
     * than only the callback argument.
     */
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if ("" == s || s == null || binding!!.searchEdit.length() == 0) {
                binding!!.weekText.setTextColor(context!!.resources.getColor(R.color.blue_94dff7))
            } else {
                binding!!.weekText.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The adapter is set on the navigator before the navigator is attached to the indicator, and
     * magicHelper wraps the same indicator so that later handlePageSelected calls animate it.
     */
    private fun initMagicIndicator() {
        magicIndicator = binding?.tabIndicator
        magicIndicator?.setBackgroundColor(context!!.resources.getColor(R.color.white))
        commonNavigator = CommonNavigator(context)
        commonNavigator?.isAdjustMode = true
        magicHelper = FragmentContainerHelper(magicIndicator)
        commonNavigator?.adapter = navigatorAdapter
        magicIndicator?.navigator = commonNavigator
    }

    /**
     * Builds the three tab titles and the underline indicator; a click on a title goes to
     * selectTab.
     */
    var navigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            // Fixed at three, matching the three entries of tabIds and the three cases in
            // scrollToTab.
            return 3
        }

        // Draws a fixed 30dp underline, 3dp high with 1.5dp rounded corners, in the same blue as
        // the selected title.
        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineWidth = DisplayUtil.dp2px(30f).toFloat()
            // The function parameter named context hides the view model's context, so resources
            // are read through this@PromotionsViewModel.
            indicator.setColors(this@PromotionsViewModel.context!!.resources.getColor(R.color.blue_27a0c9))
            indicator.lineHeight = DisplayUtil.dp2px(3f).toFloat()
            indicator.roundRadius = DisplayUtil.dp2px(1.5f).toFloat()
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val pagerTitleView = MyPagerTitleView(context)
            pagerTitleView.text = tabTitles!![index]
            pagerTitleView.normalColor = this@PromotionsViewModel.context!!.resources.getColor(R.color.c383838)

            pagerTitleView.selectedColor = this@PromotionsViewModel.context!!.resources.getColor(R.color.blue_27a0c9)
            pagerTitleView.textSize = 15F
            // A click does not scroll directly; selectTab first asks the page for a height, and
            // the scroll happens when that height arrives in onPrompt.
            pagerTitleView.setOnClickListener { selectTab(index) }
            return pagerTitleView
        }
    }

    /**
     * Set by scrollToTop and cleared the next time the app bar reports that it is fully expanded.
     */
    var atTop: Boolean = false

    var tabCount: Int = 0
    // 点击 tab 后，等拿到元素高度再滚动
    var tabClicked: Boolean = false
    /**
     * Written both by clicks and by the page's tabLayoutSelect reports, and read by onPrompt when
     * a prvrp1113 height arrives to decide where to scroll.
     */
    var selectedTab: Int = 0
    // tab 由网页滑动选中
    var tabFromWeb: Boolean = false
    var stateFlag: Boolean = false

    /**
     * Runs when the page reports that scrolling reached another section. It moves the indicator
     * without asking the page to scroll, and sets tabFromWeb so that the next showComments call
     * only clears the flag. Indexes outside 0..2 are logged with the label "p".
     */
    private fun onTabSelected(index: Int, inflater: LayoutInflater?) {
        tabFromWeb = true
        magicHelper?.handlePageSelected(index, true)
        var tabName = "p"
        when {
            index == 0 -> { tabName = "滑动到促销介绍" }
            index == 1 -> {
                tabName = "滑动到航线价格"
            }
            index == 2 -> {
                tabName = "滑动到晒单与评论"
            }
        }
        AnalyticsUtil.onEvent(R.string.Discount_detail_view, tabName)
    }

    /**
     * Asks the page to call getHeightById for an element, tagging the answer with rightJavascri so
     * onPrompt can recognize it. For comment1114All, IDShaiDan0910 and IDGouMaiJiQiao a second
     * call also measures the matching header element; for example, "comment1114All" also requests
     * "topPlComment". The idpromotions1 case and the default case send the same single call.
     */
    private fun requestElementHeight(idParttent: String, rightJavascri: String) {
        when (idParttent) {
            "idpromotions1" -> {
                val js = "javascript:getHeightById(\"$idParttent\",\"$rightJavascri\");"
                helper?.runJavascript(binding!!.webView, js)
            }
            "comment1114All" -> {
                helper?.runJavascript(binding!!.webView, "javascript:getHeightById(\"$idParttent\",\"$rightJavascri\");getHeightById(\"topPlComment\",\"$rightJavascri\");")
            }
            "IDShaiDan0910" -> {
                helper?.runJavascript(binding!!.webView, "javascript:getHeightById(\"$idParttent\",\"$rightJavascri\");getHeightById(\"IDShaiDan0910top\",\"$rightJavascri\");")
            }
            "IDGouMaiJiQiao" -> {
                helper?.runJavascript(binding!!.webView, "javascript:getHeightById(\"$idParttent\",\"$rightJavascri\");getHeightById(\"IDGouMaiJiQiaoTop\",\"$rightJavascri\");")
            }
            else -> {
                val js = "javascript:getHeightById(\"$idParttent\",\"$rightJavascri\");"
                helper?.runJavascript(binding!!.webView, js)
            }
        }
    }

    /**
     * Moves the indicator and scrolls the page to a section through jkx714, passing the anchor id,
     * the tab index and tabCount. Tab 0 first scrolls the web view to the top. Tabs 1 and 2 also
     * collapse the app bar with animation, so the section is not hidden under it. Any other index
     * only updates the indicator.
     */
    private fun scrollToTab(index: Int) {
        magicHelper?.handlePageSelected(index, true)
        when (index) {
            0 -> {
                scrollToTop()
                helper?.runJavascript(binding!!.webView, "javascript:jkx714(\"0\",\"0\",\"" + this.tabCount + "\");")
            }
            1 -> {
                helper?.runJavascript(binding!!.webView, "javascript:jkx714(\"IDHangXianJiaGeTop\",\"1\",\"" + this.tabCount + "\");")
                binding?.appBar?.setExpanded(false, true)
            }
            2 -> {
                helper?.runJavascript(binding!!.webView, "javascript:jkx714(\"IDShaiDan0910top\",\"2\",\"" + this.tabCount + "\");")
                binding?.appBar?.setExpanded(false, true)
            }
        }
    }
    /**
     * idString, idNext and tid are replaced by each successful main result; idNext controls the
     * next-item bar, and tid is required by sendComment and passed to the comment presenter.
     */
    var idString: String? = null
    var idNext: String? = null
    var tid: String? = null

    /**
     * The anchor ids of the three tabs, in tab order; joined into idsJoined in onCreate.
     */
    var tabIds: Array<String> = arrayOf("idpromotions1", "IDHangXianJiaGeTop", "IDShaiDan0910top")

    /**
     * Handed to the live presenter on every live prompt; this class never fills them itself.
     */
    var liveTags: MutableList<String> = ArrayList()
    var liveInfos: MutableList<Info>? = null
    /**
     * Set from the prvrp1113 height right before scrollToTab runs after a tab click.
     */
    var elementHeight: Int = 0
    var appBarScrollRange: Int = 0

    private var hxList: MutableList<PromotionsModel>? = null
    private var sdList: MutableList<MixtureModel>? = null

    /**
     * Resolves the race between the data arriving and the page finishing. If the data arrives
     * first, loadState becomes 2; onPageFinished2 then sees 2 and posts message 152, which
     * renders. If the page finishes first, loadState becomes 1, and the next result renders at
     * once.
     */
    var loadState: Int = -1    // -1 默认，1 页面加载完毕，2 等待页面加载
    var htmlContent: String? = null
    var subject: String? = null
    var aviation: String? = null
    var reserveStr: String? = null

    /**
     * Handles the page's html_end signal on the thread that created this object. It removes the
     * center loader and asks for the idpromotions1 height. If the network is down it stops there.
     * Otherwise it sends the saved price, review, tips and text fields back through requestDetail,
     * then starts the page's own calendar request with initApiType and httpRequestStart.
     */
    var htmlEndHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            LoadingDialog.dismissCenterLoading()
            requestElementHeight("idpromotions1", "1115elementheight")
            val connected = helper?.isNetworkAvailable(context!!)
            if (!connected!!) {
                return
            }
            helper?.loadUserCredentials()
            val info = PromotionsModel()
            info.idString = view?.extraData
            info.typeApi = "2"
            info.nidSaiDan = view?.saiDanId
            info.tid = view?.tid
            info.uid = helper?.userToken
            info.commentOrder = "zan"
            // listHx is attached only when a price list was kept from the main result.
            if (hxList != null) {
                info.listHx = hxList as MutableList<Any>
            }
            info.countHx = countHx
            info.listSd = sdList
            info.countSd = countSd
            info.foodPriceText = foodPrice
            info.luggageSystemText = luggageText
            info.buyingSkillText = buyingSkill
            info.cutContent = cutContent
            info.zhanKaiStatus = zhanKaiStatus
            info.bottomDes = mBottomDesc
            promotionsData?.requestDetail(helper, info)
            // When getApi returns null, url stays null, and the string template passes the text
            // "null" to httpRequestStart.
            var url: String? = null
            val api = helper?.getApi()
            if (api != null) {
                url = api.buildUrl(helper?.userToken, view?.extraData, "DCalendar", "1")
            }
            // prvrp1113 here is the same id whose height selectTab later asks for, before it
            // scrolls to a tab.
            val js = "javascript:initApiType(\"06001\",\"prvrp1113\",\"1\");httpRequestStart(\"$url\");"
            helper?.runJavascript(binding!!.webView, js)
        }
    }

    /**
     * Inserts server HTML into one page element. The content is URL-encoded as UTF-8 so that
     * quotes and line breaks cannot end the JavaScript string literal early, and spaces become
     * '+'. If encoding throws, the raw content is used. After setHtmlById the lazy loader is
     * recreated, and prompt(javascript, id) echoes the tag and the element id back. For
     * "2html2end2", onPrompt then asks for that element's height.
     */
    private fun loadHtmlBlock(id: String, content: String?, javascript: String?) {
        var htmlContent: String? = content
        try {
            htmlContent = URLEncoder.encode(htmlContent, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var js = "javascript:setHtmlById(\"$id\",\"$htmlContent\");"
        js += "var lazyloading3 = lazyload({id:'',lazyTime:100,lazyRange:200});"
        js += "javascript:prompt(\"$javascript\",\"$id\");"
        helper?.runJavascript(binding!!.webView, js)
    }

    /**
     * The countHx and countSd strings come from the main result and are sent back in
     * htmlEndHandler; countSd also shapes the review title in renderHtmlContent.
     */
    private var countHx: String? = ""
    private var countSd: String? = ""

    private var airlineName: String? = ""
    private var airlineId: String? = ""
    // 晒单标题
    private var ticketSubject: String? = ""
    private var buyingSkill: String? = ""
    private var cutContent: String? = ""
    private var luggageText: String? = ""
    private var foodPrice: String? = ""
    /**
     * Toggle state for the buying-tips block: "-1" makes the IDGouMaiJiQiao prompt do nothing, "2"
     * switches the block to buyingSkill, and any other value switches it to cutContent.
     */
    private var zhanKaiStatus: String? = "-1"
    /**
     * Read from the spdq0708 preferences in onCreate and sent with every loadData request.
     */
    private var city: String? = ""
    private var province: String? = ""

    /**
     * cid, userName and userUid describe the comment being replied to. replyTo sets them, and
     * sendComment passes them on. clearReplyTarget blanks only cid and userUid.
     */
    var cid: String? = null
    var userName: String? = null
    var userUid: String? = null
    /**
     * Measured lazily on the first renderHtmlContent and passed to initPicWid3 on every render.
     */
    private var picWidth = 0
    var avatarUrl: String? = null
    /**
     * Receives progress messages from shareImgUtil, which shareLongImage starts with this handler.
     * what 1 asks the util to generate the image, reporting back to this same handler. what 2
     * shares through taskShare. what 3 closes the countdown and shares the image. what -1 shows a
     * no-data toast.
     */
    var shareHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                -1 -> ToastUtil.getInstance().show("无长图数据!")
                2 -> {
                    shareImgUtil?.share(binding?.taskShare)
                }
                1 -> {
                    shareImgUtil?.generate(this, null)
                }
                3 -> {
                    loadingDialog?.dismiss()
                    shareImgUtil?.shareImage()
                }
            }
        }
    }
    /**
     * Taken from the main result's bottomDes and sent back unchanged in the htmlEndHandler
     * request.
     */
    private var mBottomDesc: String? = null

    /** the results of this screen's loads and the comment box's messages go to handleMessage */
    val messageHandler: Handler? get() = dataHelper

    /**
     * First filled by message 178, then kept in step locally by onCommentAdded (new item at index
     * 0) and delete (removal by position).
     */
    var commentList: MutableList<Info>? = null
    /**
     * Starts as "zan"; message 178 replaces it with the server's order, falling back to "zan" when
     * that is blank.
     */
    var commentOrder: String? = "zan"

    /**
     * These three values are filled by initDeviceInfo and read only by recordBrowseTime.
     */
    private var deviceModel: String = ""
    private var appVersion: String? = ""
    private var oaid: String? = ""

    private var keyboardVisible = false
    /**
     * Holds Int.MIN_VALUE until the layout listener first sees the keyboard open; it then holds
     * the measured height difference.
     */
    private var keyboardHeight = Int.MIN_VALUE
    /**
     * Kept so that onDestroy can remove the exact listener that onCreate added.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Becomes true the first time the web view reports scrollY above 0, and is sent with each
     * browse-time record.
     */
    private var haveScrolled = false

    /**
     * Every message stops the pull-to-refresh spinner first, including the keyboard messages 65
     * and 66. The what code then selects the branch, and the method always returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        binding!!.refreshLayout.isRefreshing = false
        val serializable = msg?.data?.getSerializable("info")
        var js: String?
        when (msg?.what) {
            // what 0 is a failed load. Both paths replace the page with the retry markup; tapping
            // that markup comes back as a failForLoad prompt, which reloads.
            0 -> {
                if (null == serializable) {
                    htmlContent = "<div id='divFail'><div id='failForLoad'>点击重试</div></div>"
                    LoadingDialog.dismissCenterLoading()
                    if (loadState == 1) {
                        renderHtmlContent()
                    } else {
                        loadState = 2
                    }
                    return false
                }
                // The server's error text from msgError is shown; the retry markup is rendered
                // under the same loadState rule as a success.
                val info = serializable as PromotionsModel
                htmlContent = "<div id='divFail'><div id='failForLoad'>点击重试</div></div>"
                ToastUtil.getInstance().show(info.msgError)
                if (loadState == 1) {
                    renderHtmlContent()
                } else {
                    loadState = 2
                }
            }
            // what 1 carries the main promotion content. A null payload is treated like a failure
            // and gets the retry markup.
            1 -> {
                if (null == serializable) {
                    htmlContent = "<div id='divFail'><div id='failForLoad'>点击重试</div></div>"
                    if (loadState == 1) {
                        renderHtmlContent()
                    } else {
                        loadState = 2
                    }
                    return false
                }
                val info = serializable as PromotionsModel
                val htmlBlock = info.reserveStr
                this.reserveStr = htmlBlock
                // dayText is shown only when there is a reserve block; openReserveLink displays
                // that block.
                if (StringHelper.isBlank(htmlBlock)) {
                    binding?.dayText?.visibility = View.GONE
                } else {
                    binding?.dayText?.visibility = View.VISIBLE
                }
                subject = info.subject
                aviation = info.aviation
                idString = info.idString
                idNext = info.idNext
                tid = info.tid
                adversModel = info.mAdversModel
                // Normalized after the raw values are stored; the share title and description
                // below use the normalized text.
                subject = StringHelper.normalize(subject)
                aviation = StringHelper.normalize(aviation)
                Logger.d("info.nidSaiDanName " + info.nidSaiDanName)
                Logger.d("info.NodeActivityTitle " + info.name)
                Logger.d("info.nidSaiDan " + info.nidSaiDan)
                Logger.d("info.idNext " + info.idNext)
                // These three view fields are overwritten only by non-blank values, so values the
                // view already holds survive an empty response.
                if (!StringHelper.isBlank(info.nidSaiDanName)) {
                    view?.saiDanName = info.nidSaiDanName
                }
                if (!StringHelper.isBlank(info.name)) {
                    view?.nodeActivityTitle = info.name
                }
                if (!StringHelper.isBlank(info.nidSaiDan)) {
                    view?.saiDanId = info.nidSaiDan
                }
                // extraData and tid are always overwritten, even with null, because later requests
                // read them from the view.
                view?.extraData = idString
                view?.tid = tid
                // The old list is cleared in place, and it is replaced only when listHx is
                // present; a missing listHx therefore leaves an empty list.
                hxList?.clear()
                if (info.listHx != null) {
                    this.hxList = info.listHx as MutableList<PromotionsModel>
                }
                countHx = info.countHx
                this.mBottomDesc = info.bottomDes
                sdList?.clear()
                // A copy of listSd is kept; it stays null when the response has none, so the
                // sdItem prompt then does nothing.
                sdList = info.listSd?.toMutableList()
                countSd = info.countSd
                airlineName = info.airlineName
                airlineId = info.airlineId
                buyingSkill = info.buyingSkillText
                cutContent = info.cutContent
                zhanKaiStatus = info.zhanKaiStatus
                // A value that isEmptyOrZero becomes "", which the xingLi and canShi prompts then
                // open as empty HTML.
                foodPrice = if (!StringHelper.isEmptyOrZero(info.foodPriceText)) info.foodPriceText else ""
                luggageText = if (!StringHelper.isEmptyOrZero(info.luggageSystemText)) info.luggageSystemText else ""
                // The next-item bar appears only when idNext is neither empty nor zero; openNext
                // opens that id.
                if (!StringHelper.isEmptyOrZero(idNext)) {
                    binding?.itemLayout?.visibility = View.VISIBLE
                } else {
                    binding?.itemLayout?.visibility = View.GONE
                }
                val params1 = info.params1
                // params1, when present, overrides subject as the share title; the fallback and
                // the description use subject!! and aviation!!, so both must be present in a
                // successful response.
                if (!StringHelper.isBlank(params1)) {
                    view?.shareTitle = params1!!
                    binding?.taskShare?.setTitle(params1!!)
                } else {
                    view?.shareTitle = subject!!
                    binding?.taskShare?.setTitle(subject!!)
                }
                view?.shareDesc = aviation!!
                binding?.taskShare?.setDescription(aviation!!)
                binding?.dateText?.text = "海鸥旅行-促销"
                mixtureTags = info.listM?.toMutableList()
                htmlContent = info.content
                // The body is wrapped in idpromotions1, the first tab's anchor and the id given to
                // setHtmlPromotions, followed by the expand button whose tap reports
                // checkAllButton.
                htmlContent = "<div id='idpromotions1'>$htmlContent</div>" + "<div id='checkAllButton' class='checkAllButton shadow3'><span class='checkAllLeft'>展开查看全文</span><span class='checkAllRight'>⌵</span></div>"
                if (loadState == 1) {
                    renderHtmlContent()
                } else {
                    loadState = 2
                }
                // The browse timer starts only once real content has arrived, not when the screen
                // opens.
                browseStartTime = System.currentTimeMillis()
                // The popup runs only when the ad switch equals "1", ignoring case, and a context
                // exists. The model is saved, shown, then set to null so it is not reused.
                if (adversModel != null) {
                    if ("1".equals(adversModel!!.switch, true) && context != null) {
                        ConfigUtil().saveAdvers(adversModel)
                        val ad = AdPopup()
                        ad.show(context!!, adversModel)
                        adversModel = null
                    }
                }
            }
            // Posted by onPageFinished2 when content arrived before the page finished loading.
            152 -> renderHtmlContent()
            // what 227 is the price section. With no data the four price elements are hidden
            // through visAndInvis with "0". Both paths call syncTabAnchors, because the section
            // heights have changed.
            227 -> {
                if (null == serializable) {
                    js = "javascript:visAndInvis(\"IDHangXianJiaGe\",\"0\");" + "visAndInvis(\"IDHangXianJiaGeSub\",\"0\");" + "visAndInvis(\"IDHangXianJiaGesearch\",\"0\");" + "visAndInvis(\"IDHangXianJiaGeTop\",\"0\");"
                    helper?.runJavascript(binding!!.webView, js)
                    syncTabAnchors()
                    return false
                }
                val info = serializable as PromotionsModel
                loadHtmlBlock("IDHangXianJiaGe", info.content, "2html2end2")
                syncTabAnchors()
            }
            // what 228 fills the review block; with no data the placeholder stays as it is.
            228 -> {
                if (null == serializable) {
                    return false
                }
                val info = serializable as PromotionsModel
                loadHtmlBlock("IDShaiDan0910", info.content, "2html2end2")
                syncTabAnchors()
            }
            // what 19 is the result of sending a comment. Status "1" resets the hint and the text
            // and clears the reply target; any other status shows msgAdminInfo.
            19 -> {
                if (null == serializable) {
                    return false
                }
                val info = serializable as Info
                if (!"1".equals(info.status, ignoreCase = true)) {
                    ToastUtil.getInstance().show(info.msgAdminInfo)
                } else {
                    binding?.searchEdit?.hint = context?.resources?.getString(R.string.article_comment_common_remind)
                    binding?.searchEdit?.setText(SpannableStringBuilder(""))
                    clearReplyTarget()
                    ToastUtil.getInstance().show("评论成功")
                }
            }
            // what 178 fills the comment list and its headers. With countComment 0, the hint and
            // the commentTopSpan text ask for a first comment, the section title is "评论" and the
            // counter is "评论". With 5, the title is "评论(5)" and the counter "5评论". cfs then
            // receives the count and the order.
            178 -> {
                if (null == serializable) {
                    return false
                }
                val info = serializable as PromotionsModel
                if (info.list != null) {
                    this.commentList = info.list as MutableList<Info>
                }
                loadHtmlBlock("comment1114All", info.content, "2html2end2")
                this.commentCount = info.countComment
                var commentOrder = info.commentOrder
                val editTextHint: String
                var commentToDate = ""
                val tabSubProm: String
                if (info.countComment == 0) {
                    binding?.searchEdit?.hint = "赶快来抢第一条评论哦~"
                    editTextHint = "赶快来抢第一条评论哦~"
                    tabSubProm = "评论"
                } else {
                    tabSubProm = "评论(" + info.countComment + ")"
                    commentToDate = "" + info.countComment
                    editTextHint = "浏览精彩内容，别忘评论哦"
                    binding?.searchEdit?.hint = "浏览精彩内容，别忘评论哦"
                }
                binding?.commentCountText?.text = commentToDate + "评论"
                loadHtmlBlock("topPlCommentnum", tabSubProm, "2html2end2")
                if (StringHelper.isBlank(commentOrder)) {
                    commentOrder = "zan"
                }
                this.commentOrder = commentOrder
                js = "javascript:setHtmlById(\"commentTopSpan\",\"$editTextHint\");cfs(\"$commentCount\",\"$commentOrder\")"
                helper?.runJavascript(binding!!.webView, js)
                syncTabAnchors()
            }
            // what 176 fills the buying tips. With no data the three tips elements are hidden.
            // Otherwise the two texts used by the expand toggle are replaced, and the result's
            // tags are appended to mixtureTags, which is created if needed.
            176 -> {
                if (null == serializable) {
                    js = "javascript:visAndInvis(\"IDGouMaiJiQiao\",\"0\");" + "visAndInvis(\"IDGouMaiJiQiaoSub\",\"0\");" + "visAndInvis(\"IDGouMaiJiQiaoTop\",\"0\");"
                    helper?.runJavascript(binding!!.webView, js)
                    syncTabAnchors()
                    return false
                }
                val info = serializable as PromotionsModel
                buyingSkill = info.buyingSkillText
                cutContent = info.cutContent
                loadHtmlBlock("IDGouMaiJiQiao", info.content, "2html2end2")
                if (info.listM != null && info.listM!!.size > 0) {
                    if (mixtureTags == null) {
                        mixtureTags = ArrayList()
                    }
                    mixtureTags?.addAll(info.listM!!)
                }
                syncTabAnchors()
            }
            // what 65 and what 66 both make the comment box focusable, focus it and toggle the
            // soft keyboard, each with a different flag; isFocus records which message ran last.
            65 -> {
                isFocus = true
                val inputMethod = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                binding?.searchEdit?.isFocusable = true
                binding?.searchEdit?.isFocusableInTouchMode = true
                binding?.searchEdit?.requestFocus()
                inputMethod?.toggleSoftInput(0, 0)
            }
            66 -> {
                isFocus = false
                val inputMethod = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                binding?.searchEdit?.isFocusable = true
                binding?.searchEdit?.isFocusableInTouchMode = true
                binding?.searchEdit?.requestFocus()
                inputMethod!!.toggleSoftInput(2, 0)
            }
        }
        return false
    }

    private var isFocus = false

    /**
     * Puts htmlContent into the web view. When it holds real content rather than the retry markup,
     * the empty section skeletons are appended in order: price analysis, buying tips, reviews,
     * comment header and writer, comment list and related content. Later results fill these by id.
     */
    private fun renderHtmlContent() {
        if (picWidth == 0) {
            picWidth = ScreenHelper.getScreenWidth()
        }
        helper?.runJavascript(binding?.webView, "javascript:initPicWid3($picWidth,3)")
        if (!StringHelper.isBlank(htmlContent)) {
            if (!htmlContent!!.contains("failForLoad", ignoreCase = true)) {
                binding?.titleText?.text = subject
                htmlContent = htmlContent + "<div id='IDHangXianJiaGeTop' class='topTjShiXiang'><div class='divider135'></div><div class='divider131'></div></div><div id='IDHangXianJiaGeSub' class='subTitle'>价格分析</div><div id='IDHangXianJiaGesearch'><img class='imgSearch' src='pic3x/search_gray0.png' /><span class='hintSearch'>搜索出发地</span></div><div id='IDHangXianJiaGe'></br></br></div>"
                htmlContent = htmlContent + "<div id='IDGouMaiJiQiaoTop' class='topTjShiXiang'><div class='divider135'></div><div class='divider131'></div></div><div id='IDGouMaiJiQiaoSub' class='subTitle'>购买技巧</div><div id='IDGouMaiJiQiao'></br></br></div>"
                var title = "机票晒单"
                // Example: with no airline name and countSd "12" the title is "机票晒单(12)"; with
                // airline name "A" and countSd "0" it is "A的机票晒单".
                if (StringHelper.isEmptyOrZero(airlineName)) {
                    if (!StringHelper.isEmptyOrZero(countSd)) {
                        title = "机票晒单($countSd)"
                    }
                } else {
                    title = airlineName + "的机票晒单"
                    if (!StringHelper.isEmptyOrZero(countSd)) {
                        title = "$title($countSd)"
                    }
                }
                ticketSubject = title
                htmlContent = htmlContent + "<div id='IDShaiDan0910top' class='topShaiDan'><div class='divider135'></div><div class='divider131'></div></div><div class='subTitle' id='sd0910title'>" + title + "</div><div id='IDShaiDan0910'></br></br></div>"
                htmlContent = htmlContent + "<div id='topPlComment' class='comTopDividerOut'><div class='divider131'></div></div>"
                htmlContent = htmlContent + "<div id='topPlCommentnum' class='sbTitle2'>评论</div>"
                htmlContent = htmlContent + "<div id='commentTopWrite' class='comTopWrite'>"
                // The default avatar is used unless the helper has a non-blank one. The real URL
                // goes into data-src, while src holds a local placeholder image.
                var currentUserUrl = UserSession.getDefaultAvatar()
                if (!StringHelper.isBlank(helper?.getAvatarUrl())) {
                    currentUserUrl = helper!!.getAvatarUrl()!!
                }
                htmlContent = htmlContent + "<img id='commentTopUserImg' class='comTopUserAvatar' src='pic3x/live_pic_light_gray.png'  data-src='" + currentUserUrl + "' />"
                htmlContent = htmlContent + "<div id ='commentTopSpan' class='comTopUserHint'>浏览精彩内容，别忘评论哦</div>"
                htmlContent = htmlContent + "</div>"
                htmlContent = htmlContent + "<div id='comment1114All'></br></br></div>"
                htmlContent = htmlContent + "<div class='divider131'></div>"
                htmlContent = htmlContent + "<div id='promotionsrelatedtop' class='sbTitle3'>相关内容</div>"
                htmlContent = htmlContent + "<div id='promotionsrelated'></br></br></div>"
            }
        }
        // Runs even for the retry markup or a null htmlContent, so the page is always replaced.
        binding?.webView?.setHtmlPromotions(htmlContent, "idpromotions1")
    }

    /**
     * A return to the screen starts a new browse session. Time stored under spbigimage0225time is
     * added to the accumulator, then set to 0 with commit, so the same time is not counted twice.
     */
    override fun onRestart() {
        browseStartTime = System.currentTimeMillis()
        val sp: SharedPreferences? = view?.getSharedPreferences("spbigimage0225", Context.MODE_PRIVATE)
        val bigimageTime = sp?.getLong("spbigimage0225time", 0L) ?: 0L
        if (browseTimeAccum == null) {
            browseTimeAccum = 0L
        }
        browseTimeAccum = browseTimeAccum!! + bigimageTime
        sp?.edit()?.putLong("spbigimage0225time", 0L)?.commit()
    }

    /**
     * Marks the view as visible and lets the live controller restore its state into contentLayout.
     */
    override fun onStart() {
        view?.visibleToUser = true
        infoAdapter?.restore(
                binding?.contentLayout
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 10011 that carries an Info under the "live" extra adds a live post;
        // other results are ignored.
        if (data != null && resultCode == 10011) {
            val extra = data.getSerializableExtra("live")
            if (extra != null) {
                addLive(extra as Info)
            }
        }
    }

    /**
     * A live post is added only for a logged-in user, judged by a non-blank token after the
     * credentials are reloaded.
     */
    private fun addLive(info: Info) {
        helper?.loadUserCredentials()
        if (StringHelper.isBlank(helper?.userToken)) {
            return
        }
        infoAdapter?.addLive(info, binding?.contentLayout)
    }

    override fun onUrlIntercepted(webView: WebView?, url: String?, index: Int, extra: String?) {
        // Empty URLs and the literal "null" are ignored; the others go to doWebClick together with
        // the cache store and the current tags.
        if (url != null && "" != url && "null" != url) {
            binding?.webView?.doWebClick(url, helper?.cacheStore, view, mixtureTags)
        }
    }

    /**
     * Routes every message the page sends through prompt. Each branch tests with contains, so
     * order matters. IDHangXianJiaGesearch must come before IDHangXianJiaGe, and noSd0910Des
     * before noSd0910. Height reports for comment1114All are caught by the 1115elementheight
     * branch before the comment branch. defaultValue is parsed as the position, and -1012 stays
     * when it is null or not a number.
     */
    override fun onPrompt(message: String?, defaultValue: String?) {
        if (null == message) {
            return
        }
        var position = -1012
        try {
            val str = defaultValue
            position = str!!.toInt()
        } catch (e: Exception) {
        }
        val promptLog = "beHaviorPrompt: $message  index=$position"
        // A tap on the retry markup shows the loader and reloads through refresh.
        if (message.contains("failForLoad", ignoreCase = true)) {
            LoadingDialog.showCenterLoading(view!!)
            refresh()
        } else if (message.contains("tabLayoutSelect", ignoreCase = true)) {
            if (selectedTab != position) {
                selectedTab = position
                onTabSelected(position, inflater)
            }
        } else if (message.contains("checkAllButton", ignoreCase = true)) {
            syncTabAnchors()
        } else if (message.contains("html_end")) {
            htmlEndHandler.sendEmptyMessage(1)
        } else if (message.contains("2html2end2")) {
            val endLog = "html_end_2: $defaultValue  "

            if (defaultValue == null) return
            requestElementHeight(defaultValue, "1115elementheight")
        } else if (message.contains("1115elementheight")) {
            // The message is the element id followed by the tag. For example,
            // "prvrp11131115elementheight" with "2400" stores 2400 under "prvrp1113". That id,
            // arriving after a tab click, triggers the delayed scroll and clears tabClicked.
            val idPartent: String = message.replace("1115elementheight", "", true)
            var height: Long
            try {
                height = java.lang.Long.parseLong(defaultValue!!)
            } catch (e: Exception) {
                e.printStackTrace()
                height = -1013L
            }

            heightMap[idPartent] = height
            val heightLog = "height : $height  // id = $idPartent"
            if (tabClicked && "prvrp1113".equals(idPartent, true)) {
                elementHeight = height.toInt()
                scrollToTab(selectedTab)
                tabClicked = false
            }
        } else if (message.contains("live", true)) {
            livePresenter?.onLivePrompt(
                    message, position, helper, liveInfos, liveTags, view?.saiDanId, view?.saiDanName, view?.nodeActivityTitle)
        } else if (message.contains("comment", true)) {
            commentPresenter?.onCommentPrompt(message, position, helper, commentList, bottomDialogUtil, "articlecomments", tid)
        } else if (message.contains("IDGouMaiJiQiao", true)) {
            // The status switches between the two texts on each tap. From "1" or any value other
            // than "2" it shows cutContent and becomes "2"; from "2" it shows buyingSkill and
            // becomes "1". "-1" blocks the toggle entirely.
            if ("-1".equals(zhanKaiStatus, ignoreCase = true)) {
                return
            }
            var s: String?
            if ("2".equals(zhanKaiStatus, ignoreCase = true)) {
                s = buyingSkill
                zhanKaiStatus = "1"
            } else {
                s = cutContent
                zhanKaiStatus = "2"
            }
            try {
                s = URLEncoder.encode(s, "UTF-8")
            } catch (e: Exception) {
            }
            var js = "javascript:jnmjj(\"IDGouMaiJiQiao\",\"$s\");"
            js += "var lazyloading3 = lazyload({id:'',lazyTime:100,lazyRange:200});"
            helper?.runJavascript(binding!!.webView, js)
        } else if (message.contains("noSd0910Des", true)) {
            // Opens an ArticleActivity for the fixed article id "756544".
            val info = Info()
            info.idString = "756544"
            IntentNavigator.getInstance().navigate(context!!, "info", info, ArticleActivity())
        } else if (message.contains("noSd0910", true)) {
            // Posting a review requires a login, which opens the login screen instead, and a
            // network connection, which shows a toast instead.
            if (helper == null) return
            helper?.loadUserCredentials()
            if (StringHelper.isBlank(helper?.userToken)) {
                helper?.startLoginActivity()
                return
            }
            val connected = helper!!.isNetworkAvailable(context!!)
            if (!connected!!) {
                ToastUtil.getInstance().showNoNetwork()
                return
            }
            AnalyticsUtil.onEvent(R.string.Discount_detail_view, "点击晒单")
            IntentNavigator.getInstance().navigate(context!!, "info", null, ShaiDanOptionsActivity())
        } else if (message.contains("sdItem", true)) {
            // Only the item at position 0 opens, taking its id from the first entry of sdList.
            val list = sdList ?: return
            if (position == 0 && list.size > 0) {
                val formModel = FormModel()
                formModel.idString = list[0].idString
                IntentNavigator.getInstance().open(context!!, "model", formModel, ShaiDanDiscloseDetailActivity())
            }
        } else if (message.contains("sd0910AllButton", true)) {
            if (context == null) return
            // City and province are read fresh from preferences here, not from the fields loaded
            // in onCreate.
            val sp = context!!.getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
            val city = sp.getString("citydq0720", "")
            val province = sp.getString("provincedq0720", "")

            val formModel = FormModel()
            formModel.typeStr = VmShaiDanFilterActivity.Type.AirTicket.name
            formModel.params1 = "price"
            formModel.cityName = city
            formModel.params2 = province
            formModel.chuFaCity = city

            // 晒单
            val promotionsModel = PromotionsModel()
            promotionsModel.airlineId = airlineId
            promotionsModel.airlineName = airlineName
            promotionsModel.subject = ticketSubject
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(context!!, ShaiDanFilterDetailActivity::class.java)
            intent?.putExtra(ShaiDanFilterDetailActivity.getExtraKey1(), promotionsModel)
            intent?.putExtra("model", formModel)
            context?.startActivity(intent)
        } else if (message.contains("xingLi", true)) {
            // The luggage and meal prompts both open HtmlActivity0 with the stored HTML and a
            // fixed type label; an emptied text opens as "".
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(context!!, HtmlActivity0::class.java)
            intent?.putExtra("html", luggageText)
            intent?.putExtra("type", "行李制度")
            context?.startActivity(intent)
        } else if (message.contains("canShi", true)) {
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(context!!, HtmlActivity0::class.java)
            intent?.putExtra("html", foodPrice)
            intent?.putExtra("type", "餐食制度")
            context?.startActivity(intent)
        } else if (message.contains("hxAllButton", true)) {
            // Both the full-list button and taps on the price block open the price screen for this
            // promotion and airline.
            val info = PromotionsModel()
            info.idString = view?.extraData
            info.title = airlineName
            IntentNavigator.getInstance().open(context!!, "model", info, HangXianJiaGeActivity())
        } else if (message.contains("IDHangXianJiaGesearch", true)) {
            // Opens the city picker in PromotionDetailSearch mode, with this promotion's id and
            // the airline name.
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(context!!, ShaiDanCityActivity::class.java)
            intent?.putExtra("type", VmShaiDanCityActivity.Type.PromotionDetailSearch)
            val tempModel = PromotionsModel()
            tempModel.idString = view?.extraData
            tempModel.title = airlineName
            intent?.putExtra("model", tempModel)
            context?.startActivity(intent)
        } else if (message.contains("IDHangXianJiaGe", true)) {
            val info = PromotionsModel()
            info.idString = view?.extraData
            info.title = airlineName
            IntentNavigator.getInstance().open(context!!, "model", info, HangXianJiaGeActivity())
        } else if (message.contains("prositem", true)) {
            // The reported position is used as both id and tid of a new promotion screen; when
            // parsing failed, that is "-1012".
            val info = PromotionsModel()
            info.idString = "" + position
            info.tid = "" + position
            IntentNavigator.getInstance().open(context!!, "info", info, PromotionsActivity0910())
        } else if (message.contains("livsitem", true)) {
        } else if (message.contains("sdisitem", true)) {
            // Opens a review detail screen whose id is the reported position.
            val info = FormModel()
            info.idString = "" + position
            IntentNavigator.getInstance().open(context!!, "model", info, ShaiDanDiscloseDetailActivity())
        }
    }

    /**
     * Builds a request from the view's ids, the token, the stored city and province and the what
     * code; the page number is always firstPage. The data object and its callback are created on
     * the first call only. onStatus sends each model to messageHandler under its what code, which
     * is how results reach handleMessage.
     */
    override fun loadData(what: Int, pageNow: Int) {
        helper?.onRequestStart()
        val info = PromotionsModel()
        info.idString = view?.extraData
        info.fileUrl = view?.fileUrl
        info.uid = helper?.userToken
        info.pageNowInt = firstPage
        info.code = what
        info.params2 = province
        info.cityName = city
        if (promotionsData == null) {
            promotionsData = PromotionsData(helper, info)
            promotionsData?.setCallback(object : BaseData.CallbackData<PromotionsModel> {
                override fun onStatus(what: Int, model: PromotionsModel?) {
                    helper?.sendResult(model, messageHandler, what)
                }

                override fun onFinish() {}

                override fun onResult(what: Int, model: PromotionsModel?, url: String?) {
                }
            })
        }
        promotionsData?.request(helper, null, null, info)
    }

    /**
     * userName and avatarUrl keep their old values; only cid and userUid are blanked.
     */
    fun clearReplyTarget() {
        cid = ""
        userUid = ""
    }

    /**
     * Passes the three tab anchor ids to kkmdd714; called after each section load changes the page
     * layout.
     */
    fun syncTabAnchors() {
        val js = "javascript:kkmdd714(\"$idsJoined\");"
        helper?.runJavascript(binding!!.webView, js)
    }

    /**
     * Reports one browse session. A browseStartTime of -1 means the session was already reported;
     * message 1 and onRestart set a new start. The accumulator is reset after each report. A page
     * opened from a push (urlFallback) is timed by the push track instead.
     */
    fun recordBrowseTime() {
        if (view != null) {
            // Sessions of a view with urlFallback set are never recorded here.
            if (view!!.urlFallback) return
            if (browseStartTime != -1L) {
                if (browseTimeAccum == null) {
                    browseTimeAccum = 0L
                }
                val endTime = System.currentTimeMillis()
                val fan = FanTimeBrowse()
                // Sends whether the user scrolled, the start and end times and the extra
                // accumulated milliseconds, along with device, version and identifiers.
                fan.record(
                        haveScrolled,
                        FanTimeBrowse.Type.Promotion.name,
                        FanApplication.getInstance(),
                        helper,
                        view?.extraData,
                        oaid,
                        helper?.userToken,
                        appVersion,
                        deviceModel,
                        browseStartTime,
                        endTime,
                        browseTimeAccum!!
                )
                browseStartTime = -1L
                browseTimeAccum = 0L
            }
        }
    }

    /**
     * Restores the same white status bar with dark icons that the keyboard-hide path sets.
     */
    fun resetStatusBar() {
        view?.immersionBar?.statusBarColor(R.color.white)?.statusBarDarkFont(true, 0.2f)?.init()
    }

    fun clearInput() {
        clearReplyTarget()
        binding?.searchEdit?.setText("")
        KeyboardUtils.hideKeyboard(context)
    }

    /**
     * atTop stays true until the app bar next reports that it is fully expanded.
     */
    fun scrollToTop() {
        atTop = true
        binding!!.webView.scrollTo(0, 0)
    }

    /**
     * A comment needs a tid, which comes from the main result. The reply target fields go along,
     * so a reply set by replyTo is sent as a reply. messageHandler is passed so that the presenter
     * can reach handleMessage.
     */
    fun sendComment() {
        if (StringHelper.isBlank(tid)) {
            ToastUtil.getInstance().show("没有tid")
            return
        }
        val string = binding?.searchEdit?.text.toString()

        commentPresenter?.sendComment(context, helper, 1, messageHandler, tid, string, cid, userUid, userName)
    }

    /**
     * A null index means tab 0. The click only records the target and sets tabClicked; the
     * prvrp1113 height request then makes onPrompt call scrollToTab once the page answers.
     */
    fun selectTab(index: Int?) {
        val tabIndex = index ?: 0
        magicHelper?.handlePageSelected(tabIndex, true)
        tabClicked = true
        selectedTab = tabIndex
        var tabName = "p"
        when {
            tabIndex == 0 -> { tabName = "滑动到促销介绍" }
            tabIndex == 1 -> {
                tabName = "滑动到航线价格"
            }
            tabIndex == 2 -> {
                tabName = "滑动到晒单与评论"
            }
        }
        AnalyticsUtil.onEvent(R.string.Discount_detail_view, tabName)
        val tabLog = " tabName = $tabName"
        requestElementHeight("prvrp1113", "1115elementheight")
    }

    // 截图并分享
    fun shareLongImage() {
        // Without a network the flow stops with a toast. Otherwise the countdown is shown, and the
        // share utility is created once and started with shareHandler, which drives the remaining
        // steps.
        val connected = helper?.isNetworkAvailable(context!!)
        if (!connected!!) {
            ToastUtil.getInstance().showNoNetwork()
            return
        }
        if (loadingDialog == null) {
            loadingDialog = CountdownController()
        }
        loadingDialog?.show()
        if (shareImgUtil == null) {
            shareImgUtil = PromotionsShareImgUtil(context)
        }
        shareImgUtil?.start(shareHandler, helper?.getApi(), view?.extraData)
    }

    /**
     * The next promotion is opened before onBack finishes this screen.
     */
    fun openNext() {
        AnalyticsUtil.onEvent(R.string.Discount_detail_view, "下一条促销")
        val o = PromotionsModel()
        o.idString = idNext
        helper?.openWithModel(context, o, PromotionsActivity0910())
        onBack()
    }

    /**
     * When online, the page is reset and the main content is loaded again with code 22. When
     * offline, a toast is shown and the spinner is stopped after one second, since no message will
     * arrive to stop it.
     */
    override fun refresh() {
        val connected = helper?.isNetworkAvailable(context!!)
        if (connected!!) { // 判断网络
            view?.pageState = ""
            helper?.runJavascript(binding!!.webView, "javascript:resetPage(\"0\");")
            loadData(22, 1)
        } else {
            ToastUtil.getInstance().showNoNetwork()
            binding!!.refreshLayout.postDelayed({
                binding!!.refreshLayout.isRefreshing = false
            }, 1000L)
        }
    }

    /**
     * Requires a login, then opens the box for a top-level comment by clearing any reply target
     * and posting message 65.
     */
    fun showCommentInput() {// 评论
        helper?.loadUserCredentials()
        if (StringHelper.isBlank(helper?.userToken)) {
            helper?.startLoginActivity()
            return
        }
        clearReplyTarget()
        binding?.footerLayout?.visibility = View.VISIBLE
        binding?.searchEdit?.performClick()
        messageHandler?.sendEmptyMessage(65)
    }

    /**
     * Sets the reply target from the tapped comment and opens the comment box with message 65;
     * position is not used.
     */
    fun replyTo(position: Int, info: Info) {// 回复别人
        userUid = info.u_uid
        userName = info.user_name
        avatarUrl = info.avatarurl
        cid = info.cid_
        binding?.footerLayout?.visibility = View.VISIBLE
        binding?.searchEdit?.performClick()
        messageHandler?.sendEmptyMessage(65)
    }

    override fun onItemMessage(message: Message?) {}

    /**
     * Opens HtmlActivity0 with the reserve block stored from the main result and an empty type.
     */
    fun openReserveLink() {
        AnalyticsUtil.onEvent(R.string.Discount_detail_view, "进入预定链接")
        if (intent == null) {
            intent = Intent()
        }
        intent?.setClass(context!!, HtmlActivity0::class.java)
        intent?.putExtra("html", reserveStr)
        intent?.putExtra("type", "")
        context?.startActivity(intent)
    }

    /**
     * Shared by the comment counter and the page. If the comments tab was just selected by page
     * scrolling, only the flag is cleared. Otherwise the page scrolls to topPlComment, the app bar
     * collapses and the comment box opens.
     */
    fun showComments() {
        magicHelper?.handlePageSelected(2, true)
        tabClicked = true
        selectedTab = 2
        if (tabFromWeb) {
            tabFromWeb = false
            return
        }
        helper?.runJavascript(binding!!.webView, "javascript:jkx714(\"topPlComment\",\"10\",\"" + this.tabCount + "\");")
        binding?.appBar?.setExpanded(false, true)
        showCommentInput()
    }

    override fun onDelete(info: Info?) {
        // The dialog is built and its texts set once; the listener is replaced on every call, so
        // the confirm button cancels the post passed in this time.
        if (twoButtonDialog == null) {
            twoButtonDialog = TwoButtonDialog(context)
            twoButtonDialog?.setHintText("是否取消发布?")
            twoButtonDialog?.setLeftText("确定")
            twoButtonDialog?.setRightTextPlain("取消")
        }
        twoButtonDialog?.setDialogListener(
                object : TwoButtonDialog.TwoDialogListener {
                    override fun leftBtnClick(view: View?) {
                        twoButtonDialog?.dismiss()
                        infoAdapter?.cancelLive(info, binding?.contentLayout)

                    }
                    override fun rightBtnClick(view: View?) {
                        twoButtonDialog?.dismiss()
                    }
                })
        twoButtonDialog?.show()
    }

    /**
     * Tells the live controller to finish its pending post in contentLayout.
     */
    override fun onSuccess(info: Info?) {
        infoAdapter?.complete(binding?.contentLayout)
    }

    /**
     * The new comment goes in first, at index 0, and the count rises by one, starting at 1 when it
     * was null; both are then pushed to promotionsData with the current order. info must not be
     * null.
     */
    override fun onCommentAdded(info: Info?, position: Int?) {
        if (commentList == null) {
            commentList = ArrayList()
        }
        commentList?.add(0, info!!)
        if (commentCount == null) {
            commentCount = 1
        } else {
            commentCount = commentCount!! + 1
        }
        promotionsData?.updateComments(
                commentOrder,
                commentList!!,
                commentCount!!
        )
    }

    /** 删除评论 */
    override fun delete(info: Info?, position: Int?) {
        try {
            commentList?.removeAt(position!!)
            if (null != commentCount) {
                if (commentCount != 0) {
                    commentCount = commentCount!! - 1
                } else {
                    commentCount = 0
                }
            } else {
                commentCount = 0
            }
            promotionsData?.updateComments(
                    commentOrder,
                    commentList!!,
                    commentCount!!
            )
        } catch (e: Exception) {
        }
    }

    override fun onHtmlEnd(position: Int, stringMessage: String?) {
    }

    /**
     * Sets the share type to NORMAL before handing taskShare to the presenter for sharing.
     */
    fun share() {
        AnalyticsUtil.onEvent(R.string.Discount_detail_view, "点击分享")
        binding?.taskShare?.setShareType(TaskShare.Type.NORMAL)
        binding?.presenter?.share(binding?.taskShare)
    }

    /**
     * If content arrived before the page finished (loadState 2), an empty model is posted as what
     * 152 to render it; after that, the page counts as loaded.
     */
    override fun onPageFinished2() {
        if (loadState == 2) {
            val model = PromotionsModel()
            helper?.sendResult(model, messageHandler, 152)
        }
        loadState = 1
    }

    override fun onCreate() {
        // The loader shown here is removed by htmlEndHandler, by a failed load, or by refresh
        // after a retry tap.
        LoadingDialog.showCenterLoading(view!!)
        tabCount = tabTitles!!.size

        // Example: the three tabIds give "idpromotions1,IDHangXianJiaGeTop,IDShaiDan0910top,", and
        // the trailing comma is removed next.
        for (i in tabIds.indices) {
            idsJoined = idsJoined + tabIds[i] + ","
        }
        if (idsJoined.endsWith(",")) idsJoined = idsJoined.substring(0, idsJoined.length - 1)

        inflater = LayoutInflater.from(context)
        // Must be set before loadData, because messageHandler returns this handler and results
        // sent while it is null would not reach handleMessage.
        dataHelper = WeakCallbackHandler(this)
        commentPresenter = PresenterHtmlCommentList(context!!)
        commentPresenter?.commentCallback = this
        livePresenter = PresenterHtmlLiveList(context!!)
        bottomDialogUtil = FanBottomDialogUtil()
        infoAdapter = AddLiveController(context, helper, inflater, this)

        val sp: SharedPreferences = context!!.getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
        city = sp.getString("citydq0720", "")
        province = sp.getString("provincedq0720", "")

        initDeviceInfo()
        // Detects the soft keyboard by comparing the root height with the visible window frame.
        // Example: root 2000, frame top 80 and bottom 1200 give a difference of 880 against a
        // threshold of 100, so the keyboard counts as shown. The show branch is blocked when the
        // root height equals the frame bottom. Hiding clears the reply target and the footer and
        // restores the white status bar.
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override
            fun onGlobalLayout() {
                // 获取当前根视图在屏幕上显示的大小
                val r = Rect()
                binding?.root!!.getWindowVisibleDisplayFrame(r)
                val heightDiff = binding?.root!!.height - (r.bottom - r.top)
                val isKeyboardShowing = binding?.root!!.height == r.bottom
                var threshold = r.top + 20
                // The threshold is never below 100 pixels, so small frame changes do not count as
                // the keyboard.
                if (threshold < 100) threshold = 100
                if (!keyboardVisible && heightDiff > threshold && !isKeyboardShowing) {
                    // 显示
                    keyboardVisible = true
                    keyboardHeight = heightDiff
                    view?.immersionBar?.statusBarColor(R.color.black_44000000)?.statusBarDarkFont(false, 0.2f)?.init()
                    binding?.dividerView?.visibility = View.VISIBLE
                } else if (keyboardVisible && heightDiff < threshold) {
                    // 隐藏
                    keyboardVisible = false
                    clearReplyTarget()
                    binding?.footerLayout?.visibility = View.GONE
                    binding?.dividerView?.visibility = View.GONE
                    view?.immersionBar?.statusBarColor(R.color.white)?.statusBarDarkFont(true, 0.2f)?.init()
                }
            }
        }
        globalLayoutListener = layoutListener
        binding?.root!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding?.searchEdit?.addTextChangedListener(textWatcher)

        // The refresh layout must exist here; initRefreshLayout is given a non-null value.
        val saila: Saila? = binding?.refreshLayout
        initRefreshLayout(saila!!)
        attach(this)
        // The web view's callbacks, onPrompt, onUrlIntercepted and onPageFinished2, come to this
        // object from here on.
        binding?.webView?.setBehaviorListener(this)
        binding?.webView?.initParams(context, helper!!.articleUtil)
        binding?.webView?.doWebScrollSaila(object : PaoMianWebView.OnScrollListenerSaila {
            override fun onScrolled(view: WebView?, scrollX: Int, scrollY: Int) {
                if (!haveScrolled && scrollY > 0) {
                    haveScrolled = true
                }
            }

        })
        initMagicIndicator()

        // 滑动监听
        binding?.appBar?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset >= 0) {
                    binding!!.refreshLayout.isEnabled = true
                    if (atTop) {
                        atTop = false
                    }
                } else {
                    if (binding!!.appBar.totalScrollRange != Math.abs(verticalOffset) && nestedScrollStopped) {
                        nestedScrollStopped = false
                    }
                    binding!!.refreshLayout.isEnabled = false
                }
            }

        })
        appBarScrollRange = binding!!.appBar.totalScrollRange

        // The first load uses code 24; refresh uses 22.
        loadData(24, firstPage)

        // Logs the page view once for each onCreate.
        AnalyticsUtil.onPageEvent(
                R.string.cgtj3,
                "页面_promotions",
                "页面_promotions"
        )
    }

    /**
     * Builds the device string from the model, release and API level, for example "M ,Android12
     * ,API31". A missing or empty versionName falls back to "1604". Package lookup errors are
     * ignored.
     */
    fun initDeviceInfo() {
        deviceModel = Build.MODEL + " ," +
                "Android" + Build.VERSION.RELEASE + " ," +
                "API" + Build.VERSION.SDK_INT
        try {
            val packManager: PackageManager? = context?.packageManager
            val packInfo: PackageInfo? =
                    if (packManager != null) packManager.getPackageInfo(context!!.packageName!!, 0) else null
            appVersion = packInfo?.versionName
        } catch (e: Exception) {
        }
        if ("" == appVersion || appVersion == null) {
            appVersion = "1604"
        }
        oaid = OaidUtil0.getOaid("VmPromotions0910")
    }

    fun removeTimeLine() {
    }

    /**
     * Each pause ends the current browse session; onRestart starts the next one.
     */
    override fun onPause() {
        view?.visibleToUser = false
        recordBrowseTime()

    }

    /**
     * Removes the layout listener with the method the API level offers. Unless Push0Cache reports
     * the one excluded platform, it destroys the webViewPl view inside the content root and clears
     * all cookies. The large strings are then dropped and the tags cleared; any exception is
     * ignored.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                globalLayoutListener?.let { binding?.root!!.viewTreeObserver.removeOnGlobalLayoutListener(it) }
            } else {
                globalLayoutListener?.let { binding?.root!!.viewTreeObserver.removeGlobalOnLayoutListener(it) }
            }
            if (null != view) {
                if (!"meizu".equals(Push0Cache.getPlatform(view!!), ignoreCase = true)) {
                    val webView = view?.findViewById<PaoMianWebView>(R.id.webViewPl)
                    helper?.destroyWebView(webView, view!!.window.decorView.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT))

                    val cookieManager = CookieManager.getInstance()
                    cookieManager.removeAllCookie()
                }
            }
            foodPrice = null
            luggageText = null
            buyingSkill = null
            cutContent = null
            htmlContent = null

            mixtureTags?.clear()
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        onBack()
    }

    /** 返回 */
    fun onBack() {
        // Hides the keyboard, resets the push status and finishes the view. When the view has a
        // fileUrl, it also ends the push browse track and passes PrefKeys.MAIN_PAGE to
        // handleRequestResult.
        isFocus = false
        PushStatusUtil.getInstance().reset()
        KeyboardUtils.hideKeyboard(context)
        view?.finish()

        val archiveId: CharSequence? = view?.fileUrl
        if (!archiveId.isNullOrEmpty()) {
            BrowseTimeTracker.getInstance().endPushTrack()
            view?.handleRequestResult(PrefKeys.MAIN_PAGE)
        }
    }
}
