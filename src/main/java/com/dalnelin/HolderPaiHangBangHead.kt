/*
 * Fills a ranking-list header from a MixtureModel and turns taps on it into dispatchParams calls
 * on callback0520, keyed by the companion strings. Each bindModel call writes the text views and
 * replaces every click listener. The four tabs act as one single-choice group that shares a local
 * dispatch flag captured by their closures. As a result, the tab restored from typeStr is shown
 * without being reported, while later taps send filter1 with the tab number.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPaihangbangHeadBinding
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.StringHelper

class HolderPaiHangBangHead(bind: ViewDataBinding, context: Context?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :
        BaseViewHolder1023<MixtureModel?, Any?>(bind, context, mh) {

    var binding: ViewholderPaihangbangHeadBinding? = bind as ViewholderPaihangbangHeadBinding?

    fun bindModel(model: MixtureModel?, position: Int) {
        if (model != null) {
            binding?.tvRoute?.text = model.formModel?.jiPiaoBaoLiaoHangXian
            binding?.tvDepartureCity?.text = model.formModel?.chuFaCity
            binding?.tvDateline?.text = model.dateline + " 更新"
            // Each of these four fields is written only when non-empty, so an empty value leaves
            // whatever text the view already held.
            if (!StringHelper.isEmpty(model.subject)) binding?.tvSubject?.text = model.subject
            if (!StringHelper.isEmpty(model.description)) binding?.tvDescription?.text = model.description
            if (!StringHelper.isEmpty(model.params2)) binding?.tvParams2?.text = model.params2
            if (!StringHelper.isEmpty(model.params3)) binding?.tvParams3?.text = model.params3

            binding?.tvDisplay?.setOnClickListener {
                // The keyword is read from the view at tap time, so it is the shown description,
                // which may be older text when model.description was empty.
                val keyWords = binding?.tvDescription?.text?.toString()
                if (!StringHelper.isEmpty(keyWords)) callback0520?.dispatchParams(display0, keyWords, null)
            }
            binding?.layoutDepartureCity?.setOnClickListener {
                // Code 1 marks the departure city and code 2 the route, and the tapped row's
                // TextView goes along as the third argument.
                callback0520?.dispatchParams(filter2, 1, binding?.tvDepartureCity)
            }
            binding?.layoutRoute?.setOnClickListener {
                callback0520?.dispatchParams(filter2, 2, binding?.tvRoute)
            }

            // the first tab click comes from triggerTab and is not dispatched
            var dispatch = true
            binding?.tvTab1?.setOnClickListener {
                setTabStyle(it as TextView, 1)
                setTabStyle(binding?.tvTab2, 0)
                setTabStyle(binding?.tvTab3, 0)
                setTabStyle(binding?.tvTab4, 0)
                if (dispatch) {
                    dispatch = false
                } else {
                    callback0520?.dispatchParams(filter1, 1, null)
                }
            }
            binding?.tvTab2?.setOnClickListener {
                setTabStyle(binding?.tvTab1, 0)
                setTabStyle(it as TextView, 1)
                setTabStyle(binding?.tvTab3, 0)
                setTabStyle(binding?.tvTab4, 0)
                if (dispatch) {
                    dispatch = false
                } else {
                    callback0520?.dispatchParams(filter1, 2, null)
                }
            }
            binding?.tvTab3?.setOnClickListener {
                setTabStyle(binding?.tvTab1, 0)
                setTabStyle(binding?.tvTab2, 0)
                setTabStyle(it as TextView, 1)
                setTabStyle(binding?.tvTab4, 0)
                if (dispatch) {
                    dispatch = false
                } else {
                    callback0520?.dispatchParams(filter1, 3, null)
                }
            }
            binding?.tvTab4?.setOnClickListener {
                setTabStyle(binding?.tvTab1, 0)
                setTabStyle(binding?.tvTab2, 0)
                setTabStyle(binding?.tvTab3, 0)
                setTabStyle(it as TextView, 1)
                if (dispatch) {
                    dispatch = false
                } else {
                    callback0520?.dispatchParams(filter1, 4, null)
                }
            }

            triggerTab(model?.typeStr)
            // When typeStr is not "1" to "4", no tab was clicked and the flag is still true, so
            // clearing it here makes the user's first tap dispatch. Example: typeStr "3"
            // highlights tab 3 with no callback, then tapping tab 2 sends dispatchParams(filter1,
            // 2, null).
            dispatch = false
        }
    }

    /**
     * performClick runs the tab's listener synchronously, so this must follow the listener setup
     * in bindModel; any other typeStr, including null, changes nothing.
     */
    fun triggerTab(typeStr: String?) {
        when (typeStr) {
            "1" -> binding?.tvTab1?.performClick()
            "2" -> binding?.tvTab2?.performClick()
            "3" -> binding?.tvTab3?.performClick()
            "4" -> binding?.tvTab4?.performClick()
        }
    }

    /**
     * Status 1 gives the blue oval with white text, and any other value gives the gray oval with
     * dark text; context!! throws if the holder has no context.
     */
    private fun setTabStyle(view: TextView?, status: Int) {
        when (status) {
            1 -> {
                view?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
                view?.setTextColor(context!!.resources.getColor(R.color.white))
            }

            else -> {
                view?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
                view?.setTextColor(context!!.resources.getColor(R.color.c383838))
            }
        }
    }

    override fun initViews(view: View?) {
    }

    /**
     * These mutable strings are the first argument to dispatchParams, letting the receiver tell
     * tab, filter and display events apart.
     */
    companion object {
        var filter1 = "filter1"
        var filter2 = "filter2"
        var display0 = "Display0"
    }
}
