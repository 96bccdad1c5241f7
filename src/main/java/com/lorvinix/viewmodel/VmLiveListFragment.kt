/*
 * Drives one live-stream list: it builds cache keys and a LiveListModel request, asks LiveListData
 * to load a page, and turns the results into adapter updates for a load-more RecyclerView. The
 * data callback passes each result, together with a CallbackHandler wrapping this object, to the
 * helper's dispatchResult. handleMessage then reacts to Messages keyed by what, reading the loaded
 * model from the bundle entry "info". pageNow is shared state moved by loadList, the load-more
 * listener, the view's refresh callback and the failure branch. onCreate wires the RecyclerView
 * and issues the first load with code 24, while onPause and onStart gate the scroll events.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveListFragmentLayoutBinding
import com.mvc.data.BaseData
import com.mvc.data.LiveListData
import com.mvc.eventbus.EventBus
import com.mvc.info.Info
import com.mvc.util.CallbackHandler
import com.mvc.util.RegionUtil
import com.mvc.util.TouchTracker
import com.mvc.v7.RecyclerViewWithLoadmore
import com.lorvinix.adapter.LiveListAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.LiveListModel
import com.lorvinix.util.EventStat
import com.lorvinix.util.ListLoadMonitor
import com.lorvinix.util.StringUtil
import com.lorvinix.util.VmHelper
import com.lorvinix.view.LiveListActivity
import com.lorvinix.view.LiveListFragment
import unnamed.EventMessage
import unnamed.ListPositionRecorder
import kotlin.concurrent.thread

/**
 * handleMessage casts models, the sort order, and ints or LLA values to M0, M1 and M2 without
 * checks, so the listener's type arguments must accept those values.
 */
class VmLiveListFragment<M0, M1, M2>(binding:LiveListFragmentLayoutBinding?, context: Context?, sessionHelper: VmHelper?, sortOrder: String?, pageType: String?, Fid: String?, listener: LiveListFragment.SaListener<M0, M1, M2>?): BaseViewModel<LiveListActivity, LiveListFragmentLayoutBinding>(context, sessionHelper), Handler.Callback {

    /**
     * Set from the list's settling callback; nothing in this class reads it.
     */
    var isLoadMoreFlag=false
    /**
     * Current page number, starting at 1; in the default sort order loadList overrides it from the
     * stored last page.
     */
    var pageNow = 1
    /**
     * Holds the latest non-empty next-page batch handed to finishLoadmore.
     */
    private var cachedList: MutableList<Info>?=null
    private var liveListData: LiveListData? = null
    private var adapter: LiveListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    var pausedState=false
    private var isNeedMaster: Boolean? = false
    private var sortOrder: String? = ""
    private var pageType: String? = ""
    private var fid: String? = ""
    private var listPrefs: SharedPreferences?=null
    private var zanLocalSp: SharedPreferences? = null
    /**
     * The list the adapter currently shows; replaced on a first-page load and by the view's
     * refresh callback.
     */
    private var infos: MutableList<Info>? = null
    private var listener: LiveListFragment.SaListener<M0,M1,M2>? = null
    private var cache: CallbackHandler? = null
    var regionHolder:String?=null

    init {
        // Holds the stored last page ("llsp_page_last1"+fid), the saved index "llsp_prindex" and
        // the program flag read by changeToNew.
        listPrefs=view?.getSharedPreferences("livelist_P_SP", Context.MODE_PRIVATE)
        zanLocalSp=view?.getSharedPreferences("share_live_zan", Context.MODE_PRIVATE)
        // Wipes the local like cache synchronously on every construction, before the adapter
        // receives these preferences.
        zanLocalSp?.edit()?.clear()?.commit()
        regionHolder=RegionUtil.getInstance().getCurrentFeedShowName()
        this.binding = binding
        this.sortOrder=sortOrder
        this.pageType=pageType
        this.listener=listener
        // All the fields above must be set before initLiveListData, which builds cache names from
        // sortOrder, fid and pageNow.
        this.fid=Fid
        cache=CallbackHandler(this)
        helper?.nosetL()
        initLiveListData()
    }

