package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Overlay
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MapModel
import com.lorvinix.model.NodeModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.ip.IpGaoDeUtil
import com.lorvinix.util.map.search.GaodeSearchPresenter
import com.lorvinix.util.map.search.OverseasSearchPresenter
import com.lorvinix.util.map.search.PoiSearchManager
import com.lorvinix.util.map.search.PresenterSearch_Tengxun
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import java.lang.ref.WeakReference
import unnamed.Logger
import unnamed.ToastHelper

@Suppress(
    "UNREACHABLE_CODE",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNNECESSARY_SAFE_CALL",
    "DEPRECATION",
    "KotlinConstantConditions"
)
class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback,
    LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface{
    var mMarker0627: Marker? = null
    var currentOption627: MarkerOptions? = null

    var mOverlay0627: Overlay? = null
    var currentOption627_Bd: com.baidu.mapapi.map.MarkerOptions?=null

    var s_click_result: Boolean = false//是否选择了结果中的某一个点
    var Zdy_Type: Int = -1/**** 0：点击搜索框 ，1：点击大头针 ，2：点击电子名片*/
    var cid_map: String? = ""
    var mapid_zdy: String? = ""//新增自定义标注name  city id
    var newCardId: String? = null
    var mLimitViewUtil:LimitViewUtil? = null //收起展开控制器
    var maxline_phone = 14
    var maxLine = 5
    /**
     * Picks the search SDK from the city name. Hong Kong, Macau and Taiwan each read their own
     * config key, and any value other than the four known names falls back to "tengxun".
     * with_si_fang is checked only after these three cities, so it never overrides them.
     */
    fun ensure_search_type(name: String?){
        log2()
        log1(" - - - ensure_ search_ type() ， city =$name")
        if ("香港".equals(name, true)) {
            val s_xianggang = ConfigUtil().getSearchSdkByType("s_xianggang")
            if ("tengxun".equals(s_xianggang, true)) {
                search_sdk_tem = "tengxun"
            } else if ("gaode".equals(s_xianggang, true)) {
                search_sdk_tem = "gaode"
            } else if ("baidu".equals(s_xianggang, true)) {
                search_sdk_tem = "baidu"
            } else if ("tengxunWeb".equals(s_xianggang, true)) {
                search_sdk_tem = "tengxunWeb"
            }else
                search_sdk_tem = "tengxun"
        }
        else if ("澳门".equals(name, true)) {
            val s_aomen = ConfigUtil().getSearchSdkByType("s_aomen")
            if ("tengxun".equals(s_aomen, true)) {
                search_sdk_tem = "tengxun"
            } else if ("gaode".equals(s_aomen, true)) {
                search_sdk_tem = "gaode"
            } else if ("baidu".equals(s_aomen, true)) {
                search_sdk_tem = "baidu"
            } else if ("tengxunWeb".equals(s_aomen, true)) {
                search_sdk_tem = "tengxunWeb"
            }else
                search_sdk_tem = "tengxun"
        }
        else if ("台湾".equals(name, true)) {
            val s_taiwan = ConfigUtil().getSearchSdkByType("s_taiwan")
            if ("tengxun".equals(s_taiwan, true)) {
                search_sdk_tem = "tengxun"
            } else if ("gaode".equals(s_taiwan, true)) {
                search_sdk_tem = "gaode"
            } else if ("baidu".equals(s_taiwan, true)) {
                search_sdk_tem = "baidu"
            } else if ("tengxunWeb".equals(s_taiwan, true)) {
                search_sdk_tem = "tengxunWeb"
            }else
                search_sdk_tem = "tengxun"
        }
        else if(with_si_fang){
            search_sdk_tem = "apple"
        }
        else{
            val s_dalu = ConfigUtil().getSearchSdkByType("s_dalu")
            // A missing mainland setting defaults to "baidu". A value that is present is used
            // without being checked against the known names.
            search_sdk_tem = s_dalu ?: "baidu"
        }
        log1(" - - - ensure_ search _type() ， search_sdk =$search_sdk_tem")
        log2()

    }

    var with_si_fang = false//确认4方审核地图 地址
    var withSearch: Boolean = false//确认搜索参数
    var keyword: String? = null//确认搜索参数
    var searchTextStr: String? = null

    var china823: String? = ""//国家
    var imgWid: Int = 0
    var dp10 = 0

    var currentCardIndex = -1 //当前 电子名片 的 位置
    var s_search_succ = false // 是否成功搜索
    var cityName: String? = "" //上一级目录传过来的 城市名
    var mapID: String? = ""
    var cornerRadius: Int = 0
    var maxHeight: Int = 0
    var heightRoot: Int = 0
    var viewBottomWr : WeakReference<RelativeLayout>? = null
    var contextWr : WeakReference<Context>? = null
    var mMapAppUtil: MapNavigator? = null
    var Status_Search_Result = 0//搜索结果 状态
    var listBan: List<String>? = listOf()
    var textHeight: Int = 0
    var mNodeModel: NodeModel? = null
    var screen_Max_Height: Int = 0
    var kong_kong_title = "      "//空白占位字符
    var beiyong_status = false //是否 选中 【收藏】状态
    var max_length_title : Int = 0 //节点的title 显示最大字符   NODE title
    var hastext = false //是否 包含文本
    var clickModel_tem: SearchModel? = null
    var click_map_poi = false //点击地图 标注
    var cardIcon: String? = "" //电子名片的图标
    var card_des: String? = "" //电子名片的描述
    var search_sdk_tem = "baidu" //选择哪一个地图的sdk搜索，需要根据地区判断
    var searchCid: String? = "" //缓存cid
    var clickSearchModel: SearchModel? = null
    var cardID: String? = ""
    var sp_ShareMapCard: SharedPreferences? = null
    var mIpGaoDeUtil: IpGaoDeUtil? = null //获取用户IP 以及 IP定位得到的经纬度
    interface PresenterSearchPoiInterface {
        fun onResult(result: Any?)
        fun onMapModel(mapModel: MapModel)
    }
    var mUtil: UserSession? = null//用户数据
    var mPresenterAddPoi: PresenterAddPoi? = null//用户 上传 NODE 标记信息的 开关
    var mPresenterSearchPoiInterface: PresenterSearchPoiInterface? = null
    var mPresenterSearch_Tengxun: PresenterSearch_Tengxun? = null//腾讯搜索 关键字搜索
    var mPresenterSearch_Baidu: PoiSearchManager? = null//百度搜索 关键字搜索
    var mPresenterSearch_Gaode: GaodeSearchPresenter? = null//高德搜索 关键字搜索
    var mPresenterSearch_GuoWai: OverseasSearchPresenter? = null// 国外搜索 关键字搜索
    var mPresenterSiFang: PresenterSiFang? = null//4方搜索 关键字搜索
    var presenterMap_tem_bd:PresenterMapBaidu? = null
    var presenterMap_tem_tx:PresenterMapTencent? = null
    var mBaiduMap: BaiduMap? = null//百度地图
    var mTencentMap: TencentMap? = null//腾讯地图
    var tvZdyDoSearch: TextView? = null
    var tvZdyClose: TextView? = null
    var etZdySearch: EditText? = null////pop-地图搜索框
    var imgZdySearchDel: ImageView? = null////pop-进行搜索
    var recyclerViewZdySearch: RecyclerView? = null//listView
    var relativeLayoutZdySearchDelete: RelativeLayout? = null//清理搜索框内容

    var RelativeLayoutMnllDownSanJiao: RelativeLayout? = null//展开向下三角
    var tvMnllNodeEdit: TextView? = null//编辑按钮
    var tvZdyInfoTitle: TextView? = null//第一层-名称
    var imgMnllNode: ImageView? = null//第一层-图标
    var tvZdyInfoDes: TextView? = null//第一层-描述
    var tvZdyInfoAdd: TextView? = null//第一层-地址
    var linearLalyoutZdyTopSearch: LinearLayout? = null //搜索框区域
    var relativeLayoutZdyInfo: RelativeLayout? = null//InfoView
    var relativeLayoutZdyRecyclerView: RelativeLayout? = null//Recycler_View
    var relativeLayoutMnllNodeDaohang: RelativeLayout? = null
    var relativeLayoutZdyDesBeiyong: RelativeLayout? = null//收藏-按钮
    var relativeLayoutZdyCardBeizhu: RelativeLayout? = null//备注 按钮
    var tvVnbzEdit: TextView? = null//备注 编辑 按钮
    var tvVnbzContent: TextView? = null//备注 内容
    var tvZdyCardBeizhuDivider: TextView? = null//备注的 横线
    var scrollViewZdyDesBeiyong: ScrollView? = null//收藏集合
    var tvZdyDes_beiyong: TextView? = null//备用说明
    var mToastUtil: ToastHelper? = null//浮窗
    var handleSearch: WeakCallbackHandler? = null

    /**
     * Turns the custom link markup in a description into a Spanned. Each replacement has its own
     * try, so a failing step keeps the text as it was and the later steps still run.
     */
    fun fabricateSpan(str: String): Spanned {
        var params = str
        try {
            Logger.d(" 正则 start  ")

            // Html.fromHtml treats raw line breaks as whitespace, so they are turned into <br />
            // first to keep them.
            params = params.replace("\n", "<br />", false)
        } catch (e: java.lang.Exception) {
        }

        try {
            params = params.replace("|a=https://", "<a href='https://", false)
        } catch (e: java.lang.Exception) {
        }

        try {
            params = params.replace("|a=http://", "<a href='http://", false)
        } catch (e: java.lang.Exception) {
        }

        try {
            params = params.replace("|a=", "<a href='http://", false)
        } catch (e: java.lang.Exception) {
        }

        try {
            // Closes the quote opened by href and then the anchor tag, so each "|a=" needs a
            // matching "|网页链接|/a|" for the link to render.
            params = params.replace("|网页链接|/a|",
                    "'> [网页链接] </a>", false)
        } catch (e: java.lang.Exception) {
        }
        Logger.d(" 正则 end ")

        return Html.fromHtml(params)
    }
    /**
     * Returns null when id is null or empty or when the context is gone. Returns "" when nothing
     * is stored under id.
     */
    fun getChangeId(id: String?) : String? {
        var id_else: String? = null
        if (id != null && !"".equals(id, true)) {
            if (contextWr != null && contextWr!!.get() != null) {
                val context = contextWr!!.get()
                // The preferences are opened once and cached for later calls.
                if (sp_ShareMapCard == null) {
                    sp_ShareMapCard = context?.getSharedPreferences("SpMapShareMapCard0115", Context.MODE_PRIVATE)
                }
                id_else= sp_ShareMapCard?.getString(id, "")
                log0(" get change id=$id , id_else :$id_else")
            }
        }
        return id_else
    }

    var mSearchPoiHistoryUtil: SearchPoiHistoryUtil? = null //搜索缓存
    fun getHistoryData() {
        var list :List<SearchModel>? = null
         if(mSearchPoiHistoryUtil == null){
             mSearchPoiHistoryUtil = SearchPoiHistoryUtil(contextWr?.get())
         }
        list = mSearchPoiHistoryUtil?.fetchHistory()

        // A missing or empty history sends nothing and leaves the list area as it was.
        if (list != null && list.isNotEmpty()) {
            val mSearchModel = SearchModel()
            // The handler receives what = 1 with status "1" and the model stored as a Serializable
            // under "model".
            mSearchModel.status = "1"
            mSearchModel.list = list
            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("model", mSearchModel)
            message.data = bundle
            message.what = 1
            val handlerLog = " - - -getHistoryData()  handler  =$handleSearch"
            // The list area is made visible here, before the message is sent, not by the handler.
            relativeLayoutZdyRecyclerView?.visibility = View.VISIBLE
            handleSearch?.sendMessage(message)
        }
    }

    fun get_zan_wei_str(cardIcon: String?): String? {
        // When there is a card icon, the blank placeholder leaves room for it in the title.
        // Without an icon, no padding is added.
        return if(cardIcon !=null && !"".equals(cardIcon)){
            kong_kong_title
        } else {
            ""
        }
    }

   // 显示或者隐藏 备注信息；不是作者时，备注的编辑按钮隐藏

    fun gone_or_visible_beizhu(code:Int){
        // code is a View visibility value applied to the remark row and its divider. The edit
        // button ignores code and follows is_author alone.
        relativeLayoutZdyCardBeizhu?.visibility = code
        tvZdyCardBeizhuDivider?.visibility = code
        if(!is_author){
            tvVnbzEdit?.visibility = View.GONE
        }else{
            tvVnbzEdit?.visibility = View.VISIBLE
        }
    }
}
