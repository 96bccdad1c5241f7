package com.seldavio.cn.authenticator;

import java.util.Random;

/** The old sign-up form's check number: drawn by CheckView, typed back by the user. */
public class CheckGetUtil {

	/** Digits in a check number. */
	private static final int LENGTH = 4;
	private static final Random RANDOM = new Random();

	/** A new check number, one digit 0-9 each. */
	public static int[] getCheckNum() {
		int[] num = new int[LENGTH];
		for (int i = 0; i < LENGTH; i++) {
			num[i] = RANDOM.nextInt(10);
		}
		return num;
	}

	/** The check number as the user types it, e.g. {3, 0, 7, 1} gives "3071". */
	public static String getCheckNumString(int[] checkNum) {
		StringBuilder sb = new StringBuilder();
		for (int n : checkNum) {
			sb.append(n);
		}
		return sb.toString();
	}

	/** Whether what the user typed is the check number. */
	public static boolean checkNum(String userCheck, int[] checkNum) {
		return userCheck != null && checkNum != null && userCheck.trim().equals(getCheckNumString(checkNum));
	}
}
