/*
 * Sets up a filter list screen. getIntentData logs analytics on each entry, with extra events when
 * the screen is opened from a VIEW intent link. flyweightClick can switch the header to a blue
 * background with white icons and title. filterCity and filterCategory start empty and are not set
 * here.
 */
package com.lorvinix.view

import android.content.Intent
import android.graphics.Color
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanFilterLayoutBinding
import com.gyf.immersionbar.ImmersionBar
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.viewmodel.VmShaiDanFilterActivity
import java.util.Observable

class ShaiDanFilterActivity: BaseActivityKotlin<ShaiDanFilterActivity, ShaidanFilterLayoutBinding, VmShaiDanFilterActivity>() {

    var filterCity: String? = ""
    var filterCategory: String? = ""

    override fun getPageName(): String? {
        return ""
    }

    override fun createViewModel(): VmShaiDanFilterActivity ? {
        return VmShaiDanFilterActivity(this, util)
    }

    /**
     * A false argument leaves the header untouched; true applies the same colours and status bar
     * settings as applyTransparentStyle in the detail screen, rebuilding immersionBar on each
     * call.
     */
    fun flyweightClick(flyweight: Boolean) {
        if (flyweight) {
            binding?.relativeLayout?.run {
                setBackgroundResource(R.color.blue_27a0c9)
            }
            binding?.firstImage?.run {
                setColorFilter(Color.WHITE)
            }
            binding?.secondImage?.run {
                setColorFilter(Color.WHITE)
            }
            binding?.sixthTextView?.run {
                setTextColor(resources.getColor(R.color.white))
            }
            immersionBar = ImmersionBar.with(this)

            immersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.blue_27a0c9)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 0.2f)
            immersionBar?.init()
        }
    }

    override fun getIntentData() {
        val intent = getIntent()
        val action = intent.action
        // A VIEW launch without data logs only the general entry event.
        if (Intent.ACTION_VIEW.equals(action, true)) {
            val data = intent.data
            if (data != null) {
                val host = data.host
                AnalyticsUtil.logEventWithName(
                        R.string.Web_launch_app_id,
                        getString(R.string.Web_launch_app_id),
                        "晒单筛选页面$host")
                // Link launches also record a separate link entry event before the general one.
                AnalyticsUtil.logEvent(R.string.sdaf0, "手机网页进入筛选列表")
            }
        }
        // Logged for every entry, whether or not it came from a link.
        AnalyticsUtil.logEvent(R.string.sdaf0, "进入筛选列表")
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_filter_layout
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
