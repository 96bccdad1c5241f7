/*
 * Paints a filled triangle with a stacked shadow, using colors from card settings and color
 * strings given by the caller. Callers set card data with initCardParams0, colors with
 * resetColorStatus and resetFillColor, and points with initJtXy0, which marks the view configured.
 * Each onDraw keeps its canvas, clears the drawn flag and calls draw0, which paints at most once
 * until the next onDraw and then sets the flag. setKapianZheZhuZuobiao makes draw0 set the flag
 * without painting.
 */
package com.lorvinix.util.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.lorvinix.util.map.base.BaseMap0;

import unnamed.AppConfig;

/**
 * Draws a triangle from start, mid and end points with a layered shadow, once per frame,
 * onto the canvas captured in onDraw.
 */
public class TriangleView extends View {

    /**
     * Set only in onDraw, so it is null before the first frame; draw0 paints on it, so calling
     * draw0 earlier fails unless it returns before painting.
     */
    private Canvas canvas = null;
    private float sx, sy, mx, my, ex, ey;

    /**
     * Set only to true, in initCardParams0 for card types zdy0627 and zdyline0202, so a later call
     * with another type leaves it true.
     */
    private boolean started = false;
    private String locationPlanetX = "";
    private String cardType = "";
    private String badge = "";
    private String miaoShu = "";
    private String cardTime = "";
    private boolean shadowEnabled = true;
    private String architectureCode = "";
    private float edgeLeft = 1, edgeTop = 1, edgeRight = 1, edgeBottom = 1;
    private float latitudeCenterPointPreviousOne = -1;
    private String extraText = "";
    /**
     * Holds the last color from resetColorStatus without its '#', as six hex digits.
     */
    private String colorHex = "ffffff";
    private Boolean haltNewRequestSent_08291539 = false;
    private String xHehe = "";
    /**
     * The last color from resetColorStatus as given, with its '#'; draw0 compares it with xHehe to
     * choose fill and shadow.
     */
    private String certainlyExplorationSpeed = "ffffff";

    /**
     * Set by setKapianZheZhuZuobiao and never cleared here; while true, draw0 paints nothing.
     */
    private boolean miaoQiuInJingWu = false;

    public final static float Shadow_Height_0701 = 10;
    public final static float Jt_Width_Height_Delta = 10;
    public final static float End_Line_Height0 = 6;

    public TriangleView(Context context) {
        super(context);

    }

    private void drawBaseTriangle() {
        // Color.parseColor reads #AARRGGBB, so "ffffff" becomes "#70ffffff", the same color at
        // alpha 0x70; colorHex must be six hex digits without '#'.
        int colorAlt = Color.parseColor("#70" + colorHex);
        String borderColor = "#" + architectureCode + "ffffff";
        int fillColor = Color.parseColor("#" + colorHex);

        Paint jtPaint = null;

        // A started card fills with certainlyExplorationSpeed, falling back to a fixed pair of
        // colors when it or xHehe is null or empty.
        if (started) {
            String borderHex = this.certainlyExplorationSpeed;
            borderColor = this.xHehe;
            if("".equalsIgnoreCase(borderHex) || borderHex == null){
                borderHex = "#FCffffff";
                borderColor = "#3c2416";
            }
            if("".equalsIgnoreCase(borderColor) || borderColor == null){
                borderHex = "#FCffffff";
                borderColor = "#3c2416";
            }
            fillColor = Color.parseColor(borderHex);
        }

        jtPaint = new Paint();
        jtPaint.setColor(fillColor);
        jtPaint.setStrokeWidth(0);
        jtPaint.setStyle(Paint.Style.FILL);// 设置填充

        Path path = new Path();
        path.moveTo(sx, sy); // 此点为多边形的起点
        path.lineTo(mx, my);
        path.lineTo(ex, ey);
        canvas.drawPath(path, jtPaint);

        jtPaint = new Paint();
        jtPaint.setStrokeWidth(1);
        jtPaint.setStyle(Paint.Style.STROKE);
        jtPaint.setStrokeCap(Paint.Cap.ROUND);
        jtPaint.setAntiAlias(true);

        if( this.started){

            jtPaint.setStrokeWidth(2);

             if(shadowEnabled){
                    jtPaint.setColor( Color.parseColor(borderColor));
                    jtPaint.setShadowLayer(2, 0, 0, fillColor);

                }else {
                    jtPaint.setColor( Color.parseColor(borderColor));
                }
        }else {

            if(!shadowEnabled) {
                jtPaint.setColor(Color.parseColor("#000000"));
            }else {
                if("ffffff".equalsIgnoreCase(colorHex)){
                    jtPaint.setColor( Color.parseColor("#70000000"));
                    jtPaint.setShadowLayer(1, 0, 0, Color.parseColor("#3c2416"));

                }else{
                    jtPaint.setColor(colorAlt);
                    jtPaint.setShadowLayer(1, 0, 0, fillColor);
                }

            }
        }
         int color2 = Color.parseColor("#04282828");
        int color3 = Color.parseColor("#05282828");
        int color4 = Color.parseColor("#06282828");
        int color5 = Color.parseColor("#07282828");
        int color6 = Color.parseColor("#08282828");
        int color7 = Color.parseColor("#09282828");
        int color8 = Color.parseColor("#10282828");
        int color9 = Color.parseColor("#11282828");
        int color10 = Color.parseColor("#12282828");

        Shader mShader = new LinearGradient(sx, sy, mx, my,
                new int[] { color2,  color3,  color4, color5  , color6,  color7, color8,color9,color10},
                new float[] {  0.1f, 0.2f, 0.3f, 0.4f ,0.5f, 0.6f, 0.7f, 0.8f,1.0f},
                Shader.TileMode.CLAMP);

        SweepGradient gradient2 = new SweepGradient(
                sx, sy,
                new int[] { color2,  color3,  color4, color5  , color6,  color7, color8,color9,color10},
                new float[] {  0.1f, 0.2f, 0.3f, 0.4f ,0.5f, 0.6f, 0.7f, 0.8f,1.0f});
        ComposeShader mShaderAll = new ComposeShader(mShader, gradient2, PorterDuff.Mode.SRC_OVER);

    }

