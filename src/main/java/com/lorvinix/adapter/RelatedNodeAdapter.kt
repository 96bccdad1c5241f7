package com.lorvinix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.mvc.bean.InfoNodeInfoBean
import com.mvc.util.IntentUtil
import com.zenvabex.app.R

/**
 * The related nodes ("重点宝典") row of a search result: one name per node. The holder handles
 * taps through the list's item listener.
 */
class RelatedNodeAdapter(private val context: Context?, private val nodes: List<InfoNodeInfoBean.MsgBean.RelatedBean>) :
    BaseAdapter() {

    override fun getCount(): Int = nodes.size

    override fun getItem(position: Int): InfoNodeInfoBean.MsgBean.RelatedBean = nodes[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_info_node_ralate_node_layout, parent, false)
        view.findViewById<View>(R.id.tv_info_node_relate_title)!!.visibility = View.GONE
        val name = view.findViewById<TextView>(R.id.tv_item_info_node_relate)!!
        name.visibility = View.VISIBLE
        name.text = IntentUtil.extractName(getItem(position).getAppName())
        return view
    }
}
