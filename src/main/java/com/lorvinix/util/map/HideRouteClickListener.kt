/*
 * Click handler that hides a route layout and then resets route state on whichever of two map
 * activity types the shared reference holds.
 */
package com.lorvinix.util.map

import android.view.View
import android.widget.RelativeLayout
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import kotlin.jvm.internal.Ref

internal class HideRouteClickListener(
    private val layoutRef: Ref.ObjectRef<*>,
    private val activityRef: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (layoutRef.element as? RelativeLayout)?.visibility = View.GONE

        // Any other type or a null element only gets the layout hidden, and each viewModel call is
        // skipped when viewModel is null.
        when (val act = activityRef.element) {
            is LazyMapStrategyActivity_TengXun_Zdy -> {
                act.viewModel?.resetDistanceTasks()
            }
            is LazyMapStrategyActivity_BaiDu_Zdy -> {
                act.viewModel?.resetRoute()
            }
        }
    }
}
