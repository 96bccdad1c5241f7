/*
 * Drives a merchandise list screen from its host MerchandiseListActivity. On construction it reads
 * the id and origin from that activity and sets up cache keys and pull-to-refresh, then requests
 * page data through MerchandiseUtil. Replies arrive on messageHandler, which turns the returned
 * MerchandiseModel list into HTML and loads it into the binding's web view. A tap in the web view
 * comes back through onPrompt as an item index, is posted as message 150, and opens that item
 * through MerchandiseBuyHelper or a FanBrowser activity. dialogHandler shows a clearing dialog on
 * message 142, and onDestroy dismisses it.
 */
package com.lorvinix.data

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Handler
import android.os.Message
import android.webkit.WebView
import com.selvirix.ArticleUtil
import com.zenvabex.app.databinding.MerchandiseListLayoutBinding
import com.mvc.activity.FanBrowser
import com.mvc.fragment.SettingFragment
import com.mvc.info.Info
import com.lorvinix.model.MerchandiseModel
import com.lorvinix.util.UserSession
import com.lorvinix.util.StringHelper
import com.lorvinix.util.thirdparty.MerchandiseBuyHelper
import com.lorvinix.util.thirdparty.MerchandiseUtil
import com.lorvinix.view.MerchandiseListActivity
import com.lorvinix.view.PaoMianWebView

/**
 * The activity argument must be a MerchandiseListActivity, because init casts it to that type and
 * the cast throws for any other type or for null.
 */
class MerchandiseData(activity: Activity?, session: UserSession?) : BaseDataTask(activity, session), ArticleUtil.ArticleDetailUtil, BaseDataTask.RefreshListener, PaoMianWebView.BehaviorListener {

    private lateinit var ACTIVITY: MerchandiseListActivity
    private lateinit var  binding: MerchandiseListLayoutBinding
    private var merchandiseList: List<MerchandiseModel>? = null
    /**
     * Set only when a list reply arrives, so calling getContent before the first reply throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var content: String

    private var merchandiseUtil: MerchandiseUtil? = null

    /**
     * idString and origin are concatenated into lastId, the cache key; for example "7" and "a"
     * give "7a", and a null value becomes the text "null".
     */
    private var idString: String? = ""
    private var origin: String? = ""
    /**
     * Starts at 1 and refresh resets it to 1.
     */
    private var page = 1

    private var dialog: Dialog? = null

    /**
     * Null until the first onPause, true after onPause, and false after onStop or onDestroy.
     */
    private var loading: Boolean? = null
    private var intent: Intent? = null

    /**
     * Assigned in init before the first onItemChanged call, which hands it to MerchandiseUtil as
     * the reply target.
     */
    private var messageHandler: Handler
    private lateinit var dialogHandler: Handler

    override fun onPause() {
        loading = true
    }

    override fun onStop() {
        loading = false
    }

    override fun onResume() {
    }

    /**
     * Requests page 1 with code 22, which messageHandler handles the same way as the initial code
     * 24.
     */
    override fun refresh() {
        page = 1
        onItemChanged(22, 1)
    }
    override fun onHtmlEnd(length: Int, time: String?) {

    }

    override fun onDestroy() {
        loading = false
        if (dialog != null && dialog?.isShowing!!) {
            dialog?.dismiss()
        }
    }

    override fun setRefresh(refresh:Boolean){

    }

    override fun share(viewId:Int, content:String?) {

    }

