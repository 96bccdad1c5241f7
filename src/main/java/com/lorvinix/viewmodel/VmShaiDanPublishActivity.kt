package com.lorvinix.viewmodel

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanPublishLayoutBinding
import com.mvc.info.Info
import com.mvc.service.ShareLowPriceService
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.FormModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.presenter.shaidan.BaseShaiDan
import com.lorvinix.presenter.shaidan.Picker
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanCityActivity
import com.lorvinix.view.ShaiDanHangKongActivity
import com.lorvinix.view.ShaiDanPublishActivity
import org.json.JSONObject
import unnamed.LocalDatabaseUtil
import unnamed.TaskRunner
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Builds the form for the FormModel type given to ShaiDanPublishActivity, and reads it back.
 * Its rows ask for a date (Picker's calendar), a cabin (the server's cabins), an airline
 * (ShaiDanHangKongActivity) or a city (ShaiDanCityActivity, answered by request code Go / Back); publish sends the filled form
 * through ShareLowPriceService as a "vhpublish" post, kept in tb_shaidan_audit until it is sent.
 */
class VmShaiDanPublishActivity(context: Context?, session: UserSession?) :
    BaseViewModel<ShaiDanPublishActivity, ShaidanPublishLayoutBinding>(context, session),
    BaseShaiDan.PresenterInterface, Picker.PickerInterface {

    val presenter = PresenterShaiDan()
    val picker = Picker()
    var type: PresenterShaiDan.Type = PresenterShaiDan.Type.未定义类型

    override fun onCreate() {
        super.onCreate()
        presenter.attachInterface(this)
        picker.pickerListener = this
        binding?.setPresenter(presenter)
        binding?.setPicker(picker)
        val model = view?.formModel
        type = model?.type ?: PresenterShaiDan.Type.未定义类型
        binding?.titleView?.text = type.name
        binding?.firstTextView?.setOnClickListener { publish() }
        val parent = binding?.linearLayout ?: return
        presenter.showShaidanView(type, context!!, parent)
        if (model != null && model.isEdit) {
            presenter.bindFormModel(model, context!!, parent)
        }
    }

    /** the filled form, or null when the type has no form */
    fun readForm(): FormModel? {
        val parent = binding?.linearLayout ?: return null
        return presenter.createFormModel(type, context!!, parent)
    }

    /** the presenter of this type's form, which keeps the picked values */
    private fun form(): BaseShaiDan? = when (type) {
        PresenterShaiDan.Type.机票晒单 -> presenter.flightPresenter
        PresenterShaiDan.Type.酒店晒单 -> presenter.hotelPresenter
        PresenterShaiDan.Type.爆料 -> presenter.reportPresenter
        else -> presenter.insurancePresenter
    }

    /** A form with a missing field is refused with its message (a field the form names no message for leaves the form without its type); else it is kept and sent, and the screen closes. */
    fun publish() {
        val model = readForm() ?: return
        if (!StringHelper.isEmpty(model.msgError) || model.type == null) {
            ToastUtil.getInstance().showShortToastBottom(if (StringHelper.isEmpty(model.msgError)) "请填写完整" else model.msgError)
            return
        }
        if (!helper!!.checkLoginAndRegister()) {
            return
        }
        val info = Info()
        info.type_ = "vhpublish"
        info.timeLong = System.currentTimeMillis()
        info.uid = helper?.userToken
        info.pic_name = view?.selectedImages?.joinToString(",")
        model.uid = helper?.userToken
        // an edit goes back under the deal's id (submitShowDeal sends it)
        if (view?.formModel?.isEdit == true) model.idString = view?.formModel?.idString
        model.SQid = "${info.timeLong}"
        LocalDatabaseUtil.insertShaiDanAudit(LocalDatabaseUtil.getDatabase(context), model)
        val app = context!!.applicationContext
        app.bindService(Intent(app, ShareLowPriceService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                (service as ShareLowPriceService.LocalBinder).service.startFormSend(info, model)
                app.unbindService(this)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }, Context.BIND_AUTO_CREATE)
        view?.finish()
    }

    override fun onItemClick(i: View, id: Int, msg: String?) {
        when (id) {
            R.id.relativeLayout520GouMaiTime -> picker.showBottomDialog(context!!, Picker.Type.购买时间)
            R.id.relativeLayout520FlyTime -> picker.showBottomDialog(context!!, Picker.Type.飞行时间)
            R.id.relativeLayout520StayTime -> picker.showBottomDialog(context!!, Picker.Type.入住时间)
            R.id.tv520ChuFa, R.id.tv520FanHui -> {
                val city = if (id == R.id.tv520ChuFa) VmShaiDanCityActivity.Type.Go else VmShaiDanCityActivity.Type.Back
                view?.startActivityForResult(Intent(context, ShaiDanCityActivity::class.java).putExtra("type", city), city.ordinal)
            }
            R.id.relativeLayout520Airline -> view?.startActivityForResult(Intent(context, ShaiDanHangKongActivity::class.java), 2)
            R.id.relativeLayout520CangWei -> TaskRunner.runInBackground(true) {
                // the server's cabins: msg[{id, name_cn}]
                val list = ArrayList<Base>()
                try {
                    val array = JSONObject(helper?.dplService?.cabin ?: "").optJSONArray("msg")
                    for (k in 0 until (array?.length() ?: 0)) {
                        val cabin = Base()
                        cabin.idString = array!!.getJSONObject(k).optString("id")
                        cabin.params1 = array.getJSONObject(k).optString("name_cn")
                        cabin.params3 = Picker.Type.舱位.name
                        list.add(cabin)
                    }
                } catch (e: Exception) {
                }
                binding?.root?.post {
                    if (list.isEmpty()) ToastUtil.getInstance().showError() else picker.showPickerDialog(context!!, Picker.Type.舱位, list)
                }
            }
        }
    }

    override fun onRefresh2() {
    }

    override fun onItemSelected(type: Any?, data: Any?, displayText: String?) {
        if (type is Base && Picker.Type.舱位.name == type.params3) {
            form()?.bindCangWei(type, binding?.linearLayout ?: return)
        }
    }

    /** A picked day: the purchase time goes to tagText, the flight or stay time to cText, in seconds, and shows on its row. */
    override fun onDateChosen(data: Date?, type: Int, displayText: String?) {
        val form = form() ?: return
        val seconds = "${(data ?: return).time / 1000}"
        val row = when (Picker.Type.values()[type]) {
            Picker.Type.购买时间 -> R.id.tv520GouMaiTime1.also { form.tagText = seconds }
            Picker.Type.飞行时间 -> R.id.tv520FlyTime1.also { form.cText = seconds }
            Picker.Type.入住时间 -> R.id.tv520StayTime1.also { form.cText = seconds }
            else -> return
        }
        binding?.linearLayout?.findViewById<TextView>(row)?.apply {
            text = SimpleDateFormat("yyyy-MM-dd").format(data)
            setTextColor(PresenterShaiDan.textColor)
        }
    }

    /** the city picked in ShaiDanCityActivity (asked with request code Go or Back), or the airline of ShaiDanHangKongActivity */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.getSerializableExtra("model")
        val parent = binding?.linearLayout ?: return
        if (resultCode == Activity.RESULT_OK && requestCode < 2 && picked is ShaiDanCityModel) {
            form()?.bindCity(VmShaiDanCityActivity.Type.values()[requestCode], picked, parent)
        } else if (resultCode == Activity.RESULT_OK && picked is Base && Picker.Type.航空公司.name == picked.params3) {
            form()?.bindAirline(picked, parent)
        }
    }
}
