/*
 * Hosts the "D圈" tab. newInstance stores a uid, onCreate keeps it (empty when absent), and
 * onCreateView creates VmMixtureFragment, gives it the child fragment manager and binding, and
 * starts it. Visibility drives the rest: hiding pauses the view model's inner fragment, and
 * becoming visible, through onResume or onHiddenChanged(false), writes a tab log entry and a
 * next-day retention report. aboutFlip lets a caller switch the view model's inner fragments by
 * type.
 */
package com.lorvinix.view.fragment

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.MixtureFragmentLayoutBinding
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.log.UserLogUtil
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.VmMixtureFragment

/**
 * D圈的Fragment
 */
class MixtureFragment : BaseFragment() {

    var vm: VmMixtureFragment? = null

    companion object {
        fun newInstance(uid: String?): MixtureFragment {
            val fm = MixtureFragment()
            val bundle = Bundle()
            bundle.putString("uid", uid)
            fm.arguments = bundle
            return fm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val u = arguments?.getString("uid")

        // A null from missing arguments or a missing key leaves uid as an empty string, never
        // null.
        uid = ""
        if (u != null) {
            uid = u
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<MixtureFragmentLayoutBinding>(inflater, R.layout.mixture_fragment_layout, container, false)

        val activity = this.activity
        vm = VmMixtureFragment(activity, UserSession(activity))
        // fmChild!! throws NullPointerException when the child fragment manager is null, so it
        // must be available by the time the view is created.
        vm?.bindFragmentManager(fmChild!!, binding)
        vm?.onCreate()

        binding?.viewModel = vm

        return binding?.root
    }

    override fun onStart() {
        super.onStart()
    }

    // 日志收集
    override fun onResume() {
        super.onResume()
        // Both onResume and onHiddenChanged(false) report, covering the tab becoming visible by
        // resume and by show/hide switching; a hidden fragment that resumes reports nothing.
        if (!isHidden) {
            UserLogUtil.getInstance().writeData("D 圈Tab", "", false, "", "")
            ClickShowPercentUtil.getInstance().reportNextDayRetentionIfEnabled("D圈")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            vm?.pauseDQuanFragment()
        }
        if (!hidden) {
            // 日志收集
            UserLogUtil.getInstance().writeData("D 圈Tab", "", false, "", "")
            ClickShowPercentUtil.getInstance().reportNextDayRetentionIfEnabled("D圈")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun fetchData(isViewPagerFirstIndex: Boolean) {
    }

    override fun releaseInFragment() {
    }

    fun aboutFlip(type: String) {
        vm?.flipFragments(type)
    }
}
