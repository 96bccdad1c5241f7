/*
 * Shows one ShaiDanListFragment per Type constant in a view pager, with tabs built from the same
 * enum. The fragments and the tabs both follow declaration order, so tab i always matches page i.
 * Each fragment receives a FormModel whose typeStr is the constant's name. Tapping the first image
 * calls onLoad, which closes the screen.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanFilterLayoutBinding
import com.mvc.persionpage.BaseFragment
import com.mvc.persionpage.ViewPagerAdapter
import com.mvc.v7.PagerSlidingTabStrip
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.ShaiDanFilterActivity
import com.lorvinix.view.fragment.ShaiDanListFragment

/**
 * ViewModel of the 晒单 filter page: one ShaiDanListFragment per list type; the type's name is the
 * list's typeStr (the server's category parameter).
 */
class VmShaiDanFilterActivity(ctx: Context?, session: UserSession?) :
        BaseViewModel<ShaiDanFilterActivity, ShaidanFilterLayoutBinding>(ctx, session) {

    /**
     * The list index equals the Type ordinal, and the pager adapter relies on that order.
     */
    private val fragments: MutableList<BaseFragment> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        // With no activity attached, nothing is built or bound.
        val activity = view ?: return
        for ((index, type) in Type.values().withIndex()) {
            val fragment = ShaiDanListFragment<BaseActivityKotlin<*, *, *>, ViewDataBinding>()
            val model = FormModel()
            model.typeStr = type.name
            val args = Bundle()
            args.putSerializable("model", model)
            // Only the first constant, AirTicket, gets First set to true; every other page gets
            // false.
            args.putBoolean(ShaiDanListFragment.First, index == 0)
            fragment.arguments = args
            fragments.add(fragment)
        }
        binding?.tabStrip?.setTabViewFactory(object : PagerSlidingTabStrip.TabViewFactory {
            override fun addTabs(tabsViewGroup: ViewGroup?, currentItem: Int) {
                // Existing tabs are cleared first, so repeated addTabs calls do not duplicate
                // them.
                tabsViewGroup?.removeAllViews()
                for (type in Type.values()) {
                    val tabView = LayoutInflater.from(context).inflate(R.layout.discovery_pager_tab_item, tabsViewGroup, false) as TextView
                    tabView.text = type.title
                    // Tab text is 16 scale-independent pixels.
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tabsViewGroup?.addView(tabView)
                }
            }
        })
        binding?.viewPager?.adapter = ViewPagerAdapter(activity.supportFragmentManager, activity.resources, fragments)
        binding?.tabStrip?.setViewPager(binding?.viewPager)
        binding?.firstImage?.setOnClickListener { onLoad() }
    }

    override fun onLoad() {
        view?.finish()
    }

    /**
     * The constant's name is the value sent as typeStr, so renaming a constant changes the
     * request; title is only the tab label.
     */
    enum class Type(val title: String) {
        AirTicket("机票晒单"), baoxian("保险理赔")
    }
}
