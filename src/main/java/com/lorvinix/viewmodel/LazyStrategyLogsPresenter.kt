/*
 * Loads the log entries of one strategy item, page by page, and shows them in a refreshable
 * load-more list. onEvent2 builds a request model carrying idString, the page and a code, and
 * creates a single data source on first use whose status updates go to the helper. handleMessage
 * then acts on message.what: 1 replaces the whole list with a new adapter, 5 appends a page, 6
 * ends loading with no data and 0 shows a toast. onCreate and refresh both request code 22;
 * refresh resets to page 1 after checking the network. resetIdString must run before onCreate for
 * the first request to carry the id.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Message
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyStrategyLogsLayoutBinding
import com.mvc.data.BaseData
import com.mvc.data.LazyStrategyData
import com.mvc.view.decoration.Decoration1
import com.lorvinix.adapter.dialog.LazyStrategyDialogAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.DialogModel
import com.lorvinix.model.LazyModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyStrategyLogsActivity

class LazyStrategyLogsPresenter(context: Context?, userSession: UserSession?) : BaseRecyclerViewModel<LazyStrategyLogsActivity, LazyStrategyLogsLayoutBinding, DialogModel>(context, userSession) {

    var strategyData: LazyStrategyData? = null
    var idString: String? = ""

    override fun onResume() {
        super.onResume()
    }

    /**
     * Old decorations are removed from the last index down so the indices stay valid, leaving only
     * the new one.
     */
    fun refreshDecoration(list: List<LiveModel0>) {
        val itemDecorationDp5 = Decoration1(-1, list.size, spanCount)
        val count0: Int = binding6?.recyclerView?.itemDecorationCount ?: 0
        if (count0 > 0) {
            for (i in count0 - 1 downTo 0) {
                binding6?.recyclerView?.removeItemDecorationAt(i)
            }
        }
        binding6?.recyclerView?.addItemDecoration(itemDecorationDp5)
    }


    fun resetIdString(idString: String?) {
        this.idString = idString;
    }

    override fun onEvent2(code: Int, pageNow: Int) {

        // Credentials are loaded before every request, not only the first.
        helper?.loadUserCredentials()
        // The data source and its callback are created once; later calls reuse them.
        if (strategyData == null) {
            strategyData = LazyStrategyData(context)
            strategyData!!.setCallback(object : BaseData.CallbackData<LazyModel?> {
                override fun onResult(ret: Int, p: LazyModel?, message: String?) {
                }

                // Only status updates are forwarded; onResult and onFinish do nothing.
                override fun onStatus(status: Int, p: LazyModel?) {
                    helper?.sendSerializableMessage(p, dataHelper, status)
                }

                override fun onFinish() {
                }
            })
        }
        // A new request model is built on each call; from onCreate it carries code 22 and the
        // current page, from refresh code 22 and page 1.
        val m: LazyModel? = LazyModel()
        m!!.idString = idString;
        m.pageNowInt = pageNow
        m.code = code
        strategyData?.fetchLogs(m, dataHelper)
    }

    override fun handleMessage(message: Message?): Boolean {
        // info is null when the message, its bundle or the "info" entry is missing.
        val info: LazyModel? = message?.getData()?.getSerializable("info") as LazyModel?
        when (message?.what) {
            0 -> {
                if (info == null) {
                    return false
                }
                // A status of "0" takes the no-content toast path; any other status shows
                // "status:msgError" unless isSilentStatus accepts it, so status "500" with message
                // "x" shows "500:x".
                if ("0" != info.status) {
                    if (!StringHelper.isSilentStatus(info.status)) {
                        ToastUtil.getInstance().showShortToastBottom("" + info.status + ":" + info.msgError)
                    }
                } else {

                    ToastUtil.getInstance().showShortToastBottom("暂无相关内容")
                }

                initStaggeredLoadMoreList(binding6?.recyclerView, pageStep, LiveModel0())
            }
            5 -> {
                // A null info does nothing here; a null or empty listLogs ends loading with no
                // data and returns before the second check.
                if (info != null) {
                    if (info.listLogs != null && info.listLogs?.size != 0) {
                    } else {
                        binding6?.recyclerView?.completeLoadMore(page, null)
                        return false
                    }
                    // After the guard above, listLogs is non-empty, so this branch always passes
                    // the page's entries.
                    if (info.listLogs != null && info.listLogs?.size!! > 0) {
                        binding6?.recyclerView?.completeLoadMore(page, info.listLogs)
                    } else {
                        binding6?.recyclerView?.completeLoadMore(page, null)
                    }
                }
            }
            6 -> binding6?.recyclerView?.completeLoadMore(page, null)
            1 -> {
                // The spinner is stopped before the checks so it ends even when the reply has no
                // logs.
                binding6?.refreshLayout?.setRefreshing(false)
                val model = message?.data?.getSerializable("info") as LazyModel?
                if (model == null || model.listLogs == null || model.listLogs?.size == 0) {
                    return false
                }
                DialogModel()
                items?.clear()
                // toMutableList builds a new list, so the adapter below holds it rather than the
                // reply's own list.
                items = model.listLogs?.toMutableList()
                initStaggeredLoadMoreList(binding6?.recyclerView, pageStep, LazyModel())

                val adapter = LazyStrategyDialogAdapter(context, items, this)
                binding6?.recyclerView?.setAdapter(adapter)
                // Re-enables load-more, which refresh turned off while the reload ran.
                binding6?.recyclerView?.normalToLoadMore = true
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        pageStep = 1
        spanCount = context!!.resources.getDimension(R.dimen.dp2).toInt()
        initRefreshLayout(binding6?.refreshLayout)
        initStaggeredLoadMoreList(binding6?.recyclerView, pageStep, LazyModel())
        onEvent2(22, page)
    }


    override fun refresh() {
        val b1 = helper!!.isNetworkAvailable(context!!)
        if (b1 != true) {
            ToastUtil.getInstance().showNoNetworkToast()
            // Without a network no request is sent; the spinner is stopped after 1000 ms.
            binding6?.refreshLayout?.postDelayed(Runnable { binding6?.refreshLayout?.setRefreshing(false) }, 1000)
            return
        }
        // Load-more stays off until a code 1 reply installs the new list, so a page cannot be
        // appended during the reload.
        binding6?.recyclerView?.normalToLoadMore = false
        page = 1
        onEvent2(22, page)
    }

    override fun onLoad() {
        view?.finish()
    }
}
