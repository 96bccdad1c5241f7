/*
 * Draws one indicator dot. It takes radius and color from the config, except at the two positions
 * the running animation touches, which use the IntRangeValue's forward or reverse values.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.mvc.mmk.animation.data.Value;
import com.mvc.mmk.draw.data.IndicatorConfig;

/**
 * <p>画指示器中的圆点，动画中的两个位置使用动画值的半径和颜色</p>
 */
public class CirclePointRenderer extends PaintHolder {


    public CirclePointRenderer(@NonNull Paint paint, @NonNull IndicatorConfig params) {
        super(paint, params);
    }

    public void drawPoint(@NonNull Canvas canvas, @NonNull Value value,
                          int position, int coordinateX, int coordinateY){
       
        // Any other Value type draws nothing at all, not even a default dot.
        if (!(value instanceof IntRangeValue)) return;
        IntRangeValue f = (IntRangeValue) value;
        
        float radius = data.getRadius();
        int color = data.getColor();
        int startValue = data.getStartPosition();
        int endValue = data.getEndPosition();
        int selectedPos = data.getSelectedPosition();
        // Right-to-left: the end position gets the forward values and the start position the
        // reverse ones. If start and end are equal, the end branch wins.
        if(data.isRightToLeft()){
        if(position == endValue)  {
                radius = f.getRadius();
                color = f.getColor();
            }else if(position == startValue){
                radius = f.getRadiusReverse();
                color = f.getColorReverse();
            }
            
        } else{
        // Left-to-right: the start position gets the forward values and the selected position the
        // reverse ones. For example, with start 2 and selected 3, dots 2 and 3 animate and all
        // others use the config defaults.
        if(position == startValue)  {
                radius = f.getRadius();
                color = f.getColor();
            }else if(position == selectedPos){
                radius = f.getRadiusReverse();
                color = f.getColorReverse();
            }
            
        }
        
        
        // The shared paint's color is overwritten on each call.
        paint.setColor(color);
            
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);
    }
}
