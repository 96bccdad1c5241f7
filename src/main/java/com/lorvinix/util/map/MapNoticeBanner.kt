/*
 * Renders notices from Base0 items into a caller-supplied LinearLayout in two modes. showNotice
 * shows at most one dismissible item, at most once a day per notice id. fillNotices lists every
 * item under a bold header and also makes a second view visible. In both modes params1 becomes the
 * title, and a tap passes params2 as the "url" extra to FanBrowser. The daily timestamp is stored
 * in the "spmapnotice0930" preferences under "s" plus the id, and because views are held weakly,
 * each method returns silently once they are collected.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.lorvinix.model.base.Base0
import com.lorvinix.util.StringHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import unnamed.AppConfig
import java.lang.ref.WeakReference

// 地图页面通知横幅管理器，负责展示 withcancel 类型的公告及通知列表
class MapNoticeBanner(context: Context?, containerView: View?, secondaryView: View?) {

    var noticeId: String? = ""
    var extra: String? = ""

    var contextRef: WeakReference<Context>? = null
    var containerRef: WeakReference<View>? = null
    var secondaryRef: WeakReference<View>? = null

    init {
        if (context != null) contextRef = WeakReference(context)
        if (containerView != null) containerRef = WeakReference(containerView)
        if (secondaryView != null) secondaryRef = WeakReference(secondaryView)
    }

    // 展示支持关闭的通知条幅
    fun showNotice(style: String?, list: List<Base0>?) {
        if (AppConfig.pushEnabled) return

        val context = contextRef?.get() ?: return
        val containerView = containerRef?.get() ?: return

        // A null list always stops here; an empty list stops only for "withcancel", so other
        // styles go on to clear the container.
        if (list == null || (list.isEmpty() && "withcancel" == style)) return

        // Lists of two or more items are never shown in this mode.
        if (list.size > 1) return

        if (StringHelper.isEmpty(noticeId)) return
        val sp = context.getSharedPreferences("spmapnotice0930", Context.MODE_PRIVATE)
        // 每天显示一次
        val key = "s${noticeId}"
        val lastshowtime = sp.getLong(key, -1)
        // The default -1 gives an elapsed time above 86,400,000 ms, so the first call shows; a
        // call 3 hours after the last showing returns.
        if (lastshowtime != 1L && System.currentTimeMillis() - lastshowtime < 24 * 60 * 60 * 1000) {
            return
        }
        // The time is saved before the view is built, so the day starts counting even when no item
        // is added below.
        sp.edit().putLong(key, System.currentTimeMillis()).commit()

        var city: String? = ""
        // The value comes from whichever map activity hosts the banner; any other context keeps
        // the empty string and gets a visible container.
        if (context is LazyMapStrategyActivity) city = context.viewModel?.bucketName
        else if (context is LazyMapStrategyActivity_TengXun) city = context.viewModel?.cityCodeParam

        if ("1" == city) {
            // 值为 "1" 时容器不可见
            containerView.visibility = View.INVISIBLE
        } else {
            containerView.visibility = View.VISIBLE
        }

        // The cast fails for any container that is not a LinearLayout; removing old views prevents
        // items from piling up.
        containerView as LinearLayout
        containerView.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.map_notice_item, null)

        if ("withcancel" == style) {
            val item = list[0]
            view.findViewById<RelativeLayout>(R.id.relativeLayoutMniCancel).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvMniTitle).text = item.params1
            view.setOnClickListener {
                val intent = Intent()
                intent.setClass(context, FanBrowser::class.java)
                intent.putExtra("url", item.params2)
                context.startActivity(intent)
            }
            view.findViewById<RelativeLayout>(R.id.relativeLayoutMniCancel).setOnClickListener {
                // Closing only hides the container and stores nothing, so the daily limit alone
                // decides when the notice shows again.
                containerView.visibility = View.GONE
            }
            containerView.addView(view)
        }
    }

    // 展示不带关闭按钮的通知列表
    fun fillNotices(list: List<Base0>?) {
        val context = contextRef?.get() ?: return
        val containerView = containerRef?.get() ?: return
        // All three references are required; a missing secondary view stops the whole fill.
        val secondaryView = secondaryRef?.get() ?: return
        if (list == null) return

        containerView.visibility = View.VISIBLE
        secondaryView.visibility = View.VISIBLE

        containerView as LinearLayout
        containerView.removeAllViews()
        // The header is null only when the context is gone, which the checks above already rule
        // out.
        val headerView: TextView? = createHeaderView()
        if (headerView != null) containerView.addView(headerView)

        // Every item gets the same bottom margin, including the last one.
        val spacing = context.resources.getDimension(R.dimen.dp10).toInt()

        for (index in list.indices) {
            val item = list[index]
            // fillNotices never touches the cancel area, so it keeps whatever visibility the
            // layout gives it.
            val itemView = LayoutInflater.from(context).inflate(R.layout.map_notice_item, null)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = spacing
            itemView.layoutParams = params

            itemView.findViewById<TextView>(R.id.tvMniTitle).text = item.params1
            // Each listener captures its own item, so a tap opens that item's params2.
            itemView.setOnClickListener {
                val intent = Intent()
                intent.setClass(context, FanBrowser::class.java)
                intent.putExtra("url", item.params2)
                context.startActivity(intent)
            }
            containerView.addView(itemView)
        }
    }

    /**
     * The header is built in code rather than inflated, and the method returns null once the
     * context has been collected.
     */
    fun createHeaderView(): TextView? {
        val context = contextRef?.get() ?: return null
        val spacing = context.resources.getDimension(R.dimen.dp5).toInt()
        val textView = TextView(context)
        textView.text = "最新消息"
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = spacing
        textView.layoutParams = params
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textView.setTextColor(Color.parseColor("#ffffff"))
        return textView
    }

    fun setNoticeIdAndExtra(id: String?, ext: String?) {
        this.noticeId = id
        this.extra = ext
    }
}
