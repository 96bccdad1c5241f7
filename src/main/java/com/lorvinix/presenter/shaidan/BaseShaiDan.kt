/*
 * Builds and fills the rows of a filter form. Each add* method makes one RelativeLayout row, fills
 * it with child views through the shared viewCreator and appends it to the given ViewGroup. The
 * bind* methods write a chosen city, cabin, airline or trip type into views found under a root
 * view and keep the chosen values in fields for later reading. ensureViewCreator has to run before
 * any add* call, because each child-view call is skipped while viewCreator is null and only a bare
 * row is added. Taps on clickable rows go to presenter with the row's layoutId, and sanitizeNumber
 * and the time helpers tidy typed numbers and timestamps.
 */
package com.lorvinix.presenter.shaidan

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.Base
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.util.ViewCreator
import com.lorvinix.viewmodel.VmShaiDanCityActivity
import com.lorvinix.viewmodel.VmShaiDanHangKong
import java.text.SimpleDateFormat

open class BaseShaiDan {

    /**
     * goCity and backCity are set only by bindCity and stay null until a city of that direction is
     * bound.
     */
    var goCity: ShaiDanCityModel? = null
    var backCity: ShaiDanCityModel? = null
    /**
     * Shared by every add* method and null until ensureViewCreator runs.
     */
    var viewCreator: ViewCreator? = null
    var tagText: String? = ""
    var subText: String? = ""
    var cText: String? = ""
    var isChecked = false
    // 行程方式
    var wayType: String? = ""
    //  舱位id
    var idString: String? = ""
    // 航空公司
    var airlineId: String? = ""
    /**
     * Written by bindAirline and empty unless the airline's code matches VmShaiDanHangKong.code.
     */
    var airlineName: String? = ""
    var priceText: String? = "-1"
    var countText: String? = "-1"
    var rangeMin: String? = "-1"
    var rangeFrom: String? = "0"
    var rangeTo: String? = "0"
    var limitText: String? = "-1"

    /**
     * Read at tap time by the clickable rows, so a presenter set after the rows are built still
     * gets the taps; while it is null, taps do nothing.
     */
    var presenter: PresenterInterface? = null

    /**
     * Creates the ViewCreator once, and later calls keep the first one even when they pass another
     * Context.
     */
    fun ensureViewCreator(c: Context) {
        viewCreator ?: let {
            viewCreator = ViewCreator(c)
        }
    }

    /**
     * The clickable rows here call onItemClick with the tapped row, its layoutId and an empty
     * message.
     */
    interface PresenterInterface {
        fun onItemClick(i: View, id: Int, msg: String?)
        fun onRefresh2()
    }

    /**
     * Returns either the input unchanged or an empty string, never null; it checks only where
     * zeros and dots stand, not whether the other characters are digits, and an empty input comes
     * back empty.
     */
    fun sanitizeNumber(str: String): String? {
        var vString: String? = str
        if (vString!!.startsWith("0")) {
            // 0 0.5 0.25

            // 有小数点 小数点开头 或者合法
            if (!vString.contains(".") || !vString.startsWith("0.") || vString.split(".").size != 2) {
                // A leading zero passes only as "0." followed by one more part, so "0.25" stays
                // while "05" and "0.5.1" become empty.
                vString = ""
            }
        } else {
            // 1.4正常  1.觉得也正常
            // 小数点开头或者 1.1.1 这种用不到
            if (vString.startsWith(".") || vString.contains(".") && vString.split(".").size != 2) {
                // Reached for a leading dot or for more than one dot, so ".5" and "1.1.1" are
                // cleared while "1.4", "12" and "1." pass, because split keeps the empty part
                // after a trailing dot and still gives two parts.
                vString = ""
            }
        }

        return vString
    }


    /**
     * Shows the cabin's params1 in tv520CangWei1 in the normal text colour and keeps its idString;
     * a missing view is skipped, but the id is still stored.
     */
    fun bindCangWei(cw: Base, root: View) {
        root.findViewById<TextView>(R.id.tv520CangWei1)?.let { t1 ->
            t1.text = cw.params1
        }
        root.findViewById<TextView>(R.id.tv520CangWei1)?.let { t11 ->
            t11.setTextColor(PresenterShaiDan.textColor)
        }
        idString = cw.idString
    }


