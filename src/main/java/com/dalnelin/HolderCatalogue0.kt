/*
 * Binds a LazyModel to one catalogue row through a data-binding layout. bindModel first hides five
 * optional views, then turns on only those that the nullable flags manStart, manSonStart and
 * manEnd call for, and whether the child names are blank. It also sets labelD's bottom padding and
 * may hide the whole container. Title colors follow catalogueSelected, and a tap reports the row
 * position through callback0520. The padding fields stay 0 until initViews has read them from
 * resources, so bindModel uses 0 padding if it runs first.
 */
package com.dalnelin

import android.content.Context
import android.content.res.ColorStateList
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderCatalogue0Binding
import com.lorvinix.model.LazyModel
import com.lorvinix.util.StringHelper

class HolderCatalogue0(bind: ViewDataBinding, c: Context?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :

        BaseViewHolder1023<LazyModel, String>(bind, c, mh) {

    /**
     * Pixel size read from R.dimen.dp15 in initViews and used as labelD's left padding in every
     * setPadding call in bindModel.
     */
    var paddingLeft: Int = 0

    var paddingBottom: Int = 0

    var paddingRight: Int = 0

    var binding: ViewholderCatalogue0Binding? = null

    init {
        // Unchecked cast: a binding of any other generated type throws ClassCastException when the
        // holder is built.
        binding = bind as ViewholderCatalogue0Binding
    }

    fun bindModel(model: LazyModel, position: Int) {

        val manStart = model.manStart

        val manEnd = model.manEnd

        val manSonStart = model.manSonStart

        val manSonSonName = model.manSonSonName

        // Everything optional is reset to GONE first because each block below only makes views
        // visible, so a reused holder would otherwise keep views shown for an earlier model.
        binding?.labelE?.visibility = View.GONE

        binding?.labelD?.visibility = View.GONE

        binding?.subtitleText?.visibility = View.GONE

        binding?.titleText?.visibility = View.GONE

        binding?.labelC?.visibility = View.GONE

        // The flags are nullable Booleans, so null is treated the same as false throughout this
        // method.
        if (manStart != null && manStart) {

            binding?.subtitleText?.visibility = View.VISIBLE

            binding?.labelD?.visibility = View.VISIBLE

            binding?.labelD?.text = model.manName

            binding?.labelD?.setTextColor(ColorStateList.valueOf(Color.parseColor("#757575")))
        }

        // labelD gets no bottom padding when a grandchild name follows it, and paddingBottom when
        // it ends the group.
        if (!StringHelper.isBlank(manSonSonName)) {

            binding?.labelD?.setPadding(paddingLeft, 0, paddingRight, 0)

            if (manSonStart != null && manSonStart) {

                binding?.labelE?.visibility = View.VISIBLE

                binding?.labelE?.text = model.manSonName
            }
        } else {

            binding?.labelD?.setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        }

        // Set when the last entry of a section has no child name; the container is then hidden
        var needhide = false

        // Trace: with manStart and manEnd both true and manSonSonName and manSonName both blank,
        // needhide becomes true, so the container is hidden.
        if (manEnd != null && manEnd) {

            binding?.titleText?.visibility = View.VISIBLE

            binding?.labelC?.visibility = View.VISIBLE

            if (manStart != null && manStart) {

                if (!StringHelper.isBlank(manSonSonName)) {

                    binding?.labelD?.setPadding(paddingLeft, 0, paddingRight, 0)

                } else {

                    if (StringHelper.isBlank(model.manSonName)) {

                        needhide = true

                        if (model.catalogueSelected) {

                            binding?.labelD?.setTextColor(ColorStateList.valueOf(Color.parseColor("#41b5dc")))
                        }
                    } else {

                        binding?.labelD?.setPadding(paddingLeft, 0, paddingRight, paddingBottom)
                    }
                }
            }
        }

        if (needhide) {

            // This undoes the paddingBottom that the else branch above may have set.
            binding?.labelD?.setPadding(paddingLeft, 0, paddingRight, 0)

            binding?.container?.visibility = View.GONE
        } else {

            binding?.container?.visibility = View.VISIBLE
        }

        binding?.labelF?.text = model.title

        // Both branches set color and typeface, so a reused row never keeps the bold, highlighted
        // look from another item.
        if (model.catalogueSelected) {

            binding?.labelF?.setTextColor(ColorStateList.valueOf(Color.parseColor("#41b5dc")))
            binding?.labelG?.setTextColor(ColorStateList.valueOf(Color.parseColor("#41b5dc")))

            binding?.labelF?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {

            binding?.labelF?.setTextColor(ColorStateList.valueOf(Color.parseColor("#666666")))
            binding?.labelG?.setTextColor(ColorStateList.valueOf(Color.parseColor("#666666")))

            binding?.labelF?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        }

        // The listener is replaced on every bind so that it captures this call's position; the
        // other two arguments are always null.
        binding?.root?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {

                callback0520?.dispatchParams(position, null, null)
            }
        })

    }

    override fun initViews(view: View?) {

        // context!! throws if the holder was created with a null context; getDimension returns a
        // float in pixels, and toInt truncates it.
        paddingLeft = context!!.resources.getDimension(R.dimen.dp15).toInt()

        paddingBottom = context!!.resources.getDimension(R.dimen.dp12).toInt()

        paddingRight = context!!.resources.getDimension(R.dimen.dp3).toInt()

    }
}
