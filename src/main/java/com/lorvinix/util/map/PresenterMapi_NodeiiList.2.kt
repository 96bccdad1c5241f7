package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.third.panel.PanelScrollHelper
import com.third.panel.SlidingUpPanelLayout
import java.lang.ref.WeakReference

/**
 * Presenter for the node list in the map's sliding bottom panel. It holds the context and the
 * panel only through weak references, so once either is collected the setup below does nothing.
 */
class PresenterMapi_NodeiiList : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface, LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {
    private var infoText: String? = null
    private var panelHidden: String? = null
    private var intent: Intent? = null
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
        // If the context or the layout has already been collected, the method returns without
        // touching the panel or adding a listener.
        var context: Context? = mContext?.get()
        if (context != null) {
            val layout: SlidingUpPanelLayout? = panelLayout?.get()
            if (layout != null) {
                // Only the exact string "1" hides the panel. Null or any other value shows it and
                // clears panelHidden. INVISIBLE keeps the panel's space in the layout, where GONE
                // would drop it.
                if ("1" == hidden) {
                    layout.visibility = View.INVISIBLE
                    panelHidden = "1"
                } else {
                    layout.visibility = View.VISIBLE
                    panelHidden = null
                }
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // The panel height is the parent height minus the bottom margin. For example, a
                // parent of 1920 px with a 120 px margin gives an 1800 px panel.
                params.height = panel_parent_height - margin_bottom
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // The scroll helper and the scrollable list decide whether a vertical drag scrolls
                // the list or moves the panel, so both must be set before the user can drag.
                layout.setScrollableViewHelper(PanelScrollHelper())
                layout.setScrollableView(layout.findViewById(R.id.recyclerViewMnll))
                layout.setAnchorPoint(anchorPoint)
                // The two custom activity types collapse the panel to a 1 px strip, so it is
                // practically hidden while collapsed but not at zero height.
                if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                    layout.setPanelHeight(1)
                } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                    layout.setPanelHeight(1)
                } else {
                    // getDimension returns pixels as a float, and toInt truncates them. With 150.7
                    // px the collapsed height becomes 150 + 100 = 250 px.
                    layout.setPanelHeight(context!!.resources.getDimension(R.dimen.bdpanelheight10).toInt() + 100)
                }
                layout.setLayoutParams(params)
                layout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
                    override fun onPanelStateChanged(view: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
                        printLog(" previousState =$previousState   newState =$newState")
                        // The drag flag and the interpretation view are turned on only when a drag
                        // starts from COLLAPSED. Every other state change turns both off.
                        if (SlidingUpPanelLayout.PanelState.DRAGGING == newState && SlidingUpPanelLayout.PanelState.COLLAPSED == previousState) {
                            setDragStarted(true)
                            setInterpretShown(true)
                        } else {
                            setDragStarted(false)
                            setInterpretShown(false)
                        }
                        // This block and the matching TengXun block below apply the same state
                        // rules to each activity type. Only the reporting and view-model calls
                        // differ.
                        if (context is LazyMapStrategyActivity) {
                            when (newState) {
                                SlidingUpPanelLayout.PanelState.EXPANDED -> {
                                    val stateLog = " - - - panel.EXPANDED  : need_lock=" + isNeedLock() + "  "
                                    // Panel types 0, 1 and 2 each report the expand event with
                                    // their own type. Any other type reports nothing.
                                    if (getPanelType() == 0) {
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.reportNodeExpanded(getNid(), 0)
                                    } else if (getPanelType() == 1) {
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.reportNodeExpanded(getNid(), 1)
                                    } else if (getPanelType() == 2) {
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.reportNodeExpanded(getNid(), 2)
                                    }
                                    // The expanded header views are shown only in full-screen mode
                                    // "1" with bar state 0. Either check failing leaves them as
                                    // they were.
                                    if ("1" == getFullScreenFlag() && getBarState() == 0) {
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedTopLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedHeaderLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedToolbarLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.setMapButtonsVisible(false)
                                    }
                                }
                                SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                                    val stateLog = " - - - panel.COLLAPSED  : need_lock=" + isNeedLock() + "  "
                                    (context as LazyMapStrategyActivity?)?.getViewModel()?.getMapCardTracker()?.cancel()
                                    stopCardTiming()
                                    (context as LazyMapStrategyActivity?)?.getViewModel()?.onPanelCollapsed()
                                    // The flag is cleared before the markers are restored, so one
                                    // collapse restores them at most once.
                                    if (isNeedRestore()) {
                                        setNeedRestore(false)
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.restoreMarkers()
                                    }
                                    onCollapsed()
                                    if ("1" == getFullScreenFlag()) {
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedTopLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedHeaderLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedToolbarLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.setMapButtonsVisible(true)
                                    }
                                }
                                SlidingUpPanelLayout.PanelState.ANCHORED -> {
                                    val stateLog = " - - - panel.ANCHORED  : need_lock=" + isNeedLock() + "  "
                                    // lastPanelState is still the previous settled state here,
                                    // because it is updated only at the end of this callback.
                                    // Coming back from EXPANDED to ANCHORED skips the reports and
                                    // leaves the timing that is already running. Only a first
                                    // arrival at ANCHORED starts it.
                                    if (SlidingUpPanelLayout.PanelState.EXPANDED == lastPanelState) {
                                        printLog(" - - - card \u8ba1\u65f6\u5df2\u7ecf\u5f00\u59cb\uff0c\u4e0d\u518d\u91cd\u590d: \u5168\u5c4f\u56de\u5230\u534a\u5c4f")
                                    } else {
                                        if (getPanelType() == 0) {
                                            setPanelActive(true)
                                            (context as LazyMapStrategyActivity?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                            (context as LazyMapStrategyActivity?)?.getViewModel()?.reportNodeAnchored(getNid())
                                            (context as LazyMapStrategyActivity?)?.getViewModel()?.onAnchoredFirst()
                                        } else if (getPanelType() == 1) {
                                            setPanelActive(true)
                                            (context as LazyMapStrategyActivity?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                        } else if (getPanelType() == 2) {
                                            setPanelActive(true)
                                            (context as LazyMapStrategyActivity?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                        }
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.onPanelAnchored()
                                        startCardTiming()
                                    }
                                    if ("1" == getFullScreenFlag()) {
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedTopLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedHeaderLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.getBinding()?.expandedToolbarLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity?)?.getViewModel()?.setMapButtonsVisible(false)
                                    }
                                    // The banner container is always made visible at ANCHORED. The
                                    // ad itself loads only when ads are not hidden, the hotel id
                                    // is not empty and ads are enabled.
                                    getBannerContainer()?.visibility = View.VISIBLE
                                    if (!isAdHidden() && StringHelper.isNotEmpty(getHotelId()) && isAdEnabled()) {
                                        getBannerAdHelper()?.showBanner(0, "YOUR_AD_SLOT_ID", "\u5730\u56fe\u8be6\u60c5")
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        if (context is LazyMapStrategyActivity_TengXun) {
                            when (newState) {
                                SlidingUpPanelLayout.PanelState.EXPANDED -> {
                                    if (getPanelType() == 0) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportNodeExpanded(getNid(), 0)
                                    } else if (getPanelType() == 1) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportNodeExpanded(getNid(), 1)
                                    } else if (getPanelType() == 2) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49_\u5168\u5c4f")
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportNodeExpanded(getNid(), 2)
                                    }
                                    if ("1" == getFullScreenFlag() && getBarState() == 0) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedTopLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedHeaderLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedToolbarLayout?.visibility = View.VISIBLE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.setMapButtonsVisible(false)
                                    }
                                }
                                SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                                    (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getCardTracker()?.cancel()
                                    stopCardTiming()
                                    (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.onPanelCollapsed()
                                    if (isNeedRestore()) {
                                        setNeedRestore(false)
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.restoreMarkers()
                                    }
                                    onCollapsed()
                                    if ("1" == getFullScreenFlag()) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedTopLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedHeaderLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedToolbarLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.setMapButtonsVisible(true)
                                    }
                                }
                                SlidingUpPanelLayout.PanelState.ANCHORED -> {
                                    if (SlidingUpPanelLayout.PanelState.EXPANDED == lastPanelState) {
                                        printLog(" - - - card \u8ba1\u65f6\u5df2\u7ecf\u5f00\u59cb\uff0c\u4e0d\u518d\u91cd\u590d: \u5168\u5c4f\u56de\u5230\u534a\u5c4f")
                                    } else {
                                        if (getPanelType() == 0) {
                                            setPanelActive(true)
                                            (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                            (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportNodeAnchored(getNid())
                                            (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.onAnchoredFirst()
                                        } else if (getPanelType() == 1) {
                                            setPanelActive(true)
                                            (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                        } else if (getPanelType() == 2) {
                                            setPanelActive(true)
                                            (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.reportEvent("\u5c55\u5f00\u5e95\u90e8\u62bd\u5c49")
                                        }
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.onPanelAnchored()
                                        startCardTiming()
                                    }
                                    if ("1" == getFullScreenFlag()) {
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedTopLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedHeaderLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.getBinding()?.expandedToolbarLayout?.visibility = View.GONE
                                        (context as LazyMapStrategyActivity_TengXun?)?.getViewModel()?.setMapButtonsVisible(false)
                                    }
                                    getBannerContainer()?.visibility = View.VISIBLE
                                    // These are the same three ad conditions as in the branch
                                    // above, nested here so each one can be logged on its own.
                                    if (!isAdHidden()) {
                                        val hotelLog = " - - - -  showBanner hotelId=" + getHotelId()
                                        if (StringHelper.isNotEmpty(getHotelId())) {
                                            val adLog = " - - - -  showBanner ad_kaiguan=" + isAdEnabled()
                                            if (isAdEnabled()) {
                                                getBannerAdHelper()?.showBanner(0, "YOUR_AD_SLOT_ID", "\u5730\u56fe\u8be6\u60c5")
                                            }
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                        // The list is refreshed on collapse only when currentPosition is 2.
                        if (2 == currentPosition && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                            refreshList()
                        }
                        // Every collapse resets the selection to index 0 and marks the panel
                        // active again, whatever state it came from.
                        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                            setSelectIndex(0)
                            setPanelActive(true)
                            // If a default nid exists and differs from the current nid (ignoring
                            // case), the panel reloads with the default node. The value
                            // "zdy_no_nid" skips that reload. A null default goes to the else
                            // branch.
                            if (getNidDefault() != null && !getNidDefault().equals(getNid(), true)) {
                                printLog(" - - \u6536\u8d77\u62bd\u5c49\u4e4b\u540e\uff0c\u91cd\u7f6epanel\u6570\u636e \u4e3a default")
                                if ("zdy_no_nid" != getNidDefault()) {
                                    setPanelReset(true)
                                    panelDataRefresh(getNidDefault(), getNodeTitleDefault())
                                }
                            } else {
                                val nidLog = " - - - \u6536\u8d77\u62bd\u5c49\uff0c  0005  , nid_default=" + getNidDefault() + "  ,  nid=" + getNid()
                                printLog(" - - \u6536\u8d77\u62bd\u5c49\u4e4b\u540e\uff0cnid = default \uff0c\u4e0d\u9700\u8981\u91cd\u7f6e")
                                // When the current nid already matches the default, only
                                // full-screen mode "1" resets the default node in the view model.
                                if ("1" == getFullScreenFlag()) {
                                    val current: Context? = getContextReference()?.get()
                                    if (current != null) {
                                        if (current is LazyMapStrategyActivity) {
                                            current.getViewModel()?.resetDefaultNode()
                                        } else if (current is LazyMapStrategyActivity_TengXun) {
                                            current.getViewModel()?.resetDefaultNode()
                                        }
                                    }
                                }
                            }
                            // The default marker tag and the "back_up" action are recorded on
                            // every collapse, for both activity types.
                            if (context is LazyMapStrategyActivity) {
                                (context as LazyMapStrategyActivity).getViewModel()?.setDefaultMarkerTag("panel_\u9ed8\u8ba4\u8282\u70b9")
                                (context as LazyMapStrategyActivity).getViewModel()?.reportAction("back_up")
                            } else if (context is LazyMapStrategyActivity_TengXun) {
                                (context as LazyMapStrategyActivity_TengXun).getViewModel()?.setPanelMarkerTag("panel_\u9ed8\u8ba4\u8282\u70b9")
                                (context as LazyMapStrategyActivity_TengXun).getViewModel()?.reportAction("back_up")
                            }
                            // The custom activities reset their own panel content on collapse as
                            // well.
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                (context as LazyMapStrategyActivity_TengXun_Zdy?)?.getViewModel()?.resetCustomPanel()
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                (context as LazyMapStrategyActivity_BaiDu_Zdy?)?.getViewModel()?.resetCustomPanel()
                            }
                        }
                        // remember the last settled state, dragging is transient
                        if (newState != null && newState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                            // DRAGGING is never stored, so a drag from EXPANDED that settles at
                            // ANCHORED still counts as coming from EXPANDED in the ANCHORED branch
                            // above.
                            lastPanelState = newState
                        }
                        // The custom top layout is made visible at ANCHORED or EXPANDED for the
                        // custom activities. Nothing in this listener hides it again on collapse.
                        if (newState != null && (newState == SlidingUpPanelLayout.PanelState.ANCHORED || newState == SlidingUpPanelLayout.PanelState.EXPANDED)) {
                            val current: Context? = getContextReference()?.get()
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
                        // The check runs only once the slide offset passes 0.2, and only while
                        // interpretation is enabled and ready. The library reports 0 at collapsed
                        // and 1 at fully expanded.
                        if (isInterpretEnabled() && slideOffset > 0.2f && isInterpretReady()) {
                            val visibility: Int? = getInterpretLayout()?.visibility
                            if (visibility != null && visibility == View.VISIBLE) {
                                printLog(" onPanelSlide \u9690\u85cf \u89e3\u8bfb=  ")
                                setInterpretShown(false)
                            }
                            if (visibility != null && View.GONE == visibility) {
                                printLog(" onPanelSlide \u663e\u793a \u89e3\u8bfb=  ")
                                setInterpretShown(false)
                            }
                        }
                    }
                })
                // Every setup ends with the panel collapsed, after the height, anchor and listener
                // are in place.
                layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            }
        }
    }
}
