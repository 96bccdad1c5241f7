package com.lorvinix.util.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.mvc.util.ActivityUtil
import com.mvc.util.ad.BannerAdHelper
import com.lorvinix.adapter.LiveListFragment0Adapter
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.MapModel
import com.lorvinix.model.NodeModel
import com.lorvinix.model.ZanCollectCommentModel
import com.lorvinix.util.CollectUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.span.BitmapSpan
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LiveDetailActivity
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.third.panel.SlidingUpPanelLayout
import java.lang.ref.WeakReference

/**
 * Presenter state for the map node list. Context and panels are held through weak references, and
 * methods that need them do nothing once they are gone.
 */
class PresenterMapi_NodeiiList : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface, LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {

    private var contentVisibility = 0
    private var nodeDesVisibility = 0
    private var extraVisibility = 0
    private var footerVisibility = 0
    private var intent0: Intent? = null
    private var nodeAllLayout: RelativeLayout? = null
    private var adapter: LiveListFragment0Adapter? = null
    private var nodeModel: NodeModel? = null
    private var collectUtil: CollectUtil<ZanCollectCommentModel>? = null
    private var connectionChecker: UserSession? = null
    private var locationPresenter: PresenterMap_NodeList_ForLocation? = null
    private var mapHelper: MapNavigationHelper? = null
    private var tagPopupLazy: MapDescriptionController? = null
    private var dataHelper: MapNavigator? = null
    private var recyclerView: RecyclerViewLoadMore0<LiveModel0>? = null
    private var liveList: List<LiveModel0>? = null
    private var bottomLayout: RelativeLayout? = null
    private var containerLayout: RelativeLayout? = null
    private var contentText: TextView? = null
    private var mapModels: List<MapModel>? = null
    private var hasClickCard = false
    private var bottomLayout2: RelativeLayout? = null
    private var count = 0
    private var footerLayout: RelativeLayout? = null
    private var bannerShown = false
    private var itemCount = 0
    private var firstCursor = 0
    private var cursor = 0
    private var hasMore2 = false
    private var displayed = false
    private var isLockOperate = false
    private var scrollEnabled2 = false
    private var panelOffset = 0
    private var anchorOffset = 0
    private var tagStartValue: String? = null
    private var tagEndValue: String? = null
    private var currentPage2 = 1
    private var nodeId: String? = ""
    private var nodeName: String? = ""
    private var keyword: String? = ""
    private var pageNumberText: String? = "1"
    private var areaName: String? = ""
    private var layoutMode = 1
    private var nodeTitle: String? = ""
    private var density = 1.0f
    private var hotelId: String? = ""
    private var panelState = 0
    private var anchor23 = 0f
    private var areaCode: String? = null
    private var cityCode: String = ""
    private var msgHotelInfo = 0
    private lateinit var extractedArrowSpan: ClickableSpan
    private var contextRef: WeakReference<Context>? = null
    private var limitView: LimitViewUtil? = null
    private var loadingLayout: RelativeLayout? = null
    private var adHelper: BannerAdHelper? = null
    private var adEnabled = false
    private var panelRef: WeakReference<SlidingUpPanelLayout>? = null
    private var titleLabel: TextView? = null
    private var subtitleView: TextView? = null
    private var footerIcon: ImageView? = null
    private var tagLayout: RelativeLayout? = null
    private var listLayout: RelativeLayout? = null
    private var refView: WeakReference<View>? = null
    private var panelRef2: WeakReference<View>? = null
    private var endRefView: WeakReference<View>? = null
    private var slidingPanelRef: WeakReference<SlidingUpPanelLayout>? = null

