/*
 * Opens a custom map page and routes the launching intent to VmLazyMapStrategyActivity_BaiDu_Zdy
 * along one of several paths: a web deep link, a new-map request, a shared model, a class id with
 * city info, or a plain place given as a model or as coordinates. Lifecycle overrides hand resume
 * and stop to the view model. onCreate and onSaveInstanceState use the same saved-state marker as
 * the single-place map page. zdyEnabled is only stored and returned in this class.
 */
package com.lorvinix.view

import android.content.Intent
import android.os.Bundle
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBaiduZdyBinding
import com.gyf.immersionbar.ImmersionBar
import com.mvc.activity.SplashActivity
import com.mvc.util.BrowseTimeTracker
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.BaiduMapKeyManager
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy
import unnamed.ToastHelper
import java.util.Observable

class LazyMapStrategyActivity_BaiDu_Zdy : BaseActivityKotlin<LazyMapStrategyActivity_BaiDu_Zdy, LazyMapStrategyLayoutBaiduZdyBinding,
        VmLazyMapStrategyActivity_BaiDu_Zdy>() {

    private var zdyEnabled = false

    fun setZdyEnabled(permissionsGranted: Boolean) {
        this.zdyEnabled = permissionsGranted
    }

    /**
     * The branches are tried in order and the first match ends the method. In order: deep link,
     * the createmap0301 flag, the sharemodel extra, then either the place inputs or the city
     * inputs, depending on whether cid is empty.
     */
    override fun getIntentData() {
        AnalyticsUtil.instance.reportEvent(R.string.map008, "进入地图详情")
        val intent = intent
        //判断是否是通过web网页唤醒跳转到App
        if (Intent.ACTION_VIEW.equals(intent.action, ignoreCase = true)) {
            // The deep-link handling matches the single-place page: zero coordinates and an empty
            // name, with info_id and sid becoming idString and commentListId, handed to
            // applyMapModel.
            val uri = this.intent.data
            if (uri != null) {
                val placeIdStr = uri.getQueryParameter("info_id")
                val cid = uri.getQueryParameter("sid")
                val route = uri.host

                var channel_ly = "懒人地图" + route
                AnalyticsUtil.instance.reportNamedEvent(R.string.Web_launch_app_id, getString(R.string.Web_launch_app_id), channel_ly)
                AnalyticsUtil.instance.logEvent(R.string.map008, "进入地图详情_网页唤醒")
                AnalyticsUtil.instance.reportEvent(R.string.map008, "进入地图详情_网页唤醒")

                val localMapModel = MapModel()
                localMapModel.lat = 0.0
                localMapModel.lon = 0.0
                localMapModel.name = ""
                localMapModel.idString = placeIdStr
                localMapModel.commentListId = cid
                viewModel?.applyMapModel(localMapModel)
                return
            }
        }
        // When createmap0301 is true, the cid and cityname extras center the map through
        // initMapCenter, and no other extra is read.
        if (intent.getBooleanExtra("createmap0301", false)) {
            val placeIdStr = intent.getStringExtra("cid")
            val name = intent.getStringExtra("cityname")
            viewModel?.initMapCenter(placeIdStr, name)
        } else {

            val shareModel = intent?.getSerializableExtra("sharemodel")
            // A MapModel under sharemodel goes to shareMapModel together with the cid extra.
            if (shareModel != null && shareModel is MapModel) {
                val cid = intent.getStringExtra("cid")
                val chainid = intent.getStringExtra("id")
                viewModel?.shareMapModel(cid, shareModel)
                return
            }


            val placeIdStr = intent.getStringExtra("cid")
            val chainid = intent.getStringExtra("id")
            // is_other_zdy_map defaults to false and hk_ao_tw to null when absent. Both are only
            // passed on when cid is non-empty.
            val is_other_zdy_map = intent.getBooleanExtra("is_other_zdy_map", false)
            val hk_ao_tw = intent.getStringExtra("hk_ao_tw")
            //对classid进行校验
            if (StringHelper.instance.isEmpty(placeIdStr)) {
                // With an empty cid, the page falls back to the single-place inputs: first a
                // MapModel under model, then the lat and lng strings.
                val lat = intent.getStringExtra("lat")
                val lng = intent.getStringExtra("lng")
                val name = intent.getStringExtra("name")
                val idString = intent.getStringExtra("id")
                val cid = intent.getStringExtra("commentlistid")
                val localModel = intent.getSerializableExtra("model")

                if (localModel != null && localModel is MapModel) {
                    viewModel?.applyMapModel(localModel)
                    return
                }

                // An empty lat or lng ends the page with an error toast. For "22.3" and "114.1",
                // setBdLocation receives 22.3 and 114.1 along with name, id and commentlistid.
                if ((StringHelper.instance.isEmptyValue(lat) || StringHelper.instance.isEmptyValue(lng))) {
                    ToastHelper().showBottomToast(" error ")
                    finish()
                } else {
                    viewModel?.setBdLocation(lat!!.toDouble(), lng!!.toDouble(), name, idString, cid)
                }
            } else {

                // The title is set from hk_ao_tw before setCityInfo receives the cid, the id extra
                // and the other-map flag.
                viewModel?.setMapTitle2(hk_ao_tw)
                viewModel?.setCityInfo(placeIdStr, chainid, is_other_zdy_map)
            }
        }
    }

    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_map_strategy_layout_baidu_zdy
    }

    override fun getViewModelId(): Int {
        return 46
    }

    fun getZdyEnabled(): Boolean {
        return zdyEnabled
    }

    /**
     * Reports the restored marker the same way as the single-place map page, before super.onCreate
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SplashActivity.logSplashCreate("map_activity")
        if (savedInstanceState != null) {
            BrowseTimeTracker().reportEvent("bundle_value")

            val value = try {
                savedInstanceState.getString("kill0318", "kill03190319")
            } catch (e: Exception) {
                e.toString()
            }

            val valueToUpload = if (StringHelper.instance.isEmpty(value)) "null0319" else value

            AnalyticsUtil.instance.reportEventParam(R.string.map022, "save_state", valueToUpload)
        }
        super.onCreate(savedInstanceState)
    }

    override fun update(o: Observable?, arg: Any?) {

    }

    override fun initFields() {
        // Reinitialises the map key manager, tagged with this activity's name.
        BaiduMapKeyManager(this).reinitSdk("LazyMapStrategyActivity_BaiDu_Zdy()")

    }

    override fun initEvents() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(0)
                //状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    override fun onResume() {
        // The view model resumes its map before the base class runs its own onResume.
        viewModel?.resumeMapView()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle?) {

        if (outState != null) {
            try {
                // Writes the marker that onCreate reads back; a failure here is swallowed so
                // saving still reaches super.
                outState.putString("kill0318", "kill0318")
            } catch (e: Exception) {

            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // The view model stops its map before super.onStop, mirroring the resume order above.
        viewModel?.onStopMap()
        super.onStop()
    }

    override fun createViewModel(): VmLazyMapStrategyActivity_BaiDu_Zdy? {
        return VmLazyMapStrategyActivity_BaiDu_Zdy(this, util)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onRestart() {
        super.onRestart()

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
