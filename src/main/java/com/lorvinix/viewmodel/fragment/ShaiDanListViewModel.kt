/*
 * Drives a paged list screen: it holds the current search parameters, sends list requests through
 * a ShaiDanListData, and renders the replies that come back as Messages. Search state arrives
 * through setSearchParams, updateFormModel or the setters, and onEvent2 packs it into a
 * MixtureModel request. The data object's status callback passes each result to
 * helper.sendSerializableMessage, and handleMessage reads the reply by its what code and its
 * "info" extra: it shows a placeholder, shows a first page with a new adapter, or finishes a
 * load-more. The methods share pageNow, adapter and model2's recyclerView and refreshLayout.
 * onCreate must run first to wire pull-to-refresh and load-more.
 */
package com.lorvinix.viewmodel.fragment

import android.app.Activity
import android.content.Context
import android.databinding.ViewDataBinding
import android.os.Message
import com.zenvabex.app.databinding.ShaidanListFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.data.BaseData
import com.mvc.data.ShaiDanListData
import com.lorvinix.adapter.ShaiDanListAdapter
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.model.Base
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.RecyclerViewWithLoadmore2
import unnamed.Logger

/**
 * A and Abinding are passed on to ModelBasePresenter as they are; this class works with
 * ShaidanListFragmentLayoutBinding as its binding and MixtureModel as its model type.
 */
class ShaiDanListViewModel<A : BaseActivityKotlin<*, *, *>, Abinding : ViewDataBinding?>(binding: ShaidanListFragmentLayoutBinding?, context: Context?, l: UserSession?) : ModelBasePresenter<A, Abinding, ShaidanListFragmentLayoutBinding, MixtureModel>(context, l, binding) {
    /** the page the list last asked for */
    var pageNow = 1


    /**
     * Created on the first onEvent2 call and reused after that, so its callback is registered
     * exactly once.
     */
    private var listData: ShaiDanListData? = null
    /**
     * Replaced by every placeholder and by every successful first page, and loadInitialData takes
     * a non-null value to mean the list is already loaded.
     */
    private var adapter: ShaiDanListAdapter? = null
    private var formModel: FormModel? = null
    private var promotionsModel: PromotionsModel? = null
    /**
     * These search fields start as "" but may become null once setSearchParams or updateFormModel
     * copies null values from a form, and onEvent2 reads them when it builds each request.
     */
    private var type: String? = ""
    private var params1: String? = ""
    private var departureCity: String? = ""
    private var departureCityId: String? = ""
    private var returnCity: String? = ""
    private var returnCityId: String? = ""
    private var cityName: String? = ""
    private var params2: String? = ""
    private var filterIs: String? = ""

    /**
     * Returns false when model2 or its recyclerView is missing; otherwise it answers through
     * View.canScrollVertically, where a negative direction checks upward and a positive one checks
     * downward.
     */
    fun canScrollList(direction: Int): Boolean {

        return if (model2?.recyclerView == null) {
            false
        } else {
            model2!!.recyclerView.canScrollVertically(direction)
        }

    }

    /**
     * //展示错误样式占位图片
     */
    fun showErrorPlaceholder() {
        // Replaces the whole list with one row of viewType 172 backed by a fresh adapter, so any
        // rows shown before are dropped.
        val listPlaceHolder: MutableList<Base> = ArrayList()
        val mixtureModel = MixtureModel()
        mixtureModel.viewType = 172
        listPlaceHolder.add(mixtureModel)
        adapter = ShaiDanListAdapter(context, listPlaceHolder, this)
        model2!!.recyclerView?.adapter = adapter
        // Set true here, and set back to false only when handleMessage renders a successful first
        // page.
        autoLoad = true
    }

    /**
     * 展示空数据样式占位图片
     */
    fun showEmptyPlaceholder() {
        // Same one-row replacement as the error case, but with viewType 173, and it leaves
        // autoLoad unchanged.
        val listPlaceHolder: MutableList<Base> = ArrayList()
        val mixtureModel = MixtureModel()
        mixtureModel.viewType = 173
        listPlaceHolder.add(mixtureModel)
        adapter = ShaiDanListAdapter(context, listPlaceHolder, this)
        model2!!.recyclerView?.adapter = adapter
        // Set true only here, and cleared by a successful first page in handleMessage.
        fixedSize = true
    }

