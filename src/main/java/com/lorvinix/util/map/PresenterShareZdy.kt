/*
 * Requests a share code for a map on a background thread, hands the result to the main thread
 * through a Handler, and then shows a bottom sheet for sharing. The order is: setShareSession
 * supplies shareId, fetchShareId shows a loading view and starts the request, and the worker posts
 * what=1 with code and word, or what=2 with code and error. handleMessage always hides the loading
 * view, then either opens showShareDialog(code, word) or shows a toast. The bottom sheet either
 * copies the code, or copies the id and launches WeChat. Both the context and the handler exist
 * only when the constructor got a non-null context.
 */
package com.lorvinix.util.map

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.UserSession
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.PlayMapUrls
import unnamed.ToastHelper
import unnamed.newThread

class PresenterShareZdy(context: Context?) : Handler.Callback {

    var contextRef: WeakReference<Context>? = null
    /**
     * When this is null, the worker's messages are dropped and the loading view is never dismissed
     * by handleMessage.
     */
    var handler: WeakCallbackHandler? = null
    /**
     * Created on the first fetch and reused for later ones.
     */
    var shareRequester: PlayMapUrls? = null

    /**
     * Set by showShareDialog, and set to null by each of its buttons and by reset().
     */
    var dialog: Dialog? = null
    var textView: TextView? = null
    var prefs: SharedPreferences? = null
    var shareInfo: UserSession? = null
    var shareId: String? = null
    var titleView: TextView? = null
    var linkView: TextView? = null
    var ready: Boolean = false
    /**
     * Filled from shareInfo's token when the WeChat button is tapped.
     */
    var mapCode: String? = null

    var mapCodeView: TextView? = null

    private var wxApi: IWXAPI? = null

    init {
        context?.let{
            contextRef = WeakReference(context)
            handler = WeakCallbackHandler(this)
        }
    }

    /**
     * Only drops the references; a dialog that is already showing is not dismissed.
     */
    fun reset() {
        shareInfo = null
        shareId = null
        dialog = null
    }

    fun setShareSession(sid: UserSession?, sh: String?, valid: Boolean) {
        shareId = sh
        shareInfo = sid
        ready = valid
    }

    /**
     * Does nothing when no share dialog has been built yet or after a button has cleared it.
     */
    fun showDialog() {
        dialog?.show()
    }

    /**
     * The context must be an Activity for the loading view. Any exception during this setup is
     * swallowed, and then no request starts.
     */
    fun fetchShareId() {
        try{
            val myContext = contextRef?.get()
            if(myContext != null){
                LoadingDialog.showCenterLoading(myContext as Activity)
                if(shareRequester == null) shareRequester = PlayMapUrls()

                newThread {
                    val sbApi = StringBuilder()
                    var result: String? = null
                    var code = ""
                    var word = ""
                    var errorInfo = ""

                    try {
                        result = shareRequester?.buildMyPlayMapShareUrl(shareId)

                        sbApi.append(" fetch_share_id: ").append(result)

                        // A null or malformed response throws here, so the catch below sends
                        // what=2 with code "exception".
                        val json = JSONObject(result)
                        code = json.optString("status")
                        val msg = json.optJSONObject("msg")

                        // Example: {"status":"1","msg":{"code":"AB12","codeWord":"xyz"}} sends
                        // what=1 with code AB12 and word xyz. With {"status":"2","msg":"text"},
                        // optJSONObject returns null, so code stays "2" and error is "text".
                        if (msg != null && msg.length() > 0) {
                            code = msg.optString("code")
                            word = msg.optString("codeWord")

                            sbApi.append(" code     : ").append(code)
                            sbApi.append(" codeWord : ").append(word)

                            val msg1 = Message()
                            val bundle1 = Bundle()
                            bundle1.putString("code", code)
                            bundle1.putString("word", word)
                            msg1.data = bundle1
                            msg1.what = 1

                            handler?.sendMessage(msg1)
                            // Returning here means each request sends exactly one message.
                            return@newThread
                        } else {
                            errorInfo = json.optString("msg")
                        }
                    } catch (e: Exception) {
                        code = "exception"
                    }

                    // This failure message carries either the status code or "exception", together
                    // with any error text that was read.
                    val msg2 = Message()
                    val bundle2 = Bundle()
                    bundle2.putString("code", code)
                    bundle2.putString("error", errorInfo)
                    msg2.data = bundle2
                    msg2.what = 2
                    handler?.sendMessage(msg2)
                }
            }
        }catch (e : Exception){

        }
    }

