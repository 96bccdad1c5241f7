/*
 * Shows a dialog in the current activity, anchored near a given view: a small icon sits at the
 * view's x position and a larger box sits below it. The dialog window is offset by a fixed left
 * margin and placed vertically just under the view. While it is open, the activity window is
 * dimmed to 0.85 alpha, and a shared dismiss listener restores full opacity. Clicking the box
 * dismisses the dialog and starts AnswerQuestionActivity with an Info carrying a fixed id, and
 * every touch on the content view is consumed by a shared listener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.AnswerQuestionActivity
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.mvc.info.Info

class MedalPopup {

    fun showMedalPopup(v: View) {
        // Kept as a var so the lambda given to AnswerClickListener reads the dialog assigned below
        // at click time, rather than capturing null.
        var dialog: Dialog? = null
        val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager//得到窗口管理器
        val params2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )//小图标
        val params3 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ) //大方框

        val display = DisplayMetrics()
        wm.defaultDisplay.getMetrics(display)

        val deviceWidth = display.widthPixels
        val density = display.density




        // With no current activity, no dialog is built, and the function returns at the activity
        // lookup below without dimming anything.
        if (dialog == null && AppContextHolder.getInstance().currentActivity() != null) {
            dialog = Dialog(AppContextHolder.getInstance().currentActivity(), R.style.MyDialogStyle)
            val contentView = LayoutInflater.from(AppContextHolder.getInstance().currentActivity()).inflate(
                R.layout.medal_popup,
                null,
                false
            )

            val iv_medal_popup1 = contentView.findViewById<ImageView>(R.id.img_medal_popup_triangle)!!//第一个小图标
            val ll_medal_popup_square = contentView.findViewById<RelativeLayout>(R.id.ll_medal_popup_square)!!//大方框
            val tv_medal_popup2 = contentView.findViewById<TextView>(R.id.tv_medal_popup2)!!

            // This keeps 46dp free on each side. For example, width 1080 at density 3 gives 1080 -
            // 276 = 804 px.
            tv_medal_popup2.maxWidth = (deviceWidth - 46 * 2 * density).toInt()

            //获得当前view相对父布局的位置
            val getLocationOnScreenX = v.getX()
            val getLocationOnScreenY = v.getY()




            /**
             * 弹窗的横向偏移
             */
            val leftMargin = (45 * density).toInt()

            // 非2x/3x/4x密度时小图标左移3dp
            if (density == 3.0f || density == 4.0f || density == 2.0f) {
                params2.leftMargin = getLocationOnScreenX.toInt()
            } else {
                // At other densities the icon shifts left by 3dp. For example, x=100 at density
                // 1.5 gives 100 - 4.5 = 95.5, truncated to 95.
                params2.leftMargin = (getLocationOnScreenX - 3 * density).toInt()
            }
            iv_medal_popup1.layoutParams = params2

            params3.addRule(RelativeLayout.BELOW, iv_medal_popup1.getId())//在小图标下方
            ll_medal_popup_square.layoutParams = params3 //大方框



            // The lambda is evaluated on click, so it returns the dialog created above.
            ll_medal_popup_square.setOnClickListener(AnswerClickListener{dialog})

            contentView.setOnTouchListener (TouchBlocker.instance)
            dialog!!.setContentView(contentView)
            dialog!!.setCanceledOnTouchOutside(true)
            val dialogWindow = dialog!!.window
            if (dialogWindow != null) {
                val lp = dialogWindow.attributes
                lp.x = leftMargin
                // For example, a view y of 200 at density 2 puts the window at 200 + 30 = 230.
                lp.y = (getLocationOnScreenY + 15 * density).toInt()
                // With LEFT|TOP gravity, lp.x and lp.y act as offsets from the top-left corner of
                // the screen area.
                dialogWindow.setGravity(Gravity.LEFT or Gravity.TOP)
                dialogWindow.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                dialogWindow.attributes = lp
            }
            dialog!!.show()

        } else {
            dialog?.show()
        }
        // Dimming happens after show. If no activity is current, the dismiss listener below is
        // never attached.
        val activity = AppContextHolder.getInstance().currentActivity() ?: return
        val attributes = activity.window.attributes
        attributes.alpha = 0.85f
        activity.window.attributes = attributes

        dialog?.setOnDismissListener(AlphaResetListener.instance)
    }

    /**
     * Returning true marks every touch on the content view as handled. The listener is stateless,
     * so one shared instance serves all dialogs.
     */
    private class TouchBlocker: View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            return true
        }
        companion object {
            val instance = TouchBlocker()
        }
    }

    /**
     * This restores alpha on whichever activity is current at dismiss time, which may not be the
     * activity that was dimmed.
     */
    private class AlphaResetListener: DialogInterface.OnDismissListener {
        override fun onDismiss(dialogInterface: DialogInterface?) {
            val attributes = AppContextHolder.getInstance().currentActivity().window.attributes
            attributes.alpha = 1.0f
            AppContextHolder.getInstance().currentActivity().window.attributes = attributes
        }

        companion object {
            val instance = AlphaResetListener()
        }
    }

    /**
     * Takes a function rather than a Dialog, so the dialog is looked up only when the click
     * happens.
     */
    private class AnswerClickListener(val dialog: ()->Dialog?): View.OnClickListener {
        override fun onClick(view: View) {
            dialog()!!.dismiss()
            val info = Info()
            info.setAid_("175189")
            val intent = Intent()
            intent.setClass(AppContextHolder.getInstance().currentActivity(), AnswerQuestionActivity::class.java)
            intent.putExtra("info", info)
            AppContextHolder.getInstance().currentActivity().startActivity(intent)
        }
    }


}