    // 是否已设置三角坐标
    private boolean jZhouPreviousConfigured = false;

    /**
     * 按卡片样式绘制带阴影的三角，只绘制一次
     */
    @SuppressLint("Range")
    public void draw0(float startX, float startY, float midX, float midY, float endX, float endY) {

        // buyMagicShared is set after a draw or by setKapianZheZhuZuobiao, and later calls return
        // without drawing until onDraw clears it for its new frame.
        if (buyMagicShared) {
            String aaTag = "TriangleView，" + locationPlanetX + ": view 绘制过1次 ";
            return;
        }
        // A badge of top1, top2, top3, red, hot_icon or hot_text, compared ignoring case, or a
        // style of red, selects the red shadow below.
        boolean isTopOne = "top1".equalsIgnoreCase(badge);
        boolean isTopTwo = "top2".equalsIgnoreCase(badge);
        boolean isTopThree = "top3".equalsIgnoreCase(badge);
        boolean isTopRed = "red".equalsIgnoreCase(badge);
        boolean isTopHotIcon = "hot_icon".equalsIgnoreCase(badge);
        boolean isTopHotText = "hot_text".equalsIgnoreCase(badge);

        boolean isRedStyle = (isTopOne || isTopTwo || isTopThree || isTopRed||isTopHotIcon || isTopHotText);
        if("red".equalsIgnoreCase(style)){
            isRedStyle = true;
        }

        // The drawn flag is still set, so further calls before the next onDraw return at the first
        // check.
        if(miaoQiuInJingWu){
            buyMagicShared = true;
            return;
        }
        Paint jtPaint = new Paint();
        jtPaint.setStrokeWidth(1);
        jtPaint.setStyle(Paint.Style.STROKE);
        jtPaint.setStrokeCap(Paint.Cap.ROUND);
        jtPaint.setAntiAlias(true);

        float shadowHeight = 5;
        float innerShadowHeight = 1;
        String shadowColorHex;

        // lineType is 0 when xHehe or certainlyExplorationSpeed is null or empty, 1 when they
        // match ignoring case, and 2 when they differ; with xHehe at its default "" it stays 0.
        // For example, both "#AA3300" gives 1, and "#AA3300" with "#0055FF" gives 2.
        int lineType = 0;
        String fillColorHex = null;
        if(this.xHehe != null && !"".equalsIgnoreCase(this.xHehe)
                && this.certainlyExplorationSpeed != null
                && !"".equalsIgnoreCase(this.certainlyExplorationSpeed)) {
            if (this.xHehe.equalsIgnoreCase(this.certainlyExplorationSpeed)) {
                lineType = 1;
            } else {
                lineType = 2;
            }
        }

        // Both colored cases fill with certainlyExplorationSpeed, so it must keep its leading '#'
        // for Color.parseColor.
        if(2 == lineType){
            fillColorHex = this.certainlyExplorationSpeed;
            // The field itself loses its '#' and the shadow gets alpha 50 in front: "#0055FF"
            // becomes "0055FF" and the shadow "#500055FF", which needs xHehe to be six hex digits.
            this.xHehe = this.xHehe.replace("#","");
            shadowColorHex = "#50"+this.xHehe;
        } else if(1 == lineType){
            fillColorHex = this.certainlyExplorationSpeed;
            shadowColorHex ="#22" + "282828";
            innerShadowHeight = 5;

        }else if(isRedStyle){
            // this.fillColor is the string from resetFillColor and must start with '#'; null or
            // empty falls back to "#ffffff".
            if(this.fillColor != null && !"".equalsIgnoreCase(this.fillColor)) {
                fillColorHex = this.fillColor;
            }else{
                fillColorHex = "#ffffff";
            }
            shadowColorHex ="#40" + "ff0000";
        }else{
            if(this.fillColor != null && !"".equalsIgnoreCase(this.fillColor)) {
                fillColorHex = this.fillColor;
            }else{
                fillColorHex = "#ffffff";
            }
            shadowColorHex ="#22" + "282828";
            innerShadowHeight = 5;
        }

        // From here fillColor names this parsed int, which hides the String field of the same
        // name.
        int fillColor = Color.parseColor(fillColorHex);
        int color = Color.parseColor(shadowColorHex);
        // The path is left open, and filling it joins the end point back to the start.
        Path path = new Path();
        path.moveTo(startX, startY); // 此点为多边形的起点
        path.lineTo(midX, midY);
        path.lineTo(endX, endY);

        jtPaint.setStrokeWidth(0);
        jtPaint.setStyle(Paint.Style.FILL);
        jtPaint.setStrokeCap(Paint.Cap.ROUND);
        jtPaint.setAntiAlias(true);

        // The same triangle is filled five times with a shadow layer: three passes with radius 5
        // and two with innerShadowHeight. Each translucent shadow adds to the ones before it, and
        // each fill covers the shadow inside the shape.
        jtPaint.setColor(fillColor);
        jtPaint.setShadowLayer(shadowHeight, 0, 0, color);
        canvas.drawPath(path, jtPaint);

        jtPaint.setStrokeWidth(0);
        jtPaint.setStyle(Paint.Style.FILL);
        jtPaint.setStrokeCap(Paint.Cap.ROUND);
        jtPaint.setAntiAlias(true);
        jtPaint.setShadowLayer(shadowHeight, 0, 0, color);
        canvas.drawPath(path, jtPaint);

        jtPaint.setStrokeWidth(0);
        jtPaint.setStyle(Paint.Style.FILL);
        jtPaint.setStrokeCap(Paint.Cap.ROUND);
        jtPaint.setAntiAlias(true);
        jtPaint.setShadowLayer(shadowHeight, 0, 0, color);
        canvas.drawPath(path, jtPaint);

        jtPaint.setStrokeWidth(0);
        jtPaint.setStyle(Paint.Style.FILL);
        jtPaint.setStrokeCap(Paint.Cap.ROUND);
        jtPaint.setAntiAlias(true);
        jtPaint.setShadowLayer(innerShadowHeight, 0, 0, color);
        canvas.drawPath(path, jtPaint);

        jtPaint.setStrokeWidth(0);
        jtPaint.setStyle(Paint.Style.FILL);
        jtPaint.setStrokeCap(Paint.Cap.ROUND);
        jtPaint.setAntiAlias(true);
        jtPaint.setShadowLayer(innerShadowHeight, 0, 0, color);
        canvas.drawPath(path, jtPaint);

        // Drawn last, a 6-pixel rounded line in the fill color from start to end covers the shadow
        // along that side of the triangle.
        Paint jtPaint0 = new Paint();
        jtPaint0.setStrokeWidth(6);
        jtPaint0.setStyle(Paint.Style.FILL_AND_STROKE);
        jtPaint0.setPathEffect(new CornerPathEffect(3));
        jtPaint0.setStrokeCap(Paint.Cap.ROUND);
        jtPaint0.setStrokeJoin(Paint.Join.ROUND);
        if(started) {
            jtPaint0.setColor(fillColor);
        }else{
            jtPaint0.setColor(fillColor);
        }
        Path  p0 =new Path();
        p0.moveTo(startX, startY); // 此点为多边形的起点
        p0.lineTo(endX, endY);
        p0.setFillType(Path.FillType.WINDING);
        canvas.drawPath(p0, jtPaint0);

        // The flag is set only after painting, so any further draw0 call before the next onDraw
        // returns at the top.
        buyMagicShared = true;
    }

