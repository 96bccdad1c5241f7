/*
 * Keeps a user's own list of hotels in a one-line JSON cache file, shows it in a RecyclerView
 * newest first, and lets the user add, delete or open entries on a map. On onCreate the screen is
 * set up and loadHotelData reads the cache; an empty cache opens the POI search at once. addHotel
 * turns a picked search result into a JSON item, puts it at the top of hotelList and appends it to
 * the cached array. Deletion goes through a confirm dialog that is given dataHelper, and
 * handleMessage then rewrites the file and rebuilds the list. hotelList backs the adapter, and the
 * cache file named by hotelCache_prefix is the state that survives between visits.
 * initSearchPresenter reads fields that bindParams sets, so those values only reach the presenter
 * if bindParams runs before onCreate.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutAddHotelBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.DetailCache
import com.mvc.util.KeyboardUtils
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.dialog.FanPopupUtil
import com.mvc.util.dialog.PrivacyDialog
import com.lorvinix.adapter.AddHotelAdapter
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.model.NodeModel
import com.lorvinix.model.SearchModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.FanCardConfig
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel
import com.lorvinix.view.RecyclerViewWithLoadmore2
import com.lorvinix.viewmodel.map.VmBaseMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import unnamed.ToastHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implementing AdapterInterface routes item taps and delete requests from AddHotelAdapter back
 * into adapterInterface0.
 */
class AddHotelViewModel(context: Context?, helper: UserSession?) : VmBaseMap<LazyMapStrategyActivity_Add_Hotel, LazyMapStrategyLayoutAddHotelBinding>(context, helper), BaseRecyclerViewAdapter1023.AdapterInterface {

    /**
     * Replaced by a new adapter whenever the list is rebuilt from the cache or the first hotel is
     * added to an empty list.
     */
    var addHotelAdapter: AddHotelAdapter? = null
    /**
     * Drives the search panel inside listContainer and roomLayout; the keyboard listener and the
     * city choices call into it.
     */
    var searchPresenter: PresenterSearchPoi? = null
    /**
     * Created lazily by selectHotelItem on the first tap and reused after that.
     */
    var poiHelper: MapNavigator?=null

    var marker :Marker?=null
    /**
     * Holds the row awaiting delete confirmation; handleMessage reads its idString.
     */
    var selectedModel: MapModel?=null
    /**
     * Edge flag for the layout listener, so each keyboard show or hide is handled once rather than
     * on every layout pass.
     */
    var keyboardVisible:Boolean = false
    var loadingMore = false
    /**
     * Becomes true when the list holds exactly pageSize entries; startTitleSearch then refuses to
     * open the search.
     */
    var maxReached = false
    /**
     * Set only by loadHotelData when it opens the search by itself, so that automatic opening
     * skips the analytics event.
     */
    var pendingAddPrompt = false

    var windowHeight = 0
    /**
     * Stays at Int.MIN_VALUE until the keyboard is first detected; after that it holds the
     * measured height difference.
     */
    var keyboardHeight = Integer.MIN_VALUE
    var pageIndex5 = 1
    /**
     * Ordered newest first, the reverse of the cached JSON array; the last element carries params2
     * = "1".
     */
    var hotelList: MutableList<MapModel> = ArrayList()

    /**
     * Upper limit on stored hotels, checked through maxReached.
     */
    var pageSize = 30


    /**
     * Sets up the list and registers a global layout listener that works out keyboard visibility
     * from the visible window frame.
     */
    private fun initRecyclerView() {

        binding?.hotelList?.layoutManager = LinearLayoutManager(context)
        binding?.hotelList?.itemAnimator = DefaultItemAnimator()
        // Change animations are switched off so a notifyDataSetChanged after an add redraws the
        // rows without a cross-fade; the cast holds because DefaultItemAnimator extends
        // SimpleItemAnimator.
        binding?.hotelList?.itemAnimator?.changeDuration = 0
        (binding?.hotelList?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.hotelList?.initParams()

        binding?.hotelList?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
                override fun onBottomStateChanged(isb: Boolean) {
                }
                override fun onTopStateChanged(isb: Boolean) {
                }
                override fun onFirstVisibleItem(firstVisibleItem: Int) {
                }
                override fun onLastVisibleItem(lastVisibleItem: Int) {
                }
                // Counts pages locally; coming from 0, the counter jumps straight to 2.
                override fun onLoadmoreStarted(pageIndex: Int, datas: List<Any>?) {
                    pageIndex5++
                    if (pageIndex5 == 1) {
                        pageIndex5 = 2
                    }
                }
                override fun onTotalItemCount(totalItemCount: Int) {
                }
                // Takes the list view's own page number once a load finishes.
                override fun onLoadFinished(pageIndex: Int, datas: List<Any>?) {
                    pageIndex5 = pageIndex
                }

            })
        //监听键盘弹出关闭
        val activityRootView = (context as Activity).findViewById<View>(android.R.id.content)
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()

