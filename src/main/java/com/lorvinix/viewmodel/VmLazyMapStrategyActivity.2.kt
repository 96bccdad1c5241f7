package com.lorvinix.viewmodel

import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.RelativeLayout
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.bumptech.glide.Glide
import com.mvc.callback.BatmanInterface
import com.mvc.util.AppCleaner
import com.mvc.util.LoadingDialog
import com.mvc.util.permission.PermissionRequester
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.BaiduMarkerBuilder
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity
import com.third.panel.SlidingUpPanelLayout

class VmLazyMapStrategyActivity(context: Context?, session: UserSession?) : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(context, session),
    BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var detailShown = false
    private var showDot = false
    private var hasLocated = false
    private var currentDistance = 0.0
    private var locationScore = 0.0
    private var maxOffset = 0.0f
    private var panelOffset = 0.0f

    private var busy = false
    private var mapReady = false
    private var dataLoaded = false

    private var canSend = false
    private var finished = false

    private var selectedIndex = 0

    private var scaleText = true
    private var sheetOpen = false

    private var latitude = 0.0
    private var longitude = 0.0
    private var firstLoad = false

    var elapsedMillis = 0L
    private var finishOnExit = false
    private var timestamp = 0L
    private var intervalMillis = 10000L
    private var baseList: MutableList<Base0>? = null
    private var baseList2: MutableList<Base0>? = null
    private var heightState = 1
    private var categoryName: String? = ""
    private var cityName2: String? = null

    /**
     * Messages with what 1 to 6 drive the map screen. A Handler built with no arguments uses the
     * Looper of the thread that creates this view model, so every branch runs there and may touch
     * views.
     */
    private var uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                1 -> {
                    // Message 1 steps through the nearby models one at a time. It stops while the
                    // view is expanded and does not reschedule, so the walk halts there.
                    if (this@VmLazyMapStrategyActivity.isExpanded2()) return
                    // If the model list is null, mapModel is null and the whole step is skipped,
                    // leaving the index unchanged.
                    val mapModel = this@VmLazyMapStrategyActivity.getNearbyModels2()?.get(this@VmLazyMapStrategyActivity.getSelectedIndex3())
                    if (mapModel != null) {
                        val latLng = mapModel.latLng
                        var zoom = mapModel.zoom
                        // A model without its own zoom falls back to getBearing(), so
                        // MapStatus.Builder always gets a value.
                        if (zoom == null) {
                            zoom = this@VmLazyMapStrategyActivity.getBearing()
                        }
                        val idString2 = mapModel.idString2
                        this@VmLazyMapStrategyActivity.getHintText().equals(idString2, false)
                        val type = mapModel.type
                        // The category switch runs only when the model's type is non-empty and
                        // differs from getDefaultTitle(). The branch taken depends on
                        // getDefaultTitle(), not on type.
                        if (!this@VmLazyMapStrategyActivity.getDefaultTitle().equals(type, false) && !StringHelper.isEmpty(type)) {
                            this@VmLazyMapStrategyActivity.setCategoryName(type)
                            val z = " 点击: " + this@VmLazyMapStrategyActivity.getDefaultTitle()
                            when (this@VmLazyMapStrategyActivity.getDefaultTitle()) {
                                "区域" -> this@VmLazyMapStrategyActivity.switchToArea()
                                "拍照" -> this@VmLazyMapStrategyActivity.selectPhoto()
                                "景点" -> this@VmLazyMapStrategyActivity.selectScenicCategory()
                                "精选" -> this@VmLazyMapStrategyActivity.selectBoutiqueCategory()
                                "美食" -> this@VmLazyMapStrategyActivity.selectFoodCategory()
                            }
                        }

                        var str = ""
                        val idCard = mapModel.idCard
                        val dataType = mapModel.dataType
                        val name = mapModel.name
                        val time1 = mapModel.time1
                        var z2 = false
                        // time1 is divided by 1000 with integer division, giving whole seconds.
                        // For example, 999 gives 0 and the "< 1秒" text, while 2500 gives 2.
                        var subTime1 = time1 / 1000
                        if (subTime1 == 0L) {
                            str = "< 1秒；"
                        } else {
                            z2 = true
                            str = "" + subTime1 + " 秒；"
                        }
                        if ("restart" == dataType) {
                            str = "离开：$str回到地图"
                        } else if ("destroy" == dataType) {
                            str = "${str}销毁地图"
                        } else if ("pause" == dataType) {
                            if ("yes" == idCard) {
                                str = if (StringHelper.isEmpty(name)) {
                                    "${str}点卡片 离开地图"
                                } else {
                                    "${str}点击:$name"
                                }
                            } else if ("else" == idCard) {
                                str = "${str}离开地图"
                            }
                        }

                        // The message is shown only when at least one whole second elapsed.
                        // Shorter entries move the map silently.
                        if (z2) {
                            str = "${str}\n" + mapModel.des1
                            val s = "${str}\n" + mapModel.regionName
                            this@VmLazyMapStrategyActivity.onMessage(s)
                        }

                        if (null != latLng) {
                            val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latLng).zoom(zoom).build())
                            this@VmLazyMapStrategyActivity.getBaiduMap()?.animateMapStatus(mapStatusUpdate)
                        }

                        // The index moves forward only after the camera animation is issued.
                        // Reaching the list size calls onLoad() and ends the walk without another
                        // countdown.
                        this@VmLazyMapStrategyActivity.setSelectedIndex(this@VmLazyMapStrategyActivity.getSelectedIndex3() + 1)
                        if (this@VmLazyMapStrategyActivity.getNearbyModels2() != null && this@VmLazyMapStrategyActivity.getSelectedIndex3() >= this@VmLazyMapStrategyActivity.getNearbyModels2()!!.size) {
                            this@VmLazyMapStrategyActivity.onLoad()
                            return
                        }

                        if (this@VmLazyMapStrategyActivity.isExpanded2()) {
                        } else {
                            // A zero-second entry still waits one second, so the next step is
                            // never scheduled with a zero delay.
                            if (0L == subTime1) {
                                subTime1 = 1L
                            }
                            // wait at most 5 seconds before moving to the next model
                            val time = when (subTime1 > 10) {
                                // Only values above 10 seconds are replaced by 5. Values 1 to 10
                                // pass through, so 8 gives 8000 ms and 12 gives 5000 ms.
                                true -> 5L
                                else -> subTime1
                            }
                            this@VmLazyMapStrategyActivity.restartCountDown(time * 1000)
                        }
                    }
                }

                2 -> {
                    // Message 2 does nothing while getSelectedIndex2() is 2 or 5.
                    if (this@VmLazyMapStrategyActivity.getSelectedIndex2() == 2) return
                    if (this@VmLazyMapStrategyActivity.getSelectedIndex2() == 5) return
                    // With no node list presenter, the panel counts as closed and the hint views
                    // below are shown.
                    var z = this@VmLazyMapStrategyActivity.getNodeListPresenter()?.isPanelOpen() ?: false
                    if (this@VmLazyMapStrategyActivity.isCanSend()) {
                        var panelState: SlidingUpPanelLayout.PanelState? = null
                        val t: SlidingUpPanelLayout? = this@VmLazyMapStrategyActivity.getBinding6()?.tertiaryPanel
                        if (this@VmLazyMapStrategyActivity.getBinding6() != null && t != null) {
                            panelState = t.panelState
                        }
                        // An anchored tertiary panel forces z to false, so the hint views are
                        // shown even when the presenter reports an open panel.
                        if (SlidingUpPanelLayout.PanelState.ANCHORED == panelState) {
                            z = false
                            val z2 = " - - - handlerYanShi : up.panel  ，， location  :" + z
                        }
                        if (SlidingUpPanelLayout.PanelState.COLLAPSED == panelState) {
                            // -2 is WRAP_CONTENT. Rules 14 and 12 are RelativeLayout's
                            // CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM, and 13 below is
                            // CENTER_IN_PARENT.
                            val layoutParams = RelativeLayout.LayoutParams(-2, -2)
                            layoutParams.addRule(14)
                            layoutParams.addRule(12)
                            layoutParams.bottomMargin = this@VmLazyMapStrategyActivity.getContext()!!.resources.getDimension(R.dimen.dp50).toInt()
                            this@VmLazyMapStrategyActivity.getBinding6()?.museumLayout?.layoutParams = layoutParams
                            val layoutParams1 = RelativeLayout.LayoutParams(-2, -2)
                            layoutParams1.addRule(13)
                            val dimen: Int = this@VmLazyMapStrategyActivity.getContext()!!.resources.getDimension(R.dimen.dp100).toInt()
                            layoutParams1.rightMargin = dimen
                            layoutParams1.leftMargin = dimen
                            this@VmLazyMapStrategyActivity.getBinding6()?.errorText?.layoutParams = layoutParams1
                        }
                    }

                    val z4 = " - - - handlerYanShi : up.panel  ，，panel status :" + z
                    if (!z) {
                        this@VmLazyMapStrategyActivity.getBinding6()?.landmarkLayout?.visibility = View.INVISIBLE
                        this@VmLazyMapStrategyActivity.getBinding6()?.separatorView?.visibility = View.GONE
                        this@VmLazyMapStrategyActivity.getBinding6()?.museumLayout?.visibility = View.VISIBLE
                        // Any exception here, including a null context, binding or sortImage,
                        // silently skips the remaining visibility changes and the search status
                        // reset.
                        try {
                            Glide.with(this@VmLazyMapStrategyActivity.getContext()!!).asGif().load(R.drawable.shangla_dong_1119).into(this@VmLazyMapStrategyActivity.getBinding6()!!.sortImage!!)
                            this@VmLazyMapStrategyActivity.getBinding6()?.durationText?.visibility = View.VISIBLE
                            this@VmLazyMapStrategyActivity.getBinding6()?.errorText?.visibility = View.VISIBLE
                            if (this@VmLazyMapStrategyActivity.isCanSend()) {
                                this@VmLazyMapStrategyActivity.setOpenGpsPrompted(true)
                            }
                            this@VmLazyMapStrategyActivity.getSearchPresenter()?.taskClose_search_all_status()
                        } catch (e: Exception) {
                        }
                    } else {
                        this@VmLazyMapStrategyActivity.setSheetOpen(true)
                    }
                    if (this@VmLazyMapStrategyActivity.getSelectedIndex2() == 5) return
                    this@VmLazyMapStrategyActivity.setGestureMode(2)
                }

                3 -> {
                    // Message 3 leaves the views alone while the node list panel is open.
                    if (this@VmLazyMapStrategyActivity.getNodeListPresenter()?.isPanelOpen() ?: false) return
                    this@VmLazyMapStrategyActivity.getBinding6()?.separatorView?.visibility = View.VISIBLE
                    this@VmLazyMapStrategyActivity.getBinding6()?.distanceText?.visibility = View.VISIBLE
                    // The click listener is replaced on every message 3. A click hides both views
                    // again before refreshing the overlay.
                    this@VmLazyMapStrategyActivity.getBinding6()?.separatorView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            this@VmLazyMapStrategyActivity.getBinding6()?.separatorView?.visibility = View.GONE
                            this@VmLazyMapStrategyActivity.getBinding6()?.distanceText?.visibility = View.GONE
                            this@VmLazyMapStrategyActivity.refreshMapOverlay()
                            this@VmLazyMapStrategyActivity.getOverlayHelperB()?.pauseTags()
                            this@VmLazyMapStrategyActivity.getPresenterStar()?.onStarNameChanged(this@VmLazyMapStrategyActivity.getShareText())
                        }
                    })
                }

                4 -> {
                    // Message 4 requires secondary data, which is later passed to initMapView with
                    // !!.
                    if (this@VmLazyMapStrategyActivity.getSecondaryData() == null) return

                    this@VmLazyMapStrategyActivity.setSearchVisible(true)
                    this@VmLazyMapStrategyActivity.hideOverlays()
                    // With no map overlays, z stays true, so the panel is restored and the map
                    // re-initialised.
                    var z: Boolean? = true
                    if (this@VmLazyMapStrategyActivity.getMapOverlays().size > 0) {
                        val zdyMapPresenter = this@VmLazyMapStrategyActivity.getMapOverlays()[0]
                        val markerBuilder: BaiduMarkerBuilder? = zdyMapPresenter?.getMarkerBuilder()
                        var b: Boolean? = null
                        if (markerBuilder != null) {
                            b = markerBuilder.isActive()
                        }
                        // The first overlay must have a marker builder; otherwise b is null and
                        // b!! throws.
                        z = b!!
                        // An active marker builder is closed before the panel state is restored.
                        if (z == true) {
                            val markerBuilder2: BaiduMarkerBuilder? = zdyMapPresenter?.getMarkerBuilder()
                            markerBuilder2?.close()
                        }
                    }
                    if (z == true) {
                        this@VmLazyMapStrategyActivity.restorePanelState()
                    }
                    // An inactive marker clears the detail model and the title instead of
                    // re-initialising the map.
                    if (z == false) {

                        this@VmLazyMapStrategyActivity.setDetailModel(null)


                        this@VmLazyMapStrategyActivity.setTitle(null)
                    } else {
                        this@VmLazyMapStrategyActivity.initMapView(this@VmLazyMapStrategyActivity.getLastLatLng3(), this@VmLazyMapStrategyActivity.getSecondaryData()!!)
                    }
                }

                5 -> {
                    val z2 = " - - - handlerYanShi .. base_X_Y       =" + this@VmLazyMapStrategyActivity.getSecondaryData() + "  "
                    val z3 = " - - - handlerYanShi .. exampleLatLng  =" + this@VmLazyMapStrategyActivity.getLastLatLng3() + "  "
                    // Message 5 shows the guide only when secondary data exists, then drops the
                    // detail model.
                    if (this@VmLazyMapStrategyActivity.getSecondaryData() != null) {
                        this@VmLazyMapStrategyActivity.showGuideFinger(this@VmLazyMapStrategyActivity.getLastLatLng3(), this@VmLazyMapStrategyActivity.getSecondaryData()!!)
                        this@VmLazyMapStrategyActivity.setDetailModel(null)
                    }
                }

                6 -> {
                    this@VmLazyMapStrategyActivity.getBinding6()?.tipLayout?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Message 1 shows the reset dialog. Messages 2 and 3 form a pair: 2 shows the loading view and
     * posts 3 to this same handler.
     */
    private var timerHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg?.what) {
                1 -> {
                    this@VmLazyMapStrategyActivity.showResetDialog()
                }

                // show the loading view, then clean up one second later
                2 -> try {
                    LoadingDialog.showCenterLoading(this@VmLazyMapStrategyActivity.getView())
                    postDelayed(object : Runnable {
                        override fun run() {
                            sendEmptyMessage(3)
                        }
                    }, 1000L)
                } catch (e: Exception) {
                }

                3 -> {
                    try {
                        LoadingDialog.dismissCenterLoading()
                        // Exceptions are swallowed, so a failed dismiss or clean leaves no trace.
                        // The package name comes from the application context.
                        AppCleaner.cleanPackage(this@VmLazyMapStrategyActivity.getContext()!!.applicationContext.packageName)
                    } catch (e2: Exception) {
                    }
                }
            }
        }
    }

    private fun showLocationPermissionDialog() {
        // The dialog cannot be cancelled, so one of the two buttons must be chosen.
        AlertDialog.Builder(this.getContext()!!, R.style.SplashDialog).setMessage("请开启App的位置信息权限")
            .setPositiveButton("去开启", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // The list-ready flag is set before the settings screen opens, so it is
                    // already true when the user returns.
                    this@VmLazyMapStrategyActivity.setListReady(true)
                    PermissionRequester.with(this@VmLazyMapStrategyActivity.getContext()!!).runtime().setting().start()
                }
            }).setNegativeButton("拒绝", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }).setCancelable(false).show()
    }

    fun getPendingTitle(): String? {
        return this.cityName2
    }

    private var sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            // Sensor events are ignored until a location has been obtained.
            if (!this@VmLazyMapStrategyActivity.getHasLocated()) return
            // Accuracy 0 is SensorManager.SENSOR_STATUS_UNRELIABLE, so such readings are dropped.
            if (event != null && event.accuracy != 0) {
                val x = event.values[0]
                // The location data is rebuilt only when values[0] differs from getMaxZoom() by
                // more than 1.0. This limits how often setMyLocationData is called.
                if (Math.abs(x - this@VmLazyMapStrategyActivity.getMaxZoom()) > 1.0) {
                    this@VmLazyMapStrategyActivity.setMinZoom(x)
                    this@VmLazyMapStrategyActivity.setMinZoom2(this@VmLazyMapStrategyActivity.getPanelOffset())
                    val builder: MyLocationData.Builder =
                        MyLocationData.Builder().accuracy(this@VmLazyMapStrategyActivity.getMaxOffset()).direction(this@VmLazyMapStrategyActivity.getPanelOffset()).latitude(this@VmLazyMapStrategyActivity.getLocationScore())
                            .longitude(this@VmLazyMapStrategyActivity.getCurrentDistance())
                    // Speed and satellite count are fixed values, not sensor readings.
                    builder.speed(1000.0f)
                    builder.satellitesNum(10)
                    this@VmLazyMapStrategyActivity.getBaiduMap()?.setMyLocationData(builder.build())
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            var z = "else"
            when(accuracy) {
                0 -> z = "不可靠"
                1 -> z = "低精度"
                2 -> z = "中等精度"
                3 -> z = "高精度"
            }
            val z2 = " - - - init.sensor.onAccuracyChanged() : " + z
        }
    }
}
