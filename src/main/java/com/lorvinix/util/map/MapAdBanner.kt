/*
 * MapAdBanner shows a clickable image banner inside a host view. show() checks the ad id, link and
 * image URL. It then compares the image URL with the one cached in SharedPreferences under keys
 * built from the ad id. It either posts the cached file path and size to its own handler, or hands
 * the handler to downloadImage. On a message with what == 1, handleMessage caps the width, stores
 * the path, URL and size back into preferences, then loads the file into imgBdmlAd and wires a
 * click that opens FanBrowser. cancel() sets the shared destroyed flag, which handleMessage checks
 * before persisting and again before drawing.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ad.BaseAd0
import java.io.File
import java.lang.ref.WeakReference
import unnamed.AppConfig

class MapAdBanner(context: Context?, view: View?, adId: String?, linkUrl: String?, imgUrl: String?) : BaseAd0(context), Handler.Callback {
    companion object {
        const val PREF_NAME = "spmapad0905"
        const val PREF_PATH_KEY = "spmapad0905path"
    }

    /**
     * Held weakly, so the banner does not keep the screen alive; show and handleMessage quietly
     * stop once it has been collected.
     */
    var viewRef: WeakReference<View>? = null
    var linkUrl: String? = null
    var imgUrl: String? = null
    var adId: String? = null
    var handler: WeakCallbackHandler? = null
    /**
     * Set only by cancel(); nothing here resets it, so a cancelled banner stays inert.
     */
    var destroyed = false

    init {
        if (view != null) {
            viewRef = WeakReference<View>(view)
        }
        this.linkUrl = linkUrl
        this.imgUrl = imgUrl
        this.adId = adId
        this.handler = WeakCallbackHandler(this)
        destroyed = false
    }

    override fun handleMessage(msg: Message): Boolean {
        // Only what == 1 is handled, and false is always returned, so the Handler's own
        // handleMessage still runs afterwards.
        if (msg?.what == 1) {

            // Checked before persisting, so a cancelled banner writes nothing to preferences.
            if (destroyed) {
                return false
            }

            var path = msg?.data?.getString("path")
            var w = msg?.data?.getInt("w")
            var h = msg?.data?.getInt("h")

            if (path == null) {
                return false
            }

            if (w == null || h == null) {
                return false
            }

            // Caps the width while keeping the aspect ratio with integer maths: 440x200 with max_w
            // 330 becomes h = 330*200/440 = 150, w = 330.
            var max_w = FanApplication.getInstance().getResources().getDimension(R.dimen.dp110).toInt()

            if (w > max_w) {
                log("旧的: ${w},${h}")
                h = max_w * h / w
                w = max_w
                log("新的: ${w},${h}")
            }

            //o.w x o.h --> n.w x n.h   n.w = max_w, n.h = o.h x max_w / o.w

            val urlKey = PREF_NAME + "_" + adId
            // The key formats must stay identical to those in show(), or cache lookups there will
            // miss; with adId "12" the path key is "spmapad0905path_12".
            val pathKey = PREF_PATH_KEY + "_" + adId
            val wKey = "spmapad0905w_" + adId
            val hKey = "spmapad0905h_" + adId
            val editor = FanApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            editor?.putString(pathKey, path)
            editor?.putString(urlKey, imgUrl)

            editor?.putInt(wKey, w)
            editor?.putInt(hKey, h)

            // commit() writes synchronously, and the stored size is already scaled, so a later
            // cache hit reuses it unchanged.
            editor?.commit()


            val view = viewRef?.get()

            if (view == null) {
                return false
            }

            val context = contextRef?.get()

            if (context == null) {
                return false
            }

            // Rechecked after the preference write, right before any view is touched.
            if (destroyed) {
                return false
            }

            val imgBdmlAd = view.findViewById<ImageView>(R.id.imgBdmlAd)

            // Captured in a local because linkUrl is nulled below, while the click listener must
            // keep the link.
            var linkUrlm = linkUrl

            imgBdmlAd?.setOnClickListener() { view0 ->
                EventReporter.reportEvent("map001", adId!!, "左侧广告", "0", "e")
                var intent = Intent()
                intent.setClass(context, FanBrowser::class.java)
                intent.putExtra("url", linkUrlm)
                context.startActivity(intent)
            }

            if (!destroyed) {
                // fit() sizes the bitmap to the ImageView, and ARGB_4444 uses two bytes per pixel
                // instead of four.
                val pm = FanApplication.picasso.load(File(path)).fit().config(Bitmap.Config.ARGB_4444)

                pm.into(imgBdmlAd)


                // The explicit width and height from the message replace WRAP_CONTENT.
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

                layoutParams.width = w
                layoutParams.height = h

                imgBdmlAd.layoutParams = layoutParams

                // The host view is made visible only when both AppConfig flags are false;
                // otherwise its visibility is left unchanged.
                if (!AppConfig.pushEnabled && !AppConfig.analyticsEnabled) {

                    view?.visibility = View.VISIBLE
                }
            }

            // Cleared after one handled message, so the banner shows once per set of URLs.
            this.imgUrl = null
            this.linkUrl = null

            log("- handler end - - ")


        }
        return false
    }

    /**
     * Only raises the flag, so already queued messages still arrive and are dropped in
     * handleMessage.
     */
    fun cancel() {
        destroyed = true
    }

    fun show() {
        log(" - - show Ad 0905 - start - -")
        log(" - - show Ad 0905 - url：" + linkUrl)
        log(" - - show Ad 0905 - imgUrl：" + imgUrl)

        // All three values are required before any cache lookup.
        if (StringHelper.isInvalidText(adId)) {
            return
        }

        if (StringHelper.isInvalidText(linkUrl)) {
            return
        }

        if (StringHelper.isInvalidText(imgUrl)) {
            return
        }

        val context = contextRef?.get()

        if (context == null) {
            return
        }

        val view = viewRef?.get()

        if (view == null) {
            return
        }

        val urlKey = PREF_NAME + "_" + adId
        val pathKey = PREF_PATH_KEY + "_" + adId

        val sp = FanApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        var oldImgUrl = sp.getString(urlKey, "")

        if (StringHelper.isEmptyText(oldImgUrl)) {
            oldImgUrl = "103"
        }

        var oldPath = sp.getString(pathKey, "")

        if (StringHelper.isEmptyText(oldPath)) {
            oldPath = "103"
        }

        val file = File(oldPath)

        // There are three outcomes. If the URL is the same (ignoring case) and the file exists,
        // the cached file is posted. If the URL is the same but the file is gone, the image is
        // downloaded again. If the URL changed, the old file is deleted and the new image is
        // downloaded.
        if (oldImgUrl!!.equals(imgUrl, true)) {

            if (file.exists()) {
                log("直接取缓存 ${oldPath}")

                val wKey = "spmapad0905w_" + adId
                val hKey = "spmapad0905h_" + adId

                val w = sp.getInt(wKey, 0)
                val h = sp.getInt(hKey, 0)

                // The bundle keys match those read in handleMessage; a stored size that is missing
                // arrives as 0.
                val msg = Message()
                val b = Bundle()
                b.putString("path", oldPath)
                b.putString("imgurl", imgUrl)
                b.putInt("w", w)
                b.putInt("h", h)

                msg.data = b
                msg.what = 1
                handler?.sendMessage(msg)
            } else {
                log("重新下载 ad_img:")
                downloadImage(context, imgUrl, urlKey, handler)
            }
        } else {
            if (file.exists()) {
                log("delete cache ")
                file.delete()
            }

            log("图片链接 改变")
            log("old ${oldImgUrl}")
            log("new ${imgUrl}")

            downloadImage(context, imgUrl, urlKey, handler)
        }
    }
}
