/*
 * Shows a Tencent map detail screen whose content comes from the launching intent, with
 * VmLazyMapStrategyActivity_TengXun doing the map work. getIntentData tries three sources in
 * priority order: a VIEW intent URI, then a serialized MapModel extra, then lat/lng string extras.
 * When none fits, it shows an error toast and finishes. onResume and onStop drive the map view
 * through the view model, a marker saved in onSaveInstanceState is reported from onCreate on
 * restore, and the screenshot listener depends on hasPermission.
 */
package com.lorvinix.view

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutTengxunBinding
import com.gyf.immersionbar.ImmersionBar
import com.mvc.activity.SplashActivity
import com.mvc.util.BrowseTimeTracker
import com.mvc.util.permission.PermissionRequester
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.screenshot.ScreenShotFileObserver
import com.lorvinix.util.screenshot.ScreenShotMonitor
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import java.util.Observable
import unnamed.ToastHelper

class LazyMapStrategyActivity_TengXun : BaseActivityKotlin<LazyMapStrategyActivity_TengXun, LazyMapStrategyLayoutTengxunBinding, VmLazyMapStrategyActivity_TengXun>() {


    /**
     * Starts false and is set only by requestStoragePermission; startScreenShotListener and
     * stopScreenShotListener do nothing while it is false.
     */
    var hasPermission: Boolean = false

    /** the binding whose bottom comment bar the comment panel shows and hides */
    val guideTarget: LazyMapStrategyLayoutTengxunBinding? get() = binding

    override fun createViewModel(): VmLazyMapStrategyActivity_TengXun {
        return VmLazyMapStrategyActivity_TengXun(this, util);
    }

    /**
     * Passes both storage permissions to PermissionRequester.hasPermissions and stores the
     * returned Boolean in hasPermission.
     */
    private fun requestStoragePermission() {


        val p = PermissionRequester.hasPermissions(
            this,
            arrayOf( Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
        hasPermission = p;
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Prompts for the given permissions with RationaleLogger, PermissionGrantAction and
     * PermissionDenyAction as callbacks; those have empty or log-only bodies, so nothing in this
     * class, hasPermission included, changes on the user's answer.
     */
    fun requestPermissionsWithRationale(permsArray: Array<String>) {
        PermissionRequester.from(this)
            .request()
            .permission(*permsArray)
            .rationale(RationaleLogger.instance)
            .onGranted(PermissionGrantAction.instance)
            .onDenied(PermissionDenyAction.instance)
            .start()
    }
    override fun initEvents() {

        ImmersionBar.with(this).keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
            .statusBarDarkFont(true,0.2f)
            .init()

    }

    override fun getViewModelId(): Int = 46

    override fun getPageName(): String = "";

    override fun getIntentData() {
        // Both calls run before any branching, so every entry into the screen is counted and
        // tracked, even one that ends in the error toast.
        AnalyticsUtil.countEvent(R.string.map008,"进入地图详情");
        AnalyticsUtil.trackEvent(R.string.map008,"进入地图详情");

        val intent = intent;
        // The action is compared ignoring case; an intent with no action gives false here and goes
        // on to the extras, as does a VIEW intent without data.
        if (Intent.ACTION_VIEW.equals(intent.getAction(), ignoreCase = true)) {
            val data = intent.getData();
            if (data != null) {
                val info_id = data.getQueryParameter("info_id");
                val sid = data.getQueryParameter("sid");
                val host = data.getHost();
                AnalyticsUtil
                    .trackLabelEvent(R.string.Web_launch_app_id, getString(R.string.Web_launch_app_id), "懒人地图" + host)
                AnalyticsUtil.countEvent(R.string.map008,"进入地图详情_网页唤醒");
                AnalyticsUtil.trackEvent(R.string.map008,"进入地图详情_网页唤醒");
                // A deep link carries only ids: latitude and longitude are 0.0, name is empty, and
                // info_id or sid is null when that query parameter is absent.
                val mapModel = MapModel();
                mapModel.lat = 0.0;
                mapModel.lon = 0.0;
                mapModel.name = "";
                mapModel.idString = info_id;
                mapModel.commentListId = sid;
                viewModel?.bindMapModel(mapModel);
                return;
            }
        }

        // cid is read from the "lat" extra, mapId from "lng" and mapCoverImg from "id", and
        // initLocation receives them in that order.
        val cid = intent.getStringExtra("lat");
        val mapId = intent.getStringExtra("lng");
        val mapTitle = intent.getStringExtra("name");
        val mapCoverImg = intent.getStringExtra("id");
        val commentListId = intent.getStringExtra("commentlistid");

        val objModel = getIntent().getSerializableExtra("model");

        // A serialized MapModel under "model" wins over the coordinate strings, so an intent
        // carrying both uses only the model.
        if (objModel != null && objModel is MapModel) {

            viewModel?.bindMapModel(objModel);
            return

        } else if (!StringHelper.isBlank(cid) && !StringHelper.isBlank(
                mapId
            )
        ) {

            viewModel?.initLocation(
                cid!!.toDouble(),
                mapId!!.toDouble(),
                mapTitle,
                mapCoverImg,
                commentListId
            )
        } else {
            // Reached when there is no model and either coordinate is blank; the activity closes
            // right after the toast.
            val toastHelper = ToastHelper();
            toastHelper.showBottomToast(" error ");
            finish();
            return;
        }

        return
    }

    override fun getLayoutId(): Int {
        // the map key is set before the map view in the layout is created
        TencentMapOptions().setMapKey("YOUR_TENCENT_MAP_KEY")
        return R.layout.lazy_map_strategy_layout_tengxun
    }

    override fun initFields() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        SplashActivity.logSplashCreate("map_activity");
        // Only a restored activity has a non-null bundle; the stored marker, a default when the
        // key is missing, or the exception text is reported under "save_state", with an empty
        // value replaced by a fixed text, all before super.onCreate runs.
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
     * The map view is resumed before the base class's onResume, mirroring onStop, which stops it
     * before super.onStop.
     */
    override fun onResume() {
        viewModel?.resumeMapView();
        super.onResume()
    }

    /**
     * Adds a new anonymous listener on each call; only a finished screenshot reaches the view
     * model, through logScreenshot, while a begun one has no effect.
     */
    fun startScreenShotListener() {
        if (hasPermission) {
            ScreenShotMonitor
                .addListener(object : ScreenShotFileObserver.ScreenShotLister {
                    override fun onScreenShotFinished(path: String?) {
                        val logMsg = "finshScreenShot path = " + path
                        viewModel?.logScreenshot();
                    }

                    override fun onScreenShotBegan(path: String?) {
                        val logMsg = "beganScreenShot path = " + path
                    }
                })
        }
    }

    fun stopScreenShotListener() {
        if (hasPermission) {
            ScreenShotMonitor.removeListener();
        }
    }

    /**
     * The marker is written only when the bundle is non-null and before super saves it.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState!=null) {
            // marker read back in onCreate when the activity is restored
            try {
                outState.putString("kill0318", "kill0318");
            } catch (e: Exception) { }
        }
        super.onSaveInstanceState(outState)

    }

    override fun onRestart() {
        super.onRestart();
    }

    override fun onPause() {
        super.onPause();
    }

    override fun onStop() {
        viewModel?.stopMapView()
        super.onStop()
    }

    override fun update(o: Observable?,  arg: Any?) {
    }


    override fun onDestroy() {
        super.onDestroy()
    }



}
