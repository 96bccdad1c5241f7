package com.lorvinix.util.map

import android.content.Context
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.KeyboardUtils
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.NodeModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.ip.IpGaoDeUtil
import com.lorvinix.util.map.search.GaodeSearchPresenter
import com.lorvinix.util.map.search.OverseasSearchPresenter
import com.lorvinix.util.map.search.PoiSearchManager
import com.lorvinix.util.map.search.PresenterSearch_Tengxun
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.TaskRunner
import unnamed.ToastHelper

// The class also declares these members, which are used below:
// fun getCityName(): String?
// fun getKeyword(): String?
// fun get_zan_wei_str(cardIcon: String?): String
// fun gone_or_visible_beizhu(code: Int)
// fun log1(s1: String?)
// fun log2()
// fun setSearchResult(model: SearchModel)
// fun setSearch_Ing(s1: String)
// fun setText_By_DetaiInfo(model: SearchModel?, detailInfo: String?, layout: LinearLayout?)
// fun weijingci(keyword0: String?): Boolean
@Suppress("DEPRECATION", "unused")
class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback, LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {
    private var mPresenterSearch_Baidu: PoiSearchManager? = null

    private var mPresenterSearch_GuoWai: OverseasSearchPresenter? = null
    private var mPresenterSearch_Gaode: GaodeSearchPresenter? = null


    private var handleSearch: WeakCallbackHandler? = null
    private var clickSearchModel: SearchModel? = null

    private var mIpGaoDeUtil: IpGaoDeUtil? = null
    private var is_click_card_only = false
    private var mToastUtil: ToastHelper? = null


    //用户信息
    private var mUtil: UserSession? = null

    //是否  搜索  成功
    private var s_search_succ = false

    //是否  点击   搜索 结果
    private var s_click_result = false

    //腾讯
    private var mPresenterSearch_Tengxun: PresenterSearch_Tengxun? = null

    private var is_adding = false
    private var is_author = false
    private var is_create_map = false
    private var withSearch = false

    private var presenterMap_tem_tx: PresenterMapTencent? = null
    private var presenterMap_tem_bd: ZdyMapPresenter? = null


    //是否点击 地图标记点
    private var click_map_poi = false

    private var relativeLayoutZdyRecyclerView: RelativeLayout? = null
    private var relativeLayoutZdyInfo: RelativeLayout? = null
    private var tvZdyInfoDes: TextView? = null
    private var tvZdyInfoAdd: TextView? = null
    private var tvZdyInfoTitle: TextView? = null
    private var imgMnllNode: ImageView? = null
    private var tvMnllNodeEdit: TextView? = null


    private var relativeLayoutZdyDesBeiyong: RelativeLayout? = null
    private var tvZdyDes_beiyong: TextView? = null
    private var tvVnbzContent: TextView? = null
    private var scrollViewZdyDesBeiyong: ScrollView? = null

    private var keyword: String? = null
    private var mNodeModel: NodeModel? = null
    private var mapID: String? = ""
    private var cityName: String? = ""
    private var Zdy_Type = -1
    private var cid_map: String? = ""
    private var cardIcon: String? = ""
    private var search_sdk_tem: String = "baidu"
    private var contextWr: WeakReference<Context>? = null
    private var max_length_title = 0


    //关闭 备用描述 的展开状态
    fun close_zhankai_status() {
        // This resets the backup description to its collapsed state: the scroll area is hidden,
        // the content line is shown again, and both texts are cleared.
        relativeLayoutZdyDesBeiyong?.visibility = View.GONE
        scrollViewZdyDesBeiyong?.visibility = View.GONE
        tvVnbzContent?.visibility = View.VISIBLE
        tvVnbzContent?.text = ""
        tvZdyDes_beiyong?.text = ""
    }


