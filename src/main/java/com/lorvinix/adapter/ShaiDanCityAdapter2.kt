package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderShaidanCity2Binding
import com.dalnelin.BaseViewHolder1023.HolderInterface0520
import com.dalnelin.city.HolderCity2
import com.lorvinix.model.ShaiDanCityModel
import unnamed.BindingComponent

/**
 * Grid cells of one ShaiDan city group (HolderCity0/HolderCity1). Each cell is a HolderCity2; a
 * click goes to the callback as (model, position, "").
 */
class ShaiDanCityAdapter2(val context: Context?, val list: List<ShaiDanCityModel>) : BaseAdapter() {
    private var callback: HolderInterface0520<Any?, Any?, Any?>? = null
    // The holder of each cell view; the holder itself uses the title's tag.
    private val holders = HashMap<View?, HolderCity2>()

    fun setCallback(callback: HolderInterface0520<Any?, Any?, Any?>?) {
        this.callback = callback
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder = holders[convertView] ?: run {
            val binding: ViewholderShaidanCity2Binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.viewholder_shaidan_city2, parent, false, BindingComponent()
            )
            HolderCity2(binding, context, callback).also { holders[binding.root] = it }
        }
        holder.bindShaiDanModel(list[position], position)
        return holder.itemView
    }
}
