/*
 * Drives the place search and place card on the map screens. A keyword goes to one of several
 * search backends, picked from the city and the remote config; the results are listed, and a
 * picked place gets converted coordinates, a temporary Baidu or Tencent marker and a filled bottom
 * card. Every asynchronous answer, including card add and delete outcomes, comes back as a Message
 * on handleSearch and is sorted by its what code in handleMessage. The constructor keeps only weak
 * references, so init() must run next: it creates handleSearch and binds the views. Shared-card
 * add state is kept per user in SharedPreferences, and is_adding blocks overlapping requests.
 */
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
import android.app.Activity
import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import com.mvc.application.FanApplication
import com.lorvinix.util.span.BitmapSpan
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi
import unnamed.AppConfig
import com.mvc.util.KeyboardUtils
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import unnamed.PlayMapUrls
import unnamed.TaskRunner
import android.os.Bundle
import android.text.Html
import unnamed.Logger
import com.lorvinix.adapter.MapZdySearchAdapter
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import android.content.Intent
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.mvc.activity.EditProfileActivity
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.viewmodel.AddHotelViewModel
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import com.bumptech.glide.Glide
import com.dalnelin.HolderShaiDanHead0
import com.baidu.mapapi.map.MapPoi as BaiduMapPoi
import org.json.JSONObject
import com.lorvinix.util.map.search.BaseSearchPresenter
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.SearchIDParam
import com.tencent.lbssearch.`object`.result.SearchDetailResultObject
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.lorvinix.model.Base
import com.lorvinix.util.map.base.MapMarkerFactory
import com.lorvinix.util.map.base.MarkerFactory
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.mvc.widget.ninegrid.ImageInfo
import com.squareup.picasso.Picasso
import unnamed.RoundedCornersTransform
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.dialog.PrivacyDialog
import com.lorvinix.model.FormModel
import java.util.ArrayList
import com.lorvinix.util.CollectUtil
import unnamed.MapApi

/**
 * Acts as the row-click callback of the result adapter, as the Handler.Callback behind
 * handleSearch and as the line-limit listener of LimitViewUtil, so one object receives taps, async
 * results and text-fold events. View updates go through ?. on nullable fields, so a view that
 * init() could not find is simply left untouched.
 */
