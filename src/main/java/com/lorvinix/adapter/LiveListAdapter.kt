/*
 * Turns a list of Info rows into live-post rows and the two advert row kinds; any other view type
 * goes to BaseRecyclerViewAdapter1023. HolderLiveList reports like, collect and expand taps back
 * to this adapter. For likes and collects, the adapter calls the server on a background TaskRunner
 * thread and refreshes the row on the main looper. Each accepted result is saved in ZanCache under
 * the user token, and each bind of a live row first restores that saved state onto its Info.
 */
package com.lorvinix.adapter

import android.content.Context
import android.content.SharedPreferences
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderLiveListBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.mvc.widget.CircleTransform
import com.lorvinix.util.AppUtils
import com.lorvinix.util.BehaviorStatusUtil
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.LiveListFragment
import com.dalnelin.HolderAdArticle
import com.dalnelin.HolderAdLive
import com.dalnelin.HolderLiveList
import unnamed.TaskRunner

/**
 * The rows of a destination's live list (LiveListFragment): live posts (HolderLiveList), the
 * article and live adverts the parser puts between them (view types 168 / 169) and the base
 * adapter's placeholders (reload 172, no data 173 ...). Likes and collects go to the server from
 * here; the resulting state is kept in the screen's "share_live_zan" preferences (the zan cache)
 * and put back onto rows loaded again during this visit.
 */
class LiveListAdapter(private val helper: UserSession?, context: Context, list: List<Info>, zanSp: SharedPreferences) :
    BaseRecyclerViewAdapter1023<Info, String>(context, list), HolderLiveList.LiveCallBack, View.OnClickListener {

    /**
     * Like and collect state per user and live id, in BehaviorStatusUtil's key form
     * (Live + uid + id + isZan / Zan / isCollect).
     */
    class ZanCache(private val preferences: SharedPreferences) {
        /**
         * Writes all three values together, so a like update also rewrites the collect flag from
         * the Info passed in, and a collect update rewrites the like values. For uid "u1" and live
         * id "42" the keys are Liveu142isZan, Liveu142Zan and Liveu142isCollect. A missing live id
         * stores nothing.
         */
        fun update(uid: String?, liveId: String?, isZan: String?, zan: String?, isFav: String?) {
            if (liveId.isNullOrEmpty()) return
            val key = BehaviorStatusUtil.Type.Live.name + (uid ?: "") + liveId
            preferences.edit()
                .putString(key + "is" + BehaviorStatusUtil.Status.Zan.name, isZan)
                .putString(key + BehaviorStatusUtil.Status.Zan.name, zan)
                .putString(key + "is" + BehaviorStatusUtil.Status.Collect.name, isFav)
                .commit()
        }

        /**
         * Passes uid plus live id, the same string that update puts after the type name, so
         * restoreStatus looks up what update wrote; rows without a live id keep their own state.
         */
        fun restore(uid: String?, info: Info) {
            if (info.live_id.isNullOrEmpty()) return
            BehaviorStatusUtil().restoreStatus(preferences, BehaviorStatusUtil.Type.Live, (uid ?: "") + info.live_id, info)
        }
    }

    private val zanCache = ZanCache(zanSp)
    /**
     * Server answers arrive on TaskRunner threads; posting through this handler brings the row
     * refresh back to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val imageTransform = CircleTransform()
    private var listType = 0
    private var fid: String? = ""
    private var sortOrder: String? = ""

    fun getZanCache(): ZanCache = zanCache

    /** codeWhere: which list this is (the rows' statistics); fid: the destination; sortOrder: default / new. */
    fun setListParams(codeWhere: Int, fid: String?, sortOrder: String?) {
        this.listType = codeWhere
        this.fid = fid
        this.sortOrder = sortOrder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            94 -> {
                val binding: ViewholderLiveListBinding =
                    DataBindingUtil.inflate(inflater, R.layout.viewholder_live_list, parent, false)
                HolderLiveList(binding, context, this, this, inflater)
            }
            168 -> HolderAdArticle(inflater.inflate(R.layout.item_feed_list_ad_article, parent, false), context, null, null, "")
            169 -> HolderAdLive(inflater.inflate(R.layout.item_ad_live, parent, false), context, null, null, "")
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null dataList, or a position past its end, binds nothing.
        val info = dataList?.getOrNull(position) ?: return
        when (holder) {
            is HolderLiveList -> {
                // Restoring before bind and bindLiveInfo lets the holder draw the cached like and
                // collect state instead of what the list loaded.
                zanCache.restore(helper?.userToken, info)
                // position / 10 + 1 groups rows in tens: positions 0 to 9 give 1, and position 23
                // gives 3.
                holder.bind(listType, fid, imageTransform, position / 10 + 1,
                    LiveListFragment.sortNew == sortOrder, helper, "LiveListFragment")
                holder.bindLiveInfo(info, position, info)
            }
            is HolderAdArticle -> {
                // An advert row without an adModel is left unbound.
                val ad = info.adModel ?: return
                holder.setAdapterListener(adapterCallback)
                holder.bindAd(ad, position, "", "")
            }
            is HolderAdLive -> {
                val ad = info.adModel ?: return
                holder.setAdapterListener(adapterCallback)
                holder.bindData(ad, position, "", "")
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /** Like / unlike a live post; the server's answer decides the new state. */
    override fun onZanClick(info: Info, position: Int, zanImg: View) {
        val uid = helper?.userToken
        TaskRunner.newThread(true) {
            val result = AppUtils.getInstance().parseBaseStatus(helper?.dplService?.zanLive(info.live_id, uid))
            // Only a params1 of "1" changes anything; any other answer leaves the row and the
            // cache as they were. A params2 other than "0" counts as liked.
            if ("1".equals(result.params1, ignoreCase = true)) {
                val liked = !"0".equals(result.params2, ignoreCase = true)
                // The Info, the cache and the row are all updated inside this post, on the main
                // thread.
                mainHandler.post {
                    info.isZan = if (liked) "1" else "0"
                    info.zan = MultifariousClickUtil().adjustNumZan(info.zan, if (liked) 1 else 0)
                    zanCache.update(uid, info.live_id, info.isZan, info.zan, info.isFav)
                    notifyItemChanged(position)
                }
            }
        }
    }

    /** Collect / uncollect a live post ("1" in the answer = collected). */
    override fun onCollectClick(info: Info, position: Int, collectImg: View) {
        val uid = helper?.userToken
        TaskRunner.newThread(true) {
            val result = AppUtils.getInstance().parseBaseStatusWithMsg(helper?.dplService?.collectLive(info.live_id, uid, "live"))
            if ("1".equals(result.params1, ignoreCase = true)) {
                // A params2 of "1" means collected and anything else means uncollected; only the
                // row refresh is posted to the main thread.
                info.isFav = if ("1".equals(result.params2, ignoreCase = true)) "1" else "0"
                zanCache.update(uid, info.live_id, info.isZan, info.zan, info.isFav)
                mainHandler.post { notifyItemChanged(position) }
            }
        }
    }

    override fun onContentExpand(info: Info, position: Int) {
        // Rebinds just this row so the holder can redraw after its content expands.
        notifyItemChanged(position)
    }

    override fun clickZanHint(zan: View) {
    }

    override fun onClick(v: View?) {
    }
}
