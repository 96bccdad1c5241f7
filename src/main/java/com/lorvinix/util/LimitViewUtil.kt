/*
 * Limits the text in a TextView to a given number of lines. It waits for the first usable layout,
 * checks the line count, and then either cuts the text at the end of the last allowed line and
 * appends a suffix, or leaves it whole. Each applyLimitLines* method sets the text and registers
 * an OnGlobalLayoutListener that acts once. That listener writes tag 1 or 2 to the view, stores
 * the cut string and suffix range in FormModel, and reports through LimitInterface; the expand and
 * links variants also call MoreThanInterface and TextHeightInterface. The link-aware variants
 * first turn |a=...|label|/a| markers into HTML anchors through extractLinks and toSpannedHtml,
 * keeping the URLs in urlList, and after a cut they put the markers back with
 * replaceLinkPlaceholders. Whether the suffix fits on the last line is judged against
 * lineWidthStandard and deltaWidth, which initLineWidth and measureLineWidth measure on a styled
 * probe TextView and save through ScreenHelper.
 */
package com.lorvinix.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.FormModel
import com.dalnelin.HolderShaiDanHead
import java.util.ArrayList
import java.util.regex.Pattern
import unnamed.Logger

/**
 * An instance holds state its methods share (urlList, limitApplied, the widths), so running a
 * link-aware method for a second TextView on the same instance replaces the URLs and flag that a
 * still-pending listener from the first call will later read.
 */
class LimitViewUtil(context: Context?) {

    /**
     * Receives limitParams0 with tag 1 and the suffix range after a cut, or tag 2 with zeros when
     * the text fits; when null, nobody is told.
     */
    var limitInterface: LimitInterface? = null
    /**
     * Used only by the expand and links variants, which pass the raw line count and view height on
     * each layout pass that reaches processing, before any cut.
     */
    var moreThanInterface: MoreThanInterface? = null
    /**
     * Used only by the expand and links variants after their branch has run, with the measured
     * line count, the requested line limit and the height read before maxLines changed.
     */
    var textHeightInterface: TextHeightInterface? = null
    /**
     * Done flag for applyLimitLinesWithLinks only; each call resets it from limitDone, and it
     * turns true once processing has run.
     */
    var limitApplied: Boolean = false

    /**
     * Width in pixels of one full line of probe text; initLineWidth treats the value -1f as not
     * yet measured.
     */
    var lineWidthStandard = 1f    // 行宽度标准
    /**
     * Full line width minus the width of six probe characters: a last line no wider than this
     * still has room for the appended suffix.
     */
    var deltaWidth = 1f    // 行宽度差

    /**
     * URLs in the order extractLinks found them; replaceLinkPlaceholders reads them by position,
     * so this order must match the order of the [网页链接] placeholders in the text.
     */
    var urlList: MutableList<String> = ArrayList()

    var context: Context?

    init {
        this.context = context
        // Loads the widths saved earlier by measureLineWidth; the value read here decides whether
        // initLineWidth measures again.
        lineWidthStandard = ScreenHelper.getLineWidth(ScreenHelper.getLineWidKey())
        deltaWidth = ScreenHelper.getLineWidth(ScreenHelper.getLineWidDeltaKey())
        Logger.d(" LimitViewUtil ")
        Logger.d(" lineWidthStandard " + lineWidthStandard + " ")
        Logger.d(" deltaWid " + deltaWidth + " ")
    }

    /**
     * Declares empty default bodies, like the two interfaces below, so an implementer overrides
     * only the callback it needs.
     */
    interface LimitInterface {
        /**
         * tag is 1 after a cut, with spanStart and spanEnd bounding the suffix in model.subStr;
         * tag is 2 with both zero when the text fits; maxLine echoes the requested limit.
         */
        fun limitParams0(tag: Int, spanStart: Int, spanEnd: Int, maxLine: Int) {
        }
    }


    interface MoreThanInterface {
        fun more(lineCount: Int?, height: Int?) {

        }
    }


    interface TextHeightInterface {
        /**
         * showLine receives the requested limit, not the number of lines actually drawn.
         */
        fun onLayoutMeasured(lineCount: Int?, showLine: Int?, height: Int?) {
        }
    }


