/*
 * Static helpers that parse strings into numbers without throwing, join lists, and cut text to a
 * display width. Width counts printable ASCII (0x21 to 0x7f) as half a unit and every other code
 * point, including the space, as one unit. The multi-line subString splits text into lines by
 * calling the single-line one repeatedly.
 */
package com.mvc.gson.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

	/**
	 * Any parse failure, null included, yields -1 here, whereas toInt yields 0.
	 */
	public static int String2Int(String text) {
		int c = -1;
		try {
			c = Integer.valueOf(text);
		} catch (Exception e) {
		}
		return c;
	}

	public static String getString(String text) {
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		return text;
	}

	/**
	 * Spaces are removed first. Null or blank text then counts as empty, and so does any number
	 * below 0.00001: "0.0" and "-5" give true, "abc" gives false.
	 */
	public static boolean isEmpty(String text) {
		text = text != null ? text.replaceAll(" ", "") : "";
		if (TextUtils.isEmpty(text)) {
			return true;
		} else {
			try {
				return (Double.valueOf(text) < 0.00001);
			} catch (Exception e) {
				return false;
			}
		}
	}

	public static String listToString(List<String> list) {
		StringBuilder s = new StringBuilder();
		String str = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Null and empty entries are skipped, so ["a", "", "b"] becomes "a,b".
				if (TextUtils.isEmpty(list.get(i))) {
					continue;
				}
				s.append(list.get(i));
				s.append(",");
			}
			if (s.toString().length() > 0) {
				str = s.toString().substring(0, s.length() - 1);
			}
		}
		return str;
	}

	public static String subString(String text, int lead) {
		float width = 0;// 初始文本长度
		int getLen = 0;// 提取文本长度
		if (lead == -1) {
			lead = Integer.MAX_VALUE;
		}
		if (text == null || lead <= 0) {
			getLen = 0;
		} else
			// 文本长度
			for (int n = 0; n < text.length(); n += Character.charCount(text.codePointAt(n))) {
				int value = text.codePointAt(n);
				// A lead of -1 means no limit. The limit is tested before a character is added, so
				// text can run one step past lead: with lead 1, "abcd" reaches widths 0.5, 1.0 and
				// 1.5 and returns "abc".
				if (width > lead) {
					break;
				}
				// 英文字母等
				if (value > 0x20 && value <= 0x7f) {
					width += 0.5f;
				} else {
					// 换行等
					if (value == 0x0A || value == 0x0D) {
						break;
					}
					// 中文等
					width++;
				}
				// Advancing by charCount keeps surrogate pairs whole.
				getLen = n + Character.charCount(value);
			}
		return text != null ? text.substring(0, getLen > text.length() ? text.length()  : getLen ) : "";
	}

	public static Double toDouble(String text) {
		Double f = 0d;
		try {
			f = Double.valueOf(text);
		} catch (Exception e) {
		}
		return f;
	}

	public static Float toFloat(String text) {
		Float f = 0f;
		if (text != null && text.length() > 0) {
			try {
				f = Float.valueOf(text);
			} catch (Exception e) {

			}
		}
		return f;
	}

	public static Integer toInt(String text) {
		Integer f = 0;
		try {
			f = Integer.valueOf(text);
		} catch (Exception e) {
		}
		return f;
	}

	public static Long toLong(String text) {
		Long f = 0l;
		try {
			f = Long.valueOf(text);
		} catch (Exception e) {
		}
		return f;
	}

	/**
	 * 将字符串按宽度截取为最多 count 行，多于一行时最后一行末尾追加"."
	 */
	public static String[] subString(String text, int count, int lead) {
		// Each pass takes one width-limited line, drops it from the remaining text and strips a
		// single following line break, so the next pass starts on the next line.
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			String line = subString(text, lead);
			// Only the last of several lines gets the trailing "."; a single line never does.
			line = i == (count - 1) && i > 0 ? line + "." : line;
			list.add(line);
			text = text.substring(
					Math.min(text.length(), line.length()),
					text.length());
			if (text.startsWith("\r\n"))
				text = text.substring(2,
						text.length());
			else if (text.startsWith("\r"))
				text = text.substring(1,
						text.length());
			else if (text.startsWith("\n"))
				text = text.substring(1,
						text.length());
			// The loop stops once the text runs out, so the array can hold fewer than count lines.
			if (text.length() == 0) {
				break;
			}
		}
		String[] show_value = new String[list.size()];
		for (int y = 0; y < show_value.length; y++) {
			show_value[y] = list.get(y).toString();
		}
		return show_value;
	}

}
