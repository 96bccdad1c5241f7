package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Intent
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.ReportUtil
import com.mvc.activity.PlLivePublishActivity
import com.mvc.util.LiveDrawLongPictureUtil
import com.mvc.util.live.DrawLongPictureListener
import com.lorvinix.util.ToastUtil
import org.json.JSONObject
import unnamed.LiveApi
import unnamed.TaskRunner
import com.mvc.util.ad.BannerAdHelper
import unnamed.AppConfig
import android.content.Context
import android.os.Message
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveDetailLayoutBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.BaseData
import com.mvc.data.LiveDetailData
import com.mvc.info.Info
import com.lorvinix.adapter.LiveDetailAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LiveDetailActivity

/**
 * ViewModel of one 此刻 (LiveDetailActivity): LiveDetailData loads the report (code 24, message 1
 * or 0) and then its related reports (code 23, message 5). The list shows the head (249), the
 * pictures (248), a title (250) and the related rows.
 */
class VmLiveDetailActivity(ctx: Context?, session: UserSession?) :
        BaseViewModel<LiveDetailActivity, LiveDetailLayoutBinding>(ctx, session),
        BaseRecyclerViewAdapter1023.AdapterInterface {

    var liveId: String? = ""
    var codeService = 0
    private var data: LiveDetailData? = null
    private val rows: MutableList<LiveModel0> = ArrayList()
    private var adapter: LiveDetailAdapter? = null
    /** the report shown (its author is uid) */
    private var detail: LiveModel0? = null

    /** the report to show, from the intent's Info or deep link */
    fun initFromInfo(info: Info?) {
        liveId = info?.live_id
        codeService = info?.codeService ?: 0
    }

    override fun onCreate() {
        super.onCreate()
        if (StringHelper.isEmpty(liveId)) liveId = view?.liveId
        binding?.listView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val placeholder = LiveModel0()
        placeholder.viewType = 256
        rows.add(placeholder)
        adapter = LiveDetailAdapter(context, rows, this)
        binding?.listView?.adapter = adapter
        binding?.backImage?.setOnClickListener { onBackPressed() }
        // the share sheet (TaskShare's 此刻 page: 举报, or 编辑 and 删除 for its author), with the report's text as its title and its page's link
        binding?.shareImage?.setOnClickListener {
            detail?.let { SharePresenter(context).shareContent(TaskShare(context, helper?.cacheStore, it.contentCut, "", shareLink(), it.img0)) }
        }
        // the bottom bar: 赞 (favImage) and a comment sent from inputEdit (sendImage), as the list and comment screens send them; the page then reloads
        binding?.favImage?.setOnClickListener { send { LiveApi(it).likeLiveZan(liveId, helper?.userToken) } }
        binding?.sendImage?.setOnClickListener {
            val text = binding?.inputEdit?.text?.toString()?.trim() ?: ""
            if (text.isEmpty()) ToastUtil.getInstance().show(context?.getString(R.string.not_null_reply))
            else send { LiveApi(it).addCommentBySource(helper?.userToken, liveId, liveId, "", "live", text) }
        }
        binding?.refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
        data = LiveDetailData(helper, null, null, null)
        data?.setCallback(object : BaseData.CallbackData<LiveModel0> {
            override fun onStatus(status: Int, model: LiveModel0?) {
                dataHelper?.obtainMessage(status, model)?.sendToTarget()
            }

            override fun onResult(status: Int, model: LiveModel0?, key: String?) {}

            override fun onFinish() {}
        })
        refresh()
    }

    override fun refresh() {
        val model = LiveModel0()
        model.idString = liveId
        model.code = 24
        model.pageNowInt = 1
        data?.getDataFromNet(helper, null, null, model)
    }

    override fun handleMessage(msg: Message?): Boolean {
        binding?.refreshLayout?.isRefreshing = false
        val model = msg?.obj as? LiveModel0
        when (msg?.what) {
            0 -> binding?.errorLayout?.visibility = if (rows.size <= 1) View.VISIBLE else View.GONE
            1 -> if (model != null) showDetail(model)
            5 -> model?.listDetail?.let { related ->
                if (related.isNotEmpty()) {
                    val title = LiveModel0()
                    title.viewType = 250
                    title.title = "相关此刻"
                    rows.add(title)
                    rows.addAll(related)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        return false
    }

    private fun showDetail(model: LiveModel0) {
        detail = model
        binding?.errorLayout?.visibility = View.GONE
        view?.applyLiveModel(model)
        // the bar's 赞 shows the reloaded report's liked state and its count
        binding?.favImage?.setImageResource(if ("1" == model.statusZan) R.drawable.live_zaned else R.drawable.live_zan)
        binding?.countText?.text = model.numZan
        rows.clear()
        // the parser's rows: video (258), pictures (248), the text head with comments (249)
        model.listDetail?.let { rows.addAll(it) }
        adapter?.notifyDataSetChanged()
        val related = LiveModel0()
        related.idString = liveId
        related.code = 23
        related.pageNowInt = 1
        data?.getLiveRelativeData(related)
    }

    override fun adapterInterface0(o: Any?, o2: Any?, o3: Any?) {
        // "reload" rows retry the detail
        if (o is String && o.contains("reload", true)) refresh()
    }

    /**
     * Whether the report's top banner (HolderAdBanner, slot 此刻top) may show now: the liveTop
     * rules of BannerAdHelper, and never while analytics is on (as the map list's top slot).
     */
    fun isBannerEnabled(): Boolean {
        if (AppConfig.analyticsEnabled) return false
        return BannerAdHelper(context, null, null).shouldShowLiveTop()
    }

    /** the signed-in user wrote this report (TaskShare then offers edit and delete instead of report) */
    fun isOwnLive(): Boolean {
        helper?.loadUserCredentials()
        val token = helper?.userToken
        return !StringHelper.isEmptyOrZero(token) && token.equals(detail?.uid, ignoreCase = true)
    }

    fun isLiveEditable(): Boolean = isOwnLive()

    fun isLiveDeletable(): Boolean = isOwnLive()

    /** a logged-in user's request: its status 1 empties the input and reloads the page, any other shows its msg */
    private fun send(request: (Context) -> String?) {
        val ctx = context ?: return
        if (helper?.checkLoginAndRegister() != true) return
        TaskRunner.runAsync {
            val json = try { JSONObject(request(ctx)) } catch (e: Exception) { JSONObject() }
            dataHelper?.post {
                if ("1" == json.optString("status")) {
                    binding?.inputEdit?.setText("")
                    refresh()
                } else ToastUtil.getInstance().show(json.optString("msg"))
            }
        }
    }

    /** the share sheet's delete (own report): deletes it (type "live") and closes the page; a refusal shows its msg */
    fun onDeleteAction() {
        val ctx = context ?: return
        if (helper?.isNetworkAvailable(ctx) != true) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        val id = liveId
        val uid = helper?.userToken
        TaskRunner.runAsync {
            val result = LiveApi(ctx).deleteLive(id, uid, "live")
            var status = ""
            var msg = ""
            try {
                val json = JSONObject(result)
                status = json.optString("status")
                msg = json.optString("msg")
            } catch (e: Exception) {
            }
            dataHelper?.post {
                if ("1" == status) {
                    view?.setResult(Activity.RESULT_OK)
                    view?.finish()
                } else {
                    ToastUtil.getInstance().show(msg)
                }
            }
        }
    }

    /** the report's page as CommonDialogService links a 此刻 */
    private fun shareLink(): String = "http://live.seagull.example/info/" + liveId + ".html"

    /** the share sheet's 生成长图 (code 7): the report is drawn as a long picture, shown in TaskShare's preview with its share buttons */
    fun onCollectAction() {
        val ctx = context ?: return
        val model = detail ?: return
        val info = Info()
        info.user_name = model.userName
        info.content = model.contentCut
        info.image = model.img0
        val drawer = LiveDrawLongPictureUtil(ctx)
        drawer.setListener(object : DrawLongPictureListener {
            override fun onSuccess(filePath: String?, imgUrl: String?) {
                val share = TaskShare(ctx, helper?.cacheStore, model.contentCut, model.contentCut, shareLink(), imgUrl)
                share.setShareType(TaskShare.Type.IMAGE)
                share.setImagePath(filePath)
                share.showLongPicDialog(null, filePath)
            }

            override fun onFail() {
                ToastUtil.getInstance().show("长图生成失败")
            }
        })
        drawer.setData(info, true)
    }

    /** the share sheet's 举报 (another user's report): the report dialog, sent as type "live" */
    fun onReportAction() {
        val ctx = context ?: return
        ReportUtil(ctx, "live", helper?.userToken, liveId, LiveApi(ctx))
    }

    /** the share sheet's 编辑 (own report): opens the 此刻 editor with the report (its text row, 249) under "live" */
    fun onEditAction() {
        val row = detail?.listDetail?.firstOrNull { it.viewType == 249 } ?: return
        view?.startActivityForResult(Intent(context, PlLivePublishActivity::class.java).putExtra("live", row), 0)
    }

    /** the editor's report comes back edited: sent (GuideApi.editLive, pictures kept), then the page reloads; a refusal shows its msg */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val edited = data?.getSerializableExtra("live") as? LiveModel0 ?: return
        val ctx = context ?: return
        TaskRunner.runAsync {
            val json = try { JSONObject(LiveApi(ctx).editLive(edited, null)) } catch (e: Exception) { JSONObject() }
            dataHelper?.post { if ("1" == json.optString("status")) refresh() else ToastUtil.getInstance().show(json.optString("msg")) }
        }
    }

    /** back: the changed counts go back to the list that opened the report */
    override fun onBackPressed() {
        view?.finishWithResult()
        view?.finish()
    }
}