    /**
     * Stores badge and style for draw0's red check and sets started for the two zdy card types;
     * photo and photo_small also store the dp8 dimension, which getDimension returns in pixels.
     */
    public void initCardParams0(String locationPlanetX, String cardType,
                                String badge, String style, String miaoShu,
                                String cardTime, boolean shadowEnabled, String architectureCode) {
        this.locationPlanetX = locationPlanetX;
        this.badge = badge;
        this.style = style;
        this.cardType = cardType;
        this.miaoShu = miaoShu;
        this.cardTime = cardTime;
        this.shadowEnabled = shadowEnabled;
        this.architectureCode = architectureCode;
        if("photo".equals(cardType) || "photo_small".equals(cardType)){
            this.latitudeCenterPointPreviousOne = FanApplication.getInstance().getResources()
                    .getDimension(R.dimen.dp8);
        }

        if("zdy0627".equals(cardType)||"zdyline0202".equals(cardType)){
            started = true;
        }

    }

    private BaseMap0.AxisQuadrant axisQuadrant  = null;

    /**
     * 设置所在象限及左上右下边距
     */
    public void initEdgeLTRB(BaseMap0.AxisQuadrant quadrant,float left, float top, float right, float bottom ){
        this.axisQuadrant = quadrant;
        this.edgeLeft = left;
        this.edgeTop = top;
        this.edgeRight = right;
        this.edgeBottom = bottom;
    }

