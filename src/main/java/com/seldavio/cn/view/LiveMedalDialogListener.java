/*
 * Callback pair for opening a medal dialog for an Info and closing it.
 */
package com.seldavio.cn.view;

import com.mvc.info.Info;

public interface LiveMedalDialogListener {
	
	public void show(Info info);
	public void cancel();

}
