/*
 * Keeps a comment list's like state in step with the server and builds two pieces of
 * comment-screen UI. onZanClick changes an item's like flag and count at once, stores the adapter
 * and list in fields, refreshes the adapter, then sends the request on a background task. The
 * reply comes back through handler, which restores the old flag and count unless the server
 * answers status 1 with msg 1 or -1. The header view is inflated through data binding at
 * construction, and later recoloured by sort or given a comment count. buildZanAvatars lays out a
 * row of liker avatars sized to the stored screen width.
 */
package com.lorvinix.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CommentHeadGuidanceBinding
import com.mvc.activity.PlLiveZanedUserActivity
import com.mvc.adapter.ArticleCommentListAdapter
import com.mvc.adapter.LiveCommentListAdapter
import com.mvc.adapter.LiveDetailRVAdapter
import com.mvc.info.Info
import com.mvc.util.HomeUtil
import com.mvc.widget.CircleTransform
import com.lorvinix.model.CommentModel
import com.lorvinix.view.PersionActivity
import com.lorvinix.viewmodel.CommentSortViewModel
import com.squareup.picasso.Picasso
import org.json.JSONObject
import unnamed.GuideApi
import unnamed.LiveItemEntity
import unnamed.TaskRunner

/**
 * T is the list adapter and M the list element type. notifyAdapterChanged and the like helpers act
 * only on the concrete types they test for and leave any other type unchanged. The Handler inside
 * uses the no-argument constructor, so an instance must be built on a thread with a Looper, and
 * replies are handled on that thread.
 */
class CommentGuidanceUtil<T,M> constructor(private val context: Context) {
    private var toast: Toast? = null
    /**
     * Set by onZanClick and read when a reply arrives. Each click overwrites both, so a late reply
     * for an earlier click is applied to whatever adapter and list the latest click stored.
     */
    private var adapter: T? = null
    private var dataList: List<M>? = null

    var zanEnabled = false
    /** Whether the sort head is on the comment list (set by the list screen). */
    var isHeaderAdded = false
    val titleText = "进入有内容的评论列表"
    val hotText = "点击按热度"
    val timeText = "点击按时间"
    /**
     * Receives the Bundle sent by onZanClick's background task: s is the raw reply, p the
     * position, iz the like flag before the click and zans the count before the click. Every
     * failure path writes iz and zans back, undoing the early change.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                val s = msg?.data?.getString("s")
                // getInt gives 0 for a missing key, so the throw only fires with no Bundle; the
                // outer catch then drops the message without touching the list.
                val p = msg?.data?.getInt("p") ?: throw NullPointerException()
                val iz = msg?.data?.getString("iz")
                val orglike = msg?.data?.getString("zans")
                val log = StringBuffer(" s = ")
                log.append(s)
                // An absent, empty or "null" reply counts as failure, so the item goes back to its
                // pre-click flag and count.
                if (s == null || "" == s || "null".equals(s, ignoreCase = true)) {
                    setLikeStatus(dataList,p,iz)
                    applyZanCount(dataList,p,originalKey,orglike)
                    notifyAdapterChanged()
                } else {
                    try {
                        val obj = JSONObject(s)
                        val status = obj.optString("status")
                        // This local msg shadows the Message parameter and holds the server's
                        // text, which the toast below shows.
                        val msg = obj.optString("msg")
                        // Status 1 with msg 1 or -1 keeps the early change; any other pair shows
                        // the server text and reverts.
                        if ("1".equals(status, ignoreCase = true) && "1".equals(msg, ignoreCase = true)) {
                            // no-op
                        } else if ("1".equals(status, ignoreCase = true) && "-1".equals(msg, ignoreCase = true)) {
                            // no-op
                        } else {
                            ToastUtil.getInstance().showShortToastBottom(msg)
                            setLikeStatus(dataList,p,iz)
                            applyZanCount(dataList,p,originalKey,orglike)
                            notifyAdapterChanged()
                        }
                    } catch (e: Exception) {
                        setLikeStatus(dataList,p,iz)
                        applyZanCount(dataList,p,originalKey,orglike)
                        notifyAdapterChanged()
                    }

                }
            } catch (e: Exception) {
                // no-op
            }

        }
    }
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * inflateBinding reads inflater, so inflater must stay declared above this property. binding
     * is still null while this initializer runs, so the layout is inflated here.
     */
    private var binding: CommentHeadGuidanceBinding? = inflateBinding()
    private var headView: View? = null

