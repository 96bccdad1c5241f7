/*
 * Fills a comment row from a CommentModel: the user name and time in the included header, the
 * avatar, the content text, and the like count and icon. When the comment is a reply, a span is
 * attached to the replied-to name so that tapping it opens PersionActivity for that user's uid. A
 * tap on the row and a tap on the like area go through callback0520 with different first
 * arguments, so the receiver can tell them apart. avatarView comes from initViews, so avatar
 * loading depends on initViews having run.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderCommentBinding
import com.mvc.info.Info
import com.lorvinix.model.CommentModel
import com.lorvinix.util.StringHelper
import com.lorvinix.view.PersionActivity
import unnamed.ImageLoadUtils

class HolderComment(bind: ViewDataBinding, c: Context?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) :

        BaseViewHolder1023<CommentModel, Any>(bind, c, mh) {

    var avatarView: ImageView? = null

    /**
     * One span instance is kept per holder and reused on every bind; it reads the uid from the
     * view's tag rather than capturing a model, so it always reflects the latest bind.
     */
    internal var clickableSpan: ClickableSpan = object : ClickableSpan() {

        override fun onClick(v: View) {

            // The clicked view's tag holds the replied-to user's uid, set in bindModel.
            val nameId = v.tag as? String

            val intent = Intent()

            intent.setClass(context!!, PersionActivity::class.java)

            val info = Info()

            info.setUid(nameId)

            info.flag = "是"

            intent.putExtra("info", info)

            context?.startActivity(intent)
        }

        // super is not called, so the default link color and underline are never applied; only
        // this gray color is used.
        override fun updateDrawState(ds: TextPaint) {

            ds.color = context!!.resources.getColor(R.color.gray_99)
        }
    }

    var binding: ViewholderCommentBinding? = null

    init {

        binding = bind as ViewholderCommentBinding
    }

    fun bindModel(model: CommentModel?, position: Int, zanColor: Int, normalColor: Int) {

        // A null model leaves every view showing whatever the previous bind set.
        if (model == null) {

            return
        }

        binding?.dividerView?.findViewById<TextView?>(R.id.tvInclUserName)?.apply {

            text = model.userName
        }

        binding?.dividerView?.findViewById<TextView?>(R.id.tvInclDes)?.apply {

            text = model.timeDisplay
        }

        val avatar = model.avatar

        // An empty avatar skips the image loader and shows the placeholder circle directly.
        if (!StringHelper.isEmpty(avatar)) {

            ImageLoadUtils.loadCircleImage(context, avatar, avatarView,
                    R.drawable.head_me_graycircle, R.drawable.head_me_graycircle)
        } else {

            avatarView?.apply {

                setImageDrawable(this@HolderComment.context!!.resources.getDrawable(
                        R.drawable.head_me_graycircle))
            }
        }

        val spanContent2 = model.spanContent2

        // Makes the name of the user replied to clickable
        if (model.huiFuMouRen && spanContent2 != null) {

            binding?.contentText?.tag = model.touid

            // The span starts at index 2 and ends, exclusive, at 3 plus the name length; for a
            // 3-character toUserName it covers indices 2 to 5. toUserName!! throws if a reply has
            // no name.
            spanContent2.setSpan(clickableSpan, 2, 1 + 2 + model
                    .toUserName!!.length, Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE)

        }

        binding?.contentText?.text = spanContent2

        // Only the exact string "1" counts as liked; any other value, including null, shows the
        // normal color and white icon.
        if ("1" == model.statusZan) {

            binding?.zanContainer?.likeCount?.setTextColor(zanColor)

            binding?.zanContainer?.likeIcon?.setBackgroundResource(R.drawable.pl_zan_blue)
        } else {

            binding?.zanContainer?.likeCount?.setTextColor(normalColor)

            binding?.zanContainer?.likeIcon?.setBackgroundResource(R.drawable.pl_zan_white)
        }

        binding?.zanContainer?.likeCount?.text = model.numZan

        binding?.root?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {

                // The row click sends the class's simple name as its key, while the like click
                // below sends "commentzan0" plus the tapped view.
                callback0520?.dispatchParams(this@HolderComment.javaClass.simpleName, position, null)
            }
        })

        binding?.zanContainer?.shareCard?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {

                callback0520?.dispatchParams("commentzan0", position, binding?.zanContainer?.shareCard)

            }
        })
    }

    override fun initViews(view: View?) {

        avatarView = view?.findViewById(R.id.imgInclUserAvatar)
    }
}
