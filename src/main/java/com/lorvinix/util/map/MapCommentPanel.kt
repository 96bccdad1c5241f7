/*
 * Drives the sliding comment panel of a map screen: it binds map models, lays out a collapsible
 * recommendation-reason text with link and icon spans, sizes the panel to fit that text, and loads
 * a paged comment list into a load-more RecyclerView. Network replies reach CommentData callbacks,
 * which forward them through loginManager to messageHandler, and handleMessage acts on each
 * message's what code to rebuild the list, append a page, show an error or remeasure the reason
 * block. State shared across these steps includes comments (a header entry at index 0), page,
 * order, mapCommentId, lastCommentId and the autoLoad and skipNextReload flags. bindMapModels must
 * run first, because it creates the handler, session, utilities and recycler setup that the other
 * methods reach through nullable fields.
 */
package com.lorvinix.util.map

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.data.BaseData
import com.mvc.data.CommentData
import com.mvc.util.WeakCallbackHandler
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.view.decoration.Decoration2
import com.lorvinix.adapter.CommentListAdapter
import com.lorvinix.model.CommentModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.CommentGuidanceUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.span.BitmapSpan
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.loadmore.BaseLoadMoreRecyclerView
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import com.third.panel.SlidingUpPanelLayout
import com.dalnelin.HolderShaiDanHead0
import unnamed.Logger
import unnamed.ToastHelper

import java.lang.ref.WeakReference

/**
 * All three constructor arguments are held only through weak references, and a null argument
 * leaves its reference null, so most methods below return early or do nothing once the context or
 * panel is gone.
 */
