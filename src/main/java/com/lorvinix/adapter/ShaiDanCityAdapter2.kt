/*
 * Feeds ShaiDanCityModel cells through CityCellAdapter's shared cell creation and reuse.
 */
package com.lorvinix.adapter

import android.content.Context
import com.dalnelin.city.HolderCity2
import com.lorvinix.model.ShaiDanCityModel

/**
 * Grid cells of one ShaiDan city group (HolderCity0/HolderCity1).
 */
class ShaiDanCityAdapter2(context: Context?, list: List<ShaiDanCityModel>) : CityCellAdapter<ShaiDanCityModel>(context, list) {
    /**
     * This class does not override onCellCreated, so its cells keep the layout's text size.
     */
    override fun bind(holder: HolderCity2, item: ShaiDanCityModel, position: Int) {
        holder.bindShaiDanModel(item, position)
    }
}
