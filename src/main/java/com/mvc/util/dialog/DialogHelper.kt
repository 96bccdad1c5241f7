/*
 * Builds Android dialogs and keeps the latest one in a shared DialogHelper reached through
 * DialogHolder. showErrorDialog inflates a bottom error-report dialog with four mutually exclusive
 * choices. On confirm, it posts a message to the handler and builds a feedback text from the
 * choice, the node name and link, and share text taken from the hosting map activity, then passes
 * it to EmailRecordUtil. showNormalDialog builds a centered dialog sized from the screen width and
 * shows it only when isActivityValid returns true. Both methods store their dialog in the shared
 * field, so cancelDialog and dismissDialog act only on the most recent one.
 */
package com.mvc.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.EmailRecordUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy

@Suppress("NAME_SHADOWING")
/**
 * 对话框工具类，通过单例 instance 获取
 */
class DialogHelper {

    /**
     * Holds only the most recent dialog; every show call replaces it. The click listeners close
     * their own dialog, not whichever one this field holds when clicked.
     */
    var dialog: Dialog? = null
        private set

   //显示报错提示框
    fun showErrorDialog(context: Context?, email:String?,inodeId:String?,nodeName:String?,handler: WeakCallbackHandler?, messageWhat:Int, feedbackType:Int): Dialog? {
        // A null context returns null without creating a dialog, and the shared field keeps its
        // previous value.
        if (context == null) {
            return null
        }

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val layout: LinearLayout = inflater.inflate(R.layout.dialog_baocuo_layout, null) as LinearLayout

        // The shared field is replaced here. errorDialog captures this instance, so the close
        // button dismisses this dialog even if a later call replaces the field.
        dialog = FanBottomDialogUtil().createBottomDialog(context,layout,null)
        val errorDialog = dialog


        val tvMqxsEnsure: TextView? = layout.findViewById(R.id.tvMqxsEnsure)
        val tvMqxsClose: TextView? = layout.findViewById(R.id.tvMqxsClose)
        val relativeLayoutMqxsBuDui: RelativeLayout? = layout.findViewById(R.id.relativeLayoutMqxsBuDui)
        val imgMqxsBuDui = layout.findViewById<ImageView>(R.id.imgMqxsBuDui)
        val relativeLayoutMqxsBanQian: RelativeLayout? = layout.findViewById(R.id.relativeLayoutMqxsBanQian)
        val imgMqxsBanQian = layout.findViewById<ImageView>(R.id.imgMqxsBanQian)
        val relativeLayoutMqxsOpen: RelativeLayout? = layout.findViewById(R.id.relativeLayoutMqxsOpen)
        val imgMqxsOpen = layout.findViewById<ImageView>(R.id.imgMqxsOpen)
        val relativeLayoutMqxsElse: RelativeLayout? = layout.findViewById(R.id.relativeLayoutMqxsElse)
        val imgMqxsElse = layout.findViewById<ImageView>(R.id.imgMqxsElse)
        // The initial markers match the initial position of 1, so the first choice starts
        // selected.
        imgMqxsBuDui.visibility = View.VISIBLE
        imgMqxsBanQian.visibility = View.GONE
        imgMqxsOpen.visibility = View.GONE
        imgMqxsElse.visibility = View.GONE
        // All four row listeners and the confirm listener share this variable. Each row sets a
        // value from 1 to 4 and shows only its own marker, so exactly one choice is marked at a
        // time.
        var position = 1
        relativeLayoutMqxsBuDui?.setOnClickListener{
            position = 1
            imgMqxsBuDui.visibility = View.VISIBLE
            imgMqxsBanQian.visibility = View.GONE
            imgMqxsOpen.visibility = View.GONE
            imgMqxsElse.visibility = View.GONE
        }
        relativeLayoutMqxsBanQian?.setOnClickListener{
            position = 2
            imgMqxsBuDui.visibility = View.GONE
            imgMqxsBanQian.visibility = View.VISIBLE
            imgMqxsOpen.visibility = View.GONE
            imgMqxsElse.visibility = View.GONE
        }
        relativeLayoutMqxsOpen?.setOnClickListener{
            position = 3
            imgMqxsBuDui.visibility = View.GONE
            imgMqxsBanQian.visibility = View.GONE
            imgMqxsOpen.visibility = View.VISIBLE
            imgMqxsElse.visibility = View.GONE
        }
        relativeLayoutMqxsElse?.setOnClickListener{
            position = 4
            imgMqxsBuDui.visibility = View.GONE
            imgMqxsBanQian.visibility = View.GONE
            imgMqxsOpen.visibility = View.GONE
            imgMqxsElse.visibility = View.VISIBLE
        }
        tvMqxsClose?.setOnClickListener {
            errorDialog?.dismiss()
        }
        tvMqxsEnsure?.setOnClickListener {
            val context = context
            // For example, tapping the third row sets position 3 and selects str_baocuo_yingye.
            // The listeners never set the else branch, but it falls back to the same text as
            // choice 4.
            var content = when (position) {
                1 -> {
                    context.resources.getString(R.string.str_baocuo_no)
                }
                2 -> {
                    context.resources.getString(R.string.str_baocuo_banqian)
                }
                3 -> {
                    context.resources.getString(R.string.str_baocuo_yingye)
                }
                4 -> {
                    context.resources.getString(R.string.str_baocuo_else)
                }
                else -> {
                    context.resources.getString(R.string.str_baocuo_else)
                }
            }
            // The message is sent before the feedback text is built, on every confirm. This
            // listener does not dismiss the dialog.
            handler?.sendEmptyMessage(messageWhat)

            //拼装报错邮件内容并发送
            val userSession = UserSession(context)
            val util = EmailRecordUtil(userSession)
            var newString: String? = null
            // Three activity types call buildShareText on their view model, and
            // LazyMapStrategyActivity_BaiDu_Zdy reads shareContent instead. Any other context
            // yields an empty string.
            if(context is LazyMapStrategyActivity){
                newString = context.viewModel?.buildShareText()
            }else if(context is LazyMapStrategyActivity_TengXun){
                newString = context.viewModel?.buildShareText()
            }else if(context is LazyMapStrategyActivity_TengXun_Zdy) {
                newString = context.viewModel?.buildShareText()
            }else if(context is LazyMapStrategyActivity_BaiDu_Zdy) {
                newString = context.viewModel?.shareContent
            }else{
                newString = ""
            }

            // A null view model or null share text becomes empty here. A null nodeName or inodeId
            // is still concatenated below as the literal text "null".
            val newString3 = newString ?: ""

            // The text is laid out as the chosen reason, a blank line, the node label and name,
            // the node page URL built from inodeId, the share text, and two trailing newlines.
            val newString4 = "\n$content" + "\n\n节点：" + nodeName + "\nhttp://guide.sample.example/inode/" + inodeId + ".html" + newString3 + "\n\n"
            val errorLog = " - - - errors: " + newString4

            util.sendFeedbackWithHandler(newString4, email, handler, feedbackType)
        }

        val app:AppContextHolder = AppContextHolder.getInstance()
        //判断上下文是否可用
        if(!app.isActivityValid(context as Activity)){
            return dialog!!
        }
        return dialog!!
    }

