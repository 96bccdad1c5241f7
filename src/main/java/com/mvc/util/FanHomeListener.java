/*
 * Turns the system's close-system-dialogs broadcast into calls on a KeyFun callback, choosing
 * home, recent or longHome from the broadcast's reason extra. startListen registers the receiver
 * on the given context and stopListen removes it.
 */
package com.mvc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a screen when the user presses the Home key, opens the recent apps or long-presses Home
 * (the system's "close system dialogs" broadcast and its reason).
 */
public class FanHomeListener {

	public interface KeyFun {
		void home();

		void recent();

		void longHome();
	}

	private final Context context;
	private KeyFun keyFun;
	/**
	 * Keeps registration balanced: a second startListen does not register twice, and stopListen
	 * does nothing unless registered, since unregistering a receiver that is not registered
	 * throws.
	 */
	private boolean listening;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// keyFun is read on each broadcast, so setKeyFun may be called before or after
			// startListen; reasons other than the three below are ignored.
			if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || keyFun == null) {
				return;
			}
			String reason = intent.getStringExtra("reason");
			if ("homekey".equals(reason)) {
				keyFun.home();
			} else if ("recentapps".equals(reason)) {
				keyFun.recent();
			} else if ("assist".equals(reason)) {
				keyFun.longHome();
			}
		}
	};

	public FanHomeListener(Context context) {
		this.context = context;
	}

	public void setKeyFun(KeyFun keyFun) {
		this.keyFun = keyFun;
	}

	public void startListen() {
		if (context != null && !listening) {
			context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			listening = true;
		}
	}

	public void stopListen() {
		if (context != null && listening) {
			context.unregisterReceiver(receiver);
			listening = false;
		}
	}
}
