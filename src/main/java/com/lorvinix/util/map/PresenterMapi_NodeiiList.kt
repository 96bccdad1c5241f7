package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.LiveData0
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.ad.BaseAdUtil
import com.mvc.util.ad.BannerAdHelper
import com.lorvinix.adapter.LiveListFragment0Adapter
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.MapModel
import com.lorvinix.model.NodeModel
import com.lorvinix.model.ZanCollectCommentModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.CollectUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy
import com.third.panel.SlidingUpPanelLayout
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import unnamed.AppConfig
import unnamed.GuideApi
import unnamed.ToastHelper

/**
 * Presenter for the node card and list in the map sliding panel. The context and every view passed
 * in are held only through weak references, so each reader must cope with a collected or absent
 * one.
 */
class PresenterMapi_NodeiiList(context: Context?, slidingPanel: SlidingUpPanelLayout?, reasonView: View?, tabView: View?, tabBlackView: View?, locationPanel: SlidingUpPanelLayout?) : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface, LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {

    private var totalCount: Int = 0
    private var currentIndex: Int = 0
    private var lastIndex: Int = 0
    private var nodeCover: String? = null
    private var tabPosition: Int = 0
    private var nodeAddress: String? = null
    private var nodeType: String? = null
    private var nodeUrl: String? = null
    private var nodeImage: String? = null
    private var intent: Intent? = null
    private var rlHeader: RelativeLayout? = null
    private var liveData: LiveData0? = null
    private var weakHandler: WeakCallbackHandler? = null
    private var liveListAdapter: LiveListFragment0Adapter? = null
    private var nodeModel: NodeModel? = null
    private var collectUtil: CollectUtil<ZanCollectCommentModel>? = null
    private var mapNavigator: MapNavigator? = null
    private var locationPresenter: PresenterMap_NodeList_ForLocation? = null
    private var nodeHelper: MapNodeHelper? = null
    private var listHelper: MapListHelper? = null
    private var tabHelper: MapTabHelper? = null
    private var userSession: UserSession? = null
    private var loadMore: RecyclerViewLoadMore0<LiveModel0>? = null
    private var liveList: List<LiveModel0>? = null
    private var guideApi: GuideApi? = null
    private var loading: Boolean = false
    private var rlEmpty: RelativeLayout? = null
    private var blackTabHelper: MapTabHelper? = null
    private var refreshing: Boolean = false
    private var rlLoading: RelativeLayout? = null
    private var tvEmpty: TextView? = null
    private var mapList: List<MapModel>? = null
    private var lastPage: Boolean = false
    private var rlList: RelativeLayout? = null
    private var moreLiveList: List<LiveModel0>? = null
    private var offsetY: Int = 0
    private var rlTop: RelativeLayout? = null
    private var adShowing: Boolean = false
    private var offsetX: Int = 0
    private var firstLoad: Boolean = false
    private var listHeight: Int = 0
    private var showing: Boolean = false
    private var editMode: Boolean = false
    private var selectedPosition: Int = 0
    private var located: Boolean = false
    private var scrolling: Boolean = false
    private var atTop: Boolean = false
    private var atBottom: Boolean = false
    private var expanded: Boolean = false
    private var collapsed: Boolean = false
    private var retryCount: Int = 0
    private var dragging: Boolean = false
    private var selected: Boolean = false
    private var startY: Int = 0
    private var endY: Int = 0
    private var keyword: String? = null
    private var scrollState: Int = 0
    private var latitude: String? = null
    private var longitude: String? = null
    /**
     * Paging is 1-based; the first request uses page 1.
     */
    private var currentPage: Int = 1
    private var nextPage: Int = 1
    private var cityName: String? = ""
    private var cityId: String? = ""
    private var baseList: MutableList<Base0> = ArrayList()
    private var nodeName: String? = ""
    private var parentId: String? = ""
    private var areaId: String? = ""
    private var areaName: String? = ""
    private var countryId: String? = ""
    private var shareTitle: String? = ""
    private var shareDesc: String? = ""
    private var shareImage: String? = ""
    /**
     * List defaults: live entries sorted by "zan".
     */
    private var listType: String? = "live"
    private var sortType: String? = "zan"
    /**
     * The text and numeric page sizes both start at 30. setPageSizeText changes only the text
     * form, leaving pageSize at its own value.
     */
    private var pageSizeText: String? = "30"
    private var pageText: String? = "1"
    private var lastId: String? = ""
    private var pageSize: Int = 30
    private var pageIndex: Int = 1
    private var searchKey: String? = ""
    private var alphaValue: Float = 1.0f
    private var startTime: String? = ""
    private var endTime: String? = ""
    /**
     * The collect state is kept as a string, starting at "0".
     */
    private var collectState: String? = "0"
    /**
     * Message ids for this presenter's callbacks. They must stay distinct from each other and from
     * refreshMessageId (111819) so one handler can tell them apart.
     */
    private val handleRetryGetNodesList = 111821
    private val endGetNodeInfo = 111822
    private val endSendCollectInfo = 111823
    private val endGetNodeCity = 111826
    /**
     * -1 means no panel state has been recorded yet.
     */
    private var panelState: Int = -1
    /**
     * Panel heights as fractions of the layout: 0.67 for half, 0.5 for map and 0.42 for small.
     */
    private var halfPanelOffset = 0.67f
    private var mapPanelOffset = 0.5f
    private var smallPanelOffset = 0.42f
    /**
     * The sliding panel starts anchored rather than collapsed or expanded.
     */
    private var slidePanelState: SlidingUpPanelLayout.PanelState = SlidingUpPanelLayout.PanelState.ANCHORED
    private var nodeLatitude: String? = ""
    private var nodeLongitude: String? = ""
    /**
     * True until the first open has been handled; isFirstOpen exposes it.
     */
    private var firstOpen: Boolean = true
    private var authorFlag: Boolean? = false
    /**
     * Six spaces by default, cleared in the constructor for the non-custom activities.
     * getTitlePrefix reads it.
     */
    private var titleIndent: String = "      "
    private var columnCount: Int = 2
    private var showTitle: Boolean = true
    private var showTab: Boolean = true
    private var tagName: String? = ""
    /**
     * Request code for choosing a shop. The result has to be matched against this value.
     */
    private var selectShopRequestCode: Int = 30991
    private var refreshMessageId: Int = 111819

