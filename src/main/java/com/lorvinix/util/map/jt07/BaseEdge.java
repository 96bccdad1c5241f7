/*
 * Draws one map edge as a filled and then stroked rounded rectangle on an Android Canvas.
 * configure stores the raw bounds, radius, highlight, shadow flag and alpha prefix. drawRegion
 * maps a quadrant or axis to an abstract method, and a subclass is expected to run updateBounds
 * before draw, because draw reads only the derived box, radius and shadow direction. InnerEdge,
 * LowerEdge, OuterEdge and UpperEdge in this package extend com.lorvinix.util.map.jt.BaseEdge
 * rather than this class, so edits here do not reach them.
 */
package com.lorvinix.util.map.jt07;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lorvinix.util.map.base.BaseMap0;

/**
 * 地图边的基类
 */
public abstract class BaseEdge {
    //默认大小
    public final static float DEFAULT_SIZE = 1.f;
    //阴影高斯模糊
    public final static float SHADOW_BLUR = 6.0f;
    //阴影偏移
    public final static float SHADOW_MARGIN = 3.0f;
    //边框内缩距离
    public final static float EDGE_INSET = 3.0f;
    public final static float EDGE_GAP = 3.0f;
    //圆角附加值
    public final static float RADIUS_PADDING = 2.0f;
    //阴影Y轴方向
    public int shadowDirY = 1;
    //阴影X轴方向
    public int shadowDirX = 1;

    //绘制样式, 为 1 时使用自定义的线条和填充颜色
    public int style = -1;
    //线的颜色
    public String strokeColor = "";
    //填充颜色
    public String fillColor = "";

    //象限
    private BaseMap0.AxisQuadrant area = null;

    //边框左侧
    public float left = DEFAULT_SIZE;
    //边框顶部
    public float top = DEFAULT_SIZE;
    //边框右侧
    public float right = DEFAULT_SIZE;
    //边框底部
    public float bottom = DEFAULT_SIZE;

    //边框的弧度
    public float cornerRadius = 0.f;
    //固定圆角半径, 大于 0 时生效
    public float fixedRadius = -1.f;

    //左侧
    public float drawLeft = DEFAULT_SIZE;
    //顶部
    public float drawTop = DEFAULT_SIZE;
    //右侧
    public float drawRight = DEFAULT_SIZE;
    //底部
    public float drawBottom = DEFAULT_SIZE;


    //是否高亮
    public boolean highlighted = false;
    //阴影是否可用
    private boolean shadowEnabled = true;
    //默认填充色 "#xxffffff" 中的前缀部分
    private String colorHex = "";

    /**
     * Only setSelected implementations write this; draw never reads it.
     */
    public boolean selected = false;
    /**
     * Guards logBounds and logMessage; while false both do nothing.
     */
    public boolean debug = false;

    public void logBounds() {
        if (debug) {
            String content = "";
            content = content + " left = " + left;
            content = content + " top = " + top;
            content = content + " right = " + right;
            content = content + " bottom = " + bottom;
            content = content + " 圆角 = " + cornerRadius;
        }
    }

    public void logMessage(String message) {
        if (debug) {

        }
    }

    /**
     * Dispatches on the region. A null area throws NullPointerException from the switch, and a
     * value with no case draws nothing.
     */
    public void drawRegion(Canvas canvas, BaseMap0.AxisQuadrant area) {
        switch (area) {
            case Y轴: {
                this.drawYAxis(canvas);
                break;
            }
            case X轴: {
                this.drawXAxis(canvas);
                break;
            }
            case 第一象限: {
                this.drawFirstQuadrant(canvas);
                break;
            }
            case 第二象限: {
                this.drawSecondQuadrant(canvas);
                break;
            }
            case 第三象限: {
                this.drawThirdQuadrant(canvas);
                break;
            }
            case 第四象限: {
                this.drawFourthQuadrant(canvas);
                break;
            }
        }
    }

