/*
 * Decides whether to show a home-screen entry button for an id, and fills the button in.
 * fetchButtonStatus first hides the view if the id was dismissed within the last 12 hours.
 * Otherwise, on a worker thread, it reuses a cached JSON reply up to 15 minutes old or requests a
 * new one, checks img, url, width and height into a Base0, and posts the result as message 1
 * through the handler. handleMessage then either hides the view or sizes and loads the image,
 * wires the open and delete clicks, and counts displays. Context and view are held weakly, and all
 * state lives in one SharedPreferences file under keys built from the id plus suffixes.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.NetworkChecker
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.base.Base0
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.StreamRequestBuilder
import unnamed.TaskRunner

class LazyStrategyHomeButtonUtil(
    context: Context?,
    view: View?
) : Handler.Callback {

    /**
     * Held weakly, so the UI and worker steps that read it skip their work once get() returns
     * null.
     */
    var contextRef: WeakReference<Context>? = null
    var viewRef: WeakReference<View>? = null
    /**
     * Built in init with this as its callback, so messages sent from the worker thread arrive in
     * handleMessage.
     */
    var handler: WeakCallbackHandler? = null
    /**
     * Key layout is: id for the cached reply, id+"time" for when it was cached, id+deleteTimeKey
     * for the dismiss time, and id+displayCountKey for the display count.
     */
    var prefs: SharedPreferences? = null

    companion object {
        var deleteTimeKey = "detime"
        var displayCountKey = "disindex"
    }

    /**
     * Gates both fetchButtonStatus and resetAndFetch on network availability, so neither does
     * anything while offline.
     */
    fun isFeatureEnabled(): Boolean {
        val context = contextRef?.get()
        val f = NetworkChecker(context).isAvailable()
        return f
    }

    /**
     * 获取按钮状态
     * @param deme ID
     */
    fun fetchButtonStatus(deme: String?) {
        if (StringHelper.isEmptyId(deme)) return
        if (!isFeatureEnabled()) return
        val id:String = deme.orEmpty()

        // 检查本地删除时间：12小时内不请求
        val delUpdateTime = prefs?.getLong("$id$deleteTimeKey", 0) ?: 0L
        // 12 * 3600 * 1000 = 43,200,000 ms. For example, a dismissal 5 hours ago hides the view
        // and no request is made.
        if (Math.abs(System.currentTimeMillis() - delUpdateTime) <= 12 * 3600 * 1000) {
            val v= viewRef?.get()
            v?.visibility = View.GONE
            return
        }

        // 在独立线程中获取数据
        TaskRunner.newThread {
            val context = contextRef?.get()
            if (context != null) {
                val pr1 = prefs
                var st: String? = pr1?.getString(id, "")
                var fLocal = false

                // 本地有缓存且未超过15分钟，使用缓存
                var t2: Long? = null
                // The cache counts only when a non-empty string is stored; resetAndFetch blanks it
                // to force a request.
                if (!StringHelper.isEmpty(st)) {
                    t2 = prefs?.getLong("${id}time",0) ?: 0L
                    // 15 * 60 * 1000 = 900,000 ms. A reply cached 10 minutes ago is reused, while
                    // one 20 minutes old is fetched again.
                    fLocal = Math.abs(System.currentTimeMillis() - t2) <= 15 * 60 * 1000
                }

                // 本地无缓存/超过15分钟，从服务器请求
                if (!fLocal) {
                    // If the reply is null or not JSON, the JSONObject constructor throws and the
                    // outer catch drops the model.
                    st = StreamRequestBuilder().buildEmptyUrl(id)
                }

                var status: String? = ""
                var ot: Base0? = null
                try {
                    val js = JSONObject(st)
                    // status stays "" unless the reply parses, and it decides below whether the
                    // reply gets cached.
                    status = js.optString("status")
                    val jmsg = js.optJSONObject("msg")
                    // Each failed check sets fvis to false, and later checks test !fvis first, so
                    // once it is false it stays false.
                    var fvis = true
                    ot = Base0()

                    // msg为空，数据无效，隐藏按钮
                    if (jmsg == null || jmsg.length() == 0) {
                        fvis = false
                    } else {
                        // 按钮图片
                        val s1 = jmsg.optString("img")
                        if (StringHelper.isEmpty(s1)) {
                            fvis = false
                        } else {
                            ot.params1 = s1
                        }

                        // 按钮链接
                        val s2 = jmsg.optString("url")
                        if (!fvis || StringHelper.isEmpty(s2)) {
                            fvis = false
                        } else {
                            ot.params2 = s2
                        }

                        // 按钮宽度
                        var widthV = 0
                        try {
                            // A missing width becomes "", so it throws just like non-numeric text
                            // and marks the data invalid. For example, "120" gives 120.
                            widthV = jmsg.optString("width")?.toInt() ?: 0
                        } catch (e: Exception) {
                            fvis = false
                        }
                        if (!fvis || widthV <= 0) {
                            fvis = false
                        } else {
                            ot.paramsInt1 = widthV
                        }

                        // 按钮高度
                        var heightV = 0
                        try {
                            heightV = jmsg.optString("height")?.toInt() ?: 0
                        } catch (e: Exception) {
                            fvis = false
                        }
                        if (!fvis || heightV <= 0) {
                            fvis = false
                        } else {
                            ot.paramsInt2 = heightV
                        }
                    }

                    // 数据无效则置空，界面将隐藏按钮
                    if (!fvis) {
                        // Any invalid field discards the partly filled model, so handleMessage
                        // receives null and hides the view.
                        ot = null
                    }
                } catch (e: Exception) {
                    ot = null
                }

                // 未使用缓存且服务器返回成功，保存数据到本地
                if (!fLocal && "1".equals(status, ignoreCase = true)) {
                    pr1?.edit()?.let{
                        it.putString(id, st)
                        it.putLong("${id}time", System.currentTimeMillis())
                        it.commit()
                    }
                }

                // Carries the id to handleMessage, which uses it for the dismiss and display-count
                // keys and in the event labels.
                ot?.params4 = id
                val msgo = Message()
                val databdl = Bundle()
                // A null model is stored too, and handleMessage reads the missing value as "hide".
                databdl.putSerializable("model", ot)
                msgo.what = 1
                msgo.data = databdl
                handler?.sendMessage(msgo)
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val v = viewRef?.get()
        val obj = msg?.data?.getSerializable("model")
        if (v != null) {
            if (obj == null) {
                v.visibility = View.GONE
            }
            if (obj is Base0) {
                val context = contextRef?.get()
                if (context != null) {
                    // 初始化按钮图片、链接点击事件并显示
                    val k = obj.params4
                    val dw = DisplayUtil.getScreenSize().width /4
                    // Not null here, because a model that survives the checks always has
                    // paramsInt1 and paramsInt2 set.
                    val dh = obj.paramsInt2!!
                    var img_width = obj.paramsInt1!!

                    var img_height = dh
                    if (img_width > dw) { // 判断按钮宽度是否超过屏幕宽度的四分之一
                        // Keeps the aspect ratio within a quarter of the screen width. For
                        // example, a 1080 px screen gives dw 270, so a 540x200 image becomes
                        // 270x100, with integer division truncating.
                        img_height = dw * dh / img_width
                        img_width = dw
                    }

                    // 显示按钮，设置宽高
                    v.visibility = View.VISIBLE
                    val img = v.findViewById(R.id.imgHslLzb) as ImageView
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.width = img_width
                    lp.height = img_height
                    // The dp15 dimension in pixels, truncated to an int.
                    lp.rightMargin = context.resources.getDimension(R.dimen.dp15).toInt()
                    img.layoutParams = lp
                    Glide.with(context)
                        .load(obj.params1)
                        .into(img)

                    // 设置按钮点击事件
                    v.setOnClickListener(
                        OpenBrowserListener (k,obj,context )
                    )

                    // 删除按钮：隐藏入口并记录删除时间
                    val tvdel = v.findViewById(R.id.tvHslDelete) as TextView
                    // Hides the view at once and stores the time, so fetchButtonStatus skips this
                    // id for the next 12 hours.
                    tvdel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(vd: View) {
                            v.visibility = View.GONE
                            EventTracker.logEvent(R.string.lzbs1,"首页button","$k:del:${obj.params1}")
                            prefs?.edit()?.let {
                                it.putLong("$k$deleteTimeKey", System.currentTimeMillis())
                                    ?.commit()
                            }
                        }
                    })

                    // 从第二次显示起:显示删除按钮
                    val disIn= prefs?.getInt("$k$displayCountKey", 0) ?: 0
                    if (disIn > 0) {
                        tvdel.visibility = View.VISIBLE
                    } else {
                        tvdel.visibility = View.GONE
                    }
                    val s1 = " 第 $disIn 次显示 入口"
                    prefs?.edit()?.putInt("$k$displayCountKey", disIn + 1)?.commit()

                }
            }
        }
        return false
    }

    // 更新按钮距底部距离
    fun updateBottomMargin(fontSizeIsLarge: Boolean) {
        val v = viewRef?.get()
        if (v != null) {
            val context = contextRef?.get()
            if (context != null) {
                // A large font gets the dp120 bottom margin, otherwise dp65, truncated to pixels.
                // The new params replace all earlier ones, anchoring the view bottom-right.
                val m = ( if(fontSizeIsLarge) context.resources.getDimension(R.dimen.dp120)
                else context.resources.getDimension(R.dimen.dp65)
                        ).toInt()
                val rp = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                rp.bottomMargin = m
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                v.layoutParams = rp
            }
        }
    }

    // 清除缓存并重新获取
    fun resetAndFetch(deme: String?) {
        if (StringHelper.isEmptyId(deme)) return
        if (!isFeatureEnabled()) return
        // 清除本地缓存,从服务器请求最新数据
        val s = prefs?.getString(deme, "")
        if (!StringHelper.isEmpty(s)) {
            prefs?.edit()?.putString(deme, "")?.commit()
        }
        fetchButtonStatus(deme)
    }

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (view != null) {
            this.viewRef = WeakReference(view)
        }
        handler = WeakCallbackHandler(this)
        // Every instance opens this same file, so helpers for the same id share the cache, dismiss
        // time and display count.
        prefs =
            FanApplication.getInstance().getSharedPreferences("splazyhomebutton612", Context.MODE_PRIVATE)
    }
}
