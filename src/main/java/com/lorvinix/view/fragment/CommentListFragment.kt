/*
 * Comment list page configured entirely by string arguments: an id, a type, an order and the three
 * nextApi values. onCreateView builds a CommentListViewModel, gives it those values plus the
 * comment type and callback stored through the setters, starts it and binds it to the layout. The
 * setters only store values, so they take effect only if called before the view is created.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CommentListFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.fragment.CommentListViewModel

class CommentListFragment<T,B> : BaseFragment() {
    fun getI(): com.mvc.callback.BatmanInterface? = batmanInterface

    private var batmanInterface: com.mvc.callback.BatmanInterface? =null
    var vm: CommentListViewModel<T,B>?=null
    var id: String? =""
    var type: String? =""
    var order:String?=""
    var nextApi:String?=""
    var nextApiReply:String?=""
    var nextApiDel:String?=""
    var needFetchData:String?=""
    companion object {
        /**
         * Leaves needFetchData out of the arguments, so onCreate reads null and no first page is
         * loaded on creation.
         */
        fun <T0,B0> newInstance(id: String?, type:String?, order:String?, nextApi:String?,
                             nextApiReply:String?, nextApiDel:String?): CommentListFragment<T0, B0> {
            val f = CommentListFragment<T0,B0>()
            val args = Bundle()
            args.putString("id",id)
            args.putString("type",type)
            args.putString("order",order)
            args.putString("nextApi",nextApi)
            args.putString("nextApiReply",nextApiReply)
            args.putString("nextApiDel",nextApiDel)
            f.setArguments(args)
            return f
        }
        /**
         * Takes the same arguments as newInstance plus needFetchData. For example, needFetchData
         * "1" makes onCreateView call loadFirstPage, while "0" or null does not.
         */
        fun <T0,B0> newInstanceWithFetchData(needFetchData:String?, id: String?, type:String?, order:String?,
                                             nextApi:String?, nextApiReply:String?, nextApiDel:String?): CommentListFragment<T0, B0> {
            val f = CommentListFragment<T0,B0>()
            val args = Bundle()
            args.putString("id",id)
            args.putString("type",type)
            args.putString("order",order)
            args.putString("nextApi",nextApi)
            args.putString("nextApiReply",nextApiReply)
            args.putString("nextApiDel",nextApiDel)
            args.putString("needFetchData",needFetchData)
            f.setArguments(args)
            return f
        }
    }

    /**
     * Each field takes the bundle value directly, so with no arguments every "" default becomes
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = getArguments()?.getString("id")
        type = getArguments()?.getString("type")
        order = getArguments()?.getString("order")
        nextApi = getArguments()?.getString("nextApi")
        nextApiReply = getArguments()?.getString("nextApiReply")
        nextApiDel = getArguments()?.getString("nextApiDel")
        needFetchData = getArguments()?.getString("needFetchData")
    }
    /**
     * Stays null unless setTypeComment runs before onCreateView, and in that case the view model
     * receives null.
     */
    var mTypeComment0 : BaseCommentPresenter.TypeComment0? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<CommentListFragmentLayoutBinding>(inflater, R.layout.comment_list_fragment_layout, container,false)
        val act = activity
        vm = CommentListViewModel<T, B>(act, UserSession(act), binding)

        // The view model receives its parameters, comment type and callback before its onCreate
        // runs. loadFirstPage is called only after onCreate.
        vm?.initParams(id, type, order, nextApi, nextApiReply, nextApiDel)
        vm?.setCommentTypeLogged(mTypeComment0)
        vm?.setCallback(batmanInterface)
        vm?.onCreate()

        // "1" asks for the first page to be loaded right away
        if(("1").equals(needFetchData,true))  vm?.loadFirstPage()
        binding?.setViewModel(vm)
        return binding?.root
    }
    /**
     * setBatmanInterface and setI write the same field, which getI reads. The stored value reaches
     * the view model only when onCreateView runs.
     */
    fun setBatmanInterface(m: com.mvc.callback.BatmanInterface?) {
        this.batmanInterface = m
    }
    fun setI(batmanInterface: com.mvc.callback.BatmanInterface?) {
        this.batmanInterface = batmanInterface
    }

    fun setTypeComment(t: BaseCommentPresenter.TypeComment0){
        mTypeComment0 = t
    }

}
