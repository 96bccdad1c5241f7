package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.ad.BannerAdHelper
import com.lorvinix.adapter.LiveListFragment0Adapter
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringUtils
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.LazyMapStrategyViewModel
import com.lorvinix.viewmodel.TengXunMapStrategyViewModel
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.lorvinix.viewmodel.map.VmBaseMap
import com.third.panel.SlidingUpPanelLayout
import java.lang.ref.WeakReference
import unnamed.GuideApi

class PresenterMapi_NodeiiList : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface,
    LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {

    private var lastSource: String? = null
    private var dataHolder: WeakCallbackHandler? = null
    private var hasClickCard = false

    private var mapController: GuideApi? = null

    private var retryCount: Int = 0


    private var pageSizeText: String? = "30"
    private var pageSize = 30


    private var mapCid: String? = ""
    private var nodeId: String? = ""
    private var locationName: String? = ""
    private var keyword: String? = ""
    private var cityName: String? = ""
    private var nodeName: String? = ""


    private var availableHeight: Int = 0
    private var topOffset: Int = 0
    private var maxCount: Int = 0


    private var nodeDesVisibility = 0
    private var contentVisibility = 0
    private var extraVisibility = 0
    private var footerVisibility = 0
    private var needsVisibilityRestore = false

    private lateinit var handler: Handler
    /**
     * The context, sliding layout and top view are held weakly. Methods that need them return
     * quietly once they have been collected.
     */
    private var contextRef: WeakReference<Context>? = null
    private var slidingLayoutRef: WeakReference<SlidingUpPanelLayout>? = null
    private var topViewRef: WeakReference<View>? = null
    private var contentText: TextView? = null
    private var nodeAllLayout: RelativeLayout? = null
    private var panelCollapsed = false
    private var loadingLayout: RelativeLayout? = null
    private var bottomLayout: RelativeLayout? = null
    private var bottomLayout2: RelativeLayout? = null
    private var footerLayout: RelativeLayout? = null
    private var containerLayout: RelativeLayout? = null
    private var tipLayout: RelativeLayout? = null


    private var mode: String? = null
    private var location: String? = null
    private var adapter: LiveListFragment0Adapter? = null
    private var liveModels: MutableList<LiveModel0>? = null
    private var cachedModels: MutableList<LiveModel0>? = null
    private var mapModels: MutableList<MapModel>? = null
    private var listener: NodeCallback? = null
    private var adHelper: BannerAdHelper? = null

    private lateinit var cityCode: String
    private var headerText: String? = null

    private var intent: Intent? = null
    private var columnCount: Int = 0

    private var loading: Boolean = false

    private var hasMoreData: Boolean = false


    private lateinit var clickSpan: ClickableSpan

    private var mCallback: NodeCallback? = null
    private var nodeTitle: String? = ""

    private var pageNumberText: String? = "1"
    private var cursor: Int = 0
    private var currentPage: Int = 1
    private var currentPage2: Int = 1


    private var baseList: MutableList<Base0> = mutableListOf<Base0>()



    private var collectStatus: String? = "0"

    private var refreshing = false

    // 值为 "1" 时，在 restoreHiddenViews 中重新显示对应视图
    private var restoreTopViewFlag: String? = null
    private var restoreBottomFlag: String? = null
    private var restorePanelFlag: String? = null

    // 半屏面板最多展示的次数
    private var maxPanelShowTimes: Int = 0
    private var panelStatus: Int = 0
    private var anchorPoint: Float = 0f
    private var scaleFactor: Float = 1.0f
    private var labelMaxWidth: Int = 0


    private var extraPanelLayout: RelativeLayout? = null
    private var firstLoad: Boolean = false
    private var displayed: Boolean = false
    private var paused: Boolean = false

    /**
     * 按地图记录半屏展示的次数，未超过上限时以锚点状态展开面板
     */
    fun showHalfPanel() {
        // A limit of 0 turns half-screen showing off completely, before any stored count is read.
        if (maxPanelShowTimes == 0) {
            logMessage(" - - - \u5173\u95ed \u534a\u5c4f \u5c55\u793a\uff1apanel\uff1areturn :last=" + lastSource)
            return
        }
        // The panel only opens when a source has been recorded.
        if (StringUtils.isEmpty(lastSource)) {
            logMessage(" - - - \u5173\u95ed \u534a\u5c4f \u5c55\u793a\uff1apanel\uff1a \u4e0d\u662f\u4ece \u5730\u56fe \u8fc7\u6765\uff1a return ")
            return
        }
        // The count for each map is stored in its own key and defaults to 1. The first showing
        // therefore logs 1, and the stored value is one ahead of the number of showings so far.
        val sharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapPanelCisu", Context.MODE_PRIVATE)
        val key = "map_" + mapCid
        val count = sharedPreferences.getInt(key, 1)
        // The panel is shown while the count is at most the limit. With a limit of 3 it opens on
        // counts 1, 2 and 3 and is refused from the fourth time on.
        if (count <= maxPanelShowTimes) {
            // If the context or the layout has been collected, the method returns before the
            // counter is written, so that attempt is not counted.
            val context = contextRef?.get() ?: return
            val layout = slidingLayoutRef?.get() ?: return
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The panel fills the space below the top offset, e.g. 1800 - 200 = 1600 px.
            params.height = availableHeight - topOffset
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layout.setScrollableViewHelper(com.third.panel.b())
            layout.setScrollableView(layout.findViewById<View>(R.id.recyclerViewMnll))
            layout.setAnchorPoint(anchorPoint)
            // The collapsed height is the dimension resource plus a fixed 100 px.
            layout.setPanelHeight(context.resources.getDimension(R.dimen.bdpanelheight10).toInt() + 100)
            layout.layoutParams = params
            layout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
            panelStatus = 2
            logMessage(" - - - \u7b2c \u591a\u5c11\uff1a\uff1a" + count + " \u6b21 \u534a\u5c4f\u5c55\u793a panel")
            // commit() writes synchronously, so the next call already reads the raised count.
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

    var marquee: Boolean = false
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
        // The saved visibilities are reapplied only when cursor is 0. The flag is then cleared, so
        // each saving is applied at most once.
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
        bannerShown = false
        tipLayout?.visibility = View.GONE
        adHelper?.hide()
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
        val context = contextRef?.get() ?: return
        if (context is LazyMapStrategyActivity_TengXun) {
            return
        } else if (context is LazyMapStrategyActivity) {
            return
        } else {
            var isRefreshing: Boolean? = false
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                val map: VmBaseMap? = context.viewModel as TengXunMapStrategyViewModel?
                isRefreshing = map?.isRefreshing()
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                val map: VmBaseMap? = context.viewModel as LazyMapStrategyViewModel?
                isRefreshing = map?.isRefreshing()
            }

            // A null result from the view model counts as not refreshing.
            if (isRefreshing == null) isRefreshing = false

            if (liveModels != null && liveModels!!.size > 0) {
                // Only the first six items are searched, and only the first node model found is
                // updated.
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
            // Contexts other than the two custom-map activities keep the default true. Only a null
            // from the view model becomes false.
            var isRefreshing: Boolean? = true
            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                val map: VmBaseMap? = context.viewModel as TengXunMapStrategyViewModel?
                isRefreshing = map?.isRefreshing()
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                val map: VmBaseMap? = context.viewModel as LazyMapStrategyViewModel?
                isRefreshing = map?.isRefreshing()
            }

            if (isRefreshing == null) isRefreshing = false

            // 检查列表是否有数据
            if (liveModels != null && liveModels!!.size > 0) {
                val size = liveModels!!.size.coerceAtMost(6)// 使用 size.coerceAtMost(6) 获取安全大小
                // -2 marks that no node model was found in the scanned range.
                var key = -2;
                // 使用更明确的索引处理
                for (i in 0 until size) {
                    val model = liveModels!![i]
                    if (model.viewType == 283) {
                        key = i;
                        break;
                    }
                }
                // Index 0 is excluded on purpose. A node model already at the head is kept, not
                // removed and re-added.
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
                    liveModels?.add(0, nodeModel)
                }
            }
        }
    }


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


    fun restoreHiddenViews() {
        // Each flag is cleared before its view is shown again. A view therefore reappears once per
        // time its flag is set to "1".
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


    fun getDataHolder(): WeakCallbackHandler? {
        return dataHolder
    }

    fun getNodeListener(): NodeCallback? {
        return listener
    }


    fun selectNode(name: String?) {
        this.headerText = name
        // Selecting a node resets the column count to 1. The listener is told only in mode "1".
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

    fun resetPanel(s: SlidingUpPanelLayout.PanelState) {
        val panelLayout = slidingLayoutRef?.get() ?: return
        // When the panel already has the requested state, panelCollapsed is set to true whatever
        // that state is, and a shown tip and ad are hidden.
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
     * Returns true only when a collapse was requested. It returns false when the layout is gone or
     * the panel is already collapsed.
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
        // A null or empty location is replaced with the placeholder text.
        if (location == null || "" == location) {
            this.locationName = "\u52a0\u8f7d\u4e2d..."
        }
        // The description view is looked up once and then reused. Its text is cleared and it is
        // hidden on every bind.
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

        val context = contextRef?.get()
        // These two activities show the location name. All other contexts show the formatted node
        // name followed by the placeholder.
        if (context is LazyMapStrategyActivity || context is LazyMapStrategyActivity_TengXun) {
            nodeNameLay?.text = this.locationName
        } else {
            nodeNameLay?.text = formattedName + "\u52a0\u8f7d\u4e2d..."
        }

        // displayed is consumed here, so the loading path below runs at most once per time it is
        // set.
        if (displayed) {
            displayed = false
            val m = "1";
            // In mode "1" the node area is hidden behind the loading layout, and the activity's
            // view model is asked to continue after location.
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


}
