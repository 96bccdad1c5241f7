/*
 * Keeps the "html" and "type" extras in public fields. Otherwise it gives BaseActivityKotlin the
 * page name, layout and VmHtmlActivity0, with empty init, event and observer hooks.
 */
package com.lorvinix.view.web

import com.zenvabex.app.R
import com.zenvabex.app.databinding.HtmlLayout0Binding
import com.lorvinix.viewmodel.web.VmHtmlActivity0
import com.lorvinix.view.BaseActivityKotlin
import java.util.Observable

/**
 * A page of html text: extra "html" is the content and "type" its title (行李制度, 餐食制度, 价格说明...).
 */
class HtmlActivity0 : BaseActivityKotlin<HtmlActivity0, HtmlLayout0Binding, VmHtmlActivity0>() {

    var html: String? = ""
    var pageTitle: String? = ""

    override fun getPageName(): String {
        return "HtmlActivity0"
    }

    override fun createViewModel(): VmHtmlActivity0? {
        return VmHtmlActivity0(this, util)
    }

    override fun getIntentData() {
        // getStringExtra returns null for a missing extra and replaces the initial "", so anything
        // reading html or pageTitle must allow null.
        html = intent.getStringExtra("html")
        pageTitle = intent.getStringExtra("type")
    }

    override fun getLayoutId(): Int {
        return R.layout.html_layout0
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
    }
}
