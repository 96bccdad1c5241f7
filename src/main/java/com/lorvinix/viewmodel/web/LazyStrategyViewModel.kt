/*
 * Coordinates a strategy screen made of a web-view paragraph pane and a catalogue list, and
 * listens to both presenters and to gestures on the web view. onCreate builds the two presenters,
 * hooks up touch, scroll and nested-scroll handlers, then calls onEvent2(24, 1) to load the first
 * model. Load results reach handleMessage, which renders content, fills the catalogue, or shows an
 * error and closes the page. Touch and scroll state is shared across handlers and decides which
 * app bar message goes out through callback. onCreate reads binding and idString, so bind should
 * run before it.
 */
package com.lorvinix.viewmodel.web

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyStrategyFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.data.BaseData
import com.mvc.data.LazyStrategyData
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.LazyModel
import com.lorvinix.presenter.PresenterLazyStrategyCatalogue
import com.lorvinix.presenter.PresenterLazyStrategyParagraph
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.web.TofuWebView
import com.lorvinix.view.web.LazyStrategyActivity
import com.alletix.library.cache.Push0Cache
import unnamed.ParagraphStatRecorder
import unnamed.ToastHelper
import android.webkit.CookieManager
import java.util.ArrayList

class LazyStrategyViewModel(context: Context?, userSession: UserSession?) :
        BaseViewModel<LazyStrategyActivity, LazyStrategyFragmentLayoutBinding>(context, userSession),
        PresenterLazyStrategyParagraph.ParagraphInterface, PresenterLazyStrategyCatalogue.CatalogueInterface, GestureDetector.OnGestureListener {

    var recyclerView: RecyclerView? = null
    /**
     * Receives every app bar and search signal through batmanFuction0; while it is null those
     * signals are silently dropped.
     */
    var callback: BatmanInterface? = null
    /**
     * Created once in onEvent2; later calls reuse it along with the callback attached there.
     */
    var strategyData: LazyStrategyData? = null
    /**
     * Set only when a message with what 1 arrives; onPageFinished re-renders it.
     */
    var currentModel: LazyModel? = null
    /**
     * Taken from binding in onCreate; before that, resetWebScroll and the listener setup have
     * nothing to act on.
     */
    var webView: TofuWebView? = null

    fun refreshCatalogue() {
        binding?.catalogue?.scrollToTop()
    }

    /**
     * Stores tryTimes in the model's code and reloads that model from cache; a null model does
     * nothing.
     */
    fun updateModelCode(tryTimes: Int, model: LazyModel?) {
        model?.let {
            it.code = tryTimes
            strategyData?.loadFromCache(helper, null, null, model)
        }
    }

    /**
     * Set when an upward scroll reaches the top while a finger is down; on ACTION_UP it is cleared
     * and turned into MSG_ERROR_INFO, or updateScrollStatus clears it when isUp.
     */
    var isAutoExpanded = false
    var isTouchDown = false
    /**
     * Latches the first y seen after the page was at the top and returns to zero only when y is 0.
     * For example, y going 0, 40, 90 leaves it at 40. onFling only tests whether it is zero.
     */
    var webScrollY = 0
    var scrollStatus= 0

    /**
     * scroll is always recorded; when isUp it also becomes maxStatus. Right after that, maxStatus
     * equals scrollStatus, so the fling test maxStatus < scrollStatus fails until a later call
     * raises scrollStatus.
     */
    fun updateScrollStatus(isUp: Boolean, scroll: Int) {
        scrollStatus = scroll
        if(isUp) {
            maxStatus = scroll
            if (isAutoExpanded) {
                isAutoExpanded = false
            }
        }
    }

    fun bindCallback(callback: BatmanInterface?) {
        this.callback = callback
    }

    /**
     * Does nothing until a model has arrived through message 1; afterwards it re-renders that
     * model and asks for an app bar reset.
     */
    override fun onPageFinished() {
        currentModel?.also {
            binding?.paragraph?.renderFullContent(it)
            callback?.batmanFuction0(VmLazyStrategyActivity.MSG_APPBAR_RESET, false, null)
        }
    }

    override fun onSearchEvent(s1: Any?, obj: Any?, obj2: Any?) {
        callback?.batmanFuction0(s1, obj, obj2)
    }

    /**
     * idString and dataUrl must be set here before onEvent2, because the model built there copies
     * both.
     */
    fun bind(fragmentLazyStrategyBinding: LazyStrategyFragmentLayoutBinding?, idString: String?, dataUrl: String?) {
        binding = fragmentLazyStrategyBinding
        this.idString = idString
        this.dataUrl = dataUrl
    }

    var idString: String? = ""
    var dataUrl: String? = ""
    /**
     * With this starting value the fling test holds for any negative scrollStatus above it, such
     * as -20, until updateScrollStatus(true, ...) replaces it.
     */
    var maxStatus = -100000

    /**
     * "entry" records the first catalogue item, "bottom" records a catalogue item near the end,
     * and any other string records the given model. In the first two modes an empty or missing
     * catalogue records nothing. Every mode passes the shared
     * PresenterLazyStrategyParagraph.index.
     */
    fun reportParagraphView(entryOrBottom: String, model: LazyModel?) {
        if("entry".equals(entryOrBottom)) {
            val catlist = binding?.catalogue?.getList()
            if(catlist == null || catlist.size == 0) return
            val listModel = catlist[0]
            ParagraphStatRecorder(context, idString).recordParagraph(
                    "",  idString, listModel?.paragraphId2, PresenterLazyStrategyParagraph.index
            )

        }else if("bottom".equals(entryOrBottom)) {
            val catlist = binding?.catalogue?.getList()
            if(catlist == null || catlist.size == 0) return

            // Second-to-last item, clamped: size 5 gives index 3, size 1 gives 0.
            val index = Math.max(catlist.size - 2, 0)

            val listModel = catlist[index]
            val str = " 滑动到底部 第 $index 个，触发埋点 "
            ParagraphStatRecorder(context, idString).recordParagraph(
                    "", idString, listModel?.paragraphId2,  PresenterLazyStrategyParagraph.index
            )

        }else {
            ParagraphStatRecorder(context, idString).recordParagraph(
                    "", idString, model?.paragraphId2, PresenterLazyStrategyParagraph.index
            )

        }
    }

    /**
     * Destroys the web view through helper, using the activity's content root, and clears every
     * cookie. The whole block is skipped for the platform named below. The webView field keeps its
     * reference afterwards.
     */
    fun setupWebView() {
        val platform = Push0Cache.getPlatform(view!!)
        // All of this is skipped on the "meizu" platform. view must be non-null here.
        if (!"meizu".equals(platform, ignoreCase = true)) {
            val temp = webView
            helper?.also {
                it.destroyWebView(temp, view!!.window.decorView.findViewById<ViewGroup>(android.R.id.content))
            }

            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
        }
    }

    /**
     * Scrolls paragraphList, the same recycler handed to the catalogue presenter in onCreate.
     */
    fun scrollCatalogueTo(pNew: Int) {
        binding?.paragraphList?.scrollToPosition(pNew)
    }

    fun resetWebScroll() {
        webView?.scrollTo(0, 0)
    }

    /**
     * Only the position 100918 and changeSelection=true have any effect. A selection change moves
     * the flag from the old row to the new one and posts both indexes for redraw. It then scrolls
     * the list, records the view and updates the float button text.
     */
    override fun scrollToPosition(position: Int, changeSelection: Boolean) {
        val str = " notifyCatalogue 第 $position  个 "
        // This value is not used as an index; it only records a bottom view and returns.
        if (position == 100918) {
            reportParagraphView("bottom", null)
            return
        }
        if (changeSelection) {
            val list = binding?.catalogue?.getList()
            val oldPosition = binding?.catalogue?.selectedPosition
            // Without a selected position or with an empty list, nothing changes, including the
            // scroll.
            if (oldPosition != null && list != null && list.size != 0) {
                val size = list.size
                val message = Message()
                val bundle = Bundle()
                bundle.putInt("pOld", oldPosition)
                val oldModel = list[oldPosition]
                oldModel.catalogueSelected = false
                list[oldPosition] = oldModel
                binding?.catalogue?.selectPosition(position)
                val newModel = list[position]
                newModel.catalogueSelected = true
                list[position] = newModel
                bundle.putInt("pNew", position)
                message.data = bundle
                message.what = MSG_SELECTION
                // The row redraws are deferred to handleMessage through dataHelper instead of
                // notifying the adapter here.
                dataHelper?.sendMessage(message)
                // near the end of the list, scroll one item further
                if (position == size - 3 || position == size - 2) {
                    binding?.paragraphList?.scrollToPosition(position + 1)
                } else {
                    binding?.paragraphList?.scrollToPosition(position)
                }
                reportParagraphView("", newModel)
                val titleFloat = newModel.titleFloat
                binding?.paragraph?.resetFloatButtonText2(titleFloat)
            }
        }
    }

    override fun onEvent2(requestCode: Int, position: Int) {
        helper?.initHelpers()
        if(strategyData == null) {
            strategyData = LazyStrategyData(context)
            // onStatus forwards each code and model to dataHelper via
            // helper.sendSerializableMessage; onFinish and onResult do nothing.
            strategyData?.setCallback(object : BaseData.CallbackData<LazyModel> {
                override fun onStatus(code: Int, referObject: LazyModel?) {
                    helper?.also {
                        it.sendSerializableMessage(referObject, dataHelper, code)
                    }
                }

                override fun onFinish() {
                }

                override fun onResult(code: Int, referObject: LazyModel?, key: String?) {

                }
            })
        }
        // The list is cleared in place and attached to the new model as listImg.
        imageList.clear()
        val model = LazyModel().apply {
            title = "默认第一段0"
            idString = this@LazyStrategyViewModel.idString
            dataUrl = this@LazyStrategyViewModel.dataUrl
            boolean1 = true

            this.position = 0
            this.code = requestCode
            uid = helper?.userToken
            listImg = imageList
            cacheTimeType = 3
            cacheTime = 24
        }

        // With 24, the model is fetched from the network when dataUrl is non-empty, otherwise
        // cache files are prepared. With 22, it is always fetched from the network. Any other code
        // builds the model but loads nothing.
        when(requestCode){
            24 -> {

                if(!StringHelper.isEmpty(dataUrl)) {
                    strategyData?.loadFromNet(helper, null, null, model)
                }else {
                    strategyData?.prepareCacheFiles(helper, null, null, model)
                }
            }
            22 -> {
                strategyData?.loadFromNet(helper, null, null, model)
            }
        }
    }

    /**
     * Always returns false whichever case runs.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when(msg?.what) {

            MSG_SELECTION -> {
                val pOld = msg?.data?.getInt("pOld")
                val pNew = msg?.data?.getInt("pNew")

                // Both lookups resolve the same catalogue adapter; refreshing the two rows redraws
                // the deselected and the selected item.
                val oderAdapter = binding
                        ?.catalogue
                        ?.recyclerRef
                        ?.get()
                        ?.adapter
                oderAdapter?.notifyItemChanged(pOld!!)

                val newAdapter = binding
                        ?.catalogue
                        ?.recyclerRef
                        ?.get()
                        ?.adapter
                newAdapter?.notifyItemChanged(pNew!!)
            }

            MSG_CALLBACK -> {
                val info = msg?.data?.getSerializable("info")
                callback?.batmanFuction0(VmLazyStrategyActivity.MSG_APPBAR_CALLBACK, info, null)
            }

            // Loads the catalogue from the model's catalogueStr, then clears that field and asks
            // for the app bar title.
            MSG_CATALOGUE -> {
                msg?.data?.getSerializable("info")?.also {
                    val model = it as LazyModel
                    val catalogueStr = model.catalogueStr
                    this.binding?.catalogue?.loadCatalogue(catalogueStr)
                    this.binding?.catalogue?.notifyCatalogueChanged()
                    model.catalogueStr = null
                    callback?.batmanFuction0(VmLazyStrategyActivity.MSG_APPBAR_TITLE, null, null)
                }
            }

            // Messages with what 4 are deliberately ignored.
            4 -> {}

            // Shows the model's msgError and closes the page. It uses the view model's finishPage
            // when the view is a LazyStrategyActivity, otherwise finish().
            0 -> {
                msg?.data?.getSerializable("info")?.also {
                    val model: Base = it as LazyModel
                    ToastHelper().show(model.msgError)
                    if (view != null && view is LazyStrategyActivity) {
                        view?.viewModel?.finishPage()
                    } else {
                        view?.finish()
                    }
                }

            }

            // Adopts the arriving model and its image list, then renders it. listImg must be
            // non-null here or the !! throws.
            1 -> {
                msg?.data?.getSerializable("info")?.let {position->
                    (position as LazyModel).also {
                        currentModel = it
                        imageList = it.listImg!!
                        binding?.paragraph?.listImg = imageList

                        binding?.paragraph?.renderFullContent(it)
                        callback?.batmanFuction0(VmLazyStrategyActivity.MSG_APPBAR_RESET, false, null)
                    }
                }
            }
        }

        return false
    }

    /**
     * Unlike scrollToPosition, this posts no MSG_SELECTION; it redraws the whole catalogue adapter
     * instead. It then jumps the paragraph pane to position, records the view and updates the
     * float text.
     */
    override fun onCatalogueClick(position: Int, model: LazyModel) {
        AnalyticsUtil.instance.trackEvent(R.string.lazyBagAction, idString, "点击左侧栏目_" + model.paragraphId2)
        val str = " catalogueClick 第 $position  个 "

        callback?.batmanFuction0(VmLazyStrategyActivity.MSG_APPBAR_BALANCED, true, null)
        val oderAdapter = binding
                ?.catalogue
                ?.recyclerRef
                ?.get()
                ?.adapter
        oderAdapter?.notifyDataSetChanged()

        binding?.paragraph?.clickCatalogue2(position)

        reportParagraphView("", model)

        val catalogue = model.titleFloat
        binding?.paragraph?.resetFloatButtonText2(catalogue)

    }

    override fun requestParagraph(position: Int, isNetWork: Boolean) {
        val str = " autoNextParagraph 第 $position  个 "
    }

    /**
     * Shared with the paragraph presenter built in onCreate and with each model from onEvent2;
     * replaced wholesale by message 1.
     */
    var imageList = ArrayList<String>()

    /**
     * webView is read before the paragraph presenter is built because that presenter receives it.
     * Listener and callback are assigned before onEvent2(24, 1), so responses to that first load
     * find them.
     */
    override fun onCreate() {
        super.onCreate()
        val catalogue = PresenterLazyStrategyCatalogue(context, binding?.paragraphList, null)
        binding?.setVariable(8, catalogue)
        webView = binding?.webView
        val model = PresenterLazyStrategyParagraph(context, webView, idString, imageList)
        binding?.setVariable(20, model)


        //weebView 滑动事件的代理！
        val gestureDetector = GestureDetector(context, this);
        // On ACTION_UP the touch flag is cleared, and a pending auto expansion is turned into
        // MSG_ERROR_INFO. Every event is passed to the gesture detector, so onDown and onFling see
        // the whole stream.
        webView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean{
                if(event?.action == MotionEvent.ACTION_UP) {
                    isTouchDown = false
                    val str = " onTouch up autoZhanKai = $isAutoExpanded"

                    if(isAutoExpanded) {
                        isAutoExpanded = false
                        callback?.batmanFuction0(VmLazyStrategyActivity.MSG_ERROR_INFO, true, null)
                    }
                }

                return gestureDetector.onTouchEvent(event)
            }
        })

        binding?.paragraph?.listener = this
        binding?.catalogue?.callback = this
        onEvent2(24, 1)

        // When an upward scroll reaches y == 0 while a finger is down, the signal is deferred
        // through isAutoExpanded until ACTION_UP. With no finger down it is sent at once. Every
        // scroll also reports whether y is 0.
        webView?.setScrollInterface(object : TofuWebView.WebViewScrollInterface {
            override fun onScrolled(y: Int, oldY: Int) {
                if (webScrollY == 0) {
                    webScrollY = y
                }
                if (y == 0) {
                    webScrollY = 0
                }
                if (y < oldY) {
                    //上滑
                    if (y == 0) { //说明是滑动到顶部
                        val str = "y = $y  oldY= $oldY yWeb= $webScrollY "

                        if (isTouchDown) {
                            isAutoExpanded = true
                        } else {
                            callback?.batmanFuction0(VmLazyStrategyActivity.MSG_ERROR_INFO, true, null)
                        }
                    }
                }
                callback?.batmanFuction0(VmLazyStrategyActivity.MSGERROR_CODE_1, y == 0, null)


            }
        })
        webView?.setNestedAppBar(1)

        // Only x is forwarded, as the payload of MSG_ERROR_201; y is dropped.
        webView?.setNestedScrollInterface(object : TofuWebView.NestedScrollInterface {
            override fun onNestedScroll(x: Any?, y: Any?) {
                callback?.batmanFuction0(VmLazyStrategyActivity.MSG_ERROR_201, x, null)
            }

        })

    }

    override fun onShowPress(e: MotionEvent?) {}

    override fun onSingleTapUp(e: MotionEvent?): Boolean {return false}

    /**
     * Marks the start of a touch so the scroll handler can defer its top-reached signal.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        isTouchDown = true
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {return false}
    override fun onLongPress(e: MotionEvent?) {}
    /**
     * Flings under 10 px/s vertically are ignored. A finger moving up by more than 5 px, e.g. rawY
     * 800 to 700, spreads the app bar when the page is at the top or when maxStatus < scrollStatus
     * < 0. A finger moving down by more than 5 px sends MSG_ERROR_INFO only at the top. Returning
     * true marks the fling as consumed.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if(Math.abs(velocityY) < 10){
            return false
        }

        if (e1.rawY - e2.rawY > 5) {
            val str = " onFling down max = $maxStatus status= $scrollStatus"
            if(webScrollY == 0) {
                callback?.batmanFuction0(VmLazyStrategyActivity.MSG_APPBAR_SPREAD, true, null)
                return true
            }
            if (maxStatus < scrollStatus && scrollStatus < 0) {
                callback?.batmanFuction0(VmLazyStrategyActivity.MSG_APPBAR_SPREAD, true, null)
                return true
            }

        }
        if(e2.rawY - e1.rawY > 5) {
            if(webScrollY == 0) {
                callback?.batmanFuction0(VmLazyStrategyActivity.MSG_ERROR_INFO, true, null)
                return true
            }

        }

        return false;
    }

    /**
     * The message ids are distinct from the literal 0, 1 and 4 cases in handleMessage, but they
     * are mutable vars.
     */
    companion object {
        var MSG_CATALOGUE = 10991
        var MSG_SELECTION = 10992
        var MSG_CALLBACK = 10993
        var statusFirst = 1
        var statusSecond = 2
        var statusThird = 3
    }
}
