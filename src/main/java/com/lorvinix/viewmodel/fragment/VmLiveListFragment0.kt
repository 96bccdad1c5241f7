/*
 * Drives a staggered list of live posts for one node: it fills the list with placeholder rows,
 * requests pages through LiveData0 and turns results that come back as Handler messages into
 * adapter contents. onEvent2 builds a LiveModel0 request from nodeId, listType, sortType and the
 * page number; the LiveData0 callback forwards each result to dataHelper, and handleMessage
 * dispatches on the message code to replace the list, finish a load-more or redraw one row. Likes
 * run on a background task guarded by zanPending and report back through the same handler with
 * code 10991. Choosing a sort option rewrites the header row's label, stores the new sortType and
 * calls refresh, which restarts from page 1.
 */
package com.lorvinix.viewmodel.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.Toast
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveListFragment0Binding
import com.mvc.activity.InfoNodeActivity
import com.mvc.callback.BatmanInterface
import com.mvc.data.BaseData
import com.mvc.data.LiveData0
import com.mvc.info.Info
import com.mvc.util.IntentUtil
import com.mvc.util.dialog.FanPopupUtil
import com.mvc.util.RegionCacheManager
import com.mvc.view.decoration.Decoration1
import com.lorvinix.adapter.LiveListFragment0Adapter
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.EventTracker
import com.lorvinix.util.FromPageTracker
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.AppUtils
import com.lorvinix.util.map.MapNode
import com.lorvinix.view.fragment.BaseFragment
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.TaskRunner
import java.util.ArrayList

/**
 * Presenter for the live list screen; items, page, pageStep, spanCount, helper and dataHelper come
 * from ModelBasePresenter, and this class keeps the request parameters and the list state between
 * calls.
 */
