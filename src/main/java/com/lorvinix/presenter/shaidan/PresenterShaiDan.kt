/*
 * Routes each 晒单/爆料 form type to the presenter that builds, reads or refills its form inside a
 * parent ViewGroup. All four presenters are created with the object and get the same
 * PresenterInterface through attachInterface. showShaidanView, createFormModel and bindFormModel
 * share one mapping. insurancePresenter serves three types, and the flight, hotel and report
 * presenters serve one each.
 */
package com.lorvinix.presenter.shaidan

import android.content.Context
import android.view.ViewGroup

import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.model.FormModel
import com.lorvinix.util.ToastUtil

open class PresenterShaiDan{
    var flightPresenter:TicketFormPresenter?=TicketFormPresenter()
    var hotelPresenter:ShaiDanHotelFormPresenter?=ShaiDanHotelFormPresenter()
    var insurancePresenter:ShaiDanOtherFormPresenter?=ShaiDanOtherFormPresenter()
    /**
     * If a presenter is set to null, its types build nothing, read as null and bind nothing.
     */
    var reportPresenter:ShaiDanDiscloseForm?=ShaiDanDiscloseForm()
    /**
     * These values are read once, when the class is first initialized, so
     * FanApplication.getInstance() must already return an instance by then.
     */
    companion object {
        var grayColor = FanApplication.getInstance().resources.getColor(R.color.gray_b8b8b8)
        var textColor = FanApplication.getInstance().resources.getColor(R.color.c383838)
        var accentColor = FanApplication.getInstance().resources.getColor(R.color.blue_41b5dc)
    }
    /**
     * Gives all four presenters the same interface.
     */
    fun attachInterface(i: BaseShaiDan.PresenterInterface)
    {
        flightPresenter?.presenter = i
        hotelPresenter?.presenter = i
        insurancePresenter?.presenter = i
        reportPresenter?.presenter = i
    }
    /**
     * Types with no branch below (占位, 机票爆料, 酒店爆料, 其他爆料, 未定义类型) fall to else in each method.
     */
    enum class Type{
        占位,
        机票晒单,
        酒店晒单,
        保险理赔晒单,
        其他晒单,
        爆料,
        经验分享,
        机票爆料,
        酒店爆料,
        其他爆料,
        未定义类型}
    fun showShaidanView(t:Type,c: Context, parent: ViewGroup)
    {
        // For an unmapped type nothing is built, and the toast shows the name 未定义类型, not the name
        // of t.
        when(t)
        {
            Type.机票晒单->{flightPresenter?.buildForm(c,parent)}
            Type.酒店晒单->{hotelPresenter?.inflateHotelForm(c,parent)}
            Type.保险理赔晒单->{insurancePresenter?.inflateInputForm(c,parent)}
            Type.其他晒单->{insurancePresenter?.inflateOtherForm(c,parent)}
            Type.爆料->{reportPresenter?.buildForm(c,parent)}
            Type.经验分享->{insurancePresenter?.inflateExperienceForm(c,parent)}
            else->{ToastUtil.getInstance().showShortToastBottom(Type.未定义类型.name)}
        }
    }
    fun createFormModel(t:Type,c: Context, parent: ViewGroup):FormModel?
    {
        // Stays null for unmapped types or a null presenter, so callers must handle a null result.
        var formModel:FormModel?=null
        when(t)
        {
            Type.机票晒单->{formModel =flightPresenter?.collectFormModel(parent)}
            Type.酒店晒单->{formModel = hotelPresenter?.readHotelForm(parent)}
            Type.保险理赔晒单->{formModel = insurancePresenter?.readInputForm(parent) }
            Type.其他晒单->{formModel = insurancePresenter?.readOtherForm(parent)}
            Type.爆料->{formModel = reportPresenter?.collectForm(parent)}
            Type.经验分享->{formModel = insurancePresenter?.readExperienceForm(parent)}
            else->{}
        }
        return formModel
    }
    //将已有数据填回表单
    fun bindFormModel(eModel: FormModel,c: Context, parent: ViewGroup)
    {
        // Dispatches on the model's own type rather than on a parameter, and unmapped types are
        // ignored.
        when(eModel.type)
        {
            Type.机票晒单->{flightPresenter?.fillForm(eModel,c, parent)}
            Type.酒店晒单->{hotelPresenter?.bindHotelForm(eModel,c, parent)}
            Type.保险理赔晒单->{insurancePresenter?.bindInputItem(eModel,c, parent) }
            Type.其他晒单->{insurancePresenter?.bindInputItemRaw(eModel,c, parent)}
            Type.爆料->{reportPresenter?.fillForm(eModel,c, parent)}
            Type.经验分享->{insurancePresenter?.bindExperienceForm(eModel,c, parent)}
            else->{}
        }
    }


}
