package com.mvc.util;

/**
 * dp to pixel conversion for the deals screen (HomeUtil.dpToPx).
 */
public class DisplayUtil {

	public static int dp2px(float dp) {
		return HomeUtil.dpToPx(dp);
	}
}
