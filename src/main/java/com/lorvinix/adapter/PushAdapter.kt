/*
 * Shows a mixed list of MixtureModel rows in a RecyclerView. onCreateViewHolder picks a holder
 * class from the row's viewType, and onBindViewHolder feeds that holder the part of the row it
 * needs. The adapter passes itself to holders as their callback, so holder events come back here.
 * adapterInterface0 logs analytics, onBottomB shares, and onBottomD and onBottomF hand like and
 * collect clicks to MultifariousClickUtil together with messageHandler. A message with what == 1
 * on that handler reaches handleMessage and redraws the whole list.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderDiscloseRelateBinding
import com.zenvabex.app.databinding.ViewholderPromotionsListBinding
import com.zenvabex.app.databinding.ViewholderShaidanListBinding
import com.zenvabex.app.databinding.ViewholderShaidanRelateBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface
import com.mvc.info.Info
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAdArticle
import com.dalnelin.HolderAdLive
import com.dalnelin.HolderAnswerNew
import com.dalnelin.HolderArticleNew
import com.dalnelin.HolderDiscloseRelate
import com.dalnelin.HolderLiveNew
import com.dalnelin.HolderPromotionsStream
import com.dalnelin.HolderQuestionNew
import com.dalnelin.HolderShaiDanList
import com.dalnelin.HolderShaiDanRelate
import unnamed.BindingComponent

/**
 * 推送消息列表适配器
 */
class PushAdapter(context: Context?, list: List<MixtureModel>?) : BaseRecyclerViewAdapter1023<MixtureModel, Any>(context, list), Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface, BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>, HolderPromotionsStream.ClickInterface, BottomInterface {

    /**
     * Read once from ScreenHelper when the adapter is built. Most holder constructors and bind
     * calls below unwrap it with !!, so a null value makes those rows throw when created or bound.
     */
    private val picModel: PicModel? = ScreenHelper.picModel
    /**
     * Wraps this adapter as a Handler.Callback, so messages posted to it run handleMessage. It is
     * passed to every click utility call below.
     */
    private val messageHandler = WeakCallbackHandler(this)
    private val clickUtil: MultifariousClickUtil? = MultifariousClickUtil()

    /**
     * For "Custom0730", any2 carries a zero-based position and the event label is one-based. For
     * example, any2 = 2 logs "第3条". A null any2 becomes -1 and nothing is logged. Every other
     * type, "clickItem0731" included, does nothing.
     */
    override fun adapterInterface0(type: Any?, any1: Any?, any2: Any?) {
        if (type == "Custom0730") {
            val at = any2 as Int? ?: -1
            if (at == -1) {
                return
            }
            AnalyticsUtil.logEvent(R.string.push_list_clicked, "第" + (at + 1) + "条");
        } else if (type == "clickItem0731") {
            // 条目点击不做处理
        }
    }

    override fun dispatchParams(type: Any?, any1: Any?, any2: Any?) {

    }

    /**
     * Acts only when any1 equals "share". It reads the row at position and builds the share URL
     * from formModel.idString with a ".html" suffix. The description comes from gouMaiXinDe, and
     * an empty string is passed as the fourth TaskShare argument.
     */
    override fun onBottomB(position: Int, any1: Any?, any2: Any?) {
        if ("share" == any1) {
            val articleHtmlUtil = ArticleHtmlUtil(getContext())
            val mixtureModel = dataList?.get(position)
            val shareModel = mixtureModel?.formModel
            val url = "http://share.example/show/" + shareModel?.idString + ".html"

            val desc = shareModel?.gouMaiXinDe

            // The first original picture gets "-600" appended, so "a.jpg" becomes "a.jpg-600". With
            // no picture, no image is shared.
            val picUrl = shareModel?.listPicOrigin?.firstOrNull()?.plus("-600")

            val sharePresenter = SharePresenter(getContext())
            val taskShare = TaskShare(
                getContext(),
                articleHtmlUtil,
                desc,
                "",
                url,
                picUrl
            )
            sharePresenter.shareContent(taskShare)
        }
    }

