/*
 * Holder with no views of its own: bindModel and initViews are empty, so it only hands its view,
 * context, picModel and callback to the base class.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import com.lorvinix.model.CommentModel
import com.lorvinix.model.PicModel

class HolderCommentFilter(bind: View,

                          c: Context?,

                          picModel: PicModel?,

                          mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?

) :

        BaseViewHolder1023<CommentModel, Any>(bind, c, picModel, mh) {

    fun bindModel(model: CommentModel, position: Int) {

    }

    override fun initViews(view: View?) {

    }
}
