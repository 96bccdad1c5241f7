/*
 * Holds a row whose layout contains a TofuWebView. initViews finds it by id and gives it the
 * parent's full width and a fixed height of 20000 pixels instead of wrap-content. getWebViewRef
 * hands the field out, and it is null until initViews has found it.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.lorvinix.model.PicModel
import com.lorvinix.util.web.TofuWebView

class HolderTofuWebView(itemView: View, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
    :
        BaseViewHolder1023<Any, Any>(itemView, c, picModel, mh) {

    var webView: TofuWebView? = null

    fun  getWebViewRef(): TofuWebView? {
        val view = webView
        return  view
    }

    override fun initViews(itemView: View?) {
        webView = itemView?.findViewById(R.id.mWebView)

        val rlp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rlp.height = 20000
        webView?.setLayoutParams(rlp)
    }
}
