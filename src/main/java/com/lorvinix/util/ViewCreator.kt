/*
 * Creates form views in code and adds each one to a parent the caller supplies, sizing everything
 * from the screen density read through FanApplication. The row pieces (titles, values, edit boxes,
 * the stepper, arrows, the bottom divider) are placed with RelativeLayout rules, so they line up
 * only inside a RelativeLayout row. The tappable texts and the inset divider take LinearLayout
 * params instead. Taps go to the single listener set through setListener or setCreatorInterface,
 * which is read at tap time.
 */
package com.lorvinix.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.mvc.application.FanApplication
import com.zenvabex.app.R

/**
 * Builds the rows of the ShaiDan forms in code: a bold title on the left, a value, edit box,
 * stepper or arrow on the right, and a divider at the bottom of the row. Taps on tappable texts go
 * to the CreatorInterface as (tag, tag, text).
 */
class ViewCreator(private val context: Context) {

    interface CreatorInterface {
        /**
         * Every tap this class sends carries the same int as both itemType and tag; displayText is
         * the text the view was built with.
         */
        fun onItemClick(itemType: Any?, tag: Int, displayText: String?)
    }

    /**
     * While null, taps are dropped. Because the click lambdas read this field, a later setListener
     * also applies to views built earlier.
     */
    private var listener: CreatorInterface? = null

    fun setListener(listener: CreatorInterface?) {
        this.listener = listener
    }

    fun setCreatorInterface(listener: CreatorInterface?) = setListener(listener)

    /** Bold title at the left of the row, centred vertically. */
    fun addBoldTitle(title: String?, id: Int, parent: ViewGroup) {
        val tv = TextView(context)
        // An id of 0 leaves the view's default id, for views the caller never looks up.
        if (id != 0) tv.id = id
        tv.text = title
        tv.setTypeface(null, Typeface.BOLD)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
        tv.setTextColor(Color.BLACK)
        // Outside a RelativeLayout, rowParams gives plain wrap-content params, so the left margin
        // and vertical centring are lost.
        parent.addView(tv, rowParams(parent, alignRight = false, margin = sideMargin))
    }

    /** A value text at the right of the row (before an arrow, if one follows). */
    fun addTextView(id: Int, text: String?, color: Int, textSize: Float, titleId: Int, margin: Int, parent: ViewGroup) {
        val tv = TextView(context)
        if (id != 0) tv.id = id
        tv.text = text
        tv.setTextColor(color)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The extra margin adds to sideMargin on the right, leaving room for an arrow. At density
        // 2 with margin 40, the text ends 70 px from the right edge.
        parent.addView(tv, rowParams(parent, alignRight = true, margin = sideMargin + margin))
    }

    /** A tappable index text (the city index); taps report (0, index, text). */
    fun addTextView(text: String?, index: Int, topMargin: Int, textSizeSp: Float, color: Int, parent: ViewGroup) {
        val tv = TextView(context)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setTextColor(color)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = topMargin
        // The index goes out as both itemType and tag.
        tv.setOnClickListener { listener?.onItemClick(index, index, text) }
        parent.addView(tv, lp)
    }

