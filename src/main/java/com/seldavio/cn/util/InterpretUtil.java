/*
 * Holds a Context given at construction; nothing else.
 */
package com.seldavio.cn.util;

import android.content.Context;

public class InterpretUtil {
	Context context = null;

	public InterpretUtil(Context context) {
		this.context = context;
	}
}