class MapCommentPanel(
    context: Context?,
    panel: SlidingUpPanelLayout?,
    rootView: View?
) : Handler.Callback,
        BaseRecyclerViewAdapter1023.AdapterInterface,
        LimitViewUtil.LimitInterface{

    //********************控制折叠***********************
    var limitLines = 2
    /**
     * Routes adapter callbacks by a string tag. "HolderComment" opens the reply dialog for the
     * comment at the Int position in param0. "commentzan0" hands a like tap to guidanceUtil. Any
     * other tag, or a non-String tag, is ignored.
     */
    override fun adapterInterface0(tag: Any?, param0: Any?, param1: Any?) {
        if (tag!=null && tag is String){
            if (tag.equals("HolderComment")){
                if (param0!=null && param0 is Int){
                    val position = param0
                    // The position indexes comments directly, and comments holds the header entry
                    // at index 0, so positions reported by the adapter line up with list indexes.
                    val commentModel = comments?.get(position)
                    if (commentModel!=null){

                        // Credentials are reloaded before the login check so that userToken and
                        // getAvatarUrl below reflect the current session. A failed check returns
                        // before any dialog opens.
                        loginManager?.loadUserCredentials()
                        val loginResult = loginManager?.checkLoginAndRegister()!!
                        if (!loginResult){
                            return
                        }
                        // Copies the current user's token and avatar onto the model before the
                        // dialog receives it.
                        commentModel.loginUid = loginManager?.userToken
                        commentModel.loginAvatar = loginManager?.getAvatarUrl()
                        val activity = contextRef?.get()

                        if (activity!=null){
                            // The two activity types are tested separately, and each forwards the
                            // same model and position to its own bottom comment presenter.
                            if (activity is LazyMapStrategyActivity){
                                activity.viewModel?.bottomCommentBinding?.presenter?.showCommentDialog(commentModel,position)

                            }
                            if (activity is LazyMapStrategyActivity_TengXun){

                                activity.viewModel?.bottomCommentBinding?.presenter?.showCommentDialog(commentModel,position)

                            }
                        }
                    }
                }
            }else if (tag.equals("commentzan0")){
                // For likes, the login check runs before param0 is inspected, so a logged-out user
                // is stopped even when the position is missing.
                loginManager?.loadUserCredentials()
                val loginResult = loginManager?.checkLoginAndRegister()!!
                if (!loginResult){
                    return
                }

                if (param0!=null && param0 is Int){
                    val position = param0
                    val commentModel = comments!![position]
                    // Passes the adapter and the shared list so the utility can update the row at
                    // this position. param1 is cast to View without a check, so callers must send
                    // the tapped view as param1.
                    guidanceUtil?.onZanClick(
                            commentAdapter,
                            comments,
                            loginManager?.dplService,
                            CommentGuidanceUtil.Classify.MapCmt.name,
                            loginManager?.userToken,
                            commentModel.cid,
                            commentModel.statusZan,
                            commentModel.numZan,
                            position,
                            param1 as View )
                }
            }
        }
    }

    /**
     * dp32 converted to pixels, filled in by bindMapModels.
     */
    var spacingHuge = 0

    var mapId: String? = ""
    var mapModels: List<MapModel>? = null
    var reason: String? = null
    var selectedIndex = 0
    var mapCommentId: String? = ""
    /**
     * Sent as CommentModel.order with every request and replaced by changeOrder.
     */
    var order: String? = "2"
    var type: String? = ""
    /**
     * Sent unchanged as CommentModel.nextApi on every request.
     */
    var nextApi: String? = "app/PlayMapCommentList.html?"
    /**
     * 1-based page number sent with each request. It is reset to 1 by changeOrder and
     * resetCommentList and advanced by the load-more listener.
     */
    var page = 1
    /**
     * When non-empty, index 0 holds the header entry of viewType 266. When no comments are loaded,
     * index 1 holds the viewType 173 placeholder.
     */
    var comments: MutableList<CommentModel>? = null
    /**
     * mapCommentId as of the latest request attempt. The 100091 message branch compares it with
     * mapCommentId to decide whether to reload.
     */
    var lastCommentId: String? = null

    // ==================== 弱引用 & 视图 ====================
    var contextRef: WeakReference<Context>?=null
    var panelRef: WeakReference<SlidingUpPanelLayout>?=null
    var viewRef: WeakReference<View>?=null
    /**
     * Receives the serialized results of comment requests and the 100091 remeasure signal. Created
     * in bindMapModels.
     */
    var messageHandler: WeakCallbackHandler?=null
    // ==================== 适配器/工具/管理器 ====================
    var commentAdapter: CommentListAdapter?=null
    /**
     * Handles like taps, the comment-count header and order text colors.
     */
    var guidanceUtil: CommentGuidanceUtil<CommentListAdapter, CommentModel>?=null
    var limitViewUtil: LimitViewUtil?=null
    var loginManager: UserSession?=null // 登录管理器
    var tagController: MapTagPresenter?=null
    // ==================== UI 区域 ====================
    var commentRecycler: RecyclerViewLoadMore0<CommentModel>?=null
    var reasonText: TextView?=null
    var loadingText: TextView?=null
    var tagLayout: RelativeLayout?=null
    var reasonPlaceholderText: TextView?=null
    var leftPlaceholderText0: TextView?=null
    var leftPlaceholderText1: TextView?=null
    var leftPlaceholderLayout: RelativeLayout?=null
    var rightPlaceholderText: TextView?=null
    var recoverText: TextView?=null
    var rightPlaceholderLayout: RelativeLayout?=null
    // ==================== 状态值 ====================
    var decorationSpacing = 0
    var spacingMedium = 0
    var spacingTen = 0
    var spacingLarge = 0
    var spacingSmall = 0

    /**
     * Assigned in init before any other method can run, so reads never find it uninitialized.
     */
    lateinit var grayLinkSpan : ClickableSpan
    lateinit var blackSpan : ClickableSpan

    var hasPendingLoad = false

    /**
     * Stays true until the panel is first expanded. Expansion then triggers a single
     * loadComments(22), and the 100091 branch treats the two states differently.
     */
    var autoLoad = true  // 是否自动加载一次
    /**
     * Used only as part of the analytics labels sent when the reason text is tapped.
     */
    var reasonSuffix: String? = ""

    /**
     * True while the list holds the viewType 173 placeholder at index 1. handleCommentEvent uses
     * it to replace the placeholder, not insert beside it, when a comment is added.
     */
    var emptyPlaceholder = false  //空白页面提醒
    /**
     * Set by the reason text's expand and collapse toggle. The next 100091 message then only
     * resizes the panel and clears this flag, without rebuilding the list or reloading.
     */
    var skipNextReload = false  //切换推荐理由展开/收起时，跳过下一次重新加载

    /**
     * Only stores references and builds the two click spans. Views and utilities are created later
     * in bindMapModels.
     */
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (panel != null) {
            panelRef = WeakReference(panel)
        }
        if (rootView != null) {
            viewRef = WeakReference(rootView)
        }

        blackSpan = BoldBlackClickSpan()
        grayLinkSpan =  object:ClickableSpan(){
            // Resolves the color from contextRef each time the span is drawn, so the context must
            // still be alive whenever reason text carrying this span is rendered.
            override fun updateDrawState(ds: TextPaint) {
                // 设置字体颜色为灰色
                ds.setColor(contextRef?.get()!!.resources.getColor(R.color.destination_999999))
            }
            // The click does nothing. The span is used only to recolor its range.
            override fun onClick(widget: View) {
            }
        }

    }

    /** 绑定地图数据，并初始化面板、列表与工具类 */
    fun bindMapModels(models: List<MapModel>?, selectedIndex: Int,reason:String?) {
        // A null or empty list returns before any field is set, so no handler, session, recycler
        // or tag controller is created.
        if (models.isNullOrEmpty()) {
            return
        }

        this.mapModels = models
        this.selectedIndex = selectedIndex
        this.reason = reason

        // selectedIndex must be a valid index into models. Otherwise get throws before any view is
        // set up.
        this.mapCommentId = mapModels?.get(selectedIndex)?.idString

        // If the context has been collected, the models and selection stay stored but no views or
        // utilities are initialized.
        val activity = contextRef?.get() ?: return

        // 一次性初始化控件与工具类
        decorationSpacing = activity.resources.getDimension(R.dimen.dp3).toInt()
        // Dimensions are converted from dp to whole pixels by truncation. spacingSmall and
        // spacingMedium both come from dp8.
        spacingLarge = activity.resources.getDimension(R.dimen.dp15).toInt()
        spacingSmall = activity.resources.getDimension(R.dimen.dp8).toInt()
        spacingMedium = activity.resources.getDimension(R.dimen.dp8).toInt()
        spacingTen = activity.resources.getDimension(R.dimen.dp10).toInt()
        spacingHuge = activity.resources.getDimension(R.dimen.dp32).toInt()

        // Must exist before any load, because every network callback and the 100091 resize go
        // through this handler.
        this.messageHandler = WeakCallbackHandler(this)
        this.loginManager =  UserSession(activity)

        this.limitViewUtil = LimitViewUtil(activity)
        // Registering this as limitInterface routes the utility's truncation results back into
        // limitParams0. setupSlidingPanel runs after mapModels is stored because it does nothing
        // for an empty list.
        limitViewUtil?.limitInterface = this
        // 初始化面板、配置
        setupSlidingPanel()

        // 初始化 guidanceUtil
        guidanceUtil = CommentGuidanceUtil(activity)

        // 初始化列表
        commentRecycler = panelRef?.get()?.findViewById(R.id.recyclerViewBdmcl)
        // One column, with an empty CommentModel as the load-more model. handleMessage repeats
        // this setup after each reply.
        setupRecycler(1, CommentModel())

        //标签相关
        tagLayout = panelRef?.get()?.findViewById(R.id.relativeLayoutBdmlYDTag) //目的地标签
        loadingText = panelRef?.get()?.findViewById<TextView>(R.id.tvBdZhengZaiJiaZai) //正在加载中...

        val tagRoot = panelRef?.get()
            ?.findViewById<RelativeLayout>(R.id.relativeLayoutBdmclTagOut)

        // The presenter receives the outer tag container and the inner destination tag layout, and
        // it is later driven by showTags and by the timer methods.
        tagController = MapTagPresenter(activity, tagRoot, tagLayout)

    }

    /*** tag:Int 1=截断并显示展开 2=不超过行数 3=全部文字并显示收起 */
    override fun limitParams0(tag:Int,start_mUrlStr:Int, end_mUrlStr:Int,limitLines:Int) {
        // Rebuilds the reason TextView for one of three states passed in tag. 1 truncates the text
        // and appends an expand label and icon. 2 renders text that fits as HTML. 3 shows the full
        // text with a collapse label and icon. Every call ends by sending 100091 so the panel
        // height is remeasured.
        Logger.d("开始匹配 head 链接 start "+ tag +" "+ start_mUrlStr + "  " +end_mUrlStr+" ")
        var html: String? = null
        // Mutable copies, because start and end are clamped below when they exceed the text
        // length.
        var end = end_mUrlStr
        var start = start_mUrlStr
        val activity = contextRef?.get()
        when(tag){
            1->{
                // Reads back the plain text and reformats it through formatReasonHtml, which turns
                // the |a= markers into anchors before the link spans are collected.
                html = reasonText?.text?.toString()
                if (!StringHelper.isEmpty(html)) {
                    Logger.d("limit params  00 "+html)

                    reasonText?.text = formatReasonHtml(html!!)
                    reasonText?.setMovementMethod(LinkMovementMethod.getInstance())

                    val length = reasonText!!.text.length
                    //求出链接 span 的索引位置：
                    val sp = reasonText!!.text as Spannable
                    // Collects the URLSpans that Html.fromHtml created, then copies the text into
                    // a builder with all spans removed. Each link is re-added as
                    // HolderShaiDanHead0.UrlSpan over the same range, which replaces the default
                    // link handling.
                    val urls = sp.getSpans(0,length, URLSpan::class.java)
                    val style = SpannableStringBuilder(reasonText!!.text)
                    style.clearSpans() // should clear old spans

                    for (url in urls) {
                        val click_url = url.url
                        style.setSpan(
                                HolderShaiDanHead0.UrlSpan(click_url, activity),
                                sp.getSpanStart(url),
                                sp.getSpanEnd(url),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                    }

                    // Clamps a range that runs past the text. For example, with length 40 and end
                    // 45, start becomes 37 and end becomes 40.
                    if (end > length) {
                        start = length - 3
                        Logger.d("limit params 全部 span error = ")
                        end = length
                    }

                    val expanded: String
                    // "... 展开0" is seven characters long, so end - 7 marks where that label would
                    // begin if it were already present. When end is under 7, the shorter "展开0" is
                    // compared from start instead.
                    var last_two_realend = end - 7
                    if (last_two_realend < 0) {
                        Logger.d("最后一行00 sssssstart <0  ")
                        expanded = "展开0"
                        last_two_realend = start
                    }else{
                        expanded = "... 展开0"
                    }
                    val s_realend = style.subSequence(last_two_realend , end).toString()

                    Logger.d("最后一行 实际end =  $s_realend   //  应该为 =  $expanded")
                    // Compares ignoring case. A mismatch deletes the compared tail and appends the
                    // label to the end of the builder. A match leaves the text unchanged.
                    if (!s_realend.equals(expanded, ignoreCase = true)) {
                        Logger.d ("最后一行 replace start ")
                        style.delete(last_two_realend, end)
                        Logger.d ("最后一行 delete end  "+style.toString())
                        style.append(expanded)

                        Logger.d ("最后一行 replace end  "+style.toString())
                    } else {

                        Logger.d ("最后一行 不需要 replace ")
                    }
                    // Colors start..end gray only when that range is non-empty and starts at 0 or
                    // later, and the expand icon is added in the same case.
                    if (start >= 0 && start < end) {
                        style.setSpan(grayLinkSpan,start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        // The icon covers the character just before length, the text length
                        // measured before the label replacement.
                        addIconSpan(R.drawable.bd_map_zhankai,style,length)// 添加展开图标
                    }

                    reasonText?.text = style
                    // Collapses to the given line count. The tag 3 branch passes Int.MAX_VALUE to
                    // show everything.
                    reasonText?.setMaxLines(limitLines)
                }

                Logger.d("limit params  01 ")
            }
            // The text fits within the limit. It is only parsed as HTML, with no link respanning
            // and no movement method, so its links keep the default URLSpan.
            2->{
                Logger.d ("行数不超过 " + limitLines + " end ")

                html = reasonText?.text?.toString()
                if (!StringHelper.isEmpty(html)) {
                    val spanned =Html.fromHtml(html.toString())
                    val spannable = SpannableString(spanned)

                    reasonText?.text = spannable
                }

            }
            // Same link rebuild as tag 1, but the text is shown in full. The caller appends
            // collapseLabel ("收起0") before calling, so length-3..length-1 grays the first two
            // label characters and the icon covers the last one.
            3 ->{

                html = reasonText?.text?.toString()
                if (!StringHelper.isEmpty(html)) {
                    Logger.d ("limit params  02 ")

                    reasonText?.text = formatReasonHtml(html!!)
                    reasonText?.setMovementMethod(LinkMovementMethod.getInstance())

                    val length = reasonText!!.text.length
                    //求出链接 span 的索引位置：
                    val sp = reasonText!!.text as Spannable
                    val urls = sp.getSpans(0,length, URLSpan::class.java)
                    val style = SpannableStringBuilder(reasonText!!.text)
                    style.clearSpans() // should clear old spans

                    for (url in urls) {
                        val click_url = url.url
                        style.setSpan(
                                HolderShaiDanHead0.UrlSpan(click_url, activity),
                                sp.getSpanStart(url),
                                sp.getSpanEnd(url),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                    }

                    style.setSpan(grayLinkSpan,length-3, length-1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    addIconSpan(R.drawable.bd_map_shouqi,style,length)// 添加收起图标

                    reasonText?.text = style
                    reasonText?.setMaxLines(limitLines)
                }

                // The 100091 message sent after this branch makes handleMessage measure the reason
                // block and resize the panel.
                Logger.d ("limit params  03 ")
            }
        }

        // 通过 handler 重新计算高度，改变 Panel 高度
        messageHandler?.sendEmptyMessage(100091)
    }

    /**
     * Bold, dark text with an empty click handler. The color is read from the application instance
     * rather than a held context.
     */
    class BoldBlackClickSpan : ClickableSpan() {
        override fun onClick(widget: View) { }
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(FanApplication.getInstance(), R.color.black_282828)
            ds.isFakeBoldText = true   // 开启伪粗体
        }
    }

    // 在 maxEndIndex 前一位放置图标
    fun addIconSpan(res: Int, style: SpannableStringBuilder, maxEndIndex: Int) {
        // Decodes the drawable on every call. The image span covers maxEndIndex - 1 until
        // maxEndIndex, so maxEndIndex must be at least 1 and at most the builder's length, or
        // setSpan throws.
        val activity = contextRef?.get() ?: return
        val bitmap = BitmapFactory.decodeResource(activity.resources, res)
        val span = BitmapSpan(activity, bitmap, ImageSpan.ALIGN_BASELINE)

        style.setSpan(
            span,
            maxEndIndex - 1,
            maxEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Changes the sort order and starts over from page 1. Load-more is disabled until the reply's
     * what-1 handling re-enables it when more than four entries arrive.
     */
    fun changeOrder(order: String?) {

        this.order = order
        guidanceUtil?.updateTextColors()

        page = 1
        commentRecycler?.normalToLoadMore = false
        loadComments(22)
    }
    /**
     * 根据推荐理由高度调整面板高度与两侧占位区域
     * */
    fun adjustPanelHeight(reasonHeight:Int){
        // ===== 1) 取上下文与面板 =====
        val activity = contextRef?.get() ?: return
        // Returns without changes if the context or panel is gone.
        val panelLayout = panelRef?.get() ?: return

            // ---- ② 设置面板 ----
            val Collapsed_bd= (activity.resources.getDimension(R.dimen.bdpanelheight0)
                    .toInt() + reasonHeight)
            // The collapsed height is the base bdpanelheight0 dimension plus the measured reason
            // height, so the whole reason block stays visible above the fold.
            panelLayout.setPanelHeight(Collapsed_bd)

            // The side columns are 10 px shorter than the reason block.
            val placeholderHeight = reasonHeight - 10

            // The left and right columns are both dp50 wide and share placeholderHeight. The right
            // column is pinned to the parent's right edge.
            val lpLeft = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                height = placeholderHeight
                width  = (activity.resources.getDimension(R.dimen.dp50).toInt())
            }
            leftPlaceholderLayout?.setLayoutParams(lpLeft)

            val lpRight = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                height = placeholderHeight
                width  = (activity.resources.getDimension(R.dimen.dp50).toInt())
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
            rightPlaceholderLayout?.setLayoutParams(lpRight)

            val dp46 = (activity.resources.getDimension(R.dimen.dp46).toInt())
            // The threshold is two and a half rows of dp46. At density 3, dp46 is 138 px and the
            // threshold is 345 px.
            val WHManyRecoverHieght =  (dp46 * 2.5).toInt()
            // Only a block taller than the threshold shows the recover text and splits the
            // columns. Otherwise these four views keep their previous visibility and layout.
            if (placeholderHeight > WHManyRecoverHieght) { //显示 恢复
                recoverText?.visibility = View.VISIBLE
                val lp = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The recover text takes the height above the threshold. With
                    // placeholderHeight 400 and threshold 345, it gets 55 px and the right text
                    // below it gets 345 px.
                    height = placeholderHeight - WHManyRecoverHieght
                    width  = (activity.resources.getDimension(R.dimen.dp50).toInt())
                }
                recoverText?.layoutParams = lp

                val lp37 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    height = WHManyRecoverHieght
                    width  = (activity.resources.getDimension(R.dimen.dp50).toInt())
                    // Stacks the right text under the recover view, so together they fill
                    // placeholderHeight.
                    addRule(RelativeLayout.BELOW, R.id.tvBdmclReasonZhanWeiRightRecover)

                }
                rightPlaceholderText?.layoutParams = lp37

                val lpLeftContent0 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    height = WHManyRecoverHieght
                    width  = (activity.resources.getDimension(R.dimen.dp50).toInt())
                }
                // Mirrors the right side in reverse: left0 takes the threshold height (345 px in
                // the example) and left1 takes the remainder (55 px).
                leftPlaceholderText0?.layoutParams = lpLeftContent0
                val lpLeftContent1 = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    height = placeholderHeight - WHManyRecoverHieght
                    width  = (activity.resources.getDimension(R.dimen.dp50).toInt())
                }
                leftPlaceholderText1?.layoutParams =   lpLeftContent1

            }

        }

    fun loadCdnConfig() {
        // 拉取 CDN 配置
        val ctx = contextRef?.get() ?: return
        // Builds a new presenter and a new UserSession on every call. It runs after each error or
        // list reply and after some remeasures.
        PresenterCdn(ctx).refreshData(UserSession(), false)
    }

    fun refreshTags() {
        tagController?.layoutOutTags()
    }

    fun pauseTags() {
        // Despite its name, this calls startTimer on the tag presenter.
        tagController?.startTimer()
    }

    fun stopTags() {
        tagController?.cancelTimer()
    }

    /**
     * Applies comment changes made elsewhere to the shared list. "tologin0" only runs the login
     * check. "addcomment0" inserts the new comment. "deletecomment0" removes one and restores the
     * placeholder when only the header remains.
     */
    fun handleCommentEvent(uiEvent: Any?, param0: Any?, param1: Any?) {
        if (uiEvent != null && uiEvent is String) {
            if (uiEvent == "tologin0") {
                loginManager?.loadUserCredentials()
                val loginResult = loginManager?.checkLoginAndRegister()!!
                if (!loginResult) {
                    return
                }
            } else if (uiEvent == "addcomment0") {
                if (param0 != null && param0 is CommentModel) {
                    // With the placeholder present, index 1 is the placeholder, so it is removed
                    // and the new comment appended. Otherwise the comment goes to index 1, right
                    // after the header.
                    if (emptyPlaceholder) {
                        // 替换空白提示项
                        emptyPlaceholder = false
                        comments?.removeAt(1)
                        comments?.add(param0)
                        commentAdapter?.notifyDataSetChanged()
                    } else {
                        comments?.add(1, param0)
                        commentAdapter?.notifyDataSetChanged()
                    }
                }
            } else if (uiEvent == "deletecomment0" && param0 != null && param0 is CommentModel) {
                // The model's position is used directly as an index into comments, which includes
                // the header, so it must be a list index rather than a count of comments.
                val position = param0.position
                comments?.removeAt(position)
                // A size of 1 means only the header is left, so a viewType 173 entry is added and
                // the flag is set so the next add replaces it.
                if (comments != null && comments!!.size == 1) {
                    // 只剩头部时补上空白提示项
                    emptyPlaceholder = true
                    val email1 = CommentModel()
                    email1.viewType = 173
                    comments?.add(email1)
                }
                commentAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stores the values used in analytics labels and in the distance lookup when the reason text
     * is tapped.
     */
    fun setMapIdAndName(mapId: String?,reasonSuffix: String?) {
        this.mapId = mapId
        this.reasonSuffix = reasonSuffix

    }

    /**
     * Sends one comment request for mapCommentId at the current page. 22 is passed for a fresh
     * load and 23 by the load-more listener. The reply never touches the list here: onStatus
     * forwards the status and result through loginManager to messageHandler.
     */
    fun loadComments(code: Int) {
        val activity = contextRef?.get() ?: return
        val contentCallback = CommentData()
        contentCallback.setCallback(
            object : BaseData.CallbackData<CommentModel> {
                override fun onStatus(status: Int, result: CommentModel?) {
                    loginManager?.sendSerializableMessage(result, messageHandler, status)
                }

                override fun onFinish() {}

                override fun onResult(status: Int, result: CommentModel?, message: String?) {}
            })

        // Without a session or a network, nothing is sent. Exceptions while building or sending
        // are swallowed, so a failed request leaves the list unchanged.
        loginManager?.let {
            try {
                if (it.isNetworkAvailable(activity)!!){

                    // Recorded when the request is sent, not when it succeeds, so the 100091
                    // branch sees this id even if the request fails.
                    lastCommentId = mapCommentId
                    it.loadUserCredentials()
                    val comment = CommentModel()
                    comment.idString = mapCommentId
                    comment.type = type
                    comment.order = order
                    comment.nextApi = nextApi
                    comment.code = code
                    comment.pageNowInt = page
                    comment.uid = it.userToken
                    contentCallback.getDataFromNet(it, null, null, comment)
                }
            }catch (ex:Exception){

            }

        }
    }

    /**
     * Binds the reason block's views, then fills them only when mapModels is non-empty. With a
     * reason, it truncates the text and installs the click handlers. Without one, it hides the
     * block and triggers the resize itself.
     */
    fun setReasonText(reason: String?, panelView: SlidingUpPanelLayout) {
        this.reason = reason
        val viewReason = panelView.findViewById<View>(R.id.relativeLayoutBdmclReason)
        reasonText = viewReason.findViewById(R.id.tvBdmclReason)
        reasonPlaceholderText = viewReason.findViewById(R.id.tvBdmclReasonZhanWei)
        leftPlaceholderText0 = viewReason.findViewById(R.id.tvBdmclReasonZhanWeiLeft0)
        leftPlaceholderText1 = viewReason.findViewById(R.id.tvBdmclReasonZhanWeiLeft1)
        leftPlaceholderLayout = viewReason.findViewById(R.id.relativeLayoutZhanWeiLeft)
        rightPlaceholderText = viewReason.findViewById(R.id.tvBdmclReasonZhanWeiRight)
        recoverText = viewReason.findViewById(R.id.tvBdmclReasonZhanWeiRightRecover)
        rightPlaceholderLayout = viewReason.findViewById(R.id.relativeLayoutZhanWeiRight)
        if (mapModels!= null && mapModels!!.size > 0) {

            if (!StringHelper.isEmpty(this.reason)) {   //有理由
                viewReason.visibility = View.VISIBLE

                // The placeholder TextView receives the same reason text as the visible one.
                reasonPlaceholderText?.setText(this.reason)

                // The click listener below reads form.subStr, subStart and subEnd later, so it
                // depends on this same FormModel having been passed to applyLimitLinesWithExpand.
                val form = FormModel()
                form.tips = this.reason
                limitViewUtil?.let {
                    it.applyLimitLinesWithExpand(reasonText!!, form, false, form.tips, limitLines)  //首次进入
                }

                // Each side button checks the activity type and calls a different view-model
                // action on each type.
                leftPlaceholderText0?.setOnClickListener (object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        var  activity = contextRef?.get()
                        activity?.let {
                            if (it is LazyMapStrategyActivity) {
                                it.viewModel?.resetMapHelper()
                            }
                            if (it is LazyMapStrategyActivity_TengXun) {
                                it.viewModel?.stopDraw()

                            }
                        }
                    }

                })
                leftPlaceholderText1?.setOnClickListener (object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        var  activity = contextRef?.get()
                        activity?.let {
                            if (it is LazyMapStrategyActivity) {
                                it.viewModel?.clearClusters()
                            }
                            if (it is LazyMapStrategyActivity_TengXun) {
                                it.viewModel?.startDraw()

                            }
                        }
                    }

                })

                //当前位置
                rightPlaceholderText?.setOnClickListener (object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        var  activity = contextRef?.get()
                        activity?.let {
                            if (it is LazyMapStrategyActivity) {
                                it.viewModel?.runCurrentLocationTask()
                            }
                            if (it is LazyMapStrategyActivity_TengXun) {
                                it.viewModel?.startLocationTask()

                            }

                        }
                    }

                })

                //恢复地图
                recoverText?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        var  activity = contextRef?.get()
                        activity?.let {
                            if (it is LazyMapStrategyActivity) {
                                it.viewModel?.hideOverlays()
                            }
                            if (it is LazyMapStrategyActivity_TengXun) {
                                it.viewModel?.resetMapView2()

                            }
                        }
                    }

                })

                //推荐理由 点击展开/收起
                reasonText?.setOnClickListener(
                        object  : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // mapId must be non-null here because of the !! below. It is "" by
                            // default and is replaced only through setMapIdAndName.
                            AnalyticsUtil.trackEvent(R.string.map001, mapId, "$reasonSuffix" + "_" + "推荐理由")
                            EventReporter.reportEvent("map001", mapId!!, "$reasonSuffix" + "_" + "推荐理由", "0", "e")

                            // Looks up a distance for the map on every tap and prefixes it to the
                            // analytics label.
                            val dis = MapDistanceStore(null, mapId).getDistance(mapId)
                            AnalyticsUtil.trackEvent(R.string.map015, mapId, "$dis" + "_" + "$reasonSuffix" + "_" + "推荐理由")
                            EventReporter.reportEvent("map015", mapId!!, "$dis" + "_" + "$reasonSuffix" + "_" + "推荐理由", "0", "e")

                            // tag：1 当前为折叠，3 当前为全部展开
                            when(reasonText?.tag){

                                // Tag 1 means collapsed: the tap shows the full text plus
                                // collapseLabel with no line limit. Tag 3 means expanded: it
                                // restores the truncated subStr, or reruns truncation when subStr
                                // is empty. Any other tag only reports analytics.
                                1 -> {
                                    // Set before limitParams0 sends 100091, so that message only
                                    // resizes the panel instead of reloading comments.
                                    skipNextReload = true
                                    reasonText?.setTag(3)
                                    reasonText?.setText(form.tips + collapseLabel)
                                    limitParams0(3, form.subStart, form.subEnd, Int.MAX_VALUE)
                                }
                                3 ->{
                                    skipNextReload = true
                                    reasonText?.setTag(1)
                                    if(!StringHelper.isEmpty(form.subStr)){
                                        reasonText?.setText(form.subStr)
                                        limitParams0(1, form.subStart, form.subEnd, limitLines)
                                    }else{
                                        limitViewUtil?.let {
                                            it.applyLimitLinesWithExpand(reasonText!!, form, false, form.tips, limitLines)
                                        }
                                    }

                                }
                            }

                        }

                    })

            } else {
                // Without a reason, the texts are cleared and the block hidden. No truncation
                // callback will run, so the resize message is sent directly.
                reasonText?.setText("")
                reasonPlaceholderText?.setText("")

                viewReason.visibility = View.GONE

                messageHandler?.sendEmptyMessage(100091)


            }
        }
    }

    /**
     * Configures the panel only when the panel is alive and mapModels is non-empty. Each call adds
     * another slide listener, and bindMapModels makes one call.
     */
    fun setupSlidingPanel() {
        val activity = contextRef?.get()
        activity?.let{
            val panelLayout = panelRef?.get()
            if(null != panelLayout){
                if (mapModels!= null && mapModels!!.size > 0) {
                    panelLayout.setVisibility(View.VISIBLE)
                    panelLayout.setScrollableViewHelper(com.third.panel.PanelScrollHelper())
                    panelLayout.setScrollableView(panelLayout.findViewById<View>(R.id.recyclerViewBdmcl))
                    // An anchor point of 1 makes the panel's anchored position the fully expanded
                    // height.
                    panelLayout.setAnchorPoint(1F)

                    // The initial height is the base dimension plus 100 px. adjustPanelHeight
                    // replaces it once the reason block is measured.
                    var Collapsed_bd = (it.resources.getDimension(R.dimen.bdpanelheight0).toInt() + 100)
                    panelLayout.setPanelHeight(Collapsed_bd)

                    panelLayout.addPanelSlideListener(object :SlidingUpPanelLayout.PanelSlideListener{
                        override fun onPanelStateChanged(view: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
                            var s =" previousState =" + previousState+"   newState ="+newState

                            if (activity is LazyMapStrategyActivity) {
                                // Full expansion shows the example overlay, reports a view event
                                // and, on the first expansion only, loads comments. Collapsing or
                                // dragging hides the overlay.
                                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

                                    activity.viewModel?.setExampleVisible(1)

                                    AnalyticsUtil.trackEvent( R.string.map001, mapId, "查看评论")
                                    EventReporter.reportEvent( "map001", mapId!!, "查看评论", "0", "e")

                                    s+=" 百度：查看评论 ："+ " newState =" + newState
                                    // Clearing autoLoad first ensures later expansions do not
                                    // reload. After this, the 100091 branch always reloads.
                                    if (autoLoad){
                                        autoLoad = false
                                        loadComments(22)
                                    }

                                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {

                                    activity.viewModel?.setExampleVisible(0)
                                } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {

                                    activity.viewModel?.setExampleVisible(0)
                                }
                            }
                            if (activity is LazyMapStrategyActivity_TengXun) {
                                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

                                    // Same flow for the other activity type, which toggles a guide
                                    // view via guideTarget instead of the example overlay.
                                    activity.viewModel?.setGuideVisibility(1, activity.guideTarget)

                                    AnalyticsUtil.trackEvent( R.string.map001, mapId, "查看评论")
                                    EventReporter.reportEvent( "map001", mapId!!, "查看评论", "0", "e")

                                    s+=" 腾讯：查看评论 ："+ " newState =" + newState
                                    if (autoLoad){
                                        autoLoad = false
                                        loadComments(22)
                                    }

                                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {

                                    activity.viewModel?.setGuideVisibility(0, activity.guideTarget)
                                } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {

                                    activity.viewModel?.setGuideVisibility(0, activity.guideTarget)
                                }
                            }


                        }

                        override fun onPanelSlide(paramView: View?, slideOffset: Float) {
                        }

                    })

                    // 初始状态：收起
                    panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                }
            }

        }

    }

    /**
     * Reads the optional serialized CommentModel stored under "info" and switches on what. 0 is an
     * error, 1 a full list, 5 a load-more page, 6 no more pages, and 100091 a remeasure. It
     * returns false in every case.
     */
    override fun handleMessage(msg: Message): Boolean {
        val obj = msg?.data?.getSerializable("info")
        when (msg?.what) {
            // The CDN refresh runs even when no result is attached. With a result, its error
            // message is toasted and the recycler reset.
            0 -> {   // 出错提示
                loadCdnConfig()

                if (obj == null) return false

                val commentModel = obj as CommentModel
                val toastHelper = ToastHelper(contextRef?.get())
                toastHelper.showBottomToast(commentModel.msgError)

                setupRecycler(1, CommentModel())

            }

            // Replaces the whole list. With results, a new mutable copy gets the header inserted
            // at index 0 and the comment count from params1. With none, the list becomes header
            // plus placeholder and the count is "".
            1 -> { // 刷新 列表
                loadCdnConfig()

                val activity = contextRef?.get()
                if (activity == null || obj == null) return false

                val commentDataFromNet = obj as CommentModel
                if (comments == null)
                    comments = java.util.ArrayList()
                else comments?.clear()

                val commentCenter: String?
                val email = CommentModel()
                email.viewType = 266

                if (commentDataFromNet.list != null && commentDataFromNet.list!!.size > 0) {
                    emptyPlaceholder = false
                    val list = commentDataFromNet.list?.toMutableList()
                    // comments is reassigned to the new copy, so the list cleared above is
                    // discarded in this case.
                    comments = list
                    list?.add(0,email)
                    commentCenter = commentDataFromNet.params1
                } else {
                    emptyPlaceholder = true
                    comments?.add(email)

                    val email1 = CommentModel()
                    email1.viewType = 173
                    comments?.add(email1)
                    commentCenter = ""
                }

                setupRecycler(1, CommentModel())
                //显示默认选项和评论数量
                guidanceUtil?.updateCommentCount(commentCenter)

                // A new adapter is created on each full reply, and the filter head view from
                // guidanceUtil is attached before it is set on the recycler.
                val adapter = CommentListAdapter(activity, comments, this)
                commentAdapter = adapter
                adapter.filterView = guidanceUtil?.ensureHeadView()
                commentRecycler?.setAdapter(commentAdapter)

                loadingText?.setVisibility(View.GONE)

                // The list cannot be null here because both paths above assign or fill it.
                addSpacingDecoration(comments!!)

                // Counts include the header. Header plus 4 comments (size 5) enables load-more,
                // while header plus 3 comments (size 4) disables it.
                if (comments != null && comments!!.size > 4) {
                    commentRecycler?.normalToLoadMore = true
                } else {
                    commentRecycler?.normalToLoadMore = false
                }

            }
            // A page with items is passed to completeLoadMore. An empty page passes null. A
            // missing result does nothing.
            5 -> {  //加载更多
                if (obj != null) {
                    val commentModel = obj as CommentModel
                    if (commentModel.list != null && commentModel.list!!.size != 0) {
                        commentRecycler?.completeLoadMore(page, commentModel.list)
                    } else {
                        commentRecycler?.completeLoadMore(page, null)
                    }
                }
            }
            6 -> { // 直接显示没有更多
                commentRecycler?.completeLoadMore(page, null)
            }

            // 测量推荐理由高度，调整面板
            100091 -> {

               // Measures the reason block with unbounded specs to get its natural height. It
               // falls back to 0 when the view cannot be found.
               var reasonView = panelRef?.get()?.findViewById<View>(R.id.relativeLayoutBdmclReason)
                var  reasonHeight1 = reasonView?.run {
                    measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    measuredHeight

                } ?: 0  // 无 reason

                adjustPanelHeight(reasonHeight1)

                // After an expand or collapse tap, only the height changes, and the flag is
                // cleared so the next message runs in full.
                if (skipNextReload) { //切换展开和收起，不重新加载
                    skipNextReload = false
                    return false
                }

                // Refreshes tags and resets the recycler before deciding whether to reload.
                tagController?.showTags(mapModels)
                setupRecycler(1, CommentModel())

                // While autoLoad is true, the panel has not been expanded yet, so comments reload
                // only when an earlier request exists and mapCommentId has changed. For example,
                // lastCommentId "a" and mapCommentId "b" reload, but "A" and "a" do not. With no
                // earlier request, only the CDN refresh runs.
                var  reloadCdnConfig = true
                if (autoLoad){
                    var s = " - -  lastCommentId000="+ lastCommentId+",,,,, mapCommentId="+mapCommentId
                    if(!StringHelper.isEmpty(lastCommentId)){   //切换目的地时重新请求
                        if(!StringHelper.isEmpty(mapCommentId)){
                            if (!lastCommentId!!.equals(mapCommentId,ignoreCase = true)){
                                loadComments(22)
                            }

                        }
                        reloadCdnConfig = false
                    }

                }else{
                    // After the first expansion, every full remeasure reloads page data for the
                    // current mapCommentId.
                    loadComments(22)
                    reloadCdnConfig = false
                }

                if (reloadCdnConfig) loadCdnConfig()

            }
        }
        return false
    }

    /**
     * Prepares a new target id and page 1 but sends no request itself. The load is triggered later
     * by the expansion or remeasure flow.
     */
    fun resetCommentList(commentId: String?) {
        mapCommentId = commentId
        page = 1
        commentRecycler?.normalToLoadMore = false
    }

    /**
     * An empty list returns early. Otherwise all existing decorations are removed from the highest
     * index down, which keeps the indexes valid while removing, and one Decoration2 sized to the
     * list is added.
     */
    fun addSpacingDecoration(comments: List<CommentModel>) {
        if (comments.size == 0) return
        val mDecoration = Decoration2(comments.size,decorationSpacing,2000)

        val ItemDecorationCount = commentRecycler?.itemDecorationCount ?: 0
        if (ItemDecorationCount > 0) {
            for (j in ItemDecorationCount - 1 downTo 0) {

                commentRecycler?.removeItemDecorationAt(j)
            }


        }

        commentRecycler?.addItemDecoration(mDecoration)
    }

    /**
     * position is used as the span count of the staggered grid, and 1 gives a single column. Each
     * call replaces the layout manager, animator and load-more listener.
     */
    fun setupRecycler(position: Int,commentModel: CommentModel?) {
        val layoutManager = StaggeredGridLayoutManager(position, StaggeredGridLayoutManager.VERTICAL)
        commentRecycler?.setHasFixedSize(true)
        commentRecycler?.setLayoutManager(layoutManager)
        commentRecycler?.setLimitNumber(5, position)
        commentRecycler?.setItemAnimator(DefaultItemAnimator())

            (commentRecycler?.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)

        // Change animations are turned off after the animator is installed. initMoreModel then
        // receives the model used for load-more.
        commentRecycler?.initParams()
        commentRecycler?.initMoreModel(commentModel)
        commentRecycler?.setLoadmoreListener(object : BaseLoadMoreRecyclerView.LoadmoreListener<CommentModel> {
            override fun onLoadStateChanged(hidden: Boolean) {}
            override fun onLoadEnabledChanged(enable: Boolean) {}
            override fun onLoadMore(position: Int, lastData: List<CommentModel>?) {
                // Moves to the next page before requesting it. A page still at 1 after the
                // increment (one that was 0) is bumped to 2, because page 1 is always the fresh
                // load.
                page++
                if (page == 1) page = 2
                loadComments(23)
            }
            // The recycler reports the page it completed, and that value becomes the current page.
            override fun onLoadMoreComplete(position: Int, list: List<CommentModel>?) {
                page = position
            }
            override fun onPageChanged(position: Int) {}
            override fun onRowChanged(position: Int) {}
            override fun onColumnChanged(position: Int) {}
        })
    }

    //匹配链接文字
    fun formatReasonHtml(htmlContent: String): Spanned {
        var htmlContent = htmlContent

        try {
            Logger.d (" 正则 start  ")
                htmlContent = htmlContent.replace("\n", "<br />")   //换行符
        }catch (ex:Exception){

        }
        try {
                    htmlContent = htmlContent.replace("|a=https://", "<a href='https://")
        }catch (ex:Exception){

        }
        try {
            htmlContent = htmlContent.replace("|a=http://", "<a href='http://")
        }catch (ex:Exception){

        }
        try {
                htmlContent = htmlContent.replace("|a=", "<a href='http://")
        }catch (ex:Exception){

        }
        try {
                htmlContent = htmlContent.replace("|网页链接|/a|", "'> [网页链接] </a>")
        }catch (ex:Exception){

        }
        Logger.d (" 正则 end ")

        // 解析HTML内容
        val spanned = Html.fromHtml(htmlContent)
        // The result carries URLSpans for the anchors, which limitParams0 replaces with its own
        // link spans.
        return spanned
    }

    companion object {
        /**
         * Appended to the full reason text when it is expanded. limitParams0's tag 3 branch relies
         * on it being three characters long when it places the gray span and icon.
         */
        val collapseLabel: String = "收起0"
        fun collapseText(): String = collapseLabel
        val expandLabel: String = "展开0"
    }
}
