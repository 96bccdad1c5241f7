/*
 * Builds the flight share form in code inside parent, fills it back from a saved FormModel and
 * reads it out into a new FormModel. buildForm has to run first, because fillForm and
 * collectFormModel find each row by the ids it gives them. Cities, airline, cabin and both times
 * are not read from the views but from the fields goCity, backCity, airlineId, airlineName,
 * idString, cText and tagText, which fillForm and the selection callbacks set. Price, people,
 * channel and notes are read from the views, and collectFormModel checks every field in form order
 * and stops at the first gap.
 */
package com.lorvinix.presenter.shaidan

import android.content.Context
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.FormModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ViewCreator
import java.text.SimpleDateFormat
import unnamed.Logger

/**
 * The flight ticket share form (机票晒单): one-way / round trip, departure and arrival city,
 * airline, cabin, flight and purchase time, order total, number of people, where it
 * was bought and the buyer's notes. Taps on cities, airline, cabin and times go to the presenter
 * with the row's id; the chosen values come back through bindCity / bindAirline / bindCangWei and
 * tagText (purchase time) / cText (flight time), as in the other forms.
 */
class TicketFormPresenter : BaseShaiDan() {

    fun buildForm(context: Context, parent: ViewGroup) {
        ensureViewCreator(context)
        Logger.debug(Logger.tag, " 创建机票晒单表单 ")
        // Clearing first means a second call replaces the rows instead of appending a copy whose
        // repeated ids would make findViewById return the old views.
        parent.removeAllViews()
        val textSize = ViewCreator.largeTextSize

        // 单程 / 往返
        val wayRow = LinearLayout(context)
        wayRow.orientation = LinearLayout.HORIZONTAL
        wayRow.gravity = Gravity.CENTER_VERTICAL
        val danCheng = wayText(context, R.id.tv520DanCheng, "单程", textSize)
        val wangFan = wayText(context, R.id.tv520WangFan, "往返", textSize)
        // Each way label has weight 1, so one-way and round trip split the row in half.
        wayRow.addView(danCheng, LinearLayout.LayoutParams(0, ViewCreator.singleLineHeight, 1f))
        wayRow.addView(wangFan, LinearLayout.LayoutParams(0, ViewCreator.singleLineHeight, 1f))
        parent.addView(wayRow)
        danCheng.setOnClickListener { bindWayType("单程", parent) }
        wangFan.setOnClickListener { bindWayType("往返", parent) }

        // 出发城市 前往 到达城市
        val cityRow = LinearLayout(context)
        cityRow.orientation = LinearLayout.HORIZONTAL
        cityRow.gravity = Gravity.CENTER_VERTICAL
        val chuFa = wayText(context, R.id.tv520ChuFa, "出发城市", textSize)
        val middle = wayText(context, R.id.tv520Middle, "前往", textSize)
        val fanHui = wayText(context, R.id.tv520FanHui, "到达城市", textSize)
        // Both city labels start gray as placeholders, and fillForm turns a label to textColor
        // once a city is known for it.
        chuFa.setTextColor(PresenterShaiDan.grayColor)
        fanHui.setTextColor(PresenterShaiDan.grayColor)
        // Weights 2:1:2 give each city two fifths of the row and "前往" one fifth.
        cityRow.addView(chuFa, LinearLayout.LayoutParams(0, ViewCreator.singleLineHeight, 2f))
        cityRow.addView(middle, LinearLayout.LayoutParams(0, ViewCreator.singleLineHeight, 1f))
        cityRow.addView(fanHui, LinearLayout.LayoutParams(0, ViewCreator.singleLineHeight, 2f))
        parent.addView(cityRow)
        // Only the two city labels react to taps, and the row id passed with parent tells the
        // presenter which end is being chosen.
        chuFa.setOnClickListener { presenter?.onItemClick(parent, R.id.tv520ChuFa, "") }
        fanHui.setOnClickListener { presenter?.onItemClick(parent, R.id.tv520FanHui, "") }

        // The hint marks the airline as optional, and collectFormModel copies airlineId and
        // airlineName without checking them.
        addClickableItemWithAction(context, parent, R.id.relativeLayout520Airline,
            0, "航空公司", R.id.tv520Airline1, "如南方航空（选填）",
            PresenterShaiDan.grayColor, textSize, 1, 0, 11)
        // The cabin row has no hint, yet collectFormModel rejects the form while idString is
        // empty.
        addClickableItemWithAction(context, parent, R.id.relativeLayout520CangWei,
            0, "舱位", R.id.tv520CangWei1, "",
            PresenterShaiDan.grayColor, textSize, 1, 0, 11)
        addClickableItemWithAction(context, parent, R.id.relativeLayout520FlyTime,
            R.id.tv520FlyTime, "飞行时间", R.id.tv520FlyTime1, "",
            PresenterShaiDan.grayColor, textSize, 1, 0, 11)
        // Only the purchase time row passes an arrow id; the other clickable rows pass 0.
        addClickableItemWithAction(context, parent, R.id.relativeLayout520GouMaiTime,
            R.id.tv520GouMaiTime, "购买时间", R.id.tv520GouMaiTime1, "",
            PresenterShaiDan.grayColor, textSize, 1, R.id.tv520GouMaiTimeArrow, 11)

        // Decimal input is allowed here; collectFormModel reads this row back by etSdafHanShui.
        addPriceItem(context, parent, 0, 0, "订单总价", 0, "人民币", R.id.etSdafHanShui, "",
            PresenterShaiDan.textColor, textSize,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, 1)
        // fillForm overwrites the people count only with a non-empty saved value, so otherwise the
        // row keeps what it shows.
        addTypeItem(context, parent, 0, 0, "人数", R.id.tv520RenShu, textSize, 0)
        addInputItem(context, parent, ViewCreator.singleLineHeight, 0, 0, "购买渠道", R.id.etSdafQuDao, "",
            PresenterShaiDan.textColor, textSize, -1, 1)
        addInputItem(context, parent, ViewCreator.multiLineHeight, 0, R.id.tv520XinDe, "购买心得", R.id.et520XinDe,
            context.resources.getString(R.string.shaidan_str13), PresenterShaiDan.textColor, textSize, -1, 5)
        // Starts a new form on one-way.
        bindWayType("单程", parent)
    }

