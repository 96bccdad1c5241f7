package com.lorvinix.util.map

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mapapi.map.Overlay
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.KeyboardUtils
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.CollectUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import java.lang.ref.WeakReference
import unnamed.MapApi
import unnamed.TaskRunner
import unnamed.ToastHelper

class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback, LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {


    private var mapid_zdy: String? = ""
    private var cardID: String? = ""
    private var clickSearchModel: SearchModel? = null
    /**
     * Held weakly so this presenter does not keep the activity alive. Every use re-reads it and
     * must handle null.
     */
    private var contextWr: WeakReference<Context>? = null
    private var Status_Search_Result = 0//状态，默认为0 ，搜索结果未显示，  1 已显示

    private var mUtil: UserSession? = null
    private var is_adding: Boolean = false
    private var is_click_card_only: Boolean = false //只点卡片，而不搜索，为true,点卡片后搜索，为false
    /**
     * Receives results from worker threads. Adds post what = 5, and deletes hand it to
     * PresenterCardAddAndDelete.
     */
    var handleSearch: WeakCallbackHandler? = null

    private var mToastUtil: ToastHelper? = null


    private var relativeLayoutZdyInfo: RelativeLayout? = null

    private var tvZdyInfoAdd: TextView? = null

    private var relativeLayoutZdyRecyclerView: RelativeLayout? = null


    private var recyclerViewZdySearch: RecyclerView? = null

    private var linearLalyoutZdyTopSearch: LinearLayout? = null


    private var mMarker0627: (Marker)? = null
    private var mOverlay0627: Overlay? = null

    private var withSearch: Boolean = false

    private var listBan: List<String>? = null


    //任务： 添加卡片 或者 删除卡片
    fun taskCard_Add_or_Delete_ForShareMap() {

        if (mUtil == null) {
            return
        }

        if (!mUtil!!.checkLoginAndRegister()) {
            return
        }

        val userTokenAdd = mUtil?.userTokenValue

        if (is_adding) {
            //adding  返回
            return
        }


        val str = tvZdyInfoAdd?.text?.toString()

        // The label text doubles as the collected flag: when it reads the "has added" string, the
        // point is treated as already saved and nothing is sent.
        if (FanApplication.getInstance().getString(R.string.has_added) == str) {//已收藏
            mToastUtil?.showTruncatedToast("已经收藏")
        } else if (clickSearchModel != null) {
            //有未添加的点， 可以添加
            AnalyticsUtil.logEvent(R.string.map_zdy_001, "添加卡片", "添加卡片")

            // Set before the request starts, so a second tap while this add or a delete is pending
            // returns at the is_adding check.
            is_adding = true
            var contextTem: Context? = null
            if (contextWr != null) {
                contextTem = contextWr?.get()
            }
            if (contextTem == null) {
                return
            }

            // Throws if the token is null at this point.
            show_map_list_when_click(contextTem, userTokenAdd!!, "addCard_else")

        }

    }

    fun taskClose_info_card() {
        //关闭卡片：
        if (is_click_card_only) {
            is_click_card_only = false
            relativeLayoutZdyInfo?.visibility = View.GONE
            return
        }

        // Otherwise clear the selected point, bring the search list back and remove the marker and
        // overlay drawn for it.
        clickSearchModel = null
        relativeLayoutZdyInfo?.visibility = View.GONE
        relativeLayoutZdyRecyclerView?.visibility = View.VISIBLE
        recyclerViewZdySearch?.visibility = View.VISIBLE
        linearLalyoutZdyTopSearch?.visibility = View.VISIBLE

        if (mMarker0627 != null) {
            mMarker0627?.remove()
        }


        if (mOverlay0627 != null) {
            mOverlay0627?.remove()
        }


    }

    /**
     * 关闭搜索界面，以及键盘，停留在当前页面
     */
    fun taskClose_search_all_status() {

        var contextTem: Context? = null
        if (contextWr != null) {
            contextTem = contextWr?.get()
        }

        //隐藏键盘

        if (null != contextTem) {
            KeyboardUtils.hideKeyboard(contextTem)
        }
        if (contextTem != null) {
            if (contextTem is LazyMapStrategyActivity) {
                (contextTem as LazyMapStrategyActivity).viewModel?.updateLoadingVisibility()
            } else if (contextTem is LazyMapStrategyActivity_TengXun) {
                (contextTem as LazyMapStrategyActivity_TengXun).vm?.updateHintVisibility()
            }
        }
        // Runs after the activity refreshes its loading or hint view, and resets the search state
        // to hidden.
        taskSearchEdit_Gone()

    }


    /**
     * 关闭搜索界面，以及键盘，添加景点酒店到地图，回到地图详情！
     */
    fun taskClose_search_all_status_for_addHotel() {

        var contextTem: Context? = null
        if (contextWr != null) {
            contextTem = contextWr?.get()
        }

        //隐藏键盘

        if (null != contextTem) {
            KeyboardUtils.hideKeyboard(contextTem)
        }

        linearLalyoutZdyTopSearch?.visibility = View.GONE
        relativeLayoutZdyRecyclerView?.visibility = View.GONE
        Status_Search_Result = 0
        withSearch = false

    }


