/*
 * Shows a history list of MixtureModel rows and opens ShaiDanDiscloseDetailActivity for a clicked
 * row. The init block reads the history id and type from the context, so that context must be a
 * ShaiDanDiscloseHistroyActivity or the cast throws. onCreateViewHolder builds a
 * HolderDiscloseHistory for view type 209 and leaves every other type to the base adapter.
 * onBindViewHolder passes each row's formModel to that holder, along with the display type,
 * position, source tag and this adapter. adapterInterface0 takes a tag and reads the payload as
 * the row position.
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
import com.zenvabex.app.databinding.ViewholderDiscloseHistoryBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.ScreenHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import com.lorvinix.view.ShaiDanDiscloseHistroyActivity
import com.dalnelin.HolderDiscloseHistory
import unnamed.BindingComponent

class DiscloseHistoryAdapter(ctx: Context?, items: List<Base?>?) :
        BaseRecyclerViewAdapter1023<MixtureModel, Any>(ctx, items as List<MixtureModel>?), BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * History id from the host activity, or empty when it has none; every holder receives it at
     * bind time.
     */
    private var sourceTag = ""

    private var picModel: PicModel = ScreenHelper.picModel
    private var clickHandler = WeakCallbackHandler(this)

    /**
     * Set once in init, but read on every bind, so a later change only reaches rows bound after
     * it.
     */
    var displayType: ShaiDanDiscloseHistroyActivity.Type

    init {
        sourceTag = (context as ShaiDanDiscloseHistroyActivity).historyId ?: ""
        displayType = (context as ShaiDanDiscloseHistroyActivity).historyType
    }

    override fun adapterInterface0(tag: Any?, data: Any?, payload: Any?) {
        // The payload carries the clicked position
        val position = try {
            // A payload that is not an Int, null included, makes the cast throw and gives -1,
            // which the click branch ignores.
            payload as Int
        } catch (e: Exception) {
            -1
        }
        when (tag) {
            "Custom0730" -> {
            }
            "clickItem0731" -> if (position == -1) {
                return
            } else {
                // With a null dataList nothing happens; a position past its end throws.
                dataList?.let {
                    val formModel = it[position]?.formModel
                    with(IntentNavigator.getInstance()) {
                        // The clicked row's formModel is sent under the key "model" to the detail
                        // screen; context!! throws if the adapter has no context.
                        navigate(context!!, "model", formModel, ShaiDanDiscloseDetailActivity())
                    }
                }
            }
            else -> {
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (dataList != null) {
            // Rows that are not MixtureModel, and holders that are not HolderDiscloseHistory, stay
            // unbound.
            val item = (dataList as List<*>)[position]
            when (item) {
                is MixtureModel -> {
                    when (holder) {
                        is HolderDiscloseHistory -> {
                            holder.run {
                                // formModel!! throws for a row that has no form model.
                                bind(displayType, this@DiscloseHistoryAdapter, item.formModel!!, position, sourceTag)
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {

            209 -> {
                val mViewDataBinding = DataBindingUtil.inflate<ViewholderDiscloseHistoryBinding>(inflater, R.layout.viewholder_disclose_history, parent, false, BindingComponent())
                return HolderDiscloseHistory(mViewDataBinding, context, null)
            }
            else -> {
            }
        }
        // Any view type other than 209 gets the base adapter's holder.
        return super.onCreateViewHolder(parent, viewType)

    }


}
