/*
 * Collection list page built like the article page. Arguments carry uid, classify, order and
 * dataOk, onCreate restores them, and onCreateView wires up a CollectViewModel. The view model
 * gets this fragment as its BatmanInterface, so its callbacks pass through batmanFuction0 to the
 * listener stored by setViewPagerInterface or setMViewPagerInterface.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CollectFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.UserSession
import com.lorvinix.util.StringHelper
import com.lorvinix.viewmodel.CollectViewModel

class CollectFragment<T,B> : BaseFragment(), BatmanInterface {
    override fun batmanFuction0(t: Any?, b: Any?, c: Any?) {
        mViewPagerInterface?.batmanFuction0(t,b,c)
    }
    companion object {
        fun <T,B> newInstance(uid: String?, classify:String?, order:String?, dataOk:Boolean): CollectFragment<T, B> {
            val f = CollectFragment<T, B>()
            val args = Bundle()
            args.putString("uid", uid)
            args.putString("classify", classify)
            args.putString("order", order)
            args.putBoolean("dataOk", dataOk)
            f.setArguments(args)
            return f
        }
    }

    fun getMViewPagerInterface(): BatmanInterface? = mViewPagerInterface
    private var mViewPagerInterface: com.mvc.callback.BatmanInterface? = null
    var vm: CollectViewModel<T,B>? = null
    /**
     * Starts empty, so with no arguments onCreate still ends with "zan".
     */
    var order:String?=""
    var classify:String?="collect"
    var dataOk = true

    /**
     * uid and classify take the bundle values unchanged, null included. dataOk keeps its true
     * default only when there are no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        uid = ""
        if (arguments != null) {
            arguments.let {
                order = it.getString("order")
                classify = it.getString("classify")
                uid = it.getString("uid")
                dataOk = it.getBoolean("dataOk")
            }
        }
        // an empty order falls back to the default one
        if (StringHelper.isEmpty(order)) order = "zan"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<CollectFragmentLayoutBinding>(inflater, R.layout.collect_fragment_layout, container,false)

        vm = CollectViewModel<T,B>(activity, UserSession(activity),binding)
        // fm and fmChild are filled in BaseFragment.onAttach, which runs before this. If either is
        // still null, the !! throws. Both managers are handed over before initParams and onCreate.
        vm?.initFragmentManagers(fmChild!!,fm!!)
        vm?.initParams(uid,classify,order,dataOk)
        // Registers this fragment as the view model's callback. A listener set later is still
        // reached, because batmanFuction0 reads the field on each call.
        vm?.setBatmanInterface(this)
        vm?.onCreate()
        return binding?.root
    }
    fun setViewPagerInterface(m: com.mvc.callback.BatmanInterface?) {

        this.mViewPagerInterface = m

    }

    fun setMViewPagerInterface(mViewPagerInterface: com.mvc.callback.BatmanInterface?) {
        this.mViewPagerInterface = mViewPagerInterface
    }
}
