package com.lorvinix.viewmodel

import android.hardware.SensorEventListener
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.time.MapDistanceTracker
import com.mvc.util.time.MapTabTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.BaiduMarkerBuilder
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.util.views.MapViewUtil
import com.lorvinix.view.LazyMapStrategyActivity

class VmLazyMapStrategyActivity: BaseViewModel<LazyMapStrategyActivity,LazyMapStrategyLayoutBinding>(), BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface,
	PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

	private var selectedIndex = 0
	private var cardShown = false
	private var reason: String? = null
	private var busyFlag = false
	private var isLeft = false
	private var drewBrowse = false
	private var debounceSwitch = false
	private var rootDragged = false
	private var taskFraction = false
	private var savedLatitude = 0.0
	private var bottomLayout: RelativeLayout? = null
	lateinit var mBaiduMap: BaiduMap//百度地图
	private var durationRecorder: MapTabTimeTracker? = null
	private var photoModel: MapModel? = null
	private var commentPresenter: PresenterComment0? = null
	private var dataLogger: StatRecorder? = null
	private var mapViewUtil: MapViewUtil? = null
	private var marker: Marker? = null
	private var foodModel: MapModel? = null
	private var mapModels: List<MapModel>? = null
	private var currentMapModel: MapModel? = null
	private var density = 0f
	private var lastScale = 0f
	private var startTime2 = 0L
	private var currentModel: MapModel? = null
	private var savedLongitude = 0.0
	private var itemHeight = 0
	private var currentLatLng: LatLng? = null
	private var savedDirection = 0.0
	private var scale = 0f
	private var scrollOffset = 0f
	private var startTimeMillis = 0L
	private var unfoldDesc: String? = null
	private var upgScore = false
	private var currentTab = 0
	private var entrySource: String? = null
	private var commentCount = false
	var mapId: String? = ""
	private var mapName: String? = ""
	private var animate = true
	private var walkingRoutes: MutableList<WalkingRouteLine> = ArrayList()
	private var errorCode = -101
	private var mapItems: MutableList<ZdyMapPresenter> = ArrayList()
	private var errorCode2: String? = "error0"
	private var pendingId: String? = ""
	private var lastMapId: String? = ""

	fun selectTab(index: Int,autoChooseTab:Boolean) {// 切换到地图策略上方第n个 自定义tab
		currentTab=index
		animate = true
		mBaiduMap.clear()//先清除

		val tag = "click tab0 $index"
		selectMapItem(index)

		clearMapOverlays()

		val cardPresenter0 = ZdyMapPresenter(context)
		// Every call appends a fresh presenter, and earlier ones remain in mapItems.
		mapItems.add(cardPresenter0)

		mapModels?.let {
			if (it.isNotEmpty()){

				// The index must be a valid position in mapModels, otherwise this throws. An empty
				// or null list skips all work below, but the map is still cleared and a presenter
				// is still added.
				val mapModel0=mapModels!![index]
				// When true, the user switched tabs: the map is recentred, unfoldDesc is
				// refreshed, "_切换" events are sent and duration tracking starts. When false, the
				// default tab is shown without touching the centre, and no tracking starts.
				if (autoChooseTab){
					moveToMapCenter(mapModel0,false)
					unfoldDesc=mapModel0.unfoldDesc
				}else{
					val tag = " 默认显示第一个 tab =" + index+ " ， 不再 reset center！！"
				}

				currentModel=mapModel0
				// Only the first tab pushes its skin onto the photo, food and current models.
				if (index == 0) {
					photoModel?.skin = mapModel0.skin
					foodModel?.skin=mapModel0.skin
					currentMapModel?.skin = mapModel0.skin
				}

				mapName = mapModel0.getIdString()

				lastMapId=mapName
				pendingId = mapName

				if (autoChooseTab) {
					AnalyticsUtil.onEvent(R.string.map001, mapId, mapName + "_切换")
					// The mapId!! here and below throws if mapId was set to null before a
					// non-empty tab is selected.
					EventReporter.reportEvent("map001", mapId!!, mapName + "_切换", "0", "e")
					// The label joins errorCode and the name. With the initial -101 and a name
					// "x", it reads "-101_x_切换".
					AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_切换")
					EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_切换", "0", "e")

					durationRecorder?.startTracking(mapId, mapName,scale.toString())
				} else {
					AnalyticsUtil.onEvent(R.string.map001, mapId, mapName + "_默认解读")
					EventReporter.reportEvent("map001", mapId!!, mapName + "_默认解读", "0", "e")
					AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_默认解读")
					EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_默认解读", "0", "e")
				}

				reason=mapModel0.getReason()


				// Created once and reused across tab switches; dataLogger below follows the same
				// pattern.
				if (mapViewUtil==null){
					mapViewUtil = MapViewUtil(context)
				}
				mapViewUtil?.sendMapView(mapName)


				val tag1 = "click tab0 name : " + mapModel0.getName()
				val tag2 = "click tab0 reason : $reason"

				// The value is captured by the listener, so scenic maps show the overlay after
				// every callback.
				var isScenic = false
				if ("scenic" == mapModel0.dataType) {
					isScenic = true
				}

				cardPresenter0.setListener { o1, o2, o3 ->
					if (!isCommentEnabled){
						setCommentEnabled(true)
						animateToTarget()
					}
					if (isCommentEnabled) {
						setDetailShown(true)
						setAutoDismiss(false)

						if (o1 != null) {
							if (o1 is String) {
								// Only the string "cardfinish0" hides card pictures and records
								// timing. Other values go straight to the menu setup.
								when (o1) {
									"cardfinish0" -> {
										setAutoLocate(false)
										if (cardPresenter0 != null) {
											cardPresenter0.getCardPresenter()?.setScaleDelta(zoomLevel)
										}

										cardPresenter0.hideCardPictures(mBaiduMap)

										setLoading(true)
										setExpireTime(System.currentTimeMillis())
										setEndTime(syncTime - lastTimestamp)
										recordMapTiming()

										messageHandler?.sendEmptyMessage(2)
										MapDistanceTracker.record(mapId, cityName3)

										// The pending city code is applied only while no refresh
										// is in progress.
										if (!isRefreshing) {
											setCityCode(pendingCityCode)
										}
									}
								}
							}
						}

						if (overlayHelper == null) {
							setMapCallback(MapLeftMenu(context, binding?.menuContainer))
						}

						overlayHelper?.configure(mapId, "", pageNumber, isDataLoaded, bucketName)
						overlayHelper?.showMenu(visibleCards)
					} else {
						if (!StringHelper.isEmpty(titleText)) {
							val tag = " - - -change tab, reason =" + cidValue

							if (nodeListPresenter == null) {
								setNodeListPresenter(PresenterMap_NodeList(context, binding?.tertiaryPanel,binding?.atmLayout, binding?.cinemaLayout, binding?.nodeListLayout, null,binding?.airportLayout))
							}

							nodeListPresenter?.setTitles(bezierTag, cityName3)

							nodeListPresenter?.showTagText(cidValue)
						} else {
							overlayHelperB?.setMapIdAndName(mapId, cityName3)

							// This throws if binding or its slidingLayout is null at callback
							// time.
							overlayHelperB?.bindReasonView(cidValue, binding?.slidingLayout!!)
						}
						logMapRender()
					}

					if (isScenic) {
						showMapOverlay()
					}
				}

				resetShowZoom( mapModel0.getShowZoom(),mapModel0.listCardsHide)


				taskHotelCard(mapModel0)


				cardPresenter0.setLineInfo(mapId, mapName,false)
				cardPresenter0.setDensityValue(density)
				cardPresenter0.loadRoute(currentTab, walkingRoutes, mapModel0, mBaiduMap)


				if (dataLogger == null) {
					dataLogger = StatRecorder(context)
				}
				dataLogger?.recordEnterLazyMap(entrySource, errorCode2, mapId, mapName, "")
			}
		}
	}


	fun getVisitStartTime(): Long {
		return startTimeMillis
	}

	fun getSelectedIndex(): Int = selectedIndex


	fun getMarker(): Marker? = marker


	fun getStartTime2(): Long = startTime2

	fun showTabView() {
		// Any exception while showing the line is swallowed, so the call never fails.
		try {
			binding?.topLine?.visibility=View.VISIBLE
		}catch (e:Exception){

		}
	}

	fun setTargetLatLng2(latLng: LatLng?){
		currentLatLng=latLng
	}


	fun setUiHandler(handler: Handler?) {
		this.ipLocateHandler = handler
	}

	fun setSensorListener(listener: SensorEventListener) {
		this.sensorListener = listener
	}

	fun setScrollOffset(offset: Float) {
		this.scrollOffset = offset
	}


	fun showBottomLayout() {
		val bottomLayoutVisible = binding?.campusLayout?.visibility
		// The bottom layout is shown only when the campus layout is not already visible or cannot
		// be read.
		if (bottomLayoutVisible==null||bottomLayoutVisible!=View.VISIBLE){
			binding?.campusLayout?.visibility=View.VISIBLE

			bottomLayout?.visibility=View.VISIBLE
		}

	}


	fun onDetailCallback(bs: BaiduMarkerBuilder?){
	}

	override fun onDataLoaded(model: MapModel) {}

	fun destroyMap() {

	}

	fun refreshLayout() {}

	fun clearMap() {}

	fun dismissPanel() {}

	fun resetViewState() {}

	fun clearPendingRoute() {}

	/**
	 * Maps a zoom level to a scale-bar label, one label per band from n up to but not including
	 * n+1. For example, 15.5 falls in the 15 band and gives "500米". Any level of 21 or more gives
	 * "5米", and any level below 4 gives "2000公里". The result is never null despite the declared
	 * type.
	 */
	fun formatScaleText(mapScale: Float): String? {
		var scaleText: String
		if (mapScale >= 21) {
			scaleText = "5米"
		} else if (mapScale >= 20F && mapScale < 21F) {
			scaleText = "10米"
		} else if (mapScale >= 19F && mapScale < 20F) {
			scaleText = "20米"
		} else if (mapScale >= 18F && mapScale < 19F) {
			scaleText = "50米"
		} else if (mapScale >= 17F && mapScale < 18F) {
			scaleText = "100米"
		} else if (mapScale >= 16F && mapScale < 17F) {
			scaleText = "200米"
		} else if (mapScale >= 15F && mapScale < 16F) {
			scaleText = "500米"
		} else if (mapScale >= 14F && mapScale < 15F) {
			scaleText = "1公里"
		} else if (mapScale >= 13F && mapScale < 14F) {
			scaleText = "2公里"
		} else if (mapScale >= 12F && mapScale < 13F) {
			scaleText = "5公里"
		} else if (mapScale >= 11F && mapScale < 12F) {
			scaleText = "10公里"
		} else if (mapScale >= 10F && mapScale < 11F) {
			scaleText = "20公里"
		} else if (mapScale >= 9F && mapScale < 10F) {
			scaleText = "25公里"
		} else if (mapScale >= 8F && mapScale < 9F) {
			scaleText = "50公里"
		} else if (mapScale >= 7F && mapScale < 8F) {
			scaleText = "100公里"
		} else if (mapScale >= 6F && mapScale < 7F) {
			scaleText = "200公里"
		} else if (mapScale >= 5F && mapScale < 6F) {
			scaleText = "500公里"
		} else if (mapScale >= 4F && mapScale < 5F) {
			scaleText = "1000公里"
		} else if (mapScale < 4F) {
			scaleText = "2000公里"

		} else {
			scaleText = ""
		}
		return scaleText
	}



}
