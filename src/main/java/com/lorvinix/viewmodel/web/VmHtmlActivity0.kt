package com.lorvinix.viewmodel.web

import android.content.Context
import com.zenvabex.app.databinding.HtmlLayout0Binding
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.web.HtmlActivity0

/**
 * ViewModel of HtmlActivity0: shows the html text it was given (baggage, meal or price rules of a
 * deal) under its title.
 */
class VmHtmlActivity0(ctx: Context?, session: UserSession?) :
        BaseViewModel<HtmlActivity0, HtmlLayout0Binding>(ctx, session) {

    override fun onCreate() {
        super.onCreate()
        val activity = view ?: return
        binding?.titleText?.text = activity.pageTitle
        binding?.subtitleText?.setOnClickListener { onLoad() }
        binding?.webView?.loadDataWithBaseURL(null, activity.html ?: "", "text/html", "utf-8", null)
    }

    override fun onLoad() {
        view?.finish()
    }
}
