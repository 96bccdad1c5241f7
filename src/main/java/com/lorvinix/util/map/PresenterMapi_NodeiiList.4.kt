package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.LiveData0
import com.mvc.parse.LiveParse
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.MapModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.loadmore.BaseLoadMoreRecyclerView
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.TaskRunner

class PresenterMapi_NodeiiList : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface,
        LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {

    var loadingLayout: RelativeLayout? = null
    private var recyclerView: RecyclerViewLoadMore0<LiveModel0>? = null
    var containerLayout: RelativeLayout? = null
    var listLayout: RelativeLayout? = null
    var bottomLayout2: RelativeLayout? = null
    var tipLayout: RelativeLayout? = null
    var footerLayout: RelativeLayout? = null
    var footerVisibility = 0

    var mapIdValue: String? = ""

    var hidden = false
    var collectFlag: Boolean? = null
    private var headerText: String? = null
    private var footerText: TextView? = null

    var tagLayout: RelativeLayout? = null
    var iconView: ImageView? = null

    var liveData: LiveData0? = null
    var intent: Intent? = null
    var uiHandler: Handler = Handler(this)
    private var connectionChecker: UserSession? = null
    /**
     * Held weakly; every use reads it again and stops when the context is gone.
     */
    var contextRef: WeakReference<Context>? = null

    var sortType: String? = "zan"
    var hotelId: String? = ""
    var extra: String? = null
    var extraInfo: String? = ""
    var extraTitle: String? = null
    var titleText: String? = null
    var subtitleText: String? = null
    var columnCount = 0
    var messageWhat = 0

    var hasClickCard = false

    var isRefreshing = false
    var hasLoaded = false
    var itemCount = 0
    var hasMore2 = false
    private var paused = false
    var expanded = false
    private var defaultNid: String? = null

    private var mapModels: List<MapModel>? = null

    private var count = 0
    private var itemIndex = 0

    fun initRecyclerView(columns: Int, model: LiveModel0?) {

        val layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.setLimitNumber(5, columns)
        recyclerView?.setItemAnimator(DefaultItemAnimator())
        (recyclerView?.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        recyclerView?.initParams()
        recyclerView?.initMoreModel(model)
        recyclerView?.setLoadmoreListener(object : BaseLoadMoreRecyclerView.LoadmoreListener<LiveModel0> {

            override fun onRowChanged(row: Int) {}

            override fun onPageChanged(page: Int) {}

            override fun onColumnChanged(column: Int) {}

            override fun onLoadStateChanged(enabled: Boolean) {}

            override fun onLoadEnabledChanged(enabled: Boolean) {}

            // Takes the page the loader reports, which overwrites the counter bumped in
            // onLoadMore.
            override fun onLoadMoreComplete(page: Int, models: List<LiveModel0>?) {
                this@PresenterMapi_NodeiiList.setPageNow(page)
            }

            override fun onLoadMore(page: Int, currentList: List<LiveModel0>?) {
                // Load by node applies only when the load type is "1" and columnCount is 0; every
                // other case goes through queryData.
                val isLoadByInode = "1" == getLoadType() && columnCount == 0
                if (isLoadByInode) {
                    // While hasMore2 is set, load-more returns before the page counter moves, so a
                    // repeated scroll does not skip a page.
                    if (hasMore2) {
                        return
                    }
                    // The page always advances by one, and a result of 1 is bumped to 2: from page
                    // 0 the next request is page 2, so load-more never asks for page 1.
                    this@PresenterMapi_NodeiiList.setPageNow(getCurrentPage() + 1)
                    if (getCurrentPage() == 1) {
                        this@PresenterMapi_NodeiiList.setPageNow(2)
                    }
                    " - - - loadmore start :  $liveData".apply { }
                    val pageNo = "" + getCurrentPage()
                    requestMapData(pageNo)
                } else {
                    // Same page rule as the node branch: from 0 the request is page 2, and from 2
                    // it is page 3.
                    this@PresenterMapi_NodeiiList.setPageNow(getCurrentPage() + 1)
                    if (getCurrentPage() == 1) {
                        this@PresenterMapi_NodeiiList.setPageNow(2)
                    }
                    queryData(23, getCurrentPage())
                }
            }

        })
    }

    fun loadTitle(): String? {
        // Reset on each call, so the result is "" for an unlisted activity type or a lost context,
        // and null when p0() gives null.
        defaultNid = ""
        val context: Context? = contextRef?.get()
        if (context != null) {
            if (context is LazyMapStrategyActivity) {
                defaultNid = context.p0()?.countryStatus
            } else if (context is LazyMapStrategyActivity_TengXun) {
                defaultNid = context.p0()?.mapCountryStatus
            } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                defaultNid = context.p0()?.countryStatusMapId
            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                defaultNid = context.p0()?.countryStatusMapId
            }
        }
        return defaultNid
    }

    fun showCardIcon(iconUrl: String?) {
        " - - - iconUrl       :$iconUrl ".apply { }
        " - - - isAuthor      :$collectFlag ".apply {}
        // With no icon URL, collectFlag true keeps the tag shown and hides footerText as
        // INVISIBLE, which keeps its space. Otherwise both are GONE.
        if (iconUrl == null || iconUrl == "") {
            if (collectFlag != null && collectFlag == true) {
                tagLayout?.visibility = View.VISIBLE
                footerText?.visibility = View.INVISIBLE
                iconView?.setImageBitmap(null)
                return
            }
            tagLayout?.visibility = View.GONE
            footerText?.visibility = View.GONE
            iconView?.setImageBitmap(null)
            return
        }

        // When the context is gone, the method returns and leaves every visibility as it was.
        val context = contextRef?.get() ?: return

        if (collectFlag != null && collectFlag == true) {
            tagLayout?.visibility = View.VISIBLE
        } else {
            tagLayout?.visibility = View.GONE
        }
        try {
            var newUrl: String = iconUrl
            // A trailing ".png-36" becomes ".png", for example "a.png-36" becomes "a.png".
            if (newUrl.endsWith(".png-36")){
                newUrl = newUrl.replace(".png-36",".png")
            }
            (" - - - iconUrl new :$newUrl ").apply {  }
            // A null iconView or a Glide exception ends in the catch, which shows footerText in
            // place of the icon.
            Glide.with(context).load(newUrl).into(iconView!!)
            iconView?.setBackground(null)
            footerText?.visibility = View.INVISIBLE
        } catch (e: Exception) {
            (" - - - load Card Icon  - -  load Error :" + e).apply {  }
            footerText?.visibility = View.VISIBLE
            iconView?.setImageBitmap(null)
        }

    }

    fun loadNodeModel(nid000: String) {
        if (connectionChecker == null) {
            return
        }
        val _nid = nid000
        val context = contextRef?.get() ?: return
        if (!connectionChecker!!.isNetworkAvailable(context)!!) {
            logMessage("- - getNode_Title_LatLng ，没有网络，return")
            return
        }
        // The fetch and parse run off the calling thread; the result only comes back as a Message
        // through getDataHolder().
        TaskRunner.newThread {
            val api = getDataSource()?.dplService
            val resultStr = api?.getINodeInfo(_nid, getCacheKey())
            val model = LiveParse().parseNodeDetail(resultStr)
            val message = Message()
            if (model != null) {
                val bundle = Bundle()
                bundle.putSerializable("info", model)
                message.data = bundle
            }
            // what is set even when parsing failed, so the receiver may get this code with no
            // "info" entry in the bundle.
            message.what = messageWhat
            getDataHolder()?.sendMessage(message)
        }
    }

    /**
     * Messages are only handled when AppConfig.updateCheckEnabled is set.
     */
    fun logMessage(log: String?) {
        if (AppConfig.updateCheckEnabled) {
            log.apply {}
        }
    }


    // Looks up the card whose URL matches the node id and posts the result (what 1 or 2) to uiHandler
    fun matchNodeCard(nid: String?) {

        if (nid == null || nid == "") {
            // Every miss reports what 2 after the same one-second delay used for a found result,
            // so the receiver sees the same timing either way.
            uiHandler?.postDelayed({ uiHandler.sendEmptyMessage(2)}, 1000L)
            return
        }

        if (this.mapModels == null || mapModels!!.size == 0) {
            uiHandler?.postDelayed({ uiHandler.sendEmptyMessage(2)}, 1000L)
            return
        }

        val context = contextRef?.get()

        if (context == null) {
            uiHandler?.postDelayed({ uiHandler.sendEmptyMessage(2)}, 1000L)
            return
        }

        // Activity types with no bubble index fall back to 0, the first map model.
        var bubbleCount = 0
        if (context is LazyMapStrategyActivity) {
            bubbleCount = context.p0()?.bubbleCount ?: 0
        } else if (context is LazyMapStrategyActivity_TengXun) {
            bubbleCount = context.p0()?.walkIndex ?: 0
        }

        var mapModel = mapModels?.get(bubbleCount)
        val list = mapModel?.listCards
        val size = list?.size ?: 0
        if (size == 0) {
            uiHandler?.postDelayed({ uiHandler.sendEmptyMessage(2)}, 1000L)
            return
        }
        TaskRunner.newThread {
            // Built from nid so it can be compared as a whole string with each card's url.
            val url = "http://guide.travelmap.example/inode/$nid" + ".html"
            " - - - size " + size + "  ,   nid =" + nid
            " - - - url= $url"
            var find = false
            for (i in 0 until size) {
                mapModel = list?.get(i)
                if (mapModel == null) {
                    continue
                }
                val url2 = mapModel?.url
                val name = mapModel?.name

                if (url2 == null || url2 == "") {
                    continue
                }

                val type = mapModel?.type
                // A match needs the exact page URL and excludes tip_blue, nearby and tip_black
                // cards, even when their URL is equal.
                if (url == url2 &&
                        "tip_blue" != type &&
                        "nearby" != type &&
                        "tip_black" != type) {

                    " - - - 第 " + i + "  ： " + name + "  ,  find succ!! "

                    find = true
                    break

                }
            }

            val message = Message()
            val bundle = Bundle()

            // mapModel still holds the last card examined; after the break that is the matched
            // card, but it is only sent when find is true.
            if (find) {
                if (mapModel != null) {
                    setJumpExtra(nid)
                    bundle.putSerializable("model", mapModel)
                }
                message.what = 1
                message.data = bundle
            } else {
                message.what = 2
            }

            uiHandler?.postDelayed({ uiHandler.sendMessage(message)}, 1000L)

        }

    }

}
