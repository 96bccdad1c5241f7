/*
 * Shows a Tencent map screen for custom maps whose content is picked from the launching intent,
 * with VmLazyMapStrategyActivity_TengXun_Zdy doing the map work. getIntentData stops at the first
 * source that matches. The order is a VIEW intent URI, the "createmap0301" flag, a "sharemodel"
 * MapModel, a non-empty "cid", a "model" MapModel, then lat/lng strings; otherwise it toasts and
 * finishes. onResume and onStop resume and stop the map view through the view model before calling
 * super. A marker saved in onSaveInstanceState is reported from onCreate on restore.
 */
package com.lorvinix.view

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutTengxunZdyBinding
import com.gyf.immersionbar.ImmersionBar
import com.mvc.activity.SplashActivity
import com.mvc.util.BrowseTimeTracker
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import java.util.Observable
import unnamed.ToastHelper

class LazyMapStrategyActivity_TengXun_Zdy : BaseActivityKotlin<LazyMapStrategyActivity_TengXun_Zdy, LazyMapStrategyLayoutTengxunZdyBinding, VmLazyMapStrategyActivity_TengXun_Zdy>() {

    var hasPermission: Boolean = false
    override fun createViewModel(): VmLazyMapStrategyActivity_TengXun_Zdy {
        return VmLazyMapStrategyActivity_TengXun_Zdy(this, util);
    }

    override fun initEvents() { ImmersionBar.with(this).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED).statusBarDarkFont(true,0.2f).init();
    }

    override fun getViewModelId(): Int = 46

    override fun getPageName(): String = "";

    override fun getIntentData() {
        //进入地图页面上报
        AnalyticsUtil.trackEvent(R.string.map008, "进入地图详情")

        val intent = intent;
        if (Intent.ACTION_VIEW.equals(intent.getAction(), ignoreCase = true)) {
            val data = intent.getData();
            if (data != null) {

                val info_id = data.getQueryParameter("info_id");
                val sid = data.getQueryParameter("sid");
                val host = data.host;

                AnalyticsUtil
                    .trackLabelEvent(R.string.Web_launch_app_id, getString(R.string.Web_launch_app_id), "懒人地图" + host)
                AnalyticsUtil.countEvent(R.string.map008, "进入地图详情_网页唤醒")
                AnalyticsUtil.trackEvent(R.string.map008, "进入地图详情_网页唤醒")

                // Deep links pass only info_id and sid, each null when missing from the query; the
                // coordinates are 0.0 and the name is empty.
                val mapModel = MapModel();
                mapModel.lat = 0.0;
                mapModel.lon = 0.0;
                mapModel.name = ""
                mapModel.idString = info_id;
                mapModel.commentListId = sid;
                viewModel?.applyMapModel(mapModel);
                return
            }
        }

        // Defaults to false when the extra is absent; when true, the "cid" and "cityname" extras
        // go to initMapCenter and no later source is checked.
        val isCreateZdyMap: Boolean = intent.getBooleanExtra("createmap0301", false)
        if (isCreateZdyMap) {
            val logMsg = " - - -  TengXun_Zdy  " +
                    ",  createmap0301 =" + isCreateZdyMap + " "
            val cid = getIntent().getStringExtra("cid")
            val isSetRecommend = getIntent().getStringExtra("cityname")
            viewModel?.initMapCenter(cid, isSetRecommend)
            return
        }


        // Checked before the plain "cid" route, yet this route also reads "cid" and passes it to
        // shareMapModel as the address along with the model.
        val shareModel = getIntent().getSerializableExtra("sharemodel")
        if (shareModel != null && shareModel is MapModel) {
            val logMsg = " - - -  TengXun_Zdy  ,  shareModel =$shareModel "
            val address = getIntent().getStringExtra("cid")
            val id = getIntent().getStringExtra("id")
            viewModel?.shareMapModel(address, shareModel)
            return;
        }

        val cid = getIntent().getStringExtra("cid")
        val mapID = getIntent().getStringExtra("id")
        val isOther = getIntent().getBooleanExtra("is_other_zdy_map", false)
        val hkmac = getIntent().getStringExtra("hk_ao_tw")
        // A non-empty "cid" wins over everything after it, so an intent with both "cid" and a
        // "model" extra reaches setCityInfo, not applyMapModel. setMapTitle2 receives the
        // "hk_ao_tw" extra first, and a missing "is_other_zdy_map" counts as false.
        if (!StringHelper.isEmpty(cid)) {
            val logMsg = " - - -  TengXun_Zdy  ,  cid =" + cid + "" +
                    "   mapID =" + mapID + "  isOther =" + isOther
            viewModel?.setMapTitle2(hkmac);
            viewModel?.setCityInfo(cid, mapID, isOther)
            return;
        }

        // The "model" extra is checked before the coordinate strings, and mapCoverImg is read from
        // the "id" extra.
        val lat = intent.getStringExtra("lat")
        val lng = intent.getStringExtra("lng")
        val mapTitle = intent.getStringExtra("name")
        val mapCoverImg = intent.getStringExtra("id")
        val commentListId = intent.getStringExtra("commentlistid")
        val objModel = getIntent().getSerializableExtra("model")
        if (objModel != null && objModel is MapModel) {
            viewModel?.applyMapModel(objModel);
            return
        } else if (!StringHelper.isBlank(lat) && !StringHelper.isBlank(lng)) {
            viewModel?.setBdLocation(
                lat!!.toDouble(),
                lng!!.toDouble(),
                mapTitle,
                mapCoverImg,
                commentListId
            )
        } else {
            // Reached when no earlier source matched and either coordinate is blank; the activity
            // closes after the toast.
            val toastHelper = ToastHelper();
            toastHelper.showBottomToast(" error ")
            finish()
            return
        }
        return
    }

    override fun getLayoutId(): Int {
        // the map key is set before the map view in the layout is created
        TencentMapOptions().setMapKey("YOUR_TENCENT_MAP_KEY")
        return R.layout.lazy_map_strategy_layout_tengxun_zdy
    }

    override fun initFields() { }

    /**
     * Runs the restore report before super.onCreate. It reports the saved marker, a default when
     * the key is missing, or the exception text, and replaces an empty value with a fixed text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        SplashActivity.logSplashCreate("map_activity");
        if (savedInstanceState != null) {
            BrowseTimeTracker().reportEvent("bundle_value");
            var msg: String
            try {
                msg = savedInstanceState.getString("kill0318", "kill03190319")
            } catch (e: Exception) {
                msg = e.toString()
            }
            if (StringHelper.isEmpty(msg)) {
                msg = "null0319";
            }
            AnalyticsUtil.trackValueEvent(R.string.map022, "save_state", msg);
        }

        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The map view is resumed before super.onResume; onStop stops it through onStopMap before
     * super.onStop.
     */
    override fun onResume() {
        viewModel?.resumeMapView();
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The marker goes into the bundle only when the bundle is non-null, and before super saves it.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            // marker read back in onCreate when the activity is restored
            try {
                outState.putString("kill0318", "kill0318");
            } catch (e: Exception ) { }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestart() {
        super.onRestart();
    }

    override fun onStop() {

        viewModel?.onStopMap();
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun update(o: Observable?,  arg: Any?) {
    }



}
