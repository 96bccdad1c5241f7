/*
 * Paints an int array of digits, with random noise drawn over them. setCheckNum only stores the
 * array; the digits appear on the next draw, which invaliChenkNum requests. The lines and points
 * get new random positions in each onDraw, so the noise changes on every redraw.
 */
package com.seldavio.cn.authenticator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws the check number of the old sign-up form: its digits spread over the view's width, crossed
 * by ConmentConfig.LINE_NUM lines and sprinkled with ConmentConfig.POINT_NUM points.
 */
public class CheckView extends View implements CheckAction {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private int[] checkNum;

	public CheckView(Context context) {
		super(context);
	}

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int[] getCheckNum() {
		return checkNum;
	}

	@Override
	public void invaliChenkNum() {
		invalidate();
	}

	@Override
	public void setCheckNum(int[] whPoint) {
		checkNum = whPoint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before a number is set or while the view has no size, which also keeps
		// nextInt from being passed 0.
		int w = getWidth(), h = getHeight();
		if (checkNum == null || w == 0 || h == 0) {
			return;
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(h * 0.6f);
		// The width is split into length + 1 steps, with a digit near each inner step. With w =
		// 400 and four digits, the x positions are near 80, 160, 240 and 320, each shifted left by
		// a quarter of the text size; with h = 100 that is size 60, shift 15 and baseline 70.
		float step = (float) w / (checkNum.length + 1);
		for (int i = 0; i < checkNum.length; i++) {
			canvas.drawText(String.valueOf(checkNum[i]), step * (i + 1) - paint.getTextSize() / 4,
					h * 0.7f, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < ConmentConfig.LINE_NUM; i++) {
			canvas.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h), paint);
		}
		for (int i = 0; i < ConmentConfig.POINT_NUM; i++) {
			canvas.drawPoint(random.nextInt(w), random.nextInt(h), paint);
		}
	}
}
