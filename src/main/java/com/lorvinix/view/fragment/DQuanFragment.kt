/*
 * Hosts a DQuanViewModel2 built on the inflated d_quan layout, and passes lifecycle calls, data
 * reloads and timer commands to it once onCreateView has created it. Until then vm is null, and
 * every call on it is skipped. Arguments are read in onCreate so that initLocation receives cid
 * and name when the view is built. The fragment listens for EventMessage on the event bus to start
 * or end a nav-bar timing record, and it also ends that record whenever it becomes visible again.
 * Callbacks from the view model come back through batmanFuction0 and go on to whatever interface
 * setViewPagerInterface stored.
 */
package com.lorvinix.view.fragment

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.DQuanFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.eventbus.EventBus
import com.mvc.eventbus.RxBusSubscriber
import com.mvc.eventbus.SubscriptionHelper
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.SpHelper
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.fragment.DQuanViewModel2
import rx.Subscription
import rx.functions.Func1
import unnamed.EventMessage

class DQuanFragment : BaseFragment(), BatmanInterface {

    private var mRxCommonSub: Subscription? = null


    /**
     * Passes the current subscription to SubscriptionHelper.remove before it makes a new one and
     * registers that with add. This keeps repeated calls from onError in step with the helper, and
     * onDestroy removes the last one.
     */
    private fun subscribeCommonEvent() {
        SubscriptionHelper.remove(mRxCommonSub)
        mRxCommonSub = EventBus.getInstance().toObservable(EventMessage::class.java)
                .map(PassThrough())
                .subscribe(object : RxBusSubscriber<EventMessage>() {

                    override fun onEvent(event: EventMessage?) {
                        if (null == event) return
                            // Position 10001 starts a record and 10002 ends it with false. Both
                            // use the item name stored under the DChannel_nav_bar_time prefs, and
                            // any other position is ignored.
                            if (event!!.getPosition() == 10001) {
                                ClickShowPercentUtil.getInstance()
                                        .startDChannelNavBar(SpHelper
                                                .getPrefs("DChannel_nav_bar_time")
                                                .getString("tag_current_record_time_d_channel_nav_bar_item_name", ""))
                            } else if (event!!.getPosition() == 10002) {
                                ClickShowPercentUtil.getInstance()
                                        .endDChannelNavBar(SpHelper
                                                .getPrefs("DChannel_nav_bar_time")
                                                .getString("tag_current_record_time_d_channel_nav_bar_item_name", ""), false)
                            }
                        }


                    // resubscribe so the event stream keeps running after an error
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        subscribeCommonEvent()
                    }
                })
        SubscriptionHelper.add(mRxCommonSub)
    }

    /**
     * An identity Func1, so map(PassThrough()) emits each EventMessage unchanged.
     */
    private class PassThrough : Func1<EventMessage, EventMessage?> {
        override fun call(q: EventMessage): EventMessage? {
            return q
        }
    }

    /**
     * Set only in onCreateView, so calls made before the view exists find it null and do nothing.
     */
    var vm: DQuanViewModel2? = null


    /**
     * Passes type to the adapter's notifyTimer. onDetach uses this path with "stop".
     */
    fun aboutFlip(type: String) {
        if (vm != null) {
            if (vm!!.dquanAdapter != null) {
                vm!!.dquanAdapter!!.notifyTimer(type)
            }
        }
    }

    /**
     * Relays view-model callbacks to the pager interface, and drops them when no interface was
     * set.
     */
    override fun batmanFuction0(first: Any?, second: Any?, third: Any?) {
        if (mViewPagerInterface != null) {
            mViewPagerInterface!!.batmanFuction0(first, second, third)
        }
    }

    /**
     * Asks the view model to reload, with the first-index flag.
     */
    override fun fetchData(isViewPagerFirstIndex: Boolean) {
        if (this.vm != null) {
            this.vm!!.reloadWithFailFlag(isViewPagerFirstIndex)
        }
    }


    var DQuan = "dquan"

    override fun customTag(): String? {
        return "DQuanFragment"
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)


    }

    var name: String? = ""
    var cid: String? = ""

    override fun releaseInFragment() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // If there are no arguments, name and cid keep their initial values.
        arguments?.let {
            name = it.getString("name", "")
            cid = it.getString("cid", "")
        }

    }


    override fun onStart() {

        super.onStart()

        if (vm != null)
            vm!!.onStart()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<DQuanFragmentLayoutBinding>(inflater, R.layout.d_quan_fragment_layout, container, false)

        // Order matters here: the view model is created, then onCreate runs, then initLocation
        // gets the arguments read earlier, then the callback target is set, and only after that
        // does the event subscription start.
        vm = DQuanViewModel2(binding, activity, UserSession(activity))

        vm?.onCreate()

        vm?.initLocation(cid, name)

        vm?.batmanInterface = this



        subscribeCommonEvent()
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        if (vm != null) {
            vm!!.onPause()
        }
    }

    override fun onResume() {
        super.onResume()

        // Only a visible fragment closes the record, with true. onHiddenChanged covers the other
        // way of becoming visible, when a hidden fragment is shown.
        if (!isHidden) {

            ClickShowPercentUtil.getInstance()
                    .endDChannelNavBar(SpHelper
                            .getPrefs("DChannel_nav_bar_time")
                            .getString("tag_current_record_time_d_channel_nav_bar_item_name", ""), true)
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {

            ClickShowPercentUtil.getInstance()
                    .endDChannelNavBar(SpHelper
                            .getPrefs("DChannel_nav_bar_time")
                            .getString("tag_current_record_time_d_channel_nav_bar_item_name", ""), true)
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // The reference is cleared after removal, so a later subscribeCommonEvent hands null to
        // remove.
        SubscriptionHelper.remove(mRxCommonSub)
        mRxCommonSub = null
        vm?.onDestroy()


    }

    override fun onDetach() {
        if (vm != null) {
            if (vm!!.dquanAdapter != null) {
                // The adapter timer is stopped before super.onDetach, while vm is still reachable.
                vm!!.dquanAdapter!!.notifyTimer("stop")
            }
        }
        super.onDetach()
    }

    /**
     * Set from outside through setViewPagerInterface. It is the onward target for batmanFuction0.
     */
    private var mViewPagerInterface: BatmanInterface? = null

    fun setViewPagerInterface(batmanInterface: BatmanInterface?) {
        mViewPagerInterface = batmanInterface
    }

}
