/*
 * Shows a caller-supplied layout that holds a ViewPager as a dialog. The constructor fills the
 * pager with the given views through CcPagerAdapter and opens it on the first page. buildDialog
 * then puts the layout in a new dialog that closes on an outside touch, and shows it.
 */
package com.seldavio.cn.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.mvc.adapter.CcPagerAdapter;

import java.util.List;

public class FanCalendarUtil {

	private List<View> list;
	private Context context;
	private LinearLayout layout;
	private Dialog dlg = null;

	ViewPager viewPager_Pl_dialog;

	public FanCalendarUtil(final Context context,LinearLayout payTypeLayout, List<View> list,final int codeItem) {
		this.context = context;
		this.layout = payTypeLayout;
		this.list = list;
		init();
	}

	private void init() {
		viewPager_Pl_dialog = (ViewPager)layout.findViewById(R.id.viewPager_Pl_dialog);	
		viewPager_Pl_dialog.setAdapter(new CcPagerAdapter(context, list));
		viewPager_Pl_dialog.setCurrentItem(0);
	}
	public Dialog buildDialog() {
		dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		// A minimum width far above any screen width makes the content ask for all the width the
		// dialog window allows.
		layout.setMinimumWidth(10000);	
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.gravity = Gravity.CENTER_VERTICAL;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		// A view can have only one parent, so the layout is detached from any earlier dialog; this
		// lets buildDialog run more than once.
		if (layout.getParent() != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

}
