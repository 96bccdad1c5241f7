package com.lorvinix.util.map

import android.content.Context
import android.view.View
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity
import kotlin.jvm.internal.Ref

// 为九宫格图片创建预览点击监听器
private class ImagePreviewClickListener(
    private val contextRef: Ref.ObjectRef<Context?>,
    private val imagesRef: Ref.ObjectRef<ArrayList<String?>?>
) : View.OnClickListener {
    /**
     * The clicked view's id is used as the image index. Both Ref holders are read at click time,
     * so later reassignments are seen.
     */
    override fun onClick(v: View) {
        val imgPosition = v.id
        ImagePreviewActivity.startPreview((contextRef.element as Context?), (imagesRef.element as ArrayList<String?>?), imgPosition, v)
    }
}