    /**
     * 边的绘制
     */
    public void draw(Canvas canvas) {
        //默认填充颜色
        String defaultFill = "#" + this.colorHex + "ffffff";
        // Style 1 uses fillColor and strokeColor with fallbacks; any other style uses defaultFill
        // with a black or highlight stroke.
        if (1 == style) {
            String cssFill = this.fillColor; //填充颜色
            String cssStroke = this.strokeColor; //线条颜色

            // Set to true when either custom color is missing, which switches to a 1px stroke with
            // an offset shadow.
            boolean isWrapWithoutFill = false; // 是否使用默认阴影描边
            String paintFill = "#FCffffff";

            //填充色不存在或者为空时, 使用默认填充色和边框颜色
            if ("".equalsIgnoreCase(cssFill) || (cssFill == null)) {
                // Without a fill, the caller's strokeColor is discarded as well.
                cssStroke = "#3c2416"; //默认边框颜色
                isWrapWithoutFill = true;
                cssFill = "#FCffffff";
            }
            // The custom fill is used only when both colors are present. For example, a fill with
            // an empty stroke keeps paintFill at #FCffffff and uses the default stroke.
            if (!"".equalsIgnoreCase(cssStroke) && !(cssStroke == null)) {
                paintFill = cssFill;
            } else {
                cssStroke = "#3c2416";
                isWrapWithoutFill = true;
            }

            {
                //先填充圆角矩形
                Paint paint = new Paint();
                // An unparseable color makes parseColor throw IllegalArgumentException, so nothing
                // is drawn.
                paint.setColor(Color.parseColor(paintFill));
                paint.setStrokeWidth(DEFAULT_SIZE);
                paint.setStyle(Paint.Style.FILL);
                //按照自定义矩形框设置填充圆角矩形范围
                RectF rectF = new RectF(
                        this.drawLeft,
                        this.drawTop,
                        this.drawRight,
                        this.drawBottom
                );
                // The fill is drawn before the stroke so the outline sits on top; both use the
                // same box and radius.
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
            }

            {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE); //描边样式
                paint.setAntiAlias(true);//设置抗锯齿
                // The fallback stroke keeps the new Paint's default color. Its shadow shifts
                // shadowDirX/shadowDirY times 3; for example, dirY -1 moves it 3px up.
                if (isWrapWithoutFill) {
                    //描边
                    paint.setStrokeWidth(1.0f);
                    paint.setShadowLayer(6.0f, shadowDirX * 3.0f, shadowDirY * 3.0f, Color.parseColor("#3c2416"));
                } else {
                    //描边
                    paint.setStrokeWidth(2.0f);
                    // With both custom colors, the stroke is 2px and its optional glow is
                    // unshifted in the stroke's own color.
                    paint.setStrokeCap(Paint.Cap.ROUND); //设置画笔的笔刷效果为圆形
                    paint.setDither(true);
                    paint.setColor(Color.parseColor(cssStroke));
                    if (this.shadowEnabled) {
                        paint.setShadowLayer(6.0f, 0, 0, Color.parseColor(cssStroke));
                    }
                }

                //按照自定义矩形框设置描边圆角矩形范围
                RectF rectF = new RectF(
                        this.drawLeft,
                        this.drawTop,
                        this.drawRight,
                        this.drawBottom
                );

                //画出圆角矩形
                //第一个参数RectF封装了将要绘制的矩形的Left，Right，Top，Bottom。
                // 第二个参数x轴方向上的半径。
                // 第三个参数y轴方向上的半径。
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
            }
        } else {
            {
                //先填充圆角矩形
                Paint paint = new Paint();
                // colorHex becomes the alpha byte, so "80" yields "#80ffffff". Results other than
                // 6 or 8 hex digits make parseColor throw.
                paint.setColor(Color.parseColor(defaultFill));
                paint.setStrokeWidth(DEFAULT_SIZE);
                paint.setStyle(Paint.Style.FILL);
                //按照自定义矩形框设置填充圆角矩形范围
                RectF rectF = new RectF(
                        this.drawLeft,
                        this.drawTop,
                        this.drawRight,
                        this.drawBottom
                );
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
            }

            {
                //描边
                Paint linePaint = new Paint();
                linePaint.setStyle(Paint.Style.STROKE); //描边样式
                linePaint.setAntiAlias(true);//设置抗锯齿
                linePaint.setStrokeWidth(DEFAULT_SIZE);
                // A highlighted edge always gets the highlight stroke and shadow, even when
                // shadowEnabled is false.
                if (this.highlighted) {
                    //描边
                    linePaint.setColor(Color.parseColor("#be002f"));
                    //设置高斯模糊阴影
                    linePaint.setShadowLayer(SHADOW_BLUR, this.shadowDirX * SHADOW_MARGIN, this.shadowDirY * SHADOW_MARGIN, Color.parseColor("#c32136"));
                } else {
                    //描边
                    linePaint.setColor(Color.parseColor("#000000"));
                    //设置高斯模糊阴影
                    if (this.shadowEnabled) {
                        // The offset is the direction times 3. dirX 1 with dirY 0 shifts 3px
                        // right; a 0 direction means no shift on that axis.
                        linePaint.setShadowLayer(SHADOW_BLUR, this.shadowDirX * SHADOW_MARGIN, this.shadowDirY * SHADOW_MARGIN, Color.parseColor("#3c2416"));
                    }
                }
                //按照自定义矩形框设置描边圆角矩形范围
                RectF rectF = new RectF(
                        this.drawLeft,
                        this.drawTop,
                        this.drawRight,
                        this.drawBottom
                );

                //画出圆角矩形
                //第一个参数RectF封装了将要绘制的矩形的Left，Right，Top，Bottom。
                // 第二个参数x轴方向上的半径。
                // 第三个参数y轴方向上的半径。
                canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, linePaint);
            }
        }
    }

    /**
     * 派生类按不同的象限绘制对应的边
     */
    public abstract void drawFirstQuadrant(Canvas canvas);

    public abstract void drawSecondQuadrant(Canvas canvas);

    public abstract void drawThirdQuadrant(Canvas canvas);

    public abstract void drawFourthQuadrant(Canvas canvas);

    public abstract void setSelected(Boolean isSelected);

    /**
     * Must set drawLeft..drawBottom, cornerRadius and shadowDirX/shadowDirY from the raw bounds
     * before draw runs.
     */
    public abstract void updateBounds();

    public abstract void drawXAxis(Canvas canvas);

    public abstract void drawYAxis(Canvas canvas);

    /**
     * Stores raw values only; nothing is recomputed until updateBounds. A baseRadius of 0 or less
     * keeps the radius based on height.
     */
    public void configure(float baseRadius, float x1, float y1, float x2, float y2, boolean highlighted, boolean displayShadow, String color) {
        this.fixedRadius = baseRadius;
        this.left = x1;
        this.top = y1;
        this.right = x2;
        this.bottom = y2;
        this.highlighted = highlighted;
        this.shadowEnabled = displayShadow;
        this.colorHex = color;
    }

}
