package com.lorvinix.util.map

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.NodeModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.search.GaodeSearchPresenter
import com.lorvinix.util.map.search.PoiSearchManager
import com.lorvinix.util.span.BitmapSpan
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi
import java.lang.ref.WeakReference
import unnamed.AppConfig

/**
 * 地图上的POI搜索实现
 */
class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface,
    Handler.Callback,
    LimitViewUtil.LimitInterface,
    LimitViewUtil.MoreThanInterface {
    private var handleSearch: WeakCallbackHandler? = null
    private var mSearchPoiHistoryUtil: SearchPoiHistoryUtil? = null
    private var relativeLayoutZdyInfo: RelativeLayout? = null
    private var relativeLayoutZdyRecyclerView: RelativeLayout? = null
    private var tvZdyInfoAdd: TextView? = null
    private var tvZdyInfoDes: TextView? = null
    private var tvZdyInfoTitle: TextView? = null

    /**
     * Only the "HolderSearchZdy" action is handled. apiType picks the provider branch, compared
     * case-insensitively, and any unmatched value falls through to the default branch. A null or
     * empty idString sends the model straight to clickSearch; otherwise a detail lookup by id
     * starts.
     */
    override fun adapterInterface0(action: Any?, data: Any?, extra: Any?) {
        var type: String?
        var clickModel: SearchModel? = null
        when (action) {
            "HolderSearchZdy" -> {
                s_search_succ = false
                s_click_result = true

                AnalyticsUtil.onEvent(R.string.map_zdy_001,
                        "点击搜索结果",
                        "点击搜索结果")
                clickModel = data as SearchModel
                type = clickModel.idString
                val dbg_api = clickModel.apiType
                // debug text, built but not logged
                "  - - - 点击搜索结果 ： api_type=$dbg_api  ,  adcode  =${clickModel?.adcode}"
                if ("api_gaode_zdy".equals(dbg_api, ignoreCase = true)) {
                    clickModel.keyWord = keyword
                    if (type == null || "".equals(type, ignoreCase = true)) {
                        clickSearch(clickModel)
                    } else {
                        // The loading dialog is shown only while the weak context is still alive,
                        // and that context must be an Activity or the cast throws.
                        contextWr?.get()?.let { LoadingDialog.showCenterLoading(it as Activity) }
                        // The clicked model is kept in clickModel_tem and given the current
                        // keyword before the lookup starts; the same instance is passed to the
                        // lookup.
                        clickModel_tem = clickModel
                        clickModel_tem?.keyWord = keyword
                        mPresenterSearch_Gaode?.searchPoiById(handleSearch, 11, clickModel_tem!!, type, "")
                    }
                } else if ("api_tengxun_zdy".equals(dbg_api, ignoreCase = true)) {
                    clickModel.keyWord = keyword

                    if (type == null || "".equals(type, ignoreCase = true)) {
                        // The history helper is created lazily on first use. It may be given a
                        // null context when the weak reference has been cleared.
                        if (mSearchPoiHistoryUtil == null) {
                            mSearchPoiHistoryUtil = SearchPoiHistoryUtil(if (null == contextWr) null else contextWr?.get())
                        }
                        "  - - - 点击搜索结果 ：mSearchPoiHistoryUtil 3 =$mSearchPoiHistoryUtil"
                        mSearchPoiHistoryUtil?.addHistory(clickModel!!)
                        clickSearch(clickModel)
                    } else {
                        contextWr?.get()?.let { LoadingDialog.showCenterLoading(it as Activity) }
                        clickModel_tem = clickModel
                        clickModel_tem?.keyWord = keyword

                        if (mSearchPoiHistoryUtil == null) {
                            mSearchPoiHistoryUtil = SearchPoiHistoryUtil(if (null == contextWr) null else contextWr?.get())
                        }
                        "  - - - 点击搜索结果 ：mSearchPoiHistoryUtil 4 =$mSearchPoiHistoryUtil"
                        mSearchPoiHistoryUtil?.addHistory(clickModel_tem!!)
                        val curModel1 = clickModel_tem
                        // Coordinates default to 0.0 when lat or lng is null or not a number. Each
                        // is parsed in its own try, so a bad lat does not zero a good lng. The
                        // catch also absorbs the NullPointerException from !!.
                        var curFocusLat1 = 0.0
                        var curFocusLng1 = 0.0
                        try {
                            curFocusLat1 = curModel1?.lat!!.toDouble()
                        } catch (e: java.lang.Exception) {
                        }
                        try {
                            curFocusLng1 = curModel1?.lng!!.toDouble()
                        } catch (e: java.lang.Exception) {
                        }
                        var curSubject = curModel1?.subject
                        // The subject is formatted before it becomes the MapPoi name.
                        curSubject = StringHelper.formatPoiName(curSubject)
                        val ll1: MapPoi = MapPoi(curFocusLat1, curFocusLng1, curSubject)
                        ll1.poiId = curModel1?.idString
                        search_when_click_poi_byTx(contextWr?.get(), ll1, true, clickModel_tem)
                    }
                } else if ("api_sifang_zdy".equals(dbg_api, ignoreCase = true)) {
                    // The sifang and apple branches skip the history record and the id lookup,
                    // even when idString is set.
                    clickModel?.keyWord = keyword
                    clickSearch(clickModel!!)
                } else if ("api_apple_zdy".equals(dbg_api, ignoreCase = true)) {
                    clickModel.keyWord = keyword
                    clickSearch(clickModel)
                } else { // default baidu

                    if (type == null || "".equals(type, ignoreCase = true)) {
                        if (mSearchPoiHistoryUtil == null) {
                            mSearchPoiHistoryUtil = SearchPoiHistoryUtil(if (null == contextWr) null else contextWr?.get())
                        }
                        "  - - - 点击搜索结果 ：mSearchPoiHistoryUtil 2 =$mSearchPoiHistoryUtil"
                        mSearchPoiHistoryUtil?.addHistory(clickModel!!)
                        clickSearch(clickModel)
                    } else {
                        contextWr?.get()?.let { LoadingDialog.showCenterLoading(it as Activity) }
                        clickModel_tem = clickModel
                        clickModel_tem?.keyWord = keyword
                        if (mSearchPoiHistoryUtil == null) {
                            mSearchPoiHistoryUtil = SearchPoiHistoryUtil(if (null == contextWr) null else contextWr?.get())
                        }
                        "  - - - 点击搜索结果 ：mSearchPoiHistoryUtil 1 =$mSearchPoiHistoryUtil"
                        mSearchPoiHistoryUtil?.addHistory(clickModel_tem!!)

                        val mContext = contextWr?.get()
                        // The detail search manager is created lazily and only in this branch;
                        // mContext may be null here.
                        if (null == mPresenterSearch_Baidu) {
                            mPresenterSearch_Baidu = PoiSearchManager(mContext)
                        }
                        mPresenterSearch_Baidu?.searchPoiDetail(handleSearch, mContext, type, null, clickModel_tem)

                    }
                }
            }

            else -> {
            }
        }
    }

    private var isShareMap = false
    private var cid_map: String? = ""
    private var is_author = false
    private var cardIcon: String? = ""
    private var max_length_title = 0
    private var s_click_result = false
    private var contextWr: WeakReference<Context>? = null
    private var mPresenterSearch_Baidu: PoiSearchManager? = null
    private var mPresenterSearch_Gaode: GaodeSearchPresenter? = null
    private var clickModel_tem: SearchModel? = null
    private var keyword: String? = null
    private var s_search_succ = false
    /**
     * The bitmap replaces the single character just before end, so end must be between 1 and the
     * builder's length. For example, "Park " with end = 5 puts the image over index 4. Nothing
     * happens if the context is gone.
     */
    fun addImageSpan(drawableId: Int, spanStr: SpannableStringBuilder, end: Int) {
        val mContext = contextWr?.get()
        if (mContext != null) {
            val drawable = BitmapFactory.decodeResource(mContext.resources, drawableId)
            val span = BitmapSpan(mContext, drawable, 1)
            spanStr.setSpan(span, end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private var clickSearchModel: SearchModel? = null
    /**
     * This switches the panel from the result list to the info card for model and records the
     * share and author flags used by the add/delete label.
     */
    fun clickCard_zdy(model: SearchModel, cid0: String?, isShareMap00: Boolean, is_author00: Boolean) {
        is_delete_nodeUrl_card = false
        this.isShareMap = isShareMap00
        this.is_author = is_author00
        cid_map = cid0
        clickSearchModel = model
        if (AppConfig.updateCheckEnabled) {
            // debug text, built but not logged
            """ - - - - - - :  Model cardid: =${clickSearchModel?.idString2}"""
            """ - - - - - - :  Model lat   : =${clickSearchModel?.lat}"""
            """ - - - - - - :  Model latTx : =${clickSearchModel?.latTx}"""
            """ - - - - - - :  Model lng   : =${clickSearchModel?.lng}"""
            """ - - - - - - :  Model lngTx : =${clickSearchModel?.lngTx}"""
        }

        // One NodeModel is reused. Each call overwrites both coordinate pairs, the plain and the
        // Tx values.
        if (null == mNodeModel) {
            mNodeModel = NodeModel()
        }
        mNodeModel?.lat = model.lat
        mNodeModel?.lng = model.lng
        mNodeModel?.lat_tx = model.latTx
        mNodeModel?.lng_tx = model.lngTx


        relativeLayoutZdyRecyclerView?.visibility = View.GONE
        relativeLayoutZdyInfo?.visibility = View.VISIBLE

        tvZdyInfoDes?.text = model.type
        val detailInfo = model.detailInfo
        // A null or empty detailInfo hides the description block instead of leaving stale text
        // from an earlier card.
        if (detailInfo != null && !"".equals(detailInfo, ignoreCase = true)) {
            """ - - - - - - :  clickSearchModel detailInfo   : =$detailInfo"""
            parseDetailInfo(model, detailInfo)
            setText_By_DetaiInfo(model, detailInfo, relativeLayoutZdyInfo?.findViewById(R.id.LinearLayoutZdyInfoDes))
        } else {
            val mLayoutZdyDetailInfo = relativeLayoutZdyInfo?.findViewById<LinearLayout>(R.id.LinearLayoutZdyInfoDes)
            mLayoutZdyDetailInfo?.visibility = View.GONE
        }
        var p_ding = get_zan_wei_str(cardIcon)
        tvZdyInfoTitle?.maxWidth = max_length_title
        tvZdyInfoTitle?.text = p_ding + model.subject
        log0(" clickCard_zdy: cardID =$newCardId  , isShareMap =$isShareMap  is_author =$is_author , cid =$cid_map")
        // Authors always get the delete label. Other users get has_added or add, looked up by
        // newCardId.
        if (is_author) {
            tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.delete_)
        } else {
            if (judge_card_status_for_share(newCardId)) {
                tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.has_added)
            } else {
                tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.zdy_add)
            }
        }
        // card_des and cardID are assigned before resetParams, which receives both.
        card_des = model.desc
        cardID = model.idString2
        val newP_doc_uuid = cardID
        resetParams(card_des, newP_doc_uuid, cardIcon)
        gone_or_visible_beizhu(0)
        set_card_tv(card_des)
    }

    private var cardID: String? = ""
    private var card_des: String? = ""
    private var newCardId: String? = null


    private var is_delete_nodeUrl_card = false
    private var mNodeModel: NodeModel? = null
}
