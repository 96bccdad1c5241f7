/*
 * Drives a staggered, load-more list of live items for one uid and classify, covering the first
 * load, paging, likes and the return from the detail screen. initParams or the setters must supply
 * uid, classify and dataOk before onCreate or fetchData, because both stop early on an empty uid.
 * Page 1 goes from loadData to either the cache file or loadFromNetwork, then to handleResponse,
 * and through dataHelper to handleMessage, which refills items and builds a new LiveDetailAdapter.
 * Network and like requests run on TaskRunner workers and report back only through dataHelper
 * messages. The adapter calls back into adapterInterface0 for reloads, likes and item clicks.
 */
package com.lorvinix.viewmodel.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.Toast
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveListFragment0512Binding
import com.mvc.activity.HomepageActivity2
import com.mvc.activity.InfoNodeActivity
import com.mvc.callback.BatmanInterface
import com.mvc.info.Info
import com.mvc.parse.LiveParser
import com.mvc.util.DetailCache
import com.mvc.util.EmojiCodec
import com.mvc.util.IntentUtil
import com.mvc.util.RegionCacheManager
import com.mvc.view.decoration.Decoration1
import com.lorvinix.adapter.LiveDetailAdapter
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.FromPageTracker
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringUtils
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.PersionActivity
import com.lorvinix.view.fragment.BaseFragment
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.GuideApi
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.TaskRunner
import unnamed.ToastHelper

/**
 * Presenter for a staggered list of live items. Page 1 comes from a per-classify, per-uid file
 * cache that stays valid for 24 h, or else from the network. Later pages come through onEvent2(23).
 * Results reach handleMessage as message 1 for page 1, 2 for more pages and 10991 for a single
 * changed row.
 */
class VmLiveListFragment0512<L, M>(context: Context?, helper: UserSession?, model: LiveListFragment0512Binding?) : ModelBasePresenter<L, M, LiveListFragment0512Binding, LiveModel0>(context, helper, model) {
    /**
     * Written by both setBatmanCallback and setCallback; refresh uses it to send Dismiss one
     * second after a pull made while offline.
     */
    private var batmanCallback: BatmanInterface? = null
    /**
     * Created in onCreate and passed to parseLiveModelList for every page, whether the page came
     * from the cache or the network.
     */
    private lateinit var dataHelper3: EmojiCodec
    private var parser: LiveParser? = null
    private var adapter: LiveDetailAdapter? = null
    private var requestService: GuideApi? = null
    private var osModel: BaseOsModel? = null
    /**
     * Set to -1 by resetItems and otherwise changed only through setSelectedPosition;
     * refreshDecoration hands it to Decoration1.
     */
    private var selectedPosition: Int = -1

    /**
     * Read two ways: onCreate loads page 1 only when it is true, while fetchData loads only when
     * it is false and then sets it, so a second fetchData call does not reload. A page-1 reply
     * with status "1" and no rows sets it back to false.
     */
    private var dataOk = false //默认没有数据
    /**
     * Set when onCreate or fetchData finds uid empty; callers read it through isUidMissing.
     */
    private var uidMissing = false
    /**
     * zanLive sets it before starting a TaskRunner worker, and that worker clears it on its own
     * thread, so writes and reads happen on different threads.
     */
    @Volatile
    private var loading = false
    private var source: String? = ""
    /**
     * Picks the request and names the cache files. "publish", in any case, uses
     * getPublishLiveList; exactly "zan" is passed to getLiveList; any other value sends an empty
     * classify.
     */
    private var classify: String? = ""
    /**
     * An empty uid stops onCreate and fetchData before any load. uid is also part of both cache
     * file names.
     */
    private var uid: String? = ""

    private var pageSize = 30