    /**
     * Cache files are keyed by billboard key, then name (sortOrder+fid), then suffix (token plus
     * page); for token abc on page 1 the suffix is abc1. loadList recomputes the suffix and files
     * for each page.
     */
    private fun initLiveListData() {
        if(liveListData == null)
            liveListData= LiveListData()
        liveListData?.billboardKey = "livelist926"
        liveListData?.cacheName = sortOrder+fid
        liveListData?.cacheSuffix = helper?.userToken+pageNow.toString()
        liveListData?.timeKey = "livelist926time"
        liveListData?.cacheDir = helper?.detailCache?.getLookFile(liveListData?.billboardKey, liveListData?.cacheName, liveListData?.cacheSuffix)
        liveListData?.tempFile = helper?.detailCache?.getLookFile(liveListData?.timeKey, liveListData?.cacheName, liveListData?.cacheSuffix)
        liveListData?.setCallback(object: BaseData.CallbackData<LiveListModel>{
            override fun onStatus(code: Int, model: LiveListModel?) {
                // Every status result goes to the helper together with the CallbackHandler, which
                // is what later reaches handleMessage.
                helper?.dispatchResult(model, cache, code)
            }

            override fun onFinish() {

            }

            override fun onResult(code: Int, info: LiveListModel?, time: String?) {
            }
        })
    }


    /**
     * Any exception is swallowed, so an index p outside the current list leaves the list
     * unchanged.
     */
    fun updateInfo(p:Int, info: Info){
        try{
            val s=" p ="+p+" id ="+info.live_id+"  n="+info.user_name
            val list=infos
            if(list!=null)
                list[p] = info
            // Redraws the whole list and then mirrors the item's like and favourite state into the
            // adapter's like cache for the current token.
            adapter?.notifyDataSetChanged()
            helper?.nosetL()
            val cache1=adapter?.getZanCache()
            cache1?.update(helper?.userToken, info.live_id, info.isZan, info.zan, info.isFav)
        }catch (e: Exception){

        }
    }

    fun changeToNew() {
        // Runs on a new background thread and reports a statistic only in the "new" sort order,
        // and only when both the stored flag for this fid and the region name are non-empty.
        thread(start = true) {
            if (LiveListFragment.sortNew.equals(sortOrder, true)) {
                val flag = listPrefs?.getString("livelistSP_program"+fid, "")
                val currentFeedShowName = RegionUtil.getInstance().getCurrentFeedShowName()
                if (!StringUtil.isEmpty(flag) && !StringUtil.isEmpty(currentFeedShowName)) {
                    EventStat.report(R.string.Newuser_live_newlist, flag+"_"+currentFeedShowName)
                }
            }
        }
    }

    fun notifyListener(value1: M0, value2: M1, value3: M2){
        listener?.onListEvent(value1, value2, value3)
    }

    /**
     * Only builds an adapter when none exists: a single placeholder Info whose viewType is the
     * given code, so a later call cannot replace a loaded list.
     */
    fun initAdapter(code: Int){
        if(adapter==null){
            // placeholder item that renders the given view type
            val list=ArrayList<Info>()
            val info= Info()
            info.viewType=code
            list.add(info)
            adapter = LiveListAdapter(helper, context!!, list, zanLocalSp!!)
            adapter?.setListParams(view?.codeWhere!!, fid, sortOrder)
            binding!!.recyclerViewLlfl.adapter = adapter
        }
    }

    fun loadList(code:Int){
        helper?.nosetL()
        val model=LiveListModel()
        // Default sort pages come from the stored last page. With a stored value of 3, code 24
        // loads page 3 and codes 22 and 23 load page 4. With no stored value, code 24 loads page 1
        // and 22 loads page 2.
        if(LiveListFragment.sortDefault == sortOrder) {
            val last=listPrefs?.getInt("llsp_page_last1"+fid, 1)
            val lastPage = last?:1
            when(code) {
                in arrayOf(24) -> {
                    pageNow = lastPage
                }
                in arrayOf(23) -> {
                    pageNow = lastPage+1
                }
                in arrayOf(22) -> {
                    pageNow = lastPage+1
                }
            }
            // Only code 23, the load-more request, hides the top view.
            model.showTopView = code!=23
        }
        // The result is stored because the request needs it as a non-null Boolean further down.
        isNeedMaster=helper?.searchHelper?.isSyncValid("livelist"+fid)
        model.cacheName1 = liveListData?.billboardKey
        model.cacheName2 = liveListData?.cacheName
        model.cacheName3 = liveListData?.cacheSuffix
        model.cacheName1time = liveListData?.timeKey
        model.typeClass = 98-60
        model.code = code
        model.time1 = System.currentTimeMillis()
        if(sortOrder==LiveListFragment.sortNew) {
            model.cacheTime = 1
            model.cacheTimeType = 3
        }else if(sortOrder==LiveListFragment.sortDefault) {
            model.cacheTime = 1
            model.cacheTimeType = 2
        }else {
            model.cacheTime = 1
            model.cacheTimeType = 2
        }
        model.uid = helper?.userToken
        model.sortOrder = sortOrder
        model.fid = fid
        model.pageNowInt = pageNow
        // Requires isSyncValid to have returned a value; a null here throws.
        model.needMaster = isNeedMaster!!
        model.showName = regionHolder
        // Recomputed here because pageNow may have changed since the last request, so each page is
        // cached under its own file.
        liveListData?.cacheSuffix = helper?.userToken+pageNow.toString()
        liveListData?.cacheDir = helper?.detailCache?.getLookFile(liveListData?.billboardKey, liveListData?.cacheName, liveListData?.cacheSuffix)
        liveListData?.tempFile = helper?.detailCache?.getLookFile(liveListData?.timeKey, liveListData?.cacheName, liveListData?.cacheSuffix)
        // Code 24 loads by number, while 22 and 23 load by page; any other code builds the model
        // but issues no request.
        when(code){
            in arrayOf(24)-> {
                liveListData?.loadByNumber(helper!!, liveListData?.cacheDir, liveListData?.tempFile, model)
            }
            in arrayOf(22)-> {
                liveListData?.loadByPage(helper!!, liveListData?.cacheDir, liveListData?.tempFile, model)
            }
            in arrayOf(23)-> {
                liveListData?.loadByPage(helper!!, liveListData?.cacheDir, liveListData?.tempFile, model)
            }
        }
    }


