/*
 * Base for screen view models: it holds the context, session helper, view and a binding taken from
 * a BaseActivityKotlin context, and offers empty lifecycle hooks for subclasses. onCreate attaches
 * the object to itself and creates the WeakCallbackHandler that delivers messages to
 * handleMessage. Pull-to-refresh set up by initRefreshLayout therefore only reaches refresh()
 * after onCreate has run.
 */
package com.lorvinix.base

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v4.widget.SwipeRefreshLayout
import com.mvc.newrefresh.Saila
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.UserSession
import com.lorvinix.view.BaseActivityKotlin
import java.lang.ref.WeakReference
import java.util.Observable

abstract class BaseViewModel<T, B> : Observable, I_BaseViewModel, Handler.Callback {

    var handler: Handler? = null
    var refreshLayout: Saila? = null
    var dataHelper: WeakCallbackHandler? = null

    var model: I_BaseViewModel? = null
    var firstPage: Int = 1
    /**当前加载的页*/
    var page: Int = 1
    var context: Context? = null
    var helper: UserSession? = null
    var view: T? = null
    var binding: B? = null
    /** the same binding, under the name the map and list view models use */
    val binding6: B? get() = binding
    var contextRef: WeakReference<Context>? = null

    constructor(view: T, context: Context?, helper: UserSession?) : super() {
        this.context = context
        this.helper = helper
        this.view = view
        // Only a BaseActivityKotlin context supplies a binding; for any other context binding
        // stays null, and the cast to B is unchecked.
        if (context is BaseActivityKotlin<*, *, *>) {
            val base = context
            binding = base.viewBinding as B
        }
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    constructor(context: Context?, helper: UserSession?) : super() {
        this.context = context
        this.helper = helper
        // The unchecked cast makes the context itself the view; a mismatched T only fails later,
        // where view is used as T.
        view = context as T?
        if (context is BaseActivityKotlin<*, *, *>) {
            val base = context as BaseActivityKotlin<*, *, *>
            binding = base.viewBinding as B
        }
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    override fun attach(刷新2: I_BaseViewModel) {
        this.model = 刷新2
    }

    /**
     * The listener calls model?.refresh(), and model is null until attach runs, so a pull before
     * onCreate does nothing.
     */
    fun initRefreshLayout(refreshLayout: Saila?) {
        this.refreshLayout = refreshLayout
        refreshLayout?.setRefreshColor()
        refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                model?.refresh()
            }
        })
    }

    override fun refresh() {

    }

    override fun onLoad() {

    }

    override fun onCreate() {
        // Attaching itself means a subclass's refresh() override is what answers pull-to-refresh.
        attach(this)
        dataHelper = WeakCallbackHandler(this)
        // the handler a subclass posts its results to comes back to its handleMessage
        if (handler == null) handler = dataHelper
    }

    override fun onEvent2(eventCode: Int, eventValue: Int) {

    }

    /** loads page `page` of the model's data for request code `code` (22 refresh, 23 next page, 24 first load) */
    open fun loadData(code: Int, page: Int) {
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onResume() {


    }

    override fun onPause() {

    }

    override fun onStart() {

    }

    override fun onRestart() {

    }

    override fun onDestroy() {

    }

    open fun onRelease() {

    }

    /**
     * Function form of the binding6 property; both return binding.
     */
    fun binding6(): B? = binding

    /**
     * BaseActivityKotlin hands the back key here; by default the screen closes.
     */
    open fun onBackPressed() {
        (context as? android.app.Activity)?.finish()
    }
}
