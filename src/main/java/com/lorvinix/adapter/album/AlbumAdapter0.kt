/*
 * Adapts a list of PicModel entries into a RecyclerView grid of HolderAlbum0 items, each bound
 * with its item, its position and the spacing. The constructor works out a square tile size once
 * and hands the same model to every holder it creates. Holders report events back through
 * dispatchParams, which forwards them to the AdapterInterface only when one was supplied.
 */
package com.lorvinix.adapter.album

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.PicModel
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAlbum0

class AlbumAdapter0(
        c: Context?,
        list: MutableList<PicModel>?,
        mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?
) : BaseRecyclerViewAdapter1023<PicModel, Any>(c, list), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    var picModel: PicModel? = null
    var imageSpacing = 0

    init {
        adapterCallback = mAdapterInterface

        imageSpacing = context!!.resources.getDimension(R.dimen.dp8).toInt()
        val dp19 = context!!.resources.getDimension(R.dimen.dp15).toInt()
        picModel = ScreenHelper.picModel
        // Two tiles share the width minus one gap and two side margins, using integer division.
        // For example, width 1080, spacing 24 and margin 45 give (1080 - 24 - 90) / 2 = 483, and
        // pic2Hei copies that value so tiles are square.
        picModel!!.pic2Wid = (picModel!!.width - imageSpacing - dp19 * 2) / 2
        picModel!!.pic2Hei = picModel!!.pic2Wid

        imageSpacing = context!!.resources.getDimension(R.dimen.dp8).toInt()
    }

    override fun dispatchParams(o: Any?, o1: Any?, o2: Any?) {
        if (adapterCallback != null) {
            adapterCallback!!.adapterInterface0(o, o1, o2)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderAlbum0) {
            // dataList!! throws if the list is null.
            holder.bindData(dataList!![position], position, imageSpacing)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.viewholder_album0, parent, false)
        return HolderAlbum0(view, context, picModel, this)
    }
}
