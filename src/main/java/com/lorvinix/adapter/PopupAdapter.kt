/*
 * Adapts a list of Base0 entries into rows of a popup list. Each row shows the entry's params1
 * text, with a colour and an optional icon that mark whether paramsInt1 equals 1. The Location
 * given to the constructor stays fixed for the adapter and switches extra styling:
 * PaiHangBangHangXian rows whose params3 is not "1" are greyed out, and LazyStrategy and MapInfo
 * use a smaller text size. Rows are recycled through a PopupViewHolder stored in each view's tag.
 */
package com.lorvinix.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.util.dialog.FanPopupUtil
import com.lorvinix.model.base.Base0

class PopupAdapter(
        location: FanPopupUtil.Location,
        var context: Context?,
        var items: MutableList<Base0>?) : BaseAdapter() {
    lateinit var location: FanPopupUtil.Location
    lateinit var inflater: LayoutInflater

    init {
        this.location = location
        inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        // A null items list counts as empty rather than throwing.
        return items?.size ?: 0
    }

    override fun getItem(i: Int): Any {
        return i
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Reuses the holder stored in the recycled view's tag when there is one; otherwise it inflates
     * popup_item0 and caches its three child views in a new holder. Every path sets both the text
     * colour and the icon visibility, because a recycled row still carries the previous row's
     * state. The colour lookups use context!! and throw if context is null.
     */
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        val holder: PopupViewHolder
        var newView: View? = null

        if (view?.tag != null) {
            holder = view.tag as PopupViewHolder
        } else {
            holder = PopupViewHolder()
            val view0 = inflater.inflate(R.layout.popup_item0, null)

            holder.name = view0.findViewById<TextView>(R.id.tvPopi0Name)
            holder.divider = view0.findViewById<TextView>(R.id.tvPopi0Divider)
            holder.icon = view0.findViewById<ImageView>(R.id.imgPopi0)

            view0.tag = holder
            newView = view0
        }

        var m = items?.get(i)
        if (m != null) {
            if (holder.name != null) {
                holder.name?.text = m.params1
            }

            // Example: paramsInt1 = 1 gives blue_27a0c9 text with the icon shown, while 0 or null
            // gives c383838 text with the icon hidden.
            if (m.paramsInt1 == null || 1 != m.paramsInt1) {
                holder.name?.setTextColor(context!!.resources.getColor(R.color.c383838))
                holder.icon?.visibility = View.GONE
            } else {
                holder.name?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
                holder.icon?.visibility = View.VISIBLE
            }

            //排行榜航线
            if (FanPopupUtil.Location.PaiHangBangHangXian == location) {
                // For this location, only rows whose params3 equals "1" keep the colour chosen
                // from paramsInt1. Any other value forces gray_b8b8b8 even when paramsInt1 is 1,
                // and the icon visibility set above is left unchanged.
                if ("1" == m.params3) {
                    holder.name?.setTextColor(context!!.resources.getColor(R.color.c383838))

                    if (m.paramsInt1 != null && 1 == m.paramsInt1) {
                        holder.name?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
                    }
                } else {
                    holder.name?.setTextColor(context!!.resources.getColor(R.color.gray_b8b8b8))
                }
            }
        } else {
            holder.name?.setTextColor(context!!.resources.getColor(R.color.c383838))
            holder.icon?.visibility = View.GONE
        }

        if (FanPopupUtil.Location.LazyStrategy == location) {
            holder.name?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        if (FanPopupUtil.Location.MapInfo == location) {
            holder.name?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }

        // With no recycled view, the freshly inflated one is returned; newView is non-null here
        // because the else branch always runs when view is null.
        if (view == null) {
            return newView!!
        }

        return view
    }

    inner class PopupViewHolder {
        var icon: ImageView? = null
        var divider: TextView? = null //分割线
        var name: TextView? = null //名称
    }
}
