/*
 * Base presenter for comment screens: it holds the reply target, the current user and source ids,
 * and weak references to a context, a bound comment object and a layout. showCommentDialog first
 * calls createMenuView, which builds the reply/delete/report menu and stores it in dialogViewRef,
 * then wraps that view in a bottom dialog. Menu clicks record the chosen comment's cid and uid; a
 * reply posts message 65 through messageHandler, and a delete goes to the subclass's
 * onDeleteComment. Add and delete results come back as Messages and are read by the two
 * handle*Result methods, which report to listener with a string tag.
 */
package com.lorvinix.presenter.comment

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.CommentModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.ToastHelper

/**
 * T and M are only stored as weak references, so this class places no bounds on them; it also
 * serves as the Handler.Callback for messageHandler.
 */
abstract class BaseCommentPresenter<T, M>(context: Context?, bindComment: T?, bindingLayout: M?) : Handler.Callback {
    enum class TypeComment0 {
        Lazy, Live, Else, MapCmt, MapZdy
    }

    /**
     * lateinit: reading it before setTypeAndExtra has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentType: TypeComment0
    /**
     * commentId and replyUid are filled from a tapped comment in createMenuView and reset to "" by
     * resetReplyTarget.
     */
    var commentId: String? = null
    var replyUid: String? = null
    var userName: String? = null
    var currentUid: String? = null
    var sourceId: String? = null
    var topicId: String? = null
    var extraData: String? = null
    var position = Int.MIN_VALUE
    var tag: String? = null
    var listener: CommentInterface0? = null
    var pending = false
    /**
     * Set to false by showInput and to true by showReplyInput, so it records which input mode was
     * opened last.
     */
    var replying = false
    var visible = false
    /**
     * These references are null when the constructor got null, and get() can return null once the
     * referent is collected, so every use checks both cases.
     */
    var contextRef: WeakReference<Context>? = null
    var dialog: Dialog? = null
    var dialogViewRef: WeakReference<View>? = null
    var commentRef: WeakReference<T>? = null
    var layoutRef: WeakReference<M>? = null
    var inAnimation: Animation? = null
    var outAnimation: Animation? = null
    /**
     * Created in init only when a context is available; otherwise it stays null and the reply
     * click posts nothing.
     */
    var messageHandler: WeakCallbackHandler? = null

    interface CommentInterface0 {
        fun onCommentEvent(tag: Any?, result: Any?, extra: Any?)
    }

