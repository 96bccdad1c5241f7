/*
 * A full-width popup that plays three frame animations as an overlay below an anchor view. Call
 * init (passive, touches pass through) or initWithBoolean (focusable, swallows taps) first, then a
 * show method. The show methods wait for a layout pass so the anchor and its container have
 * measured heights before the window is sized and opened. The shared allow flag limits each show
 * call to one opening, and showPop reopens at the stored anchor.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;

public class AnimPop extends PopupWindow {

	Context context;
	View down, all;
	/**
	 * These hold the last measured heights of the container and the anchor, refreshed on every
	 * layout pass because the listener stays registered.
	 */
	int downH = 0, upH = 0;
	/**
	 * Cleared after the first opening, so later layout passes do not resize or reopen the window.
	 */
	boolean allow = true;

	public AnimPop(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public void init() {
		View v = LayoutInflater.from(context).inflate(R.layout.animpopview, null);
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
		RelativeLayout relativeLayout_animPopView = (RelativeLayout) v.findViewById(R.id.relativeLayout_animPopView);
		AnimationDrawable frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		AnimationDrawable frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		AnimationDrawable frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		// All three animations are started here, before any show call.
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
		this.setContentView(v);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		// Not focusable and not touchable, so touches fall through to the views under the overlay.
		this.setFocusable(false);
		this.setTouchable(false);
		// A background drawable is set so the window handles outside touches and the back key on
		// older platform versions.
		ColorDrawable dw = new ColorDrawable();
		this.setBackgroundDrawable(dw);
	}

	@SuppressWarnings("deprecation")
	public void initWithBoolean(boolean allowClick) {
		View v = LayoutInflater.from(context).inflate(R.layout.animpopview, null);
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
		RelativeLayout relativeLayout_animPopView = (RelativeLayout) v.findViewById(R.id.relativeLayout_animPopView);
		AnimationDrawable frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		AnimationDrawable frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		AnimationDrawable frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
		// swallow clicks on the overlay
		relativeLayout_animPopView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		this.setContentView(v);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// allowClick decides whether a touch outside the window is delivered to it, which with a
		// background dismisses it.
		this.setOutsideTouchable(allowClick);
		// Focusable and touchable, so the overlay takes input instead of the views beneath it.
		this.setFocusable(true);
		this.setTouchable(true);
		ColorDrawable dw = new ColorDrawable();
		this.setBackgroundDrawable(dw);
	}

	public void showWindow(final View down, final View all) {
		allow = true;
		if (down != null && all != null) {
			this.down = down;
			this.all = all;
			// Sizing waits for a global layout pass, since measured heights are zero before
			// layout.
			all.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					upH = all.getMeasuredHeight();
					downH = down.getMeasuredHeight();
					if (allow) {
						// Height is the container minus the anchor minus the title_hight
						// dimension, e.g. 1920 - 200 - 144 = 1576 pixels.
						setHeight((int) (upH - downH - context.getResources().getDimension(R.dimen.title_hight)));
						showAsDropDown(down, 0, 0);
						allow = false;
					}
				}
			});
		}

	}

	public void showWindowInDynamicList(final View down, final View all) {
		allow = true;
		if (down != null && all != null) {
			this.down = down;
			this.all = all;
			all.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					upH = all.getMeasuredHeight();
					downH = down.getMeasuredHeight();
					if (allow) {
						// No dimension is subtracted here: 1920 - 200 gives 1720.
						setHeight(upH - downH);
						showAsDropDown(down, 0, 0);
						allow = false;
					}
				}
			});
		}

	}

	public void showWindowExchangeRate(final View down, final View all) {
		allow = true;
		if (down != null && all != null) {
			this.down = down;
			this.all = all;
			all.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					upH = all.getMeasuredHeight();
					downH = down.getMeasuredHeight();
					if (allow) {
						setHeight(upH - downH);
						showAsDropDown(down, 0, 0);
						allow = false;
					}
				}
			});
		}

	}

	public void setOutSideFalse(boolean outside) {
		this.setOutsideTouchable(outside);
	}

	/**
	 * Uses the anchor stored by an earlier show method, and does nothing while already showing.
	 */
	public void showPop() {
		if (!this.isShowing()) {
			this.showAsDropDown(down, 0, 0);
		}
	}

	@Override
	public void dismiss() {
		// Exceptions from the base dismiss are swallowed, so callers closing the window never see
		// one.
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}

}
