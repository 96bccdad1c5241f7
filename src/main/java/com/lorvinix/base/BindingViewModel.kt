package com.lorvinix.base

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.AppHelper
import java.util.Observable

/**
 * Base for view models that are handed their binding V directly (fragments inflate it
 * themselves). T and B are the owner's type parameters, D the type of the model data. Messages
 * sent through getMainHandler() arrive in handleMessage on the main thread.
 */
abstract class BindingViewModel<T, B, V, D>(context: Context?, helper: AppHelper?, binding: V?) :
        Observable(), I_BaseViewModel, Handler.Callback {

    var context: Context? = context
    var binding: V? = binding
    var data: D? = null
    private var appHelper: AppHelper? = helper
    private var mainHandler: Handler? = null
    private var model: I_BaseViewModel? = null

    fun getHelper(): AppHelper? {
        return appHelper
    }

    fun getMainHandler(): Handler? {
        if (mainHandler == null) mainHandler = WeakCallbackHandler(this)
        return mainHandler
    }

    /** the activity that holds the view (the context it was made with) */
    fun getOwner(): Context? {
        return context
    }

    override fun attach(model: I_BaseViewModel) {
        this.model = model
    }

    override fun onCreate() {
        attach(this)
        getMainHandler()
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onEvent2(eventCode: Int, eventValue: Int) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStart() {}

    override fun onRestart() {}

    override fun onDestroy() {
        (mainHandler as? WeakCallbackHandler)?.clearCallback()
    }

    override fun refresh() {}

    override fun onLoad() {}
}
