/*
 * A WebView that takes part in nested scrolling as a child: every NestedScrollingChild method
 * delegates to a NestedScrollingChildHelper, and onTouchEvent turns vertical drags into pre-scroll
 * and scroll dispatches so a scrolling parent can consume part of each move. Every constructor
 * stores a weak context reference and then calls init, which sets up the helper, the WebView
 * settings and the chrome and view clients. Scroll positions go to an optional
 * WebViewScrollInterface, and HTML is pushed into the loaded page by calling a page-side setHtml
 * function through JavaScript.
 */
package com.lorvinix.util.web

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v4.view.MotionEventCompat
import android.support.v4.view.NestedScrollingChild
import android.support.v4.view.NestedScrollingChildHelper
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import unnamed.AppConfig
import java.lang.ref.WeakReference
import java.net.URLEncoder

class TofuWebViewNestedScroll : WebView, NestedScrollingChild {
    /**
     * Assigned in every constructor before init runs, because init reads it.
     */
    lateinit var contextWr: WeakReference<Context>
    var mTofuWebViewClient: TofuWebViewClient? = null
    var mTofuWebChromeClient: TofuWebChromeClient? = null
    var mTofuWebInterface: TofuWebInterface? = null

    /**
     * Optional listener; onScrollChanged passes it only the new vertical offset.
     */
    var i: WebViewScrollInterface? = null

    constructor(context: Context) : super(context) {
        contextWr = WeakReference(context)
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        contextWr = WeakReference(context)
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        contextWr = WeakReference(context)
        init()
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        contextWr = WeakReference(context)
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, privateBrowsing: Boolean) : super(context, attrs, defStyleAttr, privateBrowsing) {
        contextWr = WeakReference(context)
        init()
    }

    // 滚动位置变化的回调接口
    interface WebViewScrollInterface {
        fun onScrolled(Y: Int)
    }

    //以下为嵌套滑动
    private var scrollHelper: NestedScrollingChildHelper? = null

    //必须声明NestedScrollViewChild helper
    private fun initScrollHelper() {
        // The helper needs this view to find and talk to a nested scrolling parent; until it
        // exists, each delegate below is a no-op that returns false.
        scrollHelper = NestedScrollingChildHelper(this)
        isNestedScrollingEnabled = true
    }


    /**
     * 嵌套滚动的实现
     * */
    private var lastTouchY: Int = 0
    /**
     * Total distance this view has moved in the window during the current gesture; it is added to
     * every event so touch coordinates stay in a stable frame, and it is reset on each down.
     */
    private var totalOffsetY: Int = 0
    /**
     * Out-parameters reused on every move: scrollOffset receives this view's window shift and
     * consumedOffset the distance the parent took in pre-scroll, index 1 being the vertical axis.
     */
    private val scrollOffset = IntArray(2)
    private val consumedOffset = IntArray(2)


