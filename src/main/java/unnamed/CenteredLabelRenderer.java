/*
 * Wraps the drawing routines inherited from its base label renderer, centering all text and adding
 * thin pass-through methods; the labels list is the inherited one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public class CenteredLabelRenderer extends BaseLabelRenderer{

	public List<String> getLabels(){
		return this.labels;
	}
	
	public void setLabels(List<String> values){
		this.labels = values;
	}
	
	public CenteredLabelRenderer() {
		// Center alignment makes the x passed to the text calls the midpoint of each string, not
		// its left edge.
		this.getPaint().setTextAlign(Paint.Align.CENTER);
	}
	
	public void drawIfVisible(Canvas canvas, float startX, float startY, float endX, float endY) {
		// Draws only when both flags are set; drawBackground calls draw without checking either.
		if (this.isVisible() && this.isEnabled())
			this.draw(canvas, startX, startY, endX, endY);
	}

	public void drawLabel(org.xclcharts.renderer.f chartRenderer, Canvas canvas, float x, float y,
						  String text, float width, float height, boolean flag) {
		drawLabelAt(chartRenderer, canvas, x, y, text, width, height, flag);
	}

	public void drawBackground(Canvas canvas, float startX, float startY,
							   float endX, float endY) {
		draw(canvas, startX, startY, endX, endY);
	}


	public void drawText(Canvas canvas, float x, float y, String text,
						 float width, float height, boolean flag) {

		drawTextAt(canvas, x, y, text, width, height, flag);

	}
}
