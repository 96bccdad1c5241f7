/*
 * Builds a price table at runtime from SheetModel rows by creating TextView cells and adding them
 * to containers the caller passes in. addDateRows walks the row list. Row 0 puts a bold corner
 * cell in the date column and a strip of header cells in a new horizontal row. Each later row puts
 * a date cell in the date column and price cells in its own row, and every row is appended to the
 * price container. Each cell takes its size and colors from its model's width0, height0,
 * textColor0 and bgColor0, and bindModel and initViews are empty hooks here.
 */
package com.dalnelin.sheet

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.Base
import com.lorvinix.model.FormModel
import com.lorvinix.model.SheetModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringUtils
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import com.dalnelin.BaseViewHolder1023

open class BaseSheetHolder(itemView: View, context: Context?, listener: View.OnClickListener?, iHolder: BaseViewHolder1023.HolderInterface<String?, Int?>?) : BaseViewHolder1023<SheetModel?, Any?>(itemView, context, listener, iHolder) {
    /**
     * 表格的第一列的宽度
     */
    var firstColumnWidth = 0

    /**
     * 表头文字的大小
     */
    var headerTextSize = 0
    /**
     * Plain stores for row heights, padding, last column width and title size;
     * HolderSheet0.setSizes fills some of them, and nothing in this class reads any of them.
     */
    var firstRowHeight = 0
    var secondRowHeight = 0
    var cellPadding = 0
    var lastColumnWidth = 0
    var titleHeight = 0
    var titleWidth = 0
    /**
     * Empty hook; HolderSheet0 overrides it to build the table.
     */
    open fun bindModel(model: SheetModel?, position: Int) {

    }

    override fun initViews(itemView: View?) {

    }

    /**
     * Does nothing for a null or empty list; e.g. three models give one header row and two data
     * rows, each a LinearLayout appended to flRowPrice in list order, with one matching cell
     * appended to flRowDate per model.
     */
    fun addDateRows(sheetModels: List<SheetModel>?, flRowDate: ViewGroup?, flRowPrice: ViewGroup?) {
        if (sheetModels == null) {
            return
        }
        if (sheetModels.size == 0) {
            return
        }
        for (i in sheetModels.indices) {
            val sheetModel = sheetModels[i]
            // Width wraps the cells, while height is fixed to this model's height0, the same
            // height its cell in flRowDate gets, so both sides line up row by row.
            val lParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lParams.height = sheetModel.height0
            val llRowPrice = LinearLayout(context)
            llRowPrice.layoutParams = lParams
            llRowPrice.orientation = LinearLayout.HORIZONTAL

            // The first model's list1 holds the column headers, and its date is not shown: the
            // corner cell gets an empty label and the bgsheet0 drawable.
            if (i == 0) {
                addStatusCell("first", "", sheetModel.width0, sheetModel.height0, 14f, sheetModel.textColor0, sheetModel.bgColor0, flRowDate)
                addCells(true, sheetModel.list1, llRowPrice)
            } else {
                addTextCell(sheetModel.date, sheetModel.width0, sheetModel.height0, 11f, sheetModel.textColor0, sheetModel.bgColor0, flRowDate)
                addCells(false, sheetModel.list1, llRowPrice)
            }
            // The header row keeps the backgrounds of its own cells; data rows get the model's
            // bgColor0 behind their price cells, which set no background of their own.
            if (i != 0) {
                llRowPrice.setBackgroundColor(sheetModel.bgColor0)
            }

            flRowPrice?.addView(llRowPrice)
        }
    }

    /**
     * @param isHeader 这一行是否是属于表头行
     * @param sheetModels 该行的单元格列表
     */
    fun addCells(isHeader: Boolean, sheetModels: List<SheetModel>?, parentView: ViewGroup?) {
        // A null list adds nothing; an empty one adds an empty row.
        if (sheetModels != null) {
            for (i in sheetModels.indices) {
                val model = sheetModels[i]
                if (isHeader) {
                    // Only the last header cell gets the "end" drawable; every other header cell
                    // gets its flat bgColor0.
                    if (i == sheetModels.size - 1) {
                        addStatusCell("end", model.name, model.width0, model.height0, 14f, model.textColor0, model.bgColor0, parentView)
                    } else {
                        addStatusCell("normal", model.name, model.width0, model.height0, 14f, model.textColor0, model.bgColor0, parentView)
                    }
                } else {
                    // params1 is the id the price cell opens on tap; bgColor0 is not passed, so
                    // the row background shows through.
                    addPriceCell(model.price, model.params1, model.width0, model.height0, 11f, model.textColor0, parentView)
                }
            }
        }
    }

    /**
     * 价格栏目
     */
    fun addPriceCell(price: String?, idString: String?, colWidth: Int, colHeight: Int, fontSize: Float, textColor: Int, parent: ViewGroup?) {
        // Fixed colWidth by colHeight, centered text with no padding.
        val tvPrice = TextView(context)
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        tvPrice.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tvPrice.setTextColor(textColor)
        tvPrice.text = price
        tvPrice.gravity = Gravity.CENTER
        val rlParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rlParams.height = colHeight
        rlParams.width = colWidth
        tvPrice.layoutParams = rlParams
        tvPrice.setPadding(0, 0, 0, 0)
        // Only cells with a non-empty id are clickable; a tap wraps the id in a FormModel and
        // navigates to ShaiDanDiscloseDetailActivity under the key "model", and does nothing while
        // context is null.
        if (!StringUtils.isEmpty(idString)) {
            tvPrice.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (context != null) {
                        val model: Base = FormModel()
                        model.idString = idString
                        IntentNavigator.getIntent().navigate(context!!, "model", model, ShaiDanDiscloseDetailActivity())
                    }
                }
            })
        }
        parent?.addView(tvPrice)
    }

    /**
     * 状态栏目   数据表格第一行显示
     */
    fun addStatusCell(status: String, playName: String?, colWidth: Int, colHeight: Int, fontSize: Float, textColor: Int, bgColor: Int, parent: ViewGroup?) {
        // colHeight is not used: the cell fills the parent's height through MATCH_PARENT, so in a
        // header row it takes that row's height0.
        val tvStatus = TextView(context)
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        tvStatus.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tvStatus.setTextColor(textColor)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.width = colWidth
        tvStatus.gravity = Gravity.CENTER
        tvStatus.layoutParams = params
        tvStatus.text = playName
        // "first" picks bgsheet0 and "end" picks the rounded top-right drawable, both ignoring
        // bgColor; any other status uses bgColor.
        if ("first" == status) {
            tvStatus.setBackgroundResource(R.drawable.bgsheet0)
        } else if ("end" == status) {
            tvStatus.setBackgroundResource(R.drawable.bg_radius_gray_top_right0)
        } else {
            tvStatus.setBackgroundColor(bgColor)
        }
        parent?.addView(tvStatus)
    }

    /**
     * 普通文字栏目  日历表格的第一列显示
     */
    fun addTextCell(text: String?, width: Int, height: Int, textSize: Float, textcolor: Int, bgColor: Int, parent: ViewGroup?) {
        // Date-column cell with fixed width and height, centered text and its own background
        // color.
        val tv = TextView(context)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tv.setTextColor(textcolor)
        tv.text = text
        tv.gravity = Gravity.CENTER
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.height = height
        lp.width = width
        tv.layoutParams = lp
        tv.setPadding(0, 0, 0, 0)
        tv.setBackgroundColor(bgColor)
        parent?.addView(tv)
    }
}
