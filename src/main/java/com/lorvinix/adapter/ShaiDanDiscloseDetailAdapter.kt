/*
 * Drives the RecyclerView of a detail screen that shows a post body with related posts, banners,
 * ads and promotion rows, all held as MixtureModel items in dataList. onCreateViewHolder turns a
 * numeric view type into a holder, and onBindViewHolder picks the fields to bind by checking the
 * holder's class. Holders report clicks back through this adapter's interface methods. Those
 * clicks either call the hosting activity's viewModel or pass the mutable dataList and
 * clickCallback to MultifariousClickUtil. handleMessage reacts to message code 1 by redrawing the
 * list and the bottom views, and context is cast to ShaiDanDiscloseDetailActivity throughout, so
 * the adapter must be built with that activity.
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
import com.zenvabex.app.databinding.ViewholderShaidanHead0Binding
import com.zenvabex.app.databinding.ViewholderShaidanHeadBinding
import com.zenvabex.app.databinding.ViewholderShaidanRelateBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.callback.BottomInterface
import com.mvc.info.Info
import com.mvc.tag.Tag0
import com.mvc.tag.TagView6
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAdArticle
import com.dalnelin.HolderAdLive
import com.dalnelin.HolderBanner0
import com.dalnelin.HolderDiscloseRelate
import com.dalnelin.HolderPromotionsStream
import com.dalnelin.HolderShaiDanHead
import com.dalnelin.HolderShaiDanHead0
import com.dalnelin.HolderShaiDanRelate
import com.dalnelin.HolderXiangGuanTop
import unnamed.BindingComponent

/**
 * 这是一个秀单详情和 一个名单详情页的适配器
 *
 *  */
class ShaiDanDiscloseDetailAdapter : BaseRecyclerViewAdapter1023<MixtureModel, Any>, BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>, BottomInterface, HolderPromotionsStream.ClickInterface, BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback {

    /**
     * 这是标签的状态
     */
    var tagStatusList: MutableList<Tag0> = ArrayList()

    /**
     * 回调到本适配器的消息处理器
     */
    var dataHelper: WeakCallbackHandler? = null

    /**
     * 秀单列表下面的各种图片
     */
    private val picModel: PicModel? = ScreenHelper.getListPicModel()

    /**
     * 正文头部的图片
     */
    private val headPicModel: PicModel? = ScreenHelper.headPicModel

    /**
     * 是一个点击的工具类对象
     */
    private val clickUtil: MultifariousClickUtil?

    /**
     * 这个地方必须小心泄漏
     */
    private val clickCallback: WeakCallbackHandler

    /**
     * Both handlers take this adapter as their Handler.Callback, so messages sent to them reach
     * handleMessage. tagStatusList then gets a new mutable copy of the statuses built by a
     * TagView6 on this context, and every HolderShaiDanHead0 bind receives that same list
     * instance.
     */
    constructor(context: Context, data: List<MixtureModel>?) : super(context, data) {
        dataHelper = WeakCallbackHandler(this)
        clickUtil = MultifariousClickUtil()
        clickCallback = WeakCallbackHandler(this)
        tagStatusList.clear()
        val tagView = TagView6(this.context)
        tagStatusList = tagView.createTagStatus().toMutableList()
    }


