/*
 * Drives the bottom node panel of the map screens: a sliding-up panel whose card shows one map
 * node above a staggered grid of live items. Requests go out through LiveData0, a node-info thread
 * and a hotel request, and each answer returns as a Message to handleMessage via messageHandler, a
 * WeakCallbackHandler built in bindNodes around this presenter; card lookups answer on the plain
 * handler field instead. setContextRef and setSlidingPanelRef must run before bindNodes, because
 * most methods read contextRef or panelRef first and do nothing when they are empty. Answers whose
 * node id no longer matches nodeId are dropped.
 */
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
import com.mvc.util.time.MapCardTracker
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
import com.third.panel.PanelScrollHelper
import android.content.SharedPreferences
import android.view.ViewGroup
import com.mvc.application.FanApplication
import com.lorvinix.util.AnalyticsUtil
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.mvc.parse.LiveParse
import com.lorvinix.view.loadmore.BaseLoadMoreRecyclerView
import unnamed.TaskRunner
import com.lorvinix.util.StringUtils
import com.lorvinix.viewmodel.map.VmBaseMap
import android.app.Activity
import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import com.mvc.info.Info
import com.lorvinix.util.span.BitmapSpan
import com.lorvinix.view.LiveDetailActivity
import com.mvc.activity.FanBrowser
import com.mvc.data.LiveDetailData
import com.mvc.util.dialog.DialogHelper
import com.lorvinix.util.ToastUtil
import unnamed.TipToast
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import com.mvc.data.BaseData
import com.mvc.util.dialog.MapNoticeDialog
import com.dalnelin.HolderShaiDanHead0
import kotlin.jvm.internal.Ref
import unnamed.Logger
import android.text.Spanned
import com.mvc.util.DetailCache
import com.mvc.view.decoration.Decoration1
import com.lorvinix.model.FormModel
import com.lorvinix.util.AppUtils
import com.lorvinix.view.LazyMapStrategyActivity_Which

