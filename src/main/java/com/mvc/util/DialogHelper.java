package com.mvc.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Shows a prepared layout as a bottom sheet (the profile page's unfollow choice).
 */
public class DialogHelper {

	private final Context context;

	public DialogHelper(Context context) {
		this.context = context;
	}

	public Dialog showDialog(Context context, View layout) {
		return new FanBottomDialogUtil().showBottomSheet(context != null ? context : this.context, layout);
	}
}
