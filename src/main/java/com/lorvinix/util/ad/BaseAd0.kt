/*
 * Downloads an image from a URL, re-encodes it into the cache directory within a size limit, and
 * reports the saved path and the original dimensions to a caller's handler. Each download starts
 * inside a UI task, where Glide fetches the file. An IO task then decodes the file and writes it
 * as a PNG, falling back to JPEG at falling quality when the PNG is too large. Results go out as
 * handler messages: what 1 with a bundle on success, or what -1 on failure. The optional listener
 * hears only failures, as result 3, and the context is held weakly for the network check.
 */
package com.lorvinix.util.ad

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.mvc.loader.glide.engine.FileLoadTarget
import com.mvc.rx.IOTask
import com.mvc.rx.RxTasks
import com.mvc.rx.UITask
import com.mvc.util.FileUtils
import com.mvc.util.NetworkChecker
import com.mvc.util.WeakCallbackHandler
import com.zxy.libjpegturbo.JpegTurboCompressor
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.URLDecoder

open class BaseAd0(context: Context?) {
    /**
     * Receives onResult(3, null) whenever a download cannot produce an image; successes are
     * reported only through the handler.
     */
    var listener: BaseAdInterface0?=null
    /**
     * Set in init only when a non-null context is passed, so it may stay null, and get() can
     * return null once the context is gone; callers therefore reach it through ?. calls.
     */
    var contextRef: WeakReference<Context>?=null

    /**
     * Does nothing unless logEnabled is true.
     */
    fun log(log: String?){
        if (logEnabled){
            var logMsg="$logTag $log"
        }
    }

    init {
        context?.let {
            contextRef= WeakReference(it)
        }
    }

    /**
     * Returns whether the network checker reports connectivity for the weakly held context.
     */
    fun canShow():Boolean{
        var checker= NetworkChecker(contextRef?.get())
        return checker.isNetworkAvailable()
    }

    /**
     * Both default to off and empty; LzbLeadUtil sets logTag in its own init.
     */
    var logEnabled:Boolean=false
    var logTag:String=""




