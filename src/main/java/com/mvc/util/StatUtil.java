package com.mvc.util;

import android.content.Context;

/**
 * Analytics events of the article screen (HomeUtil.trackEvent: value, event id).
 */
public class StatUtil {

	public static void onEvent(Context context, String value, String eventId) {
		HomeUtil.trackEvent(context, value, eventId);
	}
}
