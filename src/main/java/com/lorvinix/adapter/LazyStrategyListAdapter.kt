/*
 * Sizes the pictures of a home lazy-loading list so that three fit across one row, then binds each
 * LazyModel to a HolderLazyStrategyList. The shared picModel and itemSpacing are set once in init
 * and handed to every holder. Holder events come back through dispatchParams and are only
 * forwarded to the callback.
 */
package com.lorvinix.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.LazyModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderLazyStrategyList

/**
 * 首页懒加载列表
 */
class LazyStrategyListAdapter(c: Context?, lis: List<LazyModel>?, mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?)
    : BaseRecyclerViewAdapter1023<LazyModel, Any>(c, lis), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {

    /**
     * Shared by every holder created in onCreateViewHolder, so the pic3Wid and pic3Hei set in init
     * apply to all rows.
     */
    var picModel: PicModel? = null
    var itemSpacing = 0 //item之间的间距

    /**
     * For example, with a width of 1080, spaceWid 24 and padding 45, pic3Wid = (1080 - 48 - 90) /
     * 3 = 314 and pic3Hei = 314 * 380 / 750 = 159, using integer division.
     */
    init {
        adapterCallback = mAdapterInterface
        val spaceWid = context!!.resources.getDimension(R.dimen.dp8).toInt()
        val padding = context!!.resources.getDimension(R.dimen.dp15).toInt()
        picModel = ScreenHelper.lazyStrategyPicModel()
        //图片宽度
        picModel!!.pic3Wid = (picModel!!.width - spaceWid * 2 - padding * 2) / 3
        //图片高度
        picModel!!.pic3Hei = picModel!!.pic3Wid * 380 / 750
        // This reads the same dp8 dimension as spaceWid, so the spacing between rows equals the
        // gap between pictures.
        itemSpacing = context!!.resources.getDimension(R.dimen.dp8).toInt()
    }

    /**
     * Does nothing when no callback was passed to the constructor.
     */
    override fun dispatchParams(obj0: Any?, obj1: Any?, obj2: Any?) {
        if (adapterCallback != null)
            adapterCallback!!.adapterInterface0(obj0, obj1, obj2)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderLazyStrategyList)
            holder.bindModel(dataList!![position], position, itemSpacing)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HolderLazyStrategyList(inflater!!.inflate(R.layout.horizontal_home_lzb_items0, parent, false), context, picModel, this)
    }
}
