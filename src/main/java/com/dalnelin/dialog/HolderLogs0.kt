/*
 * Renders one log entry row in one of two modes: a non-empty title shows alone; otherwise the time
 * and an HTML body show. The body's links are rebuilt as UrlClickSpan spans that open FanBrowser.
 * bindModel caches the last bound position in timeView's tag and skips all work when that position
 * repeats. initViews must run first so that the three views exist.
 */
package com.dalnelin.dialog

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.lorvinix.model.DialogModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.dalnelin.BaseViewHolder1023

class HolderLogs0(bind: View, context: Context?, picModel: PicModel?,
                  callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
        BaseViewHolder1023<DialogModel, Any>(bind, context, picModel, callback) {

    var titleView: TextView? = null
    var contentView: TextView? = null
    var timeView: TextView? = null

    /**
     * Opens the stored url in FanBrowser under the extra key "url" and draws the link in the blue
     * colour resource without an underline; a null context makes updateDrawState throw.
     */
    class UrlClickSpan(private val url: String, private val context: Context?) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(context, FanBrowser::class.java)
            intent.putExtra("url", url)
            context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = context!!.resources.getColor(R.color.blue_27a0c9)
            ds.setUnderlineText(false)
        }
    }

    // Renders the HTML and swaps its URL spans for spans that open the link in FanBrowser
    fun loadHtmlContent(bodyText: String?, textView: TextView?) {
        textView?.apply {
            // An empty body clears the view's text, then this return leaves loadHtmlContent itself.
            if (StringHelper.isEmpty(bodyText)) {
                text = ""
                return
            }
            text = Html.fromHtml(bodyText)
            movementMethod = LinkMovementMethod.getInstance()
            var end = text.length
            // These casts throw ClassCastException if the text the view now holds is not
            // Spannable.
            var sp = (text as Spannable).getSpans(0, end,
                    android.text.style.URLSpan::class.java)
            var ssp = SpannableStringBuilder(text)
            // clearSpans drops every span copied from the HTML, styling included, so only the
            // rebuilt link spans remain.
            ssp.clearSpans()
            for (p in sp) {
                // Offsets read from the view's text fit ssp, which holds the same characters.
                var start = (text as Spannable).getSpanStart(p)
                var end = (text as Spannable).getSpanEnd(p)
                ssp.setSpan(UrlClickSpan(p.getURL(), this@HolderLogs0.context), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text = ssp
        }
    }

    fun bindModel(model: DialogModel, position: Int) {

        // Example: binding position 3 sets the tag to 3; a second bind at 3 is skipped even with a
        // different model, and a bind at 5 redraws. A null timeView never matches, so every bind
        // redraws.
        if (!(timeView?.tag is Int && position == (timeView?.tag as Int))) {
            timeView?.tag = position

            if (!StringHelper.isEmpty(model.title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = model.title
                timeView?.visibility = View.GONE
                contentView?.visibility = View.GONE
            } else {
                titleView?.visibility = View.GONE
                timeView?.visibility = View.VISIBLE
                contentView?.visibility = View.VISIBLE
                loadHtmlContent(model.description, contentView)
                timeView?.text = model.dateline
            }

        }
    }

    override fun initViews(view: View?) {
        titleView = view?.findViewById(R.id.tvVhlogsTitle)
        contentView = view?.findViewById(R.id.tvVhlogsContent)
        timeView = view?.findViewById(R.id.tvVhlogsTime)
    }

}
