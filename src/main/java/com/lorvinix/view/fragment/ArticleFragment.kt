/*
 * Shows one list page for a user. newInstance packs uid, classify, order and dataOk into the
 * arguments, onCreate reads them back into fields, and onCreateView inflates the layout and passes
 * them to a VmArticleFragment before starting it. Calls to batmanFuction0 go on to whatever
 * listener was stored through either setter.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ArticleFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.VmArticleFragment

class ArticleFragment<T,B> : BaseFragment(), BatmanInterface {
    /**
     * Only relays the call, and does nothing when no listener has been set.
     */
    override fun batmanFuction0(t: Any?, b: Any?, c: Any?) {
        mViewPagerInterface?.batmanFuction0(t,b,c)
    }
    companion object {
        fun <T,B> newInstance(uid:String?,classify:String?,order:String?,dataOk:Boolean): ArticleFragment<T, B> {
            val f = ArticleFragment<T, B>()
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
    private var mViewPagerInterface: BatmanInterface? = null
    lateinit var vm: VmArticleFragment<Any,Any>
    var order:String? ="zan"
    var classify:String?="live"
    var dataOk = true
    /**
     * With no arguments the field defaults stand (uid "", classify "live", dataOk true). With
     * arguments, uid and classify take the bundle values as they are, null included, and only
     * order is repaired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        uid = ""
        if(arguments!=null){
            arguments.let {
                order = it.getString("order")
                classify = it.getString("classify")
                uid = it.getString("uid")
                dataOk = it.getBoolean("dataOk")
            }
        }
        // an empty order falls back to the default one
        if(StringHelper.isEmpty(order))order="zan"
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<ArticleFragmentLayoutBinding>(inflater, R.layout.article_fragment_layout, container,false)
        // vm is lateinit and is first assigned here, so reading it before onCreateView throws.
        // initParams follows construction and comes before the view model's onCreate.
        vm = VmArticleFragment(activity, UserSession(activity),binding)

        vm.initParams(uid,classify,order,dataOk)
        vm.onCreate()
        return binding?.root
    }
    fun setViewPagerInterface(m: BatmanInterface?) {

        this.mViewPagerInterface = m

    }

    fun setMViewPagerInterface(mViewPagerInterface: BatmanInterface?) {
        this.mViewPagerInterface = mViewPagerInterface
    }
}
