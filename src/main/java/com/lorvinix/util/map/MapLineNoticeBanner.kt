/*
 * Shows a single dismissible line-notice banner inside a caller-supplied LinearLayout. Whether it
 * shows depends on the notice id and on two flags kept in the "spmapnotice0930" preferences.
 * Callers must call setNoticeIdAndExtra before showLineNotice, because an empty noticeId
 * suppresses the banner. Tapping the cancel area stores a timestamp that hides the banner for a
 * day, while dismissLineNotice stores a permanent flag for that id. The context and views are held
 * through weak references, so each method does nothing once they are gone.
 */
package com.lorvinix.util.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.util.StringHelper
import unnamed.AppConfig
import java.lang.ref.WeakReference

// 线路公告条幅管理器
open class MapLineNoticeBanner(context: Context?, containerView: View?, secondaryView: View?) {

    var noticeId: String? = ""
    var extra: String? = ""

    var contextRef: WeakReference<Context>? = null
    var containerRef: WeakReference<View>? = null
    var secondaryRef: WeakReference<View>? = null

    /**
     * A null argument leaves its reference null, which later makes showLineNotice return early.
     */
    init {
        if (context != null) contextRef = WeakReference(context)
        if (containerView != null) containerRef = WeakReference(containerView)
        if (secondaryView != null) secondaryRef = WeakReference(secondaryView)
    }

    fun showLineNotice(style: String?) {
        if (AppConfig.pushEnabled) return

        // Returns when the context or container was never given or has already been collected.
        val context = contextRef?.get() ?: return
        val containerView = containerRef?.get() ?: return

        if (StringHelper.isEmpty(noticeId)) return
        val sp = context.getSharedPreferences("spmapnotice0930", Context.MODE_PRIVATE)
        // 已标记永久关闭的不再弹出
        val key = "eidtlinenoticeever_$noticeId"
        // Only dismissLineNotice writes the value 1; the default -1 means the notice was never
        // dismissed for good.
        val collectLineNotice = sp.getInt(key, -1)
        if (1 == collectLineNotice) {
            return
        }
        // 关闭后一天内不再弹出
        val key2 = "eidtlinenotice_$noticeId"
        val lastshowtime2 = sp.getLong(key2, -1)
        // With nothing stored, the default -1 makes the elapsed time larger than 86,400,000 ms, so
        // the banner shows; a close stored 3 hours ago still hides it.
        if (lastshowtime2 != 1L && System.currentTimeMillis() - lastshowtime2 < 24 * 60 * 60 * 1000) {
            return
        }

        containerView.visibility = View.VISIBLE

        // The cast throws ClassCastException for any other container type; clearing first keeps
        // repeated calls from stacking banners.
        containerView as LinearLayout
        containerView.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.map_notice_item, null)
        // Only the "withcancel" style adds content; any other style leaves the container visible
        // but empty.
        if ("withcancel" == style) {
            view.findViewById<RelativeLayout>(R.id.relativeLayoutMniCancel).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvMniTitle).text = context.resources.getString(R.string.str_notice_line)
            view.setOnClickListener {
            }
            view.findViewById<RelativeLayout>(R.id.relativeLayoutMniCancel).setOnClickListener {
                containerView.visibility = View.GONE
                // commit writes synchronously, so the next showLineNotice call already sees this
                // close time.
                sp.edit().putLong(key2, System.currentTimeMillis()).commit()
            }
            containerView.addView(view)
        }
    }

    fun dismissLineNotice(collectNoticeId: String?) {
        // Uses the application instance instead of the weak context, so the flag is saved even
        // after the context is collected.
        val sp = FanApplication.getInstance().getSharedPreferences("spmapnotice0930", Context.MODE_PRIVATE)
        // 记录永久关闭状态并隐藏容器
        val key = "eidtlinenoticeever_$collectNoticeId"
        // The id passed in may differ from noticeId; a later showLineNotice is blocked only when
        // the two ids match.
        sp.edit().putInt(key, 1).commit()
        val containerView = containerRef?.get()
        if (containerView != null) {
            val containerLayout = containerView as LinearLayout
            containerLayout.removeAllViews()
            containerLayout.visibility = View.GONE
        }
    }

    fun setNoticeIdAndExtra(id: String?, ext: String?) {
        this.noticeId = id
        this.extra = ext
    }
}
