/*
 * Builds, fills and validates the hotel review form. inflateHotelForm clears the parent and adds
 * seven rows through addPriceItem, addInputItem and addClickableItemWithAction, creating the view
 * ids that bindHotelForm and readHotelForm later look up, so it must run first. The purchase and
 * check-in timestamps travel apart from the views, in the tagText and cText properties.
 * bindHotelForm sets them from the model, and readHotelForm copies them back instead of parsing
 * the displayed dates.
 */
package com.lorvinix.presenter.shaidan

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.FormModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ViewCreator
import java.text.SimpleDateFormat
import unnamed.Logger

class ShaiDanHotelFormPresenter: BaseShaiDan(){
    fun inflateHotelForm(context: Context,parent: ViewGroup){
        ensureViewCreator(context)
        Logger.debug(Logger.tag, "")
        parent.removeAllViews()
        // Rows appear in call order: nightly price, order total, hotel name, booking channel,
        // purchase time, check-in time, experience.
        addPriceItem(
            context, parent, 0,
            R.id.tv520FangJia, "每晚房价", R.id.tv520RmbFangJia, "人民币", R.id.et520FangJia, "",
            PresenterShaiDan.textColor, ViewCreator.largeTextSize, 2,1)

        addPriceItem(
            context, parent, 0,
            R.id.tv520DingDan, "订单总价", R.id.tv520RmbDingDan, "人民币", R.id.et520DingDan, "",
            PresenterShaiDan.textColor, ViewCreator.largeTextSize, 2,
            1)

        addInputItem(
            context,parent, ViewCreator.singleLineHeight, 0,
            R.id.tv520Hotel, "酒店名称", R.id.et520Hotel, "",
            PresenterShaiDan.textColor, ViewCreator.largeTextSize, -11, 1)

        addInputItem(
            context,parent, ViewCreator.singleLineHeight, 0,
            R.id.tv520TuJing, "预订渠道", R.id.et520TuJing, "如Agoda App",
            PresenterShaiDan.textColor, ViewCreator.largeTextSize, -11, 1)

        // These rows are clickable and start in the gray color; bindHotelForm switches their value
        // text to the normal text color once a time is shown.
        addClickableItemWithAction(
            context, parent, R.id.relativeLayout520GouMaiTime,
            R.id.tv520GouMaiTime, "购买时间", R.id.tv520GouMaiTime1, "",
            PresenterShaiDan.grayColor, ViewCreator.largeTextSize, 1, R.id.tv520GouMaiTimeArrow,
            11)

        addClickableItemWithAction(
            context, parent, R.id.relativeLayout520StayTime,
            R.id.tv520StayTime, "入住时间", R.id.tv520StayTime1, "",
            PresenterShaiDan.grayColor, ViewCreator.largeTextSize, 1, R.id.tv520StayTimeArrow,
            11
        )

        addInputItem(context, parent, ViewCreator.multiLineHeight, 0,
                R.id.tv520XinDe, "入住心得", R.id.et520XinDe, context.resources.getString(R.string.shaidan_str13),
                PresenterShaiDan.textColor, ViewCreator.largeTextSize, -11,5)
    }

    fun bindHotelForm(eModel: FormModel, context: Context, parent: ViewGroup){
        ensureViewCreator(context)
        val sdf = SimpleDateFormat("")

        // Kept so that readHotelForm returns these timestamps unless something else updates
        // tagText and cText first.
        tagText = eModel.gouMaiShiJian

        cText =  eModel.ruZhuShiJian

        // Each lookup is null-checked, so binding into a parent that lacks a row skips that field.
        val etFangJia = parent.findViewById<EditText?>(R.id.et520FangJia)
        if(null!=etFangJia){
            etFangJia.setText(eModel.meiWanFangJia)
        }

        val etDingDan = parent.findViewById<EditText?>(R.id.et520DingDan)
        if(null!=etDingDan){
            etDingDan.setText(eModel.dingDanZongJia)
        }

        val etXinDe = parent.findViewById<EditText?>(R.id.et520XinDe)
        if(null!=etXinDe){
            etXinDe.setText(eModel.gouMaiXinDe)
        }

        val etHotel = parent.findViewById<EditText?>(R.id.et520Hotel)
        if(null!=etHotel){
            etHotel.setText(eModel.hotel)
        }

        val etTuJing = parent.findViewById<EditText?>(R.id.et520TuJing)
        if(null!=etTuJing){
            etTuJing.setText(eModel.gouMaiQuDao)
        }

        val tvGouMaiTime = parent.findViewById<TextView>(R.id.tv520GouMaiTime1)
        if(null!=tvGouMaiTime){
            // Timestamps are in seconds: "1500000000" becomes 1500000000000 ms before formatting.
            // Both times must be non-null numeric strings, otherwise !! or toLong throws.
            tvGouMaiTime.text = sdf.format(eModel.gouMaiShiJian!!.toLong()*1000L)

        }

        // Looks up the same view again to give the value text the normal color instead of the gray
        // set at inflation.
        val textColor = parent.findViewById<TextView>(R.id.tv520GouMaiTime1)
        if(null!=textColor){
            textColor.setTextColor(PresenterShaiDan.textColor)
        }

        val tvStayTime = parent.findViewById<TextView>(R.id.tv520StayTime1)
        if(null!=tvStayTime){
            tvStayTime.text = sdf.format(eModel.ruZhuShiJian!!.toLong()*1000L)
        }

        val tvStayColor = parent.findViewById<TextView>(R.id.tv520StayTime1)
        if(null!=tvStayColor){
            tvStayColor.setTextColor(PresenterShaiDan.textColor)
        }

    }

