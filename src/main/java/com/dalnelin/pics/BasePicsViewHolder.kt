/*
 * Base for picture-grid list holders. Subclasses set up their views in initViews and fill them in
 * bindData, and companion values name the picture layout types.
 */
package com.dalnelin.pics

import android.support.v7.widget.RecyclerView
import android.view.View
import com.mvc.info.Info

abstract class BasePicsViewHolder :RecyclerView.ViewHolder{

    constructor(itemView: View) : super(itemView)
    /**
     * Property initializers run in the primary constructor before this body, so the zero defaults
     * never overwrite w and h. initViews then runs with the sizes set.
     */
    constructor(itemView: View, w:Int, h:Int) : this(itemView) {
        itemWidth = w
        itemHeight = h
        initViews(itemView)

    }

    constructor(itemView: View, w:Int, h:Int,l : View.OnClickListener?) : this(itemView) {
        itemWidth = w
        itemHeight = h
        listener = l
        initViews(itemView)
    }


    var itemWidth =0
    var itemHeight=0
    var listener : View.OnClickListener? = null

    abstract fun initViews(itemView:View?)


    abstract fun bindData(info: Info?)

    companion object{
        //图片类型常量
        var pendingType =-1
        var typeOne=1
        var typeTwo=2
        var typeThree=3
        var typeFour=4

    }
}