    /**
     * Runs after headView's initializer above. If that initializer came later, it would reset
     * headView to null after ensureHeadView had set it.
     */
    init {
        headView = ensureHeadView()
        binding?.viewModel = CommentSortViewModel(context, UserSession(context))
    }
    private fun inflateBinding() :CommentHeadGuidanceBinding?{
       if (binding == null) {
           binding = DataBindingUtil.inflate(inflater, R.layout.comment_head_guidance, null, false)
       }
       return binding
    }
    /**
     * Only the four adapter classes tested below are refreshed; a null or other adapter is
     * skipped.
     */
    private fun notifyAdapterChanged() {
        if(adapter==null)return
        if (adapter is LiveCommentListAdapter) {
            (adapter as LiveCommentListAdapter).notifyDataSetChanged()
        } else if (adapter is ArticleCommentListAdapter) {
            (adapter as ArticleCommentListAdapter).notifyDataSetChanged()
        } else if (adapter is LiveDetailRVAdapter) {
            (adapter as LiveDetailRVAdapter).notifyDataSetChanged()
        } else if (adapter is com.lorvinix.adapter.CommentListAdapter) {
            (adapter as com.lorvinix.adapter.CommentListAdapter).notifyDataSetChanged()
        }

    }

    /**
     * Writes the like flag into whichever model class the element at p is. A null list matches no
     * branch, but an out-of-range p throws IndexOutOfBoundsException, which the handler's catch
     * absorbs.
     */
    private fun setLikeStatus(list: List<M>?, p: Int, status: String?) {
        when(list?.get(p)){
            is Info ->{
                val item = list?.get(p) as Info
                item.isZan = status
            }
            is LiveItemEntity ->{
                val item = list?.get(p) as LiveItemEntity
                item.info.isZan = status
            }
            is CommentModel ->{
                val item = list?.get(p) as CommentModel
                item.statusZan = status
            }

        }
    }

    /**
     * 更新组件数据
     */
    private fun applyZanCount(list: List<M>?, p: Int, modify: String?,zanOriginal: String?) {
        // Reads the current count text from the item, applies modify and writes the result back to
        // the same field. For example, "3" with addKey becomes "4", "1" with reduceKey becomes ""
        // because zero or below shows blank, and originalKey copies zanOriginal unchanged. An
        // unknown modify writes back the text it read.
        var zanContent: String? = ""
        var zan: String? = ""
        when(list?.get(p)){
            is Info ->{
                val item = list?.get(p) as Info
                zanContent = item.zan
            }
            is LiveItemEntity ->{
                val item = list?.get(p) as LiveItemEntity
                zanContent = item.info.zan
            }
            is CommentModel ->{
                val item = list?.get(p) as CommentModel
                zanContent = item.numZan
            }
        }
        var zanInt = 0
        // An absent, empty or "null" count is taken as 0, so addKey on it gives "1". Other
        // non-numeric text makes parseInt throw NumberFormatException.
        if (zanContent == null || "" == zanContent || "null".equals(zanContent, ignoreCase = true)) {
            zanInt = 0
        } else {
            zanInt = Integer.parseInt(zanContent)
        }
        if (modify == addKey) {
            zanInt += 1
            zan = zanInt.toString()
        } else if (modify == reduceKey) {
            zanInt -= 1
            if (zanInt > 0) {
                zan = zanInt.toString()
            } else {
                zan = ""
            }
        } else if(modify== originalKey){
            zan = zanOriginal
        } else {
            zan = zanContent
        }
        when(list?.get(p)){
            is Info ->{
                val item = list?.get(p) as Info
                item.zan = zan
            }
            is LiveItemEntity ->{
                val item = list?.get(p) as LiveItemEntity
                item.info.zan = zan
            }
            is CommentModel ->{
                val item = list?.get(p) as CommentModel
                item.numZan = zan
            }
        }
    }

