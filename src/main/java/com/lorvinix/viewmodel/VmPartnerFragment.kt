/*
 * Loads and shows the partner list for one uid inside a fragment. onCreate builds the API client,
 * parser and codec, sets list spacing, then calls loadInitialData. That method uses a cached
 * response if its timestamp is under a day old; otherwise fetchData calls the network on a
 * background thread. Both paths end in handleResponse, which classifies the JSON, rewrites the
 * cache files only for fresh successful data, fills partners and posts message what=1.
 * handleMessage then shows the error text or binds a new PartnerListAdapter. uid feeds the cache
 * file names and the request, so it has to be set before loadInitialData runs.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View

import com.zenvabex.app.R
import com.zenvabex.app.databinding.PartnerFragmentLayoutBinding
import com.mvc.parse.ApiResponseParser
import com.mvc.util.DetailCache
import com.mvc.util.EmojiCodec
import com.lorvinix.adapter.PartnerListAdapter
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PartnerModel
import com.lorvinix.util.AppUtils
import com.lorvinix.util.UserSession

import java.io.File

import org.json.JSONObject

import unnamed.AppConfig
import unnamed.GuideApi
import unnamed.TaskRunner
import unnamed.ToastHelper

// Partner 模块 - ViewModel
// 职责：管理 Partner Fragment 的逻辑
class VmPartnerFragment<T, B>(
    context: Context?, appProvider: UserSession?, binding: PartnerFragmentLayoutBinding?
) : ModelBasePresenter<T, B, PartnerFragmentLayoutBinding, Any>(context, appProvider, binding) {

    /**
     * Created in onCreate and passed to the parser, so a successful handleResponse before onCreate
     * would throw for an uninitialized lateinit.
     */
    private lateinit var cacheUtil: EmojiCodec
    /**
     * Rebuilt on each handleResponse call: it is cleared first and replaced only when errMsg ends
     * up empty.
     */
    private var partners: MutableList<PartnerModel>? = null


    var uid: String? = ""
    /**
     * Passed to the adapter through setTitleAndSubtitle when the list is bound.
     */
    var source: String? = "live"
    var extraInfo: String? = ""
    var tabType: String? = "zan"
    var keyword: String? = ""
    var extraValue: String? = ""


    init {
        checkDebugFlag()
        logDebug("  Vm Parnter Fragment  - init    {}     : ")
        checkDebugFlag()
    }


    /**
     * Negative directions check upward and positive ones downward; a missing binding or view
     * reports false.
     */
    fun canListScroll(direction: Int): Boolean {
        return model2?.recyclerView?.canScrollVertically(direction) ?: false
    }


    var dataSource: GuideApi? = null
    var parser: ApiResponseParser? = null

    var cacheEnabled = false

    // 带条件走缓存 加载初始数据
    fun loadInitialData() {
        // Cache key pair per uid: for example, uid 42 gives collectpartner__42 for the body and
        // collectpartner_time__42 for the save time in milliseconds.
        val fName = "collectpartner__${uid}"
        val fNameTime = "collectpartner_time__${uid}"
        var detailCache = DetailCache()

        val fileTime: String? = detailCache.readFirstLine(detailCache.getLookFile(fNameTime, "", ""))
        var b = false
        // An empty or missing timestamp skips the cache; a non-numeric one throws in toLong, is
        // caught, and also leaves b false.
        if (!("" == fileTime) && fileTime != null) {
            try {
                // 1天内有效
                if (  Math.abs(System.currentTimeMillis() - fileTime.toLong()) < 1000 * 60 * 60 * 24   ) {
                    b = true
                }
            } catch (e: Exception) {
                val w = " - - exce："+ e.toString()
            }

        }
        if (b) {   // 使用缓存数据
            var s = detailCache.readFirstLine(detailCache.getLookFile(fName, "", ""))
            // cache=false so replaying the cached body does not rewrite the files or refresh their
            // timestamp.
            handleResponse(s,false)
        } else {   // 使用网络数据并缓存
            fetchData()
        }
    }


    /**
     * 获取数据
     */
     fun fetchData() {
        var curSession = helper
        // Without a helper session the method returns silently and the screen receives no message.
        if (curSession!=null){
            // The !! on context and on the nullable result throws if either is null.
            if ( !curSession.isNetworkAvailable(context!!)!!  ){
                ToastHelper().showTruncatedToast("无网络")
                // Offline errors use the same what=1 message with an error bundle as
                // handleResponse, so handleMessage shows them in emptyText.
                val m = Message()
                val b = Bundle()
                b.putString("error", "无网络" )
                m.data = b
                m.what = 1
                handler?.sendMessage(m)
                return
            }
            // The request runs on a separate thread; view changes happen later in handleMessage
            // after handleResponse posts to the handler.
            TaskRunner.newThread(){
                var result=   dataSource?.getFavorYueBans(uid,"1")
                logDebug(" getDataByNet uid: "+uid)
                handleResponse(result,true)
            }
        }
    }



    // 初始化参数
    fun initParams(uId:String? ,source: String?, tabType : String? ,cacheEnabled: Boolean ) {
        // Stores values for later loads; it does not start loading by itself.
        this.uid=uId
        this.source=source
        this.tabType=tabType
        this.cacheEnabled=cacheEnabled
        logDebug(" initParams     : "+"")
        logDebug(" uid - Intent   : "+uid)
    }



    // Debug 调试
    fun logDebug(msg: String?) {
        if (AppConfig.debugEnabled) {
            val w=" - - - "+msg
        }
    }

    // 仅读取调试开关
    fun checkDebugFlag() {
        val debugEnabled = AppConfig.debugEnabled
    }




    fun handleResponse(res: String?, cache: Boolean) {   // 处理 - 回应
        val w = "请求失败"
        var errMsg = w
        var isSuccess = false
        try {
            // A null or malformed body throws here, and the catch turns it into the generic
            // failure text.
            val json = JSONObject(res)  // 将 JSON 字符串解析为 JSONObject
            val status = json.optString("status")  // 获取 status
            if (  "1" == status ) {
                val msg = json.optJSONObject("msg")   // 获取 msg 对象
                val list = msg?.optJSONArray("list") // 获取 list 数组
                // For example, an empty list gives 没有数据 yet still counts as success and is cached,
                // three items give an empty errMsg, and a missing list gives -1, so msg is read as
                // a string.
                val count = list?.length() ?: -1
                if (count == 0) {
                    errMsg= "没有数据"
                    isSuccess = true // 文本信息也是一种成功
                }else if (count == -1) {
                    errMsg = json.optString("msg")    // 没有这个参数
                } else {  // 成功情况，处理成功
                    errMsg = ""
                    isSuccess = true
                }
            } else {  // 响应失败
                errMsg = w
            }
        } catch (e: Exception) {
            errMsg = w
            isSuccess = false
        }

        // Only fresh network data judged successful is saved; each file is deleted, then written,
        // with the body before its timestamp.
        if ( cache&& isSuccess) {
            var fName = "collectpartner__" + uid
            var fNameTime = "collectpartner_time__" + uid
            val detailCache = DetailCache()
            var wlog= " - - 缓存 之前，    参数重置 uid="+ uid
            val f: File = detailCache.getLookFile(fName, "", "")
            val wlogs=" - - 缓存 file："+ fName
            AppUtils.getInstance().deleteRecursively(f)
            detailCache.writeLookFile(res, fName, "", "")
            val time= "" + System.currentTimeMillis()
            val wlogsTime=" - - 缓存 fileTime："+ fNameTime
            val fTime: File = detailCache.getLookFile(fNameTime, "", "")
            AppUtils.getInstance().deleteRecursively(fTime)
            detailCache.writeLookFile(time, fNameTime, "", "")
        }


        partners?.clear()

        // Any non-empty errMsg, including the 没有数据 notice, is sent as an error, and only an empty
        // errMsg leads to parsing partners.
        if ( !"".equals(errMsg, ignoreCase = true)  ) {
            logDebug(" yueban result: "+res)  // 只有有问题才打印
            val m = Message()
            val b = Bundle()
            b.putString("error", errMsg)
            m.data = b
            m.what = 1
            handler?.sendMessage(m)
        } else {
            partners = parser?.parsePartnerList(res,cacheUtil)
            logDebug(" getData listPartner: "+partners)
            // No error bundle is attached, so handleMessage reads a null error and goes on to bind
            // the list.
            handler?.sendEmptyMessage(1)
        }
    }




    /**
     * 回顶部
     */
    fun scrollToTop3() {
        // Smoothly scrolls the list back to position 0 when a binding exists.
        if (model2 != null) {
            (model2 as PartnerFragmentLayoutBinding).recyclerView?.smoothScrollToPosition(0)
        }
    }



    override fun handleMessage(msg: Message?): Boolean {
        val d = model2
        if (msg?.what == 1) {
            val s = msg?.data?.getString("error")
            logDebug(" handler error: "+s)
            val b = d
            // A non-empty error shows emptyText and returns before binding, so the previous
            // adapter stays on the list.
            if ( ! "".equals(s, ignoreCase = true) &&  !( s == null  )  ) {
                b?.emptyText?.visibility = View.VISIBLE
                b?.emptyText?.text = s
                return false
            } else {
                b?.emptyText?.visibility = View.GONE
                b?.emptyText?.text = null
            }
            var size = partners?.size
            logDebug(" handler size: "+size)
            val count = size ?: 0
            addItemDecoration( b?.recyclerView,itemDecoration,LiveModel0())
            // A new adapter is built on each success message from the current partners list.
            val mA = PartnerListAdapter(helper,context,partners)
            mA.setTitleAndSubtitle(uid, source, "")
            b?.recyclerView?.adapter = mA   // 设置适配器
            // Ten or more items turn load-more on; with 9 items the flag is left unchanged.
            if (count >= 10 ) {
                b?.recyclerView?.normalToLoadMore = true
            }
        }
        return false
    }




    override fun onCreate() {
        super.onCreate()
        dataSource = GuideApi(context)
        parser = ApiResponseParser(null)
        cacheUtil = EmojiCodec(context)
        // Spacing from the dp2 dimension and a single column are set before the decoration is
        // added, and loading starts only after that.
        setItemSpacing(context!!.resources.getDimension(R.dimen.dp2).toInt())   // 2dp 距离
        spanCount = 1  // 列数
        addItemDecoration(model2?.recyclerView,itemDecoration,PartnerModel())
        loadInitialData()
    }






}