    //关闭搜索界面
    fun taskSearchEdit_Gone() {
        linearLalyoutZdyTopSearch?.visibility = View.GONE
        relativeLayoutZdyRecyclerView?.visibility = View.GONE
        Status_Search_Result = 0
        withSearch = false
    }

    //关闭搜索界面
    fun taskSearchEdit_Gone_for15() {
        linearLalyoutZdyTopSearch?.visibility = View.GONE
        relativeLayoutZdyRecyclerView?.visibility = View.GONE

        Status_Search_Result = 0
        withSearch = false
    }


    fun task_add_for_node(mapid: String?, nidtem: String?, title0: String?, lat0: String?, lng0: String?, latTx0: String?, lngTx0: String?) {

        //--获取用户登陆token

        mUtil?.loadUserToken()

        var uid: String? = mUtil?.userTokenValue


        if (StringHelper.isEmpty(uid)) {
            mToastUtil?.showTruncatedToast("请登录")

            return
        }


        if (is_adding) {
            //正在添加中，返回
            return
        }


        AnalyticsUtil.logEvent(R.string.map_zdy_001, "添加卡片", "添加卡片")



        is_adding = true


        var contextTem: Context? = null
        if (contextWr != null) {
            contextTem = contextWr?.get()
        }
        if (contextTem != null) {
            // The context must be a FragmentActivity here, or the cast throws.
            LoadingDialog.showCenterLoading(contextTem as FragmentActivity)
        }

        val msg2 = " - - - mapid    =" + mapid
        val msg3 = " - - - nidtem   =" + nidtem
        val mg4 = " - - - lat0     =" + lat0
        val mg5 = " - - - lng0     =" + lng0
        val mg6 = " - - - latTx0   =" + latTx0
        val mg7 = " - - - lngTx0   =" + lngTx0


        // The network call and parsing run off the main thread, and the result goes back through
        // handleSearch.
        TaskRunner.newThread {
            val util = CollectUtil(null, uid)
            val result = MapApi().buildAddMyPlayMapCardNoSearchUrl(lat0, lng0, "", "", title0, uid, "", "", "", "", "", "", "", false, "", "", mapid, "", nidtem)


            val msg1 = " - - - task add for node()   , result =" + result

            val model: Base? = util.parseMapModel(result)


            // The map cache is dropped only when the status is "1" (case-insensitive), so the next
            // load of this map fetches fresh data.
            if ("1".equals(model?.status, true)) {
                util.deleteMapCache(mapid)
            }

            // "model" is put in the bundle only when parsing gave a non-null result, so the
            // receiver of what = 5 must handle a missing entry.
            val msg = Message()
            val bundle = Bundle()
            if (model != null) {
                bundle.putSerializable("model", model)
                msg.data = bundle
            }

            msg.what = 5
            handleSearch?.sendMessage(msg)


        }
    }


    fun task_delete_for_node() {

        var uid: String?

        //--获取用户登陆token

        mUtil?.loadUserToken()

        uid = mUtil?.userTokenValue


        val UID98 = uid

        if (StringHelper.isEmpty(uid)) {
            mToastUtil?.showTruncatedToast("请登录")

            return
        }


        if (is_adding) {
            //正在添加中，返回
            return
        }

        AnalyticsUtil.logEvent(R.string.map_zdy_001, "删除卡片", "删除卡片")

        is_adding = true


        var contextTem: Context? = null
        if (contextWr != null) {
            contextTem = contextWr?.get()
        }
        if (contextTem != null) {
            LoadingDialog.showCenterLoading(contextTem as FragmentActivity)
        }

        //获取cardId

        val card_id = cardID

        // The delete result comes back through handleSearch rather than as a return value.
        val presenterCardAddAndDelete = PresenterCardAddAndDelete(contextTem, handleSearch, mUtil)

        //----删除

        presenterCardAddAndDelete.deleteSearchCard(card_id, UID98!!, mapid_zdy, handleSearch)

    }


    //传入字符串，判断是否含有屏蔽词
    fun weijingci(keyword0: String?): Boolean {
        var istrue = false

        // A null or empty keyword, or a missing or empty ban list, always yields false (not
        // blocked).
        if (keyword0 == null || "".equals(keyword0, true)) {
            return istrue
        }


        val size: Int? = listBan?.size
        if (size == null || size <= 0) {
            return istrue
        }

        for (i in 0 until size!!) {

            val wei: String? = listBan?.get(i)

            // Matching ignores case and counts both equality and substring. With ban word "abc",
            // the keyword "xAbCy" is blocked. Blank ban entries are skipped, since contains("")
            // would match every keyword.
            if (wei != null && !"".equals(wei, true) && keyword0 != null && !"".equals(keyword0, true) && (keyword0.equals(wei, true) || keyword0.contains(wei, true))) {
                istrue = true
            }
            if (istrue) {
                break
            }

        }//for

        return istrue
    }

    /**
     * @desp 回调
     */
    interface PresenterSearchPoiInterface {
        fun onResult(result: Any?)
        fun onMapModel(model: MapModel)
    }

    //百度地图部分

    fun searchBy_Baidu() {

    }

    companion object

}
