/*
 * Lists CommentModel rows together with a filter header. View type 266 wraps an externally
 * supplied filterView in HolderCommentFilter, 236 inflates a placeholder view, 259 builds a
 * data-bound HolderComment, and other types go to the base adapter. Comment holders are bound with
 * two colors resolved once from resources. Holder events go through dispatchParams to the
 * interface given to the constructor.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderCommentBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.CommentModel
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderComment
import com.dalnelin.HolderCommentFilter
import com.dalnelin.HolderNoData
import com.dalnelin.HolderZhanWei
import unnamed.ComponentSla

class CommentListAdapter(c: Context?, lis: MutableList<CommentModel>?, mAdapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) :
        BaseRecyclerViewAdapter1023<CommentModel, String>(c, lis),
        BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>{
    var filterView: View? = null
    var primaryColor = 0
    var textColor = 0

    init {
        adapterCallback = mAdapterInterface
        // Both colors are resolved once here, so each bind passes plain color ints rather than
        // looking them up again.
        primaryColor = context!!.resources.getColor(R.color.blue_27a0c9)
        textColor = context!!.resources.getColor(R.color.destination_999999)
    }

    /**
     * Must be called before a view type 266 row is created, since onCreateViewHolder dereferences
     * filterView with !!. The same View instance becomes that holder's item view.
     */
    fun updateFilterView(a: View?) {
        filterView = a
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val commentInfoModel: ViewholderCommentBinding
        return when (viewType) {

            266 -> {
                    HolderCommentFilter(filterView!!,context,null,this)
            }
            236 -> {
                val v = inflater.inflate(R.layout.viewholder_zhanwei0, parent, false)       // 空view type
                HolderZhanWei(v,context,null,this)
            }
            259 -> {
                val binding = DataBindingUtil.inflate<ViewholderCommentBinding>(
                    this.inflater, R.layout.viewholder_comment, parent, false, ComponentSla())
                commentInfoModel = binding
                HolderComment(commentInfoModel,context,this)

            }
            
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderComment){
            // When the list is null, bindModel receives a null model. HolderNoData rows can only
            // come from the base adapter's creation path, and they get a fixed empty-state text.
            holder.bindModel(dataList?.get(position)?:null, position, primaryColor, textColor)
        }else if (holder is HolderNoData){
            holder.setNoDataText("暂无评论")
        }

    }

    override fun dispatchParams(a: Any?, o: Any?, c: Any?) {
        adapterCallback?.adapterInterface0(a,o,c)
    }
}
