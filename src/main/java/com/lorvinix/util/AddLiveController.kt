/*
 * Keeps the current user's unsent live-post drafts from the local SQLite table tb_live_draft_new
 * in memory, shows up to three of them as item views inside a caller's ViewGroup, and publishes
 * the first one. Publishing starts in startUpload, which sets isSending and hands the draft to
 * LiveSendPic. That object's callbacks report progress and readiness, and onUploadComplete passes
 * the uploaded urls to sendLive, which calls the service on a ThreadPool thread. Outcomes return
 * as messages to sendHandler, built with this controller as its callback, and handleMessage
 * updates the draft row, the views, isSending and EventBus listeners. renderDrafts rebuilds
 * drafts' views and itemBindings together, and each binding is tagged with its draft id so that
 * refreshItemViews can rebind one item in place.
 */
package com.lorvinix.util

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveAddLiveItemBinding
import com.mvc.adapter.MAddLiveAdapter
import com.mvc.eventbus.EventBus
import com.mvc.info.Info
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.DataManager
import com.mvc.util.LiveSendPic
import com.mvc.util.SpHelper
import com.mvc.util.ThreadPool
import com.mvc.util.WeakHandlers
import com.lorvinix.viewmodel.LiveItemViewModel
import java.io.File
import java.math.BigDecimal
import java.util.HashMap
import unnamed.ComponentSla
import unnamed.ImageLoadUtils
import unnamed.LiveEvent
import unnamed.LocalDatabaseUtil
import unnamed.PrefKeys

/**
 * The constructor only stores its arguments and builds helpers. setContext, setInflater and
 * setSession replace the stored references later, but the database, sendPic and liveLogger keep
 * the context they were built with.
 */
class AddLiveController<T, M>(context: Context?, session: UserSession?, inflater: LayoutInflater?, successCallback: MAddLiveAdapter.OnSuccess) : LiveSendPic.OnSendPic, Handler.Callback {
    /**
     * Carries results from the pool thread back to handleMessage. After release it is null, so the
     * safe calls on it skip any later messages and posts.
     */
    private var sendHandler: WeakHandlers.WeakCallbackHandler? = null
    /**
     * Allows one publish at a time. startUpload sets it. It is cleared by handler messages 1, 11
     * and -233, by onReady, and on the no-network and empty-result paths. Message 10 alone does
     * not clear it.
     */
    private var isSending = false
    private var liveLogger: DataManager? = null
    private var context: Context? = null
    private var session: UserSession? = null
    private var inflater: LayoutInflater? = null
    private val drafts = mutableListOf<Info>() // 草稿箱数据
    private var database: SQLiteDatabase? = null
    private var successCallback: MAddLiveAdapter.OnSuccess? = null
    private var sendPic: LiveSendPic? = null
    /**
     * Holds one binding per rendered item, in the same order as drafts. Index i matches drafts[i]
     * for the first three drafts only.
     */
    private val itemBindings = mutableListOf<LiveAddLiveItemBinding>() // 每个草稿的视图,最多只能有3个子视图
    /**
     * The database and sendPic are created before setOnSendPic registers this controller, so
     * LiveSendPic's progress, ready and complete callbacks all land here.
     */
    init {
        this.context = context
        this.session = session
        this.successCallback = successCallback
        this.inflater = inflater
        this.database = LocalDatabaseUtil.getDatabase(context)
        this.sendPic = LiveSendPic(context)
        sendPic?.setOnSendPic(this)
        sendHandler = WeakHandlers.WeakCallbackHandler(this)
        this.liveLogger = DataManager(context)
    }

    /**
     * 刷新与info的id对应的草稿视图
     */
    private fun refreshItemViews(info: Info) {
        // The search goes through every binding, and a binding matches when its tvReload tag, set
        // by bindItemView, equals info.id. A match is rebound with isAddToParent false, so the
        // existing view is updated and not added a second time. The index is passed through, so
        // the first item keeps its cache-skipping image load.
        for (i in itemBindings.indices) {
            val binding = itemBindings[i]
            if (binding.tvReload.tag != null) {
                val tag = binding.tvReload.tag as Int
                if (tag == info.id) { // 重设这一项
                    val s = "  reset  .id =" + info.id
                    bindItemView(i, false, info, binding.root as ViewGroup, binding)
                }
            }
        }
    }

