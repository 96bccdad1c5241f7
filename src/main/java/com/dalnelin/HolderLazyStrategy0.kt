/*
 * Binds a home-feed block that lists lazy-pack items from an Info and links to the full list.
 * bindInfo rebuilds the block when busy is set or the subtitle's tag differs from position, and
 * creates a HomeLazyStrategyCreate that renders info.listStr into tagContainer. A tap on a
 * LazyModel item records it in history under colid and opens LazyStrategyActivity, while a tap on
 * the header opens LazyStrategyListActivity. setBusyState and setRefresh force the next bind to
 * rebuild, and busy is cleared after each rebuild.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderLzb0Binding
import com.mvc.info.Info
import com.lorvinix.model.LazyModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.HistoryIdCache
import com.lorvinix.util.horizontal.HomeLazyStrategyCreate
import com.lorvinix.view.LazyStrategyListActivity
import com.lorvinix.view.web.LazyStrategyActivity

/**
 * 首页的 - 懒人包 , 选择列表
 */
class HolderLazyStrategy0(bind: ViewDataBinding, context: Context?, picModel: PicModel?, holderClickListener: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
    : BaseViewHolder1023<Any, String>(bind,context,picModel,holderClickListener){
    var binding : ViewholderLzb0Binding? = null
    public var busy = false

    init {
        // The cast throws if the binding passed in is of another type, so this holder works only
        // with ViewholderLzb0Binding.
        binding = bind as ViewholderLzb0Binding
    }

    public fun setBusyState(bool : Boolean){
        busy = bool
    }

    /** setBusyState under the name HomepageStreamAdapter calls it (true: rebuild on the next bind). */
    fun setRefresh(bool: Boolean) = setBusyState(bool)

    fun bindInfo(info: Info?, position: Int, colid: String) {
        if(info == null) return
        var tag = binding?.subtitleText?.tag
        // Example: tag 3 and position 3 with busy false skips everything; after setRefresh(true),
        // the same call rebuilds and then clears busy.
        if(busy || tag != position){
            // 执行刷新
            if(info.listStr != null && info.listStr.size > 0){
                // The tag is written only when the list is non-empty, so an empty list leaves the
                // old tag and the next bind tries again.
                binding?.subtitleText?.tag = position

                // 设置标题文字
                val mainTitle = info.title

                binding?.priceText?.setText(mainTitle)

                // 标题修改在这里
                if(mainTitle != null){
                    // The header link label depends on whether the main title contains the
                    // recent-browsing text; a null title leaves titleText unchanged.
                    if(mainTitle.contains("最近浏览")){
                        binding?.titleText?.text = "全部懒人包"
                    }else {
                        binding?.titleText?.text = "浏览全部"
                    }
                }

                // 懒人包推荐 列表
                var tagsCreate: HomeLazyStrategyCreate = HomeLazyStrategyCreate(context,binding?.tagContainer)

                // 添加 - 和 点击
                tagsCreate?.listener = (object : HomeLazyStrategyCreate.HomeLazyInterface{
                    override fun onItemClick(index: Int, item: Any?, extra: Any?) {
                        if(item != null && item is LazyModel){
                            // 点击了列表中每个item条目
                            AnalyticsUtil.onEvent(R.string.lzbs1,"懒人包列表点击","首页item")

                            // 保存到历史浏览缓存中
                            HistoryIdCache().saveHistory(colid, item.idString, item.content)

                            var intent : Intent = Intent()
                            // context!! throws if the holder was built with a null context.
                            intent.setClass(context!!, LazyStrategyActivity::class.java)
                            intent.putExtra("id", item.idString)
                            context?.startActivity(intent)
                        }
                    }
                })
                // A fresh creator is built on each rebuild, and its listener is set before
                // initDimensions, addJsonItems and renderItems run in that order.
                tagsCreate.initDimensions()
                tagsCreate.addJsonItems(info.listStr)

                tagsCreate.renderItems()

                binding?.headerLayout?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        // 点击进入 - 更多页面
                        AnalyticsUtil.onEvent(R.string.lzbs1,"懒人包列表点击","全部懒人包")

                        var intent : Intent = Intent()
                        intent.setClass(context!!, LazyStrategyListActivity::class.java)
                        // The full-list page receives describeList under "list" and the column id
                        // under "colid0628", not listStr.
                        intent.putStringArrayListExtra("list", info.describeList as ArrayList<String>)
                        intent.putExtra("colid0628", colid)
                        context?.startActivity(intent)
                    }
                })
            }
            busy = false
        }
    }

    override fun initViews(view: View?) {}

}