    /**
     * Order matters: the tools are created first, then the list layout, then either a single
     * placeholder (empty uid) or 20 placeholder rows, and only after that a page-1 load when
     * dataOk is already true. With an empty uid it returns before osModel is set.
     */
    override fun onCreate() {
        super.onCreate()
        requestService = GuideApi(context)
        parser = LiveParser()
        dataHelper3 = EmojiCodec(context)
        // 初始化spanCount  和 pageStep
        spanCount = context!!.resources.getDimension(R.dimen.dp2).toInt()
        pageStep = 2
        // pageStep is passed here and again when a successful page 1 rebuilds the list;
        // showPlaceholder and reloadData pass 1 instead.
        initStaggeredLoadMoreList(model2?.listView, pageStep, LiveModel0())
        // 数据控制
        if (StringUtils.isEmpty(uid)) {
            log(" - - -  live list uid=null  ,   return!!! ")
            uidMissing = true
            dataOk = false
            /** 无数据 【必须】占有1个1x1的占位 */
            showPlaceholder(254)

            return
        }
        // 创建  空的  adapter
        resetItems()

        // True only when initParams or setDataOk set it; otherwise the first load waits for
        // fetchData.
        if (dataOk) {
            page = 1
            model2?.listView?.normalToLoadMore = false
            // 数据获取 + 缓存
            loadData()
        }
        osModel = ScreenHelper.getOsModel(0)
    }

    fun logDebugState() {
        if (AppConfig.DEBUG) {
        }
    }


