/*
 * Shows a full-screen MessageSettingView filled with message-setting data, and closes itself when
 * that view reports back through the FragmentCallback.
 */
package com.mvc.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.util.MessageSettingView;

public class MessageSettingActivity extends BaseActivity implements FragmentCallback{
MessageSettingView settingView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, because Android rejects window features once content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		settingView = new MessageSettingView(this);
		settingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(settingView);
		settingView.setMessageSettingData();
		settingView.doMessageSettingCallback2(this);
	}
	@Override
	public void setFragment(int code, Info info) {
		// Any callback closes the screen; code and info are ignored.
		finish();
	}

}
