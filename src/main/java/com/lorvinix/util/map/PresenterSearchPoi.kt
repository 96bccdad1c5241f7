package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Overlay
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MapModel
import com.lorvinix.model.NodeModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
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
import unnamed.ToastHelper

class PresenterSearchPoi (context : Context?, vTop : LinearLayout?, viewRecycler : RelativeLayout?, vBottom : RelativeLayout?)
    : BaseRecyclerViewAdapter1023.AdapterInterface ,
    Handler.Callback,
        LimitViewUtil.LimitInterface,
        LimitViewUtil.MoreThanInterface
{
    interface PresenterSearchPoiInterface {
        fun onResult(p0: Any?)

        fun onMapModel(p0: MapModel)
    }

    // These string values match the ones search_sdk_tem is compared against, and its default is
    // "baidu".
    companion object {
        const val SearchSdk_Gaode = "gaode"
        const val SearchSdk_Baidu = "baidu"
        const val SearchSdk_Web_Tengxun = "tengxunWeb"
        const val SearchSdk_Tengxun = "tengxun"
        const val SearchSdk_Apple = "apple"
        const val Type_Zdy_BD = 10
        const val Type_Zdy_TX = 11
        const val Type_Zdy_No = 12
    }

    var keyword: String? = null
    var searchTextStr: String? = null
    var handleSearch : WeakCallbackHandler? = null
    private var listBan :  List<String>? = null
    var contextWr : WeakReference<Context>? = null
   private var dp10 = 0
   private var cornerRadius = 0
   private var imgWid = 0
   private var viewTopWr : WeakReference<LinearLayout>? = null
   private var viewRecyWr : WeakReference<RelativeLayout>? = null
   private var viewBottomWr : WeakReference<RelativeLayout>? = null

   private var max_length_title = 0
   private var heightRoot = 0
   private var maxHeight = 0

    var etZdySearch: EditText? = null
    var recyclerViewZdySearch: RecyclerView? = null
    var relativeLayoutZdySearchDelete: RelativeLayout? = null
    private var RelativeLayoutMnllDownSanJiao: RelativeLayout? = null
    private var imgMnllNode: ImageView? = null
    private var imgZdySearchDel: ImageView? = null
    private var linearLalyoutZdyTopSearch: LinearLayout? = null
    private var relativeLayoutMnllNodeDaohang: RelativeLayout? = null
    private var relativeLayoutZdyCardBeizhu: RelativeLayout? = null
    private var relativeLayoutZdyDesBeiyong: RelativeLayout? = null
    private var relativeLayoutZdyInfo: RelativeLayout? = null
    private var relativeLayoutZdyRecyclerView: RelativeLayout? = null
    private var scrollViewZdyDesBeiyong: ScrollView? = null
    private var tvMnllNodeEdit: TextView? = null
    private var tvVnbzContent: TextView? = null
    private var tvVnbzEdit: TextView? = null
    private var tvZdyCardBeizhuDivider: TextView? = null
    private var tvZdyClose: TextView? = null
    private var tvZdyDes_beiyong: TextView? = null
    private var tvZdyDoSearch: TextView? = null
    private var tvZdyInfoAdd: TextView? = null
    private var tvZdyInfoDes: TextView? = null
    private var tvZdyInfoTitle: TextView? = null

    private var is_author : Boolean = false
    private var with_si_fang : Boolean = false
    var newCardId : String? = null
    var is_delete_nodeUrl_card = false

    var isShareMap = false

     var currentCardIndex = -1
    var s_click_result = false

    var is_create_map = false

    private var mapID: String? = ""
    private var cityName: String? = ""

    private var Zdy_Type = -1


    var is_adding: Boolean = false
    /**
     * 城市信息
     */

    private var cid_map: String? = ""
    private var isChina: String? = ""

    var is_click_card_only = false
    var hastext = false
    var mLimitViewUtil : LimitViewUtil? = null

    var mapid_zdy: String? = ""
    var maxLine = 5
    var maxline_phone = 14
    private  var kong_kong_title = "      "
    private var cardIcon: String? = ""
    // Only this value sends text edits to doSearch.
    var search_sdk_tem = "baidu"
    var searchCid: String? = ""
    var china823: String? = ""
    var card_des: String? = ""
    var cardID: String? = ""

    //是否是带搜索的转发。
    var withSearch = false
    private var s_search_succ = false
    private var beiyong_status =false
    private var Status_Search_Result = 0
    /**
     *********************************搜索*************************** //
     */
    private var mPresenterSearch_Baidu: PoiSearchManager? = null


    private var mPresenterSearch_Gaode : GaodeSearchPresenter? = null
    private var mPresenterSearch_Tengxun : PresenterSearch_Tengxun? = null //腾讯搜索
    private var presenterMap_tem_bd: ZdyMapPresenter? = null
    private var presenterMap_tem_tx: PresenterMapTencent? = null
    private var clickSearchModel: SearchModel? = null
    private var clickModel_tem: SearchModel? = null

    private var mPresenterSearch_GuoWai: OverseasSearchPresenter? = null
    private var sp_ShareMapCard: SharedPreferences? = null

    private var textHeight = 0

    private var mNodeModel: NodeModel? = null
    private var mMapAppUtil: MapNavigator? = null
    private var mPresenterSiFang: PresenterSiFang? = null
    private var mPresenterAddPoi: PresenterAddPoi? = null
    private var mPresenterSearchPoiInterface: PresenterSearchPoiInterface? = null
    private var screen_Max_Height = 0
    private var mIpGaoDeUtil: IpGaoDeUtil? = null
    private var currentOption627: MarkerOptions? = null
    private var currentOption627_Bd: com.baidu.mapapi.map.MarkerOptions? = null
    private var mMarker0627: Marker? = null
    private var mOverlay0627: Overlay? = null

    private var  click_map_poi = false
    private var mToastUtil : ToastHelper? = null
    var mUtil: UserSession? = null
    private var mSearchPoiHistoryUtil: PoiHistory? = null

    private  var mBaiduMap: BaiduMap? = null
    private  var mTencentMap: TencentMap? = null

    private var watcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s0: Editable) {
            val s1 = s0.toString()
            StringHelper.checkText(s1)
        }

        override fun onTextChanged(s00: CharSequence, i1: Int, i2: Int, i3: Int) {
            try {
                isComposing()
            } catch (e1: Exception) {
                val s1 = " - - - isComposing , excep :" + e1.toString()
            }
            // The keyword follows every edit, even when no search is started below.
            keyword = etZdySearch?.text?.toString()
            val visibility = recyclerViewZdySearch?.visibility
            // Text changes are handled only while the result list is not GONE, or when there is no
            // list view. Once the list is GONE, a change is only logged and nothing is searched.
            if (visibility == null || View.GONE != visibility) {
                if (!"".contentEquals(s00)) {
                    // The delete button shows while the box holds any text and hides when it is
                    // empty.
                    relativeLayoutZdySearchDelete?.visibility = View.VISIBLE
                    // A search starts only when the text differs from the last searched text,
                    // ignoring case. Changing only the letter case does not search again.
                    if (!s00.toString().equals(searchTextStr, ignoreCase = true)) {
                        val context = contextWr?.get()
                        // If the context has been collected or there is no session, the edit is
                        // dropped before searchTextStr changes. The same text will then count as
                        // new on the next edit.
                        if (context == null || mUtil == null) {
                            return
                        }
                        val b1 = mUtil?.isAvailable(context)
                        if (b1!!) {
                            // searchTextStr is recorded only once a search is allowed. The
                            // duplicate check above therefore compares against the last text that
                            // passed the availability check.
                            searchTextStr = s00.toString()
                            keyword = searchTextStr
                            AnalyticsUtil.trackEvent(R.string.map_zdy_001,
                                    "\u641c\u7d22_\u8054\u60f3\u641c\u7d22", "\u641c\u7d22_\u8054\u60f3\u641c\u7d22")
                            // Only a search_sdk_tem of "baidu" starts doSearch here. "apple" and
                            // every other value leave the text recorded without a search.
                            if ("baidu".equals(search_sdk_tem, ignoreCase = true)) {
                                doSearch()
                            } else if ("apple".equals(search_sdk_tem, ignoreCase = true)) {
                            }
                        }
                    }
                } else {
                    relativeLayoutZdySearchDelete?.visibility = View.GONE
                }
                return
            }
            log1(" - - - \u5217\u8868\u5df2\u7ecf Gone\uff0c return \uff01\uff01\uff01")
        }

        override fun beforeTextChanged(s: CharSequence, i1: Int, i2: Int, i3: Int) {
        }
    }

    private var spanZhanKai: ClickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            val context = contextWr?.get()
            // This needs a live context. The span takes its colour from the context's resources.
            ds.color = context!!.resources.getColor(R.color.destination_999999)
        }

        override fun onClick(v: View) {
        }
    }

    private var handleDeleteDialog: Handler? = object : Handler() {
        override fun handleMessage(message: Message?) {
            var context: Context? = null
            try {
                val what = message?.what
                // 722222: delete the newly added card
                if (what == 722222) {
                    val s1 = mUtil?.userId
                    is_adding = true
                    context = contextWr?.get()
                    if (context != null) {
                        LoadingDialog.show(context as FragmentActivity)
                    }
                    val delete = PresenterCardAddAndDelete(context, handleSearch, mUtil)
                    delete.deleteCard(newCardId, s1!!, mapid_zdy, handleSearch)
                }
            } catch (e1: Exception) {
                val s1 = " - - - handle.DeleteDialog   .  excep:" + e1.toString()
            }
        }
    }

    // Views and context are held through weak references, so this presenter does not keep the
    // screen alive. With a null context every size below stays 0.
    init {
        if (context!=null){
            contextWr = WeakReference(context)
            // getDimension returns pixels as a Float. Adding 0.5 before toInt rounds to the
            // nearest pixel, so 37.6 gives 38.
            var offsetDp = context?.resources?.getDimension(R.dimen.dp100)?.plus(0.5)
            val offset = offsetDp?.toInt()
            var paddingDp : Double? = context?.resources?.getDimension(R.dimen.dp15)?.plus( 0.5)
             var padding =  paddingDp?.toInt()
            var dp10Double = context?.resources?.getDimension(R.dimen.dp10)?.plus(0.5)
            dp10 =  dp10Double?.toInt()!!
            cornerRadius = (context?.resources?.getDimension(R.dimen.dp8)?.plus( 0.5))?.toInt()!!
            val point = ScreenHelper.screenSize()
            val width = point.width
            if (offset != null) {
                // Title width is the screen width less dp100 in pixels. At 3x density that is 1080
                // - 300 = 780.
                max_length_title = width - offset
            }
            // Four images share one row, with padding on both sides and three dp10 gaps between
            // them. For example, (1080 - 45*2 - 30*3) / 4 = 225. Integer division drops any
            // remainder.
            imgWid = ((width - padding!! *2 -dp10*3) / 4)
        }
        if (vTop != null) {
            viewTopWr = WeakReference(vTop)
        }
        if (viewRecycler!=null){
            viewRecyWr = WeakReference(viewRecycler)
        }
        if (vBottom!=null){
            viewBottomWr = WeakReference(vBottom)
        }
        listBan = ConfigUtil().banStrings
    }

    fun log1(s1: String?) {
        try {
        } catch (ignored: Exception) {
        }
    }

    // True while the input method is still composing text in the search box
    private fun isComposing(): Boolean {
        val inputField = etZdySearch
        val editable = inputField?.editableText
        if (editable != null) {
            // Asks for spans of every type over the whole text, so any span marked as composing
            // counts.
            val spans = editable.getSpans(0, editable.length, Any::class.java)
            for (span in spans) {
                // Infix `and` binds tighter than `!=`, so this tests whether the SPAN_COMPOSING
                // bit is set in the span's flags.
                if (editable.getSpanFlags(span) and Spanned.SPAN_COMPOSING != 0) {
                    return true
                }
            }
        }
        return false
    }
}