    /**
     * 往本地SP记录日志
     */
    private fun appendLog(appendStr: String?) {
        // The whole stored log is read, extended with a newline and the new text, and written back
        // with apply. Without a session nothing is saved.
        val log: String = "${session?.prefs?.getString("add_live_log", "")}\n${appendStr}"
        session?.prefs?.edit()?.putString("add_live_log", log)?.apply()
    }

    /**
     * 发布此刻
     */
    private fun sendLive(info: Info, attachment: String) {
        // This requires a non-null session and context, because the !! throws otherwise. The check
        // runs on the caller's thread, before any work is handed to the pool.
        val isNetworkAvailable = session?.isNetworkAvailable(context!!)!!
        if (!isNetworkAvailable) {
            // With no network the draft is marked failed in memory and in its row, its item is
            // rebound, and the send lock is released, so a retry can start.
            info.code = -1
            LocalDatabaseUtil.updateLiveStatus(database, info.id.toString(), context?.getString(R.string.live_fail))
            refreshItemViews(info)
            isSending = false
            return
        }

        // The network call and the parse run off the calling thread. Their outcomes reach
        // handleMessage as messages 1, 10, 11 or -233, or as a posted block.
        ThreadPool.getExecutor().execute {
            var attachment = attachment
            // Only one leading comma is removed. For example, ",a.jpg,b.jpg" becomes
            // "a.jpg,b.jpg".
            if (attachment.startsWith(",")) { // 去掉逗号
                attachment = attachment.substring(1)
            }
            val result: String? = session?.dplService?.addLive(info, attachment)
            // A null or empty reply skips parsing and goes to the empty-result branch below.
            if (result != null && "" != result) {
                val infoParse: Info? = session?.parseHelper?.parseLiveRoom(result)
                // A "-233" status is reported to the handler as a data error. The draft row is
                // left as it is on this path, and the handler clears isSending.
                if ("-233" == infoParse?.status) {
                    sendHandler?.sendEmptyMessage(-233)
                    appendLog(">>>此刻分享失败 from jdoe, 数据错误")
                    // 统计
                    AnalyticsUtil.trackUmengKeyValue(R.string.Send_Live_Fail_Reason_id, context?.getString(R.string.Send_Live_Fail_Reason), result)
                } else if ("1" == infoParse?.status) { // 发布此刻成功了
                    ToastUtil.getInstance().showShortToastBottom("此刻分享成功")
                    // The server's live_id and cityName are copied onto the draft before its row
                    // is deleted. The same info then travels in message 1 and in the broadcast
                    // extra.
                    info.live_id = infoParse?.live_id
                    info.cityName = infoParse?.cityName
                    LocalDatabaseUtil.deleteLiveDraft(database, info.id.toString()) // 删除草稿
                    val msg = Message()
                    msg.obj = info
                    msg.what = 1
                    sendHandler?.sendMessage(msg)
                    // 是否显示勋章提示
                    val isShowMedal =
                        infoParse?.medal_title != null && infoParse.medal_url != null && infoParse.medal_level_url != null
                    // 广播
                    val intent = Intent()
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("LIVE_INFO", info)
                    if (isShowMedal) {
                        intent.putExtra("MEDAL_INFO", infoParse)
                    }
                    intent.action = "com.seldavio.cn.broadcast_addlive"
                    context?.applicationContext?.sendBroadcast(intent)
                    // 统计提交发布耗时
                    val millisecond = System.currentTimeMillis().toDouble() - session?.prefs?.getLong("add_live_time", 0L)!!
                    val seconds = millisecond / 1000
                    val secondStr =  BigDecimal.valueOf(seconds).setScale(1, BigDecimal.ROUND_DOWN)
                    val map = HashMap<String,String>()
                    AnalyticsUtil.trackUmengKeyValue(R.string.Live_submit_time_id, context?.getString(R.string.Live_submit_time_key), secondStr.toString())

                    // 统计位置权限来源
                    val from = SpHelper.getInt("tag_live_no_permission_location_from_where", -1)
                    // Source values 1 and 2 are logged with different labels. The default -1 and
                    // any other value log nothing.
                    if (from != -1) {
                        if (from == 1) {
                            ClickShowPercentUtil.getInstance().logTrackEvent("Live_nolocation", "Live_nolocation", "图片的定位")
                        } else if (from == 2) {
                            ClickShowPercentUtil.getInstance().logTrackEvent("Live_nolocation", "Live_nolocation", "修改城市后的定位")
                        }
                    }

                } else { // 发布此刻失败了
                    // Three log lines are appended first, and then the whole accumulated log is
                    // reported together with the network state and the stored token.
                    appendLog(">>>此刻分享失败 from jdoe, infoParse.getStatus()：  " + infoParse?.status)
                    appendLog(">>>此刻分享失败 from jdoe, 服务器返回result：  $result")
                    appendLog(">>>此刻分享失败 from jdoe, msg:  ${infoParse?.msgAdminInfo}")
                    liveLogger?.report(session?.isNetworkAvailable(context!!)!!, session?.prefs!!.getString(PrefKeys.BC_USER_TOKEN, ""), session?.prefs?.getString("add_live_log", ""))
                    // Message 10 marks the draft failed and rebinds it. Message 11 then clears
                    // isSending and shows the server's description, or only clears the flag when
                    // infoParse is null.
                    val msg = Message()
                    msg.obj = info
                    msg.what = 10
                    sendHandler?.sendMessage(msg)
                    // 失败描述
                    val err_msg = Message()
                    err_msg.obj = infoParse
                    err_msg.what = 11
                    sendHandler?.sendMessage(err_msg)
                    // 统计
                    AnalyticsUtil.trackUmengKeyValue(R.string.Send_Live_Fail_Reason_id, context?.getString(R.string.Send_Live_Fail_Reason), result)
                }
            } else { // result为空
                // This branch logs on the pool thread, then clears isSending and rebinds the view
                // through sendHandler.
                appendLog(">>>此刻分享失败 from jdoe, 服务器返回result为空")
                liveLogger?.report(session?.isNetworkAvailable(context!!)!!, session?.userToken, session?.prefs?.getString("add_live_log", ""))
                // This block is posted as a runnable, so handleMessage does not see it, and it
                // reaches the same failed state as message 10.
                sendHandler?.post {
                    info.code = -1
                    LocalDatabaseUtil.updateLiveStatus(database, info.id.toString(), context?.getString(R.string.live_fail))
                    isSending = false
                    refreshItemViews(info)
                }
            }

        }

    }