    // 普通提示框 (仅提供给Activity使用)
    fun showNormalDialog(context: Context?, handler: Handler?): Dialog? {
        if(context == null ){return null}

        //加载布局
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal0, null)

        val tvDialogTitle = layout.findViewById<TextView>(R.id.tvDialogTitle)
        val tvDialogEnsure = layout.findViewById<TextView>(R.id.tvDialogEnsure)

        // This starts null and is assigned before the dialog is shown, so the button dismisses the
        // dialog built by this call.
        var normalDialog: Dialog? = null
        tvDialogEnsure.setOnClickListener{
            normalDialog?.dismiss()
            if (handler != null) {
                // The dialog is dismissed first, then message 221 is posted, but only when a
                // handler was given.
                handler.sendEmptyMessage(221);
            }
        }

        //总宽度
        val screenWidth = ScreenHelper.getDisplay(0).width
        //提示框的宽度
        val dialogWidthsmall = screenWidth - context.resources.getDimension(R.dimen.dp60) * 2

        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // For example, a 1080 px screen with dp60 at 180 px gives 1080 − 360 = 720 px.
        layoutParams.width = dialogWidthsmall.toInt()
        val width = layoutParams.width

        layout.layoutParams = layoutParams

        dialog = Dialog(context, R.style.FanStandardDialog)
        normalDialog = dialog

        dialog?.setContentView(layout)

        val window = dialog?.getWindow()
        //设置提示框的宽度
        val params = window?.attributes
        params?.width = width
        params?.gravity = Gravity.CENTER
        // The non-null assertion throws if the dialog has no window.
        window?.attributes = params!!

        // Tapping outside the dialog or pressing back closes it.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)

        val app:AppContextHolder = AppContextHolder.getInstance()
        //判断上下文是否可用
        if(!app.isActivityValid(context as Activity)){
            return dialog!!
        }
        // The dialog is created and stored even when the activity check fails, but it is shown
        // only when the check passes.
        dialog!!.show()
        return dialog!!
    }

    /**
     * cancel clears the field, while dismissDialog leaves it set, so later calls still reach the
     * same dialog.
     */
    fun cancelDialog() {
        if (dialog != null) {
            dialog?.cancel()
            dialog = null
        }
    }

    fun dismissDialog() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }


    /**
     * This instance is a var, so reassigning it changes what the outer companion's instance
     * returns on every read.
     */
    class DialogHolder {
        companion object {
            var instance: DialogHelper = DialogHelper()
        }
    }

    companion object {
        val instance:DialogHelper
            get() = DialogHolder.instance
    }

}
