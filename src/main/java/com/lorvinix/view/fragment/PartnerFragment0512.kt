/*
 * Sets up the partner screen. newInstance stores uid, classify, order and dataOk in arguments,
 * onCreate restores them with order falling back to "zan", and onCreateView builds
 * VmPartnerFragment, passes the values through initParams and starts it. Unlike the list
 * fragments, this one does not register itself as the view model's callback, so batmanFuction0
 * relays to the setViewPagerInterface listener only when another caller invokes it on this
 * fragment.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.PartnerFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.VmPartnerFragment

/**
 * 伙伴的Fragment
 */
class PartnerFragment0512<T, B> : BaseFragment(), BatmanInterface {

    /**
     * vm is lateinit, so reading it before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: VmPartnerFragment<Any, Any>

    var order: String? = "zan"// 排序的参数
    var classify: String? = "live"// 参数分类的
    var dataOk = true // 请求数据默认成功

    companion object {
        fun <T, B> newInstance(uid: String?, classify: String?, order: String?, dataOk: Boolean): PartnerFragment0512<T, B> {
            val fm = PartnerFragment0512<T, B>()
            val bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putString("classify", classify)
            bundle.putString("order", order)
            bundle.putBoolean("dataOk", dataOk)
            fm.arguments = bundle
            return fm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // uid defaults to empty when there are no arguments; arguments that are present overwrite
        // it, possibly with null.
        uid = ""// 默认
        arguments?.apply {
            order = getString("order")
            classify = getString("classify")
            uid = getString("uid")
            // 数据设置是否初始化成功
            dataOk = getBoolean("dataOk")
        }
        // An empty order, for example from newInstance(uid, "live", "", true), becomes "zan";
        // classify has no such fallback.
        if (StringHelper.isEmpty(order)) order = "zan"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<PartnerFragmentLayoutBinding>(inflater, R.layout.partner_fragment_layout, container, false)

        vm = VmPartnerFragment(activity, UserSession(activity), binding)
        vm.initParams(uid, classify, order, dataOk)
        vm.onCreate()

        return binding?.root
    }


    // 关联其他的Fragment实现回调
    var mViewPagerInterface: BatmanInterface? = null

    fun setViewPagerInterface(m: BatmanInterface?) {
        this.mViewPagerInterface = m
    }

    // 所有的回调
    override fun batmanFuction0(t: Any?, extr: Any?, p: Any?) {
        mViewPagerInterface?.batmanFuction0(t, extr, p)
    }

}
