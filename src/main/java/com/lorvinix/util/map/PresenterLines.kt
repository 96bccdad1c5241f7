/*
 * Draws route polylines on a Baidu map, mainly in three ways: chaining walking searches between
 * consecutive points, firing walking or driving searches for every point pair at once, and
 * fetching a precomputed point list that is drawn in fixed-size chunks. On the chunked path,
 * fetchLineData runs on a worker thread, fills linePoints and calls drawLinesBySelf.
 * drawLineByStep then draws one chunk per call and posts a message whose handleMessage callback
 * starts the next chunk. init must run first for planNextSegment and chunked drawing to reach the
 * map, because it sets baiduMap, routeSearch, handler and overlays. release destroys the route
 * searches and sets stopped, which the search callbacks and the chunk loop check before adding
 * anything.
 */
package com.lorvinix.util.map

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.IntegralRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.zenvabex.app.R
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.map.base.BaseMap0
import com.lorvinix.util.map.overlay.DrivingRouteMarkerListener
import com.lorvinix.util.map.overlay.LineOverlayBuilder
import com.lorvinix.util.map.overlay.RouteMarkerListener
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.TaskRunner

/**
 * Acts as its own route-search listener for planNextSegment and as the Handler callback for
 * chunked drawing, so both result streams come back into this instance's shared fields.
 */
class PresenterLines(context:Context?) : BaseMap0(context),OnGetRoutePlanResultListener, Handler.Callback{

    /**
     * Target map for planNextSegment results and chunked drawing; set by init and used
     * null-safely, so before init those paths add nothing.
     */
    var baiduMap: BaiduMap? = null

    /**
     * Last point of the previous chunk, prepended to the next chunk so consecutive polylines join;
     * reset to null at the start of each chunked draw.
     */
    var lastPoint:LatLng? = null

    /**
     * Created by init and used only by planNextSegment; its results return to
     * onGetWalkingRouteResult on this instance.
     */
    var routeSearch: RoutePlanSearch? = null

    /**
     * Built with this instance as callback, so sendEmptyMessage from drawLineByStep ends in
     * handleMessage and draws the next chunk.
     */
    var handler:WeakCallbackHandler? = null

    /**
     * Built on the first chunk with the colorName current at that moment, then reused for later
     * draws.
     */
    var lineOverlay: LineOverlayBuilder?= null
    var points: List<LatLng>? = null
    /**
     * Filled by fetchLineData and consumed by drawLineByStep; cleared and set to null once the
     * last chunk is drawn or drawing stops.
     */
    var linePoints: MutableList<LatLng>? = null
    /**
     * Set by release and reset to false by init; read by the search callbacks and the chunk loop
     * so that nothing new is added once it is true.
     */
    var stopped = false
    var steps = 0

    /**
     * Polylines added by chunked drawing; init empties this list.
     */
    var overlays: MutableList<Overlay>?= null
    var debug = false
    /**
     * Index of the start point of the segment planNextSegment searches next; each walking result
     * advances it.
     */
    var routeIndex = 0

    /**
     * Pixel width taken from the dp6 dimension in init; drawCustomLine draws at twice this width.
     */
    var lineWidth = 0
    var lineColor = 0

    /**
     * Chunk bookkeeping for drawLineByStep: stepIndex is the next chunk and stepSize the points
     * per chunk; stepTotal counts chunks, including a final short chunk of remainder points.
     */
    var stepIndex = 0
    var stepSize = 0
    var pointTotal = 0
    var stepTotal = 0
    var remainder = 0

    /**
     * Attached as the "model" entry of drawCustomLine's overlay extra info.
     */
    var model:String? = ""
    var travelMode: String? = ""

    var colorName:String? = ""

    /**
     * Searches created by planRoutes, kept so release can destroy them.
     */
    private val extraSearches = ArrayList<RoutePlanSearch>()

    override fun log(msg:String?){
        if (debug){
        }
    }

    fun logVerbose(msg:String?){
        if (debug){
        }
    }

