/*
 * Drives a map description panel: a TextView that folds long text to a few lines behind an expand
 * label, toggles to the full text with a collapse label, and switches to a scrollable backup panel
 * when the text has more lines than a device limit. initReason must run first, because it creates
 * the handler, the LimitViewUtil wired back to this object and the screen height cap. initFold
 * then sets up auto-expand, and bindReason finds the views and installs the click logic.
 * Measurement arrives through more() and onLayoutMeasured, and limitParams0 rebuilds the text with
 * HTML links and fold spans. Fold state lives in the description view's tag, and lock and
 * show/hide events go to the hosting activity's view model.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.FormModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.span.BitmapSpan
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.dalnelin.HolderShaiDanHead0
import unnamed.Logger
import java.lang.ref.WeakReference

/**
 * Context and view are held only through weak references, so most uses go through get() and skip
 * their work once the object is gone.
 */
class MapDescriptionController(context: Context?, view: View?) : Handler.Callback,
    LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface, LimitViewUtil.TextHeightInterface {


    /**
     * Main description view (tvZdyDes). Its tag holds the fold state: 1 is folded, 3 is expanded,
     * and 2 or null gives the click nothing to toggle.
     */
    var descText: TextView? = null
        set

    var closeText: TextView? = null
        set

    /**
     * Full text shown in the scrollable backup panel. It is filled at most once per reason,
     * guarded by isBackupShown.
     */
    var backupText: TextView? = null
        set

    var viewRef: WeakReference<View>? = null
        set

    /**
     * Set by more() when the measured line count exceeds maxLinePhone. While true, a click opens
     * the backup panel instead of toggling the fold.
     */
    var isOverflowing = false
        set

    var isClicked = false
        set

    var contextRef: WeakReference<Context>? = null
        set

    var handler: WeakCallbackHandler? = null
        set

    /**
     * Cleared by resetReason so that the next overflow click copies the new reason into
     * backupText.
     */
    var isBackupShown = false
        set

    /**
     * Equals singleHeight times the reported line count, or 0 when more() gets no count.
     */
    var allHeight: Int = 0
        set

    var singleHeight: Int = 0
        set

    /**
     * Created in initReason and cleared by reset. While it is null, bindReason applies no fold
     * limiting.
     */
    var limitViewUtil: LimitViewUtil? = null
        set

    var layoutHelper: UserSession? = null
        set

    /**
     * Opened lazily by initFold or onLayoutMeasured. Stores, per tabId, whether the auto-expand
     * has already run.
     */
    var sp: SharedPreferences? = null
    /**
     * Also passed as the folded line limit to applyLimitLinesWithExpand, and used in more() as the
     * divisor of maxHeight.
     */
    var lineDivisor = 2//用于计算文本框高度与行数联动逻辑
        set

    //行数逻辑
    var maxLinePhone = 14//用于计算文本框高度与行数联动逻辑
    var minHeightPhone = 34
    var phoneHeight: Int? = 0//不大于0 表示无效
        set

    /**
     * A blank reason makes bindReason skip all fold setup.
     */
    var reason: String? = null
        set

    /**
     * Container of the backup panel. It is hidden by hideDesc and also by more() when the text
     * does not overflow.
     */
    var layoutZdyDes: RelativeLayout? = null
        set

    /**
     * Pixel cap for the backup scroll area, set from phoneHeight in initReason. A value of 0 means
     * no cap is applied.
     */
    var screenMaxHeight = 0
        set

    var scrollView: ScrollView? = null
        set

    /**
     * Null arguments leave the references null, so every later ?.get() yields null.
     */
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (view != null) {
            viewRef = WeakReference(view)
        }
    }

    /**
     * Replaces the single character just before end with a baseline-aligned bitmap of the
     * drawable. Callers pass the text length, so the icon covers the last character. Nothing
     * happens once the context is gone.
     */
    fun addIconSpan(drawableId: Int, builder: SpannableStringBuilder, end: Int) {
        contextRef?.get()?.let { context ->
            val image = BitmapFactory.decodeResource(context.resources, drawableId)
            val iconSpan = BitmapSpan(context, image, DynamicDrawableSpan.ALIGN_BASELINE)
            builder.setSpan(iconSpan, end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Example: phoneHeight 2400 with dp115 resolving to 300 px gives 2400*0.7 - 300 + 0.5 =
     * 1380.5, stored as 1380. Because 2400 > 2000, the overflow threshold also rises from 14 to 20
     * lines. A null or non-positive height leaves screenMaxHeight unchanged.
     */
    fun initReason(reason: String?, phoneHeight: Int?) {
        this.reason = reason
        this.phoneHeight = phoneHeight

        // Without a live context no handler or limit utility is created, so later calls that rely
        // on them do nothing.
        val context = contextRef?.get() ?: return

        handler = WeakCallbackHandler(this)
        layoutHelper = UserSession(context)

        limitViewUtil = LimitViewUtil(context).apply {
            limitInterface = this@MapDescriptionController
            moreThanInterface = this@MapDescriptionController
            textHeightInterface = this@MapDescriptionController
        }
        phoneHeight?.let {
            if (it > 0) {
                val minusDp: Float = context.resources.getDimension(R.dimen.dp115)
                screenMaxHeight = (it * 0.7f - minusDp + 0.5f).toInt()

                if (it > 2000) {
                    maxLinePhone = 20
                }
            }
        }
    }

    private var unfoldDesc: String? = null
    private var tabId: String? = null
    private var hasOpenFold = false

    /**
     * Null arguments become empty strings, so the later equals checks never see null. With a
     * non-empty tabId, a stored foldstatus of 1 marks the auto-expand as already done, and
     * onLayoutMeasured will not click again.
     */
    fun initFold(unfoldDesc: String?, tabId: String?) {
        this.unfoldDesc = unfoldDesc
        this.tabId = tabId
        hasOpenFold = false

        if (this.unfoldDesc == null) {
            this.unfoldDesc = ""
        }
        if (this.tabId == null) {
            this.tabId = ""
        }

        var debugText = " - - - init.Fold() ,  unfoldDesc  =" + this.unfoldDesc

        debugText = " - - - init.Fold() ,  tabId       =" + this.tabId

        if (!"".equals(this.tabId, ignoreCase = true)) {
            if (sp == null) {
                sp = FanApplication.getInstance()
                    .getSharedPreferences("SpMapDesTime0922", Context.MODE_PRIVATE)
            }

            if (1 == sp!!.getInt("foldstatus" + this.tabId, 0)) {
                hasOpenFold = true
            }
        }
    }


    /**
     * Views are not touched here. Zeroing textHeight makes the next more() call measure again.
     */
    fun resetReason(reason: String?) {
        this.reason = reason
        this.isBackupShown = false
        this.textHeight = 0
    }

    /**
     * Forwards the line count to the view models of the two Zdy activities. It then runs the
     * auto-expand at most once per initFold. When unfoldDesc is "1", it records foldstatus for the
     * tab with a synchronous commit and simulates a tap on the description, which goes through the
     * same listener as a user tap, analytics event included. hasOpenFold is set before the check,
     * so later layouts never repeat it, even when unfoldDesc is not "1".
     */
    override fun onLayoutMeasured(lineCount: Int?, maxLine: Int?, height: Int?) {
        var debugText = " - - - lineCount=$lineCount , maxLine=$maxLine , height=$height"

        contextRef?.get()?.let { context ->
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                context.viewModel?.updateRightBottomLayout(lineCount)
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                context.viewModel?.updateRightBottomLayout(lineCount)
            }

            if (!hasOpenFold) {
                hasOpenFold = true

                debugText = " - - - text.Fun0()  . hasOpenFold  =$hasOpenFold"
                debugText = " - - - text.Fun0()  . unfoldDesc   =$unfoldDesc"

                if ("1".equals(unfoldDesc, ignoreCase = true)) {
                    if (!"".equals(tabId, ignoreCase = true)) {
                        if (sp == null) {
                            sp = FanApplication.getInstance()
                                .getSharedPreferences("SpMapDesTime0922", Context.MODE_PRIVATE)
                        }

                        sp?.edit()?.putInt("foldstatus$tabId", 1)?.commit()
                    }

                    descText?.performClick()
                }
            }
        }
    }

    /**
     * Marks the expand or collapse label, and its onClick is empty. updateDrawState sets a grey
     * color without calling super, so the span gets neither the link color nor an underline.
     */
    var foldSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = contextRef.let { contextRef ->
                contextRef!!.get()!!.resources.getColor(R.color.destination_999999)
            }
        }
    }

    /**
     * Height used to decide whether the backup scroll area needs the screenMaxHeight cap. more()
     * sets it once per reason, and resetReason sets it back to 0.
     */
    var textHeight: Int = 0
        set


    /**
     * Returns before any setup if the root view has no tvZdyDes. The other views are optional and
     * are used through safe calls.
     */
    fun bindReason(reason: String?) {
        this.reason = reason
        val rootView = viewRef?.get()
        descText = rootView?.findViewById(R.id.tvZdyDes)
        if (descText === null) { // 判读main是否存在
            return
        }
        layoutZdyDes = rootView?.findViewById(R.id.relativeLayoutZdyDesBeiyong)
        backupText = rootView?.findViewById(R.id.tvZdyDes_beiyong)
        closeText = rootView?.findViewById(R.id.tvZdyDesClose)
        scrollView = rootView?.findViewById(R.id.scrollViewZdyDesBeiyong)

        // Attaching a click listener makes the root clickable, so taps on the panel are consumed
        // instead of reaching views behind it.
        rootView?.setOnClickListener(EmptyClickListener.EMPTY)

        backupText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideDesc()
            }
        })
        closeText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideDesc()
            }
        })

        var debugText = " setReasonText reason= $reason "
        debugText = " setReasonText phoneHei=" + phoneHeight + " , sreenHeight=" + screenMaxHeight
        if (!StringHelper.isEmpty(this.reason)) {
            debugText =
                " setReasonText  sreen max height = " + screenMaxHeight + " "

            // The click listener captures this single FormModel, so the tips, split offsets and
            // subStr it holds are read again on every toggle.
            val form = FormModel()
            form.tips = this.reason

            if (limitViewUtil != null) {
                limitViewUtil!!.applyLimitLinesWithExpand(
                    descText!!,
                    form,
                    false,
                    form.tips,
                    lineDivisor
                )
            }
            // On each tap: logs analytics for the Zdy activities, notifies the other two activity
            // types, then either opens the backup panel or toggles the fold.
            descText?.setOnClickListener {
                contextRef?.get().let { context ->
                    if (context != null) {
                        if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            AnalyticsUtil.onEvent(
                                R.string.map_zdy_001,
                                "点击地图说明", "点击地图说明"
                            )
                        } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            AnalyticsUtil.onEvent(
                                R.string.map_zdy_001,
                                "点击地图说明", "点击地图说明"
                            )
                        }


                        if (context is LazyMapStrategyActivity) {
                            context.viewModel?.onDescriptionClick()
                        } else if (context is LazyMapStrategyActivity_TengXun) {
                            context.viewModel?.onDescriptionClick()
                        }
                    }

                    // A missing tag counts as 2, which matches neither toggle branch below.
                    var currentViewType: Any? = descText?.tag
                    if (null == currentViewType) {
                        currentViewType = 2
                    }

                    var clickText = " - - - beiyong_status =" + isOverflowing
                    // For overflowing text, the folded view is replaced by the backup panel, and
                    // the backup text is filled only on the first open.
                    if (isOverflowing) {
                        if (!isBackupShown) {
                            isBackupShown = true

                            backupText?.setText(this.reason)
                            if (backupText != null && backupText!!.visibility == View.GONE) {
                                backupText!!.visibility = View.VISIBLE
                            }
                            clickText = " - - - hastext =false , TexView =" + backupText
                        }

                        layoutZdyDes?.visibility = View.VISIBLE
                        closeText?.visibility = View.VISIBLE
                        scrollView?.visibility = View.VISIBLE
                        descText?.visibility = View.GONE

                        //超出屏幕限制
                        if ((screenMaxHeight > 0) && (textHeight > screenMaxHeight)) {
                            val rl_params = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                height = screenMaxHeight
                                addRule(RelativeLayout.BELOW, R.id.tvZdyDesTitle)
                            }
                            scrollView?.layoutParams = rl_params

                            if (context != null) {
                                if (context is LazyMapStrategyActivity) {
                                    context.viewModel?.isLocked = true
                                } else if (context is LazyMapStrategyActivity_TengXun) {
                                    context.viewModel?.isLocked =
                                        true
                                }
                            }
                        }

                        contextRef?.get()?.also { context ->
                            if (context is LazyMapStrategyActivity) {
                                context.viewModel?.onBackupDescShown()
                            } else if (context is LazyMapStrategyActivity_TengXun) {
                                context.viewModel?.onBackupDescShown()
                            }
                        }

                        clickText = " tv Zdy Des click return 屏幕最大高度:$screenMaxHeight ,text高度：$textHeight , phone高度: $phoneHeight"
                        // Returning here leaves the fold tag unchanged, so hiding the panel brings
                        // back the same folded or expanded text.
                        return@setOnClickListener
                    }

                    // Folded to expanded: appends the collapse label and lifts the line limit.
                    // Expanded to folded: restores the cut text, or re-runs the limit when no cut
                    // text is stored.
                    if (currentViewType == 1) {
                        isClicked = true
                        descText?.tag = 3
                        descText?.text = """${form.tips}${MapCommentPanel.collapseLabel}"""
                        limitParams0(3, form.subStart!!, form.subEnd!!, Int.MAX_VALUE)

                    } else if (currentViewType == 3) {
                        isClicked = true
                        descText?.tag = 1

                        if (!StringHelper.isEmpty(form.subStr)) {
                            descText?.text = form.subStr
                            limitParams0(1, form.subStart!!, form.subEnd!!, lineDivisor)
                        } else {
                            if (limitViewUtil != null) {
                                limitViewUtil!!.applyLimitLinesWithExpand(
                                    descText!!,
                                    form,
                                    false,
                                    form.tips,
                                    lineDivisor
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // For a blank reason, the only step is sending message 100091, which this class's
            // handleMessage does not consume.
            handler?.sendEmptyMessage(100091)
        }
    }

    /**
     * After this, initReason must run again before bindReason can fold any text.
     */
    fun reset() {
        reason = null
        descText?.setText("")
        backupText?.setText("")

        layoutHelper = null
        limitViewUtil = null
    }


    /**
     * Restyles descText for a fold state: 1 is folded (HTML links, expand label, fold span and
     * expand icon, unlock), 2 fits (plain HTML parse) and 3 is expanded (HTML links, collapse span
     * and icon, lock). Every call, including one with an unknown state, ends by sending message
     * 100091.
     */
    override fun limitParams0(
        currentStatus: Int,
        nextStart: Int,
        nextEnd: Int,
        nextLine: Int
    ) {
        var nextLine = nextLine
        var nextStart = nextStart
        var sub_subStr: String? = null
        var nextEnd = nextEnd
        Logger.d("开始匹配 head 链接 start $currentStatus $nextStart  $nextEnd ")
        val context = contextRef?.get()
        when (currentStatus) {
            1 -> {
                val limitStr = descText?.text?.toString()
                if (!StringHelper.isEmpty(limitStr)) {
                    Logger.d("limit params  " + "00 " + limitStr)
                    descText?.text = toHtmlText(limitStr!!)

                    descText?.movementMethod = LinkMovementMethod.getInstance()
                    // end is taken after the HTML conversion, so it can be shorter than the raw
                    // text.
                    val end = descText!!.text.length
                    val spannable: Spannable = descText!!.text as Spannable
                    val urlSpans: Array<URLSpan> =
                        spannable.getSpans<URLSpan>(0, end, URLSpan::class.java)


                    val style = SpannableStringBuilder(descText!!.text)
                    // clearSpans drops every span that Html.fromHtml produced. Only the URL spans
                    // are put back, as HolderShaiDanHead0.UrlSpan over the same ranges, so any
                    // other styling is lost.
                    style.clearSpans()
                    for (urlSpan in urlSpans) {
                        val url: String = urlSpan.url
                        val urlSpan2 = HolderShaiDanHead0.UrlSpan(url, context)
                        style.setSpan(
                            urlSpan2,
                            spannable.getSpanStart(urlSpan),
                            spannable.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // Clamps offsets that run past the converted text. Example: end 60 with
                    // nextEnd 64 gives nextStart 57 and nextEnd 60.
                    if (nextEnd > end) {
                        nextStart = end - 3
                        Logger.d("limit params " + "全部 span error = ")
                        nextEnd = end
                    }

                    // The label is 7 characters, so the 7 characters before nextEnd are compared
                    // with it. Example: nextEnd 50 checks range 43..50, and if it differs that
                    // range is deleted and the label is appended to the end of the builder.
                    var sub_pre = "... 展开0"
                    // 这里可能会出现 索引为负数的场景
                    var tailStart = nextEnd - 7
                    // Example: nextEnd 5 gives -2, so the 3-character label is used and the
                    // compared range starts at nextStart instead.
                    if (tailStart < 0) {
                        Logger.d("最后一行00 sssssstart <0  ")
                        sub_pre = "展开0"
                        tailStart = nextStart
                    }


                    val nextEndPre = style.subSequence(tailStart, nextEnd).toString()

                    Logger.d("最后一行 实际end =  $nextEndPre" + "   //  应该为 =  $sub_pre")

                    if (!nextEndPre.equals(sub_pre, ignoreCase = true)) {
                        Logger.d("最后一行 replace start ")
                        style.delete(tailStart, nextEnd)
                        Logger.d("最后一行 delete end  $style")
                        style.append(sub_pre)
                        Logger.d("最后一行 replace end  $style")
                    } else {
                        Logger.d("最后一行 不需要 replace ")
                    }


                    // The fold span is applied only to a non-empty range starting at 0 or later.
                    // The icon uses end, the length measured before the label edit.
                    if (nextStart >= 0 && nextStart < nextEnd) {
                        style.setSpan(foldSpan, nextStart, nextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        addIconSpan(R.drawable.bd_map_zhankai, style, end)
                    }


                    descText?.text = style

                    // Limits the view to nextLine lines, and the view model is unlocked while the
                    // text is folded.
                    descText?.maxLines = nextLine

                    if (context != null) {
                        if (context is LazyMapStrategyActivity) {
                            context.viewModel?.isLocked = false
                        } else if (context is LazyMapStrategyActivity_TengXun) {
                            context.viewModel?.isLocked =
                                false
                        }
                    }
                }
                Logger.d("limit params  " + "01 ")
            }
            // Text that fits is parsed as HTML directly. The link markers are not run through
            // toHtmlText, and no movement method is set.
            2 -> {
                Logger.d("行数不超过 " + nextLine + " end ")
                sub_subStr = descText?.text?.toString()
                if (!StringHelper.isEmpty(sub_subStr)) {
                    val result: Spanned = Html.fromHtml(
                        sub_subStr.toString()
                    )
                    val sb = SpannableString(result)
                    descText?.text = sb
                }
            }
            3 -> {
                val sub_subStr1 = descText?.text?.toString()
                if (!StringHelper.isEmpty(sub_subStr1)) {
                    Logger.d("limit params  " + "02 ")
                    descText?.text = toHtmlText(sub_subStr1!!)

                    descText?.movementMethod = LinkMovementMethod.getInstance()

                    val end = descText!!.text.length
                    val spannable: Spannable = descText!!.text as Spannable
                    val urlSpans: Array<URLSpan> =
                        spannable.getSpans<URLSpan>(0, end, URLSpan::class.java)

                    val style = SpannableStringBuilder(descText!!.text)
                    style.clearSpans()
                    for (urlSpan in urlSpans) {
                        val url: String = urlSpan.url
                        val urlSpan2 = HolderShaiDanHead0.UrlSpan(url, context)
                        style.setSpan(
                            urlSpan2,
                            spannable.getSpanStart(urlSpan),
                            spannable.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // Example: end 120 puts the fold span on 117..119 and the collapse icon on
                    // 119..120, at the tail where the click listener appends
                    // MapCommentPanel.collapseLabel.
                    style.setSpan(foldSpan, end - 2 - 1, end - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    addIconSpan(R.drawable.bd_map_shouqi, style, end)

                    descText?.text = style

                    // When called from the click, nextLine is Int.MAX_VALUE, so all lines show.
                    // The view model stays locked while the text is expanded.
                    descText?.maxLines = nextLine
                    if (context != null) {
                        if (context is LazyMapStrategyActivity) {
                            context.viewModel?.isLocked = true
                        } else if (context is LazyMapStrategyActivity_TengXun) {
                            context.viewModel?.isLocked =
                                true
                        }
                    }
                }
                Logger.d("limit params  " + "03 ")
            }
        }
        handler?.sendEmptyMessage(100091)
    }


    fun toHtmlText(string: String): Spanned {
        var string = string
        try {
            Logger.d(" 正则 start  ")
            //第一步 换行
            string = string.replace("\n", "<br />")
        } catch (e: Exception) {
        }

        try {
            string = string.replace("|a=https://", "<a href='https://")
        } catch (e: Exception) {
        }

        try {
            string = string.replace("|a=http://", "<a href='http://")
        } catch (e: Exception) {
        }

        try {
            string = string.replace("|a=", "<a href='http://")
        } catch (e: Exception) {
        }

        try {
            string = string.replace("|网页链接|/a|", "'> [网页链接] </a>")
        } catch (e: Exception) {
        }

        Logger.d(" 正则 end ")
        return Html.fromHtml(string)
    }

    /**
     * Shared no-op listener. The private constructor keeps EMPTY as its only instance.
     */
    class EmptyClickListener private constructor() : View.OnClickListener {
        override fun onClick(v: View) {
        }

        companion object {
            val EMPTY = EmptyClickListener()
        }
    }

    /**
     * If the backup scroll area is showing, hides it, and for text that does not overflow also
     * toggles the fold with a simulated tap. Otherwise the simulated tap toggles the fold, or
     * opens the backup panel when the text overflows.
     */
    fun onCloseClick() {
        if (scrollView != null && View.VISIBLE == scrollView!!.visibility) {
            hideDesc()
            if (!isOverflowing) {
                descText?.performClick()
            }
        } else {
            val debugText = " - - - close.For. 0002: $descText"

            descText?.performClick()
        }
    }

    /**
     * Reverses the overflow branch of the click listener: hides the backup views, shows the folded
     * text, unlocks the view model and notifies it. isBackupShown is kept, so reopening reuses the
     * already filled text.
     */
    fun hideDesc() {
        layoutZdyDes?.visibility = View.GONE
        closeText?.visibility = View.GONE
        scrollView?.visibility = View.GONE
        descText?.visibility = View.VISIBLE

        contextRef?.get()?.also { context ->
            if (context is LazyMapStrategyActivity) {
                context.viewModel?.isLocked = false
                context.viewModel?.onDescHidden()
            } else if (context is LazyMapStrategyActivity_TengXun) {
                context.viewModel?.isLocked = false
                context.viewModel?.onDescHidden()
            }
        }
    }

    /**
     * Returning false means no message is ever consumed by this callback.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * Recomputes overflow on every report, clearing isOverflowing first. Example: maxHeight 101
     * with lineDivisor 2 gives 50 by integer division, then 50.5 truncated back to 50.
     */
    override fun more(lines: Int?, maxHeight: Int?) {
        isOverflowing = false
        if (maxHeight != null) {
            singleHeight = (maxHeight / lineDivisor + 0.5).toInt()
            allHeight = if (lines == null) 0 else singleHeight * lines
        }
        var debugText =
            " - - - more() - lines            =$lines "
        debugText =
            " - - - more() - maxline_phone    =$maxLinePhone "
        debugText =
            " - - - more() - heightMax        =$maxHeight "

        if (maxHeight == null) {
            textHeight = 0
        } else {
            singleHeight = (maxHeight / lineDivisor + 0.5).toInt()
            allHeight = if (lines == null) 0 else singleHeight * lines

            debugText =
                " - - - more() - height_single  =$singleHeight "
            debugText =
                " - - - more() - height_all_    =$allHeight "

            // Example: maxHeight 100, 16 lines and lineDivisor 2 give singleHeight 50 and
            // allHeight 800, a difference of 700, so textHeight becomes 800. With 5 lines,
            // allHeight is 250 and textHeight stays 100.
            if (textHeight == 0) {
                textHeight = maxHeight
                // 全部行高比可见高度多出 200 以上时取全部行高
                val segmentLine = allHeight - maxHeight
                if (segmentLine > 200) {
                    textHeight = allHeight
                }
            }
        }
        debugText =
            " - - - more() - textHeight    =$textHeight "

        // maxLinePhone is 14, or 20 on tall screens. Example: 15 lines overflow at 14 but not at
        // 20, and text that does not overflow gets its backup container hidden and its backup text
        // cleared.
        if (lines != null && lines > maxLinePhone) {
            //行数大于max line
            isOverflowing = true
        } else {
            //行数未超过max line
            layoutZdyDes?.visibility = View.GONE
            backupText?.visibility = View.GONE
            backupText?.text = ""
        }
    }


}
