package com.mvc.util;

/**
 * Small lookups of the profile page.
 */
public class CommonUtil {

	/** The drawable of a medal level (see HomeUtil.getMedalLevelIcon). */
	public static int getMedalImgId(String medalUrl) {
		return HomeUtil.getMedalLevelIcon(medalUrl);
	}
}
