/*
 * On click, logs an event with the key and the model's params1, then starts FanBrowser with
 * params2 as the "url" extra, using the context passed at construction.
 */
package com.lorvinix.util

import android.content.Context
import android.content.Intent
import android.view.View
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.lorvinix.model.base.Base0

/**
 * 启动浏览器的监听器
 * @param key: key
 * @param model: model
 */
internal class OpenBrowserListener(
    private val key: String?,
    private val model: Base0,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventTracker.logEvent(R.string.lzbs1,"首页button","$key:${model.params1}")
        val it = Intent()
        it.setClass(context, FanBrowser::class.java)
        it.putExtra("url", model.params2)
        context.startActivity(it)
    }

}
