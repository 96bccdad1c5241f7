/*
 * Binds one city row from a ShaiDanCityModel into the 0603 item layout and styles it by the
 * model's flags. The binding is cast once in init; bindData then writes the texts and attaches a
 * click listener that hands the model back through the adapter interface. The son flag picks
 * between an icon-plus-indented-divider layout and a title-badge layout. A final containsId check
 * greys the city name and can override the badge background chosen earlier.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderNormalItem0603Binding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.util.StringHelper

class HolderNormal0603(bind: ViewDataBinding, c: Context?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(bind, c, mh) {


    /**
     * Typed view of the constructor's binding; accessed with safe calls, so a null here silently
     * skips every view update.
     */
    var binding: ViewholderNormalItem0603Binding? = null

    init {
        // Throws ClassCastException if the adapter inflated a different layout for this holder
        // type.
        this.binding = bind as ViewholderNormalItem0603Binding
    }

    override fun initViews(view: View?) {

    }

    /**
     * A null model changes nothing, so the views keep whatever an earlier bind wrote into them.
     */
    fun bindData(model: ShaiDanCityModel?, adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) {

        if (model != null) {
            binding?.tvCityName?.text = model.cityName
            binding?.tvParams1?.text = model.params1

            binding?.tvParams2?.text = model.params2

            // A new listener is built on every bind so a reused row reports the model it currently
            // shows, not an earlier one.
            binding?.rlItem?.setOnClickListener(HolderNormal0603ClickListener(adapterInterface, model))

            if (model.son) {

                binding?.ivSon?.visibility = View.VISIBLE

                // Each branch builds fresh LayoutParams pinned to the parent bottom with the same
                // height; only the left margin differs, dp15 for end rows and non-son rows and
                // dp49 for other son rows. Setting them on every bind keeps a reused row from
                // carrying over another row's indent.
                if (model.end) {
                    val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.leftMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
                    layoutParams.height = context!!.resources.getDimension(R.dimen.dp10011).toInt()

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    binding?.tvLine?.layoutParams = layoutParams
                } else {

                    val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.leftMargin = context!!.resources.getDimension(R.dimen.dp49).toInt()
                    layoutParams.height = context!!.resources.getDimension(R.dimen.dp10011).toInt()

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    binding?.tvLine?.layoutParams = layoutParams
                }
            } else {
                binding?.ivSon?.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the badge's space, so city names stay aligned
                // whether or not a title exists.
                if (StringHelper.isEmpty(model.title)) {
                    binding?.tvTitle?.visibility = View.INVISIBLE
                } else {
                    binding?.tvTitle?.visibility = View.VISIBLE
                    binding?.tvTitle?.text = model.title
                    // The comparison ignores case; the literal title gets the red background and
                    // any other non-empty title gets blue.
                    if ("机场".equals(model.title, true)) {
                        binding?.tvTitle?.setBackgroundResource(R.drawable.bg_radius_red0)
                    } else
                        binding?.tvTitle?.setBackgroundResource(R.drawable.bg_radius_blue0)
                }

                val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.leftMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
                layoutParams.height = context!!.resources.getDimension(R.dimen.dp10011).toInt()

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                binding?.tvLine?.layoutParams = layoutParams
            }

            // Runs after the son branch, so a matching id replaces the red or blue badge with
            // gray; the else branch restores only the text color and leaves the badge background
            // as set above.
            if (StringHelper.containsId(model.idString)) {
                binding?.tvCityName?.setTextColor(context!!.resources.getColor(R.color.gray_c2c2c2))
                binding?.tvTitle?.setBackgroundResource(R.drawable.bg_radius_gray0)

            } else {
                binding?.tvCityName?.setTextColor(context!!.resources.getColor(R.color.c383838))
            }
        }
    }

    /**
     * With a null adapter interface the click does nothing; otherwise the model goes to
     * adapterInterface0 with the other two arguments null.
     */
    private class HolderNormal0603ClickListener(private val adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, private val model: ShaiDanCityModel) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (adapterInterface != null) {
                adapterInterface.adapterInterface0(model, null, null)
            }
        }
    }
}
