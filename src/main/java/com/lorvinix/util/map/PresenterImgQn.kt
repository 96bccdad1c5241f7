/*
 * Uploads one local file's bytes to Qiniu storage and reports progress, success or failure to an
 * optional listener. initParams must run first: it stores the key, token, extra params and
 * UploadManager, and it sets initialized only when all of them are present. upload refuses to run
 * until then. It reads the whole file into memory, wraps extraParams and a progress callback in
 * UploadOptions, and passes the bytes to UploadManager.put. The completion callback counts an
 * upload as a success only when the response is non-empty and the status is 200, and it sends
 * every other outcome to onFailure.
 */
package com.lorvinix.util.map

import android.content.Context
import com.lorvinix.util.StringHelper
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import unnamed.AppConfig

class PresenterImgQn(
    context: Context?
) {
    /**
     * Storage key given to put, and initParams rejects an empty one.
     */
    var key: String? = ""
    var picPath: String? = ""
    /**
     * Sent as the upload's extra parameters, and initParams rejects an empty map.
     */
    private var extraParams = LinkedHashMap<String, String>()
    private var uploadToken: String? = null
    private var uploadManager: UploadManager? = null
    private var fileSize: Long = 0
    /**
     * Reset to false at the start of each initParams call, so a later call that fails validation
     * blocks upload again.
     */
    private var initialized = false
    private var description: String? = null

    var listener: PresenterImgQnlistener? = null

    /**
     * Held weakly so the presenter does not keep the Context alive, and stays null when a null
     * context is passed.
     */
    var contextRef: WeakReference<Context>? = null

    init {
        if (null != context) {
            contextRef = WeakReference(context)
        }
    }

    interface PresenterImgQnlistener {
        fun onProgress(key: String?, progress: Double)
        fun onFailure(key: String?, responseInfo: ResponseInfo?, res: JSONObject?)
        fun complete(key: String?, responseInfo: ResponseInfo?, res: JSONObject?)
    }


    /**
     * All inputs are stored before they are checked, so the fields show the last call even when
     * initialized ends up false.
     */
    fun initParams(picPath: String?, key: String?, mapQiNiu0: LinkedHashMap<String, String>,
                   uploadToken: String?, uploadManager: UploadManager?
    ) {
        this.picPath = picPath
        this.key = key
        this.extraParams = mapQiNiu0
        this.uploadToken = uploadToken
        this.uploadManager = uploadManager

        log("Presenter Img Qn ,,,,,,,,,,,,,")
        log(" - - - - - - -")
        log("key         =" + this.key)
        log("picPath     =" + this.picPath)
        log("mapQiNiu    =" + this.extraParams)
        log("uploadToken =" + this.uploadToken)
        log("upm         =" + this.uploadManager)


        initialized = false
        if (StringHelper.isEmpty(this.key)) {
            log(" key = null ,  return")
            return
        }
        if (StringHelper.isEmpty(this.uploadToken)) {
            log(" token = null ,  return")
            return
        }
        if (StringHelper.isEmpty(this.picPath)) {
            log(" picPath = null ,  return")
            return
        }
        // An empty map counts as missing, just like an empty key, token or path.
        if (0 == this.extraParams.size) {
            log(" mapQiNiu = 0 ,  return")
            return
        }
        if (null == this.uploadManager) {
            log(" upm = null ,  return")
            return
        }
        initialized = true
    }


    fun log(message: String?){
        if (AppConfig.updateCheckEnabled) {
            val formattedMsg = " - - - $message"
        }
    }


    /**
     * Reads the path passed in here, not the picPath stored by initParams.
     */
    fun upload(picPath: String?){
        if(!initialized){
            log("没有完成 init， return ， return ")
            return
        }
        try {
            // A null path throws here, and the outer catch turns that into onFailure(key, null,
            // null).
            val file = File(picPath!!)
            val rFile = RandomAccessFile(file.path, "r")
            val fileData: ByteArray
            try {
                log(" - -- leng001  =" + rFile.length())
                // The file length is cast to Int, and one array of that size holds the whole file
                // in memory.
                val fileLen = rFile.length().toInt()
                log(" - -- leng002  =" + fileLen)
                fileData = ByteArray(fileLen)
                rFile.read(fileData)
            } finally {
                // Closed in finally, so the file handle is released even when reading throws.
                rFile.close()
            }


            // extraParams and the progress handler are the only options set, and each progress
            // value goes straight to listener.onProgress.
            val mapQiNiu = UploadOptions(extraParams, null,false,
                object: UpProgressHandler {
                    override fun progress(key: String?, percent: Double) {

                        log(" - - - 上传封面  progress ：$key  ,  $percent")

                        if (null != listener) {
                            listener!!.onProgress(key, percent)
                        }
                    }
                }, null
            )


            //上传到七牛
            log(" : start  ,  send To QiNiu ")
            log("- - - - - - - - - - - -")
            // Results come back through this completion handler, which uses the key, token and
            // options captured here.
            uploadManager?.put(fileData, key, uploadToken, object : UpCompletionHandler {
                override fun complete(key: String?, info: ResponseInfo?, responseJson: JSONObject?) {
                    val result = responseJson?.toString()
                    log(" - - - 上传封面  complete ：")
                    log(" - - - 上传封面  result   ：$result")
                    log(" - - - - - - - - - - - - - - - - - - - - - ")
                    log(" - - - 上传封面  totalSize：${info?.sent}")
                    log(" - - - 上传封面  isOK     ：${info?.isOK()}")
                    log(" - - - 上传封面  response ：${responseJson?.toString()}")
                    log(" - - - 上传封面  status   ：${info?.statusCode}")
                    log(" - - - 上传封面  error    ：${info?.error}")
                    log(" - - - - - - - - - - - - - - - - - - - - - ")

                    // Becomes true for status 401, or when the error text with its spaces removed
                    // equals expiredtoken in any case, so "Expired Token" matches. Here it is only
                    // logged.
                    var needGetToken = false
                    if (null != info) {
                        if (401 == info.statusCode) {
                            needGetToken = true
                        }
                        if (!needGetToken) {
                            val error = info.error
                            needGetToken = "expiredtoken".equals(error?.replace(" ", ""), true)
                        }
                    }
                    log(" - - - 上传封面  token 是否过期    ：$needGetToken")

                    //如果错误，就分享给 listener
                    if (StringHelper.isEmpty(result)) {
                        // A null or empty response body counts as a failure whatever the status
                        // is.
                        log(" - - - 上传封面  needRetry   ：${info?.needRetry()}")
                        log(" - - - 上传封面  失败  001  ： return return ")

                        log(" - - - 上传封面  失败  001  ： $listener ")
                        if (listener != null) {
                            listener!!.onFailure(key, info, responseJson)
                        }
                        return
                    }
                    try {
                        val status = info?.statusCode
                        // Success needs status exactly 200, so a 201 that has a body still falls
                        // through to onFailure.
                        if (status != null && 200 == status) {
                            log(" - - - 上传封面  success    ")
                            if (null != listener) {
                                listener!!.complete(key, info, responseJson)
                            }
                            return
                        }
                    } catch (ignore: Exception) {
                    }

                    // Reached for any status other than 200, or when info is null.
                    log(" - - - 上传封面  失败  002  ： return return ")
                    if (listener != null) {
                        listener!!.onFailure(key, info, responseJson)
                    }
                }
            }, mapQiNiu)




        } catch (e: Exception) {
            // Errors before put, such as a missing file or unreadable data, are logged.
            // listener gets onFailure with no response for them.
            log(" send to qn , Exce =" + e.toString())
            listener?.onFailure(key, null, null)
        }
    }



}
