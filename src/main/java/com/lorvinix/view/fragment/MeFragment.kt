/*
 * Builds the personal center screen around VmMeFragment and forwards lifecycle events to it.
 * onCreateView creates and starts the view model, and onStart and onHiddenChanged pass through to
 * it. onResume logs a visit for the "我" tab while the fragment is visible.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.MeFragment0314Binding
import com.mvc.util.log.UserLogUtil
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.VmMeFragment

/**
 * 个人中心Fragment
 */
class MeFragment : BaseFragment() {

    lateinit var vm: VmMeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<MeFragment0314Binding>(inflater, R.layout.me_fragment_0314, container, false)

        vm = VmMeFragment(binding, activity, UserSession(activity))
        // 初始化View数据
        vm.onCreate()

        binding.viewModel = vm
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips logging; a hidden-to-visible switch comes through
        // onHiddenChanged instead, which does not log here.
        if (!isHidden) {
            UserLogUtil.getInstance().writeData("我", "", false, "", "")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // vm is lateinit, so this relies on the view having been created before any hide or show
        // change arrives; otherwise UninitializedPropertyAccessException is thrown.
        vm.onAvatarUploadCheck(hidden)
    }

    override fun onStart() {
        super.onStart()
        vm.onStart()
    }

    override fun fetchData(isViewPagerFirstIndex: Boolean) {
    }

    override fun releaseInFragment() {
    }

    override fun customTag(): String? {
        return "MeFragment"
    }

}
