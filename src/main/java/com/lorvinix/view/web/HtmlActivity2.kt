package com.lorvinix.view.web

import com.zenvabex.app.R
import com.zenvabex.app.databinding.HtmlLayout2Binding
import com.lorvinix.viewmodel.web.RouteHtmlPresenter
import com.mvc.util.ArticleHtmlUtil
import com.lorvinix.model.Base
import unnamed.ShareManager
import com.lorvinix.view.BaseActivityKotlin
import java.util.Observable

/**
 * Web page of a flight route (航线主页) with its comments. Extra "model" (Base) carries the route id in
 * idString, kept as extraData; extra "pa0" names the page type (HangXianZhuYe).
 */
class HtmlActivity2 : BaseActivityKotlin<HtmlActivity2, HtmlLayout2Binding, RouteHtmlPresenter>() {

    var pageType: Type = Type.HangXianZhuYe
    var pageTitle: String? = "航线主页"
    var pageReady = false

    /** WeChat share of the route page (TaskShare hands WeChat shares of this page here) */
    fun shareFromHtml() {
        val url = "http://live.route.example/linepage/$extraData.html"
        ArticleHtmlUtil(this).shareToWeChat(ShareManager(null).buildConfig().wxApi, null, url, "", "航线分享", "", 1)
    }

    override fun getPageName(): String {
        return "HtmlActivity2"
    }

    override fun createViewModel(): RouteHtmlPresenter? {
        return RouteHtmlPresenter(this, util)
    }

    override fun getIntentData() {
        val type = intent.getStringExtra("pa0")
        Type.values().firstOrNull { it.name == type }?.let { pageType = it }
        val model = intent.getSerializableExtra("model") as? Base
        if (model != null) {
            extraData = model.idString
            if (!model.title.isNullOrEmpty()) pageTitle = model.title
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.html_layout2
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

    enum class Type {
        HangXianZhuYe
    }
}
