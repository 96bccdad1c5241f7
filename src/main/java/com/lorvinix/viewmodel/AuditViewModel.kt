package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import com.zenvabex.app.R
import com.zenvabex.app.databinding.AuditLayoutBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.AuditData
import com.mvc.data.BaseData
import com.mvc.data.ShaiDanDetailData
import com.mvc.util.LoadingDialogUtil
import com.lorvinix.adapter.AuditAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.ClickFilter
import com.lorvinix.util.IntentUtil
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.AuditActivity
import com.lorvinix.view.AuditRefuseActivity
import com.lorvinix.view.RecyclerViewWithLoadmore2
import com.lorvinix.view.ShaiDanPublishActivity
import unnamed.LogUtil
import java.io.Serializable

/**
 * Rows come from models; the index of a row in models is the code carried through audit, refuse
 * and detail requests, so the result handlers can remove the matching row.
 */
class AuditViewModel(context1: Context?, userSession: UserSession?) :
    BaseViewModel<AuditActivity, AuditLayoutBinding>(context1, userSession),
    BaseRecyclerViewAdapter1023.AdapterInterface  {
    private var layoutManager:     LinearLayoutManager?              = null
    var auditData    : AuditData?       = null
    var shaiDanDetailData    : ShaiDanDetailData?       = null
    var auditAdapter : AuditAdapter?    = null
    var models       : MutableList<MixtureModel>   = ArrayList()
    /**
     * Shows the loading dialog and requests the detail of the row at index code; the result comes
     * back as message 215. An index outside models throws.
     */
    fun openDetail(code: Int){
        LoadingDialogUtil.show(view)
        val form = models[code].formModel
        shaiDanDetailData?.requestDetail(helper, form, dataHelper)
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * value is the row index and must be an Int. content is compared with localized resource
     * strings, so the adapter must pass exactly those strings.
     */
    override fun adapterInterface0(type: Any?, content: Any?, value: Any?) {
        var needFetchList = false
        val model = FormModel()
        // The index travels in model.code so the submit result (message requestCode) can remove
        // the same row.
        val code = value as Int
        model.code = code
        // An index outside models shows a toast and stops before any request is sent.
        try {
            model.idString = models[code].formModel?.idString
        }catch (e: Exception){
            ToastUtil.getInstance().show(" index error !")
            return
        }
        // Defaults for every branch. A content that matches no string leaves needFetchList false,
        // so nothing is sent.
        model.params1 = "0"
        model.params2 = "0"
        model.params3 = "0"
        model.subject = ""
        when(type){
            "shaidan" -> {
                when (content) {
                    context!!.getString(R.string.audit0) -> {
                        needFetchList = true
                        model.typeOriginal = "2"
                        model.params1 = "0"
                        model.params2 = "0"
                        model.params3 = "0"
                        model.subject = ""
                    }
                    context!!.getString(R.string.audit7) -> {
                        needFetchList = true
                        model.typeOriginal = "2"
                        model.params1 = "1"
                        model.params2 = "0"
                        model.params3 = "0"
                        model.subject = ""
                    }
                    context!!.getString(R.string.audit4) -> {
                        needFetchList = false
                        model.typeOriginal = "4"
                        model.params1 = "0"
                        model.params2 = "0"
                        model.params3 = "0"
                        model.subject = ""
                        // Request code 10 (shaidan) or 11 (disclose); onActivityResult removes the
                        // row only for these two codes.
                        IntentUtil.getInstance().startActivityForResult(view as Activity, "model", model, 10, AuditRefuseActivity())
                    }
                    context!!.getString(R.string.audit5) -> {
                        needFetchList = false
                        openDetail(code)
                    }
                }
            }
            "disclose" -> {
                when (content) {
                    context!!.getString(R.string.audit1) -> {
                        needFetchList = true
                        model.typeOriginal = "2"
                        model.params1 = "0"
                        model.params2 = "1"
                        model.params3 = "1"
                        model.subject = ""
                    }
                    context!!.getString(R.string.audit2) -> {
                        needFetchList = true
                        model.typeOriginal = "2"
                        model.params1 = "0"
                        model.params2 = "0"
                        model.params3 = "1"
                        model.subject = ""
                    }
                    context!!.getString(R.string.audit3) -> {
                        needFetchList = true
                        model.typeOriginal = "2"
                        model.params1 = "0"
                        model.params2 = "0"
                        model.params3 = "0"
                        model.subject = ""
                    }
                    context!!.getString(R.string.audit4) -> {
                        needFetchList = false
                        model.typeOriginal = "4"
                        model.params1 = "0"
                        model.params2 = "0"
                        model.params3 = "0"
                        model.subject = ""
                        IntentUtil.getInstance().startActivityForResult(view as Activity, "model", model, 11, AuditRefuseActivity())
                    }
                    context!!.getString(R.string.audit5) -> {
                        needFetchList = false
                        openDetail(code)
                    }
                }
            }
        }
        // Only the approve-style branches submit here. Refuse and detail continue in other
        // screens.
        if(!needFetchList)
            return
        // ClickFilter drops repeated taps, so one submit is sent per accepted tap.
        if(ClickFilter.getInstance().isClickable()) {
            LoadingDialogUtil.show(view)
            auditData?.submitAudit(model, helper)
        }
    }
    /**
     * type is the request code: 22 for the first page, 23 for load-more. value is the page number.
     */
    override fun onEvent2(type: Int, value: Int) {
        val model = MixtureModel()
        model.code = type
        model.params1 = view?.type
        model.pageNowInt = value
        auditData?.request(helper, null, null, model)
    }
    override fun handleMessage(msg: Message?): Boolean {
        if (view != null){
            // Every message stops the pull-to-refresh spinner one second later, whatever its code.
            binding?.swipeRefreshLayoutAudit!!.postDelayed({binding?.swipeRefreshLayoutAudit!!.isRefreshing = false}, 1000)
            val requestCode = msg?.what
            if (requestCode == 0) {
                LoadingDialogUtil.dismiss()
                ToastUtil.getInstance().show("赶紧通知阿丁")
            } else if (requestCode == 1) {
                LoadingDialogUtil.dismiss()
                var info: Serializable? = null
                if (msg?.data != null)
                    info = msg.data.getSerializable("info")
                if(info != null){
                    val model = info as MixtureModel
                    if(model.list != null  &&  model.list!!.size > 0){
                        // A non-empty first page replaces models and the adapter. An empty page
                        // keeps the old rows and only shows a toast.
                        models = model.list as MutableList<MixtureModel>
                        auditAdapter = AuditAdapter(context, models)
                        auditAdapter?.setAdapterCallback(this)
                        binding?.recyclerView?.setAdapter(auditAdapter)
                    }else{
                        ToastUtil.getInstance().show("没有数据")
                    }
                }
            } else if (requestCode == 5) {
                LogUtil.d(" loadmore successful")
                val info = msg!!.data.getSerializable("info")
                if(info != null){
                    val model = info as MixtureModel
                    if(model.list != null  &&  model.list!!.size > 0){
                        if(model.list != null  &&  model.list!!.size > 0){
                            // The outer check already guarantees a non-empty list, so the else
                            // branch never runs.
                            binding!!.recyclerView.finishLoadmore(firstPage, model.list!! as MutableList<Any>?)
                        }else{
                            binding!!.recyclerView.finishLoadmore(firstPage, null)
                        }
                    }
                }
            }else if (requestCode == 6) {
                LogUtil.d(" loadmore failed")
                binding!!.recyclerView.finishLoadmore(firstPage, null)
            }else if (requestCode == AuditViewModel.requestCode) {
                LoadingDialogUtil.dismiss()
                val info = msg!!.data.getSerializable("info")
                if(info != null){
                    val model = info as MixtureModel
                    if(("1").equals(model.status, true)){
                        val index = model.code
                        // model.code is the index set in adapterInterface0. If rows moved since
                        // then, a different row is removed.
                        models.removeAt(index)
                        auditAdapter?.notifyDataSetChanged()
                    }else{
                        ToastUtil.getInstance().show(model.msgError)
                    }
                }
            }else if (requestCode == 214) {
                LoadingDialogUtil.show(view)
            }else if (requestCode == 213) {
                LoadingDialogUtil.dismiss()
            }else if(requestCode == 215) {
                val info = msg!!.data.getSerializable("info")
                if (info == null)
                    return false
                val model = info as FormModel
                val status = model.status!!
                if (!("1").equals(status, true)) {
                    ToastUtil.getInstance().show(model.msgError)
                    return false
                }
                // A successful detail opens the publish screen in edit mode with that form.
                model.isEdit = true
                IntentUtil.getInstance().startActivity(context!!, "model", model, ShaiDanPublishActivity())
            }
        }
        // Always returns false, whichever code was handled.
        return false
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK   &&
                (requestCode == 10   ||requestCode == 11)) {
            // -1 means the result carried no position, so nothing is removed.
            val index = data?.getIntExtra("position", -1) ?: -1
            if(index == -1)
                return
            // A position outside models is ignored; the adapter is still refreshed.
            try {
                models.removeAt(index)
            }catch (e: Exception){
            }
            auditAdapter?.notifyDataSetChanged()
        }
    }

    companion object {
        // Message code that carries the result of an audit submission
        var requestCode = 1009
    }

    override fun onCreate() {
        super.onCreate()
        initRefreshLayout(binding?.swipeRefreshLayoutAudit!!)
        initRecyclerView()
        LoadingDialogUtil.show(view)
        auditData = AuditData(helper,  null, null, null)
        // Status callbacks are not handled here. Both data sources hand the data and status code
        // to the helper.
        auditData?.setCallback(object : BaseData.CallbackData<MixtureModel> {
            override fun onFinish() {
            }
            override fun onStatus(statusCode: Int, data: MixtureModel?) {
                helper?.postResult(
                    data,
                    dataHelper,  statusCode
                )
            }
            override fun onResult(type: Int, data: MixtureModel?, errorMasg: String?) {}
        })
        shaiDanDetailData = ShaiDanDetailData(helper,  null, null, null)
        shaiDanDetailData?.setCallback(object : BaseData.CallbackData<MixtureModel> {
            override fun onFinish() {
            }

            override fun onStatus(statusCode: Int, data: MixtureModel?) {
                helper?.postResult(
                    data,
                    dataHelper,  statusCode
                )
            }
            override fun onResult(type: Int, data: MixtureModel?, errorMasg: String?) {}
        })
        // Starts paging at 1 so the first load-more asks for page 2.
        firstPage = 1
        onEvent2(22, 1)
    }
    override fun refresh() {
        // Without a network the page counter is left as it was and only the spinner is stopped.
        if(!(helper?.isNetworkAvailable(context!!)!!)){
            ToastUtil.getInstance().showNetworkError()
            binding?.swipeRefreshLayoutAudit!!.postDelayed({binding?.swipeRefreshLayoutAudit!!.isRefreshing = false}, 1000)
            return
        }
        firstPage = 1
        onEvent2(22, firstPage)
    }
    fun initRecyclerView(){
        layoutManager = LinearLayoutManager(context)
        (binding?.recyclerView)?.layoutManager = layoutManager
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
        // Change animations are off, so notifyDataSetChanged after a removal redraws without
        // fading.
        binding?.recyclerView?.itemAnimator?.changeDuration = 0
        val animator = binding?.recyclerView?.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false
        binding?.recyclerView?.initParams()
        binding?.recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener{
            override fun onLoadFinished(refreshLayoutStatus: Int, list: List<Any>?) {
                firstPage = refreshLayoutStatus
            }
            override fun onTopStateChanged(isNormal: Boolean) {
            }
            override fun onBottomStateChanged(isDragging: Boolean) {
            }
            override fun onFirstVisibleItem(refreshState: Int) {
            }
            override fun onLastVisibleItem(animationPhase: Int) {
            }
            override fun onTotalItemCount(refreshLayoutStatus: Int) {
            }
            override fun onLoadmoreStarted(status: Int, list: List<Any>?) {
                // Never requests a page below 2. For example, after a refresh firstPage is 1, so
                // this requests page 2.
                firstPage++
                if(firstPage <= 1)
                    firstPage = 2
                onEvent2(23, firstPage)
            }
        })
    }
    override fun onLoad() {
        view?.finish()
    }

}
