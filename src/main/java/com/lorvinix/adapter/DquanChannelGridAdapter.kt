/*
 * Shows a grid of channel labels from a list of Base0 items: each cell shows the item's params2,
 * and items with boolean1 set get a blue bar and blue text, while the rest get a white bar and the
 * destination text color. Cells are recycled through an Item2 holder kept in the view's tag, so
 * inflating and finding the two TextViews happens once per recycled view.
 */
package com.lorvinix.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.base.Base0

class DquanChannelGridAdapter : BaseAdapter {

    private var context: Context?
    private var items : List<Base0>
    private var inflater : LayoutInflater? = null

    constructor(context: Context? , items : List<Base0>) : super() {
        this.context = context
        this.items = items
        this.inflater = LayoutInflater.from(context)
    }

    override fun getItem(position: Int): Base0 {
        return items.get(position)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val item : Item2
        // A recycled view with no tag did not come from this adapter's inflate path, so it is
        // replaced rather than cast.
        if(null == convertView || null == convertView.tag) {
            item = Item2()
            convertView = inflater?.inflate(R.layout.discovery_popwindow_gridview_item, parent, false)
            item.nameView =  convertView?.findViewById(R.id.tv_dpgi_name) as TextView?
            item.lineView =  convertView?.findViewById(R.id.tv_dpgi_line) as TextView?
            convertView?.tag = item
        } else {
            // Reused cells keep their old colors until the branch below overwrites both the bar
            // and the text color.
            item = convertView.tag as Item2
        }
        val dis = items.get(position)
        item.nameView?.text = dis.params2
        if(dis.boolean1) {
            item.lineView?.setBackgroundResource(R.color.blue_27a0c9)
            item.nameView?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_27a0c9))
        } else {
            item.lineView?.setBackgroundResource(R.color.white)
            item.nameView?.setTextColor(ContextCompat.getColor(context!!, R.color.destination))
        }
        return convertView!!
    }

    override fun getItemId(position: Int): Long {
        // The id is the index, so ids shift when the list changes.
        return position.toLong()
    }

    inner class Item2 {
        var nameView: TextView? = null
        var lineView: TextView? = null
    }

}
