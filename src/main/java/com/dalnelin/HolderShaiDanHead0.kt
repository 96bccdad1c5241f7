/*
 * Binds the header of a detail list item from a FormModel and a HeadDiscloseModel: author and
 * follow state, seat, airline and validity labels, price tags, a ranking entry, a route and price
 * strip, a price chart in an embedded web view, a collapsible tips text, pictures, up to two
 * comment previews, and the click handlers that open related screens. A LimitViewUtil truncates
 * the tips text and calls back into limitParams0. The text view's tag (1 collapsed, 3 expanded)
 * lets a tap switch between the two states. Chart data reaches the web view only after bindData
 * has supplied it and onPageFinished2 has reported the page ready; limitState records which of the
 * two came first. Link markup in several texts is turned into HTML by formatText, and the
 * resulting URL spans are swapped for UrlSpan so links open in FanBrowser.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Message
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderShaidanHead0Binding
import com.mvc.activity.FanBrowser
import com.mvc.activity.LiveCommentListActivity
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.callback.BottomInterface
import com.mvc.info.Info
import com.mvc.tag.BaseTagView
import com.mvc.tag.Tag0
import com.mvc.tag.TagView6
import com.lorvinix.model.Base
import com.lorvinix.model.CommentModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.HeadDiscloseModel
import com.lorvinix.model.LoginModel
import com.lorvinix.model.PicModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.PaiHangBangActivity
import com.lorvinix.view.PaoMianWebView
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.PromotionsActivity0910
import com.lorvinix.view.web.HtmlActivity0
import com.lorvinix.view.web.HtmlActivity2

import java.net.URLDecoder

import unnamed.Logger

/**
 * Built with a binding that must be a ViewholderShaidanHead0Binding, since init casts it; the
 * remaining arguments go to BaseViewHolderPic3.
 */