    /**
     * picName becomes the file name in the cache directory, so calls with the same picName
     * overwrite the same file. A URL that is null, empty or the text "null" in any letter case
     * fails at once, with no task started.
     */
    fun downloadImage(context: Context, imgUrl: String?, picName: String, handler: WeakCallbackHandler?){
        if (imgUrl==null||"".equals(imgUrl,true)||"null".equals(imgUrl,true)){
            this.listener?.onResult(3,null)
            handler?.sendEmptyMessage(-1)
            return
        }

        // The Glide request is built inside a UI task, and the decode and write work is handed on
        // to an IO task once the file is ready.
        RxTasks.runOnUi(object : UITask<String> {
            override fun executeOnUi() {
                var url: String?

                try {
                    // The URL is percent-decoded first; if decoding throws, Glide gets an empty
                    // URL instead of the raw one.
                    url= URLDecoder.decode(imgUrl,"utf-8")
                }catch (e:Exception){
                    url=""
                }


                Glide.with(context).download(url).into(object : FileLoadTarget(){
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        super.onResourceReady(resource, transition)
                        RxTasks.runOnIo(object : IOTask<Any> {
                            override fun execute() {
                                if (resource != null) {
                                    // A null bitmap means the downloaded file could not be decoded
                                    // as an image, which counts as failure.
                                    val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                                    if (bitmap == null) {
                                        listener?.onResult(3,null)
                                        handler?.sendEmptyMessage(-1)
                                        return
                                    }

                                    var phtotpath = FileUtils.getCacheDirPath() + "/$picName.png"

                                    // Starting quality for the JPEG loop below.
                                    var quality = 100

                                    // The reported width and height come from the decoded
                                    // original, taken before any re-encoding.
                                    var w=bitmap.width
                                    var h=bitmap.height

                                    // Exceptions from the PNG write are swallowed, so the size
                                    // check below runs on whatever file is at that path.
                                    try {
                                        FileOutputStream(phtotpath).use { out ->
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                            out.flush()
                                        }
                                    } catch (e: Exception) {
                                    }

                                    var compressedSize = FileUtils.getFileSize(phtotpath)

                                    log("compressedSize=$compressedSize")
                                    // Limit for the saved file, compared against the value
                                    // FileUtils.getFileSize returns.
                                    var MaxSize=5120000L

                                    // An oversized PNG is deleted and the target path switches to
                                    // a .jpeg name, so the loop writes the JPEG instead; a PNG
                                    // within the limit skips the loop and keeps its .png path.
                                    if (compressedSize > MaxSize) {
                                        log("图片过大，触发容错机制 ")

                                        //删除 png目标文件
                                        var f= File(phtotpath)
                                        if  (f.exists()){
                                            log("compressedSize delete ")

                                            f.delete()
                                        }

                                        phtotpath= FileUtils.getCacheDirPath().toString() + "/"+picName +".jpeg"
                                    }


                                    // 循环判断如果压缩后图片是否大于 MaxSize,大于继续压缩
                                    while (compressedSize > MaxSize && quality >=20) {
                                        // Quality drops before each pass, so it runs 90, 80, ...
                                        // down to 10, giving at most nine JPEG passes. The loop
                                        // stops at the first result under the limit, and after the
                                        // quality-10 pass it stops anyway, so the final file can
                                        // still be over the limit.
                                        quality -= 10

                                        JpegTurboCompressor.compress(bitmap, phtotpath, quality)
                                        compressedSize = FileUtils.getFileSize(phtotpath)

                                        log("压缩后 = $compressedSize")

                                    }
                                    log("最终 = $compressedSize")


                                    // The success message carries what 1 plus path, the raw imgUrl
                                    // (not the decoded one), w and h. The receiving
                                    // Handler.Callback reads these keys by name.
                                    var msg= Message()
                                    var b1= Bundle()
                                    b1.putString("path",phtotpath)
                                    b1.putString("imgurl",imgUrl)
                                    b1.putInt("w",w)
                                    b1.putInt("h",h)




                                    msg.data=b1
                                    msg.what= 1
                                    // The listener is not told about success.
                                    handler?.sendMessage(msg)
                                } else {
                                    listener?.onResult(3,null)
                                    handler?.sendEmptyMessage(-1)
                                }
                            }
                        })


                    }
                })




            }

        })







    }

    /**
     * Same download, re-encode and message flow as downloadImage, with one extra step. Once the
     * final file is written, the original width and height are saved into the given preferences
     * under InsuranceAd's width and height keys, and only then is the success message sent.
     */
    fun downloadImageWithPrefs(preferences: SharedPreferences?,context: Context, imgUrl: String?, picName: String, handler: WeakCallbackHandler?){
        if (imgUrl==null||"".equals(imgUrl,true)||"null".equals(imgUrl,true)){
            this.listener?.onResult(3,null)
            handler?.sendEmptyMessage(-1)
            return
        }

        RxTasks.runOnUi(object : UITask<String> {
            override fun executeOnUi() {
                var url: String?

                try {
                    url= URLDecoder.decode(imgUrl,"utf-8")
                }catch (e:Exception){
                    url=""
                }


                Glide.with(context).download(url).into(object : FileLoadTarget(){
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        super.onResourceReady(resource, transition)
                        RxTasks.runOnIo(object : IOTask<Any> {
                            override fun execute() {
                                if (resource != null) {
                                    val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                                    if (bitmap == null) {
                                        listener?.onResult(3,null)
                                        handler?.sendEmptyMessage(-1)
                                        return
                                    }

                                    var phtotpath = FileUtils.getCacheDirPath() + "/$picName.png"

                                    var quality = 100

                                    var w=bitmap.width
                                    var h=bitmap.height

                                    try {
                                        FileOutputStream(phtotpath).use { out ->
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                                            out.flush()
                                        }
                                    } catch (e: Exception) {
                                    }

                                    var compressedSize = FileUtils.getFileSize(phtotpath)

                                    log("compressedSize=$compressedSize")
                                    var MaxSize=5120000L

                                    if (compressedSize > MaxSize) {
                                        log("图片过大，触发容错机制 ")

                                        //删除 png目标文件
                                        var f= File(phtotpath)
                                        if  (f.exists()){
                                            log("compressedSize delete ")

                                            f.delete()
                                        }

                                        phtotpath= FileUtils.getCacheDirPath().toString() + "/"+picName +".jpeg"
                                    }


                                    // 循环判断如果压缩后图片是否大于 MaxSize,大于继续压缩
                                    while (compressedSize > MaxSize && quality >=20) {
                                        quality -= 10

                                        JpegTurboCompressor.compress(bitmap, phtotpath, quality)
                                        compressedSize = FileUtils.getFileSize(phtotpath)

                                        log("压缩后 = $compressedSize")

                                    }
                                    log("最终 = $compressedSize")

                                    // With null preferences the editor is null and the save is
                                    // skipped, but the message is still sent. commit writes
                                    // synchronously in the IO task, so the sizes are stored before
                                    // the handler gets the message.
                                    val editor=preferences?.edit()
                                    editor?.putInt(InsuranceAd.widthKey,w)
                                    editor?.putInt(InsuranceAd.heightKey,h)


                                    editor?.commit()




                                    var msg= Message()
                                    var b1= Bundle()
                                    b1.putString("path",phtotpath)
                                    b1.putString("imgurl",imgUrl)
                                    b1.putInt("w",w)
                                    b1.putInt("h",h)




                                    msg.data=b1
                                    msg.what= 1
                                    handler?.sendMessage(msg)
                                } else {
                                    listener?.onResult(3,null)
                                    handler?.sendEmptyMessage(-1)
                                }
                            }
                        })


                    }
                })




            }

        })







    }


    /**
     * BaseAd0 calls this with result 3 and null data when a download fails.
     */
    interface BaseAdInterface0{
        fun onResult(result: Any?, data:Any?)
    }
}
