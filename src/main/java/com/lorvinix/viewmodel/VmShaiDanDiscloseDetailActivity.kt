/*
 * Drives a post detail screen: it requests the detail list through ShaiDanDetailData, receives
 * results and UI commands as numbered messages in handleMessage, and fills a load-more
 * RecyclerView, a comment input bar and a bottom bar of comment, like and collect counts. onCreate
 * wires the views, sets the data callback and issues the first request with code 24, while refresh
 * and load more go through onEvent2 with codes 22 and 23. Comment posting, feedback and deletion
 * work off the main thread and report back through dataHelper, where 214 and 213 show and hide the
 * center loading indicator and 220 inserts a new comment. A global layout listener infers keyboard
 * visibility from the window's visible frame, and onLoad removes it before finishing the view.
 * Shared state includes mixtureList, whose first item carries the post's form and comments, page2
 * for paging, and loginModel, rebuilt from helper before each request.
 */
package com.lorvinix.viewmodel

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanDiscloseDetailBinding
import com.mvc.activity.EditReportActivity
import com.mvc.activity.LiveCommentListActivity
import com.mvc.application.FanApplication
import com.mvc.data.BaseData
import com.mvc.data.ShaiDanDetailData
import com.mvc.info.Info
import com.mvc.util.LoadingDialog
import com.mvc.util.TwoButtonDialog
import com.mvc.util.KeyboardUtils
import com.mvc.util.ThreadPool
import com.mvc.util.dialog.DialogHelper
import com.mvc.util.dialog.FanPopupUtil
import com.mvc.util.log.UserLogUtil
import com.lorvinix.adapter.ShaiDanDiscloseDetailAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.CommentModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.LoginModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.BehaviorStatusUtil
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.UserUtil
import com.lorvinix.view.RecyclerViewWithLoadmore2
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import com.lorvinix.view.ShaiDanPublishActivity
import java.util.ArrayList
import org.json.JSONObject
import unnamed.Logger
import unnamed.ShaiDanApi
import unnamed.TaskRunner
import unnamed.UserVerifyRequest

/**
 * View model bound to ShaiDanDiscloseDetailActivity and its generated binding; view, binding,
 * helper and dataHelper come from BaseViewModel and are null-checked on most paths because
 * callbacks can arrive after the view is gone.
 */