    //点击选中的搜索结果卡片，显示卡片信息
    fun clickSearch(model: SearchModel) {

        if (AppConfig.updateCheckEnabled) {
            val apiTypeLog = " - - - : api type: =" + model.apiType
            val adcodeLog = " - - - : adcode:   =" + model.adcode
        }

        // The point is converted to the other coordinate system from its source system before lat,
        // lng, latTx and lngTx are copied into mNodeModel below. Moving the copy above this block
        // would store unconverted values. An apiType not listed here gets no conversion.
        if ("api_baidu_zdy".equals(model.apiType)) {

            val converter = MapCoordConverter()
            converter.convertBaiduToGcj(model, model.lat, model.lng)//百度坐标----》腾讯坐标
        } else if ("api_sifang_zdy".equals(model.apiType)) {

            val converter = MapCoordConverter()

            log1(" - - - :  lat_wgs sifang  : =" + model.lat)
            log1(" - - - :  lng_wgs sifang  : =" + model.lng)
            log1(" - - - :  mapUid  sifang  : =" + model.sifangMapUid)

            //wgs-->baidu
            converter.convertWgsToBaidu(model, model.lat, model.lng)

        } else if ("api_apple_zdy".equals(model.apiType)) {

            val converter = MapCoordConverter()
            log1(" - - - :  lat_wgs apple  : =" + model.lat)
            log1(" - - - :  lng_wgs apple  : =" + model.lng)
            log1(" - - - :  mapUid  apple  : =" + model.appleMapUid)
            //wgs-->baidu
            converter.convertWgsToBaidu(model, model.lat, model.lng)

        } else if ("api_tengxun_zdy".equals(model.apiType)) {

            val converter = MapCoordConverter()
            converter.convertGcjToBaidu(model, model.lat, model.lng)

        } else if ("api_gaode_zdy".equals(model.apiType)) {

            val converter = MapCoordConverter()
            converter.convertGcjToBaidu(model, model.lat, model.lng)

        }
        if (AppConfig.updateCheckEnabled) {
            val latLog = " - - - :  lat   : =" + model.lat
            val latTxLog = " - - - :  latTx : =" + model.latTx
            val lngLog = " - - - :  lng   : =" + model.lng
            val lngTxLog = " - - - :  lngTx : =" + model.lngTx
        }

        is_click_card_only = false
        clickSearchModel = model


        relativeLayoutZdyRecyclerView?.visibility = View.GONE
        relativeLayoutZdyInfo?.visibility = View.VISIBLE
        tvZdyInfoDes?.text = model.type
        // mNodeModel is reused across clicks and only created when null, so every coordinate field
        // it carries must be overwritten here.
        if (mNodeModel == null) mNodeModel = NodeModel();
        mNodeModel?.lat = model.lat
        mNodeModel?.lng = model.lng

        mNodeModel?.lat_tx = model.latTx
        mNodeModel?.lng_tx = model.lngTx


        val clickMapPoiLog = " - - - :  clickMapPoi : =  " + model.clickMapPoi


        val detailInfo = model.detailInfo


        val detailInfoLog = " - - - :  detailInfo :  = $detailInfo "

        val ll_info = relativeLayoutZdyInfo?.findViewById<LinearLayout>(R.id.LinearLayoutZdyInfoDes)


        setText_By_DetaiInfo(model, detailInfo, ll_info)


        val visibilityLog = " - - - :  LinearLayoutZdyInfoDes.visibility :  =  " + ll_info?.visibility

        tvMnllNodeEdit?.visibility = View.INVISIBLE


        // The icon is cleared on each click so the previous card's icon does not stay visible, and
        // the title prefix is computed from this empty value.
        cardIcon = ""
        imgMnllNode?.setImageBitmap(null)

        val str1 = get_zan_wei_str(cardIcon)

        tvZdyInfoTitle?.maxWidth = max_length_title
        tvZdyInfoTitle?.text = str1 + model.subject


        // When the card comes from a map marker, the add-button text set elsewhere is kept.
        if (!click_map_poi) {
            tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.zdy_add_0)
        }
        gone_or_visible_beizhu(View.GONE)


        setSearchResult(model)


