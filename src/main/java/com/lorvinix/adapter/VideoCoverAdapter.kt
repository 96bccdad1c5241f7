/*
 * Shows a row of video cover candidates, with one cover selected at a time. The selection is held
 * both as selectedPosition and as the boolean1 flag on the chosen Base0. When a holder dispatches
 * a tapped index, the flag moves, the list redraws and the owner is told the new choice. Cover
 * size limits and spacing come from loadDimens, which has to run before binding.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderVideoCoverBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.adapter.BaseRecyclerViewAdapter1023.AdapterInterface
import com.lorvinix.model.base.Base0
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderVideoCover

class VideoCoverAdapter : BaseRecyclerViewAdapter1023<Base0 , String> , BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {

    /**
     * Index 0 is both the starting selection and the value that hasSelection reads as "nothing
     * chosen".
     */
    var selectedPosition : Int = 0
    var heightLimit = 0
    var widthLimit = 0
    var spacing = 0

    constructor(c : Context? , lis : List<Base0> , mAdapterInterface: AdapterInterface?) : super(c , lis) {
        this.adapterCallback = mAdapterInterface
        callback0520 = this
    }

    fun hasSelection() : Boolean {
        // The first cover counts as no selection, so choosing index 0 makes this return false.
        return this.selectedPosition != 0
    }

    fun loadDimens(index : Int) {
        // Width and height limits are read from the same dimension. Until this method runs,
        // bindCover receives zeros.
        heightLimit = context!!.getResources().getDimension(R.dimen.heightlimit002).toInt()
        widthLimit = context!!.getResources().getDimension(R.dimen.heightlimit002).toInt()
        spacing = context!!.getResources().getDimension(R.dimen.dp10).toInt()
    }


    override fun dispatchParams(param1: Any? , param2: Any? , param3: Any?) {
        when(param1) {
            is Int -> {
                if (null != dataList) {
                    val position = param1
                    // With cover 0 selected and cover 3 tapped, item 0 gets boolean1 false, item 3
                    // gets true, selectedPosition becomes 3, and the owner receives item 3's
                    // params1, the index 3 and its paramsInt1.
                    var base = dataList!!.get(this.selectedPosition)
                    base!!.boolean1 = false
                    (dataList as MutableList<Base0>?)?.set(this.selectedPosition, base!!)

                    this.selectedPosition = position
                    base = dataList!!.get(this.selectedPosition)
                    base!!.boolean1 = true
                    (dataList as MutableList<Base0>?)?.set(this.selectedPosition, base!!)
                    // The whole list is redrawn so that both the old and the new cover repaint
                    // their selection state.
                    notifyDataSetChanged()
                    this.adapterCallback?.adapterInterface0(base!!.params1, this.selectedPosition, base!!.paramsInt1)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HolderVideoCover -> {
                holder.bindCover(dataList!!.get(position) , widthLimit , heightLimit , spacing , position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type builds a HolderVideoCover, and no PicModel is passed to it.
        val binding = DataBindingUtil.inflate<ViewholderVideoCoverBinding>(this.inflater, R.layout.viewholder_video_cover, parent, false, unnamed.BindingComponent())
        return HolderVideoCover(binding , context , null , this)
    }

}
