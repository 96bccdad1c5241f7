/*
 * Builds a ten-layer LayerDrawable of rounded rectangles that imitates a shadow and sets it as a
 * view's background. The nine lower layers use colors built from a computed two-digit alpha prefix
 * followed by the caller's colorStroke hex. The top layer is filled with bgColor. Each shadow
 * layer's 1px padding insets the layers drawn after it, so the layers step inward. The constructor
 * stores the context only as a WeakReference.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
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

class ShadowBackground (context: Context?){
    private var contextRef: WeakReference<Context>? = null

    init {
        if (context !=null)
            contextRef = WeakReference(context)
    }

    fun setContextRef(ref: WeakReference<Context>?) {
        contextRef = ref
    }

    fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    fun applyShadowBackground(connerRadio:Float,bgColor:Int, shadow_padding:Int, colorStroke:String,isGroup:Boolean,view: View?){
        if (view == null)
            return
        // The eight values are the x and y radii of the four corners, each 200px, with no inner
        // cutout.
        val outerR = floatArrayOf(200f,200f,200f,200f,200f,200f,200f,200f)
        val drawableLin = arrayOfNulls<Drawable>(10)
        val application = FanApplication.getInstance()
        val shadow_step_one = application.getResources().getDimension(R.dimen.map_shadow_0)
        val shadowPaddingText = " - - - shadow_padding_int :" + shadow_step_one
        val color_base = Color.parseColor("#10282828")//黑色底色
        val color_start =Color.parseColor("#00ffffff")
        var next_color_caseOrder = 0
        // 前9层为逐层加深的阴影, 最后一层为背景色
        for (i in 0..9) {
            val roundRectShape = RoundRectShape(outerR, null, null)
            val shapeDrawable = ShapeDrawable()
            shapeDrawable.setShape(roundRectShape)
            shapeDrawable.paint.strokeWidth = 0f
            shapeDrawable.paint.style = Paint.Style.FILL
            shapeDrawable.paint.strokeCap = Paint.Cap.ROUND
            shapeDrawable.paint.isAntiAlias = true
            if (i == 9){//最上层的填充色
                shapeDrawable.paint.color = bgColor
            }else {
                /**阴影色*/
                next_color_caseOrder = (if (isGroup || i <= 6) i + 4 else i + 34)
                var nextColor = Color.parseColor(if(next_color_caseOrder < 10)"#0" + next_color_caseOrder + colorStroke else "#" + next_color_caseOrder + colorStroke)
                shapeDrawable.paint.color = nextColor
                // LayerDrawable accumulates layer padding, so the top layer ends up inset 9px on
                // every side.
                shapeDrawable.setPadding(1,1,1,1)
            }
            drawableLin[i] = shapeDrawable
        }
        // LayerDrawable draws index 0 first, so the bgColor layer is drawn over the shadow layers.
        val gradien = LayerDrawable(drawableLin)
        // Views that are not a TextView, ImageView or ViewGroup keep their existing background.
        when(view){
            is TextView ->view.setBackground(gradien)
            is ImageView -> view.setBackground(gradien)
            is ViewGroup -> view.setBackground(gradien)
        }
    }
}
