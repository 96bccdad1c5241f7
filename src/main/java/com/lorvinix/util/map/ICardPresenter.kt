package com.lorvinix.util.map

import com.baidu.mapapi.map.BaiduMap
import com.lorvinix.model.MapModel

/**
 * The card drawer of a map presenter: the screen hands it the card the user picked (from the
 * list or the search) so the card is shown on the map.
 */
interface ICardPresenter {
    fun onCardClick(model: MapModel?, map: BaiduMap?)
}