    /**
     * Does nothing when the network is unavailable. The "new" order restarts at page 1, the
     * default order lets loadList pick the page, and any other order only tells the listener to
     * stop refreshing.
     */
    override fun refresh(){
        val enableStr = helper?.isNetworkAvailable(context!!)
        if(enableStr!!){
            if(sortOrder == LiveListFragment.sortNew)
                pageNow=1
            else if(sortOrder == LiveListFragment.sortDefault) {
            } else {
                listener?.onStateChange(null, sortOrder as M1, Companion.LLA.StopRefresh as M2)
                return
            }
            loadList(22)
        }
    }

    /**
     * Empties the current and next-page lists in place; the adapter is not notified here.
     */
    fun clearData() {
        infos?.clear()
        cachedList?.clear()
    }

    fun showRefreshTip(obj: String?){
        if(sortOrder.equals(LiveListFragment.sortDefault, true)){
            EventStat.report(R.string.Live_refresh, obj)
        }
    }

    companion object{
        enum class LLA(i:Int) {
            Head(0), StopRefresh(1), Loading(2), Failed(3)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg!!.what) {
            // load failed: step back the page and show the error state
            0->{
                if(LiveListFragment.sortDefault == sortOrder)
                    // Stepping back undoes the increment made for this request, so the next
                    // attempt asks for the same page.
                    pageNow -= 1
                listener?.onStateChange(null, sortOrder as M1, Companion.LLA.StopRefresh as M2)
                val info = msg.data.getSerializable("info")
                if(info != null){
                    val base: Base = info as LiveListModel
                    if(sortOrder == LiveListFragment.sortDefault)
                        ListLoadMonitor.getInstance().onError(base.msgError)
                    notifyListener(base as M0, sortOrder as M1, 0 as M2)
                    // Shows the error placeholder only when no adapter exists yet, so an already
                    // loaded list stays visible.
                    initAdapter(172)
                }
            }
            // first page loaded
            1->{
                listener?.onStateChange(null, sortOrder as M1, Companion.LLA.StopRefresh as M2)
                val info = (msg.data.getSerializable("info") ?: return false) as LiveListModel
                notifyListener(info as M0, sortOrder as M1, 1 as M2)
                // An empty list shows the empty placeholder, again only if no adapter exists yet.
                if(info.list!=null && info.list!!.size==0) {
                    initAdapter(173)
                    return false
                }
                if(info.list!=null && info.list!!.size>0){
                    infos=info.list?.toMutableList()
                    // A non-empty first page always replaces the adapter outright instead of
                    // updating the old one.
                    adapter = LiveListAdapter(helper, context!!, infos!!, zanLocalSp!!)
                    adapter?.setListParams(view?.codeWhere!!, fid, sortOrder)
                    binding!!.recyclerViewLlfl.adapter = adapter
                    // A code-24 result, the initial load from onCreate, resets the list state and
                    // scrolls back to the top.
                    if(info.code==24){
                        view?.viewModel?.onListReset()
                        binding!!.recyclerViewLlfl.scrollToPosition(0)
                    }
                    if(sortOrder == LiveListFragment.sortDefault && info.code==22){
                        val prindex=listPrefs?.getInt("llsp_prindex", -1)
                        // Records the position unless the stored index is -1. Without preferences
                        // prindex is null and is still recorded, as its string form.
                        if(prindex==null||-1!=prindex){
                            val roomId = view?.viewModel?.getCurrentIndex()
                            ListPositionRecorder(context).record(prindex.toString(), "custom", roomId?:0)
                        }
                    }
                }
            }
            // In the default order this marks the load as done for the monitor before forwarding
            // the model with status 0.
            4->{
                if(LiveListFragment.sortDefault == sortOrder)
                    ListLoadMonitor.getInstance().onLoaded()
                val info = msg.data.getSerializable("info") ?: return false
                notifyListener(info as LiveListModel as M0, sortOrder as M1, 0 as M2)
            }
            // next page loaded
            5->{
                val info = (msg.data.getSerializable("info") ?: return false) as LiveListModel
                // A non-empty batch is appended by the view through finishLoadmore. An empty or
                // null batch ends the load-more with null.
                if(info.list!=null && info.list!!.size>0){
                    cachedList=info.list?.toMutableList()
                    binding!!.recyclerViewLlfl.finishLoadmore(pageNow, cachedList)
                    return false
                }
                binding!!.recyclerViewLlfl.finishLoadmore(pageNow, null)
            }
            6->{
                binding!!.recyclerViewLlfl.finishLoadmore(pageNow, null)
            }
            // A missing model reaches the listener as event 101; otherwise the model is sent as
            // the header state.
            171->{
                val info = msg.data.getSerializable("info") as LiveListModel?
                if(info==null){
                    listener?.onListEvent(null as M0, sortOrder as M1, 101 as M2)
                    return false
                }
                listener?.onStateChange(info as M0, sortOrder as M1, Companion.LLA.Head as M2)
            }

        }
        return false
    }

