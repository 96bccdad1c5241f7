/*
 * Shows a bottom-sheet dialog that lists one or more phone numbers, each row opening the dialer
 * when tapped. showPhoneDialog first calls initDialogView, which inflates a fresh layout and wires
 * the cancel button. It then fills the container with rows from createPhoneRow, sizes the view
 * from the row count and hands it to FanBottomDialogUtil. The dialog field is shared across calls:
 * cancel clears it, and a new show dismisses any dialog still held. Failures are logged or
 * dropped, so callers get no result back.
 */
package com.lorvinix.util.map

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.util.FanBottomDialogUtil
import java.lang.ref.WeakReference

class PhoneDialogHelper(context: Context?) {
    var contextRef: WeakReference<Context>? = null
    var dialog: Dialog? = null
    var dialogView: View? = null
    var phoneContainer: LinearLayout? = null

    init {
        if (context != null) {
            this.contextRef = WeakReference<Context>(context)
        }
    }

    fun showPhoneDialog(phone: String?) {
        // The literal "null" is rejected along with null and "", since it can arrive as text from
        // a stringified null.
        if(phone!=null&&!"".equals(phone)&&!"null".equals(phone)) {
            try {
                // Inflating anew each call means the views added below never carry over from a
                // previous dialog.
                initDialogView()

                phoneContainer?.removeAllViews()
                var hasPhone = false
                var mPhoneNum = 0
                val strStyle1 = phone
                // Comma-separated numbers get one row each
                if (strStyle1.contains(",")) {
                    val indexStyle21 = strStyle1.indexOf(",")
                    var phoneArray1: List<String>? = null
                    // Only a first comma after position 0 splits the text; input starting with a
                    // comma, such as ",123", adds no rows and shows no dialog.
                    if (indexStyle21 > 0) {
                        phoneArray1 = strStyle1.split(",")
                    }
                    if (phoneArray1 != null && phoneArray1.isNotEmpty()) {
                        for (i in phoneArray1.indices) {
                            var p = phoneArray1[i]
                            // Empty segments are skipped, so "123,,456" yields two rows and
                            // mPhoneNum 2.
                            if (p != null && "" != p) {
                                var item: RelativeLayout? = createPhoneRow(p)
                                // createPhoneRow returns null once the context is collected; with
                                // no rows, hasPhone stays false and no dialog appears.
                                if (item != null) {
                                    phoneContainer?.addView(item)
                                    mPhoneNum++
                                    hasPhone = true
                                }
                            }
                        }
                    }
                } else {
                    var p = strStyle1
                    var item: RelativeLayout? = createPhoneRow(p)
                    if (item != null) {
                        phoneContainer?.addView(item)
                        mPhoneNum++
                        hasPhone = true
                    }
                }
                if (hasPhone) {
                    val a2 = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val w23 = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )

                    // Measured with UNSPECIFIED specs in both directions, so the view takes its
                    // natural size before the fixed height is applied.
                    dialogView?.measure(a2, w23)
                    var context = contextRef?.get()
                    if (context != null) {
                        // One dp60 slot per phone row
                        val height =
                            context.resources.getDimension(R.dimen.dp60).toInt() * mPhoneNum
                        val layoutParams =
                            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)
                        layoutParams.height = height

                        dialogView?.layoutParams = layoutParams
                        // The first call creates the dialog through FanBottomDialogUtil. Later
                        // calls dismiss any earlier dialog and create one from the new view.
                        if (dialog == null) {
                            dialog = FanBottomDialogUtil().createBottomDialog(
                                context,
                                dialogView,
                                null
                            )
                        } else {
                            dialog?.dismiss()
                            dialog = FanBottomDialogUtil().createBottomDialog(
                                context,
                                dialogView,
                                null
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions are logged, and the caller gets no signal that nothing was shown.
                run {
                    Log.e("PhoneDialogHelper", " - - - create.phone excep: " + e.toString(), e)
                }
            }
        }
    }

    /**
     * Builds one row: a centered, tappable number that is dp49 tall, and a 1-pixel divider under
     * it inset by dp15 on each side. Every row reuses the same ids; BELOW resolves among the
     * children of its own RelativeLayout, so each divider sits under its own number.
     */
    fun createPhoneRow(phone: String?): RelativeLayout? {
        val context = contextRef?.get() ?: return null
        val relativeLayoutRv = RelativeLayout(context)
        val wp = RelativeLayout.LayoutParams.MATCH_PARENT
        relativeLayoutRv.layoutParams = RelativeLayout.LayoutParams(wp, RelativeLayout.LayoutParams.WRAP_CONTENT)
        relativeLayoutRv.id = R.id.relativeLayoutDplPhone

        val dp15 = context.resources.getDimension(R.dimen.dp15).toInt()

        val phoneText = TextView(context)
        phoneText.textSize = 17f
        phoneText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        phoneText.setTextColor(Color.parseColor("#474747"))
        phoneText.text = phone
        phoneText.gravity = Gravity.CENTER
        phoneText.id = R.id.tvDplPhone
        val params1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        var dp45 = context.resources.getDimension(R.dimen.dp49)
        params1.height = dp45.toInt()
        phoneText.layoutParams = params1
        phoneText.setPadding(0, 0, 0, 0)
        phoneText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    " - - - click phone: " + phone
                    // Uri.encode escapes characters such as '#' that would otherwise break the
                    // tel: URI; ACTION_DIAL opens the dialer with the number filled in and does
                    // not place the call.
                    var uri = Uri.parse("tel:"+ Uri.encode(phone))
                    var intent = Intent(Intent.ACTION_DIAL,uri)
                    // If no app handles the intent, the exception is caught below and the tap does
                    // nothing.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    run {
                        " - - - click phone , excep: " + e.toString()
                    }
                }
            }
        })
        val lineView2 = TextView(context)
        lineView2.setWidth(wp)
        lineView2.setHeight(0.1.toInt())
        lineView2.setBackgroundResource(R.color.gray_e5e5e5)
        val params2 = RelativeLayout.LayoutParams(wp, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The one-pixel height in the layout params sets the divider's drawn thickness.
        params2.height = 1
        params2.width = wp
        params2.addRule(RelativeLayout.BELOW, R.id.tvDplPhone)
        params2.setMargins(dp15, 0, dp15, 0)
        lineView2.layoutParams = params2

        relativeLayoutRv.addView(phoneText)
        relativeLayoutRv.addView(lineView2)

        return relativeLayoutRv
    }

    /**
     * Does nothing if the context is gone, leaving any previous view and container in place.
     */
    fun initDialogView() {
        val context = contextRef?.get() ?: return
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_layout, null)
        phoneContainer = dialogView?.findViewById(R.id.linearLayoutPhoneAll)

        var tvCancel: TextView? = dialogView?.findViewById(R.id.tvDplCanel)
        tvCancel?.setOnClickListener {
            // Clearing the reference makes the next showPhoneDialog create a dialog through its
            // first branch.
            dialog?.cancel()
            dialog = null
        }
    }
}