    /**
     * 上传图片
     *
     * @param info
     */
    private fun startUpload(info: Info?) {
        // A null draft is ignored.
        if (info == null) {
            return
        }
        val text = "准备上传图片  id= " + info.id + "  content=" + info.content
        // A draft that arrives while another send is active is not queued. It is marked failed in
        // memory and in its row, so its retry button becomes active.
        if (isSending) { // 已有此刻正在发布
            info.code = -1
            LocalDatabaseUtil.updateLiveStatus(database, info.id.toString(), context?.getString(R.string.live_fail)) // 修改数据库草稿的状态
            refreshItemViews(info)
            ToastUtil.getInstance().showShortToastBottom("有此刻正在发布中, 请稍后...")
            return
        }

        // Network is checked before the lock is taken, so an offline attempt never holds
        // isSending.
        val isNetworkAvailable = session?.isNetworkAvailable(context!!)!!
        if (!isNetworkAvailable) { // 没有网络连接
            info.code = -1
            LocalDatabaseUtil.updateLiveStatus(database, info.id.toString(), context?.getString(R.string.live_fail))
            refreshItemViews(info)
            isSending = false
            ToastUtil.getInstance().showShortToastBottom("网络异常，请检查您的网络连接")
            return
        } else { // 有网络连接
            // Set before startSend. It is cleared on handler messages 1, 11 and -233, in onReady,
            // and on the no-network and empty-result paths.
            isSending = true
        }

        // Code 1 makes bindItemView show the sending layout. startSend then drives onProgress,
        // onReady and onUploadComplete.
        info.code = 1
        val s = " 开始上传图片 ---> id= " + info.id
        sendPic?.startSend(info)

    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun setInflater(inflater: LayoutInflater?) {
        this.inflater = inflater
    }

    fun setSession(session: UserSession?) {
        this.session = session
    }

    /**
     * 填充草稿item视图: 发布状态、重试和删除按钮、图片
     */
    fun bindItemView(i: Int, isAddToParent: Boolean, info: Info, parent: ViewGroup, binding: LiveAddLiveItemBinding) {
        // 特别标识此item: 用于在某项数据变化时,找到该item,并刷新它
        binding.tvReload.tag = info.id
        val s = " setView  id=" + info.id + "  code=" + info.code
        // Code 1 shows info.status and disables both buttons. Code -1 shows the failure icons and
        // wires retry and delete. Any other code shows a fixed in-progress text.
        if (info.code == 1) {//发送中..
            binding.statusImage.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
            binding.tvReload.isClickable = false
            binding.subtitleText.isClickable = false
            binding.sendStatus.text = info.status
        } else if (info.code == -1) { // 发布失败
            binding.statusImage.visibility = View.VISIBLE
            binding.coverImage.visibility = View.VISIBLE
            binding.tvReload.isClickable = true
            binding.subtitleText.isClickable = true
            binding.sendStatus.text = "发布失败"
            // 重试
            binding.tvReload.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Retry flips the draft to sending before startUpload runs. startUpload may
                    // set it back to failed if a send is active or there is no network.
                    info.code = 1
                    info.status = "发送中..."
                    binding.sendStatus.text = info.status
                    startUpload(info)
                }
            })

