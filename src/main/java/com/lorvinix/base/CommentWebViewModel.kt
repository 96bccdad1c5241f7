/*
 * Runs a web-view screen whose comment list lives in the page's JavaScript, while a native input
 * panel, a comment presenter and the soft keyboard handle writing comments. bindCommentViews wires
 * the panel views and a layout listener that detects the keyboard, dims the page and recolours the
 * status bar. Hiding the keyboard closes the panel. showCommentInput and setReplyTarget open the
 * panel and send message 65, which handleMessage turns into focus plus a keyboard toggle. Page
 * prompts go to the presenter, and results are pushed back with runJavascript, with every argument
 * escaped by jsString; keyboardShown and the reply fields are state shared across these paths.
 */
package com.lorvinix.base

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Rect
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.IncludeCommentBlackAlphaBinding
import com.zenvabex.app.databinding.IncludeCommentViewBinding
import com.mvc.info.Info
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.KeyboardUtils
import com.lorvinix.presenter.PresenterHtmlCommentList1
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.BaseActivityKotlin
import java.io.Serializable

open class CommentWebViewModel<A : BaseActivityKotlin<*, *, *>, Bind : ViewDataBinding>(context: Context?,
                                                                           userSession: UserSession?) :
    BaseViewModelWebViewActivity<A, Bind>(context, userSession),
    PresenterHtmlCommentList1.PresenterCommentInterface, BaseCommentViewModel {

    var commentPanel: View? = null
    var commentEditText: EditText? = null
    var submitTextView: TextView? = null
    /**
     * Flipped only by the layout listener, so each show or hide transition runs its branch once
     * rather than on every layout pass.
     */
    private var keyboardShown: Boolean = false
    /**
     * Set true when message 65 opens the keyboard and false when message 66 closes it.
     */
    private var softInputPending: Boolean = false
    /**
     * The reply fields are filled by setReplyTarget and passed to sendReport; resetReplyState
     * clears only replyToId and replyParentId.
     */
    var replyToId: String? = null
    var replyToUser: String? = null
    var replyParentId: String? = null
    var replyRootId: String? = null

    /**
     * Int.MIN_VALUE until the keyboard is first detected, then the last measured heightDiff.
     */
    private var keyboardHeight: Int = Int.MIN_VALUE
    /**
     * Selects the page function onCommentAdded calls: "06006" selects addNewComment1, "06007"
     * selects addNewComment2, and any other value, including the default "", calls nothing.
     */
    var commentType: String? = ""
    var commentPosition: Int = 0
    var statusColor: Int = 0
    var bottomDialogUtil: FanBottomDialogUtil? = null //评论弹框

    //评论逻辑处理类
    var commentPresenter: PresenterHtmlCommentList1<A, Any, Any>? = null

    /**
     * Recolours the submit label, lighter blue while the input is empty and darker once it has
     * text; commentEditText!! is safe here only because bindCommentViews attaches this watcher
     * after assigning the field.
     */
    var commentTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            if ("" == s || s == null || commentEditText!!.length() == 0) {
                submitTextView?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_94dff7))
            } else {
                submitTextView?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_27a0c9))
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * The presenter is built with context!!, so a null context throws during construction;
     * registering this as callback routes presenter results to onCommentAdded and the other
     * overrides.
     */
    init {
        commentPresenter = PresenterHtmlCommentList1(this.context!!)
        commentPresenter?.commentCallback = this
        bottomDialogUtil = FanBottomDialogUtil()
    }

    /**
     * 与布局绑定
     */
    fun bindCommentViews(blackAlphaBinding: IncludeCommentBlackAlphaBinding?, commentBinding: IncludeCommentViewBinding?, position: Int, color: Int) {
        // With no binding nothing is wired, and the panel fields stay null.
        if (null != binding) {
            commentPosition = position
            statusColor = color
            blackAlphaBinding?.viewModel = this
            commentBinding?.model = this
            commentEditText = commentBinding?.commentInput
            submitTextView = commentBinding?.commentTitle
            commentPanel = commentBinding?.commentContainer
            commentEditText?.addTextChangedListener(commentTextWatcher)
            val bindingRoot = binding?.root
            bindingRoot!!.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val rect = Rect()
                        binding?.root!!.getWindowVisibleDisplayFrame(rect)
                        // Example: root height 2000, visible frame top 60 and bottom 1200 gives
                        // heightDiff 860 and threshold max(100, 80) = 100, so the keyboard counts
                        // as shown; with the frame bottom back at 2000, heightDiff is 60 and
                        // isActionBarShown is true.
                        val heightDiff = binding?.root!!.height - (rect.bottom - rect.top)
                        val isActionBarShown = binding!!.root.height == rect.bottom
                        val keyboardHeightMinThreshold = maxOf(100, rect.top + 20)
                        // The show branch needs the diff above the threshold and the frame bottom
                        // differing from the root height; it records the height, shows the overlay
                        // and applies the status colour with light text.
                        if (!keyboardShown && heightDiff > keyboardHeightMinThreshold && !isActionBarShown) {
                            keyboardShown = true // mark the keyboard as up
                            keyboardHeight = heightDiff

                            blackAlphaBinding?.blackAlphaText?.visibility = View.VISIBLE
                            (this@CommentWebViewModel.view as BaseActivityKotlin<*, *, *>?)?.immersionBar?.statusBarColor(color)?.statusBarDarkFont(false, 0.2f)?.init()
                        } else if (keyboardShown && heightDiff < keyboardHeightMinThreshold) {
                            keyboardShown = false
                            resetReplyState()
                            commentPanel?.visibility = View.GONE
                            blackAlphaBinding?.blackAlphaText?.visibility = View.GONE
                            commentEditText?.hint = "写评论"

                            (this@CommentWebViewModel.view as BaseActivityKotlin<*, *, *>?)?.immersionBar?.statusBarColor(position)?.statusBarDarkFont(true, 0.2f)?.init()
                        }
                    }
                }
            )
        }
    }

    /**
     * 删除评论
     */
    override fun delete(commentCode: String?, arg1: String?, arg2: String?, arg3: String?) {
        // Blank codes are ignored; the code is escaped before going into the single-quoted
        // argument of deleteComment0.
        if(!StringHelper.isBlank(commentCode)) {
            val jsStr = "javascript:deleteComment0('${jsString(commentCode)}');"
            helper?.runJavascript(this.webView, jsStr)
        }
    }

    /**
     * 评论列表地址
     */
    fun loadCommentPage(url: String?) {
        url?.also {
            // The list address is built from the page url, the user token and the activity's
            // extraData; the page is then reset to "0" before the request starts.
            val listUrl = helper?.dplService?.getRouteIndexCommentList(it, helper?.userToken, (view as BaseActivityKotlin<*, *, *>?)?.extraData, true)
            val jsStr = "javascript:resetPage(\"0\");httpRequestStart(\"${jsString(listUrl)}\");"
            helper?.runJavascript(this.webView, jsStr)
        }
    }

    /**
     * replyToUser and replyRootId keep their old values until setReplyTarget overwrites them.
     */
    fun resetReplyState() {
        replyToId = ""
        replyParentId = ""
    }


    /**
     * Only re-applies the immersion bar using commentPosition.
     */
    fun reloadCommentList(){
        (view as BaseActivityKotlin<*, *, *>?)?.also {
            (view as BaseActivityKotlin<*, *, *>?)?.initImmersionBar(commentPosition,true)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        super.handleMessage(msg)
        // The "info" bundle entry is read before dispatch; for message 19 a missing entry returns
        // false without touching the input.
        val serializable: Serializable? = msg?.data?.getSerializable("info")
        when (msg?.what) {
            19 -> {
                if(serializable == null) return false
                val info = serializable as Info
                // Status "1", compared ignoring case, means success: the text and reply target are
                // cleared and the hint reset; otherwise the server's msgAdminInfo is shown.
                if(!"1".equals(info.status, ignoreCase = true)) {
                    ToastUtil.getInstance().showShortToastBottom(info.msgAdminInfo)
                }else {
                    this.commentEditText?.hint = this.context?.resources?.getString(R.string.article_comment_common_remind)
                    this.commentEditText?.text = SpannableStringBuilder("")
                    resetReplyState()
                    ToastUtil.getInstance().showShortToastBottom("评论成功")
                }
            }
            65 -> {
                softInputPending = true
                val inputMgr: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                commentEditText?.setFocusable(true)
                commentEditText?.setFocusableInTouchMode(true)
                commentEditText?.requestFocus()
                // toggleSoftInput toggles, so it hides the keyboard again if it is already
                // visible.
                inputMgr?.toggleSoftInput(0,0)
            }
            66 -> {
                softInputPending = false
                val inputMgr: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                commentEditText?.setFocusable(true)
                commentEditText?.setFocusableInTouchMode(true)
                commentEditText?.requestFocus()
                // The !! throws if the input service is unavailable, unlike the null-safe call in
                // case 65.
                inputMgr!!.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,0)
            }
        }
        // Every path through handleMessage returns false.
        return false
    }

    override fun onStart() {
        helper?.loadUserCredentials()
        // Sends the current token, password and user name into the page's initLoginUser, each
        // escaped, then refreshes the avatar element.
        val jsStr = ("javascript:initLoginUser(\"" + jsString(helper?.userToken) + "\",\"" + jsString(helper?.userPassword) + "\",\"" + jsString(helper?.userName) + "\");" +
            "reloadUserAvatar(\"comtsTopUserAvatar\");")
        helper?.runJavascript(this.webView, jsStr)
    }

    override fun onPrompt(message: String?, defaultValue: String?) {
        super.onPrompt(message, defaultValue)
        if (!message.isNullOrBlank()) {
            // Prefixes are matched ignoring case; any other prompt is handled only by super.
            if (message.startsWith("comts", true) || message.startsWith("comment", true)) {//评论列表处理
                commentPresenter?.handleCommand(message, errorCode, helper, defaultValue, bottomDialogUtil,"articlecomments","")
            }
        }
    }
    override fun onCommentAdded(commentId: String?, arg1: String?, arg2: String?, arg3: String?, arg4: String?) {
        if(!StringHelper.isBlank(commentId)) {
            when {
                "06006".equals(commentType, true) -> {
                    val jsStr = "javascript:addNewComment1('${jsString(commentId)}');"
                    helper?.runJavascript(this.webView, jsStr)
                }
                "06007".equals(commentType, true) -> {
                    val jsStr = "javascript:addNewComment2('${jsString(commentId)}');"
                    helper?.runJavascript(this.webView, jsStr)
                }
            }
        }
    }

    /**
     * 取消回复
     */
    override fun clearComment() {
        // Cancels a reply: drops the target, empties the input, restores the default hint and
        // hides the keyboard.
        resetReplyState()
        commentEditText?.setText("")
        commentEditText?.hint = "写评论"
        KeyboardUtils.hideKeyboard(context)
    }

    /**
     * 发送评论
     */
    fun submitComment() {
        // extraData identifies what is being commented on; without it nothing is sent.
        if (StringHelper.isBlank((view as BaseActivityKotlin<*, *, *>?)?.extraData)) {
            ToastUtil.getInstance().showShortToastBottom("没有id")
        } else {
            val text: String? = commentEditText?.text.toString()
            commentPresenter?.sendReport(this.context,helper,1,dataHelper,(view as BaseActivityKotlin<*, *, *>?)?.extraData,text,replyToId,replyParentId,replyToUser)
        }
    }

    /**
     * 显示评论框
     */
    fun showCommentInput() {
        // The token is re-read first; when blank, the login flow starts and the panel stays
        // hidden.
        helper?.readUserToken()
        if(StringHelper.isBlank(helper?.userToken)) {
            helper?.checkLoginAndRegister()
            return
        }
        resetReplyState()
        this.commentPanel?.visibility = View.VISIBLE
        commentEditText?.performClick()
        dataHelper?.sendEmptyMessage(65)
    }

    /**
     * 评论回复
     */
    fun setReplyTarget(replyId: String?, toUser: String?, replyRootId: String?, type: String?) {
        this.replyParentId = replyId
        this.replyToUser = toUser
        this.replyRootId = replyRootId
        // replyToId takes the type argument.
        this.replyToId = type
        this.commentPanel?.visibility = View.VISIBLE
        commentEditText?.performClick()
        commentEditText?.hint = "回复$replyToUser"
        dataHelper?.sendEmptyMessage(65)
    }

    override fun onParseEnd(data: String?) {

    }

    override fun assignParams(o1: Any?, o2: Any?, o3: Any?) {

    }

    override fun onLoadFailed(o1: Any?, o2: Any?) {

    }

    private fun jsString(value: String?): String {
        val sb = StringBuilder()
        for (c in value.toString()) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.toInt()))
            }
        }
        return sb.toString()
    }
}
