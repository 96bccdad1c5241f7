/*
 * Shows search results in a RecyclerView laid out by a StaggeredGridLayoutManager. Live cards sit
 * among full-width rows for hot nodes, regions, loading, reload, bottom filler, no-data and
 * create-map states. The init block turns dimension resources and the screen size from
 * ScreenHelper into pixel values once, and the bind step passes some of them to holders.
 * onCreateViewHolder maps each numeric view type to a layout and a holder class, and
 * onBindViewHolder checks the holder's class to decide how to bind the item at that position.
 * Holders given this adapter as their interface send events through dispatchParams to
 * adapterCallback, which init takes from the constructor.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ItemInfoNodeRelateForSearchBinding
import com.zenvabex.app.databinding.SearchActivityRegionviewBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.lorvinix.model.PicModel
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderBottomKong
import com.dalnelin.HolderCreateMap
import com.dalnelin.HolderLoadingZhanWei
import com.dalnelin.HolderNoData
import com.dalnelin.HolderReload
import com.dalnelin.HolderSearchNode
import com.dalnelin.HolderSearchRegion
import com.dalnelin.card.HolderLive1
import unnamed.BindingComponent

/**
 * 这里是搜索直播的列表
 */
class SearchLiveAdapter(context: Context?, list: List<Info>?, adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?)
    : BaseRecyclerViewAdapter1023<Info, Any>(context, list), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    var gapSmall: Int = 0
    var imageHeight: Int = 0
    var itemSpacing: Int = 0
    var headerPadding: Int = 0
    var labelPadding: Int = 0
    var sideGap: Int = 0

    /**
     * Both are set in init and passed to HolderLive1.bindData on every bind of a live card.
     */
    var topSpacing = 0
    var livePicMargin = 0
    /**
     * Screen height in pixels from ScreenHelper; HolderBottomKong receives it on each bind.
     */
    var screenHeight: Int = 0
    var itemWidth: Int = 0
    var itemHeight: Int = 0
    var cellWidth: Int = 0
    var coverHeight: Int = 0

    /**
     * Taken from ScreenHelper in init and handed to each HolderLive1 when it is created.
     */
    var picModel: PicModel? = null

    /**
     * Forwards holder events unchanged; if no callback was given, the safe call drops the event.
     */
    override fun dispatchParams(arg0: Any?, arg1: Any?, arg2: Any?) {
        adapterCallback?.adapterInterface0(arg0, arg1, arg2)
    }
    init {
        // The constructor argument becomes the callback that dispatchParams forwards to.
        this.adapterCallback = adapterInterface
        // getDimension returns pixels as a float for the device density, and toInt truncates it;
        // every !! in this block needs a non-null context, or construction throws.
        gapSmall = this.context!!.resources.getDimension(R.dimen.dp8).toInt()
        imageHeight = this.context!!.resources.getDimension(R.dimen.dp95).toInt()
        itemSpacing = this.context!!.resources.getDimension(R.dimen.dp5).toInt()
        headerPadding = this.context!!.resources.getDimension(R.dimen.dp16).toInt()
        labelPadding = this.context!!.resources.getDimension(R.dimen.dp7).toInt()
        sideGap = this.context!!.resources.getDimension(R.dimen.dp6).toInt()
        val osModel: BaseOsModel = ScreenHelper.osModel
        screenHeight = osModel.height
        val width = osModel.width.toFloat()
        // Splits the screen width into three columns after removing twice each side dimension; a
        // width of 1080 with the two dimens at 45 and 18 pixels gives (1080 - 90 - 36) / 3 = 318.
        itemWidth = ((width - 2* this.context!!.resources.getDimension(R.dimen.dp15) - 2* this.context!!.resources.getDimension(R.dimen.dp6)) / 3).toInt()
        // Height is 1.42 times the width, truncated, so 318 gives 451.
        itemHeight = (itemWidth * 1.42).toInt()
        cellWidth = itemWidth
        // Integer math that multiplies before dividing so the ratio is not lost to truncation: 318
        // * 156 / 222 = 223.
        coverHeight = cellWidth * 156 /222
        picModel = ScreenHelper.picModel
        topSpacing = this.context!!.resources.getDimension(R.dimen.dp5).toInt()
        livePicMargin = this.context!!.resources.getDimension(R.dimen.livepicmarign0).toInt()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HolderLive1) {
            // dataList must be non-null and reach this position, or the !! throws; only live cards
            // receive the spacing values from init.
            holder.bindData(dataList!![position], position, topSpacing, livePicMargin)
        } else if (holder is HolderSearchNode) {
            val layoutView: StaggeredGridLayoutManager.LayoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // isFullSpan makes this row cross every column of the staggered grid; without these
            // params the header would take a single cell.
            layoutView.isFullSpan = true
            holder.itemView.layoutParams = layoutView
            holder.bindHotNodes(dataList!![position], position)
        } else if (holder is HolderSearchRegion) {
            val layoutView: StaggeredGridLayoutManager.LayoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutView.isFullSpan = true
            holder.itemView.layoutParams = layoutView
            holder.bindRegions(dataList!![position], position)
        } else if (holder is HolderLoadingZhanWei) {
            val layoutView: StaggeredGridLayoutManager.LayoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutView.isFullSpan = true
            holder.itemView.layoutParams = layoutView
        } else if (holder is HolderReload) {
            // Unlike the other full-span rows, the reload row gets MATCH_PARENT height, so it
            // fills the list's height.
            val layoutView: StaggeredGridLayoutManager.LayoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutView.isFullSpan = true
            holder.itemView.layoutParams = layoutView
            holder.showMessage("error")
        } else if (holder is HolderBottomKong) {
            // The bottom row gets the full screen height and a white color; this branch sets no
            // full-span params.
            holder.updateLayout(null, screenHeight, R.color.white, position)
        } else if (holder is HolderNoData) {
            holder.setNoDataText("没有数据")
        } else if (holder is HolderCreateMap) {
            val layoutView: StaggeredGridLayoutManager.LayoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutView.isFullSpan = true
            holder.itemView.layoutParams = layoutView
            holder.updateText("create地图")
        }
    }

    /**
     * Any view type not matched below falls through to the base adapter's onCreateViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Live cards get this adapter as their holder interface, so their events go through
        // dispatchParams.
        if (239 == viewType) {
            val view: View = inflater.inflate(R.layout.viewholder_card0, parent, false)
            return HolderLive1(view, context, picModel, this)
        } else if (291 == viewType) {
            // Inflated through data binding with a BindingComponent; the node and region holders
            // also get this adapter as their interface.
            val binding: ItemInfoNodeRelateForSearchBinding = DataBindingUtil.inflate(inflater, R.layout.item_info_node_relate_for_search, parent, false, BindingComponent())
            return HolderSearchNode(binding, context, this)
        } else if (290 == viewType) {
            val binding: SearchActivityRegionviewBinding = DataBindingUtil.inflate(inflater, R.layout.search_activity_regionview, parent, false, BindingComponent())
            return HolderSearchRegion(binding, context, this)
        } else if (256 == viewType) {
            val view: View = inflater.inflate(R.layout.viewholder_loading_item0, parent, false)
            return HolderLoadingZhanWei(view)
        } else if (172 == viewType) {
            val view: View = inflater.inflate(R.layout.viewholder_reload, parent, false)
            return HolderReload(view, context, null, this)
        } else if (254 == viewType) {
            val view: View = inflater.inflate(R.layout.viewholder_else_null, parent, false)
            return HolderBottomKong(view)
        } else if (173 == viewType) {
            val view: View = inflater.inflate(R.layout.viewholder_no_data, parent, false)
            // The no-data holder gets the base class's callback instead of this adapter, so its
            // events bypass dispatchParams.
            return HolderNoData(view, context, null, callback)
        }
        return super.onCreateViewHolder(parent, viewType)
    }
}