    /**
     * Opens a plain comment input by focusing the field and forcing the soft keyboard to show.
     */
    fun showInput(editText: EditText?) {
        replying = false
        val context = if (contextRef != null) contextRef!!.get() else null
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        editText?.isFocusable = true
        editText?.isFocusableInTouchMode = true
        editText?.requestFocus()
        imm!!.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0) // 强制显示键盘
    }

    fun showReplyInput(editText: EditText?) {
        replying = true
        val context = if (contextRef != null) contextRef!!.get() else null
        // With a reply target set, the hint names the user being answered; otherwise the hint is
        // cleared.
        if (!StringHelper.isEmpty(replyUid)) {
            editText?.hint = "回复:$userName"
        } else {
            editText?.hint = ""
        }
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        editText?.isFocusable = true
        editText?.isFocusableInTouchMode = true
        editText?.requestFocus()
        // Unlike showInput, this passes 0 as the show flag instead of SHOW_FORCED.
        imm?.toggleSoftInput(0, 0)
    }

    /**
     * Reads status and msg from a JSON reply; a parse error is swallowed, so the caller always
     * gets a CommentModel, possibly with fields left at their defaults.
     */
    fun parseCommentModel(result: String?): CommentModel? {
        val base = CommentModel()
        try {
            val job = JSONObject(result)
            base.status = job.optString("status")
            base.msgError = job.optString("msg")
            base.cid = job.optString("msg")
        } catch (e: Exception) {
        }
        return base
    }

    /**
     * Uses empty strings rather than null, so a later showReplyInput falls into its empty-target
     * branch.
     */
    fun resetReplyTarget() {
        commentId = ""
        replyUid = ""
    }

    fun setIds(currentUid: String?, sourceId: String?, topicId: String?) {
        this.topicId = topicId
        this.currentUid = currentUid
        this.sourceId = sourceId
    }

    fun handleAddCommentResult(msg: Message?, editText: EditText?) {
        // The result is expected as a serializable CommentModel under "info" in the Message data;
        // a missing bundle or entry ends the method silently.
        val base = msg?.data?.getSerializable("info") as CommentModel?
                ?: return
        // Only status "1" (case-insensitive) counts as success; anything else shows msgError and
        // leaves the input as it was.
        if (!"1".equals(base.status, ignoreCase = true)) {
            ToastUtil.getInstance().showShortToastBottom(base.msgError)
            return
        }
        val context = if (contextRef != null) contextRef!!.get() else null
        // After success, the hint goes back to the common prompt and the text is cleared, so the
        // next comment starts fresh.
        editText?.setHint(context?.resources?.getString(R.string.article_comment_common_remind))
        editText?.text = SpannableStringBuilder("")
        resetReplyTarget()
        ToastHelper().showBottomToast("评论成功")
        listener?.onCommentEvent("addcomment0", base, null)
    }

    fun handleDeleteCommentResult(msg: Message?) {
        val base = msg?.data?.getSerializable("info") as CommentModel?
                ?: return
        // The server message is shown whether or not the delete succeeded; the reply target is
        // reset and the listener is told only on status "1".
        ToastUtil.getInstance().showShortToastBottom(base.msgError)
        if ("1".equals(base.status, ignoreCase = true)) {
            resetReplyTarget()
            listener?.onCommentEvent("deletecomment0", base, null)
        }
    }

    /**
     * 展示评论相关的弹窗
     */
    fun showCommentDialog(comment: CommentModel, position: Int) {
        val context = if (contextRef != null) contextRef!!.get() else null
        if (context == null) {
            return
        }
        // Must run first: it is what fills dialogViewRef, which the next line reads.
        createMenuView(comment, position)
        val view = if (dialogViewRef != null) dialogViewRef!!.get() else null
        if (view != null) {
            val bottomDialogUtil = FanBottomDialogUtil()
            dialog = bottomDialogUtil.createBottomDialog(context, view, null)
            val tvCancle = view.findViewById<TextView>(R.id.tv_aca_cancle)
            tvCancle.setOnClickListener { if (dialog != null) dialog!!.cancel() }
        }
    }

    /** showCommentDialog under the name the comment list calls on a tapped comment. */
    fun replyComment(comment: CommentModel, position: Int) = showCommentDialog(comment, position)

    /**
     * For a comment whose uid equals currentUid, the menu shows only delete; for any other comment
     * it shows only reply. The report row is hidden in both cases.
     */
    fun createMenuView(comment: CommentModel, po: Int) {
        val context = if (contextRef != null) contextRef!!.get() else null
        if (context == null) {
            return
        }
        val view = LayoutInflater.from(context).inflate(R.layout.article_comment_reply_delete_report, null)
        val linearLayoutReply = view.findViewById<LinearLayout>(R.id.linearLayout_aca_reply)
        val tvLineReply = view.findViewById<TextView>(R.id.tv_lineReply)
        val linearLayoutDelete = view.findViewById<LinearLayout>(R.id.linearLayout_aca_delete)
        val tvLineDelete = view.findViewById<TextView>(R.id.tv_lineDelete)
        val linearLayoutReport = view.findViewById<LinearLayout>(R.id.linearLayout_aca_report)
        val tvLineReport = view.findViewById<TextView>(R.id.tv_lineReport)
        // Clears any earlier reply target, so a menu that is dismissed without a choice leaves no
        // stale name behind.
        replyUid = ""
        userName = ""
        if (currentUid == null) {
            // This placeholder is written to the field itself, so it stays in place for later
            // calls.
            currentUid = "-90009"
        }
        // The match ignores case: currentUid "ab12" and comment.uid "AB12" lead to the delete
        // layout.
        if (currentUid.equals(comment.uid, ignoreCase = true)) { // 删除评论
            linearLayoutDelete.visibility = View.VISIBLE
            tvLineDelete.visibility = View.VISIBLE
            linearLayoutReply.visibility = View.GONE
            tvLineReply.visibility = View.GONE
            linearLayoutReport.visibility = View.GONE
            tvLineReport.visibility = View.GONE
        } else { // 回复评论
            linearLayoutDelete.visibility = View.GONE
            tvLineDelete.visibility = View.GONE
            linearLayoutReply.visibility = View.VISIBLE
            tvLineReply.visibility = View.VISIBLE
            linearLayoutReport.visibility = View.GONE
            tvLineReport.visibility = View.GONE
        }
        // 回复
        linearLayoutReply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The reply target is stored before the message is posted, so whatever code
                // handles message 65 can read commentId, replyUid and userName.
                commentId = comment.cid
                replyUid = comment.uid
                userName = comment.userName
                if (dialog != null) {
                    dialog!!.cancel()
                }
                messageHandler?.sendEmptyMessage(65)
            }
        })
        // 举报
        linearLayoutReport.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only records which comment was chosen; nothing else happens here.
                commentId = comment.cid
            }
        })
        // 删除
        linearLayoutDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                commentId = comment.cid
                // The position passed in is the one given to showCommentDialog, captured when the
                // menu was built.
                onDeleteComment(comment, po)
            }
        })

        // 菜单弹窗
        dialogViewRef = WeakReference(view)
    }

    // 删除评论
    abstract fun onDeleteComment(comment: CommentModel?, position: Int)

    /**
     * Handles no messages and returns false; subclasses override this to act on codes such as the
     * 65 sent by a reply click.
     */
    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    fun setTypeAndExtra(codeType: TypeComment0, tag: String?) {
        currentType = codeType
        this.tag = tag
    }

    /**
     * Runs after the property initializers, so the animations and handler replace the null
     * defaults only when the context is still alive here.
     */
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (bindComment != null) {
            commentRef = WeakReference(bindComment)
        }
        if (bindingLayout != null) {
            layoutRef = WeakReference(bindingLayout)
        }
        val ctx = if (contextRef != null) contextRef!!.get() else null
        if (ctx != null) {
            // 动画
            inAnimation = AnimationUtils.loadAnimation(ctx, R.anim.in_animation)
            outAnimation = AnimationUtils.loadAnimation(ctx, R.anim.out_animation)
            messageHandler = WeakCallbackHandler(this)
        }
    }
}
