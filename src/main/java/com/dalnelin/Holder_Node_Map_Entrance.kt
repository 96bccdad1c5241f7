/*
 * Binds a NodeModel to a list row that opens a map screen. bindNode shows the row, sets its title
 * from the node and installs a click handler. The handler reports the click to the host activity's
 * view model when the context is one of two activity types. It then starts
 * LazyMapStrategyActivity_Which with a MapModel carrying the node's map id. The row's tag acts as
 * a bind-once flag, and formatBrowseCount is a standalone text helper.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.ViewholderNodeMapEntranceBinding
import com.mvc.util.EmojiCodec
import com.lorvinix.model.Base
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.MapModel
import com.lorvinix.model.NodeModel
import com.lorvinix.model.PicModel
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_Which

class Holder_Node_Map_Entrance(bind: ViewDataBinding, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<LiveModel0, Any>(bind, c, picModel, mh) {

    /** 数据绑定生成的 binding
     */
    lateinit var binding: ViewholderNodeMapEntranceBinding


    init {
        // The cast throws ClassCastException if the holder is built with any other binding type.
        this.binding = bind as ViewholderNodeMapEntranceBinding
    }

    /**与这个listitem 紧耦合的表情解码控件
     */
    var formatter: EmojiCodec? = null

    /**
     * 浏览次数
     */
    fun formatBrowseCount(countS: String?): String? {
        // A null count returns "0" without the suffix that every other branch appends.
        if (countS == null) {
            return "0"
        }
        try {
            val count = Integer.parseInt(countS)
            // Counts above 10000 are shown in whole ten-thousands, so "25000" gives 2 and "2万+浏览".
            // Exactly 10000 goes to the plain branch as "10000浏览". Non-numeric text throws
            // NumberFormatException and reaches the catch below.
            return if (count > 10000) {
                (count / 10000).toString() + "万+浏览"
            } else if (count == 0) {
                "0浏览"
            } else {
                count.toString() + "浏览"
            }
        } catch (e: Exception) {
            return "0浏览"
        }

    }

    /**
     * 点击去到的是 地图
     */
    fun bindNode(ss: NodeModel?, postion: Int) {

        ss?:return

            // A tag of 1 means the row was already bound, so later calls return here. The title
            // and click target keep the first node's values.
            if(binding?.relativeLayoutNodeMap0801!!.tag == 1){
                return
            }

            binding?.relativeLayoutNodeMap0801!!.visibility = View.VISIBLE
            binding?.relativeLayoutNodeMap0801!!.tag = 1

            //map主体
            val map_id = ss!!.map_id
            //标题
            val map_title = ss!!.map_title
            binding?.tvNodeMapTitle1231?.setText("懒人地图：$map_title")


        // The listener captures map_id from this call, so the click always opens that map.
        binding?.relativeLayoutNodeMap0801!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (context != null) {
                        // Each activity check runs on its own, reporting through whichever view
                        // model the context exposes.
                        if (context is LazyMapStrategyActivity_TengXun) {
                            (context as LazyMapStrategyActivity_TengXun).viewModel?.reportMapClick("抽屉_地图入口")//统计
                            (context as LazyMapStrategyActivity_TengXun).viewModel?.setNeedsReport(true)
                        }
                        if (context is LazyMapStrategyActivity) {
                            (context as LazyMapStrategyActivity).viewModel?.reportEvent("抽屉_地图入口")//统计
                            (context as LazyMapStrategyActivity).viewModel?.setJumpedToWhich(true)
                        }
                    }


                    val back: Base = MapModel()
                    back.idString = map_id
                    // intent is an inherited field, created on first click and reused for later
                    // clicks.
                    if (intent == null) {
                        intent = Intent()
                    }
                    // context!! throws if the holder was built without a context.
                    intent?.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
                    intent?.putExtra("model", back)
                    context?.startActivity(intent)

                }
            })

    }

    override fun initViews(view: View?) {}
}