/**
 * Implements Handler.Callback for the data answers, AdapterInterface for taps on list rows, and
 * the two LimitViewUtil interfaces for the folded description text. The constructor only collects
 * views from slidingPanel and keeps the side views weakly; nothing loads until bindNodes or
 * bindNodeInfo runs.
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
    private var tabHelper: MapTagController? = null
    private var userSession: UserSession? = null
    private var loadMore: RecyclerViewLoadMore0<LiveModel0>? = null
    private var liveList: MutableList<LiveModel0>? = null
    private var guideApi: GuideApi? = null
    private var loading: Boolean = false
    private var rlEmpty: RelativeLayout? = null
    private var blackTabHelper: MapTagController? = null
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
    private var listType: String? = "live"
    private var sortType: String? = "zan"
    private var pageSizeText: String? = "30"
    private var pageText: String? = "1"
    private var lastId: String? = ""
    private var pageSize: Int = 30
    private var pageIndex: Int = 1
    private var searchKey: String? = ""
    private var alphaValue: Float = 1.0f
    private var startTime: String? = ""
    private var endTime: String? = ""
    private var collectState: String? = "0"
    /**
     * Message what codes. endGetNodeInfo and endGetNodeCity reach handleMessage as msgNodeInfo
     * (and messageWhat) and msgHotelInfo. They sit far above the small codes 0 to 6 that
     * handleMessage also matches, so no two when branches can take the same message.
     */
    private val handleRetryGetNodesList = 111821
    private val endGetNodeInfo = 111822
    private val endSendCollectInfo = 111823
    private val endGetNodeCity = 111826
    private var panelState: Int = -1
    private var halfPanelOffset = 0.67f
    private var mapPanelOffset = 0.5f
    private var smallPanelOffset = 0.42f
    private var slidePanelState: SlidingUpPanelLayout.PanelState = SlidingUpPanelLayout.PanelState.ANCHORED
    private var nodeLatitude: String? = ""
    private var nodeLongitude: String? = ""
    private var firstOpen: Boolean = true
    private var authorFlag: Boolean? = false
    /**
     * Six spaces that getTitlePrefix puts in front of non-empty card titles. The constructor
     * empties it for the two base map activities, so there titles start flush and only the Zdy
     * screens indent them.
     */
    private var titleIndent: String = "      "
    /**
     * Not a grid width: it serves as the list tab index, 0 for places near the location and 1 for
     * the node's list, read by switchState, changeTab, onLoadMore and currentTab. The grid's
     * column count comes from currentPage2 instead.
     */
    private var columnCount: Int = 2
    private var showTitle: Boolean = true
    private var showTab: Boolean = true
    private var tagName: String? = ""
    private var selectShopRequestCode: Int = 30991
    private var refreshMessageId: Int = 111819

    // Draws linked text in the grey destination colour
    private var greySpan: ClickableSpan = object : ClickableSpan() {
        // contextRef is read at draw time, and the !! throws when no context is set or it has been
        // collected, so the span may only be drawn while the screen is alive.
        override fun updateDrawState(ds: TextPaint) {
            val reference = contextRef
            val spanContext: Context? = reference?.get()
            ds.color = spanContext!!.resources.getColor(R.color.destination_999999)
        }

        // Clicks on this span do nothing; only its colour is used.
        override fun onClick(view: View) {
        }
    }

    private var userId: String? = ""
    private var tagId: String? = ""

    // what 1 opens the node carried as "model" in the active map activity, what 2 reports it as unsupported
    private var handler: Handler = object : Handler() {
        // Handler() takes the Looper of the thread that builds the presenter, so the presenter has
        // to be built on a Looper thread; matchNodeCard posts here from its worker thread, and the
        // activity and view-model calls below then run on the building thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val data: Bundle? = msg.data
            var activityContext: Context? = null
            val serializable: Serializable? = data?.getSerializable("model")
            val what = msg.what
            // Any what other than 1 or 2 is ignored. Both known codes first dismiss the center
            // loading that the HolderHotLocation tap showed, so every answer of matchNodeCard
            // closes it.
            if (what != 1) {
                if (what == 2) {
                    LoadingDialog.dismissCenterLoading()
                    ToastHelper().show("\u6682\u4e0d\u652f\u6301")
                }
            } else {
                LoadingDialog.dismissCenterLoading()
                // A what-1 message without a "model" entry only shows a toast and stops there.
                if (serializable == null) {
                    ToastHelper().show("\u6682\u4e0d\u652f\u6301:null")
                    return
                }
                val model = serializable as MapModel
                val nid = nodeId
                val name = model.name
                val nidLog = " - - -  loca.handler   nid        :" + nid
                val nameLog = " - - -  loca.handler   name       :" + name
                activityContext = contextRef?.get()
                // Only the two base map activities can show the found card; for other context
                // types, or a collected context, the message ends once the loading is dismissed.
                if (activityContext != null) {
                    if (activityContext is LazyMapStrategyActivity) {
                        val activity: LazyMapStrategyActivity = activityContext
                        // nid is the presenter's nodeId at handling time, not the id the lookup
                        // was made for; if bindNodeInfo ran in the second between tap and answer,
                        // showMapModel gets the newer id.
                        activity.viewModel?.setNodeSelected(true)
                        activity.viewModel?.closePanels()
                        activity.viewModel?.showMapModel(model, nid)
                    } else if (activityContext is LazyMapStrategyActivity_TengXun) {
                        val activity: LazyMapStrategyActivity_TengXun = activityContext
                        activity.viewModel?.setNodeSelected(true)
                        activity.viewModel?.closePanels()
                        activity.viewModel?.showMapModel(model, nid)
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

    /**
     * Every field this block assigns is declared above it. Kotlin runs property initializers and
     * init blocks in textual order, so a field declared further down with an initializer would be
     * set back to that initializer after this block; keep new constructor-set fields above it.
     */
    init {
        if (context != null) {
            nodeCardContextRef = WeakReference(context)

            limitView = LimitViewUtil(context)
            limitView?.limitInterface = this
            limitView?.moreThanInterface = this

            // The ad views are looked up inside slidingPanel. Without the banner layout no
            // BannerAdHelper is made and isAdUtil stays false, which isAdHidden reads as hidden,
            // so anchoring the panel never loads a banner.
            rlAd = slidingPanel?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllTagLocation)
            adTipPanel = slidingPanel?.findViewById<RelativeLayout>(R.id.relativeLayoutAdBannerMapNodeAll)
            val bannerLayout: RelativeLayout? = slidingPanel?.findViewById<RelativeLayout>(R.id.relativeLayoutAdBannerMapNode)
            rlAdBanner = bannerLayout
            if (bannerLayout != null) {
                adUtil = BannerAdHelper(context, bannerLayout, adTipPanel)
                // The listener keeps adShowing in step with the banner, and when the banner closes
                // it brings the tip layout back if getLocationText, which returns the hotel id, is
                // valid.
                adUtil?.setAdInterface(object : BaseAdUtil.BaseAdInterface {
                    override fun onAdReady() {
                        adShowing = false
                    }

                    override fun onAdShow() {
                        adShowing = true
                    }

                    override fun onAdClose() {
                        if (StringHelper.isValid(getLocationText())) {
                            tipLayout?.visibility = View.VISIBLE
                            logMessage(" - - onReceiveBug : hotelid=" + 0 + "  ,, visible")
                        } else {
                            logMessage(" - - onReceiveBug : hotelid=" + getLocationText() + "  ,, gone")
                        }
                    }
                })

                // shouldShowMapNode decides whether the panel may show the banner at all; the
                // global AppConfig.hideAds switch overrides it to false.
                isAdUtil = adUtil?.shouldShowMapNode() ?: false
                if (AppConfig.hideAds) {
                    this.isAdUtil = false
                }
            }

            // Screen width less dp150, rounded to whole pixels; e.g. a 1080 px wide screen with
            // dp150 at 450 px gives 630.
            val x__width__ = ((context.resources.getDimension(R.dimen.dp150)) + 0.5).toInt()
            screenWidthMinusMargins = ScreenHelper.screenDisplay.width - x__width__
        }

        if (slidingPanel != null) {
            panel = WeakReference(slidingPanel)
            tvCardNodeNm = slidingPanel.findViewById(R.id.tvMnllNodeName)
            tvCardEdit = slidingPanel.findViewById(R.id.tvMnllNodeEdit)
            imvCardClose = slidingPanel.findViewById(R.id.imgMnllNode)
            rlCardEdit = slidingPanel.findViewById(R.id.RelativeLayoutMnllDownSanJiao)

            // The two base activities get no title indent and no edit controls; Zdy activities
            // keep both for the card-style editor wired below.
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
                    // authorFlag gates the three editor listeners: null or false makes the taps do
                    // nothing. Only TengXun_Zdy and BaiDu_Zdy activities have an editor to open;
                    // other contexts ignore the tap even for authors.
                    if (authorFlag != null && authorFlag!!) {
                        if (context != null) {
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                val actTx: LazyMapStrategyActivity_TengXun_Zdy = context
                                val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = actTx.viewModel
                                vmTx?.showEditCardStyle()
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                val actTx: LazyMapStrategyActivity_BaiDu_Zdy = context
                                val vmTx: VmLazyMapStrategyActivity_BaiDu_Zdy? = actTx.viewModel
                                vmTx?.editCardStyle()
                            }
                        }
                    }
                }
            })
            // Same author check and editor dispatch as the arrow listener above.
            tvCardEdit?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (authorFlag != null && authorFlag!!) {
                        if (context != null) {
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                val actTx: LazyMapStrategyActivity_TengXun_Zdy = context
                                val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = actTx.viewModel
                                vmTx?.showEditCardStyle()
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                val actTx: LazyMapStrategyActivity_BaiDu_Zdy = context
                                val vmTx: VmLazyMapStrategyActivity_BaiDu_Zdy? = actTx.viewModel
                                vmTx?.editCardStyle()
                            }
                        }
                    }
                }
            })

            // Same author check and editor dispatch again, for taps on the node name.
            tvCardNodeNm?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (authorFlag != null && authorFlag!!) {
                        if (context != null) {
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                val actTx: LazyMapStrategyActivity_TengXun_Zdy = context
                                val vmTx: VmLazyMapStrategyActivity_TengXun_Zdy? = actTx.viewModel
                                vmTx?.showEditCardStyle()
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                val actTx: LazyMapStrategyActivity_BaiDu_Zdy = context
                                val vmTx: VmLazyMapStrategyActivity_BaiDu_Zdy? = actTx.viewModel
                                vmTx?.editCardStyle()
                            }
                        }
                    }
                }
            })

            relativeLayoutMnllNodeClose = slidingPanel.findViewById(R.id.relativeLayoutMnllNodeClose)
            // Reads panelRef at click time, not the slidingPanel passed to the constructor, so the
            // close row acts on whatever panel setSlidingPanelRef last set; with none set it does
            // nothing.
            relativeLayoutMnllNodeClose?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val panel22: SlidingUpPanelLayout? = panelRef?.get()
                    panel22?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                }
            })
        }

        // The side views are kept only as weak references; getInterpretLayout reads reasonViewRef
        // while the panel slides, and a collected view reads as absent.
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

    fun setLocation(latitude: String?, longitude: String?) {
        this.latitude = latitude
        this.longitude = longitude
        // A null latitude or longitude is stored as an empty string.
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
        // Null or empty titles get an empty prefix, whatever authorFlag holds.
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

    fun setTabHelper(tabHelper: MapTagController?) {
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

    fun setBlackTabHelper(blackTabHelper: MapTagController?) {
        this.blackTabHelper = blackTabHelper
    }

    fun isShowing(): Boolean {
        return showing
    }

    fun isFirstOpen(): Boolean {
        return firstOpen
    }

    private var infoText: String? = null
    private var panelHidden: String? = null
    private var currentPosition = 0
    private var pagePosition = 0
    private var panel_parent_height = 0
    private var need_lock = false
    private var stateCode = 0
    private var margin_bottom = 0
    private var typeCode = 0
    private var my_position: String? = ""
    private var go_remove: String? = "0"
    private var anchorPoint = 0f
    private var tagText: String? = null
    private var typeText: String? = null
    private var mContext: WeakReference<Context>? = null
    private var panelLayout: WeakReference<SlidingUpPanelLayout>? = null

    /**
     * Sets up the sliding panel and its state listener.
     *
     * @param hidden "1" keeps the panel laid out but invisible
     */
    fun setPanelLayout(hidden: String?) {
        // Uses mContext when it holds a context and contextRef otherwise, and likewise panelLayout
        // before panelRef. Without a context or a panel nothing is configured and no listener is
        // added.
        var context: Context? = mContext?.get() ?: contextRef?.get()
        if (context != null) {
            val layout: SlidingUpPanelLayout? = panelLayout?.get() ?: panelRef?.get()
            if (layout != null) {
                // INVISIBLE keeps the panel measured and laid out, unlike GONE; panelHidden
                // mirrors the choice.
                if ("1" == hidden) {
                    layout.visibility = View.INVISIBLE
                    panelHidden = "1"
                } else {
                    layout.visibility = View.VISIBLE
                    panelHidden = null
                }
                // The panel's height is panel_parent_height less margin_bottom, pinned to the
                // bottom of its parent.
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.height = panel_parent_height - margin_bottom
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // The list inside the panel, recyclerViewMnll, is handed to the panel as its
                // scrollable view through PanelScrollHelper.
                layout.setScrollableViewHelper(PanelScrollHelper())
                layout.setScrollableView(layout.findViewById(R.id.recyclerViewMnll))
                layout.setAnchorPoint(anchorPoint)
                // Zdy activities get a 1 px collapsed height, so a collapsed panel all but
                // disappears there; the others keep bdpanelheight10 plus 100 px showing.
                if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                    layout.setPanelHeight(1)
                } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                    layout.setPanelHeight(1)
                } else {
                    layout.setPanelHeight(context!!.resources.getDimension(R.dimen.bdpanelheight10).toInt() + 100)
                }
                layout.setLayoutParams(params)
                // Each call of this method adds one more listener to the layout; listeners from
                // earlier calls stay registered.
                layout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
                    override fun onPanelStateChanged(view: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
                        printLog(" previousState =$previousState   newState =$newState")
                        // Only a drag that starts from COLLAPSED sets dragging and interpretShown;
                        // any other transition, including drags that start from ANCHORED or
                        // EXPANDED, clears both. onPanelSlide reads interpretShown.
                        if (SlidingUpPanelLayout.PanelState.DRAGGING == newState && SlidingUpPanelLayout.PanelState.COLLAPSED == previousState) {
                            setDragStarted(true)
                            interpretShown = true
                        } else {
                            setDragStarted(false)
                            interpretShown = false
                        }
                        // The base activity's branch; the TengXun branch below repeats the same
                        // steps with its own view model calls.
                        if (context is LazyMapStrategyActivity) {
                            when (newState) {
                                SlidingUpPanelLayout.PanelState.EXPANDED -> {
                                    val stateLog = " - - - panel.EXPANDED  : need_lock=" + need_lock + "  "
                                    // panelType 0, 1 or 2 is passed to reportNodeExpanded; any
                                    // other value reports nothing.
                                    if (panelType == 0) {
                                        (context as LazyMapStrategyActivity?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity?)?.viewModel?.reportNodeExpanded(nodeId, 0)
                                    } else if (panelType == 1) {
                                        (context as LazyMapStrategyActivity?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity?)?.viewModel?.reportNodeExpanded(nodeId, 1)
                                    } else if (panelType == 2) {
                                        (context as LazyMapStrategyActivity?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity?)?.viewModel?.reportNodeExpanded(nodeId, 2)
                                    }
                                    // In full-screen mode (fullScreenFlag "1") with barState 0 the
                                    // expanded top, header and toolbar layouts appear and the map
                                    // buttons hide; the COLLAPSED and ANCHORED branches undo this.
                                    if ("1" == fullScreenFlag && barState == 0) {
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedTopLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedHeaderLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedToolbarLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.setMapButtonsVisible(false)
                                    }
                                }
                                SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                                    // On collapse: the view model's timer is cancelled and card
                                    // timing stopped before onPanelCollapsed; markers are restored
                                    // once when needRestore asks for it, and the banner and tip go
                                    // away through onCollapsed.
                                    val stateLog = " - - - panel.COLLAPSED  : need_lock=" + need_lock + "  "
                                    (context as LazyMapStrategyActivity?)?.viewModel?.getCountDownTimer()?.cancel()
                                    stopCardTiming()
                                    (context as LazyMapStrategyActivity?)?.viewModel?.onPanelCollapsed()
                                    if (needRestore) {
                                        needRestore = false
                                        (context as LazyMapStrategyActivity?)?.viewModel?.restoreMarkers()
                                    }
                                    onCollapsed()
                                    if ("1" == fullScreenFlag) {
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedTopLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedHeaderLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedToolbarLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.setMapButtonsVisible(true)
                                    }
                                }
                                SlidingUpPanelLayout.PanelState.ANCHORED -> {
                                    val stateLog = " - - - panel.ANCHORED  : need_lock=" + need_lock + "  "
                                    // lastPanelState still holds the previous settled state here,
                                    // because it is updated only after the when blocks. Coming
                                    // back down from EXPANDED, the timing started on the first
                                    // anchor keeps running and nothing is reported a second time.
                                    if (SlidingUpPanelLayout.PanelState.EXPANDED == lastPanelState) {
                                        printLog(" - - - card \u8ba1\u65f6\u5df2\u7ecf\u5f00\u59cb\uff0c\u4e0d\u518d\u91cd\u590d: \u5168\u5c4f\u56de\u5230\u534a\u5c4f")
                                    } else {
                                        // Each panelType marks the panel active and reports the
                                        // anchor event; type 0 also reports the node and calls
                                        // onAnchoredFirst. onPanelAnchored and the card timing
                                        // then start for every type, including unknown ones.
                                        if (panelType == 0) {
                                            panelActive = true
                                            (context as LazyMapStrategyActivity?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                            (context as LazyMapStrategyActivity?)?.viewModel?.reportNodeAnchored(nodeId)
                                            (context as LazyMapStrategyActivity?)?.viewModel?.onAnchoredFirst()
                                        } else if (panelType == 1) {
                                            panelActive = true
                                            (context as LazyMapStrategyActivity?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                        } else if (panelType == 2) {
                                            panelActive = true
                                            (context as LazyMapStrategyActivity?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                        }
                                        (context as LazyMapStrategyActivity?)?.viewModel?.onPanelAnchored()
                                        startCardTiming()
                                    }
                                    if ("1" == fullScreenFlag) {
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedTopLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedHeaderLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.binding?.expandedToolbarLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.viewModel?.setMapButtonsVisible(false)
                                    }
                                    // The banner container is made visible on every anchor; the
                                    // banner itself loads only when ads are allowed (isAdUtil),
                                    // the node has a hotel id, and adEnabled was set through
                                    // setFlag6.
                                    getBannerContainer()?.visibility = View.VISIBLE
                                    if (!isAdHidden() && StringHelper.isNotEmpty(hotelId) && adEnabled) {
                                        adUtil?.showChuanshanjiaBanner(0, "YOUR_AD_SLOT_ID", "\u5730\u56fe\u8be6\u60c5")
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        // The TengXun activity branch: the same steps as the base branch, with
                        // getCardTracker taking the place of getCountDownTimer on collapse.
                        if (context is LazyMapStrategyActivity_TengXun) {
                            when (newState) {
                                SlidingUpPanelLayout.PanelState.EXPANDED -> {
                                    if (panelType == 0) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportNodeExpanded(nodeId, 0)
                                    } else if (panelType == 1) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportNodeExpanded(nodeId, 1)
                                    } else if (panelType == 2) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportNodeExpanded(nodeId, 2)
                                    }
                                    if ("1" == fullScreenFlag && barState == 0) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedTopLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedHeaderLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedToolbarLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.setMapButtonsVisible(false)
                                    }
                                }
                                SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                                    (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.getCardTracker()?.cancel()
                                    stopCardTiming()
                                    (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.onPanelCollapsed()
                                    if (needRestore) {
                                        needRestore = false
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.restoreMarkers()
                                    }
                                    onCollapsed()
                                    if ("1" == fullScreenFlag) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedTopLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedHeaderLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedToolbarLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.setMapButtonsVisible(true)
                                    }
                                }
                                SlidingUpPanelLayout.PanelState.ANCHORED -> {
                                    if (SlidingUpPanelLayout.PanelState.EXPANDED == lastPanelState) {
                                        printLog(" - - - card \u8ba1\u65f6\u5df2\u7ecf\u5f00\u59cb\uff0c\u4e0d\u518d\u91cd\u590d: \u5168\u5c4f\u56de\u5230\u534a\u5c4f")
                                    } else {
                                        if (panelType == 0) {
                                            panelActive = true
                                            (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                            (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportNodeAnchored(nodeId)
                                            (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.onAnchoredFirst()
                                        } else if (panelType == 1) {
                                            panelActive = true
                                            (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                        } else if (panelType == 2) {
                                            panelActive = true
                                            (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                        }
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.onPanelAnchored()
                                        startCardTiming()
                                    }
                                    if ("1" == fullScreenFlag) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedTopLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedHeaderLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.binding?.expandedToolbarLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.viewModel?.setMapButtonsVisible(false)
                                    }
                                    getBannerContainer()?.visibility = View.VISIBLE
                                    // Same banner rule as the base branch, checked one condition
                                    // at a time.
                                    if (!isAdHidden()) {
                                        val hotelLog = " - - - -  showBanner hotelId=" + hotelId
                                        if (StringHelper.isNotEmpty(hotelId)) {
                                            val adLog = " - - - -  showBanner ad_kaiguan=" + adEnabled
                                            if (adEnabled) {
                                                adUtil?.showChuanshanjiaBanner(0, "YOUR_AD_SLOT_ID", "\u5730\u56fe\u8be6\u60c5")
                                            }
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        // With currentPosition 2, a collapse also redraws the list rows through
                        // refreshList.
                        if (2 == currentPosition && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                            refreshList()
                        }
                        // A collapse resets the selection, marks the panel active and may send the
                        // card back to the default node: when defaultNid is set and differs from
                        // nodeId, ignoring case, panelDataRefresh reloads it, unless defaultNid is
                        // the "zdy_no_nid" marker, which leaves the card as it is.
                        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                            selectIndex = 0
                            panelActive = true
                            if (defaultNid != null && !defaultNid.equals(nodeId, true)) {
                                printLog(" - - \u6536\u8d77\u62bd\u5c49\u4e4b\u540e\uff0c\u91cd\u7f6epanel\u6570\u636e \u4e3a default")
                                if ("zdy_no_nid" != defaultNid) {
                                    panelReset = true
                                    panelDataRefresh(defaultNid, defaultName)
                                }
                            } else {
                                val nidLog = " - - - \u6536\u8d77\u62bd\u5c49\uff0c  0005  , nid_default=" + defaultNid + "  ,  nid=" + nodeId
                                printLog(" - - \u6536\u8d77\u62bd\u5c49\u4e4b\u540e\uff0cnid = default \uff0c\u4e0d\u9700\u8981\u91cd\u7f6e")
                                // When the card already shows the default node, only full-screen
                                // mode asks the view model to reset its default node.
                                if ("1" == fullScreenFlag) {
                                    val current: Context? = contextRef?.get()
                                    if (current != null) {
                                        if (current is LazyMapStrategyActivity) {
                                            current.viewModel?.resetDefaultNode()
                                        } else if (current is LazyMapStrategyActivity_TengXun) {
                                            current.viewModel?.resetDefaultNode()
                                        }
                                    }
                                }
                            }
                            // Every collapse tags the default marker and reports "back_up" for the
                            // base activities, and resets the custom panel for the Zdy ones.
                            if (context is LazyMapStrategyActivity) {
                                context.viewModel?.setDefaultMarkerTag("panel_\u9ed8\u8ba4\u8282\u70b9")
                                context.viewModel?.reportAction("back_up")
                            } else if (context is LazyMapStrategyActivity_TengXun) {
                                context.viewModel?.setPanelMarkerTag("panel_\u9ed8\u8ba4\u8282\u70b9")
                                context.viewModel?.reportAction("back_up")
                            }
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                (context as LazyMapStrategyActivity_TengXun_Zdy?)?.viewModel?.resetCustomPanel()
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                (context as LazyMapStrategyActivity_BaiDu_Zdy?)?.viewModel?.resetCustomPanel()
                            }
                        }
                        // remember the last settled state, dragging is transient
                        if (newState != null && newState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                            lastPanelState = newState
                        }
                        // In Zdy activities the custom top layout, read from topLayoutRef, becomes
                        // visible whenever the panel settles anchored or expanded.
                        if (newState != null && (newState == SlidingUpPanelLayout.PanelState.ANCHORED || newState == SlidingUpPanelLayout.PanelState.EXPANDED)) {
                            val current: Context? = contextRef?.get()
                            if (current != null) {
                                if (current is LazyMapStrategyActivity_TengXun_Zdy) {
                                    getCustomTopLayout()?.visibility = View.VISIBLE
                                } else if (current is LazyMapStrategyActivity_BaiDu_Zdy) {
                                    getCustomTopLayout()?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                    override fun onPanelSlide(view: View?, slideOffset: Float) {
                        // Once a drag that started from COLLAPSED passes 20% of the slide with a
                        // reason view present, interpretShown is cleared whether that view is
                        // visible or gone; clearing it ends these checks for the rest of the drag.
                        if (isInterpretEnabled() && slideOffset > 0.2f && isInterpretReady()) {
                            val visibility: Int? = getInterpretLayout()?.visibility
                            if (visibility != null && visibility == View.VISIBLE) {
                                printLog(" onPanelSlide \u9690\u85cf \u89e3\u8bfb=  ")
                                interpretShown = false
                            }
                            if (visibility != null && View.GONE == visibility) {
                                printLog(" onPanelSlide \u663e\u793a \u89e3\u8bfb=  ")
                                interpretShown = false
                            }
                        }
                    }
                })
                // Whatever state the panel had, this setup ends with it collapsed.
                layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            }
        }
    }

    /**
     * The screen the presenter works for, set through setContextRef or showLocation. It starts
     * empty, and bindNodes, loadNodeModel, matchNodeCard and most view updates return early or
     * answer with a failure while it is.
     */
    private var contextRef: WeakReference<Context?>? = null
    private var recyclerView: RecyclerViewLoadMore0<LiveModel0>? = null
    /**
     * The handler every data request answers to; handleMessage receives what is sent here.
     * bindNodes replaces it with a fresh WeakCallbackHandler around this presenter.
     */
    private var messageHandler: WeakCallbackHandler? = null
    /**
     * Session used for network checks, the user token and data requests; bindNodes makes one from
     * the context when setLocationHelper set none. dataSource and cacheKey read it.
     */
    private var connectionChecker: UserSession? = null
    /**
     * panelRef and slidingLayoutRef are both set by setSlidingPanelRef to the same panel;
     * panelRef2 and endRefView hold the containers of the tag row.
     */
    private var panelRef: WeakReference<SlidingUpPanelLayout>? = null
    private var refView: WeakReference<View>? = null
    private var panelRef2: WeakReference<View>? = null
    private var endRefView: WeakReference<View>? = null

    private var extraVisibility = 0
    private var extraPanelLayout: RelativeLayout? = null

    private var callback: MapTagController? = null
    private var bottomLayout: RelativeLayout? = null
    private var containerLayout: RelativeLayout? = null
    private var closeableHelper: MapDescriptionController? = null
    private var nodeAllLayout: RelativeLayout? = null
    private var mapController: GuideApi? = null
    private var mapModels: List<MapModel>? = null


    /**
     * Taken from the activity's view model in bindNodes (isDataLoaded or cardShown). With more
     * than one node it decides whether the tag row shows and where the reason view sits;
     * isPanelOpen returns it.
     */
    private var hasClickCard = false

    /**
     * Stores the handler data answers go to; the next bindNodes replaces it with one of its own.
     */
    fun setListAdapter(messageHandler: WeakCallbackHandler?) {
        this.messageHandler = messageHandler
    }

    /**
     * Sets nodeTitle, the text the reason view shows on the next bindNodes.
     */
    fun setReason(reason: String?) {
        this.nodeTitle = reason
    }

    fun getAnchorOffset(): Int {
        return anchorOffset
    }

    private var cursor = 0
    private var count = 0
    private var lastSource: String? = null
    private var firstCursor: String? = null
    private var bannerId: String? = null
    private var dividerHeight = 0
    private var currentPage2 = 1
    private var mapCid: String? = ""
    private var nodeId: String? = ""
    private var areaCode: String? = null
    private var nodeTitle: String? = ""
    private var mode: String? = null
    private var linkUrl: String? = null
    private var tagHiddenFlag: String? = null
    private var defaultName: String? = null
    private var anchor23 = 0f
    private var anchor042 = 0f
    private var panelOffset = 0
    private var anchorOffset = 0
    private var itemCount = 0
    private var layoutMode = 1
    private var density = 1f


    fun isReady():Boolean{
        return isTabShown
    }

    fun bindNodes(nodes: List<MapModel>?, mapCid: String?, areaCode: String?, nodeId: String?,
        areaName: String?, reason: String?,  phoneHei: Int,lastSource:String?,
        errorCount: String?,  density: Float) {
        // A null or empty node list leaves every field and view as it was.
        if (nodes == null || nodes.size == 0) return
        this.mapModels = nodes
        this.mapCid = mapCid
        this.areaCode = areaCode
        this.nodeId = nodeId
        this.areaName = areaName
        this.nodeTitle = reason
        // phoneHei is kept in cursor and serves as the screen height for the anchor maths here and
        // the panel height in resetPanel().
        this.cursor = phoneHei
        this.lastSource = lastSource
        this.density = density
        // errorCount is parsed leniently: empty or non-numeric text gives 0, e.g. "3" gives 3 and
        // "x" gives 0.
        if (StringHelper.isEmpty(errorCount)) {
            retryCount = 0
        } else {
            try {
                retryCount = errorCount?.toInt()?:0
            } catch (ex: Exception) {
                retryCount = 0
            }
        }
        // layoutMode is the node count; 1 means a single node, which keeps the reason view at the
        // bottom and hides the tag row.
        layoutMode = nodes.size
        if (layoutMode == 0) {
            layoutMode = 1
        }
        // The fields above are stored even when the context is gone; the views below are only
        // touched with a live context.
        val ctx = contextRef?.get()?:return
        // This view model value is used only as the hidden flag: "1" lays out the panel, the
        // reason view and the tag row invisible. Other activity types pass "" and show them.
        val country = when (ctx) {
            is LazyMapStrategyActivity -> ctx.viewModel?.bucketName
            is LazyMapStrategyActivity_TengXun-> ctx.viewModel?.cityCodeParam
            else -> ""
        }


        if(ctx is LazyMapStrategyActivity){

            hasClickCard = ctx.viewModel?.isDataLoaded()?:false
        }else if(ctx is LazyMapStrategyActivity_TengXun){
            hasClickCard = ctx.viewModel?.cardShown?:false
        }

        if (connectionChecker == null) {
            connectionChecker = UserSession(ctx)
        }
        // A fresh handler per bind; the requests started below, the feedback dialog and the
        // collect notice all answer to it.
        messageHandler = WeakCallbackHandler(this)
        dividerHeight = ctx.resources.getDimension(R.dimen.dp2).toInt()
        // currentPage2 is set to 2 here and passed to initRecyclerView below as the grid's column
        // count.
        this.currentPage2 = 2

        // The anchors are fractions of the panel height, which resetPanel() sets to cursor -
        // panelOffset, so that the anchored panel covers 2/3 or 0.42 of the screen height. With
        // cursor 2000 and panelOffset 120: anchor23 = 1333.3 / 1880 ≈ 0.709 and anchor042 = 840 /
        // 1880 ≈ 0.447.
        panelOffset = ctx.resources.getDimension(R.dimen.dp40).toInt()
        anchor23 = (cursor.toFloat() * 1.0f * 2 / 3)/(cursor.toFloat() - panelOffset.toFloat())
        anchor042 = (cursor.toFloat() * 1.0f * 0.42f)/(cursor.toFloat() - panelOffset.toFloat())

        logMessage(" - - - "+ "phoneHei="+cursor + " , title="+panelOffset+" , anchor_2_3="+anchor23+"  "+" anchor_0_42="+anchor042)

        val v = panelRef?.get()
        // configurePanel is setPanelLayout with the value above as its hidden flag, so each bind
        // also adds a panel state listener.
        configurePanel(country)

        // The reason view is set up only when nodeTitle, the reason passed in, has text; otherwise
        // it keeps its earlier layout and visibility.
        if (!StringHelper.isBlank(nodeTitle)) {
            val layout = refView?.get()
            if ("1" == country) {
                layout?.visibility = View.INVISIBLE
                linkUrl = "1"
            } else {
                layout?.visibility = View.VISIBLE
                linkUrl = null
            }
            val margin = (ctx.resources.getDimension(R.dimen.dp10) + 0.5).toInt()
            val p = RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT)
            val density23 = density.toFloat()
            // Denser screens get a smaller bottom margin: density 4 or more uses dp95, 3.5 uses
            // dp100, 3 uses dp105, above 2 uses dp110, and 2 or below uses dp115. E.g. density
            // 2.75 takes dp110.
            val bottomSize = when {
                density23 >= 4f -> ctx.resources.getDimension(R.dimen.dp95)
                density23 >= 3.5f -> ctx.resources.getDimension(R.dimen.dp100)
                density23 >= 3f -> ctx.resources.getDimension(R.dimen.dp105)
                density23 > 2f -> ctx.resources.getDimension(R.dimen.dp110)
                density23 == 2f -> ctx.resources.getDimension(R.dimen.dp115)
                else -> ctx.resources.getDimension(R.dimen.dp115)
            }
            var bottom = (bottomSize + 0.5).toInt()
            p.leftMargin = margin
            p.rightMargin = margin
            // With several nodes and a shown card the reason view sits right above the tag row and
            // overlaps it by dp2 through the negative margin; otherwise it sits the density margin
            // above the parent's bottom.
            if (1 != layoutMode && hasClickCard) {
                p.addRule(RelativeLayout.ABOVE, R.id.relativeLayoutMnllTagOut)
                bottom = (ctx.resources.getDimension(R.dimen.dp2) + 0.5).toInt()
                p.bottomMargin = bottom * -1
            } else {
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                p.bottomMargin = bottom
            }
            logMessage(" - - -  reason density=$density , bottomMargin=$bottom")
            layout?.layoutParams = p
            // This controller is made once for the first reason view and only re-bound afterwards;
            // updateTagText keeps its own, tagPopupLazy.
            if (closeableHelper == null) {
                closeableHelper = MapDescriptionController(ctx, layout)
            }
            closeableHelper?.initReason(nodeTitle,cursor)
            closeableHelper?.initFold(firstCursor, bannerId)
            closeableHelper?.bindReason(nodeTitle)
        }

        nodeAllLayout = v?.findViewById(R.id.relativeLayoutMnll_node_all)
        containerLayout = v?.findViewById(R.id.RelativeLayoutBaoCuo)

        // The navigate button opens the map-app chooser for the node. Any exception in the handler
        // is swallowed, so a failed tap simply does nothing.
        val rlNavigate = nodeAllLayout?.findViewById(R.id.relativeLayoutMnllNodeDaohang) as RelativeLayout?
        rlNavigate?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // With no keyword, the status is read from the "SPMapCidGuanXi" preferences,
                    // keyed by cid when it is non-empty and by the map id otherwise.
                    if (this@PresenterMapi_NodeiiList.keyword == null || "".equals(this@PresenterMapi_NodeiiList.keyword , true)) {
                        val prefs: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
                        if (!StringHelper.isEmpty(this@PresenterMapi_NodeiiList.cid)) {
                            this@PresenterMapi_NodeiiList.extraInfo = prefs.getString("country_status_" + this@PresenterMapi_NodeiiList.cid, "")
                        } else {
                            this@PresenterMapi_NodeiiList.extraInfo = prefs.getString("country_status_mapid_" + this@PresenterMapi_NodeiiList.mapId, "")
                        }
                    }
                    // The MapNavigator is made on the first tap and kept; later taps only refresh
                    // its place name, keyword and coordinates.
                    if (this@PresenterMapi_NodeiiList.dataHelper == null) {
                        this@PresenterMapi_NodeiiList.setDataHelper(
                            MapNavigator(ctx, false, "" , this@PresenterMapi_NodeiiList.sortKey, 0.0,0.0)
                        )
                    }
                    // The place name is read from the card's title view and trimmed, which drops
                    // the leading indent getTitlePrefix adds.
                    var nodeName = ((this@PresenterMapi_NodeiiList.getNodeNameLayout()?.findViewById(R.id.tvMnllNodeName)) as TextView?)?.text?.toString()?.trim()?.toString()
                    this@PresenterMapi_NodeiiList.dataHelper?.setPlaceInfo(nodeName, this@PresenterMapi_NodeiiList.keyword)
                    // All three coordinate pairs are passed: base, _tx and _google. Before any
                    // node info has arrived nodeModel is null and they are all null.
                    this@PresenterMapi_NodeiiList.dataHelper?.setCoordinates(this@PresenterMapi_NodeiiList.nodeModel?.lng,this@PresenterMapi_NodeiiList.nodeModel?.lat,this@PresenterMapi_NodeiiList.nodeModel?.lng_tx,this@PresenterMapi_NodeiiList.nodeModel?.lat_tx,this@PresenterMapi_NodeiiList.nodeModel?.lng_google,this@PresenterMapi_NodeiiList.nodeModel?.lat_google)
                    this@PresenterMapi_NodeiiList.dataHelper?.showMapChooser()

                    if(ctx is LazyMapStrategyActivity_TengXun){
                        ctx.viewModel?.reportMapClick( "抽屉_导航")
                    }
                    if(ctx is LazyMapStrategyActivity){
                        ctx.viewModel?.reportEvent( "抽屉_导航")
                    }
                    if(ctx is LazyMapStrategyActivity_TengXun_Zdy){
                        AnalyticsUtil.trackEvent(R.string.map_zdy_001,
                            "导航", "导航")
                    }
                    if(ctx is LazyMapStrategyActivity_BaiDu_Zdy){
                        AnalyticsUtil.trackEvent(R.string.map_zdy_001,
                            "导航", "导航")
                    }

                } catch (e: Exception) {
                }
            }
        })

        val bottomsheet = panelRef2?.get()
        val endSheet = endRefView?.get()
        val yddTags = endSheet?.findViewById(R.id.relativeLayoutMnllYDTag) as RelativeLayout?
        bottomLayout = bottomsheet?.findViewById(R.id.relativeLayoutMnllTagOut)

        // The tag row appears only with more than one node and a shown card; a new
        // MapTagController is built for it on every bind.
        if(layoutMode>1 && hasClickCard){
            if ("1" == country) {
                bottomLayout?.visibility = View.INVISIBLE
                tagHiddenFlag = "1"
            } else {
                bottomLayout?.visibility = View.VISIBLE
                tagHiddenFlag = null
            }
            callback = MapTagController(ctx, bottomLayout, yddTags)
            callback?.bindMapTags(nodes)
        }else{
            bottomLayout?.visibility = View.GONE
        }

        // The list is the recycler inside the panel; its adapter is replaced by fillPlaceholders
        // or by the first list answer.
        this.recyclerView = v?.findViewById(R.id.recyclerViewMnll)
        this.initRecyclerView(currentPage2, LiveModel0())
        // The "zdy_no_nid" marker means there is no node to load; the list stays as
        // initRecyclerView left it.
        if ("zdy_no_nid".equals(nodeId,true)) {
            logMessage(" node presenter   nid = zdy_no_nid  ,  return " )

        } else {
            // mode "1" is the location path: the node card hides and sendLoadMessage runs.
            // Otherwise ten placeholder rows show while the node's list loads cache-first (code
            // 24) from page 1.
            if ("1" == mode) {
                nodeAllLayout?.visibility = View.GONE
                sendLoadMessage()
            } else {
                fillPlaceholders()
                queryData(24, 1)
            }
        }
    }

    fun setPanelListener(controller: GuideApi?) {
        this.mapController = controller
    }

    fun setRootLayout(layout: RelativeLayout?) {
        this.extraPanelLayout = layout
    }

    private var isExpandedFlag = false
    private var isTabShown = false
    fun isExpanded(): Boolean {
        return isExpandedFlag
    }

    private var displayed = false
    private var paused = false

    fun getNodeId(): String? {
        return nodeId
    }

    private var loadingLayout: RelativeLayout? = null
    private var listLayout: RelativeLayout? = null
    var bottomLayout2: RelativeLayout? = null
    private var tipLayout: RelativeLayout? = null
    var footerLayout: RelativeLayout? = null
    private var footerVisibility = 0

    var mapIdValue: String? = ""

    var hidden = false
    var collectFlag: Boolean? = null
    private var headerText: String? = null
    private var footerText: TextView? = null

    private var tagLayout: RelativeLayout? = null
    private var iconView: ImageView? = null

    /**
     * The same object as handler; matchNodeCard posts its answers through this name.
     */
    private var uiHandler: Handler = handler
    var hotelId: String? = ""
    private var extra: String? = null
    private var extraInfo: String? = ""
    var extraTitle: String? = null
    private var titleText: String? = null
    private var subtitleText: String? = null
    var messageWhat = endGetNodeInfo

    private var isRefreshing = false
    private var hasLoaded = false
    /**
     * True while a location load-more request is in flight: requestMapData and setMorePending set
     * it, answers 5 and 6 and resetList clear it, and onLoadMore skips the location path while it
     * holds.
     */
    var hasMore2 = false
    /**
     * The map's default node id, from loadTitle or setMapDescription; every collapse compares it
     * with nodeId.
     */
    private var defaultNid: String? = null
    // Panel state the slide listener reads and writes.
    private var panelType = 0
    private var fullScreenFlag: String? = ""
    private var barState = 0
    private var panelActive = false
    private var interpretShown = false
    private var needRestore = false
    private var firstItemRefreshed = false
    private var selectIndex = 0
    private var panelReset = false
    private var loadType: String? = ""
    private var sortKey: String? = ""
    private var pageNow = 1
    private var lastPanelState: SlidingUpPanelLayout.PanelState? = null

    private var itemIndex = 0

    fun initRecyclerView(columns: Int, model: LiveModel0?) {

        // columns is the staggered grid's column count; bindNodes passes 2.
        val layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.setLimitNumber(5, columns)
        // Change animations are switched off, so notifyItemChanged redraws a row in place without
        // the cross-fade DefaultItemAnimator would otherwise play.
        recyclerView?.setItemAnimator(DefaultItemAnimator())
        (recyclerView?.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        recyclerView?.initParams()
        recyclerView?.initMoreModel(model)
        recyclerView?.setLoadmoreListener(object : BaseLoadMoreRecyclerView.LoadmoreListener<LiveModel0> {

            override fun onRowChanged(row: Int) {}

            override fun onPageChanged(page: Int) {}

            override fun onColumnChanged(column: Int) {}

            override fun onLoadStateChanged(enabled: Boolean) {}

            override fun onLoadEnabledChanged(enabled: Boolean) {}

            // pageNow follows the page the recycler reports as completed.
            override fun onLoadMoreComplete(page: Int, models: List<LiveModel0>?) {
                this@PresenterMapi_NodeiiList.pageNow = page
            }

            override fun onLoadMore(page: Int, currentList: List<LiveModel0>?) {
                // The location path runs only with loadType "1" on tab 0; everything else pages
                // the node's list with a network-only query (code 23).
                val isLoadByInode = "1" == loadType && columnCount == 0
                if (isLoadByInode) {
                    // A second scroll to the end while a location request is still in flight is
                    // ignored here.
                    if (hasMore2) {
                        return
                    }
                    // The next page is currentPage + 1, e.g. 1 gives 2 and 3 gives 4; the page
                    // number goes to requestMapData as its lastId text.
                    this@PresenterMapi_NodeiiList.pageNow = currentPage + 1
                    if (currentPage == 1) {
                        this@PresenterMapi_NodeiiList.pageNow = 2
                    }
                    " - - - loadmore start :  $liveData".apply { }
                    val pageNo = "" + this@PresenterMapi_NodeiiList.pageNow
                    requestMapData(pageNo)
                } else {
                    // The requested page comes from currentPage, which completed loads do not
                    // change; only setCurrentPage and switchState move it, while completed pages
                    // update pageNow.
                    this@PresenterMapi_NodeiiList.pageNow = currentPage + 1
                    if (currentPage == 1) {
                        this@PresenterMapi_NodeiiList.pageNow = 2
                    }
                    queryData(23, this@PresenterMapi_NodeiiList.pageNow)
                }
            }

        })
    }

    fun loadTitle(): String? {
        // Reset on each call, so the result is "" for an unlisted activity type or a lost context,
        // and null when the view model gives null.
        defaultNid = ""
        // The result also replaces defaultNid, which each collapse compares with nodeId to decide
        // whether the card goes back to the default node.
        val context: Context? = contextRef?.get()
        if (context != null) {
            if (context is LazyMapStrategyActivity) {
                defaultNid = context.viewModel?.getCountryStatus()
            } else if (context is LazyMapStrategyActivity_TengXun) {
                defaultNid = context.viewModel?.getMapCountryStatus()
            } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                defaultNid = context.viewModel?.getCountryStatusMapId()
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                defaultNid = context.viewModel?.getCountryStatusMapId()
            }
        }
        return defaultNid
    }

    fun showCardIcon(iconUrl: String?) {
        " - - - iconUrl       :$iconUrl ".apply { }
        " - - - isAuthor      :$collectFlag ".apply {}
        // A null or empty URL clears the icon. Authors (collectFlag true) still see the tag
        // layout, with the footer text hidden but keeping its space; everyone else loses both.
        if (iconUrl == null || iconUrl == "") {
            if (collectFlag != null && collectFlag == true) {
                tagLayout?.visibility = View.VISIBLE
                footerText?.visibility = View.INVISIBLE
                iconView?.setImageBitmap(null)
                return
            }
            tagLayout?.visibility = View.GONE
            footerText?.visibility = View.GONE
            iconView?.setImageBitmap(null)
            return
        }

        // Without a live context the views are left as they were.
        val context = contextRef?.get() ?: return

        if (collectFlag != null && collectFlag == true) {
            tagLayout?.visibility = View.VISIBLE
        } else {
            tagLayout?.visibility = View.GONE
        }
        try {
            var newUrl: String = iconUrl
            // A ".png-36" suffix becomes ".png", e.g. "icon.png-36" loads "icon.png"; other URLs
            // load unchanged.
            if (newUrl.endsWith(".png-36")){
                newUrl = newUrl.replace(".png-36",".png")
            }
            (" - - - iconUrl new :$newUrl ").apply {  }
            // Only errors thrown while starting the load reach the catch, such as a null iconView;
            // a download that fails later is handled inside Glide, so the footer text stays
            // invisible then.
            Glide.with(context).load(newUrl).into(iconView!!)
            iconView?.setBackground(null)
            footerText?.visibility = View.INVISIBLE
        } catch (e: Exception) {
            (" - - - load Card Icon  - -  load Error :" + e).apply {  }
            footerText?.visibility = View.VISIBLE
            iconView?.setImageBitmap(null)
        }

    }

    fun loadNodeModel(nid000: String) {
        // Needs connectionChecker, set by bindNodes or setLocationHelper, plus a live context with
        // network; without any of them the call ends and no message is sent.
        if (connectionChecker == null) {
            return
        }
        val _nid = nid000
        val context = contextRef?.get() ?: return
        if (!connectionChecker!!.isNetworkAvailable(context)!!) {
            logMessage("- - getNode_Title_LatLng ，没有网络，return")
            return
        }
        // Request and parsing run on a new thread; only the Message goes back, to getDataHolder,
        // whose handleMessage fills the card on the handler's own thread.
        TaskRunner.newThread {
            val api = dataSource?.dplService
            val resultStr = api?.getINodeInfo(_nid, cacheKey)
            val model = LiveParse().parseNodeDetail(resultStr)
            val message = Message()
            // A failed parse still sends the message, just without an "info" bundle; handleMessage
            // then only logs and changes nothing.
            if (model != null) {
                val bundle = Bundle()
                bundle.putSerializable("info", model)
                message.data = bundle
            }
            // messageWhat defaults to endGetNodeInfo, the code handleMessage treats as node info;
            // changing messageWhat changes which branch receives the answer.
            message.what = messageWhat
            getDataHolder()?.sendMessage(message)
        }
    }

    /**
     * Messages are only handled when AppConfig.updateCheckEnabled is set.
     */
    // Both names write through logMessage; the class calls each of them.
    private fun log(msg: String?) = logMessage(msg)
    private fun printLog(msg: String?) = logMessage(msg)

    fun logMessage(log: String?) {
        if (AppConfig.updateCheckEnabled) {
            log.apply {}
        }
    }


    // Looks up the card whose URL matches the node id and posts the result (what 1 or 2) to uiHandler
    fun matchNodeCard(nid: String?) {

        // Each way of failing answers what 2 after a one-second delay, so the loading shown by the
        // tap is always closed by the handler: an empty nid, no map models, a lost context, or a
        // map model without cards.
        if (nid == null || nid == "") {
            uiHandler?.postDelayed({ uiHandler.sendEmptyMessage(2)}, 1000L)
            return
        }

        if (this.mapModels == null || mapModels!!.size == 0) {
            uiHandler?.postDelayed({ uiHandler.sendEmptyMessage(2)}, 1000L)
            return
        }

        val context = contextRef?.get()

        if (context == null) {
            uiHandler?.postDelayed({ uiHandler.sendEmptyMessage(2)}, 1000L)
            return
        }

        // The activity's current bubble or walk index picks which map model's cards are searched;
        // other activity types search the first model.
        var bubbleCount = 0
        if (context is LazyMapStrategyActivity) {
            bubbleCount = context.viewModel?.getBubbleCount() ?: 0
        } else if (context is LazyMapStrategyActivity_TengXun) {
            bubbleCount = context.viewModel?.walkIndex ?: 0
        }

        var mapModel = mapModels?.get(bubbleCount)
        val list = mapModel?.listCards
        val size = list?.size ?: 0
        if (size == 0) {
            uiHandler?.postDelayed({ uiHandler.sendEmptyMessage(2)}, 1000L)
            return
        }
        TaskRunner.newThread {
            // A card matches when its url equals the inode page address built from nid; cards of
            // type tip_blue, nearby and tip_black never match.
            val url = "http://guide.travelmap.example/inode/$nid" + ".html"
            " - - - size " + size + "  ,   nid =" + nid
            " - - - url= $url"
            var find = false
            // Null cards and cards without a url are skipped; the first match ends the loop and
            // stays in mapModel.
            for (i in 0 until size) {
                mapModel = list?.get(i)
                if (mapModel == null) {
                    continue
                }
                val url2 = mapModel?.url
                val name = mapModel?.name

                if (url2 == null || url2 == "") {
                    continue
                }

                val type = mapModel?.type
                if (url == url2 &&
                        "tip_blue" != type &&
                        "nearby" != type &&
                        "tip_black" != type) {

                    " - - - 第 " + i + "  ： " + name + "  ,  find succ!! "

                    find = true
                    break

                }
            }

            val message = Message()
            val bundle = Bundle()

            // On a match setJumpExtra keeps nid in extra and the card goes to the handler as
            // "model" under what 1; no match sends what 2, after the same one-second delay.
            if (find) {
                if (mapModel != null) {
                    setJumpExtra(nid)
                    bundle.putSerializable("model", mapModel)
                }
                message.what = 1
                message.data = bundle
            } else {
                message.what = 2
            }

            uiHandler?.postDelayed({ uiHandler.sendMessage(message)}, 1000L)

        }

    }


    private var locationName: String? = ""
    private var availableHeight: Int = 0
    private var topOffset: Int = 0
    private var maxCount: Int = 0


    private var nodeDesVisibility = 0
    private var contentVisibility = 0
    private var needsVisibilityRestore = false

    private var slidingLayoutRef: WeakReference<SlidingUpPanelLayout>? = null
    private var topViewRef: WeakReference<View>? = null
    private var contentText: TextView? = null
    private var panelCollapsed = false
    private var location: String? = null
    private var adapter: LiveListFragment0Adapter? = null
    private var liveModels: MutableList<LiveModel0>? = null
    private var cachedModels: MutableList<LiveModel0>? = null
    private var listener: NodeCallback? = null
    private var adHelper: BannerAdHelper? = null

    /**
     * Must be set through setCityCode before prefixNodeName or getNodeNamePrefix runs; reading a
     * lateinit property earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var cityCode: String
    private var hasMoreData: Boolean = false


    /**
     * Set through setClickSpan; limitParams0 puts it on the expand or collapse marker, so it has
     * to be set before folded text is laid out.
     */
    private lateinit var clickSpan: ClickableSpan

    private var mCallback: NodeCallback? = null
    private var pageNumberText: String? = "1"
    private var collectStatus: String? = "0"

    // 值为 "1" 时，在 restoreHiddenViews 中重新显示对应视图
    private var restoreTopViewFlag: String? = null
    private var restoreBottomFlag: String? = null
    private var restorePanelFlag: String? = null

    // 半屏面板最多展示的次数
    private var maxPanelShowTimes: Int = 0
    private var panelStatus: Int = 0
    private var scaleFactor: Float = 1.0f
    private var labelMaxWidth: Int = 0


    /**
     * 按地图记录半屏展示的次数，未超过上限时以锚点状态展开面板
     */
    fun showHalfPanel() {
        // A limit of 0 turns the half panel off, and an empty lastSource skips it as well.
        if (maxPanelShowTimes == 0) {
            logMessage(" - - - \u5173\u95ed \u534a\u5c4f \u5c55\u793a\uff1apanel\uff1areturn :last=" + lastSource)
            return
        }
        if (StringUtils.isEmpty(lastSource)) {
            logMessage(" - - - \u5173\u95ed \u534a\u5c4f \u5c55\u793a\uff1apanel\uff1a \u4e0d\u662f\u4ece \u5730\u56fe \u8fc7\u6765\uff1a return ")
            return
        }
        // The count is kept per map under "map_" + mapCid and starts at 1. With a limit of 3 the
        // panel anchors on the first three calls, saving 2, 3 and 4, and the fourth call reads 4
        // and does nothing.
        val sharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapPanelCisu", Context.MODE_PRIVATE)
        val key = "map_" + mapCid
        val count = sharedPreferences.getInt(key, 1)
        if (count <= maxPanelShowTimes) {
            val context = contextRef?.get() ?: return
            val layout = slidingLayoutRef?.get() ?: return
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The height here comes from availableHeight and topOffset, unlike resetPanel(), which
            // uses cursor - panelOffset.
            params.height = availableHeight - topOffset
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layout.setScrollableViewHelper(com.third.panel.PanelScrollHelper())
            layout.setScrollableView(layout.findViewById<View>(R.id.recyclerViewMnll))
            layout.setAnchorPoint(anchorPoint)
            layout.setPanelHeight(context.resources.getDimension(R.dimen.bdpanelheight10).toInt() + 100)
            layout.layoutParams = params
            layout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
            panelStatus = 2
            logMessage(" - - - \u7b2c \u591a\u5c11\uff1a\uff1a" + count + " \u6b21 \u534a\u5c4f\u5c55\u793a panel")
            // commit writes synchronously, so the next call reads the new count at once.
            sharedPreferences.edit().putInt(key, count + 1).commit()
            return
        }
        logMessage(" - - - \u8d85 \u8fc7\uff1a\uff1a" + maxPanelShowTimes + " \u6b21 \u534a\u5c4f\u5c55\u793a panel \uff0c return false")
    }

    fun setEmptyView(viewA: RelativeLayout?) {
        this.nodeAllLayout = viewA
    }

    fun setPageNumberText(page: String?) {
        this.pageNumberText = page
    }

    fun setBottomLayout(view: RelativeLayout?) {
        this.bottomLayout = view
    }


    fun setRetryCount(count: Int) {
        this.retryCount = count
    }

    fun getMaxCount(): Int {
        return maxCount
    }

    /**
     * 获取当前页数
     * @return 返回当前页数
     */
    fun getCurrentPage(): Int {
        return currentPage
    }

    private var marquee: Boolean = false
    var bannerShown = false

    fun setMarquee(value: Boolean) {
        this.marquee = value
    }

    fun getScaleFactor(): Float {
        return scaleFactor
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun restoreVisibility() {
        // Runs only when cursor, the screen height from bindNodes, is 0 and a restore is pending,
        // and clears the pending flag after one restore.
        if (cursor != 0 || !needsVisibilityRestore) return
        contentText?.visibility = nodeDesVisibility
        containerLayout?.visibility = contentVisibility
        bottomLayout2?.visibility = extraVisibility
        footerLayout?.visibility = footerVisibility
        needsVisibilityRestore = false
    }

    fun setIntent(intent: Intent?) {
        this.intent = intent
    }

    fun isHasMore(): Boolean {
        return hasMoreData
    }

    fun getPageSizeText(): String? {
        return pageSizeText
    }

    fun hideTipAndAd() {
        // Used by onCollapsed and resetPanel(state); the banner destroyed here is adHelper from
        // setAdHelper, not the adUtil the constructor built.
        bannerShown = false
        tipLayout?.visibility = View.GONE
        adHelper?.destroyBanner()
    }

    fun setCityCode(code: String) {
        this.cityCode = code
    }

    fun setCurrentPage2(page: Int) {
        this.currentPage2 = page
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun getAvailableHeight(): Int {
        return availableHeight
    }

    /**
     * 更新地图描述
     */
    fun updateNodeDescription() {
        // Only Zdy screens have the description row (viewType 283); the two base activities return
        // at once.
        val context = contextRef?.get() ?: return
        if (context is LazyMapStrategyActivity_TengXun) {
            return
        } else if (context is LazyMapStrategyActivity) {
            return
        } else {
            var isRefreshing: Boolean? = false
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                val map: VmBaseMap<*, *>? = context.viewModel
                isRefreshing = map?.isRefreshing
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                val map: VmBaseMap<*, *>? = context.viewModel
                isRefreshing = map?.isRefreshing
            }

            // A view model without a value counts as not refreshing.
            if (isRefreshing == null) isRefreshing = false

            // Only the first six rows are searched, so a 283 row at index 7 stays as it is; the
            // first match is updated in place and the whole list redrawn.
            if (liveModels != null && liveModels!!.size > 0) {
                val size = liveModels!!.size.coerceAtMost(6)
                for (i in 0 until size) {
                    val model = liveModels!![i]
                    if (model.viewType == 283) {
                        // 更新描述字段
                        model.description = cityName;
                        model.boolean1 = isRefreshing
                        // 将更新后的模型放回列表
                        liveModels!![i] = model

                        val s = " - - - \u65b0\u7684des = " + cityName
                        // 通知适配器数据已更改并刷新UI
                        adapter?.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    fun insertNodeModel() {
        val context = contextRef?.get() ?: return
        if (context is LazyMapStrategyActivity_TengXun) {
            return
        } else if (context is LazyMapStrategyActivity) {
            return
        } else {
            // Starts as true, but the view model's value replaces it and a missing value counts as
            // false. A null or empty list gets no row at all.
            var isRefreshing: Boolean? = true
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                val map: VmBaseMap<*, *>? = context.viewModel
                isRefreshing = map?.isRefreshing
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                val map: VmBaseMap<*, *>? = context.viewModel
                isRefreshing = map?.isRefreshing
            }

            if (isRefreshing == null) isRefreshing = false

            // 检查列表是否有数据
            if (liveModels != null && liveModels!!.size > 0) {
                val size = liveModels!!.size.coerceAtMost(6)// 使用 size.coerceAtMost(6) 获取安全大小
                // key is the index of the first 283 row among the first six, -2 when there is
                // none. 0 means it is already first and nothing changes; above 0 the row is
                // removed and a new one built from the current fields goes to the front; -2 also
                // adds one. E.g. a row at index 3 is replaced by a fresh row at index 0.
                var key = -2;
                // 使用更明确的索引处理
                for (i in 0 until size) {
                    val model = liveModels!![i]
                    if (model.viewType == 283) {
                        key = i;
                        break;
                    }
                }
                val keyExists = key > 0;
                // 根据索引情况添加或移除元素
                if (keyExists) { // 节点模型不在首位时先移除
                    liveModels?.removeAt(key);
                }
                // 如果没有找到节点模型或找到的位置不符合要求，则添加新模型
                if (key != 0) {
                    val nodeModel = LiveModel0()
                    nodeModel.viewType = 283
                    nodeModel.idString = mapCid
                    nodeModel.idString2 = keyword
                    nodeModel.nid0106 = nodeId
                    nodeModel.description = cityName
                    nodeModel.boolean1 = isRefreshing
                    // This method does not notify the adapter of the change.
                    liveModels?.add(0, nodeModel)
                }
            }
        }
    }


    /**
     * Shares the caller's list: updateNodeDescription and insertNodeModel change it in place,
     * unlike bindData, which copies.
     */
    fun setLiveModels(models: MutableList<LiveModel0>?) {
        this.liveModels = models

    }

    fun setClickSpan(span: ClickableSpan) {
        this.clickSpan = span
    }

    fun isFirstLoad(): Boolean {
        return firstLoad
    }

    fun getCallback(): NodeCallback? {
        return mCallback
    }


    /**
     * Each flag is cleared as its view is shown, so repeated calls do nothing until a view is
     * hidden again with its flag set.
     */
    fun restoreHiddenViews() {
        if ("1" == restoreTopViewFlag) {
            restoreTopViewFlag = null
            topViewRef?.get()?.visibility = View.VISIBLE
        }
        if ("1" == restoreBottomFlag) {
            restoreBottomFlag = null
            bottomLayout?.visibility = View.VISIBLE
        }
        if ("1" == restorePanelFlag) {
            restorePanelFlag = null
            slidingLayoutRef?.get()?.visibility = View.VISIBLE
        }
    }

    fun setMapModels(models: MutableList<MapModel>?) {
        this.mapModels = models

    }

    fun setNodeSort(status: String?) {
        this.collectStatus = status
    }


    /** The presenter's own handler (messageHandler), under the name its callers use. */
    fun getDataHolder(): WeakCallbackHandler? {
        return messageHandler
    }

    fun getNodeListener(): NodeCallback? {
        return listener
    }


    /**
     * Switches the tab index to the node list (columnCount 1) without loading anything; in mode
     * "1" the listener, when set, gets event 1 with the name.
     */
    fun selectNode(name: String?) {
        this.headerText = name
        columnCount = 1
        val params = mutableListOf<Base0>()
        val nodeItem = Base0()
        nodeItem.params1 = location
        nodeItem.params2 = "location"
        params.add(nodeItem)
        val locItem = Base0()
        locItem.params1 = headerText
        locItem.params2 = "nodelist"
        params.add(locItem)
        val m = "1";
        if (m == mode) {
            listener?.onNodeEvent(1, name);
        }

    }

    fun setNodeParams(params: MutableList<Base0>) {
        this.baseList = params

    }

    fun setContentVisibility(visibility: Int) {
        this.contentVisibility = visibility

    }

    fun getMapController(): GuideApi? {
        return mapController
    }


    fun getNodeTitle(): String? {
        return nodeTitle
    }

    /**
     * Asks the panel for state s only when it is in another state. Asking for the state it already
     * has sets panelCollapsed instead and, when a banner is shown, hides the tip and banner.
     */
    fun resetPanel(s: SlidingUpPanelLayout.PanelState) {
        val panelLayout = slidingLayoutRef?.get() ?: return
        if (s != panelLayout.getPanelState()) {
            logMessage("- - - resetPanel - - -")
            panelCollapsed = false
            panelLayout.setPanelState(s)
        } else {
            logMessage("- - - no need :resetPanel - - -")
            panelCollapsed = true
            if (bannerShown) {
                hideTipAndAd()
            }
        }

    }

    fun setLocation(loc: String?) {
        this.location = loc

    }

    fun setExtraVisibility(visibility: Int) {
        this.extraVisibility = visibility

    }

    fun getUiHandler(): Handler {
        return handler
    }

    fun getExtraPanelLayout(): RelativeLayout? {
        return extraPanelLayout
    }

    /**
     * Returns true when a collapse was requested, e.g. from ANCHORED or EXPANDED, and false when
     * the panel is already collapsed or none is set.
     */
    fun collapsePanel(): Boolean {
        val panelLayout = slidingLayoutRef?.get() ?: return false
        if (panelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
            return true
        }
        return false
    }


    fun setCachedModels(models: MutableList<LiveModel0>?) {
        this.cachedModels = models

    }

    fun setPendingPanel(pending: Boolean) {
        this.paused = pending

    }

    fun isPanelOpen(): Boolean {
        return hasClickCard
    }

    fun getTipLayout(): RelativeLayout? {
        return tipLayout
    }


    fun bindNodeInfo(nodeId: String?, location: String?) {
        this.nodeId = nodeId
        this.locationName = location
        // A null or empty location name is replaced by a fixed placeholder text, which the card
        // title shows on the base activities until node info arrives.
        if (location == null || "" == location) {
            this.locationName = "\u52a0\u8f7d\u4e2d..."
        }
        if (contentText == null) {
            contentText = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeDes)
        }
        // 清空后设置空文本
        contentText?.text = null
        contentText?.visibility = View.GONE
        val nodeNameLay = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeName)

        // 更新节点名称
        val formattedName = formatNodeName(nodeName)
        // 设置最大宽度限制
        nodeNameLay?.maxWidth = labelMaxWidth;

        // Base activities show the location name; Zdy screens show the indented nodeName followed
        // by the placeholder text.
        val context = contextRef?.get()
        if (context is LazyMapStrategyActivity || context is LazyMapStrategyActivity_TengXun) {
            nodeNameLay?.text = this.locationName
        } else {
            nodeNameLay?.text = formattedName + "\u52a0\u8f7d\u4e2d..."
        }

        // displayed is set by a hot-location tap and used up here once. In mode "1" that tap
        // switches the card to the loading layout and asks the view model to locate; otherwise,
        // and on later calls, the card shows and the loading layout hides.
        if (displayed) {
            displayed = false
            val m = "1";
            if (m == mode) {
                selectNode(this.locationName);
                nodeAllLayout?.visibility = View.GONE
                loadingLayout?.visibility = View.VISIBLE
                val activity = contextRef?.get()
                if (activity != null) {
                    if (activity is LazyMapStrategyActivity) {
                        val map: VmLazyMapStrategyActivity? = activity.viewModel
                        map?.afterLocation()
                    } else if (activity is LazyMapStrategyActivity_TengXun) {
                        val map: VmLazyMapStrategyActivity_TengXun? = activity.viewModel
                        map?.handleLocationResult()
                    }
                }
            } else {
                nodeAllLayout?.visibility = View.VISIBLE
                loadingLayout?.visibility = View.GONE
            }
        } else {
            nodeAllLayout?.visibility = View.VISIBLE
            loadingLayout?.visibility = View.GONE
        }

        logMessage(" - - node resetParams =\u52a0\u8f7d\u4e2d , ,  , ,des= ")
        // Every call restarts the list: ten placeholders, then a cache-first load of page 1 for
        // the new nodeId.
        fillPlaceholders();
        queryData(24, 1);
    }


    fun setLoading(loading: Boolean) {
        this.loading = loading
    }


    fun setFooterVisibility(visibility: Int) {
        this.footerVisibility = visibility
    }

    fun isNeedsVisibilityRestore(): Boolean {
        return needsVisibilityRestore
    }

    fun getContainerLayout(): RelativeLayout? {
        return containerLayout
    }



    private var intent0: Intent? = null
    private var mapHelper: CardCollectStore? = null
    private var tagPopupLazy: MapDescriptionController? = null
    private var dataHelper: MapNavigator? = null
    private var isLockOperate = false
    private var scrollEnabled2 = false
    private var tagStartValue: String? = null
    private var tagEndValue: String? = null
    /**
     * What code of the hotel answers; getSpanIndex returns it too.
     */
    private var msgHotelInfo = endGetNodeCity
    private lateinit var extractedArrowSpan: ClickableSpan
    /**
     * Set through setFlag6; no banner loads from the panel without it.
     */
    private var adEnabled = false
    private var titleLabel: TextView? = null
    private var subtitleView: TextView? = null
    private var footerIcon: ImageView? = null
    private var slidingPanelRef: WeakReference<SlidingUpPanelLayout>? = null

    fun updateTagText(showTagName: String?) {
        nodeTitle = showTagName
        val context: Context = contextRef?.get() ?: return
        // Same placement rules as the reason view in bindNodes: density picks the bottom margin,
        // and with several nodes and a shown card the view sits above the tag row, overlapping it
        // by dp2. An empty name hides the view.
        if (!StringHelper.isEmpty(nodeTitle)) {
            val refView = refView?.get()
            refView?.visibility = View.VISIBLE
            val rp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            val margin5 = (context.resources.getDimension(R.dimen.dp10) + 0.5).toInt()
            rp.leftMargin = margin5
            rp.rightMargin = margin5
            var bottomMargin = 0
            // bottom margin depends on the screen density
            if (density >= 4f) {
                bottomMargin = (context.resources.getDimension(R.dimen.dp95) + 0.5).toInt()
            } else if (density >= 3.5f) {
                bottomMargin = (context.resources.getDimension(R.dimen.dp100) + 0.5).toInt()
            } else if (density >= 3f) {
                bottomMargin = (
                        context.resources.getDimension(R.dimen.dp105) + 0.5).toInt()
            } else if (density > 2f) {
                bottomMargin = (context.resources.getDimension(R.dimen.dp110) + 0.5).toInt()
            } else if (density == 2f) {
                bottomMargin = (context.resources.getDimension(R.dimen.dp115) + 0.5).toInt()
            } else {
                bottomMargin = (context.resources.getDimension(R.dimen.dp115) + 0.5).toInt()
            }
            if (1 != layoutMode && hasClickCard) {
                rp.addRule(RelativeLayout.ABOVE, R.id.relativeLayoutMnllTagOut)
                bottomMargin = (context.resources.getDimension(R.dimen.dp2) + 0.5).toInt()
                rp.bottomMargin = bottomMargin * -1
            } else {
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                rp.bottomMargin = bottomMargin
            }
            logMessage(" - - -  reason density=$density , bottomMargin=$bottomMargin")
            refView?.layoutParams = rp
            if (tagPopupLazy == null) {
                tagPopupLazy = MapDescriptionController(context, refView)
            }
            // tagPopupLazy is made once and reused, with reset run before each new text is bound.
            tagPopupLazy?.reset()
            tagPopupLazy?.isBackupShown = false
            tagPopupLazy?.initReason(nodeTitle, cursor)
            tagPopupLazy?.initFold(tagStartValue, tagEndValue)
            tagPopupLazy?.bindReason(nodeTitle)
        } else {
            val refView = refView?.get()
            refView?.visibility = View.GONE
        }
    }

    fun setMorePending(mMorePending: Boolean) {
        this.hasMore2 = mMorePending
    }

    fun setTitleVisibility(contentVisibility: Int) {
        this.contentVisibility = contentVisibility
    }

    fun getCount(): Int {
        return count
    }

    fun getTagLayout(): RelativeLayout? {
        return tagLayout
    }

    fun setAreaName(areaName: String?) {
        this.areaName = areaName
    }

    fun setAdHelper(adHelper: BannerAdHelper?) {
        this.adHelper = adHelper
    }

    fun setScrollEnabled(scrollEnabled: Boolean) {
        scrollEnabled2 = scrollEnabled
    }

    /**
     * Returns the node's hotel id; the ad listener uses it to tell whether the node has a hotel.
     */
    fun getLocationText(): String? {
        return hotelId
    }

    fun getListLayout(): RelativeLayout? {
        return listLayout
    }

    /**
     * Gives the panel the layout from bindNodes's measures: height cursor - panelOffset, anchor
     * anchor23 and the bdpanelheight10 + 100 px collapsed height, then collapses it and sets
     * panelState back to -1.
     */
    fun resetPanel() {
        val context = contextRef?.get()
        if (context != null) {
            val mRefView = panelRef?.get()
            if (null != mRefView) {
                val rpSecond = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                rpSecond.height = cursor - panelOffset
                rpSecond.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                mRefView.setScrollableViewHelper(com.third.panel.PanelScrollHelper())
                val scroller = mRefView.findViewById<View>(R.id.recyclerViewMnll)
                mRefView.setScrollableView(scroller)
                mRefView.setAnchorPoint(anchor23)
                mRefView.setPanelHeight(context.resources.getDimension(R.dimen.bdpanelheight10).toInt() + 100)
                mRefView.setLayoutParams(rpSecond)
                mRefView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                panelState = -1
                logMessage(" - - - 半屏展示高度之后，reset panel =2-3")
            }
        }
    }

    fun setCollectUtil(collectUtil: CollectUtil<ZanCollectCommentModel>?) {
        this.collectUtil = collectUtil
    }

    fun setTitleView(titleView: TextView?) {
        this.contentText = titleView
    }

    fun getSpanIndex(): Int {
        return msgHotelInfo
    }

    fun getThirdLayout(): RelativeLayout? {
        return bottomLayout2
    }

    fun prefixNodeName() {
        // The prefix is cityCode, so setCityCode must run first. Each call prepends again: prefix
        // "A" on "Park" gives "APark", and a second call gives "AAPark".
        val pre = getNodeNamePrefix()
        val nodeNameView = nodeAllLayout?.findViewById<View>(R.id.tvMnllNodeName) as TextView?
        val originalName = nodeNameView?.text?.toString()?.trim()
        nodeNameView?.text = "$pre$originalName"
    }

    fun setLimitView(limitView: LimitViewUtil?) {
        this.limitView = limitView
    }

    fun setSubtitleView(subtitleView: TextView?) {
        this.subtitleView = subtitleView
    }

    override fun adapterInterface0(context: Any?, v: Any?, type: Any?) {
        logMessage(" adapterInterface0::$context , , a=$type")
        // context carries the tapped row's holder name and type the row's id; other holder names,
        // or an id that is not a String, are ignored.
        if (context != null) {
            if (context is String && "HolderLive0".equals(context, ignoreCase = true) && type is String) {
                if (null == intent0) {
                    intent0 = Intent()
                }
                // A live row tap reports the click to the base activity's view model and opens
                // LiveDetailActivity with the id inside an Info extra; intent0 is created once and
                // reused for every tap.
                val info = Info()
                info.setLive_id(type)
                val ctx = contextRef?.get() ?: return
                if (ctx is LazyMapStrategyActivity) {
                    val vmLazyMapStrategyActivity: VmLazyMapStrategyActivity? = ctx.viewModel
                    vmLazyMapStrategyActivity?.onLiveItemClick(anchorOffset, nodeId, type)
                } else if (ctx is LazyMapStrategyActivity_TengXun) {
                    val vmLazyMapStrategyActivity2: VmLazyMapStrategyActivity_TengXun? = ctx.viewModel
                    vmLazyMapStrategyActivity2?.onLiveItemClick(anchorOffset, nodeId, type)
                }
                intent0?.setClass(ctx, LiveDetailActivity::class.java)
                intent0?.putExtra("info", info)
                ctx.startActivity(intent0)
            }
            if (context is String && "HolderHotLocation".equals(context, ignoreCase = true) && type is String) {
                val message = " - - - click: Holder.location     nid =$type  , p =$v"
                // displayed tells the next bindNodeInfo that the card change came from this tap.
                displayed = true
                val ctx = contextRef?.get()
                if (ctx != null) {
                    // The context must be an Activity here, or the cast throws. The loading shows
                    // until matchNodeCard's answer (what 1 or 2) dismisses it.
                    LoadingDialog.showCenterLoading(ctx as Activity)
                }
                matchNodeCard(type)
            }
        }
    }

    fun getIconView(): ImageView? {
        return footerIcon
    }

    fun getFourthLayout(): RelativeLayout? {
        return footerLayout
    }

    fun trimNodeName() {
        // Drops leading and trailing spaces, such as the indent getTitlePrefix adds.
        val nodeNameView = nodeAllLayout?.findViewById<View>(R.id.tvMnllNodeName) as TextView?
        nodeNameView?.text = nodeNameView?.text?.toString()?.trim()
    }

    fun setDataHelper(dataHelper: MapNavigator?) {
        this.dataHelper = dataHelper
    }

    fun setTitleLabel(titleLabel: TextView?) {
        this.titleLabel = titleLabel
    }

    fun getSortType(): String? {
        return this.sortType
    }

    fun getLoadingLayout(): RelativeLayout? {
        return loadingLayout
    }

    fun updateVisibilities() {
        // Each visibility is stored as VISIBLE or GONE only: INVISIBLE and an absent view both
        // become GONE.
        val titleVisibility = contentText?.visibility
        contentVisibility = if (titleVisibility != null && titleVisibility == View.VISIBLE) {
            titleVisibility
        } else View.GONE
        val containerVisibility = containerLayout?.visibility
        nodeDesVisibility = if (containerVisibility != null && containerVisibility == View.VISIBLE) {
            containerVisibility
        } else View.GONE
        val thirdVisibility = bottomLayout2?.visibility
        extraVisibility = if (thirdVisibility != null && thirdVisibility == View.VISIBLE) {
            thirdVisibility
        } else View.GONE
        val fourthVisibility = footerLayout?.visibility
        footerVisibility = if (fourthVisibility != null && fourthVisibility == View.VISIBLE) {
            fourthVisibility
        } else View.GONE
    }

    fun setNodeModel(nodeModel: NodeModel?) {
        this.nodeModel = nodeModel
    }

    fun setAreaNameFromNode(areaNameFromNode: String?) {
        this.areaName = areaNameFromNode
    }

    fun getPageCount(): Int {
        return itemCount
    }

    fun getBottomLayout(): RelativeLayout? {
        return bottomLayout
    }

    fun setFlag6(flag: Boolean) {
        this.adEnabled = flag
    }

    fun setMapHelper(mapHelper: CardCollectStore?) {
        this.mapHelper = mapHelper
    }

    fun setSlidingRef(slidingPanelRef: WeakReference<SlidingUpPanelLayout>?) {
        this.slidingPanelRef = slidingPanelRef
    }

    fun getIntent(): Intent? {
        return intent0
    }

    fun getNodeNameLayout(): RelativeLayout? {
        return nodeAllLayout
    }

    fun setFlag4(flag: Boolean) {
        this.bannerShown = flag
    }

    fun setTagPopup(tagPopupLazy: MapDescriptionController?) {
        this.tagPopupLazy = tagPopupLazy
    }

    fun setTagViewRef(refView: WeakReference<View>?) {
        this.refView = refView
    }

    fun getNodeNamePrefix(): String {
        return this.cityCode
    }

    fun isHotLocationClicked(): Boolean {
        return displayed
    }

    fun setListAdapter(adapter: LiveListFragment0Adapter?) {
        this.adapter = adapter
    }


    fun setViewRef(endRefView: WeakReference<View>?) {
        this.endRefView = endRefView
    }

    fun getLiveList(): List<LiveModel0>? {
        return liveList
    }

    fun getCurrentPage2(): Int {
        return currentPage2
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun setLoadMoreView(recyclerView: RecyclerViewLoadMore0<LiveModel0>?) {
        this.recyclerView = recyclerView
    }

    fun setPanelRef(panelRef: WeakReference<View>?) {
        this.panelRef2 = panelRef
    }

    /**
     * Puts a BitmapSpan of the drawable over the character just before end, e.g. end 10 covers
     * index 9; without a context the text stays unchanged.
     */
    fun setImageSpan(resId: Int, spanStr: SpannableStringBuilder, end: Int) {
        val context = contextRef?.get()
        if (context != null) {
            val bitmap = BitmapFactory.decodeResource(context.resources, resId)
            spanStr.setSpan(BitmapSpan(context, bitmap, 1), end - 1, end, 33)
        }
    }

    fun getMapModels(): List<MapModel>? {
        return mapModels
    }

    fun getExtractedArrowSpan(): ClickableSpan {
        return extractedArrowSpan
    }

    fun setSearchText(searchText: String?) {
        this.nodeName = searchText
    }

    fun setLocationHelper(connectionChecker: UserSession?) {
        this.connectionChecker = connectionChecker
    }

    /**
     * Sets both panelRef, read by bindNodes, setPanelLayout and resetPanel(), and
     * slidingLayoutRef, read by resetPanel(state), collapsePanel and showHalfPanel, to the same
     * panel.
     */
    fun setSlidingPanelRef(slidingPanelRef: WeakReference<SlidingUpPanelLayout>?) {
        this.panelRef = slidingPanelRef
        this.slidingLayoutRef = slidingPanelRef
    }

    private var toolbarTopMargin = 0
    /**
     * True once a location list is bound; sendLoadMessage does nothing while it holds, and
     * switchState(0) clears it.
     */
    private var busy = false
    private var mintPanelHeight = 0
    private var mapIndex = 0
    private var cid: String? = ""
    // Distinct from each other and from the literal codes 1, 5 and 6 of handleMessage.
    private val msgLocation: Int = 0
    private val msgSendError: Int = 2
    private val msgSendErrorDismiss: Int = 3
    private val msgRetry: Int = 4

    private var fullNode = false
    private var msgNodeInfo = endGetNodeInfo
    private var maxNameWidth = 0
    private var pagePanelRef: WeakReference<SlidingUpPanelLayout>? = null


    /**
     * Every branch returns false. "info" carries the answer's model; it is read once up front and
     * cast in each branch to the type that branch expects.
     */
    override fun handleMessage(msg: Message): Boolean {
        val any: Serializable? = msg?.data?.getSerializable("info")

        when (msg?.what) {
            // Codes 2 and 3 come from the feedback dialog set up on the card: 2 shows the center
            // loading while it sends, 3 closes the loading and the dialog and confirms with a
            // toast. Exceptions are swallowed, e.g. a context that is not an Activity.
            msgSendError -> {
                log(" - - - handle 1=  Send_Error  ")
                try {
                    val a = contextRef?.get()
                    if (a != null) {
                        LoadingDialog.showCenterLoading(a as Activity)
                    }
                } catch (e: Exception) {
                }
            }
            msgSendErrorDismiss -> {
                log(" - - - handle 1=  Send_Error_Dismiss  ")
                try {
                    LoadingDialog.dismissCenterLoading()
                    DialogHelper.instance.dialog?.dismiss()
                    TipToast().show("反馈成功")

                } catch (e: Exception) {
                }
            }
            // Only a bundle whose int "s" equals 1 starts the location list; the messages
            // sendLoadMessage posts under this code carry only "info", so they do not start it
            // again.
            msgLocation -> try {
                val bundle = msg?.data
                if (bundle != null && 1 == bundle.getInt("s")) {
                    onLocationReady()
                }

            } catch (e: Exception) {
            }
            // Location list answer: the list is rebuilt from listLocation under a type-280 header
            // row, bound to a new adapter, and busy is set so sendLoadMessage skips further loads
            // until switchState(0) clears it. No model, a null list or an empty list shows the
            // empty view instead.
            msgRetry -> {
                if (any == null) {
                    updatePage(currentPage2,
                            LiveModel0())
                    showEmptyView()
                } else {
                    val model = any as LiveModel0
                    if (liveList == null) {
                        liveList = ArrayList()
                    } else {
                        liveList?.clear()
                    }

                    if (model.listLocation != null) {
                        if (model.listLocation!!.size > 0) {

                            liveList?.addAll(model.listLocation!!)

                            var s = " - - - handle.loc   ,  size=" + liveList?.size

                            val model0 = LiveModel0()
                            model0.viewType = 280
                            liveList?.add(0, model0)

                            onListHeadAdded()
                            cid = model.params3
                            log(" - - cid:= $cid")

                            count = 0

                            val context = contextRef?.get()


                            updatePage(currentPage2, LiveModel0())
                            adapter = LiveListFragment0Adapter(context, liveList, this)
                            recyclerView?.adapter = adapter
                            onListBound(liveList!!)

                            log("WITH_DATA_SUCCESSFUL  end  ")
                            recyclerView?.normalToLoadMore = true

                            this.busy = true

                            // fullNode makes this answer anchor the panel held in pagePanelRef,
                            // once.
                            if (fullNode) {
                                fullNode = false
                                val panel = pagePanelRef?.get()
                                if (panel != null) {
                                    panel.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
                                }
                            }


                        } else {
                            updatePage(currentPage2,
                                    LiveModel0())
                            showEmptyView()
                        }
                    } else {
                        updatePage(currentPage2,
                                LiveModel0())
                        showEmptyView()
                    }
                }
            }
            // Node list answer. It is used only when its nid_map contains the current nodeId, e.g.
            // nid_map "12,34" with nodeId "34"; an answer for a node the card has since left is
            // ignored. nodeId must not be null once nid_map has text.
            1 -> {
                log(" - - - handle 1=  0000  ")
                if (any == null) {
                    updatePage(currentPage2,
                            LiveModel0())
                    showEmptyView()
                } else {

                    val model = any as LiveModel0
                    val nid_map = model.nid_map

                    if (!StringHelper.isNullOrEmpty(nid_map) && nid_map!!.contains(nodeId!!)) {


                        saveNidMap(nid_map)

                        ///////// 以下为收详情得到的列表信息  //////////

                        val errorMsg = model.msgError
                        if (!StringHelper.isEmpty(errorMsg)) {
                            //服务器返回如果有错则停止加载
                            updatePage(currentPage2,
                                    LiveModel0())
                            showEmptyView()
                            return false
                        }


                        if (liveList == null) {
                            liveList = ArrayList()
                        } else {
                            liveList?.clear()
                        }

                        // Header counting starts again at 0 before the new header row is counted.
                        resetList()

                        val list = model.list
                        if (list != null) {
                            if (list.size > 0) {
                                // The answer's own list object becomes liveList, and the header
                                // row is inserted into that list.
                                liveList = model.list as MutableList<LiveModel0>
                                val model0 = LiveModel0()
                                model0.viewType = 280
                                liveList?.add(0, model0)
                                onListHeadAdded()

                                cid = model.params3
                                log(" - - cid:= $cid")

                                count = 0


                                val context = contextRef?.get()

                                updatePage(currentPage2, LiveModel0())
                                adapter = LiveListFragment0Adapter(context, liveList, this)
                                recyclerView?.adapter = adapter
                                onListBound(liveList!!)

                                log("WITH_DATA_SUCCESSFUL  end  ")
                                recyclerView?.normalToLoadMore = true

                            } else {
                                updatePage(currentPage2,
                                        LiveModel0())
                                showEmptyView()
                            }
                        } else {
                            updatePage(currentPage2,
                                    LiveModel0())
                            showEmptyView()
                        }
                    } else {
                        log(" - - - 2个nid，不同，return - - - ")
                        log(" - - - 2个nid，不同，return - - - ")
                    }
                }
            }

            // Load-more answer: rows go to the recycler through completeLoadMore, null meaning
            // nothing more. On the location path (mode "1", tab 0) hasMore2 is cleared so
            // onLoadMore may ask again; the node-list path leaves it. A null model is ignored.
            5 -> if (any != null) {
                val model = any as LiveModel0
                if ("1" == mode && columnCount == 0) {

                    hasMore2 = false
                    if (model.listLocation == null || model.listLocation!!.size == 0) {

                        recyclerView?.completeLoadMore(currentPage, null)
                    } else {
                        if (model.listLocation != null && model.listLocation!!.size > 0) {

                            recyclerView?.completeLoadMore(currentPage, model.listLocation)
                        } else {

                            recyclerView?.completeLoadMore(currentPage, null)
                        }
                    }
                    return false
                }
                if (model.list == null || model.list!!.size == 0) {

                    recyclerView?.completeLoadMore(currentPage, null)
                } else {
                    if (model.list != null && model.list!!.size > 0) {
                        if (recyclerView != null) {
                            recyclerView!!.completeLoadMore(currentPage, model.list as MutableList<LiveModel0>)
                        }
                    } else {

                        recyclerView?.completeLoadMore(currentPage, null)
                    }
                }
            }
            // Sent by requestMapData when there is no context or network: the in-flight flag is
            // cleared and the load-more row finishes with nothing.
            6 -> {
                hasMore2 = false
                recyclerView?.completeLoadMore(currentPage, null)
            }

            msgNodeInfo ->                 // 获取到是node/info的列表
                if (any == null) {
                    log(" handle node title:null")
                } else if (any is NodeModel) {
                    // Node info fills the card. collectStatus comes from the answer, and the title
                    // is also kept in mapIdValue.
                    nodeModel = any
                    val mId = nodeModel!!.idString
                    val mNodeTitle = nodeModel!!.title
                    val mNodeDes = nodeModel!!.synopsis
                    collectStatus = nodeModel!!.collected
                    this.mapIdValue = mNodeTitle
                    log(" - - node title =$mNodeTitle , , collect =$collectStatus , ,des=$mNodeDes")
                    val context = contextRef?.get()
                    if (context != null) {
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            nodeAllLayout?.visibility = View.VISIBLE
                        } else {
                            if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                nodeAllLayout?.visibility = View.VISIBLE
                            }
                        }
                    }

                    // 标题
                    val des = getTitlePrefix(nodeName)

                    // The title is the indent prefix for nodeName plus the answer's title, limited
                    // to maxNameWidth.
                    val mMnllNodeTitle = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeName)
                    mMnllNodeTitle?.maxWidth = maxNameWidth
                    mMnllNodeTitle?.text = des + mNodeTitle
                    if (contentText == null) {
                        contentText = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeDes)
                    }

                    // Any synopsis other than "" shows, a null one as empty text; the feedback row
                    // sits dp5 below the description when it shows and dp15 below when it is
                    // hidden.
                    if (mNodeDes != "") {
                        contentText?.visibility = View.VISIBLE
                        showSynopsis(nodeModel!!.synopsis)

                        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(RelativeLayout.BELOW, R.id.tvMnllNodeDes)
                        params.topMargin = context!!.resources.getDimension(R.dimen.dp5).toInt()
                        containerLayout?.layoutParams = params
                    } else {
                        contentText?.visibility = View.GONE
                        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(RelativeLayout.BELOW, R.id.tvMnllNodeDes)
                        params.topMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
                        containerLayout?.layoutParams = params
                    }

                    //////////////// 评分
                    val rating = nodeModel!!.overall_rating
                    val mGetMapNodeLlSubscore = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllScore)
                    // Rating, price, type and opening hours follow one rule: shown with their text
                    // when not "", gone otherwise.
                    if (rating != "") {
                        mGetMapNodeLlSubscore?.visibility = View.VISIBLE
                        mGetMapNodeLlSubscore?.text = rating
                    } else {
                        mGetMapNodeLlSubscore?.visibility = View.GONE
                        mGetMapNodeLlSubscore?.text = ""
                    }

                    ////////////////  价格
                    val price = nodeModel!!.price
                    val mMnllNodeFreeSubscore = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllFree)
                    if (price != "") {
                        mMnllNodeFreeSubscore?.visibility = View.VISIBLE
                        mMnllNodeFreeSubscore?.text = price
                    } else {
                        mMnllNodeFreeSubscore?.visibility = View.GONE
                        mMnllNodeFreeSubscore?.text = ""
                    }

                    ////////////////  分类类型
                    val type = nodeModel!!.classified_poi_tag
                    val mMnllNodeTypeSubscore = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllType)
                    if (type != "") {
                        mMnllNodeTypeSubscore?.visibility = View.VISIBLE
                        mMnllNodeTypeSubscore?.text = type
                    } else {
                        mMnllNodeTypeSubscore?.visibility = View.GONE
                        mMnllNodeTypeSubscore?.text = ""
                    }

                    ////////////////  开放时间
                    val opening_hours = nodeModel!!.openingHours
                    val mMnllNodeTimeSubscore = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllTime)
                    if (opening_hours != "") {
                        mMnllNodeTimeSubscore?.visibility = View.VISIBLE
                        mMnllNodeTimeSubscore?.text = opening_hours
                    } else {
                        mMnllNodeTimeSubscore?.visibility = View.GONE
                        mMnllNodeTimeSubscore?.text = ""
                    }

                    var flag_1_3been = false
                    val mTvMnllTimeDividerCal = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllTimeDividerCal)

                    // With all four empty, the divider under the hours row gets a dp2 top margin,
                    // and flag_1_3been records that for the address rules below.
                    if (rating == "" && price == "" && type == "" && opening_hours == "") {
                        flag_1_3been = true
                        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params.width = 1
                        params.height = 1
                        params.topMargin = context!!.resources.getDimension(R.dimen.dp2).toInt()
                        params.addRule(RelativeLayout.BELOW, R.id.tvMnllTime)
                        mTvMnllTimeDividerCal?.layoutParams = params
                    } else {
                        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params.width = 1
                        params.height = 1
                        params.addRule(RelativeLayout.BELOW, R.id.tvMnllTime)
                        mTvMnllTimeDividerCal?.layoutParams = params
                    }

                    ////////////////  地址
                    val address = nodeModel!!.address
                    val mGetMapNodeLlAddress = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddress)
                    // An empty address goes INVISIBLE and keeps its space, unlike the other rows,
                    // which go GONE.
                    if (address != "") {
                        mGetMapNodeLlAddress?.visibility = View.VISIBLE
                        mGetMapNodeLlAddress?.text = address
                    } else {
                        mGetMapNodeLlAddress?.visibility = View.INVISIBLE
                        mGetMapNodeLlAddress?.text = ""
                    }


                    ////////////////// 距离

                    val distance = nodeModel!!.distance
                    val tvMnllDistance = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllDistance)
                    if (distance != "") {
                        tvMnllDistance?.visibility = View.VISIBLE
                        tvMnllDistance?.text = distance
                    } else {
                        tvMnllDistance?.text = ""
                        tvMnllDistance?.visibility = View.GONE
                    }

                    ///////////////// 电话
                    val tel = nodeModel!!.telephone
                    val copyToClipboard = nodeAllLayout?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNodeTelephone)
                    // The phone row shows only with a number and gets a new
                    // CopyToClipboardClickListener for it on each answer.
                    if (tel != "") {
                        copyToClipboard?.visibility = View.VISIBLE
                        copyToClipboard?.setOnClickListener(CopyToClipboardClickListener(context, tel))
                    } else {
                        copyToClipboard?.visibility = View.GONE
                    }


                    ///////////////// 地址横线
                    var flag_3 = false

                    // When none of the top rows, the address, the distance or the description has
                    // text, the address divider and row hide and the spacer shrinks to dp5; flag_3
                    // carries this to the feedback placement below.
                    if (flag_1_3been == true && address == "" && distance == "" && mNodeDes == "") {//当1到3都没有的时候
                        val mMnllNodeFreeDivider = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddressTopDivider)
                        mMnllNodeFreeDivider?.visibility = View.GONE

                        val mTvMnllAddressTopMargin = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddressTopMargin)

                        val mGravity = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        mGravity.width = 100
                        mGravity.height = context!!.resources.getDimension(R.dimen.dp5).toInt()
                        mGravity.addRule(RelativeLayout.BELOW, R.id.tvMnllAddressTopDivider)
                        mTvMnllAddressTopMargin?.layoutParams = mGravity

                        mGetMapNodeLlAddress?.visibility = View.GONE
                        flag_3 = true

                    } else {
                        val mMnllNodeFreeDivider = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddressTopDivider)
                        mMnllNodeFreeDivider?.visibility = View.VISIBLE//有地址的时候
                        val mTvMnllAddressTopMargin = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllAddressTopMargin)

                        val mGravity = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        mGravity.width = 100
                        mGravity.height = context!!.resources.getDimension(R.dimen.dp10).toInt()
                        mGravity.addRule(RelativeLayout.BELOW, R.id.tvMnllAddressTopDivider)
                        mTvMnllAddressTopMargin?.layoutParams = mGravity
                        flag_3 = false
                    }

                    ///////////////可能无对应地图的点, 0,0隐藏底部，有则反之
                    val mMnllNodeLat = nodeModel!!.lat
                    val mMnllNodeLng = nodeModel!!.lng
                    val latTx = nodeModel!!.lat_tx
                    val lngTx = nodeModel!!.lng_tx


                    log(" - - node lat0   =$mMnllNodeLat , ,   lng0   =$mMnllNodeLng , ,")
                    log(" - - node latTx0 =$latTx , , lngTx0 =$lngTx , ,")

                    if (null == bottomLayout2) {
                        bottomLayout2 = nodeAllLayout?.findViewById(R.id.relativeLayoutMnllNodeCollect)
                    }

                    if (null == footerLayout) {
                        footerLayout = nodeAllLayout?.findViewById(R.id.relativeLayoutMnllNodeDaohang)
                    }


                    // Coordinates "0","0" mean the node has no place on the map: the collect and
                    // navigate rows hide and the phone row moves to the right edge. The feedback
                    // row is then placed under the phone row, and this case sets up no feedback
                    // click and no collect binding.
                    if ("0".equals(mMnllNodeLat, ignoreCase = true) && "0".equals(mMnllNodeLng, ignoreCase = true)) {
                        bottomLayout2?.visibility = View.GONE
                        footerLayout?.visibility = View.GONE//导航栏，也隐藏
                        if (null != copyToClipboard && copyToClipboard.visibility == View.VISIBLE) {//电话存在，且显示，，调出
                            val mGravity = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            mGravity.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            mGravity.addRule(RelativeLayout.BELOW, R.id.tvMnllAddressTopDivider)
                            mGravity.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                            copyToClipboard.layoutParams = mGravity
                            if (flag_3) {//1到3都没有的时候
                                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                params.addRule(RelativeLayout.BELOW, R.id.relativeLayoutMnllNodeTelephone)
                                params.topMargin = context!!.resources.getDimension(R.dimen.dp18).toInt()
                                containerLayout?.layoutParams = params
                            } else if (address != "" && distance == "" || address == "" && distance != "" || address == "" && distance == "") {//当地址有，距离无，或者地址无，距离有，或者地址和距离都无
                                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                params.addRule(RelativeLayout.BELOW, R.id.relativeLayoutMnllNodeTelephone)
                                params.topMargin = context!!.resources.getDimension(R.dimen.dp18).toInt()
                                containerLayout?.layoutParams = params
                            }
                        }
                    } else {
                        // With coordinates the phone row sits left of the navigate row, and the
                        // feedback row shows with its click listener.
                        bottomLayout2?.visibility = View.VISIBLE
                        footerLayout?.visibility = View.VISIBLE
                        if (null != copyToClipboard && copyToClipboard.visibility == View.VISIBLE) {//电话存在，且显示，，调出
                            val mGravity = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            mGravity.addRule(RelativeLayout.LEFT_OF, R.id.relativeLayoutMnllNodeDaohang)
                            mGravity.addRule(RelativeLayout.BELOW, R.id.tvMnllAddressTopDivider)
                            mGravity.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                            mGravity.rightMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
                            copyToClipboard.layoutParams = mGravity
                        }


                        if (flag_3) {//1到3都没有的时候
                            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            params.addRule(RelativeLayout.BELOW, R.id.relativeLayoutMnllNodeDaohang)
                            params.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                            containerLayout?.layoutParams = params
                        } else if (address != "" && distance == "" || address == "" && distance != "" || address == "" && distance == "") {//当地址有，距离无，或者地址无，距离有，或者地址和距离都无
                            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            params.addRule(RelativeLayout.BELOW, R.id.relativeLayoutMnllNodeDaohang)
                            params.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                            containerLayout?.layoutParams = params
                        }


                        containerLayout?.visibility = View.VISIBLE

                        containerLayout?.setOnClickListener {

                            // The listener keeps this node's id and the context from this message,
                            // so a later click reports the node that was shown when it was set.
                            // The feedback mail is sent as the user; its end comes back as
                            // msgSendErrorDismiss.
                            val cn = connectionChecker?.userTokenValue
                            DialogHelper.instance.showErrorDialog(context, cn,
                                    mId, mNodeTitle, messageHandler, msgSendError, msgSendErrorDismiss)

                        }

                        val mCollect = nodeAllLayout?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNodeCollect)
                        // A null collectFlag counts as false. TengXun_Zdy and BaiDu_Zdy authors
                        // (collectFlag true) collect through the view model; everyone else goes
                        // through collectMap.
                        if (collectFlag == null) {
                            collectFlag = false
                        }


                        if (context != null) {
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {


                                if (collectFlag == false) {
                                    collectMap(mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                } else {
                                    context.viewModel?.collectNode(
                                            mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                }
                            } else {
                                if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                    if (collectFlag == true) {
                                        context.viewModel?.collectNode(
                                                mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                    } else {
                                        collectMap(mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                    }
                                } else {
                                    collectMap(mCollect, R.id.imgMnllNodeCollect, mId, mNodeTitle, mMnllNodeLat, mMnllNodeLng, latTx, lngTx)
                                }
                            }

                        }


                    }


                    ////// 文章 ///////
                    val listWenzhang = nodeModel!!.listWenzhang
                    // An article (classify "wenzhang", case ignored) as the first entry becomes a
                    // type-279 row at the top of the list.
                    if (listWenzhang != null) {
                        if (listWenzhang.size > 0) {
                            val nodeModel22 = listWenzhang[0]
                            val isFlag = "wenzhang".equals(nodeModel22.classify, ignoreCase = true)
                            if (isFlag) {
                                val liveModel = LiveModel0()
                                liveModel.mNodeModel = nodeModel22
                                liveModel.viewType = 279
                                liveList?.add(0, liveModel)
                                onListHeadAdded()
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    ///////////////////////////////////////////////////////////////////////////////////
                    //////////////////////////////  展示快讯   ///////////////////////////////
                    val map_id = nodeModel!!.map_id
                    // News row (type 281). When map_id has text but does not contain mapCid and
                    // mapIndex is not 0, a 281 row already at the top is removed, and a new one is
                    // added only if the answer's extracted nid equals nodeId. In every other case
                    // no 281 row is added.
                    var flag_wenzhang: Boolean
                    if (!StringHelper.isNullOrEmpty(map_id)) {//有图
                        flag_wenzhang = false

                        if (mapCid != null) {
                            if (map_id?.contains(mapCid!!) != true) {
                                if (mapIndex != 0) {
                                    if (liveList != null && liveList!!.size > 0) {
                                        val model = liveList?.get(0)
                                        val viewType = model?.viewType
                                        if (null != viewType) {
                                            //281的类型；新闻快讯类
                                            if (281 == viewType) {
                                                try {
                                                    liveList?.removeAt(0)
                                                    adapter?.notifyDataSetChanged()
                                                } catch (e: Exception) {
                                                }

                                            }
                                        }
                                    }
                                    flag_wenzhang = true
                                }
                            }
                        }
                        var nid2 = nodeModel!!.idString
                        if (flag_wenzhang) {//则需要对比nid，相同才展示在首位
                            nid2 = StringHelper.extractNid(nid2)
                            flag_wenzhang = false
                            if (nid2.equals(nodeId, ignoreCase = true)) {
                                flag_wenzhang = true
                            }
                        }

                        if (flag_wenzhang) {
                            val liveModel = LiveModel0()
                            liveModel.mNodeModel = nodeModel
                            liveModel.viewType = 281
                            // Header rows all go to index 0, so the last one added is on top: from
                            // [280, items], an article gives [279, 280, ...] and the news row then
                            // gives [281, 279, 280, ...].
                            liveList?.add(0, liveModel)
                            onListHeadAdded()
                            adapter?.notifyDataSetChanged()
                        }

                    }//有图

                    if (context != null) {
                        if (context is LazyMapStrategyActivity) {
                            // The first row of the base activities is redrawn once per presenter;
                            // firstItemRefreshed stays set afterwards.
                            if (!firstItemRefreshed) {
                                refreshFirstItem()
                            }
                        } else {
                            if (context is LazyMapStrategyActivity_TengXun) {
                                if (!firstItemRefreshed) {
                                    refreshFirstItem()
                                }
                            }
                        }
                    }

                    // A hotel id shows the price and comment row and asks for hotel details,
                    // answered under msgHotelInfo; nid_map carries the node id so the answer can
                    // be matched to the card.
                    this.hotelId = nodeModel!!.hotel_id
                    if (!StringHelper.isNullOrEmpty(this.hotelId)) {
                        onHotelIdFound()
                        log(" - - node 有hotel_id =" + this.hotelId + " ")

                        try {
                            val liveDetailData = LiveDetailData(connectionChecker, null,
                                    null, null)
                            val s4 = LiveModel0()
                            s4.nid_map = mId
                            liveDetailData.getLiveHotel(msgHotelInfo, hotelId, s4, messageHandler)
                        } catch (e2: Exception) {
                        }

                    } else {
                        log(" - - node 没有hotel_id ，， return ")
                        // Without a hotel, an expanded panel may show the banner when none is
                        // shown yet and adEnabled is set; the price row hides.
                        if (expanded) {
                            log(" - - 展开状态下，切换card ，， 处理banner =$bannerShown ")
                            if (!bannerShown && StringHelper.isNullOrEmpty(this.hotelId) && adEnabled) {
                                adHelper?.showChuanshanjiaBanner(0, "YOUR_AD_SLOT_ID", "地图详情")
                            }
                        }

                        val mR = nodeAllLayout?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNode_Price_Comment)
                        mR?.visibility = View.GONE
                    }


                }

            // Hotel answer: dropped on a null model, on shangping_error, or when the id extracted
            // from nid_map no longer equals nodeId, e.g. an answer for the previous node.
            msgHotelInfo -> if (any == null) {
                log(" handle Hotel_Info:null")
                return false
            } else {
                try {
                    if (any is LiveModel0) {
                        val nodeModel = any
                        if (nodeModel.shangping_error) {
                            return false
                        }


                        val dataNode = StringHelper.extractNid(nodeModel.nid_map)

                        if (!dataNode.equals(this.nodeId, ignoreCase = true)) {
                            return false
                        }


                        val hotel_url = nodeModel.hotel_url
                        val hotel_pic_url = nodeModel.hotel_pic_url

                        // With a hotel picture the answer itself becomes a type-278 row at the top
                        // of the list; without one, the description hides and the price row shows
                        // the price after the currency sign and the comment count.
                        if (!StringHelper.isNullOrEmpty(hotel_pic_url)) {
                            nodeModel.viewType = 278
                            liveList?.add(0, nodeModel)
                            onListHeadAdded()
                            adapter?.notifyDataSetChanged()
                        } else {

                            val context = contextRef?.get() ?: return false


                            val mMnllNodeTitle = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeDes)
                            mMnllNodeTitle?.text = null
                            mMnllNodeTitle?.visibility = View.GONE

                            val mRelativeLayoutMnllNode_Price_Comment = nodeAllLayout
                                    ?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNode_Price_Comment)
                            mRelativeLayoutMnllNode_Price_Comment?.visibility = View.VISIBLE

                            val tv_price = mRelativeLayoutMnllNode_Price_Comment?.findViewById<TextView>(R.id.tvMnllNodePrice)
                            tv_price?.text = "￥" + nodeModel.hotel_price
                            val tv_comment = mRelativeLayoutMnllNode_Price_Comment
                                    ?.findViewById<TextView>(R.id.tvMnllNodeComment)
                            tv_comment?.text = nodeModel.hotel_comments_num

                            var intent_Bottom3: Intent? = Intent()

                            // The click opens the hotel page in FanBrowser; an empty hotel_url
                            // only shows a toast. The listener keeps the context and url of this
                            // answer.
                            mRelativeLayoutMnllNode_Price_Comment?.setOnClickListener {
                                if (StringHelper.isEmpty(hotel_url)) {
                                    ToastUtil.getInstance().show("url为空")
                                    return@setOnClickListener
                                }
                                try {
                                    if (context is LazyMapStrategyActivity) {
                                        context.viewModel?.trackEvent("抽屉_价格及评论")
                                    } else if (context is LazyMapStrategyActivity_TengXun) {
                                        context.viewModel?.trackEvent("抽屉_价格及评论")
                                    }

                                    log(" - - node click :价格及评论,, ")

                                    if (intent_Bottom3 == null) {
                                        intent_Bottom3 = Intent()
                                    }
                                    intent_Bottom3?.setClass(context, FanBrowser::class.java)
                                    intent_Bottom3?.putExtra("url", hotel_url)
                                    context.startActivity(intent_Bottom3)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        return false
    }


    private var bottomText: String? = null
    private var mapWindow: MapPopupWindow? = null

    private var topRoot: RelativeLayout? = null

    private var touching = false
    private var panelInitDone = false
    private var extraInfo2: String? = ""
    private var categoryId: String? = null
    private var sortOrder = 0

    private var listHeader2: RelativeLayout? = null

    /**
     * Moving to another tab resets currentPage to 1; staying on the same tab keeps it. Tab 0
     * clears busy and loads for the current mode; tab 1 hides the three extra map layouts and
     * loads the node's list cache-first from page 1.
     */
    fun switchState(newState: Int) {
        if (!(columnCount == newState)) {
            currentPage = 1
        }
        columnCount = newState
        if (0 == newState) {
            busy = false
            processBusinessLoading()
        } else if (1 == newState) {
            val context = contextRef?.get()
            if (context != null) {
                if (context is LazyMapStrategyActivity) {
                    val bindingTmp6 = context.viewModel?.binding6
                    if (bindingTmp6 != null) {
                        bindingTmp6.weatherLayout?.visibility = View.GONE
                    }
                    val bindingTmp6Airport = context.viewModel?.binding6
                    if (bindingTmp6Airport != null) {
                        bindingTmp6Airport.airportLayout?.visibility = View.GONE
                    }
                    val bindingTmp6Port = context.viewModel?.binding6
                    if (bindingTmp6Port != null) {
                        bindingTmp6Port.portLayout?.visibility = View.GONE
                    }
                } else if (context is LazyMapStrategyActivity_TengXun) {
                    val bindingTmp6 = context.viewModel?.binding6
                    if (bindingTmp6 != null) {
                        bindingTmp6.relativeLayoutAN?.visibility = View.GONE
                    }
                    val bindingTmp6Airport = context.viewModel?.binding6
                    if (bindingTmp6Airport != null) {
                        bindingTmp6Airport.relativeLayoutAU?.visibility = View.GONE
                    }
                    val bindingTmp6Port = context.viewModel?.binding6
                    if (bindingTmp6Port != null) {
                        bindingTmp6Port.relativeLayoutAV?.visibility = View.GONE
                    }
                }
            }
            queryData(24, 1)
        }
    }

    fun getListItems(): MutableList<Base0> {
        return baseList
    }

    fun getCollectStatus(): String? {
        return collectStatus
    }

    fun setLinkUrl(url: String?) {
        linkUrl = url
    }

    fun setPoiId(poiId: String?) {
        mapCid = poiId
    }

    fun setHeaderText(requestHeader: String?) {
        headerText = requestHeader
    }

    /**
     * Every state other than COLLAPSED counts as open, dragging included; without a panel the
     * answer is false.
     */
    fun isPanelExpanded(): Boolean {
        val panelState = panelRef?.get()?.getPanelState()
        if (panelState != null) {
            return SlidingUpPanelLayout.PanelState.COLLAPSED != panelState
        }
        return false
    }

    fun getSubtitleText(): String? {
        return location
    }

    fun getListTotal(): Int {
        return extraVisibility
    }

    fun setCityName(cityName: String?) {
        this.cityName = cityName
    }

    fun setMyMapId(id: String?) {
        cityId = id
    }

    fun setTitleText(title: String?) {
        mode = title
    }

    fun closeWindow() {
        try {
            mapWindow?.close()
        } catch (e: Exception) {
            val msg = " - - - close excep:" + e.toString()
        }
    }

    fun requestMapData(lastId: String?) {
        val context = contextRef?.get()
        // Without a context or network no request is sent; code 6 goes to the data handler a
        // second later so the load-more row finishes.
        if (context == null) {
            // retry later while the page is not attached yet
            messageHandler?.postDelayed({ getDataHolder()?.sendEmptyMessage(6) }, 1000)
            return
        }
        if (!connectionChecker?.isNetworkAvailable(context)!!) {
            messageHandler?.postDelayed({ getDataHolder()?.sendEmptyMessage(6) }, 1000)
            return
        }
        // Marks the request as in flight; answers 5 and 6 clear it.
        hasMore2 = true
        // liveData is shared with queryData and made by whichever runs first, with that caller's
        // callback; both callbacks forward the answer's model to the data handler under the
        // answer's code.
        if (liveData == null) {
            val data = LiveData0(connectionChecker, null, null, null)
            liveData = data
            data.setCallback(object : BaseData.CallbackData<LiveModel0> {
                override fun onStatus(code: Int, model: LiveModel0?) {
                    dataSource?.sendSerializableMessage(model, getDataHolder(), code)
                }

                override fun onResult(
                    code: Int,
                    model: LiveModel0?,
                    value: String?
                ) {
                }

                override fun onFinish() {

                }
            })
        }
        // lastId here is the page number from onLoadMore as text, e.g. "2".
        liveData?.getLazyMapJingDianDataLoadmore(
            mapCid,
            bannerId,
            areaCode,
            categoryId,
            lastId,
            messageHandler
        )
    }

    fun getListOffset(): Int {
        return contentVisibility
    }

    fun setExtraInfo(status: String?) {
        extraInfo = status
    }

    fun setResultLimit(result: Int) {
        layoutMode = result
    }

    fun setLinkTitle(status: String?) {
        bottomText = status
    }

    fun hideAllViews() {
        if (!panelInitDone) {
            panelInitDone = true
            initPanelViews()
        }
        contentText?.visibility = View.GONE
        listLayout?.visibility = View.GONE
        topRoot?.visibility = View.GONE
        bottomLayout2?.visibility = View.GONE
        listHeader2?.visibility = View.INVISIBLE
        hidden = true
    }

    fun getCachedModels(): List<LiveModel0>? {
        return cachedModels
    }

    fun isDisplayed(): Boolean {
        return displayed
    }

    fun setLocationName(title: String?) {
        locationName = title
    }

    fun setSortOrder(order: Int) {
        sortOrder = order
    }

    fun setMapDescription(nodeDescription: String?) {
        defaultNid = nodeDescription
    }

    override fun limitParams0(
        tag: Int,
        spanStart: Int,
        spanEnd: Int,
        maxLine: Int
    ) {
        Logger.getInstance().d("开始匹配 head 链接 start $tag $spanStart  $spanEnd ")
        val context = contextRef?.get()
        // tag 1 lays the text out folded, tag 2 means it fits, tag 3 lays it out unfolded; other
        // tags change nothing.
        if (tag == 1) {
            val contentCur = contentText?.text?.toString()
            if (!StringHelper.isEmpty(contentCur)) {
                Logger.getInstance().d("limit params  00 " + contentCur)
                // The text is turned into HTML, and its URL spans are copied onto a fresh builder
                // as HolderShaiDanHead0.UrlSpan after clearSpans drops every span the HTML
                // produced.
                contentText?.setText(formatHtml(contentCur!!))
                contentText?.setMovementMethod(LinkMovementMethod.getInstance())
                val endAll = contentText!!.text.length
                val spStr = contentText!!.text as Spannable
                val spans: Array<URLSpan> = spStr.getSpans(0, endAll, URLSpan::class.java)
                val htmlText = SpannableStringBuilder(contentText!!.text)
                htmlText.clearSpans()
                for (url in spans) {
                    val mUrlSpan: HolderShaiDanHead0.UrlSpan =
                        HolderShaiDanHead0.UrlSpan(url.url, context)
                    htmlText.setSpan(
                        mUrlSpan,
                        spStr.getSpanStart(url),
                        spStr.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                Logger.getInstance().d("limit params endAll =$endAll ")
                var start = spanStart
                var end = spanEnd
                // When the reported end lies past the text, the span is clamped to the last three
                // characters, e.g. spanEnd 120 on a 100-character text gives 97 to 100.
                if (end > endAll) {
                    start = endAll - 3
                    Logger.getInstance().d("limit params 全部 span error = ")
                    end = endAll
                }
                // the last line must end with the expand marker
                var replaceStart = end - 7
                val expandText: String
                // The seven characters before end are compared with the seven-character "... 展开0"
                // marker and replaced by it when they differ; an end below 7 uses the shorter
                // marker from start instead. E.g. a 95-character text with spanStart 80 and
                // spanEnd 95 checks 88 to 95.
                if (replaceStart < 0) {
                    Logger.getInstance().d("最后一行00 sssssstart <0  ")
                    expandText = "展开0"
                    replaceStart = start
                } else {
                    expandText = "... 展开0"
                }
                val lastText = htmlText.subSequence(replaceStart, end).toString()
                Logger.getInstance().d("最后一行 实际end =  $lastText   //  应该为 =  $expandText")
                if (!lastText.equals(expandText, true)) {
                    Logger.getInstance().d("最后一行 replace start ")
                    htmlText.delete(replaceStart, end)
                    Logger.getInstance().d("最后一行 delete end  " + htmlText.toString())
                    htmlText.append(expandText)
                    Logger.getInstance().d("最后一行 replace end  " + htmlText.toString())
                } else {
                    Logger.getInstance().d("最后一行 不需要 replace ")
                }
                Logger.getInstance().d(" spanstart1 =$start  ,  spanEnd1 =$end")
                // The click span covers start to end only when that range is not empty; the expand
                // icon then covers the character before endAll, the length measured before the
                // marker edit.
                if (start >= 0 && start < end) {
                    htmlText.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setImageSpan(R.drawable.bd_map_zhankai, htmlText, endAll)
                }
                // maxLine caps the lines of the folded text.
                contentText?.setText(htmlText)
                contentText?.maxLines = maxLine
            }
            Logger.getInstance().d("limit params  01 ")
        } else if (tag == 2) {
            run {
                Logger.getInstance().d("行数不超过 $maxLine end ")
                // Text that fits is shown as HTML only, without link rewriting or markers.
                val contentCur = contentText?.text?.toString()
                if (!StringHelper.isEmpty(contentCur)) {
                    val sp1 = Html.fromHtml(contentCur.toString())
                    val spannableString = SpannableString(sp1)
                    contentText?.setText(spannableString)
                }
            }
        } else if (tag == 3) {
            run {
                val contentCur = contentText?.text?.toString()
                if (!StringHelper.isEmpty(contentCur)) {
                    Logger.getInstance().d("limit params  02 ")
                    contentText?.setText(formatHtml(contentCur!!))
                    contentText?.setMovementMethod(LinkMovementMethod.getInstance())
                    val endAll = contentText!!.text.length
                    val spStr = contentText!!.text as Spannable
                    val spans: Array<URLSpan> =
                        spStr.getSpans(
                            0,
                            endAll,
                            URLSpan::class.java
                        )
                    val htmlText = SpannableStringBuilder(contentText!!.text)
                    htmlText.clearSpans()
                    for (url in spans) {
                        val mUrlSpan: HolderShaiDanHead0.UrlSpan =
                            HolderShaiDanHead0.UrlSpan(url.url, context)
                        htmlText.setSpan(
                            mUrlSpan,
                            spStr.getSpanStart(url),
                            spStr.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Unfolded: the click span covers the two characters before the last one, and
                    // the collapse icon covers the last; showReason appends the collapse text
                    // before calling this.
                    htmlText.setSpan(
                        clickSpan,
                        endAll - 3,
                        endAll - 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    setImageSpan(R.drawable.bd_map_shouqi, htmlText, endAll)

                    contentText?.setText(htmlText)
                    contentText?.maxLines = maxLine
                }
            }
            Logger.getInstance().d("limit params  03 ")
        }
    }

    fun collectMap(
        mapView: View?,
        myMapId: Int,
        id1: String?,
        id2: String?,
        id3: String?,
        extra1: String?,
        extra2: String?,
        extra3: String?
    ) {
        // Needs the row view and a live context. A new CollectUtil replaces the previous one on
        // each call, bound to the current nodeId and collectStatus.
        if (mapView != null) {
            collectUtil = CollectUtil()
            val collect = ZanCollectCommentModel()
            collect.idString = nodeId
            collect.statusCollect = collectStatus
            collect.params8 = "ShowMapList"
            // The context is captured now; the callback uses this value even if contextRef changes
            // later.
            val ctx = Ref.ObjectRef<Context?>()
            ctx.element = contextRef?.get()
            if (ctx.element != null) {
                collectUtil!!.bindDataWithId(
                    connectionChecker,
                    ctx.element,
                    mapView,
                    myMapId,
                    collect
                )
                collectUtil!!.setNodeParams(
                    "",
                    mapCid,
                    cid,
                    id1,
                    id2,
                    id3,
                    extra1,
                    extra2,
                    extra3
                )
                collectUtil!!.updateIcon(collect)
                collectUtil!!.withCallback(object :
                    CollectUtil.ZCUInferface<ZanCollectCommentModel> {
                    // A collect answer stores the user's map id and the new status and passes the
                    // status to the CardCollectStore, made once. Status "1" also opens the
                    // map-node notice, which answers under msgLocation through getSortCode, and
                    // collapses the panel.
                    override fun onCollected(data: ZanCollectCommentModel?) {
                        if (data != null) {
                            logMessage(" reset in; 我的地图Id =" + data.params3)
                            setMyMapId(data.params3)
                            setNodeSort(data.statusCollect)
                            logMessage(" reset in; collect =" + collectStatus)
                            if (mapHelper == null) {
                                mapHelper = CardCollectStore(ctx.element)
                            }
                            mapHelper?.resetCollectStatus(
                                collectStatus
                            )
                            if ("1".equals(collectStatus, true)) {
                                MapNoticeDialog.instance.showMapNodeDialog(
                                    ctx.element,
                                    "tag",
                                    PresenterMapi_NodeiiList.getSortCode(this@PresenterMapi_NodeiiList),
                                    getDataHolder()
                                )
                                resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
                            }
                        }
                    }
                })
            }
        }
    }


    var position = 0
    private var errorParams: String? = null
    private var areaParams: String? = null
    private var cardCollectStore: CardCollectStore? = null
    private var descriptionController: MapDescriptionController? = null
    private var list: MutableList<LiveModel0>? = null
    private var mapMode = false
    private var reasonText: TextView? = null
    private var locationList: MutableList<LiveModel0>? = null
    /**
     * The number of header rows at the top of liveList, passed to Decoration1; -1 while
     * placeholders show.
     */
    private var count0 = 0
    private var showTip = false
    private var active = false
    private var reasonClicked = false
    private var position2 = 0
    private var hasMore = false
    private var fetchFailed = false
    private var loaded = false
    private var firstShow = false
    private var right = 0
    private var mapShown = false
    private var rightNode = 0
    private var sortOrder2 = 0
    private lateinit var tabName: String
    private var sortOrderNew = 0
    private var shareName: String? = ""
    private var mapId: String? = ""
    private var paramsType: String? = "live"
    private var userName: String? = ""
    private var scale = 1f
    private var keywordCommon: String? = ""
    private var tagValue: String? = "0"
    private var keyword2: String? = null
    private var firstEnter = false
    private var flag: Boolean? = null
    private var reasonMaxLines = 0
    private var first = false
    private var nidName: String? = null
    private var mapTabPosition = 0
    private var refreshed = false
    private var panelPosition = 0
    private var footerView: TextView? = null
    private var topLayoutRef: WeakReference<View>? = null
    private var listLayoutRef: WeakReference<View>? = null
    private var bottomLayoutRef: WeakReference<View>? = null
    private var outerPanel: WeakReference<SlidingUpPanelLayout>? = null

    fun isBusy(): Boolean {
        return busy
    }

    fun getSortOrder(): Int {
        return sortOrder
    }

    fun setCid(cid: String?) {
        this.cid = cid
    }

    fun setPanelPosition(panelPosition: Int) {
        this.panelPosition = panelPosition
    }

    fun setFlag(flag: Boolean?) {
        this.flag = flag
    }

    /**
     * Only in mode "1" and while no location list is bound (busy). Placeholders show, then the
     * stored locationList is posted under msgLocation, two seconds late when first is set and at
     * once otherwise; first is cleared when used.
     */
    fun sendLoadMessage() {
        if ("1" == mode) {
            if (busy) {
                return
            }
            fillPlaceholders()
            val info = LiveModel0()
            info.listLocation = locationList
            val msg = Message()
            val b = Bundle()
            b.putSerializable("info", info)
            msg.data = b
            msg.what = msgLocation
            if (first) {
                first = false
                messageHandler?.postDelayed({
                    val handler = getDataHolder()
                    handler?.sendMessage(msg)
                }, 2000)
            } else {
                messageHandler?.sendMessage(msg)
            }
        }
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun getPanelOffset(): Int {
        return panelOffset
    }

    fun setParamsType(paramsType: String?) {
        this.paramsType = paramsType
    }

    fun setShareName(shareName: String?) {
        this.shareName = shareName
    }

    /**
     * Rebuilds baseList with exactly two sort entries, keyed "zan" and "new"; only the "zan" entry
     * sets paramsInt1 to 1, and sortType starts as "zan".
     */
    fun initSortOptions() {
        baseList.clear()
        val base = Base0()
        base.params1 = "\u4eba\u6c14\u6700\u9ad8"
        base.params2 = "zan"
        base.paramsInt1 = 1
        baseList.add(base)
        val base1 = Base0()
        base1.params1 = "\u6700\u65b0\u53d1\u5e03"
        base1.params2 = "new"
        baseList.add(base1)
    }

    fun getAdHelper(): BannerAdHelper? {
        return adHelper
    }

    fun isMapShown(): Boolean {
        return mapShown
    }

    fun setReasonClicked(reasonClicked: Boolean) {
        this.reasonClicked = reasonClicked
    }

    fun setFirstEnter(firstEnter: Boolean) {
        this.firstEnter = firstEnter
    }

    /**
     * Opens LazyMapStrategyActivity_Which for the user's own map, cityId, which collectMap's
     * callback stores through setMyMapId; intent is created once and reused.
     */
    fun openMapActivity() {
        val activity = contextRef?.get()
        if (activity != null) {
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(activity, LazyMapStrategyActivity_Which::class.java)
            intent?.putExtra("iswodeditu", "map_zidingyi_city")
            intent?.putExtra("mapid630", cityId)
            activity.startActivity(intent)
        }
    }

    /**
     * Ten type-236 rows fill the list while data loads, with count0 set to -1 for their
     * decoration. Without a context the rows are built but not bound to the recycler.
     */
    fun fillPlaceholders() {
        if (list == null) {
            list = ArrayList()
        } else {
            list?.clear()
        }
        val count = 10
        for (i in 0 until count) {
            val placeholder = LiveModel0()
            placeholder.viewType = 236
            list?.add(placeholder)
        }
        val context = contextRef?.get()
        if (context != null) {
            adapter = LiveListFragment0Adapter(context, list, this)
            recyclerView?.setAdapter(adapter)
            count0 = -1
            addDecorations(list!!)
        }
    }

    fun getCollectUtil(): CollectUtil<ZanCollectCommentModel>? {
        return collectUtil
    }

    fun getReasonText(): TextView? {
        return reasonText
    }

    fun setSortOrder2(sortOrder2: Int) {
        this.sortOrder2 = sortOrder2
    }

    fun setFirstShow(firstShow: Boolean) {
        this.firstShow = firstShow
    }

    /**
     * Nothing happens for a null or empty reason, or when reasonText is not set. The first layout
     * uses reasonMaxLines, and so do later collapses.
     */
    fun showReason(reason: String?) {
        if (reason != null && "" != reason && reasonText != null) {
            val form = FormModel()
            form.tips = reason
            limitView?.applyLimitLines(reasonText!!, form, false, form.tips, reasonMaxLines)
            // The click toggles on the view's tag: 1 is folded and unfolds it, 3 is unfolded and
            // folds it back, using the short subStr when LimitViewUtil produced one. Any other
            // tag, null included, makes the click do nothing.
            reasonText?.setOnClickListener {
                val tag = getReasonText()?.tag
                if (tag == null) {
                    tag == 2
                }
                val logText = " - - - tvReason.Onclick - - - tag =$tag"
                if (tag == 1) {
                    setReasonClicked(true)
                    getReasonText()?.tag = 3
                    // expanded: full text followed by the collapse label
                    getReasonText()?.text = form.tips + MapCommentPanel.collapseText()
                    limitParams0(3, form.subStart, form.subEnd, Int.MAX_VALUE)
                } else if (tag == 3) {
                    setReasonClicked(true)
                    getReasonText()?.tag = 1
                    if (!StringHelper.isEmpty(form.subStr)) {
                        getReasonText()?.text = form.subStr
                        limitParams0(1, form.subStart, form.subEnd, reasonMaxLines)
                    } else {
                        val util = getLimitViewUtil()
                        util?.applyLimitLines(getReasonText()!!, form, false, form.tips, reasonMaxLines)
                    }
                }
            }
        }
    }

    fun clearMapCache() {
        try {
            userSession?.loadUserCredentials()
            userName = userSession?.userName
        } catch (e: Exception) {
        }
        // The cache files are named from mapId and the user name, e.g. mapId "9" with user "u1"
        // gives "map726_9_u1" and "map726_time_9_u1"; a null mapId becomes "null" inside the name.
        val mapKey = "" + mapId
        val cacheName = "map726_" + mapKey + "_" + userName
        val cacheNameTime = "map726_time_" + mapKey + "_" + userName
        logMessage(" delete catch: cid=$cid, mapID=$mapId")
        logMessage(" delete cacheName=$cacheName")
        logMessage(" delete cacheNameTime=$cacheNameTime")
        val cache = DetailCache()
        val timeFile = cache.getCacheFile(cacheNameTime, "", "")
        val file = cache.getCacheFile(cacheName, "", "")
        AppUtils.getInstance().deleteFile(file)
        AppUtils.getInstance().deleteFile(timeFile)
    }

    fun getLimitViewUtil(): LimitViewUtil? {
        return limitView
    }

    fun getFooterView(): TextView? {
        return footerView
    }

    fun setFetchFailed(fetchFailed: Boolean) {
        this.fetchFailed = fetchFailed
    }

    fun setNodeId(nodeId: String?) {
        this.nodeId = nodeId
    }

    fun queryData(loadCache: Int, pageNow: Int) {
        // Builds the request for the current nodeId, paramsType, sortType, page and pageSize, with
        // the load code in info.code.
        userSession?.loadUserCredentials()
        val info = LiveModel0()
        info.uid = userSession?.userToken
        info.idString = nodeId
        info.params1 = paramsType
        info.params2 = sortType
        info.pageNowInt = pageNow
        info.pageSize = pageSize
        info.imgorder = "1"
        info.code = loadCache
        if (liveData == null) {
            val data = LiveData0(userSession, null, null, null)
            liveData = data
            data.setCallback(object : BaseData.CallbackData<LiveModel0> {
                override fun onResult(resultCode: Int, info: LiveModel0?, reason: String?) {}
                override fun onStatus(resultCode: Int, info: LiveModel0?) {
                    val session = getUserSession() ?: dataSource
                    session?.sendSerializableMessage(info, getDataHolder(), resultCode)
                }

                override fun onFinish() {

                }
            })
        }
        // 22 and 23 fetch from the network; 24 loads through the cache and answers on
        // messageHandler. Any other code builds the request and sends nothing.
        when (loadCache) {
            22 -> {
                liveData?.fetchFromNet(userSession, null, null, info)
            }
            23 -> {
                liveData?.fetchFromNet(userSession, null, null, info)
            }
            24 -> {
                liveData?.loadDataWithCache(info, messageHandler)
            }
        }
    }

    fun releaseAd() {
        adHelper?.destroyBanner()
    }

    fun getMapNavigator(): MapNavigator? {
        return mapNavigator
    }

    fun getTitleLabel(): TextView? {
        return titleLabel
    }

    fun setContextRef(contextRef: WeakReference<Context?>?) {
        this.contextRef = contextRef
    }

    fun setKeyword2(keyword2: String?) {
        this.keyword2 = keyword2
    }

    // turns the "|a=...|网页链接|/a|" link markup and line breaks into HTML
    fun formatHtml(str: String): Spanned {
        var params: String? = str
        try {
            Logger.d(" \u6b63\u5219 start  ")
            // Newlines become <br /> because Html.fromHtml treats them as ordinary whitespace.
            params = str.replace("\n", "<br />", false)
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=https://", "<a href='https://", false)
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=http://", "<a href='http://", false)
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=", "<a href='http://", false)
        } catch (e: Exception) {
        }
        // The closing marker ends the href quote and the anchor, with a fixed label as the link
        // text.
        try {
            params = params?.replace("|\u7f51\u9875\u94fe\u63a5|/a|", "'> [\u7f51\u9875\u94fe\u63a5] </a>", false)
        } catch (e: Exception) {
        }
        Logger.d(" \u6b63\u5219 end ")
        val spanned = Html.fromHtml(params)
        return spanned
    }

    fun getNodeModel(): NodeModel? {
        return nodeModel
    }

    fun getUserName(): String? {
        return userName
    }

    fun setSortOrderNew(sortOrderNew: Int) {
        this.sortOrderNew = sortOrderNew
    }

    fun setDefaultName(name: String?) {
        defaultName = name
    }

    /**
     * Removes every existing decoration, from the last index down so the remaining indices stay
     * valid, then adds one Decoration1 built from count0, the list size and dividerHeight.
     */
    fun addDecorations(list: List<LiveModel0>) {
        val decoration = Decoration1(count0, list.size, dividerHeight)
        val count = recyclerView?.itemDecorationCount ?: 0
        if (count > 0) {
            for (i in count - 1 downTo 0) {
                recyclerView?.removeItemDecorationAt(i)
            }
        }
        recyclerView?.addItemDecoration(decoration)
    }

    fun getCardCollectStore(): CardCollectStore? {
        return cardCollectStore
    }

    fun getOuterPanel(): WeakReference<SlidingUpPanelLayout>? {
        return outerPanel
    }

    fun setNidName(name: String?) {
        nidName = name
    }

    fun setNidNameWithDefault(name: String?) {
        defaultName = name
        nidName = name
        val logText = " - - - set.Nidname()  ,   nid_default_Name=$defaultName"
    }

    fun isRefreshed(): Boolean {
        return refreshed
    }

    fun getDescriptionController(): MapDescriptionController? {
        return descriptionController
    }

    fun getTopLayoutRef(): WeakReference<View>? {
        return topLayoutRef
    }

    fun setExtra(extra: String?) {
        this.extra = extra
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isShowTip(): Boolean {
        return showTip
    }


    fun getBottomLayoutRef(): WeakReference<View>? {
        return bottomLayoutRef
    }

    fun setLiveData(liveData: LiveData0?) {
        this.liveData = liveData
    }

    fun setMapTabPosition(mapTabPosition: Int) {
        this.mapTabPosition = mapTabPosition
    }

    fun getAdapter(): LiveListFragment0Adapter? {
        return adapter
    }

    fun getRecyclerView(): RecyclerViewLoadMore0<LiveModel0>? {
        return recyclerView
    }

    fun getListLayoutRef(): WeakReference<View>? {
        return listLayoutRef
    }

    fun setHasLoaded(hasLoaded: Boolean) {
        this.hasLoaded = hasLoaded
    }

    fun setKeywordCommon(keywordCommon: String?) {
        this.keywordCommon = keywordCommon
    }

    fun getUserSession(): UserSession? {
        return userSession
    }

    fun getPanelRef(): WeakReference<SlidingUpPanelLayout>? {
        return panelRef
    }

    fun setMapMode(mapMode: Boolean) {
        this.mapMode = mapMode
    }

    fun setSortType(sortType: String?) {
        this.sortType = sortType
    }

    fun getKeyword(): String? {
        return keyword
    }

    fun getMapId(): String? {
        return mapId
    }

    fun getAreaParams(): String? {
        return areaParams
    }

    fun setDividerHeight(dividerHeight: Int) {
        this.dividerHeight = dividerHeight
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun getLocationName(): String? {
        return locationName
    }

    fun getCityId(): String? {
        return cityId
    }

    fun getErrorParams(): String? {
        return errorParams
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun more(lineCount: Int?, heightMax: Int?) {}

    fun resetState() {}


    // The forms the map view models and the map menus use for the node list.
    var displayName: String? by this::nodeName
    var visible: Boolean by this::displayed
    var enabled: Boolean by this::active
    var hideBottom: Boolean by this::hidden
    val contentLayout: RelativeLayout? get() = nodeAllLayout

    /** The list mode as a number (mode "1" shows the loading layout until located). */
    var listMode: Int
        get() = mode?.toIntOrNull() ?: 0
        set(value) {
            // Stored as decimal text, so listMode 1 sets mode "1"; reading turns a null or
            // non-numeric mode into 0.
            mode = value.toString()
        }

    /** Set while the map is in deep mode (PresenterMapDeep). */
    var deepMode = false

    fun setSpanLimit(limit: Int) = setResultLimit(limit)

    fun setTitles(title: String?, subtitle: String?) {
        titleText = title
        subtitleText = subtitle
    }

    /** Shows one node in the card (not bound into the list). */
    fun showLocation(context: Context?, nodeId: String?, name: String?) {
        // Replaces contextRef only when a context is given, then rebinds the card for the node,
        // which also restarts the list load.
        if (context != null) contextRef = WeakReference<Context?>(context)
        setNodeId(nodeId)
        bindNodeInfo(nodeId, name)
    }

    /**
     * The data of the map for the list: its live models, its id and its cards. expandFlag, the
     * location count and the locations stay with the screen.
     */
    fun bindData(expandFlag: String?, locationCount: String?, liveModels: List<LiveModel0>?, mapId: String?,
                 cards: List<Base0>?, locations: List<*>?) {
        // toMutableList copies, so later row changes such as insertNodeModel leave the caller's
        // list alone; cards replace baseList only when given.
        this.liveModels = liveModels?.toMutableList()
        this.mapId = mapId
        if (cards != null) setNodeParams(cards.toMutableList())
    }

    // Helpers this presenter calls.
    interface NodeCallback {
        fun onNodeEvent(type: Int, name: String?)
    }

    /**
     * Both read connectionChecker on each use, so they follow setLocationHelper and bindNodes.
     */
    private val dataSource: UserSession? get() = connectionChecker
    private val cacheKey: String? get() = connectionChecker?.userToken

    /** The node ids (nid_map) the shown list was answered for. */
    private var nidMap: String? = null

    private fun saveNidMap(nidMap: String?) {
        this.nidMap = nidMap
    }

    /** A page of the list has been answered: the page is kept and the load-more row takes the model. */
    private fun updatePage(page: Int, model: LiveModel0) {
        currentPage2 = page
        loading = false
        recyclerView?.initMoreModel(model)
        loadingLayout?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    /** The node has no list: the list and its load-more row are taken away. */
    private fun showEmptyView() {
        recyclerView?.removeLoadView()
        recyclerView?.visibility = View.GONE
    }

    /** A new list starts: no header rows yet, paging from the start. */
    private fun resetList() {
        count0 = 0
        hasMore2 = false
    }

    /** A header row was put at index 0; the decorations leave the header rows out. */
    private fun onListHeadAdded() {
        count0++
    }

    private fun onListBound(list: List<LiveModel0>) = addDecorations(list)

    /** The location is known: the list of places near it is loaded. */
    private fun onLocationReady() {
        loadingLayout?.visibility = View.GONE
        nodeAllLayout?.visibility = View.VISIBLE
        sendLoadMessage()
    }

    private fun refreshFirstItem() {
        firstItemRefreshed = true
        adapter?.notifyItemChanged(0)
    }

    /** A node with a hotel shows the price/comment row (filled when the hotel reply comes). */
    private fun onHotelIdFound() {
        nodeAllLayout?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNode_Price_Comment)?.visibility = View.VISIBLE
    }

    private fun formatNodeName(name: String?): String = (getTitlePrefix(name) ?: "") + (name ?: "")

    private fun showSynopsis(synopsis: String?) {
        if (contentText == null) {
            contentText = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeDes)
        }
        contentText?.text = formatHtml(synopsis ?: "")
    }

    /** Loads the list of the current state: the places near the location in mode "1", else the node's list. */
    private fun processBusinessLoading() {
        // Mode "1" takes the location path; any other mode fetches currentPage from the network
        // (code 22).
        if ("1" == mode) sendLoadMessage() else queryData(22, currentPage)
    }

    /**
     * Called once by hideAllViews; topRoot is the top layout only when that view is a
     * RelativeLayout.
     */
    private fun initPanelViews() {
        if (contentText == null) {
            contentText = nodeAllLayout?.findViewById<TextView>(R.id.tvMnllNodeDes)
        }
        topRoot = topLayoutRef?.get() as? RelativeLayout
        listHeader2 = rlHeader
    }

    private fun configurePanel(country: String?) = setPanelLayout(country)

    private fun setJumpExtra(nid: String?) = setExtra(nid)

    private fun setDragStarted(started: Boolean) {
        dragging = started
    }

    private fun getBannerContainer(): RelativeLayout? = rlAdBanner

    /**
     * True when the constructor found no banner layout, shouldShowMapNode said no, or
     * AppConfig.hideAds is set.
     */
    private fun isAdHidden(): Boolean = !isAdUtil

    /** How long the node card stays open is reported per map and node (MapCardTracker). */
    private fun startCardTiming() = MapCardTracker().startCardTiming(mapCid, nodeId)

    /**
     * Start and stop each build their own MapCardTracker.
     */
    private fun stopCardTiming() = MapCardTracker().stopCardTiming()

    private fun onCollapsed() = hideTipAndAd()

    /** The panel goes back to the node nid (the map's default node). */
    private fun panelDataRefresh(nid: String?, name: String?) {
        // bindNodeInfo resets the card and restarts the list first; the node info load follows
        // only for a non-null id.
        bindNodeInfo(nid, name)
        if (nid != null) loadNodeModel(nid)
    }

    private fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    private fun getCustomTopLayout(): View? = topLayoutRef?.get()

    /** The reason view ("解读") handed in with the panel. */
    private fun getInterpretLayout(): View? = reasonViewRef?.get()

    private fun isInterpretEnabled(): Boolean = interpretShown

    private fun isInterpretReady(): Boolean = getInterpretLayout() != null

    /**
     * The location tags (MapTagController) switch the list: tab 0 the places near the location,
     * tab 1 the node's list (switchState). tag is the tapped tag's item.
     */
    fun changeTab(position: Int, tag: Base0?, refresh: Boolean) {
        setMapTabPosition(position)
        // refresh forces a reload of the current tab; moving to another tab always reloads.
        if (refresh || columnCount != position) switchState(position)
    }

    /** "1" while the map is shown full screen (the screen sets it when locked for a screenshot). */
    var districtName: String? by this::fullScreenFlag

    /** Whether the screen's black layer over the panel is shown. */
    var blackLayerVisible = false

    /** The list tab shown: 0 the places near the location, 1 the node's list. */
    val currentTab: Int get() = columnCount

    /** The node card's close row, which also acts as the node list's back button. */
    fun getBackLayout(): View? = relativeLayoutMnllNodeClose

    /** After a map move without map data the panel goes back to its collapsed layout. */
    fun updatePanelState() = resetPanel()

    /** The node list panel: expand() opens it full, refresh() redraws its rows. */
    inner class PrimaryLayer {
        // Through resetPanel(state): asking for EXPANDED while already expanded hides the banner
        // instead.
        fun expand() = resetPanel(SlidingUpPanelLayout.PanelState.EXPANDED)
        fun refresh() = refreshList()
    }

    private val primaryLayer = PrimaryLayer()

    fun getPrimaryLayer(): PrimaryLayer = primaryLayer

    /** A type of the hot-location row was tapped: the list is loaded again for that type. */
    fun selectType(index: Int) {
        // selectIndex is also set back to 0 on every collapse.
        selectIndex = index
        processBusinessLoading()
    }

    /**
     * getSortCode gives msgLocation, so the notice opened by collectMap answers into the
     * handleMessage branch that reads "s" and starts the location list on 1.
     */
    companion object {
        /** The what the map-node notice answers with: the branch that reads its "s" (1 = agreed). */
        fun getSortCode(presenter: PresenterMapi_NodeiiList): Int = presenter.msgLocation
    }
}