    /**
     * 构建评论头像点赞显示布局的公共方法
     *
     * @param zanList     点赞列表数据
     * @param context     Activity 引用
     * @param sp          SharedPreferences
     * @param classify    点赞类型，传给点赞用户列表页
     * @param liveId      直播id
     * @return View       已组装好点赞区域的 LinearLayout 视图
     */
    fun <N> buildZanAvatars(zanList:List<N>,context: Context, sp:SharedPreferences,
                             classify:String? , liveId:String? ): View? {
        // phone_wid_origin is read as the row width in pixels. When it is unset, the default of 1
        // makes zanCount 0 or below, so the first entry already becomes the "•••" button and no
        // count label is shown.
        val wid_origin = sp.getInt("phone_wid_origin", 1)
        val marginMM = (context.resources.getDimension(R.dimen.dp11)).toInt()
        val phoneScreenMM =(context.resources.getDimension(R.dimen.dp15)).toInt()
        val zanW_head =(context.resources.getDimension(R.dimen.dp30)).toInt()

        // Number of avatar-plus-right-margin slots that fit between the side paddings, less 10 px,
        // with integer division dropping the rest. With a 1080 px width, 45 px padding, 33 px
        // margin and 90 px avatars: (1080 - 90 - 10) / 123 = 7.
        val zanCount = (wid_origin - 2 * phoneScreenMM - 10) / (zanW_head + marginMM)

        val zanLayoutFirst = LinearLayout(context)
        zanLayoutFirst.setPadding( phoneScreenMM,    phoneScreenMM,    phoneScreenMM,    phoneScreenMM)
        zanLayoutFirst.orientation = LinearLayout.HORIZONTAL

        // One Intent is shared by every click listener in the row, so extras put by an earlier
        // click remain on it for later ones.
        var intent: Intent = Intent()

        // Index zanCount - 1 gets the "•••" button, which opens the full liker list and ends the
        // loop. Entries that are not Info still take up an index but draw nothing.
        for (i in zanList.indices){
            if (i < zanCount - 1) {
                if(zanList[i] is Info) {
                    val info: Info = zanList[i] as Info
                    val headUrl = info.avatarurl
                    val zanHead = ImageView(context)
                    zanHead.setBackgroundResource(R.drawable.circle_gray)
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    lp.width = zanW_head
                    lp.height = zanW_head
                    lp.setMargins(0, 0, marginMM, 0)
                    lp.gravity = Gravity.CENTER_VERTICAL
                    zanHead.layoutParams = lp
                    Picasso.with(context).load(headUrl).transform(CircleTransform())
                            .fit().into(zanHead)
                    // Opens the profile screen with a new Info holding only the liker's uid and
                    // flag.
                    zanHead.setOnClickListener {
                        // 点击头像进入个人页
                        val v_info = Info()
                        intent.setClass(context, PersionActivity()::class.java)
                        v_info.uid =(zanList[i] as Info).uid
                        v_info.flag = "是"
                        intent.putExtra("info", v_info)
                        context.startActivity(intent)
                    }
                    zanLayoutFirst.addView(zanHead)
                }
            } else {
                val zanTvPoint = TextView(context)
                zanTvPoint.setBackgroundResource(R.drawable.circle_gray)
                zanTvPoint.width = zanW_head
                zanTvPoint.height = zanW_head
                zanTvPoint.text = "•••"
                zanTvPoint.gravity = Gravity.CENTER
                zanTvPoint.setTextColor(ContextCompat.getColor(context, R.color.destination_999999))
                // Passes liveId, classify and code 43 to the liker list screen.
                zanTvPoint.setOnClickListener {
                    intent.putExtra("live_id", liveId)
                    intent.putExtra("codeActivity", 43)
                    intent.putExtra("classify", classify)
                    intent.setClass(context, PlLiveZanedUserActivity::class.java)
                    context.startActivity(intent)
                }
                zanLayoutFirst.addView(zanTvPoint)
                break
            }
        }

        // The count label appears only when every entry fit as an avatar. With zanCount 7 that
        // means at most 6 entries.
        if (zanList.size <= zanCount - 1) {
            val zanTvCount = TextView(context)
            zanTvCount.width = zanW_head
            zanTvCount.height = zanW_head
            zanTvCount.text = zanList.size.toString()+"赞"
            zanTvCount.gravity = Gravity.CENTER_VERTICAL
            zanTvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            zanTvCount.setTextColor(ContextCompat.getColor(context, R.color.destination_999999))

            zanLayoutFirst.addView(zanTvCount)
        }

        // Divider under the row; its actual height is the 1 px in the layout params set below,
        // inset on the left by the row padding.
        val line = TextView(context)
        line.width = LinearLayout.LayoutParams.MATCH_PARENT
        line.height = 0.1.toInt()
        line.setBackgroundResource(R.color.article_comment_divider_color)
        var lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.height = 1
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp.setMargins(phoneScreenMM, 0, 0, 0)
        line.layoutParams = lp
        val zanLayout = LinearLayout(context)
        zanLayout.setPadding(0, 0, 0, 0)
        zanLayout.orientation = LinearLayout.VERTICAL
        // Setting a click listener makes the outer layout clickable, so taps on its empty area are
        // consumed here.
        zanLayout.setOnClickListener { }
        zanLayout.addView(zanLayoutFirst)
        zanLayout.addView(line)
        return zanLayout
    }