            // 删除
            binding.subtitleText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Deletion goes through the adapter's callback rather than deleteDraft
                    // directly.
                    successCallback?.onDelete(info)
                }
            })
        } else {
            binding.statusImage.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
            binding.tvReload.isClickable = false
            binding.subtitleText.isClickable = false
            binding.sendStatus.text = "发布中..."
        }

        val image = info.image
        if (!TextUtils.isEmpty(image)) {
            binding.imgFail.visibility = View.VISIBLE
            // Item 0 is loaded with Glide, skipping both the memory cache and the disk cache.
            // Other items use ImageLoadUtils.
            if (i == 0) { // 第一条跳过内存缓存加载
                Glide.with(context!!).load(image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.imgFail)
            } else {
                ImageLoadUtils.loadImage(context, image, binding.imgFail)
            }
        } else {
            binding.imgFail.visibility = View.GONE
        }

        // Only renderDrafts passes true here. A refresh passes false, because the view is already
        // attached.
        if (isAddToParent) {
            parent.addView(binding.root)
        }
    }

    override fun onProgress(info: Info?, max: Int, progress: Int) {
        if (info != null) {
            // The status shows max before progress. For example, max 3 and progress 1 give
            // "<live_ing>...(3/1)". The item is then found by id and rebound.
            info.status = "${context?.resources?.getString(R.string.live_ing)}..." + "(" + max + "/" + progress + ")"

        }

        refreshItemViews(info!!)
    }

    override fun onUploadComplete(info: Info?, uploadUrls: String?, path: List<File>?, isSuccessed: Boolean) {
        // The uploaded urls string becomes the attachment for sendLive, and the draft must be
        // non-null.
        sendLive(info!!, uploadUrls!!)
    }

    override fun onReady(info: Info?, max: Int) {
        // The lock is released and the draft marked failed. The row updated is the one for
        // sendPic's current info id, not the info argument's id. The status then shows "(1/max)",
        // for example "(1/4)" when max is 4.
        isSending = false
        info?.code = -1
        LocalDatabaseUtil.updateLiveStatus(database, sendPic?.info?.id.toString(), context?.getString(R.string.live_fail))

        val status = context?.resources?.getString(R.string.live_ing) + "..." + "(" + 1 + "/" + max + ")"
        info?.status = status
        refreshItemViews(info!!)
    }

    /**
     * 获取上下文
     */
    fun getContext(): Context? {
        return context
    }


    /**
     * 处理发布结果消息
     */
    override fun handleMessage(msg: Message): Boolean {
        // Every branch returns false, so a Handler that uses this callback still runs its own
        // handleMessage afterward.
        if (msg?.what == 10) { // 发布失败, msg.obj为info
            if (msg != null && msg.obj != null) {
                val info = msg.obj as Info
                info.code = -1
                LocalDatabaseUtil.updateLiveStatus(database, info.id.toString(), context?.getString(R.string.live_fail)) // 修改数据库草稿的状态
                // A blank acount leaves only the live_ing text. For example, acount "4" gives
                // "<live_ing>...(1/4)".
                if (info.acount == null || "" == info.acount) {
                    info.status = context?.resources?.getString(R.string.live_ing)
                } else {
                    info.status = context?.resources?.getString(R.string.live_ing) + "..." + "(" + 1 + "/" + info.acount + ")"
                }
                refreshItemViews(info)
                EventBus.getInstance().post(LiveEvent(LiveEvent.FAIL))
            }
        } else if (msg?.what == 11) { // 显示服务器返回的失败描述
            isSending = false
            if (msg != null && msg.obj != null) {
                // For message 11 the object is the parsed reply. A failed cast ends handling
                // early, but isSending has already been cleared.
                try {
                    val info = msg.obj as Info
                    ToastUtil.getInstance().showShortToastBottom(info.msgAdminInfo)
                } catch (e: Exception) {
                    return false
                }

            }
        } else if (msg?.what == 1) {
            // Success clears the lock, gives the adapter the info, now carrying live_id and
            // cityName, and notifies EventBus.
            isSending = false
            val info = msg?.obj as Info?
            // 通知主视图更新
            successCallback?.onSuccess(info)
            EventBus.getInstance().post(LiveEvent(LiveEvent.SUCCESS))
        } else if (msg?.what == -233) {
            isSending = false
            ToastUtil.getInstance().showShortToastBottom("数据错误")
            EventBus.getInstance().post(LiveEvent(LiveEvent.FAIL))
        }
        return false
    }

    // the forms the promotion / info-node screens call
    fun restore(parent: ViewGroup?) = loadDrafts(parent)
    fun bindContentLayout(parent: ViewGroup?) = loadDrafts(parent)
    fun addLive(info: Info?, parent: ViewGroup?) = onLiveAdded(info, parent)
    fun sendLive(info: Info?, parent: ViewGroup?) = onLiveAdded(info, parent)
    fun cancelLive(info: Info?, parent: ViewGroup?) = deleteDraft(info, parent)
    fun complete(parent: ViewGroup?) = notifyAddSuccess(parent)

    fun loadDrafts(parent: ViewGroup?) {
        if (parent == null) {
            return
        }

        // When no rows come back, drafts is emptied but renderDrafts is not called, so parent
        // keeps whatever views and visibility it already had.
        val tableName = "tb_live_draft_new"
        val list = LocalDatabaseUtil.getLiveDrafts(database, tableName, session?.userToken)
        drafts.clear()
        if (list != null && list.size > 0) {
            drafts.addAll(list)
            val text = " addDrafts before $drafts"
            renderDrafts(parent)
        }
        val s2 = " addDrafts  after $drafts"
    }

    /**
     * 重新读取草稿并发布第一条
     */
    fun onLiveAdded(info: Info?, parent: ViewGroup?) {
        // A missing parent does nothing. A missing info hides the parent, if there is one.
        if (info == null || parent == null) {
            parent?.visibility = View.GONE
            return
        }
        // reloadDrafts keeps the old list when the table returns nothing, so the render and the
        // upload can still use drafts from before.
        reloadDrafts(parent)
        renderDrafts(parent)

        // 开始发布
        if (drafts.size != 0) {
            // This publishes the first stored draft. The info argument is only checked for null
            // and is not itself uploaded.
            startUpload(drafts[0])
        }

    }

    /**
     * 从数据库重新读取草稿, 无草稿时保留原数据
     */
    fun reloadDrafts(parent: ViewGroup) {
        val tableName = "tb_live_draft_new"
        // This is used by onLiveAdded, so an empty query there keeps the last known drafts
        // visible. The parent argument is not read.
        var list = LocalDatabaseUtil.getLiveDrafts(database, tableName, session?.userToken)
        if (list != null && list.size > 0) {
            drafts.clear()
            drafts.addAll(list)
        }
    }

    /**
     * 删除草稿
     */
    fun deleteDraft(info: Info?, parent: ViewGroup?) {
        if (info == null || parent == null) {
            return
        }
        // 删除数据表
        val s = "delete before" + drafts
        // A draft with id 0 has no row to delete, but the list is still reloaded and re-rendered.
        // An empty result hides the parent.
        if (info.id != 0) {
            val text = "delete  id = " + info.id + "  content =" + info.content
            LocalDatabaseUtil.deleteLiveDraft(database, info.id.toString()) // 删除数据库草稿
        }
        // 重新导入到drafts
        val tableName = "tb_live_draft_new"
        val list = LocalDatabaseUtil.getLiveDrafts(database, tableName, session?.userToken)
        drafts.clear()
        if (list != null && list.size > 0) {
            drafts.addAll(list)
        }
        val t2 = "delete after$drafts"
        renderDrafts(parent)
    }

    fun getInflater(): LayoutInflater? {
        return inflater
    }

    fun getSession(): UserSession? {
        return session
    }

    /**
     * 重新读取草稿并刷新视图
     */
    fun notifyAddSuccess(parent: ViewGroup?) {
        if (parent == null) {
            return
        }
        val tableName = "tb_live_draft_new"
        // Unlike loadDrafts, this always re-renders, so an empty table hides the parent.
        val list = LocalDatabaseUtil.getLiveDrafts(database, tableName, session?.userToken)
        drafts.clear()
        if (list != null && list.size > 0) {
            drafts.addAll(list)
        }
        val s1 = "notifyOnAddSuccess  list=" + drafts
        renderDrafts(parent)
    }
    

    private fun addDivider(parent: ViewGroup) {
        // The margin uses the dp15 dimension and requires a context. The final layout params give
        // a one-pixel-high, full-width bar with only a left margin.
        val spacing = context?.resources?.getDimension(R.dimen.dp15)?.toInt()!!
        val view = TextView(context)
        view.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.height = 0.1.toInt()
        view.setBackgroundResource(R.color.article_comment_divider_color)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = 1
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.setMargins(spacing, 0, 0, 0)
        view.layoutParams = params
        parent.addView(view)
    }

    private fun renderDrafts(parent: ViewGroup) {
        // With no drafts the parent is hidden and its old children and itemBindings are left in
        // place.
        if (drafts.size == 0) {
            parent.visibility = View.GONE
            return
        }

        // 父视图做清除工作
        parent.removeAllViews()
        parent.visibility = View.VISIBLE
        itemBindings.clear()

        // 子视图的数量最多3个
        val count: Int = drafts.size
        // No more than three items are built. With 5 drafts, views exist for drafts[0] to
        // drafts[2], and drafts[3] and drafts[4] stay only in the list.
        for (i in 0 until if (count > 3) 3 else count) {
            // The inflater must be set, so rendering after release throws.
            val binding: LiveAddLiveItemBinding = DataBindingUtil.inflate(inflater!!, R.layout.live_add_live_item, parent, false, ComponentSla())
            val viewModel = LiveItemViewModel(context, session)
            binding.viewModel = viewModel

            val info = drafts[i]
            val s = " produceView  i =" + i + "  content =" + info.content
            itemBindings.add(binding)
            bindItemView(i, true, info, parent, binding)
        }
    }

    /**
     * Context and database are kept. Later results from the pool thread find sendHandler null and
     * are dropped, and any method that renders will throw once inflater is null.
     */
    fun release() {
        inflater = null
        session = null
        drafts.clear()
        itemBindings.clear()
        sendPic = null
        sendHandler = null
        liveLogger = null
        successCallback = null
    }


}