    /**
     * Prepares state for planNextSegment and chunked drawing. Calling it again resets routeIndex
     * and stopped, creates a new search and empties overlays, so planning can start over.
     */
    fun init(baiduMap: BaiduMap?, points: List<LatLng>?,colorName:String?){

        this.baiduMap = baiduMap
        this.points = points
        this.colorName = colorName

        routeIndex = 0
        stopped = false
        routeSearch = RoutePlanSearch.newInstance()

        routeSearch?.setOnGetRoutePlanResultListener(this)
        lineWidth = FanApplication.getInstance().resources.getDimension(R.dimen.dp6).toInt()
        // Case-insensitive match; any other name, including null, falls through to the red colour.
        if("blue".equals(this.colorName,true)){
            lineColor = Color.parseColor("#5083FB")
        }else if ("green".equals(this.colorName,true)){
            lineColor = Color.parseColor("#23BF5D")
        }else{
            lineColor = Color.parseColor("#E00034")
        }

        handler = WeakCallbackHandler(this)

        if(overlays == null) {
            overlays = ArrayList()
        }else{
            overlays?.clear()
        }
    }

    fun setModelText(text:String?){
        this.model = text
    }

    /**
     * Starts one walking search from points[routeIndex] to points[routeIndex + 1]. The result
     * callback advances routeIndex and calls this method again, so segments are requested one
     * after another. With 4 points it searches 0→1, 1→2 and 2→3; the fourth call sees end == 4 and
     * stops.
     */
    fun planNextSegment() {
        val list = this.points
        if(list == null || list.size < 2){
            return
        }
        val size = list.size
        if(size < 2){
            return
        }
        logDebug(" 画路线 " + size + " 个点")
        if (routeIndex == size) {
            return
        }
        val start = routeIndex
        val end = routeIndex + 1
        logDebug(" start = " + start + "  end = " + end)
        if (end == size) {
            return
        }

        val s = list[start]
        val e = list[end]

        val s1 = PlanNode.withLocation(s)
        val e1 = PlanNode.withLocation(e)

        // The result arrives asynchronously in onGetWalkingRouteResult.
        routeSearch?.walkingSearch(
            WalkingRoutePlanOption()
                .from(s1)
                .to(e1))
    }

    /**
     * Each message posted by drawLineByStep draws the next chunk. Returning false means that,
     * under Handler.Callback, the message is not treated as consumed.
     */
    override fun handleMessage(msg: Message): Boolean {
        drawLineByStep()
        return false
    }

    /**
     * Advances to the next segment before looking at the result, so a failed or empty search does
     * not stall the chain. The next search is also issued before this result is drawn.
     */
    override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {
        routeIndex++
        val ERRORNO = result?.error

        if (!stopped) {
            planNextSegment()
        }

        logDebug("路线规划:搜索完成")
        //获取步行线路规划结果
        if (null == result || ERRORNO != SearchResult.ERRORNO.NO_ERROR) {
            logDebug("路线规划:未找到结果,检查输入")
            return
        }
        if (ERRORNO == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            logDebug("起终点或途经点地址有岐义，通过以下接口获取建议查询信息")
            return
        }
        if (stopped) return
        if (ERRORNO == SearchResult.ERRORNO.NO_ERROR) {
            //创建RouteMarkerListener实例
            val routeOverlay0 = RouteMarkerListener(colorName, baiduMap)
            //获取路径规划数据,(以返回的第一条数据为例)
            //为RouteMarkerListener实例设置路径数据
            baiduMap?.setOnMarkerClickListener(routeOverlay0)

            // Only the first of the returned route lines is drawn.
            routeOverlay0.setData(result.routeLines[0])
            routeOverlay0.addToMap()
            return
        }

    }

    //=========================================================百度SDK 路线 的 开始========================

    override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {

    }

    /**
     * routeSearch only issues walking searches, so these result types have nothing to handle.
     */
    override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {

    }

    override fun onGetTransitRouteResult(result: TransitRouteResult?) {

    }

    override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {

    }

    override fun onGetBikingRouteResult(result: BikingRouteResult?) {

    }

    override fun onGetIntegralRouteResult(result: IntegralRouteResult?) {

    }

    //=========================================================百度SDK 路线 的 结束========================

    fun drawDirectionLine(list: List<LatLng>?,mBaiduMap: BaiduMap){
        // Null or empty lists draw nothing. Otherwise the textured dotted line from
        // createDirectionLine is added with zIndex 1, above the zIndex 0 that drawCustomLine uses.
        if (list == null || list.size == 0) {
            return
        }
        val mPolyline = mBaiduMap.addOverlay(createDirectionLine(list)) as Polyline
        mPolyline.zIndex = 1
    }

