package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Overlay
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.adapter.MapZdySearchAdapter
import com.lorvinix.model.MapModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.search.PresenterSearch_Tengxun
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.LazyMapStrategyViewModel
import com.lorvinix.viewmodel.TengXunMapStrategyViewModel
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import unnamed.AppConfig
import unnamed.ToastHelper
import java.lang.ref.WeakReference

class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback,  LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface  {

    /**
     * This stays -1 until set. Add replies use 10 for Baidu and 11 for Tencent.
     */
    var Zdy_Type: Int = -1
    var mTencentMap: TencentMap? = null
    var mBaiduMap: BaiduMap? = null

    var recyclerViewZdySearch: RecyclerView? = null
    var tvZdyInfoAdd: TextView? = null
    var tvZdyDoSearch: TextView? = null
    var relativeLayoutZdyInfo: RelativeLayout? = null

    var clickSearchModel: SearchModel?=null
    /**
     * Cleared by replies 2, 3 and 5 whatever their status.
     */
    var  is_adding = false

    var mapid_zdy:String?  = ""

    /**
     * The context is held weakly so queued messages do not keep the activity alive. Each branch
     * re-reads it and skips its work when it is gone.
     */
    var contextWr: WeakReference<Context>? =null


    var newCardId: String? = null
    var mapID: String? = ""

    var handleSearch: WeakCallbackHandler? = null

    var mPresenterSearch_Tengxun: PresenterSearch_Tengxun? = null

    var presenterMap_tem_bd: ZdyMapPresenter? = null
    var presenterMap_tem_tx: PresenterMapTencent? = null

    var mMarker0627: Marker?=null
    var mOverlay0627: com.baidu.mapapi.map.Overlay?=null

    var is_delete_nodeUrl_card = false

    var mUtil: UserSession?=null

    var is_click_card_only = false
    var is_author = false
    var is_create_map = false
    var cityName: String? = ""

    /**
     * The card index removed by delete replies. It starts at -1.
     */
    var currentCardIndex = -1

    var s_search_succ = false
    var s_click_result = false

    var withSearch = false
    var Status_Search_Result = 0

    var sp_ShareMapCard: SharedPreferences? = null;
    var clickModel_tem: SearchModel? =null

