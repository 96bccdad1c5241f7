/*
 * Inflates a data-bound layout and hands its work to a VmPersionFragment. newInstance stores four
 * arguments, onCreate reads them back into fields, and onCreateView passes them to vm and
 * registers this fragment as its callback. Callbacks arriving at batmanFuction0 are passed on to
 * whatever setViewPagerInterface stored.
 */
package com.lorvinix.view.fragment

import android.content.res.Resources
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvabex.app.R
import com.zenvabex.app.databinding.PersionFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.AppHelper
import com.lorvinix.viewmodel.VmPersionFragment

class PersionFragment<T, B> : BaseFragment(), BatmanInterface {

    var mViewPagerInterface: BatmanInterface? = null
    var order: String? = ""
    var classify: String? = ""
    var dataOk: Boolean = true
    var vm: VmPersionFragment<T, B>? = null

    fun setViewPagerInterface(m: BatmanInterface?) {
        this.mViewPagerInterface = m
    }

    /**
     * The three values are relayed unchanged; if setViewPagerInterface was never called or got
     * null, the call is dropped.
     */
    override fun batmanFuction0(outFragmentPosition: Any?, insideLastPosition: Any?, third: Any?) {
        mViewPagerInterface?.batmanFuction0(outFragmentPosition, insideLastPosition, third)
    }

    /**
     * Always reports false for every direction, whatever vm holds.
     */
    override fun canScrollVertically(direction: Int): Boolean = false


    override fun getTitle(resources: Resources?): CharSequence = ""


    override fun getSelfTag(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resetting uid first leaves it as an empty string, not a stale value, when no arguments
        // bundle was set.
        uid = ""
        arguments?.let {
            uid = it.getString("uid")
            classify = it.getString("classify")
            order = it.getString("order")
            // getBoolean returns false for a missing key, so a bundle without dataOk turns the
            // default true into false.
            dataOk = it.getBoolean("dataOk")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: PersionFragmentLayoutBinding? = DataBindingUtil.inflate(inflater, R.layout.persion_fragment_layout, container, false)
        vm = VmPersionFragment(activity, AppHelper(activity), binding)
        // The !! assertions throw if fmChild or fm is still null when the view is created.
        vm?.initFragmentManagers(fmChild!!, fm!!)
        vm?.initParams(uid, classify, order, dataOk)

        vm?.setBatmanCallback(this)
        // initParams and setBatmanCallback are called first, so their values are in place when
        // vm's onCreate runs.
        vm?.onCreate()

        return binding?.root
    }

    fun onRestart() {
        vm?.onRestart()
    }

    override fun onStart() {
        super.onStart()
        vm?.onStart()
    }


    companion object {

        /**
         * The keys written here must match the ones onCreate reads; a null uid, classify or order
         * is stored as null.
         */
        fun <T, B> newInstance(uid: String?, classify: String?, order: String?, dataOk: Boolean): PersionFragment<T, B> {
            val fragment = PersionFragment<T, B>()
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
