package com.lorvinix.viewmodel

import android.os.CountDownTimer
import android.os.Handler
import android.widget.EditText
import android.widget.RelativeLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.time.MapTabTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.util.map.base.BaseMap0
import com.lorvinix.util.views.MapViewUtil
import com.lorvinix.view.LazyMapStrategyActivity
import com.third.panel.SlidingUpPanelLayout
import java.util.ArrayList
import unnamed.ToastHelper

class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity?, LazyMapStrategyLayoutBinding?>(), BaseCommentPresenter.CommentInterface0, 
    BaiduLocationUtil0605.BaiDuInterface, PresenterComment0.InterfaceBlackView, BatmanInterface, 
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {
    private var mapId //地图ID
            : String? = ""
    private var mapName: String? = ""
    private var foodModel: MapModel? = null // 美食模型
    private var photoModel: MapModel? = null // 拍照模型
    private var currentMapModel: MapModel? = null // 景点模型
    private var areaModel: MapModel? = null // 区域模型
    private var currentModel: MapModel? = null // 精选模型
    private var currentTab = 0
    private var boxLayout0: RelativeLayout? = null
    private var starPresenter: PresenterStar? = null
    private var searchPoiPresenter: PresenterSearchPoi? = null
    private var is_Loading_Map2 = false
    private var is_Loading_Map = false
    private var y_lat = 0.0
    private var isMapLoaded = false
    private var autoZoom = false
    private var reason: String? = null
    private var distance = 0.0
    private var errorCode = -101

    lateinit var mBaiduMap: BaiduMap

    private var animate = true
    private var expandFlag: String? = ""
    private var hasSub_Panel = false

    private var selectedPosition = 0
    private var interceptBack = false
    private var isExiting = false
    private var isBackLocked = false
    private var finishOnBack = false
    private var needRefresh = false
    private var pageState = 0
    private var pageIndex = 0
    private var loadCount = 0
    private var countDownTimer: CountDownTimer? = null
    private var durationRecorder: MapTabTimeTracker? = null
    private var statRecorder: StatRecorder? = null
    private var leftMenu: MapLeftMenu? = null
    private var mapViewUtil: MapViewUtil? = null
    private var overlays: List<Overlay>? = null
    private var selectedName: String? = null
    private var feedbackText: String? = ""
    private var mapItems: MutableList<ZdyMapPresenter> = ArrayList()
    private var savedZoom = -10.0f
    private var remark: String? = ""
    private var tabHeightStatus = 1

    /**
     * Maps a tab label to its model and logs map001 and map015, with map015 carrying
     * errorCode_mapName_tab. An unknown label returns before anything is logged or cleared.
     * mapId!! throws if mapId was set to null.
     */
    fun selectTab(tab:String) {
        var mapModel_toShow: MapModel? = null
        if ("精选" == tab) {
            mapModel_toShow = currentModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "精选")
            EventReporter.reportEvent("map001", mapId!!, "精选", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_精选")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_精选", "0", "e")
        } else if ("美食" == tab) {
            mapModel_toShow = foodModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "美食")
            EventReporter.reportEvent("map001", mapId!!, "美食", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_美食")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_美食", "0", "e")
        } else if ("拍照" == tab) {
            mapModel_toShow = photoModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "拍照")
            EventReporter.reportEvent("map001", mapId!!, "拍照", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_拍照")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_拍照", "0", "e")
        } else if ("景点" == tab) {
            mapModel_toShow = currentMapModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "景点")
            EventReporter.reportEvent("map001", mapId!!, "景点", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_景点")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_景点", "0", "e")
        } else if ("区域" == tab) {
            mapModel_toShow = areaModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "区域")
            EventReporter.reportEvent("map001", mapId!!, "区域", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_区域")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_区域", "0", "e")
        } else {
            return
        }
        // The map is cleared even when the chosen model is null, so a tab with no data shows an
        // empty map.
        animate=true
        mBaiduMap.clear() //清地图
        if (mapModel_toShow != null) {
            //清除悬浮卡
            clearMapOverlays()
            val zdyMapPresenter = ZdyMapPresenter(context)
            // A new presenter is appended on every call, so mapItems grows with each tab switch.
            mapItems.add(zdyMapPresenter)
            val title = tab
            // mapName is replaced by the model's idString, so later reports from this class carry
            // that value.
            mapName = mapModel_toShow.idString
            reason = mapModel_toShow.reason
            if (mapViewUtil == null) {
                mapViewUtil = MapViewUtil(context)
            }
            mapViewUtil?.sendMapView(mapName)
            val logTitle = "右上角 $title : " + mapModel_toShow.name
            val logReason = "右上角 $title reason : $reason"
            zdyMapPresenter.setListener(object : BaseMap0.CardInterface {
                override fun onResult(o1: Any?, o2: Any?, o3: Any?) {
                    setCommentEnabled(true)
                    animateToTarget()
                }
            })
            // Tabs other than 精选 and 区域 borrow the route lines of currentModel when their own list
            // is null or empty. This writes into the model itself, so the borrowed lines stay on
            // it for later selections.
            if (!("精选" == tab || "区域" == tab)) {
                if (mapModel_toShow.listLines != null) {
                    if (mapModel_toShow.listLines!!.size == 0) {
                        mapModel_toShow.listLines = currentModel?.listLines
                    }
                } else {
                    mapModel_toShow.listLines = currentModel?.listLines
                }
            }
            zdyMapPresenter.setLineInfo(mapId, mapName, false)
            zdyMapPresenter.setDensityValue(zoom)
            zdyMapPresenter.loadRoute(currentTab, walkingRoutes, mapModel_toShow, mBaiduMap)
            // 精选 shows only its own route plus the overlay, with no cards from other categories.
            if ("精选" == tab) {
                showMapOverlay()
                return
            }
            // A second presenter draws the other categories beside the chosen one. For example, 美食
            // also shows 拍照 and 景点, and 景点 also shows 美食 and 拍照. A missing model is skipped.
            val zdyPresenter2 = ZdyMapPresenter(context)
            zdyPresenter2.setListener(EmptyCardInterfaceTwo())
            zdyPresenter2.setLineInfo(null, null, true)
            val arrayList = ArrayList<MapModel>()
            if ("美食" == tab) {
                if (photoModel != null) {
                    arrayList.add(photoModel!!)
                }
                if (currentMapModel != null) {
                    arrayList.add(currentMapModel!!)
                }
            } else if ("拍照" == tab) {
                if (foodModel != null) {
                    arrayList.add(foodModel!!)
                }
                if (currentMapModel != null) {
                    arrayList.add(currentMapModel!!)
                }
            } else if ("景点" == tab) {
                if (foodModel != null) {
                    arrayList.add(foodModel!!)
                }
                if (photoModel != null) {
                    arrayList.add(photoModel!!)
                }
            } else if ("区域" == tab) {
                // 区域 draws only its own area cards, never the other categories.
                zdyPresenter2.drawAreaCards(mapModel_toShow, mBaiduMap)
                return
            }
            if (arrayList.size > 0) {
                val size = arrayList.size
                for (i in 0 until size) {
                    zdyPresenter2.renderModel(arrayList[i], mBaiduMap)
                }
            }
        }
    }

    private var baseList: List<Base0>? = null

    private var walkingRoutes: List<WalkingRouteLine> = ArrayList()

    private var nodeListPresenter: PresenterMap_NodeList? = null
    private var zoom = 0f

    fun hideLeftMenu() {
        leftMenu?.hide()
    }

    fun getSavedZoom(): Float {
        return savedZoom
    }

    fun getSelectedName(): String? {
        return selectedName
    }

    fun getDurationRecorder(): MapTabTimeTracker? {
        return durationRecorder
    }

    fun getOverlays(): List<Overlay>? {
        return overlays
    }

    /**
     * tabHeightStatus 1 means the bottom margin is dp105 and 2 means it is dp160. A request for
     * the state already in place returns without touching the layout. Any exception, including a
     * null context, leaves the layout unchanged.
     */
    fun resetTabHeight(changeHei: Boolean) {
        try {
            val log = "- - - vm.bd . reset.login.hei ,   changeHei =" + changeHei + "  , tabHeightStatus=" + tabHeightStatus
            if (changeHei && 2 == tabHeightStatus) {
                return
            }
            if (!changeHei && 1 == tabHeightStatus) {
                return
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, but the height is then fixed to dp48.
            // Rule 12 is ALIGN_PARENT_BOTTOM.
            val params = RelativeLayout.LayoutParams(-1, -2)
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 47.6 becomes 48
            // instead of 47.
            params.height = (context!!.resources.getDimension(R.dimen.dp48) + 0.5).toInt()
            params.addRule(12)
            params.leftMargin = (context!!.resources.getDimension(R.dimen.dp18) + 0.5).toInt()
            params.rightMargin = (context!!.resources.getDimension(R.dimen.dp18) + 0.5).toInt()
            if (changeHei) {
                params.bottomMargin = (context!!.resources.getDimension(R.dimen.dp160) + 0.5).toInt()
                tabHeightStatus = 2
            } else {
                params.bottomMargin = (context!!.resources.getDimension(R.dimen.dp105) + 0.5).toInt()
                tabHeightStatus = 1
            }
            binding6?.bottomTab?.layoutParams = params
        } catch (e: Exception) {
            val log = "- - - vm.bd . reset.login.hei ,   excep :" + e.toString() + " "
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    fun setStatRecorder(statRecorder: StatRecorder?) {
        this.statRecorder = statRecorder
    }

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    /**
     * Back is handled in a fixed order: the lock, the intercepted page state, the search result,
     * the box layout, the panel state, panel closing, and finally exit with feedback. Each step
     * that acts returns and stops the rest.
     */
    override fun onBackPressed() {
        if (isBackLocked) {
            return
        }
        val state = pageState
        if (state == 1) {
            if (interceptBack) {
                handleInterceptedBack()
                return
            }
        } else if (state == 2) {
            // State 2 becomes 5, and the back press still continues through the normal handling
            // below.
            pageState = 5
        }
        // 8 is GONE and 0 is VISIBLE. When the sliding layout is gone, only restorePanel runs.
        if (binding6?.slidingLayout?.visibility != 8) {
            if (binding6?.searchLayout?.visibility == 0) {
                searchPoiPresenter?.clickSearchModel = null
                closeSearchResult()
                return
            }
            if (boxLayout0?.visibility == 0) {
                searchPoiPresenter?.need_Close_judge()
                return
            }
            val panelState = binding6?.slidingLayout?.panelState
            var skipClose: Boolean
            if (panelState != null) {
                if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    // With no node list presenter the tab defaults to 5, which matches neither 0
                    // nor 1, so the panel close is tried.
                    val nodeTab = nodeListPresenter?.getCurrentTab() ?: 5
                    // With expandFlag "1", an anchored panel on node tab 0 skips closePanel and
                    // goes straight to exit. Node tab 1 acts as that list's own back button.
                    if ("1" == expandFlag) {
                        if (nodeTab == 0) {
                            skipClose = true
                        } else {
                            if (1 == nodeTab) {
                                nodeListPresenter?.getBackLayout()?.performClick()
                                return
                            }
                            skipClose = false
                        }
                    } else {
                        skipClose = false
                    }
                } else {
                    if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        val nodeTab = nodeListPresenter?.getCurrentTab() ?: 5
                        if ("1" == expandFlag) {
                            if (nodeTab == 0) {
                                // An expanded panel on node tab 0 drops to anchored instead of
                                // exiting.
                                binding6?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
                                return
                            }
                            if (1 == nodeTab) {
                                nodeListPresenter?.getBackLayout()?.performClick()
                                return
                            }
                        }
                    }
                    skipClose = false
                }
            } else {
                skipClose = false
            }
            if (!skipClose) {
                val closed = nodeListPresenter?.closePanel()
                val log = " - - - - - - - - - - - - - - - - - -  panel close：" + closed
                // Only a true result consumes the press. A null or false result falls through to
                // the exit path.
                if (closed != null && closed) {
                    return
                }
            }
            // Marked as exiting and the countdown stopped before the page may finish, so the timer
            // does not fire during teardown.
            isExiting = true
            countDownTimer?.cancel()
            if (finishOnBack) {
                view?.finish()
            }
            setExitType(0)
            AnalyticsUtil.onEvent(R.string.map001, mapId, "返回")
            EventReporter.reportEvent("map001", mapId!!, "返回", "0", "e")
            // Mode 0 is MODE_PRIVATE. The key is mapId, and a value of 1 means feedback for this
            // map was already submitted.
            val sharedPreferences = context?.getSharedPreferences("spmapfeedback0930", 0)
            starPresenter?.commitStar()
            val committed = starPresenter?.isCommitted()
            if (committed != null && committed && sharedPreferences != null) {
                // commit writes synchronously, and the getInt check below reads the value just
                // stored.
                sharedPreferences.edit()?.putInt(mapId, 1)?.commit()
            }
            // Once feedback is recorded for this map, back exits directly. Otherwise the first
            // press opens the feedback panel, and a further press while it is open only shows the
            // toast.
            if (sharedPreferences != null && 1 == sharedPreferences.getInt(mapId, 0)) {
                exitPage()
            } else {
                // 未提交过反馈时展示反馈面板
                if (binding6?.feedbackLayout?.visibility == 0) {
                    ToastHelper().show("请选择原因")
                    return
                }
                // The stored text and the input field are reset so a reopened panel always starts
                // empty.
                feedbackText = ""
                binding6?.feedbackLayout?.findViewById<EditText>(R.id.etLmffl)?.setText("")
                binding6?.feedbackLayout?.visibility = 0
                binding6?.feedbackTitle?.visibility = 0
            }
            return
        }
        restorePanel()
    }
}
