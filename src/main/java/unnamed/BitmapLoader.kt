/*
 * Configures the process-wide Universal Image Loader and loads images by URL, reporting each
 * result to a caller-supplied Handler under the caller's message code. The constructor stores the
 * context weakly and installs the configuration straight away, so a null context leaves
 * displayOptions null and skips that setup. loadBitmap picks a scale from the type string, may
 * save card icons to disk, scales the bitmap and posts it wrapped in a BitmapModel. Call setScales
 * and setIconInfo before loading; otherwise the scales stay 0f and the icon path and strip strings
 * stay empty.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.mvc.util.ArticleHtmlUtil
import com.lorvinix.model.BitmapModel
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import java.lang.ref.WeakReference

class BitmapLoader : BaseBitmapLoader {
    /**
     * The context is held weakly so the loader does not keep an Activity alive; once it is
     * cleared, initImageLoader returns without doing anything.
     */
    var contextRef: WeakReference<Context>? = null

    var displayOptions: DisplayImageOptions? = null
    var defaultScale = 0f
    var photoScale = 0f
    var defaultImageName = "20200822j.png"
    var imageSuffix = ".png"
    var bitmap: Bitmap? = null
    var iconPath = ""
    var prefixToStrip = ""
    var suffixToStrip = ""

    constructor(context: Context?) {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        initImageLoader()
    }

    fun loadBitmap(handler: Handler?, what: Int, imgpath: String, type: String) {
        ImageLoader.getInstance().loadImage(imgpath, displayOptions, object : com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
            override fun onLoadingCancelled(s: String?, view: View?) {
                val excep: String = " - - - - - - onLoadingCancelled      : $s"
                // Cancel and failure both send an empty message with the same what as success, so
                // the receiver can only tell them apart by the missing "model" entry in the
                // message data.
                handler?.sendEmptyMessage(what)
            }
            override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
                val excep = " - - - - - - onLoadingFailed      : $s"
                handler?.sendEmptyMessage(what)
            }

            override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                // The type chooses the scale: "photo" or "photo_small" take photoScale, "zdy0627"
                // or "zdyline0202" take 0f, and anything else keeps defaultScale; these checks are
                // case-sensitive.
                var resultScale = defaultScale
                if ("photo".equals(type) || "photo_small".equals(type)) {
                    resultScale = photoScale
                } else if ("zdy0627".equals(type) || "zdyline0202".equals(type)) {
                    resultScale = 0f
                }
                // This check ignores case and runs after the others, so a type such as "CardIcon"
                // forces 0f and first writes the unscaled bitmap under iconPath.
                if ("cardicon".equals(type, ignoreCase = true)) {
                    // The file name is the image URL with the configured prefix and suffix
                    // removed, matched case-sensitively.
                    val fileName = imgpath.replace(prefixToStrip, "", false).replace(suffixToStrip, "", false)
                    val excep = " - - - - - - icon name       : $fileName"
                    ArticleHtmlUtil.saveBitmapToFile(bitmap, iconPath, fileName)
                    resultScale = 0f
                }
                val bitmapAfterScale = scaleBitmap(bitmap, resultScale)
                // With a null handler, the scaled bitmap is dropped without any notice.
                handler?.let {
                    val message = Message()
                    val data = Bundle()
                    val model = BitmapModel()
                    model.bm = bitmapAfterScale // 放入处理完成的 bitmap
                    model.url = imgpath // 放入展示之后 bitmap 的url
                    // Receivers read the BitmapModel back from the message data under the key
                    // "model".
                    data.putSerializable("model", model)
                    message.data = data
                    message.what = what  // 为了展示 bitmapAfterScale 图片使用的 what
                    it.sendMessage(message)
                }
            }


            override fun onLoadingStarted(s: String?, view: View?) {}
        })
    }

    /**
     * 设置网络加载bitmap的缩放比例
     */
    fun setScales(defaultScale: Float, photoScale: Float) {
        this.defaultScale = defaultScale
        this.photoScale = photoScale
    }

    /**
     * 设置保存图标的目录，以及从图片地址中去除的前缀和后缀
     */
    fun setIconInfo(path0: String, s0: String, s1: String) {
        this.iconPath = path0
        this.prefixToStrip = s0
        this.suffixToStrip = s1
    }

    fun initImageLoader() {
        val context = contextRef?.get() ?: return
        displayOptions = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build()
        // The memory and disk caches keep images up to 720x1280, and one worker thread loads a
        // single image at a time. The disk cache holds at most 1024 files and 52428800 bytes,
        // which is 50 × 1024 × 1024, or 50 MiB, with file names made from the MD5 of the URL.
        val config = ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(720, 1280)
                .diskCacheExtraOptions(720, 1280, null)
                .threadPoolSize(1)
                .threadPriority(3)
                .diskCacheFileCount(1024)
                .diskCacheSize((52428800) * 1)
                .defaultDisplayImageOptions(displayOptions)
                .diskCacheFileNameGenerator(com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .imageDownloader(BaseImageDownloader(context))
                .imageDecoder(BaseImageDecoder(false))
                .build()
        // The configuration is applied to the shared ImageLoader.getInstance() instance, so every user of
        // that instance is affected.
        ImageLoader.getInstance().init(config)
    }
}
