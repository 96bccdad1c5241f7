/*
 * Shows the first page of the airticket ranking under a head row, filtered by list type, is_china
 * and two region ids. The four filter fields feed every request built in onEvent2. onCreate builds
 * the adapter over rows, shows the spinner and starts the first load with code 24. A tab tap or a
 * picked city changes one field and calls refresh. Results come back through the helper's message
 * to onDataResult, which rebuilds rows with the same head object first.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zenvabex.app.databinding.PaiHangBangLayoutBinding
import com.mvc.data.BaseData
import com.mvc.data.ShaiDanListData
import com.lorvinix.adapter.PaiHangBangAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.ShaiDanCityModel
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.PaiHangBangActivity
import com.lorvinix.view.ShaiDanCityActivity
import com.dalnelin.HolderPaiHangBangHead
import java.text.SimpleDateFormat

/**
 * 排行榜 (the app's form of the ticketlowlist page): a head row (233) with the four list tabs and the
 * departure / route filters, then the ranked 机票晒单 (234; a row opens the 晒单 detail). The rows come
 * from the 晒单 list request (ShaiDanListData, ShowDealList) of type airticket, ordered by the chosen
 * list (list_type 1-4) and narrowed by is_china, the departure region and the route's end region.
 * Pull refreshes; the first page (the top of the ranking) is shown.
 */
class VmPaiHangBangActivity(context: Context?, helper: UserSession?) :
    BaseRecyclerViewModel<PaiHangBangActivity, PaiHangBangLayoutBinding, MixtureModel>(context, helper) {

    /**
     * Defaults to tab "1". It is sent as params1 and copied to head.typeStr so the head row can
     * mark the chosen tab.
     */
    private var listType: String? = "1"
    private var isChina: String? = ""
    private var regionId: String? = ""
    private var endRegionId: String? = ""
    /**
     * This one object stays the first row across reloads. onDataResult clears rows and adds it
     * back, so the city names set on its formModel survive a refresh.
     */
    private val head = MixtureModel()
    private val rows = ArrayList<MixtureModel>()
    private var adapter: PaiHangBangAdapter? = null
    private var listData: ShaiDanListData? = null

    /** the filters a link to the ranking carries (withParams1231); null keeps the default */
    fun setFilters(isChina: String?, type: String?, regionId: String?) {
        // head.typeStr copies listType only in onCreate, so a type set after onCreate reaches the
        // next request but not the head.
        if (isChina != null) this.isChina = isChina
        if (type != null) listType = type
        if (regionId != null) this.regionId = regionId
    }

    override fun onCreate() {
        super.onCreate()
        head.viewType = 233
        head.formModel = FormModel()
        head.formModel?.jiPiaoBaoLiaoHangXian = ""
        head.typeStr = listType
        rows.add(head)
        initRefreshLayout(binding?.refreshLayout)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = PaiHangBangAdapter(context, rows, this)
        binding?.recyclerView?.adapter = adapter
        binding?.backIcon?.setOnClickListener { view?.finish() }
        listData = ShaiDanListData()
        // Only onStatus is used. The data goes to dataHelper as a serializable message whose what
        // is the status, and that message reaches onDataResult.
        listData?.setCallback(object : BaseData.CallbackData<MixtureModel> {
            override fun onStatus(status: Int, data: MixtureModel?) {
                helper?.sendSerializableMessage(data, dataHelper, status)
            }
            override fun onFinish() {}
            override fun onResult(status: Int, data: MixtureModel?, msg: String?) {}
        })
        // The spinner is turned on by hand here because no pull started this load; onDataResult
        // turns it off.
        binding?.refreshLayout?.isRefreshing = true
        onEvent2(24, 1)
    }

    override fun refresh() {
        // onEvent2 also receives 1 explicitly, so every refresh asks for the first page only.
        page = 1
        onEvent2(22, 1)
    }

    /** code 22 refresh, 24 first load */
    override fun onEvent2(code: Int, page: Int) {
        // A new form is built from the current fields on each call, so changing a filter field and
        // calling refresh is all a filter change needs.
        val form = FormModel()
        form.typeStr = "airticket"
        form.params1 = listType
        form.filter_is = isChina
        form.chuFaCityId = regionId
        form.fanHuiCityId = endRegionId
        val request = MixtureModel()
        request.code = code
        request.pageNowInt = page
        request.formModel = form
        listData?.load(helper, null, null, request)
    }

    /** head events: filter1 = list tab 1-4, filter2 = 1 departure / 2 route (city picker) */
    override fun adapterInterface0(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (arg1) {
            HolderPaiHangBangHead.filter1 -> {
                // arg2 is the tab number, for example 3 becomes "3". A null arg2 makes listType
                // null.
                listType = arg2?.toString()
                head.typeStr = listType
                binding?.refreshLayout?.isRefreshing = true
                refresh()
            }
            HolderPaiHangBangHead.filter2 -> {
                // Only 2 opens the route picker. Any other value, null included, opens the
                // departure picker. The enum's ordinal is the request code checked in
                // onActivityResult.
                val type = if (arg2 == 2) VmShaiDanCityActivity.Type.Back else VmShaiDanCityActivity.Type.Go
                val intent = Intent(context, ShaiDanCityActivity::class.java)
                intent.putExtra("type", type)
                view?.startActivityForResult(intent, type.ordinal)
            }
            else -> super.adapterInterface0(arg1, arg2, arg3)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        // A cancelled pick or an extra that is not a city returns here with no reload.
        val city = data?.getSerializableExtra("model") as ShaiDanCityModel? ?: return
        if (requestCode == VmShaiDanCityActivity.Type.Go.ordinal) {
            regionId = city.idString
            head.formModel?.chuFaCity = city.cityName
        } else if (requestCode == VmShaiDanCityActivity.Type.Back.ordinal) {
            endRegionId = city.idString
            head.formModel?.jiPiaoBaoLiaoHangXian = city.cityName
        } else {
            // Request codes that are neither Go nor Back change nothing and do not reload.
            return
        }
        binding?.refreshLayout?.isRefreshing = true
        refresh()
    }

    override fun onDataResult(message: Message?): Boolean {
        // The spinner is cleared for every status, including no-network and unknown codes.
        binding?.refreshLayout?.isRefreshing = false
        val result = message?.data?.getSerializable("info") as MixtureModel?
        val list = result?.list
        list?.forEach { it.viewType = 234 }
        when (message?.what) {
            // Status 4 only shows a toast. The old rows stay, and statuses other than 0, 1 and 4
            // leave rows untouched.
            4 -> ToastUtil.getInstance().showNoNetworkToast()
            0, 1 -> {
                rows.clear()
                // Stamps the head with the load time, for example "03-14 09:05".
                head.dateline = SimpleDateFormat("MM-dd HH:mm").format(System.currentTimeMillis())
                rows.add(head)
                if (list != null) rows.addAll(list)
                adapter?.notifyDataSetChanged()
                // The head row stays in place; the empty text shows whenever the list is null or
                // has no rows.
                binding?.emptyText?.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
        return false
    }
}
