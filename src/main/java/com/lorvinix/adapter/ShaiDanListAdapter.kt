/*
 * Drives a RecyclerView of MixtureModel posts and routes their interactions. Holders call back
 * through dispatchParams, because the constructor registers this object as callback0520.
 * Bottom-bar actions arrive through BottomInterface: B shares the post, D likes it and F collects
 * it. Likes and collects go to MultifariousClickUtil together with the shared list, and a Message
 * with what 1 that reaches handleMessage through the weak callback handler redraws the whole list.
 * picModel is read from ScreenHelper once at construction, and holders are created and bound with
 * it as non-null.
 */
package com.lorvinix.adapter

import android.content.Context
import com.lorvinix.model.Base
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderShaidanListBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.adapter.BaseRecyclerViewAdapter1023.AdapterInterface
import com.mvc.callback.BottomInterface
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.MultifariousClickUtil.TypeClick
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderNoData
import com.dalnelin.HolderShaiDanList

class ShaiDanListAdapter : BaseRecyclerViewAdapter1023<MixtureModel , Any>, BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> , AdapterInterface , BottomInterface , Handler.Callback {



    private var picModel : PicModel? = null
    private var callbackHelper : WeakCallbackHandler
    private var clickUtil : MultifariousClickUtil? = null

    /**
     * The incoming list is cast unchecked to List<MixtureModel>, so a non-MixtureModel entry only
     * surfaces later, when it is read.
     */
    constructor(c : Context? , lis : List<Base?>? , mAdapterInterface: AdapterInterface) : super(c , lis as List<MixtureModel>?) {
        this.adapterCallback = mAdapterInterface
        callback0520 = this
        this.picModel = ScreenHelper.picModel
        callbackHelper = WeakCallbackHandler(this)
        clickUtil = MultifariousClickUtil()
    }

    /**
     * A reload request from a holder is forwarded to the owner with empty extra arguments, and any
     * other dispatch is ignored.
     */
    override fun dispatchParams(param1: Any? , param2: Any? , param3: Any?) {
        if("HolderReload" == param1) {
            this.adapterCallback?.adapterInterface0("HolderReload" , "" , "")
        }
    }


    override fun adapterInterface0(param1: Any? , param2: Any? , param3: Any?) {
        // A missing or non-Int param3 leaves the position at -1, because the failed cast is caught
        // and discarded.
        var position = -1
        try {
            if(null != param3) {
                position = param3 as Int
            }
        } catch (e1 : Exception) {

        }
        if("Custom0730" == param1) {
        }
        else if("clickItem0731" == param1) {
            if(position == -1) {
                return
            }
            if(null != dataList && dataList!!.size != 0) {
            }
        }
    }

    /**
     * Only a param1 of "share" acts. The post's page URL is built from formModel.idString, and its
     * first original picture becomes the share image.
     */
    override fun onBottomB(position: Int, param1: Any? , param2: Any?) {
        if("share" == param1) {
            val articleHtmlUtil = ArticleHtmlUtil(this.context)
            val model = dataList?.get(position)
            val formModel = model?.formModel
            val listPicOrigin = formModel?.listPicOrigin
            val url = "http://live.shop.example/show/" + formModel?.idString + ".html"
            // The image is the first original picture with "-600" appended, so "a.jpg" becomes
            // "a.jpg-600". It stays null when the list is missing or empty.
            var imageUrl = listPicOrigin?.firstOrNull()
            if (imageUrl != null) imageUrl = imageUrl + "-600"
            val sharePresenter = SharePresenter(this.context)
            sharePresenter.shareContent(TaskShare(context , articleHtmlUtil , formModel?.gouMaiXinDe , "" , url , imageUrl))
        }
    }


    /**
     * param1 chooses between a regular post and a live item, and other values do nothing. context
     * must be non-null here or the call throws.
     */
    override fun onBottomD(position: Int, param1: Any? , param2: Any?) {
        if(TypeClick.ShaiDan == param1) {
            this.clickUtil?.zan(TypeClick.ShaiDan, position, param1, param2 , context!! , dataList as MutableList<MixtureModel> , 1 , callbackHelper)
        } else if(TypeClick.Live == param1) {
            this.clickUtil?.zanLive(TypeClick.Live , position , param1 , param2 , context!! , dataList as MutableList<MixtureModel> , 1 , callbackHelper)
        }

    }


    override fun onBottomF(position: Int, param1: Any? , param2: Any?) {
        if(TypeClick.ShaiDan == param1) {
            this.clickUtil?.collect(TypeClick.ShaiDan, position, param1, param2 , context!! , dataList as MutableList<MixtureModel> , 1 , callbackHelper)
        } else if(TypeClick.Live == param1) {
            this.clickUtil?.collectLive(TypeClick.Live , position , param1 , param2 , context!! , dataList as MutableList<MixtureModel> , 1 , callbackHelper)
        }
    }

    /**
     * Returning false lets other handling of the same message continue. Every message code other
     * than 1 is ignored.
     */
    override fun handleMessage(msg: Message): Boolean {
        when(msg?.what) {
            1 -> notifyDataSetChanged()
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(null == dataList)
            return

        // Entries that are not MixtureModel are skipped silently and leave the holder showing its
        // previous content.
        val obj = (dataList as List<*>).get(position)
        if(obj !is MixtureModel)
            return
        val model = obj
        when(holder) {
            is HolderShaiDanList -> {
                val formModel = model.formModel
                holder.bindData(this , this , formModel!! , picModel!! , position)
            }
            is HolderNoData-> {
                // The empty-state holder ignores the model and only sets a fixed text.
                holder.setNoDataText("暂无晒单")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            // View type 209 is the only one this adapter builds itself, and all others come from
            // the base adapter.
            209 -> {
                val binding = DataBindingUtil.inflate<ViewholderShaidanListBinding>(this.inflater, R.layout.viewholder_shaidan_list, parent, false, unnamed.BindingComponent())
                return HolderShaiDanList(binding , context , picModel!! , this)
            }
        }
        return super.onCreateViewHolder(parent, viewType)
    }

}
