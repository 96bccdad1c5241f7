/*
 * Drives a bottom comment bar. It posts and deletes comments on a TaskRunner thread through
 * GuideApi, then returns the parsed result as a Message to messageHandler, and handleMessage
 * routes that Message by its what code to the base presenter's result handlers. The shared visible
 * flag allows one request at a time: it is set before the thread starts and cleared inside the
 * thread before the message goes out. watchKeyboard needs an Activity context. It follows the soft
 * keyboard through layout passes, swaps the send label against the like/collect group, and
 * installs textWatcher to recolour the send label.
 */
package com.lorvinix.presenter.comment

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CommentListFragmentLayoutBinding
import com.zenvabex.app.databinding.IncludeBottomComment0Binding
import com.mvc.util.EmojiCodec
import com.mvc.util.log.Logger
import com.lorvinix.model.Base
import com.lorvinix.model.CommentModel
import com.lorvinix.util.StringHelper
import unnamed.GuideApi
import unnamed.TaskRunner
import unnamed.ToastHelper

class PresenterComment0(context: Context?, bindComment: IncludeBottomComment0Binding?, binding: CommentListFragmentLayoutBinding?) :
    BaseCommentPresenter<IncludeBottomComment0Binding, CommentListFragmentLayoutBinding>(context, bindComment, binding) {

    /**
     * Optional panel shown while the keyboard is open and hidden when it closes; set through
     * setPanelView.
     */
    var view: View? = null

    /**
     * Callback handed the panel each time the keyboard is seen closing.
     */
    var blackView: InterfaceBlackView? = null



    /**
     * visible marks a request in flight. A second delete or send started before it clears only
     * shows the toast.
     */
    override fun onDeleteComment(model: CommentModel?, position: Int) {
        if(null != model) {
            if (visible) {
                ToastHelper().showBottomToast("稍等..")
                return
            }

            ToastHelper().showBottomToast("稍等..")
            visible = true

            TaskRunner.newThread {
                val context = contextRef?.get()
                // Builds a fresh model carrying only what the delete call needs: the comment's cid
                // plus the presenter's uid, delete endpoint and type.
                val model1 = CommentModel()
                model1.cid = model.cid
                model1.uid = currentUid
                model1.nextApi = deleteNextApi
                model1.typeComment = currentType
                val result = GuideApi(context).addCommentByCid(model1)

                Logger.e("result99", "")
                Logger.d(" delete comment")
                Logger.d(" result:$result")
                Logger.e("result99", "")
                val cidLog = " model.cid " + model1.cid
                val uidLog = " model.uid " + model1.uid
                val nextApiLog = " model.nextApi " + model1.nextApi
                val resultLog = " $result "

                // Cleared before parsing, so a new request may start even when parsing yields
                // null; a null result is still sent as the info extra.
                visible = false
                val model2: Base? = parseCommentModel(result)
                if (model2 != null) {
                    // The caller's list position rides along on the parsed model so
                    // handleDeleteCommentResult receives it with the result.
                    model2.position = position
                }

                val msg = Message()
                val bundle = Bundle()
                bundle.putSerializable("info", model2)
                msg.data = bundle

                // handleMessage routes what 49 to a dialog cancel followed by
                // handleDeleteCommentResult.
                msg.what = 49
                val command = messageHandler
                command?.sendMessage(msg)
            }
        }
    }

    fun watchKeyboard() {
        // Returns quietly if the binding or context has been collected; a context that is not an
        // Activity makes the cast throw.
        val bind = commentRef?.get() ?: return
        val context = contextRef?.get() ?: return
        val decorView = (context as Activity).findViewById<View>(android.R.id.content)
        decorView.viewTreeObserver.addOnGlobalLayoutListener( object:ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // a large gap between the root height and the visible frame means the soft keyboard is open
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)

                // The gap between root height and visible frame height, e.g. root 2000 with frame
                // top 60 and bottom 1200 gives 2000 - 1140 = 860.
                val height = decorView.height - (rect.bottom - rect.top)
                var view = false
                // A visible frame that reaches the root's bottom edge blocks the open branch
                // below.
                if (decorView.height == rect.bottom) {
                    view = true
                }
                // Threshold is the frame top plus 20, raised to at least 100; with top 60 it
                // becomes 80, then 100, so a gap of 860 counts as open.
                var minHeight = rect.top + 20
                if (minHeight < 100) {
                    minHeight = 100
                }
                // pending makes each transition fire once: opening needs it false and closing
                // needs it true, so repeated layout passes change nothing.
                if (!pending && height > minHeight && !view) {
                    pending = true
                    position = height // keyboard height
                    if (this@PresenterComment0.view != null)
                        this@PresenterComment0.view!!.visibility = View.VISIBLE

                        // Shows the send label and hides the like/collect group on open, whether
                        // or not a panel is set.
                        bind.tvInclSend.visibility = View.VISIBLE
                        bind.linearLayoutInclZanCollectComment?.visibility = View.GONE
                } else if (pending && height < minHeight) {
                    pending = false
                    if (this@PresenterComment0.view != null)
                        this@PresenterComment0.view!!.visibility = View.GONE
                        if (this@PresenterComment0.blackView != null) this@PresenterComment0.blackView!!.attachBlackView(this@PresenterComment0.view)
                    // On close, Lazy and MapCmt types keep the send label, while every other type
                    // gets the like/collect group back.
                    when(currentType){
                        TypeComment0.Lazy, TypeComment0.MapCmt ->  {
                            bind.tvInclSend.visibility = View.VISIBLE
                            bind.linearLayoutInclZanCollectComment.visibility = View.GONE
                        }
                        else -> {
                            bind.tvInclSend.visibility = View.GONE
                            bind.linearLayoutInclZanCollectComment.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        bind.commentInput.addTextChangedListener(textWatcher)
    }

    interface InterfaceBlackView {
        fun attachBlackView(view: View?)
    }

    /**
     * Colours the send label dark blue while text is present and pale blue when the text is empty;
     * it does nothing once the context is gone.
     */
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val cmtInput = commentRef?.get()?.commentInput
            val countText = commentRef?.get()?.tvInclSend
            val context = contextRef?.get()
            if (context != null) {
                if ("" != s && null != s) {
                    if (cmtInput != null) {
                        // Typing one character gives a non-empty s and a non-empty field, so dark
                        // blue; deleting the last character gives an empty s, so pale blue.
                        if (cmtInput.length() != 0) {
                            countText?.setTextColor(context.resources.getColor(R.color.blue_27a0c9))
                        }else{
                            countText?.setTextColor(context.resources.getColor(R.color.blue_94dff7))
                        }
                    }
                    else
                        countText?.setTextColor(context.resources.getColor(R.color.blue_27a0c9))
                } else {
                    countText?.setTextColor(context.resources.getColor(R.color.blue_94dff7))
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}
    }

    var addNextApi: String? = ""
    var deleteNextApi: String? = ""

   /**
    * Endpoints read by sendComment and onDeleteComment respectively; both start as empty strings.
    */
   fun setNextApis(addNextApi: String?, deleteNextApi: String?) {
        this.addNextApi = addNextApi
        this.deleteNextApi = deleteNextApi
    }

    fun setPanelView(v: View?) {
        view = v
    }

    fun release() {
    }

    fun sendComment() {
        // Checks run in order: missing tag shows a toast, empty text returns silently, missing uid
        // raises the tologin0 event, a busy request shows a toast; only then does the post start.
        if (StringHelper.isEmpty(tag)) {
            ToastHelper().showBottomToast("没有id")
            return
        }
        val editText = commentRef?.get()?.commentInput
        var content = editText?.text.toString()
        // Keeps the raw text for the local display copy, since content is emoji-encoded before
        // posting.
        val sentText = content
        if (StringHelper.isEmpty(content)) {
            return
        }

        if (StringHelper.isEmpty(currentUid)) {
            listener?.onCommentEvent("tologin0", null,null)
            return
        }

        if (visible) {
            ToastHelper().showBottomToast("稍等..")
            return
        }

        ToastHelper().showBottomToast("稍等..")
        visible = true

        TaskRunner.newThread {
            val context = contextRef?.get()
            content = EmojiCodec(context).encodeEmojiTags(content)
            val model = CommentModel()
            model.uid = currentUid
            model.toid = commentId
            model.idString = tag
            model.nextApi = addNextApi
            model.content = content
            model.typeComment = currentType

            val result = GuideApi(context).postComment(model)

            Logger.e("result99", "")
            Logger.d(" add comment")
            Logger.d(" result:$result")
            Logger.e("result99", "")
            val uidLog = " model.uid " + model.uid
            val toidLog = " model.toid " + model.toid
            val idStringLog = " model.idString " + model.idString
            val nextApiLog = " model.nextApi " + model.nextApi
            val contentLog = " model.content " + model.content
            val resultLog = " $result "

            val model2 = parseCommentModel(result)
            // Fills the parsed result from presenter state: uid, avatar from topicId, userName
            // from sourceId, a fixed time label, the raw text and the reply target.
            model2?.uid = currentUid
            model2?.avatar = topicId
            model2?.userName = sourceId
            model2?.timeDisplay = "刚刚"
            model2?.spanContent = SpannableString(sentText)
            model2?.touid = replyUid
            model2?.toUserName = userName
            // A non-empty replyUid marks a reply; its display text gets the prefix and the
            // HTML-escaped userName, so the name is not read as markup when fromHtml renders it.
            val huiFuMouRen = !StringHelper.isEmpty(replyUid)
            model2?.huiFuMouRen = huiFuMouRen
            if (huiFuMouRen) {
                if (model2 != null) {
                    model2.spanContent2 = SpannableString(Html.fromHtml("回复" + TextUtils.htmlEncode(userName.toString()) + ": " + sentText))
                }
            } else {
                model2?.spanContent2 = SpannableString(sentText)

            }
            // Sets view type 259 and clears visible before the what 19 message is sent; model2 may
            // be null here.
            model2?.viewType = 259
            visible = false
            val msg = Message()
            val bundle = Bundle()
            bundle.putSerializable("info", model2)
            msg.data = bundle
            msg.what = 19
            val command = messageHandler
            command?.sendMessage(msg)
        }

    }


    fun reset() {}
    fun onDestroyView() {}


    /**
     * Runs on the handler's thread: 19 shows input and then handles the add result, 66 shows
     * input, 65 shows reply input, 49 cancels the dialog and handles the delete result. It returns
     * false for every code, unknown ones included.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            19 -> {
                val command = commentRef?.get()?.commentInput
                showInput(command)
                val editd1 = commentRef?.get()?.commentInput
                handleAddCommentResult(msg, editd1)
            }
            66 -> {
                val cmd = commentRef?.get()?.commentInput
                showInput(cmd)
            }
            65 -> {
                val cmdInput = commentRef?.get()?.commentInput
                showReplyInput(cmdInput)
            }
            49 -> {
                dialog?.cancel()
                handleDeleteCommentResult(msg)
            }
        }

        return false
    }


}
