/*
 * Drives a map-strategy list screen: it reads launch arguments, shows a staggered grid with
 * pull-to-refresh, paging, an optional search box and an optional banner ad, and opens a detail
 * screen when an item is tapped. bindArguments and setFromPersonFlags must run before onCreate,
 * which reads those fields to lay out views and start the first refresh. refresh and the load-more
 * listener both call onEvent2 with a page number. onEvent2 builds a request model for
 * LazyMapStrategyData, whose results come back through helper to handleMessage. handleMessage
 * fills mapList, which the adapter and the item decoration are built from.
 */
package com.lorvinix.viewmodel.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyListFragmentBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.BaseData
import com.mvc.data.LazyMapStrategyData
import com.mvc.util.KeyboardUtils
import com.mvc.util.ad.BaseAdUtil
import com.mvc.util.ad.BannerAdHelper
import com.mvc.view.decoration.Decoration6
import com.lorvinix.adapter.LazyMapStrategyListAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ShareMapCodeUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.MapHistory
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.view.LazyMapStrategyListActivity
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.loadmore.BaseLoadMoreRecyclerView
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import unnamed.AppConfig

/**
 * Acts as the view model, the adapter's tap target and the banner's callback. binding, context,
 * helper, dataHelper and page are used here but not declared in this class.
 */
class LazyMapStrategyListViewModel(context: Context?, userSession: UserSession?) : BaseViewModel<Any, LazyMapStrategyListFragmentBinding>(context, userSession), BaseRecyclerViewAdapter1023.AdapterInterface, BaseAdUtil.BaseAdInterface {
    /**
     * Created by the first onEvent2 call and reused for every later request, so its callback is
     * registered only once.
     */
    var data: LazyMapStrategyData? = null

    /**
     * 广告管理类
     */
    var adManager: BannerAdHelper? = null
    /**
     * Rebuilt by fillPlaceholders and by a non-refreshing success in handleMessage, each time
     * around whatever mapList holds at that moment.
     */
    var adapter: LazyMapStrategyListAdapter? = null
    private var shareUtil: ShareMapCodeUtil? = null
    /**
     * Backing list for the grid. It is cleared or replaced on each load and reordered by the
     * move-to-top methods.
     */
    var mapList: MutableList<MapModel>? = null
    /**
     * Set by the search key and consumed by the next refresh, which turns it into withSearchResult
     * so that later taps are also tracked as search-result clicks.
     */
    var searching = false
    var withSearchResult = false
    /**
     * If this is true when a success message arrives, handleMessage only notifies the existing
     * adapter instead of rebuilding the grid. refresh clears it.
     */
    var refreshing = false
    var pageType: String? = null
    /**
     * Read only in onCreate, so setFromPersonFlags must run before it for this to suppress the
     * banner.
     */
    var hideAd = false
    var cid: String? = null
    var fromPersonPage = false
    /**
     * These three spacing fields are filled from dimension resources in onCreate and passed to
     * Decoration6. Until then they keep these defaults.
     */
    var gapTiny = 0
    var gapSmall = 0
    var spacing = 1
    var showKeyboard: String? = null
    var keyword: String? = null
    var customType: String? = null
    var intentUid: String? = ""
    var topType: String? = ""
    /**
     * Span count for the grid on a full load. onCreate sets it to 3, while placeholders use a
     * single column instead.
     */
    var columnCount = 3
    /**
     * Lets the very first refresh skip the refresh analytics event; refresh sets it to false.
     */
    var firstLoad = true