    /** A text the user taps in an option list; taps report (tag, tag, text). */
    fun addTappableText(text: String?, tag: Int, textSizeSp: Float, color: Int, padding: Int, parent: ViewGroup) {
        val tv = TextView(context)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setTextColor(color)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        // Top and bottom padding is a quarter of rowHeight; at density 2 that is 25 px inside a
        // 100 px option.
        tv.setPadding(padding, rowHeight() / 4, padding, rowHeight() / 4)
        tv.setOnClickListener { listener?.onItemClick(tag, tag, text) }
        parent.addView(tv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()))
    }

    fun addRightAlignedText(text: String?, margin: Int, parent: ViewGroup) {
        val tv = TextView(context)
        tv.text = text
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
        tv.setTextColor(Color.BLACK)
        parent.addView(tv, rowParams(parent, alignRight = true, margin = sideMargin + margin))
    }

    fun addEditText(hint: String?, inputType: Int, maxLen: Int, textSize: Float, lines: Int, id: Int, topMargin: Int,
                    height: Int, leftMargin: Int, parent: ViewGroup) {
        val et = createEditText(hint, inputType, maxLen, textSize, lines, id)
        // The caller fixes the height, and a right margin of tallHeight keeps the box clear of the
        // right end of the row.
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        lp.leftMargin = leftMargin
        lp.rightMargin = tallHeight
        lp.topMargin = topMargin
        parent.addView(et, lp)
    }

    fun addEditTextWithMinHeight(hint: String?, inputType: Int, maxLen: Int, textSize: Float, lines: Int, id: Int,
                                 topMargin: Int, minHeight: Int, parent: ViewGroup) {
        val et = createEditText(hint, inputType, maxLen, textSize, lines, id)
        et.minHeight = minHeight
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Pushing the box down by singleLineHeight puts it under a title row of that height; at
        // density 2 with topMargin 10, the box starts 110 px from the top.
        lp.topMargin = singleLineHeight + topMargin
        lp.leftMargin = sideMargin
        lp.rightMargin = sideMargin
        parent.addView(et, lp)
    }

    /** "-", a number and "+" at the right of the row; the number has the given id. */
    fun addQuantityStepper(numberId: Int, textSize: Float, id: Int, topMargin: Int, parent: ViewGroup) {
        val box = LinearLayout(context)
        if (id != 0) box.id = id
        box.orientation = LinearLayout.HORIZONTAL
        box.gravity = Gravity.CENTER_VERTICAL
        val number = TextView(context)
        if (numberId != 0) number.id = numberId
        number.text = "1"
        number.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // Text that does not parse counts as 1 for minus, so it stays at 1, and as 0 for plus, so
        // it becomes 1. Example: "3" gives "2" on minus and "4" on plus, and "1" stays "1" on
        // minus.
        val minus = stepButton("-") { number.text = Math.max(1, (number.text.toString().toIntOrNull() ?: 1) - 1).toString() }
        val plus = stepButton("+") { number.text = ((number.text.toString().toIntOrNull() ?: 0) + 1).toString() }
        box.addView(minus)
        // The number gets a fixed width of tallHeight, so the buttons do not move as digits are
        // added.
        box.addView(number, LinearLayout.LayoutParams(tallHeight, ViewGroup.LayoutParams.WRAP_CONTENT).also { number.gravity = Gravity.CENTER })
        box.addView(plus)
        // The topMargin argument is added to the right margin together with tallHeight; it does
        // not move the stepper down.
        parent.addView(box, rowParams(parent, alignRight = true, margin = tallHeight + topMargin))
    }

    /** The arrow at the right end of a tappable row, sizeDp across. */
    fun addArrowIcon(id: Int, sizeDp: Int, parent: ViewGroup) {
        val iv = ImageView(context)
        if (id != 0) iv.id = id
        iv.setImageResource(R.drawable.live_tag_more)
        // Example: sizeDp 20 at density 2.5 gives a 50 px square.
        val size = (sizeDp * density).toInt()
        val lp = RelativeLayout.LayoutParams(size, size)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        lp.rightMargin = sideMargin
        parent.addView(iv, lp)
    }

    /** A 1 px line along the bottom of the row. */
    fun addDivider(parent: ViewGroup) {
        val line = View(context)
        line.setBackgroundColor(DIVIDER_COLOR)
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.leftMargin = sideMargin
        parent.addView(line, lp)
    }

    /** A 1 px line between options, inset at both sides. */
    fun addDividerWithMargin(parent: ViewGroup) {
        val line = View(context)
        line.setBackgroundColor(DIVIDER_COLOR)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        lp.leftMargin = sideMargin
        lp.rightMargin = sideMargin
        parent.addView(line, lp)
    }

    /**
     * Non-positive inputType, maxLen and lines keep EditText's defaults; a positive maxLen
     * replaces any filters with a single length limit.
     */
    private fun createEditText(hint: String?, inputType: Int, maxLen: Int, textSize: Float, lines: Int, id: Int): EditText {
        val et = EditText(context)
        if (id != 0) et.id = id
        et.hint = hint
        if (inputType > 0) et.inputType = inputType
        if (maxLen > 0) et.filters = arrayOf(InputFilter.LengthFilter(maxLen))
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        if (lines > 0) et.maxLines = lines
        et.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        // Dropping the background removes the underline, and the text is right-aligned like the
        // other row values.
        et.background = null
        return et
    }

    private fun stepButton(label: String, onClick: () -> Unit): TextView {
        val tv = TextView(context)
        tv.text = label
        tv.gravity = Gravity.CENTER
        tv.setOnClickListener { onClick() }
        return tv
    }

    /**
     * The params are vertically centred, with the margin on the right when aligned right and on
     * the left otherwise.
     */
    private fun rowParams(parent: ViewGroup, alignRight: Boolean, margin: Int): ViewGroup.LayoutParams {
        if (parent !is RelativeLayout) return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        if (alignRight) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp.rightMargin = margin
        } else {
            lp.leftMargin = margin
        }
        return lp
    }

    companion object {
        private val DIVIDER_COLOR = Color.rgb(0xe5, 0xe5, 0xe5)
        /**
         * This is read from FanApplication on every access, so each size below is computed anew
         * each time it is used.
         */
        private val density: Float
            get() = FanApplication.getInstance().resources.displayMetrics.density

        /** Row heights and margins in pixels. */
        val singleLineHeight: Int get() = (50 * density).toInt()
        /**
         * Each size is a dp value times density, truncated. At density 3, singleLineHeight is 150,
         * tallHeight 120, smallMargin 30 and sideMargin 45.
         */
        val multiLineHeight: Int get() = (100 * density).toInt()
        val tallHeight: Int get() = (40 * density).toInt()
        val smallMargin: Int get() = (10 * density).toInt()
        private val sideMargin: Int get() = (15 * density).toInt()

        /** Text sizes in pixels. */
        val largeTextSize: Float get() = 15 * density

        /**
         * At density 3 this gives 42f, while largeTextSize gives 45f.
         */
        fun textSize(): Float = 14 * density

        /**
         * This equals singleLineHeight; addTappableText uses it as the option height.
         */
        fun rowHeight(): Int = singleLineHeight
    }
}
