/*
 * Drives a staggered-grid list for a live detail screen. onCreateViewHolder maps each view type
 * code to a holder class. onBindViewHolder finds the holder's class: most holders are forced to
 * span every column, while card holders share one column and receive spacing and picMargin.
 * Holders report events through dispatchParams. A "HolderLive2" event with a valid position opens
 * a LiveDetailActivity carrying an Info built from that item, and events that reach the end of the
 * method go on to adapterCallback. animPending is a one-shot flag: it is set through
 * updateAnimPending and cleared after the next HolderLivePics0 bind.
 */
package com.lorvinix.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderAdBannerBinding
import com.zenvabex.app.databinding.ViewholderBillboardListBinding
import com.zenvabex.app.databinding.ViewholderLiveHeadBinding
import com.zenvabex.app.databinding.ViewholderMore0Binding
import com.zenvabex.app.databinding.ViewholderTopTitleBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.util.FromPageTracker
import com.lorvinix.util.ScreenHelper
import com.lorvinix.view.LiveDetailActivity
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAdBanner
import com.dalnelin.HolderBillboardList0
import com.dalnelin.HolderBottomKong
import com.dalnelin.HolderLiveHead
import com.dalnelin.HolderLivePics0
import com.dalnelin.HolderLoadingZhanWei
import com.dalnelin.HolderMore0
import com.dalnelin.HolderReload
import com.dalnelin.HolderTopTitle
import com.dalnelin.card.HolderLive2
import com.dalnelin.card.HolderLiveGif
import com.dalnelin.video.HolderVideo0
import unnamed.BindingComponent

