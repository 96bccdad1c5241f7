/*
 * Shows each RelatedBean as one text cell. The layout's title view is hidden, and the name view
 * shows the name extracted from appName, or the bean's title when that comes back null or empty.
 * The adapter keeps no holder class of its own. A click reports the bean at the holder's current
 * position to the listener, if one is set.
 */
package com.lorvinix.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mvc.bean.InfoNodeInfoBean
import com.mvc.util.IntentUtil
import com.zenvabex.app.R

/**
 * The related nodes ("重点宝典") row of a search result: one name per node, in a horizontal
 * RecyclerView. Taps go to the listener the holder sets.
 */
class RelatedNodeAdapter(private val context: Context?, private val nodes: List<InfoNodeInfoBean.MsgBean.RelatedBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: InfoNodeInfoBean.MsgBean.RelatedBean, position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = nodes.size

    fun getItem(position: Int): InfoNodeInfoBean.MsgBean.RelatedBean = nodes[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_info_node_ralate_node_layout, parent, false)
        // Cells look up their views at bind time, so a bare anonymous holder is enough.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        view.findViewById<View>(R.id.tv_info_node_relate_title)?.visibility = View.GONE
        val name = view.findViewById<TextView>(R.id.tv_item_info_node_relate)
        name?.visibility = View.VISIBLE
        // the search's nodes (parseHotNodeInfo) carry a title and no appName
        name?.text = IntentUtil.extractName(getItem(position).getAppName()).takeUnless { it.isNullOrEmpty() } ?: getItem(position).getTitle()
        view.setOnClickListener {
            // adapterPosition is read at click time; NO_POSITION (-1), or an index beyond nodes,
            // fails the check and the tap is dropped.
            val p = holder.adapterPosition
            if (p >= 0 && p < nodes.size) listener?.onItemClick(nodes[p], p)
        }
    }
}