class VmShaiDanDiscloseDetailActivity(context: Context?, session: UserSession?) :
    BaseViewModel<ShaiDanDiscloseDetailActivity, ShaidanDiscloseDetailBinding>(context, session) {
    /**
     * Lazily created by showLoadingDialog and reshown on later calls instead of being rebuilt.
     */
    var dialog: Dialog? = null
    private var popupDialog: Dialog? = null
    /**
     * Inflated anew each time the Inform menu item is chosen, then handed to showReportMenu.
     */
    private var reportLayout: LinearLayout? = null

    /**
     * Set once in onCreate; every network request, delete and edit lookup goes through this
     * instance.
     */
    var detailData: ShaiDanDetailData? = null
    /**
     * Created on the first delete request and reused afterwards; its listener is set again on
     * every show.
     */
    private var confirmDialog: TwoButtonDialog? = null
    var adapter: ShaiDanDiscloseDetailAdapter? = null
    /**
     * Filled from the first successful load and sent back with every later request in onEvent2.
     */
    var shaiDanType: PresenterShaiDan.Type? = null
    private var inAnimation: Animation? = null
    private var outAnimation: Animation? = null
    /**
     * Tracks the last keyboard state the layout listener saw, so each open or close is handled
     * once rather than on every layout pass.
     */
    private var keyboardVisible = false
    private var keyboardHeight = Integer.MIN_VALUE
    /**
     * Guards the user verification in message 221; cleared only by the 10633 and 10632 results.
     */
    var busy = false
    /**
     * Current page of related items; reset to 1 on a full load and updated by the load-more
     * callbacks.
     */
    var page2 = 1
    /**
     * First element holds the post itself (form, comments, login state); code that reads index 0
     * relies on a load having filled the list.
     */
    var mixtureList: List<MixtureModel> = ArrayList()
    /**
     * Taken from the view's extra data in onCreate and used as the post id for comments, feedback
     * and reports.
     */
    var detailId: String? = ""
    /**
     * Uid of the post's author from the last successful load; isCurrentUserAuthor compares it with
     * the user token.
     */
    var authorUid: String? = ""
    /**
     * Fixed tag sent with reports and passed to the report editor.
     */
    private val tag = "showdeal"
    /**
     * Index of the first item with viewType 211, or -1 when none was found in the scanned range.
     */
    private var loadmoreThreshold = -1
    private var loginModel = LoginModel()
    /**
     * Kept so onLoad can detach the same listener instance that onCreate registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Both read from shared preferences in onCreate and attached to every request built in
     * onEvent2.
     */
    var cityName: String? = ""
    var provinceName: String? = ""

    /**
     * Switches the send label between two blues depending on whether the input holds text.
     */
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(arg0: Editable) {}

        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

        // Example: typing "a" gives a non-empty sequence and an edit text of length 1, so the
        // darker colour is set; deleting it gives "" and falls through to the lighter colour.
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            if ("" != charSequence && charSequence != null) {
                val editText = binding?.editText
                if (editText == null || editText.length() != 0) {
                    binding!!.seventhTextView.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
                    return
                }
            }
            binding!!.seventhTextView.setTextColor(context!!.resources.getColor(R.color.blue_94dff7))
        }
    }

    /**
     * Set on the input bar and the send label; a finger lift outside the focused EditText hides
     * the soft keyboard.
     */
    var touchListener: View.OnTouchListener? = View.OnTouchListener { v, motionEvent ->
        if (v.id != R.id.tvSdddSend && v.id != R.id.linearLayoutSendSddd) {
            // The listener returns false, so the touch still
            // reaches the view.
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // The focused view is read at ACTION_UP, so only an EditText that still holds
                // focus is compared against the touch.
                val currentFocus = view?.currentFocus
                if (currentFocus != null && isTouchOutsideEditText(currentFocus, motionEvent)) {
                    val manager = view?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    manager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }
        }
        false
    }
        /**
         * Only code in the same module may replace the listener.
         */
        internal set

    /**
     * Central handler for every numbered message sent to dataHelper; it always returns false, so
     * each case only updates the UI.
     */
    override fun handleMessage(message: Message?): Boolean {
        if (view == null) {
            return false
        }
        // Every message, whatever its code, stops the pull-to-refresh spinner after one second and
        // hides the tooltip after half a second.
        binding?.refreshLayout?.postDelayed({ binding?.refreshLayout?.setRefreshing(false) }, 1000)
        binding?.eighthTextView?.postDelayed({ view?.hideTooltip() }, 500)
        val what = message?.what
        // 0 and 1 are load failure and success, 5 and 6 load-more success and failure, 213/214
        // hide and show loading, 215/216 edit and delete results, 220 a posted comment, 221 a
        // verification request and 10632/10633 its outcomes.
        when (what) {
            0 -> {
                Logger.logDebug("WITH_DATA_FAILED")
                val data = message!!.data.getSerializable("info")
                if (data != null) {
                    val base = data as MixtureModel
                    // A failure whose model carries code 24, the code onCreate passes for the
                    // first load, shows the error and closes the screen through onLoad; other
                    // failures are only logged.
                    if (24 == base.code) {
                        ToastUtil.getInstance().showShortToastBottom(base.msgError)
                        onLoad()
                    }
                }
                return false
            }
            1 -> {
                Logger.logDebug(" WITH_DATA_SUCCESSFUL")
                // A missing or empty list leaves the screen as it was, including the author uid
                // and title.
                val info = message!!.data.getSerializable("info") ?: return false
                val m = info as MixtureModel
                if (m.list == null || m.list!!.size == 0) {
                    return false
                }
                authorUid = m.uid
                shaiDanType = m.shaiDanType
                // The title depends on the returned type: none gives the plain label, 爆料 the
                // disclosure label, anything else the share-order label.
                if (shaiDanType == null) {
                    binding?.ninthTextView?.text = "惠购"
                } else if (PresenterShaiDan.Type.爆料 == shaiDanType) {
                    binding?.ninthTextView?.text = "惠购-爆料"
                } else {
                    binding?.ninthTextView?.text = "惠购-晒单"
                }
                mixtureList = m.list!!
                // The first item's form becomes the view's form, which onEvent2 and
                // updateBottomViews read afterwards.
                view?.form = mixtureList[0]?.formModel
                val typeName = view?.form?.type?.name
                Logger.logDebug(" 详情 " + typeName)
                // A first item of viewType 229 switches the screen to its transparent style and
                // fills the bottom bar from that item.
                if (229 == mixtureList[0].viewType) {
                    binding?.seventhTextView?.visibility = View.GONE
                    view?.isTransparent = true
                    view?.applyTransparentStyle()
                    updateBottomViews()
                }
                // A new adapter replaces the empty one set in onCreate, so the list is rebuilt
                // rather than updated.
                adapter = ShaiDanDiscloseDetailAdapter(context!!, mixtureList)
                binding?.recyclerView?.adapter = adapter
                page2 = 1
                // Scans all items when there are ten or fewer, otherwise only the first nine; the
                // first viewType 211 found becomes loadmoreThreshold, and none found keeps its
                // previous value.
                val count = if (mixtureList.size > 10) 9 else mixtureList.size
                for (i in 0 until count) {
                    if (211 == mixtureList[i].viewType) {
                        loadmoreThreshold = i
                        return false
                    }
                }
                return false
            }
            5 -> {
                Logger.logDebug(" WITH_DATA_LOADMORE_SUCCESSFUL ")
                val data = message!!.data.getSerializable("info") ?: return false
                val base = data as MixtureModel
                // An empty page is reported with a null list so the RecyclerView can end load-more
                // for page2.
                if (base.list == null || base.list!!.size <= 0) {
                    binding!!.recyclerView.finishLoadmore(page2, null)
                } else {
                    binding!!.recyclerView.finishLoadmore(page2, base.list!! as MutableList<Any>?)
                }
                return false
            }
            6 -> {
                Logger.logDebug(" WITH_DATA_LOADMORE_FAILED ")
                binding!!.recyclerView.finishLoadmore(page2, null)
            }
            214 -> LoadingDialog.showCenterLoading(view)
            213 -> LoadingDialog.dismissCenterLoading()
            215 -> {
                val data = message!!.data.getSerializable("info") ?: return false
                val base2 = data as FormModel
                // Only a status of "1" opens the publish screen with the form marked for editing;
                // any other status shows the server's error text.
                if (!"1".equals(base2.status!!, ignoreCase = true)) {
                    ToastUtil.getInstance().showShortToastBottom(base2.msgError)
                    return false
                }
                base2.isEdit = true
                IntentNavigator.getInstance().navigate(
                    context!!,
                    "model",
                    base2,
                    ShaiDanPublishActivity()
                )
            }
            216 -> {
                val data = message!!.data.getSerializable("info") ?: return false
                val base3 = data as FormModel
                // A status of "1" closes the screen through onLoad; otherwise the error text is
                // shown and the screen stays.
                if (!"1".equals(base3.status!!, ignoreCase = true)) {
                    ToastUtil.getInstance().showShortToastBottom(base3.msgError)
                    return false
                }
                onLoad()
            }
            217 -> KeyboardUtils.hideKeyboard(context)
            220 -> {
                // The input is cleared before the model is read, so it empties even if the message
                // carries no comment.
                binding?.editText?.setText("")
                val base4 = message?.data?.getSerializable("model") ?: return false
                val model = base4 as CommentModel
                // The new comment is placed first in the first item's comment list, creating the
                // list when absent.
                if (mixtureList.size > 0) {
                    if (mixtureList[0].listM == null) {
                        val arrayList = ArrayList<Any>()
                        arrayList.add(model)
                        mixtureList[0].listM = arrayList
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (mixtureList[0].listM as MutableList<CommentModel>).add(0, model)
                    }
                    var plusOneStr: String? = mixtureList[0].formModel?.numComment
                    if (StringHelper.isBlank(plusOneStr)) {
                        plusOneStr = "0"
                    }
                    var numComment = 0
                    // A count that is not a number is left at 0, so the result becomes "1"; for
                    // example "12" becomes "13" and a blank count becomes "1".
                    try {
                        numComment = plusOneStr!!.toInt()
                    } catch (e: Exception) {
                    }

                    plusOneStr = "" + (numComment + 1)
                    mixtureList[0].formModel?.numComment = plusOneStr
                    adapter?.notifyDataSetChanged()
                    if ("0".equals(plusOneStr, ignoreCase = true)) {
                        binding?.firstTextView?.text = ""
                    } else {
                        binding?.firstTextView?.text = plusOneStr
                    }
                }
            }
            // Only one verification runs at a time; a second tap while busy shows a wait toast
            // instead.
            221 -> if (!busy) {
                busy = true
                val request = UserVerifyRequest()
                UserUtil().verifyUser(request, dataHelper)
            } else {
                ToastUtil.getInstance().showShortToastBottom("稍等..")
            }
            10633 -> {
                busy = false
                // On success the input is filled with a fixed string resource, which is then
                // posted as a comment and followed by feedback without a toast.
                binding?.editText?.setText(context!!.resources.getString(R.string.dialognormaltitle0))
                sendComment()
                sendFeedback(false)
            }
            10632 -> {
                busy = false
                // Sends feedback and shows the server's message to the user.
                sendFeedback(true)
            }
        }
        return false
    }

    fun clearFirstItemState() {
        adapter?.onBottomD(0, null, null)
    }

    fun updateFirstItem() {
        adapter?.onBottomF(0, null, null)
    }

    /**
     * Back navigation goes through onLoad so behaviour is recorded and the layout listener removed
     * before the view finishes.
     */
    override fun onBackPressed() {
        onLoad()
    }

    /**
     * Writes a page-view log entry for this screen with an empty id and empty extra data.
     */
    override fun onStart() {
        val page = "晒单与爆料详情"
        val userLogUtil = UserLogUtil.getInstance()
        val sb = StringBuilder()
        val id = ""
        sb.append(id)
        sb.append("")
        val sb2 = sb.toString()
        userLogUtil.writeData(page, id, false, sb2, sb2)
    }

    /**
     * Credentials are reloaded because they may have changed while the screen was hidden; a fresh
     * login model is then given to the first item and the list redrawn.
     */
    override fun onRestart() {
        helper?.loadUserCredentials()
        if (mixtureList.size > 0) {
            resetLoginModel()
            mixtureList[0].loginModel = loginModel
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // initViews must run before extraData is read and before the binding's views are used
        // below.
        view?.initViews(context!!)
        detailId = view?.extraData
        val preferences = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
        cityName = preferences.getString("citydq0720", "")
        provinceName = preferences.getString("provincedq0720", "")
        // Applies line-width setup from LimitViewUtil to the fifth text view; it fails if the
        // binding is absent.
        LimitViewUtil(context).initLineWidth(binding?.fifthTextView!!)

        binding?.secondLayout?.setOnTouchListener(touchListener)
        binding?.seventhTextView?.setOnTouchListener(touchListener)
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation)

        initRefreshLayout(binding?.refreshLayout!!)

        setupRecyclerView()
        // An adapter over the still-empty list is set now so the RecyclerView has one before any
        // data arrives.
        adapter = ShaiDanDiscloseDetailAdapter(context!!, mixtureList)
        binding?.recyclerView?.adapter = adapter
        val data = ShaiDanDetailData(helper, null, null, null)
        detailData = data
        // The callback must be set before the first request below, so status results are not
        // missed.
        data.callback = object : BaseData.CallbackData<MixtureModel> {
            override fun onFinish() {}

            override fun onResult(i: Int, model: MixtureModel?, str: String?) {}

            override fun onStatus(i: Int, m: MixtureModel?) {
                // Forwards each status code with its model to dataHelper, which is how load
                // results reach handleMessage.
                helper?.sendSerializableMessage(m, dataHelper, i)
            }
        }
        onEvent2(24, 1)

        // Compares the root's height with the window's visible frame to decide whether the soft
        // keyboard is open.
        binding?.root!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                binding?.root!!.getWindowVisibleDisplayFrame(rect)
                // Example: root height 1920 and visible frame 72 to 1100 give a difference of 892;
                // the threshold is max(100, 72 + 20) = 100, so the keyboard counts as open. Once
                // it closes the frame reaches 1920, the difference drops to 72 and it counts as
                // closed.
                val heightDiff = binding?.root!!.height - (rect.bottom - rect.top)
                val fullHeight = binding?.root!!.height == rect.bottom
                val i = rect.top + 20
                val heightThreshold = if (i < 100) 100 else i
                var barColor = R.color.blue_27a0c9
                // fullHeight is true when the visible frame reaches the root's bottom, which rules
                // out an open keyboard even if the top inset is large.
                if (!keyboardVisible && heightDiff > heightThreshold && !fullHeight) {
                    keyboardVisible = true
                    keyboardHeight = heightDiff
                    val transparent = view?.isTransparent!!
                    if (transparent) {
                        view?.immersionBar
                            ?.statusBarColor(R.color.blue_27a0c9)
                            ?.statusBarDarkFont(false, 0.2f)
                            ?.init()
                    } else {
                        view?.immersionBar
                            ?.statusBarColor(R.color.black_44000000)
                            ?.statusBarDarkFont(false, 0.2f)
                            ?.init()
                    }
                    // While the keyboard is open the third and send labels are shown and the first
                    // layout is hidden.
                    binding?.thirdTextView?.visibility = View.VISIBLE
                    binding?.seventhTextView?.visibility = View.VISIBLE
                    binding?.firstLayout?.visibility = View.GONE
                } else if (keyboardVisible && heightDiff < heightThreshold) {
                    keyboardVisible = false
                    binding?.thirdTextView?.visibility = View.GONE
                    // The status bar returns to white in the normal style and stays blue in the
                    // transparent style; in the transparent style the send label is hidden again
                    // and the first layout restored.
                    if (!view?.isTransparent!!) {
                        barColor = R.color.white
                    }
                    view?.immersionBar
                        ?.statusBarColor(barColor)
                        ?.statusBarDarkFont(true, 0.2f)
                        ?.init()
                    if (view?.isTransparent!!) {
                        binding?.seventhTextView?.visibility = View.GONE
                        binding?.firstLayout?.visibility = View.VISIBLE
                    }
                }
            }
        }.also { layoutListener = it })
        // The watcher is attached after the views are set up, so the send colour follows the first
        // character typed.
        binding?.editText?.addTextChangedListener(textWatcher)

        AnalyticsUtil.recordEvent(R.string.cgtj3, "页面_shaidan", "页面_shaidan")
    }

    /**
     * Hides the keyboard and any loading indicator so neither stays up while the screen is paused.
     */
    override fun onPause() {
        KeyboardUtils.hideKeyboard(context)
        LoadingDialog.dismissCenterLoading()
    }

    /**
     * Despite its name this is the screen's exit path: back presses, failure code 24 and a
     * successful delete all end here.
     */
    override fun onLoad() {
        // Like and collect state is recorded only when the stored preference value is not -1 and a
        // post has loaded.
        if (-1 != FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
                .getInt("pdetail731", -1)
        ) {
            if (mixtureList.size > 0) {
                val f = mixtureList[0].formModel
                BehaviorStatusUtil().recordBehavior(
                    BehaviorStatusUtil.Type.Sda,
                    helper?.userToken,
                    f?.idString,
                    f?.statusZan,
                    f?.numZan,
                    f?.statusCollect
                )
            }
        }

        try {
            // Versions from Jelly Bean on use removeOnGlobalLayoutListener, earlier ones the older
            // method name; any exception is swallowed so finishing still happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layoutListener?.let { binding?.root!!.viewTreeObserver.removeOnGlobalLayoutListener(it) }
            } else {
                layoutListener?.let { binding?.root!!.viewTreeObserver.removeGlobalOnLayoutListener(it) }
            }
        } catch (e: Exception) {
        }
        view?.finish()
    }

    /**
     * Returns false when the user token is empty or zero; otherwise compares it with authorUid
     * case-insensitively.
     */
    fun isCurrentUserAuthor(): Boolean {
        val author = authorUid
        helper?.loadUserCredentials()
        return if (StringHelper.isEmptyOrZero(helper?.userToken)) {
            false
        } else helper?.userToken!!.equals(author, ignoreCase = true)
    }

    /**
     * Runs on a new thread, wrapping the request in loading messages 214 and 213; with showMessage
     * the toast shows the response's msg field, or the exception text when the response is not
     * valid JSON.
     */
    fun sendFeedback(showMessage: Boolean) {
        TaskRunner.newThread {
            dataHelper?.sendEmptyMessage(214)
            val response = helper?.dplService?.scoopFeedback(helper?.userToken, detailId)
            if (showMessage) {
                val msg = try {
                    val json = JSONObject(response)
                    json.optString("msg")
                } catch (e: Exception) {
                    e.toString()
                }
                ToastUtil.getInstance().showShortToastBottom(msg)
            }
            dataHelper?.sendEmptyMessage(213)
        }
    }

    /**
     * Only reloads from the network when FeatureSwitch reports the config enabled; otherwise it
     * shows the no-network toast and stops the spinner itself.
     */
    override fun refresh() {
        if (FeatureSwitch.getInstance().isConfigEnabled()) {
            onEvent2(22, 1)
        } else {
            ToastUtil.getInstance().showNoNetworkToast()
            binding?.recyclerView?.postDelayed({ binding?.refreshLayout?.setRefreshing(false) }, 1000)
        }
    }

    /**
     * Change animations are disabled with zero duration, so notifyDataSetChanged after a comment
     * or login change redraws items without a cross-fade.
     */
    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(context)
        binding?.recyclerView?.layoutManager = manager
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
        binding?.recyclerView?.itemAnimator?.changeDuration = 0
        (binding?.recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.recyclerView?.initParams()
        binding?.recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
            override fun onFirstVisibleItem(i: Int) {
                // The input bar hides once the
                // first visible item reaches loadmoreThreshold and comes back above it. A
                // threshold of -1 means no 211 item was found, so the bar is never toggled.
                if (loadmoreThreshold != -1 && i >= loadmoreThreshold && binding?.secondLayout != null && binding?.secondLayout?.visibility == View.VISIBLE) {
                    KeyboardUtils.hideKeyboard(context)
                    binding?.secondLayout?.visibility = View.GONE
                    binding?.secondLayout?.setAnimation(outAnimation)
                    outAnimation?.start()
                }
                // 8 is the value of View.GONE, so this branch only restores a bar the branch above
                // hid.
                if (loadmoreThreshold != -1 && i < loadmoreThreshold && binding?.secondLayout != null && 8 == binding?.secondLayout?.visibility) {
                    binding?.secondLayout?.visibility = View.VISIBLE
                    binding?.secondLayout?.setAnimation(inAnimation)
                    inAnimation?.start()
                }
            }

            // Keeps page2 equal to the page the RecyclerView reports as finished.
            override fun onLoadFinished(i: Int, list: List<Any>?) {
                page2 = i
            }

            override fun onBottomStateChanged(z: Boolean) {}

            override fun onLastVisibleItem(i: Int) {}

            // Example: after a full load page2 is 1, so the first load-more asks for page 2; a
            // page2 of 0 also ends at 2, never 1.
            override fun onLoadmoreStarted(i: Int, list: List<Any>?) {
                page2++
                if (page2 == 1) {
                    page2 = 2
                }
                onEvent2(23, page2)
            }

            override fun onTopStateChanged(z: Boolean) {}

            override fun onTotalItemCount(i: Int) {}
        })
    }

    /**
     * Deleting needs a second confirmation; only the right button starts the delete, with the
     * loading indicator shown first.
     */
    private fun showDeleteDialog() {
        if (confirmDialog == null) {
            confirmDialog = TwoButtonDialog(context)
        }
        confirmDialog?.setHintText("确定删除？")
        confirmDialog?.setLeftTextPlain("取消")
        confirmDialog?.setRightTextPlain("确定")
        confirmDialog?.setCanceledOnTouchOutside(false)
        confirmDialog?.setCancelable(true)
        confirmDialog?.show()
        confirmDialog?.setDialogListener(object : TwoButtonDialog.TwoDialogListener {
            override fun leftBtnClick(v: View?) {
                confirmDialog?.dismiss()
            }

            override fun rightBtnClick(v: View?) {
                confirmDialog?.dismiss()
                LoadingDialog.showCenterLoading(view)
                val data = detailData
                if (data != null) {
                    // The result goes to dataHelper, so the outcome is handled as a message rather
                    // than here.
                    data.deleteDetail(helper, view?.form, dataHelper)
                }
            }
        })
    }

    /**
     * Sends a comment to the server. Prevents empty submissions and
     * checks login and network before sending.
     */
    fun sendComment() {
        // Checks run in order: login, non-blank input, then network; each failure returns before
        // any loading indicator is shown.
        helper?.loadUserCredentials()
        if (!helper!!.checkLoginAndRegister()) {
            return
        }

        val content = binding?.editText?.text?.toString()
        if (StringHelper.isBlank(content)) {
            ToastUtil.getInstance().showShortToastBottom(context?.getString(R.string.not_null_reply))
            return
        }

        if (!FeatureSwitch.getInstance().isConfigEnabled()) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }

        dataHelper?.sendEmptyMessage(214)

        // The text is read again on the worker thread and emoji tags are encoded before posting.
        ThreadPool.getExecutor().execute {
            val t = binding?.editText?.text?.toString()
            val t2 = helper?.commentCache?.encodeEmojiTags(t)
            var msg = ""
            val response = ShaiDanApi().postComment(detailId, helper?.userToken, "", t2)
            if (!StringHelper.isBlank(response)) {
                try {
                    val json = JSONObject(response)
                    if (json.length() > 0) {
                        val status = json.optString("status")
                        msg = json.optString("msg")
                        // On status "1" the msg field is taken as the new comment's id, and the
                        // toast text is replaced with a success message.
                        if ("1".equals(status, ignoreCase = true)) {
                            val model = CommentModel()
                            val t1 = binding?.editText?.text?.toString()
                            model.idString = msg
                            model.content = t1
                            model.userName = helper?.userPassword
                            model.uid = helper?.userToken
                            model.spanContent = SpannableString(Html.fromHtml("" + helper?.userPassword + ": " + t1))
                            val m = Message()
                            val b = Bundle()
                            m.what = 220
                            b.putSerializable("model", model)
                            m.data = b
                            // 217 is sent before 220, so the keyboard hides before the comment is
                            // inserted and the input cleared.
                            dataHelper?.sendEmptyMessage(217)
                            dataHelper?.sendMessage(m)
                            msg = "评论成功"
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // Loading is dismissed whatever happened; a blank or unparseable response gives no
            // toast.
            dataHelper?.sendEmptyMessage(213)
            if (!StringHelper.isBlank(msg)) {
                ToastUtil.getInstance().showShortToastBottom(msg)
            }
        }
    }

    /**
     * Returns true when [v] is an EditText and the touch lies outside its bounds.
     */
    fun isTouchOutsideEditText(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // The comparisons are strict, so a touch exactly on an edge counts as outside; a view
            // that is not an EditText always gives false.
            return if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                false
            } else true
        }
        return false
    }

    /**
     * A new instance is made each time, so a model already attached to an item is not changed when
     * the user changes.
     */
    fun resetLoginModel() {
        loginModel = LoginModel()
        loginModel.loginUid = helper?.userToken
        loginModel.loginUserName = helper?.userPassword
        loginModel.loginAvatar = helper?.userName
    }

    /**
     * A user without a token is sent to login instead of opening the input.
     */
    fun showCommentInput() {
        if (helper != null) {
            helper?.loadUserCredentials()
            if (StringHelper.isEmptyOrZero(helper?.userToken)) {
                helper?.startLoginActivity()
            } else {
                binding?.secondLayout?.visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(context, binding?.editText)
            }
        }
    }

    /**
     * Refreshes the bottom bar's comment, like and collect state from the first item.
     */
    fun updateBottomViews() {
        // Reads index 0 without a size check, so it relies on a loaded list, as when called from
        // the load success case.
        if (view != null) {
            view?.form = mixtureList[0]?.formModel
        }
        Logger.logInfo("bottomNotify numComment=" + view?.form?.numComment)
        Logger.logInfo("bottomNotify numZan=" + view?.form?.numZan)
        val numComment: String? = view?.form?.numComment
        // Counts of "0" display as empty text; a like status of "1" switches the icon and count to
        // blue, a collect status of "1" shows the yellow icon.
        if ("0".equals(numComment, ignoreCase = true)) {
            binding?.firstTextView?.text = ""
        } else {
            binding?.firstTextView?.text = view?.form?.numComment
        }

        val numZan: String? = view?.form?.numZan
        if ("0".equals(numZan, ignoreCase = true)) {
            binding?.secondTextView?.text = ""
        } else {
            binding?.secondTextView?.text = view?.form?.numZan
        }

        val liked = "1".equals(view?.form?.statusZan, ignoreCase = true)
        binding?.thirdImage
            ?.setImageResource(if (liked) R.drawable.sda_list_zan_blue else R.drawable.sda_list_zan_gray)

        binding?.secondTextView?.setTextColor(
            context!!.resources.getColor(if (liked) R.color.blue_27a0c9 else R.color.c383838)
        )

        val collected = "1".equals(view?.form?.statusCollect, ignoreCase = true)
        binding?.firstImage
            ?.setImageResource(if (collected) R.drawable.sda_list_collect_yellow else R.drawable.sda_list_collect_gray)
    }

    /**
     * Every request carries the current post id, user token, page, location, type and a fresh
     * login model; code 22 refreshes, 23 fetches related items and 24 builds from cache, and other
     * codes send nothing.
     */
    override fun onEvent2(code: Int, pageNowInt: Int) {
        helper?.loadUserCredentials()

        resetLoginModel()
        val model = MixtureModel()
        model.idString = view?.form?.idString
        model.uid = helper?.userToken
        model.pageNowInt = pageNowInt
        model.code = code
        model.cacheTimeType = 2
        model.cacheTime = 1

        model.shaiDanType = shaiDanType
        model.dataUrl = view?.dataUrl
        model.loginModel = loginModel

        model.cityName = cityName
        model.params2 = provinceName

        when (code) {
            22 -> detailData?.getDataFromNet(helper, null, null, model)
            23 -> detailData?.fetchRelated(helper, model)
            24 -> detailData?.buildCacheFiles(helper, null, null, model)
        }
    }

    /**
     * Runs on a new thread and shows nothing to the user, whatever the outcome.
     */
    fun reportDetail(reason: String?) {
        TaskRunner.newThread {
            helper?.dplService?.reportByType(detailId, tag, helper?.userToken, reason)
        }
    }

    /**
     * Builds a new bottom dialog on each call; the first three rows send fixed reasons, the fourth
     * opens the report editor, and every row closes the dialog.
     */
    fun showReportMenu(context: Context, layout: LinearLayout): Dialog {
        val dialog = Dialog(context, R.style.CityChooseStyle)
        val tvReort1 = layout.findViewById<View>(R.id.tv_reort_1) as TextView
        val tvReort2 = layout.findViewById<View>(R.id.tv_reort_2) as TextView
        val tvReort3 = layout.findViewById<View>(R.id.tv_reort_3) as TextView
        val tvReort4 = layout.findViewById<View>(R.id.tv_reort_4) as TextView
        val tvReortCancle = layout.findViewById<View>(R.id.tv_reort_cancle) as TextView

        tvReort1.setOnClickListener {
            reportDetail(context.getString(R.string.tv_reason_inform1))
            dialog.cancel()
        }

        tvReort2.setOnClickListener {
            reportDetail(context.getString(R.string.tv_reason_inform2))
            dialog.cancel()
        }

        tvReort3.setOnClickListener {
            reportDetail(context.getString(R.string.tv_reason_inform3))
            dialog.cancel()
        }

        // Other reason: open the report editor
        tvReort4.setOnClickListener {
            val info = Info()
            info.tag = tag
            info.idString = detailId
            helper?.startActivityWithInfo(context, info, EditReportActivity())
            dialog.cancel()
        }

        tvReortCancle.setOnClickListener { dialog.cancel() }

        // A minimum width far beyond any screen makes the layout stretch across the dialog's full
        // width.
        layout.minimumWidth = 10000
        val window = dialog.window
        val lp = window!!.attributes
        lp.x = 0
        lp.y = -1000
        lp.gravity = Gravity.BOTTOM
        dialog.onWindowAttributesChanged(lp)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(layout)
        dialog.show()
        return dialog
    }

    fun clearCommentInput() {
        binding?.editText?.setText("")
        KeyboardUtils.hideKeyboard(context)
    }

    /**
     * Shows the normal dialog from DialogHelper for logged-in users only, creating it once and
     * reshowing it afterwards.
     */
    fun showLoadingDialog() {
        if (helper != null) {
            helper?.loadUserCredentials()
            if (helper?.checkLoginAndRegister()!!) {
                if (dialog == null) {
                    dialog = DialogHelper.instance.showNormalDialog(context, dataHelper)
                } else {
                    dialog?.show()
                }
            }
        }
    }

    /**
     * Shows the options menu, triggered by the top-right button.
     */
    fun showMorePopup() {
        helper?.loadUserCredentials()

        // Example: density 3 gives 1 and a width of 650; density 0.4 gives about 0.133 and 86.7,
        // which is raised to the 100 floor.
        val density = ScreenHelper.getDisplayInfo().density / 3
        var w = 650 * density
        if (w < 100f) {
            w = 100f
        }

        val popupUtil = FanPopupUtil()
        popupUtil.setMenuListener(object : FanPopupUtil.PopMenuInterface {
            override fun onMenuSelected(menu: Any?, arg: Any?, extra: Any?) {
                // Only the cancel-concern item acts, passing a fixed label and the current login
                // model to the first item's action.
                if (menu == FanPopupUtil.MenuType.CancelConcern) {
                    adapter?.performAction(0, context!!.getString(R.string.dynamic_concerned), loginModel)
                }
            }
        })
        popupUtil.showCancelConcernMenu(context, binding?.sixthTextView, w.toInt(), density)
    }

    /**
     * Opens the comment list for the current form's id with typeClass 1 and the user token.
     */
    fun openCommentList() {
        val `in` = Info()
        `in`.live_id = view?.form?.idString
        `in`.uid = helper?.userToken
        `in`.typeClass = 1
        IntentNavigator.getInstance().navigate(
            context!!, "info", `in`,
            LiveCommentListActivity()
        )
    }

    /**
     * Sharing is passed to the first item's action, so nothing happens before the list has loaded.
     */
    fun shareDetail() {
        if (mixtureList.size != 0) {
            adapter?.performAction(0, "share", null)
        }
    }

    /**
     * Edit shows loading and asks detailData for edit info through dataHelper; Inform inflates a
     * new report layout and needs a context.
     */
    fun onMenuSelected(type: FanPopupUtil.MenuType) {
        if (type == FanPopupUtil.MenuType.Delete) {
            showDeleteDialog()
        } else if (type == FanPopupUtil.MenuType.Edit) {
            LoadingDialog.showCenterLoading(view)
            val data = detailData
            if (data != null) {
                data.fetchEditInfo(helper, view?.form, dataHelper)
            }
        } else if (type == FanPopupUtil.MenuType.Inform) {
            if (context != null) {
                reportLayout = view?.layoutInflater
                    ?.inflate(R.layout.report_detail_dialog, null) as LinearLayout
                showReportMenu(context!!, reportLayout!!)
            }
        }
    }

    fun scrollToTop() {
        binding?.recyclerView?.scrollToPosition(0)
    }
}
