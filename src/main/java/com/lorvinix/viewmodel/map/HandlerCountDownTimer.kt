/*
 * Counts down for the given time and, on finishing, sends an empty message with what value 1 to
 * the handler, if one was given.
 */
package com.lorvinix.viewmodel.map

import android.os.CountDownTimer
import android.os.Handler

class HandlerCountDownTimer(private val handler: Handler?, private val timeoutMs: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        handler?.sendEmptyMessage(1)
    }
}