    // Draws linked text in the grey destination colour
    private var greySpan: ClickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // The colour needs a live context. The !! below throws if the context has been
            // collected before the span is redrawn.
            val reference = getContextRef()
            val spanContext: Context? = reference?.get()
            ds.color = spanContext!!.resources.getColor(R.color.destination_999999)
        }

        // Clicks do nothing; the span is used only for its colour.
        override fun onClick(view: View) {
        }
    }

    private var userId: String? = ""
    private var tagId: String? = ""

    // what 1 opens the node carried as "model" in the active map activity, what 2 reports it as unsupported
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val data: Bundle? = msg.data
            var activityContext: Context? = null
            val serializable: Serializable? = data?.getSerializable("model")
            val what = msg.what
            // Any what other than 1 or 2 is ignored. Only those two dismiss the loading dialog.
            if (what != 1) {
                if (what == 2) {
                    LoadingDialog.dismiss()
                    ToastHelper().show("\u6682\u4e0d\u652f\u6301")
                }
            } else {
                LoadingDialog.dismiss()
                // A missing "model" extra is reported and handled before the cast. Any other
                // Serializable type would throw ClassCastException at the cast below.
                if (serializable == null) {
                    ToastHelper().show("\u6682\u4e0d\u652f\u6301:null")
                    return
                }
                val model = serializable as MapModel
                val nid = getNodeId()
                val name = model.name
                val nidLog = " - - -  loca.handler   nid        :" + nid
                val nameLog = " - - -  loca.handler   name       :" + name
                // The context is resolved when the message is delivered, not when it is sent. If
                // it has been collected or is neither activity type, the node is not shown,
                // although the dialog was already dismissed.
                activityContext = getContextRef()?.get()
                if (activityContext != null) {
                    if (activityContext is LazyMapStrategyActivity) {
                        val activity: LazyMapStrategyActivity = activityContext
                        (activity.getViewModel() as VmLazyMapStrategyActivity?)?.setNodeSelected(true)
                        (activity.getViewModel() as VmLazyMapStrategyActivity?)?.closePanels()
                        (activity.getViewModel() as VmLazyMapStrategyActivity?)?.showMapModel(model, nid)
                    } else if (activityContext is LazyMapStrategyActivity_TengXun) {
                        val activity: LazyMapStrategyActivity_TengXun = activityContext
                        (activity.getViewModel() as VmLazyMapStrategyActivity_TengXun?)?.setNodeSelected(true)
                        (activity.getViewModel() as VmLazyMapStrategyActivity_TengXun?)?.closePanels()
                        (activity.getViewModel() as VmLazyMapStrategyActivity_TengXun?)?.showMapModel(model, nid)
                    }
                }
            }
        }
    }

    private var nodeCardContextRef: WeakReference<Context>? = null
    private var limitView: LimitViewUtil? = null
    private var rlAd: RelativeLayout? = null
    private var adTipPanel: RelativeLayout? = null
    private var rlAdBanner: RelativeLayout? = null
    private var adUtil: BannerAdHelper? = null
    private var isAdUtil: Boolean = false
    private var screenWidthMinusMargins: Int = 0
    private var panel: WeakReference<SlidingUpPanelLayout>? = null
    private var tvCardNodeNm: TextView? = null
    private var tvCardEdit: TextView? = null
    private var imvCardClose: ImageView? = null
    private var rlCardEdit: RelativeLayout? = null
    private var relativeLayoutMnllNodeClose: RelativeLayout? = null
    private var reasonViewRef: WeakReference<View>? = null
    private var tabViewRef: WeakReference<View>? = null
    private var tabBlackViewRef: WeakReference<View>? = null
    private var locationPanelRef: WeakReference<SlidingUpPanelLayout>? = null

    init {
        if (context != null) {
            // Every context reader in this class must allow get() to return null once the activity
            // is gone.
            nodeCardContextRef = WeakReference(context)

            limitView = LimitViewUtil(context)
            limitView?.setLimitInterface(this)
            limitView?.setMoreThanInterface(this)

            rlAd = slidingPanel?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllTagLocation)
            adTipPanel = slidingPanel?.findViewById<RelativeLayout>(R.id.relativeLayoutAdBannerMapNodeAll)
            val bannerLayout: RelativeLayout? = slidingPanel?.findViewById<RelativeLayout>(R.id.relativeLayoutAdBannerMapNode)
            rlAdBanner = bannerLayout
            // The banner helper exists only when the panel contains the banner layout. Otherwise
            // adUtil stays null and isAdUtil stays false.
            if (bannerLayout != null) {
                adUtil = BannerAdHelper(context, bannerLayout, adTipPanel)
                adUtil?.setAdInterface(object : BaseAdUtil.BaseAdInterface {
                    // adShowing is true only between onAdShow and the next onAdReady. It tracks
                    // whether a banner is on screen now, not whether one is loaded.
                    override fun onAdReady() {
                        setAdShowing(false)
                    }

                    override fun onAdShow() {
                        setAdShowing(true)
                    }

                    override fun onAdClose() {
                        if (StringHelper.isValid(getLocationText())) {
                            getTipLayout()?.visibility = View.VISIBLE
                            logMessage(" - - onReceiveBug : hotelid=" + 0 + "  ,, visible")
                        } else {
                            logMessage(" - - onReceiveBug : hotelid=" + getLocationText() + "  ,, gone")
                        }
                    }
                })

                // The node card shows ads only when the helper allows it and the global hideAds
                // switch is off. hideAds overrides shouldShowMapNode, and a null helper counts as
                // false.
                isAdUtil = adUtil?.shouldShowMapNode() ?: false
                if (AppConfig.hideAds) {
                    this.isAdUtil = false
                }
            }

            // dp150 in pixels, rounded to the nearest whole pixel: adding 0.5 before toInt turns
            // 337.5 into 338 rather than 337. At density 3.0 it is 450, so a 1080 px wide screen
            // leaves 630.
            val x__width__ = ((context.resources.getDimension(R.dimen.dp150)) + 0.5).toInt()
            screenWidthMinusMargins = ScreenHelper.getScreenDisplay().getWidth() - x__width__
        }

        if (slidingPanel != null) {
            panel = WeakReference(slidingPanel)
            tvCardNodeNm = slidingPanel.findViewById(R.id.tvMnllNodeName)
            tvCardEdit = slidingPanel.findViewById(R.id.tvMnllNodeEdit)
            imvCardClose = slidingPanel.findViewById(R.id.imgMnllNode)
            rlCardEdit = slidingPanel.findViewById(R.id.RelativeLayoutMnllDownSanJiao)

            // The two non-custom map activities drop the title indent and hide the edit arrow and
            // label. Only the _Zdy activities reach the editor in the listeners below.
            if (context is LazyMapStrategyActivity_TengXun) {
                this.titleIndent = ""
                tvCardEdit?.visibility = View.GONE
                rlCardEdit?.visibility = View.GONE
            } else if (context is LazyMapStrategyActivity) {
                this.titleIndent = ""
                tvCardEdit?.visibility = View.GONE
                rlCardEdit?.visibility = View.GONE
            }

            // The edit arrow, the edit label and the node name all open the card style editor for authors
            rlCardEdit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A null author flag counts as not an author, so the click does nothing.
                    if (getAuthorFlag() != null && getAuthorFlag()!!) {
                        if (context != null) {
                            // Only the two _Zdy activity types react. The TengXun one calls
                            // showEditCardStyle and the BaiDu one calls editCardStyle.
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                val actTx: LazyMapStrategyActivity_TengXun_Zdy = context as LazyMapStrategyActivity_TengXun_Zdy
                                val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = actTx.getViewModel()
                                vmTx?.showEditCardStyle()
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                val actTx: LazyMapStrategyActivity_BaiDu_Zdy = context as LazyMapStrategyActivity_BaiDu_Zdy
                                val vmTx: VmLazyMapStrategyActivity_BaiDu_Zdy? = actTx.getViewModel()
                                vmTx?.editCardStyle()
                            }
                        }
                    }
                }
            })
            tvCardEdit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (getAuthorFlag() != null && getAuthorFlag()!!) {
                        if (context != null) {
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                val actTx: LazyMapStrategyActivity_TengXun_Zdy = context as LazyMapStrategyActivity_TengXun_Zdy
                                val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = actTx.getViewModel()
                                vmTx?.showEditCardStyle()
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                val actTx: LazyMapStrategyActivity_BaiDu_Zdy = context as LazyMapStrategyActivity_BaiDu_Zdy
                                val vmTx: VmLazyMapStrategyActivity_BaiDu_Zdy? = actTx.getViewModel()
                                vmTx?.editCardStyle()
                            }
                        }
                    }
                }
            })

            tvCardNodeNm?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (getAuthorFlag() != null && getAuthorFlag()!!) {
                        if (context != null) {
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                val actTx: LazyMapStrategyActivity_TengXun_Zdy = context as LazyMapStrategyActivity_TengXun_Zdy
                                val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = actTx.getViewModel()
                                vmTx?.showEditCardStyle()
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                val actTx: LazyMapStrategyActivity_BaiDu_Zdy = context as LazyMapStrategyActivity_BaiDu_Zdy
                                val vmTx: VmLazyMapStrategyActivity_BaiDu_Zdy? = actTx.getViewModel()
                                vmTx?.editCardStyle()
                            }
                        }
                    }
                }
            })

            relativeLayoutMnllNodeClose = slidingPanel.findViewById(R.id.relativeLayoutMnllNodeClose)
            relativeLayoutMnllNodeClose?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The panel is read through its weak reference at click time, so a collected
                    // panel makes the close button do nothing. The panel collapses rather than
                    // hides.
                    val panel22: SlidingUpPanelLayout? = getPanelRef()?.get()
                    panel22?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                }
            })
        }

        // A null argument leaves its reference null. Callers see a missing view and a collected
        // one the same way: get() yields null.
        if (reasonView != null) reasonViewRef = WeakReference(reasonView)
        if (tabView != null) tabViewRef = WeakReference(tabView)
        if (tabBlackView != null) tabBlackViewRef = WeakReference(tabBlackView)
        if (locationPanel != null) locationPanelRef = WeakReference(locationPanel)
    }

    fun getShareDesc(): String? {
        return shareDesc
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun getNodeUrl(): String? {
        return nodeUrl
    }

    /**
     * Null coordinates are stored as "" so later reads never see null. A null latitude with
     * longitude "1.2" is stored as "" and "1.2".
     */
    fun setLocation(latitude: String?, longitude: String?) {
        this.latitude = latitude
        this.longitude = longitude
        if (latitude == null) {
            this.latitude = ""
        }
        if (this.longitude == null) {
            this.longitude = ""
        }
    }

    fun setPageSizeText(pageSizeText: String?) {
        this.pageSizeText = pageSizeText
    }

    fun getUserId(): String? {
        return userId
    }

    fun getColumnCount(): Int {
        return columnCount
    }

    fun getNodeCover(): String? {
        return nodeCover
    }

    fun setShowTab(showTab: Boolean) {
        this.showTab = showTab
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getCityName(): String? {
        return cityName
    }

    fun getScreenWidthMinusMargins(): Int {
        return screenWidthMinusMargins
    }

    // Titles that have text get the indent in front of them
    fun getTitlePrefix(title: String?): String? {
        var prefix: String? = ""
        if (title != null && "" != title) {
            prefix = titleIndent
        } else {
            if (authorFlag != null && authorFlag!!) {
            }
        }
        return prefix
    }

    fun setShowTitle(showTitle: Boolean) {
        this.showTitle = showTitle
    }

    fun setTabHelper(tabHelper: MapTabHelper?) {
        this.tabHelper = tabHelper
    }

    fun getListType(): String? {
        return listType
    }

    fun getNodeName(): String? {
        return nodeName
    }

    fun setShareInfo(shareTitle: String?, shareDesc: String?, shareImage: String?) {
        this.shareTitle = shareTitle
        this.shareDesc = shareDesc
        this.shareImage = shareImage
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun setBlackTabHelper(blackTabHelper: MapTabHelper?) {
        this.blackTabHelper = blackTabHelper
    }

    fun isShowing(): Boolean {
        return showing
    }

    fun isFirstOpen(): Boolean {
        return firstOpen
    }
}
