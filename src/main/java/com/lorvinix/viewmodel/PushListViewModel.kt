/*
 * View model for a push list screen. onCreate takes the data URL from the view, sets up
 * pull-to-refresh and the RecyclerView, and creates a DQuanData whose status callback passes each
 * result to helper as a serializable message. If the URL is non-empty and the network is
 * available, onCreate then requests page 1 through onEvent2. handleMessage reads the "info" model
 * from each message and, on a non-empty success, swaps in a new PushAdapter and hands any enabled
 * ad model on. onCreate must run before onEvent2, because quanData and url start out null.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator

import com.zenvabex.app.databinding.PushListLayoutBinding
import com.mvc.data.BaseData
import com.mvc.data.DQuanData
import com.mvc.util.LoadingDialog
import com.mvc.util.log.UserLogUtil
import com.mvc.util.time.TimeRecorder
import com.lorvinix.adapter.PushAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.AdversModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.ad.InsuranceAd
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.PushListActivity

import unnamed.Logger
import unnamed.PrefKeys

class PushListViewModel(context: Context, session: UserSession?) : BaseViewModel<PushListActivity, PushListLayoutBinding>(context, session) {
    var quanData: DQuanData? = null
    var adapter: PushAdapter? = null
    var advers: AdversModel? = null
    var modelList: List<MixtureModel>? = null
    var url: String? = null
    /**
     * Last page number requested through onEvent2; starts at 1.
     */
    var page4 = 1

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding?.listView?.setLayoutManager(layoutManager)
        binding?.listView?.setItemAnimator(DefaultItemAnimator())
        // Change animations are switched off so that rebinding rows does not cross-fade them. The
        // cast on the next line holds because the animator set just above is a
        // DefaultItemAnimator.
        binding?.listView?.getItemAnimator()?.changeDuration = 0
        (binding?.listView?.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.listView?.initParams()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds a MixtureModel request from the code, the page and the stored url and hands it to
     * quanData. For example, onCreate calls this with (24, 1), which requests page 1 with code 24.
     * The reply comes back through the callback set in onCreate, and nothing is sent while
     * quanData is still null.
     */
    override fun onEvent2(i: Int, pageNow: Int) {
        page4 = pageNow
        val mixtureModel = MixtureModel()
        mixtureModel.cacheTimeType = 3
        mixtureModel.cacheTime = 1
        mixtureModel.pageNowInt = page4
        mixtureModel.code = i
        mixtureModel.dataUrl = url
        quanData?.pushData(helper, null, null, mixtureModel)
    }

    override fun handleMessage(message: Message?): Boolean {
        // With no view attached, the message is ignored. Otherwise every message kind stops the
        // refresh spinner after 1000 ms and closes the loading dialog, and the method returns
        // false on every path.
        if (view != null) {
            binding?.refreshLayout?.postDelayed({ binding?.refreshLayout?.setRefreshing(false) }, 1000)
            LoadingDialog.dismissCenterLoading()
            when (message?.what) {
                // 0: loading failed
                0 -> {
                    Logger.d("WITH_DATA_FAILED")
                    val serializable = message!!.data.getSerializable("info") ?: return false
                    serializable as MixtureModel
                }

                // 1: loading succeeded
                1 -> {
                    Logger.d("WITH_DATA_SUCCESSFUL")
                    val serializable = message!!.data.getSerializable("info")
                    if (serializable != null) {
                        val model = serializable as MixtureModel
                        // A null or empty list leaves the current adapter and list untouched.
                        if (model.list != null && model.list!!.size != 0) {
                            modelList = model.list
                            advers = model.adversModel
                            // Each successful reply replaces the adapter rather than appending to
                            // it, so the list shows only the latest reply's items.
                            adapter = PushAdapter(context, modelList)
                            binding?.listView?.setAdapter(adapter)
                            if (advers != null) {
                                // The ad model is passed on only when its switch equals "1",
                                // ignoring case, and a context exists. After that it is cleared.
                                if ("1".equals(advers!!.switch, ignoreCase = true)) {
                                    if (context != null) {
                                        ConfigUtil().setAdversStatus(advers)
                                        val insuranceAd = InsuranceAd()
                                        insuranceAd.pushInsuranceModel(context!!, advers)
                                        advers = null
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        if (binding != null) {
            url = view?.dataUrl
            initRefreshLayout(binding?.refreshLayout!!)
            setupRecyclerView()
            quanData = DQuanData()
            quanData?.setCallback(object : BaseData.CallbackData<MixtureModel?> {
                override fun onResult(statusCode: Int, result: MixtureModel?, requestUrl: String?) {}
                override fun onFinish() {}
                override fun onStatus(what: Int, result: MixtureModel?) {
                    // The status code is sent on as the message kind, together with the result.
                    helper?.sendSerializableMessage(result, dataHelper, what)
                }
            })
            // Either early return skips the request, so the loading dialog is never shown.
            if (StringHelper.isEmpty(url)) {
                ToastUtil.getInstance().showShortToastBottom("url为空，赶紧告诉小凯！")
                return
            }
            if (!FeatureSwitch.isConfigEnabled().isNetworkAvailable) {
                ToastUtil.getInstance().showNoNetworkToast()
                return
            }
            LoadingDialog.showCenterLoading(view)
            onEvent2(24, 1)
            val timeRecorder = TimeRecorder()
            timeRecorder.markStart()
        }
    }

    override fun onStart() {
        UserLogUtil.getInstance().writeData("推送列表", "", false, "", "")
    }

    /**
     * Only hides the refresh indicator after one second and sends no new request.
     */
    override fun refresh() {
        binding?.refreshLayout?.postDelayed({ binding?.refreshLayout?.setRefreshing(false) }, 1000)
    }

    override fun onLoad() {
        // Passes the result key back to the view before closing the screen.
        view?.handleRequestResult(PrefKeys.RESULT_KEY)
        view?.finish()
    }
}
