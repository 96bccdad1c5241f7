/*
 * Shows a paged list of map items for one user id and rebuilds it from network results. onCreate
 * shows placeholder rows, and refresh or refreshOnce calls onEvent2, which asks
 * LazyMapStrategyData for page 1. Results come back as Messages to handleMessage, which replaces
 * `items`, builds a new adapter on the recycler view from model2 and rebuilds the item decoration.
 * Load-more pages are handed to completeLoadMore instead. Adapter clicks return through
 * adapterInterface0 and open a create-map or detail screen. onCreate reads intentUid and loaded,
 * so initParams must run before it for a fetch to start.
 */
package com.lorvinix.viewmodel.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyListFragment0512Binding
import com.mvc.activity.HomepageActivity2
import com.mvc.data.BaseData
import com.mvc.data.LazyMapStrategyData
import com.mvc.view.decoration.Decoration6
import com.lorvinix.adapter.LazyMapStrategyListAdapter
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.map.MapDialogController
import com.lorvinix.view.LazyMapStrategyActivity_CreateMap
import com.lorvinix.view.LazyMapStrategyActivity_List_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.view.PersionActivity
import unnamed.AppConfig
import java.io.Serializable

/**
 * T and B are passed straight to ModelBasePresenter; this class fixes the binding type and uses
 * MapModel as the row model.
 */
