/*
 * Drives a RecyclerView of a user's own MixtureModel posts. It follows the same callback wiring as
 * the public post list: holders dispatch to this object, likes and collects go to
 * MultifariousClickUtil, and a message with what 1 on the weak callback handler redraws the list.
 * It differs in three ways. Share (onBottomB) does nothing. Item clicks are reported upward and
 * may update a profile on the home screen. View types 207 and 208 build two holder kinds from the
 * same layout binding. picModel is read once from ScreenHelper and is assumed non-null when
 * holders are created and bound.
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
import com.zenvabex.app.databinding.ViewholderShaidanDquanBinding
import com.mvc.activity.HomepageActivity2
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.adapter.BaseRecyclerViewAdapter1023.AdapterInterface
import com.mvc.callback.BottomInterface
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.MultifariousClickUtil.TypeClick
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderDiscloseDquan
import com.dalnelin.HolderShaiDanDquan

class ShaiDanMineAdapter : BaseRecyclerViewAdapter1023<MixtureModel , Any>, BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> , AdapterInterface , BottomInterface , Handler.Callback {

    private var picModel : PicModel? = null
    private var callbackHelper : WeakCallbackHandler
    private var clickUtil : MultifariousClickUtil? = null

    /**
     * The incoming list is cast unchecked to List<MixtureModel>, so wrong entry types only show up
     * when they are read.
     */
    constructor(c : Context? , lis : List<Base?>? , mAdapterInterface: AdapterInterface) : super(c , lis as List<MixtureModel>?) {
        this.adapterCallback = mAdapterInterface
        callback0520 = this
        this.picModel = ScreenHelper.picModel
        callbackHelper = WeakCallbackHandler(this)
        clickUtil = MultifariousClickUtil()
    }

    /**
     * A holder's reload request is passed to the owner with empty extra arguments.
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
            // The owner is notified of the click before the position is checked, so even clicks
            // with an unreadable position reach it.
            adapterCallback?.adapterInterface0("clickItem0731","","")
            if(position == -1) {
                return
            }
            // The check guards only the upper bound, because -1 has already returned. For example,
            // position 2 in a list of 2 is skipped.
            if(null != dataList && position < dataList!!.size) {
                // Only the home screen (HomepageActivity2) follows the click; the list screen
                // (ShaiDanMineActivity) has no profile to update.
                val homepageActivity2 = this.context as? HomepageActivity2
                val base = dataList?.get(position)
                // viewType is force-unwrapped, so an entry without one throws here.
                homepageActivity2?.updatePersionInfo(position , base?.viewType!! , dataList?.get(position)?.formModel?.idString)
            }
        }
    }

    /**
     * Share is not offered for the user's own posts.
     */
    override fun onBottomB(position: Int, param1: Any? , param2: Any?) {

    }

    /**
     * param1 chooses between a regular post and a live item, and other values are ignored. A null
     * context throws.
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
     * Returning false leaves the message open to further handling. Only code 1 refreshes the list.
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

        val obj = (dataList as List<*>).get(position)
        // Entries that are not MixtureModel are skipped without rebinding the holder.
        if(obj !is MixtureModel)
            return
        val model = obj
        when(holder) {
            is HolderShaiDanDquan -> {
                val formModel = model.formModel
                holder.bindData(this , this , formModel!! , picModel!! , position)
            }
            is HolderDiscloseDquan -> {
                val formModel = model.formModel
                // The disclose holder binds through bindModel, while the regular holder uses
                // bindData.
                holder.bindModel(this , this , formModel!! , picModel!! , position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            // Types 207 and 208 inflate the same layout and differ only in the holder class. Any
            // other type goes to the base adapter.
            207 -> {
                val binding = DataBindingUtil.inflate<ViewholderShaidanDquanBinding>(this.inflater, R.layout.viewholder_shaidan_dquan, parent, false, unnamed.BindingComponent())
                return HolderShaiDanDquan(binding , context , picModel!! , this)
            }
            208 -> {
                val binding = DataBindingUtil.inflate<ViewholderShaidanDquanBinding>(this.inflater, R.layout.viewholder_shaidan_dquan, parent, false, unnamed.BindingComponent())
                return HolderDiscloseDquan(binding , context , picModel!! , this)
            }
        }
        return super.onCreateViewHolder(parent, viewType)
    }

}
