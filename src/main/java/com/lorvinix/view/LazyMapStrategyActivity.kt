/*
 * Shows the map page for a single place. getIntentData builds the place from the launching intent
 * and passes it to VmLazyMapStrategyActivity; it first tries a web deep link, then a serialized
 * MapModel, then lat/lng string extras. The storage-permission flag set in initEvents gates the
 * screenshot listener, which onStart adds and onStop removes, and every finished screenshot is
 * forwarded to the view model. onSaveInstanceState writes a marker into the saved-state Bundle,
 * and on recreation onCreate reads that marker back and reports it.
 */
package com.lorvinix.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.gyf.immersionbar.ImmersionBar
import com.mvc.activity.SplashActivity
import com.mvc.util.BrowseTimeTracker
import com.mvc.util.permission.Action
import com.mvc.util.permission.PermissionRequester
import com.mvc.util.permission.Rationale
import com.mvc.util.permission.RequestExecutor
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.BaiduMapKeyManager
import com.lorvinix.util.screenshot.ScreenShotFileObserver
import com.lorvinix.util.screenshot.ScreenShotMonitor
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import unnamed.ToastHelper
import java.util.Observable

class LazyMapStrategyActivity : BaseActivityKotlin<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding,
        VmLazyMapStrategyActivity>() {

    /**
     * 是否已获得内存卡读写权限
     */
    private var permissionsGranted = false

    /**
     * Builds a runtime permission request for permsArray through PermissionRequester, with the
     * three singleton objects below as the rationale, granted and denied callbacks; start()
     * launches it.
     */
    fun requestPermissionsWithRationale(permsArray: Array<String>) {
        PermissionRequester.with(this)
                .runtime()
                .permission(permsArray)
                .rationale(RationaleLogger)
                .onGranted(GrantAction)
                .onDenied(DenyAction)
                .start()
    }

    /**
     * 检查内存卡读写权限
     */
    private fun requestStoragePermission() {
        // Only checks whether read and write storage permission are both already held and does not
        // prompt the user. The result is what registerScreenShotListener and
        // unregisterScreenShotListener test before they act.
        permissionsGranted = PermissionRequester.hasPermissions(this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))

    }

    /**
     * As an object it is one shared stateless instance and keeps no reference to the activity, so
     * passing it to the requester does not capture this page.
     */
    private object GrantAction : Action<List<String>> {
        override fun onAction(data: List<String>) {
        }
    }

    private object DenyAction : Action<List<String>> {
        override fun onAction(data: List<String>) {
        }
    }

    private object RationaleLogger : Rationale<List<String>> {
        override fun showRationale(context: Context, data: List<String>, executor: RequestExecutor) {
            val msg = " rationale data :$data"
        }
    }

    /**
     * 注册截屏通知
     */
    fun registerScreenShotListener() {
        // Without storage permission no listener is added. unregisterScreenShotListener tests the
        // same flag, so registering and removing stay paired as long as the flag does not change
        // between onStart and onStop.
        if (!permissionsGranted) {
            return
        }
        // The anonymous listener captures this activity to reach viewModel. onStop removes it
        // through unregisterScreenShotListener.
        ScreenShotMonitor.addListener(object : ScreenShotFileObserver.ScreenShotLister {
            override fun onScreenShotFinished(path: String?) {
                val msg = "finshScreenShot path = $path"
                // Only the finished event reaches the view model; the began event just formats its
                // path into a message.
                viewModel?.reportScreenshot()
            }

            override fun onScreenShotBegan(path: String?) {
                val msg = "beganScreenShot path = $path"
            }
        })
    }

    /**
     * 注销截屏通知
     */
    fun unregisterScreenShotListener() {
        if (!permissionsGranted) {
            return
        }
        // Called from onStop, pairing with the addListener in registerScreenShotListener that runs
        // from onStart.
        ScreenShotMonitor.removeListener()
    }

    /**
     * Takes the first source that applies and returns after it. The order is: a VIEW deep link
     * that carries a data Uri, then a MapModel under the model extra, then the lat and lng
     * strings. If neither coordinate pair is usable, the page shows an error toast and finishes.
     */
    override fun getIntentData() {
        AnalyticsUtil.instance.logEvent(R.string.map008, "进入地图详情")
        AnalyticsUtil.instance.reportEvent(R.string.map008, "进入地图详情")
        val intent = intent
        //判断是否是通过web网页唤醒跳转到App
        if (Intent.ACTION_VIEW.equals(intent.action, ignoreCase = true)) {
            // The action is compared ignoring case. A VIEW intent without data skips this block
            // and falls through to the extras path below.
            val uri = this.intent.data
            if (uri != null) {
                val placeIdStr = uri.getQueryParameter("info_id")
                val cid = uri.getQueryParameter("sid")
                val route = uri.host

                // The host is appended to the channel name, so a link whose host is poi reports
                // 懒人地图poi. A missing host appends the text null.
                var channel_ly = "懒人地图" + route
                AnalyticsUtil.instance.reportNamedEvent(R.string.Web_launch_app_id, getString(R.string.Web_launch_app_id), channel_ly)
                AnalyticsUtil.instance.logEvent(R.string.map008, "进入地图详情_网页唤醒")
                AnalyticsUtil.instance.reportEvent(R.string.map008, "进入地图详情_网页唤醒")

                // A deep link carries no coordinates, so lat and lon start at 0.0 and name is
                // empty. Only the info_id and sid query parameters are carried over, as idString
                // and commentListId, and each is null when its parameter is absent.
                val localMapModel = MapModel()
                localMapModel.lat = 0.0
                localMapModel.lon = 0.0
                localMapModel.name = ""
                localMapModel.idString = placeIdStr
                localMapModel.commentListId = cid
                viewModel?.loadMapModel(localMapModel)
                return
            }
        }
        val lat = intent.getStringExtra("lat")
        val lng = intent.getStringExtra("lng")
        val name = intent.getStringExtra("name")
        val idString = intent.getStringExtra("id")
        val cid = intent.getStringExtra("commentlistid")
        val localModel = intent.getSerializableExtra("model")

        if (localModel != null && localModel is MapModel) {
            viewModel?.loadMapModel(localModel)
            return
        }

        // Both strings must pass isEmptyValue before the !! conversions below. If either fails,
        // the page shows an error toast and closes without calling the view model.
        if ((StringHelper.instance.isEmptyValue(lat) || StringHelper.instance.isEmptyValue(lng))) {
            ToastHelper().showBottomToast(" error ")
            finish()
        } else {
            // For lat "31.2" and lng "121.5", setMapData receives 31.2 and 121.5 together with
            // name, id and commentlistid, any of which may be null.
            viewModel?.setMapData(lat!!.toDouble(), lng!!.toDouble(), name, idString, cid)
        }

    }

    override fun getPageName(): String? {
        return ""
    }

    /**
     * This public setter lets other code replace the result of requestStoragePermission. The
     * screenshot methods read whatever value is current when they run.
     */
    fun setPermissionsGranted(permissionsGranted: Boolean) {
        this.permissionsGranted = permissionsGranted
    }

    override fun getLayoutId(): Int {
        return R.layout.lazy_map_strategy_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    fun getPermissionsGranted(): Boolean {
        return permissionsGranted
    }

    /**
     * Runs before super.onCreate. On a restore it reads back the marker written by
     * onSaveInstanceState, normally "kill0318". If the key is absent, the default "kill03190319"
     * is reported, and an exception during the read reports its toString instead.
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

            // An empty value read back is reported as "null0319", so the event parameter is never
            // empty.
            val valueToUpload = if (StringHelper.instance.isEmpty(value)) "null0319" else value

            AnalyticsUtil.instance.reportEventParam(R.string.map022, "save_state", valueToUpload)
        }
        super.onCreate(savedInstanceState)
    }

    override fun update(o: Observable?, arg: Any?) {

    }

    override fun initFields() {
        // Reinitialises the map key manager for this page and tags the call with the text
        // LazyMapStrategyActivity().
        BaiduMapKeyManager(this).reinitSdk("LazyMapStrategyActivity" +
            "()")
    }

    override fun initEvents() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(0)
                //状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true, 0.2f)
                .init()

        // Sets permissionsGranted, which the screenshot register and unregister calls read
        // afterwards.
        requestStoragePermission()
    }

    override fun onStart() {
        super.onStart()
        // Registering after super.onStart and unregistering in onStop limits screenshot reporting
        // to the time the page is started.
        registerScreenShotListener()
    }

    override fun onResume() {
        // The map view is resumed through the view model before the base class runs its own
        // onResume.
        viewModel?.resumeMapView()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle?) {

        if (outState != null) {
            try {
                // Writes the marker that onCreate reads back on recreation. A failure while
                // putting is swallowed, so super.onSaveInstanceState still runs.
                outState.putString("kill0318", "kill0318")
            } catch (e: Exception) {

            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        unregisterScreenShotListener()
    }

    override fun createViewModel(): VmLazyMapStrategyActivity? {
        // The view model gets this activity and the base class's util.
        return VmLazyMapStrategyActivity(this, util)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