    /**
     * 生成 虚线 叠加物
     */
    fun createDottedLine(list: List<LatLng>?): OverlayOptions? {
        if (list == null || list.size == 0) {
            return null
        }

        // The layout is inflated without a parent and rendered into a bitmap that textures the
        // line; contextRef must still hold a live context.
        val custom0 = BitmapDescriptorFactory.fromView(
            LayoutInflater.from(contextRef?.get())
                .inflate(R.layout.baidu_map_fangxiang0, null)
        )

        val textureList = ArrayList<BitmapDescriptor>()
        textureList.add(custom0)

        return PolylineOptions()
            .width(10)
            .customTexture(custom0)
            .dottedLine(true)//虚线
            .points(list)
    }

    /**
     * Builds three textures from the same layout. textureIndex maps segments 0, 1 and 2 of the
     * line to entries 0, 1 and 2 of the texture list.
     */
    fun createMultiTextureLine(list: List<LatLng>?): OverlayOptions? {
        if (list == null || list.size == 0) {
            return null
        }
        val custom0 = BitmapDescriptorFactory.fromView(
            LayoutInflater.from(contextRef?.get())
                .inflate(R.layout.baidu_map_fangxiang0, null)
        )
        val custom1 = BitmapDescriptorFactory.fromView(
            LayoutInflater.from(contextRef?.get())
                .inflate(R.layout.baidu_map_fangxiang0, null)
        )
        val custom2 = BitmapDescriptorFactory.fromView(
            LayoutInflater.from(contextRef?.get())
                .inflate(R.layout.baidu_map_fangxiang0, null)
        )

        val textureList = ArrayList<BitmapDescriptor>()
        textureList.add(custom0)
        textureList.add(custom1)
        textureList.add(custom2)

        val textureIndexs = listOf(0, 1, 2)

        return PolylineOptions()
            .width(10)
            .customTextureList(textureList)//设置纹理列表
            .textureIndex(textureIndexs)//设置每段折线对应的纹理的下标
            .dottedLine(true)//虚线
            .points(list)
    }

    /**
     * One asset texture, selected by index 0, for a dotted line of width 10; null or empty lists
     * give null.
     */
    fun createDirectionLine(list: List<LatLng>?): PolylineOptions? {
        if (list == null || list.size == 0) {
            return null
        }

        val custom0 = BitmapDescriptorFactory.fromAsset("map/bd_map_fx_red.png")

        val textureList = ArrayList<BitmapDescriptor>()
        textureList.add(custom0)

        val textureIndexs = listOf(0)

        return PolylineOptions()
            .width(10) // 线宽
            .customTextureList(textureList)//设置纹理列表
            .textureIndex(textureIndexs)//设置每段折线对应的纹理的下标
            .dottedLine(true)//虚线
            .points(list)
    }


    /**
     * Requests a route for every consecutive pair of points at once, rather than chaining like
     * planNextSegment. Results can arrive in any order, and each is drawn as it comes in. A
     * travelMode of "driving" selects driving searches; any other value, including null, selects
     * walking.
     */
    fun planRoutes(
        routeType:Int,
        listRoute: List<WalkingRouteLine>,
        travelMode: String?,
        markerTitle:String?,
        points: List<LatLng>?,
        mBaiduMap:BaiduMap) {

        if(points == null || points.size < 2){
            return
        }

        if (contextRef?.get() == null) {
            return
        }

        // Each call gets its own search and listener, so its results use this call's markerTitle
        // and map. The search is kept in extraSearches so release can destroy it.
        val routeSearch_ = RoutePlanSearch.newInstance()
        extraSearches.add(routeSearch_)
        val listener = object :OnGetRoutePlanResultListener{

            override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {

                logDebug("路线规划:搜索完成")

                if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    logDebug("路线规划:未找到结果,检查输入")
                    val routeLinesMsg = " 步行 规划 routeLines:" + result?.routeLines
                    val errorMsg = " 步行 规划 error:" + result?.error
                    return
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    logDebug("起终点或途经点地址有岐义，通过以下接口获取建议查询信息")
                    return
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                    val overlay = RouteMarkerListener(markerTitle,mBaiduMap)

                    mBaiduMap.setOnMarkerClickListener(overlay)

                    overlay.setData(result.routeLines[0])

                    // stopped is checked when the result arrives, so results of searches started
                    // before release are not added.
                    if(!stopped) {
                        overlay.addToMap()
                    }

                }

            }

            override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {

                if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    logDebug("驾车-路线规划:未找到结果,检查输入")
                    return
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    logDebug("驾车-起终点或途经点地址有岐义，通过以下接口获取建议查询信息")
                    return
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                    val overlay = DrivingRouteMarkerListener(markerTitle,mBaiduMap)

                    // A driving result is drawn only when it holds at least one route line, and
                    // then only its first line.
                    if(result.routeLines.size>0) {

                        val line = result.routeLines[0]
                        mBaiduMap.setOnMarkerClickListener(overlay)
                        overlay.setData(line)

                        if (!stopped) {
                            overlay.addToMap()
                        }
                    }

                }

            }
            override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {

            }

