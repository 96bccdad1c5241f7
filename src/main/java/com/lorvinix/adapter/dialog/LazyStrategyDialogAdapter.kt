/*
 * Shows dialog models through eight holder kinds, each picked by a numeric view type, and routes
 * holder events either to an in-adapter navigation or to the caller's callback. The constructor
 * stores the supplied AdapterInterface as adapterCallback. Each holder gets this adapter as its
 * listener, so its events come back through dispatchParams. The string event
 * "HolderDialogCheckAll" opens LazyStrategyLogsActivity with a DialogModel that carries
 * selectedId, which callers set beforehand through resetSelectedId. Every other event goes to
 * adapterCallback. Binding needs a non-null list whose entries are non-null.
 */
package com.lorvinix.adapter.dialog

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderDialogBottom0Binding
import com.zenvabex.app.databinding.ViewholderDialogTop0Binding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.adapter.BaseRecyclerViewAdapter1023.AdapterInterface
import com.lorvinix.model.Base
import com.lorvinix.model.DialogModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.view.LazyStrategyLogsActivity
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderLazyStrategyAuthor
import com.dalnelin.dialog.HolderDialogBottom
import com.dalnelin.dialog.HolderDialogCheckAll
import com.dalnelin.dialog.HolderDialogItem0
import com.dalnelin.dialog.HolderDialogItem1
import com.dalnelin.dialog.HolderDialogItem2
import com.dalnelin.dialog.HolderDialogTop
import com.dalnelin.dialog.HolderLogs0

import unnamed.BindingComponent

class LazyStrategyDialogAdapter(context: Context?, list: List<DialogModel?>?, adapterInterface0: AdapterInterface?) : BaseRecyclerViewAdapter1023<DialogModel?, Any?>(context, list), BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?> {
    /**
     * Read only when the check-all event fires, so it must be set through resetSelectedId before
     * that row can be tapped.
     */
    var selectedId: String? = ""
    fun resetSelectedId(selectedId: String?) {
        this.selectedId = selectedId
    }

    init {
        // Assigned at construction so holders created later already have a callback to forward to.
        adapterCallback = adapterInterface0
    }

    override fun dispatchParams(o: Any?, o1: Any?, o2: Any?) {
        // Only String events are checked for the keyword; any other first argument goes straight
        // to forwarding.
        if (o is String) {
            val keyword: String = o
            // The match ignores case, so "holderdialogcheckall" also triggers navigation.
            if (keyword.equals("HolderDialogCheckAll", ignoreCase = true)) {
                // Without a context nothing opens, but the return below still consumes the event,
                // so adapterCallback never sees it.
                if (getContext() != null) {
                    // A fresh DialogModel, typed as Base, carries only the selected id to the next
                    // screen under the key "model".
                    val model: Base = DialogModel()
                    model.idString = selectedId
                    val h = IntentNavigator.getIntent()
                    h.navigate(context!!, "model", model, LazyStrategyLogsActivity())
                }
                return
            }
        }
        // Every other event reaches adapterCallback with its three arguments unchanged, and that
        // includes strings other than the keyword; nothing is delivered if the callback is null.
        val adapterInterface: AdapterInterface? = adapterCallback
        adapterInterface?.adapterInterface0(o, o1, o2)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Top and bottom holders bind only the model, while the others also get the position. Each
        // `!!` throws a NullPointerException if dataList or the entry at position is null.
        if (holder is HolderDialogTop) {
            val vh: HolderDialogTop = holder
            vh.bindModel(dataList!!.get(position)!!)
        } else if (holder is HolderDialogBottom) {
            val vh: HolderDialogBottom = holder
            vh.bindModel(dataList!!.get(position)!!)
        } else if (holder is HolderDialogItem0) {
            val vh: HolderDialogItem0 = holder
            vh.bindModel(dataList!!.get(position)!!, position)
        } else if (holder is HolderDialogItem1) {
            val vh: HolderDialogItem1 = holder
            vh.bindModel(dataList!!.get(position)!!, position)
        } else if (holder is HolderDialogItem2) {
            val vh: HolderDialogItem2 = holder
            vh.bindModel(dataList!!.get(position)!!, position)
        } else if (holder is HolderLogs0) {
            val vh: HolderLogs0 = holder
            vh.bindModel(dataList!!.get(position)!!, position)
        } else if (holder is HolderDialogCheckAll) {
            val vh: HolderDialogCheckAll = holder
            vh.bindModel(dataList!!.get(position)!!, position)
        } else if (holder is HolderLazyStrategyAuthor) {
            val vh: HolderLazyStrategyAuthor = holder
            vh.bindModel(dataList!!.get(position)!!, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Codes 260 and 261 use data binding with BindingComponent, and 262 to 268 inflate plain
        // views. There is no case for 266, so it falls through to the base adapter.
        holder = when (viewType) {
            260 -> {
                val binding0: ViewholderDialogTop0Binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.viewholder_dialog_top0,
                    parent,
                    false,
                    BindingComponent()
                )
                // Every holder here gets null as its third constructor argument and this adapter
                // as the listener that feeds dispatchParams.
                HolderDialogTop(binding0, context, null, this)
            }

            261 -> {
                val binding1: ViewholderDialogBottom0Binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.viewholder_dialog_bottom0,
                    parent,
                    false,
                    BindingComponent()
                )
                HolderDialogBottom(binding1, context, null, this)
            }

            262 -> {
                val view2: View =
                    getInflater().inflate(R.layout.viewholder_dialog_item_normal0, parent, false)
                HolderDialogItem0(view2, context, null, this)
            }

            263 -> {
                val view3: View = getInflater().inflate(R.layout.viewholder_logs, parent, false)
                HolderLogs0(view3, context, null, this)
            }

            264 -> {
                val view4: View = getInflater().inflate(R.layout.viewholder_normal2, parent, false)
                HolderDialogCheckAll(view4, context, null, this)
            }

            265 -> {
                val view5: View = getInflater().inflate(R.layout.viewholder_dialog_item1, parent, false)
                HolderDialogItem1(view5, context, null, this)
            }

            267 -> {
                val view6: View = getInflater().inflate(R.layout.viewholder_lazy_strategy_author, parent, false)
                HolderLazyStrategyAuthor(view6, context, null, this)
            }

            268 -> {
                val view7: View = getInflater().inflate(R.layout.viewholder_dialog_item_normal2, parent, false)
                HolderDialogItem2(view7, context, null, this)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
        return holder
    }
}
