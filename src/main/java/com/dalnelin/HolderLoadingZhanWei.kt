package com.dalnelin

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Placeholder row shown while a list loads (viewholder_loading_item0). It binds no data; the
 * adapters only stretch it across every column.
 */
class HolderLoadingZhanWei(itemView: View) : RecyclerView.ViewHolder(itemView)
