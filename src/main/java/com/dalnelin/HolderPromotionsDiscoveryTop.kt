/*
 * Drives a scrolling-promotions header row. initViews looks up the views. bindData sets the date,
 * divider visibility and container height, and for a non-empty promotion list it builds a marquee
 * factory and starts flipping. Tapping the container or a marquee item opens
 * PromotionsListActivity, and item taps also log two analytics events. onTimeTick lets the adapter
 * start or stop the marquee with the strings "start" and "stop".
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.gongwen.marqueen.MarqueeFactory
import com.gongwen.marqueen.MarqueeView
import com.mvc.adapter.HomepageDiscoveryAdapter
import com.mvc.info.Info
import com.mvc.widget.CircleTransform
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.PromotionsListActivity
import com.lorvinix.view.custom.TopPromotionsFactory

/**
 *  发现的滚动促销
 */
class HolderPromotionsDiscoveryTop(itemView : View, context: Context?, listener: View.OnClickListener?, callback: BaseViewHolder1023.HolderInterface<String, Int>?) :
        BaseViewHolder1023<Info, Int>(itemView, context, listener, callback), HomepageDiscoveryAdapter.TimerInterface {

    var layoutManager: LinearLayoutManager? = null
    var navMode = 1
    var recyclerView: RecyclerView? = null
    /**
     * Holds the size of the last non-empty promotion list. A null or empty list leaves the
     * previous value.
     */
    var itemCount = 1
    var container: RelativeLayout? = null
    var dateView: TextView? = null
    var marqueeView: MarqueeView? = null
    var discoveryWidget: CircleTransform? = null
    var bottomDivider: TextView? = null
    var topDivider: TextView? = null

    /**
     * bindData and the marquee methods reach views only through the fields set here. A missing
     * view leaves its field null, and later safe calls then skip it.
     */
    override fun initViews(view: View?) {
        container = view?.findViewById(R.id.relativeLayout_vdisp)  as RelativeLayout?
        dateView = view?.findViewById(R.id.tv_vdisp_cal)  as TextView?
        bottomDivider = view?.findViewById(R.id.tv_vdisp_dividerBottom)  as TextView?
        topDivider = view?.findViewById(R.id.tv_vdisp_dividerTop)  as TextView?
        marqueeView = view?.findViewById(R.id.mMv_vdisp) as MarqueeView?

        discoveryWidget = CircleTransform()

    }

    public override fun onStart() {

    }

    public override fun onStop() {

    }

    fun handleEvent(event: UserSession?) {

    }

    /**
     * Any other tick, including null, is ignored.
     */
    override fun onTimeTick(tick: String?) {
        if ("start" == tick) {
            startMarquee()
        } else if ("stop" == tick) {
            stopMarquee()
        }
    }

    fun bindData(info: Info, position: Int) {
        dateView?.text = info.dateline

        container?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent()
                intent.setClass(context!!, PromotionsListActivity().javaClass)
                context?.startActivity(intent)
            }

        })
        val listPromotionModel = info.listPromotionModel

        // Nav bars take priority over a banner. Only a row with a banner and no nav bars shows the
        // bottom divider instead of the top one.
        if (info.isWithNavBars) {
            topDivider?.visibility = View.VISIBLE
            bottomDivider?.visibility = View.GONE
        } else if (info.withBanner) {
            topDivider?.visibility = View.GONE
            bottomDivider?.visibility = View.VISIBLE
        } else {
            topDivider?.visibility = View.VISIBLE
            bottomDivider?.visibility = View.GONE
        }

        // A null or empty list collapses the container to 1 pixel instead of removing it, so the
        // row stays in the list but takes almost no space. The marquee is left as it was.
        if (listPromotionModel == null || listPromotionModel?.size == 0) {
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.height = 1
            container?.setLayoutParams(params)
        } else {
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // getDimension returns the resource in pixels as a float, and toInt drops the
            // fraction.
            params.height = context!!.resources.getDimension(R.dimen.dp96).toInt()
            container?.setLayoutParams(params)

            itemCount = listPromotionModel.size

            val factory: MarqueeFactory<RelativeLayout, PromotionsModel> = TopPromotionsFactory(context!!)
            factory.setOnItemClickListener(mMarqueeFactoryOnItemClickListener)
            // Each bind builds a fresh factory from the current list, replacing the one the
            // marquee had before.
            factory.setData(listPromotionModel as MutableList<PromotionsModel>)

//            start with marquee
            marqueeView?.setMarqueeFactory(factory)
            marqueeView?.animate()
            marqueeView?.setInAnimation(context, R.anim.in_bottom)
            marqueeView?.setOutAnimation(context, R.anim.out_top)

            // Each item stays for a 2000 ms interval, and the in/out animations each run 1000 ms.
            marqueeView?.setFlipInterval(2000)
            marqueeView?.setAnimDuration(1000)
            marqueeView?.startFlipping();
        }

    }

    /**
     * Every item tap opens the same list screen whatever promotion was tapped. The holder argument
     * is not read.
     */
    var mMarqueeFactoryOnItemClickListener: MarqueeFactory.OnItemClickListener<RelativeLayout, PromotionsModel>? = object :MarqueeFactory.OnItemClickListener<RelativeLayout, PromotionsModel>  {
        override fun onItemClickListener(holder: MarqueeFactory.ViewHolder<RelativeLayout, PromotionsModel>?) {

            AnalyticsUtil.logEvent(R.string.Dzone_discount, "cn")
            AnalyticsUtil.logEventWithLabels(R.string.am1, "D圈列表", "滚动促销")
            val intent = Intent()
            intent.setClass(this@HolderPromotionsDiscoveryTop.context!!, PromotionsListActivity().javaClass)
            (this@HolderPromotionsDiscoveryTop.context)?.startActivity(intent)
        }

    }

    /**
     * Returns early while the marquee is already flipping, so repeated "start" ticks do not
     * restart the cycle. Does nothing until initViews has set marqueeView.
     */
    public fun startMarquee() {
        if (marqueeView != null) {
            if (marqueeView!!.isFlipping()) {
                return
            }
            marqueeView?.startFlipping()
        }
    }
    public fun stopMarquee() {

        if (marqueeView != null) {
            marqueeView!!.stopFlipping()
        }

    }
}