    /**
     * Returns 20 identical Info entries as a non-null list, although the return type allows null.
     */
    fun createSampleInfoList(): List<Info>? {
        val list = mutableListOf<Info>()

        val info = Info()

        for (i in 0..19) {
            list.add(Info().apply {
                avatarurl = "http://bbs.community.example/uc_server/data/avatar/000/34/60/78_avatar_middle.jpg"
                uid = "346078"
            })
        }
        return list
    }
    /**
     * Passes the Comment_list_action string with dodo and liveID to HomeUtil.logPropertyWithId; a
     * null context gives a null label.
     */
    fun openCommentAction(context: Context?, dodo: String?, liveID: String?) {
        val glss_guide = context?.resources?.getString(R.string.Comment_list_action)
        HomeUtil.logPropertyWithId(context, dodo, glss_guide, liveID)
    }

    /**
     * Applies the like change before the server answers. haveZan "1" turns the icon white and the
     * count grey, sets the flag to "0" and lowers the count; any other value does the reverse. zan
     * is the count before the click and only travels to the handler for a revert. The request then
     * runs through TaskRunner and posts its reply, the old flag and count, and the position to
     * handler.
     */
    fun onZanClick(adapter: T?,dataList: List<M>?,
                   api: GuideApi?, classify: String?, liveID: String?,id:String?, haveZan: String?, zan:String?,
                   position: Int,  itemView: View) {
        if ("1".equals(haveZan, ignoreCase = true)) {//1代表已点赞
            itemView.findViewById<View>(R.id.img_aci_zan).setBackgroundResource(R.drawable.pl_zan_white)
            val count = itemView.findViewById<View>(R.id.tv_aci_zanNum) as TextView
            count.setTextColor(ContextCompat.getColor(context, R.color.destination_999999))
            setLikeStatus(dataList, position, "0")
            applyZanCount(dataList, position, reduceKey,zan)
        } else {
            itemView.findViewById<View>(R.id.img_aci_zan).setBackgroundResource(R.drawable.pl_zan_blue)
            val count = itemView.findViewById<View>(R.id.tv_aci_zanNum) as TextView
            count.setTextColor(ContextCompat.getColor(context, R.color.blue_27a0c9))
            setLikeStatus(dataList, position, "1")
            applyZanCount(dataList, position, addKey,zan)
        }
        // Stored for the handler, which has no other way to reach the list when the reply comes
        // back.
        this.adapter = adapter
        this.dataList =dataList
        notifyAdapterChanged()

        TaskRunner.newThread(true,false) {
            var s: String? = null
            // Lazy, MapCmt and MapZdy send add or del based on the old flag; MapZdy differs from
            // MapCmt only by the "1" first argument. Any other classify, ARTICLE and LIVE
            // included, goes to zanComments with classify passed through and no add/del.
            if (classify == Classify.Lazy.name) {
                var url_type = "add"
                if ("1" == haveZan) {
                    url_type = "del"
                }
                s = api?.likeLazyBagComment(id, liveID, url_type)
            } else if (classify == Classify.MapCmt.name) {
                var url_type = "add"
                if ("1" == haveZan) {
                    url_type = "del"
                }
                s = api?.zanPlayMapComment("", id, liveID, url_type)
            } else if (classify == Classify.MapZdy.name) {
                var url_type = "add"
                if ("1" == haveZan) {
                    url_type = "del"
                }
                s = api?.zanPlayMapComment("1", id, liveID, url_type)
            } else {
                s = api?.zanComments(id, liveID, classify)
            }
            val data: Bundle = Bundle()
            data.putString("s", s)
            data.putString("iz", haveZan)
            data.putString("zans", zan)
            data.putInt("p", position)
            // A null api leaves s null, which the handler treats as failure and reverts.
            val msg: Message = Message()
            msg.data = data
            handler.sendMessage(msg)
        }
    }
    /**
     * Lazily returns the binding's root view; init calls it first, and later calls return the same
     * view.
     */
    fun ensureHeadView(): View? {
        if (headView == null) {
            headView = binding?.root
        }
        return headView
    }

