/*
 * Adapts a list of AlbumModel entries into a RecyclerView grid of HolderAlbum1 tiles, using
 * HolderZhanWei for items whose view type is 236. The constructor computes the tile size as two
 * square columns inside the screen width, less one gap and two side margins. It writes that size
 * onto the model from ScreenHelper.picModel, which every holder receives. Holders get this adapter
 * as their callback and report events through dispatchParams, which passes them on to the
 * AdapterInterface only when one was supplied.
 */
package com.lorvinix.adapter.album

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.AlbumModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAlbum1
import com.dalnelin.HolderZhanWei

class AlbumAdapter1(
        c: Context?,
        list: MutableList<AlbumModel>?,
        mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?
) : BaseRecyclerViewAdapter1023<AlbumModel, Any>(c, list), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    var picModel: PicModel? = null
    var imageSpacing = 0

    init {
        adapterCallback = mAdapterInterface

        imageSpacing = context!!.resources.getDimension(R.dimen.dp8).toInt()
        val dp19 = context!!.resources.getDimension(R.dimen.dp15).toInt()
        picModel = ScreenHelper.picModel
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
        // Only HolderAlbum1 receives data, so HolderZhanWei items show their layout unbound.
        // dataList!! throws if the list is null.
        if (holder is HolderAlbum1) {
            holder.bindData(dataList!![position], position, imageSpacing)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 236 falls through to a HolderAlbum1 built from the
        // viewholder_album0 layout.
        return when (viewType) {
            // 236: placeholder (zhanwei) item
            236 -> {
                val view: View = inflater.inflate(R.layout.viewholder_zhanwei, parent, false)
                HolderZhanWei(view, context, picModel, this)
            }
            else -> {
                val view: View = inflater.inflate(R.layout.viewholder_album0, parent, false)
                HolderAlbum1(view, context, picModel, this)
            }
        }
    }
}
