/*
 * Presents a route page inside a WebView and carries data between the page's JavaScript and native
 * screens. refresh sends message code 152; handleMessage answers it by building a route-index URL
 * from the cabin, trip-type and city fields and running script so the page fetches it. When
 * parsing ends, onParseEnd starts the comment-list request the same way. The page calls back
 * through onPrompt and assignParams, which store values in the shared fields or open other
 * screens. showSheetDialog can only show rows after a "sheetData0120" prompt has filled sheetData;
 * buildSheetList and fillSheetRow turn that JSON into SheetModel rows for a bottom dialog.
 */
package com.lorvinix.viewmodel.web

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zenvabex.app.R
import com.zenvabex.app.databinding.HtmlLayout2Binding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.FanBottomDialogUtil
import com.lorvinix.adapter.dialog.SheetAdapter0
import com.lorvinix.base.CommentWebViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.model.SheetModel
import com.lorvinix.model.base.Base1
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.HxHistoryUtil
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import com.lorvinix.view.ShaiDanDiscloseHistroyActivity
import com.lorvinix.view.ShaiDanFilterDetailActivity
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import com.lorvinix.view.web.HtmlActivity0
import com.lorvinix.view.web.HtmlActivity2
import com.lorvinix.viewmodel.VmShaiDanFilterActivity
import java.net.URLDecoder
import java.text.SimpleDateFormat
import org.json.JSONArray
import org.json.JSONObject
import unnamed.LogWriter

/**
 * Acts as the WebView view model for HtmlActivity2 and as the adapter callback of the sheet
 * dialog, so SheetAdapter0 can ask it to close the dialog it shows.
 */
