/*
 * Drives a records list screen with a selectable filter. On creation it fetches filter options
 * through LazyMapStrategyData, whose callback forwards each status and model to the helper, and
 * handleMessage consumes the resulting messages. The loading flag tells handleMessage whether a
 * reply answers the filter fetch or a list fetch. The first successful filter fetch opens a popup
 * menu, and choosing an entry stores its id and calls refresh, which requests page one with that
 * id. Later pages arrive as what 5 or 6 and are appended through completeLoadMore.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Message
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapJiluListLayoutBinding
import com.mvc.data.BaseData
import com.mvc.data.LazyMapStrategyData
import com.mvc.util.dialog.FanPopupUtil
import com.mvc.view.decoration.Decoration6
import com.lorvinix.adapter.LazyMapStrategyListAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.view.LazyMapStrategyJiLuActivity
import unnamed.ToastHelper
import java.io.Serializable

class LazyMapStrategyJiLuViewModel(context: Context?, userSession: UserSession?) :
    BaseRecyclerViewModel<LazyMapStrategyJiLuActivity, LazyMapJiluListLayoutBinding, MapModel>(
        context,
        userSession
    ) {

    var strategyData: LazyMapStrategyData? = null
    var adapter: LazyMapStrategyListAdapter? = null
    /**
     * True only while the filter-option request is outstanding. handleMessage uses it to route a
     * what 1 or 0 reply to the filter branch, and showFilterOrLoad uses it to refuse a second
     * concurrent fetch.
     */
    var loading: Boolean = false
    var edgeSpacing = 0
    var spacing = 0
    var selectedIndex = 0
    /**
     * Id of the chosen filter entry, sent with every list request built in onEvent2.
     */
    var idString: String? = ""

    /**
     * Cleared after the first successful filter fetch, so the popup opens automatically only once.
     */
    var initialLoadPending: Boolean = true
    /**
     * Filter options, replaced only by a non-empty result, so an empty reply keeps the previous
     * options.
     */
    var mapModels: List<MapModel> = mutableListOf()
    override fun onCreate() {
        super.onCreate()

        initRefreshLayout(binding?.refreshLayout)



        spacing = context!!.resources.getDimension(R.dimen.dp5).toInt()
        spanCount = context!!.resources.getDimension(R.dimen.dp15).toInt()
        edgeSpacing = context!!.resources.getDimension(R.dimen.dp6).toInt()

        strategyData = LazyMapStrategyData()
        strategyData!!.callback = object : BaseData.CallbackData<MapModel> {
            override fun onStatus(what: Int, model: MapModel?) {
                helper?.sendSerializableMessage(model, dataHelper, what!!)
            }

            override fun onFinish() {

            }
            override fun onResult(what: Int, model: MapModel?, msg: String?) {

            }
        }
        // Shows the spinner for the initial filter fetch; both what 1 and what 0 replies turn it
        // off.
        binding?.refreshLayout?.isRefreshing = true

        showFilterOrLoad()
    }


    override fun onLoad() {
        view?.finish()
    }


    override fun onResume() {
        super.onResume()
    }
    override fun refresh() {
        if (helper?.isNetworkAvailable(context!!)!!) {
            // Load-more stays off until handleMessage receives a first page with more than 5
            // items.
            binding?.jiluRecyclerView?.normalToLoadMore = false
            page = 1


            onEvent2(22, page);
            return
        }
        // Without a network the spinner is still stopped, after a 1000 ms delay.
        ToastUtil.getInstance().showNoNetworkToast()
        binding?.jiluRecyclerView?.postDelayed(object : Runnable {
            override fun run() {
                binding?.refreshLayout?.isRefreshing = false
            }
        }, 1000)
    }

    /** Logging is disabled; messages are dropped. */
    fun log(message: String?){
    }
    /**
     * Rebuilds the spacing decoration from the current item count; a null or empty list leaves the
     * existing decorations in place.
     */
    fun refreshItemDecoration(list: List<MapModel>?) {
        if (list == null || list.size == 0)
            return
        val itemDecoration = Decoration6(
            list.size,
            spacing,
            spanCount,
            edgeSpacing
        )
        val size: Int = binding?.jiluRecyclerView?.itemDecorationCount?:0
        if (size > 0) {
            // Removes from the last index downward so the remaining indices stay valid; without
            // clearing, each refresh would stack another decoration.
            for (i in size - 1 downTo 0) {
                binding?.jiluRecyclerView?.removeItemDecorationAt(i)
            }
        }
        binding?.jiluRecyclerView?.addItemDecoration(itemDecoration)

    }

    /**
     * With options loaded, opens the filter popup anchored to dateText; otherwise starts the
     * option fetch unless one is already running.
     */
    fun showFilterOrLoad() {
        if (mapModels.isNotEmpty()) {
            // Width is 650 times half the density, raised to at least 100: if half the density is
            // 2 the width is 1300, and any result under 100 becomes 100.
            val density = ScreenHelper.getInstance(0).density / 2
            val originalWidth = 650 * density
            val popupWidth = if (originalWidth < 100) 100f else originalWidth

            val popup = FanPopupUtil()
            popup.menuCallback =
                object : FanPopupUtil.PopMenuInterface { override fun onMenuSelected(key: Any?, typeObj: Any?, selected: Any?) {
                    // Only this key with a Base0 selection applies: params1 becomes the label, and
                    // params2 becomes the id for list requests.
                    if (key === FanPopupUtil.Location.XiuGaiChengShi && selected is Base0) {
                        val name = selected.params1
                        val id = selected.params2
                        selectedIndex = (typeObj as Int)
                        idString = id
                        binding?.totalText?.text = name
                        refresh()
                    }
                } }

            popup.showMapModelMenu(
                context,
                binding?.dateText,
                selectedIndex,
                popupWidth.toInt(),
                density,
                mapModels.toMutableList()
            )
        } else {
            if (loading) {
                ToastHelper().showBottomToast("ing...")
                return
            }
            // Set before the request so that its reply reaches the filter branch of handleMessage.
            loading = true
            val model = MapModel()
            model.pageNowInt = firstPage
            model.params1 = ""
            model.code = 22
            model.name = ""
            strategyData?.getJiLuData(helper, model)
        }
    }


    /**
     * Builds a list request for page p with the current filter id; refresh calls it with code 22
     * and page 1.
     */
    override fun onEvent2(code: Int, p: Int) {
        val mapModel = MapModel()
        mapModel.pageNowInt = p;
        mapModel.uid =  "";
        mapModel.idString = idString;
        mapModel.code = (code)
        strategyData?.getJiLuData(helper, mapModel)
    }

    /**
     * Flags the clicked model with userJiLu before serializing it into the intent, then opens
     * LazyMapStrategyActivity_Which with no transition animation.
     */
    override fun adapterInterface0(obj0: Any?, obj1: Any?, obj2: Any?) {
        if (obj0 is MapModel) {
            obj0.userJiLu = true
            val intent = Intent()
            intent.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
            intent.putExtra("model", (obj0 as Serializable))
            context?.startActivity(intent)
            view?.overridePendingTransition(0, 0)

        }
    }
    override fun handleMessage(msg: Message?): Boolean {
        val data = msg?.data
        val returned = data?.getSerializable("info")
        when (msg?.what) {
            1 -> {
                binding?.refreshLayout?.isRefreshing = false

                // A success while loading answers the filter fetch. After storing the options it
                // calls showFilterOrLoad once, which shows the popup, or starts another fetch if
                // no options arrived.
                if (loading) {
                    loading = false
                    val returned = returned as MapModel
                    returned.list?.let {
                        if (it.isNotEmpty()) {
                            mapModels = it
                        }
                    }
                    log(" 获取 maplist " + mapModels.size)
                    if (initialLoadPending) {
                        initialLoadPending = false
                        showFilterOrLoad()
                    }
                    return false
                }
                log("WITH_DATA_SUCCESSFUL  0000  ")

                if (returned == null) return false
                val model: MapModel = returned as MapModel
                // Empties items, or creates the list if it is null, so a reply with an empty list
                // leaves a cleared list.
                items?.clear()?:let{items = mutableListOf()}
                model.list?.let{
                    if (it.isNotEmpty()) {
                        // A non-empty first page replaces items and gets a fresh adapter and
                        // decoration. Load-more is enabled only above 5 items: 6 items enable it,
                        // 5 do not.
                        items = model.list as MutableList<MapModel>
                        initStaggeredLoadMoreList(binding?.jiluRecyclerView, pageStep, MapModel())
                        adapter = LazyMapStrategyListAdapter(context, items, this)
                        binding?.jiluRecyclerView?.adapter = adapter
                        log("WITH_DATA_SUCCESSFUL  end  ")
                        refreshItemDecoration(items)
                        if (items!!.size > 5)
                            binding?.jiluRecyclerView?.normalToLoadMore = true
                        return false
                    }
                }
                ToastUtil.getInstance()
                    .showShortToastBottom("暂无相关内容")

            }
            0 -> {
                binding?.refreshLayout?.isRefreshing = false

                // A failed filter fetch only clears the flag, leaving the options empty so the
                // next showFilterOrLoad retries.
                if (loading) {
                    loading = false
                    return false
                }

                log("WITH_DATA_FAILED 000 $returned")
                if (returned == null) return false
                val base: Base = returned as MapModel
                // A non-empty status other than "0" is shown together with msgError; status "0"
                // gets the empty-content toast.
                if ("0" != base.status) {
                    if (!StringHelper.isEmpty(base.status))
                        ToastUtil.getInstance()
                            .showShortToastBottom(base.status + ":" + base.msgError)
                } else
                    ToastUtil.getInstance()
                        .showShortToastBottom("暂无相关内容")
                log("WITH_DATA_FAILED end   ")
                initStaggeredLoadMoreList(binding?.jiluRecyclerView, pageStep, MapModel())
            }

            // Load-more reply: a non-empty list is appended, otherwise load-more ends with null,
            // as it does for what 6.
            5 -> {
                val model0 = returned as MapModel?
                model0?.let { model ->
                    model.list?.let {
                        if (it.isNotEmpty()) {
                            binding?.jiluRecyclerView?.completeLoadMore(page, model.list)
                            return false
                        }
                    }
                    binding?.jiluRecyclerView?.completeLoadMore(page, null)
                }
            }
            6 -> binding?.jiluRecyclerView?.completeLoadMore(
                page,
                null
            )
        }
        return false
    }
}
