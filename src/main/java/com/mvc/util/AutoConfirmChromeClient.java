/*
 * Confirms every JavaScript alert at once and returns true, so the WebView shows no alert dialog.
 */
package com.mvc.util;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AutoConfirmChromeClient extends WebChromeClient {
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		result.confirm();
		return true;
	}
}
