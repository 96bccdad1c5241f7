package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.third.panel.SlidingUpPanelLayout
import java.lang.ref.WeakReference
import unnamed.GuideApi

 class PresenterMapi_NodeiiList:
    Handler.Callback, LimitViewUtil.LimitInterface,
    BaseRecyclerViewAdapter1023.AdapterInterface,
    LimitViewUtil.MoreThanInterface {

    /**
     * The context and views are held weakly so this presenter does not keep them reachable.
     */
    private var contextRef: WeakReference<Context?>? = null
    private var recyclerView: RecyclerViewLoadMore0<LiveModel0>? = null
    private var messageHandler: WeakCallbackHandler? = null
    private var connectionChecker: UserSession? = null
    private var intent: Intent? = null

    private var panelRef: WeakReference<SlidingUpPanelLayout?>? = null
    private var refView: WeakReference<View?>? = null
    private var panelRef2: WeakReference<View?>? = null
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


    private var hasClickCard = false

    fun setListAdapter(messageHandler: WeakCallbackHandler?) {
        this.messageHandler = messageHandler
    }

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
    private var areaName: String? = ""
    private var nodeTitle: String? = ""
    private var mode: String? = null
    private var linkUrl: String? = null
    private var tagHiddenFlag: String? = null
    private var retryCount = 0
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
        // A null or empty list returns before any field changes, so the previous binding stays in
        // place.
        if (nodes == null || nodes.size == 0) return
        this.mapModels = nodes
        this.mapCid = mapCid
        this.areaCode = areaCode
        this.nodeId = nodeId
        this.areaName = areaName
        this.nodeTitle = reason
        // cursor holds the phoneHei argument, and the anchor calculation below divides by it.
        this.cursor = phoneHei
        this.lastSource = lastSource
        this.density = density
        // An empty, null or non-numeric errorCount leaves retryCount at 0, because a
        // NumberFormatException from toInt is caught.
        if (StringHelper.isEmpty(errorCount)) {
            retryCount = 0
        } else {
            try {
                retryCount = errorCount?.toInt()?:0
            } catch (ex: Exception) {
                retryCount = 0
            }
        }
        // layoutMode is the node count. A value of 1 means a single node, which disables the tag
        // strip and the above-tags placement below.
        layoutMode = nodes.size
        if (layoutMode == 0) {
            layoutMode = 1
        }
        // Without a live context, the fields above stay updated but no view is touched.
        val ctx = contextRef?.get()?:return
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
        // Each bind replaces any handler passed to setListAdapter with a new one bound to this
        // presenter.
        messageHandler = WeakCallbackHandler(this)
        dividerHeight = ctx.resources.getDimension(R.dimen.dp2).toInt()
        // The page is set to 2 before initRecyclerView, which receives it as its first argument.
        this.currentPage2 = 2

        panelOffset = ctx.resources.getDimension(R.dimen.dp40).toInt()
        // Both anchors are fractions of the height left once panelOffset is removed. For example,
        // cursor 2000 and panelOffset 120 give anchor23 = 1333.3 / 1880 ≈ 0.709 and anchor042 =
        // 840 / 1880 ≈ 0.447.
        anchor23 = (cursor.toFloat() * 1.0f * 2 / 3)/(cursor.toFloat() - panelOffset.toFloat())
        anchor042 = (cursor.toFloat() * 1.0f * 0.42f)/(cursor.toFloat() - panelOffset.toFloat())

        logMessage(" - - - "+ "phoneHei="+cursor + " , title="+panelOffset+" , anchor_2_3="+anchor23+"  "+" anchor_0_42="+anchor042)

        val v = panelRef?.get()
        configurePanel(country)

        if (!StringHelper.isBlank(nodeTitle)) {
            val layout = refView?.get()
            // When country is "1", the reason view is kept in layout but hidden, and linkUrl
            // records that state.
            if ("1" == country) {
                layout?.visibility = View.INVISIBLE
                linkUrl = "1"
            } else {
                layout?.visibility = View.VISIBLE
                linkUrl = null
            }
            // Adding 0.5 before toInt rounds the positive pixel size to the nearest integer.
            val margin = (ctx.resources.getDimension(R.dimen.dp10) + 0.5).toInt()
            val p = RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT)
            val density23 = density.toFloat()
            // Denser screens get a smaller bottom margin. A density of 2 or below always uses
            // dp115.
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
            // With several nodes and the card shown, the reason view sits directly above the tag
            // strip and overlaps it by dp2 through a negative margin. Otherwise it is pinned to
            // the parent bottom.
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
            if (closeableHelper == null) {
                closeableHelper = MapDescriptionController(ctx, layout)
            }
            closeableHelper?.initReason(nodeTitle,cursor)
            closeableHelper?.initFold(firstCursor, bannerId)
            closeableHelper?.bindReason(nodeTitle)
        }

        nodeAllLayout = v?.findViewById(R.id.relativeLayoutMnll_node_all)
        containerLayout = v?.findViewById(R.id.RelativeLayoutBaoCuo)

        val rlNavigate = nodeAllLayout?.findViewById(R.id.relativeLayoutMnllNodeDaohang) as RelativeLayout?
        rlNavigate?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // With no keyword, the status is read from the "SPMapCidGuanXi" preferences,
                    // keyed by C() when it is non-empty and by the map id otherwise.
                    if (this@PresenterMapi_NodeiiList.getKeyword() == null || "".equals(this@PresenterMapi_NodeiiList.getKeyword() , true)) {
                        val prefs: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", 0)
                        if (!StringHelper.isEmpty(this@PresenterMapi_NodeiiList.C())) {
                            this@PresenterMapi_NodeiiList.setExtraInfo(prefs.getString("country_status_" + this@PresenterMapi_NodeiiList.C(), ""))
                        } else {
                            this@PresenterMapi_NodeiiList.setExtraInfo(prefs.getString("country_status_mapid_" + this@PresenterMapi_NodeiiList.getMapId(), ""))
                        }
                    }
                    // The navigator is created once, on the first click, and reused by later
                    // clicks.
                    if (this@PresenterMapi_NodeiiList.getResultHolder() == null) {
                        this@PresenterMapi_NodeiiList.setDataHelper(
                            MapNavigator(ctx, false, "" , this@PresenterMapi_NodeiiList.getSortKey(), 0.0,0.0)
                        )
                    }
                    var nodeName = ((this@PresenterMapi_NodeiiList.getNodeNameLayout()?.findViewById(R.id.tvMnllNodeName)) as TextView?)?.text?.toString()?.trim()?.toString()
                    this@PresenterMapi_NodeiiList.getResultHolder()?.setPlaceInfo(nodeName, this@PresenterMapi_NodeiiList.getKeyword())
                    // Three coordinate pairs are passed so the chooser can hand the matching pair
                    // to whichever map app is picked.
                    this@PresenterMapi_NodeiiList.getResultHolder()?.setCoordinates(this@PresenterMapi_NodeiiList.getNodeModel()?.lng,this@PresenterMapi_NodeiiList.getNodeModel()?.lat,this@PresenterMapi_NodeiiList.getNodeModel()?.lng_tx,this@PresenterMapi_NodeiiList.getNodeModel()?.lat_tx,this@PresenterMapi_NodeiiList.getNodeModel()?.lng_google,this@PresenterMapi_NodeiiList.getNodeModel()?.lat_google)
                    this@PresenterMapi_NodeiiList.getResultHolder()?.showMapChooser()

                    if(ctx is LazyMapStrategyActivity_TengXun){
                        ctx.viewModel?.reportMapClick( "抽屉_导航")
                    }
                    if(ctx is LazyMapStrategyActivity){
                        ctx.viewModel?.logMapDetail( "抽屉_导航")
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

        // This uses the same condition as the reason placement above, so tags only show when the
        // reason view is anchored above them.
        if(layoutMode>1 && hasClickCard){
            if ("1" == country) {
                bottomLayout?.visibility = View.INVISIBLE
                tagHiddenFlag = "1"
            } else {
                bottomLayout?.visibility = View.VISIBLE
                tagHiddenFlag = null
            }
            // A new tag controller is built on every bind that shows tags.
            callback = MapTagController(ctx, bottomLayout, yddTags)
            callback?.bindMapTags(nodes)
        }else{
            bottomLayout?.visibility = View.GONE
        }

        this.recyclerView = v?.findViewById(R.id.recyclerViewMnll)
        this.initRecyclerView(currentPage2, LiveModel0())
        // The match is case-insensitive. For this id, no list data is requested.
        if ("zdy_no_nid".equals(nodeId,true)) {
            logMessage(" node presenter   nid = zdy_no_nid  ,  return " )

        } else {
            // Mode "1" hides the node-all layout and loads through the handler message. Any other
            // mode shows placeholders first and then queries directly.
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
}
