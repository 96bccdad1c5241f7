/*
 * Adapts a list of LiveModel0 items to a RecyclerView whose rows sit in a
 * StaggeredGridLayoutManager, choosing a holder class from each item's view type code. The init
 * block reads screen metrics from ScreenHelper and dimension resources once, and derives picture
 * and column sizes that onBindViewHolder hands to the holders. Most holder types are forced to
 * span every grid column, while HolderLive0 and HolderAd0 keep the layout params the layout
 * manager gives them. Holders receive this adapter as their HolderInterface0520, so their events
 * pass through dispatchParams to the registered AdapterInterface. A one-shot doRefresh flag is set
 * before a refresh and consumed by the next HolderHotLocationType bind.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderAdNodeBinding
import com.zenvabex.app.databinding.ViewholderHotLocationBinding
import com.zenvabex.app.databinding.ViewholderHotLocationTypeBinding
import com.zenvabex.app.databinding.ViewholderNodeBeizhuBinding
import com.zenvabex.app.databinding.ViewholderNodeMapEntranceBinding
import com.zenvabex.app.databinding.ViewholderNodeWenzhangBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.RegionUtil
import com.lorvinix.model.Base
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.NodeModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAd0
import com.dalnelin.HolderAd_Node
import com.dalnelin.HolderDivider0
import com.dalnelin.HolderFilter
import com.dalnelin.HolderHotLocation
import com.dalnelin.HolderHotLocationType
import com.dalnelin.HolderLive0
import com.dalnelin.HolderPanelHead
import com.dalnelin.HolderZhanWei
import com.dalnelin.Holder_Node_BeiZhu
import com.dalnelin.Holder_Node_Map_Entrance
import com.dalnelin.Holder_Node_Wenzhang
import unnamed.BindingComponent
import unnamed.PrefKeys

/**
 * The context and list go to BaseRecyclerViewAdapter1023, and the callback is registered in init;
 * context must be non-null and ScreenHelper must return a PicModel, or the !! calls in init throw.
 */
