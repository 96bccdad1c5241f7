/*
 * Static logging helpers gated by AppConfig.proxyEnabled: when it is false, none of them do
 * anything. Methods that take a label fall back to their own default tag when it is empty. Each
 * walks the message in 2000-character windows, at most 100 of them. error writes every window
 * through Log.e. logMessage, debug and error report an empty message as "msg == null", while info
 * and warn skip it.
 */
package com.mvc.util;

import android.text.TextUtils;
import android.util.Log;

import unnamed.AppConfig;

public class Logger {

	/**
	 * Takes no label and always uses its fixed tag.
	 */
	public static void logMessage(String msg) {

		if (AppConfig.proxyEnabled) {

			String defaultlabel = "Gougou.log";
			String label1 = "";
			String text1 = "";
			String text0 = "";

			if (TextUtils.isEmpty(msg)) {
				Log.e(defaultlabel, "msg == null");
			} else {
				int msgLen = msg.length();
				int start = 0;
				int end = 2000;
				// Windows advance by 2000 characters: a 4500-character message yields 0–2000 and
				// 2000–4000 under numbered tags, then 4000–4500 under the plain tag.
				for (int i = 0; i < 100; i++) {
					if (msgLen > end) {
						label1 = defaultlabel + i;
						text1 = msg.substring(start, end);
						start = end;
						end = end + 2000;
					} else {
						label1 = defaultlabel;
						text0 = msg.substring(start, msgLen);
						break;
					}
				}
			}

		}

	}

	/**
	 * An empty label takes the default tag before the empty-message report, so that report uses
	 * the resolved tag.
	 */
	public static void debug(String label, String msg) {

		String defaultlabel = "Gougou.logDebug";
		String label1 = "";
		String text1 = "";
		String text0 = "";

		if (AppConfig.proxyEnabled) {

			if (TextUtils.isEmpty(label)) {
				label = defaultlabel;
			}

			if (TextUtils.isEmpty(msg)) {
				Log.e(label, "msg == null");
			} else {
				int msgLen = msg.length();
				int start = 0;
				int end = 2000;
				for (int i = 0; i < 100; i++) {
					if (msgLen > end) {
						label1 = label + i;
						text1 = msg.substring(start, end);
						start = end;
						end = end + 2000;
					} else {
						label1 = defaultlabel;
						text0 = msg.substring(start, msgLen);
						break;
					}
				}
			}

		}

	}

	/** debug under its short name. */
	public static void d(String label, String msg) {
		debug(label, msg);
	}

	/**
	 * Unlike debug and error, an empty message produces no output.
	 */
	public static void info(String label, String msg) {

		String defaultlabel = "Gougou.logInfo";
		String label1 = "";
		String text1 = "";
		String text0 = "";

		if (AppConfig.proxyEnabled) {

			if (TextUtils.isEmpty(label)) {
				label = defaultlabel;
			}

			if (TextUtils.isEmpty(msg)) {
			} else {
				int msgLen = msg.length();
				int start = 0;
				int end = 2000;
				for (int i = 0; i < 100; i++) {
					if (msgLen > end) {
						label1 = label + i;
						text1 = msg.substring(start, end);
						start = end;
						end = end + 2000;
					} else {
						label1 = defaultlabel;
						text0 = msg.substring(start, msgLen);
						break;
					}
				}
			}
		}
	}

	/**
	 * Only this method writes every window to Log.e.
	 */
	public static void error(String label, String msg) {

		String defaultlabel = "Gougou.logError";

		if (AppConfig.proxyEnabled) {

			if (TextUtils.isEmpty(label)) {
				label = defaultlabel;
			}

			if (TextUtils.isEmpty(msg)) {
				Log.e(label, "msg == null");
			} else {
				int msgLen = msg.length();
				int start = 0;
				int end = 2000;
				// long messages are split into numbered chunks of 2000 chars
				for (int i = 0; i < 100; i++) {
					// Only msgLen > end starts a numbered window, so exactly 2000 characters logs
					// once under label. After 100 numbered windows the loop stops, so text past
					// 200,000 characters is not written.
					if (msgLen > end) {
						Log.e(label + i, msg.substring(start, end));
						start = end;
						end = end + 2000;
					} else {
						Log.e(label, msg.substring(start, msgLen));
						break;
					}
				}
			}

		}
	}

	/**
	 * An empty message produces no output, as in info.
	 */
	public static void warn(String label, String msg) {

		String defaultlabel = "Gougou.logWarn";
		String label1 = "";
		String text1 = "";
		String text0 = "";

		if (AppConfig.proxyEnabled) {

			if (TextUtils.isEmpty(label)) {
				label = defaultlabel;
			}

			if (TextUtils.isEmpty(msg)) {
			} else {
				int msgLen = msg.length();
				int start = 0;
				int end = 2000;
				for (int i = 0; i < 100; i++) {
					if (msgLen > end) {
						label1 = label + i;
						text1 = msg.substring(start, end);
						start = end;
						end = end + 2000;
					} else {
						label1 = defaultlabel;
						text0 = msg.substring(start, msgLen);
						break;
					}
				}
			}

		}
	}

}