    /** 被点击的下标  */
    var selectedIndex = -1
    /**
     * onCreate applies its own list padding only for an explicit false. A null value leaves the
     * layout's padding as it is.
     */
    var paddingEnabled: Boolean? = false
    var searchTextWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }
        // Keeps keyword in step with the input on every edit. Empty text hides mapLayout and
        // restores the hint; any text shows mapLayout and blanks the hint.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            keyword = binding?.searchInput?.text?.toString()
            if (StringHelper.isEmpty(s.toString())) {
                binding?.mapLayout?.visibility = View.GONE
                binding?.searchInput?.hint = context!!.resources.getString(R.string.mapsearch0)
            } else {
                binding?.mapLayout?.visibility = View.VISIBLE
                keyword = binding?.searchInput?.text?.toString()
                binding?.searchInput?.hint = ""
            }
        }

        override fun afterTextChanged(s: Editable) {
            val content = s.toString()
            StringHelper.isEmpty(content)
        }
    }

    /**
     * Returns the screen to its no-search state. Setting empty text also fires the watcher, and
     * mapList is emptied in place before the adapter is notified.
     */
    fun resetSearch() {
        withSearchResult = false
        KeyboardUtils.hideKeyboard(context)
        keyword = ""
        binding?.searchInput?.setText("")
        binding?.mapLayout?.visibility = View.GONE
        binding?.countText?.text = ""
        mapList?.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Opens a new list screen with the "showkeyboard0" extra set to "1", after recording the
     * search-button event.
     */
    fun openSearchPage() {
        AnalyticsUtil.instance.trackEvent(R.string.map008, "点击搜索按钮")
        AnalyticsUtil.instance.recordEvent(R.string.map008, "点击搜索按钮")
        val intent = Intent()
        intent.setClass(context!!, LazyMapStrategyListActivity::class.java)
        intent.putExtra("showkeyboard0", "1")
        context?.startActivity(intent)
    }

    override fun onAdClose() {}
    /**
     * Once the ad is ready, the title and header are hidden and the banner is destroyed. onAdShow
     * makes the title visible again.
     */
    override fun onAdReady() {
        binding?.titleText?.visibility = View.GONE
        binding?.headerLayout?.visibility = View.GONE
        adManager?.destroyBanner()
    }

    override fun onAdShow() {
        binding?.titleText?.visibility = View.VISIBLE
    }

    /**
     * Called from onCreate only when topType makes the search box visible.
     */
    fun bindSearchInput() {
        binding?.searchInput?.addTextChangedListener(searchTextWatcher)
        // Reacts to the keyboard's search action or an Enter key event and consumes it by
        // returning true; other keys return false. For a non-empty keyword, text that shareUtil
        // recognises as a map link ends here. Anything else, including when shareUtil is null,
        // starts a search.
        binding?.searchInput?.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                keyword = binding?.searchInput?.text?.toString()
                if (!StringHelper.isEmpty(keyword)) {
                    var isMapLinkText: Boolean? = null
                    if (shareUtil != null) {
                        isMapLinkText = shareUtil!!.isMapLinkText(keyword)
                    }
                    if (isMapLinkText == true) {
                        " - - - LazyMap List Activity  搜索  确定 地图id  ， return return ：$keyword"
                    } else {
                        searching = true
                        // A search drops the launch cid, so the request built in onEvent2 carries
                        // an empty idString.
                        if (!StringHelper.isEmpty(cid)) cid = ""
                        refresh()
                    }
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Stores the binding and launch arguments and must run before onCreate. keyword ends up
     * holding the StringHelper.normalize result, because the second assignment overwrites the raw
     * value.
     */
    fun bindArguments(binding: LazyMapStrategyListFragmentBinding?, paddingEnabled: Boolean?, topType: String?, showKeyboard: String?, cid: String?, keyword: String?, customType: String?, intentUid: String?) {
        this.binding = binding
        this.paddingEnabled = paddingEnabled
        this.topType = topType
        this.showKeyboard = showKeyboard
        this.cid = cid
        this.keyword = keyword
        this.customType = customType
        this.intentUid = intentUid
        this.keyword = StringHelper.normalize(keyword)
        val debug = " topType0=" + this.topType + "  showkeyboard0=" + this.showKeyboard + "  cid=" + this.cid + "  keyword=" + this.keyword + "  intentUid=" + this.intentUid + "  ,zidingyi=" + this.customType + " "
    }

    /**
     * Installs a new vertical staggered layout manager with colum spans and wires load-more
     * paging. It is called again with one column for placeholders and with columnCount on a fresh
     * load.
     */
    fun <T> initRecyclerView(listView: RecyclerViewLoadMore0<T>?, colum: Int, model: T?) {
        val layoutManager: RecyclerView.LayoutManager = StaggeredGridLayoutManager(colum, StaggeredGridLayoutManager.VERTICAL)
        listView?.setHasFixedSize(true)
        listView?.layoutManager = layoutManager
        listView?.setLimitNumber(5, colum)
        listView?.initParams()
        listView?.initMoreModel(model)
        listView?.setLoadmoreListener(object : BaseLoadMoreRecyclerView.LoadmoreListener<T> {
            override fun onRowChanged(row: Int) {}
            override fun onColumnChanged(column: Int) {}
            override fun onLoadStateChanged(loading: Boolean) {}
            // Syncs page with the page number the list reports once a load-more finishes.
            override fun onLoadMoreComplete(page: Int, datas: List<T>?) {
                this@LazyMapStrategyListViewModel.page = page
            }

            // Requests the next page with event code 23. Page 1 belongs to refresh, so a page that
            // would become 1 (from 0) is bumped to 2. After a refresh, page 1 becomes 2, then 3 on
            // the next scroll.
            override fun onLoadMore(page: Int, datas: List<T>?) {
                this@LazyMapStrategyListViewModel.page++
                if (this@LazyMapStrategyListViewModel.page == 1) this@LazyMapStrategyListViewModel.page = 2
                AnalyticsUtil.instance.trackEvent(R.string.map008, "底部加载下一页")
                AnalyticsUtil.instance.recordEvent(R.string.map008, "底部加载下一页")
                logDebug(" 底部加载下一页 pageCurrent=" + this@LazyMapStrategyListViewModel.page)
                this@LazyMapStrategyListViewModel.onEvent2(23, this@LazyMapStrategyListViewModel.page)
            }

            override fun onPageChanged(page: Int) {}
            override fun onLoadEnabledChanged(enabled: Boolean) {}
        })
    }

    /**
     * 从详情返回后，将点击的条目移到顶部并整理已看标记
     */
    fun refreshIfNeeded() {
        // Order matters here. moveSelectedToTop first marks the tapped item as seen at index 0, so
        // clearKanguoFlags then counts it among the five flags it keeps.
        if (MapHistory().isDetailEnabled) {
            MapHistory().detailState = 0
            moveSelectedToTop()
            clearKanguoFlags()
        }
    }

    /**
     * 只保留前 5 个已看标记，其后的清除
     */
    fun clearKanguoFlags() {
        if (mapList == null || mapList!!.size == 0) return
        // Example: with "1" at indices 0, 2, 3, 6, 7, 9 and 11, the first five keep their flag and
        // those at 9 and 11 are cleared. Items without the flag are never touched. A null or empty
        // list returns early without notifying the adapter.
        var count = 0
        for (j in 0 until mapList!!.size) {
            val model = mapList!![j]
            if (5 == count) {
                if ("1" == model.kanguo) {
                    model.kanguo = ""
                    mapList!![j] = model
                }
            } else {
                if ("1" == model.kanguo) {
                    count++
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 置顶内容
     */
    fun moveToTop(dataItem: MapModel, position: Int) {
        if (mapList == null || mapList!!.size == 0) return
        // Finds the first entry whose idString equals dataItem's. That entry is removed and
        // dataItem itself is inserted at 0 with kanguo "1" and genxin "0". With no match, neither
        // the list nor dataItem changes.
        var id = dataItem.idString
        var i = -1
        val count: Int = mapList!!.size
        for (j in 0 until count) {
            val idItem = mapList!![j].idString
            if (id.equals(idItem)) {
                i = j
                dataItem.kanguo = "1"
                dataItem.genxin = "0"
                break
            }
        }
        if (i != -1) {
            mapList!!.removeAt(i)
            mapList!!.add(0, dataItem)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only MapModel items react. position is cast straight to Int and kept in selectedIndex, which
     * moveSelectedToTop later uses via refreshIfNeeded.
     */
    override fun adapterInterface0(item: Any?, position: Any?, obj: Any?) {
        if (item is MapModel) {
            AnalyticsUtil.instance.trackEvent(R.string.map008, "点击列表")
            AnalyticsUtil.instance.recordEvent(R.string.map008, "点击列表")
            if (withSearchResult) {
                AnalyticsUtil.instance.trackEvent(R.string.map008, "点击列表_搜索结果")
                AnalyticsUtil.instance.recordEvent(R.string.map008, "点击列表_搜索结果")
            }
            selectedIndex = position as Int
            logDebug("withSearchResult  = $withSearchResult")
            logDebug("id                =" + item.idString)
            logDebug("zidingyi          = $customType")
            logDebug("type              = " + item.type)
            logDebug("intentUid         = $intentUid")
            helper?.loadUserToken()
            val userToken = helper?.userTokenValue
            // False for a blank intentUid; otherwise true only when it equals the user token
            // loaded just above.
            val isMine = if (StringHelper.isBlank(intentUid)) false else intentUid!! == userToken
            val tag = " - - - - click item : from_persion_page =$fromPersonPage"
            if (fromPersonPage) {
                " - - - - click item : self_data         =$isMine"
                // On a person page showing someone else's maps, the item type is rewritten to
                // "myPlayMap" before the item goes to the detail screen.
                if (!isMine) {
                    item.type = "myPlayMap"
                    AnalyticsUtil.instance.trackEventValue(R.string.cgtj6, "地图_Detail", "publish" + "_其它")
                } else {
                    AnalyticsUtil.instance.trackEventValue(R.string.cgtj6, "地图_Detail", "publish" + "_我")
                }
            }
            // The detail screen receives customType under "iswodeditu" and the tapped model under
            // "model".
            val intent = Intent()
            intent.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
            intent.putExtra("iswodeditu", customType)
            intent.putExtra("model", item)
            context?.startActivity(intent)
            // overridePendingTransition(0, 0) turns off the transition animation. The cast
            // requires context to be an Activity.
            if (context != null) {
                (context as Activity).overridePendingTransition(0, 0)
            }
        }
    }

    fun moveSelectedToTop() {
        // The bounds check makes -1, or an index left over from a longer list, a no-op. Example:
        // with selectedIndex 4 in ten items, that item moves to 0 and the old entries 0..3 shift
        // to 1..4.
        if (mapList == null || mapList!!.size == 0 || selectedIndex < 0 || selectedIndex >= mapList!!.size)return
        val item = mapList!![selectedIndex]
        val id = item.idString
        var idItem: String?
        var i = -1
        val count = mapList!!.size
        for (j in 0 until count) {
            idItem = mapList!![j].idString
            if (id.equals(idItem)) {
                i = j
                item.kanguo = "1"
                item.genxin = "0"
                break
            }
        }
        if (i != -1) {
            mapList!!.removeAt(i)
            mapList!!.add(0, item)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Must be called before onCreate, because hideAd is only read there. fromPersonPage also
     * silences the empty-result toasts and changes tap handling.
     */
    fun setFromPersonFlags(fromPersonPage: Boolean, hideAd: Boolean) {
        this.fromPersonPage = fromPersonPage
        this.hideAd = hideAd
    }

    /**
     * Switches the grid to one column and fills it with placeholder rows. Used on failure, for
     * empty results inside PersionActivity, and at start for the myall type.
     */
    fun showPlaceholders() {
        initRecyclerView(binding?.listView, 1, MapModel())
        fillPlaceholders()
    }

    /**
     * event is 22 from refresh and 23 from load-more, and it travels in model.code. keyword and
     * cid become the model's name and idString.
     */
    override fun onEvent2(event: Int, pageNow: Int) {
        if (data == null) {
            data = LazyMapStrategyData()
            data?.setCallback(object : BaseData.CallbackData<MapModel?> {
                override fun onStatus(status: Int, t: MapModel?) {
                    // Each status and its model are forwarded through helper with dataHelper.
                    // handleMessage then switches on a what code and reads the model from the
                    // "info" serializable.
                    helper?.sendSerializableMessage(t, dataHelper, status)
                }

                override fun onFinish() {}
                override fun onResult(arg0: Int, arg1: MapModel?, arg2: String?) {}
            })
        }
        val model = MapModel()
        model.pageNowInt = pageNow
        model.params1 = ""
        model.code = event
        model.name = keyword
        model.idString = cid
        // customType is matched exactly here, while onCreate compares it ignoring case. The two
        // custom types add the user token as uid and return early; any other value uses the
        // general request.
        when (customType) {
            "map_zidingyi_city" -> {
                model.uid = helper?.userToken
                data?.getDataFromNet_city(model)
                return
            }
            "map_zidingyi_myall" -> {
                model.uid = helper?.userToken
                data?.getDataFromNet_my_all(model, intentUid, "publish", false)
                return
            }
        }
        data?.getDataFromNet(helper, null, null, model)
    }

    // 0：加载失败，1：加载成功，5、6：加载更多
    override fun handleMessage(msg: Message?): Boolean {
        val o = msg?.data?.getSerializable("info")
        when (msg?.what) {
            // On failure the spinner stops and the count text is reset. If no model came back, it
            // returns before showing placeholders. A non-empty status other than "0" is toasted
            // with its error text; "0" shows the no-content toast unless on a person page.
            0 -> {
                binding?.refreshLayout?.isRefreshing = false
                binding?.countText?.text = context!!.resources.getString(R.string.mapsearchdes1)
                logDebug("WITH_DATA_FAILED 000 $o")
                if (o == null) return false
                val data = o as MapModel
                if ("0" != data.status) {
                    if (!StringHelper.isEmpty(data.status)) {
                        ToastUtil.getInstance().showShortToastBottom(data.status + ":" + data.msgError)
                    }
                } else {
                    if (!fromPersonPage) {
                        ToastUtil.getInstance().showShortToastBottom("暂无相关内容")
                    }
                }
                logDebug("WITH_DATA_FAILED end   ")
                showPlaceholders()
            }
            1 -> {
                binding?.refreshLayout?.isRefreshing = false
                logDebug("WITH_DATA_SUCCESSFUL  0000  ")
                if (o == null) return false
                val user = o as MapModel?
                if (mapList == null) {
                    mapList = ArrayList()
                } else {
                    mapList?.clear()
                }
                // Example: a countNum of 42 fills mapsearchdes0 with 42, while null or 0 shows
                // mapsearchdes1 instead.
                val countNum = user!!.countNum
                if (countNum != null && countNum != 0) {
                    val msg0 = context!!.resources.getString(R.string.mapsearchdes0)
                    val msg1 = String.format(msg0, countNum)
                    binding?.countText?.text = msg1
                } else {
                    binding?.countText?.text = context!!.resources.getString(R.string.mapsearchdes1)
                }
                if (user.list != null && user.list!!.size > 0) {
                    // A non-empty result makes mapList refer to the response's own list object, in
                    // place of the list cleared just above.
                    mapList = user.list as MutableList<MapModel>
                    // While refreshing, only the existing adapter is notified. Otherwise the grid
                    // is set up again with columnCount and a new adapter is built around mapList.
                    if (refreshing) {
                        MapHistory().detailState = 0
                        adapter?.notifyDataSetChanged()
                    } else {
                        this.initRecyclerView(binding?.listView, columnCount, MapModel())
                        adapter = LazyMapStrategyListAdapter(context, mapList, this)
                        binding?.listView?.adapter = adapter
                    }
                    logDebug("WITH_DATA_SUCCESSFUL  end  ")
                    applyDecoration(mapList)
                    // Load-more is turned on only above nine items: 10 items enable it, while 9
                    // leave it off as refresh set it.
                    if (mapList!!.size > 9) {
                        binding?.listView?.normalToLoadMore = true
                    }
                } else {
                    // An empty result shows placeholders only inside PersionActivity, and toasts
                    // unless on a person page.
                    if (context != null && context is PersionActivity) {
                        showPlaceholders()
                    }
                    if (!fromPersonPage) {
                        ToastUtil.getInstance().showShortToastBottom("暂无相关内容")
                    }
                }
                // Every success with a model hides the keyboard, whether or not the list was
                // empty.
                KeyboardUtils.hideKeyboard(context)
            }
            // An empty page is passed to completeLoadMore as null. A missing model skips the call
            // entirely.
            5 -> {
                if (o != null) {
                    val userLoad = o as MapModel
                    binding?.listView?.completeLoadMore(page, if (userLoad.list == null || userLoad.list!!.size <= 0) null else userLoad.list)
                }
            }
            6 -> {
                binding?.listView?.completeLoadMore(page, null)
            }
        }
        // Every path returns false, including the early returns above.
        return false
    }

    /**
     * Expects bindArguments to have set the binding and arguments already. Sets up sharing,
     * refresh, spacing, search and columns, then starts the first load and finally the banner.
     */
    override fun onCreate() {
        super.onCreate()
        shareUtil = ShareMapCodeUtil(context)
        shareUtil?.callback = helper
        var isBannerAdEnabked: Boolean? = null
        initRefreshLayout(binding?.refreshLayout)
        // Caches the decoration gaps (5dp, 15dp, 6dp) for later Decoration6 instances.
        gapSmall = context!!.resources.getDimension(R.dimen.dp5).toInt()
        spacing = context!!.resources.getDimension(R.dimen.dp15).toInt()
        gapTiny = context!!.resources.getDimension(R.dimen.dp6).toInt()
        //padding
        if (paddingEnabled == false) {
            // Pads the list 15dp left, 6dp top, 5dp right and none at the bottom.
            val top = context!!.resources.getDimension(R.dimen.dp6).toInt()
            val left = context!!.resources.getDimension(R.dimen.dp15).toInt()
            val right = context!!.resources.getDimension(R.dimen.dp5).toInt()
            binding?.listView?.setPadding(left, top, right, 0)
        }
        val messege = "  oncreate  showkeyboard0 =$showKeyboard  "
        /** topType 为 e 时显示搜索框 */
        var firstLoadFlag = true
        // topType "e" in any case shows the search box instead of the subtitle.
        if ("e".equals(topType, ignoreCase = true)) {
            binding?.subtitleText?.visibility = View.GONE
            binding?.searchInput?.visibility = View.VISIBLE
            val top = "  oncreate  topType0 =" + topType + "  keyword =" + keyword + "  "
            bindSearchInput()
            // With showKeyboard "1", the input is prefilled with keyword and focused. The first
            // load then runs only for a non-empty keyword or cid "0"; otherwise the screen waits
            // for a search. In every other case the first load runs.
            if ("1".equals(showKeyboard, ignoreCase = true)) {
                binding?.searchInput?.setText(keyword)
                binding?.searchInput?.isFocusable = true
                binding?.searchInput?.isFocusableInTouchMode = true
                binding?.searchInput?.requestFocus()
                val getKeyWord = "  keyword =" + keyword + " "
                // 关键字不为空，或 cid 为 0 时才刷新
                if (!StringHelper.isEmpty(keyword)) {
                    val getKeyWord0 = "  keyword 00 =" + keyword + " "
                    firstLoadFlag = true
                } else if ("0" == cid) {
                    firstLoadFlag = true
                } else {
                    firstLoadFlag = false
                }
            }
        } else {
            binding?.subtitleText?.visibility = View.VISIBLE
            binding?.searchInput?.visibility = View.GONE
        }

        // The myall type hides the sort, empty and count views, and starts with placeholders
        // before the first load.
        if ("map_zidingyi_myall".equals(customType, ignoreCase = true)) {
            binding?.sortLayout?.visibility = View.GONE
            binding?.emptyLayout?.visibility = View.GONE
            binding?.countText?.visibility = View.GONE
        }

        columnCount = 3
        initRecyclerView(binding?.listView, columnCount, MapModel())

        if ("map_zidingyi_myall".equals(customType, ignoreCase = true)) {
            showPlaceholders()
        }

        if (firstLoadFlag) {
            // The spinner is turned on before the first refresh; success, failure or a missing
            // network stops it.
            binding?.refreshLayout?.isRefreshing = firstLoadFlag
            refresh()
        }
        if (hideAd) {
            val message = "  oncreate  hideAd_Anyway =$hideAd  ,, 不显示广告  "
        } else {
            // The banner helper is created once, in the header layout, with this as its callback.
            if (adManager == null) {
                adManager = BannerAdHelper(context, binding?.headerLayout, null)
                adManager?.setAdInterface(this)
                isBannerAdEnabked = adManager?.shouldShowMaplistTop()
                // The banner shows only when the helper allows it and AppConfig.analyticsEnabled
                // is off.
                if (AppConfig.analyticsEnabled) isBannerAdEnabked = false
                if (isBannerAdEnabked == true) adManager?.showChuanshanjiaBanner(
                    15, "YOUR_AD_SLOT_ID", "地图列表top")
            }
        }
    }

    override fun refresh() {
        val networkAvailable = helper?.isNetworkAvailable(context!!)
        // With no network, no request is made; the spinner is stopped after one second.
        if (!networkAvailable!!) {
            ToastUtil.getInstance().showNoNetworkToast()
            binding?.listView?.postDelayed(object : Runnable {
                override fun run() {
                    binding?.refreshLayout?.isRefreshing = false
                }
            }, 1000)
            return
        }
        // At most one flag is consumed per call, so a search, the first load or a refreshing
        // reload each skip the plain refresh event.
        if (searching) {
            withSearchResult = true
            searching = false
            AnalyticsUtil.instance.trackEvent(R.string.map008, "搜索")
            AnalyticsUtil.instance.recordEvent(R.string.map008, "搜索")
        } else if (firstLoad) {
            firstLoad = false
        } else if (refreshing) {
            refreshing = false
        } else {
            AnalyticsUtil.instance.trackEvent(R.string.map008, "刷新")
            AnalyticsUtil.instance.recordEvent(R.string.map008, "刷新")
        }
        // Load-more stays off until a success with more than nine items turns it back on. page
        // restarts at 1 and the request uses event 22.
        binding?.listView?.normalToLoadMore = false
        page = 1
        onEvent2(22, page)
    }

    fun removeExtraDecorations() {
        // A missing list counts as zero decorations.
        val count = binding?.listView?.itemDecorationCount ?: 0
        if (count > 0) {
            // Decorations are removed from the last index down, so every one of them goes.
            for (i in count - 1 downTo 0) {
                binding?.listView?.removeItemDecorationAt(i)
            }
        }
    }

    /**
     * Loops over 0..8 to make nine placeholder models marked viewType 256, then gives them a new
     * adapter and decoration.
     */
    fun fillPlaceholders() {
        if (mapList == null) {
            mapList = ArrayList()
        } else {
            mapList?.clear()
        }
        for (i in 0..8) {
            val model = MapModel()
            model.viewType = 256
            mapList?.add(model)
        }
        adapter = LazyMapStrategyListAdapter(context, mapList, this)
        binding?.listView?.adapter = adapter
        applyDecoration(mapList!!)
    }

    /**
     * Does nothing for a null or empty list. Otherwise every existing decoration is removed first,
     * so exactly one Decoration6, built with the current list size, stays attached.
     */
    fun applyDecoration(list: List<MapModel?>?) {
        if (list == null || list.size == 0) return
        val itemDecoration: RecyclerView.ItemDecoration = Decoration6(list.size, gapSmall, spacing, gapTiny)
        val count = binding?.listView?.itemDecorationCount ?: 0
        if (count > 0) {
            for (i in count - 1 downTo 0) {
                binding?.listView?.removeItemDecorationAt(i)
            }
        }
        binding?.listView?.addItemDecoration(itemDecoration)
    }

    /**
     * Ignores its message, so every logDebug call produces no output.
     */
    fun logDebug(message: String?) {}
}
