/*
 * Callback pair through which a medal dialog is shown or cancelled.
 */
package com.seldavio.cn.service;

import com.mvc.info.Info;

public interface LiveMedalDialogListener {
	public void show(Info info);
	public void cancel();
}