    /**
     * On KitKat and later evaluateJavascript is used with no result callback; older versions load
     * a javascript: URL, adding the prefix only when it is missing.
     */
    private fun evaluateScript(javaScript: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(javaScript, null)
        } else {
            loadUrl(if (javaScript.startsWith("javascript:")) javaScript else "javascript:" + javaScript)
        }
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        if (scrollHelper != null) {
            return scrollHelper!!.dispatchNestedFling(velocityX, velocityY, consumed)
        } else return false
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        if (scrollHelper != null) {
            return scrollHelper!!.dispatchNestedPreFling(velocityX, velocityY)
        } else return false
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        if (scrollHelper != null) {
            return scrollHelper!!.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
        } else return false
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        if (scrollHelper != null) {
            return scrollHelper!!.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
        } else return false
    }

    fun executeJavaScript(javaScript: String) {
        evaluateScript(javaScript)
    }

    override fun hasNestedScrollingParent(): Boolean {
        if (scrollHelper != null) {
            return scrollHelper!!.hasNestedScrollingParent()
        } else return false
    }

    fun init() {
        val mContext = contextWr.get()

        //初始化NestedScrollingChildHelper
        initScrollHelper()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes these three named JavaScript interfaces on API 11 and later.
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is switched on only when AppConfig.updateCheckEnabled is
            // true.
            if (AppConfig.updateCheckEnabled) {
                setWebContentsDebuggingEnabled(true)
            } else {
                setWebContentsDebuggingEnabled(false)
            }
        }
        isVerticalScrollBarEnabled = true
        isHorizontalScrollBarEnabled = false

        val webSetting = this.settings
        webSetting.javaScriptEnabled = true
        // Pages are never served from cache, and app cache and database storage are off while DOM
        // storage stays on.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.setAppCacheEnabled(false)
        webSetting.databaseEnabled = false
        webSetting.domStorageEnabled = true
        webSetting.loadsImagesAutomatically = true
        // Wide viewport with overview mode fits the page to the view width, and the single-column
        // layout keeps text within it.
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.defaultTextEncodingName = "UTF-8"

        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        webSetting.builtInZoomControls = false
        webSetting.setSupportZoom(false)

        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        // The clients are kept in fields so resetInterface can hand them a TofuWebInterface later.
        mTofuWebChromeClient = TofuWebChromeClient()
        webChromeClient = mTofuWebChromeClient
        mTofuWebViewClient = TofuWebViewClient()
        webViewClient = mTofuWebViewClient
    }


    override fun isNestedScrollingEnabled(): Boolean {
        if (scrollHelper != null) {
            return scrollHelper!!.isNestedScrollingEnabled
        } else return false
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        //执行滑动监听
        if (i != null) {
            i!!.onScrolled(y)
        }
    }

    //以下为滑动监听
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val actionMasked = MotionEventCompat.getActionMasked(ev)
        // A new gesture starts with no accumulated offset.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            //如果是down事件，重置totalOffsetY
            totalOffsetY = 0
        }
        val y = ev.y.toInt()
        ev.offsetLocation(0f, totalOffsetY.toFloat())
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                return super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // A copy, so the offsets applied below do not alter ev; it is recycled on both
                // return paths.
                val trackedEvent = MotionEvent.obtain(ev)
                // Finger moving up gives a positive dy: last 500, now 470 gives dy 30.
                var dy = lastTouchY - y//向下滑动dy为负
                // If the parent consumes 20 of those 30 in pre-scroll, dy drops to 10 and the
                // event is shifted by however far this view moved in the window.
                if (dispatchNestedPreScroll(0, dy, consumedOffset, scrollOffset)) {
                    dy -= (consumedOffset[1])
                    trackedEvent.offsetLocation(0f, scrollOffset[1].toFloat())
                    totalOffsetY += scrollOffset[1]
                }
                val oldY = scrollY
                // 在这里记录移动后的lastY值
                lastTouchY = y - scrollOffset[1]

                // Clamped at the top: with oldY 5 and dy -20 the target is 0, so 5 counts as
                // consumed here and the remaining -15 is offered to the parent as unconsumed.
                val targetScrollY = Math.max(0, oldY + dy)//新计算出来的newScrollY应该>0，确保scrollview自己的滑动正确下限为0（0为初始状态，无法再往上滑动了,已经在顶部）
                val dyConsumed = targetScrollY - oldY
                val dyUnconsumed = dy - dyConsumed//剩余的子node未消费的距离
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    //如果parent消费了一些滚动，那么需要对event重新计算offset
                    lastTouchY -= scrollOffset[1]
                    trackedEvent.offsetLocation(0f, scrollOffset[1].toFloat())
                    totalOffsetY += scrollOffset[1]
                }
                // The WebView handles the move itself only when the parent took nothing and the
                // view did not move; otherwise the event is reported as unhandled.
                if (consumedOffset[1] == 0 && scrollOffset[1] == 0) {
                    //parent没有位移  &&  child  自己没有位移
                    val handled = super.onTouchEvent(trackedEvent)
                    trackedEvent.recycle()
                    return handled
                } else {
                    trackedEvent.recycle()
                    return false
                }
            }
            // A second finger ends the nested scroll, and the WebView still receives the event.
            MotionEvent.ACTION_POINTER_DOWN -> {
                stopNestedScroll()
                return super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stopNestedScroll()
                return super.onTouchEvent(ev)
            }
            else -> return false
        }
    }

    /**
     * Calls made before the helper exists are ignored.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        if (scrollHelper != null) {
            scrollHelper!!.isNestedScrollingEnabled = enabled
        }
    }

    fun setScrollInterface(i: WebViewScrollInterface?) {
        this.i = i
    }

    override fun startNestedScroll(axes: Int): Boolean {
        if (scrollHelper != null) {
            return scrollHelper!!.startNestedScroll(axes)
        } else return false
    }

    override fun stopNestedScroll() {
        if (scrollHelper != null) {
            scrollHelper!!.stopNestedScroll()
        }
    }

    /**
     * Both clients are created in init, so after construction the interface reaches both of them.
     */
    fun resetInterface(mTofuWebInterface: TofuWebInterface?) {
        this.mTofuWebInterface = mTofuWebInterface
        mTofuWebChromeClient?.webInterface = mTofuWebInterface
        mTofuWebViewClient?.webInterface = mTofuWebInterface
    }

    /**
     * Null data returns without running any script.
     */
    fun setHtml(id: String?, data: String?, type: String?) {
        var rawData = data
        if (rawData == null) {
            return
        }
        var encode = data
        try {
            // If encoding throws, the unencoded data is sent instead.
            encode = URLEncoder.encode(data, "UTF-8")
        } catch (e: Exception) {
        }

        // For id "x", data "a b" and type "t" this builds javascript:setHtml("x","a+b","t");
        // because URLEncoder encodes a space as a plus.
        val sendJs = "javascript:setHtml(\"" + id + "\",\"" + encode + "\",\"" + type + "\");"
        evaluateScript(sendJs)
    }
}
