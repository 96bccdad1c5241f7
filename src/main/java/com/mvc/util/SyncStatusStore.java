/*
 * Stores a sync status per key in the private share_synchronization preferences. markSync writes
 * an int under the key and the current time under "time" + key, and clearSync removes both.
 * isSyncValid is true only while the status is 1 and that time is under 30 minutes old. commit
 * writes synchronously.
 */
package com.mvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.mvc.application.FanApplication;

public class SyncStatusStore {
	private Context context = FanApplication.getInstance();
	private SharedPreferences preferences = context.getSharedPreferences(
			"share_synchronization", Context.MODE_PRIVATE);

	public SyncStatusStore(Context context) {
		super();
	}

	private int get(String androidKey) {
		int status = 0;
		status = preferences.getInt(androidKey, 0);
		return status;

	}

	private boolean compareTime(String androidKey) {
		Boolean flag = false;
		flag = isWithinHalfHour(preferences.getLong("time" + androidKey, 0));
		return flag;

	}

	/**
	 * A time stored 29 minutes ago gives true and 30 minutes gives false; a missing time reads as
	 * 0 and never passes.
	 */
	public boolean isWithinHalfHour(long statusTime) {
		boolean flag = false;
		if (System.currentTimeMillis() - statusTime < 30 * 60 * 1000)
			flag = true;
		return flag;

	}

	public boolean isSyncValid(String androidKey) {
		boolean flag = false;
		if (!"".equals(androidKey) && androidKey != null) {
			int status = get(androidKey);
			if (status == 1)
				flag = compareTime(androidKey);
		}
		return flag;
	}

	public void clearSync(String androidKey) {
		Editor editor = preferences.edit();
		editor.remove(androidKey);
		editor.remove("time" + androidKey);
		editor.commit();
	}

	public void markSync(String androidKey, int extra) {
		Editor editor = preferences.edit();
		editor.putLong("time" + androidKey, System.currentTimeMillis());
		editor.putInt(androidKey, extra);
		editor.commit();
	}

}
