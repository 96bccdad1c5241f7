package com.lorvinix.util.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.view.View
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.ShareManager
import unnamed.WeChatMiniProgramShare

/**
 * Base of the share cards: a view (never attached to a window) that a subclass fills from a model
 * of type T, drawn into a bitmap and shared to WeChat as a mini-program card.
 */
open class BaseShare<T>(context: Context?) {
    var context: Context? = context

    /** The card; set by bindShareView or invalidate before the subclass looks views up in it. */
    lateinit var shareView: View

    fun shareView(): View = shareView

    fun bindShareView(view: View) {
        shareView = view
    }

    fun invalidate(view: View) = bindShareView(view)

    /** Fills the card from a model; each subclass overrides the one its callers use. */
    open fun bindModel(model: T?) {}

    open fun initView(model: T?) {}

    open fun bindData(item: T?) {}

    /**
     * Lays the card out at width x height, draws it and shares it as the cover of the mini-program
     * page at path. handler gets MSG_SHARED once the request is handed to WeChat.
     */
    fun shareToWxMiniProgram(width: Int, height: Int, view: View, title: String?, description: String?, path: String, handler: Handler?) {
        val ctx = context ?: return
        val bitmap = drawView(view, width, height)
        val api = WXAPIFactory.createWXAPI(ctx, ShareManager.WX_APP_ID, false)
        WeChatMiniProgramShare().shareMiniProgramBitmap(title ?: "", description ?: "", "", path, api, bitmap)
        handler?.sendEmptyMessage(MSG_SHARED)
    }

    fun shareMiniProgram(height: Int, width: Int, view: View, description: String?, title: String?, path: String, handler: Handler?) =
        shareToWxMiniProgram(width, height, view, title, description, path, handler)

    private fun drawView(view: View, width: Int, height: Int): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The bitmap scaled to width x height. */
    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        if (bitmap.width == width && bitmap.height == height) bitmap else Bitmap.createScaledBitmap(bitmap, width, height, true)

    /** A copy of the bitmap with corners rounded by radius pixels. */
    fun getRoundedBitmap(bitmap: Bitmap?, radius: Float): Bitmap? {
        bitmap ?: return null
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(out).drawRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), radius, radius, paint)
        return out
    }

    companion object {
        const val MSG_SHARED = 100
    }
}
