/*
 * Shows a paged list screen that swaps between a placeholder row, an empty row and the loaded
 * items. onCreate registers a callback on ShaiDanMineData, and the callback forwards each status
 * and result through helper.sendSerializableMessage to dataHelper. handleMessage then picks the
 * list to show by the message's what code. refresh and onEvent2 start each request, and the
 * autoLoad and fixedSize flags record which single-row view the adapter currently holds.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Message
import com.zenvabex.app.databinding.ShaidanMineLayoutBinding
import com.mvc.data.BaseData
import com.mvc.data.ShaiDanMineData
import com.lorvinix.adapter.ShaiDanMineAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanMineActivity
import unnamed.Logger

class ShaiDanMineViewModel : BaseRecyclerViewModel<ShaiDanMineActivity, ShaidanMineLayoutBinding, MixtureModel> {
    var mineData: ShaiDanMineData? = null
    var adapter: ShaiDanMineAdapter? = null

    constructor(context: Context?, helper: UserSession?) : super(context, helper)

    /**
     * Builds a new adapter only when none exists or the placeholder is already showing. If real
     * items are on screen (adapter set, autoLoad false), a failed or offline reply leaves those
     * items in place.
     */
    fun showLoadingView() {
        if (adapter == null || autoLoad) {
            val items: MutableList<Base> = ArrayList()
            val model = MixtureModel()
            model.viewType = 172
            items.add(model)
            adapter = ShaiDanMineAdapter(context, items, this)
            binding!!.recyclerView?.setAdapter(adapter)
            autoLoad = true
        }
    }

    /**
     * Follows the same rule as showLoadingView, but uses viewType 173 and the fixedSize flag.
     * Loaded items stay on screen when a later reply comes back empty.
     */
    fun showEmptyView() {
        if (adapter == null || fixedSize) {
            val items: MutableList<Base> = ArrayList()
            val model = MixtureModel()
            model.viewType = 173
            items.add(model)
            adapter = ShaiDanMineAdapter(context, items, this)
            binding!!.recyclerView?.setAdapter(adapter)
            fixedSize = true
        }
    }

    /**
     * Stores pageNow in page so that handleMessage can pass the same page to finishLoadmore. Codes
     * 22 and 23 fetch from the network and code 24 calls loadDefault; any other code sends no
     * request.
     */
    override fun onEvent2(eventType: Int, pageNow: Int) {
        // The credentials are loaded first so that the userToken read below is current.
        helper?.loadUserCredentials()
        page = pageNow
        val model = MixtureModel()
        model.cacheTimeType = 3
        model.cacheTime = 3
        model.pageNowInt = page
        model.code = eventType
        model.uid = helper?.userToken
        model.idString = view?.getIdString()
        model.typeStr = view?.getType()
        when (eventType) {
            22 -> {
                mineData?.getDataFromNet(helper, null, null, model)
            }
            23 -> {
                mineData?.getDataFromNet(helper, null, null, model)
            }
            24 -> {
                mineData?.loadDefault(helper, null, null, model)
            }
        }
    }

    /**
     * Always restarts at page 1. When offline, nothing is requested, so the spinner has to be
     * stopped here after 1000 ms.
     */
    override fun refresh() {
        if (FeatureSwitch.isConfigEnabled().isConnected()) {
            page = 1
            onEvent2(22, page)
        } else {
            ToastUtil.getInstance().showNoNetworkToast()
            binding?.refreshLayout?.postDelayed({
                binding?.refreshLayout?.setRefreshing(false)
            }, 1000)
        }
    }

    fun finishActivity() {
        view?.finish()
    }

    /**
     * Does nothing unless binding is set. The callback is registered before refresh() so that the
     * first reply has somewhere to go.
     */
    override fun onCreate() {
        super.onCreate()
        if (binding != null) {
            // The subtitle keeps its layout text when the type is empty or zero.
            if (!StringHelper.isEmptyOrZero(view?.getType())) {
                binding?.subtitleView?.setText(view?.getType())
            }
            mineData = ShaiDanMineData()
            mineData!!.setCallback(object : BaseData.CallbackData<MixtureModel?> {
                // Only onStatus forwards anything. Results reach the screen solely as messages.
                override fun onResult(errorType: Int, model: MixtureModel?, requestUrl: String?) {}
                override fun onStatus(status: Int, model: MixtureModel?) {
                    helper?.sendSerializableMessage(model, dataHelper, status)
                }

                override fun onFinish() {}
            })
            initRefreshLayout(binding?.refreshLayout!!)
            initLinearLoadMore(binding?.recyclerView)
            binding?.refreshLayout?.setRefreshing(true)
            refresh()
        }
    }

    /**
     * Returns false on every path. With no view attached, the message is dropped without touching
     * the UI.
     */
    override fun handleMessage(msg: Message?): Boolean {
        val view = view
        if (view == null) {
            return false
        }
        // Every message that gets here stops the refresh spinner one second later, whatever its
        // code.
        binding?.refreshLayout?.postDelayed({ binding?.refreshLayout?.setRefreshing(false) }, 1000)
        when (msg?.what) {
            4 -> {
                Logger.log("NO_NETWORK")
                showLoadingView()
                return false
            }
            // Code 1 carries a new first page. A non-empty list replaces the whole adapter and
            // clears both flags. For example, a reply with 3 items shows those 3 rows, and a later
            // empty reply then leaves them untouched.
            1 -> {
                Logger.log("WITH_DATA_SUCCESSFUL ")
                val messageString = msg!!.data.getSerializable("info")
                if (messageString == null) {
                    Logger.log("WITH_DATA_SUCCESSFUL 1")
                    showLoadingView()
                } else {
                    val model = messageString as MixtureModel
                    if (model.list != null && model.list!!.size != 0) {
                        items = model.list!!
                        adapter = ShaiDanMineAdapter(context, items, this)
                        binding?.recyclerView?.setAdapter(adapter)
                        autoLoad = false
                        fixedSize = false
                    } else {
                        Logger.log("WITH_DATA_SUCCESSFUL 2")
                        showEmptyView()
                    }
                }
                return false
            }
            // Code 0 falls back to the placeholder, which only replaces a placeholder or a missing
            // adapter.
            0 -> {
                Logger.log("WITH_DATA_FAILED")
                showLoadingView()
                val data = msg!!.data
                val messageError = data.getSerializable("info")
                if (messageError == null) {
                    return false
                }
                val error = messageError as MixtureModel
            }
            // Code 5 carries a later page. A non-empty list is handed to finishLoadmore with the
            // current page, and a null or empty list passes null.
            5 -> {
                val errorInfo = msg!!.data.getSerializable("info")
                if (errorInfo == null) {
                    return false
                }
                val info = errorInfo as MixtureModel
                if (info.list != null && info.list!!.size != 0) {
                    if (info.list != null && info.list!!.size > 0) {
                        binding!!.recyclerView.finishLoadmore(page, info.list!! as MutableList<Any>?)
                    } else {
                        binding!!.recyclerView.finishLoadmore(page, null)
                    }
                } else {
                    binding!!.recyclerView.finishLoadmore(page, null)
                }
            }
            // Code 6 closes load-more with no items.
            6 -> binding!!.recyclerView.finishLoadmore(page, null)
        }
        return false
    }

}