        // The context is held weakly. If it is gone, the keyboard, panel and hotel steps are all
        // skipped.
        val context = contextWr?.get()
        if (null != context) {

            KeyboardUtils.hideSoftInput(context)

            //收起 搜索候选列表
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                context.viewModel?.hideSearchPanel()
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                context.viewModel?.hideSearchPanel()
            } else if (context is LazyMapStrategyActivity_TengXun) {
                context.viewModel?.hideSearchPanel()
            } else if (context is LazyMapStrategyActivity) {
                context.viewModel?.hideSearchPanel()
            }

            // This is a separate check, not part of the else-if chain above, so it runs even when
            // one of the panel branches already matched.
            if (context is LazyMapStrategyActivity_Add_Hotel) {
                context.viewModel?.addHotel(model, mNodeModel)
            }

        }
    }


    //释放资源；搜索成功但未点击结果时，后台上报本次搜索
    fun destroy0() {
        val context = contextWr?.get()
        if (null != context && null != mUtil) {
            try {
                // The search is reported only when the network is up, a search succeeded, and no
                // result was clicked. Any exception here is swallowed so release still happens.
                if (mUtil!!.isNetworkAvailable(context) && s_search_succ && !s_click_result) {

                    TaskRunner.execute {
                        // The report runs on TaskRunner, off the caller's thread. For example,
                        // city "A" and keyword "b" give "zdysearch_A_b".
                        val zdy_enter_and_exit = "zdysearch" + "_" + getCityName() + "_" + getKeyword()
                        PlayMapUrls().buildPlayMapListUrl("", zdy_enter_and_exit, "1", zdy_enter_and_exit)
                    }
                }


            } catch (ex: Exception) {

            }

        }



        // Both temporary map presenters are released whether or not a report was sent.
        presenterMap_tem_tx?.release()
        presenterMap_tem_bd?.release()


        mIpGaoDeUtil = null
        mToastUtil = null

        // After this, any later search call passes a null handler.
        handleSearch = null


    }

    fun doAddOnly(uid: String, allids: String?, list: List<String>?) {
        is_adding = true

        var context: Context? = null
        if (null != contextWr) {

            context = contextWr!!.get()

        }

        if (null != context) {
            // The held context must be a FragmentActivity, or this cast throws.
            LoadingDialog.showCenterLoading(context as FragmentActivity)
        }

        // Only Zdy_Type 10 and 11 add a card. is_adding is set and the loading dialog is shown
        // before the type is checked.
        when (Zdy_Type) {

            10 -> {

                // apiType is matched ignoring case. A null or unlisted apiType maps to "baidu".
                val search_sdk_source_type = when {
                    "api_sifang_zdy".equals(clickSearchModel?.apiType, true) -> "sifang"
                    "api_apple_zdy".equals(clickSearchModel?.apiType, true) -> "apple"
                    "api_tengxun_zdy".equals(clickSearchModel?.apiType, true) -> "tengxun"
                    "api_gaode_zdy".equals(clickSearchModel?.apiType, true) -> "gaode"
                    else -> "baidu"
                }

                // clickSearchModel must have been set by clickSearch first, or the !! throws.
                PresenterCardAddAndDelete(context, handleSearch, mUtil).addSearchCard(clickSearchModel!!, mapID, uid, search_sdk_source_type, cid_map, is_author, is_create_map, handleSearch, allids, list)

            }

            11 ->
            {

                val search_sdk_source_type = when {
                    "api_sifang_zdy".equals(clickSearchModel?.apiType, true) -> "sifang"
                    "api_apple_zdy".equals(clickSearchModel?.apiType, true) -> "apple"
                    "api_tengxun_zdy".equals(clickSearchModel?.apiType, true) -> "tengxun"
                    "api_gaode_zdy".equals(clickSearchModel?.apiType ?: null, true) -> "gaode"
                    else -> "baidu"
                }



                PresenterCardAddAndDelete(context, handleSearch, mUtil).addSearchCard(clickSearchModel!!, mapID, uid, search_sdk_source_type, cid_map, is_author, is_create_map, handleSearch, allids, list)

            }
        }


    }


    //按 城市 和 关键词 搜索
    fun doSearch() {
        var context: Context? = null
        if (null != contextWr) {
            context = contextWr!!.get()
        }

        if (null != context) {
            if (null != mUtil) {


                // The checks run in this order: network first, then an empty keyword. Each shows a
                // toast and returns before any UI change.
                if (!mUtil!!.isNetworkAvailable(context)) {
                    val zdy_no_network: String? = FanApplication.getInstance().getString(R.string.no_network)
                    if (null != mToastUtil) {
                        mToastUtil?.showTopToast(zdy_no_network);
                    }
                    return
                }

                if (StringHelper.isEmpty(keyword)) {
                    if (null != mToastUtil) {
                        mToastUtil?.showTopToast("请输入内容");
                    }
                    return
                }
                //打开 搜索候选列表
                if (relativeLayoutZdyRecyclerView?.visibility != View.VISIBLE) {

                    relativeLayoutZdyRecyclerView?.visibility = View.VISIBLE
                }

                // The list is opened and marked as searching before the banned-word check. A
                // blocked keyword therefore leaves "没有找到结果" visible in the list and sends no
                // request.
                setSearch_Ing("搜索中...")

                //违禁词：
                if (weijingci(keyword)) {

                    setSearch_Ing("没有找到结果")
                    val _weijingci = " - - - 违禁词：" + keyword + "    ,   return !!!"
                    return
                }
                // This is set only once a request is actually about to be sent.
                withSearch = true

                // search_sdk_tem is compared ignoring case. Its default "baidu" and any
                // unrecognised value fall through to the Baidu branch.
                if ("apple".equals(search_sdk_tem, true)) {
                    log2()
                    log1("使用Apple+SiFang 搜索   :  city=" + cityName + " ,, key=" + keyword)
                    log2()

                    // The token is reloaded before its value is read, so the overseas search gets
                    // the current token.
                    mUtil?.loadUserToken()
                    val is_token = mUtil?.userTokenValue
                    mPresenterSearch_GuoWai?.doSearch(handleSearch, keyword, is_token)


                } else if ("tengxun".equals(search_sdk_tem, true)) {
                    log2()
                    log1("使用tengXun 搜索   :  city=" + cityName + " ,, key=" + keyword)
                    log2()
                    if (null == mPresenterSearch_Tengxun) {
                        // Privacy consent is set before the first PresenterSearch_Tengxun is
                        // constructed. That instance is then shared with the "tengxunWeb" branch.
                        TencentMapInitializer.setAgreePrivacy(true)
                        mPresenterSearch_Tengxun = PresenterSearch_Tengxun(context)
                    }
                    mPresenterSearch_Tengxun?.suggest(cityName, keyword, handleSearch)


                } else if ("gaode".equals(search_sdk_tem, true)) {
                    log2()
                    log1("使用Gaode 搜索   :  city=" + cityName + " ,, key=" + keyword)
                    log2()
                    if (null == mPresenterSearch_Gaode) {
                        mPresenterSearch_Gaode = GaodeSearchPresenter(context)

                    }
                    mPresenterSearch_Gaode?.searchPoiByKeyword(cityName, keyword, handleSearch)

                } else if ("tengxunWeb".equals(search_sdk_tem, true)) {
                    log2()
                    log1("使用tengXun Web Api 搜索   :  city=" + cityName + " ,, key=" + keyword)
                    log2()
                    if (null == mPresenterSearch_Tengxun) {
                        TencentMapInitializer.setAgreePrivacy(true)
                        mPresenterSearch_Tengxun = PresenterSearch_Tengxun(context)
                    }
                    mPresenterSearch_Tengxun?.searchByWebApi(cityName, keyword, handleSearch)
                } else {


                    log2()
                    log1("使用Baidu 搜索   :  city=" + cityName + " ,, key=" + keyword)
                    log2()
                    // Each search presenter is created on first use and kept for later searches.
                    if (null == mPresenterSearch_Baidu) mPresenterSearch_Baidu = PoiSearchManager(context)
                    mPresenterSearch_Baidu?.searchByCityAndKeyword(cityName, keyword, handleSearch)
                }
            }
        }
    }


}
