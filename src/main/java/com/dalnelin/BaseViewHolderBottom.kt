/*
 * Binds the shared bottom action bar of a list row from one of several model types: like count and
 * state, collect state and comment count. findViews must run first, because every bind method
 * writes to the view fields it fills and skips any that are still null. Each bind method follows
 * the same rules: a count of exactly "0" is shown as empty text, any other count is shown as is,
 * and a status of "1" selects the highlighted icon and blue text. The methods differ in which
 * parts they touch and which drawables and colors they use.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.info.Info
import com.lorvinix.model.FormModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel

abstract class BaseViewHolderBottom<M, N> : BaseViewHolderWithUser<M, N> {
    var tvShare: TextView? = null
    var llCollect: LinearLayout? = null
    var imgCollect: ImageView? = null
    var tvCollect: TextView? = null
    var llComment: LinearLayout? = null
    var imgComment: ImageView? = null
    var tvComment: TextView? = null
    var llZan: LinearLayout? = null
    var imgZan: ImageView? = null
    var tvZan: TextView? = null

    /**
     * Every constructor only forwards to BaseViewHolderWithUser, and none of them calls findViews.
     */
    constructor(itemView: View) : super(itemView) {}
    constructor(bind: ViewDataBinding, context: Context?, holderListener: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : super(bind, context, holderListener) {}
    constructor(bind: ViewDataBinding, context: Context?, picModel: PicModel?, holderListener: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : super(bind, context, picModel, holderListener) {}
    constructor(itemView: View, context: Context?, picModel: PicModel?, holderListener: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : super(itemView, context, picModel, holderListener) {}

    fun findViews() {
        // Each lookup casts with as T?, so an id missing from the layout leaves the field null,
        // while a view of another type throws ClassCastException.
        tvShare = itemView?.findViewById(R.id.tvInclShare) as TextView?
        llCollect = itemView?.findViewById(R.id.llInclCollect) as LinearLayout?
        imgCollect = itemView?.findViewById(R.id.imgInclCollect) as ImageView?
        tvCollect = itemView?.findViewById(R.id.tvInclCollect) as TextView?
        llComment = itemView?.findViewById(R.id.llInclComment) as LinearLayout?
        imgComment = itemView?.findViewById(R.id.imgInclComment) as ImageView?
        tvComment = itemView?.findViewById(R.id.tvInclComment) as TextView?
        llZan = itemView?.findViewById(R.id.llInclZan) as LinearLayout?
        imgZan = itemView?.findViewById(R.id.imgInclZan) as ImageView?
        tvZan = itemView?.findViewById(R.id.tvInclZan) as TextView?
    }

    /**
     * Updates like count, like state, collect state and comment count. For example, numZan "0"
     * clears tvZan, "12" shows "12", and "00" shows "00", because only an exact match to "0"
     * (ignoring case) counts as zero.
     */
    fun bindForm(formModel: FormModel) {
        //赞数
        if ("0".equals(formModel.numZan, true)) {
            tvZan?.text = ""
        } else {
            tvZan?.text = formModel.numZan
        }
        //赞状态
        if ("1".equals(formModel.statusZan, true)) {
            imgZan?.setImageResource(R.drawable.sda_list_zan_blue)
            // context!! throws NullPointerException if no context was supplied, so binding needs a
            // holder built with a non-null context.
            tvZan?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
        } else {
            imgZan?.setImageResource(R.drawable.sda_list_zan_gray)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.c383838))
        }
        //收藏状态
        if ("1".equals(formModel.statusCollect, true)) {
            // Any statusCollect other than "1", including null, falls to the gray icon.
            imgCollect?.setImageResource(R.drawable.sda_list_collect_yellow)
        }else{
            imgCollect?.setImageResource(R.drawable.sda_list_collect_gray)
        }
        //评论数
        if ("0".equals(formModel.numComment, true)) {
            tvComment?.text = ""
        } else {
            tvComment?.text = formModel.numComment
        }
    }

    /**
     * Applies the same rules as bindForm, but uses the live drawables and gray_666666 for the
     * unliked count color.
     */
    fun bindLiveForm(formModel: FormModel) {
        //赞数
        if ("0".equals(formModel.numZan, true)) {
            tvZan?.text = ""
        } else {
            tvZan?.text = formModel.numZan
        }
        //赞状态
        if ("1".equals(formModel.statusZan, true)) {
            imgZan?.setImageResource(R.drawable.live_zaned_0714)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
        } else {
            imgZan?.setImageResource(R.drawable.live_zan_0714)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.gray_666666))
        }
        //收藏状态
        if ("1".equals(formModel.statusCollect, true)) {
            imgCollect?.setImageResource(R.drawable.live_collected_0714)
        }else{
            imgCollect?.setImageResource(R.drawable.live_collect_0714)
        }
        //评论数
        if ("0".equals(formModel.numComment, true)) {
            tvComment?.text = ""
        } else {
            tvComment?.text = formModel.numComment
        }
    }

    /**
     * Reads Info.zan and Info.isZan and updates only the like views; the collect and comment views
     * keep whatever an earlier bind on this holder left in them.
     */
    fun bindInfo(info: Info) {
        //赞数
        if ("0".equals(info.zan, true)) {
            tvZan?.text = ""
        } else {
            tvZan?.text = info.zan
        }
        //赞状态
        if ("1".equals(info.isZan, true)) {
            imgZan?.setImageResource(R.drawable.zan_blue1219)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
        } else {
            imgZan?.setImageResource(R.drawable.zan_gray1219)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.c757575))
        }
    }

    /**
     * Works like bindForm with the 910 drawables and c757575, but leaves the collect icon
     * untouched, so it keeps whatever was last set on this holder.
     */
    fun bindFormAlt(formModel: FormModel) {
        //赞数
        if ("0".equals(formModel.numZan, true)) {
            tvZan?.text = ""
        } else {
            tvZan?.text = formModel.numZan
        }
        //赞状态
        if ("1".equals(formModel.statusZan, true)) {
            imgZan?.setImageResource(R.drawable.zan_blue910)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
        } else {
            imgZan?.setImageResource(R.drawable.zan_gray910)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.c757575))
        }
        //评论数
        if ("0".equals(formModel.numComment, true)) {
            tvComment?.text = ""
        } else {
            tvComment?.text = formModel.numComment
        }
    }

    /**
     * Applies the same like rules to a LiveModel0 with the 1219 drawables that bindInfo uses; the
     * comment and collect views are not changed.
     */
    fun bindLiveModel(liveModel: LiveModel0) {
        //赞数
        if ("0".equals(liveModel.numZan, true)) {
            tvZan?.text = ""
        } else {
            tvZan?.text = liveModel.numZan
        }
        //赞状态
        if ("1".equals(liveModel.statusZan, true)) {
            imgZan?.setImageResource(R.drawable.zan_blue1219)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.blue_27a0c9))
        } else {
            imgZan?.setImageResource(R.drawable.zan_gray1219)
            tvZan?.setTextColor(context!!.resources.getColor(R.color.c757575))
        }
    }


}
