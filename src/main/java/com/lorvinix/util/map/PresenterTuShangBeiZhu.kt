/*
 * Adds and deletes user map tip cards on a background thread and applies each outcome later
 * through handleMessage. add and delete run only when a network checker is attached, the context
 * is still alive and the network is available. Each builds a string with PlayMapUrls, parses it as
 * JSON into a MapModel and posts it with what 1 for add or 2 for delete. handleMessage checks the
 * model and its status, shows toasts, and passes the model to the view model of whichever of the
 * two map activity types the context is. The context and both layout views are held only weakly.
 */
package com.lorvinix.util.map

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.RelativeLayout
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.dialog.ZdyMapTipManager
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import java.lang.ref.WeakReference
import kotlin.concurrent.thread
import org.json.JSONObject
import unnamed.PlayMapUrls
import unnamed.ToastHelper

class PresenterTuShangBeiZhu(context: Context?, inputTopView: RelativeLayout?, inputBottomView: RelativeLayout?) :
    Handler.Callback {
    var contextRef: WeakReference<Context>? = null
    var handler: WeakCallbackHandler? = null
    var topViewRef: WeakReference<RelativeLayout>? = null
    var bottomViewRef: WeakReference<RelativeLayout>? = null
    /**
     * 网络检测工具.
     */
    var networkChecker: UserSession? = null

    /**
     * The handler exists only when a context is given. Without one, add and delete return early
     * because contextRef is null.
     */
    init {
        if (context != null) {
            contextRef = WeakReference(context)
            handler = WeakCallbackHandler(this)
        }
        if (inputTopView != null) {
            topViewRef = WeakReference(inputTopView)
        }
        if (inputBottomView != null) {
            bottomViewRef = WeakReference(inputBottomView)
        }
    }

    /**
     * Must be called before add or delete, which otherwise return without any feedback.
     */
    fun attachNetworkChecker(checker: UserSession?) {
        networkChecker = checker
    }


    /**
     * 添加卡片.
     */
    fun add(model: MapModel?, type: String) {
        // The guards run in order: missing checker or model returns silently, a collected context
        // returns silently, and no network shows the "无网络" toast.
        if (networkChecker == null) return
        if (model == null) return
        val context = contextRef?.get() ?: return
        if (!networkChecker!!.isNetworkAvailable(context)!!) {
            ToastHelper().showTruncatedToast("无网络")
            return
        }
        thread {
            val urlBuilder = PlayMapUrls()
            // Each value is turned into text with "" + value, so a null uid, title or idCard is
            // sent as "null".
            val url = urlBuilder.buildAddMyPlayMapTipCardUrl(
                model.idString,
                "" + model.lat,
                "" + model.lon,
                "",
                "",
                type,
                "" + model.uid,
                "" + model.title,
                "" + model.idCard
            )
            val text = " - - - add result: $url"
            var getModel: MapModel?
            getModel = MapModel()
            try {
                // Expected shape: "status" plus "msg", which is either plain text (stored as
                // msgError) or an object with a "card". A missing or empty card sets getModel to
                // null, which handleMessage reports as "fail". A parse error keeps the partly
                // filled model, which is then rejected for its status.
                val `object` = JSONObject(url)
                getModel.status = `object`.optString("status")
                val msg = `object`.optJSONObject("msg")
                if (msg == null || msg.length() == 0) {
                    getModel.msgError = `object`.optString("msg")
                } else {
                    val card = msg.optJSONObject("card")
                    if (card != null && card.length() > 0) {
                        val uid = card.optString("uid")
                        getModel.uid = StringHelper.parseUid(uid)
                        val title = card.optString("title")
                        getModel.title = StringHelper.parseTitle(title)
                        val pmId = card.optString("pm_id")
                        getModel.idString = StringHelper.parseId(pmId)
                        val id = card.optString("id")
                        getModel.idCard = StringHelper.parseId(id)
                        // For type "gaode" (any case) the lat_tx and lng_tx fields are read; every
                        // other type reads lat and lng. A value that is not a number, such as an
                        // empty string, becomes 0.0.
                        if ("gaode".equals(type, ignoreCase = true)) {
                            val lat = card.optString("lat_tx")
                            try {
                                getModel.lat = lat.toDouble()
                            } catch (ex: Exception) {
                                getModel.lat = 0.0
                            }
                            val lng = card.optString("lng_tx")
                            try {
                                getModel.lon = lng.toDouble()
                            } catch (ex: Exception) {
                                getModel.lon = 0.0
                            }
                        } else {
                            val lat = card.optString("lat")
                            try {
                                getModel.lat = lat.toDouble()
                            } catch (ex: Exception) {
                                getModel.lat = 0.0
                            }
                            val lng = card.optString("lng")
                            try {
                                getModel.lon = lng.toDouble()
                            } catch (ex: Exception) {
                                getModel.lon = 0.0
                            }
                        }
                    } else {
                        getModel = null
                    }
                }
            } catch (ex: Exception) {
            }
            val message = Message()
            val data = Bundle()
            // When getModel is null the bundle has no "model" entry, so handleMessage gets null
            // and shows "fail".
            if (getModel != null) {
                data.putSerializable("model", getModel)
            }
            message.data = data
            message.what = 1
           handler?.sendMessage(message)
        }

    }


    /**
     * 删除卡片.
     */
    fun delete(model: MapModel?) {
        if (networkChecker == null) return
        if (model == null) return
        val context = contextRef?.get() ?: return
        if (!networkChecker!!.isNetworkAvailable(context)!!) {
            ToastHelper().showTruncatedToast("无网络")
            return
        }
        thread {
            val urlBuilder = PlayMapUrls()
            val url = urlBuilder.buildDelMyPlayMapTipCardUrl(
                model.idString, "" + model.uid, "" + model.idCard
            )
            val text = " - - - delete result: $url"
            // The model is declared as Base but created as a MapModel, so handleMessage's MapModel
            // check passes. If parsing fails, its status stays as MapModel starts it and is
            // rejected unless it equals "1".
            val getModel: Base = MapModel()
            try {
                val `object` = JSONObject(url)
                getModel.status = (`object`.optString("status"))
                getModel.msgError = (`object`.optString("msg"))
            } catch (ex: Exception) {
            }
            val message = Message()
            val data = Bundle()
            data.putSerializable("model", getModel)
            message.data = data
            message.what = 2
            handler?.sendMessage(message)
        }
    }

    /**
     * Both branches accept only a MapModel whose status equals "1", ignoring case. Any other
     * status shows "error:" followed by the status, and stops.
     */
    override fun handleMessage(msg: Message): Boolean {
        val mWhat = msg.what
        if (mWhat == 1) {
            val model = msg.getData().getSerializable("model")
            if (model == null) {
                ToastHelper().showTruncatedToast("fail")
                return false
            }
            if (model is MapModel) {
                val getModel = model
                val status = getModel.status
                if (!"1".equals(status, ignoreCase = true)) {
                    ToastHelper().showTruncatedToast("error:$status")
                    return false
                }
                // If the activity has been collected, no toast or map update follows.
                val context = contextRef?.get() ?: return false


                /**
                 * 统一为:黑色弹窗.
                 */
                val type = "blacktsbz"

                /**
                 * 如果需要弹窗，这就不吐司提示.
                 */
                val manager = ZdyMapTipManager(null)
                // When the black tip dialog is needed for "blacktsbz", the success toast is
                // skipped and showTypeDialog is relied on instead.
                val needDia = manager.needsBlackTip(type)
                if (!needDia) {
                    ToastHelper().showTruncatedToast("操作成功")
                }


                // Both activity types reset their map from the returned model and show the same
                // dialog type. Any other context gets only the toast.
                if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                    context.viewModel?.resetMapState(getModel)
                    context.viewModel?.showTypeDialog(type)
                } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                    context.viewModel?.applyMapModel2(getModel)
                    context.viewModel?.showTypeDialog(type)
                }
            }
        } else if (mWhat == 2) {
            val model = msg.getData().getSerializable("model")
            if (model == null) {
                ToastHelper().showTruncatedToast("fail")
                return false
            }
            if (model is MapModel) {
                val getModel = model
                val status = getModel.status
                if (!"1".equals(status, ignoreCase = true)) {
                    ToastHelper().showTruncatedToast("error:$status")
                    return false
                }
                val context = contextRef?.get() ?: return false
                ToastHelper().showTruncatedToast("删除成功")
                // The deleted card's model is handed to the matching view model to clear it from
                // the map. The "删除成功" toast has already been shown regardless of context type.
                if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                    context.viewModel?.resetMap(getModel)
                } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                    context.viewModel?.clearMapOverlays(getModel)
                }
            }
        }
        // Always returns false, including after a message was handled, so the Handler's own
        // handleMessage also runs.
        return false
    }

}
