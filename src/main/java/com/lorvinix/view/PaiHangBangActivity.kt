/*
 * Hosts the ranking screen. When the intent is read, it logs an analytics event. If the caller
 * sets the withParams1231 flag, it also forwards three string extras to VmPaiHangBangActivity as
 * filters. setupImmersionBar separately paints the header and status bar the same blue and tints
 * the icons and empty-state text white.
 */
package com.lorvinix.view

import android.graphics.Color
import com.zenvabex.app.R
import com.zenvabex.app.databinding.PaiHangBangLayoutBinding
import com.gyf.immersionbar.ImmersionBar
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.viewmodel.VmPaiHangBangActivity
import java.util.Observable

class PaiHangBangActivity : BaseActivityKotlin<PaiHangBangActivity,PaiHangBangLayoutBinding, VmPaiHangBangActivity>() {
    override fun getPageName(): String? {
        return ""
    }

    override fun update(observable: Observable?, o: Any?) {
    }

    override fun getIntentData() {
        AnalyticsUtil.logCn(R.string.user0,"排行榜");
        // Filters are applied only when the flag is true; without it the view model is left
        // untouched. Any of the three extras that is absent arrives as null.
        if (intent.getBooleanExtra("withParams1231",false)){
            val isChina=intent.getStringExtra("is_china");
            val type=intent.getStringExtra("list_type");
            val regionId=intent.getStringExtra("region_id");
            viewModel?.setFilters(isChina,type,regionId);
        }
    }

    fun setupImmersionBar() {
        binding?.headerLayout?.setBackgroundResource(R.color.blue_27a0c9)
        binding?.backIcon?.setColorFilter(Color.WHITE)
        binding?.imageView?.setColorFilter(Color.WHITE)
        binding?.emptyText?.setTextColor(resources.getColor(R.color.white))
        immersionBar = ImmersionBar.with(this)
        // fitsSystemWindows keeps content out from under the status bar. The bar gets the header's
        // blue so the two read as one band.
        immersionBar.fitsSystemWindows(true)
            .statusBarColor(R.color.blue_27a0c9)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
        immersionBar.init()
    }


    override fun getLayoutId(): Int {
       return R.layout.pai_hang_bang_layout
    }

    override fun initFields() {

    }

    override fun initEvents() {

    }

    override fun createViewModel(): VmPaiHangBangActivity? {
        return VmPaiHangBangActivity(this,util)
    }

    override fun getViewModelId(): Int {
        return 46
    }
}