class VmLiveListFragment0<T, B>(
    context: Context?,
    l: UserSession?,
    b: LiveListFragment0Binding?
) : ModelBasePresenter<T, B, LiveListFragment0Binding, LiveModel0>(context, l, b) {

    /**
     * Sent as params1 of every request built in onEvent2.
     */
    private var listType: String? = "live"
    private var nodeId: String? = ""
    /**
     * Sent as params2 of every request; it starts as "zan", the same value as the first sort
     * option's params2.
     */
    private var sortType: String? = "zan"
    private var pageSize = 30
    /**
     * Index into orderOptions of the chosen sort; addSortHeader reads orderOptions at this index,
     * so it has to stay below the option count of 2.
     */
    private var selectedIndex = 0
    /**
     * Passed to Decoration1 by updateDecoration: -1 while placeholders are shown, 0 once real data
     * with a header row is loaded.
     */
    private var decorationPosition = 0
    /**
     * Set when the first page has been requested, so fetchData2 starts the load at most once.
     */
    private var dataLoaded = false
    /**
     * True while a like request is in flight; zanLive refuses a second like until the background
     * task clears it.
     */
    private var zanPending = false
    /**
     * Set in onCreate; when true, opening, scrolling, filtering and item taps also send map
     * tracking events.
     */
    private var fromMap = false
    private var searchKeyword: String? = ""

    private var orderOptions: MutableList<Base0> = mutableListOf()
    private var adapter: LiveListFragment0Adapter? = null
    private var osModel: BaseOsModel? = null
    private var liveData: LiveData0? = null
    private var batmanCallback: BatmanInterface? = null

    /**
     * Call before onCreate: onCreate reads dataLoaded to decide whether to request page 1 at once.
     */
    fun setParams(nodeId: String?, type: String?, sort: String?, dataOk: Boolean) {
        this.nodeId = nodeId
        this.listType = type
        this.sortType = sort
        this.dataLoaded = dataOk
    }

    /**
     * Assigns the same field as setBatmanCallback; either one can be used.
     */
    fun setCallback(callback: BatmanInterface?) {
        this.batmanCallback = callback
    }

    fun setBatmanCallback(callback: BatmanInterface?) {
        this.batmanCallback = callback
    }

    fun getAdapter() = adapter
    fun isDataLoaded() = dataLoaded
    fun isFromMap() = fromMap
    fun isZanPending() = zanPending
    fun getSelectedIndex() = selectedIndex
    fun getOrderOptions() = orderOptions
    fun getNodeId() = nodeId
    fun getSearchKeyword() = searchKeyword
    fun getLiveData(): LiveData0? = liveData
    fun getSortType() = sortType
    fun getPageSize() = pageSize
    fun getBatmanCallback(): BatmanInterface? = batmanCallback
    fun getOsModel() = osModel
    fun getListType() = listType
    fun getDecorationPosition(): Int = decorationPosition

    fun setDataLoaded(loaded: Boolean) {
        this.dataLoaded = loaded
    }
    fun setDecorationPosition(position: Int) { this.decorationPosition = position }
    fun setFromMap(fromMap: Boolean) { this.fromMap = fromMap }
    fun setSelectedIndex(index: Int) { this.selectedIndex = index }
    fun setSearchKeyword(keyword: String?) { this.searchKeyword = keyword }
    fun setSortType(type: String?) { this.sortType = type }
    fun setPageSize(size: Int) { this.pageSize = size }
    fun setZanPending(pending: Boolean) { this.zanPending = pending }
    fun setNodeId(id: String?) { this.nodeId = id }
    fun setOrderOptions(options: MutableList<Base0>) { this.orderOptions = options }
    fun setListType(type: String?) { this.listType = type }
    fun setLiveData(data: LiveData0?) { this.liveData = data }
    fun setAdapter(adapter: LiveListFragment0Adapter?) { this.adapter = adapter }
    fun setOsModel(model: BaseOsModel?) { this.osModel = model }

    /**
     * Order matters here: the list view and adapter are set up with placeholders before any
     * request can deliver data, and osModel is created last, so showSortPopup depends on onCreate
     * having run.
     */
    override fun onCreate() {
        super.onCreate()
        val mapNode = MapNode("", "")
        fromMap = mapNode.isActive()
        // Opening the node from the map is logged twice, once as a plain event and once with the
        // node id as its value.
        if (fromMap) {
            EventTracker.trackEvent(R.string.map016, "从地图进入节点")
            EventTracker.trackEventWithValue(R.string.map016, "进入节点", nodeId)
        }
        val context = context!!
        // spanCount is the integer value of the dp2 dimension; updateDecoration passes it to every
        // Decoration1 it builds.
        spanCount = context.resources.getDimension(R.dimen.dp2).toInt()
        pageStep = 2
        initStaggeredLoadMoreList(getModel2()?.listView, pageStep, LiveModel0())
        initListWithPlaceholders()
        // If the caller already marked the data as ready, page 1 is requested now; otherwise
        // fetchData2 has to start it later.
        if (dataLoaded) {
            onEvent2(22, 1)
        }
        osModel = ScreenHelper.makeOsModel(0)
        initSortOptions()
    }

    /**
     * Rebuilds the two sort choices: params1 is the label shown in the popup and header, and
     * params2 becomes sortType. Calling it twice does not duplicate entries, because the list is
     * cleared first.
     */
    fun initSortOptions() {
        orderOptions.clear()
        Base0().let { option ->
            option.params1 = "人气最高"
            option.params2 = "zan"
            option.paramsInt1 = 1
            orderOptions.add(option)
        }
        Base0().let { option ->
            option.params1 = "最新发布"
            option.params2 = "new"
            orderOptions.add(option)
        }
    }

    /**
     * Replaces the list contents with 20 placeholder rows of view type 236 and installs a new
     * adapter. It is used at start-up, on a failed load and on an empty result, so the screen
     * never ends up with zero rows.
     */
    fun initListWithPlaceholders() {
        if (items == null) {
            items = ArrayList()
        } else {
            items?.clear()
        }
        for (i in 0 until 20) {
            val model = LiveModel0()
            model.viewType = 236
            items?.add(model)
        }
        adapter = LiveListFragment0Adapter(context, items, this)
        getModel2()?.listView?.setAdapter(adapter)
        // -1 marks the list as having no header row, which is the value Decoration1 receives while
        // placeholders are shown.
        decorationPosition = -1
        updateDecoration(items!!)
    }

    /**
     * Lazy first load, for when setParams passed dataOk = false; calls after the first one do
     * nothing because dataLoaded stays true.
     */
    fun fetchData2() {
        if (dataLoaded == false) {
            dataLoaded = true
            onEvent2(22, 1)
        }
    }

    /**
     * Reloads from page 1 with the current sortType. Without a network it shows a toast and tells
     * the callback to dismiss after 1000 ms, so the refresh indicator still closes even though
     * nothing is requested.
     */
    override fun refresh() {
        val hasNetwork = helper?.isNetworkAvailable(context!!)!!
        if (hasNetwork == false) {
            ToastUtil.getInstance().showNoNetworkToast()
            getModel2()?.listView?.postDelayed({
                getBatmanCallback()?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, null, null)
            }, 1000L)
            return
        }
        // Load-more is switched off until handleMessage code 1 turns it back on after a non-empty
        // first page arrives.
        getModel2()?.listView?.normalToLoadMore = false
        page = 1
        onEvent2(22, page)
    }

    /**
     * Handles the detail screen's return: request code 1 matches the code used when the item is
     * opened in adapterInterface0, and -77 is the result code that carries an updated Info. The
     * Info's position, like flag and like count are written back into that row, and only that row
     * is redrawn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == -77) {
            try {
                Logger.log("vm onActivityResult")
                if (items != null) {
                    val serializable = data?.getSerializableExtra("info")
                    if (serializable != null) {
                        serializable as Info
                        val position = serializable.getPosition_()
                        val status = serializable.getIsZan()
                        val num = serializable.getZan()
                        // The position comes from the Info that was sent out; if the list was
                        // reloaded in between, an index outside the list throws here and the catch
                        // drops the update.
                        val model = items!![position]
                        model.statusZan = status
                        model.numZan = num
                        items!![position] = model
                        adapter?.notifyItemChanged(position)
                    }
                }
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * Toggles the like on the row at position. The network call runs through TaskRunner.runAsync,
     * and the UI update goes back through dataHelper with code 10991, so the adapter is only
     * touched from handleMessage.
     */
    fun zanLive(position: Int) {
        val model = items?.get(position)
        if (model != null && helper != null && helper!!.checkLoginAndRegister()) {
            // A second tap while a request is pending only shows a "please wait" toast.
            if (zanPending == true) {
                ToastUtil.getInstance().showShortToastBottom("请稍等...")
                return
            }
            // Browsing data is recorded before the request, so it is sent even if the like later
            // fails.
            RegionCacheManager.getInstance().sendBrowsingData("live", model.idString)
            zanPending = true
            TaskRunner.runAsync {
                val response = AppUtils.getInstance().getApi().likeLiveZan(model.idString, helper?.userToken)
                val status = AppUtils.getInstance().parseBaseStatus(response)
                // Only a params1 of "1" changes the row. Then params2 "0" means the like was
                // removed (count minus one), and any other value means it was added (count plus
                // one, plus a custom toast).
                if ("1".equals(status.params1, ignoreCase = true)) {
                    if ("0".equals(status.params2, ignoreCase = true)) {
                        model.statusZan = "0"
                        model.numZan = adjustZanCount(model.numZan, 0)
                    } else {
                        ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT)
                        model.statusZan = "1"
                        model.numZan = adjustZanCount(model.numZan, 1)
                    }
                    // The message carries only the row position; handleMessage code 10991 reads it
                    // and calls notifyItemChanged on that row.
                    val message = Message()
                    val bundle = Bundle()
                    bundle.putInt("position", position)
                    message.setData(bundle)
                    message.what = 10991
                    dataHelper?.sendMessage(message)
                }
                // Cleared whatever the status, so a failed like does not block later ones,
                // although an exception thrown by the API call would skip this line.
                zanPending = false
            }
        }
    }

    /**
     * Shows the sort menu anchored at view. The menu item width scales with screen density: for
     * example, density 3.0 gives scale 1.0 and width 650; density 2.0 gives about 433; density 0.3
     * gives 65, which is raised to the 100 minimum.
     */
    fun showSortPopup(view: View, selectedIndex: Int, data: MutableList<Base0>, tag: FanPopupUtil.Location) {
        val scale = osModel!!.density / 3
        val itemWidth = 650 * scale
        val menuItemWidth = if (itemWidth < 100.0f) 100.0f else itemWidth
        val popupUtil = FanPopupUtil()
        val context = context
        popupUtil.setMenuListener(object : FanPopupUtil.PopMenuInterface {
            override fun onMenuSelected(location: Any?, index: Any?, data: Any?) {
                // Only selections from the node live order menu change the sort; dismiss events
                // are received and ignored.
                if (location === FanPopupUtil.Location.NodeLiveOrder) {
                    if (index != null) {
                        val selected = index as Int
                        val option = data as Base0
                        val sortText = option.params1!!
                        setSelectedIndex(selected)
                        setSortType(option.params2)
                        try {
                            if (items == null) return
                            // The header row with view type 235 is inserted at index 0 by
                            // addSortHeader, so scanning at most the first 5 rows is enough; with
                            // 3 items only 3 are checked.
                            val scanLimit = if (items!!.size < 5) items!!.size else 5
                            for (i in 0 until scanLimit) {
                                val model = items?.get(i)
                                if (model != null && 235 == model.viewType) {
                                    model.params1 = sortText
                                    items?.set(i, model)
                                    break
                                }
                            }
                            // Shows the new label at once, starts the refresh animation, then
                            // reloads page 1 with the new sortType.
                            getAdapter()?.notifyDataSetChanged()
                            getBatmanCallback()?.batmanFuction0(BaseFragment.TypeInterface.RefreshAnimation, null, null)
                            refresh()
                        } catch (e: Exception) {
                        }
                        return
                    }
                } else if (location === FanPopupUtil.Location.OnDismiss) {
                }
            }
        })
        popupUtil.showLocationListMenu(context, view, selectedIndex, menuItemWidth.toInt(), scale, data, tag)
    }

    /**
     * Builds one request from the presenter's current fields and the given page. Event 22 is the
     * first page or a refresh, 23 is load-more (also tracked when fromMap), and 24 calls loadData
     * instead of fetchFromNet.
     */
    override fun onEvent2(event: Int, page: Int) {
        helper?.beforeRequest()
        val model = LiveModel0()
        model.uid = helper?.userToken
        model.idString = nodeId
        model.params1 = listType
        model.params2 = sortType
        model.pageNowInt = page
        model.pageSize = pageSize
        model.imgorder = "1"
        model.code = event
        // The LiveData0 and its callback are created once and reused; onStatus passes the status
        // code on as the message code, which is how handleMessage knows which branch to run.
        if (liveData == null) {
            liveData = LiveData0(helper, null, null, null)
            liveData!!.setCallback(object : BaseData.CallbackData<LiveModel0?> {
                override fun onStatus(code: Int, result: LiveModel0?) {
                    helper?.sendSerializableMessage(result, dataHelper, code)
                }
                override fun onResult(code: Int, result: LiveModel0?, responseString: String?) {}
                override fun onFinish() {}
            })
        }
        when (event) {
            22 -> {
                liveData?.fetchFromNet(helper, null, null, model)
                return
            }
            23 -> {
                if (fromMap) {
                    EventTracker.trackEvent(R.string.map016, "滑动到底部")
                }
                liveData?.fetchFromNet(helper, null, null, model)
                return
            }
            24 -> {
                liveData?.loadData(helper, null, null, model)
                return
            }
        }
    }

    /**
     * Receives every result posted to dataHelper, with the payload under the "info" key; each
     * branch casts it to LiveModel0. It always returns false.
     */
    override fun handleMessage(message: Message?): Boolean {
        val model = if (message != null && message.getData() != null) {
            val serializedData = message.getData()
            serializedData.getSerializable("info")
        } else {
            null
        }
        val what = message?.what
        when (what) {
            // First page loaded: the callback is told to dismiss, then the list is replaced by the
            // received rows and a sort header. A payload with no rows falls back to placeholders
            // with a "no content" toast.
            1 -> {
                Logger.log("WITH_DATA_SUCCESSFUL  0000  ")
                getBatmanCallback()?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, null, null)
                if (model == null) return false
                model as LiveModel0
                if (items == null) {
                    items = ArrayList()
                } else {
                    items?.clear()
                }
                if (model.list != null && model.list!!.size > 0) {
                    items = model.list as MutableList<LiveModel0>
                    val nodeName = model.params3
                    // Passes the node name from params3 to the hosting InfoNodeActivity; any
                    // exception from that call is ignored.
                    if (context != null && context is InfoNodeActivity) {
                        try {
                            (context as InfoNodeActivity).onStatus("vm live list fragment0", nodeName)
                        } catch (e: Exception) {
                        }
                    }
                    // Header goes in before the adapter is built, so the header sits at index 0
                    // and decorationPosition 0 describes it.
                    addSortHeader()
                    decorationPosition = 0
                    initStaggeredLoadMoreList(getModel2()?.listView, pageStep, LiveModel0())
                    adapter = LiveListFragment0Adapter(context, items, this)
                    getModel2()?.listView?.setAdapter(adapter)
                    updateDecoration(items!!)
                    Logger.log("WITH_DATA_SUCCESSFUL  end  ")
                    // Re-enables the load-more that refresh switched off.
                    if (getModel2() != null && getModel2()?.listView != null) {
                        getModel2()?.listView?.normalToLoadMore = true
                    }
                } else {
                    ToastUtil.getInstance().showShortToastBottom("暂无相关内容")
                    initStaggeredLoadMoreList(getModel2()?.listView, pageStep, LiveModel0())
                    initListWithPlaceholders()
                }
            }
            // Failed load: a non-empty status other than "0" is shown with its error message,
            // status "0" gets the "no content" toast, an empty status shows nothing, and the list
            // always goes back to placeholders.
            0 -> {
                Logger.log("WITH_DATA_FAILED 000 ${model}")
                getBatmanCallback()?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, null, null)
                if (model == null) return false
                model as LiveModel0
                if ("0" != model.status) {
                    if (!StringHelper.isEmpty(model.status)) {
                        ToastUtil.getInstance().showShortToastBottom("${model.status}:${model.msgError}")
                    }
                } else {
                    ToastUtil.getInstance().showShortToastBottom("暂无相关内容")
                }
                Logger.log("WITH_DATA_FAILED end ")
                initStaggeredLoadMoreList(getModel2()?.listView, pageStep, LiveModel0())
                initListWithPlaceholders()
            }
            // Load-more result: the list view receives the new rows, or null when the page is
            // empty. A null payload skips completeLoadMore entirely.
            5 -> {
                if (model != null) {
                    model as LiveModel0
                    if (model.list != null && model.list!!.size != 0) {
                        if (model.list != null && model.list!!.size > 0) {
                            getModel2()?.listView?.completeLoadMore(page, model.list)
                        } else {
                            getModel2()?.listView?.completeLoadMore(page, null)
                        }
                    } else {
                        getModel2()?.listView?.completeLoadMore(page, null)
                    }
                }
            }
            // Load-more with nothing returned: the list view gets null for this page.
            6 -> {
                getModel2()?.listView?.completeLoadMore(page, null)
            }
            // Sent by zanLive after a like changes; without a position the whole list is redrawn.
            10991 -> {
                val position = if (message != null) {
                    message.getData()?.getInt("position")
                } else {
                    null
                }
                if (position != null) {
                    adapter?.notifyItemChanged(position)
                } else {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        return false
    }

    /**
     * Inserts the sort header row (view type 235) at index 0, labelled with the selected option.
     * It does nothing when there are no options or no rows.
     */
    fun addSortHeader() {
        if (orderOptions.size == 0) return
        if (items != null && items!!.size > 0) {
            val headerModel = LiveModel0()
            headerModel.viewType = 235
            headerModel.params1 = orderOptions[selectedIndex].params1
            items?.add(0, headerModel)
        }
    }

    /**
     * Adjusts a like count kept as text: flag 0 subtracts one, flag 1 adds one. For example, "5"
     * with flag 0 gives "4", "1" with flag 0 gives "" (zero or less shows as blank), and "5" with
     * flag 1 gives "6". Text that does not parse as an Int, or any other flag, gives "".
     */
    fun adjustZanCount(num: String?, flag: Int): String {
        if (flag == 0) {
            try {
                val currentNum = StringHelper.toNonNullString(num).toInt()
                val newNum = currentNum - 1
                return if (newNum <= 0) "" else "$newNum"
            } catch (e: Exception) {
            }
        } else if (flag == 1) {
            try {
                val currentNum = StringHelper.toNonNullString(num).toInt()
                val newNum = currentNum + 1
                return "$newNum"
            } catch (e: Exception) {
            }
        }
        return ""
    }

    /**
     * Routes adapter clicks by tag: the like button, the filter header and a live item each lead
     * to their own action.
     */
    override fun adapterInterface0(tag: Any?, position: Any?, view: Any?) {
        super.adapterInterface0(tag, position, view)
        if (tag == "dozan1223") {
            if (position == null) return
            var pos = -1
            // A position that is not an Int becomes -1 and is ignored.
            try { pos = position as Int } catch (e: Exception) { pos = -1 }
            if (pos == -1) return
            zanLive(pos)
        } else if (tag == "HolderFilter") {
            // The header view is the popup's anchor; the current selectedIndex is passed in so the
            // menu shows the active choice.
            showSortPopup(view as View, selectedIndex, orderOptions, FanPopupUtil.Location.NodeLiveOrder)
            if (fromMap) {
                EventTracker.trackEvent(R.string.map016, "点击筛选")
            }
        } else if (tag == "HolderLive0") {
            if (fromMap) {
                EventTracker.trackEvent(R.string.map016, "点击列表")
                EventTracker.trackEventWithValue(R.string.map016, "点击节点", nodeId)
            }
            if (context != null && position != null) {
                val pos = position as Int
                val nodeName = if (context is InfoNodeActivity) "此刻" else ""
                // Stores 77 under "codeWhere" in the app preferences before leaving for the detail
                // screen.
                context!!.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("codeWhere", 77).apply()
                val model = items?.get(pos)
                val info = Info()
                info.setPosition_(pos)
                info.setLive_id(model?.idString)
                info.setDetail_content(model?.title)
                info.setUser_name(model?.userName)
                info.setAvatarurl(model?.avatar)
                info.setZan(model?.numZan)
                info.setIsZan(model?.statusZan)
                info.setVideoUrl(model?.videoUrl)
                // Only the first picture of the item is passed along: the original URL, a "-600"
                // variant of it, and its width and height.
                if (model != null && model.list != null && model.list!!.size > 0) {
                    val pic = model.list!![0]
                    info.setImgOrigin(pic.url)
                    info.setImg0("${pic.url}-600")
                    info.setWidLivePic(pic.pic1Wid)
                    info.setHeiLivePic(pic.pic1Hei)
                }
                FromPageTracker().recordFrom(context)
                // Request code 1 is what onActivityResult checks for to accept the returned like
                // state.
                IntentUtil.startLiveDetailForResultWithTag(context, info, 1, nodeName)
            }
        }
    }

    /**
     * Removes every existing item decoration, from the last index down to 0 so the remaining
     * indices stay valid, then adds one new Decoration1 built from decorationPosition, the list
     * size and spanCount. Without the removal, decorations would pile up on each reload.
     */
    fun updateDecoration(data: MutableList<LiveModel0>) {
        val decoration = Decoration1(decorationPosition, data.size, spanCount)
        val decorationCount = getModel2()?.listView?.itemDecorationCount ?: 0
        if (decorationCount > 0) {
            for (i in decorationCount - 1 downTo 0) {
                getModel2()?.listView?.removeItemDecorationAt(i)
            }
        }
        getModel2()?.listView?.addItemDecoration(decoration)
    }
}