            //r will be populated with the coordinates of your view that area still visible.
            activityRootView.getWindowVisibleDisplayFrame(r)
            // heightDiff is the root height minus the visible frame height, e.g. a 2000 px root
            // with a frame from 80 to 1200 gives 2000 - 1120 = 880.
            val heightDiff = activityRootView.height - (r.bottom - r.top)
            // The frame reaching the root's bottom edge means nothing covers the bottom, so no
            // keyboard is counted even when heightDiff is large.
            val isFullScreen = activityRootView.height == r.bottom
            // The threshold allows for the status bar (frame top plus 20) but is never below 100;
            // with top 80 it is 100, so a heightDiff of 880 counts as the keyboard opening.
            var keyboardThreshold = r.top + 20
            if (keyboardThreshold < 100) {
                keyboardThreshold = 100
            }
            if (!keyboardVisible && heightDiff > keyboardThreshold && !isFullScreen) {
                keyboardVisible = true
                keyboardHeight = heightDiff
                windowHeight = activityRootView.height
                //Keyboard is popping up
                val diff = " hotel 软键盘 弹出："+windowHeight
                // The presenter is told the window height at the moment the keyboard appears.
                searchPresenter?.keyboardZhanKai(windowHeight)
                // The city panel reappears with the keyboard only if it is hidden and
                // FanCardConfig still wants the tips shown.
                if(binding?.cityLayout?.visibility ==View.GONE&& FanCardConfig(context).shouldShowBlackTips()){
                    binding?.cityLayout?.visibility =View.VISIBLE
                }
            } else if (keyboardVisible && heightDiff < keyboardThreshold) {
                keyboardVisible = false
                // From API 35 on, the presenter uses its separate hide routine for the search
                // edit.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    searchPresenter?.taskSearchEdit_Gone_for15()
                }else{
                    searchPresenter?.taskSearchEdit_Gone()
                }

