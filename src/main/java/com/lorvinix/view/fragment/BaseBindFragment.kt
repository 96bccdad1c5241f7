/*
 * Generic base that holds a binding and a view model for subclasses to assign, and caches the host
 * activity's UserSession when attached.
 */
package com.lorvinix.view.fragment

import android.content.Context
import com.lorvinix.util.UserSession
import com.lorvinix.view.BaseActivityKotlin

open class BaseBindFragment<B,M>:BaseFragment(){
    var binding:B?=null
    var vm:M?=null
    open fun getFragmentBinding():B?{
        return binding
    }
    open fun getFragmentUtil(): UserSession?{
        val activity = activity
        // Returns null when the fragment is detached or its activity is not a BaseActivityKotlin.
        if(activity!=null && activity is BaseActivityKotlin<*, *, *>){
            return activity.util
        }else{
            return null
        }
    }
    open fun getFragmentViewModel():M?{
        return vm
    }
    var mUtil:UserSession?=null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mUtil = getFragmentUtil()
    }
}
