/*
 * Works out which map list to show from the launch intent and hands it to
 * LazyMapStrategyListPresenter. getIntentData checks, in order, a VIEW deep link with data, then
 * the iswodeditu extra, then the cid, keyword and showkeyboard0 extras. The first match makes one
 * presenter call and returns. In the iswodeditu branch the screen closes when a required login
 * token or saved destination id is missing. initEvents styles the status bar and keeps content
 * from sliding under it.
 */
package com.lorvinix.view

import android.content.Intent
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyListLayoutBinding
import com.gyf.immersionbar.ImmersionBar
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.viewmodel.LazyMapStrategyListPresenter
import unnamed.PrefKeys
import java.net.URLDecoder
import java.util.Observable

class LazyMapStrategyListActivity : BaseActivityKotlin<LazyMapStrategyListActivity
        , LazyMapStrategyListLayoutBinding
        , LazyMapStrategyListPresenter>(){
    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_map_strategy_list_layout
    }
    override fun initFields() {

    }
    override fun initEvents() {
        immersionBar = ImmersionBar.with(this)
        immersionBar
            .fitsSystemWindows(true) // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            .statusBarColor(R.color.gray_fcfcfc)
            .keyboardEnable(true, 0)
            .statusBarDarkFont(true, 1f) // 状态栏深色字体
        immersionBar.init()
    }
    override fun getViewModelId(): Int {
        return 46
    }
    override fun update(o: Observable?, arg: Any?) {
    }

    override fun createViewModel(): LazyMapStrategyListPresenter? {
        return LazyMapStrategyListPresenter(this, util)
    }

    override fun getIntentData() {

        val i = intent
        // info_id and keyword from the query string go to setAllParams, and the link's host
        // becomes part of the launch event label; a VIEW intent without data falls through.
        if (Intent.ACTION_VIEW.equals(i.action, ignoreCase = true)) {
            val uri = intent.data
            if (uri != null) {
                val id_info = uri.getQueryParameter("info_id")
                val keyword = uri.getQueryParameter("keyword")
                val hostName = uri.host
                AnalyticsUtil
                    .trackLaunchEvent(
                        R.string.Web_launch_app_id,
                        getString(R.string.Web_launch_app_id),
                        "懒人地图列表$hostName"
                    )
                viewModel?.setAllParams("", id_info, keyword, "")
                return
            }
        }
        val xinxiliu = intent.getStringExtra("iswodeditu")
        if (!StringHelper.isEmpty(xinxiliu)) {
            // This stream needs a user token: it is loaded into util before userTokenValue is
            // read, and an empty value closes the screen.
            if ("map_zidingyi_myall".equals(xinxiliu, ignoreCase = true)) { // 我的地图信息流
                if (util != null) {
                    util!!.loadUserToken()
                }
                val uthSession = util?.userTokenValue
                if (StringHelper.isEmpty(uthSession)) { // 我的地图的token没有
                    ToastUtil.getInstance().showShortToastBottom("未登录")
                    finish()
                    return
                }
            }
            // The saved destination id is read for every iswodeditu value, but only
            // map_zidingyi_city requires it; other values pass it on even when empty.
            val cid = sp.getString(PrefKeys.KEY_DESTINATION_ID, "")
            if ("map_zidingyi_city".equals(xinxiliu, ignoreCase = true)) {
                if (StringHelper.isEmpty(cid)) {
                    ToastUtil.getInstance().showShortToastBottom("没有fid")
                    finish()
                    return
                }
            }
            val msg = (" cid = " + cid + "   xinxiliu = " + xinxiliu + "   ")
            viewModel?.setParamsWithOther("", cid, xinxiliu)
            return
        }
        /// 其他 信息流
        val cid = intent.getStringExtra("cid")
        // The keyword may arrive URL-encoded and is decoded as UTF-8, so "a%20b" becomes "a b"; a
        // decoding error turns it into an empty string rather than keeping the raw text.
        var keyword = intent.getStringExtra("keyword")
        val show = intent.getStringExtra("showkeyboard0")
        if (!StringHelper.isEmpty(keyword)) { // 解码
            try {
                keyword = URLDecoder.decode(keyword, "UTF-8")
            } catch (e: Exception) {
                keyword = ""
            }
        }
        val msg = (" cid = " + cid + "   keyword = " + keyword + "   showkeyboard0 = "
                + show + " ")
        // showkeyboard0 is forwarded unchanged, and the first argument is empty, as in the other
        // presenter calls here.
        viewModel?.setAllParams("", cid, keyword, show)
    }
}
