package com.lorvinix.util.uuid

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.mvc.util.WeakCallbackHandler
import java.lang.ref.WeakReference

/**
 * The context is held weakly. A null context leaves contextRef null, so every method that needs a
 * context does nothing.
 */
open class UuidBaseUtil(context: Context?) {

    private var contextRef: WeakReference<Context>? = null
    init {
        if(context !=null){
            contextRef = WeakReference(context)
        }
    }

    companion object{
        // 空实现
        fun trace(info: String?): Unit {
        }
    }

    fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    /**
     * The id goes under key "id", which handleMessage reads. A null handler drops the message
     * without notice.
     */
    fun sendIdMessage(oaid: String?, what: Int, handler: WeakCallbackHandler?) {

        val message = Message()
        val bundle = Bundle()
        bundle.putString("id", oaid)
        message.data = bundle
        message.what = what
        handler?.sendMessage(message)
    }
    fun setContextRef(contextRef: WeakReference<Context>?) {
        this.contextRef = contextRef
    }

    // 空实现
    fun log(info: String?): Unit {
    }

}
