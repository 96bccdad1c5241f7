package com.mvc.util;

import android.content.Context;

/**
 * {@link DetailCache} under the name the region history and the subway-map download use
 * (getMapFile and the other cache files).
 */
public class MapStrategyViewModel extends DetailCache {

	public MapStrategyViewModel(Context context) {
		super(context);
	}
}
