/*
 * Draws pseudo-3D bars on an Android Canvas as several filled faces around a depth offset.
 * getDepthX and getDepthY project the depth and angle fields with cosine and sine. Each draw
 * method passes those offsets and the bar's corners through d.m() helpers to get the far corners.
 * It then fills the faces in a fixed order, so later faces cover earlier ones. One Path and a few
 * Paint fields are shared by all draw methods.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Shader;

import org.xclcharts.common.c_2;
import org.xclcharts.common.d;

public class BarShapeRenderer extends BarConfig{
	private int barWidth = 20;
	/**
	 * Angle in degrees; projectX and projectY convert it to radians, and the default 45 makes the
	 * x and y offsets equal.
	 */
	private int angle = 45;
	/**
	 * Passed with the base color to c_2.l().m to get the shade color.
	 */
	private int shadeLevel = 200;
	
	private Paint leftPaint = null;
	private Paint rightPaint = null;
	private Paint topPaint = null;	
	
	/**
	 * Arm length of the projection; with the defaults, 20 at 45 degrees gives getDepthX and
	 * getDepthY about 14.14 each.
	 */
	private int depth = 20;
	/**
	 * Base color for drawBar3D and drawBarSide, read through getColor; the column methods take
	 * their color as an argument instead.
	 */
	private int color = Color.rgb(73, 172, 72);
	
	private Path path = new Path();
	private Paint edgePaint = new Paint();
	
	/**
	 * Field initializers run before this body, so each check sees null and all three paints are
	 * always created here.
	 */
	public BarShapeRenderer(){
		if(leftPaint == null)
			leftPaint = new Paint();
		if(rightPaint == null)
			rightPaint = new Paint();
		if(topPaint == null)
			topPaint = new Paint();		
	}
	
	public float[] computeX(float bar_width,int datasize)
	{
	   return computeBarSizes(bar_width,datasize);
	}
	
	public float[] computeY(float bar_width,int datasize)
	{
		return computeBarSizesClamped(bar_width,datasize);
	}
	
	public double getDepthX(){
		return projectX(depth,angle);
	}
	
	/**
	 * Degrees become radians before the cosine, e.g. arm 20 at 60 degrees gives 20 * 0.5 = 10.
	 */
	public double projectX(double arm, double angle) {
        return (arm * Math.cos(angle * Math.PI / 180D));
    }
	
	public double getDepthY(){
		return projectY(depth,angle);		
	}
	
	public double projectY(double arm, double angle) {
        return (arm * Math.sin(angle * Math.PI/ 180D));
    }
	
	public int getBarWidth() {
		return barWidth;
	}
 
	/**
	 * Fills top, right and front faces, then an edge strip and a rectangle. rightPaint and the
	 * strip take the color field; topPaint and the rectangle take the shade from c_2.l().m with
	 * shadeLevel.
	 */
	public void drawBar3D(float start_x, float start_y , float end_x, float end_y,Canvas canvas){
		int darker_Color = c_2.l().m(
				  this.getColor(),shadeLevel);
		
		rightPaint.setColor(this.getColor());		
		topPaint.setColor(darker_Color);		
		
		float depth_x = (float)getDepthX();
		float depth_y = (float)getDepthY();				

		float right_down_x = d.m().y(start_x, depth_x);
		float right_down_y = d.m().b(start_y, depth_y);				
		
		float right_top_x = d.m().y(end_x, depth_x);
		float right_top_y = d.m().b(end_y, depth_y);	
				
		// top
		path.reset();
		path.moveTo(start_x, end_y);
		path.lineTo(right_down_x, right_top_y);
		path.lineTo(right_top_x, right_top_y);
		path.lineTo(end_x, end_y);
		path.close();
		canvas.drawPath(path, topPaint);
		
		// right
		path.reset();
		path.moveTo(end_x, start_y);
		path.lineTo(right_top_x, right_down_y);
		path.lineTo(right_top_x, right_top_y);		
		path.lineTo(end_x, end_y);		
		path.close();
		canvas.drawPath(path, rightPaint);
		
		// front
		path.reset();
		path.moveTo(right_top_x, right_down_y);
		path.lineTo(right_top_x, right_top_y);
		path.lineTo(right_down_x, right_top_y);
		path.lineTo(right_down_x, right_down_y);
		path.close();
		canvas.drawPath(path, rightPaint);
		
		// Clears style and color left on edgePaint by earlier calls, such as the STROKE style set
		// by the column methods, before it is used to fill.
		edgePaint.reset();
		edgePaint.setColor(this.getColor());
		edgePaint.setStyle(Style.FILL);		
		
		// right-right
		path.reset();
		path.moveTo(right_top_x, right_top_y);
		path.lineTo(end_x, end_y);
		path.lineTo(end_x, d.m().b(end_y, depth));
		path.lineTo(right_top_x,right_top_y + depth);
		path.close();
		canvas.drawPath(path, edgePaint);	
		
		// top-right
		edgePaint.setColor(darker_Color);		
		// Shade rectangle from right_down_x to right_top_x, extending depth pixels below
		// right_top_y.
		canvas.drawRect(right_down_x,right_top_y,right_top_x,right_top_y + depth, edgePaint);
	}	

	
	/**
	 * Fills one side quad with the base color, then a rectangle and a quad with the shade. Only
	 * the start corner and end_y get far-side points, so right_top_x is never computed here.
	 */
	public void drawBarSide(float start_x, float start_y , float end_x, float end_y,Canvas canvas){
		
		int darker_Color = c_2.l().m(this.getColor(),shadeLevel);
		rightPaint.setColor(this.getColor());		
		topPaint.setColor(darker_Color);
		
		float depth_x = (float)getDepthX();
		float depth_y = (float)getDepthY();	
		
		float right_down_x = d.m().y(start_x, depth_x);
		float right_down_y = d.m().b(start_y, depth_y);				
		
		float right_top_y = d.m().b(end_y, depth_y);	
				
				
		// top-side
		path.reset();		
		path.moveTo(start_x,start_y);
		path.lineTo(right_down_x,right_down_y);
		path.lineTo(right_down_x,right_top_y);
		path.lineTo(start_x,end_y);
		path.close();
		canvas.drawPath(path, rightPaint);
		
		// right
		canvas.drawRect(right_down_x,right_down_y,d.m().y(right_down_x, depth_x),right_top_y, topPaint);
				
		// This face reaches a second step out, passing right_down_x and start_x through d.m().y
		// with depth_x once more.
		path.reset();
		path.moveTo(start_x,start_y);
		path.lineTo(right_down_x,right_down_y);
		path.lineTo(d.m().y(right_down_x, depth_x),right_down_y);
		path.lineTo(d.m().y(start_x, depth_x),start_y);
		path.close();
		canvas.drawPath(path, topPaint);	
	}
	
	public void drawLabel2(String strLabel,float _x ,float _y,Canvas canvas )
	{
		super.drawLabel(strLabel, _x, _y, canvas);
	}
	
	/**
	 * Side and front faces take the shade via leftPaint, and the top face takes the given color
	 * via the inherited fill paint; three white stroked edges follow. A zero-height bar, with
	 * start_y equal to end_y, draws nothing.
	 */
	public void drawColumn(float start_x, float start_y , float end_x, float end_y,int color,Canvas canvas){
		if(Float.compare(start_y, end_y) == 0)return;
		int darker_Color = c_2.l().m(color,shadeLevel);	  
		this.getFillPaint().setColor(color);
		// drawGradientColumn leaves a LinearGradient on leftPaint; without clearing it, the shader
		// would override the plain shade color.
		leftPaint.setShader(null);
		leftPaint.setColor(darker_Color);
		
		float depth_x = (float)getDepthX();
		float depth_y = (float)getDepthY();	

		float right_down_x = d.m().y(start_x, depth_x);
		float right_down_y = d.m().b(start_y, depth_y);				
		
		float right_top_x = d.m().y(end_x, depth_x);
		float right_top_y = d.m().b(end_y, depth_y);	
		//边面 	-> right side
		path.reset();
		path.moveTo(end_x, start_y);
		path.lineTo(end_x, end_y);
		path.lineTo(right_top_x, right_top_y);
		path.lineTo(right_top_x, right_down_y);
		path.close();
		canvas.drawPath(path, leftPaint);
	    
		//正面-> front side
		canvas.drawRect(right_down_x, right_down_y, right_top_x,right_top_y, leftPaint);
	    
		//顶面-> top side
		path.reset();
		path.moveTo(start_x, start_y);
		path.lineTo(right_down_x, right_down_y);
		path.lineTo(right_top_x, right_down_y);
		path.lineTo(end_x, start_y);
		path.close();
		canvas.drawPath(path, this.getFillPaint());

		//edge
		edgePaint.reset();
		edgePaint.setColor(Color.WHITE);
		edgePaint.setStyle(Style.STROKE);
		// Front top edge, front right edge, and the diagonal joining the bar's top right corner to
		// the front face.
		canvas.drawLine(right_down_x, right_down_y, right_top_x, right_down_y, edgePaint);
		canvas.drawLine(right_top_x, right_down_y, right_top_x, right_top_y, edgePaint);
		canvas.drawLine(end_x, start_y, right_top_x, right_down_y, edgePaint);
	}	
	
	/**
	 * Offsets are computed inline and rounded to whole pixels: start_x 100 with the default depth
	 * gives round(100 - 14.14) = 86, and start_y 300 gives round(314.14) = 314. Top and side use
	 * the plain color, the front a horizontal gradient.
	 */
	public void drawGradientColumn(float start_x, float start_y , float end_x, float end_y,int color,Canvas canvas){
		int darker_Color = c_2.l().m(color,shadeLevel);  
        this.getFillPaint().setColor(color);
        leftPaint.setColor(darker_Color);
        double depth_x = getDepthX();
        double depth_y = getDepthY();
       
        float right_down_x = Math.round(start_x - depth_x);
        float right_down_y = Math.round(start_y + depth_y);
       
        float right_top_x = Math.round(end_x - depth_x);
        float right_top_y = Math.round(end_y + depth_y);
	    
		//顶面-> top side
		path.reset();
		path.moveTo(start_x, start_y);
		path.lineTo(right_down_x, right_down_y);
		path.lineTo(right_top_x, right_down_y);
		path.lineTo(end_x, start_y);
		path.close();
		canvas.drawPath(path, this.getFillPaint());
	    
		//边面 	-> right side
		path.reset();
		path.moveTo(end_x, start_y);
		path.lineTo(right_top_x, right_down_y);
		path.lineTo(right_top_x, right_top_y);
		path.lineTo(end_x, end_y);
		path.close();
		canvas.drawPath(path, this.getFillPaint());
	    
		//正面-> front side
		path.reset();
		path.moveTo(right_top_x, right_down_y);
		path.lineTo(right_top_x, right_top_y);
		path.lineTo(right_down_x, right_top_y);
		path.lineTo(right_down_x, right_down_y);		
		path.close();

		// Both endpoints share right_top_y, so color changes only along x, from color at
		// right_down_x to the shade at right_top_x.
		Shader shader = new LinearGradient(right_down_x,right_top_y,right_top_x,right_top_y,
									new int[]{color,darker_Color},null,  
									Shader.TileMode.REPEAT);
		// The shader stays on leftPaint after this call returns, which is why drawColumn clears it
		// first.
		leftPaint.setShader(shader);		
		leftPaint.setStyle(Style.FILL);
	    canvas.drawPath(path, leftPaint);
	    
	    //edge
	    edgePaint.reset();
		edgePaint.setStyle(Style.STROKE);
		edgePaint.setColor(Color.WHITE);		
		
		path.reset();
		path.moveTo(right_down_x, right_down_y);
		path.lineTo(right_top_x, right_down_y);
		path.lineTo(end_x, start_y);
		canvas.drawPath(path,edgePaint);
		canvas.drawLine(right_top_x, right_down_y, right_top_x, right_top_y, edgePaint);
	}

	public void setShadeLevel(int shadeLevel) {
		this.shadeLevel = shadeLevel;
	}
	
	public void setAngle(int angle) {
		this.angle = angle;
	}
	
	public void setColor2(int color) {
		this.color = color;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}
	
	public void setBarWidth(int bar_width) {
		this.barWidth = bar_width;
	}

	public int getShadeLevel() {
		return shadeLevel;
	}
	
	public int getAngle() {
		return angle;
	}
	
	public int getColor(){
		return color;
	}
	
	public int getDepth(){
		return depth;
	}
	
}
