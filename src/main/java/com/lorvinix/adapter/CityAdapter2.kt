package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderShaidanCity2Binding
import com.dalnelin.BaseViewHolder1023.HolderInterface0520
import com.dalnelin.city.HolderCity2
import com.lorvinix.model.CityModel2023
import unnamed.BindingComponent

/**
 * Grid cells of a city group: each cell is a HolderCity2; a click goes to the callback as
 * (model, position, ""). The subclasses say how a cell shows its model.
 */
abstract class CityCellAdapter<T>(val context: Context?, val list: List<T>) : BaseAdapter() {
    private var callback: HolderInterface0520<Any?, Any?, Any?>? = null
    // The holder of each cell view; the holder itself uses the title's tag.
    private val holders = HashMap<View?, HolderCity2>()

    fun setCallback(callback: HolderInterface0520<Any?, Any?, Any?>?) {
        this.callback = callback
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position] as Any

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder = holders[convertView] ?: run {
            val binding: ViewholderShaidanCity2Binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.viewholder_shaidan_city2, parent, false, BindingComponent()
            )
            onCellCreated(binding)
            HolderCity2(binding, context, callback).also { holders[binding.root] = it }
        }
        bind(holder, list[position], position)
        return holder.itemView
    }

    protected open fun onCellCreated(binding: ViewholderShaidanCity2Binding) {}

    protected abstract fun bind(holder: HolderCity2, item: T, position: Int)
}

/**
 * Grid cells of one city group (HolderCity0/HolderCity1).
 */
class CityAdapter2(context: Context?, list: List<CityModel2023>) : CityCellAdapter<CityModel2023>(context, list) {
    /** Scales the cell text; 1 keeps the layout's size. */
    var ratio: Float = 1f

    override fun onCellCreated(binding: ViewholderShaidanCity2Binding) {
        if (ratio != 1f) binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.titleText.textSize * ratio)
    }

    override fun bind(holder: HolderCity2, item: CityModel2023, position: Int) {
        holder.bindCityModel(item, position)
    }
}
