package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import com.zenvabex.app.databinding.CreateMapActivityLayoutBinding
import com.mvc.util.LoadingDialog
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.PresenterFaceImgAndTitle
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_CreateMap
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import unnamed.ToastHelper

/**
 * View model of the create-map screen: a name, a public/private switch, and the region flag the
 * starter passes ("nodiyibu_china"). The header button creates the map through
 * PresenterFaceImgAndTitle.createNewMap; on success the new map opens in the Tencent ("1", China)
 * or Baidu (abroad) custom-map screen, as the map list does.
 */
class CreateMapViewModel(context: Context?, session: UserSession?) :
    BaseViewModel<LazyMapStrategyActivity_CreateMap, CreateMapActivityLayoutBinding>(context, session) {

    var isChina: String? = ""
    var title: String? = ""
    var avatar: String? = ""
    var mapId: String? = ""
    var hkAoTw: String? = ""
    var presenter: PresenterFaceImgAndTitle? = null

    companion object {
        const val MSG_CREATE = 1001
    }

    fun initChina(china: String?) {
        isChina = china ?: ""
    }

    fun initParams(title: String?, avatar: String?, mapId: String?, hkAoTw: String?) {
        this.title = title
        this.avatar = avatar
        this.mapId = mapId
        this.hkAoTw = hkAoTw
    }

    override fun onCreate() {
        super.onCreate()
        presenter = PresenterFaceImgAndTitle(context, null)
        presenter?.setUtil(helper)
        binding?.headerLayout?.setOnClickListener { createMap() }
    }

    /** "1" public, "0" private (the switch). */
    fun createMap() {
        title = binding?.nameInput?.text?.toString()
        if (StringHelper.isEmpty(title)) {
            ToastHelper().showBottomToast(binding?.nameInput?.hint?.toString() ?: "")
            return
        }
        val status = if (binding?.publicSwitch?.isChecked == true) "1" else "0"
        presenter?.createNewMap(status, mapId, isChina ?: "", hkAoTw ?: "", title!!, avatar ?: "", dataHelper, MSG_CREATE)
    }

    override fun handleMessage(msg: Message?): Boolean {
        if (msg != null && msg.what == MSG_CREATE) {
            try {
                LoadingDialog.dismissCenterLoading()
            } catch (e: Exception) {
            }
            val model = msg.data?.getSerializable("model") as? MapModel
            if (model == null || !"1".equals(model.status, ignoreCase = true)) {
                ToastHelper().showBottomToast(model?.msgError ?: "error")
                return false
            }
            val intent = Intent()
            intent.putExtra("cid", model.cid)
            intent.putExtra("id", model.idString)
            intent.putExtra("hk_ao_tw", model.hk_ao_tw)
            if ("1".equals(model.china, ignoreCase = true)) {
                intent.setClass(context!!, LazyMapStrategyActivity_TengXun_Zdy::class.java)
            } else {
                intent.setClass(context!!, LazyMapStrategyActivity_BaiDu_Zdy::class.java)
            }
            context?.startActivity(intent)
            (view as Activity?)?.finish()
        }
        return false
    }
}
