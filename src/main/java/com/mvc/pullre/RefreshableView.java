/*
 * Hangs a header from a RefreshableHelper above the content and pulls it down with a negative top
 * margin. The visible part of the header equals topMargin plus the header's measured height.
 * Touches are intercepted only when a downward move starts while no visible content can scroll up.
 * Moves resize the header, which is clamped and reported as NOT_ARRIVED or ARRIVED, and a release
 * either holds it at the refreshing height or animates it back. setRefreshableHelper must run
 * before any pulling works.
 */
package com.mvc.pullre;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout with a pull-down header supplied by a {@link RefreshableHelper}. The header
 * sits above the content with only its "normal" height showing; pulling the content down reveals
 * it, and a release past the "arrived" height holds it at the "refreshing" height until
 * {@link #onCompleteRefresh()}. Every state change goes to
 * {@link RefreshableHelper#onRefreshStateChanged(View, int)}.
 */
public class RefreshableView extends LinearLayout {

	/** Idle (also reported when a refresh completes). */
	public static final int STATE_REFRESH_NORMAL = 0x21;
	/** Pulled, not far enough to refresh on release. */
	public static final int STATE_REFRESH_NOT_ARRIVED = 0x22;
	/** Pulled far enough: a release refreshes. */
	public static final int STATE_REFRESH_ARRIVED = 0x23;
	/** Refreshing until onCompleteRefresh. */
	public static final int STATE_REFRESHING = 0x24;

	private static final int ANIMATION_MS = 250;

	private RefreshableHelper refreshableHelper;
	private View refreshHeaderView;
	/**
	 * The header's measured height; every visible height is turned into a top margin through it.
	 */
	private int originRefreshHeight;
	/**
	 * The three heights below are visible header heights in pixels.
	 */
	private int refreshNormalHeight;
	private int refreshingHeight;
	private int refreshArrivedStateHeight;
	private int refreshState = STATE_REFRESH_NORMAL;
	/**
	 * Touch handling stays off until the heights are set.
	 */
	private boolean heightInitialized;

	private final int touchSlop;
	private float downY;
	private float lastY;
	private boolean dragging;
	private ValueAnimator animator;

	public RefreshableView(Context context) {
		this(context, null);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public RefreshableHelper getRefreshableHelper() {
		return refreshableHelper;
	}

	/** Adds the helper's header above the content; its heights are asked once it is measured. */
	public void setRefreshableHelper(RefreshableHelper refreshableHelper) {
		this.refreshableHelper = refreshableHelper;
		// Removing the old header keeps a single header, always at index 0.
		if (refreshHeaderView != null) {
			removeView(refreshHeaderView);
		}
		refreshHeaderView = refreshableHelper.createHeaderView();
		// With no header, both touch methods return early and the view acts as a plain
		// LinearLayout.
		if (refreshHeaderView == null) {
			return;
		}
		heightInitialized = false;
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(refreshHeaderView, 0, lp);
		// An UNSPECIFIED measure gives the header's natural height before any layout pass.
		refreshHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		initRefreshHeight(refreshHeaderView.getMeasuredHeight());
	}

	private void initRefreshHeight(int height) {
		originRefreshHeight = height;
		// A false return picks defaults: nothing shows at rest, and both the arrived and
		// refreshing heights equal the full header height. On true, the three fields keep their
		// current values.
		if (!refreshableHelper.initRefreshHeight(originRefreshHeight)) {
			refreshNormalHeight = 0;
			refreshingHeight = originRefreshHeight;
			refreshArrivedStateHeight = originRefreshHeight;
		}
		heightInitialized = true;
		// This hides the header down to its normal height.
		setHeaderVisibleHeight(refreshNormalHeight);
	}

	/**
	 * These setters only store values, which are used at the next move or animation.
	 */
	public void setRefreshNormalHeight(int refreshNormalHeight) {
		this.refreshNormalHeight = refreshNormalHeight;
	}

	public void setRefreshingHeight(int refreshingHeight) {
		this.refreshingHeight = refreshingHeight;
	}

	public void setRefreshArrivedStateHeight(int refreshArrivedStateHeight) {
		this.refreshArrivedStateHeight = refreshArrivedStateHeight;
	}

	public int getRefreshState() {
		return refreshState;
	}

	/** Ends a refresh: the header goes back to its normal height. */
	public void onCompleteRefresh() {
		if (refreshHeaderView == null) {
			return;
		}
		// The state is reported first, so the helper shows its idle look while the header shrinks.
		setState(STATE_REFRESH_NORMAL);
		animateHeaderTo(refreshNormalHeight);
	}

	private int getHeaderVisibleHeight() {
		LayoutParams lp = (LayoutParams) refreshHeaderView.getLayoutParams();
		// With a header height of 120, a topMargin of -120 gives 0 visible and a topMargin of 0
		// gives 120.
		return lp.topMargin + originRefreshHeight;
	}

	private void setHeaderVisibleHeight(int visible) {
		LayoutParams lp = (LayoutParams) refreshHeaderView.getLayoutParams();
		lp.topMargin = visible - originRefreshHeight;
		refreshHeaderView.setLayoutParams(lp);
	}

	private void setState(int state) {
		// A repeated state is not reported, so moves that keep the same state cause no extra
		// callbacks.
		if (refreshState != state) {
			refreshState = state;
			refreshableHelper.onRefreshStateChanged(refreshHeaderView, state);
		}
	}

	private void animateHeaderTo(int visible) {
		// Cancelling first stops two animators from writing the margin at once.
		if (animator != null) {
			animator.cancel();
		}
		// Starting from the current height lets the animation continue from wherever a drag or
		// earlier animation left off.
		animator = ValueAnimator.ofInt(getHeaderVisibleHeight(), visible);
		animator.setDuration(ANIMATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	/** True when the content (or a scrolling view inside it) is not at its top. */
	private static boolean canScrollUp(View view) {
		// A direction of -1 asks whether the view can still scroll toward its top.
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// Any visible descendant that can scroll up blocks the pull, found depth-first.
				if (child.getVisibility() == View.VISIBLE && canScrollUp(child)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean contentAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The header itself is skipped.
			if (child != refreshHeaderView && canScrollUp(child)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During a refresh, or before a header and its heights exist, children get every touch.
		if (refreshHeaderView == null || !heightInitialized || refreshState == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the down point, not the last point, so a slow drag adds up. Only
				// downward moves count.
				float dy = ev.getY() - downY;
				if (dy > touchSlop && contentAtTop()) {
					lastY = ev.getY();
					dragging = true;
				}
				break;
			default:
				// UP, CANCEL and other actions end the drag.
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshHeaderView == null || !heightInitialized || refreshState == STATE_REFRESHING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				// Claiming DOWN makes the following moves come here when no child took the touch.
				return true;
			case MotionEvent.ACTION_MOVE: {
				float y = ev.getY();
				// Half of the finger's way, as a resistance.
				int visible = getHeaderVisibleHeight() + (int) ((y - lastY) / 2);
				lastY = y;
				// The clamp runs from the normal height to the header height plus the arrived
				// height: with normal 0, header 120 and arrived 120, the range is 0 to 240.
				visible = Math.max(refreshNormalHeight, Math.min(visible, originRefreshHeight + refreshArrivedStateHeight));
				setHeaderVisibleHeight(visible);
				// The threshold compares the visible height with the arrived height.
				setState(visible >= refreshArrivedStateHeight ? STATE_REFRESH_ARRIVED : STATE_REFRESH_NOT_ARRIVED);
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// The state left by the last move decides the outcome of the release.
				if (refreshState == STATE_REFRESH_ARRIVED) {
					setState(STATE_REFRESHING);
					animateHeaderTo(refreshingHeight);
				} else {
					setState(STATE_REFRESH_NORMAL);
					animateHeaderTo(refreshNormalHeight);
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}
}