    private fun wayText(context: Context, id: Int, text: String, textSize: Float): TextView {
        val tv = TextView(context)
        tv.id = id
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tv.setTextColor(PresenterShaiDan.textColor)
        return tv
    }

    /** Puts an edited post back into the form and into the chosen values collectFormModel reads. */
    fun fillForm(eModel: FormModel, context: Context, parent: ViewGroup) {
        ensureViewCreator(context)
        // Shows only the date part; both times are shown in the device's default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Only "1" (any case) means round trip; null or any other value falls back to one-way.
        if ("1".equals(eModel.danChengWangFan, true)) {
            bindWayType("往返", parent)
        } else {
            bindWayType("单程", parent)
        }
        val go = ShaiDanCityModel()
        go.idString = eModel.chuFaCityId
        go.cityName = eModel.chuFaCity
        val back = ShaiDanCityModel()
        back.idString = eModel.fanHuiCityId
        back.cityName = eModel.fanHuiCity
        // An empty saved city name leaves the current goCity or backCity as it was, so a selection
        // made earlier survives the refill.
        if (!StringHelper.isEmpty(go.cityName)) goCity = go
        if (!StringHelper.isEmpty(back.cityName)) backCity = back
        goCity?.let { parent.findViewById<TextView>(R.id.tv520ChuFa)?.apply { text = it.cityName; setTextColor(PresenterShaiDan.textColor) } }
        backCity?.let { parent.findViewById<TextView>(R.id.tv520FanHui)?.apply { text = it.cityName; setTextColor(PresenterShaiDan.textColor) } }

        // Both airline fields are set even when null, while the label below changes only when
        // there is text to show.
        airlineId = eModel.airline
        airlineName = eModel.airlineByWrite
        // A hand-typed name wins over the listed name unless it is blank; for example,
        // airlineByWrite " " shows airline_name.
        val airlineText = if (StringHelper.isBlank(eModel.airlineByWrite)) eModel.airline_name else eModel.airlineByWrite
        if (!StringHelper.isEmpty(airlineText)) {
            parent.findViewById<TextView>(R.id.tv520Airline1)?.apply { text = airlineText; setTextColor(PresenterShaiDan.textColor) }
        }
        // The cabin id and label are set without an emptiness check.
        idString = eModel.cangWei
        parent.findViewById<TextView>(R.id.tv520CangWei1)?.apply { text = eModel.cangWeiName; setTextColor(PresenterShaiDan.textColor) }

        // Both time fields are stored before any parsing, so collectFormModel still sees them even
        // if showing them fails below.
        tagText = eModel.gouMaiShiJian
        cText = eModel.feiXingShiJian
        // A null or non-numeric purchase time throws before the flight time label is reached, so
        // both labels keep their old text.
        try {
            parent.findViewById<TextView>(R.id.tv520GouMaiTime1)?.apply {
                // Stored values are seconds and are scaled to milliseconds; "86400" becomes
                // 86,400,000 ms, which is 1970-01-02 in UTC.
                text = sdf.format(eModel.gouMaiShiJian!!.toLong() * 1000L); setTextColor(PresenterShaiDan.textColor)
            }
            parent.findViewById<TextView>(R.id.tv520FlyTime1)?.apply {
                text = sdf.format(eModel.feiXingShiJian!!.toLong() * 1000L); setTextColor(PresenterShaiDan.textColor)
            }
        } catch (e: Exception) {
        }
        parent.findViewById<EditText>(R.id.etSdafHanShui)?.setText(eModel.dingDanZongJia)
        if (!StringHelper.isEmpty(eModel.renShu)) parent.findViewById<TextView>(R.id.tv520RenShu)?.text = eModel.renShu
        parent.findViewById<EditText>(R.id.etSdafQuDao)?.setText(eModel.gouMaiQuDao)
        parent.findViewById<EditText>(R.id.et520XinDe)?.setText(eModel.gouMaiXinDe)
    }