            override fun onGetTransitRouteResult(result: TransitRouteResult?) {

            }

            override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {

            }

            override fun onGetBikingRouteResult(result: BikingRouteResult?) {

            }

            override fun onGetIntegralRouteResult(result: IntegralRouteResult?) {

            }


        }

        routeSearch_.setOnGetRoutePlanResultListener(listener)

        val list_ = points

        val size = list_.size
        if(size < 2){
            return
        }
        logDebug(" 画路线 " + size + " 个点")

        // k advances before end is computed, so each pass searches k-1 to k. With 3 points it
        // searches 0→1 and 1→2, then end == 3 returns. stopped is checked before each request.
        var k = 0
        while(k < size){

            if(stopped){
                break
            }

            val start = k
            k++;
            val end = k

            logDebug(" start = " + start + "  end = " + end)

            if (end == size) {
                return
            }

            val s = list_[start]
            val e = list_[end]

            val s1 = PlanNode.withLocation(s)
            val e1 = PlanNode.withLocation(e)

            if("driving".equals(travelMode)){
                val options = DrivingRoutePlanOption().from(s1).to(e1)
                routeSearch_.drivingSearch(options)
            }else{
                val options = WalkingRoutePlanOption().from(s1).to(e1)
                routeSearch_.walkingSearch(options)
            }
        }
    }

    /**
     * Runs on a worker thread. It picks a data source, reports how long that took, parses the msg2
     * array into linePoints and starts chunked drawing. A null tabid does nothing.
     */
    fun fetchLineData(tabid:String?) {

        log(" - - fetch line tabid: " + tabid +  ":")

        if(tabid == null){
            return
        }

        TaskRunner.newThread {

            //上报：客户端的数据获取用时
            val spaceUse = System.currentTimeMillis()

            var goQiniu = false
            var url: String? = ""

            val configUtil = ConfigUtil()

            // When the flag is "1", the line path comes from PresenterCdn and is fetched
            // synchronously from the configured domain; url then holds the response body, not an
            // address.
            if ("1".equals(configUtil.mapQiniuCache, ignoreCase = true)){
                goQiniu = true
                val presenterCdn = PresenterCdn(contextRef?.get())

                val cdnmap = presenterCdn.getLine(tabid)

                val qnHead = configUtil.mapQiniuDomain

                // An empty path clears goQiniu and takes the address from PlayMapUrls instead.
                if(StringHelper.isEmpty(cdnmap)) {
                    //如果 cdnmap 为空，不走七牛，走原服务器

                    goQiniu = false

                    url = PlayMapUrls().buildPlayMapTxPointsUrl(tabid)


                }else{
                    url = qnHead + cdnmap
                    val result_str = OkGoApi.getInstance().fetchSync(url,"utf-8",false)
                    if(AppConfig.updateCheckEnabled) {
                        val msg = " - 地图路线 - by 七牛:url=" + url
                    }
                    url = result_str
                }

            }else{
                if(AppConfig.updateCheckEnabled) {
                    val msg = " - 地图路线 - by 十六番:tabId=" + tabid
                }

                url = PlayMapUrls().buildPlayMapTxPointsUrl(tabid)

            }

            //上报：客户端的数据获取用时
            if(goQiniu){
                // The elapsed time covers the config lookup and, when goQiniu is true, the
                // synchronous fetch.
                logTiming("QiN_line", R.string.map024,spaceUse)
            }else{
                logTiming("line",R.string.map024,spaceUse)
            }

            log(" - - fetch line start:")

            try{

                // Empty text ends the thread without touching linePoints.
                if(StringHelper.isEmpty(url)){
                    return@newThread
                }

                // A JSON error, or a msg2 entry that is not a string, throws into the catch below,
                // and then this call draws nothing.
                val obj = JSONObject(url)

                val qiuNiuData = obj.optJSONArray("msg2")

                if(qiuNiuData == null || qiuNiuData.length() == 0){
                    return@newThread
                }

                val section_parse_time = System.currentTimeMillis()

                // The list is reused across fetches and emptied first, so points from an earlier
                // fetch are discarded.
                if(linePoints == null){
                    linePoints = ArrayList()
                }else{
                    linePoints?.clear()
                }

                // Each msg2 entry is a group of points separated by semicolons, each point written
                // as longitude,latitude, and all groups go into one list. Example:
                // "116.40,39.90;116.41,39.91" gives LatLng(39.90, 116.40) then LatLng(39.91,
                // 116.41).
                val len = qiuNiuData.length()
                for( i in 0 until len){

                    val lines2 = qiuNiuData.get(i)
                    if(lines2 != null){
                        lines2 as String
                        // An entry must contain a semicolon after its first character, so a single
                        // point with no semicolon is skipped.
                        if(!StringHelper.isEmpty(lines2) && lines2.indexOf(";") > 0) {

                            val sz_point = lines2.split(";")

                            val sub_length = sz_point.size

                            log(" - - 第 " + i + " 组   总共：" + sub_length )

                            var hasError = false

                            for (j in 0 until sub_length){

                                val point = sz_point[j]

                                val index = point.indexOf(",")

                                // A comma that is missing or at position 0 marks the point as
                                // malformed.
                                if(index > 0){

                                    val lngText = point.substring(0,index)

                                    val indexInclude = index + 1

                                    val laText = point.substring(indexInclude )

                                    val la = try {
                                        laText.toDouble()
                                    } catch (e: Exception) {
                                        log(" Exception ..01.. ")
                                        hasError = true
                                        break
                                    }

                                    val lng = try {
                                        lngText.toDouble()
                                    } catch (e: Exception) {
                                        log(" Exception ..02.. ")
                                        hasError = true
                                        break
                                    }

                                    val latlng = LatLng(la,lng)
                                    linePoints?.add(latlng)

                                }else{
                                    log(" Exception ..03.. ")
                                    hasError = true
                                    break
                                }

                            }

                            // A malformed point empties the whole list, including groups parsed
                            // before it. Later groups are still parsed and appended.
                            if(hasError) {
                                linePoints?.clear()
                            }

                        }
                    }
                }
                log("解析-耗费时间：" + (System.currentTimeMillis() - section_parse_time))
                log("listAll2：" + linePoints?.size)

                // Runs on this worker thread; drawing continues from here.
                drawLinesBySelf()


            }catch(e:Exception){
                log(" Exception ... " + e.toString())

            }

        }

    }

    /**
     * Rounds elapsed milliseconds to whole seconds, half up, and clamps the result to 1..70 before
     * sending it as an event. A second event under tagR0_detail carries a bucket label for 6 or
     * more, 5, 4, 3, or 1 or 2 seconds. Examples: 2499 ms gives 2, 2500 gives 3, 300 gives 0 and
     * then 1, and 80000 gives 70.
     */
    fun logTiming(tagR0: String, logId: Int, startTime: Long) {
        var time = System.currentTimeMillis() - startTime
        var time_sec = time / 1000
        if(time % 1000 >= 500){//四舍五入
            time_sec++
        }
        if(time_sec == 0L){
            time_sec = 1
        }else{
            //最后 如果大于 70 秒
            if(time_sec >= 70){
                time_sec = 70
            }
        }

        AnalyticsUtil.instance.onEvent(logId, tagR0, time_sec.toString() + "");

        val tag_de =  tagR0 + "_detail"
        if(time_sec >= 6) {
            AnalyticsUtil.instance.onEvent(logId, tag_de, "大于等于6");
        }else if(time_sec >= 5 && time_sec < 6){
            AnalyticsUtil.instance.onEvent(logId, tag_de, "大于等于5");
        }else if(time_sec >= 4 && time_sec < 5){
            AnalyticsUtil.instance.onEvent(logId, tag_de, "大于等于4");
        }else if(time_sec >= 3 && time_sec < 4){
            AnalyticsUtil.instance.onEvent(logId, tag_de, "大于等于3");
        }else{
            AnalyticsUtil.instance.onEvent(logId, tag_de, "1或者2");
        }

    }

    /**
     * Splits linePoints into chunks and starts the first one; needs a live context and at least
     * two points.
     */
    fun drawLinesBySelf(){
        log(" 画路线 : bySelf2 ")
        if (contextRef?.get() == null) {
            return
        }
        if(linePoints == null || linePoints!!.size < 2){
            log(" 画路线 : " + linePoints?.size)
            return
        }
        pointTotal = linePoints!!.size

        if(pointTotal < 2){
            log(" 画路线 : < 2 ")
            return
        }

        logDebug(" 画路线 " + pointTotal + " 个点")
        log(" 画路线 " + pointTotal + " 个点")

        val isDriving = "driving".equals(travelMode)
        stepIndex = 0
        lastPoint = null
        stepSize = 0
        remainder = 0//余数 剩余
        stepTotal = 0

        // 10000 or more points use chunks of 200, and every smaller count uses 100. Example: 2350
        // points give 23 full chunks and a remainder of 50, so stepTotal becomes 24.
        if(pointTotal >= 10000){
            stepSize = 200
        }else if(pointTotal >= 5000 && pointTotal < 10000){
            stepSize = 100
        }else if(pointTotal >= 1000 && pointTotal < 5000){
            stepSize = 100
        }else if(pointTotal < 1000){
            stepSize = 100
        }

        stepTotal = pointTotal / stepSize
        remainder = pointTotal % stepSize
        log("驾车、步行=" + travelMode + ", 次数=" + stepTotal + ", 余数=" + remainder)

        if(remainder > 0){
            stepTotal = stepTotal + 1
        }

        // Returns at once, because drawLineByStep hands the chunk to a new thread.
        drawLineByStep()

    }

    /**
     * Draws chunk stepIndex on a new thread, then either finishes or posts a message so
     * handleMessage calls this again. A chunk's thread posts only after its own draw, so chunks
     * are drawn in order.
     */
    private fun drawLineByStep(){
        if (stopped) {
            logVerbose(" - - - - - - break 00")
            return
        }

        TaskRunner.newThread {
            var start = stepIndex * stepSize
            var end = start + stepSize

            if(stepIndex == 0){
                log(" - - - - - - ")
                log(" - " + "第 " + stepIndex + " 段 " + "- - start = " + start + "  end = " + end)
            }

            // Only the final short chunk overruns. With 2350 points, chunk 23 has start 2300 and
            // end 2400, corrected to 2300 + 50 = 2350. When the count divides evenly, end equals
            // pointTotal and no correction happens.
            if(end > pointTotal){
                end = start + remainder
                log(" - 确定最后一段 -")
                log(" - 校正最后一段 " + "- start = " + start + "  end = " + end)
            }
            var isLast0 = false
            val linesZdy = linePoints

            val polylines = ArrayList<LatLng>()
            var pointIndex = start

            while(pointIndex < end) {

                if (stopped) {
                    isLast0 = true
                    logVerbose(" - - - - - - break 02")
                    break
                } else {

                    if(pointIndex < pointTotal) {
                        // The previous chunk's last point opens this chunk. So chunk 1 draws
                        // points 99 through 199 and joins chunk 0 without a gap.
                        val last = lastPoint
                        if(last != null){
                            polylines.add(last)
                            lastPoint = null
                        }
                        polylines.add(linesZdy!![pointIndex])

                        if(pointIndex == end - 1){
                            lastPoint = linesZdy!![pointIndex]
                        }
                    }else {
                        isLast0 = true
                        log(" - - - - - - break 03")
                        break
                    }

                }

                pointIndex++;
            }

            if(lineOverlay == null){
                lineOverlay = LineOverlayBuilder(colorName)
            }
            val opts = lineOverlay?.buildOptions(polylines)

            if (stopped) {
                logVerbose(" - - 第  " + stepIndex + " 次 绘 制 路 线" + " stop Draw Line=" + true + " ")
                isLast0 = true
            }
            else {

                log(" - - 第  " + stepIndex + " 次 绘 制 路 线 ")

                // A failed add, including a null overlay, is logged and the chunk is skipped;
                // drawing still moves on to the next chunk.
                try{
                    val line = baiduMap?.addOverlay(opts)
                    overlays?.add(line!!)
                }catch(e:Exception){
                    logVerbose(" - - 绘 制 路 线" + "  Exception: " + e.toString())
                }

            }

            polylines.clear()

            stepIndex++;


            // After the last chunk, or when stopped, linePoints is released; otherwise the next
            // chunk is requested through the handler.
            if(stepIndex >= stepTotal){
                isLast0 = true
                log(" - - 最后1段完成，结束绘制！ ")
            }

            if (isLast0) {
                this@PresenterLines.linePoints?.clear()
                this@PresenterLines.linePoints = null
            }else{
                // Without a handler from init, no further chunk is drawn.
                this@PresenterLines.handler?.sendEmptyMessage(1)
            }

        }

    }

    /**
     * Plain single-colour line of width 10; null or empty lists give null.
     */
    fun createSolidLine(list: List<LatLng>?): OverlayOptions? {
        if (list == null || list.size == 0) {
            return null
        }
        return PolylineOptions()
            .width(10)
            .color(Color.parseColor("#fc9700"))
            .points(list)
    }

    /**
     * Needs at least two points. Picks a texture asset by colorName, case-insensitively, using the
     * blue texture for unmatched or null names, and draws at twice lineWidth.
     */
    fun drawCustomLine(list: List<LatLng>?, mBaiduMap: BaiduMap){
        if (list == null || list.size == 0) {
            logDebug(" return  createLine_zdy =" + list?.size)
            return
        }
        if(list.size == 1){
            logDebug(" size = 1 , return  createLine_zdy ")
            return
        }
        lineColor = Color.parseColor("#800000")
        var texturePath = "map/baidu_zdy_line_blue.png"
        if ("blue".equals(this.colorName, true)) {
            texturePath = "map/baidu_zdy_line_blue.png"
        } else if ("red".equals(this.colorName, true)) {
            texturePath = "map/baidu_zdy_line_red.png"
        } else if ("green".equals(this.colorName, true)) {
            texturePath = "map/baidu_zdy_line_green.png"
        } else if ("cadetblue".equals(this.colorName, true)) {
            texturePath = "map/baidu_zdy_line_cadetblue.png"
        } else if ("gold".equals(this.colorName, true)) {
            texturePath = "map/baidu_zdy_line_gold.png"
        } else if ("hotpink".equals(this.colorName, true)) {
            texturePath = "map/baidu_zdy_line_hotpink.png"
        }

        val mDescriptor = BitmapDescriptorFactory.fromAsset(texturePath)
        val mOptions = PolylineOptions()
            .width(lineWidth * 2) // 线宽
            .clickable(true)//设置是否可被点击
            .isThined(true)//设置绘制点的时候是否特稀疏
            .keepScale(true)
            .customTexture(mDescriptor)//设置定义Overlay 图片
            .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)//连接类型：圆头
            .lineCapType(PolylineOptions.LineCapType.LineCapRound)//折线首尾类型。LineCapButt是无吐头，LineCapRound是圆头，LineCapSquare是方头
            .zIndex(0)//延z轴绘制
            .points(list)//设置折线的点列表
        if (model == null) {
            model = ""
        }

        // The model text goes into the overlay's extra info under "model"; a null value is
        // replaced by an empty string first.
        val b = Bundle()
        b.putString("model", model)
        mOptions.extraInfo(b)

        mBaiduMap.addOverlay(mOptions)

    }

    /**
     * Destroys the search from init and every planRoutes search, then sets stopped so any result
     * or chunk still pending adds nothing. Overlays already drawn are not removed here.
     */
    fun release() {

        routeSearch?.destroy()
        for (s in extraSearches) s.destroy()
        extraSearches.clear()

        stopped = true
    }
}
