package com.lorvinix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.SearchModel
import com.lorvinix.util.StringHelper

/**
 * The search suggestions under the search box: each row shows the suggestion's subject, or the
 * typed keyword for the local rows. The activity handles taps through the list's item listener.
 */
class ThinkingAdapter(private val models: List<SearchModel>, private val context: Context) : BaseAdapter() {

    override fun getCount(): Int = models.size

    override fun getItem(position: Int): SearchModel = models[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_live_change_country_thinking_list, parent, false)
        val model = getItem(position)
        val title = if (StringHelper.isBlank(model.subject)) model.keyWord else model.subject
        view.findViewById<TextView>(R.id.tv_thinking_title)!!.text = StringHelper.nullToEmpty(title)
        return view
    }
}