    /** The filled form; msgError names the first missing field ("" when complete). */
    fun collectFormModel(parent: View): FormModel {
        // Each field is copied into model before it is checked, so a model returned with an error
        // still carries the fields up to the failing one.
        val model = FormModel()
        model.danChengWangFan = wayType
        if (StringHelper.isEmpty(wayType)) {
            model.msgError = "选择单程或者往返"
            return model
        }
        model.chuFaCityId = goCity?.idString
        model.chuFaCity = goCity?.cityName
        if (goCity == null) {
            model.msgError = "选择出发城市"
            return model
        }
        model.fanHuiCityId = backCity?.idString
        model.fanHuiCity = backCity?.cityName
        if (backCity == null) {
            model.msgError = "选择到达城市"
            return model
        }
        // Compares city ids ignoring case and only when the departure id is non-null; two cities
        // with id "123" are rejected.
        if (goCity?.idString != null && goCity?.idString.equals(backCity?.idString, true)) {
            model.msgError = "出发城市、到达城市不能相同"
            return model
        }
        model.airline = airlineId
        model.airlineByWrite = airlineName
        model.cangWei = idString
        if (StringHelper.isEmpty(idString)) {
            model.msgError = "填写舱位"
            return model
        }
        model.feiXingShiJian = cText
        if (StringHelper.isEmpty(cText)) {
            model.msgError = "选择飞行时间"
            return model
        }
        model.gouMaiShiJian = tagText
        if (StringHelper.isEmpty(tagText)) {
            model.msgError = "选择购买时间"
            return model
        }
        // An empty price stays "", and any exception from sanitizeNumber also turns it into "",
        // which the check below rejects.
        var price = parent.findViewById<EditText>(R.id.etSdafHanShui)?.text?.toString()
        price = try {
            if (StringHelper.isEmpty(price)) "" else sanitizeNumber(price!!)
        } catch (e: Exception) {
            ""
        }
        model.dingDanZongJia = price
        if (StringHelper.isEmpty(price)) {
            model.msgError = "填写正确格式的价格"
            return model
        }
        // The people count is copied without a check.
        model.renShu = parent.findViewById<TextView>(R.id.tv520RenShu)?.text?.toString()
        model.gouMaiQuDao = parent.findViewById<EditText>(R.id.etSdafQuDao)?.text?.toString()
        if (StringHelper.isEmpty(model.gouMaiQuDao)) {
            model.msgError = "填写购买渠道"
            return model
        }
        model.gouMaiXinDe = parent.findViewById<EditText>(R.id.et520XinDe)?.text?.toString()
        if (StringHelper.isEmpty(model.gouMaiXinDe)) {
            model.msgError = "填写购买心得"
            return model
        }
        // Only a complete form reaches this point, and callers tell success from failure by
        // msgError being "".
        model.type = PresenterShaiDan.Type.机票晒单
        model.typeOriginal = "1"
        model.msgError = ""
        return model
    }
}
