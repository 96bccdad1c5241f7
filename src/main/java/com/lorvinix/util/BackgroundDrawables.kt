/*
 * Builds rounded backgrounds in code and assigns them to a view, but only when the view is a
 * TextView, ImageView or ViewGroup; any other view keeps its background. Ring and rectangle
 * backgrounds are single GradientDrawables with a fill, a stroke and a corner radius. The shadow
 * background stacks ten rounded-rectangle layers in a LayerDrawable: nine translucent layers
 * tinted from one stroke colour, then a top layer in the fill colour. The context passed in is
 * held only through a weak reference.
 */
package com.lorvinix.util

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import java.lang.ref.WeakReference

class BackgroundDrawables(context: Context?) {


    /**
     * Stays null when the constructor receives a null context.
     */
    var contextRef: WeakReference<Context>? = null

    init {
        context?.let { ctx ->
            contextRef = WeakReference(ctx)
        }
    }

    /**
     * A null view makes this a no-op and no drawable is created.
     */
    fun setRingBackground(radius: Float, fillColor: Int, strokeWidth: Int, strokeColor: Int, view: View?) {
        view?.let { v ->
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RING
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            drawable.setColor(fillColor)
            drawable.setStroke(strokeWidth, strokeColor)
            drawable.cornerRadius = radius * 1f

            if (v is TextView) {
                v.background = drawable
            } else if (v is ImageView) {
                v.background = drawable
            } else if (v is ViewGroup) {
                v.background = drawable
            }
        }
    }

    /**
     * Same as setRingBackground, except the shape is a plain rectangle, so the corner radius
     * rounds its corners.
     */
    fun setRectBackground(radius: Float,
                          fillColor: Int,
                          strokeWidth: Int,
                          strokeColor: Int,
                          view: View?
    ) {
        view?.let { v ->
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            drawable.setColor(fillColor)
            drawable.setStroke(strokeWidth, strokeColor)
            drawable.cornerRadius = radius * 1f

            if (v is TextView) {
                v.background = drawable
            } else if (v is ImageView) {
                v.background = drawable
            } else if (v is ViewGroup) {
                v.background = drawable
            }
        }
    }

    /**
     * colorStroke must be six hex digits once any '#' is removed, because an alpha pair is
     * prefixed to it and Color.parseColor throws IllegalArgumentException on any other length or
     * on non-hex text.
     */
    fun setShadowBackground(
        radius: Float,
        fillColor: Int,
        strokeWidth: Int,
        colorStroke: String,
        isDark: Boolean,
        view: View?
    ) {
        view?.let { v ->
            var colorStroke = colorStroke
            if (colorStroke.startsWith("#")) {
                colorStroke = colorStroke.replace("#", "")
            }
            // Eight radii give an x and a y radius for each of the four corners.
            val outerR = floatArrayOf(200f, 200f, 200f, 200f, 200f, 200f, 200f, 200f)
            val drawables = arrayOfNulls<Drawable>(10)
            val padding = FanApplication.getInstance().resources.getDimension(R.dimen.map_shadow_0)
            val content = " - - - shadow_padding_int :$padding"
            Color.parseColor("#10282828")
            Color.parseColor("#00ffffff")
            // Layers 0 to 8 form the shadow, and layer 9, drawn last and therefore on top, carries
            // the fill colour.
            for (i in 0..9) {
                val rr = RoundRectShape(outerR, null, null)
                val drawable = ShapeDrawable()
                drawable.shape = rr
                drawable.paint.strokeWidth = 0f
                drawable.paint.style = Paint.Style.FILL
                drawable.paint.strokeCap = Paint.Cap.ROUND
                drawable.paint.isAntiAlias = true
                if (i == 9) {
                    drawable.paint.color = fillColor
                } else {
                    // alpha prefix for the shadow layer, prepended to the stroke color
                    val limit = if (isDark || i <= 6) i*1 + 4 + 0 else 34 + i
                    // Single-digit values are zero-padded to keep two alpha digits. For example, i
                    // = 3 gives "#07" plus the stroke colour, and i = 8 in light mode gives "#42"
                    // plus the stroke colour.
                    val color1 = if (limit < 10) "#0$limit$colorStroke" else "#$limit$colorStroke"
                    val realColor = Color.parseColor(color1)
                    drawable.paint.color = realColor
                    // LayerDrawable nests layer padding by default, so each later layer is inset
                    // one more pixel. The fill layer ends up 9 pixels inside the outermost shadow
                    // edge.
                    drawable.setPadding(1, 1, 1, 1)
                }
                drawables[i] = drawable
            }
            val layerDrawable = LayerDrawable(drawables)
            if (v is TextView) {
                v.background = layerDrawable
            } else if (v is ImageView) {
                v.background = layerDrawable
            } else if (v is ViewGroup) {
                v.background = layerDrawable
            }
        }
    }
}
