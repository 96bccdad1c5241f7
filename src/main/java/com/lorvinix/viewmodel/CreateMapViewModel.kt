package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CreateMapActivityLayoutBinding
import com.mvc.util.LoadingDialog
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.PresenterFaceImgAndTitle
import com.lorvinix.view.LazyMapStrategyActivity_CreateMap
import com.lorvinix.view.LazyMapStrategyActivity_Which
import unnamed.ToastHelper

/**
 * View model of the create-map screen: a name, a public/private switch, and the region flag the
 * starter passes ("nodiyibu_china"). The header button creates the map through
 * PresenterFaceImgAndTitle.createNewMap; on success the new map opens as the map list opens one: the
 * chooser (LazyMapStrategyActivity_Which) fetches and keeps it for the Tencent or Baidu custom-map
 * screen, which reads it from there (its title, its cards).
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
        // the title bar's 返回 leaves the screen
        (view as? Activity)?.findViewById<View>(R.id.tvCmBack)?.setOnClickListener { onBackPressed() }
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
            val intent = Intent(context, LazyMapStrategyActivity_Which::class.java)
            intent.putExtra("iswodeditu", "map_zidingyi_myall")
            intent.putExtra("model", model)
            context?.startActivity(intent)
            (view as Activity?)?.finish()
        }
        return false
    }
}
