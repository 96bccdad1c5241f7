/*
 * Shows a map node's description in a list row, folding long text to a few lines behind a
 * clickable expand or collapse label, and offers an edit button when the item is editable.
 * bindData sizes the row and creates a LimitViewUtil with this holder registered for both of its
 * callbacks. It then installs click listeners on the text and on the edit button. The text view's
 * tag holds the fold state that the click handler switches between: 1 means collapsed and 3 means
 * expanded. limitParams0 rebuilds the shown text for a state, turning link markup into HTML links
 * and putting the label span and icon at the end.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.graphics.BitmapFactory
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
import android.widget.RelativeLayout.LayoutParams
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderNodeBeizhuBinding
import com.mvc.activity.EditProfileActivity
import com.mvc.util.EmojiCodec
import com.lorvinix.model.FormModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.span.BitmapSpan
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy

import unnamed.AppConfig
import unnamed.Logger

/**
 * Implements both LimitViewUtil callback interfaces itself; the binding passed in must be a
 * ViewholderNodeBeizhuBinding or the cast in init fails.
 */
class Holder_Node_BeiZhu(bind: ViewDataBinding,
                         context: Context?,
                         picModel: PicModel?,
                         mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<LiveModel0, Any>(bind, context, picModel, mh),
                                                                    LimitViewUtil.MoreThanInterface,
                                                                    LimitViewUtil.LimitInterface {
    lateinit var binding: ViewholderNodeBeizhuBinding
    var mapHelper: EmojiCodec? = null
    /**
     * Recreated on every bindData call; the text click handler uses it to fold the text again when
     * no truncated substring was saved.
     */
    var limitUtil: LimitViewUtil? = null

    var intent9: Intent? = null

    /**
     * Draws a bitmap over the single character before index; callers pass the text length, so e.g.
     * index 120 puts the icon over character 119. The index must be at least 1.
     */
    fun addIconSpan(iconRes: Int, spanStr: SpannableStringBuilder, index: Int) {
        val bitmap = BitmapFactory.decodeResource(context!!.resources, iconRes)
        val span = BitmapSpan(context!!, bitmap, ImageSpan.ALIGN_BASELINE)
        val spanStart = index - 1
        spanStr.setSpan(span, spanStart, spanStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun toHtml(input: String): Spanned {
        var input = input
        try {
            Logger.d(" 正则 start  ")
            input = input.replace("\n", "<br />")
        } catch (e: Exception) {
        }
        try {
            input = input.replace("|a=https://", "<a href='" + "https://")
        } catch (e: Exception) {
        }
        try {
            input = input.replace("|a=http://", "<a href='" + "http://")
        } catch (e: Exception) {
        }
        try {
            input = input.replace("|a=", "<a href='" + "http://")
        } catch (e: Exception) {
        }
        try {
            input = input.replace("|网页链接|/a|", "'> [网页链接] </a>")
        } catch (e: Exception) {
        }
        Logger.d(" 正则 end ")
        return Html.fromHtml(input)
    }

    /**
     * Collapsed line limit, used for the first fold and when folding again; limitParams0's own
     * maxLines parameter shadows it.
     */
    var maxLines = 5
    /**
     * Marks the expand or collapse label by recolouring it only; its onClick is empty, and
     * toggling is done by the text view's click listener set in bindData.
     */
    var expandSpan: ClickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = this@Holder_Node_BeiZhu.context!!.resources.getColor(R.color.destination_999999)
        }

        override fun onClick(v: View) {
        }
    }

    var textView: TextView? = null

    init {
        binding = bind as ViewholderNodeBeizhuBinding
        textView = binding.tipsText
    }

    /**
     * Rebuilds the shown text for one fold state: case 1 draws collapsed text ending in an expand
     * label, case 2 only re-parses HTML for text that fits, and case 3 draws the full text ending
     * in a collapse label.
     */
    override fun limitParams0(tag: Int, start1: Int, end1: Int, maxLines: Int) {
        var start1 = start1
        var end1 = end1
        var spanStr: SpannableStringBuilder? = null
        var spans: Array<URLSpan>? = null
        var text: String? = null
        when (tag) {
            1 -> {
                text = textView?.text?.toString()
                if (!StringHelper.isEmpty(text)) {
                    Logger.d("limit params  00 $text")
                    textView?.text = toHtml(text!!)
                    textView?.movementMethod = LinkMovementMethod.getInstance()
                    val length = textView!!.text.length
                    val spanned = textView!!.text as Spannable
                    spans = spanned.getSpans(0, length, URLSpan::class.java)
                    // Each URLSpan from the parsed HTML is swapped for a
                    // HolderShaiDanHead0.UrlSpan over the same range; clearSpans runs first so the
                    // copy holds only these.
                    spanStr = SpannableStringBuilder(textView!!.text)
                    spanStr.clearSpans()
                    for (span in spans) {
                        val url = span.url
                        spanStr.setSpan(HolderShaiDanHead0.UrlSpan(url, context), spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    val tempEnd = length
                    // Clamps a range that runs past the parsed text, which can be shorter than the
                    // raw markup; e.g. length 120 and end1 150 give start1 117 and end1 120.
                    if (end1 > tempEnd) {
                        start1 = length - 3
                        Logger.d("limit params 全部 span error = ")
                        end1 = length
                    }
                    // The label is 7 characters, so the 7 characters before end1 are compared with
                    // it; when end1 is under 7 the 3-character short form is used and the check
                    // starts at start1.
                    var repItem = "... 展开0"
                    var tempStart = end1 - 7
                    if (tempStart < 0) {
                        Logger.d("最后一行00 sssssstart <0  ")
                        tempStart = start1
                        repItem = "展开0"
                    }
                    val showSpan = spanStr.subSequence(tempStart, end1).toString()
                    Logger.d("最后一行 实际end =  $showSpan   //  应该为 =  $repItem")
                    // Rewrites only when the tail is not already the label, so a second pass adds
                    // no second label. In the example, characters 113..120 are deleted and the
                    // label appended, leaving length 120.
                    if (!showSpan.equals(repItem, ignoreCase = true)) {
                        Logger.d("最后一行 replace start ")
                        spanStr.delete(tempStart, end1)
                        Logger.d("最后一行 delete end  " + spanStr.toString())
                        spanStr.append(repItem)
                        Logger.d("最后一行 replace end  " + spanStr.toString())
                    } else {
                        Logger.d("最后一行 不需要 replace ")
                    }
                    // Skipped when the range is empty or negative. In the example the expand span
                    // covers 117..120, the short label, and the icon replaces character 119, the
                    // trailing 0.
                    if (start1 in 0 until end1) {
                        spanStr.setSpan(expandSpan, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        addIconSpan(R.drawable.bd_map_zhankai, spanStr, length)
                    }
                    textView?.text = spanStr
                    textView?.maxLines = maxLines
                }
                Logger.d("limit params  01 ")
            }

            // Text that fits: parses with Html.fromHtml directly, without toHtml's link rewriting,
            // and leaves maxLines and the movement method unchanged.
            2 -> {
                Logger.d("行数不超过 $maxLines end ")
                val spanned1: Spanned
                text = textView?.text?.toString()
                if (!StringHelper.isEmpty(text)) {
                    spanned1 = Html.fromHtml(text.toString())
                    val spanStr1 = SpannableString(spanned1)
                    textView?.text = spanStr1
                }
            }

            // Expanded case, reached from the click handler with the full description plus
            // MapCommentPanel.collapseLabel and no line limit; start1 and end1 are not read here.
            3 -> {
                text = textView?.text?.toString()
                if (!StringHelper.isEmpty(text)) {
                    Logger.d("limit params  02 ")
                    textView?.text = toHtml(text!!)
                    textView?.movementMethod = LinkMovementMethod.getInstance()
                    val length = textView!!.text.length
                    val spanned = textView!!.text as Spannable
                    spans = spanned.getSpans(0, length, URLSpan::class.java)
                    spanStr = SpannableStringBuilder(textView!!.text)
                    spanStr.clearSpans()
                    for (span in spans) {
                        val url = span.url
                        spanStr.setSpan(HolderShaiDanHead0.UrlSpan(url, context), spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // Spans characters length-3 up to length-1; with 50 characters the span is
                    // 47..49 and the icon then sits on character 49.
                    spanStr.setSpan(expandSpan, length - 2 - 1, length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    addIconSpan(R.drawable.bd_map_shouqi, spanStr, length)
                    textView?.text = spanStr
                    textView?.maxLines = maxLines
                }
                Logger.d("limit params  03 ")
            }
        }
    }

    fun logDebug(s: String?) {
        if (AppConfig.isDebug) {
            val message = " - - - $s"
        }
    }

    var maxHeight = 0

    /**
     * Keeps the first non-null height after a reset and ignores later ones; a null height resets
     * it to 0 so the next report is kept.
     */
    override fun more(lineCount: Int?, height: Int?) {
        if (height == null) {
            maxHeight = 0
        } else {
            if (maxHeight == 0) {
                maxHeight = height
            }
        }
    }

    /**
     * t, position and limir1 are not read. Each call replaces limitUtil and the text click
     * listener, but the text view's tag and maxHeight are not reset here.
     */
    fun bindData(t: String?, position: String?, data: LiveModel0?, limir1: Int) {
        logDebug(" holder node beizhu:  =" + limitUtil)

        val description = data?.description
        val width = ScreenHelper.getDisplay().width
        // Editable rows are always shown at full screen width with the edit button, even with no
        // description, in which case the text is cleared.
        if (data?.boolean1 == true) { // 可编辑
            binding.layout?.visibility = View.GONE
            val params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.width = width
            binding.layout?.layoutParams = params
            binding.layout?.visibility = View.VISIBLE
            binding.editButton?.visibility = View.VISIBLE
            if (description == null || "".equals(description, ignoreCase = true)) {
                textView?.text = ""
            }
        } else { // 只读
            // A read-only row with no description shrinks to 1 pixel high and returns before
            // LimitViewUtil or any listener is set up.
            if (StringHelper.isEmpty(description)) {
                binding.layout?.visibility = View.GONE
                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                params.width = width
                params.height = 1
                binding.layout?.layoutParams = params
                return
            }
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.width = width
            binding.layout?.layoutParams = params
            binding.layout?.visibility = View.VISIBLE
            binding.editButton?.visibility = View.GONE
        }
        limitUtil = LimitViewUtil(context)
        limitUtil?.limitInterface = this
        limitUtil?.moreThanInterface = this
        // The click handler reads subStr, subStart and subEnd from this same FormModel instance,
        // the one handed to applyLimitLinesWithExpand.
        val form = FormModel()
        form.tips = description
        limitUtil?.applyLimitLinesWithExpand(textView!!, form, false, form.tips, maxLines)
        textView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val tag = textView?.tag
                if (tag == 2) {
                }
                // From tag 1 it switches to 3, shows the full description plus the collapse label
                // and lifts the line limit; tag 2 and other values do nothing.
                if (tag == 1) {
                    textView?.tag = 3
                    textView?.text = form.tips + MapCommentPanel.collapseLabel
                    limitParams0(3, form.subStart, form.subEnd, Int.MAX_VALUE)
                } else if (tag == 3) {
                    textView?.tag = 1
                    // Folding again reuses the saved truncated text when there is one; otherwise
                    // LimitViewUtil folds the full description anew.
                    if (!StringHelper.isEmpty(form.subStr)) {
                        textView?.text = form.subStr
                        limitParams0(1, form.subStart, form.subEnd, maxLines)
                    } else {
                        if (limitUtil != null) {
                            limitUtil!!.applyLimitLinesWithExpand(textView!!, form, false, form.tips, maxLines)
                        }
                    }
                }
            }
        })
        // The activity extra is tengxun or baidu depending on which map activity hosts the row,
        // and empty otherwise; an empty description is sent as a placeholder prompt.
        binding.editButton?.setOnClickListener(View.OnClickListener {
            var activityName = ""
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                activityName = "tengxun"
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                activityName = "baidu"
            }
            var id = data?.idString
            var cardId = data?.idString2
            val nid0106 = data?.nid0106
            var nodetips = description
            if (nodetips == null || "".equals(nodetips, ignoreCase = true)) {
                nodetips = "为地点添加备注"
            }
            val intent = Intent()
            intent.setClass(context!!, EditProfileActivity::class.java)
            intent.putExtra("mapid", id)
            intent.putExtra("cardid", cardId)
            intent.putExtra("nodetips", nodetips)
            intent.putExtra("activity", activityName)
            // The result arrives in the hosting Activity's onActivityResult under
            // EditProfileActivity.REQUEST_NODE_EDIT; the context must be an Activity for this cast
            // to succeed.
            if (context != null) {
                (context as Activity?)!!.startActivityForResult(intent, EditProfileActivity.REQUEST_NODE_EDIT)
            }
        })
    }

    /**
     * Views are taken from the binding in init, so nothing is looked up here.
     */
    override fun initViews(itemView: View?) {
    }
}
