/*
 * Renders sheet models through two holder kinds and pushes styling into the main rows on every
 * bind. The init block resolves two heights from dimension resources and two colors through
 * ContextCompat. It stores two more colors as raw resource ids and keeps the supplied callback.
 * View type 246 creates HolderSheet0, which setSizes restyles before each bindModel. View type 247
 * creates HolderSheetTopAndBottom, which receives the callback together with its data.
 */
package com.lorvinix.adapter.dialog

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.adapter.BaseRecyclerViewAdapter1023.AdapterInterface
import com.lorvinix.model.SheetModel
import com.dalnelin.sheet.HolderSheet0
import com.dalnelin.sheet.HolderSheetTopAndBottom

class SheetAdapter0(context: Context?, list: List<SheetModel?>?, adapterInterface: AdapterInterface?) : BaseRecyclerViewAdapter1023<SheetModel?, Any?>(context, list) {
    var sectionSpacing = 0
    var itemSpacing = 0
    var topHeight = 0
    var bottomHeight = 0
    var textColor = 0
    var accentColor = 0
    var backgroundColor = 0
    var dividerColor = 0
    init {
        // The context must not be null here, because `!!` throws otherwise. getDimension returns
        // pixels as a float and toInt truncates, so 40.75 becomes 40.
        topHeight = context!!.getResources().getDimension(R.dimen.dp40).toInt()
        bottomHeight = context.getResources().getDimension(R.dimen.dp60).toInt()
        textColor = ContextCompat.getColor(context, R.color.destination_333333)
        accentColor = ContextCompat.getColor(context, R.color.red_fa5e46)
        // These two hold resource ids, unlike textColor and accentColor, which hold resolved color
        // values, so any code reading them must treat them as ids.
        backgroundColor = R.color.white
        dividerColor = R.color.gray_f8
        adapterCallback = adapterInterface
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderSheet0) {
            val vh: HolderSheet0 = holder
            // Styling is reapplied on every bind, so changes to these fields show on the next
            // rebind. Note the argument order: bottomHeight comes before topHeight.
            vh.setSizes(bottomHeight, topHeight, textColor, accentColor, backgroundColor, dividerColor)
            // A null dataList passes a null model instead of throwing.
            vh.bindModel(if (dataList != null) dataList!!.get(position) else null, position)
        } else if (holder is HolderSheetTopAndBottom) {
            val vh: HolderSheetTopAndBottom = holder
            // Only the edge holder gets the callback, and it gets it at bind time, so it sees
            // whatever adapterCallback holds at that moment.
            vh.bindData(if (dataList != null) dataList!!.get(position) else null, position, getAdapterCallback())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 246) {
            val view: View = getInflater().inflate(R.layout.viewholder_sheet0, parent, false)
            holder = HolderSheet0(view, context)
        } else if (viewType == 247) {
            val view: View = getInflater().inflate(R.layout.viewholder_sheet_edge, parent, false)
            holder = HolderSheetTopAndBottom(view, context)
        } else {
            // Any view type other than 246 or 247 is left to the base adapter, and
            // onBindViewHolder does not bind it.
            holder = super.onCreateViewHolder(parent, viewType)
        }
        return holder
    }
}
