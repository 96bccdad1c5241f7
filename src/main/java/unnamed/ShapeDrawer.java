/*
 * Draws one marker, line or caption box per call, plus its label, using a single shared instance
 * from getInstance. It reuses a lazily created paint, text paint and rectangle across calls. draw
 * sets the paint's style, colour and optional stroke width, then picks a shape. Caption shapes go
 * through drawCaption, which sizes a box from the label and hands it to the box and triangle
 * helpers. The stroke width is restored before draw returns.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws chart shapes and their labels.
 */
public class ShapeDrawer {
	/**
	 * Reused scratch rectangle; each helper that fills it empties it again after drawing.
	 */
	private RectF bounds = null;
	private Paint textPaint = null;
	private Paint paint = null;

	/**
	 * Creates the one shared paint with a stroke width of 2 on first use, then returns it.
	 */
	private Paint getPaint() {
		if(paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStrokeWidth(2.0f);
		}
		return paint;
	}

	private static ShapeDrawer instance = null;
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized ShapeDrawer getInstance() {
        if (instance == null) {
        	instance = new ShapeDrawer();
        }
        return instance;
    }

	/**
	 * Centre alignment makes the x passed to drawText the middle of the label; drawCaption drops
	 * this paint afterwards, so the next use builds a fresh one.
	 */
	private Paint getTextPaint(){
		if(textPaint == null){
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
		return textPaint;
	}

	/**
	 * Pointer under a caption box: apex at the point, base caph higher, reaching capw to each
	 * side.
	 */
	private void drawTriangle(Canvas canvas,ShapeStyle style,
			float cX,float cY,float r,float capw,float caph,float rt,float rb){
		Path path = new Path();
		path.moveTo(cX, cY);
		path.lineTo(cX - capw, cY - caph);
		path.lineTo(cX + capw, cY - caph);
		path.close();
		canvas.drawPath(path, getPaint());
		path.reset();
	}

	/**
	 * One closed outline, traced in order: the pointer's left side, out to the box's left edge, up
	 * by rt, across to the right edge, down, and back along the pointer's right side.
	 */
	private void drawCapRect(Canvas canvas,ShapeStyle style,
			float cX,float cY,float r,float capw,float caph,float rt,float rb){
		Path path = new Path();
		path.moveTo(cX, cY);
		path.lineTo(cX - capw, cY - caph);
		path.lineTo(cX - rb, cY - caph);
		path.lineTo(cX - rb, cY - caph - rt);
		path.lineTo(cX + rb, cY - caph - rt);
		path.lineTo(cX + rb, cY - caph);
		path.lineTo(cX + capw, cY - caph);
		path.lineTo(cX, cY);
		path.close();
		canvas.drawPath(path, getPaint());
		path.reset();
	}

	/**
	 * Forces FILL even when the style asked for STROKE, so the box and the pointer merge into one
	 * solid shape.
	 */
	private void drawCapRoundRect(Canvas canvas,ShapeStyle style,
			float cX,float cY,float r,float capw,float caph,float rt,float rb){
		getPaint().setStyle(Paint.Style.FILL);
		drawRoundRect(canvas,style,cX,cY,r,capw,caph,rt,rb);
		drawTriangle(canvas,style,cX,cY,r,capw,caph,rt,rb);
	}

	/**
	 * Square of half side s around the centre; for example s=5 at (100,50) covers x 95 to 105 and
	 * y 45 to 55.
	 */
	private void drawSquare(Canvas canvas,Paint paint,float s,float cX,float cY){
		if (bounds == null)
			bounds = new RectF();
		bounds.left = cX - s;
		bounds.top = cY - s;
        bounds.right = cX + s;
        bounds.bottom = cY + s;
        canvas.drawRect(bounds, getPaint());
        bounds.setEmpty();
	}

	/**
	 * Box sitting on top of the pointer: bottom edge at cY - caph, top edge rt higher, width 2*rb.
	 */
	private void drawRoundRect(Canvas canvas,ShapeStyle style,
			float cX,float cY,float r,float capw,float caph,float rt,float rb){
		if (bounds == null)
			bounds = new RectF();
		bounds.left = cX - rb;
		bounds.top = cY - caph - rt;
        bounds.right = cX + rb;
        bounds.bottom = cY - caph;
        getPaint().setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bounds, style.getCornerRadius(), style.getCornerRadius(), getPaint());
        bounds.setEmpty();
	}

