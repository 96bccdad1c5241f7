/*
 * Draws text with an outline by driving a second TextView built from the same context and
 * attributes, whose paint strokes glyph edges 4 pixels wide in the white color resource. Each
 * measure copies this view's text into it, and measure and layout pass it the same specs and
 * bounds. onDraw paints it before the normal text, so the fill lies on top of the stroke. The copy
 * is never added to a view hierarchy; this view calls it directly.
 */
package com.lorvinix.util.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;

public class MiaoBianTextView extends AppCompatTextView {
    private TextView strokeView = null;
    public MiaoBianTextView(Context context) {
        super(context);
        strokeView= new TextView(context);
        init();
    }

    public MiaoBianTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView= new TextView(context,attrs);
        init();
    }

    public MiaoBianTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeView= new TextView(context,attrs,defStyleAttr);
        init();
    }
    /**
     * @descrption 设置描边宽度 描边颜色 对齐方式
     */
    public void init() {
        TextPaint p = strokeView.getPaint();
        p.setStrokeWidth(4);//设置描边宽度
        p.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(getResources().getColor(R.color.white));//设置描边颜色
        // Gravity is copied only once here, so a later setGravity on this view does not reach the
        // stroke copy.
        strokeView.setGravity(getGravity());

    }
    @Override
    protected void onDraw(Canvas canvas){
        // The stroke is drawn first; drawn after, it would cover the inner half of each glyph's
        // fill.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = strokeView.getText();
        // Text is synced only during measure, so a change that does not trigger a new measure is
        // not outlined until one does.
        if(text==null||!text.equals(this.getText())){
            strokeView.setText(this.getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
