package com.lorvinix.util.map

import android.content.Context
import android.view.View
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity

// 为九宫格图片创建预览点击监听器
internal class ImagePreviewClickListener(
    private val context: Context?,
    private val images: List<*>?
) : View.OnClickListener {
    /**
     * The clicked view's id is used as the image index.
     */
    override fun onClick(v: View) {
        val imgPosition = v.id
        ImagePreviewActivity.startPreview(context, images, imgPosition, v)
    }
}