    /**
     * 设置三角的起点、辅助点和终点坐标，画布已就绪时请求重绘
     */
    public void initJtXy0(float startX, float startY, float midX,
                     float midY, float endX, float endY) {

        // Once this is set, every later onDraw calls draw0 with the stored points.
        this.jZhouPreviousConfigured = true;

        this.sx = startX;
        this.sy = startY;
        this.mx = midX;

        this.my = midY;
        this.ex = endX ;
        this.ey = endY;
        // canvas is the one last passed to onDraw and is null before the first draw. Once a frame
        // was drawn, the new points ask for the next frame, whose onDraw paints them.
        if(canvas != null) {
            String aaTag = "TriangleView，" + locationPlanetX + ":view 先完成初始化";
            invalidate();
        }
    }
    // 是否已绘制过
    private boolean buyMagicShared = false;
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        this.canvas = canvas;
        if(jZhouPreviousConfigured){
            if(AppConfig.updateCheckEnabled) {
                String aaTag = "TriangleView，" + locationPlanetX + ": 开始 绘制";
            }
            // Clearing the flag first lets draw0 paint on each new frame; without it only the
            // first frame would show the triangle.
            buyMagicShared = false;
            draw0(sx,sy,mx,my,ex,ey);
        }else{
            String aaTag = "TriangleView，" + locationPlanetX + ": 没有 初始化";
        }
    }

    private String style = "";
    private String fillColor = "";

    /**
     * colorHex is kept in two forms: "#FF8800" leaves certainlyExplorationSpeed as "#FF8800" and
     * this.colorHex as "FF8800". A null or empty argument leaves the earlier value, so neither
     * color can be cleared here.
     */
    public void resetColorStatus(String colorHex, String xHehe) {
        if(colorHex != null && !"".equalsIgnoreCase(colorHex)) {
            this.colorHex = colorHex;
            this.certainlyExplorationSpeed = colorHex;
            this.colorHex = colorHex.replaceAll("#","");

            haltNewRequestSent_08291539 = true;
        }

        if(xHehe != null && !"".equalsIgnoreCase(xHehe)) {
            this.xHehe = xHehe;
        }
    }

    public void resetDefaultColorStatus(String defaultString) {
        this.defaultString = defaultString;
    }

    /**
     * draw0 parses this in its red and plain cases, so it needs a leading '#'; null or empty there
     * means "#ffffff".
     */
    public void resetFillColor(String fillColor) {
        this.fillColor = fillColor;
    }
    private String defaultString = "black";

    /**
     * Marks the triangle as handled without painting it. Once a draw has already happened, it
     * stays until the next frame, which paints none.
     */
    public void setKapianZheZhuZuobiao() {
        // Setting the configured flag as well means every later onDraw reaches draw0, which then
        // only sets the drawn flag; points never set stay 0, but nothing is painted.
        this.miaoQiuInJingWu = true;
        this.jZhouPreviousConfigured = true;
        // Before the first frame canvas is null and draw0 is skipped here; the first onDraw then
        // reaches draw0, which paints nothing.
        if(canvas != null) {
            draw0(sx, sy, mx, my, ex, ey);
        }
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
