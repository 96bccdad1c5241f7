package com.mvc.account;

/**
 * Umeng events of the account screens, named by a key and an id string resource; the same events
 * RegisterUtil.recordEventByResId sends.
 */
public class AccountStat {

	public static void onEvent(int keyResId, int idResId, String value) {
		RegisterUtil.recordEventByResId(keyResId, idResId, value);
	}
}
