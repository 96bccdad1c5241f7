package com.mvc.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Patterns the app's text and links are checked against: web links, the "|a=link|text|/a|"
 * markup of comments, ids in share links, and user-name rules.
 */
public class RegexUtil {

	/** A web link (http, https or www). */
	public static final String urlString =
			"((https?://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#!]*[\\w\\-@?^=%&/~+#])?)";

	/** "|a=link|text|/a|": group 1 is the link, group 2 the text. */
	public static final Pattern taggedPattern = Pattern.compile("\\|a=(.+?)\\|(.*?)\\|/a\\|");

	/** The kinds of share links whose id extractId reads. */
	public enum IdType {
		PARTNER_DETAIL("/info/"), LIVE_DETAIL("/info/"), ARTICLE_DETAIL("/a/");

		final String marker;

		IdType(String marker) {
			this.marker = marker;
		}
	}

	/** The number after the link's id marker ("/info/123.html" gives "123"), "" when there is none. */
	public static String extractId(IdType type, String url) {
		if (url == null) {
			return "";
		}
		int at = url.toLowerCase().indexOf(type.marker);
		if (at < 0) {
			return "";
		}
		Matcher m = Pattern.compile("^(\\d+)").matcher(url.substring(at + type.marker.length()));
		return m.find() ? m.group(1) : "";
	}

	/** Letters, digits, Chinese characters and underscores only. */
	public static boolean isValidUserNameChars(String name) {
		return name != null && name.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
	}

	/** From 3 to 15 characters. */
	public static boolean isValidUserNameLength(String name) {
		return name != null && name.length() >= 3 && name.length() <= 15;
	}

	public static boolean isLetterDigitOrChinese(String str) {
		return str != null && str.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
	}
}
