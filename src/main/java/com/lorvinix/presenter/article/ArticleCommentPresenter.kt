/*
 * Drives the article page's comment input: it opens the box for a new comment or a reply, keeps
 * the reply target, submits through the view's commentPresenter and reacts to the soft keyboard.
 * openCommentBox and replyToComment set the hint, show toolLayout and post message 0x41 to
 * keyboardHandler, which focuses editText and toggles the input method. onCreate must run before
 * the keyboard can be tracked, because it registers the global layout listener that compares the
 * root height with the visible window frame. When the keyboard closes, the reply ids are cleared
 * and the tool and send views are hidden, so the reply fields that submitComment reads only last
 * while the keyboard is open.
 */
package com.lorvinix.presenter.article

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ArticleLayout0121Binding
import com.mvc.info.Info
import com.mvc.util.KeyboardUtils
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ArticleActivity

class ArticleCommentPresenter(var appContext: Context?, var webPresenter: UserSession?): BaseViewModel<ArticleActivity, ArticleLayout0121Binding>(appContext,webPresenter){

     /**
      * Stays Int.MIN_VALUE until the layout listener first detects an open keyboard, then holds
      * that heightDifference.
      */
     private var keyboardHeight = Int.MIN_VALUE

     /**
      * Set by replyToComment and reset to an empty string by clearReplyIds; submitComment passes
      * it along with replyUid, so a top-level comment is sent with empty ids.
      */
     var commentCid:String? = null

     var replyUserName:String? = null

     var replyUid:String? = null

     var replyAvatarUrl:String? = null

     /**
      * Used as the hint only by openCommentBox; replies build their own hint instead.
      */
     var hintText:String? = null

     /**
      * Both 0x41 and 0x42 make editText focusable and request focus, and they differ only in the
      * toggleSoftInput flags (0 or SHOW_FORCED). The handler is also passed to
      * commentPresenter.submitComment.
      */
     var keyboardHandler: Handler? = object : Handler() {
          override fun handleMessage(msg: Message?) {
               super.handleMessage(msg)
               val activity = view
               // Drops any message that arrives once the activity is gone or destroyed, so nothing
               // touches views that are being torn down.
               if (null == activity || activity.isActivityDestroyed) {
                    return
               }
               if (msg?.what == 0x41) {
                    val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    binding?.editText?.isFocusable = true//设置输入框可聚集
                    binding?.editText?.isFocusableInTouchMode = true//设置触摸聚焦
                    binding?.editText?.requestFocus()//请求焦点
                    inputMethodManager?.toggleSoftInput(0, 0)
               } else if (msg?.what == 0x42) {
                    val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    binding?.editText?.isFocusable = true//设置输入框可聚集
                    binding?.editText?.isFocusableInTouchMode = true//设置触摸聚焦
                    binding?.editText?.requestFocus()//请求焦点
                    // No call in this class posts 0x42, and the handler is handed to
                    // submitComment.
                    inputMethodManager!!.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
               }
          }
     }

     /**
      * Layout callbacks fire repeatedly, so this flag makes each branch below act only on an open
      * or close transition.
      */
     private var keyboardVisible: Boolean = false

     /**
      * Only the ids are reset; replyUserName and replyAvatarUrl keep their last values.
      */
     fun clearReplyIds() {
          commentCid = ""
          replyUid = ""
     }

     /**
      * Reloads credentials and uses the default avatar when the user name is blank, then writes
      * the URL into the page's commentTopUserImg element.
      */
     fun loadTopUserImage() {
          helper?.loadUserCredentials()
          var avatarUrl: String? = null
          if (StringHelper.isBlank(helper?.userName)) {
               avatarUrl = UserSession.defaultAvatarUrl()
          } else {
               avatarUrl = helper?.userAvatarUrl
          }
          // 转义后再拼入脚本字符串
          val escapedAvatarUrl = avatarUrl?.replace("\\", "\\\\")?.replace("\"", "\\\"")
          // Backslashes are doubled before quotes are escaped, so a"b becomes a\"b and not a\\"b.
          // The value sits inside a double-quoted data-src argument, and a null avatarUrl is
          // concatenated as the text null.
          val loadTopUserImgScript = "javascript: " +
                  "var ele=document.getElementById('commentTopUserImg');" +
                  "if(ele){" +
                  "ele.setAttribute(\"data-src\",\"" + escapedAvatarUrl + "\");" +
                  "};" +
                  "var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});";
          // Throws if binding is null at this point.
          helper?.runJavascript(binding!!.webView, loadTopUserImgScript)

     }

     fun clearInput() {
          clearReplyIds()
          binding?.editText?.setText("")
          KeyboardUtils.hideKeyboard(context)
     }

     /**
      * 评论提交
      */
     fun submitComment() {
          // A blank articleId shows a toast and stops, so nothing is sent.
          val tid = view?.articleId
          if (StringHelper.isBlank(tid)) {
               ToastUtil.getInstance().showShortToastBottom("没有tid")
               return
          }
          val commentText = binding?.editText?.text.toString()
          // Whatever reply target is currently stored goes out with the text.
          view?.commentPresenter?.submitComment(context, helper, 1, keyboardHandler, tid, commentText, commentCid, replyUid, replyUserName)
     }

