package com.mvc.pull;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface for Loading Layout, direct use is not recommended;
 * 
 */
public interface ILoadingLayout {

	/**
	 * Each setter only changes how the loading layout looks, not its state.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);
}
