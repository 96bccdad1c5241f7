package com.seldavio.cn.pull;

import android.view.View;

/**
 * This is a Interface that will indicate that emthods used to set View.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Two entry points for the same empty view; the interface does not say how the two differ.
	 */
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
