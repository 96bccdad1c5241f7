/*
 * Decides per card id whether to show a popup dialog with a lead image, then fetches the card's
 * image and link and reuses or refreshes a cached copy of the image. onResult counts and flags
 * visits in the "splzbwin0805" preferences and calls fetchDataForWindowLead, which reads card JSON
 * and passes the image and link to checkCacheAndLoad. That either posts message 2 to reuse the
 * stored file, or calls downloadImage, whose message 1 stores the new path and URL. handleMessage
 * then shows the dialog with the path, leadUrl and leadId, which are fields set earlier in this
 * flow.
 */
package com.lorvinix.util.ad

import android.content.Context
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.dialog.PopupDialogHelper
import com.lorvinix.util.StringHelper
import unnamed.URLBuilder
import unnamed.TaskRunner
import java.io.File
import org.json.JSONObject

class LzbLeadUtil(context:Context?) : BaseAd0(context), Handler.Callback {
    /**
     * Set from the card id in onResult and passed to the dialog; leadUrl is set by
     * checkCacheAndLoad from the card's url.
     */
    var leadId:String?=""
    var leadUrl:String?=""
    /**
     * Built in init with this object as its callback, so both download results and cache-hit
     * messages arrive in handleMessage.
     */
    var handler:WeakCallbackHandler?=null

    /**
     * Messages 1 and 2 both open the dialog; any other what, including the -1 failure sent by
     * downloadImage, is ignored. Returning false lets the Handler's own handleMessage run as well.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            //弹窗 参数path
            1 -> {
                val path = msg?.data?.getString("path")

                val imgUrl = msg?.data?.getString("imgurl")

                // Storing both path and image URL lets checkCacheAndLoad compare URLs later and
                // reuse the file.
                if (path != null) {
                    log("handler path = $path")


                    contextRef?.get()?.let {

                        it.getSharedPreferences("splzbwin0805", Context.MODE_PRIVATE).edit()
                            .also {
                                it.putString(keyPath, path)
                                it.putString(keyImgUrl, imgUrl)

                                it.commit()
                            }


                        PopupDialogHelper.getInstance().showInfoDialog(it,  R.layout.insurance_dialog_layout,path, leadUrl, leadId)
                    }
                }

            }

            2->{
                // Cache hit: the path saved by an earlier message 1 is read back, or "" if none
                // was saved, and passed on as is.
                contextRef?.get()?.let {
                    var path= it.getSharedPreferences("splzbwin0805", Context.MODE_PRIVATE).getString(keyPath,"")
                    PopupDialogHelper.getInstance().showInfoDialog(it, R.layout.insurance_dialog_layout,path, leadUrl, leadId)
                }

            }
        }
        return false
    }

    /**
     * Runs after the superclass init has stored the context.
     */
    init {
        this.logTag="LzbLead"

        this.handler= WeakCallbackHandler(this)
    }

    /**
     * Sets View<cardId> to 1, which onResult reads to decide a later visit.
     */
    fun saveViewFlag(cardId:String?){
        if (cardId!=null){
            this.contextRef?.get()?.let {
                var name="View"+ cardId
                it.getSharedPreferences("splzbwin0805", Context.MODE_PRIVATE).edit().putInt(name, 1).commit()
            }
        }
    }


    companion object {
        var keyPath = "path"

        var keyImgUrl = "imgurl"


    }

