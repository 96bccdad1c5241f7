/*
 * A CountDownTimer subclass that hands its duration and tick interval to the superclass; its tick
 * and finish handlers have empty bodies.
 */
package com.lorvinix.viewmodel

import android.os.CountDownTimer

class CountdownTimerTask(
    private val extra: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() = Unit
}
