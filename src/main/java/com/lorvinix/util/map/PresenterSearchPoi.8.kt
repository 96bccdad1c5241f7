package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.Overlay
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MapModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.search.PoiSearchManager
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import java.lang.ref.WeakReference

import org.json.JSONObject

class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface,
        Handler.Callback,
        LimitViewUtil.LimitInterface,
        LimitViewUtil.MoreThanInterface {

    private var contextWr: WeakReference<Context>? = null

    private var isShareMap: Boolean = false
    private var is_author: Boolean = false            // false=不是创建者
    private var is_create_map: Boolean = false

    private var hastext: Boolean = false            // 当前是否有文字
    private var textHeight: Int = 0                    // 文字高度

    private var mOverlay0627: Overlay? = null
    private var mMarker0627: Marker? = null

    private var clickSearchModel: SearchModel? = null
    private var click_map_poi : Boolean = false // false= 没有 click_map_poi, 即 没点地图 poi

    private var mUtil: UserSession? = null
    private var mPresenterAddPoi: PresenterAddPoi? = null

    private var mBaiduMap: BaiduMap? = null
    private var mTencentMap: TencentMap? = null

    private var presenterMap_tem_tx : TencentMapRenderer? = null
    private var presenterMap_tem_bd : ZdyMapPresenter? = null

    private var tvZdyClose: TextView? = null            // 关闭 搜索、信息 浮层
    private var tvZdyInfoAdd: TextView? = null
    private var tvZdyInfoTitle: TextView? = null
    private var linearLalyoutZdyTopSearch: LinearLayout? = null
    private var relativeLayoutZdyInfo: RelativeLayout? = null
    private var relativeLayoutZdyRecyclerView: RelativeLayout? = null    // 搜索结果，列表

    // 关闭 搜索结果
    fun need_Close_judge() {
        // A tapped map POI closes by clearing its own state, panels and the marker and overlay;
        // otherwise the close view's click handler does the closing.
        if (click_map_poi) {
            click_map_poi = false

            // 清空
            clickSearchModel = null
            relativeLayoutZdyInfo?.visibility = View.GONE
            linearLalyoutZdyTopSearch?.visibility = View.GONE
            relativeLayoutZdyRecyclerView?.visibility = View.GONE
            Status_Search_Result = 0
            withSearch = false

            mMarker0627?.remove()
            mOverlay0627?.remove()
        } else {
            // Runs the same handler as tapping the close view, so both close paths behave alike.
            tvZdyClose?.performClick()
        }
    }

    private var card_des: String? = ""
    private var cardID: String? = ""
    private var cardIcon: String? = ""

    fun resetParams(des0: String?, cardID0: String?, cardIcon0: String?) {

        this.card_des = des0
        this.cardID = cardID0
        this.cardIcon = cardIcon0

        this.hastext = false
        this.textHeight = 0
    }

    private var cid_map: String? = ""
    private var mapid_zdy: String? = ""

    // 重置 参数
    fun resetAuthor(isAu: Boolean) {
        this.is_author = isAu
    }

    fun reset_create_map(isAu: Boolean) {
        this.is_create_map = isAu
    }

    fun resetCid(cid0: String?) {
        this.cid_map = cid0
    }

    private var mPresenterSearch_Baidu: PoiSearchManager? = null
    private var handleSearch: WeakCallbackHandler? = null

    private var searchCid: String? = ""
    private var withSearch: Boolean = false
    private var Status_Search_Result: Int = 0

    fun resetSearchCid(guoWaiCid: String?) {
        this.searchCid = guoWaiCid
        log2()
        log1(" - - - resetSearchCid()       searchCid =" + searchCid)
        log2()
    }

    fun reset_Bd_Map(mBaiduMap0: BaiduMap?) {
        // Only the first non-null map is kept; later calls are ignored while one is held.
        if (this.mBaiduMap == null) {
            this.mBaiduMap = mBaiduMap0
        }
    }

    fun reset_PresenterMap_(presenterMap_tem_tx: TencentMapRenderer?, presenterMap_tem_bd: ZdyMapPresenter?) {
        this.presenterMap_tem_tx = presenterMap_tem_tx
        this.presenterMap_tem_bd = presenterMap_tem_bd
    }

    fun reset_Tx_Map(mTencentMap0: TencentMap?) {
        // As with the Baidu map, the first non-null instance is kept.
        if (this.mTencentMap == null) {
            this.mTencentMap = mTencentMap0
        }
    }

    private var kong_kong_title: String = "      "

    fun reset_title_kong() {
        var kong = kong_kong_title
        // The text is trimmed before the six spaces are prepended, so repeated calls do not pile
        // up padding.
        var kong_str = tvZdyInfoTitle?.text?.toString()
        kong_str = kong_str?.trim()
        tvZdyInfoTitle?.text = kong + kong_str
    }

    fun reset_title_kong_no() {
        var kong_str = tvZdyInfoTitle?.text?.toString()
        tvZdyInfoTitle?.text = kong_str?.trim()
    }

    fun search_when_click_poi_byBd(context: Context?, mMapPoi: MapPoi?) {
        // Nothing changes unless there is a context, a POI and a non-empty uid.
        if (context == null || mMapPoi == null) {
            return
        }

        var uid: String? = mMapPoi?.getUid()

        if (uid == null || "".equals(uid, true)) {
            return
        }

        var name = mMapPoi?.name
        when {
            // When weijingci(name) is true, the panel and search state are left untouched.
            weijingci(name) -> {
                return
            }
            else -> {}
        }

        tvZdyInfoTitle?.text = mMapPoi?.name

        // 标志， 当前， 是 地图poi
        click_map_poi = true

        val has_card = judge_card_status_for_share(uid)
        if (has_card) {
            tvZdyInfoAdd?.text = FanApplication.getInstance()
                    .getString(R.string.has_added)
        } else {
            tvZdyInfoAdd?.text = FanApplication.getInstance()
                    .getString(R.string.zdy_add)
        }

        if (mPresenterSearch_Baidu == null) {
            // Created once, so later calls reuse the context passed on the first call.
            mPresenterSearch_Baidu = PoiSearchManager(context)
        }

        mPresenterSearch_Baidu?.searchPoiDetail(handleSearch, context, uid, mMapPoi, null)
    }

    private var cityName: String? = ""

    // 重置 cityName :
    fun resetCityName(name: String?) {

        this.cityName = name

        log2()
        log1(" - - - resetCityName()       =" + name)
        log2()

        ensure_search_type(name)
    }

    private var mapID: String? = ""

    //  重置参数
    fun resetMapId(mapid0: String?) {
        this.mapID = mapid0
    }

    fun reset_model_for_node_url(model : SearchModel,
                                 mapid00000 : String?,
                                 cid0: String?,
                                 isShareMap00 : Boolean,
                                 is_author00 : Boolean) {

        isShareMap = isShareMap00
        is_author = is_author00

        cid_map = cid0
        clickSearchModel = model
        card_des = model.getDesc()
        cardID = model.getIdString2()
        this.mapid_zdy = mapid00000

        // The card state is marked true whenever a node url model is loaded.
        is_delete_nodeUrl_card = true

    }

    fun parseDetailInfo(model: SearchModel?, jsonString: String?) {
        // A null or empty response leaves the model unchanged.
        if (jsonString == null || "".equals(jsonString, true)) {
            return
        }

        try {
            val jsonObj = JSONObject(jsonString)
            // optString yields an empty string for a missing key, so absent fields become ""
            // rather than null.
            val address = jsonObj.optString("address")
            val tag = jsonObj.optString("tagMap")
            val openingHours = jsonObj.optString("openingHours")
            val price = jsonObj.optString("price")
            val tel = jsonObj.optString("tel")
            val detailURL = jsonObj.optString("detailURL")
            val detailImgs = jsonObj.optString("images")

            model?.setAddress(address)
            model?.setTag(tag)

            // 分类 解析，只截取 第一个
            model?.setTagSub(tag)
            try {
                when {
                    tag == null || "" == tag -> {}
                    else -> {
                        val index = tag.indexOf(":")
                        when {
                            index > 0 -> {
                                val substr = tag.substring(0, index)
                                model?.setTagSub(substr)
                            }
                            else -> {}
                        }
                    }
                }
            } catch (e: Exception) {}

            model?.setOpeningHours(openingHours)
            model?.setPrice(price)
            model?.setTel(tel)
            model?.setDetailURL(detailURL)
            model?.setDetailImgs(detailImgs)
        } catch (e: Exception) {}
    }

    fun refreshMapList() {
        // The flag is only read while an add presenter exists; otherwise it stays set for a later
        // call.
        if (mPresenterAddPoi != null) {
            val sp_MapCreateStatus: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapCreateStatus", Context.MODE_PRIVATE)
            // A stored 1 asks for one publish. It is cleared with a synchronous commit before
            // publishMap, so each flag publishes only once.
            when (1 == sp_MapCreateStatus.getInt("createmapstatus0828", 0)) {
                true -> {
                    // 清零；
                    sp_MapCreateStatus.edit().putInt("createmapstatus0828", 0).commit()
                    mPresenterAddPoi?.publishMap()
                }
                false -> {}
            }
        }
    }

    private var sp_ShareMapCard: SharedPreferences? = null

    // 重置 card 状态
    fun reset_card_status_for_share(cardID: String?, new_status : Int) {
        // Nothing is written for an empty card id, a released context or an empty token.
        if (cardID == null || "".equals(cardID, true)) {
            return
        }

        val context = contextWr?.get()

        when (context) {
            null -> return
            else -> {}
        }

        if (sp_ShareMapCard == null) {
            // Preferences are opened once from the first live context.
            sp_ShareMapCard = context?.getSharedPreferences("SpMapShareMapCard0115", Context.MODE_PRIVATE)
        }

        mUtil?.loadUserToken()
        var mToken = mUtil?.userTokenValue

        // token 为空时，跳出；
        if (StringHelper.isEmpty(mToken)) {
            return
        }

        // "tokenvalue_cardid" 表示 同一账户(不同账户，在不同的token 下)，下的 cardID 状态；

        // key 值
        var key = cardID + "_" + mToken
        sp_ShareMapCard?.edit()?.putInt(key, new_status)?.commit()

        log0(" reset card params=" + cardID + " , status :" + new_status)

    }

    private var Zdy_Type: Int = -1

    /**
     * Builds a map point from a search result. Blank or unparsable coordinates become 0.0.
     */
    fun searchModel_to_mapModel(model: SearchModel, mapId: String?, node_url : String?): MapModel {
        val curModel = MapModel()

        curModel.setIdString(mapId)
        curModel.setName(model.getSubject())
        curModel.setIdCard(model.getIdString())
        curModel.setDetailInfo(model.getDetailInfo())

        // Tencent and Gaode results also store their id as the provider uid; others do not.
        if ("api_tengxun_zdy".equals(model.getApiType(), true)) {
            curModel.setTengxunMapUid(model.getIdString())
        } else if ("api_gaode_zdy".equals(model.getApiType(), true)) {
            curModel.setGaodeMapUid(model.getIdString())
        }

        var lat_tem = 0.0
        var lon_tem = 0.0
        var lat_tx = 0.0
        var lon_tx = 0.0

        // Zdy_Type 为 11 时，百度、腾讯、高德 api 的 lat、lon 取 latTx、lngTx
        when (Zdy_Type == 11) {
            true -> {
                when {
                    "api_baidu_zdy".equals(model.getApiType(), true) ||
                            "api_tengxun_zdy".equals(model.getApiType(), true) ||
                            "api_gaode_zdy".equals(model.getApiType(), true) -> {

                        // Each parse sits in its own try, so one bad value does not stop the rest.
                        try {
                            when (StringHelper.isBlank(model.getLatTx())) {
                                true -> {}
                                false -> lat_tx = model.getLatTx().toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.setLat(lat_tx)
                        curModel.setLat_tx(lat_tx)

                        try {
                            when (StringHelper.isBlank(model.getLngTx())) {
                                true -> {}
                                false -> lon_tx = model.getLngTx().toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.setLon(lon_tx)
                        curModel.setLon_tx(lon_tx)
                    }
                    else -> {}
                }
                try {
                    when (StringHelper.isBlank(model.getLat())) {
                        true -> {}
                        false -> lat_tem = model.getLat().toDouble()
                    }
                } catch (e: Exception) {}
                curModel.setLat_tem(lat_tem)

                try {
                    when (StringHelper.isBlank(model.getLng())) {
                        true -> {}
                        false -> lon_tem = model.getLng().toDouble()
                    }
                } catch (e: Exception) {}
                curModel.setLon_tem(lon_tem)
            }
            false -> {
                // Otherwise Lat and Lon come from getLat and getLng for Baidu, Tencent, Gaode,
                // Sifang and Apple results, and the Tx pair is still stored.
                when {
                    "api_baidu_zdy".equals(model.getApiType(), true) ||
                            "api_tengxun_zdy".equals(model.getApiType(), true) ||
                            "api_gaode_zdy".equals(model.getApiType(), true) -> {

                        try {
                            when (StringHelper.isBlank(model.getLat())) {
                                true -> {}
                                false -> lat_tem = model.getLat().toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.setLat(lat_tem)
                        curModel.setLat_tem(lat_tem)

                        try {
                            when (StringHelper.isBlank(model.getLng())) {
                                true -> {}
                                false -> lon_tem = model.getLng().toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.setLon(lon_tem)
                        curModel.setLon_tem(lon_tem)
                    }
                    else -> {}
                }
                when {
                    "api_sifang_zdy".equals(model.getApiType(), true) ||
                            "api_apple_zdy".equals(model.getApiType(), true) -> {

                        try {
                            when (StringHelper.isBlank(model.getLat())) {
                                true -> {}
                                false -> lat_tem = model.getLat().toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.setLat(lat_tem)
                        curModel.setLat_tem(lat_tem)

                        try {
                            when (StringHelper.isBlank(model.getLng())) {
                                true -> {}
                                false -> lon_tem = model.getLng().toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.setLon(lon_tem)
                        curModel.setLon_tem(lon_tem)
                    }
                    else -> {}
                }
                try {
                    when (StringHelper.isBlank(model.getLatTx())) {
                        true -> {}
                        false -> lat_tx = model.getLatTx().toDouble()
                    }
                } catch (e: Exception) {}
                curModel.setLat_tx(lat_tx)

                try {
                    when (StringHelper.isBlank(model.getLngTx())) {
                        true -> {}
                        false -> lon_tx = model.getLngTx().toDouble()
                    }
                } catch (e: Exception) {}
                curModel.setLon_tx(lon_tx)
            }
        }

        // Defaults are reset before the type-specific values below.
        curModel.setPointType(0)
        curModel.setXOffset(0F)
        curModel.setYOffset(0F)
        curModel.setDes0("")
        curModel.setCorner("")
        curModel.setType("userAdd")
        curModel.setImg("")
        curModel.setUrl(node_url)
        curModel.setSubTitle("")
        curModel.setSubDesc("")
        curModel.setSubDirection("")
        curModel.setSubShow("")

        // Type was just set to "userAdd", so this branch always runs. Type_0 keeps "userAdd" and
        // Type becomes "zdy0627".
        when {
            "userAdd".equals(curModel.getType()) -> {
                curModel.setCorner("bottom")
                curModel.setPointType(1)

                curModel.setType_0(curModel.getType())
                // 0320 标志在 地图上；
                val type0320 = "zdy" + "0627"
                curModel.setType(type0320)
            }
        }

        // Every point built here is marked "collect", whatever its api type.
        curModel.setDataType("collect")

        return curModel
    }

    private var is_delete_nodeUrl_card: Boolean = false

}