    fun startRefreshing(onLoad: Boolean) {
        // Passing false does nothing, so neither the spinner nor a request is started.
        if (onLoad) {
            model2?.refreshLayout?.isRefreshing = true // 设置为刷新状态
            // Code 22 with page 1 makes onEvent2 call getDataFromNet.
            onEvent2(22, 1)
        }
    }

    /**
     * @return the adapter
     */
    fun getAdapter(): ShaiDanListAdapter? {
        return adapter
    }

    /**
     * @return the departureCity
     */
    fun getDepartureCity(): String? {
        return departureCity
    }

    /**
     * @return the departureCityId
     */
    fun getDepartureCityId(): String? {
        return departureCityId
    }

    /**
     * @return the cityName
     */
    fun getCityName(): String? {
        return cityName
    }

    /**
     * @return the listData
     */
    fun getListData(): ShaiDanListData? {
        return listData
    }

    /**
     * @return the returnCity
     */
    fun getReturnCity(): String? {
        return returnCity
    }

    /**
     * @return the returnCityId
     */
    fun getReturnCityId(): String? {
        return returnCityId
    }

    /**
     * @return the filterIs
     */
    fun getFilterIs(): String? {
        return filterIs
    }

    /**
     * @return the promotionsModel
     */
    fun getPromotionsModel(): PromotionsModel? {
        return promotionsModel
    }

    /**
     * @return the params1
     */
    fun getParams1(): String? {
        return params1
    }

    /**
     * @return the formModel
     */
    fun getFormModel(): FormModel? {
        return formModel
    }

    /**
     * @return the params2
     */
    fun getParams2(): String? {
        return params2
    }

    /**
     * Keeps references to both objects and copies the form's values into the individual fields,
     * which onEvent2 reads; a null formModel sets every one of those fields to null.
     */
    fun setSearchParams(formModel: FormModel?, promotionsModel: PromotionsModel?) {
        this.formModel = formModel
        this.promotionsModel = promotionsModel
        // type changes only here or in setType, because updateFormModel leaves it untouched.
        type = formModel?.typeStr
        params1 = formModel?.params1
        departureCity = formModel?.chuFaCity
        departureCityId = formModel?.chuFaCityId
        returnCity = formModel?.fanHuiCity
        returnCityId = formModel?.fanHuiCityId
        cityName = formModel?.cityName
        params2 = formModel?.params2
        filterIs = formModel?.filter_is
    }

    /**
     * Copies the new form's values into the string fields, then writes the same values into the
     * held formModel, so both stay in step; type and promotionsModel are left as they were.
     */
    fun updateFormModel(foemModel2: FormModel?) {
        params1 = foemModel2?.params1
        departureCity = foemModel2?.chuFaCity
        departureCityId = foemModel2?.chuFaCityId
        returnCity = foemModel2?.fanHuiCity
        returnCityId = foemModel2?.fanHuiCityId
        cityName = foemModel2?.cityName
        params2 = foemModel2?.params2
        filterIs = foemModel2?.filter_is
        // The write-back is skipped when no formModel is held, while the string fields above are
        // still updated.
        formModel?.params1 = params1
        formModel?.chuFaCity = foemModel2?.chuFaCity
        formModel?.chuFaCityId = foemModel2?.chuFaCityId
        formModel?.fanHuiCity = foemModel2?.fanHuiCity
        formModel?.fanHuiCityId = foemModel2?.fanHuiCityId
        formModel?.cityName = foemModel2?.cityName
        formModel?.params2 = foemModel2?.params2
        formModel?.filter_is = foemModel2?.filter_is
    }

    /**
     * @param adapter the adapter to set
     */
    fun setAdapter(adapter: ShaiDanListAdapter?) {
        this.adapter = adapter
    }

    /**
     * @param departureCity the departureCity to set
     */
    fun setDepartureCity(departureCity: String?) {
        this.departureCity = departureCity
    }

    /**
     * @param departureCityId the departureCityId to set
     */
    fun setDepartureCityId(departureCityId: String?) {
        this.departureCityId = departureCityId
    }

    /**
     * @param cityName the cityName to set
     */
    fun setCityName(cityName: String?) {
        this.cityName = cityName
    }

    /**
     * @param listData the listData to set
     */
    fun setListData(listData: ShaiDanListData?) {
        this.listData = listData
    }

    /**
     * @param returnCity the returnCity to set
     */
    fun setReturnCity(returnCity: String?) {
        this.returnCity = returnCity
    }

    /**
     * @param returnCityId the returnCityId to set
     */
    fun setReturnCityId(returnCityId: String?) {
        this.returnCityId = returnCityId
    }

