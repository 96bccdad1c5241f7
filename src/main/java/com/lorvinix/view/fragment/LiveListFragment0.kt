/*
 * Hosts a list screen driven by VmLiveListFragment0. newInstance packs nid, classify, order and
 * dataOk into arguments, onCreate restores them, and onCreateView builds the view model, passes
 * these parameters and starts it. The fragment registers itself as the view model's
 * BatmanInterface and relays each batmanFuction0 call to the listener stored by
 * setViewPagerInterface, so events reach another fragment through this one.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveListFragment0Binding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.fragment.VmLiveListFragment0
import unnamed.Logger

/**
 * 视频的推荐 我看过的 点赞的 不感兴趣的
 */
class LiveListFragment0<T, B> : BaseFragment(), BatmanInterface {

    var vm: VmLiveListFragment0<T, B>? = null

    var order: String? = "zan"// 排序的参数
    var classify: String? = "live"// 参数分类的
    var nid: String? = ""
    var dataOk = true // 请求数据默认成功

    companion object {
        fun <T, B> newInstance(nid: String?, classify: String?, order: String?, dataOk: Boolean): LiveListFragment0<T, B> {
            val fm = LiveListFragment0<T, B>()
            val bundle = Bundle()
            bundle.putString("nid", nid)
            bundle.putString("classify", classify)
            bundle.putString("order", order)
            bundle.putBoolean("dataOk", dataOk)
            fm.arguments = bundle
            return fm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are present, every field is overwritten, even with null for a missing
        // key; dataOk then becomes false, since getBoolean defaults to false.
        arguments?.apply {
            order = getString("order")
            classify = getString("classify")
            nid = getString("nid")
            dataOk = getBoolean("dataOk")
        }
        // Restores the sort key after the arguments may have blanked it; for example,
        // newInstance(nid, "live", "", true) ends with order = "zan".
        if (StringHelper.isEmpty(order)) order = "zan"

        // 测试的数据
        Logger.result66 = " nid = $nid "
        Logger.result66 = " classify = $classify "
        Logger.result66 = " order = $order "
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<LiveListFragment0Binding>(inflater, R.layout.live_list_fragment0, container, false)

        // ******************************************************** 以上是绑定数据显示的 下面 和model相关 *******************************************************************
        vm = VmLiveListFragment0(activity, UserSession(activity), binding)
        vm?.setParams(nid, classify, order, dataOk)

        vm?.setCallback(this)
        vm?.onCreate()

        return binding?.root
    }

    // 关联其他的Fragment实现回调
    var mViewPagerInterface: BatmanInterface? = null

    fun setViewPagerInterface(m: BatmanInterface?) {
        this.mViewPagerInterface = m
    }

    // 所有的回调
    override fun batmanFuction0(t: Any?, extr: Any?, p: Any?) {
        // The listener is read at call time, so it can be set before or after the view exists;
        // with none set, the event is dropped.
        mViewPagerInterface?.batmanFuction0(t, extr, p)
    }

}