    /**
     * Only the "closeAd" key is handled, and value must be an Int position or the cast throws.
     * Removing the item and then calling notifyDataSetChanged rebinds every row. For example,
     * after closing the ad at position 3, the item that was at 4 is bound again at 3 with its new
     * index.
     */
    override fun dispatchParams(key: Any?, value: Any?, extra: Any?) {
        if (key == "closeAd") {
            val position = value as Int
            (dataList as MutableList<MixtureModel>?)?.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Keys sent by holders: "keyboradclose" pauses the viewModel, "closetips" records when the tip
     * was dismissed, and "dialogfeedback" shows the loading dialog. Any other key does nothing.
     */
    override fun adapterInterface0(key: Any?, value: Any?, extra: Any?) {
        if (key == "keyboradclose") {
            (context as ShaiDanDiscloseDetailActivity).viewModel?.onPause()
        } else if (key == "closetips") {
            // The close time is stored in milliseconds under "tipsclosetime0806" in the private
            // "spdq0708" preferences. commit writes synchronously on the calling thread.
            val sharedPreferences = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            edit.putLong("tipsclosetime0806", System.currentTimeMillis())
            edit.commit()
        } else if (key == "dialogfeedback") {
            (context as ShaiDanDiscloseDetailActivity).viewModel?.showLoadingDialog()
        }
    }

    /** onBottomB under the name the detail screen calls it (share, cancel follow). */
    fun performAction(position: Int, key: Any?, value: Any?) = onBottomB(position, key, value)

    /**
     * 这里面是响应了点击的事件
     */
    override fun onBottomB(position: Int, key: Any?, value: Any?) {
        // Apart from "comment" and "share", keys are compared with the text of string resources,
        // so a holder must send exactly that resource text. The follow branch applies !! to
        // checkLoginAndRegister, so a null viewModel or helper throws there instead of skipping.
        // Only the follow branch is gated on login; the unfollow branch calls concern directly.
        if (key == "comment") {
            /**
             * 此处是为了点击弹出输入框，输入评论的内容
             */
            (context as ShaiDanDiscloseDetailActivity).viewModel?.showCommentInput()
        } else if (key == context!!.getString(R.string.dynamic_concern)) {
            //这里面是做了一层登录的逻辑
            if ((context as ShaiDanDiscloseDetailActivity).viewModel?.helper?.checkLoginAndRegister()!!) {
                //这里面是点击了顶部关注的点击事件
                clickUtil?.concern(position, key, value, context!!, dataList as MutableList<MixtureModel>, 1, clickCallback)
            }
        } else if (key == context!!.getString(R.string.dynamic_concerned)) {
            //此处是取消顶部的关注的点击事件
            clickUtil?.concern(position, key, value, context!!, dataList as MutableList<MixtureModel>, 1, clickCallback)
        } else if (key == context!!.getString(R.string.concern0)) {
            //此处是点击了右边那个关注按钮，准备弹出各种提示的
            (context as ShaiDanDiscloseDetailActivity).viewModel?.showMorePopup()
        } else if (key == "share") {
            //出现分享的点这里面拉起分享的点击事件
            val articleHtmlUtil = ArticleHtmlUtil(context)
            //这个是名单秀单那里面的
            val formModel: FormModel? = dataList?.get(position)?.formModel
            // The link is built from the item at position, with the id string placed between a
            // fixed prefix and ".html". For example, idString "42" gives a path ending in
            // "/42.html".
            val linkUrl = "http://live.share.example/show/" + formModel?.idString + ".html"
            // The post's gouMaiXinDe text is used as the short message of the share.
            val shortMessage = formModel?.gouMaiXinDe
            // The first original list picture plus "-600", so "a.jpg" becomes "a.jpg-600". With no
            // picture, no image is shared.
            val pic = formModel?.listPicOrigin?.firstOrNull()?.plus("-600")
            // A new ArticleHtmlUtil and SharePresenter are created on every share tap, and nothing
            // is kept between shares.
            SharePresenter(context).shareContent(TaskShare(context, articleHtmlUtil, shortMessage, "", linkUrl, pic))
        }
    }

    /**
     * 此处点赞按钮点击了的
     */
    override fun onBottomD(position: Int, key: Any?, value: Any?) {
        // dataList is passed as a MutableList, so the util can change or replace items in place.
        // Results come back through clickCallback, and the 1 passed here is also the message code
        // that handleMessage acts on.
        clickUtil?.zan(MultifariousClickUtil.TypeClick.ShaiDan, position, key, value, context!!, dataList as MutableList<MixtureModel>, 1, clickCallback)
    }

    /**
     * 这里面是收藏按钮点击了的
     */
    override fun onBottomF(position: Int, key: Any?, value: Any?) {
        // Uses the same arguments as the like action, with collect in place of zan and the ShaiDan
        // click type.
        clickUtil?.collect(MultifariousClickUtil.TypeClick.ShaiDan, position, key, value, context!!, dataList as MutableList<MixtureModel>, 1, clickCallback)
    }

    /**
     * Returning false tells the Handler that the message was not fully consumed, so under
     * Android's Handler rules the Handler's own handleMessage still runs after this one.
     */
    override fun handleMessage(msg: Message): Boolean {
         val what = msg?.what
        when (what) {
            1 -> {
                //这里面是刷新后列表数据
                notifyDataSetChanged()
                //更新底部
                if (context != null) {
                    (context as ShaiDanDiscloseDetailActivity).viewModel?.updateBottomViews()
                }
            }
        }
        // Messages with any code other than 1 are ignored here.
        return false
    }


    /**
     * Skips binding when the list is null or shorter than position, for example size 5 at position
     * 5 after items were removed. Each branch applies !! to the fields its row type needs, so an
     * item that lacks, for example, its formModel throws. HolderXiangGuanTop has no branch and
     * gets no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataList == null) {
            return
        }
        // This guard keeps a stale position from indexing past the end of the list.
        if (position >= dataList!!.size) {
            //此处是重新调整了之后可以稳定
            return
        }
        if (holder is HolderShaiDanHead) {
            val formModel = dataList!![position].formModel!!
            val loginModel = dataList!![position].loginModel!!
            // listM is cast to MutableList<Any>?, so the holder receives the item's own list.
            holder.bindData(this, this, formModel, picModel!!, loginModel, dataList!![position].listM as MutableList<Any>?, position)
        } else if (holder is HolderShaiDanHead0) {
            val formModel = dataList!![position].formModel!!
            val headDiscloseModel = dataList!![position].headDiscloseModel!!
            val loginModel = dataList!![position].loginModel!!
            // The body header also receives headPicModel and the shared tagStatusList, unlike the
            // related-post rows, which take picModel.
            holder.bindData(this, this, formModel, headDiscloseModel, headPicModel!!, loginModel, dataList!![position].listM, tagStatusList, position)
            //名单加底部绑定数据
        } else if (holder is HolderBanner0) {
            val adModel: MixtureModel = dataList!![position]
            holder.bindAd(adModel, picModel!!, position)
        } else if (holder is HolderShaiDanRelate) {
            val formModel = dataList!![position].formModel!!
            holder.bindData(this, this, formModel, picModel!!, position)
        } else if (holder is HolderDiscloseRelate) {
            val formModel = dataList!![position].formModel!!
            holder.bind(this, this, formModel, picModel!!, position)
        } else if (holder is HolderAdArticle) {
            //我在这里面给它绑定了监听和类型
            holder.setAdapterListener(this)
            // Article ad rows get this adapter as their listener, so dispatchParams can remove a
            // row when its ad is closed.
            holder.setType(15)
            val adModel = dataList!![position].adModel!!
            holder.bindAd(adModel, position, "", "")
        } else if (holder is HolderAdLive) {
            holder.setAdapterListener(this)
            holder.setViewType(15)
            val adModel = dataList!![position].adModel!!
            // typeClass is written onto the ad model itself, so the value 15 stays on that item in
            // dataList after binding.
            adModel.typeClass = 15
            holder.bindData(adModel, position, "", "")
        } else if (holder is HolderPromotionsStream) {
            // Registers this adapter as the promotion click interface, which routes clicks to
            // onTagClick and onDetailClick.
            holder.setup(null, this)
            val info = dataList!![position].info!!
            val dataUrl = dataList!![position].dataUrl
            holder.bindPromotion(info, dataUrl, position)
        }
    }

    /**
     * Maps view type codes to layouts and holders, and codes not listed here fall back to the base
     * adapter. picModel and headPicModel are read once, when the adapter is constructed, so a null
     * from ScreenHelper makes the !! on the affected holder types throw here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            // 168 and 169 are the two ad row types, and both of these holders are created with
            // null listeners, which onBindViewHolder replaces.
            168 //展示广告图
            -> {
                val itemView = inflater.inflate(R.layout.item_feed_list_ad_article, parent, false)
                holder = HolderAdArticle(itemView, context, null, null, "")
            }
            169 -> {
                val itemView = inflater.inflate(R.layout.item_ad_live, parent, false)
                holder = HolderAdLive(itemView, context, null, null, "")
            }
            205 -> {
                val binding = DataBindingUtil.inflate<ViewholderPromotionsListBinding>(inflater, R.layout.viewholder_promotions_list, parent, false, BindingComponent())
                holder = HolderPromotionsStream(binding, context, null, null)
            }
            // 229 is the body header for the current post, and it alone uses headPicModel.
            229 -> {//这个是当前点击秀单和名单的详情页tag值，我用来判断正文类型的
                //正文对应上面那个头部
                val viewholderShaidanHead0Binding = DataBindingUtil.inflate<ViewholderShaidanHead0Binding>(inflater, R.layout.viewholder_shaidan_head0, parent, false, BindingComponent())
                holder = HolderShaiDanHead0(viewholderShaidanHead0Binding, context, headPicModel!!, this)
            }
            208 -> {
                //正文对应相关的秀单列表，名单使用的
                val viewholderDiscloseRelateBinding = DataBindingUtil.inflate<ViewholderDiscloseRelateBinding>(inflater, R.layout.viewholder_disclose_relate, parent, false, BindingComponent())
                holder = HolderDiscloseRelate(viewholderDiscloseRelateBinding, context, picModel!!, this)
            }
            212 -> {
                val itemView = inflater.inflate(R.layout.viewholder_banner0, parent, false)
                val holderBanner = HolderBanner0(itemView, context, picModel!!, this)
                holder = holderBanner
            }
            210 -> {
                //此处是一种秀单类型View
                val viewholderShaidanHeadBinding = DataBindingUtil.inflate<ViewholderShaidanHeadBinding>(inflater, R.layout.viewholder_shaidan_head, parent, false, BindingComponent())
                holder = HolderShaiDanHead(viewholderShaidanHeadBinding, context, picModel!!, this)
            }
            // 211 builds a plain header row with no binding and no callback.
            211 -> {
                val itemView = inflater.inflate(R.layout.viewholder_xiang_guan_top, parent, false)
                holder = HolderXiangGuanTop(itemView)
            }
            213 -> {
                val viewholderShaidanRelateBinding = DataBindingUtil.inflate<ViewholderShaidanRelateBinding>(inflater, R.layout.viewholder_shaidan_relate, parent, false, BindingComponent())
                holder = HolderShaiDanRelate(viewholderShaidanRelateBinding, context, picModel!!, this)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
        return holder
    }


    /**
     * Tag clicks from promotion rows are accepted here and ignored.
     */
    override fun onTagClick(key: String?, position: Int, info: Info) {
    }

    /**
     * Detail clicks from promotion rows are also accepted and ignored.
     */
    override fun onDetailClick(key: String?, position: Int, info: Info) {
    }


}
