/*
 * Holds drawing settings for chart bars and turns a slot size and bar count into bar sizes. Both
 * compute methods derive two sizes from barWidthPercent and barWidthRatio through the same math
 * helpers; they differ only in whether maxValue or minValue caps the first size. drawLabel shifts
 * a value label away from the bar end according to direction before handing it to a text helper.
 * Both paints are created on first get and then reused, so changes made to a returned Paint
 * persist.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import org.xclcharts.common.c_2;
import org.xclcharts.common.d;
import org.xclcharts.renderer.XEnum;

public class BarConfig {
    private static final String LOG_TAG = "Bar";
    private XEnum.Direction direction = XEnum.Direction.VERTICAL;
    private Paint fillPaint = null;
    private Paint labelPaint = null;
    /**
     * Pixels between the bar end and its value label. drawLabel subtracts it from y for vertical
     * bars and adds it to x for horizontal ones.
     */
    private int labelGap = 5;
    private float barOffset = 0;
    private boolean showLabel = false; // 是否显示柱顶端的数值

    /**
     * Stored as a double from a float literal, so it holds 0.2f's float value rather than exactly
     * 0.2; the compute methods narrow it back to float.
     */
    private double barWidthRatio = 0.2f;
    private XEnum.BarStyle barStyle = XEnum.BarStyle.GRADIENT; //无渐变与渐变


    private float barWidthPercent = 0.7f;  //默认点间距的0.7
    private float minValue = 0;    // 大于0时，作为宽度的上限
    private float maxValue = 0;    // #最大的柱高。为0时，自适应

    /**
     * 依据毎柱形间隔与空间来取得柱形的宽，高
     * 图形平分 柱形间隔,柱形占 barWidthPercent * 柱形间隔，
     * 剩下的空间又占柱形宽
     *
     * @param fixedValue 点间隔或者宽/高
     * @param dataCount  数据个数
     */
    protected float[] computeBarSizes(float fixedValue, int dataCount) {
        // A zero count returns null instead of an array, so callers must check for null. Negative
        // counts are not filtered.
        if (dataCount == 0) {
            Log.e(LOG_TAG, "柱形个数为零.");
            return null;
        }

        // barTotal comes from the slot size and barWidthPercent, and barSize from barTotal and
        // barWidthRatio. Both results are then passed through the same helper together with
        // dataCount.
        float barTotal = d.m().t(fixedValue, barWidthPercent);
        float barSize = d.m().t(barTotal, (float) barWidthRatio);

        float barSize3 = d.m().g(barSize, dataCount);

        float barSize2 = d.m().y(barTotal, barSize);
        barSize2 = d.m().g(barSize2, dataCount);

        // Caps the first size only when maxValue is positive; with the default of 0 there is no
        // cap. Example: maxValue 20 with a computed 35 returns 20.
        if (Float.compare(maxValue, 0) == 1
                && Float.compare(barSize2, maxValue) == 1) {
            barSize2 = maxValue;
        }
        // Element 0 is the size derived from barTotal and barSize; element 1 is derived from
        // barSize alone. Both compute methods keep this order.
        float value[] = {barSize2, barSize3};

        return value;
    }

    /**
     * Same derivation as computeBarSizes with the helper calls reordered on the same inputs, but
     * the first size is capped by minValue instead of maxValue.
     */
    protected float[] computeBarSizesClamped(float fixedValue, int dataCount) {
        if (dataCount == 0) {
            Log.e(LOG_TAG, "柱形个数为零.");
            return null;
        }

        float barTotal = d.m().t(fixedValue, barWidthPercent);
        float barSize = d.m().t(barTotal, (float) barWidthRatio);

        float barSize2 = d.m().y(barTotal, barSize);

        float barSize3 = d.m().g(barSize, dataCount);
        barSize2 = d.m().g(barSize2, dataCount);

        // Caps only when minValue is positive. Example: minValue 12 with a computed 18 yields 12,
        // while a computed 8 stays 8.
        if (Float.compare(minValue, 0) == 1
                && Float.compare(barSize2, minValue) == 1) {
            barSize2 = minValue;
        }

        float value[] = {barSize2, barSize3};

        return value;
    }


    /**
     * 显示柱形顶端数值
     */
    protected void drawLabel(String label, float x, float y, Canvas canvas) {
        // Does nothing unless setShowLabel(true) was called; the default is false.
        if (isShowLabel()) {
            switch (direction) {
                case VERTICAL:
                    // Moves the label labelGap pixels up, since canvas y grows downward.
                    y -= labelGap;
                    break;
                case HORIZONTAL:
                    x += labelGap;
                    break;
                default:
                    break;
            }
            // Passes the shifted point, barOffset and the label paint. That paint is
            // center-aligned, so x marks the middle of the text.
            c_2.l().g(label, x, y,
                    getBarOffset(), canvas, getLabelPaint());
        }
    }


    public XEnum.Direction getDirection() {
        return direction;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    /**
     * Created once on the first call with anti-aliasing and FILL style; later calls return the
     * same instance.
     */
    public Paint getFillPaint() {
        if (null == fillPaint) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(Color.rgb(252, 210, 9));
            fillPaint.setStyle(Paint.Style.FILL);
        }

        return fillPaint;
    }


    public XEnum.BarStyle getBarStyle() {
        return barStyle;
    }

    public double getBarWidthRatio() {
        return barWidthRatio;
    }

    public int getLabelGap() {
        return labelGap;
    }

    public Paint getLabelPaint() {
        if (null == labelPaint) {
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setTextSize(12);
            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextAlign(Paint.Align.CENTER);
        }

        return labelPaint;
    }


    public float getBarOffset() {
        return barOffset;
    }


    public boolean isShowLabel() {
        return showLabel;
    }


    public void setDirection(XEnum.Direction direction) {
        this.direction = direction;
    }


    /**
     * 柱形宽/间隔,默认0.2 ,(0,0.9)
     */
    public boolean setBarWidthRatio(float barWidthRatio) {
        // Accepts values from 0 up to, but not including, 0.9. For example, 0.5 is stored, while
        // 0.9 and -0.1 are logged and rejected with false, leaving the old ratio.
        if (Float.compare(barWidthRatio, 0) == -1) {
            Log.e(LOG_TAG, "此比例不能为负数噢!");
            return false;
        }
        if (Float.compare(barWidthRatio, 0.9f) == 1
                || Float.compare(barWidthRatio, 0.9f) == 0) {
            Log.e(LOG_TAG, "此比例不能大于等于0.9,要给柱形留下点显示空间!");
            return false;
        }

        this.barWidthRatio = barWidthRatio;
        return true;
    }


    /**
     * 设置最大的柱高
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }


    public void setBarStyle(XEnum.BarStyle barStyle) {
        this.barStyle = barStyle;
    }

    /**
     * 柱形宽/点间隔,默认0.7
     */
    public boolean setBarWidthPercent(float barWidthPercent) {
        // Only zero and negative values are rejected. There is no upper bound, so values above 1
        // are accepted.
        if (Float.compare(barWidthPercent, 0) == -1) {
            Log.e(LOG_TAG, "此比例不能为负数噢!");
            return false;
        }

        if (Float.compare(barWidthPercent, 0) == 0) {
            Log.e(LOG_TAG, "此比例不能等于0!");
            return false;
        }

        this.barWidthPercent = barWidthPercent;
        return true;
    }


    public void setLabelGap(int gap) {
        this.labelGap = gap;
    }

    public void setBarOffset(float offset) {
        this.barOffset = offset;
    }

    /**
     * 是否显示柱顶端的数值
     */
    public void setShowLabel(boolean flag) {
        this.showLabel = flag;
    }

}