class LiveListFragment0Adapter(
        c: Context?,
        lis: MutableList<LiveModel0>?,
        mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) : BaseRecyclerViewAdapter1023<LiveModel0, Any>(c, lis), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {

    /**
     * Read only when binding Holder_Node_BeiZhu, so set them before that row is bound.
     */
    var nodeTitle: String? = null
    var nodeSubtitle: String? = null
    /**
     * Passed with regionName to HolderAd0.setTags on every ad bind.
     */
    private var userName: String? = ""
    var picModel: PicModel? = null
    /**
     * Passed with picMargin to HolderLive0 and HolderAd0 only.
     */
    var spacing = 0
    private var picMargin = 0
    private var regionName: String? = null
    var density = 0f
    var sidePadding = 0
    /**
     * Three-column picture size shared by the panel-head and hot-location holders.
     */
    var pic1Wid = 0
    var pic1Hei = 0
    /**
     * Column widths are chosen by screen density in init and go only to the two hot-location
     * holders.
     */
    var leftColumnWidth = 0
    var rightColumnWidth = 0
    /**
     * Read only by HolderHotLocation binds.
     */
    var showDivider = false
    var scal = 0

    /**
     * setAdapterCallback runs first so adapterCallback is in place before any holder can call
     * dispatchParams.
     */
    init {
        setAdapterCallback(mAdapterInterface)
        picModel = ScreenHelper.currentPicModel()
        spacing = context!!.resources.getDimension(R.dimen.dp5).toInt()
        picMargin = context!!.resources.getDimension(R.dimen.livepicmarign0).toInt()
        regionName = RegionUtil.getInstance().currentFeedShowName
        val sharedPreferences = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key yields the given default string; if getSharedPreferences returned null,
        // userName would become null.
        userName = sharedPreferences?.getString(PrefKeys.USER_NAME_KEY, "老用户")
        density = picModel!!.density
        val picWid = picModel!!.width
        sidePadding = context!!.resources.getDimension(R.dimen.dp5).toInt()
        scal = context!!.resources.getDimension(R.dimen.dp5).toInt()
        // 三列宽度，高宽比 248:185
        pic1Wid = (picWid - sidePadding - sidePadding - scal - scal) / 3
        // Height keeps a 248:185 ratio with integer truncation, e.g. picWid 1080 and dp5 = 15 px
        // give pic1Wid (1080-15-15-15-15)/3 = 340 and pic1Hei 340*248/185 = 455.
        pic1Hei = pic1Wid * 248 / 185
        // Adding 0.5 before toInt rounds the pixel size to the nearest integer instead of
        // truncating it.
        val dp100 = (context!!.resources.getDimension(R.dimen.dp100) + 0.5).toInt()
        leftColumnWidth = picWid / 2
        // Each branch sets both columns to the same width, e.g. width 1080 at density 3.0 with
        // dp100 = 300 gives 540-100 = 440 each; at 3.5 and above each is 540, and below 2.5 each
        // is 360.
        if (density >= 3.5) {
            leftColumnWidth = picWid / 2
            rightColumnWidth = picWid / 2
        } else if (density >= 3.0) {
            leftColumnWidth = picWid / 2 - dp100 / 3
            rightColumnWidth = picWid / 2 - dp100 / 3
        } else if (density >= 2.5) {
            leftColumnWidth = picWid / 2 - dp100 / 2
            rightColumnWidth = picWid / 2 - dp100 / 2
        } else {
            leftColumnWidth = picWid / 3
            rightColumnWidth = picWid / 3
        }
    }

    /**
     * Only stores the flag; rows already on screen keep the old value until they are bound again.
     */
    fun applyShowDivider(show: Boolean) {
        showDivider = show
    }

    // 判断本次是否刷新了
    var doRefresh = false
        private set

    /**
     * Call before notifying a data change so that the next HolderHotLocationType bind calls
     * resetTagsDrawn.
     */
    fun markRefresh() {
        doRefresh = true
    }

    /**
     * Unlike markRefresh, this can also clear a pending refresh.
     */
    fun aply(refresh: Boolean) {
        doRefresh = refresh
    }

    /**
     * p1 和 p2是额外参数
     */
    override fun dispatchParams(tag: Any?, p1: Any?, p2: Any?) {
        // Holders call this through HolderInterface0520; if no callback was registered, the call
        // is skipped.
        adapterCallback?.adapterInterface0(tag, p1, p2)
    }

    /**
     * Branches on the holder's class, not on the view type, so each holder made in
     * onCreateViewHolder gets its own binding path; holder types with no branch here are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var t: Base? = null
        when (holder) {
            is HolderLive0 -> {
                // The item is passed as is, so a null item reaches bindLive; these rows keep their
                // existing layout params and so take one grid column.
                t = dataList?.get(position)
                holder.bindLive(t, position, spacing, picMargin)  // LiveModel0
            }
            is HolderPanelHead -> {
                // 设置layoutparams
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // isFullSpan makes the row stretch across every column of the staggered grid
                // instead of taking a single cell.
                layoutParams0.isFullSpan = true // 全屏显示
                holder.itemView.layoutParams = layoutParams0
                t = dataList?.get(position)
                // The cast to the non-null LiveModel0 throws if the list or the item is null.
                holder.bindPanel(t as LiveModel0, position, pic1Wid, pic1Hei, scal) // LiveModel0
            }
            is HolderHotLocation -> {
                // 设置layoutparams
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams0.isFullSpan = true // 全屏显示
                holder.itemView.layoutParams = layoutParams0
                t = dataList?.get(position)
                holder.bindData(t as LiveModel0, position, pic1Wid, pic1Hei, scal, leftColumnWidth, rightColumnWidth, showDivider) // LiveModel0
            }
            is HolderHotLocationType -> {
                // 设置layoutparams
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams0.isFullSpan = true // 全屏显示
                holder.itemView.layoutParams = layoutParams0
                // Only the first HolderHotLocationType bind after markRefresh resets its tags; the
                // flag is cleared at once, so later binds keep the tags.
                if (doRefresh) {
                    doRefresh = false
                    holder.resetTagsDrawn()
                }
                t = dataList?.get(position)
                holder.setData(t as LiveModel0, position, pic1Wid, pic1Hei, scal, leftColumnWidth, rightColumnWidth) // LiveModel0
            }
            is HolderFilter -> {
                // 设置layoutparams
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams0.isFullSpan = true // 全屏显示
                // The filter row gets the fixed dp36 height in place of WRAP_CONTENT.
                layoutParams0.height = context!!.resources.getDimension(R.dimen.dp36).toInt()
                holder.itemView.layoutParams = layoutParams0
                t = dataList?.get(position)
                holder.bindText(t as LiveModel0, position, picModel!!.pic2Wid, picModel!!.pic2Hei)  // LiveModel0
            }
            is HolderAd0 -> {
                t = dataList?.get(position)
                // The item's infoAd is changed in place on every bind, so newList and typeClass
                // stay overwritten in the data list too.
                val costatusModel = (t as LiveModel0).infoAd
                costatusModel?.newList = false
                costatusModel?.typeClass = 38 // 将类型修改成 类型38
                // Tags are set before bindAd, which also receives adapterCallback directly rather
                // than going through dispatchParams.
                holder.setTags("", userName, regionName)
                holder.bindAd(adapterCallback, costatusModel, position, picModel!!.pic2Wid, picModel!!.pic1Hei, spacing, picMargin)  // AdModel
            }
            is HolderAd_Node -> {
                // 设置layoutparams
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams0.isFullSpan = true // 全屏显示
                holder.itemView.layoutParams = layoutParams0
                t = dataList?.get(position)
                holder.bindHotel(t, position)  // LiveModel0
            }
            is Holder_Node_Wenzhang -> {
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams0.isFullSpan = true // 全屏显示
                holder.itemView.layoutParams = layoutParams0
                // This holder binds the item's nested NodeModel, not the LiveModel0 item itself;
                // the Map_Entrance branch does the same.
                t = dataList?.get(position)?.mNodeModel
                holder.bindNode(t, position)  // NodeModel
            }
            is Holder_Node_BeiZhu -> {
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams0.isFullSpan = true // 全屏显示
                holder.itemView.layoutParams = layoutParams0
                t = dataList?.get(position)
                // Passes the adapter-level title and subtitle along with the item.
                holder.bindData(nodeTitle, nodeSubtitle, t, position)  // LiveModel0
            }
            is Holder_Node_Map_Entrance -> {
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams0.isFullSpan = true // 全屏显示
                holder.itemView.layoutParams = layoutParams0
                t = dataList?.get(position)?.mNodeModel
                holder.bindNode(t, position)
            }
            is HolderDivider0 -> {
                // 设置layoutparams
                val layoutParams0 = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams0.isFullSpan = true // 全屏显示
                // Divider rows take no data; only their full-span layout is set.
                holder.itemView.layoutParams = layoutParams0
            }

            is HolderZhanWei -> {
                // 什么都不用做
            }
        }
    }

    /**
     * Maps each numeric view type to a layout and holder class, passing picModel and this adapter
     * to every holder; any unlisted type goes to the base class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            279 -> {  // 分享文章
                // Data-binding layouts are inflated with a BindingComponent, while the other types
                // use the plain inflater.
                val viewholderWenzhangBinding = DataBindingUtil.inflate<ViewholderNodeWenzhangBinding>(inflater, R.layout.viewholder_node_wenzhang, parent, false, BindingComponent())
                return Holder_Node_Wenzhang(viewholderWenzhangBinding, context, picModel, this)
            }
            283 -> {  // 备注
                val viewholderBeizhuBinding = DataBindingUtil.inflate<ViewholderNodeBeizhuBinding>(inflater, R.layout.viewholder_node_beizhu, parent, false, BindingComponent())
                return Holder_Node_BeiZhu(viewholderBeizhuBinding, context, picModel, this)
            }
            278 -> { // 分享酒店/宣传页
                val viewholderAdNodeBinding = DataBindingUtil.inflate<ViewholderAdNodeBinding>(inflater, R.layout.viewholder_ad_node, parent, false, BindingComponent())
                return HolderAd_Node(viewholderAdNodeBinding, context, picModel, this)
            }
            169 -> { // 饭粉广告
                val view = inflater.inflate(R.layout.viewholder_ad0, parent, false)
                return HolderAd0(view, context, picModel, this)
            }
            204 -> {
                val view = inflater.inflate(R.layout.viewholder_live0, parent, false)
                return HolderLive0(view, context, picModel, this)
            }
            281 -> { // 地图入口
                val viewholderNodeMapEntranceBinding = DataBindingUtil.inflate<ViewholderNodeMapEntranceBinding>(inflater, R.layout.viewholder_node_map_entrance, parent, false, BindingComponent())
                return Holder_Node_Map_Entrance(viewholderNodeMapEntranceBinding, context, picModel, this)
            }
            // View types 280 and 293 both produce HolderDivider0 from different layouts, so
            // onBindViewHolder treats them alike.
            280 -> {
                val view = inflater.inflate(R.layout.viewholder_divider0, parent, false)
                return HolderDivider0(view, context, picModel, this)
            }
            293 -> {
                val view = inflater.inflate(R.layout.viewholder_divider_white, parent, false)  // 透明分割线
                return HolderDivider0(view, context, picModel, this)
            }

            294 -> { // 通用视图
                val view = inflater.inflate(R.layout.viewholder_panel_head, parent, false)
                return HolderPanelHead(view, context, picModel, this)
            }

            // 机位
            292 -> { // 通用视图
                val viewholderLocationBinding = DataBindingUtil.inflate<ViewholderHotLocationBinding>(inflater, R.layout.viewholder_hot_location, parent, false, BindingComponent())
                return HolderHotLocation(viewholderLocationBinding, context, picModel, this)
            }

            // 热门地点的标签
            295 -> {
                val viewholderLocationTypeBinding = DataBindingUtil.inflate<ViewholderHotLocationTypeBinding>(inflater, R.layout.viewholder_hot_location_type, parent, false, BindingComponent())
                return HolderHotLocationType(viewholderLocationTypeBinding, context, picModel, this)
            }

            // 滤镜布局
            235 -> {
                val view = inflater.inflate(R.layout.viewholder_filter, parent, false)
                return HolderFilter(view, context, picModel, this)
            }

            // 占位视图
            236 -> {
                val view = inflater.inflate(R.layout.viewholder_zhanwei, parent, false)
                return HolderZhanWei(view, context, picModel, this)
            }

            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }
}