class MapStrategyListFragment<T, B>(
    context: Context?,
    userSession: UserSession?,
    binding: LazyMapStrategyListFragment0512Binding?
) :
    ModelBasePresenter<T, B, LazyMapStrategyListFragment0512Binding, MapModel>(
        context,
        userSession,
        binding
    ) {

    /**
     * Created on the first onEvent2 call and reused for every later request, so its callback is
     * registered only once.
     */
    var mapData: LazyMapStrategyData? = null
    var adapter: LazyMapStrategyListAdapter? = null
    /**
     * Guards refreshOnce so the first fetch happens once. initParams sets it from theDataOk, and
     * onCreate fetches at once only when it is true.
     */
    var loaded = false
    var ownOnly: Boolean = false
    /**
     * idString and name below are copied into each request model that onEvent2 builds.
     */
    var idString: String? = null
    /**
     *@ param from_persion_page =0    判断是不是个人页
     */
    var fromPersionPage = false

    var name: String? = null
    /**
     *@ param with_create_map =0    判断是不是个人页 或者是 从我的地图 启动
     */
    var withCreateMap = false

    /**
     * Set in onCreate and sent as the "iswodeditu" extra on item clicks, except for items whose
     * type is "playMap".
     */
    var customType: String? = null
    /**
     * Pixel sizes read from dimensions in onCreate and passed to Decoration6 by updateDecoration.
     */
    var spacing: Int = 0
    var spacingSmall: Int = 0
    /**
     * A blank value stops onCreate and refresh from requesting data. A click compares it with the
     * user token to tell the user's own list from someone else's.
     */
    var intentUid: String? = ""
    var intentExtra: String? = ""
    var classify: String? = ""
    var extra: String? = ""
    var pageSize = 30
    /**
     * Adapter position of the last clicked MapModel. The position argument is cast to Int, so any
     * other type throws.
     */
    var clickedPosition: Int = -1
    /**
     * uid and listType are only stored by setUidAndListType. Requests use intentUid instead.
     */
    var uid: String? = ""
    var listType: String? = ""

    /**
     * Inserts a view-type 284 model at index 0 so it sits above the data rows, creating `items`
     * first if needed. Any exception is swallowed, leaving the list unchanged.
     */
    fun addHeaderModel() {
        try {
            if (items == null) {
                items = ArrayList<MapModel>()
            }
            val mapModel = MapModel()
            mapModel.viewType = 284
            items?.add(0, mapModel)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Returns false when the binding or recycler view is missing. direction follows
     * View.canScrollVertically: negative checks upward, positive checks downward.
     */
    fun canRvScroll(direction: Int): Boolean {
        return model2?.recyclerViewLoadMoreA24?.canScrollVertically(direction) ?: false
    }

    /**
     * The old adapter is notified after clearing so it does not keep stale positions before being
     * replaced. The loop 0..8 is inclusive, so nine view-type 256 rows are added.
     */
    fun resetListWithPlaceholders() {
        if (items == null) {
            items = ArrayList<MapModel>()
        } else {
            items?.clear()
            adapter?.notifyDataSetChanged()
        }
        for (i in 0..8) {
            val mapModel = MapModel()
            mapModel.viewType = 256
            items?.add(mapModel)
        }
        adapter = LazyMapStrategyListAdapter(context, items, this)
        model2?.recyclerViewLoadMoreA24?.setAdapter(adapter)
        // The decoration is rebuilt for the nine placeholder rows so its item count matches the
        // new list.
        updateDecoration(items!!)
    }

    /**
     * The new adapter shows only this one-row list. `items` is not changed here.
     */
    fun showErrorState(viewType: Int, msgError: String?) {
        val newList: MutableList<MapModel> = ArrayList<MapModel>()
        val mapModel = MapModel()
        mapModel.viewType = viewType
        mapModel.msgError = msgError
        newList.add(mapModel)

        // Load-more is reinitialised with step 1 before the single row is bound.
        initStaggeredLoadMoreList(model2?.recyclerViewLoadMoreA24, 1, MapModel())
        adapter = LazyMapStrategyListAdapter(context, newList, this)
        model2?.recyclerViewLoadMoreA24?.setAdapter(adapter)
    }

    var mapDialog: MapDialogController? = null
    /**
     * The dialog controller is created on first use and reused afterwards.
     */
    fun showLoadingDialog() {
        if (mapDialog == null) mapDialog = MapDialogController(context)
        mapDialog?.showMapDialog(helper, "00")
    }

    fun refreshOnce() {
        if (!loaded) {
            loaded = true
            refresh()
        }
    }

    /**
     * A null or empty list returns early and leaves the current decorations in place. Decoration6
     * is given the row count, so it is rebuilt whenever the list is replaced.
     */
    fun updateDecoration(list: List<MapModel>?) {
        if (list == null || list.size == 0) return

        val decoration = Decoration6(list.size, spacingSmall, spanCount, spacing)
        val decNum = model2?.recyclerViewLoadMoreA24?.itemDecorationCount ?: 0
        try {
            if (decNum > 0) {
                // Decorations are removed from the highest index down so the remaining indices
                // stay valid. For example, with decNum 2, index 1 is removed and then index 0, and
                // exactly one decoration is left after the add.
                for (index in decNum - 1 downTo 0) {
                    model2?.recyclerViewLoadMoreA24?.removeItemDecorationAt(index)
                }
            }
            model2?.recyclerViewLoadMoreA24?.addItemDecoration(decoration)
        } catch (e: Exception) {
            log(" - - -forDecoration() , exe:" + e.toString())
        }
    }

    /**
     * The adapter sends either a String command or a clicked MapModel. Strings are compared
     * case-insensitively.
     */
    override fun adapterInterface0(o: Any?, position: Any?, view: Any?) {
        if (o is String) {
            // Placeholders appear at once, and the fetch is posted on the recycler view 1000 ms
            // later. If model2 is null, only the reset happens.
            if ("HolderReload".equals(o, true)) {
                resetList()
                if (model2 != null) {
                    model2?.recyclerViewLoadMoreA24?.postDelayed(object : Runnable {
                        override fun run() {
                            refresh()
                        }
                    }, 1000)
                }
                return
            }
            if ("HolderCreateMap".equals(o, true)) {
                if (helper == null) return

                helper?.loadUserToken()

                // The flow stops when the login check fails. Only HomepageActivity2,
                // PersionActivity and LazyMapStrategyActivity_List_Zdy hosts send an analytics
                // event, each with its own label.
                if (!helper!!.checkLoginAndRegister()) {
                    return
                }
                if (context != null) {
                    if (context is HomepageActivity2) {
                        AnalyticsUtil.getInstance().trackEvent(R.string.map_zdy_012, "创建地图", "我主页")
                    } else if (context is PersionActivity) {
                        AnalyticsUtil.getInstance().trackEvent(R.string.map_zdy_012, "创建地图", "我主页2")
                    } else if (context is LazyMapStrategyActivity_List_Zdy) {
                        AnalyticsUtil.getInstance().trackEvent(R.string.map_zdy_012, "创建地图", "我的地图列表")
                    }
                }
                val intent = Intent()
                // context!! throws if the presenter has no context.
                intent.setClass(context!!, LazyMapStrategyActivity_CreateMap::class.java)
                intent.putExtra("s", "test")
                context?.startActivity(intent)

                return
            }
        }
        if (o is MapModel) {
            clickedPosition = position as Int
            val model: MapModel = o

            log("id                =" + model.idString)
            log("zidingyi          = " + customType)
            log("type              = " + model.type)
            log("intentUid         = " + intentUid)
            helper?.loadUserToken()
            val userToken: String? = helper?.userTokenValue

            // True only when intentUid is non-empty and equals the token. For example, intentUid
            // "a" with token "a" gives true, while an empty intentUid gives false.
            var selfData: Boolean = false
            if (!StringHelper.isEmpty(intentUid)) {
                selfData = intentUid!! == userToken
            }
            var extraType: String? = customType
            if ("playMap" == model.type) {
                // A "playMap" item is opened with an empty "iswodeditu" extra, while customType
                // itself is kept for later clicks.
                extraType = ""
            } else {
                val fromPageText = " - - - - click item : from_persion_page =" + fromPersionPage

                // On a person page, another user's item has its type overwritten with "myPlayMap"
                // before it is serialized. The model is the same object held in the list, so the
                // list row keeps that new type.
                if (fromPersionPage) {
                    val selfDataText = " - - - - click item : self_data         =" + selfData
                    if (!selfData) {
                        model.type = "myPlayMap"
                        AnalyticsUtil.getInstance().trackEvent(R.string.cgtj6, "地图_Detail", "publish_其它")
                    } else {
                        AnalyticsUtil.getInstance().trackEvent(R.string.cgtj6, "地图_Detail", "publish_我")
                    }
                }
            }
            val intent = Intent()
            intent.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
            intent.putExtra("iswodeditu", extraType)
            intent.putExtra("model", model as Serializable)
            context?.startActivity(intent)
            // The cast assumes the context is an Activity. overridePendingTransition(0, 0) removes
            // the opening animation.
            if (context != null) {
                (context as Activity).overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * refresh passes code 22 and page 1. Every request also carries the user token as uid and the
     * fixed cache values 2 and 7.
     */
    override fun onEvent2(code: Int, page: Int) {
        // mapData and its callback are created once and reused. Each status is forwarded through
        // userSession to dataHelper, which handleMessage then processes.
        if (mapData == null) {
            mapData = LazyMapStrategyData()
            mapData?.setCallback(object : BaseData.CallbackData<MapModel> {
                override fun onStatus(status: Int, msg: MapModel?) {
                    helper?.sendSerializableMessage(msg, dataHelper, status)
                }

                override fun onFinish() {

                }

                override fun onResult(status: Int, model: MapModel?, text: String?) {
                }
            })
        }

        val mapModel = MapModel()
        mapModel.pageNowInt = page
        mapModel.params1 = ""
        mapModel.code = code
        mapModel.name = name
        mapModel.idString = idString
        mapModel.cacheTimeType = 2
        mapModel.cacheTime = 7
        mapModel.uid = (helper?.userToken)
        mapData?.getDataFromNet_my_all(mapModel, intentUid, classify, false)
    }

    /**
     * The payload is read from the "info" key of the Message data. The method always returns
     * false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        var msg8: Serializable? = null
        msg8 = msg?.data?.getSerializable("info")

        when (msg?.what) {
            // data loaded successfully
            1 -> {
                log("WITH_DATA_SUCCESSFUL 0000  ")
                // When play maps are disabled by config, a success shows the empty state and
                // ignores the payload.
                val isShow: Boolean = ConfigUtil().isPlayMapEnabled
                if (!isShow) {
                    showEmptyState()
                    return false
                }
                if (msg8 != null) {
                    var debugText: String? = ""
                    debugText = " - - - WITH_DATA_SUCCESSFUL 000 any =" + msg8

                    val app: MapModel = msg8 as MapModel

                    if (items == null) {
                        items = ArrayList<MapModel>()
                    } else {
                        items?.clear()
                        adapter?.notifyDataSetChanged()
                    }

                    val count = app.countNum
                    // A null or zero count shows mapsearchdes1. Otherwise mapsearchdes0 is
                    // formatted with the count, for example 12.
                    if (count != null && count != 0) {
                        val text = String.format(context!!.resources.getString(R.string.mapsearchdes0), count)
                        model2?.textViewC7?.text = text
                    } else {
                        model2?.textViewC7?.text = context!!.resources.getString(R.string.mapsearchdes1)
                    }

                    val list = app.list
                    if (list != null && list.size > 0) {
                        // `items` becomes the response list itself, so addHeaderModel later
                        // inserts its header into that list.
                        items = app.list as MutableList<MapModel>
                        if (context != null && context is LazyMapStrategyActivity_List_Zdy) {
                            // When the host list activity's viewModel handles the items itself
                            // (tryOpenSingleMap returns true), rendering stops here.
                            if ((context as LazyMapStrategyActivity_List_Zdy).viewModel?.tryOpenSingleMap(items) == true) {
                                return false
                            } else {
                                (context as LazyMapStrategyActivity_List_Zdy).viewModel?.setLoadingVisibility(View.VISIBLE)
                            }
                        }

                        if (withCreateMap) addHeaderModel()

                        adapter?.notifyDataSetChanged()
                        // Load-more restarts with pageStep, which onCreate sets to 3.
                        initStaggeredLoadMoreList(model2?.recyclerViewLoadMoreA24, pageStep, MapModel())
                        adapter = LazyMapStrategyListAdapter(context, items, this)
                        model2?.recyclerViewLoadMoreA24?.setAdapter(adapter)
                        log("WITH_DATA_SUCCESSFUL  end  ")
                        updateDecoration(items)
                        // The header row counts toward this size, so 10 data rows plus a header
                        // (11 rows) enable load-more.
                        if (items!!.size > 10) {
                            model2?.recyclerViewLoadMoreA24?.normalToLoadMore = true
                        }
                    } else {

                        debugText = " - - - WITH_DATA_SUCCESSFUL 002 list :" + app.list
                        debugText = " - - - WITH_DATA_SUCCESSFUL 002 size :" + app.list?.size
                        // With an empty result, the list activity asks its viewModel for
                        // requestCountryStatus, and any other host shows the empty state.
                        if (context != null && context is LazyMapStrategyActivity_List_Zdy) {
                            (context as LazyMapStrategyActivity_List_Zdy).viewModel?.requestCountryStatus()
                        } else {
                            showEmptyState()
                        }
                    }
                }
            }
            // data request failed
            0 -> {
                if (context != null && context is LazyMapStrategyActivity_List_Zdy) {
                    (context as LazyMapStrategyActivity_List_Zdy).viewModel?.setLoadingVisibility(View.VISIBLE)
                }
                model2?.textViewC7?.text = context!!.resources.getString(R.string.mapsearchdes1)

                log("WITH_DATA_FAILED 000 " + msg8)
                if (msg8 != null) {
                    val base: MapModel = msg8 as MapModel
                    val msgError = base.msgError
                    val status = base.status

                    val statusText = " - - - WITH_DATA_FAILED status   = " + status
                    val msgErrorText = " - - - WITH_DATA_FAILED msgError = " + msgError
                    // The toast appears only for status "0" outside a person page.
                    if ("0".equals(status, true) && !fromPersionPage) {
                        ToastUtil.getInstance().showShortToastBottom("暂无相关内容")
                    }
                    log("WITH_DATA_FAILED end   ")
                    // Statuses -808 and -809 (case-insensitive match) show the view-type 172 row
                    // with an empty message. Any other status shows the server's msgError.
                    showErrorState(
                        172,
                        if ("-808".equals(
                                status,
                                true
                            ) || "-809".equals(status, true)
                        ) "" else msgError
                    )

                }
            }
            // load more finished without data
            6 -> {
                model2?.recyclerViewLoadMoreA24?.completeLoadMore(page, null)
            }
            // load more result
            5 -> {
                if (msg8 != null) {
                    val model: MapModel = msg8 as MapModel
                    val list = model.list
                    // Any non-empty page is passed on, and a null or empty page completes with
                    // null. If the payload itself is null, completeLoadMore is not called.
                    if (list != null && list.size != 0) {
                        if (list.size > 0) {
                            model2?.recyclerViewLoadMoreA24?.completeLoadMore(page, model.list)
                        } else {
                            model2?.recyclerViewLoadMoreA24?.completeLoadMore(page, null)
                        }
                    } else {
                        model2?.recyclerViewLoadMoreA24?.completeLoadMore(page, null)
                    }
                }
            }
        }

        return false
    }

    /**
     * theDataOk becomes `loaded`, which decides whether onCreate fetches at once.
     */
    fun initParams(theUid: String?, theClassify: String?, theExtra: String?, theDataOk: Boolean) {
        this.intentUid = theUid
        this.classify = theClassify
        this.intentExtra = theExtra
        this.loaded = theDataOk
        checkDebug()
        log(" initParams   我的地图、收藏的地图、赞过的地图  : ")
        log(" uid      - Intent   : " + this.intentUid)
        log(" classify - Intent   : " + theClassify)
        log(" dataOk   - Intent   : " + theDataOk)

        /**
         * 我的地图的 ，with_create_map，看列表类型 是否能 创建
         */
        if ("publish".equals(theClassify, true)) {
            if (context != null) {
                if (context is HomepageActivity2) {
                    withCreateMap = true
                } else if (context is LazyMapStrategyActivity_List_Zdy) {
                    withCreateMap = true
                }
            }
            log(" with_create_map     : " + withCreateMap)
        }

        checkDebug()
    }

    fun log(loggerText: String?) {
        if (AppConfig.isDebug) {
            val logger: String = " - - - " + loggerText
        }
    }

    fun checkDebug() {
        val isDebug = AppConfig.isDebug
    }

    fun setUidAndListType(the_uid: String?, the_list_type: String?) {
        this.uid = the_uid
        this.listType = the_list_type
    }

    /**
     *
     * @param from_persion_page =1     判断是不是个人页 进入
     */
    fun resetPersionParams(from_persion_page: Boolean, own_only: Boolean) {
        // fromPersionPage changes click handling, including the analytics label and the type
        // overwrite, and it suppresses the failure toast.
        this.fromPersionPage = from_persion_page
        this.ownOnly = own_only
        checkDebug()
        log(" resetParamsPersion() ")
        log(" from_persion_page     : " + this.fromPersionPage)
        checkDebug()
    }

    /**
     * The header is added only when withCreateMap is set and play maps are enabled. A view-type
     * 173 row always follows. Exceptions are swallowed, which can leave the old adapter showing.
     */
    fun showEmptyState() {
        try {
            val list = items
            if (list == null) {
                items = ArrayList<MapModel>()
            } else {
                list?.clear()
                adapter?.notifyDataSetChanged()
            }

            if (withCreateMap && ConfigUtil().isPlayMapEnabled)
                addHeaderModel()

            val modelErr = MapModel()
            modelErr.viewType = 173

            items?.add(modelErr)
            initStaggeredLoadMoreList(model2?.recyclerViewLoadMoreA24, 1, MapModel())

            adapter = LazyMapStrategyListAdapter(context, items, this)
            model2?.recyclerViewLoadMoreA24?.setAdapter(adapter)
            updateDecoration(items!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Load-more is reset to step 1 before the nine placeholder rows are bound.
     */
    fun resetList() {
        initStaggeredLoadMoreList(model2?.recyclerViewLoadMoreA24, 1, MapModel())
        resetListWithPlaceholders()
    }

    fun resetRecyclerPadding() {
        checkDebug()
        log(" resetRvPadding() ")
        log(" resetRvPadding() : " + model2?.recyclerViewLoadMoreA24)
        // Adding 0.5 before toInt rounds positive sizes to the nearest pixel. For example, 22.6
        // becomes 23 and 22.4 becomes 22.
        var left: Int = (context!!.resources.getDimension(R.dimen.dp15) + 0.5).toInt()
        var top: Int = (context!!.resources.getDimension(R.dimen.dp6) + 0.5).toInt()
        var right: Int = (context!!.resources.getDimension(R.dimen.dp5) + 0.5).toInt()
        var bottom: Int = (context!!.resources.getDimension(R.dimen.dp8) + 0.5).toInt()

        model2?.recyclerViewLoadMoreA24?.setPadding(left, top, right, bottom)
    }

    public fun scrollToTop6() {
        model2?.recyclerViewLoadMoreA24?.smoothScrollToPosition(0)
    }

    override fun refresh() {
        // Without a network connection the method returns with the current rows unchanged. The !!
        // throws if helper is null.
        var netWork: Boolean = helper?.isNetworkAvailable(context!!)!!
        if (!netWork) {
            return
        }

        val refreshText = " - - - map list refresh() , , intentUid  =" + intentUid + " "

        // A blank intentUid shows the view-type 254 row with an empty message instead of
        // requesting data.
        if (StringHelper.isBlank(intentUid)) {
            val text = " - - - map list refresh() , " + classify + "  intentUid =null  , return ,!!!!"
            showErrorState(254, "")
            return
        }
        // Load-more stays off until a successful first page with more than 10 rows turns it back
        // on.
        model2?.recyclerViewLoadMoreA24?.normalToLoadMore = false
        page = 1
        onEvent2(22, page)
    }

    override fun onCreate() {
        super.onCreate()
        customType = "map_zidingyi_myall"
        spanCount = 1
        spacingSmall = context!!.resources.getDimension(R.dimen.dp5).toInt()
        spanCount = context!!.resources.getDimension(R.dimen.dp15).toInt()
        spacing = context!!.resources.getDimension(R.dimen.dp6).toInt()
        // These views stay hidden here. Only handleMessage writes text to textViewC7.
        model2?.relativeLayoutC?.setVisibility(View.GONE)
        model2?.relativeLayoutE?.setVisibility(View.GONE)
        model2?.textViewC7?.setVisibility(View.GONE)
        // Custom padding is applied only inside LazyMapStrategyActivity_List_Zdy.
        if (context != null && context is LazyMapStrategyActivity_List_Zdy) {
            resetRecyclerPadding()
        }
        // This must be set before any success, because handleMessage reuses pageStep when it
        // rebuilds the list.
        pageStep = 3
        initStaggeredLoadMoreList(model2?.recyclerViewLoadMoreA24, pageStep, MapModel())
        // A blank intentUid shows the empty state without placeholders, and no request is made.
        if (StringHelper.isBlank(intentUid)) {

            val text = " - - - map list onCreate() , " + classify + "  intentUid =null  , return ,!!!!"
            showEmptyState()
            return
        }
        // Placeholders show first. With loaded true the fetch starts now and a later refreshOnce
        // does nothing. Otherwise the placeholders stay until refreshOnce or refresh is called.
        this@MapStrategyListFragment.resetList()
        if (this@MapStrategyListFragment.loaded) {
            refresh()
        }
    }

}
