/*
 * Shows a detail page that is started either with a serialized FormModel extra or by a VIEW intent
 * carrying an info_id query parameter. getIntentData resolves the form, id, type and data URL and
 * logs analytics events, and getPageName then reports the resolved form's id. shareToWx hands the
 * first item of the view model's mixtureList to a share helper that it creates lazily.
 * applyTransparentStyle recolours the header and status bar only when isTransparent is set.
 */
package com.lorvinix.view

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanDiscloseDetailBinding
import com.gyf.immersionbar.ImmersionBar
import com.lorvinix.model.FormModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.share.DiscloseShareWxUtil
import com.lorvinix.viewmodel.VmShaiDanDiscloseDetailActivity
import java.util.Observable

class ShaiDanDiscloseDetailActivity : BaseActivityKotlin<ShaiDanDiscloseDetailActivity, ShaidanDiscloseDetailBinding, VmShaiDanDiscloseDetailActivity>() {

    var form: FormModel? = null
    var type: PresenterShaiDan.Type? = null

    /**
     * Created on the first shareToWx call that finds items, then reused by later calls.
     */
    private var shareUtil: DiscloseShareWxUtil? = null
    var isTransparent: Boolean = false

    var dataUrl: String? = null

    override fun createViewModel(): VmShaiDanDiscloseDetailActivity {
        return VmShaiDanDiscloseDetailActivity(this, util)
    }

     /**
      * Does nothing when the view model, its mixtureList, or the list's items are missing;
      * otherwise it binds only element 0.
      */
     fun shareToWx() {
         if (viewModel != null) {
             viewModel ?. mixtureList?.let {

                 if (it.size == 0) {
                     return
                 }

                 if (shareUtil == null) {
                     shareUtil = DiscloseShareWxUtil(this)
                 }

                 shareUtil ?. bindModel(
                     viewModel ?. mixtureList ?. get(0)
                 )

             }
         }
     }

    /**
     * Does nothing unless isTransparent is set. This applies the blue header, white icons and white
     * title, and rebuilds the status bar with ImmersionBar.
     */
    fun applyTransparentStyle() {
        if (isTransparent) {
            binding?.firstRelativeLayout ?. run {
                setBackgroundResource(R.color.blue_27a0c9)
            }
            binding?.fourthImage ?. run {
                setColorFilter(Color.WHITE)
            }
            binding?.fifthImage ?. run {
                setColorFilter(Color.WHITE)
            }
            binding?.ninthTextView ?. run {
                setTextColor(resources.getColor(R.color.white))
            }
            // A new ImmersionBar is built on each styled call and replaces the stored one before
            // init applies these settings.
            immersionBar = ImmersionBar.with(this)
            immersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.blue_27a0c9)
                    .keyboardEnable(true)
                    .statusBarDarkFont(true, 0.2f)
            immersionBar?.init()

            binding?.firstLayout?.visibility = View.VISIBLE
        }
    }

    override fun getPageName(): String? {
        // For a link launch this is the info_id query value, since getIntentData replaces form
        // with an id-only model.
        return form?.idString
    }

    override fun getIntentData() {
        intent.getSerializableExtra("model").let {
            if (it is FormModel) {
                val model = it
                extraData = model.idString
                type = model.type
                form = model
                dataUrl = model.dataUrl
            }
        }

        // Runs after the model extra is read, so a VIEW intent with data replaces extraData and
        // form with an id-only FormModel, while type and dataUrl keep whatever the model extra
        // set.
        val intent = getIntent()
        val action = intent.action
        if (Intent.ACTION_VIEW.equals(action, true)) {
            val data = intent.data
            if (data != null) {
                extraData = data.getQueryParameter("info_id")
                val model = FormModel()
                model.idString = extraData
                form = model
                val host = data.host
                AnalyticsUtil.logEventWithName(
                        R.string.Web_launch_app_id,
                        getString(R.string.Web_launch_app_id),
                        "晒单详情页面$host")
            }
        }

        // dataUrl is set only from the model extra, so a launch without that extra logs just the
        // general event below.
        if (!StringHelper.isEmpty(dataUrl)) {
            AnalyticsUtil.logEvent(R.string.user0, "晒单与爆料P")
        }
        // Logged on every launch, in addition to the conditional event above.
        AnalyticsUtil.logEvent(R.string.user0, "晒单与爆料")
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_disclose_detail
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
