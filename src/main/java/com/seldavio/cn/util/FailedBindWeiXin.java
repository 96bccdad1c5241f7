/*
 * Submits a feedback entry through FanApi on a new thread so the caller is not blocked, adding the
 * device model, Android release and SDK level to it.
 */
package com.seldavio.cn.util;

import android.os.Build;

import unnamed.FanApi;

public class FailedBindWeiXin {

	public void suggest(final String uid, final FanApi fanApi, final String text,final String versionName) {		
		new Thread(new Runnable(){
			@Override
			public void run() {						
				String vv="手机型号>>"+Build.MODEL+" ,SDK版本>> "+android.os.Build.VERSION.RELEASE+" ,API "+Build.VERSION.SDK_INT;
				fanApi.submitFeedback(uid, "", text, vv, versionName, "1","绑定微信失败");
			}}).start();

	}
}
