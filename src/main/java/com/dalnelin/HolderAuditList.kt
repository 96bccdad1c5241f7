/*
 * Sets up a list row holding a color picker. A button hides itself and expands an
 * ExpandableSelector that offers two color items. Picking an item sets the button's background to
 * that color and collapses the selector. All wiring happens in initViews, and the constructors
 * only forward their arguments to BaseViewHolder1023.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.Button
import com.zenvabex.app.R
import com.lorvinix.model.FormModel
import com.third.ColorItem
import com.third.ExpandableSelector
import com.third.OnExpandableItemClickListener

class HolderAuditList: BaseViewHolder1023<FormModel, Any> {

    /**
     * Both stay null until initViews runs with a view that contains esColors and btnColors.
     */
    var colorSelector: ExpandableSelector? = null
    var colorButton: Button? = null

    constructor(itemView: View): super(itemView)

    constructor(itemView: View, context: Context?, listener: View.OnClickListener?, callback: BaseViewHolder1023.HolderInterface<String, Int>?): super(itemView, context, listener, callback)

    constructor(bind: ViewDataBinding, context: Context?, listener: View.OnClickListener?, callback: BaseViewHolder1023.HolderInterface<String, Int>?): super(bind, context, listener, callback)

    fun bindModel(model: FormModel?, position: Int) {

    }

    override fun initViews(itemView: View?) {
        setupColorSelector(itemView)
    }

    private fun setupColorSelector(itemView: View?){
        colorSelector = itemView?.findViewById<View>(R.id.esColors) as ExpandableSelector?
        val data = ArrayList<ColorItem>()
        // The order of adding sets the index reported on click: orange is 0 and pink is 1.
        data.add(ColorItem(R.drawable.item_orange))
        data.add(ColorItem(R.drawable.item_pink))
        colorSelector?.showExpandableItems(data)

        colorButton = itemView?.findViewById<View>(R.id.btnColors) as Button?
        colorButton?.setOnClickListener{
            // INVISIBLE, unlike GONE, keeps the button's space in the layout while the selector is
            // expanded.
            colorButton?.visibility = View.INVISIBLE
            colorSelector?.expand()
        }

        colorSelector?.setOnExpandableItemClickListener(object : OnExpandableItemClickListener {
            override fun onExpandableItemClickListener(index: Int, item: View?) {
                // Index 0 and 2 map to orange, while 1 and any other value map to pink.
                when(index){
                    0-> {
                        colorButton?.setBackgroundResource(R.drawable.item_orange)
                    }
                    1-> {
                        colorButton?.setBackgroundResource(R.drawable.item_pink)
                    }
                    2-> {
                        colorButton?.setBackgroundResource(R.drawable.item_orange)
                    }
                    else->{
                        colorButton?.setBackgroundResource(R.drawable.item_pink)
                    }
                }
                // Collapsing runs after every pick, whatever the index, so the selector always
                // returns to its closed state.
                colorSelector?.collapse()
            }
        })
    }
}
