/*
 * Drives an article screen's merchandise links, reserve hint and card data by sending every result
 * through one Handler that switches on the message code. Clicking the reserve or remind text shows
 * a shared progress dialog and starts a background thread. That thread builds a merchandise list
 * from the article model or from a remote fetch and posts it with code 136 or 137. The handler
 * dismisses the dialog and then shows a bottom-sheet list, opens a single link or shows a toast.
 * Card data follows the same path with code 241 and reaches the web view as a JavaScript call. The
 * list views are built in onCreate; dialogs are kept in fields, cancelled on pause, and queued
 * messages are dropped on destroy.
 */
package com.lorvinix.presenter.article

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.adapter.AliBaiChuanAdapter
import com.mvc.fragment.SettingFragment
import com.mvc.info.Info
import com.mvc.parse.ResponseParser
import com.mvc.util.Logger
import com.mvc.util.StatUtil
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.ArticleModel
import com.lorvinix.model.MerchandiseModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.thirdparty.ThirdPartyLinkHelper
import com.lorvinix.view.ArticleActivity
import java.io.Serializable
import org.json.JSONObject
import unnamed.ThirdPartyDataApi

/**
 * Receives the constructor arguments both as base-class arguments and as its own mutable
 * properties.
 */
class ArticlePresenter(hostContext: Context?, host: UserSession?) : BaseViewModel<ArticleActivity, Any>(hostContext, host) {
    var hostContext: Context? = hostContext
    var host: UserSession? = host
    /**
     * Views for the reserve-button list (code 136), inflated once in initAliBaichuanViews and
     * reused for every result.
     */
    private var recyclerView: RecyclerView? = null
    private var aliBaichuanView: View? = null
    private var aliBaichuanLayout: LinearLayout? = null
    private var reserveText: TextView? = null
    /**
     * Bottom dialog for the code 136 list, created on first use and only re-shown afterwards.
     */
    private var listDialog: Dialog? = null
    /**
     * Second, independent copy of the same list layout, used only by the code 137 branch.
     */
    private var secondRecyclerView: RecyclerView? = null
    private var secondView: View? = null
    private var secondLayout: LinearLayout? = null
    private var remindText: TextView? = null
    /**
     * Bottom dialog for the code 137 list, created lazily like listDialog.
     */
    private var pendingDialog: Dialog? = null
    /**
     * One Intent is reused for every browser launch, and its url and place extras are overwritten
     * each time.
     */
    private var intent: Intent? = null
    private var clearDialog: Dialog? = null

    // List height limit in dp; half of it is used as the maximum
    private val maxHeight = 870