                if(binding?.cityLayout?.visibility ==View.VISIBLE){
                    binding?.cityLayout?.visibility =View.GONE
                }
            }
        }
    }

    /**
     * Makes the search field unusable until resetSearchInput or showSearchInput makes it focusable
     * again.
     */
    fun disableSearchFocus() {
        // 让搜索框不可获取焦点，不可触摸
        binding?.searchInput?.isFocusable = false
        binding?.searchInput?.isFocusableInTouchMode = false
        binding?.searchInput?.clearFocus()//清空焦点
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Hides the city panel only; unlike closeMapPanel it leaves the tips setting alone, and any
     * exception is swallowed.
     */
    fun hideMapPanelSafely() {
        try {
            if (binding?.cityLayout?.visibility == View.VISIBLE) {
                binding?.cityLayout?.visibility = View.GONE
            }
        } catch (ignored: Exception) {
        }
    }
    fun closeMapPanel(){
        if(binding?.cityLayout?.visibility ==View.VISIBLE){
            binding?.cityLayout?.visibility =View.GONE
        }
        // Also calls closeBlackTips; onCreate and the keyboard listener consult
        // shouldShowBlackTips to decide whether cityLayout is shown.
        FanCardConfig(context).closeBlackTips()
    }
    fun resetSearchInput(){
        binding?.searchInput?.setText("")
        binding?.searchInput?.isFocusable = true
        binding?.searchInput?.isFocusableInTouchMode = true
        binding?.searchInput?.requestFocus()
    }

    /**
     * Does nothing if either argument is null; o1 is otherwise never read here.
     */
    fun addHotel(o: SearchModel?, o1: NodeModel?){
        if(o==null||o1==null){
            return
        }
        // With no known apiType, or a null idString, the id stays the bare prefix, so all such
        // items share one id and deletion removes the first cached entry with it.
        var idPrefix = id_prefix
        val title = o.subject
        val desc = ""
        var idString = idPrefix

        // lastFeedback is the cid that bindParams took from the launching model.
        val cid =lastFeedback
        val iconId =""
        val iconUrl=""
        val detail = o.detailInfo?:""


        // Seconds since the epoch, stored as a string.
        val time = ""+System.currentTimeMillis()/1000L
        val address = o.type?:""

        val province_city_district = o.province_city_district

        val log1= " - - - Vm.addHotel().    title   ="+title
        val log2= " - - - Vm.addHotel().    desc    ="+desc
        val log3= " - - - Vm.addHotel().    cid     ="+cid
        val log4= " - - - Vm.addHotel().    iconid  ="+iconId
        val log5= " - - - Vm.addHotel().    iconurl ="+iconUrl
        val log8= " - - - Vm.addHotel().    detail  ="+detail



        try {
            var baiduMapUid=""
            var gaodeMapUid=""
            var tengxunMapUid=""
            var sifangMapUid=""
            var appleMapUid=""

            val idStringData = o.idString
            if(idStringData!=null){
                // Exactly one provider uid is filled, chosen by a case-insensitive apiType match;
                // e.g. apiType "API_GAODE_ZDY" with idString "abc" gives id "id0617_abc" and
                // gaodeMapUid "abc", and the other four stay "".
                if("api_baidu_zdy".equals(o.apiType,true)){
                    idString = idPrefix+idStringData
                    baiduMapUid =idStringData
                }else if("api_tengxun_zdy".equals(o.apiType,true)){
                    idString = idPrefix+idStringData
                    tengxunMapUid =idStringData
                }else if("api_gaode_zdy".equals(o.apiType,true)){
                    idString = idPrefix+idStringData
                    gaodeMapUid =idStringData
                }else if("api_sifang_zdy".equals(o.apiType,true)){
                    idString = idPrefix+idStringData
                    sifangMapUid =idStringData
                }else if("api_apple_zdy".equals(o.apiType,true)){
                    idString = idPrefix+idStringData
                    appleMapUid =idStringData
                }

            }

            val hotelCache = DetailCache()
            // Re-reads the cache so the new item is appended to whatever the file holds now.
            val result = hotelCache.readFirstLine(hotelCache.getLookFile(hotelCache_prefix,"",""))

            var jsonAll:JSONObject? = null
            var arrayAll:JSONArray?=null
            var hasMark = false

            // hasMark ends up true only when the file parses and holds a non-empty "array"; a file
            // that fails to parse is later overwritten with a one-item array.
            if(result == null||"".equals(result,true)) {
            }else{
                try {
                    val collectResponse = JSONObject(result)
                    jsonAll = collectResponse
                    arrayAll=collectResponse.optJSONArray("array")
                    if(arrayAll!=null){
                        if(arrayAll!!.length()!=0){
                            hasMark = true
                        }
                    }
                }catch (ex:Exception){
                    val log1= " - - - Vm.addHotel(). ,cache .excep  ="+ex.toString()
                }
            }

            val jsonItem = JSONObject()
            jsonItem.put("id",idString)
            jsonItem.put("type","userAdd")
            jsonItem.put("title",title)
            jsonItem.put("desc",desc)
            jsonItem.put("cid",cid)
            jsonItem.put("lat",o.lat)
            jsonItem.put("lng",o.lng)
            jsonItem.put("lat_tx",o.latTx)
            jsonItem.put("lng_tx",o.lngTx)
            jsonItem.put("hideMap","")

            jsonItem.put("province_city_district",province_city_district)
            jsonItem.put("hotelVersion",hotelVersion)
            jsonItem.put("baiduMapUid",baiduMapUid)
            jsonItem.put("gaodeMapUid",gaodeMapUid)
            jsonItem.put("tengxunMapUid",tengxunMapUid)
            jsonItem.put("sifangMapUid",sifangMapUid)
            jsonItem.put("appleMapUid",appleMapUid)

            // Both icon fields hold the id prefix, and the style is the fixed style "9".
            jsonItem.put("icon",id_prefix)
            jsonItem.put("iconId",id_prefix)
            val styleInfo = JSONObject()
            styleInfo.put("id","9")
            styleInfo.put("textColor","#FFFFFF")
            styleInfo.put("cardColor","#006AFF")
            styleInfo.put("borderColor","#006AFF")
            styleInfo.put("isShadow","2")
            jsonItem.put("styleId","9")
            jsonItem.put("styleInfo",styleInfo)

            jsonItem.put("detailInfo",detail)
            jsonItem.put("address",address)

            jsonItem.put("time",time)

            val model = MapModel()
            fillModelFromJson(model,jsonItem)

            // The first hotel on an empty screen also creates and attaches the adapter, and is
            // flagged as the bottom (oldest) row.
            if(hotelList.size==0){
                model.params2 = "1"//本页面，所有的第一个数据，都是特殊对待
                //如果是本页的第一个要添加
                hotelList.add(model)
                addHotelAdapter = AddHotelAdapter(context!!,hotelList)
                addHotelAdapter?.setAdapterCallback(this)
                binding?.hotelList?.adapter = addHotelAdapter
            }else{
                //列表不为空，直接向上加一个
                hotelList.add(0,model)

                addHotelAdapter?.notifyDataSetChanged()
                maxReached = hotelList.size == pageSize
            }


            binding?.priceText?.visibility =View.VISIBLE
            // Records the change through FanCardConfig, the same call handleMessage makes after a
            // delete.
            FanCardConfig(context).recordHotelChange()
            val num: Int
            val all: JSONObject?
            if(hasMark){
                // The file keeps insertion order, oldest first; the new item goes to the end, and
                // "num" is the array's new length.
                arrayAll!!.put(arrayAll!!.length(),jsonItem)
                num = arrayAll!!.length()
                jsonAll?.put("status","1")
                jsonAll?.put("num",num)
                jsonAll?.put("array",arrayAll)
                all = jsonAll
            }else{
                // No usable cached array: a new document is started with this item alone, so num
                // is 1.
                val json = JSONArray()
                val jsonAll = JSONObject()
                json.put(0,jsonItem)
                num = json.length()
                jsonAll.put("status","1")
                jsonAll.put("num",num)
                jsonAll.put("array",json)
                all = jsonAll
            }
            val logI0= " - - - . num    : "+num
            val logN0= " - - - .jsonAll : "+all
            searchPresenter?.taskClose_search_all_status_for_addHotel()
            //文件重新写入
            val file = hotelCache.getLookFile(hotelCache_prefix,"","")
            // The old file is deleted before writeLookFile writes the whole document again.
            AppUtils.getInstance().deleteRecursively(file)
            hotelCache.writeLookFile(all?.toString(),hotelCache_prefix,"","")
        }catch (ex:Exception){
            val log7= " - - - Vm.addHotel(). ,,excep  ="+ex.toString()
        }
        closeMapPanel()
    }

    /**
     * Shows the search container, clears and focuses the input, then posts the keyboard request so
     * it runs after the focus change has been handled.
     */
    fun showSearchInput() {
        binding?.listContainer?.visibility = View.VISIBLE
        val searchInput = binding?.searchInput
        if(searchInput!=null){
            searchInput.setText("")
            searchInput.isFocusable = true
            searchInput.isFocusableInTouchMode = true
            searchInput.requestFocus()
            // 主动弹出输入法
            searchInput.post(ShowKeyboardTask(searchInput))
        }
    }

    //隐藏软键盘
    fun hideSoftInput(){
        // Acts only on API 35 and above; below that this method does nothing.
        try {
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                context?.let {
                    KeyboardUtils.clearFocusAndHideKeyboard(it,binding?.searchInput)
                }
            }
        }catch (ignore:Exception){
        }
    }

    /***   搜索  */
    fun startTitleSearch() {
        // A search opened automatically by loadHotelData clears the flag instead of logging the
        // event; user-started searches are logged.
        if (pendingAddPrompt) {
            pendingAddPrompt = false
        } else {
            AnalyticsUtil.trackEvent(R.string.map_zdy_001, "添加我的酒店", "添加我的酒店")
        }
        // Refused at the cap with a toast, before any UI changes.
        if (maxReached) {
            ToastHelper().showTruncatedToast(context!!.getString(R.string.str_zdy_hotel_max_time))
            return
        }

        showSearchInput()
        try {
            val jlog0 = " - - - task.Title.Search() ,  city0510=" + errorCode
            // errorCode mirrors the city name from bindParams; three region names switch the label
            // and the search cid to the same ids showCityPopup uses.
            if (!StringHelper.isBlank(errorCode)) {
                val xg = context!!.resources.getString(R.string.str_xianggang)
                val am = context!!.resources.getString(R.string.str_aomen)
                val tw = context!!.resources.getString(R.string.str_taiwan)

                if (errorCode.equals(xg, ignoreCase = true)) {
                    binding?.remarkText?.text = errorCode
                    searchPresenter?.resetSearchCid("100004")
                    searchPresenter?.resetCityName(errorCode)
                } else if (errorCode.equals(am, ignoreCase = true)) {
                    binding?.remarkText?.text = errorCode
                    searchPresenter?.resetSearchCid("100009")
                    searchPresenter?.resetCityName(errorCode)
                } else if (errorCode.equals(tw, ignoreCase = true)) {
                    binding?.remarkText?.text = errorCode
                    searchPresenter?.resetSearchCid("100005")
                    searchPresenter?.resetCityName(errorCode)
                } else {
                    // For any other city the label is set only when the presenter's search_sdk_tem
                    // is "apple"; the search cid stays as initSearchPresenter set it.
                    if ("apple".equals(
                            searchPresenter?.search_sdk_tem, ignoreCase = true
                        )
                    ) {
                        binding?.remarkText?.text = errorCode
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the list from the cache, or opens the search when there is no cache; parse errors are
     * swallowed and the list stays as it was.
     */
    fun loadHotelData() {
        val hotelCache = DetailCache()
        val result = hotelCache.readFirstLine(hotelCache.getLookFile(hotelCache_prefix,"",""))
        val log0 = " - - - Vm.createData().  result =$result"

        try {
            // No cache means a first visit, so the search is opened straight away.
            if (result == null || "" == result || "".equals(result, ignoreCase = true)) {
                pendingAddPrompt = true
                //首次进入没有缓存时，直接打开搜索
                startTitleSearch()

            } else {
                val collectResponse = JSONObject(result!!)
                val status = collectResponse.optString("status")
                val num = collectResponse.optInt("num")
                val array = collectResponse.optJSONArray("array")

                // An empty or absent array leaves the list and adapter untouched; the adapter is
                // then first created by addHotel.
                if (array != null) {
                    if (array.length() > 0) {
                        hotelList.clear()
                        loadHotelsFromJson(array)
                        val log1 = " - - - Vm.createData().  list     : $hotelList"
                        val log2 = " - - - Vm.createData().  adapter  : $addHotelAdapter"
                    } else {
                        val log1 = " - - - Vm.createData().  array=null: $array"
                    }
                } else {
                    val log1 = " - - - Vm.createData().  array=null: $array"
                }
            }
        } catch (e: Exception) {
            val log2 = " - - - Vm.createData().  ex：" + e.toString()
        }
    }

    /**
     * Fills nine sample rows, all viewType 289, and flags the last one with params2 = "1" in the
     * same way loadHotelsFromJson flags the oldest entry.
     */
    fun fillTestData() {
        var model = MapModel()
        for (i in 0..8) {
            when (i) {
                0 -> {
                    model = MapModel()
                    model.title =
                        "1、hotel+hotel+1+hotel+2+hotel+3+hotel+4+hotel+5+hotel+6+hotel+7+hotel+8"
                    model.description = "description1"
                    model.viewType = 289
                }
                1 -> {
                    model = MapModel()
                    model.title =
                        "2、title1+title2+title3+title4+title5+title6+title7+++++"
                    model.description = ""
                    model.viewType = 289
                }
                2 -> {
                    model = MapModel()
                    model.title =
                        "3、title_3"
                    model.description = "description_3"
                    model.viewType = 289
                }
                else -> {
                    model = MapModel()
                    model.title = "title_" + (i + 1)
                    model.description = "description_" + (i + 1)
                    model.viewType = 289
                }
            }

            if (i == 8) {
                model.params2 = "1"//本页面，所有的第一个数据，都是特殊对待
            }
            hotelList.add(model)
        }
    }

    /**
     * The presenter renders into listContainer and roomLayout; cid and search cid both start from
     * lastFeedback, and the map lat and lon stored by bindParams in mapScale and lastDistance are
     * passed as strings.
     */
    fun initSearchPresenter() {
        // 初始化搜索展示
        searchPresenter = PresenterSearchPoi(
            context, binding?.listContainer, binding?.roomLayout, null
        )
        searchPresenter?.init(helper, zdyType, null, null)
        searchPresenter?.resetMapId(mapId)
        searchPresenter?.resetCid(lastFeedback)
        searchPresenter?.resetSearchCid(lastFeedback)
        searchPresenter?.judge_guo_ji_status(lastFeedback, ""+ mapScale, ""+ lastDistance)
        searchPresenter?.resetCityName(cityName)
    }

    var cityName: String? = ""
    var boolean3Flag: Boolean? = false
    var zdyType = -1
    var requestCode = 10909
    /**
     * Copies launch parameters into fields read later by initSearchPresenter, startTitleSearch,
     * showCityPopup and fillModelFromJson; a null model leaves the cid and city null and the
     * coordinates at 0.0.
     */
    fun bindParams(model: MapModel?, reqType: Int) {
        zdyType = reqType
        lastFeedback = model?.cid
        cityName = model?.cityName
        // errorCode is set to the city name so startTitleSearch can compare it with the region
        // names.
        errorCode = cityName
        boolean3Flag = model?.boolean3
        // A null boolean3 becomes false, because fillModelFromJson copies this flag onto every
        // row.
        if(boolean3Flag==null){
            boolean3Flag = false
        }
        mapScale = model?.lat?:0.0
        lastDistance =model?.lon?:0.0



        val log4 = " - - - VM.initParams(),  cityName  =$cityName"
        val log0 = " - - - VM.initParams(),  cid       =$lastFeedback"
        val log1 = " - - - VM.initParams(),  zdyType   =$zdyType"
        val log2 = " - - - VM.initParams(),  bdLat     =$mapScale"
        val log3 = " - - - VM.initParams(),  bdLng     =$lastDistance"


        if (11 == zdyType) {

        }
    }


    /**
     * @param what 为 "delete" 时弹出删除确认，否则按位置打开该地点
     */
    override fun adapterInterface0(o: Any?,o1: Any?, what: Any?) {
        val log0 = " - - - Vm.adapterInterface() , $o  ,   $o1,   $what"

        if(o1!=null&&o1 is MapModel){
            try {
                val log1 = " - - - Vm.adapter() , title        =" + o1.title
                val log2 = " - - - Vm.adapter() , description  =" + o1.description
                val log3 = " - - - Vm.adapter() , id           =" + o1.idString
                if(what!=null&&what is String&&"delete".equals(what,true)){
                    selectedModel = o1
                    PrivacyDialog.getInstance().showDeleteDialog(context, dataHelper, 1)
                    return
                }
                //这是正常的列表点击
                selectHotelItem(o as Int)
            }catch (ignore:Exception){
            }
        }

    }


    /**
     * 倒序加载缓存中的酒店，并重建列表
     */
    @Throws(JSONException::class)
    fun loadHotelsFromJson(array: JSONArray) {

        var model: MapModel? = MapModel()
        for (i in array.length() - 1 downTo 0) {
            // Each element must be a JSONObject; otherwise the cast throws to the caller, which
            // catches it.
            val poiJson = array[i] as JSONObject

            val model = MapModel()
            fillModelFromJson(model, poiJson)

            if (i == 0) {
                model.params2 = "1"//本页面，所有的第一个数据，都是特殊对待
            }
            hotelList.add(model)
        }
        // A new adapter is attached on every rebuild, and maxReached is worked out again from the
        // new size.
        addHotelAdapter = AddHotelAdapter(context!!, hotelList)
        addHotelAdapter?.setAdapterCallback(this)
        binding?.hotelList?.adapter = addHotelAdapter

        binding?.priceText?.visibility =View.VISIBLE
        maxReached = (hotelList.size==pageSize)
    }

    fun fillModelFromJson(base0: MapModel, obj: JSONObject) {
        base0.idString = obj.optString("id")
        base0.type = obj.optString("type")
        base0.title = obj.optString("title")
        base0.description = obj.optString("desc")
        base0.cid = obj.optString("cid")
        base0.lat = obj.optString("lat").toDouble()
        base0.lon = obj.optString("lng").toDouble()
        base0.lat_tx = obj.optString("lat_tx").toDouble()
        base0.lon_tx = obj.optString("lng_tx").toDouble()

        base0.baiduMapUid = obj.optString("baiduMapUid")
        base0.gaodeMapUid = obj.optString("gaodeMapUid")
        base0.tengxunMapUid = obj.optString("tengxunMapUid")
        base0.sifangMapUid = obj.optString("sifangMapUid")
        base0.appleMapUid = obj.optString("appleMapUid")

        base0.detailInfo = obj.optString("detailInfo")
        // The address is kept in params9.
        base0.params9 = obj.optString("address")

        base0.cacheName1time = obj.optString("time")//添加的时间

        base0.zdy_img_url = obj.optString("icon")
        base0.zdy_img_id = obj.optString("iconId")
        base0.zdy_styleId = obj.optString("styleId")

        // boolean3 comes from the current screen's flag, not from the cached JSON.
        base0.boolean3=boolean3Flag
        base0.viewType = 289
    }

    /**
     * Carries out the confirmed delete of selectedModel, ignoring msg, and always returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        val idString = selectedModel?.idString

        // Without an id there is nothing to match, so only the failure toast is shown.
        if(StringHelper.isEmpty(idString)){
            ToastHelper().showTruncatedToast("id为空,删除失败!")
            return false
        }

        val hotelCache = DetailCache()
        val result = hotelCache.readFirstLine(hotelCache.getLookFile(hotelCache_prefix,"",""))
        var flag = false

        if(StringHelper.isEmpty(result)){
        }else{

            try {
                val jsonAll = JSONObject(result)
                val jsonArray=jsonAll.optJSONArray("array")
                if(jsonArray!=null&&jsonArray.length()>0){
                    // Removes only the first object whose "id" matches, then stops.
                    for ( i in 0 until jsonArray.length()){
                        val hotel =jsonArray[i] as JSONObject
                        val id = hotel.optString("id")


                        if(idString.equals(id)){
                            jsonArray.remove(i)
                            flag=true
                            break
                        }
                    }
                }
                // When no id matched, the list and the file are left as they were.
                if(flag){
                    FanCardConfig(context).recordHotelChange()
                    val num = jsonArray.length()
                    jsonAll.put("array",jsonArray)
                    jsonAll.put("num",num)
                    // With hotels left, the list is rebuilt from the edited array and the file
                    // rewritten with the new "num".
                    if(jsonArray!=null&&jsonArray.length()>0){
                        hotelList.clear()
                        loadHotelsFromJson(jsonArray)
                        val log1 = " - - - Vm.del.  list     : $hotelList"
                        val log2 = " - - - Vm.del.  adapter  : $addHotelAdapter"

                        //文件重新写入
                        val file = hotelCache.getLookFile(hotelCache_prefix,"","")
                        AppUtils.getInstance().deleteRecursively(file)
                        hotelCache.writeLookFile(jsonAll.toString(),hotelCache_prefix,"","")
                    }else{
                        val log1 = " - - - Vm.del.  array=null: $jsonArray"

                        // With the last hotel gone, the list and views are cleared, the price text
                        // is hidden and the file is deleted, so the next loadHotelData opens the
                        // search.
                        hotelList.clear()
                        binding?.hotelList?.removeAllViews()
                        binding?.priceText?.visibility =View.GONE
                        //没有酒店了，删除缓存文件
                        val file = hotelCache.getLookFile(hotelCache_prefix,"","")
                        AppUtils.getInstance().deleteRecursively(file)
                    }


                }
            }catch (ex:Exception){
                val log1 = " - - - del item - -execp :" + ex.toString()
                ToastHelper().showTruncatedToast("删除失败!")
            }
        }

        return false
    }

    /**
     * dataHelper must exist before any delete dialog is shown; loadHotelData runs last because it
     * may call startTitleSearch, which uses the presenter and the bound views.
     */
    override fun onCreate() {
        super.onCreate()
        dataHelper = WeakCallbackHandler(this)
        // The name text appears one second after creation.
        dataHelper?.postDelayed({
            binding?.nameText?.visibility =View.VISIBLE
        }, 1000)

        resetSearchInput()
        initSearchPresenter()
        initRecyclerView()
        loadHotelData()
        // Whether the city panel starts visible depends on FanCardConfig's tips setting.
        if(FanCardConfig(context).shouldShowBlackTips()){
            binding?.cityLayout?.visibility = View.VISIBLE
        }else{
            binding?.cityLayout?.visibility = View.GONE
        }
    }



    /**
     * 按位置在地图中打开所选的酒店
     */
    fun selectHotelItem(position: Int) {
        // An out-of-range position throws, is swallowed, and leaves model null, so the method
        // returns without opening anything.
        var model :MapModel? = null
        try {
            model = hotelList.get(position)
        }catch (e:Exception){

        }
        if(model ==null){
            return
        }
        if(poiHelper == null){
            poiHelper=  MapNavigator(context, false, "","namexx", 0.0, 0.0)
        }
        val name = model?.title
        var name_tx = name
        if(name!=null){
            name_tx = name.trim()
        }
        // The title is trimmed before being used as the place name.
        poiHelper?.setPlaceInfo(name_tx,"1")

        val lonBD = ""+model?.lon
        val latBD = ""+model?.lat
        val lonTX = ""+model?.lon_tx
        val latTX = ""+model?.lat_tx

        // Both coordinate sets are passed as strings, longitude before latitude, and then the map
        // chooser is shown.
        poiHelper?.setCoordinates(lonBD,latBD,lonTX,latTX,"","")
        poiHelper?.showMapChooser()

    }
    /**
     * Hides the keyboard in the way that suits the API level, then closes the activity.
     */
    override fun onLoad() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                context?.let {
                    KeyboardUtils.clearFocusAndHideKeyboard(it,binding?.searchInput)
                }
                val log1 = " - - - taskfinish,  大于35 ："+ context
            } else {
                context?.let { KeyboardUtils.hideKeyboard(it) }
            }
        }catch (ex:Exception){
            val log0 = " - - - vm.add.hotel ,excep: "+ex.toString()
        }


        val lazyMapStrategyActivity = view

        lazyMapStrategyActivity?.finish()
    }
    /**
     * Offers four regions, the first with an empty id; the chosen one sets the label, search cid
     * and city used by the presenter.
     */
    fun showCityPopup() {
        val array = ArrayList<Base>()
        var base = com.lorvinix.model.Base()
        base.title = context!!.resources.getString(R.string.str_zhongguodalu)
        base.idString = ""
        array.add(base)

        base = com.lorvinix.model.Base()
        base.title = context!!.resources.getString(R.string.str_xianggang)
        base.idString = "100004"
        array.add(base)

        base = com.lorvinix.model.Base()
        base.title = context!!.resources.getString(R.string.str_aomen)
        base.idString = "100009"
        array.add(base)

        base = com.lorvinix.model.Base()
        base.title = context!!.resources.getString(R.string.str_taiwan)
        base.idString = "100005"
        array.add(base)
        val offsetX =  context!!.resources.getDimension(R.dimen.dp38).toInt().toFloat()
        val offsetY = context!!.resources.getDimension(R.dimen.dp88).toInt().toFloat()

        val menuUtil = FanPopupUtil()
        menuUtil.setMenuListener(object : FanPopupUtil.PopMenuInterface {
            override fun onMenuSelected(charSequence: Any?, o1: Any?, o2: Any?) {
                // The selection arrives as a Base0; params1 is the region name, compared with the
                // mainland string, and params2 is the cid used for the other regions.
                if(o2 is Base0){
                    val base = o2
                    val cityName_sifang = base.params1
                    val cid_sifang = base.params2
                    val log0 = " - - - : $cityName_sifang   ,  $cid_sifang    "

                    if (!StringHelper.isBlank(cityName_sifang)) {
                        //选择的是中国大陆时，使用当前城市
                        val zgdl = context!!.resources.getString(R.string.str_zhongguodalu)
                        // Choosing the mainland entry restores the cid and city given by
                        // bindParams instead of using the empty id.
                        if (cityName_sifang!!.equals(zgdl, ignoreCase = true)) {
                            binding?.remarkText?.text = cityName_sifang
                            searchPresenter?.resetSearchCid(lastFeedback)
                            searchPresenter?.resetCityName(cityName)
                        } else {
                            binding?.remarkText?.text = cityName_sifang
                            searchPresenter?.resetSearchCid(cid_sifang)
                            searchPresenter?.resetCityName(cityName_sifang)
                        }
                    }

                }
            }
        })
        // The x offset works out to offsetX / 300, e.g. 114 px gives 114 * -1 / -300 = 0.38; the y
        // offset is the dimension cut to whole pixels.
        menuUtil.showBaseMenu(context, binding?.closeImage, -1, offsetY.toInt(), offsetX * -1 / -300, array)
    }

    fun doNothing(){

    }

    companion object ConfigAccessor {
        /**
         * id_prefix starts every item id, hotelCache_prefix names the cache file, and hotelVersion
         * is written into each item.
         */
        var id_prefix = "id0617_"
        var mapTypeCode = "97"
        var hotelCache_prefix = "hotel0617_"
        var hotelVersion = "9.2.8"

        /** the same keys as MapConstants, for callers that name them through this class */
        val MapConstants = com.lorvinix.viewmodel.MapConstants
    }


}
