package com.lorvinix.view.web

import android.content.Context
import android.content.Intent
import com.zenvabex.app.R
import com.zenvabex.app.databinding.HtmlLayout1Binding
import com.lorvinix.viewmodel.web.HtmlActivity1ViewModel
import com.lorvinix.view.BaseActivityKotlin
import java.util.Observable

/**
 * Web list page on h_1.html (PaoMianWebView loads it for this screen): the comments of one item
 * (CommentList0, "评论" from a page's comment list) or one of the whole-site lists (全部爆料 / 全部晒单 /
 * 全部此刻 from MessageFragment). Extras "pa0" type name, "pa1" title, "pa2" the item id (extraData).
 */
class HtmlActivity1 : BaseActivityKotlin<HtmlActivity1, HtmlLayout1Binding, HtmlActivity1ViewModel>() {

    var pageType: Type = Type.CommentList0
    var pageTitle: String? = ""

    override fun getPageName(): String {
        return "HtmlActivity1"
    }

    override fun createViewModel(): HtmlActivity1ViewModel? {
        return HtmlActivity1ViewModel(this, util)
    }

    override fun getIntentData() {
        val type = intent.getStringExtra("pa0")
        Type.values().firstOrNull { it.name == type }?.let { pageType = it }
        pageTitle = intent.getStringExtra("pa1")
        extraData = intent.getStringExtra("pa2")
    }

    override fun getLayoutId(): Int {
        return R.layout.html_layout1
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
        AllDisclose,
        AllShaiDan,
        AllLive,
        CommentList0
    }

    companion object {
        fun start(ctx: Context?, type: String?, title: String?) {
            start(ctx, arrayOf(type, title, ""))
        }

        /** args: type name, title, item id */
        fun start(ctx: Context?, args: Array<String?>) {
            if (ctx == null) return
            val intent = Intent(ctx, HtmlActivity1::class.java)
            intent.putExtra("pa0", args.getOrNull(0))
            intent.putExtra("pa1", args.getOrNull(1))
            intent.putExtra("pa2", args.getOrNull(2))
            ctx.startActivity(intent)
        }
    }
}
