package com.lorvinix.util.map

import android.content.Context
import android.os.Handler
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Overlay
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MapModel
import com.lorvinix.model.NodeModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ip.IpGaoDeUtil
import com.lorvinix.util.map.search.BaseSearchPresenter
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.SearchIDParam
import com.tencent.lbssearch.`object`.result.SearchDetailResultObject
import com.tencent.lbssearch.`object`.result.SearchResultObject
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import org.json.JSONObject
import java.lang.ref.WeakReference

// Handles map point search; shows the details of a clicked Tencent map point.
class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback,
        LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {

    var beiyong_status = false
    var clickModel_tem: SearchModel? = null
    var clickSearchModel: SearchModel? = null
    var click_map_poi = false
    var currentOption627: MarkerOptions? = null
    var currentOption627_Bd: com.baidu.mapapi.map.MarkerOptions? = null

    var etZdySearch: EditText? = null

    var handleSearch: WeakCallbackHandler? = null

    var hastext = false
    var heightRoot = 0
    var imgMnllNode: ImageView? = null
    var imgZdySearchDel: ImageView? = null
    var keyword: String? = null
    var linearLalyoutZdyTopSearch: LinearLayout? = null
    var mBaiduMap: BaiduMap? = null
    var mIpGaoDeUtil: IpGaoDeUtil? = null
    var mLimitViewUtil: LimitViewUtil? = null
    var mMapAppUtil: MapNavigator? = null
    var mMarker0627: Marker? = null
    var mNodeModel: NodeModel? = null
    var mOverlay0627: Overlay? = null
    var mPresenterAddPoi: PresenterAddPoi? = null

    var mPresenterSearchPoiInterface: PresenterSearchPoiInterface? = null

    var tvZdyDoSearch: TextView? = null
    var tvZdyInfoAdd: TextView? = null
    var tvZdyInfoTitle: TextView? = null
    var currentCardIndex = -1
    var cityName: String? = ""
    var cid_map: String? = ""
    var isChina: String? = ""
    var kong_kong_title: String = "      "
    var cardIcon: String? = ""
    var china823: String? = ""
    var card_des: String? = ""
    var cardID: String? = ""

    var contextWr: WeakReference<Context>? = null

    var dp10: Int = 0
    var cornerRadius: Int = 0
    var imgWid: Int = 0
    var listBan: List<String>? = null

    companion object

    interface  PresenterSearchPoiInterface{
        fun onMapModel(mapModel:MapModel)
        fun onResult(result:Any?)
    }

    /**
     * This acts only with a non-null context and point and a non-empty poiId. It fetches the
     * point's details by id, and every callback path that builds a model ends in
     * showPoiMessage_ByTx.
     */
    fun search_when_click_poi_byTx(context: Context?, mapPoi: MapPoi?, fromSearch: Boolean, searchModel: SearchModel?) {
        if (context != null && mapPoi != null) {
            val poiId: String? = mapPoi.poiId
            if (poiId != null && !"".equals(poiId, true)) {
                val name = mapPoi.name
                if (weijingci(name)) {
                    // banned keyword, nothing is shown
                    return
                }
                tvZdyInfoTitle?.setText(mapPoi.name)
                // The flag is only ever set here, never cleared, so a later search result does not
                // reset it.
                if (!fromSearch) {
                    click_map_poi = true
                }
                // The add label reflects whether this poiId already counts as added, and it is set
                // before the detail request returns.
                if (judge_card_status_for_share(poiId)) {
                    tvZdyInfoAdd?.setText(FanApplication.getInstance().getString(R.string.has_added))
                } else {
                    tvZdyInfoAdd?.setText(FanApplication.getInstance().getString(R.string.zdy_add))
                }
                val search = TencentSearch(context)
                val param = SearchIDParam()
                param.searchIds(poiId)
                search.detail(param, object : HttpResponseListener<SearchDetailResultObject> {
                    override fun onFailure(code: Int, error: String?, throwable: Throwable?) {
                        // A search-originated failure keeps the caller's model and adds only the
                        // id and details it already holds. When searchModel is null, control falls
                        // through to the minimal model built from mapPoi.
                        if (fromSearch) {
                            // notify the search handler after a short delay
                            tvZdyDoSearch?.postDelayed({
                                handleSearch?.sendEmptyMessage(4)
                            }, 1000L)
                            val model = searchModel
                            if (model != null) {
                                model.setIdString(poiId)
                                model.setTengxunMapUid(poiId)
                                val detail = JSONObject()
                                val address = StringHelper.safeString(model.getAddress())
                                if (!"".equals(address, true)) {
                                    detail.put("address", address)
                                }
                                val tel = model.getTel() ?: ""
                                if (!"".equals(tel, true)) {
                                    detail.put("tel", tel)
                                }
                                // The sub-tag falls back to the full tag when it is empty, and the
                                // same value feeds both tagMap and the detail URL.
                                var tagSub = model.getTagSub()
                                if (StringHelper.isEmpty(tagSub)) {
                                    tagSub = StringHelper.safeString(model.getTag())
                                }
                                if (!"".equals(tagSub, true)) {
                                    detail.put("tagMap", tagSub)
                                }
                                // URL building errors are ignored, which leaves the model's
                                // existing detail URL in place.
                                try {
                                    val url = BaseSearchPresenter().getDetailUrl(tagSub, model.getLat(), model.getLng())
                                    model.setDetailURL(url)
                                } catch (e: Exception) {
                                }
                                // "fail" marks a model with neither address, tel nor tag. The
                                // success path never sets this marker, so there detailInfo stays
                                // unset when nothing was found.
                                if (detail.length() > 0) {
                                    model.setDetailInfo(detail.toString())
                                } else {
                                    model.setDetailInfo("fail")
                                }
                                model.setViewType(277)
                                model.setApiType("api_tengxun_zdy")
                                showPoiMessage_ByTx(model)
                                return
                            }
                        }
                        // This fallback is built only from the clicked map point, with no address,
                        // tel or tag.
                        val model = SearchModel()
                        model.setSubject(StringHelper.safeTitle(mapPoi.name))
                        val id = StringHelper.safeId(poiId)
                        model.setIdString(id)
                        model.setTengxunMapUid(id)
                        // Concatenating with "" turns a missing position into the text "null", so
                        // lat and lng become "null" rather than staying empty.
                        model.setLat("" + mapPoi.position?.latitude)
                        model.setLng("" + mapPoi.position?.longitude)
                        model.setDetailInfo("fail")
                        model.setClickMapPoi("1")
                        model.setViewType(277)
                        model.setApiType("api_tengxun_zdy")
                        showPoiMessage_ByTx(model)
                    }

                    override fun onSuccess(code: Int, result: SearchDetailResultObject?) {
                        val data = result?.data
                        if (fromSearch) {
                            // In the search flow this message is posted on success as well, before
                            // the result list is checked.
                            tvZdyDoSearch?.postDelayed({
                                handleSearch?.sendEmptyMessage(4)
                            }, 1000L)
                        }
                        if (data != null && data.size != 0) {
                            if (data.size > 0) {
                                val model = SearchModel()
                                val urlBuilder = BaseSearchPresenter()
                                val size = data.size
                                // only the first result is used
                                for (i in 0 until size) {
                                    if (i > 0) break
                                    // A null first item still leads to showPoiMessage_ByTx, but
                                    // with a model that has no fields filled.
                                    val item = data[i] as SearchResultObject.SearchResultData?
                                    if (item != null) {
                                        val detail = JSONObject()
                                        val adInfo = item.ad_info
                                        model.setSubject(StringHelper.safeTitle(item.title))
                                        val id = StringHelper.safeId(item.id)
                                        model.setIdString(id)
                                        model.setTengxunMapUid(id)
                                        model.setLat("" + item.latLng?.latitude)
                                        model.setLng("" + item.latLng?.longitude)
                                        val address = StringHelper.safeString(item.address)
                                        model.setAddress(address)
                                        // The detail JSON only receives keys whose values are
                                        // non-empty.
                                        if (!"".equals(address)) {
                                            detail.put("address", address)
                                        }
                                        val tel = item.tel ?: ""
                                        model.setTel(tel)
                                        if (!"".equals(tel)) {
                                            detail.put("tel", tel)
                                        }
                                        val category = StringHelper.safeString(item.category)
                                        model.setTag(category)
                                        // This key may be overwritten below by the part of the
                                        // category before the first colon. For "A:B" the final
                                        // tagMap is "A".
                                        if (!"".equals(category)) {
                                            detail.put("tagMap", category)
                                        }
                                        try {
                                            // Any exception here, including a null category, is
                                            // swallowed, and tagSub then stays unset.
                                            val colon = category!!.indexOf(":")
                                            if (colon > 0) {
                                                val tagSub = category.substring(0, colon)
                                                model.setTagSub(tagSub)
                                                if (!"".equals(tagSub)) {
                                                    detail.put("tagMap", tagSub)
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }
                                        if (adInfo != null) {
                                            val province = adInfo.province ?: ""
                                            // For province "P", city "C" and district "D" this
                                            // gives "P,C,D". When province equals city, ignoring
                                            // case, it gives "C,D", and a null province gives
                                            // ",C,D".
                                            val region = (if (province.equals(adInfo.city, true)) "" else "$province,") +
                                                    adInfo.city + "," + adInfo.district
                                            // The region only fills the address when the result
                                            // had none. params1 and type always get the region.
                                            if (model.getAddress() == null || "".equals(model.getAddress(), true)) {
                                                model.setAddress(region)
                                                if (!"".equals(region)) {
                                                    detail.put("address", region)
                                                }
                                            }
                                            model.setParams1(region)
                                            model.setType(region)
                                            model.setAdcode("" + adInfo.adcode)
                                            // The detail URL is built only when ad_info is
                                            // present. It uses tagSub, which is unset when the
                                            // category has no colon after its first character.
                                            try {
                                                model.setDetailURL(urlBuilder.getDetailUrl(model.getTagSub(), model.getLat(), model.getLng()))
                                            } catch (e: Exception) {
                                            }
                                        }
                                        if (detail.length() > 0) {
                                            model.setDetailInfo(detail.toString())
                                        }
                                        model.setViewType(277)
                                        model.setApiType("api_tengxun_zdy")
                                        // Both this path and the fallback mark the model as a map
                                        // click, but the failure path that reuses searchModel does
                                        // not.
                                        model.setClickMapPoi("1")
                                    }
                                }
                                showPoiMessage_ByTx(model)
                            }
                            return
                        }
                        // A null or empty result list is treated as a failure, with this marker
                        // text and no throwable, so it takes the onFailure paths below.
                        onFailure(code, "list=[]", null)
                    }
                })
            }
        }
    }
}
