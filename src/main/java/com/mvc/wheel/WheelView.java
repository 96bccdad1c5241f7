/*
 * Picks one item from an adapter by turning a column of its row views. Drags and flings change a
 * pixel offset, and each whole row passed moves the current item, which the changing listeners
 * hear about. A Scroller drives flings and the final settle, stepped by the scrollStep runnable
 * posted to the view's queue. When a fling ends, justify animates to the nearest row; when that
 * ends, the offset is zeroed and scrolling listeners hear the finish. onDraw paints the current
 * item in the middle band with its neighbours, shifted by the offset.
 */
package com.mvc.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel picker: the adapter's item views are drawn in a column, the middle one is the
 * current item. Dragging or flinging turns the wheel; when it stops it settles on the nearest item.
 * Changing listeners hear every change of the current item, scrolling listeners the start and the
 * end of each turn.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
	private static final int SETTLE_MS = 300;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	/**
	 * Zero means not measured yet; getItemHeight fills it on demand and setViewAdapter resets it.
	 */
	private int itemHeight = 0;
	/** How far the wheel is turned past the current item, in pixels (positive = moved down). */
	private int scrollingOffset = 0;
	private boolean isScrolling;
	/**
	 * True while the settle from justify runs, so scrollStep ends rather than justifying again and
	 * doScroll's end stops do not cut the settle short.
	 */
	private boolean justifying;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private int lastScrollY;

	private final Paint linePaint = new Paint();
	private final Paint shadePaint = new Paint();
	/**
	 * One cached view per drawn slot, passed back to the adapter for reuse.
	 */
	private View[] itemCache = new View[0];

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch on a moving wheel stops the fling or settle at once and drops the
				// pending step.
				if (!scroller.isFinished()) {
					scroller.forceFinished(true);
					removeCallbacks(scrollStep);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is positive when the finger moves up, so it is negated to keep a
				// positive offset meaning the rows move down.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				justifying = false;
				// Flings start from 0 with near-unbounded limits; the list ends are enforced by
				// doScroll, not by the scroller.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				post(scrollStep);
				return true;
			}
		});
		linePaint.setColor(0xFFCCCCCC);
		// Divider lines are one dp wide but never thinner than one pixel.
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		shadePaint.setColor(0x99FFFFFF);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemCache = new View[0];
		itemHeight = 0;
		scrollingOffset = 0;
		// The current item survives an adapter change when the new adapter still has that index.
		if (viewAdapter == null || currentItem >= viewAdapter.getItemsCount()) {
			currentItem = 0;
		}
		requestLayout();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// Out-of-range indexes are clamped, so 12 with 10 items becomes 9; listeners hear only a
		// real change.
		if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		int height = 0;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			// The row height comes from item 0 measured without limits, and every row is drawn at
			// that height.
			View item = viewAdapter.getItem(0, null, null);
			if (item != null) {
				item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = item.getMeasuredHeight();
			}
		}
		if (height <= 0) {
			// Falls back to 40dp when there are no items or item 0 measures to zero height.
			height = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		}
		itemHeight = height;
		return itemHeight;
	}

	/** Turns the wheel by delta pixels, moving the current item when a whole item is passed. */
	private void doScroll(int delta) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int height = getItemHeight();
		int count = viewAdapter.getItemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero, so only whole rows count: with 40 px rows,
		// current item 3 and an offset of 90, passed is 2, the current item becomes 1 and 10 px
		// remain; an offset of -50 passes one row the other way.
		int passed = scrollingOffset / height;
		int pos = currentItem - passed;
		boolean clamped = false;
		// Scrolling past either end pins the current item there: from item 1, an offset of 90
		// would give -1, so it becomes item 0 with passed 1.
		if (pos < 0) {
			passed = currentItem;
			pos = 0;
			clamped = true;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
			clamped = true;
		}
		int offset = scrollingOffset - passed * height;
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		// At an end, leftover offset pointing beyond the list is dropped and a fling is stopped;
		// during a settle the scroller keeps running so justify can finish.
		if (clamped || (pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
			offset = 0;
			if (!justifying) {
				scroller.forceFinished(true);
			}
		}
		scrollingOffset = offset;
		invalidate();
	}

	/** Settles the wheel on the item nearest to the middle. */
	private void justify() {
		int height = getItemHeight();
		// The nearest row wins: with 40 px rows an offset of 25 is past half, so it moves 15 more
		// to reach the next row, while an offset of 15 moves back by -15.
		int distance = -scrollingOffset;
		if (scrollingOffset > height / 2) {
			distance = height - scrollingOffset;
		} else if (scrollingOffset < -height / 2) {
			distance = -height - scrollingOffset;
		}
		// Already aligned, so scrolling ends without an animation.
		if (distance == 0) {
			justifying = false;
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, SETTLE_MS);
		post(scrollStep);
	}

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			// Only the change since the last step goes to doScroll, because the scroller reports
			// positions measured from its own start.
			boolean running = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// After a fling ends the wheel settles with justify; after a settle ends the offset is
			// snapped to zero and the end of scrolling is reported.
			if (running && !scroller.isFinished()) {
				post(this);
			} else if (!justifying) {
				justify();
			} else {
				justifying = false;
				scrollingOffset = 0;
				finishScrolling();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps a scrolling parent from taking over the gesture once a touch starts on the
			// wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// Settles on release only when no fling is running; a fling settles through scrollStep
		// when it stops.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		// Touches are always consumed, also when the view is disabled or has no adapter.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Natural height is visibleItems rows plus padding: 5 rows of 40 px with no padding ask
		// for 200 px.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit the wheel takes 120dp.
			width = (int) (120 * getResources().getDisplayMetrics().density);
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int height = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int centerTop = (getHeight() - height) / 2;
		// One extra row is drawn on each side so rows sliding in from the edges are already
		// painted: 5 visible items give half = 3 and 7 slots.
		int half = visibleItems / 2 + 1;
		if (itemCache.length != half * 2 + 1) {
			itemCache = new View[half * 2 + 1];
		}
		int count = viewAdapter.getItemsCount();
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			// Each slot's cached view goes back to the adapter for reuse and is replaced by
			// whatever the adapter returns.
			View item = viewAdapter.getItem(index, itemCache[i + half], null);
			if (item == null) {
				continue;
			}
			itemCache[i + half] = item;
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, height);
			canvas.save();
			// Slot i is placed i rows away from the middle band and moved by the current offset.
			canvas.translate(getPaddingLeft(), centerTop + i * height + scrollingOffset);
			item.draw(canvas);
			canvas.restore();
		}
		// Fade the rows above and below the middle one, and frame the middle one.
		canvas.drawRect(0, 0, getWidth(), centerTop, shadePaint);
		canvas.drawRect(0, centerTop + height, getWidth(), getHeight(), shadePaint);
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
	}
}
