/*
 * Builds, refills and validates a disclose form. Its three type tabs set priceText to "6", "7" or
 * "8", and the flight type adds four route buttons that set limitText. buildForm inflates the
 * layout and wires click listeners that restyle buttons, show or hide rows, and then either update
 * inherited state or pass the click to presenter; finally it swaps the form into parent. fillForm
 * copies a saved FormModel back into that state and into the views. collectForm reads the same
 * state, plus a few text fields, into a new FormModel and stops at the first failed check with
 * msgError set. limitText, priceText, countText, rangeMin, rangeFrom, rangeTo and the flight
 * selections are the shared state between these paths, so a setter must run before collectForm for
 * its choice to be submitted.
 */
package com.lorvinix.presenter.shaidan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.model.FormModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.util.StringHelper
import java.text.SimpleDateFormat
import unnamed.Logger

/**
 * The state fields, presenter and helpers such as ensureViewCreator, bindWayType, getShortTime and
 * sanitizeNumber are not declared in this class and come from BaseShaiDan.
 */
class ShaiDanDiscloseForm : BaseShaiDan() {
    /**
     * Listeners look rows up through parent rather than form. Those lookups only find the form's
     * rows once the form has been added to parent at the end of this method, which happens before
     * any click can arrive. Each row lookup uses ?., so a row missing from the layout is skipped
     * instead of failing.
     */
    fun buildForm(context: Context, parent: ViewGroup) {
        ensureViewCreator(context)
        Logger.log(Logger.tag(), " 创建爆料表单 ")
        // Inflated with a null root, so the form is detached until parent.addView attaches it
        // below.
        val form = LayoutInflater.from(context).inflate(R.layout.shaidan_disclose_form, null)
        // Stores "6" in priceText, highlights this tab and grays the other two. Only this tab
        // shows the route row; the hotel and other tabs hide it.
        form.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao)
            .setOnClickListener {
                selectLeiXing("6")
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setTextColor(PresenterShaiDan.accentColor)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setTextColor(PresenterShaiDan.textColor)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setTextColor(PresenterShaiDan.textColor)
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHangXian)?.visibility = View.VISIBLE
                // Coming back to the flight tab restores the rows for the route still held in
                // limitText. "2", "3" and "4" show the nature and validity rows. Anything else,
                // including no route, shows the city, airline, tax-inclusive price and cabin rows.
                if ("2".equals(limitText, true) || "3".equals(limitText, true) || "4".equals(limitText, true)) {
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity)?.visibility =
                        View.GONE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)?.visibility =
                        View.GONE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui)?.visibility =
                        View.GONE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)?.visibility =
                        View.GONE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility =
                        View.VISIBLE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility =
                        View.VISIBLE
                } else {
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity)?.visibility =
                        View.VISIBLE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)?.visibility =
                        View.VISIBLE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui)?.visibility =
                        View.VISIBLE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)?.visibility =
                        View.VISIBLE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility =
                        View.GONE
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility =
                        View.GONE
                }
            }
        // Switches the type to "7". It hides the route row and every flight-only row and shows the
        // rows used by the general checks in collectForm.
        form.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel)
            .setOnClickListener {
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setTextColor(PresenterShaiDan.textColor)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setTextColor(PresenterShaiDan.accentColor)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setTextColor(PresenterShaiDan.textColor)
                // Leaving the flight tab hides the route row and all flight-only rows but keeps
                // limitText unchanged.
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHangXian)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility = View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility = View.VISIBLE
                // Stored after the rows change; the order has no effect because nothing here reads
                // priceText.
                selectLeiXing("7")
                // Routes "2" to "4" set this same hint, and route "1" replaces it with
                // shaidan_str12.
                parent.findViewById<EditText>(R.id.etSdafDes)?.hint = FanApplication.getInstance().getString(R.string.shaidan_str11)
            }
        // Same as the hotel tab except that it stores "8" and highlights this button.
        form.findViewById<TextView>(R.id.tvSdafBaoLiaoElse)
            .setOnClickListener {
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setTextColor(PresenterShaiDan.textColor)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setTextColor(PresenterShaiDan.textColor)
                form.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setTextColor(PresenterShaiDan.accentColor)
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHangXian)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)?.visibility = View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility = View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility = View.VISIBLE

                selectLeiXing("8")
                parent.findViewById<EditText>(R.id.etSdafDes)?.hint = FanApplication.getInstance().getString(R.string.shaidan_str11)
            }
        // Only this pair of buttons is restyled. The choice reaches countText only if whatever
        // receives onItemClick calls selectXingZhi or changes countText itself.
        form.findViewById<TextView>(R.id.tvSdafNeed)
            .setOnClickListener {
                form.findViewById<TextView>(R.id.tvSdafNeedNo).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                form.findViewById<TextView>(R.id.tvSdafNeed).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                form.findViewById<TextView>(R.id.tvSdafNeed).setTextColor(PresenterShaiDan.accentColor)
                form.findViewById<TextView>(R.id.tvSdafNeedNo).setTextColor(PresenterShaiDan.textColor)
                // These buttons only restyle themselves here and hand the click to the presenter
                // with the form view. countText is not changed in this class by the click.
                presenter?.onItemClick(form, R.id.tvSdafNeed, "")
            }
        // Mirror of the tvSdafNeed listener with the highlight swapped.
        form.findViewById<TextView>(R.id.tvSdafNeedNo)
            .setOnClickListener {
                form.findViewById<TextView>(R.id.tvSdafNeed).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                form.findViewById<TextView>(R.id.tvSdafNeedNo).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                form.findViewById<TextView>(R.id.tvSdafNeed).setTextColor(PresenterShaiDan.textColor)
                form.findViewById<TextView>(R.id.tvSdafNeedNo).setTextColor(PresenterShaiDan.accentColor)
                presenter?.onItemClick(form, R.id.tvSdafNeedNo, "")
            }
        // bindValidityPeriod is the method in this class that stores a chosen range and restyles
        // this row.
        form.findViewById<RelativeLayout>(R.id.relativeLayoutSdafSelect)
            .setOnClickListener {
                presenter?.onItemClick(form, R.id.relativeLayoutSdafSelect, "")
            }
        // collectForm requires idString to be non-empty on route "1", so a cabin pick must end up
        // in idString.
        form.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)
            .setOnClickListener {
                presenter?.onItemClick(form, R.id.relativeLayout520CangWei, "")
            }
        // updateHangXian stores "1" in limitText and highlights this button. The city, airline,
        // price and cabin rows are then shown and the XingZhi and YouXiaoQi rows hidden, the same
        // set the flight tab shows for route "1". The hint switches to shaidan_str12.
        form.findViewById<TextView>(R.id.tvSdafHangXian1)
            .setOnClickListener {
                updateHangXian("1", form)
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity)?.visibility =
                    View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)?.visibility =
                    View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui)?.visibility =
                    View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)?.visibility =
                    View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility =
                    View.GONE
                parent.findViewById<EditText>(R.id.etSdafDes)?.hint = FanApplication.getInstance().getString(R.string.shaidan_str12)
            }
        // Routes "2", "3" and "4" differ only in the stored value. Each hides the flight-only
        // rows, shows the XingZhi and YouXiaoQi rows and sets hint shaidan_str11, so in
        // collectForm these routes go through the general checks.
        form.findViewById<TextView>(R.id.tvSdafHangXian2)
            .setOnClickListener {
                updateHangXian("2", form)
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility =
                    View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility =
                    View.VISIBLE
                parent.findViewById<EditText>(R.id.etSdafDes)?.hint = FanApplication.getInstance().getString(R.string.shaidan_str11)
            }
        // Same row set as route "2"; only the value stored in limitText differs.
        form.findViewById<TextView>(R.id.tvSdafHangXian3)
            .setOnClickListener {
                updateHangXian("3", form)
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility =
                    View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility =
                    View.VISIBLE
                parent.findViewById<EditText>(R.id.etSdafDes)?.hint = FanApplication.getInstance().getString(R.string.shaidan_str11)
            }
        // Same row set as routes "2" and "3", storing "4".
        form.findViewById<TextView>(R.id.tvSdafHangXian4)
            .setOnClickListener {
                updateHangXian("4", form)
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei)?.visibility =
                    View.GONE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility =
                    View.VISIBLE
                parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility =
                    View.VISIBLE
                parent.findViewById<EditText>(R.id.etSdafDes)?.hint = FanApplication.getInstance().getString(R.string.shaidan_str11)
            }

        //单程
        val tv520DanCheng = form.findViewById<TextView>(R.id.tv520DanCheng)
        //往返
        val tv520WangFan = form.findViewById<TextView>(R.id.tv520WangFan)
        // Each way button passes its label and the form to bindWayType. fillForm chooses between
        // these same two labels from danChengWangFan.
        tv520DanCheng.setOnClickListener {
            bindWayType("单程", form)
        }
        tv520WangFan.setOnClickListener {
            bindWayType("往返", form)
        }
        // The city pickers are handled outside this class. To pass collectForm, the label of
        // tv520ChuFa or tv520FanHui must no longer equal its placeholder, and the submitted id is
        // taken from goCity or backCity.
        form.findViewById<TextView>(R.id.tv520ChuFa).setOnClickListener {
            presenter?.onItemClick(form, R.id.tv520ChuFa, "")
        }
        form.findViewById<TextView>(R.id.tv520FanHui).setOnClickListener {
            presenter?.onItemClick(form, R.id.tv520FanHui, "")
        }
        // The airline pick is optional: collectForm copies airlineId and airlineName without
        // checking them.
        form.findViewById<RelativeLayout>(R.id.relativeLayout520Airline)
            .setOnClickListener {
                presenter?.onItemClick(form, R.id.relativeLayout520Airline, "")
            }
        // Any views already in parent are removed, so calling buildForm again replaces the form.
        // Inherited state such as limitText and priceText is not reset here, and the flight tab
        // listener still reads limitText from before.
        parent.removeAllViews()
        parent.addView(form)
    }

    /**
     * Stores the route in limitText and highlights at most one of the four buttons. Blank input
     * becomes "-1". A value outside "1" to "4", such as "5", is first stored as it is, then
     * replaced by "-1" in the else branch, which grays all four buttons. buildForm passes the
     * form; fillForm passes the parent that holds it.
     */
    fun updateHangXian(hangXianType: String?, view: View) {
        var type = hangXianType
        if (StringHelper.isBlank(type)) {
            type = "-1"
        }
        limitText = "$type"
        when (type) {
            "1" -> {
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setTextColor(PresenterShaiDan.accentColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
            }
            "2" -> {
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setTextColor(PresenterShaiDan.accentColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
            }
            "3" -> {
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setTextColor(PresenterShaiDan.accentColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
            }
            "4" -> {
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setTextColor(PresenterShaiDan.accentColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
            }

            else -> {
                limitText = "-1"
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian1).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian2).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian3).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setTextColor(PresenterShaiDan.textColor)
                view.findViewById<TextView>(R.id.tvSdafHangXian4).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
            }
        }
    }


    /**
     * Restores a saved entry into a form that buildForm has already placed in parent. Values go
     * both into state, so that collectForm can resubmit unchanged choices, and into the views. The
     * tab listeners are not triggered, so the row toggling they do is repeated here by hand.
     */
    fun fillForm(eModel: FormModel, context: Context, parent: ViewGroup) {
        ensureViewCreator(context)
        // priceText is taken even when it is not a disclose type. The rest of the form is restored
        // only for "6", "7" and "8".
        priceText = eModel.leiXing
        // The description and channel are written for every type, before the type check.
        parent.findViewById<EditText>(R.id.etSdafDes)?.setText(eModel.gouMaiXinDe)
        parent.findViewById<EditText>(R.id.etSdafQuDao)?.setText(eModel.gouMaiQuDao)
        if ("6".equals(eModel.leiXing, true) || "7".equals(eModel.leiXing, true) || "8".equals(
                eModel.leiXing,
                true
            )
        ) {
            // Copied raw from the model, so collectForm sees them as if chosen by hand; a null
            // xingZhi or youXiaoQi is stored as null.
            countText = eModel.xingZhi
            rangeMin = eModel.youXiaoQi
            parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi)?.visibility =
                View.VISIBLE
            parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi)?.visibility =
                View.VISIBLE
            parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafLeiXing)?.visibility =
                View.GONE
            when (eModel.leiXing) {
                "6" -> {
                    // Only the flight type shows the route row here. For "7" and "8" the route and
                    // flight-only rows keep whatever visibility they already had.
                    parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHangXian)?.visibility =
                        View.VISIBLE
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoElse)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)

                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setTextColor(PresenterShaiDan.accentColor)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setTextColor(PresenterShaiDan.textColor)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setTextColor(PresenterShaiDan.textColor)

                    // This restores limitText and the route buttons before the rows are chosen.
                    // For route "1" the flight fields are then copied back into the state that
                    // collectForm reads: way type, airline, cabin and both cities.
                    updateHangXian(eModel.jiPiaoBaoLiaoHangXian, parent)
                    if ("1".equals(eModel.jiPiaoBaoLiaoHangXian, true)) {
                        // State gets the saved ids and names, while the TextViews below get
                        // display text; collectForm reads these four from state, not from the
                        // labels.
                        wayType = eModel.danChengWangFan
                        airlineId = eModel.airline
                        airlineName = eModel.airlineByWrite
                        idString = eModel.cangWei
                        // Fresh city models carry only the saved id and name; collectForm reads
                        // only idString from them.
                        val model1 = ShaiDanCityModel()
                        model1.idString = eModel.chuFaCityId
                        model1.cityName = eModel.chuFaCity
                        goCity = model1

                        val model2 = ShaiDanCityModel()
                        model2.idString = eModel.fanHuiCityId
                        model2.cityName = eModel.fanHuiCity
                        backCity = model2

                        // Overwriting the labels replaces the placeholder text that collectForm
                        // rejects for the cities.
                        parent.findViewById<TextView>(R.id.tv520ChuFa)?.text =
                            eModel.chuFaCity
                        parent.findViewById<TextView>(R.id.tv520ChuFa)
                            ?.setTextColor(PresenterShaiDan.textColor)
                        parent.findViewById<TextView>(R.id.tv520FanHui)?.text =
                            eModel.fanHuiCity
                        parent.findViewById<TextView>(R.id.tv520FanHui)
                            ?.setTextColor(PresenterShaiDan.textColor)

                        // danChengWangFan "1" maps to the 往返 label; any other value, null
                        // included, maps to 单程.
                        if ("1".equals(eModel.danChengWangFan, true)) {
                            bindWayType("往返", parent)
                        } else {
                            bindWayType("单程", parent)
                        }
                        // The price is restored as saved text; collectForm runs sanitizeNumber on
                        // it again when submitting.
                        parent.findViewById<EditText>(R.id.etSdafHanShui)
                            ?.setText(eModel.renJunHanShui)
                        // The label prefers the hand-written airline name and falls back to
                        // airline_name when that is blank.
                        parent.findViewById<TextView>(R.id.tv520Airline1)?.text =
                            if (StringHelper.isBlank(eModel.airlineByWrite)) eModel.airline_name
                            else eModel.airlineByWrite
                        parent.findViewById<TextView>(R.id.tv520Airline1)
                            ?.setTextColor(PresenterShaiDan.textColor)
                        parent.findViewById<TextView>(R.id.tv520CangWei1)?.text =
                            eModel.cangWeiName
                        parent.findViewById<TextView>(R.id.tv520CangWei1)
                            ?.setTextColor(PresenterShaiDan.textColor)


                        // Same row set as the route "1" button in buildForm.
                        parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity).visibility =
                            View.VISIBLE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui).visibility =
                            View.VISIBLE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline).visibility =
                            View.VISIBLE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei).visibility =
                            View.VISIBLE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi).visibility =
                            View.GONE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi).visibility =
                            View.GONE
                    } else {
                        // Routes "2" to "4", and a missing route that updateHangXian turned into
                        // "-1", show the XingZhi and YouXiaoQi rows like the route "2" to "4"
                        // buttons.
                        parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafCity).visibility =
                            View.GONE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafHanShui).visibility =
                            View.GONE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayout520Airline).visibility =
                            View.GONE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayout520CangWei).visibility =
                            View.GONE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafXingZhi).visibility =
                            View.VISIBLE
                        parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafYouXiaoQi).visibility =
                            View.VISIBLE
                    }
                }
                "7" -> {
                    // Hotel and other types only restyle the tabs; the XingZhi and YouXiaoQi rows
                    // were already shown above.
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoElse)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)

                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setTextColor(PresenterShaiDan.textColor)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setTextColor(PresenterShaiDan.accentColor)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setTextColor(PresenterShaiDan.textColor)
                }
                "8" -> {
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoElse)
                        ?.setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)

                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoJiPiao).setTextColor(PresenterShaiDan.textColor)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoHotel).setTextColor(PresenterShaiDan.textColor)
                    parent.findViewById<TextView>(R.id.tvSdafBaoLiaoElse).setTextColor(PresenterShaiDan.accentColor)
                }
            }
            // xingZhi "1" highlights tvSdafNeed and "0" highlights tvSdafNeedNo; any other value
            // leaves both buttons styled as they were.
            if ("1".equals(eModel.xingZhi, true)) {
                parent.findViewById<TextView>(R.id.tvSdafNeedNo)
                    .setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                parent.findViewById<TextView>(R.id.tvSdafNeed)
                    .setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                parent.findViewById<TextView>(R.id.tvSdafNeedNo)
                    .setTextColor(PresenterShaiDan.textColor)
                parent.findViewById<TextView>(R.id.tvSdafNeed)
                    .setTextColor(PresenterShaiDan.accentColor)
            } else if ("0".equals(eModel.xingZhi, true)) {
                parent.findViewById<TextView>(R.id.tvSdafNeed)
                    .setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                parent.findViewById<TextView>(R.id.tvSdafNeedNo)
                    .setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                parent.findViewById<TextView>(R.id.tvSdafNeed)
                    .setTextColor(PresenterShaiDan.textColor)
                parent.findViewById<TextView>(R.id.tvSdafNeedNo)
                    .setTextColor(PresenterShaiDan.accentColor)
            }
            // youXiaoQiBegin is read as seconds and converted to milliseconds. Null becomes "0",
            // and text that does not parse, such as "abc", gives 0. For example, "12" gives 12000,
            // which is stored in rangeFrom as "12000". A ten-digit seconds value gives the
            // thirteen digits that collectForm cuts back.
            val str_gm_date = eModel.youXiaoQiBegin ?: "0"
            var _begin: Long
            try {
                _begin = str_gm_date.toLong() * 1000
            } catch (e: Exception) {
                _begin = 0
            }
            // rangeFrom is set for every restored disclose entry, even when youXiaoQi is "1" and
            // the range is not used.
            rangeFrom = "$_begin"
            // The calendar dates of now and of the begin time are compared, in the default time
            // zone. A begin time on a later date than today is not flagged.
            // When the begin date is earlier, isChecked is set and the label shows the formatted
            // begin date instead of shaidan_str1.
            var mp_cn_range = if ("1".equals(eModel.xingZhi, true)) {
                var strings = FanApplication.getInstance().resources.getString(R.string.shaidan_str1)
                // yyyyMMdd yields fixed eight-digit strings with the year first. Comparing them as
                // text therefore orders them by calendar day and ignores the time of day.
                val sdf_gmdu = SimpleDateFormat("yyyyMMdd")
                val str_dn = sdf_gmdu.format(System.currentTimeMillis())
                val str_gm = sdf_gmdu.format(_begin)
                if (str_gm < str_dn) {
                    // This method only ever sets isChecked to true and never clears it, so a true
                    // value from an earlier fill remains.
                    isChecked = true
                    strings = getShortTimeFull(_begin, "")
                    Logger.log(Logger.tag(), "发布时间 $str_dn 日")
                    Logger.log(Logger.tag(), "当前时间 $str_gm 日")
                }
                strings
            } else {
                val strings = FanApplication.getInstance().resources.getString(R.string.shaidan_str3)
                strings
            }
            // youXiaoQi "1" shows a single label, with the (已过期) suffix when isChecked is set;
            // rangeTo is left unchanged on this path.
            if ("1".equals(eModel.youXiaoQi, true)) {
                mp_cn_range = if (isChecked) "$mp_cn_range(已过期)" else mp_cn_range
                parent.findViewById<TextView>(R.id.tvSdafSelect).text = mp_cn_range
            } else {
                // The end time is parsed like the begin time, with null or unparseable text giving
                // 0, and is stored in rangeTo.
                val str_gm_date_out = eModel.youXiaoQiEnd ?: "0"
                var _end: Long
                try {
                    _end = str_gm_date_out.toLong() * 1000
                } catch (e: Exception) {
                    _end = 0
                }
                rangeTo = "$_end"
                // Two lines: the begin time followed by -开始, then the end time followed by -结束.
                mp_cn_range = getShortTime(_begin, "") + " -开始\n" + getShortTime(_end, "") + " -结束"
                parent.findViewById<TextView>(R.id.tvSdafSelect).text = mp_cn_range
            }
            // After a restore the select row is always styled as chosen, whichever label was
            // built.
            parent.findViewById<TextView>(R.id.tvSdafSelect)
                .setTextColor(PresenterShaiDan.accentColor)
            parent.findViewById<RelativeLayout>(R.id.relativeLayoutSdafSelect)
                .setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
        }
    }

    /**
     * Sets the type that collectForm checks first. The tabs pass "6", "7" or "8", and collectForm
     * rejects "-1" with 请选择类型.
     */
    fun selectLeiXing(typePrice: String?) {
        priceText = typePrice
    }


    /**
     * countText is checked against "-1" on the general path of collectForm and compared with "1"
     * by isExpiredAndRequired. The tvSdafNeed buttons do not call this method in this class.
     */
    fun selectXingZhi(typeCount: String?) {
        countText = typeCount
    }


    /**
     * Stores a validity choice and updates the select row. strRange -1 maps to "-1", which
     * collectForm rejects. 1 maps to "1", for which collectForm submits begin and end as "0". Any
     * other number, such as 2, maps to "0", which requires both range ends.
     */
    fun bindValidityPeriod(
        strRange: Int,
        strDate: String?,
        gmDateFrom: Long?,
        gmDateTo: Long?,
        view: View
    ) {
        //有效期
        rangeMin = when (strRange) {
            -1 -> "-1"
            1 -> "1"
            else -> "0"
        }
        // A non-empty strDate becomes the label and the row is styled as chosen; an empty or null
        // one resets the label to the 请选择 prompt with gray styling.
        if (!StringHelper.isEmpty(strDate)) {
            view.findViewById<TextView>(R.id.tvSdafSelect).text = strDate.toString()
            view.findViewById<TextView>(R.id.tvSdafSelect).setTextColor(PresenterShaiDan.accentColor)
            view.findViewById<RelativeLayout>(R.id.relativeLayoutSdafSelect).setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
        } else {
            view.findViewById<TextView>(R.id.tvSdafSelect).text = "请选择"
            view.findViewById<TextView>(R.id.tvSdafSelect).setTextColor(PresenterShaiDan.textColor)
            view.findViewById<RelativeLayout>(R.id.relativeLayoutSdafSelect).setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
        }
        // Null or 0 keeps the previous value, so one end can be changed alone. For example,
        // gmDateFrom 0 with a new gmDateTo keeps the old start and replaces the end.
        if (gmDateFrom != null && gmDateFrom != 0L) {
            rangeFrom = "$gmDateFrom"
        }
        if (gmDateTo != null && gmDateTo != 0L) {
            rangeTo = "$gmDateTo"
        }
        // Runs last, so strRange -1 clears both ends to "0" even when non-zero times were passed.
        if (strRange == -1) {
            rangeFrom = "0"
            rangeTo = "0"
        }
    }


    /**
     * True only when fillForm found the begin day earlier than today and the nature choice is
     * "1".
     */
    fun isExpiredAndRequired(): Boolean {
        return isChecked && "1".equals(countText, true)
    }

    /**
     * Returns a new model on every call. The first failed check sets msgError and returns early
     * with only the fields read so far; success ends with msgError "". Type, route, way, cities,
     * airline, cabin, nature and validity come from state, while the channel, price and
     * description come from the views.
     */
    fun collectForm(parent: View): FormModel {
        Logger.log(Logger.tag(), " 获取爆料表单 ")
        val model: FormModel = FormModel()
        model.type = PresenterShaiDan.Type.爆料
        // leiXing is set before the check, so even a rejected model carries the type.
        model.leiXing = priceText
        if ("-1".equals(priceText, true)) {
            model.msgError = "请选择类型"
            return model
        }

        // The channel is checked for every type before any type-specific rule.
        val content_qudao = parent.findViewById<EditText>(R.id.etSdafQuDao)?.text?.toString()
        model.gouMaiQuDao = content_qudao
        if (StringHelper.isEmpty(content_qudao)) {
            model.msgError = "填写购买渠道"
            return model
        }
        //机票特殊爆料
        if ("6".equals(priceText, true)) {
            // "-1" is what updateHangXian stores for a blank or unknown route.
            model.jiPiaoBaoLiaoHangXian = limitText
            if ("-1".equals(limitText, true)) {
                model.msgError = "请选择航线"
                return model
            }
            // Route "1" requires way type, both cities, a price and a cabin, and it returns
            // success from inside the general condition below without touching countText or
            // rangeMin.
            if ("1".equals(limitText, true)) {
                model.danChengWangFan = wayType
                //单程或往返
                if (StringHelper.isEmpty(wayType)) {
                    model.msgError = "选择单程或者往返"
                    return model
                }
                // The check uses the label while the model gets the id from goCity. The label must
                // differ from the placeholder 出发城市, compared ignoring case.
                val content_chufa = parent.findViewById<TextView>(R.id.tv520ChuFa)?.text?.toString()
                model.chuFaCity = goCity?.idString
                if ("出发城市".equals(content_chufa, true)) {
                    model.msgError = "选择出发城市"
                    return model
                }
                val content_fanhui = parent.findViewById<TextView>(R.id.tv520FanHui)?.text?.toString()
                model.fanHuiCity = backCity?.idString
                if ("到达城市".equals(content_fanhui, true)) {
                    model.msgError = "选择到达城市"
                    return model
                }
                // Runs only when both ids are non-null; they are compared ignoring case.
                if (goCity?.idString != null && backCity?.idString != null && goCity?.idString
                        .equals(backCity?.idString, true)
                ) {
                    model.msgError = "出发城市、到达城市不能相同"
                    return model
                }
                //人均含税价格
                var content_hanshui: String? = parent.findViewById<EditText>(R.id.etSdafHanShui)?.text?.toString()
                // An empty field skips sanitizeNumber and fails below. A value on which
                // sanitizeNumber throws becomes "" and fails with the same message.
                try {
                    if (!StringHelper.isEmpty(content_hanshui)) {
                        content_hanshui = sanitizeNumber(content_hanshui!!)
                    }
                } catch (e: Exception) {
                    content_hanshui = ""
                }
                model.renJunHanShui = content_hanshui
                if (StringHelper.isEmpty(content_hanshui)) {
                    model.msgError = "填写正确格式的价格"
                    return model
                }

                // Both the airline id and the written name are copied as they are, with no check.
                val content_hangkong = parent.findViewById<TextView>(R.id.tv520Airline1)?.text?.toString()
                model.airline = airlineId
                model.airlineByWrite = airlineName
                "如南方航空（选填）".equals(content_hangkong, true)


                val content_cangwei = parent.findViewById<TextView>(R.id.tv520CangWei1)?.text?.toString()
                // The cabin is validated through idString, not through the tv520CangWei1 label.
                model.cangWei = idString
                if (StringHelper.isEmpty(idString)) {
                    model.msgError = "填写舱位"
                    return model
                }

                // The description is read but not required on route "1".
                val content_des = parent.findViewById<EditText>(R.id.etSdafDes)?.text?.toString()
                model.gouMaiXinDe = content_des
                // Route "1" skips the general section below, so these fixed values are what gets
                // submitted for nature and validity. countText and rangeMin are ignored on this
                // path.
                model.xingZhi = "1"
                model.youXiaoQi = "1"
                model.youXiaoQiBegin = "0"
                model.youXiaoQiEnd = "0"
            }
        }
        // Hotel ("7") and other ("8") always take this general path, even if limitText still holds
        // "1" from an earlier flight route choice. For the flight type ("6") only routes other
        // than "1" reach it, because route "1" fills nature and validity itself above.
        if ("7".equals(priceText, true) || "8".equals(priceText, true) || !"1".equals(
                limitText,
                true
            )
        ) {
            //购买心得
            val content_des = parent.findViewById<EditText>(R.id.etSdafDes)?.text?.toString()
            model.gouMaiXinDe = content_des
            if (StringHelper.isEmpty(content_des)) {
                model.msgError = "填写详情描述"
                return model
            }
            //性质
            model.xingZhi = countText
            if ("-1".equals(countText, true)) {
                model.msgError = "请选择性质"
                return model
            }
            //有效期
            model.youXiaoQi = rangeMin
            if ("-1".equals(rangeMin, true)) {
                model.msgError = "请选择有效期"
                return model
            }
            if ("1".equals(rangeMin, true)) {
                model.youXiaoQiBegin = "0"
                model.youXiaoQiEnd = "0"
            } else {

                // 起始日期
                var timeString = ""
                // Only a 13-character millisecond value is cut to its first 10 characters; for
                // example, "1234567890123" becomes "1234567890". Any other length leaves
                // timeString unchanged.
                if (rangeFrom != null && rangeFrom?.length == 13) {
                    timeString = (rangeFrom as String).substring(0, 10)
                }
                model.youXiaoQiBegin = timeString
                // The check runs after youXiaoQiBegin is set, and only the exact value "0" fails.
                // fillForm stores "0" when youXiaoQiBegin is missing or unparseable.
                if ("0".equals(rangeFrom, true)) {
                    model.msgError = "请选择开始时间"
                    return model
                }

                // 结束日期
                if (rangeTo != null && rangeTo?.length == 13) {
                    // Cut the same way as the begin value.
                    timeString = (rangeTo as String).substring(0, 10)
                }
                model.youXiaoQiEnd = timeString
                // Only the exact value "0" fails. fillForm sets rangeTo only when youXiaoQi is not
                // "1".
                if ("0".equals(rangeTo, true)) {
                    model.msgError = "请选择结束时间"
                    return model
                }
            }
        }
        // Reached only when every check on the path taken has passed.
        model.msgError = ""
        return model
    }
}