    /**
     * 处理限制行，设置tag  值是 1，代表截取到的字符串，可以自定义增加“..更多>>”等特殊处理，保存在 model 的 subStr 属性
     * tag 值是 2，代表是没有超过 限制行数，文本就是最终显示的字符串，不需要特殊处理
     * 注意先判断 tag的值 是1还 是2，再分别处理
     *
     * 没有添加 图片的判断
     */
    fun applyLimitLines(tab: TextView?, model: FormModel, limitDone: Boolean, subCnent: String?, lines: Int) {
        // Null or empty content leaves the TextView untouched and registers no listener.
        if (StringHelper.isEmpty(subCnent)) {
            return
        }

        tab?.let { textView ->
            textView.text = subCnent
            // A one-line limit is left to the TextView's own end ellipsis, with no listener, tag,
            // model update or callback.
            if (lines == 1) {
                textView.maxLines = lines
                textView.ellipsize = TextUtils.TruncateAt.END
                return
            }
            // When limitDone is true, the listener does nothing and removes itself on its first
            // layout pass. Otherwise it removes itself on the first layout after processing.
            var hasProcessed = limitDone
            // All work happens in this callback because lineCount and getLineWidth need a built
            // Layout, which does not exist right after the text is set.
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    if (hasProcessed) {
                        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        return
                    }
                    // With no Layout yet, the callback returns without marking anything done, so
                    // the next layout pass tries again.
                    if (textView.layout == null) {
                        return
                    }
                    if (!hasProcessed) {
                        Logger.d("addOnGlobalLayoutListener  $hasProcessed")
                        val count = textView.lineCount
                        Logger.d(" limit layout   ${textView?.layout}")
                        if (textView?.layout == null) {
                            return
                        }
                        Logger.d(" limit count   $count   $lines ")
                        // The cut happens only when there are more lines than allowed; count > 1
                        // keeps single-line text out of this branch even if lines is 0.
                        if (count > 1 && count > lines) {
                            // 这里多给了1行，然后处理多出的1行
                            textView.maxLines = lines + 1
                            textView.ellipsize = TextUtils.TruncateAt.END
                            // lastIndex is the 0-based index of the last allowed line; for
                            // example, lines = 3 gives index 2.
                            val lastIndex = lines - 1
                            val lineWidth = textView.layout?.getLineWidth(lastIndex)
                            Logger.d(" 最后一行的长度   $lineWidth")
                            if (lineWidth == null) return
                            // The flag is set before the line bounds are read, so even the give-up
                            // branch below ends processing, and the next pass removes the
                            // listener.
                            hasProcessed = true
                            val lineStart = textView.layout?.getLineStart(lastIndex)
                            val lineEnd = textView.layout?.getLineEnd(lastIndex)
                            Logger.d(" lineStart = $lineStart  lineEnd = $lineEnd ")
                            if (lineEnd == null) return
                            if (lineStart == null) return
                            // A last line no wider than deltaWidth has room for the suffix, so
                            // only its final character is dropped; for example, lineEnd 60 keeps
                            // characters 0 to 58 and appends "... 全文".
                            if (lineWidth <= deltaWidth) {
                                // 最后一行长度足够短，直接截取后拼接
                                val result = textView.text?.subSequence(0, lineEnd - 1)?.toString() + "... 全文"
                                textView.text = result
                                textView.tag = 1
                                model.subStr = result
                                // The suffix "... 全文" is six characters, and length − 2 to length
                                // marks its last two; for example, 59 kept characters give length
                                // 65 and the range 63 to 65.
                                model.subStart = result.length - 2
                                model.subEnd = result.length
                                Logger.d(" 直接拼/全文 ")
                                limitInterface?.limitParams0(1, model.subStart, model.subEnd, lines)
                            } else if (lineEnd > 7) {
                                // 去掉最后7个字符后再拼接
                                val result = textView.text?.subSequence(0, lineEnd - 7)?.toString() + "... 全文"
                                // A wider last line is cut seven characters before its end to free
                                // space; lineEnd must exceed 7 so the end index stays above zero.
                                textView.text = result
                                textView.tag = 1
                                model.subStr = result
                                model.subStart = result.length - 2
                                model.subEnd = result.length
                                Logger.d(" 减去6个长度，拼/全文 ")
                                limitInterface?.limitParams0(1, model.subStart, model.subEnd, lines)
                            } else {
                                // Nothing is cut here: the full text stays under maxLines = lines
                                // + 1 with an end ellipsis, and no tag or callback is set, though
                                // processing is already marked done.
                                Logger.d(" 长度不够，放弃 ")
                            }

                        } else {
                            // Tag 2 means the text as set is final and needs no suffix.
                            textView.tag = 2
                            // 临时 取不超过 行数的值
                            var temLines = lines - 1
                            // 小于 maxLine 的行数，那么最后一行 就是 小于 lines -1
                            if (count <= temLines) {
                                // When the text is shorter than the limit, this is the index of
                                // the last line actually present; with lines = 4, a count of 3
                                // gives 2 and a count of 2 gives 1.
                                temLines = count - 1
                            }
                            // A count of 0 gives -1; the callback returns without marking done, so
                            // the listener stays for a later pass.
                            if (temLines < 0) {
                                return
                            }
                            Logger.d(" 行数不超过 $lines" + " "
                                    + " count =" + count
                                    + "  maxLine=   " + lines
                                    + "  temLine= " + temLines
                            )
                            val lineWidth = textView.layout?.getLineWidth(temLines)
                            Logger.d(" 行数不超过 " + lines + "  " + "000最后一行的长度" + "   " + lineWidth)
                            if (lineWidth == null) return
                            Logger.d(" 行数不超过 " + lines + "  " + "001最后一行的长度" + "   " + lineWidth)
                            // The flag is set only after a non-null width, and the next layout
                            // pass then removes the listener.
                            hasProcessed = true
                            // 最后一行处理 其他情况 ，没有手动打开全文
                            limitInterface?.limitParams0(2, 0, 0, lines)
                        }
                    }
                }
            })
        }
    }

    /**
     * 首先调用 限制行数 初始化
     * 处理 分享圈 限制行数的最后处理（打开全文）
     */
    fun applyLimitLinesWithFullText(tab: TextView?, model: FormModel, limitDone: Boolean, subCnent: String?, lines: Int) {
        // Same flow as applyLimitLines, except that link markers in the content are shown as link
        // spans and restored into the cut string.
        if (StringHelper.isEmpty(subCnent)) {
            return
        }

        tab?.let { textView ->
            val dealStr = subCnent!!
            // Called for its side effect of refilling urlList with the marker URLs in order; its
            // returned string is not used.
            extractLinks(dealStr)
            // HTML parsing turns each marker into a URLSpan covering the text " [网页链接] ".
            textView.text = toSpannedHtml(dealStr)
            textView.movementMethod = LinkMovementMethod.getInstance()
            val textLength = textView.text.length
            // The cast assumes the TextView now holds Spannable text; a buffer of any other type
            // would throw ClassCastException here.
            val spannable: Spannable = textView.text as Spannable
            val spans: Array<URLSpan> = spannable.getSpans(0, textLength, URLSpan::class.java)
            val styleText = SpannableStringBuilder(textView.text)
            // All spans on the copy are dropped, and each URL range then gets a
            // HolderShaiDanHead.UrlSpan over the same start and end as the URLSpan it replaces.
            styleText.clearSpans()
            for (urlSpan in spans) {
                val u = urlSpan.url
                val mUrlSpan = HolderShaiDanHead.UrlSpan(u, context)
                styleText.setSpan(mUrlSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = styleText

            // The one-line case returns only after the link spans are in place, so a single
            // ellipsized line still carries them.
            if (lines == 1) {
                textView.maxLines = lines
                textView.ellipsize = TextUtils.TruncateAt.END
                return
            }
            // Uses the same self-removing listener pattern as applyLimitLines; only how the result
            // string is built differs.
            var hasProcessed = limitDone
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    if (hasProcessed) {
                        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        return
                    }
                    if (textView.layout == null) {
                        return
                    }
                    if (!hasProcessed) {
                        Logger.d("addOnGlobalLayoutListener  $hasProcessed")
                        val count = textView.lineCount
                        Logger.d(" limit layout   ${textView?.layout}")
                        if (textView?.layout == null) {
                            return
                        }
                        Logger.d(" limit count   $count   $lines ")
                        if (count > 1 && count > lines) {
                            // 这里多给了1行，然后处理多出的1行
                            textView.maxLines = lines + 1
                            textView.ellipsize = TextUtils.TruncateAt.END
                            val lastIndex = lines - 1
                            val lineWidth = textView.layout?.getLineWidth(lastIndex)
                            Logger.d(" 最后一行的长度   $lineWidth")
                            if (lineWidth == null) return
                            hasProcessed = true
                            val lineStart = textView.layout?.getLineStart(lastIndex)
                            val lineEnd = textView.layout?.getLineEnd(lastIndex)
                            Logger.d(" lineStart = $lineStart  lineEnd = $lineEnd ")
                            if (lineEnd == null) return
                            if (lineStart == null) return
                            if (lineWidth <= deltaWidth) {
                                // 最后一行长度足够短，直接截取后拼接
                                val result = textView.text?.subSequence(0, lineEnd - 1)?.toString() + "... 全文"
                                // The cut text contains the displayed placeholders; each one
                                // becomes its |a=url|网页链接|/a| marker again in urlList order, so
                                // the shown and stored string holds markers, not spans.
                                val dealStr = replaceLinkPlaceholders(result)
                                textView.text = dealStr
                                textView.tag = 1
                                model.subStr = dealStr
                                // The suffix range is counted on the restored string, whose length
                                // includes the marker characters, and it still covers the final
                                // two characters.
                                model.subStart = dealStr.length - 2
                                model.subEnd = dealStr.length
                                Logger.d(" 直接拼/全文 ")
                                limitInterface?.limitParams0(1, model.subStart, model.subEnd, lines)
                            } else if (lineEnd > 7) {
                                // 去掉最后7个字符后再拼接
                                val result = textView.text?.subSequence(0, lineEnd - 7)?.toString() + "... 全文"
                                val dealStr = replaceLinkPlaceholders(result)
                                textView.text = dealStr
                                textView.tag = 1
                                model.subStr = dealStr
                                model.subStart = dealStr.length - 2
                                model.subEnd = dealStr.length
                                Logger.d(" 减去6个长度，拼/全文 ")
                                limitInterface?.limitParams0(1, model.subStart, model.subEnd, lines)
                            } else {
                                Logger.d(" 长度不够，放弃 ")
                            }

                        } else {
                            // The fit branch matches applyLimitLines: tag 2, the last present line
                            // is checked, and a count of 0 returns and retries.
                            textView.tag = 2
                            // 临时 取不超过 行数的值
                            var temLines = lines - 1
                            // 小于 maxLine 的行数，那么最后一行 就是 小于 lines -1
                            if (count <= temLines) {
                                temLines = count - 1
                            }
                            if (temLines < 0) {
                                return
                            }
                            Logger.d(" 行数不超过 $lines" + " "
                                    + " count =" + count
                                    + "  maxLine=   " + lines
                                    + "  temLine= " + temLines
                            )
                            val lineWidth = textView.layout?.getLineWidth(temLines)
                            Logger.d(" 行数不超过 " + lines + "  " + "000最后一行的长度" + "   " + lineWidth)
                            if (lineWidth == null) return
                            Logger.d(" 行数不超过 " + lines + "  " + "001最后一行的长度" + "   " + lineWidth)
                            hasProcessed = true
                            // 最后一行处理 其他情况 ，没有手动打开全文
                            limitInterface?.limitParams0(2, 0, 0, lines)
                        }
                    }
                }
            })
        }
    }

    /**
     * 展开方式的处理
     * 首先调用 限制行数 初始化
     * 处理 分享圈 限制行数的最后处理（打开全文）
     */
    fun applyLimitLinesWithExpand(tab: TextView?, model: FormModel, limitDone: Boolean, subCnent: String?, lines: Int) {
        // Like applyLimitLinesWithFullText, but this variant appends "... 展开0" and also reports
        // the line count and height through the extra callbacks.
        if (StringHelper.isEmpty(subCnent)) {
            return
        }

        tab?.let { textView ->
            val dealStr = subCnent!!
            extractLinks(dealStr)
            textView.text = toSpannedHtml(dealStr)
            textView.movementMethod = LinkMovementMethod.getInstance()
            val textLength = textView.text.length
            val spannable: Spannable = textView.text as Spannable
            val spans: Array<URLSpan> = spannable.getSpans(0, textLength, URLSpan::class.java)
            val styleText = SpannableStringBuilder(textView.text)
            styleText.clearSpans()
            for (urlSpan in spans) {
                val u = urlSpan.url
                val mUrlSpan = HolderShaiDanHead.UrlSpan(u, context)
                styleText.setSpan(mUrlSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = styleText
            if (lines == 1) {
                textView.maxLines = lines
                textView.ellipsize = TextUtils.TruncateAt.END
                return
            }
            var hasProcessed = limitDone
            textView.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    if (hasProcessed) {
                        textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        return
                    }
                    if (textView.layout == null) {
                        return
                    }
                    if (!hasProcessed) {
                        Logger.d("addOnGlobalLayoutListener  $hasProcessed")
                        val count = textView.lineCount
                        Logger.d(" limit layout   ${textView?.layout}")
                        if (textView?.layout == null) {
                            return
                        }
                        // Height is read before maxLines changes below, so it reflects the uncut
                        // text as laid out on this pass.
                        val height: Int = textView.height
                        Logger.d(" limit count   $count   $lines ,,height:$height")
                        // Called on every pass that reaches this point, including passes that
                        // later return early without marking done.
                        moreThanInterface?.more(count, height)
                        if (count > 1 && count > lines) {
                            // 这里多给了1行，然后处理多出的1行
                            textView.maxLines = lines + 1
                            textView.ellipsize = TextUtils.TruncateAt.END
                            val lastIndex = lines - 1
                            val lineWidth = textView.layout?.getLineWidth(lastIndex)
                            Logger.d(" 最后一行的长度   $lineWidth")
                            if (lineWidth == null) return
                            hasProcessed = true
                            val lineStart = textView.layout?.getLineStart(lastIndex)
                            val lineEnd = textView.layout?.getLineEnd(lastIndex)
                            Logger.d(" lineStart = $lineStart  lineEnd = $lineEnd ")
                            // Null line bounds skip the cut but still fall through to
                            // onLayoutMeasured below.
                            if (lineEnd != null && lineStart != null) {
                                if (lineWidth <= deltaWidth) {
                                    // 最后一行长度足够短，直接截取后拼接
                                    val result = textView.text?.subSequence(0, lineEnd - 1)?.toString() + "... 展开0"
                                    val dealStr = replaceLinkPlaceholders(result)
                                    textView.text = dealStr
                                    textView.tag = 1
                                    model.subStr = dealStr
                                    // The suffix "... 展开0" is seven characters, and length − 3
                                    // marks its last three; for text without placeholders, 59 kept
                                    // characters give length 66 and the range 63 to 66.
                                    model.subStart = dealStr.length - 3
                                    model.subEnd = dealStr.length
                                    Logger.d(" 直接拼/展开 ")
                                    limitInterface?.limitParams0(1, model.subStart, model.subEnd, lines)
                                } else if (lineEnd > 8) {
                                    // 去掉最后7个字符后再拼接
                                    val result = textView.text?.subSequence(0, lineEnd - 7)?.toString() + "... 展开0"
                                    val dealStr = replaceLinkPlaceholders(result)
                                    textView.text = dealStr
                                    textView.tag = 1
                                    model.subStr = dealStr
                                    model.subStart = dealStr.length - 3
                                    model.subEnd = dealStr.length
                                    Logger.d(" 减去7个长度，拼/展开 ")
                                    limitInterface?.limitParams0(1, model.subStart, model.subEnd, lines)
                                } else {
                                    Logger.d(" 长度不够，放弃 ")
                                }
                            }
                            // Reached whether the cut succeeded, was skipped for null bounds or
                            // was given up for length.
                            textHeightInterface?.onLayoutMeasured(count, lines, height)
                        } else {
                            textView.tag = 2
                            // 临时 取不超过 行数的值
                            var temLines = lines - 1
                            // 小于 maxLine 的行数，那么最后一行 就是 小于 lines -1
                            if (count <= temLines) {
                                temLines = count - 1
                            }
                            if (temLines < 0) {
                                // Returning here also skips both callbacks below and leaves
                                // processing unmarked.
                                return
                            }
                            Logger.d(" 行数不超过 $lines" + " "
                                    + " count =" + count
                                    + "  maxLine=   " + lines
                                    + "  temLine= " + temLines
                            )
                            val lineWidth = textView.layout?.getLineWidth(temLines)
                            Logger.d(" 行数不超过 " + lines + "  " + "000最后一行的长度" + "   " + lineWidth)
                            if (lineWidth == null) return
                            Logger.d(" 行数不超过 " + lines + "  " + "001最后一行的长度" + "   " + lineWidth)
                            hasProcessed = true
                            // 最后一行处理 其他情况 ，没有手动打开全文
                            limitInterface?.limitParams0(2, 0, 0, lines)
                            // Reached only after a non-null width, so the early returns above skip
                            // this report.
                            textHeightInterface?.onLayoutMeasured(count, lines, height)
                        }
                    }
                }
            })
        }
    }

    /**
     * 链接类型 帖子的 限制行（带链接），参照上面的非带链接 帖子
     */
    fun applyLimitLinesWithLinks(tab: TextView?, model: FormModel, limitDone: Boolean, subCnent: String?, lines: Int) {
        // Same as applyLimitLinesWithExpand, except the done flag is the limitApplied field and
        // the listener removes itself in the same pass that processes.
        if (StringHelper.isEmpty(subCnent)) {
            return
        }

        tab?.let { textView ->
            val dealStr = subCnent!!
            extractLinks(dealStr)
            textView.text = toSpannedHtml(dealStr)
            textView.movementMethod = LinkMovementMethod.getInstance()
            val textLength = textView.text.length
            val spannable: Spannable = textView.text as Spannable
            val spans: Array<URLSpan> = spannable.getSpans(0, textLength, URLSpan::class.java)
            val styleText = SpannableStringBuilder(textView.text)
            styleText.clearSpans()
            for (urlSpan in spans) {
                val u = urlSpan.url

                val mUrlSpan = HolderShaiDanHead.UrlSpan(u, context)
                styleText.setSpan(mUrlSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = styleText

            if (lines == 1) {
                textView.maxLines = lines
                textView.ellipsize = TextUtils.TruncateAt.END
                return
            }
            // Writes the shared field, so any listener still pending from an earlier call on this
            // instance also sees the new value.
            this.limitApplied = limitDone
            Logger.d(" - - - ------ - ------ - ------")
            Logger.d("before listener 00:  $limitApplied")
            Logger.d(" - - - ------ - ------ - ------")

            // Unlike the other variants, this listener takes no action on any pass while
            // limitApplied is true; it removes itself only from within its processing branches.
            val listener = object : OnGlobalLayoutListener {
                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    if (textView.layout == null) {
                        Logger.d("before listener 01:  layout  = null")
                    }
                    if (textView.layout == null) {
                        return
                    }
                    if (!limitApplied) {
                        Logger.d("addOnGlobalLayoutListener  $limitApplied")
                        val count = textView.lineCount
                        Logger.d(" limit layout   ${textView?.layout}")
                        if (textView?.layout == null) {
                            return
                        }
                        val height: Int = textView.height
                        Logger.d(" limit count   $count   $lines ,,height:$height")
                        moreThanInterface?.more(count, height)
                        if (count > 1 && count > lines) {
                            // 这里多给了1行，然后处理多出的1行
                            textView.maxLines = lines + 1
                            textView.ellipsize = TextUtils.TruncateAt.END
                            val lastIndex = lines - 1
                            val lineWidth = textView.layout?.getLineWidth(lastIndex)
                            Logger.d(" 最后一行的长度   $lineWidth")
                            if (lineWidth == null) return
                            // Set before the bounds checks; the removal at the end of this branch
                            // runs whichever of the cases below applies.
                            limitApplied = true
                            val lineStart = textView.layout?.getLineStart(lastIndex)
                            val lineEnd = textView.layout?.getLineEnd(lastIndex)
                            Logger.d(" lineStart = $lineStart  lineEnd = $lineEnd ")
                            if (lineEnd != null && lineStart != null) {
                                if (lineWidth <= deltaWidth) {
                                    // 最后一行长度足够短，直接截取后拼接
                                    val result = textView.text?.subSequence(0, lineEnd - 1)?.toString() + "... 展开0"

                                    val dealStr = replaceLinkPlaceholders(result)
                                    textView.text = dealStr
                                    textView.tag = 1
                                    model.subStr = dealStr
                                    model.subStart = dealStr.length - 3
                                    model.subEnd = dealStr.length
                                    Logger.d(" 直接拼/展开 ")
                                    limitInterface?.limitParams0(1, model.subStart, model.subEnd, lines)
                                } else if (lineEnd > 8) {//说明还有2个字符长度  展开带网页链接,需要多减去一个字符长度
                                    // 去掉最后7个字符后再拼接
                                    val result = textView.text?.subSequence(0, lineEnd - 7)?.toString() + "... 展开0"
                                    val dealStr = replaceLinkPlaceholders(result)
                                    textView.text = dealStr
                                    textView.tag = 1
                                    model.subStr = dealStr
                                    model.subStart = dealStr.length - 3
                                    model.subEnd = dealStr.length
                                    Logger.d(" 减去7个长度，拼/展开 ")
                                    limitInterface?.limitParams0(1, model.subStart, model.subEnd, lines)
                                } else {
                                    Logger.d(" 长度不够，放弃 ")
                                }
                            }
                            // Reported even when the cut was skipped or given up.
                            textHeightInterface?.onLayoutMeasured(count, lines, height)

                            Logger.d("before listener 01:  remove.global ")
                            // Removed in the same pass that processed, not on the following one.
                            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } else {
                            textView.tag = 2
                            // 临时 取不超过 行数的值
                            var temLines = lines - 1
                            // 小于 maxLine 的行数，那么最后一行 就是 小于 lines -1
                            if (count <= temLines) {
                                temLines = count - 1
                            }
                            // A count of 0 returns before limitApplied is set, so the listener
                            // stays registered for a later pass.
                            if (temLines < 0) {
                                return
                            }
                            Logger.d(" 行数不超过 $lines" + " "
                                    + " count =" + count
                                    + "  maxLine=   " + lines
                                    + "  temLine= " + temLines
                            )
                            val lineWidth = textView.layout?.getLineWidth(temLines)
                            Logger.d(" 行数不超过 " + lines + "  " + "000最后一行的长度" + "   " + lineWidth)
                            if (lineWidth == null) return
                            Logger.d(" 行数不超过 " + lines + "  " + "001最后一行的长度" + "   " + lineWidth)
                            limitApplied = true
                            // 最后一行处理 其他情况 ，没有手动打开全文
                            limitInterface?.limitParams0(2, 0, 0, lines)
                            textHeightInterface?.onLayoutMeasured(count, lines, height)

                            Logger.d("before listener 02:  remove.global ")
                            // Removed here after the tag-2 report, ending this listener's work.
                            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            }

            textView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * 把链接标记转换成 html 的 a 标签后解析
     */
    fun toSpannedHtml(str: String): Spanned {
        var params: String? = str
        try {
            Logger.d(" 正则 start  ")
            // Newlines become <br /> because HTML parsing treats raw newlines as ordinary
            // whitespace.
            params = params?.replace("\n", "<br />")
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=https://", "<a href='https://")
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=http://", "<a href='http://")
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=", "<a href='http://")
        } catch (e: Exception) {
        }
        try {
            // Only the label 网页链接 is closed into an anchor; the brackets and spaces become the
            // visible link text that replaceLinkPlaceholders later searches for.
            params = params?.replace("|网页链接|/a|", "'> [网页链接] </a>")
        } catch (e: Exception) {
        }
        Logger.d(" 正则 end ")
        return Html.fromHtml(params)
    }

    /**
     * Clears urlList, refills it with the URL of every |a=url|label|/a| marker in order, and
     * returns the content with newlines as <br /> and each marker replaced by " [网页链接] ".
     */
    fun extractLinks(str: String): String? {
        var params: String? = str
        try {
            params = params?.replace("\n", "<br />")
        } catch (e: Exception) {
        }
        // Non-greedy groups: group 1 is the URL up to the first |, and group 2 is the label up to
        // the next |/a|. The matcher reads the string as it was at this point, so the replacements
        // below do not disturb matching.
        val regex = Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|")
        val matcher = regex.matcher(params)
        // Cleared before matching, so each call discards the previous call's URLs, and content
        // without markers leaves the list empty.
        urlList.clear()
        var i = 0
        try {
            while (matcher.find()) {
                // 不包含匹配值本身
                val url = matcher.group(1) ?: ""
                val p = matcher.group(2)

                //提取链接存入列表中
                urlList.add(url)
                Logger.d("第 $i 个 url=$url  p= $p")
                // This replaces every copy of this exact marker at once, while a later match of
                // the same marker still adds its URL again.
                params = params?.replace("|a=$url|$p|/a|", " [网页链接] ")
                Logger.d("params= " + params)
                i++
            }
        } catch (e: Exception) {
        }

        return params
    }

    /**
     * Walks the [网页链接] placeholders in str and puts back the i-th URL of urlList as
     * |a=url|网页链接|/a|, matching placeholders to URLs by position.
     */
    fun replaceLinkPlaceholders(str: String): String {
        var params: String? = str
        var i = 0
        try {
            // The brackets are escaped so the pattern matches the literal placeholder text rather
            // than a character class.
            val regex = Pattern.compile("\\[网页链接\\]")
            val matcher = regex.matcher(params)
            while (matcher.find()) {
                // Stops once urlList runs out, so extra placeholders stay plain text; three
                // placeholders with two URLs restore only the first two.
                if (i > urlList.size - 1) {
                    break
                }
                val netUrl = "|a=${urlList.get(i)}|网页链接|/a|"
                // Kotlin's replaceFirst with String arguments matches literally, and the inserted
                // marker holds the label without brackets, so each call hits the next untouched
                // placeholder while the matcher counts them on the original string.
                params = params?.replaceFirst("[网页链接]", netUrl)
                Logger.d("第 " + i + " 个 url=" + netUrl)
                Logger.d("params= " + params)
                i++
            }
        } catch (e: Exception) {
        }
        return params!!
    }

    fun initLineWidth(tvSdddLimitCal: TextView) {
        // Measures only when the stored standard reads -1f; any other value is taken as already
        // measured and kept.
        if (-1f == lineWidthStandard) {
            styleTextView(tvSdddLimitCal)
            var hasProcessed = false

            // Waits for a non-null Layout, and hasProcessed lets measureLineWidth run on the first
            // such pass only; later passes return without doing anything.
            tvSdddLimitCal.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    if (tvSdddLimitCal.layout == null) {
                        return
                    }
                    if (!hasProcessed) {
                        Logger.d(" addOnGlobalLayoutListener  $hasProcessed")
                        hasProcessed = true
                        measureLineWidth(tvSdddLimitCal)
                    }
                }
            })
        } else {
            Logger.d("已经处理过 这1类 的 行长度 ")
        }
    }

    /**
     * Gives the probe fixed metrics: full width, 15sp normal type, white text, dp15 side padding,
     * dp5 top padding and no bottom padding. The widths measured on it fit content TextViews only
     * if those views share these metrics.
     */
    fun styleTextView(mTextView: TextView) {
        val hMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
        val vMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
        val magin5 = context!!.resources.getDimension(R.dimen.dp5).toInt()


        val layoutParams = RelativeLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT)
        mTextView.layoutParams = layoutParams
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        mTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mTextView.setTextColor(context!!.resources.getColor(R.color.white))
        mTextView.gravity = Gravity.CENTER_VERTICAL
        mTextView.setPadding(hMargin, magin5, vMargin, 0)
    }

    /**
     * 测量1行的 长度
     */
    fun measureLineWidth(mTextView: TextView) {
        mTextView.text = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十"
        if (null == mTextView.layout) {
            return
        }
        lineWidthStandard = mTextView.layout.getLineWidth(0)
        // Six characters measure the room the suffix needs; subtracting gives the widest last line
        // that still leaves that room. For example, 900 and 270 give a deltaWidth of 630.
        mTextView.text = "一二三四五六"
        deltaWidth = mTextView.layout.getLineWidth(0)
        // 初始化时，我们会计算lineWidthStandard和deltaWidth这两个值：
        deltaWidth = lineWidthStandard - deltaWidth
        // The probe text is cleared once both widths are read.
        mTextView.text = ""
        // 计算后把两个参数都保存起来，方便以后调取
        ScreenHelper.saveLineWid(lineWidthStandard, deltaWidth)
        Logger.d(" get wid 01   " + ScreenHelper.getLineWidth(ScreenHelper.getLineWidKey()))
        Logger.d(" get wid 02   " + ScreenHelper.getLineWidth(ScreenHelper.getLineWidDeltaKey()))
    }
}
