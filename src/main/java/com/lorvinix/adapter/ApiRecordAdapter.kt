/*
 * Shows RecordModel rows with HolderNormal0910 for view type 226 and hands other view types to the
 * base adapter. The adapter registers itself as callback0520, so a holder that reports an Int
 * position reaches dispatchParams, which shows a toast and copies that record's params3 through
 * ArticleSource. It is also a Handler.Callback: message 1 refreshes the whole list. The
 * mAdapterInterface passed to the constructor is stored as adapterCallback.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderNormalItem0910Binding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.util.ArticleSource
import com.lorvinix.model.PicModel
import com.lorvinix.model.RecordModel
import com.lorvinix.util.ToastUtil
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderNormal0910
import unnamed.ComponentSla

class ApiRecordAdapter(c: Context?, lis: MutableList<RecordModel>?, mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface) :
        BaseRecyclerViewAdapter1023<RecordModel, Any>(c, lis),
        BaseRecyclerViewAdapter1023.AdapterInterface,
        BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>
        ,Handler.Callback {
    lateinit var mDetailUtil: ArticleSource

    init {
        adapterCallback = mAdapterInterface
        callback0520 = this
        // One ArticleSource is built from the adapter's context and reused for every copy.
        mDetailUtil = ArticleSource(context)
        adapterCallback = mAdapterInterface
    }

    /**
     * 复制链接
     */
    override fun dispatchParams(a: Any?, o: Any?, c: Any?) {
        // Only an Int argument acts, and it is read as the list index; other types are ignored.
        // The toast is shown before the copy. A null list gives a null params3 to copyToClipboard,
        // while an index past the end throws from get.
        when(a){
            is Int -> {
                ToastUtil.getInstance().showShortToastBottom(context!!.getString(R.string.copy_successful))
                mDetailUtil.copyToClipboard(dataList?.get(a)?.params3)
            }
        }
    }

    override fun adapterInterface0(a: Any?, o: Any?, c: Any?) {
        // The cast runs inside try, so a non-Int c lands in the catch and is ignored.
        c?.let {
            try {
                val integer = it as Int
                when(integer){

                }
            }catch (e: Exception){
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Message 1 rebinds every row. Every message returns false, so the Handler treats it as
        // unhandled.
        when (msg?.what) {
            1 -> {

                notifyDataSetChanged()
            }

        }

        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val msgAdapterBinding : ViewholderNormalItem0910Binding
        when (viewType){
            226 ->{
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        this.inflater, R.layout.viewholder_normal_item0910, parent, false, ComponentSla())
                msgAdapterBinding =  binding as ViewholderNormalItem0910Binding
                // Each holder gets a new default PicModel, not screen-derived sizes.
                return  HolderNormal0910(msgAdapterBinding,context,PicModel(),this)
            }

            else->{
                return super.onCreateViewHolder(parent, viewType)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        dataList?.let {
            // Only HolderNormal0910 rows are bound; holders created by the base adapter are left
            // as they are.
            if (it[position] is RecordModel && holder is com.dalnelin.HolderNormal0910){
                holder.bindData(it[position], position)
            }
        }
    }

}
