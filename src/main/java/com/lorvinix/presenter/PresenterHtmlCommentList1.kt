/*
 * Presenter for a web-rendered comment list that turns command strings from the page into native
 * actions. handleCommand parses the clicked element's JSON into shared fields (commentId, toUid,
 * toUserName, extraText, elementId, reportType) and then dispatches on a substring of the command.
 * For item clicks it shows an action sheet whose buttons, like the report sheet's, go through the
 * single click listener, which reads those fields, so handleCommand must run before that sheet is
 * used. Add, delete and report calls run on background threads and post a Message to the handler,
 * which shows toasts, updates the activity's CommentWebViewModel and notifies the
 * PresenterCommentInterface callback.
 */
package com.lorvinix.presenter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.EditReportActivity
import com.mvc.info.Info
import com.mvc.util.FanBottomDialogUtil
import com.lorvinix.base.CommentWebViewModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.web.HtmlActivity1
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * The constructor's Context is cast to K in init and kept in k; M and B only type the m, model and
 * b fields.
 */
class PresenterHtmlCommentList1<K : BaseActivityKotlin<*, *, *>, M, B>(c: Context) {
    //屏幕位置
    var position = 0
    //视图
    var itemView: View? = null
    /**
     * Inflated in init from the report-reasons layout; its buttons share the listener with
     * itemView's.
     */
    var reportView: View? = null
    /**
     * Holds the action sheet shown for an item click; a new item click cancels the previous one
     * before replacing it.
     */
    var bottomDialog: Dialog? = null
    /**
     * Holds the reasons sheet opened from the action sheet's report row; reportComment cancels it
     * before submitting.
     */
    var reportDialog: Dialog? = null
    //Activity
    var context: Context? = null
    /**
     * Every view-model and util access in this class goes through k, not through activity.
     */
    var k: K? = null
    var activity: K? = null
    var m: M? = null
    var model: M? = null
    var b: B? = null
    /**
     * Overwritten by each handleCommand call; it becomes the profile uid for avatar and name
     * clicks and the comment id for likes.
     */
    var uid: Int? = 0
    //底部弹出dialog
    var bottomDialogUtil: FanBottomDialogUtil? = null
    //举报类型
    var reportType: String? = null

    //评论回复接口
    var commentCallback: PresenterCommentInterface? = null
    /**
     * One listener for both inflated sheets, chosen by view id; each branch acts on the comment
     * fields left by the latest handleCommand.
     */
    var listener = View.OnClickListener { view ->
        when (view.id) {
            R.id.tv_aca_cancle -> //取消
                bottomDialog?.cancel()
            // The reasons sheet opens on top of the action sheet, and dismissing it reloads the
            // comment list when the view model is ready.
            R.id.linearLayout_aca_report -> {
                //显示举报
                reportDialog = bottomDialogUtil?.showBottomSheet(context, reportView)
                reportDialog?.setOnDismissListener {
                    if (!isActivityReady()) return@setOnDismissListener
                    val viewModel = k?.viewModel as CommentWebViewModel<*, *>
                    viewModel.reloadCommentList()
                }
            }
            // The sheet is cancelled first, and the reply target is set 300 ms later through
            // itemView's message queue with the stored id, uid, name and text.
            R.id.linearLayout_aca_reply -> {
                if(k == null) return@OnClickListener
                //回复
                if (!isActivityReady()) return@OnClickListener
                bottomDialog?.cancel()
                itemView?.postDelayed(Runnable {
                    val viewModel = k!!.viewModel as CommentWebViewModel<*, *>
                    viewModel.setReplyTarget(toUid, toUserName, extraText, commentId)
                }, 300)

            }
            R.id.linearLayout_aca_delete -> {
                //删除评论
                bottomDialog?.cancel()
                // elementId is the raw element JSON; it comes back in Info.idString and is what
                // the callback's delete receives. The position argument is fixed at -1.
                deleteComment(k?.util, k?.util?.userToken, commentId, elementId, -1)
            }
            // Each fixed reason passes its localized string as the reason; reportComment rejects
            // an empty one.
            R.id.tv_reort_1 -> {
                reportComment(k?.util, k?.util?.userToken, context?.getString(R.string.tv_reason_inform1), commentId,
                    reportType
                )
            }
            R.id.tv_reort_2 -> {
                reportComment(k?.util, k?.util?.userToken, context?.getString(R.string.tv_reason_inform2), commentId,
                    reportType
                )
            }
            R.id.tv_reort_3 -> {
                reportComment(k?.util, k?.util?.userToken, context?.getString(R.string.tv_reason_inform3), commentId,
                    reportType
                )
            }
            // The free-text reason is not submitted here: EditReportActivity receives reportType
            // in tag and commentId in idString.
            R.id.tv_reort_4 -> {
                //其他
                val info1 = Info()
                info1.tag = reportType
                info1.idString=commentId
                k?.util?.startActivityWithInfo(context
                    , info1, EditReportActivity())
            }
            R.id.tv_reort_cancle -> reportDialog?.cancel()
            else -> {}
        }
    }