    /**
     * @return the type
     */
    fun getType(): String? {
        return type
    }

    override fun onEvent2(code: Int, page: Int) {
        val l = helper
        // Credentials are loaded before userToken is read a few lines below.
        l?.loadUserCredentials()
        // Setting pageNow here is what lets handleMessage pass the requested page to
        // finishLoadmore.
        pageNow = page
        val model = MixtureModel()
        model.cacheTimeType = 3
        model.cacheTime = 3
        model.pageNowInt = pageNow
        model.code = code
        model.uid = helper?.userToken
        // A new form is built on every call from the current fields, so a later setter affects
        // only later requests. It carries city ids but no city names, and airline is null when no
        // promotionsModel is set.
        val foemModel = FormModel()
        foemModel.typeStr = type
        foemModel.params1 = params1
        foemModel.chuFaCityId = departureCityId
        foemModel.fanHuiCityId = returnCityId
        foemModel.cityName = cityName
        foemModel.params2 = params2
        foemModel.filter_is = filterIs
        foemModel.airline = promotionsModel?.airlineId
        model.formModel = foemModel
        if (listData == null) {
            listData = ShaiDanListData()
            // Only onStatus forwards anything: its code and data become a Message through helper,
            // while onFinish and onResult ignore their calls.
            listData?.setCallback(object : BaseData.CallbackData<MixtureModel> {
                override fun onFinish() {}
                override fun onStatus(code: Int, data: MixtureModel?) {
                    helper?.sendSerializableMessage(data, dataHelper, code)
                }
                override fun onResult(code: Int, value: MixtureModel?, msg: String?) {}
            })
        }
        // Codes 22 and 23 both fetch from the network, and 24 uses loadDefault; any other code
        // builds the request but sends nothing.
        when (code) {
            22 -> {
                listData?.getDataFromNet(helper, null, null, model)
            }
            23 -> {
                listData?.getDataFromNet(helper, null, null, model)
            }
            24 -> {
                listData?.loadDefault(helper, null, null, model)
            }
        }
    }

    /**
     * @param filterIs the filterIs to set
     */
    fun setFilterIs(filterIs: String?) {
        this.filterIs = filterIs
    }

    /**
     * @param promotionsModel the promotionsModel to set
     */
    fun setPromotionsModel(promotionsModel: PromotionsModel?) {
        this.promotionsModel = promotionsModel
    }

    /**
     * @param params1 the params1 to set
     */
    fun setParams1(params1: String?) {
        this.params1 = params1
    }


    /**
     * @param formModel the formModel to set
     */
    fun setFormModel(formModel: FormModel?) {
        this.formModel = formModel
    }


    /**
     * @param params2 the params2 to set
     */
    fun setParams2(params2: String?) {
        this.params2 = params2
    }

    /**
     * @param type the type to set
     */
    fun setType(type: String?) {
        this.type = type
    }

    private var batmanInterface: BatmanInterface? = null

    fun setBatmanCallback(batmanInterface: BatmanInterface?) {
        this.batmanInterface = batmanInterface
    }