    /**
     * A null city changes nothing. Go stores the city as goCity and shows it in tv520ChuFa, Back
     * stores it as backCity and shows it in tv520FanHui, and any other type is ignored.
     */
    fun bindCity(type: VmShaiDanCityActivity.Type, a1: ShaiDanCityModel?, root: View) {
        a1?.let {
            when (type) {
                VmShaiDanCityActivity.Type.Go -> {
                    // 出发城市
                    goCity = it
                    root.findViewById<TextView>(R.id.tv520ChuFa)?.let { t1 ->
                        t1.text = it.cityName
                    }
                    root.findViewById<TextView>(R.id.tv520ChuFa)?.let { t11 ->
                        t11.setTextColor(PresenterShaiDan.textColor)
                    }
                }

                VmShaiDanCityActivity.Type.Back -> {
                    backCity = it
                    root.findViewById<TextView>(R.id.tv520FanHui)?.let { t2 ->
                        t2.text = it.cityName
                    }
                    root.findViewById<TextView>(R.id.tv520FanHui)?.let { t22 ->
                        t22.setTextColor(PresenterShaiDan.textColor)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Only the exact strings "单程" and "往返" are handled, and any other string leaves the views and
     * wayType as they were. The selected button gets the blue background and accentColor while the
     * other gets gray and textColor; one-way stores wayType "0" and round trip stores "1".
     */
    fun bindWayType(type: String, root: View) {
        when (type) {
            "单程" -> {
                root.findViewById<TextView>(R.id.tv520Middle)?.let { tm ->
                    tm.text = "前往"
                }
                root.findViewById<TextView>(R.id.tv520DanCheng)?.let { tdc ->
                    tdc.setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                }
                root.findViewById<TextView>(R.id.tv520WangFan)?.let { tdc0 ->
                    tdc0.setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                }
                root.findViewById<TextView>(R.id.tv520DanCheng)?.let { tdc1 ->
                    tdc1.setTextColor(PresenterShaiDan.accentColor)
                }
                root.findViewById<TextView>(R.id.tv520WangFan)?.let { tdc2 ->
                    tdc2.setTextColor(PresenterShaiDan.textColor)
                }
                wayType = "0"
            }

            "往返" -> {
                root.findViewById<TextView>(R.id.tv520Middle)?.let { tm ->
                    tm.text = "往返"
                }
                root.findViewById<TextView>(R.id.tv520DanCheng)?.let { tdc ->
                    tdc.setBackgroundResource(R.drawable.shaidan_disclose_gray_sel)
                }
                root.findViewById<TextView>(R.id.tv520WangFan)?.let { tdc0 ->
                    tdc0.setBackgroundResource(R.drawable.shaidan_disclose_blue_sel)
                }
                root.findViewById<TextView>(R.id.tv520DanCheng)?.let { tdc1 ->
                    tdc1.setTextColor(PresenterShaiDan.textColor)
                }
                root.findViewById<TextView>(R.id.tv520WangFan)?.let { tdc2 ->
                    tdc2.setTextColor(PresenterShaiDan.accentColor)
                }
                wayType = "1"
            }
        }
    }


    fun bindAirline(hk: Base, root: View) {
        root.findViewById<TextView>(R.id.tv520Airline1)?.let { ta ->
            ta.text = hk.params1
        }
        root.findViewById<TextView>(R.id.tv520Airline1)?.let { ta1 ->
            ta1.setTextColor(PresenterShaiDan.textColor)
        }
        airlineId = hk.idString
        // airlineId is always overwritten, but airlineName keeps params1 only when the airline's
        // code equals VmShaiDanHangKong.code and is cleared otherwise.
        if (VmShaiDanHangKong.code == hk.code) {
            airlineName = hk.params1
        } else {
            airlineName = ""
        }
    }

    // 精确到小时
    fun getShortTime(timeStamp: Long, msg: String): String? {
        // A zero timestamp gives "xx" plus msg instead of a date; any other value is formatted as
        // month, day and hour without the year, in the default locale and time zone.
        return if (0L == timeStamp) {
            "xx$msg"
        } else SimpleDateFormat("MM月dd日HH时").format(timeStamp)
    }

    // 精确到小时
    fun getShortTimeFull(timeStamp: Long, msg: String): String? {
        // Same as getShortTime, but the pattern also includes the year.
        return if (0L == timeStamp) {
            "xx$msg"
        } else SimpleDateFormat("yyyy年MM月dd日HH时").format(timeStamp)
    }


    /**
     * Builds a one-line row: a bold title, an edit field whose size values are singleLineHeight
     * and tallHeight, a fixed "人民币" label at the right, and a divider at the bottom.
     */
    fun addCityItem(context: Context, layout: ViewGroup, layoutId: Int, itemId: Int, title: String, titleType: Int, preFix: String, inputType: Int, hint: String, maxLen: Int, textSize: Float, lines: Int, tMargin: Int) {

        val rl0 = RelativeLayout(context)
        val lp0 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewCreator.singleLineHeight)
        rl0.layoutParams = lp0
        // A layoutId of 0 leaves the row without an id of its own, and the same check is used in
        // every add* method below.
        if (layoutId != 0) {
            rl0.id = layoutId
        }
        viewCreator?.addBoldTitle(title, itemId, rl0)
        viewCreator?.addEditText(hint, inputType, maxLen, textSize, lines, itemId, tMargin, ViewCreator.singleLineHeight, ViewCreator.tallHeight, rl0)
        viewCreator?.addRightAlignedText("人民币", 0, rl0)
        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }


    /**
     * Like addCityItem, but the caller chooses the row height, the field gets multiLineHeight and
     * smallMargin, and no unit label is added.
     */
    fun addPriceItem(context: Context, layout: ViewGroup, layoutHeight: Int, layoutId: Int, itemId: Int, title: String, inputType: Int, hint: String, maxLen: Int, textSize: Float, lines: Int, tMargin: Int) {


        val rl0 = RelativeLayout(context)
        val lp0 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight)
        rl0.layoutParams = lp0
        if (layoutId != 0) {
            rl0.id = layoutId
        }
        viewCreator?.addBoldTitle(title, itemId, rl0)
        viewCreator?.addEditText(hint, inputType, maxLen, textSize, lines, itemId, tMargin, ViewCreator.multiLineHeight, ViewCreator.smallMargin, rl0)

        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }


    /**
     * A price row of the hotel form: title (titleId), edit field (itemId) and the currency label
     * (unitId) at the right.
     */
    fun addPriceItem(context: Context, layout: ViewGroup, layoutId: Int, titleId: Int, title: String, unitId: Int, unit: String,
                     itemId: Int, hint: String, textColor: Int, textSize: Float, inputType: Int, lines: Int) {
        val rl0 = RelativeLayout(context)
        rl0.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewCreator.singleLineHeight)
        if (layoutId != 0) {
            rl0.id = layoutId
        }
        viewCreator?.addBoldTitle(title, titleId, rl0)
        // A maxLen of 0 and a top margin of 0 are passed here; the field's colour is then set by
        // looking up itemId within this row, and it is skipped when no view there has that id.
        viewCreator?.addEditText(hint, inputType, 0, textSize, lines, itemId, 0, ViewCreator.singleLineHeight, ViewCreator.tallHeight, rl0)
        rl0.findViewById<TextView?>(itemId)?.setTextColor(textColor)
        // The unit label is the row's last child right after this call, and the next line relies
        // on that to keep the field to its left. The divider is therefore added only after
        // fitField.
        viewCreator?.addTextView(unitId, unit, textColor, textSize, titleId, 0, rl0)
        fitField(rl0, itemId, rl0.getChildAt(rl0.childCount - 1))
        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }

    /** A text input row: title (titleId) and edit field (itemId); maxLen <= 0 = no limit. */
    fun addInputItem(context: Context, layout: ViewGroup, layoutHeight: Int, layoutId: Int, titleId: Int, title: String,
                     itemId: Int, hint: String, textColor: Int, textSize: Float, maxLen: Int, lines: Int) {
        val rl0 = RelativeLayout(context)
        rl0.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight)
        if (layoutId != 0) {
            rl0.id = layoutId
        }
        viewCreator?.addBoldTitle(title, titleId, rl0)
        // Input type 0 is passed, and the field uses the row's own height instead of a fixed one.
        viewCreator?.addEditText(hint, 0, maxLen, textSize, lines, itemId, 0, layoutHeight, ViewCreator.tallHeight, rl0)
        rl0.findViewById<TextView?>(itemId)?.setTextColor(textColor)
        // With no right anchor, the field spans from the title to the row's end and gets only a
        // left margin.
        fitField(rl0, itemId, null)
        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }

    /** The field (itemId) of a row lies after its title (the row's first view) and before the view at its right, if any. */
    private fun fitField(row: RelativeLayout, itemId: Int, right: View?) {
        // Stops when the row has no view with itemId or that view has no layout params; params of
        // another class would make the cast throw.
        val lp = row.findViewById<View>(itemId)?.layoutParams as RelativeLayout.LayoutParams? ?: return
        // The first child is taken as the title. Each anchor is paired with its rule, so the field
        // goes RIGHT_OF the title and LEFT_OF the right view.
        for ((view, rule) in listOf(row.getChildAt(0) to RelativeLayout.RIGHT_OF, right to RelativeLayout.LEFT_OF)) {
            if (view == null) continue
            // An anchor without an id gets a freshly generated one, because addRule can only point
            // at a real view id.
            if (view.id == View.NO_ID) view.id = View.generateViewId()
            lp.addRule(rule, view.id)
        }
        lp.leftMargin = ViewCreator.smallMargin
        if (right != null) lp.rightMargin = ViewCreator.smallMargin
    }

    /**
     * A tappable row (a date to pick): title (titleId), value (valueId) and an arrow (arrowId,
     * arrowSizeDp); a tap goes to the presenter with layoutId.
     */
    fun addClickableItemWithAction(context: Context, layout: ViewGroup, layoutId: Int, titleId: Int, title: String, valueId: Int,
                                   value: String, textColor: Int, textSize: Float, margin: Int, arrowId: Int, arrowSizeDp: Int) {
        val rl0 = RelativeLayout(context)
        rl0.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewCreator.singleLineHeight)
        if (layoutId != 0) {
            rl0.id = layoutId
        }
        // layoutId is passed to the presenter even when it is 0, so rows built with 0 cannot be
        // told apart by that value.
        rl0.setOnClickListener { myView -> presenter?.onItemClick(myView, layoutId, "") }
        viewCreator?.addBoldTitle(title, titleId, rl0)
        // Converts arrowSizeDp to pixels so the value text leaves room for the arrow; for example,
        // 16 dp at density 2.0 adds 32 px to margin.
        val arrowRoom = (arrowSizeDp * context.resources.displayMetrics.density).toInt()
        viewCreator?.addTextView(valueId, value, textColor, textSize, titleId, margin + arrowRoom, rl0)
        viewCreator?.addArrowIcon(arrowId, arrowSizeDp, rl0)
        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }

