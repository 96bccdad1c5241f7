/*
 * Shows a horizontal strip of related nodes inside a search result row and handles taps on them.
 * bindHotNodes takes listHotNode from Info and attaches a new RelatedNodeAdapter to scrollList. On
 * a tap, it gives the url and id to the hosting SearchActivity, routes through IntentUtil, and
 * records a search result click for the current keyword. A null or empty list binds nothing, so a
 * recycled row keeps the adapter it already had.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView

import com.zenvabex.app.databinding.ItemInfoNodeRelateForSearchBinding
import com.mvc.activity.SearchActivity
import com.mvc.bean.InfoNodeInfoBean
import com.mvc.info.Info
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.IntentUtil
import com.lorvinix.adapter.RelatedNodeAdapter

/**
 * 搜索相关宝典-节点-holder
 *
 */

class HolderSearchNode(bind: ViewDataBinding, context: Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Any, Any>(bind, context, callback) {
    var binding: ItemInfoNodeRelateForSearchBinding? = null

    init {
        binding = bind as ItemInfoNodeRelateForSearchBinding?
    }

    override fun initViews(view: View?) {

    }

    fun forwardToSearch(url: String?, id: String?) {
        val context = context
        // Only a SearchActivity context gets the url and id. Any other context, or null, makes
        // this call do nothing.
        if (context is SearchActivity) {
            context.handleGuideUrl(url, id)
        }
    }
    /**
    重点宝典
     */
    fun bindHotNodes(info: Info?,position: Int) {
        var listRelated = info?.listHotNode
        if (listRelated != null && listRelated.size != 0) {

            val relatedAdapter = RelatedNodeAdapter(context, listRelated)
            // The layout manager is created only once per view, so a recycled holder keeps its
            // horizontal manager and gets only a new adapter.
            if (binding?.scrollList?.layoutManager == null) {
                binding?.scrollList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            binding?.scrollList?.adapter= relatedAdapter
            relatedAdapter.setOnItemClickListener(object : RelatedNodeAdapter.OnItemClickListener {
                override fun onItemClick(item: InfoNodeInfoBean.MsgBean.RelatedBean, position: Int) {
                    // The bean is the adapter's item of the tapped row.
                    val hotDicBean = item
                    val idS = hotDicBean.getId()
                    // The activity is told first, then the route is opened, and both get the same
                    // url and id.
                    forwardToSearch(hotDicBean.getUrl(), idS)
                    val intentUtil = IntentUtil(context)
                    intentUtil.routeByAppUrl(hotDicBean.getUrl(), idS, null)
                    ClickShowPercentUtil.getInstance().reportSearchResultClick(SearchActivity.currentKeyword)
                }
            }
            )
        }
    }
}
