/*
 * Shows one user's shaidan or disclose list in a staggered recycler view. The list comes from a
 * file cache while that cache is under a day old, and from the network otherwise. onCreate builds
 * the request and codec and then calls loadCachedOrNet, which uses whatever uid, classify and
 * order hold at that moment. Both load paths end in handleResult, which parses the JSON, rewrites
 * the cache for network results and posts what=1 to dataHelper. handleMessage then shows either
 * the error text or a new adapter. saveDetailSymbol and restoreFromDetail share one preferences
 * entry that carries an opened item's position, view type and id across a visit to its detail
 * screen.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanFragmentLayoutBinding
import com.mvc.activity.HomepageActivity2
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.parse.DiscoveryParser
import com.mvc.util.DetailCache
import com.mvc.util.EmojiCodec
import com.lorvinix.adapter.ShaiDanMineAdapter
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.BehaviorStatusUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.PersionActivity
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.GuideApi
import unnamed.TaskRunner
import unnamed.ToastHelper

class VmShaiDanListFragment512<T, B>(
    c: Context?,
    h: UserSession?,
    binding: ShaidanFragmentLayoutBinding?

) : ModelBasePresenter<T, B, ShaidanFragmentLayoutBinding, Any>(c, h, binding) {

    /**
     * Replaced with a new instance each time handleMessage shows a successful result.
     */
    var mineAdapter: ShaiDanMineAdapter? = null
    var dataRequest: GuideApi? = null
    /**
     * Cleared before each load and then replaced by the parser's list in handleResult, so it may
     * become null.
     */
    var mixtureList: List<MixtureModel>? = null
    var useCache = false
    /**
     * These defaults take part in the cache keys until initParams changes them. With an empty uid
     * the key is "collect_shaidan__".
     */
    var order: String? = "shaidan"
    var classify: String? = "collect"
    var uid: String? = ""
    var group: String? = ""
    var source: String? = ""
    var keyword: String? = ""
    var orderName: String? = ""
    /**
     * Assigned in onCreate. Calling handleResult before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emojiCodec: EmojiCodec

    init {
        checkDebugFlag()
        logD("  Vm Shaidan Fragment  - init    {}     : ")
        checkDebugFlag()
    }

    /**
     * Restores an item only when a marker is stored, its view type is 207 or 208, and the item at
     * the stored position still has the stored id, compared without case. Any exception is
     * swallowed and leaves the marker in place. For example, stored position 3 with a two-item
     * list throws on get, and nothing is restored.
     */
    fun restoreFromDetail() {
        val prefs = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
        val pos = prefs.getInt("pdetail731", -1)
        val viewType = prefs.getInt("pdetailty731", -1)
        val itemId = prefs.getString("pdetailid731", "")

        var shouldRestore = false
        if (pos != -1 && (viewType == 207 || viewType == 208)) {
            try {
                val itemIdPos = mixtureList?.get(pos)?.formModel?.idString
                if (itemId.equals(itemIdPos, ignoreCase = true)) {
                    // Reads the item's saved behavior status from a per-user preferences file,
                    // named "behavior731" plus the token, into the item's formModel.
                    BehaviorStatusUtil().restoreStatus(
                        FanApplication.getInstance().getSharedPreferences(
                            "behavior731" + helper?.userToken, Context.MODE_PRIVATE
                        ),
                        BehaviorStatusUtil.Type.Sda,
                        itemId,
                        mixtureList?.get(pos)?.formModel
                    )
                    shouldRestore = true
                }
            } catch (e: Exception) { }
        }
        // After a restore the adapter is refreshed and the marker is reset to -1, -1 and "", so
        // the next resume does not restore again.
        if (shouldRestore) {
            mineAdapter?.notifyDataSetChanged()
            val editor = prefs.edit()
            editor.putInt("pdetail731", -1)
            editor.putInt("pdetailty731", -1)
            editor.putString("pdetailid731", "")
            editor.commit()
        }
    }

    fun canScrollVertical(direction: Int): Boolean {
        // Gives false when model2 or its recyclerView is missing.
        return model2?.recyclerView?.canScrollVertically(direction) ?: false
    }

    fun loadCachedOrNet() {
        // With classify "collect", order "shaidan" and uid "42", the keys are
        // "collect_shaidan__42" for the data and "collect_shaidan_time__42" for the time.
        val historyKey = classify + "_" + order + "__" + uid
        val updateTime = classify + "_" + order + "_time__" + uid
        val cache = DetailCache()

        val updateTimeStr = cache.readFirstLine(cache.getLookFile(updateTime, "", ""))
        // A missing time also makes parseLong throw, and the catch marks the data for update as
        // well.
        var needUpdate = ("" == updateTimeStr || updateTimeStr == null)
        try {
            val time = java.lang.Long.parseLong(updateTimeStr)
            // The check uses the absolute difference, so a stored time more than 86,400,000 ms in
            // the future also forces a refresh.
            if (Math.abs(System.currentTimeMillis() - time) >= 24 * 60 * 60 * 1000) {
                needUpdate = true
            }
        } catch (e: Exception) {
            val exceptionLog = " - - exce：$e"
            needUpdate = true
        }

        // The cache path runs handleResult synchronously on the calling thread.
        if (!needUpdate) {
            val resultCache = cache.readFirstLine(cache.getLookFile(historyKey, "", ""))
            (mixtureList as MutableList<MixtureModel>?)?.clear()
            // Passing false leaves both cache files, and the stored time, as they are.
            handleResult(resultCache, false)
        } else {
            loadFromNet()
        }
    }

    /**
     * Does nothing when helper is null. With no network it reports "无网络" through the same what=1
     * error path.
     */
    fun loadFromNet() {
        if (helper != null) {
            // context must be set here, and isNetworkAvailable must return a non-null value,
            // because of the !! operators.
            if (!helper!!.isNetworkAvailable(context!!)!!) {
                ToastHelper().showTruncatedToast("无网络")
                val msg = Message()
                val b = Bundle()
                b.putString("error", "无网络")
                msg.data = b
                msg.what = 1
                dataHelper?.sendMessage(msg)
            } else {
                // The request and handleResult run on a background thread. Views are updated only
                // later, in handleMessage, through dataHelper.
                TaskRunner.newThread {
                    // Only the classify "zan" is sent to the server; every other classify sends an
                    // empty string.
                    val classifyRe = if ("zan" == classify) classify else ""
                    var result: String? = null
                    // An order of "disclose", in any case, selects the disclose list, and every
                    // other order selects the shaidan list. The page number is always "1".
                    if ("disclose".equals(order, ignoreCase = true)) {
                        result = dataRequest?.requestUserDiscloseList(classifyRe, uid, "1", false)
                    } else {
                        result = dataRequest?.requestUserShaiDanList(classifyRe, uid, "1", false)
                    }
                    logD(" getDataByNet uid: $uid  , classify=$classify  ,  order=$order")
                    (mixtureList as MutableList<MixtureModel>?)?.clear()
                    handleResult(result, true)
                }
            }
        }
    }

    fun initParams(uid: String?, classify: String?, order: String?, useCache: Boolean) {
        this.uid = uid
        this.classify = classify
        this.order = order
        this.useCache = useCache
        // An order other than these two leaves orderName unchanged, and the analytics in
        // adapterInterface0 then need a non-empty orderName to fire.
        if ("shaidan".equals(order, ignoreCase = true)) {
            orderName = "晒单"
        } else if ("disclose".equals(order, ignoreCase = true)) {
            orderName = "爆料"
        }
        logD(" initParams     : ")
        logD(" uid     -  Intent   : $uid")
        logD(" classify - Intent   : $classify")
        logD(" order    - Intent   : $order")
        logD(" order    - name     : $orderName")
    }

    // only builds the log line in debug mode; nothing is printed
    fun logD(s: String?) {
        if (AppConfig.isDebugBehavior) { val line = " - - - $s" }
    }

    // reads the debug switch; the value is not used further
    fun checkDebugFlag() {
        val debug = AppConfig.isDebugBehavior
    }

    override fun adapterInterface0(a: Any?, b: Any?, c: Any?) {
        logD(" adapterInterface0: a=$a , b=$b , c=$c")
        // Tracks an event only for the "clickItem0731" action and only when the context is
        // HomepageActivity2 or PersionActivity.
        if (a != null && a is String && a == "clickItem0731") {
            var Fragment_Name: String? = ""
            var is_Mine = false
            if (context is HomepageActivity2) {
                Fragment_Name = "我"
                is_Mine = true
            } else if (context is PersionActivity) {
                Fragment_Name = "其它"
                is_Mine = true
            }
            if (orderName != null && !"".equals(orderName, ignoreCase = true)
                && is_Mine && classify != null && !"".equals(classify, ignoreCase = true)
            ) {
                // For a shaidan list opened from HomepageActivity2 with classify "collect", the
                // labels are "晒单_Detail" and "collect_我".
                AnalyticsUtil.trackEvent(R.string.cgtj6, orderName + "_Detail", classify + "_" + Fragment_Name)
            }
        }
    }

    /**
     * Sets errorS to "没有数据" for status "1" with an empty list, to the msg text when the list is
     * missing, to "请求失败:" plus the status when the status is not "1", and to "请求失败" on null or
     * invalid JSON. noZeroData, and so cache writing, stays true for the first two of these cases.
     */
    fun handleResult(result: String?, handleCache: Boolean) {
        var errorS: String? = ""
        var noZeroData = true
        try {
            val resultO = JSONObject(result!!)
            val status = resultO.optString("status")
            if ("1" == status) {
                val msg = resultO.optJSONObject("msg")
                val array = msg?.optJSONArray("list")
                var dataCount = 0
                // The value -1 marks a missing msg object or a missing list array.
                dataCount = array?.length() ?: -1
                if (dataCount == 0) {
                    noZeroData = true
                    errorS = "没有数据"
                } else if (-1 == dataCount) {
                    noZeroData = false
                    // When msg is absent, optString gives "", so errorS stays empty and the
                    // success branch below runs.
                    errorS = resultO.optString("msg")
                }
            } else {
                noZeroData = false
                errorS = "请求失败:$status"
            }
        } catch (e: Exception) {
            noZeroData = false
            errorS = "请求失败"
        }

        // Only network results are cached, and an empty list is cached as well. Each file is
        // deleted and then rewritten.
        if (handleCache && noZeroData) {
            val historyKey = classify + "_" + order + "__" + uid
            val updateTime = classify + "_" + order + "_time__" + uid
            val cache = DetailCache()
            val file = cache.getLookFile(historyKey, "", "")
            AppUtils.getInstance().deleteFile(file)
            cache.writeLookFile(result, historyKey, "", "")
            // Stored as epoch milliseconds so that loadCachedOrNet can parse it back with
            // parseLong.
            val updateTimeStr = "" + System.currentTimeMillis()
            val fileTime = cache.getLookFile(updateTime, "", "")
            AppUtils.getInstance().deleteFile(fileTime)
            cache.writeLookFile(updateTimeStr, updateTime, "", "")
        }
        if ("" == errorS || errorS == null) {
            val model = MixtureModel()
            model.pageNowInt = 1
            model.uid = uid
            mixtureList = DiscoveryParser().parseUserShaiDanList(model, result, emojiCodec)?.list
            // The message carries no data, so handleMessage reads a null error and builds the
            // list.
            dataHelper?.sendEmptyMessage(1)
        } else {
            logD(" " + orderName + " result: " + result)
            val msg = Message()
            val b = Bundle()
            b.putString("error", errorS)
            msg.data = b
            msg.what = 1
            dataHelper?.sendMessage(msg)
        }
    }

    fun scrollToTop4() {
        model2?.let { it.recyclerView?.smoothScrollToPosition(0) }
    }

    fun saveDetailSymbol(p: Int, viewType: Int, itemId: String?) {
        val editor = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE).edit()
        editor.putInt("pdetail731", p)
        editor.putInt("pdetailty731", viewType)
        editor.putString("pdetailid731", itemId)
        editor.commit()
    }

    /**
     * Success and failure both arrive as what=1. The presence of a non-empty "error" string tells
     * them apart.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg?.what == 1) {
            val error = msg?.data?.getString("error")
            logD(" handler error: $error")
            if ("" != error && error != null) {
                model2?.let {
                    it.emptyTextView?.visibility = View.VISIBLE
                    it.emptyTextView?.text = error
                }
            } else {
                model2?.let {
                    it.emptyTextView?.visibility = View.GONE
                    it.emptyTextView?.text = null
                }
                val listSizeOrNull = mixtureList?.size
                logD(" handler size: $listSizeOrNull")
                val listSize = listSizeOrNull ?: 0
                // Re-runs the list setup before each new adapter is attached.
                initStaggeredLoadMoreList(model2?.recyclerView, pageStep, Info())
                // Passes this presenter to the adapter together with the newly parsed list.
                mineAdapter = ShaiDanMineAdapter(context, mixtureList, this)
                model2?.recyclerView?.adapter = mineAdapter
                // Load-more is only switched on from 10 items upward. With 9 items the flag keeps
                // its previous value.
                if (listSize >= 10) {
                    model2?.recyclerView?.normalToLoadMore = true
                }
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        // Both objects must exist before loadCachedOrNet, because the cache path reaches the
        // parser synchronously.
        dataRequest = GuideApi(context)
        emojiCodec = EmojiCodec(context)
        // The dp2 dimension is read in pixels and truncated to an Int.
        spanCount = context!!.resources.getDimension(R.dimen.dp2).toInt()
        pageStep = 1
        initStaggeredLoadMoreList(model2?.recyclerView, pageStep, Info())
        loadCachedOrNet()
    }
}
