/*
 * Wraps PopupWindow to show three frame animations from one inflated layout, placed below an
 * anchor view. A setup method (showLoadingAnimation or showClickableAnimation) must run first to
 * set the content, width and touch behaviour. The showBelow* methods then wait for the root's next
 * global layout, size the popup to the height left under the anchor and show it. anchorView,
 * rootView, the measured heights and pendingShow are shared by those methods and by showAnchored,
 * which reuses the stored anchor.
 */
package com.mvc.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;

public class AnimPopupWindow extends PopupWindow {
	Context context;

	public AnimPopupWindow(Context context) {
		super(context);
		this.context = context;

	}

	/**
	 * Builds a display-only popup that is neither focusable nor touchable, so touches go to the
	 * window behind it. The animations start as soon as their drawables are set.
	 */
	public void showLoadingAnimation() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popView = layoutInflater.inflate(R.layout.animpopview, null);

		ImageView iv1 = (ImageView) popView.findViewById(R.id.imageView1);
		ImageView iv2 = (ImageView) popView.findViewById(R.id.imageView2);
		ImageView iv3 = (ImageView) popView.findViewById(R.id.imageView3);
		RelativeLayout animLayout = (RelativeLayout) popView
				.findViewById(R.id.relativeLayout_animPopView);

		AnimationDrawable ad1 = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop);
		AnimationDrawable ad2 = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop1);
		AnimationDrawable ad3 = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop2);

		iv1.setImageDrawable(ad1);
		iv2.setImageDrawable(ad2);
		iv3.setImageDrawable(ad3);

		ad1.start();
		ad2.start();
		ad3.start();

		setContentView(popView);
		// Only the width is fixed here; the height is set later by the showBelow* methods from
		// measured view sizes.
		setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setOutsideTouchable(true);
		setFocusable(false);
		setTouchable(false);
		setBackgroundDrawable(new ColorDrawable());
	}

	/**
	 * Uses the same content as showLoadingAnimation, but the popup takes focus and touches, and
	 * clickOut decides whether touches outside it are delivered to it.
	 */
	public void showClickableAnimation(boolean clickOut) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popView = layoutInflater.inflate(R.layout.animpopview, null);

		ImageView iv1 = (ImageView) popView.findViewById(R.id.imageView1);
		ImageView iv2 = (ImageView) popView.findViewById(R.id.imageView2);
		ImageView iv3 = (ImageView) popView.findViewById(R.id.imageView3);
		RelativeLayout animLayout = (RelativeLayout) popView
				.findViewById(R.id.relativeLayout_animPopView);

		AnimationDrawable ad1 = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop);
		AnimationDrawable ad2 = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop1);
		AnimationDrawable ad3 = (AnimationDrawable) context.getResources()
				.getDrawable(R.drawable.animpop2);

		iv1.setImageDrawable(ad1);
		iv2.setImageDrawable(ad2);
		iv3.setImageDrawable(ad3);

		ad1.start();
		ad2.start();
		ad3.start();

		// An empty listener marks the layout clickable, so taps on the animation area are consumed
		// by it.
		animLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		setContentView(popView);
		setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setOutsideTouchable(clickOut);
		setFocusable(true);
		setTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
	}

	public void setTouchOutside(boolean clickOut) {
		setOutsideTouchable(clickOut);
	}

	View anchorView;
	View rootView;
	int anchorHeight = 0;
	int rootHeight = 0;
	boolean pendingShow = true;

	/**
	 * Shows the popup under the anchor stored by the last successful showBelow* call and keeps the
	 * current height; anchorView stays null until such a call stores one.
	 */
	public void showAnchored() {
		if (!isShowing())
			showAsDropDown(anchorView, 0, 0);
	}

	@Override
	public void dismiss() {
		try {
			// Exceptions raised by the base dismiss are swallowed and do not reach the caller.
			super.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * Once the root has been laid out, sets the height to the space below the anchor minus the
	 * title_hight dimension and shows the popup as a drop-down. A null anchor or root returns
	 * without showing, after pendingShow has already been reset.
	 */
	public void showBelowAnchorWithTitle(final View anchor,
			final View root) {
		pendingShow = true;
		if (anchor == null || root == null)
			return;
		this.anchorView = anchor;
		this.rootView = root;

		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The listener removes itself on its first callback, so it runs once, and
						// it reads sizes from a completed layout pass rather than at call time.
						root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						rootHeight = root
								.getMeasuredHeight();
						anchorHeight = anchor
								.getMeasuredHeight();
						// Repeated calls before layout register several listeners; the first to
						// fire shows the popup and clears pendingShow, and the rest skip.
						if (pendingShow) {
							// Example: a root of 1920 px, an anchor of 120 px and title_hight of
							// 144 px give 1656 px. The float result is truncated by the cast.
							setHeight((int) (rootHeight - anchorHeight - context
									.getResources().getDimension(
											R.dimen.title_hight)));
							showAsDropDown(anchor, 0, 0);
							pendingShow = false;
						}
					}
				});

	}
	/**
	 * Works like showBelowAnchorWithTitle without the title deduction, e.g. 1920 - 120 = 1800 px.
	 */
	public void showBelowAnchor(final View anchor, final View root) {
		pendingShow = true;
		if (anchor == null || root == null)
			return;
		this.anchorView = anchor;
		this.rootView = root;

		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						rootHeight = root
								.getMeasuredHeight();
						anchorHeight = anchor
								.getMeasuredHeight();
						if (pendingShow) {
							setHeight(rootHeight - anchorHeight);
							showAsDropDown(anchor, 0, 0);
							pendingShow = false;
						}
					}
				});

	}
	/**
	 * Runs the same steps as showBelowAnchor.
	 */
	public void showBelowAnchorFixed(final View anchor, final View root) {
		pendingShow = true;
		if (anchor == null || root == null)
			return;
		this.anchorView = anchor;
		this.rootView = root;

		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						rootHeight = root
								.getMeasuredHeight();
						anchorHeight = anchor
								.getMeasuredHeight();
						if (pendingShow) {
							setHeight(rootHeight - anchorHeight);
							showAsDropDown(anchor, 0, 0);
							pendingShow = false;
						}
					}
				});

	}
}
