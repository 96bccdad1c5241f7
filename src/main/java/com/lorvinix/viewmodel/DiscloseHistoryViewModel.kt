/*
 * Runs a screen that lists a paged history of disclosed entries, filtered by the hosting
 * activity's form and by a city and province saved in shared preferences. onCreate fills the
 * header views, reads the saved location, shows the refresh spinner and calls refresh. refresh
 * resets the page and calls onEvent2. onEvent2 builds a MixtureModel request and hands it to a
 * ShaiDanListData that is created once and reused, whose status callback forwards results through
 * helper. handleMessage reacts to the result code: it rebuilds the list for a first page, hands
 * later pages to the recycler's load-more, and hides the footer on failures.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanDiscloseHistoryBinding
import com.mvc.application.FanApplication
import com.mvc.data.BaseData
import com.mvc.data.ShaiDanListData
import com.lorvinix.adapter.DiscloseHistoryAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanDiscloseHistroyActivity
import unnamed.Logger

class DiscloseHistoryViewModel(context: Context?, userSession: UserSession?) : BaseRecyclerViewModel<ShaiDanDiscloseHistroyActivity, ShaidanDiscloseHistoryBinding, MixtureModel?>(context, userSession) {
    /**
     * Created on the first onEvent2 call and kept afterwards, so the status callback is registered
     * only once for every later request.
     */
    var listData: ShaiDanListData? = null
    var adapter: DiscloseHistoryAdapter? = null

    /**
     * Filled in onCreate from shared preferences and sent as cityName on each request. It is an
     * empty string when nothing is saved.
     */
    var cityName: String? = ""

    /**
     * Filled in onCreate next to cityName and sent as params2 on each request.
     */
    var provinceName: String? = ""

    override fun onResume() {
        super.onResume()
    }

    /**
     * Takes a View visibility constant such as View.GONE or View.VISIBLE. It does nothing when the
     * binding or the footer layout is absent.
     */
    fun setFooterVisibility(i: Int) {
        if (binding != null && binding!!.firstRelativeLayout != null)
            binding!!.firstRelativeLayout!!.setVisibility(i)
    }

    fun openDiscloseHistory() {
        // For HangXianZhuYe history only a toast is shown. For any other type, a new
        // ShaiDanDiscloseHistroyActivity opens with the current route and a right-button flag of
        // "1".
        if (ShaiDanDiscloseHistroyActivity.Type.HangXianZhuYe == view?.historyType) {

            ToastUtil.getInstance().showToastCenter("?", 1000)
        } else {

            val model = FormModel()
            model.chuFaCity = view?.form?.chuFaCity
            model.chuFaCityId = view?.form?.chuFaCityId
            model.fanHuiCity = view?.form?.fanHuiCity
            model.fanHuiCityId = view?.form?.fanHuiCityId

            // These fixed filter values replace the form's own typeStr, params1 and filter_is for
            // the screen being opened.
            model.typeStr = "scoop_airticket"
            model.params1 = "time"
            model.filter_is = "1"

            model.danChengWangFan = view?.form?.danChengWangFan
            model.idString = view?.form?.idString
            model.title = ""
            val intent = Intent()
            intent.setClass(context!!, ShaiDanDiscloseHistroyActivity::class.java)
            intent.putExtra("model", model)
            intent.putExtra("clickRightButton", "1")
            if (context != null) {
                context!!.startActivity(intent)
            }


        }
    }

    /**
     * Keys 22 and 23 both send the same request. Any other key builds the model but sends nothing.
     * The page is stored on this so that handleMessage can pass it to finishLoadmore.
     */
    public override fun onEvent2(key: Int, page: Int) {

        // Credentials are loaded before userToken is read into uid.
        helper?.loadUserCredentials()

        this.page = page
        val model = MixtureModel()
        model.cacheTimeType = 3
        model.cacheTime = 3
        model.pageNowInt = this.page
        model.code = key
        model.uid = helper?.userToken
        val formModel = FormModel()
        formModel.typeStr = view?.form?.typeStr
        formModel.params1 = view?.form?.params1
        formModel.chuFaCityId = view?.form?.chuFaCityId
        formModel.fanHuiCityId = view?.form?.fanHuiCityId
        formModel.cityName = this.cityName
        formModel.params2 = this.provinceName
        formModel.filter_is = view?.form?.filter_is
        formModel.airline = ""
        formModel.idString = view?.form?.idString
        formModel.cangWei = view?.form?.cangWei
        formModel.danChengWangFan = view?.form?.danChengWangFan
        // When the screen was opened through the right button, the request is marked with is_old
        // "1".
        if (view?.clickedRightButton!!) {
            formModel.is_old = "1"
        }
        model.formModel = formModel
        model.pageAll = 1010
        // Only onStatus forwards anything, passing the status and model to helper. onResult and
        // onFinish do nothing, so handleMessage sees only what onStatus sends.
        if (listData == null) {
            listData = ShaiDanListData()
            listData!!.setCallback(object : BaseData.CallbackData<MixtureModel> {
                override fun onStatus(status: Int, t: MixtureModel?) {
                    if (helper != null)
                        helper!!.sendSerializableMessage(t, dataHelper, status)
                }

                override fun onResult(status: Int, t: MixtureModel?, errorAlert: String?) {

                }

                override fun onFinish() {

                }
            })
        }
        // The history type picks the loader. HangXianZhuYe uses loadHistoryList and every other
        // type uses getDataFromNet.
        when (key) {
            22 ->

                if (ShaiDanDiscloseHistroyActivity.Type.HangXianZhuYe == view?.historyType) {
                    if (listData != null) {
                        listData!!.loadHistoryList(helper, null, null, model)
                    }
                } else {
                    if (listData != null) {
                        listData!!.getDataFromNet(helper, null, null, model)
                    }
                }

            23 ->
                if (ShaiDanDiscloseHistroyActivity.Type.HangXianZhuYe == view?.historyType) {
                    if (listData != null) {
                        listData!!.loadHistoryList(helper, null, null, model)
                    }
                } else {
                    if (listData != null) {
                        listData!!.getDataFromNet(helper, null, null, model)
                    }
                }
        }

    }

    /**
     * The spinner is stopped for every message before the switch. Every path returns false.
     */
    override fun handleMessage(message: Message?): Boolean {
        if (view == null) return false
        if (binding != null && binding!!.refreshLayout != null) {
            binding!!.refreshLayout!!.setRefreshing(false)
        }
        when (message?.what) {
            1 -> {
                Logger.debug("WITH_DATA_SUCCESSFUL ")

                // When no model comes back under "info", right-button mode hides the footer and
                // the list is left as it was.
                val serializable = message!!.getData().getSerializable("info")
                if (serializable == null) {
                    Logger.debug("WITH_DATA_SUCCESSFUL 1")
                    if (view?.clickedRightButton!!) {
                        setFooterVisibility(View.GONE)
                    }
                    return false
                }
                val model = serializable as MixtureModel
                // An empty list is treated like a missing one. The "no more" toast shows only in
                // right-button mode.
                if ((model.list == null) || (model.list!!.size == 0)) {
                    Logger.debug("WITH_DATA_SUCCESSFUL 2")
                    if (view?.clickedRightButton!!) {
                        setFooterVisibility(View.GONE)
                        ToastUtil.getInstance().showToastCenter("没有更多的爆料啦", 1000)
                    }
                    return false
                }
                setFooterVisibility(View.VISIBLE)
                // Outside right-button mode, the count in params3 is compared with historyCount.
                // It counts as 0 when it is missing or not numeric. With historyCount 10 and
                // params3 "4", sixthTextView is shown. With historyCount 0 it is never shown.
                if (!view?.clickedRightButton!!) {
                    var params3 = 0

                    try {
                        params3 = model.params3!!.toInt()
                    } catch (e: Exception) {

                    }


                    Logger.reloadResult72(" allCount =  " + view?.historyCount)
                    Logger.reloadResult72(" currCount = $params3 ")
                    if (view?.historyCount!! > 0) {
                        if (params3 < view?.historyCount!!) {
                            if (binding != null && binding!!.sixthTextView != null) {
                                binding!!.sixthTextView!!.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
                // The items are replaced and a new adapter is built instead of appending, so code
                // 1 always shows a fresh first page.
                items = model.list?.toMutableList()
                adapter = DiscloseHistoryAdapter(context, items)
                if (binding != null && binding!!.recyclerView != null) {
                    binding!!.recyclerView!!.setAdapter(adapter)
                }
            }

            0 -> {
                // A failed load hides the footer only in right-button mode. The existing list
                // stays.
                Logger.debug("WITH_DATA_FAILED")
                if (view?.clickedRightButton!!) {
                    setFooterVisibility(View.GONE)

                }
            }

            4 -> {
                // No network only logs here. The spinner was already stopped above.
                Logger.debug("NO_NETWORK")


            }

            // next page loaded
            5 -> {

                // A missing model returns before finishLoadmore is called.
                val serializable = message!!.getData().getSerializable("info") ?: return false
                val model = serializable as MixtureModel
                // An empty page ends load-more with null, while a non-empty page passes its list
                // to be appended for the current page.
                if ((model.list == null) || (model.list!!.size == 0)) {
                    if (binding != null && binding!!.recyclerView != null) {
                        binding!!.recyclerView!!.finishLoadmore(page, null)
                    }
                } else {
                    if ((model.list == null) || (model.list!!.size <= 0)) {
                        if (binding != null && binding!!.recyclerView != null) {
                            binding!!.recyclerView!!.finishLoadmore(page, null)
                        }
                    } else {
                        if (binding != null && binding!!.recyclerView != null) {
                            binding!!.recyclerView!!.finishLoadmore(page, model.list!! as MutableList<Any>?)
                        }
                    }
                }
            }

            // next page failed
            6 -> if (binding != null && binding!!.recyclerView != null) {
                // A failed next page ends load-more with null, the same as an empty one.
                binding!!.recyclerView!!.finishLoadmore(page, null)
            }
        }

        return false
    }

    /**
     * The refresh layout and load-more are wired, and the saved city and province are read, before
     * refresh runs, so the first request already carries the location.
     */
    public override fun onCreate() {
        super.onCreate()
        refreshLayout = binding?.refreshLayout
        initLinearLoadMore(binding?.recyclerView)
        val sharedPreferences = FanApplication.getInstance().getSharedPreferences("spdq0708",
                Activity.MODE_PRIVATE)
        this.cityName = sharedPreferences.getString("citydq0720", "")
        this.provinceName = sharedPreferences.getString("provincedq0720", "")

        if (view?.clickedRightButton!!) {
            setFooterVisibility(View.GONE)
        }
        if (ShaiDanDiscloseHistroyActivity.Type.HangXianZhuYe == view?.historyType) {
            if (binding != null && binding!!.secondTextView != null) {
                binding!!.secondTextView!!.visibility = View.VISIBLE
            }
            if (binding != null && binding!!.firstTextView != null) {
                binding!!.firstTextView!!.visibility = View.VISIBLE
            }
            if (binding != null && binding!!.seventhTextView != null) {
                binding!!.seventhTextView!!.setText(view?.formTitle)
            }
        }

        if (binding != null && binding!!.thirdTextView != null) {
            binding!!.thirdTextView!!.setText(view?.form?.chuFaCity)
        }
        if (binding != null && binding!!.fourthTextView != null) {
            binding!!.fourthTextView!!.setText(view?.form?.fanHuiCity)
        }
        // The value "1", compared without regard to case, shows the dq_wangfan image. Anything
        // else shows dq_dancheng, including null.
        if ("1".equals(view?.form?.danChengWangFan, ignoreCase = true)) {
            if (binding != null && binding!!.firstImage != null) {
                binding!!.firstImage!!.setImageDrawable(context!!.getResources().getDrawable(R.drawable.dq_wangfan))
            }
        } else {
            if (binding != null && binding!!.firstImage != null) {
                binding!!.firstImage!!.setImageDrawable(context!!.getResources()
                        .getDrawable(R.drawable.dq_dancheng))
            }
        }
        // The spinner is shown before the first request. handleMessage clears it, or refresh
        // clears it after 1000 ms when there is no network.
        if (binding != null && binding!!.refreshLayout != null) {
            binding!!.refreshLayout!!.setRefreshing(true)
        }
        refresh()
    }

    override fun refresh() {
        // Without a network no request is sent and page is left unchanged. The spinner is cleared
        // after 1000 ms so the toast has time to show.
        if (!FeatureSwitch.getInstance().isNetworkAvailable()) {
            ToastUtil.getInstance().showNoNetworkToast()
            if (binding != null && binding!!.refreshLayout != null) {
                binding!!.refreshLayout!!.postDelayed({
                    if (binding != null && binding!!.refreshLayout != null) {
                        binding!!.refreshLayout!!.setRefreshing(false)
                    }
                }, 1000)
            }

        } else {
            // A refresh always restarts at page 1 with key 22.
            page = 1
            onEvent2(22, page)


        }
    }

    /**
     * Here the load callback closes the hosting activity instead of loading anything.
     */
    override fun onLoad() {
        view?.finish()

    }
}
