/*
 * Sends a map's zoom and viewport to the server for a signed-in user and reports the outcome on
 * the handler's thread. saveZoom checks context, session, network and token on the caller's
 * thread, then shows a loading dialog. It does the request on a new thread and packs the parsed
 * result into a Message with what = 1. handleMessage dismisses the dialog, toasts the result and,
 * on success, closes edit mode in whichever of the two map activity types holds the context.
 * setMapInfo must be called first, because saveZoom returns silently while no UserSession is set.
 */
package com.lorvinix.util.map

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun_Zdy
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.TaskRunner
import unnamed.ToastHelper

class PresenterEditZoom: Handler.Callback {
    private var mapController: UserSession? = null
    /**
     * Holds the session's user token read in saveZoom, and the background request reads it from
     * here.
     */
    private var zoomValue: String? = null
    private var mapId: String? = null
    private var contextRef: WeakReference<Context>? = null
    /**
     * Built only when the constructor got a context; if a context is supplied later through
     * setContextRef instead, the handler stays null and finished results are dropped.
     */
    private var handler: WeakCallbackHandler? = null

    constructor(context: Context?) {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
            handler = WeakCallbackHandler(this)
        }
    }

    fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    fun setContextRef(contextRef: WeakReference<Context>?) {
        this.contextRef = contextRef
    }

    fun setMapInfo(mapId: String?, mapController: UserSession?) {
        this.mapId = mapId
        this.mapController = mapController
    }

    fun logDebug(msg: String?) {
        if (AppConfig.UseHttpCache) {
            val nsg = " - - - $msg"
        }
    }
    fun saveZoom(mapid: String?, mapKey: String?, mapZoom: String?, mapType: String?,
                 screenW: String?, screenH: String?, center_lat: String?, center_lng: String?,
                 leftTop_lat: String?, leftTop_lng: String?, rightDown_lat: String?, rightDown_lng: String?){
        val ref = contextRef
        val context = if(ref==null){null} else{ref.get()}
        if (context == null) {
            return
        }

        val controller = mapController
        if (controller==null) {
            return
        }

        // A null answer from isNetworkAvailable throws here; only an explicit false shows the
        // no-network toast.
        val online = controller.isNetworkAvailable(context)!!
        if (online == false) {
            ToastHelper().showTruncatedToast("无网络")
            return
        }

        // The token must be loaded before it is read; an empty token ends the call with no dialog
        // and no message.
        controller.loadUserToken()
        this.zoomValue = controller.userTokenValue
        if (StringHelper.isNullOrEmpty(this.zoomValue)) {
            return
        }
        // The context must be an Activity at this point, otherwise the cast throws before any
        // request starts.
        LoadingDialog.showCenterLoading(context as Activity)
        TaskRunner.newThread {
            // The token read above goes in the second position of the request.
            val data = PlayMapUrls().saveZoom(mapid, zoomValue, mapZoom, mapType, screenW, screenH, center_lat, center_lng, leftTop_lat, leftTop_lng, rightDown_lat, rightDown_lng)
            logDebug("编辑 zoom result  :$data")

            val model: Base = MapModel()
            // Status comes from "status", but a non-empty "size" object inside a "msg" object
            // overrides it with "1"; e.g. {"status":"0","msg":{"size":{"w":2}}} ends as "1". A
            // reply that is not JSON sets "-1".
            try {
                val json = org.json.JSONObject(data)
                val combineStatus = json.optString("status")
                // When "msg" is an object, optString returns its JSON text, so msgError can hold
                // that text.
                val msg = json.optString("msg")

                model.status = "$combineStatus"
                model.msgError = "$msg"

                val resultObj = json.optJSONObject("msg")
                if (resultObj != null && resultObj.length() > 0) {
                    val sizeObj = resultObj.optJSONObject("size")
                    if (sizeObj != null && sizeObj.length() > 0) {
                        model.status = "1"
                    }
                }
            } catch (e: java.lang.Exception) {
                model.status = "-1"
            }

            // The model travels as a Serializable in the bundle; handleMessage only accepts it if
            // it comes back as a MapModel.
            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("model", model)
            message.what = 1
            message.setData(bundle)
            handler?.sendMessage(message)
        }
    }

    /**
     * Returns false on every path, which under the Handler.Callback contract means the message is
     * not reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg == null) {
            return false;
        }
        when(msg.what){
            1 -> {
                // The dialog is dismissed before any result check, so failures close it too.
                LoadingDialog.dismissCenterLoading()
                val bundle = msg.getData()
                val model = if(bundle==null){null}else{bundle.getSerializable("model")}
                if (model == null || model !is MapModel) {
                    ToastHelper().showTruncatedToast("保存失败")
                } else {
                    val tag = model.status
                    // Only a status of "1" (case ignored) counts as success; e.g. "-1" from a
                    // parse failure shows the failure toast with -1 appended.
                    if ("1".equals(tag, ignoreCase = true)) {
                        ToastHelper().showTruncatedToast("保存成功")
                        val ref = contextRef
                        val context = if(ref==null){null}else{ref.get()}

                        // The success toast shows for any context, but edit mode is closed only
                        // when the weakly held context is still one of the two map activities:
                        // hide the upper layout, show the panels again, then upload and share.
                        if (context is LazyMapStrategyActivity_TengXun_Zdy) {

                            //结束编辑模式
                            val vm4 = (context as BaseActivityKotlin<*, *, *>).viewModel as VmLazyMapStrategyActivity_TengXun_Zdy?
                            val bind4 = vm4?.binding6
                            val relativeLayoutUpperS = bind4?.relativeLayoutUpperS
                            relativeLayoutUpperS?.setVisibility(View.GONE)
                            val vm5 = (context as BaseActivityKotlin<*, *, *>).viewModel as VmLazyMapStrategyActivity_TengXun_Zdy?
                            vm5?.showPanels()
                            //更新临时分享图
                            //上传和刷新
                            val vm6 = (context as BaseActivityKotlin<*, *, *>).viewModel as VmLazyMapStrategyActivity_TengXun_Zdy?
                            vm6?.uploadAndShare(null)

                        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {

                            //结束编辑模式
                            val vm4 = (context as BaseActivityKotlin<*, *, *>).viewModel as VmLazyMapStrategyActivity_BaiDu_Zdy?
                            val bind4 = vm4?.binding6
                            val relativeLayoutUpperS = bind4?.relativeLayoutUpperS
                            relativeLayoutUpperS?.setVisibility(View.GONE)
                            val vm5 = (context as BaseActivityKotlin<*, *, *>).viewModel as VmLazyMapStrategyActivity_BaiDu_Zdy?
                            vm5?.showPanels()
                            //更新临时分享图
                            //上传和刷新
                            val vm6 = (context as BaseActivityKotlin<*, *, *>).viewModel as VmLazyMapStrategyActivity_BaiDu_Zdy?
                            vm6?.uploadAndShare(null)
                        }

                    } else {
                        ToastHelper().showTruncatedToast("保存失败：" + model.status)
                    }
                }
            }
        }
        return false

    }

}
