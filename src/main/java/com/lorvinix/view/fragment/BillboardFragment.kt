/*
 * Billboard page keyed by one fid. The factory stores fid in the arguments and onCreate reads it
 * back. onCreateView builds a BillboardViewModel with the binding and fid, starts it and binds it
 * to the layout.
 */
package com.lorvinix.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.BillboardLayoutBinding
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.fragment.BillboardViewModel

class BillboardFragment : BaseFragment() {
    companion object {
        fun newInstance(fid:String?): BillboardFragment {
            val f = BillboardFragment()
            val args = Bundle()
            args.putString("fid",fid)
            f.setArguments(args)
            return f
        }
    }
    var vm: BillboardViewModel?=null
    var fid: String? =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the "" default with null when no arguments were given.
        fid = getArguments()?.getString("fid")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<BillboardLayoutBinding>(inflater, R.layout.billboard_layout, container,false)
        val act = activity
        vm = BillboardViewModel(act, UserSession(act))
        vm?.initParams(binding,fid)
        vm?.onCreate()
        binding?.setViewModel(vm)
        return binding?.root
    }
    /**
     * Passes a new fid to the existing view model and leaves this fragment's fid field unchanged.
     * It does nothing until onCreateView has created vm.
     */
    fun resetParams(fid:String?){
        vm?.resetParams(fid)
    }
}