    /**
     * Every branch returns false, so the Handler's own handleMessage still runs after this
     * callback. The what codes handled are 1 (search results), 2 (add reply), 3 (delete reply), 4
     * (close the loading dialog), 5 (collect reply), 10, 11 and 12 (search requests).
     */
    override fun handleMessage(msg: Message?): Boolean {
        val obj = msg?.data?.getSerializable("model")
        when(msg?.what){
            11->{
                tvZdyDoSearch?.postDelayed({
                    handleSearch?.sendEmptyMessage(4)
                },1000)
                log0(" handleMessage handleSearch 点击poi =11 ")
                // The dismiss above is already scheduled, so the loading dialog closes even when a
                // null payload returns here.
                obj?: return false
                if(obj is SearchModel){
                    showPoiMessage_ByTx(obj)
                }
            }
            10->{
                log0(" handleMessage handleSearch 顶部搜索 =10 ")
                tvZdyDoSearch?.postDelayed({
                    handleSearch?.sendEmptyMessage(4)
                },1000)

                // This handles the last clicked result in clickModel_tem. The message payload is
                // not used here.
                clickModel_tem?.let{
                    clickSearch(it)
                }

            }
            12->{
                obj?: return false
                if(obj is SearchModel){
                    var searchKey = obj.keyWord
                    var searchCity = obj.cityName
                    var log_search = " - - - handleMessage handleSearch  , key =${searchKey} , city =${searchCity}  "


                    // The search presenter is built on the first search only, after privacy
                    // consent is set for the Tencent SDK. If the context has been released, it
                    // receives null.
                    if(mPresenterSearch_Tengxun == null){
                        TencentMapInitializer.setAgreePrivacy(true)
                        mPresenterSearch_Tengxun = PresenterSearch_Tengxun(contextWr?.get())
                    }
                    mPresenterSearch_Tengxun?.searchByWebApi(searchCity,searchKey,handleSearch)
                }
            }
            1->{
                log0( " handleMessage handleSearch =1 : $obj")
                log1( " handleMessage handleSearch =1 : $obj")
                var mContext = contextWr?.get()
                if(mContext == null){
                    log0( " handleMessage context=null return 00 ")
                    return false
                }
                // Results are dropped while the card info panel is open, so the list never
                // replaces a shown card.
                if(relativeLayoutZdyInfo?.visibility == View.VISIBLE){
                    log1( " handleMessage Info Visible, return !!! ")
                    return false
                }


                // This stays false for an empty list or a non-SearchModel payload, which shows the
                // no-result state. The error toast appears only for status "-100" while the list
                // is visible.
                var show_success = false
                if(obj!=null && obj is SearchModel){
                    var models_20240920 = obj.list
                    if(models_20240920 != null && models_20240920.size>0){
                        var mMapZdySearchAdapter = MapZdySearchAdapter(mContext, models_20240920)
                        mMapZdySearchAdapter.setAdapterCallback(this)
                        recyclerViewZdySearch?.adapter = mMapZdySearchAdapter
                        Status_Search_Result = 1
                        log0( " handleMessage handleSearch  = $mMapZdySearchAdapter")
                        s_search_succ = true
                        s_click_result = false
                        show_success = true
                    }else{
                        var searchStatus = obj.status
                        if("-100"==searchStatus){
                            if(recyclerViewZdySearch?.visibility == View.VISIBLE){
                                var contentText =  obj.msgError
                                ToastHelper().showTruncatedToast(contentText)
                            }
                        }

                        show_success = false

                    }
                }
                if(!show_success){
                    setSearch_Ing("没有找到结果")
                }
                // This is reset after every result, successful or not.
                withSearch = false

            }
            2->{
                // While a map is being created, the branches below schedule their own dismiss
                // after two seconds, so the one-second dismiss is skipped.
                if(!is_create_map){
                    tvZdyInfoAdd?.postDelayed({
                        handleSearch?.sendEmptyMessage(4)
                    },1000)
                }
                // This is cleared before the status check, so a failed add also releases the
                // adding state.
                is_adding = false
                var statusAddZdy = msg?.data?.getString("s")
                var cardID = msg?.data?.getString("id")
                var nodeID = msg?.data?.getString("nid")
                var nodeUrl = msg?.data?.getString("url")
                var mapidAddZdy = msg?.data?.getString("mapid")
                var iconUrlAddZdy = msg?.data?.getString("iconUrl")
                var iconIdAddZdy = msg?.data?.getString("iconId")
                var mapUidAddZdy = msg?.data?.getString("mapUid")


                var clickMapPoi = msg?.data?.getString("clickMapPoi")


                // This is overwritten from the reply even when the add failed.
                mapid_zdy = mapidAddZdy

                if("1" == statusAddZdy){
                    if(is_create_map){
                        mapID = mapidAddZdy
                    }

                    var mContext = contextWr?.get()
                    if(mContext != null){
                        // Only the first successful add during map creation takes this path. It
                        // adopts the returned map id, resets the map and clears is_create_map, so
                        // later adds draw cards normally. It returns before any card is drawn.
                        if(mContext is LazyMapStrategyActivity_BaiDu_Zdy && is_create_map ){
                            is_create_map = false
                            var r1 = mContext.viewModel as?  LazyMapStrategyViewModel
                            r1?.resetMap(mapID)

                            tvZdyDoSearch?.postDelayed({
                                handleSearch?.sendEmptyMessage(4)
                            },2000)

                            mMarker0627?.remove()
                            mOverlay0627?.remove()

                            newCardId = cardID
                            relativeLayoutZdyInfo?.visibility = View.GONE
                            return false

                        }


                        if(mContext is LazyMapStrategyActivity_TengXun_Zdy && is_create_map ){
                            is_create_map = false
                            var  u1 = mContext.viewModel as?  TengXunMapStrategyViewModel
                            u1?.resetMap(mapID)

                            tvZdyDoSearch?.postDelayed({
                                handleSearch?.sendEmptyMessage(4)
                            },2000)

                            mMarker0627?.remove()
                            mOverlay0627?.remove()

                            newCardId = cardID
                            relativeLayoutZdyInfo?.visibility = View.GONE
                            return false

                        }

                        // These two checks are independent, so a context matching both types
                        // triggers both updates.
                        if(mContext is LazyMapStrategyActivity_TengXun){
                            var tx = mContext.viewModel as? VmLazyMapStrategyActivity_TengXun
                            tx?.uploadCollectMap(mapid_zdy)
                        }

                        if(mContext is LazyMapStrategyActivity){
                            var bd = mContext.viewModel as? VmLazyMapStrategyActivity
                            bd?.updateQiNiuForCollect(mapid_zdy)
                        }
                    }

                    // A non-author only records the shared-card state and returns. No card is
                    // drawn and newCardId is not updated. The id is paired with mapUid when the
                    // tap came from a map poi, otherwise with the previous newCardId.
                    if(!is_author){
                        tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.has_added)
                        if("1" == clickMapPoi  ){
                            reset_card_status_for_share(mapUidAddZdy,1)
                            reset_card_status_for_share(cardID,1)
                            id_change_for_share(cardID,mapUidAddZdy)
                            mMarker0627?.remove()
                            mOverlay0627?.remove()
                        }else{
                            reset_card_status_for_share(newCardId,1)
                            reset_card_status_for_share(cardID,1)
                            id_change_for_share(cardID,newCardId)
                        }
                        return false
                    }

                    // A card is drawn only when a search result was clicked first. The returned
                    // card id is copied into that model before conversion.
                    clickSearchModel?.let {
                        log0( " 添加成功之前")
                        it.idString = cardID

                        var mMapModel = searchModel_to_mapModel(it,mapID,nodeUrl)

                        if(AppConfig.isDebug){
                            var log_model = " ----- mMapModel lat     :  ${mMapModel.lat}"
                            log_model = " ----- mMapModel lon     :  ${mMapModel.lon}"
                            log_model = " ----- mMapModel latTx   :  ${mMapModel.lat_tx}"
                            log_model = " ----- mMapModel lonTx   :  ${mMapModel.lon_tx}"
                            log_model = " ----- mMapModel lat_lem :  ${mMapModel.lat_tem}"
                            log_model = " ----- mMapModel lon_tem :  ${mMapModel.lon_tem}"
                            log_model = " ----- mMapModel baiduMapUid     :  ${mMapModel.baiduMapUid}"
                            log_model = " ----- mMapModel gaodeMapUid     :  ${mMapModel.gaodeMapUid}"
                            log_model = " ----- mMapModel tengxunMapUid   :  ${mMapModel.tengxunMapUid}"
                            log_model = " ----- mMapModel sifangMapUid    :  ${mMapModel.sifangMapUid}"
                            log_model = " ----- mMapModel appleMapUid     :  ${mMapModel.appleMapUid}"
                        }
                        mMapModel.img  = iconUrlAddZdy
                        mMapModel.zdy_img_url  = iconUrlAddZdy
                        mMapModel.zdy_img_id  = iconIdAddZdy

                        // 10 draws on the Baidu map and 11 on the Tencent map. Any other value,
                        // including the initial -1, draws nothing. The saved scale or zoom is set
                        // to -1 before addNewCard runs.
                        when(Zdy_Type){
                            10->{
                                if(mBaiduMap!=null){

                                    if(mContext is LazyMapStrategyActivity_BaiDu_Zdy){
                                        var mContext_BaiDu = mContext
                                        var bd = mContext_BaiDu.viewModel as? LazyMapStrategyViewModel
                                        bd?.setMapScale(-1F)
                                    }
                                    presenterMap_tem_bd?.addNewCard(mMapModel,mBaiduMap!!)
                                }
                            }
                            11->{
                                if(mTencentMap!=null){

                                    if(mContext is LazyMapStrategyActivity_TengXun_Zdy){
                                        var mContext_TengXun = mContext
                                        var u1 = mContext_TengXun.viewModel as? TengXunMapStrategyViewModel
                                        u1?.setSavedZoom(-1f)
                                    }

                                    presenterMap_tem_tx?.addNewCard(mMapModel,mTencentMap!!)
                                }

                            }
                        }
                    }
                    // The temporary marker and overlay for the tapped point are removed once the
                    // add succeeds. newCardId is kept so a later delete can reset its share state.
                    mMarker0627?.remove()
                    mOverlay0627?.remove()

                    newCardId = cardID
                    relativeLayoutZdyInfo?.visibility = View.GONE

                }else{
                    var contentText = msg?.data?.getString("error")
                    contentText?.let{
                        ToastHelper().showTruncatedToast(contentText)
                    }
                }
            }
            3->{
                tvZdyDoSearch?.postDelayed({
                    handleSearch?.sendEmptyMessage(4)
                },1000)
                is_adding = false
                var statusAddZdy = msg?.data?.getString("s")
                var cardID = msg?.data?.getString("id")
                var log_del = " - - - del cardId =$cardID"
                if("1" == statusAddZdy){

                    var mContext = contextWr?.get()

                    var tx1 = mContext is LazyMapStrategyActivity_BaiDu_Zdy
                    var tx2 = mContext is LazyMapStrategyActivity_TengXun_Zdy



                    // This flag works once. It is cleared here and also in the failure branch, so
                    // it never carries over to the next delete.
                    if(is_delete_nodeUrl_card){
                        is_delete_nodeUrl_card = false

                        if(mContext is LazyMapStrategyActivity_TengXun_Zdy){
                            var u1 = mContext.viewModel as? TengXunMapStrategyViewModel
                            u1?.bindCollect(mapid_zdy)

                            // Both presenters are asked, and ?. skips whichever one is null.
                            presenterMap_tem_tx?.removePoint(currentCardIndex)
                            presenterMap_tem_bd?.removeMarkerForCard(currentCardIndex)
                            u1?.removeCardIfPresent(cardID)
                        } else   if(mContext is LazyMapStrategyActivity_BaiDu_Zdy){
                            var r1 = mContext.viewModel as? LazyMapStrategyViewModel
                            r1?.markCollected(mapid_zdy)

                            presenterMap_tem_tx?.removePoint(currentCardIndex)
                            presenterMap_tem_bd?.removeMarkerForCard(currentCardIndex)
                            r1?.checkCardInLines(cardID)
                        }




                        return false
                    }


                    // The share state is reset for the card and its mapped id before newCardId is
                    // cleared.
                    reset_card_status_for_share(newCardId,0)
                    reset_card_status_for_share(getChangeId(newCardId),0)

                    newCardId = ""


                    // This flag works once. The card panel is hidden and the card is removed from
                    // the map and the view model.
                    if(is_click_card_only){

                        is_click_card_only = false

                        presenterMap_tem_tx?.removePoint(currentCardIndex)
                        presenterMap_tem_bd?.removeMarkerForCard(currentCardIndex)
                        relativeLayoutZdyInfo?.visibility = View.GONE
                        val mContext1 = contextWr?.get()


                        if (mContext1 != null) {

                            if (mContext1 is LazyMapStrategyActivity_BaiDu_Zdy) {
                                var r1 = mContext1.viewModel as? LazyMapStrategyViewModel
                                r1?.checkCardInLines(cardID)
                            }
                            if (mContext1 is LazyMapStrategyActivity_TengXun_Zdy) {
                                var u1 = mContext1.viewModel as? TengXunMapStrategyViewModel
                                u1?.removeCardIfPresent(cardID)
                            }
                        }
                        return false
                    }

                    val mContext1 = contextWr?.get()
                    if (mContext1 != null) {
                        if(is_author){
                            tvZdyInfoAdd?.text =  mContext1.getString(R.string.zdy_add_0)
                        }else{
                            tvZdyInfoAdd?.text =  mContext1.getString(R.string.zdy_add)
                        }
                    }
                }else{
                    is_delete_nodeUrl_card = false

                    var contentText = msg?.data?.getString("error")
                    // A toast appears only for a non-empty error, prefixed with the status code.
                    if(contentText != null && !("".equals(contentText,true))){
                        ToastHelper().showTruncatedToast(statusAddZdy + ":" +contentText)
                    }

                }


            }
            4->{
                LoadingDialog.dismissCenterLoading()
            }
            5->{
                is_adding = false
                if(obj!=null){
                    // The payload must be a MapModel, because this cast throws on any other
                    // Serializable.
                    obj as MapModel
                    var mapStatus = obj.status
                    var log20241229= " - - - search poi  , hander=5:  status =$mapStatus"
                    if("1".equals(mapStatus,true)){

                        var mContext = contextWr?.get()


                        if(mContext!=null ){
                            if(mContext is LazyMapStrategyActivity_TengXun_Zdy){
                                var u1 = mContext.viewModel as? TengXunMapStrategyViewModel
                                u1?.unbindCollect(mapid_zdy)
                            }else if(mContext is LazyMapStrategyActivity_BaiDu_Zdy){
                                var r1 = mContext.viewModel as? LazyMapStrategyViewModel
                                r1?.resetCollectIcon(mapid_zdy)
                            }
                        }

                        var  allIds = obj.params9
                        var listMapid = obj.list
                        var mapId = obj.idString


                        // With no map id there is nothing to re-add or upload.
                        if(StringHelper.isEmpty(mapId)){
                            return false
                        }
                        try {


                            // A failure while re-adding markers is swallowed so the upload below
                            // still runs.
                            if(mContext is LazyMapStrategyActivity_TengXun_Zdy){
                                presenterMap_tem_tx?.readdMarker(mTencentMap)
                            }else if(mContext is LazyMapStrategyActivity_BaiDu_Zdy){
                                presenterMap_tem_bd?.readdMarker(mBaiduMap)
                            }

                        }catch (e: Exception){
                            var log20241229= " - - - search poi  , hander=5:   addAgain ,Excep  =${e.toString()}"
                        }

                        try {
                            var log_send_qiniu= " - - - search poi  , hander=5: 准备同步qiniu数据,  cid       ="
                            log_send_qiniu= " - - - search poi  , hander=5: 准备同步qiniu数据,  mapid     =$mapId"
                            log_send_qiniu= " - - - search poi  , hander=5: 准备同步qiniu数据,  allids    =$allIds"
                            log_send_qiniu= " - - - search poi  , hander=5: 准备同步qiniu数据,  listMapid =$listMapid"
                            // If the context has been released, the !! throws and the catch below
                            // closes the loading dialog at once instead of after a delay.
                            var presenerQiNiuUpdate = PresenerQiNiuUpdate(mContext!!)
                            presenerQiNiuUpdate.setListener(object :PresenerQiNiuUpdate.QiNiuUpdateListener{
                                override fun onComplete(key: String?, value: Any?) {
                                    tvZdyDoSearch?.postDelayed({
                                        handleSearch?.sendEmptyMessage(4)
                                    },1000)
                                }

                                override fun onFail(key: String?, value: Any?) {

                                    tvZdyDoSearch?.postDelayed({
                                        handleSearch?.sendEmptyMessage(4)
                                    },1000)
                                }
                            })
                            presenerQiNiuUpdate.setFromSource("《 Collect.add.delete.ByNode 》")
                            presenerQiNiuUpdate?.initParams(mapId,"",mUtil,false)
                            presenerQiNiuUpdate?.startUpload()
                        } catch (e: Exception) {
                            var log20241229= " - - - search poi  , hander=5: 同步qiniu  Excep =${e.toString()} "
                            handleSearch?.sendEmptyMessage(4)
                        }

                        // On this path the dialog is closed only by the upload listener's
                        // onComplete or onFail, each one second later.
                        return false
                    }
                }
                // This is reached when the payload is null or the status is not "1".
                tvZdyDoSearch?.postDelayed({
                    handleSearch?.sendEmptyMessage(4)
                },1000)
            }
        }
        return  false
    }


    /**
     * Stores id → id_else in the map-card share preferences. For example, ("a","b") writes key "a"
     * with value "b". Nothing is written if either id is null or empty, or if the context has been
     * released.
     */
    fun id_change_for_share(id:String?,id_else:String?){
        if(id==null || "".equals(id,true) ||  id_else==null ||  "".equals(id_else,true) ){
            return
        }
        contextWr?.get()?.let {
            // The preferences are opened once and then reused.
            if(sp_ShareMapCard==null){
                sp_ShareMapCard = it.getSharedPreferences("SpMapShareMapCard0115", Context.MODE_PRIVATE)
            }
            sp_ShareMapCard?.let {
               var edit =  it.edit()
                // commit() writes synchronously on the calling thread. Its result is ignored.
                edit.putString(id,id_else).commit()
            }
            log0(" id change id=${id} , id_else :$id_else")

        }

    }

}