    /**
     * Constructed with no Looper argument, so it runs on the Looper of the thread that creates the
     * presenter; the worker threads below post here so toasts and view changes happen on that
     * thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // For commentCode the payload under "info" is a String, so this safe cast yields null
            // there and that branch reads the value again as a String.
            val info = msg?.data?.getSerializable("info") as? Info
            if (msg?.what == reportCode) {
                if (info == null) {
                    ToastUtil.getInstance().showShortToastBottom("无法举报!")
                    return
                }
                if (!StringHelper.isEmpty(info.msgAdminInfo)) {
                    // substring(0, 20) throws when the message is shorter than 20 characters, and
                    // the catch keeps the full text: an 8-character message is shown whole, a
                    // 30-character one is cut to its first 20.
                    var cutString = info.msgAdminInfo
                    try {
                        cutString = cutString?.substring(0, 20)
                    } catch (e: Exception) {
                    }
                    ToastUtil.getInstance().showShortToastBottom(cutString)
                }
            } else if (msg?.what == deleteCode) {
                if (info == null) {
                    ToastUtil.getInstance().showShortToastBottom("删除失败！")
                    return
                }
                if (!StringHelper.isEmpty(info.msgAdminInfo)) {
                    var cutString = info.msgAdminInfo
                    try {
                        cutString = cutString?.substring(0, 20)
                    } catch (e: Exception) {
                    }
                    ToastUtil.getInstance().showShortToastBottom(cutString)
                }
                // Status "1" means the deletion succeeded; the callback gets idString, which
                // deleteComment set to the element id.
                if ("1".equals(info.status, ignoreCase = true)) {
                    info.positionClick
                    if (commentCallback != null) {
                        commentCallback?.delete(info.idString, null, null, null)
                    }
                }
            } else if (msg?.what == commentCode) {
                // addComment always sends obj.toString(), so this text parses as JSON.
                val strData = msg.data?.getSerializable("info") as String?
                if (strData == null) {
                    ToastUtil.getInstance().showShortToastBottom("操作失败！")
                    return
                }
                val obj = JSONObject(strData)
                // After a success parseResponse has moved msg into "id", so msg is only present to
                // be shown on failure; a response that failed to parse has no status, gives ""
                // here, and toasts an empty msg.
                val status = obj.optString("status")
                val msg = obj.optString("msg")
                if (!"1".equals(status, ignoreCase = true)) {
                    ToastUtil.getInstance().showShortToastBottom(msg)
                    return
                }
                // Input hint, text and reply state are reset only when the view model is ready,
                // but the callback still receives the new comment either way.
                if (isActivityReady()) {
                    val viewModel = k?.viewModel as CommentWebViewModel<*, *>
                    viewModel.commentEditText?.hint = context?.resources
                        ?.getString(R.string.article_comment_common_remind)
                    viewModel.commentEditText?.text = SpannableStringBuilder("")
                    viewModel.resetReplyState()
                }
                ToastUtil.getInstance().showShortToastBottom("评论成功")
                if (commentCallback != null) {
                    commentCallback!!.onCommentAdded(strData, null, null, null, null)
                }
            } else if (msg?.what == jsCode) {
                // Bundle.getInt returns 0 for a missing key, so index is never null once msg.data
                // exists.
                val strData = msg?.data?.getString("s")
                var index: Any? = null
                if (msg != null && msg.data != null) {
                    index = msg.data.getInt("index")
                }
                // With no response string, dcz is called in the web view with the index before
                // returning.
                if (strData == null) {
                    if (null != index && isActivityReady()) {
                        val javascript = "javascript:dcz('$index');"
                        k?.util?.runJavascript((k!!.viewModel as CommentWebViewModel<*, *>).webView, javascript)
                    }
                    return
                }
                val obj = JSONObject(strData)
                val status = obj.optString("status")
                val msg = obj.optString("msg")
                // Status "1" with msg "1" or "-1" counts as success and does nothing; any other
                // pair toasts msg and calls dcz with the index.
                if ("1".equals(status, ignoreCase = true) && "1".equals(msg, ignoreCase = true) || "1".equals(status, ignoreCase = true) && "-1".equals(msg, ignoreCase = true)) {
                } else {
                    ToastUtil.getInstance().showShortToastBottom(msg)
                    if (null != index && isActivityReady()) {
                        val javascript = "javascript:dcz('$index');"
                        k?.util?.runJavascript((k!!.viewModel as CommentWebViewModel<*, *>).webView, javascript)
                    }
                }
            }
        }
    }

    /**
     * True only when k's viewModel is a CommentWebViewModel, which is what lets the unchecked
     * casts after each call succeed.
     */
    fun isActivityReady(): Boolean {
        return k?.viewModel != null
                && k is BaseActivityKotlin<*, *, *>
                && k?.viewModel is CommentWebViewModel<*, *>
    }

