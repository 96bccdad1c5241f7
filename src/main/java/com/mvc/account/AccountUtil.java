package com.mvc.account;

/**
 * Account helpers used outside the account screens.
 */
public class AccountUtil {

	/**
	 * Lower-case hex MD5 of the text, as RegisterUtil.md5.
	 */
	public static String md52(String text) {
		return RegisterUtil.md5(text);
	}
}