class LiveDetailAdapter(c: Context?, lis: List<LiveModel0>?, mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?)
    : BaseRecyclerViewAdapter1023<LiveModel0, Any>(c, lis), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {

    /**
     * Created on the first launch and then reused, with its target class and "info" extra written
     * again on each launch.
     */
    private var intent: Intent? = null
    private var picModel: PicModel?=null
    /**
     * Copied from picModel in init and used as the bottom spacer height when the host is not a
     * LiveDetailActivity.
     */
    var height = 0
    private var spacing = 0 //item间距
    private var picMargin = 0
    /**
     * Read by the next HolderLivePics0 bind as its refreshing state and then reset to false, so it
     * applies to one bind only.
     */
    var animPending = false
    fun updateAnimPending(pending: Boolean) {
        this.animPending = pending
    }
    /**
     * The same picModel instance is passed to HolderLive2, HolderLiveGif and HolderVideo0.
     */
    init {
        adapterCallback = mAdapterInterface
        picModel = ScreenHelper.livePicModel()
        height = picModel!!.height
        spacing = context!!.resources.getDimension(R.dimen.dp5).toInt()
        picMargin = context!!.resources.getDimension(R.dimen.livepicmarign0).toInt()
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchParams(obj0: Any?, obj1: Any?, obj2: Any?) {
        // obj0 acts as an event tag matched by its toString(). obj1 should be an Int position; if
        // the cast throws, pos stays -1.
        if (obj0 != null) {
            var pos = -1
            try {
                pos = obj1 as Int
            } catch (e: Exception) {
            }
            when (obj0.toString()) {
                "HolderLive2" -> {
                    // Returning here skips the adapterCallback forwarding below, so an invalid
                    // position produces no event at all.
                    if (pos == -1)
                        return
                    FromPageTracker().recordFrom(context)
                    val info = Info()
                    info.live_id = dataList?.get(pos)?.idString
                    info.position_ = pos
                    info.imgOrigin = dataList?.get(pos)?.imgOrigin
                    info.img0 = dataList?.get(pos)?.img0

                    //视频图片的大小，用于打开直播间，显示过度动画图片
                    info.widLivePic = dataList?.get(pos)!!.picWid
                    info.heiLivePic = dataList?.get(pos)!!.picHei
                    info.videoUrl = dataList?.get(pos)!!.videoUrl
                    if (intent == null)
                        intent = Intent()


                    // The activity launches only when context is a LiveDetailActivity; for any
                    // other host nothing starts, but the event is still forwarded.
                    intent?.setClass(context!!, LiveDetailActivity::class.java)
                    intent?.putExtra("info", info)
                    if (context is LiveDetailActivity) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // On Lollipop and later, obj2 must be the View used as the shared
                            // element, named by R.string.transkey0. A null obj2 returns before the
                            // launch and before forwarding.
                            if (obj2 == null)
                                return
                            val options00 = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    (context as LiveDetailActivity), obj2 as View, context!!.getString(R.string.transkey0))

                            (context as LiveDetailActivity).startActivityForResult(intent, 2015, options00.toBundle())
                        } else {
                            (context as LiveDetailActivity).startActivityForResult(intent, 2015)
                        }
                    }

                }
            }

        }

        // Reached for every tag other than "HolderLive2", and for a "HolderLive2" event that did
        // not return early.
        if (adapterCallback != null)
            adapterCallback!!.adapterInterface0(obj0, obj1, obj2)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch returns after handling its holder, so exactly one branch runs per bind.
        // Full-span layout params are set on every bind, not only when the holder is created.
        if (holder is HolderLivePics0) {
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp

            // refreshing takes animPending before bindModel runs, then the flag is cleared so
            // later binds of this holder do not see it.
            holder.init(0, 0, "")
            holder.refreshing = animPending
            holder.bindModel(dataList?.get(position))
            animPending = false
            return
        }
        if (holder is HolderLiveHead) {
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp
            holder.bindModel(dataList?.get(position), position)
            return
        }
        if (holder is HolderTopTitle) {//标题的VIEWHOLDER
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp

            // Title holders and the "more" holder both show the item's title, together with the
            // position.
            val titleStr = dataList?.get(position)?.title
            holder.showTitle(titleStr, position)
            return
        }
        if (holder is HolderMore0) {//更多
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp
            //文字
            val titleStr = dataList?.get(position)?.title
            holder.bindText(titleStr, position)
            return
        }
        if (holder is HolderBillboardList0) {
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp
            // The item's infoBillboard is passed along with its itemEnd flag and the position.
            holder.bindData(dataList?.get(position)?.infoBillboard, dataList?.get(position)?.itemEnd!!, position)
            return
        }
        // HolderLive2 and HolderLiveGif keep their default layout params, so each takes one column
        // instead of the full width.
        if (holder is HolderLive2) {
            holder.bindData(dataList?.get(position), position, spacing, picMargin)
            return
        }
        if (holder is HolderLiveGif) {
            holder.bindData(dataList?.get(position), position, spacing, picMargin)
            return
        }

        // Unlike the other card holders, video cards span all columns.
        if (holder is HolderVideo0) {
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.isFullSpan=true
            holder.itemView.layoutParams=lp

            holder.bindData(dataList?.get(position), position, spacing, picMargin)
            return
        }

        // The bottom spacer is dp100 tall on a gray background inside LiveDetailActivity, and
        // otherwise picModel's height on white. With no context it is left unchanged.
        if (holder is HolderBottomKong) {
            if (context == null)
                return

            if (context is LiveDetailActivity)
                holder.updateLayout(null, context!!.resources.getDimension(R.dimen.dp100).toInt(),
                        R.color.gray_f9f9f9, position)
            else
                holder.updateLayout(null, height, R.color.white, position)

            return
        }

        if (holder is HolderLoadingZhanWei) {//加载时占位，也是全屏
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp
            return
        }
        // The reload and ad holders use MATCH_PARENT for height too, while the other full-span
        // rows wrap their content.
        if (holder is HolderReload) {//重新加载，也是全屏
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp
            return
        }

        if (holder is HolderAdBanner) {// 广告变条，也是全屏
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp
            holder.bindAd("", position)
            return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each code builds one holder type. 250 and 251 both inflate viewholder_top_title into a
        // HolderTopTitle. The data-binding holders are inflated with a BindingComponent; the
        // others receive a plain inflated View.
        when (viewType) {
            0xAC -> {
                return HolderReload(inflater!!.inflate(R.layout.viewholder_reload, parent, false), context, null, this)
            }
            0xef -> {
                return HolderLive2(inflater!!.inflate(R.layout.viewholder_card0, parent, false)
                        , context, picModel, this)
            }
            256 -> {//占位
                return HolderLoadingZhanWei(inflater!!.inflate(R.layout.viewholder_loading_item0, parent, false))
            }
            248 -> {
                return HolderLivePics0(inflater!!.inflate(R.layout.viewholder_live_pics, parent, false)
                        , context, null, this)
            }
            249 -> {
                val binding = DataBindingUtil.inflate(inflater!!, R.layout.viewholder_live_head
                        , parent, false, BindingComponent()) as ViewholderLiveHeadBinding
                return HolderLiveHead(binding, context, null, this)
            }
            250 -> {//其它标题
                val binding = DataBindingUtil.inflate(inflater!!, R.layout.viewholder_top_title
                        , parent, false, BindingComponent()) as ViewholderTopTitleBinding
                return HolderTopTitle(binding, context, this)
            }
            251 -> {//其它标题
                val binding = DataBindingUtil.inflate(inflater!!, R.layout.viewholder_top_title
                        , parent, false, BindingComponent()) as ViewholderTopTitleBinding
                return HolderTopTitle(binding, context, this)
            }
            252 -> {//排行单
                val binding = DataBindingUtil.inflate(inflater!!, R.layout.viewholder_billboard_list
                        , parent, false, BindingComponent()) as ViewholderBillboardListBinding
                return HolderBillboardList0(binding, context, this)
            }
            253 -> {//更多
                val binding = DataBindingUtil.inflate(inflater!!, R.layout.viewholder_more0
                        , parent, false, BindingComponent()) as ViewholderMore0Binding
                return HolderMore0(binding, context, this)
            }
            254 -> {
                return HolderBottomKong(inflater!!.inflate(R.layout.viewholder_else_null, parent, false))
            }
            257 -> {
                return HolderLiveGif(inflater!!.inflate(R.layout.viewholder_live_gif0, parent, false), context, picModel, this)
            }
            258 -> {
                return HolderVideo0(inflater!!.inflate(R.layout.viewholder_video0, parent, false), context, picModel, this)
            }
            282->{
                val binding = DataBindingUtil.inflate(inflater!!, R.layout.viewholder_ad_banner
                        , parent, false, BindingComponent()) as ViewholderAdBannerBinding
                return HolderAdBanner(binding, context, this)
            }
        }
        // Any view type not listed above is passed on to BaseRecyclerViewAdapter1023.
        return super.onCreateViewHolder(parent, viewType)
    }
}
