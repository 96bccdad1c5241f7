/*
 * Decides whether an insurance image ad dialog should be shown for an AdversModel, and gets its
 * image onto disk before the dialog opens. pushInsuranceModel stores the model and checks its
 * switch. It then compares the image URL and file path saved in the "spinsurance" preferences with
 * the new model. If the URL matches and the file exists, it posts MSG_REFRESH_CONFIG; otherwise it
 * downloads the image through downloadImageWithPrefs, with messageHandler as the reply target.
 * handleMessage then opens the dialog, using either the path carried by MSG_DIALOG_PATH or the
 * stored path through showInsuranceDialog. The cases handled here that end without a dialog report
 * CODE_NO_MODEL to listener.
 */
package com.lorvinix.util.ad

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.dialog.PopupDialogHelper
import com.lorvinix.model.AdversModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import java.io.File

/**
 *
 * insurance image dialog ad
 */
class InsuranceAd : BaseAd0(null) , Handler.Callback{

    /**
     * Set by pushInsuranceModel before any message is posted, so handleMessage and
     * showInsuranceDialog read the model that started the cache check or download; a later null
     * model leaves it unchanged.
     */
    var insuranceModel:AdversModel?=null
    companion object {
        /**
         * Message whose Bundle carries the image file under "path"; handleMessage opens the dialog
         * with it.
         */
        const val MSG_DIALOG_PATH = 1
        /**
         * Posted on a cache hit; handleMessage reads the stored path again instead of carrying it
         * in the message.
         */
        const val MSG_REFRESH_CONFIG = 2
        /**
         * Result code given to listener.onResult, with a null payload, when no dialog will be
         * shown.
         */
        const val CODE_NO_MODEL = 3
        var imageRatio = 137.0f/100.0f

        //sp key
        var pathKey = "path"
        var showTimeKey="showTime"

        /**
         * Preference key for the URL of the last saved image, compared case-insensitively with the
         * model's imgurl.
         */
        var imgUrlKey = "imgurl"
        var widthKey ="width"
        var heightKey ="height"
    }

    /**
     * Created in init so it exists before any push, since both the cache-hit post and the download
     * reply go through it.
     */
    var messageHandler:WeakCallbackHandler?=null


    init {
        logTag="Insurance"
        messageHandler =  WeakCallbackHandler(this)
    }

    /**
     * Uses the model ConfigUtil exposes as adversStatus, so the dialog follows the current
     * configured ad status.
     */
    fun pushConfiguredInsurance(context:Context){

         pushInsuranceModel(context, ConfigUtil().adversStatus)

    }

    //show insurance ad dialog if effective
    fun showInsuranceDialog(sp: SharedPreferences) {

        // the insurance model pushInsuranceModel was given
        var model=insuranceModel
        log("needShowInsurance "+model)
        // A null model is only reported to listener; the let block below is then skipped.
        if(model==null){

            listener?.onResult(CODE_NO_MODEL,null)
        }


        // dialog
        model?.let {
            // Reads the same preferences pushInsuranceModel uses, falling back to an empty string
            // if no path is stored.
            val path = sp.getString(pathKey, "")

            PopupDialogHelper.getInstance().showAdDialog(null,R.layout.insurance_dialog_layout, it, path, listener)
        }
    }

    // The names the article and promotions screens use (AdUtil, AdPopup).
    fun show(context: Context, model: AdversModel?) = pushInsuranceModel(context, model)
    /**
     * Both aliases only forward to pushInsuranceModel, so they share its caching and listener
     * behaviour.
     */
    fun showAd(context: Context, model: AdversModel?) = pushInsuranceModel(context, model)

    //获取保险单 model ,检查是否有缓存图片，init download image ,or push dialog if cached
    fun pushInsuranceModel(context:Context,model:AdversModel?){
        log("push model="+model)


        if(model==null){

            listener?.onResult(CODE_NO_MODEL,null)
        }

        model?.let {
            insuranceModel=it
            // The switch field must equal "1", ignoring case; any other value, null included,
            // reaches the else branch and reports CODE_NO_MODEL.
            if("1".equals(it.switch, true)) {
                val sp = FanApplication.getInstance().getSharedPreferences("spinsurance", Context.MODE_PRIVATE)
                var cacheUrl = sp.getString(imgUrlKey, "")
                //无缓存时 使用默认值
                if(StringHelper.isEmpty(cacheUrl))cacheUrl="103"

                var path=sp.getString(pathKey, "")
                if(StringHelper.isEmpty(path))path="103"
                val target = File(path)
                // Cases: same URL (ignoring case) with the file present reuses the cache; same URL
                // with the file gone downloads again; a different URL deletes the old file first,
                // then downloads.
                if (cacheUrl!!.equals(it.imgurl, true)) {
                    if (target.exists()) {
                        log("直接取缓存 "+path)

                        // The image for the current URL is
                        // already on disk, so handleMessage shows the dialog for insuranceModel
                        // with the stored path.
                        messageHandler?.sendEmptyMessage(MSG_REFRESH_CONFIG)

                    } else {
                        log("重新下载 "+it.imgurl)

                         // messageHandler is passed as the reply target; handleMessage expects
                         // MSG_DIALOG_PATH with a "path" string.
                         downloadImageWithPrefs(sp, context, it.imgurl, "insurance_image",messageHandler)
                    }
                } else {
                    if (target.exists()) {
                        log("delete cache ")
                        // Removing the old file stops an image for the previous URL from being
                        // reused for the new one.
                        target.delete()
                    }
                    log("图片链接 改变")
                    log("old "+cacheUrl)
                    log("new "+it.imgurl)

                    downloadImageWithPrefs(sp, context, it.imgurl, "insurance_image",messageHandler)
                }
            } else {
                log("开关关闭 ")
                listener?.onResult(CODE_NO_MODEL,null)
            }
        }
    }


    //图片下载成功 的回调 或检测到有图片缓存，
    override fun handleMessage(msg: Message): Boolean {
        when(msg?.what){
            MSG_DIALOG_PATH->{
                val path = msg?.data?.getString("path")

                // With no path there is nothing to display, so listener gets CODE_NO_MODEL
                // instead.
                if (path == null    ) {

                    listener?.onResult(CODE_NO_MODEL,null)

                }else{
                    log("handler path = " + path)

                    // insuranceModel!! relies on pushInsuranceModel having stored the model before
                    // it started the download.
                    PopupDialogHelper.getInstance().showAdDialog(null,R.layout.insurance_dialog_layout, insuranceModel!!, path, listener)
                }

            }
            MSG_REFRESH_CONFIG->{
                //有缓存图片时 直接显示
                val sp = FanApplication.getInstance().getSharedPreferences("spinsurance", Context.MODE_PRIVATE)
                // Goes through showInsuranceDialog, which also reports CODE_NO_MODEL if no model
                // is held.
                showInsuranceDialog(sp)
            }
        }
        return false
    }



}
