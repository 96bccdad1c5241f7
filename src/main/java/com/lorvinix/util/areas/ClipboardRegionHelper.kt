/*
 * Watches the clipboard for a shared region link, looks the region up, and asks the user whether
 * to switch to it. checkClipboardOnDelay reads the clipboard after 500 ms and extracts an id from
 * a matching link. It clears the clipboard and calls startRegionSearch, which records the
 * request's source and runs loadRegionData with messageHandler as the reply target. handleMessage
 * receives the found region and logs an analytics event for the source. It then shows a confirm
 * dialog whose text depends on whether the region is already the current destination. On "ok" the
 * region is saved and the hosting screen is finished or switched, depending on its type.
 */
package com.lorvinix.util.areas

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.activity.HomepageActivity2
import com.mvc.callback.BatmanInterface
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.RegionModel
import com.lorvinix.util.AnalyticsUtil
import unnamed.ConfirmDialog
import unnamed.PrefKeys
import java.util.regex.Pattern

class ClipboardRegionHelper(context: Context?) : BaseAreas(context), Handler.Callback {
    companion object {
        /**
         * Key in "spareasclick630"; handleMessage sets it to 1 when the switch is accepted inside
         * FanBrowser.
         */
        const val CLICK_KEY = "click0"
        const val CLIPBOARD_TAG = "Clipboard0"
    }

    /**
     * Set by startRegionSearch; 1 and 2 choose the analytics label in handleMessage, while -1 or
     * any other value logs nothing.
     */
    var clickSource=-1

    /**
     * The same handler both delays the clipboard check and receives loadRegionData's reply, so
     * posting and handling happen on one thread.
     */
    var messageHandler:WeakCallbackHandler?=null

    init {
        messageHandler = WeakCallbackHandler(this)
    }

    fun isClickEnabled(): Boolean {
        contextRef?.get()?.let {
            val sp = it.getSharedPreferences("spareasclick630", Context.MODE_PRIVATE)
            // Any stored value other than 1, or no live Context, counts as not enabled.
            return 1 == sp.getInt(CLICK_KEY, 0)
        }
        return false
    }

    fun checkClipboardOnDelay() {
        // The clipboard is read when the 500 ms delay fires, not when this method is called.
        messageHandler?.let {it.postDelayed( {
            val copyText=readClipboardText()
            if (copyText != null
                    && !"".equals( copyText, ignoreCase = true)) {
                if (copyText.contains("www.travelforum.example/redirectregion/")) {
                    // The lazy group captures the text between "redirectregion/" and the first
                    // ".html" after it; for example "redirectregion/abc.html" gives "abc".
                    val pattern = Pattern.compile("\\.example\\/redirectregion\\/(.*?)\\.html")

                    val matcher = pattern.matcher(copyText)
                    // Starts empty, so both no match and an empty match fail the check below.
                    var theColId: String? = ""
                    if (matcher.find()) {
                        theColId = matcher.group(1)
                    }
                    if (theColId != null
                            && !"".equals(theColId, ignoreCase= true)) {

                        val logText = " 剪贴板 发现 答题 colid $theColId"
                        // 解析后 清空剪贴板
                        copyToClipboard(null)
                        startRegionSearch(theColId, 1)
                    }
                }
            }
        },500) }
    }

    override fun handleMessage(msg: Message): Boolean {


        // The loading indicator is dismissed for every message, including the not-found what=0
        // message, which otherwise does nothing here.
        LoadingDialog.dismissCenterLoading()
        if (msg?.what == 1) {
            // The region arrives under "info", which is where loadRegionData puts it.
            val info = msg.data.getSerializable("info") as RegionModel

            contextRef?.get()?.let { context ->
                val sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                val destinationId = sp.getString(PrefKeys.KEY_DESTINATION_ID, "") ?: "-1"

                val originId = destinationId
                val targetId = info.regionId
                when (clickSource) {
                    1 -> AnalyticsUtil.onEvent(R.string.lzbs1, "懒人包切换提醒", "粘贴板")
                    2 -> AnalyticsUtil.onEvent(R.string.lzbs1, "懒人包切换提醒", "手机网页")
                }

                val msgNotify: String
                // The same id, ignoring case, picks the areaschanges0631 text, and any other id
                // picks areaschanges0630; both are formatted with the region's tagTitle.
                if (originId.equals(targetId, ignoreCase = true)) {
                    msgNotify = String.format(context.getString(R.string.areaschanges0631), info.tagTitle)
                } else {
                    msgNotify = String.format(context.getString(R.string.areaschanges0630), info.tagTitle)
                }


                // p1 is compared with "ok" and "no"; any other value is ignored.
                ConfirmDialog().showConfirmDialog(context,msgNotify, "是", "否",object : BatmanInterface {
                    override fun batmanFuction0(p1: Any?, p2: Any?, p3: Any?) {
                        p1?.let {
                            if (it.equals("ok")) {
                                AnalyticsUtil.onEvent(R.string.lzbs1, "懒人包切换提醒", "点击yes")
                                // In FanBrowser the region and the click flag are saved and the
                                // browser closes. In HomepageActivity2 only the region is saved
                                // and a fragment is selected. Any other host saves nothing.
                                if (context is FanBrowser) {
                                    saveRegion(info)
                                    saveClickFlag(1)
                                    context.finish()
                                } else if(context is HomepageActivity2){
                                    saveRegion(info)
                                    context.setFragment( 3*100000,null)

                                }
                            } else if (it.equals("no")) {
                                AnalyticsUtil.onEvent(R.string.lzbs1, "懒人包切换提醒", "点击No")
                            }
                        }

                    }

                })
            }

        }
        return false
    }

    fun copyToClipboard(text: String?) {
        try {
            contextRef?.get()?.let {
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A null text still replaces the primary clip, which is how copyToClipboard(null)
                // clears the clipboard.
                val copy = ClipData.newPlainText(
                        null, text)
                clipboard.setPrimaryClip(copy)
            }
        } catch (ignore: Exception) {
        }

    }

    /**
     * @param searchId
     * @param regionFrom 区分 粘贴板粘贴，还是解析旅行网页
     */
    fun startRegionSearch(searchId: String, regionFrom: Int) {
        // Must be set before loadRegionData starts, because handleMessage reads it when the reply
        // arrives.
        clickSource = regionFrom
        loadRegionData(searchId, messageHandler)
    }

    fun readClipboardText(): String? {
        try {
            contextRef?.get()?.let {

            val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (!clipboard.hasPrimaryClip()) {
                return null
            }
            val primaryClip = clipboard.primaryClip

            if (primaryClip != null) {
                // Only the first item is read; a non-text item yields null, as do a missing
                // Context, an empty clipboard or any exception.
                val item = primaryClip.getItemAt(0)

                 var copyText= item.text?.toString()
                val clipboardString = " copy text " + primaryClip
                return copyText
            }
            }
        } catch (ignore: Exception) {
        }

        return null
    }

    /**
     * save click flag
     */
    fun saveClickFlag(isOnly: Int) {

        contextRef?.get()?.let {
            val sp = it.getSharedPreferences("spareasclick630", Context.MODE_PRIVATE)
            // commit writes synchronously, so isClickEnabled sees the new value straight after
            // this call.
            sp.edit().putInt(CLICK_KEY, isOnly).commit()

        }

    }


}
