package com.talterio

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.lorvinix.model.PicModel

/**
 * Base of the browse mode's list rows: context, picModel and the screen's callback.
 */
abstract class BaseViewHolder_Browse(itemView: View, c: Context?, picModel: PicModel?,
                                     mh: HolderInterface_Browse<Any, Any, Any?>?) : RecyclerView.ViewHolder(itemView) {

    /** What a row hands back to its screen: the item, its position and an optional extra. */
    interface HolderInterface_Browse<K, H, B> {
        fun onItemClick(k: K?, h: H?, b: B?)
    }

    var context: Context? = c
    var picModel: PicModel? = picModel
    private var holderInterface: HolderInterface_Browse<Any, Any, Any?>? = mh

    /**
     * Looks up the row's views. The adapter calls it once the holder is built: a call from this
     * constructor would be undone by the subclass's own property initializers.
     */
    abstract fun bindViews(view: View?)

    fun getHolderInterface(): HolderInterface_Browse<Any, Any, Any?>? = holderInterface
}
