package com.mvc.util;

import android.content.Context;

import com.lorvinix.util.EventTracker;

/**
 * {@link HomeUtil} under the name many screens, holders and parsers use, with the few members they
 * call in other forms; {@link #instance} reports resource-named analytics events.
 */
public class AnalyticsUtil extends HomeUtil {

	/** Event reporting by string resource id: trackEvent/onEvent/logEvent(resId, key, value). */
	public static final EventTracker.Companion instance = EventTracker.Companion;

	public AnalyticsUtil(Context context) {
		super(context);
	}

	public AnalyticsUtil(Object args, Object options) {
		super(args, options);
	}

	/** Makes the relation stored under key the active one (see restoreRelation). */
	public static void switchRelation(String key) {
		restoreRelation(key);
	}

	/** The response of a GET to url, "" for a blank url. Blocks. */
	public String httpGet(String url) {
		return resolveUrl(url);
	}

	public static String resolveUrlSafe(String url) {
		return requestUrl(url);
	}
}
