/*
 * Thin wrapper over inherited DyInfoBase members. Its setters for alignment, centre position, info
 * style and padding forward to base methods. drawDyInfo passes text and paint to renderInfo on a
 * ChartCanvas, while drawText only hands them to addInfo.
 */
package unnamed;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

public class DyInfoRenderer extends DyInfoBase {

    public DyInfoRenderer() {
        
    }

    public void drawDyInfo(ChartCanvas canvas, String tInfo, Paint mDyInfoPaint)
    {
        renderInfo(canvas, tInfo,
    			mDyInfoPaint);
    	    	
    }

	public void setAlign(Paint.Align align) {
		this.align = align;
	}

	public void setPosition(float mPosX, float mPosY) {
		setCenterXY(mPosX,mPosY);
	}

	public void setStyle(XEnum.DyInfoStyle style) {
		setInfoStyle(style);
	}

	public void setRoundRect(float mPadingWidth2, float mPadingHeight2) {
		setInfoStyle(XEnum.DyInfoStyle.ROUNDRECT);
		setPaddingWidth(mPadingWidth2);
		setPaddingHeight(mPadingHeight2);
	}

	public void drawText(String tInfo, Paint mDyInfoPaint) {
		addInfo(tInfo,
				mDyInfoPaint);
	}

	
	
	
}