    /**
     * The page parameter shadows the field, so the argument is what goes into lastPage and
     * pagenow; for example, id "7", origin "a" and page 1 give lastId "7a" and lastPage "1".
     */
    override fun onItemChanged(code: Int, page: Int) {
        lastId = idString + origin
        lastPage = page.toString()
        cacheFile = callback.detailCache?.getIndexedFile(cachePrefix, lastId, lastPage)

        tempFile = callback.detailCache?.getIndexedFile(timeKey, lastId, lastPage)
        val info = Info()
        info.cacheName1 = cachePrefix
        info.cacheName2 = lastId
        info.cacheName3 = lastPage
        info.cacheName1time = timeKey
        info.idString = idString
        info.origin_ = origin
        info.pagenow = page.toString() + ""
        info.typeClass = 30
        info.code = code
        info.time1 = System.currentTimeMillis().toDouble()
        info.cacheTime = 1
        info.cacheTimeType = 2
        info.uid = userId
        info.needMaster = false
        info.widBanner = phoneWidth
        info.phoneDensity = phoneDensity
        info.type_ = "1"
        // Codes 22, 23 and 24 all issue the same request, and info.code records which one was
        // sent. Any other code sends nothing.
        when (code) {
            22, 24 -> merchandiseUtil?.getAliBaiChuan(messageHandler, callback, info)
            23 -> merchandiseUtil?.getAliBaiChuan(messageHandler, callback, info)
            else -> {
            }
        }
    }

    fun setMessageHandler(messageHandler:Handler){
        this.messageHandler = messageHandler
    }

    fun setDialogHandler(dialogHandler:Handler){
        this.dialogHandler = dialogHandler
    }

    /**
     * code must be a decimal integer string, because "-1011" is ignored and anything else is
     * parsed as an item index and posted to messageHandler as message 150.
     */
    override fun onPrompt(type:String?, code:String?) {
        val text = " message= value=" + code
        if("-1011" == code){

        } else {
            val info = Info()
            info.index_ = Integer.valueOf(code!!)
            sendInfoMessage(messageHandler, info, 150)
        }
    }

    /**
     * Forwards the info to messageHandler, using the given code as the message's what.
     */
    override fun doHandler(code: Int, info: Info?) {
        sendInfoMessage(messageHandler, info, code)
    }

    override fun onItemMessage(msg: Message?) {


    }

    /**
     * Re-reads the activity's binding on every call and caches it in the binding field; it throws
     * if the activity has no binding yet.
     */
    override fun getBinding(): ViewDataBinding {

        binding = ACTIVITY.binding!!
        return binding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onStart() {

    }

    override fun onPageFinished2() {

    }

    override fun onUrlIntercepted(view: WebView?, url: String?, requestHeaders: Int, code: String?) {

    }

    /**
     * Dismisses without checking isShowing first, unlike onDestroy.
     */
    fun dismissDialog() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }
    fun getActivity(): MerchandiseListActivity {
        return ACTIVITY
    }

    fun setActivity(activity:MerchandiseListActivity) {
        this.ACTIVITY = activity
    }

    fun getBinding2(): MerchandiseListLayoutBinding {
        return binding
    }

    fun setBinding(binding: MerchandiseListLayoutBinding) {
        this.binding = binding
    }
    fun getContent(): String {
        return content
    }

    fun setContent2(content:String) {
        this.content = content
    }
    fun getDialog(): Dialog? {
        return dialog
    }

    fun setDialog(dialog: Dialog?) {
        this.dialog = dialog
    }

    fun getMessageHandler(): Handler {
        return messageHandler
    }

    fun getDialogHandler(): Handler {
        return dialogHandler
    }

    /**
     * Copies the id from the activity into the field; init calls this before building lastId.
     */
    fun loadIdString(): String? {
        idString = ACTIVITY.idString

        return idString
    }

    fun getIdString(): String? {
        return idString
    }

    fun setIdString(idString:String?) {
        this.idString = idString
    }

    fun getIntent(): Intent? {
        return intent
    }

    fun setIntent(intent: Intent?) {
        this.intent = intent
    }

    fun getMerchandiseList(): List<MerchandiseModel>? {
        return merchandiseList
    }

    fun setMerchandiseList(merchandiseList:List<MerchandiseModel>?) {
        this.merchandiseList = merchandiseList
    }

    fun getMerchandiseUtil(): MerchandiseUtil? {
        return merchandiseUtil
    }

    fun setMerchandiseUtil(merchandiseUtil: MerchandiseUtil?) {
        this.merchandiseUtil = merchandiseUtil
    }

    fun getOrigin(): String? {
        return origin
    }

