/*
 * Shows and hides the centred loading spinner; show does nothing unless the context is an
 * Activity, the type LoadingDialog takes.
 */
package com.mvc.util;

import android.app.Activity;
import android.content.Context;

/**
 * The centred loading spinner (LoadingDialog's showCenterLoading/dismissCenterLoading).
 */
public class LoadingDialogUtil {

	public static void show(Context context) {
		if (context instanceof Activity) {
			LoadingDialog.showCenterLoading((Activity) context);
		}
	}

	public static void dismiss() {
		LoadingDialog.dismissCenterLoading();
	}
}