    override fun handleMessage(msg: Message?): Boolean {
        // With no view the Message is ignored and the spinner is left as it is; every path returns
        // false.
        if (view != null) {
            if (model2 != null) {
                // The spinner is stopped for every what value before the code is examined.
                model2!!.refreshLayout?.isRefreshing = false
            }
            val what = msg?.what
            // what 4 and what 0 take the same path: they log different tags and both show the
            // error placeholder.
            if (what != null && what == 4) {

                Logger.log("NO_NETWORK")
                showErrorPlaceholder()
                return false
            }
            if (what != null && what == 0) {
                Logger.log("WITH_DATA_FAILED")
                showErrorPlaceholder()
                return false
            }
            if (what != null && what == 1) {
                Logger.log("WITH_DATA_SUCCESSFUL ")
                val info = msg!!.data
                val infoSerializable = info.getSerializable("info")
                // A success with no "info" extra shows the error placeholder, and the later what
                // checks then fall through to return false.
                if (infoSerializable == null) {
                    Logger.log("WITH_DATA_SUCCESSFUL 1")
                    showErrorPlaceholder()
                } else {
                    val model = infoSerializable as MixtureModel
                    // An empty or null list shows the empty placeholder and returns before any
                    // city fields change.
                    if (model.list == null || model.list!!.size == 0) {
                        Logger.log("WITH_DATA_SUCCESSFUL 2")
                        showEmptyPlaceholder()
                        return false
                    }
                    val foemModel = model.formModel
                    // For each direction, a non-empty city name stores that name and its id, with
                    // a null id turned into "". For example, a departure name of "A" with a null
                    // id calls batmanFuction0("chufa", "A", ""). An empty name sends "" and "" and
                    // leaves the stored fields as they were. "resetcity" is always sent after
                    // both.
                    if (foemModel != null) {
                        val chufalocation: String? = foemModel.chuFaCity
                        if (!StringHelper.isEmpty(chufalocation)) {
                            departureCity = foemModel.chuFaCity
                            departureCityId = foemModel.chuFaCityId
                            if (departureCityId == null) {
                                departureCityId = ""
                            }
                            batmanInterface?.batmanFuction0("chufa", departureCity, departureCityId)
                        } else {
                            batmanInterface?.batmanFuction0("chufa", "", "")
                        }
                        val fanhuilocation: String? = foemModel.fanHuiCity
                        if (!StringHelper.isEmpty(fanhuilocation)) {
                            returnCity = foemModel.fanHuiCity
                            returnCityId = foemModel.fanHuiCityId
                            if (returnCityId == null) {
                                returnCityId = ""
                            }
                            batmanInterface?.batmanFuction0("fanhui", returnCity, returnCityId)
                        } else {
                            batmanInterface?.batmanFuction0("fanhui", "", "")
                        }

                        batmanInterface?.batmanFuction0("resetcity", "", "")
                    }


                    // A first page always gets a new adapter, so it replaces everything shown
                    // before, placeholders included.
                    items = model.list
                    adapter = ShaiDanListAdapter(context, items, this)
                    if (model2 != null) {
                        model2!!.recyclerView?.adapter = adapter
                    }
                    autoLoad = false
                    fixedSize = false
                    return false
                }
            }
            // A load-more reply: each branch reports the page in pageNow to finishLoadmore, with
            // the rows or with null when none came back.
            if (what != null && what == 5) {
                //加载更多
                val info = msg!!.data
                val infoSerializable = info.getSerializable("info")
                // A missing extra returns without calling finishLoadmore.
                if (infoSerializable == null) {
                    return false
                }
                val model = infoSerializable as MixtureModel
                if (model.list == null || model
                                .list!!.size == 0) {
                    model2!!.recyclerView.finishLoadmore(pageNow, null)
                    return false
                }
                if (model.list != null && model
                                .list!!.size > 0) {
                    val loadMoreView: RecyclerViewWithLoadmore2 = model2!!.recyclerView
                    // The rows are passed on as an unchecked cast to MutableList<Any>.
                    loadMoreView.finishLoadmore(pageNow, model
                            .list!! as MutableList<Any>?)
                } else {
                    model2!!.recyclerView.finishLoadmore(pageNow, null)
                }
                return false
            }
            // what 6 ends the load-more with no rows.
            if (what != null && what == 6) {
                model2!!.recyclerView.finishLoadmore(pageNow, null)
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        // If either model2 or view is missing, refresh and load-more stay unwired.
        if (model2 != null && view != null) {
            initRefreshLayout(model2?.refreshLayout)
            initLinearLoadMore(model2?.recyclerView)
        }
    }

    /**
     * Does nothing once an adapter exists, whether it came from data or from a placeholder.
     */
    fun loadInitialData() {
        if (adapter == null) {
            if (model2 != null) {
                model2!!.refreshLayout?.isRefreshing = true
            }
            this@ShaiDanListViewModel.onEvent2(22, 1)
        }
    }

    override fun refresh() {
        // When the config switch is off, no request is sent: a toast is shown and the spinner is
        // cleared 1000 ms later.
        if (!FeatureSwitch.getInstance().isConfigEnabled()) {
            ToastUtil.getInstance().showNoNetworkToast()
            if (model2 != null) {
                model2!!.refreshLayout?.postDelayed(Runnable {
                    // model2 is checked again inside the delayed task because it may have changed
                    // within that second.
                    if (model2 != null) {
                        model2!!.refreshLayout?.isRefreshing = false
                    }
                }, 1000)
            }
            return
        }
        // pageNow is reset before code 22 is sent, so the reply is treated as a fresh first page.
        pageNow = 1
        this@ShaiDanListViewModel.onEvent2(22, pageNow)
    }

    override fun onLoad() {
        // Finishes the Activity held in view without sending any request, and does nothing when
        // view is null.
        val activity: Activity? = view
        activity?.finish()
    }


}