    /**
     * A tappable one-line row. titleType, preFix and textType fill the addTextView positions that
     * addPriceItem uses for the view id, the text and the colour, and itemId is passed where
     * addPriceItem passes the title id.
     */
    fun addClickableItem(context: Context,
                         layout: ViewGroup,
                         layoutId: Int,
                         itemId: Int,
                         title: String,
                         titleType: Int,
                         preFix: String,
                         textType: Int,
                         textSize: Float,
                         margin: Int) {
        val rl0 = RelativeLayout(context)
        val lp0 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewCreator.singleLineHeight)
        rl0.layoutParams = lp0

        if (layoutId != 0) {
            rl0.id = layoutId
        }

        rl0.setOnClickListener { myView -> presenter?.onItemClick(myView, layoutId, "") }
        viewCreator?.addBoldTitle(title, itemId, rl0)
        viewCreator?.addTextView(titleType, preFix, textType, textSize, itemId, margin, rl0)
        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }

    /**
     * Same as addClickableItem with an arrow added; arrowHeight and shaideMarginLeft fill the
     * positions where addClickableItemWithAction passes the arrow id and size in dp, and no arrow
     * room is added to margin.
     */
    fun addClickableArrowItem(context: Context,
                              layout: ViewGroup,
                              layoutId: Int,
                              itemId: Int,
                              title: String,
                              titleType: Int,
                              preFix: String,
                              textType: Int,
                              textSize: Float,
                              margin: Int,
                              arrowHeight: Int,
                              shaideMarginLeft: Int) {
        val rl0 = RelativeLayout(context)
        val lp0 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewCreator.singleLineHeight)
        rl0.layoutParams = lp0

        if (layoutId != 0) {
            rl0.id = layoutId
        }

        rl0.setOnClickListener { myView -> presenter?.onItemClick(myView, layoutId, "") }
        viewCreator?.addBoldTitle(title, itemId, rl0)
        viewCreator?.addTextView(titleType, preFix, textType, textSize, itemId, margin, rl0)
        viewCreator?.addArrowIcon(arrowHeight, shaideMarginLeft, rl0)
        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }


    /**
     * Unlike the fixed-height rows, this row is WRAP_CONTENT in height so its content decides the
     * size, and multiLineHeight goes to addEditTextWithMinHeight instead of being set on the row.
     */
    fun addDetailItem(context: Context, layout: ViewGroup, layoutHeight: Int, layoutId: Int, itemId: Int, title: String, inputType: Int, hint: String, maxLen: Int, textSize: Float, lines: Int, tMargin: Int) {


        val rl0 = RelativeLayout(context)
        val lp0 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        rl0.layoutParams = lp0
        if (layoutId != 0) {
            rl0.id = layoutId
        }

        viewCreator?.addBoldTitle(title, itemId, rl0)
        viewCreator?.addEditTextWithMinHeight(hint, inputType, maxLen, textSize, lines, itemId, tMargin, ViewCreator.multiLineHeight, rl0)
        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }

    /**
     * A one-line row with a bold title, a quantity stepper that ViewCreator builds under custerId,
     * a fixed "人" label at the right, and a divider.
     */
    fun addTypeItem(context: Context, layout: ViewGroup, layoutId: Int, itemId: Int, title: String, custerId: Int, textSize: Float, tMargin: Int) {
        val rl0 = RelativeLayout(context)
        val lp0 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewCreator.singleLineHeight)
        rl0.layoutParams = lp0
        if (layoutId != 0) {
            rl0.id = layoutId
        }
        viewCreator?.addBoldTitle(title, itemId, rl0)
        viewCreator?.addQuantityStepper(custerId, textSize, itemId, tMargin, rl0)
        viewCreator?.addRightAlignedText("人", 0, rl0)
        viewCreator?.addDivider(rl0)
        layout.addView(rl0)
    }
}