class RouteHtmlPresenter(context: Context?, session: UserSession?) : CommentWebViewModel<HtmlActivity2,
        HtmlLayout2Binding>(context, session),
        BaseRecyclerViewAdapter1023.AdapterInterface {
    /**
     * Created lazily and shared by the branches in onPrompt that start activities; each branch
     * sets a new target class on the same Intent, so extras from an earlier launch stay on it.
     */
    var launchIntent: Intent? = null

    /**
     * Comes either from bindFormModel or from assignParams, which creates one when absent;
     * buildSheetList puts the same instance into the sheet's header and footer models.
     */
    var formModel: FormModel? = null
    var historyUtil: HxHistoryUtil? = null
    /**
     * Raw JSON array text pushed by the page; it is parsed only when the sheet dialog is opened.
     */
    var sheetData: String? = null
    var commentHtml: String? = ""
    /**
     * Runs after the page reports its first parse: records startTime, logs the time since
     * handleMessage set lastLoadTime and since the activity started, then asks the page to load
     * the comment list for the route id held in view.extraData.
     */
    override fun onParseEnd(
        result: String?
    ) {
        super.onParseEnd(result)
        startTime = System.currentTimeMillis()
        LogWriter.reloadResult73(" parseEnd http and parse = " + (startTime - lastLoadTime))
        LogWriter.reloadResult73(" parseEnd all=" + (startTime - view!!.startTime))
        commentType = "06006"
        val commentUrl = helper?.dplService?.getRouteIndexCommentList("2", helper?.userToken, view?.extraData, true)
        val script = "javascript:initCommentParams(\"1\",\"hot\");maxDisplayReset(\"3\");resetPage(\"0\");initApiType(\"" + commentType + "\",\"htmlb2\",\"" + "0" + "\");httpRequestStart(\"" + commentUrl + "\");"
        helper?.runJavascript(binding!!.webView, script)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Retries by calling refresh, which re-sends code 152 only when the network is available.
     */
    override fun onLoadFailed(
        first: Any?, second: Any?
    ) {
        super.onLoadFailed(first, second)
        refresh()
    }

    /**
     * Route selection state. The defaults apply until bindFormModel or assignParams overwrite
     * them, and handleMessage reads them to build the route URL.
     */
    var cabinId: String? = "1"
    var cabinName: String? = "经济舱"
    /**
     * "1" makes the "topVisibleOrGone" prompt show the two-way arrow; any other value shows the
     * one-way arrow.
     */
    var danChengWangFan: String? = "1"
    var chuFaCity: String? = ""
    var chuFaCityId: String? = ""
    var fanHuiCity: String? = ""
    var fanHuiCityId: String? = ""
    var daysLimit: String? = ""
    /**
     * Public entry that copies the caller's form values into the route fields.
     */
    fun bindFormModel(
        model: FormModel?
    ) {
        bindingUserOptions(model)
    }

    /**
     * Overwrites every route field, including with null when model is null; cabinName is left
     * unchanged because the model's cabin name is not read here.
     */
    private fun bindingUserOptions(model: FormModel?) {
        cabinId = model?.cangWei
        danChengWangFan = model?.danChengWangFan
        chuFaCity = model?.chuFaCity
        chuFaCityId = model?.chuFaCityId
        fanHuiCity = model?.fanHuiCity
        fanHuiCityId = model?.fanHuiCityId
        formModel = model
    }

    var priceDes: String? = ""
    /**
     * Writes a display date into model.date from an epoch string. sdf0 only formats the year: when
     * it matches dateCurrent the short sdf1 pattern is used, otherwise sdf2. An empty or
     * non-numeric str yields "-".
     */
    fun formatSheetDate(
        model: SheetModel,
        str: String,
        dateCurrent: String,
        sdf0: SimpleDateFormat,
        sdf1: SimpleDateFormat,
        sdf2: SimpleDateFormat
    ) {
        if (StringHelper.isEmpty(str)) {
            model.date = "-"
            return
        }
        // A 10-digit value is taken as seconds and becomes milliseconds, so "1700000000" turns
        // into "1700000000000"; other lengths are used as given.
        val s1 = if (str.length == 10) "$str" + "000" else str
        try {
            val l = s1.toLong()
            val dateCur = sdf0.format(l)
            val sd = if (dateCurrent == dateCur) sdf1.format(l) else sdf2.format(l)
            model.date = sd
        } catch (e: Exception) {
            model.date = "-"
        }
    }

    /**
     * Builds one cell per element of arrayPrice and stores them as rowModel.list1. With an empty
     * array, list1 is left untouched. An element that is not a JSONObject throws, which
     * buildSheetList catches.
     */
    fun fillSheetRow(
        rowStatus: String,
        rowModel: SheetModel,
        arrayPrice: JSONArray,
        resContext: Context,
        baseWidth: Int,
        height: Int,
        textColor: Int,
        highlight: Int,
        bgColor: Int,
        totalWidth: Int
    ) {
        //填充"床位"类型和"便宜价格"
        if (arrayPrice.length() > 0) {
            val list = ArrayList<SheetModel>()
            var width = baseWidth
            //统计平台等宽
            val f =
                (totalWidth - width - resContext.resources.getDimension(R.dimen.dp7) * 2).toFloat()
            // Cells are stretched only when they fit: with 3 cells, 838 > 600, so each becomes 279
            // wide; with 5 cells, 838 is not above 1000, so they keep the base width and the row
            // runs wider than totalWidth.
            if (f > arrayPrice.length() * width) {
                width = (f / arrayPrice.length()).toInt()
            }
            for (index in 0 until arrayPrice.length()) {
                //每一个网上舱对应的床位和价格
                val item = arrayPrice[index] as JSONObject
                val s: SheetModel?
                s = SheetModel()
                s.name = item.optString("title")
                // The header row shows only titles on the fixed gray background; the bgColor
                // argument is used only for data rows.
                if ("firstRow" == rowStatus) {
                    s.width0 = width
                    s.height0 = height
                    s.bgColor0 = ContextCompat.getColor(context!!, R.color.gray_b8b8b8)
                    s.textColor0 = textColor
                } else {
                    val price = item.optString("price")
                    // A missing price shows a dash. A present one is prefixed with the currency
                    // sign, for example "¥ 530".
                    s.price = if (StringHelper.isNullOrEmpty(price)) "—" else "¥ $price"
                    val dealId = item.optString("show_deal_id")
                    // Only cells that carry a deal id get the highlight color, and params1 stores
                    // that id for the adapter.
                    if (!StringHelper.isNullOrEmpty(dealId)) {
                        s.textColor0 = highlight
                        s.params1 = dealId
                    } else {
                        s.textColor0 = textColor
                    }
                    s.width0 = width
                    s.height0 = height
                    s.bgColor0 = bgColor
                }
                list.add(s)
            }
            rowModel.list1 = list
        }
    }

    /**
     * Appends to list a header model, one model holding every table row and a footer model, in
     * that order. If sheetData is empty or an empty array, nothing is added. Any exception removes
     * everything appended since startSize, so the list is either fully built or unchanged.
     * showSheetDialog treats an empty result as no data.
     */
    fun buildSheetList(baseWidth: Int, list: MutableList<SheetModel>) {
        if (StringHelper.isEmpty(sheetData)) {
            return
        }
        val startSize = list.size
        try {
            val array = JSONArray(sheetData)
            if (array.length() == 0) {
                return
            }
            val model0 = SheetModel()
            // 247 is the view type given to the header and footer entries, and 246 the one given
            // to the table entry; SheetAdapter0 receives them as they are.
            model0.viewType = 247
            model0.formModel = formModel
            list.add(model0)
            val list0 = ArrayList<SheetModel>()
            val application = FanApplication.getInstance()
            //create sheet
            val num_0 = application.resources.getDimension(R.dimen.dp40).toInt()
            val num_1 = application.resources.getDimension(R.dimen.dp50).toInt()
            val num_2 = application.resources.getDimension(R.dimen.sheetwid0).toInt()
            val color_0 = ContextCompat.getColor(application, R.color.destination_333333)
            val color_1 = ContextCompat.getColor(application, R.color.red_fa5e46)
            val color_2 = ContextCompat.getColor(context!!, R.color.white)
            val color_3 = ContextCompat.getColor(context!!, R.color.gray_f8)
            val model1 = SheetModel()
            model1.viewType = 246
            // Remains -1 until the first JSONObject row is seen; it then takes the length of that
            // row's "types" array (0 if absent), and later rows do not change it.
            var num_pingtai = -1
            val sdfyear = SimpleDateFormat("yyyy")
            val sdfdate = SimpleDateFormat("MM-dd")
            val sdfSheet = SimpleDateFormat("yyyy-MM-dd")
            // If formatting the current year fails, "-" never matches, so every cell falls back to
            // the full yyyy-MM-dd pattern.
            var currentyear = "-"
            try {
                val l = System.currentTimeMillis()
                currentyear = sdfyear.format(l)
            } catch (e: Exception) {
            }
            // Sign flag for data rows: it flips after each one, so they alternate white, gray,
            // white.
            var eo = 1
            for (i in 0 until array.length()) {
                // Elements that are not JSONObjects are skipped without a row. The header styling
                // depends on index 0, so if element 0 is skipped, no row is styled as the header.
                val o = array[i] ?: break
                if (o is JSONObject) {
                    //每一行
                    //先填充第一列数据
                    val s = SheetModel()
                    val date = o.optString("time")
                    formatSheetDate(s, date, currentyear, sdfyear, sdfdate, sdfSheet)
                    s.width0 = num_2
                    //多个网上舱数组
                    val array1 = o.optJSONArray("types")
                    //计算网上舱平台数量
                    if (num_pingtai == -1) {
                        num_pingtai = array1?.length() ?: 0
                    }
                    if (i == 0) {
                        s.height0 = num_1
                        s.bgColor0 = ContextCompat.getColor(context!!, R.color.gray_b8b8b8)
                        s.textColor0 = ContextCompat.getColor(application, R.color.white)
                        // A row without a "types" array fails the non-null assertion here; the
                        // catch below then undoes the whole list.
                        fillSheetRow(
                            "firstRow",
                            s,
                            array1!!,
                            application,
                            num_2,
                            num_1,
                            ContextCompat.getColor(application, R.color.white),
                            color_1,
                            ContextCompat.getColor(context!!, R.color.gray_b8b8b8),
                            baseWidth
                        )
                    } else {
                        s.height0 = num_0
                        if (eo > 0) {
                            s.bgColor0 = color_2
                        } else {
                            s.bgColor0 = color_3
                        }
                        eo *= -1
                        s.textColor0 = color_0
                        fillSheetRow(
                            "else",
                            s,
                            array1!!,
                            application,
                            num_2,
                            num_0,
                            color_0,
                            color_1,
                            color_2,
                            baseWidth
                        )
                    }
                    list0.add(s)
                }
            }
            model1.list1 = list0
            list.add(model1)

            //添加dialogFooter
            val model2 = SheetModel()
            model2.viewType = 247
            model2.formModel = formModel
            list.add(model2)
            // list[0] is the header model only when the list was empty on entry, as it is when
            // showSheetDialog calls this; the platform count is stored on that entry.
            val sm0 = list[0]
            //存下平台标题数量
            sm0.numPingTai = num_pingtai
            list[0] = sm0
        } catch (e: Exception) {
            list.subList(startSize, list.size).clear()
            return
        }
    }

    var dialog: Dialog? = null
    /**
     * SheetAdapter0 reports "sheetclose" through this callback; other values are ignored. The
     * dialog is both dismissed and cancelled when one exists.
     */
    override fun adapterInterface0(first: Any?, second: Any?, third: Any?) {
        if (first != null && "sheetclose" == first) {
            if (dialog != null) {
                dialog!!.dismiss()
            }
            if (dialog != null) {
                dialog!!.cancel()
            }
        }
    }

    /**
     * Wraps commentHtml in a container div, injects it into the page element "htmlb2", then tells
     * the page the HTML is set.
     */
    fun renderCommentHtml() {
        val s = "<div id='div0920'>$commentHtml</div>"
        binding?.webView?.setHtmlById("htmlb2", s)
        binding?.webView?.setHtmlEnd_prompt()
    }

    /**
     * Cap on the sheet list height: it is halved with integer division and then scaled by screen
     * density, so at density 3 the cap is 435 × 3 = 1305 px.
     */
    private val sheetMaxHeight = 870
    /**
     * Reacts only to code 152, the code refresh sends. It records lastLoadTime for onParseEnd,
     * resolves the URL for the page type, and starts the page's data request with the user's
     * token, password and name. It always returns false.
     */
    override fun handleMessage(
        message: Message?
    ): Boolean {
        super.handleMessage(message)
        message?.data?.getSerializable("info")
        val what = message?.what
        if (what != null && what == 152) {
            lastLoadTime = System.currentTimeMillis()
            LogWriter.reloadResult73(" page finish = " + (lastLoadTime - view!!.startTime))
            var url: String? = ""
            val type = view?.pageType
            // Only the HangXianZhuYe page type gets a URL; other types, a missing page type or a
            // missing helper or service leave it empty or null, which leads to the toast and an
            // early return.
            if (type != null) {
                when (type) {
                    HtmlActivity2.Type.HangXianZhuYe -> {
                        val dplService = helper?.dplService
                        url =
                            if (helper == null || dplService == null) null else dplService.getRouteIndex(
                                view?.extraData,
                                chuFaCityId,
                                fanHuiCityId,
                                cabinId,
                                danChengWangFan,
                                helper?.userToken
                            )
                    }
                    else -> url = ""
                }
            }
            if (StringHelper.isNullOrEmpty(url)) {
                ToastUtil.getInstance().showShortToastBottom("未发现链接.")
                return false
            }
            // Adjusts picture width before the script starts the request.
            adjustPicWidth(binding!!.webView)
            val script =
                "javascript:resetPage(\"0\");initLoginUser(\"" + helper?.userToken + "\",\"" + helper?.userPassword + "\",\"" + helper?.userName + "\");" + "initApiType(\"" + "06005" + "\",\"" + "htmlb2" + "\",\"" + "0" + "\");" + "httpRequestStart(\"" + url + "\");"
            helper?.runJavascript(binding!!.webView, script)
        }
        return false
    }

    fun attachWebView() {
        bindWebView(binding?.webView)
    }

    /**
     * Shares a route page address built from the route id in view.extraData, passing the share
     * title and empty extra fields to TaskShare.
     */
    fun shareRoute() {
        val htmlUtil = ArticleHtmlUtil(context)
        val url = "http://live.route.example/linepage/" + view?.extraData + ".html"
        SharePresenter(context).share(TaskShare(context, htmlUtil, "航线分享", "", url, ""))
    }

    /**
     * Sets up the WebView, comment views and refresh layout, and shows the refresh spinner at
     * once. historyUtil is created here, so an assignParams call before onCreate has nothing to
     * save history with.
     */
    override fun onCreate() {
        super.onCreate()
        view?.pageReady = true
        bindWebView(binding?.webView)
        bindCommentViews(
            binding?.commentBlackAlpha, binding?.commentView,
            R.color.blue_27a0c9, R.color.blue_27a0c9
        )
        initRefreshLayout(binding?.refreshLayout)
        historyUtil = HxHistoryUtil(context)
        binding?.actionText?.text = view?.pageTitle
        binding?.refreshLayout?.isRefreshing = true
        AnalyticsUtil.trackPage(R.string.cgtj3, "页面_html2", "页面_html2")
    }

    override fun onDestroy() {
        initStatusBar(R.id.webViewHtml2)
    }

    override fun onStart() {
        super.onStart()
    }

    var todayId: String? = ""
    var topRightHtml: String? = ""
    /**
     * Dispatches page callbacks by substring match on key, so branch order matters:
     * "hxgraphsTopRightValue" must be tested before "hxgraphsTopRight", which it contains. Some
     * keys only store value for a later key; the others open a screen or update the title. A null
     * key is ignored.
     */
    override fun onPrompt(
        key: String?, value: String?
    ) {
        super.onPrompt(key, value)
        if (key == null) return
        if (key.contains("sdisitem")) {
            val base = FormModel()
            base.idString = value
            IntentNavigator.instance.navigate(
                context!!, "model", base,
                ShaiDanDiscloseDetailActivity()
            )
            return
        } else if (key.contains("todayId")) {
            todayId = value
            return
        } else if (key.contains("hxgraphsTopRightValue")) {
            topRightHtml = value
            return
        } else if (key.contains("hxgraphsTopRight")) {
            if (!StringHelper.isNullOrEmpty(topRightHtml)) {
                topRightHtml = URLDecoder.decode(topRightHtml, "utf-8")
            }
            if (launchIntent == null) {
                launchIntent = Intent()
            }
            if (launchIntent != null) {
                launchIntent!!.setClass(context!!, HtmlActivity0::class.java)
            }
            launchIntent?.putExtra("html", topRightHtml)
            launchIntent?.putExtra("type", "价格说明")
            context?.startActivity(launchIntent)
            return
        } else if (key.contains("todayPrice")) {
            priceDes = value
            if (formModel != null) {
                formModel!!.priceDes = value
            }
            return
        } else if (key.contains("sdismoe")) {
            if (context == null) {
                return
            }
            // City and province are read from saved preferences for the filter screen; dq0234 is
            // then reused for a suffix taken from the key.
            val preferences = context!!.getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
            var dq0234 = preferences.getString("citydq0720", "")
            val pro0234 = preferences.getString("provincedq0720", "")
            val model = FormModel()
            model.typeStr = VmShaiDanFilterActivity.Type.AirTicket.name
            model.params1 = "price"
            model.cityName = dq0234
            model.params2 = pro0234
            model.chuFaCity = chuFaCity
            model.chuFaCityId = chuFaCityId
            model.fanHuiCity = fanHuiCity
            model.fanHuiCityId = fanHuiCityId
            // The suffix is whatever follows "sdismoe" once "All" is removed: "sdismoeAll" adds
            // nothing to the subject, while "sdismoeBJ" adds "(BJ)".
            dq0234 = key.replace("sdismoe", "")
            dq0234 = dq0234.replace("All", "")
            if (!StringHelper.isEmpty(dq0234)) {
                dq0234 = "($dq0234)"
            }
            val promot0303 = PromotionsModel()
            promot0303.airlineName = "hangXianName"
            promot0303.subject = "番友晒单$dq0234"
            if (launchIntent == null) {
                launchIntent = Intent()
            }
            if (launchIntent != null) {
                launchIntent!!.setClass(context!!, ShaiDanFilterDetailActivity::class.java)
            }
            launchIntent?.putExtra(ShaiDanFilterDetailActivity.promotionExtraKey, promot0303)
            launchIntent?.putExtra("model", model)
            context?.startActivity(launchIntent)
            return
        } else if (key.contains("hxsitem")) {
            val base = FormModel()
            base.idString = value
            IntentNavigator.instance.navigate(
                context!!, "model", base,
                ShaiDanDiscloseDetailActivity()
            )
            return
        } else if (key.contains("DaysLimit")) {
            daysLimit = key.replace("DaysLimit", "")
            return
        } else if (key.contains("hxscardAll") || key.contains("hxsmoe")) {
            var mLastTime = binding?.actionText?.text?.toString()
            var sortBy = "price"
            if (key.contains("hxsmoe")) {
                AnalyticsUtil.trackEvent(
                    R.string.am1, "航线主页", "查看全部历史"
                )
            } else {
                AnalyticsUtil.trackEvent(
                    R.string.am1, "航线主页", "顶部卡片"
                )
                sortBy = "time"
            }
            mLastTime = "最便宜价格出现时间$daysLimit"
            val typeStr: String?
            typeStr = "scoop_airticket"
            val model = FormModel()
            model.chuFaCity = chuFaCity
            model.chuFaCityId = chuFaCityId
            model.fanHuiCity = fanHuiCity
            model.fanHuiCityId = fanHuiCityId
            model.typeStr = typeStr
            model.params1 = sortBy
            model.filter_is = "1"
            model.danChengWangFan = danChengWangFan
            model.cangWei = cabinId
            model.idString = view?.extraData
            model.title = mLastTime
            model.dCalendaredCount = ""
            model.historyFrom = ShaiDanDiscloseHistroyActivity.Type.HangXianZhuYe.name
            model.idString2 = todayId
            IntentNavigator.instance.navigate(
                context!!, "model", model,
                ShaiDanDiscloseHistroyActivity()
            )
            return
        } else if (key.contains("hxcaItem")) {
            if (context == null) {
                return
            }
            val base = FormModel()
            base.idString = "" + value
            IntentNavigator.instance.navigate(
                context!!, "model", base,
                ShaiDanDiscloseDetailActivity()
            )
            return
        } else if (key.contains("topVisibleOrGone")) {
            when (errorCode) {
                0 -> binding?.actionText?.text = ""
                1 ->//1 往返 2 单程
                    if ("1" == danChengWangFan) {
                        binding?.actionText?.text = "$chuFaCity ⇌ $fanHuiCity"
                    } else {
                        binding?.actionText?.text = "$chuFaCity ⇀ $fanHuiCity"
                    }
                else -> {
                }
            }
            return
        } else if (key.contains("sheetData0120")) {
            //老价格日历弹窗信息
            sheetData = value
            return
        } else if (key.contains("hxSheetOut") || key.contains("hxgraphsOut")) {
            //老价格日历弹窗
            AnalyticsUtil.trackEvent(
                R.string.am1, "航线主页", "弹出表格"
            )
            showSheetDialog()
            return
        } else if (key.contains("cuxiaolishi")) {
            AnalyticsUtil.trackEvent(
                R.string.am1, "航线主页", "顶部历史促销"
            )
            var sortBy = "time"
            val typeStr: String?
            typeStr = "dcalendar"
            if (key.contains("hxsmoe")) {
                sortBy = "price"
            }
            val model = FormModel()
            model.chuFaCity = chuFaCity
            model.chuFaCityId = chuFaCityId
            model.fanHuiCity = fanHuiCity
            model.fanHuiCityId = fanHuiCityId
            model.typeStr = typeStr
            model.params1 = sortBy
            model.filter_is = "1"
            model.danChengWangFan = danChengWangFan
            model.idString = view?.extraData
            model.title = "历史促销"
            model.dCalendaredCount = ""
            model.historyFrom = ShaiDanDiscloseHistroyActivity.Type.HangXianZhuYe.name
            model.idString2 = todayId
            IntentNavigator.instance.navigate(
                context!!, "model", model,
                ShaiDanDiscloseHistroyActivity()
            )
            return
        } else if (key.contains("cxCardItem")) {
            AnalyticsUtil.trackEvent(
                R.string.am1, "航线主页", "正在促销卡片"
            )
            if (context == null) {
                return
            }
            val base = FormModel()
            base.idString = "" + value
            IntentNavigator.instance.navigate(
                context!!, "model", base,
                ShaiDanDiscloseDetailActivity()
            )
            return
        } else if (key.contains("001")) {
            return
        }
    }

    // Reads the route info sent by the page and keeps it in the form model and the route history
    override fun assignParams(first: Any?, second: Any?, third: Any?) {
        // Fields are only partly updated if parsing fails part way, since the exception is
        // swallowed after earlier assignments. optString gives "" for missing keys, while a
        // missing nested object leaves the matching fields null.
        super.assignParams(first, second, third)
        val log = " assign  " + second + " "
        if (second != null) {
            try {
                val json = JSONObject(second.toString())
                if (formModel == null) {
                    formModel = FormModel()
                }
                view?.extraData = json.optString("id")
                danChengWangFan = json.optString("is_round_trip")
                val cabinInfo = json.optJSONObject("cabin_info")
                cabinId = cabinInfo?.optString("id")
                cabinName = cabinInfo?.optString("name_cn")
                formModel?.cangWei = cabinId
                formModel?.cangWeiName = cabinName
                val startRegion = json.optJSONObject("start_region_info")
                chuFaCity = startRegion?.optString("name_cn")
                chuFaCityId = startRegion?.optString("id")
                formModel?.chuFaCity = chuFaCity
                formModel?.chuFaCityId = chuFaCityId
                val endRegion = json.optJSONObject("end_region_info")
                fanHuiCity = endRegion?.optString("name_cn")
                fanHuiCityId = endRegion?.optString("id")
                formModel?.fanHuiCity = fanHuiCity
                formModel?.fanHuiCityId = fanHuiCityId
                formModel?.priceDes = priceDes
                formModel?.idString = view?.extraData
                formModel?.danChengWangFan = danChengWangFan
                // Saves the route to history through historyUtil, which is null until onCreate has
                // run.
                historyUtil?.saveHistory(helper?.detailCache, formModel!!)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows the no-network toast and stops when offline; otherwise it sends an empty message with
     * code 152 so handleMessage starts the page load again. This is also the retry path from
     * onLoadFailed.
     */
    override fun refresh() {
        if (!helper?.isNetworkAvailable(context!!)!!) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        //重载
        val message = Base1<Any?>()
        helper?.sendSerializableMessage(message, dataHelper, 152)
    }

    /**
     * Closes the activity.
     */
    override fun onLoad() {
        view?.finish()
    }

    override fun onEvent2(first: Int, second: Int) {}

    /**
     * Builds the rows for the full screen width and shows them in a bottom sheet. The list is
     * measured with unspecified size; its height is its measured height, or the scaled
     * sheetMaxHeight when it is taller. The dialog is kept so adapterInterface0 can close it.
     */
    fun showSheetDialog() {
        var model = ScreenHelper.getScreenModel()
        val list = ArrayList<SheetModel>()
        buildSheetList(model.width, list)
        // Zero entries means sheetData was missing, an empty array or failed to parse, since
        // buildSheetList undoes partial work.
        if (list.size == 0) {
            ToastUtil.getInstance().showShortToastBottom("无数据")
            return
        }
        val sheetView: View = LayoutInflater.from(view).inflate(R.layout.dialog_sheet0, null)
        sheetView.findViewById<RecyclerViewLoadMore0<Any>>(R.id.mRecyclerViewSheet)!!.apply {
            layoutManager = LinearLayoutManager(this@RouteHtmlPresenter.context)
            itemAnimator = DefaultItemAnimator()
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            this.adapter = SheetAdapter0(this@RouteHtmlPresenter.context, list, this@RouteHtmlPresenter)
            // Unspecified measure specs let the list report the full height of all its rows, which
            // is then compared with the cap.
            val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            sheetView.measure(w, h)
            measure(w, h)
            val density = model.density
            val measuredHeight = this.measuredHeight
            var height = (sheetMaxHeight / 2 * density).toInt()
            model = ScreenHelper.getScreenModel()
            if (measuredHeight > height) {
                val layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.height = height
                layoutParams.width = model.width
                this.layoutParams = layoutParams
            } else {
                height = measuredHeight
                val layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.height = height
                layoutParams.width = model.width
                this.layoutParams = layoutParams
            }
        }

        dialog = FanBottomDialogUtil().showBottomSheet(context, sheetView)
    }

}