    /**
     * 禁止重复评论
     */
    var isSending = false

    /**
     * 处理测能点击回调
     * @param message
     */
    var commentId: String? = null
    /**
     * toUid, toUserName and commentId come from the element JSON; optString gives "" for a missing
     * key.
     */
    var toUid: String? = null
    var toUserName: String? = null
    var extraText: String? = null
    var elementId: String? = null
    /**
     * All arguments are stored before dispatch so the sheet buttons can use them later. Commands
     * are tested with contains in a fixed order, and the first match wins.
     */
    fun handleCommand(message: String, uid: Int, uiCommon: UserSession?, elementId1: String?, util: FanBottomDialogUtil?,
                      reportType1: String?, extraText1: String?) {
        this.uid = uid
        bottomDialogUtil = util
        reportType = reportType1
        elementId = elementId1
        extraText = extraText1
        // On null or invalid JSON the exception is swallowed and commentId, toUid and toUserName
        // keep the values from the previous call.
        try {
            val jsonObj = JSONObject(elementId1)
            commentId = jsonObj.optString("id")
            toUid = jsonObj.optString("uid")
            toUserName = jsonObj.optString("name")
        } catch (e: Exception) {
        }
        if (message.contains("comtsTopUserAvatar")) { //点击头像
        } else if (message.contains("comtsTopWrite")) { //发表评论
            if (k == null) return
            if (!isActivityReady()) return
            val viewModel = k!!.viewModel as CommentWebViewModel<*, *>
            viewModel.showCommentInput()
        } else if (message.contains("comtsUserName") || message.contains("comtsUserImg")) { //访问作者个人中心
            try {
                val info = Info()
                info.flag = "是"
                info.uid = "" + this@PresenterHtmlCommentList1.uid
                uiCommon?.startActivityWithInfo(context, info, PersionActivity())
            } catch (e: java.lang.Exception) {
            }
            return
        } else if (message.contains("comtsFilterTime")) { //最新评论
            if (k == null) return
            if (!isActivityReady()) return
            val viewModel = k!!.viewModel as CommentWebViewModel<*, *>
            // Page argument "1" selects the time filter, and "2" below the hot filter.
            viewModel.loadCommentPage("1")
        } else if (message.contains("comtsFilterHot")) { //最热评论
            if (k == null) return
            if (!isActivityReady()) return
            val viewModel = k!!.viewModel as CommentWebViewModel<*, *>
            viewModel.loadCommentPage("2")
        } else if (message.contains("comtsReplyUser")) { //点击回复人
            try {
                val info = Info()
                info.flag = "是"
                info.uid = "" + this@PresenterHtmlCommentList1.uid
                uiCommon?.startActivityWithInfo(context, info, PersionActivity())
            } catch (e: java.lang.Exception) {
            }
            return
        } else if (message.contains("comtsZanStatus")) { //点赞
            if (uiCommon == null) return
            if (itemView == null) return
            if (k == null) return
            if (StringHelper.isEmpty(uiCommon.userToken)) {
                uiCommon.checkLoginAndRegister()
                return
            }
            val position1 = uid
            val replaceFlag = message.replace("comtsZanStatus", "") // 目前状态，1表示已赞，其余表示未赞
            // commentId is replaced with the uid, so sheet actions used after a like use this
            // value.
            commentId = "" + uid
            // 1表示取消赞，其余添加赞
            val classify = if ("1" == replaceFlag) "del" else "add"
            if (!isActivityReady()) return
            likeComment(uiCommon, commentId, classify, position1)
        } else if (message.contains("comtsitem")) { //点击条目
            if (uiCommon == null) return
            if (itemView == null) return
            if (StringHelper.isEmpty(uiCommon.userToken)) {
                uiCommon.checkLoginAndRegister()
                return
            }
            // The token must equal the author's uid, as comments store the token as their uid. An
            // empty toUid never matches.
            if (!StringHelper.isEmpty(toUid) && uiCommon.userToken == toUid) { //如果是自己则显示删除
                itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_reply).visibility = View.GONE
                itemView!!.findViewById<TextView>(R.id.tv_lineReply).visibility = View.GONE
                itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_delete).visibility = View.VISIBLE
                itemView!!.findViewById<TextView>(R.id.tv_lineDelete).visibility = View.VISIBLE
                itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_report).visibility = View.GONE
                itemView!!.findViewById<TextView>(R.id.tv_lineReport).visibility = View.GONE
            } else {
                itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_reply).visibility = View.VISIBLE
                itemView!!.findViewById<TextView>(R.id.tv_lineReply).visibility = View.VISIBLE
                itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_delete).visibility = View.GONE
                itemView!!.findViewById<TextView>(R.id.tv_lineDelete).visibility = View.GONE
                itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_report).visibility = View.VISIBLE
                itemView!!.findViewById<TextView>(R.id.tv_lineReport).visibility = View.VISIBLE
            }
            if (bottomDialog != null) {
                bottomDialog!!.cancel()
            }
            // The dismiss listener reloads the comment list, so closing the sheet by any path
            // refreshes the page.
            bottomDialog = bottomDialogUtil?.showBottomSheet(context, itemView)
            bottomDialog?.setOnDismissListener {
                if (!isActivityReady()) return@setOnDismissListener
                val viewModel = k?.viewModel as CommentWebViewModel<*, *>
                viewModel.reloadCommentList()
            }
        } else if (message.contains("comtsmoe")) {
            // HtmlActivity1 receives three values: the CommentList0 type name, a title, and k's
            // extraData, which is null when k is null.
            val arr = arrayOfNulls<String>(3)
            arr[0] = HtmlActivity1.Type.CommentList0.name
            arr[1] = "评论"
            arr[2] = k?.extraData
            HtmlActivity1.start(context, arr)
        }
    }

    var classifyText: String? = null

    /**
     * 评论回复接口
     *
     */
    interface PresenterCommentInterface {
        fun onCommentAdded(str: String?, k: String?, m: String?, b: String?, strData: String?)
        fun delete(json: String?, cid: String?, uid: String?, userName: String?)
    }

    /**
     * 发表评论
     *
     */
    fun sendReport(context: Context?, uiCommon: UserSession?, position: Int, handler: Handler?,
                   fcid: String?, extraText0: String?, element_id: String?, reportType0: String?, word_id: String?) {
        if (uiCommon == null) return
        if (StringHelper.isEmpty(uiCommon.userToken)) {
            uiCommon.checkLoginAndRegister()
            return
        }
        // context must be non-null, and isNetworkAvailable must return non-null, or the !! throws.
        val netSign = uiCommon.isNetworkAvailable(context!!)!!
        if (!netSign) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        if (StringHelper.isEmpty(extraText0)) {
            ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.article_comment_isnull))
            return
        }
        if (!isSending) {
            handler?.sendEmptyMessage(66)
            isSending = true
            // Emoji tags are encoded for sending; addComment decodes them again for the locally
            // built comment.
            val content = uiCommon.commentCache?.encodeEmojiTags(extraText0)
            addComment(uiCommon, fcid, uiCommon.userToken, content, element_id, reportType0, word_id, "", "", position, handler)
        } else {
            ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.article_report_commit))
        }
    }

    /**
     * 区解析评论
     *
     * @param s
     * @return
     */
    fun parseResponse(s: String?): JSONObject? {
        if (StringHelper.isEmpty(s)) return null
        val obj: JSONObject
        try {
            obj = JSONObject(s)
            val status = obj.optString("status")
            val msg = obj.optString("msg")
            if ("1" == status) {
                obj.remove("msg")
                obj.put("id", msg)
            }
        } catch (e: Exception) {
            return null
        }
        return obj
    }

    /**
     * 发表评论或者回复
     *
     * @param id
     * @param uid
     * @param fcid
     * @param comments
     * @param word_id
     * @param element_id
     */
    fun addComment(uiCommon: UserSession?, id: String?, uid: String?, comments: String?, fcid: String?, touid: String?, tousername: String?, word_id: String?, element_id: String?, position: Int, handler: Handler?) {
        // The request runs on a new thread. A null response still yields an object, so the handler
        // always gets a string; without a status key it is treated as a failure.
        thread(start = true) {
            var obj: JSONObject? = parseResponse(uiCommon?.dplService?.addRouteIndexComment(id, uid, fcid, comments))
            obj = obj ?: JSONObject()
            val comment = uiCommon?.commentCache?.decodeEmojiTags(comments)
            obj.put("content", comment)
            obj.put("uid", uid)
            obj.put("username", uiCommon?.userName)
            obj.put("avatar", uiCommon?.userName)
            obj.put("medal", uiCommon?.userPhone)
            obj.put("touid", touid)
            obj.put("tousername", tousername)
            // Seconds since the epoch, not milliseconds.
            obj.put("created_at", System.currentTimeMillis() / 1000)
            isSending = false
            //发送消息更新UI
            val msg = Message()
            val data = Bundle()
            data.putString("info", obj.toString())
            msg.data = data
            msg.what = commentCode
            // The qualified name selects the presenter's handler field, so the result goes to that
            // handler, not to the handler parameter.
            this@PresenterHtmlCommentList1.handler.sendMessage(msg)
        }
    }

    /**
     * 删除评论
     *
     * @param cid
     * @param position
     */
    fun deleteComment(uiCommon: UserSession?, uid: String?, cid: String?, eleId: String?, position: Int) {
        // Runs the delete on a new thread; a null parse result becomes a fresh Info so the
        // handler's null check passes and the element id can still be attached.
        thread(start = true) {
            val json = uiCommon?.dplService?.deleteRouteIndexComment(cid, uid)
            var info = uiCommon?.parseHelper?.parseStatusAndMsg(json)

            //发送消息更新UI
            val msg = Message()
            val data = Bundle()
            if (info == null) {
                info = Info()
            }
            info.idString = eleId
            data.putSerializable("info", info)
            msg.data = data
            msg.what = deleteCode
            handler.sendMessage(msg)
        }
    }

    /**
     * 赞
     *
     * @param id
     * @param position
     * @param classify
     */
    fun likeComment(uiCommon: UserSession?, id: String?, classify: String, position: Int) {
        // No message is posted back, so the handler shows no toast for likes; the result is
        // handled only by AppUtils.parseZanResult.
        thread(start = true) {
            val json = uiCommon?.dplService?.zanRouteIndexComment(id, uiCommon?.userToken, classify)
            Base0()
            val fan = AppUtils.getInstance()
            fan.parseZanResult(json)
        }
    }

    /**
     * 举报评论
     */
    fun reportComment(uiCommon: UserSession?, uid: String?, reason: String?, cid: String?, type: String?) {
        // uiCommon and context must be non-null, or the !! throws. The reasons sheet closes before
        // any check, so it is gone even when the report is rejected.
        if (reportDialog != null && reportDialog!!.isShowing) reportDialog!!.cancel()
        if (!uiCommon!!.isNetworkAvailable(context!!)!!) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        if (StringHelper.isEmpty(cid)) {
            ToastUtil.getInstance().showShortToastBottom("评论id为空")
            return
        }
        if (StringHelper.isEmpty(reason)) {
            ToastUtil.getInstance().showShortToastBottom(context?.resources
                    ?.getString(R.string.live_report_fail))
            return
        }
        // The confirmation toast shows before the request is made, not after a server reply.
        ToastUtil.getInstance().showShortToastBottom(context?.resources
                ?.getString(R.string.article_report_commit))
        //提交举报
        thread(start = true) {
            val s = uiCommon.dplService?.reportByType(cid, type, uid, reason)
            // A null parse result becomes a new Info, so the handler takes its message branch
            // instead of the failure toast.
            val info = uiCommon.parseHelper?.parseStatusInfo(s) ?: Info()
            //发送消息更新UI
            val msg = Message()
            val data = Bundle()
            data.putSerializable("info", info)
            msg.data = data
            msg.what = reportCode
            handler.sendMessage(msg)
        }
    }

    /**
     * The what values the handler dispatches on; jsCode is the only one that carries a "s" string
     * and an "index" int.
     */
    companion object {
        val reportCode = 1
        val deleteCode = 2
        val commentCode = 3
        val jsCode = 4
    }

    /**
     * Stores the context, casts it to K, inflates both sheet layouts with no parent and wires
     * their clickable children to the shared listener; the divider rows in itemView are shown or
     * hidden later by handleCommand.
     */
    init {
        this.context = c
        k = c as K
        itemView = LayoutInflater.from(c).inflate(R.layout.article_comment_reply_delete_report, null)
        reportView = LayoutInflater.from(this.context).inflate(R.layout.report_detail_dialog, null)
        itemView?.let {
            it.findViewById<TextView>(R.id.tv_aca_cancle).setOnClickListener(listener)
            it.findViewById<LinearLayout>(R.id.linearLayout_aca_report).setOnClickListener(listener)
            it.findViewById<LinearLayout>(R.id.linearLayout_aca_reply).setOnClickListener(listener)
            it.findViewById<LinearLayout>(R.id.linearLayout_aca_delete).setOnClickListener(listener)
        }
        reportView?.let {
            it.findViewById<TextView>(R.id.tv_reort_1).setOnClickListener(listener)
            it.findViewById<TextView>(R.id.tv_reort_2).setOnClickListener(listener)
            it.findViewById<TextView>(R.id.tv_reort_3).setOnClickListener(listener)
            it.findViewById<TextView>(R.id.tv_reort_4).setOnClickListener(listener)
            it.findViewById<TextView>(R.id.tv_reort_cancle).setOnClickListener(listener)
        }
    }
}
