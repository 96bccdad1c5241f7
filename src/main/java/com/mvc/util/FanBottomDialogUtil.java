/*
 * Builds and shows bottom-sheet dialogs around caller-supplied views, and inflates a report menu
 * for them. Most builders measure the view with unspecified specs to get its natural height, then
 * configure a BottomSheetDialog with animation durations and cancel-on-touch-outside, show it and
 * return it. When the context is an Activity, several builders initialise an ImmersionBar for the
 * dialog and destroy it on dismiss, swallowing any exception. The report helpers pair
 * inflateReportDialog with showLayoutDialog under other names.
 */
package com.mvc.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.gyf.immersionbar.ImmersionBar;
import com.rey.material.app.BottomSheetDialog;

public class FanBottomDialogUtil {

	/**
	 * Animation durations passed to the dialogs' inDuration and outDuration.
	 */
	public static final int ANIM_DURATION_SHORT = 100;
	public static final int ANIM_DURATION_MEDIUM = 200;
	public static final int ANIM_DURATION_LONG = 300;

	/**
	 * The dialog reads this field when it is dismissed, not when it is created. A later
	 * setDismissListener or createBottomDialog call therefore replaces the listener for a dialog
	 * that is already showing.
	 */
	public BottomDialogDismissListener mDismissListener = null;
	public interface BottomDialogDismissListener{
		public void onDismissed();
	}

	/**
	 * Only createBottomDialog honours this flag; when it is false, the dialog is built and
	 * returned unshown, leaving show() to the caller.
	 */
	boolean mShowDialog = true;




	public void setDismissListener(BottomDialogDismissListener dismissListener) {
		mDismissListener = dismissListener;
	}

	public void setShowDialog(boolean show) {
		mShowDialog = show;
	}

