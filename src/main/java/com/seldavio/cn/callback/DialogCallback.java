/*
 * Defines SHOW and DISMISS codes plus a callback that receives one of them with a Context, or
 * receives a list of Info items.
 */
package com.seldavio.cn.callback;

import android.content.Context;

import com.seldavio.cn.info.Info;

import java.util.List;

public class DialogCallback {
    public static final int SHOW    = 1;  // 显示dialog
    public static final int DISMISS = 2;  // 取消dialog
    
	public interface DialogCallbackDynamic {
		public void setDialog(Context context, int OPERATION);
		public void setChannelData(List<Info> list);
	}
}
