/*
 * Drives an animated waiting toast. startTimer restarts a one-minute CountDownTimer, and each
 * one-second tick rebuilds the shared builder with waitText and a cycling run of separators, then
 * shows it at the top.
 */
package unnamed

import android.os.CountDownTimer
import com.lorvinix.util.ToastUtil

public class CountdownController{

        var count = 0
        var timer:CountDownTimer?=null
        var separator =". "
        var waitText ="稍等"
        var builder=StringBuilder("")

        fun reset(){
                // Cancelling without zeroing count is enough here because startTimer resets count
                // itself.
                timer?.cancel()
                builder.clear()
        }
        fun start(){
                startTimer()
        }

        /** Shows the waiting toast (as start). */
        fun show() = start()

        /** Stops the waiting toast (as reset). */
        fun dismiss() = reset()

        fun startTimer(){
                count = 0
                timer?.cancel()
                timer=object :CountDownTimer(10*6*1000,1000){
                        override fun onFinish() {
                                builder.clear()
                        }
                        override fun onTick(millisUntilFinished: Long) {
                                // count cycles 1 to 4, and (0..count) appends count+1 separators,
                                // so successive ticks show 2, 3, 4, 5, then 2 separators again.
                                ++count
                                if (count==5)count=1
                                builder.clear()
                                (0..count).forEach { _ ->
                                        builder.append(separator)
                                }
                                builder.insert(0,waitText)
                                ToastUtil.getInstance().showToastTop(builder.toString())
                        }
                }
                timer?.start()
        }
}
