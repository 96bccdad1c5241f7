/*
 * Draws routes as polylines on a TencentMap from a list of LatLng points, either directly in
 * batches or by asking TencentSearch for a driving or walking plan between each pair of
 * neighbouring points. The usual path is init, which stores the map, points, colour and mode and
 * creates the handler, then fetchLineData, which parses the points on a worker thread and calls
 * drawLocalLine. drawLocalLine splits the points into batches, and drawLineByStep0 draws one batch
 * per call, each call sending a message whose handleMessage runs the next. The stopped flag and
 * the batch counters are shared by these threads and callbacks; stopDrawing sets the flag, resets
 * the counters and removes every polyline recorded in polylines, while pauseLines and restartLines
 * remove and re-add those recorded polylines.
 */
package com.lorvinix.util.map

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.zenvabex.app.R
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.map.base.BaseMap0
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.DrivingParam
import com.tencent.lbssearch.`object`.param.WalkingParam
import com.tencent.lbssearch.`object`.result.DrivingResultObject
import com.tencent.lbssearch.`object`.result.WalkingResultObject
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.TaskRunner

/**
 * Holds one drawing session at a time: the fields below are overwritten by init and fetchLineData
 * and read from worker threads, so starting a second route on the same instance shares its
 * counters with the first.
 */
class PresenterLines_TengXun(context: Context?) : BaseMap0(context), Handler.Callback {
    /**
     * Set to true only by stopDrawing and back to false only by init; every drawing loop,
     * route-plan callback and batch thread checks it, so setting it makes pending work skip adding
     * polylines.
     */
    var stopped = false
    var tencentMap: TencentMap? = null
    var presenterHelper: WeakCallbackHandler? = null
    /**
     * Holds only the segments added by drawLineByStep0; polylines from drawSingleLine,
     * drawRouteByService and createLineRoute_bySelf are not recorded here, so stopDrawing,
     * pauseLines and restartLines do not touch them. init creates or empties it and stopDrawing
     * sets it to null.
     */
    var polylines: MutableList<Polyline>? = null

    /**
     * Chooses the texture in styleTextureLine, compared case-insensitively against the names
     * listed there.
     */
    var lineColorName: String? = ""
    /**
     * ARGB colour used by styleSolidLine; init, drawRouteByService and createLineRoute_bySelf set
     * it from the colour name, where blue and green get their own values and every other name,
     * null included, gets the third value.
     */
    var lineColor = 0
    /**
     * Points for drawLocalLine and drawSingleLine. init stores the caller's list reference itself,
     * so when drawLineByStep0 finishes it clears that same list object before dropping the
     * reference.
     */
    var latLngList: MutableList<LatLng>? = null
    var tag: String? = ""
    var lineWidthBase: Int = 0

    var lineListener: LineTengXunInterface? = null

    var drivingSearch: TencentSearch? = null
    var walkingSearch: TencentSearch? = null
    var searchClient: TencentSearch? = null
    var lineMode: String? = ""
    var mapType: String = ""

    var tabIndex: Int = 0    //选中的 tab
    /**
     * Number of points in the current route, written by drawLocalLine and createLineRoute_bySelf
     * and read by their worker threads, so a later call, or stopDrawing resetting it to 0, changes
     * the batch maths of a run still in progress.
     */
    var pointCount = 0  //路线，点的总数
    /**
     * Index of the next batch drawLineByStep0 will draw; it grows by one per batch and starts at 0
     * after init or stopDrawing.
     */
    var segmentIndex: Int = 0
    /**
     * Points per batch: 200 when the route has 10000 or more points, otherwise 100.
     */
    var stepSize = 0
    /**
     * Number of batches, rounded up so a leftover remainder gets its own batch.
     */
    var totalBatches = 0
    /**
     * pointCount modulo stepSize; used as the length of the last batch when it is short.
     */
    var remainder: Int = 0
    var segmentCount = 0
    var logEnabled = false

    var drawingFlag = false


    init {
        // The width comes from the dp6 dimension resource of the application object, not from the
        // constructor's Context; getDimension returns pixels and toInt truncates.
        val application: Application = FanApplication.getInstance() //获取ApplicationContext
        this.lineWidthBase = application.resources.getDimension(R.dimen.dp6).toInt()
    }