    /** The sort the head has chosen ("time" or "attraction"). */
    fun getCurrentSortText(): String? = binding?.viewModel?.currentSort

    /**
     * Compares the view model's current sort with its two sort values. Time makes guideAction blue
     * and guideText dark, attraction swaps them, and any other value leaves both colours as they
     * were.
     */
    fun updateTextColors() {
        var currentSort = binding?.viewModel?.currentSort
        var timeSort = binding?.viewModel?.timeSort
        var attractionSort = binding?.viewModel?.attractionSort
        if(currentSort==timeSort){
            binding?.guideAction?.setTextColor(
                ContextCompat.getColor(
                    context, R.color.blue_27a0c9
                )
            )
            binding?.guideText?.setTextColor(
                ContextCompat.getColor(
                    context, R.color.black_474747
                )
            )
        }else if(currentSort==attractionSort){
            binding?.guideAction?.setTextColor(
                ContextCompat.getColor(
                    context, R.color.black_474747
                )
            )
            binding?.guideText?.setTextColor(
                ContextCompat.getColor(
                    context, R.color.blue_27a0c9
                )
            )
        }
    }

    /**
     * Formats the comment_g_num string with gtotal into tv_chg_commentNum. With no head view or no
     * such child, the cast yields null and nothing is set.
     */
    fun updateCommentCount(gtotal:String?) {
        val titleFormat = context.getString(R.string.comment_g_num)
        val title = String.format(titleFormat, gtotal)
        val tvCommentNum = headView?.findViewById<View>(R.id.tv_chg_commentNum) as TextView?
        tvCommentNum?.text = title
    }

    /**
     * 评论点赞所属的模块类型
     */
    enum class Classify(type: Int) {
        /**
         * onZanClick matches its classify argument against these entry names through name, so
         * renaming an entry changes which request is sent.
         */
        ARTICLE(0),//走文章评论逻辑
        LIVE(1),//走直播评论逻辑
        Lazy(2),//走懒人主题评论逻辑
        MapCmt(3),//走玩图地图评论逻辑
        MapZdy(4),//走玩图自定义地评论逻辑
    }
    /**
     * Markers passed as applyZanCount's modify and compared with ==. They are var, so changing one
     * at runtime changes which branch matches, including the revert path in handler.
     */
    companion object {
        /**
         * 点赞加一的内容
         */
        var addKey = "add"
        /**
         * 取消点赞减一的内容
         */
        var reduceKey = "reduce"

        /**
         * 原始数据模式
         */
        var originalKey = "original"
    }
}
