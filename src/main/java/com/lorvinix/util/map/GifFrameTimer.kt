/*
 * Runs a single 15-second countdown and, when it ends, sends an empty message with code
 * TIMER_MESSAGE_WHAT to the handler given to the constructor, or nothing if that handler is null.
 * The context is kept only as a WeakReference. Both startTimer and restartTimer replace any
 * running countdown, and cancelTimer stops it before its message is sent.
 */
package com.lorvinix.util.map

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import com.mvc.util.WeakCallbackHandler
import java.lang.ref.WeakReference

class GifFrameTimer constructor(context: Context?,mapId:String?,handler:WeakCallbackHandler?) {

    var mapId: String? = null
    var handler:WeakCallbackHandler? = null
    var contextRef: WeakReference<Context>? = null
    var timer: CountDownTimer? = null
    var viewRef: WeakReference<View>? = null
    var frameCount = 10//10帧
    var startTime = 0L
    var interval = 0L

    init{
        if(null!=context){
            contextRef = WeakReference(context)
        }
        this.mapId = mapId
        this.handler = handler
        val createMessage = " 微信 gif 构造函数 mapId =$mapId"
    }

    fun startTimer() {

        // Cancelling first means a second startTimer call resets the 15 s window instead of
        // leaving two countdowns running.
        timer?.cancel()

        timer = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                handler?.sendEmptyMessage(TIMER_MESSAGE_WHAT)
            }
        }
        timer?.start()
    }

    /**
     * 取消计时器
     */
    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * 重新启动倒计时器
     */
    fun restartTimer() {
        startTimer()
    }

    companion object {
        const val TIMER_MESSAGE_WHAT = 20192
    }
}
