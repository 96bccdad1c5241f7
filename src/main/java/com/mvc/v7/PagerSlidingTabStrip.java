/*
 * Keeps a horizontal row of tab views in step with a ViewPager. Page scrolls move a coloured block
 * under the tabs and scroll the strip so the active tab sits near the middle. Page selection marks
 * that tab selected, and a tap on a tab sets the pager's page and tells the click and double-tap
 * listeners. The row is a LinearLayout held as the strip's single child, filled from the layout's
 * own children or from a TabViewFactory. The current position and fractional offset are shared
 * between the page listener and dispatchDraw, which paints the block from them after the tabs.
 */
package com.mvc.v7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrolling row of tabs for a ViewPager with a sliding block under the selected tab. The tabs
 * are the views a {@link TabViewFactory} adds (or the strip's own children); the selected tab is
 * marked selected, and a tap selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/** Adds the tab views to the strip's row. */
	public interface TabViewFactory {
		/**
		 * currentItem is the pager's current page, or 0 when setTabViewFactory runs before a pager
		 * is set.
		 */
		void addTabs(ViewGroup tabsLayout, int currentItem);
	}

	/** A tap on a tab. */
	public interface OnClickTabListener {
		void onClickTab(View tab, int index);
	}

	/** A second tap on the same tab within the double-tap time. */
	public interface OnDoubleClickTabListener {
		void onDoubleClickTab(View tab, int index);
	}

	private final LinearLayout tabsLayout;
	private ViewPager viewPager;
	private TabViewFactory tabViewFactory;
	private OnClickTabListener onClickTabListener;
	private OnDoubleClickTabListener onDoubleClickTabListener;
	/**
	 * Starts at -1, which matches no tab, so the first tap can never count as a double tap.
	 */
	private int lastClickIndex = -1;
	private long lastClickTime;
	private Drawable slidingBlockDrawable = new ColorDrawable(Color.parseColor("#2196F3"));
	private int slidingBlockHeight;
	private boolean allowWidthFull;
	private boolean disableTensileSlidingBlock;
	private int currentPosition;
	/**
	 * Fraction of the way from the tab at currentPosition to the next one; page scrolls set it and
	 * selectTab resets it to 0.
	 */
	private float currentOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabsLayout = new LinearLayout(context);
		tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Block height is 2dp plus half a pixel, truncated: 6 px at density 3, 3 px at density
		// 1.5.
		slidingBlockHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Tabs written in the layout become the row's tabs.
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			removeViewAt(0);
			tabsLayout.addView(child);
		}
		// The row is added only here or in ensureRow, and it stays the only direct child, as a
		// HorizontalScrollView allows just one.
		addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	private void ensureRow() {
		// A strip built in code never gets onFinishInflate, so the row is attached on first use
		// instead; the parent check keeps it from being added twice.
		if (tabsLayout.getParent() == null) {
			addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void setTabViewFactory(TabViewFactory factory) {
		this.tabViewFactory = factory;
		ensureRow();
		// Old tabs are dropped before the factory adds new ones, and bindTabs then hands out click
		// listeners by each tab's new index.
		tabsLayout.removeAllViews();
		if (factory != null) {
			factory.addTabs(tabsLayout, viewPager != null ? viewPager.getCurrentItem() : 0);
		}
		bindTabs();
	}

	public void setOnClickTabListener(OnClickTabListener listener) {
		this.onClickTabListener = listener;
	}

	public void setOnDoubleClickTabListener(OnDoubleClickTabListener listener) {
		this.onDoubleClickTabListener = listener;
	}

	/** Tabs share the whole width when they are narrower than the strip. */
	public void setAllowWidthFull(boolean allowWidthFull) {
		this.allowWidthFull = allowWidthFull;
		requestLayout();
	}

	/** The block keeps its size while sliding instead of stretching between two tabs. */
	public void setDisableTensileSlidingBlock(boolean disable) {
		this.disableTensileSlidingBlock = disable;
		invalidate();
	}

	public void setSlidingBlockDrawable(Drawable drawable) {
		this.slidingBlockDrawable = drawable;
		invalidate();
	}

	public ViewGroup getTabsLayout() {
		return tabsLayout;
	}

	public void setViewPager(ViewPager pager) {
		ensureRow();
		this.viewPager = pager;
		if (pager == null) {
			return;
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentOffset = positionOffset;
				scrollToTab(position, positionOffset);
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Tabs are only built here when none exist yet, so tabs already set by the factory or the
		// layout are kept.
		if (tabViewFactory != null && tabsLayout.getChildCount() == 0) {
			tabViewFactory.addTabs(tabsLayout, pager.getCurrentItem());
		}
		bindTabs();
		// Syncs the selected state, scroll and block to the pager's page at once instead of
		// waiting for the first page event.
		selectTab(pager.getCurrentItem());
	}

	private void bindTabs() {
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			final int index = i;
			tabsLayout.getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						// Each tap moves the pager and selects the tab at once; a later
						// onPageSelected for the same page only repeats the same state.
						viewPager.setCurrentItem(index);
					}
					selectTab(index);
					if (onClickTabListener != null) {
						onClickTabListener.onClickTab(v, index);
					}
					long now = SystemClock.uptimeMillis();
					// A double tap is the same index tapped again within the system double-tap
					// timeout on the uptime clock; because index and time are updated on every
					// tap, a quick third tap counts as a double tap too.
					if (onDoubleClickTabListener != null && index == lastClickIndex
							&& now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
						onDoubleClickTabListener.onDoubleClickTab(v, index);
					}
					lastClickIndex = index;
					lastClickTime = now;
				}
			});
		}
	}

	private void selectTab(int position) {
		currentPosition = position;
		currentOffset = 0;
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			tabsLayout.getChildAt(i).setSelected(i == position);
		}
		scrollToTab(position, 0);
		invalidate();
	}

	private void scrollToTab(int position, float offset) {
		// getChildAt gives null for a position with no tab, so out-of-range pages leave the scroll
		// alone.
		View tab = tabsLayout.getChildAt(position);
		if (tab == null) {
			return;
		}
		int x = tab.getLeft() + (int) (tab.getWidth() * offset);
		// Scrolls so the shifted tab is centred, never past the left edge: a tab at left 300 and
		// width 100 with offset 0.5 in a 400 px strip gives x = 350 and a scroll to 350 - 150 =
		// 200.
		smoothScrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Stretching only happens when the tabs' measured widths plus row padding are less than
		// the strip; three 80 px tabs in a 400 px strip each get about 133 px. The zero width and
		// weight stay in the tabs' layout params, and the second measure pass applies them.
		if (allowWidthFull && tabsLayout.getChildCount() > 0 && tabsContentWidth() < getMeasuredWidth()) {
			for (int i = 0; i < tabsLayout.getChildCount(); i++) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsLayout.getChildAt(i).getLayoutParams();
				lp.width = 0;
				lp.weight = 1;
			}
			tabsLayout.getLayoutParams().width = getMeasuredWidth();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private int tabsContentWidth() {
		int width = tabsLayout.getPaddingLeft() + tabsLayout.getPaddingRight();
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			width += tabsLayout.getChildAt(i).getMeasuredWidth();
		}
		return width;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabsLayout.getChildAt(currentPosition);
		if (tab == null || slidingBlockDrawable == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsLayout.getChildAt(currentPosition + 1);
		// The block moves only toward the next tab and only while an offset is pending; on the
		// last tab next is null and the block stays under it.
		if (next != null && currentOffset > 0) {
			if (disableTensileSlidingBlock) {
				float shift = (next.getLeft() - tab.getLeft()) * currentOffset;
				left += shift;
				right += shift;
			} else {
				// Stretching moves each edge separately: tab 0..100, next 100..250 and offset 0.5
				// give a block from 50 to 175; with stretching disabled both edges shift by 50,
				// giving 50..150 and keeping the tab's width.
				left += (next.getLeft() - tab.getLeft()) * currentOffset;
				right += (next.getRight() - tab.getRight()) * currentOffset;
			}
		}
		// The block sits on the strip's bottom edge and is drawn after the children, so it covers
		// them.
		int bottom = getHeight();
		slidingBlockDrawable.setBounds((int) left, bottom - slidingBlockHeight, (int) right, bottom);
		slidingBlockDrawable.draw(canvas);
	}
}
