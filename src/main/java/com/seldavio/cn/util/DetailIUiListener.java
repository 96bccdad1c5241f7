/*
 * Implements the Tencent SDK's IUiListener: cancel and error are only logged, and warnings are
 * ignored. A completed response is cast to JSONObject and passed to doComplete. doComplete reads
 * openid, expires_in and access_token with optString, which yields "" when a key is missing, and
 * logs the first two.
 */
package com.seldavio.cn.util;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class DetailIUiListener implements IUiListener {

	@Override
	public void onCancel() {
		Log.i("result2", "&&&&&&&&&&&&   1   onCancel  :  ");
	}

	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		doComplete((JSONObject)response);
	}

	@Override
	public void onError(UiError e) {
		Log.i("result2", "&&&&&&&&&&&&   1   onError  :  "+e.errorMessage);
	}

	@Override
	public void onWarning(int code) {
	}

	/**
	 * Protected, so a subclass can override it to act on the values.
	 */
	protected void doComplete(JSONObject values) {
		
		String qq_openid = values.optString("openid");
		String qq_expires_in = values.optString("expires_in");
		String qq_access_token = values.optString("access_token");
		
		Log.i("result2", "&&&&&&&&&&&&   1   qq_openid  :  "+qq_openid);
		Log.i("result2", "&&&&&&&&&&&&   1   qq_expires_in  :  "+qq_expires_in);
		if (!"".equals(qq_openid) && !"".equals(qq_expires_in)) {
			if (!"".equals(qq_access_token)) {
				
			}
		}
	}

}