    fun loadOrigin(): String? {
        origin = ACTIVITY.origin

        return origin
    }

    fun setOrigin(origin:String?) {
        this.origin = origin
    }

    fun getPage(): Int {
        return page
    }

    fun getLoading(): Boolean? {
        return loading
    }

    fun setLoading(loading: Boolean?) {
        this.loading = loading
    }
    /**
     * The order of these steps matters. ACTIVITY must be set before the load calls and getBinding
     * read it, and binding must exist before the web view and refresh layout are wired. Both
     * handlers must also exist before the closing onItemChanged call passes messageHandler on.
     */
    init {
        ACTIVITY = activity as MerchandiseListActivity
        context = activity
        loadIdString()
        loadOrigin()
        getBinding()
        getPage()
        cachePrefix = "merchandise"
        lastId = idString + origin
        // Stays empty until the first onItemChanged sets it from the page number.
        lastPage = ""
        timeKey = "merchandisetime"
        merchandiseUtil = MerchandiseUtil(context)
        setRefreshListener(this)
        callback.articleUtil?.setDetailListener(this)
        binding.webView.setBehaviorListener(this)
        setupRefresh(activity, binding.swipeRefreshLayoutMerchandiseListActivity)
        // The spinner shows until a reply arrives; handleMessage clears it for every message,
        // whatever its what value.
        binding.swipeRefreshLayoutMerchandiseListActivity.isRefreshing = true
        messageHandler = object:Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                binding.swipeRefreshLayoutMerchandiseListActivity.isRefreshing = false
                when(msg?.what){
                    1, 24, 22 ->{
                        // Codes 1, 24 and 22 carry a serialized MerchandiseModel under "info". If
                        // that payload is missing, the handler returns and leaves the current list
                        // and page unchanged.
                        val serializable = msg?.data?.getSerializable("info")

                        if(serializable == null){
                            binding.swipeRefreshLayoutMerchandiseListActivity.isRefreshing = false
                            return
                        }

                        val bean = serializable as MerchandiseModel
                        merchandiseList = bean.list
                        // The rebuilt HTML is kept in content and replaces the web view's current
                        // page.
                        content = ArticleUtil.buildMerchandiseSection(30, merchandiseList, "", "</div>", 0, true)

                        binding.webView.setHtmlMerchandiseList(content)
                    }

                    150 -> {
                        val info = msg?.data?.getSerializable("info") as Info
                        // A null list, an index outside the list or a null item throws inside this
                        // try, and the catch swallows it, so the tap does nothing.
                        try {
                            val pos = info.index_
                            val bean = merchandiseList?.get(pos)
                            // Items that have an open_iid, plus either statusFeiZhu "1" or a url
                            // accepted by isUrl, open through MerchandiseBuyHelper. It receives
                            // dialogHandler so it can request the clearing dialog. All other items
                            // open in FanBrowser with their url and subject.
                            if (!StringHelper.isEmpty(bean!!.open_iid) && ("1" == bean.statusFeiZhu || MerchandiseBuyHelper.isUrl(bean.url))) {
                                MerchandiseBuyHelper.open(null, context, bean, dialogHandler)
                            } else {
                                // One Intent is created lazily and reused for every later tap,
                                // with its extras overwritten each time.
                                if (intent == null) {
                                    intent = Intent()
                                }
                                intent?.setClass(activity!!, FanBrowser::class.java)
                                intent?.putExtra("url", bean.url)
                                intent?.putExtra("place", bean.subject)
                                activity?.startActivity(intent)
                            }
                        } catch (e:Exception) {

                        }

                    }
                }
            }

        }
        dialogHandler = object:Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only message 142 has an effect; the dialog is built on first use and then
                // reused.
                if (null != msg && 142 == msg.what) {
                    if (dialog == null) {
                        dialog = SettingFragment.getClearingDialog(1, activity)
                    }
                    dialog?.show()
                }
            }
        }
        // Initial load of page 1 with code 24, while the spinner set above is showing.
        onItemChanged(24, page)
    }
}