	public Dialog createBottomDialog(final Context context, final View view,
			BottomDialogDismissListener dismissListener){
		mDismissListener = dismissListener;

		final BottomSheetDialog dialog = new BottomSheetDialog(context,R.style.Dialog_BottomSheetDialog522);
		dialog.setContentView(view);
		// Setting the window layout after setContentView makes the sheet fill the whole width and
		// height.
		dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		dialog.inDuration(ANIM_DURATION_MEDIUM);
		dialog.outDuration(ANIM_DURATION_MEDIUM);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		if (mShowDialog) {
			dialog.show();
		}
		// The ImmersionBar set-up runs whether or not the dialog was shown above, and any
		// exception it throws is ignored.
		if (context instanceof Activity) {
			try {
				ImmersionBar.with((Activity) context, dialog).init();
			} catch (Exception e) {
				// ignored
			}
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (mDismissListener != null) {
					mDismissListener.onDismissed();
				}
				if (context instanceof Activity) {
					try {
						ImmersionBar.with((Activity) context, dialog);
						ImmersionBar.destroy((Activity) context,
								dialog);
					} catch (Exception e) {
						// ignored
					}
				}
			}
		});
		return dialog;
	}


	/**
	 * Shows the view as a wrap-content sheet and makes btn close it; closing goes through dismiss,
	 * so the ImmersionBar teardown below still runs.
	 */
	public Dialog showDialogWithButton(final Context context, final View view,
			Button btn) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		final BottomSheetDialog dialog = new BottomSheetDialog(context,R.style.Dialog_BottomSheetDialog);
		dialog.heightParam(RelativeLayout.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view);
		dialog.inDuration(ANIM_DURATION_MEDIUM);
		dialog.outDuration(ANIM_DURATION_MEDIUM);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		if (context instanceof Activity) {
			try {
				ImmersionBar.with((Activity) context, dialog).init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (context instanceof Activity) {
					try {
						ImmersionBar.with((Activity) context, dialog);
						ImmersionBar.destroy((Activity) context,
								dialog);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Sizes the sheet to the view's measured height, so a view measuring 480 px gives a 480 px
	 * sheet, with accelerating in and out animations. It adds no ImmersionBar set-up or dismiss
	 * handler.
	 */
	public Dialog showSlideDialog(final Context context, final View view) {

		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();
		final BottomSheetDialog dialog = new BottomSheetDialog(context);
		dialog.contentView(view)
		.heightParam(height)
		.inDuration(ANIM_DURATION_LONG)
		.outDuration(ANIM_DURATION_MEDIUM)
		.inInterpolator(new AccelerateInterpolator())
		.outInterpolator(new AccelerateInterpolator())
		.cancelable(true)
		.show();
		return dialog;
	}
	/**
	 * Uses the same sizing and animations as showSlideDialog, plus the ImmersionBar set-up and its
	 * teardown on dismiss.
	 */
	public Dialog showBottomSheet(final Context context, final View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();

		final BottomSheetDialog dialog = new BottomSheetDialog(context);
		dialog.contentView(view).heightParam(height)
		.inDuration(ANIM_DURATION_LONG)
		.outDuration(ANIM_DURATION_MEDIUM)
		.inInterpolator(new AccelerateInterpolator())
		.outInterpolator(new AccelerateInterpolator())
		.cancelable(true)
		.show();
		if (context instanceof Activity) {
			try {
				ImmersionBar.with((Activity) context, dialog).init();
			} catch (Exception e) {
				// ignored
			}
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (context instanceof Activity) {
					try {
						ImmersionBar.with((Activity) context, dialog);
						ImmersionBar.destroy((Activity) context,
								dialog);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		return dialog;
	}
	/**
	 * Like showBottomSheet, except the sheet is MATCH_PARENT tall regardless of the view's
	 * measured height.
	 */
	public Dialog showFullScreenDialog(final Context context, final View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		final BottomSheetDialog dialog = new BottomSheetDialog(context);
		dialog.contentView(view).heightParam(RelativeLayout.LayoutParams.MATCH_PARENT)
		.inDuration(ANIM_DURATION_LONG)
		.outDuration(ANIM_DURATION_MEDIUM)
		.inInterpolator(new AccelerateInterpolator())
		.outInterpolator(new AccelerateInterpolator())
		.cancelable(true)
		.show();
		if (context instanceof Activity) {
			try {
				ImmersionBar.with((Activity) context, dialog).init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (context instanceof Activity) {
					try {
						ImmersionBar.with((Activity) context, dialog);
						ImmersionBar.destroy((Activity) context,
								dialog);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		return dialog;
	}

	/**
	 * Inflates the report layout with no parent and attaches one listener to the four entries and
	 * the cancel entry, so the caller tells them apart by view id.
	 */
	@SuppressLint("InflateParams")
	public LinearLayout inflateReportDialog(LayoutInflater inflater,View.OnClickListener listener) {
		LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.report_detail_dialog,null);
		TextView tv1 = (TextView) rootView.findViewById(R.id.tv_reort_1);
		TextView tv2 = (TextView) rootView.findViewById(R.id.tv_reort_2);
		TextView tv3 = (TextView) rootView.findViewById(R.id.tv_reort_3);
		TextView tv4 = (TextView) rootView.findViewById(R.id.tv_reort_4);
		TextView tv5 = (TextView) rootView.findViewById(R.id.tv_reort_cancle);
		tv1.setOnClickListener(listener);
		tv2.setOnClickListener(listener);
		tv3.setOnClickListener(listener);
		tv4.setOnClickListener(listener);
		tv5.setOnClickListener(listener);
		return rootView;
	}

	/** inflateReportDialog under the name the live list and BaseReportPresenter use. */
	public LinearLayout createReportView(LayoutInflater inflater, View.OnClickListener listener) {
		return inflateReportDialog(inflater, listener);
	}

	/** showLayoutDialog under the name the live list and BaseReportPresenter use. */
	public Dialog showBottomDialog(Context context, LinearLayout layout) {
		return showLayoutDialog(context, layout);
	}

	/**
	 * Measures the layout, shows it in a sheet of that height and returns the dialog, with no
	 * ImmersionBar handling.
	 */
	public Dialog showLayoutDialog(Context context, LinearLayout layout) {
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = layout.getMeasuredHeight();

		final BottomSheetDialog dialog = new BottomSheetDialog(context);
		dialog.contentView(layout).heightParam(height)
		.inDuration(ANIM_DURATION_LONG)
		.outDuration(ANIM_DURATION_MEDIUM)
		.inInterpolator(new AccelerateInterpolator())
		.outInterpolator(new AccelerateInterpolator())
		.cancelable(true)
		.show();
		return dialog;
	}
}