    /**
     * Entry point for pull-to-refresh. Offline, it shows the no-network toast and sends Dismiss
     * through batmanCallback after 1000 ms.
     */
    override fun refresh() {
        val nonok = !helper?.isNetworkAvailable(context!!)!!
        //1,判断是否无网
        if (nonok) {
            ToastUtil.getInstance().showNoNetworkToast()

            // 延迟执行取消刷新
            model2?.listView?.postDelayed({
                batmanCallback?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, null, null)
            }, 1000)
            return
        }
        // 加载更多的标识
        model2?.listView?.normalToLoadMore = false
        // Load more stays off from here until a successful page 1 with at least 10 rows turns it
        // back on.
        page = 1
        onEvent2(22, page)
    }


    /**
     * 回到顶部
     */
    fun scrollToTop5() {
        model2?.listView?.smoothScrollToPosition(0)
    }

    /**
     * Runs the results that workers post through dataHelper. It always returns false, including on
     * the early returns.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg?.data != null) {
            val bundle = msg?.data
            bundle?.getSerializable("info")
        }
        var err: String?

        when (msg?.what) {
            10991 -> {
                log(" handler  10991 : ")
                var position: Int? = null
                if (msg?.data != null) {
                    val bundle = msg?.data
                    // Bundle.getInt returns 0 when the key is absent, so position is never null
                    // once a bundle was read.
                    position = bundle?.getInt("position")
                }
                if (position != null) {
                    adapter?.notifyItemChanged(position)
                } else {
                    adapter?.notifyDataSetChanged()
                }
            }

            // The reply to loadMore. Every outcome ends in completeLoadMore with this presenter's
            // page field.
            2 -> { // 上拉加载更多, 如果出错整理当前页
                err = msg?.data?.getString("error")
                log(" handler loadmore  error: $err")
                if (!"".equals(err, true) && null != err) {
                    //同上一页
                    model2?.listView?.completeLoadMore(page, null)
                    return false
                }
                val model = msg?.data?.getSerializable("model")
                if (null != model && model is LiveModel0) {
                    val list = model.listDetail
                    val size = list?.size
                    log(" handler loadmore size: $size")
                    if (0 == (size ?: 0)) {
                        model2?.listView?.completeLoadMore(page, null)
                        return false //同上一页
                    }

                    // A non-empty page is appended as the LiveModel0 list that handleResponse
                    // packed into the "model" extra.
                    model2?.listView?.completeLoadMore(page, list)
                }
            }

            1 -> {// 第1页，下拉刷新
                err = msg?.data?.getString("error")
                val status = msg?.data?.getString("status")
                log(" handler 第1页 error : $err")
                log(" handler 第1页 status: $status")
                // status is set only on error messages, because handleResponse adds it just when
                // it reports an error. So "1" means the server answered with success but its list
                // was empty or unreadable. Any other status, or none at all as on the offline
                // path, goes on to the placeholder branch.
                if ("1".equals(status, true)) {
                    dataOk = false
                    model2?.emptyText?.setVisibility(View.VISIBLE) // 无数据
                    model2?.emptyText?.setText("没有数据")
                    model2?.listView?.removeAllViews() //释放
                    return false
                }
                if (!"".equals(err, true) && null != err) {
                    model2?.emptyText?.setVisibility(View.GONE)
                    //失败显示占位
                    showPlaceholder(172)
                    return false
                }
                model2?.emptyText?.setVisibility(View.GONE)
                model2?.emptyText?.setText(null)
                // Error messages return above, so obj here is the list parsed by handleResponse.
                if (msg?.obj is List<*>) {
                    if (items == null) {
                        items = ArrayList<LiveModel0>()
                    } else {
                        items?.clear()
                    }
                    items?.addAll(msg.obj as List<LiveModel0>)
                }
                //获取数据集合
                val size = items?.size
                log(" handler 第1页 size: $size")
                // handleResponse found entries in the JSON list, but the parser can still add
                // none. In that case the empty text shows.
                if (0 == (size ?: 0)) {
                    model2?.emptyText?.setVisibility(View.VISIBLE) // 无数据
                    model2?.emptyText?.setText("没有数据")
                    model2?.listView?.removeAllViews() //释放
                    return false
                }
                // Restores pageStep, because the placeholder paths switch the list to 1.
                initStaggeredLoadMoreList(model2?.listView, pageStep, LiveModel0())
                // 创建  新的  adapter
                adapter = LiveDetailAdapter(context, items, this)
                model2?.listView?.adapter = adapter

                // items cannot be null here: a null items gives size 0, which returns above.
                refreshDecoration(items!!)

                // For example, 30 rows turn load more on. With 8 rows it stays off, as it was set
                // false before the load.
                if ((size ?: 0) >= 10) {
                    // 数据足够时开启加载更多
                    model2?.listView?.normalToLoadMore = true
                }
            }
        }

        return false
    }

    // 设置 divider
    fun refreshDecoration(items: List<LiveModel0>) {
        // 设置  瀑布流widget
        val decoration = Decoration1(selectedPosition, items.size, spanCount)

        //清除上一次的分割线
        for (i in (model2?.listView?.itemDecorationCount ?: 0) - 1 downTo 0) {
            // Removing from the last index down keeps the remaining indices valid; with two
            // decorations it removes index 1, then index 0.
            model2?.listView?.removeItemDecorationAt(i)
        }
        // 设置  瀑布流 分割线
        model2?.listView?.addItemDecoration(decoration)
    }

    /**
     * 首次取数据：未传uid时直接返回，否则从缓存或网络加载第1页
     */
    fun fetchData() {
        // Same uid guard as onCreate, without showing a placeholder.
        if (StringUtils.isEmpty(uid)) {
            log(" - - - fetchData() live list uid=null  ,   return ")
            uidMissing = true
            dataOk = false
            return
        }
        log(" - - - fetchData() live list uid=$uid  ,   dataOk =$dataOk ")
        // dataOk is set before loading, so repeated calls start only one load until something
        // resets it.
        if (!dataOk) {
            dataOk = true
            page = 1
            model2?.listView?.normalToLoadMore = false
            loadData()
        }
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // With classify "zan" and uid "42", the names are "zan_live__42" and "zan_live_time__42".
        // A null classify contributes the text "null".
        val cacheFile = classify + "_live__" + uid
        val cacheFileTime = classify + "_live_time__" + uid
        val cacheUtil = DetailCache() // 缓存工具
        var filePath = cacheUtil.getLookFile(cacheFileTime, "", "") //缓存时间文件
        val lastTimeS = cacheUtil.readFirstLine(filePath)
        var isTimeWork = true
        if ("" != lastTimeS && null != lastTimeS) {
            //  获取第一条记录所用的是时间
            try {
                val lastTime = java.lang.Long.parseLong(lastTimeS)
                // abs makes a stored time that is later than now count as recent too.
                val disTime = Math.abs(System.currentTimeMillis() - lastTime)
                //缓存有效期1天
                if (disTime < 1000 * 60 * 60 * 24) { // 据上次获取  少于24小时，  可用
                    isTimeWork = false
                }
            } catch (e: Exception) {
                // A time line that does not parse leaves isTimeWork true, so the data is fetched
                // from the network.
                val err = " - - exce：" + e.toString()
            }

        }
        // True when the time file is empty, missing, unreadable or more than 24 h old.
        if (isTimeWork) {
            // 每次第1页面   重新从网络获取
            loadFromNetwork()
        } else {
            filePath = cacheUtil.getLookFile(cacheFile, "", "") // 缓存文件数据
            val pvp = cacheUtil.readFirstLine(filePath)
            // Runs on the caller's thread with saveCache false, so the cached text and its time
            // are not written again. The 24 h window therefore counts from the last network fetch.
            handleResponse(pvp, false, false)
        }

    }

    /**
     *  网络获取数据
     */
    fun loadFromNetwork() {
        // With helper null nothing happens and no message is sent.
        if (helper != null) {
            if (!helper!!.isNetworkAvailable(context!!)!!) {
                // This local helper hides the presenter's helper inside this block only.
                val helper = ToastHelper()
                helper.showTruncatedToast("无网络")
                val message = Message()
                val b = Bundle()
                b.putString("error", "无网络")
                message.data = b
                // Sent as message 1 with an error and no status, so handleMessage shows the 172
                // placeholder.
                message.what = 1
                dataHelper?.sendMessage(message)
                return
            }
            TaskRunner.runAsync {
                var response: String? = null
                // "publish" is compared ignoring case, but "zan" below is matched exactly.
                if ("publish".equals(classify, true)) {//我的
                    helper?.readUserToken()
                    val ucode = helper?.userTokenValue
                    response = requestService?.getPublishLiveList(uid, "1", ucode, false)
                } else {
                    val classify2 = if ("zan" == classify) {
                        classify
                    } else {
                        ""
                    }
                    response = requestService?.getLiveList(classify2, uid, "1", false)
                }
                log(" getDataByNet uid: $uid")
                // Parsing and the cache write happen on the worker thread; only the message
                // reaches handleMessage.
                handleResponse(response, true, false)
            }
        }
    }

    /**
     *  根据页码取数据,多类型获取
     */
    fun loadMore(page0: Int) {
        // Same request rules as loadFromNetwork, but for page page0. Offline it reports message 2,
        // so the list completes without new rows.
        if (helper != null) {
            if (!helper!!.isNetworkAvailable(context!!)!!) {
                val message = Message()
                val b = Bundle()
                b.putString("error", "无网络")
                message.data = b
                message.what = 2
                dataHelper?.sendMessage(message)
                return
            }
            TaskRunner.runAsync {
                var response: String? = null
                if ("publish".equals(classify, true)) {//我的
                    helper?.readUserToken()
                    val ucode = helper?.userTokenValue
                    // page0 3 is sent as "3".
                    response = requestService?.getPublishLiveList(uid, page0.toString() + "", ucode, false)
                } else {
                    val classify2 = if ("zan" == classify) {
                        classify
                    } else {
                        ""
                    }
                    response = requestService?.getLiveList(classify2, uid, page0.toString() + "", false)
                }

                log(" getDataByNet loadmore uid  : $uid")
                log(" getDataByNet loadmore page0: $page0")
                // saveCache is true, but loadMore true keeps this page out of the cache.
                handleResponse(response, true, true)
            }
        }
    }


    /**
     * 处理响应
     * 下拉1， 成功之后需要重新设置参数
     * 加载更多2
     */
    fun handleResponse(response: String?, saveCache: Boolean, loadMore: Boolean) {
        // Sorts a reply into error or success, writes the page-1 cache, and posts message 1 or 2.
        // It runs on a worker thread for network replies and on the caller's thread for cached
        // ones.
        var isCacheNeeded = saveCache
        var mDataListMsg = "" //
        var status = ""
        try {
            // Any exception here, including text that is not a JSON object, ends in the catch
            // below with "请求失败".
            val outjson = JSONObject(response)
            status = outjson.optString("status")
            if ("1".equals(status, true)) {
                //请求数据是否成功
                val msg = outjson.optJSONObject("msg")
                // count stays -1 when "msg" is not an object or has no "list" array.
                var count: Int? = -1
                val countArr = msg?.optJSONArray("list")
                if (null != countArr) {
                    count = countArr.length()
                }
                if (null == count) {
                    count = -1 //定义为不明确
                }

                // An empty list is still cached, so for the next 24 h the cached reply gives the
                // same "没有数据".
                if (count == 0) {
                    isCacheNeeded = true
                    mDataListMsg = "没有数据"
                } else if (-1 == count) {//回复数据格式错误
                    isCacheNeeded = false
                    // When "msg" is absent, optString gives "" and the reply continues down the
                    // success path below.
                    mDataListMsg = outjson.optString("msg")
                } else {
                    isCacheNeeded = true
                    mDataListMsg = ""
                }
            } else {
                isCacheNeeded = false
                // For example, status "0" gives "请求失败:0".
                mDataListMsg = "请求失败:$status"
            }
        } catch (e: Exception) {
            //缓存失败
            isCacheNeeded = false
            // 错误提示
            mDataListMsg = "请求失败"
        }

        //先保存缓存，只缓存第1页的网络数据
        if (isCacheNeeded && saveCache && !loadMore) {
            // Only network replies for page 1, with status "1" and a readable list, reach here.
            val cacheFile = classify + "_live__" + uid
            val cacheFileTime = classify + "_live_time__" + uid
            val cacheUtil = DetailCache() // 缓存工具
            log(" - - 缓存 之前，    参数重置 uid=$uid")
            val filePath = cacheUtil.getLookFile(cacheFile, "", "") //文件
            log(" - - 缓存 file：$cacheFile")
            //删除第1页数据
            AppUtils.getInstance().deleteRecursively(filePath)

            // The old file is deleted first, so the file holds only this response.
            cacheUtil.writeLookFile(response, cacheFile, "", "") // 第1页数据缓存
            //刷新时间缓存
            val timeStr = "" + System.currentTimeMillis()
            log(" - - 缓存 fileTime：$cacheFileTime")
            val filePathTime = cacheUtil.getLookFile(cacheFileTime, "", "") //文件
            AppUtils.getInstance().deleteRecursively(filePathTime)

            // Written after the data file; loadData compares this value with the current time.
            cacheUtil.writeLookFile(timeStr, cacheFileTime, "", "") // 缓存显示
        }

        var dataType = 1 //下拉刷新
        if (loadMore) {
            dataType = 2 // 加载更多
        }
        // A non-empty message means an error: it is sent as message 1 or 2 with "error" and
        // "status", and nothing is parsed.
        if ("" != mDataListMsg) {
            log(" live result: $response")
            val message = Message()
            val b = Bundle()
            b.putString("error", mDataListMsg)
            b.putString("status", status)
            message.data = b
            message.what = dataType
            dataHelper?.sendMessage(message)
            return
        }
        // Later pages are packed into one Serializable LiveModel0 so they can travel in the
        // Bundle.
        if (loadMore) { //页码 不能变，广播通知刷新成功
            val list = ArrayList<LiveModel0>()
            parser?.parseLiveModelList(response, list, dataHelper3)
            val model0 = LiveModel0()
            model0.listDetail = list
            val message = Message()
            val b = Bundle()
            b.putSerializable("model", model0)
            message.data = b
            message.what = dataType
            dataHelper?.sendMessage(message)


        } else {//第1页，下拉刷新，，更改数据列表
            // This runs on the TaskRunner thread while the list on screen reads items, so page 1 is
            // parsed into a list of its own; on message 1 the handler puts it in items in place and
            // rebuilds the adapter from it.
            val list = ArrayList<LiveModel0>()
            parser?.parseLiveModelList(response, list, dataHelper3)
            log(" getData list: " + list)
            val message = Message()
            message.what = dataType
            message.obj = list
            dataHelper?.sendMessage(message)
        }
    }


    /**
     * The adapter calls this with its own type strings. "HolderReload" ignores case, while the
     * other two types are matched exactly.
     */
    override fun adapterInterface0(type: Any?, obj1: Any?, obj2: Any?) {
        super.adapterInterface0(type, obj1, obj2)
        log(" - - - vm live 0512: $type $obj1 $obj2 ")
        if (null != type && type is String && "HolderReload".equals(type, true)) {
            // Shows the placeholder rows at once, then starts the load 1000 ms later with dataOk,
            // page and load more reset as in onCreate.
            reloadData()
            model2?.listView?.postDelayed(Runnable {
                // 数据准备就绪，开始加载
                dataOk = true
                page = 1
                model2?.listView?.normalToLoadMore = false
                // 数据获取 + 缓存
                loadData()
            }, 1000)
            return
        }
        if (type == "dozanlive1223") {
            if (obj1 == null) return

            var position = -1
            try {
                // A non-Int obj1 leaves position at -1, and the method returns without liking.
                position = obj1 as Int
            } catch (e: Exception) {
            }

            if (position == -1) return
            zanLive(position)
            return
        }
        if (type == "HolderLive2") {
            var classifyTag = ""
            var flag = false
            log(" - - - click item :  classify=" + classify)
            //收藏此刻、点赞此刻存储埋点
            if (context != null) {
                if (context is HomepageActivity2) {
                    flag = true
                    classifyTag = "我"
                } else if (context is PersionActivity) {
                    flag = true
                    classifyTag = "其它"
                }
                if (flag && classify != null && !"".equals(classify, true)) {
                    log(" - - - click item :  needRecord=" + flag + " ")
                    AnalyticsUtil.trackEvent(R.string.cgtj6, "此刻_Detail", classify + "_" + classifyTag)
                }

                if (obj1 != null) {
                    val postition = obj1 as Int
                    var preData = ""
                    if (context is InfoNodeActivity) {
                        preData = "此刻"
                    }

                    val pre = context!!.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                    pre.edit().putInt("codeWhere", 77).apply()

                    // 点击某条条目，打开详情
                    val item = items?.get(postition)
                    // Info carries the row's data to the detail screen. position_ and request code
                    // 1 come back in onActivityResult.
                    val info = Info()
                    info.position_ = postition
                    info.live_id = item?.idString
                    info.detail_content = item?.title
                    info.user_name = item?.userName
                    info.avatarurl = item?.avatar
                    info.zan = item?.numZan
                    info.isZan = item?.statusZan
                    info.videoUrl = item?.videoUrl

                    if (null != item && item.list != null && item.list!!.size > 0) {
                        val pic = item.list!![0]
                        info.imgOrigin = pic.url
                        // The preview URL is the original with "-600" appended, so "a/b.jpg"
                        // becomes "a/b.jpg-600".
                        info.img0 = pic.url + "-600"
                        info.widLivePic = pic.pic1Wid
                        info.heiLivePic = pic.pic1Hei

                    }

                    //保存 code 来自我、他人的主页
                    FromPageTracker().record(context)
                    //启动直播界面
                    IntentUtil.startLiveDetailForResultWithTag(context, info, 1, preData)
                }
            }
        }
    }


    /**
     * 点赞或取消点赞，成功后刷新该条目
     */
    fun zanLive(position: Int) {
        // Gets the row before the guards, so the position must be inside items.
        val liveModel = items?.get(position)
        log(" - - - zanLive model:$liveModel")
        log(" - - - zanLive helper:" + helper)
        if (null == liveModel || helper == null) return
        // Without a login it returns silently and no request is sent.
        if (!helper!!.checkLogin()) {
            log(" - - - zanLive  no uid- - -")
            return
        }
        // loading is true while an earlier like request is still running.
        if (loading) { // 可是button 无反应，，在执行 上一次的刷新
            log(" - - - zanLive  请稍等- - -")
            ToastUtil.getInstance().showShortToastBottom("请稍等...")
            return
        }
        log(" - - - zanLive  - - -")
        // 点赞，ui等待， 当前position有效  客户端缓存数据(数据匹配用)
        RegionCacheManager.getInstance().sendBrowsingData("live", liveModel.idString)
        loading = true
        TaskRunner.runAsync {
            // loading is set before the worker starts and cleared after the request, so a tap that
            // arrives while a request is pending only gets the "请稍等" toast. loading is also
            // cleared when the reply is not a success.
            val response = AppUtils.getInstance().getGuideApi().requestZan(liveModel.idString, helper?.userToken)

            var base = Base0()
            base = AppUtils.getInstance().parseBase(response)

            // Only params1 "1" changes the row; params2 "0" means the like was removed, and any
            // other value means it was added.
            if ("1".equals(base.params1, true)) {

                if ("0".equals(base.params2, true)) {//false
                    liveModel.statusZan = "0"
                    liveModel.numZan = adjustZanCount(liveModel.numZan, 0)
                } else {//true
                    ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT)
                    liveModel.statusZan = "1"
                    liveModel.numZan = adjustZanCount(liveModel.numZan, 1)
                }
                // Message 10991 makes handleMessage refresh only this row.
                var message = Message()
                var b = Bundle()
                b.putInt("position", position)
                message.data = b
                message.what = 10991// 点赞成功
                dataHelper?.sendMessage(message)
            }
            // Cleared for every reply, success or not, so the next tap can send again.
            loading = false
        }
    }

    /**
     * Turns a like count string into the next one; flag 0 subtracts one and flag 1 adds one.
     */
    fun adjustZanCount(now: String?, flag: Int): String {
        var st = ""
        if (flag == 0) {
            // accept value = "";  下拉刷新，重新获取，可能正是删除  小于0
            try {
                var nu = StringUtils.orEmpty(now).toInt()
                nu -= 1
                // "5" gives "4", while "1" gives "" because counts of zero or below show as empty.
                if (nu <= 0) {
                    st = ""
                } else {
                    st = "" + nu
                }
                return st
            } catch (e: Exception) {
                // Non-numeric input, including blank text, gives "".
                st = ""
            }

            return st
        }
        if (flag == 1) {
            try {
                val nu = StringUtils.orEmpty(now).toInt()
                // "5" gives "6"; blank or non-numeric input gives "".
                st = "" + (nu + 1)
                return st
            } catch (e: Exception) {
                st = ""
            }

            return st
        }
        // Any flag other than 0 or 1 gives "".
        return st
    }

    /**
     * 加载更多请求
     */
    override fun onEvent2(type: Int, value: Int) {
        // Only type 23 is handled; value is the page number that loadMore sends.
        if (23 == type) {//加载更多的判断
            loadMore(value)
        }
    }

    /**
     * 详情页返回后同步点赞状态
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 is the one adapterInterface0 passes when it opens the detail screen; only
        // result code -77 updates the row.
        if (requestCode == 1 && resultCode == -77) {

            try {
                Logger.log("vm onActivityResult")
                //刷新
                if (items != null) {
                    val obj = data?.getSerializableExtra("info")
                    if (obj != null) {//出现Info == null  的 exception
                        val info = obj as Info
                        // position_ is the index stored when the item was clicked. Any exception,
                        // such as an index no longer in items, is caught and leaves the row as it
                        // was.
                        val pos = info.position_
                        val zan = info.isZan
                        val num = info.zan
                        val model0 = items!![pos]
                        model0.statusZan = zan
                        model0.numZan = num
                        items!!.set(pos, model0)
                        adapter?.notifyItemChanged(pos)
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

    fun getDataOk(): Boolean {
        return dataOk
    }

    /**
     * Refills the same items list instead of replacing it, then attaches a new adapter and one
     * decoration for the 20 placeholders.
     */
    fun resetItems() {
        if (items == null) {
            items = ArrayList()
        } else {
            items?.clear()
        }
        // 0..19 is inclusive, which gives 20 rows.
        for (i in 0..19) {
            val model = LiveModel0()
            model.viewType = 256
            items?.add(model)
        }
        adapter = LiveDetailAdapter(context, items, this)
        model2?.listView?.adapter = adapter
        selectedPosition = -1
        //清除上一次的分割线
        refreshDecoration(items!!)
    }

    /**
     * Builds its own one-row list, so items is not touched and still holds whatever it held
     * before.
     */
    fun showPlaceholder(status: Int) {
        val list = mutableListOf<LiveModel0>()
        val model0 = LiveModel0()
        model0.viewType = status
        list.add(model0)

        // Passes MapModel and one column, unlike the LiveModel0 calls elsewhere.
        initStaggeredLoadMoreList(model2?.listView, 1, MapModel())
        adapter = LiveDetailAdapter(context, list, this)
        model2?.listView?.adapter = adapter
    }

    /**
     * Switches to one column before resetItems; the pageStep layout returns only when a successful
     * page 1 arrives.
     */
    fun reloadData() {
        initStaggeredLoadMoreList(model2?.listView, 1, LiveModel0())
        resetItems()
    }

    /**
     * Removes the child views and hides the empty text, but keeps the adapter and items.
     */
    fun clearView() {
        model2?.listView?.removeAllViews()
        model2?.emptyText?.setVisibility(View.GONE)
    }

    /**
     * Negative directions check upward scrolling and positive ones downward; false when the list
     * is absent.
     */
    fun canScroll(direction: Int): Boolean {
        return model2?.listView?.canScrollVertically(direction) ?: false
    }

    fun isUidMissing(): Boolean {
        return uidMissing
    }

    /**
     * onCreate replaces this value with ScreenHelper.getOsModel(0) when uid is not empty.
     */
    fun setOsModel(osModel: BaseOsModel?) {
        this.osModel = osModel
    }

    /**
     * Only stores the adapter; it is not attached to the list view here.
     */
    fun setAdapter(adapter: LiveDetailAdapter?) {
        this.adapter = adapter
    }

    fun setClassify(classify: String?) {
        this.classify = classify
    }

    /**
     * Changes whether onCreate loads at once and whether fetchData loads at all.
     */
    fun setDataOk(dataOk: Boolean) {
        this.dataOk = dataOk
    }

    fun setRequestService(requestService: GuideApi?) {
        this.requestService = requestService
    }
    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun getParser(): LiveParser? {
        return parser
    }

    fun setParser(parser: LiveParser?) {
        this.parser = parser
    }

    fun getBatmanCallback(): BatmanInterface? {
        return batmanCallback
    }

    /**
     * Writes the same field as setCallback.
     */
    fun setBatmanCallback(batmanCallback: BatmanInterface?) {
        this.batmanCallback = batmanCallback
    }

    fun setUidMissing(uidMissing: Boolean) {
        this.uidMissing = uidMissing
    }

    fun getOsModel(): BaseOsModel? {
        return osModel
    }

    fun getSource(): String? {
        return source
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun getUid(): String? {
        return uid
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun setCallback(callback: BatmanInterface?) {
        this.batmanCallback = callback
    }

    fun isLoading(): Boolean {
        return loading
    }

    /**
     * Setting false while a like request is running lets a second request start.
     */
    fun setLoading(requestStatus: Boolean) {
        this.loading = requestStatus
    }

    fun getAdapter(): LiveDetailAdapter? {
        return adapter
    }

    fun getClassify(): String? {
        return classify
    }

    fun getRequestService(): GuideApi? {
        return requestService
    }

    /**
     * Must run before onCreate or fetchData, because both read uid and dataOk and stop early on an
     * empty uid.
     */
    fun initParams(uid: String?, classify0: String?, source0: String?, dataOk: Boolean) {
        this.uid = uid
        this.classify = classify0
        this.source = source0
        this.dataOk = dataOk

        log(" initParams   我的此刻、收藏的此刻、赞此刻  : ")
        log(" uid      - Intent   : " + this.uid)
        log(" classify - Intent   : " + classify0)
    }

    fun log(msg: String?) {
        if (AppConfig.DEBUG) {
            val text = " - - - $msg"
        }
    }
}
