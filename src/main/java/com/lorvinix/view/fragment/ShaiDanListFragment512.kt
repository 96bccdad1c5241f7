/*
 * Inflates a data-bound layout driven by a VmShaiDanListFragment512. newInstance stores uid,
 * classify, order and dataOk in the arguments, and onCreate reads them back, falling back to
 * "shaidan" when order is empty. onCreateView creates vm with a UserSession, passes it those
 * values, then calls its onCreate. batmanFuction0 forwards callbacks to the interface given to
 * setViewPagerInterface.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.StringUtils
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.VmShaiDanListFragment512

class ShaiDanListFragment512<T, B> : BaseFragment(), BatmanInterface {

    var mViewPagerInterface: BatmanInterface? = null
    var order: String? = "shaidan"
    var classify: String? = "collect"
    /**
     * Because vm is lateinit, reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: VmShaiDanListFragment512<Any, Any>
    var dataOk: Boolean = true


    fun setViewPagerInterface(m: BatmanInterface?) {
        this.mViewPagerInterface = m
    }


    override fun batmanFuction0(outFragmentPosition: Any?, insideLastPosition: Any?, third: Any?) {
        this.mViewPagerInterface?.batmanFuction0(outFragmentPosition, insideLastPosition, third)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uid = ""
        // When a bundle is present, a missing classify key turns the "collect" default into null,
        // and a missing dataOk turns true into false.
        arguments?.let {
            order = it.getString("order")
            classify = it.getString("classify")
            uid = it.getString("uid")
            dataOk = it.getBoolean("dataOk")
        }
        // Restores the default when order came back empty, for example when newInstance was given
        // "".
        if (StringUtils.isEmpty(order)) {
            order = "shaidan"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ShaidanFragmentLayoutBinding? = DataBindingUtil.inflate(inflater, R.layout.shaidan_fragment_layout, container, false)
        // Each onCreateView call replaces vm with a new instance built on the new binding.
        vm = VmShaiDanListFragment512(activity, UserSession(activity), binding)
        vm.initParams(uid, classify, order, dataOk)
        vm.onCreate()
        return binding?.root
    }


    companion object {
        fun <T, B> newInstance(uid: String?, classify: String?, order: String?, dataOk: Boolean): ShaiDanListFragment512<T, B> {
            val fragment = ShaiDanListFragment512<T, B>()
            val args = Bundle()
            args.putString("uid", uid)
            args.putString("classify", classify)
            args.putString("order", order)
            args.putBoolean("dataOk", dataOk)
            fragment.arguments = args
            return fragment
        }
    }
}
