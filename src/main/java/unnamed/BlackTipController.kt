/*
 * Animates a view along a curve toward a target, then shows a short-lived tip view inside a
 * container. animateToTarget flies viewStart from its window position to a point on the target.
 * When the flight ends it hides viewStart, calls showBlackTip and asks the hosting map activity's
 * view model to rebind. showBlackTip inflates the tip into the container and removes it 2000 ms
 * later through a Runnable posted on the target view. The shown and animating flags stop a second
 * tip or flight from starting while one runs, and a cleared weak reference ends either call early.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import java.lang.ref.WeakReference

class BlackTipController(contextO: Context?, callback: UserSession?, targetRL: RelativeLayout?, containerRL: RelativeLayout?) : Handler.Callback {

    var shown = false
    var animating = false
    /**
     * When true, showBlackTip returns at once, but animateToTarget still runs.
     */
    var disabled = false
    var contextRef: WeakReference<Context>? = null
    var targetRef: WeakReference<RelativeLayout>? = null
    var containerRef: WeakReference<RelativeLayout>? = null
    var handler: WeakCallbackHandler? = null
    var callback: UserSession?


    override fun handleMessage(msg: Message): Boolean {
        // Returning false reports every message as unhandled by this callback, including the 1
        // sent after a tip is removed.
        return false
    }

    init {
        contextO?.let { contextRef = WeakReference(it) }
        targetRL?.let { targetRef = WeakReference(it) }  // 目标View
        containerRL?.let { containerRef = WeakReference(it) }  // 提示View的容器
        handler = WeakCallbackHandler(this)
        this.callback = callback
    }

    fun showBlackTip() {
        if (disabled) return
        if (shown) return
        val containerRL = containerRef?.get() ?: return
        val context = contextRef?.get() ?: return
        val manager1 = LayoutInflater.from(context)
        val blackTipView = manager1.inflate(R.layout.black_tishi_layout, null)
        val lp1 = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Inside either map activity, the tip sits right-aligned below that layout, and the
        // negative top margin of dp65 pulls it upward over the view above.
        if (context is LazyMapStrategyActivity || context is LazyMapStrategyActivity_TengXun) {
            lp1.addRule(RelativeLayout.BELOW, R.id.relativeLayoutBdmlToZdyMapAndHotel)
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp1.rightMargin = context.resources.getDimension(R.dimen.dp1).toInt()
            lp1.topMargin = context.resources.getDimension(R.dimen.dp65).toInt() * -1
        }
        blackTipView.layoutParams = lp1
        containerRL.addView(blackTipView)
        shown = true
        // shown is reset only inside this delayed removal, so the next tip can appear 2000 ms
        // after this one is added.
        targetRef?.get()?.postDelayed(object : Runnable {
            override fun run() {
                try {
                    shown = false
                    containerRL.removeView(blackTipView)
                    handler?.sendEmptyMessage(1)
                } catch (e: Exception) {
                    val excep = e.toString()
                    val log = " - - - Black : excep =$excep"
                }
            }
        }, 2000)
    }

    fun animateToTarget(viewStart: View, arrayStart: IntArray) {
        if (animating) return
        (contextRef?.get() ?: return)
        val targetRL = targetRef?.get() ?: return
        // The parent offset stays at (0, 0), so every path point is a plain window coordinate.
        val arrayParent = intArrayOf(0, 0)
        val parentLog = " - - - arrayParent =" + arrayParent[0] + " , " + arrayParent[1]
        val arrayEnd = intArrayOf(0, 0)
        targetRL.getLocationInWindow(arrayEnd)
        val endLog = " - - - arrayEnd =" + arrayEnd[0] + " , " + arrayEnd[1]
        val startLog = " - - - arrayStart =" + arrayStart[0] + " , " + arrayStart[1]
        // The start is viewStart's centre, and the end is one fifth across and halfway down the
        // target. For example, a start at (100, 200) with a 40x40 view gives (120, 220), and a
        // target at (500, 800) sized 100x60 gives (520, 830).
        val x1 = (arrayStart[0] - arrayParent[0] + viewStart.width / 2).toFloat()
        val y1 = (arrayStart[1] - arrayParent[1] + viewStart.height / 2).toFloat()
        val x2 = (arrayEnd[0] - arrayParent[0] + targetRL.width / 5).toFloat()
        val y2 = (arrayEnd[1] - arrayParent[1] + targetRL.height / 2).toFloat()
        val pos = floatArrayOf(0.0f, 0.0f)
        val path = Path()
        path.moveTo(x1, y1)// 向量起点
        // The control point sits at the horizontal midpoint and the start's height, (320, 220) in
        // the example, so the path leaves sideways before bending toward the end.
        path.quadTo((x1 + x2) / 2, y1, x2, y2)// 转折点、终点
        val measure = PathMeasure(path, false)
        // The animator runs the distance along the path from 0 to its length, linearly over 750
        // ms. On each frame, getPosTan turns that distance into a point, which is written to
        // translationX and translationY, offsets that Android adds to the view's laid-out
        // position.
        val mValueAnimator = ValueAnimator.ofFloat(0f, measure.length)
        mValueAnimator.duration = 750
        mValueAnimator.interpolator = LinearInterpolator()
        mValueAnimator.addUpdateListener { animation ->
            if (animation != null) {
                val percentage = animation.animatedValue as Float
                measure.getPosTan(percentage, pos, null)
                viewStart.translationX = pos[0]
                viewStart.translationY = pos[1]
            }
        }
        mValueAnimator.start()
        viewStart.visibility = View.VISIBLE
        animating = true
        mValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                viewStart.visibility = View.INVISIBLE
                mValueAnimator.cancel()
                // The flag is released before showBlackTip runs, so a new flight can start while
                // the tip is still on screen.
                animating = false
                showBlackTip()
                val context = contextRef?.get() ?: return
                if (context is LazyMapStrategyActivity) {
                    context.viewModel?.bindMapBaseModel()
                } else if (context is LazyMapStrategyActivity_TengXun) {
                    context.viewModel?.bindDeepData()
                }
            }
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
        })
    }

}
