package com.lorvinix.viewmodel.fragment

import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenvabex.app.databinding.BillboardLayoutBinding
import com.mvc.info.Info
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.BillboardDetailActivity
import unnamed.TaskRunner

/**
 * 榜单 tab of the home screen (BillboardFragment): the top lists of the chosen destination (fid),
 * TopListInfo page 1 parsed as a billboard list (type 24, as the article page's billboard list),
 * shown as rows in the tab's web view. A row opens BillboardDetailActivity; pull to refresh reloads.
 */
class BillboardViewModel(context: Context?, helper: UserSession?) :
    BaseViewModel<Activity, BillboardLayoutBinding>(context, helper) {

    var fid: String? = ""
    /**
     * The list behind the page on screen. Row links carry indexes into it, so it is replaced
     * together with the HTML.
     */
    private var billboards: List<Info>? = null

    /**
     * Sets the binding that onCreate and handleMessage write into, together with the destination
     * id that loadData requests.
     */
    fun initParams(binding: BillboardLayoutBinding?, fid: String?) {
        this.binding = binding
        this.fid = fid
    }

    override fun onCreate() {
        super.onCreate()
        initRefreshLayout(binding?.refreshLayout)
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Any other URL returns false and loads in the web view as usual.
                if (url != null && url.startsWith("billboard://")) {
                    openBillboard(url.removePrefix("billboard://").toIntOrNull())
                    return true
                }
                return false
            }
        }
        // The code becomes the message's what. handleMessage does not check what, so a first load
        // (24) and a refresh (22) render the same way.
        loadData(24, 1)
    }

    /** a new destination reloads the tab; the same one keeps what is shown */
    fun resetParams(fid: String?) {
        if (fid == this.fid) return
        this.fid = fid
        loadData(24, 1)
    }

    override fun refresh() {
        loadData(22, 1)
    }

    override fun loadData(code: Int, page: Int) {
        val ctx = context ?: return
        // Without a network the spinner stops and the page stays as it is.
        if (helper?.isNetworkAvailable(ctx) != true) {
            ToastUtil.getInstance().showNoNetworkToast()
            binding?.refreshLayout?.isRefreshing = false
            return
        }
        // fid and the token are read before the background task starts, so the request uses the
        // values from this moment.
        val id = fid
        val uid = helper?.userToken
        TaskRunner.runAsync {
            val raw = helper?.dplService?.getTopListInfo(id, uid, "" + page, "20")
            // A null response skips parsing. The Info is then null, and the page renders its empty
            // placeholder.
            val info = if (raw == null) null else helper?.parseHelper?.parseBillboardList(raw, helper?.commentCache, 24)
            helper?.sendInfoMessage(info, dataHelper, code)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Every message, including one with a null Info, replaces both the kept list and the page.
        binding?.refreshLayout?.isRefreshing = false
        val info = msg?.data?.getSerializable("info") as Info?
        billboards = info?.listInfo
        binding?.webView?.loadDataWithBaseURL("file:///android_asset/", buildHtml(billboards), "text/html", "utf-8", null)
        return false
    }

    /** one row per top list: cover, title, likes and favourites ("12 赞 · 3 收藏"), as the article page shows them */
    private fun buildHtml(list: List<Info>?): String {
        val rows = StringBuilder()
        list?.forEachIndexed { i, item ->
            val stats = ArrayList<String>()
            // A count is shown only when it is non-empty and is neither "0" nor "null". For
            // example, zan "12" with fave_count "0" gives just "12 赞".
            if (!StringHelper.isEmpty(item.zan) && "0" != item.zan && !"null".equals(item.zan, true)) stats.add(item.zan + " 赞")
            if (!StringHelper.isEmpty(item.fave_count) && "0" != item.fave_count && !"null".equals(item.fave_count, true)) stats.add(item.fave_count + " 收藏")
            // The link index is the row's position in the same list that handleMessage keeps, so
            // openBillboard resolves it to this entry. All text is HTML-encoded before it is
            // inserted.
            rows.append("<a href='billboard://").append(i).append("' style='display:block;padding:7px 15px;min-height:63px;color:#383838;text-decoration:none;'>")
                .append("<img src='").append(TextUtils.htmlEncode(item.faceImg ?: "")).append("' style='float:left;width:93px;height:63px;margin-right:10px;'/>")
                .append("<div style='font-size:15px;'>").append(TextUtils.htmlEncode(item.subject ?: "")).append("</div>")
                .append("<div style='font-size:12px;color:#999999;'>").append(TextUtils.htmlEncode(stats.joinToString(" · "))).append("</div></a>")
                .append("<div style='clear:both;border-bottom:1px solid #eeeeee;'></div>")
        }
        if (rows.isEmpty()) {
            rows.append("<div style='padding:40px 0;text-align:center;color:#999999;'>").append("暂无榜单").append("</div>")
        }
        return "<html><body style='margin:0;'>$rows</body></html>"
    }

    private fun openBillboard(index: Int?) {
        // A null or out-of-range index returns without opening anything.
        val entry = billboards?.getOrNull(index ?: return) ?: return
        // customParams is set on the kept entry itself before it is handed to the detail screen.
        entry.customParams = "榜单"
        helper?.startActivityWithInfo(context, entry, BillboardDetailActivity())
    }
}
