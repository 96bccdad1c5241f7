package com.mvc.util;

/**
 * The ad rotation of the feeds: AdHelper.getInstance() is RegionCacheManager's instance
 * (nextAdIndexForRegion, nextAdIndex).
 */
public final class AdHelper {

	private AdHelper() {
	}

	public static RegionCacheManager getInstance() {
		return RegionCacheManager.getInstance();
	}
}
