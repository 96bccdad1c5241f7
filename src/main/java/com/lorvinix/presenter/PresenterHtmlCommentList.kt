/*
 * Turns taps inside an HTML comment list into likes, replies, deletes, reports, profile links and
 * comment posts. handleCommentEvent takes a click-name string from the page, records the tapped
 * row in position, selectedInfo, cid and reportTag, and either acts at once or opens a bottom
 * sheet whose buttons go to listener. Network calls run on TaskRunner worker threads, and each one
 * posts a Message with a what code and an Info or raw string to handler. handler then shows
 * toasts, updates the hosting activity's input or web view, and calls commentCallback. The context
 * passed in is also cast to K, so it must be the hosting activity.
 */
package com.lorvinix.presenter

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selvirix.ArticleCommentActivity
import com.zenvabex.app.R
import com.mvc.activity.EditReportActivity
import com.mvc.info.Info
import com.mvc.util.FanBottomDialogUtil
import com.lorvinix.util.CommentGuidanceUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.PromotionsActivity0910
import com.lorvinix.viewmodel.PromotionsViewModel
import org.json.JSONObject
import unnamed.TaskRunner

/**
 * K is the hosting activity type, and the code only reaches into it when it is a
 * PromotionsActivity0910 or an ArticleActivity. M and B only type the modelData, dataItem and
 * extra fields.
 */
class PresenterHtmlCommentList<K : BaseActivityKotlin<*, *, *>?, M, B>(c: Context) {
    var context: Context? = null
    var currentActivity: K? = null
    var itemView: View? = null
    var reportView: View? = null
    var itemDialog: Dialog? = null
    /**
     * Index of the last tapped row in the list given to handleCommentEvent. Reply, delete and like
     * use it after the sheet closes, so a later tap overwrites it.
     */
    var position = 0
    var reportDialog: Dialog? = null
    /**
     * Set from list[position] on each event, or null when the list is null or the index is out of
     * range. The like, itemComment and reply paths depend on it being non-null.
     */
    var selectedInfo: Info? = null
    /**
     * Comment id taken from selectedInfo.cid_ when the item sheet opens. Delete and the report
     * buttons read it later, so it stays stale until the next itemComment tap.
     */
    var cid: String? = null
    var reportTag: String? = null
    var bottomDialogUtil: FanBottomDialogUtil? = null
    var modelData: M? = null
    var dataItem: M? = null
    var extra: B? = null
    var commentCallback: PresenterCommentInterface? = null
    var pageActivity: K? = null
    /**
     * Guard against double submission. submitComment sets it to true and addComment's worker
     * thread clears it once the server result is parsed.
     */
    var isSending = false

    /**
     * what codes that tell handler which background result a Message carries.
     */
    companion object {
        @JvmStatic
        val reportWhat = 1
        @JvmStatic
        val deleteWhat = 2
        @JvmStatic
        val addCommentWhat = 3
        @JvmStatic
        val zanWhat = 4
    }

