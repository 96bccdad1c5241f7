/*
 * Shows the d_quan layout through a DailySpecialFragment2 view model that is built in
 * onCreateView, with cid and name read from arguments in onCreate. The pager's fetchData becomes
 * startLoadMore, showDataWhileScroll becomes scheduleDelayedLoad, and view-model callbacks pass
 * through batmanFuction0 to the interface given by setViewPagerInterface. Before the view exists,
 * every call on vm is skipped.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.DQuanFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.fragment.DailySpecialFragment2

class DailySpecialFragment : BaseFragment(), BatmanInterface {
    override fun batmanFuction0(first: Any?, second: Any?, third: Any?) {

        // If no pager interface was set, the callback is dropped.
        if (mViewPagerInterface != null)
            mViewPagerInterface!!.batmanFuction0(first, second, third)

    }

    override fun fetchData(isViewPagerFirstIndex: Boolean) {
        if (this.vm != null) {
            vm!!.startLoadMore(isViewPagerFirstIndex)
        }
    }

    var vm: DailySpecialFragment2? = null

    var name: String? = ""
    var cid: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        arguments?.let {
            name = it.getString("name", "")
            cid = it.getString("cid", "")
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<DQuanFragmentLayoutBinding>(inflater, R.layout.d_quan_fragment_layout, container, false)

        vm = DailySpecialFragment2(binding, activity, UserSession(activity))
        // The identifiers are set before onCreate, so the view model has them during its own
        // setup. The callback target is attached afterwards.
        vm?.setIdentifiers(cid, name)
        vm?.onCreate()
        vm?.setCallback(this)

        return binding?.root
    }


    /**
     * Does nothing until onCreateView has created vm.
     */
    fun showDataWhileScroll() {

        vm?.scheduleDelayedLoad()

    }

    private var mViewPagerInterface: BatmanInterface? = null

    fun setViewPagerInterface(batmanInterface: BatmanInterface?) {
        mViewPagerInterface = batmanInterface
    }

}
