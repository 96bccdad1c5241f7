/*
 * Creates the generic MapStrategyListFragment view model on the
 * lazy_map_strategy_list_fragment0512 layout, passing the type parameters T and B through
 * unchanged. newInstance stores uid, classify, order and dataOk in the arguments, and onCreate
 * reads them back. Before onCreateView calls the view model's onCreate, it passes initParams, the
 * person-page flags and the fid/city pair. The fid/city pair and the flags come only from setters,
 * so those setters must run before the view is created. batmanFuction0 relays callbacks to the
 * interface stored by setViewPagerInterface.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyListFragment0512Binding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.fragment.MapStrategyListFragment

class LazyMapStrategyListFragment0512<T, B> : BaseFragment(), BatmanInterface {
    override fun batmanFuction0(first: Any?, second: Any?, third: Any?) {

        // If no pager interface was set, the callback is dropped.
        if (mViewPagerInterface != null) {
            mViewPagerInterface!!.batmanFuction0(first, second, third)
        }
    }

    var vm: MapStrategyListFragment<T, B>? = null
    var order: String? = ""
    var classify: String? = ""
    var dataOk = true
    private var uid: String? = ""


    companion object {
        /**
         * Each value goes under its own key, which onCreate reads back.
         */
        fun <T, B> newInstance(uid: String?, classify: String?, order: String?, dataOk: Boolean): LazyMapStrategyListFragment0512<T, B> {
            var fragment = LazyMapStrategyListFragment0512<T, B>()
            var bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putString("classify", classify)
            bundle.putString("order", order)
            bundle.putBoolean("dataOk", dataOk)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // uid is cleared first, so without arguments it keeps that cleared value rather than an
        // earlier one.
        uid = ""
        arguments?.apply {
            uid = getString("uid")
            classify = getString("classify")
            order = getString("order")
            // Bundle.getBoolean returns false for a missing key, which replaces the initial true.
            dataOk = getBoolean("dataOk")
        }
        // intentUid follows uid, so any value from resetParams_my_map_619 set before onCreate is
        // replaced.
        intentUid = uid
        // fall back to the default sort order
        if (StringHelper.isEmpty(order)) {
            order = "zan"
        }
    }

    var from_persion_page = false
    var hideAd_Anyway = false
    fun resetParamsPersion(fromPersonPage: Boolean, hideAd: Boolean) {
        from_persion_page = fromPersonPage
        hideAd_Anyway = hideAd
    }

    var intentUid: String? = ""
    var cid: String? = ""
    var zidingyi: String? = ""
    fun resetParams_my_map_619(intentUid0: String?, cid0: String?, zidingyi0: String?) {
        intentUid = intentUid0
        cid = cid0
        zidingyi = zidingyi0
    }

    var fid: String? = ""
    var cityName: String? = ""
    /**
     * These values reach the view model through setUidAndListType in onCreateView.
     */
    fun resetFid_City(fid0: String?, city0: String?) {
        fid = fid0
        cityName = city0
    }

    fun resetParams(id: String?) {
        cid = id
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment

        var binding1: LazyMapStrategyListFragment0512Binding = DataBindingUtil.inflate(inflater, R.layout.lazy_map_strategy_list_fragment0512, container, false)

        // The view model is built from the fragment's context, not its activity.
        vm = MapStrategyListFragment<T, B>(context, UserSession(context), binding1)

        // Order of setup: arguments, then person flags, then fid and city, and onCreate last. The
        // binding gets its view model only after that.
        vm?.initParams(uid, classify, order, dataOk)
        vm?.resetPersionParams(from_persion_page, hideAd_Anyway)
        vm?.setUidAndListType(fid, cityName)
        vm?.onCreate()
        binding1.setViewModel(vm)
        return binding1.root
    }


    var mViewPagerInterface: BatmanInterface? = null

    fun setViewPagerInterface(batmanInterface: BatmanInterface?) {
        mViewPagerInterface = batmanInterface
    }


}
