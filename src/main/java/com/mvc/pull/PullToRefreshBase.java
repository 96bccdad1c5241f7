package com.mvc.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical container around a scrolling view (the refreshable view) that can be pulled down at
 * its top (PULL_FROM_START) and/or up at its end (PULL_FROM_END). Past the header's (footer's)
 * height, a release starts the refresh: the header stays shown and the listener is called until
 * {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends of the refreshable view can be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** A state that a caller may put the view in: a refresh that the code starts. */
	public enum State {
		MANUAL_REFRESHING
	}

	/** One callback for a pull at either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Separate callbacks for a pull at the start and at the end. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;
	private static final int SMOOTH_SCROLL_MS = 250;

	private final T refreshableView;
	private final FrameLayout refreshableViewWrapper;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;

	private Mode mode = Mode.PULL_FROM_START;
	/** The end being pulled (PULL_FROM_START or PULL_FROM_END) while dragging or refreshing. */
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean overScrollEnabled = true;
	private boolean scrollingWhileRefreshingEnabled = false;
	private boolean dragging;
	private boolean refreshing;
	private float initialY;
	private float lastY;
	private float lastX;
	private ValueAnimator scrollAnimator;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		super.addView(refreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The scrolling view this container wraps. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first content, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last content, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	/** Children declared in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Header and footer sit just outside the visible area; pulling scrolls them in.
		int headerHeight = headerLayout.getMeasuredHeight();
		int footerHeight = footerLayout.getMeasuredHeight();
		if (getPaddingTop() != -headerHeight || getPaddingBottom() != -footerHeight) {
			setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
		super.onLayout(changed, l, t, r, b);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		if (mode == null) {
			mode = Mode.DISABLED;
		}
		this.mode = mode;
		headerLayout.setVisibility(mode.permitsPullFromStart() ? View.VISIBLE : View.INVISIBLE);
		footerLayout.setVisibility(mode.permitsPullFromEnd() ? View.VISIBLE : View.INVISIBLE);
	}

	public final boolean isPullToRefreshEnabled() {
		return mode != Mode.DISABLED;
	}

	/** Whether the pull may go on when the refreshable view itself is over-scrolled. */
	public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
		overScrollEnabled = enabled;
	}

	public final boolean isPullToRefreshOverScrollEnabled() {
		return overScrollEnabled;
	}

	/** Whether the refreshable view can be scrolled while a refresh is running. */
	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshingEnabled = enabled;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** The labels of both the header and the footer. */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				headerLayout.setLastUpdatedLabel(label);
				footerLayout.setLastUpdatedLabel(label);
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
				headerLayout.setLoadingDrawable(drawable);
				footerLayout.setLoadingDrawable(drawable);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				headerLayout.setPullLabel(pullLabel);
				footerLayout.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				headerLayout.setRefreshingLabel(refreshingLabel);
				footerLayout.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				headerLayout.setReleaseLabel(releaseLabel);
				footerLayout.setReleaseLabel(releaseLabel);
			}

			@Override
			public void setTextTypeface(Typeface tf) {
				headerLayout.setTextTypeface(tf);
				footerLayout.setTextTypeface(tf);
			}
		};
	}

	/**
	 * MANUAL_REFRESHING shows the start's loading header and tells the listener, as a pull past
	 * the header does; nothing happens while a refresh runs.
	 */
	public final void setState(State state, boolean... params) {
		if (state == State.MANUAL_REFRESHING && !refreshing) {
			currentMode = Mode.PULL_FROM_START;
			setRefreshingInternal();
		}
	}

	/** Ends the running refresh: the header (footer) scrolls away. */
	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			smoothScrollTo(0);
		}
		headerLayout.reset();
		footerLayout.reset();
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			dragging = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && dragging) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				initialY = lastY = event.getY();
				lastX = event.getX();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (refreshing && !scrollingWhileRefreshingEnabled) {
					return true;
				}
				float y = event.getY();
				float dy = y - lastY;
				float dx = Math.abs(event.getX() - lastX);
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx) {
					if (dy >= 1f && mode.permitsPullFromStart() && isReadyForPullStart()) {
						lastY = y;
						dragging = true;
						currentMode = Mode.PULL_FROM_START;
					} else if (dy <= -1f && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
						lastY = y;
						dragging = true;
						currentMode = Mode.PULL_FROM_END;
					}
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		if (refreshing && !scrollingWhileRefreshingEnabled) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (event.getEdgeFlags() != 0) {
					return false;
				}
				if (isReadyForPullStart() || isReadyForPullEnd()) {
					initialY = lastY = event.getY();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					lastY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					if (!refreshing && Math.abs(getScrollY()) >= currentLoadingHeight()
							&& (onRefreshListener != null || onRefreshListener2 != null)) {
						setRefreshingInternal();
					} else if (refreshing) {
						smoothScrollTo(currentMode == Mode.PULL_FROM_START ? -headerLayout.getHeight() : footerLayout.getHeight());
					} else {
						smoothScrollTo(0);
						headerLayout.reset();
						footerLayout.reset();
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	private int currentLoadingHeight() {
		return currentMode == Mode.PULL_FROM_START ? headerLayout.getHeight() : footerLayout.getHeight();
	}

	private void pullEvent() {
		int value;
		if (currentMode == Mode.PULL_FROM_START) {
			value = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
		} else {
			value = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
		}
		cancelScrollAnimation();
		scrollTo(0, value);
		if (!refreshing) {
			LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
			if (Math.abs(value) >= currentLoadingHeight()) {
				layout.releaseToRefresh();
			} else {
				layout.pullToRefresh();
			}
		}
	}

	private void setRefreshingInternal() {
		refreshing = true;
		LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
		layout.refreshing();
		smoothScrollTo(currentMode == Mode.PULL_FROM_START ? -headerLayout.getHeight() : footerLayout.getHeight());
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_START) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void cancelScrollAnimation() {
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
			scrollAnimator = null;
		}
	}

	private void smoothScrollTo(int target) {
		cancelScrollAnimation();
		if (getScrollY() == target) {
			return;
		}
		scrollAnimator = ValueAnimator.ofInt(getScrollY(), target);
		scrollAnimator.setDuration(SMOOTH_SCROLL_MS);
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		scrollAnimator.start();
	}
}
