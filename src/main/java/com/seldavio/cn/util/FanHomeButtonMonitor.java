/*
 * Registers and unregisters a HomeButtonRecevier for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and
 * passes it the OnHomePressedListener. setOnHomePressedListener must come before startWatch, which
 * otherwise does nothing, and the Context constructor is needed because it builds the filter.
 * stopWatch should follow startWatch with the same receiver, because unregistering a receiver that
 * was never registered throws.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class FanHomeButtonMonitor {
	
	private Context mContext;
	private IntentFilter mFilter;
	private OnHomePressedListener mListener;
	HomeButtonRecevier mRecevier;

	static final String TAG = "HomeListener";

	// 回调接口
	public interface OnHomePressedListener {
		public void onHomePressed();

		public void onHomeLongPressed();
	}
public FanHomeButtonMonitor() {

}
	public FanHomeButtonMonitor(Context context) {
		mContext = context;
		 mFilter =new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}
 
	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;		
		mRecevier = new HomeButtonRecevier(mListener);		
	}

	public void startWatch(Context context) {
		if (mRecevier != null) {		
			context.registerReceiver(mRecevier, mFilter);
		}
	}
	public void stopWatch(Context context) {		
		if (mRecevier != null) {		
			context.unregisterReceiver(mRecevier);
		}
	}	
}