    fun fetchDataForWindowLead(cardId:String?){
        // Null or blank ids return without starting a task.
        if (StringHelper.isNullOrBlank(cardId)) return

        var storeId=cardId

        TaskRunner.runTask(true, executor = {


            contextRef?.get()?.let {
                try {

                    // Card JSON is cached per id in a separate preferences file. When none is
                    // cached and the network is up, the result of
                    // URLBuilder().buildEmptyUrl(storeId) is used in its place.
                    var storeSp = FanApplication.getInstance().getSharedPreferences("splazyhomebutton612", Context.MODE_PRIVATE)
                    var cacheData = storeSp?.getString(storeId, "")

                    if (StringHelper.isNullOrEmpty(cacheData)) {
                        log("请求api")
                        //请求
                        if (canShow()) {
                            cacheData = URLBuilder().buildEmptyUrl(storeId)
                        }
                    }

                    log(cacheData.toString())


                    // If no text was found and the network was down, this parse throws, and the
                    // catch below only logs it, so no dialog is prepared.
                    val mainObj = JSONObject(cacheData)

                    val cardObj = mainObj.optJSONObject("card")
                    var imgUrl=cardObj?.optString("imgurl")

                    var url=cardObj?.optString("url")


                    // Both the image URL and the link must be non-empty to go on.
                    if(!StringHelper.isNullOrEmpty(imgUrl)&&!StringHelper.isNullOrEmpty(url)){

                        checkCacheAndLoad(imgUrl!!,url!!)


                    }

                } catch (e: Exception) {
                    log(" excep "+e.toString())

                }
            }
        })




    }


    /**
     * Compares the card's image URL, ignoring case, with the one saved after the last download.
     */
    fun checkCacheAndLoad(imgUrl0: String,url2:String){
        this.contextRef?.get()?.let {c->
            leadUrl=url2

            val sp = c.getSharedPreferences("splzbwin0805", Context.MODE_PRIVATE)

            //旧的图片链接  本地文件夹地址
            var oldImgUrl:String?=""
            var path:String?=""

            oldImgUrl= sp.getString(keyImgUrl,"")
            // Empty stored values are replaced by a fixed placeholder before the comparison and
            // the file check.
            if (StringHelper.isNullOrEmpty(oldImgUrl)){
                oldImgUrl="103"
            }

            path= sp.getString(keyPath,"")
            if (StringHelper.isNullOrEmpty(path)){
                path="103"
            }
            // Same URL with the file still present: message 2 shows the saved file without
            // downloading. Same URL with the file gone: download again.
            var file= File(path)

            //图片地址一致
            if (oldImgUrl.equals(imgUrl0,true)){
                //文件存在
                if (file.exists()){
                    log("直接取缓存 $path")
                    handler?.sendEmptyMessage(2)


                }else{
                    log("重新下载 $imgUrl0")
                    downloadImage(c,imgUrl0,"lzblead0",handler)
                }

            }else{
                // A changed URL deletes the old file before downloading again under picName
                // "lzblead0".
                if (file.exists()){
                    log("delete cache ")

                    file.delete()
                }

                log("图片链接 改变")
                log("old "+oldImgUrl)
                log("new "+imgUrl0)


                downloadImage(c,imgUrl0,"lzblead0",handler)
            }



        }

    }

    /**
     * Null data returns before anything changes. Otherwise the id becomes leadId; results 3 and 2
     * only log, and every result goes on to the counter check.
     */
    fun onResult(result: Int, data: String?) {
        var cardId=data ?:return

        leadId=cardId

        when(result){
            3->{
                log("不显示保险")

            }
            2->{
                log("关闭保险")

            }
        }


        this.contextRef?.get()?.let {c->
            var Num= "Num$cardId"

            var sp = c.getSharedPreferences("splzbwin0805", Context.MODE_PRIVATE)

            // Num<cardId> is -1 when never written. Traced: -1 fetches; 0 or 1 fetches if
            // View<cardId> is not 1, and otherwise writes 2 and stops; 2 or more stops at once.
            // This method writes the counter only as 2, so after that write later calls for the id
            // stop here.
            var count=sp.getInt(Num,-1)
            //超过 打开次数
            if (count>=2){
                log("不需要继续 弹窗")
                return@let
            }

            if (-1==count){
                log("第1次进入 直接弹窗")
                fetchDataForWindowLead(cardId)
            }else{
                var text="View"+cardId

                var viewFlag=sp.getInt(text,0)

                if (1!= viewFlag){
                    log("第2次进入,直接弹窗")

                    fetchDataForWindowLead(cardId)
                }else{
                    log("第2次进入 不弹窗")

                    sp.edit().putInt(Num,2).commit()
                }

            }


        }
    }
}