    /**
     * Checks the fields in form order and returns at the first failure, so msgError carries only
     * one message; the returned model holds the fields read up to that point. Expects the views
     * from inflateHotelForm to be in parent.
     */
    fun readHotelForm(parent:View) : FormModel{
        Logger.debug(Logger.tag, "")
        val eModel = FormModel()
        val etFangJia = parent.findViewById<EditText>(R.id.et520FangJia)
        eModel.meiWanFangJia = etFangJia.text?.toString()
        if(StringHelper.isEmpty(eModel.meiWanFangJia)){
            eModel.msgError = ""
            return eModel
        }


        val etDingDan = parent.findViewById<EditText>(R.id.et520DingDan)
        eModel.dingDanZongJia = etDingDan.text?.toString()

        if(StringHelper.isEmpty(eModel.dingDanZongJia)){
            eModel.msgError = ""
            return eModel
        }


        val etHotel = parent.findViewById<EditText>(R.id.et520Hotel)
        eModel.hotel = etHotel.text?.toString()

        if(StringHelper.isEmpty(eModel.hotel)){
            eModel.msgError = ""
            return eModel
        }

        val etTuJing = parent.findViewById<EditText>(R.id.et520TuJing)
        eModel.gouMaiQuDao = etTuJing.text?.toString()

        if(StringHelper.isEmpty(eModel.gouMaiQuDao)){
            eModel.msgError = "填写购买渠道"
            return eModel
        }

        val tvGouMaiTime = parent.findViewById<TextView>(R.id.tv520GouMaiTime1)
        val sGouMaiTime = tvGouMaiTime?.text?.toString()//判断是否有值
        // The timestamp comes from tagText; the view text is only checked to see whether a time
        // was chosen.
        eModel.gouMaiShiJian = tagText

        if("".equals(sGouMaiTime,true)){
            eModel.msgError = "选择购买时间"
            return eModel
        }

        val tvStayTimeTime = parent.findViewById<TextView>(R.id.tv520StayTime1)
        val sStayTime = tvStayTimeTime?.text?.toString()//判断是否有值
        eModel.ruZhuShiJian = cText//获取时间戳的值

        if("".equals(sStayTime,true)){
            eModel.msgError = "选择入住时间"
            return eModel
        }

        // A purchase time later than check-in is rejected, e.g. purchase 1700000100 against
        // check-in 1700000000; equal times pass. If either value does not parse, the exception is
        // swallowed and the order check is skipped.
        try{
            val gouMaiShiJian = tagText?.toLong()
            val ruZhuShiJian = cText?.toLong()
            if(null!=gouMaiShiJian && null!=ruZhuShiJian){
                if(gouMaiShiJian>ruZhuShiJian){
                    eModel.msgError = "入住时间，不能早于购买时间"
                    return eModel
                }
            }
        }catch (e:Exception){

        }

        val etXinDe = parent.findViewById<EditText>(R.id.et520XinDe)
        val sXinDe = etXinDe.text

        eModel.gouMaiXinDe = sXinDe?.toString()
        if(StringHelper.isEmpty(eModel.gouMaiXinDe)){
            eModel.msgError = "填写购买心得"
            return eModel
        }

        // type and typeOriginal are set only when every check has passed.
        eModel.type = PresenterShaiDan.Type.酒店晒单
        eModel.typeOriginal = "2"
        eModel.msgError = ""

        return eModel
    }

}
