package com.seldavio.cn.util;

import android.icu.text.Transliterator;

/**
 * The full pinyin of a Chinese name, in lower case without tones or spaces ("蒙特塞拉特" gives
 * "mengtesailate"), as the destination list's tagQuanpinName holds it; other letters stay.
 */
public class PinyinUtils {

	public static String getPingYin(String text) {
		if (text == null) {
			return "";
		}
		return Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower").transliterate(text)
				.replace(" ", "");
	}
}
