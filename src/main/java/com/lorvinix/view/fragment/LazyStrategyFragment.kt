/*
 * Shows a strategy page backed by LazyStrategyViewModel: create() stores id and file URL in the
 * arguments bundle, onCreate copies them into fields, and onCreateView inflates the layout, binds
 * the view model with those two values, attaches the listener and starts it before exposing it to
 * the layout as webViewModel.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyStrategyFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.web.LazyStrategyViewModel

/**
 * 常用策略等
 */
class LazyStrategyFragment : BaseFragment() {

    var i: BatmanInterface? = null// 其他的回调监听

    var vm: LazyStrategyViewModel? = null

    var id: String? = ""
    var fileUrl: String? = ""

    companion object {
        fun create(id: String?, fileurl: String?): LazyStrategyFragment {
            val fm = LazyStrategyFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("fileurl", fileurl)
            fm.arguments = bundle
            return fm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments these fields keep their initial empty strings; with arguments but a
        // missing key, getString yields null.
        id = arguments?.getString("id")
        fileUrl = arguments?.getString("fileurl")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<LazyStrategyFragmentLayoutBinding>(inflater, R.layout.lazy_strategy_fragment_layout, container, false)

        vm = LazyStrategyViewModel(activity, UserSession(activity))
        vm?.bind(binding, id, fileUrl)
        // Copies the listener only once, so a setBatmanInterface call made after onCreateView
        // never reaches the view model.
        vm?.callback = i
        vm?.onCreate()

        binding?.webViewModel = vm
        return binding?.root
    }

    // 关联其他的Fragment实现回调
    fun setBatmanInterface(listener: BatmanInterface?) {
        this.i = listener
    }
}