    /**
     * pwdCode is displayed and copied by the copy button, while id is what the WeChat button
     * copies.
     */
    fun showShareDialog(pwdCode : String? , id: String?){
        val myContext = contextRef?.get()
        if(myContext != null){
            val layInflater = myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = layInflater.inflate(R.layout.dialog_share_zdy_map_layout, null) as RelativeLayout

            // A new dialog is built on every call and replaces the field; any earlier one is not
            // dismissed here.
            dialog = FanBottomDialogUtil().createBottomDialog(myContext,dialogView,null)

            val tvShareMapRightm = dialogView.findViewById<TextView>(R.id.tvShareMapRightm)
            val tvShareMapWx = dialogView.findViewById<TextView>(R.id.tvShareMapWx)
            val btnShareMapMaCopy = dialogView.findViewById<TextView>(R.id.tvShareMapMaCopy)

            mapCodeView = dialogView.findViewById<TextView>(R.id.tvShareMapMaShow)
            if(mapCodeView != null) mapCodeView?.setText("地图码："+pwdCode)

            // Each button dismisses the dialog and clears the field, so a later showDialog() does
            // nothing until a new dialog is built.
            tvShareMapRightm.setOnClickListener {
                if(dialog != null) {
                    dialog?.dismiss()
                }
                dialog = null
            }

            tvShareMapWx.setOnClickListener {
                AnalyticsUtil.instance.trackEvent(
                    R.string.map_zdy_001,
                    "分享_btn_微信",
                    "分享_btn_微信"
                )

                mapCode = shareInfo?.userTokenValue
                if(dialog != null) {
                    dialog?.dismiss()
                }
                dialog = null

                ToastHelper().showTruncatedToast("已复制口令，正在跳转微信...")
                // The copy runs before WeChat opens, so the text is already on the clipboard when
                // WeChat appears.
                copyToClipboard(id)
                openWeChat(id)
            }

            btnShareMapMaCopy.setOnClickListener {
                AnalyticsUtil.instance.trackEvent(
                    R.string.map_zdy_001,
                    "分享_btn_复制",
                    "分享_btn_复制"
                )

                if(dialog != null) {
                    dialog?.dismiss()
                }
                dialog = null

                ToastHelper().showTruncatedToast("已复制口令")
                copyToClipboard(pwdCode)
            }
        }
    }

    /**
     * The loading view is hidden for every message. Any what other than 2 is handled as a success,
     * but the sheet opens only when both code and word are non-empty; otherwise the message is
     * ignored without a toast. Always returns false.
     */
    override fun handleMessage(msg: Message): Boolean {
        LoadingDialog.dismissCenterLoading()

        val what = msg?.what
        if (what == null || (2 != what)) {
            var code: String? = msg?.data?.getString("code")
            var word: String? = msg?.data?.getString("word")
            val sbApi = StringBuilder()
            sbApi.append(" handler: ").append(code)
            sbApi.append(" handler: ").append(word)

            if (code == null || "".equals(code, ignoreCase = true)) {
                return false
            } else {
                if (word == null || "".equals(word, ignoreCase = true)) {
                    return false
                }
            }

            showShareDialog(code, word)

            return false
        } else {
            var code = msg?.data?.getString("code")

            // A status of "2" gets the private-map toast. Any other failure code, including
            // "exception", is shown after "error：".
            if ("2".equals(code, ignoreCase = true)) {
                ToastHelper().showTruncatedToast("地图仅自己可见，请改为公开后，再分享。")
            } else {
                ToastHelper().showTruncatedToast("error：" + code)
            }
            return false
        }
    }

    /**
     * Targets WeChat's launcher activity explicitly. NEW_TASK lets a non-Activity context start
     * it, and a failure such as the app not being installed is swallowed.
     */
    fun openWeChat(text : String?){
        try {
            val myContext = contextRef?.get()
            if(myContext != null){
                val mWxComponent = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                val intent = Intent()
                intent.setComponent(mWxComponent)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                myContext.startActivity(intent)
            }
        }catch (e: Exception){}
    }

    // 剪切板复制文本
    fun copyToClipboard(text: String?) {
        try {
            // The application context is used, so copying still works after the presenter's weakly
            // held context is gone.
            val clipboard = FanApplication.getInstance().getSystemService(
                Context.CLIPBOARD_SERVICE) as ClipboardManager
            val logText = " - - - text=" + text + " "
            val clipData: ClipData = ClipData.newPlainText("text", text)
            clipboard.setPrimaryClip(clipData)
        } catch (e: java.lang.Exception) {
            val logText = " - - - Exception= " + e.toString()
        }
    }
}
