package com.mvc.account;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.mvc.application.FanApplication;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.util.HashMap;

/**
 * Shared state and helpers of the login and registration screens: the preference keys they
 * share, the screen RegisterActivity shows, password hashing, masking of the bound phone and
 * email, and the Umeng events named by a key and an id string resource.
 */
public class RegisterUtil {

	/** Screen RegisterActivity shows: 1 home, 2 verify code, 3 base info, 4 detail info, 5 account manager. */
	public static int defaultLoginType = 1;

	/** Preference key of the token returned by the captcha check. */
	public static final String captchaTokenKey = "captcha_token";
	/** Preference key of the token that allows the registration to go on. */
	public static final String canRegisterTokenKey = "can_register_token";
	/** Preference key of the account id of the user being registered or logged in. */
	public static final String userAccountId = "user_account_id";

	/**
	 * Lower-case hex MD5 of the text; "" for null.
	 */
	public static String md5(String text) {
		if (text == null) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Bold or normal typeface for the text of an input field.
	 */
	public static void setBold(TextView view, boolean bold) {
		if (view == null) {
			return;
		}
		view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}

	/**
	 * Keeps the first three and last four digits of a phone number, "*" in between.
	 */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() < 8) {
			return phone;
		}
		StringBuilder sb = new StringBuilder(phone.substring(0, 3));
		for (int i = 3; i < phone.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(phone.substring(phone.length() - 4)).toString();
	}

	/**
	 * Keeps the first character of the name part and the whole domain of an email address.
	 */
	public static String maskEmail(String email) {
		if (email == null) {
			return null;
		}
		int at = email.indexOf('@');
		if (at <= 1) {
			return email;
		}
		StringBuilder sb = new StringBuilder(email.substring(0, 1));
		for (int i = 1; i < at; i++) {
			sb.append('*');
		}
		return sb.append(email.substring(at)).toString();
	}

	/**
	 * Sends the Umeng event whose id is the string idResId, with value under the key string
	 * keyResId. A null value is sent as "--".
	 */
	public static void recordEventByResId(int keyResId, int idResId, String value) {
		Context context = FanApplication.getAppContext();
		if (context == null) {
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(context.getString(keyResId), value == null ? "--" : value);
		MobclickAgent.onEvent(context, context.getString(idResId), map);
	}
}