    /**
     * Chooses by identity against the enum constants. ShaiDan goes to zan, Live goes to zanLive,
     * and any other value is ignored. Both calls receive dataList cast to MutableList, the value 1
     * (the same value handleMessage tests msg.what against) and messageHandler.
     */
    override fun onBottomD(position: Int, any1: Any?, any2: Any?) {
        val click = MultifariousClickUtil.TypeClick.ShaiDan
        if (any1 === click) {
            clickUtil?.zan(click, position, any1, any2, getContext()!!, dataList as MutableList<MixtureModel>, 1, messageHandler)
        } else {
            val click1 = MultifariousClickUtil.TypeClick.Live
            if (any1 === click1) {
                clickUtil?.zanLive(click1, position, any1, any2, getContext()!!, dataList as MutableList<MixtureModel>, 1, messageHandler)
            }
        }
    }

    /**
     * Same dispatch as onBottomD, but it routes to collect for ShaiDan and collectLive for Live.
     * Any other any1 is ignored.
     */
    override fun onBottomF(position: Int, any1: Any?, any2: Any?) {
        val click = MultifariousClickUtil.TypeClick.ShaiDan
        if (any1 === click) {
            clickUtil?.collect(click, position, any1, any2, getContext()!!, dataList as MutableList<MixtureModel>, 1, messageHandler)
        } else {
            val click1 = MultifariousClickUtil.TypeClick.Live
            if (any1 === click1) {
                clickUtil?.collectLive(click1, position, any1, any2, getContext()!!, dataList as MutableList<MixtureModel>, 1, messageHandler)
            }
        }
    }