    /**
     * 单路线绘制，使用颜色纹理
     */
    fun drawSingleLine() {
        // Draws the whole latLngList as one textured polyline with no batching; without points
        // stored by init it returns at once, and fewer than two points or a stopped session draw
        // nothing.
        val listLatLng: List<LatLng> = latLngList ?: return
        val size = listLatLng.size
        logDebug(" - - - - - - - - - - - - ")
        logDebug(" 画路线 " + size + " 个点")
        logDebug(" 画路线 " + latLngList + " 个点")
        if (size < 2) {
            return
        }
        if (stopped) {
            return
        }
        val newLine = PolylineOptions()
        styleTextureLine(newLine, listLatLng, this.lineColor)
        val polyline = this.tencentMap?.addPolyline(newLine)
        // A null tag, possible after setLineTag(null), is replaced by an empty string before
        // setTag.
        if (null == this.tag) {
            this.tag = ""
        }
        polyline?.setTag(this.tag)

        logDebug(" 画路线  - - - end ")
        logDebug(" - - - - - - - - - - - - ")
    }

    /**
     * 设置路线标签
     */
    fun setLineTag(tag: String?) {
        this.tag = tag
    }

    /**
     * Only fills the given options with round caps, road snapping, width 1.5 times lineWidthBase,
     * colour i1 and textured arrows every 150 units; the caller adds them to a map.
     */
    private fun styleSolidLine(newLine: PolylineOptions, listLatLng: List<LatLng>, i1: Int) {
        newLine.addAll(listLatLng)
            .lineCap(true)//线条两端为圆角
            .road(true)//轨迹吸附道路
            .width(this.lineWidthBase * 1.5f)
            .zIndex(0) // 设置折线的 Z 轴值, 默认为 0, Z 轴值大的覆盖在 Z 轴值小的上面, 当 Z 轴值, 一样的时候, 新添加的覆盖在已有的上面
        newLine.arrow(true)// 显示 线段箭头
            .arrowSpacing(150) // 设置箭头点之间的间距
            .color(i1)
            .lineType(0)
            .colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB)
            .arrowTexture(BitmapDescriptorFactory.fromAsset("map/tengxun_color_arrow_texture.png"))

    }

    private fun styleTextureLine(newLine: PolylineOptions, listLatLng: List<LatLng>, i1: Int) {
        // The default path equals the blue one, so a null or unknown lineColorName draws the blue
        // texture.
        var assetsPath = "map/baidu_zdy_line_blue.png"
        if ("blue".equals(this.lineColorName, ignoreCase = true)) {
            assetsPath = "map/baidu_zdy_line_blue.png"

        } else if ("red".equals(this.lineColorName, ignoreCase = true)) {
            assetsPath = "map/baidu_zdy_line_red.png"

        } else if ("green".equals(this.lineColorName, ignoreCase = true)) {
            assetsPath = "map/baidu_zdy_line_green.png"

        } else if ("cadetblue".equals(this.lineColorName, ignoreCase = true)) {
            assetsPath = "map/baidu_zdy_line_cadetblue.png"

        } else if ("gold".equals(this.lineColorName, ignoreCase = true)) {
            assetsPath = "map/baidu_zdy_line_gold.png"

        } else if ("hotpink".equals(this.lineColorName, ignoreCase = true)) {
            assetsPath = "map/baidu_zdy_line_hotpink.png"

        }

        val textureAsset: BitmapDescriptor = BitmapDescriptorFactory.fromAsset(assetsPath)

        // Textured lines are 3.5 times lineWidthBase wide and sit at level 2; with
        // LINE_COLOR_TEXTURE the look comes from colorTexture.
        newLine.addAll(listLatLng).lineCap(true)//设置线条两端为圆角
            .road(true)//设置轨迹吸附道路
            .width(this.lineWidthBase * 3.5f)
            .zIndex(0) // 设置折线的 Z 轴值, 默认为 0, Z 轴值大的覆盖在 Z 轴值小的上面, 当 Z 轴值, 一样的时候, 新添加的覆盖在已有的上面
            .level(2)
        newLine.arrow(true)// 显示 线段箭头
            .arrowSpacing(100) // 设置箭头点之间的间距
            .color(0)
            .lineType(1)
            .colorType(PolylineOptions.ColorType.LINE_COLOR_TEXTURE).colorTexture(textureAsset)
    }


    /**
     * 通过 service 获取 路线信息
     */
    fun drawRouteByService(index: Int, listRoute: List<WalkingRouteLine>, mode: String?, lineColorName: String?, listLatLng: List<LatLng>?, mTencentMap: TencentMap) {
        if (listLatLng == null || listLatLng.size < 2) {
            return
        }
        // Nothing is drawn when contextRef or its referent is null.
        val reference = contextRef
        val context = (reference?.get()) ?: return
        // One client serves both the driving and the walking requests below; it is built once from
        // the context, and because stopDrawing sets it to null the next call builds a new one.
        if (this.drivingSearch == null) {
            this.drivingSearch = TencentSearch(context)
        }
        this.lineColorName = lineColorName
        if ("blue".equals(lineColorName, ignoreCase = true)) {
            this.lineColor = Color.parseColor("#5083FB")
        } else if ("green".equals(this.lineColorName, ignoreCase = true)) {
            this.lineColor = Color.parseColor("#23BF5D")
        } else {
            this.lineColor = Color.parseColor("#E00034")
        }
        val size = listLatLng.size
        if (size < 2) {
            return
        }
        logDebug(" 画路线 " + size + " 个点")
        // Requests run asynchronously, so callbacks may arrive in any order; routeCount counts
        // arrivals, not pair positions.
        var routeCount = 0
        var end = 0
        var pointNumber = 0
        var start = 0
        // Walks the pairs (start, start+1): with 4 points it sends requests for (0,1), (1,2) and
        // (2,3), then end reaches 4 == size and the method returns, so n points give n-1 requests
        // unless stopped is set first.
        while (start < size && !stopped) {
            end = start + 1
            logDebug(" start = " + start + "  end = " + end)
            if (end == size) {
                return
            }
            // Only the exact string driving selects a driving plan; any other mode, null included,
            // falls to walking.
            if ("driving" == mode) {
                val param = DrivingParam(listLatLng[start], listLatLng[end])
                    .roadType(DrivingParam.RoadType.ON_MAIN_ROAD_BELOW_BRIDGE) //道路(高架桥上，主路，辅路)条件搜索
                    .heading(100) //heading   车头方向,0~360, 正北为0, 顺时针增长
                    .accuracy(1000) //accuracy  当前车辆经纬度的gps精度
                this.drivingSearch?.getRoutePlan(param, object : HttpResponseListener<DrivingResultObject?> {
                    override fun onSuccess(i: Int, regeocoderResultObject: DrivingResultObject?) {
                        if (regeocoderResultObject != null) {
                            routeCount++
                            val string = " 第  " + routeCount + " 次"
                            // Each route of the result becomes its own polyline on mTencentMap;
                            // stopped is rechecked per route so a response arriving after
                            // stopDrawing adds nothing.
                            for (route in regeocoderResultObject.result.routes) {
                                val tencentPolyline = route.polyline
                                val size = tencentPolyline.size
                                pointNumber += size
                                val str = " 驾车规划，第 " + routeCount + " 次  size = " + pointNumber + ",," + size

                                if (!stopped) {
                                    //自定义颜色线条
                                    val bz_polyline = PolylineOptions()
                                    styleSolidLine(bz_polyline, tencentPolyline, lineColor)
                                    mTencentMap?.addPolyline(bz_polyline)
                                }
                            }
                        }
                    }

                    override fun onFailure(errorCode: Int, message: String?, throwable: Throwable?) {
                        val str = " drive: " + errorCode + "  " + message
                    }
                })
            } else {
                //步行
                val param = WalkingParam(listLatLng[start], listLatLng[end])
                this.drivingSearch?.getRoutePlan(param, object : HttpResponseListener<WalkingResultObject?> {
                    override fun onSuccess(i: Int, walkingResultObject: WalkingResultObject?) {
                        logDebug("路线规划:搜索完成")
                        if (walkingResultObject != null) {
                            // result and routes are checked for null first, so an empty or partial
                            // walking response draws nothing.
                            val resultLength =
                                if (walkingResultObject.result != null && walkingResultObject.result.routes != null) {
                                    walkingResultObject.result.routes.size
                                } else {
                                    0
                                }
                            if (resultLength > 0) {
                                val size = walkingResultObject.result.routes.size
                                for (ii in 0 until size) {
                                    val route = walkingResultObject.result.routes[ii]

                                    if (!stopped) {
                                        val newPolyLine = PolylineOptions()
                                        styleSolidLine(newPolyLine, route.polyline, lineColor)
                                        mTencentMap?.addPolyline(newPolyLine)
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(errorCode: Int, message: String?, throwable: Throwable?) {
                        val str = " walk: " + errorCode + "  " + message
                    }
                })
            }
            start = end
        }
    }


    /**
     * 按坐标点 自行绘制
     */
    fun createLineRoute_bySelf(lineType: String?, lineColorName: String?, listAll: List<LatLng>?, mTencentMap: TencentMap) {
        // Draws listAll in batches, each as its own solid polyline on mTencentMap, on new threads;
        // these polylines are not recorded in polylines. The context is only checked for presence.
        if (listAll == null || listAll.size < 2) {
            return
        }
        val reference = contextRef
        reference?.get() ?: return
        // The color is chosen from the lineColorName argument.
        if ("blue".equals(lineColorName, ignoreCase = true)) {
            this.lineColor = Color.parseColor("#5083FB")
        } else if ("green".equals(lineColorName, ignoreCase = true)) {
            this.lineColor = Color.parseColor("#23BF5D")
        } else {
            this.lineColor = Color.parseColor("#E00034")
        }
        this.pointCount = listAll.size
        if (this.pointCount < 2) {
            return
        }
        logDebug(" 画路线 " + this.pointCount + " 个点")
        logDebug2(" 画路线 " + this.pointCount + " 个点")
        val isDriving = "driving" == lineType
        // The batch plan is made on a worker thread from the pointCount field, so a change to that
        // field before this runs alters the plan.
        TaskRunner.newThread {
            var stepSize = 0
            // stepSize is 200 from 10000 points upward and 100 below that; every lower branch
            // gives 100.
            if (pointCount >= 10000) {
                stepSize = 200
            } else if (pointCount >= 5000 && pointCount < 10000) {
                stepSize = 100
            } else if (pointCount >= 1000 && pointCount < 5000) {
                stepSize = 100
            } else if (pointCount < 1000) {
                stepSize = 100
            }
            // Example: 250 points give stepSize 100, 2 full batches and remainder 50, so 3
            // batches: [0,100), [100,200) and [200,250). With 200 points the remainder is 0, the
            // count stays 2 and no batch end passes pointCount.
            var totalBatches = pointCount / stepSize
            val remainder = pointCount % stepSize
            logDebug2("驾车、步行=" + lineType + ", 次数=" + totalBatches + ", 余数=" + remainder)
            if (remainder > 0) {
                totalBatches += 1
            }
            var endIndex = 0
            var start: Int

            for (i in 0 until totalBatches) {
                start = i * stepSize
                endIndex = start + stepSize
                if (stopped) {
                    logInfo(" - - - - - - break 00")
                    break
                }
                logDebug2(" - - - - - - ")
                logDebug2(" - 第 " + i + " 段 - - start = " + start + "  end = " + endIndex)
                // Only the last, short batch has endIndex past pointCount; it is cut to start +
                // remainder.
                if (endIndex > pointCount) {
                    endIndex = start + remainder
                    logDebug2(" - 确定最后一段 -")
                    logDebug2(" - 最后一段 - start = " + start + "  end = " + endIndex)
                }
                // A fresh list per batch, captured by the drawing thread below, so batches never
                // share a point list.
                var list0: MutableList<LatLng>? = ArrayList<LatLng>()

                val end2 = endIndex
                for (iii in start until end2) {
                    if (stopped) {
                        logInfo(" - - - - - - break 02")
                        break
                    }
                    if (iii < pointCount) {
                        logDebug2(" - 总第 " + iii + " ")
                        list0?.add(listAll[iii])
                    } else {
                        logDebug2(" - - - - - - break 03")
                        break
                    }
                }
                // Each batch is styled and added on its own thread, so batches may reach the map
                // in any order; an exception from addPolyline is logged and only that batch is
                // lost.
                TaskRunner.newThread {
                    //自定义颜色线条
                    val bz_polyline = PolylineOptions()
                    styleSolidLine(bz_polyline, list0!!, lineColor)
                    if (stopped) {
                        logInfo(" - - 第  " + i + " 次 绘 制 路 线 stop Draw Line=true ")
                    } else {
                        logDebug2(" - - 第  " + i + " 次 绘 制 路 线 ")
                        try {
                            mTencentMap?.addPolyline(bz_polyline)
                        } catch (e: Exception) {
                            logInfo(" - - 绘 制 路 线  Exception: " + e.toString())
                        }
                    }
                    list0?.clear()
                    list0 = null
                }
            }
        }
    }

    /**
     * 按坐标点 将路线分段绘制，通过 handler 逐段绘制
     */
    fun drawLocalLine() {
        logDebug2(" 画路线 : bySelf2 ")
        val reference = contextRef
        // Needs a live context from contextRef; otherwise it returns before touching any state.
        val context = (reference?.get()) ?: return
        // Precondition: init has set latLngList, tencentMap and presenterHelper. segmentIndex is
        // reset by init and by stopDrawing, so a run after either starts at the first batch.
        if (this.latLngList == null || (latLngList!!.size < 2)) {
            logDebug2(" 画路线 : " + latLngList?.size)
            return
        }
        this.pointCount = latLngList!!.size
        if (pointCount < 2) {
            logDebug2(" 画路线 : < 2 ")
            return
        } else {
            logDebug(" 画路线 " + this.pointCount + " 个点")
            logDebug2(" 画路线 " + this.pointCount + " 个点")
            val isDriving = "driving" == this.lineMode
            //终点 ,方式用 latLng
            val i = this.pointCount - 1
            // The listener, if set, gets the first and last point and the map before any segment
            // is drawn.
            if (null != this.lineListener) {
                this.lineListener!!.onRouteReady(this.latLngList!!.get(0), this.latLngList!!.get(i), tencentMap)
            }

            this.stepSize = 0
            //分段值，每次绘制的点数
            this.remainder = 0
            //余数
            this.totalBatches = 0
            //总批次
            if (this.pointCount >= 10000) {
                this.stepSize = 200
            } else if (this.pointCount >= 5000 && this.pointCount < 10000) {
                this.stepSize = 100
            } else if (this.pointCount >= 1000 && this.pointCount < 5000) {
                this.stepSize = 100
            } else if (this.pointCount < 1000) {
                this.stepSize = 100
            }
            // Same batch plan as createLineRoute_bySelf, but kept in fields because
            // drawLineByStep0 reads them across several calls; for example 250 points give
            // stepSize 100, remainder 50 and totalBatches 3.
            this.totalBatches = this.pointCount / this.stepSize
            //批次
            this.remainder = this.pointCount % this.stepSize
            //最后一段余数
            logDebug2("驾车、步行=" + this.lineMode + ", 次数=" + this.totalBatches + ", 余数=" + this.remainder)
            if (this.remainder > 0) {
                this.totalBatches += 1
            }
            // Starts the chain at segmentIndex, which is 0 only if init or stopDrawing ran since
            // the last run.
            this.drawLineByStep0()
        }
    }

    /**
     * 使用Handler循环绘制所有线段
     */
    private fun drawLineByStep0() {
        // Draws the batch at segmentIndex on a new thread and, unless finished, sends message 1
        // through presenterHelper, whose callback handleMessage calls this method again, so each
        // batch starts after the previous one has been added.
        if (this.stopped) {
            logInfo(" - - - - - - break 00")
            return
        }
        TaskRunner.newThread {
            // With stepSize 100 and segmentIndex 2 the range is [200,300), cut below to [200,250)
            // when pointCount is 250 and remainder 50.
            val startIndex: Int = this.segmentIndex * this.stepSize
            val end = startIndex + this.stepSize
            if (this.segmentIndex == 0) {
                logDebug2(" - - - - - - ")
                logDebug2(" - 第 " + this.segmentIndex + " 段 - - start = " + startIndex + "  end = " + end)
            }
            var endSafe = end
            if (endSafe > this.pointCount) {
                endSafe = startIndex + this.remainder
                logDebug2(" - 确定最后一段 -")
                logDebug2(" - 校正最后一段 - start = " + startIndex + "  end = " + endSafe)
            }
            val listLatLng2 = ArrayList<LatLng>()
            // completed ends the chain; it is set when stopped, when a point is absent from
            // latLngList, or after the last batch.
            var completed = false
            for (iii in startIndex until endSafe) {
                if (this.stopped) {
                    logInfo(" - - - - - - break 02")
                    completed = true
                    break
                }
                // getOrNull tolerates a list that stopDrawing or fetchLineData shortened or nulled
                // while the chain runs; an absent point ends the chain after drawing the points
                // gathered so far.
                val point = this.latLngList?.getOrNull(iii)
                if (iii < this.pointCount && point != null) {
                    listLatLng2.add(point)
                } else {
                    logDebug2(" - - - - - - break 03")
                    completed = true
                    break
                }
            }
            val newLine2 = PolylineOptions()
            styleSolidLine(newLine2, listLatLng2, lineColor)
            if (this.stopped) {
                logInfo(" - - 第  " + this.segmentIndex + " 次 绘 制 路 线 stop Draw Line=true ")
                completed = true
            } else {
                logDebug2(" - - 第  " + this.segmentIndex + " 次 绘 制 路 线 ")
                var polyline2: Polyline? = null
                // polylines records the segment so stopDrawing, pauseLines and restartLines can
                // reach it; if the map is null the !! throws, the catch logs it and the chain
                // still moves on.
                try {
                    polyline2 = tencentMap?.addPolyline(newLine2)
                    polylines?.add(polyline2!!)
                } catch (e: Exception) {
                    logInfo(" - - 绘 制 路 线  Exception: $e")
                }
            }
            val arrAry2 = listLatLng2
            arrAry2.clear()
            // With totalBatches 3, the increment after batch 2 makes segmentIndex 3, so completed
            // is set and no further message is sent.
            this.segmentIndex += 1
            if (this.segmentIndex < this.totalBatches) {
            } else {
                logDebug2(" - - 最后1段完成，结束绘制！ ")
                completed = true
            }
            // On completion the point list is cleared, which empties the list object handed to
            // init, and dropped, so a later drawLocalLine without new points returns early.
            if (completed) {
                if (null != this.latLngList) {
                    this.latLngList!!.clear()
                }
                this.latLngList = null
            } else {
                // After stopDrawing presenterHelper is null and no message is sent.
                val h = this.presenterHelper
                h?.sendEmptyMessage(1)
            }
        }
    }

    /**
     * 初始化地图、坐标点、颜色与绘制方式
     */
    fun init(map: TencentMap?, listLatLng: MutableList<LatLng>?, lineColorName: String?, mode: String?) {
        // Must run before drawLocalLine, fetchLineData or drawSingleLine: it stores the map and
        // points, resets segmentIndex and stopped, picks the ARGB colour and creates a new
        // WeakCallbackHandler with this object as its callback.
        this.tencentMap = map
        this.latLngList = listLatLng
        this.lineColorName = lineColorName
        this.lineMode = mode
        this.segmentCount = 0
        this.segmentIndex = 0
        this.stopped = false

        // 根据颜色名称 设置颜色
        if ("blue".equals(lineColorName, ignoreCase = true)) {
            this.lineColor = Color.parseColor("#5083FB")
        } else if ("green".equals(this.lineColorName, ignoreCase = true)) {
            this.lineColor = Color.parseColor("#23BF5D")
        } else {
            this.lineColor = Color.parseColor("#E00034")
        }

        this.presenterHelper = WeakCallbackHandler(this)

        // Earlier Polyline objects are dropped from the list without being removed from the map,
        // so stopDrawing must run first if they should disappear.
        if (null == this.polylines) {
            this.polylines = ArrayList<Polyline>()
        } else {
            this.polylines!!.clear()
        }
    }

    fun stopDrawing() {
        // stopped is set first so threads and callbacks already running skip adding lines; the
        // handler then gets clearCallback and is dropped, leaving drawLineByStep0 nothing to send
        // its next message through.
        this.stopped = true
        this.drivingSearch = null
        this.presenterHelper?.clearCallback()
        this.lineColor = 0
        this.lineMode = null

        //实际的操作对象
        this.tencentMap = null

        // Counters return to 0 so the next drawLocalLine plans its batches from scratch.
        this.segmentIndex = 0
        //上一次集合遍历的结束位置
        this.stepSize = 0
        //分段值，每次绘制的点数
        this.pointCount = 0
        //点总数
        this.totalBatches = 0
        //总批次
        this.remainder = 0


        if (null != presenterHelper) {
            presenterHelper!!.clearCallback()
        }
        presenterHelper = null


        // Clearing also empties the list object the caller passed to init.
        if (null != latLngList) {
            latLngList!!.clear()
        }
        latLngList = null

        // Each recorded segment is removed from the map along with its turn arrows, then the list
        // is dropped, so restartLines after this returns at once.
        if (null != polylines) {
            val size = polylines!!.size

            val timeStart = System.currentTimeMillis()
            logInfo(" - - stop Line - - ")
            if (size > 0) {
                var iii = 0
                while (iii < size) {
                    val polyline: Polyline? = this.polylines?.get(iii)
                    if (null != polyline) {
                        if (false) { // the served map SDK (4.3.9.9) has no Polyline.isRemoved; remove() is called every time
                            logInfo(" 移除 第 " + iii + "  isRemoved =true ")
                        } else {
                            polyline.remove()
                            polyline.cleanTurnArrow()
                        }
                    }
                    logInfo(" 移除 第 " + iii + " ")
                    iii++
                }
            }
            this.polylines?.clear()
            this.polylines = null

            val timeEnd = System.currentTimeMillis()
            logInfo(" 移除时间： " + (timeEnd - timeStart))
        }
        logInfo(" stop Line 08.01 ")
    }

    /**
     * 兼容暂停状态，移除已绘制的路线
     */
    fun pauseLines() {
        // Removes every recorded segment from the map but keeps the Polyline objects in polylines,
        // so restartLines can later read their polylineOptions.
        if (this.polylines == null) {
            return
        }
        logInfo(" pause 状态，路线处理 ")
        val size = this.polylines!!.size

        val timeStart = System.currentTimeMillis()

        if (size > 0) {
            var iii = 0
            while (iii < size) {
                val polyline: Polyline? = this.polylines?.get(iii)
                if (null != polyline) {
                    if (false) { // the served map SDK (4.3.9.9) has no Polyline.isRemoved; remove() is called every time
                        logInfo(" 移除 第 " + iii + "  isRemoved =true ")
                    } else {
                        polyline.remove()
                        polyline.cleanTurnArrow()
                    }
                }
                logInfo(" 移除 第 " + iii + " ")
                iii++
            }
        }
        val timeEnd = System.currentTimeMillis()
        logInfo(" 移除时间： " + (timeEnd - timeStart))
    }


    /**
     * 兼容 resume 状态
     */
    fun restartLines() {
        // Re-adds each recorded segment from its polylineOptions and puts the new Polyline in the
        // same slot, so a later pauseLines or stopDrawing acts on the new objects; tencentMap must
        // still be set, since a null result reaches the !! and throws.
        if (this.polylines == null) {
            return
        }
        logInfo(" restart 状态，路线处理 ")
        val size = this.polylines!!.size


        val timeStart = System.currentTimeMillis()

        if (size > 0) {
            for (i in 0 until size) {
                val polyline1 = this.polylines?.get(i)
                val polylineOptions = polyline1?.polylineOptions

                if (polylineOptions != null) {
                    var polyline: Polyline? = null
                    if (tencentMap != null) {
                        polyline = tencentMap!!.addPolyline(polylineOptions)
                    }

                    logInfo(" 添加 第 $i ")
                    this.polylines?.set(i, polyline!!)
                }
            }
        }
        val timeEnd = System.currentTimeMillis()
        logInfo(" restart 添加时间： " + (timeEnd - timeStart))
    }


    /**
     * 异步获取路线点，整段拆分解析后分段绘制
     *
     * @param tabId
     */
    fun fetchLineData(tabId: String?) {
        // Loads and parses the route on a new thread, then calls drawLocalLine on that same
        // thread; init must have run so that map, colour and handler are set. A null tabId does
        // nothing.
        logDebug2(" - - fetch line tabid: $tabId:")
        if (null == tabId) {
            return
        }
        TaskRunner.newThread {
            val startTime = System.currentTimeMillis()
            var useQn = false
            var rawMsg: String? = null
            val config = ConfigUtil()
            // Only the config value 1, in any case, selects the PresenterCdn path lookup; its
            // result is appended to the configured domain and fetched with fetchSync.
            val mapQn = "1".equals(config.mapQiniuCache, ignoreCase = true)
            if (mapQn) {
                useQn = true
                val presenterLines: PresenterCdn = PresenterCdn(contextRef?.get())
                val s: String? = presenterLines.getLine(tabId)
                val domain = config.mapQiniuDomain
                // An empty path from getLine falls back to the other branch's source, and the
                // timing is then reported as line rather than QiN_line.
                if (StringHelper.isEmpty(s)) {
                    //显示走腾讯接口的线条
                    rawMsg = PlayMapUrls().buildPlayMapTxPointsUrl(tabId)
                    useQn = false
                } else {
                    val url = domain + s
                    rawMsg = OkGoApi.getInstance().fetchSync(url, "utf-8", false)
                    if (AppConfig.updateCheckEnabled) {
                        val info = " - 地图路线 - by 七牛:url=" + url
                    }
                }
            } else {
                if (AppConfig.updateCheckEnabled) {
                    val info = " - 地图路线 - by 十六番:tabId=" + tabId
                }
                rawMsg = PlayMapUrls().buildPlayMapTxPointsUrl(tabId)
            }

            // The reported time covers only the fetch, measured from startTime, before parsing
            // begins.
            if (useQn) {
                logDuration("QiN_line", R.string.map024, startTime)
            } else {
                logDuration("line", R.string.map024, startTime)
            }

            logDebug2(" - - fetch line start:")
            try {
                if (StringHelper.isEmpty(rawMsg)) {
                    return@newThread
                }
                // The response must be a JSON object whose msg field is an array; an absent or
                // empty array ends the thread without touching latLngList, while text that is not
                // JSON throws and is logged by the outer catch.
                val root: JSONArray = JSONObject(rawMsg).optJSONArray("msg") ?: return@newThread

                if (root.length() == 0) {
                    return@newThread
                }
                val start = System.currentTimeMillis()
                // Reuses the list object from init when present, so the caller's list is cleared
                // and refilled.
                if (latLngList == null) {
                    latLngList = ArrayList()
                } else {
                    latLngList!!.clear()
                }
                for (i in 0 until root.length()) {
                    val o = root.get(i)
                    if (null == o) {
                        continue
                    }

                    // Each element must be a string; any other type makes the cast throw, which
                    // the outer catch handles, so nothing is drawn. Strings with no ';', or one at
                    // index 0, are skipped.
                    val str: String = o as String
                    if (StringHelper.isEmpty(str) || (str.indexOf(";") <= 0)) {
                        continue
                    }
                    // A string like a,b;c,d gives pieces a,b and c,d; a trailing ';' leaves an
                    // empty last piece, which has no comma and so takes the error branch below.
                    val parts_all: List<String> = str.split(";")
                    var length = 0
                    var clearMode = false
                    if (parts_all.size > 0) {
                        length = parts_all.size
                    }
                    logDebug2(" - - 第 " + i + " 组   总共：" + length)
                    if (length > 0) {
                        for (j in 0 until length) {
                            val part_zb: String = parts_all[j]
                            // Split at the first comma: the text after it becomes the latitude and
                            // the text before it the longitude, since LatLng takes latitude first.
                            val index2 = part_zb.indexOf(",")
                            //用 [ ","  ] 取点的经纬度,

                            if (index2 > 0) {
                                val lat: String = part_zb.substring(0, index2)
                                val lng: String = part_zb.substring(index2 + 1)

                                var pt_lat = 0.0
                                try {
                                    pt_lat = lng.toDouble()
                                } catch (e: Exception) {
                                    clearMode = true
                                    logDebug2(" Exception ..01.. ")
                                    break
                                }

                                var pt_lng = 0.0
                                try {
                                    pt_lng = lat.toDouble()
                                } catch (e: Exception) {
                                    clearMode = true
                                    logDebug2(" Exception ..02.. ")
                                    break
                                }

                                val bd_lat_lng = LatLng(pt_lat, pt_lng)
                                latLngList?.add(bd_lat_lng)
                            } else {
                                clearMode = true
                                logDebug2(" Exception ..03.. ")
                                break
                            }
                        }
                        // A bad piece stops its group and clears every point collected so far,
                        // from earlier groups too; later groups still append.
                        if (clearMode) {
                            latLngList?.clear()
                        }
                    }
                }
                val end = System.currentTimeMillis()
                logDebug2("解析-耗费时间：" + (end - start))
                logDebug2("listAll2：" + latLngList?.size)

                //画地图
                drawLocalLine()
            } catch (e: Exception) {
                logDebug2(" Exception ... $e")
            }
        }
    }

    /**
     * Rounds the elapsed milliseconds to whole seconds, half up, then clamps to 1..70: 300 ms
     * gives 1, 2499 ms gives 2, 5600 ms gives 6 and 120000 ms gives 70. It sends that number as
     * one event and a bucket label (6 and over, 5, 4, 3, or 1 and 2) as a second event named str
     * plus _detail.
     */
    fun logDuration(str: String, strResId: Int, startTime: Long) {
        val duration = System.currentTimeMillis() - startTime
        val ltime = duration / 1000
        val rt = duration % 1000
        var endtimeSS: Long = ltime
        if (rt >= 500) {
            endtimeSS = ltime + 1
        }
        if (endtimeSS == 0L) {
            endtimeSS = 1
        } else if (endtimeSS >= 70) {
            endtimeSS = 70
        }
        AnalyticsUtil.sendEvent(strResId, str, "" + endtimeSS)
        var ff: String = str + "_detail"
        if (endtimeSS >= 6) {
            AnalyticsUtil.sendEvent(strResId, ff, "大于等于6")
        } else if (endtimeSS >= 5 && endtimeSS < 6) {
            AnalyticsUtil.sendEvent(strResId, ff, "大于等于5")
        } else if (endtimeSS >= 4 && endtimeSS < 5) {
            AnalyticsUtil.sendEvent(strResId, ff, "大于等于4")
        } else if (endtimeSS >= 3 && endtimeSS < 4) {
            AnalyticsUtil.sendEvent(strResId, ff, "大于等于3")
        } else {
            AnalyticsUtil.sendEvent(strResId, ff, "1或者2")
        }
    }

    /**
     * Notified by drawLocalLine with the first and last points before any batch is drawn; the map
     * argument may be null.
     */
    interface LineTengXunInterface {
        fun onRouteReady(start: LatLng, end: LatLng, tencentMap: TencentMap?)
    }

    fun logDebug2(message: String?) {
        if (this.logEnabled) {
        }
    }

    fun logInfo(message: String?) {
        if (this.logEnabled) {
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // The message content is ignored, so any message reaching this callback draws the next
        // segment.
        this.drawLineByStep0()
        return false
    }
}
