/*
 * A view holder for a divider row; binding does nothing, so the row shows only its inflated
 * layout.
 */
package com.dalnelin.me

import android.support.v7.widget.RecyclerView
import android.view.View
import com.lorvinix.model.MeModel

class HolderMeDivider(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(info: MeModel, pos: Int) {

    }
}
