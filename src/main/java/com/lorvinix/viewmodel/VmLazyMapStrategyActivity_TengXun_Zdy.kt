package com.lorvinix.viewmodel

import android.content.Context
import android.view.View
import com.lorvinix.model.MapModel
import com.zenvabex.app.databinding.LazyMapStrategyLayoutTengxunZdyBinding
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.TencentMapRenderer
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy

/**
 * View model of the Tencent custom-map screen (LazyMapStrategyActivity_TengXun_Zdy); the map
 * state and the button actions are VmZdyMapBase's.
 */
class VmLazyMapStrategyActivity_TengXun_Zdy(context: Context?, session: UserSession?) :
    VmZdyMapBase<LazyMapStrategyActivity_TengXun_Zdy, LazyMapStrategyLayoutTengxunZdyBinding>(context, session) {

    /** draws the map's cards and lines on the Tencent map; its lineTemp are the lines being edited */
    var routeRenderer: TencentMapRenderer? = null

    override fun onCreate() {
        super.onCreate()
        routeRenderer = TencentMapRenderer(context)
        showAuthorsButtons()
    }

    override fun showLoadedMap(model: MapModel) {
        super.showLoadedMap(model)
        showAuthorsButtons()
    }

    /** 编辑, 图上备注 and 线路 edit the map: shown only where isCollectEditable lets them work (the author's map). */
    private fun showAuthorsButtons() {
        val shown = if (isCollectEditable()) View.VISIBLE else View.GONE
        binding?.textViewUpperH2?.visibility = shown
        binding?.relativeLayoutUpperF?.visibility = shown
        binding?.relativeLayoutR2?.visibility = shown
    }

    fun getFirstRoute(): TencentMapRenderer? = routeRenderer
}
