/*
 * Shows a bottom-anchored report dialog as soon as it is constructed with a non-null context,
 * offering three fixed reasons, a fourth option and a cancel button. Picking a fixed reason passes
 * the category, id, tag and reason text to the callback in a background task, then closes the
 * dialog. The fourth option opens another screen carrying the id and tag instead of reporting. The
 * constructor stores its arguments in properties that the click handlers read when tapped.
 */
package com.lorvinix.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.EditReportActivity
import com.mvc.info.Info
import unnamed.GuideApi
import unnamed.TaskRunner

class ReportUtil(
    context: Context?, idString: String?, category: String?, tag: String?, callback: GuideApi?
) {
    /**
     * These stay empty, and callback stays null, when the constructor gets a null context, because
     * init then stores nothing and shows no dialog.
     */
    private var idString: String? = ""
    private var category: String? = ""
    private var tag: String? = ""
    var callback: GuideApi? = null

    init {
        if (context != null) {
            this.idString = idString
            this.category = category
            this.tag = tag
            this.callback = callback
            // Passing null makes showReportDialog inflate its own layout.
            showReportDialog(context, null)
        }
    }

    /**
     * Uses the given view as the dialog content, or inflates the report layout when it is null,
     * and returns the shown dialog, or null if no view was available.
     */
    fun showReportDialog(context: Context, v: View?): Dialog? {
        var mDialog: Dialog? = null
        var rootView = v
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.report_detail_dialog, null)
        }
        if (rootView != null) {
            mDialog = Dialog(context, R.style.CityChooseStyle)
            val tv1 = rootView.findViewById<TextView>(R.id.tv_reort_1)
            val tv2 = rootView.findViewById<TextView>(R.id.tv_reort_2)
            val tv3 = rootView.findViewById<TextView>(R.id.tv_reort_3)
            val tv4 = rootView.findViewById<TextView>(R.id.tv_reort_4)
            val tvCancel = rootView.findViewById<TextView>(R.id.tv_reort_cancle)
            val dialog = mDialog
            tv1.setOnClickListener {
                taskReport(context.getString(R.string.tv_reason_inform1))
                dialog?.cancel()
            }
            tv2.setOnClickListener {
                taskReport(context.getString(R.string.tv_reason_inform2))
                dialog?.cancel()
            }
            tv3.setOnClickListener {
                taskReport(context.getString(R.string.tv_reason_inform3))
                dialog?.cancel()
            }
            // The fourth option sends no report here; it opens EditReportActivity with the record's type and id, as taskReport sends them.
            tv4.setOnClickListener {
                val info = Info()
                info.tag = idString
                info.idString = tag
                IntentNavigator.getIntent()
                    .navigate(context, "info", info, EditReportActivity())
                dialog?.cancel()
            }
            tvCancel.setOnClickListener(DismissClickListener(mDialog))
            // Stretch the content to the full dialog width
            rootView.minimumWidth = 10000
            // Bottom gravity pins the dialog to the bottom edge, and these attributes are applied
            // before the content is set and the dialog is shown.
            val window = mDialog.window
            val lp = window!!.attributes
            lp.x = 0
            lp.y = -1000 // New position Y-axis
            lp.gravity = Gravity.BOTTOM
            mDialog.onWindowAttributesChanged(lp)
            mDialog.setCanceledOnTouchOutside(true)
            mDialog.setContentView(rootView)
            mDialog.show()
        }

        return mDialog
    }

    // Sends the report with the chosen reason in the background
    fun taskReport(content: String?) {
        TaskRunner.execute {
            // Runs off the calling thread, and with a null callback the task does nothing.
            callback?.report(
                category,
                idString,
                tag,
                content
            )
        }
    }
}
