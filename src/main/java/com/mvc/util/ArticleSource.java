package com.mvc.util;

import android.content.Context;

/**
 * Copies a record's text for the API record list (HomeUtil.copyToClipboard).
 */
public class ArticleSource {

	private final Context context;

	public ArticleSource(Context context) {
		this.context = context;
	}

	public void copyToClipboard(String text) {
		HomeUtil.copyToClipboard(context, text, "");
	}
}