    /**
     * Only what == 1 causes a full notifyDataSetChanged, and other messages are ignored. Returning
     * false tells Handler the message was not consumed, so the Handler's own handleMessage also
     * runs.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg?.what == 1) {
            notifyDataSetChanged();
        }
        return false
    }

    override fun onTagClick(tag: String?, position: Int, info: Info) {
    }

    override fun onDetailClick(tag: String?, position: Int, info: Info) {
    }

    /**
     * A null list or a position at or past its size binds nothing, so the holder keeps whatever it
     * showed before. Otherwise the branch is chosen by the holder's runtime class. Each branch
     * unwraps the field its holder needs (formModel, info or adModel) with !!, so a row whose
     * viewType does not match its filled field throws here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataList != null && position < dataList!!.size) {
            if (holder is HolderLiveNew) {
                holder.bindData(
                    dataList!![position].viewType,
                    this,
                    this,
                    dataList!![position].formModel!!,
                    picModel!!,
                    position
                )
            } else if (holder is HolderArticleNew) {
                // Article, question and answer holders take the whole MixtureModel, not just
                // formModel.
                holder.bindArticle(
                    this,
                    dataList!![position],
                    picModel!!,
                    position
                )
            } else if (holder is HolderPromotionsStream) {
                // Registers this adapter on the promotion holder twice, through
                // setAdapterInterface and as the second argument of setup, before bindPromotion.
                // This is how its events reach adapterInterface0 and the other callbacks.
                holder.setAdapterInterface(this)
                holder.setup(null, this)

                holder.bindPromotion(dataList!![position].info!!, dataList!![position].dataUrl, position)
            } else if (holder is HolderShaiDanRelate) {
                holder.bindData(
                    this,
                    this,
                    dataList!![position].formModel!!,
                    picModel!!,
                    position
                )
            } else if (holder is HolderShaiDanList) {
                holder.bindData(
                    this,
                    this,
                    dataList!![position].formModel!!,
                    picModel!!,
                    position
                )
            } else if (holder is HolderDiscloseRelate) {
                holder.bind(
                    this,
                    this,
                    dataList!![position].formModel!!,
                    picModel!!,
                    position
                )
            } else if (holder is HolderAdArticle) {
                // Ad holders get no listener when they are created, so it is set here on every
                // bind, along with type 15.
                holder.setAdapterListener(this)
                holder.setType(15)
                holder.bindAd(dataList!![position].adModel!!, position, "", "")
            } else if (holder is HolderAdLive) {
                holder.setAdapterListener(this)
                holder.setViewType(15)
                // Writes 15 into the row's own adModel, so the list item itself is changed, not
                // just the holder.
                dataList!![position].adModel!!.typeClass = 15
                holder.bindData(dataList!![position].adModel!!, position, "", "")
            } else if (holder is HolderQuestionNew) {
                holder.bindQuestion(
                    this,
                    dataList!![position],
                    picModel!!,
                    position
                )
            } else if (holder is HolderAnswerNew) {
                holder.bindData(
                    this,
                    dataList!![position],
                    picModel!!,
                    position
                )
            }
        }
    }

    /**
     * Maps viewType to a holder class. Both 204 and 218 build HolderLiveNew from the same live
     * layout. Types 205, 207, 208 and 209 inflate through DataBindingUtil with a new
     * BindingComponent each time. Any type not listed falls through to the base adapter.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            204 ->{
                val view = inflater?.inflate(
                    R.layout.viewholder_live,
                        viewGroup,
                        false
                    )
                HolderLiveNew(view!!, getContext(), picModel!!, this)
            }
            218 -> {
                val view = inflater?.inflate(
                    R.layout.viewholder_live,
                    viewGroup,
                    false
                )
                HolderLiveNew(view!!, getContext(), picModel!!, this)
            }
            203 -> {
                val view = inflater?.inflate(
                    R.layout.viewholder_article,
                    viewGroup,
                    false
                )
                HolderArticleNew(view!!, getContext(), picModel!!, this)
            }
            205 -> {
                val binding = DataBindingUtil.inflate<ViewholderPromotionsListBinding>(
                    inflater!!,
                    R.layout.viewholder_promotions_list,
                    viewGroup,
                    false, BindingComponent()
                )!!
                // The promotion holder is built with two nulls. Its callbacks are set later in
                // onBindViewHolder.
                HolderPromotionsStream(binding, getContext(), null, null)
            }
            207 -> {
                val binding = DataBindingUtil.inflate<ViewholderShaidanRelateBinding>(
                    inflater!!,
                    R.layout.viewholder_shaidan_relate,
                    viewGroup,
                    false,
                    BindingComponent()
                )!!
                HolderShaiDanRelate(binding, getContext(), picModel!!, this)
            }
            208 -> {
                val binding = DataBindingUtil.inflate<ViewholderDiscloseRelateBinding>(
                    inflater!!,
                    R.layout.viewholder_disclose_relate,
                    viewGroup,
                    false,
                    BindingComponent()
                )!!
                HolderDiscloseRelate(binding, getContext(), picModel!!, this)
            }
            209 -> {
                val binding = DataBindingUtil.inflate<ViewholderShaidanListBinding>(
                    inflater!!,
                    R.layout.viewholder_shaidan_list,
                    viewGroup,
                    false,
                    BindingComponent()
                )!!
                HolderShaiDanList(binding, getContext(), picModel!!, this)
            }
            214 ->{
                val view = inflater?.inflate(
                    R.layout.viewholder_question,
                    viewGroup,
                    false
                )
                // Question and answer holders get null instead of picModel at creation, although
                // their bind calls still require a non-null picModel.
                HolderQuestionNew(view!!, getContext(), null, this)
            }
            215 ->{
                val view = inflater?.inflate(
                    R.layout.viewholder_answer,
                    viewGroup,
                    false
                )
                HolderAnswerNew(view!!, getContext(), null, this)
            }
            169 -> {
                val inflate = inflater!!.inflate(
                    R.layout.item_ad_live,
                    viewGroup,
                    false
                )
                // Ad holders are built with nulls and an empty string. Their listener and type are
                // supplied in onBindViewHolder.
                HolderAdLive(inflate, getContext(), null, null, "")
            }
            168 -> {
                val inflate = inflater!!.inflate(
                    R.layout.item_feed_list_ad_article,
                    viewGroup,
                    false
                )
                HolderAdArticle(inflate, getContext(), null, null, "")
            }
            else -> super.onCreateViewHolder(viewGroup, viewType)
        }
    }
}
