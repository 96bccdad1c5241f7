/*
 * Holds the sheet item and builds its table once. initViews finds the date column, the whole-table
 * container and the horizontal scroller, and bindModel hands the model's row list to addDateRows.
 * setSizes only stores values in the base fields.
 */
package com.dalnelin.sheet

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.zenvabex.app.R
import com.lorvinix.model.SheetModel

class HolderSheet0(itemView: View, context: Context?) : BaseSheetHolder(itemView, context, null, null) {

    var sheetScroll: HorizontalScrollView? = null
    var dateLayout: LinearLayout? = null
    var todate = false
    var allLayout: LinearLayout? = null

    override fun initViews(itemView: View?) {
        dateLayout = itemView?.findViewById(R.id.linearLayoutDate)
        allLayout= itemView?.findViewById(R.id.linearLayoutSheetAll)
        sheetScroll = itemView?.findViewById(R.id.horizontalScrollViewSheet)
    }

    override fun bindModel(model: SheetModel?, position: Int) {
        // 表格只构建一次
        if(model!=null && !todate){
            addDateRows(model.list1,dateLayout,allLayout)
            todate = true
        }
    }

    /**
     * The parameter firstColumnWidth shadows the field of the same name, so the field gets
     * firstCol while titleWidth gets the parameter.
     */
    fun setSizes(headerSize: Int, firstCol: Int, firstRow: Int, secondRow: Int, firstColumnHeight: Int, firstColumnWidth: Int) {
        headerTextSize = headerSize
        this.firstColumnWidth = firstCol
        firstRowHeight = firstRow
        secondRowHeight = secondRow

        this.titleHeight = firstColumnHeight
        this.titleWidth = firstColumnWidth
    }
}
