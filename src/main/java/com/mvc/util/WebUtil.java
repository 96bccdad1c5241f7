package com.mvc.util;

import android.content.Context;

/**
 * Web-page helper of the article screen; it keeps the context it is given (may be null).
 */
public class WebUtil {

	private final Context context;

	public WebUtil(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