	// Draws a caption box above the point, sized to fit its label
	private void drawCaption(Canvas canvas,
			ShapeStyle style,
			float cX,float cY,float r){
		// The getters map to different roles here: rt is the pointer's half base, capw is the
		// pointer height, and caph is the box height.
		float rt = style.getCapWidth() / 2;
		float capw = style.getCapHeight();
		float caph = style.getBoxHeight();

		// Minimum half width of the box. For example, rt=10 and r=4 give 14; if r is at most rt,
		// it becomes rt+30, so r=10 gives 40.
		float minCapw = (rt + r);
		if(Float.compare(r, rt) == -1 || Float.compare(r, rt) == 0)
			minCapw = (rt + 30);

		String capText = style.getLabel().trim();
		float w = 0f;

		if(!style.getLabel().equals("")){
			// The box height grows to this helper's result plus 30 whenever that is larger than
			// the style's box height.
			w = org.xclcharts.common.c_2.l().n(getTextPaint()) + 30;

			if(Float.compare(w, caph) == 1)
				caph = w;

            // w is reused as the box half width: it takes this helper's result for the trimmed
            // label, then is raised to at least minCapw.
            w = org.xclcharts.common.c_2.l().o(getTextPaint(),capText);

            if(Float.compare(w, minCapw) != 1)
            	w = minCapw;
		}else{
			w = minCapw;
		}

		// Arguments shift position here. rt fills the helpers' capw slot (pointer half base), capw
		// their caph slot (pointer height), caph their rt slot (box height), and w their rb slot
		// (box half width).
		switch(style.getShape()){
		case ROUNDRECT:
			drawRoundRect(canvas,style,cX,cY,r,rt,capw,caph,w);
			break;
		case CAPRECT:
			drawCapRect(canvas,style,cX,cY,r,rt,capw,caph,w);
			break;
		case CAPROUNDRECT:
			drawCapRoundRect(canvas,style,cX,cY,r,rt,capw,caph,w);
			break;
		default:
			break;
		}

		//draw text
        if(style.getLabel() != ""){
			getTextPaint().setColor(style.getTextColor());
			getTextPaint().setTextSize(style.getTextSize());
			// The baseline sits a third of the box height above the box bottom; for example
			// cY=200, capw=10 and caph=30 give 180.
			canvas.drawText(capText, cX, (cY - capw - caph/3) , getTextPaint());
		}

        //clear
        textPaint = null;
	}

	/**
	 * s from the style sizes the marker, while r only offsets the TO* lines from the centre; a
	 * null style draws nothing.
	 */
	public void draw(Canvas canvas,
			ShapeStyle style,
			float cX,//中心X
			float cY,//中心Y
			float r,//半径
			float xAxisL,//x轴左坐标
			float yAxisT,//y轴上坐标
			float xAxisR,//x轴右坐标
			float yAxisB//y轴下坐标
			){
		if(style == null) return ;
		float s = style.getRadius();

		switch (style.getPaintStyle()) {
		case FILL:
			getPaint().setStyle(Paint.Style.FILL);
			break;
		case STROKE:
			getPaint().setStyle(Paint.Style.STROKE);
			break;
		default:
			break;
		}
		getPaint().setColor(style.getColor());

		// The width is saved so that a style width (any value above -1) applies to this call only;
		// it is restored at the end.
		float tem = getPaint().getStrokeWidth();
		if(style.getStrokeWidth() > -1)
			getPaint().setStrokeWidth(style.getStrokeWidth());

		// Caption shapes draw their own label inside the box, so this flag skips the generic label
		// drawn at the centre.
		boolean caption = false;
		switch(style.getShape()){
		case RECT:
			drawSquare(canvas,getPaint(),s,cX,cY);
			break;
		case CIRCLE:
			canvas.drawCircle(cX, cY, s, getPaint());
			break;
		case VLINE:
			canvas.drawLine(cX, yAxisT, cX, yAxisB, getPaint());
			break;
		case HLINE:
			canvas.drawLine(xAxisL, cY, xAxisR, cY, getPaint());
			break;
		// The TO* cases start r away from the centre and run to the matching axis edge.
		case TOBOTTOM:
			canvas.drawLine(cX, cY + r, cX, yAxisB, getPaint());
			break;
		case TOTOP:
			canvas.drawLine(cX, cY - r, cX, yAxisT, getPaint());
			break;
		case TOLEFT:
			canvas.drawLine(cX - r, cY, xAxisL, cY, getPaint());
			break;
		case TORIGHT:
			canvas.drawLine(cX + r, cY, xAxisR, cY, getPaint());
			break;
		case CAPRECT:
		case ROUNDRECT:
		case CAPROUNDRECT:
			drawCaption(canvas,style,cX,cY,s);
			caption = true;
			break;
		default:
			break;
		}

		if(!caption){
			// The label is trimmed only for the check; the untrimmed text is drawn, centred on the
			// point.
			String capText = style.getLabel().trim();
			if(capText != ""){
				getTextPaint().setColor(style.getTextColor());
				getTextPaint().setTextSize(style.getTextSize());
				canvas.drawText(style.getLabel(), cX, cY, getTextPaint());
			}
		}

		getPaint().setStrokeWidth(tem);
	}
}