class PresenterSearchPoi (context : Context?, vTop : LinearLayout?, viewRecycler : RelativeLayout?, vBottom : RelativeLayout?)
    : BaseRecyclerViewAdapter1023.AdapterInterface ,
    Handler.Callback,
        LimitViewUtil.LimitInterface,
        LimitViewUtil.MoreThanInterface
{
    // Listener shape for an untyped result and for a MapModel result.
    interface PresenterSearchPoiInterface {
        fun onResult(p0: Any?)

        fun onMapModel(p0: MapModel)
    }

    // The SearchSdk values are the same strings that search_sdk_tem holds and that doSearch and
    // ensure_search_type compare ignoring case. The Type_Zdy values match Zdy_Type: 10 selects the
    // Baidu basemap branches and 11 the Tencent ones, while any other value makes doAddOnly stop
    // and setSearchResult draw nothing.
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

    // Current query text. The text watcher and the keyboard search action refresh it, doSearch
    // sends it, each clicked result copies it into keyWord, and destroy0 puts it into its report
    // string.
    var keyword: String? = null
    // Text of the last type-ahead search. The watcher skips a new search when the box text equals
    // it ignoring case, and the delete button clears it so the same text can be searched again.
    var searchTextStr: String? = null
    // Created in init() with this object as its callback, so its messages land in handleMessage.
    // It is null before init() and after destroy0(), and every send in this class uses ?., so
    // messages are dropped in those states.
    var handleSearch : WeakCallbackHandler? = null
    // Banned strings read from ConfigUtil once in the init block; weijingci matches keywords and
    // place names against them.
    private var listBan :  List<String>? = null
    var contextWr : WeakReference<Context>? = null
   // Pixel sizes filled in the init block: dp10 is the gap between detail thumbnails, cornerRadius
   // is their rounding and imgWid is their side length.
   private var dp10 = 0
   private var cornerRadius = 0
   private var imgWid = 0
   private var viewTopWr : WeakReference<LinearLayout>? = null
   private var viewRecyWr : WeakReference<RelativeLayout>? = null
   private var viewBottomWr : WeakReference<RelativeLayout>? = null

   // Screen width minus the dp100 dimension; it becomes the maxWidth of the card title.
   private var max_length_title = 0
   private var heightRoot = 0
   private var maxHeight = 0

    // The views below are looked up in init() from the three containers handed to the constructor;
    // the setters near the end of the class can replace single ones.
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

    // Chooses between the author and visitor paths. The add button shows delete or add, taps go to
    // taskCard_Add_or_Delete or to the share-map task, and the note edit and style edit controls
    // respond only for authors.
    private var is_author : Boolean = false
    // Set by judge_guo_ji_status or by its setter. When true, and the city is not one of the three
    // special names, ensure_search_type picks the "apple" backend.
    private var with_si_fang : Boolean = false
    // Id of the card treated as the current addition. The delete dialog deletes it, its share
    // state is reset on deletion, and message 2 replaces it with the id returned by a successful
    // add.
    var newCardId : String? = null
    // Set by reset_model_for_node_url. While it is true, a successful delete result (message 3)
    // takes the node branch, which calls bindCollect and removes the marker by index. It is
    // cleared there, on a failed delete and by clickCard_zdy.
    private var is_delete_nodeUrl_card = false

    var isShareMap = false

     // Index handed to both map presenters to remove a card's marker after deletion; it stays -1
     // until a caller sets it.
     var currentCardIndex = -1
    // Together with s_search_succ this decides whether destroy0 reports an abandoned search: a
    // report needs shown results (s_search_succ true) and no click on them (s_click_result false).
    var s_click_result = false

    // While this is true, a successful add makes the returned map id the new mapID. On the two
    // _Zdy activities it also resets the map and ends the flow early, clearing the flag there.
    private var is_create_map = false

    // Target map for additions. When StringHelper.isEmptyId treats it as empty, adding opens the
    // map chooser instead of adding directly.
    private var mapID: String? = ""
    private var cityName: String? = ""

    // Basemap kind: 10 is Baidu and 11 is Tencent. It decides which coordinate pair markers and
    // map models use, and which map gets the new card marker.
    private var Zdy_Type = -1


    // Guard against overlapping add or delete requests. It is set before a request starts and
    // cleared by messages 2, 3 and 5 or by the chooser dialog's dismiss listener; while it is
    // true, the add, delete and node tasks return at once.
    private var is_adding: Boolean = false
    /**
     * 城市信息
     */

    var cid_map: String? = ""
    // Country status read lazily by the navigation button and reused once it is non-empty.
    private var isChina: String? = ""

    // When true, the card was opened for an existing card only. Closing then just hides it, and a
    // successful delete also removes its marker and closes the card.
    private var is_click_card_only = false
    // Whether the overflow note view already holds the full text; resetParams clears it so the
    // next card fills the view again.
    var hastext = false
    var mLimitViewUtil : LimitViewUtil? = null

    var mapid_zdy: String? = ""
    // Number of lines the folded note shows. maxline_phone is the line count above which a tap
    // opens the scrolling full-text view instead of unfolding in place; init() raises it to 20 on
    // screens taller than 2000 px.
    var maxLine = 5
    var maxline_phone = 14
    // Six spaces put before the card title when a card icon is set, through get_zan_wei_str;
    // reset_title_kong and reset_title_kong_no add or strip them later.
    private  var kong_kong_title = "      "
    private var cardIcon: String? = ""
    // Name of the active search backend. doSearch sends "baidu", and any value other than the four
    // known names, to the Baidu search manager.
    var search_sdk_tem = "baidu"
    var searchCid: String? = ""
    var china823: String? = ""
    var card_des: String? = ""
    var cardID: String? = ""

    //是否是带搜索的转发。
    private var withSearch = false
    // True once a non-empty result list has been shown; cleared when a result is clicked.
    private var s_search_succ = false
    private var beiyong_status =false
    // 0 while no real result list is shown and 1 after one is. setSearch_Ing does nothing at 1, so
    // a late status row cannot replace real results; doSearch and the close paths reset it to 0.
    private var Status_Search_Result = 0
    /**
     *********************************搜索*************************** //
     */
    private var mPresenterSearch_Baidu: PoiSearchManager? = null


    // The search helpers are created on first use, each only for the backend that needs it.
    private var mPresenterSearch_Gaode : GaodeSearchPresenter? = null
    private var mPresenterSearch_Tengxun : PresenterSearch_Tengxun? = null //腾讯搜索
    // Map presenters set through reset_PresenterMap_. They add the marker of a newly added card,
    // remove markers after deletion and restore the selected marker after a node change.
    private var presenterMap_tem_bd: ZdyMapPresenter? = null
    private var presenterMap_tem_tx: TencentMapRenderer? = null
    // Place shown on the card. The add tasks need it to be non-null, doAddOnly dereferences it
    // with !!, and closing the card clears it.
    var clickSearchModel: SearchModel? = null
    // Result held while its detail lookup runs. Message 10 reopens it with clickSearch, and the
    // Tencent failure path reuses its fields.
    private var clickModel_tem: SearchModel? = null

    private var mPresenterSearch_GuoWai: OverseasSearchPresenter? = null
    // Opened lazily from the file "SpMapShareMapCard0115". It holds int share states under
    // "<cardId>_<token>" keys and string id mappings under bare card ids.
    private var sp_ShareMapCard: SharedPreferences? = null

    // Height reported by the first non-null `more` callback after resetParams; it is compared with
    // screen_Max_Height to cap the full-text scroll view.
    private var textHeight = 0

    // Both coordinate pairs of the place on the card, read by the navigation button.
    private var mNodeModel: NodeModel? = null
    private var mMapAppUtil: MapNavigator? = null
    private var mPresenterSiFang: PresenterSiFang? = null
    private var mPresenterAddPoi: PresenterAddPoi? = null
    private var mPresenterSearchPoiInterface: PresenterSearchPoiInterface? = null
    // Height limit for the full-text scroll view, computed in init().
    private var screen_Max_Height = 0
    private var mIpGaoDeUtil: IpGaoDeUtil? = null
    // Options and handle of the single temporary marker for the picked place: Tencent uses the
    // Marker and Baidu uses the Overlay. Each new pick removes the old marker first, and adding or
    // closing removes it as well.
    private var currentOption627: MarkerOptions? = null
    private var currentOption627_Bd: com.baidu.mapapi.map.MarkerOptions? = null
    private var mMarker0627: Marker? = null
    private var mOverlay0627: Overlay? = null

    // True after a tap on a map POI rather than on a result. clickSearch then keeps the add label
    // set by the POI handler, and need_Close_judge takes the full-close branch.
    private var  click_map_poi = false
    private var mToastUtil : ToastHelper? = null
    var mUtil: UserSession? = null
    // History store, created on first use with the current context.
    private var mSearchPoiHistoryUtil: PoiHistory? = null

    // Map objects. init() sets them every time, while reset_Bd_Map and reset_Tx_Map set them only
    // while they are still null.
    private  var mBaiduMap: BaiduMap? = null
    private  var mTencentMap: TencentMap? = null

    // Holds the type-ahead rule; afterTextChanged passes the text to StringHelper.checkText.
    private var watcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s0: Editable) {
            val s1 = s0.toString()
            StringHelper.checkText(s1)
        }

        // Type-ahead runs unless the result list is GONE. Non-empty text shows the delete button,
        // and starts doSearch when it differs from searchTextStr ignoring case, the network is up
        // and the backend is "baidu". Empty text hides the delete button. The other backends
        // search only on the button or the keyboard action.
        override fun onTextChanged(s00: CharSequence, i1: Int, i2: Int, i3: Int) {
            try {
                isComposing()
            } catch (e1: Exception) {
                val s1 = " - - - isComposing , excep :" + e1.toString()
            }
            keyword = etZdySearch?.text?.toString()
            val visibility = recyclerViewZdySearch?.visibility
            if (visibility == null || View.GONE != visibility) {
                if (!"".contentEquals(s00)) {
                    relativeLayoutZdySearchDelete?.visibility = View.VISIBLE
                    // Example: after a search for "park", changing the text to "Park" starts
                    // nothing, while "parks" starts a new search and becomes searchTextStr.
                    if (!s00.toString().equals(searchTextStr, ignoreCase = true)) {
                        val context = contextWr?.get()
                        if (context == null || mUtil == null) {
                            return
                        }
                        val b1 = mUtil?.isNetworkAvailable(context!!)
                        if (b1!!) {
                            searchTextStr = s00.toString()
                            keyword = searchTextStr
                            AnalyticsUtil.trackEvent(R.string.map_zdy_001,
                                    "\u641c\u7d22_\u8054\u60f3\u641c\u7d22", "\u641c\u7d22_\u8054\u60f3\u641c\u7d22")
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

    // Gray clickable span over the expand or collapse marker in the note. Its own onClick is
    // empty; the note view's click listener set in set_card_tv does the toggling.
    private var spanZhanKai: ClickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            val context = contextWr?.get()
            ds.color = context!!.resources.getColor(R.color.destination_999999)
        }

        override fun onClick(v: View) {
        }
    }

    // Runs when the delete confirmation from taskCard_Add_or_Delete posts what 722222. It marks
    // is_adding, shows loading and deletes newCardId from mapid_zdy, and the outcome returns as
    // message 3 on handleSearch. With no token, the !! throws, the exception is caught and no
    // request is sent.
    private var handleDeleteDialog: Handler? = object : Handler() {
        override fun handleMessage(message: Message) {
            var context: Context? = null
            try {
                val what = message?.what
                // 722222: delete the newly added card
                if (what == 722222) {
                    val s1 = mUtil?.userToken
                    is_adding = true
                    context = contextWr?.get()
                    if (context != null) {
                        LoadingDialog.showCenterLoading(context as FragmentActivity)
                    }
                    val delete = PresenterCardAddAndDelete(context, handleSearch, mUtil)
                    delete.deleteSearchCard(newCardId, s1!!, mapid_zdy, handleSearch)
                }
            } catch (e1: Exception) {
                val s1 = " - - - handle.DeleteDialog   .  excep:" + e1.toString()
            }
        }
    }

    // Each dimension gets 0.5 added before truncation, so 44.6 px becomes 45. The offset comes
    // from dp100 and the padding from dp15.
    init {
        if (context!=null){
            contextWr = WeakReference(context)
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
                max_length_title = width - offset
            }
            // Four thumbnails with three dp10 gaps between the side paddings. On a 1080 px screen
            // with dp15 = 45 and dp10 = 30 this gives (1080 - 90 - 90) / 4 = 225.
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
        // Scans every span of the editable text and reports true if any carries the SPAN_COMPOSING
        // flag; empty or missing text gives false.
        val inputField = etZdySearch
        val editable = inputField?.editableText
        if (editable != null) {
            val spans = editable.getSpans(0, editable.length, Any::class.java)
            for (span in spans) {
                if (editable.getSpanFlags(span) and Spanned.SPAN_COMPOSING != 0) {
                    return true
                }
            }
        }
        return false
    }

    // Handles a tap on a result row, with two routes per backend. Without an id, the row's own
    // data is shown at once through clickSearch. With an id, a loading dialog opens and a detail
    // lookup runs first, and its answer later reaches clickSearch. The tengxun and default routes
    // also write the row into the search history. Setting s_search_succ false and s_click_result
    // true keeps destroy0 from reporting this search.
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
                // The Gaode lookup passes what 11, so its answer arrives as message 11, which
                // closes loading and shows the model.
                if ("api_gaode_zdy".equals(dbg_api, ignoreCase = true)) {
                    clickModel.keyWord = keyword
                    if (type == null || "".equals(type, ignoreCase = true)) {
                        clickSearch(clickModel)
                    } else {
                        contextWr?.get()?.let { LoadingDialog.showCenterLoading(it as Activity) }
                        clickModel_tem = clickModel
                        clickModel_tem?.keyWord = keyword
                        mPresenterSearch_Gaode?.searchPoiById(handleSearch, 11, clickModel_tem!!, type, "")
                    }
                } else if ("api_tengxun_zdy".equals(dbg_api, ignoreCase = true)) {
                    clickModel.keyWord = keyword

                    if (type == null || "".equals(type, ignoreCase = true)) {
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
                        // Coordinates that fail to parse stay 0.0. The MapPoi built here carries
                        // the id and name, and fromSearch = true lets a failed lookup fall back to
                        // clickModel_tem's own fields.
                        var curSubject = curModel1?.subject
                        curSubject = StringHelper.formatPoiName(curSubject)
                        val ll1: MapPoi = MapPoi(curFocusLat1, curFocusLng1, curSubject)
                        ll1.poiId = curModel1?.idString
                        search_when_click_poi_byTx(contextWr?.get(), ll1, true, clickModel_tem)
                    }
                } else if ("api_sifang_zdy".equals(dbg_api, ignoreCase = true)) {
                    clickModel?.keyWord = keyword
                    clickSearch(clickModel!!)
                } else if ("api_apple_zdy".equals(dbg_api, ignoreCase = true)) {
                    clickModel.keyWord = keyword
                    clickSearch(clickModel)
                } else { // default baidu

                    // Any apiType not matched above, null included, follows this Baidu route.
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
                        if (null == mPresenterSearch_Baidu) {
                            mPresenterSearch_Baidu = PoiSearchManager(mContext)
                        }
                        // The Baidu manager is given handleSearch, so its detail answer comes back
                        // through the same handler; the null argument means no map POI is
                        // attached.
                        mPresenterSearch_Baidu?.searchPoiDetail(handleSearch, mContext, type, null, clickModel_tem)

                    }
                }
            }

            else -> {
            }
        }
    }

    // Puts a bitmap over the single character before end; for example, end = 120 covers index 119.
    // end must be at least 1 and within the builder, and nothing happens without a context.
    fun addImageSpan(drawableId: Int, spanStr: SpannableStringBuilder, end: Int) {
        val mContext = contextWr?.get()
        if (mContext != null) {
            val drawable = BitmapFactory.decodeResource(mContext.resources, drawableId)
            val span = BitmapSpan(mContext, drawable, 1)
            spanStr.setSpan(span, end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Opens the card for an already saved card rather than a search result. It records the author
    // and share flags, copies both coordinate pairs for navigation, hides the list and shows the
    // card. When detailInfo is present, it parses it into the model before showing the details.
    // cardIcon must already be set, for example by resetParams, because the title prefix reads it.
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
        // Authors get the delete label. Visitors see "added" if the share state for newCardId is 1
        // for the current user, and the add label otherwise. The tap handlers later compare this
        // label text to decide the action.
        if (is_author) {
            tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.delete_)
        } else {
            if (judge_card_status_for_share(newCardId)) {
                tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.has_added)
            } else {
                tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.zdy_add)
            }
        }
        card_des = model.desc
        cardID = model.idString2
        val newP_doc_uuid = cardID
        resetParams(card_des, newP_doc_uuid, cardIcon)
        // 0 is View.VISIBLE, so the note row is shown here, with the edit button only for authors;
        // set_card_tv then decides on emptiness and folds the text.
        gone_or_visible_beizhu(0)
        set_card_tv(card_des)
    }

    //关闭 备用描述 的展开状态
    fun close_zhankai_status() {
        // Hides the overflow note views, shows the inline note again and clears both texts, so the
        // next card starts folded.
        relativeLayoutZdyDesBeiyong?.visibility = View.GONE
        scrollViewZdyDesBeiyong?.visibility = View.GONE
        tvVnbzContent?.visibility = View.VISIBLE
        tvVnbzContent?.text = ""
        tvZdyDes_beiyong?.text = ""
    }


    //点击选中的搜索结果卡片，显示卡片信息
    fun clickSearch(model: SearchModel) {

        // Each source type passes the model and its raw lat/lng to its own converter method before
        // anything reads coordinates. Whatever the converter fills is therefore what mNodeModel,
        // the marker and the saved card use. An unknown apiType skips conversion.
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

        // A search pick is never a card-only view, so closing it later runs the full close.
        is_click_card_only = false
        clickSearchModel = model


        relativeLayoutZdyRecyclerView?.visibility = View.GONE
        relativeLayoutZdyInfo?.visibility = View.VISIBLE
        tvZdyInfoDes?.text = model.type
        if (mNodeModel == null) mNodeModel = NodeModel();
        mNodeModel?.lat = model.lat
        mNodeModel?.lng = model.lng

        mNodeModel?.lat_tx = model.latTx
        mNodeModel?.lng_tx = model.lngTx


        val detailInfo = model.detailInfo


        val ll_info = relativeLayoutZdyInfo?.findViewById<LinearLayout>(R.id.LinearLayoutZdyInfoDes)


        setText_By_DetaiInfo(model, detailInfo, ll_info)


        val visibilityLog = " - - - :  LinearLayoutZdyInfoDes.visibility :  =  " + ll_info?.visibility

        tvMnllNodeEdit?.visibility = View.INVISIBLE


        // Search results carry no card icon, so the icon is cleared and the title gets no space
        // prefix.
        cardIcon = ""
        imgMnllNode?.setImageBitmap(null)

        val titlePrefix = get_zan_wei_str(cardIcon)

        tvZdyInfoTitle?.maxWidth = max_length_title
        tvZdyInfoTitle?.text = titlePrefix + model.subject


        // After a map POI tap, the label already reflects the share state and is left alone;
        // otherwise the add label is shown.
        if (!click_map_poi) {
            tvZdyInfoAdd?.text = FanApplication.getInstance().getString(R.string.zdy_add_0)
        }
        gone_or_visible_beizhu(View.GONE)


        // Moves the map and draws the temporary marker; coordinates of zero stop the move there.
        setSearchResult(model)


        val context = contextWr?.get()
        if (null != context) {

            // Each activity type hides its own search panel; only LazyMapStrategyActivity uses
            // closeSearch.
            KeyboardUtils.hideKeyboard(context)

            //收起 搜索候选列表
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                context.viewModel?.hideSearchPanel()
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                context.viewModel?.hideSearchPanel()
            } else if (context is LazyMapStrategyActivity_TengXun) {
                context.viewModel?.hideSearchPanel()
            } else if (context is LazyMapStrategyActivity) {
                context.viewModel?.closeSearch()
            }

            // In the add-hotel activity, the pick is passed on together with its coordinates.
            if (context is LazyMapStrategyActivity_Add_Hotel) {
                context.viewModel?.addHotel(model, mNodeModel)
            }

        }
    }


    //释放资源；搜索成功但未点击结果时，后台上报本次搜索
    fun destroy0() {
        // Reports a search that showed results but got no click, and only when the network is up.
        // The report runs on TaskRunner and passes PlayMapUrls a string that joins "zdysearch",
        // the city and the keyword with underscores; city "Chengdu" and keyword "tea" give
        // "zdysearch_Chengdu_tea". Afterwards both map presenters are cleared and handleSearch is
        // dropped, so later sends from this object do nothing.
        val context = contextWr?.get()
        if (null != context && null != mUtil) {
            try {
                if (mUtil!!.isNetworkAvailable(context) == true && s_search_succ && !s_click_result) {

                    TaskRunner.execute {
                        val zdy_enter_and_exit = "zdysearch" + "_" + cityName + "_" + keyword
                        PlayMapUrls().buildPlayMapListUrl("", zdy_enter_and_exit, "1", zdy_enter_and_exit)
                    }
                }


            } catch (ex: Exception) {

            }

        }



        presenterMap_tem_tx?.clearAll()
        presenterMap_tem_bd?.release()


        mIpGaoDeUtil = null
        mToastUtil = null

        handleSearch = null


    }

    // Sends the add request for clickSearchModel, which must be non-null, to the chosen map. The
    // source name comes from apiType: "api_gaode_zdy" gives "gaode", and null or any unknown type
    // gives "baidu". Both basemap kinds send the same request, and case 2 of handleMessage reads
    // the outcome.
    fun doAddOnly(uid: String, allids: String?, list: List<String>?) {
        is_adding = true

        var context: Context? = null
        if (null != contextWr) {

            context = contextWr!!.get()

        }

        if (null != context) {
            LoadingDialog.showCenterLoading(context as FragmentActivity)
        }

        when (Zdy_Type) {

            10 -> {

                val search_sdk_source_type = when {
                    "api_sifang_zdy".equals(clickSearchModel?.apiType, true) -> "sifang"
                    "api_apple_zdy".equals(clickSearchModel?.apiType, true) -> "apple"
                    "api_tengxun_zdy".equals(clickSearchModel?.apiType, true) -> "tengxun"
                    "api_gaode_zdy".equals(clickSearchModel?.apiType, true) -> "gaode"
                    else -> "baidu"
                }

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

            else -> {
                // Unknown basemap kind: the started loading is closed and is_adding is released,
                // because no request will answer.
                is_adding = false
                LoadingDialog.dismissCenterLoading()
            }
        }


    }


    //按 城市 和 关键词 搜索
    fun doSearch() {
        // The guards run in order. No context or session ends silently, and no network or an empty
        // keyword shows a top toast and stops. Then the list opens with a "searching" row, and a
        // banned keyword turns it into the "no results" row. Otherwise the keyword goes to the
        // backend named by search_sdk_tem, and the results come back as message 1.
        var context: Context? = null
        if (null != contextWr) {
            context = contextWr!!.get()
        }

        if (null != context) {
            if (null != mUtil) {


                if (mUtil!!.isNetworkAvailable(context) != true) {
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

                // Reset first, so that setSearch_Ing can replace an older result list with the
                // searching row.
                Status_Search_Result = 0
                setSearch_Ing("搜索中...")

                //违禁词：
                if (weijingci(keyword)) {

                    setSearch_Ing("没有找到结果")
                    return
                }
                withSearch = true

                // The "apple" route needs mPresenterSearch_GuoWai, which judge_guo_ji_status
                // creates. The session token is reloaded just before, so the current token is
                // sent.
                if ("apple".equals(search_sdk_tem, true)) {
                    log2()
                    log1("使用Apple+SiFang 搜索   :  city=" + cityName + " ,, key=" + keyword)
                    log2()

                    mUtil?.loadUserToken()
                    val is_token = mUtil?.userTokenValue
                    mPresenterSearch_GuoWai?.doSearch(handleSearch, keyword, is_token)


                } else if ("tengxun".equals(search_sdk_tem, true)) {
                    log2()
                    log1("使用tengXun 搜索   :  city=" + cityName + " ,, key=" + keyword)
                    log2()
                    if (null == mPresenterSearch_Tengxun) {
                        // Tencent search helpers are created only after the privacy agreement flag
                        // is set on the Tencent SDK initializer.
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
                    if (null == mPresenterSearch_Baidu) mPresenterSearch_Baidu = PoiSearchManager(context)
                    mPresenterSearch_Baidu?.searchByCityAndKeyword(cityName, keyword, handleSearch)
                }
            }
        }
    }



    // Each of the three special city names reads its own config key. A value matching one of the
    // four backend names ignoring case is taken, and anything else, null included, becomes
    // "tengxun". Otherwise with_si_fang selects "apple", and the remaining cities take the
    // "s_dalu" value as it is, or "baidu" when it is null. Example: an s_aomen value of "GAODE"
    // gives "gaode".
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
            search_sdk_tem = s_dalu ?: "baidu"
        }
        log1(" - - - ensure_ search _type() ， search_sdk =$search_sdk_tem")
        log2()

    }

    fun fabricateSpan(str: String): Spanned {
        var params = str
        try {
            Logger.d(" 正则 start  ")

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
            params = params.replace("|网页链接|/a|",
                    "'> [网页链接] </a>", false)
        } catch (e: java.lang.Exception) {
        }
        Logger.d(" 正则 end ")

        return Html.fromHtml(params)
    }
    // Returns the id that id_change_for_share stored for this card id: null for an empty id or a
    // released context, and "" when no mapping exists.
    fun getChangeId(id: String?) : String? {
        var id_else: String? = null
        if (id != null && !"".equals(id, true)) {
            if (contextWr != null && contextWr!!.get() != null) {
                val context = contextWr!!.get()
                if (sp_ShareMapCard == null) {
                    sp_ShareMapCard = context?.getSharedPreferences("SpMapShareMapCard0115", Context.MODE_PRIVATE)
                }
                id_else= sp_ShareMapCard?.getString(id, "")
                log0(" get change id=$id , id_else :$id_else")
            }
        }
        return id_else
    }

    // Stored history is wrapped into a status "1" SearchModel and sent as message 1, so the same
    // code that draws live results draws it. An empty history sends nothing, and case 1 ignores
    // the message while the card is visible.
    fun getHistoryData() {
        var list :List<SearchModel>? = null
         if(mSearchPoiHistoryUtil == null){
             mSearchPoiHistoryUtil = SearchPoiHistoryUtil(contextWr?.get())
         }
        list = mSearchPoiHistoryUtil?.fetchHistory()

        if (list != null && list.isNotEmpty()) {
            val mSearchModel = SearchModel()
            mSearchModel.status = "1"
            mSearchModel.list = list
            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("model", mSearchModel)
            message.data = bundle
            message.what = 1
            val handlerLog = " - - -getHistoryData()  handler  =$handleSearch"
            relativeLayoutZdyRecyclerView?.visibility = View.VISIBLE
            handleSearch?.sendMessage(message)
        }
    }

    // Returns the six-space prefix when an icon URL is set, and "" otherwise.
    fun get_zan_wei_str(cardIcon: String?): String? {
        return if(cardIcon !=null && !"".equals(cardIcon)){
            kong_kong_title
        } else {
            ""
        }
    }

   // 显示或者隐藏 备注信息；不是作者时，备注的编辑按钮隐藏

    fun gone_or_visible_beizhu(code:Int){
        // code is a View visibility constant and applies to both the note row and its divider; the
        // edit button follows is_author whatever code is.
        relativeLayoutZdyCardBeizhu?.visibility = code
        tvZdyCardBeizhuDivider?.visibility = code
        if(!is_author){
            tvVnbzEdit?.visibility = View.GONE
        }else{
            tvVnbzEdit?.visibility = View.VISIBLE
        }
    }

    // Dispatches by what: 1 is a result list, 2 an add outcome, 3 a delete outcome, 4 closes
    // loading, 5 is a node-add outcome, 10 reopens the held pick, 11 shows a looked-up model and
    // 12 reruns a search on the Tencent web API. The payload, when present, is the Serializable
    // "model" in the data bundle. Every branch returns false.
    override fun handleMessage(msg: Message): Boolean {
        val obj = msg?.data?.getSerializable("model")
        when(msg?.what){
            11->{
                // Loading closes one second later, when message 4 is posted through the search
                // button view. The post is scheduled before the null check, so it runs even when
                // the model is missing.
                tvZdyDoSearch?.postDelayed({
                    handleSearch?.sendEmptyMessage(4)
                },1000)
                log0(" handleMessage handleSearch 点击poi =11 ")
                obj?: return false
                if(obj is SearchModel){
                    showPoiMessage_ByTx(obj)
                }
            }
            // Message 10 reopens the pick held in clickModel_tem and closes loading one second
            // later.
            10->{
                log0(" handleMessage handleSearch 顶部搜索 =10 ")
                tvZdyDoSearch?.postDelayed({
                    handleSearch?.sendEmptyMessage(4)
                },1000)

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


                    // Uses the key and city carried by the model, not the current box text, so a
                    // backend can hand a query over to the web API.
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
                // Results that arrive while the card is open are dropped, so they do not cover the
                // selected place.
                if(relativeLayoutZdyInfo?.visibility == View.VISIBLE){
                    log1( " handleMessage Info Visible, return !!! ")
                    return false
                }


                var show_success = false
                // A non-empty list replaces the adapter, sets the status to 1 and marks a
                // successful search that is not yet clicked. Status "-100" with an empty list
                // shows its error text, but only while the list is visible.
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
                // For an empty or missing result, the list shows the "no results" row;
                // setSearch_Ing skips this if the status is already 1.
                if(!show_success){
                    setSearch_Ing("没有找到结果")
                }
                withSearch = false

            }
            2->{
                // When no map is being created, loading closes one second later; the create-map
                // branches below post their own closing after two seconds.
                if(!is_create_map){
                    tvZdyInfoAdd?.postDelayed({
                        handleSearch?.sendEmptyMessage(4)
                    },1000)
                }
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


                // mapid_zdy takes the returned id before the status check, so a failed add also
                // overwrites it.
                mapid_zdy = mapidAddZdy

                if("1" == statusAddZdy){
                    if(is_create_map){
                        mapID = mapidAddZdy
                    }

                    var mContext = contextWr?.get()
                    if(mContext != null){
                        // New-map branch on the _Zdy activities. The view model gets resetMap with
                        // the new id, the temporary marker is removed, the new card becomes
                        // newCardId and the card closes. The label and the share state are not
                        // touched.
                        if(mContext is LazyMapStrategyActivity_BaiDu_Zdy && is_create_map ){
                            is_create_map = false
                            var baiduVm = mContext.viewModel
                            baiduVm?.resetMap(mapID)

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
                            var  tengxunVm = mContext.viewModel
                            tengxunVm?.resetMap(mapID)

                            tvZdyDoSearch?.postDelayed({
                                handleSearch?.sendEmptyMessage(4)
                            },2000)

                            mMarker0627?.remove()
                            mOverlay0627?.remove()

                            newCardId = cardID
                            relativeLayoutZdyInfo?.visibility = View.GONE
                            return false

                        }

                        // The other activities only refresh their collect data for the map.
                        if(mContext is LazyMapStrategyActivity_TengXun){
                            var tx = mContext.viewModel
                            tx?.uploadCollectMap(mapid_zdy)
                        }

                        if(mContext is LazyMapStrategyActivity){
                            var bd = mContext.viewModel
                            bd?.updateQiNiuForCollect(mapid_zdy)
                        }
                    }

                    // Visitors only record share state. After a map POI tap, the POI uid and the
                    // new card id become 1 and the new id maps to the uid. Otherwise, the previous
                    // newCardId and the new id become 1 and the new id maps to the previous one.
                    // Example: viewing card A and getting B back sets A_token and B_token to 1 and
                    // stores B → A; newCardId keeps its old value here.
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

                    // For authors, the pick gets the returned card id and is turned into a
                    // MapModel with the node URL and icon. That model is passed to addNewCard on
                    // whichever basemap Zdy_Type names, if that map is set. A saved zoom of -1 is
                    // written on the _Zdy activity first.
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

                        when(Zdy_Type){
                            10->{
                                if(mBaiduMap!=null){

                                    if(mContext is LazyMapStrategyActivity_BaiDu_Zdy){
                                        var mContext_BaiDu = mContext
                                        var bd = mContext_BaiDu.viewModel
                                        bd?.setSavedZoom(-1F)
                                    }
                                    presenterMap_tem_bd?.addNewCard(mMapModel,mBaiduMap!!)
                                }
                            }
                            11->{
                                if(mTencentMap!=null){

                                    if(mContext is LazyMapStrategyActivity_TengXun_Zdy){
                                        var mContext_TengXun = mContext
                                        var tengxunVm = mContext_TengXun.viewModel
                                        tengxunVm?.setSavedZoom(-1f)
                                    }

                                    presenterMap_tem_tx?.addNewCard(mMapModel,mTencentMap!!)
                                }

                            }
                        }
                    }
                    // Success ends by removing the temporary marker, storing the new card id and
                    // closing the card.
                    mMarker0627?.remove()
                    mOverlay0627?.remove()

                    newCardId = cardID
                    relativeLayoutZdyInfo?.visibility = View.GONE

                }else{
                    // Failure only toasts the returned error, if there is one; the card stays
                    // open.
                    var contentText = msg?.data?.getString("error")
                    contentText?.let{
                        ToastHelper().showTruncatedToast(contentText)
                    }
                }
            }
            // Delete outcome. Loading always closes after one second and is_adding is released. On
            // success, one of three paths follows: the node branch, the card-only branch, or the
            // default that leaves the card open with an add label.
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



                    // Node branch: the activity's view model calls bindCollect for mapid_zdy, both
                    // presenters drop the marker at currentCardIndex, and the view model removes
                    // the card id.
                    if(is_delete_nodeUrl_card){
                        is_delete_nodeUrl_card = false

                        if(mContext is LazyMapStrategyActivity_TengXun_Zdy){
                            var tengxunVm = mContext.viewModel
                            tengxunVm?.bindCollect(mapid_zdy)

                            presenterMap_tem_tx?.removePoint(currentCardIndex)
                            presenterMap_tem_bd?.removeMarkerForCard(currentCardIndex)
                            tengxunVm?.removeCardIfPresent(cardID)
                        } else   if(mContext is LazyMapStrategyActivity_BaiDu_Zdy){
                            var baiduVm = mContext.viewModel
                            baiduVm?.bindCollect(mapid_zdy)

                            presenterMap_tem_tx?.removePoint(currentCardIndex)
                            presenterMap_tem_bd?.removeMarkerForCard(currentCardIndex)
                            baiduVm?.removeCardIfPresent(cardID)
                        }




                        return false
                    }


                    // The share state for newCardId and for its mapped id is set to 0. getChangeId
                    // must read newCardId before the next line clears it; after that, the lookup
                    // would run on "".
                    reset_card_status_for_share(newCardId,0)
                    reset_card_status_for_share(getChangeId(newCardId),0)

                    newCardId = ""


                    // Card-only view: the marker at currentCardIndex is removed, the card closes
                    // and the activity's view model removes the card id.
                    if(is_click_card_only){

                        is_click_card_only = false

                        presenterMap_tem_tx?.removePoint(currentCardIndex)
                        presenterMap_tem_bd?.removeMarkerForCard(currentCardIndex)
                        relativeLayoutZdyInfo?.visibility = View.GONE
                        val mContext1 = contextWr?.get()


                        if (mContext1 != null) {

                            if (mContext1 is LazyMapStrategyActivity_BaiDu_Zdy) {
                                var baiduVm = mContext1.viewModel
                                baiduVm?.removeCardIfPresent(cardID)
                            }
                            if (mContext1 is LazyMapStrategyActivity_TengXun_Zdy) {
                                var tengxunVm = mContext1.viewModel
                                tengxunVm?.removeCardIfPresent(cardID)
                            }
                        }
                        return false
                    }

                    // Default path: the card stays open and the button returns to the add label,
                    // which is a different string for authors than for visitors.
                    val mContext1 = contextWr?.get()
                    if (mContext1 != null) {
                        if(is_author){
                            tvZdyInfoAdd?.text =  mContext1.getString(R.string.zdy_add_0)
                        }else{
                            tvZdyInfoAdd?.text =  mContext1.getString(R.string.zdy_add)
                        }
                    }
                }else{
                    // On failure, the node flag is cleared so the next delete takes the normal
                    // path; the toast joins status and error, as in "0:reason".
                    is_delete_nodeUrl_card = false

                    var contentText = msg?.data?.getString("error")
                    if(contentText != null && !("".equals(contentText,true))){
                        ToastHelper().showTruncatedToast(statusAddZdy + ":" +contentText)
                    }

                }


            }
            // Every delayed loading close in this class posts this message.
            4->{
                LoadingDialog.dismissCenterLoading()
            }
            // Node-add outcome from task_add_for_node; the payload is read as a MapModel. On
            // status "1", the _Zdy activity calls unbindCollect for mapid_zdy, and the matching
            // presenter's readdMarker or restoreSelectedMarker runs. An update presenter is then
            // started for the returned map id, and loading closes one second after it completes or
            // fails. Other outcomes close loading after one second.
            5->{
                is_adding = false
                if(obj!=null){
                    obj as MapModel
                    var mapStatus = obj.status
                    var log20241229= " - - - search poi  , hander=5:  status =$mapStatus"
                    if("1".equals(mapStatus,true)){

                        var mContext = contextWr?.get()


                        if(mContext!=null ){
                            if(mContext is LazyMapStrategyActivity_TengXun_Zdy){
                                var tengxunVm = mContext.viewModel
                                tengxunVm?.unbindCollect(mapid_zdy)
                            }else if(mContext is LazyMapStrategyActivity_BaiDu_Zdy){
                                var baiduVm = mContext.viewModel
                                baiduVm?.unbindCollect(mapid_zdy)
                            }
                        }

                        var  allIds = obj.params9
                        var listMapid = obj.list
                        var mapId = obj.idString


                        // Without a returned map id, the branch stops here and skips the marker
                        // and update steps.
                        if(StringHelper.isEmpty(mapId)){
                            return false
                        }
                        try {


                            if(mContext is LazyMapStrategyActivity_TengXun_Zdy){
                                presenterMap_tem_tx?.readdMarker(mTencentMap)
                            }else if(mContext is LazyMapStrategyActivity_BaiDu_Zdy){
                                presenterMap_tem_bd?.restoreSelectedMarker(mBaiduMap)
                            }

                        }catch (e: Exception){
                            var log20241229= " - - - search poi  , hander=5:   addAgain ,Excep  =${e.toString()}"
                        }

                        try {
                            var log_send_qiniu= " - - - search poi  , hander=5: 准备同步qiniu数据,  cid       ="
                            log_send_qiniu= " - - - search poi  , hander=5: 准备同步qiniu数据,  mapid     =$mapId"
                            log_send_qiniu= " - - - search poi  , hander=5: 准备同步qiniu数据,  allids    =$allIds"
                            log_send_qiniu= " - - - search poi  , hander=5: 准备同步qiniu数据,  listMapid =$listMapid"
                            // An exception while starting the update closes loading at once
                            // instead of after a delay.
                            var presenerQiNiuUpdate = PresenerQiNiuUpdate(mContext!!)
                            presenerQiNiuUpdate.listener = object :PresenerQiNiuUpdate.QiNiuUpdateListener{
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
                            }
                            presenerQiNiuUpdate.fromSource = "《 Collect.add.delete.ByNode 》"
                            presenerQiNiuUpdate?.initParams(mapId,"",mUtil,false)
                            presenerQiNiuUpdate?.startUpload()
                        } catch (e: Exception) {
                            var log20241229= " - - - search poi  , hander=5: 同步qiniu  Excep =${e.toString()} "
                            handleSearch?.sendEmptyMessage(4)
                        }

                        return false
                    }
                }
                tvZdyDoSearch?.postDelayed({
                    handleSearch?.sendEmptyMessage(4)
                },1000)
            }
        }
        return  false
    }


    // Stores id → id_else as a string in the share preferences, synchronously through commit. Both
    // ids must be non-empty and a context must still exist, or nothing is written.
    fun id_change_for_share(id:String?,id_else:String?){
        if(id==null || "".equals(id,true) ||  id_else==null ||  "".equals(id_else,true) ){
            return
        }
        contextWr?.get()?.let {
            if(sp_ShareMapCard==null){
                sp_ShareMapCard = it.getSharedPreferences("SpMapShareMapCard0115", Context.MODE_PRIVATE)
            }
            sp_ShareMapCard?.let {
               var edit =  it.edit()
                edit.putString(id,id_else).commit()
            }
            log0(" id change id=${id} , id_else :$id_else")

        }

    }


    // Call once after the constructor and before any search. The session, the basemap kind and
    // both maps are stored first, even if the method then returns. Without a context or session it
    // stops before creating handleSearch, so later searches and results do nothing. Otherwise it
    // creates the helpers, computes the text height limits and binds the listeners of the top bar,
    // result list and bottom card.
    fun init(
        mUtil_: UserSession?, Zdy_Type_: Int,
        mTencentMap1: TencentMap?, mBaiduMap1: BaiduMap?
    ) {
        mUtil = mUtil_
        Zdy_Type = Zdy_Type_
        mTencentMap = mTencentMap1
        mBaiduMap = mBaiduMap1
        if (null == contextWr) {
            return
        }
        var context: Context? = contextWr?.get()
        if (null == context) {
            return
        }
        if (null == mUtil) {
            return
        }
        mIpGaoDeUtil = IpGaoDeUtil()
        mToastUtil = ToastHelper()
        handleSearch = WeakCallbackHandler(this)
        mLimitViewUtil = LimitViewUtil(context)
        mLimitViewUtil?.limitInterface = this
        mLimitViewUtil?.moreThanInterface = this
        val osModel: BaseOsModel = ScreenHelper.osModel
        val height = osModel.height
        // maxline_phone becomes 20 on screens taller than 2000 px.
        if (height > 0) {
            screen_Max_Height = (height - (context.resources.getDimension(R.dimen.dp65)
                    + context.resources.getDimension(R.dimen.dp40)
                    + context.resources.getDimension(R.dimen.dp90))).toInt()
            if (height > 2000) {
                maxline_phone = 20
            }
        }
        // screen_Max_Height keeps two thirds of the reported height: 2400 px gives 1600, and
        // maxHeight adds 150 to give 1750.
        screen_Max_Height = osModel.height * 2 / 3
        maxHeight = screen_Max_Height + 150

        linearLalyoutZdyTopSearch = viewTopWr?.get()
        if (null != linearLalyoutZdyTopSearch) {
            etZdySearch = linearLalyoutZdyTopSearch!!.findViewById<View>(R.id.etZdySearch) as EditText?
            imgZdySearchDel = linearLalyoutZdyTopSearch!!.findViewById<View>(R.id.imgZdySearchDel) as ImageView?
            tvZdyDoSearch = linearLalyoutZdyTopSearch!!.findViewById<View>(R.id.tvZdyDoSearch) as TextView?
            relativeLayoutZdySearchDelete = linearLalyoutZdyTopSearch!!.findViewById<View>(R.id.relativeLayoutZdySearchDelete) as RelativeLayout?
            relativeLayoutZdySearchDelete?.setOnClickListener(object : View.OnClickListener {
                // Clearing the box empties the text and resets searchTextStr, so retyping the same
                // word searches again; it then empties and hides the list.
                override fun onClick(view: View) {
                    AnalyticsUtil.instance.onEvent(
                        R.string.map_zdy_001,
                        "删除btn", "删除btn")
                    relativeLayoutZdySearchDelete?.visibility = View.GONE
                    etZdySearch?.setText("")
                    searchTextStr = ""
                    Status_Search_Result = 0
                    withSearch = false
                    try {
                        recyclerViewZdySearch?.removeAllViews()
                    } catch (e: Exception) {
                    }
                    relativeLayoutZdyRecyclerView?.visibility = View.GONE
                }
            })
            imgZdySearchDel?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AnalyticsUtil.instance.onEvent(
                        R.string.map_zdy_001,
                        "搜索返回键", "搜索返回键"
                    )
                    taskClose_search_all_status()
                }
            })
            tvZdyDoSearch?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AnalyticsUtil.instance.onEvent(
                        R.string.map_zdy_001,
                        "搜索_顶部搜索", "搜索_顶部搜索"
                    )
                    doSearch()
                }
            })
            etZdySearch?.addTextChangedListener(watcher)
            // A keyboard search or the Enter key reads the box and searches when the text is
            // non-empty; the listener reports the event as handled in both cases.
            etZdySearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                    ) {
                        keyword = etZdySearch?.text?.toString()
                        if (!StringHelper.companion.isEmpty(keyword)) {
                            AnalyticsUtil.instance.onEvent(
                                R.string.map_zdy_001,
                                "搜索_软键盘搜索", "搜索_软键盘搜索"
                            )
                            doSearch()
                        }
                        return true
                    }
                    return false
                }
            })
        }
        relativeLayoutZdyRecyclerView = viewRecyWr?.get()
        if (null != relativeLayoutZdyRecyclerView) {
            recyclerViewZdySearch = relativeLayoutZdyRecyclerView?.findViewById<View>(R.id.recyclerViewZdySearch) as RecyclerView?
            recyclerViewZdySearch?.setLayoutManager(
                LinearLayoutManager(
                    context
                )
            )
            recyclerViewZdySearch?.setItemAnimator(DefaultItemAnimator())
            (recyclerViewZdySearch?.getItemAnimator() as DefaultItemAnimator).setSupportsChangeAnimations(false)
        }

        //**  底部弹窗的 处理
        relativeLayoutZdyInfo = viewBottomWr?.get()
        if (null != relativeLayoutZdyInfo) {
            tvMnllNodeEdit = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvMnllNodeEdit) as TextView?
            imgMnllNode = relativeLayoutZdyInfo?.findViewById<View>(R.id.imgMnllNode) as ImageView?
            RelativeLayoutMnllDownSanJiao =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.RelativeLayoutMnllDownSanJiao) as RelativeLayout?
            relativeLayoutMnllNodeDaohang =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.relativeLayoutMnllNodeDaohang) as RelativeLayout?
            tvZdyClose = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyClose) as TextView?
            tvZdyInfoTitle = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyInfoTitle) as TextView?
            tvZdyInfoDes = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyInfoDes) as TextView?
            tvZdyInfoAdd = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyInfoAdd) as TextView?
            tvVnbzContent = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvVnbzContent) as TextView?
            tvVnbzEdit = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvVnbzEdit) as TextView?
            tvZdyCardBeizhuDivider =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyCardBeizhuDivider) as TextView?
            relativeLayoutZdyCardBeizhu =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.relativeLayoutZdyCardBeizhu) as RelativeLayout?
            scrollViewZdyDesBeiyong = relativeLayoutZdyInfo?.findViewById<View>(R.id.scrollViewZdyDesBeiyongCard) as ScrollView?
            relativeLayoutZdyDesBeiyong =
                relativeLayoutZdyInfo?.findViewById<View>(R.id.relativeLayoutZdyDesBeiyongCard) as RelativeLayout?
            tvZdyDes_beiyong = relativeLayoutZdyInfo?.findViewById<View>(R.id.tvZdyDes_beiyongCard) as TextView?
            relativeLayoutZdyInfo?.setOnClickListener {
                /** 不往下传递事件  */
            }
            relativeLayoutZdyCardBeizhu?.setOnClickListener {
                /** 不往下传递事件  */
            }
            // The navigator is created on the first tap with placeholder values. Every tap then
            // gives it the current title, country status and coordinates before its chooser opens,
            // and exceptions are swallowed.
            relativeLayoutMnllNodeDaohang?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (null == mMapAppUtil) {
                        mMapAppUtil = MapNavigator(context, false, "", "--", 0.0, 0.0)
                    }
                    try {
                        // The country status is read from preferences only while isChina is null
                        // or empty; a found value is reused on later taps. A non-blank cid_map
                        // picks the key, otherwise mapID does.
                        if (null == isChina
                            || "".equals(isChina, true)
                        ) {
                            val SPMapCidGuanXi: SharedPreferences =
                                    FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
                            if (!StringHelper.companion.isBlank(cid_map)) {
                                isChina = SPMapCidGuanXi.getString("country_status_$cid_map", "")
                            } else {
                                isChina = SPMapCidGuanXi.getString("country_status_mapid_" + mapID, "")
                            }
                        }
                        mMapAppUtil?.setPlaceInfo(tvZdyInfoTitle?.getText()?.toString()?.trim(), isChina)
                        if (null != mMapAppUtil) {
                            // Passes the Baidu pair, the Tencent pair and the google pair of
                            // mNodeModel, in that order.
                            mMapAppUtil?.setCoordinates(mNodeModel?.lng, mNodeModel?.lat,mNodeModel?.lng_tx, mNodeModel?.lat_tx,mNodeModel?.lng_google, mNodeModel?.lat_google)
                        }
                        mMapAppUtil?.showMapChooser()
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            AnalyticsUtil.instance.onEvent(
                                R.string.map_zdy_001,
                                "导航", "导航"
                            )
                        }
                        if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            AnalyticsUtil.instance.onEvent(
                                R.string.map_zdy_001,
                                "导航", "导航"
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            })
            // Edits the note in EditProfileActivity. Hotel-marker card ids are refused with a
            // toast. The extras carry the map id, the card id, the current note or a placeholder
            // prompt, and "tengxun", "baidu" or "" for the activity kind.
            tvVnbzEdit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (null != cardID) {
                        if (cardID!!.contains(AddHotelViewModel.MapConstants.getCardIdMarker())) {
                            ToastHelper().showTruncatedToast("暂不支持")
                            return
                        }
                    }
                    var activity: String = ""
                    if (null != context) {
                        activity = if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            "tengxun"
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            "baidu"
                        } else {
                            ""
                        }
                    }
                    var cardstip = card_des
                    if (null == cardstip || "" == cardstip) {
                        cardstip = "为地点添加备注"
                    }
                    val intent = Intent()
                    intent.setClass(context, EditProfileActivity::class.java)
                    intent.putExtra("mapid", mapID)
                    intent.putExtra("cardid", cardID)
                    intent.putExtra("cardtips", cardstip)
                    intent.putExtra("activity", activity)
                    // The result returns to the map activity's onActivityResult with request code
                    // REQUEST_CARD_EDIT. The context must be an Activity, otherwise the cast throws.
                    if (null != context)
                        (context as Activity).startActivityForResult(
                            intent,
                            EditProfileActivity.REQUEST_CARD_EDIT
                        )
                }
            })
            // Authorship picks the task here: visitors go to the share-map add task and authors to
            // the add-or-delete task, which then reads the label.
            tvZdyInfoAdd?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var smm = " - - onclick: is_author=$is_author"
                    if (!is_author) {
                        taskCard_Add_or_Delete_ForShareMap()
                    } else {
                        taskCard_Add_or_Delete()
                    }
                }
            })
            // Closing the card also folds the note, closes the search selection and brings back
            // the location panel.
            tvZdyClose?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AnalyticsUtil.instance.onEvent(
                        R.string.map_zdy_001,
                        "关闭底部信息窗", "关闭底部信息窗"
                    )
                    close_zhankai_status()
                    taskClose_info_card()
                    show_location_panel()
                }
            })
            // Style editing opens only for authors, only for a non-empty card id and never for
            // hotel-marker ids. The _TengXun_Zdy activity calls showEditCardStyle and the
            // _BaiDu_Zdy one calls editCardStyle. The two listeners below use the same gate.
            RelativeLayoutMnllDownSanJiao?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    is_author
                    if (!is_author) {
                        return
                    }
                    if (StringHelper.companion.isEmpty(cardID)) {
                        ToastHelper().showTruncatedToast("不支持")
                        return
                    }
                    if (null != cardID) {
                        if (cardID!!.contains(AddHotelViewModel.MapConstants.getCardIdMarker())) {
                            return
                        }
                    }
                    if (null != context) {
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            val lazyMapStrategyActivity_TengXun_Zdy: LazyMapStrategyActivity_TengXun_Zdy =
                                    context
                            lazyMapStrategyActivity_TengXun_Zdy.viewModel?.showEditCardStyle()
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val lazyMapStrategyActivity_BaiDu_Zdy: LazyMapStrategyActivity_BaiDu_Zdy =
                                    context
                            lazyMapStrategyActivity_BaiDu_Zdy.viewModel?.editCardStyle()
                        }
                    }
                }
            })
            tvMnllNodeEdit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    is_author
                    if (!is_author) {
                        return
                    }
                    if (StringHelper.companion.isEmpty(cardID)) {
                        ToastHelper().showTruncatedToast("不支持")
                        return
                    }
                    if (null != cardID) {
                        if (cardID!!.contains(AddHotelViewModel.MapConstants.getCardIdMarker())) {
                            return
                        }
                    }
                    if (null != context) {
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            val lazyMapStrategyActivity_TengXun_Zdy: LazyMapStrategyActivity_TengXun_Zdy =
                                    context
                            lazyMapStrategyActivity_TengXun_Zdy.viewModel?.showEditCardStyle()
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val lazyMapStrategyActivity_BaiDu_Zdy: LazyMapStrategyActivity_BaiDu_Zdy =
                                    context
                            lazyMapStrategyActivity_BaiDu_Zdy.viewModel?.editCardStyle()
                        }
                    }
                }
            })
            tvZdyInfoTitle?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    is_author
                    if (!is_author) {
                        return
                    }
                    if (StringHelper.companion.isEmpty(cardID)) {
                        ToastHelper().showTruncatedToast("不支持")
                        return
                    }
                    if (null != cardID) {
                        if (cardID!!.contains(AddHotelViewModel.MapConstants.getCardIdMarker())) {
                            return
                        }
                    }
                    if (null != context) {
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            val lazyMapStrategyActivity_TengXun_Zdy: LazyMapStrategyActivity_TengXun_Zdy =
                                    context
                            lazyMapStrategyActivity_TengXun_Zdy.viewModel?.showEditCardStyle()
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val lazyMapStrategyActivity_BaiDu_Zdy: LazyMapStrategyActivity_BaiDu_Zdy =
                                    context
                            lazyMapStrategyActivity_BaiDu_Zdy.viewModel?.editCardStyle()
                        }
                    }
                }
            })
        }
    }


    // Asks the hosting activity's view model for its country status; any other context, or a
    // released one, yields "". The result is also kept in china823.
    fun judgeChinaStatus():String?{
        china823 = ""
        val context: Context? = contextWr?.get()
        if (context is LazyMapStrategyActivity) {
            val mViewModel: VmLazyMapStrategyActivity? = context.viewModel
            china823 = mViewModel?.getCountryStatus()
        } else if (context is LazyMapStrategyActivity_TengXun) {
            val mViewModel: VmLazyMapStrategyActivity_TengXun? = context.viewModel
            china823 = mViewModel?.getMapCountryStatus()
        } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
            val mViewModel: VmLazyMapStrategyActivity_TengXun_Zdy? = context.viewModel
            china823 = mViewModel?.getCountryStatusMapId()
        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
            val mViewModel: VmLazyMapStrategyActivity_BaiDu_Zdy? = context.viewModel
            china823 = mViewModel?.getCountryStatusMapId()
        }
       return china823
    }

    // True only when the share preferences hold 1 under "<cardId>_<token>" for the logged-in user;
    // card "88" with token "t1" reads the key "88_t1". A missing key (-1), a deleted state (0), an
    // empty id or an empty token all give false.
    fun judge_card_status_for_share(cardID :String?) :Boolean{
        if(cardID != null && !"".equals(cardID, true)){
            val context: Context? = contextWr?.get()
            if(null != context){
                if(sp_ShareMapCard == null)  sp_ShareMapCard = context.getSharedPreferences(
                    "SpMapShareMapCard0115",
                    Context.MODE_PRIVATE
                )
                mUtil?.loadUserToken()
                val tokenValue = mUtil?.userTokenValue
                if(StringHelper.isEmpty(tokenValue)){
                    return false
                }
                val params = "${cardID}_${tokenValue}"
                val status = sp_ShareMapCard?.getInt(params,-1)
                log0(" judge card  params=$params , status :$status")

                if(null !=status) {
                    if (1 == status) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // Decides whether overseas search applies. A cid of "0" asks the activity, and with_si_fang
    // becomes true only when the status is "0"; other values leave the flag as it was. Any other
    // cid goes to PresenterSiFang with the coordinates. When the flag is set, the backend becomes
    // "apple" and the overseas presenter gets the session, the handler and the coordinates, so
    // init() should already have run.
    fun judge_guo_ji_status(cid0:String?,lat : String?,lng :String?){

        log1(" - - - ------ - ------ - ------ - ")
        log1(" - - - judge_guo_ji_status  百度底图：自创地图+懒人地图  - - -  ")
        log1(" - - - cid = $cid0")
        if("0".equals(cid0,true)){
            log1(" - - - cid = 0 ， 不通过 cid判断国内外")

            //1=国内，0=国外
            val china = judgeChinaStatus();
            log1(" - - - isChina ， 判断：1=国内，0=国外  ， china =$china")
            if (!("1".equals(china,true))  &&  "0".equals(china,true)) {
                with_si_fang = true
            }

        }else{
            if(mPresenterSiFang == null) mPresenterSiFang = PresenterSiFang(null)

            mPresenterSiFang?.setLocation(null,lat,lng)
            with_si_fang = mPresenterSiFang!!.isGjFlagged(cid0)
        }
        log1(" - - - with_si_fang = $with_si_fang")

        if(with_si_fang){
            search_sdk_tem = "apple"

            if(mPresenterSearch_GuoWai == null){
                val context0 : Context? = contextWr?.get()
                mPresenterSearch_GuoWai = OverseasSearchPresenter(context0)
            }

            mPresenterSearch_GuoWai?.initParams4(mUtil,handleSearch,lat,lng)
        }

        log1(" - - - ------ - ------ - ------ - ")
    }


    // Shows the top bar and pins the result list below it at the given height; layout exceptions
    // are swallowed.
    fun keyboardZhanKai(heightRoot0 : Int ){
        try {
            linearLalyoutZdyTopSearch?.visibility = View.VISIBLE

            val layoutParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParam.height = heightRoot0
            layoutParam.addRule(RelativeLayout.BELOW, R.id.linearLalyoutZdyTopSearch)
            relativeLayoutZdyRecyclerView?.layoutParams = layoutParam

        }catch (e : Exception){

        }
    }



    // LimitViewUtil callback that rewrites the note text. Tag 1 gives folded text with the expand
    // marker, tag 2 text that fits and is re-parsed from HTML as it is, and tag 3 the full text
    // with the collapse marker. For tags 1 and 3, the markup becomes HTML and the URL spans are
    // collected. All spans are then cleared, and each link is re-added as
    // HolderShaiDanHead0.UrlSpan over the same range.
    override fun limitParams0(tag :Int,spanStart:Int,spanEnd:Int,maxLine : Int) {

        Logger.d("开始匹配 head 链接 start $tag $spanStart  $spanEnd ")

        val context: Context? = contextWr?.get()

        if(tag == 1){

            var spanStart0 = spanStart // 链接起始位置
            var spanEnd0 = spanEnd // 链接结束位置

            var vnbzContent: String? = ""
            vnbzContent = tvVnbzContent?.text?.toString()
            //判断参数是否为null
            if(!StringHelper.isEmpty(vnbzContent)){
                Logger.d("limit params  00 $vnbzContent")
                tvVnbzContent?.text = fabricateSpan(vnbzContent!!)
                tvVnbzContent?.movementMethod = LinkMovementMethod.getInstance()

                val spanCount = tvVnbzContent!!.text.length

                val spanned = tvVnbzContent!!.text as Spannable
                val spans: Array<URLSpan> = spanned.getSpans(0, spanCount, URLSpan::class.java)
                var ss = SpannableStringBuilder(tvVnbzContent!!.text)
                ss.clearSpans()

                for (span in spans) {
                    // 设置新的 Span，使用自定义的 URLSpan 类
                    val url = span.url
                    val urlSpanCustom = HolderShaiDanHead0.UrlSpan(url,context)
                    ss.setSpan(
                        urlSpanCustom,
                        spanned.getSpanStart(span),
                        spanned.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // A fold end past the text is clamped: with 125 characters, an end of 130 becomes
                // 125 and the start becomes 122.
                if(spanEnd0 > spanCount){
                    spanEnd0 = spanCount
                    spanStart0 = spanCount - 3
                    Logger.d("limit params 全部 span error = ")
                }
                // Replace the end of the last line with the expand marker when it differs
                var replaceStart = spanEnd0 - 7
                val expandText: String
                // The seven characters before the end give way to the expand label of the same
                // length; an end of 120 replaces 113 to 120. If fewer than seven precede it, the
                // shorter label replaces the text from the fold start instead. Text that already
                // ends with the label is kept.
                if (replaceStart < 0) {
                    Logger.d("最后一行00 sssssstart <0  ")
                    expandText = "展开0"
                    replaceStart = spanStart0
                } else {
                    expandText = "... 展开0"
                }
                val spandStr = ss.subSequence(replaceStart, spanEnd0).toString()
                Logger.d("最后一行 实际end =  $spandStr   //  应该为 =  $expandText")
                if (!spandStr.equals(expandText, true)) {
                    Logger.d("最后一行 replace start ")
                    ss.delete(replaceStart, spanEnd0)
                    Logger.d("最后一行 delete end  $ss")
                    ss.append(expandText)
                    Logger.d("最后一行 replace end  $ss")
                } else {
                    Logger.d("最后一行 不需要 replace ")
                }

                // The gray span and the arrow image are added only for a valid range. The image
                // sits on the character before spanCount, which is the length measured before the
                // replacement.
                if (spanStart0 >= 0 && spanStart0 < spanEnd0) {
                    ss.setSpan(spanZhanKai,spanStart0,spanEnd0,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    addImageSpan(R.drawable.bd_map_zhankai,ss,spanCount)
                }
                tvVnbzContent?.text = ss

                tvVnbzContent?.maxLines = maxLine
            }

            Logger.d("limit params  01 ")

        }else if(tag == 2){

            Logger.d("行数不超过 $maxLine end ")
            var vnbzContent: String? = ""
            vnbzContent = tvVnbzContent?.text?.toString()
            if(!StringHelper.isEmpty(vnbzContent)){
                // Tag 2 re-parses the plain text as HTML, without the link rebuild.
                val spanned = Html.fromHtml(vnbzContent.toString())
                val spannableString = SpannableString(spanned)
                tvVnbzContent?.text = spannableString
            }

        }else if(tag == 3){
            var vnbzContent: String? = ""
            vnbzContent = tvVnbzContent?.text?.toString()
            //判断参数是否为null
            if(!StringHelper.isEmpty(vnbzContent)){
                Logger.d("limit params  02 ")
                tvVnbzContent?.text = fabricateSpan(vnbzContent!!)
                tvVnbzContent?.movementMethod = LinkMovementMethod.getInstance()

                val spanCount = tvVnbzContent!!.text.length

                val spanned = tvVnbzContent!!.text as Spannable
                val spans: Array<URLSpan> = spanned.getSpans(0, spanCount, URLSpan::class.java)
                var ss = SpannableStringBuilder(tvVnbzContent!!.text)
                ss.clearSpans()

                for (span in spans) {
                    // 设置新的 Span，使用自定义的 URLSpan 类
                    val url = span.url
                    val urlSpanCustom = HolderShaiDanHead0.UrlSpan(url,context)
                    ss.setSpan(
                        urlSpanCustom,
                        spanned.getSpanStart(span),
                        spanned.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // The collapse marker span covers the two characters before the last one, and the
                // image covers the last one; with 200 characters, the span is 197 to 199 and the
                // image sits at 199.
                ss.setSpan(spanZhanKai,spanCount-1-2,spanCount-1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                addImageSpan(R.drawable.bd_map_shouqi,ss,spanCount)
                tvVnbzContent?.text = ss

                tvVnbzContent?.maxLines = maxLine
            }

            Logger.d("limit params  03 ")
        }

    }



        // Shows the card icon, and only authors see the style-edit arrow. A URL ending in
        // ".png-36" is loaded as ".png", so "a.png-36" becomes "a.png". An exception while
        // starting the load shows the edit label and clears the image. Without a URL, authors keep
        // the edit label INVISIBLE so it still takes space, while visitors get it GONE.
        fun loadCardIcon(iconUrl0:String?){
        var iconUrl = iconUrl0

        if(null != iconUrl && !"".equals(iconUrl)){
            val context: Context? = contextWr?.get()

            if(null != context){
                if(is_author)  RelativeLayoutMnllDownSanJiao?.visibility = View.VISIBLE
                else  RelativeLayoutMnllDownSanJiao?.visibility = View.GONE

                try {
                    if(iconUrl.endsWith(".png-36")){
                        iconUrl = iconUrl.replace(".png-36",".png")
                    }

                    Glide.with(context)
                        .load(iconUrl) // 加载的图片URL
                        .into(imgMnllNode!!) // 设置图片到ImageView
                    imgMnllNode?.setBackground(null) // 设置透明色
                    tvMnllNodeEdit?.visibility = View.INVISIBLE

                }catch (e : Exception){
                    val errorMsg = " - - - load Card Icon  - -  load Error :${e.toString()}"
                    tvMnllNodeEdit?.visibility = View.VISIBLE
                    imgMnllNode?.setImageBitmap(null)
                }

            }
        }else{
            if(is_author) {
                RelativeLayoutMnllDownSanJiao?.visibility = View.VISIBLE
                tvMnllNodeEdit?.visibility = View.INVISIBLE
                imgMnllNode?.setImageBitmap(null) // 设置图片到ImageView
            }else {
                RelativeLayoutMnllDownSanJiao?.visibility = View.GONE
                tvMnllNodeEdit?.visibility = View.GONE
                imgMnllNode?.setImageBitmap(null) // 设置图片到ImageView
            }
        }

    }


    fun log0(str : String?){
        if (AppConfig.isDebug) {
            val msg = " - - - ${str}"
        }
    }

    fun log2(){
        if (AppConfig.isDebug) {

        }
    }

    // LimitViewUtil reports the note's line count and height. The first non-null height is kept
    // until resetParams, and a null height resets it to 0. Above maxline_phone lines, for example
    // 16 against 14, beiyong_status is set so a tap opens the scrolling full text; otherwise the
    // overflow views are hidden and emptied.
    override fun more(lineCount: Int?, heightMax: Int?) {
        beiyong_status = false
        if (heightMax == null)  textHeight = 0
        else if (textHeight == 0) textHeight = heightMax
        if (lineCount != null) {
            if(lineCount > maxline_phone) {
                beiyong_status = true
                return
            }
        }
        relativeLayoutZdyDesBeiyong?.visibility = View.GONE
        tvZdyDes_beiyong?.visibility = View.GONE
        tvZdyDes_beiyong?.text = ""
    }


    // 关闭 搜索结果
    fun need_Close_judge() {
        // After a map POI tap, everything closes and the marker is removed. Otherwise the close
        // button is clicked programmatically, so its analytics, note folding and card close run as
        // they would for a user tap.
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
            tvZdyClose?.performClick()
        }
    }

    // Stores the card's note, id and icon and forgets the overflow text and its height, so the
    // next card is measured afresh.
    fun resetParams(des0: String?, cardID0: String?, cardIcon0: String?) {

        this.card_des = des0
        this.cardID = cardID0
        this.cardIcon = cardIcon0

        this.hastext = false
        this.textHeight = 0
    }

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

    fun resetSearchCid(guoWaiCid: String?) {
        this.searchCid = guoWaiCid
        log2()
        log1(" - - - resetSearchCid()       searchCid =" + searchCid)
        log2()
    }

    // Sets the map only while none is set; init() replaces it unconditionally.
    fun reset_Bd_Map(mBaiduMap0: BaiduMap?) {
        if (this.mBaiduMap == null) {
            this.mBaiduMap = mBaiduMap0
        }
    }

    fun reset_PresenterMap_(presenterMap_tem_tx: TencentMapRenderer?, presenterMap_tem_bd: ZdyMapPresenter?) {
        this.presenterMap_tem_tx = presenterMap_tem_tx
        this.presenterMap_tem_bd = presenterMap_tem_bd
    }

    fun reset_Tx_Map(mTencentMap0: TencentMap?) {
        if (this.mTencentMap == null) {
            this.mTencentMap = mTencentMap0
        }
    }

    // Trims before prefixing, so repeated calls keep exactly one six-space prefix.
    // reset_title_kong_no trims, which also removes the prefix.
    fun reset_title_kong() {
        var kong = kong_kong_title
        var kong_str = tvZdyInfoTitle?.text?.toString()
        kong_str = kong_str?.trim()
        tvZdyInfoTitle?.text = kong + kong_str
    }

    fun reset_title_kong_no() {
        var kong_str = tvZdyInfoTitle?.text?.toString()
        tvZdyInfoTitle?.text = kong_str?.trim()
    }

    // Handles a tap on a Baidu map POI. It needs a context, a POI and a non-empty uid, and skips
    // banned names silently. It titles the card, marks map-POI mode, labels the button from the
    // share state of the uid, and then starts the Baidu detail lookup with the POI attached.
    fun search_when_click_poi_byBd(context: Context?, mMapPoi: BaiduMapPoi?) {
        if (context == null || mMapPoi == null) {
            return
        }

        var uid: String? = mMapPoi?.getUid()

        if (uid == null || "".equals(uid, true)) {
            return
        }

        var name = mMapPoi?.name
        when {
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
            mPresenterSearch_Baidu = PoiSearchManager(context)
        }

        mPresenterSearch_Baidu?.searchPoiDetail(handleSearch, context, uid, mMapPoi, null)
    }

    // 重置 cityName :
    fun resetCityName(name: String?) {

        // Sets the city and immediately picks the backend again. The pick reads with_si_fang, so
        // judge_guo_ji_status should run first when the overseas flag matters.
        this.cityName = name

        log2()
        log1(" - - - resetCityName()       =" + name)
        log2()

        ensure_search_type(name)
    }

    //  重置参数
    fun resetMapId(mapid0: String?) {
        this.mapID = mapid0
    }

    // Prepares deletion of a card opened from a node URL. It stores the flags, place, note, card
    // id and map id, and sets the node flag so the delete outcome takes the node branch;
    // task_delete_for_node then sends the request.
    fun reset_model_for_node_url(model : SearchModel,
                                 mapid00000 : String?,
                                 cid0: String?,
                                 isShareMap00 : Boolean,
                                 is_author00 : Boolean) {

        isShareMap = isShareMap00
        is_author = is_author00

        cid_map = cid0
        clickSearchModel = model
        card_des = model.desc
        cardID = model.idString2
        this.mapid_zdy = mapid00000

        is_delete_nodeUrl_card = true

    }

    // Fills the model from a JSON detail string, and optString turns missing keys into "" rather
    // than null. If the JSON does not parse, the exception comes before any assignment and the
    // model is untouched. tagSub keeps the text before the first colon, so "food:noodles" gives
    // "food"; without a colon, or with the colon at index 0, the whole tag is kept.
    fun parseDetailInfo(model: SearchModel?, jsonString: String?) {
        if (jsonString == null || "".equals(jsonString, true)) {
            return
        }

        try {
            val jsonObj = JSONObject(jsonString)
            val address = jsonObj.optString("address")
            val tag = jsonObj.optString("tagMap")
            val openingHours = jsonObj.optString("openingHours")
            val price = jsonObj.optString("price")
            val tel = jsonObj.optString("tel")
            val detailURL = jsonObj.optString("detailURL")
            val detailImgs = jsonObj.optString("images")

            model?.address = address
            model?.tag = tag

            // 分类 解析，只截取 第一个
            model?.tagSub = tag
            try {
                when {
                    tag == null || "" == tag -> {}
                    else -> {
                        val index = tag.indexOf(":")
                        when {
                            index > 0 -> {
                                val substr = tag.substring(0, index)
                                model?.tagSub = substr
                            }
                            else -> {}
                        }
                    }
                }
            } catch (e: Exception) {}

            model?.openingHours = openingHours
            model?.price = price
            model?.tel = tel
            model?.detailURL = detailURL
            model?.detailImgs = detailImgs
        } catch (e: Exception) {}
    }

    // One-shot flag: when "createmapstatus0828" is 1, it is reset to 0 first and then publishMap
    // is called. It needs mPresenterAddPoi, which show_map_list_when_click creates.
    fun refreshMapList() {
        if (mPresenterAddPoi != null) {
            val sp_MapCreateStatus: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapCreateStatus", Context.MODE_PRIVATE)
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

    // 重置 card 状态
    fun reset_card_status_for_share(cardID: String?, new_status : Int) {
        // Writes the share state for the logged-in user under "<cardId>_<token>": 1 after an add
        // and 0 after a delete. An empty id, a released context or an empty token writes nothing.
        if (cardID == null || "".equals(cardID, true)) {
            return
        }

        val context = contextWr?.get()

        when (context) {
            null -> return
            else -> {}
        }

        if (sp_ShareMapCard == null) {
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

    // Builds the map model for a newly added card. On the Tencent basemap (11), the display
    // lat/lon come from latTx/lngTx for baidu, tengxun and gaode sources, and lat_tem/lon_tem keep
    // the raw pair. On other basemaps, the display lat/lon are the raw pair for the five known
    // sources, and lat_tx/lon_tx the Tencent pair. Blank or unparseable values stay 0.0. Example
    // on 11 for tengxun: latTx "30.5" gives lat 30.5, and lat "30.49" gives lat_tem.
    fun searchModel_to_mapModel(model: SearchModel, mapId: String?, node_url : String?): MapModel {
        val curModel = MapModel()

        curModel.idString = mapId
        curModel.name = model.subject
        curModel.idCard = model.idString
        curModel.detailInfo = model.detailInfo

        // Only tengxun and gaode sources keep their place id as a map uid here.
        if ("api_tengxun_zdy".equals(model.apiType, true)) {
            curModel.tengxunMapUid = model.idString
        } else if ("api_gaode_zdy".equals(model.apiType, true)) {
            curModel.gaodeMapUid = model.idString
        }

        var lat_tem = 0.0
        var lon_tem = 0.0
        var lat_tx = 0.0
        var lon_tx = 0.0

        // Zdy_Type 为 11 时，百度、腾讯、高德 api 的 lat、lon 取 latTx、lngTx
        when (Zdy_Type == 11) {
            true -> {
                when {
                    "api_baidu_zdy".equals(model.apiType, true) ||
                            "api_tengxun_zdy".equals(model.apiType, true) ||
                            "api_gaode_zdy".equals(model.apiType, true) -> {

                        try {
                            when (StringHelper.isBlank(model.latTx)) {
                                true -> {}
                                false -> lat_tx = model.latTx!!.toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.lat = lat_tx
                        curModel.lat_tx = lat_tx

                        try {
                            when (StringHelper.isBlank(model.lngTx)) {
                                true -> {}
                                false -> lon_tx = model.lngTx!!.toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.lon = lon_tx
                        curModel.lon_tx = lon_tx
                    }
                    else -> {}
                }
                try {
                    when (StringHelper.isBlank(model.lat)) {
                        true -> {}
                        false -> lat_tem = model.lat!!.toDouble()
                    }
                } catch (e: Exception) {}
                curModel.lat_tem = lat_tem

                try {
                    when (StringHelper.isBlank(model.lng)) {
                        true -> {}
                        false -> lon_tem = model.lng!!.toDouble()
                    }
                } catch (e: Exception) {}
                curModel.lon_tem = lon_tem
            }
            false -> {
                when {
                    "api_baidu_zdy".equals(model.apiType, true) ||
                            "api_tengxun_zdy".equals(model.apiType, true) ||
                            "api_gaode_zdy".equals(model.apiType, true) -> {

                        try {
                            when (StringHelper.isBlank(model.lat)) {
                                true -> {}
                                false -> lat_tem = model.lat!!.toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.lat = lat_tem
                        curModel.lat_tem = lat_tem

                        try {
                            when (StringHelper.isBlank(model.lng)) {
                                true -> {}
                                false -> lon_tem = model.lng!!.toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.lon = lon_tem
                        curModel.lon_tem = lon_tem
                    }
                    else -> {}
                }
                when {
                    "api_sifang_zdy".equals(model.apiType, true) ||
                            "api_apple_zdy".equals(model.apiType, true) -> {

                        try {
                            when (StringHelper.isBlank(model.lat)) {
                                true -> {}
                                false -> lat_tem = model.lat!!.toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.lat = lat_tem
                        curModel.lat_tem = lat_tem

                        try {
                            when (StringHelper.isBlank(model.lng)) {
                                true -> {}
                                false -> lon_tem = model.lng!!.toDouble()
                            }
                        } catch (e: Exception) {}
                        curModel.lon = lon_tem
                        curModel.lon_tem = lon_tem
                    }
                    else -> {}
                }
                try {
                    when (StringHelper.isBlank(model.latTx)) {
                        true -> {}
                        false -> lat_tx = model.latTx!!.toDouble()
                    }
                } catch (e: Exception) {}
                curModel.lat_tx = lat_tx

                try {
                    when (StringHelper.isBlank(model.lngTx)) {
                        true -> {}
                        false -> lon_tx = model.lngTx!!.toDouble()
                    }
                } catch (e: Exception) {}
                curModel.lon_tx = lon_tx
            }
        }

        // Fixed defaults; the "userAdd" branch then gives corner "bottom", pointType 1, type_0
        // "userAdd" and type "zdy0627", and dataType becomes "collect".
        curModel.pointType = 0
        curModel.xOffset = 0F
        curModel.yOffset = 0F
        curModel.des0 = ""
        curModel.corner = ""
        curModel.type = "userAdd"
        curModel.img = ""
        curModel.url = node_url
        curModel.subTitle = ""
        curModel.subDesc = ""
        curModel.subDirection = ""
        curModel.subShow = ""

        when {
            "userAdd".equals(curModel.type) -> {
                curModel.corner = "bottom"
                curModel.pointType = 1

                curModel.type_0 = curModel.type
                // 0320 标志在 地图上；
                val type0320 = "zdy" + "0627"
                curModel.type = type0320
            }
        }

        curModel.dataType = "collect"

        return curModel
    }

    // Looks up a Tencent POI by id and shows the result on the card. Banned names stop early, and
    // loading is closed only for picks from search. Map taps (fromSearch false) set map-POI mode.
    // The button label follows the share state of the POI id. Success shows a model built from the
    // first detail item, and an empty answer is passed to onFailure with "list=[]".
    fun search_when_click_poi_byTx(context: Context?, mapPoi: MapPoi?, fromSearch: Boolean, searchModel: SearchModel?) {
        if (context != null && mapPoi != null) {
            val poiId: String? = mapPoi.poiId
            if (poiId != null && !"".equals(poiId, true)) {
                val name = mapPoi.name
                if (weijingci(name)) {
                    // banned keyword, nothing is shown
                    if (fromSearch) {
                        handleSearch?.sendEmptyMessage(4)
                    }
                    return
                }
                tvZdyInfoTitle?.setText(mapPoi.name)
                if (!fromSearch) {
                    click_map_poi = true
                }
                if (judge_card_status_for_share(poiId)) {
                    tvZdyInfoAdd?.setText(FanApplication.getInstance().getString(R.string.has_added))
                } else {
                    tvZdyInfoAdd?.setText(FanApplication.getInstance().getString(R.string.zdy_add))
                }
                val search = TencentSearch(context)
                val param = SearchIDParam()
                param.searchIds(poiId)
                search.detail(param, object : HttpResponseListener<SearchDetailResultObject> {
                    // For a pick from search with a held model, the failure path reuses that
                    // model. The model gets the POI id as its id and Tencent uid, a detail JSON
                    // from its known address, tel and sub-tag, and a Tencent marker URL, and is
                    // then shown. Otherwise, a bare model is built from the POI.
                    override fun onFailure(code: Int, error: String?, throwable: Throwable?) {
                        if (fromSearch) {
                            // notify the search handler after a short delay
                            tvZdyDoSearch?.postDelayed({
                                handleSearch?.sendEmptyMessage(4)
                            }, 1000L)
                            val model = searchModel
                            if (model != null) {
                                model.idString = poiId
                                model.tengxunMapUid = poiId
                                val detail = JSONObject()
                                val address = StringHelper.safeString(model.address)
                                if (!"".equals(address, true)) {
                                    detail.put("address", address)
                                }
                                val tel = model.tel ?: ""
                                if (!"".equals(tel, true)) {
                                    detail.put("tel", tel)
                                }
                                var tagSub = model.tagSub
                                if (StringHelper.isEmpty(tagSub)) {
                                    tagSub = StringHelper.safeString(model.tag)
                                }
                                if (!"".equals(tagSub, true)) {
                                    detail.put("tagMap", tagSub)
                                }
                                try {
                                    val url = BaseSearchPresenter().buildTencentMarkerUrl(tagSub, model.lat, model.lng)
                                    model.detailURL = url
                                } catch (e: Exception) {
                                }
                                // An empty detail object becomes "fail", which
                                // setText_By_DetaiInfo treats as having no details, so it hides
                                // the detail block.
                                if (detail.length() > 0) {
                                    model.detailInfo = detail.toString()
                                } else {
                                    model.detailInfo = "fail"
                                }
                                model.viewType = 277
                                model.apiType = "api_tengxun_zdy"
                                showPoiMessage_ByTx(model)
                                return
                            }
                        }
                        val model = SearchModel()
                        model.subject = StringHelper.safeTitle(mapPoi.name)
                        val id = StringHelper.safeId(poiId)
                        model.idString = id
                        model.tengxunMapUid = id
                        model.lat = "" + mapPoi.position?.latitude
                        model.lng = "" + mapPoi.position?.longitude
                        model.detailInfo = "fail"
                        model.clickMapPoi = "1"
                        model.viewType = 277
                        model.apiType = "api_tengxun_zdy"
                        showPoiMessage_ByTx(model)
                    }

                    // Closing of loading is scheduled only for picks from search. The detail data
                    // builds a fresh model rather than updating the clicked one, and the model is
                    // marked with clickMapPoi "1" in either case.
                    override fun onSuccess(code: Int, result: SearchDetailResultObject?) {
                        val data = result?.data
                        if (fromSearch) {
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
                                    val item = data[i]
                                    if (item != null) {
                                        val detail = JSONObject()
                                        val adInfo = item.ad_info
                                        model.subject = StringHelper.safeTitle(item.title)
                                        val id = StringHelper.safeId(item.id)
                                        model.idString = id
                                        model.tengxunMapUid = id
                                        model.lat = "" + item.latLng?.latitude
                                        model.lng = "" + item.latLng?.longitude
                                        val address = StringHelper.safeString(item.address)
                                        model.address = address
                                        if (!"".equals(address)) {
                                            detail.put("address", address)
                                        }
                                        val tel = item.tel ?: ""
                                        model.tel = tel
                                        if (!"".equals(tel)) {
                                            detail.put("tel", tel)
                                        }
                                        val category = StringHelper.safeString(item.category)
                                        model.tag = category
                                        if (!"".equals(category)) {
                                            detail.put("tagMap", category)
                                        }
                                        // A category with a colon keeps its first part as tagSub
                                        // and in tagMap, so "food:noodles" gives "food".
                                        try {
                                            val colon = category!!.indexOf(":")
                                            if (colon > 0) {
                                                val tagSub = category.substring(0, colon)
                                                model.tagSub = tagSub
                                                if (!"".equals(tagSub)) {
                                                    detail.put("tagMap", tagSub)
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }
                                        if (adInfo != null) {
                                            val province = adInfo.province ?: ""
                                            // The region text skips the province when it equals
                                            // the city. "Sichuan", "Chengdu" and "Wuhou" give
                                            // "Sichuan,Chengdu,Wuhou", while province and city
                                            // "Beijing" with district "Dongcheng" give
                                            // "Beijing,Dongcheng". The region fills the address
                                            // only when the item had none, and it always becomes
                                            // params1 and the type line.
                                            val region = (if (province.equals(adInfo.city, true)) "" else "$province,") +
                                                    adInfo.city + "," + adInfo.district
                                            if (model.address == null || "".equals(model.address, true)) {
                                                model.address = region
                                                if (!"".equals(region)) {
                                                    detail.put("address", region)
                                                }
                                            }
                                            model.params1 = region
                                            model.type = region
                                            model.adcode = "" + adInfo.adcode
                                            try {
                                                model.detailURL = urlBuilder.buildTencentMarkerUrl(model.tagSub, model.lat, model.lng)
                                            } catch (e: Exception) {
                                            }
                                        }
                                        if (detail.length() > 0) {
                                            model.detailInfo = detail.toString()
                                        }
                                        model.viewType = 277
                                        model.apiType = "api_tengxun_zdy"
                                        model.clickMapPoi = "1"
                                    }
                                }
                                showPoiMessage_ByTx(model)
                            }
                            return
                        }
                        onFailure(code, "list=[]", null)
                    }
                })
            }
        }
    }

    // Centers the map on the pick and replaces the temporary marker. The Tencent basemap (11) uses
    // latTx/lngTx, and the others use lat/lng. A coordinate that is missing, unparseable or
    // exactly 0.0 leaves the map and the marker unchanged.
    fun setSearchResult(model: SearchModel) {
        val cardTitle = model.subject

        var latInt: String?
        var lngInt: String?

        if (Zdy_Type == 11) {
            latInt = model.latTx
            lngInt = model.lngTx
            log1(" - - - ------ - 底图：腾讯地图------ - ------ ")
        } else {
            latInt = model.lat
            lngInt = model.lng
            log1(" - - - ------ - 底图：百度地图------ - ------ ")
        }

        var lat: Double = 0.0
        try {
            lat = latInt!!.toDouble()
        }catch (e: Exception) {
        }

        var lng: Double = 0.0
        try {
            lng = lngInt!!.toDouble()
        }catch (e: Exception) {
        }

        if (0.0 == lat || 0.0 == lng) {
            return
        }

        when (Zdy_Type) {

            // Baidu animates to the point and swaps the overlay, while Tencent moves the camera
            // without animation and swaps the marker; other kinds do nothing.
            10 -> { // 百度地图

                val update: MapStatusUpdate
                val position = com.baidu.mapapi.model.LatLng(lat, lng)
                update = MapStatusUpdateFactory.newLatLng(position)

                //移动
                this.mBaiduMap?.animateMapStatus(update)

                if(null != mOverlay0627){
                    mOverlay0627?.remove()
                }

                this.contextWr?.get()?.let {

                    val layer = MapMarkerFactory(it).createCurrentLocationMarker(cardTitle,it, position,0)
                    currentOption627_Bd = layer
                    this. mOverlay0627 = mBaiduMap?.addOverlay(currentOption627_Bd)
                }

                return
            }

            11 -> { // 腾讯地图

                val position11 = LatLng(lat, lng)
                this.mTencentMap?.moveCamera(CameraUpdateFactory.newLatLng(position11))

                mMarker0627?.remove()

                contextWr?.get()?.let {
                    val layer = MarkerFactory(it).createCurrentMarker(
                        cardTitle, it, position11, 0
                    )
                    currentOption627 = layer
                    this.mMarker0627 = mTencentMap?.addMarker(currentOption627)
                }

                return
            }

            else -> {
            }
        }
    }

    // Shows a single status row (view type 275) that carries the message, built into a new adapter
    // each time; it is skipped while real results are shown.
    fun setSearch_Ing(searchStr: String) {
        if (1 == Status_Search_Result) {
            return
        }

        contextWr?.get()?.let {
            val adapterDataList = mutableListOf<SearchModel>()

            SearchModel().apply {
                // 搜索中的条目类型
                viewType = 275
                params1 = searchStr
            }.also {
                adapterDataList.add(it)
            }

            val adapter = MapZdySearchAdapter(it, adapterDataList)

            relativeLayoutZdyRecyclerView?.visibility = View.VISIBLE
            if (null != recyclerViewZdySearch) {
                recyclerViewZdySearch?.setAdapter(adapter)
            }
            adapter.setAdapterCallback(this@PresenterSearchPoi)
        }
    }



    /**用于设置详细介绍中的文本*/
    fun setText_By_DetaiInfo(model:SearchModel?,
                             detailInfo:String?,
                             findViewLayout:LinearLayout?){

        // The detail block starts hidden and is shown only for a model whose detailInfo is neither
        // empty nor "fail".
        findViewLayout?.visibility = GONE
        if(model==null){
            return
        }
        if(detailInfo==null || ""==detailInfo || detailInfo.equals("fail",true)){
            return
        }
        findViewLayout?.visibility = VISIBLE

        var address = model?.address
        if(address==null){
            address = ""
        }
        tvZdyInfoDes?.text = "地址："+address

        // The type line prefers tagSub, falls back to tag, and then to "".
        var tagSub = model?.tagSub
        if(tagSub==null){
            tagSub = ""
        }
        if(tagSub.equals("",true)){
            tagSub = model?.tag
        }
        if(tagSub==null){
            tagSub = ""
        }
        var tvZdyInfoType : TextView? = relativeLayoutZdyInfo?.findViewById(R.id.tvZdyInfoType)
        tvZdyInfoType?.text = "地点类型："+tagSub

        var openingHours = model?.openingHours//营业时间
        if(openingHours==null){
            openingHours = ""
        }
        var tvZdyInfoTime : TextView? = relativeLayoutZdyInfo?.findViewById(R.id.tvZdyInfoTime)
        // The opening-hours line and the phone line are hidden when empty.
        if(openingHours.equals("",true)){
            tvZdyInfoTime?.visibility = GONE
        }else{
            tvZdyInfoTime?.text = "营业时间：$openingHours"
            tvZdyInfoTime?.visibility = VISIBLE
        }

        var tel = model?.tel//电话
        var tvZdyInfoTel : TextView? = relativeLayoutZdyInfo?.findViewById(R.id.tvZdyInfoTel)
        if(null==tel || "".equals(tel,true)){
            tvZdyInfoTel?.visibility = GONE
        }else{
            tvZdyInfoTel?.text = "电话：$tel"
            tvZdyInfoTel?.visibility = VISIBLE
        }

        var moreInfoURL : String? = model.detailURL
        // 没有详情链接时,按可用的地图uid生成链接
        if(moreInfoURL==null || ""==moreInfoURL ){
            // Without a detail URL, one is built from the first source found. A Tencent uid or
            // tengxun type gives a Tencent URL with Tencent coordinates. Failing that, a Gaode uid
            // or type gives an Amap URL without an address, and then a Baidu uid or type gives a
            // Baidu URL with raw coordinates. Otherwise it is an Amap URL with title, address and
            // Tencent coordinates.
            var tengxunMapUid = model.tengxunMapUid
            var gaodeMapUid = model.gaodeMapUid
            var baiduMapUid = model.baiduMapUid
            if(StringHelper.isEmpty(tengxunMapUid) && !"api_tengxun_zdy".equals(model.apiType,true)){
                if(StringHelper.isEmpty(gaodeMapUid)
                        && !"api_gaode_zdy".equals(model.apiType,true)){
                    if(StringHelper.isEmpty(baiduMapUid) && !"api_baidu_zdy".equals(model.apiType,true)){
                        moreInfoURL = BaseSearchPresenter().buildAmapMarkerUrl(model.title,model.address,model?.latTx,model?.lngTx)
                    }else{
                        moreInfoURL = BaseSearchPresenter().buildBaiduMarkerUrl(baiduMapUid,model.title,"",model?.lat,model?.lng)
                    }
                }else{
                    moreInfoURL = BaseSearchPresenter().buildAmapMarkerUrl(model.title,"",model?.latTx,model?.lngTx)
                }
            }else{
                moreInfoURL = BaseSearchPresenter().buildTencentMarkerUrl(tagSub, model?.latTx, model?.lngTx)
            }
        }

        var tvZdyInfoMore : TextView? = relativeLayoutZdyInfo?.findViewById(R.id.tvZdyInfoMore)
//        更多信息
        if(!"".equals(moreInfoURL,true)){
            val context: Context? = contextWr?.get()
            if (context != null) {
                val spanValue = "更多信息>>点击链接<<"
                val builder = SpannableStringBuilder(spanValue)
                // The link span covers characters 6 to 9 of the label, the four characters between
                // the arrow markers; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                builder.setSpan(HolderShaiDanHead0.UrlSpan(moreInfoURL,context),6,10,33)
                tvZdyInfoMore?.movementMethod = LinkMovementMethod.getInstance()
                tvZdyInfoMore?.text = builder
            }
        }else{
            tvZdyInfoMore?.setText("")
        }

        //处理详细图片
        try{
            val context: Context? = contextWr?.get()
            if (context != null) {
                // For LazyMapStrategyActivity and LazyMapStrategyActivity_TengXun, the view model
                // is told to show its bottom layout or its hint layout.
                if(context is LazyMapStrategyActivity){
                    val viewModel : VmLazyMapStrategyActivity? = context.viewModel
                    viewModel?.showBottomLayout()
                }else if(context is LazyMapStrategyActivity_TengXun){
                    val viewModel : VmLazyMapStrategyActivity_TengXun? = context.viewModel
                    viewModel?.showHintLayout()
                }

                var linearLayoutZdyInfoImg : LinearLayout? = relativeLayoutZdyInfo?.findViewById(R.id.LinearLayoutZdyInfoImg)
                val markerImgs = model.detailImgs
                // The thumbnails are rebuilt each time. The comma list is capped at three, so
                // "a,b,c,d" shows three, and each tap opens the preview with the same capped list.
                linearLayoutZdyInfoImg?.removeAllViews()
                if(markerImgs != null && !"".equals(markerImgs,true)){
                    val currentWinPathArray = ArrayList<ImageInfo>()
                    val imgArray = markerImgs.split(",")
                    val size = imgArray?.size
                    if(size!=null && size > 0){
                        for(i in 0 until size){
                            if(i>=3)break
                            val item = imgArray[i]
                            val picInfo = ImageInfo()
                            picInfo.thumbnailUrl = item
                            picInfo.originUrl = item
                            picInfo.live_id = ""
                            picInfo.isLiveDetail = false
                            picInfo.isLiveDetailFromPush = false
                            picInfo.discoveryChannelName = "zdymap0603"
                            currentWinPathArray.add(picInfo)
                        }

                        for(i in 0 until size){
                            if(i>=3)break
                            val item = imgArray[i]
                            val logText = " - - - set ImageView: $item"
                            val addPic = ImageView(context)
                            addPic.id = i
                            val params = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            // Each thumbnail is an imgWid square with a dp10 right margin,
                            // center-cropped, rounded by cornerRadius and gray until it loads.
                            params.width = imgWid
                            params.height = imgWid
                            params.rightMargin = dp10
                            addPic.layoutParams = params
                            var pic_url = item
                            var radius = cornerRadius
                            Picasso.with(context)
                                    .load(pic_url)
                                    .resize(imgWid,imgWid)
                                    .transform(RoundedCornersTransform(radius))
                                    .centerCrop()
                                    .placeholder(R.drawable.live_pic_light_gray)
                                    .into(addPic)
                            addPic.setOnClickListener(ImagePreviewClickListener(context, currentWinPathArray))
                            linearLayoutZdyInfoImg?.addView(addPic)
                        }//end for
                    }
                }
            }
        }catch(e:Exception){ }
    }

    fun setTvMnllNodeEdit(tvMnllNodeEdit: TextView?) {
        this.tvMnllNodeEdit = tvMnllNodeEdit
    }

    fun setTvVnbzContent(tvVnbzContent: TextView?) {
        this.tvVnbzContent = tvVnbzContent
    }

    fun setTvVnbzEdit(tvVnbzEdit: TextView?) {
        this.tvVnbzEdit = tvVnbzEdit
    }

    fun setTvZdyCardBeizhuDivider(tvZdyCardBeizhuDivider: TextView?) {
        this.tvZdyCardBeizhuDivider = tvZdyCardBeizhuDivider
    }

    fun setTvZdyClose(tvZdyClose: TextView?) {
        this.tvZdyClose = tvZdyClose
    }

    fun setTvZdyDes_beiyong(tvZdyDes_beiyong: TextView?) {
        this.tvZdyDes_beiyong = tvZdyDes_beiyong
    }

    fun setTvZdyDoSearch(tvZdyDoSearch: TextView?) {
        this.tvZdyDoSearch = tvZdyDoSearch
    }

    fun setTvZdyInfoAdd(tvZdyInfoAdd: TextView?) {
        this.tvZdyInfoAdd = tvZdyInfoAdd
    }

    fun setTvZdyInfoDes(tvZdyInfoDes: TextView?) {
        this.tvZdyInfoDes = tvZdyInfoDes
    }

    fun setTvZdyInfoTitle(tvZdyInfoTitle: TextView?) {
        this.tvZdyInfoTitle = tvZdyInfoTitle
    }

    // init() is the only reader of the container references, so replacing them afterwards changes
    // nothing until init() runs again.
    fun setViewBottomWr(viewBottomWr: WeakReference<RelativeLayout>?) {
        this.viewBottomWr = viewBottomWr
    }

    fun setViewRecyWr(viewRecyWr: WeakReference<RelativeLayout>?) {
        this.viewRecyWr = viewRecyWr
    }

    fun setViewTopWr(viewTopWr: WeakReference<LinearLayout>?) {
        this.viewTopWr = viewTopWr
    }

    fun setWatcher(watcher: TextWatcher) {
        this.watcher = watcher
    }

    fun setWithSearch(withSearch: Boolean) {
        this.withSearch = withSearch
    }

    fun setWith_si_fang(with_si_fang: Boolean) {
        this.with_si_fang = with_si_fang
    }

    fun setZdy_Type(zdyType: Int) {
        this.Zdy_Type = zdyType
    }

    fun set_adding(is_adding: Boolean) {
        this.is_adding = is_adding
    }

    fun set_author(is_author: Boolean) {
        this.is_author = is_author
    }

    // Shows the note row and folds the note. Authors always see the row, with the text cleared
    // when the note is empty, while visitors lose the row when the note is empty. Newlines become
    // <br/> before the text is folded to maxLine lines. A tap then either opens the scrolling full
    // text (too many lines) or toggles between folded and expanded text by the view's tag.
    fun set_card_tv(reason0: String?) {
        if(tvVnbzContent ==null){
            tvVnbzContent = relativeLayoutZdyInfo?.findViewById(R.id.tvVnbzContent)
        }
        if (is_author) {
            tvZdyCardBeizhuDivider?.setVisibility(View.VISIBLE)
            relativeLayoutZdyCardBeizhu?.setVisibility(View.VISIBLE)
            if(reason0==null || "".equals(reason0, ignoreCase = true)){
                tvVnbzContent?.setText("")
            }
        } else {
            if (StringHelper.isEmpty(reason0)) {
                tvZdyCardBeizhuDivider?.setVisibility(View.GONE)
                relativeLayoutZdyCardBeizhu?.setVisibility(View.GONE)

                return
            }
            tvZdyCardBeizhuDivider?.setVisibility(View.VISIBLE)
            relativeLayoutZdyCardBeizhu?.setVisibility(View.VISIBLE)
        }

        var a = reason0
        try {
            // Line breaks become <br/> tags, so "a\nb" becomes "a<br/>b". The converted text is
            // used inline; the expanded view keeps the original line breaks.
            a = a?.replace("\n", "<br/>")
        } catch (e: Exception) {
        }
        // b keeps the fold positions and the folded text, which the expand and collapse taps
        // reuse.
        val b = FormModel()
        b.tips = a
        mLimitViewUtil?.applyLimitLinesWithExpand(tvVnbzContent!!,b,false,b.tips,maxLine)

        tvVnbzContent?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val set_tag = tvVnbzContent?.getTag()
                if (set_tag == null) {
                    2
                }
                // The full text goes into the overflow view only on the first tap. The view's
                // height is capped at screen_Max_Height when the measured text is taller.
                if (beiyong_status) {

                    if (!hastext) {
                        hastext = true
                        tvZdyDes_beiyong?.setText(reason0)
                    }

                    relativeLayoutZdyDesBeiyong?.setVisibility(View.VISIBLE)
                    scrollViewZdyDesBeiyong?.setVisibility(View.VISIBLE)
                    tvVnbzContent?.setVisibility(View.GONE)

                    if (screen_Max_Height > 0 && textHeight > screen_Max_Height) {
                        val params1 = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params1.height = screen_Max_Height
                        params1.addRule(RelativeLayout.BELOW, R.id.tvZdyDesTitle)
                        scrollViewZdyDesBeiyong?.setLayoutParams(params1)
                    }

                    return
                }
                // Tag 1 means folded: the text expands with the collapse marker and is laid out
                // again with no line limit. Tag 3 means expanded: the folded text kept in b is
                // restored, or folding is redone when none was kept. Any other tag, null included,
                // leaves the text as it is.
                if (set_tag == 1) {
                    //全部
                    tvVnbzContent?.setTag(3)
                    tvVnbzContent?.setText(b.tips + MapCommentPanel.collapseText())
                    //准备重新limit
                    limitParams0(3, b.subStart, b.subEnd, Int.Companion.MAX_VALUE)
                } else if (set_tag == 3) {
                    tvVnbzContent?.setTag(1)
                    if (!StringHelper.isEmpty(b.subStr)) {
                        tvVnbzContent?.setText(b.subStr)
                        //准备重新limit
                        limitParams0(1, b.subStart, b.subEnd, maxLine)
                    } else {
                        mLimitViewUtil?.applyLimitLinesWithExpand(tvVnbzContent!!,b,false,b.tips,maxLine)
                    }
                }
            }
        })
    }

    fun set_delete_nodeUrl_card(is_delete_nodeUrl_card: Boolean) {
        this.is_delete_nodeUrl_card = is_delete_nodeUrl_card
    }

    fun set_click_card_only(is_click_card_only: Boolean) {
        this.is_click_card_only = is_click_card_only
    }

    fun set_create_map(is_create_map: Boolean) {
        this.is_create_map = is_create_map
    }

    // Tencent POI results are shown through the same path as search picks.
    fun showPoiMessage_ByTx(modelt: SearchModel) {
        clickSearch(modelt)
    }
    // Restores the card layer or calls onStart2 on LazyMapStrategyActivity and
    // LazyMapStrategyActivity_TengXun after the card closes.
    fun show_location_panel() {
        val context = contextWr?.get()
        if (context is LazyMapStrategyActivity) {
            val mLazyMapStrategyViewModel: VmLazyMapStrategyActivity? = context.viewModel
            mLazyMapStrategyViewModel?.showCardLayer()
        } else if (context is LazyMapStrategyActivity_TengXun) {
            val mLazyMapStrategyViewModel: VmLazyMapStrategyActivity_TengXun? = context.viewModel
            mLazyMapStrategyViewModel?.onStart2()
        }
    }

    // Opens the map chooser for adding the pick. A new PresenterAddPoi is made each time; it
    // resolves the country status, gets an empty last map id and calls publishMap. Dismissing the
    // dialog releases is_adding. A chosen map becomes the pick's targetMapId, together with the
    // current searchCid, and doAddOnly runs; the "create_old_style_map" choice passes no list.
    fun show_map_list_when_click(context: Context?, uid: String, sptag: String) {
        if (context == null) {
            return
        }
        val listener: FanBottomDialogUtil.BottomDialogDismissListener =
            object : FanBottomDialogUtil.BottomDialogDismissListener {
                override fun onDismissed() {
                    set_adding(false)
                }
            }
        mPresenterAddPoi = PresenterAddPoi(context, null)
        mPresenterAddPoi?.resolveCountryStatus(cid_map, mapID)
        mPresenterAddPoi?.saveLastMapId("")
        mPresenterAddPoi?.showCreateDialog(mUtil, true, "", cid_map, "", listener)
        mPresenterAddPoi?.publishMap()
        mPresenterAddPoi?.chooseInterface = (object : PresenterAddPoi.MapChooseInferface {
            override fun onMapChosen(model: MapModel?, allids: String?, remainList: List<String>?) {
                val targetMapId = model?.idString
                clickSearchModel?.targetMapId = targetMapId
                clickSearchModel?.searchCid = searchCid
                if ("create_old_style_map".equals(allids, ignoreCase = true)) {
                    doAddOnly(uid, "create_old_style_map", null)
                } else {
                    doAddOnly(uid, allids, remainList)
                }
            }
        })
    }

    // Author path; it needs a logged-in user and no request in flight. The button label decides:
    // the delete label deletes, and anything else adds. Hotel-marker card ids open the current
    // activity's hotel editor instead of deleting. A delete asks for confirmation, answered
    // through handleDeleteDialog with what 722222. An add without a map opens the chooser; with a
    // map it adds directly with allids ",<mapID>,", for example ",42," and the list ["42"].
    fun taskCard_Add_or_Delete() {
        if (mUtil?.checkLoginAndRegister() != true) return
        val uid = mUtil?.userTokenValue
        if (is_adding) {
            return
        }
        if (FanApplication.getInstance().getString(R.string.delete_) == tvZdyInfoAdd?.getText()?.toString()) {
            AnalyticsUtil.onEvent(R.string.map_zdy_001, "删除卡片", "删除卡片")
            /**调用 删除Card的方法 */if (cardID != null) {
                if (cardID!!.contains(AddHotelViewModel.id_prefix)) {
                    val context = contextWr?.get()
                    if (context != null) {
                        if (context is LazyMapStrategyActivity) {
                            context.viewModel?.setAddHotelFlag(true)
                            context.viewModel?.openAddHotelActivity()
                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                            context.viewModel?.setRestartPending(true)
                            context.viewModel?.openHotelForm()
                        } else if (context is LazyMapStrategyActivity_TengXun) {
                            context.viewModel?.setFirstLocation(true)
                            context.viewModel?.openAddHotel()
                        } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            context.viewModel?.setMarkerDragging(true)
                            context.viewModel?.openAddHotel()
                        }
                    }
                    return
                }
            }
            PrivacyDialog.getInstance().showDeleteDialog(contextWr?.get(), handleDeleteDialog, 722222)
        } else {
            if (clickSearchModel != null) {
                AnalyticsUtil.onEvent(R.string.map_zdy_001, "添加卡片", "添加卡片")
                val context = contextWr?.get()
                if (context == null) {
                    return
                }
                if (StringHelper.isEmptyId(mapID)) {
                    show_map_list_when_click(context, uid!!, "addCard")
                } else {
                    val allids = ",$mapID,"
                    val list: MutableList<String> = ArrayList()
                    list.add(mapID!!)
                    clickSearchModel?.targetMapId = ""
                    clickSearchModel?.searchCid = searchCid
                    doAddOnly(uid!!, allids, list)
                }
            }
        }
    }

    //任务： 添加卡片 或者 删除卡片
    fun taskCard_Add_or_Delete_ForShareMap() {

        // Visitor path, which only adds. An "added" label gives a toast. Otherwise, with a pick on
        // the card, is_adding is set and the map chooser opens; the chooser's dismissal or the add
        // result clears the flag.
        if (mUtil == null) {
            return
        }

        if (!mUtil!!.checkLoginAndRegister()) {
            return
        }

        val userTokenAdd = mUtil?.userTokenValue

        if (is_adding) {
            //adding  返回
            return
        }


        val str = tvZdyInfoAdd?.text?.toString()

        if (FanApplication.getInstance().getString(R.string.has_added) == str) {//已收藏
            mToastUtil?.showTruncatedToast("已经收藏")
        } else if (clickSearchModel != null) {
            //有未添加的点， 可以添加
            AnalyticsUtil.logEvent(R.string.map_zdy_001, "添加卡片", "添加卡片")

            is_adding = true
            var contextTem: Context? = null
            if (contextWr != null) {
                contextTem = contextWr?.get()
            }
            if (contextTem == null) {
                return
            }

            show_map_list_when_click(contextTem, userTokenAdd!!, "addCard_else")

        }

    }

    // A card-only view just hides the card. Otherwise the pick is dropped, the card is hidden, the
    // search bar and the list are shown again and the temporary marker is removed.
    fun taskClose_info_card() {
        //关闭卡片：
        if (is_click_card_only) {
            is_click_card_only = false
            relativeLayoutZdyInfo?.visibility = View.GONE
            return
        }

        clickSearchModel = null
        relativeLayoutZdyInfo?.visibility = View.GONE
        relativeLayoutZdyRecyclerView?.visibility = View.VISIBLE
        recyclerViewZdySearch?.visibility = View.VISIBLE
        linearLalyoutZdyTopSearch?.visibility = View.VISIBLE

        if (mMarker0627 != null) {
            mMarker0627?.remove()
        }


        if (mOverlay0627 != null) {
            mOverlay0627?.remove()
        }


    }

    /**
     * 关闭搜索界面，以及键盘，停留在当前页面
     */
    fun taskClose_search_all_status() {

        // Hides the keyboard and lets LazyMapStrategyActivity or LazyMapStrategyActivity_TengXun
        // update its loading or hint views; then it hides the search bar and the list.
        var contextTem: Context? = null
        if (contextWr != null) {
            contextTem = contextWr?.get()
        }

        //隐藏键盘

        if (null != contextTem) {
            KeyboardUtils.hideKeyboard(contextTem)
        }
        if (contextTem != null) {
            if (contextTem is LazyMapStrategyActivity) {
                contextTem.viewModel?.updateLoadingVisibility()
            } else if (contextTem is LazyMapStrategyActivity_TengXun) {
                contextTem.viewModel?.updateHintVisibility()
            }
        }
        taskSearchEdit_Gone()

    }


    /**
     * 关闭搜索界面，以及键盘，添加景点酒店到地图，回到地图详情！
     */
    fun taskClose_search_all_status_for_addHotel() {

        // Does the same hiding as taskSearchEdit_Gone, plus hiding the keyboard, without touching
        // the activity's own views.
        var contextTem: Context? = null
        if (contextWr != null) {
            contextTem = contextWr?.get()
        }

        //隐藏键盘

        if (null != contextTem) {
            KeyboardUtils.hideKeyboard(contextTem)
        }

        linearLalyoutZdyTopSearch?.visibility = View.GONE
        relativeLayoutZdyRecyclerView?.visibility = View.GONE
        Status_Search_Result = 0
        withSearch = false

    }


    //关闭搜索界面
    fun taskSearchEdit_Gone() {
        // Hides the bar and the list and resets the result status, so the next search can show its
        // status rows again.
        linearLalyoutZdyTopSearch?.visibility = View.GONE
        relativeLayoutZdyRecyclerView?.visibility = View.GONE
        Status_Search_Result = 0
        withSearch = false
    }

    //关闭搜索界面
    fun taskSearchEdit_Gone_for15() {
        linearLalyoutZdyTopSearch?.visibility = View.GONE
        relativeLayoutZdyRecyclerView?.visibility = View.GONE

        Status_Search_Result = 0
        withSearch = false
    }


    // Adds a point to a node without a search result; it needs a token and no request in flight.
    // It shows loading, then on a new thread calls MapApi with the title, raw coordinates, map id
    // and node id, and parses the reply. On status "1" it deletes the map cache, and it then posts
    // message 5. A null model is posted without a bundle, and case 5 then only closes loading.
    fun task_add_for_node(mapid: String?, nidtem: String?, title0: String?, lat0: String?, lng0: String?, latTx0: String?, lngTx0: String?) {

        //--获取用户登陆token

        mUtil?.loadUserToken()

        var uid: String? = mUtil?.userTokenValue


        if (StringHelper.isEmpty(uid)) {
            mToastUtil?.showTruncatedToast("请登录")

            return
        }


        if (is_adding) {
            //正在添加中，返回
            return
        }


        AnalyticsUtil.logEvent(R.string.map_zdy_001, "添加卡片", "添加卡片")



        is_adding = true


        var contextTem: Context? = null
        if (contextWr != null) {
            contextTem = contextWr?.get()
        }
        if (contextTem != null) {
            LoadingDialog.showCenterLoading(contextTem as FragmentActivity)
        }


        TaskRunner.newThread {
            val util = CollectUtil<Base>(null, uid)
            val result = MapApi().buildAddMyPlayMapCardNoSearchUrl(lat0, lng0, "", "", title0, uid, "", "", "", "", "", "", "", false, "", "", mapid, "", nidtem)


            val model: Base? = util.parseMapModel(result)


            if ("1".equals(model?.status, true)) {
                util.deleteMapCache(mapid)
            }

            val msg = Message()
            val bundle = Bundle()
            if (model != null) {
                bundle.putSerializable("model", model)
                msg.data = bundle
            }

            msg.what = 5
            handleSearch?.sendMessage(msg)


        }
    }


    // Deletes cardID from mapid_zdy for the node view; it needs a token and no request in flight.
    // The outcome comes back as message 3, in the node branch when reset_model_for_node_url set
    // the flag.
    fun task_delete_for_node() {

        var uid: String?

        //--获取用户登陆token

        mUtil?.loadUserToken()

        uid = mUtil?.userTokenValue


        val UID98 = uid

        if (StringHelper.isEmpty(uid)) {
            mToastUtil?.showTruncatedToast("请登录")

            return
        }


        if (is_adding) {
            //正在添加中，返回
            return
        }

        AnalyticsUtil.logEvent(R.string.map_zdy_001, "删除卡片", "删除卡片")

        is_adding = true


        var contextTem: Context? = null
        if (contextWr != null) {
            contextTem = contextWr?.get()
        }
        if (contextTem != null) {
            LoadingDialog.showCenterLoading(contextTem as FragmentActivity)
        }

        //获取cardId

        val card_id = cardID

        val presenterCardAddAndDelete = PresenterCardAddAndDelete(contextTem, handleSearch, mUtil)

        //----删除

        presenterCardAddAndDelete.deleteSearchCard(card_id, UID98!!, mapid_zdy, handleSearch)

    }


    //传入字符串，判断是否含有屏蔽词
    fun weijingci(keyword0: String?): Boolean {
        // True when the text contains any non-empty banned entry, ignoring case; with the entry
        // "abc", the text "xABCy" is banned. An empty text or an empty list never matches, and the
        // loop stops at the first match.
        var istrue = false

        if (keyword0 == null || "".equals(keyword0, true)) {
            return istrue
        }


        val size: Int? = listBan?.size
        if (size == null || size <= 0) {
            return istrue
        }

        for (i in 0 until size!!) {

            val wei: String? = listBan?.get(i)

            if (wei != null && !"".equals(wei, true) && keyword0 != null && !"".equals(keyword0, true) && (keyword0.equals(wei, true) || keyword0.contains(wei, true))) {
                istrue = true
            }
            if (istrue) {
                break
            }

        }//for

        return istrue
    }

    //百度地图部分

    fun searchBy_Baidu() {

    }

}