    /**
     * One click handler shared by the buttons of both inflated sheets, itemView and reportView,
     * and dispatched on view id.
     */
    var listener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_aca_cancle -> if (itemDialog != null) {
                    itemDialog!!.cancel()
                }
                R.id.linearLayout_aca_report -> {
                    // Opens a second sheet for the report reasons. reportDialog is kept so the
                    // reason buttons and sendReport can cancel it.
                    reportDialog = bottomDialogUtil?.showBottomSheet(context, reportView)
                    reportDialog?.setOnDismissListener(object :
                        DialogInterface.OnDismissListener {
                        override fun onDismiss(di: DialogInterface) {
                            // On dismiss the status bar is set back to white with dark icons, but
                            // only for the two known activity types.
                            if (context is PromotionsActivity0910) {
                                (context as PromotionsActivity0910).immersionBar?.statusBarColor(R.color.white)?.statusBarDarkFont(
                                    true, 0.2f
                                )?.init()
                            } else if (context is ArticleActivity) {
                                (context as ArticleActivity).immersionBar?.statusBarColor(R.color.white)?.statusBarDarkFont(
                                    true, 0.2f
                                )?.init()
                            }
                        }
                    })
                }
                // Replying is only supported from the two known activity types. For any other K
                // the sheet stays open.
                R.id.linearLayout_aca_reply -> {
                    if (currentActivity == null) {
                        return
                    }
                    if (currentActivity is PromotionsActivity0910) {
                        if (itemDialog != null) {
                            itemDialog!!.cancel()
                        }
                        // The reply is delayed 300 ms so it runs after the sheet's cancel. It uses
                        // the position and selectedInfo captured by the last handleCommentEvent.
                        itemView?.postDelayed(Runnable {
                            (currentActivity!!.viewModel as PromotionsViewModel).replyTo(
                                position,
                                selectedInfo!!
                            )
                        }, 300)
                    } else if (currentActivity is ArticleActivity) {
                        if (itemDialog != null) {
                            itemDialog!!.cancel()
                        }
                        itemView?.postDelayed(Runnable {
                            val listPresenter =
                                (currentActivity as ArticleActivity).listPresenter
                            listPresenter?.replyToComment(
                                position,
                                selectedInfo!!
                            )
                        }, 300)
                    }
                }
                R.id.linearLayout_aca_delete -> {
                    if (itemDialog != null) {
                        itemDialog!!.cancel()
                    }
                    // typeClass -1 matches neither 23/26 nor 33/36 in deleteComment, so deletes
                    // from this sheet always go to deleteArticleComment with the current cid.
                    deleteComment(
                        currentActivity?.util,
                        currentActivity?.util?.userToken,
                        cid,
                        position,
                        -1
                    )
                }
                // Reasons 1 to 3 send a fixed reason string from resources. sendReport closes the
                // report sheet itself before checking network and input.
                R.id.tv_reort_1 -> sendReport(
                    currentActivity?.util,
                    currentActivity?.util?.userToken,
                    context?.getString(R.string.tv_reason_inform1),
                    cid,
                    reportTag
                )
                R.id.tv_reort_2 -> sendReport(
                    currentActivity?.util,
                    currentActivity?.util?.userToken,
                    context?.getString(R.string.tv_reason_inform2),
                    cid,
                    reportTag
                )
                R.id.tv_reort_3 -> sendReport(
                    currentActivity?.util,
                    currentActivity?.util?.userToken,
                    context?.getString(R.string.tv_reason_inform3),
                    cid,
                    reportTag
                )
                // The fourth reason leaves free-text reporting to EditReportActivity and passes
                // only the report tag and the comment id through an Info.
                R.id.tv_reort_4 -> {
                    val info = Info()
                    info.tag = reportTag
                    info.idString = cid
                    currentActivity?.util?.startActivityWithInfo(
                        context,
                        info,
                        EditReportActivity()
                    )
                }
                R.id.tv_reort_cancle -> if (reportDialog != null) {
                    reportDialog!!.cancel()
                }
                else -> {}
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor while the presenter is built, so results
     * posted by the worker threads are handled on that thread's looper rather than on the worker.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            val bundle = msg?.data
            // The like path puts strings under "s" and "index" instead, so for zanWhat this is
            // null.
            val info = bundle?.getSerializable("info") as Info?
            when (msg?.what) {
                // A null info means the message carried no Info. sendReport always wraps a null
                // parse in a new Info, so this toast only shows if the bundle is missing.
                reportWhat -> {
                    if (info == null) {
                        ToastUtil.getInstance().showShortToastBottom("无法举报!")
                        return
                    }
                    if (!StringHelper.isNullOrEmpty(info.msgAdminInfo)) {
                        var temp: String? = null
                        try {
                            // substring(0, 20) throws when the text is shorter than 20 characters,
                            // which leaves temp null so the full text is shown. For example, a
                            // 12-character message shows whole and a 30-character one shows its
                            // first 20 characters.
                            temp = info.msgAdminInfo!!.substring(0, 20)
                        } catch (ignore: Exception) {
                        }
                        ToastUtil.getInstance()
                            .showShortToastBottom(if (temp == null) info.msgAdminInfo else temp)
                    }
                }
                // Same truncated admin message as for reports. After it, the row is removed only
                // on status "1", through commentCallback.delete with the positionClick that
                // deleteComment stored.
                deleteWhat -> {
                    if (info == null) {
                        ToastUtil.getInstance().showShortToastBottom("删除失败！")
                        return
                    }
                    if (!StringHelper.isNullOrEmpty(info.msgAdminInfo)) {
                        var temp: String? = null
                        try {
                            temp = info.msgAdminInfo!!.substring(0, 20)
                        } catch (ignore: Exception) {
                        }
                        ToastUtil.getInstance()
                            .showShortToastBottom(if (temp == null) info.msgAdminInfo else temp)
                    }
                    if ("1".equals(info.status, ignoreCase = true)) {
                        commentCallback?.delete(info, info.positionClick)
                    }
                }
                // The new comment arrives as a fully filled Info from addComment. Any status other
                // than "1" shows the server message and leaves the input untouched.
                addCommentWhat -> {
                    if (info == null) {
                        ToastUtil.getInstance().showShortToastBottom("操作失败！")
                        return
                    }
                    if (!"1".equals(info.status, ignoreCase = true)) {
                        ToastUtil.getInstance().showShortToastBottom(info.msgAdminInfo)
                        return
                    }
                    // On success the activity's input is reset: the hint goes back to the common
                    // remind string, the text is cleared and the reply target is dropped, so the
                    // next send is a top-level comment.
                    if (currentActivity is PromotionsActivity0910) {
                        (currentActivity?.viewModel as PromotionsViewModel).binding6?.searchEdit?.setHint(
                            context?.resources?.getString(R.string.article_comment_common_remind))
                        (currentActivity?.viewModel as PromotionsViewModel).binding6?.searchEdit?.text = SpannableStringBuilder("")
                        (currentActivity?.viewModel as PromotionsViewModel).clearReplyTarget()
                    } else if (currentActivity is ArticleActivity) {
                        (currentActivity as ArticleActivity).listPresenter?.binding6?.editText?.hint =
                            context?.resources?.getString(R.string.article_comment_common_remind)
                        (currentActivity as ArticleActivity).listPresenter?.binding6?.editText?.text = SpannableStringBuilder("")
                        (currentActivity as ArticleActivity).listPresenter?.clearReplyIds()
                    }
                    // commentPosition is always -1 here. The Info carries its own ids, fcid_ and
                    // reply fields for the receiver to place it.
                    ToastUtil.getInstance().showShortToastBottom("评论成功")
                    commentCallback?.onCommentAdded(info, -1)
                }
                // Result of zanComment, which sends the raw server string plus the row index. The
                // page has already toggled the like before the request, so each failure case below
                // runs dcz(index) a second time.
                zanWhat -> {
                    val s = bundle?.getString("s")
                    val index = bundle?.getInt("index")
                    // A null response string counts as failure. The toggle in the page is run
                    // again, with no toast.
                    if (s == null) {
                        if (index != null) {
                            if (currentActivity is PromotionsActivity0910) {
                                val js = "javascript:dcz('" + index + "');"
                                currentActivity?.util?.runJavascript(
                                    (currentActivity as PromotionsActivity0910).binding!!.webView,
                                    js
                                )
                            } else if (currentActivity is ArticleActivity) {
                                val js = "javascript:dcz('" + index + "');"
                                currentActivity?.util?.runJavascript(
                                    (currentActivity as ArticleActivity).binding!!.webView,
                                    js
                                )
                            }
                        }
                        return
                    }
                    // An unparsable body becomes an empty JSONObject, so optString gives "" for
                    // both fields and it is handled as a failure with an empty toast.
                    val jsonObject = try {
                        JSONObject(s)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    val status = jsonObject.optString("status")
                    val msg = jsonObject.optString("msg")
                    // Success means status "1" with msg "1" or "-1". For example, status "1" with
                    // msg "0", or status "0" with any msg, shows msg as a toast and reverts the
                    // toggle.
                    if (!("1".equals(status, ignoreCase = true) && "1".equals(
                            msg,
                            ignoreCase = true
                        ) || "1".equals(status, ignoreCase = true) && "-1".equals(
                            msg,
                            ignoreCase = true
                        ))
                    ) {
                        ToastUtil.getInstance().showShortToastBottom(msg)
                        // Undo the like toggle shown in the page
                        if (index != null) {
                            if (currentActivity is PromotionsActivity0910) {
                                val js = "javascript:dcz('" + index + "');"
                                currentActivity?.util?.runJavascript(
                                    (currentActivity as PromotionsActivity0910).binding!!.webView,
                                    js
                                )
                            } else if (currentActivity is ArticleActivity) {
                                val js = "javascript:dcz('" + index + "');"
                                currentActivity?.util?.runJavascript(
                                    (currentActivity as ArticleActivity).binding!!.webView,
                                    js
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Properties and init blocks run in declaration order, so listener already exists when the
     * buttons below are wired to it.
     */
    init {
        this.context = c
        // Unchecked cast: the same context object serves as both context and currentActivity.
        currentActivity = c as K
        // Both sheet layouts are inflated once with no parent and reused for every tap.
        // handleCommentEvent only toggles the visibility of their rows.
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

    /**
     * Called from the report reason buttons. The uid argument is the session's user token, and the
     * result comes back through handler as reportWhat.
     */
    fun sendReport(userSession: UserSession?, uid: String?, content: String?, id: String?, type: String?) {
        // The report sheet is closed before any check, so a failed check still dismisses it and
        // shows only a toast.
        if (reportDialog != null) {
            if (reportDialog!!.isShowing) {
                reportDialog!!.cancel()
            }
        }
        // The !! on userSession and context means a missing session or context throws here rather
        // than returning.
        if (!userSession!!.isNetworkAvailable(context!!)!!) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        if (StringHelper.isNullOrEmpty(id)) {
            ToastUtil.getInstance().showShortToastBottom("评论id为空")
            return
        }
        if (StringHelper.isNullOrEmpty(content)) {
            ToastUtil.getInstance().showShortToastBottom(context?.resources?.getString(R.string.live_report_fail))
            return
        }
        ToastUtil.getInstance().showShortToastBottom(context?.resources?.getString(R.string.article_report_commit))
        // The request runs off the main thread. A null parse is replaced with an empty Info, so
        // handler always receives a non-null Info for reports.
        TaskRunner.newThread(true) {
            val networkResult = userSession?.dplService?.reportByType(id, type, uid, content)
            val info = userSession?.parseHelper?.parseStatusInfo(networkResult)
            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("info", info ?: Info())
            message.data = bundle
            message.what = reportWhat
            handler.sendMessage(message)
        }
    }

    /**
     * Sends the like request for the comment id and posts the raw response with the row index.
     * Judging the result is left entirely to handler's zanWhat branch.
     */
    fun zanComment(userSession: UserSession?, id: String?, classify: String, index: Int) {
        TaskRunner.newThread(true) {
            val s = userSession?.dplService?.zanComments(id, userSession?.userToken, classify)
            val bundle = Bundle()
            bundle.putString("s", s)
            bundle.putInt("index", index)
            val message = Message()
            message.data = bundle
            message.what = zanWhat
            handler.sendMessage(message)
        }
    }

    /**
     * scenicid and classify are only used by the scene endpoint. submitComment passes "" for both.
     */
    fun addComment(
        userSession: UserSession?, id: String?, uid: String?, comments: String?, fcid: String?, touid: String?,
        toUsername: String?, scenicid: String?,
        classify: String?, typeClass: Int, handler: Handler?
    ) {
        TaskRunner.newThread(true) {
            // typeClass chooses the backend: 23 or 26 top-list comments, 33 or 36 scene comments,
            // and any other value, such as 0 or -1, article comments. deleteComment uses the same
            // mapping.
            val result = when (typeClass) {
                23, 26 -> userSession?.dplService?.addTopListComment(
                    id, uid,
                    fcid, comments
                )

                33, 36 ->
                    userSession?.dplService?.addSceneComment(
                        uid, scenicid, id, classify,
                        comments, fcid
                    )

                else -> userSession?.dplService?.articleComment(
                    id, uid, comments,
                    fcid, touid
                )
            }
            // A null parse becomes an empty Info, so the fields below are still set and handler
            // then rejects it on its status, not as a null.
            var info = userSession?.parseHelper?.parseBasicResult(result)
            if (info == null) {
                info = Info()
            }
            // The server's msgAdminInfo is used as the new comment's id cid_.
            val cid_ = info.msgAdminInfo

            val detailContent = userSession?.commentCache?.decodeEmojiTags(comments)

            info.tid = id
            info.u_uid = uid
            info.detailContent = detailContent
            info.cid_ = cid_
            info.fcid_ = fcid
            // The record is filled from the arguments and the session so onCommentAdded gets a
            // complete new comment, starting with no likes and a fixed display string as its date.
            info.isZan = "0"
            info.zan = ""
            info.user_name = userSession?.userName
            info.avatarurl = userSession?.userAvatarUrl
            info.medal_level_url = userSession?.medalLevelUrl
            info.to_user_name = toUsername
            info.touid = touid
            info.dateline = "刚刚"
            // Cleared on the worker thread before the result is posted, so a new submit can start
            // even before handler has reset the input.
            isSending = false

            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("info", info)
            message.data = bundle
            message.what = addCommentWhat
            // The result goes to this presenter's own handler
            this@PresenterHtmlCommentList.handler.sendMessage(message)
        }
    }

    /**
     * Implemented by the list owner. delete receives the deleted row's positionClick as code.
     */
    interface PresenterCommentInterface {
        fun onCommentAdded(info: Info?, commentPosition: Int?)
        fun delete(info: Info?, code: Int?)
    }

    /**
     * uid is the session's user token and fcid is the id of the comment to delete. positionClick
     * is stored on the result so handler can tell the callback which row to remove.
     */
    fun deleteComment(userSession: UserSession?, uid: String?, fcid: String?, position: Int, typeClass: Int) {
        TaskRunner.newThread(true) {
            val result = if (typeClass == 23 || typeClass == 26) {
                userSession?.dplService?.deleteTopListComment(fcid, uid)
            } else if (typeClass == 33 || typeClass == 36) {
                userSession?.dplService?.deleteYueBanComment(
                    fcid, "comments",
                    uid
                )
            } else {
                userSession?.dplService?.deleteArticleComment(fcid, uid)
            }
            val info = userSession?.parseHelper?.parseStatusAndMsg(result)
            val message = Message()
            val bundle = Bundle()
            // An empty Info has no status "1", so a failed parse shows no toast and removes no
            // row.
            val info1 = info ?: Info()
            info1.positionClick = position
            bundle.putSerializable("info", info1)
            message.data = bundle
            message.what = deleteWhat
            handler.sendMessage(message)
        }
    }

    /**
     * message is a click name sent from the web page, matched with contains, and only the first
     * matching branch runs. position, bottomDialogUtil1 and reportTag are stored on the presenter
     * before dispatch so later sheet buttons can use them.
     */
    fun handleCommentEvent(
        message: String,
        position: Int,
        userSession: UserSession?,
        list: List<Info?>?,
        bottomDialogUtil1: FanBottomDialogUtil?,
        reportTag: String?,
        idString: String?
    ) {
        this.position = position
        bottomDialogUtil = bottomDialogUtil1
        this.reportTag = reportTag
        // A catch of any exception covers an out-of-range position. For example, position 5 on a
        // three-item list leaves selectedInfo null.
        try {
            selectedInfo = list?.get(position)
        } catch (e: Exception) {
            selectedInfo = null
        }

        // "commentTopUserImg" is checked first and ignored. It does not contain "commentUserImg",
        // so it would not reach the profile branch anyway.
        if (message.contains("commentTopUserImg")) {
            // no action for the top user avatar
        } else if (message.contains("commentTopWrite")) {
            if (currentActivity == null) {
                return
            }
            if (currentActivity is PromotionsActivity0910) {
                (currentActivity!!.viewModel as PromotionsViewModel).showCommentInput()
            } else if (currentActivity is ArticleActivity) {
                (currentActivity as ArticleActivity).listPresenter?.openCommentBox()
            }
        } else if (message.contains("commentUserName") || message.contains("commentUserImg")) {
            // Opens the commenter's profile using the row's u_uid. A failed lookup is swallowed,
            // so nothing opens.
            if (list == null) {
                return
            }
            try {
                val item = list[position]
                val info = Info()
                info.flag = "是"
                info.uid = item?.u_uid
                userSession?.startActivityWithInfo(context, info, PersionActivity())
            } catch (ignore: Exception) {
            }
        } else if (message.contains("commentFilterTime")) {
            // Reloads comments sorted by time, or by likes in the next branch. This is only for
            // PromotionsActivity0910; other activities ignore the filter taps.
            if (currentActivity == null) {
                return
            }
            if (currentActivity is PromotionsActivity0910) {
                (currentActivity!!.viewModel as PromotionsViewModel).promotionsData?.loadComments(userSession,
                    if (currentActivity != null) (currentActivity as PromotionsActivity0910).tid else null,
                    "time"
                )
            }
        } else if (message.contains("commentFilterHot")) {
            if (currentActivity == null) {
                return
            }
            if (currentActivity is PromotionsActivity0910) {
                (currentActivity!!.viewModel as PromotionsViewModel).promotionsData?.loadComments(userSession,
                    if (currentActivity != null) (currentActivity as PromotionsActivity0910).tid else null,
                    "zan"
                )
            }
        } else if (message.contains("commentReplyUser")) {
            // Like the user-name branch, but opens the profile of the user being replied to,
            // touid.
            if (list == null) {
                return
            }
            try {
                val item = list[position]
                val info = Info()
                info.flag = "是"
                info.uid = item?.touid
                userSession?.startActivityWithInfo(context, info, PersionActivity())
            } catch (ignore: Exception) {
            }
        } else if (message.contains("commentRightZan") || message.contains("commentRightZanImg") || message.contains(
                "commentRightZanNum"
            )
        ) {
            // All three like click names are handled the same way. They need a session, a selected
            // row, the inflated sheet and an activity, and anyone not logged in is sent to login
            // instead.
            if (userSession == null || selectedInfo == null || itemView == null || currentActivity == null) {
                return
            }
            if (StringHelper.isNullOrEmpty(userSession.userToken)) {
                userSession.checkLoginAndRegister()
                return
            } else {
                // Toggle the like in the page first, then send it
                if (currentActivity is PromotionsActivity0910) {
                    // The page toggles the like at once with dcz(position), before the request. If
                    // the server rejects it, handler runs the same script again to undo it. The id
                    // sent is selectedInfo.cid_, with classify ARTICLE.
                    var js = "javascript:dcz('" + position + "');"
                    userSession.runJavascript(
                        (currentActivity as PromotionsActivity0910).binding!!.webView,
                        js
                    )
                    zanComment(
                        userSession, selectedInfo?.cid_, CommentGuidanceUtil.Classify.ARTICLE.name,
                        position
                    )
                } else if (currentActivity is ArticleActivity) {
                    var js = "javascript:dcz('" + position + "');"
                    userSession.runJavascript(
                        (currentActivity as ArticleActivity).binding!!.webView,
                        js
                    )
                    zanComment(
                        userSession,
                        selectedInfo?.cid_,
                        CommentGuidanceUtil.Classify.ARTICLE.name,
                        position
                    )
                } else if (currentActivity is ArticleActivity) {
                    var js = "javascript:dcz('" + position + "');"
                    userSession.runJavascript(
                        (currentActivity as ArticleActivity).binding!!.webView,
                        js
                    )
                    zanComment(
                        userSession,
                        selectedInfo?.cid_,
                        CommentGuidanceUtil.Classify.ARTICLE.name,
                        position
                    )
                }
            }
        } else if (message.contains("itemComment")) {
            // Long-press or tap on a comment body opens the action sheet, which needs a logged-in
            // session and a resolved row.
            if (userSession == null || selectedInfo == null || itemView == null) {
                return
            }
            if (StringHelper.isNullOrEmpty(userSession.userToken)) {
                userSession.checkLoginAndRegister()
                return
            } else {
                cid = selectedInfo?.cid_
                // Own comment: offer delete; otherwise offer reply and report
                if (userSession.userToken.equals(selectedInfo!!.u_uid)) {
                    // The sheet's rows depend on ownership, which is tested by comparing the
                    // session token with the comment's u_uid. For an own comment only delete and
                    // its divider show, and for anyone else's comment reply and report with their
                    // dividers show.
                    itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_reply).visibility =
                        View.GONE
                    itemView!!.findViewById<TextView>(R.id.tv_lineReply).visibility = View.GONE
                    itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_delete).visibility =
                        View.VISIBLE
                    itemView!!.findViewById<TextView>(R.id.tv_lineDelete).visibility =
                        View.VISIBLE
                    itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_report).visibility =
                        View.GONE
                    itemView!!.findViewById<TextView>(R.id.tv_lineReport).visibility = View.GONE
                } else {
                    itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_reply).visibility =
                        View.VISIBLE
                    itemView!!.findViewById<TextView>(R.id.tv_lineReply).visibility =
                        View.VISIBLE
                    itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_delete).visibility =
                        View.GONE
                    itemView!!.findViewById<TextView>(R.id.tv_lineDelete).visibility = View.GONE
                    itemView!!.findViewById<LinearLayout>(R.id.linearLayout_aca_report).visibility =
                        View.VISIBLE
                    itemView!!.findViewById<TextView>(R.id.tv_lineReport).visibility = View.VISIBLE
                }
                // Any previous sheet is cancelled before a new one opens, so at most one item
                // sheet is kept in itemDialog.
                if (itemDialog != null) {
                    itemDialog!!.cancel()
                }
                // Uses the util passed with this event and also keeps it in bottomDialogUtil for
                // the report sheet opened from this one.
                itemDialog = bottomDialogUtil1?.showBottomSheet(context, itemView)
                itemDialog?.setOnDismissListener(object :
                    DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface) {
                        if (context is PromotionsActivity0910) {
                            (context as PromotionsActivity0910).immersionBar?.statusBarColor(R.color.white)?.statusBarDarkFont(
                                true, 0.2f
                            )?.init()
                        } else if (context is ArticleActivity) {
                            (context as ArticleActivity).immersionBar?.statusBarColor(R.color.white)?.statusBarDarkFont(
                                true, 0.2f
                            )?.init()
                        }
                    }
                })
            }
        } else if (message.contains("comment1114AllMore")) {
            // Opens the full comment list for idString, with codeActivity and typeClass both set
            // to 44.
            val info = Info()
            info.idString = idString
            info.codeActivity = 44
            info.typeClass = 44
            userSession?.startActivityWithInfo(
                context,
                info,
                ArticleCommentActivity()
            )
        }
    }

    /**
     * The checks run in order: session, login, network, empty content, then the in-flight guard.
     * Only the last one starts addComment.
     */
    // handleCommentEvent / submitComment under the names PromotionsViewModel calls them
    fun onCommentPrompt(message: String, position: Int, userSession: UserSession?, list: List<Info?>?,
                        bottomDialogUtil1: FanBottomDialogUtil?, reportTag: String?, idString: String?) =
        handleCommentEvent(message, position, userSession, list, bottomDialogUtil1, reportTag, idString)

    /**
     * Forwards unchanged to submitComment.
     */
    fun sendComment(context: Context?, userSession: UserSession?, typeClass: Int, handler: Handler?,
                    id: String?, content: String?, fcid: String?, touid: String?, toUsername: String?) =
        submitComment(context, userSession, typeClass, handler, id, content, fcid, touid, toUsername)

    /**
     * handler is the caller's own Handler. It gets only the empty message 66 before the request,
     * and the result goes to this presenter's handler.
     */
    fun submitComment(
        context: Context?, userSession: UserSession?, typeClass: Int, handler: Handler?,
        id: String?, content: String?, fcid: String?, touid: String?, toUsername: String?
    ) {
        if (userSession == null) {
            return
        }
        if (StringHelper.isNullOrEmpty(userSession.userToken)) {
            userSession.checkLoginAndRegister()
            return
        }
        // Unlike the session check above, a null context throws here through the !! operators.
        if (!userSession.isNetworkAvailable(context!!)!!) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        if (StringHelper.isNullOrEmpty(content)) {
            ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.article_comment_isnull))
            return
        } else {
            // While a send is in flight, another tap only shows a toast and is dropped. The flag
            // is cleared by addComment's worker, not here.
            if (!isSending) {
                // Message 66 is sent to the caller before the request starts. Content is passed
                // through encodeEmojiTags, and addComment decodes it again for the local copy.
                handler?.sendEmptyMessage(66)
                isSending = true
                addComment(
                    userSession,
                    id,
                    userSession.userToken,
                    userSession.commentCache?.encodeEmojiTags(content),
                    fcid,
                    touid,
                    toUsername,
                    "",
                    "",
                    typeClass,
                    handler
                )
            } else {
                ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.article_report_commit))
                return
            }
        }
    }
}
