/*
 * Builds the app's modal consent and confirmation dialogs. Each is inflated from a layout, given a
 * fixed width (screen width minus a margin on both sides), centered, and made impossible to close
 * by back press or outside touch. The three policy dialogs turn resource text with placeholder
 * tokens into HTML anchors, parse it, and replace each URLSpan with a LinkSpan that opens an
 * in-app browser activity. Button handlers store the choice in the "yinsiname" preferences and
 * report it through the caller's Handler as message 1 (agree) or 3 (decline). One shared instance
 * from getInstance keeps the most recently built dialog in a field, which closeDialog and dismiss
 * clear.
 */
package com.mvc.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.FanBrowserYinSi
import com.mvc.application.ActionRecorder
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.mvc.util.permission.PermissionRequester
import com.lorvinix.util.ScreenHelper
import com.umeng.commonsdk.UMConfigure

class PrivacyDialog {
    /**
     * Holds only the most recently built dialog. Each click handler closes its own dialog and
     * clears this field only when it still holds that dialog.
     */
    private var dialog: Dialog? = null


    /**
     * Shows the first consent dialog, or returns null when context is null. The context must be an
     * Activity because of the cast before show. The returned dialog may be unshown when the
     * activity check fails.
     */
    fun showPrivacyDialog(context: Context?, handler: Handler?): Dialog? {
        context?.let {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_yinsi_layout, null)

            val guidePrivacyAgree = view.findViewById<TextView>(R.id.tvDysAgree)
            val guidePrivacyAgreeNot = view.findViewById<TextView>(R.id.tvDysAgreeNot)
            val guidePrivacyDes = view.findViewById<TextView>(R.id.tvDysDes)
            val tvAll = view.findViewById<TextView>(R.id.tvDysAll)
            val guidePrivacyDes0922 = it.resources.getString(R.string.yinsi0922)
            // Swaps two placeholder tokens for anchor markup. For example, resource text "read
            // 0000 and 1111" becomes two anchors whose hrefs LinkSpan later matches by substring.
            val text = guidePrivacyDes0922.replace("0000", "<a href='http://www.fuwuxieyi.com'>《服务协议》</a>")
                .replace("1111", "<a href='http://www.yinsizc.com'>《隐私政策》</a>")
            // The summary view goes through setLinkedText, which does the same span rebuild as the
            // inline block below.
            setLinkedText(context, text, tvAll)

            // Also replaces two tokens with double quotes, a token with a line-break span, and
            // wraps a fixed phrase in quotes. Every occurrence of each token is replaced, in the
            // order written.
            val guidePrivacyDes0419File =
                it.resources.getString(R.string.yinsi0922_des).replace("0000", "<a href='http://www.fuwuxieyi.com'>《服务协议》</a>")
                    .replace("1111", "<a href='http://www.yinsizc.com'>《隐私政策》</a>").replace("223", "\"")
                    .replace("224", "\"").replace("9999", "<span><br/></span>")
                    .replace("我知道了", "\"我知道了\"")

            // fromHtml turns each anchor into a URLSpan that covers the anchor's visible text.
            val spanned = Html.fromHtml(
                guidePrivacyDes0419File
            )

            guidePrivacyDes.text = spanned

            // LinkMovementMethod is what makes ClickableSpans react to taps. Without it the links
            // would draw but do nothing.
            guidePrivacyDes.movementMethod = LinkMovementMethod.getInstance()
            // Offsets are read from spanned. They still fit the builder below because the builder
            // copies the same characters.
            val spans = spanned.getSpans(0, guidePrivacyDes.text.length, URLSpan::class.java)

            val ssb = SpannableStringBuilder(guidePrivacyDes.text)
            // Removes every span from the copy, including the URLSpans and any other formatting
            // from the HTML. Only the LinkSpans added next remain, so a tap goes to the in-app
            // browser and not to the system URL handler.
            ssb.clearSpans()
            spans?.forEach { urlSpan ->
                val url = urlSpan.url
                val linkSpan = LinkSpan(url, context)
                ssb.setSpan(
                    linkSpan,
                    spanned.getSpanStart(urlSpan),
                    spanned.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            guidePrivacyDes.text = ssb

            // Each handler captures its own dialog. This lets it close the right one even if the
            // shared field has since moved on to a newer dialog.
            val own = Dialog(context, R.style.FanStandardDialog)
            // Agree stores 1 under "yinsiclick" with a synchronous commit before the Handler
            // message is sent. Code that reacts to message 1 can therefore read the stored value.
            guidePrivacyAgree.setOnClickListener {
                // 同意隐私协议
                FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE).edit()
                    .putInt("yinsiclick", 1).commit()
                closeDialog(own)
                ActionRecorder("同意隐私权限")
                // Only this first consent path reports the grant to the Umeng SDK. The refuse and
                // policy-change dialogs do not.
                UMConfigure.submitPolicyGrantResult(FanApplication.getInstance(), true)
                handler?.sendEmptyMessage(1)
            }
            // Decline stores 3 and then sends message 3. Unlike agree, the dialog is closed before
            // the write.
            guidePrivacyAgreeNot.setOnClickListener {
                // 不同意隐私协议
                closeDialog(own)
                FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE).edit()
                    .putInt("yinsiclick", 3).commit()
                handler?.sendEmptyMessage(3)
            }

            // Example: a 1080 px display with dp38 resolving to 114 px gives 1080 − 228 = 852 px.
            // That width is set both on the view and on the window.
            val width = ScreenHelper.getDisplay(0).width
                .toFloat() - context.resources.getDimension(R.dimen.dp38) * 2
            val rparams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rparams.width = width.toInt()
            view.layoutParams = rparams

            // Overwrites any earlier dialog reference without dismissing that dialog. Its own
            // handlers can still close it.
            dialog = own
            dialog?.setContentView(view)
            val window = dialog?.window
            val lp = window?.attributes
            // The window width and centered gravity are set on a copy of the attributes, then
            // written back. The window only applies them on that assignment.
            lp?.width = width.toInt()
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp!!
            // With both flags off, the buttons are the only way the user can close the dialog.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            // If the activity check fails, the dialog is fully built and stored but not shown. The
            // caller still gets it back.
            if (!AppContextHolder.getInstance().isActivityValid(context as Activity)) {
                return dialog!!
            }
            dialog!!.show()
            return dialog!!


        }
        return null

    }

    /**
     * Follow-up dialog shown after a refusal, using the refuse layout and its own resource text.
     * The token replacement covers the anchor and line-break tokens, but not the quote tokens.
     */
    fun showRefuseDialog(context: Context?, handler: Handler?): Dialog? {
        context?.let {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_yinsi_layout_refuse, null)
            val guidePrivacyAgree = view.findViewById<TextView>(R.id.tvDysAgree)
            val guidePrivacyAgreeNot = view.findViewById<TextView>(R.id.tvDysAgreeNot)
            val guidePrivacyDes = view.findViewById<TextView>(R.id.tvDysDes)
            val guidePrivacyDes0619File =
                it.resources.getString(R.string.yinsi0619).replace("0000", "<a href='http://www.fuwuxieyi.com'>《服务协议》</a>")
                    .replace("1111", "<a href='http://www.yinsizc.com'>《隐私政策》</a>").replace("9999", "<span><br/></span>")
            val spanned = Html.fromHtml(
                guidePrivacyDes0619File
            )

            guidePrivacyDes.text = spanned

            guidePrivacyDes.movementMethod = LinkMovementMethod.getInstance()
            val spans = spanned.getSpans(0, guidePrivacyDes.text.length, URLSpan::class.java)

            val ssb = SpannableStringBuilder(guidePrivacyDes.text)
            ssb.clearSpans()
            spans?.forEach { urlSpan ->
                val url = urlSpan.url
                val linkSpan = LinkSpan(url, context)
                ssb.setSpan(
                    linkSpan,
                    spanned.getSpanStart(urlSpan),
                    spanned.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            guidePrivacyDes.text = ssb

            val own = Dialog(context, R.style.FanStandardDialog)
            // Agree stores 1 and sends message 1, like the first dialog, but logs a different
            // action name and skips the SDK grant report.
            guidePrivacyAgree.setOnClickListener {
                // 同意隐私协议
                FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE).edit()
                    .putInt("yinsiclick", 1).commit()
                closeDialog(own)
                ActionRecorder("同意隐私权限2")
                handler?.sendEmptyMessage(1)
            }
            // Decline here only closes and sends message 3. No preference is written, so
            // "yinsiclick" keeps whatever value it had before.
            guidePrivacyAgreeNot.setOnClickListener {
                // 不同意隐私协议
                closeDialog(own)
                handler?.sendEmptyMessage(3)
            }

            val width = ScreenHelper.getDisplay(0).width
                .toFloat() - context.resources.getDimension(R.dimen.dp38) * 2
            val rparams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rparams.width = width.toInt()
            view.layoutParams = rparams

            dialog = own
            dialog?.setContentView(view)
            val window = dialog?.window
            val lp = window?.attributes
            lp?.width = width.toInt()
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp!!
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            if (!AppContextHolder.getInstance().isActivityValid(context as Activity)) {
                return dialog!!
            }
            dialog!!.show()
            return dialog!!


        }
        return null
    }

    /**
     * Shown when the policy has changed. It reuses the refuse layout and overrides its title and
     * agree-button text. Accepting records updateTime, and declining exits the app instead of
     * messaging the Handler.
     */
    fun showPolicyChangeDialog(context: Context?, handler: Handler?, updateTime: String): Dialog? {
        context?.let {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_yinsi_layout_refuse, null)
            val guidePrivacyTitle = view.findViewById<TextView>(R.id.tvDysTitle)
            val guidePrivacyAgree = view.findViewById<TextView>(R.id.tvDysAgree)
            val guidePrivacyAgreeNot = view.findViewById<TextView>(R.id.tvDysAgreeNot)
            val guidePrivacyDes = view.findViewById<TextView>(R.id.tvDysDes)
            guidePrivacyTitle?.text = "变更通知"
            guidePrivacyAgree?.text = "同意"
            val guidePrivacyDes0619Info = it.resources.getString(R.string.yinsi0902)
                .replace("0000", "<a href='http://www.fuwuxieyi.com'>《服务协议》</a>")
                .replace("1111", "<a href='http://www.yinsizc.com'>《隐私政策》</a>").replace("9999", "<span><br/></span>")
            val spanned = Html.fromHtml(
                guidePrivacyDes0619Info
            )
            guidePrivacyDes.text = spanned
            guidePrivacyDes.movementMethod = LinkMovementMethod.getInstance()
            val spans = spanned.getSpans(0, guidePrivacyDes.text.length, URLSpan::class.java)
            val ssb = SpannableStringBuilder(guidePrivacyDes.text)
            ssb.clearSpans()
            spans?.forEach { urlSpan ->
                val url = urlSpan.url
                val linkSpan = LinkSpan(url, context)
                ssb.setSpan(
                    linkSpan,
                    spanned.getSpanStart(urlSpan),
                    spanned.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            guidePrivacyDes.text = ssb
            val own = Dialog(context, R.style.FanStandardDialog)
            // Stores updateTime under its own key, not "yinsiclick". Callers can compare this
            // stored value with the current update time to decide whether to show this dialog
            // again.
            guidePrivacyAgree.setOnClickListener {
                // 同意隐私协议
                FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE).edit()
                    .putString("YinSiGengXinTime0902user", updateTime).commit()
                closeDialog(own)
                ActionRecorder("同意 修改之后的隐私政策")
                handler?.sendEmptyMessage(1)
            }
            // Decline sends no Handler message. It closes the dialog and hands the context to
            // exitApp.
            guidePrivacyAgreeNot.setOnClickListener {
                // 不同意隐私协议
                closeDialog(own)
                //要退出程序
                AppContextHolder.getInstance().exitApp(context)
            }

            val width = ScreenHelper.getDisplay(0).width
                .toFloat() - context.resources.getDimension(R.dimen.dp38) * 2
            val rparams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rparams.width = width.toInt()
            view.layoutParams = rparams

            dialog = own
            dialog?.setContentView(view)
            val window = dialog?.window
            val lp = window?.attributes
            lp?.width = width.toInt()
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp!!
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            if (!AppContextHolder.getInstance().isActivityValid(context as Activity)) {
                return dialog!!
            }
            dialog!!.show()
            return dialog!!


        }
        return null
    }

    /**
     * Generic yes/no confirmation with no link text. Only the confirm button sends a message,
     * using the caller-chosen what code. Cancel just closes.
     */
    fun showDeleteDialog(context: Context?, handler: Handler?, what: Int): Dialog? {
        context?.let {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_or_not, null)
            val deleteAgree = view.findViewById<TextView>(R.id.tvDysAgree)
            val deleteAgreeNot = view.findViewById<TextView>(R.id.tvDysAgreeNot)
            val deleteDes = view.findViewById<TextView>(R.id.tvDysDes)
            val own = Dialog(context, R.style.FanStandardDialog)
            deleteAgree.setOnClickListener {
                closeDialog(own)
                handler?.sendEmptyMessage(what)
            }
            deleteAgreeNot.setOnClickListener {
                closeDialog(own)
            }
            val width = ScreenHelper.getDisplay(0).width
                .toFloat() - context.resources.getDimension(R.dimen.dp38) * 2
            val rparams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rparams.width = width.toInt()
            view.layoutParams = rparams

            dialog = own
            dialog?.setContentView(view)
            val window = dialog?.window
            val lp = window?.attributes
            lp?.width = width.toInt()
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp!!
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            if (!AppContextHolder.getInstance().isActivityValid(context as Activity)) {
                return dialog!!
            }
            dialog!!.show()
            return dialog!!
        }
        return null
    }

    /**
     * Shown after permissions were denied. The confirm button closes the dialog and starts
     * PermissionRequester's settings request for this context. The other button only closes.
     */
    fun showDenyAllDialog(context: Context?, handler: Handler?): Dialog? {
        context?.let {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_deny_all, null)
            val denyOpenPermission = view.findViewById<TextView>(R.id.tvDysAgree)
            val denyClosePermission = view.findViewById<TextView>(R.id.tvDysAgreeNot)
            val denyOpenPermissionTip = view.findViewById<TextView>(R.id.tvDysDes)
            val own = Dialog(context, R.style.FanStandardDialog)
            denyOpenPermission.setOnClickListener {
                closeDialog(own)
                PermissionRequester.with(context).request()
                    .setting()
                    .start()
            }
            denyClosePermission.setOnClickListener {
                closeDialog(own)
            }
            val width = ScreenHelper.getDisplay(0).width
                .toFloat() - context.resources.getDimension(R.dimen.dp38) * 2
            val rparams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rparams.width = width.toInt()
            view.layoutParams = rparams

            dialog = own
            dialog?.setContentView(view)
            val window = dialog?.window
            val lp = window?.attributes
            lp?.width = width.toInt()
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp!!
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            if (!AppContextHolder.getInstance().isActivityValid(context as Activity)) {
                return dialog!!
            }
            dialog!!.show()
            return dialog!!
        }
        return null
    }

    /**
     * Replaces a URLSpan. The href is used only for substring matching: a matching link opens
     * FanBrowserYinSi with a fixed page address as the "url" extra, and a link that matches
     * neither substring does nothing on tap.
     */
    class LinkSpan(private val url: String, private val context: Context?) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(context, FanBrowserYinSi::class.java)
            // Checked in order, so an href containing both substrings opens the agreement page.
            if (url.contains("fuwuxieyi")) {
                intent.putExtra(
                    "url",
                    "http://www.app-portal.example/index/agreement.html"
                )
                context?.startActivity(intent)
            } else if (url.contains("yinsizc")) {
                intent.putExtra(
                    "url",
                    "http://www.app-portal.example/index/privacy.html"
                )
                context?.startActivity(intent)
            }
        }

        /**
         * super runs first, then the color and underline are overridden. Links draw in the fixed
         * blue without an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = context!!.resources.getColor(R.color.blue_27a0c9)
            ds.isUnderlineText = false
        }
    }

    /**
     * Sets html on textView as tappable LinkSpans. It uses the same steps as the inline blocks:
     * parse, read URLSpan offsets, copy the text, clear all spans, and re-add LinkSpans over the
     * same ranges.
     */
    fun setLinkedText(
        context: Context,
        html: String,
        textView: TextView
    ) {
        val spanned = Html.fromHtml(html)

        textView.text = spanned

        textView.movementMethod = LinkMovementMethod.getInstance()
        val spans = spanned.getSpans(0, textView.text.length, URLSpan::class.java)

        val ssb = SpannableStringBuilder(textView.text)
        ssb.clearSpans()
        spans?.forEach { urlSpan ->
            val url = urlSpan.url
            val linkSpan = LinkSpan(url, context)
            ssb.setSpan(
                linkSpan,
                spanned.getSpanStart(urlSpan),
                spanned.getSpanEnd(urlSpan),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = ssb
    }

    /**
     * Always returns the single instance held by PrivacyDialogHolder. All callers therefore share
     * one dialog field.
     */
    companion object PrivacyDialogCompanion {
        fun getInstance(): PrivacyDialog {
            return PrivacyDialogHolder.instance
        }

    }

    /**
     * The instance is created when the holder's companion is first initialized, on the first
     * getInstance call.
     */
    class PrivacyDialogHolder {
        companion object {
            var instance: PrivacyDialog = PrivacyDialog()
        }
    }

    fun dismiss() {
        // cancel() fires any cancel listener and then dismisses. Clearing the field means later
        // dismiss() calls do nothing until a new dialog is shown.
        dialog?.cancel()
        dialog = null
    }

    /**
     * Always dismisses target. The shared field is cleared only when it still refers to target, so
     * closing an older dialog does not drop the reference to a newer one.
     */
    private fun closeDialog(target: Dialog) {
        target.dismiss()
        if (dialog === target) dialog = null
    }


}
