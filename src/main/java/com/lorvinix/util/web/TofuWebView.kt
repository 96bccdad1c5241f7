/*
 * WebView that acts as a nested-scrolling child, so a coordinating parent can consume or react to
 * its vertical drags. Each NestedScrollingChild method delegates to childHelper, which init
 * creates first; every constructor stores a weak context reference and then calls init. Besides
 * the helper, init sets fixed WebSettings and installs its own chrome and view clients.
 * onTouchEvent offers each vertical move to the parent, first as a pre-scroll and then as a
 * scroll, while onScrollChanged reports positions to a listener and resetInterface forwards host
 * callbacks to both clients.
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

class TofuWebView : WebView, NestedScrollingChild {
    /**
     * Null until init runs, so the nested-scrolling overrides below return false or do nothing
     * before then.
     */
    private var childHelper: NestedScrollingChildHelper? = null

    var mTofuWebInterface: TofuWebInterface? = null

    /**
     * 自定义监听器，监听滚动距离
     */
    var i: WebViewScrollInterface? = null

    var mNested: NestedScrollInterface? = null
    /**
     * 自定义WebChromeClient继承自WebChromeClient
     */
    var mTofuWebChromeClient: TofuWebChromeClient? = null

    /**
     * 自定义WebViewClient继承自WebViewClient
     */
    var mTofuWebViewClient: TofuWebViewClient? = null

    lateinit var contextWr: WeakReference<Context>

    /**
     * Latest vertical scroll offset, written by onScrollChanged.
     */
    var yDistance = 0

    var appBarLayout_Status = 0

    constructor(context: Context) : super(context) {
        contextWr = WeakReference(context)
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        contextWr = WeakReference(context)
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        contextWr = WeakReference(context)
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, styleRes: Int) : super(context, attrs, defStyleAttr, styleRes) {
        contextWr = WeakReference(context)
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, privateBrowsing: Boolean) : super(context, attrs, defStyleAttr, privateBrowsing) {
        contextWr = WeakReference(context)
        init()
    }

    private fun initNestedHelper() {
        childHelper = NestedScrollingChildHelper(this)
        // This assignment goes through the setNestedScrollingEnabled override, so the helper must
        // already exist or the flag is silently dropped.
        isNestedScrollingEnabled = true
    }

    /**
     * On KitKat and later, the script runs without a result callback. Older versions go through
     * loadUrl, which only executes script passed as a javascript: URL.
     */
    private fun runScript(paramJS: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(paramJS, null)
        } else {
            loadUrl(paramJS)
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper?.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper?.isNestedScrollingEnabled ?: false
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper?.startNestedScroll(axes) ?: false

    }

    override fun stopNestedScroll() {
        childHelper?.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper?.hasNestedScrollingParent() ?: false
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return childHelper?.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow) ?: false
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return childHelper?.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
                ?: false
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper?.dispatchNestedFling(velocityX, velocityY, consumed) ?: false

    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper?.dispatchNestedPreFling(velocityX, velocityY) ?: false
    }


    fun init() {

        initNestedHelper()

        val context = contextWr.get()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes any JavaScript objects registered under these names, so page scripts cannot
            // call them.
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch is static and applies to every WebView in the process, not just this
            // one.
            if (AppConfig.updateCheckEnabled) {
                WebView.setWebContentsDebuggingEnabled(true)
            } else {
                WebView.setWebContentsDebuggingEnabled(false)
            }
        }

        this.isVerticalScrollBarEnabled = true
        isHorizontalScrollBarEnabled = false
        settings.javaScriptEnabled = true
        // Every load goes to the network, and app cache and the web database are off, while DOM
        // storage stays on below.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        settings.setAppCacheEnabled(false)
        settings.databaseEnabled = false

        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.defaultTextEncodingName = "UTF-8"

        //设置自适应屏幕
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.builtInZoomControls = false

        settings.setSupportZoom(false)

        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        //设置ChromeClient
        mTofuWebChromeClient = TofuWebChromeClient().apply {
            webChromeClient = this
        }
        //设置WebViewClient
        mTofuWebViewClient = TofuWebViewClient().apply {
            webViewClient = this
        }

    }

    /**
     * Translates vertical drags into nested-scroll dispatches, keeping nestedOffsetY so that
     * coordinates stay stable while the parent moves this view on screen.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var returnValue = false
        val action = MotionEventCompat.getActionMasked(event)
        if (action == MotionEvent.ACTION_DOWN) {
            // nestedOffsetY totals how far the parent has shifted this view during the current
            // gesture.
            nestedOffsetY = 0
        }
        // Read before the offset is applied, so this is the raw local Y.
        var eventY = event.y.toInt()
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        // The copy is what WebView sees on moves; it is recycled below on every path.
        val eventCopy: MotionEvent = MotionEvent.obtain(event)
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up. For example, lastTouchY 500 and eventY 480
                // give deltaY 20; if the parent consumes 12 in pre-scroll, 8 remains.
                var deltaY = lastTouchY - eventY
                // start NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1]
                    eventCopy.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                var oldY = scrollY
                lastTouchY = eventY - scrollOffset[1]
                // Only the top is clamped. With scrollY 0 and deltaY -20, dyConsumed is 0 and all
                // -20 is offered to the parent as unconsumed.
                var newScrollY = Math.max(0, oldY + deltaY)
                val dyConsumed = newScrollY - oldY
                val dyUnconsumed = deltaY - dyConsumed
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastTouchY -= scrollOffset[1]
                    eventCopy.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                // WebView's own scrolling runs only when the parent neither consumed part of the
                // move nor shifted the view; otherwise the move is swallowed and false is
                // returned.
                if (scrollConsumed[1] == 0 && scrollOffset[1] == 0) {
                    returnValue = super.onTouchEvent(eventCopy)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = eventY
                // start NestedScroll
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                returnValue = super.onTouchEvent(event)
            }
            // Gestures end on up, cancel or a second finger. Unlisted actions, such as
            // ACTION_POINTER_UP, are not passed to WebView and return false.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> {
                stopNestedScroll()
                returnValue = super.onTouchEvent(event)
            }
        }
        eventCopy.recycle()
        return returnValue
    }

    /**
     * Reused per event; index 1 holds the vertical component, filled in by the nested dispatch
     * calls.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    /**
     * Y of the previous event, corrected by the distance the parent moved this view.
     */
    private var lastTouchY: Int = 0
    private var nestedOffsetY: Int = 0

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // yDistance is updated before the listener runs, so the listener can read the current
        // value.
        yDistance = t
        i?.onScrolled(t, oldt)
    }

    fun setScrollInterface(i: WebViewScrollInterface?) {
        this.i = i
    }

    fun setNestedScrollInterface(n: NestedScrollInterface?) {
        mNested = n
    }

    fun setNestedAppBar(p: Int) {
        appBarLayout_Status = p
    }

    interface NestedScrollInterface {
        fun onNestedScroll(first: Any?, second: Any?)
    }

    interface WebViewScrollInterface {
        fun onScrolled(scrollY: Int, oldScrollY: Int)
    }

    public fun executeJavaScript(JSParam: String) {
        runScript(JSParam)
    }

    /**
     * The interface is stored here and also pushed into both clients created by init.
     */
    fun resetInterface(mTofuWebInterface: TofuWebInterface?) {
        this.mTofuWebInterface = mTofuWebInterface
        mTofuWebChromeClient?.setWebInterface(mTofuWebInterface)
        mTofuWebViewClient?.setWebInterface(mTofuWebInterface)
    }

}
