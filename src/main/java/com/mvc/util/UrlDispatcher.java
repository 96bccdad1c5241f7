package com.mvc.util;

import android.content.Context;

import com.mvc.application.FanApplication;

/**
 * Opens the app's links: {@link LinkRouter}'s map and node links (openUrl, parseInodeId) and
 * AppUtil's in-app link handling (handleReturnUrl), under the name holders and the map use.
 */
public class UrlDispatcher extends LinkRouter {

	public UrlDispatcher() {
		this(FanApplication.getInstance());
	}

	public UrlDispatcher(Context context) {
		super(context);
	}

	/** True when the url was opened inside the app (see AppUtil.handleReturnUrl). */
	public boolean handleReturnUrl(Context context, String url, IntentUtil.FromType from) {
		return new AppUtil(context).handleReturnUrl(context, url, from);
	}
}
