/*
 * Measures how long a live-list entry stays at the middle of the screen, keyed by the liveId of
 * its ViewTimeEntry and recorded through InaccuracyTimeUtil. When attached, it hooks a headless
 * LifeListenerFragment to get activity pause and resume calls, and it subscribes to EventMessage
 * events from EventBus. A scroll-stop event starts timing when the half-screen line falls inside
 * the view's vertical span and finishes timing otherwise. Pause, detach and several other event
 * codes also finish timing. setData must be called before anything is tracked, because every path
 * returns early while the liveId or dataType is null or blank.
 */
package com.mvc.widget

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import com.mvc.activity.HomepageActivity2
import com.mvc.activity.RegionHomepageActivity
import com.mvc.bean.HistoryBean
import com.mvc.eventbus.EventBus
import com.mvc.eventbus.RxBusSubscriber
import com.mvc.eventbus.SubscriptionHelper
import com.mvc.util.DeviceUtils
import com.mvc.util.Logger
import com.mvc.util.live.time.InaccuracyTimeUtil
import com.mvc.util.live.time.LifeListener
import com.mvc.util.live.time.LifeListenerFragment
import com.mvc.util.live.time.ViewTimeEntry
import com.lorvinix.view.LiveDetailActivity
import com.lorvinix.view.LiveListActivity
import rx.Subscription
import rx.functions.Func1
import unnamed.EventMessage

/**
 * @description 直播列表数据时间统计组件
 */
class CustomLinearLayoutForLiveViewTime : LinearLayout, LifeListener {

    /**
     * Supplies the liveId, which is the key into InaccuracyTimeUtil.viewTimeMap, and the dataType,
     * which is checked against the feed and live list types.
     */
    private var liveTimeData: ViewTimeEntry? = null

    /*注册和取消事件*/
    private var eventSubscription: Subscription? = null

    //是否是新直播列表
    private var newLiveList = false
    /*是否暂停*/
    private var paused = false

    /*当前布局LifeListener tag*/
    private val tag = "CustomLiveViewTime"

    /**
     * The constructors chain down to the three-argument super constructor, with null attrs and
     * defStyleAttr 0 as defaults.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    override fun onPause() {
        // Setting paused stops the scroll-stop handler from starting a timer until onResume clears
        // it.
        paused = true
        val currentId = liveTimeData?.liveId
        val currentType = liveTimeData?.dataType
        if(currentId.isNullOrBlank() || currentType.isNullOrBlank()) {
            return
        }
        // The map check means a pause with no timer running for this id does nothing.
        if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId)) {
            InaccuracyTimeUtil.getUtil().finishViewTime(currentId!!, currentType!!)
        }
    }

    override fun onStop() {
    }

    override fun onResume() {
        paused = false
    }

    override fun onStart() {
    }

    override fun onDestroy() {
    }

    /*注册监听*/
    private fun registerLifeListener(activity: Activity) {
        // The fragment relays the activity's lifecycle to this view's onPause and onResume.
        val fragmentManager = activity.fragmentManager
        val fragment = getLifeListenerFragment(fragmentManager)
        fragment.setListener(this)
    }

