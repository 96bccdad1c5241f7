package com.lorvinix.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveListFragmentLayoutBinding
import com.mvc.info.Info
import com.lorvinix.util.UserSession
import com.lorvinix.view.fragment.BaseFragment
import com.lorvinix.viewmodel.VmLiveListFragment

/**
 * One 实况 list (VmLiveListFragment) in a given sort order. It also names the sort orders that
 * LiveListData and the parsers share, and the broadcasts PlLiveAddService sends while a live report
 * is published: sending, progress and failure update the sending row (extra "info"), refresh
 * reloads the list.
 */
class LiveListFragment : BaseFragment() {

    var vm: VmLiveListFragment<Any?, Any?, Any?>? = null
    private var receiver: BroadcastReceiver? = null

    /** callbacks of VmLiveListFragment: onListEvent for list events, onStateChange for state (head, stop refresh) */
    interface SaListener<M0, M1, M2> {
        fun onListEvent(value1: M0?, value2: M1?, value3: M2?)
        fun onStateChange(value1: M0?, value2: M1?, value3: M2?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<LiveListFragmentLayoutBinding>(inflater, R.layout.live_list_fragment_layout, container, false)
        val sort = arguments?.getString("sort") ?: sortDefault
        vm = VmLiveListFragment(binding, activity, UserSession(activity), sort, arguments?.getString("pageType"), arguments?.getString("fid"), listener)
        vm?.onCreate()
        registerSendReceiver()
        return binding?.root
    }

    private fun registerSendReceiver() {
        val filter = IntentFilter()
        filter.addAction(actionSending)
        filter.addAction(actionSendProgress)
        filter.addAction(actionSendFail)
        filter.addAction(actionRefresh)
        receiver?.let { activity?.unregisterReceiver(it) }
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (actionRefresh == intent?.action) {
                    vm?.refresh()
                    return
                }
                val info = intent?.getSerializableExtra("info") as? Info ?: return
                vm?.updateInfo(0, info)
            }
        }
        activity?.registerReceiver(receiver, filter)
    }

    /** list events need no answer here; the activity's view model is told by the list itself */
    private val listener = object : SaListener<Any?, Any?, Any?> {
        override fun onListEvent(value1: Any?, value2: Any?, value3: Any?) {}

        override fun onStateChange(value1: Any?, value2: Any?, value3: Any?) {}
    }

    override fun onPause() {
        super.onPause()
        vm?.onPause()
    }

    override fun onDestroy() {
        receiver?.let { activity?.unregisterReceiver(it) }
        receiver = null
        super.onDestroy()
    }

    override fun releaseInFragment() {
    }

    companion object {
        /** the recommended order, loaded by number; the server marks its rows sorttype "best" */
        val sortDefault = "default"
        /** newest first, loaded page by page */
        val sortNew = "new"
        val sortTypeBest = "best"

        val actionSending = "com.zenvabex.app.live_sending"
        val actionSendProgress = "com.zenvabex.app.live_send_progress"
        val actionSendFail = "com.zenvabex.app.live_send_fail"
        val actionRefresh = "com.zenvabex.app.live_refresh"

        fun sortByNumber(): String = sortDefault

        fun sortByPage(): String = sortNew

        fun getSortType(): String = sortTypeBest

    }
}
