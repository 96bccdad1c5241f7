/*
 * Counts down for a fixed span, with ticks that do nothing. When it finishes, it tells whichever
 * of the two map activities the context is to close or record its guide.
 */
package com.lorvinix.util.map

import android.content.Context
import android.os.CountDownTimer
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun

class TipCountdownTimer(private val context: Context?, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(l: Long) {}

    /**
     * A null context, or a context of another type, makes the finish do nothing.
     */
    override fun onFinish() {
        if (context != null) {
            if (context is LazyMapStrategyActivity) {
                context.viewModel?.dismissGuide()
            }
            if (context is LazyMapStrategyActivity_TengXun) {
                val viewModel = context.viewModel
                viewModel?.markGuideShown(context.binding)
            }
        }
    }
}