    @SuppressLint("HandlerLeak")
    var handler5: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Results can arrive after the screen is gone, so work stops if there is no view or
            // the activity is destroyed.
            if (null == view || view!!.isActivityDestroyed) {
                return
            }
            val data = msg?.data
            val info: Serializable? = data?.getSerializable("info")
            val i: Int? = msg?.what
            var merchandiseLink: MerchandiseModel?
            var adapter: AliBaiChuanAdapter
            // Products mentioned in the article
            if (null != i && i == 137) {
                view?.progressDialog?.dismiss()
                // A null info means the parser was missing or produced nothing; the progress
                // dialog is still dismissed above.
                if (null == info) {
                    return
                }
                if (secondRecyclerView != null && null != secondView && null != helper) {
                    val model = info as MerchandiseModel
                    // More than one item goes to a scrollable bottom dialog, exactly one opens
                    // directly, and an empty or null list ends in a toast with the model's admin
                    // message.
                    if (model.list != null && model.list!!.size > 1) {
                        adapter = AliBaiChuanAdapter(context, null)
                        adapter.setData(model.list!!, this)
                        secondRecyclerView!!.adapter = adapter
                        adapter.notifyDataSetChanged()
                        // UNSPECIFIED specs with size 0 let the list measure its full natural
                        // height, which is then compared with the cap.
                        val w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED)
                        val h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED)
                        secondView!!.measure(w, h)
                        secondRecyclerView!!.measure(w, h)
                        val phoneDensity = helper?.prefs?.getFloat("phone_density",1f)!!
                        val measuredHeight = secondRecyclerView!!.measuredHeight
                        // The cap is 870 / 2 = 435 (integer division) times the stored density. At
                        // density 3 that is 1305 px, so a 1500 px list is set to 1305 and a 900 px
                        // list keeps 900.
                        if (measuredHeight > maxHeight / 2 * phoneDensity) {
                            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.height = (maxHeight / 2 * phoneDensity).toInt()
                            secondRecyclerView!!.layoutParams = params
                        } else {
                            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.height = measuredHeight
                            secondRecyclerView!!.layoutParams = params
                        }
                        if (null == pendingDialog) {
                           pendingDialog = helper?.cacheStore?.showBottomDialog(context,secondView )
                        } else {
                            pendingDialog?.show()
                        }
                        return
                    }
                    if (model.list != null && model.list!!.size == 1) {
                        merchandiseLink = model.list!![0]
                        // spanStr is cleared on the single item before it is handed on.
                        merchandiseLink.spanStr = null
                        // A statusFeiZhu of "1" (any case) or a URL that ThirdPartyLinkHelper
                        // recognises goes to that helper; everything else opens in FanBrowser.
                        if ("1".equals(merchandiseLink.statusFeiZhu, ignoreCase = true) || ThirdPartyLinkHelper.isThirdPartyUrl(merchandiseLink.url)) {
                            ThirdPartyLinkHelper.openMerchandise( null, context, merchandiseLink ,this)
                            return
                        }
                        if (null == intent) {
                            intent = Intent()
                        }
                        if (null != intent) {
                            intent!!.setClass(context!!, FanBrowser::class.java)
                        }
                        intent?.putExtra("url", merchandiseLink.url)
                        intent?.putExtra("place", merchandiseLink.subject)
                        // The Intent has no task flags added, so the launch relies on context
                        // being able to start an activity directly.
                        context?.startActivity(intent)
                        return
                    }
                    ToastUtil.getInstance().showShortToastBottom(model.msgAdminInfo)
                }
                return
            }
            // Lower-price offers for the reserve button
            if (null != i && i == 136) {
                // Same flow as code 137 but with the first set of views. The single-item case also
                // records an analytics event before the link is opened.
                view?.progressDialog?.dismiss()
                if (null == info) {
                    return
                }
                if (recyclerView != null && null != aliBaichuanView) {
                    val model = info as MerchandiseModel
                    if (model.list != null && model.list!!.size > 1) {
                        adapter = AliBaiChuanAdapter(context, null)
                        adapter.setData(model.list!!, this)
                        recyclerView!!.adapter = adapter
                        val w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED)
                        val h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED)
                        aliBaichuanView!!.measure(w, h)
                        recyclerView!!.measure(w, h)
                        val phoneDensity = helper?.prefs?.getFloat("phone_density",1f)!!
                        val measuredHeight = recyclerView!!.measuredHeight
                        if (measuredHeight > maxHeight / 2 * phoneDensity) {
                            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.height = (maxHeight / 2 * phoneDensity).toInt()
                            recyclerView!!.layoutParams = params
                        } else {
                            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.height = measuredHeight
                            recyclerView!!.layoutParams = params
                        }
                        if (null == listDialog) {
                              listDialog = helper?.cacheStore?.showBottomDialog(context,aliBaichuanView )
                        } else {
                            listDialog?.show()
                        }
                        return
                    }
                    if (model.list != null && model.list!!.size == 1) {
                        // Counts a direct open from the reserve button under the
                        // Article_dijia_list key with value "1".
                        AnalyticsUtil.trackUmengKeyValue(R.string.Article_dijia_list, context?.getString(R.string.Article_dijia_list), "1")
                        merchandiseLink = model.list!![0]
                        merchandiseLink.spanStr = null
                        if ("1".equals(merchandiseLink.statusFeiZhu, ignoreCase = true) || ThirdPartyLinkHelper.isThirdPartyUrl(merchandiseLink.url)) {
                            ThirdPartyLinkHelper.openMerchandise( null, context, merchandiseLink ,this)
                            return
                        }
                        if (null == intent) {
                            intent = Intent()
                        }
                        if (null != intent) {
                            intent!!.setClass(context!!, FanBrowser::class.java)
                        }
                        intent?.putExtra("url", merchandiseLink.url)
                        intent?.putExtra("place", merchandiseLink.subject)
                        context?.startActivity(intent)
                        return
                    }
                    ToastUtil.getInstance().showShortToastBottom(model.msgAdminInfo)
                }
                return
            }
            // Shows the clearing dialog, building it with mode 1 only once; dismissClearDialog
            // hides it again.
            if (null != i && i == 142) {
                if (null == clearDialog) {
                    clearDialog = SettingFragment.getClearingDialog(1, context)
                }
                clearDialog?.show()
                return
            }
            // Hands the card data to the article web page
            if (i != null && i == 241) {
                // key and json come from sendCardParseMessage, which has already trimmed the keys'
                // trailing comma.
                val key = msg!!.data.getString("key")
                val json = msg.data.getString("json")

                // Builds cardParse0(json, key, 'density', '0'). json and key go through
                // toJsStringLiteral so that quotes and line breaks inside them cannot end the
                // string literal early.
                helper?.runJavascript(view?.viewBinding?.webView, "javascript:cardParse0(" +
                        toJsStringLiteral(json) + "," + toJsStringLiteral(key) + ",'" + helper?.phoneDensity
                        + "','" + "0"
                        + "');")
                return
            }
            // Shows the reserve hint and positions its layout
            if (i != null && i == 139) {
                // webUrl "1" shows only the count text, "2" shows only the like text, and any
                // other value hides both.
                if ("1".equals(view?.webUrl, ignoreCase = true)) {
                    view!!.viewBinding?.countText?.visibility = View.VISIBLE
                    view!!.viewBinding?.likeText?.visibility = View.GONE
                } else if ("2".equals(view?.webUrl, ignoreCase = true)) {
                    view!!.viewBinding?.countText?.visibility = View.GONE
                    view!!.viewBinding?.likeText?.visibility = View.VISIBLE
                } else {
                    view!!.viewBinding?.countText?.visibility = View.GONE
                    view!!.viewBinding?.likeText?.visibility = View.GONE
                }
                var reserveLeftStr = view?.articleModel?.third_party_name
                if (null == reserveLeftStr) {
                    reserveLeftStr = ""
                }
                // When third_party_name is null the label is just the string resource, not the
                // text "null".
                view!!.viewBinding?.countText?.text = context?.getString(R.string.article_reserve_left) + reserveLeftStr
                // The header is pinned above the bottom bar with a left margin chosen by density.
                val linearLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                linearLayoutParams.addRule(RelativeLayout.ABOVE, R.id.linearLayout_aa_bottom)
                val phoneDensity: Number = helper?.phoneDensity!!
                if (phoneDensity is Number) {
                    // webUrl "2" is checked first, so it always gets the dp3 margin whatever the
                    // density.
                    if ("2" == view?.webUrl) {
                        linearLayoutParams.leftMargin = context!!.resources.getDimension(R.dimen.dp3).toInt()
                    } else if (2.0f == helper?.phoneDensity || 3f == helper?.phoneDensity || 4f == helper?.phoneDensity) {
                        linearLayoutParams.leftMargin = context!!.resources.getDimension(R.dimen.dp12).toInt()
                    } else if (2.5f == helper?.phoneDensity || 2.75f == helper?.phoneDensity) {
                        linearLayoutParams.leftMargin = 60
                    } else if (3.5f == helper?.phoneDensity) {
                        linearLayoutParams.leftMargin = 80
                    } else {
                            // Fallback for other densities is width * 48 / (density * 360),
                            // truncated, plus the density. Example: width 1080 at density 1.5
                            // gives 51840 / 540 = 96, then 96 + 1.5 = 97.5, truncated to 97.
                            linearLayoutParams.leftMargin = ((helper?.phoneWidth!! * 48 / (phoneDensity.toFloat() * 360)).toInt() + phoneDensity.toFloat()).toInt()
                    }
                }
                linearLayoutParams.bottomMargin = context!!.resources.getDimension(R.dimen.dp5).toInt()
                if (null != view!!.viewBinding?.headerLayout) {
                    view!!.viewBinding?.headerLayout?.layoutParams = linearLayoutParams
                }
                return
            }

        }
    }

    /**
     * JSONObject.quote adds the surrounding double quotes and escapes quotes, backslashes and
     * control characters. A null value becomes the quoted text "null", because toString is called
     * on null.
     */
    private fun toJsStringLiteral(value: String?): String {
        return JSONObject.quote(value.toString())
            .replace("%", "\\u0025")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    /**
     * Inflates the same layout twice into two separate trees, one per result code. Both must exist
     * before a 136 or 137 result arrives, or the handler skips showing anything.
     */
    private fun initAliBaichuanViews() {
        // Inflating with a null parent means the root's layout parameters are not applied; the
        // bottom dialog hosts the root instead.
        aliBaichuanView = LayoutInflater.from(view).inflate(R.layout.article_ali_baichuan_layout, null)
        aliBaichuanLayout = aliBaichuanView?.findViewById(R.id.linearLayout_aa_ali_baichuan) as LinearLayout?
        recyclerView = aliBaichuanView?.findViewById(R.id.recyclerView_aa_ali_baichuan) as RecyclerView?
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Change animations are turned off so that rebinding items does not cross-fade them.
        recyclerView?.itemAnimator = DefaultItemAnimator()
        (recyclerView?.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        secondView = LayoutInflater.from(view).inflate(R.layout.article_ali_baichuan_layout, null)
        secondLayout = secondView?.findViewById(R.id.linearLayout_aa_ali_baichuan) as LinearLayout?
        secondRecyclerView = secondView?.findViewById(R.id.recyclerView_aa_ali_baichuan) as RecyclerView?
        secondRecyclerView?.layoutManager = LinearLayoutManager(context)
        secondRecyclerView?.itemAnimator = DefaultItemAnimator()
        (secondRecyclerView?.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
    }

    /**
     * context and session are only checked for null here. An empty cardJson or empty cardKeys
     * sends nothing.
     */
    fun sendCardParseMessage(context: Context?, model: ArticleModel?, session: UserSession?) {
        if (model != null && context != null && session != null) {
            val cardJson = model.cardJson
            if (StringHelper.isEmpty(cardJson)) {
                return
            }
            var cardKeys = model.cardKeys
            if (!StringHelper.isEmpty(cardKeys)) {
                // Drop the trailing separator
                if (cardKeys!!.endsWith(",")) {
                    // Only one trailing comma is removed: "a,b," becomes "a,b", and "a,b,,"
                    // becomes "a,b,".
                    cardKeys = cardKeys.substring(0, cardKeys.length - 1)
                }
                val message = Message()
                val bundle = Bundle()
                bundle.putSerializable("info", model)
                bundle.putString("key", cardKeys)
                bundle.putString("json", cardJson)
                message.data = bundle
                message.what = 241
                // The message goes through the handler so the web view is touched on the handler's
                // thread, in the 241 branch.
                handler5.sendMessage(message)
            }
        }
    }

    /**
     * Safe to call at any time: does nothing if the dialog was never built or is already hidden.
     */
    fun dismissClearDialog() {
        if (clearDialog != null) {
            if (clearDialog!!.isShowing) {
                clearDialog!!.dismiss()
            }
        }
    }

    /**
     * Runs the fetch and parse on a new thread. infoU.code becomes the message code, so the result
     * lands in the matching handler branch. A null dataApi or parser leads to a null info, and the
     * handler then only dismisses the progress dialog.
     */
    fun loadThirdPartyData(dataApi: ThirdPartyDataApi?, parser: ResponseParser?, infoU: Info) {
        Thread {
            val idString = infoU.idString
            val type = infoU.type_
            val phoneDensity = infoU.phoneDensity
            val origin = infoU.origin_
            val json = dataApi?.fetchThirdPartyJson(idString, type, origin)
            val model = parser?.parseMerchandiseList(json, infoU.code, phoneDensity)
            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("info", model)
            message.data = bundle
            message.what = infoU.code
            handler5.sendMessage(message)
        }.start()
    }

    /**
     * Builds the same {"status":"1","msg":...} shape from the article's alibcArray, so local data
     * and remote data share one parser and one handler path.
     */
    fun loadLocalThirdPartyData(mArticleModel: ArticleModel, parser: ResponseParser?, infoU: Info) {
        Thread {
            val phoneDensity = infoU.phoneDensity
            val jsonObject = JSONObject()
            val alibcArray = mArticleModel.alibcArray
            try {
                jsonObject.put("status", "1")
                jsonObject.put("msg", alibcArray)
            } catch (e: Exception) {
            }
            val json = jsonObject.toString()
            val model = parser?.parseMerchandiseList(json, infoU.code, phoneDensity)
            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("info", model)
            message.data = bundle
            message.what = infoU.code
            handler5.sendMessage(message)
        }.start()
    }

    override fun onCreate() {
        // Both click handlers share one lazily created progress dialog on the view, which the 136
        // and 137 handler branches dismiss.
        reserveText = view?.findViewById(R.id.tv_aa_reserve) as TextView?
        remindText = view?.findViewById(R.id.tv_aa_remindSth) as TextView?
        reserveText?.setOnClickListener {
            view?.reportClick("\u524d\u5f80\u9884\u8ba2")
            StatUtil.onEvent(context, context?.getString(R.string.Article_dijia), context?.getString(R.string.Article_dijia))
            if (helper != null && context != null && view != null) {
                // When the article data came from QiNiu, the local alibcArray is used and no
                // network check is made; otherwise the network must be available before the remote
                // fetch starts.
                if (view!!.dataFromQiNiu && view?.articleModel != null) {
                    Logger.d("downQNJsonData", "\u4ece\u4e03\u725b\u4e91\u83b7\u53d6\u7b2c\u4e09\u65b9\u94fe\u63a5\u6570\u636e")
                    if (view?.progressDialog == null) {
                        view?.progressDialog = SettingFragment.getClearingDialogWithoutTouch(1, context, view?.webPresenter?.cancelClickListener)
                    }
                    view?.progressDialog?.show()
                    val info = Info()
                    // type "2" with code 136 marks the reserve list, and the remind handler below
                    // uses type "1" with code 137.
                    info.type_ = "2"
                    info.idString = view?.articleId
                    info.code = 136
                    info.phoneDensity = helper?.phoneDensity!!
                    loadLocalThirdPartyData(view?.articleModel!!, helper?.parseHelper, info)
                    return@setOnClickListener
                }
                if (!helper!!.isNetworkAvailable(context!!)!!) {
                    ToastUtil.getInstance().showNetworkErrorToast()
                    return@setOnClickListener
                }
                if (view?.progressDialog == null) {
                    view?.progressDialog = SettingFragment.getClearingDialogWithoutTouch(1, context, view?.webPresenter?.cancelClickListener)
                }
                view?.progressDialog?.show()
                val info = Info()
                info.type_ = "2"
                info.idString = view?.articleId
                info.code = 136
                info.phoneDensity = helper!!.phoneDensity!!
                loadThirdPartyData(ThirdPartyDataApi(context), helper?.parseHelper, info)
            }
        }
        remindText?.setOnClickListener {
            // Mirrors the reserve handler exactly, except for type "1", code 137 and the analytics
            // key.
            view?.reportClick("\u63d0\u5230\u7684\u4ea7\u54c1")
            StatUtil.onEvent(context, context?.getString(R.string.Article_teshu), context?.getString(R.string.Article_teshu))
            if (helper != null && context != null && view != null) {
                if (view!!.dataFromQiNiu && view?.articleModel != null) {
                    Logger.d("downQNJsonData", "\u4ece\u4e03\u725b\u4e91\u83b7\u53d6\u7b2c\u4e09\u65b9\u94fe\u63a5\u6570\u636e")
                    if (view?.progressDialog == null) {
                        view?.progressDialog = SettingFragment.getClearingDialogWithoutTouch(1, context, view?.webPresenter?.cancelClickListener)
                    }
                    view?.progressDialog?.show()
                    val info = Info()
                    info.type_ = "1"
                    info.idString = view?.articleId
                    info.code = 137
                    info.phoneDensity = helper!!.phoneDensity!!
                    loadLocalThirdPartyData(view!!.articleModel!!, helper?.parseHelper, info)
                    return@setOnClickListener
                }
                if (!helper!!.isNetworkAvailable(context!!)!!) {
                    ToastUtil.getInstance().showNetworkErrorToast()
                    return@setOnClickListener
                }
                if (view?.progressDialog == null) {
                    view?.progressDialog = SettingFragment.getClearingDialogWithoutTouch(1, context, view?.webPresenter?.cancelClickListener)
                }
                view?.progressDialog?.show()
                val info = Info()
                info.type_ = "1"
                info.idString = view?.articleId
                info.code = 137
                info.phoneDensity = helper!!.phoneDensity!!
                loadThirdPartyData(ThirdPartyDataApi(context), helper?.parseHelper, info)
            }
        }
        // Runs after the listeners are set, but before any click can deliver a result.
        initAliBaichuanViews()
    }

    override fun onDestroy() {
        dismissClearDialog()
        // Drops queued results and card messages; anything posted later is still caught by the
        // destroyed-activity check in the handler.
        handler5.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        // Cancels the bottom dialogs but keeps them, so the next result re-shows the same
        // instances.
        listDialog?.cancel()
        pendingDialog?.cancel()
    }

}
