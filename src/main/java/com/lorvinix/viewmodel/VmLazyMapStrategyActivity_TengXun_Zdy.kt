package com.lorvinix.viewmodel

import android.content.Context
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
    }

    fun getFirstRoute(): TencentMapRenderer? = routeRenderer
}