    fun updateTagText(showTagName: String?) {
        nodeTitle = showTagName
        // The title is stored before the context check, so it is kept even when the context is
        // gone.
        val context: Context = contextRef?.get() ?: return
        if (!StringHelper.isEmpty(nodeTitle)) {
            val refView = refView?.get()
            refView?.visibility = View.VISIBLE
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            val rp = RelativeLayout.LayoutParams(-1, -2)
            // Adding 0.5 before toInt rounds to the nearest pixel, e.g. 27.6px becomes 28 instead
            // of 27.
            val margin5 = (context.resources.getDimension(R.dimen.dp10) + 0.5).toInt()
            rp.leftMargin = margin5
            rp.rightMargin = margin5
            var bottomMargin = 0
            // bottom margin depends on the screen density
            if (density >= 4f) {
                // Thresholds are checked from highest to lowest, so the first match wins. Denser
                // screens get a smaller dp margin, e.g. 4.0 gives dp95, 3.0 gives dp105 and 2.0 or
                // less gives dp115. Reordering would send 4.0 into a lower branch.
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
            // When layoutMode is not 1 and a card has been clicked, the density margin is dropped.
            // The tag view sits above relativeLayoutMnllTagOut and overlaps it by dp2 through a
            // negative bottom margin.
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
            // The controller is created only once, bound to the tag view present at that moment.
            if (tagPopupLazy == null) {
                tagPopupLazy = MapDescriptionController(context, refView)
            }
            tagPopupLazy?.prepare()
            tagPopupLazy?.setShowing(false)
            tagPopupLazy?.setContent(nodeTitle, cursor)
            tagPopupLazy?.setTags(tagStartValue, tagEndValue)
            tagPopupLazy?.update(nodeTitle)
        } else {
            val refView = refView?.get()
            // An empty title hides the tag view and leaves the controller untouched.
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

    fun getLocationText(): String? {
        return hotelId
    }

    fun getListLayout(): RelativeLayout? {
        return listLayout
    }

    fun resetPanel() {
        val context = contextRef?.get()
        if (context != null) {
            val mRefView = panelRef?.get()
            if (null != mRefView) {
                val rpSecond = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Panel height is cursor minus panelOffset, e.g. 1200 - 300 = 900px.
                rpSecond.height = cursor - panelOffset
                rpSecond.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                mRefView.setScrollableViewHelper(com.third.panel.b())
                val scroller = mRefView.findViewById<View>(R.id.recyclerViewMnll)
                mRefView.setScrollableView(scroller)
                mRefView.setAnchorPoint(anchor23)
                // The extra 100 is added in raw pixels, not dp.
                mRefView.setPanelHeight(context.resources.getDimension(R.dimen.bdpanelheight10).toInt() + 100)
                mRefView.setLayoutParams(rpSecond)
                mRefView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                // -1 records that the panel was reset to collapsed.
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
        val pre = getNodeNamePrefix()
        // Each call adds the prefix again. trimNodeName only trims whitespace and does not remove
        // it.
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
        if (context != null) {
            // The two tag checks are separate ifs, not else-if. The match is case-insensitive and
            // type carries the live id.
            if (context is String && "HolderLive0".equals(context, ignoreCase = true) && type is String) {
                // One Intent is reused for every click, and the "info" extra is overwritten each
                // time.
                if (null == intent0) {
                    intent0 = Intent()
                }
                val info = Info()
                info.setLive_id(type)
                // If the activity has been collected, nothing is launched.
                val ctx = contextRef?.get() ?: return
                // The view model hears about the click before the detail screen starts. Other
                // contexts only start the activity.
                if (ctx is LazyMapStrategyActivity) {
                    val vmLazyMapStrategyActivity: VmLazyMapStrategyActivity? = ctx.getViewModel()
                    vmLazyMapStrategyActivity?.onLiveItemClick(anchorOffset, nodeId, type)
                } else if (ctx is LazyMapStrategyActivity_TengXun) {
                    val vmLazyMapStrategyActivity2: VmLazyMapStrategyActivity_TengXun? = ctx.getViewModel()
                    vmLazyMapStrategyActivity2?.onLiveItemClick(anchorOffset, nodeId, type)
                }
                intent0?.setClass(ctx, LiveDetailActivity::class.java)
                intent0?.putExtra("info", info)
                ctx.startActivity(intent0)
            }
            if (context is String && "HolderHotLocation".equals(context, ignoreCase = true) && type is String) {
                val message = " - - - click: Holder.location     nid =$type  , p =$v"
                // Set before matching so that isHotLocationClicked already reports true.
                displayed = true
                val ctx = contextRef?.get()
                if (ctx != null) {
                    // The context must be an Activity here, or the cast throws.
                    ActivityUtil.process(ctx as Activity)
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
        return this.pageNumberText
    }

    fun getLoadingLayout(): RelativeLayout? {
        return loadingLayout
    }

    fun updateVisibilities() {
        val titleVisibility = contentText?.visibility
        // Anything but VISIBLE, including INVISIBLE or a missing view, is recorded as GONE.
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

    /**
     * This writes the same field as setAreaName, so the last call wins.
     */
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

    fun setMapHelper(mapHelper: MapNavigationHelper?) {
        this.mapHelper = mapHelper
    }

    /**
     * This fills slidingPanelRef, not the panel used by resetPanel.
     */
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

    /**
     * This is the tag view that updateTagText positions, shows or hides.
     */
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

    fun setLocationPresenter(locationPresenter: PresenterMap_NodeList_ForLocation?) {
        this.locationPresenter = locationPresenter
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

    /**
     * This stores panelRef2, which is separate from the SlidingUpPanelLayout that resetPanel
     * resets.
     */
    fun setPanelRef(panelRef: WeakReference<View>?) {
        this.panelRef2 = panelRef
    }

    fun setImageSpan(resId: Int, spanStr: SpannableStringBuilder, end: Int) {
        val context = contextRef?.get()
        if (context != null) {
            val bitmap = BitmapFactory.decodeResource(context.resources, resId)
            // The bitmap replaces the single character at end - 1. end must be between 1 and the
            // builder's length, or setSpan throws. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spanStr.setSpan(BitmapSpan(context, bitmap, 1), end - 1, end, 33)
        }
    }

    fun getMapModels(): List<MapModel>? {
        return mapModels
    }

    /**
     * This is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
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
     * This stores panelRef, the panel that resetPanel moves. setSlidingRef fills a different
     * field.
     */
    fun setSlidingPanelRef(slidingPanelRef: WeakReference<SlidingUpPanelLayout>?) {
        this.panelRef = slidingPanelRef
    }
}
