/*
 * Shows MapModel entries in a staggered grid using three map holder layouts. It also has loading,
 * reload, create-map, empty-state and bottom-spacer rows. Pixel sizes are computed once in init
 * from dimension resources and from the screen size in ScreenHelper.osModel. Each bind pushes them
 * into the map holder before that holder's model is bound. Holders built with this adapter report
 * events through dispatchParams, which passes them on unchanged to the callback given to the
 * constructor.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderLazyMapListBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.config.ConfigUtil
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderBottomKong
import com.dalnelin.HolderCreateMap
import com.dalnelin.HolderLazyMapStrategyList
import com.dalnelin.HolderLazyMapStrategyList1
import com.dalnelin.HolderLazyMapStrategyListChoose
import com.dalnelin.HolderLoadingZhanWei
import com.dalnelin.HolderNoData
import com.dalnelin.HolderReload
import unnamed.BindingComponent

class LazyMapStrategyListAdapter(ctx: Context?, items: List<MapModel>?, mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) :
        BaseRecyclerViewAdapter1023<MapModel, Any>(ctx, items), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    /**
     * The range and layouts are used only by the choose holder. setItemSize does not refresh the
     * list, so holders already bound keep the old values until they are bound again.
     */
    var layoutList: List<RelativeLayout>? = null
    var rangeStart: Int = 0
    var rangeEnd: Int = 0


    // Item spacing and size values in pixels, read from dimension resources
    var gapSmall = 0
    /**
     * Height from the dp95 dimension; it goes as the second value to each map holder's spacing
     * setter.
     */
    var cardHeight = 0
    var gapTiny = 0
    var gapLarge = 0
    var spacing = 0

    var gapMedium = 0
    var gapMini = 0
    var headerHeight = 0


    /**
     * Screen height in pixels; the bottom spacer row takes this height.
     */
    var screenHeight = 0

    /**
     * Width of one grid column in pixels, computed in init.
     */
    var itemWidth = 0
    var thumbHeight = 0
    var cardWidth = 0
    var mapCardHeight = 0
    /**
     * Read once from ConfigUtil; it picks which empty-state text HolderNoData shows.
     */
    var mapEnabled = true

    init {
        adapterCallback = mAdapterInterface
        // context!! here means the adapter cannot be built without a context.
        gapSmall = context!!.resources.getDimension(R.dimen.dp8).toInt()
        cardHeight = context!!.resources.getDimension(R.dimen.dp95).toInt()
        gapTiny = context!!.resources.getDimension(R.dimen.dp5).toInt()
        gapLarge = context!!.resources.getDimension(R.dimen.dp16).toInt()
        spacing = context!!.resources.getDimension(R.dimen.dp8).toInt()

        gapMedium = context!!.resources.getDimension(R.dimen.dp7).toInt()
        gapMini = context!!.resources.getDimension(R.dimen.dp6).toInt()
        headerHeight = context!!.resources.getDimension(R.dimen.dp60).toInt()
        val osModel: BaseOsModel = ScreenHelper.osModel
        screenHeight = osModel.height

        // Three columns across the screen width minus the side margins and gaps
        itemWidth = ((osModel.width - context!!.resources.getDimension(R.dimen.dp15) * 2 - context!!.resources.getDimension(R.dimen.dp6) * 2) / 3).toInt()
        // The height is 1.42 times the width, truncated: 318 * 1.42 = 451.56 becomes 451.
        thumbHeight = (itemWidth * 1.42).toInt()
        cardWidth = itemWidth
        // Integer arithmetic multiplies first, so 318 * 156 / 222 = 49608 / 222 = 223; dividing
        // first would give 0.
        mapCardHeight = itemWidth * 156 / 222
        mapEnabled = ConfigUtil().isPlayMapEnabled

    }


    /**
     * Replaces the range and layouts together. A null layoutList reaches the choose holder as
     * null.
     */
    fun setItemSize(start: Int, end: Int, layoutList: List<RelativeLayout>?) {
        this.rangeStart = start
        this.rangeEnd = end
        this.layoutList = layoutList
    }


    override fun dispatchParams(tag: Any?, data: Any?, position: Any?) {
        // With no callback set, the event is dropped.
        adapterCallback?.adapterInterface0(tag, data, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position_count: Int) {
        when (holder) {
            is HolderLazyMapStrategyList -> {
                // Each map holder type gets the same six spacing values, through setters with
                // different names.
                holder.setStyle(gapSmall, cardHeight, gapTiny, gapLarge, gapMedium, gapMini)
                holder.bindModel(dataList!!.get(position_count), position_count)
            }
            is HolderLazyMapStrategyList1 -> {
                holder.setMargins(gapSmall, cardHeight, gapTiny, gapLarge, gapMedium, gapMini)
                // The list-1 and choose holders also get the column width, the derived heights and
                // the spacing.
                holder.setSizes(itemWidth, thumbHeight, cardWidth, mapCardHeight, spacing)
                holder.bindItem(dataList!![position_count], position_count)
            }
            is HolderLazyMapStrategyListChoose -> {
                holder.setLayoutMetrics(gapSmall, cardHeight, gapTiny, gapLarge, gapMedium, gapMini)
                holder.setGridState(itemWidth, thumbHeight, cardWidth, mapCardHeight, spacing)
                // Each bind hands the choose holder a new mutable copy of layoutList, so changes
                // the holder makes do not reach the stored list.
                holder.bindModel(dataList!![position_count], position_count, rangeStart, rangeEnd, layoutList?.toMutableList())

            }
            is HolderLoadingZhanWei -> {
                // Full-width rows need StaggeredGridLayoutManager.LayoutParams to set isFullSpan,
                // so these params replace the inflated view's own params.
                val params = StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                        StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT)
                params.isFullSpan = true
                holder.itemView.layoutParams = params
            }
            is HolderReload -> {
                // The reload row is also full span, but it fills the parent's height as well as
                // its width.
                val params = StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT)
                params.isFullSpan = true
                holder.itemView.layoutParams = params
                // The message is the item's msgError when that item is a Base; otherwise the
                // holder gets null.
                val reLoadId = (dataList?.get(position_count) as? Base)?.msgError
                holder.showMessage(reLoadId)
            }
            is HolderBottomKong -> {
                holder.updateLayout(null, screenHeight, R.color.white, position_count)
            }
            is HolderNoData -> {
                // The empty-state text follows the map config flag read in init.
                if (mapEnabled) {
                    holder.setNoDataText("没有地图")
                } else {
                    holder.setNoDataText("没有数据")
                }
            }
            is HolderCreateMap -> {
                val params = StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                        StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT)
                params.isFullSpan = true
                // The create-map row spans every column and gets a fixed label.
                holder.itemView.layoutParams = params
                holder.updateText("create地图")
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Each known view type maps to one layout and holder; unknown types fall back to the base
        // adapter.
        when (viewType) {
            285 -> {
                val itemView = inflater.inflate(R.layout.viewholder_lazy_map_list_choose, parent, false)
                // The three map holders and the reload and create-map holders get this adapter as
                // their listener, so their events go through dispatchParams.
                return HolderLazyMapStrategyListChoose(itemView, context, null, this)
            }

            271 -> {
                val binding = DataBindingUtil.inflate<ViewholderLazyMapListBinding>(inflater, R.layout.viewholder_lazy_map_list, parent, false, BindingComponent())

                return HolderLazyMapStrategyList(binding, context, null, this)
            }
            272 -> {
                val itemView = inflater.inflate(R.layout.viewholder_lazy_map_list1, parent, false)
                return HolderLazyMapStrategyList1(itemView, context, null, this)
            }

            256 -> {
                val convertView = inflater.inflate(R.layout.viewholder_loading_item0, parent, false)
                return HolderLoadingZhanWei(convertView)
            }
            172 -> {
                val convertView = inflater.inflate(R.layout.viewholder_reload, parent, false)
                return HolderReload(convertView, context, null, this)
            }
            254 -> {
                val convertView = inflater.inflate(R.layout.viewholder_else_null, parent, false)
                return HolderBottomKong(convertView)
            }
            173 -> {
                val view = inflater.inflate(R.layout.viewholder_no_data, parent, false)
                // The empty-state holder gets callback instead of this adapter as its listener.
                return HolderNoData(view, context, null, callback)
            }
            284 -> {
                val view = inflater.inflate(R.layout.viewholder_create_map, parent, false)
                return HolderCreateMap(view, context, null, this)
            }
            else -> {
                return super.onCreateViewHolder(parent, viewType)
            }
        }

    }

}
