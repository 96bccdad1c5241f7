/*
 * Binds a NodeModel as an article row. bindNode chooses a picture layout or a text-only layout
 * depending on whether img_220 is set. It fills the title, decoded through a lazily created
 * EmojiCodec, and a secondary line from buildTimeText. The click handler reports to the host
 * activity's view model and opens ArticleActivity with an Info carrying the node's logid.
 * Exceptions from image loading, text setting and the click handler are caught and ignored, so a
 * failure leaves the row partly filled rather than crashing.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.databinding.ViewholderNodeWenzhangBinding
import com.mvc.info.Info
import com.mvc.util.EmojiCodec
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.NodeModel
import com.lorvinix.model.PicModel
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import unnamed.ImageLoadUtils

class Holder_Node_Wenzhang(bind: ViewDataBinding, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<LiveModel0, Any>(bind, c, picModel, mh) {

    /** 数据绑定生成的 binding
     */
    lateinit var binding: ViewholderNodeWenzhangBinding

    init {
        // The cast throws ClassCastException for any other binding type.
        this.binding = bind as ViewholderNodeWenzhangBinding
    }


    /**与这个listitem 紧耦合的表情解码控件
     */
    var formatter: EmojiCodec? = null

    /**
     * 下面这行
     */
    private fun buildTimeText(ss: NodeModel): String {
        var onecountText = ""
        var twocountText = ""
        // A count is used only when it is non-null, non-empty and not "0". It is then joined to
        // its name with a space, e.g. "12" plus onename.
        if (ss.onecount != null && !"".equals(ss.onecount, ignoreCase = true) && !"0".equals(ss.onecount, ignoreCase = true)) {
            onecountText = ss.onecount + " " + ss.onename
        }
        if (ss.twocount != null && !"".equals(ss.twocount, ignoreCase = true) && !"0".equals(ss.twocount, ignoreCase = true)) {
            twocountText = ss.twocount + " " + ss.twoname
        }
        val time: String?
        if ("".equals(onecountText, ignoreCase = true) && "".equals(twocountText, ignoreCase = true)) {
            time = ""
            return time
        } else if ("".equals(onecountText, ignoreCase = true) && !"".equals(twocountText, ignoreCase = true)) {
            time = twocountText
            return time
        } else if (!"".equals(onecountText, ignoreCase = true) && "".equals(twocountText, ignoreCase = true)) {
            time = onecountText
            return time
        } else {
            time = "$onecountText · $twocountText"
            return time
        }
    }

    /**
     * 点击去到的是 文章
     */
    fun bindNode(ss: NodeModel?, postion: Int) {
        if (ss == null) return
        // The codec is created on the first bind and reused by later binds of this holder.
        if (formatter == null) {
            formatter = EmojiCodec(context)
        }

        // An empty image URL is treated like null and leads to the text-only layout.
        if (ss.img_220 != null && !"".equals(ss.img_220, ignoreCase = true)) {
            //有图片
            //现在只有220image
            binding?.relativeLayoutNoPic?.visibility = View.GONE
            // Both visibilities are set on every bind, so a reused row never shows both layouts.
            binding?.relativeLayoutPic?.visibility = View.VISIBLE
            try {
                // Load failures are swallowed, leaving the image view as it was.
                ImageLoadUtils.loadImage(context,ss.img_220,binding?.imageView)
            }catch (e:Exception){}



            //文章标题
            try {
                binding?.tvRaidersItemTitle?.setText(formatter?.decodeEmojiTags(ss.subject))

                binding?.tvRaidersItemTime?.setText(buildTimeText(ss))

            }catch (e:Exception){}


        } else {
            //不出入图片
            binding?.relativeLayoutNoPic?.visibility = View.VISIBLE
            binding?.relativeLayoutPic?.visibility = View.GONE

            //文章标题
            try {
                binding?.tvRaidersItemTitleNoPic?.setText(formatter?.decodeEmojiTags(ss.subject))

            binding?.tvRaidersItemTimeNoPic?.setText(buildTimeText(ss))


            }catch (e:Exception){}

        }




        // There is no bind-once guard here, so each bind replaces the listener with one for the
        // current node.
        binding?.relativeLayoutItem?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    if (context != null) {
                        if (context is LazyMapStrategyActivity_TengXun) {
                            (context as LazyMapStrategyActivity_TengXun).viewModel?.reportMapClick("抽屉_文章")
                        }
                        if (context is LazyMapStrategyActivity) {
                            (context as LazyMapStrategyActivity).viewModel?.reportEvent("抽屉_文章")
                        }
                    }


                    val back = Info()
                    back.setCodeActivity( 3)
                    back.idString = ss.logid
                    // The inherited intent is created on first click and reused afterwards.
                    if (intent == null) {
                        intent = Intent()
                    }
                    // If context is null, context!! throws. The surrounding catch swallows it, so
                    // the click does nothing.
                    intent?.setClass(context!!, ArticleActivity::class.java)
                    intent?.putExtra("info", back)
                    context?.startActivity(intent)
                }catch (e:Exception){}
            }
        })




    }
    override fun initViews(view: View?) {}
}