    override fun onCreate() {
        layoutManager = LinearLayoutManager(view)
        binding?.recyclerViewLlfl?.layoutManager = layoutManager
        binding?.recyclerViewLlfl?.itemAnimator = DefaultItemAnimator()
        // Change animations are off, so notifyDataSetChanged in updateInfo redraws items without a
        // cross-fade.
        binding?.recyclerViewLlfl?.getItemAnimator()?.setChangeDuration(0)
        (binding?.recyclerViewLlfl?.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding?.recyclerViewLlfl?.initParams()
        binding?.recyclerViewLlfl?.setLoadmoreListener(object : RecyclerViewWithLoadmore.LoadmoreListener {
            override fun onDragging(state: Boolean){
            }
            override fun onSettling(state:Boolean) {
                isLoadMoreFlag=state
            }
            // The view reports its own page and list, and both are adopted here as the current
            // state.
            override fun onRefresh(page: Int, list: MutableList<Info>?) {
                pageNow = page
                infos=list
            }
            override fun onScrolled(requestCode: Int) {
            }
            override fun onPageChanged(requestCodel: Int) {
            }
            override fun onLoadMore(page: Int, list: MutableList<Info>?) {
                // Guarantees at least page 2 even when pageNow was 0 or 1. In the default order
                // loadList still replaces it with the stored last page plus one.
                pageNow += 1
                if(pageNow<=1) pageNow = 2
                val enable=helper!!.isNetworkAvailable(context!!)
                if(enable!!){
                    showRefreshTip("下面刷新")
                    loadList(23)
                }else{
                    // Offline, the load-more spinner is closed after one second with no new items.
                    binding?.recyclerViewLlfl?.postDelayed({
                        binding?.recyclerViewLlfl?.finishLoadmore(pageNow, null)
                    }, 1000)
                }
            }
        })
        binding?.recyclerViewLlfl?.setOnTouchListener(TouchHandler.instance())
        binding?.recyclerViewLlfl?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll events are broadcast as message 10004 only when the touch tracker allows
                // it and the screen is not paused.
                if(TouchTracker.getInstance().canSendScrollEvent() && !pausedState) {
                    EventBus.instance().post(EventMessage(10004, recyclerView, dx, dy))
                }
            }
        })
        // The first load uses code 24, so in the default order it restores the stored last page.
        loadList(24)
    }

    override fun onPause() {
        // Stops the scroll broadcasts until onStart clears the flag.
        pausedState=true
    }

    override fun onStart() {
        pausedState=false
    }

}
