/*
 * Lays out PicModel items as a grid of square album cells sized once in the constructor from the
 * display width. Every holder is built from viewholder_album0 with that shared PicModel and this
 * adapter as callback, and holder events are forwarded to the interface passed in.
 */
package com.lorvinix.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.PicModel
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAlbum0

class AlbumAdapter0(c: Context?, lis: MutableList<PicModel>?, mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) :
        BaseRecyclerViewAdapter1023<PicModel, Any>(c, lis),
        BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    var spacing = 0
    var picModel: PicModel? = null

    init {
        adapterCallback = mAdapterInterface
        var wid = context!!.resources.getDimension(R.dimen.dp8).toInt()
        val margin11 = context!!.resources.getDimension(R.dimen.dp15).toInt()
        picModel = ScreenHelper.getDisplayModel()
        // Two cells share the width left after one dp8 gap and two dp15 margins. For example,
        // width 1080 with dp8 = 24 and dp15 = 45 gives (1080 - 24 - 90) / 2 = 483 px, and the next
        // line makes the height 483 too.
        picModel!!.pic2Wid= ( picModel!!.width-wid-margin11*2)/2
        picModel!!.pic2Hei=picModel!!.pic2Wid
        spacing = context!!.resources.getDimension(R.dimen.dp8).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v1 = inflater.inflate(R.layout.viewholder_album0, parent, false)
        return HolderAlbum0(v1,context,picModel,this)
    }

    /**
     * Precondition: dataList must be set before rows are bound, because the !! throws on null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is com.dalnelin.HolderAlbum0){
            holder.bindData(dataList!![position], position, spacing)
        }
    }

    override fun dispatchParams(a: Any?, o: Any?, c: Any?) {
        adapterCallback?.let {
            it.adapterInterface0(a,o,c)
        }

    }

}