    /*获取监听生命周期的Fragment*/
    private fun getLifeListenerFragment(fragmentManager: FragmentManager): LifeListenerFragment {
        if (context != null) {
            var ctx = context
            if (ctx is Activity) {
                var activity = ctx
                //判断Activity状态
                val isDestroyed: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) activity.isDestroyed else true
                if (isDestroyed) return LifeListenerFragment()
            }
            // 从FragmentManager中查找
            var current = fragmentManager.findFragmentByTag(tag)
            if (current == null) {
                current = LifeListenerFragment()
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                fragmentManager.beginTransaction().add(current, tag).commitAllowingStateLoss()
            }
            return current as LifeListenerFragment
        } else {
            return LifeListenerFragment()
        }
    }

    /*取消监听*/
    private fun unregisterLifeListener(activity: Activity) {
        // Lookup goes through the same helper, which adds a new fragment if none is found under
        // the tag before clearing its listener.
        val fragmentManager = activity.fragmentManager
        val fragment = getLifeListenerFragment(fragmentManager)
        fragment.clearListener()
    }

    //注册
    private fun subscribeToEvents() {
        // Any previous subscription is handed to SubscriptionHelper.remove before a new one is
        // created, both on attach and on the resubscribe in onError.
        SubscriptionHelper.remove(eventSubscription)
        eventSubscription = EventBus
                .getInstance()
                .toObservable(EventMessage::class.java)
                .map(mIdentify)
                .subscribe(object : RxBusSubscriber<EventMessage>() {
                    override fun onEvent(myEvent: EventMessage) {
                        val currentId = liveTimeData?.liveId
                        val currentType = liveTimeData?.dataType
                        // The entry is read on every event, so events are ignored until setData
                        // supplies a non-blank id and type.
                        if(currentId.isNullOrBlank() || currentType.isNullOrBlank()) {
                            return
                        }
                        when (myEvent.position) {
                        //滑动停止
                            10004 -> {
                                // View.y is relative to the parent and is compared with half the
                                // screen height. Example: with y 800, height 300 and a screen half
                                // of 960, 960 lies in [800, 1100] and timing starts. With y 400 it
                                // lies outside [400, 700], and any running timer is finished.
                                val top = this@CustomLinearLayoutForLiveViewTime.y
                                val bottom = this@CustomLinearLayoutForLiveViewTime.y + this@CustomLinearLayoutForLiveViewTime.height
                                val screenHalf = DeviceUtils.getHalfScreenHeight(context.applicationContext)
                                if (screenHalf >= top && screenHalf <= bottom) {
                                    // Each guard below returns without starting a timer when one
                                    // is already running for this id or the host screen is not
                                    // active.
                                    if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId)) return
                                    if (context is HomepageActivity2 && !(context as HomepageActivity2).isResumed) return
                                    if (context is LiveDetailActivity && !(context as LiveDetailActivity).isReady) return
                                    if (context is RegionHomepageActivity && !(context as RegionHomepageActivity).resumed) return
                                    if (this@CustomLinearLayoutForLiveViewTime.paused) return
                                    // Feed entries count only while the dynamic fragment is
                                    // current, and live-list entries only while the home fragment
                                    // is current.
                                    if (currentType!! == InaccuracyTimeUtil.feedListType && HistoryBean.currentFragment != HistoryBean.FRAGMENT_DYNAMIC) return
                                    if (currentType == InaccuracyTimeUtil.liveListType && HistoryBean.currentFragment != HistoryBean.FRAGMENT_HOME) return
                                    if (context is LiveListActivity) {
                                        if (!(context as LiveListActivity).isResumed()) return
                                        // A new-list instance is skipped when the activity status
                                        // is "0", and an old-list instance when it is "1".
                                        if (newLiveList) {
                                            if ((context as LiveListActivity).getActivityStatus() == "0") return
                                        } else {
                                            if ((context as LiveListActivity).getActivityStatus() == "1") return
                                        }
                                    }
                                    // The running-timer check is repeated just before starting, so
                                    // startViewTime is called at most once per id until that timer
                                    // is finished.
                                    if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId)) return
                                    val currentTime = System.currentTimeMillis()
                                    InaccuracyTimeUtil.getUtil().startViewTime(currentId!!, currentTime, currentType!!)
                                    Logger.info(tag,"此刻列表时长：滑进范围，开始统计：$currentId, $currentType")
                                }else{
                                    // Finishing on scroll-out also needs an active host. If the
                                    // host is inactive, the timer is left running here.
                                    if(context is HomepageActivity2 && !(context as HomepageActivity2).isResumed)return
                                    if(context is LiveDetailActivity && !(context as LiveDetailActivity).isReady) return
                                    if(context is RegionHomepageActivity && !(context as RegionHomepageActivity).resumed) return
                                    if (context is LiveListActivity) {
                                        if (!(context as LiveListActivity).isResumed()) return
                                    }
                                    if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId)) InaccuracyTimeUtil.getUtil().finishViewTime(currentId!!, currentType!!)
                                }
                            }
                        //暂停与收回
                            10005 -> {
                                // paused becomes true only when the first data item equals true.
                                // Any other value, including null, clears it. Going into pause
                                // finishes a running timer.
                                paused = myEvent.getData(0) == true
                                if (paused) if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId)) InaccuracyTimeUtil.getUtil().finishViewTime(currentId!!, currentType!!)
                            }
                        10006 ->{
                            // A non-Int payload gives null and does nothing. Type 0 finishes
                            // timing for new-list instances and type 1 for old-list instances.
                            var type = myEvent.getData(0) as? Int
                            if(type == 0){
                                if(newLiveList){
                                    if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId))
                                        InaccuracyTimeUtil.getUtil().finishViewTime(currentId!!, currentType!!, true)
                                }
                            }else if(type == 1){
                                if(!newLiveList){
                                    if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId))
                                        InaccuracyTimeUtil.getUtil().finishViewTime(currentId!!, currentType!!, true)
                                }
                            }
                        }
                            10002 -> {
                                // Code 10002 finishes any running timer for this id without
                                // further checks.
                                if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId))
                                    InaccuracyTimeUtil.getUtil().finishViewTime(currentId!!, currentType!!, true)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // After the base error handling, the view resubscribes so it keeps
                        // receiving events.
                        subscribeToEvents()
                    }
                })
        SubscriptionHelper.add(eventSubscription)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context is Activity) {
            registerLifeListener(context as Activity)
        }
        subscribeToEvents()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (context is Activity) {
            unregisterLifeListener(context as Activity)
        }
        // The subscription is dropped before the final finish, so no event can start timing again
        // after detach.
        SubscriptionHelper.remove(eventSubscription)
        val currentId = liveTimeData?.liveId
        val currentType = liveTimeData?.dataType
        if(currentId.isNullOrBlank() || currentType.isNullOrBlank()) {
            return
        }
        if (InaccuracyTimeUtil.viewTimeMap.containsKey(currentId)) {
            InaccuracyTimeUtil.getUtil().finishViewTime(currentId!!, currentType!!)
        }
    }
    /**
     * This only replaces the entry. Later events and lifecycle calls use the new liveId and
     * dataType.
     */
    fun setData(liveTimeData: ViewTimeEntry?) {
        this.liveTimeData = liveTimeData
    }

    /**
     * This decides which LiveListActivity status blocks timing and which 10006 type finishes it.
     */
    fun setIsNewLiveList(isNewLiveList: Boolean) {
        newLiveList = isNewLiveList
    }

    /**
     * Used by map as an identity function over each EventMessage.
     */
    private object mIdentify: Func1<EventMessage, EventMessage> {
        override fun call(eventMessage: EventMessage): EventMessage {
            return eventMessage
        }
    }
}