     /**
      * Without a token the box is not opened; checkLoginAndRegister is called instead.
      */
     fun openCommentBox() {
          helper?.readUserToken()
          if (StringHelper.isBlank(helper?.userToken)) {
               helper?.checkLoginAndRegister()
               return
          } else {
               // Clears any earlier reply target so this opens a fresh top-level comment.
               clearReplyIds()
               binding?.editText?.hint = hintText
               binding?.toolLayout?.visibility = View.VISIBLE
               binding?.editText?.performClick()
               keyboardHandler?.sendEmptyMessage(0x41)
          }
     }

     fun replyToComment(index: Int, info:Info) {
          replyUid = info.u_uid
          replyUserName = info.user_name
          replyAvatarUrl = info.avatarurl
          commentCid = info.cid_
          // For user_name "abc" the hint reads "回复abc :".
          binding?.editText?.hint = ("回复" + replyUserName + " :")
          binding?.toolLayout?.visibility = View.VISIBLE
          binding?.editText?.performClick()
          keyboardHandler?.sendEmptyMessage(0x41)
     }

     /**
      * Registers no listeners if binding is still null here.
      */
     override fun onCreate() {
          if(null != binding) {
               val frameLayout = binding!!.root
               frameLayout.viewTreeObserver
                       .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                 // 应用可以显示的区域。此处包括应用占用的区域，以及ActionBar和状态栏，但不含设备底部的虚拟按键。
                                 val rect = Rect()
                                 val rootLayout =  binding!!.root
                                 // rect.top其实是状态栏高度
                                 rootLayout.getWindowVisibleDisplayFrame(rect)
                                 // 获取屏幕的高度
                                 val screenHeight = rootLayout.height
                                 // 计算被view遮住的屏幕高度
                                 val heightDifference = screenHeight - (rect.bottom - rect.top)
                                 // 可见区域底部是否到达根布局底部
                                 val isKeyboardShown = screenHeight == rect.bottom
                                 val checkHeight = 20
                                 // With rect.top 60, 60 + 20 = 80 is below 100, so the threshold
                                 // is 100; with rect.top 90 it becomes 110.
                                 var realCheckHeight = if (rect.top + checkHeight < 100)
                                      100
                                 else
                                      rect.top + checkHeight
                                 // In the example, 860 > 100 and the bottom of 1200 is not 2000,
                                 // so the keyboard counts as opened.
                                 if (!keyboardVisible && heightDifference > realCheckHeight && !isKeyboardShown) {// 判断软件盘是来就显示还是收起
                                      // 输入法打开了
                                      keyboardVisible = true
                                      keyboardHeight = heightDifference
                                      view?.apply {
                                           // Switches the status bar to the translucent black
                                           // colour with light font; the close branch restores
                                           // white with dark font.
                                           immersionBar?.statusBarColor(R.color.black_44000000)
                                                   ?.statusBarDarkFont(false, 0.2f)
                                                   ?.init()
                                      }

                                      binding?.let {
                                           binding!!.sendText?.visibility = View.VISIBLE
                                      }

                                 } else if (keyboardVisible && heightDifference < realCheckHeight) {
                                      // 输入法收起了
                                      keyboardVisible = false
                                      // Closing the keyboard drops the reply target, so the next
                                      // submission is top-level unless replyToComment runs again.
                                      clearReplyIds()
                                      binding?.let {
                                           binding!!.toolLayout?.visibility = View.GONE
                                           binding!!.sendText?.visibility = View.GONE
                                      }

                                      view?.apply {
                                           immersionBar?.statusBarColor(R.color.white)
                                                   ?.statusBarDarkFont(true, 0.2f)
                                                   ?.init()
                                      }



                                 }

                            }
                       })
               // Recolours hintText on every edit: blue_94dff7 when the field is empty, and
               // blue_27a0c9 once it holds text.
               binding?.editText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                         if (("" != s.toString()) && (null != s)) {
                              if(null != binding) {
                                   val editText = binding!!.editText
                                   // Checks the field's own length as well as the callback text
                                   // before picking the empty colour.
                                   if ((null != editText) && (0 == binding!!.editText?.length())) {
                                        (binding?.hintText)?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_94dff7))
                                        return
                                   }
                              }
                              (binding?.hintText)?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_27a0c9))
                         } else {
                              (binding?.hintText)?.setTextColor(ContextCompat.getColor(context!!, R.color.blue_94dff7))
                         }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
               })
          }
     }

     /**
      * Removes queued messages so no focus or keyboard toggle runs after the presenter is
      * destroyed.
      */
     override fun onDestroy() {
         if(null != keyboardHandler)
          keyboardHandler?.removeCallbacksAndMessages(null)
     }
}