class HolderShaiDanHead0(
    bind: ViewDataBinding,
    context: Context?,
    picModel: PicModel,
    holderInterface: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
) : BaseViewHolderPic3<FormModel, Any>(
    bind,
    context, picModel, holderInterface
), LimitViewUtil.LimitInterface, PaoMianWebView.BehaviorListener {

    /**
     * The web view's end and intercept callbacks are not acted on here. Page readiness arrives
     * through onPageFinished2, and the end marker through onPrompt.
     */
    override fun onHtmlEnd(code: Int, msg: String?) {
    }

    override fun onItemMessage(message: Message?) {

    }

    override fun onUrlIntercepted(view: WebView?, url: String?, code: Int, desc: String?) {

    }

    /**
     * Marks the page as ready. If refreshGraph already ran and left limitState at 2, the state
     * becomes 1 first so that the nested refreshGraph call pushes the stored data instead of
     * flagging it as pending again. Otherwise the state just becomes 1, so a later refreshGraph
     * pushes directly. Example: bind first (state -1 to 2), then the page ends (2 to 1, data
     * pushed).
     */
    override fun onPageFinished2() {
        if (limitState == 2) {
            limitState = 1
            refreshGraph()
        }
        limitState = 1
    }
    /**
     * Price label row, shown only when headModel.withPriceLabel is 1.
     */
    var tagView: TagView6? = null

    /**
     * Author block; layoutConcern and layoutBeenConcerned are the follow and already-followed
     * buttons, and every branch in bindData shows at most one of them.
     */
    var layoutUser: RelativeLayout? = null
    var layoutConcern: RelativeLayout? = null
    var layoutBeenConcerned: RelativeLayout? = null
    var tvDes: TextView? = null

    /**
     * Route strip: departure and return cities, a middle icon chosen by danChengWangFan, and the
     * price with its symbol and description.
     */
    var layoutInsddi: RelativeLayout? = null
    var tvDepartCity: TextView? = null
    var tvReturnCity: TextView? = null
    var imgMiddle: ImageView? = null
    var tvPrice: TextView? = null
    var tvPriceDes: TextView? = null
    var tvPriceSymbol: TextView? = null

    var tvTimeMark: TextView? = null
    var tvLabel: TextView? = null
    var tvKeyword: TextView? = null
    var tvDiscount: TextView? = null
    var tvSource: TextView? = null
    var tvRemark: TextView? = null
    var tvLink: TextView? = null

    var layoutLabel: RelativeLayout? = null
    var layoutKeyword: RelativeLayout? = null
    var layoutDiscount: RelativeLayout? = null
    var layoutSource: RelativeLayout? = null
    var layoutRemark: RelativeLayout? = null
    var layoutLink: RelativeLayout? = null
    var layoutTimeMark: RelativeLayout? = null

    /**
     * Ranking entry; bindData shows it only when headModel.phbName is non-empty, and its click
     * opens PaiHangBangActivity.
     */
    var layoutPhb: RelativeLayout? = null
    var tvPhbLeft: TextView? = null
    var tvPhbRight: TextView? = null

    //航线走势
    var webView: PaoMianWebView? = null

    /**
     * The chart container and its divider are shown or hidden together, once per holder, from
     * headModel.withGraph.
     */
    var layoutGraph: RelativeLayout? = null

    /**
     * Both this icon and tvGraphPriceDes open the price explanation page with headModel.priceDes.
     */
    var imgPriceDes: ImageView? = null

    var tvGraphPriceDes: TextView? = null

    /**
     * Placeholder over the chart, hidden when the web view reports a link containing "htmlend"
     * through onPrompt.
     */
    var tvGraphPlaceholder: TextView? = null

    var tvFeedBack: TextView? = null

    /**
     * Collapsed line count for the tips text. It is passed to LimitViewUtil on first bind and to
     * limitParams0 when a tap collapses the text again.
     */
    var defaultMaxLines = 2 //默认2
    var binding: ViewholderShaidanHead0Binding? = null
    /**
     * Created in init with this holder as its limitInterface, so truncation results come back
     * through limitParams0.
     */
    var limitViewUtil: LimitViewUtil? = null

    /**
     * Looks up the child views by id. The base-class steps bindViews, layoutImages and findViews
     * run between the lookups, and tvTime, tvAirline and tvSeat are fetched only after findViews.
     * The web view gets this holder as its behavior listener here, which routes onPageFinished2
     * and onPrompt back to the chart logic.
     */
    override fun initViews(view: View?) {
        layoutUser = view?.findViewById(R.id.relativeLayoutVhsdhUser)
        layoutConcern = view?.findViewById(R.id.relativeLayoutInclConcern)
        layoutBeenConcerned = view?.findViewById(R.id.relativeLayoutInclBeenConcerned)
        tvDes = view?.findViewById(R.id.tvInclDes)
        bindViews()

        layoutInsddi = view?.findViewById(R.id.relativeLayoutInsddi)
        tvDepartCity = view?.findViewById(R.id.tvInsddiChuFa)
        tvReturnCity = view?.findViewById(R.id.tvInsddiFanHui)
        imgMiddle = view?.findViewById(R.id.imgInsddiMiddle)
        tvPrice = view?.findViewById(R.id.tvInsddiPrice)
        tvPriceDes = view?.findViewById(R.id.tvInsddiPriceDes)
        tvPriceSymbol = view?.findViewById(R.id.tvInsddiPriceSymbol)

        tagView = view?.findViewById(R.id.tagViewVhsdh)

        layoutPhb = view?.findViewById(R.id.relativeLayoutVhsdhPhb)
        tvPhbLeft = view?.findViewById(R.id.tvVhsdhPhbLeft)
        tvPhbRight = view?.findViewById(R.id.tvVhsdhPhbRight)

        webView = view?.findViewById(R.id.mWebView)
        webView?.setBehaviorListener(this)

        layoutGraph = view?.findViewById(R.id.relativeLayoutVhsdhGraph)
        imgPriceDes = view?.findViewById(R.id.imgVhsdhGraphPriceDes)
        tvGraphPriceDes = view?.findViewById(R.id.tvVhsdhGraphPriceDes)
        tvGraphPlaceholder = view?.findViewById(R.id.tvGraphZhanWei)

        tvFeedBack = view?.findViewById(R.id.tvVhsdhFeedBack)

        layoutImages()

        findViews()

        tvTime = view?.findViewById(R.id.tvVhsdhTime)
        tvAirline = view?.findViewById(R.id.tvIntiTopAirline)
        tvSeat = view?.findViewById(R.id.tvIntiTopCangWei)
        // resources comes from the application instance rather than from the item view's context.
        resources = FanApplication.getInstance().resources
    }
    var tvTime: TextView? = null
    var tvAirline: TextView? = null
    var tvSeat: TextView? = null

    /**
     * Shared span for a comment author's name. It reads the CommentModel from the clicked view's
     * tag, which bindData sets on keywordText and labelText, so one instance serves both preview
     * lines. A click opens PersionActivity with that comment's uid; the name is drawn bold in the
     * c383838 color.
     */
    var userNameSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val comment = widget.tag as CommentModel

            var intent = Intent()
            intent.setClass(this@HolderShaiDanHead0.context!!, PersionActivity::class.java)
            val info = Info()
            info.setUid(comment.uid)
            info.flag = "是"
            intent.putExtra("info", info)
            this@HolderShaiDanHead0.context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(this@HolderShaiDanHead0.context!!.resources.getColor(R.color.c383838))
            ds.setFakeBoldText(true)
        }
    }

    /**
     * Same as userNameSpan, but opens the profile of the replied-to user, comment.touid.
     */
    var toUserName1Span: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val comment = widget.tag as CommentModel
            var intent = Intent()
            intent.setClass(this@HolderShaiDanHead0.context!!, PersionActivity::class.java)
            val info = Info()
            info.setUid(comment.touid)
            info.flag = "是"
            intent.putExtra("info", info)
            this@HolderShaiDanHead0.context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(this@HolderShaiDanHead0.context!!.resources.getColor(R.color.c383838))
            ds.setFakeBoldText(true)
        }
    }

    /**
     * The cast throws ClassCastException unless the binding is a ViewholderShaidanHead0Binding.
     * Registering this holder as limitInterface must happen before bindData asks limitViewUtil to
     * truncate the tips text, so the results reach limitParams0.
     */
    init {
        binding = bind as ViewholderShaidanHead0Binding
        limitViewUtil = LimitViewUtil(this.context)
        limitViewUtil?.limitInterface = this
    }


    /**
     * Callback from LimitViewUtil and from the statusText click handler. Tag 1 shows the collapsed
     * text: the current text is re-parsed with formatText, its URL spans become UrlSpan, the tail
     * up to spanEnd is overwritten with the more marker, and moreSpan colors from spanStart to the
     * cut. Tag 2 means the text already fits, so nothing changes. Tag 3 shows the full text with
     * links and maxLine lines.
     */
    override fun limitParams0(
        tag: Int,
        spanStart: Int,
        spanEnd: Int,
        maxLine: Int
    ) {
        Logger.d("开始匹配 head 链接 start " + tag + " " + spanStart + "  " + spanEnd + " ")
        when (tag) {
            1 -> {
                val statusText = binding!!.statusText

                // Works from the text the caller placed in statusText just before, such as
                // model.subStr from the click handler.
                val bean = statusText.text?.toString()
                if (!StringHelper.isEmpty(bean)) {
                    Logger.d(
                        "limit params  00 " + bean
                    )
                    statusText.text = formatText(bean!!)
                    statusText.movementMethod = LinkMovementMethod.getInstance()
                    var length = statusText.text.length
                    // Span positions are read from spStr because clearSpans on the copy removes
                    // them from style.
                    val spStr = statusText.text as Spannable
                    val spans = spStr.getSpans(0, length, URLSpan::class.java)
                    val style = SpannableStringBuilder(statusText.text)
                    style.clearSpans() // should clear old spans
                    // Each URLSpan produced by fromHtml is replaced at the same range by a
                    // UrlSpan, so taps open FanBrowser instead of using URLSpan's own click
                    // behavior.
                    for (urlSpan in spans) {
                        val url = urlSpan.url
                        style.setSpan(
                            UrlSpan(url, context),
                            spStr.getSpanStart(urlSpan),
                            spStr.getSpanEnd(urlSpan),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // If spanEnd runs past the text, the marker covers the last two characters and
                    // the cut stays at the full length. Otherwise the cut moves to spanEnd and
                    // start keeps spanStart. Example: 120 characters with spanEnd 130 gives start
                    // 118 and length 120, while spanEnd 40 gives length 40.
                    var start = spanStart
                    if (spanEnd > length) {
                        start = length - 2
                        Logger.d(
                            "limit params 全部 span error = "
                        )
                    } else {
                        length = spanEnd
                    }
                    // the last characters of the visible text are replaced by the "full text" marker
                    var cutStart = length - 6
                    // The six-character marker replaces exactly six characters, so the indices
                    // used for moreSpan stay in place; with a cut at 40, characters 34 to 39
                    // become the marker. When fewer than six characters exist, the two-character
                    // marker is written from start instead.
                    val endText: String
                    if (cutStart < 0) {
                        Logger.d("最后一行00 sssssstart <0  ")
                        endText = "全文"
                        cutStart = start
                    } else {
                        endText = "... 全文"
                    }
                    val lastText = style.subSequence(cutStart, length).toString()
                    Logger.d("最后一行 实际end =  " + lastText + "   //  应该为 =  " + endText)
                    // The case-insensitive comparison skips the replace when the tail already ends
                    // with the marker, for example when the same cut text is processed a second
                    // time.
                    if (!lastText.equals(endText, true)) {
                        Logger.d("最后一行 replace start ")
                        style.replace(cutStart, length, endText)
                    } else {
                        Logger.d("最后一行 不需要 replace ")
                    }
                    // moreSpan is set only when start falls inside the text and before the cut.
                    if (start >= 0 && start < length) {
                        style.setSpan(moreSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    statusText.text = style
                    statusText.setMaxLines(maxLine)
                }
                Logger.d("limit params  01 ")
            }
            2 -> {
                Logger.d("行数不超过 $maxLine end ")
            }
            3 -> {
                // Expanded state: the same link conversion without any cut; the click handler
                // passes Integer.MAX_VALUE as maxLine.
                val statusText = binding!!.statusText

                val bean = statusText.text?.toString()
                if (!StringHelper.isEmpty(bean)) {
                    Logger.d(
                        "limit params  02 "
                    )
                    statusText.text = formatText(bean!!)
                    statusText.movementMethod = LinkMovementMethod.getInstance()
                    val length = statusText.text.length
                    val spStr = statusText.text as Spannable
                    val spans = spStr.getSpans(0, length, URLSpan::class.java)
                    val style = SpannableStringBuilder(statusText.text)
                    style.clearSpans() // should clear old spans
                    for (urlSpan in spans) {
                        val url = urlSpan.url
                        style.setSpan(
                            UrlSpan(url, context),
                            spStr.getSpanStart(urlSpan),
                            spStr.getSpanEnd(urlSpan),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    statusText.text = style
                    statusText.setMaxLines(maxLine)
                }
                Logger.d("limit params  03 ")
            }
        }
    }


    /**
     * Handles link events from the chart page. A link containing "htmlend" hides the placeholder.
     * "hxgraphsDes" and "hxgraphs" both open HtmlActivity2 in HangXianZhuYe mode, with a FormModel
     * whose idString is the hangXianId saved on the first bind. Other links, and null, are
     * ignored.
     */
    override fun onPrompt(link: String?, nodecode: String?) {
        if (link != null) {
            if (link.contains("htmlend")) {
                tvGraphPlaceholder?.setVisibility(View.GONE)
            } else if (link.equals("hxgraphsDes")) {
                // The base class's intent field is created once and reused for every launch in
                // this holder, and putExtra adds to whatever extras it already carries.
                if (null == intent) {
                    intent = Intent()
                }
                val bean: Base = FormModel()
                bean.idString = hangXianId
                intent?.setClass(context!!, HtmlActivity2::class.java)
                intent?.putExtra("pa1", "")
                intent?.putExtra("pa0", HtmlActivity2.Type.HangXianZhuYe)
                intent?.putExtra("model", bean)
                context?.startActivity(intent)

            } else if (link.equals("hxgraphs")) {
                if (null == intent) {
                    intent = Intent()
                }
                val bean: Base = FormModel()
                bean.idString = hangXianId
                intent?.setClass(context!!, HtmlActivity2::class.java)
                intent?.putExtra("pa1", "")
                intent?.putExtra("pa0", HtmlActivity2.Type.HangXianZhuYe)
                intent?.putExtra("model", bean)
                context?.startActivity(intent)
            }
        }

    }


    /**
     * Shows text with its link markup turned into UrlSpan links. A null view or empty text returns
     * early, so the view keeps whatever it showed before. The spans are rebuilt on a
     * SpannableStringBuilder copy because the URLSpans must be collected before clearSpans removes
     * them.
     */
    fun setLinkText(text: String?, textView: TextView?) {
        if (null == textView) {
            return
        }
        if (StringHelper.isEmpty(text)) {
            return
        }
        textView.text = formatText(text!!)
        textView.movementMethod = LinkMovementMethod.getInstance()
        val length = textView.text.length
        val spStr = textView.text as Spannable
        val spans = spStr.getSpans(0, length, URLSpan::class.java)
        val style = SpannableStringBuilder(textView.text)
        style.clearSpans() // should clear old spans
        for (urlSpan in spans) {
            val url = urlSpan.url
            style.setSpan(
                UrlSpan(url, context),
                spStr.getSpanStart(urlSpan),
                spStr.getSpanEnd(urlSpan),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = style

    }

    fun formatText(bean: String): Spanned {
        var bean = bean
        try {
            Logger.d(" 正则 start  ")
            bean = bean.replace("\n", "<br />")
        } catch (e: java.lang.Exception) {
        }
        try {
            bean = bean.replace("|a=https://", "<a href='https://")
        } catch (e: java.lang.Exception) {
        }
        try {
            bean = bean.replace("|a=http://", "<a href='http://")
        } catch (e: java.lang.Exception) {
        }
        try {
            bean = bean.replace("|a=", "<a href='http://")
        } catch (e: java.lang.Exception) {
        }
        try {
            bean = bean.replace("|网页链接|/a|", "'> [网页链接] </a>")
        } catch (e: java.lang.Exception) {
        }
        Logger.d(" 正则 end ")

        val fromHtml = Html.fromHtml(bean)

        return fromHtml
    }

    /**
     * Opens HtmlActivity0 on the price explanation page. A non-empty url is URL-decoded as UTF-8
     * first, so an encoded %2F arrives as /. An empty or null url is passed through unchanged.
     */
    fun openPriceExplain(url: String?) {
        var priceDesUrl = url
        if (!StringHelper.isEmpty(priceDesUrl)) {
            priceDesUrl = URLDecoder.decode(priceDesUrl, "utf-8")
        }
        if (null == intent) {
            intent = Intent()
        }
        intent?.setClass(context!!, HtmlActivity0::class.java)
        intent?.putExtra("html", priceDesUrl)
        intent?.putExtra("type", "价格说明")
        context?.startActivity(intent)
    }

    /**
     * Chart input captured on the first bind and kept for refreshGraph, which may run later from
     * onPageFinished2; hangXianId also feeds the pages opened by onPrompt.
     */
    var graphJson: String? = ""
    var graphDes: String? = ""
    var hangXianId: String? = ""
    /**
     * Set on the first bindData call. After that, bindData no longer shows, hides or feeds the
     * chart section.
     */
    var graphBound = false

    /**
     * 刷新图表
     */
    fun refreshGraph() {
        // Pushes graphJson and graphDes to the web view only once the page has finished (state 1).
        // Before that it records state 2, so that onPageFinished2 pushes them later.
        if (limitState == 1) {
            webView?.setGraphData(graphJson, graphDes)
        } else {
            limitState = 2
        }
    }
    /**
     * 未开始
     */
    var limitState = -1


    /**
     * Colors the more marker blue without bold. Its onClick does nothing; expanding and collapsing
     * are driven by the statusText click listener set in bindData.
     */
    var moreSpan: ClickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(this@HolderShaiDanHead0.context!!.resources.getColor(R.color.blue_27a0c9))
            ds.setFakeBoldText(false)
        }

        override fun onClick(widget: View) {
        }
    }


    /**
     * Fills the header from model and headModel and installs the click handlers on each bind, so
     * most sections are explicitly shown or hidden here; the chart is the exception and is
     * configured once through graphBound. Steps run in order and later ones override earlier
     * visibility: the discloseType0 block decides rowAction1 after the tips step, and validityView
     * visibility is set up to three times.
     */
    fun bindData(
        adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?,
        mBottomInterface: BottomInterface,
        model: FormModel,
        headModel: HeadDiscloseModel,
        picModel: PicModel,
        mLoginModel: LoginModel,
        list: List<Any?>?,
        listTagStatus: List<Tag0>,
        position: Int
    ) {
        bindUserLevel(
            tvDes,
            model.medalLevelUrl,
            model.dquanLevel,
            model.userName,
            model.avatar,
            model.userDes,
            context
        )
        // rowAction4 appears only when wechatGroup equals "1", ignoring case.
        if ("1".equals(model.wechatGroup, true)) {
            binding?.rowAction4?.visibility = View.VISIBLE
        } else {
            binding?.rowAction4?.visibility = View.GONE
        }
        // Follow buttons: a logged-out user sees follow, the author's own post shows neither, and
        // otherwise statusConcern "1" shows the followed state while any other value shows follow.
        // The logged-in user's avatar is also loaded here when present.
        if (StringHelper.isEmpty(mLoginModel.loginUid)) { //未登录时
            layoutConcern?.setVisibility(View.VISIBLE)
            layoutBeenConcerned?.setVisibility(View.GONE)
        } else {
            if (mLoginModel.loginUid.equals(model.uid)) {
                layoutConcern?.setVisibility(View.GONE)
                layoutBeenConcerned?.setVisibility(View.GONE)
            } else {
                if ("1".equals(model.statusConcern, true)) { //已关注
                    layoutConcern?.setVisibility(View.GONE)
                    layoutBeenConcerned?.setVisibility(View.VISIBLE)
                } else {
                    layoutConcern?.setVisibility(View.VISIBLE)
                    layoutBeenConcerned?.setVisibility(View.GONE)
                }
            }
            if (!StringHelper.isBlank(mLoginModel.loginAvatar)) {
                loadAvatar(mLoginModel.loginAvatar!!, binding?.imgVhsdhCommentMyAvatar!!)
            }
        }

        // The blue color is applied only when the seat name contains "头等"; the text is then set
        // even when it is null.
        if (model.cangWeiName != null && model.cangWeiName!!.contains("头等")) {
            tvSeat?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
        }
        tvSeat?.setText(model.cangWeiName)
        tvAirline?.setText(model.airline_name)
        // The validity label gets its text and colors here: gray for "已过期" and red for any other
        // non-empty value. Its visibility is decided again further down.
        if (!StringHelper.isEmpty(model.youXiaoQiLeiXing)) {
            validityView?.setVisibility(View.VISIBLE)
            validityView?.setText(model.youXiaoQiLeiXing)
            if ("已过期".equals(model.youXiaoQiLeiXing, true)) {
                validityView?.setTextColor(context!!.resources.getColor(R.color.destination_999999))
                validityView?.setBackgroundResource(R.drawable.bg_radius_gray1)
            } else {
                validityView?.setTextColor(context!!.resources.getColor(R.color.red_fa5e46))
                validityView?.setBackgroundResource(R.drawable.bg_radius_red1)
            }
        } else {
            validityView?.setVisibility(View.GONE)
            validityView?.setText("")
        }
        // listN1 is cast to MutableList<Tag0>, passed with listTagStatus to applyTagStatus, and
        // then handed to the tag view with dp5 line spacing and no tag margin.
        if (1 == headModel.withPriceLabel) {
            tagView?.visibility = View.VISIBLE
            val list = headModel.listN1 as MutableList<Tag0>
            TagView6.applyTagStatus(list, listTagStatus)
            tagView?.setTagList(list)
            tagView?.setType(BaseTagView.Type.Normal)
            tagView?.setLineMarginInt(context?.resources?.getDimension(R.dimen.dp5)!!.toInt())
            tagView?.setTagMarginInt(0)
        } else {
            tagView?.visibility = View.GONE
        }


        if (!StringHelper.isEmpty(headModel.phbName)) {
            layoutPhb?.setVisibility(View.VISIBLE)
            binding?.expandText?.setVisibility(View.VISIBLE)
            binding?.ratingText?.setText(headModel.phbName)
        } else {
            layoutPhb?.setVisibility(View.GONE)
            binding?.expandText?.setVisibility(View.GONE)
            binding?.ratingText?.setText("")
        }

        // graphJson, graphDes and hangXianId are saved before refreshGraph runs, so a deferred
        // push from onPageFinished2 finds them.
        if (!graphBound) {
            graphBound = true
            if (headModel.withGraph) {
                layoutGraph?.setVisibility(View.VISIBLE)
                binding?.tvVhsdhDividerGraph?.setVisibility(View.VISIBLE)
                graphJson = headModel.graphJsonArray
                graphDes = headModel.graphDes
                hangXianId = headModel.hangXianId
                refreshGraph()
            } else {
                layoutGraph?.setVisibility(View.GONE)
                binding?.tvVhsdhDividerGraph?.setVisibility(View.GONE)
            }
        }

        // The route strip needs a departure city. The price views appear only when renJunHanShui
        // is non-empty, and danChengWangFan "1" selects dq_wangfan while any other value selects
        // dq_dancheng.
        if (StringHelper.isEmpty(model.chuFaCity)) {
            layoutInsddi?.setVisibility(View.GONE)
        } else {
            layoutInsddi?.setVisibility(View.VISIBLE)
            tvDepartCity?.setText(model.chuFaCity)
            tvReturnCity?.setText(model.fanHuiCity)
            if (StringHelper.isEmpty(model.renJunHanShui)) {
                tvPriceSymbol?.setVisibility(View.GONE)
                tvPrice?.setVisibility(View.GONE)
                tvPriceDes?.setVisibility(View.GONE)
            } else {
                tvPriceSymbol?.setVisibility(View.VISIBLE)
                tvPrice?.setVisibility(View.VISIBLE)
                tvPriceDes?.setVisibility(View.VISIBLE)
                tvPrice?.setText(model.renJunHanShui)
                tvPriceDes?.setText(model.priceDes)
            }
            if ("1".equals(model.danChengWangFan, true)) {
                imgMiddle?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
            } else {
                imgMiddle?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
            }
            // Paddings come from dimension resources: dp10 on the left of the departure city, and
            // dp10 right plus dp2 bottom on the price.
            tvDepartCity?.setPadding(
                context?.resources?.getDimension(R.dimen.dp10)!!.toInt(),
                0,
                0,
                0
            )
            tvPrice?.setPadding(
                0,
                0,
                context?.resources?.getDimension(R.dimen.dp10)!!.toInt(),
                context?.resources?.getDimension(R.dimen.dp2)!!.toInt()
            )
        }

        // time1230 is set here and may be replaced below when discloseType0 is 2, which appends
        // time1230End.
        binding?.distanceText?.setText(headModel.time1230)

        val buyingway = model.buyingway
        setLinkText(buyingway, binding?.likeText)


        // The tips text is truncated only while statusText has no tag. Once a tag is set, later
        // binds keep the displayed state and the click handler toggles it. With empty tips the row
        // is hidden and the text cleared.
        if (!StringHelper.isEmpty(model.tips)) {
            binding?.rowAction1?.setVisibility(View.VISIBLE)
            val tag = binding?.statusText?.getTag()
            if (null == tag) {
                limitViewUtil?.applyLimitLinesWithFullText(
                    binding!!.statusText,
                    model,
                    false,
                    model.tips!!,
                    defaultMaxLines
                )
            }
        } else {
            binding?.statusText?.setText("")
            binding?.rowAction1?.setVisibility(View.GONE)
        }


        // tipText starts hidden on each bind; only discloseType0 1 shows it, with timeRefresh.
        binding?.tipText?.setVisibility(View.GONE)

        // Overrides the visibility set above: only "已过期" keeps the label visible, unless
        // discloseType0 2 widens the set below.
        if ("已过期".equals(model.youXiaoQiLeiXing, true)) {
            validityView?.setVisibility(View.VISIBLE)
        } else {
            validityView?.setVisibility(View.GONE)
        }

        // Row layout per discloseType0. Type 1 shows the tips and tag rows, describe2 in
        // shareText, and an optional shiCeUrl footer. Type 2 shows only the title row that leads
        // to the promotion. Type 3 shows the tips row, and describe2 in timeText when present.
        // Other values leave the rows as previously set.
        when (headModel.discloseType0) {
            1 -> {
                binding?.rowAction1?.setVisibility(View.VISIBLE)
                binding?.rowTags?.setVisibility(View.VISIBLE)
                binding?.rowTitle?.setVisibility(View.GONE)
                binding?.rowContent?.setVisibility(View.GONE)
                val describe2 = model.describe2
                setLinkText(describe2, binding?.shareText)

                if (!StringHelper.isEmpty(headModel.shiCeUrl)) {
                    val shiCeUrl = headModel.shiCeUrl
                    setLinkText(shiCeUrl, binding?.sourceText)
                    binding?.rowFooter?.setVisibility(View.VISIBLE)
                } else {
                    binding?.rowFooter?.setVisibility(View.GONE)
                }
                binding?.replyText?.setText("发现时间")
                binding?.tipText?.setText(headModel.timeRefresh)
                binding?.tipText?.setVisibility(View.VISIBLE)

            }
            2 -> {
                binding?.rowAction1?.setVisibility(View.GONE)
                binding?.rowTags?.setVisibility(View.GONE)
                binding?.rowFooter?.setVisibility(View.GONE)
                binding?.rowTitle?.setVisibility(View.VISIBLE)
                binding?.rowContent?.setVisibility(View.GONE)
                binding?.titleText?.setText("请访问" + model.airline_name + "促销详情>")
                binding?.replyText?.setText("购买时间")
                binding?.distanceText?.setText(headModel.time1230 + headModel.time1230End)

                // Type 2 also keeps validityView visible for "预告", "明天开始" and "已过期", and hides it
                // for anything else.
                if ("预告".equals(model.youXiaoQiLeiXing, true)) {
                    validityView?.setVisibility(View.VISIBLE)
                } else if ("明天开始".equals(model.youXiaoQiLeiXing, true)) {
                    validityView?.setVisibility(View.VISIBLE)
                } else if ("已过期".equals(model.youXiaoQiLeiXing, true)) {
                    validityView?.setVisibility(View.VISIBLE)
                } else {
                    validityView?.setVisibility(View.GONE)
                }

            }
            3 -> {
                binding?.rowAction1?.setVisibility(View.VISIBLE)
                binding?.rowTags?.setVisibility(View.GONE)
                binding?.rowFooter?.setVisibility(View.GONE)
                binding?.rowTitle?.setVisibility(View.GONE)
                binding?.replyText?.setText("发现时间")
                val describe2 = model.describe2
                if (!StringHelper.isEmpty(describe2)) {
                    binding?.rowContent?.setVisibility(View.VISIBLE)
                    setLinkText(describe2, binding?.timeText)
                } else {
                    binding?.rowContent?.setVisibility(View.GONE)
                }
            }
        }


        // Pictures: the list goes to setUrls and to bindThreeImages with pic3Wid for both size
        // arguments. image0 to image2 are unwrapped with !!, so the base class must have found
        // them.
        val list1 = model.listPicOrigin
        if (null != list1 && list1.size > 0) {
            picsLayout?.setVisibility(View.VISIBLE)
            binding?.collapseText?.setVisibility(View.VISIBLE)
            setUrls(list1, "-200")
            val upW = BaseViewHolderPic3.picParam()
            bindThreeImages(
                upW,
                picModel.pic3Wid,
                picModel.pic3Wid,
                list1,
                image0!!,
                image1!!,
                image2!!
            )
            // The divider's tag remembers the position last passed to bindFormModel. Rebinding the
            // same position skips the call, while a different position runs it again.
            val textView1 = binding!!.tvVhsdhDividerGraph
            if (null != textView1.getTag() && textView1.getTag() as Int == position) {
                // already bound for this position
            } else {
                textView1.setTag(position)
                bindFormModel(model)
            }

        } else {
            picsLayout?.setVisibility(View.GONE)
        }


        // dateline text is set even when empty, and the view is hidden in that case.
        tvTime?.setText(model.dateline)
        if (StringHelper.isEmpty(model.dateline)) {
            tvTime?.setVisibility(View.GONE)
        }

        // browseNum is formatted into the browse0 string resource; an empty value clears and hides
        // the summary.
        if (!StringHelper.isEmpty(model.browseNum)) {
            binding?.summaryText?.setText(String.format(context!!.getString(R.string.browse0), model.browseNum))
            binding?.summaryText?.setVisibility(View.VISIBLE)
        } else {
            binding?.summaryText?.setText("")
            binding?.summaryText?.setVisibility(View.GONE)
        }


        bindForm(model)
        //评论
        if (null != list && list.size > 0) {
            // Comment count: an empty numComment counts as 0, and a non-numeric one also falls
            // back to 0. Example: "12" shows comment_num0 formatted with 12 and "评论(12)", while
            // "0" or "abc" shows the generic texts.
            var comment_num = model.numComment
            if (StringHelper.isEmpty(comment_num)) {
                comment_num = "0"
            }
            var num = 0
            try {
                num = comment_num!!.toInt()
            } catch (e: Exception) {
            }

            if (num > 0) {
                binding?.voteText?.setText(String.format(context!!.getString(R.string.comment_num0), num))
                binding?.hintText?.setText("评论(" + num + ")")
            } else {
                binding?.voteText?.setText("查看全部评论")
                binding?.hintText?.setText("评论")
            }

            // The first two list entries are stored as view tags so the name spans can read the
            // CommentModel when tapped; getOrNull leaves labelText's tag null for a one-item list.
            binding?.headerLayout?.setVisibility(View.VISIBLE)
            binding?.keywordText?.setTag(list[0])
            binding?.labelText?.setTag(list.getOrNull(1))
            if (list.size != 1) {
                binding?.keywordText?.setVisibility(View.VISIBLE)
                binding?.labelText?.setVisibility(View.VISIBLE)
                // Name spans on each comment's text. For a reply, the author span covers [0,
                // userName length), and the target span starts two characters after the author
                // name and covers toUserName plus one more character. Otherwise the author span
                // covers the name plus one character. Example: author "Ann" and target "Bo" give
                // [0,3) and [5,8); without a reply, [0,4). Any exception, such as a
                // non-CommentModel entry, a null name or an out-of-range span, is swallowed by the
                // catch.
                try {
                    var bean = list[0] as CommentModel
                    //截取回复人昵称长度
                    var spanContent = bean.spanContent
                    if (bean.huiFuMouRen) {
                        if (spanContent != null) {
                            spanContent.setSpan(
                                userNameSpan,
                                0,
                                bean.userName!!.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        if (spanContent != null) {
                            spanContent.setSpan(
                                toUserName1Span,
                                bean.userName!!.length + 2,
                                bean.userName!!.length + 2 + bean.toUserName!!.length + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    } else {
                        if (spanContent != null) {
                            spanContent.setSpan(
                                userNameSpan,
                                0,
                                bean.userName!!.length + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                    binding?.keywordText?.setText(spanContent)

                    // The second comment gets the same treatment; an exception here still leaves
                    // keywordText filled from the first comment.
                    bean = list[1] as CommentModel
                    spanContent = bean.spanContent
                    if (bean.huiFuMouRen) {
                        if (spanContent != null) {
                            spanContent.setSpan(
                                userNameSpan,
                                0,
                                bean.userName!!.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        if (spanContent != null) {
                            spanContent.setSpan(
                                toUserName1Span,
                                bean.userName!!.length + 2,
                                bean.userName!!.length + 2 + bean.toUserName!!.length + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    } else {
                        if (spanContent != null) {
                            spanContent.setSpan(
                                userNameSpan,
                                0,
                                bean.userName!!.length + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                    binding?.labelText?.setText(spanContent)
                } catch (e: Exception) {
                }
            } else {
                // Single comment: only keywordText is shown, with the same span ranges.
                binding?.keywordText?.setVisibility(View.VISIBLE)
                binding?.labelText?.setVisibility(View.GONE)
                try {
                    var bean = list[0] as CommentModel
                    //截取回复人昵称长度
                    var spanContent = bean.spanContent
                    if (bean.huiFuMouRen) {
                        if (spanContent != null) {
                            spanContent.setSpan(
                                userNameSpan,
                                0,
                                bean.userName!!.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        if (spanContent != null) {
                            spanContent.setSpan(
                                toUserName1Span,
                                bean.userName!!.length + 2,
                                bean.userName!!.length + 2 + bean.toUserName!!.length + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    } else {
                        if (spanContent != null) {
                            spanContent.setSpan(
                                userNameSpan,
                                0,
                                bean.userName!!.length + 1,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                    }
                    binding?.keywordText?.setText(spanContent)
                } catch (e: Exception) {
                }
            }
        } else {
            binding?.headerLayout?.setVisibility(View.GONE)
        }

        // Runs after the login branch above, so the avatar is loaded again when present; otherwise
        // the gray head_me_graycircle placeholder is shown.
        if (!StringHelper.isBlank(mLoginModel.loginAvatar)) {
            loadAvatar(mLoginModel.loginAvatar!!, binding?.imgVhsdhCommentMyAvatar!!)
        } else {
            FanApplication.picasso.load(R.drawable.head_me_graycircle).into(binding?.imgVhsdhCommentMyAvatar!!)
        }


        // tvShare, tvCollect and llZan handlers are created with this position so the adapter and
        // bottom interfaces know which item was tapped.
        tvShare?.setOnClickListener(ShareClickListener(adapterInterface, mBottomInterface, position))

        tvCollect?.setOnClickListener(
            KeyboardCloseFClickListener(adapterInterface, mBottomInterface, position)
        )
        llZan?.setOnClickListener(
            KeyboardCloseDClickListener(adapterInterface, mBottomInterface, position)
        )
        itemView.setOnClickListener(
            KeyboardCloseClickListener(adapterInterface)
        )

        // Most handlers below first send "keyboradclose" to the adapter interface. Avatar and name
        // both open PersionActivity for the post author.
        avatarView?.setOnClickListener({
            adapterInterface?.adapterInterface0("keyboradclose", "", "")
            val info = Info()
            info.flag = "是"
            info.setUid(model.uid)
            IntentNavigator.getInstance().navigate(context!!, "info", info, PersionActivity())
        })
        userNameView?.setOnClickListener({
            adapterInterface?.adapterInterface0("keyboradclose", "", "")
            val info = Info()
            info.flag = "是"
            info.setUid(model.uid)
            IntentNavigator.getInstance().navigate(context!!, "info", info, PersionActivity())
        })
        // Toggles the tips text by the tag. Tag 1 (collapsed) switches to 3 and shows the full
        // tips with no line limit. Tag 3 switches back to 1 and either reuses model.subStr with
        // subStart and subEnd or, when subStr is empty, runs the truncation again. Any other tag,
        // including null, does nothing.
        binding?.statusText?.setOnClickListener({
            adapterInterface?.adapterInterface0("keyboradclose", "", "")
            val tag = binding?.statusText?.getTag()
            if (tag == 1) {
                binding?.statusText?.setTag(3)
                binding!!.statusText.setText(model.tips)
                limitParams0(3, model.subStart, model.subEnd, Integer.MAX_VALUE)
            } else if (tag == 3) {
                binding?.statusText?.setTag(1)
                if (StringHelper.isEmpty(model.subStr)) {
                    limitViewUtil?.applyLimitLinesWithFullText(
                        binding!!.statusText, model, false, model.tips!!, defaultMaxLines
                    )
                } else {
                    binding!!.statusText.setText(model.subStr)
                    limitParams0(1, model.subStart, model.subEnd, defaultMaxLines)
                }
            }
        })


        binding?.rowUser?.setOnClickListener(
            CommentClickListener(adapterInterface, mBottomInterface, position)
        )
        // llComment and headerLayout both open LiveCommentListActivity with the item id, the
        // author uid and typeClass 1.
        llComment?.setOnClickListener {
            adapterInterface?.adapterInterface0("keyboradclose", "", "")
            val info = Info()
            info.setLive_id(model.idString)
            info.setUid(model.uid)
            info.typeClass = 1
            IntentNavigator.getInstance().navigate(context!!, "info", info, LiveCommentListActivity())

        }
        // The follow and followed buttons call onBottomB in the same way and differ only in the
        // string resource passed, dynamic_concern or concern0.
        layoutConcern?.setOnClickListener {
            adapterInterface?.adapterInterface0("keyboradclose", "", "")
            mBottomInterface.onBottomB(position, context!!.getString(R.string.dynamic_concern), mLoginModel)
        }
        layoutBeenConcerned?.setOnClickListener {
            adapterInterface?.adapterInterface0("keyboradclose", "", "")
            mBottomInterface.onBottomB(position, context!!.getString(R.string.concern0), mLoginModel)
        }
        binding?.headerLayout?.setOnClickListener {
            adapterInterface?.adapterInterface0("keyboradclose", "", "")

            val info = Info()
            info.setLive_id(model.idString)
            info.setUid(model.uid)
            info.typeClass = 1
            IntentNavigator.getInstance().navigate(context!!, "info", info, LiveCommentListActivity())
        }

        // Logs an analytics event, then opens ArticleActivity with a fixed idString.
        binding?.rowAction4?.setOnClickListener {
            AnalyticsUtil.onEvent(
                R.string.am1, "爆料详情", "低价机票收割群")
            var info = Info()
            info.idString = "756544"
            IntentNavigator.getInstance().navigate(context!!, "info", info, ArticleActivity())
        }

        tvGraphPriceDes?.setOnClickListener {
            AnalyticsUtil.onEvent(
                R.string.am1, "爆料详情", "价格说明")

            openPriceExplain(headModel.priceDes)
        }
        imgPriceDes?.setOnClickListener {
            AnalyticsUtil.onEvent(
                R.string.am1, "爆料详情", "价格说明")

            openPriceExplain(headModel.priceDes)
        }
        // Opens PaiHangBangActivity with the ranking filters from headModel and withParams1231 set
        // to true.
        layoutPhb?.setOnClickListener {
            AnalyticsUtil.onEvent(
                R.string.am1, "爆料详情", "排行榜入口")

            if (null == intent) {
                intent = Intent()
            }
            intent?.setClass(context!!, PaiHangBangActivity::class.java)
            intent?.putExtra("is_china", headModel.phbIsChina)
            intent?.putExtra("list_type", headModel.phbListType)
            intent?.putExtra("region_id", headModel.phbRegionId)
            intent?.putExtra("withParams1231", true)
            context?.startActivity(intent)
        }

        // Uses model.hangXianId, not the headModel value kept for the chart, as the promotion id.
        binding?.rowTitle?.setOnClickListener {
            var bean: Base? = PromotionsModel()
            bean?.idString = model.hangXianId
            if (null == intent) {
                intent = Intent()
            }
            intent?.setClass(context!!, PromotionsActivity0910::class.java)
            intent?.putExtra("info", bean)
            context?.startActivity(intent)

        }

        tvFeedBack?.setOnClickListener(PriceFeedbackClickListener(adapterInterface))

    }


    /**
     * Clickable link that replaces the URLSpans from Html.fromHtml in setLinkText and
     * limitParams0; a click opens FanBrowser with the url extra.
     */
    class UrlSpan(private val url: String, private val context: Context?) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(context, FanBrowser::class.java)
            intent.putExtra("url", url)

            context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link style first, so the blue color and the removed
            // underline set after it take precedence.
            super.updateDrawState(ds)
            ds.setColor(context!!.resources.getColor(R.color.blue_27a0c9))
            ds.setUnderlineText(false)
        }
    }

}
